package solitaire.engine;

import tools.common.image;
import tools.common.polyDef;
import tools.common.rectDef;
import tools.common.vector;
import tools.platform.mySound;
import tools.platform.myString;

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

private class mainFireflyDef
{
public int startTick,prevTick;
public int startX,startY,endX,endY;
public int locX[]=new int[20],locY[]=new int[20];
};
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

//system key codes
public static final int SYSTEM_KEY_NONE;
public static final int SYSTEM_KEY_HOME;
public static final int SYSTEM_KEY__002;
public static final int SYSTEM_KEY_ENTER;
public static final int SYSTEM_KEY_END;
public static final int SYSTEM_KEY_HELP;
public static final int SYSTEM_KEY__006;
public static final int SYSTEM_KEY_BELL;
public static final int SYSTEM_KEY_BACK;
public static final int SYSTEM_KEY_TAB;
public static final int SYSTEM_KEY_LINE_FEED;
public static final int SYSTEM_KEY_PAGE_UP;
public static final int SYSTEM_KEY_PAGE_DOWN;
public static final int SYSTEM_KEY_RETURN;
public static final int SYSTEM_KEY__014;
public static final int SYSTEM_KEY__015;
public static final int SYSTEM_KEY_FUNCTION_KEY;
public static final int SYSTEM_KEY__017;
public static final int SYSTEM_KEY__018;
public static final int SYSTEM_KEY__019;
public static final int SYSTEM_KEY__020;
public static final int SYSTEM_KEY__021;
public static final int SYSTEM_KEY__022;
public static final int SYSTEM_KEY__023;
public static final int SYSTEM_KEY__024;
public static final int SYSTEM_KEY__025;
public static final int SYSTEM_KEY__026;
public static final int SYSTEM_KEY_ESCAPE;
public static final int SYSTEM_KEY_LEFT;
public static final int SYSTEM_KEY_RIGHT;
public static final int SYSTEM_KEY_UP;
public static final int SYSTEM_KEY_DOWN;
public static final int SYSTEM_KEY_SPACE;
public static final int SYSTEM_KEY_1_shift;
public static final int SYSTEM_KEY_QUOTE;
public static final int SYSTEM_KEY_3_shift;
public static final int SYSTEM_KEY_4_shift;
public static final int SYSTEM_KEY_5_shift;
public static final int SYSTEM_KEY_7_shift;
public static final int SYSTEM_KEY_APOSTROPHE;
public static final int SYSTEM_KEY_9_shift;
public static final int SYSTEM_KEY_0_shift;
public static final int SYSTEM_KEY_8_shift;
public static final int SYSTEM_KEY_PLUS;
public static final int SYSTEM_KEY_COMMA;
public static final int SYSTEM_KEY_MINUS;
public static final int SYSTEM_KEY_PERIOD;
public static final int SYSTEM_KEY_SLASH;
public static final int SYSTEM_KEY_0;
public static final int SYSTEM_KEY_1;
public static final int SYSTEM_KEY_2;
public static final int SYSTEM_KEY_3;
public static final int SYSTEM_KEY_4;
public static final int SYSTEM_KEY_5;
public static final int SYSTEM_KEY_6;
public static final int SYSTEM_KEY_7;
public static final int SYSTEM_KEY_8;
public static final int SYSTEM_KEY_9;
public static final int SYSTEM_KEY_COLON;
public static final int SYSTEM_KEY_SEMI_COLON;
public static final int SYSTEM_KEY_LESS_THAN;
public static final int SYSTEM_KEY_EQUAL;
public static final int SYSTEM_KEY_GREATER_THAN;
public static final int SYSTEM_KEY_QUESTION_MARK;
public static final int SYSTEM_KEY_2_shift;
public static final int SYSTEM_KEY_A;
public static final int SYSTEM_KEY_B;
public static final int SYSTEM_KEY_C;
public static final int SYSTEM_KEY_D;
public static final int SYSTEM_KEY_E;
public static final int SYSTEM_KEY_F;
public static final int SYSTEM_KEY_G;
public static final int SYSTEM_KEY_H;
public static final int SYSTEM_KEY_I;
public static final int SYSTEM_KEY_J;
public static final int SYSTEM_KEY_K;
public static final int SYSTEM_KEY_L;
public static final int SYSTEM_KEY_M;
public static final int SYSTEM_KEY_N;
public static final int SYSTEM_KEY_O;
public static final int SYSTEM_KEY_P;
public static final int SYSTEM_KEY_Q;
public static final int SYSTEM_KEY_R;
public static final int SYSTEM_KEY_S;
public static final int SYSTEM_KEY_T;
public static final int SYSTEM_KEY_U;
public static final int SYSTEM_KEY_V;
public static final int SYSTEM_KEY_W;
public static final int SYSTEM_KEY_X;
public static final int SYSTEM_KEY_Y;
public static final int SYSTEM_KEY_Z;
public static final int SYSTEM_KEY_SQUARE_OPEN;
public static final int SYSTEM_KEY_BACK_SLASH;
public static final int SYSTEM_KEY_SQUARE_CLOSE;
public static final int SYSTEM_KEY_6_shift;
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
private String mainRegText;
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


}
