package tools.platform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * Manage drawing textured strings with selectable font size and color.  This
 * class draws a string at a specified location, with a desired font size,
 * optionally scaled and colored.  The string is bitmapped into a texture.
 */
public class myString {

    // Various class variables
    private myGL textGL;
    public String textString = null;
    private int textFontSize2;
    private int textWidth;
    private int textHeight;
    public float[] textRGBAColor = {1.0f, 1.0f, 1.0f, 1.0f};
    public boolean textInsetBody = false;

    private int textTextureID = 0;
    private int textAscent;
    private int textAscent2;
    private int textDescent;
    private int textMultiHeight;
    private boolean textMultiLine;
    private boolean textMultiHeading;
    private boolean textCompact;
    private Rect textRealBounds = new Rect();
    private Rect textTextureBounds = new Rect();
    private int textScrollPos = 0;
    private Bitmap.Config textBMConfig = Bitmap.Config.ALPHA_8;
    private Bitmap textBitmap = null;
    private Canvas textCanvas = null;
    private Paint textPaint = null;

    private short [] textArrayIndice = {0, 1, 3, 2};
    private float [] textArrayVertex = new float[8];
    private float [] textArrayTexCoord = {0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
    private boolean usingMaster = false;      // Use character texture map?
    private boolean textNeedsCreate;          // New texture needed?
    private boolean textDynamic;              // Is this a dynamic string?

    public int textMarkX1, textMarkX2;        // mark locations (max two)
    public int textMarkY1, textMarkY2;
    public int textFontSize, textNumMarks;

    /**
     * Constructs and initializes new class.
     * 
     * @param gl      Interface object for performing gl calls
     * @param string  String to display
     * @param size    Font size in pixels
     * @param color   RGBA initial color, if null leave as is
     * @param dynamic Set to true if string changes a lot
     */
    public myString (myGL gl, String string, int size, float[] color, boolean dynamic)
    {
        // Init basic text parameters
        textGL = gl;
        textString = string;
        textFontSize = size;
        textFontSize2 = size * 8 / 7;

        // Set color if requested
        if (color != null) {
            textRGBAColor[0] = color[0];
            textRGBAColor[1] = color[1];
            textRGBAColor[2] = color[2];
            textRGBAColor[3] = color[3];
        }

        // Set multi-line state
        textMultiLine = false;
        textMultiHeading = false;
        textCompact = false;

        // Set dynamic and needs create flag
        textDynamic = dynamic;
        textNeedsCreate = true;
    }

    public myString (myGL gl, String string, int size, float[] color)
    {
        this(gl, string, size, color, false);
    }

    public myString (myGL gl, String string, int size, boolean dynamic)
    {
        this(gl, string, size, null, dynamic);
    }

    public myString (myGL gl, String string, int size)
    {
        this(gl, string, size, null, false);
    }

    /**
     * For multi-line strings provide max dimensions and whether to "heading"
     * the first line.
     */
    public myString (myGL gl, String string, int width, int height, int size, boolean headings)
    {
        this(gl, string, size, null, false);
        textWidth = width;
        textHeight = height;
        textMultiHeading = headings;
        textMultiLine = true;
        if (height >= 1024 && width < 640)
            textCompact = true;
    }

    /**
     * Loop through string to display writing line strings for a max width,
     * keeps track of paragraph mark locations and writes to canvas.
     * If text has headings, the first line is underlined.
     * <p><code>x</code>, <code>y</code>: draw point coordinates
     */
    private void drawMultiLine(int x, int y)
    {
        int p, i, ps, lw, tw, sp, lh, lh2, sl, tabs;
        boolean first_para;
        boolean newparabegin;           // new paragraph beginning?
        boolean newparaend;             // new paragraph ending?
        char ch;
        String line;
        Rect tb = new Rect();

        // OpenGL may not have good enough precision
        if (textTextureBounds.height() >= 1024)
            y++;

        // Set up
        textNumMarks = 0;
        lh = textFontSize * 5 / 4;
        lh2 = textFontSize2 * 5 / 4;
        sl = textString.length();
        tabs = textCompact ? 1 : 0;     // column counter for tabbed lines
        tw = 0;
        first_para = true;
        p = 0;

        while (p < sl) {

            // Check for beginning of new paragraph, strip prefix
            newparabegin = false;
            ch = textString.charAt(p);
            if (ch == '*' && p < sl - 2 && textString.charAt(p+1) == ' ') {
                newparabegin = true;
                p += 2;
                ch = textString.charAt(p);
            }

            // Accumulate characters up to max width, check for newline
            i = p;
            lw = 0;
            sp = -1;
            newparaend = (ch == '\r' || ch == '\n' || ch == '\t');
            while (!newparaend && i < sl && lw <= textWidth) {
                i++;
                if (usingMaster)
                    lw = textGL.glStringWidthViaMaster(textString, p, i, textFontSize) + tw;
                else {
                    textPaint.getTextBounds(textString, p, i, tb);
                    lw = tb.width() + tw;
                }
                if (lw <= textWidth) {
                    if (i >= sl)
                        ch = '\r';
                    else
                        ch = textString.charAt(i);
                    if (ch == '\r' || ch == '\n' || ch == '\t') {
                        sp = i;
                        newparaend = true;
                    } else if (ch == ' ')
                        sp = i;
                }
            }

            // If exceeded width, end at space if saw one
            if (lw > textWidth) {
                if (sp >= 0)
                    i = sp;
                else
                    i--;
            }

            // Output the line if there is anything to show
            if (i > p) {

                // Prepare line for output
                line = textString.substring(p, i);
                if (textMultiHeading && !textCompact && tabs == 1) {
                    if (usingMaster)
                        tw -= textGL.glStringWidthViaMaster(line, textFontSize); 
                    else {
                        textPaint.getTextBounds(line, 0, line.length(), tb);
                        tw -= tb.width();
                    }
                }

                // For compact headings, switch to larger font and display
                if (textMultiHeading && textCompact && tabs == 1) {
                    if (usingMaster)
                        textGL.glDrawStringViaMaster(line, x+tw, y, textFontSize2, textRGBAColor);
                    else {
                        textPaint.setTextSize(textFontSize2);
                        textCanvas.drawText(line, x+tw, y + textAscent2 - textAscent, textPaint);
                        textPaint.setTextSize(textFontSize);
                    }
                    y += lh2;
                    if (first_para)
                        y -= lh;

                // Otherwise just display
                } else {
                    if (usingMaster)
                        textGL.glDrawStringViaMaster(line, x+tw, y, textFontSize, textRGBAColor);
                    else
                        textCanvas.drawText(line, x+tw, y, textPaint);
                }

                // Set mark for first two occurrences of marker
                if (newparabegin && textNumMarks < 2) {
                    if (textNumMarks == 0) {
                        textMarkX1 = x+tw;
                        textMarkY1 = y;
                    } else {
                        textMarkX2 = x+tw;
                        textMarkY2 = y;
                    }
                    textNumMarks++;
                }
            }
            ps = p;

            // See if should inset next line for body, keep inset for tabbed
            // lines, otherwise reset
            if (lw > textWidth) {
                if (textInsetBody && tabs == 0)
                    tw = textFontSize;
            } else if (ch == '\t')
                ;
            else
                tw = 0;

            // Check for first line end (if headings ON)
            if (textMultiHeading && first_para) {
                first_para = false;

                // Draw a line under first line
                if (!usingMaster)
                    textCanvas.drawLine(x, y+textFontSize/3, x+textWidth, y+textFontSize/3, textPaint);
                if (getHeight(true) >= 1024)
                    y += lh * 6/4;
                else
                    y += lh * 5/4;
                tabs = 0;

            // Tabbing: first tab sets left column, later tabs the next column
            } else if (ch == '\t') {
                if (textMultiHeading) {
                    if (textCompact)
                        tw = (tabs == 0) ? 0 : textFontSize;
                    else
                        tw = (tabs == 0) ? textFontSize * 8 : textFontSize * 9;
                    tabs++;
                } else
                    tw += textFontSize * 7;

            // Breaking a line, apply newline
            } else {
                y += lh;
                if (newparaend)
                    tabs = 0;
            }

            // Move past the line, treating CR/LF pairs as one break
            p = i;
            if (newparaend && p < sl - 1) {
                if (ch == '\r' && textString.charAt(p+1) == '\n')
                    p++;
                else if (ch == '\n' && textString.charAt(p+1) == '\r')
                    p++;
            }

            // Skip the break character, or force progress
            if (p == ps || (lw > textWidth && sp >= 0) || newparaend)
                p++;

        } // End of multiline draw


        // Save multi-line height
        if (textMultiHeading) {
            y -= textFontSize;
            if (!usingMaster)
                textCanvas.drawLine(x, y+textFontSize/3, x+textWidth, y+textFontSize/3, textPaint);
            textMultiHeight = y + textFontSize/2;
        } else
            textMultiHeight = y-lh + textDescent;
    }

    /**
     * Clear memory: deletes the texture and drops all buffers.
     */
    public void dispose ()
    {
        trash(true, true, true);
        if (textRealBounds != null)
            textRealBounds = null;
        if (textTextureBounds != null)
            textTextureBounds = null;
        if (textRGBAColor != null)
            textRGBAColor = null;
        if (textArrayVertex != null)
            textArrayVertex = null;
        if (textArrayTexCoord != null)
            textArrayTexCoord = null;
        if (textArrayIndice != null)
            textArrayIndice = null;
        textGL = null;
    }

    // Create a texture
    public void create ()
    {
        Rect tb = new Rect();
        int [] tmp = new int[1];
        int tw, th;

        // Quick return if no create needed
        if (textNeedsCreate == false)
            return;
        textNeedsCreate = false;
        
        // Check if create via master
        if (usingMaster) {
            textAscent2 = textFontSize2 * 80/100;
            textAscent = textFontSize * 80/100;
            textDescent = textFontSize - textAscent;
            textRealBounds.left = 0;
            textRealBounds.top = -textAscent;
            if (textMultiLine) {
                textRealBounds.right = textRealBounds.left + textWidth;
                textRealBounds.bottom = textRealBounds.top + textHeight;
            } else {
                textRealBounds.right = textRealBounds.left + textGL.glStringWidthViaMaster(textString, textFontSize);
                textRealBounds.bottom = textRealBounds.top + textFontSize;
            }
            return;
        }

        // Quick return if empty string
        if (textString == null || textString.length() == 0) {
            trash(true, true, false);
            return;
        }

        // Trash existing texture
        if (textTextureID != 0) {
            tmp[0] = textTextureID;
            textGL.gl.glDeleteTextures(1, tmp, 0);
            textTextureID = 0;
        }

        // Create paint object if first time (done here in case set size before
        // ever create text)
        if (textPaint == null) {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            Typeface tf = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
            textPaint.setTypeface(tf);
            textPaint.setTextSize(textFontSize);
            textPaint.setTextAlign(Paint.Align.LEFT);
        } else
            textPaint.setTextSize(textFontSize);

        // Get heading ascent if used
        if (textMultiHeading && textCompact) {
            textPaint.setTextSize(textFontSize2);
            textPaint.getTextBounds(textString, 0, textString.length(), tb);
            textAscent2 = tb.top * -1;
            textPaint.setTextSize(textFontSize);
        }

        // Find string width and height in pixels
        textPaint.getTextBounds(textString, 0, textString.length(), tb);
        textAscent = tb.top * -1;
        textDescent = tb.bottom;

        // Save real bounds (multi-line uses the given dimensions)
        // We use these later to draw the actual texture on screen
        if (textMultiLine) {
            tb.right = tb.left + textWidth;
            tb.bottom = tb.top + textHeight;
        }
        textRealBounds.set(tb);

        // Convert to power of 2 bounds
        tw = tb.width();
        if (tw > 512)
            tw = 1024;
        else if (tw > 256)
            tw = 512;
        else if (tw > 128)
            tw = 256;
        else if (tw > 64)
            tw = 128;
        else
            tw = 64;
        th = tb.height();
        if (th > 1024)
            th = 2048;
        else if (th > 512)
            th = 1024;
        else if (th > 256)
            th = 512;
        else if (th > 128)
            th = 256;
        else if (th > 64)
            th = 128;
        else
            th = 64;

        // Set width and height
        tb.right = tb.left + tw;
        tb.bottom = tb.top + th;

        // Limit to texture size and grow texture bounds if needed
        if (textWidth > tw) {
            textWidth = tw;
            textRealBounds.right = textRealBounds.left + tw;
        }
        if (textHeight > th) {
            textHeight = th;
            textRealBounds.bottom = textRealBounds.top + th;
        }
        if (tb.width() > textTextureBounds.width() || tb.height() > textTextureBounds.height()) {
            textTextureBounds.set(tb);
            if (textBitmap != null)
                textBitmap.recycle();
            textBitmap = null;
            textCanvas = null;
        }

        // Compute texture parameters
        textArrayTexCoord[0] = 0.0f;
        textArrayTexCoord[1] = 0.0f;
        textArrayTexCoord[2] = (float)textRealBounds.width() / (float)textTextureBounds.width();
        textArrayTexCoord[3] = 0.0f;
        textArrayTexCoord[4] = textArrayTexCoord[2];
        textArrayTexCoord[5] =(float)textRealBounds.height() / (float)textTextureBounds.height();
        textArrayTexCoord[6] = 0.0f;
        textArrayTexCoord[7] = textArrayTexCoord[5];

        // Allocate bitmap and canvas of texture size that we will then create a
        // texture from (alpha only)
        if (textBitmap == null)
            textBitmap = Bitmap.createBitmap(textTextureBounds.width(), textTextureBounds.height(), textBMConfig);
        else
            textBitmap.eraseColor(0);
        if (textCanvas == null)
            textCanvas = new Canvas(textBitmap);
        else
            textCanvas.setBitmap(textBitmap);
        textCanvas.setDensity(Bitmap.DENSITY_NONE);
        if (textMultiLine)
            drawMultiLine(-textRealBounds.left, -textRealBounds.top);
        else
            textCanvas.drawText(textString, -textRealBounds.left, -textRealBounds.top, textPaint);

        // Create a texture, select, set parameters
        textGL.gl.glGenTextures(1, tmp, 0);
        textTextureID = tmp[0];
        textGL.gl.glBindTexture(GL10.GL_TEXTURE_2D, textTextureID);
        textGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        textGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        textGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        textGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, textBitmap, 0);

        // If not dynamic string, don't need extras
        if (textDynamic == false)
            trash(false, true, false);
    }

    // Release texture, canvas/bitmap and/or string
    public void trash (boolean ftex, boolean fcan, boolean fstr)
    {
        int [] tmp = new int[1];

        // Trash the string and texture
        if (fstr == true && textString != null)
            textString = null;
        if (ftex == true && textTextureID != 0) {
            tmp[0] = textTextureID;
            textGL.gl.glDeleteTextures(1, tmp, 0);
            textTextureID = 0;
            textNeedsCreate = true;
        }

        // Trash canvas and bitmap
        if (fcan == true) {
            textBitmap = null;
            textCanvas = null;
        }
    }

    /**
     * Main draw function: draws the string texture on the screen.
     * <p>Coordinates <code>(x,y)</code> are "anchor" point on screen where
     * the string is drawn. Size and color (with alpha) are passed
     * as arguments.  Note: if master font texture technique then scale means
     * font size.
     */
    public void draw (int x, int y, float scale, float[] fontcolor)
    {
        // Recreate if needed
        create();
        if (usingMaster) {
            if (scale == 0)
                scale = textFontSize;
            if (textMultiLine)
                drawMultiLine(x, y);
            else
                textGL.glDrawStringViaMaster(textString, x, y, scale, fontcolor);
            return;
        }
        if (textTextureID == 0) 
            return;

        // Special case where if scale equals font size then do not scale
        if (scale == textFontSize)
            scale = 0;

        // Translate, scale, then draw this image
        textGL.gl.glPushMatrix();
        textGL.gl.glTranslatef(x, y - textScrollPos, 0);
        if (scale != 0)
            textGL.gl.glScalef(scale/textFontSize, scale/textFontSize, 0);

        // Set buffer pointers and draw
        textGL.gl.glBindTexture(GL10.GL_TEXTURE_2D, textTextureID);
        if (fontcolor != null) {
            textRGBAColor[0] = fontcolor[0];
            textRGBAColor[1] = fontcolor[1];
            textRGBAColor[2] = fontcolor[2];
            textRGBAColor[3] = fontcolor[3];
        }
        textGL.gl.glColor4f(textRGBAColor[0], textRGBAColor[1], textRGBAColor[2], textRGBAColor[3]);
        textGL.gl.glEnable(GL10.GL_TEXTURE_2D);

        // Use alpha blending
        textGL.gl.glEnable(GL10.GL_BLEND);
        textGL.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // Apply scroll position (if not set to zero)
        textArrayVertex[0] = textRealBounds.left;
        textArrayVertex[1] = textRealBounds.top + textScrollPos;
        textArrayVertex[2] = textRealBounds.right;
        textArrayVertex[3] = textArrayVertex[1];
        textArrayVertex[4] = textArrayVertex[2];
        textArrayVertex[5] = textRealBounds.bottom;
        textArrayVertex[6] = textArrayVertex[0];
        textArrayVertex[7] = textArrayVertex[5];

        // Draw the texture
        textGL.glVertexPointer(2, GL10.GL_FLOAT, 0, textArrayVertex, 8);
        textGL.gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        textGL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textArrayTexCoord, 8);
        textGL.gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        textGL.glDrawElements(GL10.GL_TRIANGLE_STRIP, 4, GL10.GL_UNSIGNED_SHORT, textArrayIndice);

        // Clean up
        textGL.gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        textGL.gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        textGL.gl.glDisable(GL10.GL_TEXTURE_2D);
        textGL.gl.glDisable(GL10.GL_BLEND);
        textGL.gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ZERO);
        textGL.gl.glPopMatrix();
    }

    public void draw (int x, int y, float scale)
    {
        draw(x, y, scale, null);
    }

    public void draw (int x, int y)
    {
        draw(x, y, 0, null);
    }

    /**
     * Set scroll position for string in pixels, this scrolls the string on its
     * texture.  For non-scrolled text call this with zero.
     */
    public void setScrollPos (int top)
    {
        textScrollPos = top;
        textArrayTexCoord[1] = textArrayTexCoord[3] = (float)top / (float)getHeight(true);
    }

    /**
     * Returns texture name for usage by general image rendering code.
     * <code>clear</code>: Set true to calling function relinquishes control
     */
    public int getTexture (boolean clear) { 
        create();
        int tid = textTextureID;
        if (clear) {
            textTextureID = 0;
            textNeedsCreate = true;
        }
        return tid;
    }

    /** Get texture coordinates of the string area as used to draw.
     */
    public void getTexCoord (float[] coord) {
        create();
        for (int i = 0; i < 8; i++)
            coord[i] = textArrayTexCoord[i];
    }

    /** Get requested string width in pixels */
    public int getWidth (boolean fortex) {
        if (usingMaster)
            return textGL.glStringWidthViaMaster(textString, textFontSize);
        create();
        if (fortex)
            return textTextureBounds.width();
        else
            return textRealBounds.width();
    }

    /** Get requested string height in pixels */
    public int getHeight (boolean fortex) {
        create();
        if (fortex)
            return textTextureBounds.height();
        else if (textMultiLine)
            return textMultiHeight;
        else
            return textRealBounds.height();
    }

    /** Get ascent from top of string to baseline in pixels */
    public int getAscent () {
        create();
        if (textMultiHeading && textCompact)
            return textAscent2;
        else
            return textAscent;
    }

    /** Get descent in pixels from baseline to descender */
    public int getDescent () { 
        create();
        return textDescent;
    }

    /**
     * Get character position at a specified string index in pixels
     */
    public int getCharOffset (int index)
    {
        // Quick return if out of range
        if (index >= textString.length())
            return getWidth(false);
        if (usingMaster)
            return getWidth(false) * index / textString.length();

        // Create if needed and use paint routine to get string length to
        // index character pixels
        create();
        Rect tb = new Rect();
        textPaint.getTextBounds(textString, 0, index, tb);
        return tb.width();
    }

    /**
     * Set the string.  <code>String</code>: String to display on screen
     */
    public void setString (String string)
    {
        if (string == null) {
            if (textString != null) {
                textString = null;
                textNeedsCreate = true;
            }
        } else {
            if (textString == null)
                textNeedsCreate = true;
            else if (textString.length() != string.length())
                textNeedsCreate = true;
            else if (!textString.startsWith(string))
                textNeedsCreate = true;
            else
                return;
            textString = string;
        }
    }

    /**
     * Set font size.  <code>size</code>: New font size in pixels
     */
    public void setFontSize (int size) { 
        if (size != textFontSize) {
            textFontSize = size;
            textFontSize2 = size * 8 / 7;
            textNeedsCreate = true;
        }
    }

    /**
     * Set the font color.  <code>color</code>: New color (RGBA) in floating point
     */
    public void setFontColor (float[] color) {
        if (color != null) {
            textRGBAColor[0] = color[0];
            textRGBAColor[1] = color[1];
            textRGBAColor[2] = color[2];
            textRGBAColor[3] = color[3];
        }
    }

}
