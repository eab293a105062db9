/*
 * Offers pyramid's constructor, teardown, command, animation-end and alert hooks. Each body is
 * empty, so the arguments are ignored and calls change nothing.
 */
package solitaire.games;

import solitaire.engine.appStrings;
import solitaire.engine.cards;

@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal", "unused"})
public class pyramid {



    public pyramid(appStrings strings, cards cards) {

    }
    public void dispose() {
    }

    public void pyramidMain(gameProc proc, int command) {
    }

    public void pyramidAnimEndProc(byte[] exitInfo) {
    }


    public void pyramidAlertProc(boolean yesNo) {
    }



}
