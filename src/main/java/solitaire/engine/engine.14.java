package solitaire.engine;

import tools.common.image;
import tools.common.polyDef;
import tools.common.rectDef;
import tools.common.render;
import tools.common.vector;
import tools.platform.myPrefs;
import tools.platform.mySound;
import tools.platform.myString;

public class engine {
    private static int PROGRESS_BACKGROUND = 1; //progress tracking state machine
    private static int PROGRESS_SOUNDS = 2;
    private static int PROGRESS_MENU = 3;
    private static int PROGRESS_CARDS = 4;
    private static int PROGRESS_DONE = 5;

    private static String[] mainStrSounds; // sound resource names
    private int mainFPS; // frame rate
    private gameEngine mainGame2Instance = null;
    private boolean mainKeyModifier;
	private int mainProgress = 0; // initting (tracking which screen you're on)
	private mySound[] mainSounds = new mySound[5]; // loaded sounds
	private image mainTextureCards = null; // card texture, loaded on first draw
	private boolean mainPendClickDownMod; // variables holding away the parameters to my on-click functions
	private int mainPendClickDownNum;
	private boolean mainPendClickDownOn;
	private boolean mainPendClickDownRight;
	private int mainPendClickDownX;
	private int mainPendClickDownY;
	private boolean mainPendClickUpMod; // so that if touches happen while drawing the screen we'll run them later after we finish drawing
	private int mainPendClickUpNum;
	private boolean mainPendClickUpOn;
	private boolean mainPendClickUpRight;
	private int mainPendClickUpX;
	private int mainPendClickUpY;
	private boolean mainPendUnload = false;
	private boolean mainPendForReal = false;
	private boolean mainPlugIsOn = false;
	private int[] mainFrameTime = new int[2048]; // for figuring out what the current frame rate is, this stores the ticks of the last N frames
	private int mainFrameIndex = 0;
	private myString mainStringFPS = null; // reusably allocated drawn holders for various variable strings
	private int mainCurTick = 0; // how much game time has elapsed (in tenths of seconds)
	private int mainPrevTick = 0; // previous value of elapsed game time
	private rectDef mainScreenBounds = new rectDef(0, 0, 320, 320); // bounds of the graphics context to draw in (default to dummy size)
	private boolean mainCursorOn = true; // whether a cursor will be rendered
	private boolean mainCursorLinkOn = false; // whether the linked cursor is drawn
	private boolean mainRefreshNeeded = false; // refresh needs to be redrawn
	private boolean mainAppInitted = false; // app is ready to start drawing
    private int engineGameCurFront;
    private int engineGameNewFront;
    private int engineGameCurBack;
    private int engineGameNewBack;
    private int engineGameNumBacks;
    private float[] mainColorWhite; // text colors
    private float[] mainColorShadow50;
    private myString mainGLStringScratch; // scratch string for the loading text
    private int mainSetUpTextureID;
    private float[] mainTiltAngleX; // history of X values in tilt (for averaging and smoothing edges)
    private float[] mainTiltAngleY; // history of Y values in tilt (for averaging and smoothing edges)
    private boolean mainTiltInvert;
    private appDef mainApp; // the basic initial parameter object for this app
    private myPrefs mainPrefs; // object handles reading/writing simple values
    private engineCallbacks mainSystemProcs; // handle to make platform-specific app calls
    private render mainGL;
    private vector mainVector;
    private gameEngine mainGameInstance; // game being played
	private boolean mainInSplash;

    public void mainDrawScreen(int ProgTicks) { // main screen redraw event; draw the screen; this is also where it tracks the "progress" state
		if(mainProgress < PROGRESS_DONE) // if not done initting yet
			if(++mainProgress == PROGRESS_DONE) // if this frame newly done initting
				if(mainGLStringScratch != null) { //dispose "Loading..."
					mainGLStringScratch.dispose(); //dispose at end of loading
					mainGLStringScratch = null;
				}
		if(mainProgress == PROGRESS_SOUNDS) { //load sounds
			for(int SoundD = 0; SoundD < 5; SoundD++) { //step through all the needed sounds
				if(mainSounds[SoundD] == null) //create if not created yet
					mainSounds[SoundD] = mainSystemProcs.newSoundFromResource("Sounds", mainStrSounds[SoundD]); //create if not created yet
				if(mainSounds[SoundD] != null) //load it for real
					mainSounds[SoundD].load(); //load it for real
			} //step through all the sounds to load
		} //load in sounds at the startup
    	if(!this.mainAppInitted) //app not initialized yet
    		return;
    	if(this.mainGL == null) //OpenGL isn't fully initialized yet?
    		return;
		if(this.mainGL.renderGL == null) //OpenGL isn't fully initialized yet?
			return;
		if(this.mainGL.renderGL.gl == null) //OpenGL isn't fully initialized yet?
			return;
		mainPrevTick = this.mainCurTick; // remember previous tick
	    if(mainProgress >= PROGRESS_CARDS) // if initting the cards at all
	    	mainCurTick = (ProgTicks + 50) / 100; // convert to tenths of seconds
    	if(this.mainProgress < PROGRESS_DONE) { //don't issue pending clicks if still initting
    		this.mainPendUnload = false;
    		this.mainPendClickDownOn = false;
    		this.mainPendClickUpOn = false;
    	} else { // engine initted, done loading, everything running
    		mainPendForReal = true;
    		if(mainPendUnload) { //app is pending shutdown
    			mainPendUnload = false;
    			mainUnload(); //begins unloading any game currently in progress
    		}
    		if(this.mainPendClickDownOn) { //run the pending clicks
    			this.mainPendClickDownOn = false; //run the pending clicks
    			this.mainClickDown(this.mainPendClickDownX, this.mainPendClickDownY, this.mainPendClickDownNum, this.mainPendClickDownMod, this.mainPendClickDownRight); //run the pending clicks
    		} //pending mouse down
    		if(this.mainPendClickUpOn) { //run the pending clicks
    			this.mainPendClickUpOn = false; //run the pending clicks
    			this.mainClickUp(this.mainPendClickUpX, this.mainPendClickUpY, this.mainPendClickUpNum, this.mainPendClickUpMod, this.mainPendClickUpRight); //run the pending clicks
    		} //pending mouse up
    		mainPendForReal = false;
    	} //get rid of pending stuff and make us respond from now on
		if(this.mainStringFPS != null) { //FPS display
			this.mainFrameTime[this.mainFrameIndex] = ProgTicks; //FPS display
			int MinTime = ProgTicks - (3000+3000); //FPS display
			this.mainFPS = 0; //FPS display
			int FrameD = this.mainFrameIndex; // walk backwards through the recorded frames
			do { this.mainFPS++; if(--FrameD < 0) FrameD += this.mainFrameTime.length; //FPS display
			} while(FrameD != this.mainFrameIndex && this.mainFrameTime[FrameD] > MinTime); //FPS display
			if(++this.mainFrameIndex >= this.mainFrameTime.length) // increment this down here to avoid before-start data
				this.mainFrameIndex = 0; //FPS display
		} // FPS display
		//simulation
		if(this.mainProgress >= PROGRESS_CARDS) // if initting the cards at all
	    	this.mainIdle(mainKeyModifier); // give an idle tick to the animations and such
		if(mainRefreshNeeded) { // something happened that requires a fully new drawn buffer
			mainRefreshNeeded = false;
		}
		//drawing
		this.mainGL.renderSetUp(this.mainScreenBounds, false); // clean slate
		if(mainProgress >= PROGRESS_BACKGROUND)
			mainDraw2DBackground();
		if(mainProgress >= PROGRESS_DONE)
			mainDrawFirefies(); // draw background animation stuff
		//3D section
		if(mainProgress >= PROGRESS_CARDS) { // if initting the cards at all
			this.mainGL.renderSetUp(this.mainScreenBounds, true); // setup drawing for 3D
			this.mainVector.vector3DPolyListReset(); //start a fresh working poly list for handling vector objects
			if(!this.mainCursorOn && !this.mainCursorLinkOn && !this.mainApp.touchUI) { //no cursor and no touch UI
				mainGameInstance.game3DRender(1);  //incorporate game's drawing
		} else { // cursor or touch UI
			mainGameInstance.game3DRender(0); //incorporate game's drawing
			}
			if(mainGame2Instance != null)
				mainGame2Instance.game3DRender(1); //incorporate opponent's drawing
			if (this.engineGameNewFront >= 0 && this.engineGameNewFront != this.engineGameCurFront || this.engineGameNewBack >= 0 && this.engineGameNewBack != this.engineGameCurBack) { // if a new card front or back was picked
				if(this.engineGameNewFront >= 0) { //new card front (not -1)
					this.engineGameCurFront = this.engineGameNewFront; //new card front (not -1)
					this.mainPrefs.writeInt32("card front", this.engineGameCurFront); //new card front (not -1)
				} // new card front (not -1)
				if(this.engineGameNewBack >= 0) { //new card back (not -1)
					this.engineGameCurBack = this.engineGameNewBack; //new card back (not -1)
					this.mainPrefs.writeInt32("card back", this.engineGameCurBack); //new card back (not -1)
					if(this.engineGameCurBack == 0) //NumBacks
						this.engineGameNumBacks = 32; //NumBacks
					else if(this.engineGameCurBack == 1) //NumBacks
						this.engineGameNumBacks = 31; //NumBacks
					else
						this.engineGameNumBacks = 32; //NumBacks
				} // new card back (not -1)
				if(this.mainTextureCards != null) this.mainTextureCards.setNewResource(this.mainSetUpTextureID + this.engineGameCurFront);
			} // if a new card front or back was picked
			this.engineGameNewBack = -1; //clear pending card back choice
			this.engineGameNewFront = -1; //clear pending card front choice
		if(this.mainTextureCards == null) {
			this.mainTextureCards = new image(this.mainGL.renderGL, "Textures", this.mainSetUpTextureID + this.engineGameCurFront, true, false); // initially load cards lazily on first draw
		}
		int NumPolies = this.mainVector.vector3DPolyListGetNumPolies(); // get count of polygons to draw
		polyDef VecPoly;
		int FrontPoly = 0;
		for(int PolyD = 0; PolyD < NumPolies; ++PolyD) { // for each polygon
			VecPoly = mainVector.vector3DPolyListGetPoly(PolyD, true);
			if(VecPoly == null) {
				continue;
			}
			if(VecPoly.groupNum != FrontPoly) { // new polygon group
				if(FrontPoly != 0) // not initial empty group
					this.mainGL.renderDrawPolysEnd(this.mainTextureCards); // end previous group of draws
				FrontPoly = VecPoly.groupNum; // current polygon group
				if(FrontPoly != 0) // setup appropriate env
					this.mainGL.renderDrawPolysBegin(true, mainTextureCards.isPremultiplied() && !(FrontPoly == 1 && mainGameInstance.gameGetPreference(5))); //begin a group of polygon draws
			}
			if(FrontPoly != 0) // add to the current group
				this.mainGL.renderDrawPolysAdd(VecPoly);
			else
				this.mainGL.renderDrawPolyDef(VecPoly); //draw poly without any state setup
		} // for each polygon
		if(FrontPoly != 0) {
			this.mainGL.renderDrawPolysEnd(this.mainTextureCards); //cleanup drawing session with final polygon
		} //cleanup drawing session with final polygon
		} // mainProgress >= PROGRESS_CARDS
		//buttons
		if(mainProgress >= PROGRESS_DONE)
		{
			if(mainApp.app == 1 || mainApp.app == 0)
				mainDrawPlug(false, false); // draw the plug
			else
				this.mainPlugIsOn = false;
		}
		this.mainGL.renderSetUp(this.mainScreenBounds, false); // clean slate
		if(mainProgress >= PROGRESS_CARDS) { // if initting the cards at all
			mainGameInstance.game2DRender(mainInSplash);//incorporate game's drawing
			if(mainGame2Instance != null) // second game instance
				mainGame2Instance.game2DRender(mainInSplash);//incorporate opp's drawing
		}
		if(mainProgress >= PROGRESS_DONE) // done initting
			mainDrawSplash(0); //splash overrides buttons
		if(mainProgress >= PROGRESS_MENU) // keep menu button from showing up during "Loading..."
			mainDrawMenu(this.mainScreenBounds); // menu button and any lingering business from menu
		mainDrawAbout(this.mainScreenBounds); // about info panel
		mainDrawIconResponse(); // response for an icon that's currently held down
		mainDrawAlert(this.mainScreenBounds); // alert messages
		mainDrawFlash(); // draw flash
		if(this.mainCursorLinkOn)
			mainDrawCursor(); // draw cursor
		mainDrawTimer(); // draw the timer
		if(this.mainStringFPS != null) { // the frames-per-second display
			this.mainStringFPS.setString(Integer.toString(this.mainFPS));
			this.mainStringFPS.draw(this.mainScreenBounds.left + 3, this.mainScreenBounds.top + 34, 0, this.mainColorShadow50); // 50% transparent shadow FPS
			this.mainStringFPS.draw(this.mainScreenBounds.left + 2, this.mainScreenBounds.top + 33, 0, this.mainColorWhite);
		} // the frames-per-second display
		if(this.mainProgress < PROGRESS_DONE) { // if not done initting yet
			if(this.mainGLStringScratch == null) { //initial loading text
				mainGLStringScratch = new myString(this.mainGL.renderGL, "Loading...", 36);
			} else { //initial loading text
				mainGLStringScratch.setString("Loading...");
				mainGLStringScratch.setFontSize(36);
			} //initial loading text
			this.mainGLStringScratch.draw(this.mainScreenBounds.centerX() - this.mainGLStringScratch.getWidth(false)/2, this.mainScreenBounds.centerY(), 0, this.mainColorWhite); // centered loading text
		} // if not done initting yet
    } //call every frame to update screen

	public void mainSetTilt(float[] Tilt) { //set the absolute tilt angle
		if(!mainGameInstance.GAME_FLAG_VR)
			return; //tilt only applies with the VR flag
		// take our new tilt value and push old ones upwards in the history
		for(int OldD = 3; OldD > 0; --OldD) {
			this.mainTiltAngleX[OldD] = this.mainTiltAngleX[OldD - 1];
			this.mainTiltAngleY[OldD] = this.mainTiltAngleY[OldD - 1];
		}
		this.mainTiltAngleX[0] = Tilt[1];
		this.mainTiltAngleY[0] = Tilt[2];
		// average the current angle with a history of old angles
		float val = 0;
		float nadir = 0;
		for(int val2 = 0; val2 < 4; val2++) {
			val += this.mainTiltAngleX[val2];
			nadir += this.mainTiltAngleY[val2];
		}
		for(int val3 = 0; val3 < 2; val3++) {
			val += this.mainTiltAngleX[0];
			nadir += this.mainTiltAngleY[0];
		}
		Tilt[1] = val /= 6;
		Tilt[2] = nadir /= 6;
		// store the averaged value as the newest history entry
		this.mainTiltAngleX[0] = val;
		this.mainTiltAngleY[0] = nadir;
		// convert to degrees and clip to -35.0F..35.0F
		val = (val * 180.0F/3.1415926535897932384626433832795F) + 30.0F;
		nadir = (nadir * 180.0F/3.1415926535897932384626433832795F);
		if(val < -35.0F)
			val = -35.0F;
		else if(val > 35.0F)
			val = 35.0F;
		if(nadir < -35.0F)
			nadir = -35.0F;
		else if(nadir > 35.0F)
			nadir = 35.0F;
		// convert to rounded integers in 1/1000th degree units
		int Xi = (int)(val < 0.0F ? val * 1000.0F - 0.5F : val * 1000.0F + 0.5F);
		int Yi = (int)(nadir < 0.0F ? nadir * 1000.0F - 0.5F : nadir * 1000.0F + 0.5F);
		if(this.mainTiltInvert) { // invert tilt if requested
			Xi = -Xi;
			Yi = -Yi;
		}
		mainGameInstance.gameSetCameraTilt(Xi, Yi); // pass tilt to the game
	} // mainSetTilt()
}
