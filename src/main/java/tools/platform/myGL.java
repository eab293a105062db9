package tools.platform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

// ===========================================================================
// myGL.java -> GL support
// ===========================================================================
public class myGL
{
// ============================================================================================================================
// CONST
// ============================================================================================================================
	public static final int GL_VERTEX_ARRAY						= 32884;
	public static final int GL_NORMAL_ARRAY						= 32885;
	public static final int GL_COLOR_ARRAY						= 32886;
	public static final int GL_TEXTURE_COORD_ARRAY				= 32888;
	public static final int GL_TEXTURE_ENV_MODE					= 8704;
	public static final int GL_TEXTURE_ENV						= 8960;
	public static final int GL_DECAL							= 8449;
	public static final int GL_TEXTURE_2D						= 3553;
	public static final int GL_TEXTURE_MAG_FILTER				= 10240;
	public static final int GL_TEXTURE_MIN_FILTER				= 10241;
	public static final int GL_TEXTURE_WRAP_S					= 10242;
	public static final int GL_TEXTURE_WRAP_T					= 10243;
	public static final int GL_LINEAR							= 9729;
	public static final int GL_NEAREST							= 9728;
	public static final int GL_BLEND							= 3042;
	public static final int GL_REPEAT							= 10497;
	public static final int GL_CLAMP_TO_EDGE					= 33071;
	public static final int GL_MODELVIEW						= 5888;
	public static final int GL_PROJECTION						= 5889;
	public static final int GL_ALPHA_TEST						= 3008;
	public static final int GL_GREATER							= 516;
	public static final int GL_NOTEQUAL							= 517;
	public static final int GL_REPLACE							= 7681;
	public static final int GL_MODULATE							= 8448;
	public static final int GL_TEXTURE_ENV_COLOR				= 8705;
	public static final int GL_COLOR_BUFFER_BIT					= 16384;
	public static final int GL_DEPTH_BUFFER_BIT					= 256;
	public static final int GL_DEPTH_TEST						= 2929;
	public static final int GL_PERSPECTIVE_CORRECTION_HINT		= 3152;
	public static final int GL_FASTEST							= 4353;
	public static final int GL_NICEST							= 4354;
	public static final int GL_ZERO								= 0;
	public static final int GL_ONE								= 1;
	public static final int GL_SRC_ALPHA						= 770;
	public static final int GL_DST_ALPHA						= 772;
	public static final int GL_ONE_MINUS_SRC_ALPHA				= 771;
	public static final int GL_ONE_MINUS_DST_ALPHA				= 773;
	public static final int GL_TRIANGLES                        = 0x0004;
	public static final int GL_TRIANGLE_STRIP                   = 0x0005;
	public static final int GL_LINES                            = 0x0001;
	public static final int GL_LINE_LOOP                        = 0x0002;
	public static final int GL_UNSIGNED_SHORT					= 5123;
	public static final int GL_FLOAT							= 5126;

	private static final int RENDER_MAX_POLYS					= 256;

// ============================================================================================================================
// MEMBERS
// ============================================================================================================================
	public Resources res;
	public GL10 gl;
	private FloatBuffer myGLBufferTexEnv = null;
	private ShortBuffer myGLBufferIndice = null;
	private FloatBuffer myGLBufferVertex = null;
	private FloatBuffer myGLBufferNormal = null;
	private FloatBuffer myGLBufferTexCoord = null;
	private FloatBuffer myGLBufferColor = null;

	public int	masterFontX				= 0x000;
	public int	masterFontY				= -64;						// Font gl-texture start, in gl-texture pixel, top corner
	private int	masterFontMeasuredSize	= 260;						// Font point size use to define fontWidths[]
	private int	masterFontBaseSize;									// Font point size the glyphs are drawn on masterFont
	private int	masterFontHalfSize;									// 1/2 masterFontMeasuredSize
	private int[] masterFontWidths = 									// Txt widths of master font char
	{															
		210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210, 210,		// 000 to 031
		100,  70,  90, 160, 150, 230, 170,  50,  90,  80, 100, 160,  60,  90,  60,  90,	150, 150, 150, 150, 150, 150, 150, 150, 150, 150,  70,  70, 160, 160, 160, 150,		// 032 to 063
		250, 180, 170, 180, 185, 170, 160, 190, 180,  66, 114, 170, 150, 210, 180, 204, 165, 205, 180, 160, 160, 190,  170, 240, 176, 176, 170,  80, 100,  70, 130, 160,  70,	// 064 to 096
		146, 140, 134, 140, 146,  80, 140, 140,  61,  61, 127,  64,	210, 142, 146, 150, 140,  90, 134,	 80, 140, 134, 186, 136, 135, 130,  90,	 60, 100, 160, 210,
		  0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,
		140, 100, 140, 140, 140, 140, 140, 150, 200, 200, 230,  80,  84, 150, 260, 200, 186, 150, 150, 150, 150, 148, 130, 176, 206, 156,  94, 100, 100, 200, 230, 150,
		146,  74, 146, 176, 146, 150, 166, 130, 130, 240,   0,   0,   0,   0, 260, 244, 154, 240,  84,  84,  60,  60, 144, 130,   0,   0, 130, 190,  74,  74, 130, 130,
		144,  64,  60,  86, 270,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0, 202,   0,   0,   0,   0,  66,  90,  90,  90,  90,  90,  90,  80,  96,  76,  90,		// 224 to 255
	};
	private int masterFontSizeX;		// gl-texture size x in pixel
	private int masterFontSizeY;		// gl-texture size y in pixel
	private int masterFontCharX;		// gl-texture font char width (in gl-texture pixel)
	private int masterFontCharY;		// gl-texture font char height (in gl-texture pixel)
	private short[] masterArrayIndice = 
	{
		0,	1,	3,	2,
	};

	private float[] masterArrayVertex = new float[8];
	private float[] masterArrayTexCoord = 
	{
		0.0f,	0.0f,
		1.0f,	0.0f,
		1.0f,	1.0f,
		0.0f,	1.0f,
	};

	private float textWidth;
	private float textHeight;
	private Bitmap.Config	textBMConfig	= Bitmap.Config.ALPHA_8;
	private Bitmap			textBitmap		= null;
	private Canvas			textCanvas		= null;
	private Paint			textPaint		= null;
	private Typeface		textTypeface	= null;
	private float[]			textRGBASolid	= { 1.0f, 1.0f, 1.0f, 1.0f };
	private float[]			textRGBAColor	= { 0.5f, 1.0f, 0.25f, 1.0f };		// Default text color
	private short[] textArrayIndice		= 
	{
		0,	1,	3,	2,
	};	

	private float[] textArrayVertex		= new float[8];
	private float[] textArrayTexCoord	= 
	{
		0.0f,	0.0f,
		1.0f,	0.0f,
		1.0f,	1.0f,
		0.0f,	1.0f,
	};

// ============================================================================================================================
// FUNCTIONS
// ============================================================================================================================
	//------------------------------------------------------------------
	//! @brief		constructor
	//! @param		gl_in	: gl instance 
	//! @param		res_in	: resources instance
	//! @return		void
	//------------------------------------------------------------------
	public myGL( GL10 gl_in, Resources res_in )
	{
		gl = gl_in;
		res = res_in;
		myGLDefineFontImage();
	}

	//------------------------------------------------------------------
	//! @brief		Create a float buffer
	//! @param		numElts		: maximum number of floats in the buffer
	//! @return		FloatBuffer
	//------------------------------------------------------------------
	private FloatBuffer myGLCreateFloatBuffer( int numElts )
	{
		FloatBuffer floatBuffer;

		ByteBuffer byteBuffer = ByteBuffer.allocateDirect( numElts * 4 );
		byteBuffer.order( ByteOrder.nativeOrder() );
		floatBuffer = byteBuffer.asFloatBuffer();

		return( floatBuffer );
	}

	//------------------------------------------------------------------
	//! @brief		Create a short buffer
	//! @param		numElts		: maximum number of shorts in the buffer
	//! @return		ShortBuffer
	//------------------------------------------------------------------
	private ShortBuffer myGLCreateShortBuffer( int numElts )
	{
		ShortBuffer shortBuffer;

		ByteBuffer byteBuffer = ByteBuffer.allocateDirect( numElts * 2 );
		byteBuffer.order( ByteOrder.nativeOrder() );
		shortBuffer = byteBuffer.asShortBuffer();

		return( shortBuffer );
	}

	//------------------------------------------------------------------
	//! @brief		Define the font image specifics
	//------------------------------------------------------------------
	private void myGLDefineFontImage()
	{
		masterFontBaseSize			= 26;
		masterFontHalfSize			= masterFontMeasuredSize / 2;

		masterFontWidths[128]		= masterFontWidths[65];									// A
		masterFontWidths[129]		= masterFontWidths[65];									// A
		masterFontWidths[130]		= masterFontWidths[67];									// C
		masterFontWidths[131]		= masterFontWidths[69];									// E
		masterFontWidths[132]		= masterFontWidths[78];									// N
		masterFontWidths[133]		= masterFontWidths[79];									// O
		masterFontWidths[134]		= masterFontWidths[85];									// U
		masterFontWidths[135]		= masterFontWidths[97];									// a
		masterFontWidths[136]		= masterFontWidths[97];									// a
		masterFontWidths[137]		= masterFontWidths[97];									// a
		masterFontWidths[138]		= masterFontWidths[97];									// a
		masterFontWidths[139]		= masterFontWidths[97];									// a
		masterFontWidths[140]		= masterFontWidths[97];									// a
		masterFontWidths[141]		= masterFontWidths[99];									// c
		masterFontWidths[142]		= masterFontWidths[100];								// d
		masterFontWidths[143]		= masterFontWidths[100];								// d
		masterFontWidths[144]		= masterFontWidths[100];								// d
		masterFontWidths[145]		= masterFontWidths[100];								// d
		masterFontWidths[146]		= masterFontWidths[104];								// h
		masterFontWidths[147]		= masterFontWidths[104];								// h
		masterFontWidths[148]		= masterFontWidths[104];								// h
		masterFontWidths[149]		= masterFontWidths[104];								// h
		masterFontWidths[150]		= masterFontWidths[110];								// n
		masterFontWidths[151]		= masterFontWidths[111];								// o
		masterFontWidths[152]		= masterFontWidths[111];								// o
		masterFontWidths[153]		= masterFontWidths[111];								// o
		masterFontWidths[154]		= masterFontWidths[111];								// o
		masterFontWidths[155]		= masterFontWidths[111];								// o
		masterFontWidths[156]		= masterFontWidths[117];								// u
		masterFontWidths[157]		= masterFontWidths[117];								// u
		masterFontWidths[158]		= masterFontWidths[117];								// u
		masterFontWidths[159]		= masterFontWidths[117];								// u
		masterFontWidths[202]		= masterFontWidths[     32] * 2;						// espace longue
		masterFontWidths[203]		= masterFontWidths[65];									// A
		masterFontWidths[204]		= masterFontWidths[65];									// A
		masterFontWidths[205]		= masterFontWidths[79];									// O
		masterFontWidths[216]		= masterFontWidths[121];								// y
		masterFontWidths[217]		= masterFontWidths[ 89];								// Y
		masterFontWidths[229]		= masterFontWidths[65];									// A
		masterFontWidths[230]		= masterFontWidths[69];									// E
		masterFontWidths[231]		= masterFontWidths[65];									// A
		masterFontWidths[232]		= masterFontWidths[69];									// E
		masterFontWidths[233]		= masterFontWidths[69];									// E
		masterFontWidths[234]		= masterFontWidths[73];									// I
		masterFontWidths[235]		= masterFontWidths[73];									// I
		masterFontWidths[236]		= masterFontWidths[73];									// I
		masterFontWidths[237]		= masterFontWidths[73];									// I
		masterFontWidths[238]		= masterFontWidths[79];									// O
		masterFontWidths[239]		= masterFontWidths[79];									// O
		masterFontWidths[241]		= masterFontWidths[79];									// O
		masterFontWidths[242]		= masterFontWidths[85];									// U
		masterFontWidths[243]		= masterFontWidths[85];									// U
		masterFontWidths[244]		= masterFontWidths[85];									// U

		masterFontSizeX				= 512;
		masterFontSizeY				= 512;
		masterFontCharX				= masterFontSizeX / 16;
		masterFontCharY				= masterFontSizeY / 16;
	}

	// ------------------------------------------------------------------
	//! @brief		gl10 reference changes
	//! @param		gl_in	: gl instance 
	//! @return		void
	//------------------------------------------------------------------
	public void myGLSetGL( GL10 gl_in )
	{
		gl = gl_in;
	}

	//------------------------------------------------------------------
	//! @brief	    glTexEnvfv() ( buffer protect version )
	//! @param      target		: Specifies a texture environment. Must be GL_TEXTURE_ENV.
	//! @param      pname		: Specifies the symbolic name of a single-valued texture environment parameter.
	//!								GL_TEXTURE_ENV_MODE			: Controls the calculation of RGBA values from a texture (combined from param)
	//!								GL_TEXTURE_ENV_COLOR		: Sets the texture environment color (combined from param)
	//!								GL_TEXTURE_ENV_RGB_SCALE	: Controls the scale factor applied to values
	//! @param      params		: Specifies the value or values of pname.
	//! @return		void
	//------------------------------------------------------------------
    public void glTexEnvfv( int target, int pname, float [] params )
    {
    	if( myGLBufferTexEnv == null )
    	{
        	myGLBufferTexEnv = myGLCreateFloatBuffer( 256 * 4 );
        	if( myGLBufferTexEnv == null ) return;
    	}

    	myGLBufferTexEnv.put( params );
    	myGLBufferTexEnv.position( 0 );
        gl.glTexEnvfv( target, pname, myGLBufferTexEnv );
    }

	//------------------------------------------------------------------
	//! @brief	    glVertexPointer() ( buffer protect version )
	//! @param      size			: The number of coordinates per vertex.
	//! @param      type			: The data type of each coordinate in the vertex array.
	//! @param      stride			: The byte offset between consecutive vertex, must be nonnegative.
	//! @param      pointer			: A pointer to the first coordinate of the first vertex in the array.
	//! @param      pointerLength	: Number of floats in the pointer (array's max numElts)
	//! @return		void
	//------------------------------------------------------------------
    public void glVertexPointer( int size, int type, int stride, float [] pointer, int pointerLength )
    {
		if( myGLBufferVertex == null )
		{
			myGLBufferVertex = myGLCreateFloatBuffer( 256 * 3 * 4 );
			if( myGLBufferVertex == null ) return;
		}

		myGLBufferVertex.put( pointer, 0, pointerLength );

		myGLBufferVertex.position( 0 );
		gl.glVertexPointer( size, type, stride, myGLBufferVertex );
    }

	//------------------------------------------------------------------
	//! @brief	    glNormalPointer() ( buffer protect version )
	//! @param      type			: The data type of each normal coordinate in the normal array.
	//! @param      stride			: The byte offset between consecutive normals, must be nonnegative.
	//! @param      pointer			: A pointer to the first field of the first norm in the array.
	//! @param      pointerLength	: Number of floats in the pointer (array's max numElts)
	//! @return		void
	//------------------------------------------------------------------
    public void glNormalPointer( int type, int stride, float [] pointer, int pointerLength )
    {
    	if( myGLBufferNormal == null )
    	{
    		myGLBufferNormal = myGLCreateFloatBuffer( 256 * 3 * 4 );
    		if( myGLBufferNormal == null ) return;
    	}

    	myGLBufferNormal.put( pointer, 0, pointerLength );

    	myGLBufferNormal.position( 0 );
    	gl.glNormalPointer( type, stride, myGLBufferNormal );
    }

	//------------------------------------------------------------------
	//! @brief	    glTexCoordPointer() ( buffer protect version )
	//! @param      size			: The number of coordinates per vertex.
	//! @param      type			: The data type of each coordinate in the vertex array.
	//! @param      stride			: The byte offset between consecutive vertex, must be nonnegative.
	//! @param      pointer			: A pointer to the first texture coordinate of the first vertex in the array.
	//! @param      pointerLength	: Number of floats in the pointer (array's max numElts)
	//! @return		void
	//------------------------------------------------------------------
	public void glTexCoordPointer( int size, int type, int stride, float [] pointer, int pointerLength )
	{
		if( myGLBufferTexCoord == null )
		{
			myGLBufferTexCoord = myGLCreateFloatBuffer( 256 * 2 * 4 );
			if( myGLBufferTexCoord == null ) return;
		}

		myGLBufferTexCoord.put( pointer, 0, pointerLength );

		myGLBufferTexCoord.position( 0 );
		gl.glTexCoordPointer( size, type, stride, myGLBufferTexCoord );
	}

	//------------------------------------------------------------------
	//! @brief	    glColorPointer() ( buffer protect version )
	//! @param      size			: The number of coordinates per vertex.
	//! @param      type			: The data type of each coordinate in the vertex array.
	//! @param      stride			: The byte offset between consecutive vertex, must be nonnegative.
	//! @param      pointer			: A pointer to the first field of the first color in the array.
	//! @param      pointerLength	: Number of floats in the pointer (array's max numElts)
	//! @return		void
	//------------------------------------------------------------------
	public void glColorPointer( int size, int type, int stride, float [] pointer, int pointerLength )
	{
		if( myGLBufferColor == null )
		{
			myGLBufferColor = myGLCreateFloatBuffer( 256 * 4 * 4 );
			if( myGLBufferColor == null ) return;
		}

		myGLBufferColor.put( pointer, 0, pointerLength );

		myGLBufferColor.position( 0 );
		gl.glColorPointer( size, type, stride, myGLBufferColor );
	}

	//------------------------------------------------------------------
	//! @brief	    glDrawElements() ( buffer protect version )
	//! @param      mode			: format of primitives in pointer
	//! @param      numElts			: number of elements in pointer
	//! @param      type			: data typeformat of data in pointer
	//! @param      pointer			: A pointer to the first element of the data
	//! @return		void
	//------------------------------------------------------------------
	public void glDrawElements( int mode, int numElts, int type, short [] pointer )
	{
		if( myGLBufferIndice == null )
		{
			myGLBufferIndice = myGLCreateShortBuffer( RENDER_MAX_POLYS * 6 );
			if( myGLBufferIndice == null ) return;
		}

		myGLBufferIndice.put( pointer, 0, numElts );

		myGLBufferIndice.position( 0 );
		gl.glDrawElements( mode, numElts, type, myGLBufferIndice );
	}

	//------------------------------------------------------------------
	//! @brief		Return the needed x-string side to draw a string, using master image fonts
	//! @param		nme		: string
	//! @param		size	: font size
	//! @return		int		: x-string side, in pixel
	//------------------------------------------------------------------
	public int glStringWidthViaMaster( String nme, float size )
	{
		if(	nme == null ) return( 0 );

		int len = nme.length();
		int x = 0;

		for( int loop = 0; loop < len; loop++ )
		{
			char c = nme.charAt( loop );
			if( c < 0 || c >= 256 ) c = 0;
			x += ( masterFontWidths[ c ] * ( int )size + masterFontHalfSize ) / masterFontMeasuredSize;
		}
		return( x );
	}

	//------------------------------------------------------------------
	//! @brief		Return the needed x-string side to draw a string, using master image fonts
	//! @param		nme		: string
	//! @param		start	: start char of nme
	//! @param		end		: end char of nme
	//! @param		size	: font size
	//! @return		int		: x-string side, in pixel
	//------------------------------------------------------------------
	public int glStringWidthViaMaster( String nme, int start, int end, float size )
	{
		if(	nme == null ) return( 0 );

		int x = 0;
		for( int loop = start; loop < end; loop++ )
		{
			char c = nme.charAt( loop );
			if( c < 0 || c >= 256 ) c = 0;
			x += ( masterFontWidths[ c ] * ( int )size + masterFontHalfSize ) / masterFontMeasuredSize;
		}
		return( x );
	}

	//------------------------------------------------------------------
	//! @brief		Draw a string using master image fonts
	//: nme			: string a afficher
	//: x			: position bas-gauche du début de la chaine sur notre ecran
	//: y			: position bas-gauche du début de la chaine sur notre ecran
	//: size		: font size en pixel
	//: color		: coleur de la fonte
	//! @return		void
	//------------------------------------------------------------------
	public void glDrawStringViaMaster( String nme, int x, int y, float size, float [] color )
	{
		int sizeY		= ( int )( ( ( float )( masterFontCharY - 1 ) * size / masterFontBaseSize ) );
		int yy0			= y - ( sizeY * 80 + 50 ) / 100;	// to set yy0 slightly above the bottom
		int yy1			= yy0 + sizeY;
		int xx0			= x;
		int xx1			= x + sizeY;

		if( color != null )
		{
			gl.glColor4f( color[ 0 ], color[ 1 ], color[ 2 ], color[ 3 ] );
		}
		else
		{
			gl.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
		}
		gl.glEnable( GL_TEXTURE_2D );
		gl.glEnable( GL_BLEND );

		if( color != null && color[ 3 ] != 1.0f )
		{
			gl.glBlendFunc( GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA );
		}
		else
		{
			gl.glBlendFunc( GL_ONE, GL_ONE_MINUS_SRC_ALPHA );
		}

		int len = nme.length();
		for( int loop = 0; loop < len; loop++ )
		{
			char c = nme.charAt( loop );
			if( c < 0 || c >= 256 ) c = 0;
			int yPos = masterFontY + ( masterFontCharY * ( c / 16 ) );
			int xPos = masterFontX + ( masterFontCharX * ( c % 16 ) );
			int yofs = masterFontCharY;

			masterArrayVertex[ 0 ] = xx0;
			masterArrayVertex[ 1 ] = yy0;
			masterArrayVertex[ 2 ] = xx1;
			masterArrayVertex[ 3 ] = yy0;
			masterArrayVertex[ 4 ] = xx1;
			masterArrayVertex[ 5 ] = yy1;
			masterArrayVertex[ 6 ] = xx0;
			masterArrayVertex[ 7 ] = yy1;
			glVertexPointer( 2, GL_FLOAT, 0, masterArrayVertex, 8 );
			gl.glEnableClientState( GL_VERTEX_ARRAY );

			masterArrayTexCoord[ 0 ] = xPos / 2048.0f;
			masterArrayTexCoord[ 1 ] = yPos / 2048.0f;
			masterArrayTexCoord[ 2 ] = ( xPos + masterFontCharX ) / 2048.0f;
			masterArrayTexCoord[ 3 ] = yPos / 2048.0f;
			masterArrayTexCoord[ 4 ] = ( xPos + masterFontCharX ) / 2048.0f;
			masterArrayTexCoord[ 5 ] = ( yPos + yofs ) / 2048.0f;
			masterArrayTexCoord[ 6 ] = xPos / 2048.0f;
			masterArrayTexCoord[ 7 ] = ( yPos + yofs ) / 2048.0f;
			glTexCoordPointer( 2, GL_FLOAT, 0, masterArrayTexCoord, 8 );
			gl.glEnableClientState( GL_TEXTURE_COORD_ARRAY );

			glDrawElements( GL_TRIANGLE_STRIP, 4, GL_UNSIGNED_SHORT, masterArrayIndice );

			int offset = (( masterFontWidths[ c ] * ( int )size ) + masterFontHalfSize ) / masterFontMeasuredSize;
			xx0 = xx0 + offset;
			xx1 = xx1 + offset;
		}

		gl.glDisableClientState( GL_VERTEX_ARRAY );
		gl.glDisableClientState( GL_TEXTURE_COORD_ARRAY );

		gl.glDisable( GL_TEXTURE_2D );
		gl.glDisable( GL_BLEND );
		gl.glBlendFunc( GL_ONE, GL_ZERO );
	}

    // ----------------------------------------------
    // * brief		: begin batch to drawing a list of strings, using non master fonts
    // * in			: top -----
    // * in     		: left  |   | <- area of string drawing
    // * in     		: bottom|   |
    // * in     		: right -----
    // ----------------------------------------------
    public void myGLBeginStrings( int top, int left, int bottom, int right )
    {
    	// Initialize canvas, bitmap and type if never called; canvas and bitmap again for another area, else clear the last batch
    	if( textCanvas == null || textWidth != right - left || textHeight != bottom - top )
    	{
    		textWidth	= right - left;
    		textHeight	= bottom - top;
    		textBitmap	= Bitmap.createBitmap( ( int )textWidth, ( int )textHeight, textBMConfig );
    		textCanvas	= new Canvas( textBitmap );
    	}
    	else
    	{
    		textBitmap.eraseColor( 0 );
    	}

    	if( textPaint == null )
    	{
    		textPaint = new Paint();
    		textTypeface = Typeface.create( Typeface.SANS_SERIF, Typeface.NORMAL );
    		textPaint.setTypeface( textTypeface );
    		textPaint.setTextAlign( Paint.Align.LEFT );
    	}
    }

    // ----------------------------------------------
    // * brief		: end batch to drawing a list of strings to screen
    // * in     		: none
    // ----------------------------------------------
    public void myGLEndStrings()
    {
		int[] textures = new int[ 1 ];

		// Make a gl texture based on current canvas, draw the canvas to the gl view
		gl.glGenTextures( 1, textures, 0 );
		gl.glBindTexture( GL_TEXTURE_2D, textures[ 0 ] );

		gl.glTexParameterf( GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST );
		gl.glTexParameterf( GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST );
		gl.glTexParameterf( GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE );
		gl.glTexParameterf( GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE );

    	GLUtils.texImage2D( GL_TEXTURE_2D, 0, textBitmap, 0);

    	gl.glColor4f( textRGBAColor[0], textRGBAColor[1], textRGBAColor[2], textRGBAColor[3] );
    	gl.glEnable( GL_TEXTURE_2D );
    	gl.glEnable( GL_BLEND );
    	gl.glBlendFunc( GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA );
    	gl.glTexEnvf( GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_MODULATE );
    	glTexEnvfv( GL_TEXTURE_ENV, GL_TEXTURE_ENV_COLOR, textRGBASolid );

		textArrayVertex[0] = 0.0f;
		textArrayVertex[1] = 0.0f;
		textArrayVertex[2] = textWidth;
		textArrayVertex[3] = 0.0f;
		textArrayVertex[4] = textWidth;
		textArrayVertex[5] = textHeight;
		textArrayVertex[6] = 0.0f;
		textArrayVertex[7] = textHeight;

		glVertexPointer( 2, GL_FLOAT, 0, textArrayVertex, 8 );
		gl.glEnableClientState( GL_VERTEX_ARRAY );

		glTexCoordPointer( 2, GL_FLOAT, 0, textArrayTexCoord, 8 );
		gl.glEnableClientState( GL_TEXTURE_COORD_ARRAY );

		glDrawElements( GL_TRIANGLE_STRIP, 4, GL_UNSIGNED_SHORT, textArrayIndice );

		gl.glDisableClientState( GL_VERTEX_ARRAY );
		gl.glDisableClientState( GL_TEXTURE_COORD_ARRAY );

		gl.glDisable( GL_TEXTURE_2D );
		gl.glDisable( GL_BLEND );
		gl.glBlendFunc(	GL_ONE, GL_ZERO );

		gl.glDeleteTextures( 1, textures, 0 );
    }

    // ----------------------------------------------
    // * brief		: draw a string to canvas, using non master fonts
    // * in     		: String		: string to draw
    // * in			: x				: x position to draw the string
    // * in			: y 			: y position to draw the string
    // * in     		: pointSize		: point size of the text
    // * in     		: color[]		: null = keep the current paint color
    // ----------------------------------------------
    public void myGLDrawString( String nme, long x, long y, float pointSize, float[] color )
    {
    	if( textCanvas != null )
    	{
    		if( nme != null )
    		{
    	    	int colorAlpha, colorRed, colorGreen, colorBlue;

    	    	if( color != null )
    	    	{
    	        	colorAlpha	= ( int )( 0.5f + 255.0f * color[ 3 ] );
    	        	colorRed	= ( int )( 0.5f + 255.0f * color[ 0 ] );
    	        	colorGreen	= ( int )( 0.5f + 255.0f * color[ 1 ] );
    	        	colorBlue	= ( int )( 0.5f + 255.0f * color[ 2 ] );
    	        	textPaint.setARGB( colorAlpha, colorRed, colorGreen, colorBlue );
    	    	}

    	    	textPaint.setTextSize( pointSize );
    	    	textCanvas.drawText( nme, x, y, textPaint );
    		}
    	}
    }
}
