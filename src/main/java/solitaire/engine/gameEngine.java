/*
 * Hosts every solitaire or card engine that the app can play and routes all input, drawing, camera
 * motion, statistics and saved state through whichever engine the active game uses. The host hands
 * in its services through the gameCBs callbacks, then drives the class each frame with gameIdle
 * and game3DRender and forwards clicks, keys and alert answers. Each engine command travels as a
 * gameProc through gameExecuteCommand, which picks the engine from the game list's engine id for
 * the active game index; the engine writes its answer back into the same gameProc. The camera is
 * fitted to the play bounds by an iterative search, then blended toward that fit, toward random
 * demo views or into a zoom, and each screen click is mapped onto the table plane through the
 * current view frustum. A change of game must go through gameSetGameCore, and the deferred state
 * save is driven by gameSaveTick, which gameIdle checks every frame.
 */
package solitaire.engine;

import solitaire.games.cribbage;
import solitaire.games.decade;
import solitaire.games.euchre;
import solitaire.games.fifteens;
import solitaire.games.gameDef;
import solitaire.games.gameProc;
import solitaire.games.generic;
import solitaire.games.leapfrog;
import solitaire.games.montana;
import solitaire.games.monte;
import solitaire.games.pyramid;
import solitaire.games.rules;
import solitaire.games.tripeaks;

import tools.common.image;
import tools.common.polyDef;
import tools.common.rectDef;
import tools.common.render;
import tools.common.vector;
import tools.platform.myPrefs;

public class gameEngine {
  
  /**
   * Services the host supplies: images, sounds, alerts, random numbers, file text and the
   * preferences store. procGetValue and procSetValue are keyed by the REQUEST_ constants; this
   * class reads the random seed and the registration state and writes back a seed it was given. An
   * alert raised with queryUser set expects its yes or no answer to arrive later through
   * gameAlertProc, which is how gameClearStats completes its question.
   */
  public interface gameCBs {
    public image procGetImage(int which, int ordinal, int[] whichVariation);
    public void procPlaySound(int which);
    public int procGetValue(int which);
    public void procSetValue(int which, int value);
    public void procAlert(String text, boolean queryUser);
    public int procRandom(int min, int max);
    public String newTextFromFile(String path);
    public myPrefs procGetPrefs();
  }
  
  /**
   * Indices into gameAnimationOn and gameStrPrefAnim in the same order; GAME_ANIM_NUM sizes the
   * array and bounds the constructor loop, so a new entry needs a key string at the same position.
   */
  public static final byte GAME_ANIM_BACKGROUND = 0;
  public static final byte GAME_ANIM_CARD_BACK = 1;
  public static final byte GAME_ANIM_FOUNDATION = 2;
  public static final byte GAME_ANIM_FIRE_FLIES = 3;
  public static final byte GAME_ANIM_NUM = 4;
  
  /**
   * Bit values that gameIdle ORs into its return value, so one call can report a refresh together
   * with a win, a loss or a 2D cursor.
   */
  public static final int GAME_FLAG_REFRESH = 1;
  public static final int GAME_FLAG_GAME_WON = 2;
  public static final int GAME_FLAG_GAME_LOST = 4;
  public static final int GAME_FLAG_2D_CURSOR = 8;
  
  /**
   * Indices into gamePrefs and into gameStrPrefOpts in the same order; GAME_PREF_NUM sizes
   * gamePrefs and bounds the constructor loop, so it must not exceed the length of the key array.
   */
  public static final byte GAME_PREF_EASY = 0;
  public static final byte GAME_PREF_PLAY_FROM_FOUN = 1;
  public static final byte GAME_PREF_AUTO_PLAY = 2;
  public static final byte GAME_PREF_AUTO_FLIP = 3;
  public static final byte GAME_PREF_SHOW_MOVES = 4;
  public static final byte GAME_PREF_FRAME_CARDS = 5;
  public static final byte GAME_PREF_FLIP_ANIMATION = 6;
  public static final byte GAME_PREF_TWO_STEP = 7;
  public static final byte GAME_PREF_TOUCH_UI = 8;
  public static final byte GAME_PREF_MUTE_ON = 9;
  public static final byte GAME_PREF_NUM = 10;
  
  public static final int IMAGE_NONE = 0;
  public static final int IMAGE_PLACE = 1;
  public static final int IMAGE_FRONT = 2;
  public static final int IMAGE_BACK = 3;
  public static final int IMAGE_WATER = 4;
  public static final int IMAGE_HELP = 5;
  public static final int IMAGE_SUIT = 6;
  public static final int IMAGE_BALLOON = 7;
  public static final int IMAGE_HAND = 8;
  public static final int IMAGE_FIREFLY = 9;
  
  /**
   * Keys for procGetValue and procSetValue; gameSetGame reads REQUEST_RANDOM_SEED when no seed is
   * given and writes it back when one is, and REQUEST_REGISTERED gates the variation and alert for
   * app ids 2 and 3.
   */
  public static final int REQUEST_CURRENT_TIME = 0;
  public static final int REQUEST_RANDOM_SEED = 1;
  public static final int REQUEST_NUM_WATER = 2;
  public static final int REQUEST_NUM_CARD_BACKS = 3;
  public static final int REQUEST_NUM_BACK_BLENDS = 4;
  public static final int REQUEST_CUR_CARD_BACK = 5;
  public static final int REQUEST_TRUMP = 6;
  public static final int REQUEST_REGISTERED = 7;
  
  /**
   * Sound ids passed to procPlaySound; in this class gameEndGame plays the win or lose sound.
   */
  public static final int SOUND_MUTE_ON = -2;
  public static final int SOUND_MUTE_OFF = -1;
  public static final int SOUND_CARD_MOVE = 0;
  public static final int SOUND_CARD_FLIP = 1;
  public static final int SOUND_GAME_WIN = 2;
  public static final int SOUND_GAME_LOSE = 3;
  public static final int SOUND_SHUFFLE = 4;
  public static final int SOUND_NUM_SOUNDS = 5;
  
  /**
   * gameDefaultGameName is the fallback when no active-game preference is stored or the app has no
   * fixed game; gameUndefinedGameName replaces an empty name from the list, because statistics
   * keys are built from the game name.
   */
  private static final String gameUndefinedGameName = "Undefined";
  private static final String gameDefaultGameName = "Klondike";
  private static final String gameStrCribbage = "Cribbage";
  private static final String gameStrEuchre = "Euchre";
  private static final String gameStrDoesntApply = "---";
  private static final String gameStrPercent1 = " (";
  private static final String gameStrPercent2 = "%)";
  private static final String gameStrSlash = " / ";
  /**
   * File names read through newTextFromFile by newRulesForGame, one for each engine that is not
   * generic; generic games build their rules text from their definition instead.
   */
  private static final String gameStrRulesPyramid = "rules_pyramid.txt";
  private static final String gameStrRulesMontana = "rules_montana.txt";
  private static final String gameStrRulesGaps = "rules_gaps.txt";
  private static final String gameStrRulesFifteens = "rules_fifteens.txt";
  private static final String gameStrRulesFifteensV2 = "rules_fifteens_v2.txt";
  private static final String gameStrRulesDecade = "rules_decade.txt";
  private static final String gameStrRulesOpenDecade = "rules_open_decade.txt";
  private static final String gameStrRulesMonteCarlo = "rules_monte_carlo.txt";
  private static final String gameStrRulesLeapfrog = "rules_leapfrog.txt";
  private static final String gameStrRulesTripeaks = "rules_tripeaks.txt";
  private static final String gameStrRulesEuchre = "rules_euchre.txt";
  private static final String gameStrRulesCribbage = "rules_cribbage.txt";

  /**
   * Scores of the running deal as the engine last reported them in gameIdle; gameCurOppScore only
   * changes for the cribbage and euchre engines, and all three feed gameGetStats and the totals in
   * gameEndGame.
   */
  private int gameMaxScore;
  private int gameCurScore;
  private int gameCurOppScore;

  /**
   * Set by game3DRender on draw orders 0 and 1 and read on later draw orders, so the cursor passes
   * are skipped for a frame that switched it off.
   */
  private boolean gameCursorOn;
  
  public boolean touchWasUnused = false; // Toggled when a click went unused
  public boolean GAME_FLAG_VR = false; // Mirrors the cards' VR flag


  /**
   * A gameGameIndex of -2 means no game was chosen yet; because an unknown name is clamped to
   * index 0 in gameSetGameCore, the first selection can never hit its same-index early return.
   */
  private String gameGameName = null;
  private int gameGameIndex = -2;
  /**
   * gameAKAPrevIndex keys the single cached gameStrAKA; the three gameStatsPrev values key
   * gameStrStats, which is rebuilt when the index, the current score or the column mode differ
   * from the previous call.
   */
  private int gameAKAPrevIndex;
  private int gameStatsPrevIndex;
  private int gameStatsPrevScore;
  private boolean gameStatsPrevColumns;
  /**
   * -2 means no clear-statistics question is waiting; any other value is the game index whose
   * statistics gameAlertProc clears when the user answers yes.
   */
  private int gameAlertIndex = -2;

  /**
   * gameGameStartTick is shifted on pause and on load so that gameCurTick minus it always gives
   * the playing time; gamePauseTick holds that frozen time while paused and is 0 otherwise.
   */
  private int gameRandomSeed = 0;
  private int gameElapsedTime = 0;
  private int gameGameStartTick;
  private int gamePauseTick = 0;
  private boolean gameGameHasBegun = false;
  
  /**
   * True only during the gameSetGame call inside gameStateLoad; it stops gameStateChangeNotify
   * from saving the fresh deal over the state about to be read, and suppresses the registration
   * alert.
   */
  private boolean gameDoingLoad = false;
  
  /**
   * gamePrefs holds the user's choices, while the gameCanDo flags hold what the current game
   * reported it supports when its deal started; gameCanDoPreference answers from the latter.
   */
  private boolean[] gamePrefs = new boolean[GAME_PREF_NUM];
  private boolean gameCanDoEasy = true;
  private boolean gameCanDoAutoPlay = true;
  private boolean gameCanDoPlayFromFoun = true;
  private boolean gameCanDoAutoFlip = true;
  
  /**
   * Running totals for the active game, read from preferences in gameSetGameCore and written back
   * in gameEndGame under keys made of the game name and a suffix.
   */
  private int gameTotalScore = 0;
  private int gameTotalOppScore = 0;
  private int gameGamesPlayed = 0;
  private int gameGamesWon = 0;

  /**
   * Last pointer position in screen (2D) and table (3D) coordinates; engine commands and the 3D
   * cursor use the table pair, while the 2D overlays of cribbage and euchre and the 2D cursor use
   * the screen pair.
   */
  private int gameClick3DX = 0;
  private int gameClick3DY = 0;
  private int gameClick2DX = 0;
  private int gameClick2DY = 0;
  /**
   * Created on the first click with which equal to 97; a zoom blends from camera 1 to camera 2
   * between gameCameraZoomStartTime and gameCameraZoomEndTime, and both times are 0 when no zoom
   * is moving.
   */
  private vector.vectorCameraDef gameZoomCamera1 = null;
  private vector.vectorCameraDef gameZoomCamera2 = null;
  /**
   * gameCameraTime is the tick the current camera blend began; 0 means the blend endpoints are not
   * set up yet, and 1 marks that the non-demo camera has landed on gameCameraBest.
   * gameCameraCornerSize is the square margin, in pixels, kept free at the top right of the play
   * bounds.
   */
  private int gameCameraTime = 0;
  private int gameCameraPrevTime = 0;
  private int gameCameraCornerSize = 0;
  private boolean gameCameraDemoOn = false;
  private int gameCameraZoomStartTime = 0;
  private int gameCameraZoomEndTime = 0;
  private boolean gameCameraZoomed = false;
  
  // Memory caches to return the result
  private String gameStrAKA = null;
  /**
   * Buffers reused on every call: gamePoly for the cursor quad and gamePoint for the x, y, z of a
   * click being mapped, so neither is allocated per frame or per click.
   */
  private String gameStrStats = null;
  private polyDef gamePoly = new polyDef();
  private boolean[] gameAnimationOn;
  private int[] gamePoint = new int[3];

  /**
   * gamePlayBounds is the screen rectangle the table is fitted into; gameViewRect is the whole 2D
   * view from the vector library and is the basis of the percentage mapping in
   * gameCameraTransformPoint and of the size and aspect tests.
   */
  private rectDef gamePlayBounds = new rectDef(0, 0, 320, 320);
  private rectDef gameViewRect = new rectDef();
  
  /**
   * gameSaveTick is 0 when no save is pending and otherwise the tick after which gameIdle writes
   * the state; the value -1 is never rescheduled by this class. gameSaveWaitTime is the delay
   * added when scheduling.
   */
  private int gameCurTick = 0;
  private int gameSaveTick;
  private int gameSaveWaitTime;
  
  /**
   * gameIdlingCount is the tick of the last auto move or card activity and spaces the auto moves
   * 15 ticks apart; gameRefreshNeeded is set by camera, undo and redo changes and drained into
   * GAME_FLAG_REFRESH by gameIdle.
   */
  private int gameIdlingCount;
  private boolean gameRefreshNeeded;
  
  /**
   * gameCameraMem keeps the live camera while gameCameraDefineBest experiments; gameCamera1 and
   * gameCamera2 are the endpoints of the current blend; gameCurCamera is the last camera applied
   * by game3DRender and stays null until the first render. The near and far rectangles are the
   * view frustum corners that click mapping interpolates into gameRect3D.
   */
  private vector.vectorCameraDef gameCameraMem;
  private vector.vectorCameraDef gameCameraBest;
  private vector.vectorCameraDef gameCamera1;
  private vector.vectorCameraDef gameCamera2;
  private vector.vectorCameraDef gameCurCamera;
  private vector.vector3DRectDef gameCameraNearRect;
  private vector.vector3DRectDef gameCameraFarRect;
  private vector.vector3DRectDef gameRect3D;
  
  /**
   * One instance per engine, all sharing gameCards; gameExecuteCommand chooses among them by
   * engine id. Montana and gaps, decade and open decade, and the two fifteens ids share one
   * instance each and are told apart by proc.variation.
   */
  private cards gameCards;
  private generic gameGeneric;
  private cribbage gameCribbage;
  private euchre gameEuchre;
  private pyramid gamePyramid;
  private montana gameMontana;
  private decade gameDecade;
  private fifteens gameFifteens;
  private monte gameMonte;
  private leapfrog gameLeapfrog;
  private tripeaks gameTripeaks;
  
  private gameCBs gameCardsProcs;
  private appDef gameApp;
  private appStrings gameStrings;
  private render gameRender;
  private vector gameVector;
  private gameList gameGames;
  private rules gameRules;
  
  /**
   * Preference keys, indexed by the GAME_PREF_ constants.
   */
  private static String[] gameStrPrefOpts = {
    "relaxed",
    "from foundation",
    "autoplay",
    "autoflip",
    "show moves",
    "frame cards",
    "flip animation",
    "two steps",
    "touch controls",
    "mute"
  };

  /**
   * Animation preference keys, indexed by the GAME_ANIM_ constants.
   */
  private static String[] gameStrPrefAnim = {
    "animate background",
    "animate card back",
    "animate foundation",
    "animate fireflies"
  };
  
  private static final String gameStrPrefGame = "active game";
  private static final String gameStrPrefStatNum = " - num";
  private static final String gameStrPrefStatWon = " - won";
  private static final String gameStrPrefStatTotal = " - total";
  private static final String gameStrPrefStatOpp = " - opponent";
  private static final String gameStrPrefState = "game state";
  
  /**
   * Klondike rule keys; positions 0 to 2 match the whichVal values of gameGetKlondikeRules and the
   * argument order of genericApplyRules.
   */
  private static String[] gameStrPrefKlondike = {
    "rule - waste num",
    "rule - num deals",
    "rule - suit sequence"
  };

  /**
   * The order of steps matters: gameCards must exist before the engines because each engine
   * constructor takes it, the engines must exist before gameSetGameCore runs, and a game must be
   * chosen before the Klondike rules are applied to the definition at gameGameIndex.
   */
  public gameEngine(appDef newApp, appStrings newStrings, gameCBs newCardsProcs, render newRender, vector newVector, gameList newGames, rules newRules) {
    
    // Record the incoming pointers
    gameApp = newApp;
    gameStrings = newStrings;
    gameCardsProcs = newCardsProcs;
    gameRender = newRender;
    gameVector = newVector;
    gameGames = newGames;
    gameRules = newRules;

    // Calculate when we have to save a few things
    if(gameApp.platform == appDef.PLAT_DROID) { 
      // Ticks added to gameCurTick when a save is scheduled: 90 on PLAT_DROID, 120 on PLAT_IOS and
      // 300 on other platforms.
      gameSaveWaitTime = 90;
    } else if (gameApp.platform == appDef.PLAT_IOS) { 
      gameSaveWaitTime = 120;
    } else {
      gameSaveWaitTime = 300;
    }
    
    // Load the preferences
    for(int pref = 0; pref < GAME_PREF_NUM; ++pref) {
      // Auto play and flip animation default to on, all others to off; the default is passed as
      // readBoolean's fallback, so a stored value replaces it.
      if(pref == GAME_PREF_AUTO_PLAY || pref == GAME_PREF_FLIP_ANIMATION) {
        gamePrefs[pref] = true;
      } else {
        gamePrefs[pref] = false;
      }
      gamePrefs[pref] = gameCardsProcs.procGetPrefs().readBoolean(gameStrPrefOpts[pref], gamePrefs[pref]);
    }
    
    // Get animation preferences
    gameAnimationOn = new boolean[GAME_ANIM_NUM];
    for(int anim = 0; anim < GAME_ANIM_NUM; ++anim) {
      // Fireflies default to off on PLAT_DROID and PLAT_IOS and to on elsewhere; a stored choice
      // wins in either case.
      if(anim == GAME_ANIM_FIRE_FLIES && (gameApp.platform == appDef.PLAT_DROID || gameApp.platform == appDef.PLAT_IOS)) {
        gameAnimationOn[anim] = false;
      } else {
        gameAnimationOn[anim] = true;
      }
      gameAnimationOn[anim] = gameCardsProcs.procGetPrefs().readBoolean(gameStrPrefAnim[anim], gameAnimationOn[anim]);
    }
    
    // Allocate the cameras
    gameCameraMem = gameVector.new vectorCameraDef();
    gameCameraBest = gameVector.new vectorCameraDef();
    gameCamera1 = gameVector.new vectorCameraDef();
    gameCamera2 = gameVector.new vectorCameraDef();
    gameCurCamera = null;
    gameCameraNearRect = gameVector.new vector3DRectDef();
    gameCameraFarRect = gameVector.new vector3DRectDef();
    gameRect3D = gameVector.new vector3DRectDef();
    
    // Allocate the card library
    gameCards = new cards(gameApp, gameCardsProcs, gameVector, this);
    // Copied once here from the card library; the rest of this class reads gameCards.GAME_FLAG_VR
    // directly.
    GAME_FLAG_VR = gameCards.GAME_FLAG_VR;
    
    // Allocate the games
    gameGeneric = new generic(gameApp, gameStrings, gameCards);
    gameCribbage = new cribbage(gameStrings, gameCards);
    gameEuchre = new euchre(gameStrings, gameCards);
    gamePyramid = new pyramid(gameStrings, gameCards);
    gameMontana = new montana(gameStrings, gameCards);
    gameDecade = new decade(gameStrings, gameCards);
    gameFifteens = new fifteens(gameStrings, gameCards);
    gameMonte = new monte(gameStrings, gameCards);
    gameLeapfrog = new leapfrog(gameStrings, gameCards);
    gameTripeaks = new tripeaks(gameStrings, gameCards);
    
    // Is this the multi-game application?
    if(gameApp.app == appDef.APP_SOLITAIRE_FOREVER) {
  
      // Load its active game
      gameSetGameCore(gameCardsProcs.procGetPrefs().newReadString(gameStrPrefGame, gameDefaultGameName));
      
      // Otherwise, pick the app's own game
    } else if(gameApp.app == appDef.APP_EUCHRE_FOREVER) {   
      // Single-game apps ignore the stored active-game preference and always load their own game.
      gameSetGameCore(gameStrEuchre);
    } else if(gameApp.app == appDef.APP_CRIBBAGE_FOREVER) {
      gameSetGameCore(gameStrCribbage);
    } else {
      gameSetGameCore(gameDefaultGameName);
    }
    
    // Apply the stored Klondike rules
    if(gameApp.app == appDef.APP_KLONDIKE_FOREVER) {
      // A missing rule reads as -1, the same value that gameSetKlondikeRules uses for a rule it
      // should leave unchanged, so only rules the user stored are applied.
      int wasteNum = gameCardsProcs.procGetPrefs().readInt32(gameStrPrefKlondike[0], -1);
      int numDeals = gameCardsProcs.procGetPrefs().readInt32(gameStrPrefKlondike[1], -1);
      int suitSeq = gameCardsProcs.procGetPrefs().readInt32(gameStrPrefKlondike[2], -1);
      
      gameGeneric.genericApplyRules(gameGames.listGetGameData(gameGameIndex), wasteNum, numDeals, suitSeq);
    }
  }
  
  /**
   * Releases the engines before gameCards because each engine was built on it, then drops the
   * references this object holds. Nearly every other method dereferences gameCards, gameApp or
   * gameCardsProcs, so the object cannot be used after this call.
   */
  public void dispose() {
    if(gameGeneric != null) {
      gameGeneric.dispose();
      gameGeneric = null;
    }
    if(gameCribbage != null) {
      gameCribbage.dispose();
      gameCribbage = null;
    }
    if(gameEuchre != null) {
      gameEuchre.dispose();
      gameEuchre = null;
    }
    if(gamePyramid != null) {
      gamePyramid.dispose();
      gamePyramid = null;
    }
    if(gameMontana != null) {
      gameMontana.dispose();
      gameMontana = null;
    }
    if(gameDecade != null) {
      gameDecade.dispose();
      gameDecade = null;
    }
    if(gameFifteens != null) {
      gameFifteens.dispose();
      gameFifteens = null;
    }
    if(gameMonte != null) {
      gameMonte.dispose();
      gameMonte = null;
    }
    if(gameLeapfrog != null) {
      gameLeapfrog.dispose();
      gameLeapfrog = null;
    }
    if(gameTripeaks != null) {
      gameTripeaks.dispose();
      gameTripeaks = null;
    }
    if(gameCards != null) {
      gameCards.dispose();
      gameCards = null;
    }
    if(gameCameraMem != null) {
      gameCameraMem = null;
    }
    if(gameCameraBest != null) {
      gameCameraBest = null;
    }
    if(gameCamera1 != null) {
      gameCamera1 = null;
    }
    if(gameCamera2 != null) {
      gameCamera2 = null;
    }
    if(gameCurCamera != null) {
      gameCurCamera = null;
    }
    if(gameCameraNearRect != null) {
      gameCameraNearRect = null;
    }
    if(gameCameraFarRect != null) {
      gameCameraFarRect = null;
    }
    if(gameRect3D != null) {
      gameRect3D = null;
    }
    if(gamePlayBounds != null) {
      gamePlayBounds = null;
    }
    if(gameViewRect != null) {
      gameViewRect = null;
    }
    if(gamePoly != null) {
      gamePoly = null;
    }
    if(gameStrAKA != null) {
      gameStrAKA = null;
    }
    if(gameStrStats != null) {
      gameStrStats = null;
    }
    if(gameAnimationOn != null) {
      gameAnimationOn = null;
    }
    if(gamePoint != null) {
      gamePoint = null;
    }
    gameApp = null;
    gameCardsProcs = null;
    gameStrings = null;
    gameVector = null;
    gameGames = null;
    gameRules = null;
  }
  
  /**
   * Calls unload on the four engines that draw 2D overlays in game2DRender; the other engines get
   * no unload call here.
   */
  public void unload() {
    if(gameCribbage != null) {
      gameCribbage.unload();
    }
    if(gameEuchre != null) {
      gameEuchre.unload();
    }
    if(gameDecade != null) {
      gameDecade.unload();
    }
    if(gameFifteens != null) {
      gameFifteens.unload();
    }
  }
  
  /**
   * Writes a deferred save that is still pending at exit; any nonzero gameSaveTick counts as
   * pending here, and a full save is written.
   */
  public void gameExit(myPrefs prefs) {
    if(gameSaveTick != 0) {
      gameStateSave(prefs, true);
      gameSaveTick = 0;
    }
  }
  
  /**
   * Maps a screen point onto the table plane where z is 0. The point becomes a position across the
   * view in hundredths of a percent; a frustum slice is interpolated between the near and far
   * rectangles at depth gameZPercent/8192, the point is placed in it bilinearly, and a binary
   * search over depth keeps the half where z crosses 0. With 13 halvings of 0..8192 (2 to the 13th
   * is 8192) the depth narrows to one unit. The point is left untouched when the view has no width
   * or height.
   */
  private void gameCameraTransformPoint(int[] point) {
    // Calculate in percentage screen space
    int gameCameraX = 0;
    int gameCameraY = 0;
    int gamePercentX, gamePercentY;
    int gameZPercent;
    int gameZLow, gameZHigh;
    int gameCameraZ;

    if(gameViewRect.width() == 0 || gameViewRect.height() == 0) {
      return;
    }

    // Calculate the percentage
    gamePercentX = (point[0] - gameViewRect.left) * 10000 / gameViewRect.width();
    // Example: with a view left of 0 and width 320, a click at x 80 gives (80 - 0) * 10000 / 320 =
    // 2500, that is 25.00 percent across.
    gamePercentY = (point[1] - gameViewRect.top) * 10000 / gameViewRect.height();

    // Binary search for the depth where Z reaches 0
    gameZLow = 0;
    gameZHigh = 8192;
    for(int i = 0; i < 13; ++i) {

      // Test Z
      gameZPercent = (gameZLow + gameZHigh) / 2;

      // Convert the Z point to Z clipping range
      gameRect3D.xTL = gameCameraNearRect.xTL + (gameCameraFarRect.xTL - gameCameraNearRect.xTL) * gameZPercent / 8192;
      // Each frustum corner slides linearly from its near-plane to its far-plane position as
      // gameZPercent goes from 0 to 8192.
      gameRect3D.yTL = gameCameraNearRect.yTL + (gameCameraFarRect.yTL - gameCameraNearRect.yTL) * gameZPercent / 8192;
      gameRect3D.zTL = gameCameraNearRect.zTL + (gameCameraFarRect.zTL - gameCameraNearRect.zTL) * gameZPercent / 8192;
      
      gameRect3D.xTR = gameCameraNearRect.xTR + (gameCameraFarRect.xTR - gameCameraNearRect.xTR) * gameZPercent / 8192;
      gameRect3D.yTR = gameCameraNearRect.yTR + (gameCameraFarRect.yTR - gameCameraNearRect.yTR) * gameZPercent / 8192;
      gameRect3D.zTR = gameCameraNearRect.zTR + (gameCameraFarRect.zTR - gameCameraNearRect.zTR) * gameZPercent / 8192;
      
      gameRect3D.xBL = gameCameraNearRect.xBL + (gameCameraFarRect.xBL - gameCameraNearRect.xBL) * gameZPercent / 8192;
      gameRect3D.yBL = gameCameraNearRect.yBL + (gameCameraFarRect.yBL - gameCameraNearRect.yBL) * gameZPercent / 8192;
      gameRect3D.zBL = gameCameraNearRect.zBL + (gameCameraFarRect.zBL - gameCameraNearRect.zBL) * gameZPercent / 8192;

      gameRect3D.xBR = gameCameraNearRect.xBR + (gameCameraFarRect.xBR - gameCameraNearRect.xBR) * gameZPercent / 8192;
      gameRect3D.yBR = gameCameraNearRect.yBR + (gameCameraFarRect.yBR - gameCameraNearRect.yBR) * gameZPercent / 8192;
      gameRect3D.zBR = gameCameraNearRect.zBR + (gameCameraFarRect.zBR - gameCameraNearRect.zBR) * gameZPercent / 8192;
      
      // Calculate the resulting XY
      gameCameraX = gameRect3D.xTL + (gameRect3D.xBL - gameRect3D.xTL) * gamePercentY / 10000;
      // Bilinear placement: the left-edge point is found by the vertical percentage, then the
      // value moves toward the matching right-edge point by the horizontal percentage; Y and Z are
      // placed the same way.
      gameCameraX += ((gameRect3D.xTR + (gameRect3D.xBR - gameRect3D.xTR) * gamePercentY / 10000) - gameCameraX) * gamePercentX / 10000;
      
      gameCameraY = gameRect3D.yTL + (gameRect3D.yBL - gameRect3D.yTL) * gamePercentY / 10000;
      gameCameraY += ((gameRect3D.yTR + (gameRect3D.yBR - gameRect3D.yTR) * gamePercentY / 10000) - gameCameraY) * gamePercentX / 10000;
      
      gameCameraZ = gameRect3D.zTL + (gameRect3D.zBL - gameRect3D.zTL) * gamePercentY / 10000;
      gameCameraZ += ((gameRect3D.zTR + (gameRect3D.zBR - gameRect3D.zTR) * gamePercentY / 10000) - gameCameraZ) * gamePercentX / 10000;

      // A z at or below 0 means the crossing is nearer than this depth, so the upper bound moves
      // in; otherwise the lower bound moves out.
      if(gameCameraZ <= 0) {
        gameZHigh = gameZPercent;
      } else {
        gameZLow = gameZPercent;
      }
    }
    
    // Return the modified point
    point[0] = gameCameraX;
    // X and Y come from the last midpoint tested, within one search step of the crossing, and
    // point[2] is not written.
    point[1] = gameCameraY;
  }
  
  /**
   * Fits the table into gamePlayBounds by trial. It saves the live camera, starts flat at strafe Z
   * 7000 over the background's center, and for up to 3000 steps projects the background corners
   * and adjusts one value per step: back off when too large (removing tilt first), move in when
   * too small, strafe to stay inside and then to center, then tilt to fill spare width or height
   * outside VR. A step where no rule applies ends the fit. If the projected top-right corner still
   * lies in the reserved corner square, the target rectangle shrinks by 2 pixels and fitting
   * resumes from the current camera.
   */
  private void gameCameraDefineBest(vector.vectorCameraDef best) {
    rectDef cardRect = new rectDef();
    int[] polyPoint = new int[3];
    int cameraStrafeX = 0;
    int cameraStrafeY = 0;
    int cameraStrafeZ = 7000;
    int cameraAngleX = 0;
    int cameraAngleY = 0;
    int cameraSpeed = 8000;
    int strafeSpeed = 800;
    int yDif, xDif;
    int bgW, bgH;
    int tolerance;
    int regionTop, regionRight;
    int cardsTop, cardsLeft, cardsBottom, cardsRight;
    int cardsWidth, cardsHeight;
    int centerDifX, centerDifY;
    int cornerX = 0;
    int cornerY = 0;
    
    // Get the current camera
    gameVector.vectorCameraGetCamera(gameCameraMem);
    // The best camera may change, so the next gameIdle reports a refresh.
    gameRefreshNeeded = true;
    
    // Set up a rectangle for where it has to fit
    gameSetCornerRealEstate();
    // The corner margin depends on the active game and the view size, so it is recomputed before
    // every fit.
    gameCards.cardsGetBackgroundSize(polyPoint);
    bgW = polyPoint[0];
    bgH = polyPoint[1];
    
    // Start by knowing we're flat and far back
    gameVector.vectorCameraSet3DPos(bgW / 2, bgH / 2, 0);
    gameVector.vectorCameraSetAngle(0, 0, 0);
    gameVector.vectorCameraSetRotatedStrafe(0, 0, 0);
    gameVector.vectorCameraSetStrafe(cameraStrafeX, cameraStrafeY, cameraStrafeZ);

    // Loop until it fits
    cardRect.copyRect(gamePlayBounds);
    // The reserved square is taken from the original play bounds and stays fixed while cardRect
    // shrinks in later passes.
    regionTop = cardRect.top + gameCameraCornerSize;
    regionRight = cardRect.right - gameCameraCornerSize;
    while (true) {
      xDif = cardRect.right - cardRect.left;
      yDif = cardRect.bottom - cardRect.top;
      for(int i = 0; i < 3000; ++i) {
        
        // Centering tolerance shrinks over time
        tolerance = (3000 - i) * 20 / 3000 - 10;
        if(tolerance < 1) {
          tolerance = 1;
        }
        
        // Project the background's corners
        polyPoint[0] = 0;
        // Each projection reads selected coordinates: the top from corner (0,0), left and bottom
        // from (0,bgH), right from (bgW,bgH), and both values of (bgW,0) for the corner-region
        // test.
        polyPoint[1] = 0;
        polyPoint[2] = 0;
        gameVector.vectorWorld3DToScreen(polyPoint);
        cardsTop = polyPoint[1];
        
        polyPoint[0] = bgW;
        polyPoint[1] = 0;
        polyPoint[2] = 0;
        gameVector.vectorWorld3DToScreen(polyPoint);
        cornerX = polyPoint[0];
        cornerY = polyPoint[1];
        
        polyPoint[0] = 0;
        polyPoint[1] = bgH;
        polyPoint[2] = 0;
        gameVector.vectorWorld3DToScreen(polyPoint);
        cardsLeft = polyPoint[0];
        cardsBottom = polyPoint[1];
        
        polyPoint[0] = bgW;
        polyPoint[1] = bgH;
        polyPoint[2] = 0;
        gameVector.vectorWorld3DToScreen(polyPoint);
        cardsRight = polyPoint[0];
        cardsWidth = cardsRight - cardsLeft;
        cardsHeight = cardsBottom - cardsTop;
        // The right margin minus the left margin; example: left margin 10 and right margin 30 give
        // 20, and the centering rule later strafes X by 10, half the imbalance.
        centerDifX = cardRect.right - cardsRight - (cardsLeft - cardRect.left);
        centerDifY = cardRect.bottom - cardsBottom - (cardsTop - cardRect.top);
        
        // Has the width become too wide?
        if(cardsWidth > xDif) {
          if(cameraAngleX > 0) {
            cameraAngleX -= cameraSpeed;
          } else {
            cameraStrafeZ += strafeSpeed;
          }
          
        // Has the height become too tall?
        } else if (cardsHeight > yDif) {
          if(cameraAngleY > 0) {
            cameraAngleY -= cameraSpeed;
          } else {
            cameraStrafeZ += strafeSpeed;
          }
          
        // Is the shape too small?
        } else if (cardsWidth < xDif - 4 && cardsHeight < yDif - 4) {
          // Accepted sizes form a band: both sides more than 4 pixels short moves the camera in,
          // and either side above xDif - 1 or yDif - 1 backs it off. Example with xDif 300: a
          // width of 297 is accepted, 295 with a short height moves in, and 300 backs off.
          cameraStrafeZ -= strafeSpeed;
        } else if (cardsWidth > xDif - 1 || cardsHeight > yDif - 1) {
          cameraStrafeZ += strafeSpeed;
        } else if (cardsLeft < cardRect.left) {
          cameraStrafeX += strafeSpeed;
        } else if (cardsRight > cardRect.right) {
          cameraStrafeX -= strafeSpeed;
        } else if (cardsTop < cardRect.top) {
          cameraStrafeY += strafeSpeed;
        } else if (cardsBottom > cardRect.bottom) {
          cameraStrafeY -= strafeSpeed;
        } else if (centerDifX > tolerance || centerDifX < -tolerance) {
          cameraStrafeX += centerDifX / 2;
        } else if (centerDifY > tolerance || centerDifY < -tolerance) {
          cameraStrafeY += centerDifY / 2;
          
        // Tilt to use the leftover width
        } else if (!gameCards.GAME_FLAG_VR && cameraAngleX < 25000 && cardsWidth < xDif - 4) {
          // Tilting stops at 25000 on either axis, and tilt on the other axis is taken back before
          // tilting this one, so only one axis ends up tilted.
          if(cameraAngleY <= 0) {
            cameraAngleX += cameraSpeed;
          } else {
            cameraAngleY -= cameraSpeed;
          }
          
        // Tilt to use the leftover height
        } else if (!gameCards.GAME_FLAG_VR && cameraAngleY < 25000 && cardsHeight < yDif - 4) {
          if(cameraAngleX > 0) {
            cameraAngleX -= cameraSpeed;
          } else {
            cameraAngleY += cameraSpeed;
          }
        } else {
          break;
        }
        
        // Slow down the convergence
        cameraSpeed -= 10;
        // Step sizes shrink every iteration: cameraSpeed drops from 8000 to its floor of 100 after
        // 790 steps and strafeSpeed from 800 to 5 after 159 steps, so late steps make fine
        // adjustments; both keep their decayed values in later passes.
        if(cameraSpeed < 100) {
          cameraSpeed = 100;
        }
        strafeSpeed -= 5;
        if(strafeSpeed < 5) {
          strafeSpeed = 5;
        }

        // Apply the current camera
        gameVector.vectorCameraSetAngle(cameraAngleX, cameraAngleY, 0);
        gameVector.vectorCameraSetStrafe(cameraStrafeX, cameraStrafeY, cameraStrafeZ);
      }
      
      // Does the top right corner still cover the corner region?
      if (!gameCards.GAME_FLAG_VR && cornerX > regionRight && cornerY < regionTop) {
        
        // Do a checkerboard shrink so it will happen symmetrically
        if (gameViewRect.height() > gameViewRect.width() * 5 / 4) {
          // The target shrinks along its longer side so the fit stays balanced: a 320 by 480 view
          // has 480 > 320 * 5 / 4 = 400 and moves the top down; views within that ratio both ways
          // shrink top and right together.
          cardRect.top += 2;
        } else if (gameViewRect.width() > gameViewRect.height() * 5 / 4) {
          cardRect.right -= 2;
        } else {
          cardRect.top += 2;
          cardRect.right -= 2;
        }
      } else {
        break;
      }
    }
    
    // Done fitting
    if(gameCards.GAME_FLAG_VR) {
      // In VR the fitted X and Y are kept but the depth is set to a fixed 6000.
      gameVector.vectorCameraSetStrafe(cameraStrafeX, cameraStrafeY, 6000);
    }
    
    // Return the best
    gameVector.vectorCameraGetCamera(best);
    // The fitted camera is copied out before the saved camera is put back, so fitting never
    // changes what is on screen; callers apply the best camera themselves.
    gameVector.vectorCameraSetCamera(gameCameraMem);
  }
  
  /**
   * Builds a random demo view from the best camera: angles within ±60000 on X and Y and ±80000 on
   * Z, strafe within ±8000 on X and Y, and a strafe Z range that depends on the size of the play
   * bounds. gameCameraIdle later scales the strafe values by the background size.
   */
  private void gameCameraDefineRandom(vector.vectorCameraDef toCam) {
    int realSize, realStrafeZ;
    
    // Start from the best camera
    toCam.cameraCopy(gameCameraBest);
    
    // Get the bounds
    int gameBoundsW = gamePlayBounds.width();
    int gameBoundsH = gamePlayBounds.height();
    // Width plus height is clamped to 512..1792 and shifted to 0..1280, so smaller screens get a
    // larger base distance. Example: 320 by 320 gives 640, then 128, then (1280 - 128) * 4000 /
    // 1280 = 3600, so strafe Z is drawn from 4600..11600; at 1792 or more the base is 0 and the
    // range is 1000..8000.
    realSize = gameBoundsW + gameBoundsH;
    if(realSize > 1792) {
      realSize = 1792;
    } else if (realSize < 512) {
      realSize = 512;
    }
    realSize -= 512;
    realStrafeZ = (1280 - realSize) * 4000 / 1280;
    
    // Create it
    toCam.cameraAngleX = gameCardsProcs.procRandom(-60000, 60000);
    toCam.cameraAngleY = gameCardsProcs.procRandom(-60000, 60000);
    toCam.cameraAngleZ = gameCardsProcs.procRandom(-80000, 80000);
    toCam.cameraStrafeX = gameCardsProcs.procRandom(-8000, 8000);
    toCam.cameraStrafeY = gameCardsProcs.procRandom(-8000, 8000);
    toCam.cameraStrafeZ = gameCardsProcs.procRandom(realStrafeZ + 1000, realStrafeZ + 8000);
  }
  
  /**
   * Advances the camera once per rendered frame. A moving zoom takes precedence, a finished zoom
   * pins the zoomed camera, and otherwise the camera blends from gameCamera1 to gameCamera2 over
   * 200 ticks in demo mode or 20 ticks otherwise. Demo mode chains new random targets and eases
   * toward them. Every path ends by refreshing the near and far frustum rectangles, which
   * gameCameraTransformPoint needs to map clicks against the camera on screen.
   */
  private void gameCameraIdle(int curTick) {
    int ticksElapsed;
    int angleX, angleY, angleZ;
    int strafeX, strafeY, strafeZ;
    int goalTicks;
    int useTick;
    int zoomTicks;
    int myAngles[] = new int[3];
    
    // Get the elapsed time
    if(gameCameraPrevTime == 0) {
      // The first call counts as one tick, and later gaps are capped at 5, so a long stall
      // advances the easing loops by at most 5 steps.
      ticksElapsed = 1;
    } else {
      ticksElapsed = curTick - gameCameraPrevTime;
    }
    gameCameraPrevTime = curTick;
    if(ticksElapsed > 5) {
      ticksElapsed = 5;
    }
    
    // Set up the cameras the first time through
    if(gameCameraTime == 0) {
      // On the first call demo mode blends from the live camera toward a random one, while normal
      // mode sets both endpoints to the best camera so the view holds still.
      gameCameraTime = curTick;
      if(gameCameraDemoOn) {
        gameVector.vectorCameraGetCamera(gameCamera1);
        gameCamera2.cameraCopy(gameCamera1);
        gameCameraDefineRandom(gameCamera2);
      } else {
        gameCamera1.cameraCopy(gameCameraBest);
        gameCamera2.cameraCopy(gameCameraBest);
      }
    }
    
    // If the user is zooming in or out
    if(gameCameraZoomStartTime < gameCameraZoomEndTime) {
      // When zooming out, useTick is mirrored so the same camera-1-to-camera-2 blend runs
      // backward. Example: a 20-tick zoom-out 5 ticks in gives useTick 15, 75 percent of the way
      // toward the zoomed view.
      zoomTicks = gameCameraZoomEndTime - gameCameraZoomStartTime;
      useTick = gameCurTick - gameCameraZoomStartTime;
      if(useTick > zoomTicks) {
        useTick = zoomTicks;
      }
      // gameCurCamera is written here without a null test, so a zoom can only run after
      // game3DRender has created it.
      if(gameCameraZoomed == false) {
        useTick = zoomTicks - useTick;
      }
      
      gameCurCamera.cameraAngleX = gameZoomCamera1.cameraAngleX + (gameZoomCamera2.cameraAngleX - gameZoomCamera1.cameraAngleX) * useTick / zoomTicks;
      gameCurCamera.cameraAngleY = gameZoomCamera1.cameraAngleY + (gameZoomCamera2.cameraAngleY - gameZoomCamera1.cameraAngleY) * useTick / zoomTicks;
      gameCurCamera.cameraAngleZ = gameZoomCamera1.cameraAngleZ + (gameZoomCamera2.cameraAngleZ - gameZoomCamera1.cameraAngleZ) * useTick / zoomTicks;

      gameCurCamera.cameraStrafeX = gameZoomCamera1.cameraStrafeX + (gameZoomCamera2.cameraStrafeX - gameZoomCamera1.cameraStrafeX) * useTick / zoomTicks;
      gameCurCamera.cameraStrafeY = gameZoomCamera1.cameraStrafeY + (gameZoomCamera2.cameraStrafeY - gameZoomCamera1.cameraStrafeY) * useTick / zoomTicks;
      gameCurCamera.cameraStrafeZ = gameZoomCamera1.cameraStrafeZ + (gameZoomCamera2.cameraStrafeZ - gameZoomCamera1.cameraStrafeZ) * useTick / zoomTicks;
      
      gameVector.vectorCameraSetCamera(gameCurCamera);
      gameVector.vectorCameraGet3DViewBounds(gameCameraNearRect, gameCameraFarRect);
      // Clearing both times at the end lets later frames take the held-zoom branch or the normal
      // blend.
      if(gameCurTick >= gameCameraZoomEndTime) {
        gameCameraZoomStartTime = 0;
        gameCameraZoomEndTime = 0;
      }
      gameRefreshNeeded = true;
      return;
    } else if (gameCameraZoomed) {
      // While held zoomed the camera does not move, so no refresh is requested.
      gameVector.vectorCameraSetCamera(gameZoomCamera2);
      gameVector.vectorCameraGet3DViewBounds(gameCameraNearRect, gameCameraFarRect);
      return;
    }
    
    // Has the tick count rolled over? 
    if(curTick < gameCameraTime) {
      // The tick count went backward: demo mode restarts its blend at the current tick, while
      // normal mode marks time 1 so the next test lands straight on the best camera.
      if(gameCameraDemoOn) {
        gameCameraTime = curTick;
      } else {
        gameCameraTime = 1;
      }
    }
    goalTicks = gameCameraDemoOn ? 200 : 20;
    useTick = curTick - gameCameraTime;
    // Example in demo mode with a start of 1000 and goal 200: at tick 1210 the start advances to
    // 1200 and useTick becomes 10; at tick 1500 it would still be 300 behind, so the start resets
    // to 1500 and useTick to 0.
    if(useTick > goalTicks) {
      
      // Keep demoing
      if(gameCameraDemoOn) {
        // The old target becomes the new start and a new random target is drawn, so the demo
        // chains smoothly from view to view.
        gameCameraTime = gameCameraTime + goalTicks;
        useTick = curTick - gameCameraTime;
        if(useTick > goalTicks) {
          gameCameraTime = curTick;
          useTick = 0;
        }
        gameCamera1.cameraCopy(gameCamera2);
        gameCameraDefineRandom(gameCamera2);
        
      // Already at the best
      } else if (gameCameraTime == 1) {
        // Once parked at the best camera it is reapplied each frame without requesting a refresh.
        gameVector.vectorCameraSetCamera(gameCameraBest);
        gameVector.vectorCameraGet3DViewBounds(gameCameraNearRect, gameCameraFarRect);
        return;
        
      // Jump to the best
      } else {
        // The blend that just ended is finished by forcing useTick to the goal so the camera lands
        // exactly on gameCamera2, and time 1 marks it as parked.
        gameCameraTime = 1;
        useTick = goalTicks;
      }
    }
    
    // Calculate the camera angles
    gameRefreshNeeded = true;
    // Linear blend between the endpoints; in demo mode this is only the target, and the live
    // angles then move 2 percent of the remaining gap per elapsed tick, measured with
    // vectorGetDifAngle. Example: a gap of 10000 closes by 200 on one tick.
    angleX = gameCamera1.cameraAngleX + (gameCamera2.cameraAngleX - gameCamera1.cameraAngleX) * useTick / goalTicks;
    angleY = gameCamera1.cameraAngleY + (gameCamera2.cameraAngleY - gameCamera1.cameraAngleY) * useTick / goalTicks;
    angleZ = gameCamera1.cameraAngleZ + (gameCamera2.cameraAngleZ - gameCamera1.cameraAngleZ) * useTick / goalTicks;
    if(gameCameraDemoOn) {
      gameVector.vectorCameraGetAngle(myAngles);
      for(int i = 0; i < ticksElapsed; ++i) {
        myAngles[0] = myAngles[0] + (gameVector.vectorGetDifAngle(myAngles[0], angleX)) * 2 / 100;
        myAngles[1] = myAngles[1] + (gameVector.vectorGetDifAngle(myAngles[1], angleY)) * 2 / 100;
        myAngles[2] = myAngles[2] + (gameVector.vectorGetDifAngle(myAngles[2], angleZ)) * 2 / 100;
      }
      angleX = myAngles[0];
      angleY = myAngles[1];
      angleZ = myAngles[2];
    }
    gameVector.vectorCameraSetAngle(angleX, angleY, angleZ);
    
    // Calculate the camera strafe
    strafeX = gameCamera1.cameraStrafeX + (gameCamera2.cameraStrafeX - gameCamera1.cameraStrafeX) * useTick / goalTicks;
    strafeY = gameCamera1.cameraStrafeY + (gameCamera2.cameraStrafeY - gameCamera1.cameraStrafeY) * useTick / goalTicks;
    strafeZ = gameCamera1.cameraStrafeZ + (gameCamera2.cameraStrafeZ - gameCamera1.cameraStrafeZ) * useTick / goalTicks;
    // Demo strafe values are scaled by the background size: X and Y by size/10000, so 8000 becomes
    // 80 percent of the width, and Z by width/2500. Example with a width of 3200: strafe X 5000
    // becomes 1600 and strafe Z 5000 becomes 6400.
    if(gameCameraDemoOn) {
      gameCards.cardsGetBackgroundSize(myAngles);
      strafeX = strafeX * myAngles[0] / 10000;
      strafeY = strafeY * myAngles[1] / 10000;
      strafeZ = strafeZ * myAngles[0] / 2500;
      
      gameVector.vectorCameraGetStrafe(myAngles);
      for(int i = 0; i < ticksElapsed; ++i) {
        myAngles[0] = myAngles[0] + (strafeX - myAngles[0]) * 2 / 100;
        myAngles[1] = myAngles[1] + (strafeY - myAngles[1]) * 2 / 100;
        myAngles[2] = myAngles[2] + (strafeZ - myAngles[2]) * 2 / 100;
      }
      strafeX = myAngles[0];
      strafeY = myAngles[1];
      strafeZ = myAngles[2];
    }
    gameVector.vectorCameraSetStrafe(strafeX, strafeY, strafeZ);

    // Calculate it
    gameVector.vectorCameraGet3DViewBounds(gameCameraNearRect, gameCameraFarRect);
  }
  
  /**
   * A null argument keeps the current bounds but still refits the camera; gameSetGame relies on
   * this after each new deal because the corner margin depends on the game. In VR the background
   * is sized to 10 times the bounds before fitting.
   */
  public void gameSetBounds(rectDef bounds) {
    if(bounds != null) {
      gamePlayBounds.copyRect(bounds);
      gameVector.vectorViewGet2DBounds(null, gameViewRect);
      if(gameCards.GAME_FLAG_VR) {
        gameCards.cardsSetBackgroundSize(bounds.width() * 10, bounds.height() * 10);
      }
    }
    // The camera is refitted, applied and its frustum refreshed, then gameSetCamera(0) reapplies
    // gameCurCamera when one exists.
    gameCameraDefineBest(gameCameraBest);
    gameVector.vectorCameraSetCamera(gameCameraBest);
    gameVector.vectorCameraGet3DViewBounds(gameCameraNearRect, gameCameraFarRect);
    gameSetCamera(0);
  }

  /**
   * Sets the best camera's tilt and moves its look-at point so the tilted table stays centered;
   * outside demo mode the live camera follows at once, while in demo mode only the best camera
   * changes.
   */
  public void gameSetCameraTilt(int angleX, int angleY) {
    int[] myPoint;
    int realBgW, realBgH;
    int shiftX, shiftY;
    
    // Tilt all cameras
    gameCameraBest.cameraAngleX = angleX;
    gameCameraBest.cameraAngleY = angleY;
    if(((gameCameraDemoOn) == false) && (gameCurCamera != null)) {
      gameCurCamera.cameraAngleX = gameCameraBest.cameraAngleX;
      gameCurCamera.cameraAngleY = gameCameraBest.cameraAngleY;
      gameVector.vectorCameraSetCamera(gameCurCamera);
    }
    
    // Calculate an area's X and Y Width
    myPoint = new int[2];
    gameCards.cardsGetBackgroundSize(myPoint);
    realBgW = myPoint[0];
    realBgH = myPoint[1];
    // The shift is proportional to angle/70000 of the background size. Example: a background 3200
    // by 2400 with angleX 7000 gives shiftY 240, so cameraY becomes 1200 - 240 = 960.
    shiftY = realBgH * angleX / 70000;
    shiftX = realBgW * angleY / 70000;
    gameCameraBest.cameraX = realBgW / 2 + shiftX;
    gameCameraBest.cameraY = realBgH / 2 - shiftY;
    
    if(((gameCameraDemoOn) == false) && (gameCurCamera != null)) {
      gameCurCamera.cameraX = gameCameraBest.cameraX;
      gameCurCamera.cameraY = gameCameraBest.cameraY;
      gameVector.vectorCameraSetCamera(gameCurCamera);
    }
  }
  
  /**
   * Values 99 and 98 store or refit the best camera; 1, 2 and 3 switch the demo; 0 and any other
   * value only reapply the current camera. Input handlers call it with 0 first so click mapping
   * uses the view that is on screen.
   */
  public void gameSetCamera(int which) {
    boolean demoOn;
    
    // Take the current camera as the best
    if(which == 99) {
      gameVector.vectorCameraGetCamera(gameCameraBest);
      gameVector.vectorCameraGetCamera(gameCurCamera);
      return;
    }
    
    // Recalculate the best camera
    if(which == 98) {
      gameCameraDefineBest(gameCameraBest);
      gameVector.vectorCameraSetCamera(gameCameraBest);
      gameVector.vectorCameraGetCamera(gameCurCamera);
      return;
    }
    
    // 1 = demo off, 2 = demo on, 3 = toggle, otherwise keep
    if(which == 1) {
      demoOn = false;
    } else if (which == 2) {
      demoOn = true;
    } else if (which == 3) {
      demoOn = !gameCameraDemoOn;
    } else {
      demoOn = gameCameraDemoOn;
    }
    // A change of demo mode starts a new blend from the live camera at the current tick, toward a
    // random view or back to the best one, and gameCameraIdle carries it out.
    if(demoOn != gameCameraDemoOn) {
      gameCameraDemoOn = demoOn;
      gameRefreshNeeded = true;
      gameVector.vectorCameraGetCamera(gameCamera1);
      if(demoOn) {
        gameCameraDefineRandom(gameCamera2);
      } else {
        gameCamera2.cameraCopy(gameCameraBest);
      }
      gameCameraTime = gameCurTick;
    }
    // Reapplies the camera captured by game3DRender, which may differ from whatever a fitting or
    // query left set.
    if(gameCurCamera != null) {
      gameVector.vectorCameraSetCamera(gameCurCamera);
    }
  }
  
  /**
   * Sets the pixel margin kept free at the top right of the play bounds for the active game: by
   * engine, or for generic games by matching the name's length and a few of its characters; all
   * other names get 30. VR and a missing name get none, and views larger than 480 in both
   * directions halve it, so 30 becomes 15.
   */
  private void gameSetCornerRealEstate() {
    int gameEngine;
    char gameChar1, gameChar2;
    int gameLength;
    
    // Doesn't apply to VR
    if(gameCards.GAME_FLAG_VR) {
      gameCameraCornerSize = 0;
      return;
    }

    // Determine the engine
    gameEngine = gameGetGameEngine(-1);
    
    // Get the first two characters 
    if(gameGameName != null) {
      // Missing characters become 0, so names of length 0 or 1 fall through the tests below
      // without a charAt out of range.
      gameLength = gameGameName.length();
      gameChar1 = gameLength >= 1 ? gameGameName.charAt(0) : 0;
      gameChar2 = gameLength >= 2 ? gameGameName.charAt(1) : 0;
    } else {
      gameLength = 0;
      gameChar1 = 0;
      gameChar2 = 0;
    }
    
    // Set the corner dimensions
    if(gameGameName == null) {
      gameCameraCornerSize = 0;
      
    // Cribbage and Euchre
    } else if (gameEngine == gameList.MAIN_ENGINE_CRIBBAGE) {
      gameCameraCornerSize = 0;
    } else if (gameEngine == gameList.MAIN_ENGINE_EUCHRE) {
      gameCameraCornerSize = 0;
      
    // Pyramid
    } else if (gameEngine == gameList.MAIN_ENGINE_PYRAMID) {
      gameCameraCornerSize = 20;
      
    // Montana and Gaps
    } else if (gameEngine == gameList.MAIN_ENGINE_MONTANA || gameEngine == gameList.MAIN_ENGINE_MONTANA_GAPS) {
      gameCameraCornerSize = 10;
      
    // Tripeaks
    } else if (gameEngine == gameList.MAIN_ENGINE_TRIPEAKS) {
      gameCameraCornerSize = 0;
      
    // Specific games identified by their names
    } else if (gameLength == 6 && gameChar1 == 'S' && gameChar2 == 'p' && gameGameName.charAt(3) == 'i' && gameGameName.charAt(4) == 'd') {
      // Each test checks the length first, so every charAt index it reads lies inside the name;
      // together the tests pick out specific names without full string comparison.
      gameCameraCornerSize = 40;
    } else if (gameLength == 14 && gameChar1 == 'D' && gameChar2 == 'o' && gameGameName.charAt(7) == ' ' && gameGameName.charAt(8) == 'P') {
      gameCameraCornerSize = 0;
    } else if (gameLength == 4 && gameChar1 == 'G' && gameChar2 == 'o' && gameGameName.charAt(3) == 'l') {
      gameCameraCornerSize = 0;
    } else if (gameLength == 12 && gameChar1 == 'F' && gameChar2 == 'o' && gameGameName.charAt(5) == ' ' && gameGameName.charAt(6) == 'S') {
      gameCameraCornerSize = 0;
    } else if (gameLength == 15 && gameChar1 == 'V' && gameChar2 == 'a' && gameGameName.charAt(10) == ' ' && gameGameName.charAt(11) == 'C') {
      gameCameraCornerSize = 0;
    } else if (gameLength == 10 && gameChar1 == 'F' && gameChar2 == 'i' && gameGameName.charAt(5) == ' ' && gameGameName.charAt(6) == 'P') {
      gameCameraCornerSize = 0;
    } else if (gameLength == 8 && gameChar1 == 'B' && gameChar2 == 'a' && gameGameName.charAt(5) == 'n' && gameGameName.charAt(6) == 'e') {
      gameCameraCornerSize = 0;
    } else {
      gameCameraCornerSize = 30;
    }
    
    // Large views don't need as much space for the corners
    if(gameViewRect.width() > 480 && gameViewRect.height() > 480) {
      // Integer halving: 30 becomes 15, 20 becomes 10 and 10 becomes 5.
      gameCameraCornerSize /= 2;
    }
  }
  
  /**
   * Switches the active game by name. With null it sends the running game command 2 and clears
   * gameGameName while leaving gameGameIndex as it was. An unknown name falls back to index 0, and
   * the same index as now returns at once without rereading statistics. Otherwise the old game is
   * released, the new index and display name are set, the name is stored as the active game in the
   * multi-game app, and the game's statistics are read from preferences.
   */
  private void gameSetGameCore(String gameName) {
    int newGameIndex = 0;
    gameProc proc;
    
    // Handle just nothing
    if(gameName == null) {
      // gameExecuteCommand with -1 targets gameGameIndex, which still points at the old game here;
      // that is why the new index is only assigned after this recursive call.
      if(gameGameName != null) {
        proc = new gameProc();
        proc.action = 2;
        gameExecuteCommand(proc, -1);
      }
      if(gameGameName == null) {
        return;
      }
      gameGameName = null;
      return;
    }
    
    // Get the game index
    newGameIndex = gameGames.listGetIndexFromName(gameName);
    if(newGameIndex < 0) {
      newGameIndex = 0;
    }
    // No statistics are reloaded on this path, so running totals survive a repeated selection of
    // the same game.
    if(gameGameIndex == newGameIndex) {
      return;
    }
    
    // Delete the old game
    gameSetGameCore(null);
    
    // Set its stats
    gameGameIndex = newGameIndex;
    int gameEngine = gameGetGameEngine(newGameIndex);
    gameGameName = gameGames.listGetName(gameGameIndex, true, false);
    // The name becomes the prefix of every statistics key and is written into saved state, so an
    // empty list name is replaced by gameUndefinedGameName.
    if(gameGameName == null || gameGameName.length() < 1) {
      gameGameName = gameUndefinedGameName;
    }
    
    // Save the active game
    if(gameApp.app == appDef.APP_SOLITAIRE_FOREVER) {
      gameCardsProcs.procGetPrefs().writeString(gameStrPrefGame, gameGameName);
    }
    
    // Read its stats
    gameMaxScore = gameCurScore = gameTotalScore = gameGamesWon = gameGamesPlayed = gameTotalOppScore = 0;
    // The chained assignment above zeroes all counters first, so a game with no stored statistics
    // starts from 0; the opponent total is only read for cribbage and euchre.
    gameGamesPlayed = gameCardsProcs.procGetPrefs().readInt32(gameGameName + gameStrPrefStatNum, 0);
    gameGamesWon = gameCardsProcs.procGetPrefs().readInt32(gameGameName + gameStrPrefStatWon, 0);
    gameTotalScore = gameCardsProcs.procGetPrefs().readInt32(gameGameName + gameStrPrefStatTotal, 0);
    if(gameEngine == gameList.MAIN_ENGINE_CRIBBAGE || gameEngine == gameList.MAIN_ENGINE_EUCHRE) {
      gameTotalOppScore = gameCardsProcs.procGetPrefs().readInt32(gameGameName + gameStrPrefStatOpp, 0);
    }
  }
  
  /**
   * Draws the pointer as one textured quad at the last click position: 48 units square in 2D or
   * 384 on the table. The shadow pass is black at 0.375 alpha and lies at z 0, while the 3D cursor
   * is lifted to cardsGetCursorHeight. The quad is offset by a hot spot so the tip sits on the
   * pointer.
   */
  private void gameRenderCursor(boolean shadow, boolean is2D) {
    int gameCursorHotX, gameCursorHotY;
    int cursorSize;
    int gameCursorZ;
    
    // Set up a rectangle for the cursor
    cursorSize = is2D ? 48 : 384;
    int cursorHalfSize = cursorSize / 2;
    int cursorX = is2D ? gameClick2DX : gameClick3DX;
    int cursorY = is2D ? gameClick2DY : gameClick3DY;
    // The hot spot is 20/128 across and 5/128 down, rounded to nearest. Example: 48 gives (960 +
    // 64) / 128 = 8 and (240 + 64) / 128 = 2; 384 gives (7680 + 64) / 128 = 60 and (1920 + 64) /
    // 128 = 15.
    gameCursorHotX = (cursorSize * 20 + 128 / 2) / 128;
    gameCursorHotY = (cursorSize * 5 + 128 / 2) / 128;

    // Only the 3D cursor is lifted to the cursor height
    gameCursorZ = shadow || is2D ? 0 : gameCards.cardsGetCursorHeight();
    
    // Create the poly
    gamePoly.texture = null;
    gamePoly.numPoints = 4;
    gamePoly.texDecal = false;
    gamePoly.multiColors = false;
    gamePoly.drawFlags = is2D ? 3 : 2;
    
    // Set the color
    if(shadow) {
      gamePoly.ptColor[0][0] = gamePoly.ptColor[0][1] = gamePoly.ptColor[0][2] = 0;
      gamePoly.ptColor[0][3] = 0.375F;
    } else {
      gamePoly.ptColor[0][0] = gamePoly.ptColor[0][1] = gamePoly.ptColor[0][2] = 1;
      gamePoly.ptColor[0][3] = 1;
    }
    
    // Set the texture
    gamePoly.ptTexY[0] = 34 / 64.0F;
    // Every corner samples the same sub-rectangle of the texture, x from 60/64 to 1 and y from
    // 34/64 to 38/64, assigned in corner order top-left, top-right, bottom-right, bottom-left.
    gamePoly.ptTexY[2] = 38 / 64.0F;
    gamePoly.ptTexX[0] = 60 / 64.0F;
    gamePoly.ptTexX[1] = 64 / 64.0F;
    gamePoly.ptTexY[1] = gamePoly.ptTexY[0];
    gamePoly.ptTexX[2] = gamePoly.ptTexX[1];
    gamePoly.ptTexX[3] = gamePoly.ptTexX[0];
    gamePoly.ptTexY[3] = gamePoly.ptTexY[2];
    
    // Set the corners, offset by the hot spot
    gamePoly.ptX[0] = gamePoly.ptX[3] = cursorX - gameCursorHotX;
    gamePoly.ptX[1] = gamePoly.ptX[2] = cursorX - gameCursorHotX + cursorSize;
    gamePoly.ptZ[2] = gamePoly.ptZ[3] = gamePoly.ptZ[0] = gamePoly.ptZ[1] = gameCursorZ;
    gamePoly.ptY[0] = gamePoly.ptY[1] = cursorY - gameCursorHotY;
    gamePoly.ptY[3] = gamePoly.ptY[2] = cursorY - gameCursorHotY + cursorSize;
    
    // Raise the lower edge when flat
    if(shadow == false && gameCursorZ == 0) {
      // A non-shadow cursor at z 0, which is always the 2D one, gets its two lower corners raised
      // by half its size.
      gamePoly.ptZ[2] += cursorHalfSize;
      gamePoly.ptZ[3] += cursorHalfSize;
    }
    
    // Draw it
    gameVector.vectorRenderPolyDef(gamePoly);
  }
  
  /**
   * Starts a new deal. An index of -99 picks the app's default game and marks the call as a
   * restore, which suppresses the registration alert. A null name with an index of 0 or more is
   * resolved through the list, while a null name with a negative index keeps the current game and
   * only redeals, as gameStateLoad does. A negative seed takes the host's seed; any other seed is
   * used and also stored back through procSetValue.
   */
  public void gameSetGame(String gameName, int gameIndex, int randomSeed) {
    boolean isRestore;
    gameProc proc;
    
    // Restore the app's default game
    if(gameIndex == -99) {
      if(gameApp.app == appDef.APP_SOLITAIRE_FOREVER) {
        gameName = gameCardsProcs.procGetPrefs().newReadString(gameStrPrefGame, gameDefaultGameName);
      } else if (gameApp.app == appDef.APP_EUCHRE_FOREVER) {
        gameName = gameStrEuchre;
      } else if (gameApp.app == appDef.APP_CRIBBAGE_FOREVER) {
        gameName = gameStrCribbage;
      } else {
        gameName = gameDefaultGameName;
      }
      gameIndex = 0;
      isRestore = true;
    } else {
      isRestore = false;
    }
    
    // Look up the name from the index
    if(gameName == null && gameIndex >= 0) {
      // An index the list cannot name ends the call before any state changes.
      gameName = gameGetGameName(gameIndex, true, false);
      if(gameName == null) {
        return;
      }
    }
    if(gameName != null) {
      gameSetGameCore(gameName);
      if(gameStrStats != null) {
        gameStrStats = null;
      }
    }
    
    // Set the random seed
    if(randomSeed < 0) {
      gameRandomSeed = gameCardsProcs.procGetValue(REQUEST_RANDOM_SEED);
    } else {
      gameRandomSeed = randomSeed;
      gameCardsProcs.procSetValue(REQUEST_RANDOM_SEED, randomSeed);
    }
    
    // Start the new game
    proc = new gameProc();
    // The new-deal command; the engine ids that share an instance with another get variation 1.
    // The engine writes back which options it supports, and those answers are copied into the
    // gameCanDo flags.
    proc.action = 1;
    int gameEngine = gameGetGameEngine(gameGameIndex);
    if(gameGameIndex >= 0 && (gameEngine == gameList.MAIN_ENGINE_MONTANA_GAPS || gameEngine == gameList.MAIN_ENGINE_DECADE_OPEN || gameEngine == gameList.MAIN_ENGINE_FIFTEENS_V2)) {
      proc.variation = 1;
    } else {
      proc.variation = 0;
    }
    proc.usesEasy = true;
    proc.usesAutoPlay = true;
    proc.canEditGame = false;
    proc.usesPlayFromFoun = true;
    // App ids 2 and 3 force variation 1 when the host reports them unregistered; the same check
    // decides the alert at the end.
    if((gameApp.app == 2 || gameApp.app == 3) && gameCardsProcs.procGetValue(REQUEST_REGISTERED) == 0) {
      proc.variation = 1;
    }
    gameExecuteCommand(proc, -1);
    gameCanDoEasy = proc.usesEasy;
    gameCanDoAutoPlay = proc.usesAutoPlay;
    gameCanDoPlayFromFoun = proc.usesPlayFromFoun;
    gameCanDoAutoFlip = proc.usesAutoFlip;
    gameGameStartTick = gameCurTick;
    
    // Pass the preferences
    proc.action = 3;
    // The preference command reuses the same proc and must follow the new deal so the fresh game
    // gets the user's settings.
    proc.easy = gamePrefs[GAME_PREF_EASY];
    proc.autoPlay = gamePrefs[GAME_PREF_AUTO_PLAY];
    proc.playFromFoun = gamePrefs[GAME_PREF_PLAY_FROM_FOUN];
    proc.autoFlip = gamePrefs[GAME_PREF_AUTO_FLIP];
    gameExecuteCommand(proc, -1);
    // Refits the camera for the new layout, saves the fresh deal at once unless loading, and
    // leaves the play clock stopped until gameIdle sees the first move.
    gameSetBounds(null);
    gameStateChangeNotify(true);
    gameGameHasBegun = false;
    
    // Unregistered two player apps
    if((gameApp.app == 2 || gameApp.app == 3) && !gameDoingLoad && !isRestore && gameCardsProcs.procGetValue(REQUEST_REGISTERED) == 0) {
      gameCardsProcs.procAlert(gameStrings.getString(appStrings.APP_STR_REG_PART_COMPLETED), false);
    }
  }
  
  public int gameGetGameIndex() {
    return gameGameIndex;
  }
  
  /**
   * A negative index means the active game; with no active game the stored name, possibly null, is
   * returned. Only the plain, non-extended name of the active game comes from the cached field;
   * every other form comes from the list.
   */
  public String gameGetGameName(int gameIndex, boolean plain, boolean extended) {
    if(gameIndex < 0) {
      gameIndex = gameGameIndex;
    }
    if(gameIndex < 0) {
      return gameGameName;
    }
    if(gameIndex == gameGameIndex && plain && !extended) {
      return gameGameName;
    }
    return gameGames.listGetName(gameIndex, plain, extended);
  }
  
  /**
   * A negative index means the active game, so -2 is passed on to the list when no game has been
   * chosen.
   */
  public int gameGetGameEngine(int gameIndex) {
    int useIndex = gameIndex < 0 ? gameGameIndex : gameIndex;
    return gameGames.listGetEngine(useIndex);
  }
  
  /**
   * Records the end of a deal. It counts only when undo or redo history exists, so a deal ended
   * before any move adds nothing to the statistics. It then drops the cached statistics text,
   * plays the sound if asked, switches the camera into demo mode and deletes the saved state, so
   * gameStateLoad finds nothing to resume.
   */
  public void gameEndGame(boolean gameWon, boolean playSound) {
    int gameEngine = gameGetGameEngine(gameGameIndex);
    
    // Only count games that were played
    if(gameCards.cardsCanUndo() || gameCards.cardsCanRedo()) {
      // The current and opponent scores are those last reported through gameIdle.
      gameGamesPlayed++;
      gameTotalScore += gameCurScore;
      gameTotalOppScore += gameCurOppScore;
      if(gameWon) {
        gameGamesWon++;
      }
      gameCardsProcs.procGetPrefs().writeInt32(gameGameName + gameStrPrefStatNum, gameGamesPlayed);
      gameCardsProcs.procGetPrefs().writeInt32(gameGameName + gameStrPrefStatWon, gameGamesWon);
      gameCardsProcs.procGetPrefs().writeInt32(gameGameName + gameStrPrefStatTotal, gameTotalScore);
      if(gameEngine == gameList.MAIN_ENGINE_CRIBBAGE || gameEngine == gameList.MAIN_ENGINE_EUCHRE) {
        gameCardsProcs.procGetPrefs().writeInt32(gameGameName + gameStrPrefStatOpp, gameTotalOppScore);
      }
    }
    if(gameStrStats != null) {
      gameStrStats = null;
    }
    if(playSound) {
      if(gameWon) {
        gameCardsProcs.procPlaySound(SOUND_GAME_WIN);
      } else {
        gameCardsProcs.procPlaySound(SOUND_GAME_LOSE);
      }
    }
    gameGameHasBegun = false;
    gameSetCamera(2);
    gameStateSave(gameCardsProcs.procGetPrefs(), false);
  }
  
  public boolean gameIsFree() {
    char gameChar1, gameChar2;
    int gameLength;
    
    if(gameApp.app == appDef.APP_KLONDIKE_FOREVER) {
      return true;
    }
    if(gameApp.app != appDef.APP_SOLITAIRE_FOREVER) {
      return false;
    }
    if(gameGameName == null) {
      return true;
    }
    // Missing characters become 0, and each test below checks the length before its charAt.
    gameLength = gameGameName.length();
    gameChar1 = gameLength >= 1 ? gameGameName.charAt(0) : 0;
    gameChar2 = gameLength >= 2 ? gameGameName.charAt(1) : 0;
    if(gameLength == 8 && gameChar1 == 'K' && gameChar2 == 'l') {
      return true;
    }
    if(gameLength == 10 && gameChar1 == 'E' && gameChar2 == 'l') {
      return true;
    }
    if(gameLength == 10 && gameChar1 == 'T' && gameChar2 == 'h' && gameGameName.charAt(5) == gameChar1) {
      return true;
    }
    if(gameLength == 11 && gameChar1 == 'T' && gameChar2 == 'o') {
      gameGameName.charAt(8);
    }
    return true;
  }
  
  /**
   * Reads data item 1 with the parent position as the desired value; bit 0 of the answer gives the
   * build direction.
   */
  public boolean gameGetBuildDirInverted(byte parentPosition) {
    return (gameCommandDataIO(1, 0, parentPosition, false) & 1) != 0;
  }
  
  /**
   * Packs trump and caller into one byte: 0x7F passes through unchanged, otherwise 4 is added when
   * the caller flag is set. Example: trump 2 with the caller flag gives 6.
   */
  public byte gameGetTrump() {
    int trump;
    
    trump = gameEuchre.euchreGetTrump();
    if(trump == 0x7F) {
      return (byte)trump;
    }
    if(gameEuchre.euchreGetCaller()) {
      trump += 0x04;
    }
    return (byte)trump;
  }
  
  /**
   * Returns ticks of actual play and freezes the count while paused. Example: with a start of 100,
   * a paused call at tick 160 stores 60; a paused call at tick 200 moves the start to 140, so the
   * result stays 60; an unpaused call then clears the stored value and the clock runs from 140.
   */
  public int gameGetTimePlayed(boolean isPaused) {
    if(gameGameHasBegun == false) {
      return 0;
    }
    if(isPaused) {
      if(gamePauseTick == 0) {
        gamePauseTick = gameCurTick - gameGameStartTick;
      } else {
        gameGameStartTick = gameCurTick - gamePauseTick;
      }
    } else {
      gamePauseTick = 0;
    }
    gameElapsedTime = gameCurTick - gameGameStartTick;
    return gameElapsedTime;
  }
  
  /**
   * Returns rules text for a game, or for the active one when the index is negative: generic games
   * build it from their definition, the others read a bundled text file, and unknown engines have
   * none. The extended name is put in front, and when there is no text only the name is returned.
   */
  public String newRulesForGame(int gameIndex) {
    String gameText = null;
    
    // Which game to utilize
    if(gameIndex < 0) {
      gameIndex = gameGameIndex;
    }
    
    // Depending on the game
    int gameEngine = gameGetGameEngine(gameIndex);
    switch (gameEngine) {
      case gameList.MAIN_ENGINE_GENERIC:
        gameText = gameRules.newRulesForGameDef(gameGames.listGetGameData(gameIndex), null);
        break;
      case gameList.MAIN_ENGINE_PYRAMID:
        gameText = gameCardsProcs.newTextFromFile(gameStrRulesPyramid);
        break;
      case gameList.MAIN_ENGINE_MONTANA:
        gameText = gameCardsProcs.newTextFromFile(gameStrRulesMontana);
        break;
      case gameList.MAIN_ENGINE_MONTANA_GAPS:
        gameText = gameCardsProcs.newTextFromFile(gameStrRulesGaps);
        break;
      case gameList.MAIN_ENGINE_DECADE:
        gameText = gameCardsProcs.newTextFromFile(gameStrRulesDecade);
        break;
      case gameList.MAIN_ENGINE_DECADE_OPEN:
        gameText = gameCardsProcs.newTextFromFile(gameStrRulesOpenDecade);
        break;
      case gameList.MAIN_ENGINE_FIFTEENS:
        gameText = gameCardsProcs.newTextFromFile(gameStrRulesFifteens);
        break;
      case gameList.MAIN_ENGINE_FIFTEENS_V2:
        gameText = gameCardsProcs.newTextFromFile(gameStrRulesFifteensV2);
        break;
      case gameList.MAIN_ENGINE_MONTE:
        gameText = gameCardsProcs.newTextFromFile(gameStrRulesMonteCarlo);
        break;
      case gameList.MAIN_ENGINE_LEAPFROG:
        gameText = gameCardsProcs.newTextFromFile(gameStrRulesLeapfrog);
        break;
      case gameList.MAIN_ENGINE_TRIPEAKS:
        gameText = gameCardsProcs.newTextFromFile(gameStrRulesTripeaks);
        break;
      case gameList.MAIN_ENGINE_EUCHRE:
        gameText = gameCardsProcs.newTextFromFile(gameStrRulesEuchre);
        break;
      case gameList.MAIN_ENGINE_CRIBBAGE:
        gameText = gameCardsProcs.newTextFromFile(gameStrRulesCribbage);
        break;
      default:
        gameText = null;
        break;
    }
    
    // Prefix the game name
    gameText = gameText != null ? gameGetGameName(gameGameIndex, false, true) + gameText : gameGetGameName(gameGameIndex, false, true);
    return gameText;
  }
  
  /**
   * Returns the alternative-names text for a game, cached for the last index asked. newMemory[0]
   * tells the caller whether a new string was built. The text comes from command 13 through
   * gameExecuteCommand, which trims this game's own name for games that have an owner; blank or
   * missing text becomes "---".
   */
  public String gameGetAKA(int gameIndex, boolean[] newMemory) {
    gameProc proc;
    
    // Check to see if we already have the results cached in memory
    if(gameIndex == gameAKAPrevIndex && gameStrAKA != null) {
      if(newMemory != null) {
        newMemory[0] = false;
      }
      return gameStrAKA;
    } else if (newMemory != null) {
      newMemory[0] = true;
    }
    gameAKAPrevIndex = gameIndex;

    // Process it
    proc = new gameProc();
    proc.action = 13;
    proc.text = null;
    proc.variation = 0;
    gameExecuteCommand(proc, gameIndex);
    gameStrAKA = proc.text;
    proc.text = null;
    
    // If it's blank
    if(gameStrAKA != null && gameStrAKA.length() <= 0) {
      gameStrAKA = null;
    }
    
    // See if we don't have it
    if(gameStrAKA == null) {
      gameStrAKA = gameStrDoesntApply;
    }
        
    // Return to the caller
    return gameStrAKA;
  }
  
  /**
   * Builds the statistics table as labels and values separated by tabs, with rows ended by a
   * carriage return. For another game's index the counts come from preferences and the maximum
   * score from the engine's data item 2; the active game uses its live fields. With includeGameNum
   * the counts share rows with the scores in a second column; otherwise they follow as separate
   * rows. The result is cached until the index, current score or column mode changes, or another
   * method drops it.
   */
  public String gameGetStats(appStrings strings, int gameIndex, boolean includeGameNum, boolean[] newMemory) {
    String str = null;
    boolean hasOpponent = false;
    int maxScore, curScore, curOppScore;
    int gamePlayed, gameWon, gameTotal, gameTotalOpp;
    int winningPercent, lostPercent;
    int gameScorePer, gameOppPer;
    
    // Use a local variable, because it'll take up less space
    int gameEngine = gameGetGameEngine(-1);
    // Opponent rows are chosen by app id, while opponent totals for another game are read by the
    // engine of the active game.
    if(gameApp.app == appDef.APP_CRIBBAGE_FOREVER || gameApp.app == appDef.APP_EUCHRE_FOREVER) {
      hasOpponent = true;
    }
    
    // Check for a new index
    if(gameIndex >= 0 && gameIndex != gameGameIndex) {
      // Another game has no deal in progress, so its current scores are 0 and print as "---"
      // below.
      gameProc proc = new gameProc();
      proc.action = 14;
      proc.whatData = 2;
      proc.whatValue = 0;
      proc.userData = 0;
      gameExecuteCommand(proc, gameIndex);
      maxScore = proc.whatValue;
      str = gameGetGameName(gameIndex, true, false);
      gamePlayed = gameCardsProcs.procGetPrefs().readInt32(str + gameStrPrefStatNum, 0);
      gameWon = gameCardsProcs.procGetPrefs().readInt32(str + gameStrPrefStatWon, 0);
      gameTotal = gameCardsProcs.procGetPrefs().readInt32(str + gameStrPrefStatTotal, 0);
      if (gameEngine == gameList.MAIN_ENGINE_CRIBBAGE || gameEngine == gameList.MAIN_ENGINE_EUCHRE) {
        gameTotalOpp = gameCardsProcs.procGetPrefs().readInt32(str + gameStrPrefStatOpp, 0);
      } else {
        gameTotalOpp = 0;
      }
      curScore = 0;
      curOppScore = 0;
    } else {
      gamePlayed = gameGamesPlayed;
      maxScore = gameMaxScore;
      curScore = gameCurScore;
      gameTotal = gameTotalScore;
      gameWon = gameGamesWon;
      curOppScore = gameCurOppScore;
      gameTotalOpp = gameTotalOppScore;
    }
    
    // Are we invalidating the old cache?
    if((gameStatsPrevIndex != gameIndex || gameStatsPrevScore != curScore || gameStatsPrevColumns != includeGameNum) && gameStrStats != null) {
      // Other events that change the numbers, such as ending or switching a game or clearing
      // statistics, set gameStrStats to null themselves.
      gameStrStats = null;
    }
    gameStatsPrevIndex = gameIndex;
    gameStatsPrevScore = curScore;
    gameStatsPrevColumns = includeGameNum;

    // Check to see if we already have the results cached in memory
    if(gameStrStats != null) {
      if(newMemory != null) {
        newMemory[0] = false;
      }
      return gameStrStats;
    } else if (newMemory != null) {
      newMemory[0] = true;
    }
    
    // Calculate the percents
    winningPercent = gamePlayed == 0 ? 0 : (gameWon * 100 + gamePlayed / 2) / gamePlayed;
    // Percent and averages are rounded to nearest by adding half the divisor: 2 wins in 3 games
    // give (200 + 1) / 3 = 67 percent; a total of 25 over 4 games gives (250 + 2) / 4 = 63 tenths,
    // printed as 6.3. Zero games played gives 0 for all three.
    gameScorePer = gamePlayed == 0 ? 0 : (gameTotal * 10 + gamePlayed / 2) / gamePlayed;
    gameOppPer = gamePlayed == 0 ? 0 : (gameTotalOpp * 10 + gamePlayed / 2) / gamePlayed;
    
    // Print the end result
    gameStrStats = "";
    gameStrStats += strings.getString(appStrings.APP_STR_STATS_CUR_SCORE);
    gameStrStats += "\t";
    if (gameIndex >= 0 && gameIndex != gameGameIndex) {
      gameStrStats += gameStrDoesntApply;
    } else {
      gameStrStats += Integer.toString(curScore);
      // The maximum is shown as " / max" only for games without an opponent and with a nonzero
      // maximum.
      if (hasOpponent == false && maxScore != 0) {
        gameStrStats += gameStrSlash;
        gameStrStats += Integer.toString(maxScore);
      }
    }
    if(includeGameNum) {
      gameStrStats += "\t";
      gameStrStats += strings.getString(appStrings.APP_STR_STATS_GAMES_PLAYED);
      gameStrStats += "\t";
      gameStrStats += Integer.toString(gamePlayed);
    }
    gameStrStats += "\r";
    gameStrStats += strings.getString(appStrings.APP_STR_STATS_AVE_SCORE);
    gameStrStats += "\t";
    gameStrStats += Float.toString((float)gameScorePer / 10);
    if (hasOpponent == false && maxScore != 0) {
      gameStrStats += gameStrSlash;
      gameStrStats += Integer.toString(maxScore);
    }
    if(includeGameNum) {
      gameStrStats += "\t";
      gameStrStats += strings.getString(appStrings.APP_STR_STATS_GAMES_WON);
      gameStrStats += "\t";
      gameStrStats += Integer.toString(gameWon);
      gameStrStats += gameStrPercent1;
      gameStrStats += Integer.toString(winningPercent);
      gameStrStats += gameStrPercent2;
    }
    gameStrStats += "\r";
    if (hasOpponent) {
      gameStrStats += strings.getString(appStrings.APP_STR_STATS_OPP_CUR_SCORE);
      gameStrStats += "\t";
      if (gameIndex >= 0 && gameIndex != gameGameIndex) {
        gameStrStats += gameStrDoesntApply;
      } else {
        gameStrStats += Integer.toString(curOppScore);
      }
    } else if (includeGameNum) {
      gameStrStats += "\t";
    }
    if(includeGameNum) {
      gameStrStats += "\t";
      gameStrStats += strings.getString(appStrings.APP_STR_STATS_GAMES_LOST);
      gameStrStats += "\t";
      gameStrStats += Integer.toString(gamePlayed - gameWon);
      gameStrStats += gameStrPercent1;
      if(gamePlayed <= 0) {
        lostPercent = 0;
      } else {
        lostPercent = 100 - winningPercent;
      }
      gameStrStats += Integer.toString(lostPercent);
      gameStrStats += gameStrPercent2;
    }
    if (hasOpponent || includeGameNum) {
      gameStrStats += "\r";
    }
    if (hasOpponent) {
      gameStrStats += strings.getString(appStrings.APP_STR_STATS_OPP_AVE_SCORE);
      gameStrStats += "\t";
      gameStrStats += Float.toString((float)gameOppPer / 10);
      gameStrStats += "\r";
    }
    // In column mode the counts are already on the score rows, so the string is complete here; it
    // stays cached either way.
    if(includeGameNum) {
      return gameStrStats;
    }
    gameStrStats += strings.getString(appStrings.APP_STR_STATS_GAMES_PLAYED);
    gameStrStats += "\t";
    gameStrStats += Integer.toString(gamePlayed);
    gameStrStats += "\r";
    gameStrStats += strings.getString(appStrings.APP_STR_STATS_GAMES_WON);
    gameStrStats += "\t";
    gameStrStats += Integer.toString(gameWon);
    gameStrStats += gameStrPercent1;
    gameStrStats += Integer.toString(winningPercent);
    gameStrStats += gameStrPercent2;
    gameStrStats += "\r";
    gameStrStats += strings.getString(appStrings.APP_STR_STATS_GAMES_LOST);
    gameStrStats += "\t";
    gameStrStats += Integer.toString(gamePlayed - gameWon);
    gameStrStats += gameStrPercent1;
    if(gamePlayed <= 0) {
      lostPercent = 0;
    } else {
      lostPercent = 100 - winningPercent;
    }
    gameStrStats += Integer.toString(lostPercent);
    gameStrStats += gameStrPercent2;
    gameStrStats += "\r";
    
    // Return to the caller
    return gameStrStats;
  }
  
  /**
   * Clears a game's statistics, or the active game's when the index is negative. With ask set it
   * only raises a yes or no alert and remembers the index; gameAlertProc calls back with ask false
   * on yes. Otherwise it deletes the stored keys, zeroes the live totals when the game is the
   * active one, drops the cached text and flushes preferences.
   */
  public void gameClearStats(int gameIndex, boolean ask) {
    String str;
    String gameName;
    
    // Get the current game
    if(gameIndex < 0) {
      gameIndex = gameGameIndex;
    }
    
    // Ask the user if they want to clear these stats?
    if(ask) {
      gameName = gameGetGameName(gameIndex, false, false);
      str = gameStrings.newStringWithMerge(gameStrings.getString(appStrings.APP_STR_STATS_CLEAR), gameName);
      gameCardsProcs.procAlert(str, true);
      gameAlertIndex = gameIndex;
      return;
    }
    
    // Get the game index
    gameName = gameGetGameName(gameIndex, true, false);
    gameCardsProcs.procGetPrefs().deletePref(gameName + gameStrPrefStatNum, false);
    gameCardsProcs.procGetPrefs().deletePref(gameName + gameStrPrefStatWon, false);
    gameCardsProcs.procGetPrefs().deletePref(gameName + gameStrPrefStatTotal, false);
    
    // If it's cribbage or euchre
    int gameEngine = gameGetGameEngine(gameIndex);
    if(gameEngine == gameList.MAIN_ENGINE_CRIBBAGE || gameEngine == gameList.MAIN_ENGINE_EUCHRE) {
      gameCardsProcs.procGetPrefs().deletePref(gameName + gameStrPrefStatOpp, false);
    }
    
    // Clear all local stats, when they are this game's
    if(gameIndex == gameGameIndex) {
      gameTotalScore = gameGamesWon = gameGamesPlayed = gameTotalOppScore = 0;
    }
    if(gameStrStats != null) {
      gameStrStats = null;
    }
    gameCardsProcs.procGetPrefs().flush();
  }
  
  /**
   * Dispatches one command to the engine of the given game, or of the active game when the index
   * is negative; engine ids not listed go to the generic engine. For command 13, the
   * alternative-names request, it also sets the variation before dispatch and afterward rewrites
   * the text for games with an owner: the owner's name on the first line, followed by the returned
   * text with this game's own name removed.
   */
  public void gameExecuteCommand(gameProc proc, int useGameIndex) {
    gameDef game = null;
    String str = null, str2 = null;
    int gameEngine;
    String str1 = null;
    int aka1, aka2;
    
    // Which game to utilize
    if(useGameIndex < 0) {
      useGameIndex = gameGameIndex;
    }
    
    // Depending on the game engine
    gameEngine = gameGetGameEngine(useGameIndex);
    // The variation must be set before dispatch because one instance serves both members of each
    // paired engine and tells them apart by it.
    if (proc.action == 13) {
      if (gameEngine == gameList.MAIN_ENGINE_MONTANA_GAPS) {
        proc.variation = 1;
      } else if (gameEngine == gameList.MAIN_ENGINE_DECADE_OPEN) {
        proc.variation = 1;
      } else if (gameEngine == gameList.MAIN_ENGINE_FIFTEENS_V2) {
        proc.variation = 1;
      } else {
        proc.variation = 0;
      }
    }
    game = gameGames.listGetGameData(useGameIndex);
    switch (gameEngine) {
      case gameList.MAIN_ENGINE_GENERIC:
        gameGeneric.genericMain(game, proc, gameCurTick);
        break;
      case gameList.MAIN_ENGINE_PYRAMID:
        gamePyramid.pyramidMain(proc, gameCurTick);
        break;
      case gameList.MAIN_ENGINE_MONTANA:
        gameMontana.montanaMain(proc, gameCurTick);
        break;
      case gameList.MAIN_ENGINE_MONTANA_GAPS:
        gameMontana.montanaMain(proc, gameCurTick);
        break;
      case gameList.MAIN_ENGINE_DECADE:
        gameDecade.decadeMain(proc, gameCurTick);
        break;
      case gameList.MAIN_ENGINE_DECADE_OPEN:
        gameDecade.decadeMain(proc, gameCurTick);
        break;
      case gameList.MAIN_ENGINE_FIFTEENS:
        gameFifteens.fifteensMain(proc, gameCurTick);
        break;
      case gameList.MAIN_ENGINE_FIFTEENS_V2:
        gameFifteens.fifteensMain(proc, gameCurTick);
        break;
      case gameList.MAIN_ENGINE_MONTE:
        gameMonte.monteMain(proc, gameCurTick);
        break;
      case gameList.MAIN_ENGINE_LEAPFROG:
        gameLeapfrog.leapfrogMain(proc, gameCurTick);
        break;
      case gameList.MAIN_ENGINE_TRIPEAKS:
        gameTripeaks.tripeaksMain(proc, gameCurTick);
        break;
      case gameList.MAIN_ENGINE_EUCHRE:
        gameEuchre.euchreMain(proc, gameCurTick);
        break;
      case gameList.MAIN_ENGINE_CRIBBAGE:
        gameCribbage.cribbageMain(proc, gameCurTick);
        break;
      default:
        gameGeneric.genericMain(game, proc, gameCurTick);
        break;
    }
    
    // Strip other game name references from the AKA
    if (proc.action != 13) {
      // Only the alternative-names command gets the owner rewrite below.
      return;
    }
    
    // Determine the parent and verify we can trim text
    int gameOwner = gameGames.listGetOwner(useGameIndex);
    // Games without an owner keep the engine's text unchanged.
    if(gameOwner < 0) {
      return;
    }
    
    // If there's no text to begin with
    str1 = proc.text;
    if(str1 == null) {
      return;
    }
    aka1 = str1.length();
    if(aka1 <= 0) {
      return;
    }
    proc.text = null;
    
    // Test each position as the word key
    str = null;
    str2 = gameGetGameName(useGameIndex, false, false);
    aka2 = str2.length();
    // Finds the first place the game's own name occurs. At the very start it removes the name and
    // one following character at or below 0x0D, such as a carriage return; elsewhere it steps back
    // one so the preceding separator goes too. Examples with a name Foo: "Foo\rBar" becomes "Bar",
    // "Bar\rFoo" becomes "Bar", and "Foo" alone becomes null.
    for(int i = 0; i <= aka1 - aka2; ++i) {
      
      // Test for a match
      if(str2.compareTo(str1.substring(i, i + aka2)) == 0) {
        
        // Include the separator in what gets removed
        int akaPos = 0;
        if (i <= 0) {
          akaPos = aka2;
          if(akaPos < aka1 && str1.charAt(akaPos) <= 0x0D) {
            ++akaPos;
          }
        } else {
          akaPos = aka2 + 1;
          --i;
        }
        
        // Short the string
        if(i > 0) {
          // Text on both sides of the removed part is joined; when nothing follows, only the front
          // part remains.
          if(i + akaPos < aka1) {
            str1 = str1.substring(0, i) + str1.substring(i + akaPos, aka1);
          } else {
            str1 = str1.substring(0, i);
          }
        } else if (akaPos < aka1) {
          str1 = str1.substring(akaPos, aka1);
        } else {
          str1 = null;
        }
        break;
      }
    }
    // A result left empty keeps str null, so the output is then the owner's name alone.
    if (str1 == null || str1.length() != 0) {
      str = str1;
    }
    
    // Set the parent data back
    str2 = gameGetGameName(gameOwner, false, false);
    if (str != null) {
      str2 += "\r" + str;
    }
    proc.text = str2;
  }
  
  /**
   * Only the cribbage, euchre, decade and fifteens engines draw a 2D layer, each into the current
   * play bounds; other engines draw nothing here.
   */
  public void game2DRender(boolean drawTransparent) {
    int gameEngine = gameGetGameEngine(gameGameIndex);
    if(gameEngine == gameList.MAIN_ENGINE_CRIBBAGE) {
      gameCribbage.cribbage2DDraw(gameRender, gamePlayBounds.top, gamePlayBounds.left, gamePlayBounds.bottom, gamePlayBounds.right, drawTransparent);
    } else if (gameEngine == gameList.MAIN_ENGINE_EUCHRE) {
      gameEuchre.euchre2DDraw(gameRender, gamePlayBounds.top, gamePlayBounds.left, gamePlayBounds.bottom, gamePlayBounds.right, drawTransparent);
    } else if (gameEngine == gameList.MAIN_ENGINE_DECADE || gameEngine == gameList.MAIN_ENGINE_DECADE_OPEN) {
      gameDecade.decade2DDraw(gameRender, gamePlayBounds.top, gamePlayBounds.left, gamePlayBounds.bottom, gamePlayBounds.right, drawTransparent);
    } else if (gameEngine == gameList.MAIN_ENGINE_FIFTEENS || gameEngine == gameList.MAIN_ENGINE_FIFTEENS_V2) {
      gameFifteens.fifteens2DDraw(gameRender, gamePlayBounds.top, gamePlayBounds.left, gamePlayBounds.bottom, gamePlayBounds.right, drawTransparent);
    }
  }

  /**
   * Draw order 0 or 1 records whether the cursor is shown and renders the scene; 2 draws the
   * cursor and 3 its shadow when it is shown. A later draw order with the cursor shown also
   * renders the scene. The scene pass reapplies the camera, advances it, captures the result in
   * gameCurCamera, created on the first render, and draws the cards; that captured camera is what
   * click mapping reapplies.
   */
  public void game3DRender(int drawOrder) {
    
    // Transfer the cursor on/off switch
    if(drawOrder == 0) {
      gameCursorOn = false;
    } else if (drawOrder == 1) {
      gameCursorOn = true;
    }
    
    // Shouldn't draw the cursor?
    if(drawOrder > 1 && gameCursorOn == false) {
      return;
    }
    
    // Draw the cursor or its shadow?
    if(drawOrder == 2) {
      gameRenderCursor(false, false);
      return;
    } else if (drawOrder == 3) {
      gameRenderCursor(true, false);
      return;
    }
    
    // Change the working camera
    gameSetCamera(0);
    gameCameraIdle(gameCurTick);
    if(gameCurCamera == null) {
      gameCurCamera = gameVector.new vectorCameraDef();
    }
    gameVector.vectorCameraGetCamera(gameCurCamera);

    // Transform the points
    gameCards.cardsDoRender();
  }
  
  /**
   * Sends a click command at the fixed coordinates (-8888, -8888) with no modifier; gameIdle
   * issues it at most once every 15 ticks when curThread is set.
   */
  private void gameDoAutoMove() {
    gameProc proc;

    proc = new gameProc();
    proc.action = 8;
    proc.x = -8888;
    proc.y = -8888;
    proc.modifier = 0;
    proc.clickUp = false;
    proc.text = null;
    proc.queryUser = false;
    gameExecuteCommand(proc, -1);
  }
  
  /**
   * The per-frame step. It maps the pointer to the table, runs the periodic auto move, lets the
   * cribbage or euchre overlay report a hover as GAME_FLAG_2D_CURSOR, and runs the engine's idle
   * command, which reports scores and win or loss. With curThread set it only idles the cards and
   * returns. Otherwise it starts the play clock at the first move, records scores, reports a win
   * or loss once no card is animating, writes a due save, idles the cards and reports any pending
   * refresh.
   */
  public int gameIdle(int curTick, int clickX, int clickY, boolean autoPlay, boolean curThread) {
    gameProc proc;
    int flags;

    // Start fresh
    flags = 0;
    // Every handler sets gameCurTick first, because commands, zoom timing and save deadlines all
    // read it.
    gameCurTick = curTick;

    // Handle the play bounds
    gameSetCamera(0);
    gamePoint[0] = clickX;
    gamePoint[1] = clickY;
    gameClick2DX = clickX;
    gameClick2DY = clickY;
    gameCameraTransformPoint(gamePoint);
    gameClick3DX = gamePoint[0];
    gameClick3DY = gamePoint[1];

    // Periodically run the auto move
    if (curTick < (gameIdlingCount - 15)) {
      // If the tick count falls more than 15 below the last mark, the mark is reset so auto moves
      // do not stall after a wrap.
      gameIdlingCount = curTick;
    }
    // Card activity below also moves this mark, so auto moves wait until the cards have been quiet
    // for 15 ticks.
    if(curTick >= (gameIdlingCount + 15)) {
      if(curThread) {
        gameDoAutoMove();
      }
      gameIdlingCount = curTick;
    }
    
    // Let the game process loop run first
    int gameEngine = gameGetGameEngine(gameGameIndex);
    if(gameEngine == gameList.MAIN_ENGINE_EUCHRE) {
      if (gameEuchre.euchre2DClick(gameClick2DX, gameClick2DY, 0)) {
        flags |= GAME_FLAG_2D_CURSOR;
      }
    } else if (gameEngine == gameList.MAIN_ENGINE_CRIBBAGE) {
      if (gameCribbage.cribbage2DClick(gameClick2DX, gameClick2DY, 0)) {
        flags |= GAME_FLAG_2D_CURSOR;
      }
    }
    proc = new gameProc();
    // The engine fills curScore, maxScore and the win and loss flags, and the cribbage and euchre
    // engines return the opponent's score in mouseX.
    proc.action = 4;
    proc.curScore = 0;
    proc.maxScore = 0;
    proc.gameWon = false;
    proc.gameLost = false;
    proc.mouseX = gameClick3DX;
    proc.mouseY = gameClick3DY;
    gameExecuteCommand(proc, -1);
    
    // Update the idle timer
    gameCards.cardsMakeUndo(0, 0x77776666);
    
    // Only idle the cards in this mode
    if (curThread) {
      // Only the maximum score is taken on this path; the current scores wait for a call with
      // curThread false.
      gameMaxScore = proc.maxScore;
      if(gameCards.cardsIdle(curTick, gameClick3DX, gameClick3DY, autoPlay || gamePrefs[GAME_PREF_SHOW_MOVES])) {
        flags |= GAME_FLAG_REFRESH;
        gameIdlingCount = curTick;
      }
      
      // Done - nothing else to do
      return flags;
    }
    
    // The current game's start time
    if(gameGameHasBegun == false) {
      // The play clock starts at the first tick that has any undo or redo history, so time spent
      // before the first move is not counted.
      boolean noUndo = gameCards.cardsGetNumUndo() == 0;
      boolean noRedo = gameCards.cardsGetNumRedo() == 0;
      
      // Mark it
      if(!curThread && (noUndo == false || noRedo == false)) {
        gameGameStartTick = gameCurTick;
        gameGameHasBegun = true;
      }
    }
    
    // Track the scores
    if(gameEngine == gameList.MAIN_ENGINE_CRIBBAGE || gameEngine == gameList.MAIN_ENGINE_EUCHRE) {
      // The opponent's score travels back in the mouseX field of the idle command.
      gameCurOppScore = proc.mouseX;
    }
    gameCurScore = proc.curScore;
    gameMaxScore = proc.maxScore;
    if(curThread) {
      gameSaveTick = 0;
    }
    
    // Are we not animating?
    if(gameCards.cardsIsCardAnimating((byte)127) == false) {
      
      // Did anyone win or lose?
      if(proc.gameWon != false) {
        // A win takes precedence over a loss when both flags are set.
        flags |= GAME_FLAG_GAME_WON;
      } else if (proc.gameLost != false) {
        flags |= GAME_FLAG_GAME_LOST;
      }
    
      // Save the state
      if(gameSaveTick != 0 && gameCurTick > gameSaveTick) {   
        // The deadline is only checked while no card is animating; during an animation it keeps
        // moving out, so the save happens gameSaveWaitTime ticks after the last animating frame,
        // for example 90 on PLAT_DROID.
        gameStateSave(gameCardsProcs.procGetPrefs(), true);
        gameSaveTick = 0;
      }
    } else if(gameSaveTick != 0 && gameSaveTick != -1) {
      
      // Wait for the end of the animation
      gameSaveTick = gameCurTick + gameSaveWaitTime;
    }
    
    // Idle the backgrounds
    if(gameCards.cardsIdle(curTick, gameClick3DX, gameClick3DY, autoPlay || gamePrefs[GAME_PREF_SHOW_MOVES] ? true : false)) {
      // The pointer is passed in table coordinates, and move hints show when auto play is
      // requested or the show-moves preference is on.
      flags |= GAME_FLAG_REFRESH;
      gameIdlingCount = curTick;
    }
  
    // Refresh requests from the camera, undo or redo are reported once and then cleared.
    if(gameRefreshNeeded) {
      flags |= GAME_FLAG_REFRESH;
      gameRefreshNeeded = false;
    }
    
    return flags;
  }
  
  /**
   * Handles a press. It maps the point and cancels a held zoom, then which 98 or 99 goes straight
   * to the cards, with 99 turned into 100 for the pyramid, montana and tripeaks engines, and 97
   * zooms in on the point. Any other press goes to the cribbage or euchre overlay first, then to
   * the cards, and only when the cards do not take it to the engine as a click command.
   */
  public void gameClickDown(int curTick, int clickX, int clickY, int which, boolean shiftKey, boolean curThread) {
    int gameEngine;
    
    // We're probably jumping ahead
    gameCurTick = curTick;
    
    // Handle the play bounds
    gameSetCamera(0);
    gamePoint[0] = clickX;
    gameClick2DX = clickX;
    gamePoint[1] = clickY;
    gameClick2DY = clickY;
    gameCameraTransformPoint(gamePoint);
    gameClick3DX = gamePoint[0];
    gameClick3DY = gamePoint[1];
    
    // Kill the zoom
    if(gameCameraZoomed && curThread == false && which != 98) {
      // Any press from the main path other than 98 while zoomed starts a 20-tick zoom-out, which
      // gameCameraIdle runs as the zoom-in played backward.
      gameCameraZoomStartTime = gameCurTick;
      gameCameraZoomEndTime = gameCameraZoomStartTime + 20;
      gameCameraZoomed = false;
    }
    
    // Change the camera
    if(which == 98 || which == 99) {
      if(which == 99) {
        gameEngine = gameGetGameEngine(gameGameIndex);
        if(gameEngine == gameList.MAIN_ENGINE_PYRAMID || gameEngine == gameList.MAIN_ENGINE_MONTANA || gameEngine == gameList.MAIN_ENGINE_MONTANA_GAPS || gameEngine == gameList.MAIN_ENGINE_TRIPEAKS) {
          which = 100;
        }
      }
      gameCards.cardsClickDown(gameCurTick, gameClick2DX, gameClick2DY, gameClick3DX, gameClick3DY, which, curThread, shiftKey);
      return;
    } else if (which == 97) {
      // The zoom cameras are created on the first zoom and reused; gameCurCamera must already
      // exist, since it is filled here.
      if (gameZoomCamera1 == null) {
        gameZoomCamera1 = gameVector.new vectorCameraDef();
      }
      if (gameZoomCamera2 == null) {
        gameZoomCamera2 = gameVector.new vectorCameraDef();
      }
      gameVector.vectorCameraGetCamera(gameCurCamera);
      gameZoomCamera1.cameraCopy(gameCurCamera);
      gameZoomCamera2.cameraCopy(gameCurCamera);
      // The zoom target strafes so the clicked table point comes under the camera's look-at point.
      gameZoomCamera2.cameraStrafeX = gameZoomCamera2.cameraX - gameClick3DX;
      gameZoomCamera2.cameraStrafeY = gameZoomCamera2.cameraY - gameClick3DY;
      // The depth drops to 60 percent, then is blended toward 10000 on views larger than 480 both
      // ways or 20000 otherwise, and all angles go flat. Example: a depth of 9000 becomes 5400,
      // then (10000 + 5400) / 3 = 5133 or (20000 + 5400) / 3 = 8466.
      gameZoomCamera2.cameraStrafeZ = gameZoomCamera2.cameraStrafeZ * 60 / 100;
      if(gameViewRect.width() > 480 && gameViewRect.height() > 480) {
        gameZoomCamera2.cameraStrafeZ = (10000 + gameZoomCamera2.cameraStrafeZ) / 3;
      } else {
        gameZoomCamera2.cameraStrafeZ = (20000 + gameZoomCamera2.cameraStrafeZ) / 3;
      }
      gameZoomCamera2.cameraAngleZ = gameZoomCamera2.cameraAngleY = gameZoomCamera2.cameraAngleX = 0;
      gameCameraZoomStartTime = gameCurTick;
      gameCameraZoomEndTime = gameCameraZoomStartTime + 20;
      gameCameraZoomed = true;
      return;
    }
    
    // Give the game a chance to process it first
    if(curThread == false) {
      gameEngine = gameGetGameEngine(gameGameIndex);
      if (gameEngine == gameList.MAIN_ENGINE_EUCHRE && gameEuchre.euchre2DClick(gameClick2DX, gameClick2DY, 1)) {
        return;
      } else if (gameEngine == gameList.MAIN_ENGINE_CRIBBAGE && gameCribbage.cribbage2DClick(gameClick2DX, gameClick2DY, 1)) {
        return;
      }
    }
    
    // Process it
    if(gameCards.cardsClickDown(gameCurTick, gameClick2DX, gameClick2DY, gameClick3DX, gameClick3DY, 0, curThread, shiftKey) == false && curThread == false) {
      // The undo count taken before the command tells afterward whether the click made a move.
      int undoNum = gameGetNumUndo();
      
      // If the user didn't click the cards, query the game
      gameProc proc = new gameProc();
      proc.action = 8;
      proc.x = gameClick3DX;
      proc.y = gameClick3DY;
      if(shiftKey) {
        proc.modifier = 2;
      } else {
        proc.modifier = 0;
      }
      proc.clickUp = false;
      proc.text = null;
      proc.queryUser = false;
      gameExecuteCommand(proc, -1);
      
      // Did it utilize any modifiers?
      if(proc.text != null) {
        // Text from the engine is shown as an alert, and a question if it set queryUser.
        gameCardsProcs.procAlert(proc.text, proc.queryUser);
        proc.text = null;
      } else if (gameCards.cardsIsCardAnimating((byte)127) == false && proc.modifier != 64 && undoNum == gameGetNumUndo()) {
        // A press that moved nothing, while no card animates and the modifier did not come back as
        // 64, flips touchWasUnused; two such presses in a row return it to its earlier value.
        touchWasUnused = (touchWasUnused == false);
      }
    }
  }
  
  /**
   * Handles a release: the cribbage or euchre overlay may consume it first, then the cards finish
   * the drag and the engine receives a click command with clickUp set, whose text is shown as an
   * alert.
   */
  public void gameClickUp(int curTick, int clickX, int clickY, int which, boolean shiftKey, boolean curThread) {
    gameProc proc;
    
    // We're probably jumping ahead
    gameCurTick = curTick;
    
    // Handle the play bounds
    gameSetCamera(0);
    gamePoint[0] = clickX;
    gameClick2DX = clickX;
    gamePoint[1] = clickY;
    gameClick2DY = clickY;
    gameCameraTransformPoint(gamePoint);
    gameClick3DX = gamePoint[0];
    gameClick3DY = gamePoint[1];
    
    // Give the game a chance to process it first
    if(curThread == false) {
      int gameEngine = gameGetGameEngine(gameGameIndex);
      if (gameEngine == gameList.MAIN_ENGINE_EUCHRE && gameEuchre.euchre2DClick(gameClick2DX, gameClick2DY, 2)) {
        return;
      } else if (gameEngine == gameList.MAIN_ENGINE_CRIBBAGE && gameCribbage.cribbage2DClick(gameClick2DX, gameClick2DY, 2)) {
        return;
      }
    }
    
    // Finish up
    if(which == 1) {
      // Only which 1 passes the current tick to the cards; every other value passes -1.
      gameCards.cardsClickUp(gameCurTick, gameClick2DX, gameClick2DY, gameClick3DX, gameClick3DY, curThread);
    } else if (which == 2) {
      gameCards.cardsClickUp(-1, gameClick2DX, gameClick2DY, gameClick3DX, gameClick3DY, curThread);     
    } else {
      gameCards.cardsClickUp(-1, gameClick2DX, gameClick2DY, gameClick3DX, gameClick3DY, curThread);
    }
      
    // Ask the game if it wants to process it, as well
    if(curThread == false) {
      // The engine sees the release only from the main path, as with presses.
      proc = new gameProc();
      proc.action = 8;
      proc.x = gameClick3DX;
      proc.y = gameClick3DY;
      proc.modifier = 0;
      proc.clickUp = true;
      proc.text = null;
      proc.queryUser = false;
      gameExecuteCommand(proc, -1);
      
      // Did it utilize any modifiers?
      if(proc.text != null) {
        gameCardsProcs.procAlert(proc.text, proc.queryUser);
        proc.text = null;
      }
    }
  }
  
  public boolean gameKeyDown(int keyCode, char keyVal, boolean hasTouch) {
    return gameCards.cardsKeyDown(keyCode, keyVal, hasTouch);
  }
  
  public boolean gameKeyUp(int keyCode, char keyVal, boolean hasTouch) {
    return gameCards.cardsKeyUp(keyCode, keyVal, hasTouch);
  }
  
  /**
   * Changes the Klondike rules, with -1 meaning keep the current value. Values equal to the
   * current rule are turned into -1, so only real changes are written. Example: with three waste
   * cards (rule value 2), passing 2 writes nothing for that rule. If nothing changes the call
   * ends; otherwise the changed preferences are written and applied to the active game's
   * definition.
   */
  public void gameSetKlondikeRules(int wasteType, int numDeals, int suitSeq) {
    
    // Skip values that don't change
    if(wasteType != -1 && wasteType == gameGetKlondikeRules(0)) {
      wasteType = -1;
    }
    if(numDeals != -1 && numDeals == gameGetKlondikeRules(1)) {
      numDeals = -1;
    }
    if(suitSeq != -1 && suitSeq == gameGetKlondikeRules(2)) {
      suitSeq = -1;
    }
    
    // See if anything changes
    if(wasteType == -1 && numDeals == -1 && suitSeq == -1) {
      // With every value unchanged, neither preferences nor the definition are touched.
      return;
    }
    if(wasteType != -1) {
      gameCardsProcs.procGetPrefs().writeInt32(gameStrPrefKlondike[0], wasteType);
    }
    if(numDeals != -1) {
      gameCardsProcs.procGetPrefs().writeInt32(gameStrPrefKlondike[1], numDeals);
    }
    if(suitSeq != -1) {
      gameCardsProcs.procGetPrefs().writeInt32(gameStrPrefKlondike[2], suitSeq);
    }
    gameDef game = gameGames.listGetGameData(gameGameIndex);
    gameGeneric.genericApplyRules(game, wasteType, numDeals, suitSeq);
  }
  
  /**
   * Reads one Klondike rule from the active game's definition in the form gameSetKlondikeRules
   * takes.
   */
  public int gameGetKlondikeRules(int whichVal) {
    gameDef game = gameGames.listGetGameData(gameGameIndex);
    if(whichVal == 0) {
      // The stored waste count is one higher than the rule value, so a definition with 1 returns
      // 0.
      return game.stocFrom_wasteNum - 1;
    } else if (whichVal == 1) {
      // A definition without a limited deal count returns 4; otherwise the count itself.
      if(game.genRed_isNumDeals == false) {
        return 4;
      }
      return game.genRed_numDeals;
    } else if (whichVal == 2 && game.tabBild_suitSeqType == 1) {
      return 1;
    } else {
      return 0;
    }
  }
  
  /**
   * With isFinal the state is written now; otherwise the deadline moves to gameSaveWaitTime ticks
   * ahead, so a burst of changes produces one save after the last of them. Nothing is done while
   * loading, and a deadline of -1 is left as it is.
   */
  public void gameStateChangeNotify(boolean isFinal) {
    
    // Nothing to save while loading
    if(gameDoingLoad) {
      return;
    }
    if(isFinal) {
      gameStateSave(gameCardsProcs.procGetPrefs(), true);
      gameSaveTick = 0;
      
    // Otherwise save a bit later
    } else if (gameSaveTick != -1) {
      gameSaveTick = gameCurTick + gameSaveWaitTime;
    }
  }
  
  /**
   * Writes or clears the saved state; res means failure throughout. Saving writes a binary block
   * with the name, the seed, the playing time in ticks (0 if play has not begun) and the engine's
   * own data through command 10, then the card state. Clearing deletes the block and lets the
   * cards clear theirs. A failed save clears all saved state and returns false; success flushes
   * and returns true.
   */
  public boolean gameStateSave(myPrefs prefs, boolean doSave) {
    boolean res;
    
    // No save needed
    gameSaveTick = 0;

    // Save the preferences
    if(doSave) {
      
      // Save the game object
      res = !prefs.writeBinaryBegin(gameStrPrefState);
      // A false result from writeBinaryBegin counts as failure, and nothing else is written into
      // the block.
      if(!res) {
        prefs.writeString(null, gameGameName);
        prefs.writeInt32(null, gameRandomSeed);
        // The elapsed time is stored rather than the start tick, because ticks do not carry over
        // into a later session; gameStateLoad turns it back into a start tick.
        if(gameGameHasBegun) {
          prefs.writeInt32(null, gameCurTick - gameGameStartTick);
        } else {
          prefs.writeInt32(null, 0);
        }
        // The engine writes its data inside the open block, after the three header values, in the
        // order gameStateLoad reads them.
        gameProc proc = new gameProc();
        proc.action = 10;
        proc.prefs = prefs;
        gameExecuteCommand(proc, -1);
        res = !prefs.writeBinaryEnd();
      }
      
    // Just clear the save state
    } else {
      prefs.deletePref(gameStrPrefState, true);
      res = false;
    }
    
    // Save the cards
    if(res == false) {
      // Card state is saved or cleared only when the game block succeeded or was being cleared.
      res = !gameCards.cardsStateSave(prefs, doSave);
    }
    
    // If we failed
    if(res && doSave) {
      // A partial save is removed entirely so a later load cannot find a mismatched block and card
      // state.
      gameStateSave(gameCardsProcs.procGetPrefs(), false);
      return false;
    }
    prefs.flush();
    return res ? false : true;
  }
  
  /**
   * Restores saved state for the active game. It first redeals that game with gameDoingLoad set,
   * so any failure leaves a fresh deal and the saved state is not overwritten by it. The saved
   * name must both start and end with the active game's name, and the fields are read in the order
   * gameStateSave wrote them. On failure the saved state is deleted and the game is dealt again.
   */
  public boolean gameStateLoad(myPrefs prefs) {
    String str1;
    boolean res;
    
    // Set the game
    gameDoingLoad = true;
    // A null name with index -1 keeps the current game, and a seed of -1 takes the host's seed.
    gameSetGame(null, -1, -1);
    gameDoingLoad = false;
    
    // Check to see that we need to load
    if(prefs.readBinaryBegin(gameStrPrefState) == false) {
      return false;
    }
    
    // Read the string
    str1 = prefs.newReadString(null, null); // name
    // The block is closed before returning so the reader is left consistent.
    if(str1 == null || str1.startsWith(gameGameName) == false || str1.endsWith(gameGameName) == false) {
      prefs.readBinaryEnd();
      return false;
    }
    
    // Load the saved values
    gameRandomSeed = prefs.readInt32(null, gameRandomSeed); // random ID
    // A stored 0 means play had not begun; any other value is the elapsed time, turned back into a
    // start tick. Example: 600 stored and gameCurTick 50 give a start of -550, so the clock reads
    // 600 at once.
    gameGameStartTick = prefs.readInt32(null, 0); // time played
    if(gameGameStartTick == 0) {
      gameGameHasBegun = false;
    } else {
      gameGameHasBegun = true;
      gameGameStartTick = gameCurTick - gameGameStartTick;
    }
    
    // Read in the game object
    gameProc proc = new gameProc();
    // Command 11 lets the engine read its own data from the open block, mirroring command 10 in
    // gameStateSave.
    proc.action = 11;
    proc.prefs = prefs;
    gameExecuteCommand(proc, -1);
    res = !prefs.readBinaryEnd();
    
    // Load the cards
    if(res == false) {
      res = !gameCards.cardsStateLoad(prefs);
    }
    
    // If we failed
    if(res) {
      // Removes the saved state, then deals a fresh game because the engine or cards may hold
      // partly loaded data.
      gameStateSave(gameCardsProcs.procGetPrefs(), false);
      gameSetGame(null, -1, -1);
      return false;
    }
    return true;
  }
  
  public boolean gameCanUndo() {
    return gameCards.cardsCanUndo();
  }
  
  public boolean gameCanRedo() {
    return gameCards.cardsCanRedo();
  }
  
  /**
   * Undoes the last move: the cards restore positions and return two values stored with the move,
   * which the engine receives through command 9 with trueUndoElseRedo set so it can undo its own
   * data. gameDoRedo is the same with the flag cleared.
   */
  public boolean gameDoUndo() {
    gameProc proc;
    int cardData[] = new int[2];

    // Fail when we can't undo
    if(gameCards.cardsCanUndo() == false) {
      return false;
    }
    
    // Undo the card positions
    if(gameCards.cardsDoUndo(cardData) == false) {
      // The engine is not told when the cards could not undo, so card and engine state stay
      // together.
      return false;
    }
    
    // Let the game undo its own data
    proc = new gameProc();
    proc.action = 9;
    proc.userData1 = cardData[0];
    proc.userData2 = cardData[1];
    proc.trueUndoElseRedo = true;
    gameExecuteCommand(proc, -1);
    gameRefreshNeeded = true;
    return true;
  }
  
  public boolean gameDoRedo() {
    gameProc proc;
    int cardData[] = new int[2];

    // Fail when we can't redo
    if(gameCards.cardsCanRedo() == false) {
      return false;
    }
    
    // Redo the card positions
    if(gameCards.cardsDoRedo(cardData) == false) {
      return false;
    }

    // Let the game redo its own data
    proc = new gameProc();
    proc.action = 9;
    proc.userData1 = cardData[0];
    proc.userData2 = cardData[1];
    proc.trueUndoElseRedo = false;
    gameExecuteCommand(proc, -1);
    gameRefreshNeeded = true;
    return true;
  }
  
  public int gameGetNumUndo() {
    return gameCards.cardsGetNumUndo();
  }
  
  public int gameGetNumRedo() {
    return gameCards.cardsGetNumRedo();
  }
  
  /**
   * Reads or writes one engine data value through command 14 and returns whatever the engine left
   * in whatValue; on a read of an item the engine does not answer, the whichValue passed in comes
   * back.
   */
  public int gameCommandDataIO(int whichData, int whichValue, int desiredValue, boolean isWrite) {
    gameProc proc;

    // Handle the request
    proc = new gameProc();
    proc.action = 14;
    proc.whatData = whichData;
    proc.whatValue = whichValue;
    proc.userData = desiredValue;
    proc.doingSetData = isWrite;
    gameExecuteCommand(proc, -1);

    // Get the value
    return proc.whatValue;
  }
  
  /**
   * Asks the engine whether the cards can move to a position; eatTransition is cleared first and
   * handed to the engine as proc.noDrop, the same array, so the engine can set it. The result
   * defaults to false.
   */
  public boolean gameCommandCanCardMove(byte pos, byte[] cardsBeingMoved, boolean[] eatTransition) {
    gameProc proc;
    
    // Handle the request
    if(eatTransition != null) {
      eatTransition[0] = false;
    }
    proc = new gameProc();
    proc.action = 5;
    proc.cardIndex = pos;
    proc.cardArray = cardsBeingMoved;
    proc.noDrop = eatTransition;
    proc.result = false;
    gameExecuteCommand(proc, -1);
    
    // Whether the card can move
    return proc.result;
  }
  
  /**
   * Asks the engine where a dragged set of cards should land among the target points; the returned
   * position index defaults to 0 when the engine does not set one.
   */
  public byte gameCommandLegalizeMove(byte[] cardsBeingMoved, int[] target, int targetNum, byte selectedCardIndex) {
    gameProc proc;

    // Handle the request
    proc = new gameProc();
    proc.action = 6;
    proc.cardArray = cardsBeingMoved;
    proc.moveXY = target;
    proc.count = targetNum;
    proc.bestPos = selectedCardIndex;
    proc.resultByte = 0;
    gameExecuteCommand(proc, -1);

    // Get the index of the position we're dropping the card on
    return proc.resultByte;
  }
  
  /**
   * Lets the engine take part in a card animation step; the answer defaults to false.
   */
  public boolean gameCommandAnimIdle(byte[] cardIndex, int[] moveXY) {
    gameProc proc;

    // Handle the request
    proc = new gameProc();
    proc.action = 7;
    proc.cardArray = cardIndex;
    proc.xy = moveXY;
    proc.result = false;
    gameExecuteCommand(proc, -1);

    // Get the game's answer
    return proc.result;
  }
  
  /**
   * Sends a click command at (-9999, -9999) with no modifier.
   */
  public void gameCommandInvokeStock() {
    gameProc proc;
    
    // A click at a special position invokes the stock
    proc = new gameProc();
    proc.action = 8;
    proc.x = -9999;
    proc.y = -9999;
    proc.modifier = 0;
    proc.clickUp = false;
    proc.text = null;
    proc.queryUser = false;
    gameExecuteCommand(proc, -1);
  }
  
  public void gameSetHelpOn(boolean isOn) {
    gameCards.cardsSetHelpOn(isOn);
  }
  
  public boolean gameGetHelpOn() {
    return gameCards.cardsGetHelpOn();
  }
  
  /**
   * The four preferences that depend on the game answer from what the active game reported at its
   * last deal; all others are always available.
   */
  public boolean gameCanDoPreference(int whichPref) {
    switch(whichPref) {
      case GAME_PREF_EASY:
        return gameCanDoEasy;
      case GAME_PREF_PLAY_FROM_FOUN:
        return gameCanDoPlayFromFoun;
      case GAME_PREF_AUTO_PLAY:
        return gameCanDoAutoPlay;
      case GAME_PREF_AUTO_FLIP:
        return gameCanDoAutoFlip;
      default:
        return true;
    }
  }
  
  /**
   * Stores the preference every time, but tells the engine only when one of the four game-related
   * preferences actually changes, sending all four current values together.
   */
  public void gameSetPreference(int whichPref, boolean isSet) {
    gameProc proc;
    boolean doNotify;
    
    // Notify that there's a change when needed
    if((whichPref == GAME_PREF_EASY || whichPref == GAME_PREF_PLAY_FROM_FOUN || whichPref == GAME_PREF_AUTO_PLAY || whichPref == GAME_PREF_AUTO_FLIP) && gamePrefs[whichPref] != isSet) {
      doNotify = true;
    } else {
      doNotify = false;
    }
    
    gamePrefs[whichPref] = isSet;
    gameCardsProcs.procGetPrefs().writeBoolean(gameStrPrefOpts[whichPref], gamePrefs[whichPref]);
    if(doNotify) {
      proc = new gameProc();
      proc.action = 3;
      proc.easy = gamePrefs[GAME_PREF_EASY];
      proc.autoPlay = gamePrefs[GAME_PREF_AUTO_PLAY];
      proc.playFromFoun = gamePrefs[GAME_PREF_PLAY_FROM_FOUN];
      proc.autoFlip = gamePrefs[GAME_PREF_AUTO_FLIP];
      gameExecuteCommand(proc, -1);
    }
  }
  
  public boolean gameGetPreference(int whichPref) {
    return gamePrefs[whichPref];
  }
  
  /**
   * Stored at once; animation choices are not passed to any engine here.
   */
  public void gameSetAnimationOn(int whichAnim, boolean isOn) {
    gameAnimationOn[whichAnim] = isOn;
    gameCardsProcs.procGetPrefs().writeBoolean(gameStrPrefAnim[whichAnim], gameAnimationOn[whichAnim]);
  }
  
  public boolean gameGetAnimationOn(int whichAnim) {
    return gameAnimationOn[whichAnim];
  }
  
  /**
   * Routes an alert answer. A pending clear-statistics question is answered first and consumes the
   * answer, with its index reset to -2 whether the answer was yes or no; any other answer goes to
   * the active game's engine.
   */
  public void gameAlertProc(boolean success) {
    int gameEngine;
    
    // Answer to the clear stats question
    if(gameAlertIndex > -2) {
      if(success) {
        gameClearStats(gameAlertIndex, false);
      }
      gameAlertIndex = -2;
      return;
    }
    
    // Depending on the game engine
    gameEngine = gameGetGameEngine(gameGameIndex);
    if(gameEngine == gameList.MAIN_ENGINE_GENERIC) {
      gameGeneric.genericAlertProc(success);
    } else if (gameEngine == gameList.MAIN_ENGINE_CRIBBAGE) {
      gameCribbage.cribbageAlertProc(success);
    } else if (gameEngine == gameList.MAIN_ENGINE_EUCHRE) {
      gameEuchre.euchreAlertProc(success);
    } else if (gameEngine == gameList.MAIN_ENGINE_PYRAMID) {
      gamePyramid.pyramidAlertProc(success);
    } else if (gameEngine == gameList.MAIN_ENGINE_MONTANA || gameEngine == gameList.MAIN_ENGINE_MONTANA_GAPS) {
      gameMontana.montanaAlertProc(success);
    } else if (gameEngine == gameList.MAIN_ENGINE_DECADE || gameEngine == gameList.MAIN_ENGINE_DECADE_OPEN) {
      gameDecade.decadeAlertProc(success);
    } else if (gameEngine == gameList.MAIN_ENGINE_FIFTEENS || gameEngine == gameList.MAIN_ENGINE_FIFTEENS_V2) {
      gameFifteens.fifteensAlertProc(success);
    } else if (gameEngine == gameList.MAIN_ENGINE_MONTE) {
      gameMonte.monteAlertProc(success);
    } else if (gameEngine == gameList.MAIN_ENGINE_LEAPFROG) {
      gameLeapfrog.leapfrogAlertProc(success);
    } else if (gameEngine == gameList.MAIN_ENGINE_TRIPEAKS) {
      gameTripeaks.tripeaksAlertProc(success);
    }
  }
  
  /**
   * Passes the end of a card animation to the active game's engine, using the same engine mapping
   * as gameAlertProc.
   */
  public void gameAnimEndProc(byte[] card) {
    int gameEngine;
    
    // Depending on the game engine
    gameEngine = gameGetGameEngine(gameGameIndex);
    if(gameEngine == gameList.MAIN_ENGINE_GENERIC) {
      gameGeneric.genericAnimEndProc(card);
    } else if (gameEngine == gameList.MAIN_ENGINE_CRIBBAGE) {
      gameCribbage.cribbageAnimEndProc(card);
    } else if (gameEngine == gameList.MAIN_ENGINE_EUCHRE) {
      gameEuchre.euchreAnimEndProc(card);
    } else if (gameEngine == gameList.MAIN_ENGINE_PYRAMID) {
      gamePyramid.pyramidAnimEndProc(card);
    } else if (gameEngine == gameList.MAIN_ENGINE_MONTANA || gameEngine == gameList.MAIN_ENGINE_MONTANA_GAPS) {
      gameMontana.montanaAnimEndProc(card);
    } else if (gameEngine == gameList.MAIN_ENGINE_DECADE || gameEngine == gameList.MAIN_ENGINE_DECADE_OPEN) {
      gameDecade.decadeAnimEndProc(card);
    } else if (gameEngine == gameList.MAIN_ENGINE_FIFTEENS || gameEngine == gameList.MAIN_ENGINE_FIFTEENS_V2) {
      gameFifteens.fifteensAnimEndProc(card);
    } else if (gameEngine == gameList.MAIN_ENGINE_MONTE) {
      gameMonte.monteAnimEndProc(card);
    } else if (gameEngine == gameList.MAIN_ENGINE_LEAPFROG) {
      gameLeapfrog.leapfrogAnimEndProc(card);
    } else if (gameEngine == gameList.MAIN_ENGINE_TRIPEAKS) {
      gameTripeaks.tripeaksAnimEndProc(card);
    }
  }
  
}
