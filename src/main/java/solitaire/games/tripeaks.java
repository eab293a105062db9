/*
 * Declares a game class with a constructor taking app strings and cards, plus dispose, alert,
 * animation-end and main methods whose bodies are all empty.
 */
package solitaire.games;

import solitaire.engine.appStrings;
import solitaire.engine.cards;


public class tripeaks
{
	
	
	public tripeaks (appStrings pStrings,
					 cards pCards)
	{
		
	}


	public void dispose ()
	{
	}


	public void tripeaksAlertProc (boolean pQ)
	{
	}


	public void tripeaksAnimEndProc (byte [] pData)
	{
	}


	public void tripeaksMain (gameProc pGame,
							  int pParam)
	{
	}
	
	
}
