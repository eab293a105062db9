package solitaire.engine;

import tools.common.image;
import tools.common.rectDef;
import tools.platform.myPrefs;
import tools.platform.myString;

public class engine
{
	// menu

	private static final int MAIN_MENU_UNDO_UNDO;
	private static final int MAIN_MENU_TEXT_BUTTON;
	private static final int MAIN_MENU_REG_UNLOCK;
	private static final int MAIN_MENU_ABOUT;
	private static final int MAIN_MENU_AUTHOR;
	private static final int MAIN_MENU_PLAY_PEEK;
	private static final int MAIN_MENU_GAME_CONTENT;

	// helpers

	private static String[] mainStrSF2StoreUrl;

	// member vars

	public boolean touchWasUnused = false;
	private appDef mainApp;
	private myPrefs mainPrefs;
	private engineCallbacks mainSystemProcs;

	private boolean mainInSplash;
	private gameEngine mainGameInstance = null;
	private gameEngine mainGame2Instance = null;
	private boolean mainPendClickDownOn = false;
	private int mainPendClickDownX;
	private int mainPendClickDownY;
	private int mainPendClickDownNum;
	private boolean mainPendClickDownMod;
	private boolean mainPendClickDownRight;
	private boolean mainPendClickUpOn = false;
	private int mainPendClickUpX;
	private int mainPendClickUpY;
	private int mainPendClickUpNum;
	private boolean mainPendClickUpMod;
	private boolean mainPendClickUpRight;
	private boolean mainPendForReal = false;

	private int[] mainPlugNum = {10, 4};
	private int[] mainPlugStart = {engine.MAIN_MENU_PLUG_1, engine.MAIN_MENU_LOGO_1};
	private int[] mainPlugCursor = {0, 0};
	private int[] mainPlugArrowXL = {0, 0};
	private int[] mainPlugArrowXR = {0, 0};
	private int[] mainPlugArrowY = {0, 0};
	private int[] mainPlugInFront = {0, 0};
	private int[] mainPlugFlipTime = {0, 0};
	private boolean[] mainPlugFlipForward = {true, true};
	private boolean mainPlugShowLogos = false;
	private boolean mainPlugIsOn = false;
	private boolean mainPlugHidden = false;
	private int mainPlugHeight;

	private int mainClickX;
	private int mainClickY;
	private boolean mainMouseDragged;
	private int mainMouseWheel = 0;
	private int mainResponseEndTime = 0;
	private int mainResponseIndex;
	private int mainFlashTime = 0;
	private boolean mainFlashDragOn = false;
	private int mainFlashLocX;
	private int mainFlashLocY;
	private boolean mainSetupTouchUI;

	private int mainMouseX;
	private int mainMouseY;

	private int mainMenuTrackIndex = -1;
	private int mainMenuTrackSpeed;
	private rectDef[] mainMenuRects = new rectDef[engine.MAIN_MENU_REAL_NUM];
	private rectDef[] mainMenuNameRects = new rectDef[8];
	private boolean mainMenuHideOn = false;
	private int mainMenuHideTime;
	private image[] mainMenuPics;

	private boolean mainAlertIsQuery;
	private String mainAlertText;
	private myString mainGLStringAlert;
	private rectDef mainAlertYRect;
	private rectDef mainAlertNRect;

	private int mainCurTick = 0;

	private boolean mainAboutIsOn = false;
	private boolean mainRefreshNeeded = false;
	private boolean mainAppInitted = false;

	public void mainClickDown(int inX, int inY, int inNum, boolean inMod, boolean inRight)
	{
		// run later

		if (!mainPendForReal)
		{
			mainPendClickDownX = inX;
			mainPendClickDownY = inY;
			mainPendClickDownNum = inNum;
			mainPendClickDownMod = inMod;
			mainPendClickDownRight = inRight;
			mainPendClickDownOn = true;
			return;
		}
		if (!mainAppInitted) return;

		// initial

		mainClickX = mainMouseX = inX;
		mainClickY = mainMouseY = inY;
		mainMouseDragged = false;

		// hide menu?

		if (mainMenuHideOn)
		{
			mainMenuHideTime = mainCurTick - 1;
			mainTurnOffHideMenu();
			return;
		}

		// touch setup

		if (mainSetupTouchUI)
		{
			mainFlashTime = mainCurTick + 40;
			mainFlashLocX = inX;
			mainFlashLocY = inY;
			mainFlashDragOn = true;
		}

		// alert?

		if (!inRight && mainAlertText != null)
		{
			if ((inX >= mainAlertYRect.left) && (inX < mainAlertYRect.right) && (inY >= mainAlertYRect.top) && (inY < mainAlertYRect.bottom))
			{
				if ((mainGLStringAlert) != null)
				{
					(mainGLStringAlert).dispose();
					mainGLStringAlert = null;
				}
				mainAlertText = null;
				if (mainAlertIsQuery)
				{
					mainGameInstance.gameAlertProc(true);
				}
				mainRefreshNeeded = true;
				return;
			}
			if ((mainAlertIsQuery) && (inX >= mainAlertNRect.left) && (inX < mainAlertNRect.right) && (inY >= mainAlertNRect.top) && (inY < mainAlertNRect.bottom))
			{
				if ((mainGLStringAlert) != null)
				{
					(mainGLStringAlert).dispose();
					mainGLStringAlert = null;
				}
				mainAlertText = null;
				if (mainAlertIsQuery)
				{
					mainGameInstance.gameAlertProc(false);
				}
				mainRefreshNeeded = true;
				return;
			}
			return;
		}

		// about box?

		if (mainAboutIsOn)
		{
			if ((inX >= mainMenuRects[MAIN_MENU_ABOUT].left) && (inX < mainMenuRects[MAIN_MENU_ABOUT].right) && (inY >= mainMenuRects[MAIN_MENU_ABOUT].top) && (inY < mainMenuRects[MAIN_MENU_ABOUT].bottom))
			{
				mainSystemProcs.procLaunchURL("http://www.cardgames.example/");
			}
			mainCloseAbout();
			return;
		}
		if (mainMenuPics[MAIN_MENU_AUTHOR] != null)
		{
			mainCloseAbout();
			return;
		}

		// plug menu?

		if ((!inRight) && (mainPlugIsOn))
		{
			for (int loop = 0; loop < 1; loop++)
			{
				// logos

				if ((mainPlugShowLogos) && (mainMenuRects[MAIN_MENU_UNDO_UNDO].pointIsInside(inX, inY)))
				{
					mainPlugShowLogos = false;
					mainPlugFlipTime[0] = mainCurTick;
					return;
				}

				if ((mainPlugShowLogos) && (mainMenuRects[MAIN_MENU_TEXT_BUTTON].pointIsInside(inX, inY)))
				{
					mainPlugShowLogos = false;
					mainPlugFlipTime[0] = mainCurTick;
					mainSystemProcs.procLaunchURL(mainStrSF2StoreUrl[mainPlugInFront[1]]);
					return;
				}

				if ((mainPlugShowLogos) && (mainMenuRects[MAIN_MENU_REG_UNLOCK].pointIsInside(inX, inY)))
				{
					mainPlugShowLogos = false;
					mainPlugFlipTime[0] = mainCurTick;
					mainSystemProcs.procLaunchURL(mainStrSF2StoreUrl[5]);
					return;
				}

				// setup

				mainPlugCursor[loop] = 0;

				// left / right arrows?

				if ((!mainPlugHidden) && (inY > mainPlugArrowY[loop] - 48) && (inY < mainPlugArrowY[loop] + 48))
				{
					if ((inX > mainPlugArrowXL[loop] - 48) && (inX < mainPlugArrowXL[loop] + 48)) mainPlugCursor[loop] = 1;
					else if ((inX > mainPlugArrowXR[loop] - 48) && (inX < mainPlugArrowXR[loop] + 48)) mainPlugCursor[loop] = 2;
				}

				// timing?

				if ((mainPlugCursor[loop] != 0) && (mainCurTick >= mainPlugFlipTime[loop]))
				{
					if (mainPlugFlipForward[loop])
					{
						mainPlugInFront[loop]++;
						if (mainPlugInFront[loop] >= mainPlugNum[loop]) mainPlugInFront[loop] = 0;
					}
					else
					{
						mainPlugInFront[loop]--;
						if (mainPlugInFront[loop] < 0) mainPlugInFront[loop] = mainPlugNum[loop] - 1;
					}
					mainPlugFlipForward[loop] = true;
				}

				// activity?

				if (mainPlugCursor[loop] == 2)
				{
					mainPlugFlipForward[loop] = true;
					mainPlugFlipTime[loop] = mainCurTick;
				}
				else if (mainPlugCursor[loop] == 1)
				{
					mainPlugFlipForward[loop] = false;
					mainPlugFlipTime[loop] = mainCurTick;
				}
				if (mainPlugCursor[loop] != 0)
				{
					if ((mainApp.touchUI)) mainPlugCursor[loop] = 0;
					return;
				}

				// center?

				int hideRegion = mainPlugHeight * 3 / 4;

				if (mainApp.app == 0)
				{
					if (!mainPlugShowLogos)
					{
						if ((inY > mainPlugArrowY[loop] + hideRegion) && (inY < mainPlugArrowY[loop] + mainPlugHeight) && (inX > mainPlugArrowXL[loop] + 32) && (inX < mainPlugArrowXR[loop] - 32))
						{
							// hide / show the plug

							if (mainPlugHidden == true)
							{
								mainPlugHidden = false;
							}
							else
							{
								mainPlugHidden = true;
							}

							mainPrefs.writeBoolean("hide plug", mainPlugHidden);
							return;
						}
					}
				}

				if ((!mainPlugHidden) && (inY > mainPlugArrowY[loop] - (mainPlugHeight / 2)) && (inY < mainPlugArrowY[loop] + hideRegion) && (inX > mainPlugArrowXL[loop] + 16) && (inX < mainPlugArrowXR[loop] - 16))
				{
					// toggle?

					if ((mainPlugShowLogos) && (mainCurTick >= mainPlugFlipTime[loop]))
					{
						if (mainPlugFlipForward[loop])
						{
							mainPlugInFront[loop]++;
							if (mainPlugInFront[loop] >= mainPlugNum[loop]) mainPlugInFront[loop] = 0;
						}
						else
						{
							mainPlugInFront[loop]--;
							if (mainPlugInFront[loop] < 0) mainPlugInFront[loop] = mainPlugNum[loop] - 1;
						}
						mainPlugFlipForward[loop] = true;
					}
					mainMenuTrackIndex = mainPlugStart[loop];
					return;
				}
			}
		}

		// menu?

		if (mainClickMenu(inX, inY)) return;

		// in splash?

		if (mainInSplash)
		{
			touchWasUnused = true;
			return;
		}

		// pending response?

		if (mainResponseIndex == 3)
		{
			if ((mainResponseEndTime == Integer.MAX_VALUE) && (!inRight))
			{
				mainResponseEndTime = mainCurTick + 90;
				inNum = 0x63;
			}
		}
		else if (mainResponseIndex == 4)
		{
			if ((mainResponseEndTime == Integer.MAX_VALUE) && (!inRight))
			{
				mainResponseEndTime = mainCurTick + 90;
				inNum = 0x61;
			}
		}

		// send game the info

		mainGameInstance.gameClickDown(mainCurTick, inX, inY, inNum, inMod, inRight);
		if (mainGame2Instance != null) mainGame2Instance.gameClickDown(mainCurTick, inX, inY, inNum, inMod, inRight);

		if (mainGameInstance.touchWasUnused)
		{
			touchWasUnused = true;
			mainGameInstance.touchWasUnused = false;
		}
	}

	public void mainClickUp(int inX, int inY, int inNum, boolean inMod, boolean inRight)
	{
		// run later

		if (!mainPendForReal)
		{
			mainPendClickUpX = inX;
			mainPendClickUpY = inY;
			mainPendClickUpNum = inNum;
			mainPendClickUpMod = inMod;
			mainPendClickUpRight = inRight;
			mainPendClickUpOn = true;
			return;
		}
		if (!mainAppInitted) return;

		// initial

		mainMouseX = inX;
		mainMouseY = inY;
		if (!mainMouseDragged)
		{
			mainMouseX = mainClickX;
			mainMouseY = mainClickY;
		}
		mainFlashDragOn = false;

		// plug menu?

		if ((mainPlugIsOn) && (!mainPlugShowLogos) && (mainMenuTrackIndex == mainPlugStart[0]) && (!mainMouseDragged))
		{
			mainPlugShowLogos = true;
		}

		// game content?

		if ((mainMenuTrackIndex == MAIN_MENU_GAME_CONTENT) && (!mainMouseDragged))
		{
			for (int loop = 0; loop < 7; loop++)
			{
				if ((mainMouseX >= mainMenuNameRects[loop].left) && (mainMouseX < mainMenuNameRects[loop].right) && (mainMouseY >= mainMenuNameRects[loop].top) && (mainMouseY < mainMenuNameRects[loop].bottom))
				{
					mainMouseWheel += loop - 3;
					loop = 7;
				}
			}
		}

		if (mainMenuTrackIndex == MAIN_MENU_PLAY_PEEK)
		{
			mainResponseEndTime = mainCurTick + 90;
		}

		// stop tracking

		if (mainMenuTrackIndex >= 0)
		{
			mainMenuTrackIndex = -1;
			mainMenuTrackSpeed /= 2;
		}

		// send game the info

		mainGameInstance.gameClickUp(mainCurTick, inX, inY, inNum, inMod, inRight);
		if (mainGame2Instance != null) mainGame2Instance.gameClickUp(mainCurTick, inX, inY, inNum, inMod, inRight);
	}

	public void mainWheelMoved(int inWheel, int inX, int inY, boolean inMod)
	{
		if (!mainAppInitted) return;

		// send to menu

		mainMouseWheel += inWheel;
	}

	public void mainMouseMoved(int inX, int inY)
	{
		if (!mainAppInitted) return;

		mainMouseX = inX;
		mainMouseY = inY;

		if (((inX - mainClickX > 6) || (inX - mainClickX < -6)) || ((inY - mainClickY > 6) || (inY - mainClickY < -6)))
		{
			mainMouseDragged = true;
		}

		// flash position?

		if (mainFlashDragOn)
		{
			mainFlashLocX = inX;
			mainFlashLocY = inY;
		}
	}
}
