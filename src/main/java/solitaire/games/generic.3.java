/*
 * Runs the automatic side of a rule-driven solitaire and decides whether the stock may be dealt.
 * The rule flags come from theGame, and the cards are moved through theCards. A card or pile top
 * is a byte index, and 127 means none or empty. gameDoAutoMoves is driven by a frame counter. Each
 * call makes fixed passes: a pending stock-to-waste deal, reserve fills of empty columns, stock
 * fills of empty piles, stock face-up, and tableau flips. It ends with at most one foundation
 * move, found through gameLegalizeMoveInternal2, and any change is committed by gameSortDeck,
 * gameAdjustSpacing and gameMakeUndo. gameCanPlayFromStock checks the stock rules in order and
 * leaves a message in gameAlertText.
 */
package solitaire.games;
import solitaire.engine.appStrings;
import solitaire.engine.cards;

public class generic
  {
	/**
	 * Holds the rule switches and pile counts that every pass reads; the prefixes group them by
	 * pile kind (stoc, wast, tab, res, foun, gen).
	 */
	private gameDef               theGame;

    private byte                  gameBase;                     // base rank of the foundations
    private boolean               gameStockPlayed;              // stock has been played at least once
    private boolean               gameAutoPlay;                 // if cards should autoplay to the foundation
    /**
     * While nonzero, gameDoAutoMoves returns false at once and makes no moves of any kind.
     */
    private byte                  gamePickingRank;              // nonzero while a rank is being picked
    private int                   gameNumRedeals;               // number of redeals left
    private boolean               gameAutoFlip;                 // if user wants cards auto-flipped
    private boolean               gameNeedToAutoMove;           // if we need to autoplay cards
    /**
     * Set to frame + 15 each time the foundation search runs, so a later call that finds cards
     * animating waits until that frame.
     */
    private int                   gameAutoWaitCount;            // frame before which autoplay waits for animations
    /**
     * Written as an out-value by gameLegalizeMoveInternal2 and then used as the place code when
     * the found card is moved.
     */
    private byte                  gameLegalLocationInternal2;   // destination found by gameLegalizeMoveInternal2
    /**
     * Set when a foundation move took the waste card in waste mode 2; the next gameDoAutoMoves
     * call uses it and clears it.
     */
    private boolean               gameDealCardToWaste;          // deal card to waste after auto-play
    /**
     * True only for the length of the gameLegalizeMoveInternal2 call inside the foundation search,
     * so that call sees the search as foundation-only.
     */
    private boolean               gameFoundationOnly;           // if we can only move to foundation
    private boolean               gameClickedNonStock;          // if player played card other than stock
    /**
     * While true, gameCanPlayFromStock still returns its answer but leaves gameAlertText
     * untouched.
     */
    private boolean               gameDoingAutoMove;            // if currently calculating autoplay moves

    private java.lang.String      gameAlertText;                // possible alert text to show player
    private cards                 theCards;
    private appStrings            theStrings;
    private byte                  gameWasteSpacing;             // number of spaces between cards in waste pile
    private byte                  gameColSpacing[];             // number of spaces between cards in columns
    private byte                  gameResSpacing[];             // number of spaces between cards in reserves
    /**
     * Element 0 holds the card under test and element 1 is set to 127 before the search, so the
     * list holds a single card.
     */
    private byte                  gameCardArray2[];             // card list handed to gameLegalizeMoveInternal2
    
    
    
    //
    // Internal - used to see if we should do autoplay of cards
    //
    private boolean gameDoAutoMoves(int frame)
      {
        // Returns true only when a card went to a foundation; it moves at most one such card per
        // call and sets gameNeedToAutoMove so the caller can call again.
        byte j, cardIx;
        int i;
        boolean foundMove;
        int x, y;

        //
        // if we're picking a rank, don't do any autoplay.
        //
        if (gamePickingRank != 0)
            return false;

        //
        // deal the top stock card to the waste if an earlier
        //   autoplay asked for it (127 means no card)
        //
        foundMove = false;
        // Reused two-slot out-parameter for positions: slot 0 is x and slot 1 is y.
        int cardPos[] = new int[2];
        if (gameDealCardToWaste &&
            theGame.stocGen_isStock &&
            theGame.wastGen_isWaste)
          {
            cardIx = gameGetTopWaste();
            if (cardIx != 127)
              {
                // The dealt card lands one gameWasteSpacing step past the current top waste card
                // along the waste build direction: 8 adds to x, 4 subtracts from x, 2 adds to y, 1
                // subtracts from y. For example, a top card at (40,10) with spacing 12 and
                // direction 8 gives (52,10).
                theCards.cardsGetCardPosition(cardPos, cardIx, 0);
                x = cardPos[0];
                y = cardPos[1];
                if (theGame.wastGen_buildDir == 8)
                  {
                    x += (int) gameWasteSpacing;
                  }
                else
                if (theGame.wastGen_buildDir == 4)
                  {
                    x -= (int) gameWasteSpacing;
                  }
                else
                if (theGame.wastGen_buildDir == 2)
                  {
                    y += (int) gameWasteSpacing;
                  }
                else
                if (theGame.wastGen_buildDir == 1)
                  {
                    y -= (int) gameWasteSpacing;
                  }
              }
            else
              {
                // With an empty waste the card lands on the waste base position with no offset.
                gameGetWastePos(cardPos);
                x = cardPos[0];
                y = cardPos[1];
              }

            cardIx = gameGetTopStock();
            if (cardIx != 127)
              {
                // Place code 101 marks the waste; the stock-to-empty-waste pass below uses the
                // same code.
                theCards.cardsSetCardPlace ((byte) 101, cardIx);
                theCards.cardsSetCardPosition
                    (0,
                     x, y,
                     cardIx, 6);
                foundMove = true;
              }
          }
        // Cleared even when no card could be dealt, so one request never causes more than one
        // deal.
        gameDealCardToWaste = false;

        //
        // if player has said we can play cards to empty tableau piles
        //   from the reserve, then move top cards from the reserves
        //   piles (in order) to the tableau.
        //
        if (theGame.tabGen_isTableau &&
            theGame.resGen_isReserve &&
            theGame.resFrom_autoToMTTableau)
          {
            // Reserve 0 is only a gate: the fill runs only if its top is not empty, and then the
            // reserves are searched from the last one down.
            cardIx = gameGetTopReserve((byte)0);
            if (cardIx != 127)
              {
                for (j = 0; j < theGame.tabGen_numPiles; j++)
                  {
                    cardIx = gameGetTopColumn(j);
                    if (cardIx == 127)
                      {
                        gameGetColumnPos(j, cardPos);
                        x = cardPos[0];
                        y = cardPos[1];
                        // Takes the top card from the highest-numbered reserve that holds one, so
                        // later reserves empty first.
                        for (i = theGame.resGen_numPiles - 1;
                             ;
                             i--)
                          {
                            cardIx = gameGetTopReserve((byte) i);
                            if (cardIx != 127 || i < 0)
                              {
                                break;
                              }
                          }
                        // When no reserve holds a card, the column loop stops, and the empty
                        // columns after this one stay empty.
                        if (cardIx != 127)
                          {
                            // Tableau place codes are the column index itself.
                            theCards.cardsSetCardPlace (j, cardIx);
                            // The card keeps its face: face-up cards get mode 2 and face-down
                            // cards get mode 6 in cardsSetCardPosition, the same split used in the
                            // stock passes below.
                            if (theCards.cardsGetCardFaceDir(cardIx))
                              {
                                theCards.cardsSetCardPosition
                                    (0, x, y, cardIx,
                                     2);
                              }
                            else
                              {
                                theCards.cardsSetCardPosition
                                    (0, x, y, cardIx,
                                     6);
                              }
                            foundMove = true;
                          }
                        else
                          {
                            break;
                          }
                      }
                  }
              }
          }


        //
        // play from stock to empty columns if allowed
        //
        if (theGame.stocGen_isStock &&
            theGame.tabGen_isTableau &&
            theGame.stocFrom_tableauAuto &&
            (theGame.stocFrom_tableauAutoOnce == false ||
             gameStockPlayed == false))
          {
            // When stocFrom_tableauAutoOnce is set, this pass runs only while gameStockPlayed is
            // false.
            for (j = 0; j < theGame.tabGen_numPiles; j++)
              {
                cardIx = gameGetTopColumn(j);
                if (cardIx == 127)
                  {
                    gameGetColumnPos(j, cardPos);
                    x = cardPos[0];
                    y = cardPos[1];
                    // Deals up to stocFrom_tableauNum cards into the empty column, taking the
                    // waste top first and then the stock top. Each card is stepped by
                    // gameColSpacing[j] along that column's build direction. For example, with 3
                    // cards, spacing 5 and direction 2, the cards land at y, y+5 and y+10.
                    for (i = 0;
                         i < theGame.stocFrom_tableauNum;
                         i++)
                      {
                        cardIx = 127;
                        if (theGame.wastGen_isWaste)
                          cardIx = gameGetTopWaste();
                        if (cardIx == 127)
                          {
                            cardIx = gameGetTopStock();
                          }

                        if (cardIx != 127)
                          {
                            theCards.cardsSetCardPlace (j, cardIx);
                            if (theCards.cardsGetCardFaceDir(cardIx))
                              {
                                theCards.cardsSetCardPosition
                                    (0, x, y, cardIx,
                                     2);
                              }
                            else
                              {
                                theCards.cardsSetCardPosition
                                    (0, x, y, cardIx,
                                     6);
                              }
                            foundMove = true;
                          }
                        else
                          {
                            // Out of cards: both loop counters are pushed to their limits so the
                            // inner loop and the column scan both end.
                            i = theGame.stocFrom_tableauNum;
                            j = theGame.tabGen_numPiles;
                          }

                        if (theGame.tabGen_piles[j].buildDir == 8)
                          {
                            x += gameColSpacing[j];
                          }
                        else
                        if (theGame.tabGen_piles[j].buildDir == 4)
                          {
                            x -= gameColSpacing[j];
                          }
                        else
                        if (theGame.tabGen_piles[j].buildDir == 2)
                          {
                            y += gameColSpacing[j];
                          }
                        else
                        if (theGame.tabGen_piles[j].buildDir == 1)
                          {
                            y -= gameColSpacing[j];
                          }
                      }
                  }
              }
          }

        //
        // play from stock to empty reserve if we allow this
        //
        if (theGame.stocGen_isStock &&
            theGame.resGen_isReserve &&
            theGame.stocFrom_reserveAuto)
          {
            // Same scheme as the tableau fill, but it fills empty reserves with up to
            // stocFrom_reserveNum cards, spaced by gameResSpacing.
            for (j = 0; j < theGame.resGen_numPiles; j++)
              {
                cardIx = gameGetTopReserve(j);
                if (cardIx == 127)
                  {
                    gameGetReservePos(j, cardPos);
                    x = cardPos[0];
                    y = cardPos[1];
                    for (i = 0;
                         i < theGame.stocFrom_reserveNum;
                         i++)
                      {
                        cardIx = 127;
                        if (theGame.wastGen_isWaste)
                          cardIx = gameGetTopWaste();
                        if (cardIx == 127)
                          {
                            cardIx = gameGetTopStock();
                          }

                        if (cardIx != 127)
                          {
                            // Reserve place codes are the reserve index plus 80.
                            theCards.cardsSetCardPlace
                                    ((byte)(j + 80),
                                     cardIx);
                            if (theCards.cardsGetCardFaceDir(cardIx))
                              {
                                theCards.cardsSetCardPosition
                                    (0, x, y, cardIx,
                                     2);
                              }
                            else
                              {
                                theCards.cardsSetCardPosition
                                    (0, x, y, cardIx,
                                     6);
                              }
                            foundMove = true;
                          }
                        else
                          {
                            // Out of cards: both counters are set to their limits, which ends the
                            // reserve fill.
                            i = theGame.stocFrom_reserveNum;
                            j = theGame.resGen_numPiles;
                          }

                        if (theGame.resGen_piles[j].buildDir == 8)
                          {
                            x += gameResSpacing[j];
                          }
                        else
                        if (theGame.resGen_piles[j].buildDir == 4)
                          {
                            x -= gameResSpacing[j];
                          }
                        else
                        if (theGame.resGen_piles[j].buildDir == 2)
                          {
                            y += gameResSpacing[j];
                          }
                        else
                        if (theGame.resGen_piles[j].buildDir == 1)
                          {
                            y -= gameResSpacing[j];
                          }
                      }
                  }
              }
          }

        //
        // play from stock to empty waste if we allow this
        //
        if (theGame.stocGen_isStock &&
            theGame.wastGen_isWaste &&
            theGame.stocFrom_wasteAuto)
          {
            // Runs only when the waste is empty; it then deals up to stocFrom_wasteNum stock cards
            // onto it, each stepped by gameWasteSpacing.
            cardIx = gameGetTopWaste();
            if (cardIx == 127)
              {
                gameGetWastePos(cardPos);
                x = cardPos[0];
                y = cardPos[1];
                for (i = 0;
                     i < theGame.stocFrom_wasteNum;
                     i++)
                  {
                    cardIx = gameGetTopStock();
                    if (cardIx != 127)
                      {
                        // Waste place code 101, as in the pending deal at the top.
                        theCards.cardsSetCardPlace ((byte) 101, cardIx);
                        if (theCards.cardsGetCardFaceDir(cardIx))
                          {
                            theCards.cardsSetCardPosition
                                (0, x, y, cardIx,
                                 2);
                          }
                        else
                          {
                            theCards.cardsSetCardPosition
                                (0, x, y, cardIx,
                                 6);
                          }
                        foundMove = true;
                      }
                    else
                      i = theGame.stocFrom_wasteNum;

                    if (theGame.wastGen_buildDir == 8)
                      {
                        x += (int) gameWasteSpacing;
                      }
                    else
                    if (theGame.wastGen_buildDir == 4)
                      {
                        x -= (int) gameWasteSpacing;
                      }
                    else
                    if (theGame.wastGen_buildDir == 2)
                      {
                        y += (int) gameWasteSpacing;
                      }
                    else
                    if (theGame.wastGen_buildDir == 1)
                      {
                        y -= (int) gameWasteSpacing;
                      }
                  }
              }
          }

        //
        // if the stock turns up automatically then face up the top n stock cards
        //
        if (theGame.stocGen_isStock &&
            theGame.stocFrom_stockAuto)
          {
            // Acts only when the top stock card is face down. It then walks down the stock with
            // gameGetCardBelow and turns up to stocFrom_stockNum cards face up, stopping early
            // when it reaches 127.
            cardIx = gameGetTopStock();
            if (cardIx != 127 &&
                !theCards.cardsGetCardFaceDir(cardIx))
              {
                for (i = 0;
                     i < theGame.stocFrom_stockNum;
                     i++)
                  {
                    if (cardIx != 127)
                      {
                        // This face-up change does not set foundMove, so it alone does not trigger
                        // the commit below.
                        theCards.cardsSetCardFaceDir (true, cardIx, 3);
                      }
                    else
                      i = theGame.stocFrom_stockNum;

                    cardIx = gameGetCardBelow(cardIx);
                  }
              }
          }

        //
        // if user can autoflip cards in tableau, do that
        //
        if (gameAutoFlip && theGame.tabGen_isTableau)
          {
            // Turns face up any face-down card lying on top of a column; each flip counts as a
            // move and is committed below.
            for (j = 0; j < theGame.tabGen_numPiles; j++)
              {
                cardIx = gameGetTopColumn(j);
                if (cardIx != 127)
                  {
                    if (!theCards.cardsGetCardFaceDir(cardIx))
                      {
                        theCards.cardsSetCardFaceDir (true, cardIx, 3);
                        foundMove = true;
                      }
                  }
              }
          }

        //
        // see if we can or need to auto-move cards to foundation.  can't
        //   if the foundation only takes full sequences, if there is no
        //   base rank, or if waste has cards in it in that tableau mode.
        //
        if (gameAutoPlay == false ||
            theGame.founTo_fullSequence ||
            gameBase == 127 ||
            (theGame.genMisc_tableau == 2 &&
             gameGetTopWaste() != 127))
          {
            // Foundation autoplay is off here, but the earlier passes may have moved cards, so
            // they are still sorted, respaced and recorded for undo before returning.
            if (foundMove)
              {
                gameSortDeck();
                gameAdjustSpacing();
                gameMakeUndo(true);
              }

            return false;
          }

        //
        // if this isn't first time through then make sure enough
        //   time has elapsed
        //
        if (theCards.cardsIsCardAnimating((byte) 127) &&
            frame < gameAutoWaitCount)
          {
            // Cards are still animating and the wait frame has not come, so the earlier passes are
            // committed and gameNeedToAutoMove asks for another try on a later frame.
            if (foundMove)
              {
                gameSortDeck();
                gameAdjustSpacing();
                gameMakeUndo(true);
              }
            gameNeedToAutoMove = true;
            return false;
          }

        //
        // see if we can play anything to the end piles.
        //
        gameAutoWaitCount = frame + 15;
        // Filled by gameGetMaxAutoplay with the highest adjusted rank that may autoplay: slot 0
        // for one colour group and slot 1 for the other.
        byte maxAutoPlay[] = new byte[2];
        gameCardArray2[1] = 127;
        // All source piles share one running index j: reserves, then columns, then base
        // foundations (if play from them is allowed), then ABase foundations (if allowed), then
        // the waste. For example, 2 reserves, 7 columns, 4 base piles that can be played from, no
        // ABase and a waste give limits 2, 9, 13, 13 and 14. So j = 13 is the waste.
        byte lastResIx = theGame.resGen_numPiles;
        byte lastTabIx = (byte)(lastResIx + theGame.tabGen_numPiles);
        byte lastFouBIx = lastTabIx;
        if (theGame.founFrom_canPlayFromBase)
            lastFouBIx = (byte)(lastTabIx + theGame.founGen_numBasePiles);
        byte lastFouAIx = lastFouBIx;
        if (theGame.founFrom_canPlayFromABase)
            lastFouAIx = (byte)(lastFouBIx + theGame.founGen_numABasePiles);
        byte lastWasIx = lastFouAIx;
        if (theGame.wastGen_isWaste)
            lastWasIx++;

        boolean movedCard;
        movedCard = false;
        // Sources are tried in index order, and the first card that can move ends the search.
        for (j = 0; j < lastWasIx; j++)
          {
            if (j < lastResIx)
                cardIx = gameGetTopReserve(j);
            else
            if (j < lastTabIx)
                cardIx = gameGetTopColumn((byte)(j - lastResIx));
            else
            if (theGame.founFrom_canPlayFromBase &&
                j < lastFouBIx)
              {
                cardIx = gameGetTopAce((byte)(j - lastTabIx));
              }
            else
            if (theGame.founFrom_canPlayFromABase &&
                j < lastFouAIx)
              {
                cardIx = gameGetTopKing((byte)(j - lastFouBIx));
              }
            else
                cardIx = gameGetTopWaste();

            // Only face-up cards are offered to the foundation search.
            if (cardIx != 127 &&
                theCards.cardsGetCardFaceDir(cardIx))
              {
                gameCardArray2[0] = cardIx;
                theCards.cardsGetCardPosition(cardPos, cardIx, 0);
                x = cardPos[0];
                y = cardPos[1];
                // The foundation-only flag is raised just for the legality search and lowered
                // right after it.
                gameFoundationOnly = true;
                gameLegalizeMoveInternal2(gameCardArray2, cardPos, 0, (byte) 1);
                int toX = cardPos[0];
                int toY = cardPos[1];
                gameFoundationOnly = false;

                // The search leaves cardPos unchanged when no foundation accepts the card, so a
                // changed position means a legal destination was found.
                if (toX != x || toY != y)
                  {
                    gameGetMaxAutoplay(maxAutoPlay);
                    byte redMaxPlay = maxAutoPlay[0];
                    byte blkMaxPlay = maxAutoPlay[1];
                    byte rank = theCards.cardsIndexToRank(cardIx);
                    byte suit = theCards.cardsIndexToSuit(cardIx);
                    // The rank is made relative to gameBase before it is compared with the limits.
                    rank = gameAdjustRank(rank, gameBase);
                    // Suits whose value mod 4 is 0 or 2 are checked against slot 0 of maxAutoPlay,
                    // and suits whose value mod 4 is 1 or 3 against slot 1. For example, suit 6
                    // gives 2 and uses slot 0.
                    boolean canMove = ((suit % 4) == 0 ||
                                       (suit % 4) == 2) && rank <= redMaxPlay ||
                                      ((suit % 4) == 1 ||
                                       (suit % 4) == 3) && rank <= blkMaxPlay;
                    // A card still in motion is not moved now; the flag makes a later call try it
                    // again.
                    if (canMove && theCards.cardsIsCardAnimating(cardIx))
                      {
                        gameNeedToAutoMove = true;
                        canMove = false;
                      }

                    if (canMove)
                      {
                        theCards.cardsSetCardPlace(gameLegalLocationInternal2, cardIx);
                        theCards.cardsSetCardPosition
                                        (0, toX, toY, cardIx,
                                         2);
                        // Index lastFouAIx is the waste slot, so in waste mode 2 taking the waste
                        // card asks the next call to deal a fresh stock card onto the waste.
                        if (theGame.genMisc_waste == 2 &&
                            j == lastFouAIx)
                          {
                            gameDealCardToWaste = true;
                          }
                        // A foundation move counts as a play other than the stock.
                        gameClickedNonStock = true;
                        foundMove = true;
                        movedCard = true;
                        break;
                      }
                  }
              }
          }

        // A single sort, respace and undo record covers every change made in this call.
        if (foundMove)
          {
            gameSortDeck();
            gameAdjustSpacing();
            gameMakeUndo(true);
          }
        // A foundation move may free another card, so the flag asks the caller to run the autoplay
        // again.
        if (movedCard)
          {
            gameNeedToAutoMove = true;
          }

        return movedCard;
      }

    //
    // internal - returns true if we can play from the stock
    //
    private boolean gameCanPlayFromStock()
      {
        // Each rule below can veto a stock deal; the first rule that fails sets its own message
        // (unless autoplay is running) and returns false.
        byte j;

        // NotMT rule for the tableau: the stock may be dealt only when no column is empty.
        if (theGame.tabGen_isTableau &&
            theGame.stocFrom_tableau &&
            theGame.stocFrom_tableauNotMT)
          {
            for (j = 0; j < theGame.tabGen_numPiles; j++)
              {
                if (gameGetTopColumn(j) == 127)
                  {
                    if (!gameDoingAutoMove)
                      {
                        gameAlertText = theStrings.getString(appStrings.APP_STR_GEN_NO_STOCK_1);
                      }
                    return false;
                  }
              }
          }
        // MT rule for the tableau: the stock may be dealt only when every column is empty.
        if (theGame.tabGen_isTableau &&
            theGame.stocFrom_tableau &&
            theGame.stocFrom_tableauMT)
          {
            for (j = 0; j < theGame.tabGen_numPiles; j++)
              {
                if (gameGetTopColumn(j) != 127)
                  {
                    if (!gameDoingAutoMove)
                      {
                        gameAlertText = theStrings.getString(appStrings.APP_STR_GEN_NO_STOCK_2);
                      }
                    return false;
                  }
              }
          }

        // NotMT rule for the reserves: every reserve must hold a card.
        if (theGame.resGen_isReserve &&
            theGame.stocFrom_reserve &&
            theGame.stocFrom_reserveNotMT)
          {
            for (j = 0; j < theGame.resGen_numPiles; j++)
              {
                if (gameGetTopReserve(j) == 127)
                  {
                    if (!gameDoingAutoMove)
                      {
                        gameAlertText = theStrings.getString(appStrings.APP_STR_GEN_NO_STOCK_3);
                      }
                    return false;
                  }
              }
          }
        // MT rule for the reserves: every reserve must be empty.
        if (theGame.resGen_isReserve &&
            theGame.stocFrom_reserve &&
            theGame.stocFrom_reserveMT)
          {
            for (j = 0; j < theGame.resGen_numPiles; j++)
              {
                if (gameGetTopReserve(j) != 127)
                  {
                    if (!gameDoingAutoMove)
                      {
                        gameAlertText = theStrings.getString(appStrings.APP_STR_GEN_NO_STOCK_4);
                      }
                    return false;
                  }
              }
          }

        // In reserve mode 3, while the waste holds cards, every reserve must be filled before the
        // stock may be dealt.
        if (theGame.resGen_isReserve &&
            theGame.genMisc_reserve == 3 &&
            gameGetTopWaste() != 127)
          {
            for (j = 0; j < theGame.resGen_numPiles; j++)
              {
                if (gameGetTopReserve(j) == 127)
                  {
                    if (!gameDoingAutoMove)
                      {
                        gameAlertText = theStrings.getString(appStrings.APP_STR_GEN_NO_STOCK_5);
                      }
                    return false;
                  }
              }
          }

        // Waste NotMT rule: the waste must hold a card.
        if (theGame.wastGen_isWaste &&
            theGame.stocFrom_waste &&
            theGame.stocFrom_wasteNotMT &&
            gameGetTopWaste() == 127)
          {
            if (!gameDoingAutoMove)
              {
                gameAlertText = theStrings.getString(appStrings.APP_STR_GEN_NO_STOCK_6);
              }
            return false;
          }
        // Waste MT rule: the waste must be empty.
        if (theGame.wastGen_isWaste &&
            theGame.stocFrom_waste &&
            theGame.stocFrom_wasteMT &&
            gameGetTopWaste() != 127)
          {
            if (!gameDoingAutoMove)
              {
                gameAlertText = theStrings.getString(appStrings.APP_STR_GEN_NO_STOCK_7);
              }
            return false;
          }

        // Waste mode 3 with counted redeals: once no redeals are left, the stock is refused while
        // the waste still holds cards. It reuses the seventh message.
        if (theGame.genMisc_waste == 3 &&
            theGame.genRed_isNumDeals &&
            gameNumRedeals == 0 &&
            gameGetTopWaste() != 127)
          {
            if (!gameDoingAutoMove)
              {
                gameAlertText = theStrings.getString(appStrings.APP_STR_GEN_NO_STOCK_7);
              }
            return false;
          }

        // No rule vetoed the deal.
        return true;
      }


  }
