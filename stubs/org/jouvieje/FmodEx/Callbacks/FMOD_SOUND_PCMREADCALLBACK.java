/* Stand-in for NativeFmodEx (org.jouvieje.FmodEx): fills one decode buffer of a user-created stream. */
package org.jouvieje.FmodEx.Callbacks;

import java.nio.ByteBuffer;

import org.jouvieje.FmodEx.Sound;
import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;

public interface FMOD_SOUND_PCMREADCALLBACK
{
	FMOD_RESULT FMOD_SOUND_PCMREADCALLBACK(Sound sound, ByteBuffer data, int datalen);
}
