package solitaire.engine;

import solitaire.games.rules;

import tools.common.image;
import tools.common.rectDef;
import tools.common.render;
import tools.common.vector;
import tools.platform.myFile;
import tools.platform.myPrefs;
import tools.platform.mySound;
import tools.platform.myString;

public class engine {
	private static final int MAIN_MENU_KEY;
	private static final int MAIN_MENU_HELP_TEXT;
	private static final int MAIN_MENU_REAL_NUM;

	private boolean mainCursorOn = true;
	private boolean mainUse2DCursor = false;
	private boolean mainCursorLinkOn = false;

	private boolean mainMacGameStore = false;
	private boolean mainMuteSound = false;

	private boolean mainAboutIsOn = false;
	private boolean mainRefreshNeeded = false;
	private boolean mainAppInitted = false;

	private rectDef [] mainMenuRects = new rectDef[MAIN_MENU_REAL_NUM];
	private rectDef [] mainMenuNameRects = new rectDef[8];

	private int mainMenuSelection = -1;

	private int mainMenuMaxHeading = MAIN_MENU_KEY;
	private int mainMenuHelpTopic = MAIN_MENU_HELP_TEXT;
	private boolean mainMenuOpen = false;
	private boolean mainMenuKeyIsOpen = false;
	private int mainMenuTapCount = 0;
	private String mainMenuGameName = null;
	private char [] mainMenuGameLetters = new char[32];
	private int mainMenuGameLetterTick = 0;
	private int mainMenuGameLetterIndex = 0;
	private boolean mainMenuHideOn = false;

	private int mainSplashMode;
	private boolean mainInSplash;

	private int mainSplashOffsetX [] = new int [] {
		0, 0, 0, 64, 341, 619, 896
	};
	private int mainSplashOffsetY [] = new int [] {
		18, 18, 117, 182, 182, 182, 182
	};
	private float mainSplashCycleTarget [][] = new float [][] {
		{ 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 },
		{ 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }
	};
	private float mainSplashCycleLoc [][] = new float [][] {
		{ 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 },
		{ 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }
	};
	private float[][] mainSplashColor = new float[][] {
		{ 0.625f, 0.0625f, 0.0625f, 1 },
		{ 0.6875f, 0.125f, 0.125f, 0.3125f },
		{ 0.625f, 0.625f, 0.625f, 1 },
		{ 1, 0, 0, 1 }, { 0, 0, 0, 1 }, { 1, 0, 0, 1 }, { 0, 0, 0, 1 } 
	};

	private boolean [] mainDidLoadOnDemand;
	private image [] mainMenuPics;
	private image [] engineGameImageWater;

	private int engineGameCurFront;
	private int engineGameNewFront;
	private int engineGameCurBack;
	private int engineGameNewBack;
	private int engineGameNumBacks;

	private float mainColorBlack[];
	private float mainColorWhite[];
	private float mainColorRed[];
	private float mainColorInvalid[];
	private float mainColorShadow50[];
	private float mainColorFirefly[];
	private float mainColorDimIcon[];
	private float mainMenuDimColor2[];
	private float mainMenuBackColor[];
	private float mainMenuTextColorHi[];
	private float mainMenuTextColorLo[];
	private float mainMenuInfoColor[];
	private float mainMenuIndicatorColor[];
	private float mainAlertColor[];
	private float mainAlertTextColor[];
	private float mainColorResponseF[];
	private float mainColorResponseS[];

	private myString [] mainStrArray;
	private int mainStrPosX[];
	private int mainStrPosY[];
	private float mainStrFontSize[];

	private myString mainGLStringRules;
	private myString mainGLStringScratch;
	private myString mainGLStringMessage;
	private myString mainGLStringAlert;

	private myString mainGLStringResponse;
	private myString mainGLStringAKA;
	private myString mainGLStringStats;

	private myString mainStringTime;

	private rectDef mainSetupRect;
	private int mainSetUpTextureID;
	private rectDef mainAlertRect;
	private rectDef mainAlertYRect;
	private rectDef mainAlertNRect;

	private float [] mainTiltAngleX;
	private float [] mainTiltAngleY;
	private boolean mainTiltInvert;

	private appDef mainApp;
	private myPrefs mainPrefs;

	private engineCallbacks mainSystemProcs;

	private render mainGL;
	private vector mainVector;
	private appStrings mainStrings;

	private rules mainRules;
	private gameList mainGames;
	private gameEngine.gameCBs mainCardsProcs;
	private gameEngine mainGameInstance;

	public interface engineCallbacks {
		public void procSetCursor(boolean visible);
		public boolean procLaunchURL(String url);
		public int procGetValue(int which);
		public void procSetValue(int which, int value);
		public float procRandom();
		public boolean procFullScreen(int which);

		public mySound newSoundFromResource(String resource, String ext);
		public myFile newFileFromResource(String resource, String ext);
	}
}
