package solitaire.engine;
import tools.common.polyDef;
import tools.common.rectDef;
import tools.common.render;
import tools.platform.myString;

public class engine
{
	public static boolean mainSetupiPadRetina;
	
	// loading items (on demand)
	private static final int MAIN_MENU_GAME_LETTERS;     // game font
	private static final int MAIN_MENU_GAME_ALT_LETTERS; // game another font
	
	private static final int MAIN_MENU_REAL_NUM;

	private int mainMenuGameCur;
	
	private appStrings mainStrings;
	private gameEngine mainGameInstance;
	
	private boolean mainInSplash;

	private boolean mainSetupSmall, mainSetupSuper;
	
	private int mainSetupSizeTouchIcon;
	private int mainSetupSizeSmallMargin;

	private int mainResponseIndex, mainResponseEndTime = 0;
	
	private int mainCurTick = 0;

	private myString mainGLStringStats;
	private myString mainGLStringAKA;
	
	private polyDef mainPoly = new polyDef();
	
	private float[] mainColorResponseF, mainColorResponseS;
	
	private float[] mainMenuBackColor;

	private myString mainGLStringResponse;
	
	private boolean mainSetupAddAspenIcons;
	
	private byte mainSetupAddUndoSlider;
	
	private boolean mainPlugShowLogos = false;
	
	private rectDef mainSetupRect;

	private boolean mainSetupPortrait;
	
	private appDef mainApp;
	
	private render mainGL;
	
	// texture offsets of each graphic
	//    0 = left
	//    1 = top
	private static int[][] mainTexCoord;
	
	private void mainDrawIconResponse()
	{
		// clear a response whose end time lies more than 110 ticks ahead
		if (mainResponseEndTime != Integer.MAX_VALUE)
		{
			if (mainCurTick < (mainResponseEndTime - 110))
			{
				mainResponseEndTime = 0;
			}
		}
		
		// time left to show (MAX_VALUE shows it until cleared)
		int timeLeft = mainResponseEndTime;
		if (timeLeft != Integer.MAX_VALUE)
		{
			timeLeft -= mainCurTick;
		}
		if (timeLeft <= 0)
		{
			return;
		}
		
		int fontSize;
		if (mainSetupiPadRetina)
		{
			fontSize = 42;
		}
		else
		{
			fontSize = 24;
		}
		
		if (mainGLStringResponse == null)
		{
			mainGLStringResponse = new myString(mainGL.renderGL, mainStrings.getString(appStrings.APP_STR_ICON_RESPONSE_UNDO + mainResponseIndex), fontSize);
		}
		else
		{
			mainGLStringResponse.setString(mainStrings.getString(appStrings.APP_STR_ICON_RESPONSE_UNDO + mainResponseIndex));
			mainGLStringResponse.setFontSize(fontSize);
		}
		
		// fade out over the last 90 ticks
		if ((timeLeft != Integer.MAX_VALUE) && (timeLeft < 90))
		{
			mainColorResponseF[3] = mainColorResponseS[3] = ((float)timeLeft)/90.0f;
		}
		else
		{
			mainColorResponseF[3] = mainColorResponseS[3] = 1.0f;
		}
		
		int width = mainGLStringResponse.getWidth(false);
		int iconSize = MENU_SCALE_SIZE(mainSetupSizeTouchIcon + mainSetupSizeSmallMargin + mainSetupSizeSmallMargin);
		
		int left, top;
		if ((mainSetupAddAspenIcons && !mainSetupPortrait) || (mainSetupAddUndoSlider == 2))
		{
			// centre in the space to the right of one icon
			int start = mainSetupRect.left + iconSize;
			left = start + (mainSetupRect.right - start - width)/2;
			top = mainSetupRect.bottom - mainSetupSizeSmallMargin;
		}
		else
		{
			// centre above the bottom icons
			left = (mainSetupRect.left + mainSetupRect.right - width)/2;
			top = mainSetupRect.bottom - iconSize - 8;
		}
		
		// shadow, then the text
		mainGLStringResponse.draw(left+1, top+1, 0.0f, mainColorResponseS);
		mainGLStringResponse.draw(left, top, 0.0f, mainColorResponseF);
	}
	
	private void mainDrawGameAKA(int left, int top, int size, float width, float[] color, boolean add)
	{
		String[] aka = { null };
		
		boolean[] newAKA = { false };
		
		if (mainSetupiPadRetina)
		{
			size  = (size  * 7) / 4;
			width = (width * 7); width /= 4;
		}
		
		if (add)
		{
			aka[0] = mainGameInstance.gameGetAKA(mainMenuGameCur, newAKA);
		}
		else
		{
			aka[0] = mainGameInstance.gameGetAKA(-1, newAKA);
		}
		
		if (aka[0] != null)
		{
			if (mainGLStringAKA == null)
			{
				int maxLines = size * 14;
				mainGLStringAKA = new myString(mainGL.renderGL, "AKA:\r" + aka[0], maxLines, maxLines, size, true);
				
				// indent the body text
				mainGLStringAKA.textInsetBody = true;
			}
			else
			{
				if (newAKA[0]) 
				{
					mainGLStringAKA.setString("AKA:\r" + aka[0]);
				}
				mainGLStringAKA.setFontSize(size);
			}
		}
		
		// draw the game's other names
		if ((aka[0] != null) && (mainGLStringAKA != null))
		{
			mainGLStringAKA.draw(left, top, width, color);
		}
		
	}
	private void mainDrawGameStats(int left, int top, int size, float width, float[] color, boolean add, boolean spread)
	{
		String[] stats = { null };
		boolean[] newStats = { false };
		
		if ((add) && (mainApp.app == 0))
		{
			stats[0] = mainGameInstance.gameGetStats(mainStrings, mainMenuGameCur, spread, newStats);
		}
		else
		{
			stats[0] = mainGameInstance.gameGetStats(mainStrings, -1, spread, newStats);
		}
		if (stats[0] != null)
		{
			if ((newStats[0]) && (mainGLStringStats != null))
			{
				mainGLStringStats.dispose();
				mainGLStringStats = null;
			}
			
			if (mainGLStringStats == null)
			{
				int maxWidth, maxLines;
				if (spread)
				{
					maxWidth = 512;
					maxLines = 64;
				}
				else
				{
					maxWidth = 256;
					maxLines = 128;
				}
				if (mainSetupiPadRetina)
				{
					maxWidth *= 2;
					maxLines *= 2;
				}
				if ((mainApp.app == 3) || (mainApp.app == 2))
				{
					maxLines *= 2;
				}

				mainGLStringStats = new myString(mainGL.renderGL, stats[0], maxWidth, maxLines, size, false);
			}
		}
		
		// draw the game "info"
		if ((stats[0] != null) && (mainGLStringStats != null))
		{
			mainGLStringStats.draw(left, top, width, color);
		}
		
		
	}
	private void mainDrawAlphabet(rectDef pos, char code, int mark)
	{
		polyDef poly = new polyDef();
		rectDef posNew = new rectDef();
		rectDef coord = new rectDef();
		
		int index = -1;
		
		boolean draw = true;

		if ((code >= 'a') && (code <= 'z'))
		{
			index = code - 'a';
		}
		else if ((code >= 'A') && (code <= 'Z'))
		{
			index = code - 'A';
		}
		
		if (mark > 0)
		{
			mainDrawAlphabet(pos, code, 0);
		}
		else if (index >= 0)
		{
			if (mark < 0)
			{
				mainDrawAlphabet(pos, '~', -1);
			}
			else
			{
				mainDrawAlphabet(pos, '~', 0);
			}
		}
		
		boolean bigFonts = (mainSetupSmall || mainSetupSuper);
		
		// character cell size and characters per row
		int width, height, perRow;
		if (bigFonts)
		{
			width = 51;
			height = 51;
			perRow = 5;
			
			if (index > 23)
			{
				index--; // letters after 'X' sit one cell earlier in the big font
			}
		}
		else
		{
			width = 32;
			height = 32;
			perRow = 13;
		}
		
		int texHeight, texWidth;
		if (bigFonts)
		{
			texHeight = 256;
			texWidth = 256;
		}
		else
		{
			texHeight = 64;
			texWidth = 512;
		}
		coord.top = 0;
		coord.left = 0;
		coord.bottom = texHeight+coord.top;
		coord.right = texWidth+coord.left;
		
		if ((!bigFonts) && (mark < 0))
		{
			coord.right -= 95;
		}
		
		// source texture coordinates for character
		if (mark > 0)
		{
			int slot = mark - 1;
			if (slot < 2)
			{
				coord.top = 0;
				coord.left = 418 + (slot * 47);
			}
			else
			{
				coord.top = height;
				coord.left = 418 + ((slot - 2) * 47);
			}
			coord.bottom = coord.top+height;
			coord.right = coord.left+47;
		}
		else if (index >= 0)
		{
			coord.top = (index/perRow)*height;
			coord.left = (index%perRow)*width;
			coord.bottom = coord.top+height;
			coord.right = coord.left+width;
		}
		else
		{
			draw = false;
		}
		
		posNew.top = (coord.top*(pos.bottom-pos.top))/texHeight;
		posNew.left = (coord.left*(pos.right-pos.left))/texWidth;
		posNew.bottom = (coord.bottom*(pos.bottom-pos.top))/texHeight;
		posNew.right = (coord.right*(pos.right-pos.left))/texWidth;
		posNew.top += pos.top; posNew.left += pos.left;
		posNew.bottom += pos.top; posNew.right += pos.left;
		
		if (mark > 0)
		{
			mainDoSpring(MAIN_MENU_GAME_LETTERS+MAIN_MENU_REAL_NUM, posNew);
		}
		else if (index >= 0)
		{
			mainDoSpring(MAIN_MENU_GAME_LETTERS, posNew);
		}
		
		// texture coordinates for character
		if (bigFonts)
		{
			coord.top += mainTexCoord[MAIN_MENU_GAME_ALT_LETTERS][1];
			coord.left += mainTexCoord[MAIN_MENU_GAME_ALT_LETTERS][0];
			coord.bottom += mainTexCoord[MAIN_MENU_GAME_ALT_LETTERS][1];
			coord.right += mainTexCoord[MAIN_MENU_GAME_ALT_LETTERS][0];
		}
		else
		{
			coord.top += mainTexCoord[MAIN_MENU_GAME_LETTERS][1];
			coord.left += mainTexCoord[MAIN_MENU_GAME_LETTERS][0];
			coord.bottom += mainTexCoord[MAIN_MENU_GAME_LETTERS][1];
			coord.right += mainTexCoord[MAIN_MENU_GAME_LETTERS][0];
		}
		poly.ptTexY[0] = ((float)coord.top)/512.0f;
		poly.ptTexX[0] = ((float)coord.left)/1024.0f;
		poly.ptTexY[2] = ((float)coord.bottom)/512.0f;
		poly.ptTexX[1] = ((float)coord.right)/1024.0f;
		
		poly.ptTexY[1] = poly.ptTexY[0];
		poly.ptTexX[2] = poly.ptTexX[1];
		
		poly.ptTexX[3] = poly.ptTexX[0];
		poly.ptTexY[3] = poly.ptTexY[2];

		if (bigFonts)
		{
			mainLoadOnDemand(MAIN_MENU_GAME_ALT_LETTERS);
		}
		else
		{
			mainLoadOnDemand(MAIN_MENU_GAME_LETTERS);
		}
		
		poly.texture = null;
		poly.numPoints = 4;
		poly.texDecal = false;
		poly.multiColors = false;
		poly.drawFlags = 3;
		
		if (draw)
		{
			poly.ptColor[0][0] = 1.0f;
			poly.ptColor[0][1] = 1.0f;
			poly.ptColor[0][2] = 1.0f;
			poly.ptColor[0][3] = 1.0f;
		}
		else
		{
			// no character, slightly dimmed
			poly.ptColor[0][0] = 0.8125f;
			poly.ptColor[0][1] = 0.8125f;
			poly.ptColor[0][2] = 0.8125f;
			poly.ptColor[0][3] = 0.8125f;
		}
		
		poly.ptX[0] = posNew.left;
		poly.ptY[0] = posNew.top;
		poly.ptX[1] = posNew.right;
		poly.ptY[1] = posNew.top;
		poly.ptX[2] = posNew.right;
		poly.ptY[2] = posNew.bottom;
		poly.ptX[3] = posNew.left;
		poly.ptY[3] = posNew.bottom;
		
		mainGL.renderDrawPolysAdd(poly);
		poly.dispose();
	}
	
	private void mainDrawMenuRect(rectDef pos)
	{
		rectDef skip = new rectDef();
		int width = 0;
		
		boolean splash = (mainPlugShowLogos && mainInSplash);
		if (splash)
		{
			width = 0;
			
			// no faded sides while showing logos for splash
		}
		else
		{
			width = pos.width()/2;		
		}
		if (width > 90)
		{
			width = 90;
		}
		
		skip.top = pos.top; skip.bottom = pos.bottom;

		mainPoly.texture = null;
		mainPoly.numPoints = 4;
		mainPoly.texDecal = false;
		mainPoly.multiColors = true;
		mainPoly.drawFlags = 3;
		
		for (int ii = 0; ii < 4; ii++)
		{
			if (splash)
			{
				if (ii < 2)
				{
					mainPoly.ptColor[ii][0] = mainPoly.ptColor[ii][1] = mainPoly.ptColor[ii][2] = 0.3f; // r,g,b
					mainPoly.ptColor[ii][3] = 1.0f; // a
				}
				else
				{
					mainPoly.ptColor[ii][0] = mainPoly.ptColor[ii][1] = mainPoly.ptColor[ii][2] = 0.9f; // r,g,b
					mainPoly.ptColor[ii][3] = 0.8f; // a
				}
			}
			else
			{
				mainPoly.ptColor[ii][0] = mainMenuBackColor[0]; // r
				mainPoly.ptColor[ii][1] = mainMenuBackColor[1]; // g
				mainPoly.ptColor[ii][2] = mainMenuBackColor[2]; // b
				mainPoly.ptColor[ii][3] = mainMenuBackColor[3]; // a
			}
		}
		
		// middle
		skip.left = pos.left+width;
		skip.right = pos.right-width;
		
		mainPoly.ptX[0] = skip.left;
		mainPoly.ptY[0] = skip.top;
		
		mainPoly.ptX[1] = skip.right;
		mainPoly.ptY[1] = skip.top;
		
		mainPoly.ptX[2] = skip.right;
		mainPoly.ptY[2] = skip.bottom;
		
		mainPoly.ptX[3] = skip.left;
		mainPoly.ptY[3] = skip.bottom;
		
		mainGL.renderDrawPolyDef(mainPoly);
		
		if (splash)
		{
			// no alpha background on sides if in splash
			return;
		}
		// left side
		mainPoly.ptColor[0][3] = mainPoly.ptColor[3][3] = 0.0f; // a
		
		skip.right = pos.left+width;
		skip.left = pos.left-width;
		
		mainPoly.ptX[0] = skip.left;
		mainPoly.ptY[0] = skip.top;
		
		mainPoly.ptX[1] = skip.right;
		mainPoly.ptY[1] = skip.top;
		
		mainPoly.ptX[2] = skip.right;
		mainPoly.ptY[2] = skip.bottom;
		
		mainPoly.ptX[3] = skip.left;
		mainPoly.ptY[3] = skip.bottom;
		
		mainGL.renderDrawPolyDef(mainPoly);
		
		mainPoly.ptColor[0][3] = mainPoly.ptColor[3][3] = mainMenuBackColor[3]; // a
		mainPoly.ptColor[1][3] = mainPoly.ptColor[2][3] = 0.0f; // a
		
		// right side
		skip.right = pos.right+width;
		skip.left = pos.right-width;
		
		mainPoly.ptX[0] = skip.left;
		mainPoly.ptY[0] = skip.top;
		
		mainPoly.ptX[1] = skip.right;
		mainPoly.ptY[1] = skip.top;
		
		mainPoly.ptX[2] = skip.right;
		mainPoly.ptY[2] = skip.bottom;
		
		mainPoly.ptX[3] = skip.left;
		mainPoly.ptY[3] = skip.bottom;
		
		mainGL.renderDrawPolyDef(mainPoly);
		
		// top and bottom lines across the full width
		skip.left = pos.left-width;
		
		mainGL.renderDrawLine(skip.left, skip.top, skip.right, skip.top, mainMenuBackColor);
		mainGL.renderDrawLine(skip.left, skip.bottom, skip.right, skip.bottom, mainMenuBackColor);
	}
}
