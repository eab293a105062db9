package solitaire.engine;

import tools.common.image;
import tools.common.polyDef;
import tools.common.rectDef;
import tools.common.render;
import tools.common.vector;
import tools.platform.myString;

/**
 * The engine.
 */
public class engine
{
  private static final int MAIN_MENU_HELP;
  private static final int MAIN_MENU_GAME_LETTERS;
  private static final int MAIN_MENU_HELP_TEXT;
  private static final int MAIN_MENU_HELP_VIEW;
  private static final int MAIN_MENU_KLONDIKE_START;
  private static final int MAIN_MENU_SPLASH_1;
  private static final int MAIN_MENU_SPLASH_3;
  private static final int MAIN_MENU_ALERT;
  private static final int MAIN_MENU_FIREFLY;
  private static final int MAIN_MENU_REAL_NUM;
  private static int[][] mainTexCoord;
  private boolean mainAlertIsQuery;
  private String mainAlertText;
  private int mainFlashLocX;
  private int mainFlashLocY;
  private int mainMenuHideTime;
  private boolean mainSetupOmitHelpModes;
  private boolean mainSetupSmall;
  private boolean mainSetupTouchUI;
  private vector.vectorCameraDef mainCamera3D = null;
  private vector.vectorCameraDef mainCameraRestore = null;
  private int main3DPosZ = 0;
  private boolean main3DOn = false;
  private int mainSpringStartTime = 0;
  private int mainSpringIndex = -1;
  private int mainFlashTime = 0;
  private int mainCurTick = 0;
  private polyDef mainPoly = new polyDef();
  private rectDef mainPlayBounds = new rectDef(0, 0, 320, 320);
  private boolean mainCursorOn = true;
  private boolean mainCursorLinkOn = false;
  private int mainMenuSelection = -1;
  private int mainMenuHelpTopic = engine.MAIN_MENU_HELP_TEXT;
  private boolean mainMenuOpen = false;
  private boolean mainMenuHideOn = false;
  private image[] mainMenuPics;
  private float[] mainColorWhite;
  private float[] mainMenuDimColor2;
  private float[] mainAlertColor;
  private float[] mainAlertTextColor;
  private myString mainGLStringScratch;
  private myString mainGLStringAlert;
  private rectDef mainAlertRect;
  private rectDef mainAlertYRect;
  private rectDef mainAlertNRect;
  private appDef mainApp;
  private engineCallbacks mainSystemProcs;
  private render mainGL;
  private vector mainVector;
  private appStrings mainStrings;
  private gameEngine mainGameInstance;
  private boolean mainInSplash;

  private void mainTurnOffHideMenu()
  {
    if ((!mainMenuHideOn) || (mainCurTick < mainMenuHideTime)) {
      return;
    }
    mainMenuHideOn = false;

    if (mainSetupOmitHelpModes) {
      mainMenuHelpTopic = MAIN_MENU_HELP_TEXT;
    }
    mainGameInstance.gameSetCamera(2);

    // Back on?
    if ((mainCursorOn) && (!mainCursorLinkOn)) {
      mainSystemProcs.procSetCursor(true);
    }
  }

  private void mainSetHelpOn()
  {
    final boolean doHelp = ((mainMenuOpen) && (mainMenuSelection == MAIN_MENU_HELP));

    // Help on with the VIEW topic: switch camera, hide the cursor and start the hide timer
    if ((doHelp) && (mainMenuHelpTopic == MAIN_MENU_HELP_VIEW))
    {
      mainGameInstance.gameSetCamera(1);
      mainSystemProcs.procSetCursor(false);

      // Hide time is set only when the timer is not already running
      if (!mainMenuHideOn)
      {
        mainMenuHideTime = mainCurTick + 30;
      }

      // Start the timer
      mainMenuHideOn = true;
    }
    // General help?
    else if (doHelp)
    {
      // Back to the area view in case flying around
      if ((mainMenuOpen) && (mainMenuSelection >= 0)) {
        mainGameInstance.gameSetCamera(2);
      }
      else if ((mainInSplash) && ((!mainMenuOpen) || (mainMenuSelection < 0))) {
        mainGameInstance.gameSetCamera(2);
      }
    }

    // Back to regular menu view (monitor)?
    if ((!doHelp) || (mainMenuHelpTopic != MAIN_MENU_HELP_VIEW))
    {
      mainMenuHideTime = mainCurTick - 1;
      mainTurnOffHideMenu();
    }

    // Help is never on for apps 2 and 3
    final boolean helpOn = (((mainApp.app == 3) || (mainApp.app == 2))
      ? false : doHelp);
    mainGameInstance.gameSetHelpOn(helpOn);
  }

  private void mainDoSpring(int springFor, rectDef rect)
  {
    // Mark the spring for the correct index
    if (rect == null) {
      mainSpringIndex = springFor;
      mainSpringStartTime = mainCurTick;
      return;
    }

    // On active spring?  If not, fix
    if (springFor != mainSpringIndex) {
      // If this has been springing for a while, turn off
      if ((mainSpringIndex >= 0) && (mainCurTick - mainSpringStartTime > 30))
      {
        mainSpringIndex = -1;
      }
      return;
    }

    // Where are we in the cycle?
    final boolean bugAnim = mainSetupTouchUI
      && (mainSpringIndex == MAIN_MENU_GAME_LETTERS
        || mainSpringIndex == (MAIN_MENU_GAME_LETTERS+MAIN_MENU_REAL_NUM));
    final int type = ((mainSetupTouchUI) ? (bugAnim ? 2 : 1) : 0);
    final int curTicks = mainCurTick - mainSpringStartTime;
    final int duration = ((type == 2) ? 20 : 10);
    final boolean doThis = (curTicks < duration) && (curTicks >= 0);

    // Calculate the multiplier
    if (doThis) {
      // Ticks left, rounded scaling below
      final int ticksLeft = duration - curTicks;
      // Game letters on touch UI
      if (type == 2) {
        // Move up
        int width;
        width = ((rect.width() * 50 / 100) * ticksLeft + (duration / 2)) / duration;
        rect.top -= width;
        rect.bottom -= width;

        // Stretch up and to the sides
        width = ((rect.width() * 100 / 100) * ticksLeft + (duration / 2)) / duration;
        rect.top -= width + width;
        rect.left -= width;
        rect.right += width;
      }
      // Spring
      else {
        int divTo = ((rect.width() * ((type == 1) ? 25 : 8) / 100) * ticksLeft + (duration / 2)) / duration;
        // Outset on touch UI, inset otherwise
        rect.inset(((type == 1) ? -divTo : divTo), ((type == 1) ? -divTo : divTo));
      }
    }
    // Done!
    else {
      mainSpringIndex = -1;
    }
  }

  /*
  * Handle 3D bits.  When turned ON, centers on the play bounds.  When OFF, restores the camera saved when it was turned on.
  */
  private void mainCameraSet3D(boolean turnOn)
  {
    // Restore?
    if (!turnOn)
    {
      // Restore camera
      if ((main3DOn) && (mainCameraRestore != null))
      {
        mainVector.vectorCameraSetCamera(mainCameraRestore);
      }

      // 3D off
      main3DOn = false;
      mainVector.vectorRenderSetOrigin(0, 0, 0, 1);
      mainVector.vectorRenderSetAngle(0, 0, 0);
      return;
    }
    // Save camera as restore spot
    else if (!main3DOn)
    {
      if (mainCameraRestore == null)
      {
        mainCameraRestore = mainVector.new vectorCameraDef();
      }
      mainVector.vectorCameraGetCamera(mainCameraRestore);
    }

    // Turn ON
    main3DOn = true;

    // Set the origin
    mainVector.vectorRenderSetOrigin(mainPlayBounds.centerX(), mainPlayBounds.centerY(), 0, 0);
    mainVector.vectorRenderSetOrigin(mainPlayBounds.centerX(), mainPlayBounds.centerY(), 0, 1);
    // Set the angle
    mainVector.vectorRenderSetAngle(0, 0, 0);

    // Default camera
    if (mainCamera3D == null)
    {
      mainCamera3D = mainVector.new vectorCameraDef();
    }
    mainVector.vectorCameraGetCamera(mainCamera3D);
    mainCamera3D.cameraX = mainPlayBounds.centerX();
    mainCamera3D.cameraY = mainPlayBounds.centerY();
    mainCamera3D.cameraZ = 0;
    mainCamera3D.cameraAngleX = 0;
    mainCamera3D.cameraAngleY = 0;
    mainCamera3D.cameraAngleZ = 0;
    mainCamera3D.cameraStrafeX = 0;
    mainCamera3D.cameraStrafeY = 0;
    mainCamera3D.cameraStrafeZ = 1500;
    mainCamera3D.cameraRStrafeX = 0;
    mainCamera3D.cameraRStrafeY = 0;
    mainCamera3D.cameraRStrafeZ = 0;
    mainVector.vectorCameraSetCamera(mainCamera3D);
  }

  private void mainDraw2DImage(int picNum, rectDef mapIt, rectDef mapTo, float[] fadeColor, boolean fadeSaturation)
  {
    // Texture...
    if (picNum < MAIN_MENU_KLONDIKE_START) {
      mainPoly.texture = null;
    } else {
      mainLoadOnDemand(picNum);
      mainPoly.texture = mainMenuPics[picNum];
    }
    mainPoly.numPoints = 4;
    mainPoly.texDecal = false;
    mainPoly.multiColors = false;
    // Type depends on if WE're 3D
    mainPoly.drawFlags = (2
      | (main3DOn ? 0 : 1)
      | (fadeSaturation ? 0x80 : 0));

    // Have multiple colors, too?
    if ((picNum >= MAIN_MENU_SPLASH_1) && (picNum <= MAIN_MENU_SPLASH_3) && (fadeColor != null))
    {
      mainPoly.multiColors = true;
      int colors = 4;

      // If no alpha fade, only do the colors...
      if (fadeColor[3] == 1.0f) {
        colors = 3;
        // And set the alpha
        mainPoly.ptColor[0][3] = mainPoly.ptColor[1][3] = mainPoly.ptColor[2][3] = mainPoly.ptColor[3][3] = fadeColor[3];
      }

      // Per-point colors, offset by the splash cycle
      for (int ii = 0; ii < 4; ii++) {
        for (int jj = 0; jj < colors; jj++) {
          float showColor = fadeColor[jj] + mainSplashCycleLoc[picNum - MAIN_MENU_SPLASH_1][ii];
          if (showColor < 0.0f) {
            showColor = 0.0f;
          } else if (showColor > 1.0f) {
            showColor = 1.0f;
          }
          mainPoly.ptColor[ii][jj] = showColor;
        }
      }
    }
    // else: Single color!
    else if (fadeColor != null) {
      mainPoly.ptColor[0][0] = fadeColor[0];
      mainPoly.ptColor[0][1] = fadeColor[1];
      mainPoly.ptColor[0][2] = fadeColor[2];
      mainPoly.ptColor[0][3] = fadeColor[3];
    }
    // else: White
    else {
      mainPoly.ptColor[0][0] = 1.0f;
      mainPoly.ptColor[0][1] = 1.0f;
      mainPoly.ptColor[0][2] = 1.0f;
      mainPoly.ptColor[0][3] = 1.0f;
    }

    // Set texture coords...
    if (picNum < MAIN_MENU_KLONDIKE_START) {
      mainPoly.ptTexX[0] = ((float) mainTexCoord[picNum][0]) / 1024.0f;
      mainPoly.ptTexY[0] = ((float) mainTexCoord[picNum][1]) / 512.0f;
      mainPoly.ptTexX[1] = mainPoly.ptTexX[0] + (((float) mainTexCoord[picNum][2])
          / 1024.0f);
      mainPoly.ptTexY[1] = mainPoly.ptTexY[0];
      mainPoly.ptTexX[2] = mainPoly.ptTexX[1];
      mainPoly.ptTexY[2] = mainPoly.ptTexY[0] + (((float) mainTexCoord[picNum][3])
          / 512.0f);
      mainPoly.ptTexX[3] = mainPoly.ptTexX[0];
      mainPoly.ptTexY[3] = mainPoly.ptTexY[2];
    } else if (picNum == MAIN_MENU_FIREFLY) {
      mainPoly.ptTexX[0] = 1.0f / 4.0f;
      mainPoly.ptTexY[0] = 1.0f / 4.0f;
      mainPoly.ptTexX[1] = 3.0f / 4.0f;
      mainPoly.ptTexY[1] = 1.0f / 4.0f;
      mainPoly.ptTexX[2] = 3.0f / 4.0f;
      mainPoly.ptTexY[2] = 3.0f / 4.0f;
      mainPoly.ptTexX[3] = 1.0f / 4.0f;
      mainPoly.ptTexY[3] = 3.0f / 4.0f;
    } else if (mapTo != null) {
      mainPoly.ptTexX[0] = (float) (mapTo.left - mapIt.left) / mapIt.width();
      mainPoly.ptTexY[0] = (float) (mapTo.top - mapIt.top) / mapIt.height();
      mainPoly.ptTexX[1] = (float) (mapTo.right - mapIt.left) / mapIt.width();
      mainPoly.ptTexY[1] = mainPoly.ptTexY[0];
      mainPoly.ptTexX[2] = mainPoly.ptTexX[1];
      mainPoly.ptTexY[2] = (float) (mapTo.bottom - mapIt.top) / mapIt.height();
      mainPoly.ptTexX[3] = mainPoly.ptTexX[0];
      mainPoly.ptTexY[3] = mainPoly.ptTexY[2];
    } else {
      mainPoly.ptTexX[0] = 0.0f;
      mainPoly.ptTexY[0] = 0.0f;
      mainPoly.ptTexX[1] = 1.0f;
      mainPoly.ptTexY[1] = 0.0f;
      mainPoly.ptTexX[2] = 1.0f;
      mainPoly.ptTexY[2] = 1.0f;
      mainPoly.ptTexX[3] = 0.0f;
      mainPoly.ptTexY[3] = 1.0f;
    }

    // Source rect?
    if (mapTo != null) {
      // Source
      mainPoly.ptX[0] = mapTo.left;
      mainPoly.ptY[0] = mapTo.top;
      mainPoly.ptX[1] = mapTo.right;
      mainPoly.ptY[1] = mapTo.top;
      mainPoly.ptX[2] = mapTo.right;
      mainPoly.ptY[2] = mapTo.bottom;
      mainPoly.ptX[3] = mapTo.left;
      mainPoly.ptY[3] = mapTo.bottom;
    }
    else {
      // Source
      mainPoly.ptX[0] = mapIt.left;
      mainPoly.ptY[0] = mapIt.top;
      mainPoly.ptX[1] = mapIt.right;
      mainPoly.ptY[1] = mapIt.top;
      mainPoly.ptX[2] = mapIt.right;
      mainPoly.ptY[2] = mapIt.bottom;
      mainPoly.ptX[3] = mapIt.left;
      mainPoly.ptY[3] = mapIt.bottom;
    }
    mainPoly.ptZ[0] = mainPoly.ptZ[1] = mainPoly.ptZ[2] = mainPoly.ptZ[3] = main3DPosZ;

    // Render it...
    if (main3DOn) {
      mainVector.vectorRenderPolyDef(mainPoly);
      mainVector.vectorRenderCullLastPoly(false);
    } else if (picNum < MAIN_MENU_KLONDIKE_START) {
      mainGL.renderDrawPolysAdd(mainPoly);
    } else {
      mainGL.renderDrawPolyDef(mainPoly);
    }
  }

  private void mainDraw2DImage(int picNum, rectDef rect, float[] fadeColor, boolean fadeSaturation)
  {
    mainDraw2DImage(picNum, rect, null, fadeColor, fadeSaturation);
  }

  private void mainDrawFlash()
  {
    // Cut it off if the flash time is more than 40 ticks ahead
    if (mainCurTick < mainFlashTime - 40)
    {
      mainFlashTime = 0;
    }

    // Draw?
    if (mainCurTick < mainFlashTime) {
      // Draw an image
      rectDef mapIt = new rectDef();
      mapIt.top = mainFlashLocY - 48;
      mapIt.left = mainFlashLocX - 48;
      mapIt.bottom = mainFlashLocY + 48;
      mapIt.right = mainFlashLocX + 48;
      // Alpha...
      mainColorWhite[3] = ((float) (mainFlashTime - mainCurTick)) / 40.0f;
      mainDraw2DImage(MAIN_MENU_FIREFLY, mapIt, mainColorWhite, false);
      // Reset
      mainColorWhite[3] = 1.0f;
    }
  }

  private void mainDrawAlert(rectDef overRect)
  {
    // Alert on?
    if (mainAlertText == null) {
      return;
    }

    // Background fade
    mainGL.renderDrawRect(overRect, mainMenuDimColor2, 0);

    // Border of the alert image
    rectDef textFlip = new rectDef();
    textFlip.top = 20;
    textFlip.left = 20;
    textFlip.bottom = 45;
    textFlip.right = 45;
    int defW = overRect.right - overRect.left - 16
        + textFlip.right + textFlip.left;
    int defH = overRect.bottom - overRect.top - 16
        + textFlip.bottom + textFlip.top;

    // Cap the size
    if (mainSetupSmall) {
      if (defW > 304) {
        defW = 304;
      }
      if (defH > 224) {
        defH = 224;
      }
    } else {
      if (defW > 512) {
        defW = 512;
      }
      if (defH > 256) {
        defH = 256;
      }
    }
    // Font size... if small, go smaller
    final int fontSize = (defW <= 320) ? 18 : 24;

    // Create the rect
    mainAlertRect.left = overRect.centerX() - (defW / 2);
    mainAlertRect.right = mainAlertRect.left + defW;
    mainAlertRect.top = overRect.centerY() - (defH / 2);
    mainAlertRect.bottom = mainAlertRect.top + defH;

    // Shift by half the border difference, then shrink to the inner area
    mainAlertRect.offset((textFlip.right - textFlip.left) / 2, (textFlip.bottom - textFlip.top) / 2);
    mainAlertRect.top += textFlip.top;
    mainAlertRect.left += textFlip.left;
    mainAlertRect.bottom -= textFlip.bottom;
    mainAlertRect.right -= textFlip.right;

    // Size guide
    defW = mainAlertRect.right - mainAlertRect.left;
    defH = mainAlertRect.bottom - mainAlertRect.top;
    int defW2 = (7 * fontSize);
    int maxW = defW - fontSize - fontSize;
    if (defW2 > maxW) {
      defW2 = maxW;
    }
    int defH2 = (3 * fontSize / 2);
    if ((defH2 > defH - fontSize - fontSize)) {
      defH2 = defH - fontSize - fontSize;
    }

    // One/two buttons?
    if (mainAlertIsQuery) {
      final int twoW = (defW2 * 2) + fontSize;
      if (twoW <= maxW) {
        maxW = twoW;
      }

      // No on the left, Yes on the right
      mainAlertNRect.bottom = (mainAlertRect.bottom - (fontSize * 5 / 4));
      mainAlertNRect.top = mainAlertNRect.bottom - defH2;
      mainAlertNRect.left = ((mainAlertRect.right + mainAlertRect.left) / 2) - (maxW / 2);
      mainAlertNRect.right = ((mainAlertRect.right + mainAlertRect.left) / 2) - (fontSize / 2);
      mainAlertYRect.bottom = mainAlertNRect.bottom;
      mainAlertYRect.top = mainAlertNRect.top;
      mainAlertYRect.right = mainAlertNRect.left + maxW;
      mainAlertYRect.left = ((mainAlertRect.right + mainAlertRect.left) / 2) + (fontSize / 2);
    } else {
      // OK button only
      mainAlertYRect.bottom = (mainAlertRect.bottom - (fontSize * 5 / 4));
      mainAlertYRect.top = mainAlertYRect.bottom - defH2;
      mainAlertYRect.left = ((mainAlertRect.right + mainAlertRect.left) / 2) - (defW2 / 2);
      mainAlertYRect.right = mainAlertYRect.left + defW2;
    }

    // Grow back to the frame and draw the alert image
    mainAlertRect.top -= textFlip.top;
    mainAlertRect.left -= textFlip.left;
    mainAlertRect.bottom += textFlip.bottom;
    mainAlertRect.right += textFlip.right;
    mainDraw2DImage(MAIN_MENU_ALERT, mainAlertRect, null, false);

    // Text draw -- don't undo, draw font needs the rect
    mainAlertRect.top += textFlip.top;
    mainAlertRect.left += textFlip.left;
    mainAlertRect.bottom -= textFlip.bottom;
    mainAlertRect.right -= textFlip.right;
    // Make this into the text rect
    int txtW = mainAlertRect.right - mainAlertRect.left - fontSize - fontSize;
    int txtH = mainAlertRect.bottom - mainAlertRect.top - fontSize - fontSize;
    int txtX = mainAlertRect.left + fontSize;
    int txtY = mainAlertRect.top + fontSize + (fontSize * 3 / 4);
    if (mainGLStringAlert == null) {
      mainGLStringAlert = new myString(mainGL.renderGL, mainAlertText,
                                       txtW, txtH, fontSize, false);
    }

    // Draw the text, wrapped to the text rect
    mainGLStringAlert.draw(txtX, txtY, 0.0f, mainAlertTextColor);

    // Text button, centered
    String okText;
    okText = mainAlertIsQuery ? mainStrings.getString(appStrings.APP_STR_ALERT_YES)
      : mainStrings.getString(appStrings.APP_STR_ALERT_CLOSE);
    int okJustifyX = ((mainAlertYRect.right + mainAlertYRect.left) / 2);
    int okJustifyY = (mainAlertYRect.bottom - (fontSize * 45 / 100));
    // Filled rect
    mainGL.renderDrawRect(mainAlertYRect, mainAlertColor, 7);
    // Draw the text
    if (mainGLStringScratch == null) {
      mainGLStringScratch = new myString(mainGL.renderGL, okText, fontSize);
    } else {
      mainGLStringScratch.setString(okText);
      mainGLStringScratch.setFontSize(fontSize);
    }
    // Center on the button
    okJustifyX -= mainGLStringScratch.getWidth(false) / 2;
    mainGLStringScratch.draw(okJustifyX, okJustifyY, 0.0f, mainAlertTextColor);

    // Draw NO?
    if (mainAlertIsQuery) {
      okText = mainStrings.getString(appStrings.APP_STR_ALERT_NO);
      okJustifyX = ((mainAlertNRect.right + mainAlertNRect.left) / 2);
      okJustifyY = mainAlertNRect.bottom - (fontSize * 45 / 100);
      // Filled rect
      mainGL.renderDrawRect(mainAlertNRect, mainAlertColor, 7);
      // Draw the text
      if (mainGLStringScratch == null) {
        mainGLStringScratch = new myString(mainGL.renderGL, okText, fontSize);
      } else {
        mainGLStringScratch.setString(okText);
        mainGLStringScratch.setFontSize(fontSize);
      }
      // Center on the button
      okJustifyX -= mainGLStringScratch.getWidth(false) / 2;
      mainGLStringScratch.draw(okJustifyX, okJustifyY, 0.0f, mainAlertTextColor);
    }
  }

}
