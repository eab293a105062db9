package solitaire.engine;
import tools.common.rectDef;

public class engine {

    private static final int MAIN_MENU_CLOSE;
    private static final int MAIN_MENU_OPEN;
    private static final int MAIN_MENU_CHOOSE;
    private static final int MAIN_MENU_CARD_BACKS;
    private static final int MAIN_MENU_PREFS;
    private static final int MAIN_MENU_MONITOR;
    private static final int MAIN_MENU_HELP;
    private static final int MAIN_MENU_KEY;
    private static final int MAIN_MENU_BACK_AIR;
    private static final int MAIN_MENU_BACK_FIRE;
    private static final int MAIN_MENU_BACK_WATER;
    private static final int MAIN_MENU_SCREEN_FULL_OFF;
    private static final int MAIN_MENU_SCREEN_FULL_ON;
    private static final int MAIN_MENU_GAME_THUMB;
    private static final int MAIN_MENU_GAME_UP;
    private static final int MAIN_MENU_GAME_DOWN;
    private static final int MAIN_MENU_GAME_PLAY;
    private static final int MAIN_MENU_GAME_STOP;
    private static final int MAIN_MENU_GAME_LETTERS;
    private static final int MAIN_MENU_UNDO_UNDO;
    private static final int MAIN_MENU_UNDO_REDO;
    private static final int MAIN_MENU_UNDO_THUMB;
    private static final int MAIN_MENU_HELP_TEXT;
    private static final int MAIN_MENU_HELP_VIEW;
    private static final int MAIN_MENU_HELP_KEYS;
    private static final int MAIN_MENU_HELP_CHECK_OFF;
    private static final int MAIN_MENU_HELP_CHECK_ON;
    private static final int MAIN_MENU_TEXT_BUTTON;
    private static final int MAIN_MENU_PLAY_FAN;
    private static final int MAIN_MENU_PLAY_MAG;
    private static final int MAIN_MENU_FRONT_NORMAL;
    private static final int MAIN_MENU_FRONT_LARGE;
    private static final int MAIN_MENU_FRONT_BIGGER;
    private static final int MAIN_MENU_AUTHOR;
    private static final int MAIN_MENU_PLAY_PEEK;
    private static final int MAIN_MENU_GAME_CONTENT;
    private static final int MAIN_MENU_GAME_STATS;
    private static final int MAIN_MENU_HELP_CONTENT;
    private static final int MAIN_MENU_HELP_THUMB;
    private static final int MAIN_MENU_ANIMATE_HEADING;
    private static final int MAIN_MENU_PREF_EASY_MODE;
    private static final int MAIN_MENU_GAME_TURN_1;
    private static final int MAIN_MENU_GAME_REDEAL_0;
    private static final int MAIN_MENU_GAME_BUILD_ALT;
    private static final int MAIN_MENU_REAL_NUM;

    private int mainAnchorX;
    private int mainAnchorY;
    private int mainMenuGameCur;
    private int mainMenuGameScroll;
    private int mainResponseIndex;
    private int mainRuleScrollRange;
    private boolean mainSetupAddAspenIcons;
    private boolean mainSetupAddPeekIcon;
    private byte mainSetupAddUndoSlider;
    private boolean mainSetupGameScrollOn;
    private boolean mainSetupLimitedOptions;
    private boolean mainSetupOmitCardBacks;
    private boolean mainSetupOmitFullScreen;
    private boolean mainSetupOmitHelpModes;
    private boolean mainSetupOmitRegister;
    private boolean mainSetupOmitScrollbar;
    private boolean mainSetupPortrait;
    private int mainSetupSizeSmallIcon;
    private boolean mainSetupSmall;
    private boolean mainSetupSuper;

    private boolean mainPlugShowLogos = false;
    private boolean mainPlugIsOn = false;
    private boolean mainRegAcknowledged = false;
    private int mainMouseWheel = 0;
    private boolean mainCameraZoomed = false;
    private int mainResponseEndTime = 0;
    private int mainMenuTrackIndex = -1;
    private int mainCurTick = 0;
    private int mainAuthorTick = 0;
    private boolean mainMacGameStore = false;
    private boolean mainRefreshNeeded = false;
    private rectDef[] mainMenuRects = new rectDef[MAIN_MENU_REAL_NUM];
    private int mainMenuSelection = -1;
    private int mainMenuMaxHeading = MAIN_MENU_KEY;
    private int mainMenuHelpTopic = MAIN_MENU_HELP_TEXT;
    private boolean mainMenuOpen = false;
    private int mainMenuTapCount = 0;
    private String mainMenuGameName = null;
    private char[] mainMenuGameLetters = new char[32];
    private int mainMenuGameLetterIndex = 0;
    private int engineGameNewFront;
    private int engineGameNewBack;
    private rectDef mainSetupRect;
    public static boolean mainSetupiPadRetina;

    private int mainMenuTrackOffX;
    private int mainMenuTrackOffY;
    private int mainMenuTrackSpeed;

    private int mainMenuTrackVelocity;
    private boolean mainMenuHelpEasyBox;

    private boolean mainClickMenu(int i, int clickY) {
        int x = i;
        int y = clickY;
        int accel;
        rectDef rect;
        boolean cutout;

        // Ignore clicks while plug-in logos are showing.
        if (mainPlugIsOn && mainPlugShowLogos) {
            return false;
        }

        // Magic zones for undo/redo, peek, fan and magnify.
        mainSetScreenSetup();
        if (mainSetupAddUndoSlider == 2 || (mainSetupAddAspenIcons && !mainSetupPortrait)) {
            mainAnchorX = mainSetupRect.left;
            mainAnchorY = mainSetupRect.top;
        } else {
            mainAnchorX = mainSetupRect.left;
            mainAnchorY = mainSetupRect.bottom;
        }
        x = MENU_UNSCALE_X(x);
        y = MENU_UNSCALE_Y(y);
        if (mainSetupAddUndoSlider != 0) {
            if (x >= mainMenuRects[MAIN_MENU_UNDO_UNDO].left
            && x < mainMenuRects[MAIN_MENU_UNDO_UNDO].right
            && y >= mainMenuRects[MAIN_MENU_UNDO_UNDO].top
            && y < mainMenuRects[MAIN_MENU_UNDO_UNDO].bottom) {
                mainGameInstance.gameDoUndo();
                mainDoSpring(MAIN_MENU_UNDO_UNDO, null);
                return true;
            }
            if (x >= mainMenuRects[MAIN_MENU_UNDO_REDO].left
            && x < mainMenuRects[MAIN_MENU_UNDO_REDO].right
            && y >= mainMenuRects[MAIN_MENU_UNDO_REDO].top
            && y < mainMenuRects[MAIN_MENU_UNDO_REDO].bottom) {
                mainGameInstance.gameDoRedo();
                mainDoSpring(MAIN_MENU_UNDO_REDO, null);
                return true;
            }
            if (x >= mainMenuRects[MAIN_MENU_UNDO_THUMB].left
            && x < mainMenuRects[MAIN_MENU_UNDO_THUMB].right
            && y >= mainMenuRects[MAIN_MENU_UNDO_THUMB].top
            && y < mainMenuRects[MAIN_MENU_UNDO_THUMB].bottom) {
                mainMenuTrackIndex = MAIN_MENU_UNDO_THUMB;
                mainMenuTrackOffX = x - mainMenuRects[MAIN_MENU_UNDO_THUMB].left;
                mainMenuTrackOffY = y - mainMenuRects[MAIN_MENU_UNDO_THUMB].top;
                mainDoSpring(MAIN_MENU_UNDO_THUMB, null);
                return true;
            }
            if (mainSetupAddPeekIcon) {
                if (x >= mainMenuRects[MAIN_MENU_PLAY_PEEK].left
                && x < mainMenuRects[MAIN_MENU_PLAY_PEEK].right
                && y >= mainMenuRects[MAIN_MENU_PLAY_PEEK].top
                && y < mainMenuRects[MAIN_MENU_PLAY_PEEK].bottom) {
                    mainMenuTrackIndex = MAIN_MENU_PLAY_PEEK;
                    mainDoSpring(MAIN_MENU_PLAY_PEEK, null);
                    return true;
                }
            }
        }
        if (mainSetupAddAspenIcons) {
            if (x >= mainMenuRects[MAIN_MENU_UNDO_UNDO].left
            && x < mainMenuRects[MAIN_MENU_UNDO_UNDO].right
            && y >= mainMenuRects[MAIN_MENU_UNDO_UNDO].top
            && y < mainMenuRects[MAIN_MENU_UNDO_UNDO].bottom) {
                mainResponseIndex = 0;
                mainResponseEndTime = mainCurTick + 110;
                mainGameInstance.gameDoUndo();
                mainDoSpring(MAIN_MENU_UNDO_UNDO, null);
                return true;
            }
            if (x >= mainMenuRects[MAIN_MENU_UNDO_REDO].left
            && x < mainMenuRects[MAIN_MENU_UNDO_REDO].right
            && y >= mainMenuRects[MAIN_MENU_UNDO_REDO].top
            && y < mainMenuRects[MAIN_MENU_UNDO_REDO].bottom) {
                mainResponseIndex = 1;
                mainResponseEndTime = mainCurTick + 110;
                mainGameInstance.gameDoRedo();
                mainDoSpring(MAIN_MENU_UNDO_REDO, null);
                return true;
            }
            if (!mainSetupLimitedOptions) {
                if (x >= mainMenuRects[MAIN_MENU_PLAY_PEEK].left
                && x < mainMenuRects[MAIN_MENU_PLAY_PEEK].right
                && y >= mainMenuRects[MAIN_MENU_PLAY_PEEK].top
                && y < mainMenuRects[MAIN_MENU_PLAY_PEEK].bottom) {
                    mainResponseIndex = 2;
                    mainResponseEndTime = 0x7fffffff;
                    mainMenuTrackIndex = MAIN_MENU_PLAY_PEEK;
                    mainDoSpring(MAIN_MENU_PLAY_PEEK, null);
                    return true;
                }
            }
            if (!mainSetupLimitedOptions) {
                if (x >= mainMenuRects[MAIN_MENU_PLAY_FAN].left
                && x < mainMenuRects[MAIN_MENU_PLAY_FAN].right
                && y >= mainMenuRects[MAIN_MENU_PLAY_FAN].top
                && y < mainMenuRects[MAIN_MENU_PLAY_FAN].bottom) {
                    if (mainResponseIndex == 3 && mainResponseEndTime == 0x7fffffff) {
                        mainResponseEndTime = mainCurTick + 90;
                        mainGameInstance.gameClickDown(mainCurTick, 0, 0, 'b', false, false);
                    } else {
                        mainResponseIndex = 3;
                        mainResponseEndTime = 0x7fffffff;
                    }
                    mainDoSpring(MAIN_MENU_PLAY_FAN, null);
                    return true;
                }
            }
            if (!mainSetupiPadRetina || (mainApp.app != 3 && mainApp.app != 2)) {
                if (x >= mainMenuRects[MAIN_MENU_PLAY_MAG].left
                && x < mainMenuRects[MAIN_MENU_PLAY_MAG].right
                && y >= mainMenuRects[MAIN_MENU_PLAY_MAG].top
                && y < mainMenuRects[MAIN_MENU_PLAY_MAG].bottom) {
                    if (mainResponseIndex == 4 && mainResponseEndTime == 0x7fffffff) {
                        mainResponseEndTime = mainCurTick + 90;
                    } else {
                        if (mainCameraZoomed) {
                            mainCameraZoomed = false;
                        } else {
                            mainResponseIndex = 4;
                            mainResponseEndTime = 0x7fffffff;
                        }
                    }
                    mainDoSpring(MAIN_MENU_PLAY_MAG, null);
                    return true;
                }
            }
        }

        // Bottom bar.
        mainAnchorX = mainSetupRect.right;
        mainAnchorY = mainSetupRect.bottom;
        x = MENU_UNSCALE_X(i);
        y = MENU_UNSCALE_Y(clickY);
        if ((mainMenuOpen && mainMenuSelection == MAIN_MENU_CHOOSE)
        || (mainInSplash && (!mainMenuOpen || mainMenuSelection < 0))) {
            if (x >= mainMenuRects[MAIN_MENU_GAME_PLAY].left
            && x < mainMenuRects[MAIN_MENU_GAME_PLAY].right
            && y >= mainMenuRects[MAIN_MENU_GAME_PLAY].top
            && y < mainMenuRects[MAIN_MENU_GAME_PLAY].bottom) {
                mainStartGame(-1);
                return true;
            }
        }
        if (!mainInSplash && mainMenuOpen && mainMenuSelection < 0) {
            if (x >= mainMenuRects[MAIN_MENU_GAME_STOP].left
            && x < mainMenuRects[MAIN_MENU_GAME_STOP].right
            && y >= mainMenuRects[MAIN_MENU_GAME_STOP].top
            && y < mainMenuRects[MAIN_MENU_GAME_STOP].bottom) {

                // Abort the current game.
                mainAbortGame(false);
                mainDoSpring(MAIN_MENU_GAME_STOP, null);
                return true;
            }
        }

        // Top bar.
        mainAnchorX = mainSetupRect.right;
        mainAnchorY = mainSetupRect.top;
        x = MENU_UNSCALE_X(i);
        y = MENU_UNSCALE_Y(clickY);
        if (x >= mainMenuRects[MAIN_MENU_CLOSE].left
        && x < mainMenuRects[MAIN_MENU_CLOSE].right
        && y >= mainMenuRects[MAIN_MENU_CLOSE].top
        && y < mainMenuRects[MAIN_MENU_CLOSE].bottom) {
            // Close/open.
            if (mainGameInstance.GAME_FLAG_VR) {
                // VR just toggles tilt direction.
                mainTiltInvert = !mainTiltInvert;
                return true;
            }
            mainMenuOpen = !mainMenuOpen;
            mainMenuSelection = -1;
            if (!mainInSplash) {
                mainGameInstance.gameSetCamera(1);
            }
            mainSetHelpOn();
            if (mainMenuOpen) {
                mainDoSpring(MAIN_MENU_OPEN, null);
            } else {
                mainDoSpring(MAIN_MENU_CLOSE, null);
            }

            // Six quick taps load the author setup.
            if (mainCurTick - mainAuthorTick < 75) {
                mainMenuTapCount++;
                if (mainMenuTapCount == 6) {
                    mainMenuTapCount = 0;
                    mainLoadOnDemand(MAIN_MENU_AUTHOR);
                    mainRefreshNeeded = true;
                }
            } else {
                mainMenuTapCount = 1;
            }
            mainAuthorTick = mainCurTick;
            return true;
        } else {
            mainMenuTapCount = 0;
        }
        if (!mainMenuOpen) {return false;}

        // Check headings.
        cutout = true;
        for (accel = MAIN_MENU_CHOOSE;accel <= mainMenuMaxHeading;accel++) {
            rect = mainMenuRects[accel];
            if ((mainSetupOmitCardBacks && accel == MAIN_MENU_CARD_BACKS)
            || (mainSetupOmitFullScreen && accel == MAIN_MENU_MONITOR)
            || (mainSetupOmitRegister && accel == MAIN_MENU_KEY)
            || (mainSetupLimitedOptions && accel == MAIN_MENU_CHOOSE)) {
                continue;
            }
            if (x >= (int)rect.left
            && x < (int)rect.right
            && y >= (int)rect.top
            && y < (int)rect.bottom) {
                if (accel == mainMenuSelection) {
                    mainMenuSelection = -1;
                    if (!mainInSplash) {
                        mainGameInstance.gameSetCamera(1);
                    }
                } else {
                    mainMenuSelection = accel;
                    if (!mainInSplash) {
                        mainGameInstance.gameSetCamera(2);
                    }
                }

                // Select current game.
                if (mainApp.app == 0) {
                    mainMenuGameCur = mainGameInstance.gameGetGameIndex();
                    mainMenuGameName = mainGames.listGetName(mainMenuGameCur, true, false);
                    mainMenuGameLetters[0] = (char)mainMenuGameName.charAt(0);
                    mainMenuGameLetterIndex = 0;
                    mainMenuGameScroll = 0;
                }
                mainMouseWheel = 0;
                mainMenuTrackVelocity = 0;

                // Set help topic.
                mainSetHelpOn();
                mainDoSpring(accel, null);
                return true;
            }

            // Check room for more headings.
            if (cutout) {
                if (rect.left - mainSetupRect.left <= MENU_SCALE_SIZE(mainSetupSizeSmallIcon + 16) * 3) {
                    cutout = false;
                }
            }
        }

        // Check if clicking outside open heading.
        if (mainMenuSelection < 0) {
            return false;
        }

        // Options page.
        mainAnchorX = (mainSetupRect.right + mainSetupRect.left) / 2;
        x = MENU_UNSCALE_X(i);
        if (mainApp.app == 1 && mainMenuSelection == MAIN_MENU_CHOOSE) {

            // Klondike game variations.
            for (accel = 0;accel < 3;accel++) {
                rect = mainMenuRects[MAIN_MENU_GAME_TURN_1 + accel];
                if (x >= (int)rect.left
                && x < (int)rect.right
                && y >= (int)rect.top
                && y < (int)rect.bottom) {
                    mainGameInstance.gameSetKlondikeRules(accel,-1,-1);
                    return true;
                }
            }
            for (accel = 0;accel < 5;accel++) {
                rect = mainMenuRects[MAIN_MENU_GAME_REDEAL_0 + accel];
                if (x >= (int)rect.left
                && x < (int)rect.right
                && y >= (int)rect.top
                && y < (int)rect.bottom) {
                    mainGameInstance.gameSetKlondikeRules(-1,accel,-1);
                    return true;
                }
            }
            for (accel = 0;accel < 2;accel++) {
                rect = mainMenuRects[MAIN_MENU_GAME_BUILD_ALT + accel];
                if (x >= (int)rect.left
                && x < (int)rect.right
                && y >= (int)rect.top
                && y < (int)rect.bottom) {
                    mainGameInstance.gameSetKlondikeRules(-1,-1,accel);
                    return true;
                }
            }
            mainAnchorX = mainSetupRect.left;
            if (mainSetupSmall) {
                mainAnchorY = mainSetupRect.bottom;
            } else {
                mainAnchorY = mainSetupRect.top;
            }
            x = MENU_UNSCALE_X(i);
            y = MENU_UNSCALE_Y(clickY);
            if (x >= mainMenuRects[MAIN_MENU_GAME_STATS].left
            && x < mainMenuRects[MAIN_MENU_GAME_STATS].right
            && y >= mainMenuRects[MAIN_MENU_GAME_STATS].top
            && y < mainMenuRects[MAIN_MENU_GAME_STATS].bottom) {

                // Reset stats.
                mainGameInstance.gameClearStats(-1, true);
                return true;
            }
            return false;
        } else if (mainApp.app == 3 && mainMenuSelection == MAIN_MENU_CHOOSE) {
            return false;
        } else if (mainApp.app == 2 && mainMenuSelection == MAIN_MENU_CHOOSE) {
            return false;
        } else if (mainMenuSelection == MAIN_MENU_CHOOSE) {
            // Master game chooser
            if (mainSetupGameScrollOn) {
                rect = mainMenuRects[MAIN_MENU_GAME_THUMB];
                if (x >= (int)rect.left
                && x < (int)rect.right
                && y >= (int)rect.top
                && y < (int)rect.bottom) {
                    mainMenuTrackIndex = MAIN_MENU_GAME_THUMB;
                    mainMenuTrackOffX = x - mainMenuRects[MAIN_MENU_GAME_THUMB].left;
                    mainMenuTrackOffY = y - mainMenuRects[MAIN_MENU_GAME_THUMB].top;
                    return true;
                }
            }
            if (!mainApp.touchUI && !mainSetupSmall) {
                rect = mainMenuRects[MAIN_MENU_GAME_UP];
                if (x >= (int)rect.left
                && x < (int)rect.right
                && y >= (int)rect.top
                && y < (int)rect.bottom) {
                    mainMenuTrackIndex = MAIN_MENU_GAME_UP;
                    mainMenuTrackSpeed = 100;
                    mainDoSpring(MAIN_MENU_GAME_UP,null);
                    return true;
                }
                rect = mainMenuRects[MAIN_MENU_GAME_DOWN];
                if (x >= (int)rect.left
                && x < (int)rect.right
                && y >= (int)rect.top
                && y < (int)rect.bottom) {
                    mainMenuTrackIndex = MAIN_MENU_GAME_DOWN;
                    mainMenuTrackSpeed = -100;
                    mainDoSpring(MAIN_MENU_GAME_DOWN, null);
                    return true;
                }
            }
            cutout = mainSetupSmall || mainSetupSuper;
            if (cutout) {
                mainAnchorX = mainSetupRect.left;
                mainAnchorY = mainSetupRect.bottom;
                x = MENU_UNSCALE_X(i);
                y = MENU_UNSCALE_Y(clickY);
            }
            rect = mainMenuRects[MAIN_MENU_GAME_LETTERS];
            if (x >= (int)rect.left
            && x < (int)rect.right
            && y >= (int)rect.top
            && y < (int)rect.bottom) {
                int across = 13;
                int accel2 = 2;
                if (cutout) {
                    across = 5;
                    accel2 = 5;
                }
                int size = (rect.bottom - rect.top) / accel2;
                int crossSize = (size * 3) / 2 - 1;
                if (!mainSetupOmitRegister && !mainRegAcknowledged && x >= rect.right - (crossSize * 2 + 1)) {
                    // Jump to a game by category.
                    int cursor;
                    int category;
                    int index;
                    x -= 418;
                    cursor = (x - rect.left) / crossSize;
                    category = (y - rect.top) / size;
                    if (cursor < 0 || cursor >= 2
                    || category < 0 || category >= 2) {
                        return true;
                    }
                    cursor = category * 2 + cursor;
                    for (accel = 0;accel < mainGames.listGetNumberOfGames();accel++) {
                        String gameName = mainGames.listGetName(accel, true, false);
                        index = 0;
                        if (gameName.startsWith("Klondike") && gameName.endsWith("Klondike")) {
                            index = 1;
                        } else if (gameName.startsWith("Eliminator")) {
                            index = 2;
                        } else if (gameName.startsWith("The Towers") || gameName.startsWith("Towers, The")) {
                            index = 3;
                        } else if (gameName.startsWith("Yukon")) {
                            index = 4;
                        }
                        if (index - 1 == cursor) {

                            // Found a match.
                            mainMenuGameCur = accel;
                            mainMenuGameName = mainGames.listGetName(accel, true, false);
                            mainMenuGameLetters[0] = (char)mainMenuGameName.charAt(0);
                            mainMenuGameLetterIndex = 0;
                            mainDoSpring(MAIN_MENU_GAME_LETTERS + MAIN_MENU_REAL_NUM, null);
                            return true;
                        }
                    }
                    return true;
                }
                x = (x - rect.left) / size;
                y = (y - rect.top) / size;
                if (x < 0 || x >= across
                || y < 0 || y >= accel2) {
                    return true;
                }
                accel = y * across + x;
                accel += 65;
                if (cutout && accel >= (int)'X') {
                    accel++;
                }

                // Find the first character match.
                int index;
                for (index = 0;index < mainGames.listGetNumberOfGames();index++) {
                    String name = mainGames.listGetName(index, true, false);
                    if ((char)name.charAt(0) >= (char)accel) {
                        break;
                    }
                }
                if (index >= mainGames.listGetNumberOfGames()) {
                    index = mainGames.listGetNumberOfGames() - 1;
                }
                mainMenuGameCur = index;
                mainMenuGameLetters[0] = (char)accel;
                mainMenuGameLetterIndex = 0;
                mainDoSpring(MAIN_MENU_GAME_LETTERS, null);
                return true;
            }
            if (cutout && mainSetupSmall && !mainSetupPortrait) {
                mainAnchorX = mainSetupRect.left;
                mainAnchorY = mainSetupRect.top;
                x = MENU_UNSCALE_X(i);
                y = MENU_UNSCALE_Y(clickY);
            }
            if (x >= mainMenuRects[MAIN_MENU_GAME_STATS].left
            && x < mainMenuRects[MAIN_MENU_GAME_STATS].right
            && y >= mainMenuRects[MAIN_MENU_GAME_STATS].top
            && y < mainMenuRects[MAIN_MENU_GAME_STATS].bottom) {

                // Reset stats.
                if (mainApp.app == 0) {
                    mainGameInstance.gameClearStats(mainMenuGameCur, true);
                } else {
                    mainGameInstance.gameClearStats(-1, true);
                }
                return true;
            }
            if (cutout) {
                mainAnchorX = (mainSetupRect.right + mainSetupRect.left) / 2;
                mainAnchorY = mainSetupRect.top;
                x = MENU_UNSCALE_X(i);
                y = MENU_UNSCALE_Y(clickY);
            }
            if (x >= mainMenuRects[MAIN_MENU_GAME_CONTENT].left
            && x < mainMenuRects[MAIN_MENU_GAME_CONTENT].right
            && y >= mainMenuRects[MAIN_MENU_GAME_CONTENT].top
            && y < mainMenuRects[MAIN_MENU_GAME_CONTENT].bottom) {
                mainMenuTrackIndex = MAIN_MENU_GAME_CONTENT;
                mainMenuTrackOffY = clickY;
                mainMenuTrackVelocity = 0;
                mainMouseWheel = 0;
                return true;
            }
        } else if (!mainSetupOmitCardBacks && mainMenuSelection == MAIN_MENU_CARD_BACKS) {
            // Change card backs.
            int newBack = -1;
            for (accel = MAIN_MENU_BACK_AIR;accel <= MAIN_MENU_BACK_WATER;accel++) {
                if (x >= mainMenuRects[accel].left
                && x < mainMenuRects[accel].right
                && y >= mainMenuRects[accel].top
                && y < mainMenuRects[accel].bottom) {
                    if (accel == MAIN_MENU_BACK_AIR) {
                        newBack = 0;
                    } else if (accel == MAIN_MENU_BACK_FIRE) {
                        newBack = 1;
                    } else if (accel == MAIN_MENU_BACK_WATER) {
                        newBack = 2;
                    }
                    if (newBack >= 0) {engineGameNewBack = newBack;}
                    return true;
                }
            }

            // Change animations; animation 2 is not offered in limited mode.
            for (accel = 0;accel < 4;accel++) {
                if (x >= mainMenuRects[MAIN_MENU_ANIMATE_HEADING + accel + 1].left
                && x < mainMenuRects[MAIN_MENU_ANIMATE_HEADING + accel + 1].right
                && y >= mainMenuRects[MAIN_MENU_ANIMATE_HEADING + accel + 1].top
                && y < mainMenuRects[MAIN_MENU_ANIMATE_HEADING + accel + 1].bottom
                && (!mainSetupLimitedOptions || accel != 2)) {
                    mainGameInstance.gameSetAnimationOn(accel, !mainGameInstance.gameGetAnimationOn(accel));
                    return true;
                }
            }
            for (accel = MAIN_MENU_FRONT_NORMAL;accel <= MAIN_MENU_FRONT_BIGGER;accel++) {
                if (x >= mainMenuRects[accel].left
                && x < mainMenuRects[accel].right
                && y >= mainMenuRects[accel].top
                && y < mainMenuRects[accel].bottom) {
                    if (accel == MAIN_MENU_FRONT_NORMAL) {
                        newBack = 0;
                    } else if (accel == MAIN_MENU_FRONT_LARGE) {
                        newBack = 1;
                    } else if (accel == MAIN_MENU_FRONT_BIGGER) {
                        newBack = 2;
                    }
                    if (newBack >= 0) {engineGameNewFront = newBack;}
                    return true;
                }
            }
        }
        if (mainMenuSelection == MAIN_MENU_PREFS
        || (mainSetupOmitCardBacks && mainMenuSelection == MAIN_MENU_CARD_BACKS)) {
            if (mainSetupOmitCardBacks) {
                int back = -1;
                for (accel = MAIN_MENU_BACK_AIR;accel <= MAIN_MENU_BACK_WATER;accel++) {
                    if (x >= mainMenuRects[accel].left
                    && x < mainMenuRects[accel].right
                    && y >= mainMenuRects[accel].top
                    && y < mainMenuRects[accel].bottom) {
                        if (accel == MAIN_MENU_BACK_AIR) {
                            back = 0;
                        } else if (accel == MAIN_MENU_BACK_FIRE) {
                            back = 1;
                        } else if (accel == MAIN_MENU_BACK_WATER) {
                            back = 2;
                        }
                        if (back >= 0) {engineGameNewBack = back;}
                        return true;
                    }
                }
                for (accel = 0;accel < 4;accel++) {
                    if (x >= mainMenuRects[MAIN_MENU_ANIMATE_HEADING + accel + 1].left
                    && x < mainMenuRects[MAIN_MENU_ANIMATE_HEADING + accel + 1].right
                    && y >= mainMenuRects[MAIN_MENU_ANIMATE_HEADING + accel + 1].top
                    && y < mainMenuRects[MAIN_MENU_ANIMATE_HEADING + accel + 1].bottom
                    && (!mainSetupLimitedOptions || accel != 2)) {
                        mainGameInstance.gameSetAnimationOn(accel, !mainGameInstance.gameGetAnimationOn(accel));
                        return true;
                    }
                }
                for (accel = MAIN_MENU_FRONT_NORMAL;accel <= MAIN_MENU_FRONT_BIGGER;accel++) {
                    if (x >= mainMenuRects[accel].left
                    && x < mainMenuRects[accel].right
                    && y >= mainMenuRects[accel].top
                    && y < mainMenuRects[accel].bottom) {
                        if (accel == MAIN_MENU_FRONT_NORMAL) {
                            back = 0;
                        } else if (accel == MAIN_MENU_FRONT_LARGE) {
                            back = 1;
                        } else if (accel == MAIN_MENU_FRONT_BIGGER) {
                            back = 2;
                        }
                        if (back >= 0) {engineGameNewFront = back;}
                        return true;
                    }
                }
            }

            // Switch options; limited mode offers only a few, and option 8 changes the screen bounds.
            for (accel = 0;accel < 10;accel++) {
                if (mainSetupLimitedOptions
                && accel != 0
                && accel != 6
                && accel != 5
                && accel != 9
                && accel != 8
                ) {continue;}
                if ((mainApp.touchUI || mainSetupSmall) && accel == 8) {continue;}
                if (x >= mainMenuRects[MAIN_MENU_PREF_EASY_MODE + accel].left
                && x < mainMenuRects[MAIN_MENU_PREF_EASY_MODE + accel].right
                && y >= mainMenuRects[MAIN_MENU_PREF_EASY_MODE + accel].top
                && y < mainMenuRects[MAIN_MENU_PREF_EASY_MODE + accel].bottom) {
                    boolean value = !mainGameInstance.gameGetPreference(accel);
                    mainGameInstance.gameSetPreference(accel, value);
                    if (accel == 8) {
                        mainSetScreenBounds(0, 0, 0, 0, false);
                    }
                    return true;
                }
            }
            if (mainSetupLimitedOptions) {
                mainAnchorX = mainSetupRect.left;
                mainAnchorY = mainSetupRect.bottom;
                x = MENU_UNSCALE_X(i);
                y = MENU_UNSCALE_Y(clickY);
                if (x >= mainMenuRects[MAIN_MENU_GAME_STATS].left
                && x < mainMenuRects[MAIN_MENU_GAME_STATS].right
                && y >= mainMenuRects[MAIN_MENU_GAME_STATS].top
                && y < mainMenuRects[MAIN_MENU_GAME_STATS].bottom) {

                    // Reset stats.
                    mainGameInstance.gameClearStats(-1, true);
                    return true;
                }
            }
        }

        // Check monitor mode.
        if (!mainSetupOmitFullScreen && mainMenuSelection == MAIN_MENU_MONITOR) {
            for (accel = MAIN_MENU_SCREEN_FULL_OFF;accel <= MAIN_MENU_SCREEN_FULL_ON;accel++) {
                rect = mainMenuRects[accel];
                if (x >= (int)rect.left
                && x < (int)rect.right
                && y >= (int)rect.top
                && y < (int)rect.bottom) {
                    if (accel == MAIN_MENU_SCREEN_FULL_OFF) {
                        mainSystemProcs.procFullScreen(1);
                    } else if (accel == MAIN_MENU_SCREEN_FULL_ON) {
                        mainSystemProcs.procFullScreen(2);
                    }
                    return true;
                }
            }
        }
        // User guide; the scrollbar, check boxes and text use unscaled coordinates.
        if (mainMenuSelection == MAIN_MENU_HELP) {
            if (!mainSetupOmitScrollbar) {
                if (mainRuleScrollRange != 0) {
                    rect = mainMenuRects[MAIN_MENU_HELP_THUMB];
                    if (i >= (int)rect.left
                    && i < (int)rect.right
                    && clickY >= (int)rect.top
                    && clickY < (int)rect.bottom) {
                        mainMenuTrackIndex = MAIN_MENU_HELP_THUMB;
                        mainMenuTrackOffX = i - mainMenuRects[MAIN_MENU_HELP_THUMB].left;
                        mainMenuTrackOffY = clickY - mainMenuRects[MAIN_MENU_HELP_THUMB].top;
                        return true;
                    }
                }
            }
            if (mainMenuHelpTopic == MAIN_MENU_HELP_TEXT && mainMenuHelpEasyBox) {
                rectDef rect2 = new rectDef();
                rect2.bottom = mainMenuRects[MAIN_MENU_HELP_CHECK_ON].bottom;
                rect2.top = rect2.bottom - 18;
                rect2.right = mainMenuRects[MAIN_MENU_HELP_CHECK_ON].right;
                rect2.left = rect2.right - 18;
                rect2.inset(-12,-12);
                if (i >= rect2.left
                && i < rect2.right
                && clickY >= rect2.top
                && clickY < rect2.bottom) {
                    boolean value = !mainGameInstance.gameGetPreference(0);
                    mainGameInstance.gameSetPreference(0, value);
                    return true;
                }
                rect2.bottom = mainMenuRects[MAIN_MENU_HELP_CHECK_OFF].bottom;
                rect2.top = rect2.bottom - 18;
                rect2.right = mainMenuRects[MAIN_MENU_HELP_CHECK_OFF].right;
                rect2.left = rect2.right - 18;
                rect2.inset(-12,-12);
                if (i >= rect2.left
                && i < rect2.right
                && clickY >= rect2.top
                && clickY < rect2.bottom) {
                    boolean value = !mainGameInstance.gameGetPreference(0);
                    mainGameInstance.gameSetPreference(0, value);
                    return true;
                }
            }
            if (!mainSetupOmitHelpModes) {
                if (cutout) {
                    mainAnchorX = mainSetupRect.left;
                    x = MENU_UNSCALE_X(i);
                }
                for (accel = MAIN_MENU_HELP_TEXT;accel <= MAIN_MENU_HELP_KEYS;accel++) {
                    if (x >= mainMenuRects[accel].left
                    && x < mainMenuRects[accel].right
                    && y >= mainMenuRects[accel].top
                    && y < mainMenuRects[accel].bottom) {
                        mainMenuHelpTopic = accel;
                        mainSetHelpOn();
                        mainDoSpring(accel, null);
                        return true;
                    }
                }
                if (cutout) {
                    mainAnchorX = mainSetupRect.centerX();
                    x = MENU_UNSCALE_X(i);
                }
            } else if (mainApp.app != 3 && mainApp.app != 2) {
                if (mainSetupRect.width() < 384) {
                    mainAnchorX = mainSetupRect.right;
                } else {
                    mainAnchorX = mainSetupRect.left;
                }
                x = MENU_UNSCALE_X(i);
                if (x >= mainMenuRects[MAIN_MENU_HELP_VIEW].left
                && x < mainMenuRects[MAIN_MENU_HELP_VIEW].right
                && y >= mainMenuRects[MAIN_MENU_HELP_VIEW].top
                && y < mainMenuRects[MAIN_MENU_HELP_VIEW].bottom) {
                    mainMenuHelpTopic = MAIN_MENU_HELP_VIEW;
                    mainSetHelpOn();
                    mainDoSpring(MAIN_MENU_HELP_VIEW, null);
                    return true;
                }
                mainAnchorX = mainSetupRect.centerX();
                x = MENU_UNSCALE_X(i);
            }
            if (mainRuleScrollRange != 0) {
                rect = mainMenuRects[MAIN_MENU_HELP_CONTENT];
                if (i >= (int)rect.left
                && i < (int)rect.right
                && clickY >= (int)rect.top
                && clickY < (int)rect.bottom) {
                    mainMenuTrackIndex = MAIN_MENU_HELP_CONTENT;
                    mainMenuTrackOffY = clickY;
                    return true;
                }
            }
        }

        // Registration.
        if (!mainSetupOmitRegister && mainMenuSelection == MAIN_MENU_KEY) {
            if (x >= mainMenuRects[MAIN_MENU_TEXT_BUTTON].left
            && x < mainMenuRects[MAIN_MENU_TEXT_BUTTON].right
            && y >= mainMenuRects[MAIN_MENU_TEXT_BUTTON].top
            && y < mainMenuRects[MAIN_MENU_TEXT_BUTTON].bottom) {

                // Open the order page.
                if (mainMacGameStore && mainApp.app == 0) {
                    mainSystemProcs.procLaunchURL("http://www.macgamestore.com/detail.php?ProductID=YOUR_PRODUCT_ID");
                } else {
                    mainSystemProcs.procLaunchURL("http://order.kagi.com/?YOUR_STORE_ID");
                }
            }
        }

        // If we get here, some other part of an open menu was clicked.
        return true;
    }
}
