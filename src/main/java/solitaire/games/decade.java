/*
 * Provides decade's construction, teardown, command, animation-end, alert and drawing hooks. All
 * bodies are empty, so the constructor stores nothing and every call returns with no effect.
 */
package solitaire.games;

import solitaire.engine.appStrings;
import solitaire.engine.cards;

import tools.common.render;

public class decade {


    public decade(appStrings strings, cards cards) {

    }

    public void dispose() {

    }

    public void unload() { }

    public void decadeMain(gameProc proc, int command) {

    }

    public void decadeAnimEndProc(byte[] exitInfo) {
    }

    public void decadeAlertProc(boolean yesNo) {
    }

    public void decade2DDraw(render r, int ox, int oy, int maxX, int maxY, boolean isAnimating) {

    }



}
