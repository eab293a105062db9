/*
 * Holds the rule state for one solitaire game and answers the low-level questions that the rest of
 * the rules build on. Cards are byte indices below gameNumCards, and the cards object maps each
 * one to a place number and to a deck index. Within a place, the card with the highest deck index
 * is the top of that pile, so every top, above and below query is a linear scan over all cards.
 * The game definition in theGame supplies pile counts, positions and move permissions. It must be
 * assigned before any helper here runs, because none of them checks it for null. Undo snapshots
 * pack base, redeal, picking-rank and any-move state into two ints, and the spread helpers limit
 * how far a card may travel before it meets another pile.
 */
package solitaire.games;

import solitaire.engine.appDef;
import solitaire.engine.appStrings;
import solitaire.engine.cards;

// Represents any game. This class provides many of the rules for games.
public class generic
{
	private static final byte GAME_DOWN_COL_SPACING_X = 10;
	private static final byte GAME_DOWN_COL_SPACING_Y = 10;
	private static final byte GAME_DOWN_RES_SPACING_X = 12;
	private static final byte GAME_DOWN_RES_SPACING_Y = 12;
	private static final byte GAME_MAX_COL_SPACING_X = 30;
	private static final byte GAME_MAX_COL_SPACING_Y = 36;
	private static final byte GAME_MAX_RES_SPACING_X = 30;
	private static final byte GAME_MAX_RES_SPACING_Y = 36;
	private static final byte GAME_MAX_WST_SPACING_X = 30;
	private static final byte GAME_MAX_WST_SPACING_Y = 36;
	/**
	 * Rank at which upward wraparound is refused in gameCompareRank unless rotate is set; gameBase
	 * plays the same role for downward wraparound.
	 */
	private byte gameAntiBase;
	private boolean gameAnyMove;
	private boolean gameAutoFlip;
	private boolean gameAutoPlay;
	/**
	 * Written into undo records shifted up by one, with 127 recorded as 0; see gameMakeUndo.
	 */
	private byte gameBase;
	private boolean gameCanPlayFromFoun;
	private boolean gameCantDrop;
	private boolean gameCantDropExternal;
	private boolean gameClickDidAction;
	private boolean gameClickedNonStock;
	private int gameCurScore;
	private int gameCurTicks;
	private boolean gameDealCardToWaste;
	private boolean gameEasy;
	private boolean gameFoundationOnly;
	private boolean gameGameLost;
	private int gameGraceIndex;
	private byte gameGraceLocation;
	private boolean gameIsNumDeals;
	private int gameLegalIndex;
	private int gameLegalIndexInternal;
	private byte gameLegalLocation;
	private byte gameLegalLocationInternal2;
	private int gameMaxScore;
	private boolean gameNeedToAutoMove;
	private boolean gameNewGame;
	/**
	 * Upper bound for every card scan; a card index at or above it is reported as having no place.
	 */
	private byte gameNumCards;
	/**
	 * Packed into bits 4 and up of the undo base word as gameNumRedeals+1.
	 */
	private int gameNumRedeals;
	private byte gamePickRankNum;
	/**
	 * Forms the low bits of the undo rank word, OR-ed with the any-move flag at bit 2.
	 */
	private byte gamePickingRank;
	private boolean gameStockPlayed;
	private boolean gameUsingAnyMove;
	private boolean gameWaitingForNoAnimation;
	private byte gameWasteSpacing;
	private boolean GAME_DELAY = false;
	/**
	 * Stays null until a game definition is assigned; all rule and position helpers dereference it
	 * directly.
	 */
	private gameDef theGame = null;
	private gameDef gameData = new gameDef();
	private String gameAlertText = null;
	private boolean gameAlertIsQuery = false;
	private boolean gameInitted = false;
	private boolean gameDealt = false;
	private byte[] gameCardArrayA = new byte[108];
	private byte[] gameCardArrayB = new byte[108];
	private byte[] gameCardArrayC = new byte[108];
	private byte[] gameCardArray2 = new byte[2];
	private byte[] gameCardArray3 = new byte[3];
	private byte[] gameAutoMoveArray = new byte[108];
	private int[] gameSizeBack = new int[2];
	private int[] gameSizeCard = new int[2];
	private int[] gameSizeMarg = new int[2];
	private int[] gameTemPosX = new int[104];
	private int[] gameTemPosY = new int[104];
	private byte[] gameColSpacing = new byte[56];
	private byte[] gameResSpacing = new byte[20];
	private boolean gameDoingAutoMove = false;
	private boolean gameNeedsDiscard = false;
	private boolean gameForceDiscard = false;
	private boolean gameEqualSpacing = false;
	private byte gameClickActionInfo = 0;
	private int[] gameGraceXY = new int[2];
	private int gameAutoWaitCount = 0;
	private int gamePrevBackX = 0;
	private int gamePrevBackY = 0;
	private byte gameSeqType = 99;
	private byte gameNumDeals = 99;
	private boolean gameDealsFirstTime = true;
	private boolean gameDefined = false;
	private boolean doingRecursion = false;
	private appDef theApp;
	private appStrings theStrings;
	private cards theCards;
	/**
	 * Square 7 by 7 table of flags, built in the constructor with every entry false by Java
	 * default.
	 */
	private boolean[][] gamePlayTo;

/**
 * Only stores the collaborators and allocates the play-to table; no game is defined yet, so
 * theGame remains null.
 */
public generic( appDef referenceToApp, appStrings strings, cards cardArrayManager )
	{
		theApp = referenceToApp;
		theStrings = strings;
		theCards = cardArrayManager;
		// Prepare play-to table
		gamePlayTo = new boolean[7][];
		for ( int i = 0; i <7; i++ )
			gamePlayTo[i] = new boolean[7];
	}
/**
 * True when the game lets tableau cards go to a foundation, or when foundation play is on and
 * tableau-to-tableau moves are allowed. The RES and WAS helpers below repeat this pattern with the
 * reserve and waste flags, and the MT forms use the MT flags.
 */
private boolean GAME_TAB_TO_FOUN_1()
{
	if (theGame.tabTo_foundation)
		return true;
	else if (gameCanPlayFromFoun && theGame.tabTo_tableau)
		return true;
	else
		return false;
}
private boolean GAME_TAB_TO_FOUN_MT_1()
{
	if (theGame.tabTo_foundationMT)
		return true;
	else if (gameCanPlayFromFoun && theGame.tabTo_tableauMT)
		return true;
	else
		return false;
}
private boolean GAME_RES_TO_FOUN()
{
	if (theGame.resTo_foundation)
		return true;
	else if (gameCanPlayFromFoun && theGame.resTo_tableau)
		return true;
	else
		return false;
}
private boolean GAME_RES_TO_FOUN_MT()
{
	if (theGame.resTo_foundationMT)
		return true;
	else if (gameCanPlayFromFoun && theGame.resTo_tableauMT)
		return true;
	else
		return false;
}
private boolean GAME_WAS_TO_FOUN()
{
	if (theGame.wastTo_foundation)
		return true;
	else if (gameCanPlayFromFoun && theGame.wastTo_tableau)
		return true;
	else
		return false;
}
private boolean GAME_WAS_TO_FOUN_MT()
{
	if (theGame.wastTo_foundationMT)
		return true;
	else if (gameCanPlayFromFoun && theGame.wastTo_tableauMT)
		return true;
	else
		return false;
}


/**
 * Checks reserve and waste targets, but only when foundation play is on and tabTo_canPlayTo is
 * set; a target kind counts only if the game has that pile kind. Example: a waste present and
 * tabTo_waste set give true even with resGen_isReserve false.
 */
private boolean GAME_TAB_TO_FOUN_2()
{
	if (gameCanPlayFromFoun && theGame.tabTo_canPlayTo)
	{
		if (theGame.resGen_isReserve && theGame.tabTo_reserve)
			return true;
		else if (theGame.wastGen_isWaste && theGame.tabTo_waste)
			return true;
	}
	return false;
}
private boolean GAME_TAB_TO_FOUN_MT_2()
{
	if (gameCanPlayFromFoun && theGame.tabTo_canPlayToMT)
	{
		if (theGame.resGen_isReserve && theGame.tabTo_reserveMT)
			return true;
		else if (theGame.wastGen_isWaste && theGame.tabTo_wasteMT)
			return true;
	}
	return false;
}
/**
 * Either route is enough, and neither helper changes state, so the order of the two checks does
 * not affect the result.
 */
private boolean GAME_TAB_TO_FOUN()
{
	if (GAME_TAB_TO_FOUN_1())
		return true;
	if (GAME_TAB_TO_FOUN_2())
		return true;
	return false;
}
/**
 * MT counterpart of GAME_TAB_TO_FOUN, combining the two MT helpers the same way.
 */
private boolean GAME_TAB_TO_FOUN_MT()
{
	if (GAME_TAB_TO_FOUN_MT_1())
		return true;
	if (GAME_TAB_TO_FOUN_MT_2())
		return true;
	return false;
}


/**
 * Records an undo step through cards, with game state packed into two ints. When deleting, a
 * marker record of (999, 999) is written first.
 */
private void gameMakeUndo(boolean deleting)
	{
		if (deleting)
			theCards.cardsMakeUndo(999,999);
		// Shifting gameBase up by one lets 127 be stored as 0; for example, base 0 becomes 1 and
		// base 12 becomes 13.
		int baseInfo = gameBase;
		if (baseInfo == 127)
			baseInfo = 0;
		else
			baseInfo++;
		// The redeal count plus one goes in bits 4 and up: base 0 with two redeals gives 1 |
		// (3<<4) = 49.
		baseInfo = (baseInfo)|((gameNumRedeals+1)<<4);
		// The picking rank sits in the low bits and the any-move flag in bit 2: rank 1 with
		// any-move on gives 1 | 4 = 5.
		int rankInfo = (gamePickingRank)|(((gameAnyMove) ?1 :0)<<2);
		theCards.cardsMakeUndo(baseInfo,rankInfo);
	}
	// match cards rank
private boolean gameCompareRank(byte one, byte two, boolean up, boolean down, boolean rotate, boolean two_high)
	{
		// True when two follows one in an allowed direction, by exactly 1, or by 2 when two_high
		// is set; with up and down both set, either direction passes. Wraparound past the ends is
		// allowed only if rotate is true or one is not the blocking rank: gameAntiBase going up,
		// gameBase going down.
		byte test1, test2;
		boolean result = true;
		boolean additionalTestPassed = false;
		// check for up first
		if (two_high)
		{
			if (up)
			{
				if (two == one+2)
				{
					return result;
				}
				else
				{
					// Upward wrap in steps of two, accepting 12 to 1 or 13 to 2.
					if ((rotate)||(one != gameAntiBase))
					{
						test2 = 1;
						if (two == test2)
						{
							test2 = 12;
							if (one == test2)
							{
								additionalTestPassed = true;
							}
						}
						test2 = 2;
						if (two == test2)
						{
							test2 = 13;
							if (one == test2)
							{
								additionalTestPassed = true;
							}
						}
					}
				}
			}
			if (down)
			{
				if (two == one-2)
				{
					return result;
				}
				else
				{
					// Downward wrap in steps of two, 1 to 12 or 2 to 13, blocked when one equals
					// gameBase unless rotate is set.
					if ((rotate)||(one != gameBase))
					{
						test2 = 12;
						if (two == test2)
						{
							test2 = 1;
							if (one == test2)
							{
								additionalTestPassed = true;
							}
						}
						test2 = 13;
						if (two == test2)
						{
							test2 = 2;
							if (one == test2)
							{
								return result;
							}
						}
					}
				}
			}
		}
		else
		{
			if (up)
			{
				test1 = 1;
				if (two == one+test1)
				{
					return result;
				}
				else
				{
					// Example: one 13, two 1, going up with rotate false gives false when
					// gameAntiBase is 13 and true when it is 1.
					if ((rotate)||(one != gameAntiBase))
					{
						test2 = 1;
						if (two == test2)
						{
							test2 = 13;
							if (one == test2)
							{
								additionalTestPassed = true;
							}
						}
					}
				}
			}
			if (down)
			{
				test1 = 1;
				if (two == one-test1)
				{
					return result;
				}
				else
				{
					// Downward wrap from 1 to 13, blocked when one equals gameBase unless rotate
					// is set.
					if ((rotate)||(one != gameBase))
					{
						test2 = 13;
						if (two == test2)
						{
							test2 = 1;
							if (one == test2)
							{
								return result;
							}
						}
					}
				}
			}
		}
		// Upward wraps are recorded here rather than returned at once, so the down checks still
		// run; a match in either direction yields true.
		if (additionalTestPassed == true)
			return result;
		result = false;
		return result;
	}
	// match cards suit
private boolean gameCompareSuit(byte one, byte two, byte match)
	{
		// Suits are compared as value modulo 4: match 1 needs equal suits, 2 different suits, 3 an
		// equal low bit and 4 a different low bit. Example: 5 and 7 give suits 1 and 3, so match 1
		// fails, 2 and 3 pass and 4 fails.
		byte test1, test2;
		test1 = (byte)(one % 4);
		test2 = (byte)(two % 4);
		if (match == 1)
		{
			if (test1 == test2)
				return true;
			else
				return false;
		}
		if (match == 2)
		{
			if (test1 != test2)
				return true;
			else
				return false;
		}
		if (match == 3)
		{
			if ((test1&1) == (test2&1))
				return true;
			else
				return false;
		}
		if (match == 4)
		{
			if ((test1&1) != (test2&1))
				return true;
			else
				return false;
		}
		// any other match type accepts every pair
		return true;
	}
	// mostly utility functions of functions
private void gameGetColumnPos(byte which, int[]array)
	{
		// The coordinates go into array[0] and array[1]; an out-of-range index leaves the array
		// untouched, and the other indexed position getters below behave the same way.
		if ((which >= (byte)0)&&(which < theGame.tabGen_numPiles))
		{
			array[0] = theGame.tabGen_piles[which].x;
			array[1] = theGame.tabGen_piles[which].y;
		}
	}
private void gameGetAcePos(byte which, int[]array)
	{
		if ((which >= (byte)0)&&(which < theGame.founGen_numBasePiles))
		{
			array[0] = theGame.founGen_pilesBase[which].x;
			array[1] = theGame.founGen_pilesBase[which].y;
		}
	}
private void gameGetKingPos(byte which, int[]array)
	{
		if ((which >= (byte)0)&&(which < theGame.founGen_numABasePiles))
		{
			array[0] = theGame.founGen_pilesABase[which].x;
			array[1] = theGame.founGen_pilesABase[which].y;
		}
	}
private void gameGetReservePos(byte which, int[]array)
	{
		if ((which >= (byte)0)&&(which < theGame.resGen_numPiles))
		{
			array[0] = theGame.resGen_piles[which].x;
			array[1] = theGame.resGen_piles[which].y;
		}
	}
/**
 * Stock and waste positions are copied without checking whether the game has a stock or a waste.
 */
private void gameGetStockPos(int[]array)
	{
		array[0] = theGame.stocGen_x;
		array[1] = theGame.stocGen_y;
	}
private void gameGetWastePos(int[]array)
	{
		array[0] = theGame.wastGen_x;
		array[1] = theGame.wastGen_y;
	}
	// 127 marks "no card" / "no place"
private byte gameGetCardLocation(byte which)
	{
		// Any index at or above gameNumCards also maps to 127 before cards is asked, so a 127
		// result from a deck lookup can be passed straight back in.
		if (which == 127)
			return 127;
		if (which >= (byte)gameNumCards)
			return 127;
		return theCards.cardsGetCardPlace(which);
	}
/**
 * Tableau columns use the column index itself as the place number. The top card is the one in that
 * place with the highest deck index, found by scanning every card; an empty column, or an index
 * outside 0 to tabGen_numPiles-1, returns 127.
 */
private byte gameGetTopColumn(byte which)
	{
		byte card, place, topDeck = 127;
		int index;
		if ((which < (byte)0) || (which >= theGame.tabGen_numPiles))
			return 127;
		for (index = 0; index < gameNumCards; index++)
		{
			card = (byte)index;
			place = gameGetCardLocation(card);
			if (place == which)
			{
				byte deckIndex = theCards.cardsCardToDeckIndex(card);
				// topDeck starts at 127, so the first matching card is always taken before any
				// comparison.
				if ((topDeck == 127)||(deckIndex > topDeck))
					topDeck = deckIndex;
			}
		}
		card = 127;
		if (topDeck != 127)
			card = theCards.cardsDeckToCardIndex(topDeck);
		return card;
	}
	// foundation piles are places 60 and up
private byte gameGetTopAce(byte which)
	{
		// Same scan as gameGetTopColumn, applied to place 60+which; the king, reserve, stock and
		// waste getters below differ only in place number and range check.
		byte card, place, topDeck = 127;
		int index, pilePlace;
		if ((which < (byte)0) || (which >= theGame.founGen_numBasePiles))
			return 127;
		pilePlace = 60+which;
		for (index = 0; index < gameNumCards; index++)
		{
			card = (byte)index;
			place = gameGetCardLocation(card);
			if ((int)place == pilePlace)
			{
				byte deckIndex = theCards.cardsCardToDeckIndex(card);
				if ((topDeck == 127)||(deckIndex > topDeck))
				{
					topDeck = deckIndex;
				}
			}
		}
		card = 127;
		if (topDeck != 127)
			card = theCards.cardsDeckToCardIndex(topDeck);
		return card;
	}
	// anti-base foundation piles are places 70 and up
private byte gameGetTopKing(byte which)
	{
		byte card, place, topDeck = 127;
		int index, pilePlace;
		if ((which < (byte)0) || (which >= theGame.founGen_numABasePiles))
			return 127;
		pilePlace = 70+which;
		for (index = 0; index < gameNumCards; index++)
		{
			card = (byte)index;
			place = gameGetCardLocation(card);
			if ((int)place == pilePlace)
			{
				byte deckIndex = theCards.cardsCardToDeckIndex(card);
				if ((topDeck == 127)||(deckIndex > topDeck))
				{
					topDeck = deckIndex;
				}
			}
		}
		card = 127;
		if (topDeck != 127)
			card = theCards.cardsDeckToCardIndex(topDeck);
		return card;
	}
	// reserve piles are places 80 and up
private byte gameGetTopReserve(byte which)
	{
		byte card, place, topDeck = 127;
		int index, pilePlace;
		if ((which < (byte)0) || (which >= theGame.resGen_numPiles))
			return 127;
		pilePlace = 80+which;
		for (index = 0; index < gameNumCards; index++)
		{
			card = (byte)index;
			place = gameGetCardLocation(card);
			if ((int)place == pilePlace)
			{
				byte deckIndex = theCards.cardsCardToDeckIndex(card);
				if ((topDeck == 127)||(deckIndex > topDeck))
				{
					topDeck = deckIndex;
				}
			}
		}
		card = 127;
		if (topDeck != 127)
			card = theCards.cardsDeckToCardIndex(topDeck);
		return card;
	}
	// the stock is place 100
private byte gameGetTopStock()
	{
		byte card, place, topDeck = 127;
		int index, pilePlace;
		// There is a single stock, so no index is taken; an empty stock returns 127.
		pilePlace = 100;
		for (index = 0; index < gameNumCards; index++)
		{
			card = (byte)index;
			place = gameGetCardLocation(card);
			if ((int)place == pilePlace)
			{
				byte deckIndex = theCards.cardsCardToDeckIndex(card);
				if ((topDeck == 127)||(deckIndex > topDeck))
				{
					topDeck = deckIndex;
				}
			}
		}
		card = 127;
		if (topDeck != 127)
			card = theCards.cardsDeckToCardIndex(topDeck);
		return card;
	}
	// the waste is place 101
private byte gameGetTopWaste()
	{
		byte card, place, topDeck = 127;
		int index, pilePlace;
		pilePlace = 101;
		for (index = 0; index < gameNumCards; index++)
		{
			card = (byte)index;
			place = gameGetCardLocation(card);
			if ((int)place == pilePlace)
			{
				byte deckIndex = theCards.cardsCardToDeckIndex(card);
				if ((topDeck == 127)||(deckIndex > topDeck))
				{
					topDeck = deckIndex;
				}
			}
		}
		card = 127;
		if (topDeck != 127)
			card = theCards.cardsDeckToCardIndex(topDeck);
		return card;
	}
/**
 * Finds the next card up in the same place. It first tries the card at deck index plus one, and
 * only if that card lies elsewhere does it scan all cards for the smallest higher deck index in
 * this place.
 */
private byte gameGetCardAbove(byte which)
	{
		byte above, deckIndex, place, otherDeck;
		int index;
		place = gameGetCardLocation(which);
		if (place == (byte)127)
			return 127;
		deckIndex = theCards.cardsCardToDeckIndex(which);
		// The card at the last deck index has nothing above it.
		if (deckIndex >= gameNumCards-1)
			return 127;
		otherDeck = (byte)(deckIndex+1);
		above = theCards.cardsDeckToCardIndex(otherDeck);
		byte abovePlace = gameGetCardLocation(above);
		if (abovePlace == place)
			return above;
		// The search starts at gameNumCards+5, above any real deck index, so the first higher
		// match replaces it. Example: deck 10 in place 3, deck 11 in place 5 and deck 14 in place
		// 3 with nothing between make the scan return the card at deck 14.
		above = (byte)(gameNumCards+5);
		for (index = 0; index < gameNumCards; index++)
		{
			which = (byte)index;
			if (gameGetCardLocation(which) == place)
			{
				otherDeck = theCards.cardsCardToDeckIndex(which);
				if (otherDeck > deckIndex)
				{
					if ((above == 127) || (otherDeck < above))
						above = otherDeck;
				}
			}
		}
		if (above == gameNumCards+5)
			above = 127;
		if (above == 127)
			return 127;
		return theCards.cardsDeckToCardIndex(above);
	}
/**
 * Mirror of gameGetCardAbove: it tries deck index minus one first, then scans for the largest
 * lower deck index in the same place; a card at deck index 0 has nothing below it.
 */
private byte gameGetCardBelow(byte which)
	{
		byte below, deckIndex, place, otherDeck;
		int index;
		place = gameGetCardLocation(which);
		if (place == (byte)127)
			return 127;
		deckIndex = theCards.cardsCardToDeckIndex(which);
		if (deckIndex == (byte)0)
			return 127;
		otherDeck = (byte)(deckIndex-1);
		below = theCards.cardsDeckToCardIndex(otherDeck);
		byte belowPlace = gameGetCardLocation(below);
		if (belowPlace == place)
			return below;
		below = 127;
		for (index = 0; index < gameNumCards; index++)
		{
			which = (byte)index;
			if (gameGetCardLocation(which) == place)
			{
				otherDeck = theCards.cardsCardToDeckIndex(which);
				if (otherDeck < deckIndex)
				{
					if ((below == 127) || (otherDeck > below))
						below = otherDeck;
				}
			}
		}
		if (below == 127)
			return 127;
		return theCards.cardsDeckToCardIndex(below);
	}
/**
 * Pulls result back for one direction. dir 1 and 2 act on y and only consider piles whose x is
 * within 72 of x: dir 1 raises result[1] to pileY+100 for piles with smaller y, and dir 2 lowers
 * it to pileY-100 for piles with larger y. dir 4 and 8 do the same on x, with a band of 100 on y
 * and an offset of 72; any other dir changes nothing.
 */
private void gameCalcMaxSpot(byte dir, int pileX, int pileY, int x, int y, int[]result)
	{
		int spot;
		switch (dir)
		{
		case 1:
		case 2:
			if ((x > pileX-72)&&(x <pileX+72))
			{
				if ((dir == 1)&&(pileY < y))
				{
					spot = pileY+100;
					// Example: dir 1, x 100, y 300, a pile at (130, 50) and result[1] 0. 130 is
					// within 72 of 100 and 50 is below 300, so result[1] becomes 150.
					if (spot > result[1])
					{
						result[1] = spot;
					}
				}
				if ((dir == 2)&&(pileY > y))
				{
					spot = pileY-100;
					if (spot < result[1])
					{
						result[1] = spot;
					}
				}
			}
			break;
		case 4:
		case 8:
			if ((y > pileY-100)&&(y <pileY+100))
			{
				if ((dir == 4)&&(pileX < x))
				{
					spot = pileX+72;
					if (spot > result[0])
					{
						result[0] = spot;
					}
				}
				if ((dir == 8)&&(pileX > x))
				{
					spot = pileX-72;
					if (spot < result[0])
					{
						result[0] = spot;
					}
				}
			}
			break;
		}
	}
/**
 * Computes how far a card at (x, y) may go in the single direction movesAllowed. result starts at
 * the board edge in that direction, and each pile of every present kind pulls it back through
 * gameCalcMaxSpot. movesAllowed 0 leaves result at (x, y), and so do values other than 1, 2, 4 and
 * 8.
 */
private void gameCalcMaxSpread(int[]result, int x, int y, byte movesAllowed)
	{
		int pile;
		result[0] = x;
		result[1] = y;
		if (movesAllowed == (byte)0)
			return;
		if (movesAllowed == (byte)1)
			result[1] = 0;
		else if (movesAllowed == (byte)2)
			{
			// The far edge is the back size minus the card and margin sizes, converted by
			// cardsRealToGridPosition; the conversion rewrites the whole array, so the other
			// coordinate is restored afterwards.
			result[1] = gameSizeBack[1]-gameSizeCard[1]-gameSizeMarg[1];
			theCards.cardsRealToGridPosition(result);
			result[0] = x;
		}
		else if (movesAllowed == (byte)4)
			result[0] = 0;
		else if (movesAllowed == (byte)8)
		{
			result[0] = gameSizeBack[0]-gameSizeCard[0]-gameSizeMarg[0];
			theCards.cardsRealToGridPosition(result);
			result[1] = y;
		}
		// make any tests then
		if (theGame.tabGen_isTableau)
			for (pile = 0; pile < theGame.tabGen_numPiles; pile++)
			{
				// Each call can only bring result nearer to (x, y), so the pile kinds may be
				// checked in any order.
				gameCalcMaxSpot( movesAllowed //dir
											, theGame.tabGen_piles[pile].x
											, theGame.tabGen_piles[pile].y
											, x, y
											, result );
			}
		if (theGame.resGen_isReserve)
			for (pile = 0; pile < theGame.resGen_numPiles; pile++)
			{
				gameCalcMaxSpot( movesAllowed //dir
											, theGame.resGen_piles[pile].x
											, theGame.resGen_piles[pile].y
											, x, y
											, result );
			}
		if (theGame.founGen_isBaseFoundation)
			for (pile = 0; pile < theGame.founGen_numBasePiles; pile++)
			{
				gameCalcMaxSpot( movesAllowed //dir
											, theGame.founGen_pilesBase[pile].x
											, theGame.founGen_pilesBase[pile].y
											, x, y
											, result );
			}
		if (theGame.founGen_isABaseFoundation)
			for (pile = 0; pile < theGame.founGen_numABasePiles; pile++)
			{
				gameCalcMaxSpot( movesAllowed //dir
											, theGame.founGen_pilesABase[pile].x
											, theGame.founGen_pilesABase[pile].y
											, x, y
											, result );
			}
		if (theGame.wastGen_isWaste)
		{
			gameCalcMaxSpot( movesAllowed //dir
										, theGame.wastGen_x
										, theGame.wastGen_y
										, x, y
										, result );
		}
		// When the game has a stock, it blocks movement like any other pile.
		if (theGame.stocGen_isStock)
		{
			gameCalcMaxSpot( movesAllowed //dir
										, theGame.stocGen_x
										, theGame.stocGen_y
										, x, y
										, result );
		}
	}
}
