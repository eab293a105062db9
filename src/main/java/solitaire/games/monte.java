/*
 * Offers monte's constructor, teardown, command, animation-end and alert hooks. Each body is
 * empty, so the arguments are ignored and calls change nothing.
 */
package solitaire.games;

import solitaire.engine.appStrings;
import solitaire.engine.cards;

@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal", "unused"})
public class monte {


    public monte(appStrings strings, cards cards) {

    }
    public void dispose() {

    }

    public void monteMain(gameProc proc, int command) {
    }

    public void monteAnimEndProc(byte[] exitInfo) {
    }


    public void monteAlertProc(boolean yesNo) {
    }


}
