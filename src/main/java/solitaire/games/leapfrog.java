/*
 * Offers leapfrog's constructor, teardown, command, animation-end and alert hooks. Each body is
 * empty, so the arguments are ignored and calls change nothing.
 */
package solitaire.games;

import solitaire.engine.appStrings;
import solitaire.engine.cards;

@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal", "unused"})
public class leapfrog {


    public leapfrog(appStrings strings, cards cards) {

    }
    public void dispose() {

    }

    public void leapfrogMain(gameProc proc, int command) {

    }

    public void leapfrogAnimEndProc(byte[] exitInfo) {
    }


    public void leapfrogAlertProc(boolean yesNo) {
    }


}
