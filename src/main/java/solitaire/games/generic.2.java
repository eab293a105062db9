/*
 * Lays out and tracks cards for a solitaire game whose rules and pile geometry come from theGame.
 * Card positions are read and written through theCards, and 127 marks "no card" or "no location"
 * throughout. Fan spacing is recomputed pile by pile: gameAdjustPileSpacing copies a pile's real
 * positions into gameTemPosX/Y, gameAdjustPileSpacingReal edits those scratch copies, and only
 * changed cards are written back. Other members reorder the deck to match the piles, list the
 * cards that move with a picked card, re-lay a stack in a new direction and compute rank limits
 * from the foundation tops. The gameLegalizeMove wrappers run nested legality checks without
 * disturbing the caller's result fields.
 */
package solitaire.games;
import solitaire.engine.cards;

public class generic {
   private byte gameBase; // the game base rank we are using
   private boolean gameCantDrop;
   private int gameGraceIndex; // deck index of the card kept by an any-card move
   /**
    * Set together with gameGraceIndex and gameGraceXY only when gameBuildCardArray takes a card by
    * an any-card move; it holds that card's location code.
    */
   private byte gameGraceLocation;
   /**
    * gameLegalIndex and gameLegalLocation are reset to 127 before gameLegalizeMove runs and read
    * back after it returns. The Internal wrappers save and restore them, and copy the nested
    * results into gameLegalIndexInternal and gameLegalLocationInternal2.
    */
   private int gameLegalIndex;
   private int gameLegalIndexInternal;
   private byte gameLegalLocation;
   private byte gameLegalLocationInternal2;
   /**
    * gameSortDeck starts placing cards at this deck position and counts down.
    */
   private byte gameNumCards;
   /**
    * Cleared at the start of every gameBuildCardArray call and set only when the picked card moves
    * under the any-card rule.
    */
   private boolean gameUsingAnyMove;
   private byte gameWasteSpacing;
   /**
    * Supplies the pile counts, coordinates, build directions and rule flags that every method
    * reads; gameBuildCardArray briefly flips its anyCard flags.
    */
   private gameDef theGame;
   /**
    * Scratch positions indexed by card value. They only hold meaningful data for the pile
    * currently being processed by gameAdjustPileSpacing.
    */
   private int[] gameTemPosX;
   private int[] gameTemPosY;
   /**
    * Current fan spacing per tableau pile and per reserve pile. Each value is passed back in as
    * the starting spacing on the next layout pass, so it must persist between passes.
    */
   private byte[] gameColSpacing;
   private byte[] gameResSpacing;
   /**
    * Receives X in [0] and Y in [1] from cardsGetCardPosition for the card taken by an any-card
    * move.
    */
   private int[] gameGraceXY;
   /**
    * Limits gameAdjustPileSpacingReal to a single nested pass; it is true only while that nested
    * call runs.
    */
   private boolean doingRecursion;
   private cards theCards;


   /**
    * Works only on gameTemPosX/Y and returns the pile's new spacing. If maxSpacing is below 2, the
    * pile is empty or its top card is face down, it returns maxSpacing and touches nothing. The
    * tests below show the direction codes: 0x08 grows toward larger X, 0x04 toward smaller X, 0x02
    * toward larger Y and 0x01 toward smaller Y.
    */
   private
   byte gameAdjustPileSpacingReal(
      byte topCard,
      byte spacing,
      int x,
      int y,
      byte buildDir,
      byte maxSpacing
   )
   {
      if ((maxSpacing >= 2) && (topCard != 127) && theCards.cardsGetCardFaceDir(topCard))
      {
         // calculate max pile spread
         int[] pos = new int[2];
         // pos receives the furthest coordinate the top card may reach. pos[0] is the limit for
         // piles built along X and pos[1] for piles built along Y.
         gameCalcMaxSpread(pos, x, y, buildDir);

         // compare spacing to actual positions
         int topPos1 = gameTemPosX[topCard];
         int topPos2 = gameTemPosY[topCard];
         int tPos1 = topPos1;
         int tPos2 = topPos2;
         byte tCard = topCard;
         boolean anyMoved = false;
         int numSpread = 0;
         byte cardBelow = tCard;
         // Walks down from the top card through the contiguous face-up run. It stops at a
         // face-down card or the pile bottom, leaving tCard on the lowest face-up card and
         // numSpread equal to the number of gaps in the run.
         for (; ; )
         {
            cardBelow = gameGetCardBelow(cardBelow);
            if (cardBelow == 127)
               break;
            if (theCards.cardsGetCardFaceDir(cardBelow))
            {
               // face up card
               numSpread++;
               int tPos12 = gameTemPosX[cardBelow];
               int tPos22 = gameTemPosY[cardBelow];
               // With direction 0x08 and spacing 5, a card below at X 40 needs the card above at X
               // 45. Any other gap along the build axis sets anyMoved.
               if ((buildDir == 0x08) && ((tPos1 - tPos12) != spacing) ||
                  (buildDir == 0x04) && ((tPos12 - tPos1) != spacing))
                  anyMoved = true;
               if ((buildDir == 0x02) && ((tPos2 - tPos22) != spacing) ||
                  (buildDir == 0x01) && ((tPos22 - tPos2) != spacing))
                  anyMoved = true;
               tPos1 = tPos12;
               tPos2 = tPos22;
               tCard = cardBelow;
            }
            else
               break;
         }

         // if the bottom card is off the pile base, put it back
         byte newSpacing;
         // The bottom card is snapped to the pile base (x, y) only when the run is evenly spaced
         // and reaches the bottom of the pile. The reassign loop then shifts the rest of the run
         // with it.
         if (!anyMoved && ((tPos1 != x) ||
            (tPos2 != y)) && (gameGetCardBelow(tCard) == 127))
         {
            gameTemPosX[tCard] = x;
            gameTemPosY[tCard] = y;
            anyMoved = true;
         }
         // An uneven run is collapsed to spacing 1 and left for the recursive pass to size. A
         // face-up top card with no face-up card beneath it takes maxSpacing directly.
         if (anyMoved)
            newSpacing = 1;
         else if (numSpread == 0)
            newSpacing = maxSpacing;
         else if ((buildDir == 0x08) && (topPos1 > pos[0]))
         {
            newSpacing = spacing;
            while ((topPos1 > pos[0]) && (numSpread != 0) && (newSpacing > 1))
            {
               newSpacing--;
               topPos1 -= numSpread;
            }
         }
         else if ((buildDir == 0x04) && (topPos1 < pos[0]))
         {
            newSpacing = spacing;
            while ((topPos1 < pos[0]) && (numSpread != 0) && (newSpacing > 1))
            {
               newSpacing--;
               topPos1 += numSpread;
            }
         }
         else if ((buildDir == 0x02) && (topPos2 > pos[1]))
         {
            newSpacing = spacing;
            while ((topPos2 > pos[1]) && (numSpread != 0) && (newSpacing > 1))
            {
               newSpacing--;
               topPos2 -= numSpread;
            }
         }
         else if ((buildDir == 0x01) && (topPos2 < pos[1]))
         {
            newSpacing = spacing;
            while ((topPos2 < pos[1]) && (numSpread != 0) && (newSpacing > 1))
            {
               newSpacing--;
               topPos2 += numSpread;
            }
         }
         else if (spacing < maxSpacing)
         {
         // allow to spread out
            if (buildDir == 0x08)
            {
               // This is the grow case: spacing rises while the top stays within the limit, then
               // backs off by one. Example with top X 80, limit 90, 5 gaps and spacing 2: 3 (X
               // 85), 4 (X 90), 5 (X 95) ends the loop, and backing off gives 4. The loop can
               // reach maxSpacing+1, so after the back-off the result never exceeds maxSpacing.
               newSpacing = spacing;
               while ((topPos1 <= pos[0]) && (newSpacing <= maxSpacing))
               {
                  newSpacing++;
                  topPos1 += numSpread;
               }
               newSpacing--;
            }
            else if (buildDir == 0x04)
            {
               newSpacing = spacing;
               while ((topPos1 >= pos[0]) && (newSpacing <= maxSpacing))
               {
                  newSpacing++;
                  topPos1 -= numSpread;
               }
               newSpacing--;
            }
            else if (buildDir == 0x02)
            {
               newSpacing = spacing;
               while ((topPos2 <= pos[1]) && (newSpacing <= maxSpacing))
               {
                  newSpacing++;
                  topPos2 += numSpread;
               }
               newSpacing--;
            }
            else if (buildDir == 0x01)
            {
               newSpacing = spacing;
               while ((topPos2 >= pos[1]) && (newSpacing <= maxSpacing))
               {
                  newSpacing++;
                  topPos2 -= numSpread;
               }
               newSpacing--;
            }
            else
               newSpacing = spacing;
         }
         else
            newSpacing = spacing;

         // reassign
         if (anyMoved || (newSpacing != spacing) )
         {
            // Rebuilds the run upward from its lowest face-up card until gameGetCardAbove returns
            // 127. Each card is offset newSpacing from the previous one along the build axis, and
            // its other coordinate keeps its current value.
            tPos1 = gameTemPosX[tCard];
            tPos2 = gameTemPosY[tCard];
            byte cardAbove = tCard;
            for (;; )
            {
               cardAbove = gameGetCardAbove(cardAbove);
               if (cardAbove == 127)
                  break;
               if (buildDir == 0x08)
                  tPos1 += newSpacing;
               else if (buildDir == 0x04)
                  tPos1 -= newSpacing;
               else if (buildDir == 0x02)
                  tPos2 += newSpacing;
               else if (buildDir == 0x01)
                  tPos2 -= newSpacing;
               int tPos11 = gameTemPosX[cardAbove];
               int tPos21 = gameTemPosY[cardAbove];
               // 0x0c matches the two X-axis directions, 0x04 and 0x08.
               if ((buildDir & 0x0c) != 0)
               {
                  gameTemPosX[cardAbove] = tPos1;
                  gameTemPosY[cardAbove] = tPos21;
               }
               else
               {
                  gameTemPosX[cardAbove] = tPos11;
                  gameTemPosY[cardAbove] = tPos2;
               }
            }

            // if recursion needed
            if (anyMoved && !doingRecursion)
            {
               // call us again
               doingRecursion = true;
               // The second pass re-measures the now evenly spaced run starting from spacing 1, so
               // the shrink or grow step can choose the spacing. doingRecursion stops that pass
               // from recursing again.
               gameAdjustPileSpacingReal(topCard, newSpacing, x, y, buildDir, maxSpacing);
               doingRecursion = false;
            }
            spacing = newSpacing;
         }
         return spacing;
      }
      return maxSpacing;
   }

   /**
    * Same precondition as gameAdjustPileSpacingReal; when it fails, the incoming maxSpacing is
    * returned unchanged. Otherwise the maxSpacing parameter is reused to carry the computed
    * spacing back.
    */
   private
   byte gameAdjustPileSpacing(
      byte topCard,
      byte spacingIn,
      int x,
      int y,
      byte buildDir,
      byte maxSpacing
   )
   {
      int[] pos = new int[2];
      // if pile has a face-up top card and spacing may change
      if ((maxSpacing >= 2) && (topCard != 127) && theCards.cardsGetCardFaceDir(topCard))
      {
         // copy true positions into temporary
         byte tCard = topCard;
         // Copies every card of the pile, including face-down ones, because the Real pass reads
         // the scratch position of whichever card ends its face-up walk.
         for (; ;)
         {
            theCards.cardsGetCardPosition(pos, tCard, 0);
            gameTemPosX[tCard] = pos[0];
            gameTemPosY[tCard] = pos[1];
            tCard = gameGetCardBelow(tCard);
            if (tCard == 127)
               break;
         }

         // correct the spacing
         maxSpacing = gameAdjustPileSpacingReal(topCard, spacingIn, x, y, buildDir, maxSpacing);

         // copy temporary positions into true
         for (; ;)
         {
            // Write-back walks from the top card down and calls cardsSetCardPosition only for
            // cards whose scratch position differs from the real one. topCard is consumed by this
            // walk.
            if (topCard == 127)
               break;
            theCards.cardsGetCardPosition(pos, topCard, 0);
            int tPos1 = pos[0];
            int tPos2 = gameTemPosX[topCard];
            int tPos12 = pos[1];
            int tPos22 = gameTemPosY[topCard];
            if ((tPos1 != tPos2) || (tPos12 != tPos22))
               theCards.cardsSetCardPosition(0, tPos2, tPos22, topCard, 0x10);
            topCard = gameGetCardBelow(topCard);
         }
      }
      return maxSpacing;
   }

   /**
    * Runs the spacing pass over every tableau pile, every reserve pile and the waste pile. Each
    * pass uses a maximum of 36, or 30 for piles built along X. Each result replaces the stored
    * spacing, which becomes the starting spacing next time.
    */
   private
   void gameAdjustSpacing()
   {
      // for each tableau pile
      if (theGame.tabGen_isTableau)
      {
         for (byte grid = 0; grid < theGame.tabGen_numPiles; grid++)
         {
            // sideways piles use a smaller max spacing
            int tempSp = 36;
            if ((theGame.tabGen_piles[grid].buildDir == 0x04) ||
               (theGame.tabGen_piles[grid].buildDir == 0x08))
               tempSp = 30;
            gameColSpacing[grid] = (byte)gameAdjustPileSpacing(gameGetTopColumn(grid),
               gameColSpacing[grid], theGame.tabGen_piles[grid].x,
               theGame.tabGen_piles[grid].y,
               theGame.tabGen_piles[grid].buildDir, (byte)tempSp);
         }
      }

      // for each reserve pile
      if (theGame.resGen_isReserve)
      {
         for (byte grid = 0; grid < theGame.resGen_numPiles; grid++)
         {
            // sideways piles use a smaller max spacing
            int tempSp = 36;
            if ((theGame.resGen_piles[grid].buildDir == 0x04) ||
               (theGame.resGen_piles[grid].buildDir == 0x08))
               tempSp = 30;
            gameResSpacing[grid] = (byte)gameAdjustPileSpacing(gameGetTopReserve(grid),
               gameResSpacing[grid], theGame.resGen_piles[grid].x,
               theGame.resGen_piles[grid].y,
               theGame.resGen_piles[grid].buildDir, (byte)tempSp);
         }
      }

      // if waste pile
      if (theGame.wastGen_isWaste)
      {
         // sideways piles use a smaller max spacing
         int tempSp = 36;
         if ((theGame.wastGen_buildDir == 0x04) || (theGame.wastGen_buildDir == 0x08))
            tempSp = 30;
         gameWasteSpacing = (byte)gameAdjustPileSpacing(gameGetTopWaste(),
            gameWasteSpacing, theGame.wastGen_x, theGame.wastGen_y,
            theGame.wastGen_buildDir, (byte)tempSp);
      }
   }

   private
   void gameSortDeck()
   {
      // prepare board to receive cards
      byte deckIndex;
      // deckPos drops by one per card, so cards are placed from the highest position downward. The
      // order is tableau (last pile first), reserves, waste, stock, then ace-based and king-based
      // foundations. Within a pile the top card goes first and ends highest. Example: with
      // gameNumCards 52 and a last tableau pile of two cards, its top card goes to 52 and the card
      // below it to 51.
      byte deckPos = gameNumCards;

      // add tableau stack cards
      byte card;
      for (int pile = theGame.tabGen_numPiles-1; pile >= 0; pile--)
      {
         for (card=gameGetTopColumn((byte)pile); card!=127; )
         {
            deckIndex = theCards.cardsCardToDeckIndex(card);
            theCards.cardsMoveCardInDeck(deckIndex, deckPos);
            card = gameGetCardBelow(card);
            deckPos--;
         }
      }

      // add reserve stack cards
      for (int pile = theGame.resGen_numPiles-1; pile >= 0; pile--)
      {
         for (card=gameGetTopReserve((byte)pile); card!=127; )
         {
            deckIndex = theCards.cardsCardToDeckIndex(card);
            theCards.cardsMoveCardInDeck(deckIndex, deckPos);
            card = gameGetCardBelow(card);
            deckPos--;
         }
      }

      // add waste stack cards
      if (theGame.wastGen_isWaste)
      {
         // Waste and stock are visited only when the game has them. The tableau, reserve and
         // foundation loops depend only on their pile counts, so a count of zero skips them.
         for (card=gameGetTopWaste(); card!=127; )
         {
            deckIndex = theCards.cardsCardToDeckIndex(card);
            theCards.cardsMoveCardInDeck(deckIndex, deckPos);
            card = gameGetCardBelow(card);
            deckPos--;
         }
      }

      // add stock stack cards
      if (theGame.stocGen_isStock)
      {
         for (card=gameGetTopStock(); card!=127; )
         {
            deckIndex = theCards.cardsCardToDeckIndex(card);
            theCards.cardsMoveCardInDeck(deckIndex, deckPos);
            card = gameGetCardBelow(card);
            deckPos--;
         }
      }

      // add foundation stack cards
      for (int pile = theGame.founGen_numBasePiles-1; pile >= 0; pile--)
      {
         for (card=gameGetTopAce((byte)pile); card!=127; )
         {
            deckIndex = theCards.cardsCardToDeckIndex(card);
            theCards.cardsMoveCardInDeck(deckIndex, deckPos);
            card = gameGetCardBelow(card);
            deckPos--;
         }
      }

      for (int pile = theGame.founGen_numABasePiles-1; pile >= 0; pile--)
      {
         for (card=gameGetTopKing((byte)pile); card!=127; )
         {
            deckIndex = theCards.cardsCardToDeckIndex(card);
            theCards.cardsMoveCardInDeck(deckIndex, deckPos);
            card = gameGetCardBelow(card);
            deckPos--;
         }
      }
   }

   /**
    * Fills anyCards with the picked card followed by every card stacked above it, ending with 127.
    * When the card is taken by an any-card move, the list holds only that card and the grace
    * fields record its deck index, location and position.
    */
   private
   void gameBuildCardArray(
      byte[] anyCards,
      byte card
   )
   {
      // build list of cards from the passed card up its stack;
      // first card of list is passed card, end of list is 127 card
      gameUsingAnyMove = false;
      anyCards[0] = card;
      int count = 1;
      // The terminator is written before any early return, so callers always get at least [card,
      // 127].
      anyCards[1] = 127;
      byte location = gameGetCardLocation(card);
      if (location == 127)
         return;

      // locations that only move the single card
      if (location == 100)
         return;

      if ((location >= 60) && (location <= 69))
         return;

      if ((location >= 70) && (location <= 79))
         return;

      // if tableau card, determine if any card can move
      if ((location >= 0) && (location <= 59) && theGame.tabFrom_anyCard)
      {
         // The anyCard flag is cleared so gameCardCanMove judges the card under the normal rules.
         // It is then set back to true, which is its value on entry to this branch. If the card
         // could not move normally, the move relies on the any-card rule and the card travels
         // alone.
         theGame.tabFrom_anyCard = false;
         boolean anyMove = gameCardCanMove(card, null, null);
         theGame.tabFrom_anyCard = true;

         if (!anyMove)
         {
            gameUsingAnyMove = true;
            gameGraceIndex = theCards.cardsCardToDeckIndex(card);
            gameGraceLocation = location;
            theCards.cardsGetCardPosition(gameGraceXY, card, 0);
            return;
         }
      }

      // if reserve card, determine if any card can move
      if ((location >= 80) && (location <= 99) && theGame.resFrom_anyCard)
      {
         // Same normal-rules test for reserve locations, using resFrom_anyCard.
         theGame.resFrom_anyCard = false;
         boolean anyMove = gameCardCanMove(card, null, null);
         theGame.resFrom_anyCard = true;
         if (!anyMove)
         {
            gameUsingAnyMove = true;
            gameGraceIndex = theCards.cardsCardToDeckIndex(card);
            gameGraceLocation = location;
            theCards.cardsGetCardPosition(gameGraceXY, card, 0);
            return;
         }
      }

      // add the cards above it
      for (; count < 104;)
      {
         card = gameGetCardAbove(card);
         if (card == 127)
            break;
         // count is below 104 on entry to each step, so the last card lands at index 103 and the
         // terminator at 104; anyCards must hold at least 105 entries.
         anyCards[count++] = card;
         anyCards[count] = 127;
      }
   }

   /**
    * Re-lays every card after the list's base card so the cards fan one unit apart in toDirection,
    * starting from the base card's position. The base card keeps its place. Nothing changes when
    * the two directions match or the list holds only the base card.
    */
   private
   void gameChangeSpreadDir(
      byte[] anyCards,
      byte fromDirection,
      byte toDirection,
      byte spacing
   )
   {
      // if same direction
      if (fromDirection == toDirection)
         return;

      // if no non-base card in list
      if (anyCards[1] == 127)
         return;

      // get position of base card
      int[] pos = new int[2];
      theCards.cardsGetCardPosition(pos, anyCards[0], 0);
      int tempPos1 = pos[0];
      int tempPos12 = pos[1];
      int tempPos2 = tempPos1;
      int tempPos22 = tempPos12;

      // for each card in list
      int arrayIndex = 1;
      for (;;)
      {
         byte card = anyCards[arrayIndex];
         if (card == 127)
            break;
         // Each card steps one unit from the previous one: 0x01 lowers Y, 0x02 raises Y, 0x04
         // lowers X, 0x08 raises X. The clamps that follow keep each coordinate on the same side
         // of zero as the base card, stopping at 0 or at -1. Example: base X 2 with 0x04 gives X
         // 1, 0, 0, 0.
         if (toDirection == 0x01)
            tempPos22--;
         else if (toDirection == 0x02)
            tempPos22++;
         else if (toDirection == 0x04)
            tempPos2--;
         else if (toDirection == 0x08)
            tempPos2++;

         // make sure we don't cross zero horizontally
         if ((tempPos1 >= 0) && (tempPos2 < 0))
            tempPos2 = 0;
         else if ((tempPos1 < 0) && (tempPos2 >= 0))
            tempPos2 = -1;

         // make sure we don't cross zero vertically
         if ((tempPos12 >= 0) && (tempPos22 < 0))
            tempPos22 = 0;
         else if ((tempPos12 < 0) && (tempPos22 >= 0))
            tempPos22 = -1;

         // assign new position and direction
         theCards.cardsSetCardPosition(0, tempPos2, tempPos22, card, 0x01);
         arrayIndex++;
      }
   }

   /**
    * Returns both limits as 13 when the game has both foundation kinds, or its tableau is not
    * suit-sequenced, or it uses suitSeqType 1 or 2. Otherwise it takes the lowest adjusted top
    * rank per suit (suit mod 4) over the ace-based foundations. In the non-4 case, retValue[0] is
    * the smaller of suits 0 and 2 plus 2, and retValue[1] the smaller of suits 1 and 3 plus 2; a
    * suit with no card counts as 0 there.
    */
   private
   void gameGetMaxAutoplay(
      byte[] retValue
   )
   {
      // user foundations?
      if (theGame.founGen_isBaseFoundation && theGame.founGen_isABaseFoundation)
      {
         retValue[1] = 13;
         retValue[0] = 13;
         return;
      }

      // not suit sequence?
      if (!theGame.tabBild_isSuitSeq ||
         (theGame.tabBild_suitSeqType == 1) ||
         (theGame.tabBild_suitSeqType == 2))
      {
         retValue[1] = 13;
         retValue[0] = 13;
         return;
      }

      // find lowest foundation card for each suit
      byte[] highCards = new byte[4];
      byte pile;
      for (pile = 0; pile < 4; pile++)
         highCards[pile] = 0;
      boolean foundEmptyAce = false;
      for (pile = 0; pile < theGame.founGen_numBasePiles; pile++)
      {
         byte card = gameGetTopAce(pile);
         if (card == 127)
            foundEmptyAce = true;
         else
         {
            byte rank = theCards.cardsIndexToRank(card);
            byte suit = theCards.cardsIndexToSuit(card);
            rank = gameAdjustRank(rank, gameBase);
            suit = (byte)(suit % 4);
            // Keeps the lowest rank seen per suit; 0 means no card has been seen for that suit
            // yet.
            if ((highCards[suit] == 0) || (rank < highCards[suit]))
               highCards[suit] = rank;
         }
      }

      // if same colored suits pair
      if (theGame.tabBild_suitSeqType == 4)
      {
         // any empty ace?
         if (foundEmptyAce)
         {
            // For suitSeqType 4, a single empty ace-based pile caps both limits at 2.
            retValue[1] = 2;
            retValue[0] = 2;
         }
         else
         {
            // treat suits with no card as high
            for (byte x = 0; x < 4; x++)
            {
               // Missing suits count as 15 so they never win a minimum. Suits 0/2 and 1/3 are then
               // paired, and both limits become the smaller pair result. Example: lowest ranks {5,
               // 7, 3, 9} give 3+2=5 and 7+2=9, so both limits are 5.
               if (highCards[x] == 0)
                  highCards[x] = 15;
            }

            // compare diamonds/spades
            if (highCards[0] < highCards[2])
               retValue[1] = (byte)(highCards[0] + 2);
            else
               retValue[1] = (byte)(highCards[2] + 2);

            // compare hearts/clubs
            if (highCards[1] < highCards[3])
               retValue[0] = (byte)(highCards[1] + 2);
            else
               retValue[0] = (byte)(highCards[3] + 2);

            // make sure both same
            if (retValue[0] < retValue[1])
               retValue[1] = retValue[0];
            else
               retValue[0] = retValue[1];
         }
      }

      // if suit sequence
      else
      {
         // calculate high card of diamonds+spades
         if (highCards[0] < highCards[2])
            retValue[0] = (byte)(highCards[0] + 2);
         else
            retValue[0] = (byte)(highCards[2] + 2);

         // calculate high card of hearts+clubs
         if (highCards[1] < highCards[3])
            retValue[1] = (byte)(highCards[1] + 2);
         else
            retValue[1] = (byte)(highCards[3] + 2);
      }
   }

   /**
    * Mirrors gameGetMaxAutoplay: the same early conditions return 1 and 1. Otherwise each suit
    * starts at 14 and is replaced only by a larger adjusted top rank from gameGetTopKing, over
    * pile indices below founGen_numBasePiles. Suits 0/2 and 1/3 are then paired, taking the larger
    * value plus 2. Type 4 sets both limits to the larger pair result; otherwise retValue[0] comes
    * from suits 0/2 and retValue[1] from suits 1/3.
    */
   private
   void gameGetMinAutoplay(
      byte[] retValue
   )
   {
      // user foundations?
      if (theGame.founGen_isBaseFoundation && theGame.founGen_isABaseFoundation)
      {
         retValue[1] = 1;
         retValue[0] = 1;
         return;
      }

      // not suit sequence?
      if (!theGame.tabBild_isSuitSeq ||
         (theGame.tabBild_suitSeqType == 1) ||
         (theGame.tabBild_suitSeqType == 2))
      {
         retValue[1] = 1;
         retValue[0] = 1;
         return;
      }

      // find highest king foundation card for each suit
      byte[] lowCards = new byte[4];
      byte pile;
      for (pile = 0; pile < 4; pile++)
         lowCards[pile] = 14;
      for (pile = 0; pile < theGame.founGen_numBasePiles; pile++)
      {
         byte card = gameGetTopKing(pile);
         if (card != 127)
         {
            byte rank = theCards.cardsIndexToRank(card);
            byte suit = theCards.cardsIndexToSuit(card);
            rank = gameAdjustRank(rank, gameBase);
            suit = (byte)(suit % 4);
            if ((lowCards[suit] == 0) || (rank > lowCards[suit]))
               lowCards[suit] = rank;
         }
      }

      // if same colored suits pair
      if (theGame.tabBild_suitSeqType == 4)
      {
         // compare diamonds/spades
         if (lowCards[0] > lowCards[2])
            retValue[1] = (byte)(lowCards[0] + 2);
         else
            retValue[1] = (byte)(lowCards[2] + 2);

         //compare hearts/clubs
         if (lowCards[1] > lowCards[3])
            retValue[0] = (byte)(lowCards[1] + 2);
         else
            retValue[0] = (byte)(lowCards[3] + 2);

         // make sure both same
         if (retValue[0] > retValue[1])
            retValue[1] = retValue[0];
         else
            retValue[0] = retValue[1];
      }

      // if suit sequence
      else
      {
         // calculate low card of diamonds+spades
         if (lowCards[0] > lowCards[2])
            retValue[0] = (byte)(lowCards[0] + 2);
         else
            retValue[0] = (byte)(lowCards[2] + 2);

         // calculate low card of hearts+clubs
         if (lowCards[1] > lowCards[3])
            retValue[1] = (byte)(lowCards[1] + 2);
         else
            retValue[1] = (byte)(lowCards[3] + 2);
      }
   }

   /**
    * Runs gameLegalizeMove as a nested check. The caller's gameLegalIndex and gameLegalLocation
    * are saved, reset to 127 for the check and restored afterwards. The index the check produced
    * is kept in gameLegalIndexInternal.
    */
   private
   byte gameLegalizeMoveInternal(
      byte[] anyCards,
      int[] pos,
      int numToGo,
      byte fromDir
   )
   {
      byte retFlags;
      int tempLegalDeckIndex = gameLegalIndex;
      byte tempLegalLocation = gameLegalLocation;
      boolean tempCantDrop = gameCantDrop;
      gameLegalIndex = 127;
      gameLegalLocation = 127;
      // For any fromDir other than 0x1b, gameCantDrop is cleared for the check and restored
      // afterwards. With 0x1b the check receives direction 0 and the current gameCantDrop, and
      // whatever the check leaves there stays.
      if (fromDir != 0x1b)
      {
         gameCantDrop = false;
         retFlags = gameLegalizeMove(anyCards, pos, numToGo, fromDir);
      }
      else
      {
         retFlags = gameLegalizeMove(anyCards, pos, numToGo, (byte)0);
      }
      // Must be read before the restore on the next line overwrites gameLegalIndex with the
      // caller's value.
      gameLegalIndexInternal = gameLegalIndex;
      gameLegalIndex = tempLegalDeckIndex;
      gameLegalLocation = tempLegalLocation;
      if (fromDir != 0x1b)
         gameCantDrop = tempCantDrop;
      return(retFlags);
   }


   /**
    * Same save, reset and restore around gameLegalizeMove. Here gameCantDrop is always cleared and
    * restored, fromDir is passed through unchanged, and the produced location rather than the
    * index is kept in gameLegalLocationInternal2.
    */
   private
   byte gameLegalizeMoveInternal2(
      byte[] anyCards,
      int[] pos,
      int numToGo,
      byte fromDir
      )
   {
      int tempLegalDeckIndex = gameLegalIndex;
      byte tempLegalLocation = gameLegalLocation;
      boolean tempCantDrop = gameCantDrop;
      gameLegalIndex = 127;
      gameLegalLocation = 127;
      gameCantDrop = false;
      byte retFlags = gameLegalizeMove(anyCards, pos, numToGo, fromDir);
      // Captured before gameLegalLocation is restored to the caller's value two lines below.
      gameLegalLocationInternal2 = gameLegalLocation;
      gameLegalIndex = tempLegalDeckIndex;
      gameLegalLocation = tempLegalLocation;
      gameCantDrop = tempCantDrop;
      return(retFlags);
   }

}
