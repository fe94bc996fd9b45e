/* Stand-in for NativeFmodEx (org.jouvieje.FmodEx): there is no native library to load. */
package org.jouvieje.FmodEx;

import org.jouvieje.FmodEx.Exceptions.InitException;

public class Init
{
	/**
	 * Loads nothing and never throws, unlike NativeFmodEx, which loads its native libraries.
	 */
	public static void loadLibraries(int platform) throws InitException
	{
	}
}
