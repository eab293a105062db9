package solitaire.engine;

import tools.common.image;
import tools.common.polyDef;
import tools.common.rectDef;
import tools.common.vector;
import tools.platform.mySound;
import tools.platform.myString;
import solitaire.games.rules;
import tools.common.render;
import tools.platform.myFile;
import tools.platform.myPrefs;

public class engine
{
public boolean touchWasUnused = false;

private vector.vectorCameraDef mainCamera3D = null;
private vector.vectorCameraDef mainCameraRestore = null;
private int main3DAngleY = 0;
private int main3DPosZ = 0;
private boolean main3DOn = false;							//whether or not the 3D view is on

private gameEngine mainGame2Instance = null;

private int mainProgress = 0;
static private int PROGRESS_BACKGROUND = 1;
static private int PROGRESS_SOUNDS = 2;
static private int PROGRESS_MENU = 3;
static private int PROGRESS_CARDS = 4;
static private int PROGRESS_DONE = 5;

private mySound mainSounds[] = new mySound[5];
private int mainSoundTime[] = new int[5];

private image mainTextureCards = null;
private image mainTextureMenu = null;
private image mainTextureGlobe = null;
private image mainTextureClouds = null;

static final private int MAIN_MENU_SPLASH_1;
static final private int MAIN_MENU_SPLASH_2;
static final private int MAIN_MENU_SPLASH_3;
static final private int MAIN_MENU_SPLASH_4;
static final private int MAIN_MENU_SPLASH_5;
static final private int MAIN_MENU_SPLASH_6;
static final private int MAIN_MENU_SPLASH_7;
static final private int MAIN_MENU_FONT;
static final private int MAIN_MENU_ALERT;
static final private int MAIN_MENU_CURSOR;
static final private int MAIN_MENU_FIREFLY;
static final private int MAIN_MENU_BACKGROUND;
static final private int MAIN_MENU_HELP_COMMANDS;
static final private int MAIN_MENU_ABOUT;
static final private int MAIN_MENU_AUTHOR;

static final private int MAIN_MENU_PLUG_1;
static final private int MAIN_MENU_PLUG_2;
static final private int MAIN_MENU_PLUG_3;
static final private int MAIN_MENU_PLUG_4;
static final private int MAIN_MENU_PLUG_5;
static final private int MAIN_MENU_PLUG_6;
static final private int MAIN_MENU_PLUG_7;
static final private int MAIN_MENU_PLUG_8;
static final private int MAIN_MENU_PLUG_9;
static final private int MAIN_MENU_PLUG_10;

static final private int MAIN_MENU_PLUG_SF2_LOGO;
static final private int MAIN_MENU_PLUG_SF2_TEXT;
static final private int MAIN_MENU_PLUG_SF2_PLAT;

static final private int MAIN_MENU_LOGO_1;
static final private int MAIN_MENU_LOGO_2;
static final private int MAIN_MENU_LOGO_3;
static final private int MAIN_MENU_LOGO_4;

static final private int MAIN_MENU_SPEECH_BALLOON;


static final private int MAIN_MENU_NUM;
static final private int MAIN_MENU_PLAY_PEEK;
static final private int MAIN_MENU_GAME_CONTENT;
static final private int MAIN_MENU_GAME_STATS;
static final private int MAIN_MENU_HELP_CONTENT;
static final private int MAIN_MENU_HELP_SCROLL;
static final private int MAIN_MENU_HELP_THUMB;
static final private int MAIN_MENU_AUDIO_SCROLL;
static final private int MAIN_MENU_AUDIO_THUMB;
static final private int MAIN_MENU_BACK_ANIMATE;
static final private int MAIN_MENU_ANIMATE_HEADING;
static final private int MAIN_MENU_ANIMATE_BACKGROUND;
static final private int MAIN_MENU_ANIMATE_CARD_BACK;
static final private int MAIN_MENU_ANIMATE_FOUNDATION;
static final private int MAIN_MENU_ANIMATE_FIRE_FLIES;
static final private int MAIN_MENU_PREF_EASY_MODE;
static final private int MAIN_MENU_PREF_AUTO_PLAY;
static final private int MAIN_MENU_PREF_PLAY_FROM_FOUN;
static final private int MAIN_MENU_PREF_FLIP_ANIMATION;
static final private int MAIN_MENU_PREF_TWO_STEP;
static final private int MAIN_MENU_PREF_AUTO_FLIP;
static final private int MAIN_MENU_PREF_SHOW_MOVES;
static final private int MAIN_MENU_PREF_FRAME_CARDS;
static final private int MAIN_MENU_PREF_MUTE_AUDIO;

static final private int MAIN_MENU_GAME_TURN_1;
static final private int MAIN_MENU_GAME_TURN_2;
static final private int MAIN_MENU_GAME_TURN_3;
static final private int MAIN_MENU_GAME_REDEAL_0;
static final private int MAIN_MENU_GAME_REDEAL_1;
static final private int MAIN_MENU_GAME_REDEAL_2;
static final private int MAIN_MENU_GAME_REDEAL_3;
static final private int MAIN_MENU_GAME_REDEAL_INF;
static final private int MAIN_MENU_GAME_BUILD_ALT;
static final private int MAIN_MENU_GAME_BUILD_SUIT;
static final private int MAIN_MENU_REAL_NUM;

static private int mainTexCoord[][];										//the source coordinates for the menu texture
static private String mainStrPlugs[];									//the small text on the plug pictures
static final private String mainUrlHome = "http://www.cardgames.example/";
static final private String mainUrlKagi = "http://order.kagi.com/?STORE_ID";
static final private String mainUrlMGS = "http://www.macgamestore.com/detail.php?ProductID=PRODUCT_ID";
private int mainSetupWidth;									//the max width of the screen the game is running on
private int mainSetupHeight;							//the max height of the screen the game is running on
private boolean mainSetupPortrait;						//a flag as to if the screen height is bigger
private int mainSetupSizeSmallIcon;
private int mainSetupSizeBigIcon;
private int mainSetupSizeTouchIcon;
private int mainSetupSizeSmallMargin;
private int mainSetupSizeBigMargin;
private int mainSetupSizeTinyMargin;
private boolean mainSetupSmall;

private boolean mainSetupSuper;

private boolean mainSetupMicro;
private boolean mainSetupOmitRegister;
private boolean mainSetupOmitHelpModes;
private boolean mainSetupOmitScrollbar;
private boolean mainSetupAddAspenIcons;
private boolean mainSetupAddPeekIcon;
private boolean mainSetupOmitCardBacks;
private boolean mainSetupNoScaling;
private boolean mainSetupTouchUI;
private boolean mainSetupLimitedOptions;
private byte mainSetupAddUndoSlider;
private boolean mainSetupGameScrollOn;
private boolean mainSetupOmitFullScreen;
private int mainSetupScaleNum;
private int mainSetupScaleDen;

private mainFireflyDef mainFireFlies[]=new mainFireflyDef[4];

private int mainPlugNum[]={10,4};
private int mainPlugStart[]={MAIN_MENU_PLUG_1,MAIN_MENU_LOGO_1};
private int mainPlugCursor[]={0,0};
private int mainPlugArrowXL[]={0,0};
private int mainPlugArrowXR[]={0,0};
private int mainPlugArrowY[]={0,0};
private int mainPlugInFront[]={0,0};
private int mainPlugFlipTime[]={0,0};
private boolean mainPlugFlipForward[]={true,true};
private int mainPlugPos;
private int mainPlugHeight;
private boolean mainPlugShowLogos=false,mainPlugIsOn=false,mainPlugHidden=false;

static private String mainStrSF2StoreUrl[];


static final private int MAIN_RESPONSE_WAIT_TIME = 0x7fffffff;	//how long it waits until it puts up the first title text
private static final int MAIN_NUM_PIC_WATER = 32;

static final private int MAIN_NUM_PLUGS = 10;									//the number of full-screen promotions
static private String mainStrSounds[];
static final private int mainPrefLabel[] = {0, 2, 1, 5, 6, 7, 3, 4, 9, 8};	//the APP_STR_OPTS_* label of each game preference, whose labels run in menu order

static final private int MAIN_RESPONSE_FADE_TIME = 90;							//how long it takes for the title text to fade in
static final private int MAIN_RESPONSE_STAY_TIME = 20;							//how long the title text stays on screen before fading
static final private int MAIN_FLASH_TIME = 40;									//how long the alert text flashes

static final private int MAIN_BACK_AIR = 0;
static final private int MAIN_BACK_FIRE = 1;
static final private int MAIN_BACK_WATER = 2;

static final private  int MAIN_FIREFLY_NUM=4;								//the number of fireflies
static final private int MAIN_FIREFLY_TRAIL=20;			//the maximum length of the trail

static final private int MAIN_NUM_LOGOS = 4;
static final private int MAIN_NUM_LOGO_PICS = 7;
static final private int MAIN_FRONT_NORMAL = 0;
static final private int MAIN_FRONT_LARGE = 1;
static final private int MAIN_FRONT_BIGGER = 2;

static private int mainEnum;
static final private int MAIN_NUM_STRINGS = 16;									//the number of small constant strings
static final private int MAIN_NUM_TILT = 4;
static private int myEnum;
static final private String mainGameFree1 = "Klondike",mainGameFree2 = "Eliminator",mainGameFree3 = "The Towers",mainGameFree3b = "Towers, The",mainGameFree4 = "Yukon";

private byte mainAutoSave = 1;							//the current mode as to whether to suspend a game when the user leaves the app
private int mainOnePulseValue = 0;
private int mainOnePulseStage = 0;
private int mainPulseValue = 0;									//the transparency of the pulse behind the selected icon
private int mainResponseIndex;								//the index into the title text
private int mainResponseEndTime = 0;							//when the title text ends
private int mainSpringStartTime = 0;
private int mainMouseWheel = 0;								//the amount the wheel has been scrolled
private int mainSpringIndex = -1;
private boolean mainKeyModifier;								//a modifier key is being pressed
private int mainStrMenuIndex;
private int mainFlashTime = 0;									//the time when the alert text will disappear
private int mainFlashLocX,mainFlashLocY;
private boolean mainFlashDragOn = false;
private boolean mainEditCameraOn = false;
private boolean mainCameraZoomed = false;

private boolean mainMouseDragged;						//a mouse drag occurred
private int mainPendClickDownX, mainPendClickDownY;				//the last mouse down point to process
private int mainPendClickDownNum;
private boolean mainPendClickDownRight;					//the mouse down was right-click
private boolean mainPendClickDownMod;					//the mouse down had a modifier key
private boolean mainPendClickDownOn = false;					//whether or not a mouse down is pending
private int mainPendClickUpX, mainPendClickUpY;				//the last mouse up point to process
private int mainPendClickUpNum;
private boolean mainPendClickUpRight;					//the mouse up was right-click
private boolean mainPendClickUpMod;						//the mouse up had a modifier key
private boolean mainPendClickUpOn = false;						//whether or not a mouse up is pending
private boolean mainPendUnload = false;
private boolean mainPendForReal = false;
private int mainClickX, mainClickY;								//the location at which the mouse was down
private int mainMouseX,mainMouseY;									//the mouse drag location
private int mainPrevMouseX,mainPrevMouseY;									//the previous mouse drag location
private int mainAnchorX,mainAnchorY;									//the anchor point for the drag
private int mainFPS;

private String mainAlertText;								//what to show in the alert, if anything
private boolean mainAlertIsQuery;

public static final int VALUE_IN_BACKGROUND = 0;
public static final int VALUE_MINIMIZED = 1;
public static final int VALUE_RANDOM_SEED=2;
public static final int VALUE_DATE=3;
public static final int VALUE_ACTIVE_GAME=4;
public static final int VALUE_REGISTERED=5;
static final private String mainStrPrefHidePlug = "hide plug";
static final private String mainStrPrefCardFront = "card front";
static final private String mainStrPrefCardBack = "card back";
static final private String mainStrPrefRegister = "state";

    public final static int SYSTEM_KEY_NONE                  = -1 + 1;
    // mapping of keys from keyboard and other device (pad, gamepad, etc.)
    public final static int SYSTEM_KEY_HOME                  = SYSTEM_KEY_NONE + 1;
    public final static int SYSTEM_KEY__002                  = SYSTEM_KEY_NONE + 2;
    public final static int SYSTEM_KEY_ENTER                 = SYSTEM_KEY_NONE + 3;
    public final static int SYSTEM_KEY_END                   = SYSTEM_KEY_NONE + 4;
    public final static int SYSTEM_KEY_HELP                  = SYSTEM_KEY_NONE + 5;
    public final static int SYSTEM_KEY__006                  = SYSTEM_KEY_NONE + 6;
    public final static int SYSTEM_KEY_BELL                  = SYSTEM_KEY_NONE + 7;
    public final static int SYSTEM_KEY_BACK                  = SYSTEM_KEY_NONE + 8;
    public final static int SYSTEM_KEY_TAB                   = SYSTEM_KEY_NONE + 9;
    public final static int SYSTEM_KEY_LINE_FEED             = SYSTEM_KEY_NONE + 10;
    public final static int SYSTEM_KEY_PAGE_UP               = SYSTEM_KEY_NONE + 11;
    public final static int SYSTEM_KEY_PAGE_DOWN             = SYSTEM_KEY_NONE + 12;
    public final static int SYSTEM_KEY_RETURN                = SYSTEM_KEY_NONE + 13;
    public final static int SYSTEM_KEY__014                  = SYSTEM_KEY_NONE + 14;
    public final static int SYSTEM_KEY__015                  = SYSTEM_KEY_NONE + 15;
    public final static int SYSTEM_KEY_FUNCTION_KEY          = SYSTEM_KEY_NONE + 16;
    public final static int SYSTEM_KEY__017                  = SYSTEM_KEY_NONE + 17;
    public final static int SYSTEM_KEY__018                  = SYSTEM_KEY_NONE + 18;
    public final static int SYSTEM_KEY__019                  = SYSTEM_KEY_NONE + 19;
    public final static int SYSTEM_KEY__020                  = SYSTEM_KEY_NONE + 20;
    public final static int SYSTEM_KEY__021                  = SYSTEM_KEY_NONE + 21;
    public final static int SYSTEM_KEY__022                  = SYSTEM_KEY_NONE + 22;
    public final static int SYSTEM_KEY__023                  = SYSTEM_KEY_NONE + 23;
    public final static int SYSTEM_KEY__024                  = SYSTEM_KEY_NONE + 24;
    public final static int SYSTEM_KEY__025                  = SYSTEM_KEY_NONE + 25;
    public final static int SYSTEM_KEY__026                  = SYSTEM_KEY_NONE + 26;
    public final static int SYSTEM_KEY_ESCAPE                = SYSTEM_KEY_NONE + 27;
    public final static int SYSTEM_KEY_LEFT                  = SYSTEM_KEY_NONE + 28;
    public final static int SYSTEM_KEY_RIGHT                 = SYSTEM_KEY_NONE + 29;
    public final static int SYSTEM_KEY_UP                    = SYSTEM_KEY_NONE + 30;
    public final static int SYSTEM_KEY_DOWN                  = SYSTEM_KEY_NONE + 31;
    public final static int SYSTEM_KEY_SPACE                 = SYSTEM_KEY_NONE + 32;
    public final static int SYSTEM_KEY_1_shift               = SYSTEM_KEY_NONE + 33;
    public final static int SYSTEM_KEY_QUOTE                 = SYSTEM_KEY_NONE + 34;
    public final static int SYSTEM_KEY_3_shift               = SYSTEM_KEY_NONE + 35;
    public final static int SYSTEM_KEY_4_shift               = SYSTEM_KEY_NONE + 36;
    public final static int SYSTEM_KEY_5_shift               = SYSTEM_KEY_NONE + 37;
    public final static int SYSTEM_KEY_7_shift               = SYSTEM_KEY_NONE + 38;
    public final static int SYSTEM_KEY_APOSTROPHE            = SYSTEM_KEY_NONE + 39;
    public final static int SYSTEM_KEY_9_shift               = SYSTEM_KEY_NONE + 40;
    public final static int SYSTEM_KEY_0_shift               = SYSTEM_KEY_NONE + 41;
    public final static int SYSTEM_KEY_8_shift               = SYSTEM_KEY_NONE + 42;
    public final static int SYSTEM_KEY_PLUS                  = SYSTEM_KEY_NONE + 43;
    public final static int SYSTEM_KEY_COMMA                 = SYSTEM_KEY_NONE + 44;
    public final static int SYSTEM_KEY_MINUS                 = SYSTEM_KEY_NONE + 45;
    public final static int SYSTEM_KEY_PERIOD                = SYSTEM_KEY_NONE + 46;
    public final static int SYSTEM_KEY_SLASH                 = SYSTEM_KEY_NONE + 47;
    public final static int SYSTEM_KEY_0                     = SYSTEM_KEY_NONE + 48;
    public final static int SYSTEM_KEY_1                     = SYSTEM_KEY_NONE + 49;
    public final static int SYSTEM_KEY_2                     = SYSTEM_KEY_NONE + 50;
    public final static int SYSTEM_KEY_3                     = SYSTEM_KEY_NONE + 51;
    public final static int SYSTEM_KEY_4                     = SYSTEM_KEY_NONE + 52;
    public final static int SYSTEM_KEY_5                     = SYSTEM_KEY_NONE + 53;
    public final static int SYSTEM_KEY_6                     = SYSTEM_KEY_NONE + 54;
    public final static int SYSTEM_KEY_7                     = SYSTEM_KEY_NONE + 55;
    public final static int SYSTEM_KEY_8                     = SYSTEM_KEY_NONE + 56;
    public final static int SYSTEM_KEY_9                     = SYSTEM_KEY_NONE + 57;
    public final static int SYSTEM_KEY_COLON                 = SYSTEM_KEY_NONE + 58;
    public final static int SYSTEM_KEY_SEMI_COLON            = SYSTEM_KEY_NONE + 59;
    public final static int SYSTEM_KEY_LESS_THAN             = SYSTEM_KEY_NONE + 60;
    public final static int SYSTEM_KEY_EQUAL                 = SYSTEM_KEY_NONE + 61;
    public final static int SYSTEM_KEY_GREATER_THAN          = SYSTEM_KEY_NONE + 62;
    public final static int SYSTEM_KEY_QUESTION_MARK         = SYSTEM_KEY_NONE + 63;
    public final static int SYSTEM_KEY_2_shift               = SYSTEM_KEY_NONE + 64;
    public final static int SYSTEM_KEY_A                     = SYSTEM_KEY_NONE + 65;
    public final static int SYSTEM_KEY_B                     = SYSTEM_KEY_NONE + 66;
    public final static int SYSTEM_KEY_C                     = SYSTEM_KEY_NONE + 67;
    public final static int SYSTEM_KEY_D                     = SYSTEM_KEY_NONE + 68;
    public final static int SYSTEM_KEY_E                     = SYSTEM_KEY_NONE + 69;
    public final static int SYSTEM_KEY_F                     = SYSTEM_KEY_NONE + 70;
    public final static int SYSTEM_KEY_G                     = SYSTEM_KEY_NONE + 71;
    public final static int SYSTEM_KEY_H                     = SYSTEM_KEY_NONE + 72;
    public final static int SYSTEM_KEY_I                     = SYSTEM_KEY_NONE + 73;
    public final static int SYSTEM_KEY_J                     = SYSTEM_KEY_NONE + 74;
    public final static int SYSTEM_KEY_K                     = SYSTEM_KEY_NONE + 75;
    public final static int SYSTEM_KEY_L                     = SYSTEM_KEY_NONE + 76;
    public final static int SYSTEM_KEY_M                     = SYSTEM_KEY_NONE + 77;
    public final static int SYSTEM_KEY_N                     = SYSTEM_KEY_NONE + 78;
    public final static int SYSTEM_KEY_O                     = SYSTEM_KEY_NONE + 79;
    public final static int SYSTEM_KEY_P                     = SYSTEM_KEY_NONE + 80;
    public final static int SYSTEM_KEY_Q                     = SYSTEM_KEY_NONE + 81;
    public final static int SYSTEM_KEY_R                     = SYSTEM_KEY_NONE + 82;
    public final static int SYSTEM_KEY_S                     = SYSTEM_KEY_NONE + 83;
    public final static int SYSTEM_KEY_T                     = SYSTEM_KEY_NONE + 84;
    public final static int SYSTEM_KEY_U                     = SYSTEM_KEY_NONE + 85;
    public final static int SYSTEM_KEY_V                     = SYSTEM_KEY_NONE + 86;
    public final static int SYSTEM_KEY_W                     = SYSTEM_KEY_NONE + 87;
    public final static int SYSTEM_KEY_X                     = SYSTEM_KEY_NONE + 88;
    public final static int SYSTEM_KEY_Y                     = SYSTEM_KEY_NONE + 89;
    public final static int SYSTEM_KEY_Z                     = SYSTEM_KEY_NONE + 90;
    public final static int SYSTEM_KEY_SQUARE_OPEN           = SYSTEM_KEY_NONE + 91;
    public final static int SYSTEM_KEY_BACK_SLASH            = SYSTEM_KEY_NONE + 92;
    public final static int SYSTEM_KEY_SQUARE_CLOSE          = SYSTEM_KEY_NONE + 93;
    public final static int SYSTEM_KEY_6_shift               = SYSTEM_KEY_NONE + 94;
public static final int SYSTEM_KEY_UNDER_SCORE;
public static final int SYSTEM_KEY_TILDE;
public static final int SYSTEM_KEY_a;
public static final int SYSTEM_KEY_b;
public static final int SYSTEM_KEY_c;
public static final int SYSTEM_KEY_d;
public static final int SYSTEM_KEY_e;
public static final int SYSTEM_KEY_f;
public static final int SYSTEM_KEY_g;
public static final int SYSTEM_KEY_h;
public static final int SYSTEM_KEY_i;
public static final int SYSTEM_KEY_j;
public static final int SYSTEM_KEY_k;
public static final int SYSTEM_KEY_l;
public static final int SYSTEM_KEY_m;
public static final int SYSTEM_KEY_n;
public static final int SYSTEM_KEY_o;
public static final int SYSTEM_KEY_p;
public static final int SYSTEM_KEY_q;
public static final int SYSTEM_KEY_r;
public static final int SYSTEM_KEY_s;
public static final int SYSTEM_KEY_t;
public static final int SYSTEM_KEY_u;
public static final int SYSTEM_KEY_v;
public static final int SYSTEM_KEY_w;
public static final int SYSTEM_KEY_x;
public static final int SYSTEM_KEY_y;
public static final int SYSTEM_KEY_z;
public static final int SYSTEM_KEY_BRACE_OPEN;
public static final int SYSTEM_KEY_I_BEAM;
public static final int SYSTEM_KEY_BRACE_CLOSE;
public static final int SYSTEM_KEY_TILDE_shift;
public static final int SYSTEM_KEY_DELETE;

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
private static final int MAIN_MENU_SCREEN_FULL_ON;
private static final int MAIN_MENU_SCREEN_480;
private static final int MAIN_MENU_SCREEN_600;
private static final int MAIN_MENU_SCREEN_768;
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
private static final int MAIN_MENU_AUDIO_MUTE;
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
private static final int MAIN_MENU_RATE_ME;
private static final int MAIN_MENU_GAME_ALT_LETTERS;
private static final int MAIN_MENU_KLONDIKE_START;
private static final int MAIN_MENU_ICON_NUM;
private int mainRuleIndex;								//which document is shown in the Help screen
private int mainRuleHeight;							//the total height of the Help text
private int mainRuleWidth;							//the total width of any Help line
private int mainRuleScrollPos;							//the height to place the scroll thumb
private int mainRuleScrollRange;
private int mainMenuGameCur;
private int mainMenuGameScroll;							//the amount the user has scrolled the game list
private String mainMenuStrWWWW = "WWWW"; 								//the sample text that the width of the text box is based on
private boolean mainMenuHelpEasyBox;
private int mainRegDigits[]=new int[16];
private int mainRegNumber;
private int mainRegKey;
private int mainRegCountdown;							//the number of seconds left to register
private String mainRegText = "";
private int mainRegStep=0;										//which step in the process of registration is underway
private int mainRegMsgTick=0;
private boolean mainRegTimerOn=true;
private boolean mainRegAcknowledged=false;
private int mainRegUseAlpha;
private int mainRegBoxSize=0;
private int mainRegCursorIndex=0;

private int mainMenuTrackIndex = -1;					//which gadget (if any) is being dragged
private int mainMenuTrackVelocity;
private int mainMenuTrackResist;
private int mainMenuTrackRebound;
private int mainMenuTrackFade;
private int mainMenuTrackSpeed;
private int mainMenuTrackOffX, mainMenuTrackOffY;

private int mainMenuHideTime;

private int mainFrameTime[] = new int[2048];
private int mainFrameIndex = 0;
private myString mainStringFPS = null;
private myString mainGLStringCopyright;
private myString mainGLStringVersion;

private int mainCurTick = 0;								//the run-loop time
private int mainPrevTick = 0;								//the previous run-loop time
private int mainAuthorTick = 0;
private int mainScreenSaverTick = 0;

private polyDef mainPoly = new polyDef();
private rectDef mainScreenBounds = new rectDef(0, 0, 320, 320);  /* the boundary of the screen */
private rectDef mainPlayBounds = new rectDef(0, 0, 320, 320);  /* the boundary of the play area */
private rectDef mainGameBounds = new rectDef(0, 0, 320, 320);  /* the boundary of the cards */

  public static boolean mainSetupiPadRetina;

private int[] splashAnimDir = new int[]{3,3,1,4,2,4,2} ;
private int mainSplashTick=0;

//-------------------------------------------------------------------------------------------------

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
    private gameEngine mainGameInstance = null;

//-------------------------------------------------------------------------------------------------

    static
    {
        SYSTEM_KEY_UNDER_SCORE           = SYSTEM_KEY_NONE + 95;
        SYSTEM_KEY_TILDE                 = SYSTEM_KEY_NONE + 96;
        SYSTEM_KEY_a                     = SYSTEM_KEY_NONE + 97;
        SYSTEM_KEY_b                     = SYSTEM_KEY_NONE + 98;
        SYSTEM_KEY_c                     = SYSTEM_KEY_NONE + 99;
        SYSTEM_KEY_d                     = SYSTEM_KEY_NONE + 100;
        SYSTEM_KEY_e                     = SYSTEM_KEY_NONE + 101;
        SYSTEM_KEY_f                     = SYSTEM_KEY_NONE + 102;
        SYSTEM_KEY_g                     = SYSTEM_KEY_NONE + 103;
        SYSTEM_KEY_h                     = SYSTEM_KEY_NONE + 104;
        SYSTEM_KEY_i                     = SYSTEM_KEY_NONE + 105;
        SYSTEM_KEY_j                     = SYSTEM_KEY_NONE + 106;
        SYSTEM_KEY_k                     = SYSTEM_KEY_NONE + 107;
        SYSTEM_KEY_l                     = SYSTEM_KEY_NONE + 108;
        SYSTEM_KEY_m                     = SYSTEM_KEY_NONE + 109;
        SYSTEM_KEY_n                     = SYSTEM_KEY_NONE + 110;
        SYSTEM_KEY_o                     = SYSTEM_KEY_NONE + 111;
        SYSTEM_KEY_p                     = SYSTEM_KEY_NONE + 112;
        SYSTEM_KEY_q                     = SYSTEM_KEY_NONE + 113;
        SYSTEM_KEY_r                     = SYSTEM_KEY_NONE + 114;
        SYSTEM_KEY_s                     = SYSTEM_KEY_NONE + 115;
        SYSTEM_KEY_t                     = SYSTEM_KEY_NONE + 116;
        SYSTEM_KEY_u                     = SYSTEM_KEY_NONE + 117;
        SYSTEM_KEY_v                     = SYSTEM_KEY_NONE + 118;
        SYSTEM_KEY_w                     = SYSTEM_KEY_NONE + 119;
        SYSTEM_KEY_x                     = SYSTEM_KEY_NONE + 120;
        SYSTEM_KEY_y                     = SYSTEM_KEY_NONE + 121;
        SYSTEM_KEY_z                     = SYSTEM_KEY_NONE + 122;
        SYSTEM_KEY_BRACE_OPEN            = SYSTEM_KEY_NONE + 123;
        SYSTEM_KEY_I_BEAM                = SYSTEM_KEY_NONE + 124;
        SYSTEM_KEY_BRACE_CLOSE           = SYSTEM_KEY_NONE + 125;
        SYSTEM_KEY_TILDE_shift           = SYSTEM_KEY_NONE + 126;
        // running counter of key values, the last one is delete
        myEnum                           = SYSTEM_KEY_NONE + 127;
        SYSTEM_KEY_DELETE                = myEnum;

        mainStrPlugs = new String[] {"Go to Mac App Store", "Go to Microsoft Store", "Go to App Store",
                "Go to Google Play", "Go to website", "Go to website"};
        mainStrSF2StoreUrl = new String[] {"itms-apps://apps.apple.com/app/example-app/idMAC_APP_ID?mt=12",
                "https://www.microsoft.com/store/apps/MS_STORE_APP_ID",
                "itms-apps://apps.apple.com/app/example-app/idIOS_APP_ID",
                "market://details?id=com.example.app", "http://www.app.example/product/",
                "http://www.app.example/product/"};
        mainStrSounds = new String[] {"card_move.wav", "card_flip.wav", "game_win.wav", "game_lose.wav", "shuffle.wav"};

        MAIN_MENU_CLOSE                  = -1 + 1;
        MAIN_MENU_OPEN                   = MAIN_MENU_CLOSE + 1;
        MAIN_MENU_CHOOSE                 = MAIN_MENU_CLOSE + 2;
        MAIN_MENU_CARD_BACKS             = MAIN_MENU_CLOSE + 3;
        MAIN_MENU_PREFS                  = MAIN_MENU_CLOSE + 4;
        MAIN_MENU_MONITOR                = MAIN_MENU_CLOSE + 5;
        MAIN_MENU_HELP                   = MAIN_MENU_CLOSE + 6;
        MAIN_MENU_KEY                    = MAIN_MENU_CLOSE + 7;
        MAIN_MENU_BACK_AIR               = MAIN_MENU_CLOSE + 8;
        MAIN_MENU_BACK_FIRE              = MAIN_MENU_CLOSE + 9;
        MAIN_MENU_BACK_WATER             = MAIN_MENU_CLOSE + 10;
        MAIN_MENU_SCREEN_FULL_OFF        = MAIN_MENU_CLOSE + 11;
        MAIN_MENU_SCREEN_FULL_ON         = MAIN_MENU_CLOSE + 12;
        MAIN_MENU_SCREEN_480             = MAIN_MENU_CLOSE + 13;
        MAIN_MENU_SCREEN_600             = MAIN_MENU_CLOSE + 14;
        MAIN_MENU_SCREEN_768             = MAIN_MENU_CLOSE + 15;
        MAIN_MENU_GAME_THUMB             = MAIN_MENU_CLOSE + 16;
        MAIN_MENU_GAME_SCROLL            = MAIN_MENU_CLOSE + 17;
        MAIN_MENU_GAME_UP                = MAIN_MENU_CLOSE + 18;
        MAIN_MENU_GAME_DOWN              = MAIN_MENU_CLOSE + 19;
        MAIN_MENU_GAME_PLAY              = MAIN_MENU_CLOSE + 20;
        MAIN_MENU_GAME_STOP              = MAIN_MENU_CLOSE + 21;
        MAIN_MENU_GAME_LETTERS           = MAIN_MENU_CLOSE + 22;
        MAIN_MENU_UNDO_UNDO              = MAIN_MENU_CLOSE + 23;
        MAIN_MENU_UNDO_REDO              = MAIN_MENU_CLOSE + 24;
        MAIN_MENU_UNDO_THUMB             = MAIN_MENU_CLOSE + 25;
        MAIN_MENU_UNDO_SCROLL            = MAIN_MENU_CLOSE + 26;
        MAIN_MENU_HELP_TEXT              = MAIN_MENU_CLOSE + 27;
        MAIN_MENU_HELP_VIEW              = MAIN_MENU_CLOSE + 28;
        MAIN_MENU_HELP_KEYS              = MAIN_MENU_CLOSE + 29;
        MAIN_MENU_HELP_CHECK_OFF         = MAIN_MENU_CLOSE + 30;
        MAIN_MENU_HELP_CHECK_ON          = MAIN_MENU_CLOSE + 31;
        MAIN_MENU_PREF_CHECK_OFF         = MAIN_MENU_CLOSE + 32;
        MAIN_MENU_PREF_CHECK_ON          = MAIN_MENU_CLOSE + 33;
        MAIN_MENU_AUDIO_MUTE             = MAIN_MENU_CLOSE + 34;
        MAIN_MENU_TEXT_BUTTON            = MAIN_MENU_CLOSE + 35;
        MAIN_MENU_REG_UNLOCK             = MAIN_MENU_CLOSE + 36;
        MAIN_MENU_PREF_RADIO_OFF         = MAIN_MENU_CLOSE + 37;
        MAIN_MENU_PREF_RADIO_ON          = MAIN_MENU_CLOSE + 38;
        MAIN_MENU_UNDO_VERT_UNDO         = MAIN_MENU_CLOSE + 39;
        MAIN_MENU_UNDO_VERT_REDO         = MAIN_MENU_CLOSE + 40;
        MAIN_MENU_PLAY_FAN               = MAIN_MENU_CLOSE + 41;
        MAIN_MENU_PLAY_MAG               = MAIN_MENU_CLOSE + 42;
        MAIN_MENU_FRONT_NORMAL           = MAIN_MENU_CLOSE + 43;
        MAIN_MENU_FRONT_LARGE            = MAIN_MENU_CLOSE + 44;
        MAIN_MENU_FRONT_BIGGER           = MAIN_MENU_CLOSE + 45;
        MAIN_MENU_RATE_ME                = MAIN_MENU_CLOSE + 46;
        MAIN_MENU_GAME_ALT_LETTERS       = MAIN_MENU_CLOSE + 47;
        MAIN_MENU_KLONDIKE_START         = MAIN_MENU_CLOSE + 48;
        MAIN_MENU_ICON_NUM               = MAIN_MENU_CLOSE + 49;
        MAIN_MENU_SPLASH_1               = MAIN_MENU_CLOSE + 50;
        MAIN_MENU_SPLASH_2               = MAIN_MENU_CLOSE + 51;
        MAIN_MENU_SPLASH_3               = MAIN_MENU_CLOSE + 52;
        MAIN_MENU_SPLASH_4               = MAIN_MENU_CLOSE + 53;
        MAIN_MENU_SPLASH_5               = MAIN_MENU_CLOSE + 54;
        MAIN_MENU_SPLASH_6               = MAIN_MENU_CLOSE + 55;
        MAIN_MENU_SPLASH_7               = MAIN_MENU_CLOSE + 56;
        MAIN_MENU_FONT                   = MAIN_MENU_CLOSE + 57;
        MAIN_MENU_ALERT                  = MAIN_MENU_CLOSE + 58;
        MAIN_MENU_CURSOR                 = MAIN_MENU_CLOSE + 59;
        MAIN_MENU_FIREFLY                = MAIN_MENU_CLOSE + 60;
        MAIN_MENU_BACKGROUND             = MAIN_MENU_CLOSE + 61;
        MAIN_MENU_HELP_COMMANDS          = MAIN_MENU_CLOSE + 62;
        MAIN_MENU_ABOUT                  = MAIN_MENU_CLOSE + 63;
        MAIN_MENU_AUTHOR                 = MAIN_MENU_CLOSE + 64;
        MAIN_MENU_PLUG_1                 = MAIN_MENU_CLOSE + 65;
        MAIN_MENU_PLUG_2                 = MAIN_MENU_CLOSE + 66;
        MAIN_MENU_PLUG_3                 = MAIN_MENU_CLOSE + 67;
        MAIN_MENU_PLUG_4                 = MAIN_MENU_CLOSE + 68;
        MAIN_MENU_PLUG_5                 = MAIN_MENU_CLOSE + 69;
        MAIN_MENU_PLUG_6                 = MAIN_MENU_CLOSE + 70;
        MAIN_MENU_PLUG_7                 = MAIN_MENU_CLOSE + 71;
        MAIN_MENU_PLUG_8                 = MAIN_MENU_CLOSE + 72;
        MAIN_MENU_PLUG_9                 = MAIN_MENU_CLOSE + 73;
        MAIN_MENU_PLUG_10                = MAIN_MENU_CLOSE + 74;
        MAIN_MENU_PLUG_SF2_LOGO          = MAIN_MENU_CLOSE + 75;
        MAIN_MENU_PLUG_SF2_TEXT          = MAIN_MENU_CLOSE + 76;
        MAIN_MENU_PLUG_SF2_PLAT          = MAIN_MENU_CLOSE + 77;
        MAIN_MENU_LOGO_1                 = MAIN_MENU_CLOSE + 78;
        MAIN_MENU_LOGO_2                 = MAIN_MENU_CLOSE + 79;
        MAIN_MENU_LOGO_3                 = MAIN_MENU_CLOSE + 80;
        MAIN_MENU_LOGO_4                 = MAIN_MENU_CLOSE + 81;
        MAIN_MENU_SPEECH_BALLOON         = MAIN_MENU_CLOSE + 82;
        MAIN_MENU_NUM                    = MAIN_MENU_CLOSE + 83;
        MAIN_MENU_PLAY_PEEK              = MAIN_MENU_CLOSE + 84;
        MAIN_MENU_GAME_CONTENT           = MAIN_MENU_CLOSE + 85;
        MAIN_MENU_GAME_STATS             = MAIN_MENU_CLOSE + 86;
        MAIN_MENU_HELP_CONTENT           = MAIN_MENU_CLOSE + 87;
        MAIN_MENU_HELP_SCROLL            = MAIN_MENU_CLOSE + 88;
        MAIN_MENU_HELP_THUMB             = MAIN_MENU_CLOSE + 89;
        MAIN_MENU_AUDIO_SCROLL           = MAIN_MENU_CLOSE + 90;
        MAIN_MENU_AUDIO_THUMB            = MAIN_MENU_CLOSE + 91;
        MAIN_MENU_BACK_ANIMATE           = MAIN_MENU_CLOSE + 92;
        MAIN_MENU_ANIMATE_HEADING        = MAIN_MENU_CLOSE + 93;
        MAIN_MENU_ANIMATE_BACKGROUND     = MAIN_MENU_CLOSE + 94;
        MAIN_MENU_ANIMATE_CARD_BACK      = MAIN_MENU_CLOSE + 95;
        MAIN_MENU_ANIMATE_FOUNDATION     = MAIN_MENU_CLOSE + 96;
        MAIN_MENU_ANIMATE_FIRE_FLIES     = MAIN_MENU_CLOSE + 97;
        MAIN_MENU_PREF_EASY_MODE         = MAIN_MENU_CLOSE + 98;
        MAIN_MENU_PREF_AUTO_PLAY         = MAIN_MENU_CLOSE + 99;
        MAIN_MENU_PREF_PLAY_FROM_FOUN    = MAIN_MENU_CLOSE + 100;
        MAIN_MENU_PREF_FLIP_ANIMATION    = MAIN_MENU_CLOSE + 101;
        MAIN_MENU_PREF_TWO_STEP          = MAIN_MENU_CLOSE + 102;
        MAIN_MENU_PREF_AUTO_FLIP         = MAIN_MENU_CLOSE + 103;
        MAIN_MENU_PREF_SHOW_MOVES        = MAIN_MENU_CLOSE + 104;
        MAIN_MENU_PREF_FRAME_CARDS       = MAIN_MENU_CLOSE + 105;
        MAIN_MENU_PREF_MUTE_AUDIO        = MAIN_MENU_CLOSE + 106;
        MAIN_MENU_GAME_TURN_1            = MAIN_MENU_CLOSE + 107;
        MAIN_MENU_GAME_TURN_2            = MAIN_MENU_CLOSE + 108;
        MAIN_MENU_GAME_TURN_3            = MAIN_MENU_CLOSE + 109;
        MAIN_MENU_GAME_REDEAL_0          = MAIN_MENU_CLOSE + 110;
        MAIN_MENU_GAME_REDEAL_1          = MAIN_MENU_CLOSE + 111;
        MAIN_MENU_GAME_REDEAL_2          = MAIN_MENU_CLOSE + 112;
        MAIN_MENU_GAME_REDEAL_3          = MAIN_MENU_CLOSE + 113;
        MAIN_MENU_GAME_REDEAL_INF        = MAIN_MENU_CLOSE + 114;
        MAIN_MENU_GAME_BUILD_ALT         = MAIN_MENU_CLOSE + 115;
        MAIN_MENU_GAME_BUILD_SUIT        = MAIN_MENU_CLOSE + 116;
        // running counter of menu items, the last one is the real item count
        mainEnum                         = MAIN_MENU_CLOSE + 117;
        MAIN_MENU_REAL_NUM               = mainEnum;

        mainTexCoord = new int[][]
                {
                        {320,256,64,64},
                        {384,256,64,64},
                        {0,0,128,128},
                        {128,0,128,128},
                        {256,0,128,128},
                        {384,0,128,128},
                        {512,0,128,128},
                        {640,0,128,128},
                        {0,128,128,128},
                        {128,128,128,128},
                        {256,128,128,128},
                        {768,128,128,128},
                        {896,128,128,128},
                        {0,0,0,0},
                        {0,0,0,0},
                        {0,0,0,0},
                        {0,320,64,64},
                        {864,258,32,28},
                        {128,320,64,64},
                        {192,320,64,64},
                        {768,0,128,128},
                        {896,0,128,128},
                        {0,448,512,64},
                        {256,320,64,64},
                        {320,320,64,64},
                        {64,320,64,64},
                        {866,288,28,32},
                        {0,256,64,64},
                        {128,256,64,64},
                        {64,256,64,64},
                        {864,320,32,32},
                        {864,352,32,32},
                        {896,256,64,64},
                        {960,256,64,64},
                        {0,0,0,0},
                        {0,384,512,64},
                        {768,256,96,128},
                        {896,320,64,64},
                        {960,320,64,64},
                        {384,320,64,64},
                        {448,320,64,64},
                        {192,256,64,64},
                        {256,256,64,64},
                        {384,128,128,128},
                        {512,128,128,128},
                        {640,128,128,128},
                        {768,384,64,64},
                        {512,256,256,256},
                        {0,0,0,0},
                };
    }

//-------------------------------------------------------------------------------------------------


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
		if (mainApp.app == appDef.APP_KLONDIKE_FOREVER || mainApp.app == appDef.APP_SOLITAIRE_FOREVER) {
			tempFile = mainSystemProcs.newFileFromResource("Data", "rules.txt");
			if (tempFile != null) {
				mainRules = new rules(tempFile);
				tempFile.dispose();
			} else mainRules = null;
		} else mainRules = null;
		if (mainApp.app == appDef.APP_KLONDIKE_FOREVER) {
			tempFile = mainSystemProcs.newFileFromResource("Data", "games_data_kf");
			if (tempFile != null) {
				mainGames = new gameList(tempFile, false);
				tempFile.dispose();
			} else mainGames = null;
		} else if (mainApp.app == appDef.APP_SOLITAIRE_FOREVER) {
			tempFile = mainSystemProcs.newFileFromResource("Data", "games_data");
			if (tempFile != null) {
				mainGames = new gameList(tempFile, true);
				tempFile.dispose();
			} else mainGames = null;
		} else if (mainApp.app == appDef.APP_CRIBBAGE_FOREVER) {
			mainGames = new gameList(1);
		} else if (mainApp.app == appDef.APP_EUCHRE_FOREVER) {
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

	private int MENU_SCALE_SIZE(int size) {
		return ((size)*(mainSetupScaleNum)+(mainSetupScaleDen)/2)/(mainSetupScaleDen);
	}
	private int MENU_SCALE_X(int x) {
		return (mainAnchorX)+MENU_SCALE_SIZE((x)-(mainAnchorX));
	}
	private int MENU_SCALE_Y(int y) {
		return (mainAnchorY)+MENU_SCALE_SIZE((y)-(mainAnchorY));
	}
	private void MENU_SCALE_RECT(rectDef dest, rectDef src) {
		dest.top = MENU_SCALE_Y((src).top);
		dest.left = MENU_SCALE_X((src).left);
		dest.bottom = MENU_SCALE_Y((src).bottom);
		dest.right = MENU_SCALE_X((src).right);
	}
	private int MENU_UNSCALE_SIZE(int size) {
		return ((size)*(mainSetupScaleDen)+(mainSetupScaleNum)/2)/(mainSetupScaleNum);
	}
	private int MENU_UNSCALE_X(int x) {
		return (mainAnchorX)+MENU_UNSCALE_SIZE((x)-(mainAnchorX));
	}
	private int MENU_UNSCALE_Y(int y) {
		return (mainAnchorY)+MENU_UNSCALE_SIZE((y)-(mainAnchorY));
	}
	private void MENU_UNSCALE_RECT(rectDef rect) {
		rect.top = MENU_UNSCALE_Y((rect).top);
		rect.left = MENU_UNSCALE_X((rect).left);
		rect.bottom = MENU_UNSCALE_Y((rect).bottom);
		rect.right = MENU_UNSCALE_X((rect).right);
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
					if (mainApp.app == appDef.APP_KLONDIKE_FOREVER) {
						picNumber += 10;
					} else if (mainApp.app == appDef.APP_EUCHRE_FOREVER) {
						picNumber += 12;
					} else if (mainApp.app == appDef.APP_CRIBBAGE_FOREVER) {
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

//-------------------------------------------------------------------------------------------------

    private void mainSetScreenSetup()
    {
        mainSetupRect.copyRect(mainPlayBounds);
        mainSetupWidth = mainSetupRect.width();
        mainSetupHeight = mainSetupRect.height();
        mainSetupMicro = false;
        mainSetupSmall = false;
        if ((mainSetupHeight < 480) || (mainSetupWidth < 480))
            mainSetupSmall = true;
        if ((mainSetupHeight < 320) || (mainSetupWidth < 320))
            mainSetupMicro = true;


        // small screens never use portrait mode
        if ((mainSetupHeight < 440) && (mainSetupWidth < 440)) {
            mainSetupPortrait = false;
        } else {
            if (mainSetupHeight >= ((mainSetupWidth * 4) / 5))
                mainSetupPortrait = true;
            else
                mainSetupPortrait = false;
        }

        if (mainSetupSmall) {
            mainSetupSuper = false;
        } else if (!mainApp.highRes) {
            mainSetupSuper = false;
        } else if ((mainSetupWidth >= 960) && (mainSetupHeight >= 960)) {
            // this is for retina ipad
            mainSetupSuper = true;
        } else if (mainSetupHeight >= ((mainSetupWidth * 4) / 3)) {
            // this is for 3:4 ratio
            // portrait oriented
            mainSetupSuper = true;
        } else if (mainSetupWidth >= ((mainSetupHeight * 4) / 3)) {
            // this is for 3:4 ratio
            // landscape oriented
            mainSetupSuper = true;
        } else {
            mainSetupSuper = false;
        }

        if (mainSetupSmall || (!mainApp.highRes)
                || (mainSetupWidth < 960)
                || (mainSetupHeight < 960))
            mainSetupiPadRetina = false;
        else
            mainSetupiPadRetina = true;

        // control the main scaling
        if (mainSetupMicro) {
            mainSetupScaleNum = 3;
            mainSetupScaleDen = 9;
        } else if (mainSetupSmall) {
            mainSetupScaleNum = 4;
            mainSetupScaleDen = 8;
        } else {

            // numerator = playing dimension
            // denominator = its reference size (800 portrait, 600 landscape)
            if (mainSetupPortrait) {
                mainSetupScaleNum = mainSetupWidth;
                mainSetupScaleDen = 800;
            } else {
                mainSetupScaleNum = mainSetupHeight;
                mainSetupScaleDen = 600;
            }

            // never scale graphics up
            if (mainSetupScaleNum > mainSetupScaleDen)
                mainSetupScaleNum = mainSetupScaleDen;
        }

        if (mainSetupMicro) {
            mainSetupSizeSmallIcon = 96;
            mainSetupSizeTouchIcon = 96;
            mainSetupSizeTinyMargin = 3;
            mainSetupSizeSmallMargin = 9;
            mainSetupSizeBigMargin = 9;
        } else if (mainSetupSmall) {
            mainSetupSizeSmallIcon = 96;
            mainSetupSizeTouchIcon = 96;
            mainSetupSizeTinyMargin = 4;
            mainSetupSizeSmallMargin = 8;
            mainSetupSizeBigMargin = 8;
        } else {
            mainSetupSizeSmallIcon = (((64 * mainSetupScaleDen)
                    + (mainSetupScaleNum / 2))
                    / mainSetupScaleNum);
            mainSetupSizeTouchIcon = (((80 * mainSetupScaleDen)
                    + (mainSetupScaleNum / 2))
                    / mainSetupScaleNum);
            mainSetupSizeTinyMargin = 4;
            mainSetupSizeSmallMargin = 8;
            mainSetupSizeBigMargin = 12;
        }
        mainSetupSizeBigIcon = 128;

        // retina ipad gets a larger scale
        if (mainSetupiPadRetina)
            mainSetupScaleNum = (mainSetupScaleNum * 7) / 4;

        if (mainGameInstance.GAME_FLAG_VR) {
            mainSetupTouchUI = false;
        } else if (mainApp.touchUI || mainSetupSmall
                || mainGameInstance.gameGetPreference(8))
            mainSetupTouchUI = true;
        else
            mainSetupTouchUI = false;

        if ((mainApp.platform == appDef.PLAT_DROID)
                || (mainApp.platform == appDef.PLAT_IOS))
            mainSetupNoScaling = true;
        else
            mainSetupNoScaling = false;

        if (mainInSplash) {
            mainSetupAddAspenIcons = false;
            mainSetupAddUndoSlider = 0;
            mainSetupAddPeekIcon = false;
        } else if (mainMenuOpen && (mainMenuSelection >= 0)) {
            mainSetupAddAspenIcons = false;
            mainSetupAddUndoSlider = 0;
            mainSetupAddPeekIcon = false;
        } else if (!mainMenuOpen || (mainMenuSelection >= 0)) {
            if (mainSetupTouchUI) {
                mainSetupAddAspenIcons = true;
                mainSetupAddUndoSlider = 0;
                mainSetupAddPeekIcon = true;
            } else {
                mainSetupAddAspenIcons = false;
                mainSetupAddUndoSlider = 0;
                mainSetupAddPeekIcon = false;
            }
        } else if (mainSetupTouchUI && (!mainSetupPortrait)) {
            mainSetupAddAspenIcons = false;
            mainSetupAddUndoSlider = 2;
            mainSetupAddPeekIcon = false;
        } else {
            mainSetupAddAspenIcons = false;
            mainSetupAddUndoSlider = 1;
            mainSetupAddPeekIcon = false;
        }

        if ((mainApp.app == appDef.APP_EUCHRE_FOREVER)
                || (mainApp.app == appDef.APP_CRIBBAGE_FOREVER))
            mainSetupLimitedOptions = true;
        else
            mainSetupLimitedOptions = false;
        if ((mainApp.platform == appDef.PLAT_DROID)
                || (mainApp.platform == appDef.PLAT_IOS))
            mainSetupOmitCardBacks = false;
        else if (mainSetupSmall)
            mainSetupOmitCardBacks = false;
        else
            mainSetupOmitCardBacks = true;
        mainSetupOmitFullScreen = !mainSetupOmitCardBacks;
        if (mainApp.touchUI)
            mainSetupOmitHelpModes = true;
        else if ((mainApp.app == appDef.APP_EUCHRE_FOREVER)
                || (mainApp.app == appDef.APP_CRIBBAGE_FOREVER))
            mainSetupOmitHelpModes = true;
        else if (mainSetupSmall)
            mainSetupOmitHelpModes = true;
        else
            mainSetupOmitHelpModes = false;
        if (mainApp.touchUI)
            mainSetupOmitScrollbar = true;
        else if (mainSetupSmall)
            mainSetupOmitScrollbar = true;
        else
            mainSetupOmitScrollbar = false;
        if (((mainSetupWidth < 960)
                && (mainSetupWidth <= ((mainSetupHeight * 16) / 10)))
                || mainApp.touchUI)
            mainSetupGameScrollOn = false;
        else
            mainSetupGameScrollOn = true;
        if (mainApp.platform == 5) {
            mainSetupOmitRegister = true;
            if (mainMenuMaxHeading == MAIN_MENU_KEY)
                mainMenuMaxHeading = MAIN_MENU_HELP;
        } else if (mainApp.platform == 1) {
            mainSetupOmitRegister = true;
            if (mainMenuMaxHeading == MAIN_MENU_KEY)
                mainMenuMaxHeading = MAIN_MENU_HELP;
        } else if (mainApp.platform == 6) {
            mainSetupOmitRegister = true;
            if (mainMenuMaxHeading == MAIN_MENU_KEY)
                mainMenuMaxHeading = MAIN_MENU_HELP;
        } else if (mainSetupSmall)
            mainSetupOmitRegister = true;
        else
            mainSetupOmitRegister = false;


        // re-adjust main rectangle

        mainSetupRect.copyRect(mainPlayBounds);
        mainSetupWidth = mainSetupRect.right - mainSetupRect.left;
        mainSetupHeight = mainSetupRect.bottom - mainSetupRect.top;
    }

    private void MAIN_REG_VERIFY_00_15_A(int which)
    {
        int value = mainRegDigits[which];
        if ((value == 0) || (value == 1))
            mainRegUseAlpha = 1;
        else if (((which & 1) == 0) || (mainRegKey % 3) != 0)
            if ((value & 1) == (which & 1))
                mainRegUseAlpha = 1;
            else
                mainRegUseAlpha = 0;
        else
            mainRegUseAlpha = 0;
        if (mainRegUseAlpha != 0) {
            if ((value < 4) && ((((mainRegKey + value) & 2) != 0)))
                mainRegUseAlpha = 85 + value;
            else if ((((mainRegKey + value) & 1) == ((mainRegKey % (which + 1)) & 1)))
                mainRegUseAlpha = 65 + value;
            else
                mainRegUseAlpha = 75 + value;
            if (mainRegUseAlpha >= 0x49)
                mainRegUseAlpha++;
            if (mainRegUseAlpha >= 0x4f)
                mainRegUseAlpha++;
        } else {
            mainRegUseAlpha = 48 + value;
        }

        if (mainRegUseAlpha != mainRegText.charAt(which)) {
            mainRegNumber = 0;
            mainRegStep = 26;
        }
    }

    private void MAIN_REG_VERIFY_00_15_B(int which)
    {

        int value = mainRegDigits[which];

        if (value <= 1)
            mainRegUseAlpha = 1;
        else if (((mainRegKey % 3) != 0) || ((which & 1) == 0))
            if ((value & 1) == (which & 1))
                mainRegUseAlpha = 1;
            else
                mainRegUseAlpha = 0;
        else
            mainRegUseAlpha = 0;
        if (mainRegUseAlpha == 0)
            mainRegUseAlpha = 48 + value;
        else {
            if ((((mainRegKey + value) & 2) != 0) && (value < 4))
                mainRegUseAlpha = 85 + value;
            else if ((((mainRegKey + value) & 1) == ((mainRegKey % (which + 1)) & 1)))
                mainRegUseAlpha = 65 + value;
            else
                mainRegUseAlpha = 75 + value;
            if (mainRegUseAlpha >= 0x49)
                mainRegUseAlpha++;
            if (mainRegUseAlpha >= 0x4f)
                mainRegUseAlpha++;
        }

        if (mainRegText.charAt(which) != mainRegUseAlpha) {
            mainRegDigits[which]--;
            mainRegStep = 16;
        }
    }

    private void mainCheckReg()
    {

        int mod = 8549187;
        int pick = 3681729;

        if (mainApp.app == 3) {
            pick = 3859671;
            mod = 8165427;
        } else if (mainApp.app == 2) {
            pick = 3058642;
            mod = 8712934;
        }

        for (int which = 0; which < 256; which++) {
            if ((mainRegStep >= 0) && (mainRegStep <= 15)) {
                if (mainRegText.length() > mainRegStep) {
                    if ((mainRegText.charAt(mainRegStep) >= '0')
                            && ((mainRegText.charAt(mainRegStep) <= '9'))) {
                        mainRegDigits[mainRegStep] = mainRegText.charAt(mainRegStep) - '0';
                    } else {
                        mainRegDigits[mainRegStep] = mainRegText.charAt(mainRegStep);
                        if ((mainRegDigits[mainRegStep] < 'A') || (mainRegDigits[mainRegStep] > 'Z'))
                            mainRegDigits[mainRegStep] = -1;
                        if (mainRegDigits[mainRegStep] > 'O')
                            mainRegDigits[mainRegStep]--;
                        if (mainRegDigits[mainRegStep] > 'I')
                            mainRegDigits[mainRegStep]--;
                        if (mainRegDigits[mainRegStep] >= 'U')
                            mainRegDigits[mainRegStep] -= 'U';
                        else if (mainRegDigits[mainRegStep] >= 'K')
                            mainRegDigits[mainRegStep] -= 'K';
                        else
                            mainRegDigits[mainRegStep] -= 'A';
                    }
                } else {
                    mainRegDigits[mainRegStep] = 0;
                }
                mainRegStep++;
            }
            if (mainRegStep == 16) {
                mainRegNumber = 0;
                mainRegKey = 0;
                mainRegStep++;
            }
            if ((mainRegStep >= 17) && (mainRegStep <= 24)) {
                mainRegNumber += (mainRegDigits[(2 * (mainRegStep - 17))]
                        * (mainExp(10, (24 - mainRegStep))));
                mainRegKey += (mainRegDigits[(2 * (mainRegStep - 17)) + 1]
                        * (mainExp(10, (24 - mainRegStep))));
                mainRegStep++;
            }
            if (mainRegStep == 25) {
                if ((mainRegNumber ^ pick) != mainRegKey)
                    mainRegKey = 0;
                mainRegTimerOn = true;
                mainRegStep++;
            }
            if (mainRegStep == 26) {
                if ((mainRegKey ^ pick) != mainRegNumber)
                    mainRegNumber = 0;
                if (mainRegKey != 0)
                    mainRegKey ^= mod;
                if (mainRegText.length() != 16)
                    mainRegKey = 0;
                mainRegStep++;
            }
            if (mainRegStep == 27) {
                if ((mainRegKey < 1000000) || (mainRegKey > 99999999))
                    mainRegNumber = 0;
                mainRegKey ^= (pick ^ mod);
                mainRegStep++;
            }
            if ((mainRegStep > 27) && (mainRegNumber != 0) && (mainRegStep < 32)) {
                MAIN_REG_VERIFY_00_15_A(0);
                MAIN_REG_VERIFY_00_15_A(1);
                MAIN_REG_VERIFY_00_15_B(2);

                MAIN_REG_VERIFY_00_15_A(3);
                MAIN_REG_VERIFY_00_15_B(4);
                MAIN_REG_VERIFY_00_15_B(5);
                MAIN_REG_VERIFY_00_15_B(6);
                MAIN_REG_VERIFY_00_15_A(7);

                MAIN_REG_VERIFY_00_15_B(8);
                MAIN_REG_VERIFY_00_15_B(9);
                MAIN_REG_VERIFY_00_15_A(10);
                MAIN_REG_VERIFY_00_15_A(11);

                MAIN_REG_VERIFY_00_15_A(12);
                MAIN_REG_VERIFY_00_15_B(13);
                MAIN_REG_VERIFY_00_15_B(14);
                MAIN_REG_VERIFY_00_15_A(15);
            }
            if ((mainRegStep == 28) && (mainRegNumber != 0))
                mainRegStep++;
            if ((mainRegStep >= 29) && (mainRegStep <= 40)) {
                mainRegStep++;
            }
        }

        if (mainRegStep > 31)
            mainRegTimerOn = false;

        if (mainRegNumber == 0)
            mainRegTimerOn = true;

    }

    private boolean mainNeedUICursor(
            int x, int y)
    {
        int         tmpx;
        int         tmpy;

        if (mainAlertText != null)
            return(true);

        if (mainMenuTrackIndex >= 0)
            return(true);

        if (mainSetupSmall && (y < mainSetupRect.top))
            if (mainApp.platform != appDef.PLAT_IOS)
                return(true);

        if ((mainSetupAddUndoSlider == 2)
                || ((mainSetupAddAspenIcons) && (!mainSetupPortrait))) {
            mainAnchorX = mainSetupRect.left; // anchor point
            mainAnchorY = mainSetupRect.top; // anchor point
        } else {
            mainAnchorX = mainSetupRect.left; // anchor point
            mainAnchorY = mainSetupRect.bottom; // anchor point
        }

        // if touch UI is active...
        // note -- this one says that it needs the cursor
        // even though it may not make anything happen
        tmpx = MENU_UNSCALE_X(x);
        tmpy = MENU_UNSCALE_Y(y);
        if (mainSetupTouchUI) {
            if ((mainSetupAddUndoSlider == 2)
                    || ((mainSetupAddAspenIcons) && (!mainSetupPortrait))) {
                if ((tmpx) <= (mainSetupRect.left
                        + mainSetupSizeSmallMargin + mainSetupSizeTouchIcon
                        + mainSetupSizeSmallMargin))
                    return(true);
            } else if (!((mainSetupAddUndoSlider == 0)
                    && (!mainSetupAddAspenIcons))) {
                if ((tmpy) >= (mainSetupRect.bottom
                        - mainSetupSizeSmallMargin - mainSetupSizeTouchIcon
                        - mainSetupSizeSmallMargin))
                    return(true);
            }
        }

        // also need cursor if over undo sliders
        if (mainSetupAddUndoSlider != 0) {
            for (int which = MAIN_MENU_UNDO_UNDO;
                 which <= MAIN_MENU_UNDO_THUMB; which++) {
                if (mainMenuRects[which].pointIsInside(
                        tmpx, tmpy))
                    return (true);
            }
        }

        mainAnchorX = mainSetupRect.right; // anchor point
        mainAnchorY = mainSetupRect.bottom; // anchor point

        tmpx = MENU_UNSCALE_X(x);
        tmpy = MENU_UNSCALE_Y(y);
        if ((mainInSplash && (!mainMenuOpen || (mainMenuSelection < 0)))
                || (mainMenuOpen && (mainMenuSelection == MAIN_MENU_CHOOSE))
                || (!mainInSplash && mainMenuOpen && (mainMenuSelection < 0))) {
            if (mainMenuRects[(MAIN_MENU_GAME_PLAY)].pointIsInside(
                    tmpx, tmpy))
                return (true);
        }

        mainAnchorY = mainSetupRect.top; // anchor point
        tmpy = MENU_UNSCALE_Y(y);
        if (mainMenuRects[(MAIN_MENU_CLOSE)].pointIsInside(
                tmpx, tmpy)) return (true);

        if (mainMenuOpen) {
            if (mainMenuSelection >= 0)
                return (true);
            for (int which = MAIN_MENU_CHOOSE;
                 which <= mainMenuMaxHeading; which++) {
                if (mainMenuRects[which].pointIsInside(
                        tmpx, tmpy)) return (true);
            }
        }

        return(false);
    }

//-------------------------------------------------------------------------------------------------

  private void mainTurnOffHideMenu()
  {
    if ((!mainMenuHideOn) || (mainCurTick < mainMenuHideTime)) {
      return;
    }
    mainMenuHideOn = false;

    if (mainSetupOmitHelpModes) {
      mainMenuHelpTopic = MAIN_MENU_HELP_TEXT;
    }
    mainGameInstance.gameSetCamera(2);

    // Back on?
    if ((mainCursorOn) && (!mainCursorLinkOn)) {
      mainSystemProcs.procSetCursor(true);
    }
  }

  private void mainSetHelpOn()
  {
    final boolean doHelp = ((mainMenuOpen) && (mainMenuSelection == MAIN_MENU_HELP));

    // Help on with the VIEW topic: switch camera, hide the cursor and start the hide timer
    if ((doHelp) && (mainMenuHelpTopic == MAIN_MENU_HELP_VIEW))
    {
      mainGameInstance.gameSetCamera(1);
      mainSystemProcs.procSetCursor(false);

      // Hide time is set only when the timer is not already running
      if (!mainMenuHideOn)
      {
        mainMenuHideTime = mainCurTick + 30;
      }

      // Start the timer
      mainMenuHideOn = true;
    }
    // General help?
    else if (doHelp)
    {
      // Back to the area view in case flying around
      if ((mainMenuOpen) && (mainMenuSelection >= 0)) {
        mainGameInstance.gameSetCamera(2);
      }
      else if ((mainInSplash) && ((!mainMenuOpen) || (mainMenuSelection < 0))) {
        mainGameInstance.gameSetCamera(2);
      }
    }

    // Back to regular menu view (monitor)?
    if ((!doHelp) || (mainMenuHelpTopic != MAIN_MENU_HELP_VIEW))
    {
      mainMenuHideTime = mainCurTick - 1;
      mainTurnOffHideMenu();
    }

    // Help is never on for apps 2 and 3
    final boolean helpOn = (((mainApp.app == appDef.APP_EUCHRE_FOREVER) || (mainApp.app == appDef.APP_CRIBBAGE_FOREVER))
      ? false : doHelp);
    mainGameInstance.gameSetHelpOn(helpOn);
  }

  private void mainDoSpring(int springFor, rectDef rect)
  {
    // Mark the spring for the correct index
    if (rect == null) {
      mainSpringIndex = springFor;
      mainSpringStartTime = mainCurTick;
      return;
    }

    // On active spring?  If not, fix
    if (springFor != mainSpringIndex) {
      // If this has been springing for a while, turn off
      if ((mainSpringIndex >= 0) && (mainCurTick - mainSpringStartTime > 30))
      {
        mainSpringIndex = -1;
      }
      return;
    }

    // Where are we in the cycle?
    final boolean bugAnim = mainSetupTouchUI
      && (mainSpringIndex == MAIN_MENU_GAME_LETTERS
        || mainSpringIndex == (MAIN_MENU_GAME_LETTERS+MAIN_MENU_REAL_NUM));
    final int type = ((mainSetupTouchUI) ? (bugAnim ? 2 : 1) : 0);
    final int curTicks = mainCurTick - mainSpringStartTime;
    final int duration = ((type == 2) ? 20 : 10);
    final boolean doThis = (curTicks < duration) && (curTicks >= 0);

    // Calculate the multiplier
    if (doThis) {
      // Ticks left, rounded scaling below
      final int ticksLeft = duration - curTicks;
      // Game letters on touch UI
      if (type == 2) {
        // Move up
        int width;
        width = ((rect.width() * 50 / 100) * ticksLeft + (duration / 2)) / duration;
        rect.top -= width;
        rect.bottom -= width;

        // Stretch up and to the sides
        width = ((rect.width() * 100 / 100) * ticksLeft + (duration / 2)) / duration;
        rect.top -= width + width;
        rect.left -= width;
        rect.right += width;
      }
      // Spring
      else {
        int divTo = ((rect.width() * ((type == 1) ? 25 : 8) / 100) * ticksLeft + (duration / 2)) / duration;
        // Outset on touch UI, inset otherwise
        rect.inset(((type == 1) ? -divTo : divTo), ((type == 1) ? -divTo : divTo));
      }
    }
    // Done!
    else {
      mainSpringIndex = -1;
    }
  }

  /*
  * Handle 3D bits.  When turned ON, centers on the play bounds.  When OFF, restores the camera saved when it was turned on.
  */
  private void mainCameraSet3D(boolean turnOn)
  {
    // Restore?
    if (!turnOn)
    {
      // Restore camera
      if ((main3DOn) && (mainCameraRestore != null))
      {
        mainVector.vectorCameraSetCamera(mainCameraRestore);
      }

      // 3D off
      main3DOn = false;
      mainVector.vectorRenderSetOrigin(0, 0, 0, 1);
      mainVector.vectorRenderSetAngle(0, 0, 0);
      return;
    }
    // Save camera as restore spot
    else if (!main3DOn)
    {
      if (mainCameraRestore == null)
      {
        mainCameraRestore = mainVector.new vectorCameraDef();
      }
      mainVector.vectorCameraGetCamera(mainCameraRestore);
    }

    // Turn ON
    main3DOn = true;

    // Set the origin
    mainVector.vectorRenderSetOrigin(mainPlayBounds.centerX(), mainPlayBounds.centerY(), 0, 0);
    mainVector.vectorRenderSetOrigin(mainPlayBounds.centerX(), mainPlayBounds.centerY(), 0, 1);
    // Set the angle
    mainVector.vectorRenderSetAngle(0, 0, 0);

    // Default camera
    if (mainCamera3D == null)
    {
      mainCamera3D = mainVector.new vectorCameraDef();
    }
    mainVector.vectorCameraGetCamera(mainCamera3D);
    mainCamera3D.cameraX = mainPlayBounds.centerX();
    mainCamera3D.cameraY = mainPlayBounds.centerY();
    mainCamera3D.cameraZ = 0;
    mainCamera3D.cameraAngleX = 0;
    mainCamera3D.cameraAngleY = 0;
    mainCamera3D.cameraAngleZ = 0;
    mainCamera3D.cameraStrafeX = 0;
    mainCamera3D.cameraStrafeY = 0;
    mainCamera3D.cameraStrafeZ = 1500;
    mainCamera3D.cameraRStrafeX = 0;
    mainCamera3D.cameraRStrafeY = 0;
    mainCamera3D.cameraRStrafeZ = 0;
    mainVector.vectorCameraSetCamera(mainCamera3D);
  }

  private void mainDraw2DImage(int picNum, rectDef mapIt, rectDef mapTo, float[] fadeColor, boolean fadeSaturation)
  {
    // Texture...
    if (picNum < MAIN_MENU_KLONDIKE_START) {
      mainPoly.texture = null;
    } else {
      mainLoadOnDemand(picNum);
      mainPoly.texture = mainMenuPics[picNum];
    }
    mainPoly.numPoints = 4;
    mainPoly.texDecal = false;
    mainPoly.multiColors = false;
    // Type depends on if WE're 3D
    mainPoly.drawFlags = (2
      | (main3DOn ? 0 : 1)
      | (fadeSaturation ? 0x80 : 0));

    // Have multiple colors, too?
    if ((picNum >= MAIN_MENU_SPLASH_1) && (picNum <= MAIN_MENU_SPLASH_3) && (fadeColor != null))
    {
      mainPoly.multiColors = true;
      int colors = 4;

      // If no alpha fade, only do the colors...
      if (fadeColor[3] == 1.0f) {
        colors = 3;
        // And set the alpha
        mainPoly.ptColor[0][3] = mainPoly.ptColor[1][3] = mainPoly.ptColor[2][3] = mainPoly.ptColor[3][3] = fadeColor[3];
      }

      // Per-point colors, offset by the splash cycle
      for (int ii = 0; ii < 4; ii++) {
        for (int jj = 0; jj < colors; jj++) {
          float showColor = fadeColor[jj] + mainSplashCycleLoc[picNum - MAIN_MENU_SPLASH_1][ii];
          if (showColor < 0.0f) {
            showColor = 0.0f;
          } else if (showColor > 1.0f) {
            showColor = 1.0f;
          }
          mainPoly.ptColor[ii][jj] = showColor;
        }
      }
    }
    // else: Single color!
    else if (fadeColor != null) {
      mainPoly.ptColor[0][0] = fadeColor[0];
      mainPoly.ptColor[0][1] = fadeColor[1];
      mainPoly.ptColor[0][2] = fadeColor[2];
      mainPoly.ptColor[0][3] = fadeColor[3];
    }
    // else: White
    else {
      mainPoly.ptColor[0][0] = 1.0f;
      mainPoly.ptColor[0][1] = 1.0f;
      mainPoly.ptColor[0][2] = 1.0f;
      mainPoly.ptColor[0][3] = 1.0f;
    }

    // Set texture coords...
    if (picNum < MAIN_MENU_KLONDIKE_START) {
      mainPoly.ptTexX[0] = ((float) mainTexCoord[picNum][0]) / 1024.0f;
      mainPoly.ptTexY[0] = ((float) mainTexCoord[picNum][1]) / 512.0f;
      mainPoly.ptTexX[1] = mainPoly.ptTexX[0] + (((float) mainTexCoord[picNum][2])
          / 1024.0f);
      mainPoly.ptTexY[1] = mainPoly.ptTexY[0];
      mainPoly.ptTexX[2] = mainPoly.ptTexX[1];
      mainPoly.ptTexY[2] = mainPoly.ptTexY[0] + (((float) mainTexCoord[picNum][3])
          / 512.0f);
      mainPoly.ptTexX[3] = mainPoly.ptTexX[0];
      mainPoly.ptTexY[3] = mainPoly.ptTexY[2];
    } else if (picNum == MAIN_MENU_FIREFLY) {
      mainPoly.ptTexX[0] = 1.0f / 4.0f;
      mainPoly.ptTexY[0] = 1.0f / 4.0f;
      mainPoly.ptTexX[1] = 3.0f / 4.0f;
      mainPoly.ptTexY[1] = 1.0f / 4.0f;
      mainPoly.ptTexX[2] = 3.0f / 4.0f;
      mainPoly.ptTexY[2] = 3.0f / 4.0f;
      mainPoly.ptTexX[3] = 1.0f / 4.0f;
      mainPoly.ptTexY[3] = 3.0f / 4.0f;
    } else if (mapTo != null) {
      mainPoly.ptTexX[0] = (float) (mapTo.left - mapIt.left) / mapIt.width();
      mainPoly.ptTexY[0] = (float) (mapTo.top - mapIt.top) / mapIt.height();
      mainPoly.ptTexX[1] = (float) (mapTo.right - mapIt.left) / mapIt.width();
      mainPoly.ptTexY[1] = mainPoly.ptTexY[0];
      mainPoly.ptTexX[2] = mainPoly.ptTexX[1];
      mainPoly.ptTexY[2] = (float) (mapTo.bottom - mapIt.top) / mapIt.height();
      mainPoly.ptTexX[3] = mainPoly.ptTexX[0];
      mainPoly.ptTexY[3] = mainPoly.ptTexY[2];
    } else {
      mainPoly.ptTexX[0] = 0.0f;
      mainPoly.ptTexY[0] = 0.0f;
      mainPoly.ptTexX[1] = 1.0f;
      mainPoly.ptTexY[1] = 0.0f;
      mainPoly.ptTexX[2] = 1.0f;
      mainPoly.ptTexY[2] = 1.0f;
      mainPoly.ptTexX[3] = 0.0f;
      mainPoly.ptTexY[3] = 1.0f;
    }

    // Source rect?
    if (mapTo != null) {
      // Source
      mainPoly.ptX[0] = mapTo.left;
      mainPoly.ptY[0] = mapTo.top;
      mainPoly.ptX[1] = mapTo.right;
      mainPoly.ptY[1] = mapTo.top;
      mainPoly.ptX[2] = mapTo.right;
      mainPoly.ptY[2] = mapTo.bottom;
      mainPoly.ptX[3] = mapTo.left;
      mainPoly.ptY[3] = mapTo.bottom;
    }
    else {
      // Source
      mainPoly.ptX[0] = mapIt.left;
      mainPoly.ptY[0] = mapIt.top;
      mainPoly.ptX[1] = mapIt.right;
      mainPoly.ptY[1] = mapIt.top;
      mainPoly.ptX[2] = mapIt.right;
      mainPoly.ptY[2] = mapIt.bottom;
      mainPoly.ptX[3] = mapIt.left;
      mainPoly.ptY[3] = mapIt.bottom;
    }
    mainPoly.ptZ[0] = mainPoly.ptZ[1] = mainPoly.ptZ[2] = mainPoly.ptZ[3] = main3DPosZ;

    // Render it...
    if (main3DOn) {
      mainVector.vectorRenderPolyDef(mainPoly);
      mainVector.vectorRenderCullLastPoly(false);
    } else if (picNum < MAIN_MENU_KLONDIKE_START) {
      mainGL.renderDrawPolysAdd(mainPoly);
    } else {
      mainGL.renderDrawPolyDef(mainPoly);
    }
  }

  private void mainDraw2DImage(int picNum, rectDef rect, float[] fadeColor, boolean fadeSaturation)
  {
    mainDraw2DImage(picNum, rect, null, fadeColor, fadeSaturation);
  }

  private void mainDrawFlash()
  {
    // Cut it off if the flash time is more than 40 ticks ahead
    if (mainCurTick < mainFlashTime - 40)
    {
      mainFlashTime = 0;
    }

    // Draw?
    if (mainCurTick < mainFlashTime) {
      // Draw an image
      rectDef mapIt = new rectDef();
      mapIt.top = mainFlashLocY - 48;
      mapIt.left = mainFlashLocX - 48;
      mapIt.bottom = mainFlashLocY + 48;
      mapIt.right = mainFlashLocX + 48;
      // Alpha...
      mainColorWhite[3] = ((float) (mainFlashTime - mainCurTick)) / 40.0f;
      mainDraw2DImage(MAIN_MENU_FIREFLY, mapIt, mainColorWhite, false);
      // Reset
      mainColorWhite[3] = 1.0f;
    }
  }

  private void mainDrawAlert(rectDef overRect)
  {
    // Alert on?
    if (mainAlertText == null) {
      return;
    }

    // Background fade
    mainGL.renderDrawRect(overRect, mainMenuDimColor2, 0);

    // Border of the alert image
    rectDef textFlip = new rectDef();
    textFlip.top = 20;
    textFlip.left = 20;
    textFlip.bottom = 45;
    textFlip.right = 45;
    int defW = overRect.right - overRect.left - 16
        + textFlip.right + textFlip.left;
    int defH = overRect.bottom - overRect.top - 16
        + textFlip.bottom + textFlip.top;

    // Cap the size
    if (mainSetupSmall) {
      if (defW > 304) {
        defW = 304;
      }
      if (defH > 224) {
        defH = 224;
      }
    } else {
      if (defW > 512) {
        defW = 512;
      }
      if (defH > 256) {
        defH = 256;
      }
    }
    // Font size... if small, go smaller
    final int fontSize = (defW <= 320) ? 18 : 24;

    // Create the rect
    mainAlertRect.left = overRect.centerX() - (defW / 2);
    mainAlertRect.right = mainAlertRect.left + defW;
    mainAlertRect.top = overRect.centerY() - (defH / 2);
    mainAlertRect.bottom = mainAlertRect.top + defH;

    // Shift by half the border difference, then shrink to the inner area
    mainAlertRect.offset((textFlip.right - textFlip.left) / 2, (textFlip.bottom - textFlip.top) / 2);
    mainAlertRect.top += textFlip.top;
    mainAlertRect.left += textFlip.left;
    mainAlertRect.bottom -= textFlip.bottom;
    mainAlertRect.right -= textFlip.right;

    // Size guide
    defW = mainAlertRect.right - mainAlertRect.left;
    defH = mainAlertRect.bottom - mainAlertRect.top;
    int defW2 = (7 * fontSize);
    int maxW = defW - fontSize - fontSize;
    if (defW2 > maxW) {
      defW2 = maxW;
    }
    int defH2 = (3 * fontSize / 2);
    if ((defH2 > defH - fontSize - fontSize)) {
      defH2 = defH - fontSize - fontSize;
    }

    // One/two buttons?
    if (mainAlertIsQuery) {
      final int twoW = (defW2 * 2) + fontSize;
      if (twoW <= maxW) {
        maxW = twoW;
      }

      // No on the left, Yes on the right
      mainAlertNRect.bottom = (mainAlertRect.bottom - (fontSize * 5 / 4));
      mainAlertNRect.top = mainAlertNRect.bottom - defH2;
      mainAlertNRect.left = ((mainAlertRect.right + mainAlertRect.left) / 2) - (maxW / 2);
      mainAlertNRect.right = ((mainAlertRect.right + mainAlertRect.left) / 2) - (fontSize / 2);
      mainAlertYRect.bottom = mainAlertNRect.bottom;
      mainAlertYRect.top = mainAlertNRect.top;
      mainAlertYRect.right = mainAlertNRect.left + maxW;
      mainAlertYRect.left = ((mainAlertRect.right + mainAlertRect.left) / 2) + (fontSize / 2);
    } else {
      // OK button only
      mainAlertYRect.bottom = (mainAlertRect.bottom - (fontSize * 5 / 4));
      mainAlertYRect.top = mainAlertYRect.bottom - defH2;
      mainAlertYRect.left = ((mainAlertRect.right + mainAlertRect.left) / 2) - (defW2 / 2);
      mainAlertYRect.right = mainAlertYRect.left + defW2;
    }

    // Grow back to the frame and draw the alert image
    mainAlertRect.top -= textFlip.top;
    mainAlertRect.left -= textFlip.left;
    mainAlertRect.bottom += textFlip.bottom;
    mainAlertRect.right += textFlip.right;
    mainDraw2DImage(MAIN_MENU_ALERT, mainAlertRect, null, false);

    // Text draw -- don't undo, draw font needs the rect
    mainAlertRect.top += textFlip.top;
    mainAlertRect.left += textFlip.left;
    mainAlertRect.bottom -= textFlip.bottom;
    mainAlertRect.right -= textFlip.right;
    // Make this into the text rect
    int txtW = mainAlertRect.right - mainAlertRect.left - fontSize - fontSize;
    int txtH = mainAlertRect.bottom - mainAlertRect.top - fontSize - fontSize;
    int txtX = mainAlertRect.left + fontSize;
    int txtY = mainAlertRect.top + fontSize + (fontSize * 3 / 4);
    if (mainGLStringAlert == null) {
      mainGLStringAlert = new myString(mainGL.renderGL, mainAlertText,
                                       txtW, txtH, fontSize, false);
    }

    // Draw the text, wrapped to the text rect
    mainGLStringAlert.draw(txtX, txtY, 0.0f, mainAlertTextColor);

    // Text button, centered
    String okText;
    okText = mainAlertIsQuery ? mainStrings.getString(appStrings.APP_STR_ALERT_YES)
      : mainStrings.getString(appStrings.APP_STR_ALERT_CLOSE);
    int okJustifyX = ((mainAlertYRect.right + mainAlertYRect.left) / 2);
    int okJustifyY = (mainAlertYRect.bottom - (fontSize * 45 / 100));
    // Filled rect
    mainGL.renderDrawRect(mainAlertYRect, mainAlertColor, 7);
    // Draw the text
    if (mainGLStringScratch == null) {
      mainGLStringScratch = new myString(mainGL.renderGL, okText, fontSize);
    } else {
      mainGLStringScratch.setString(okText);
      mainGLStringScratch.setFontSize(fontSize);
    }
    // Center on the button
    okJustifyX -= mainGLStringScratch.getWidth(false) / 2;
    mainGLStringScratch.draw(okJustifyX, okJustifyY, 0.0f, mainAlertTextColor);

    // Draw NO?
    if (mainAlertIsQuery) {
      okText = mainStrings.getString(appStrings.APP_STR_ALERT_NO);
      okJustifyX = ((mainAlertNRect.right + mainAlertNRect.left) / 2);
      okJustifyY = mainAlertNRect.bottom - (fontSize * 45 / 100);
      // Filled rect
      mainGL.renderDrawRect(mainAlertNRect, mainAlertColor, 7);
      // Draw the text
      if (mainGLStringScratch == null) {
        mainGLStringScratch = new myString(mainGL.renderGL, okText, fontSize);
      } else {
        mainGLStringScratch.setString(okText);
        mainGLStringScratch.setFontSize(fontSize);
      }
      // Center on the button
      okJustifyX -= mainGLStringScratch.getWidth(false) / 2;
      mainGLStringScratch.draw(okJustifyX, okJustifyY, 0.0f, mainAlertTextColor);
    }
  }

//-------------------------------------------------------------------------------------------------
	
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
		
		if ((add) && (mainApp.app == appDef.APP_SOLITAIRE_FOREVER))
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
				if ((mainApp.app == appDef.APP_EUCHRE_FOREVER) || (mainApp.app == appDef.APP_CRIBBAGE_FOREVER))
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

//-------------------------------------------------------------------------------------------------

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
		
		boolean isHuge = (mainApp.app != appDef.APP_SOLITAIRE_FOREVER);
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

			if (!mainSetupiPadRetina || (mainApp.app != appDef.APP_EUCHRE_FOREVER && mainApp.app != appDef.APP_CRIBBAGE_FOREVER))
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
		
		boolean useBorder = (mainApp.platform == appDef.PLAT_DROID || mainApp.platform == appDef.PLAT_IOS || mainSetupSmall);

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

		if (mainApp.app == appDef.APP_KLONDIKE_FOREVER && mainMenuSelection == MAIN_MENU_CHOOSE)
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

		if (mainApp.app == appDef.APP_SOLITAIRE_FOREVER && mainMenuSelection == MAIN_MENU_CHOOSE)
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

			if (mainApp.app != appDef.APP_KLONDIKE_FOREVER)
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
						label = mainStrings.getString(appStrings.APP_STR_OPTS_SHORT_RELAX_RULES + mainPrefLabel[k]);
					}
					else
					{
						label = mainStrings.getString(appStrings.APP_STR_OPTS_RELAX_RULES + mainPrefLabel[k]);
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
			else if (mainApp.app != appDef.APP_EUCHRE_FOREVER && mainApp.app != appDef.APP_CRIBBAGE_FOREVER)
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

//-------------------------------------------------------------------------------------------------
	private boolean mainDrawPlug(boolean bLogo, boolean bHitTestOnly)
{
	boolean bPlugHit=false;
	if (mainAboutIsOn || (!mainInSplash)) mainPlugIsOn = false; // no plug with about dialog or outside the splash
	else if (mainMenuOpen && (mainMenuSelection>=0)) mainPlugIsOn = false; // no plug when in submenu
	else mainPlugIsOn = true;
	if (!mainPlugIsOn) return false;

	boolean bOnlyPlug= (!bLogo);
	boolean bOnlyLogo= (mainPlugShowLogos&&bLogo);
	if (mainPlugShowLogos)
	{
		if (!bLogo)
		{
			mainGL.renderSetUp(mainScreenBounds,false);
			mainDrawMenuRect(mainScreenBounds);
			boolean b1=mainDrawPlug(true,bHitTestOnly); // draw the logo also
			if(bHitTestOnly&&b1) return true;
		}
	}

// setup 3D instructions for main plug window.
int i,k,j,newAngle;

	if (bOnlyPlug&&(mainMenuTrackIndex==mainPlugStart[bLogo?1:0]))
	{
	int iElementWidth= (mainSetupSmall?144:192);
	int iAngleDiff;

		// user is dragging
		j = mainPlugInFront[bLogo?1:0];
		i = mainPlugNum[bLogo?1:0];
		k = 360000*j/i;
		main3DAngleY = k;
		iAngleDiff = (360000*(j+1)/i)-k;
		j=mainClickX-mainMouseX;
		if (j>iElementWidth) j=iElementWidth;
		else if (j<(-iElementWidth)) j=-iElementWidth;
		main3DAngleY = k+(iAngleDiff*j/iElementWidth);
		if (j<0) { mainPlugFlipTime[bLogo?1:0] = mainCurTick-(((-j)*20)/iElementWidth); mainPlugFlipForward[bLogo?1:0] = false; }
		else { mainPlugFlipTime[bLogo?1:0] = mainCurTick-((j*20)/iElementWidth); mainPlugFlipForward[bLogo?1:0] = true; }
		bPlugHit = true;
	}
	else if (bOnlyPlug&&(mainCurTick>=(mainPlugFlipTime[bLogo?1:0])))
	{
		if (mainCurTick>=(mainPlugFlipTime[bLogo?1:0]+20))
		{
			// animation over
			mainPlugFlipTime[bLogo?1:0]=mainCurTick+360; // next animation will be 360 ticks from now.
			if (mainPlugFlipForward[bLogo?1:0]) { if ((++mainPlugInFront[bLogo?1:0])>=mainPlugNum[bLogo?1:0]) mainPlugInFront[bLogo?1:0] = 0; }
			else if ((--mainPlugInFront[bLogo?1:0])<0) mainPlugInFront[bLogo?1:0] = mainPlugNum[bLogo?1:0]-1;
			mainPlugFlipForward[bLogo?1:0] = true; // next animation always forward
			main3DAngleY = 360000*mainPlugInFront[bLogo?1:0]/mainPlugNum[bLogo?1:0];
		}
		else
		{
			// animation in progress
			k = 360000*(i=mainPlugInFront[bLogo?1:0])/(j=mainPlugNum[bLogo?1:0]);
			main3DAngleY = k;
			if (mainPlugFlipForward[bLogo?1:0]) main3DAngleY += (((360000*(i+1)/j)-k)*(mainCurTick-(mainPlugFlipTime[bLogo?1:0])))/20;
			else main3DAngleY += (((360000*(i-1)/j)-k)*(mainCurTick-(mainPlugFlipTime[bLogo?1:0])))/20;
		}
		bPlugHit = true;
	}
	else
	{
		// waiting for animation
		main3DAngleY = 360000*(i=mainPlugInFront[bLogo?1:0])/(j=mainPlugNum[bLogo?1:0]);
	}
	if (!bHitTestOnly)
	{
		if (mainSetupSuper)
		{
			if (bLogo) main3DPosZ = 160; // zoom back to show both logo and plug
			else main3DPosZ = 270;
		}
		else if (bLogo) main3DPosZ = 100; // zoom back to show both logo and plug
		else if (mainSetupSmall) main3DPosZ = 135;
		else main3DPosZ = 180; // distance the plugs animate at
		mainPlugHeight=mainScreenBounds.height()/4;
		// adjust mainPlugHeight to screen size
		i=(16*mainPlugHeight)/9;
		j=(mainScreenBounds.width()*4)/5;
		if (i>j) { i=j; mainPlugHeight=(i*9)/16; }
		if ((i<8)||(mainPlugHeight<8)) { mainPlugHeight=0; return false; }
		main3DPosZ=3*mainPlugHeight/4;
		if (main3DPosZ>180) main3DPosZ=180; // distance the plugs animate at
		int iCenter=(mainPlayBounds.right-mainPlayBounds.left)/2+mainPlayBounds.left;
		if (mainPlugShowLogos) if (bLogo) j=mainPlayBounds.top+(6*(mainPlayBounds.bottom-mainPlayBounds.top))/10;
		else j=mainPlayBounds.top+(2*(mainPlayBounds.bottom-mainPlayBounds.top))/10;
		else j=mainPlugPos+(mainPlayBounds.bottom-mainPlugPos)/2;
		rectDef defRect = new rectDef();
		defRect.top = j-mainPlugHeight/2;
		defRect.left = iCenter-i/2;
		defRect.bottom = defRect.top+mainPlugHeight;
		defRect.right = defRect.left+i;

		if (bOnlyPlug) 
		{
			mainGL.renderSetUp(mainScreenBounds,true);
			mainCameraSet3D(true);
			mainVector.vector3DPolyListReset();
			int iNumOfPlugs= mainPlugNum[bLogo?1:0];
			int iInFront= mainPlugInFront[bLogo?1:0];
			int iPlug;
			for (k=0; k<iNumOfPlugs; k++)
			{
				iPlug=(iInFront+k+2);
				while (iPlug<0) iPlug+=iNumOfPlugs;
				while (iPlug>=iNumOfPlugs) iPlug-=iNumOfPlugs;
				newAngle = 360000-((360000*iPlug)/iNumOfPlugs)+main3DAngleY;
				if (newAngle>=360000) newAngle-=360000;
				mainColorWhite[3] = ((float)newAngle-180000.f)/180000.f;
				if (mainColorWhite[3]<0) mainColorWhite[3]=-mainColorWhite[3];
				mainColorWhite[3]*=2; mainColorWhite[3]-=1; if (mainColorWhite[3]<0) mainColorWhite[3]=0;
				if (mainColorWhite[3]>0.6f) mainColorWhite[3]=(mainColorWhite[3]-0.6f)/0.4f; else mainColorWhite[3]=0;
				mainColorBlack[3]=mainColorWhite[3]/5;
				if (!mainPlugHidden)
				{
				mainVector.vectorRenderSetAngle(0,newAngle,0);
				main3DPosZ-=10; // shadow is a bit lower
				defRect.offset(4,4); // shadow is lower and to the right
				mainDraw2DImage(mainPlugStart[bLogo?1:0]+iPlug,defRect,mainColorBlack,false);
				defRect.offset(-4,-4); // undo shadow offset
				main3DPosZ+=10; // undo shadow move
				mainDraw2DImage(mainPlugStart[bLogo?1:0]+iPlug,defRect,mainColorWhite,false);
				}
			}
			mainColorBlack[3] = mainColorWhite[3] = 1;

			// draw cursor: a diamond that pulses back and forth
			if (bLogo) { if (mainSetupSuper) i=320; else i=192; }
			mainVector.vectorRenderSetAngle(0,0,0);
			mainPoly.texture=null; // fill in polygon with solid color, not a texture
			mainPoly.ptColor[0][0]=mainMenuIndicatorColor[0];
			mainPoly.ptColor[0][1]=mainMenuIndicatorColor[1];
			mainPoly.ptColor[0][2]=mainMenuIndicatorColor[2];
			mainPoly.ptColor[0][3]=mainMenuIndicatorColor[3];
			mainPoly.ptZ[0]=mainPoly.ptZ[1]=mainPoly.ptZ[2]=mainPoly.ptZ[3]=main3DPosZ;
			int iPulse=mainCurTick&31;
			iPulse=(iPulse/4)-4;
			if (iPulse<0) iPulse=-iPulse;
			iPulse+=8; // +8 to get a minimum size for the pulse
			if (mainPlugCursor[bLogo?1:0]==1) iPulse+=16; // bigger while this cursor is active
			mainPoly.ptY[0]=j;
			mainPoly.ptY[1]=mainPoly.ptY[0]-iPulse;
			mainPoly.ptY[2]=mainPoly.ptY[0]+iPulse;
			mainPoly.ptY[3]=mainPoly.ptY[0];
			int iArrowX=(6*i)/10; // arrow distance from the plug center
			mainPoly.ptX[0]=mainPoly.ptX[3]=iCenter-iArrowX-iPulse;
			mainPoly.ptX[1]=mainPoly.ptX[2]=mainPoly.ptX[0]+iPulse;
			mainVector.vectorRenderPolyDef(mainPoly);
			if (mainPlugCursor[bLogo?1:0]==1) iPulse-=16;
			mainPlugArrowY[bLogo?1:0]=(mainVector.vectorRenderGetLast3DPoly().bounds2DT+mainVector.vectorRenderGetLast3DPoly().bounds2DB)/2; // Y pos for all arrows
			mainPlugArrowXL[bLogo?1:0] = mainVector.vectorRenderGetLast3DPoly().bounds2DR; // save left arrow right edge
			if (mainPlugCursor[bLogo?1:0]==2) iPulse+=16;
			mainPoly.ptY[0]=j;
			mainPoly.ptY[1]=mainPoly.ptY[0]-iPulse;
			mainPoly.ptY[2]=mainPoly.ptY[0]+iPulse;
			mainPoly.ptY[3]=mainPoly.ptY[0];
			mainPoly.ptX[0]=mainPoly.ptX[3]=iArrowX+iCenter+iPulse;
			mainPoly.ptX[1]=mainPoly.ptX[2]=mainPoly.ptX[0]-iPulse;
			mainVector.vectorRenderPolyDef(mainPoly);
			mainPlugArrowXR[bLogo?1:0] = mainVector.vectorRenderGetLast3DPoly().bounds2DL; // save right arrow left edge

			if (!mainPlugHidden)
			{
			polyDef poly;
			k=mainVector.vector3DPolyListGetNumPolies();
			for (int iPoly=0; iPoly<k; iPoly++)
			{
				poly=mainVector.vector3DPolyListGetPoly(iPoly,true);
				if (poly!=null) mainGL.renderDrawPolyDef(poly);
			}
			}

			mainCameraSet3D(false);
			mainGL.renderSetUp(mainScreenBounds,false);
		}
		main3DPosZ=0;

		if (bOnlyLogo)
		{
			iCenter++; // shift the center one pixel to the right

			if (mainTextureMenu==null)
			{
			// init texture
				mainTextureMenu = new image(mainGL.renderGL,"Textures",10059, true, false);
			}

			// undo arrow at bottom of screen
			mainGL.renderDrawPolysBegin(false,mainTextureMenu.isPremultiplied());
			if (mainSetupiPadRetina)
			{
				defRect.bottom=mainScreenBounds.bottom-12;
				defRect.left=mainScreenBounds.left+12;
				defRect.top=defRect.bottom-140;
				defRect.right=defRect.left+140;
			}
			else if (mainSetupSuper)
			{
				defRect.bottom=mainScreenBounds.bottom-8;
				defRect.left=mainScreenBounds.left+8;
				defRect.top=defRect.bottom-80;
				defRect.right=defRect.left+80;
			}
			else
			{
				defRect.bottom=mainScreenBounds.bottom-8;
				defRect.left=mainScreenBounds.left+8;
				defRect.top=defRect.bottom-64;
				defRect.right=defRect.left+64;
			}
			mainMenuRects[MAIN_MENU_UNDO_UNDO].copyRect(defRect);
			mainDraw2DImage(MAIN_MENU_UNDO_UNDO,defRect,null,false);
			// text buttons, stored in defRect and rect list for hit testing
			int iButtonHeight=mainPlugHeight/5;
			i=iButtonHeight*8;
			k=mainPlayBounds.top+(2*(mainPlayBounds.bottom-mainPlayBounds.top))/10+mainPlugHeight*13/8;
			defRect.top=k-iButtonHeight/2;
			defRect.bottom=defRect.top+iButtonHeight;
			defRect.left=iCenter-i/2;
			defRect.right=defRect.left+i;
			mainMenuRects[MAIN_MENU_TEXT_BUTTON].copyRect(defRect);
			mainMenuRects[MAIN_MENU_TEXT_BUTTON].inset(-8,-8);
			mainDraw2DImage(MAIN_MENU_TEXT_BUTTON,defRect,mainColorWhite,false);

			int iRow2=k+iButtonHeight*2;
			defRect.top=iRow2-iButtonHeight/2;
			defRect.bottom=defRect.top+iButtonHeight;
			defRect.left=iCenter-i/2;
			defRect.right=defRect.left+i;
			mainMenuRects[MAIN_MENU_REG_UNLOCK].copyRect(defRect);
			mainMenuRects[MAIN_MENU_REG_UNLOCK].inset(-8,-8);
			mainDraw2DImage(MAIN_MENU_TEXT_BUTTON,defRect,mainColorWhite,false);

			mainGL.renderDrawPolysEnd(mainTextureMenu);

			// logo at top of screen
			int iLogoHeight=mainPlugHeight/2;
			i=iLogoHeight*4;
			defRect.top=mainPlayBounds.top+((2*(mainPlayBounds.bottom-mainPlayBounds.top))/10)+(mainPlugHeight/2+iLogoHeight*7/8)-iLogoHeight/2;
			defRect.bottom=defRect.top+iLogoHeight;
			defRect.left=iCenter-i/2;
			defRect.right=defRect.left+i;
			mainMenuRects[MAIN_MENU_PLUG_SF2_LOGO].copyRect(defRect);
			mainDraw2DImage(MAIN_MENU_PLUG_SF2_LOGO,defRect,mainColorWhite,false);

			// platform image, aligned with the undo image
			i=iLogoHeight*12/4;
			int iPlatHeight=i/2;
			defRect.top=mainMenuRects[MAIN_MENU_UNDO_UNDO].bottom-iPlatHeight/2-iPlatHeight/2;
			defRect.bottom=defRect.top+iPlatHeight;
			defRect.left=iCenter-iPlatHeight;
			defRect.right=defRect.left+i;
			mainMenuRects[MAIN_MENU_PLUG_SF2_PLAT].copyRect(defRect);
			mainDraw2DImage(MAIN_MENU_PLUG_SF2_PLAT,defRect,mainColorWhite,false);

			// plug name on the first button
			i=mainPlugHeight/10;
			if (mainGLStringScratch==null) mainGLStringScratch = new myString(mainGL.renderGL,mainStrPlugs[mainPlugInFront[1]],i);
			else { mainGLStringScratch.setString(mainStrPlugs[mainPlugInFront[1]]); mainGLStringScratch.setFontSize(i); }
			int iOrigin = iCenter-mainGLStringScratch.getWidth(false)/2;
			mainGLStringScratch.draw(iOrigin, k+i/3, 0f, mainAlertTextColor);

			// message on the second button
			if (mainGLStringMessage==null) mainGLStringMessage = new myString(mainGL.renderGL,mainStrPlugs[5],i);
			else { mainGLStringMessage.setString(mainStrPlugs[5]); mainGLStringMessage.setFontSize(i); }
			iOrigin = iCenter-mainGLStringMessage.getWidth(false)/2;
			mainGLStringMessage.draw(iOrigin,iRow2+i*28/100,0f,mainAlertTextColor);
		}

mainColorWhite[3]=mainAlertTextColor[3]=1.0f; // restore from animation

		if ((!mainPlugShowLogos)&&(mainPlugHeight>=16)) // only shown when the plug is large enough
		{
		k=j+mainPlugHeight/2;
		int iTextHeight=mainPlugHeight/4;
		defRect.top=k-iTextHeight/2;
		defRect.bottom=defRect.top+iTextHeight;
		defRect.left=iCenter-iTextHeight*4;
		defRect.right=defRect.left+iTextHeight*8;
		mainMenuRects[MAIN_MENU_PLUG_SF2_TEXT].copyRect(defRect);
		if (!mainPlugHidden) mainDraw2DImage(MAIN_MENU_PLUG_SF2_TEXT,defRect,mainColorWhite,false);
		// text below plug
		if (mainApp.app==appDef.APP_SOLITAIRE_FOREVER)
		{
		i=(iTextHeight*2)/5;
		k+=iTextHeight/2+(i*3)/2;
		if (k>(mainScreenBounds.bottom-i/2)) k=mainScreenBounds.bottom-i/2; // adjust text up so it doesn't go off the screen
		if (mainGLStringScratch==null)
		{
			this.mainGLStringScratch = new myString(mainGL.renderGL,(mainPlugHidden?"Show new app":"HIDE"),i);
		}
		else
		{
			mainGLStringScratch.setString((mainPlugHidden?"Show new app":"HIDE"));
			mainGLStringScratch.setFontSize(i);
		}
		int iOrigin = iCenter-(mainGLStringScratch.getWidth(false)/2);
		k+=i*28/100;
		mainGLStringScratch.draw(iOrigin+2,k+2,0f,mainColorShadow50); // dropshadow
		mainGLStringScratch.draw(iOrigin, k, 0f, mainColorWhite);
		}
		}
	}
return bPlugHit; }

//-------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------

    /** Draws the splash screen foe our main menu and adjusts the mainPlugPos to fit below it.
     * @param setMode 0=draw as needed; any other value sets the splash mode to setMode-1 and returns: 1=hidden, 2=shown, 3=slide in, 4=slide out.
     */
    private void mainDrawSplash(int setMode)
    {
        int a, b, animTick, cycleTicks;
        rectDef playBounds = new rectDef(), pictureBounds = new rectDef(), splashBounds = new rectDef();
        int splashEndX, splashEndY, yLinePos = 0, zoom, picWidth, picHight, picOffX, picOffY, parts, xLinePos = 0;

        if (setMode != 0) { mainSplashTick = mainCurTick; mainSplashMode = setMode - 1; return; }

        if (mainInSplash && mainSplashTick==0) { mainSplashTick=mainCurTick; mainSplashMode=2; }

        if (mainSplashMode==2) animTick = 200; else if (mainSplashMode==3) animTick = 30; else animTick = 0;
        if ((mainCurTick-mainSplashTick) >= animTick)
        {
            if (mainSplashMode==2) mainSplashMode = 1;
            else if (mainSplashMode==3) mainSplashMode = 0;
            else animTick = 0;
        }
        if (mainSplashMode==0) return;
        if (mainPlugIsOn && mainPlugShowLogos) return;
        if (mainMenuOpen && mainMenuSelection>=0) return;

        //Pick a zoom level from the play area width
        parts = mainApp.highRes ? 24 : 12;
        playBounds.copyRect(mainPlayBounds);
        a = playBounds.right-playBounds.left;
        if (a<300) zoom = 5;
        else if (a<360) zoom = 4;
        else if (a<480) zoom = 3;
        else if (a<740) zoom = 2;
        else if (a<988) zoom = 1;
        else zoom = 0;

        splashBounds.top = splashBounds.left = 0;
        if (zoom==0)         { splashBounds.bottom = 256; splashBounds.right = 1024; }
        else if (zoom==1)    { splashBounds.bottom = 192; splashBounds.right = 768; }
        else if (zoom==2)    { splashBounds.bottom = 128; splashBounds.right = 512; }
        else if (zoom==3)    { splashBounds.bottom = 96; splashBounds.right = 384; }
        else if (zoom==4)    { splashBounds.bottom = 80; splashBounds.right = 320; }
        else                 { splashBounds.bottom = 64; splashBounds.right = 256; }
        splashBounds.offset((playBounds.right-playBounds.left-(splashBounds.right-splashBounds.left))/2+playBounds.left, (playBounds.bottom-playBounds.top-(splashBounds.bottom-splashBounds.top))/2+playBounds.top-(playBounds.bottom-playBounds.top)/16);

        for (a=6; a>=0; a--)
        {
            mainLoadOnDemand(MAIN_MENU_SPLASH_1+a);

            //Figure out the scale for this image
            mainMenuPics[MAIN_MENU_SPLASH_1+a].load();
            pictureBounds.top = pictureBounds.left = 0; pictureBounds.bottom = mainMenuPics[MAIN_MENU_SPLASH_1+a].height; pictureBounds.right = mainMenuPics[MAIN_MENU_SPLASH_1+a].width;
            if (zoom==0) { if (a<3) pictureBounds.right += (pictureBounds.right-pictureBounds.left)*8/8; }
            else if (zoom==1) { if (a<3) pictureBounds.right += (pictureBounds.right-pictureBounds.left)*4/8; else pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*2/8; pictureBounds.bottom -= (pictureBounds.bottom-pictureBounds.top)*2/8; }
            else if (zoom==2) { if (a<3) pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*0/8; else pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*4/8; pictureBounds.bottom -= (pictureBounds.bottom-pictureBounds.top)*4/8; }
            else if (zoom==3) { if (a<3) pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*2/8; else pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*5/8; pictureBounds.bottom -= (pictureBounds.bottom-pictureBounds.top)*5/8; }
            else if (zoom==4) { if (a<3) pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*3/8; else pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*11/16; pictureBounds.bottom -= (pictureBounds.bottom-pictureBounds.top)*11/16; }
            else { if (a<3) pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*4/8; else pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*6/8; pictureBounds.bottom -= (pictureBounds.bottom-pictureBounds.top)*6/8; }

            picWidth = pictureBounds.right-pictureBounds.left; picHight = pictureBounds.bottom-pictureBounds.top;
            if (zoom==0) {                                                                 //full size
                picOffX = splashBounds.left+mainSplashOffsetX[a];
                picOffY = splashBounds.top+mainSplashOffsetY[a];
            }
            else if (zoom==1) {                                                            //default size
                picOffX = splashBounds.left+mainSplashOffsetX[a]*6/8;
                picOffY = splashBounds.top+mainSplashOffsetY[a]*6/8;
            }
            else if (zoom==2) {                                                            //half size
                picOffX = splashBounds.left+mainSplashOffsetX[a]*4/8;
                picOffY = splashBounds.top+mainSplashOffsetY[a]*4/8;
            }
            else if (zoom==3) {                                                            //small size
                picOffX = splashBounds.left+mainSplashOffsetX[a]*3/8;
                picOffY = splashBounds.top+mainSplashOffsetY[a]*3/8;
            }
            else if (zoom==4) {                                                            //very small size
                picOffX = splashBounds.left+mainSplashOffsetX[a]*5/16;
                picOffY = splashBounds.top+mainSplashOffsetY[a]*5/16;
            }
            else {                                                                         //tiny size
                picOffX = splashBounds.left+mainSplashOffsetX[a]*2/8;
                picOffY = splashBounds.top+mainSplashOffsetY[a]*2/8;
            }

            if (a==6) { xLinePos = playBounds.right-mainGLStringVersion.getWidth(false)-3; if (picOffX+picWidth/2<=xLinePos) xLinePos = picOffX+picWidth/2; yLinePos = picOffY+picHight*9/8+parts; mainPlugPos = picOffY+picHight; }

            //If we got a splash animation going, use a start position location that scales with animTick.
            if (splashAnimDir[a]==1) { splashEndY = playBounds.top-picHight; splashEndX = picOffX; }
            else if (splashAnimDir[a]==2) { splashEndX = playBounds.left-picWidth; splashEndY = picOffY; }
            else if (splashAnimDir[a]==3) { splashEndY = playBounds.bottom; splashEndX = picOffX; }
            else if (splashAnimDir[a]==4) { splashEndX = playBounds.right; splashEndY = picOffY; }
            else { splashEndX = picOffX; splashEndY = picOffY; }
            if (animTick!=0)
            {
                if (mainSplashMode==2) { picOffX = splashEndX+((picOffX-splashEndX)*(mainCurTick-mainSplashTick)/animTick); picOffY = splashEndY+((picOffY-splashEndY)*(mainCurTick-mainSplashTick)/animTick); }
                else if (mainSplashMode==3) { picOffX = picOffX+((splashEndX-picOffX)*(mainCurTick-mainSplashTick)/animTick); picOffY = picOffY+((splashEndY-picOffY)*(mainCurTick-mainSplashTick)/animTick); }
            }

            //Figure out our new straight copy bounds and draw
            pictureBounds.offset(picOffX-pictureBounds.left, picOffY-pictureBounds.top);
            if (a<3)
            {
                cycleTicks = mainCurTick-mainPrevTick; if (cycleTicks>200) cycleTicks = 200;                      //at most 200 ticks of color cycling per draw
                while (--cycleTicks >= 0)
                {
                    for (b=0; b<4; b++)
                    {
                        if (mainSplashCycleTarget[a][b]==0)
                        {
                            mainSplashCycleTarget[a][b] = (float)mainSystemProcs.procRandom()/4f;
                            if (mainSplashCycleLoc[a][b]>0) mainSplashCycleTarget[a][b] = -mainSplashCycleTarget[a][b];
                        }

                        if (mainSplashCycleLoc[a][b]<mainSplashCycleTarget[a][b])
                        {
                            mainSplashCycleLoc[a][b] += 0.0078125f; if (mainSplashCycleLoc[a][b]>=mainSplashCycleTarget[a][b]) mainSplashCycleTarget[a][b] = 0;
                        }
                        else
                        {
                            mainSplashCycleLoc[a][b] -= 0.0078125f; if (mainSplashCycleLoc[a][b]<=mainSplashCycleTarget[a][b]) mainSplashCycleTarget[a][b] = 0;
                        }
                    }
                }
            }
            if (!mainPlugShowLogos) mainDraw2DImage(MAIN_MENU_SPLASH_1+a, pictureBounds, mainSplashColor[a], false);
        }//for a

        //Draw the version string and copyright
        if (mainSplashMode==3) return;
        if (mainGLStringVersion!=null && !mainPlugShowLogos)
        {
            mainGLStringVersion.draw(xLinePos+1, yLinePos+1, 0f, mainColorShadow50);
            mainGLStringVersion.draw(xLinePos, yLinePos, 0f, mainColorWhite);
        }
        xLinePos = playBounds.left+3; yLinePos = playBounds.bottom-5;
        if (mainGLStringCopyright!=null)
        {
            mainGLStringCopyright.draw(playBounds.left+4, playBounds.bottom-4, 0f, mainColorShadow50);
            mainGLStringCopyright.draw(xLinePos, yLinePos, 0f, mainColorWhite);
        }
    }//end mainDrawSplash

    /** Draws the custom cursor image at the mouse location, unless platform value 0 is set. */
    private void mainDrawCursor()
    {
        rectDef curBounds = new rectDef();

        if (mainSystemProcs.procGetValue(0)!=0) return;

        curBounds.top = mainMouseY-2; curBounds.left = mainMouseX-8;
        curBounds.bottom = curBounds.top+48; curBounds.right = curBounds.left+48;
        mainDraw2DImage(MAIN_MENU_CURSOR, curBounds, null, false);
        return;
    }

    /** Draws a single firefly as part of the animation that maintains all four firefly objects.
     * @param locX Current X location of the firefly in 1/100000ths of the widened playing area width.
     * @param locY Current Y location of the firefly in 1/100000ths of the widened playing area height.
     * @param wingFactor The amplitude of the wings expressed as a floating point number between 0 and 1.
     */
    private void mainDrawFirefly(int locX, int locY, float wingFactor)
    {
        int radius;
        rectDef fireflyBounds;
        float fireflySize;

        fireflyBounds = new rectDef(mainPlayBounds);
        radius = (6000+(int)((float)6000*wingFactor))*(fireflyBounds.width()+fireflyBounds.height())/1792;
        radius += 500; radius /= 1000;
        fireflyBounds.inset(-fireflyBounds.width()/4, -fireflyBounds.height()/4);
        locX = fireflyBounds.left+(fireflyBounds.width()*(int)locX/100000);
        locY = fireflyBounds.top+(fireflyBounds.height()*(int)locY/100000);

        if (wingFactor != 1f) fireflySize = wingFactor/4f; else fireflySize = wingFactor;
        fireflyBounds.top = locY-radius;
        fireflyBounds.left = locX-radius;
        fireflyBounds.bottom = locY+radius;
        fireflyBounds.right = locX+radius;

        if (mainGameInstance.gameGetAnimationOn(3))
        {
            mainLoadOnDemand(MAIN_MENU_FIREFLY);
            if (fireflySize==1f) { mainDraw2DImage(MAIN_MENU_FIREFLY, fireflyBounds, mainColorWhite, false); }
            else { mainColorFirefly[3] = fireflySize; mainDraw2DImage(MAIN_MENU_FIREFLY, fireflyBounds, mainColorFirefly, false); }
        }
        return;
    }//end mainDrawFirefly

    /** Used during each draw request to figure out the location of each firefly and then render it with the padding around the playing area. */
    private void mainDrawFirefies()
    {
        int b, locX, locY, wingPulse;

        for (b=3; b>=0; b--)
            for (wingPulse=0; wingPulse<(19+19); wingPulse++)
            {
                locX = mainFireFlies[b].locX[wingPulse/2]; locY = mainFireFlies[b].locY[wingPulse/2];
                if ((wingPulse&1)!=0) { locX = locX+(mainFireFlies[b].locX[wingPulse/2+1]-locX)/2; locY = locY+(mainFireFlies[b].locY[wingPulse/2+1]-locY)/2; }
                mainDrawFirefly(locX, locY, (float)(19+19-wingPulse)/(float)(19+19));
            }
        return;
    }//end mainDrawFirefies

    /** Draws the registration time number during times where the time pretection is on. */
    private void mainDrawTimer()
    {
        int fontHeight = 24, timerFontHeight = 24, fontWidth = 420, time = 0, a, lineY;
        boolean tout;

        fontWidth = mainSetupWidth;
        if (fontWidth<(220+220)) fontHeight = 16;

        if (!mainInSplash) {
            tout = mainRegTimerOn && mainApp.app==0 && !mainGameInstance.gameIsFree();
            time = mainGameInstance.gameGetTimePlayed(mainMenuOpen && mainMenuSelection>=0);
            time /= 60;
            if (tout) { if (time>=120) { mainAbortGame(false); mainRegMsgTick = mainCurTick+600; tout = false; } else time = 120-time; }
            if (mainStringTime!=null) {
                if ((a = (int)(time%60))<10) mainStringTime.setString(Integer.toString((int)(time/60))+":0"+Integer.toString(a));
                else mainStringTime.setString(Integer.toString((int)(time/60))+":"+Integer.toString(a));
            }
        } else tout = false;

        //If mainRegMsgTick is active, draw the out-of-time string instead of using the draw time text object.
        if (mainInSplash && mainCurTick<mainRegMsgTick && mainApp.app!=1 && (mainApp.platform==4 || mainApp.platform==3)) {
            if (mainGLStringScratch==null) mainGLStringScratch = new myString(mainGL.renderGL, mainStrings.getString(appStrings.APP_STR_REG_TIME_OUT), fontHeight);
            else { mainGLStringScratch.setString(mainStrings.getString(appStrings.APP_STR_REG_TIME_OUT)); mainGLStringScratch.setFontSize(fontHeight); }
            a = mainScreenBounds.left; lineY = mainScreenBounds.top+fontHeight;
            mainGLStringScratch.draw(a+2+1, lineY+1, 0f, mainColorShadow50);
            mainGLStringScratch.draw(a+2, lineY, 0f, mainColorWhite);
            return;
        } else if (!((mainMenuOpen && mainMenuSelection<0) || tout)) return;

        if (mainStringTime==null) return;
        if (mainPlugIsOn && mainPlugShowLogos) return;
        if (!tout || time>20 || ((mainCurTick/45)&1)==0) {
            if (!tout || time>10) { if (!mainSetupSuper) timerFontHeight = 12; }
            else if (mainSetupSuper) timerFontHeight = 48;
            mainStringTime.setFontSize(timerFontHeight);
            mainStringTime.draw(mainScreenBounds.left+2+1, mainScreenBounds.top+timerFontHeight+1, 0f, mainColorShadow50);
            mainStringTime.draw(mainScreenBounds.left+2, mainScreenBounds.top+timerFontHeight, 0f, mainColorWhite);
        }
        return;
    }//end mainDrawTimer

    /** Draws the generic background image over the whole screen. */
    private void mainDraw2DBackground()
    {
        mainDraw2DImage(MAIN_MENU_BACKGROUND, mainScreenBounds, null, true);
    }

    /** Aborts any game currently in progress, then starts the newly chosen game using its menu index or a specific game choice.
     * @param gameChoice If non-negative, this is an absolute game index that will overide the menu or the built-in default index.
     */
    private void mainStartGame(int gameChoice)
    {
        if (!mainInSplash) mainGameInstance.gameEndGame(false, false);
        mainGameInstance.gameSetCamera(1);
        if (mainInSplash) mainDrawSplash(4);
        mainInSplash = false;
        mainScreenSaverTick = mainCurTick;

        mainTurnOffHideMenu();
        if (gameChoice>=0) mainGameInstance.gameSetGame(null, gameChoice, -1);
        else if (mainMenuOpen && mainMenuSelection==MAIN_MENU_CHOOSE && mainApp.app==appDef.APP_SOLITAIRE_FOREVER) mainGameInstance.gameSetGame(null, mainMenuGameCur, -1);
        else mainGameInstance.gameSetGame(null, -1, -1);
        mainMenuSelection = -1; mainMenuOpen = false;
        mainSystemProcs.procSetValue(4, mainGameInstance.gameGetGameIndex());
    }

    /** Ends any game currently in progress and shows the splash screen. */
    private void mainAbortGame(boolean checkScore)
    {
        if (mainInSplash) return;
        mainGameInstance.gameEndGame(checkScore, true);
        mainDrawSplash(3);
        mainInSplash = true;
    }

    /** Turns off the About Box. */
    private void mainCloseAbout()
    {
        if (mainAboutIsOn) { mainAboutIsOn = false; mainRefreshNeeded = true; }
        if (mainMenuPics[MAIN_MENU_AUTHOR]!=null) { mainMenuPics[MAIN_MENU_AUTHOR].dispose(); mainMenuPics[MAIN_MENU_AUTHOR] = null; }
        mainDidLoadOnDemand[MAIN_MENU_AUTHOR] = false;
    }

//-------------------------------------------------------------------------------------------------

    private boolean mainClickMenu(int i, int clickY) {
        int x = i;
        int y = clickY;
        int accel;
        rectDef rect;
        boolean cutout;

        // Ignore clicks while plug-in logos are showing.
        if (mainPlugIsOn && mainPlugShowLogos) {
            return false;
        }

        // Magic zones for undo/redo, peek, fan and magnify.
        mainSetScreenSetup();
        if (mainSetupAddUndoSlider == 2 || (mainSetupAddAspenIcons && !mainSetupPortrait)) {
            mainAnchorX = mainSetupRect.left;
            mainAnchorY = mainSetupRect.top;
        } else {
            mainAnchorX = mainSetupRect.left;
            mainAnchorY = mainSetupRect.bottom;
        }
        x = MENU_UNSCALE_X(x);
        y = MENU_UNSCALE_Y(y);
        if (mainSetupAddUndoSlider != 0) {
            if (x >= mainMenuRects[MAIN_MENU_UNDO_UNDO].left
            && x < mainMenuRects[MAIN_MENU_UNDO_UNDO].right
            && y >= mainMenuRects[MAIN_MENU_UNDO_UNDO].top
            && y < mainMenuRects[MAIN_MENU_UNDO_UNDO].bottom) {
                mainGameInstance.gameDoUndo();
                mainDoSpring(MAIN_MENU_UNDO_UNDO, null);
                return true;
            }
            if (x >= mainMenuRects[MAIN_MENU_UNDO_REDO].left
            && x < mainMenuRects[MAIN_MENU_UNDO_REDO].right
            && y >= mainMenuRects[MAIN_MENU_UNDO_REDO].top
            && y < mainMenuRects[MAIN_MENU_UNDO_REDO].bottom) {
                mainGameInstance.gameDoRedo();
                mainDoSpring(MAIN_MENU_UNDO_REDO, null);
                return true;
            }
            if (x >= mainMenuRects[MAIN_MENU_UNDO_THUMB].left
            && x < mainMenuRects[MAIN_MENU_UNDO_THUMB].right
            && y >= mainMenuRects[MAIN_MENU_UNDO_THUMB].top
            && y < mainMenuRects[MAIN_MENU_UNDO_THUMB].bottom) {
                mainMenuTrackIndex = MAIN_MENU_UNDO_THUMB;
                mainMenuTrackOffX = x - mainMenuRects[MAIN_MENU_UNDO_THUMB].left;
                mainMenuTrackOffY = y - mainMenuRects[MAIN_MENU_UNDO_THUMB].top;
                mainDoSpring(MAIN_MENU_UNDO_THUMB, null);
                return true;
            }
            if (mainSetupAddPeekIcon) {
                if (x >= mainMenuRects[MAIN_MENU_PLAY_PEEK].left
                && x < mainMenuRects[MAIN_MENU_PLAY_PEEK].right
                && y >= mainMenuRects[MAIN_MENU_PLAY_PEEK].top
                && y < mainMenuRects[MAIN_MENU_PLAY_PEEK].bottom) {
                    mainMenuTrackIndex = MAIN_MENU_PLAY_PEEK;
                    mainDoSpring(MAIN_MENU_PLAY_PEEK, null);
                    return true;
                }
            }
        }
        if (mainSetupAddAspenIcons) {
            if (x >= mainMenuRects[MAIN_MENU_UNDO_UNDO].left
            && x < mainMenuRects[MAIN_MENU_UNDO_UNDO].right
            && y >= mainMenuRects[MAIN_MENU_UNDO_UNDO].top
            && y < mainMenuRects[MAIN_MENU_UNDO_UNDO].bottom) {
                mainResponseIndex = 0;
                mainResponseEndTime = mainCurTick + 110;
                mainGameInstance.gameDoUndo();
                mainDoSpring(MAIN_MENU_UNDO_UNDO, null);
                return true;
            }
            if (x >= mainMenuRects[MAIN_MENU_UNDO_REDO].left
            && x < mainMenuRects[MAIN_MENU_UNDO_REDO].right
            && y >= mainMenuRects[MAIN_MENU_UNDO_REDO].top
            && y < mainMenuRects[MAIN_MENU_UNDO_REDO].bottom) {
                mainResponseIndex = 1;
                mainResponseEndTime = mainCurTick + 110;
                mainGameInstance.gameDoRedo();
                mainDoSpring(MAIN_MENU_UNDO_REDO, null);
                return true;
            }
            if (!mainSetupLimitedOptions) {
                if (x >= mainMenuRects[MAIN_MENU_PLAY_PEEK].left
                && x < mainMenuRects[MAIN_MENU_PLAY_PEEK].right
                && y >= mainMenuRects[MAIN_MENU_PLAY_PEEK].top
                && y < mainMenuRects[MAIN_MENU_PLAY_PEEK].bottom) {
                    mainResponseIndex = 2;
                    mainResponseEndTime = 0x7fffffff;
                    mainMenuTrackIndex = MAIN_MENU_PLAY_PEEK;
                    mainDoSpring(MAIN_MENU_PLAY_PEEK, null);
                    return true;
                }
            }
            if (!mainSetupLimitedOptions) {
                if (x >= mainMenuRects[MAIN_MENU_PLAY_FAN].left
                && x < mainMenuRects[MAIN_MENU_PLAY_FAN].right
                && y >= mainMenuRects[MAIN_MENU_PLAY_FAN].top
                && y < mainMenuRects[MAIN_MENU_PLAY_FAN].bottom) {
                    if (mainResponseIndex == 3 && mainResponseEndTime == 0x7fffffff) {
                        mainResponseEndTime = mainCurTick + 90;
                        mainGameInstance.gameClickDown(mainCurTick, 0, 0, 'b', false, false);
                    } else {
                        mainResponseIndex = 3;
                        mainResponseEndTime = 0x7fffffff;
                    }
                    mainDoSpring(MAIN_MENU_PLAY_FAN, null);
                    return true;
                }
            }
            if (!mainSetupiPadRetina || (mainApp.app != appDef.APP_EUCHRE_FOREVER && mainApp.app != appDef.APP_CRIBBAGE_FOREVER)) {
                if (x >= mainMenuRects[MAIN_MENU_PLAY_MAG].left
                && x < mainMenuRects[MAIN_MENU_PLAY_MAG].right
                && y >= mainMenuRects[MAIN_MENU_PLAY_MAG].top
                && y < mainMenuRects[MAIN_MENU_PLAY_MAG].bottom) {
                    if (mainResponseIndex == 4 && mainResponseEndTime == 0x7fffffff) {
                        mainResponseEndTime = mainCurTick + 90;
                    } else {
                        if (mainCameraZoomed) {
                            mainCameraZoomed = false;
                        } else {
                            mainResponseIndex = 4;
                            mainResponseEndTime = 0x7fffffff;
                        }
                    }
                    mainDoSpring(MAIN_MENU_PLAY_MAG, null);
                    return true;
                }
            }
        }

        // Bottom bar.
        mainAnchorX = mainSetupRect.right;
        mainAnchorY = mainSetupRect.bottom;
        x = MENU_UNSCALE_X(i);
        y = MENU_UNSCALE_Y(clickY);
        if ((mainMenuOpen && mainMenuSelection == MAIN_MENU_CHOOSE)
        || (mainInSplash && (!mainMenuOpen || mainMenuSelection < 0))) {
            if (x >= mainMenuRects[MAIN_MENU_GAME_PLAY].left
            && x < mainMenuRects[MAIN_MENU_GAME_PLAY].right
            && y >= mainMenuRects[MAIN_MENU_GAME_PLAY].top
            && y < mainMenuRects[MAIN_MENU_GAME_PLAY].bottom) {
                mainStartGame(-1);
                return true;
            }
        }
        if (!mainInSplash && mainMenuOpen && mainMenuSelection < 0) {
            if (x >= mainMenuRects[MAIN_MENU_GAME_STOP].left
            && x < mainMenuRects[MAIN_MENU_GAME_STOP].right
            && y >= mainMenuRects[MAIN_MENU_GAME_STOP].top
            && y < mainMenuRects[MAIN_MENU_GAME_STOP].bottom) {

                // Abort the current game.
                mainAbortGame(false);
                mainDoSpring(MAIN_MENU_GAME_STOP, null);
                return true;
            }
        }

        // Top bar.
        mainAnchorX = mainSetupRect.right;
        mainAnchorY = mainSetupRect.top;
        x = MENU_UNSCALE_X(i);
        y = MENU_UNSCALE_Y(clickY);
        if (x >= mainMenuRects[MAIN_MENU_CLOSE].left
        && x < mainMenuRects[MAIN_MENU_CLOSE].right
        && y >= mainMenuRects[MAIN_MENU_CLOSE].top
        && y < mainMenuRects[MAIN_MENU_CLOSE].bottom) {
            // Close/open.
            if (mainGameInstance.GAME_FLAG_VR) {
                // VR just toggles tilt direction.
                mainTiltInvert = !mainTiltInvert;
                return true;
            }
            mainMenuOpen = !mainMenuOpen;
            mainMenuSelection = -1;
            if (!mainInSplash) {
                mainGameInstance.gameSetCamera(1);
            }
            mainSetHelpOn();
            if (mainMenuOpen) {
                mainDoSpring(MAIN_MENU_OPEN, null);
            } else {
                mainDoSpring(MAIN_MENU_CLOSE, null);
            }

            // Six quick taps load the author setup.
            if (mainCurTick - mainAuthorTick < 75) {
                mainMenuTapCount++;
                if (mainMenuTapCount == 6) {
                    mainMenuTapCount = 0;
                    mainLoadOnDemand(MAIN_MENU_AUTHOR);
                    mainRefreshNeeded = true;
                }
            } else {
                mainMenuTapCount = 1;
            }
            mainAuthorTick = mainCurTick;
            return true;
        } else {
            mainMenuTapCount = 0;
        }
        if (!mainMenuOpen) {return false;}

        // Check headings.
        cutout = true;
        for (accel = MAIN_MENU_CHOOSE;accel <= mainMenuMaxHeading;accel++) {
            rect = mainMenuRects[accel];
            if ((mainSetupOmitCardBacks && accel == MAIN_MENU_CARD_BACKS)
            || (mainSetupOmitFullScreen && accel == MAIN_MENU_MONITOR)
            || (mainSetupOmitRegister && accel == MAIN_MENU_KEY)
            || (mainSetupLimitedOptions && accel == MAIN_MENU_CHOOSE)) {
                continue;
            }
            if (x >= (int)rect.left
            && x < (int)rect.right
            && y >= (int)rect.top
            && y < (int)rect.bottom) {
                if (accel == mainMenuSelection) {
                    mainMenuSelection = -1;
                    if (!mainInSplash) {
                        mainGameInstance.gameSetCamera(1);
                    }
                } else {
                    mainMenuSelection = accel;
                    if (!mainInSplash) {
                        mainGameInstance.gameSetCamera(2);
                    }
                }

                // Select current game.
                if (mainApp.app == appDef.APP_SOLITAIRE_FOREVER) {
                    mainMenuGameCur = mainGameInstance.gameGetGameIndex();
                    mainMenuGameName = mainGames.listGetName(mainMenuGameCur, true, false);
                    mainMenuGameLetters[0] = (char)mainMenuGameName.charAt(0);
                    mainMenuGameLetterIndex = 0;
                    mainMenuGameScroll = 0;
                }
                mainMouseWheel = 0;
                mainMenuTrackVelocity = 0;

                // Set help topic.
                mainSetHelpOn();
                mainDoSpring(accel, null);
                return true;
            }

            // Check room for more headings.
            if (cutout) {
                if (rect.left - mainSetupRect.left <= MENU_SCALE_SIZE(mainSetupSizeSmallIcon + 16) * 3) {
                    cutout = false;
                }
            }
        }

        // Check if clicking outside open heading.
        if (mainMenuSelection < 0) {
            return false;
        }

        // Options page.
        mainAnchorX = (mainSetupRect.right + mainSetupRect.left) / 2;
        x = MENU_UNSCALE_X(i);
        if (mainApp.app == appDef.APP_KLONDIKE_FOREVER && mainMenuSelection == MAIN_MENU_CHOOSE) {

            // Klondike game variations; the Help text is written again for them.
            mainRuleIndex = -1;
            for (accel = 0;accel < 3;accel++) {
                rect = mainMenuRects[MAIN_MENU_GAME_TURN_1 + accel];
                if (x >= (int)rect.left
                && x < (int)rect.right
                && y >= (int)rect.top
                && y < (int)rect.bottom) {
                    mainGameInstance.gameSetKlondikeRules(accel,-1,-1);
                    return true;
                }
            }
            for (accel = 0;accel < 5;accel++) {
                rect = mainMenuRects[MAIN_MENU_GAME_REDEAL_0 + accel];
                if (x >= (int)rect.left
                && x < (int)rect.right
                && y >= (int)rect.top
                && y < (int)rect.bottom) {
                    mainGameInstance.gameSetKlondikeRules(-1,accel,-1);
                    return true;
                }
            }
            for (accel = 0;accel < 2;accel++) {
                rect = mainMenuRects[MAIN_MENU_GAME_BUILD_ALT + accel];
                if (x >= (int)rect.left
                && x < (int)rect.right
                && y >= (int)rect.top
                && y < (int)rect.bottom) {
                    mainGameInstance.gameSetKlondikeRules(-1,-1,accel);
                    return true;
                }
            }
            mainAnchorX = mainSetupRect.left;
            if (mainSetupSmall) {
                mainAnchorY = mainSetupRect.bottom;
            } else {
                mainAnchorY = mainSetupRect.top;
            }
            x = MENU_UNSCALE_X(i);
            y = MENU_UNSCALE_Y(clickY);
            if (x >= mainMenuRects[MAIN_MENU_GAME_STATS].left
            && x < mainMenuRects[MAIN_MENU_GAME_STATS].right
            && y >= mainMenuRects[MAIN_MENU_GAME_STATS].top
            && y < mainMenuRects[MAIN_MENU_GAME_STATS].bottom) {

                // Reset stats.
                mainGameInstance.gameClearStats(-1, true);
                return true;
            }
            return false;
        } else if (mainApp.app == appDef.APP_EUCHRE_FOREVER && mainMenuSelection == MAIN_MENU_CHOOSE) {
            return false;
        } else if (mainApp.app == appDef.APP_CRIBBAGE_FOREVER && mainMenuSelection == MAIN_MENU_CHOOSE) {
            return false;
        } else if (mainMenuSelection == MAIN_MENU_CHOOSE) {
            // Master game chooser
            if (mainSetupGameScrollOn) {
                rect = mainMenuRects[MAIN_MENU_GAME_THUMB];
                if (x >= (int)rect.left
                && x < (int)rect.right
                && y >= (int)rect.top
                && y < (int)rect.bottom) {
                    mainMenuTrackIndex = MAIN_MENU_GAME_THUMB;
                    mainMenuTrackOffX = x - mainMenuRects[MAIN_MENU_GAME_THUMB].left;
                    mainMenuTrackOffY = y - mainMenuRects[MAIN_MENU_GAME_THUMB].top;
                    return true;
                }
            }
            if (!mainApp.touchUI && !mainSetupSmall) {
                rect = mainMenuRects[MAIN_MENU_GAME_UP];
                if (x >= (int)rect.left
                && x < (int)rect.right
                && y >= (int)rect.top
                && y < (int)rect.bottom) {
                    mainMenuTrackIndex = MAIN_MENU_GAME_UP;
                    mainMenuTrackSpeed = 100;
                    mainDoSpring(MAIN_MENU_GAME_UP,null);
                    return true;
                }
                rect = mainMenuRects[MAIN_MENU_GAME_DOWN];
                if (x >= (int)rect.left
                && x < (int)rect.right
                && y >= (int)rect.top
                && y < (int)rect.bottom) {
                    mainMenuTrackIndex = MAIN_MENU_GAME_DOWN;
                    mainMenuTrackSpeed = -100;
                    mainDoSpring(MAIN_MENU_GAME_DOWN, null);
                    return true;
                }
            }
            cutout = mainSetupSmall || mainSetupSuper;
            if (cutout) {
                mainAnchorX = mainSetupRect.left;
                mainAnchorY = mainSetupRect.bottom;
                x = MENU_UNSCALE_X(i);
                y = MENU_UNSCALE_Y(clickY);
            }
            rect = mainMenuRects[MAIN_MENU_GAME_LETTERS];
            if (x >= (int)rect.left
            && x < (int)rect.right
            && y >= (int)rect.top
            && y < (int)rect.bottom) {
                int across = 13;
                int down = 2;
                if (cutout) {
                    across = 5;
                    down = 5;
                }
                int size = (rect.bottom - rect.top) / down;
                int crossSize = (size * 3) / 2 - 1;
                if (!mainSetupOmitRegister && !mainRegAcknowledged && x >= rect.right - (crossSize * 2 + 1)) {
                    // Jump to a game by category.
                    int cursor;
                    int category;
                    int index;
                    x -= 418;
                    cursor = (x - rect.left) / crossSize;
                    category = (y - rect.top) / size;
                    if (cursor < 0 || cursor >= 2
                    || category < 0 || category >= 2) {
                        return true;
                    }
                    cursor = category * 2 + cursor;
                    for (accel = 0;accel < mainGames.listGetNumberOfGames();accel++) {
                        String gameName = mainGames.listGetName(accel, true, false);
                        index = 0;
                        if (gameName.startsWith("Klondike") && gameName.endsWith("Klondike")) {
                            index = 1;
                        } else if (gameName.startsWith("Eliminator")) {
                            index = 2;
                        } else if (gameName.startsWith("The Towers") || gameName.startsWith("Towers, The")) {
                            index = 3;
                        } else if (gameName.startsWith("Yukon")) {
                            index = 4;
                        }
                        if (index - 1 == cursor) {

                            // Found a match.
                            mainMenuGameCur = accel;
                            mainMenuGameName = mainGames.listGetName(accel, true, false);
                            mainMenuGameLetters[0] = (char)mainMenuGameName.charAt(0);
                            mainMenuGameLetterIndex = 0;
                            mainDoSpring(MAIN_MENU_GAME_LETTERS + MAIN_MENU_REAL_NUM, null);
                            return true;
                        }
                    }
                    return true;
                }
                x = (x - rect.left) / size;
                y = (y - rect.top) / size;
                if (x < 0 || x >= across
                || y < 0 || y >= down) {
                    return true;
                }
                accel = y * across + x;
                accel += 65;
                if (cutout && accel >= (int)'X') {
                    accel++;
                }

                // Find the first character match.
                int index;
                for (index = 0;index < mainGames.listGetNumberOfGames();index++) {
                    String name = mainGames.listGetName(index, true, false);
                    if ((char)name.charAt(0) >= (char)accel) {
                        break;
                    }
                }
                if (index >= mainGames.listGetNumberOfGames()) {
                    index = mainGames.listGetNumberOfGames() - 1;
                }
                mainMenuGameCur = index;
                mainMenuGameLetters[0] = (char)accel;
                mainMenuGameLetterIndex = 0;
                mainDoSpring(MAIN_MENU_GAME_LETTERS, null);
                return true;
            }
            if (cutout && mainSetupSmall && !mainSetupPortrait) {
                mainAnchorX = mainSetupRect.left;
                mainAnchorY = mainSetupRect.top;
                x = MENU_UNSCALE_X(i);
                y = MENU_UNSCALE_Y(clickY);
            }
            if (x >= mainMenuRects[MAIN_MENU_GAME_STATS].left
            && x < mainMenuRects[MAIN_MENU_GAME_STATS].right
            && y >= mainMenuRects[MAIN_MENU_GAME_STATS].top
            && y < mainMenuRects[MAIN_MENU_GAME_STATS].bottom) {

                // Reset stats.
                if (mainApp.app == appDef.APP_SOLITAIRE_FOREVER) {
                    mainGameInstance.gameClearStats(mainMenuGameCur, true);
                } else {
                    mainGameInstance.gameClearStats(-1, true);
                }
                return true;
            }
            if (cutout) {
                mainAnchorX = (mainSetupRect.right + mainSetupRect.left) / 2;
                mainAnchorY = mainSetupRect.top;
                x = MENU_UNSCALE_X(i);
                y = MENU_UNSCALE_Y(clickY);
            }
            if (x >= mainMenuRects[MAIN_MENU_GAME_CONTENT].left
            && x < mainMenuRects[MAIN_MENU_GAME_CONTENT].right
            && y >= mainMenuRects[MAIN_MENU_GAME_CONTENT].top
            && y < mainMenuRects[MAIN_MENU_GAME_CONTENT].bottom) {
                mainMenuTrackIndex = MAIN_MENU_GAME_CONTENT;
                mainMenuTrackOffY = clickY;
                mainMenuTrackVelocity = 0;
                mainMouseWheel = 0;
                return true;
            }
        } else if (!mainSetupOmitCardBacks && mainMenuSelection == MAIN_MENU_CARD_BACKS) {
            // Change card backs.
            int newBack = -1;
            for (accel = MAIN_MENU_BACK_AIR;accel <= MAIN_MENU_BACK_WATER;accel++) {
                if (x >= mainMenuRects[accel].left
                && x < mainMenuRects[accel].right
                && y >= mainMenuRects[accel].top
                && y < mainMenuRects[accel].bottom) {
                    if (accel == MAIN_MENU_BACK_AIR) {
                        newBack = 0;
                    } else if (accel == MAIN_MENU_BACK_FIRE) {
                        newBack = 1;
                    } else if (accel == MAIN_MENU_BACK_WATER) {
                        newBack = 2;
                    }
                    if (newBack >= 0) {engineGameNewBack = newBack;}
                    return true;
                }
            }

            // Change animations; animation 2 is not offered in limited mode.
            for (accel = 0;accel < 4;accel++) {
                if (x >= mainMenuRects[MAIN_MENU_ANIMATE_HEADING + accel + 1].left
                && x < mainMenuRects[MAIN_MENU_ANIMATE_HEADING + accel + 1].right
                && y >= mainMenuRects[MAIN_MENU_ANIMATE_HEADING + accel + 1].top
                && y < mainMenuRects[MAIN_MENU_ANIMATE_HEADING + accel + 1].bottom
                && (!mainSetupLimitedOptions || accel != 2)) {
                    mainGameInstance.gameSetAnimationOn(accel, !mainGameInstance.gameGetAnimationOn(accel));
                    return true;
                }
            }
            for (accel = MAIN_MENU_FRONT_NORMAL;accel <= MAIN_MENU_FRONT_BIGGER;accel++) {
                if (x >= mainMenuRects[accel].left
                && x < mainMenuRects[accel].right
                && y >= mainMenuRects[accel].top
                && y < mainMenuRects[accel].bottom) {
                    if (accel == MAIN_MENU_FRONT_NORMAL) {
                        newBack = 0;
                    } else if (accel == MAIN_MENU_FRONT_LARGE) {
                        newBack = 1;
                    } else if (accel == MAIN_MENU_FRONT_BIGGER) {
                        newBack = 2;
                    }
                    if (newBack >= 0) {engineGameNewFront = newBack;}
                    return true;
                }
            }
        }
        if (mainMenuSelection == MAIN_MENU_PREFS
        || (mainSetupOmitCardBacks && mainMenuSelection == MAIN_MENU_CARD_BACKS)) {
            if (mainSetupOmitCardBacks) {
                int back = -1;
                for (accel = MAIN_MENU_BACK_AIR;accel <= MAIN_MENU_BACK_WATER;accel++) {
                    if (x >= mainMenuRects[accel].left
                    && x < mainMenuRects[accel].right
                    && y >= mainMenuRects[accel].top
                    && y < mainMenuRects[accel].bottom) {
                        if (accel == MAIN_MENU_BACK_AIR) {
                            back = 0;
                        } else if (accel == MAIN_MENU_BACK_FIRE) {
                            back = 1;
                        } else if (accel == MAIN_MENU_BACK_WATER) {
                            back = 2;
                        }
                        if (back >= 0) {engineGameNewBack = back;}
                        return true;
                    }
                }
                for (accel = 0;accel < 4;accel++) {
                    if (x >= mainMenuRects[MAIN_MENU_ANIMATE_HEADING + accel + 1].left
                    && x < mainMenuRects[MAIN_MENU_ANIMATE_HEADING + accel + 1].right
                    && y >= mainMenuRects[MAIN_MENU_ANIMATE_HEADING + accel + 1].top
                    && y < mainMenuRects[MAIN_MENU_ANIMATE_HEADING + accel + 1].bottom
                    && (!mainSetupLimitedOptions || accel != 2)) {
                        mainGameInstance.gameSetAnimationOn(accel, !mainGameInstance.gameGetAnimationOn(accel));
                        return true;
                    }
                }
                for (accel = MAIN_MENU_FRONT_NORMAL;accel <= MAIN_MENU_FRONT_BIGGER;accel++) {
                    if (x >= mainMenuRects[accel].left
                    && x < mainMenuRects[accel].right
                    && y >= mainMenuRects[accel].top
                    && y < mainMenuRects[accel].bottom) {
                        if (accel == MAIN_MENU_FRONT_NORMAL) {
                            back = 0;
                        } else if (accel == MAIN_MENU_FRONT_LARGE) {
                            back = 1;
                        } else if (accel == MAIN_MENU_FRONT_BIGGER) {
                            back = 2;
                        }
                        if (back >= 0) {engineGameNewFront = back;}
                        return true;
                    }
                }
            }

            // Switch options; limited mode offers only a few, and option 8 changes the screen bounds.
            for (accel = 0;accel < 10;accel++) {
                if (mainSetupLimitedOptions
                && accel != 0
                && accel != 6
                && accel != 5
                && accel != 9
                && accel != 8
                ) {continue;}
                if ((mainApp.touchUI || mainSetupSmall) && accel == 8) {continue;}
                if (x >= mainMenuRects[MAIN_MENU_PREF_EASY_MODE + accel].left
                && x < mainMenuRects[MAIN_MENU_PREF_EASY_MODE + accel].right
                && y >= mainMenuRects[MAIN_MENU_PREF_EASY_MODE + accel].top
                && y < mainMenuRects[MAIN_MENU_PREF_EASY_MODE + accel].bottom) {
                    boolean value = !mainGameInstance.gameGetPreference(accel);
                    mainGameInstance.gameSetPreference(accel, value);
                    if (accel == 8) {
                        mainSetScreenBounds(0, 0, 0, 0, false);
                    }
                    return true;
                }
            }
            if (mainSetupLimitedOptions) {
                mainAnchorX = mainSetupRect.left;
                mainAnchorY = mainSetupRect.bottom;
                x = MENU_UNSCALE_X(i);
                y = MENU_UNSCALE_Y(clickY);
                if (x >= mainMenuRects[MAIN_MENU_GAME_STATS].left
                && x < mainMenuRects[MAIN_MENU_GAME_STATS].right
                && y >= mainMenuRects[MAIN_MENU_GAME_STATS].top
                && y < mainMenuRects[MAIN_MENU_GAME_STATS].bottom) {

                    // Reset stats.
                    mainGameInstance.gameClearStats(-1, true);
                    return true;
                }
            }
        }

        // Check monitor mode.
        if (!mainSetupOmitFullScreen && mainMenuSelection == MAIN_MENU_MONITOR) {
            for (accel = MAIN_MENU_SCREEN_FULL_OFF;accel <= MAIN_MENU_SCREEN_FULL_ON;accel++) {
                rect = mainMenuRects[accel];
                if (x >= (int)rect.left
                && x < (int)rect.right
                && y >= (int)rect.top
                && y < (int)rect.bottom) {
                    if (accel == MAIN_MENU_SCREEN_FULL_OFF) {
                        mainSystemProcs.procFullScreen(1);
                    } else if (accel == MAIN_MENU_SCREEN_FULL_ON) {
                        mainSystemProcs.procFullScreen(2);
                    }
                    return true;
                }
            }
        }
        // User guide; the scrollbar, check boxes and text use unscaled coordinates.
        if (mainMenuSelection == MAIN_MENU_HELP) {
            if (!mainSetupOmitScrollbar) {
                if (mainRuleScrollRange != 0) {
                    rect = mainMenuRects[MAIN_MENU_HELP_THUMB];
                    if (i >= (int)rect.left
                    && i < (int)rect.right
                    && clickY >= (int)rect.top
                    && clickY < (int)rect.bottom) {
                        mainMenuTrackIndex = MAIN_MENU_HELP_THUMB;
                        mainMenuTrackOffX = i - mainMenuRects[MAIN_MENU_HELP_THUMB].left;
                        mainMenuTrackOffY = clickY - mainMenuRects[MAIN_MENU_HELP_THUMB].top;
                        return true;
                    }
                }
            }
            if (mainMenuHelpTopic == MAIN_MENU_HELP_TEXT && mainMenuHelpEasyBox) {
                rectDef rect2 = new rectDef();
                rect2.bottom = mainMenuRects[MAIN_MENU_HELP_CHECK_ON].bottom;
                rect2.top = rect2.bottom - 18;
                rect2.right = mainMenuRects[MAIN_MENU_HELP_CHECK_ON].right;
                rect2.left = rect2.right - 18;
                rect2.inset(-12,-12);
                if (i >= rect2.left
                && i < rect2.right
                && clickY >= rect2.top
                && clickY < rect2.bottom) {
                    boolean value = !mainGameInstance.gameGetPreference(0);
                    mainGameInstance.gameSetPreference(0, value);
                    return true;
                }
                rect2.bottom = mainMenuRects[MAIN_MENU_HELP_CHECK_OFF].bottom;
                rect2.top = rect2.bottom - 18;
                rect2.right = mainMenuRects[MAIN_MENU_HELP_CHECK_OFF].right;
                rect2.left = rect2.right - 18;
                rect2.inset(-12,-12);
                if (i >= rect2.left
                && i < rect2.right
                && clickY >= rect2.top
                && clickY < rect2.bottom) {
                    boolean value = !mainGameInstance.gameGetPreference(0);
                    mainGameInstance.gameSetPreference(0, value);
                    return true;
                }
            }
            if (!mainSetupOmitHelpModes) {
                if (cutout) {
                    mainAnchorX = mainSetupRect.left;
                    x = MENU_UNSCALE_X(i);
                }
                for (accel = MAIN_MENU_HELP_TEXT;accel <= MAIN_MENU_HELP_KEYS;accel++) {
                    if (x >= mainMenuRects[accel].left
                    && x < mainMenuRects[accel].right
                    && y >= mainMenuRects[accel].top
                    && y < mainMenuRects[accel].bottom) {
                        mainMenuHelpTopic = accel;
                        mainSetHelpOn();
                        mainDoSpring(accel, null);
                        return true;
                    }
                }
                if (cutout) {
                    mainAnchorX = mainSetupRect.centerX();
                    x = MENU_UNSCALE_X(i);
                }
            } else if (mainApp.app != appDef.APP_EUCHRE_FOREVER && mainApp.app != appDef.APP_CRIBBAGE_FOREVER) {
                if (mainSetupRect.width() < 384) {
                    mainAnchorX = mainSetupRect.right;
                } else {
                    mainAnchorX = mainSetupRect.left;
                }
                x = MENU_UNSCALE_X(i);
                if (x >= mainMenuRects[MAIN_MENU_HELP_VIEW].left
                && x < mainMenuRects[MAIN_MENU_HELP_VIEW].right
                && y >= mainMenuRects[MAIN_MENU_HELP_VIEW].top
                && y < mainMenuRects[MAIN_MENU_HELP_VIEW].bottom) {
                    mainMenuHelpTopic = MAIN_MENU_HELP_VIEW;
                    mainSetHelpOn();
                    mainDoSpring(MAIN_MENU_HELP_VIEW, null);
                    return true;
                }
                mainAnchorX = mainSetupRect.centerX();
                x = MENU_UNSCALE_X(i);
            }
            if (mainRuleScrollRange != 0) {
                rect = mainMenuRects[MAIN_MENU_HELP_CONTENT];
                if (i >= (int)rect.left
                && i < (int)rect.right
                && clickY >= (int)rect.top
                && clickY < (int)rect.bottom) {
                    mainMenuTrackIndex = MAIN_MENU_HELP_CONTENT;
                    mainMenuTrackOffY = clickY;
                    return true;
                }
            }
        }

        // Registration.
        if (!mainSetupOmitRegister && mainMenuSelection == MAIN_MENU_KEY) {
            if (x >= mainMenuRects[MAIN_MENU_TEXT_BUTTON].left
            && x < mainMenuRects[MAIN_MENU_TEXT_BUTTON].right
            && y >= mainMenuRects[MAIN_MENU_TEXT_BUTTON].top
            && y < mainMenuRects[MAIN_MENU_TEXT_BUTTON].bottom) {

                // Open the order page.
                if (mainMacGameStore && mainApp.app == 0) {
                    mainSystemProcs.procLaunchURL("http://www.macgamestore.com/detail.php?ProductID=YOUR_PRODUCT_ID");
                } else {
                    mainSystemProcs.procLaunchURL("http://order.kagi.com/?YOUR_STORE_ID");
                }
            }
        }

        // If we get here, some other part of an open menu was clicked.
        return true;
    }

//-------------------------------------------------------------------------------------------------
	
	//-------------------------------------------------------------------------
	//	Definitions
	//-------------------------------------------------------------------------

	private class mainFireflyDef
		{
		public int[] locX = new int[20]; // past 20 location points
		public int[] locY = new int[20]; // past 20 location points
		public int startX, startY;		// starting point
		public int endX, endY;				// ending point
		public int startTick;				// game tick at which movement started
		public int prevTick;				// previous game tick
		}

	//-------------------------------------------------------------------------
	//	mainIdleFireflies - handles firefly animation
	//-------------------------------------------------------------------------

	private void mainIdleFireflies(int inTick)
		{
		int i, a, b, c, amt;
		
		// loop through each firefly
		for (i = 0; i < 4; i++)
			{
			// see if the tick count went backwards
			if (inTick < mainFireFlies[i].prevTick)
				{ // restart the movement from this tick
				mainFireFlies[i].startTick = inTick;
				mainFireFlies[i].prevTick = inTick;
				} // restart the movement from this tick

			// calculate number of ticks
			amt = inTick - mainFireFlies[i].prevTick;
			if (amt > 200) amt = 200;
			mainFireFlies[i].prevTick = inTick;

			while (amt-- > 0)
				{
				for (a = 19; a > 0; a--) // shift all dots down
					{
					mainFireFlies[i].locX[a] = mainFireFlies[i].locX[a - 1]; // pass down previous
					mainFireFlies[i].locY[a] = mainFireFlies[i].locY[a - 1]; // pass down previous
					}
			
				// see if start tick is initialized
				if (mainFireFlies[i].startTick == 0)
					mainFireFlies[i].startTick = inTick - i * 100/4; // stagger starts
				
				// see if a new firefly path has to be started
				b = inTick - mainFireFlies[i].startTick;
				if (b > 100)
					{ // set new starting path
					mainFireFlies[i].startTick += 100;
					b = inTick - mainFireFlies[i].startTick;
					if (b > 100)
						{ // too far behind, start from now
						mainFireFlies[i].startTick = inTick;
						b = 0;
						} // too far behind, start from now
					mainFireFlies[i].startX = mainFireFlies[i].endX; // make old end new start
					mainFireFlies[i].startY = mainFireFlies[i].endY; // make old end new start
					mainFireFlies[i].endX = mainSmartRandom(0, 100000);
					mainFireFlies[i].endY = mainSmartRandom(0, 100000);
					} // set new starting path
				
				// calculate current location using end point of previous location
				// b == ticks since start, * 100000 for resolution, now need to get coordinate
				c = (mainFireFlies[i].startX +
						 (mainFireFlies[i].endX - mainFireFlies[i].startX)*b/100
						 - mainFireFlies[i].locX[0])/75;
				mainFireFlies[i].locX[0] += c;
						 
				// calculate current location using end point of previous location
				// b == ticks since start, * 100000 for resolution, now need to get coordinate
				c = (mainFireFlies[i].startY +
						 (mainFireFlies[i].endY - mainFireFlies[i].startY)*b/100
						 - mainFireFlies[i].locY[0])/75;
				mainFireFlies[i].locY[0] += c;
				}
			}
		}

	//-------------------------------------------------------------------------
	//	mainIdle - called often, do some quick updates
	//-------------------------------------------------------------------------

	private void mainIdle(boolean inPeekMode)
		{
		boolean hideCursor, sysAlertOn, sysMenuOpened;
		int wait;

		// check to see if a system alert box is visible
		sysAlertOn = mainSystemProcs.procGetValue(1) != 0;

		// check to see if a system menu is open
		sysMenuOpened = mainSystemProcs.procGetValue(0) != 0;

		// clear menu hot-item flag
		mainCursorLinkOn = false;

		// check for the hot link in the About box
		if ((!sysAlertOn) && mainAboutIsOn)
			{
			// check location
			if ((mainMouseX >= mainMenuRects[MAIN_MENU_ABOUT].left) &&
						(mainMouseX < mainMenuRects[MAIN_MENU_ABOUT].right) &&
						(mainMouseY >= mainMenuRects[MAIN_MENU_ABOUT].top) &&
						(mainMouseY < mainMenuRects[MAIN_MENU_ABOUT].bottom))
				// set flag that it is under the link, which only occurs with About box up
				mainCursorLinkOn = true;
			}

		// clear out plug arrow highlight this frame
		mainPlugCursor[0] = 0;

		// see if the plug arrows can be highlighted at all
		if (mainApp.touchUI || ((mainApp.app != appDef.APP_KLONDIKE_FOREVER) && (mainApp.app != appDef.APP_SOLITAIRE_FOREVER)) || // bail!
				(mainMenuTrackIndex == mainPlugStart[0]) || (mainMenuTrackIndex == mainPlugStart[1]))
			;
		
		// see if it is in one of the hot spots
		else if ((mainMouseY > mainPlugArrowY[0] - 48) && (mainMouseY < mainPlugArrowY[0] + 48))
			{ // on the arrow row
			// see if it is on the left or right arrow
			if ((mainMouseX > mainPlugArrowXL[0] - 48) && (mainMouseX < mainPlugArrowXL[0] + 48))
				mainPlugCursor[0] = 1; // high-light the left arrow
			else if ((mainMouseX > mainPlugArrowXR[0] - 48) && (mainMouseX < mainPlugArrowXR[0] + 48))
				mainPlugCursor[0] = 2; // high-light the right arrow
			} // see if it is on the left or right arrow

		// check to see if the system cursor should be hidden
		hideCursor = false;
		if ((!sysAlertOn) && (!sysMenuOpened) && !mainUse2DCursor &&
				mainScreenBounds.pointIsInside(mainMouseX, mainMouseY))
			if (mainCursorLinkOn ||
					((!mainInSplash) && (!mainAboutIsOn) &&
					(!mainNeedUICursor(mainMouseX, mainMouseY)) &&
					((mainApp.platform != appDef.PLAT_MAC) ||
						(mainMouseX <= (mainScreenBounds.right - 16)) ||
						(mainMouseY <= (mainScreenBounds.bottom - 16)))))
				hideCursor = true; // hide the cursor (use 3D card)

		// see why a cursor should show again
		if (!hideCursor && !mainCursorOn)
			{ // turn the cursor on again
			mainCursorOn = true;
			mainSystemProcs.procSetCursor(true);
			} // turn the cursor on again

		// hide the cursor if it is still shown
		else if (hideCursor && mainCursorOn)
			{ // hide the cursor
			mainCursorOn = false;
			mainSystemProcs.procSetCursor(false);
			} // hide the cursor
		
		// perform modifications on firefly array
		mainIdleFireflies(mainCurTick);
		
		// idle game play
		if (mainMenuTrackIndex == MAIN_MENU_PLAY_PEEK) // peek
			inPeekMode = true;

		// idle engine
		wait = mainGameInstance.gameIdle(mainCurTick, mainMouseX, mainMouseY, inPeekMode, mainInSplash);
		
		// idle the second engine too, its result is not used
		if (mainGame2Instance != null)
			{
			mainGame2Instance.gameIdle(mainCurTick, mainMouseX, mainMouseY, inPeekMode, mainInSplash);
			}

		// see if using 2D or 3D cursor next time
		if ((wait & 8) != 0)
			mainUse2DCursor = true; // using 2D cursor from now on
		else mainUse2DCursor = false;

		// update refresh if told to do so
		if ((wait & 1) != 0)
			mainRefreshNeeded = true; // update screen again soon

		// see if the game has to be aborted
		if ((wait & 6) != 0)
			mainAbortGame((wait & 2) != 0);

		// take the tick count as a positive value
		mainPulseValue = mainCurTick;
		if (mainPulseValue < 0) mainPulseValue = -mainPulseValue; // take positive value
		mainPulseValue = mainPulseValue % 32; // repeat every 32 ticks

		// normalize against range
		if (mainPulseValue > 16) mainPulseValue = 32 - mainPulseValue; // fold into 0..16
		mainPulseValue -= 8; // center around zero now
		mainPulseValue = (mainPulseValue/2) & ~1; // trim to an even value

		// calculate separate one-shot pulse value
		if (mainOnePulseStage == 1)
			{ // down to -16
			mainOnePulseValue -= 4;
			if (mainOnePulseValue <= -16)
				mainOnePulseStage = 2; // flip over at -16
			} // down to -16
		else if (mainOnePulseStage == 2)
			{ // negative to positive
			mainOnePulseValue += 3;
			if (mainOnePulseValue >= 8)
				mainOnePulseStage = 3; // flip over and invert
			} // negative to positive
		else if (mainOnePulseStage == 3)
			{ // positive to zero
			mainOnePulseValue -= 2;
			if (mainOnePulseValue <= 0) // kill it
				mainOnePulseValue = mainOnePulseStage = 0;
			} // positive to zero
		
		// screen-save control
		
		// see if starting timer or screen-save tick
		if (mainScreenSaverTick == 0)
			mainScreenSaverTick = mainCurTick; // start-up tick counter

		// extend time-out as long as help is being viewed
		if (mainMenuOpen && (mainMenuSelection == MAIN_MENU_HELP) &&
				(mainMenuHelpTopic == MAIN_MENU_HELP_VIEW)) // viewing help
			mainScreenSaverTick = mainCurTick; // restart countdown
		
		// see if the mouse is absolutely still and no system alert or menu is up
		if ((mainMouseX == mainPrevMouseX) &&
				(mainMouseY == mainPrevMouseY) &&
				!sysAlertOn && !sysMenuOpened) // tick the counter
			{ // check to see if the countdown has run out
			if ((!mainInSplash) && (mainCurTick > (mainScreenSaverTick + 5400)))
				{ // screen saver on
				// put 3D mode in screen saver
				mainGameInstance.gameSetCamera(2);
				} // screen saver on
			} // check to see if the countdown has run out

		// mouse moved or system alert or menu is up
		else
			{ // reset countdown
			mainScreenSaverTick = mainCurTick;

			// put 3D mode in normal card mode
			if ((!mainInSplash) && (!mainMenuOpen || (mainMenuSelection < 0))) // not in menus
				mainGameInstance.gameSetCamera(1);

			// cancel out of hidden menu, in case happened to roll by while using menu
			mainTurnOffHideMenu();
			
			// mark current mouse location as past
			mainPrevMouseX = mainMouseX;
			mainPrevMouseY = mainMouseY;
			} // reset countdown
		}

	//-------------------------------------------------------------------------
	//	mainInit - initialize variables
	//-------------------------------------------------------------------------

	private void mainInit()
		{
		int i;

		// initialize proper platform image source
		if (mainApp.platform == appDef.PLAT_MAC || mainApp.platform == appDef.PLAT_MAS)
			mainPlugInFront[1] = 0;
		else if (mainApp.platform == appDef.PLAT_WIN)
			mainPlugInFront[1] = 1;
		else if (mainApp.platform == appDef.PLAT_IOS)
			mainPlugInFront[1] = 2;
		else if (mainApp.platform == appDef.PLAT_DROID || mainApp.platform == appDef.PLAT_JAVA)
			mainPlugInFront[1] = 3;
		else mainPlugInFront[1] = 1;
		
		// start animation flip timer
		mainPlugFlipTime[0] = 360; // start timer on first plug
		
		// initialize variables
		for (i = 0; i < 16; i++)
			mainStrArray[i] = null; // just to avoid confusion when deleting
		
		// initialize strings
		mainGLStringCopyright = new myString(mainGL.renderGL, "© 2012-25 Acme Card Works", 11);
		mainGLStringVersion = new myString(mainGL.renderGL, mainApp.version, mainApp.highRes ? 24 : 12);
		mainStringTime = new myString(mainGL.renderGL, "0:00", 12, true);

		// initialize all known menus
		for (i = 0; i < MAIN_MENU_REAL_NUM; i++)
			mainMenuRects[i] = new rectDef(); // setup for imported items
		for (i = 0; i < 8; i++)
			mainMenuNameRects[i] = new rectDef(); // setup for names
		
		// calculate menu image positions (top left corner)
		mainMenuRects[MAIN_MENU_SCREEN_480].top = 0; // blank
		mainMenuRects[MAIN_MENU_SCREEN_600].top = 0; // blank
		mainMenuRects[MAIN_MENU_SCREEN_768].top = 0; // blank
		mainMenuRects[MAIN_MENU_AUDIO_MUTE].top = 0; // blank
		mainMenuRects[MAIN_MENU_SPLASH_2].top = 0; // blank
		mainMenuRects[MAIN_MENU_SPLASH_4].top = 0; // blank
		mainMenuRects[MAIN_MENU_SPLASH_5].top = 0; // blank
		mainMenuRects[MAIN_MENU_SPLASH_6].top = 0; // blank
		mainMenuRects[MAIN_MENU_BACK_ANIMATE].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_2].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_3].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_4].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_5].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_6].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_7].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_8].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_9].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_10].top = 0; // blank
		mainMenuRects[MAIN_MENU_LOGO_2].top = 0; // blank
		mainMenuRects[MAIN_MENU_LOGO_3].top = 0; // blank

		// clear game alert text and toggle for splash screens
		mainAlertText = null;
		mainInSplash = true;

		// put 3D mode in screen saver
		mainGameInstance.gameSetCamera(2);

		// switch autosave mode, if autosave is enabled
		if (mainAutoSave != 0) mainAutoSave = 3;

		// set up the screen layout
		mainSetScreenSetup();
		
		// pick default front photo card per platform
		if ((mainApp.platform == appDef.PLAT_DROID) || (mainApp.platform == appDef.PLAT_IOS))
			{
			engineGameCurFront = 2;
			}
		else // other platforms
			engineGameCurFront = 0; // default to first preference
		engineGameCurBack = 2;
		engineGameNumBacks = 32;

		// read in last setting for card front from default file
		engineGameCurFront = mainPrefs.readInt32("card front", engineGameCurFront);

		// read in last setting for card back from default file
		engineGameCurBack = mainPrefs.readInt32("card back", engineGameCurBack);
		if (engineGameCurBack == 0)
			engineGameNumBacks = 32;
		else if (engineGameCurBack == 1)
			engineGameNumBacks = 31;
		else engineGameNumBacks = 32; // other than expected values

		// hide the plug (if needed)
		if (mainApp.app == appDef.APP_SOLITAIRE_FOREVER)
			mainPlugHidden = mainPrefs.readBoolean("hide plug", mainPlugHidden);

		// these platforms never use the registration timer
		if ((mainApp.platform == 1) || (mainApp.platform == 6) || (mainApp.platform == 5))
			mainRegTimerOn = false;

		// see if the registration state has to be checked
		if (mainRegTimerOn) // timer is on
			{ // check for timer possibilities
			if (mainApp.app == 0)
				{ // read the registration state
				mainRegText = mainPrefs.newReadString("state", null);
				
				// check to see if there is a string to look for
				if (mainRegText == null)
					{ // no name preference
					mainRegText = ""; // blank it
					} // no name preference

				// else, we actually have a string
				else
					{ // interpret that string
					mainRegStep = 0; // reset the steps
					mainCheckReg(); // and act on it
					} // interpret that string
				} // read the registration state
			} // check for timer possibilities

		// initialize keyboard shift key variable
		mainKeyModifier = false;

		// initialize fireflies
		for (i = 0; i < 4; i++)
			{
			mainFireFlies[i] = new mainFireflyDef(); // prime the object
			mainFireFlies[i].startTick = 0;
			mainFireFlies[i].prevTick = 0;
			}
		
		// set up sound timing
		for (i = 0; i < 5; i++)
			{
			mainSounds[i] = null; // fresh start
			mainSoundTime[i] = 0;
			}
		
		// initialize on-demand pointer arrays
		for (i = 0; i < MAIN_MENU_NUM; i++)
			{
			mainDidLoadOnDemand[i] = false; // not loaded yet
			mainMenuPics[i] = null; // so that when the deleting begins, it won't create any doubt
			} // make pointer to nothing
		
		// initialize photo card water 
		for (i = 0; i < 32; i++)
			engineGameImageWater[i] = null;
		}

//-------------------------------------------------------------------------------------------------

    //==========================================
    // Class Implementation

    // ================== Private Class Members ==================

    public void dispose()
    {
        if (mainGameInstance != null)
        {
            mainGameInstance.dispose();
            mainGameInstance = null;
        }
        if (mainGame2Instance != null)
        {
            mainGame2Instance.dispose();
            mainGame2Instance = null;
        }
        if (mainGames != null)
        {
            mainGames.dispose();
            mainGames = null;
        }
        if (mainVector != null)
        {
            mainVector.dispose();
            mainVector = null;
        }
        if (mainStrings != null)
        {
            mainStrings.dispose();
            mainStrings = null;
        }
        if (mainStringFPS != null)
        {
            mainStringFPS.dispose();
            mainStringFPS = null;
        }
        if (mainStrArray != null)
        {
            for (int i = 0; i < 16; i++)
            {
                if (mainStrArray[i] != null)
                {
                    mainStrArray[i].dispose();
                    mainStrArray[i] = null;
                }
            }
            mainStrArray = null;
        }
        if (mainGLStringRules != null)
        {
            mainGLStringRules.dispose();
            mainGLStringRules = null;
        }
        if (mainGLStringScratch != null)
        {
            mainGLStringScratch.dispose();
            mainGLStringScratch = null;
        }
        if (mainGLStringMessage != null)
        {
            mainGLStringMessage.dispose();
            mainGLStringMessage = null;
        }
        if (mainGLStringAlert != null)
        {
            mainGLStringAlert.dispose();
            mainGLStringAlert = null;
        }
        if (mainGLStringResponse != null)
        {
            mainGLStringResponse.dispose();
            mainGLStringResponse = null;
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
        if (mainGLStringCopyright != null)
        {
            mainGLStringCopyright.dispose();
            mainGLStringCopyright = null;
        }
        if (mainGLStringVersion != null)
        {
            mainGLStringVersion.dispose();
            mainGLStringVersion = null;
        }
        if (mainStringTime != null)
        {
            mainStringTime.dispose();
            mainStringTime = null;
        }
        if (mainSounds != null)
        {
            for (int i = 0; i < 5; i++)
            {
                if (mainSounds[i] != null)
                {
                    mainSounds[i].dispose();
                    mainSounds[i] = null;
                }
            }
            mainSounds = null;
        }
        if (mainSoundTime != null)
        {
            mainSoundTime = null;
        }
        if (mainTextureCards != null)
        {
            mainTextureCards.dispose();
            mainTextureCards = null;
        }
        if (mainTextureMenu != null)
        {
            mainTextureMenu.dispose();
            mainTextureMenu = null;
        }
        if (mainMenuPics != null)
        {
            for (int i = 0; i < MAIN_MENU_NUM; i++)
            {
                if (mainMenuPics[i] != null)
                {
                    mainMenuPics[i].dispose();
                    mainMenuPics[i] = null;
                }
            }
            mainMenuPics = null;
        }
        if (engineGameImageWater != null)
        {
            for (int i = 0; i < 32; i++)
            {
                if (engineGameImageWater[i] != null)
                {
                    engineGameImageWater[i].dispose();
                    engineGameImageWater[i] = null;
                }
            }
            engineGameImageWater = null;
        }
        if (mainPoly != null)
        {
            mainPoly.dispose();
            mainPoly = null;
        }
        if (mainScreenBounds != null) mainScreenBounds = null;
        if (mainPlayBounds != null) mainPlayBounds = null;
        if (mainGameBounds != null) mainGameBounds = null;
        if (mainSetupRect != null) mainSetupRect = null;
        if (mainAlertRect != null) mainAlertRect = null;
        if (mainAlertYRect != null) mainAlertYRect = null;
        if (mainAlertNRect != null) mainAlertNRect = null;
        if (mainFireFlies != null)
        {
            for (int i = 0; i < 4; i++)
            {
                if (mainFireFlies[i] != null)
                {
                    mainFireFlies[i] = null;
                }
            }
            mainFireFlies = null;
        }
        if (splashAnimDir != null) splashAnimDir = null;
        if (mainSplashOffsetX != null) mainSplashOffsetX = null;
        if (mainSplashOffsetY != null) mainSplashOffsetY = null;
        if (mainSplashCycleTarget != null) mainSplashCycleTarget = null;
        if (mainSplashCycleLoc != null) mainSplashCycleLoc = null;
        if (mainSplashColor != null) mainSplashColor = null;
        if (mainColorBlack != null) mainColorBlack = null;
        if (mainColorWhite != null) mainColorWhite = null;
        if (mainColorShadow50 != null) mainColorShadow50 = null;
        if (mainColorFirefly != null) mainColorFirefly = null;
        if (mainColorDimIcon != null) mainColorDimIcon = null;
        if (mainMenuDimColor2 != null) mainMenuDimColor2 = null;
        if (mainMenuBackColor != null) mainMenuBackColor = null;
        if (mainMenuTextColorHi != null) mainMenuTextColorHi = null;
        if (mainMenuTextColorLo != null) mainMenuTextColorLo = null;
        if (mainMenuInfoColor != null) mainMenuInfoColor = null;
        if (mainMenuIndicatorColor != null) mainMenuIndicatorColor = null;
        if (mainAlertColor != null) mainAlertColor = null;
        if (mainAlertTextColor != null) mainAlertTextColor = null;
        if (mainColorResponseF != null) mainColorResponseF = null;
        if (mainColorResponseS != null) mainColorResponseS = null;
        if (mainMenuRects != null)
        {
            for (int i = 0; i < MAIN_MENU_REAL_NUM; i++)
            {
                if (mainMenuRects[i] != null)
                {
                    mainMenuRects[i] = null;
                }
            }
            mainMenuRects = null;
        }
        if (mainMenuNameRects != null)
        {
            for (int i = 0; i < 8; i++)
            {
                if (mainMenuNameRects[i] != null)
                {
                    mainMenuNameRects[i] = null;
                }
            }
            mainMenuNameRects = null;
        }
        if (mainMenuGameLetters != null)
        {
            mainMenuGameLetters = null;
        }
        if (mainDidLoadOnDemand != null)
        {
            mainDidLoadOnDemand = null;
        }
        mainApp = null;
        mainSystemProcs = null;
        mainGL = null;
    } //dispose

    public void mainUnload()
    {
        if (mainPendForReal == false)
        {
            mainPendUnload = true;
            return;
        }
        if (mainGameInstance != null)
        {
            mainGameInstance.unload();
        }
        if (mainGame2Instance != null)
        {
            mainGame2Instance.unload();
        }
        if (mainStringFPS != null) mainStringFPS.trash(true, false, false);
        for (int i = 0; i < 16; i++)
        {
            if (mainStrArray[i] != null) mainStrArray[i].trash(true, false, false);
        }
        if (mainGLStringRules != null) mainGLStringRules.trash(true, false, false);
        if (mainGLStringScratch != null) mainGLStringScratch.trash(true, false, false);
        if (mainGLStringMessage != null) mainGLStringMessage.trash(true, false, false);
        if (mainGLStringAlert != null) mainGLStringAlert.trash(true, false, false);
        if (mainGLStringResponse != null) mainGLStringResponse.trash(true, false, false);
        if (mainGLStringAKA != null) mainGLStringAKA.trash(true, false, false);
        if (mainGLStringStats != null) mainGLStringStats.trash(true, false, false);
        if (mainGLStringCopyright != null) mainGLStringCopyright.trash(true, false, false);
        if (mainGLStringVersion != null) mainGLStringVersion.trash(true, false, false);
        if (mainStringTime != null) mainStringTime.trash(true, false, false);
        if (mainTextureCards != null)
        {
            mainTextureCards.unload();
        }
        if (mainTextureMenu != null)
        {
            mainTextureMenu.unload();
        }
        for (int i = 0; i < MAIN_MENU_NUM; i++)
        {
            if (mainMenuPics[i] != null)
            {
                mainMenuPics[i].unload();
            }
        }
        for (int i = 0; i < 32; i++)
        {
            if (engineGameImageWater[i] != null)
            {
                engineGameImageWater[i].unload();
            }
        }
    } //mainUnload

    public void mainExit()
    {
        if (mainInSplash == false)
        {
            mainGameInstance.gameExit(mainPrefs);
        }
    } //mainExit

    public void mainSetApp(appDef app)
    {
        int i;
        for (i = 0; i < 2; i++)
        {
            if (mainMenuPics[MAIN_MENU_SPLASH_1+i] != null)
            {
                mainMenuPics[MAIN_MENU_SPLASH_1 +i].dispose();
                mainMenuPics[MAIN_MENU_SPLASH_1 +i] = null;
            }
            mainDidLoadOnDemand[MAIN_MENU_SPLASH_1 +i] = false;
        }
        for (i = 0; i < 16; i++)
        {
            if (mainStrArray[i] != null)
            {
                mainStrArray[i].dispose();
                mainStrArray[i] = null;
            }
        }
        if (mainInSplash == false)
        {
            mainAbortGame(false);
        }
        mainGameInstance.gameSetGame(null, -99, -1);
        mainDrawSplash(3);
        mainMenuHideTime = mainCurTick-1;
        mainTurnOffHideMenu();
        mainMenuHelpTopic = MAIN_MENU_HELP_TEXT;
        mainSetHelpOn();
    } //mainSetApp

    public void mainSetScreenBounds(int top, int left, int bottom, int right, boolean justResources)
    {
        if (justResources)
        {
            int cardResourceID;
            int w = right - left;
            int h = bottom - top;
            if (w <= 800 && h <= 800)
            {
                cardResourceID = 10060;
            } else
            {
                cardResourceID = 10050;
            }
            if (cardResourceID != mainSetUpTextureID)
            {
                mainSetUpTextureID = cardResourceID;
                if (mainTextureCards != null)
                {
                    mainTextureCards.setNewResource(mainSetUpTextureID+engineGameCurFront);
                }
            }
            return;
        }
        if (top != 0 || left != 0 || bottom != 0 || right != 0)
        {
            if (mainScreenBounds.top == top && mainScreenBounds.left == left && mainScreenBounds.bottom == bottom && mainScreenBounds.right == right) return;
            mainScreenBounds.setRect(top, left, bottom, right);
        }
        mainPlayBounds.copyRect(mainScreenBounds);
        mainGameBounds.copyRect(mainScreenBounds);
        mainVector.vectorViewSet2DBounds(mainPlayBounds, mainScreenBounds, true);
        mainSetScreenSetup();
        if (mainGLStringAlert != null)
        {
            mainGLStringAlert.dispose();
            mainGLStringAlert = null;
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
        if (mainGLStringMessage != null)
        {
            mainGLStringMessage.dispose();
            mainGLStringMessage = null;
        }
        int i = 12;
        if (mainSetupMicro)
        {
            i = 3;
        } else
        {
            if (mainSetupSmall)
            {
                i = 6;
            }
        }
        mainGameBounds.inset(i, i);
        if (mainSetupTouchUI)
        {
            i = 12 - i;
            if (mainSetupPortrait == false)
            {
                mainGameBounds.left += ((mainSetupSizeTouchIcon+12+i)*mainSetupScaleNum)/mainSetupScaleDen;
            } else
            {
                mainGameBounds.bottom -= ((mainSetupSizeTouchIcon+12+i)*mainSetupScaleNum)/mainSetupScaleDen;
            }
        }
        if (mainGame2Instance != null)
        {
            mainGameBounds.right -= (mainScreenBounds.width()*40)/100;
            mainGameBounds.bottom -= (mainScreenBounds.height()*40)/100;
        }
        if (mainGameInstance != null)
        {
            mainGameInstance.gameSetBounds(mainGameBounds);
        }
        if (mainGame2Instance != null)
        {
            mainGameBounds.right += (mainScreenBounds.width()*40)/100;
            mainGameBounds.bottom += (mainScreenBounds.height()*40)/100;
            mainGameBounds.left += (mainScreenBounds.width()*40)/100;
            mainGameBounds.top += (mainScreenBounds.height()*40)/100;
            if (mainGame2Instance != null)
            {
                mainGame2Instance.gameSetBounds(mainGameBounds);
            }
        }
    } //mainSetScreenBounds

//-------------------------------------------------------------------------------------------------

    public void mainDrawScreen(int ProgTicks) { // main screen redraw event; draw the screen; this is also where it tracks the "progress" state
		if(mainProgress < PROGRESS_DONE) // if not done initting yet
			if(++mainProgress == PROGRESS_DONE) // if this frame newly done initting
				if(mainGLStringScratch != null) { //dispose "Loading..."
					mainGLStringScratch.dispose(); //dispose at end of loading
					mainGLStringScratch = null;
				}
		if(mainProgress == PROGRESS_SOUNDS) { //load sounds
			for(int SoundD = 0; SoundD < 5; SoundD++) { //step through all the needed sounds
				if(mainSounds[SoundD] == null) //create if not created yet
					mainSounds[SoundD] = mainSystemProcs.newSoundFromResource("Sounds", mainStrSounds[SoundD]); //create if not created yet
				if(mainSounds[SoundD] != null) //load it for real
					mainSounds[SoundD].load(); //load it for real
			} //step through all the sounds to load
		} //load in sounds at the startup
    	if(!this.mainAppInitted) //app not initialized yet
    		return;
    	if(this.mainGL == null) //OpenGL isn't fully initialized yet?
    		return;
		if(this.mainGL.renderGL == null) //OpenGL isn't fully initialized yet?
			return;
		if(this.mainGL.renderGL.gl == null) //OpenGL isn't fully initialized yet?
			return;
		mainPrevTick = this.mainCurTick; // remember previous tick
	    if(mainProgress >= PROGRESS_CARDS) // if initting the cards at all
	    	mainCurTick = (ProgTicks + 50) / 100; // convert to tenths of seconds
    	if(this.mainProgress < PROGRESS_DONE) { //don't issue pending clicks if still initting
    		this.mainPendUnload = false;
    		this.mainPendClickDownOn = false;
    		this.mainPendClickUpOn = false;
    	} else { // engine initted, done loading, everything running
    		mainPendForReal = true;
    		if(mainPendUnload) { //app is pending shutdown
    			mainPendUnload = false;
    			mainUnload(); //begins unloading any game currently in progress
    		}
    		if(this.mainPendClickDownOn) { //run the pending clicks
    			this.mainPendClickDownOn = false; //run the pending clicks
    			this.mainClickDown(this.mainPendClickDownX, this.mainPendClickDownY, this.mainPendClickDownNum, this.mainPendClickDownMod, this.mainPendClickDownRight); //run the pending clicks
    		} //pending mouse down
    		if(this.mainPendClickUpOn) { //run the pending clicks
    			this.mainPendClickUpOn = false; //run the pending clicks
    			this.mainClickUp(this.mainPendClickUpX, this.mainPendClickUpY, this.mainPendClickUpNum, this.mainPendClickUpMod, this.mainPendClickUpRight); //run the pending clicks
    		} //pending mouse up
    		mainPendForReal = false;
    	} //get rid of pending stuff and make us respond from now on
		if(this.mainStringFPS != null) { //FPS display
			this.mainFrameTime[this.mainFrameIndex] = ProgTicks; //FPS display
			int MinTime = ProgTicks - (3000+3000); //FPS display
			this.mainFPS = 0; //FPS display
			int FrameD = this.mainFrameIndex; // walk backwards through the recorded frames
			do { this.mainFPS++; if(--FrameD < 0) FrameD += this.mainFrameTime.length; //FPS display
			} while(FrameD != this.mainFrameIndex && this.mainFrameTime[FrameD] > MinTime); //FPS display
			if(++this.mainFrameIndex >= this.mainFrameTime.length) // increment this down here to avoid before-start data
				this.mainFrameIndex = 0; //FPS display
		} // FPS display
		//simulation
		if(this.mainProgress >= PROGRESS_CARDS) // if initting the cards at all
	    	this.mainIdle(mainKeyModifier); // give an idle tick to the animations and such
		if(mainRefreshNeeded) { // something happened that requires a fully new drawn buffer
			mainRefreshNeeded = false;
		}
		//drawing
		this.mainGL.renderSetUp(this.mainScreenBounds, false); // clean slate
		if(mainProgress >= PROGRESS_BACKGROUND)
			mainDraw2DBackground();
		if(mainProgress >= PROGRESS_DONE)
			mainDrawFirefies(); // draw background animation stuff
		//3D section
		if(mainProgress >= PROGRESS_CARDS) { // if initting the cards at all
			this.mainGL.renderSetUp(this.mainScreenBounds, true); // setup drawing for 3D
			this.mainVector.vector3DPolyListReset(); //start a fresh working poly list for handling vector objects
			if(!this.mainCursorOn && !this.mainCursorLinkOn && !this.mainApp.touchUI) { //no cursor and no touch UI
				mainGameInstance.game3DRender(1);  //incorporate game's drawing
		} else { // cursor or touch UI
			mainGameInstance.game3DRender(0); //incorporate game's drawing
			}
			if(mainGame2Instance != null)
				mainGame2Instance.game3DRender(1); //incorporate opponent's drawing
			if (this.engineGameNewFront >= 0 && this.engineGameNewFront != this.engineGameCurFront || this.engineGameNewBack >= 0 && this.engineGameNewBack != this.engineGameCurBack) { // if a new card front or back was picked
				if(this.engineGameNewFront >= 0) { //new card front (not -1)
					this.engineGameCurFront = this.engineGameNewFront; //new card front (not -1)
					this.mainPrefs.writeInt32("card front", this.engineGameCurFront); //new card front (not -1)
				} // new card front (not -1)
				if(this.engineGameNewBack >= 0) { //new card back (not -1)
					this.engineGameCurBack = this.engineGameNewBack; //new card back (not -1)
					this.mainPrefs.writeInt32("card back", this.engineGameCurBack); //new card back (not -1)
					if(this.engineGameCurBack == 0) //NumBacks
						this.engineGameNumBacks = 32; //NumBacks
					else if(this.engineGameCurBack == 1) //NumBacks
						this.engineGameNumBacks = 31; //NumBacks
					else
						this.engineGameNumBacks = 32; //NumBacks
				} // new card back (not -1)
				if(this.mainTextureCards != null) this.mainTextureCards.setNewResource(this.mainSetUpTextureID + this.engineGameCurFront);
			} // if a new card front or back was picked
			this.engineGameNewBack = -1; //clear pending card back choice
			this.engineGameNewFront = -1; //clear pending card front choice
		if(this.mainTextureCards == null) {
			this.mainTextureCards = new image(this.mainGL.renderGL, "Textures", this.mainSetUpTextureID + this.engineGameCurFront, true, false); // initially load cards lazily on first draw
		}
		int NumPolies = this.mainVector.vector3DPolyListGetNumPolies(); // get count of polygons to draw
		polyDef VecPoly;
		int FrontPoly = 0;
		for(int PolyD = 0; PolyD < NumPolies; ++PolyD) { // for each polygon
			VecPoly = mainVector.vector3DPolyListGetPoly(PolyD, true);
			if(VecPoly == null) {
				continue;
			}
			if(VecPoly.groupNum != FrontPoly) { // new polygon group
				if(FrontPoly != 0) // not initial empty group
					this.mainGL.renderDrawPolysEnd(this.mainTextureCards); // end previous group of draws
				FrontPoly = VecPoly.groupNum; // current polygon group
				if(FrontPoly != 0) // setup appropriate env
					this.mainGL.renderDrawPolysBegin(true, mainTextureCards.isPremultiplied() && !(FrontPoly == 1 && mainGameInstance.gameGetPreference(5))); //begin a group of polygon draws
			}
			if(FrontPoly != 0) // add to the current group
				this.mainGL.renderDrawPolysAdd(VecPoly);
			else
				this.mainGL.renderDrawPolyDef(VecPoly); //draw poly without any state setup
		} // for each polygon
		if(FrontPoly != 0) {
			this.mainGL.renderDrawPolysEnd(this.mainTextureCards); //cleanup drawing session with final polygon
		} //cleanup drawing session with final polygon
		} // mainProgress >= PROGRESS_CARDS
		//buttons
		if(mainProgress >= PROGRESS_DONE)
		{
			if(mainApp.app == appDef.APP_KLONDIKE_FOREVER || mainApp.app == appDef.APP_SOLITAIRE_FOREVER)
				mainDrawPlug(false, false); // draw the plug
			else
				this.mainPlugIsOn = false;
		}
		this.mainGL.renderSetUp(this.mainScreenBounds, false); // clean slate
		if(mainProgress >= PROGRESS_CARDS) { // if initting the cards at all
			mainGameInstance.game2DRender(mainInSplash);//incorporate game's drawing
			if(mainGame2Instance != null) // second game instance
				mainGame2Instance.game2DRender(mainInSplash);//incorporate opp's drawing
		}
		if(mainProgress >= PROGRESS_DONE) // done initting
			mainDrawSplash(0); //splash overrides buttons
		if(mainProgress >= PROGRESS_MENU) // keep menu button from showing up during "Loading..."
			mainDrawMenu(this.mainScreenBounds); // menu button and any lingering business from menu
		mainDrawAbout(this.mainScreenBounds); // about info panel
		mainDrawIconResponse(); // response for an icon that's currently held down
		mainDrawAlert(this.mainScreenBounds); // alert messages
		mainDrawFlash(); // draw flash
		if(this.mainCursorLinkOn)
			mainDrawCursor(); // draw cursor
		mainDrawTimer(); // draw the timer
		if(this.mainStringFPS != null) { // the frames-per-second display
			this.mainStringFPS.setString(Integer.toString(this.mainFPS));
			this.mainStringFPS.draw(this.mainScreenBounds.left + 3, this.mainScreenBounds.top + 34, 0, this.mainColorShadow50); // 50% transparent shadow FPS
			this.mainStringFPS.draw(this.mainScreenBounds.left + 2, this.mainScreenBounds.top + 33, 0, this.mainColorWhite);
		} // the frames-per-second display
		if(this.mainProgress < PROGRESS_DONE) { // if not done initting yet
			if(this.mainGLStringScratch == null) { //initial loading text
				mainGLStringScratch = new myString(this.mainGL.renderGL, "Loading...", 36);
			} else { //initial loading text
				mainGLStringScratch.setString("Loading...");
				mainGLStringScratch.setFontSize(36);
			} //initial loading text
			this.mainGLStringScratch.draw(this.mainScreenBounds.centerX() - this.mainGLStringScratch.getWidth(false)/2, this.mainScreenBounds.centerY(), 0, this.mainColorWhite); // centered loading text
		} // if not done initting yet
    } //call every frame to update screen

	public void mainSetTilt(float[] Tilt) { //set the absolute tilt angle
		if(!mainGameInstance.GAME_FLAG_VR)
			return; //tilt only applies with the VR flag
		// take our new tilt value and push old ones upwards in the history
		for(int OldD = 3; OldD > 0; --OldD) {
			this.mainTiltAngleX[OldD] = this.mainTiltAngleX[OldD - 1];
			this.mainTiltAngleY[OldD] = this.mainTiltAngleY[OldD - 1];
		}
		this.mainTiltAngleX[0] = Tilt[1];
		this.mainTiltAngleY[0] = Tilt[2];
		// average the current angle with a history of old angles
		float tiltX = 0;
		float tiltY = 0;
		for(int i = 0; i < 4; i++) {
			tiltX += this.mainTiltAngleX[i];
			tiltY += this.mainTiltAngleY[i];
		}
		for(int i = 0; i < 2; i++) {
			tiltX += this.mainTiltAngleX[0];
			tiltY += this.mainTiltAngleY[0];
		}
		Tilt[1] = tiltX /= 6;
		Tilt[2] = tiltY /= 6;
		// store the averaged value as the newest history entry
		this.mainTiltAngleX[0] = tiltX;
		this.mainTiltAngleY[0] = tiltY;
		// convert to degrees and clip to -35.0F..35.0F
		tiltX = (tiltX * 180.0F/3.1415926535897932384626433832795F) + 30.0F;
		tiltY = (tiltY * 180.0F/3.1415926535897932384626433832795F);
		if(tiltX < -35.0F)
			tiltX = -35.0F;
		else if(tiltX > 35.0F)
			tiltX = 35.0F;
		if(tiltY < -35.0F)
			tiltY = -35.0F;
		else if(tiltY > 35.0F)
			tiltY = 35.0F;
		// convert to rounded integers in 1/1000th degree units
		int Xi = (int)(tiltX < 0.0F ? tiltX * 1000.0F - 0.5F : tiltX * 1000.0F + 0.5F);
		int Yi = (int)(tiltY < 0.0F ? tiltY * 1000.0F - 0.5F : tiltY * 1000.0F + 0.5F);
		if(this.mainTiltInvert) { // invert tilt if requested
			Xi = -Xi;
			Yi = -Yi;
		}
		mainGameInstance.gameSetCameraTilt(Xi, Yi); // pass tilt to the game
	} // mainSetTilt()

//-------------------------------------------------------------------------------------------------
	
	public void mainKeyDown (int keyCode, char charCode, boolean controlKey) 
//=======================================================================
	{
		
        int keyPos = 0;
        int scrollTarget = 0;
		
		if (!mainAppInitted) return;

		mainKeyModifier = controlKey;
		
		if ((mainAboutIsOn || mainMenuPics[MAIN_MENU_AUTHOR] != null) && keyCode == SYSTEM_KEY_ESCAPE) {
			mainCloseAbout ();
			return;
		}
		
		mainCloseAbout ();
		
		if (!mainInSplash && keyCode != SYSTEM_KEY_TAB) {
			mainScreenSaverTick = mainCurTick;
			if (!mainMenuOpen || mainMenuSelection < 0) 
				mainGameInstance.gameSetCamera (1);
			mainTurnOffHideMenu ();
		}
		
		if (!mainInSplash && !mainMenuOpen && !mainEditCameraOn) {
			if (keyCode == SYSTEM_KEY_LEFT) {
				mainGameInstance.gameDoUndo ();
				return;
			}
			if (keyCode == SYSTEM_KEY_RIGHT) {
				mainGameInstance.gameDoRedo ();
				return;
			}
		}
		
		if (mainMenuOpen && mainMenuSelection == MAIN_MENU_HELP && mainMenuHelpTopic == MAIN_MENU_HELP_TEXT) {
			if (keyCode == SYSTEM_KEY_UP) {
				scrollTarget = mainRuleScrollPos;
				scrollTarget -= 21;
				if (scrollTarget < 0) scrollTarget = 0;
				mainRuleScrollPos = scrollTarget;
				return;
			}
			if (keyCode == SYSTEM_KEY_DOWN) {
				scrollTarget = mainRuleScrollPos;
				scrollTarget += 21;
				if (scrollTarget > mainRuleScrollRange) scrollTarget = mainRuleScrollRange;
				mainRuleScrollPos = scrollTarget;
				return;
			}
		}
		if (mainMenuOpen && mainMenuSelection == MAIN_MENU_CHOOSE && mainApp.app == appDef.APP_SOLITAIRE_FOREVER) {
			if (keyCode == SYSTEM_KEY_UP) {
				mainMenuTrackIndex = MAIN_MENU_GAME_UP;
				mainMenuTrackSpeed = 100;
				return;
			}
			if (keyCode == SYSTEM_KEY_DOWN) {
				mainMenuTrackIndex = MAIN_MENU_GAME_DOWN;
				mainMenuTrackSpeed = -100;
				return;
			}
		}
		if (mainMenuOpen && mainMenuSelection == MAIN_MENU_KEY) {
			int letter = 0;
			if (keyCode == SYSTEM_KEY_LEFT && mainRegText.length() > 0) {
				if (mainRegCursorIndex > 0) mainRegCursorIndex--;
				return;
			}
			if (keyCode == SYSTEM_KEY_RIGHT && mainRegText.length() > 0) {
				if (mainRegCursorIndex < mainRegText.length()) mainRegCursorIndex++;
				return;
			}
			
			for (letter=0;letter<16;++letter) {
				if (mainStrArray[letter] != null) {
                    mainStrArray[letter].dispose();
					mainStrArray[letter] = null;
				}
			}
			if ((charCode >= 'a' && charCode <= 'z') || (charCode >= 'A' && charCode <= 'Z') || (charCode >= '0' && charCode <= '9')) {
				if (mainRegCursorIndex < 16 && mainRegText.length() < 16) {
					if (charCode >= 'a' && charCode <= 'z') 
						charCode += 'A' - 'a';
					mainRegText = mainRegText.substring (0,mainRegCursorIndex) + charCode + mainRegText.substring (mainRegCursorIndex);
					mainRegCursorIndex++;
					mainRegStep = 0;
					mainCheckReg ();
					if (mainRegStep > 40) mainPrefs.writeString ("state",mainRegText);
				}
				return;
			}
			if (keyCode == SYSTEM_KEY_BACK || keyCode == SYSTEM_KEY_DELETE) {
				if (keyCode == SYSTEM_KEY_DELETE) { if (mainRegCursorIndex >= mainRegText.length()) return; mainRegCursorIndex++; }
				else {
					if (mainRegCursorIndex == 0 || mainRegText.length() == 0) return;
				}
				mainRegText = mainRegText.substring (0,mainRegCursorIndex -1) + mainRegText.substring (mainRegCursorIndex);
				mainRegCursorIndex--;
				mainRegStep = 0;
				mainCheckReg ();
				return;
			}
		}
		
		if (mainAlertText != null) {
			if (keyCode == SYSTEM_KEY_ENTER || keyCode == SYSTEM_KEY_RETURN || (mainAlertIsQuery && (charCode == 'y' || charCode == 'Y'))) {
				if (mainGLStringAlert != null) {
					mainGLStringAlert.dispose();
					mainGLStringAlert = null;
				}
				mainAlertText = null;
				if (mainAlertIsQuery) mainGameInstance.gameAlertProc (true);
				mainRefreshNeeded = true;
				return;
			}
			if (keyCode == SYSTEM_KEY_ESCAPE || (mainAlertIsQuery && (charCode == 'n' || charCode == 'N'))) {
				if (mainGLStringAlert != null) {
					mainGLStringAlert.dispose();
					mainGLStringAlert = null;
				}
				mainAlertText = null;
				if (mainAlertIsQuery) mainGameInstance.gameAlertProc (false);
				mainRefreshNeeded = true;
				return;
			}
		}
		
		if (keyCode == SYSTEM_KEY_ESCAPE) {
			mainMenuOpen = !mainMenuOpen;
			mainMenuSelection = -1;
			if (!mainInSplash) mainGameInstance.gameSetCamera (1);
			mainSetHelpOn ();
			return;
		}
		
		if (keyCode == SYSTEM_KEY_LEFT || keyCode == SYSTEM_KEY_RIGHT) {
			if (mainMenuOpen) {
				if (keyCode == SYSTEM_KEY_LEFT) {
					if (mainMenuSelection < 0) {
						if (mainApp.app == appDef.APP_EUCHRE_FOREVER || mainApp.app == appDef.APP_CRIBBAGE_FOREVER) {
							mainMenuSelection = MAIN_MENU_CARD_BACKS;
							if (mainSetupOmitCardBacks) mainMenuSelection++;
						} else mainMenuSelection = MAIN_MENU_CHOOSE;
						if (!mainInSplash) mainGameInstance.gameSetCamera (2);
					} else {
						mainMenuSelection++;
						if (mainApp.app == appDef.APP_EUCHRE_FOREVER || mainApp.app == appDef.APP_CRIBBAGE_FOREVER) {
							if (mainMenuSelection == MAIN_MENU_CHOOSE) mainMenuSelection++;
						}
						if (mainSetupOmitCardBacks && mainMenuSelection == MAIN_MENU_CARD_BACKS) mainMenuSelection++;
						if (mainSetupOmitFullScreen && mainMenuSelection == MAIN_MENU_MONITOR) mainMenuSelection++;
						if (mainSetupOmitRegister && mainMenuSelection == MAIN_MENU_KEY) mainMenuSelection++;
						if (mainMenuSelection > mainMenuMaxHeading) mainMenuSelection = -1;
					}
				} else {
					if (mainMenuSelection < 0) {
						mainMenuSelection = mainMenuMaxHeading;
						if (mainSetupOmitRegister && mainMenuSelection == MAIN_MENU_KEY) mainMenuSelection--;
						if (!mainInSplash) mainGameInstance.gameSetCamera (2);
					} else {
						mainMenuSelection--;
						if (mainSetupOmitRegister && mainMenuSelection == MAIN_MENU_KEY) mainMenuSelection--;
						if (mainSetupOmitFullScreen && mainMenuSelection == MAIN_MENU_MONITOR) mainMenuSelection--;
						if (mainSetupOmitCardBacks && mainMenuSelection == MAIN_MENU_CARD_BACKS) mainMenuSelection--;
						if (mainApp.app == appDef.APP_EUCHRE_FOREVER || mainApp.app == appDef.APP_CRIBBAGE_FOREVER) {
							if (mainMenuSelection == MAIN_MENU_CHOOSE) mainMenuSelection--;
						}
						if (mainMenuSelection < MAIN_MENU_CHOOSE) mainMenuSelection = -1;
					}
				}
				if (mainMenuSelection == MAIN_MENU_CHOOSE) {
					if (mainApp.app == appDef.APP_SOLITAIRE_FOREVER) {
						mainMenuGameCur = mainGameInstance.gameGetGameIndex ();
						mainMenuGameName = mainGames.listGetName (mainMenuGameCur,true,false);
						mainMenuGameLetters[0] = mainMenuGameName.charAt (0);
						mainMenuGameLetterIndex = 0;
						mainMenuGameScroll = 0;
					}
					mainMouseWheel = 0;
					mainMenuTrackVelocity = 0;
				}
				mainSetHelpOn ();
				return;
			}
		}
		
		if (keyCode == SYSTEM_KEY_HELP || keyCode == SYSTEM_KEY_FUNCTION_KEY || charCode == '/' || charCode == '?') {
			if (mainMenuOpen && mainMenuSelection == MAIN_MENU_HELP && mainMenuHelpTopic == MAIN_MENU_HELP_TEXT) 
				mainMenuOpen = false;
			else {
				mainMenuOpen = true;
				mainMenuSelection = MAIN_MENU_HELP;
				mainMenuHelpTopic = MAIN_MENU_HELP_TEXT;
				mainMouseWheel = 0;
				mainMenuTrackVelocity = 0;
			}
			if (!mainInSplash) {
				if (mainMenuOpen && mainMenuSelection >= 0) 
					mainGameInstance.gameSetCamera (2);
				else mainGameInstance.gameSetCamera (1);
			}
			mainSetHelpOn ();
			return;
		}
		
		if (mainApp.app != appDef.APP_EUCHRE_FOREVER && mainApp.app != appDef.APP_CRIBBAGE_FOREVER && (keyCode == SYSTEM_KEY_HOME || charCode == '`' || charCode == '~')) {
			if (mainMenuOpen && mainMenuSelection == MAIN_MENU_CHOOSE) {
				mainMenuOpen = false;
			} else {
				mainMenuOpen = true;
				mainMenuSelection = MAIN_MENU_CHOOSE;
				if (mainApp.app == appDef.APP_SOLITAIRE_FOREVER) {
					mainMenuGameCur = mainGameInstance.gameGetGameIndex ();
					mainMenuGameName = mainGames.listGetName (mainMenuGameCur,true,false);
					mainMenuGameLetters[0] = mainMenuGameName.charAt (0);
					mainMenuGameLetterIndex = 0;
					mainMenuGameScroll = 0;
				}
				mainMouseWheel = 0;
				mainMenuTrackVelocity = 0;
			}
			if (!mainInSplash) {
				if (mainMenuOpen && mainMenuSelection >= 0)
					mainGameInstance.gameSetCamera (2);
				else mainGameInstance.gameSetCamera (1);
			}
			mainSetHelpOn ();
			return;
		}
		
		if (mainMenuOpen && mainMenuSelection == MAIN_MENU_CHOOSE && !mainKeyModifier && mainApp.app == appDef.APP_SOLITAIRE_FOREVER) {
			int gameCnt = 0;
			int searchLen = 0;
			char matchCnt = 0;
			int matchIdx = 0;
            int highMatch = 0;
			if (charCode >= 'a' && charCode <= 'z') charCode += 'A' - 'a';
			if (charCode >= 'A' && charCode <= 'Z') {
				if (mainCurTick > mainMenuGameLetterTick + 45) mainMenuGameLetterIndex = 0;
				mainMenuGameLetters[mainMenuGameLetterIndex] = charCode;
				if (mainMenuGameLetterIndex < 31) mainMenuGameLetterIndex++;
				mainMenuGameLetterTick = mainCurTick;
				// select the game whose name best matches the letters typed so far
				gameCnt = mainGames.listGetNumberOfGames ();
				for (keyPos=0;keyPos<gameCnt;keyPos++) {
					searchLen = 0;
					for (matchIdx=0;matchIdx<mainMenuGameLetterIndex;matchIdx++) {
						matchCnt = 0;
						String gameName = mainGames.listGetName (keyPos,true,false);
						if (matchIdx < gameName.length()) matchCnt = gameName.charAt (matchIdx);
						if (matchCnt >= 'a' && matchCnt <= 'z') matchCnt += 'A' - 'a';
						if (matchCnt == mainMenuGameLetters[matchIdx]) {
							searchLen++;
							if (searchLen > highMatch) {
								mainMenuGameCur = keyPos;
                                mainMenuGameName = mainGames.listGetName (mainMenuGameCur,true,false);
								highMatch = searchLen;
							}
						} else {
							if (highMatch <= searchLen && matchCnt < mainMenuGameLetters[matchIdx]) {
								mainMenuGameCur = keyPos;
								mainMenuGameName = mainGames.listGetName (mainMenuGameCur,true,false);
							}
                            matchIdx = mainMenuGameLetterIndex;
						}
					}
				}
				return;
			}
		}
		
		if (mainGameInstance.gameKeyDown (keyCode,charCode,controlKey)) return;
		
		if (keyCode == SYSTEM_KEY_ENTER || keyCode == SYSTEM_KEY_RETURN || charCode == ' ') {
			if (mainMenuOpen && mainMenuSelection == MAIN_MENU_CHOOSE) {
                mainStartGame (-1);
                
				return;
			}
			if ((!mainMenuOpen || mainMenuSelection < 0) && mainInSplash) {
                mainStartGame (-1);
				return;
			}
			if ((!mainMenuOpen || mainMenuSelection < 0) && mainAlertText == null) {
				mainGameInstance.gameCommandInvokeStock ();
				return;
			}
		}
		
		if (keyCode == SYSTEM_KEY_TAB) {
			mainGameInstance.gameSetCamera (3);
		}
	}
	

	public void mainKeyUp (int keyCode, char charCode, boolean controlKey)
	//---------------------------------------------------------------------
	{
		if (!mainAppInitted) return;

		mainKeyModifier = controlKey;
		
		if (mainMenuOpen && mainMenuSelection == MAIN_MENU_CHOOSE) {
			if (keyCode == SYSTEM_KEY_UP && mainMenuTrackIndex == MAIN_MENU_GAME_UP) {
				mainMenuTrackIndex = -1;
				mainMenuTrackSpeed /= 2;
				return;
			}
			if (keyCode == SYSTEM_KEY_DOWN && mainMenuTrackIndex == MAIN_MENU_GAME_DOWN) {
				mainMenuTrackIndex = -1;
				mainMenuTrackSpeed /= 2;
				return;
			}				
		}
		
		mainGameInstance.gameKeyUp (keyCode,charCode,controlKey);
	}

//-------------------------------------------------------------------------------------------------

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

				if (mainApp.app == appDef.APP_SOLITAIRE_FOREVER)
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

//-------------------------------------------------------------------------------------------------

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
                    if (mainApp.app == appDef.APP_SOLITAIRE_FOREVER) {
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
