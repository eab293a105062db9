/*
 * Holds the cribbage hooks for setup, teardown, commands, animation end, alerts, clicks and
 * drawing. Every body is empty: the constructor keeps neither argument, and each call returns
 * without changing anything.
 */
package solitaire.games;

import solitaire.engine.appStrings;
import solitaire.engine.cards;

import tools.common.render;

@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal", "unused"})
public class cribbage {



    public cribbage(appStrings strings, cards cards) {

    }
    public void dispose() {
    }

    public void unload() {
    }

    public void cribbageMain(gameProc proc, int command) {

    }


    public void cribbageAnimEndProc(byte[] exitInfo) {
    }


    public void cribbageAlertProc(boolean yesNo) {
    }



    // Always returns false, since the local flag is never changed before it is returned.
    public boolean cribbage2DClick(int mouseX, int mouseY, int mask) {
        boolean cardsFinishedMoving = false;

        return cardsFinishedMoving;
    }

    public void cribbage2DDraw(render r, int ox, int oy, int maxX, int maxY, boolean isAnimating) {

    }




}
