package solitaire.engine;

import tools.common.image;
import tools.common.rectDef;
import tools.common.render;
import tools.platform.myString;

public class engine
{
    private engineCallbacks mainSystemProcs;            ///< Interface to all the functions implented by the platform og this game.
    private render mainGL;                              ///< The render object that handles our OpenGL rendering calls.
    private appDef mainApp;                             ///< Defines the platform, application index and other key traits related to the overall execution of the program.
    private appStrings mainStrings;                     ///< The game's raw strings and localization functions.
    private image mainMenuPics[];                       ///< Array of all background / splash / menu pictures.
    private boolean mainDidLoadOnDemand[];              ///< Array of flags to tell which pictures are loaded on demand.

    //------------------------------------------------------------------------------------------------

    private gameEngine mainGameInstance;                ///< Class maintaining all the core logic and calculation of all the games, including the drawing.
    private int  mainSplashMode;                        ///< Variable used to track the state of the main splash screen.

    private boolean  mainInSplash;                      ///< TRUE if we are currently in the splash screen, not playing a game.

    private myString mainGLStringVersion;               ///< OpenGL string object used for drawing the version.

    //------------------------------------------------------------------------------------------------

    private myString mainGLStringCopyright;             ///< OpenGL string object used for drawing the copyright string.

    private int mainMenuGameCur;                        ///< The currently selected game index for multi-game lines based on menu choices.
    private int mainMouseX;                             ///< Draw location for the mouse image for menus. Also used for gameMouse.
    private int mainMouseY;                             ///< Draw location for the mouse image for menus. Also used for gameMouse.
    private int mainPlugPos;                            ///< Vertical position of the plugin button, set just below the splash images.
    private boolean mainSetupSuper;                     ///< TRUE if the Super logos are in use.
    private int mainSetupWidth;                         ///< Width for the currently selected mode of the game or script.

    //------------------------------------------------------------------------------------------------

    private boolean mainPlugIsOn = false;               ///< TRUE if the in-game plugin banner is displayed at the bottom of the playing area.
    private boolean mainPlugShowLogos = false;          ///< TRUE if the splash screen should show the company logos assoicated with the newly selected game.
    private int     mainRegMsgTick = 0;                 ///< Tick count time value where we'll end the out-of-time reg message.
    private boolean mainRegTimerOn = true;              ///< TRUE if we'll show the registration timeout popups and turn them off as needed.
    private int mainCurTick = 0;                        ///< Current time tick count value used as our internal timer.
    private int mainPrevTick = 0;                       ///< TickCount() value for the last time we used mainCurTick.
    private int mainScreenSaverTick = 0;                ///< Last time tick count since we had some real timer activity. For screen saver launch.

    private rectDef mainScreenBounds = new rectDef(0, 0, 320, 320);     ///< Rectangular bounds for 100% of the drawing area.
    private rectDef mainPlayBounds = new rectDef(0, 0, 320, 320);     ///< Rectangular bounds for just the playing area.

    private mainFireflyDef[]  mainFireFlies = new mainFireflyDef[4]; ///< Firefy structures.
    private int      mainSplashTick = 0;                 ///< Time we changed into the splash screen.
    private int      splashAnimDir[] = { 3, 3, 1, 4, 2, 4, 2 };     ///< Defines the direction of the splash anim for each image: 1=from top, 2=from left, 3=from bottom, 4=from right.
    private int      mainSplashOffsetX[] = { 0, 0, 0, 64, 341, 619, 896 };  ///< Draw position offsets for both high and low res.
    private int      mainSplashOffsetY[] = { 18, 18, 117, 182, 182, 182, 182 };  ///< Draw position offsets for both high and low res.

    private static final int MAIN_MENU_CHOOSE;          ///< index of the "Choose" menu item.
    private static final int MAIN_MENU_SPLASH_1;        ///< Starting pic number for the 7-image splash screen.
    private static final int MAIN_MENU_CURSOR;          ///< Custom cursor image.
    private static final int MAIN_MENU_FIREFLY;         ///< Firefly image.
    private static final int MAIN_MENU_BACKGROUND;      ///< Game background picture.
    private static final int MAIN_MENU_AUTHOR;          ///< Author picture shown in the About box.

    //------------------------------------------------------------------------------------------------

    private boolean mainAboutIsOn = false;              ///< TRUE if the About box is being shown.
    private boolean mainRefreshNeeded = false;          ///< TRUE if a variety of stats have changed so we want the main menu to reload its strings and images.

    private int mainMenuSelection = -1;                 ///< Selected menu index for User interaction.
    private boolean mainMenuOpen = false;               ///< TRUE when showing the main menu icon.
    /** Maintains OpenGL strings we use for menu items. */
    private myString mainGLStringScratch;

    /** The timer string object used to show the play time for the currently selected game. */
    private myString mainStringTime;
    /** Standard white color to use for our OpenGL drawings. */
    private float mainColorWhite[];
    /** Standard shadow color to use for our OpenGL drawings. */
    private float mainColorShadow50[];
    /** Standard firely color to use for our OpenGL drawings. */
    private float mainColorFirefly[];

    //------------------------------------------------------------------------------------------------

    /** Draws the splash screen foe our main menu and adjusts the mainPlugPos to fit below it.
     * @param setMode 0=draw as needed; any other value sets the splash mode to setMode-1 and returns: 1=hidden, 2=shown, 3=slide in, 4=slide out.
     */
    private void mainDrawSplash(int setMode)
    {
        int a, b, animTick, cycleTicks;
        rectDef playBounds = new rectDef(), pictureBounds = new rectDef(), splashBounds = new rectDef();
        int splashEndX, splashEndY, yLinePos = 0, zoom, picWidth, picHight, picOffX, picOffY, parts, xLinePos = 0;

        if (setMode != 0) { mainSplashTick = mainCurTick; mainSplashMode = setMode - 1; return; }

        if (mainInSplash && mainSplashTick==0) { mainSplashTick=mainCurTick; mainSplashMode=2; }

        if (mainSplashMode==2) animTick = 200; else if (mainSplashMode==3) animTick = 30; else animTick = 0;
        if ((mainCurTick-mainSplashTick) >= animTick)
        {
            if (mainSplashMode==2) mainSplashMode = 1;
            else if (mainSplashMode==3) mainSplashMode = 0;
            else animTick = 0;
        }
        if (mainSplashMode==0) return;
        if (mainPlugIsOn && mainPlugShowLogos) return;
        if (mainMenuOpen && mainMenuSelection>=0) return;

        //Pick a zoom level from the play area width
        parts = mainApp.highRes ? 24 : 12;
        playBounds.copyRect(mainPlayBounds);
        a = playBounds.right-playBounds.left;
        if (a<300) zoom = 5;
        else if (a<360) zoom = 4;
        else if (a<480) zoom = 3;
        else if (a<740) zoom = 2;
        else if (a<988) zoom = 1;
        else zoom = 0;

        splashBounds.top = splashBounds.left = 0;
        if (zoom==0)         { splashBounds.bottom = 256; splashBounds.right = 1024; }
        else if (zoom==1)    { splashBounds.bottom = 192; splashBounds.right = 768; }
        else if (zoom==2)    { splashBounds.bottom = 128; splashBounds.right = 512; }
        else if (zoom==3)    { splashBounds.bottom = 96; splashBounds.right = 384; }
        else if (zoom==4)    { splashBounds.bottom = 80; splashBounds.right = 320; }
        else                 { splashBounds.bottom = 64; splashBounds.right = 256; }
        splashBounds.offset((playBounds.right-playBounds.left-(splashBounds.right-splashBounds.left))/2+playBounds.left, (playBounds.bottom-playBounds.top-(splashBounds.bottom-splashBounds.top))/2+playBounds.top-(playBounds.bottom-playBounds.top)/16);

        for (a=6; a>=0; a--)
        {
            mainLoadOnDemand(MAIN_MENU_SPLASH_1+a);

            //Figure out the scale for this image
            mainMenuPics[MAIN_MENU_SPLASH_1+a].load();
            pictureBounds.top = pictureBounds.left = 0; pictureBounds.bottom = mainMenuPics[MAIN_MENU_SPLASH_1+a].height; pictureBounds.right = mainMenuPics[MAIN_MENU_SPLASH_1+a].width;
            if (zoom==0) { if (a<3) pictureBounds.right += (pictureBounds.right-pictureBounds.left)*8/8; }
            else if (zoom==1) { if (a<3) pictureBounds.right += (pictureBounds.right-pictureBounds.left)*4/8; else pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*2/8; pictureBounds.bottom -= (pictureBounds.bottom-pictureBounds.top)*2/8; }
            else if (zoom==2) { if (a<3) pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*0/8; else pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*4/8; pictureBounds.bottom -= (pictureBounds.bottom-pictureBounds.top)*4/8; }
            else if (zoom==3) { if (a<3) pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*2/8; else pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*5/8; pictureBounds.bottom -= (pictureBounds.bottom-pictureBounds.top)*5/8; }
            else if (zoom==4) { if (a<3) pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*3/8; else pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*11/16; pictureBounds.bottom -= (pictureBounds.bottom-pictureBounds.top)*11/16; }
            else { if (a<3) pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*4/8; else pictureBounds.right -= (pictureBounds.right-pictureBounds.left)*6/8; pictureBounds.bottom -= (pictureBounds.bottom-pictureBounds.top)*6/8; }

            picWidth = pictureBounds.right-pictureBounds.left; picHight = pictureBounds.bottom-pictureBounds.top;
            if (zoom==0) {                                                                 //full size
                picOffX = splashBounds.left+mainSplashOffsetX[a];
                picOffY = splashBounds.top+mainSplashOffsetY[a];
            }
            else if (zoom==1) {                                                            //default size
                picOffX = splashBounds.left+mainSplashOffsetX[a]*6/8;
                picOffY = splashBounds.top+mainSplashOffsetY[a]*6/8;
            }
            else if (zoom==2) {                                                            //half size
                picOffX = splashBounds.left+mainSplashOffsetX[a]*4/8;
                picOffY = splashBounds.top+mainSplashOffsetY[a]*4/8;
            }
            else if (zoom==3) {                                                            //small size
                picOffX = splashBounds.left+mainSplashOffsetX[a]*3/8;
                picOffY = splashBounds.top+mainSplashOffsetY[a]*3/8;
            }
            else if (zoom==4) {                                                            //very small size
                picOffX = splashBounds.left+mainSplashOffsetX[a]*5/16;
                picOffY = splashBounds.top+mainSplashOffsetY[a]*5/16;
            }
            else {                                                                         //tiny size
                picOffX = splashBounds.left+mainSplashOffsetX[a]*2/8;
                picOffY = splashBounds.top+mainSplashOffsetY[a]*2/8;
            }

            if (a==6) { xLinePos = playBounds.right-mainGLStringVersion.getWidth(false)-3; if (picOffX+picWidth/2<=xLinePos) xLinePos = picOffX+picWidth/2; yLinePos = picOffY+picHight*9/8+parts; mainPlugPos = picOffY+picHight; }

            //If we got a splash animation going, use a start position location that scales with animTick.
            if (splashAnimDir[a]==1) { splashEndY = playBounds.top-picHight; splashEndX = picOffX; }
            else if (splashAnimDir[a]==2) { splashEndX = playBounds.left-picWidth; splashEndY = picOffY; }
            else if (splashAnimDir[a]==3) { splashEndY = playBounds.bottom; splashEndX = picOffX; }
            else if (splashAnimDir[a]==4) { splashEndX = playBounds.right; splashEndY = picOffY; }
            else { splashEndX = picOffX; splashEndY = picOffY; }
            if (animTick!=0)
            {
                if (mainSplashMode==2) { picOffX = splashEndX+((picOffX-splashEndX)*(mainCurTick-mainSplashTick)/animTick); picOffY = splashEndY+((picOffY-splashEndY)*(mainCurTick-mainSplashTick)/animTick); }
                else if (mainSplashMode==3) { picOffX = picOffX+((splashEndX-picOffX)*(mainCurTick-mainSplashTick)/animTick); picOffY = picOffY+((splashEndY-picOffY)*(mainCurTick-mainSplashTick)/animTick); }
            }

            //Figure out our new straight copy bounds and draw
            pictureBounds.offset(picOffX-pictureBounds.left, picOffY-pictureBounds.top);
            if (a<3)
            {
                cycleTicks = mainCurTick-mainPrevTick; if (cycleTicks>200) cycleTicks = 200;                      //at most 200 ticks of color cycling per draw
                while (--cycleTicks >= 0)
                {
                    for (b=0; b<4; b++)
                    {
                        if (mainSplashCycleTarget[a][b]==0)
                        {
                            mainSplashCycleTarget[a][b] = (float)mainSystemProcs.procRandom()/4f;
                            if (mainSplashCycleLoc[a][b]>0) mainSplashCycleTarget[a][b] = -mainSplashCycleTarget[a][b];
                        }

                        if (mainSplashCycleLoc[a][b]<mainSplashCycleTarget[a][b])
                        {
                            mainSplashCycleLoc[a][b] += 0.0078125f; if (mainSplashCycleLoc[a][b]>=mainSplashCycleTarget[a][b]) mainSplashCycleTarget[a][b] = 0;
                        }
                        else
                        {
                            mainSplashCycleLoc[a][b] -= 0.0078125f; if (mainSplashCycleLoc[a][b]<=mainSplashCycleTarget[a][b]) mainSplashCycleTarget[a][b] = 0;
                        }
                    }
                }
            }
            if (!mainPlugShowLogos) mainDraw2DImage(MAIN_MENU_SPLASH_1+a, pictureBounds, mainSplashColor[a], false);
        }//for a

        //Draw the version string and copyright
        if (mainSplashMode==3) return;
        if (mainGLStringVersion!=null && !mainPlugShowLogos)
        {
            mainGLStringVersion.draw(xLinePos+1, yLinePos+1, 0f, mainColorShadow50);
            mainGLStringVersion.draw(xLinePos, yLinePos, 0f, mainColorWhite);
        }
        xLinePos = playBounds.left+3; yLinePos = playBounds.bottom-5;
        if (mainGLStringCopyright!=null)
        {
            mainGLStringCopyright.draw(playBounds.left+4, playBounds.bottom-4, 0f, mainColorShadow50);
            mainGLStringCopyright.draw(xLinePos, yLinePos, 0f, mainColorWhite);
        }
    }//end mainDrawSplash

    /** Draws the custom cursor image at the mouse location, unless platform value 0 is set. */
    private void mainDrawCursor()
    {
        rectDef curBounds = new rectDef();

        if (mainSystemProcs.procGetValue(0)!=0) return;

        curBounds.top = mainMouseY-2; curBounds.left = mainMouseX-8;
        curBounds.bottom = curBounds.top+48; curBounds.right = curBounds.left+48;
        mainDraw2DImage(MAIN_MENU_CURSOR, curBounds, null, false);
        return;
    }

    /** Draws a single firefly as part of the animation that maintains all four firefly objects.
     * @param locX Current X location of the firefly in 1/100000ths of the widened playing area width.
     * @param locY Current Y location of the firefly in 1/100000ths of the widened playing area height.
     * @param wingFactor The amplitude of the wings expressed as a floating point number between 0 and 1.
     */
    private void mainDrawFirefly(int locX, int locY, float wingFactor)
    {
        int radius;
        rectDef fireflyBounds;
        float fireflySize;

        fireflyBounds = new rectDef(mainPlayBounds);
        radius = (6000+(int)((float)6000*wingFactor))*(fireflyBounds.width()+fireflyBounds.height())/1792;
        radius += 500; radius /= 1000;
        fireflyBounds.inset(-fireflyBounds.width()/4, -fireflyBounds.height()/4);
        locX = fireflyBounds.left+(fireflyBounds.width()*(int)locX/100000);
        locY = fireflyBounds.top+(fireflyBounds.height()*(int)locY/100000);

        if (wingFactor != 1f) fireflySize = wingFactor/4f; else fireflySize = wingFactor;
        fireflyBounds.top = locY-radius;
        fireflyBounds.left = locX-radius;
        fireflyBounds.bottom = locY+radius;
        fireflyBounds.right = locX+radius;

        if (mainGameInstance.gameGetAnimationOn(3))
        {
            mainLoadOnDemand(MAIN_MENU_FIREFLY);
            if (fireflySize==1f) { mainDraw2DImage(MAIN_MENU_FIREFLY, fireflyBounds, mainColorWhite, false); }
            else { mainColorFirefly[3] = fireflySize; mainDraw2DImage(MAIN_MENU_FIREFLY, fireflyBounds, mainColorFirefly, false); }
        }
        return;
    }//end mainDrawFirefly

    /** Used during each draw request to figure out the location of each firefly and then render it with the padding around the playing area. */
    private void mainDrawFirefies()
    {
        int b, locX, locY, wingPulse;

        for (b=3; b>=0; b--)
            for (wingPulse=0; wingPulse<(19+19); wingPulse++)
            {
                locX = mainFireFlies[b].locX[wingPulse/2]; locY = mainFireFlies[b].locY[wingPulse/2];
                if ((wingPulse&1)!=0) { locX = locX+(mainFireFlies[b].locX[wingPulse/2+1]-locX)/2; locY = locY+(mainFireFlies[b].locY[wingPulse/2+1]-locY)/2; }
                mainDrawFirefly(locX, locY, (float)(19+19-wingPulse)/(float)(19+19));
            }
        return;
    }//end mainDrawFirefies

    /** Draws the registration time number during times where the time pretection is on. */
    private void mainDrawTimer()
    {
        int fontHeight = 24, timerFontHeight = 24, fontWidth = 420, time = 0, a, lineY;
        boolean tout;

        fontWidth = mainSetupWidth;
        if (fontWidth<(220+220)) fontHeight = 16;

        if (!mainInSplash) {
            tout = mainRegTimerOn && mainApp.app==0 && !mainGameInstance.gameIsFree();
            time = mainGameInstance.gameGetTimePlayed(mainMenuOpen && mainMenuSelection>=0);
            time /= 60;
            if (tout) { if (time>=120) { mainAbortGame(false); mainRegMsgTick = mainCurTick+600; tout = false; } else time = 120-time; }
            if (mainStringTime!=null) {
                if ((a = (int)(time%60))<10) mainStringTime.setString(Integer.toString((int)(time/60))+":0"+Integer.toString(a));
                else mainStringTime.setString(Integer.toString((int)(time/60))+":"+Integer.toString(a));
            }
        } else tout = false;

        //If mainRegMsgTick is active, draw the out-of-time string instead of using the draw time text object.
        if (mainInSplash && mainCurTick<mainRegMsgTick && mainApp.app!=1 && (mainApp.platform==4 || mainApp.platform==3)) {
            if (mainGLStringScratch==null) mainGLStringScratch = new myString(mainGL.renderGL, mainStrings.getString(appStrings.APP_STR_REG_TIME_OUT), fontHeight);
            else { mainGLStringScratch.setString(mainStrings.getString(appStrings.APP_STR_REG_TIME_OUT)); mainGLStringScratch.setFontSize(fontHeight); }
            a = mainScreenBounds.left; lineY = mainScreenBounds.top+fontHeight;
            mainGLStringScratch.draw(a+2+1, lineY+1, 0f, mainColorShadow50);
            mainGLStringScratch.draw(a+2, lineY, 0f, mainColorWhite);
            return;
        } else if (!((mainMenuOpen && mainMenuSelection<0) || tout)) return;

        if (mainStringTime==null) return;
        if (mainPlugIsOn && mainPlugShowLogos) return;
        if (!tout || time>20 || ((mainCurTick/45)&1)==0) {
            if (!tout || time>10) { if (!mainSetupSuper) timerFontHeight = 12; }
            else if (mainSetupSuper) timerFontHeight = 48;
            mainStringTime.setFontSize(timerFontHeight);
            mainStringTime.draw(mainScreenBounds.left+2+1, mainScreenBounds.top+timerFontHeight+1, 0f, mainColorShadow50);
            mainStringTime.draw(mainScreenBounds.left+2, mainScreenBounds.top+timerFontHeight, 0f, mainColorWhite);
        }
        return;
    }//end mainDrawTimer

    /** Draws the generic background image over the whole screen. */
    private void mainDraw2DBackground()
    {
        mainDraw2DImage(MAIN_MENU_BACKGROUND, mainScreenBounds, null, true);
    }

    /** Aborts any game currently in progress, then starts the newly chosen game using its menu index or a specific game choice.
     * @param gameChoice If non-negative, this is an absolute game index that will overide the menu or the built-in default index.
     */
    private void mainStartGame(int gameChoice)
    {
        if (!mainInSplash) mainGameInstance.gameEndGame(false, false);
        mainGameInstance.gameSetCamera(1);
        if (mainInSplash) mainDrawSplash(4);
        mainInSplash = false;
        mainScreenSaverTick = mainCurTick;

        mainTurnOffHideMenu();
        if (gameChoice>=0) mainGameInstance.gameSetGame(null, gameChoice, -1);
        else if (mainMenuOpen && mainMenuSelection==MAIN_MENU_CHOOSE && mainApp.app==0) mainGameInstance.gameSetGame(null, mainMenuGameCur, -1);
        else mainGameInstance.gameSetGame(null, -1, -1);
        mainMenuSelection = -1; mainMenuOpen = false;
        mainSystemProcs.procSetValue(4, mainGameInstance.gameGetGameIndex());
    }

    /** Ends any game currently in progress and shows the splash screen. */
    private void mainAbortGame(boolean checkScore)
    {
        if (mainInSplash) return;
        mainGameInstance.gameEndGame(checkScore, true);
        mainDrawSplash(3);
        mainInSplash = true;
    }

    /** Turns off the About Box. */
    private void mainCloseAbout()
    {
        if (mainAboutIsOn) { mainAboutIsOn = false; mainRefreshNeeded = true; }
        if (mainMenuPics[MAIN_MENU_AUTHOR]!=null) { mainMenuPics[MAIN_MENU_AUTHOR].dispose(); mainMenuPics[MAIN_MENU_AUTHOR] = null; }
        mainDidLoadOnDemand[MAIN_MENU_AUTHOR] = false;
    }
}
