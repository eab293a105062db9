package solitaire.engine;

import tools.common.image;
import tools.common.polyDef;
import tools.common.rectDef;
import tools.common.render;
import tools.common.vector;
import tools.platform.myString;

public class engine
{
	public static boolean mainSetupiPadRetina;
	private static String mainStrPlugs[];

	private static final int MAIN_MENU_UNDO_UNDO;
	private static final int MAIN_MENU_TEXT_BUTTON;
	private static final int MAIN_MENU_REG_UNLOCK;
	private static final int MAIN_MENU_PLUG_SF2_LOGO;
	private static final int MAIN_MENU_PLUG_SF2_TEXT;
	private static final int MAIN_MENU_PLUG_SF2_PLAT;
	private int mainPlugPos, mainPlugHeight, mainClickX;
	private int mainMouseX;
	private boolean mainSetupSmall, mainSetupSuper;
	private int main3DAngleY=0, main3DPosZ=0;
	private image mainTextureMenu=null;
	private int mainPlugNum[]={10,4};
	private int mainPlugStart[]={MAIN_MENU_PLUG_1,MAIN_MENU_LOGO_1};
	private int mainPlugCursor[]={0,0,};
	private int mainPlugArrowXL[]={0,0,}, mainPlugArrowXR[]={0,0,}, mainPlugArrowY[]={0,0,};
	private int mainPlugInFront[]={0,0,};
	private int mainPlugFlipTime[]={0,0};
	private boolean mainPlugFlipForward[]={true,true};
	private boolean mainPlugShowLogos = false; // when showing logos, both the plugs and the logos are drawn.
	private boolean mainPlugIsOn = false;
	private boolean mainPlugHidden = false;
	private int mainMenuTrackIndex=-1;
	private int mainCurTick=0;
	private polyDef mainPoly = new polyDef();
	private rectDef mainScreenBounds = new rectDef(0,0,320,320);
	private rectDef mainPlayBounds = new rectDef(0,0,320,320);
	private boolean mainAboutIsOn = false;
	private rectDef mainMenuRects[] = new rectDef[MAIN_MENU_REAL_NUM];
	private int mainMenuSelection = -1;
	private boolean mainMenuOpen = false;
	private float mainColorBlack[], mainColorWhite[], mainColorShadow50[], mainMenuIndicatorColor[], mainAlertTextColor[];
	private myString mainGLStringScratch, mainGLStringMessage;
	private appDef mainApp;
	private render mainGL;
	private vector mainVector;
	private boolean mainInSplash;
	private boolean mainDrawPlug(boolean bLogo, boolean bHitTestOnly)
{
	boolean bPlugHit=false;
	if (mainAboutIsOn || (!mainInSplash)) mainPlugIsOn = false; // no plug with about dialog or outside the splash
	else if (mainMenuOpen && (mainMenuSelection>=0)) mainPlugIsOn = false; // no plug when in submenu
	else mainPlugIsOn = true;
	if (!mainPlugIsOn) return false;

	boolean bOnlyPlug= (!bLogo);
	boolean bOnlyLogo= (mainPlugShowLogos&&bLogo);
	if (mainPlugShowLogos)
	{
		if (!bLogo)
		{
			mainGL.renderSetUp(mainScreenBounds,false);
			mainDrawMenuRect(mainScreenBounds);
			boolean b1=mainDrawPlug(true,bHitTestOnly); // draw the logo also
			if(bHitTestOnly&&b1) return true;
		}
	}

// setup 3D instructions for main plug window.
int i,k,j,newAngle;

	if (bOnlyPlug&&(mainMenuTrackIndex==mainPlugStart[bLogo?1:0]))
	{
	int iElementWidth= (mainSetupSmall?144:192);
	int iAngleDiff;

		// user is dragging
		j = mainPlugInFront[bLogo?1:0];
		i = mainPlugNum[bLogo?1:0];
		k = 360000*j/i;
		main3DAngleY = k;
		iAngleDiff = (360000*(j+1)/i)-k;
		j=mainClickX-mainMouseX;
		if (j>iElementWidth) j=iElementWidth;
		else if (j<(-iElementWidth)) j=-iElementWidth;
		main3DAngleY = k+(iAngleDiff*j/iElementWidth);
		if (j<0) { mainPlugFlipTime[bLogo?1:0] = mainCurTick-(((-j)*20)/iElementWidth); mainPlugFlipForward[bLogo?1:0] = false; }
		else { mainPlugFlipTime[bLogo?1:0] = mainCurTick-((j*20)/iElementWidth); mainPlugFlipForward[bLogo?1:0] = true; }
		bPlugHit = true;
	}
	else if (bOnlyPlug&&(mainCurTick>=(mainPlugFlipTime[bLogo?1:0])))
	{
		if (mainCurTick>=(mainPlugFlipTime[bLogo?1:0]+20))
		{
			// animation over
			mainPlugFlipTime[bLogo?1:0]=mainCurTick+360; // next animation will be 360 ticks from now.
			if (mainPlugFlipForward[bLogo?1:0]) { if ((++mainPlugInFront[bLogo?1:0])>=mainPlugNum[bLogo?1:0]) mainPlugInFront[bLogo?1:0] = 0; }
			else if ((--mainPlugInFront[bLogo?1:0])<0) mainPlugInFront[bLogo?1:0] = mainPlugNum[bLogo?1:0]-1;
			mainPlugFlipForward[bLogo?1:0] = true; // next animation always forward
			main3DAngleY = 360000*mainPlugInFront[bLogo?1:0]/mainPlugNum[bLogo?1:0];
		}
		else
		{
			// animation in progress
			k = 360000*(i=mainPlugInFront[bLogo?1:0])/(j=mainPlugNum[bLogo?1:0]);
			main3DAngleY = k;
			if (mainPlugFlipForward[bLogo?1:0]) main3DAngleY += (((360000*(i+1)/j)-k)*(mainCurTick-(mainPlugFlipTime[bLogo?1:0])))/20;
			else main3DAngleY += (((360000*(i-1)/j)-k)*(mainCurTick-(mainPlugFlipTime[bLogo?1:0])))/20;
		}
		bPlugHit = true;
	}
	else
	{
		// waiting for animation
		main3DAngleY = 360000*(i=mainPlugInFront[bLogo?1:0])/(j=mainPlugNum[bLogo?1:0]);
	}
	if (!bHitTestOnly)
	{
		if (mainSetupSuper)
		{
			if (bLogo) main3DPosZ = 160; // zoom back to show both logo and plug
			else main3DPosZ = 270;
		}
		else if (bLogo) main3DPosZ = 100; // zoom back to show both logo and plug
		else if (mainSetupSmall) main3DPosZ = 135;
		else main3DPosZ = 180; // distance the plugs animate at
		mainPlugHeight=mainScreenBounds.height()/4;
		// adjust mainPlugHeight to screen size
		i=(16*mainPlugHeight)/9;
		j=(mainScreenBounds.width()*4)/5;
		if (i>j) { i=j; mainPlugHeight=(i*9)/16; }
		if ((i<8)||(mainPlugHeight<8)) { mainPlugHeight=0; return false; }
		main3DPosZ=3*mainPlugHeight/4;
		if (main3DPosZ>180) main3DPosZ=180; // distance the plugs animate at
		int iCenter=(mainPlayBounds.right-mainPlayBounds.left)/2+mainPlayBounds.left;
		if (mainPlugShowLogos) if (bLogo) j=mainPlayBounds.top+(6*(mainPlayBounds.bottom-mainPlayBounds.top))/10;
		else j=mainPlayBounds.top+(2*(mainPlayBounds.bottom-mainPlayBounds.top))/10;
		else j=mainPlugPos+(mainPlayBounds.bottom-mainPlugPos)/2;
		rectDef defRect = new rectDef();
		defRect.top = j-mainPlugHeight/2;
		defRect.left = iCenter-i/2;
		defRect.bottom = defRect.top+mainPlugHeight;
		defRect.right = defRect.left+i;

		if (bOnlyPlug) 
		{
			mainGL.renderSetUp(mainScreenBounds,true);
			mainCameraSet3D(true);
			mainVector.vector3DPolyListReset();
			int iNumOfPlugs= mainPlugNum[bLogo?1:0];
			int iInFront= mainPlugInFront[bLogo?1:0];
			int iPlug;
			for (k=0; k<iNumOfPlugs; k++)
			{
				iPlug=(iInFront+k+2);
				while (iPlug<0) iPlug+=iNumOfPlugs;
				while (iPlug>=iNumOfPlugs) iPlug-=iNumOfPlugs;
				newAngle = 360000-((360000*iPlug)/iNumOfPlugs)+main3DAngleY;
				if (newAngle>=360000) newAngle-=360000;
				mainColorWhite[3] = ((float)newAngle-180000.f)/180000.f;
				if (mainColorWhite[3]<0) mainColorWhite[3]=-mainColorWhite[3];
				mainColorWhite[3]*=2; mainColorWhite[3]-=1; if (mainColorWhite[3]<0) mainColorWhite[3]=0;
				if (mainColorWhite[3]>0.6f) mainColorWhite[3]=(mainColorWhite[3]-0.6f)/0.4f; else mainColorWhite[3]=0;
				mainColorBlack[3]=mainColorWhite[3]/5;
				if (!mainPlugHidden)
				{
				mainVector.vectorRenderSetAngle(0,newAngle,0);
				main3DPosZ-=10; // shadow is a bit lower
				defRect.offset(4,4); // shadow is lower and to the right
				mainDraw2DImage(mainPlugStart[bLogo?1:0]+iPlug,defRect,mainColorBlack,false);
				defRect.offset(-4,-4); // undo shadow offset
				main3DPosZ+=10; // undo shadow move
				mainDraw2DImage(mainPlugStart[bLogo?1:0]+iPlug,defRect,mainColorWhite,false);
				}
			}
			mainColorBlack[3] = mainColorWhite[3] = 1;

			// draw cursor: a diamond that pulses back and forth
			if (bLogo) { if (mainSetupSuper) i=320; else i=192; }
			mainVector.vectorRenderSetAngle(0,0,0);
			mainPoly.texture=null; // fill in polygon with solid color, not a texture
			mainPoly.ptColor[0][0]=mainMenuIndicatorColor[0];
			mainPoly.ptColor[0][1]=mainMenuIndicatorColor[1];
			mainPoly.ptColor[0][2]=mainMenuIndicatorColor[2];
			mainPoly.ptColor[0][3]=mainMenuIndicatorColor[3];
			mainPoly.ptZ[0]=mainPoly.ptZ[1]=mainPoly.ptZ[2]=mainPoly.ptZ[3]=main3DPosZ;
			int iPulse=mainCurTick&31;
			iPulse=(iPulse/4)-4;
			if (iPulse<0) iPulse=-iPulse;
			iPulse+=8; // +8 to get a minimum size for the pulse
			if (mainPlugCursor[bLogo?1:0]==1) iPulse+=16; // bigger while this cursor is active
			mainPoly.ptY[0]=j;
			mainPoly.ptY[1]=mainPoly.ptY[0]-iPulse;
			mainPoly.ptY[2]=mainPoly.ptY[0]+iPulse;
			mainPoly.ptY[3]=mainPoly.ptY[0];
			int iArrowX=(6*i)/10; // arrow distance from the plug center
			mainPoly.ptX[0]=mainPoly.ptX[3]=iCenter-iArrowX-iPulse;
			mainPoly.ptX[1]=mainPoly.ptX[2]=mainPoly.ptX[0]+iPulse;
			mainVector.vectorRenderPolyDef(mainPoly);
			if (mainPlugCursor[bLogo?1:0]==1) iPulse-=16;
			mainPlugArrowY[bLogo?1:0]=(mainVector.vectorRenderGetLast3DPoly().bounds2DT+mainVector.vectorRenderGetLast3DPoly().bounds2DB)/2; // Y pos for all arrows
			mainPlugArrowXL[bLogo?1:0] = mainVector.vectorRenderGetLast3DPoly().bounds2DR; // save left arrow right edge
			if (mainPlugCursor[bLogo?1:0]==2) iPulse+=16;
			mainPoly.ptY[0]=j;
			mainPoly.ptY[1]=mainPoly.ptY[0]-iPulse;
			mainPoly.ptY[2]=mainPoly.ptY[0]+iPulse;
			mainPoly.ptY[3]=mainPoly.ptY[0];
			mainPoly.ptX[0]=mainPoly.ptX[3]=iArrowX+iCenter+iPulse;
			mainPoly.ptX[1]=mainPoly.ptX[2]=mainPoly.ptX[0]-iPulse;
			mainVector.vectorRenderPolyDef(mainPoly);
			mainPlugArrowXR[bLogo?1:0] = mainVector.vectorRenderGetLast3DPoly().bounds2DL; // save right arrow left edge

			if (!mainPlugHidden)
			{
			polyDef poly;
			k=mainVector.vector3DPolyListGetNumPolies();
			for (int iPoly=0; iPoly<k; iPoly++)
			{
				poly=mainVector.vector3DPolyListGetPoly(iPoly,true);
				if (poly!=null) mainGL.renderDrawPolyDef(poly);
			}
			}

			mainCameraSet3D(false);
			mainGL.renderSetUp(mainScreenBounds,false);
		}
		main3DPosZ=0;

		if (bOnlyLogo)
		{
			iCenter++; // shift the center one pixel to the right

			if (mainTextureMenu==null)
			{
			// init texture
				mainTextureMenu = new image(mainGL.renderGL,"Textures",10059, true, false);
			}

			// undo arrow at bottom of screen
			mainGL.renderDrawPolysBegin(false,mainTextureMenu.isPremultiplied());
			if (mainSetupiPadRetina)
			{
				defRect.bottom=mainScreenBounds.bottom-12;
				defRect.left=mainScreenBounds.left+12;
				defRect.top=defRect.bottom-140;
				defRect.right=defRect.left+140;
			}
			else if (mainSetupSuper)
			{
				defRect.bottom=mainScreenBounds.bottom-8;
				defRect.left=mainScreenBounds.left+8;
				defRect.top=defRect.bottom-80;
				defRect.right=defRect.left+80;
			}
			else
			{
				defRect.bottom=mainScreenBounds.bottom-8;
				defRect.left=mainScreenBounds.left+8;
				defRect.top=defRect.bottom-64;
				defRect.right=defRect.left+64;
			}
			mainMenuRects[MAIN_MENU_UNDO_UNDO].copyRect(defRect);
			mainDraw2DImage(MAIN_MENU_UNDO_UNDO,defRect,null,false);
			// text buttons, stored in defRect and rect list for hit testing
			int iButtonHeight=mainPlugHeight/5;
			i=iButtonHeight*8;
			k=mainPlayBounds.top+(2*(mainPlayBounds.bottom-mainPlayBounds.top))/10+mainPlugHeight*13/8;
			defRect.top=k-iButtonHeight/2;
			defRect.bottom=defRect.top+iButtonHeight;
			defRect.left=iCenter-i/2;
			defRect.right=defRect.left+i;
			mainMenuRects[MAIN_MENU_TEXT_BUTTON].copyRect(defRect);
			mainMenuRects[MAIN_MENU_TEXT_BUTTON].inset(-8,-8);
			mainDraw2DImage(MAIN_MENU_TEXT_BUTTON,defRect,mainColorWhite,false);

			int iRow2=k+iButtonHeight*2;
			defRect.top=iRow2-iButtonHeight/2;
			defRect.bottom=defRect.top+iButtonHeight;
			defRect.left=iCenter-i/2;
			defRect.right=defRect.left+i;
			mainMenuRects[MAIN_MENU_REG_UNLOCK].copyRect(defRect);
			mainMenuRects[MAIN_MENU_REG_UNLOCK].inset(-8,-8);
			mainDraw2DImage(MAIN_MENU_TEXT_BUTTON,defRect,mainColorWhite,false);

			mainGL.renderDrawPolysEnd(mainTextureMenu);

			// logo at top of screen
			int iLogoHeight=mainPlugHeight/2;
			i=iLogoHeight*4;
			defRect.top=mainPlayBounds.top+((2*(mainPlayBounds.bottom-mainPlayBounds.top))/10)+(mainPlugHeight/2+iLogoHeight*7/8)-iLogoHeight/2;
			defRect.bottom=defRect.top+iLogoHeight;
			defRect.left=iCenter-i/2;
			defRect.right=defRect.left+i;
			mainMenuRects[MAIN_MENU_PLUG_SF2_LOGO].copyRect(defRect);
			mainDraw2DImage(MAIN_MENU_PLUG_SF2_LOGO,defRect,mainColorWhite,false);

			// platform image, aligned with the undo image
			i=iLogoHeight*12/4;
			int iPlatHeight=i/2;
			defRect.top=mainMenuRects[MAIN_MENU_UNDO_UNDO].bottom-iPlatHeight/2-iPlatHeight/2;
			defRect.bottom=defRect.top+iPlatHeight;
			defRect.left=iCenter-iPlatHeight;
			defRect.right=defRect.left+i;
			mainMenuRects[MAIN_MENU_PLUG_SF2_PLAT].copyRect(defRect);
			mainDraw2DImage(MAIN_MENU_PLUG_SF2_PLAT,defRect,mainColorWhite,false);

			// plug name on the first button
			i=mainPlugHeight/10;
			if (mainGLStringScratch==null) mainGLStringScratch = new myString(mainGL.renderGL,mainStrPlugs[mainPlugInFront[1]],i);
			else { mainGLStringScratch.setString(mainStrPlugs[mainPlugInFront[1]]); mainGLStringScratch.setFontSize(i); }
			int iOrigin = iCenter-mainGLStringScratch.getWidth(false)/2;
			mainGLStringScratch.draw(iOrigin, k+i/3, 0f, mainAlertTextColor);

			// message on the second button
			if (mainGLStringMessage==null) mainGLStringMessage = new myString(mainGL.renderGL,mainStrPlugs[5],i);
			else { mainGLStringMessage.setString(mainStrPlugs[5]); mainGLStringMessage.setFontSize(i); }
			iOrigin = iCenter-mainGLStringMessage.getWidth(false)/2;
			mainGLStringMessage.draw(iOrigin,iRow2+i*28/100,0f,mainAlertTextColor);
		}

mainColorWhite[3]=mainAlertTextColor[3]=1.0f; // restore from animation

		if ((!mainPlugShowLogos)&&(mainPlugHeight>=16)) // only shown when the plug is large enough
		{
		k=j+mainPlugHeight/2;
		int iTextHeight=mainPlugHeight/4;
		defRect.top=k-iTextHeight/2;
		defRect.bottom=defRect.top+iTextHeight;
		defRect.left=iCenter-iTextHeight*4;
		defRect.right=defRect.left+iTextHeight*8;
		mainMenuRects[MAIN_MENU_PLUG_SF2_TEXT].copyRect(defRect);
		if (!mainPlugHidden) mainDraw2DImage(MAIN_MENU_PLUG_SF2_TEXT,defRect,mainColorWhite,false);
		// text below plug
		if (mainApp.app==0)
		{
		i=(iTextHeight*2)/5;
		k+=iTextHeight/2+(i*3)/2;
		if (k>(mainScreenBounds.bottom-i/2)) k=mainScreenBounds.bottom-i/2; // adjust text up so it doesn't go off the screen
		if (mainGLStringScratch==null)
		{
			this.mainGLStringScratch = new myString(mainGL.renderGL,(mainPlugHidden?"Show new app":"HIDE"),i);
		}
		else
		{
			mainGLStringScratch.setString((mainPlugHidden?"Show new app":"HIDE"));
			mainGLStringScratch.setFontSize(i);
		}
		int iOrigin = iCenter-(mainGLStringScratch.getWidth(false)/2);
		k+=i*28/100;
		mainGLStringScratch.draw(iOrigin+2,k+2,0f,mainColorShadow50); // dropshadow
		mainGLStringScratch.draw(iOrigin, k, 0f, mainColorWhite);
		}
		}
	}
return bPlugHit; }
}
