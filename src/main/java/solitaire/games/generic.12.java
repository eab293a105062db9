/*
 * Serves a host that calls genericMain repeatedly with a gameProc, whose action code picks one
 * task. The answers go back by writing fields of that same object. Every call first picks the
 * active game definition and re-reads card, background and margin sizes into the size arrays. The
 * switch then handles new-game setup, option and preference loading, idle work, move checks,
 * clicks and data queries. Options and counters kept in fields carry over between calls. A
 * new-game request also works out which user options apply, and only after that does gameInitGame
 * run. gameAdjustRank maps a rank relative to a base rank.
 */
package solitaire.games;

import solitaire.engine.appDef;
import solitaire.engine.cards;

public class generic {
  private gameDef gameData;
  /**
   * Definition used for the current call: the passed gameData, or the gameData field when none is
   * passed.
   */
  private gameDef theGame;
  private cards theCards;
  private appDef theApp;
  private String gameAlertText;
  private boolean gameAlertIsQuery;
  private boolean gameInitted;
  private boolean gameDealt;
  private boolean gameEasy;
  private boolean gameAutoPlay;
  private boolean gameAutoFlip;
  private boolean gameCanPlayFromFoun;
  private byte gamePickingRank;
  private byte gamePickRankNum;
  private byte gameBase;
  private byte gameAntiBase;
  /**
   * Becomes -1 when the packed redeal nibble is zero; the idle step hides a counted redeal button
   * while this is negative.
   */
  private int gameNumRedeals;
  private boolean gameAnyMove;
  private int[] gameSizeBack;
  private int[] gameSizeCard;
  private int[] gameSizeMarg;
  private int gamePrevBackX;
  private int gamePrevBackY;
  private byte gameNumCards;
  private int gameCurScore;
  private int gameMaxScore;
  private int gameCurTicks;
  /**
   * Set by option and user-data changes so that the next idle call runs gameDoAutoMoves once.
   */
  private boolean gameNeedToAutoMove;
  private boolean gameClickDidAction;
  private boolean gameCantDrop;
  /**
   * Drop flag reported by the last can-move check, kept apart from gameCantDrop, which is restored
   * after each check.
   */
  private boolean gameCantDropExternal;
  private boolean gameGameLost;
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
