package solitaire.engine;

import tools.common.image;
import tools.common.rectDef;
import tools.common.render;
import tools.platform.myFile;
import tools.platform.myPrefs;
import tools.platform.mySound;
import tools.platform.myString;

public class engine {

    // FIELD
    public static boolean mainSetupiPadRetina;

    private static String[] mainStrSounds;

    private static final int MAIN_MENU_CHOOSE;
    private static final int MAIN_MENU_CARD_BACKS;
    private static final int MAIN_MENU_PREFS;
    private static final int MAIN_MENU_MONITOR;
    private static final int MAIN_MENU_HELP;
    private static final int MAIN_MENU_KEY;

    private static final int MAIN_MENU_HELP_TEXT;
    private static final int MAIN_MENU_HELP_VIEW;
    private static final int MAIN_MENU_HELP_KEYS;

    private static final int MAIN_MENU_SPLASH_4;
    private static final int MAIN_MENU_CURSOR;
    private static final int MAIN_MENU_FIREFLY;
    private static final int MAIN_MENU_BACKGROUND;
    private static final int MAIN_MENU_SPEECH_BALLOON;

    private boolean         mainAlertIsQuery;
    private String          mainAlertText;

    private int             mainMenuGameCur;
    private int             mainMenuGameScroll;
    private int             mainMenuHideTime;
    private int             mainMenuTrackVelocity;

    private boolean         mainSetupSmall;
    private boolean         mainSetupTouchUI;

    private mySound[]       mainSounds = new mySound[5];
    private int[]           mainSoundTime = new int[5];
    private image           mainTextureGlobe = null;
    private image           mainTextureClouds = null;

    private int             mainMouseWheel = 0;
    private int             mainOnePulseStage = 0;
    private int             mainCurTick = 0;
    private boolean         mainMuteSound = false;
    private boolean         mainAboutIsOn = false;
    private boolean         mainRefreshNeeded = false;

    private int             mainMenuSelection = -1;
    private int             mainMenuHelpTopic = MAIN_MENU_HELP_TEXT;
    private boolean         mainMenuOpen = false;
    private String          mainMenuGameName = null;
    private char[]          mainMenuGameLetters = new char[32];
    private int             mainMenuGameLetterIndex = 0;

    private image[]         mainMenuPics;

    private int             engineGameCurBack;
    private int             engineGameNumBacks;

    private float[]         mainColorBlack;

    private myString        mainGLStringAlert;                  // GL string
    private appDef          mainApp;                            // Application Definition
    private myPrefs         mainPrefs;                          // Preferences
    private engineCallbacks mainSystemProcs;                    // System procedures
    private render          mainGL;                             // GL renderer
    private gameList        mainGames;                          // Game definitions
    private gameEngine      mainGameInstance;                   // Instance of the current game
    private boolean         mainInSplash;

    // Status of a menu command: bit 0 marks it checked, bit 1 marks it unavailable
    public int mainCommandStatus(int command) {
        int status = 2;

        switch (command) {
            case 515:
                if (!mainInSplash) status = 0;
                break;
            case 769:
            case 770:
                if (!mainInSplash && mainGameInstance.gameCanUndo()) status = 0;
                break;
            case 771:
            case 772:
                if (!mainInSplash && mainGameInstance.gameCanRedo()) status = 0;
                break;
            case 1025:
                if (!mainSetupSmall && !mainApp.touchUI) status = 0;
                if (mainSetupTouchUI) status |= 1;
                break;
            case 1026:
                status = mainGameInstance.gameGetPreference(0) ? 1 : 0;
                if (!mainGameInstance.gameCanDoPreference(0)) status |= 2;
                break;
            case 1027:
                status = mainGameInstance.gameGetPreference(2) ? 1 : 0;
                if (!mainGameInstance.gameCanDoPreference(2)) status |= 2;
                break;
            case 1028:
                status = mainGameInstance.gameGetPreference(1) ? 1 : 0;
                if (!mainGameInstance.gameCanDoPreference(1)) status |= 2;
                break;
            case 1029:
                status = mainGameInstance.gameGetPreference(6) ? 1 : 0;
                if (!mainGameInstance.gameCanDoPreference(6)) status |= 2;
                break;
            case 1030:
                status = mainGameInstance.gameGetPreference(7) ? 1 : 0;
                if (!mainGameInstance.gameCanDoPreference(7)) status |= 2;
                break;
            case 1031:
                status = mainGameInstance.gameGetPreference(3) ? 1 : 0;
                if (!mainGameInstance.gameCanDoPreference(3)) status |= 2;
                break;
            case 1032:
                status = mainGameInstance.gameGetPreference(4) ? 1 : 0;
                if (!mainGameInstance.gameCanDoPreference(4)) status |= 2;
                break;
            case 1033:
                status = mainGameInstance.gameGetPreference(5) ? 1 : 0;
                if (!mainGameInstance.gameCanDoPreference(5)) status |= 2;
                break;
            case 1034:
                status = mainGameInstance.gameGetPreference(9) ? 1 : 0;
                if (!mainGameInstance.gameCanDoPreference(9)) status |= 2;
                break;
            case 1035:
                status = mainGameInstance.gameGetAnimationOn(0) ? 1 : 0;
                break;
            case 1036:
                status = mainGameInstance.gameGetAnimationOn(1) ? 1 : 0;
                break;
            case 1037:
                status = mainGameInstance.gameGetAnimationOn(2) ? 1 : 0;
                break;
            case 1038:
                status = mainGameInstance.gameGetAnimationOn(3) ? 1 : 0;
                break;
            case 1537:
                status = mainSystemProcs.procFullScreen(0) ? 1 : 0;
                break;
            case 1538:
                status = (mainMenuOpen && mainMenuSelection == MAIN_MENU_CHOOSE) ? 1 : 0;
                break;
            case 1539:
                status = (mainMenuOpen && mainMenuSelection == MAIN_MENU_CARD_BACKS) ? 1 : 0;
                break;
            case 1540:
                status = (mainMenuOpen && mainMenuSelection == MAIN_MENU_PREFS) ? 1 : 0;
                break;
            case 1541:
                status = (mainMenuOpen && mainMenuSelection == MAIN_MENU_MONITOR) ? 1 : 0;
                break;
            case 1542:
                status = (mainMenuOpen && mainMenuSelection == MAIN_MENU_HELP) ? 1 : 0;
                break;
            case 1543:
                status = (mainMenuOpen && mainMenuSelection == MAIN_MENU_HELP
                        && mainMenuHelpTopic == MAIN_MENU_HELP_TEXT) ? 1 : 0;
                break;
            case 1544:
                status = (mainMenuOpen && mainMenuSelection == MAIN_MENU_HELP
                        && mainMenuHelpTopic == MAIN_MENU_HELP_VIEW) ? 1 : 0;
                break;
            case 1545:
                status = (mainMenuOpen && mainMenuSelection == MAIN_MENU_HELP
                        && mainMenuHelpTopic == MAIN_MENU_HELP_KEYS) ? 1 : 0;
                break;
            case 1546:
                status = (mainMenuOpen && mainMenuSelection == MAIN_MENU_KEY) ? 1 : 0;
                break;
            default:
                status = 0;
                break;
        }

        // Commands from 1793 on pick a game; the current one is checked
        if (command >= 1793 && mainGameInstance.gameGetGameIndex() == command - 1793) {
            status |= 1;
        }
        return status;
    }

    public void mainCommandProcess(int command) {
        int menu = -1;                                                  // Menu to open or close
        int helpTopic = mainMenuHelpTopic;

        switch (command) {
            case 513:                                                   // Toggle the about box
                if (mainAboutIsOn) {
                    mainCloseAbout();
                } else {
                    mainAboutIsOn = true;
                    mainOnePulseStage = 1;
                    mainRefreshNeeded = true;
                }
                break;
            case 514:
                mainStartGame(-1);
                break;
            case 515:
                mainAbortGame(false);
                break;
            case 769:
                mainGameInstance.gameDoUndo();
                break;
            case 770:
                while (mainGameInstance.gameCanUndo()) {
                    mainGameInstance.gameDoUndo();
                }
                break;
            case 771:
                mainGameInstance.gameDoRedo();
                break;
            case 772:
                while (mainGameInstance.gameCanRedo()) {
                    mainGameInstance.gameDoRedo();
                }
                break;
            case 776:
                mainGameInstance.gameClearStats(-1, true);
                break;
            case 1025:
                mainGameInstance.gameSetPreference(8, !mainGameInstance.gameGetPreference(8));
                mainSetScreenBounds(0, 0, 0, 0, false);
                break;
            case 1026:
                mainGameInstance.gameSetPreference(0, !mainGameInstance.gameGetPreference(0));
                break;
            case 1027:
                mainGameInstance.gameSetPreference(2, !mainGameInstance.gameGetPreference(2));
                break;
            case 1028:
                mainGameInstance.gameSetPreference(1, !mainGameInstance.gameGetPreference(1));
                break;
            case 1029:
                mainGameInstance.gameSetPreference(6, !mainGameInstance.gameGetPreference(6));
                break;
            case 1030:
                mainGameInstance.gameSetPreference(7, !mainGameInstance.gameGetPreference(7));
                break;
            case 1031:
                mainGameInstance.gameSetPreference(3, !mainGameInstance.gameGetPreference(3));
                break;
            case 1032:
                mainGameInstance.gameSetPreference(4, !mainGameInstance.gameGetPreference(4));
                break;
            case 1033:
                mainGameInstance.gameSetPreference(5, !mainGameInstance.gameGetPreference(5));
                break;
            case 1034:
                mainGameInstance.gameSetPreference(9, !mainGameInstance.gameGetPreference(9));
                break;
            case 1035:
                mainGameInstance.gameSetAnimationOn(0, !mainGameInstance.gameGetAnimationOn(0));
                break;
            case 1036:
                mainGameInstance.gameSetAnimationOn(1, !mainGameInstance.gameGetAnimationOn(1));
                break;
            case 1037:
                mainGameInstance.gameSetAnimationOn(2, !mainGameInstance.gameGetAnimationOn(2));
                break;
            case 1038:
                mainGameInstance.gameSetAnimationOn(3, !mainGameInstance.gameGetAnimationOn(3));
                break;
            case 1537:
                mainSystemProcs.procFullScreen(3);
                break;
            case 1538:
                menu = MAIN_MENU_CHOOSE;
                break;
            case 1539:
                menu = MAIN_MENU_CARD_BACKS;
                break;
            case 1540:
                menu = MAIN_MENU_PREFS;
                break;
            case 1541:
                menu = MAIN_MENU_MONITOR;
                break;
            case 1542:
                menu = MAIN_MENU_HELP;
                break;
            case 1543:
                menu = MAIN_MENU_HELP;
                helpTopic = MAIN_MENU_HELP_TEXT;
                break;
            case 1544:
                menu = MAIN_MENU_HELP;
                helpTopic = MAIN_MENU_HELP_VIEW;
                break;
            case 1545:
                menu = MAIN_MENU_HELP;
                helpTopic = MAIN_MENU_HELP_KEYS;
                break;
            case 1546:
                menu = MAIN_MENU_KEY;
                break;
            default:
                break;
        }

        if (command >= 1793) {
            mainStartGame(command - 1793);
        }

        if (menu >= 0) {
            if (mainMenuOpen && mainMenuSelection == menu && mainMenuHelpTopic == helpTopic) {
                // Same menu chosen again: close it
                mainMenuSelection = -1;
                mainMenuOpen = false;
                mainMenuHideTime = mainCurTick - 1;
                mainTurnOffHideMenu();
                mainSetHelpOn();
                if (!mainInSplash) {
                    mainGameInstance.gameSetCamera(1);
                }
            } else {
                mainMenuSelection = menu;
                mainMenuHelpTopic = helpTopic;
                mainMenuOpen = true;
                if (menu == MAIN_MENU_CHOOSE) {
                    if (mainApp.app == 0) {
                        mainMenuGameCur = mainGameInstance.gameGetGameIndex();
                        mainMenuGameName = mainGames.listGetName(mainMenuGameCur, true, false);
                        mainMenuGameLetters[0] = mainMenuGameName.charAt(0);
                        mainMenuGameLetterIndex = 0;
                        mainMenuGameScroll = 0;
                    }
                    mainMouseWheel = 0;
                    mainMenuTrackVelocity = 0;
                }
                mainSetHelpOn();
                if (!mainInSplash) {
                    mainGameInstance.gameSetCamera(2);
                }
            }
        }
    }

    // Integer power; exponents below 1 give 1
    private int mainExp(int base, int exponent) {
        if (exponent < 1) {
            return 1;
        }
        int result = base;
        while (--exponent != 0) {
            result *= base;
        }
        return result;
    }

    private class mainFireflyDef {
        public int endX;
        public int endY;
        public int startTick;
        public int[] locX = new int[20];
        public int startX;
        public int[] locY = new int[20];
        public int startY;
        public int prevTick;
    }

    // CLASS
    public interface engineCallbacks {
        myFile newFileFromResource(String dir, String filename);                    // newFileFromResource
        mySound newSoundFromResource(String dir, String name);                      // newSoundFromResource
        boolean procLaunchURL(String url);                                          // procLaunchURL
        boolean procFullScreen(int cur);                                            // procFullScreen
        float procRandom();                                                         // procRandom
        void procSetCursor(boolean onOff);                                          // procSetCursor
        void procSetValue(int what, int val);                                       // procSetValue
        int procGetValue(int what);                                                 // procGetValue
    }

    class mainCardsCallbacks implements gameEngine.gameCBs {

        engine theMain;                                                 // Main engine object

        // CONSTRUCTOR
        public mainCardsCallbacks(engine theMain) {
            this.theMain = theMain;                     // Set the main engine
        }

        // cards callback INTERFACE
        public int procGetValue(int what) {
            if (what == 0) {                                            // Current tick
                return theMain.mainCurTick;
            }
            if (what == 1) {
                return this.theMain.mainSystemProcs.procGetValue(2);
            }
            if (what == 2) {
                return 32;
            }
            if (what == 3) {                                            // Number of card backs
                return theMain.engineGameNumBacks;
            }
            if (what == 4) {
                if (theMain.engineGameCurBack == 0) {
                    return 24;
                }
                return 3;
            }
            if (what == 5) {
                return 2 - theMain.engineGameCurBack;
            }
            if (what == 6) {                                            // Current trump
                return theMain.mainGameInstance.gameGetTrump();
            }
            if (what == 7) {
                return 1;
            }
            return 0;
        }

        public void procSetValue(int what, int val) {
            if (what == 1) {
                theMain.mainSystemProcs.procSetValue(2, val);
            }
        }

        public myPrefs procGetPrefs() {
            return this.theMain.mainPrefs;
        }

        public int procRandom(int min, int max) {
            return theMain.mainSmartRandom(min, max);
        }

        public String newTextFromFile(String filename) {                // Return a String from a file
            myFile theFile = this.theMain.mainSystemProcs.newFileFromResource("Data", filename);
            return theFile.newTextFromFile();
        }

        @Override
        public image procGetImage(int what, int game, int[] dim) {
            image theImage;

            if (dim != null) {
                rectDef theRect = new rectDef(dim[0], dim[1], dim[2], dim[3]);

                // Draw the speech balloon
                if (what == 7) {
                    if (engine.mainSetupiPadRetina) {
                        theRect.top -= 7;
                        theRect.left -= 33;
                        theRect.bottom += 36;
                        theRect.right += 22;
                    } else {
                        theRect.top -= 4;
                        theRect.left -= 19;
                        theRect.bottom += 21;
                        theRect.right += 13;
                    }
                    theMain.mainDraw2DImage(MAIN_MENU_SPEECH_BALLOON, theRect, null, false);
                } else {
                    theMain.mainGL.renderDrawRect(theRect, theMain.mainColorBlack, 5);
                    if (game == 1) {
                        theRect.inset(3, 3);
                        theMain.mainGL.renderDrawRect(theRect, theMain.mainColorBlack, 3);
                    }
                }
                return theMain.mainMenuPics[MAIN_MENU_SPEECH_BALLOON];
            }

            // Get a texture image (3D shapes)
            if (engine.this.mainGameInstance.GAME_FLAG_VR && what == 19876) {
                return this.theMain.mainMenuPics[engine.MAIN_MENU_BACKGROUND];
            } else if (what == 19876 || what == 19878) {
                if (mainTextureGlobe == null) {
                    mainTextureGlobe = new image(mainGL.renderGL, "Textures", what, true, true);
                }
                return mainTextureGlobe;
            } else if (what == 19877) {
                if (mainTextureClouds == null) {
                    mainTextureClouds = new image(mainGL.renderGL, "Textures", what, true, true);
                }
                return mainTextureClouds;
            } else {
            // Get Splash screen
                if (what == 6) {
                    theMain.mainLoadOnDemand(MAIN_MENU_SPLASH_4 + game);
                    theImage = theMain.mainMenuPics[MAIN_MENU_SPLASH_4 + game];
            // Get speech balloon
                } else if (what == 7) {
                    theMain.mainLoadOnDemand(MAIN_MENU_SPEECH_BALLOON);
                    theImage = theMain.mainMenuPics[MAIN_MENU_SPEECH_BALLOON];
            // Get cursor
                } else if (what == 8) {
                    theMain.mainLoadOnDemand(MAIN_MENU_CURSOR);
                    theImage = theMain.mainMenuPics[MAIN_MENU_CURSOR];
            // Get FireFly
                } else if (what == 9) {
                    theMain.mainLoadOnDemand(MAIN_MENU_FIREFLY);
                    theImage = theMain.mainMenuPics[MAIN_MENU_FIREFLY];
            // Get a game image
                } else {
                    theImage = theMain.mainGetGameImage(what, game);
                }
                return theImage;
            }
        }

        public void procPlaySound(int which) {                          // Play a sound
            if (which == -2) {                                          // Mute
                theMain.mainMuteSound = true;
            } else if (which == -1) {                                   // Unmute
                theMain.mainMuteSound = false;
            } else if (!theMain.mainInSplash && !theMain.mainMuteSound && !theMain.mainGameInstance.gameGetPreference(9)) {
                if (theMain.mainCurTick < theMain.mainSoundTime[which]) {               // Don't play sound too often
                    return;
                }
                theMain.mainSoundTime[which] = theMain.mainCurTick + 5;
                if (theMain.mainSounds[which] == null) theMain.mainSounds[which] = theMain.mainSystemProcs.newSoundFromResource("Sounds", mainStrSounds[which]);
                if (theMain.mainSounds[which] != null) theMain.mainSounds[which].play();
            }
        }

        public void procAlert(String text, boolean stop) {
            if (text != null) {
                if (theMain.mainGLStringAlert != null) {
                    theMain.mainGLStringAlert.dispose();
                    theMain.mainGLStringAlert = null;
                }
                if (theMain.mainAlertText != null) theMain.mainAlertText = null;
                theMain.mainAlertText = text;
                theMain.mainAlertIsQuery = stop;
            }
        }
    }
}
