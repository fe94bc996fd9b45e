/* Stand-in for NativeFmodEx (org.jouvieje.FmodEx): every sound plays on a channel of its own. */
package org.jouvieje.FmodEx.Enumerations;

public enum FMOD_CHANNELINDEX
{
	FMOD_CHANNEL_FREE
}
