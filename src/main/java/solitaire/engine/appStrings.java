/*
 * Maps fixed integer IDs to display strings read from a text resource, loading each string the
 * first time it is asked for and caching it. The constructor sizes the cache from APP_STR_NUM and
 * opens the shared text reader on the given file. getString then turns an ID into a string by
 * asking that reader for the entry at the same index, and newStringWithMerge puts a caller value
 * into a template at its first '^'. The reader is held in a static field while the cache is per
 * instance, so building a second instance replaces the reader for every instance, and dispose on
 * any one of them releases it for all. getString must not be called after dispose, because the
 * cache array is null by then.
 */
package solitaire.engine;

import tools.common.text;
import tools.platform.myFile;

public class appStrings
{
    /**
     * Static, so one reader serves every instance; each constructor call overwrites it and dispose
     * sets it back to null.
     */
    private static text            theText;
    /**
     * The IDs form one unbroken run of consecutive offsets from zero, and each ID is also the
     * index getString passes to newTextOfLine, so the order of these constants must match the
     * order of entries in the text resource. Putting a new constant in the middle shifts every
     * later ID up by one, and every later lookup then reads its neighbour's entry. The trailing
     * numbers are running checkpoints of the resulting values.
     */
    public static final int        APP_STR_ICON_RESPONSE_UNDO              = 0; // 0
    public static final int        APP_STR_ICON_RESPONSE_REDO              = APP_STR_ICON_RESPONSE_UNDO + 1;
    public static final int        APP_STR_ICON_RESPONSE_PEEK              = APP_STR_ICON_RESPONSE_UNDO + 2;
    public static final int        APP_STR_ICON_RESPONSE_FAN               = APP_STR_ICON_RESPONSE_UNDO + 3;
    public static final int        APP_STR_ICON_RESPONSE_MAGNIFY           = APP_STR_ICON_RESPONSE_UNDO + 4;
    public static final int        APP_STR_ALERT_CLOSE                             = APP_STR_ICON_RESPONSE_UNDO + 5;
    public static final int        APP_STR_ALERT_YES                               = APP_STR_ICON_RESPONSE_UNDO + 6;
    public static final int        APP_STR_ALERT_NO                                = APP_STR_ICON_RESPONSE_UNDO + 7;
    /**
     * Same pattern continues: the offset added to APP_STR_ICON_RESPONSE_UNDO is the final value,
     * here 0 + 8 = 8.
     */
    public static final int        APP_STR_LICENSE_FAILED                  = APP_STR_ICON_RESPONSE_UNDO + 8; // 8
    public static final int        APP_STR_LICENSE_EXPIRED                 = APP_STR_ICON_RESPONSE_UNDO + 9;
    public static final int        APP_STR_LICENSE_KLONDIKE                = APP_STR_ICON_RESPONSE_UNDO + 10;
    public static final int        APP_STR_REG_TIME_OUT                    = APP_STR_ICON_RESPONSE_UNDO + 11; // 11
    public static final int        APP_STR_REG_PART_COMPLETED              = APP_STR_ICON_RESPONSE_UNDO + 12;
    public static final int        APP_STR_REG_ACCEPTED_CODE_1             = APP_STR_ICON_RESPONSE_UNDO + 13;
    public static final int        APP_STR_REG_ACCEPTED_CODE_2             = APP_STR_ICON_RESPONSE_UNDO + 14;
    public static final int        APP_STR_REG_ILLEGAL_CODE                = APP_STR_ICON_RESPONSE_UNDO + 15;
    public static final int        APP_STR_REG_INVALID_CODE_1              = APP_STR_ICON_RESPONSE_UNDO + 16;
    public static final int        APP_STR_REG_INVALID_CODE_2              = APP_STR_ICON_RESPONSE_UNDO + 17; // 17
    public static final int        APP_STR_OPTS_NOVICE_MODE                = APP_STR_ICON_RESPONSE_UNDO + 18;
    public static final int        APP_STR_OPTS_RECENT_RELAX_RULES = APP_STR_ICON_RESPONSE_UNDO + 19;
    public static final int        APP_STR_OPTS_RELAX_RULES                = APP_STR_ICON_RESPONSE_UNDO + 20;
    public static final int        APP_STR_OPTS_AUTO_PLAY                  = APP_STR_ICON_RESPONSE_UNDO + 21;
    public static final int        APP_STR_OPTS_PLAY_FROM_FOUN             = APP_STR_ICON_RESPONSE_UNDO + 22; // 22
    public static final int        APP_STR_OPTS_FLIP_ANIMATION             = APP_STR_ICON_RESPONSE_UNDO + 23;
    public static final int        APP_STR_OPTS_TWO_STEP                   = APP_STR_ICON_RESPONSE_UNDO + 24;
    public static final int        APP_STR_OPTS_AUTO_FLIP                  = APP_STR_ICON_RESPONSE_UNDO + 25;
    public static final int        APP_STR_OPTS_SHOW_ALL_MOVES             = APP_STR_ICON_RESPONSE_UNDO + 26;
    public static final int        APP_STR_OPTS_FRAME_CARDS                = APP_STR_ICON_RESPONSE_UNDO + 27;
    public static final int        APP_STR_OPTS_MUTE_AUDIO                 = APP_STR_ICON_RESPONSE_UNDO + 28;
    public static final int        APP_STR_OPTS_TOUCH_UI                   = APP_STR_ICON_RESPONSE_UNDO + 29;
    public static final int        APP_STR_OPTS_SHORT_RELAX_RULES  = APP_STR_ICON_RESPONSE_UNDO + 30; // 30
    public static final int        APP_STR_OPTS_SHORT_AUTO_PLAY    = APP_STR_ICON_RESPONSE_UNDO + 31;
    public static final int        APP_STR_OPTS_SHORT_PLAY_FROM_FOUN  = APP_STR_ICON_RESPONSE_UNDO + 32;
    public static final int        APP_STR_OPTS_SHORT_FLIP_ANIMATION       = APP_STR_ICON_RESPONSE_UNDO + 33;
    public static final int        APP_STR_OPTS_SHORT_TWO_STEP             = APP_STR_ICON_RESPONSE_UNDO + 34;
    public static final int        APP_STR_OPTS_SHORT_AUTO_FLIP    = APP_STR_ICON_RESPONSE_UNDO + 35;
    public static final int        APP_STR_OPTS_SHORT_SHOW_ALL_MOVES  = APP_STR_ICON_RESPONSE_UNDO + 36;
    public static final int        APP_STR_OPTS_SHORT_FRAME_CARDS  = APP_STR_ICON_RESPONSE_UNDO + 37;
    public static final int        APP_STR_OPTS_SHORT_MUTE_AUDIO   = APP_STR_ICON_RESPONSE_UNDO + 38;
    public static final int        APP_STR_OPTS_SHORT_TOUCH_UI             = APP_STR_ICON_RESPONSE_UNDO + 39;
    public static final int        APP_STR_ANIM_HEADING                    = APP_STR_ICON_RESPONSE_UNDO + 40; // 40
    public static final int        APP_STR_ANIM_BACKGROUND                 = APP_STR_ICON_RESPONSE_UNDO + 41;
    public static final int        APP_STR_ANIM_CARD_BACK                  = APP_STR_ICON_RESPONSE_UNDO + 42;
    public static final int        APP_STR_ANIM_FOUNDATIONS                = APP_STR_ICON_RESPONSE_UNDO + 43;
    public static final int        APP_STR_ANIM_FIRE_FLIES                 = APP_STR_ICON_RESPONSE_UNDO + 44;
    public static final int        APP_STR_FULL_SCREEN_OFF                 = APP_STR_ICON_RESPONSE_UNDO + 45;
    public static final int        APP_STR_FULL_SCREEN_ON                  = APP_STR_ICON_RESPONSE_UNDO + 46;
    public static final int        APP_STR_HELP_ENTER_KEY                  = APP_STR_ICON_RESPONSE_UNDO + 47; // 47
    public static final int        APP_STR_HELP_RIGHT_CLICK                = APP_STR_ICON_RESPONSE_UNDO + 48;
    public static final int        APP_STR_HELP_SHIFT_KEY                  = APP_STR_ICON_RESPONSE_UNDO + 49;
    public static final int        APP_STR_HELP_HILITE_RANK                = APP_STR_ICON_RESPONSE_UNDO + 50;
    public static final int        APP_STR_HELP_FACE_DOWN                  = APP_STR_ICON_RESPONSE_UNDO + 51;
    public static final int        APP_STR_HELP_RANK_KEYS                  = APP_STR_ICON_RESPONSE_UNDO + 52;
    public static final int        APP_STR_STATS_CUR_SCORE         = APP_STR_ICON_RESPONSE_UNDO + 53; // 53
    public static final int        APP_STR_STATS_AVE_SCORE         = APP_STR_ICON_RESPONSE_UNDO + 54;
    public static final int        APP_STR_STATS_OPP_CUR_SCORE                     = APP_STR_ICON_RESPONSE_UNDO + 55;
    public static final int        APP_STR_STATS_OPP_AVE_SCORE                     = APP_STR_ICON_RESPONSE_UNDO + 56;
    public static final int        APP_STR_STATS_GAMES_PLAYED      = APP_STR_ICON_RESPONSE_UNDO + 57;
    public static final int        APP_STR_STATS_GAMES_WON         = APP_STR_ICON_RESPONSE_UNDO + 58;
    public static final int        APP_STR_STATS_GAMES_LOST                = APP_STR_ICON_RESPONSE_UNDO + 59;
    public static final int        APP_STR_STATS_CLEAR                             = APP_STR_ICON_RESPONSE_UNDO + 60;
    public static final int        APP_STR_MISC_AKA                                = APP_STR_ICON_RESPONSE_UNDO + 61; // 61
    public static final int        APP_STR_MISC_FREE                               = APP_STR_ICON_RESPONSE_UNDO + 62;
    public static final int        APP_STR_MISC_COPYRIGHT  =                       APP_STR_ICON_RESPONSE_UNDO + 63;
    /**
     * Groups of related entries, such as the headings followed by their choices here, sit next to
     * each other, so a heading's ID plus n gives its nth choice only as long as no constant is
     * added between them.
     */
    public static final int        APP_STR_KF_REDEAL_HEADING               = APP_STR_ICON_RESPONSE_UNDO + 64; // 64
    public static final int        APP_STR_KF_REDEAL_0                             = APP_STR_ICON_RESPONSE_UNDO + 65;
    public static final int        APP_STR_KF_REDEAL_1                             = APP_STR_ICON_RESPONSE_UNDO + 66;
    public static final int        APP_STR_KF_REDEAL_2                             = APP_STR_ICON_RESPONSE_UNDO + 67;
    public static final int        APP_STR_KF_REDEAL_3                             = APP_STR_ICON_RESPONSE_UNDO + 68;
    public static final int        APP_STR_KF_REDEAL_INFINITE              = APP_STR_ICON_RESPONSE_UNDO + 69;
    public static final int        APP_STR_KF_STOCK_HEADING                = APP_STR_ICON_RESPONSE_UNDO + 70; // 70
    public static final int        APP_STR_KF_STOCK_1                              = APP_STR_ICON_RESPONSE_UNDO + 71;
    public static final int        APP_STR_KF_STOCK_2                              = APP_STR_ICON_RESPONSE_UNDO + 72;
    public static final int        APP_STR_KF_STOCK_3                              = APP_STR_ICON_RESPONSE_UNDO + 73;
    public static final int        APP_STR_KF_BUILD_HEADING                = APP_STR_ICON_RESPONSE_UNDO + 74;
    public static final int        APP_STR_KF_BUILD_ALT_SUIT               = APP_STR_ICON_RESPONSE_UNDO + 75;
    public static final int        APP_STR_KF_BUILD_SAME_SUIT              = APP_STR_ICON_RESPONSE_UNDO + 76; // 76
    public static final int        APP_STR_GAME_END_QUERY                  = APP_STR_ICON_RESPONSE_UNDO + 77;
    public static final int        APP_STR_GEN_NO_STOCK_1  =                       APP_STR_ICON_RESPONSE_UNDO + 78;
    public static final int        APP_STR_GEN_NO_STOCK_2  =                       APP_STR_ICON_RESPONSE_UNDO + 79;
    public static final int        APP_STR_GEN_NO_STOCK_3  =                       APP_STR_ICON_RESPONSE_UNDO + 80;
    public static final int        APP_STR_GEN_NO_STOCK_4  =                       APP_STR_ICON_RESPONSE_UNDO + 81;
    public static final int        APP_STR_GEN_NO_STOCK_5  =                       APP_STR_ICON_RESPONSE_UNDO + 82;
    public static final int        APP_STR_GEN_NO_STOCK_6  =                       APP_STR_ICON_RESPONSE_UNDO + 83;
    public static final int        APP_STR_GEN_NO_STOCK_7  =                       APP_STR_ICON_RESPONSE_UNDO + 84;
    public static final int        APP_STR_GEN_NO_REDEAL_1  =              APP_STR_ICON_RESPONSE_UNDO + 85; // 85
    public static final int        APP_STR_GEN_NO_REDEAL_2  =              APP_STR_ICON_RESPONSE_UNDO + 86;
    public static final int        APP_STR_GEN_NO_REDEAL_3  =              APP_STR_ICON_RESPONSE_UNDO + 87;
    public static final int        APP_STR_GEN_NO_REDEAL_4  =              APP_STR_ICON_RESPONSE_UNDO + 88;
    /**
     * The sixteen numbered entries that follow run from 89 to 104 in steps of one, so entry k has
     * the value 88 + k.
     */
    public static final int        APP_STR_CRIB_SCORE_01   =               APP_STR_ICON_RESPONSE_UNDO + 89;
    public static final int        APP_STR_CRIB_SCORE_02   =               APP_STR_ICON_RESPONSE_UNDO + 90; // 90
    public static final int        APP_STR_CRIB_SCORE_03   =               APP_STR_ICON_RESPONSE_UNDO + 91;
    public static final int        APP_STR_CRIB_SCORE_04   =               APP_STR_ICON_RESPONSE_UNDO + 92;
    public static final int        APP_STR_CRIB_SCORE_05   =               APP_STR_ICON_RESPONSE_UNDO + 93;
    public static final int        APP_STR_CRIB_SCORE_06   =               APP_STR_ICON_RESPONSE_UNDO + 94;
    public static final int        APP_STR_CRIB_SCORE_07   =               APP_STR_ICON_RESPONSE_UNDO + 95;
    public static final int        APP_STR_CRIB_SCORE_08   =               APP_STR_ICON_RESPONSE_UNDO + 96;
    public static final int        APP_STR_CRIB_SCORE_09   =               APP_STR_ICON_RESPONSE_UNDO + 97;
    public static final int        APP_STR_CRIB_SCORE_10   =               APP_STR_ICON_RESPONSE_UNDO + 98;
    public static final int        APP_STR_CRIB_SCORE_11   =               APP_STR_ICON_RESPONSE_UNDO + 99; // 99
    public static final int        APP_STR_CRIB_SCORE_12   =               APP_STR_ICON_RESPONSE_UNDO + 100;
    public static final int        APP_STR_CRIB_SCORE_13   =               APP_STR_ICON_RESPONSE_UNDO + 101;
    public static final int        APP_STR_CRIB_SCORE_14   =               APP_STR_ICON_RESPONSE_UNDO + 102;
    public static final int        APP_STR_CRIB_SCORE_15   =               APP_STR_ICON_RESPONSE_UNDO + 103;
    public static final int        APP_STR_CRIB_SCORE_16   =               APP_STR_ICON_RESPONSE_UNDO + 104;
    public static final int        APP_STR_CRIB_HAND_TOTAL  =              APP_STR_ICON_RESPONSE_UNDO + 105; // 105
    public static final int        APP_STR_CRIB_YOUR_HAND   =              APP_STR_ICON_RESPONSE_UNDO + 106;
    public static final int        APP_STR_CRIB_OPP_HAND    =              APP_STR_ICON_RESPONSE_UNDO + 107;
    public static final int        APP_STR_CRIB_YOUR_CRIB   =              APP_STR_ICON_RESPONSE_UNDO + 108;
    public static final int        APP_STR_CRIB_OPP_CRIB    =              APP_STR_ICON_RESPONSE_UNDO + 109;
    public static final int        APP_STR_CRIB_CHOOSE_2_CARDS  =           APP_STR_ICON_RESPONSE_UNDO + 110;
    public static final int        APP_STR_CRIB_OPP_SAYS_GO  =              APP_STR_ICON_RESPONSE_UNDO + 111;
    public static final int        APP_STR_CRIB_YOU_SAY_GO   =              APP_STR_ICON_RESPONSE_UNDO + 112;
    public static final int        APP_STR_CRIB_YOU_WIN      =              APP_STR_ICON_RESPONSE_UNDO + 113;
    public static final int        APP_STR_CRIB_YOU_LOSE     =              APP_STR_ICON_RESPONSE_UNDO + 114;
    public static final int        APP_STR_CRIB_YOUR_SCORE   =              APP_STR_ICON_RESPONSE_UNDO + 115; // 115
    public static final int        APP_STR_CRIB_OPP_SCORE    =              APP_STR_ICON_RESPONSE_UNDO + 116;
    public static final int        APP_STR_CRIB_TOTAL        =              APP_STR_ICON_RESPONSE_UNDO + 117;
    public static final int        APP_STR_CRIB_ALERT_31  =                 APP_STR_ICON_RESPONSE_UNDO + 118;
    public static final int        APP_STR_EUC_1_OPP_PASS  =               APP_STR_ICON_RESPONSE_UNDO + 119;
    public static final int        APP_STR_EUC_1_SWAP_OR  =                 APP_STR_ICON_RESPONSE_UNDO + 120; // 120
    public static final int        APP_STR_EUC_1_PASS_BUTTON  =             APP_STR_ICON_RESPONSE_UNDO + 121;
    public static final int        APP_STR_EUC_1_OPP_ORDER_UP  =            APP_STR_ICON_RESPONSE_UNDO + 122;
    public static final int        APP_STR_EUC_1_CHOOSE_SWAP  =             APP_STR_ICON_RESPONSE_UNDO + 123;
    public static final int        APP_STR_EUC_1_X  =                       APP_STR_ICON_RESPONSE_UNDO + 124;
    public static final int        APP_STR_EUC_2_TOUCH_TO  =                APP_STR_ICON_RESPONSE_UNDO + 125;
    public static final int        APP_STR_EUC_2_ORDER_UP  =                APP_STR_ICON_RESPONSE_UNDO + 126;
    public static final int        APP_STR_EUC_2_PASS_BUTTON  =             APP_STR_ICON_RESPONSE_UNDO + 127;
    public static final int        APP_STR_EUC_2_OPP_PICK_UP  =             APP_STR_ICON_RESPONSE_UNDO + 128;
    public static final int        APP_STR_EUC_2_X  =                       APP_STR_ICON_RESPONSE_UNDO + 129; // 129
    public static final int        APP_STR_EUC_3_CONTINUE  =                APP_STR_ICON_RESPONSE_UNDO + 130;
    public static final int        APP_STR_EUC_3_OPP_CALL_TRUMP  =          APP_STR_ICON_RESPONSE_UNDO + 131;
    public static final int        APP_STR_EUC_3_X  =                       APP_STR_ICON_RESPONSE_UNDO + 132;
    public static final int        APP_STR_EUC_4_CONTINUE  =                APP_STR_ICON_RESPONSE_UNDO + 133;
    public static final int        APP_STR_EUC_4_TOUCH_TO  =                APP_STR_ICON_RESPONSE_UNDO + 134;
    public static final int        APP_STR_EUC_4_CALL_IT  =                 APP_STR_ICON_RESPONSE_UNDO + 135;
    public static final int        APP_STR_EUC_4_REDEAL_BUTTON  =           APP_STR_ICON_RESPONSE_UNDO + 136;
    public static final int        APP_STR_EUC_4_OPP_PASS  =                APP_STR_ICON_RESPONSE_UNDO + 137;
    public static final int        APP_STR_EUC_4_X  =                       APP_STR_ICON_RESPONSE_UNDO + 138; // 138
    public static final int        APP_STR_EUC_5_REDEAL_BUTTON  =           APP_STR_ICON_RESPONSE_UNDO + 139;
    public static final int        APP_STR_EUC_5_OPP_PASS  =                APP_STR_ICON_RESPONSE_UNDO + 140;
    public static final int        APP_STR_EUC_5_CALL_OR  =                 APP_STR_ICON_RESPONSE_UNDO + 141;
    public static final int        APP_STR_EUC_5_PASS_BUTTON  =             APP_STR_ICON_RESPONSE_UNDO + 142;
    public static final int        APP_STR_EUC_OPP_EUCHRED  =               APP_STR_ICON_RESPONSE_UNDO + 143;
    public static final int        APP_STR_EUC_OPP_SCORE_2  =               APP_STR_ICON_RESPONSE_UNDO + 144;
    public static final int        APP_STR_EUC_CONTINUE_1  =                APP_STR_ICON_RESPONSE_UNDO + 145;
    public static final int        APP_STR_EUC_OPP_MARCH  =                 APP_STR_ICON_RESPONSE_UNDO + 146;
    public static final int        APP_STR_EUC_OPP_5_TRICKS  =              APP_STR_ICON_RESPONSE_UNDO + 147;
    public static final int        APP_STR_EUC_CONTINUE_2  =                APP_STR_ICON_RESPONSE_UNDO + 148; // 148
    public static final int        APP_STR_EUC_OPP_WIN_HAND  =              APP_STR_ICON_RESPONSE_UNDO + 149;
    public static final int        APP_STR_EUC_OPP_SCORE_1  =               APP_STR_ICON_RESPONSE_UNDO + 150;
    public static final int        APP_STR_EUC_CONTINUE_3  =                APP_STR_ICON_RESPONSE_UNDO + 151;
    public static final int        APP_STR_EUC_YOU_EUCHRED  =               APP_STR_ICON_RESPONSE_UNDO + 152;
    public static final int        APP_STR_EUC_YOU_SCORE_2  =               APP_STR_ICON_RESPONSE_UNDO + 153;
    public static final int        APP_STR_EUC_CONTINUE_4  =                APP_STR_ICON_RESPONSE_UNDO + 154; // 154
    public static final int        APP_STR_EUC_YOU_MARCH  =                 APP_STR_ICON_RESPONSE_UNDO + 155;
    public static final int        APP_STR_EUC_YOU_5_TRICKS  =              APP_STR_ICON_RESPONSE_UNDO + 156;
    public static final int        APP_STR_EUC_CONTINUE_5  =                APP_STR_ICON_RESPONSE_UNDO + 157;
    public static final int        APP_STR_EUC_YOU_WIN_HAND  =              APP_STR_ICON_RESPONSE_UNDO + 158;
    public static final int        APP_STR_EUC_YOU_SCORE_1  =               APP_STR_ICON_RESPONSE_UNDO + 159;
    public static final int        APP_STR_EUC_CONTINUE_6  =                APP_STR_ICON_RESPONSE_UNDO + 160;
    public static final int        APP_STR_EUC_YOU_WIN  =                   APP_STR_ICON_RESPONSE_UNDO + 161;
    public static final int        APP_STR_EUC_X1  =                        APP_STR_ICON_RESPONSE_UNDO + 162; // 162
    public static final int        APP_STR_EUC_CONTINUE_7  =                APP_STR_ICON_RESPONSE_UNDO + 163;
    public static final int        APP_STR_EUC_YOU_LOSE  =                  APP_STR_ICON_RESPONSE_UNDO + 164;
    public static final int        APP_STR_EUC_X2  =                        APP_STR_ICON_RESPONSE_UNDO + 165;
    public static final int        APP_STR_EUC_CONTINUE_8  =                APP_STR_ICON_RESPONSE_UNDO + 166;
    public static final int        APP_STR_EUC_YOUR_SCORE  =                APP_STR_ICON_RESPONSE_UNDO + 167;
    public static final int        APP_STR_EUC_OPP_SCORE  =                 APP_STR_ICON_RESPONSE_UNDO + 168;
    public static final int        APP_STR_EUC_ALERT_SUIT  =                APP_STR_ICON_RESPONSE_UNDO + 169;
    public static final int        APP_STR_EUC_ALERT_RENEG  = APP_STR_ICON_RESPONSE_UNDO + 170;
    /**
     * Holds one more than the largest ID (170 + 1 = 171). Adding an entry at the end means raising
     * this offset too, or the new ID falls outside the cache array.
     */
    private static int myEnum = APP_STR_ICON_RESPONSE_UNDO + 171;
    /**
     * Not a compile-time constant, because myEnum is not final, but static fields are set in the
     * order they appear, so myEnum is already 171 when this line runs. It is both the cache length
     * and the loop bound used in the constructor and in dispose.
     */
    public static final int        APP_STR_NUM                                              = myEnum;

	/**
	 * Cache indexed by ID. A null slot means that entry has not been read yet, and getString uses
	 * this to decide when to go to the reader.
	 */
	private String[]    theStrings;

    /**
     * Must run before any getString call, since both the cache and the shared reader it uses are
     * created here.
     */
    public appStrings( myFile myF )
    {
        // Length 171 gives valid IDs 0 through 170; any other index passed to getString throws
        // ArrayIndexOutOfBoundsException.
        theStrings = new String[APP_STR_NUM];
        // Replaces the static reader for the whole class, including any instance built earlier,
        // which from now on reads through this file.
        theText = new text( myF, true, true );
        // Puts every slot in the "not loaded" state that getString tests for, so the first lookup
        // of each ID goes to the reader.
        for ( int s = 0; s < APP_STR_NUM; s++ ) theStrings[s] = null;
    }

    /**
     * Releases the cache and the shared reader. A second call does nothing, because after the
     * first call both fields are null and both branches are skipped. Since the reader is static,
     * other instances lose it too.
     */
    public void dispose()
    {
        if ( theStrings != null )
        {
            // Empties each slot before dropping the array itself. Once the array is null,
            // getString on this instance throws NullPointerException at its first line.
            for ( int s = 0; s < APP_STR_NUM; s++ ) if ( theStrings[s] != null ){ theStrings[s] = null; }
            theStrings = null;
        }
        if ( theText != null )
        {
            // The reader gets its own dispose call before its reference is cleared, so whatever it
            // holds is handed back through it and not just left to the garbage collector.
            theText.dispose();
            theText = null;
        }
    }

    /**
     * Lazy lookup: the first call for an ID reads that entry through the shared reader and stores
     * it, and later calls return the stored object without touching the reader. The result is
     * never null. For example, the first getString(APP_STR_ALERT_YES) fills slot 6 from reader
     * entry 6, and a repeat call returns that same String.
     */
    public String getString( int str )
    {
        if ( theStrings[str] == null )
        {
            // Uses the ID unchanged as the reader's index, which is why the constant order above
            // has to match the resource.
            theStrings[str] = theText.newTextOfLine( str );
            // A missing entry is stored as an empty string and not left null. Without this the
            // caller would receive null, and every later call would read the same missing entry
            // again.
            if ( theStrings[str] == null )
            {
                theStrings[str] = new String();
            }
        }
        return theStrings[str];
    }

    /**
     * Fills a template by replacing its first '^' with mergeString and returns the result; any
     * later carets stay as they are. For example, "Score: ^ points" merged with "12" gives "Score:
     * 12 points". A template with no caret comes back as the same String object. A null template
     * throws NullPointerException at the length check, and a null mergeString is appended by += as
     * the text "null".
     */
    public String newStringWithMerge( String theString, String mergeString )
    {
        // i ends either at the first caret or at the template length. For "A^B" it stops at 1.
        int i = 0;
        while ( ( i < theString.length() ) && ( theString.charAt(i) != '^' ) ) i++;
        // i equal to the length means the scan found no caret, so the template is returned
        // untouched.
        if ( i < theString.length() )
        {
            // Text before the caret; for "A^B" this is "A", and for a template that starts with
            // '^' it is empty.
            String left = theString.substring( 0, i );
            // Stepping past the caret leaves it out of both halves, so the merge value takes its
            // place and does not appear beside it.
            i++;
            // Text after the caret. If the caret is the last character, i now equals the length,
            // and substring returns an empty string without throwing.
            String right = theString.substring( i );
            // Rebuilds the local reference only; Strings are immutable, so the caller's template
            // object is not changed. For "A^B" with "x" the three steps give "A", then "Ax", then
            // "AxB".
            theString = left;
            theString += mergeString;
            theString += right;
        }

        return theString;
    }

}
