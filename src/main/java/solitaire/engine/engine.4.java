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
	private static final int MAIN_MENU_CLOSE;
	private static final int MAIN_MENU_CARD_BACKS;
	private static final int MAIN_MENU_GAME_THUMB;
	private static final int MAIN_MENU_GAME_SCROLL;
	private static final int MAIN_MENU_GAME_LETTERS;
	private static final int MAIN_MENU_UNDO_THUMB;
	private static final int MAIN_MENU_UNDO_SCROLL;
	private static final int MAIN_MENU_HELP_VIEW;
	private static final int MAIN_MENU_HELP_CHECK_OFF;
	private static final int MAIN_MENU_HELP_CHECK_ON;
	private static final int MAIN_MENU_PREF_CHECK_OFF;
	private static final int MAIN_MENU_PREF_CHECK_ON;
	private static final int MAIN_MENU_TEXT_BUTTON;
	private static final int MAIN_MENU_REG_UNLOCK;
	private static final int MAIN_MENU_PREF_RADIO_OFF;
	private static final int MAIN_MENU_PREF_RADIO_ON;
	private static final int MAIN_MENU_GAME_ALT_LETTERS;
	private static final int MAIN_MENU_KLONDIKE_START;
	private static final int MAIN_MENU_ICON_NUM;
	private static final int MAIN_MENU_SPLASH_1;
	private static final int MAIN_MENU_SPLASH_7;
	private static final int MAIN_MENU_FONT;
	private static final int MAIN_MENU_ALERT;
	private static final int MAIN_MENU_CURSOR;
	private static final int MAIN_MENU_FIREFLY;
	private static final int MAIN_MENU_BACKGROUND;
	private static final int MAIN_MENU_HELP_COMMANDS;
	private static final int MAIN_MENU_ABOUT;
	private static final int MAIN_MENU_AUTHOR;
	private static final int MAIN_MENU_PLUG_1;
	private static final int MAIN_MENU_PLUG_SF2_PLAT;
	private static final int MAIN_MENU_LOGO_1;
	private static final int MAIN_MENU_LOGO_4;
	private static final int MAIN_MENU_SPEECH_BALLOON;
	private static final int MAIN_MENU_NUM;
	private static final int MAIN_MENU_PLAY_PEEK;
	private static final int MAIN_MENU_HELP_SCROLL;
	private int mainAnchorX, mainAnchorY;
	private int mainSetupScaleNum, mainSetupScaleDen;
	private gameEngine mainGame2Instance = null;
	private boolean mainMacGameStore = false;
	private boolean mainAppInitted = false;
	private boolean mainDidLoadOnDemand[] = new boolean[MAIN_MENU_NUM]; /* have we? */
	private image mainMenuPics[] = new image[MAIN_MENU_NUM];
	private image engineGameImageWater[] = new image[32];
	private int engineGameCurFront = 0;
	private int engineGameNewFront = -1;
	private int engineGameCurBack = 2;
	private int engineGameNewBack = -1;
	private int engineGameNumBacks = 32;
	private float mainColorBlack[] = {0.0f, 0.0f, 0.0f, 1.0f};
	private float mainColorWhite[] = {1.0f, 1.0f, 1.0f, 1.0f};
	private float mainColorRed[] = {1.0f, 0.0f, 0.0f, 1.0f};
	private float mainColorInvalid[] = {1.0f, 3.0f/16.0f, 3.0f/16.0f, 1.0f};
	private float mainColorShadow50[] = {0.0f, 0.0f, 0.0f, 0.5f};
	private float mainColorFirefly[] = {7.0f/8.0f, 1.0f, 5.0f/8.0f, 1.0f};
	private float mainColorDimIcon[] = {13.0f/16.0f, 13.0f/16.0f, 13.0f/16.0f, 182.0f/256.0f};
	private float mainMenuDimColor2[] = {72.0f/256.0f, 80.0f/256.0f, 76.0f/256.0f, 208.0f/256.0f};
	private float mainMenuBackColor[] = {0.0f/256.0f, 32.0f/256.0f, 16.0f/256.0f, 0.55f};
	private float mainMenuTextColorHi[] = {240.0f/256.0f, 256.0f/256.0f, 252.0f/256.0f, 256.0f/256.0f};
	private float mainMenuTextColorLo[] = {192.0f/256.0f, 224.0f/256.0f, 208.0f/256.0f, 256.0f/256.0f};
	private float mainMenuInfoColor[] = {224.0f/256.0f, 256.0f/256.0f, 240.0f/256.0f, 256.0f/256.0f};
	private float mainMenuIndicatorColor[] = {256.0f/256.0f, 232.0f/256.0f, 160.0f/256.0f, 256.0f/256.0f};
	private float mainAlertColor[] = {256.0f/256.0f, 232.0f/256.0f, 208.0f/256.0f, 128.0f/256.0f};
	private float mainAlertTextColor[] = {64.0f/256.0f, 0.0f/256.0f, 0.0f/256.0f, 256.0f/256.0f};
	private float mainColorResponseF[] = {1.0f, 1.0f, 1.0f, 1.0f}, mainColorResponseS[] = {0.0f, 0.0f, 0.0f, 1.0f};
	private myString mainStrArray[] = new myString[16];
	private int mainStrPosX[] = new int[16];
	private int mainStrPosY[] = new int[16];
	private float mainStrFontSize[] = new float[16];
	private myString mainGLStringRules = null;
	private myString mainGLStringScratch = null;
	private myString mainGLStringMessage = null;
	private myString mainGLStringAlert = null;
	private myString mainGLStringResponse = null;
	private myString mainGLStringAKA = null;
	private myString mainGLStringStats = null;
	private myString mainStringTime = null;
	private rectDef mainSetupRect = new rectDef();
	private int mainSetUpTextureID = 10050;
	private rectDef mainAlertRect = new rectDef(), mainAlertYRect = new rectDef(), mainAlertNRect = new rectDef();
	private float mainTiltAngleX[] = new float[4];
	private float mainTiltAngleY[] = new float[4];
	private boolean mainTiltInvert = true;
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
	private int mainSplashMode;
	private boolean mainInSplash;

	public interface engineCallbacks {
		myFile newFileFromResource(String name, String extension);

		mySound newSoundFromResource(String name, String extension);
		float procRandom();
		void procSetValue(int arg1, int arg2);
		int procGetValue(int arg1);

		boolean procFullScreen(int mode);

		boolean procLaunchURL(String url);
		void procSetCursor(boolean isSpin);
	}

	public engine(appDef app, myPrefs prefs, engineCallbacks sysCallBacks, render passedInGL) {
		mainApp = app;
		mainPrefs = prefs;
		mainSystemProcs = sysCallBacks;
		mainGL = passedInGL;
		mainGL.renderPrep();
		mainGL.renderSetCameraRange(1200, 80000);
		mainVector = new vector();
		mainVector.vectorCameraSetRange(1200, 80000);

		myFile tempFile = mainSystemProcs.newFileFromResource("Data", "app_strings.txt");
		if (tempFile != null) {
			mainStrings = new appStrings(tempFile);
			tempFile.dispose();
		} else mainStrings = null;
		if (mainApp.app == 1 || mainApp.app == 0) {
			tempFile = mainSystemProcs.newFileFromResource("Data", "rules.txt");
			if (tempFile != null) {
				mainRules = new rules(tempFile);
				tempFile.dispose();
			} else mainRules = null;
		} else mainRules = null;
		if (mainApp.app == 1) {
			tempFile = mainSystemProcs.newFileFromResource("Data", "games_data_kf");
			if (tempFile != null) {
				mainGames = new gameList(tempFile, false);
				tempFile.dispose();
			} else mainGames = null;
		} else if (mainApp.app == 0) {
			tempFile = mainSystemProcs.newFileFromResource("Data", "games_data");
			if (tempFile != null) {
				mainGames = new gameList(tempFile, true);
				tempFile.dispose();
			} else mainGames = null;
		} else if (mainApp.app == 2) {
			mainGames = new gameList(1);
		} else if (mainApp.app == 3) {
			mainGames = new gameList(2);
		} else {
			mainGames = new gameList(0);
		}

		mainCardsProcs = new mainCardsCallbacks(this);
		mainGameInstance = new gameEngine(mainApp, mainStrings, mainCardsProcs, mainGL, mainVector, mainGames, mainRules);
		mainInit();
		if (mainGameInstance.gameStateLoad(mainPrefs) == true) {
			mainGameInstance.gameSetCamera(1);
			mainSplashMode = 0;
			mainInSplash = false;
		}
		if (mainGame2Instance != null) {
			mainGame2Instance.gameSetGame(null, -1, -1);
		}
		mainSystemProcs.procSetValue(4, mainGameInstance.gameGetGameIndex());
		mainAppInitted = true;
		return;
	}

	private int MENU_SCALE_SIZE(int something) {
		return ((something)*(mainSetupScaleNum)+(mainSetupScaleDen)/2)/(mainSetupScaleDen);
	}
	private int MENU_SCALE_X(int something) {
		return (mainAnchorX)+MENU_SCALE_SIZE((something)-(mainAnchorX));
	}
	private int MENU_SCALE_Y(int something) {
		return (mainAnchorY)+MENU_SCALE_SIZE((something)-(mainAnchorY));
	}
	private void MENU_SCALE_RECT(rectDef something, rectDef something2) {
		something.top = MENU_SCALE_Y((something2).top);
		something.left = MENU_SCALE_X((something2).left);
		something.bottom = MENU_SCALE_Y((something2).bottom);
		something.right = MENU_SCALE_X((something2).right);
	}
	private int MENU_UNSCALE_SIZE(int something) {
		return ((something)*(mainSetupScaleDen)+(mainSetupScaleNum)/2)/(mainSetupScaleNum);
	}
	private int MENU_UNSCALE_X(int something) {
		return (mainAnchorX)+MENU_UNSCALE_SIZE((something)-(mainAnchorX));
	}
	private int MENU_UNSCALE_Y(int something) {
		return (mainAnchorY)+MENU_UNSCALE_SIZE((something)-(mainAnchorY));
	}
	private void MENU_UNSCALE_RECT(rectDef something) {
		something.top = MENU_UNSCALE_Y((something).top);
		something.left = MENU_UNSCALE_X((something).left);
		something.bottom = MENU_UNSCALE_Y((something).bottom);
		something.right = MENU_UNSCALE_X((something).right);
	}

	private int mainSmartRandom(int amin, int amax) {
		return ((int)(mainSystemProcs.procRandom()*(amax-amin+1))+(amin));
	}

	private image mainGetGameImage(int whichType, int which) {
		image RetVal = null;
		if (whichType == 4) { /* water images, loaded on first use */
			if (engineGameImageWater[which] == null) {
				engineGameImageWater[which] = new image(mainGL.renderGL, "Textures/Water", 29100+which, true, true);
			}
			RetVal = engineGameImageWater[which];
		}
		return RetVal;
	}

	private void mainLoadOnDemand(int which) {
		/* items that share an image are redirected to the item that owns it */
		if (which == MAIN_MENU_PLAY_PEEK) which = MAIN_MENU_HELP_VIEW;
		if (which == MAIN_MENU_HELP_SCROLL) which = MAIN_MENU_GAME_SCROLL;
		if (which == MAIN_MENU_HELP_THUMB) which = MAIN_MENU_GAME_THUMB;
		if (which == MAIN_MENU_AUDIO_SCROLL) which = MAIN_MENU_UNDO_SCROLL;
		if (which == MAIN_MENU_AUDIO_THUMB) which = MAIN_MENU_UNDO_THUMB;
		if (which == MAIN_MENU_ANIMATE_BACKGROUND) which = MAIN_MENU_PREF_CHECK_ON;
		if (which == MAIN_MENU_ANIMATE_CARD_BACK) which = MAIN_MENU_PREF_CHECK_ON;
		if (which == MAIN_MENU_ANIMATE_FOUNDATION) which = MAIN_MENU_PREF_CHECK_ON;
		if (which == MAIN_MENU_ANIMATE_FIRE_FLIES) which = MAIN_MENU_PREF_CHECK_ON;
		if (which == MAIN_MENU_PREF_EASY_MODE) which = MAIN_MENU_PREF_CHECK_ON;
		if (which == MAIN_MENU_PREF_AUTO_PLAY) which = MAIN_MENU_PREF_CHECK_ON;
		if (which == MAIN_MENU_PREF_PLAY_FROM_FOUN) which = MAIN_MENU_PREF_CHECK_ON;
		if (which == MAIN_MENU_PREF_FLIP_ANIMATION) which = MAIN_MENU_PREF_CHECK_ON;
		if (which == MAIN_MENU_PREF_TWO_STEP) which = MAIN_MENU_PREF_CHECK_ON;
		if (which == MAIN_MENU_PREF_AUTO_FLIP) which = MAIN_MENU_PREF_CHECK_ON;
		if (which == MAIN_MENU_PREF_SHOW_MOVES) which = MAIN_MENU_PREF_CHECK_ON;
		if (which == MAIN_MENU_PREF_FRAME_CARDS) which = MAIN_MENU_PREF_CHECK_ON;
		if (which == MAIN_MENU_PREF_MUTE_AUDIO) which = MAIN_MENU_PREF_CHECK_ON;
		if (which == MAIN_MENU_GAME_TURN_1) which = MAIN_MENU_PREF_RADIO_ON;
		if (which == MAIN_MENU_GAME_TURN_2) which = MAIN_MENU_PREF_RADIO_ON;
		if (which == MAIN_MENU_GAME_TURN_3) which = MAIN_MENU_PREF_RADIO_ON;
		if (which == MAIN_MENU_GAME_REDEAL_0) which = MAIN_MENU_PREF_RADIO_ON;
		if (which == MAIN_MENU_GAME_REDEAL_1) which = MAIN_MENU_PREF_RADIO_ON;
		if (which == MAIN_MENU_GAME_REDEAL_2) which = MAIN_MENU_PREF_RADIO_ON;
		if (which == MAIN_MENU_GAME_REDEAL_3) which = MAIN_MENU_PREF_RADIO_ON;
		if (which == MAIN_MENU_GAME_REDEAL_INF) which = MAIN_MENU_PREF_RADIO_ON;
		if (which == MAIN_MENU_GAME_BUILD_ALT) which = MAIN_MENU_PREF_RADIO_ON;
		if (which == MAIN_MENU_GAME_BUILD_SUIT) which = MAIN_MENU_PREF_RADIO_ON;
		if (which < MAIN_MENU_KLONDIKE_START) return;
		if (which >= 0 && which < MAIN_MENU_NUM) {
			if (mainDidLoadOnDemand[which]) return;
			mainDidLoadOnDemand[which] = true;
			if (which == MAIN_MENU_HELP_CHECK_ON) mainLoadOnDemand(MAIN_MENU_HELP_CHECK_OFF);
			else if (which == MAIN_MENU_HELP_CHECK_OFF) mainLoadOnDemand(MAIN_MENU_HELP_CHECK_ON);
			if (which == MAIN_MENU_PREF_CHECK_ON) mainLoadOnDemand(MAIN_MENU_PREF_CHECK_OFF);
			else if (which == MAIN_MENU_PREF_CHECK_OFF) mainLoadOnDemand(MAIN_MENU_PREF_CHECK_ON);
			if (which == MAIN_MENU_PREF_RADIO_ON) mainLoadOnDemand(MAIN_MENU_PREF_RADIO_OFF);
			else if (which == MAIN_MENU_PREF_RADIO_OFF) mainLoadOnDemand(MAIN_MENU_PREF_RADIO_ON);
			if (which == MAIN_MENU_ABOUT) {
				mainMenuPics[MAIN_MENU_ABOUT] = new image(mainGL.renderGL, "Textures/Splash", 10230, true, false);
			}
			else if (which == MAIN_MENU_CURSOR) {
				mainMenuPics[MAIN_MENU_CURSOR] = new image(mainGL.renderGL, "Textures/Main", 10148, true, false);
			}
			else if (which == MAIN_MENU_ALERT) {
				mainMenuPics[MAIN_MENU_ALERT] = new image(mainGL.renderGL, "Textures/Main", 10138, true, false);
			}
			else if (which == MAIN_MENU_FIREFLY) {
				mainMenuPics[MAIN_MENU_FIREFLY] = new image(mainGL.renderGL, "Textures/Main", 10140, true, false);
			}
			else if (which == MAIN_MENU_FONT) {
				mainMenuPics[MAIN_MENU_FONT] = new image(mainGL.renderGL, "Textures/Main", 10300, true, false);
			}
			else if (which >= MAIN_MENU_SPLASH_1 && which <= MAIN_MENU_SPLASH_7) {
				int picNumber = which - MAIN_MENU_SPLASH_1;
				if (picNumber < 2) {
					if (mainApp.app == 1) {
						picNumber += 10;
					} else if (mainApp.app == 3) {
						picNumber += 12;
					} else if (mainApp.app == 2) {
						picNumber += 14;
					}
				}
				mainMenuPics[which] = new image(mainGL.renderGL, "Textures/Splash", 10200+picNumber, true, false);
			}
			else if (which >= MAIN_MENU_PLUG_1 && which <= MAIN_MENU_PLUG_SF2_PLAT) {
				mainMenuPics[which] = new image(mainGL.renderGL, "Textures/SF2", 39000+which-MAIN_MENU_PLUG_1, true, false);
			}
			else if (which >= MAIN_MENU_LOGO_1 && which <= MAIN_MENU_LOGO_4) {
				mainMenuPics[which] = null;
			}
			else if (which == MAIN_MENU_SPEECH_BALLOON) {
				mainMenuPics[MAIN_MENU_SPEECH_BALLOON] = new image(mainGL.renderGL, "Textures/Main", 10198, true, false);
			}
			else if (which == MAIN_MENU_TEXT_BUTTON) {
				mainMenuPics[MAIN_MENU_TEXT_BUTTON] = new image(mainGL.renderGL, "Textures/Register", 17068, true, false);
			}
			else if (which == MAIN_MENU_REG_UNLOCK) {
				mainMenuPics[MAIN_MENU_REG_UNLOCK] = new image(mainGL.renderGL, "Textures/Register", 17070, true, false);
			}
			else if (which >= MAIN_MENU_CLOSE && which < MAIN_MENU_ICON_NUM) {
				int bmBase = (which > MAIN_MENU_CARD_BACKS)?(16998):(17000);
				if (which > MAIN_MENU_KLONDIKE_START) {
					mainMenuPics[which] = new image(mainGL.renderGL, "Textures/Menus", 17800+((which-MAIN_MENU_KLONDIKE_START-1)*2), true, false);
				} else if (mainMacGameStore && which == MAIN_MENU_TEXT_BUTTON) {
					mainMenuPics[which] = new image(mainGL.renderGL, "Textures/Menus", bmBase+100+which*2, true, false);
				} else if (which == MAIN_MENU_GAME_ALT_LETTERS) {
					mainMenuPics[which] = new image(mainGL.renderGL, "Textures/Menus", bmBase+100+MAIN_MENU_GAME_LETTERS*2, true, false);
				} else if (which == MAIN_MENU_CARD_BACKS) {
					mainMenuPics[which] = new image(mainGL.renderGL, "Textures/Menus", 17098, true, false);
				} else {
					mainMenuPics[which] = new image(mainGL.renderGL, "Textures/Menus", bmBase+which*2, true, false);
				}
			}
			else if (which == MAIN_MENU_BACKGROUND) {
				mainMenuPics[MAIN_MENU_BACKGROUND] = new image(mainGL.renderGL, "Textures/Main", 10130, true, false);
			}
			else if (which == MAIN_MENU_HELP_COMMANDS) {
				mainMenuPics[MAIN_MENU_HELP_COMMANDS] = new image(mainGL.renderGL, "Textures/Menu", 10240, true, false);
			}
			else if (which == MAIN_MENU_AUTHOR) {
				mainMenuPics[MAIN_MENU_AUTHOR] = new image(mainGL.renderGL, "Textures/Main", 17999, true, false);
			}
		}
	}
}
