package solitaire.engine;

import tools.common.image;
import tools.common.rectDef;
import tools.common.render;
import tools.platform.myPrefs;
import tools.platform.mySound;
import tools.platform.myString;

public class engine
	{
	//-------------------------------------------------------------------------
	//	Constants
	//-------------------------------------------------------------------------

	private static final int MAIN_MENU_HELP;
	private static final int MAIN_MENU_SCREEN_480;
	private static final int MAIN_MENU_SCREEN_600;
	private static final int MAIN_MENU_SCREEN_768;
	private static final int MAIN_MENU_HELP_VIEW;
	private static final int MAIN_MENU_AUDIO_MUTE;
	private static final int MAIN_MENU_SPLASH_2;
	private static final int MAIN_MENU_SPLASH_4;
	private static final int MAIN_MENU_SPLASH_5;
	private static final int MAIN_MENU_SPLASH_6;
	private static final int MAIN_MENU_ABOUT;
	private static final int MAIN_MENU_PLUG_2;
	private static final int MAIN_MENU_PLUG_3;
	private static final int MAIN_MENU_PLUG_4;
	private static final int MAIN_MENU_PLUG_5;
	private static final int MAIN_MENU_PLUG_6;
	private static final int MAIN_MENU_PLUG_7;
	private static final int MAIN_MENU_PLUG_8;
	private static final int MAIN_MENU_PLUG_9;
	private static final int MAIN_MENU_PLUG_10;
	private static final int MAIN_MENU_LOGO_2;
	private static final int MAIN_MENU_LOGO_3;
	private static final int MAIN_MENU_NUM;
	private static final int MAIN_MENU_PLAY_PEEK;
	private static final int MAIN_MENU_BACK_ANIMATE;
	private static final int MAIN_MENU_REAL_NUM;

	//-------------------------------------------------------------------------
	//	Variables
	//-------------------------------------------------------------------------

	// Miscellaneous critical system variables
	private gameEngine mainGame2Instance = null; // optional second game engine
	
	private int mainMouseX;									// current X location of mouse
	private int mainMouseY;									// current Y location of mouse
	private String mainAlertText;					// text to display onscreen as alert
	
	// Sound effect handling
	private mySound[] mainSounds = new mySound[5];		// sound effects
	private int[] mainSoundTime = new int[5];		// sound timing
	
	// Animated main menu scenes
	private int[] mainPlugStart = new int[]{MAIN_MENU_PLUG_1, MAIN_MENU_LOGO_1}; // first plug in sequence
	private int[] mainPlugCursor = new int[]{0, 0};	// framework for cursor state (per plug)
	private int[] mainPlugArrowXL = new int[]{0, 0};	// framework for left arrow location
	private int[] mainPlugArrowXR = new int[]{0, 0};	// framework for right arrow location
	private int[] mainPlugArrowY = new int[]{0, 0};	// framework for arrow Y location
	private int mainOnePulseValue = 0;					// separate one-shot pulse, used to pulse items
	private int mainOnePulseStage = 0;					// for said pulse, stages 1..3, zero when idle
	private int[] mainPlugInFront = new int[]{0, 0};	// which scene is in front
	private int[] mainPlugFlipTime = new int[]{0, 0};	// time at which scene will flip
	private boolean mainPlugHidden = false;		// is the plug hidden?
	
	// Temporary registration handling
	private String mainRegText;								// registration preference string
	private boolean mainRegTimerOn = true;		// use reg timer?
	private int mainRegStep = 0;								// keeps track of which step
	
	// Animation handling
	private int mainCurTick = 0;								// current system tick value
	private int mainPrevMouseX;								// previous location of X
	private int mainPrevMouseY;								// previous location of Y
	private boolean mainKeyModifier;						// use to determine current multi-key press
	private int mainScreenSaverTick = 0;					// tick at which screen-save countdown started
	private int mainPulseValue = 0;							// repeating pulse value, used to pulse items
	
	// Screen drawing information
	private rectDef mainScreenBounds = new rectDef(0, 0, 320, 320); // size of the screen
	
	// Screen Saver / About box
	private boolean mainCursorOn = true;		// should the system cursor be visible?
	private boolean mainUse2DCursor = false;	// use a 2D cursor instead of 3D card?
	private boolean mainCursorLinkOn = false;	// is the mouse cursor over the link?
	private boolean mainAboutIsOn = false;		// is the About box up?

	// Main menu information
	private rectDef[] mainMenuRects = new rectDef[MAIN_MENU_REAL_NUM]; // array of rectangles
	private rectDef[] mainMenuNameRects = new rectDef[8]; // array of rectangles for names
	private boolean mainRefreshNeeded = false;		// should display to be updated next refresh?
	
	private int mainMenuSelection = -1;					// which selection is highlighted in menu
	private int mainMenuHelpTopic = MAIN_MENU_HELP_TEXT;				// which topic is highlighted in menu (inside main)
	private boolean mainMenuOpen = false;				// is menu currently open?
	private int mainMenuTrackIndex = -1;							// use when tracking the mouse for a button
	
	private boolean[] mainDidLoadOnDemand;				// has that menu item been loaded on-demand?
	
	private image[] mainMenuPics;		// list of menu pictures
	
	// phone game images
	private image[] engineGameImageWater;	// water images
	private int engineGameCurFront;			// index to current front photo card
	private int engineGameCurBack;			// index to current card back
	private int engineGameNumBacks;			// number of card backs

	// Strings used in the ReadMe and About box text
	private myString[] mainStrArray; // array of type myString
	private myString mainGLStringCopyright;						// copyright line (see About box)
	private myString mainGLStringVersion;						// version of program (see About box)
	private myString mainStringTime;										// current time value

	// Preference information
	private appDef mainApp;										// app imported information
	private myPrefs mainPrefs;									// preference file access
	
	// function definitions
	private engineCallbacks mainSystemProcs;

	private render mainGL;
	
	// main object classes
	private gameEngine mainGameInstance;
	
	// other variables
	private byte mainAutoSave = 1;							// autosave mode
	private boolean mainInSplash;
	
	//-------------------------------------------------------------------------
	//	Definitions
	//-------------------------------------------------------------------------

	private class mainFireflyDef
		{
		public int[] locX = new int[20]; // past 20 location points
		public int[] locY = new int[20]; // past 20 location points
		public int startX, startY;		// starting point
		public int endX, endY;				// ending point
		public int startTick;				// game tick at which movement started
		public int prevTick;				// previous game tick
		}

	// contain all animation fireflies
	private mainFireflyDef[] mainFireFlies = new mainFireflyDef[4]; // main fireflies array

	//-------------------------------------------------------------------------
	//	mainIdleFireflies - handles firefly animation
	//-------------------------------------------------------------------------

	private void mainIdleFireflies(int inTick)
		{
		int i, a, b, c, amt;
		
		// loop through each firefly
		for (i = 0; i < 4; i++)
			{
			// see if the tick count went backwards
			if (inTick < mainFireFlies[i].prevTick)
				{ // restart the movement from this tick
				mainFireFlies[i].startTick = inTick;
				mainFireFlies[i].prevTick = inTick;
				} // restart the movement from this tick

			// calculate number of ticks
			amt = inTick - mainFireFlies[i].prevTick;
			if (amt > 200) amt = 200;
			mainFireFlies[i].prevTick = inTick;

			while (amt-- > 0)
				{
				for (a = 19; a > 0; a--) // shift all dots down
					{
					mainFireFlies[i].locX[a] = mainFireFlies[i].locX[a - 1]; // pass down previous
					mainFireFlies[i].locY[a] = mainFireFlies[i].locY[a - 1]; // pass down previous
					}
			
				// see if start tick is initialized
				if (mainFireFlies[i].startTick == 0)
					mainFireFlies[i].startTick = inTick - i * 100/4; // stagger starts
				
				// see if a new firefly path has to be started
				b = inTick - mainFireFlies[i].startTick;
				if (b > 100)
					{ // set new starting path
					mainFireFlies[i].startTick += 100;
					b = inTick - mainFireFlies[i].startTick;
					if (b > 100)
						{ // too far behind, start from now
						mainFireFlies[i].startTick = inTick;
						b = 0;
						} // too far behind, start from now
					mainFireFlies[i].startX = mainFireFlies[i].endX; // make old end new start
					mainFireFlies[i].startY = mainFireFlies[i].endY; // make old end new start
					mainFireFlies[i].endX = mainSmartRandom(0, 100000);
					mainFireFlies[i].endY = mainSmartRandom(0, 100000);
					} // set new starting path
				
				// calculate current location using end point of previous location
				// b == ticks since start, * 100000 for resolution, now need to get coordinate
				c = (mainFireFlies[i].startX +
						 (mainFireFlies[i].endX - mainFireFlies[i].startX)*b/100
						 - mainFireFlies[i].locX[0])/75;
				mainFireFlies[i].locX[0] += c;
						 
				// calculate current location using end point of previous location
				// b == ticks since start, * 100000 for resolution, now need to get coordinate
				c = (mainFireFlies[i].startY +
						 (mainFireFlies[i].endY - mainFireFlies[i].startY)*b/100
						 - mainFireFlies[i].locY[0])/75;
				mainFireFlies[i].locY[0] += c;
				}
			}
		}

	//-------------------------------------------------------------------------
	//	mainIdle - called often, do some quick updates
	//-------------------------------------------------------------------------

	private void mainIdle(boolean inPeekMode)
		{
		boolean hideCursor, sysAlertOn, sysMenuOpened;
		int wait;

		// check to see if a system alert box is visible
		sysAlertOn = mainSystemProcs.procGetValue(1) != 0;

		// check to see if a system menu is open
		sysMenuOpened = mainSystemProcs.procGetValue(0) != 0;

		// clear menu hot-item flag
		mainCursorLinkOn = false;

		// check for the hot link in the About box
		if ((!sysAlertOn) && mainAboutIsOn)
			{
			// check location
			if ((mainMouseX >= mainMenuRects[MAIN_MENU_ABOUT].left) &&
						(mainMouseX < mainMenuRects[MAIN_MENU_ABOUT].right) &&
						(mainMouseY >= mainMenuRects[MAIN_MENU_ABOUT].top) &&
						(mainMouseY < mainMenuRects[MAIN_MENU_ABOUT].bottom))
				// set flag that it is under the link, which only occurs with About box up
				mainCursorLinkOn = true;
			}

		// clear out plug arrow highlight this frame
		mainPlugCursor[0] = 0;

		// see if the plug arrows can be highlighted at all
		if (mainApp.touchUI || ((mainApp.app != 1) && (mainApp.app != 0)) || // bail!
				(mainMenuTrackIndex == mainPlugStart[0]) || (mainMenuTrackIndex == mainPlugStart[1]))
			;
		
		// see if it is in one of the hot spots
		else if ((mainMouseY > mainPlugArrowY[0] - 48) && (mainMouseY < mainPlugArrowY[0] + 48))
			{ // on the arrow row
			// see if it is on the left or right arrow
			if ((mainMouseX > mainPlugArrowXL[0] - 48) && (mainMouseX < mainPlugArrowXL[0] + 48))
				mainPlugCursor[0] = 1; // high-light the left arrow
			else if ((mainMouseX > mainPlugArrowXR[0] - 48) && (mainMouseX < mainPlugArrowXR[0] + 48))
				mainPlugCursor[0] = 2; // high-light the right arrow
			} // see if it is on the left or right arrow

		// check to see if the system cursor should be hidden
		hideCursor = false;
		if ((!sysAlertOn) && (!sysMenuOpened) && !mainUse2DCursor &&
				mainScreenBounds.pointIsInside(mainMouseX, mainMouseY))
			if (mainCursorLinkOn ||
					((!mainInSplash) && (!mainAboutIsOn) &&
					(!mainNeedUICursor(mainMouseX, mainMouseY)) &&
					((mainApp.platform != 4) ||
						(mainMouseX <= (mainScreenBounds.right - 16)) ||
						(mainMouseY <= (mainScreenBounds.bottom - 16)))))
				hideCursor = true; // hide the cursor (use 3D card)

		// see why a cursor should show again
		if (!hideCursor && !mainCursorOn)
			{ // turn the cursor on again
			mainCursorOn = true;
			mainSystemProcs.procSetCursor(true);
			} // turn the cursor on again

		// hide the cursor if it is still shown
		else if (hideCursor && mainCursorOn)
			{ // hide the cursor
			mainCursorOn = false;
			mainSystemProcs.procSetCursor(false);
			} // hide the cursor
		
		// perform modifications on firefly array
		mainIdleFireflies(mainCurTick);
		
		// idle game play
		if (mainMenuTrackIndex == MAIN_MENU_PLAY_PEEK) // peek
			inPeekMode = true;

		// idle engine
		wait = mainGameInstance.gameIdle(mainCurTick, mainMouseX, mainMouseY, inPeekMode, mainInSplash);
		
		// idle the second engine too, its result is not used
		if (mainGame2Instance != null)
			{
			mainGame2Instance.gameIdle(mainCurTick, mainMouseX, mainMouseY, inPeekMode, mainInSplash);
			}

		// see if using 2D or 3D cursor next time
		if ((wait & 8) != 0)
			mainUse2DCursor = true; // using 2D cursor from now on
		else mainUse2DCursor = false;

		// update refresh if told to do so
		if ((wait & 1) != 0)
			mainRefreshNeeded = true; // update screen again soon

		// see if the game has to be aborted
		if ((wait & 6) != 0)
			mainAbortGame((wait & 2) != 0);

		// take the tick count as a positive value
		mainPulseValue = mainCurTick;
		if (mainPulseValue < 0) mainPulseValue = -mainPulseValue; // take positive value
		mainPulseValue = mainPulseValue % 32; // repeat every 32 ticks

		// normalize against range
		if (mainPulseValue > 16) mainPulseValue = 32 - mainPulseValue; // fold into 0..16
		mainPulseValue -= 8; // center around zero now
		mainPulseValue = (mainPulseValue/2) & ~1; // trim to an even value

		// calculate separate one-shot pulse value
		if (mainOnePulseStage == 1)
			{ // down to -16
			mainOnePulseValue -= 4;
			if (mainOnePulseValue <= -16)
				mainOnePulseStage = 2; // flip over at -16
			} // down to -16
		else if (mainOnePulseStage == 2)
			{ // negative to positive
			mainOnePulseValue += 3;
			if (mainOnePulseValue >= 8)
				mainOnePulseStage = 3; // flip over and invert
			} // negative to positive
		else if (mainOnePulseStage == 3)
			{ // positive to zero
			mainOnePulseValue -= 2;
			if (mainOnePulseValue <= 0) // kill it
				mainOnePulseValue = mainOnePulseStage = 0;
			} // positive to zero
		
		// screen-save control
		
		// see if starting timer or screen-save tick
		if (mainScreenSaverTick == 0)
			mainScreenSaverTick = mainCurTick; // start-up tick counter

		// extend time-out as long as help is being viewed
		if (mainMenuOpen && (mainMenuSelection == MAIN_MENU_HELP) &&
				(mainMenuHelpTopic == MAIN_MENU_HELP_VIEW)) // viewing help
			mainScreenSaverTick = mainCurTick; // restart countdown
		
		// see if the mouse is absolutely still and no system alert or menu is up
		if ((mainMouseX == mainPrevMouseX) &&
				(mainMouseY == mainPrevMouseY) &&
				!sysAlertOn && !sysMenuOpened) // tick the counter
			{ // check to see if the countdown has run out
			if ((!mainInSplash) && (mainCurTick > (mainScreenSaverTick + 5400)))
				{ // screen saver on
				// put 3D mode in screen saver
				mainGameInstance.gameSetCamera(2);
				} // screen saver on
			} // check to see if the countdown has run out

		// mouse moved or system alert or menu is up
		else
			{ // reset countdown
			mainScreenSaverTick = mainCurTick;

			// put 3D mode in normal card mode
			if ((!mainInSplash) && (!mainMenuOpen || (mainMenuSelection < 0))) // not in menus
				mainGameInstance.gameSetCamera(1);

			// cancel out of hidden menu, in case happened to roll by while using menu
			mainTurnOffHideMenu();
			
			// mark current mouse location as past
			mainPrevMouseX = mainMouseX;
			mainPrevMouseY = mainMouseY;
			} // reset countdown
		}

	//-------------------------------------------------------------------------
	//	mainInit - initialize variables
	//-------------------------------------------------------------------------

	private void mainInit()
		{
		int i;

		// initialize proper platform image source
		if (mainApp.platform == 4 || mainApp.platform == 5)
			mainPlugInFront[1] = 0;
		else if (mainApp.platform == 3)
			mainPlugInFront[1] = 1;
		else if (mainApp.platform == 6)
			mainPlugInFront[1] = 2;
		else if (mainApp.platform == 1 || mainApp.platform == 0)
			mainPlugInFront[1] = 3;
		else mainPlugInFront[1] = 1;
		
		// start animation flip timer
		mainPlugFlipTime[0] = 360; // start timer on first plug
		
		// initialize variables
		for (i = 0; i < 16; i++)
			mainStrArray[i] = null; // just to avoid confusion when deleting
		
		// initialize strings
		mainGLStringCopyright = new myString(mainGL.renderGL, "© 2012-25 Acme Card Works", 11);
		mainGLStringVersion = new myString(mainGL.renderGL, mainApp.version, mainApp.highRes ? 24 : 12);
		mainStringTime = new myString(mainGL.renderGL, "0:00", 12, true);

		// initialize all known menus
		for (i = 0; i < MAIN_MENU_REAL_NUM; i++)
			mainMenuRects[i] = new rectDef(); // setup for imported items
		for (i = 0; i < 8; i++)
			mainMenuNameRects[i] = new rectDef(); // setup for names
		
		// calculate menu image positions (top left corner)
		mainMenuRects[MAIN_MENU_SCREEN_480].top = 0; // blank
		mainMenuRects[MAIN_MENU_SCREEN_600].top = 0; // blank
		mainMenuRects[MAIN_MENU_SCREEN_768].top = 0; // blank
		mainMenuRects[MAIN_MENU_AUDIO_MUTE].top = 0; // blank
		mainMenuRects[MAIN_MENU_SPLASH_2].top = 0; // blank
		mainMenuRects[MAIN_MENU_SPLASH_4].top = 0; // blank
		mainMenuRects[MAIN_MENU_SPLASH_5].top = 0; // blank
		mainMenuRects[MAIN_MENU_SPLASH_6].top = 0; // blank
		mainMenuRects[MAIN_MENU_BACK_ANIMATE].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_2].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_3].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_4].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_5].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_6].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_7].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_8].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_9].top = 0; // blank
		mainMenuRects[MAIN_MENU_PLUG_10].top = 0; // blank
		mainMenuRects[MAIN_MENU_LOGO_2].top = 0; // blank
		mainMenuRects[MAIN_MENU_LOGO_3].top = 0; // blank

		// clear game alert text and toggle for splash screens
		mainAlertText = null;
		mainInSplash = true;

		// put 3D mode in screen saver
		mainGameInstance.gameSetCamera(2);

		// switch autosave mode, if autosave is enabled
		if (mainAutoSave != 0) mainAutoSave = 3;

		// set up the screen layout
		mainSetScreenSetup();
		
		// pick default front photo card per platform
		if ((mainApp.platform == 1) || (mainApp.platform == 6))
			{
			engineGameCurFront = 2;
			}
		else // other platforms
			engineGameCurFront = 0; // default to first preference
		engineGameCurBack = 2;
		engineGameNumBacks = 32;

		// read in last setting for card front from default file
		engineGameCurFront = mainPrefs.readInt32("card front", engineGameCurFront);

		// read in last setting for card back from default file
		engineGameCurBack = mainPrefs.readInt32("card back", engineGameCurBack);
		if (engineGameCurBack == 0)
			engineGameNumBacks = 32;
		else if (engineGameCurBack == 1)
			engineGameNumBacks = 31;
		else engineGameNumBacks = 32; // other than expected values

		// hide the plug (if needed)
		if (mainApp.app == 0)
			mainPlugHidden = mainPrefs.readBoolean("hide plug", mainPlugHidden);

		// these platforms never use the registration timer
		if ((mainApp.platform == 1) || (mainApp.platform == 6) || (mainApp.platform == 5))
			mainRegTimerOn = false;

		// see if the registration state has to be checked
		if (mainRegTimerOn) // timer is on
			{ // check for timer possibilities
			if (mainApp.app == 0)
				{ // read the registration state
				mainRegText = mainPrefs.newReadString("state", null);
				
				// check to see if there is a string to look for
				if (mainRegText == null)
					{ // no name preference
					mainRegText = ""; // blank it
					} // no name preference

				// else, we actually have a string
				else
					{ // interpret that string
					mainRegStep = 0; // reset the steps
					mainCheckReg(); // and act on it
					} // interpret that string
				} // read the registration state
			} // check for timer possibilities

		// initialize keyboard shift key variable
		mainKeyModifier = false;

		// initialize fireflies
		for (i = 0; i < 4; i++)
			{
			mainFireFlies[i] = new mainFireflyDef(); // prime the object
			mainFireFlies[i].startTick = 0;
			mainFireFlies[i].prevTick = 0;
			}
		
		// set up sound timing
		for (i = 0; i < 5; i++)
			{
			mainSounds[i] = null; // fresh start
			mainSoundTime[i] = 0;
			}
		
		// initialize on-demand pointer arrays
		for (i = 0; i < MAIN_MENU_NUM; i++)
			{
			mainDidLoadOnDemand[i] = false; // not loaded yet
			mainMenuPics[i] = null; // so that when the deleting begins, it won't create any doubt
			} // make pointer to nothing
		
		// initialize photo card water 
		for (i = 0; i < 32; i++)
			engineGameImageWater[i] = null;
		}
	}
