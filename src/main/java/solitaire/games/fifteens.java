/*
 * Provides fifteens' setup, teardown, command, animation-end, alert and drawing hooks. Every body
 * is empty, so the constructor ignores its arguments and each call returns without changing or
 * drawing anything.
 */
package solitaire.games;

import solitaire.engine.appStrings;
import solitaire.engine.cards;

import tools.common.render;

@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal", "unused"})
public class fifteens {


    public fifteens(appStrings strings, cards cards) {

    }

    public void dispose() {

    }
    public void unload() { }

    public void fifteensMain(gameProc proc, int command) {

    }


    public void fifteensAnimEndProc(byte[] exitInfo) {
    }




    public void fifteensAlertProc(boolean yesNo) {
    }



    public void fifteens2DDraw(render r, int ox, int oy, int maxX, int maxY, boolean isAnimating) {

    }





}
