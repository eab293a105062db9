/*
 * Provides euchre's lifecycle, command, animation-end, alert, click and drawing hooks, plus trump
 * and caller queries. Nothing is stored or drawn, and each query returns a fixed value.
 */
package solitaire.games;

import solitaire.engine.appStrings;
import solitaire.engine.cards;

import tools.common.render;

@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal", "unused"})
public class euchre {



    public euchre(appStrings strings, cards cards) {

    }
    public void dispose() {
    }
    public void unload() {
    }

    public void euchreMain(gameProc proc, int command) {
    }

    public void euchreAnimEndProc(byte[] exitInfo) {
    }

    public void euchreAlertProc(boolean yesNo) {
    }

    // Returns 0 on every call.
    public byte euchreGetTrump() {
        return 0;
    }

    // Returns false on every call.
    public boolean euchreGetCaller() {
        return false;
    }


    // Always returns false, since the local flag is never changed before it is returned.
    public boolean euchre2DClick(int mouseX, int mouseY, int mask) {
        boolean cardsFinishedMoving = false;

        return cardsFinishedMoving;
    }


    public void euchre2DDraw(render r, int ox, int oy, int maxX, int maxY, boolean isAnimating) {

    }




}
