package solitaire.engine;
import tools.common.rectDef;

public class engine
{
    static public boolean mainSetupiPadRetina;

    private       static final int    MAIN_MENU_CLOSE            = 0;
    private       static final int    MAIN_MENU_CHOOSE           = 1;
    private       static final int    MAIN_MENU_HELP             = 2;
    private       static final int    MAIN_MENU_KEY              = 3;
    private       static final int    MAIN_MENU_GAME_PLAY        = 4;
    private       static final int    MAIN_MENU_UNDO_UNDO        = 5;    private static final int MAIN_MENU_UNDO_THUMB       = 7;

    private         String                  mainAlertText;
    private         int                     mainMenuTrackIndex = -1;
    private         rectDef                 mainPlayBounds = new rectDef(0, 0, 320, 320);
    private         rectDef []              mainMenuRects = new rectDef[engine.MAIN_MENU_REAL_NUM];
    private         int                     mainMenuSelection = -1;
    private         int                     mainMenuMaxHeading = engine.MAIN_MENU_KEY;
    private         boolean                     mainMenuOpen = false;
    private     int mainSetupWidth;             // width of playing region
    private     int mainSetupHeight;            // height of playing region
    private     int mainSetupSizeTinyMargin;    // margin size in 3, 4
    private     int mainSetupSizeSmallMargin;   // margin size in 9, 8
    private     int mainSetupSizeBigMargin;     // margin size in 9, 8, 12
    private     int mainSetupSizeSmallIcon;
    private     int mainSetupSizeTouchIcon;
    private     int mainSetupSizeBigIcon;
    private     boolean mainSetupMicro;         // controls extra small fix
    private     boolean mainSetupPortrait;      // true for portrait mode
    private     boolean mainSetupTouchUI;       // true for touch phone
    private     boolean mainSetupSmall;         // controls small fix
    private     boolean mainSetupSuper;         // controls size bump
    private int mainSetupScaleNum;              // used for item scaling
    private int mainSetupScaleDen;              // used for item scaling
    private boolean mainSetupNoScaling;
    private     boolean mainSetupAddAspenIcons;
    private     boolean mainSetupAddPeekIcon;
    private     boolean mainSetupLimitedOptions;
    private     boolean mainSetupOmitHelpModes;
    private     boolean mainSetupOmitScrollbar;
    private     boolean mainSetupGameScrollOn;
    private     boolean mainSetupOmitRegister;
    private     boolean mainSetupOmitFullScreen;
    private     boolean mainSetupOmitCardBacks;
    private     byte mainSetupAddUndoSlider;

    private         rectDef mainSetupRect;
    private         appDef mainApp;
    private         gameEngine mainGameInstance;
    private             boolean mainInSplash;

    private void mainSetScreenSetup()
    {
        mainSetupRect.copyRect(mainPlayBounds);
        mainSetupWidth = mainSetupRect.width();
        mainSetupHeight = mainSetupRect.height();
        mainSetupMicro = false;
        mainSetupSmall = false;
        if ((mainSetupHeight < 480) || (mainSetupWidth < 480))
            mainSetupSmall = true;
        if ((mainSetupHeight < 320) || (mainSetupWidth < 320))
            mainSetupMicro = true;


        // small screens never use portrait mode
        if ((mainSetupHeight < 440) && (mainSetupWidth < 440)) {
            mainSetupPortrait = false;
        } else {
            if (mainSetupHeight >= ((mainSetupWidth * 4) / 5))
                mainSetupPortrait = true;
            else
                mainSetupPortrait = false;
        }

        if (mainSetupSmall) {
            mainSetupSuper = false;
        } else if (!mainApp.highRes) {
            mainSetupSuper = false;
        } else if ((mainSetupWidth >= 960) && (mainSetupHeight >= 960)) {
            // this is for retina ipad
            mainSetupSuper = true;
        } else if (mainSetupHeight >= ((mainSetupWidth * 4) / 3)) {
            // this is for 3:4 ratio
            // portrait oriented
            mainSetupSuper = true;
        } else if (mainSetupWidth >= ((mainSetupHeight * 4) / 3)) {
            // this is for 3:4 ratio
            // landscape oriented
            mainSetupSuper = true;
        } else {
            mainSetupSuper = false;
        }

        if (mainSetupSmall || (!mainApp.highRes)
                || (mainSetupWidth < 960)
                || (mainSetupHeight < 960))
            mainSetupiPadRetina = false;
        else
            mainSetupiPadRetina = true;

        // control the main scaling
        if (mainSetupMicro) {
            mainSetupScaleNum = 3;
            mainSetupScaleDen = 9;
        } else if (mainSetupSmall) {
            mainSetupScaleNum = 4;
            mainSetupScaleDen = 8;
        } else {

            // numerator = playing dimension
            // denominator = its reference size (800 portrait, 600 landscape)
            if (mainSetupPortrait) {
                mainSetupScaleNum = mainSetupWidth;
                mainSetupScaleDen = 800;
            } else {
                mainSetupScaleNum = mainSetupHeight;
                mainSetupScaleDen = 600;
            }

            // never scale graphics up
            if (mainSetupScaleNum > mainSetupScaleDen)
                mainSetupScaleNum = mainSetupScaleDen;
        }

        if (mainSetupMicro) {
            mainSetupSizeSmallIcon = 96;
            mainSetupSizeTouchIcon = 96;
            mainSetupSizeTinyMargin = 3;
            mainSetupSizeSmallMargin = 9;
            mainSetupSizeBigMargin = 9;
        } else if (mainSetupSmall) {
            mainSetupSizeSmallIcon = 96;
            mainSetupSizeTouchIcon = 96;
            mainSetupSizeTinyMargin = 4;
            mainSetupSizeSmallMargin = 8;
            mainSetupSizeBigMargin = 8;
        } else {
            mainSetupSizeSmallIcon = (((64 * mainSetupScaleDen)
                    + (mainSetupScaleNum / 2))
                    / mainSetupScaleNum);
            mainSetupSizeTouchIcon = (((80 * mainSetupScaleDen)
                    + (mainSetupScaleNum / 2))
                    / mainSetupScaleNum);
            mainSetupSizeTinyMargin = 4;
            mainSetupSizeSmallMargin = 8;
            mainSetupSizeBigMargin = 12;
        }
        mainSetupSizeBigIcon = 128;

        // retina ipad gets a larger scale
        if (mainSetupiPadRetina)
            mainSetupScaleNum = (mainSetupScaleNum * 7) / 4;

        if (mainGameInstance.GAME_FLAG_VR) {
            mainSetupTouchUI = false;
        } else if (mainApp.touchUI || mainSetupSmall
                || mainGameInstance.gameGetPreference(8))
            mainSetupTouchUI = true;
        else
            mainSetupTouchUI = false;

        if ((mainApp.platform == 1)
                || (mainApp.platform == 6))
            mainSetupNoScaling = true;
        else
            mainSetupNoScaling = false;

        if (mainInSplash) {
            mainSetupAddAspenIcons = false;
            mainSetupAddUndoSlider = 0;
            mainSetupAddPeekIcon = false;
        } else if (mainMenuOpen && (mainMenuSelection >= 0)) {
            mainSetupAddAspenIcons = false;
            mainSetupAddUndoSlider = 0;
            mainSetupAddPeekIcon = false;
        } else if (!mainMenuOpen || (mainMenuSelection >= 0)) {
            if (mainSetupTouchUI) {
                mainSetupAddAspenIcons = true;
                mainSetupAddUndoSlider = 0;
                mainSetupAddPeekIcon = true;
            } else {
                mainSetupAddAspenIcons = false;
                mainSetupAddUndoSlider = 0;
                mainSetupAddPeekIcon = false;
            }
        } else if (mainSetupTouchUI && (!mainSetupPortrait)) {
            mainSetupAddAspenIcons = false;
            mainSetupAddUndoSlider = 2;
            mainSetupAddPeekIcon = false;
        } else {
            mainSetupAddAspenIcons = false;
            mainSetupAddUndoSlider = 1;
            mainSetupAddPeekIcon = false;
        }

        if ((mainApp.app == 3)
                || (mainApp.app == 2))
            mainSetupLimitedOptions = true;
        else
            mainSetupLimitedOptions = false;
        if ((mainApp.platform == 1)
                || (mainApp.platform == 6))
            mainSetupOmitCardBacks = false;
        else if (mainSetupSmall)
            mainSetupOmitCardBacks = false;
        else
            mainSetupOmitCardBacks = true;
        mainSetupOmitFullScreen = !mainSetupOmitCardBacks;
        if (mainApp.touchUI)
            mainSetupOmitHelpModes = true;
        else if ((mainApp.app == 3)
                || (mainApp.app == 2))
            mainSetupOmitHelpModes = true;
        else if (mainSetupSmall)
            mainSetupOmitHelpModes = true;
        else
            mainSetupOmitHelpModes = false;
        if (mainApp.touchUI)
            mainSetupOmitScrollbar = true;
        else if (mainSetupSmall)
            mainSetupOmitScrollbar = true;
        else
            mainSetupOmitScrollbar = false;
        if (((mainSetupWidth < 960)
                && (mainSetupWidth <= ((mainSetupHeight * 16) / 10)))
                || mainApp.touchUI)
            mainSetupGameScrollOn = false;
        else
            mainSetupGameScrollOn = true;
        if (mainApp.platform == 5) {
            mainSetupOmitRegister = true;
            if (mainMenuMaxHeading == MAIN_MENU_KEY)
                mainMenuMaxHeading = MAIN_MENU_HELP;
        } else if (mainApp.platform == 1) {
            mainSetupOmitRegister = true;
            if (mainMenuMaxHeading == MAIN_MENU_KEY)
                mainMenuMaxHeading = MAIN_MENU_HELP;
        } else if (mainApp.platform == 6) {
            mainSetupOmitRegister = true;
            if (mainMenuMaxHeading == MAIN_MENU_KEY)
                mainMenuMaxHeading = MAIN_MENU_HELP;
        } else if (mainSetupSmall)
            mainSetupOmitRegister = true;
        else
            mainSetupOmitRegister = false;


        // re-adjust main rectangle

        mainSetupRect.copyRect(mainPlayBounds);
        mainSetupWidth = mainSetupRect.right - mainSetupRect.left;
        mainSetupHeight = mainSetupRect.bottom - mainSetupRect.top;
    }


    private int[] mainRegDigits = new int[16];
    private int mainRegUseAlpha;
    private String mainRegText;
    private int mainRegKey;
    private int mainRegNumber;
    private int mainRegStep = 0;
    private int mainAnchorX;
    private int mainAnchorY;
    private boolean mainRegTimerOn = true;

    private void MAIN_REG_VERIFY_00_15_A(int which)
    {
        int value = mainRegDigits[which];
        if ((value == 0) || (value == 1))
            mainRegUseAlpha = 1;
        else if (((which & 1) == 0) || (mainRegKey % 3) != 0)
            if ((value & 1) == (which & 1))
                mainRegUseAlpha = 1;
            else
                mainRegUseAlpha = 0;
        else
            mainRegUseAlpha = 0;
        if (mainRegUseAlpha != 0) {
            if ((value < 4) && ((((mainRegKey + value) & 2) != 0)))
                mainRegUseAlpha = 85 + value;
            else if ((((mainRegKey + value) & 1) == ((mainRegKey % (which + 1)) & 1)))
                mainRegUseAlpha = 65 + value;
            else
                mainRegUseAlpha = 75 + value;
            if (mainRegUseAlpha >= 0x49)
                mainRegUseAlpha++;
            if (mainRegUseAlpha >= 0x4f)
                mainRegUseAlpha++;
        } else {
            mainRegUseAlpha = 48 + value;
        }

        if (mainRegUseAlpha != mainRegText.charAt(which)) {
            mainRegNumber = 0;
            mainRegStep = 26;
        }
    }

    private void MAIN_REG_VERIFY_00_15_B(int which)
    {

        int value = mainRegDigits[which];

        if (value <= 1)
            mainRegUseAlpha = 1;
        else if (((mainRegKey % 3) != 0) || ((which & 1) == 0))
            if ((value & 1) == (which & 1))
                mainRegUseAlpha = 1;
            else
                mainRegUseAlpha = 0;
        else
            mainRegUseAlpha = 0;
        if (mainRegUseAlpha == 0)
            mainRegUseAlpha = 48 + value;
        else {
            if ((((mainRegKey + value) & 2) != 0) && (value < 4))
                mainRegUseAlpha = 85 + value;
            else if ((((mainRegKey + value) & 1) == ((mainRegKey % (which + 1)) & 1)))
                mainRegUseAlpha = 65 + value;
            else
                mainRegUseAlpha = 75 + value;
            if (mainRegUseAlpha >= 0x49)
                mainRegUseAlpha++;
            if (mainRegUseAlpha >= 0x4f)
                mainRegUseAlpha++;
        }

        if (mainRegText.charAt(which) != mainRegUseAlpha) {
            mainRegDigits[which]--;
            mainRegStep = 16;
        }
    }

    private void mainCheckReg()
    {

        int mod = 8549187;
        int pick = 3681729;

        if (mainApp.app == 3) {
            pick = 3859671;
            mod = 8165427;
        } else if (mainApp.app == 2) {
            pick = 3058642;
            mod = 8712934;
        }

        for (int which = 0; which < 256; which++) {
            if ((mainRegStep >= 0) && (mainRegStep <= 15)) {
                if (mainRegText.length() > mainRegStep) {
                    if ((mainRegText.charAt(mainRegStep) >= '0')
                            && ((mainRegText.charAt(mainRegStep) <= '9'))) {
                        mainRegDigits[mainRegStep] = mainRegText.charAt(mainRegStep) - '0';
                    } else {
                        mainRegDigits[mainRegStep] = mainRegText.charAt(mainRegStep);
                        if ((mainRegDigits[mainRegStep] < 'A') || (mainRegDigits[mainRegStep] > 'Z'))
                            mainRegDigits[mainRegStep] = -1;
                        if (mainRegDigits[mainRegStep] > 'O')
                            mainRegDigits[mainRegStep]--;
                        if (mainRegDigits[mainRegStep] > 'I')
                            mainRegDigits[mainRegStep]--;
                        if (mainRegDigits[mainRegStep] >= 'U')
                            mainRegDigits[mainRegStep] -= 'U';
                        else if (mainRegDigits[mainRegStep] >= 'K')
                            mainRegDigits[mainRegStep] -= 'K';
                        else
                            mainRegDigits[mainRegStep] -= 'A';
                    }
                } else {
                    mainRegDigits[mainRegStep] = 0;
                }
                mainRegStep++;
            }
            if (mainRegStep == 16) {
                mainRegNumber = 0;
                mainRegKey = 0;
                mainRegStep++;
            }
            if ((mainRegStep >= 17) && (mainRegStep <= 24)) {
                mainRegNumber += (mainRegDigits[(2 * (mainRegStep - 17))]
                        * (mainExp(10, (24 - mainRegStep))));
                mainRegKey += (mainRegDigits[(2 * (mainRegStep - 17)) + 1]
                        * (mainExp(10, (24 - mainRegStep))));
                mainRegStep++;
            }
            if (mainRegStep == 25) {
                if ((mainRegNumber ^ pick) != mainRegKey)
                    mainRegKey = 0;
                mainRegTimerOn = true;
                mainRegStep++;
            }
            if (mainRegStep == 26) {
                if ((mainRegKey ^ pick) != mainRegNumber)
                    mainRegNumber = 0;
                if (mainRegKey != 0)
                    mainRegKey ^= mod;
                if (mainRegText.length() != 16)
                    mainRegKey = 0;
                mainRegStep++;
            }
            if (mainRegStep == 27) {
                if ((mainRegKey < 1000000) || (mainRegKey > 99999999))
                    mainRegNumber = 0;
                mainRegKey ^= (pick ^ mod);
                mainRegStep++;
            }
            if ((mainRegStep > 27) && (mainRegNumber != 0) && (mainRegStep < 32)) {
                MAIN_REG_VERIFY_00_15_A(0);
                MAIN_REG_VERIFY_00_15_A(1);
                MAIN_REG_VERIFY_00_15_B(2);

                MAIN_REG_VERIFY_00_15_A(3);
                MAIN_REG_VERIFY_00_15_B(4);
                MAIN_REG_VERIFY_00_15_B(5);
                MAIN_REG_VERIFY_00_15_B(6);
                MAIN_REG_VERIFY_00_15_A(7);

                MAIN_REG_VERIFY_00_15_B(8);
                MAIN_REG_VERIFY_00_15_B(9);
                MAIN_REG_VERIFY_00_15_A(10);
                MAIN_REG_VERIFY_00_15_A(11);

                MAIN_REG_VERIFY_00_15_A(12);
                MAIN_REG_VERIFY_00_15_B(13);
                MAIN_REG_VERIFY_00_15_B(14);
                MAIN_REG_VERIFY_00_15_A(15);
            }
            if ((mainRegStep == 28) && (mainRegNumber != 0))
                mainRegStep++;
            if ((mainRegStep >= 29) && (mainRegStep <= 40)) {
                mainRegStep++;
            }
        }

        if (mainRegStep > 31)
            mainRegTimerOn = false;

        if (mainRegNumber == 0)
            mainRegTimerOn = true;

    }

    private boolean mainNeedUICursor(
            int x, int y)
    {
        int         tmpx;
        int         tmpy;

        if (mainAlertText != null)
            return(true);

        if (mainMenuTrackIndex >= 0)
            return(true);

        if (mainSetupSmall && (y < mainSetupRect.top))
            if (mainApp.platform != 6)
                return(true);

        if ((mainSetupAddUndoSlider == 2)
                || ((mainSetupAddAspenIcons) && (!mainSetupPortrait))) {
            mainAnchorX = mainSetupRect.left; // anchor point
            mainAnchorY = mainSetupRect.top; // anchor point
        } else {
            mainAnchorX = mainSetupRect.left; // anchor point
            mainAnchorY = mainSetupRect.bottom; // anchor point
        }

        // if touch UI is active...
        // note -- this one says that it needs the cursor
        // even though it may not make anything happen
        tmpx = MENU_UNSCALE_X(x);
        tmpy = MENU_UNSCALE_Y(y);
        if (mainSetupTouchUI) {
            if ((mainSetupAddUndoSlider == 2)
                    || ((mainSetupAddAspenIcons) && (!mainSetupPortrait))) {
                if ((tmpx) <= (mainSetupRect.left
                        + mainSetupSizeSmallMargin + mainSetupSizeTouchIcon
                        + mainSetupSizeSmallMargin))
                    return(true);
            } else if (!((mainSetupAddUndoSlider == 0)
                    && (!mainSetupAddAspenIcons))) {
                if ((tmpy) >= (mainSetupRect.bottom
                        - mainSetupSizeSmallMargin - mainSetupSizeTouchIcon
                        - mainSetupSizeSmallMargin))
                    return(true);
            }
        }

        // also need cursor if over undo sliders
        if (mainSetupAddUndoSlider != 0) {
            for (int which = MAIN_MENU_UNDO_UNDO;
                 which <= MAIN_MENU_UNDO_THUMB; which++) {
                if (mainMenuRects[which].pointIsInside(
                        tmpx, tmpy))
                    return (true);
            }
        }

        mainAnchorX = mainSetupRect.right; // anchor point
        mainAnchorY = mainSetupRect.bottom; // anchor point

        tmpx = MENU_UNSCALE_X(x);
        tmpy = MENU_UNSCALE_Y(y);
        if ((mainInSplash && (!mainMenuOpen || (mainMenuSelection < 0)))
                || (mainMenuOpen && (mainMenuSelection == MAIN_MENU_CHOOSE))
                || (!mainInSplash && mainMenuOpen && (mainMenuSelection < 0))) {
            if (mainMenuRects[(MAIN_MENU_GAME_PLAY)].pointIsInside(
                    tmpx, tmpy))
                return (true);
        }

        mainAnchorY = mainSetupRect.top; // anchor point
        tmpy = MENU_UNSCALE_Y(y);
        if (mainMenuRects[(MAIN_MENU_CLOSE)].pointIsInside(
                tmpx, tmpy)) return (true);

        if (mainMenuOpen) {
            if (mainMenuSelection >= 0)
                return (true);
            for (int which = MAIN_MENU_CHOOSE;
                 which <= mainMenuMaxHeading; which++) {
                if (mainMenuRects[which].pointIsInside(
                        tmpx, tmpy)) return (true);
            }
        }

        return(false);
    }
}
