// Stand-in for the GL device: a GL10 that draws nothing. It hands out texture names from
// glGenTextures and accepts every other call, returning zero, false or null.
package host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

//-------------------------------------------------------------------------------------------------

public class glDevice implements InvocationHandler {

//-------------------------------------------------------------------------------------------------

private int nextTexture = 1;

//-------------------------------------------------------------------------------------------------

public static GL10 newGL()
	{
	return (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, new glDevice());
	}

//-------------------------------------------------------------------------------------------------

public Object invoke(Object proxy, Method method, Object[] args)
	{
	if (method.getName().equals("glGenTextures"))
		{
		int n = (Integer)args[0];
		for (int i = 0; i < n; i++)
			{
			// Names count up from 1 and are never reused after glDeleteTextures, unlike GL.
			if (args[1] instanceof IntBuffer) ((IntBuffer)args[1]).put(nextTexture++);
			else ((int[])args[1])[(Integer)args[2] + i] = nextTexture++;
			}
		return null;
		}
	if (method.getName().equals("equals")) return proxy == args[0];
	if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
	if (method.getName().equals("toString")) return "glDevice";
	if (method.getReturnType() == int.class) return 0;
	if (method.getReturnType() == boolean.class) return false;
	// Queries such as glGetString give null and glGetIntegerv fills nothing, unlike GL.
	return null;
	}

//-------------------------------------------------------------------------------------------------
} // glDevice
//-------------------------------------------------------------------------------------------------
