/* Stand-in for NativeFmodEx (org.jouvieje.FmodEx): creates the sound system and names its results. */
package org.jouvieje.FmodEx;

import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;

public class FmodEx
{
	/**
	 * Ignores system and answers FMOD_OK; NativeFmodEx creates the native FMOD system there.
	 */
	public static FMOD_RESULT System_Create(System system)
	{
		return FMOD_RESULT.FMOD_OK;
	}

	public static String FMOD_ErrorString(FMOD_RESULT result)
	{
		switch (result)
		{
			case FMOD_OK: return "No errors.";
			case FMOD_ERR_FILE_BAD: return "Error loading file.";
			case FMOD_ERR_FILE_EOF: return "End of file unexpectedly reached while trying to read essential data.";
			case FMOD_ERR_FILE_NOTFOUND: return "File not found.";
			case FMOD_ERR_INVALID_HANDLE: return "An invalid object handle was used.";
			case FMOD_ERR_INVALID_PARAM: return "An invalid parameter was passed to this function.";
			default: return "Error initializing output device.";
		}
	}
}
