/* Stand-in for NativeFmodEx (org.jouvieje.FmodEx): the results that the stand-in's calls answer. */
package org.jouvieje.FmodEx.Enumerations;

public enum FMOD_RESULT
{
	FMOD_OK,
	FMOD_ERR_FILE_BAD,
	FMOD_ERR_FILE_EOF,
	FMOD_ERR_FILE_NOTFOUND,
	FMOD_ERR_INVALID_HANDLE,
	FMOD_ERR_INVALID_PARAM,
	FMOD_ERR_OUTPUT_INIT;

	public int asInt()
	{
		return ordinal();
	}
}
