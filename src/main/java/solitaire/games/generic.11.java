/*
 * Holds the state of one solitaire game and drives play. genericDoAutoMove looks, in a fixed order
 * of foundation, tableau, reserve, waste and stock, for one card whose simulated click performs an
 * action; failing that it redeals or stops. genericAnimEndProc runs after a move animation: it
 * places the cards, sets the base rank and spread, and then either queues a rank-sum discard or
 * records an undo step and asks for another auto move. genericApplyRules writes rule options into
 * a gameDef, and into the live state once gameInitted is set. The card value 127 marks an empty
 * result or the end of a card list.
 */
package solitaire.games;

import solitaire.engine.appDef;
import solitaire.engine.appStrings;
import solitaire.engine.cards;

public class generic
{
private  appDef        theApp;
private  appStrings    theStrings;
private  cards         theCards;
private  gameDef       theGame;

private  boolean       gameInitted;
private  boolean       gameWaitingForNoAnimation;
private  boolean       gameClickDidAction;
private  boolean       gameNeedToAutoMove;
private  boolean       gameDoingAutoMove;
private  byte[]        gameAutoMoveArray;   // cards of one pile during auto move, 127 at index 0 ends the walk back
private  boolean       gameAnyMove;
private  boolean       gameUsingAnyMove;

private gameDef gameData;

private  byte         gameNumCards;

private  byte         gameLegalLocation;
private  byte         gameBase;
private  byte         gameAntiBase;
/**
 * Set to -1 when deals are not counted; auto move only redeals while this is zero or more.
 */
private  int          gameNumRedeals;

private  byte[]        gameCardArrayA;
private  byte[]        gameCardArrayB;
private  byte[]        gameCardArrayC;

private  byte[]        gameCardArray2;
private  byte[]        gameCardArray3;

private  int[]         gameSizeBack;
private  int[]         gameSizeCard;
private  int[]         gameSizeMarg;
private  int[]         gameTemPosX;
private  int[]         gameTemPosY;

private  byte          gameNumDeals;
private  byte[]        gameColSpacing;
private  byte[]        gameResSpacing;
private  byte          gameWasteSpacing;
private  boolean       gameDealCardToWaste;
private  boolean       gameNeedsDiscard;
private  boolean       gameForceDiscard;
private  boolean       gameIsNumDeals;
private  boolean       gameClickedNonStock;
private  boolean       gameGameLost;
private  boolean       gamePlayTo[][];
private  byte          gameSeqType;
private  byte          gamePickingRank;
/**
 * With gameGraceLocation and gameGraceXY, this gives the deck index, location and position that
 * genericAnimEndProc uses as the move's origin while gameUsingAnyMove is set.
 */
private  int           gameGraceIndex;
private  byte          gameClickActionInfo;
private  byte          gameGraceLocation;
private  int[]         gameGraceXY;         // [2]


/**
 * Makes at most one automatic move per call. Each stage runs only while gameClickDidAction is
 * still false, so the first gameClick that acts ends the search. Once nothing can move or the game
 * is won, later calls wait for animations to stop and then call gameInitGame.
 */
private void genericDoAutoMove()
{
  byte c, S;

  if (gameWaitingForNoAnimation) 
  {
    gameWaitingForNoAnimation = theCards.cardsIsCardAnimating((byte)127);
    if (!gameWaitingForNoAnimation) gameInitGame();
    return;
  }

  gameClickDidAction = false;
  gameDoingAutoMove = true;

  // The sentinel lets the backward walk below stop after the top card has been tried.
  gameAutoMoveArray[0] = 127;

  if (gamePickingRank != 0 && theGame.founGen_isBaseFoundation)
  {
    S = gameGetTopAce((byte)0);

    if (S != 127)
    {
      gameClick(-1,-1, S);
    }
  }

  if (!gameClickDidAction && theGame.tabGen_isTableau)
  {
    for (int i = 0; i<theGame.tabGen_numPiles; i++)
    {
      S = gameGetTopColumn((byte)i);

      // Example: a pile with top A over B over C fills the array as [127, A, B, C] and leaves
      // count 3 and S at C. Clicks then try C, then B, then A, and reading index 0 gives 127,
      // which ends the loop.
      gameAutoMoveArray[1] = S;

      int count = 1;

      // collect the pile from the top down to its lowest card
      while (S != 127)
      {
        c = gameGetCardBelow(S);
        if (c == 127) break;

        gameAutoMoveArray[++count] = c;
        S = c;
      }

      // try each card, starting with the lowest, until one moves
      while (!gameClickDidAction && S != 127)
      {
        gameClick(-1,-1, S);
        if (!gameClickDidAction)
          S = gameAutoMoveArray[--count];
      }
    }
  }

  if (!gameClickDidAction && theGame.resGen_isReserve)
  {
    for (int i = 0; i<theGame.resGen_numPiles; i++)
    {
      S = gameGetTopReserve((byte)i);
      gameAutoMoveArray[1] = S;

      int count = 1;

      while (S != 127)
      {
        c = gameGetCardBelow(S);
        if (c == 127) break;

        gameAutoMoveArray[++count] = c;
        S = c;
      }

      while (!gameClickDidAction && S != 127)
      {
        gameClick(-1,-1, S);
        if (!gameClickDidAction)
          S = gameAutoMoveArray[--count];
      }
    }
  }

  if (!gameClickDidAction && theGame.wastGen_isWaste)
  {
    S = gameGetTopWaste();
    if (S != 127)
    {
      gameClick(-1,-1, S);
    }
  }

  if (!gameClickDidAction && theGame.stocGen_isStock)
  {
    S = gameGetTopStock();
    if (S != 127)
    {
      gameClick(-1,-1, S);
    }
  }

  if (!gameClickDidAction && theGame.stocGen_isStock) gameClick(-9999, -9999, (byte)0);

  // A redeal needs gameNumRedeals to be zero or more and, when deals are counted, genRed_numDeals
  // to be nonzero. It counts as an action, so a later call tries again.
  if (!gameClickDidAction && theGame.genRed_isButton && gameNumRedeals >= 0 &&
      (!theGame.genRed_isNumDeals || theGame.genRed_numDeals != 0))
  {
    gameRedeal();
    gameClickDidAction = true;
  }

  gameDoingAutoMove = false;
  // A win or a call with no action makes the next call wait for animations to finish.
  if (gameIsGameWon()) gameWaitingForNoAnimation = true;
  else if (!gameClickDidAction)
  {
    gameWaitingForNoAnimation = true;
  }
  else
  {
    // Results below 2 mark a non-stock action. A result of 3 right after one clears that mark, so
    // auto move goes on. Two 3s with no such action between them stop it; a result of 2 changes
    // nothing.
    if (gameClickActionInfo < 2) gameClickedNonStock = true;
    else if (gameClickActionInfo == 3)
    {
      if (gameClickedNonStock)
      {
        gameClickedNonStock = false;
      }
      else
      {
        gameWaitingForNoAnimation = true;
      }
    }
  }
}


  /**
   * Calls dispose on gameData and drops every array and engine reference, so no other method can
   * run afterwards.
   */
  public void dispose()
  {
    if (gameData != null)
    {
      gameData.dispose();
      gameData = null;
    }

    if (gamePlayTo != null)
    {
      gamePlayTo = null;
    }
    if (gameCardArrayA != null)
    {
      gameCardArrayA = null;
    }
    if (gameCardArrayB != null)
    {
      gameCardArrayB = null;
    }
    if (gameCardArrayC != null)
    {
      gameCardArrayC = null;
    }
    if (gameCardArray2 != null)
    {
      gameCardArray2 = null;
    }
    if (gameCardArray3 != null)
    {
      gameCardArray3 = null;
    }
    if (gameAutoMoveArray != null)
    {
      gameAutoMoveArray = null;
    }
    if (gameSizeBack != null)
    {
      gameSizeBack = null;
    }
    if (gameSizeCard != null)
    {
      gameSizeCard = null;
    }
    if (gameSizeMarg != null)
    {
      gameSizeMarg = null;
    }
    if (gameTemPosX != null)
    {
      gameTemPosX = null;
    }
    if (gameTemPosY != null)
    {
      gameTemPosY = null;
    }
    if (gameColSpacing != null)
    {
      gameColSpacing = null;
    }
    if (gameResSpacing != null)
    {
      gameResSpacing = null;
    }
    if (gameGraceXY != null)
    {
      gameGraceXY = null;
    }

    theApp= null;
    theStrings= null;
    theCards= null;
    theGame= null;
  }



public void genericAnimEndProc(byte[] cards)
{
  /*
   * Called when a move animation ends. Places the moved cards, adjusts
   * spreading, and then either queues a discard of completed rank sums
   * or records an undo step.
   */
  if (cards == null) return;

  byte CARD = cards[0];
  byte s;

  if (CARD == 127) return;

  int[] xy = new int[2];
  byte fromLocation;
  int fromX, fromY;

  // Under gameUsingAnyMove the origin comes from the saved grace values rather than from the
  // card's present place and position.
  if (gameUsingAnyMove)
  {
    s = (byte)gameGraceIndex;
    fromLocation = gameGraceLocation;
    fromX = gameGraceXY[0];
    fromY = gameGraceXY[1];
  }
  else
  {
    s = theCards.cardsCardToDeckIndex(CARD);
    fromLocation = gameGetCardLocation(CARD);

    theCards.cardsGetCardPosition(xy, CARD, 0);
    fromX = xy[0];
    fromY = xy[1];
  }

  // Every card up to the 127 terminator is placed at gameLegalLocation, so the list must end with
  // 127.
  byte i = 0; 

  do
  {
    byte c = cards[i];
    if (c == 127) break;
    theCards.cardsSetCardPlace(gameLegalLocation, c);
    i++;
  }
  while (true);

  byte location = gameGetCardLocation(CARD);

  // Locations 0–59 are tableau piles, 60–79 include the foundations, 80–99 are reserve piles and
  // 101 is the waste, as the indexing below uses them.
  if (theGame.genMisc_waste == 2 && fromLocation == 101 && location >= 60 && location <= 79) gameDealCardToWaste = true;

  theCards.cardsGetCardPosition(xy, CARD, 0);
  int x = xy[0]; int y = xy[1];

  // the first card played to a foundation sets the base rank
  if (gameBase == 127 && location >= 60 && location <= 69)
  {
    gameBase = theCards.cardsIndexToRank(CARD);
    // Example: base 7 gives antiBase 6; base 1 gives 0, which wraps to 13.
    gameAntiBase = (byte)(gameBase - 1);
    if (gameAntiBase == 0) gameAntiBase = 13;

    gameNotifyBaseRank();

    gameNeedToAutoMove = true;
  }

  if (gameUsingAnyMove)
  {
    // If the card landed exactly where it started, the deck entry is moved from the last index
    // back to the saved index s. Any other outcome clears gameAnyMove.
    if (location == fromLocation && x == fromX && y == fromY)
    {
      theCards.cardsMoveCardInDeck((byte)(gameNumCards-1), s);
    }
    else gameAnyMove = false;
  }

  // A single card of rank antiBase that stays in its own location sends the card below it, when
  // that card shares its position, to the move's origin position and to deck index gameNumCards.
  if (theGame.genMisc_tableau == 1 && cards[1] == 127 && location == fromLocation &&
      theCards.cardsIndexToRank(CARD) == gameAntiBase)
  {
    byte c = gameGetCardBelow(CARD);
    if (c != 127)
    {
      theCards.cardsGetCardPosition(xy, c, 0);
      if (x == xy[0] && y == xy[1])
      {
        theCards.cardsSetCardPosition(0, fromX, fromY, c, 0);
        byte deckIndex = theCards.cardsCardToDeckIndex(c);
        theCards.cardsMoveCardInDeck(deckIndex, gameNumCards);
      }
    }
  }

  // build direction of the pile the cards came from
  byte direct;
  if (fromLocation >= 0 && fromLocation <= 59)
      direct = theGame.tabGen_piles[fromLocation].buildDir;
  else if (fromLocation >= 80 && fromLocation <= 99)
      direct = theGame.resGen_piles[fromLocation - 80].buildDir;
  else if (fromLocation >= 101 && fromLocation <= 101)
      direct = theGame.wastGen_buildDir;
  else
      direct = 0;

  // build direction and spacing of the pile the cards went to
  byte direct_i;
  byte spread_i;
  if (location >= 0 && location <= 59)
  {
      direct_i = theGame.tabGen_piles[location].buildDir;
      spread_i = gameColSpacing[location];
  }
  else if (location >= 80 && location <= 99)
  {
      direct_i = theGame.resGen_piles[location - 80].buildDir;
      spread_i = gameResSpacing[location - 80];
  }
  else if (location >= 101 && location <= 101)
  {
      direct_i = theGame.wastGen_buildDir;
      spread_i = gameWasteSpacing;
  }
  else
  {
      direct_i = 0;
      spread_i = 0;
  }

  gameChangeSpreadDir(cards, direct, direct_i, spread_i);

  // 0 = no discard, 1 = discard the pair, 2 = discard the single card
  int b;
  if (theGame.tabGen_isTableau && theGame.tabBild_isRankSeq && theGame.tabBild_addRanks != 0)
  {
    // A move between two locations queues the card and the card below it as a pair.
    if (location != fromLocation)
    {
      b = 1;
    } 
    else if (theGame.tabBild_addRanks != 2 && theGame.tabBild_rankSum <= 13 &&
      theCards.cardsIndexToRank(CARD) == theGame.tabBild_rankSum) b = 2;
    else b = 0;
  }
  else b = 0;

  if (b != 0)
  {
    // A discard still pending is pushed through gameIdleDiscard before gameCardArray3 is
    // overwritten with the new one.
    if (gameNeedsDiscard)
    {
      gameNeedsDiscard = true;
      gameForceDiscard = true;
      gameIdleDiscard();
    }

    if (b==2)
    {
      gameCardArray3[0] = CARD;
      gameCardArray3[1] = 127;
    }
    else
    {
      gameCardArray3[0] = gameGetCardBelow(CARD);
      gameCardArray3[1] = CARD;
      gameCardArray3[2] = 127;
    }

    gameNeedsDiscard = true;
  }
  else
  {
    // With no discard, the move is final: the deck is sorted, spacing redone, an undo step
    // recorded and another auto move requested.
    gameSortDeck();
    gameAdjustSpacing();
    gameMakeUndo(false);

    gameNeedToAutoMove = true;
  }
}


public void genericAlertProc(boolean flag)
{
  /*
   * Called with the answer to an alert; a positive answer marks the game
   * as lost and uses up one of the remaining deals.
   */
  if (flag)
  {
    gameGameLost = 1 == 2-1;
    // Uncounted deals are left alone; a count of zero drops to -1.
    if (theGame.genRed_isNumDeals && gameNumRedeals >= 0) gameNumRedeals--;
    gameNotifyNumRedeals();
  }
}


public void genericApplyRules(gameDef gameTheGame, int wasteNum, int numDeals, int seq)
{
  /*
   * Copies the chosen rule options into the game definition. A negative
   * value leaves that option unchanged. Once the game has been initted,
   * the new deal count and build rule are also applied and announced.
   */
  if (wasteNum >= 0)
  {
      // Stored one higher, so wasteNum 0 becomes 1.
      gameTheGame.stocFrom_wasteNum = (byte) (wasteNum+1);
  }

  if (numDeals >= 0)
  {
      gameTheGame.genRed_numDeals = numDeals;
      // A numDeals of 4 means deals are not counted.
      gameTheGame.genRed_isNumDeals = !(numDeals==4);
  }

  if (seq >= 0)
  {
    // seq 0 selects suit sequence type 4; any positive value selects type 1.
    if (seq == 0)
    {
        gameTheGame.tabBild_suitSeqType = (byte)4;
    } 
    else
    {
        gameTheGame.tabBild_suitSeqType = (byte)1;
    }
  }

  if (!gameInitted) return;

  // The live values change only after init; before that, only the definition is updated for the
  // next init to use.
  if (numDeals >= 0)
  {
      gameIsNumDeals = gameTheGame.genRed_isNumDeals;
      gameNumDeals = (byte) gameTheGame.genRed_numDeals;
    if (gameTheGame.genRed_isNumDeals) gameNumRedeals = (byte) gameTheGame.genRed_numDeals;
    else gameNumRedeals = -1;
    gameNotifyNumRedeals();
  }

  if (seq >= 0)
  {
      gameSeqType = (byte) gameTheGame.tabBild_suitSeqType;
    gameNotifyPlaceBuilds();
  }
}

}
