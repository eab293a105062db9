/*
 * Finds where a card, or a run of cards, should land after a drag or during autoplay. lockedList
 * holds the moving cards and ends with 127. The method tries every foundation, tableau column,
 * reserve and waste pile that the game definition allows, and keeps the legal destination with the
 * lowest score. The result comes back through side effects: pos is overwritten with the chosen
 * drop point, and gameLegalLocation and gameLegalIndex record the destination and the card to drop
 * on. Location codes fall into ranges: 0–59 columns, 60–69 base foundations, 70–79 anti-base
 * foundations, 80–99 reserves, and 100/101 on the waste side.
 */
package solitaire.games;
import solitaire.engine.cards;

/**
 * Holds per-game spacing and rule flags that the legality search reads. theCards answers card
 * rank, suit, facing and geometry questions, and theGame supplies the rule definition.
 */
public class generic
{

   private cards theCards;
   /**
    * Indexed by column or reserve pile number. The value moves a drop point off the top card in
    * that pile's build direction.
    */
   private byte[] gameColSpacing,gameResSpacing;
   /**
    * gameNumCards above 52 marks a multi-deck game, which switches on the one-pile-per-suit
    * foundation rule further down.
    */
   private byte gameWasteSpacing,gameNumCards;
   /**
    * gameLegalLocation and gameLegalIndex are outputs of the search. gameBase and gameAntiBase are
    * the ranks that start base and anti-base piles, and 127 in gameBase means no fixed base rank.
    */
   private byte gameLegalLocation,gameBase,gameAntiBase;
   private boolean gameCantDrop,gameCanPlayFromFoun,gameFoundationOnly,gameCantDropExternal,gameEasy;
   private boolean gameAnyMove;
   /**
    * Either a card index or a code for an empty pile: 200+column, 260+base pile, 270+anti-base
    * pile, 280+reserve, or 301 for the empty waste.
    */
   private int gameLegalIndex;
   private gameDef theGame;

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

		if (target!=127 && (otherSuit=theCards.cardsIndexToSuit(target))==baseSuit)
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

}
