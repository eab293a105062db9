package tools.common;

import javax.microedition.khronos.opengles.GL10;

import tools.platform.myGL;

// ===========================================================================
// render.java -> draws rects, lines, polyDefs and batches of textured quads
//                on GL10 through myGL, in 2D (pixel ortho, y down) or in 3D
//                (frustum matching vector's camera-space projection)
// ===========================================================================
public class render
{
// ============================================================================================================================
// CONST
// ============================================================================================================================
	private static final int RENDER_MAX_QUADS	= 256;					// myGL buffer capacity, in quads
	private static final int RENDER_CLIP		= 10;					// GL near plane; vector projects points with z >= 10

// ============================================================================================================================
// MEMBERS
// ============================================================================================================================
	public myGL renderGL;

	private int renderNear;												// camera near (projection distance) as used by vector
	private int renderFar;
	private boolean renderIs3D;											// mode set by the last renderSetUp
	private polyDef renderScratch;										// scratch poly for rects, lines and poly arrays
	private float[] renderVert;											// one chunk: 256 quads * 4 points * xyz
	private float[] renderColor;										// one chunk: 256 quads * 4 points * rgba
	private float[] renderTex;											// one chunk: 256 quads * 4 points * uv
	private short[] renderIndex;										// 0,1,2, 0,2,3 for each quad
	private short[] renderLineIndex = { 0, 1, 2, 3 };

	private boolean batchIs3D;
	private boolean batchPremult;
	private int batchCount;												// quads added since renderDrawPolysBegin
	private float[] batchVert;
	private float[] batchColor;
	private float[] batchTex;

// ============================================================================================================================
// FUNCTIONS
// ============================================================================================================================
	//------------------------------------------------------------------
	//! @brief		constructor; gl may still be null inside the myGL
	//------------------------------------------------------------------
	public render( myGL gl )
	{
		renderGL = gl;
		renderNear = 1200;
		renderFar = 80000;
		renderIs3D = false;
		renderScratch = new polyDef();

		renderVert = new float[ RENDER_MAX_QUADS * 12 ];
		renderColor = new float[ RENDER_MAX_QUADS * 16 ];
		renderTex = new float[ RENDER_MAX_QUADS * 8 ];
		renderIndex = new short[ RENDER_MAX_QUADS * 6 ];
		for( int i = 0; i < RENDER_MAX_QUADS; i++ )
		{
			renderIndex[ i * 6 + 0 ] = ( short )( i * 4 );
			renderIndex[ i * 6 + 1 ] = ( short )( i * 4 + 1 );
			renderIndex[ i * 6 + 2 ] = ( short )( i * 4 + 2 );
			renderIndex[ i * 6 + 3 ] = ( short )( i * 4 );
			renderIndex[ i * 6 + 4 ] = ( short )( i * 4 + 2 );
			renderIndex[ i * 6 + 5 ] = ( short )( i * 4 + 3 );
		}

		batchVert = new float[ RENDER_MAX_QUADS * 12 ];
		batchColor = new float[ RENDER_MAX_QUADS * 16 ];
		batchTex = new float[ RENDER_MAX_QUADS * 8 ];
		batchCount = 0;
	}

	//------------------------------------------------------------------
	//! @brief		set the fixed GL state; call again whenever the GL surface is (re)created
	//------------------------------------------------------------------
	public void renderPrep()
	{
		batchCount = 0;
		if( renderGL == null || renderGL.gl == null ) return;

		GL10 gl = renderGL.gl;
		gl.glDisable( myGL.GL_DEPTH_TEST );
		gl.glDisable( GL10.GL_CULL_FACE );
		gl.glDisable( myGL.GL_BLEND );
		gl.glDisable( myGL.GL_TEXTURE_2D );
		gl.glShadeModel( GL10.GL_SMOOTH );
		gl.glHint( myGL.GL_PERSPECTIVE_CORRECTION_HINT, myGL.GL_NICEST );
		gl.glTexEnvf( myGL.GL_TEXTURE_ENV, myGL.GL_TEXTURE_ENV_MODE, myGL.GL_MODULATE );
		gl.glClearColor( 0.0f, 0.0f, 0.0f, 1.0f );
	}

	//------------------------------------------------------------------
	//! @brief		store the camera near/far distances (same values as vector's camera)
	//------------------------------------------------------------------
	public void renderSetCameraRange( int nearDist, int farDist )
	{
		renderNear = ( nearDist > 0 ) ? nearDist : 1;
		renderFar = farDist;
	}

	//------------------------------------------------------------------
	//! @brief		set viewport and projection; 2D = pixels, origin top-left, y down;
	//!				3D = camera space, screen = center + (x,y) * near / z
	//------------------------------------------------------------------
	public void renderSetUp( rectDef b, boolean is3D )
	{
		renderIs3D = is3D;
		if( renderGL == null || renderGL.gl == null || b == null ) return;

		GL10 gl = renderGL.gl;
		gl.glViewport( 0, 0, b.width(), b.height() );
		gl.glMatrixMode( myGL.GL_PROJECTION );
		gl.glLoadIdentity();
		if( is3D )
		{
			float k = ( float )RENDER_CLIP / renderNear;
			int cx = b.centerX();
			int cy = b.centerY();
			gl.glFrustumf( ( b.left - cx ) * k, ( b.right - cx ) * k, ( cy - b.bottom ) * k, ( cy - b.top ) * k,
						   RENDER_CLIP, renderNear + renderFar );
		}
		else
		{
			gl.glOrthof( b.left, b.right, b.bottom, b.top, -1.0f, 1.0f );
		}
		gl.glMatrixMode( myGL.GL_MODELVIEW );
		gl.glLoadIdentity();
	}

	//------------------------------------------------------------------
	//! @brief		draw a rect; flags FILL and/or FRAME (0 = fill)
	//------------------------------------------------------------------
	public void renderDrawRect( rectDef r, float[] rgba, int flags )
	{
		if( renderGL == null || renderGL.gl == null || r == null ) return;

		renderScratch.polyDefRect( r.top, r.left, r.bottom, r.right, rgba );
		renderScratch.drawFlags = flags | polyDef.POLY_DRAW_2D;
		renderDrawPolyDef( renderScratch );
	}

	//------------------------------------------------------------------
	//! @brief		draw a one-colour line
	//------------------------------------------------------------------
	public void renderDrawLine( int x1, int y1, int x2, int y2, float[] rgba )
	{
		if( renderGL == null || renderGL.gl == null ) return;

		renderScratch.polyDefRect( y1, x1, y2, x2, rgba );
		renderScratch.ptX[ 1 ] = x2;
		renderScratch.ptY[ 1 ] = y2;
		renderScratch.numPoints = 2;
		renderScratch.drawFlags = polyDef.POLY_DRAW_2D | polyDef.POLY_DRAW_FRAME;
		renderDrawPolyDef( renderScratch );
	}

	//------------------------------------------------------------------
	//! @brief		draw one poly right away, with its own texture (if any) and blend
	//------------------------------------------------------------------
	public void renderDrawPolyDef( polyDef p )
	{
		if( renderGL == null || renderGL.gl == null || p == null || p.ptX == null ) return;

		int n = ( p.numPoints < polyDef.POLY_MAX_PTS ) ? p.numPoints : polyDef.POLY_MAX_PTS;
		if( n < 2 ) return;

		image tex = p.texture;
		boolean premult = false;
		if( tex != null )
		{
			tex.load();
			if( !tex.succeededToLoad ) return;
			premult = tex.isPremultiplied();
		}

		renderPutPoly( p, renderIs3D, premult, 0, renderVert, renderColor, renderTex );
		renderStateBegin( tex, p.texDecal, premult, ( p.drawFlags & polyDef.POLY_DRAW_NO_BLEND ) == 0, 1 );

		boolean frame = ( p.drawFlags & polyDef.POLY_DRAW_FRAME ) != 0;
		if( ( n >= 3 ) && ( ( ( p.drawFlags & polyDef.POLY_DRAW_FILL ) != 0 ) || !frame ) )
			renderGL.glDrawElements( myGL.GL_TRIANGLES, ( n == 3 ) ? 3 : 6, myGL.GL_UNSIGNED_SHORT, renderIndex );
		if( frame )
			renderGL.glDrawElements( ( n == 2 ) ? myGL.GL_LINES : myGL.GL_LINE_LOOP, n, myGL.GL_UNSIGNED_SHORT, renderLineIndex );

		renderStateEnd();
	}

	//------------------------------------------------------------------
	//! @brief		fill a polygon given as interleaved x,y points (flags 0 = fill)
	//------------------------------------------------------------------
	public void renderDrawPolyArray( int[] xy, int n, float[] rgba, int flags )
	{
		if( renderGL == null || renderGL.gl == null || xy == null ) return;

		renderScratch.polyDefPoly( xy, n, rgba );
		renderScratch.drawFlags = flags | polyDef.POLY_DRAW_2D;
		renderDrawPolyDef( renderScratch );
	}

	//------------------------------------------------------------------
	//! @brief		start a batch of quads that share one texture (given at renderDrawPolysEnd)
	//------------------------------------------------------------------
	public void renderDrawPolysBegin( boolean is3D, boolean premultiplied )
	{
		batchIs3D = is3D;
		batchPremult = premultiplied;
		batchCount = 0;
	}

	//------------------------------------------------------------------
	//! @brief		add a poly to the batch; its data is copied now (callers reuse / dispose it)
	//------------------------------------------------------------------
	public void renderDrawPolysAdd( polyDef p )
	{
		if( renderGL == null || renderGL.gl == null || p == null || p.ptX == null ) return;
		if( p.numPoints < 3 ) return;

		if( ( batchCount + 1 ) * 12 > batchVert.length )
		{
			batchVert = java.util.Arrays.copyOf( batchVert, batchVert.length * 2 );
			batchColor = java.util.Arrays.copyOf( batchColor, batchColor.length * 2 );
			batchTex = java.util.Arrays.copyOf( batchTex, batchTex.length * 2 );
		}
		renderPutPoly( p, batchIs3D, batchPremult, batchCount, batchVert, batchColor, batchTex );
		batchCount++;
	}

	//------------------------------------------------------------------
	//! @brief		draw the batch with the texture, in chunks of at most 256 quads
	//------------------------------------------------------------------
	public void renderDrawPolysEnd( image tex )
	{
		int count = batchCount;
		batchCount = 0;
		if( renderGL == null || renderGL.gl == null || count == 0 ) return;

		if( tex != null )
		{
			tex.load();
			if( !tex.succeededToLoad ) return;
		}

		for( int first = 0; first < count; first += RENDER_MAX_QUADS )
		{
			int quads = ( count - first < RENDER_MAX_QUADS ) ? count - first : RENDER_MAX_QUADS;
			System.arraycopy( batchVert, first * 12, renderVert, 0, quads * 12 );
			System.arraycopy( batchColor, first * 16, renderColor, 0, quads * 16 );
			System.arraycopy( batchTex, first * 8, renderTex, 0, quads * 8 );

			renderStateBegin( tex, false, batchPremult, true, quads );
			renderGL.glDrawElements( myGL.GL_TRIANGLES, quads * 6, myGL.GL_UNSIGNED_SHORT, renderIndex );
			renderStateEnd();
		}
	}

	//------------------------------------------------------------------
	//! @brief		write a poly as one quad (missing points repeat the last one)
	//!				2D: (x, y, 0); 3D camera space: (x, -y, -z)
	//------------------------------------------------------------------
	private void renderPutPoly( polyDef p, boolean is3D, boolean premult, int quad, float[] v, float[] c, float[] t )
	{
		int n = ( p.numPoints < polyDef.POLY_MAX_PTS ) ? p.numPoints : polyDef.POLY_MAX_PTS;

		for( int i = 0; i < 4; i++ )
		{
			int s = ( i < n ) ? i : n - 1;
			int vi = quad * 12 + i * 3;
			int ci = quad * 16 + i * 4;
			int ti = quad * 8 + i * 2;
			float[] col = p.multiColors ? p.ptColor[ s ] : p.ptColor[ 0 ];
			float m = premult ? col[ 3 ] : 1.0f;

			v[ vi ] = p.ptX[ s ];
			v[ vi + 1 ] = is3D ? -p.ptY[ s ] : p.ptY[ s ];
			v[ vi + 2 ] = is3D ? -p.ptZ[ s ] : 0.0f;
			c[ ci ] = col[ 0 ] * m;
			c[ ci + 1 ] = col[ 1 ] * m;
			c[ ci + 2 ] = col[ 2 ] * m;
			c[ ci + 3 ] = col[ 3 ];
			t[ ti ] = p.ptTexX[ s ];
			t[ ti + 1 ] = p.ptTexY[ s ];
		}
	}

	//------------------------------------------------------------------
	//! @brief		load the scratch chunk into GL and set texture / blend state
	//------------------------------------------------------------------
	private void renderStateBegin( image tex, boolean decal, boolean premult, boolean blend, int quads )
	{
		GL10 gl = renderGL.gl;

		renderGL.glVertexPointer( 3, myGL.GL_FLOAT, 0, renderVert, quads * 12 );
		gl.glEnableClientState( myGL.GL_VERTEX_ARRAY );
		renderGL.glColorPointer( 4, myGL.GL_FLOAT, 0, renderColor, quads * 16 );
		gl.glEnableClientState( myGL.GL_COLOR_ARRAY );

		if( tex != null )
		{
			tex.bind();
			gl.glEnable( myGL.GL_TEXTURE_2D );
			gl.glTexEnvf( myGL.GL_TEXTURE_ENV, myGL.GL_TEXTURE_ENV_MODE, decal ? myGL.GL_DECAL : myGL.GL_MODULATE );
			renderGL.glTexCoordPointer( 2, myGL.GL_FLOAT, 0, renderTex, quads * 8 );
			gl.glEnableClientState( myGL.GL_TEXTURE_COORD_ARRAY );
		}
		else
		{
			gl.glDisable( myGL.GL_TEXTURE_2D );
		}

		if( blend )
		{
			gl.glEnable( myGL.GL_BLEND );
			gl.glBlendFunc( premult ? myGL.GL_ONE : myGL.GL_SRC_ALPHA, myGL.GL_ONE_MINUS_SRC_ALPHA );
		}
		else
		{
			gl.glDisable( myGL.GL_BLEND );
		}
	}

	//------------------------------------------------------------------
	//! @brief		back to the idle state myGL's own draws leave behind
	//------------------------------------------------------------------
	private void renderStateEnd()
	{
		GL10 gl = renderGL.gl;

		gl.glDisableClientState( myGL.GL_VERTEX_ARRAY );
		gl.glDisableClientState( myGL.GL_COLOR_ARRAY );
		gl.glDisableClientState( myGL.GL_TEXTURE_COORD_ARRAY );
		gl.glDisable( myGL.GL_TEXTURE_2D );
		gl.glDisable( myGL.GL_BLEND );
		gl.glBlendFunc( myGL.GL_ONE, myGL.GL_ZERO );
		gl.glTexEnvf( myGL.GL_TEXTURE_ENV, myGL.GL_TEXTURE_ENV_MODE, myGL.GL_MODULATE );
	}

} // render
