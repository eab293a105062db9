/*
 * Deals a new game of the solitaire variant described by theGame, driving the cards engine, which
 * holds each card's place, screen position and deck order. gameInitGame lays out up to 104 places:
 * tableau 0 to 53, base foundations 60 to 67, anti-base foundations 70 to 77, reserves 80 to 99,
 * stock 100 and waste 101. It then shuffles every card into the stock and settles the base and
 * anti-base ranks. After that it deals from the top of the deck downward into foundations,
 * tableau, reserve and waste. Two locals carry state between stages: np walks the deck index down
 * as cards leave, and j is an animation delay that pushes each stage after the previous one.
 */
package solitaire.games;
import solitaire.engine.cards;

/**
 * Per-game state: the ranks, counters, flags and spacing caches that gameInitGame fills for one
 * dealt game.
 */
public class generic
{
    // player action
    private byte gamePickingRank;
    /**
     * Number of base foundations that get a card in a pick-rank deal; gameInitGame clamps it to
     * founGen_numBasePiles.
     */
    private byte gamePickRankNum;

    // misc
    private boolean gameGameLost;
    /**
     * Set from genRed_numDeals, or -1 when genRed_isNumDeals is false.
     */
    private int gameNumRedeals;
    private boolean gameUsingAnyMove;

    /**
     * Scratch card list for gameLegalizeMove: during dealing it holds one card, then 127 as an end
     * marker.
     */
    private byte[] gameCardArray2;
    /**
     * Set to true only around the gameLegalizeMove call in the tableau deal, then cleared again.
     */
    private boolean gameFoundationOnly;
    /**
     * Filled by cardsGetBackgroundSize after the board size is set.
     */
    private int[] gameSizeBack;
    private boolean gameAnyMove;

    // cache
    private byte[] gameColSpacing;

    // ended
    private boolean gameNewGame;

    // card moves
    private boolean gameDealCardToWaste;
    private boolean gameStockPlayed;
    private boolean gameWaitingForNoAnimation;
    private boolean gameNeedToAutoMove;

    // game is being dealt
    private boolean gameDealt;

    // all games
    private byte gameNumCards;
    /**
     * Anti-base rank: 1 to 13, or 127 when founGen_rankBase is 2.
     */
    private byte gameAntiBase;
    /**
     * Base rank: 1 to 13, or 127 when founGen_rankBase is 2.
     */
    private byte gameBase;
    private boolean gameCantDrop;

    // current game
    private gameDef theGame;

    /**
     * Place that gameInitGame reads after gameLegalizeMove succeeds, so the card can go there.
     */
    private byte gameLegalLocation;

    // stagger the dealing animation
    private boolean GAME_DELAY;

    // table spacing
    private byte[] gameResSpacing;
    /**
     * Step between waste cards: 0 for no spread, 30 sideways, 36 vertical.
     */
    private byte gameWasteSpacing;

    // discarding
    private boolean gameNeedsDiscard;

    // equal card spacing of tableau columns always
    private boolean gameEqualSpacing;

    // cards class
    private cards theCards;

    /**
     * Rebuilds the whole table for theGame and deals it. The order matters here. Base ranks must
     * be known before base cards are pulled from the deck. np must also be lowered by exactly the
     * cards already taken from the top before the tableau, reserve and waste deals read from it.
     * When gamePickingRank is 2, the layout, shuffle and ranks from an earlier call are kept.
     */
    private void gameInitGame()
    {
        int i, j, k, spit;
        // Per-place visibility, x, y and angle, indexed by place number 0 to 103.
        boolean[] card2Show = new boolean[104];
        int[] cardTo = new int[104];
        int[] cardToEnd = new int[104];
        int[] cardTrans = new int[128];
        int[] pos = new int[2];

        gameDealt = true;
        gameWaitingForNoAnimation = false;
        gameGameLost = gameFoundationOnly = false;
        // 52 cards per deck, so two decks give 104.
        gameNumCards = (byte)(theGame.genGen_numDecks * 52);

        if (theGame.genRed_isNumDeals)
            gameNumRedeals = (byte) theGame.genRed_numDeals;
        else
            gameNumRedeals = -1;
        // Clears every pending-move, discard and any-move flag for the new deal.
        gameUsingAnyMove = gameAnyMove = gameDealCardToWaste = gameNeedToAutoMove = gameCantDrop = gameNeedsDiscard = false;

        gameNotifyNumRedeals();

        // spit is the delay step between dealt cards. j starts at -spit so that the first card
        // doing j+=spit begins at delay 0; with GAME_DELAY off, every delay stays 0.
        if (GAME_DELAY)
            spit = 3;
        else
            spit = 0;
        // animation delay of the next dealt card
        j = -spit;

        // Layout, shuffle and default ranks are set only when not resuming a pick-rank deal
        // (gamePickingRank 2).
        if (gamePickingRank != 2)
        {
            theCards.cardsSetBoardSize(theGame.genGen_width, theGame.genGen_height, theGame.genGen_preferWidth, theGame.genGen_preferHeight);
            theCards.cardsGetBackgroundSize(gameSizeBack);
            gameNotifyNumRedeals();
            // Every place is cleared first, so places with no pile (54 to 59, 68 to 69, 78 to 79,
            // 102 to 103) stay hidden at 0,0.
            for (i=0;i<104;i++)
            {
                cardTo[i] = cardTrans[i] = 0;
                card2Show[i] = false;
                cardToEnd[i] = 0;
            }
            for (i=0;i<54;i++)
            {
                cardTo[i] = theGame.tabGen_piles[i].x;
                cardToEnd[i] = theGame.tabGen_piles[i].y;
                cardTrans[i] = theGame.tabGen_piles[i].angle;
                if (theGame.tabGen_isTableau && i<theGame.tabGen_numPiles)
                    card2Show[i] = true;
            }
            for (i=0;i<20;i++)
            {
                cardTo[i+80] = theGame.resGen_piles[i].x;
                cardToEnd[i+80] = theGame.resGen_piles[i].y;
                cardTrans[i+80] = theGame.resGen_piles[i].angle;
                if (theGame.resGen_isReserve && i<theGame.resGen_numPiles)
                    card2Show[i+80] = true;
            }
            for (i=0;i<8;i++)
            {
                cardTo[i+60] = theGame.founGen_pilesBase[i].x;
                cardToEnd[i+60] = theGame.founGen_pilesBase[i].y;
                cardTrans[i+60] = theGame.founGen_pilesBase[i].angle;
                if (theGame.founGen_isBaseFoundation && i<theGame.founGen_numBasePiles)
                    card2Show[i+60] = true;
            }
            for (i=0;i<8;i++)
            {
                cardTo[i+70] = theGame.founGen_pilesABase[i].x;
                cardToEnd[i+70] = theGame.founGen_pilesABase[i].y;
                cardTrans[i+70] = theGame.founGen_pilesABase[i].angle;
                if (theGame.founGen_isABaseFoundation && i<theGame.founGen_numABasePiles)
                    card2Show[i+70] = true;
            }
            cardTo[101] = theGame.wastGen_x;
            cardToEnd[101] = theGame.wastGen_y;
            cardTrans[101] = theGame.wastGen_angle;
            // The waste place is shown only when genMisc_stock is not 1.
            if (theGame.wastGen_isWaste && theGame.genMisc_stock != 1)
                card2Show[101] = true;
            cardTo[100] = theGame.stocGen_x;
            cardToEnd[100] = theGame.stocGen_y;
            cardTrans[100] = theGame.stocGen_angle;
            if (theGame.stocGen_isStock)
                card2Show[100] = true;

            // Pushes each place's visibility, position and angle to the engine, including the
            // hidden ones.
            for (i=0;i<104;i++)
            {
                theCards.cardsSetPlaceVisible(card2Show[i], (byte)i);
                theCards.cardsSetPlacePosition(cardTo[i], cardToEnd[i], 0, (byte)i);
                theCards.cardsSetPlaceAngle(0, 0, cardTrans[i], (byte)i);
            }

            gameNotifyPlaceBuilds();
            gameNotifyPlayTo();

            gameGetStockPos(pos);
            // Shuffles gameNumCards/52 decks at the stock position, then puts every card in the
            // stock. Dealing later moves cards out of it.
            theCards.cardsShuffleDeck(pos[0], pos[1], (byte)(gameNumCards/52));
            for (i=0;i<gameNumCards;i++)
                theCards.cardsSetCardPlace((byte)100, (byte)i);

            // founGen_rankBase 6 to 18 maps to rank 1 to 13 (10 gives 5). Any other value leaves
            // the base at 1 and is handled by the special cases below. The anti-base defaults to
            // one rank below the base, wrapping 1 to 13 (base 5 gives 4, base 1 gives 13).
            if (theGame.founGen_rankBase >= 6 && theGame.founGen_rankBase <= 18)
                gameBase = (byte)(theGame.founGen_rankBase - 5);
            else
                gameBase = 1;
            if (theGame.founGen_rankABase >= 6 && theGame.founGen_rankABase <= 18)
                gameAntiBase = (byte)(theGame.founGen_rankABase - 5);
            else
            {
                gameAntiBase = (byte)(gameBase-1);
                if (gameAntiBase == 0)
                    gameAntiBase = 13;
            }
            gameNotifyBaseRank();
        }
        if (gamePickingRank != 2)
        {
            // Rank-picking deal: the top gamePickRankNum cards (deck index gameNumCards-1
            // downward) go onto base foundations 60, 61 and on. gamePickingRank then becomes 1, so
            // the base pull, tableau and waste deals below are skipped and np skips these cards.
            if (theGame.founGen_isBaseFoundation && theGame.founGen_rankBase == 3)
            {
                if (gamePickRankNum > theGame.founGen_numBasePiles)
                    gamePickRankNum = theGame.founGen_numBasePiles;
                for (i=0;i<gamePickRankNum;i++)
                {
                    gameGetAcePos((byte)i, pos);
                    int x = pos[0];
                    int y = pos[1];
                    int num = theCards.cardsDeckToCardIndex((byte)(gameNumCards - 1 - i));
                    theCards.cardsSetCardPlace((byte)(60 + i), (byte)num);
                    j+=spit;
                    theCards.cardsSetCardPosition(j, x, y, (byte) num, 12);
                }
                gamePickingRank = 1;
                gameNotifyBaseRank();
            }
            // founGen_rankBase 1: the top deck card sets this deal's base rank. It goes on the
            // first base foundation only when dealBase is not 2, 3 or 4; in those modes base cards
            // are pulled below instead. Otherwise np later starts one card below it.
            if (theGame.founGen_isBaseFoundation && theGame.founGen_rankBase == 1 && gamePickingRank == 0)
            {
                gameGetAcePos((byte)0, pos);
                int x = pos[0];
                int y = pos[1];
                int num = theCards.cardsDeckToCardIndex((byte)(gameNumCards - 1));
                gameBase = theCards.cardsIndexToRank((byte)num);
                gameAntiBase = (byte)(gameBase-1);
                if (gameAntiBase == 0)
                    gameAntiBase = 13;
                gameNotifyBaseRank();
                if (theGame.founGen_dealBase != 2 && theGame.founGen_dealBase != 3 && theGame.founGen_dealBase != 4)
                {
                    theCards.cardsSetCardPlace((byte)60, (byte)num);
                    j+=spit;
                    theCards.cardsSetCardPosition(j, x, y, (byte) num, 12);
                }
            }
        }
        // founGen_rankABase 4 ties the anti-base to one rank below the final base, which may have
        // just come from the revealed card.
        if (theGame.founGen_rankABase == 4)
        {
            gameAntiBase = (byte)(gameBase-1);
            if (gameAntiBase == 0)
                gameAntiBase = 13;
            gameNotifyBaseRank();
        }
        // Pulls base-rank cards out of the deck by suit. dealBase 2 fills every base foundation, 3
        // only the first, and 4 the first three.
        if (gamePickingRank != 1 && theGame.founGen_rankBase != 2)
        {
            if (theGame.founGen_isBaseFoundation && (theGame.founGen_dealBase == 2 || theGame.founGen_dealBase == 3 || theGame.founGen_dealBase == 4))
            {
                for (i=0;i<theGame.founGen_numBasePiles;i++)
                {
                    if (i == 0 || theGame.founGen_dealBase == 2 || (i<3 && theGame.founGen_dealBase == 4))
                    {
                        gameGetAcePos((byte)i, pos);
                        int x = pos[0];
                        int y = pos[1];
                        // genMisc_foundation 2 starts the first base card 100 above its pile; a
                        // second card is added to that pile below.
                        if (i == 0 && theGame.genMisc_foundation == 2)
                            y-= 100;

                        int num;
                        // With genMisc_foundation 1, piles 1 and 2 take suits 2 and 1 instead of
                        // their own index.
                        if (theGame.genMisc_foundation == 1)
                        {
                            if (i == 1)
                                num = theCards.cardsCardToIndex(gameBase, (byte)2);
                            else if (i == 2)
                                num = theCards.cardsCardToIndex(gameBase, (byte)1);
                            else
                                num = theCards.cardsCardToIndex(gameBase, (byte)i);
                        }
                        else
                            num = theCards.cardsCardToIndex(gameBase, (byte)i);

                        // Each pulled card is moved to deck position gameNumCards. np below is
                        // lowered by the same number of cards taken here: 1 for dealBase 3, 3 for
                        // 4, and numBasePiles for 2.
                        int num2 = theCards.cardsCardToDeckIndex((byte) num);
                        theCards.cardsMoveCardInDeck((byte) num2, gameNumCards);

                        theCards.cardsSetCardPlace((byte)(60 + i), (byte)num);
                        j+=spit;
                        theCards.cardsSetCardPosition(j, x, y, (byte) num, 12);
                    }
                }
                // Also puts the suit-0 card one rank above the base on the first base foundation,
                // with direction 5. The rank wraps from 13 to 1, so base 13 gives abase 1. np
                // drops one more for this card.
                if (theGame.genMisc_foundation == 2)
                {
                    int abase = gameBase;
                    if (abase + 1 > 13)
                        abase -= 12;
                    else
                        abase += 1;
                    int num = theCards.cardsCardToIndex((byte)abase, (byte)0);
                    gameGetAcePos((byte)0, pos);
                    int x = pos[0];
                    int y = pos[1];
                    int num2 = theCards.cardsCardToDeckIndex((byte) num);
                    theCards.cardsMoveCardInDeck((byte) num2, gameNumCards);

                    j+=spit;
                    theCards.cardsSetCardPosition(j, x, y, (byte) num, 5);
                    theCards.cardsSetCardPlace((byte)60, (byte)num);
                }
            }
            // Same pull for anti-base foundations 70 onward, using gameAntiBase and king
            // positions. Under genMisc_foundation 1, piles 0 and 3 swap suits 3 and 0.
            if (theGame.founGen_isABaseFoundation && (theGame.founGen_dealABase == 2 || theGame.founGen_dealABase == 3 || theGame.founGen_dealABase == 4))
                for (i=0;i<theGame.founGen_numABasePiles;i++)
                {
                    if (i == 0 || theGame.founGen_dealABase == 2 || (i<3 && theGame.founGen_dealABase == 4))
                    {
                        gameGetKingPos((byte)i, pos);
                        int x = pos[0];
                        int y = pos[1];

                        int num;
                        if (theGame.genMisc_foundation == 1)
                        {
                            if (i == 0)
                                num = theCards.cardsCardToIndex(gameAntiBase, (byte)3);
                            else if (i == 3)
                                num = theCards.cardsCardToIndex(gameAntiBase, (byte)0);
                            else
                                num = theCards.cardsCardToIndex(gameAntiBase, (byte)i);
                        }
                        else
                            num = theCards.cardsCardToIndex(gameAntiBase, (byte)i);

                        int num2 = theCards.cardsCardToDeckIndex((byte) num);
                        theCards.cardsMoveCardInDeck((byte) num2, gameNumCards);

                        theCards.cardsSetCardPlace((byte)(70 + i), (byte)num);
                        j+=spit;
                        theCards.cardsSetCardPosition(j, x, y, (byte) num, 12);
                    }
                }
        }
        // founGen_rankBase 2 sets both ranks to 127, outside the 1 to 13 range the other branches
        // assign, so the base-rank checks below match nothing in that range.
        if (theGame.founGen_rankBase == 2)
        {
            gameAntiBase = 127;
            gameBase = 127;
            gameNotifyBaseRank();
        }

        // check place of each card in order to see where the card should go

        gameNotifyPlaceTypes(0);

        // np is the deck index of the next card to deal, counting down from the top. Example: two
        // decks with dealBase 2 and 8 base piles give 103 - 8 = 95; dealBase 4 gives 104 - 4 =
        // 100.
        byte np = (byte)(gameNumCards-1);
        if (gamePickingRank == 1)
        {
            np -= gamePickRankNum;
        }
        else if (gamePickingRank == 2)
        {
            // A resumed deal continues from the deck index of the current top stock card.
            int numInDeck = theCards.cardsCardToDeckIndex(gameGetTopStock());
            np = (byte)numInDeck;
        }
        else
        {
        if (theGame.founGen_isBaseFoundation)
        {
            if (theGame.founGen_dealBase == 3)
                np = (byte)(gameNumCards-2);
            else if (theGame.founGen_dealBase == 2)
                np -= theGame.founGen_numBasePiles;
            else if (theGame.founGen_dealBase == 4)
                np = (byte)(gameNumCards-4);
            else if (theGame.founGen_rankBase == 1)
                np = (byte)(gameNumCards-2);
            if (theGame.genMisc_foundation == 2)
                np--;
        }
        if (theGame.founGen_isABaseFoundation)
        {
            if (theGame.founGen_dealABase == 3)
                np--;
            else if (theGame.founGen_dealABase == 2)
                np -= theGame.founGen_numABasePiles;
            else if (theGame.founGen_dealABase == 4)
                np -= 3;
        }
        }

        // Tableau deal: pile i gets dealNum cards, moving its x or y offset after each card. A
        // rank-picking deal skips it.
        if (theGame.tabGen_isTableau && gamePickingRank != 1)
        {
        int maxSpit = j;
        for (i=0;i<theGame.tabGen_numPiles;i++)
        {
            gameGetColumnPos((byte)i, pos);
            int x = pos[0];
            int y = pos[1];
            int dealtNum = theGame.tabGen_piles[i].dealNum;

            for (k=0;k<dealtNum;k++)
            {
                if (np >= 0)
                {
                    int num = theCards.cardsDeckToCardIndex((byte)np);

                    // Delay is j, plus spit per pile index, plus min(k, dealNum) spits for every
                    // pile. Example with spit 3, j 0 and dealNums 1, 2, 3: pile 2 at k 1 gives 0 +
                    // 6 + 9 = 15. maxSpit keeps the latest delay.
                    int amt = j + spit*i;
                    for (int l=0;l<theGame.tabGen_numPiles;l++)
                    {
                        if (theGame.tabGen_piles[l].dealNum >= k)
                            amt += k*spit;
                        else
                            amt += theGame.tabGen_piles[l].dealNum * spit;
                    }
                    if (amt > maxSpit)
                        maxSpit = amt;
                    int dir;
                    // The last numFaceUp cards of a pile get direction 12; earlier ones get 8.
                    if (k >= dealtNum-theGame.tabGen_piles[i].numFaceUp)
                        dir = 12;
                    else
                        dir = 8;
                    theCards.cardsSetCardPlace((byte)(i), (byte)num);
                    theCards.cardsSetCardPosition(amt, x, y, (byte) num, dir);

                    int rank = theCards.cardsIndexToRank((byte)num);
                    // Under genMisc_tableau 3, an anti-base-rank card is moved to deck position
                    // gameNumCards - k instead of gameNumCards.
                    if (theGame.genMisc_tableau == 3)
                    {
                        if (rank == gameAntiBase)
                            theCards.cardsMoveCardInDeck((byte)np, (byte)(gameNumCards-k));
                        else
                            theCards.cardsMoveCardInDeck((byte)np, gameNumCards);
                    }
                    else
                        theCards.cardsMoveCardInDeck((byte)np, gameNumCards);


                    boolean doStd = true;
                    // genMisc_tableau 5 tries every dealt card on a foundation; 6 tries only
                    // base-rank cards. gameFoundationOnly limits gameLegalizeMove to foundations.
                    // On success the card goes to gameLegalLocation, at the position
                    // gameLegalizeMove left in pos, which is why pos is zeroed first.
                    if (theGame.genMisc_tableau == 5 || (theGame.genMisc_tableau == 6 && rank == gameBase))
                    {
                        // try to send the card straight to a foundation
                            byte run = 1;
                            gameCardArray2[0] = (byte) num;
                            gameCardArray2[1] = 127;
                            pos[0] = pos[1] = 0;
                            gameFoundationOnly = true;

                            if (gameLegalizeMove(gameCardArray2, pos, 0, run) != 0)
                            {
                                theCards.cardsSetCardPlace(gameLegalLocation, (byte) num);
                                theCards.cardsSetCardPosition(amt, pos[0], pos[1], (byte) num, 8);
                                // Under mode 6, k steps back so the pile still ends with dealNum
                                // cards. doStd false keeps the offset, so the next card fills the
                                // same spot.
                                if (theGame.genMisc_tableau == 6)
                                    k--;
                                doStd = false;
                            }
                            gameFoundationOnly = false;
                    }
                    if (doStd)
                    {
                        // Face-down cards overlap by 10, unless gameEqualSpacing is set; face-up
                        // cards step 30 sideways or 36 vertically. buildDir 4 grows left, 8 right,
                        // 1 up and 2 down; any other value stacks in place.
                        if (dealtNum > theGame.tabGen_piles[i].numFaceUp && k < dealtNum-theGame.tabGen_piles[i].numFaceUp && !gameEqualSpacing)
                        {
                            if (theGame.tabGen_piles[i].buildDir == 4)
                                x -= 10;
                            else if (theGame.tabGen_piles[i].buildDir == 8)
                                x+= 10;
                            else if (theGame.tabGen_piles[i].buildDir == 1)
                                y-= 10;
                            else if (theGame.tabGen_piles[i].buildDir == 2)
                                y+= 10;
                        }
                        else
                        {
                            if (theGame.tabGen_piles[i].buildDir == 4)
                                x -= 30;
                            else if (theGame.tabGen_piles[i].buildDir == 8)
                                x+= 30;
                            else if (theGame.tabGen_piles[i].buildDir == 1)
                                y-= 36;
                            else if (theGame.tabGen_piles[i].buildDir == 2)
                                y+= 36;
                        }
                    }
                    np--;
                }
            }
            // Stores the face-up step of each column for later spacing work; buildDir 0 gives 0.
            if (theGame.tabGen_piles[i].buildDir == 0)
                gameColSpacing[i] = 0;
            else if (theGame.tabGen_piles[i].buildDir == 4 || theGame.tabGen_piles[i].buildDir == 8)
                gameColSpacing[i] = 30;
            else
                gameColSpacing[i] = 36;
        }
        // The next stage starts one step after the latest tableau card.
        j = maxSpit + spit;
        }

        // Reserve deal into places 80 onward. It is skipped when resuming, and it runs even in a
        // rank-picking deal.
        if (theGame.resGen_isReserve && gamePickingRank != 2)
        {
            int mx = j;
            boolean blank = true;
            for (i=0;i<theGame.resGen_numPiles;i++)
            {
                gameGetReservePos((byte)i, pos);
                int x = pos[0];
                int y = pos[1];
                int dealtNum = theGame.resGen_piles[i].dealNum;
                for (k=0;k<dealtNum;k++)
                {
                    if (np >= 0)
                    {
                        int num = theCards.cardsDeckToCardIndex((byte)np);

                        // Delay grows with the pile index and the row k. mx keeps the latest delay
                        // so the waste starts after it.
                        int disp = spit*i + j;
                        for (int l=0;l<theGame.resGen_numPiles;l++)
                        {
                            if (theGame.resGen_piles[i].dealNum >= k)
                                disp += k*spit;
                            else
                                disp += theGame.resGen_piles[i].dealNum * spit;
                        }
                        if (disp > mx)
                            mx = disp;
                        int dir;
                        if (k >= dealtNum-theGame.resGen_piles[i].numFaceUp)
                            dir = 12;
                        else
                            dir = 8;
                        theCards.cardsSetCardPlace((byte)(80+i), (byte)num);
                        theCards.cardsSetCardPosition(disp, x, y, (byte) num, dir);

                        // Face-down reserve cards overlap by 12.
                        if (dealtNum > theGame.resGen_piles[i].numFaceUp && k < dealtNum-theGame.resGen_piles[i].numFaceUp)
                        {
                            if (theGame.resGen_piles[i].buildDir == 4)
                                x -= 12;
                            else if (theGame.resGen_piles[i].buildDir == 8)
                                x+= 12;
                            else if (theGame.resGen_piles[i].buildDir == 1)
                                y-= 12;
                            else if (theGame.resGen_piles[i].buildDir == 2)
                                y+= 12;
                        }
                        else
                        {
                            if (theGame.resGen_piles[i].buildDir == 4)
                                x -= 30;
                            else if (theGame.resGen_piles[i].buildDir == 8)
                                x+= 30;
                            else if (theGame.resGen_piles[i].buildDir == 1)
                                y-= 36;
                            else if (theGame.resGen_piles[i].buildDir == 2)
                                y+= 36;
                        }
                        theCards.cardsMoveCardInDeck((byte)np, gameNumCards);
                        np--;

                        // genMisc_reserve 4: a base-rank card moves to the base foundation of its
                        // suit if that foundation is still empty (gameGetTopAce gives 127). A suit
                        // beyond the pile count is taken mod 4, so suit 5 with 4 piles gives 1; if
                        // it is still out of range, the card stays put. It keeps delay disp.
                        if (theGame.genMisc_reserve == 4)
                        {
                            int rank = theCards.cardsIndexToRank((byte)num);
                            int suit = theCards.cardsIndexToSuit((byte)num);
                            if (rank == gameBase)
                            {
                                if (suit >= theGame.founGen_numBasePiles)
                                    suit = (byte)(suit % 4);
                                if (suit < theGame.founGen_numBasePiles)
                                {
                                    int ga = gameGetTopAce((byte)suit);
                                    if (ga == 127)
                                    {
                                        gameGetAcePos((byte)suit, pos);
                                        int t1 = pos[0];
                                        int t2 = pos[1];
                                        theCards.cardsSetCardPlace((byte)(60+suit), (byte)num);
                                        if (theCards.cardsGetCardFaceDir((byte)num) == true)
                                            theCards.cardsSetCardPosition(disp, t1, t2, (byte) num, 8);
                                        else
                                            theCards.cardsSetCardPosition(disp, t1, t2, (byte) num, 12);
                                    }
                                }
                            }
                        }

                        // test blank

                        if (theGame.genMisc_reserve == 1 && blank == true)
                        {
                            // genMisc_reserve 1: blank stays true only while no reserve card has
                            // the base or anti-base rank.
                            int rank = theCards.cardsIndexToRank((byte)num);
                            if (rank == gameBase || rank == gameAntiBase)
                                blank = false;
                        }
                    }
                }

                if (theGame.resGen_piles[i].buildDir == 0)
                    gameResSpacing[i] = 0;
                else if (theGame.resGen_piles[i].buildDir == 4 || theGame.resGen_piles[i].buildDir == 8)
                    gameResSpacing[i] = 30;
                else
                    gameResSpacing[i] = 36;
            }
            // If no such card was dealt, the whole deal restarts and this call returns at once.
            // The retry reshuffles, because this branch runs only when gamePickingRank is not 2.
            if (theGame.genMisc_reserve == 1 && blank == true)
            {
                gameInitGame();
                return;
            }
            j = mx + spit;
        }

        // the waste, if flipped cards are neccessary

        if (theGame.wastGen_isWaste && gamePickingRank != 1)
        {
            // Waste deal into place 101, one delay step apart with direction 12. It is skipped in
            // a rank-picking deal.
            gameGetWastePos(pos);
            int x = pos[0];
            int y = pos[1];
            for (i=0;i<theGame.wastGen_dealNum;i++)
            {
                if (np >= 0)
                {
                    int num = theCards.cardsDeckToCardIndex((byte)np);
                    theCards.cardsSetCardPlace((byte)(101), (byte)num);
                    j+=spit;
                    theCards.cardsSetCardPosition(j, x, y, (byte) num, 12);
                    if (theGame.wastGen_buildDir == 8)
                        x+= 30;
                    else if (theGame.wastGen_buildDir == 4)
                        x-= 30;
                    else if (theGame.wastGen_buildDir == 2)
                        y+= 36;
                    else if (theGame.wastGen_buildDir == 1)
                        y-= 36;
                    theCards.cardsMoveCardInDeck((byte)np, gameNumCards);
                    np--;
                }
            }
            // Same step rule as the columns: 0 for buildDir 0, 30 sideways, 36 otherwise.
            if (theGame.wastGen_buildDir == 0)
                gameWasteSpacing = 0;
            else if (theGame.wastGen_buildDir == 4 || theGame.wastGen_buildDir == 8)
                gameWasteSpacing = 30;
            else
                gameWasteSpacing = 36;
        }

        // Fallback for genMisc_reserve 4: if no base foundation received a card, the suit-0 base
        // card bx is forced onto the first base foundation.
        if (theGame.genMisc_reserve == 4)
        {
            int filledOne = 0;
            for (i=0;i<theGame.founGen_numBasePiles;i++)
                if (gameGetTopAce((byte)i) != 127)
                    filledOne = 1;

            if (filledOne == 0 && np >= 0)
            {
                int num = theCards.cardsDeckToCardIndex((byte)np);
                np--;
                int bx = theCards.cardsCardToIndex(gameBase, (byte)0);
                // When the next undealt card num is not bx, num takes over bx's place and screen
                // position first. It gets direction 12 if bx's face dir is true, else 8.
                if (bx != num)
                {
                    theCards.cardsMoveCardInDeck((byte)np, theCards.cardsCardToDeckIndex((byte) bx));
                    theCards.cardsSetCardPlace(theCards.cardsGetCardPlace((byte)bx), (byte)num);
                    theCards.cardsGetCardPosition(pos, (byte) bx, 0);
                    int x = pos[0];
                    int y = pos[1];
                    j+=spit;
                    if (theCards.cardsGetCardFaceDir((byte)bx) == true)
                        theCards.cardsSetCardPosition(j, x, y, (byte) num, 12);
                    else
                        theCards.cardsSetCardPosition(j, x, y, (byte) num, 8);
                }
                gameGetAcePos((byte)0, pos);
                int x = pos[0];
                int y = pos[1];
                // bx then gets direction 8 when its face dir is true, else 12, the reverse of the
                // choice just made for num.
                theCards.cardsSetCardPlace((byte)60, (byte)bx);
                j+=spit;
                if (theCards.cardsGetCardFaceDir((byte)bx) == true)
                    theCards.cardsSetCardPosition(j, x, y, (byte) bx, 8);
                else
                    theCards.cardsSetCardPosition(j, x, y, (byte) bx, 12);
            }
        }

        // Marks a fresh game; gameSortDeck and gameAdjustSpacing then run on the finished deal.
        gameNewGame = true;
        gameStockPlayed = false;

        gameSortDeck();
        gameAdjustSpacing();
    }
}
