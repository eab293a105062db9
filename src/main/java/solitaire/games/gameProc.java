/*
 * Bundles one request to a game handler and its results into a single mutable object, which the
 * handler methods in this package receive together with an int command. The action field picks the
 * request from the ACTION_ codes. The other public fields carry input, such as coordinates, mouse
 * position and option flags, and receive output, such as result, resultByte, scores and the win or
 * loss state. Nothing here clears fields between uses, so a reused object keeps values from
 * earlier calls.
 */
package solitaire.games;

import tools.platform.myPrefs;

@SuppressWarnings({"WeakerAccess", "unused"})
public class gameProc {
    public static final int DATA_IO_NONE = 0;
    public static final int DATA_IO_BUILD_DIR = 1;
    public static final int DATA_IO_MAX_SCORE = 2;
    public static final int DATA_IO_NUM = 3;


    // Action codes run 0 through 14 without gaps, and 0 is also the int default.
    public static final int ACTION_NONE = 0;
    public static final int ACTION_INIT_GAME = 1;
    public static final int ACTION_EXIT = 2;

    public static final int ACTION_PREFS = 3;

    public static final int ACTION_IDLE = 4;

    public static final int ACTION_CAN_CARD_MOVE = 5;
    public static final int ACTION_LEGALIZE_MOVE = 6;

    public static final int ACTION_ANIME_IDLE = 7;
    public static final int ACTION_CLICK = 8;
    public static final int ACTION_UNDO_REDO = 9;

    public static final int ACTION_SAVE = 10;
    public static final int ACTION_LOAD = 11;
    public static final int ACTION_SAVE_GAME_DEF = 12;
    public static final int ACTION_GET_AKA_NAMES = 13;

    public static final int ACTION_DATA_IO = 14;

    public myPrefs prefs;
    public int action;

    public int x;
    public int y;

    public int mouseX;
    public int mouseY;
    public byte modifier;
    public boolean queryUser;

    public boolean autoPlay;
    public boolean usesAutoPlay;

    public boolean autoFlip;
    public boolean usesAutoFlip;

    public boolean easy;
    public boolean usesEasy;

    public boolean playFromFoun;
    public boolean usesPlayFromFoun;


    public boolean result;
    public byte resultByte;
    public boolean canEditGame;

    public boolean clickUp;

    public int curScore;
    public int maxScore;

    public byte variation;

    public boolean trueUndoElseRedo;

    public boolean doingSetData;
    // The array fields and prefs start null, so whoever builds a request must assign them before a
    // handler reads them.
    public int[] xy;
    public int[] moveXY;
    public byte[] cardArray;
    public byte cardIndex;
    public byte bestPos;

    public boolean gameWon;
    public boolean gameLost;
    public boolean[] noDrop;
    public int count;
    public String text;
    public int whatData;
    public int whatValue;

    public int userData;
    public int userData1;
    public int userData2;

    // Sets action to ACTION_NONE, the same 0 the field would hold anyway, and leaves every other
    // field at its default.
    public gameProc() {
        action = ACTION_NONE;
    }
}
