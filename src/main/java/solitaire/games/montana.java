/*
 * Offers montana's constructor, teardown, command, animation-end and alert hooks. Each body is
 * empty, so the arguments are ignored and calls change nothing.
 */
package solitaire.games;

import solitaire.engine.appStrings;
import solitaire.engine.cards;

@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal", "unused"})
public class montana {



    public montana(appStrings strings, cards cards) {

    }
    public void dispose() {
    }

    public void montanaMain(gameProc proc, int command) {
    }


    public void montanaAnimEndProc(byte[] exitInfo) {
    }


    public void montanaAlertProc(boolean yesNo) {
    }


}
