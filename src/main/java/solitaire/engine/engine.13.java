package solitaire.engine;

import tools.common.image;
import tools.common.polyDef;
import tools.common.rectDef;
import tools.common.render;
import tools.common.vector;
import tools.platform.myPrefs;
import tools.platform.mySound;
import tools.platform.myString;

public class engine
{
    //==========================================
    // Class Implementation

    // ================== Private Class Members ==================
    private class mainFireflyDef
    {
        public int[] locX = new int[20];
        public int[] locY = new int[20];
        public int startTick, prevTick;
        public int startX, startY, endX, endY;
    } //mainFireflyDef;
    // assigned in a static initializer elsewhere in this class
    private static final int MAIN_MENU_HELP_TEXT;
    private static final int MAIN_MENU_SPLASH_1;
    private static final int MAIN_MENU_NUM;
    private static final int MAIN_MENU_REAL_NUM;
    private engineCallbacks mainSystemProcs;

    // ================== Private Members ==================
    private appDef mainApp;
    private appStrings mainStrings;
    private myPrefs mainPrefs;
    private render mainGL;
    private vector mainVector;
    private image mainTextureCards = null;
    private image mainTextureMenu = null;
    private boolean mainInSplash;
    private boolean mainPendUnload = false;
    private boolean mainPendForReal = false;
    private mySound[] mainSounds = new mySound[5];
    private int[] mainSoundTime = new int[5];
    private polyDef mainPoly = new polyDef();
    private rectDef mainScreenBounds = new rectDef(0, 0, 320, 320);
    private rectDef mainPlayBounds = new rectDef(0, 0, 320, 320);
    private rectDef mainGameBounds = new rectDef(0, 0, 320, 320);
    private rectDef mainSetupRect;
    private int mainSetUpTextureID;
    private rectDef mainAlertRect;
    private rectDef mainAlertYRect;
    private rectDef mainAlertNRect;
    private image[] engineGameImageWater;
    private int engineGameCurFront;

    // ================== Private Members, Strings ==================
    private myString mainStringFPS = null;
    private myString[] mainStrArray;
    private myString mainGLStringRules;
    private myString mainGLStringScratch;
    private myString mainGLStringMessage;
    private myString mainGLStringAlert;
    private myString mainGLStringResponse;
    private myString mainGLStringAKA;
    private myString mainGLStringStats;
    private myString mainGLStringCopyright;
    private myString mainGLStringVersion;
    private myString mainStringTime;

    // ================== Private Members, Colors ==================
    private float[] mainColorBlack;
    private float[] mainColorWhite;
    private float[] mainColorShadow50;
    private float[] mainColorFirefly;
    private float[] mainColorDimIcon;
    private float[] mainMenuDimColor2;
    private float[] mainMenuBackColor;
    private float[] mainMenuTextColorHi;
    private float[] mainMenuTextColorLo;
    private float[] mainMenuInfoColor;
    private float[] mainMenuIndicatorColor;
    private float[] mainAlertColor;
    private float[] mainAlertTextColor;
    private float[] mainColorResponseF;
    private float[] mainColorResponseS;

    // ================== Private Members, Main Menu Stuff ==================
    private int mainMenuHideTime, mainCurTick;
    private char[] mainMenuGameLetters = new char[32];
    private int[] mainSplashOffsetX = {0, 0, 0, 64, 341, 619, 896};
    private int[] mainSplashOffsetY = {18, 18, 117, 182, 182, 182, 182};
    private image[] mainMenuPics;
    private rectDef[] mainMenuRects = new rectDef[MAIN_MENU_REAL_NUM];
    private rectDef[] mainMenuNameRects = new rectDef[8];
    private int mainMenuHelpTopic = MAIN_MENU_HELP_TEXT;
    private boolean[] mainDidLoadOnDemand;

    public void dispose()
    {
        if (mainGameInstance != null)
        {
            mainGameInstance.dispose();
            mainGameInstance = null;
        }
        if (mainGame2Instance != null)
        {
            mainGame2Instance.dispose();
            mainGame2Instance = null;
        }
        if (mainGames != null)
        {
            mainGames.dispose();
            mainGames = null;
        }
        if (mainVector != null)
        {
            mainVector.dispose();
            mainVector = null;
        }
        if (mainStrings != null)
        {
            mainStrings.dispose();
            mainStrings = null;
        }
        if (mainStringFPS != null)
        {
            mainStringFPS.dispose();
            mainStringFPS = null;
        }
        if (mainStrArray != null)
        {
            for (int i = 0; i < 16; i++)
            {
                if (mainStrArray[i] != null)
                {
                    mainStrArray[i].dispose();
                    mainStrArray[i] = null;
                }
            }
            mainStrArray = null;
        }
        if (mainGLStringRules != null)
        {
            mainGLStringRules.dispose();
            mainGLStringRules = null;
        }
        if (mainGLStringScratch != null)
        {
            mainGLStringScratch.dispose();
            mainGLStringScratch = null;
        }
        if (mainGLStringMessage != null)
        {
            mainGLStringMessage.dispose();
            mainGLStringMessage = null;
        }
        if (mainGLStringAlert != null)
        {
            mainGLStringAlert.dispose();
            mainGLStringAlert = null;
        }
        if (mainGLStringResponse != null)
        {
            mainGLStringResponse.dispose();
            mainGLStringResponse = null;
        }
        if (mainGLStringAKA != null)
        {
            mainGLStringAKA.dispose();
            mainGLStringAKA = null;
        }
        if (mainGLStringStats != null)
        {
            mainGLStringStats.dispose();
            mainGLStringStats = null;
        }
        if (mainGLStringCopyright != null)
        {
            mainGLStringCopyright.dispose();
            mainGLStringCopyright = null;
        }
        if (mainGLStringVersion != null)
        {
            mainGLStringVersion.dispose();
            mainGLStringVersion = null;
        }
        if (mainStringTime != null)
        {
            mainStringTime.dispose();
            mainStringTime = null;
        }
        if (mainSounds != null)
        {
            for (int i = 0; i < 5; i++)
            {
                if (mainSounds[i] != null)
                {
                    mainSounds[i].dispose();
                    mainSounds[i] = null;
                }
            }
            mainSounds = null;
        }
        if (mainSoundTime != null)
        {
            mainSoundTime = null;
        }
        if (mainTextureCards != null)
        {
            mainTextureCards.dispose();
            mainTextureCards = null;
        }
        if (mainTextureMenu != null)
        {
            mainTextureMenu.dispose();
            mainTextureMenu = null;
        }
        if (mainMenuPics != null)
        {
            for (int i = 0; i < MAIN_MENU_NUM; i++)
            {
                if (mainMenuPics[i] != null)
                {
                    mainMenuPics[i].dispose();
                    mainMenuPics[i] = null;
                }
            }
            mainMenuPics = null;
        }
        if (engineGameImageWater != null)
        {
            for (int i = 0; i < 32; i++)
            {
                if (engineGameImageWater[i] != null)
                {
                    engineGameImageWater[i].dispose();
                    engineGameImageWater[i] = null;
                }
            }
            engineGameImageWater = null;
        }
        if (mainPoly != null)
        {
            mainPoly.dispose();
            mainPoly = null;
        }
        if (mainScreenBounds != null) mainScreenBounds = null;
        if (mainPlayBounds != null) mainPlayBounds = null;
        if (mainGameBounds != null) mainGameBounds = null;
        if (mainSetupRect != null) mainSetupRect = null;
        if (mainAlertRect != null) mainAlertRect = null;
        if (mainAlertYRect != null) mainAlertYRect = null;
        if (mainAlertNRect != null) mainAlertNRect = null;
        if (mainFireFlies != null)
        {
            for (int i = 0; i < 4; i++)
            {
                if (mainFireFlies[i] != null)
                {
                    mainFireFlies[i] = null;
                }
            }
            mainFireFlies = null;
        }
        if (splashAnimDir != null) splashAnimDir = null;
        if (mainSplashOffsetX != null) mainSplashOffsetX = null;
        if (mainSplashOffsetY != null) mainSplashOffsetY = null;
        if (mainSplashCycleTarget != null) mainSplashCycleTarget = null;
        if (mainSplashCycleLoc != null) mainSplashCycleLoc = null;
        if (mainSplashColor != null) mainSplashColor = null;
        if (mainColorBlack != null) mainColorBlack = null;
        if (mainColorWhite != null) mainColorWhite = null;
        if (mainColorShadow50 != null) mainColorShadow50 = null;
        if (mainColorFirefly != null) mainColorFirefly = null;
        if (mainColorDimIcon != null) mainColorDimIcon = null;
        if (mainMenuDimColor2 != null) mainMenuDimColor2 = null;
        if (mainMenuBackColor != null) mainMenuBackColor = null;
        if (mainMenuTextColorHi != null) mainMenuTextColorHi = null;
        if (mainMenuTextColorLo != null) mainMenuTextColorLo = null;
        if (mainMenuInfoColor != null) mainMenuInfoColor = null;
        if (mainMenuIndicatorColor != null) mainMenuIndicatorColor = null;
        if (mainAlertColor != null) mainAlertColor = null;
        if (mainAlertTextColor != null) mainAlertTextColor = null;
        if (mainColorResponseF != null) mainColorResponseF = null;
        if (mainColorResponseS != null) mainColorResponseS = null;
        if (mainMenuRects != null)
        {
            for (int i = 0; i < MAIN_MENU_REAL_NUM; i++)
            {
                if (mainMenuRects[i] != null)
                {
                    mainMenuRects[i] = null;
                }
            }
            mainMenuRects = null;
        }
        if (mainMenuNameRects != null)
        {
            for (int i = 0; i < 8; i++)
            {
                if (mainMenuNameRects[i] != null)
                {
                    mainMenuNameRects[i] = null;
                }
            }
            mainMenuNameRects = null;
        }
        if (mainMenuGameLetters != null)
        {
            mainMenuGameLetters = null;
        }
        if (mainDidLoadOnDemand != null)
        {
            mainDidLoadOnDemand = null;
        }
        mainApp = null;
        mainSystemProcs = null;
        mainGL = null;
    } //dispose

    public void mainUnload()
    {
        if (mainPendForReal == false)
        {
            mainPendUnload = true;
            return;
        }
        if (mainGameInstance != null)
        {
            mainGameInstance.unload();
        }
        if (mainGame2Instance != null)
        {
            mainGame2Instance.unload();
        }
        if (mainStringFPS != null) mainStringFPS.trash(true, false, false);
        for (int i = 0; i < 16; i++)
        {
            if (mainStrArray[i] != null) mainStrArray[i].trash(true, false, false);
        }
        if (mainGLStringRules != null) mainGLStringRules.trash(true, false, false);
        if (mainGLStringScratch != null) mainGLStringScratch.trash(true, false, false);
        if (mainGLStringMessage != null) mainGLStringMessage.trash(true, false, false);
        if (mainGLStringAlert != null) mainGLStringAlert.trash(true, false, false);
        if (mainGLStringResponse != null) mainGLStringResponse.trash(true, false, false);
        if (mainGLStringAKA != null) mainGLStringAKA.trash(true, false, false);
        if (mainGLStringStats != null) mainGLStringStats.trash(true, false, false);
        if (mainGLStringCopyright != null) mainGLStringCopyright.trash(true, false, false);
        if (mainGLStringVersion != null) mainGLStringVersion.trash(true, false, false);
        if (mainStringTime != null) mainStringTime.trash(true, false, false);
        if (mainTextureCards != null)
        {
            mainTextureCards.unload();
        }
        if (mainTextureMenu != null)
        {
            mainTextureMenu.unload();
        }
        for (int i = 0; i < MAIN_MENU_NUM; i++)
        {
            if (mainMenuPics[i] != null)
            {
                mainMenuPics[i].unload();
            }
        }
        for (int i = 0; i < 32; i++)
        {
            if (engineGameImageWater[i] != null)
            {
                engineGameImageWater[i].unload();
            }
        }
    } //mainUnload

    public void mainExit()
    {
        if (mainInSplash == false)
        {
            mainGameInstance.gameExit(mainPrefs);
        }
    } //mainExit

    public void mainSetApp(appDef app)
    {
        int i;
        for (i = 0; i < 2; i++)
        {
            if (mainMenuPics[MAIN_MENU_SPLASH_1+i] != null)
            {
                mainMenuPics[MAIN_MENU_SPLASH_1 +i].dispose();
                mainMenuPics[MAIN_MENU_SPLASH_1 +i] = null;
            }
            mainDidLoadOnDemand[MAIN_MENU_SPLASH_1 +i] = false;
        }
        for (i = 0; i < 16; i++)
        {
            if (mainStrArray[i] != null)
            {
                mainStrArray[i].dispose();
                mainStrArray[i] = null;
            }
        }
        if (mainInSplash == false)
        {
            mainAbortGame(false);
        }
        mainGameInstance.gameSetGame(null, -99, -1);
        mainDrawSplash(3);
        mainMenuHideTime = mainCurTick-1;
        mainTurnOffHideMenu();
        mainMenuHelpTopic = MAIN_MENU_HELP_TEXT;
        mainSetHelpOn();
    } //mainSetApp

    public void mainSetScreenBounds(int top, int left, int bottom, int right, boolean justResources)
    {
        if (justResources)
        {
            int cardResourceID;
            int w = right - left;
            int h = bottom - top;
            if (w <= 800 && h <= 800)
            {
                cardResourceID = 10060;
            } else
            {
                cardResourceID = 10050;
            }
            if (cardResourceID != mainSetUpTextureID)
            {
                mainSetUpTextureID = cardResourceID;
                if (mainTextureCards != null)
                {
                    mainTextureCards.setNewResource(mainSetUpTextureID+engineGameCurFront);
                }
            }
            return;
        }
        if (top != 0 || left != 0 || bottom != 0 || right != 0)
        {
            if (mainScreenBounds.top == top && mainScreenBounds.left == left && mainScreenBounds.bottom == bottom && mainScreenBounds.right == right) return;
            mainScreenBounds.setRect(top, left, bottom, right);
        }
        mainPlayBounds.copyRect(mainScreenBounds);
        mainGameBounds.copyRect(mainScreenBounds);
        mainVector.vectorViewSet2DBounds(mainPlayBounds, mainScreenBounds, true);
        mainSetScreenSetup();
        if (mainGLStringAlert != null)
        {
            mainGLStringAlert.dispose();
            mainGLStringAlert = null;
        }
        if (mainGLStringAKA != null)
        {
            mainGLStringAKA.dispose();
            mainGLStringAKA = null;
        }
        if (mainGLStringStats != null)
        {
            mainGLStringStats.dispose();
            mainGLStringStats = null;
        }
        if (mainGLStringMessage != null)
        {
            mainGLStringMessage.dispose();
            mainGLStringMessage = null;
        }
        int i = 12;
        if (mainSetupMicro)
        {
            i = 3;
        } else
        {
            if (mainSetupSmall)
            {
                i = 6;
            }
        }
        mainGameBounds.inset(i, i);
        if (mainSetupTouchUI)
        {
            i = 12 - i;
            if (mainSetupPortrait == false)
            {
                mainGameBounds.left += ((mainSetupSizeTouchIcon+12+i)*mainSetupScaleNum)/mainSetupScaleDen;
            } else
            {
                mainGameBounds.bottom -= ((mainSetupSizeTouchIcon+12+i)*mainSetupScaleNum)/mainSetupScaleDen;
            }
        }
        if (mainGame2Instance != null)
        {
            mainGameBounds.right -= (mainScreenBounds.width()*40)/100;
            mainGameBounds.bottom -= (mainScreenBounds.height()*40)/100;
        }
        if (mainGameInstance != null)
        {
            mainGameInstance.gameSetBounds(mainGameBounds);
        }
        if (mainGame2Instance != null)
        {
            mainGameBounds.right += (mainScreenBounds.width()*40)/100;
            mainGameBounds.bottom += (mainScreenBounds.height()*40)/100;
            mainGameBounds.left += (mainScreenBounds.width()*40)/100;
            mainGameBounds.top += (mainScreenBounds.height()*40)/100;
            if (mainGame2Instance != null)
            {
                mainGame2Instance.gameSetBounds(mainGameBounds);
            }
        }
    } //mainSetScreenBounds

    // ================== Private Class Members, Fireflies ==================

    private mainFireflyDef[] mainFireFlies = new mainFireflyDef[4];

    // ================== Private Class Members, Screen Setup and Games ==================
    private int mainSetupScaleNum, mainSetupScaleDen;
    private boolean mainSetupPortrait, mainSetupTouchUI, mainSetupMicro, mainSetupSmall;
    private int mainSetupSizeTouchIcon;
    private gameList mainGames;
    private gameEngine mainGameInstance = null;
    private gameEngine mainGame2Instance = null;
    private int[] splashAnimDir = {3, 3, 1, 4, 2, 4, 2};
}
