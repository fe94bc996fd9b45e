/* Stand-in for NativeFmodEx (org.jouvieje.FmodEx): the stand-in writes 16-bit PCM only. */
package org.jouvieje.FmodEx.Enumerations;

public enum FMOD_SOUND_FORMAT
{
	FMOD_SOUND_FORMAT_PCM16
}
