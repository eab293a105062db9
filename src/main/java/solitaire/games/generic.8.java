/*
 * Decides whether a chosen card may be picked up, under the rule flags held in theGame and the
 * card data read through theCards. The card's location code picks the branch: no location (127),
 * stock (100), talon (101), base foundations (60-69), anti-base foundations (70-79) and reserves
 * (80-99); any other code goes to the tableau rules. When a messFlag array is passed, a card that
 * may be lifted but not dropped returns true with messFlag[0] and gameCantDrop both set; without
 * it, the same case returns false. A face-down card is refused in either mode. The optional stack
 * array is filled before any rule is tested.
 */
package solitaire.games;
import solitaire.engine.cards;

/**
 * Keeps the game's mode and move flags next to the rule definition and card store, which the card
 * tests read on every call.
 */
public class generic 
{    
    // Local copies of variables       
    private boolean       gameAnyMove;                                     // A move has been made = true;
    /**
     * Rank, not card index: the tableau anti-base rule compares it with cardsIndexToRank of the
     * selected card.
     */
    private byte          gameAntiBase;                                    // Flag to indicate anti base (to be played last) card
    /**
     * Kept equal to messFlag[0] whenever a lift-only result is reported; it is cleared only when a
     * messFlag array is passed, so a call with null leaves the previous value.
     */
    private boolean       gameCantDrop;                                    // Work variables
    /**
     * When true, several refusals are skipped: middle talon cards without sequence play, the
     * anti-base rule, non-sequence tableau picks and the empty-reserve count; suit tests also
     * accept a same-colour build in some cases.
     */
    private boolean       gameEasy;                                        // Easy mode
    /**
     * Saved and restored around gameBuildCardArray so that building the card array cannot change
     * this state.
     */
    private boolean       gameUsingAnyMove;                                // Means start was accessed from real move
    /**
     * Either this or the matching founFrom flag lets the top card of a base or anti-base
     * foundation be lifted.
     */
    private boolean       gameCanPlayFromFoun;                             // Foundation (not base) can be played in current game
    // Class objects
    private gameDef theGame;
    /**
     * Converts a card index to rank, suit and face direction.
     */
    private cards theCards;    
    /**************************************************************************************
    * Check if a card can be moved
    * 
    * @param  j        - The card index
    * @param  stack    - Card array to build for the card, or null
    * @param  messFlag - Set when the card may be lifted but not dropped, or null
    * @return          - True if the card can be moved (or, with messFlag, when it is flagged), else false
    **************************************************************************************/
    private boolean gameCardCanMove(byte j, byte[] stack, boolean[] messFlag)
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
        if (messFlag != null) 
        {
            // Cleared before any early return, so a stale flag from an earlier call never survives
            // a call that passes messFlag.
            gameCantDrop = false;
            messFlag[0] = false;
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
                if (messFlag != null)
                {
                    // A face-up talon card in a game that forbids talon play may be lifted only so
                    // the player can be told it cannot be dropped.
                    gameCantDrop = true;
                    messFlag[0]  = true;
                    return true;
                }
              // Without messFlag the same case is a plain refusal.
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
                    if (messFlag != null)
                    {
                        gameCantDrop = true;
                        messFlag[0]  = true;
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
                    if (messFlag != null)
                    {
                        gameCantDrop = true;
                        messFlag[0]  = true;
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
                if (messFlag != null)
                {
                    // A base foundation card that is not the top card, or that sits in a
                    // foundation closed to play, may only be lifted for the message.
                    gameCantDrop = true;
                    messFlag[0]   = true;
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
                if (messFlag != null)
                {
                    // The anti-base foundations follow the same rules as base foundations but use
                    // their own founFrom flag.
                    gameCantDrop = true;
                    messFlag[0]   = true;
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
                if (messFlag != null)
                {
                    // A face-up card in a reserve closed to play may only be lifted for the
                    // message.
                    gameCantDrop = true;
                    messFlag[0]  = true;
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
                if (messFlag != null)
                {
                    gameCantDrop = true;
                    messFlag[0]   = true;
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
                    if (messFlag != null)
                    {
                        gameCantDrop = true;
                        messFlag[0]  = true;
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
            if (messFlag != null)
            {
                // A face-up card in a tableau closed to play may only be lifted for the message.
                gameCantDrop = true;
                messFlag[0]  = true;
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
            if (messFlag != null)
            {
                // In normal mode with this rule, only an anti-base-rank card at the bottom of its
                // pile or above a face-down card passes; every other tableau card is refused here.
                gameCantDrop = true;
                messFlag[0]  = true;
                return true;
            }
           return false;
        }

        // Reserve type 2 without tableau sequences
        if (theGame.resGen_isReserve && theGame.genMisc_reserve == 2 && !theGame.tabFrom_sequence)
        {
            // Report invalid
            if (messFlag != null)                                                                                                                       
            {
                // With reserve type 2 and no tableau sequence play, any tableau card not passed by
                // an earlier rule is refused.
                gameCantDrop = true;
                messFlag[0]  = true;
                return true;
            }
            return false;
        }
        
        // If tableau select only, can local player cheat
        if (!gameEasy && !theGame.tabFrom_sequence && r == 0)
        {                                 // Sequence play only?
            // If not, report invalid.
            if (messFlag != null)                                                                                                                    // Not for hint
            {
                // In normal mode a middle tableau card without sequence play is refused unless
                // counting through empty reserves is active.
                gameCantDrop = true;
                messFlag[0]  = true;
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
                if (messFlag != null)                                                                                     // Testing?
                {
                    gameCantDrop = true;
                    messFlag[0]  = true;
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
                if (messFlag != null)                                                                                            // Testing?
                {
                    gameCantDrop = true;
                    messFlag[0]  = true;
                    return true;
                }
              return false;
            }
        }
        // Reached only when every applicable build and space test has passed, so the card is
        // movable and no drop flag was set.
        return true;
    }    
}
