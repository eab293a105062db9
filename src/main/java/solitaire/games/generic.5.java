/*
 * Handles a redeal in a solitaire game and scores the layout to decide whether the game is won.
 * gameRedeal first checks the redeal count and that the stock and waste are empty. It then either
 * rotates each chosen pile in place (a shift redeal), or gathers cards from tableau, reserve,
 * waste and stock into gameCardArrayA, parks them under the stock, optionally shuffles them, and
 * deals them back out using the pile settings in theGame. The two methods share state: gameRedeal
 * sets gameNewGame, which gameIsGameWon consumes to record an undo and request an initial auto
 * move, and gameGameLost is set by the redeal checks. The value 127 means "no card" everywhere,
 * both from top, below and above lookups and as the end marker of the card arrays.
 */
package solitaire.games;
import solitaire.engine.appStrings;
import solitaire.engine.cards;

public class generic {

	// Redeal.
	// Make copy of all cards that will be affected, then deal these out.

	// Places of dealt cards.
	private static final byte RED_RESERV = 80;
	/**
	 * Place code given to dealt waste cards; the waste-foundation branch of gameIsGameWon counts
	 * cards at this same code.
	 */
	private static final byte RED_WASTE  = 101;

	private gameDef theGame;			// Definition of the game being played.
	private appStrings theStrings;
	private cards theCards;

	private String gameAlertText;		// Warning text returned back to the user.
	private boolean gameAlertIsQuery;	// Are we asking a question instead of giving a warning?

	// Working arrays to hold information about cards when we deal.
	private byte[] gameCardArrayA;
	/**
	 * Two-slot buffer holding one card followed by 127, passed to gameLegalizeMove when a dealt
	 * card may go straight to a foundation.
	 */
	private byte[] gameCardArray2;

	/**
	 * Per-column overlap for highlight rects, rewritten after each column is dealt: 0 for no build
	 * direction, 30 for left or right, 36 for up or down.
	 */
	private byte[] gameColSpacing;
	/**
	 * Same overlap values as gameColSpacing, but kept per reserve pile.
	 */
	private byte[] gameResSpacing;
	/**
	 * Single overlap value for the waste, chosen from wastGen_buildDir in the same way.
	 */
	private byte gameWasteSpacing;

	private boolean gameDoingAutoMove;	// Are we currently executing a series of automatic moves?
	/**
	 * Decremented once per redeal when genRed_isNumDeals is set; a negative value blocks any
	 * further redeal.
	 */
	private int gameNumRedeals;		// How many redeals are allowed on this game.
	private boolean gameEqualSpacing;
	/**
	 * Set to true after the last allowed redeal when tabFrom_anyCardOnce is on.
	 */
	private boolean gameAnyMove;
	private boolean gameEasy;
	/**
	 * Held true only around the gameLegalizeMove call made while dealing, then reset to false.
	 */
	private boolean gameFoundationOnly;
	/**
	 * Read after a successful gameLegalizeMove; it becomes the place code of the card moved to a
	 * foundation.
	 */
	private byte gameLegalLocation;
	/**
	 * Reset to false at the end of a full redeal.
	 */
	private boolean gameStockPlayed;
	/**
	 * Total card count. It also serves as the deck index meaning "after the last card" for
	 * cardsMoveCardInDeck, and as the score a won game must reach.
	 */
	private byte gameNumCards;
	/**
	 * Rank treated as the base card, both when dealing to foundations and when scoring.
	 */
	private byte gameBase;
	private byte gameAntiBase;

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
					int baseMiove = 1;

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
							theCards.cardsSetCardPlace( (byte)gameLegalLocation, curCard );
							theCards.cardsSetCardPosition(0x00, dest[0], dest[1], curCard, 1);
							// In variant 6, x1 is stepped back so the column still gets dealNum
							// cards that stay on it. Example: with dealNum 3, if the second card
							// goes to a foundation, x1 is dealt again with the next card.
							if (theGame.genMisc_tableau == 6)x1--;
							baseMiove = 0;
						}

						// Cleared right away so that later calls to gameLegalizeMove are not
						// limited to foundations.
						gameFoundationOnly = false;
					}

					// Adjust the position where the next tableau card will go.
					// Face-down tableau cards get a separate spacing.
					// Build direction values: 0 none, 1 up, 2 down, 4 left, 8 right.

					// If this is a face-down card that stays on the tableau.
					if (baseMiove != 0 && (theGame.tabGen_piles[i].dealNum > theGame.tabGen_piles[i].numFaceUp) && (x1 < (theGame.tabGen_piles[i].dealNum - theGame.tabGen_piles[i].numFaceUp)) && ! gameEqualSpacing)
					{
						// Face-down cards step 10 along the build direction. Example: build
						// direction 2 with six face-down cards puts the face-up card 60 below the
						// column origin.
						if (theGame.tabGen_piles[i].buildDir == 4)
							pos[0] = pos[0] - 10;
						else if (theGame.tabGen_piles[i].buildDir == 8)
							pos[0] = pos[0] + 10;
						else if (theGame.tabGen_piles[i].buildDir == 1)
							pos[1] = pos[1] - 10;
						else if (theGame.tabGen_piles[i].buildDir == 2)
							pos[1] = pos[1] + 10;
					}

					// Else if the card stays on the tableau face up.
					else if (baseMiove != 0)
					{
						// Face-up cards step 30 horizontally or 36 vertically. A card moved to a
						// foundation does not advance pos.
						if (theGame.tabGen_piles[i].buildDir == 4)
							pos[0] = pos[0] - 30;
						else if (theGame.tabGen_piles[i].buildDir == 8)
							pos[0] = pos[0] + 30;
						else if (theGame.tabGen_piles[i].buildDir == 1)
							pos[1] = pos[1] - 36;
						else if (theGame.tabGen_piles[i].buildDir == 2)
							pos[1] = pos[1] + 36;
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
					gameColSpacing[i] = 30;
				else										// Up or down
					gameColSpacing[i] = 36;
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
							pos[0] = pos[0] - 12;
						else if (theGame.resGen_piles[i].buildDir == 8)
							pos[0] = pos[0] + 12;
						else if (theGame.resGen_piles[i].buildDir == 1)
							pos[1] = pos[1] - 12;
						else if (theGame.resGen_piles[i].buildDir == 2)
							pos[1] = pos[1] + 12;
					}

					// Else the card is face up.
					else
					{
						if (theGame.resGen_piles[i].buildDir == 4)
							pos[0] = pos[0] - 30;
						else if (theGame.resGen_piles[i].buildDir == 8)
							pos[0] = pos[0] + 30;
						else if (theGame.resGen_piles[i].buildDir == 1)
							pos[1] = pos[1] - 36;
						else if (theGame.resGen_piles[i].buildDir == 2)
							pos[1] = pos[1] + 36;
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
					gameResSpacing[i] = 30;
				else										// Up or down
					gameResSpacing[i] = 36;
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
				theCards.cardsSetCardPlace( (byte)RED_WASTE, curCard );

				// Set its face direction.
				// Note: waste should always be face up.
				sendPlace = 0x05;

				// Record a new position for this card beginning at index 0.
				// Make it appear instantly at that position.
				theCards.cardsSetCardPosition(0x00, pos[0], pos[1], curCard, sendPlace);


				// Move this card in the deck to just after the last card.
				theCards.cardsMoveCardInDeck((byte)curDealRedIndex, gameNumCards);

				// Adjust the position where the next waste card will go.

				if (theGame.wastGen_buildDir == 8)
				{
					pos[0] = pos[0] + 30;
				}

				else if (theGame.wastGen_buildDir == 4)
				{
					pos[0] = pos[0] - 30;
				}

				else if (theGame.wastGen_buildDir == 2)
				{
					pos[1] = pos[1] + 36;
				}

				else if (theGame.wastGen_buildDir == 1)
				{
					pos[1] = pos[1] - 36;
				}

				// Update card index.
				curDealRedIndex++;
			} // END: for (    x = ...

			// Record the overlap for the waste for highlight rects.
			if (theGame.wastGen_buildDir == 0)					// No where.
				gameWasteSpacing = 0;
			else if (theGame.wastGen_buildDir == 8 || theGame.wastGen_buildDir == 4)	// Left or right.
				gameWasteSpacing = 30;
			else										// Up or down.
				gameWasteSpacing = 36;
		}

		// Make the deck *look* right, without changing the order of the cards.
		gameSortDeck();

		// Requests an undo snapshot from the next win check, as in the shift path.
		gameNewGame = true;
		gameStockPlayed = false;
	}


	/**
	 * Recomputed from zero on every gameIsGameWon call.
	 */
	private int gameCurScore;			// Holds the current score we're checking for.
	private int gameMaxScore;			// Holds the number that the score should be if the game has been won.
	private boolean gameNewGame;		// Is this a newly dealt game?
	/**
	 * Set by gameIsGameWon when it consumes gameNewGame.
	 */
	private boolean gameNeedToAutoMove;	// Does a newly loaded game need to do an initial auto move?
	/**
	 * Set when a redeal is impossible during an auto move; gameRedeal then stops early.
	 */
	private boolean gameGameLost;		// Is the game lost?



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

}
