/*
 * Describes the rules and layout of one card game as a flat set of public flags and small numeric
 * codes. The fields are grouped by prefix: gen for general settings, and stoc, wast, tab, foun and
 * res for the areas, with sub-prefixes such as Gen, From, To and Bild. Named int constants supply
 * values for the byte code fields, and four fixed-size arrays hold per-pile placement. The
 * constructor fills those arrays and dispose drops them, so pile data can be read only between the
 * two calls. Every other field starts at Java's default of false, 0 or null.
 */
package solitaire.games;

public class gameDef {

    /**
     * Values 1 to 5 name special choices rather than ranks. No constant uses 0, so a rank field
     * still at its default of 0 matches none of them.
     */
    public static final int BASE_RANK_DEALT = 1;
    public static final int BASE_RANK_FIRST_PLAY = 2;
    public static final int BASE_RANK_CHOOSE = 3;
    public static final int BASE_RANK_ANTI_BASE = 4;
    public static final int BASE_RANK_ = 5;

    /**
     * Ranks run in order from 6 for the ace to 18 for the king, so subtracting 5 gives the face
     * rank: BASE_RANK_ACE - 5 = 1, BASE_RANK_JACK - 5 = 11, BASE_RANK_KING - 5 = 13.
     */
    public static final int BASE_RANK_ACE = 6;
    public static final int BASE_RANK_2 = 7;
    public static final int BASE_RANK_3 = 8;
    public static final int BASE_RANK_4 = 9;
    public static final int BASE_RANK_5 = 10;
    public static final int BASE_RANK_6 = 11;
    public static final int BASE_RANK_7 = 12;
    public static final int BASE_RANK_8 = 13;
    public static final int BASE_RANK_9 = 14;
    public static final int BASE_RANK_10 = 15;
    public static final int BASE_RANK_JACK = 16;
    public static final int BASE_RANK_QUEEN = 17;
    public static final int BASE_RANK_KING = 18;

    /**
     * Deal modes also start at 1, so a deal field left at 0 matches none of them.
     */
    public static final int DEAL_BASE_NONE = 1;
    public static final int DEAL_BASE_ALL = 2;
    public static final int DEAL_BASE_FIRST = 3;
    public static final int DEAL_BASE_THREE = 4;

    /**
     * 0x00 is also the default of every byte field, so a suit-type field that is never set
     * compares equal to SUIT_SAME_AS_BUILD.
     */
    public static final int SUIT_SAME_AS_BUILD = 0x00;
    public static final int SUIT_SAME_SUIT = 0x01;
    public static final int SUIT_ALT_SUIT = 0x02;
    public static final int SUIT_SAME_COLOR = 0x03;
    public static final int SUIT_ALT_COLOR = 0x04;
    /**
     * Shares the value 0x00 with SUIT_SAME_AS_BUILD, so a stored 0 compares equal to both
     * constants and no comparison can tell them apart.
     */
    public static final int SUIT_NO_MATCH = 0x00;

    /**
     * Each direction is its own bit (UP 1, DOWN 2, LEFT 4, RIGHT 8), so directions can be OR-ed
     * into one byte and tested with AND. Declaration order here does not follow value order.
     */
    public static final int DOWN = 2;
    public static final int UP = 1;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;

    /**
     * Each area's group starts at 0x00, which is also the default of every genMisc_ byte. The
     * values overlap across groups (0x01 appears in all five), so a code means something only next
     * to the field that holds it.
     */
    public static final int MISC_STOC_NONE = 0x00;
    public static final int MISC_STOC_AGNES = 0x01;
    public static final int MISC_STOC_GERMAN_PATIENCE = 0x02;
    public static final int MISC_STOC_BLOCKADE = 0x03;

    public static final int MISC_WAST_NONE = 0x00;
    public static final int MISC_WAST_GOLF = 0x01;
    public static final int MISC_WAST_SLY_FOX = 0x02;
    public static final int MISC_WAST_GENERAL_PATIENCE = 0x03;

    public static final int MISC_FOUN_NONE = 0x00;
    public static final int MISC_FOUN_ALTERNATE = 0x01;
    public static final int MISC_FOUN_SULTAN = 0x02;

    public static final int MISC_RES_NONE = 0x00;
    public static final int MISC_RES_TOURNAMENT = 0x01;
    public static final int MISC_RES_OSMOSIS = 0x02;
    public static final int MISC_RES_SQUADRON_LEADER = 0x03;
    public static final int MISC_RES_FROG = 0x04;
    public static final int MISC_RES_BATSFORD = 0x05;
    public static final int MISC_RES_GRAND_DUCHESS = 0x06;

    public static final int MISC_TAB_NONE = 0x00;
    public static final int MISC_TAB_SHAMROCKS = 0x01;
    public static final int MISC_TAB_SLY_FOX = 0x02;
    public static final int MISC_TAB_BRISTOL = 0x03;
    public static final int MISC_TAB_STRADEGY = 0x04;
    public static final int MISC_TAB_CITADEL = 0x05;
    public static final int MISC_TAB_INTELLIGENCE = 0x06;
    public static final int MISC_TAB_GATE = 0x07;

    /**
     * NO_DIR is 0, the default of every buildDir byte. As a worked test, HORZ & LEFT = 12 & 4 = 4,
     * which is nonzero, while VERT & LEFT = 3 & 4 = 0.
     */
    public static final int NO_DIR = 0x00;
    public static final int HORZ = 0x0C;        // LEFT | RIGHT
    public static final int VERT = 0x03;        // UP | DOWN

    /**
     * These are the lengths of the pile arrays below. A pile count larger than its limit would
     * point past the end of its array, and indexing there throws ArrayIndexOutOfBoundsException.
     */
    public static final int MAX_TAB_PILES = 54;
    public static final int MAX_FOUN_PILES = 8;
    public static final int MAX_RES_PILES = 20;

    public boolean genGen_isPicture;
    /**
     * A byte field, so it holds values from -128 to 127.
     */
    public byte genGen_numDecks;
    public int genGen_width;
    public int genGen_height;
    public int genGen_preferWidth;
    public int genGen_preferHeight;

    /**
     * The info strings start null, so any reader must allow for null.
     */
    public String genInfo_comments = null;
    public String genInfo_aka = null;

    public String genInfo_variationOf = null;

    // this game vs variation of game
    public String genInfo_difference = null;

    // list of variations for this game
    public String genInfo_variations = null;

    /**
     * Until something sets them, the booleans here read false and the ints read 0, so
     * genRed_numDeals is 0 and the button sits at 0, 0 with angle 0.
     */
    public boolean genRed_isButton;
    public boolean genRed_tableau;
    public boolean genRed_waste;
    public boolean genRed_reserve;
    public boolean genRed_isNumDeals;
    public int genRed_numDeals;
    public boolean genRed_dealTableau;
    public boolean genRed_dealWaste;
    public boolean genRed_dealReserve;
    public boolean genRed_shift;
    public int genRed_buttonX;
    public int genRed_buttonY;
    public int genRed_buttonAngle;
    public boolean genRed_reshuffle;

    /**
     * All five start at 0, which equals the NONE code of each MISC_ group.
     */
    public byte genMisc_stock;
    public byte genMisc_waste;
    public byte genMisc_foundation;
    public byte genMisc_tableau;
    public byte genMisc_reserve;

    public boolean stocGen_isStock;
    public int stocGen_x;
    public int stocGen_y;
    public int stocGen_angle;

    public boolean stocFrom_stock;
    public boolean stocFrom_stockAuto;
    public byte stocFrom_stockNum;

    public boolean stocFrom_waste;
    public boolean stocFrom_wasteAuto;
    public boolean stocFrom_wasteNotMT;
    public boolean stocFrom_wasteMT;
    public byte stocFrom_wasteNum;

    public boolean stocFrom_tableau;
    public boolean stocFrom_tableauAuto;
    public boolean stocFrom_tableauAutoOnce;
    public boolean stocFrom_tableauMT;
    public boolean stocFrom_tableauNotMT;
    public byte stocFrom_tableauNum;

    public boolean stocFrom_reserve;
    public boolean stocFrom_reserveAuto;
    public boolean stocFrom_reserveNotMT;
    public boolean stocFrom_reserveMT;
    public byte stocFrom_reserveNum;

    public boolean wastGen_isWaste;
    public int wastGen_x;
    public int wastGen_y;
    public int wastGen_angle;
    public byte wastGen_dealNum;
    /**
     * Starts at 0, which equals NO_DIR.
     */
    public byte wastGen_buildDir;

    public boolean wastTo_oneCard;
    public boolean wastTo_ifStockIsMT;
    public boolean wastTo_canPlayTo;
    public boolean wastTo_canPlayToMT;
    public boolean wastTo_foundation;
    public boolean wastTo_foundationMT;
    public boolean wastTo_reserve;
    public boolean wastTo_reserveMT;
    public boolean wastTo_tableau;
    public boolean wastTo_tableauMT;

    public boolean wastFrom_topCard;
    public boolean wastFrom_canPlayFrom;
    public boolean wastFrom_sequence;
    public boolean wastFrom_entirePile;
    public byte wastFrom_seqSuitType;
    public boolean wastFrom_seqSuit;
    public boolean wastFrom_seqRank;

    public boolean wastBild_isRankSeq;           // cards are in sequence
    public boolean wastBild_isMaxCards;
    public byte wastBild_maxCards;
    public boolean wastBild_buildUp;
    public boolean wastBild_buildDown;
    public byte wastBild_suitSeqType;
    public boolean wastBild_isSuitSeq;
    public boolean wastBild_baseWrap;
    public boolean wastBild_stepsOfTwo;

    public boolean tabGen_isTableau;
    public byte tabGen_numPiles;

    public boolean tabTo_oneCard;
    public boolean tabTo_canPlayTo;
    public boolean tabTo_canPlayToMT;
    public boolean tabTo_foundation;
    public boolean tabTo_foundationMT;
    public boolean tabTo_reserve;
    public boolean tabTo_reserveMT;
    public boolean tabTo_tableau;
    public boolean tabTo_tableauMT;
    public boolean tabTo_waste;
    public boolean tabTo_wasteMT;
    public boolean tabTo_baseMT;
    public boolean tabTo_antiBaseMT;
    public boolean tabTo_otherMT;

    public boolean tabFrom_topCard;
    public boolean tabFrom_anyCard;
    public boolean tabFrom_anyCardOnce;
    public boolean tabFrom_canPlayFrom;
    public boolean tabFrom_sequence;
    public byte tabFrom_seqSuitType;
    public boolean tabFrom_seqSuit;
    public boolean tabFrom_seqRank;
    public boolean tabFrom_entirePile;
    public boolean tabFrom_startWithABase;

    public boolean tabBild_isRankSeq;            // cards are in sequence
    public boolean tabBild_isMaxCards;
    public byte tabBild_maxCards;
    public boolean tabBild_buildUp;
    public boolean tabBild_buildDown;
    public boolean tabBild_baseWrap;
    public byte tabBild_suitSeqType;
    public boolean tabBild_isSuitSeq;
    public boolean tabBild_stepsOfTwo;
    public byte tabBild_addRanks;
    public byte tabBild_rankSum;

    public boolean founGen_isBaseFoundation;
    public byte founGen_numBasePiles;
    public boolean founGen_isABaseFoundation;
    public byte founGen_numABasePiles;

    /**
     * Every BASE_RANK_ and DEAL_BASE_ value fits in a byte (1 to 18). Java lets such an int
     * constant be assigned to these byte fields without a cast.
     */
    public byte founGen_rankBase;
    public byte founGen_dealBase;
    public byte founGen_rankABase;
    public byte founGen_dealABase;

    /**
     * Field initializers run before the constructor body, so these arrays already exist with null
     * slots when the constructor fills them. The base and ABase arrays are both MAX_FOUN_PILES
     * long.
     */
    public gamePile tabGen_piles[] = new gamePile[MAX_TAB_PILES];
    public gamePile founGen_pilesBase[] = new gamePile[MAX_FOUN_PILES];
    public gamePile founGen_pilesABase[] = new gamePile[MAX_FOUN_PILES];
    public gamePile resGen_piles[] = new gamePile[MAX_RES_PILES];

    public boolean founFrom_canPlayFromBase;
    public boolean founFrom_canPlayFromABase;

    public boolean founTo_canPlayTo;
    public boolean founTo_canPlayToMT;
    public boolean founTo_foundation;
    public boolean founTo_foundationMT;
    public boolean founTo_reserve;
    public boolean founTo_reserveMT;
    public boolean founTo_tableau;
    public boolean founTo_tableauMT;
    public boolean founTo_waste;
    public boolean founTo_wasteMT;
    public boolean founTo_fullSequence;

    public boolean founBild_isRankSeq;           // cards are in sequence
    public boolean founBild_isBaseCycles;
    public boolean founBild_isABaseCycles;
    public byte founBild_cyclesBase;
    public byte founBild_cyclesABase;
    public byte founBild_suitSeqType;
    public boolean founBild_isSuitSeq;
    public boolean founBild_stepsOfTwo;

    public boolean resGen_isReserve;
    public byte resGen_numPiles;

    public boolean resTo_oneCard;
    public boolean resTo_reserve;
    public boolean resTo_reserveMT;
    public boolean resTo_canPlayTo;
    public boolean resTo_canPlayToMT;
    public boolean resTo_foundation;
    public boolean resTo_foundationMT;
    public boolean resTo_tableau;
    public boolean resTo_tableauMT;
    public boolean resTo_waste;
    public boolean resTo_wasteMT;

    public boolean resFrom_topCard;
    public boolean resFrom_anyCard;
    public boolean resFrom_canPlayFrom;
    public boolean resFrom_sequence;
    public byte resFrom_seqSuitType;
    public boolean resFrom_seqSuit;
    public boolean resFrom_seqRank;
    public boolean resFrom_entirePile;
    public boolean resFrom_autoToMTTableau;

    public boolean resBild_isRankSeq;
    public boolean resBild_isMaxCards;
    public byte resBild_maxCards;
    public boolean resBild_buildUp;
    public boolean resBild_buildDown;
    public byte resBild_suitSeqType;
    public boolean resBild_isSuitSeq;
    public boolean resBild_baseWrap;
    public boolean resBild_stepsOfTwo;

    /**
     * Creates 54 + 20 + 8 + 8 = 90 gamePile objects, one for every slot, so after construction no
     * slot is null. Because gamePile is an inner class, each pile keeps a reference to this
     * gameDef.
     */
    public gameDef() {
        int i;

        for (i = 0; i < MAX_TAB_PILES; i++) {
            tabGen_piles[i] = new gamePile();
        }
        for (i = 0; i < MAX_RES_PILES; i++) {
            resGen_piles[i] = new gamePile();
        }
        for (i = 0; i < MAX_FOUN_PILES; i++) {
            founGen_pilesBase[i] = new gamePile();
            founGen_pilesABase[i] = new gamePile();
        }
    }

    /**
     * Nulls each slot and then the array reference itself. Any pile access afterwards throws
     * NullPointerException. Each array is null-checked first, so a second call finds nothing to
     * clear and returns.
     */
    public void dispose() {
        int i;

        if ( tabGen_piles != null ) {
            for (i = 0; i < MAX_TAB_PILES; i++) {
                if ( tabGen_piles[i] != null ) {
                    tabGen_piles[i] = null;
                }
            }
            tabGen_piles = null;
        }

        if ( founGen_pilesBase != null ) {
            for (i = 0; i < MAX_FOUN_PILES; i++) {
                if ( founGen_pilesBase[i] != null ) {
                    founGen_pilesBase[i] = null;
                }
            }
            founGen_pilesBase = null;
        }

        if ( founGen_pilesABase != null ) {
            for (i = 0; i < MAX_FOUN_PILES; i++) {
                if ( founGen_pilesABase[i] != null ) {
                    founGen_pilesABase[i] = null;
                }
            }
            founGen_pilesABase = null;
        }

        if ( resGen_piles != null ) {
            for (i = 0; i < MAX_RES_PILES; i++) {
                if ( resGen_piles[i] != null ) {
                    resGen_piles[i] = null;
                }
            }
            resGen_piles = null;
        }
    }

    /**
     * As a non-static inner class, a gamePile can be created only through a gameDef instance. All
     * of its fields start at 0, so buildDir starts equal to NO_DIR and the pile sits at 0, 0 with
     * angle 0.
     */
    public class gamePile {
        public int x;
        public int y;
        public int angle;

        public byte buildDir;
        public byte dealNum;
        public byte numFaceUp;
    }
}
