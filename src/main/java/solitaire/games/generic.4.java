/*
 * Turns the flags of a solitaire game definition (theGame) into the three tables the card engine
 * (theCards) works from: which area may play to which, the build rule for every place, and the
 * display type for every place. gameNotifyPlayTo rebuilds the whole move-permission matrix and
 * hands it over in one call. gameNotifyPlaceBuilds turns each area's build flags into a rank code
 * and a suit code, combines them with BUILD_MAKE, and writes the result to every place number in
 * that area. gameNotifyPlaceTypes writes place types in phases, so that gameNotifyNumRedeals can
 * refresh only the stock and gameNotifyBaseRank only the foundations and tableau. All four read
 * theGame plus the gameBase, gameAntiBase, gameNumRedeals and gamePickingRank fields, and never
 * write to theGame.
 */
package solitaire.games;

import solitaire.engine.cards;

public class generic {
    /**
     * Game definition whose flags drive every decision below; it is only read here.
     */
    private gameDef theGame;
    /**
     * Receives every result: the play-to matrix, the per-place build bytes and the per-place
     * types.
     */
    private cards theCards;
    /**
     * Current base rank: 0x7F is a separate case that gives place type 50, and any other value
     * gives type 49 + gameBase (for example 4 gives 53).
     */
    private byte gameBase;
    /**
     * Anti-base counterpart of gameBase, used for the anti-base foundation types and for tableau
     * types when only anti-base multi-stack plays are allowed.
     */
    private byte gameAntiBase;
    /**
     * Indexed destination first, then source, using the place indices listed above
     * gameNotifyPlayTo; slot 0 is cleared but never set. It must already hold at least 7 by 7
     * entries before gameNotifyPlayTo runs, or the clearing loop throws.
     */
    private boolean[][] gamePlayTo;
    /**
     * Redeals left; only read when the stock type is set (phases 0 and 1). Counts above 3 collapse
     * to type 1, and zero or below to type 2.
     */
    private int gameNumRedeals;
    /**
     * When this is 1 and founGen_rankBase is 3, both foundation areas keep place type 0.
     */
    private byte gamePickingRank;

    // place indices: 1 tableau, 2 reserve, 3 base foundation, 4 anti-base foundation, 5 waste, 6 stock
    private void gameNotifyPlayTo(){

        // initialize all destinations to false
        for (int col = 0; col < 7; col++){                                                            // for all destinations
            // Clears every cell, including slot 0, so that each call starts from "nothing
            // allowed"; the later blocks only ever set cells to true.
            for (int row = 0; row < 7; row++){                                                            // for all sources
                gamePlayTo[col][row] = false;                                                            // disallow the move
            } // for all sources
        } // for all destinations

        // if source is tableau
        if (theGame.tabGen_isTableau){
            // Single-card permissions for tableau sources (column 1). The multi-stack block after
            // it also only sets cells, so a cell ends true when either the single-card flags or
            // the multi-stack flags allow the move. Foundation destinations take their answer from
            // GAME_TAB_TO_FOUN(), and that one result opens both the base (3) and anti-base (4)
            // destinations.
            if (theGame.tabTo_canPlayTo){
                // tableau to tableau
                if (theGame.tabGen_isTableau)
                    if (theGame.tabTo_tableau)
                        gamePlayTo[1][1] = true;
                // tableau to reserve
                if (theGame.resGen_isReserve)
                    if (theGame.tabTo_reserve)
                        gamePlayTo[2][1] = true;
                // tableau to base foundation
                if (theGame.founGen_isBaseFoundation)
                    if (GAME_TAB_TO_FOUN())
                        gamePlayTo[3][1] = true;
                // tableau to anti-base foundation
                if (theGame.founGen_isABaseFoundation)
                    if (GAME_TAB_TO_FOUN())
                        gamePlayTo[4][1] = true;
                // tableau to waste
                if (theGame.wastGen_isWaste)
                    if (theGame.tabTo_waste)
                        gamePlayTo[5][1] = true;
                // tableau to stock
                if (theGame.stocGen_isStock && theGame.stocFrom_stock)
                    if (theGame.tabTo_waste)
                        gamePlayTo[6][1] = true;
            } // [tab]Play stack To
            // tableau multiple to
            if (theGame.tabTo_canPlayToMT) {
                // tableau to tableau
                if (theGame.tabGen_isTableau)
                    if (theGame.tabTo_tableauMT)
                        gamePlayTo[1][1] = true;
                // tableau to reserve
                if (theGame.resGen_isReserve)
                    if (theGame.tabTo_reserveMT)
                        gamePlayTo[2][1] = true;
                // tableau to base foundation
                if (theGame.founGen_isBaseFoundation)
                    if (GAME_TAB_TO_FOUN_MT())
                        gamePlayTo[3][1] = true;
                // tableau to anti-base foundation
                if (theGame.founGen_isABaseFoundation)
                    if (GAME_TAB_TO_FOUN_MT())
                        gamePlayTo[4][1] = true;
                // tableau to waste
                if (theGame.wastGen_isWaste)
                    if (theGame.tabTo_wasteMT)
                        gamePlayTo[5][1] = true;
                // tableau to stock
                if (theGame.stocGen_isStock && theGame.stocFrom_stock)
                    if (theGame.tabTo_wasteMT)
                        gamePlayTo[6][1] = true;
            } // [tab]Play multi-stacks To
        } // if source is tableau

        // if source is reserve
        if (theGame.resGen_isReserve) {
            // Reserve sources fill column 2 by the same pattern, with GAME_RES_TO_FOUN() deciding
            // both foundation destinations.
            if (theGame.resTo_canPlayTo) {
                // reserve to tableau
                if (theGame.tabGen_isTableau)
                    if (theGame.resTo_tableau)
                        gamePlayTo[1][2] = true;
                // reserve to reserve
                if (theGame.resGen_isReserve)
                    if (theGame.resTo_reserve)
                        gamePlayTo[2][2] = true;
                // reserve to base foundation
                if (theGame.founGen_isBaseFoundation)
                    if (GAME_RES_TO_FOUN())
                        gamePlayTo[3][2] = true;
                // reserve to anti-base foundation
                if (theGame.founGen_isABaseFoundation)
                    if (GAME_RES_TO_FOUN())
                        gamePlayTo[4][2] = true;
                // reserve to waste
                if (theGame.wastGen_isWaste)
                    if (theGame.resTo_waste)
                        gamePlayTo[5][2] = true;
                // reserve to stock
                if (theGame.stocGen_isStock && theGame.stocFrom_stock)
                    if (theGame.resTo_waste)
                        gamePlayTo[6][2] = true;
            } // [res]Play To
            // reserve multiple to
            if (theGame.resTo_canPlayToMT) {
                // reserve to tableau
                if (theGame.tabGen_isTableau)
                    if (theGame.resTo_tableauMT)
                        gamePlayTo[1][2] = true;
                // reserve to reserve
                if (theGame.resGen_isReserve)
                    if (theGame.resTo_reserveMT)
                        gamePlayTo[2][2] = true;
                // reserve to base foundation
                if (theGame.founGen_isBaseFoundation)
                    if (GAME_RES_TO_FOUN_MT())
                        gamePlayTo[3][2] = true;
                // reserve to anti-base foundation
                if (theGame.founGen_isABaseFoundation)
                    if (GAME_RES_TO_FOUN_MT())
                        gamePlayTo[4][2] = true;
                // reserve to waste
                if (theGame.wastGen_isWaste)
                    if (theGame.resTo_wasteMT)
                        gamePlayTo[5][2] = true;
                // reserve to stock
                if (theGame.stocGen_isStock && theGame.stocFrom_stock)
                    if (theGame.resTo_wasteMT)
                        gamePlayTo[6][2] = true;
            } // [res]Play multi-stacks To
        } // if source is reserve

        // if source is foundation
        if (theGame.founGen_isBaseFoundation) {
            // Base foundation sources fill column 3 from the shared founTo_* flags, and foundation
            // destinations use founTo_foundation rather than a helper method.
            if (theGame.founTo_canPlayTo) {
                // foundation to tableau
                if (theGame.tabGen_isTableau)
                    if (theGame.founTo_tableau)
                        gamePlayTo[1][3] = true;
                // foundation to reserve
                if (theGame.resGen_isReserve)
                    if (theGame.founTo_reserve)
                        gamePlayTo[2][3] = true;
                // foundation to base foundation
                if (theGame.founGen_isBaseFoundation)
                    if (theGame.founTo_foundation)
                        gamePlayTo[3][3] = true;
                // foundation to anti-base foundation
                if (theGame.founGen_isABaseFoundation)
                    if (theGame.founTo_foundation)
                        gamePlayTo[4][3] = true;
                // foundation to waste
                if (theGame.wastGen_isWaste)
                    if (theGame.founTo_waste)
                        gamePlayTo[5][3] = true;
                // foundation to stock
                if (theGame.stocGen_isStock && theGame.stocFrom_stock)
                    if (theGame.founTo_waste)
                        gamePlayTo[6][3] = true;
            } // [foun]Play To
            // foundation multiple to
            if (theGame.founTo_canPlayToMT) {
                // foundation to tableau
                if (theGame.tabGen_isTableau)
                    if (theGame.founTo_tableauMT)
                        gamePlayTo[1][3] = true;
                // foundation to reserve
                if (theGame.resGen_isReserve)
                    if (theGame.founTo_reserveMT)
                        gamePlayTo[2][3] = true;
                // foundation to base foundation
                if (theGame.founGen_isBaseFoundation)
                    if (theGame.founTo_foundationMT)
                        gamePlayTo[3][3] = true;
                // foundation to anti-base foundation
                if (theGame.founGen_isABaseFoundation)
                    if (theGame.founTo_foundationMT)
                        gamePlayTo[4][3] = true;
                // foundation to waste
                if (theGame.wastGen_isWaste)
                    if (theGame.founTo_wasteMT)
                        gamePlayTo[5][3] = true;
                // foundation to stock
                if (theGame.stocGen_isStock && theGame.stocFrom_stock)
                    if (theGame.founTo_wasteMT)
                        gamePlayTo[6][3] = true;
            } // [foun]Play multi-stacks To
        } // if source is base foundation

        // if source is anti-foundation
        if (theGame.founGen_isBaseFoundation) {
            // Anti-foundation sources fill column 4 under exactly the same conditions as column 3,
            // so column 4 always ends equal to column 3.
            if (theGame.founTo_canPlayTo) {
                // anti-foundation to tableau
                if (theGame.tabGen_isTableau)
                    if (theGame.founTo_tableau)
                        gamePlayTo[1][4] = true;
                // anti-foundation to reserve
                if (theGame.resGen_isReserve)
                    if (theGame.founTo_reserve)
                        gamePlayTo[2][4] = true;
                // anti-foundation to base foundation
                if (theGame.founGen_isBaseFoundation)
                    if (theGame.founTo_foundation)
                        gamePlayTo[3][4] = true;
                // anti-foundation to anti-base foundation
                if (theGame.founGen_isABaseFoundation)
                    if (theGame.founTo_foundation)
                        gamePlayTo[4][4] = true;
                // anti-foundation to waste
                if (theGame.wastGen_isWaste)
                    if (theGame.founTo_waste)
                        gamePlayTo[5][4] = true;
                // anti-foundation to stock
                if (theGame.stocGen_isStock && theGame.stocFrom_stock)
                    if (theGame.founTo_waste)
                        gamePlayTo[6][4] = true;
            } // [aFoun]Play To
            // anti-foundation multiple to
            if (theGame.founTo_canPlayToMT) {
                // anti-foundation to tableau
                if (theGame.tabGen_isTableau)
                    if (theGame.founTo_tableauMT)
                        gamePlayTo[1][4] = true;
                // anti-foundation to reserve
                if (theGame.resGen_isReserve)
                    if (theGame.founTo_reserveMT)
                        gamePlayTo[2][4] = true;
                // anti-foundation to base foundation
                if (theGame.founGen_isBaseFoundation)
                    if (theGame.founTo_foundationMT)
                        gamePlayTo[3][4] = true;
                // anti-foundation to anti-base foundation
                if (theGame.founGen_isABaseFoundation)
                    if (theGame.founTo_foundationMT)
                        gamePlayTo[4][4] = true;
                // anti-foundation to waste
                if (theGame.wastGen_isWaste)
                    if (theGame.founTo_wasteMT)
                        gamePlayTo[5][4] = true;
                // anti-foundation to stock
                if (theGame.stocGen_isStock && theGame.stocFrom_stock)
                    if (theGame.founTo_wasteMT)
                        gamePlayTo[6][4] = true;
            } // [aFoun]Play multi-stacks To
        } // if source is anti-foundation

        // if source is waste
        if (theGame.wastGen_isWaste) {
            // Waste sources fill column 5 for tableau, reserve and the foundations only.
            // Waste-to-stock (cell [6][5]) is set only by the final stock section, through
            // stocFrom_waste or stocFrom_wasteAuto.
            if (theGame.wastTo_canPlayTo) {
                // waste to tableau
                if (theGame.tabGen_isTableau)
                    if (theGame.wastTo_tableau)
                        gamePlayTo[1][5] = true;
                // waste to reserve
                if (theGame.resGen_isReserve)
                    if (theGame.wastTo_reserve)
                        gamePlayTo[2][5] = true;
                // waste to base foundation
                if (theGame.founGen_isBaseFoundation)
                    if (GAME_WAS_TO_FOUN())
                        gamePlayTo[3][5] = true;
                // waste to anti-base foundation
                if (theGame.founGen_isABaseFoundation)
                    if (GAME_WAS_TO_FOUN())
                        gamePlayTo[4][5] = true;
            } // [was]Play To
            // waste multiple to
            if (theGame.wastTo_canPlayToMT) {
                // waste to tableau
                if (theGame.tabGen_isTableau)
                    if (theGame.wastTo_tableauMT)
                        gamePlayTo[1][5] = true;
                // waste to reserve
                if (theGame.resGen_isReserve)
                    if (theGame.wastTo_reserveMT)
                        gamePlayTo[2][5] = true;
                // waste to base foundation
                if (theGame.founGen_isBaseFoundation)
                    if (GAME_WAS_TO_FOUN_MT())
                        gamePlayTo[3][5] = true;
                // waste to anti-base foundation
                if (theGame.founGen_isABaseFoundation)
                    if (GAME_WAS_TO_FOUN_MT())
                        gamePlayTo[4][5] = true;
            } // [was]Play multi-stacks To
        } // if source is waste

        // if there is a stock
        if (theGame.stocGen_isStock) {
            // tableau to stock
            if (theGame.tabGen_isTableau)
                if (theGame.stocFrom_tableau || theGame.stocFrom_tableauAuto)
                    gamePlayTo[6][1] = true;
            // reserve to stock
            if (theGame.resGen_isReserve)
                if (theGame.stocFrom_reserve || theGame.stocFrom_reserveAuto)
                    gamePlayTo[6][2] = true;
            // waste to stock
            if (theGame.wastGen_isWaste)
                if (theGame.stocFrom_waste || theGame.stocFrom_wasteAuto)
                    gamePlayTo[6][5] = true;
            // stock to stock
            if (theGame.stocGen_isStock)
                if (theGame.stocFrom_stock)
                        gamePlayTo[6][6] = true;
        } // if there is a stock

        // The stock section just above can only add permissions, never remove them. After it runs
        // the table is complete and is passed to the engine in a single call.
        theCards.cardsSetPlayTo(gamePlayTo);

    } // gameNotifyPlayTo

    /**
     * Place numbers follow the ranges used below: 0–59 tableau, 60–69 base foundations, 70–79
     * anti-base foundations, 80–99 reserve, 100 stock, 101 waste. Each area writes only its own
     * range, so the order of the sections does not affect the result.
     */
    private void gameNotifyPlaceBuilds(){

        int jBuId;
        int jSuId;
        byte thePlace;

        // default build for the stock
        byte theBuild = (byte)0x7F, thePile = (byte)100;
        // The stock always gets 0x7F, the same value any other area gets when it does not exist or
        // accepts no plays at all.
        theCards.cardsSetPlaceBuild(theBuild, thePile);

        // set up the foundation builds
        if (theGame.founGen_isBaseFoundation && theGame.founTo_canPlayToMT && !theGame.founTo_canPlayTo)
            theBuild = theCards.BUILD_MAKE((byte)0, (byte)0);
        else if (theGame.founGen_isBaseFoundation && theGame.founTo_canPlayTo) {
            jBuId = 0;                                                // sequence flags are 0
            jSuId = 0;

            // Base foundations use only the upward rank codes: 3 for steps of one, 4 for steps of
            // two. No build-down flag is read here.
            if (theGame.founBild_isRankSeq) {
                if (theGame.founBild_stepsOfTwo)
                    jBuId += 4;
                else
                    jBuId += 3;
            }
            if (theGame.founBild_isSuitSeq) {
                // Suit codes map as type 1→3, 2→4, 3→1, 4→2. Any other type, including 0, leaves
                // jSuId at 0, the same as when isSuitSeq is false.
                if (theGame.founBild_suitSeqType == 1)
                    jSuId += 3;
                else if (theGame.founBild_suitSeqType == 2)
                    jSuId += 4;
                else if (theGame.founBild_suitSeqType == 3)
                    jSuId += 1;
                else if (theGame.founBild_suitSeqType == 4)
                    jSuId += 2;
            }

            // The rank code ends in 0–6 and the suit code in 0–4 before BUILD_MAKE combines them;
            // how the byte is packed belongs to BUILD_MAKE.
            theBuild = theCards.BUILD_MAKE((byte)jBuId, (byte)jSuId);

        } else
            theBuild = (byte)0x7F;

        // theBuild is one of three values here: BUILD_MAKE(0,0) when the foundations accept only
        // multi-stack plays, the computed pair when single plays are allowed (whatever the
        // multi-stack flag), or 0x7F otherwise.
        for (thePlace = 60; thePlace <= 69; thePlace++) {
            theCards.cardsSetPlaceBuild(theBuild, thePlace);
        } // for all base foundations

        // anti-foundation builds
        if (theGame.founGen_isABaseFoundation && theGame.founTo_canPlayToMT && !theGame.founTo_canPlayTo)
            theBuild = theCards.BUILD_MAKE((byte)0, (byte)0);
        else if (theGame.founGen_isABaseFoundation && theGame.founTo_canPlayTo) {
            jBuId = 0;                                                // sequence flags are 0
            jSuId = 0;

            if (theGame.founBild_isRankSeq) {
                // Direction comes from founGen_rankABase: 6 to 12 inclusive uses the upward codes
                // 3 or 4, and any other rank uses the downward codes 1 or 2. Example: rank 13
                // without steps of two gives 1; rank 6 with steps of two gives 4.
                if (theGame.founGen_rankABase >= 6 && theGame.founGen_rankABase <= 12 && theGame.founBild_stepsOfTwo)
                    jBuId += 4;
                else if (theGame.founGen_rankABase >= 6 && theGame.founGen_rankABase <= 12)
                    jBuId += 3;
                else if (theGame.founBild_stepsOfTwo)
                    jBuId += 2;
                else
                    jBuId += 1;
            }
            // Suit settings come from the same founBild_* flags as the base foundations, so the
            // two foundation areas can differ only in their rank code.
            if (theGame.founBild_isSuitSeq) {
                if (theGame.founBild_suitSeqType == 1)
                    jSuId += 3;
                else if (theGame.founBild_suitSeqType == 2)
                    jSuId += 4;
                else if (theGame.founBild_suitSeqType == 3)
                    jSuId += 1;
                else if (theGame.founBild_suitSeqType == 4)
                    jSuId += 2;
            }

            theBuild = theCards.BUILD_MAKE((byte)jBuId, (byte)jSuId);

        } else
            theBuild = (byte)0x7F;

        // The anti-base range is written even when there are no anti-base foundations, and then
        // holds 0x7F.
        for (thePlace = 70; thePlace <= 79; thePlace++) {
            theCards.cardsSetPlaceBuild(theBuild, thePlace);
        } // for all anti-base foundations

        // establish tableau build
        if (theGame.tabGen_isTableau && theGame.tabTo_canPlayToMT && !theGame.tabTo_canPlayTo)
            theBuild = theCards.BUILD_MAKE((byte)0, (byte)0);
        else if (theGame.tabGen_isTableau && theGame.tabTo_canPlayTo) {
            jBuId = 0;                                                // sequence flags are 0
            jSuId = 0;

            if (theGame.tabBild_isRankSeq) {
                // Tableau rank codes: both directions give 5 (6 with steps of two), down only
                // gives 1 (2), up only gives 3 (4). isRankSeq with no direction leaves 0. These
                // unbraced if-else chains rely on the first else pairing with the stepsOfTwo test
                // and the second with the direction test, so adding a statement inside them would
                // change how they pair.
                if (theGame.tabBild_buildDown && theGame.tabBild_buildUp)
                    if (theGame.tabBild_stepsOfTwo)
                        jBuId += 6;
                    else
                        jBuId += 5;
                else if (theGame.tabBild_buildDown && theGame.tabBild_stepsOfTwo)
                    jBuId += 2;
                else if (theGame.tabBild_buildDown)
                    jBuId += 1;
                else if (theGame.tabBild_buildUp && theGame.tabBild_stepsOfTwo)
                    jBuId += 4;
                else if (theGame.tabBild_buildUp)
                    jBuId += 3;
            }
            // Same suit-type mapping as the foundations, read from the tabBild_* flags.
            if (theGame.tabBild_isSuitSeq) {
                if (theGame.tabBild_suitSeqType == 1)
                    jSuId += 3;
                else if (theGame.tabBild_suitSeqType == 2)
                    jSuId += 4;
                else if (theGame.tabBild_suitSeqType == 3)
                    jSuId += 1;
                else if (theGame.tabBild_suitSeqType == 4)
                    jSuId += 2;
            }

            theBuild = theCards.BUILD_MAKE((byte)jBuId, (byte)jSuId);

        } else
            theBuild = (byte)0x7F;
        // One build byte covers every tableau place from 0 to 59.
        for (thePlace = 0; thePlace <= 59; thePlace++) {
            theCards.cardsSetPlaceBuild(theBuild, thePlace);
        }

        // time to compute waste
        if (theGame.wastGen_isWaste && theGame.wastTo_canPlayToMT && !theGame.wastTo_canPlayTo)
            theBuild = theCards.BUILD_MAKE((byte)0, (byte)0);
        else if (theGame.wastGen_isWaste && theGame.wastTo_canPlayTo) {
            jBuId = 0;                                                // sequence flags are 0
            jSuId = 0;

            if (theGame.wastBild_isRankSeq) {
                // The waste uses the same rank and suit scheme as the tableau, read from the
                // wastBild_* flags.
                if (theGame.wastBild_buildDown && theGame.wastBild_buildUp)
                    if (theGame.wastBild_stepsOfTwo)
                        jBuId += 6;
                    else
                        jBuId += 5;
                else if (theGame.wastBild_buildDown && theGame.wastBild_stepsOfTwo)
                    jBuId += 2;
                else if (theGame.wastBild_buildDown)
                    jBuId += 1;
                else if (theGame.wastBild_buildUp && theGame.wastBild_stepsOfTwo)
                    jBuId += 4;
                else if (theGame.wastBild_buildUp)
                    jBuId += 3;
            }
            if (theGame.wastBild_isSuitSeq) {
                if (theGame.wastBild_suitSeqType == 1)
                    jSuId += 3;
                else if (theGame.wastBild_suitSeqType == 2)
                    jSuId += 4;
                else if (theGame.wastBild_suitSeqType == 3)
                    jSuId += 1;
                else if (theGame.wastBild_suitSeqType == 4)
                    jSuId += 2;
            }

            theBuild = theCards.BUILD_MAKE((byte)jBuId, (byte)jSuId);

        } else
            theBuild = (byte)0x7F;
        // The waste is the single place 101, so it gets one write instead of a loop.
        theCards.cardsSetPlaceBuild(theBuild, (byte)101);

        // establish reserve build
        if (theGame.resGen_isReserve && theGame.resTo_canPlayToMT && !theGame.resTo_canPlayTo)
            theBuild = theCards.BUILD_MAKE((byte)0, (byte)0);
        else if (theGame.resGen_isReserve && theGame.resTo_canPlayTo) {
            jBuId = 0;                                                // sequence flags are 0
            jSuId = 0;

            if (theGame.resBild_isRankSeq) {
                // The reserve uses the same rank and suit scheme as the tableau, read from the
                // resBild_* flags.
                if (theGame.resBild_buildDown && theGame.resBild_buildUp)
                    if (theGame.resBild_stepsOfTwo)
                        jBuId += 6;
                    else
                        jBuId += 5;
                else if (theGame.resBild_buildDown && theGame.resBild_stepsOfTwo)
                    jBuId += 2;
                else if (theGame.resBild_buildDown)
                    jBuId += 1;
                else if (theGame.resBild_buildUp && theGame.resBild_stepsOfTwo)
                    jBuId += 4;
                else if (theGame.resBild_buildUp)
                    jBuId += 3;
            }
            if (theGame.resBild_isSuitSeq) {
                if (theGame.resBild_suitSeqType == 1)
                    jSuId += 3;
                else if (theGame.resBild_suitSeqType == 2)
                    jSuId += 4;
                else if (theGame.resBild_suitSeqType == 3)
                    jSuId += 1;
                else if (theGame.resBild_suitSeqType == 4)
                    jSuId += 2;
            }

            theBuild = theCards.BUILD_MAKE((byte)jBuId, (byte)jSuId);

        } else
            theBuild = (byte)0x7F;
        // One build byte covers every reserve place from 80 to 99.
        for (thePlace = 80; thePlace <= 99; thePlace++) {
            theCards.cardsSetPlaceBuild(theBuild, thePlace);
        }

    } // gameNotifyPlaceBuilds

    /**
     * phase 0 sets every area; 1 sets only the stock; 2 sets only the foundations and tableau. Any
     * other value skips those sections and updates only the waste and the reserve.
     */
    private void gameNotifyPlaceTypes(int phase){

        byte thePlaceType;
        int place;

        // depending upon phase, set up the stock indicator
        if (phase == 0 || phase == 1) {
           // Stock type: 0 when there is neither a stock nor a redeal button; 1 for unlimited
           // redeals or more than 3 left; 2 when redeals are limited to 0 or none are left; 1 to 3
           // left gives count + 2. Example: 2 redeals left gives type 4. The unbraced else clauses
           // pair with the nearest unmatched if.
           if (theGame.stocGen_isStock || theGame.genRed_isButton)
                if (theGame.genRed_isNumDeals)        // if there are limited redeals
                    if (theGame.genRed_numDeals == 0)          // there are 0 redeals
                        thePlaceType = 2;                                  // mark redeals_none
                    else if (gameNumRedeals > 0)                      // there are redeals left
                        if (gameNumRedeals > 3)                        // there are more than 3 redeals
                            thePlaceType = 1;                                 // mark redeals_low
                        else                                                    // there are 1 to 3 redeals
                            thePlaceType = (byte)(gameNumRedeals + 2);
                    else
                        thePlaceType = 2;                                  // mark redeals_none
                else                    // there are unlimited redeals
                    thePlaceType = 1;                                      // mark redeals_low
            else
                thePlaceType = 0;               // no stock
            // The stock type is always written to place 100, including type 0 when there is no
            // stock.
            theCards.cardsSetPlaceType(thePlaceType, (byte)100);           // set stock pile type
        } // draw stock status
        // Phase 1 stops here, so a change in the redeal count touches nothing but the stock.
        if (phase == 1)
            return;

        // foundations
        if (phase == 0 || phase == 2) {

            // base foundations show their base rank, anti-base foundations their anti-base rank
            thePlaceType = 0;
            // Base foundation type: 7 when founTo_fullSequence is set; otherwise 50 when gameBase
            // is 0x7F, else 49 + gameBase (gameBase 5 gives 54). It stays 0 without base
            // foundations, or when gamePickingRank is 1 and founGen_rankBase is 3.
            if (theGame.founGen_isBaseFoundation)
                if (gamePickingRank != 1 || theGame.founGen_rankBase != 3) {
                    if (theGame.founTo_fullSequence)
                        thePlaceType = 7;
                    else if (gameBase == 0x7F)
                        thePlaceType = 50;
                    else
                        thePlaceType = (byte)(49 + gameBase);
                }

            // All ten base foundation places get the same type, including 0 when none exist.
            for (place = 60; place <= 69; place++){
                theCards.cardsSetPlaceType(thePlaceType, (byte)place);
            }
            thePlaceType = 0;
            // Anti-base foundations have no fullSequence or 0x7F case: they always use 49 +
            // gameAntiBase, behind the same gamePickingRank and founGen_rankBase test as the base
            // foundations.
            if (theGame.founGen_isABaseFoundation)
                if (gamePickingRank != 1 || theGame.founGen_rankBase != 3)
                    thePlaceType = (byte)(49 + gameAntiBase);
            for (place = 70; place <= 79; place++){
                theCards.cardsSetPlaceType(thePlaceType, (byte)place);
            }
        } // foundations

        // tableau
        if (phase == 0 || phase == 2) {
            thePlaceType = 0;
            // Tableau type: 6 when multi-stack plays are not allowed. When exactly one of
            // tabTo_baseMT and tabTo_antiBaseMT is set (and tabTo_otherMT is not), the type comes
            // from that rank the same way as for the foundations. Every other combination leaves
            // 0.
            if (theGame.tabGen_isTableau)
                if (!theGame.tabTo_canPlayToMT)
                    thePlaceType = 6;     // no multi-stack builds
                else                              // we can build multi-stacks
                    if (theGame.tabTo_baseMT && !theGame.tabTo_antiBaseMT && !theGame.tabTo_otherMT)
                        if (gameBase == 0x7F)
                            thePlaceType = 50;
                        else
                            thePlaceType = (byte)(49+gameBase);
                    else if (!theGame.tabTo_baseMT && theGame.tabTo_antiBaseMT && !theGame.tabTo_otherMT)
                        if (gameAntiBase == 0x7F)
                            thePlaceType = 50;
                        else
                            thePlaceType = (byte)(49+gameAntiBase);
            // In phase 2 the tableau is rewritten only when its type comes from a rank (50 or
            // more), so types 0 and 6 set in phase 0 stay unchanged through base-rank refreshes.
            // Example: gameBase 4 gives 53, which is written; type 6 is skipped.
            if ((phase == 0) || (thePlaceType >= 50))
                for (place = 0; place <= 59; place++)
                    theCards.cardsSetPlaceType(thePlaceType, (byte)place);
        } // tableau
        // Phase 2 ends here and leaves the waste and reserve types as they were.
        if (phase == 2)
            return;

        // waste
        thePlaceType = 0;
        // Waste type is 6 when multi-stack plays to it are not allowed, and 0 in every other case,
        // including when there is no waste.
        if (theGame.wastGen_isWaste)
            if (!theGame.wastTo_canPlayToMT)           // if we cannot build multi-stacks on ...
                thePlaceType = 6;     // no multi-stack builds
        theCards.cardsSetPlaceType(thePlaceType, (byte)101);

        // reserve
        thePlaceType = 0;
        // Reserve type: 6 without multi-stack plays, 62 when multi-stack plays are allowed and
        // genMisc_reserve is 5, and 0 otherwise.
        if (theGame.resGen_isReserve)
            if (!theGame.resTo_canPlayToMT)         // if we cannot build multistacks on ...
                thePlaceType = 6;       // no multi-stack builds
            else if (theGame.genMisc_reserve == 5)
                thePlaceType = 62;
        // All reserve places from 80 to 99 share one type.
        for (place = 80; place <= 99; place++){
            theCards.cardsSetPlaceType(thePlaceType, (byte)place);
        }

    } // gameNotifyPlaceTypes

    private void gameNotifyNumRedeals(){
        // Refreshes only the stock's redeal indicator after gameNumRedeals changes.
        gameNotifyPlaceTypes(1);
    } // gameNotifyNumRedeals

    private void gameNotifyBaseRank(){
        // Refreshes the foundation and rank-dependent tableau types after gameBase or gameAntiBase
        // changes; the stock, waste and reserve stay as they were.
        gameNotifyPlaceTypes(2);
    } // gameNotifyBaseRank

}
