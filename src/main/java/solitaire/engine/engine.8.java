package solitaire.engine;

import tools.common.image;
import tools.common.rectDef;
import tools.platform.myString;

public class engine
{
	public static boolean mainSetupiPadRetina;
	
	private int mainOnePulseValue = 0;
	
	private static final int MAIN_MENU_CLOSE;
	private static final int MAIN_MENU_OPEN;
	private static final int MAIN_MENU_CHOOSE;
	private static final int MAIN_MENU_CARD_BACKS;
	private static final int MAIN_MENU_PREFS;
	private static final int MAIN_MENU_MONITOR;
	private static final int MAIN_MENU_HELP;
	private static final int MAIN_MENU_KEY;

	private static final int MAIN_MENU_BACK_AIR;
	private static final int MAIN_MENU_BACK_FIRE;
	private static final int MAIN_MENU_BACK_WATER;

	private static final int MAIN_MENU_SCREEN_FULL_OFF;

	private static final int MAIN_MENU_GAME_THUMB;
	private static final int MAIN_MENU_GAME_SCROLL;
	private static final int MAIN_MENU_GAME_UP;
	private static final int MAIN_MENU_GAME_DOWN;
	private static final int MAIN_MENU_GAME_PLAY;
	private static final int MAIN_MENU_GAME_STOP;
	private static final int MAIN_MENU_GAME_LETTERS;
	
	private static final int MAIN_MENU_UNDO_UNDO;
	private static final int MAIN_MENU_UNDO_REDO;
	private static final int MAIN_MENU_UNDO_THUMB;
	private static final int MAIN_MENU_UNDO_SCROLL;

	private static final int MAIN_MENU_HELP_TEXT;
	private static final int MAIN_MENU_HELP_VIEW;
	private static final int MAIN_MENU_HELP_KEYS;
	private static final int MAIN_MENU_HELP_CHECK_OFF;
	private static final int MAIN_MENU_HELP_CHECK_ON;
	
	private static final int MAIN_MENU_PREF_CHECK_OFF;
	private static final int MAIN_MENU_PREF_CHECK_ON;
								
	private static final int MAIN_MENU_TEXT_BUTTON;
	
	private static final int MAIN_MENU_REG_UNLOCK;

	private static final int MAIN_MENU_PREF_RADIO_OFF;
	private static final int MAIN_MENU_PREF_RADIO_ON;
	
	private static final int MAIN_MENU_UNDO_VERT_UNDO;
	private static final int MAIN_MENU_UNDO_VERT_REDO;

	private static final int MAIN_MENU_PLAY_FAN;
	private static final int MAIN_MENU_PLAY_MAG;

	private static final int MAIN_MENU_FRONT_NORMAL;
	private static final int MAIN_MENU_FRONT_LARGE;
	private static final int MAIN_MENU_FRONT_BIGGER;

	private static final int MAIN_MENU_ABOUT;
	private static final int MAIN_MENU_AUTHOR;

	private static final int MAIN_MENU_PLAY_PEEK;

	private static final int MAIN_MENU_GAME_CONTENT;
	private static final int MAIN_MENU_GAME_STATS;

	private static final int MAIN_MENU_HELP_CONTENT;
	private static final int MAIN_MENU_HELP_SCROLL;
	private static final int MAIN_MENU_HELP_THUMB;

	private static final int MAIN_MENU_ANIMATE_HEADING;
	
	private static final int MAIN_MENU_PREF_EASY_MODE;

	private static final int MAIN_MENU_GAME_TURN_1;

	private static final int MAIN_MENU_GAME_REDEAL_0;

	private static final int MAIN_MENU_GAME_BUILD_ALT;
	
	private appDef mainApp;
	
	private boolean mainAboutIsOn = false;
	
	private int mainAnchorX;
	private int mainAnchorY;
	
	private myString 	mainGLStringVersion;
	
	private int mainMenuGameCur;
	private int mainMenuGameScroll;
	
	private boolean	mainMenuHelpEasyBox;
	private int	mainMenuTrackFade;
	private int	mainMenuTrackOffX;
	private int	mainMenuTrackOffY;
	private int	mainMenuTrackRebound;
	private int	mainMenuTrackResist;
	private int	mainMenuTrackSpeed;
	private int	mainMenuTrackVelocity;
	private int	mainMouseX;
	private int	mainMouseY;

	private int mainPlugPos;

	private int mainRegCountdown;
	private String mainRegText;

	private int mainRuleHeight;
	private int mainRuleIndex;
	private int mainRuleScrollPos;
	private int mainRuleScrollRange;
	private int mainRuleWidth;
	
	private boolean mainSetupAddAspenIcons;
	private boolean mainSetupAddPeekIcon;
	private byte mainSetupAddUndoSlider;
	private boolean mainSetupGameScrollOn;
	private int		mainSetupHeight;
	private boolean mainSetupLimitedOptions;
	private boolean mainSetupMicro;
	private boolean mainSetupNoScaling;
	private boolean mainSetupOmitCardBacks;
	private boolean mainSetupOmitFullScreen;
	private boolean mainSetupOmitHelpModes;
	private boolean mainSetupOmitRegister;
	private boolean mainSetupOmitScrollbar;
	private boolean mainSetupPortrait;
	private int 	mainSetupScaleDen;
	private int 	mainSetupScaleNum;
	private int		mainSetupSizeBigIcon;
	private int		mainSetupSizeBigMargin;
	private int		mainSetupSizeSmallIcon;
	private int		mainSetupSizeSmallMargin;
	private int		mainSetupSizeTinyMargin;
	
	private rectDef[]	mainMenuRects = new rectDef[MAIN_MENU_REAL_NUM];

	private image[] mainMenuPics;

	private float[] mainColorWhite;
	private float[] mainColorShadow50;

	private void mainDrawMenu(rectDef bounds)
	{
		if (mainPlugIsOn && mainPlugShowLogos) return;
		boolean isKeyMenuOpen = (mainMenuOpen && mainMenuSelection == MAIN_MENU_KEY);
		if (isKeyMenuOpen && isKeyMenuOpen != mainMenuKeyIsOpen)
			mainOnePulseStage = 1;
		mainMenuKeyIsOpen = isKeyMenuOpen;
		if (!(mainMenuOpen && mainMenuSelection == MAIN_MENU_HELP && mainMenuHelpTopic == MAIN_MENU_HELP_TEXT) &&
			!(mainMenuOpen && mainMenuSelection == MAIN_MENU_CHOOSE))
			mainMouseWheel = 0;

		if (mainMenuOpen && mainMenuSelection >= 0)
		{
			if (!(mainMenuSelection == MAIN_MENU_HELP && 
				  mainMenuHelpTopic == MAIN_MENU_HELP_VIEW && 
				  mainMenuHideOn))
			{
				mainGL.renderDrawRect(bounds, mainMenuDimColor2, 0);
			}
		}

		if (mainMenuHideOn)
		{
			return;
		}
		
		if (mainTextureMenu == null)
		{
			mainTextureMenu = new image(mainGL.renderGL, "Textures", 10059, true, false);
		}
		
		mainGL.renderDrawPolysBegin(false,mainTextureMenu.isPremultiplied());
		
		rectDef	rect = new rectDef();
		rectDef	temp = new rectDef();
		rectDef	lastunscaled = new rectDef();
		int[]	array = new int[2*4];
		int[] arrayStr = new int[2*5];
		int[] arrayXx = new int[8];

		mainSetScreenSetup();
		
		boolean isHuge = (mainApp.app != 0);
		boolean isScaleSmall = (mainSetupSmall || mainSetupSuper);

		if (mainSetupWidth >= 960 && mainSetupHeight >= 960)
		{
			isHuge = false;
		}
		else if (isScaleSmall && (!mainSetupSuper || !mainSetupPortrait))
		{
			isHuge = true;
		}
		
		if (!mainSetupOmitRegister && !mainRegAcknowledged &&
			mainRegStep > 40)
		{
			if (!mainMenuOpen || mainMenuSelection != MAIN_MENU_KEY)
			{
				mainRegAcknowledged = true;
				
				if (mainMenuSelection == MAIN_MENU_KEY) mainMenuSelection = -1;
				
				if (mainMenuPics[MAIN_MENU_KEY] != null)
				{
					mainMenuPics[MAIN_MENU_KEY].dispose();
					mainMenuPics[MAIN_MENU_KEY] = null;
				}
				mainDidLoadOnDemand[MAIN_MENU_KEY] = false;

				if (mainMenuPics[MAIN_MENU_TEXT_BUTTON] != null)
				{
					mainMenuPics[MAIN_MENU_TEXT_BUTTON].dispose();
					mainMenuPics[MAIN_MENU_TEXT_BUTTON] = null;
				}
				mainDidLoadOnDemand[MAIN_MENU_TEXT_BUTTON] = false;

				if (mainMenuPics[MAIN_MENU_REG_UNLOCK] != null)
				{
					mainMenuPics[MAIN_MENU_REG_UNLOCK].dispose();
					mainMenuPics[MAIN_MENU_REG_UNLOCK] = null;
				}
				mainDidLoadOnDemand[MAIN_MENU_REG_UNLOCK] = false;				
			}
		}

		if (mainSetupAddUndoSlider == 2)
		{
			mainAnchorX = bounds.left;
			mainAnchorY = bounds.top;
		}
		else
		{
			mainAnchorX = bounds.left;
			mainAnchorY = bounds.bottom;
		}
		
		int scrollAreaTop = 0;
		int scrollAreaBottom = 0;
		int scrollAreaLength = 0;
		int scrollAreaMargin = 0;
		int sliderLen = 0;
		if (mainSetupAddUndoSlider != 0 || mainMenuTrackIndex == MAIN_MENU_UNDO_THUMB)
		{
			sliderLen = mainSetupSizeTouchIcon;
			scrollAreaMargin = mainSetupSizeBigMargin;
			int unscalClickZoneLen;
			if (mainSetupAddUndoSlider == 2)
			{
				unscalClickZoneLen = MENU_UNSCALE_SIZE(bounds.bottom - bounds.top);
				scrollAreaTop = bounds.top + scrollAreaMargin + 32 + sliderLen;
				scrollAreaBottom = bounds.top + unscalClickZoneLen - scrollAreaMargin - sliderLen - 32;
			}
			else
			{
				unscalClickZoneLen = MENU_UNSCALE_SIZE(bounds.right - bounds.left);
				scrollAreaTop = bounds.left + scrollAreaMargin + 32 + sliderLen;
				scrollAreaBottom = bounds.left + unscalClickZoneLen - scrollAreaMargin - 32 - sliderLen;
			}
			if (!mainSetupTouchUI || !mainSetupSmall)
			{
				if (mainSetupAddUndoSlider == 1)
				{
					scrollAreaBottom -= mainSetupSizeTinyMargin + mainSetupSizeBigIcon;
				}
			}

			if (mainSetupAddPeekIcon)
			{
				scrollAreaBottom -= (mainSetupSizeTouchIcon + scrollAreaMargin + scrollAreaMargin);
			}
				
			scrollAreaLength = scrollAreaBottom - scrollAreaTop - sliderLen;
		}

		if (mainMenuTrackIndex == MAIN_MENU_UNDO_THUMB)
		{
			int movedBy = (mainSetupAddUndoSlider == 2) ? (MENU_UNSCALE_Y(mainMouseY) - mainMenuTrackOffY) :  
														  (MENU_UNSCALE_X(mainMouseX) - mainMenuTrackOffX);
			int nUndo = mainGameInstance.gameGetNumUndo();
			int nRedo = mainGameInstance.gameGetNumRedo();
			int nTotal = nUndo + nRedo;
			// slider position maps onto the number of moves to keep undone
			int nNewUndo = ((nTotal * (movedBy - scrollAreaTop)) + (scrollAreaLength / 2)) / scrollAreaLength;
			if (nNewUndo != nUndo)
			{
				if (nNewUndo < nUndo)
				{
					for (int i = nNewUndo; i < nUndo; i++)
					{
						mainGameInstance.gameDoUndo();
					}
				}
				else
				{
					for (int i = nNewUndo; i > nUndo; i--)
					{
						mainGameInstance.gameDoRedo();
					}
				}
			}
		}

		if (mainSetupAddUndoSlider != 0)
		{
			if (mainSetupAddUndoSlider == 2)
			{
				temp.left = bounds.left + scrollAreaMargin + sliderLen / 2 - mainSetupSizeTinyMargin;
				temp.right = temp.left + mainSetupSizeSmallMargin;
				temp.top = scrollAreaTop + sliderLen / 2;
				temp.bottom = scrollAreaBottom - sliderLen / 2;
			}
			else
			{
				temp.bottom = bounds.bottom - scrollAreaMargin - sliderLen / 2 + mainSetupSizeTinyMargin;
				temp.top = temp.bottom - mainSetupSizeSmallMargin;
				temp.left = scrollAreaTop + sliderLen / 2;
				temp.right = scrollAreaBottom - sliderLen / 2;
			}

			MENU_SCALE_RECT(rect,temp);
			mainMenuRects[MAIN_MENU_UNDO_SCROLL].copyRect(temp);
			if (mainSetupAddUndoSlider == 2)
			{
				mainDraw2DImage(MAIN_MENU_GAME_SCROLL, rect, null, false);
			}
			else
			{
				mainDraw2DImage(MAIN_MENU_UNDO_SCROLL, rect, null, false);
			}

			if (mainSetupAddUndoSlider == 2)
			{
				temp.right = bounds.left + scrollAreaMargin + sliderLen;
				temp.bottom = scrollAreaTop - 24;
			}
			else
			{
				temp.bottom = bounds.bottom - scrollAreaMargin;
				temp.right = scrollAreaTop - 24;
			}

			temp.top = temp.bottom - sliderLen;
			temp.left = temp.right - sliderLen;

			lastunscaled.copyRect(temp);

			mainDoSpring(MAIN_MENU_UNDO_UNDO, temp);
			MENU_SCALE_RECT(rect,temp);
			mainMenuRects[MAIN_MENU_UNDO_UNDO].copyRect(temp);

			if (mainSetupAddUndoSlider == 2)
			{
				mainDraw2DImage(MAIN_MENU_UNDO_VERT_UNDO, rect, null, false);
			}
			else
			{
				mainDraw2DImage(MAIN_MENU_UNDO_UNDO, rect, null, false);
			}

			temp.copyRect(lastunscaled);
			if (mainSetupAddUndoSlider == 2)
			{
				temp.top = scrollAreaBottom + 24;
				temp.bottom = temp.top + sliderLen;
			}
			else
			{
				temp.left = scrollAreaBottom + 24;
				temp.right = temp.left + sliderLen;
			}

			lastunscaled.copyRect(temp);
			mainDoSpring(MAIN_MENU_UNDO_REDO, temp);
			MENU_SCALE_RECT(rect,temp);
			mainMenuRects[MAIN_MENU_UNDO_REDO].copyRect(temp);

			if (mainSetupAddUndoSlider == 2)
			{
				mainDraw2DImage(MAIN_MENU_UNDO_VERT_REDO, rect, null, false);
			}
			else
			{
				mainDraw2DImage(MAIN_MENU_UNDO_REDO, rect, null, false);
			}

			temp.copyRect(lastunscaled);
			int historyCount = mainGameInstance.gameGetNumUndo();
			int futureCount = mainGameInstance.gameGetNumRedo();
			
			if (mainSetupAddUndoSlider == 2)
			{
				if (historyCount == 0 && futureCount == 0)
				{
					temp.top = scrollAreaTop;
				}
				else
				{
					temp.top = ((scrollAreaLength * historyCount) / (historyCount + futureCount)) + scrollAreaTop;
				}
				temp.bottom = temp.top + sliderLen;
			}
			else
			{
				if (historyCount == 0 && futureCount == 0)
				{
					temp.left = scrollAreaTop;
				}
				else
				{
					temp.left = ((scrollAreaLength * historyCount) / (historyCount + futureCount)) + scrollAreaTop;
				}
				temp.right = temp.left + sliderLen;
			}

			lastunscaled.copyRect(temp);
			mainDoSpring(MAIN_MENU_UNDO_THUMB, temp);
			MENU_SCALE_RECT(rect,temp);
			mainMenuRects[MAIN_MENU_UNDO_THUMB].copyRect(temp);

			if (mainSetupAddUndoSlider == 2)
			{
				mainDraw2DImage(MAIN_MENU_GAME_THUMB, rect, null, false);
			}
			else
			{
				mainDraw2DImage(MAIN_MENU_UNDO_THUMB, rect, null, false);
			}

			temp.copyRect(lastunscaled);
			
			if (mainSetupAddPeekIcon)
			{
				if (mainSetupAddUndoSlider == 2)
				{
					temp.top = scrollAreaBottom + 24 + scrollAreaMargin + mainSetupSizeTouchIcon + scrollAreaMargin;
					temp.bottom = temp.top + sliderLen;
				}
				else
				{
					temp.left = scrollAreaBottom + 24 + scrollAreaMargin + mainSetupSizeTouchIcon + scrollAreaMargin;
					temp.right = temp.left + sliderLen;
				}

				lastunscaled.copyRect(temp);
				mainDoSpring(MAIN_MENU_PLAY_PEEK, temp);
				MENU_SCALE_RECT(rect,temp);
				mainMenuRects[MAIN_MENU_PLAY_PEEK].copyRect(temp);

				mainDraw2DImage(MAIN_MENU_HELP_VIEW, rect, null, false);
				temp.copyRect(lastunscaled);
			}
		}
		
		if (mainSetupAddAspenIcons)
		{
			if (!mainSetupPortrait)
			{
				mainAnchorX = bounds.left;
				mainAnchorY = bounds.top;
			}
			else
			{
				mainAnchorX = bounds.left;
				mainAnchorY = bounds.bottom;
			}
			
			int iconSize = mainSetupSizeTouchIcon;
			scrollAreaMargin = mainSetupSizeBigMargin;
			int iconSpacing = scrollAreaMargin;
			int iconStart = MENU_UNSCALE_SIZE(mainSetupPortrait ? bounds.width() : bounds.height());
			
			if (!mainSetupPortrait)
			{
				temp.top = bounds.top + iconSpacing + mainSetupSizeSmallMargin;
				temp.left = bounds.left + iconSpacing;
				temp.bottom = temp.top + iconSize;
				temp.right = temp.left + iconSize;
			}
			else
			{
				temp.bottom = bounds.bottom - iconSpacing;
				temp.left = bounds.left + iconSpacing + mainSetupSizeSmallMargin;
				temp.top = temp.bottom - iconSize;
				temp.right = temp.left + iconSize;
			}

			lastunscaled.copyRect(temp);

			mainDoSpring(MAIN_MENU_UNDO_UNDO, temp);
			MENU_SCALE_RECT(rect,temp);
			mainMenuRects[MAIN_MENU_UNDO_UNDO].copyRect(temp);

			if (!mainSetupPortrait)
			{
				mainDraw2DImage(MAIN_MENU_UNDO_VERT_UNDO, rect, null, false);
			}
			else
			{
				mainDraw2DImage(MAIN_MENU_UNDO_UNDO, rect, null, false);
			}
			temp.copyRect(lastunscaled);
			
			if (!mainSetupPortrait)
			{
				temp.offset(0, iconSize + iconSpacing + iconSpacing);
			}
			else
			{
				temp.offset(iconSize + iconSpacing + iconSpacing, 0);
			}
			
			lastunscaled.copyRect(temp);
			mainDoSpring(MAIN_MENU_UNDO_REDO, temp);
			MENU_SCALE_RECT(rect,temp);
			mainMenuRects[MAIN_MENU_UNDO_REDO].copyRect(temp);

			if (!mainSetupPortrait)
			{
				mainDraw2DImage(MAIN_MENU_UNDO_VERT_REDO, rect, null, false);
			}
			else
			{
				mainDraw2DImage(MAIN_MENU_UNDO_REDO, rect, null, false);
			}

			temp.copyRect(lastunscaled);
			
			if (!mainSetupPortrait)
			{
				temp.bottom = bounds.top + iconStart - iconSpacing - mainSetupSizeSmallMargin;
				temp.top = temp.bottom - iconSize;
			}
			else
			{
				temp.right = bounds.left + iconStart - iconSpacing - mainSetupSizeSmallMargin;
				temp.left = temp.right - iconSize;
			}
			
			lastunscaled.copyRect(temp);
			mainDoSpring(MAIN_MENU_PLAY_MAG, temp);
			MENU_SCALE_RECT(rect,temp);
			mainMenuRects[MAIN_MENU_PLAY_MAG].copyRect(temp);

			if (!mainSetupiPadRetina || (mainApp.app != 3 && mainApp.app != 2))
			{
				mainDraw2DImage(MAIN_MENU_PLAY_MAG, rect, null, false);
			}

			temp.copyRect(lastunscaled);

			if (!mainSetupPortrait)
			{
				temp.offset(0, -(iconSize + iconSpacing + iconSpacing));
			}
			else
			{
				temp.offset(-(iconSize + iconSpacing + iconSpacing), 0);
			}
			
			lastunscaled.copyRect(temp);
			mainDoSpring(MAIN_MENU_PLAY_FAN, temp);
			MENU_SCALE_RECT(rect,temp);
			mainMenuRects[MAIN_MENU_PLAY_FAN].copyRect(temp);

			if (!mainSetupLimitedOptions)
			{
				mainDraw2DImage(MAIN_MENU_PLAY_FAN, rect, null, false);
			}

			temp.copyRect(lastunscaled);

			if (!mainSetupPortrait)
			{
				temp.top = bounds.top + iconStart / 2 - iconSize / 2;
				temp.bottom = temp.top + iconSize;
			}
			else
			{
				temp.left = bounds.left + iconStart / 2 - iconSize / 2;
				temp.right = temp.left + iconSize;
			}

			lastunscaled.copyRect(temp);
			mainDoSpring(MAIN_MENU_PLAY_PEEK, temp);
			MENU_SCALE_RECT(rect,temp);
			mainMenuRects[MAIN_MENU_PLAY_PEEK].copyRect(temp);

			if (!mainSetupLimitedOptions)
			{
				mainDraw2DImage(MAIN_MENU_HELP_VIEW, rect, null, false);
			}

			temp.copyRect(lastunscaled);
		}
		
		mainAnchorX = bounds.right;
		mainAnchorY = bounds.bottom;

		if ((mainMenuOpen && mainMenuSelection == MAIN_MENU_CHOOSE) ||
		   (mainInSplash && !(mainMenuOpen && mainMenuSelection >= 0)) ||
		   (!mainInSplash && mainMenuOpen && mainMenuSelection < 0))
		{
			int sizeMargin = mainSetupSizeTinyMargin;
			
			int size = (!mainInSplash && mainMenuOpen && 
						mainMenuSelection < 0) ? 
						mainSetupSizeBigIcon : (mainPulseValue + mainSetupSizeBigIcon);
			
			temp.bottom = bounds.bottom - sizeMargin - mainSetupSizeBigIcon / 2 + size/2;
			
			if (mainSetupTouchUI && mainSetupSmall)
			{
				if (mainSetupAddUndoSlider == 1)
				{
					temp.bottom -= mainSetupSizeTouchIcon + scrollAreaMargin;
				}
			}

			temp.right = bounds.right - sizeMargin - mainSetupSizeBigIcon / 2 + size/2;
			temp.top = temp.bottom - size;
			temp.left = temp.right - size;
			
			lastunscaled.copyRect(temp);		
		
			if (!mainInSplash && mainMenuOpen && mainMenuSelection < 0)
			{
				mainDoSpring(MAIN_MENU_GAME_STOP, temp);
			}
			else
			{
				mainDoSpring(MAIN_MENU_GAME_PLAY, temp);
			}

			MENU_SCALE_RECT(rect,temp);

			mainMenuRects[MAIN_MENU_GAME_PLAY].copyRect(temp);
			mainMenuRects[MAIN_MENU_GAME_STOP].copyRect(temp);

			if (!mainInSplash && mainMenuOpen && mainMenuSelection < 0)
			{
				mainDraw2DImage(MAIN_MENU_GAME_STOP, rect, null, false);
			}
			else
			{
				mainDraw2DImage(MAIN_MENU_GAME_PLAY, rect, null, false);
			}

			temp.copyRect(lastunscaled);
		}
		
		mainAnchorY = bounds.top;
		
		int midmargin = mainSetupSizeBigMargin;
		int iconSize = mainSetupSizeSmallIcon; 
		
		temp.top = bounds.top + midmargin;
		temp.right = bounds.right - midmargin;
		temp.bottom = temp.top + iconSize;
		temp.left = temp.right - iconSize;

		lastunscaled.copyRect(temp);
		
		if (mainMenuOpen)
			mainDoSpring(MAIN_MENU_OPEN, temp);
		else
			mainDoSpring(MAIN_MENU_CLOSE, temp);

		MENU_SCALE_RECT(rect,temp);
		
		mainMenuRects[MAIN_MENU_CLOSE].copyRect(temp);
		mainMenuRects[MAIN_MENU_OPEN].copyRect(temp);

		if (mainMenuOpen)
			mainDraw2DImage(MAIN_MENU_OPEN, rect, null, false);
		else
			mainDraw2DImage(MAIN_MENU_CLOSE, rect, null, false);

		temp.copyRect(lastunscaled);

		if (!mainMenuOpen || mainStrMenuIndex != mainMenuSelection)
		{
			for (int i=0; i<16; i++)
			{
				if (mainStrArray[i] != null)
				{
					mainStrArray[i].dispose();
					mainStrArray[i] = null;
				}
			}
			
			if (mainGLStringAKA != null)
			{
				mainGLStringAKA.dispose();
				mainGLStringAKA = null;
			}
			
			if (mainGLStringStats != null)
			{
				mainGLStringStats.dispose();
				mainGLStringStats = null;
			}
		}

		mainStrMenuIndex = mainMenuSelection;
		
		if (!mainMenuOpen)
		{
			mainGL.renderDrawPolysEnd(mainTextureMenu);
			return;
		}
		
		temp.left = temp.left - iconSize;
		temp.right = temp.right - iconSize;
		
		iconSize = mainSetupSizeBigIcon;
		temp.bottom = temp.top + iconSize;
		temp.left = temp.right - iconSize;

		for (int mHeading = MAIN_MENU_CHOOSE; mHeading<=mainMenuMaxHeading; mHeading++)
		{
			if (mHeading == MAIN_MENU_MONITOR && mainSetupOmitFullScreen)
			{
				mainMenuRects[mHeading].setRect(0,0,0,0);
			}
			else if (mHeading == MAIN_MENU_CARD_BACKS && mainSetupOmitCardBacks)
			{
				mainMenuRects[mHeading].setRect(0,0,0,0);
			}
			else if ((mHeading == MAIN_MENU_KEY && mainSetupOmitRegister) || (mHeading == MAIN_MENU_KEY && mainRegAcknowledged) || (mHeading == MAIN_MENU_KEY && mainApp.app == 1) || (mHeading == MAIN_MENU_CHOOSE && mainSetupLimitedOptions))
			{
				mainMenuRects[mHeading].setRect(0,0,0,0);
			}
			else
			{
				lastunscaled.copyRect(temp);
				mainDoSpring(mHeading, temp);
				MENU_SCALE_RECT(rect,temp);
				mainMenuRects[mHeading].copyRect(temp);
				
				if (mainMenuSelection >= 0 && mHeading != mainMenuSelection)
				{
					if (mHeading == MAIN_MENU_PREFS && mainSetupOmitCardBacks && mainMenuSelection == MAIN_MENU_CARD_BACKS)
					{
						mainDraw2DImage(mHeading, rect, null, false);
					}
					else
					{
						mainDraw2DImage(mHeading, rect, mainColorDimIcon, false);
					}
				}
				else
				{
					mainDraw2DImage(mHeading, rect, null, false);
				}				

				temp.copyRect(lastunscaled);

				temp.left = temp.left - iconSize;
				temp.right = temp.right - iconSize;
			}
		}

		if (mainMenuSelection < 0)
		{
			mainGL.renderDrawPolysEnd(mainTextureMenu);
			return;
		}
		
		// help topic icons go beside the headings when there is room
		boolean isBig = (!mainSetupOmitHelpModes && rect.left - bounds.left > MENU_SCALE_SIZE(mainSetupSizeSmallIcon + 16) * 3);
		
		boolean useBorder = (mainApp.platform == 1 || mainApp.platform == 6 || mainSetupSmall);

		mainAnchorX = bounds.centerX();

		int strIndex = 0;
		int menuBottom = 0;
		int akaX = 0;
		int akaY = 0;
		int akaSize = 0;
		float akaFont = 0.0f;
		int statsX = 0;
		int statsY = 0;
		int statsSize = 0;
		float statsFont = 0.0f;
		boolean statsWide = false;
		int rulesTop = scrollAreaTop;
		int rulesBottom = scrollAreaBottom;
		int rulesHeight = scrollAreaLength;

		if (mainApp.app == 1 && mainMenuSelection == MAIN_MENU_CHOOSE)
		{
			int interiorWidth, rowCount, lineInset, lineHeight, fontSize;
			
			boolean sizeVert = mainSetupSmall ? mainSetupPortrait : useBorder;
			if (sizeVert)
			{
				if (mainSetupSmall)
				{
					interiorWidth = 480;
					rowCount = 8;
					lineInset = 0;
					lineHeight = 64;
					fontSize = 36;
				}
				else if (mainSetupSuper && mainSetupPortrait)
				{
					interiorWidth = 750;
					rowCount = 6;
					lineInset = -6;
					lineHeight = 80;
					fontSize = 30;
				}
				else
				{
					interiorWidth = 600;
					rowCount = 6;
					lineInset = -8;
					lineHeight = 64;
					fontSize = 24;
				}
			}
			else
			{
				if (!mainSetupSmall)
				{
					interiorWidth = 700;
					rowCount = 3;
					lineInset = 8;
					lineHeight = 48;
					fontSize = 18;
				}
				else if (!mainSetupSmall)
				{
					interiorWidth = 920;
					rowCount = 3;
					lineInset = -8;
					lineHeight = 64;
					fontSize = 24;
				}
				else
				{
					interiorWidth = 880;
					rowCount = 5;
					lineInset = 0;
					lineHeight = 64;
					fontSize = 36;
				}
			}
			
			int lineStep = lineHeight + lineInset;
			int interiorHeight = rowCount * lineStep - lineInset;
			if (sizeVert)
			{
				interiorHeight -= 24;
			}

			temp.top = temp.bottom + 21;
			temp.bottom = temp.top + interiorHeight + 26;
			temp.left = bounds.centerX() - interiorWidth / 2 - 13;
			temp.right = temp.left + interiorWidth + 26;
			
			menuBottom = temp.bottom;
			MENU_SCALE_RECT(rect,temp);
			mainDrawMenuRect(rect);
			mainPlugPos = rect.bottom;
			temp.inset(13,13);

			if (mainSetupSmall)
			{
				if (sizeVert)
				{
					for (int i = 0; i<=6; i++)
					{
						arrayXx[i] = interiorWidth*i/4 + temp.left - 36;
					}
				}
				else
				{
					for (int i = 0; i<=6; i++)
					{
						arrayXx[i] = (i+3)*interiorWidth/7 + temp.left - 18;
					}
				}
			}
			else
			{
				if (sizeVert)
				{
					for (int i = 0; i<=6; i++)
					{
						arrayXx[i] = interiorWidth*i/6 + temp.left - 16;
					}
				}
				else
				{
					for (int i = 0; i<=6; i++)
					{
						arrayXx[i] = (i+2)*interiorWidth/8 + temp.left + 16;
					}
				}
			}
			
			arrayXx[0] = temp.left;
			if (mainSetupSmall && !sizeVert)
			{
				arrayXx[0] -= 18;
			}
			
			int mKlondikeRedeals = mainGameInstance.gameGetKlondikeRules(1) + 1;
			temp.bottom = temp.top + lineHeight;
			int StringHeight = temp.top + lineHeight/2 + fontSize/3 + 1;
	
			for (int i = 0; i<6; i++)
			{
				int xpos = (mainSetupSmall && i == 5) ? arrayXx[1] : arrayXx[i];
				if (mainStrArray[strIndex] == null)
				{
					mainStrArray[strIndex] = new myString(mainGL.renderGL, mainStrings.getString(appStrings.APP_STR_KF_REDEAL_HEADING + i), fontSize, mainMenuTextColorHi);
				}			
				else
				{
					mainStrArray[strIndex].setFontSize(fontSize);
				}

				mainStrPosX[strIndex] = MENU_SCALE_X(xpos);
				mainStrPosY[strIndex] = MENU_SCALE_Y(StringHeight);
				mainStrFontSize[strIndex] = (float) fontSize * mainSetupScaleNum / mainSetupScaleDen;
				strIndex += 1;
				if (i != 0)
				{
					temp.right = xpos;
					temp.left = temp.right - lineHeight;
					MENU_SCALE_RECT(rect,temp);
					mainMenuRects[MAIN_MENU_GAME_REDEAL_0 + i - 1].copyRect(temp);
					mainMenuRects[MAIN_MENU_GAME_REDEAL_0 + i - 1].right = arrayXx[i +1] - lineHeight;
					if (i == mKlondikeRedeals)
					{
						mainDraw2DImage(MAIN_MENU_PREF_RADIO_ON, rect, null, false);
					}
					else
					{
						mainDraw2DImage(MAIN_MENU_PREF_RADIO_OFF, rect, null, false);
					}
				}
				
				if ((i == 0 && sizeVert) || (mainSetupSmall && i == 4))
				{
					temp.offset(0, lineStep - 8);
					StringHeight += lineStep - 8;
				}
			}
			
			mKlondikeRedeals = mainGameInstance.gameGetKlondikeRules(0) + 1;
			temp.offset(0, lineStep);
			StringHeight += lineStep;

			for (int i = 0; i<4; i++)
			{
				int xpos = arrayXx[i];
				if (mainStrArray[strIndex] == null)
				{
					mainStrArray[strIndex] = new myString(mainGL.renderGL, mainStrings.getString(appStrings.APP_STR_KF_STOCK_HEADING+i), fontSize, mainMenuTextColorHi);
				}			
				else
				{
					mainStrArray[strIndex].setFontSize(fontSize);
				}
				
				mainStrPosX[strIndex] = MENU_SCALE_X(xpos);
				mainStrPosY[strIndex] = MENU_SCALE_Y(StringHeight);
				mainStrFontSize[strIndex] = (float) fontSize * mainSetupScaleNum / mainSetupScaleDen;
				strIndex += 1;
				if (i != 0)
				{
					temp.right = xpos;
					temp.left = temp.right - lineHeight;
					MENU_SCALE_RECT(rect,temp);
					mainMenuRects[MAIN_MENU_GAME_TURN_1 + i - 1].copyRect(temp);
					mainMenuRects[MAIN_MENU_GAME_TURN_1 + i - 1].right = arrayXx[i+1] - lineHeight;
					if (i == mKlondikeRedeals)
					{
						mainDraw2DImage(MAIN_MENU_PREF_RADIO_ON, rect, null, false);
					}
					else
					{
						mainDraw2DImage(MAIN_MENU_PREF_RADIO_OFF, rect, null, false);
					}				
				}
				
				if (i == 0 && sizeVert)
				{
					temp.offset(0, lineStep - 8);
					StringHeight += lineStep - 8;
				}
			}
			
			mKlondikeRedeals = mainGameInstance.gameGetKlondikeRules(2) + 1;
			temp.offset(0, lineStep);
			StringHeight += lineStep;

			for (int i = 0; i<3; i++)
			{
				int xpos;
				if (mainSetupSmall && i == 2)
				{
					xpos = arrayXx[1];
				}
				else if (i >= 2)
				{
					xpos = arrayXx[i+2];
				}
				else
				{
					xpos = arrayXx[i];
				}
				
				if (mainStrArray[strIndex] == null)
				{
					mainStrArray[strIndex] = new myString(mainGL.renderGL, mainStrings.getString(appStrings.APP_STR_KF_BUILD_HEADING+i), fontSize, mainMenuTextColorHi);
				}			
				else
				{
					mainStrArray[strIndex].setFontSize(fontSize);
				}
				
				mainStrPosX[strIndex] = MENU_SCALE_X(xpos);
				mainStrPosY[strIndex] = MENU_SCALE_Y(StringHeight);
				mainStrFontSize[strIndex] = (float) fontSize * mainSetupScaleNum / mainSetupScaleDen;
				strIndex += 1;

				if (i != 0)
				{
					temp.right = xpos;
					temp.left = temp.right - lineHeight;
					MENU_SCALE_RECT(rect,temp);
					mainMenuRects[MAIN_MENU_GAME_BUILD_ALT + i - 1].copyRect(temp);
					mainMenuRects[MAIN_MENU_GAME_BUILD_ALT + i - 1].right = arrayXx[i+3] - lineHeight;
					if (i == mKlondikeRedeals)
					{
						mainDraw2DImage(MAIN_MENU_PREF_RADIO_ON, rect, null, false);
					}
					else
					{
						mainDraw2DImage(MAIN_MENU_PREF_RADIO_OFF, rect, null, false);
					}
				}
				
				if ((i == 0 && sizeVert) || (mainSetupSmall && i == 1))
				{
					temp.offset(0, lineStep - 8);
					StringHeight += lineStep - 8;
				}
			}

			mainAnchorX = bounds.left;
			
			if (mainSetupSmall || mainSetupPortrait)
			{
				mainAnchorY = bounds.bottom;
			}
			
			int textSize;

			if (mainSetupSuper && mainSetupPortrait)
			{
				textSize = 24;
			}
			else if (mainSetupSmall)
			{
				textSize = 28;
			}
			else
			{
				textSize = 18;
			}

			temp.left = bounds.left + 13;
			
			if (mainSetupSmall)
			{
				temp.top = bounds.bottom - 181;
			}
			else if (mainSetupPortrait)
			{
				temp.top = bounds.bottom - 13 - (textSize*25/4);
			}
			else
			{
				temp.top = bounds.top + 13;
			}
			
			if (mainSetupSmall && !mainSetupPortrait)
			{
				temp.top += textSize * 25 / 10;
				temp.right = temp.left + textSize * 255 / 10;
				temp.bottom = temp.top + textSize * 38 / 10;
				statsWide = true;
			}
			else
			{
				temp.right = temp.left + textSize * 110 / 10;
				temp.bottom = temp.top + textSize * 63 / 10;
				statsWide = false;
			}
			
			MENU_SCALE_RECT(rect,temp);
			mainMenuRects[MAIN_MENU_GAME_STATS].copyRect(temp);

			statsX = rect.left;
			statsY = rect.top + MENU_SCALE_SIZE(textSize);
			if (mainSetupSmall)
			{
				textSize = MENU_SCALE_SIZE(textSize);
				statsFont = textSize;
			}
			else
			{
				statsFont = (float) textSize * mainSetupScaleNum / mainSetupScaleDen;
			}
			statsSize = textSize;

			mainAnchorX = bounds.centerX();
		}

		if (mainApp.app == 0 && mainMenuSelection == MAIN_MENU_CHOOSE)
		{
			int xShift;
			int nameWidth;
			int nameSize;
			int indentBase;
			int rowGap;
			
			if (mainSetupSmall)
			{
				xShift = mainSetupPortrait ? (-320) : (-40);
				nameWidth = 300;
				nameSize = 36;
				indentBase = 40;
				rowGap = 14;
			}
			else if (mainSetupSuper && ((mainSetupWidth >= 960 && mainSetupHeight >= 1440) || (mainSetupWidth >= 1440 && mainSetupHeight >= 960)))
			{
				xShift = mainSetupPortrait ? (-320) : (0);
				temp.bottom += 64;
				nameWidth = 480;
				nameSize = 40;
				indentBase = 48;
				rowGap = 36;
			}
			else if (mainSetupSuper)
			{
				nameSize = mainSetupPortrait ? 36 : 30;
				xShift = mainSetupPortrait ? (-320) : (0);
				indentBase = 40;
				rowGap = 24;
				nameWidth = nameSize * 10;
			}
			else
			{
				xShift = 120;
				nameWidth = 240;
				nameSize = 24;
				indentBase = 30;
				rowGap = 20;
			}

			int rowStep = nameSize + rowGap;
			int interiorHeight = rowStep*7-rowGap;

			// rows are indented more the further they are from the centre row
			int indent0 = indentBase * 20 / 8;
			int indent1 = indent0 * 5 / 8;
			int indent2 = indent1 * 5 / 8;
			int indent3 = indent2 * 5 / 8;
			arrayStr[4] = indentBase;
			arrayStr[3] = arrayStr[5] = indentBase + indent3;
			arrayStr[2] = arrayStr[6] = arrayStr[3] + indent2;
			arrayStr[1] = arrayStr[7] = arrayStr[2] + indent1;
			arrayStr[0] = arrayStr[8] = arrayStr[1] + indent0;

			temp.top = temp.bottom + 21;
			if (mainSetupSmall && (mainSetupPortrait || isScaleSmall))
			{
				temp.top += rowGap*3/2;
			}
			temp.bottom = temp.top + interiorHeight + 26;

			int halfWidth = nameWidth / 2;
			temp.left = bounds.centerX() - halfWidth - 13;
			temp.left += rowGap + 32 + xShift / 2;
			temp.right = temp.left + nameWidth + 26;
			int listLeft = temp.left;

			int centerY = (temp.bottom + temp.top) / 2;
			int halfName = nameSize / 2;
			temp.top = centerY - halfName - 13;
			temp.bottom = temp.top + nameSize + 26;

			MENU_SCALE_RECT(rect,temp);
			mainDrawMenuRect(rect);

			int trackLength = interiorHeight - 64;
			int thumbOffset = 0;
			if (mainSetupGameScrollOn && mainMenuTrackIndex == MAIN_MENU_GAME_THUMB)
			{
				mainMenuTrackSpeed = mainMouseY - mainMenuTrackOffY;
				mainMenuTrackSpeed = centerY - 32 - MENU_UNSCALE_Y(mainMenuTrackSpeed);
				int halfTrack = trackLength / 2;
				if (mainMenuTrackSpeed < -halfTrack)
				{
					mainMenuTrackSpeed = -halfTrack;
				}
				else if (mainMenuTrackSpeed > halfTrack)
				{
					mainMenuTrackSpeed = halfTrack;
				}
				thumbOffset = mainMenuTrackSpeed;
				mainMenuTrackSpeed = thumbOffset * 240 / halfTrack;
				if (mainMenuTrackSpeed > 0)
				{
					mainMenuTrackSpeed = mainMenuTrackSpeed + 10;
				}
				else if (mainMenuTrackSpeed < 0)
				{
					mainMenuTrackSpeed = mainMenuTrackSpeed - 10;
				}
			}

			if (mainMenuTrackIndex == MAIN_MENU_GAME_CONTENT)
			{
				int movedRows;
				if (mainSetupSuper)
				{
					movedRows = (mainMouseY - mainMenuTrackOffY) / 37;
				}
				else
				{
					movedRows = (mainMouseY - mainMenuTrackOffY) / 25;
				}
				if (movedRows != 0)
				{
					mainMenuTrackVelocity -= movedRows;
					mainMenuTrackOffY = mainMouseY;
					if (mainMenuTrackVelocity > 5)
					{
						mainMenuTrackVelocity = 5;
					}
					else if (mainMenuTrackVelocity < -5)
					{
						mainMenuTrackVelocity = -5;
					}
				}
			}
			int nCycles = mainCurTick - mainPrevTick;
			if (nCycles > 2) nCycles = 2;
			while (nCycles-- > 0)
			{
				if (mainMenuTrackVelocity != 0)
				{
					mainMouseWheel += mainMenuTrackVelocity;
					
					if (mainMenuTrackVelocity > 0)
					{
						mainMenuTrackVelocity -= 1;
					}
					else if (mainMenuTrackVelocity < 0)
					{
						mainMenuTrackVelocity += 1;
					}
				}

				if (mainMenuGameScroll != 0 || 
					mainMenuTrackIndex  == MAIN_MENU_GAME_THUMB ||
					mainMenuTrackIndex  == MAIN_MENU_GAME_UP ||
					mainMenuTrackIndex  == MAIN_MENU_GAME_DOWN || 
					mainMouseWheel != 0)
				{
					if (mainMouseWheel < -1)
					{
						mainMenuTrackSpeed = 250;
					}
					else if (mainMouseWheel > 1)
					{
						mainMenuTrackSpeed = -250;
					}
					else if (mainMouseWheel < 0)
					{
						mainMenuTrackSpeed = 100;
					}
					else if (mainMouseWheel > 0)
					{
						mainMenuTrackSpeed = -100;
					}

					if (mainMenuTrackSpeed == 0 && mainMenuTrackIndex != MAIN_MENU_GAME_THUMB)
					{
						if (mainMenuGameScroll > 0)
						{
							mainMenuTrackSpeed = 10;
						}
						else if (mainMenuGameScroll < 0)
						{
							mainMenuTrackSpeed = -10;
						}
					}

					if (mainMouseWheel == 0 &&
						mainMenuTrackIndex != MAIN_MENU_GAME_THUMB &&
						mainMenuTrackIndex != MAIN_MENU_GAME_UP &&
						mainMenuTrackIndex != MAIN_MENU_GAME_DOWN &&
						(mainMenuGameScroll >= 0) != (mainMenuGameScroll + mainMenuTrackSpeed >= 0))
					{
						mainMenuGameScroll = 0;
					}
					else
					{
						mainMenuGameScroll += mainMenuTrackSpeed;
					}

					if (mainMenuGameScroll >= 1000)
					{
						if (mainMenuTrackIndex == MAIN_MENU_GAME_THUMB)
						{
							mainMenuGameScroll -= 1000;
						}
						else
						{
							mainMenuGameScroll = 0;
						}
						if (mainMouseWheel < 0) mainMouseWheel++;
						if (--mainMenuGameCur < 0)
						{
							mainMenuGameCur += mainGames.listGetNumberOfGames();
						}
						mainMenuGameName = mainGames.listGetName(mainMenuGameCur, true, false);
						mainMenuGameLetters[0] = mainMenuGameName.charAt(0);
						mainMenuGameLetterIndex = 0;
					}
					else if (mainMenuGameScroll <= -1000)
					{
						if (mainMenuTrackIndex == MAIN_MENU_GAME_THUMB)
						{
							mainMenuGameScroll += 1000;
						}
						else
						{
							mainMenuGameScroll = 0;
						}
						if (mainMouseWheel > 0) mainMouseWheel--;
						if (++mainMenuGameCur >= mainGames.listGetNumberOfGames())
						{
							mainMenuGameCur -= mainGames.listGetNumberOfGames();
						}
						mainMenuGameName = mainGames.listGetName(mainMenuGameCur, true, false);
						mainMenuGameLetters[0] = mainMenuGameName.charAt(0);
						mainMenuGameLetterIndex = 0;
					}
				}
			}

			mainMenuRects[MAIN_MENU_GAME_CONTENT].copyRect(bounds);
			MENU_UNSCALE_RECT(mainMenuRects[MAIN_MENU_GAME_CONTENT]);

			int firstRow;
			int lastRow;
			if (mainMenuGameScroll > 0)
			{
				lastRow = 3;
				firstRow = -4;
			}
			else if (mainMenuGameScroll < 0)
			{
				lastRow = 4;
				firstRow = -3;
			}
			else
			{
				lastRow = 3;
				firstRow = -3;
			}

			int selectedRegIndex = -1;
			
			for (int i = firstRow; i<=lastRow; i++)
			{
				int xpos = listLeft + arrayStr[i + 4];
				int quarterName = nameSize / 4;
				int ypos = centerY + i * rowStep + quarterName;
				if (i < 0)
				{
					ypos -= rowGap;
					mainMenuTextColorLo[3] = (i + 4) * 1.0f / 4.0f;
					mainMenuTextColorLo[3] += mainMenuGameScroll * 0.25f / 1000.0f;
				}
				else if (i > 0)
				{
					ypos += rowGap;
					mainMenuTextColorLo[3] = (4 - i) * 1.0f / 4.0f;
					mainMenuTextColorLo[3] -= mainMenuGameScroll * 0.25f / 1000.0f;
				}
				else
				{
					mainMenuTextColorLo[3] = 1.0f;
					if (mainMenuGameScroll >= 0)
					{
						mainMenuTextColorLo[3] = 1.0f - mainMenuGameScroll * 0.25f / 1000.0f;
					}
					else
					{
						mainMenuTextColorLo[3] = 1.0f + mainMenuGameScroll * 0.25f / 1000.0f;
					}
				}

				mainMenuTextColorHi[3] = mainMenuTextColorLo[3];

				// slide each row towards the position of its neighbour while scrolling
				if (mainMenuGameScroll != 0)
				{
					int nextRow = mainMenuGameScroll > 0 ? (i + 1) : (i - 1);
					int nextX = arrayStr[nextRow + 4] + listLeft;
					int nextY = centerY + nextRow * rowStep + quarterName;
					if (nextRow < 0)
					{
						nextY -= rowGap;
					}
					else if (nextRow > 0)
					{
						nextY += rowGap;
					}

					if (mainMenuGameScroll < 0)
					{
						xpos += (nextX - xpos) * -mainMenuGameScroll / 1000;
						ypos += (-mainMenuGameScroll) * (nextY - ypos) / 1000;
					}
					else
					{
						xpos += (nextX - xpos) * mainMenuGameScroll / 1000;
						ypos += mainMenuGameScroll * (nextY - ypos) / 1000;
					}
				}

				int gameIndex = mainMenuGameCur + i;
				if (gameIndex < 0)
				{
					gameIndex += mainGames.listGetNumberOfGames();
				}
				else if (gameIndex >= mainGames.listGetNumberOfGames())
				{
					gameIndex -= mainGames.listGetNumberOfGames();
				}
					
				String name = mainGames.listGetName(gameIndex, true, false);
				if (mainStrArray[strIndex] == null)
				{
					mainStrArray[strIndex] = new myString(mainGL.renderGL, name, nameSize);
				}
				else
				{
					mainStrArray[strIndex].setFontSize(nameSize);
					mainStrArray[strIndex].setString(name);
				}

                if (i >= -3 && i <= 3)
                {
					mainMenuNameRects[3 + i].top = ypos - nameSize;
					mainMenuNameRects[3 + i].left = xpos;
					mainMenuNameRects[3 + i].bottom = ypos + halfName;
					mainMenuNameRects[3 + i].right = xpos + nameWidth;
					MENU_SCALE_RECT(rect,mainMenuNameRects[3 + i]);
					mainMenuNameRects[3 + i].copyRect(rect);
                }
                else if (i >= -3 && i <= 3)
                {
					mainMenuNameRects[3 + i].setRect(0, 0, 0, 0);
                }

				int regIndex;
	            if (mainSetupOmitRegister || mainRegAcknowledged)
	            {
	                regIndex = -1;
	            }
	            else if (name.startsWith("Klondike") && name.endsWith("Klondike"))
	            {
	                regIndex = 1;
	            }	
	            else if (name.startsWith("Eliminator"))
	            {
	                regIndex = 2;
	            }	
                else if (name.startsWith("The Towers") || name.startsWith("Towers, The"))
                {
                    regIndex = 3;
                }
	            else if (name.startsWith("Yukon"))
	            {
	                regIndex = 4;
	            }
	            else
	            {
	                regIndex = 0;
	            }

				if (gameIndex == mainMenuGameCur)
				{
					selectedRegIndex = regIndex;
				}

				if (i == 0 && mainMenuGameScroll == 0)
				{
					mainStrArray[strIndex].setFontColor(mainMenuTextColorHi);
				}
				else
				{
					mainStrArray[strIndex].setFontColor(mainMenuTextColorLo);
				}

				mainStrPosX[strIndex] = MENU_SCALE_X(xpos + nameSize);
				mainStrPosY[strIndex] = MENU_SCALE_Y(ypos);
				mainStrFontSize[strIndex] = (float) nameSize * mainSetupScaleNum / mainSetupScaleDen;
				strIndex += 1;
			}
			
			mainMenuTextColorLo[3] = 1.0f;
			mainMenuTextColorHi[3] = 1.0f;

			int hh = (mainCurTick & 0x1F) / 4;
			hh -= 4;
			if (hh < 0)
			{
				hh = -hh;
			}
			hh += 8;
			int arrowX = MENU_SCALE_X(arrayStr[7] + listLeft + halfWidth);
			array[0] = arrowX;
			array[2] = arrowX - hh;
			array[4] = arrowX + hh;
			array[6] = arrowX;
			int arrowSpan = 4 * rowStep;
			int arrowY = MENU_SCALE_Y(centerY - arrowSpan) - hh;
			array[7] = arrowY;
			array[1] = arrowY;
			array[3] = arrowY + hh;
			array[5] = arrowY + hh;

			mainGL.renderDrawPolyArray(array, 4, mainMenuIndicatorColor, 0);

			arrowY = MENU_SCALE_Y(centerY + arrowSpan) + hh;
			array[7] = arrowY;
			array[1] = arrowY;
			array[3] = arrowY - hh;
			array[5] = arrowY - hh;

			mainGL.renderDrawPolyArray(array, 4, mainMenuIndicatorColor, 0);

			temp.bottom = centerY - 20;
			if (mainSetupSmall)
			{
				temp.left = nameWidth * 12 / 8 + listLeft;
			}
			else
			{
				temp.left = nameWidth * 11 / 8 + listLeft;
			}
			temp.top = temp.bottom - 64;
			temp.right = temp.left + 64;

			lastunscaled.copyRect(temp);
			mainDoSpring(MAIN_MENU_GAME_UP, temp);
			MENU_SCALE_RECT(rect,temp);
			mainMenuRects[MAIN_MENU_GAME_UP].copyRect(temp);
			if (!mainApp.touchUI && !mainSetupSmall)
			{
				mainDraw2DImage(MAIN_MENU_GAME_UP, rect, null, false);
			}
			temp.copyRect(lastunscaled);

			temp.top = centerY + 22;
			temp.bottom = temp.top + 64;
			lastunscaled.copyRect(temp);
			mainDoSpring(MAIN_MENU_GAME_DOWN, temp);
			MENU_SCALE_RECT(rect,temp);
			mainMenuRects[MAIN_MENU_GAME_DOWN].copyRect(temp);
			if (!mainApp.touchUI && !mainSetupSmall)
			{
				mainDraw2DImage(MAIN_MENU_GAME_DOWN, rect, null, false);
			}
			temp.copyRect(lastunscaled);

			if (isScaleSmall)
			{
				mainAnchorX = bounds.left;
				mainAnchorY = bounds.bottom;
			}
			
			if (isScaleSmall)
			{
				mainAnchorX = bounds.left;
				mainAnchorY = bounds.bottom;
			}

			int lettersShift;
			if (mainSetupSmall && mainSetupPortrait)
			{
				lettersShift = -218;
			}
			else if (mainSetupSmall && !mainSetupPortrait)
			{
				lettersShift = 200;
			}
			else
			{
				lettersShift = xShift;
			}

			int halfHeight = interiorHeight / 2;
			temp.top = centerY + halfHeight + 39;
			int lettersLeft = listLeft - halfWidth - 64 - rowGap - lettersShift;
			temp.left = lettersLeft - 26;

			if (isScaleSmall)
			{
				temp.bottom = bounds.bottom - 12;
				temp.left = bounds.left + 12;
				if (bounds.height() < 380)
				{
					temp.top = temp.bottom - 256;
					temp.right = temp.left + 256;
				}
				else
				{
					temp.top = temp.bottom - 320;
					temp.right = temp.left + 320;
				}
			}
			else if (mainSetupSmall && mainSetupPortrait)
			{
				temp.top += rowGap * 2;
				temp.bottom = temp.top + 96;
				temp.right = temp.left + 96 * 8;
			}
			else if (mainSetupSmall && !mainSetupPortrait)
			{
				temp.bottom = temp.top + 112;
				temp.right = temp.left + 112 * 8;
			}
			else
			{
				temp.bottom = temp.top + 64;
				temp.right = temp.left + 64 * 8;
			}
			MENU_SCALE_RECT(rect,temp);
			mainMenuRects[MAIN_MENU_GAME_LETTERS].copyRect(temp);

			if (mainApp.app != 1)
			{
				mainDrawAlphabet(rect, mainMenuGameLetters[0], selectedRegIndex);
			}

			if (isScaleSmall)
			{
				if ((!mainSetupSmall && !mainSetupSuper) || mainSetupPortrait)
				{
					if (mainSetupSuper)
					{
						temp.top -= 96;
						temp.left = temp.right + 64;
					}
					else
					{
						temp.top = temp.top + 18;
						temp.left = temp.right + 18;
					}
				}
				else
				{
					mainAnchorX = bounds.left;
					mainAnchorY = bounds.top;
					if (mainSetupSuper)
					{
						temp.top = bounds.top + 224;
					}
					else
					{
						temp.top = bounds.top + 24;
					}

					temp.left = bounds.left + 24;
				}
			}
			else
			{
				temp.top = centerY - halfHeight - 20;
				lettersLeft -= 28;
				temp.left = lettersLeft;
				if (mainSetupSmall && mainSetupPortrait)
				{
					temp.top += 550;
					temp.left += 268;
				}
				else if (mainSetupSmall && !mainSetupPortrait)
				{
					temp.top -= 120;
					temp.left += 14;
				}
			}
			
			temp.bottom = temp.top + 256;
			temp.right = temp.left + 256;
			MENU_SCALE_RECT(rect,temp);

			if (!isHuge)
			{
				akaX = rect.left;
				akaY = nameSize * 4 / 5 + rect.top;
				if (mainSetupSuper)
				{
					akaFont = mainSetupWidth * 18.0f / 640.0f;
					if (akaFont > 18.0f)
					{
						akaFont = 18.0f;
					}
					akaSize = 18;
				}
				else if (isScaleSmall)
				{
					akaFont = 14.0f;
					akaSize = 14;
				}
				else
				{
					akaFont = mainSetupScaleNum * 18.0f / mainSetupScaleDen;
					akaSize = 18;
				}
			}
			
			int textSize;
			if (mainSetupSuper)
			{
				textSize = 20;
			}
			else if (mainSetupSmall)
			{
				textSize = 24;
			}
			else
			{
				textSize = 18;
			}

			if (mainSetupSuper && mainSetupPortrait)
			{
				temp.top -= 64;
				temp.left -= 352;
			}
			else if (mainSetupSuper)
			{
				temp.top -= 200;
			}
			else if (isScaleSmall)
			{
				// position stays where the letters put it
			}
			else if (isHuge)
			{
				if (mainSetupSmall && mainSetupPortrait)
				{
					temp.top -= 640;
				}
				else if (mainSetupSmall && !mainSetupPortrait)
				{
					temp.top -= 40;
				}
				else
				{
					temp.top += 220;
				}
			}
			else
			{
				if (mainSetupSmall && mainSetupPortrait)
				{
					temp.left -= 260;
				}
				else if (mainSetupSmall && !mainSetupPortrait)
				{
					temp.top += 300;
				}
				else
				{
					temp.top += 220;
				}
			}

			temp.right = temp.left + textSize * 120 / 10;
			temp.bottom = temp.top + textSize * 63 / 10;

			MENU_SCALE_RECT(rect,temp);
			mainMenuRects[MAIN_MENU_GAME_STATS].copyRect(temp);
			statsX = rect.left;
			statsY = rect.top + MENU_SCALE_SIZE(textSize);
			if (mainSetupSmall)
			{
				textSize = MENU_SCALE_SIZE(textSize);
				statsFont = textSize;
			}
			else
			{
				statsFont = (float) textSize * mainSetupScaleNum / mainSetupScaleDen;
			}
			statsSize = textSize;

			if (mainSetupGameScrollOn)
			{
				int trackX = listLeft + nameWidth * 11 / 8;
				temp.top = centerY - trackLength / 2;
				temp.bottom = temp.top + trackLength;
				temp.left = trackX + 124;
				temp.right = trackX + 132;
				MENU_SCALE_RECT(rect,temp);
				mainMenuRects[MAIN_MENU_GAME_SCROLL].copyRect(temp);
				mainDraw2DImage(MAIN_MENU_GAME_SCROLL, rect, null, false);

				temp.top = centerY - thumbOffset - 32;
				temp.bottom = temp.top + 64;
				temp.left = trackX + 96;
				temp.right = temp.left + 64;
				MENU_SCALE_RECT(rect,temp);
				mainMenuRects[MAIN_MENU_GAME_THUMB].copyRect(temp);
				mainDraw2DImage(MAIN_MENU_GAME_THUMB, rect, null, false);
			}

			rulesTop = firstRow;
			rulesBottom = lastRow;
			rulesHeight = trackLength;
		}

		int panelMargin = 13;

		if (!mainSetupOmitCardBacks && mainMenuSelection == MAIN_MENU_CARD_BACKS)
		{
			int backsWidth = !mainSetupPortrait ? 781 : 313;
			temp.top = temp.bottom + 21;
			temp.bottom = temp.top + 154;
			int halfBacks = backsWidth / 2;
			temp.left = bounds.centerX() - halfBacks - 13;
			temp.right = temp.left + backsWidth + 26;
			int panelBottom = temp.bottom;
			MENU_SCALE_RECT(rect,temp);
			mainDrawMenuRect(rect);

			temp.top = (temp.bottom + temp.top) / 2 - 64;
			temp.bottom = temp.top + 128;
			temp.left = (temp.right + temp.left) / 2 - halfBacks;
			temp.right = temp.left + 91;

			int curBack = engineGameCurBack == 0 ? MAIN_MENU_BACK_AIR
					: engineGameCurBack == 1 ? MAIN_MENU_BACK_FIRE
					: engineGameCurBack == 2 ? MAIN_MENU_BACK_WATER : -1;
			for (int k = MAIN_MENU_BACK_AIR; k < MAIN_MENU_BACK_AIR + 3; k++)
			{
				MENU_SCALE_RECT(rect,temp);
				mainMenuRects[k].copyRect(temp);
				if (k == curBack)
				{
					mainDraw2DImage(k, rect, null, false);
				}
				else
				{
					mainDraw2DImage(k, rect, mainColorDimIcon, false);
				}
				temp.left += 111;
				temp.right += 111;
			}
			temp.right -= 111;

			if (mainSetupPortrait)
			{
				panelBottom += 21;
				temp.top = panelBottom;
				temp.bottom = temp.top + 154;
				temp.left = bounds.centerX() - 217;
				temp.right = temp.left + 434;
				panelBottom = temp.bottom;
				MENU_SCALE_RECT(rect,temp);
				mainDrawMenuRect(rect);
				temp.top = (temp.bottom + temp.top) / 2 - 64;
				temp.bottom = temp.top + 128;
				temp.left = (temp.right + temp.left) / 2 - 204;
				temp.right = temp.left + 128;
			}
			else
			{
				temp.bottom = temp.top + 128;
				temp.left = temp.right + 60;
				temp.right = temp.left + 128;
			}
			menuBottom = panelBottom;

			int curFront = engineGameCurFront == 0 ? MAIN_MENU_FRONT_NORMAL
					: engineGameCurFront == 1 ? MAIN_MENU_FRONT_LARGE
					: engineGameCurFront == 2 ? MAIN_MENU_FRONT_BIGGER : -1;
			for (int k = MAIN_MENU_FRONT_NORMAL; k < MAIN_MENU_FRONT_NORMAL + 3; k++)
			{
				MENU_SCALE_RECT(rect,temp);
				mainMenuRects[k].copyRect(temp);
				if (k == curFront)
				{
					mainDraw2DImage(k, rect, null, false);
				}
				else
				{
					mainDraw2DImage(k, rect, mainColorDimIcon, false);
				}
				temp.left += 140;
				temp.right += 140;
			}

			boolean twoColumns = !(useBorder && mainSetupPortrait);
			int boxSize, textGap, rowInset, boxShift, fontSize, rowHeight;
			if (mainSetupSmall)
			{
				boxSize = 72;
				textGap = 6;
				rowInset = -24;
				boxShift = 24;
				fontSize = 36;
				rowHeight = 96;
			}
			else if (mainSetupSuper)
			{
				boxSize = 48;
				textGap = 8;
				rowInset = 0;
				boxShift = 16;
				fontSize = 36;
				rowHeight = 64;
			}
			else
			{
				boxSize = 48;
				textGap = 4;
				rowInset = -16;
				boxShift = 16;
				fontSize = 24;
				rowHeight = 64;
			}

			int firstColumnCount = twoColumns ? 3 : 5;
			int panelHeight = (mainSetupLimitedOptions && !twoColumns ? (firstColumnCount - 1) * (rowHeight + rowInset) : (rowHeight + rowInset) * firstColumnCount) - rowInset;

			int maxWidth = 0;
			for (int k = 0; k < 5; k++)
			{
				if (!(mainSetupLimitedOptions && k == 3))
				{
					if (mainStrArray[strIndex + k] == null)
					{
						mainStrArray[strIndex + k] = new myString(mainGL.renderGL, mainStrings.getString(appStrings.APP_STR_ANIM_HEADING + k), fontSize);
					}
					else
					{
						mainStrArray[strIndex + k].setFontSize(fontSize);
					}
					int width = mainStrArray[strIndex + k].getWidth(false);
					if (width > maxWidth)
					{
						maxWidth = width;
					}
				}
			}

			int columnWidth = maxWidth + (boxSize + textGap);
			int panelWidth = twoColumns ? columnWidth * 2 + 64 : columnWidth;
			int boxPad = boxShift * 6 / 8;
			int margin = 13 - boxPad;
			temp.top = menuBottom + 21;
			temp.bottom = temp.top + panelHeight + margin + margin;
			int halfPanel = panelWidth / 2;
			temp.left = bounds.centerX() - halfPanel - margin;
			temp.right = temp.left + panelWidth + margin + margin;
			panelMargin = margin + boxPad;
			MENU_SCALE_RECT(rect,temp);
			mainDrawMenuRect(rect);

			temp.top = (temp.bottom + temp.top) / 2 - panelHeight / 2;
			temp.bottom = temp.top + rowHeight;
			temp.left = (temp.right + temp.left) / 2 - halfPanel;
			temp.right = temp.left + boxSize;

			for (int k = 0; k < 5; k++)
			{
				if (twoColumns && k == firstColumnCount)
				{
					temp.left += columnWidth + 64;
					temp.right += columnWidth + 64;
					int columnShift = (rowHeight + rowInset) * (firstColumnCount - 1);
					temp.top -= columnShift;
					temp.bottom -= columnShift;
				}
				temp.left -= boxShift;
				MENU_SCALE_RECT(rect,temp);
				temp.left += boxShift;
				mainMenuRects[MAIN_MENU_ANIMATE_HEADING + k].copyRect(temp);
				mainMenuRects[MAIN_MENU_ANIMATE_HEADING + k].right = mainMenuRects[MAIN_MENU_ANIMATE_HEADING + k].left + columnWidth;
				mainMenuRects[MAIN_MENU_ANIMATE_HEADING + k].top -= rowInset / 2;
				mainMenuRects[MAIN_MENU_ANIMATE_HEADING + k].bottom += rowInset / 2;

				if (mainSetupLimitedOptions && k == 3)
				{
					if (mainStrArray[strIndex] != null)
					{
						mainStrArray[strIndex].dispose();
						mainStrArray[strIndex] = null;
					}
				}
				else
				{
					if (mainStrArray[strIndex] == null)
					{
						mainStrArray[strIndex] = new myString(mainGL.renderGL, mainStrings.getString(appStrings.APP_STR_ANIM_HEADING + k), fontSize, mainMenuTextColorHi);
					}
					if (k > 0)
					{
						if (mainGameInstance.gameGetAnimationOn(k - 1))
						{
							mainDraw2DImage(MAIN_MENU_PREF_CHECK_ON, rect, null, false);
						}
						else
						{
							mainDraw2DImage(MAIN_MENU_PREF_CHECK_OFF, rect, null, false);
						}
					}
					int textX;
					if (twoColumns && k == 0)
					{
						textX = (bounds.width() - mainStrArray[strIndex].getWidth(false)) / 2;
					}
					else
					{
						textX = temp.right + textGap;
					}
					int textY = (temp.bottom + temp.top) / 2 + fontSize / 3;
					mainStrPosX[strIndex] = MENU_SCALE_X(textX);
					mainStrPosY[strIndex] = MENU_SCALE_Y(textY);
					mainStrFontSize[strIndex] = (float) fontSize * mainSetupScaleNum / mainSetupScaleDen;
					temp.top += rowHeight + rowInset;
					temp.bottom += rowHeight + rowInset;
				}
				strIndex++;
			}
		}

		int rulesFontSize = 18;

		if (mainMenuSelection == MAIN_MENU_PREFS || (mainSetupOmitCardBacks && mainMenuSelection == MAIN_MENU_CARD_BACKS))
		{
			int panelBottom;
			if (!mainSetupOmitCardBacks)
			{
				panelBottom = temp.bottom;
				for (int k = 0; k < 5; k++)
				{
					if (mainStrArray[strIndex] != null)
					{
						mainStrArray[strIndex].dispose();
						mainStrArray[strIndex] = null;
					}
					strIndex++;
				}
			}
			else
			{
				int maxWidth = 0;
				for (int k = 0; k < 5; k++)
				{
					if (!mainSetupLimitedOptions || k != 3)
					{
						if (mainStrArray[strIndex + k] == null)
						{
							mainStrArray[strIndex + k] = new myString(mainGL.renderGL, mainStrings.getString(appStrings.APP_STR_ANIM_HEADING + k), 18, mainMenuTextColorHi);
						}
						else
						{
							mainStrArray[strIndex + k].setFontSize(18);
						}
						int width = mainStrArray[strIndex + k].getWidth(false);
						if (width > maxWidth)
						{
							maxWidth = width;
						}
					}
				}
				int textOffset = maxWidth + 32;
				int playWidth = mainPlayBounds.width();
				// card picture size follows the shape of the play area
				int cardSize = ((playWidth > 800 ? playWidth + (playWidth - 800) : playWidth) * 1000 / mainPlayBounds.height() - 1333) * 32 / 167 + 96;
				if (cardSize < 96)
				{
					cardSize = 96;
				}
				else if (cardSize > 128)
				{
					cardSize = 128;
				}
				int backWidth = (cardSize * 140 + 98) / 196;
				int backStep = backWidth + 20;
				int panelWidth = backStep * 3 + 30 + textOffset + (cardSize * 3 + 66);
				temp.top = temp.bottom + 21;
				if (cardSize < 112)
				{
					temp.bottom = temp.top + 112 + panelMargin + panelMargin;
				}
				else
				{
					temp.bottom = temp.top + cardSize + panelMargin + panelMargin;
				}
				int halfPanel = panelWidth / 2;
				temp.left = bounds.centerX() - halfPanel;
				temp.right = temp.left + panelWidth + panelMargin + panelMargin;
				panelBottom = temp.bottom;
				MENU_SCALE_RECT(rect,temp);
				mainDrawMenuRect(rect);

				temp.top = (temp.bottom + temp.top) / 2 - cardSize / 2;
				temp.bottom = temp.top + cardSize;
				temp.left = (temp.right + temp.left) / 2 - halfPanel;
				temp.right = temp.left + backWidth;
				int rowTop = temp.top;

				int curBack = engineGameCurBack == 0 ? MAIN_MENU_BACK_AIR
						: engineGameCurBack == 1 ? MAIN_MENU_BACK_FIRE
						: engineGameCurBack == 2 ? MAIN_MENU_BACK_WATER : -1;
				for (int k = MAIN_MENU_BACK_AIR; k < MAIN_MENU_BACK_AIR + 3; k++)
				{
					MENU_SCALE_RECT(rect,temp);
					mainMenuRects[k].copyRect(temp);
					if (k == curBack)
					{
						mainDraw2DImage(k, rect, null, false);
					}
					else
					{
						mainDraw2DImage(k, rect, mainColorDimIcon, false);
					}
					temp.left += backStep;
					temp.right += backStep;
				}

				int checkLeft = temp.left;
				int textX = checkLeft + 50;
				int cardPad = (112 - cardSize) / 2;
				int textY = temp.top + 13 - cardPad;
				for (int k = 0; k < 5; k++)
				{
					if (!mainSetupLimitedOptions || k != 3)
					{
						temp.bottom = textY + 10;
						temp.right = checkLeft + 49;
						temp.top = temp.bottom - 32;
						temp.left = temp.right - 32;
						MENU_SCALE_RECT(rect,temp);
						mainMenuRects[MAIN_MENU_ANIMATE_HEADING + k].copyRect(temp);
						mainMenuRects[MAIN_MENU_ANIMATE_HEADING + k].right += maxWidth + 8;
						mainMenuRects[MAIN_MENU_ANIMATE_HEADING + k].top += 4;
						mainMenuRects[MAIN_MENU_ANIMATE_HEADING + k].offset(0, -4);
						if (k > 0)
						{
							if (mainGameInstance.gameGetAnimationOn(k - 1))
							{
								mainDraw2DImage(MAIN_MENU_HELP_CHECK_ON, rect, null, false);
							}
							else
							{
								mainDraw2DImage(MAIN_MENU_HELP_CHECK_OFF, rect, null, false);
							}
						}
						mainStrPosX[strIndex] = MENU_SCALE_X(textX);
						mainStrPosY[strIndex] = MENU_SCALE_Y(textY);
						mainStrFontSize[strIndex] = (float) 18 * mainSetupScaleNum / mainSetupScaleDen;
						textY += 25;
					}
					strIndex++;
				}

				rulesTop = rowTop - cardPad;
				temp.top = rulesTop - 8 + (128 - cardSize) / 2;
				temp.bottom = temp.top + cardSize;
				temp.left = temp.right + maxWidth + 50;
				temp.right = temp.left + cardSize;

				int curFront = engineGameCurFront == 0 ? MAIN_MENU_FRONT_NORMAL
						: engineGameCurFront == 1 ? MAIN_MENU_FRONT_LARGE
						: engineGameCurFront == 2 ? MAIN_MENU_FRONT_BIGGER : -1;
				for (int k = MAIN_MENU_FRONT_NORMAL; k < MAIN_MENU_FRONT_NORMAL + 3; k++)
				{
					MENU_SCALE_RECT(rect,temp);
					mainMenuRects[k].copyRect(temp);
					if (k == curFront)
					{
						mainDraw2DImage(k, rect, null, false);
					}
					else
					{
						mainDraw2DImage(k, rect, mainColorDimIcon, false);
					}
					temp.left += cardSize + 8;
					temp.right += cardSize + 8;
				}
			}

			boolean twoColumns = !(useBorder && (mainSetupPortrait || mainSetupLimitedOptions));
			int boxSize, textGap, rowInset, boxShift, rowHeight, fontSize;
			if (mainSetupSmall)
			{
				boxSize = 72;
				textGap = 6;
				rowInset = -24;
				boxShift = 24;
				rowHeight = 96;
				fontSize = 36;
			}
			else if (mainSetupOmitCardBacks)
			{
				boxSize = 36;
				textGap = 3;
				rowInset = -12;
				boxShift = 12;
				rowHeight = 48;
				fontSize = 18;
			}
			else if (!mainSetupSuper)
			{
				boxSize = 48;
				textGap = 4;
				rowInset = -16;
				boxShift = 16;
				rowHeight = 64;
				fontSize = 24;
			}
			else if (!mainSetupPortrait)
			{
				boxSize = 48;
				textGap = 6;
				rowInset = -8;
				boxShift = 16;
				rowHeight = 64;
				fontSize = 28;
			}
			else
			{
				boxSize = 48;
				textGap = 8;
				rowInset = 0;
				boxShift = 16;
				rowHeight = 64;
				fontSize = 36;
			}

			int firstColumnCount;
			if (twoColumns)
			{
				firstColumnCount = 5;
			}
			else if (!mainApp.touchUI && !mainSetupSmall)
			{
				firstColumnCount = 10;
			}
			else
			{
				firstColumnCount = 9;
			}

			int rowCount;
			if (mainSetupLimitedOptions)
			{
				if (!mainApp.touchUI && !mainSetupSmall)
				{
					rowCount = 5;
				}
				else
				{
					rowCount = 4;
				}
				if (twoColumns)
				{
					rowCount--;
				}
			}
			else
			{
				rowCount = firstColumnCount;
			}

			int rowStep = rowHeight + rowInset;
			int columnShift = rowCount * rowStep;
			int panelHeight = columnShift - rowInset;
			int maxLeft = 0;
			int maxRight = 0;

			for (int k = 0; k < 10; k++)
			{
				if ((mainSetupLimitedOptions && k != 0 && k != 6 && k != 5 && k != 9 && k != 8)
						|| ((mainApp.touchUI || mainSetupSmall) && k == 8))
				{
					if (mainStrArray[strIndex + k] != null)
					{
						mainStrArray[strIndex + k].dispose();
						mainStrArray[strIndex + k] = null;
					}
				}
				else
				{
					String label;
					if (mainSetupLimitedOptions && k == 0)
					{
						label = mainStrings.getString(appStrings.APP_STR_OPTS_NOVICE_MODE);
					}
					else if (mainSetupSmall && twoColumns)
					{
						label = mainStrings.getString(appStrings.APP_STR_OPTS_SHORT_RELAX_RULES + k);
					}
					else
					{
						label = mainStrings.getString(appStrings.APP_STR_OPTS_RELAX_RULES + k);
					}

					if (mainStrArray[strIndex + k] == null)
					{
						mainStrArray[strIndex + k] = new myString(mainGL.renderGL, label, fontSize, mainMenuTextColorHi);
					}
					else
					{
						mainStrArray[strIndex + k].setFontSize(fontSize);
						mainStrArray[strIndex + k].setString(label);
					}

					int width = mainStrArray[strIndex + k].getWidth(false);
					if (k < firstColumnCount)
					{
						if (width > maxLeft)
						{
							maxLeft = width;
						}
					}
					else if (width > maxRight)
					{
						maxRight = width;
					}
				}
			}

			int leftWidth = maxLeft + boxSize + textGap;
			int rightWidth = maxRight + boxSize + textGap;
			int panelWidth = twoColumns ? rightWidth + leftWidth + 64 : leftWidth;
			int boxPad = boxShift * 6 / 8;
			int margin = panelMargin - boxPad;
			temp.top = panelBottom + 21;
			temp.bottom = temp.top + panelHeight + margin + margin;
			int halfPanel = panelWidth / 2;
			temp.left = bounds.centerX() - halfPanel - margin;
			temp.right = temp.left + panelWidth + margin + margin;
			panelMargin = margin + boxPad;
			MENU_SCALE_RECT(rect,temp);
			mainDrawMenuRect(rect);
			int prefsBottom = temp.bottom;

			temp.top = (temp.bottom + temp.top) / 2 - panelHeight / 2;
			temp.bottom = temp.top + rowHeight;
			temp.left = (temp.right + temp.left) / 2 - halfPanel;
			temp.right = temp.left + boxSize;

			for (int k = 0; k < 10; k++)
			{
				if (twoColumns && k == firstColumnCount)
				{
					temp.left += leftWidth + 64;
					temp.right += leftWidth + 64;
					if (mainSetupLimitedOptions)
					{
						temp.top -= rowStep;
						temp.bottom -= rowStep;
					}
					else
					{
						temp.top -= columnShift;
						temp.bottom -= columnShift;
					}
				}

				if ((!mainSetupLimitedOptions || k == 0 || k == 6 || k == 5 || k == 9 || k == 8)
						&& ((!mainApp.touchUI && !mainSetupSmall) || k != 8))
				{
					temp.left -= boxShift;
					MENU_SCALE_RECT(rect,temp);
					temp.left += boxShift;
					mainMenuRects[MAIN_MENU_PREF_EASY_MODE + k].copyRect(temp);
					mainMenuRects[MAIN_MENU_PREF_EASY_MODE + k].right = mainMenuRects[MAIN_MENU_PREF_EASY_MODE + k].left + leftWidth;
					mainMenuRects[MAIN_MENU_PREF_EASY_MODE + k].top -= rowInset / 2;
					mainMenuRects[MAIN_MENU_PREF_EASY_MODE + k].bottom += rowInset / 2;
					if (mainGameInstance.gameGetPreference(k))
					{
						mainDraw2DImage(MAIN_MENU_PREF_CHECK_ON, rect, null, false);
					}
					else
					{
						mainDraw2DImage(MAIN_MENU_PREF_CHECK_OFF, rect, null, false);
					}
					int textX = temp.right + textGap;
					int textY = (temp.bottom + temp.top) / 2 + fontSize / 3;
					mainStrPosX[strIndex] = MENU_SCALE_X(textX);
					mainStrPosY[strIndex] = MENU_SCALE_Y(textY);
					mainStrFontSize[strIndex] = (float) fontSize * mainSetupScaleNum / mainSetupScaleDen;
					temp.top += rowStep;
					temp.bottom += rowStep;
				}
				strIndex++;
			}

			if (mainSetupLimitedOptions)
			{
				mainAnchorX = bounds.left;
				mainAnchorY = bounds.bottom;
				int textSize;
				if (mainSetupSuper)
				{
					textSize = MENU_UNSCALE_SIZE(18);
				}
				else if (mainSetupSmall)
				{
					textSize = 24;
				}
				else
				{
					textSize = 18;
				}
				if (mainSetupiPadRetina)
				{
					textSize = textSize * 7 / 4;
				}
				temp.left = bounds.left + panelMargin;
				temp.top = bounds.bottom - panelMargin - textSize * 5 / 4 * 7;
				temp.top += textSize * 38 / 10;
				temp.right = temp.left + textSize * 255 / 10;
				temp.bottom = temp.top + textSize * 50 / 10;
				MENU_SCALE_RECT(rect,temp);
				mainMenuRects[MAIN_MENU_GAME_STATS].copyRect(temp);
				statsX = rect.left;
				statsY = rect.top + MENU_SCALE_SIZE(textSize);
				if (mainSetupSmall)
				{
					textSize = MENU_SCALE_SIZE(textSize);
					statsFont = textSize;
				}
				else
				{
					statsFont = (float) textSize * mainSetupScaleNum / mainSetupScaleDen;
				}
				mainAnchorX = bounds.centerX();
				statsSize = textSize;
				statsWide = true;
			}
			menuBottom = prefsBottom;
		}

		if (mainMenuSelection == MAIN_MENU_MONITOR)
		{
			int maxWidth = 0;
			for (int k = 0; k < 2; k++)
			{
				if (mainStrArray[strIndex + k] == null)
				{
					mainStrArray[strIndex + k] = new myString(mainGL.renderGL, mainStrings.getString(appStrings.APP_STR_FULL_SCREEN_OFF + k), 24, mainMenuTextColorHi);
				}
				else
				{
					mainStrArray[strIndex + k].setFontSize(24);
				}
				int width = mainStrArray[strIndex + k].getWidth(false) + 4;
				if (width > maxWidth)
				{
					maxWidth = width;
				}
			}
			int panelWidth = 178 + maxWidth;
			temp.top = temp.bottom + 21;
			temp.bottom = temp.top + 128 + panelMargin + panelMargin;
			int halfPanel = panelWidth / 2;
			temp.left = bounds.centerX() - halfPanel - panelMargin;
			temp.right = temp.left + panelWidth + panelMargin + panelMargin;
			int curScreen = mainSystemProcs.procFullScreen(0) ? MAIN_MENU_SCREEN_FULL_OFF + 1 : MAIN_MENU_SCREEN_FULL_OFF;
			for (int k = MAIN_MENU_SCREEN_FULL_OFF; k < MAIN_MENU_SCREEN_FULL_OFF + 2; k++)
			{
				lastunscaled.copyRect(temp);
				MENU_SCALE_RECT(rect,temp);
				mainDrawMenuRect(rect);
				temp.top = (temp.bottom + temp.top) / 2 - 64;
				temp.bottom = temp.top + 128;
				temp.left = (temp.right + temp.left) / 2 - halfPanel;
				temp.right = temp.left + panelWidth;
				MENU_SCALE_RECT(rect,temp);
				mainMenuRects[k].copyRect(temp);
				temp.top = (temp.bottom + temp.top) / 2 - 64;
				temp.bottom = temp.top + 128;
				temp.left = (temp.right + temp.left) / 2 - halfPanel;
				temp.right = temp.left + 128;
				MENU_SCALE_RECT(rect,temp);
				if (k == curScreen)
				{
					mainDraw2DImage(k, rect, null, false);
				}
				else
				{
					mainDraw2DImage(k, rect, mainColorDimIcon, false);
				}
				int textX = temp.right + 50;
				int textY = (temp.bottom + temp.top) / 2;
				mainStrPosX[strIndex] = MENU_SCALE_X(textX);
				mainStrPosY[strIndex] = MENU_SCALE_Y(textY);
				mainStrFontSize[strIndex] = (float) 24 * mainSetupScaleNum / mainSetupScaleDen;
				temp.copyRect(lastunscaled);
				temp.top += 128 + panelMargin + panelMargin + 21;
				temp.bottom += 128 + panelMargin + panelMargin + 21;
				strIndex++;
			}
		}

		int barWidth = 0;

		if (mainMenuSelection == MAIN_MENU_HELP)
		{
			if (!mainSetupOmitHelpModes)
			{
				int panelBottom;
				if (isBig)
				{
					panelBottom = temp.bottom;
					mainAnchorX = bounds.left;
					temp.top = bounds.top + mainSetupSizeBigMargin;
					temp.left = bounds.left + mainSetupSizeBigMargin;
					temp.bottom = temp.top + 64;
					temp.right = temp.left + 64;
				}
				else
				{
					temp.top = temp.bottom + 21;
					temp.bottom = temp.top + 64 + panelMargin + panelMargin;
					temp.left = bounds.centerX() - 112 - panelMargin;
					temp.right = temp.left + 224 + panelMargin + panelMargin;
					MENU_SCALE_RECT(rect,temp);
					mainDrawMenuRect(rect);
					panelBottom = temp.bottom;
					temp.top = (temp.bottom + temp.top) / 2 - 32;
					temp.bottom = temp.top + 64;
					temp.left = (temp.right + temp.left) / 2 - 112;
					temp.right = temp.left + 64;
				}
				menuBottom = panelBottom;

				int helpTopic = mainMenuHelpTopic;
				for (int j = MAIN_MENU_HELP_TEXT; j < MAIN_MENU_HELP_TEXT + 3; j++)
				{
					lastunscaled.copyRect(temp);
					mainDoSpring(j, temp);
					MENU_SCALE_RECT(rect,temp);
					mainMenuRects[j].copyRect(temp);
					if (j == helpTopic)
					{
						mainDraw2DImage(j, rect, null, false);
					}
					else
					{
						mainDraw2DImage(j, rect, mainColorDimIcon, false);
					}
					temp.copyRect(lastunscaled);
					temp.left += 80;
					temp.right += 80;
				}

				if (isBig)
				{
					mainAnchorX = bounds.centerX();
					temp.bottom = bounds.top + mainSetupSizeBigMargin + mainSetupSizeBigIcon;
				}
			}
			else if (mainApp.app != 3 && mainApp.app != 2)
			{
				lastunscaled.copyRect(temp);
				int helpIconSize = mainSetupSizeSmallIcon;

				if ((!mainSetupMicro && bounds.width() < 384) || bounds.width() < 256)
				{
					mainAnchorX = bounds.right;
					temp.top = bounds.top + mainSetupSizeBigMargin + helpIconSize + mainSetupSizeBigMargin;
					temp.right = bounds.right - mainSetupSizeBigMargin;
					temp.bottom = temp.top + helpIconSize;
					temp.left = temp.right - helpIconSize;
				}
				else
				{
					mainAnchorX = bounds.left;
					temp.top = bounds.top + mainSetupSizeBigMargin;
					temp.left = bounds.left + mainSetupSizeBigMargin;
					temp.bottom = temp.top + helpIconSize;
					temp.right = temp.left + helpIconSize;
				}

				mainDoSpring(MAIN_MENU_HELP_VIEW, temp);
				MENU_SCALE_RECT(rect,temp);
				mainMenuRects[MAIN_MENU_HELP_VIEW].copyRect(temp);
				mainDraw2DImage(MAIN_MENU_HELP_VIEW, rect, null, false);
				temp.copyRect(lastunscaled);

				mainAnchorX = bounds.centerX();
			}

			int rsBorder, rsScrollBar, rsMargin;

			if (mainSetupOmitScrollbar)
			{
				rsBorder = 4;
				rsScrollBar = 20;
				rsMargin = 6;
			}
			else
			{
				rsBorder = 8;
				rsScrollBar = 40;
				rsMargin = 12;
			}

			rulesTop = MENU_SCALE_Y(temp.bottom + 21) + 10;
			rulesBottom = bounds.bottom - rsMargin;
			rulesHeight = rulesBottom - rulesTop - rsScrollBar;
			mainRuleScrollRange = mainRuleHeight - rulesHeight - rsScrollBar;

			if (mainRuleScrollRange < 0)
			{
				mainRuleScrollRange = 0;
			}
			barWidth = rsBorder;
		}

		if (mainMenuSelection == MAIN_MENU_HELP && mainMenuHelpTopic == MAIN_MENU_HELP_TEXT && mainMouseWheel != 0)
		{
			if (mainMouseWheel < 0)
			{
				if (mainMouseWheel < 0) mainMouseWheel++;
				mainRuleScrollPos -= 21;
				if (mainRuleScrollPos < 0)
				{
					mainRuleScrollPos = 0;
				}
			}
			else if (mainMouseWheel > 0)
			{
				if (mainMouseWheel > 0) mainMouseWheel--;
				mainRuleScrollPos += 21;
				if (mainRuleScrollPos > mainRuleScrollRange)
				{
					mainRuleScrollPos = mainRuleScrollRange;
				}
			}
		}

		if (!mainSetupOmitScrollbar)
		{
			if (mainMenuTrackIndex  == MAIN_MENU_HELP_THUMB)
			{
				int myLoc = mainMouseY - mainMenuTrackOffY;
				mainRuleScrollPos = ((myLoc - rulesTop) * mainRuleScrollRange + (rulesHeight / 2)) / rulesHeight;
				if (mainRuleScrollPos < 0)
				{
					mainRuleScrollPos = 0;
				}
				if (mainRuleScrollPos > mainRuleScrollRange)
				{
					mainRuleScrollPos = mainRuleScrollRange;
				}
			}
		}

		int nCycles = mainCurTick - mainPrevTick;
		if (nCycles > 2)
			nCycles = 2;
		
		if (mainMenuTrackIndex  == MAIN_MENU_HELP_CONTENT && nCycles > 0)
		{
			int dragged = (mainMenuTrackOffY - mainMouseY) * mainMenuTrackResist / 10000;
			mainMenuTrackOffY = mainMouseY;
			mainRuleScrollPos += dragged;
			if (dragged != 0)
			{
				mainMenuTrackFade = 0x14000;
			}
			mainMenuTrackVelocity = (mainMenuTrackVelocity + dragged) / 2;
		}
		while (nCycles-- > 0)
		{
			if (mainRuleScrollPos >= 0 && mainRuleScrollPos <= mainRuleScrollRange)
			{
				mainMenuTrackResist = 10000;
			}
			else
				mainMenuTrackResist = mainMenuTrackResist * 97 / 100;
			int speed = mainMenuTrackVelocity * mainMenuTrackResist / 10000;
			mainMenuTrackVelocity = speed;
			if (mainRuleScrollPos < 0)
			{
				int rebound = mainMenuTrackRebound * 105 / 100;
				if (rebound > mainMenuTrackRebound)
				{
					mainMenuTrackRebound = rebound;
				}
				else
				{
					mainMenuTrackRebound++;
				}
				mainRuleScrollPos += mainMenuTrackRebound;
				if (mainRuleScrollPos >= 0)
				{
					mainRuleScrollPos = 0;
					mainMenuTrackRebound = 0;
				}
				mainMenuTrackFade = 0x14000;
			}
			else if (mainRuleScrollPos > mainRuleScrollRange)
			{
				int rebound = mainMenuTrackRebound * 105 / 100;
				if (rebound < mainMenuTrackRebound)
				{
					mainMenuTrackRebound = rebound;
				}
				else
				{
					mainMenuTrackRebound--;
				}
				mainRuleScrollPos += mainMenuTrackRebound;
				if (mainRuleScrollPos <= mainRuleScrollRange)
				{
					mainRuleScrollPos = mainRuleScrollRange;
					mainMenuTrackRebound = 0;
				}
				mainMenuTrackFade = 0x14000;
			}
			else
			{
				mainMenuTrackRebound = 0;
			}

			if (speed != 0 && mainMenuTrackIndex  < 0)
			{
				mainRuleScrollPos += speed;
				mainMenuTrackVelocity = speed * 97 / 100;
				mainMenuTrackFade = 0x14000;
			}
			else if (mainMenuTrackFade != 0)
			{
				if (mainMenuTrackFade > 4096)
				{
					mainMenuTrackFade -= 4096;
				}
				else
				{
					mainMenuTrackFade = 0;
				}
			}
		}

		if (mainMenuSelection == MAIN_MENU_HELP)
		{
			if (mainMenuHelpTopic == MAIN_MENU_HELP_TEXT)
			{
				temp.top = rulesTop;
				temp.left = bounds.left + 12;
				temp.bottom = rulesBottom;
				temp.right = bounds.right - 12;
				if (!mainSetupOmitScrollbar)
				{
					temp.right = temp.right - 13;
					temp.right = temp.right - 13;
					temp.right = temp.right - 26;
				}
				if (temp.width() > 1024)
				{
					temp.left = bounds.centerX() - 512;
					if (!mainSetupOmitScrollbar)
					{
						temp.left = temp.left - 13 - 13;
					}
					temp.right = temp.left + 1024;
				}
				mainMenuRects[MAIN_MENU_HELP_CONTENT].copyRect(temp);

				if (mainGLStringRules != null && 
				   (mainRuleWidth != temp.width() || 
				    mainRuleIndex  != mainGameInstance.gameGetGameIndex()))
				{
					mainGLStringRules.dispose();
					mainGLStringRules = null;
				}

				if (mainSetupSuper && temp.width() < 640)
				{
					rulesFontSize = 20;
				}
				else if (mainSetupSuper)
				{
					rulesFontSize = 24;
				}
				else if (temp.width() < 640)
				{
					rulesFontSize = 16;
				}

				if (mainGLStringRules == null)
				{
					mainRuleWidth = temp.width();
					String largeStr = mainGameInstance.newRulesForGame(-1);
					mainGLStringRules = new myString(mainGL.renderGL, largeStr, mainRuleWidth, 2048, rulesFontSize, true);
					
					mainGLStringRules.setFontColor(mainMenuTextColorHi);
					mainRuleHeight = mainGLStringRules.getHeight(false);
					mainRuleIndex  = mainGameInstance.gameGetGameIndex();
				}

				int ruleX = temp.left;
				int ruleY = temp.top + mainGLStringRules.getAscent();

				mainGLStringRules.setScrollPos(mainRuleScrollPos);
				mainGLStringRules.draw(ruleX, ruleY, 0.0f);

				if (mainGLStringRules.textNumMarks > 0)
				{
					mainMenuHelpEasyBox = true;
					int mX = temp.left + 1;
					int mY = temp.top - mainRuleScrollPos + 10;
					rectDef rectHi = lastunscaled;
					rectHi.right = (mainGLStringRules.textMarkX1) + mX;
					rectHi.bottom = (mainGLStringRules.textMarkY1) + mY;

					if (rulesFontSize <= 17)
					{
						rectHi.bottom++;
					}

					if (rulesFontSize <= 16)
					{
						rectHi.bottom++;
					}

					if (rulesFontSize <= 14)
					{
						rectHi.bottom++;
					}

					rectHi.left = rectHi.right - 32;
					rectHi.top = rectHi.bottom - 32;

					if (rectHi.bottom > temp.top + 6)
					{
						mainMenuRects[MAIN_MENU_HELP_CHECK_ON].copyRect(rectHi);
						if (mainGameInstance.gameGetPreference(0))
						{
							mainDraw2DImage(MAIN_MENU_HELP_CHECK_ON, rectHi, null, false);
						}
						else
						{
							mainDraw2DImage(MAIN_MENU_HELP_CHECK_OFF, rectHi, null, false);
						}
					}
					else
					{
						mainMenuRects[MAIN_MENU_HELP_CHECK_ON].right = 0;
						mainMenuRects[MAIN_MENU_HELP_CHECK_ON].left = 0;
					}

					if (mainGLStringRules.textNumMarks > 1)
					{
						rectHi.right = (mainGLStringRules.textMarkX2) + mX;
						rectHi.bottom = (mainGLStringRules.textMarkY2) + mY;

						if (rulesFontSize <= 17)
						{
							rectHi.bottom++;
						}

						if (rulesFontSize <= 16)
						{
							rectHi.bottom++;
						}

						if (rulesFontSize <= 14)
						{
							rectHi.bottom++;
						}

						rectHi.left = rectHi.right - 64;
						rectHi.top = rectHi.bottom - 64;

						if (rectHi.bottom > temp.top + 6)
						{
							mainMenuRects[MAIN_MENU_HELP_CHECK_OFF].copyRect(rectHi);
							if (mainGameInstance.gameGetPreference(0))
							{
								mainDraw2DImage(MAIN_MENU_HELP_CHECK_ON, rectHi, null, false);
							}
							else
							{
								mainDraw2DImage(MAIN_MENU_HELP_CHECK_OFF, rectHi, null, false);
							}
						}
						else
						{
							mainMenuRects[MAIN_MENU_HELP_CHECK_OFF].right = 0;
							mainMenuRects[MAIN_MENU_HELP_CHECK_OFF].left = 0;
						}
					}
					else
					{
						mainMenuRects[MAIN_MENU_HELP_CHECK_OFF].copyRect(mainMenuRects[MAIN_MENU_HELP_CHECK_ON]);
					}
				}

				strIndex++;

				if (mainSetupOmitScrollbar && mainRuleScrollRange > 0)
				{
					int hh = (mainCurTick & 0x1F) / 4;
					hh -= 4;
					if (hh < 0)
					{
						hh = -hh;
					}
					hh += 8;

					int arrowX = bounds.centerX();
					array[0] = arrowX;
					array[2] = arrowX - hh;
					array[4] = arrowX + hh;
					array[6] = arrowX;

					if (mainRuleScrollPos > 0)
					{
						int arrowY = rulesTop - hh;
						array[7] = arrowY;
						array[1] = arrowY;
						array[3] = arrowY + hh;
						array[5] = arrowY + hh;

						mainGL.renderDrawPolyArray(array, 4, mainMenuIndicatorColor, 0);
					}

					if (mainRuleScrollPos < mainRuleScrollRange)
					{
						int arrowY = rulesBottom + hh - 12;
						array[7] = arrowY;
						array[1] = arrowY;
						array[3] = arrowY - hh;
						array[5] = arrowY - hh;

						mainGL.renderDrawPolyArray(array, 4, mainMenuIndicatorColor, 0);
					}
				}

				if (mainRuleScrollRange != 0)
				{
					if (mainSetupOmitScrollbar)
					{
						temp.right = bounds.right - 12;
						temp.left = temp.right - barWidth;
					}
					else
					{
						temp.top += 20;
						temp.bottom -= 20;
						temp.left = temp.right + 32 - barWidth / 2;
						temp.right = temp.left + barWidth;
					}

					mainMenuRects[MAIN_MENU_HELP_SCROLL].copyRect(temp);

					if (!mainSetupOmitScrollbar || mainMenuTrackFade != 0)
					{
						if (!mainSetupOmitScrollbar)
						{
							mainDraw2DImage(MAIN_MENU_GAME_SCROLL, temp, null, false);
						}
						else if (mainMenuTrackFade < 0xFFFF)
						{
							mainColorWhite[3] = mainMenuTrackFade / 65535.0f;
							mainDraw2DImage(MAIN_MENU_GAME_SCROLL, temp, mainColorWhite, false);
							mainColorWhite[3] = 1;
						}
						else
						{
							mainDraw2DImage(MAIN_MENU_GAME_SCROLL, temp, null, false);
						}
					}

					if (mainSetupOmitScrollbar)
					{
						int span = rulesBottom - rulesTop;
						temp.top = mainRuleScrollPos * span / mainRuleHeight + rulesTop;
						temp.bottom = span * (mainRuleScrollPos + (mainRuleHeight - mainRuleScrollRange)) / mainRuleHeight + rulesTop;
						if (temp.top < rulesTop)
						{
							temp.top = rulesTop;
						}
						if (temp.bottom > rulesBottom)
						{
							temp.bottom = rulesBottom;
						}
						mainMenuRects[MAIN_MENU_HELP_THUMB].copyRect(temp);

						if (mainMenuTrackFade != 0)
						{
							if (mainMenuTrackFade < 0xFFFF)
							{
								mainColorBlack[3] = mainMenuTrackFade / 65535.0f / 2.0f;
							}
							else
							{
								mainColorBlack[3] = 0.5f;
							}
							mainGL.renderDrawRect(temp, mainColorBlack, 3);
							mainColorBlack[3] = 1;
						}
					}
					else
					{
						temp.top = rulesHeight * mainRuleScrollPos / mainRuleScrollRange + temp.top - 20;
						temp.bottom = temp.top + 40;
						temp.left = temp.left + barWidth / 2 - 20;
						temp.right = temp.left + 40;
						mainMenuRects[MAIN_MENU_HELP_THUMB].copyRect(temp);

						mainDraw2DImage(MAIN_MENU_GAME_THUMB, temp, null, false);
					}
				}
			}
			
			if (mainMenuHelpTopic == MAIN_MENU_HELP_KEYS)
			{
				strIndex++;
				int maxWidth = 0;

				for (int i = 0; i < 6; i++)
				{
					if (mainStrArray[strIndex + i] == null)
					{
						mainStrArray[strIndex + i] = new myString(mainGL.renderGL, mainStrings.getString(appStrings.APP_STR_HELP_ENTER_KEY+i), 24, mainMenuTextColorHi);
					}
					else
					{
						mainStrArray[strIndex + i].setFontSize(24);
					}

					int width = mainStrArray[strIndex + i].getWidth(false);

					if (width > maxWidth)
					{
						maxWidth = width;
					}
				}

				temp.top = menuBottom + 21;
				temp.bottom = temp.top + 252 + panelMargin + panelMargin;
				temp.left = bounds.centerX() - maxWidth / 2 - panelMargin;
				temp.right = temp.left + maxWidth + panelMargin + panelMargin;

				MENU_SCALE_RECT(rect,temp);
				mainDrawMenuRect(rect);

				int newStringHeightpKeys = temp.top + panelMargin;
				newStringHeightpKeys += mainStrArray[strIndex].getAscent();

				for (int i = 0; i<6; i++)
				{
					int lNewStringXpos = bounds.centerX() - mainStrArray[strIndex].getWidth(false) / 2;
					mainStrPosX[strIndex] = MENU_SCALE_X(lNewStringXpos);
					mainStrPosY[strIndex] = MENU_SCALE_Y(newStringHeightpKeys);
					mainStrFontSize[strIndex] = (float) 24 * mainSetupScaleNum / mainSetupScaleDen;
					if (i < 3)
					{
						newStringHeightpKeys += 54;
					}
					else
					{
						newStringHeightpKeys += 30;
					}
					strIndex++;
				}
			}
		}

		if (mainMenuSelection == MAIN_MENU_KEY && mainRegStep > 40)
		{
			int textY = temp.bottom + 45;
			for (int i = 0; i < 2; i++)
			{
				if (mainStrArray[strIndex] == null)
				{
					mainStrArray[strIndex] = new myString(mainGL.renderGL, mainStrings.getString(appStrings.APP_STR_REG_ACCEPTED_CODE_1 + i), 24, mainMenuTextColorHi);
				}
				int textX = bounds.centerX() - mainStrArray[strIndex].getWidth(false) / 2;
				mainStrPosX[strIndex] = MENU_SCALE_X(textX);
				mainStrPosY[strIndex] = MENU_SCALE_Y(textY);
				mainStrFontSize[strIndex] = (float) 24 * mainSetupScaleNum / mainSetupScaleDen;
				textY += 36;
				strIndex++;
			}
		}
		else if (mainMenuSelection == MAIN_MENU_KEY)
		{
			if (mainRegText.length() == 16)
			{
				if (mainRegCountdown > 0)
					mainRegCountdown--;
			}
			else
			{
				mainRegCountdown = 16;
			}

			if (mainRegBoxSize == 0)
			{
				mainStrArray[strIndex] = new myString(mainGL.renderGL, mainMenuStrWWWW, 24);
				mainRegBoxSize = mainStrArray[strIndex].getWidth(false) + 4;
				mainStrArray[strIndex].dispose();
				mainStrArray[strIndex] = null;
			}

			int boxSize = mainRegBoxSize;
			int boxStep = boxSize + 36;
			int interiorWidth = boxStep * 4 - 36;
			temp.top = temp.bottom + 21;
			temp.bottom = temp.top + 48 + panelMargin + panelMargin;
			int halfWidth = interiorWidth / 2;
			temp.left = bounds.centerX() - halfWidth - panelMargin;
			temp.right = temp.left + interiorWidth + panelMargin + panelMargin;

			MENU_SCALE_RECT(rect,temp);
			mainDrawMenuRect(rect);

			temp.top = temp.centerY() - 24;
			temp.bottom = temp.top + 48;
			temp.left = temp.centerX() - halfWidth;
			temp.right = temp.left + boxSize;

			int cursorX = temp.left;

			for (int i = 0; i<4; i++)
			{
				MENU_SCALE_RECT(rect,temp);

				if (mainRegCountdown == 0 && mainRegText.length() == 16 && ((mainCurTick + 8) & 16) != 0)
				{
					mainGL.renderDrawRect(rect, mainColorRed, 5);
				}
				else
				{
					mainGL.renderDrawRect(rect, mainColorWhite, 5);
				}

				if (i>0)
				{
					lastunscaled.copyRect(temp);

					temp.top = temp.centerY() - 1;
					temp.bottom = temp.top + 2;
					temp.right = temp.left - 6;
					temp.left = temp.right - 24;

					MENU_SCALE_RECT(rect,temp);
					mainGL.renderDrawRect(rect, mainColorWhite, 3);
					temp.copyRect(lastunscaled);
				}

				int first = i * 4;
				int start;
				int end;
				if (first >= mainRegText.length())
				{
					end = 0;
					start = 0;
				}
				else
				{
					end = first+4;
					if (end>mainRegText.length())
					{
						end = mainRegText.length();
					}
					start = first;
				}

				if (end > start)
				{
					if (mainStrArray[strIndex] == null)
					{
						mainStrArray[strIndex] = new myString(mainGL.renderGL,  mainRegText.substring(start, end), 24, mainMenuTextColorHi);
					}
					int textY = temp.centerY() + 8;
					int textX = temp.centerX() - mainStrArray[strIndex].getWidth(false) / 2;
					if ((mainRegCursorIndex >= first && mainRegCursorIndex < first + 4) || (mainRegCursorIndex == 16 && i == 3))
					{
						cursorX = mainStrArray[strIndex].getCharOffset(mainRegCursorIndex - first) + textX;
					}

					mainStrPosX[strIndex] = MENU_SCALE_X(textX);
					mainStrPosY[strIndex] = MENU_SCALE_Y(textY);
					mainStrFontSize[strIndex] = (float) 24 * mainSetupScaleNum / mainSetupScaleDen;
					strIndex += 1;
				}
				else
				{
					if (mainRegCursorIndex == first)
					{
						cursorX = (temp.right + temp.left) / 2;
					}
				}
				temp.left = temp.left + boxStep;
				temp.right = temp.right + boxStep;
			}

			if (((mainCurTick & 16)) != 0)
			{
				mainGL.renderDrawLine(MENU_SCALE_X(cursorX), MENU_SCALE_Y(temp.top) + 4, MENU_SCALE_X(cursorX), MENU_SCALE_Y(temp.bottom) - 4, mainColorRed);
			}

			temp.left = bounds.centerX() - 48;
			temp.right = temp.left + 96;
			temp.top = temp.bottom + panelMargin + 21;
			temp.bottom = temp.top + 128;

			MENU_SCALE_RECT(rect,temp);
			mainMenuRects[MAIN_MENU_REG_UNLOCK].copyRect(temp);
			mainDraw2DImage(MAIN_MENU_REG_UNLOCK, rect, null, false);

			temp.left = bounds.centerX() - 256;
			temp.right = temp.left + 512;
			temp.top = temp.bottom + 21;
			temp.bottom = temp.top + 64;
			temp.inset(mainOnePulseValue, mainOnePulseValue / 4);

			MENU_SCALE_RECT(rect,temp);
			mainMenuRects[MAIN_MENU_TEXT_BUTTON].copyRect(temp);
			mainDraw2DImage(MAIN_MENU_TEXT_BUTTON, rect, null, false);

			if (mainStrArray[strIndex] == null)
			{
				mainStrArray[strIndex] = new myString(mainGL.renderGL, "Buy now", 24, mainAlertTextColor);
			}
			else
			{
				mainStrArray[strIndex].setFontSize(24);
			}

			int buttonY = temp.centerY() + 6;
			int buttonX = temp.centerX() - mainStrArray[strIndex].getWidth(false) / 2;

			mainStrPosX[strIndex] = MENU_SCALE_X(buttonX);
			mainStrPosY[strIndex] = MENU_SCALE_Y(buttonY);
			mainStrFontSize[strIndex] = mainSetupScaleNum * 24.0f / mainSetupScaleDen;
			strIndex += 1;

			if (mainRegCountdown == 0 && mainRegText.length() == 16)
			{
				int textY = temp.bottom + panelMargin + 45;

				for (int i = 0; i<2; i++)
				{
					if (mainStrArray[strIndex] == null)
					{
						mainStrArray[strIndex] = new myString(mainGL.renderGL, mainStrings.getString(appStrings.APP_STR_REG_INVALID_CODE_1+i), 24);
					}

					if (((mainCurTick + 4) & 8) != 0)
					{
						mainStrArray[strIndex].setFontColor(mainColorRed);
					}
					else
					{
						mainStrArray[strIndex].setFontColor(mainColorInvalid);
					}
					int textX = bounds.centerX() - mainStrArray[strIndex].getWidth(false) / 2;

					mainStrPosX[strIndex] = MENU_SCALE_X(textX);
					mainStrPosY[strIndex] = MENU_SCALE_Y(textY);
					mainStrFontSize[strIndex] = mainSetupScaleNum * 24.0f / mainSetupScaleDen;
					textY += 36;
					strIndex++;
				}
			}
		}

		mainGL.renderDrawPolysEnd(mainTextureMenu);

		for (int i = 0; i<strIndex; i++)
		{
			if (!(i == 0 && mainMenuSelection == MAIN_MENU_HELP && mainMenuHelpTopic != MAIN_MENU_HELP_TEXT) && mainStrArray[i] != null)
			{
				mainStrArray[i].draw(mainStrPosX[i], mainStrPosY[i], mainStrFontSize[i]);
			}
		}

		if (akaSize > 0)
		{
			int gameaka_str_count = akaSize;
			float gameaka_size = akaFont;

			if (mainSetupNoScaling)
			{
				gameaka_str_count = (int) (akaFont + 0.5f);
				gameaka_size = gameaka_str_count;
			}
			
			mainDrawGameAKA(akaX, akaY, gameaka_str_count, gameaka_size, mainMenuInfoColor, true);
		}
		if (statsSize > 0)
		{
			int gamestatsstr_str_count = statsSize;
			float gamestatsstr_size = statsFont;

			if (mainSetupNoScaling)
			{
				gamestatsstr_str_count = (int) (statsFont + 0.5f);
				gamestatsstr_size = gamestatsstr_str_count;
			}
			
			mainDrawGameStats(statsX, statsY, gamestatsstr_str_count, gamestatsstr_size, mainMenuInfoColor, true, statsWide);
		}
	}

	private void mainDrawAbout(rectDef bounds)
	{
		if (mainMenuPics[MAIN_MENU_AUTHOR] != null)
		{
			rectDef movieRect = new rectDef();
			movieRect.top = bounds.centerY() - 80;
			movieRect.left = bounds.centerX() - 160;
			movieRect.bottom = movieRect.top	 + 160;
			movieRect.right  = movieRect.left	 + 320;

			mainMenuRects[MAIN_MENU_AUTHOR].copyRect(movieRect);
			mainDraw2DImage(MAIN_MENU_AUTHOR, movieRect, null, false);
		}
		
		if (!mainAboutIsOn) return;

		rectDef lastunscale = new rectDef();

		lastunscale.top = (bounds.height() * 66)/100 + bounds.top - 32;
		lastunscale.left = bounds.centerX() - 256;
		lastunscale.bottom = lastunscale.top + 64;
		lastunscale.right = lastunscale.left + 512;

		mainMenuRects[MAIN_MENU_ABOUT].copyRect(lastunscale);
		lastunscale.inset(mainOnePulseValue,mainOnePulseValue/4);
		mainDraw2DImage(MAIN_MENU_ABOUT, lastunscale, null, false);
		
		int iVersionOffset = 12;
		if (mainApp.highRes) iVersionOffset += 12;
		
		int px = mainMenuRects[MAIN_MENU_ABOUT].right + iVersionOffset;
		int py = mainMenuRects[MAIN_MENU_ABOUT].bottom + iVersionOffset;

		mainGLStringVersion.draw(px + 1, py + 1, 0.0f, mainColorShadow50);
		mainGLStringVersion.draw(px, py, 0.0f, mainColorWhite);
	}

}
