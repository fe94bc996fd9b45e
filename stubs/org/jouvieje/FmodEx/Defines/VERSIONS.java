/* Stand-in for NativeFmodEx (org.jouvieje.FmodEx): the version numbers that System.getVersion reports. */
package org.jouvieje.FmodEx.Defines;

public interface VERSIONS
{
	int FMOD_VERSION = 0x00042000;
	int NATIVEFMODEX_JAR_VERSION = 0x00042000;
	int NATIVEFMODEX_LIBRARY_VERSION = NATIVEFMODEX_JAR_VERSION;
}
