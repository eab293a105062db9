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
		if ((which >= 0)&&(which < theGame.tabGen_numPiles))
		{
			array[0] = theGame.tabGen_piles[which].x;
			array[1] = theGame.tabGen_piles[which].y;
		}
	}
private void gameGetAcePos(byte which, int[]array)
	{
		if ((which >= 0)&&(which < theGame.founGen_numBasePiles))
		{
			array[0] = theGame.founGen_pilesBase[which].x;
			array[1] = theGame.founGen_pilesBase[which].y;
		}
	}
private void gameGetKingPos(byte which, int[]array)
	{
		if ((which >= 0)&&(which < theGame.founGen_numABasePiles))
		{
			array[0] = theGame.founGen_pilesABase[which].x;
			array[1] = theGame.founGen_pilesABase[which].y;
		}
	}
private void gameGetReservePos(byte which, int[]array)
	{
		if ((which >= 0)&&(which < theGame.resGen_numPiles))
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
		if (which >= gameNumCards)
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
		if ((which < 0) || (which >= theGame.tabGen_numPiles))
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
		if ((which < 0) || (which >= theGame.founGen_numBasePiles))
			return 127;
		pilePlace = 60+which;
		for (index = 0; index < gameNumCards; index++)
		{
			card = (byte)index;
			place = gameGetCardLocation(card);
			if (place == pilePlace)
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
		if ((which < 0) || (which >= theGame.founGen_numABasePiles))
			return 127;
		pilePlace = 70+which;
		for (index = 0; index < gameNumCards; index++)
		{
			card = (byte)index;
			place = gameGetCardLocation(card);
			if (place == pilePlace)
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
		if ((which < 0) || (which >= theGame.resGen_numPiles))
			return 127;
		pilePlace = 80+which;
		for (index = 0; index < gameNumCards; index++)
		{
			card = (byte)index;
			place = gameGetCardLocation(card);
			if (place == pilePlace)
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
			if (place == pilePlace)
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
			if (place == pilePlace)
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
		if (place == 127)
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
		if (place == 127)
			return 127;
		deckIndex = theCards.cardsCardToDeckIndex(which);
		if (deckIndex == 0)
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
		if (movesAllowed == 0)
			return;
		if (movesAllowed == 1)
			result[1] = 0;
		else if (movesAllowed == 2)
			{
			// The far edge is the back size minus the card and margin sizes, converted by
			// cardsRealToGridPosition; the conversion rewrites the whole array, so the other
			// coordinate is restored afterwards.
			result[1] = gameSizeBack[1]-gameSizeCard[1]-gameSizeMarg[1];
			theCards.cardsRealToGridPosition(result);
			result[0] = x;
		}
		else if (movesAllowed == 4)
			result[0] = 0;
		else if (movesAllowed == 8)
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
            int tempSp = GAME_MAX_COL_SPACING_Y;
            if ((theGame.tabGen_piles[grid].buildDir == 0x04) ||
               (theGame.tabGen_piles[grid].buildDir == 0x08))
               tempSp = GAME_MAX_COL_SPACING_X;
            gameColSpacing[grid] = gameAdjustPileSpacing(gameGetTopColumn(grid),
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
            int tempSp = GAME_MAX_RES_SPACING_Y;
            if ((theGame.resGen_piles[grid].buildDir == 0x04) ||
               (theGame.resGen_piles[grid].buildDir == 0x08))
               tempSp = GAME_MAX_RES_SPACING_X;
            gameResSpacing[grid] = gameAdjustPileSpacing(gameGetTopReserve(grid),
               gameResSpacing[grid], theGame.resGen_piles[grid].x,
               theGame.resGen_piles[grid].y,
               theGame.resGen_piles[grid].buildDir, (byte)tempSp);
         }
      }

      // if waste pile
      if (theGame.wastGen_isWaste)
      {
         // sideways piles use a smaller max spacing
         int tempSp = GAME_MAX_WST_SPACING_Y;
         if ((theGame.wastGen_buildDir == 0x04) || (theGame.wastGen_buildDir == 0x08))
            tempSp = GAME_MAX_WST_SPACING_X;
         gameWasteSpacing = gameAdjustPileSpacing(gameGetTopWaste(),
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
                    x += gameWasteSpacing;
                  }
                else
                if (theGame.wastGen_buildDir == 4)
                  {
                    x -= gameWasteSpacing;
                  }
                else
                if (theGame.wastGen_buildDir == 2)
                  {
                    y += gameWasteSpacing;
                  }
                else
                if (theGame.wastGen_buildDir == 1)
                  {
                    y -= gameWasteSpacing;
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
                        x += gameWasteSpacing;
                      }
                    else
                    if (theGame.wastGen_buildDir == 4)
                      {
                        x -= gameWasteSpacing;
                      }
                    else
                    if (theGame.wastGen_buildDir == 2)
                      {
                        y += gameWasteSpacing;
                      }
                    else
                    if (theGame.wastGen_buildDir == 1)
                      {
                        y -= gameWasteSpacing;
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
        if (theGame.founGen_isABaseFoundation) {
            // Anti-foundation sources fill column 4 under the same conditions as column 3, so with
            // both kinds of foundation column 4 ends equal to column 3.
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

        int rankCode;
        int suitCode;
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
            rankCode = 0;                                                // sequence flags are 0
            suitCode = 0;

            // Base foundations use only the upward rank codes: 3 for steps of one, 4 for steps of
            // two. No build-down flag is read here.
            if (theGame.founBild_isRankSeq) {
                if (theGame.founBild_stepsOfTwo)
                    rankCode += 4;
                else
                    rankCode += 3;
            }
            if (theGame.founBild_isSuitSeq) {
                // Suit codes map as type 1→3, 2→4, 3→1, 4→2. Any other type, including 0, leaves
                // suitCode at 0, the same as when isSuitSeq is false.
                if (theGame.founBild_suitSeqType == 1)
                    suitCode += 3;
                else if (theGame.founBild_suitSeqType == 2)
                    suitCode += 4;
                else if (theGame.founBild_suitSeqType == 3)
                    suitCode += 1;
                else if (theGame.founBild_suitSeqType == 4)
                    suitCode += 2;
            }

            // The rank code ends in 0–6 and the suit code in 0–4 before BUILD_MAKE combines them;
            // how the byte is packed belongs to BUILD_MAKE.
            theBuild = theCards.BUILD_MAKE((byte)rankCode, (byte)suitCode);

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
            rankCode = 0;                                                // sequence flags are 0
            suitCode = 0;

            if (theGame.founBild_isRankSeq) {
                // Direction comes from founGen_rankABase: 6 to 12 inclusive uses the upward codes
                // 3 or 4, and any other rank uses the downward codes 1 or 2. Example: rank 13
                // without steps of two gives 1; rank 6 with steps of two gives 4.
                if (theGame.founGen_rankABase >= 6 && theGame.founGen_rankABase <= 12 && theGame.founBild_stepsOfTwo)
                    rankCode += 4;
                else if (theGame.founGen_rankABase >= 6 && theGame.founGen_rankABase <= 12)
                    rankCode += 3;
                else if (theGame.founBild_stepsOfTwo)
                    rankCode += 2;
                else
                    rankCode += 1;
            }
            // Suit settings come from the same founBild_* flags as the base foundations, so the
            // two foundation areas can differ only in their rank code.
            if (theGame.founBild_isSuitSeq) {
                if (theGame.founBild_suitSeqType == 1)
                    suitCode += 3;
                else if (theGame.founBild_suitSeqType == 2)
                    suitCode += 4;
                else if (theGame.founBild_suitSeqType == 3)
                    suitCode += 1;
                else if (theGame.founBild_suitSeqType == 4)
                    suitCode += 2;
            }

            theBuild = theCards.BUILD_MAKE((byte)rankCode, (byte)suitCode);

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
            rankCode = 0;                                                // sequence flags are 0
            suitCode = 0;

            if (theGame.tabBild_isRankSeq) {
                // Tableau rank codes: both directions give 5 (6 with steps of two), down only
                // gives 1 (2), up only gives 3 (4). isRankSeq with no direction leaves 0. These
                // unbraced if-else chains rely on the first else pairing with the stepsOfTwo test
                // and the second with the direction test, so adding a statement inside them would
                // change how they pair.
                if (theGame.tabBild_buildDown && theGame.tabBild_buildUp)
                    if (theGame.tabBild_stepsOfTwo)
                        rankCode += 6;
                    else
                        rankCode += 5;
                else if (theGame.tabBild_buildDown && theGame.tabBild_stepsOfTwo)
                    rankCode += 2;
                else if (theGame.tabBild_buildDown)
                    rankCode += 1;
                else if (theGame.tabBild_buildUp && theGame.tabBild_stepsOfTwo)
                    rankCode += 4;
                else if (theGame.tabBild_buildUp)
                    rankCode += 3;
            }
            // Same suit-type mapping as the foundations, read from the tabBild_* flags.
            if (theGame.tabBild_isSuitSeq) {
                if (theGame.tabBild_suitSeqType == 1)
                    suitCode += 3;
                else if (theGame.tabBild_suitSeqType == 2)
                    suitCode += 4;
                else if (theGame.tabBild_suitSeqType == 3)
                    suitCode += 1;
                else if (theGame.tabBild_suitSeqType == 4)
                    suitCode += 2;
            }

            theBuild = theCards.BUILD_MAKE((byte)rankCode, (byte)suitCode);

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
            rankCode = 0;                                                // sequence flags are 0
            suitCode = 0;

            if (theGame.wastBild_isRankSeq) {
                // The waste uses the same rank and suit scheme as the tableau, read from the
                // wastBild_* flags.
                if (theGame.wastBild_buildDown && theGame.wastBild_buildUp)
                    if (theGame.wastBild_stepsOfTwo)
                        rankCode += 6;
                    else
                        rankCode += 5;
                else if (theGame.wastBild_buildDown && theGame.wastBild_stepsOfTwo)
                    rankCode += 2;
                else if (theGame.wastBild_buildDown)
                    rankCode += 1;
                else if (theGame.wastBild_buildUp && theGame.wastBild_stepsOfTwo)
                    rankCode += 4;
                else if (theGame.wastBild_buildUp)
                    rankCode += 3;
            }
            if (theGame.wastBild_isSuitSeq) {
                if (theGame.wastBild_suitSeqType == 1)
                    suitCode += 3;
                else if (theGame.wastBild_suitSeqType == 2)
                    suitCode += 4;
                else if (theGame.wastBild_suitSeqType == 3)
                    suitCode += 1;
                else if (theGame.wastBild_suitSeqType == 4)
                    suitCode += 2;
            }

            theBuild = theCards.BUILD_MAKE((byte)rankCode, (byte)suitCode);

        } else
            theBuild = (byte)0x7F;
        // The waste is the single place 101, so it gets one write instead of a loop.
        theCards.cardsSetPlaceBuild(theBuild, (byte)101);

        // establish reserve build
        if (theGame.resGen_isReserve && theGame.resTo_canPlayToMT && !theGame.resTo_canPlayTo)
            theBuild = theCards.BUILD_MAKE((byte)0, (byte)0);
        else if (theGame.resGen_isReserve && theGame.resTo_canPlayTo) {
            rankCode = 0;                                                // sequence flags are 0
            suitCode = 0;

            if (theGame.resBild_isRankSeq) {
                // The reserve uses the same rank and suit scheme as the tableau, read from the
                // resBild_* flags.
                if (theGame.resBild_buildDown && theGame.resBild_buildUp)
                    if (theGame.resBild_stepsOfTwo)
                        rankCode += 6;
                    else
                        rankCode += 5;
                else if (theGame.resBild_buildDown && theGame.resBild_stepsOfTwo)
                    rankCode += 2;
                else if (theGame.resBild_buildDown)
                    rankCode += 1;
                else if (theGame.resBild_buildUp && theGame.resBild_stepsOfTwo)
                    rankCode += 4;
                else if (theGame.resBild_buildUp)
                    rankCode += 3;
            }
            if (theGame.resBild_isSuitSeq) {
                if (theGame.resBild_suitSeqType == 1)
                    suitCode += 3;
                else if (theGame.resBild_suitSeqType == 2)
                    suitCode += 4;
                else if (theGame.resBild_suitSeqType == 3)
                    suitCode += 1;
                else if (theGame.resBild_suitSeqType == 4)
                    suitCode += 2;
            }

            theBuild = theCards.BUILD_MAKE((byte)rankCode, (byte)suitCode);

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
                if (gamePickingRank != 1 || theGame.founGen_rankBase != gameDef.BASE_RANK_CHOOSE) {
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
                if (gamePickingRank != 1 || theGame.founGen_rankBase != gameDef.BASE_RANK_CHOOSE)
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



	// Redeal.
	// Make copy of all cards that will be affected, then deal these out.

	// Places of dealt cards.
	private static final byte RED_RESERV = 80;
	/**
	 * Place code given to dealt waste cards; the waste-foundation branch of gameIsGameWon counts
	 * cards at this same code.
	 */
	private static final byte RED_WASTE  = 101;

	/**
	 * Returns early with gameAlertText set when the redeal is refused; gameAlertIsQuery marks the
	 * alerts that ask the player a question. During an auto move no alert is written, and
	 * gameGameLost may be set instead.
	 */
	private void gameRedeal()
	{
		// x and y hold the saved top-card position during a shift redeal; y is reused as the face
		// flag while dealing to the tableau.
		int		i, x, y;
		int[] pos = new int[2];
		byte curCard, nextCard;
		int curDealRedIndex;
		byte sendPlace;
		int[] dest = new int[2];

		// Make sure we can redeal.
		if ((theGame.genRed_isNumDeals) && (gameNumRedeals < 0))
		{
			// Tell the player that he won't be able to redeal.
			if (gameDoingAutoMove)	// Let's finish it before telling player.
				gameGameLost = true;

			else
			{
				gameAlertText = theStrings.getString(appStrings.APP_STR_GEN_NO_REDEAL_1);
				gameAlertIsQuery = true;
			}

			// A negative count means redeals are used up, so none of the later checks run.
			return;
		}

		// Make sure we have empty stock.
		if ((theGame.genMisc_tableau != 6) && (theGame.stocGen_isStock) && (gameGetTopStock() != 127))
		{
			// Warn the player unless this is an automatic move.
			if (!gameDoingAutoMove)
				gameAlertText = theStrings.getString(appStrings.APP_STR_GEN_NO_REDEAL_2);

			// Variant 6 of genMisc_tableau skips this check, so there the stock may still hold
			// cards.
			return;
		}

		// Make sure we have empty waste.
		if (theGame.genMisc_tableau == 2 && (gameGetTopWaste() != 127))
		{
			// Warn the player unless this is an automatic move.
			if (!gameDoingAutoMove)
				gameAlertText = theStrings.getString(appStrings.APP_STR_GEN_NO_REDEAL_3);

			return;
		}

		// Make sure the number of redeals will allow this.
		if (theGame.genRed_isNumDeals && (gameNumRedeals <= 0))	// Should never be negative.
		{
			// Warn the player unless this is an automatic move.
			if (!gameDoingAutoMove)
			{
				gameAlertText = theStrings.getString(appStrings.APP_STR_GEN_NO_REDEAL_4);
				gameAlertIsQuery = true;
				// Only the interactive case returns here. During an auto move the game is marked
				// lost, the count is still decremented and shown, and the gameGameLost check below
				// then returns.
				return;
			}

			// Game lost if we can't do this automatically.
			else
				gameGameLost = true;
		}

		// Update the number of redeals.
		if (theGame.genRed_isNumDeals)
		{
			// Updating redeal count.
			gameNumRedeals--;

			// After the last redeal, any card may be moved.
			if ((gameNumRedeals == 0) && (theGame.tabFrom_anyCardOnce))
				gameAnyMove = true;

			// Make indicator reflect the updated count.
			gameNotifyNumRedeals();
		}

		// Stop if the game was found lost above.
		if (gameGameLost)
			return;

		// Special handling for redeal by shifts.
		if (theGame.genRed_shift)
		{
			// Fix the tableau piles.
			if (theGame.tabGen_isTableau && theGame.genRed_tableau)
			{
				// Rotates each column by one card. Each card takes the position of the card
				// beneath it, and the bottom card takes the old top position. Example with
				// bottom-to-top A, B, C: C gets B's spot, B gets A's spot, and A gets C's spot and
				// is moved in the deck right after C, so A ends up on top.
				for (i = 0; i < theGame.tabGen_numPiles; i++)
				{
					// Get top card of this column.
					curCard = gameGetTopColumn((byte)i);

					// If this column isn't empty.
					if (curCard != 127)
					{
						// Get this card's current position (x, y).
						theCards.cardsGetCardPosition(pos, curCard, 0);
						// Save the position for the highest card so it can be assigned to the last card.
						x = pos[0];
						// Saved before the loop, because pos is overwritten with each lower card's
						// position.
						y = pos[1];

						// While there are more cards below this one.
						while ((nextCard = gameGetCardBelow(curCard)) != 127)
						{
							// Get the beneath-card's current position.
							theCards.cardsGetCardPosition(pos, nextCard, 0);

							// Record in paramerters that we want the card at this position.
							// Also, record in parameters that we want the card face down,
							// regardless of its current setting.
							theCards.cardsSetCardPosition(0x00, pos[0], pos[1], curCard, 1);

							// Go on with the card below.
							curCard = nextCard;
						}

						// CurCard now references the bottom of the column.
						// Check its face direction, set its new position.

						if (theCards.cardsGetCardFaceDir(curCard))
							// Set its position to x,y.
							theCards.cardsSetCardPosition(0x00, x, y, curCard, 0x01);
						else
							// Set its position to x,y.
							theCards.cardsSetCardPosition(0x00, x, y, curCard, 0x0C);

						// Move the card in the deck to the position right after the current top card of the pile.
						nextCard = gameGetTopColumn((byte)i);
						// Done after the positions are set; the top is looked up again so the old
						// bottom card lands directly after the current top card in deck order.
						theCards.cardsMoveCardInDeck
										(
											theCards.cardsCardToDeckIndex(curCard),
											(byte)(theCards.cardsCardToDeckIndex(nextCard)+1)
										);
					}
				}
			}

			// Fix the reserve piles.
			if (theGame.resGen_isReserve && theGame.genRed_reserve)
			{
				// Same rotation as for the tableau columns, applied to each reserve pile.
				for (i = 0; i < theGame.resGen_numPiles; i++)
				{
					// Get top card of this pile.
					curCard = gameGetTopReserve((byte)i);

					// If this pile isn't empty.
					if (curCard != 127)
					{
						// Get this card's current position (x, y).
						theCards.cardsGetCardPosition(pos, curCard, 0);
						// Save the position for the highest card so it can be assigned to the last card.
						x = pos[0];
						y = pos[1];

						// While there are more cards below this one.
						while ((nextCard = gameGetCardBelow(curCard)) != 127)
						{
							// Get the beneath-card's current position.
							theCards.cardsGetCardPosition(pos, nextCard, 0);

							// Record in paramerters that we want the card at this position.
							// Also, record in parameters that we want the card face down,
							// regardless of its current setting.
							theCards.cardsSetCardPosition(0x00, pos[0], pos[1], curCard, 1);

							// Go on with the card below.
							curCard = nextCard;
						}

						// CurCard now references the bottom of the pile.
						// Check its face direction, set its new position.

						if (theCards.cardsGetCardFaceDir(curCard))
							// Set its position to x,y.
							theCards.cardsSetCardPosition(0x00, x, y, curCard, 0x01);
						else
							// Set its position to x,y.
							theCards.cardsSetCardPosition(0x00, x, y, curCard, 0x0C);

						// Move the card in the deck to the position right after the current top card of the pile.
						nextCard = gameGetTopReserve((byte)i);
						// Places the old bottom card right after the reserve pile's top card in
						// the deck.
						theCards.cardsMoveCardInDeck
										(
											theCards.cardsCardToDeckIndex(curCard),
											(byte)(theCards.cardsCardToDeckIndex(nextCard)+1)
										);
					}
				}
			}

			// Fix the waste.
			if (theGame.wastGen_isWaste && theGame.genRed_waste)
			{
				// Get top card of the waste.
				curCard = gameGetTopWaste();

				// If the waste isn't empty.
				if (curCard != 127)
				{
					// Get this card's current position (x, y).
					theCards.cardsGetCardPosition(pos, curCard, 0);
					// Save the position for the highest card so it can be assigned to the last card.
					x = pos[0];
					// The waste is rotated as one pile, in the same way as a column.
					y = pos[1];

					// While there are more cards below this one.
					while ((nextCard = gameGetCardBelow(curCard)) != 127)
					{
						// Get the beneath-card's current position.
						theCards.cardsGetCardPosition(pos, nextCard, 0);

						// Record in paramerters that we want the card at this position.
						// Also, record in parameters that we want the card face down,
						// regardless of its current setting.
						theCards.cardsSetCardPosition(0x00, pos[0], pos[1], curCard, 1);

						// Go on with the card below.
						curCard = nextCard;
					}

					// CurCard now references the bottom of the waste.
					// Check its face direction, set its new position.

					if (theCards.cardsGetCardFaceDir(curCard))
						// Set its position to x,y.
						theCards.cardsSetCardPosition(0x00, x, y, curCard, 0x01);
					else
						// Set its position to x,y.
						theCards.cardsSetCardPosition(0x00, x, y, curCard, 0x0C);

					// Move the card in the deck to the position right after the current top card of the waste.
					nextCard = gameGetTopWaste();
					// Places the old bottom card right after the waste's top card in the deck.
					theCards.cardsMoveCardInDeck
									(
										theCards.cardsCardToDeckIndex(curCard),
										(byte)(theCards.cardsCardToDeckIndex(nextCard)+1)
									);
				}
			}

			// Make the deck *look* right, without changing the order of the cards.
			gameSortDeck();

			// Take care of rounding errors and spacing.
			gameAdjustSpacing();

			// The next gameIsGameWon call sees this flag, records an undo and asks for an auto
			// move.
			gameNewGame = true; // Important so that we get a new undo.
			return;
		}

		// If we get here, we're not doing a shift redeal.


		// Collect all cards to deal out in gameCardArrayA.
		curDealRedIndex = 0;

		// Look at one pile at a time in the tableau and record all these cards as possible deals.
		if (theGame.tabGen_isTableau && theGame.genRed_tableau)
		{
			// Cards are collected in this order: tableau, then reserve, then waste, then stock.
			// Each tableau and reserve pile is read bottom to top, so the array lists a pile's
			// bottom card first. The array must have room for every collected card plus the 127
			// end marker.
			for (    i = 0;     i < theGame.tabGen_numPiles; i++)
			{
				// Find the bottom card of the column.
				for ( curCard = gameGetTopColumn( (byte)i ); (curCard != 127) && ( gameGetCardBelow(curCard) != 127 ); curCard = gameGetCardBelow( curCard ) )
				{
				}

				// The last card is now in curCard.
				// Now iterate up the column and adding the cards to the array..

				for (    ; (curCard != 127); )
				{
					// gameGetCardAbove walks upward from the bottom card and returns 127 past the
					// top, which ends the loop.
					gameCardArrayA[ curDealRedIndex ] = curCard;
					curCard = gameGetCardAbove( curCard );
					curDealRedIndex++;
				}
			}
		}

		// Save all reserve.
		if (theGame.resGen_isReserve && theGame.genRed_reserve)
		{
			for (    i = 0;     i < theGame.resGen_numPiles; i++)
			{
				// Find the bottom card of the pile.
				for ( curCard = gameGetTopReserve( (byte)i ); (curCard != 127) && ( gameGetCardBelow(curCard) != 127 ); curCard = gameGetCardBelow( curCard ) )
				{
				}

				// The last card is now in curCard.
				// Now iterate up the pile and adding the cards to the array..

				for (    ; (curCard != 127); )
				{
					gameCardArrayA[ curDealRedIndex ] = curCard;
					curCard = gameGetCardAbove( curCard );
					curDealRedIndex++;
				}
			}
		}

		// Save the waste.
		if (theGame.wastGen_isWaste && theGame.genRed_waste)
		{
			// The waste is read from top to bottom, unlike the tableau and reserve piles.
			for ( curCard = gameGetTopWaste(); (curCard != 127); curCard = gameGetCardBelow( curCard ) )
			{
				// With redeal 2 only the bottom card of the waste is used, unless this is easy mode.
				if ((theGame.genMisc_stock != 2) || (gameGetCardBelow(curCard) == 127) || (gameEasy))
				{
					// When genMisc_stock is 2 and easy mode is off, only the card with nothing
					// below it is taken; the other waste cards stay where they are.
					gameCardArrayA[ curDealRedIndex ] = curCard;
					curDealRedIndex++;
				}
			}
		}

		// Save the cards of the stock.
		if (theGame.stocGen_isStock)
		{
			// Stock cards are added last, top to bottom, so they come after every recycled pile
			// card.
			for ( curCard = gameGetTopStock(); curCard != 127; curCard = gameGetCardBelow( curCard ) )
			{
				gameCardArrayA[ curDealRedIndex ] = curCard;
				curDealRedIndex++;
			}
		}

		// Place marker at the end of these cards so shuffling doesn't affect the foundations.
		gameCardArrayA[ curDealRedIndex ] = 127;

		// Deal these cards below the current stock pile
		gameGetStockPos(pos);
		// Each collected card in turn is moved to the end of the deck, given place 100 and drawn
		// at the stock position. Its face is kept: face-up cards get flag 0x05 and face-down cards
		// get 0x01. Cards that are not dealt out again stay here under the stock.
		for (    curDealRedIndex = 0; gameCardArrayA[ curDealRedIndex ] != 127; curDealRedIndex++)
		{
			// Get the current card in place & index.
			curCard = gameCardArrayA[ curDealRedIndex ];

			// Move this card's location in the card module deck.
			theCards.cardsMoveCardInDeck(theCards.cardsCardToDeckIndex(curCard),
			                             gameNumCards);

			// Record card's new location.
			theCards.cardsSetCardPlace( (byte)100, curCard );

			// Record a new position for this card below the current stock pile,
			// keeping its face direction.
			// Make it appear instantly at that position.

			if (theCards.cardsGetCardFaceDir(curCard))
				// Set its position to x,y.
				theCards.cardsSetCardPosition(0x00, pos[0], pos[1], curCard, 0x05);
			else
				// Set its position to x,y.
				theCards.cardsSetCardPosition(0x00, pos[0], pos[1], curCard, 0x01);
		}

		// Shuffle these cards if necessary.
		if (theGame.genRed_reshuffle)
			theCards.cardsShuffleDeckPortion( gameCardArrayA );

		// Move these cards and set their face direction.
		curDealRedIndex = 0;

		// Deal the saved cards to the tableau, column by column.
		if (theGame.tabGen_isTableau && theGame.genRed_tableau && theGame.genRed_dealTableau)
		{
			// Deals from the front of gameCardArrayA. curDealRedIndex carries on through the
			// reserve and the waste, so those start where the tableau stopped.
			for (    i = 0; i < theGame.tabGen_numPiles; i++)
		    {
				// pos starts at the column origin and moves after each card, following the pile's
				// build direction.
				gameGetColumnPos( (byte)i, pos );
				// Loop over cards in this pile in the proper deal direction.
				for (int x1 = 0; x1 < theGame.tabGen_piles[i].dealNum; x1 = (byte) (x1+1))
				{
					// A 127 means the collected cards have run out. The index does not advance, so
					// the remaining slots of this and later piles are all skipped.
					curCard = gameCardArrayA[ curDealRedIndex ];

					// Sanity check.
					if (curCard == 127)
					{
						continue;
					}

					// Record this card's location (the pile number).
					theCards.cardsSetCardPlace( (byte)i, curCard );

					// Set its face direction.
					if (x1 < (theGame.tabGen_piles[i].dealNum - theGame.tabGen_piles[i].numFaceUp))
						y = (byte)1;	// Set face down.
					else
						y = (byte)5;	// Set face up.

					// Record a new position for this card beginning at index 0.
					// Make it appear instantly at that position.
					theCards.cardsSetCardPosition(0x00, pos[0], pos[1], curCard, y);

					// We need to move the card to a different position
					// if it is going to be a base card, otherwise we could
					// first deal a 2 to the position then try to place an
					// ace on top if it. No good!
					int staysOnTableau = 1;

					byte rank;

					// Rank is only looked up for variant 6; for other variants it stays 0.
					if (theGame.genMisc_tableau == 6)
					{
						rank = theCards.cardsIndexToRank(curCard);
					}
					else
						rank = 0;

					// In variant 5 every dealt card is offered to a foundation; in variant 6 only
					// cards whose rank equals gameBase are.
					if ((theGame.genMisc_tableau == 5) ||
						(theGame.genMisc_tableau == 6 && rank == gameBase))
					{
						gameCardArray2[ 0 ] = curCard;
						gameCardArray2[ 1 ] = 127;
						dest[0] = dest[1] = 0;
						gameFoundationOnly = true;
						// A nonzero result means the move is legal. The card then takes
						// gameLegalLocation as its place and dest as its position, and is shown
						// face down.
						if (gameLegalizeMove(gameCardArray2, dest, 0, (byte)1) != 0)
						{
							theCards.cardsSetCardPlace( gameLegalLocation, curCard );
							theCards.cardsSetCardPosition(0x00, dest[0], dest[1], curCard, 1);
							// In variant 6, x1 is stepped back so the column still gets dealNum
							// cards that stay on it. Example: with dealNum 3, if the second card
							// goes to a foundation, x1 is dealt again with the next card.
							if (theGame.genMisc_tableau == 6)x1--;
							staysOnTableau = 0;
						}

						// Cleared right away so that later calls to gameLegalizeMove are not
						// limited to foundations.
						gameFoundationOnly = false;
					}

					// Adjust the position where the next tableau card will go.
					// Face-down tableau cards get a separate spacing.
					// Build direction values: 0 none, 1 up, 2 down, 4 left, 8 right.

					// If this is a face-down card that stays on the tableau.
					if (staysOnTableau != 0 && (theGame.tabGen_piles[i].dealNum > theGame.tabGen_piles[i].numFaceUp) && (x1 < (theGame.tabGen_piles[i].dealNum - theGame.tabGen_piles[i].numFaceUp)) && ! gameEqualSpacing)
					{
						// Face-down cards step 10 along the build direction. Example: build
						// direction 2 with six face-down cards puts the face-up card 60 below the
						// column origin.
						if (theGame.tabGen_piles[i].buildDir == 4)
							pos[0] = pos[0] - GAME_DOWN_COL_SPACING_X;
						else if (theGame.tabGen_piles[i].buildDir == 8)
							pos[0] = pos[0] + GAME_DOWN_COL_SPACING_X;
						else if (theGame.tabGen_piles[i].buildDir == 1)
							pos[1] = pos[1] - GAME_DOWN_COL_SPACING_Y;
						else if (theGame.tabGen_piles[i].buildDir == 2)
							pos[1] = pos[1] + GAME_DOWN_COL_SPACING_Y;
					}

					// Else if the card stays on the tableau face up.
					else if (staysOnTableau != 0)
					{
						// Face-up cards step 30 horizontally or 36 vertically. A card moved to a
						// foundation does not advance pos.
						if (theGame.tabGen_piles[i].buildDir == 4)
							pos[0] = pos[0] - GAME_MAX_COL_SPACING_X;
						else if (theGame.tabGen_piles[i].buildDir == 8)
							pos[0] = pos[0] + GAME_MAX_COL_SPACING_X;
						else if (theGame.tabGen_piles[i].buildDir == 1)
							pos[1] = pos[1] - GAME_MAX_COL_SPACING_Y;
						else if (theGame.tabGen_piles[i].buildDir == 2)
							pos[1] = pos[1] + GAME_MAX_COL_SPACING_Y;
					}


					// Move this card in the deck to just after the last card.
					theCards.cardsMoveCardInDeck(theCards.cardsCardToDeckIndex(curCard), gameNumCards);

					// Advances even when the card went to a foundation, so that card is never
					// dealt twice.
					curDealRedIndex++;	// Update card index.
				} // END: for (    x1 = ...

				// Determine the overlap for this column for highlight rects.
				if (theGame.tabGen_piles[i].buildDir == 0)					// No where.
					gameColSpacing[i] = 0;
				else if (theGame.tabGen_piles[i].buildDir == 8 || theGame.tabGen_piles[i].buildDir == 4)	// Left or right
					gameColSpacing[i] = GAME_MAX_COL_SPACING_X;
				else										// Up or down
					gameColSpacing[i] = GAME_MAX_COL_SPACING_Y;
			} // END: for (    i = ...
		} // END: if (theGame.tabGen_isTableau ...

		// Otherwise start dealing from the first saved card.
		else
			curDealRedIndex = 0;

		// Deal the saved cards to the reserve, pile by pile.
		if (theGame.resGen_isReserve && theGame.genRed_reserve && theGame.genRed_dealReserve)
		{
			// Uses the same layout as the tableau, but reserve piles use place code 80 plus the
			// pile index.
			for (i = 0; i < theGame.resGen_numPiles; i++)
		    {
				// Sets the starting position for this reserve pile; pos then moves after each
				// card.
				gameGetReservePos( (byte)i, pos );

				// Loop over cards in this pile in the proper deal direction.
				for (x = 0; x < theGame.resGen_piles[i].dealNum; x++)
				{
					// Takes up the collected cards right after the last card dealt to the tableau.
					curCard = gameCardArrayA[ curDealRedIndex ];

					// Sanity check.
					// (shouldn't happen - bad! if it does)
					if (curCard == 127)
					{
						continue;
					}

					// Record this card's location.  Note: places from 80 on indicate the reserve piles.
					theCards.cardsSetCardPlace( (byte)(i + RED_RESERV), curCard );

					// Set its face direction.
					if        (x < (theGame.resGen_piles[i].dealNum - theGame.resGen_piles[i].numFaceUp))
					{
						// Face-down rule as in the tableau: the first dealNum minus numFaceUp
						// cards of the pile.
						sendPlace = 0x01;	// Set face down.
					}
					else                    sendPlace = 0x05;  	            // Set face up.

					// Record a new position for this card beginning at index 0.
					// Make it appear instantly at that position.
					theCards.cardsSetCardPosition(0x00, pos[0], pos[1], curCard, sendPlace);

					// Adjust the position where the next reserve card will go.
					// Face-down reserve cards get a separate spacing.

					// If this is a face-down card.
					if ((theGame.resGen_piles[i].dealNum > theGame.resGen_piles[i].numFaceUp) &&
						(x < (theGame.resGen_piles[i].dealNum - theGame.resGen_piles[i].numFaceUp)))
					{
						// Face-down reserve cards step 12 instead of the tableau's 10.
						if (theGame.resGen_piles[i].buildDir == 4)
							pos[0] = pos[0] - GAME_DOWN_RES_SPACING_X;
						else if (theGame.resGen_piles[i].buildDir == 8)
							pos[0] = pos[0] + GAME_DOWN_RES_SPACING_X;
						else if (theGame.resGen_piles[i].buildDir == 1)
							pos[1] = pos[1] - GAME_DOWN_RES_SPACING_Y;
						else if (theGame.resGen_piles[i].buildDir == 2)
							pos[1] = pos[1] + GAME_DOWN_RES_SPACING_Y;
					}

					// Else the card is face up.
					else
					{
						if (theGame.resGen_piles[i].buildDir == 4)
							pos[0] = pos[0] - GAME_MAX_RES_SPACING_X;
						else if (theGame.resGen_piles[i].buildDir == 8)
							pos[0] = pos[0] + GAME_MAX_RES_SPACING_X;
						else if (theGame.resGen_piles[i].buildDir == 1)
							pos[1] = pos[1] - GAME_MAX_RES_SPACING_Y;
						else if (theGame.resGen_piles[i].buildDir == 2)
							pos[1] = pos[1] + GAME_MAX_RES_SPACING_Y;
					}

					// Move this card in the deck to just after the last card.
					theCards.cardsMoveCardInDeck(theCards.cardsCardToDeckIndex(curCard), gameNumCards);

					// Stays the shared index, so the waste deal starts right after the last
					// reserve card.
					curDealRedIndex++;	// Update card index.
				} // END: for (    x = ...

				// Determine the overlap for this pile for highlight rects.
				if (theGame.resGen_piles[i].buildDir == 0)					// No where.
					gameResSpacing[i] = 0;
				else if (theGame.resGen_piles[i].buildDir == 8 || theGame.resGen_piles[i].buildDir == 4)	// Left or right
					gameResSpacing[i] = GAME_MAX_RES_SPACING_X;
				else										// Up or down
					gameResSpacing[i] = GAME_MAX_RES_SPACING_Y;
			} // END: for (    i = ...
		} // END: if (theGame.resGen_isReserve ...

		// Check if we will be dealing any of the waste cards.
		if (theGame.wastGen_isWaste && theGame.genRed_waste && theGame.genRed_dealWaste)
		{
			// Deals wastGen_dealNum cards to the waste, all face up, stepping pos by the waste
			// build direction.
			gameGetWastePos( pos );

			// Loop over cards in this pile in the proper deal direction.
			for (    x = 0;  x < theGame.wastGen_dealNum ;  x++ )
			{
				// Reads the next collected card; if the cards have run out, the remaining waste
				// slots are skipped.
				curCard = gameCardArrayA[ curDealRedIndex ];

				// Sanity check.
				if (curCard == 127)		// This could be legal....
				{
					continue;
				}

				// Record this card's location.
				theCards.cardsSetCardPlace( RED_WASTE, curCard );

				// Set its face direction.
				// Note: waste should always be face up.
				sendPlace = 0x05;

				// Record a new position for this card beginning at index 0.
				// Make it appear instantly at that position.
				theCards.cardsSetCardPosition(0x00, pos[0], pos[1], curCard, sendPlace);


				// Move this card in the deck to just after the last card.
				theCards.cardsMoveCardInDeck(theCards.cardsCardToDeckIndex(curCard), gameNumCards);

				// Adjust the position where the next waste card will go.

				if (theGame.wastGen_buildDir == 8)
				{
					pos[0] = pos[0] + GAME_MAX_WST_SPACING_X;
				}

				else if (theGame.wastGen_buildDir == 4)
				{
					pos[0] = pos[0] - GAME_MAX_WST_SPACING_X;
				}

				else if (theGame.wastGen_buildDir == 2)
				{
					pos[1] = pos[1] + GAME_MAX_WST_SPACING_Y;
				}

				else if (theGame.wastGen_buildDir == 1)
				{
					pos[1] = pos[1] - GAME_MAX_WST_SPACING_Y;
				}

				// Update card index.
				curDealRedIndex++;
			} // END: for (    x = ...

			// Record the overlap for the waste for highlight rects.
			if (theGame.wastGen_buildDir == 0)					// No where.
				gameWasteSpacing = 0;
			else if (theGame.wastGen_buildDir == 8 || theGame.wastGen_buildDir == 4)	// Left or right.
				gameWasteSpacing = GAME_MAX_WST_SPACING_X;
			else										// Up or down.
				gameWasteSpacing = GAME_MAX_WST_SPACING_Y;
		}

		// Make the deck *look* right, without changing the order of the cards.
		gameSortDeck();

		// Requests an undo snapshot from the next win check, as in the shift path.
		gameNewGame = true;
		gameStockPlayed = false;
	}



	// Function evaluates the current position of cards to see if the game has been won.

	private boolean gameIsGameWon()
	{
		byte curCard, curFound, rank, suit, aboveRank, aboveSuit;

		// Every branch below compares gameCurScore directly with gameNumCards.
		gameMaxScore = gameNumCards;
		gameCurScore = 0;

		// Runs before any scoring, so an undo is recorded for each new deal or redeal even when
		// the game is not won.
		if (gameNewGame)
		{
			gameMakeUndo(false);
			gameNeedToAutoMove = true;
			gameNewGame = false;
		}

		// Straight from the tableau build for all.
		if (theGame.tabGen_isTableau && theGame.tabBild_isRankSeq && (theGame.tabBild_addRanks != 0))
		{
			// For tableau rank-sequence building, the game is won only when every card sits at
			// location 102.
			for (    curCard = 0; curCard < gameNumCards;  curCard++ )
			{
				if (gameGetCardLocation( curCard ) == 102)
					gameCurScore += 1;
			}
			if (gameCurScore == gameNumCards) return true;
			else return false;
		}

		// Classic base foundation.
		if (theGame.founGen_isBaseFoundation || theGame.founGen_isABaseFoundation)
		{
			// Check base foundations, if present.
			if (theGame.founGen_isBaseFoundation)
			{

				// curCard is used as a foundation pile index here, not as a card.
				for ( curCard = 0; curCard < theGame.founGen_numBasePiles;  curCard++ )
				{
					curFound = gameGetTopAce(curCard);

					// Has whole sequence?
					if ((curFound != 127) && (theGame.founTo_fullSequence))
					{
						// A full-sequence foundation counts 13 as soon as it is not empty.
						// Example: four non-empty piles give 52.
						gameCurScore += 13;
					}

					// Has 1 foundation?
					else if (curFound != 127)
					{
						// Multiple cycles?
						if (
								(
									(theGame.founBild_isBaseCycles && (theGame.founBild_cyclesBase > 1))
									||
									(theGame.founBild_stepsOfTwo)
								)
							)
						{
							// Iterate to bottom card and count.
							for ( ; curFound != 127; curFound = gameGetCardBelow( curFound ))
							{
								// With several cycles or steps of two, the top rank does not give
								// the card count, so every card in the pile is counted.
								gameCurScore += 1;
							}
						}

						else
						{
							rank = theCards.cardsIndexToRank( curFound );
							// Otherwise the pile's count comes from the top card's rank, passed
							// through gameAdjustRank against gameBase.
							gameCurScore += gameAdjustRank( rank, gameBase );
						}
					}
				}
			}

			// Check antibase foundations, if present.
			if (theGame.founGen_isABaseFoundation)
			{
				for ( curCard = 0; curCard < theGame.founGen_numABasePiles;  curCard++ )
				{
					// Antibase piles are read from their top card in the same way, using
					// gameGetTopKing.
					curFound = gameGetTopKing(curCard);
					if (curFound != 127)
					{
						// Multiple cycles?
						if (
								(
									(theGame.founBild_isABaseCycles && (theGame.founBild_cyclesABase > 1))
									||
									(theGame.founBild_stepsOfTwo)
								)
							)
						{
							// Iterate to bottom card and count.
							for ( ; curFound != 127; curFound = gameGetCardBelow( curFound ))
							{
								gameCurScore += 1;
							}
						}

						else
						{
							if ((theGame.founGen_rankABase >= 6) && (theGame.founGen_rankABase <= 12))
							{
								rank = theCards.cardsIndexToRank( curFound );
								// For founGen_rankABase from 6 to 12, the top rank is adjusted
								// against gameAntiBase.
								gameCurScore += gameAdjustRank( rank, gameAntiBase );
							}

							else
							{
								rank = theCards.cardsIndexToRank( curFound );
								// Otherwise the count is 14 minus the top rank adjusted against
								// gameBase.
								gameCurScore += (14 - gameAdjustRank(rank, gameBase));
							}
						}
					}
				}
			}

			if (gameCurScore == gameNumCards) return true;
			else return false;
		}

		// Tableau foundation.
		else if (theGame.genMisc_stock == 2)
		{
			// When genMisc_stock is 2, each column counts at most 13 cards from its top down;
			// curCard is a column index here.
			for ( curCard = 0; curCard < theGame.tabGen_numPiles;  curCard++ )
			{
				// Iterate down the pile and count up to 13 cards.
				for (curFound = gameGetTopColumn( curCard ), rank = 0; (curFound != 127) && (rank < 13); rank++)
				{
					gameCurScore += 1;
					curFound = gameGetCardBelow( curFound );
				}
			}

			if (gameCurScore == gameNumCards) return true;
			else return false;
		}

		// Waste foundation.
		else if (theGame.wastGen_isWaste && (theGame.genMisc_reserve != 2))
		{
			// Waste foundation: every card must be at the waste place code 101.
			for ( curCard = 0; curCard < gameNumCards;  curCard++ )
			{
				if (gameGetCardLocation( curCard ) == 101)
					gameCurScore += 1;
			}
			if (gameCurScore == gameNumCards) return true;
			else return false;
		}

		// Reserve foundation.
		else if (theGame.resGen_isReserve)
		{
			for ( curCard = 0; curCard < gameNumCards;  curCard++ )
			{
				rank = gameGetCardLocation( curCard );
				// Reserve places run from 80 to 99, matching the 80-plus-index codes given when
				// reserve piles are dealt.
				if ((rank >= 80) && (rank <= 99))
					gameCurScore += 1;
			}
			if (gameCurScore == gameNumCards) return true;
			else return false;
		}

		// Otherwise count the face-up cards that are in sequence.
		else
		{
			// Fallback: each face-up card scores if it is a base card with nothing on top of it,
			// or if it continues the face-up card above it.
			for ( curCard = 0; curCard < gameNumCards;  curCard++ )
			{
				// Compare each face-up card with the card above it.
				if (theCards.cardsGetCardFaceDir( curCard ))
				{
					rank = theCards.cardsIndexToRank( curCard );
					suit = theCards.cardsIndexToSuit( curCard );
					curFound = gameGetCardAbove( curCard );

					// A base card counts if nothing lies on it.
					if (rank == gameBase)
					{
						if (curFound == 127)
						{
							gameCurScore += 1;
						}
					}

					// All others need to be tested against the above card.
					else if ((curFound != 127) && (theCards.cardsGetCardFaceDir( curFound )))
					{
						// Get rank and suit of the card above.
						aboveRank = theCards.cardsIndexToRank( curFound );
						aboveSuit = theCards.cardsIndexToSuit( curFound );
						// The above card's rank is increased by one, with 13 wrapping to 0.
						// Example: a card above of rank 5 needs this card to be rank 6; a card
						// above of rank 13 needs rank 0.
						if ((aboveRank + 1) == 14)    aboveRank = 0;
						else                   aboveRank++;

						// Same suit and one rank lower than the card above.
						if ((suit % 4 == aboveSuit % 4) && (aboveRank == rank))
							gameCurScore += 1;
					}
				}
			}

			// A win needs all cards to score; a single face-down card or a break in sequence
			// prevents it.
			if (gameCurScore == gameNumCards) return true;
			else return false;
		}
	}

    
	/**
	 * Runs after the discard cards have been given their place and their animation has started. It
	 * sorts, respaces and records an undo step in that order, so the undo step captures the
	 * already sorted and spaced layout. It then asks for an auto move.
	 */
	private void gameCardMovedProcDiscard(byte[] array3) {
		gameSortDeck();
		gameAdjustSpacing();
		gameMakeUndo(false);
		gameNeedToAutoMove = true;
	}
	/**
	 * Called on idle to bring the cached redeal and suit-sequence fields in line with theGame. On
	 * the first deal or on undo the values are copied without notice. Otherwise a notice is sent
	 * only when something actually changed, so repeated idle calls stay quiet.
	 */
	private void gameIdleRuleChange(boolean isUndo) {
	    // only notify about a changed number of deals outside the first deal and undo
	    if (!gameDealsFirstTime && !isUndo) {
	        // Comparing both the flag and the count means that switching between limited and
	        // unlimited deals triggers a notice even when the count itself is unchanged.
	        if ((gameIsNumDeals != theGame.genRed_isNumDeals) || 
	            (gameNumDeals != theGame.genRed_numDeals)) {
	            gameIsNumDeals       = theGame.genRed_isNumDeals;
	            gameNumDeals   = (byte) theGame.genRed_numDeals;
	            // Example: genRed_isNumDeals true with genRed_numDeals 3 gives gameNumRedeals 3.
	            // Setting genRed_isNumDeals to false gives -1 whatever the count is.
	            if (theGame.genRed_isNumDeals) {
	                gameNumRedeals = (byte) theGame.genRed_numDeals;
	            } else {
	                gameNumRedeals = -1;
	            }
	            gameNotifyNumRedeals();
	        }
	    } else {
	        // gameNumRedeals is left untouched on this path, so it keeps its earlier value until a
	        // later non-undo change is detected.
	        gameIsNumDeals     = theGame.genRed_isNumDeals;
	    	gameNumDeals = (byte) theGame.genRed_numDeals;
	    }
	    // notify when the tableau suit sequence changed
	    if (gameSeqType != theGame.tabBild_suitSeqType) {
	        gameSeqType = theGame.tabBild_suitSeqType;
	        gameNotifyPlaceBuilds();
	    }
	}
	/**
	 * Polled on idle. It does nothing until gameNeedsDiscard is set, and unless gameForceDiscard
	 * is set it returns early while either discard card is still animating. Once both cards have
	 * settled, it places them, animates them away and hands off to gameCardMovedProcDiscard.
	 */
	private void gameIdleDiscard() {
		if (!gameNeedsDiscard) {
			return;
		}
		// if we are waiting for animation then check it
		if (!gameForceDiscard) {
			// if our first discard is still animating
			if (theCards.cardsIsCardAnimating(gameCardArray3[0])) {
				// Returning here leaves gameNeedsDiscard set, so the next idle call checks the
				// animation again.
				return;
			}
			// if our second discard is still animating
			if (gameCardArray3[1] != 127) {
				// The second card is only checked when slot 1 is not 127, so a single-card discard
				// never waits on slot 1.
				if (theCards.cardsIsCardAnimating(gameCardArray3[1])) {
					return;
				}
			}
		}
		// set some of our variables to get us out of discard even if for some reason
		// a setcardplace or animation fails
		gameNeedsDiscard = false;
		// Both flags are cleared before any card call, so a failing placement or animation cannot
		// leave the discard retrying on every idle pass.
		gameForceDiscard = false;
		// Each card is given its new place before the animation starts, so the animation moves
		// cards that already belong to that place.
		theCards.cardsSetCardPlace((byte)102,gameCardArray3[0]);
		byte discard2 = gameCardArray3[1];
		if (discard2 != 127) {
			theCards.cardsSetCardPlace((byte)102,gameCardArray3[1]);
		}
		// animate it off screen
		int[] array2 = new int[2];
		array2[0] = 0;
		// Target height in real units is the back height minus one card height and one margin.
		// Example: back 480, card 96, margin 4 gives 380 before it is converted to grid units.
		array2[1] = gameSizeBack[1] - gameSizeCard[1] - gameSizeMarg[1];
		theCards.cardsRealToGridPosition(array2);
		// Adding 120 to the converted value pushes the target a further 120 grid units beyond that
		// edge.
		int aniYTo = array2[1] + 120;
		// The x target is read from the first card's current position, so the cards keep their
		// column and move only along y.
		theCards.cardsGetCardPosition(array2,gameCardArray3[0],0);
		int aniXTo = array2[0];
		// The whole array is animated in one call. When slot 1 is 127, how that slot is handled
		// depends on cardsAnimateCards.
		theCards.cardsAnimateCards(gameCardArray3,gameCurTicks,aniXTo,aniYTo,(byte) 0,false,false);
		gameCardMovedProcDiscard(gameCardArray3);
	}
	/**
	 * Derives the preferred width and height from the current sizes, using 72 units across and 100
	 * units down per card-plus-margin step, with integer division. Example: back width 480, margin
	 * 4, card width 64 gives (476*72)/68 = 504. Back height 480, margin 4, card height 96 gives
	 * (476*100)/100 = 476.
	 */
	private void gameSaveGameDef() {
	    // set the preferred width and height
	    theGame.genGen_preferWidth  
	    	= ((gameSizeBack[0] - gameSizeMarg[0]) * 72) / (gameSizeCard[0] + gameSizeMarg[0]);
		theGame.genGen_preferHeight 
				= ((gameSizeBack[1] - gameSizeMarg[1]) * 100) / (gameSizeCard[1] + gameSizeMarg[1]);
	    // The stored width and height are only ever lowered to the preferred values, never raised,
	    // so repeated calls cannot grow the layout.
	    if (theGame.genGen_preferWidth < theGame.genGen_width) {
	        theGame.genGen_width = theGame.genGen_preferWidth;
	    }
	    if (theGame.genGen_preferHeight < theGame.genGen_height) {
	        theGame.genGen_height = theGame.genGen_preferHeight;
	    }
	}
	/**
	 * Recomputes gameEqualSpacing from scratch on each call, so a rule change can turn it off
	 * again. Three exact rule combinations turn it on, each with one deck and a tableau. The pile
	 * reordering below is then applied independently of the spacing choice.
	 */
	private void gameAdjustGameDef() {
	    // if not a default game then can't have justified.
	    if (	(theGame.genGen_numDecks == 1) &&
	            (theGame.tabGen_isTableau == true) &&
	            (theGame.tabGen_numPiles == 7) &&
	            (theGame.founGen_isBaseFoundation == false) &&
	            (theGame.founGen_isABaseFoundation == false) &&
	            (theGame.resGen_isReserve == false) &&
	            (theGame.wastGen_isWaste == false) &&
	            (theGame.stocGen_isStock == true) &&
	            (theGame.stocFrom_tableau == true) &&	
	            (theGame.stocFrom_tableauNum == 1)) {
	        // First case: 7 tableau piles, no foundations, reserve or waste, and a stock that
	        // deals one card at a time to the tableau.
	        gameEqualSpacing = true;
	    } else if ( (theGame.genGen_numDecks == 1) &&
	                (theGame.tabGen_isTableau == true) &&
	                (theGame.tabGen_numPiles == 10) &&
	                (theGame.founGen_isBaseFoundation == true) &&
	                (theGame.founGen_isABaseFoundation == false) &&
	                (theGame.founTo_fullSequence == true) && 
	                (theGame.resGen_isReserve == true) &&
	                (theGame.resGen_numPiles == 2) &&
	                (theGame.resBild_isMaxCards == true) && 
	                (theGame.wastGen_isWaste == false) &&
	                (theGame.stocGen_isStock == false)) {
	        // Second case: 10 tableau piles, base foundations built as full sequences, exactly 2
	        // reserve piles with a card limit, and neither waste nor stock.
	        gameEqualSpacing = true;
	    } else if ((theGame.genGen_numDecks == 1) &&
	            (theGame.genRed_isNumDeals == true) &&	 
	            (theGame.genRed_numDeals == 0) && 
	            (theGame.tabGen_isTableau == true) &&
	            (theGame.tabGen_numPiles == 7) &&
	            (theGame.tabBild_suitSeqType == 4) &&
	            (theGame.tabFrom_sequence == true) && 
	            (theGame.founGen_isBaseFoundation == true) &&
	            (theGame.founGen_isABaseFoundation == false) &&
	            (theGame.founTo_fullSequence == false) && 
	            (theGame.resGen_isReserve == false) &&
	            (theGame.wastGen_isWaste == false) &&
	            (theGame.stocGen_isStock == true)) {
	        // Third case: 7 tableau piles with unlimited deals (numDeals 0 with isNumDeals true),
	        // suit sequence type 4, sequence moves, base foundations not built as full sequences,
	        // a stock, and no reserve or waste.
	        gameEqualSpacing = true;  
	    } else {
	        // Any other layout is left unjustified.
	        gameEqualSpacing = false;
	    }
	    // if a double deck game with base foundations and four reserves, rearrange the tableau piles
	    if ((theGame.genGen_numDecks == 2) &&
	    	(theGame.tabGen_isTableau == true) &&
	    	(theGame.tabGen_numPiles == 21) &&
	    	(theGame.founGen_isBaseFoundation == true) &&
	    	(theGame.founGen_isABaseFoundation == false) && 
	    	(theGame.founGen_numBasePiles == 8) &&
	    	(theGame.founGen_dealBase != 0) &&
	    	(theGame.resGen_isReserve == true) &&
	    	(theGame.resGen_numPiles == 4) &&
	    	(theGame.tabGen_piles[13].y > theGame.tabGen_piles[19].y)) {		
	        /*
	         * rotate the positions and angles of tableau piles 13, 15, 17 and 19:
	         * 13 takes 15's, 15 takes 17's, 17 takes 19's and 19 takes 13's
	         */
	        int anTempX = theGame.tabGen_piles[13].x;
	        // The three pairwise swaps (13 with 15, then 15 with 17, then 17 with 19) give the
	        // rotation. Tracing positions A, B, C, D for piles 13, 15, 17, 19: after the first
	        // swap they hold B, A, C, D, after the second B, C, A, D, and after the third B, C, D,
	        // A.
	        theGame.tabGen_piles[13].x = theGame.tabGen_piles[15].x;
	        theGame.tabGen_piles[15].x = anTempX;
	        int anTempY = theGame.tabGen_piles[13].y;
	        theGame.tabGen_piles[13].y = theGame.tabGen_piles[15].y;
	        theGame.tabGen_piles[15].y = anTempY;
	        int anTemp2 = theGame.tabGen_piles[13].angle;
	        theGame.tabGen_piles[13].angle = theGame.tabGen_piles[15].angle;
	        theGame.tabGen_piles[15].angle = anTemp2;
	        // Second swap: pile 15 currently holds 13's original values and passes them on to 17.
	        anTempX = theGame.tabGen_piles[15].x;
	        theGame.tabGen_piles[15].x = theGame.tabGen_piles[17].x;
	        theGame.tabGen_piles[17].x = anTempX;
	        anTempY = theGame.tabGen_piles[15].y;
	        theGame.tabGen_piles[15].y = theGame.tabGen_piles[17].y;
	        theGame.tabGen_piles[17].y = anTempY;
	        anTemp2 = theGame.tabGen_piles[15].angle;
	        theGame.tabGen_piles[15].angle = theGame.tabGen_piles[17].angle;
	        theGame.tabGen_piles[17].angle = anTemp2;
	        // Third swap: 13's original values move on to pile 19. Pile 19 ends with a larger y
	        // than pile 13's new y, so the guarding y test fails on a later call and the rotation
	        // is not repeated.
	        anTempX = theGame.tabGen_piles[17].x;
	        theGame.tabGen_piles[17].x = theGame.tabGen_piles[19].x;
	        theGame.tabGen_piles[19].x = anTempX;
	        anTempY = theGame.tabGen_piles[17].y;
	        theGame.tabGen_piles[17].y = theGame.tabGen_piles[19].y;
	        theGame.tabGen_piles[19].y = anTempY;
	        anTemp2 = theGame.tabGen_piles[17].angle;
	        theGame.tabGen_piles[17].angle = theGame.tabGen_piles[19].angle;
	        theGame.tabGen_piles[19].angle = anTemp2;
	    }
	}
	/**
	 * Resets the shared game definition to a default layout in coarse grid units, applies a
	 * default variation over the generic values, clears every angle, and then scales all positions
	 * by 12 across and 10 down. The arrays must have room for at least 54 tableau, 20 reserve and
	 * 8 of each foundation pile.
	 */
	private void gameSetGameDefaults() {
	    int   ii     = 0;    // index
	    // setup our copy of gameDef
	    theGame = gameData;
	    // for app 1 the defaults are only set once
        if (theApp.app == 1) {
            // When app is 1, only the first call reaches the defaults, and later calls keep any
            // changes made to theGame.
            if (gameDefined) {
            	return;
            }
            gameDefined = true;
        }
	    // dimensions
	    theGame.genGen_width      = 42;
	    // Width 42 and height 40 are grid units here. After scaling they become 504 and 400.
	    theGame.genGen_height     = 40;
	    theGame.genGen_numDecks   = 1;
	    // re-deal button
	    theGame.genRed_buttonX        = 0;
	    theGame.genRed_buttonY        = 20;
	    theGame.genRed_numDeals       = 0;
	    theGame.genRed_isNumDeals     = true;
	    theGame.genRed_shift          = false;
	    theGame.genRed_reshuffle      = false;
		theGame.genRed_isButton       = false;
	    theGame.genRed_tableau        = false;
	    theGame.genRed_reserve        = false;
	    theGame.genRed_waste          = true;
	    theGame.genRed_dealTableau    = false;
	    theGame.genRed_dealReserve    = false;
	    theGame.genRed_dealWaste      = false;
		theGame.genMisc_tableau       = 0;
		theGame.genMisc_foundation    = 0;
		theGame.genMisc_reserve       = 0;
		theGame.genMisc_waste         = 0;
		theGame.genMisc_stock         = 0;
	    theGame.genInfo_comments      = null;
	    theGame.genInfo_aka           = null;
	    theGame.genInfo_variationOf   = null;
	    theGame.genInfo_difference    = null;
	    theGame.genInfo_variations    = null;
	    // tableau piles, 10 in row 0, 10 in row 1, and the rest of the 54 in row 2
	    for (ii = 0; ii < 10; ii++) {
	        // Row 0 piles are 6 grid units apart: pile 3 sits at x 18, which becomes 216 after
	        // scaling.
	        theGame.tabGen_piles[ii].x           = 6 * ii;
	        theGame.tabGen_piles[ii].y           = 0;
	        theGame.tabGen_piles[ii].dealNum     = 4;
	        theGame.tabGen_piles[ii].numFaceUp   = 1;
	        theGame.tabGen_piles[ii].buildDir    = 2;
	    }
	    for (ii = 10; ii < 20; ii++) {
	        theGame.tabGen_piles[ii].x           = (ii - 10) * 6;
	        theGame.tabGen_piles[ii].y           = 10;
	        theGame.tabGen_piles[ii].dealNum     = 4;
	        theGame.tabGen_piles[ii].numFaceUp   = 1;
	        theGame.tabGen_piles[ii].buildDir    = 2;
	    }
	    for (ii = 20; ii < 54; ii++) {
	        theGame.tabGen_piles[ii].x           = (ii - 20);
	        theGame.tabGen_piles[ii].y           = 20;
	        theGame.tabGen_piles[ii].dealNum     = 4;
	        theGame.tabGen_piles[ii].numFaceUp   = 1;
	        theGame.tabGen_piles[ii].buildDir    = 2;
	    }
	    theGame.tabGen_isTableau         = true;
	    // Only the first 7 of the 54 positioned piles are in use by default. The others keep
	    // positions so that a larger tableau count can be set without further layout work.
	    theGame.tabGen_numPiles          = 7;
	    theGame.tabBild_isMaxCards       = false;
	    theGame.tabBild_maxCards         = 5;
	    theGame.tabBild_isRankSeq        = true;
	    theGame.tabBild_buildDown        = true;
	    theGame.tabBild_buildUp          = false;
	    theGame.tabBild_baseWrap         = false;
	    theGame.tabBild_stepsOfTwo       = false;
	    theGame.tabBild_addRanks         = 0;
	    theGame.tabBild_rankSum          = 13;
	    theGame.tabBild_isSuitSeq        = true;
	    theGame.tabBild_suitSeqType      = 4;
	    theGame.tabFrom_canPlayFrom      = true;
	    theGame.tabFrom_topCard          = true;
	    theGame.tabFrom_anyCard          = false;
	    theGame.tabFrom_anyCardOnce      = false;
	    theGame.tabFrom_entirePile       = false;
	    theGame.tabFrom_startWithABase   = false;
	    theGame.tabFrom_sequence         = false;
	    theGame.tabFrom_seqRank          = true;
	    theGame.tabFrom_seqSuit          = true;   
	    theGame.tabFrom_seqSuitType      = 0;
	    theGame.tabTo_oneCard            = false;
	    theGame.tabTo_canPlayTo          = true;
	    theGame.tabTo_foundation         = false;
	    theGame.tabTo_tableau            = true;
	    theGame.tabTo_reserve            = true;
	    theGame.tabTo_waste              = true;
	    theGame.tabTo_canPlayToMT        = true;
	    theGame.tabTo_foundationMT       = false;
	    theGame.tabTo_tableauMT          = true;
	    theGame.tabTo_reserveMT          = true;
	    theGame.tabTo_wasteMT            = true;
	    theGame.tabTo_baseMT             = false;
	    theGame.tabTo_antiBaseMT         = true;
	    theGame.tabTo_otherMT            = false;
	    // reset the pile locations
	    for (ii = 0; ii < 8; ii++) {
	        // Base foundations sit on row 30 and alternate foundations on row 10, both 6 units
	        // apart, giving for example x 36 and y 300 for base pile 6 after scaling.
	        theGame.founGen_pilesBase[ii].x            = 6 * ii;
	        theGame.founGen_pilesBase[ii].y            = 30;
	        theGame.founGen_pilesABase[ii].x           = 6 * ii;
	        theGame.founGen_pilesABase[ii].y           = 10;
	    }
	    // foundations
	    theGame.founGen_isBaseFoundation   = true;
	    // Base foundations are on by default with 4 piles, while alternate foundations are off but
	    // keep their values for when they are switched on.
	    theGame.founGen_numBasePiles       = 4;
	    theGame.founGen_rankBase           = 6;
	    theGame.founGen_dealBase           = 1;  	
	    theGame.founGen_isABaseFoundation  = false;
	    theGame.founGen_numABasePiles      = 4;
	    theGame.founGen_rankABase          = 4;
	    theGame.founGen_dealABase          = 1;
	    theGame.founBild_isRankSeq         = true; 
	    theGame.founBild_stepsOfTwo        = false;   
	    theGame.founBild_isBaseCycles      = false;  
	    theGame.founBild_cyclesBase        = 4;   
	    theGame.founBild_isABaseCycles     = false;   
	    theGame.founBild_cyclesABase       = 4; 
	    theGame.founBild_isSuitSeq         = true;    
	    theGame.founBild_suitSeqType       = 1;      
	    theGame.founFrom_canPlayFromBase   = false; 
	    theGame.founFrom_canPlayFromABase  = false;  
	    theGame.founTo_fullSequence        = false;      
	    theGame.founTo_canPlayTo           = true;           
	    theGame.founTo_foundation          = false;          
	    theGame.founTo_tableau             = true;             
	    theGame.founTo_reserve             = true;             
	    theGame.founTo_waste               = true;               
	    theGame.founTo_canPlayToMT         = true;         
	    theGame.founTo_foundationMT        = false;        
	    theGame.founTo_tableauMT           = true;           
	    theGame.founTo_reserveMT           = true;           
	    theGame.founTo_wasteMT             = true;  
	    // reserve piles, first 10 at y 13, the rest at y 10
	    for (ii = 0; ii < 10; ii++) {    
	        // The first 10 reserve piles sit at y 13 and the rest at y 10, which become 130 and
	        // 100 after scaling.
	        theGame.resGen_piles[ii].x           = 6 * ii;
	        theGame.resGen_piles[ii].y           = 13;
	        theGame.resGen_piles[ii].dealNum     = 1;
	        theGame.resGen_piles[ii].numFaceUp   = 1;
	        theGame.resGen_piles[ii].buildDir    = 0;
	    }
	    for (ii = 10; ii < 20; ii++) {
	        theGame.resGen_piles[ii].x           = (ii - 10) * 6;
	        theGame.resGen_piles[ii].y           = 10;
	        theGame.resGen_piles[ii].dealNum     = 1;
	        theGame.resGen_piles[ii].numFaceUp   = 1;
	        theGame.resGen_piles[ii].buildDir    = 0;
	    }  
	    // The reserve is off by default. Its pile count and rules are still filled in so that
	    // enabling it needs no other change.
	    theGame.resGen_isReserve         = false;
	    theGame.resGen_numPiles          = 7;
	    theGame.resBild_isMaxCards       = false;
	    theGame.resBild_maxCards         = 1;
	    theGame.resBild_isRankSeq        = true;
	    theGame.resBild_buildDown        = true;
	    theGame.resBild_buildUp          = false;
	    theGame.resBild_baseWrap         = false;
	    theGame.resBild_stepsOfTwo       = false;
	    theGame.resBild_isSuitSeq        = true;
	    theGame.resBild_suitSeqType      = 1;
	    theGame.resFrom_canPlayFrom      = true;
	    theGame.resFrom_topCard          = true;
	    theGame.resFrom_anyCard          = false;
	    theGame.resFrom_entirePile       = false;
	    theGame.resFrom_sequence         = false;
	    theGame.resFrom_seqRank          = true;
	    theGame.resFrom_seqSuit          = true;
	    theGame.resFrom_seqSuitType      = 0;
	    theGame.resFrom_autoToMTTableau  = false;
	    theGame.resTo_oneCard            = false;
	    theGame.resTo_canPlayTo          = true;
	    theGame.resTo_foundation         = false;
	    theGame.resTo_tableau            = true;
	    theGame.resTo_reserve            = true;
	    theGame.resTo_waste              = true;
	    theGame.resTo_canPlayToMT        = true;
	    theGame.resTo_foundationMT       = false;
	    theGame.resTo_tableauMT          = true;
	    theGame.resTo_reserveMT          = true;
	    theGame.resTo_wasteMT            = true;
	    // waste pile, 30 x 30
	    theGame.wastGen_x                  = 30;
	    // After scaling, the waste sits at 360, 300 and the stock at 432, 300, side by side on the
	    // same row.
	    theGame.wastGen_y                  = 30;
	    theGame.wastGen_isWaste            = true;
	    theGame.wastGen_dealNum            = 0;
	    theGame.wastGen_buildDir           = 0;
	    theGame.wastBild_isMaxCards        = false;
	    theGame.wastBild_maxCards          = 1;
	    theGame.wastBild_isRankSeq         = false;
	    theGame.wastBild_buildDown         = false;
	    theGame.wastBild_buildUp           = false;
	    theGame.wastBild_baseWrap          = false;
	    theGame.wastBild_stepsOfTwo        = false;
	    theGame.wastBild_isSuitSeq         = false;
	    theGame.wastBild_suitSeqType       = 1;
	    theGame.wastFrom_canPlayFrom       = true;
	    theGame.wastFrom_topCard           = true;
	    theGame.wastFrom_entirePile        = false;
	    theGame.wastFrom_sequence          = false;
	    theGame.wastFrom_seqRank           = false;
	    theGame.wastFrom_seqSuit           = false;
	    theGame.wastFrom_seqSuitType       = 0;
	    theGame.wastTo_oneCard             = false;
	    theGame.wastTo_canPlayTo           = false;
	    theGame.wastTo_foundation          = false;
	    theGame.wastTo_tableau             = false;
	    theGame.wastTo_reserve             = false;
	    theGame.wastTo_canPlayToMT         = false;
	    theGame.wastTo_foundationMT        = false;
	    theGame.wastTo_tableauMT           = false;
	    theGame.wastTo_reserveMT           = false;
	    theGame.wastTo_ifStockIsMT         = false;
	    // stock pile, 36 x 30
	    theGame.stocGen_x                  = 36;
	    // By default the stock deals only to the waste. All other stock targets are off, while
	    // their counts are kept.
	    theGame.stocGen_y                  = 30;
	    theGame.stocGen_isStock            = true;
	    theGame.stocFrom_tableau           = false;
	    theGame.stocFrom_tableauNum        = 3;
	    theGame.stocFrom_tableauMT         = false;
	    theGame.stocFrom_tableauNotMT      = false;
	    theGame.stocFrom_tableauAuto       = false;
	    theGame.stocFrom_tableauAutoOnce   = false;
	    theGame.stocFrom_reserve           = false;
	    theGame.stocFrom_reserveNum        = 1;
	    theGame.stocFrom_reserveMT         = false;
	    theGame.stocFrom_reserveNotMT      = false;
	    theGame.stocFrom_reserveAuto       = false;
	    theGame.stocFrom_waste             = true;
	    theGame.stocFrom_wasteNum          = 1;
	    theGame.stocFrom_wasteMT           = false;
	    theGame.stocFrom_wasteNotMT        = false;
	    theGame.stocFrom_wasteAuto         = false;
	    theGame.stocFrom_stock             = false;
	    theGame.stocFrom_stockNum          = 1;
	    theGame.stocFrom_stockAuto         = false;
	    // default variation: no limit on deals, three cards to the waste, tableau piles dealt 1 to 7
	    theGame.genRed_isNumDeals = false;
	    // These overrides replace values set above: deals become unlimited, the stock turns 3
	    // cards to the waste, and tableau piles 0 to 6 get deal counts 1 to 7 instead of 4.
	    theGame.stocFrom_wasteNum = 3;
	    for (ii = 0; ii < 7; ii++) {
	    	// The other 47 tableau piles keep a deal count of 4.
	    	theGame.tabGen_piles[ii].dealNum = (byte) (ii + 1);
	    }
	    theGame.tabBild_suitSeqType = 4;
	    // preferred to the real w and h
	    theGame.genGen_preferWidth  = theGame.genGen_width;
	    theGame.genGen_preferHeight = theGame.genGen_height;
	    // make sure the angles are cleared
	    for (ii = 0; ii < 54; ii++) {
	        // Angles are cleared for every pile slot, not just the active ones, so a rotation left
	        // by gameAdjustGameDef on an earlier game cannot carry over.
	        theGame.tabGen_piles[ii].angle = 0;
	    }
	    for (ii = 0; ii < 20; ii++) {
	        theGame.resGen_piles[ii].angle = 0;
	    }
	    for (ii = 0; ii < 8; ii++) {
	        theGame.founGen_pilesABase[ii].angle = 0;
	        theGame.founGen_pilesBase[ii].angle = 0;
	    }
	    theGame.wastGen_angle    = 0;
	    theGame.stocGen_angle    = 0;
	    theGame.genRed_buttonAngle = 0;
	    // multiply x by 12 and y by 10
	    theGame.genGen_width   *= 12;
	    // Every position is multiplied once here. Because app 1 returns early after its first
	    // call, its values are never scaled twice.
	    theGame.genGen_height  *= 10;
	    theGame.genRed_buttonX *= 12;
	    theGame.genRed_buttonY *= 10;
	    for (ii = 0; ii < 8; ii++) {
	        theGame.founGen_pilesBase[ii].x  *= 12;
	        theGame.founGen_pilesBase[ii].y  *= 10;
	        theGame.founGen_pilesABase[ii].x *= 12;
	        theGame.founGen_pilesABase[ii].y *= 10;
	    }
	    for (ii = 0; ii < 54; ii++) {
	        theGame.tabGen_piles[ii].x *= 12;
	        theGame.tabGen_piles[ii].y *= 10;
	    }
	    for (ii = 0; ii < 20; ii++) {
	        theGame.resGen_piles[ii].x *= 12;
	        theGame.resGen_piles[ii].y *= 10;
	    }
	    theGame.wastGen_x      *= 12;
	    theGame.wastGen_y      *= 10;
	    theGame.stocGen_x      *= 12;
	    theGame.stocGen_y      *= 10;
	    // Preferred size is reset to the scaled dimensions, so gameSaveGameDef starts from 504 by
	    // 400 before it lowers either value.
	    theGame.genGen_preferWidth  = theGame.genGen_width;
	    theGame.genGen_preferHeight = theGame.genGen_height;
	    // can't play to the tableau if no pile may play there
	    if (	theGame.tabTo_canPlayTo &&
	    		(
	    				(!theGame.tabGen_isTableau || !theGame.tabTo_tableau) &&
	    				(!theGame.resGen_isReserve || !theGame.tabTo_reserve) &&
	    				(!(theGame.wastGen_isWaste || theGame.stocGen_isStock) || !theGame.tabTo_waste) && 
	    				(!theGame.founGen_isBaseFoundation || !theGame.tabTo_foundation)
	    		)
	    	) {
	    	// Cleared only when, for every kind of pile, that kind is either absent or not a
	    	// permitted target. Waste counts as present when either a waste or a stock exists.
	    	// With these defaults the tableau itself is a permitted target, so the flag stays
	    	// true.
	    	theGame.tabTo_canPlayTo = false;
	    }
	    // The same test for moves onto empty piles, using the MT variants of each target flag.
	    // With these defaults it also stays true.
	    if (	theGame.tabTo_canPlayToMT &&
	    		(
	    				(!theGame.tabGen_isTableau || !theGame.tabTo_tableauMT) &&
	    				(!theGame.resGen_isReserve || !theGame.tabTo_reserveMT) &&
	    				(!(theGame.wastGen_isWaste || theGame.stocGen_isStock) || !theGame.tabTo_wasteMT) &&
	    				(!theGame.founGen_isBaseFoundation || !theGame.tabTo_foundationMT)
	    		)
	    	) {
	    	theGame.tabTo_canPlayToMT = false;
	    }
	}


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
        boolean[] placeVisible = new boolean[104];
        int[] placeX = new int[104];
        int[] placeY = new int[104];
        int[] placeAngle = new int[128];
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
                placeX[i] = placeAngle[i] = 0;
                placeVisible[i] = false;
                placeY[i] = 0;
            }
            for (i=0;i<54;i++)
            {
                placeX[i] = theGame.tabGen_piles[i].x;
                placeY[i] = theGame.tabGen_piles[i].y;
                placeAngle[i] = theGame.tabGen_piles[i].angle;
                if (theGame.tabGen_isTableau && i<theGame.tabGen_numPiles)
                    placeVisible[i] = true;
            }
            for (i=0;i<20;i++)
            {
                placeX[i+80] = theGame.resGen_piles[i].x;
                placeY[i+80] = theGame.resGen_piles[i].y;
                placeAngle[i+80] = theGame.resGen_piles[i].angle;
                if (theGame.resGen_isReserve && i<theGame.resGen_numPiles)
                    placeVisible[i+80] = true;
            }
            for (i=0;i<8;i++)
            {
                placeX[i+60] = theGame.founGen_pilesBase[i].x;
                placeY[i+60] = theGame.founGen_pilesBase[i].y;
                placeAngle[i+60] = theGame.founGen_pilesBase[i].angle;
                if (theGame.founGen_isBaseFoundation && i<theGame.founGen_numBasePiles)
                    placeVisible[i+60] = true;
            }
            for (i=0;i<8;i++)
            {
                placeX[i+70] = theGame.founGen_pilesABase[i].x;
                placeY[i+70] = theGame.founGen_pilesABase[i].y;
                placeAngle[i+70] = theGame.founGen_pilesABase[i].angle;
                if (theGame.founGen_isABaseFoundation && i<theGame.founGen_numABasePiles)
                    placeVisible[i+70] = true;
            }
            placeX[101] = theGame.wastGen_x;
            placeY[101] = theGame.wastGen_y;
            placeAngle[101] = theGame.wastGen_angle;
            // The waste place is shown only when genMisc_stock is not 1.
            if (theGame.wastGen_isWaste && theGame.genMisc_stock != 1)
                placeVisible[101] = true;
            placeX[100] = theGame.stocGen_x;
            placeY[100] = theGame.stocGen_y;
            placeAngle[100] = theGame.stocGen_angle;
            if (theGame.stocGen_isStock)
                placeVisible[100] = true;

            // Pushes each place's visibility, position and angle to the engine, including the
            // hidden ones.
            for (i=0;i<104;i++)
            {
                theCards.cardsSetPlaceVisible(placeVisible[i], (byte)i);
                theCards.cardsSetPlacePosition(placeX[i], placeY[i], 0, (byte)i);
                theCards.cardsSetPlaceAngle(0, 0, placeAngle[i], (byte)i);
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
            if (theGame.founGen_rankBase >= gameDef.BASE_RANK_ACE && theGame.founGen_rankBase <= gameDef.BASE_RANK_KING)
                gameBase = (byte)(theGame.founGen_rankBase - 5);
            else
                gameBase = 1;
            if (theGame.founGen_rankABase >= gameDef.BASE_RANK_ACE && theGame.founGen_rankABase <= gameDef.BASE_RANK_KING)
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
            if (theGame.founGen_isBaseFoundation && theGame.founGen_rankBase == gameDef.BASE_RANK_CHOOSE)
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
            if (theGame.founGen_isBaseFoundation && theGame.founGen_rankBase == gameDef.BASE_RANK_DEALT && gamePickingRank == 0)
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
        if (theGame.founGen_rankABase == gameDef.BASE_RANK_ANTI_BASE)
        {
            gameAntiBase = (byte)(gameBase-1);
            if (gameAntiBase == 0)
                gameAntiBase = 13;
            gameNotifyBaseRank();
        }
        // Pulls base-rank cards out of the deck by suit. dealBase 2 fills every base foundation, 3
        // only the first, and 4 the first three.
        if (gamePickingRank != 1 && theGame.founGen_rankBase != gameDef.BASE_RANK_FIRST_PLAY)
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
                        theCards.cardsMoveCardInDeck(theCards.cardsCardToDeckIndex((byte) num), gameNumCards);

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
                    theCards.cardsMoveCardInDeck(theCards.cardsCardToDeckIndex((byte) num), gameNumCards);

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

                        theCards.cardsMoveCardInDeck(theCards.cardsCardToDeckIndex((byte) num), gameNumCards);

                        theCards.cardsSetCardPlace((byte)(70 + i), (byte)num);
                        j+=spit;
                        theCards.cardsSetCardPosition(j, x, y, (byte) num, 12);
                    }
                }
        }
        // founGen_rankBase 2 sets both ranks to 127, outside the 1 to 13 range the other branches
        // assign, so the base-rank checks below match nothing in that range.
        if (theGame.founGen_rankBase == gameDef.BASE_RANK_FIRST_PLAY)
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
            np = theCards.cardsCardToDeckIndex(gameGetTopStock());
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
            else if (theGame.founGen_rankBase == gameDef.BASE_RANK_DEALT)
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
                    int num = theCards.cardsDeckToCardIndex(np);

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
                            theCards.cardsMoveCardInDeck(np, (byte)(gameNumCards-k));
                        else
                            theCards.cardsMoveCardInDeck(np, gameNumCards);
                    }
                    else
                        theCards.cardsMoveCardInDeck(np, gameNumCards);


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
                                x -= GAME_DOWN_COL_SPACING_X;
                            else if (theGame.tabGen_piles[i].buildDir == 8)
                                x+= GAME_DOWN_COL_SPACING_X;
                            else if (theGame.tabGen_piles[i].buildDir == 1)
                                y-= GAME_DOWN_COL_SPACING_Y;
                            else if (theGame.tabGen_piles[i].buildDir == 2)
                                y+= GAME_DOWN_COL_SPACING_Y;
                        }
                        else
                        {
                            if (theGame.tabGen_piles[i].buildDir == 4)
                                x -= GAME_MAX_COL_SPACING_X;
                            else if (theGame.tabGen_piles[i].buildDir == 8)
                                x+= GAME_MAX_COL_SPACING_X;
                            else if (theGame.tabGen_piles[i].buildDir == 1)
                                y-= GAME_MAX_COL_SPACING_Y;
                            else if (theGame.tabGen_piles[i].buildDir == 2)
                                y+= GAME_MAX_COL_SPACING_Y;
                        }
                    }
                    np--;
                }
            }
            // Stores the face-up step of each column for later spacing work; buildDir 0 gives 0.
            if (theGame.tabGen_piles[i].buildDir == 0)
                gameColSpacing[i] = 0;
            else if (theGame.tabGen_piles[i].buildDir == 4 || theGame.tabGen_piles[i].buildDir == 8)
                gameColSpacing[i] = GAME_MAX_COL_SPACING_X;
            else
                gameColSpacing[i] = GAME_MAX_COL_SPACING_Y;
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
                        int num = theCards.cardsDeckToCardIndex(np);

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
                                x -= GAME_DOWN_RES_SPACING_X;
                            else if (theGame.resGen_piles[i].buildDir == 8)
                                x+= GAME_DOWN_RES_SPACING_X;
                            else if (theGame.resGen_piles[i].buildDir == 1)
                                y-= GAME_DOWN_RES_SPACING_Y;
                            else if (theGame.resGen_piles[i].buildDir == 2)
                                y+= GAME_DOWN_RES_SPACING_Y;
                        }
                        else
                        {
                            if (theGame.resGen_piles[i].buildDir == 4)
                                x -= GAME_MAX_RES_SPACING_X;
                            else if (theGame.resGen_piles[i].buildDir == 8)
                                x+= GAME_MAX_RES_SPACING_X;
                            else if (theGame.resGen_piles[i].buildDir == 1)
                                y-= GAME_MAX_RES_SPACING_Y;
                            else if (theGame.resGen_piles[i].buildDir == 2)
                                y+= GAME_MAX_RES_SPACING_Y;
                        }
                        theCards.cardsMoveCardInDeck(np, gameNumCards);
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
                    gameResSpacing[i] = GAME_MAX_RES_SPACING_X;
                else
                    gameResSpacing[i] = GAME_MAX_RES_SPACING_Y;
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
                    int num = theCards.cardsDeckToCardIndex(np);
                    theCards.cardsSetCardPlace((byte)(101), (byte)num);
                    j+=spit;
                    theCards.cardsSetCardPosition(j, x, y, (byte) num, 12);
                    if (theGame.wastGen_buildDir == 8)
                        x+= GAME_MAX_WST_SPACING_X;
                    else if (theGame.wastGen_buildDir == 4)
                        x-= GAME_MAX_WST_SPACING_X;
                    else if (theGame.wastGen_buildDir == 2)
                        y+= GAME_MAX_WST_SPACING_Y;
                    else if (theGame.wastGen_buildDir == 1)
                        y-= GAME_MAX_WST_SPACING_Y;
                    theCards.cardsMoveCardInDeck(np, gameNumCards);
                    np--;
                }
            }
            // Same step rule as the columns: 0 for buildDir 0, 30 sideways, 36 otherwise.
            if (theGame.wastGen_buildDir == 0)
                gameWasteSpacing = 0;
            else if (theGame.wastGen_buildDir == 4 || theGame.wastGen_buildDir == 8)
                gameWasteSpacing = GAME_MAX_WST_SPACING_X;
            else
                gameWasteSpacing = GAME_MAX_WST_SPACING_Y;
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
                int num = theCards.cardsDeckToCardIndex(np);
                np--;
                int bx = theCards.cardsCardToIndex(gameBase, (byte)0);
                // When the next undealt card num is not bx, num takes over bx's place and screen
                // position first. It gets direction 12 if bx's face dir is true, else 8.
                if (bx != num)
                {
                    theCards.cardsMoveCardInDeck(theCards.cardsCardToDeckIndex((byte)num), theCards.cardsCardToDeckIndex((byte) bx));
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

    /**************************************************************************************
    * Check if a card can be moved
    * 
    * @param  j        - The card index
    * @param  stack    - Card array to build for the card, or null
    * @param  cantDrop - Set when the card may be lifted but not dropped, or null
    * @return          - True if the card can be moved (or, with cantDrop, when it is flagged), else false
    **************************************************************************************/
    private boolean gameCardCanMove(byte j, byte[] stack, boolean[] cantDrop)
    {
        // The j values belong to the lower card of each pair in a build walk and the k values to
        // the card above it.
        byte         jSuit, kSuit, jRank, kRank;
        // k walks up the pile, m holds a suit type or the open reserve count, r is the card below
        // or the moved-card counter, and v indexes reserves.
        byte         loc, k, m, r, v;
        boolean      fnd;
        boolean      oldUsingAnyMove;        
   
        // Clear the cannot drop flags
        if (cantDrop != null) 
        {
            // Cleared before any early return, so a stale flag from an earlier call never survives
            // a call that passes cantDrop.
            gameCantDrop = false;
            cantDrop[0] = false;
        }
        // A king can always be moved when ranks are added to 13
        if (theGame.tabBild_addRanks == 1 && theGame.tabBild_rankSum == 13 && theCards.cardsIndexToRank(j) == 13) return true;
       
       // Building the card array must not change the any-move state
       oldUsingAnyMove = gameUsingAnyMove;
       // Filled before the location checks, so the array is built even when the card turns out to
       // be unmovable.
       if (stack != null) gameBuildCardArray(stack, j);
       // Restores the value saved just above, undoing any change made inside gameBuildCardArray.
       gameUsingAnyMove = oldUsingAnyMove;

        // The first step is to determine if the card itself is playable from its present pile
        // Further processing may still prevent a move
        loc = gameGetCardLocation(j);

        // No location
        if (loc == 127) return true;

        // Stock pile
        if (loc == 100)
        {
            // Must of course be up
            if (theCards.cardsGetCardFaceDir(j)) return true;
            else return false;
        }
        // If a talon card
        if (loc == 101)
        {
            // Talon not playable
            if (!theGame.wastFrom_canPlayFrom)
            {
                // A face down card is an incorrect card selection
                if (!theCards.cardsGetCardFaceDir(j)) return false;
                // If needed, set the cannot drop flag
                if (cantDrop != null)
                {
                    // A face-up talon card in a game that forbids talon play may be lifted only so
                    // the player can be told it cannot be dropped.
                    gameCantDrop = true;
                    cantDrop[0]  = true;
                    return true;
                }
              // Without cantDrop the same case is a plain refusal.
              return false;
            }
            // Must be a face up card
            if (!theCards.cardsGetCardFaceDir(j)) return false;
            // Can be any card - always allowed
            if (theGame.wastFrom_sequence && !theGame.wastFrom_seqRank && !theGame.wastFrom_seqSuit) return true;
            // Must be the top card
            if (theGame.wastFrom_topCard && gameGetCardAbove(j) == 127) return true;
            // Maybe the entire pile can be moved
            if (theGame.wastFrom_entirePile)
            {
                // If card is at the bottom of the pile, return true
                r = gameGetCardBelow(j);
                // A card at the bottom, or resting on a face-down card, starts the whole face-up
                // part of the talon pile, so it may be lifted with everything above it.
                if (r == 127) return true;
                // If another talon card is face down below card, return true
                else if (!theCards.cardsGetCardFaceDir(r)) return true;
            }
            // Otherwise card is in the middle of pile
            // Can local player cheat
            if (!gameEasy)
            {
                // In normal mode a middle talon card needs sequence play; easy mode skips this and
                // goes straight to the build walk.
                if (!theGame.wastFrom_sequence)
                {
                    // If not, report invalid.
                    if (cantDrop != null)
                    {
                        gameCantDrop = true;
                        cantDrop[0]  = true;
                        return true;
                    }
                   return false;
                }
            }

            // Determine if all the cards above card build on each other
            jRank = theCards.cardsIndexToRank(j);
            // Reduced modulo 4 so that cards from every deck share the same four suit values.
            jSuit = (byte) (theCards.cardsIndexToSuit(j) % 4);
            // Walks upward from the chosen card; 127 marks that no card is above, which ends the
            // loop.
            k     = gameGetCardAbove(j);
            while (k != 127)
            {
                // Do basic rank build test at least
                kRank = theCards.cardsIndexToRank(k);
                // Each pair is tested as lower card j against the card k placed on it.
                kSuit = (byte) (theCards.cardsIndexToSuit(k) % 4);
                // No rank sequence needed, otherwise test the rank build
                if ((theGame.wastFrom_sequence && !theGame.wastFrom_seqRank) || !theGame.wastBild_isRankSeq) fnd = true;
                else fnd = gameCompareRank(kRank, jRank, theGame.wastBild_buildDown, theGame.wastBild_buildUp, theGame.wastBild_baseWrap, theGame.wastBild_stepsOfTwo);

                // The cards can only be of a kind type
                if (fnd)
                    if ((theGame.wastFrom_seqSuit && theGame.wastBild_isSuitSeq))
                    {
                        // The talon's own sequence suit type is used only when sequence play is on
                        // and that type is nonzero; otherwise the talon build suit type is used
                        // instead.
                        m = theGame.wastFrom_seqSuitType;
                        // Example: wastFrom_sequence true with wastFrom_seqSuitType 0 uses
                        // wastBild_suitSeqType, as does wastFrom_sequence false with any
                        // wastFrom_seqSuitType.
                        if (!theGame.wastFrom_sequence || m == 0) m = theGame.wastBild_suitSeqType;
                        // Do suit build test as specified for talon
                        fnd = gameCompareSuit(kSuit, jSuit, m);
                        // If easy game, then we can build like color of the build suit
                        if (fnd == false && gameEasy && (theGame.wastBild_isSuitSeq == false || (m == 1 && theGame.wastBild_suitSeqType == 3 && (jSuit & 1) == (kSuit & 1)))) fnd = true;
                    }

                // Meets this build criteria
                if (fnd == false)
                {
                    // One broken link in the sequence makes the whole stack a lift-only or refused
                    // selection.
                    if (cantDrop != null)
                    {
                        gameCantDrop = true;
                        cantDrop[0]  = true;
                        return true;
                    }
                   return false;
                }

                // Setup for next card
                jRank = kRank;
                jSuit = kSuit;
                // j follows the walk, so after the loop it names the top card of the talon stack,
                // not the chosen card.
                j     = k;
                k = gameGetCardAbove(k);
            }
            return true;
        }

        // Card is on a base foundation
        if (loc >= 60 && loc <= 69)
        {
            // Must be a face up card
            if (!theCards.cardsGetCardFaceDir(j)) return false;
            // Foundation must be playable and the card must be its top card
            if ((!theGame.founFrom_canPlayFromBase && !gameCanPlayFromFoun) || gameGetCardAbove(j) != 127)
            {
                // If not, report invalid.
                if (cantDrop != null)
                {
                    // A base foundation card that is not the top card, or that sits in a
                    // foundation closed to play, may only be lifted for the message.
                    gameCantDrop = true;
                    cantDrop[0]   = true;
                    return true;
                }
                return false;
            }
            // A face-up top card of a playable base foundation is always movable.
            return true;
        }

        // Card is on an anti-base foundation
        if (loc >= 70 && loc <= 79)
        {
            // Must be a face up card
            if (!theCards.cardsGetCardFaceDir(j)) return false;
            // Foundation must be playable and the card must be its top card
            if ((!theGame.founFrom_canPlayFromABase && !gameCanPlayFromFoun) || gameGetCardAbove(j) != 127)
            {
                // If not, report invalid.
                if (cantDrop != null)
                {
                    // The anti-base foundations follow the same rules as base foundations but use
                    // their own founFrom flag.
                    gameCantDrop = true;
                    cantDrop[0]   = true;
                    return true;
                }
                return false;
            }
            // A face-up top card of a playable anti-base foundation is always movable.
            return true;
        }

        // Card is in one of the reserves
        if (loc >= 80 && loc <= 99)
        {
            // Pile not playable?
            if (!theGame.resFrom_canPlayFrom)
            {
                // A face down card is an incorrect card selection
                if (!theCards.cardsGetCardFaceDir(j)) return false;
                // If needed, set the cannot drop flag
                if (cantDrop != null)
                {
                    // A face-up card in a reserve closed to play may only be lifted for the
                    // message.
                    gameCantDrop = true;
                    cantDrop[0]  = true;
                    return true;
                }
                return false;
            }

            // Must be a face up card
            if (!theCards.cardsGetCardFaceDir(j)) return false;                                                                                  // Face down?

            // Can be any card?
            if (theGame.resFrom_anyCard)                                                                                             // Can be any card:
            {    return true;
            }
            
            // Can be any card - always allowed
            if (theGame.resFrom_sequence && !theGame.resFrom_seqRank && !theGame.resFrom_seqSuit) return true;
            // Must be the top card
            if (theGame.resFrom_topCard)                                                                                             // Top card only:
            {
                // Must be top card in the pile
                if (gameGetCardAbove(j) == 127) return true;                                                         // Top card?
            }

            // Maybe the entire pile can be moved
            if (theGame.resFrom_entirePile)                                                                                        // Entire pile can be moved:
            {
                // If card is at the bottom of the pile, return true
                r = gameGetCardBelow(j);
                // As with the talon, a bottom card or one above a face-down card carries the whole
                // face-up part of the reserve pile.
                if (r == 127) return true;                                                                       // Card at bottom of pile?
                // If another reserve card is face down below card, return true
                else if (!theCards.cardsGetCardFaceDir(r)) return true;                                                                                // Face down card below card?
            }

            // Otherwise card is in the middle of pile
            if (!theGame.resFrom_sequence)                                                                                    // Sequence play only?
            {    // If not, report invalid
                // Unlike the talon branch, easy mode does not lift this refusal for middle reserve
                // cards.
                if (cantDrop != null)
                {
                    gameCantDrop = true;
                    cantDrop[0]   = true;
                    return true;
                }
               return false;
            }

            // Determine if all the cards above card build on each other
            jRank = theCards.cardsIndexToRank(j);
            // Suit reduced modulo 4 as in the talon walk.
            jSuit = (byte) (theCards.cardsIndexToSuit(j) % 4);
            k     = gameGetCardAbove(j);
            // Same upward walk as for the talon, tested against the reserve build flags.
            while (k != 127)
            {
                // Do basic rank build test at least
                kRank = theCards.cardsIndexToRank(k);
                kSuit = (byte) (theCards.cardsIndexToSuit(k) % 4);
                // No rank sequence needed, otherwise test the rank build
                if ((theGame.resFrom_sequence && !theGame.resFrom_seqRank) || !theGame.resBild_isRankSeq) fnd = true;
                else fnd = gameCompareRank(kRank, jRank, theGame.resBild_buildDown, theGame.resBild_buildUp, theGame.resBild_baseWrap, theGame.resBild_stepsOfTwo);

                // The cards can only be of a kind type
                if (fnd)
                    if ((theGame.resFrom_seqSuit && theGame.resBild_isSuitSeq))
                    {
                        // Chooses between the reserve sequence suit type and the reserve build
                        // suit type, by the same rule as for the talon.
                        m = theGame.resFrom_seqSuitType;
                        if (!theGame.resFrom_sequence || m == 0) m = theGame.resBild_suitSeqType;
                        // Do suit build test as specified for reserve
                        fnd = gameCompareSuit(kSuit, jSuit, m);
                        // If easy game, then we can build like color of the build suit
                        if (fnd == false && gameEasy && (theGame.resBild_isSuitSeq == false || (m == 1 && theGame.resBild_suitSeqType == 3 && (jSuit & 1) == (kSuit & 1)))) fnd = true;
                    }

                // Meets this build criteria
                if (fnd == false)
                {
                    if (cantDrop != null)
                    {
                        gameCantDrop = true;
                        cantDrop[0]  = true;
                        return true;
                    }
                   return false;
                }

                // Setup for next card
                jRank = kRank;
                jSuit = kSuit;
                j     = k;
                k = gameGetCardAbove(k);
            }
            return true;
        }

        // Tableau top cards can be moved through the empty reserves
        if (theGame.tabFrom_canPlayFrom && theGame.resGen_isReserve && theGame.resTo_canPlayToMT && theGame.resTo_tableauMT && !theGame.resFrom_autoToMTTableau && theGame.tabTo_reserve && theGame.resTo_tableauMT && theGame.tabFrom_topCard && !theGame.tabFrom_sequence && !theGame.tabFrom_anyCard && !theGame.tabFrom_entirePile && theGame.resFrom_canPlayFrom && theGame.resFrom_topCard && !theGame.resFrom_sequence && theGame.tabTo_tableau && theGame.tabTo_canPlayTo)
        {    // Start counting the moved cards
            // Counting starts at 1 for the chosen card itself; a nonzero r also makes the build
            // walk test rank and suit even when tableau sequence play is off.
            r = 1;
        }
        else {
            // Zero means no counting, so neither the forced build checks nor the empty-reserve
            // check below run.
            r = 0;
        }
        
        // Tableau not playable?
        if (!theGame.tabFrom_canPlayFrom)
        {
            // A face down card is an incorrect card selection
            if (!theCards.cardsGetCardFaceDir(j)) return false;
            // If needed, set the cannot drop flag
            if (cantDrop != null)
            {
                // A face-up card in a tableau closed to play may only be lifted for the message.
                gameCantDrop = true;
                cantDrop[0]  = true;
                return true;
            }
            return false;
        }

        // Must be a face up card
        if (!theCards.cardsGetCardFaceDir(j)) return false;                                                                                  // Face down?

        // Can be any card (possibly only once)?
        if (theGame.tabFrom_anyCard && (!theGame.tabFrom_anyCardOnce || gameAnyMove)) return true;

        // Can be any card?
        if (theGame.tabFrom_sequence && !theGame.tabFrom_seqRank && !theGame.tabFrom_seqSuit) return true;                                     // Can be any card:

        // Top card can be moved
        if (theGame.tabFrom_topCard && gameGetCardAbove(j) == 127) return true;

        // Maybe the entire pile can be moved
        if (theGame.tabFrom_entirePile && !theGame.tabFrom_startWithABase)
        {
            // If card is at the bottom of the pile, return true
            k = gameGetCardBelow(j);
            // Card at bottom of pile?
            if (k == 127) return true;                                                                       
            // If another tableau card is face down below card, return true
            else if (!theCards.cardsGetCardFaceDir(k)) return true;                                                                                
        }
        // Maybe the entire pile can be moved
        if (theGame.tabFrom_entirePile && !theGame.tabFrom_sequence && !theGame.tabFrom_topCard)
        {
            // Foundations present (base or anti-base foundations)
            if (theGame.founGen_isBaseFoundation || theGame.founGen_isABaseFoundation)
            {
                // Top card can be moved
                if (gameGetCardAbove(j) == 127) return true;
            }
        }
        
        // Maybe all the cards from the anti-base up can be moved
        if (!gameEasy && theGame.tabFrom_entirePile && theGame.tabFrom_startWithABase)
        {
            // If card is anti base
            if (theCards.cardsIndexToRank(j) == gameAntiBase)
            {
                // If card is at the bottom of the pile, return true
                k = gameGetCardBelow(j);
                // Card at bottom of pile?
                if (k == 127) return true;                                                                       
                // If another tableau card is face down below card, return true
                else if (!theCards.cardsGetCardFaceDir(k)) return true;                                                                                
            }
            // If not, report invalid.
            if (cantDrop != null)
            {
                // In normal mode with this rule, only an anti-base-rank card at the bottom of its
                // pile or above a face-down card passes; every other tableau card is refused here.
                gameCantDrop = true;
                cantDrop[0]  = true;
                return true;
            }
           return false;
        }

        // Reserve type 2 without tableau sequences
        if (theGame.resGen_isReserve && theGame.genMisc_reserve == 2 && !theGame.tabFrom_sequence)
        {
            // Report invalid
            if (cantDrop != null)                                                                                                                       
            {
                // With reserve type 2 and no tableau sequence play, any tableau card not passed by
                // an earlier rule is refused.
                gameCantDrop = true;
                cantDrop[0]  = true;
                return true;
            }
            return false;
        }
        
        // If tableau select only, can local player cheat
        if (!gameEasy && !theGame.tabFrom_sequence && r == 0)
        {                                 // Sequence play only?
            // If not, report invalid.
            if (cantDrop != null)                                                                                                                    // Not for hint
            {
                // In normal mode a middle tableau card without sequence play is refused unless
                // counting through empty reserves is active.
                gameCantDrop = true;
                cantDrop[0]  = true;
                return true;
            }
           return false;
        }

        // The next step is to determine if all the cards above the card build on each other
        jRank = theCards.cardsIndexToRank(j);
        jSuit = (byte) (theCards.cardsIndexToSuit(j) % 4);
        // Walks every card above the chosen one; a card with nothing above skips the loop and is
        // accepted below.
        k     = gameGetCardAbove(j);
        while (k != 127)                                                                                                            // At end of all card?
        {
            // Do basic rank build test at least
            kRank = theCards.cardsIndexToRank(k);
            kSuit = (byte) (theCards.cardsIndexToSuit(k) % 4);
            // Starts as a match; when ranks are added together any card above the chosen one
            // fails, so only a lone top card passes.
            fnd   = true;
            // But not if we are adding ranks together
            if (theGame.tabBild_addRanks != 0) fnd = false;                                                                                        // Not if adding ranks
            // Test the rank build when a rank sequence is needed or cards are counted
            if (fnd && ((((!theGame.tabFrom_sequence || theGame.tabFrom_seqRank) && theGame.tabBild_isRankSeq)) || r != 0))
                  fnd = gameCompareRank(kRank, jRank, theGame.tabBild_buildDown, theGame.tabBild_buildUp, theGame.tabBild_baseWrap, theGame.tabBild_stepsOfTwo);
            // The cards can only be of a kind type
            if (fnd && (r != 0 || (theGame.tabFrom_seqSuit && (theGame.tabBild_isSuitSeq || theGame.tabFrom_seqSuitType != 0))))
            {
                // The tableau sequence suit type is used only without counting, with sequence play
                // on and a nonzero type; otherwise the tableau build suit type applies.
                m = theGame.tabFrom_seqSuitType;
                                       // Use the tableau build suit type
                if (r != 0 || !theGame.tabFrom_sequence || m == 0) m = theGame.tabBild_suitSeqType;
                
                // Do suit build test as specified for tableau
                fnd = gameCompareSuit(kSuit, jSuit, m);
                // If easy game, then we can build like color of the build suit
                if (fnd == false && gameEasy && (theGame.tabBild_isSuitSeq == false || (m == 1 && theGame.tabBild_suitSeqType == 3 && (jSuit & 1) == (kSuit & 1)))) fnd = true;
            }

            // Meets this build criteria
            if (fnd == false)                                                                                      // Valid build?
            {
                if (cantDrop != null)                                                                                     // Testing?
                {
                    gameCantDrop = true;
                    cantDrop[0]  = true;
                    return true;
                }
               return false;
            }

            // Increment count of cards moved
            if (r != 0)                                                                                       // Include in build?
                {    // Increment size of sequence
                // Example: a chosen card with three valid cards above ends with r equal to 4.
                ++r;
            }

            // Setup for next card
            k = gameGetCardAbove(k);
            // j is not moved here; only jRank and jSuit carry the previous card into the next
            // comparison.
            jRank = kRank;
            jSuit = kSuit;
        }

        // If counting and not easy game, the moved cards must fit into the empty reserves
        if (r != 0 && !gameEasy)
        {
            // Count the open reserve piles
            m = 0;
            // A reserve pile counts as open when gameGetTopReserve reports 127 for it.
            for (v = 0; v < theGame.resGen_numPiles; ++v)                                                                                             // For all reserve piles:
                if (gameGetTopReserve(v) == 127) ++m;                                                     // Pile is open?

            // There must be room for each card, but first card in transit doesn't need a space
            if (r - 1 > m) {
                // Example: moving 4 cards (r = 4) needs 3 open reserves, so with only 2 open, 3 >
                // 2 and the move is refused or lift-only.
                if (cantDrop != null)                                                                                            // Testing?
                {
                    gameCantDrop = true;
                    cantDrop[0]  = true;
                    return true;
                }
              return false;
            }
        }
        // Reached only when every applicable build and space test has passed, so the card is
        // movable and no drop flag was set.
        return true;
    }    


   /**
    * buildVar 0 is a manual drop scored by distance, 99 is autoplay (turned into 1), and 9 reruns
    * the internal check with the external cantDrop flag. Returns 0 for any screen but 0, 2 when
    * dropping is disabled, and 1 otherwise. pos is read as a grid position and rewritten as the
    * drop point.
    */
   private byte gameLegalizeMove(byte[] lockedList, int[] pos, int screen, byte buildVar)
   {
	// Line length used while no target has been measured yet
	final int NO_LENGTH=0x3FFFFFFF;

	// Scratch pair passed in and out of every geometry call of theCards, so each result must be
	// copied out before the next call.
	int[] arg = new int[2];
	boolean autoplay;

	// Nothing is handled here for any screen but the first

	if (screen!=0)
		return(0);

	// Are we autoplaying?

	if (buildVar==99)
	{
		// From here on autoplay counts as buildVar 1, so all the autoplay scoring below that tests
		// buildVar!=0 applies to it.
		buildVar=1;
		autoplay=true;
	}

	else
		autoplay=false;

	// Are we altering the cantDrop flag?

	if (buildVar==9)
	{
		// The flag is swapped only for the duration of the inner call and then restored, so
		// gameCantDrop is unchanged after the return.
		boolean savedCantDrop=gameCantDrop;
		gameCantDrop=gameCantDropExternal;
		byte result=gameLegalizeMoveInternal(lockedList,pos,screen,(byte)1);
		gameCantDrop=savedCantDrop;
		return(result);
	}

	// First card on list plus its location, rank and suit

	byte card=lockedList[0];
	// fromLocation stays fixed for the whole search, while gameLegalLocation is overwritten with
	// each better destination.
	byte fromLocation=gameGetCardLocation(card);
	byte rank=theCards.cardsIndexToRank(card); // Given cards rank
	byte suit=theCards.cardsIndexToSuit(card); // Given cards suit
	// Folds duplicate decks onto four suits, so suit 5 and suit 1 compare as the same suit.
	byte baseSuit=(byte)(suit%4);

	// When the foundations have fewer than 8 piles, suit is reduced to 0–3 so that the pile==suit
	// test in the scoring can match the pile that belongs to the suit.
	if (theGame.founGen_isBaseFoundation && theGame.founGen_numBasePiles!=8)
		suit=baseSuit;

	if (theGame.founGen_isABaseFoundation && theGame.founGen_numABasePiles!=8)
		suit=baseSuit;

	// Count the number of cards in the list

	int cardCount;

	// Stops at the 127 terminator or after 104 entries, the cap of two full decks.
	for (cardCount=0;cardCount<104 && lockedList[cardCount]!=127;cardCount++)
		;

	// Screen position of the given grid position, then the position of the first card on the list

	arg[0]=pos[0];
	arg[1]=pos[1];

	// Every candidate distance is measured from this screen point.
	theCards.cardsGridToRealPosition(arg);

	int originX=arg[0];
	int originY=arg[1];

	// Flag 0 gives the card's current spot. If nothing wins, pos gets this point back and the card
	// returns home.
	theCards.cardsGetCardPosition(arg,card,0);

	int bestX=arg[0]; // Best position found so far and its line length
	int bestY=arg[1];
	int bestLength;

	// For a manual drop, a destination must lie closer to the origin than the point returned with
	// flag 1 for the moving card; in autoplay any legal target can win.
	if (buildVar!=0)
		bestLength=NO_LENGTH;

	else
	{
		theCards.cardsGetCardPosition(arg,card,1);
		arg[0]-=originX;
		arg[1]-=originY;
		bestLength=theCards.cardsGetLength(arg[0],arg[1]);
	}

	// Defaults the outputs to the card's own place, so a search that finds nothing reports no
	// move.
	gameLegalLocation=gameGetCardLocation(card);
	gameLegalIndex=card;

	// Returns 2 with the card's own position and tries no destination.
	if (gameCantDrop)
	{
		pos[0]=bestX;
		pos[1]=bestY;
		return(2);
	}

	// If build rules = ADD_RANKS then a card making the rank sum stays at its current location

	if (autoplay && theGame.tabBild_addRanks!=0 && rank==theGame.tabBild_rankSum)
	{
		pos[0]=bestX;
		pos[1]=bestY;
		return(1);
	}

	// When autoplaying, note whether the card already sits in a built sequence

	boolean inSequence=false;
	byte otherSuit=0;
	byte target=127;

	// inSequence is computed only for autoplay. Later it stops tableau and reserve moves that
	// would break up a run already built by the pile's own rules.
	if (autoplay && theGame.tabBild_addRanks==0)
	{
		if (gameLegalLocation>=0 && gameLegalLocation<=59)
		{
			// It's on a column

			target=gameGetCardBelow(card);

			if (target!=127)
			{
				if (theGame.tabBild_isRankSeq)
					inSequence=gameCompareRank(rank,theCards.cardsIndexToRank(target),theGame.tabBild_buildDown,theGame.tabBild_buildUp,theGame.tabBild_baseWrap,theGame.tabBild_stepsOfTwo);

				if (inSequence && theGame.tabBild_isSuitSeq)
				{
					otherSuit=(byte)(theCards.cardsIndexToSuit(target)%4);
					inSequence=gameCompareSuit(baseSuit,otherSuit,theGame.tabBild_suitSeqType);
				}
			}
		}

		else
			// See if it's on a reserve

			if (gameLegalLocation>=80 && gameLegalLocation<=99)
			{
				target=gameGetCardBelow(card);

				if (target!=127)
				{
					if (theGame.resBild_isRankSeq)
						inSequence=gameCompareRank(rank,theCards.cardsIndexToRank(target),theGame.resBild_buildDown,theGame.resBild_buildUp,theGame.resBild_baseWrap,theGame.resBild_stepsOfTwo);

					if (inSequence && theGame.resBild_isSuitSeq)
					{
						otherSuit=(byte)(theCards.cardsIndexToSuit(target)%4);
						inSequence=gameCompareSuit(baseSuit,otherSuit,theGame.resBild_suitSeqType);
					}
				}
			}
	}

	// Under tableau rule 4, column cards may not move while the stock still has a top card.
	if (theGame.genMisc_tableau==4 && gameLegalLocation>=0 && gameLegalLocation<=59)
		if (gameGetTopStock()!=127)
		{
			pos[0]=bestX;
			pos[1]=bestY;
			return(1);
		}

	// Entry 0 holds the autoplay limit for suits 0 and 2, and entry 1 the limit for suits 1 and 3.
	byte[] legalDir = new byte[2];

	// With this reserve rule an empty reserve must be filled first while stock or waste still hold cards

	boolean mustFillReserve=false;

	if (theGame.resGen_isReserve && theGame.genMisc_reserve==3)
	{
		for (byte pile=0;pile<theGame.resGen_numPiles;pile++)
			if (gameGetTopReserve(pile)==127)
				mustFillReserve=true;

		// Once stock and waste are both empty, nothing could fill the reserve, so the requirement
		// is dropped.
		if (mustFillReserve && gameGetTopStock()==127 && gameGetTopWaste()==127)
			mustFillReserve=false;
	}

	// In a foundation-only search of an 8-deck game, a card taken from a foundation gets no
	// destination and stays put.
	if (gameFoundationOnly && theGame.founGen_numBasePiles==4 && theGame.founGen_numABasePiles==4
		&& gameNumCards>52 && (fromLocation>=60 && fromLocation<=79))
	{
		pos[0]=bestX;
		pos[1]=bestY;
		return(1);
	}

	// If game requires a full sequence of cards to play to the foundations then check for it

	boolean sequenceOk=true;

	// For a full-sequence game the list must hold exactly 13 cards, ranked 13 at index 0 down to 1
	// at index 12. When suit sequence applies, each card is compared with the card before it,
	// because baseSuit is moved along at each step.
	if (theGame.founGen_isBaseFoundation && theGame.founTo_fullSequence)
	{
		// Entry 13 must be the terminator, so a list of 14 or more cards fails at once.
		sequenceOk=(lockedList[13]==127);

		int index=0;

		while (index<13 && sequenceOk)
		{
			byte listCard=lockedList[index];

			if (listCard==127)
				sequenceOk=false;

			else
			{
				byte listRank=theCards.cardsIndexToRank(listCard);
				otherSuit=(byte)(theCards.cardsIndexToSuit(lockedList[index])%4);

				// && binds tighter than ||. Example: at index 2 the card must be rank 11; a
				// rank-11 card of the wrong suit order still fails, but at index 0 only the rank
				// is checked.
				if (listRank!=13-index || index!=0 && theGame.founBild_isSuitSeq
					&& !gameCompareSuit(baseSuit,otherSuit,theGame.founBild_suitSeqType))
					sequenceOk=false;

				else
					index++;

				baseSuit=otherSuit;
			}
		}
	}

	boolean autoOk=false; // Card may be autoplayed to the pile
	int targetX=0,targetY=0;
	// An int because the autoplay check can raise it by 14 when it wraps past the base rank.
	int playRank=rank;

	// Is it legal to place the card on the base foundations?

	if (sequenceOk && !mustFillReserve && theGame.founGen_isBaseFoundation && (theGame.founTo_canPlayTo || theGame.founTo_canPlayToMT)
		&& (theGame.founTo_fullSequence || lockedList[1]==127) && !(gameFoundationOnly && fromLocation>=60 && fromLocation<=69))
	{
		for (byte pile=0;pile<theGame.founGen_numBasePiles;pile++)
		{
			boolean legal;

			target=gameGetTopAce(pile);

			if (target==127)
			{
				// An empty base pile accepts a card only when its source kind is enabled for empty
				// foundations.
				legal=theGame.founTo_canPlayToMT && (theGame.founTo_tableauMT && fromLocation<=59
				     || theGame.founTo_foundationMT && fromLocation>=60 && fromLocation<=79
				     || theGame.founTo_reserveMT && fromLocation>=80 && fromLocation<=99
				     || theGame.founTo_wasteMT && (fromLocation==100 || fromLocation==101));

				// When a base rank is set, an empty pile only takes that rank. Full-sequence plays
				// skip this check.
				if (legal && gameBase!=127 && !theGame.founTo_fullSequence && playRank!=gameBase)
					legal=false;

				// With 8 decks a suit may only be started on one pile

				if (legal && theGame.founGen_numBasePiles==4 && theGame.founGen_numABasePiles==4 && gameNumCards>52)
					for (byte other=0;other<theGame.founGen_numBasePiles;other++)
					{
						byte otherTop=gameGetTopAce(other);

						if (otherTop!=127 && (otherSuit=(byte)(theCards.cardsIndexToSuit(otherTop)%4))==baseSuit)
							legal=false;
					}

				if (legal)
				{
					gameGetAcePos(pile,arg);
					targetX=arg[0];
					targetY=arg[1];
					autoOk=true;
				}
			}

			else
				// Now the same thing except for partial foundations

				if (!theGame.founTo_fullSequence && gameBase!=127)
				{
					legal=theGame.founTo_canPlayTo && (theGame.founTo_tableau && fromLocation<=59
					     || theGame.founTo_foundation && fromLocation>=60 && fromLocation<=79
					     || theGame.founTo_reserve && fromLocation>=80 && fromLocation<=99
					     || theGame.founTo_waste && (fromLocation==100 || fromLocation==101));

					if (legal)
					{
						// The pile may not grow past its maximum length

						byte maxCards;

						if (theGame.founBild_isBaseCycles)
							maxCards=(byte)(theGame.founBild_cyclesBase*13);

						else
							maxCards=13;

						int pileLength;

						// pileLength ends as the number of cards the pile would hold after the
						// move. Example: maxCards 13, one moving card, 12 already on the pile
						// gives 13 and is allowed; with 13 already there the loop runs to 14 and
						// the move is refused.
						for (pileLength=cardCount+1;pileLength<=maxCards;pileLength++)
						{
							target=gameGetCardBelow(target);

							if (target==127)
								break;
						}

						if (pileLength>maxCards)
							legal=false;

						// The walk above moved target down the pile, so the top card is fetched
						// again before it is compared.
						target=gameGetTopAce(pile);
					}

					if (legal && theGame.founBild_isRankSeq)
						legal=gameCompareRank((byte)playRank,theCards.cardsIndexToRank(target),false,true,true,theGame.founBild_stepsOfTwo);

					if (legal && theGame.founBild_isSuitSeq)
					{
						otherSuit=(byte)(theCards.cardsIndexToSuit(target)%4);
						legal=gameCompareSuit(baseSuit,otherSuit,theGame.founBild_suitSeqType);

						// Check the autoplay limits for the card's suit

						if (legal && buildVar!=0)
						{
							gameGetMaxAutoplay(legalDir);

							// Gives the distance from the base rank plus one, wrapping past 13.
							// Example: base 11 and rank 2 give 16, so steps is 5; base 1 and rank
							// 5 give 6, so steps is 5.
							if (gameBase>playRank)
								playRank+=14;

							else
								playRank++;

							byte steps=(byte)(playRank-gameBase);

							autoOk=(baseSuit==0 || baseSuit==2) && steps<=legalDir[0]
								|| (baseSuit==1 || baseSuit==3) && steps<=legalDir[1];

							// Restores the real rank so that later piles and sections see the
							// unshifted value.
							playRank=theCards.cardsIndexToRank(card);
						}

						else
							autoOk=true;
					}

					else
						autoOk=true;

					if (legal)
					{
						theCards.cardsGetCardPosition(arg,target,0);
						targetX=arg[0];
						targetY=arg[1];
					}
				}

				else
					legal=false;

			// Base foundation pile n is location 60+n, and a card cannot be played back onto the
			// pile it came from.
			int location=pile+60;

			if (fromLocation==location)
				legal=false;

			if (legal)
			{
				arg[0]=targetX;
				arg[1]=targetY;
				theCards.cardsGridToRealPosition(arg);
				int deltaX=arg[0]-originX;
				int deltaY=arg[1]-originY;
				int length=theCards.cardsGetLength(deltaX,deltaY);

				// Autoplay scores replace the distance: 0 for the suit's own pile, 1 for any other
				// pile it may autoplay to, and distance plus 8192 otherwise. A manual drop uses
				// plain distance.
				if (buildVar!=0 && autoOk && pile==suit)
					length=0;

				else
					if (buildVar!=0 && autoOk)
						length=1;

					else
						if (buildVar!=0)
							length+=8192;

				// Strictly less, so on a tie the earlier pile, or the earlier section, keeps the
				// win.
				if (length<bestLength)
				{
					gameLegalLocation=(byte)location;

					if (target==127)
						gameLegalIndex=pile+260;

					else
						gameLegalIndex=target;

					bestLength=length;
					bestX=targetX;
					bestY=targetY;
				}

				targetY=deltaY;
				targetX=deltaX;
			}
		} // End of for BaseFoundations
	} // End of can play to

	// Same again only for the anti base foundations

	boolean aBaseOk;

	// Anti-base piles take only single cards, and in a foundation-only search they never take
	// cards coming from another anti-base pile.
	if (!theGame.founGen_isABaseFoundation || mustFillReserve || !theGame.founTo_canPlayTo && !theGame.founTo_canPlayToMT
		|| lockedList[1]!=127)
		aBaseOk=false;

	else
		if (gameFoundationOnly && (fromLocation>=70 && fromLocation<=79))
			aBaseOk=false;

		else
			if (gameCanPlayFromFoun && gameFoundationOnly && (fromLocation>=60 && fromLocation<=69)
				|| theGame.founFrom_canPlayFromBase && theGame.founFrom_canPlayFromABase && gameFoundationOnly && (fromLocation>=60 && fromLocation<=69))
				aBaseOk=false;

			else
				aBaseOk=true;

	if (aBaseOk)
	{
		for (byte pile=0;pile<theGame.founGen_numABasePiles;pile++)
		{
			boolean legal;

			target=gameGetTopKing(pile);

			if (target==127)
			{
				legal=theGame.founTo_canPlayToMT && (theGame.founTo_tableauMT && fromLocation<=59
				     || theGame.founTo_foundationMT && fromLocation>=60 && fromLocation<=79
				     || theGame.founTo_reserveMT && fromLocation>=80 && fromLocation<=99
				     || theGame.founTo_wasteMT && (fromLocation==100 || fromLocation==101));

				// An empty anti-base pile takes only the anti-base rank.
				if (legal && playRank!=gameAntiBase)
					legal=false;

				// With 8 decks a suit may only be started on one pile

				if (legal && theGame.founGen_numBasePiles==4 && theGame.founGen_numABasePiles==4 && gameNumCards>52)
					for (byte other=0;other<theGame.founGen_numABasePiles;other++)
					{
						byte otherTop=gameGetTopKing(other);

						if (otherTop!=127 && (otherSuit=(byte)(theCards.cardsIndexToSuit(otherTop)%4))==baseSuit)
							legal=false;
					}

				if (legal)
				{
					gameGetKingPos(pile,arg);
					targetX=arg[0];
					targetY=arg[1];
					autoOk=true;
				}
			}

			else
			{
				// Now the same thing except for partial foundations

				legal=theGame.founTo_canPlayTo && (theGame.founTo_tableau && fromLocation<=59
				     || theGame.founTo_foundation && fromLocation>=60 && fromLocation<=79
				     || theGame.founTo_reserve && fromLocation>=80 && fromLocation<=99
				     || theGame.founTo_waste && (fromLocation==100 || fromLocation==101));

				if (legal)
				{
					// The pile may not grow past its maximum length

					byte maxCards;

					if (theGame.founBild_isABaseCycles)
						maxCards=(byte)(theGame.founBild_cyclesABase*13);

					else
						maxCards=13;

					int pileLength;

					for (pileLength=cardCount+1;pileLength<=maxCards;pileLength++)
					{
						target=gameGetCardBelow(target);

						if (target==127)
							break;
					}

					if (pileLength>maxCards)
						legal=false;

					target=gameGetTopKing(pile);
				}

				if (legal && theGame.founBild_isRankSeq)
				{
					byte targetRank=theCards.cardsIndexToRank(target);

					// An anti-base rank of 6–12 makes the piles build upward; any other value
					// makes them build downward, both with wrap.
					if (theGame.founGen_rankABase>=6 && theGame.founGen_rankABase<=12)
						legal=gameCompareRank((byte)playRank,targetRank,false,true,true,theGame.founBild_stepsOfTwo);

					else
						legal=gameCompareRank((byte)playRank,targetRank,true,false,true,theGame.founBild_stepsOfTwo);
				}

				if (legal && theGame.founBild_isSuitSeq)
				{
					otherSuit=(byte)(theCards.cardsIndexToSuit(target)%4);
					legal=gameCompareSuit(baseSuit,otherSuit,theGame.founBild_suitSeqType);

					// Check the autoplay limits for the card's suit

					if (legal && buildVar!=0)
					{
						// Unlike the base piles, here the suit's step count must reach at least
						// the limit from gameGetMinAutoplay.
						gameGetMinAutoplay(legalDir);

						if (gameBase>playRank)
							playRank+=14;

						else
							playRank++;

						byte steps=(byte)(playRank-gameBase);

						autoOk=(baseSuit==0 || baseSuit==2) && steps>=legalDir[0]
							|| (baseSuit==1 || baseSuit==3) && steps>=legalDir[1];

						playRank=theCards.cardsIndexToRank(card);
					}

					else
						autoOk=true;
				}

				else
					autoOk=true;

				if (legal)
				{
					theCards.cardsGetCardPosition(arg,target,0);
					targetX=arg[0];
					targetY=arg[1];
				}
			} // End else TopKing

			// Anti-base pile n is location 70+n.
			int location=pile+70;

			if (fromLocation==location)
				legal=false;

			if (legal)
			{
				arg[0]=targetX;
				arg[1]=targetY;
				theCards.cardsGridToRealPosition(arg);
				int deltaX=arg[0]-originX;
				int deltaY=arg[1]-originY;
				int length=theCards.cardsGetLength(deltaX,deltaY);

				if (buildVar!=0 && autoOk && pile==suit)
					length=0;

				else
					if (buildVar!=0 && autoOk)
						length=1;

					else
						if (buildVar!=0)
							length+=8192;

				if (length<bestLength)
				{
					gameLegalLocation=(byte)location;

					if (target==127)
						gameLegalIndex=pile+270;

					else
						gameLegalIndex=target;

					bestLength=length;
					bestX=targetX;
					bestY=targetY;
				}

				targetY=deltaY;
				targetX=deltaX;
			}
		} // End of for ABaseFoundations
	} // End of can play to

	// A foundation-only search ends here, returning the best foundation point or the card's own
	// position.
	if (gameFoundationOnly)
	{
		pos[0]=bestX;
		pos[1]=bestY;

		return(1);
	}

	// Can we put an anti base down onto the card below it

	if (theGame.genMisc_tableau==1 && playRank==gameAntiBase && lockedList[1]==127
		&& gameGetCardAbove(card)==127)
	{
		target=gameGetCardBelow(card);

		if (target!=127 && (otherSuit=(byte)(theCards.cardsIndexToSuit(target)%4))==baseSuit)
		{
			theCards.cardsGetCardPosition(arg,target,0);
			targetX=arg[0];
			targetY=arg[1];
			arg[0]=targetX;
			arg[1]=targetY;
			theCards.cardsGridToRealPosition(arg);
			int deltaX=arg[0]-originX;
			int deltaY=arg[1]-originY;
			int length=theCards.cardsGetLength(deltaX,deltaY);

			if (length<bestLength)
			{
				gameLegalIndex=target;
				bestLength=length;
				bestX=targetX;
				bestY=targetY;
			}

			targetY=deltaY;
			targetX=deltaX;
		}
	}

	// Call tableau nearest neighbour algorithm for given card

	boolean tableauOk=theGame.tabGen_isTableau && !mustFillReserve && (theGame.tabTo_canPlayTo || theGame.tabTo_canPlayToMT)
		&& (!theGame.tabBild_isMaxCards || cardCount<=theGame.tabBild_maxCards)
		&& (!theGame.tabTo_oneCard || lockedList[1]==127);

	// When columns move only as entire piles, a card with a face-up card beneath it is not the
	// whole pile, so no column may take it unless the game is easy.
	if (tableauOk && !gameEasy && fromLocation<=59 && theGame.tabFrom_entirePile && !theGame.tabFrom_sequence && !theGame.tabFrom_topCard
		&& (theGame.founGen_isBaseFoundation || theGame.founGen_isABaseFoundation))
	{
		target=gameGetCardBelow(card);

		if (target!=127 && theCards.cardsGetCardFaceDir(target))
			tableauOk=false;
	}

	if (tableauOk)
		for (byte pile=0;pile<theGame.tabGen_numPiles;pile++)
		{
			boolean legal;

			target=gameGetTopColumn(pile);

			if (target==127)
			{
				// Check if empty column MIGHT be legal for given card

				if (theGame.tabTo_canPlayToMT)
				{
					if (theGame.tabTo_tableauMT && fromLocation<=59
					    || GAME_TAB_TO_FOUN_MT() && fromLocation>=60 && fromLocation<=79
					    || theGame.tabTo_reserveMT && fromLocation>=80 && fromLocation<=99)
						legal=true;

					else
						if (theGame.tabTo_wasteMT && (fromLocation==100 || fromLocation==101))
						{
							legal=true;

							// Under this tableau rule every reserve pile must be empty first

							if (theGame.genMisc_tableau==7 && theGame.resGen_isReserve)
								for (byte reserve=0;reserve<theGame.resGen_numPiles;reserve++)
									if (gameGetTopReserve(reserve)!=127)
										legal=false;
						}

						else
							legal=false;

					if (legal)
					{
						// Can it be played to empty tableau column?

						legal=theGame.tabTo_otherMT && playRank!=gameBase && playRank!=gameAntiBase
							|| theGame.tabTo_antiBaseMT && playRank==gameAntiBase
							|| theGame.tabTo_baseMT && playRank==gameBase;
					}
				}

				else
					legal=false;

				if (legal)
				{
					gameGetColumnPos(pile,arg);
					targetX=arg[0];
					targetY=arg[1];
				}
			}

			else
				if (theCards.cardsGetCardFaceDir(target))
				{
					legal=theGame.tabTo_canPlayTo && (theGame.tabTo_tableau && fromLocation<=59
						|| GAME_TAB_TO_FOUN() && fromLocation>=60 && fromLocation<=79
						|| theGame.tabTo_reserve && fromLocation>=80 && fromLocation<=99
						|| theGame.tabTo_waste && (fromLocation==100 || fromLocation==101));

					// Check if game uses maximum number of cards at a time

					if (legal && theGame.tabBild_isMaxCards)
					{
						int pileLength;

						for (pileLength=cardCount+1;pileLength<=theGame.tabBild_maxCards;pileLength++)
						{
							target=gameGetCardBelow(target);

							if (target==127)
								break;
						}

						if (pileLength>theGame.tabBild_maxCards)
							legal=false;

						target=gameGetTopColumn(pile);
					}

					if (legal && theGame.tabBild_isRankSeq)
					{
						byte targetRank=theCards.cardsIndexToRank(target);

						// addRanks 2 needs equal ranks, 0 needs normal sequence building, and any
						// other value needs the ranks to sum to rankSum; for example, a sum of 13
						// onto a 6 needs a 7.
						if (theGame.tabBild_addRanks==2)
							legal=(playRank==targetRank);

						else
							if (theGame.tabBild_addRanks==0)
								legal=gameCompareRank((byte)playRank,targetRank,theGame.tabBild_buildDown,theGame.tabBild_buildUp,theGame.tabBild_baseWrap,theGame.tabBild_stepsOfTwo);

							else
								legal=(targetRank+playRank==theGame.tabBild_rankSum);
					}

					if (legal)
					{
						// otherSuit is set even without suit building, because the autoplay
						// scoring below favours a same-suit target.
						otherSuit=(byte)(theCards.cardsIndexToSuit(target)%4);

						if (theGame.tabBild_isSuitSeq)
							legal=gameCompareSuit(baseSuit,otherSuit,theGame.tabBild_suitSeqType);
					}

					if (legal)
					{
						theCards.cardsGetCardPosition(arg,target,0);
						int cardX=arg[0];
						int cardY=arg[1];

						targetX=cardX;
						targetY=cardY;

						// Offset the drop point by the column spacing in the pile's build direction

						if (!theGame.tabBild_isRankSeq || theGame.tabBild_addRanks==0)
						{
							if (theGame.tabGen_piles[pile].buildDir==4)
								targetX=cardX-gameColSpacing[pile];

							else
								if (theGame.tabGen_piles[pile].buildDir==8)
									targetX=cardX+gameColSpacing[pile];

								else
									if (theGame.tabGen_piles[pile].buildDir==1)
										targetY=cardY-gameColSpacing[pile];

									else
										if (theGame.tabGen_piles[pile].buildDir==2)
											targetY=cardY+gameColSpacing[pile];
						}

						// Keep the drop point on the same side of the grid origin as the card

						if (cardX>=0 && targetX<0)
							targetX=0;

						else
							if (cardX<0 && targetX>=0)
								targetX=-1;

						if (cardY>=0 && targetY<0)
							targetY=0;

						else
							if (cardY<0 && targetY>=0)
								targetY=-1;
					}
				}

				else
					legal=false;

			// A column may not take its own card back unless gameAnyMove allows it.
			if (fromLocation==pile && !gameAnyMove)
				legal=false;

			if (legal && autoplay && inSequence)
				legal=false;

			// Is card going to and from the same kind of place?

			if (legal && autoplay && (fromLocation>=0 && fromLocation<=59
				|| fromLocation>=80 && fromLocation<=99 && theGame.genMisc_reserve!=5))
			{
				byte below=gameGetCardBelow(card);

				if (below==127 && target==127 || below!=127 && target!=127 && theCards.cardsGetCardFaceDir(below)
					&& theCards.cardsIndexToRank(below)==theCards.cardsIndexToRank(target))
					legal=false;
			}

			if (legal)
			{
				arg[0]=targetX;
				arg[1]=targetY;
				theCards.cardsGridToRealPosition(arg);
				int deltaX=arg[0]-originX;
				int deltaY=arg[1]-originY;
				int length;

				// A waste card in a game with no rank or suit building gets a score from
				// cardsRandom instead of its distance, so autoplay need not choose the nearest
				// column.
				if (buildVar!=0 && (fromLocation==100 || fromLocation==101) && !theGame.tabBild_isRankSeq && !theGame.tabBild_isSuitSeq)
					length=theCards.cardsRandom(16,0x500);

				else
				{
					length=theCards.cardsGetLength(deltaX,deltaY);

					// When autoplaying avoid empty columns and prefer cards of the same suit

					if (buildVar!=0 && target==127)
						length+=4096;

					if (buildVar!=0 && target!=127 && otherSuit==baseSuit)
						length=5;
				}

				if (length<bestLength)
				{
					gameLegalLocation=pile;

					if (target==127)
						gameLegalIndex=200+pile;

					else
						gameLegalIndex=target;

					bestLength=length;
					bestX=targetX;
					bestY=targetY;
				}

				targetY=deltaY;
				targetX=deltaX;
			}
		}

	// Finally check if we can go to a reserve

	boolean reserveOk=theGame.resGen_isReserve && (theGame.resTo_canPlayTo || theGame.resTo_canPlayToMT)
		&& (!theGame.resBild_isMaxCards || cardCount<=theGame.resBild_maxCards)
		&& (buildVar==0 || bestLength==NO_LENGTH) && (!theGame.resTo_oneCard || lockedList[1]==127);

	if (reserveOk)
		for (byte pile=0;pile<theGame.resGen_numPiles;pile++)
		{
			boolean legal=false;

			// With this reserve rule the pile before must hold a card of the same rank

			if (theGame.genMisc_reserve==2 && pile!=0)
			{
				legal=true;

				for (target=gameGetTopReserve((byte)(pile-1));target!=127;target=gameGetCardBelow(target))
					if (theCards.cardsIndexToRank(target)==playRank)
					{
						legal=false;
						break;
					}
			}

			target=gameGetTopReserve(pile);

			if (target==127)
			{
				if (theGame.genMisc_reserve==2 && legal)
					legal=false;

				// Check if empty space MIGHT be legal for given card

				else
					if (theGame.resTo_canPlayToMT)
					{
						if (theGame.resTo_tableauMT && fromLocation<=59)
							legal=true;

						else
							if (GAME_RES_TO_FOUN_MT() && (fromLocation>=60 && fromLocation<=79) ||
								theGame.resTo_reserveMT && (fromLocation>=80 && fromLocation<=99) ||
								theGame.resTo_wasteMT && (fromLocation==100 || fromLocation==101))
								legal=true;

						// Under reserve rule 5, an empty reserve takes only the anti-base rank.
						if (legal && theGame.genMisc_reserve==5 && playRank!=gameAntiBase)
							legal=false;
					}

				if (legal)
				{
					gameGetReservePos(pile,arg);
					targetX=arg[0];
					targetY=arg[1];
				}
			}

			else
				if (theCards.cardsGetCardFaceDir(target))
				{
					if (theGame.genMisc_reserve==2 && legal)
						legal=false;

					else
						if (theGame.resTo_canPlayTo && (theGame.resTo_tableau && fromLocation<=59 ||
						    GAME_RES_TO_FOUN() && fromLocation>=60 && fromLocation<=79 ||
						    theGame.resTo_reserve && fromLocation>=80 && fromLocation<=99 ||
						    theGame.resTo_waste && (fromLocation==100 || fromLocation==101)))
						    legal=true;

					if (legal && theGame.resBild_isMaxCards)
					{
						int pileLength;

						for (pileLength=cardCount+1;pileLength<=theGame.resBild_maxCards;pileLength++)
						{
							target=gameGetCardBelow(target);

							if (target==127)
								break;
						}

						if (pileLength>theGame.resBild_maxCards)
							legal=false;

						target=gameGetTopReserve(pile);
					}

					if (legal && theGame.resBild_isRankSeq)
						legal=gameCompareRank((byte)playRank,theCards.cardsIndexToRank(target),theGame.resBild_buildDown,theGame.resBild_buildUp,theGame.resBild_baseWrap,theGame.resBild_stepsOfTwo);

					if (legal && theGame.resBild_isSuitSeq)
						legal=gameCompareSuit(baseSuit,(byte)(theCards.cardsIndexToSuit(target)%4),theGame.resBild_suitSeqType);

					if (legal)
					{
						theCards.cardsGetCardPosition(arg,target,0);
						int cardX=arg[0];
						int cardY=arg[1];

						targetX=cardX;
						targetY=cardY;

						// Offset the drop point by the reserve spacing in the pile's build direction

						if (theGame.resGen_piles[pile].buildDir==4)
							targetX=cardX-gameResSpacing[pile];

						else
							if (theGame.resGen_piles[pile].buildDir==8)
								targetX=cardX+gameResSpacing[pile];

							else
								if (theGame.resGen_piles[pile].buildDir==1)
									targetY=cardY-gameResSpacing[pile];

								else
									if (theGame.resGen_piles[pile].buildDir==2)
										targetY=cardY+gameResSpacing[pile];

						if (cardX>=0 && targetX<0)
							targetX=0;

						else
							if (cardX<0 && targetX>=0)
								targetX=-1;

						if (cardY>=0 && targetY<0)
							targetY=0;

						else
							if (cardY<0 && targetY>=0)
								targetY=-1;
					}
				}

			// Reserve pile n is location 80+n.
			int location=pile+80;

			if (fromLocation==location)
				legal=false;

			if (legal && autoplay && inSequence)
				legal=false;

			// Is card going to and from the same kind of place?

			if (legal && autoplay && (fromLocation>=0 && fromLocation<=59
			    || fromLocation>=80 && fromLocation<=99))
			{
				byte below=gameGetCardBelow(card);

				if (below==127 && target==127 || below!=127 && target!=127 && theCards.cardsGetCardFaceDir(below)
					&& theCards.cardsIndexToRank(below)==theCards.cardsIndexToRank(target))
					legal=false;
			}

			if (legal)
			{
				arg[0]=targetX;
				arg[1]=targetY;
				theCards.cardsGridToRealPosition(arg);
				int deltaX=arg[0]-originX;
				int deltaY=arg[1]-originY;
				int length=theCards.cardsGetLength(deltaX,deltaY);

				// An empty reserve gets a 4096 penalty during autoplay, so it is picked only when
				// no nearer non-empty pile qualifies.
				if (buildVar!=0 && target==127)
					length+=4096;

				if (length<bestLength)
				{
					gameLegalLocation=(byte)location;

					if (target==127)
						gameLegalIndex=280+pile;
					else
						gameLegalIndex=target;

					bestLength=length;
					bestX=targetX;
					bestY=targetY;
				}

				targetY=deltaY;
				targetX=deltaX;
			}
		} // End of reserve test

	// Is card playable to the waste space?

	boolean wasteOk=theGame.wastGen_isWaste && (!mustFillReserve || gameLegalLocation==100 && gameGetTopWaste()==127)
	    && (theGame.wastTo_canPlayTo || theGame.wastTo_canPlayToMT || fromLocation==100)
	    && (!theGame.wastBild_isMaxCards || cardCount<=theGame.wastBild_maxCards)
	    && (buildVar==0 || bestLength==NO_LENGTH) && (!theGame.wastTo_oneCard || lockedList[1]==127);

	if (wasteOk)
	{
		boolean legal;
		byte wasteTop=gameGetTopWaste();

		if (wasteTop==127)
		{
			// Check if the empty waste space accepts the given card

			legal=(theGame.wastTo_canPlayToMT || fromLocation==100)
				&& !(theGame.wastTo_ifStockIsMT && gameGetTopStock()!=127)
				&& (theGame.wastTo_tableauMT && fromLocation<=59
				|| GAME_WAS_TO_FOUN_MT() && fromLocation>=60 && fromLocation<=79
				|| theGame.wastTo_reserveMT && fromLocation>=80 && fromLocation<=99
				|| fromLocation==100);

			if (legal)
			{
				gameGetWastePos(arg);
				targetX=arg[0];
				targetY=arg[1];
			}

		} // End of empty waste space
		else
		{
			// Will card on top of waste space accept given card now?

			legal=(theGame.wastTo_canPlayTo || fromLocation==100)
				&& (theGame.wastTo_tableau && fromLocation<=59
				|| GAME_WAS_TO_FOUN() && fromLocation>=60 && fromLocation<=79
				|| theGame.wastTo_reserve && fromLocation>=80 && fromLocation<=99
				|| fromLocation==100);

			if (legal && theGame.wastBild_isMaxCards)
			{
				int pileLength;

				for (pileLength=cardCount+1;pileLength<=theGame.wastBild_maxCards;pileLength++)
				{
					wasteTop=gameGetCardBelow(wasteTop);

					if (wasteTop==127)
						break;
				}

				if (pileLength>theGame.wastBild_maxCards)
					legal=false;

				wasteTop=gameGetTopWaste();
			}

			if (legal && theGame.wastBild_isRankSeq)
			{
				byte wasteRank=theCards.cardsIndexToRank(wasteTop);

				// Check EASY GAME flag condition

				if (wasteRank==13 && !gameEasy && theGame.genMisc_waste==1)
					legal=false;

				else
					if (gameEasy && theGame.wastBild_buildDown && theGame.wastBild_buildUp)
						legal=gameCompareRank((byte)playRank,wasteRank,theGame.wastBild_buildDown,theGame.wastBild_buildUp,true,theGame.wastBild_stepsOfTwo);

					else
						legal=gameCompareRank((byte)playRank,wasteRank,theGame.wastBild_buildDown,theGame.wastBild_buildUp,theGame.wastBild_baseWrap,theGame.wastBild_stepsOfTwo);
			}

			if (legal && theGame.wastBild_isSuitSeq)
				legal=gameCompareSuit(baseSuit,(byte)(theCards.cardsIndexToSuit(wasteTop)%4),theGame.wastBild_suitSeqType);

			if (legal)
			{
				theCards.cardsGetCardPosition(arg,wasteTop,0);
				int cardX=arg[0];
				int cardY=arg[1];

				targetX=cardX;
				targetY=cardY;

				// Offset the drop point by the waste spacing in its build direction

				if (theGame.wastGen_buildDir==4)
					targetX=cardX-gameWasteSpacing;

				else
					if (theGame.wastGen_buildDir==8)
						targetX=cardX+gameWasteSpacing;

					else
						if (theGame.wastGen_buildDir==1)
							targetY=cardY-gameWasteSpacing;

						else
							if (theGame.wastGen_buildDir==2)
								targetY=cardY+gameWasteSpacing;

				if (cardX>=0 && targetX<0)
					targetX=0;
				else
					if (cardX<0 && targetX>=0)
						targetX=-1;

				if (cardY>=0 && targetY<0)
					targetY=0;
				else
					if (cardY<0 && targetY>=0)
						targetY=-1;
			}
		} // Non empty waste else

		// Cards already on the waste (101) can never target it.
		if (fromLocation==101)
			legal=false;

		if (legal && autoplay && (fromLocation>=0 && fromLocation<=59
			 || fromLocation>=80 && fromLocation<=99))
		{
			byte below=gameGetCardBelow(card);

			// Autoplay skips the waste when the move would only swap one empty spot for another,
			// or cover a card matching the rank the card already sits on.
			if (below==127 && wasteTop==127)
				legal=false;

			else
				if (below!=127 && wasteTop!=127 && theCards.cardsGetCardFaceDir(below))
				{
					if (theCards.cardsIndexToRank(below)==theCards.cardsIndexToRank(wasteTop))
						legal=false;
				}

				else
					if (fromLocation>=0 && fromLocation<=59 && theGame.tabTo_canPlayToMT && theGame.wastTo_tableau
						&& theGame.tabTo_wasteMT && gameGetCardBelow(card)==127)
						legal=false;
		}

		if (legal)
		{
			arg[0]=targetX;
			arg[1]=targetY;
			theCards.cardsGridToRealPosition(arg);
			int deltaX=arg[0]-originX;
			int deltaY=arg[1]-originY;
			int length=theCards.cardsGetLength(deltaX,deltaY);

			// Avoid autoplaying to an empty waste space

			if (buildVar!=0 && wasteTop==127)
				length+=6144;

			if (length<bestLength)
			{
				// The waste is location 101. An empty waste is reported as index 301, otherwise
				// its top card is the target.
				gameLegalLocation=101;

				if (wasteTop==127)
					gameLegalIndex=301;
				else
					gameLegalIndex=wasteTop;

				bestX=targetX;
				bestY=targetY;
			}
		}
	}

	// Writes back the winning drop point, or the card's own position when no destination beat the
	// starting length.
	pos[0]=bestX;
	pos[1]=bestY;

	return(1);

}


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
     * Returns true when the stack headed by theCardsToDrop[0] has a legal destination other than
     * itself that overlaps it. theDropPosRect holds an {x, y} offset on entry and the
     * destination's real position on return.
     */
    private boolean gameAnimIdle(byte[] theCardsToDrop, int[] theDropPosRect) {
        byte someCard = theCardsToDrop[0];
        int returnValue;

        int[] cardRealPos = new int[2];

        theCards.cardsGetCardPosition(cardRealPos, someCard, 1);
        int[] rclRect = new int[4];
        // rclRect is stored as {top, left, bottom, right}, while theDropPosRect is {x, y}.
        // gameSizeCard[0] is a card's width and gameSizeCard[1] its height.
        rclRect[0] = theDropPosRect[1] + cardRealPos[1];
        rclRect[1] = theDropPosRect[0] + cardRealPos[0];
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
        int cardX;
        int cardY = 0;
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

                cardX = theCardRect[0];
                cardY = theCardRect[1];

                // The chosen card always ends up on ace foundation pile 0, whichever pile it was
                // clicked on.
                theCards.cardsSetCardPlace(GENERIC_LOC_ACE_FOUN, someCard);
                theCards.cardsSetCardPosition(0, cardX, cardY, someCard, 8);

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

                                cardX = theCardRect[0];
                                cardY = theCardRect[1];

                                // The new card is offset from the column's top card by that
                                // column's spacing in its build direction: 1 subtracts from y, 2
                                // adds to y, 4 subtracts from x and 8 adds to x. An empty column
                                // uses its base position instead.
                                if (theGame.tabGen_piles[j].buildDir == 1) {
                                    cardY -= gameColSpacing[j];
                                } else if (theGame.tabGen_piles[j].buildDir == 2) {
                                    cardY += gameColSpacing[j];
                                } else if (theGame.tabGen_piles[j].buildDir == 4) {
                                    cardX -= gameColSpacing[j];
                                } else if (theGame.tabGen_piles[j].buildDir == 8) {
                                    cardX += gameColSpacing[j];
                                }
                            } else {
                                gameGetColumnPos(j, theCardRect);

                                cardX = theCardRect[0];
                                cardY = theCardRect[1];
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
                                        cardX, cardY, nextCard,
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

                                cardX = theCardRect[0];
                                cardY = theCardRect[1];

                                if (theGame.resGen_piles[j].buildDir == 1) {
                                    cardY -= gameResSpacing[j];
                                } else if (theGame.resGen_piles[j].buildDir == 2) {
                                    cardY += gameResSpacing[j];
                                } else if (theGame.resGen_piles[j].buildDir == 4) {
                                    cardX -= gameResSpacing[j];
                                } else if (theGame.resGen_piles[j].buildDir == 8) {
                                    cardX += gameResSpacing[j];
                                }

                                if (theGame.genMisc_reserve == 6) {
                                    gameResSpacing[j] = oldSpacing;
                                }
                            } else {
                                gameGetReservePos(j, theCardRect);

                                cardX = theCardRect[0];
                                cardY = theCardRect[1];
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
                                            cardX, cardY, nextCard,
                                            2
                                    );
                                } else {
                                    theCards.cardsSetCardPosition(
                                            i * 12,
                                            cardX, cardY, nextCard,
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

                        cardX = theCardRect[0];
                        cardY = theCardRect[1];

                        theCards.cardsSetCardPlace(GENERIC_LOC_WASTE, someCard);
                        theCards.cardsSetCardPosition(0, cardX, cardY, someCard,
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

                        cardX = theCardRect[0];
                        cardY = theCardRect[1];

                        if (theGame.wastGen_buildDir == 1) {
                            cardY -= gameWasteSpacing;
                        } else if (theGame.wastGen_buildDir == 2) {
                            cardY += gameWasteSpacing;
                        } else if (theGame.wastGen_buildDir == 4) {
                            cardX -= gameWasteSpacing;
                        } else if (theGame.wastGen_buildDir == 8) {
                            cardX += gameWasteSpacing;
                        }
                    } else {
                        gameGetWastePos(theCardRect);

                        cardX = theCardRect[0];
                        cardY = theCardRect[1];
                    }

                    someCard = gameGetTopStock();

                    if (someCard != GENERIC_NO_POSSIBLE_MOVE) {
                        theCards.cardsMoveCardInDeck(theCards
                                .cardsCardToDeckIndex(someCard), gameNumCards);
                        theCards.cardsSetCardPlace((byte) 101, someCard);
                        theCards.cardsSetCardPosition(
                                i * 12,
                                cardX, cardY,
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
            boolean cantDrop[] = new boolean[1];
            cantDrop[0] = gameCantDrop;

            if (gameCardCanMove(someCard, null, cantDrop)) {
                gameCantDrop = cantDrop[0];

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
    gameGameLost = true;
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
        gameTheGame.tabBild_suitSeqType = gameDef.SUIT_ALT_COLOR;
    } 
    else
    {
        gameTheGame.tabBild_suitSeqType = gameDef.SUIT_SAME_SUIT;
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
      gameSeqType = gameTheGame.tabBild_suitSeqType;
    gameNotifyPlaceBuilds();
  }
}

  public void genericMain( gameDef gameData, gameProc proc, int ticks ) {
    boolean needInit = false;
    // Defaults apply only on the first call; gameInitted keeps later calls from overwriting
    // options the host has since set.
    if( !gameInitted ) {
      gameSetGameDefaults();
      gameEasy = false;
      gameAutoPlay = true;
      gameAutoFlip = false;
      gameCanPlayFromFoun = false;
      gamePickingRank = 0;
      gamePickRankNum = 3;
      gameInitted = true;
    }
    if( gameData != null ) {
      this.theGame = gameData;
    } else {
      this.theGame = this.gameData;
    }
    this.gameCurTicks = ticks;
    theCards.cardsGetBackgroundSize( gameSizeBack );
    theCards.cardsGetCardSize( gameSizeCard );
    theCards.cardsGetMarginSize( gameSizeMarg );
    // Action codes: 1 new game, 3 options, 4 idle, 5 can-move, 6 legalize, 7 animation, 8 click, 9
    // user data, 10 and 11 prefs, 12 save, 13 alternate name, 14 data query.
    switch( proc.action ) {
      /* initialize for a new game - discard all existing game data */
      case 1:
        // Init is deferred to the end so the rule checks after the switch are computed before
        // gameInitGame runs.
        needInit = true;
        proc.canEditGame = false;
        gamePickingRank = 0;
        gameAdjustGameDef();
        break;
      /* set saved options */
      case 3:
        gameEasy = proc.easy;
        gameAutoPlay = proc.autoPlay;
        gameCanPlayFromFoun = proc.playFromFoun;
        gameAutoFlip = proc.autoFlip;
        gameNeedToAutoMove = true;
        break;
      /* idle processing */
      case 4 :
        /* see if background size changed */
        if( gameSizeBack[ 0 ] != gamePrevBackX
          || gameSizeBack[ 1 ] != gamePrevBackY ) {
          // A zero previous size means no idle call has recorded a size yet, so the first size is
          // only stored and spacing is not adjusted.
          if( !( gamePrevBackX == 0 || gamePrevBackY == 0 ) ) {
            gameAdjustSpacing();
          }
          gamePrevBackX = gameSizeBack[ 0 ];
          gamePrevBackY = gameSizeBack[ 1 ];
        }
        /* make sure rule changes happened */
        if( theApp.app == 1 ) {
          gameIdleRuleChange( false );
        }
        /* discard idle */
        gameIdleDiscard();
        /* auto-move if necessary */
        if( gameNeedToAutoMove ) {
          // The flag is cleared before the moves run, so one request gives one pass of auto-moves.
          gameNeedToAutoMove = false;
          gameDoAutoMoves( gameCurTicks );
        }
        /* draw the redeal button if there is one */
        if( theGame.genRed_isButton && !( theGame.genRed_isNumDeals && gameNumRedeals < 0 ) ) {
          theCards.cardsDisplayButton( theGame.genRed_buttonX, theGame.genRed_buttonY );
        }
        /* send back results */
        if( gameDealt ) {
          // Before a deal, won, lost and both scores are reported as false and zero.
          proc.gameWon = gameIsGameWon();
          proc.gameLost = gameGameLost;
          proc.curScore = gameCurScore;
          proc.maxScore = gameMaxScore;
        } else {
          proc.gameWon = false;
          proc.gameLost = false;
          proc.curScore = 0;
          proc.maxScore = 0;
        }
        break;
     /* can card move - ask if the requested move is legal */
      case 5 :
        // The check may change gameCantDrop; the caller's view goes to gameCantDropExternal and
        // the internal value is put back.
        boolean saveCanDrop = gameCantDrop;
        proc.result = gameCardCanMove( proc.cardIndex, proc.cardArray, proc.noDrop );
        /* report the drop flag set by the check, then restore the internal one */
        gameCantDropExternal = gameCantDrop;
        gameCantDrop = saveCanDrop;
        break;
      /* legalize move */
      case 6 :
        proc.resultByte = gameLegalizeMove( proc.cardArray, proc.moveXY, proc.count,
          proc.bestPos );
        break;
      /* idle animation */
      case 7 :
        proc.result = gameAnimIdle( proc.cardArray, proc.xy );
        break;
      /* mouse clicked on card or button */
      case 8 :
        /* just ignore this message on mouse-up */
        if( !proc.clickUp ) {
          /* notification - double click or alert acknowledged */
          if( proc.x == -8888 && proc.y == -8888 ) {
            genericDoAutoMove();
          } else {
            gameClickDidAction = false;
            gameClick( proc.x, proc.y, proc.modifier );
            /* if we did an action that would auto-move, issue command to refresh stats */
            if( gameClickDidAction ) {
              // A modifier of 64 is written back to the host to ask for a stats refresh.
              proc.modifier = 64;
            }
          }
        }
        /* alert back to user */
        proc.text = gameAlertText;
        proc.queryUser = gameAlertIsQuery;
        gameAlertText = null;
        gameAlertIsQuery = false;
        break;
      /* unpack base rank, redeals, rank picking and any-move from the user data */
      case 9 :
        // Low nibble is the base plus one and the next nibble is the redeals plus one. For
        // example, 0x32 gives base 1 and two redeals, and a zero nibble gives -1. userData2 bit 2
        // is any-move and bits 0–1 are rank picking, so 6 gives picking 2 with any-move on.
        gameBase = ( byte )( ( proc.userData1 & 0xf ) - 1 );
        gameNumRedeals = ( ( proc.userData1 & 0xf0 ) >> 4 ) - 1;
        gamePickingRank = ( byte )( proc.userData2 & 3 );
        gameAnyMove = ( proc.userData2 & 4 ) >> 2 != 0;
        gameNeedToAutoMove = true;
        gameNotifyBaseRank();
        gameNotifyNumRedeals();
        break;
      /* write game settings to prefs */
      case 10 :
        proc.prefs.writeByte( null, gameBase );
        proc.prefs.writeByte( null, gameAntiBase );
        // A redeal count of -1 is written as the byte 0xFF.
        proc.prefs.writeByte( null, ( byte )gameNumRedeals );
        proc.prefs.writeByte( null, gamePickingRank );
        proc.prefs.writeBoolean( null, gameAnyMove );
        break;
      /* read game settings from prefs */
      case 11 :
        gameBase = proc.prefs.readByte( null, gameBase );
        gameAntiBase = proc.prefs.readByte( null, gameAntiBase );
        if( ( gameNumRedeals = proc.prefs.readByte( null, ( byte )gameNumRedeals ) ) == 255 ) {
          gameNumRedeals = -1;
        }
        gamePickingRank = proc.prefs.readByte( null, gamePickingRank );
        gameAnyMove = proc.prefs.readBoolean( null, gameAnyMove );
        // Spacing and both notifications are refreshed so loaded settings take effect at once,
        // matching what action 9 does after unpacking.
        gameAdjustSpacing();
        gameNotifyBaseRank();
        gameNotifyNumRedeals();
        break;
      /* save game definition */
      case 12 :
        gameSaveGameDef();
        break;
      /* return alternate game name */
      case 13 :
        proc.text = theGame.genInfo_aka;
        break;
      /* query game data */
      case 14 :
        if( !proc.doingSetData ) {
          if( proc.whatData == 1 ) {
            /* build direction of the pile holding the card */
            byte loc = 127;
            if( proc.userData != 127 && proc.userData < gameNumCards ) {
              loc = gameGetCardLocation( ( byte )proc.userData );
            }
            // Location codes 0–59 index the tableau piles, 80–99 the reserve piles offset by 80
            // (83 gives pile 3), and 101 the waste; any other code gives 0.
            if( loc >= 0 && loc <= 59 ) {
              proc.whatValue = theGame.tabGen_piles[ loc ].buildDir;
            } else if( loc >= 80 && loc <= 99 ) {
              proc.whatValue = theGame.resGen_piles[ loc - 80 ].buildDir;
            } else if( loc == 101 ) {
              proc.whatValue = theGame.wastGen_buildDir;
            } else {
              proc.whatValue = 0;
            }
          } else if( proc.whatData == 2 ) {
            /* total number of cards */
            proc.whatValue = theGame.genGen_numDecks * 52;
          }
        }
        break;
      default :
        break;
    }
    /* check for rules that need edit checks on them */
    if( proc.action == 1 ) {
      /* see if no tableau pile has a build direction */
      boolean allReal = true;
      // allReal remains true only when every tableau pile has build direction 0.
      for( int i = 0; i < theGame.tabGen_numPiles; i++ ) {
        if( theGame.tabGen_piles[ i ].buildDir != 0 ) {
          allReal = false;
        }
      }
      /* see if auto-flip makes sense */
      proc.usesAutoFlip = true;
      /* see if play from Foundation makes sense */
      if( theGame.founGen_isBaseFoundation && theGame.founTo_canPlayTo ) {
        if( theGame.tabGen_isTableau
            && ( ( theGame.tabTo_canPlayTo && theGame.tabTo_tableau )
              || ( theGame.tabTo_canPlayToMT && theGame.tabTo_tableauMT )
        ) ) {
          proc.usesPlayFromFoun = true;
        } else if( theGame.resGen_isReserve
          && ( ( theGame.resTo_canPlayTo && theGame.resTo_tableau )
            || ( theGame.resTo_canPlayToMT && theGame.resTo_tableauMT )
        ) ) {
          proc.usesPlayFromFoun = true;
        } else if( theGame.wastGen_isWaste 
          && ( ( theGame.wastTo_canPlayTo && theGame.wastTo_tableau )
            || ( theGame.wastTo_canPlayToMT && theGame.wastTo_tableauMT )
        ) ) {
          proc.usesPlayFromFoun = true;
        } else if( theGame.tabGen_isTableau && theGame.founTo_tableau
            && ( theGame.tabTo_canPlayTo || theGame.tabTo_canPlayToMT )
        ) {
          // In this branch the option starts off and turns on only when the tableau can also take
          // cards from a reserve or waste.
          proc.usesPlayFromFoun = false;
          if( theGame.tabTo_canPlayTo ) {
            if( theGame.resGen_isReserve && theGame.tabTo_reserve ) {
              proc.usesPlayFromFoun = true;
            } else if( theGame.wastGen_isWaste && theGame.tabTo_waste ) {
              proc.usesPlayFromFoun = true;
            }
          }
          if( theGame.tabTo_canPlayToMT ) {
            if( theGame.resGen_isReserve && theGame.tabTo_reserveMT ) {
              proc.usesPlayFromFoun = true;
            } else if( theGame.wastGen_isWaste && theGame.tabTo_wasteMT ) {
              proc.usesPlayFromFoun = true;
            }
          }
        } else {
          proc.usesPlayFromFoun = false;
        }
      } else {
        proc.usesPlayFromFoun = false;
      }
      /* see if easy move makes sense */
      if( theGame.wastGen_isWaste && theGame.wastTo_canPlayTo && !theGame.wastBild_baseWrap
          && !theGame.founGen_isBaseFoundation ) {
        proc.usesEasy = true;
      } else if( theGame.resGen_isReserve && theGame.genMisc_reserve == 2 ) {
        proc.usesEasy = false;
      } else if( theGame.tabFrom_sequence && !theGame.tabFrom_seqRank && !theGame.tabFrom_seqSuit ) {
        proc.usesEasy = false;
      } else if( !theGame.tabFrom_sequence && theGame.tabTo_canPlayTo
          && theGame.tabTo_tableau && !allReal
          && ( !theGame.tabBild_isRankSeq || theGame.tabBild_addRanks == 0 ) ) {
        proc.usesEasy = true;
      } else if( !theGame.tabBild_isSuitSeq && theGame.tabFrom_seqSuit
          && theGame.tabFrom_sequence ) {
        proc.usesEasy = true;
      } else if( theGame.tabFrom_seqSuitType == 1
          && theGame.tabBild_suitSeqType == 3 ) {
        proc.usesEasy = true;
      } else {
        proc.usesEasy = false;
      }
      /* see if auto-play makes sense */
      if( theGame.founTo_fullSequence ) {
        proc.usesAutoPlay = false;
      } else if( theGame.founGen_isBaseFoundation 
          || theGame.founGen_isABaseFoundation ) {
        proc.usesAutoPlay = true;
      } else {
        proc.usesAutoPlay = false;
      }
    }
    /* perform new game init if necessary */
    if( needInit ) {
      gameInitGame();
    }
  }

  /* rank relative to the base rank, wrapping round at 13 */
  private byte gameAdjustRank( byte num, byte base ) {
    // 127 marks no rank and is passed back unchanged.
    if( num == 127 ) {
      return 127;
    } else {
      // A base of 127 is treated as -1, which makes the result num + 2.
      if( base == 127 ) {
        base = -1;
      }
      // Only ranks below 1 wrap round. For example, num 5 with base 3 gives 3, and num 1 with base
      // 3 gives -1 + 13 = 12.
      int rank = num - ( base - 1 );
      if( rank < 1 ) {
        rank += 13;
      }
      return ( byte )rank;
    }
  }
}
