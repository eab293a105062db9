/*
 * Holds the program-wide integer codes for the app being built, the platform, element states and
 * commands, plus a small record describing the running app. The codes are plain ints, so a command
 * is matched by comparing values. Each command group has its own high byte: 0x1xx license, 0x2xx
 * file, 0x3xx edit, 0x4xx options, 0x5xx sizes, 0x6xx view and 0x7xx games. An instance is filled
 * once through the constructor, and its fields stay public and writable afterwards.
 */
package solitaire.engine;

public class appDef {

    /**
     * App codes run 0 through 6 without gaps, so any of them can index an array of length 7.
     */
    public static final int APP_SOLITAIRE_FOREVER = 0;
    public static final int APP_KLONDIKE_FOREVER = 1;
    public static final int APP_CRIBBAGE_FOREVER = 2;
    public static final int APP_EUCHRE_FOREVER = 3;
    public static final int APP_PUZZLES_FOREVER = 4;
    public static final int APP_XOLITAIRE = 5;
    public static final int APP_XOLITAIRE_XTREME = 6;

    /**
     * Platform codes run 0 through 10 without gaps.
     */
    public static final int PLAT_JAVA = 0;
    public static final int PLAT_DROID = 1;
    public static final int PLAT_UNIX = 2;    //generic *nix

    public static final int PLAT_WIN = 3;
    public static final int PLAT_MAC = 4;
    public static final int PLAT_MAS = 5;
    public static final int PLAT_IOS = 6;

    public static final int PLAT_BLACK = 7;
    public static final int PLAT_WEBOS = 8;
    public static final int PLAT_SYMBIAN = 9;

    public static final int PLAT_UBUNTU = 10;

    /**
     * STATE_UNSUPPORTED is 4 rather than 3, so the nonzero states 1, 2 and 4 are each a single
     * distinct bit.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DISABLED = 2;
    public static final int STATE_UNSUPPORTED = 4;

    /**
     * Within each command group the low byte counts up from 1; for example CMD_FILE_QUIT 0x20A is
     * group 2, item 10.
     */
    public static final int CMD_SYS_LICENSE_GOOD = 0x101;
    public static final int CMD_SYS_LICENSE_BAD = 0x102;
    public static final int CMD_SYS_LICENSE_ERROR = 0x103;

    public static final int CMD_FILE_ABOUT = 0x201;
    public static final int CMD_FILE_NEW = 0x202;
    public static final int CMD_FILE_ABORT = 0x203;
    public static final int CMD_FILE_OPEN = 0x204;

    public static final int CMD_FILE_SAVE = 0x206;
    public static final int CMD_FILE_SAVE_AS = 0x207;
    /**
     * Declared after SAVE_AS, but its value 0x205 sits between OPEN 0x204 and SAVE 0x206. Only the
     * value matters when commands are compared, so a new file command must avoid every value from
     * 0x201 to 0x20A.
     */
    public static final int CMD_FILE_CLOSE = 0x205;

    public static final int CMD_FILE_SETUP = 0x208;
    public static final int CMD_FILE_PRINT = 0x209;
    public static final int CMD_FILE_QUIT = 0x20A;

    public static final int CMD_EDIT_UNDO = 0x301;
    public static final int CMD_EDIT_UNDO_ALL = 0x302;

    public static final int CMD_EDIT_REDO = 0x303;
    public static final int CMD_EDIT_REDO_ALL = 0x304;

    public static final int CMD_EDIT_COPY = 0x305;
    public static final int CMD_EDIT_CUT = 0x306;
    public static final int CMD_EDIT_PASTE = 0x307;
    public static final int CMD_EDIT_CLEAR = 0x308;

    public static final int CMD_EDIT_PREFS = 0x309;

    public static final int CMD_GAMES_LIST = 0x701;

    public static final int CMD_VIEW_FULL_SCREEN_MODE = 0x601;
    public static final int CMD_VIEW_CHOOSE_GAME = 0x602;
    public static final int CMD_VIEW_CARD_BACK = 0x603;
    public static final int CMD_VIEW_OPTIONS = 0x604;
    public static final int CMD_VIEW_FULL_SCREEN = 0x605;
    public static final int CMD_VIEW_HELP = 0x606;
    public static final int CMD_VIEW_HELP_TEXT = 0x607;
    public static final int CMD_VIEW_HELP_VIEW = 0x608;
    public static final int CMD_VIEW_HELP_INFO = 0x609;
    public static final int CMD_VIEW_REGISTER = 0x60A;

    /**
     * Option codes are split between this block and the one further down, which holds 0x401,
     * 0x405, 0x406 and 0x408. Together they use each value from 0x401 to 0x40E exactly once, so a
     * new option needs 0x40F or higher.
     */
    public static final int CMD_OPT_RELAX_RULES = 0x402;
    public static final int CMD_OPT_AUTO_PLAY = 0x403;
    public static final int CMD_OPT_PLAY_FROM_FOUN = 0x404;
    public static final int CMD_OPT_AUTO_FLIP = 0x407;
    public static final int CMD_OPT_FRAME_CARDS = 0x409;
    public static final int CMD_OPT_MUTE_AUDIO = 0x40A;

    public static final int CMD_OPT_ANIMATE_BACKGROUND = 0x40B;
    public static final int CMD_OPT_ANIMATE_CARD_BACK = 0x40C;
    public static final int CMD_OPT_ANIMATE_FOUNDATION = 0x40D;
    public static final int CMD_OPT_ANIMATE_FIRE_FLIES = 0x40E;

    /**
     * Size codes fill 0x501 to 0x50A, one value per layout.
     */
    public static final int CMD_SIZE_STANDARD_1 = 0x501;
    public static final int CMD_SIZE_STANDARD_2 = 0x502;
    public static final int CMD_SIZE_STANDARD_3 = 0x503;
    public static final int CMD_SIZE_STANDARD_4 = 0x504;
    public static final int CMD_SIZE_WIDE_1 = 0x505;
    public static final int CMD_SIZE_WIDE_2 = 0x506;
    public static final int CMD_SIZE_WIDE_3 = 0x507;
    public static final int CMD_SIZE_WIDE_4 = 0x508;
    public static final int CMD_SIZE_MOBILE_TALL = 0x509;
    public static final int CMD_SIZE_MOBILE_WIDE = 0x50A;

    public static final int CMD_OPT_TOUCH_UI = 0x401;
    public static final int CMD_OPT_SHOW_ALL_MOVES = 0x408;
    public static final int CMD_OPT_TWO_STEP = 0x406;
    public static final int CMD_OPT_FLIP_ANIMATION = 0x405;


    public String version;
    public int app;
    public int platform;
    public boolean touchUI;
    public boolean highRes;

    /**
     * Copies all five arguments as given. Nothing checks app or platform against the codes above,
     * and version may be null.
     */
    public appDef(String version, int app, int platform, boolean touchUI, boolean highRes) {
        this.version = version;
        this.app = app;
        this.platform = platform;
        this.touchUI = touchUI;
        this.highRes = highRes;
    }

}
