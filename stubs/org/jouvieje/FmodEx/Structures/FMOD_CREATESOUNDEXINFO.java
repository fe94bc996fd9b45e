/* Stand-in for NativeFmodEx (org.jouvieje.FmodEx): the settings of a user-created stream. */
package org.jouvieje.FmodEx.Structures;

import org.jouvieje.FmodEx.Callbacks.FMOD_SOUND_PCMREADCALLBACK;
import org.jouvieje.FmodEx.Callbacks.FMOD_SOUND_PCMSETPOSCALLBACK;
import org.jouvieje.FmodEx.Enumerations.FMOD_SOUND_FORMAT;

public class FMOD_CREATESOUNDEXINFO
{
	private int decodeBufferSize;
	private int length;
	private int numChannels;
	private int defaultFrequency;
	private FMOD_SOUND_FORMAT format;
	private FMOD_SOUND_PCMREADCALLBACK pcmReadCallback;
	private FMOD_SOUND_PCMSETPOSCALLBACK pcmSetPosCallback;

	public static FMOD_CREATESOUNDEXINFO create()
	{
		return new FMOD_CREATESOUNDEXINFO();
	}

	/** Frames handed to the read callback at a time. */
	public int getDecodeBufferSize() { return decodeBufferSize; }
	public void setDecodeBufferSize(int decodeBufferSize) { this.decodeBufferSize = decodeBufferSize; }
	/**
	 * Length, format and the set-position callback are stored, but this stub never reads them
	 * back; FMOD uses them when it creates and seeks the sound.
	 */
	public void setLength(int length) { this.length = length; }
	public int getNumChannels() { return numChannels; }
	public void setNumChannels(int numChannels) { this.numChannels = numChannels; }
	public int getDefaultFrequency() { return defaultFrequency; }
	public void setDefaultFrequency(int defaultFrequency) { this.defaultFrequency = defaultFrequency; }
	public void setFormat(FMOD_SOUND_FORMAT format) { this.format = format; }
	public FMOD_SOUND_PCMREADCALLBACK getPcmReadCallback() { return pcmReadCallback; }
	public void setPcmReadCallback(FMOD_SOUND_PCMREADCALLBACK pcmReadCallback) { this.pcmReadCallback = pcmReadCallback; }
	public void setPcmSetPosCallback(FMOD_SOUND_PCMSETPOSCALLBACK pcmSetPosCallback) { this.pcmSetPosCallback = pcmSetPosCallback; }
}
