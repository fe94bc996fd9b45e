/* Stand-in for NativeFmodEx (org.jouvieje.FmodEx): the error of Init.loadLibraries. */
package org.jouvieje.FmodEx.Exceptions;

public class InitException extends Exception
{
	private static final long serialVersionUID = 1L;
}
