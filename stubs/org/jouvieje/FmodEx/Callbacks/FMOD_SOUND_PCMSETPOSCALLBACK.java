/* Stand-in for NativeFmodEx (org.jouvieje.FmodEx): the stand-in never seeks a stream, so it never calls this. */
package org.jouvieje.FmodEx.Callbacks;

import org.jouvieje.FmodEx.Sound;
import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;

public interface FMOD_SOUND_PCMSETPOSCALLBACK
{
	FMOD_RESULT FMOD_SOUND_PCMSETPOSCALLBACK(Sound sound, int subsound, int position, int postype);
}
