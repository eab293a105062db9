/*
 * Handles clicks and drops for a table-driven solitaire game whose piles and rules come from the
 * gameDef in theGame. gameClick takes a screen point, or a card when both coordinates are -1, and
 * resolves it to a deck index. It then does one of five things: redeal, finish picking the base
 * rank, deal from the stock, turn up a face-down card, or start moving a face-up card.
 * gameAnimIdle decides whether a dragged stack lands on a legal destination it overlaps. Both work
 * through the card engine in theCards and share state flags such as gameClickDidAction.
 */
package solitaire.games;
import solitaire.engine.appStrings;
import solitaire.engine.cards;

public class generic {
    /**
     * Card location codes as used below: 0–59 are tableau columns, 60–69 ace foundations (60 +
     * pile), 80–99 reserve piles (80 + pile), 100 the stock and 101 the waste.
     */
    private static final byte GENERIC_LOC_ACE_FOUN = (byte) 60;
    private static final byte GENERIC_LOC_RESERVE = (byte) 80;
    private static final byte GENERIC_LOC_STOCK = (byte) 100;
    private static final byte GENERIC_LOC_WASTE = (byte) 101;
    /**
     * Sentinel meaning "no card". The top-card and neighbour getters return it, and the code also
     * compares against the literal 127 for the same purpose.
     */
    private static final byte GENERIC_NO_POSSIBLE_MOVE = (byte) 127;
    private static final byte GENERIC_NORMAL_DROP = (byte) 0;
    private static final byte GENERIC_AUTO_MOVE = (byte) 1;
    /**
     * Result of gameAnimIdle's internal check when no drop target qualifies.
     */
    private static final int GENERIC_CHECK_IDLE_FAILED = 127;
    private static final int GENERIC_DROP_AUTO_SOLVE = 99;
    private static final int GENERIC_DROP_FOUNDATION = 98;
    /**
     * True while moves are made automatically. In that mode alerts are suppressed and a face-up
     * card is sent straight to a legal destination instead of being picked up.
     */
    private boolean gameDoingAutoMove;
    private cards theCards;
    private byte[] gameCardArrayB;
    private byte[] gameCardArrayC;
    /**
     * What the last click did: 2 after a deal from the stock, 3 after a redeal of an empty stock,
     * otherwise 0.
     */
    private byte gameClickActionInfo;
    private int[] gameSizeCard;
    private byte[] gameColSpacing;
    private byte[] gameResSpacing;
    /**
     * Set from gameCardCanMove's out-parameter. During an automatic move, a true value makes the
     * click do nothing.
     */
    private boolean gameCantDrop;
    /**
     * The foundation base rank chosen while picking. gameAntiBase is the rank just below it,
     * wrapping from 1 to 13.
     */
    private byte gameBase;
    private byte gameAntiBase;
    /**
     * Nonzero while the player must choose the base rank by clicking a foundation card. It is set
     * to 2 only for the duration of gameInitGame after the choice.
     */
    private byte gamePickingRank;
    private byte gamePickRankNum;
    private int gameCurTicks;
    private boolean gameClickDidAction;
    private gameDef theGame;
    private boolean gameNewGame;
    private byte gameNumCards;
    private appStrings theStrings;
    private String gameAlertText;
    private boolean gameNeedToAutoMove;
    private boolean gameStockPlayed;
    /**
     * When the game limits deals, the redeal button answers only while this is zero or more. In
     * reserve mode 6 a value of zero also stops dealing to the reserve.
     */
    private int gameNumRedeals;
    private byte gameWasteSpacing;
    /**
     * Destination chosen by gameLegalizeMoveInternal. 200+n is tableau column n, 260+n ace pile n,
     * 270+n king pile n, 280+n reserve pile n and 301 the waste. 127 means none, and any other
     * value is read as a card index.
     */
    private int gameLegalIndexInternal;

    /**
     * Returns true when the stack headed by theCardsToDrop[0] has a legal destination other than
     * itself that overlaps it. theDropPosRect holds an {x, y} offset on entry and the
     * destination's real position on return.
     */
    private boolean gameAnimIdle(byte[] theCardsToDrop, int[] theDropPosRect) {
        byte someCard = theCardsToDrop[0];
        int returnValue;

        int[] tempPointRclRectToRealPosition = new int[2];

        theCards.cardsGetCardPosition(tempPointRclRectToRealPosition, someCard, 1);
        int[] rclRect = new int[4];
        // rclRect is stored as {top, left, bottom, right}, while theDropPosRect is {x, y}.
        // gameSizeCard[0] is a card's width and gameSizeCard[1] its height.
        rclRect[0] = theDropPosRect[1] + tempPointRclRectToRealPosition[1];
        rclRect[1] = theDropPosRect[0] + tempPointRclRectToRealPosition[0];
        rclRect[2] = rclRect[0] + gameSizeCard[1];
        rclRect[3] = rclRect[1] + gameSizeCard[0];

        // The drop point becomes the dragged card's real position plus the offset
        theDropPosRect[0] = rclRect[1];
        theDropPosRect[1] = rclRect[0];
        // The destination search works in grid units, so the point is converted here. Each branch
        // below converts the chosen pile position back to real units before the overlap test.
        theCards.cardsRealToGridPosition(theDropPosRect);

        gameLegalizeMoveInternal(theCardsToDrop, theDropPosRect, 0, (byte) 27);
        // A result equal to the dragged card means the stack would land where it already is, which
        // counts as no move.
        if (gameLegalIndexInternal == someCard ||
                gameLegalIndexInternal == GENERIC_NO_POSSIBLE_MOVE) {
            returnValue = GENERIC_CHECK_IDLE_FAILED;
        } else if (gameLegalIndexInternal >= 200 &&
                gameLegalIndexInternal < 200 + theGame.tabGen_numPiles) {
            returnValue = gameLegalIndexInternal;
            gameGetColumnPos((byte) (returnValue - 200), theDropPosRect);
            theCards.cardsGridToRealPosition(theDropPosRect);
        } else if (gameLegalIndexInternal >= 260 &&
                gameLegalIndexInternal < 260 + theGame.founGen_numBasePiles) {
            returnValue = gameLegalIndexInternal;
            gameGetAcePos((byte) (returnValue - 260), theDropPosRect);
            theCards.cardsGridToRealPosition(theDropPosRect);
        } else if (gameLegalIndexInternal >= 270 &&
                gameLegalIndexInternal < 270 + theGame.founGen_numABasePiles) {
            returnValue = gameLegalIndexInternal;
            gameGetKingPos((byte) (returnValue - 270), theDropPosRect);
            theCards.cardsGridToRealPosition(theDropPosRect);
        } else if (gameLegalIndexInternal >= 280 &&
                gameLegalIndexInternal < 280 + theGame.resGen_numPiles) {
            returnValue = gameLegalIndexInternal;
            gameGetReservePos((byte) (returnValue - 280), theDropPosRect);
            theCards.cardsGridToRealPosition(theDropPosRect);
        } else if (gameLegalIndexInternal == 301) {
            returnValue = gameLegalIndexInternal;
            gameGetWastePos(theDropPosRect);
            theCards.cardsGridToRealPosition(theDropPosRect);
        } else {
            returnValue = gameLegalIndexInternal;
            // Any other value is a card index, so the drop goes onto that card's current position.
            theCards.cardsGetCardPosition(theDropPosRect, (byte) returnValue, 1);
        }

        if (returnValue != GENERIC_CHECK_IDLE_FAILED) {
            // The two card rectangles must overlap on both axes: a left or right edge of the
            // destination must fall inside the dragged card's span, and so must a top or bottom
            // edge. Example: card size {30, 40}, dragged card at (40, 100), offset (5, 3). That
            // gives rclRect {103, 45, 143, 75}. A destination at (60, 120) overlaps it, since 120
            // lies in [103, 143) and 60 lies in [45, 75).
            if (((theDropPosRect[1] >= rclRect[0] && theDropPosRect[1] < rclRect[2]) ||
                    (theDropPosRect[1] + gameSizeCard[1] >= rclRect[0] &&
                            theDropPosRect[1] + gameSizeCard[1] < rclRect[2])) &&
                    ((theDropPosRect[0] >= rclRect[1] && theDropPosRect[0] < rclRect[3]) ||
                            (theDropPosRect[0] + gameSizeCard[0] >= rclRect[1] &&
                                    theDropPosRect[0] + gameSizeCard[0] < rclRect[3]))) {
                returnValue = gameLegalIndexInternal;
            } else {
                returnValue = GENERIC_CHECK_IDLE_FAILED;
            }
        }

        return returnValue != GENERIC_CHECK_IDLE_FAILED;
    }

    /**
     * Main click handler. (-1, -1) means act on theOptionalCard. (-9999, -9999) with no card under
     * the point acts on the stock without a bounds test. Callers can read the outcome from
     * gameClickDidAction and gameClickActionInfo, which are reset first.
     */
    private void gameClick(int x, int y, byte theOptionalCard) {
        int pointCntr;
        int pixelPointCntr = 0;
        byte deckIndex = 127;
        byte someCard;
        byte someLocation;

        if (x == -1 && y == -1) {
            deckIndex = theCards.cardsCardToDeckIndex(theOptionalCard);
        }

        gameClickDidAction = false;
        gameClickActionInfo = 0;
        gameCantDrop = false;

        // Until a new game has been started by other means, clicks are ignored, except while the
        // base rank is being picked.
        if (gamePickingRank == 0 && gameNewGame) return;

        if (gamePickingRank == 0 && theGame.genRed_isButton) {
            // The redeal button is tested before any card hit test, so it takes the click even if
            // a card lies under it.
            if (!theGame.genRed_isNumDeals || gameNumRedeals >= 0) {
                if (theCards.cardsPointInButton(x, y, theGame.genRed_buttonX,
                        theGame.genRed_buttonY)) {
                    gameRedeal();

                    gameClickDidAction = true;
                    return;
                }
            }
        }

        int[] theCardRect = new int[2];

        if (x != -1 || y != -1) {
            deckIndex = theCards.cardsPointToDeckIndex(x, y);
        }

        // Picking the base rank: the clicked foundation card sets it, the other candidates go back to the stock
        if (gamePickingRank != 0) {
            // 127 from the deck lookup means no card is under the point.
            if (deckIndex == 127) return;

            someLocation = gameGetCardLocation(theCards.cardsDeckToCardIndex(deckIndex));
            // Only a click on one of the candidate foundation piles (60–69) chooses the rank;
            // other clicks are ignored.
            if (someLocation >= GENERIC_LOC_ACE_FOUN && someLocation <= 69) {
                byte acePile = (byte) (someLocation - GENERIC_LOC_ACE_FOUN);

                gameBase = theCards.cardsIndexToRank(gameGetTopAce(acePile));
                gameAntiBase = (byte) (gameBase - 1);
                // Example: a chosen base of 5 gives an anti-base of 4, while a base of 1 gives 0,
                // which wraps to 13.
                if (gameAntiBase == 0) {
                    gameAntiBase = 13;
                }
                gameNotifyBaseRank();

                gameGetStockPos(theCardRect);
                // Every candidate pile except the chosen one gives its top card back to the stock,
                // face down, and that card is moved to deck position gameNumCards.
                for (int i = gamePickRankNum - 1; i >= 0; i--) {
                    if (i != acePile) {
                        byte nextCard = gameGetTopAce((byte) i);
                        theCards.cardsSetCardPlace(GENERIC_LOC_STOCK, nextCard);
                        theCards.cardsSetCardFaceDir(false, nextCard, 0);
                        theCards.cardsMoveCardInDeck(theCards.cardsCardToDeckIndex(
                                nextCard), gameNumCards);
                    }
                }

                someCard = gameGetTopAce(acePile);
                gameGetAcePos((byte) 0, theCardRect);

                pointCntr = theCardRect[0];
                pixelPointCntr = theCardRect[1];

                // The chosen card always ends up on ace foundation pile 0, whichever pile it was
                // clicked on.
                theCards.cardsSetCardPlace(GENERIC_LOC_ACE_FOUN, someCard);
                theCards.cardsSetCardPosition(0, pointCntr, pixelPointCntr, someCard, 8);

                gameClickDidAction = true;
                gameSortDeck();

                // gameInitGame runs with gamePickingRank at 2, and the value is cleared
                // afterwards, so the click path above is not re-entered.
                gamePickingRank = 2;
                gameInitGame();
                gamePickingRank = 0;
            }
            return;
        }

        // No card under the point is treated as a stock click. It counts only if the game has a
        // stock and the point lies inside the card-sized stock rectangle.
        if (deckIndex == 127) {
            if (!theGame.stocGen_isStock) return;

            if (x != -9999 || y != -9999) {
                gameGetStockPos(theCardRect);

                theCards.cardsGridToRealPosition(theCardRect);

                if (x < theCardRect[0]) return;
                if (x >= theCardRect[0] + gameSizeCard[0]) return;
                if (y < theCardRect[1]) return;
                if (y >= theCardRect[1] + gameSizeCard[1]) return;
            }

            someCard = 127;
            someLocation = GENERIC_LOC_STOCK;
        } else {
            someCard = theCards.cardsDeckToCardIndex(deckIndex);
            someLocation = gameGetCardLocation(someCard);
        }

        // Tableau mode 2 refuses tableau clicks while the waste holds a card. Tableau mode 4 below
        // does the same while the stock holds a card. Both show an alert only when the click is
        // not automatic.
        if (
                theGame.genMisc_tableau == 2 &&
                        someLocation >= 0 &&
                        someLocation <= 59 &&
                        gameGetTopWaste() != GENERIC_NO_POSSIBLE_MOVE
        ) {
            if (!gameDoingAutoMove) {
                gameAlertText = theStrings.getString(appStrings.APP_STR_GEN_NO_REDEAL_3);
            }
            return;
        }

        if (
                theGame.genMisc_tableau == 4 &&
                        someLocation >= 0 &&
                        someLocation <= 59 &&
                        gameGetTopStock() != GENERIC_NO_POSSIBLE_MOVE
        ) {
            if (!gameDoingAutoMove) {
                gameAlertText = theStrings.getString(appStrings.APP_STR_GEN_NO_REDEAL_2);
            }
            return;
        }

        // A stock click is either a click on the empty stock spot or a click on a face-down stock
        // card. A face-up stock card falls through to the face-up branch instead.
        if (
                someLocation == GENERIC_LOC_STOCK &&
                        (
                                deckIndex == 127 ||
                                        !theCards.cardsGetCardFaceDir(someCard)
                        )
        ) {
            gameStockPlayed = true;

            someCard = gameGetTopStock();

            // With the stock empty the click redeals instead of dealing, which sets action info 3.
            if (someCard == GENERIC_NO_POSSIBLE_MOVE) {
                gameRedeal();

                gameClickDidAction = true;
                gameClickActionInfo = 3;

                return;
            } else if (!gameCanPlayFromStock()) {
                return;
            }

            if (theGame.stocFrom_stock) {
                // Turns up to stocFrom_stockNum cards face up, walking down from the top. If the
                // stock runs out first, the remaining passes do nothing.
                for (byte i = 0; i < theGame.stocFrom_stockNum; ++i) {
                    if (someCard != GENERIC_NO_POSSIBLE_MOVE) {
                        theCards.cardsSetCardFaceDir(true, someCard, 3);
                    }

                    if (someCard != GENERIC_NO_POSSIBLE_MOVE) {
                        someCard = gameGetCardBelow(someCard);
                    }
                }

                gameClickDidAction = true;
                gameClickActionInfo = 2;
            }

            if (theGame.tabGen_isTableau && theGame.stocFrom_tableau) {
                boolean emptyColumn = false;

                // In stock mode 3, if any column is empty at the start, each round deals only into
                // empty columns. The inner loop is cut short after the first column it deals to.
                if (theGame.genMisc_stock == 3) {
                    for (byte i = 0; i < theGame.tabGen_numPiles; ++i) {
                        if (gameGetTopColumn(i) == 127) {
                            emptyColumn = true;
                        }
                    }
                }

                for (byte i = 0; i < theGame.stocFrom_tableauNum; ++i) {
                    for (byte j = 0; j < theGame.tabGen_numPiles; ++j) {
                        byte nextCard = gameGetTopColumn(j);

                        if (!emptyColumn || nextCard == 127) {
                            if (nextCard != GENERIC_NO_POSSIBLE_MOVE) {
                                theCards.cardsGetCardPosition(theCardRect, nextCard, 0);

                                pointCntr = theCardRect[0];
                                pixelPointCntr = theCardRect[1];

                                // The new card is offset from the column's top card by that
                                // column's spacing in its build direction: 1 subtracts from y, 2
                                // adds to y, 4 subtracts from x and 8 adds to x. An empty column
                                // uses its base position instead.
                                if (theGame.tabGen_piles[j].buildDir == 1) {
                                    pixelPointCntr -= gameColSpacing[j];
                                } else if (theGame.tabGen_piles[j].buildDir == 2) {
                                    pixelPointCntr += gameColSpacing[j];
                                } else if (theGame.tabGen_piles[j].buildDir == 4) {
                                    pointCntr -= gameColSpacing[j];
                                } else if (theGame.tabGen_piles[j].buildDir == 8) {
                                    pointCntr += gameColSpacing[j];
                                }
                            } else {
                                gameGetColumnPos(j, theCardRect);

                                pointCntr = theCardRect[0];
                                pixelPointCntr = theCardRect[1];
                            }
                            nextCard = gameGetTopStock();

                            if (nextCard != GENERIC_NO_POSSIBLE_MOVE) {
                                // The dealt card is always the current top of the stock, so each
                                // pass takes the next card. The first argument of
                                // cardsSetCardPosition grows by 12 for each round i.
                                theCards.cardsMoveCardInDeck(theCards.cardsCardToDeckIndex(
                                        nextCard), gameNumCards);
                                theCards.cardsSetCardPlace(j, nextCard);
                                theCards.cardsSetCardPosition(
                                        i * 12,
                                        pointCntr, pixelPointCntr, nextCard,
                                        6
                                );
                            }
                            if (emptyColumn) {
                                j = theGame.tabGen_numPiles;
                            }
                        }
                    }
                }

                gameClickDidAction = true;
                gameClickActionInfo = 2;
            }

            if (theGame.resGen_isReserve && theGame.stocFrom_reserve) {
                boolean numDealsCanReuse = true;

                // In reserve mode 6, a game with a deal limit deals nothing to the reserve once
                // gameNumRedeals reaches 0.
                if (theGame.genMisc_reserve == 6 &&
                        theGame.genRed_isNumDeals &&
                        gameNumRedeals == 0) {
                    numDealsCanReuse = false;
                }

                if (numDealsCanReuse) {
                    byte oldSpacing = 0;
                    for (byte i = 0; i < theGame.stocFrom_reserveNum; ++i) {
                        for (byte j = 0; j < theGame.resGen_numPiles; ++j) {
                            byte nextCard = gameGetTopReserve(j);

                            if (nextCard != GENERIC_NO_POSSIBLE_MOVE) {
                                // Mode 6 offsets new reserve cards by a fixed spacing of 12. The
                                // pile's own spacing is swapped in and restored immediately after
                                // the offset is computed.
                                if (theGame.genMisc_reserve == 6) {
                                    oldSpacing = gameResSpacing[j];
                                    gameResSpacing[j] = 12;
                                }

                                theCards.cardsGetCardPosition(theCardRect, nextCard, 0);

                                pointCntr = theCardRect[0];
                                pixelPointCntr = theCardRect[1];

                                if (theGame.resGen_piles[j].buildDir == 1) {
                                    pixelPointCntr -= gameResSpacing[j];
                                } else if (theGame.resGen_piles[j].buildDir == 2) {
                                    pixelPointCntr += gameResSpacing[j];
                                } else if (theGame.resGen_piles[j].buildDir == 4) {
                                    pointCntr -= gameResSpacing[j];
                                } else if (theGame.resGen_piles[j].buildDir == 8) {
                                    pointCntr += gameResSpacing[j];
                                }

                                if (theGame.genMisc_reserve == 6) {
                                    gameResSpacing[j] = oldSpacing;
                                }
                            } else {
                                gameGetReservePos(j, theCardRect);

                                pointCntr = theCardRect[0];
                                pixelPointCntr = theCardRect[1];
                            }
                            nextCard = gameGetTopStock();

                            if (nextCard != GENERIC_NO_POSSIBLE_MOVE) {
                                theCards.cardsMoveCardInDeck(theCards.cardsCardToDeckIndex(
                                        nextCard), gameNumCards);
                                // Reserve pile j is location 80 + j, matching GENERIC_LOC_RESERVE.
                                theCards.cardsSetCardPlace((byte) (80 + j), nextCard);

                                if (theGame.genMisc_reserve == 6) {
                                    theCards.cardsSetCardPosition(
                                            i * 12,
                                            pointCntr, pixelPointCntr, nextCard,
                                            2
                                    );
                                } else {
                                    theCards.cardsSetCardPosition(
                                            i * 12,
                                            pointCntr, pixelPointCntr, nextCard,
                                            6
                                    );
                                }
                            }
                        }
                    }
                }

                gameClickDidAction = true;
                gameClickActionInfo = 2;
            }

            // Stock mode 1: when exactly two cards remain (the top has a card below it, and that
            // card has none), the top card goes to the waste and the last card is turned face up.
            if (theGame.genMisc_stock == 1) {
                someCard = gameGetTopStock();
                if (someCard != GENERIC_NO_POSSIBLE_MOVE) {
                    someCard = gameGetCardBelow(someCard);
                }
                if (someCard != GENERIC_NO_POSSIBLE_MOVE) {
                    if (gameGetCardBelow(someCard) == GENERIC_NO_POSSIBLE_MOVE) {
                        someCard = gameGetTopStock();

                        gameGetWastePos(theCardRect);

                        pointCntr = theCardRect[0];
                        pixelPointCntr = theCardRect[1];

                        theCards.cardsSetCardPlace(GENERIC_LOC_WASTE, someCard);
                        theCards.cardsSetCardPosition(0, pointCntr, pixelPointCntr, someCard,
                                6);

                        someCard = gameGetTopStock();
                        theCards.cardsSetCardFaceDir(true, someCard, 3);
                    }
                }

                gameClickDidAction = true;
                gameClickActionInfo = 2;
            }

            // Reserve mode 6: once the stock is empty, every card in every reserve pile is turned
            // face up, walking down each pile from its top.
            if (theGame.genMisc_reserve == 6) {
                boolean bStockEmpty = false;
                if (gameGetTopStock() == 127) {
                    bStockEmpty = true;
                }
                if (bStockEmpty) {
                    byte nextCard;
                    for (byte i = 0; i < theGame.resGen_numPiles; ++i) {
                        nextCard = gameGetTopReserve(i);
                        while (nextCard != 127) {
                            theCards.cardsSetCardFaceDir(true, nextCard, 2);
                            nextCard = gameGetCardBelow(nextCard);
                        }
                    }
                }

                gameClickDidAction = true;
                gameClickActionInfo = 2;
            }

            if (theGame.wastGen_isWaste && theGame.stocFrom_waste) {
                // Deals stocFrom_wasteNum cards onto the waste. Each is offset from the current
                // waste top by gameWasteSpacing in wastGen_buildDir, or placed at the waste base
                // when the waste is empty.
                for (byte i = 0; i < theGame.stocFrom_wasteNum; ++i) {
                    someCard = gameGetTopWaste();
                    if (someCard != GENERIC_NO_POSSIBLE_MOVE) {
                        theCards.cardsGetCardPosition(theCardRect, someCard, 0);

                        pointCntr = theCardRect[0];
                        pixelPointCntr = theCardRect[1];

                        if (theGame.wastGen_buildDir == 1) {
                            pixelPointCntr -= gameWasteSpacing;
                        } else if (theGame.wastGen_buildDir == 2) {
                            pixelPointCntr += gameWasteSpacing;
                        } else if (theGame.wastGen_buildDir == 4) {
                            pointCntr -= gameWasteSpacing;
                        } else if (theGame.wastGen_buildDir == 8) {
                            pointCntr += gameWasteSpacing;
                        }
                    } else {
                        gameGetWastePos(theCardRect);

                        pointCntr = theCardRect[0];
                        pixelPointCntr = theCardRect[1];
                    }

                    someCard = gameGetTopStock();

                    if (someCard != GENERIC_NO_POSSIBLE_MOVE) {
                        theCards.cardsMoveCardInDeck(theCards
                                .cardsCardToDeckIndex(someCard), gameNumCards);
                        theCards.cardsSetCardPlace((byte) 101, someCard);
                        theCards.cardsSetCardPosition(
                                i * 12,
                                pointCntr, pixelPointCntr,
                                someCard, 6
                        );
                    }
                }

                gameClickDidAction = true;
                gameClickActionInfo = 2;
            }

            // The deck is sorted before the spacing is adjusted, then an undo step is recorded and
            // an automatic move is requested for the next cycle.
            gameSortDeck();
            gameAdjustSpacing();

            gameMakeUndo(false);

            gameNeedToAutoMove = true;
        } else if (!theCards.cardsGetCardFaceDir(someCard)) {
            if (someLocation >= GENERIC_LOC_RESERVE &&
                    someLocation <= 99 &&
                    theGame.genMisc_reserve == 6) {
                return;
            } else if (gameGetCardAbove(someCard) != GENERIC_NO_POSSIBLE_MOVE) {
                return;
            }

            // The card is placed again at its own position with final argument 6, the same value
            // used when dealing. An undo step is then recorded and an automatic move requested.
            theCards.cardsGetCardPosition(theCardRect, someCard, 0);
            theCards.cardsSetCardPosition(0, theCardRect[0], theCardRect[1], someCard,
                    6);

            gameSortDeck();
            gameMakeUndo(false);

            gameNeedToAutoMove = true;
            gameClickDidAction = true;
        } else {
            // The one-element array lets gameCardCanMove return an updated gameCantDrop alongside
            // its result.
            boolean coolBoolean[] = new boolean[1];
            coolBoolean[0] = gameCantDrop;

            if (gameCardCanMove(someCard, null, coolBoolean)) {
                gameCantDrop = coolBoolean[0];

                // An automatic move is skipped when gameCantDrop is set. A manual click always
                // proceeds once the card can move.
                if (!gameDoingAutoMove || !gameCantDrop) {
                    if (gameDoingAutoMove) {
                        int[] pointTemp = new int[2];
                        byte theDest;

                        gameBuildCardArray(gameCardArrayC, someCard);

                        theCards.cardsGetCardPosition(pointTemp, someCard, 0);
                        // gameLegalizeMove may rewrite pointTemp. A zero result means no legal
                        // destination.
                        theDest = gameLegalizeMove(gameCardArrayC, pointTemp, 0,
                                (byte) GENERIC_DROP_AUTO_SOLVE);

                        if (theDest != 0) {
                            theCards.cardsGetCardPosition(theCardRect, someCard, 0);

                            // The cards are animated only when the legal point differs from the
                            // card's current position. Otherwise, a card whose rank equals
                            // tabBild_rankSum (below 14) is sent to the foundation, for games that
                            // add ranks.
                            if (pointTemp[0] != theCardRect[0] || pointTemp[1] != theCardRect[1]) {
                                theCards.cardsAnimateCards(gameCardArrayC, gameCurTicks,
                                        pointTemp[0], pointTemp[1], GENERIC_NORMAL_DROP,
                                        false, true);

                                gameClickDidAction = true;
                            } else if (theGame.tabBild_addRanks != 0) {
                                if (theGame.tabBild_rankSum < 14) {
                                    if (theCards.cardsIndexToRank(someCard) ==
                                            theGame.tabBild_rankSum) {
                                        theCards.cardsAnimateCards(gameCardArrayC, gameCurTicks,
                                                x, y, (byte) GENERIC_DROP_FOUNDATION,
                                                false, true);

                                        gameClickDidAction = true;
                                    }
                                }
                            }
                        }
                    } else {
                        // A manual click starts an animation of the stack at the click point as an
                        // auto move. This branch leaves gameClickDidAction false.
                        gameBuildCardArray(gameCardArrayB, someCard);
                        theCards.cardsAnimateCards(gameCardArrayB, gameCurTicks, x, y,
                                GENERIC_AUTO_MOVE, false, true);
                    }
                }
            }
        }
    }
}
