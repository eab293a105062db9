/*
 * Keeps a solitaire layout in step with its game definition. gameSetGameDefaults fills the shared
 * gameDef record with a default layout and rules, then scales grid positions into layout units.
 * gameAdjustGameDef picks tableau spacing and can reorder piles for certain layouts, and
 * gameSaveGameDef derives the preferred size from the current card, back and margin sizes. On each
 * idle pass, gameIdleRuleChange copies the redeal and suit-sequence settings into cached fields
 * and sends a notice when one changes. gameIdleDiscard waits for pending discard animations, moves
 * those cards off screen and then runs the sort, spacing and undo steps.
 */
package solitaire.games;

import solitaire.engine.appDef;
import solitaire.engine.cards;

public class generic {
	private boolean        gameNeedsDiscard;   // if the game needs a new discard to start the game
	private boolean        gameForceDiscard;// if the discard should be done without waiting for animation to complete
	/**
	 * Cached copy of theGame.tabBild_suitSeqType; gameIdleRuleChange notifies place builds only
	 * when the two differ, so this field must be kept in step with what was last reported.
	 */
	private byte           gameSeqType;     // which suit sequence are we using
	private cards          theCards;
    private appDef         theApp;
    private gameDef        gameData;
    /**
     * Assigned only in gameSetGameDefaults, where it becomes the same object as gameData, so every
     * write through theGame also changes gameData. That method must run before any other method
     * here reads theGame.
     */
    private gameDef        theGame;
    private byte           gameNumDeals;    // the dealx that was displayed in the dealx indicator on the game screen
    /**
     * Set by gameIdleRuleChange from theGame.genRed_numDeals, or to -1 when genRed_isNumDeals is
     * false.
     */
    private int            gameNumRedeals;  // the number of times the deck may be redealt, -1 if unlimited
    private int[]          gameSizeCard;    // new card size
    private int[]          gameSizeBack;    // new back size
    private int[]          gameSizeMarg;    // new marg size
    private boolean        gameIsNumDeals;  // does the game have a number of deals
  
    /**
     * Slot 0 always holds a card to discard. Slot 1 holds a second card, or 127 when there is
     * none, and every use of slot 1 checks for that value first.
     */
    private byte[]         gameCardArray3;  // array3 of card to be used in doing things to cards
    /**
     * Passed to cardsAnimateCards as the animation start time, so it must be current before
     * gameIdleDiscard runs.
     */
    private int            gameCurTicks;    // current ms
    /**
     * Guards the defaults only when theApp.app is 1. For any other app value, gameSetGameDefaults
     * resets everything on every call.
     */
    private boolean        gameDefined;     // so we only set the game defaults in gameDef once
    private boolean        gameDealsFirstTime;// so we know this is the first deal of the game, new game, undo, etc
    private boolean        gameEqualSpacing; // defines if the tableau should be justified or not, change spacing
    /**
     * Set after a discard is processed. Nothing in this class clears it, so whatever services the
     * auto move must reset it.
     */
    private boolean        gameNeedToAutoMove;// requests an auto move
    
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
			if (gameCardArray3[1] != (byte) 127) {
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
		if (discard2 != (byte) 127) {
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
}
