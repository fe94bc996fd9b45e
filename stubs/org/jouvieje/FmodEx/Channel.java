/* Stand-in for NativeFmodEx (org.jouvieje.FmodEx): the volume that a playing stream is scaled by. */
package org.jouvieje.FmodEx;

import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;

public class Channel
{
	volatile float volume = 1;

	public FMOD_RESULT setVolume(float volume)
	{
		this.volume = volume;
		return FMOD_RESULT.FMOD_OK;
	}
}
