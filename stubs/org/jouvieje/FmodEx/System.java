/*
 * Stand-in for NativeFmodEx (org.jouvieje.FmodEx): no sound card here. A user-created stream is
 * played into a WAV file, named by the system property fmodex.wav, else fmodex-output.wav in the
 * working directory; a file stream is decoded into memory with javax.sound.sampled (MP3 through
 * mp3spi).
 */
package org.jouvieje.FmodEx;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.jouvieje.FmodEx.Defines.VERSIONS;
import org.jouvieje.FmodEx.Enumerations.FMOD_CHANNELINDEX;
import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;
import org.jouvieje.FmodEx.Structures.FMOD_CREATESOUNDEXINFO;

public class System
{
	private Vector<Sound> played = new Vector<Sound>();

	public FMOD_RESULT getVersion(IntBuffer version)
	{
		version.put(0, VERSIONS.FMOD_VERSION);
		return FMOD_RESULT.FMOD_OK;
	}

	/**
	 * Ignores every argument and opens no output device, unlike FMOD.
	 */
	public FMOD_RESULT init(int maxchannels, int flags, Buffer extradriverdata)
	{
		return FMOD_RESULT.FMOD_OK;
	}

	/** Without a name, the sound is the stream that exinfo's read callback fills. */
	public FMOD_RESULT createSound(String name, int mode, FMOD_CREATESOUNDEXINFO exinfo, Sound sound)
	{
		if (name != null) return createStream(name, mode, exinfo, sound);
		if (exinfo == null || exinfo.getPcmReadCallback() == null) return FMOD_RESULT.FMOD_ERR_INVALID_PARAM;
		sound.exinfo = exinfo;
		return FMOD_RESULT.FMOD_OK;
	}

	/** Decodes the whole file to 16-bit little-endian PCM and closes it. */
	public FMOD_RESULT createStream(String name, int mode, FMOD_CREATESOUNDEXINFO exinfo, Sound sound)
	{
		File file = new File(name);
		if (!file.canRead()) return FMOD_RESULT.FMOD_ERR_FILE_NOTFOUND;
		try (AudioInputStream in = AudioSystem.getAudioInputStream(file))
		{
			AudioFormat f = in.getFormat();
			AudioFormat pcm = new AudioFormat(f.getSampleRate(), 16, f.getChannels(), true, false);
			try (AudioInputStream decoded = AudioSystem.getAudioInputStream(pcm, in))
			{
				sound.data = decoded.readAllBytes();
			}
		}
		catch (UnsupportedAudioFileException | IOException | IllegalArgumentException e)
		{
			return FMOD_RESULT.FMOD_ERR_FILE_BAD;
		}
		sound.position = 0;
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT playSound(FMOD_CHANNELINDEX channelid, Sound sound, boolean paused, Channel channel)
	{
		if (sound.exinfo == null) return FMOD_RESULT.FMOD_ERR_INVALID_HANDLE;
		try
		{
			RandomAccessFile wav = new RandomAccessFile(java.lang.System.getProperty("fmodex.wav", "fmodex-output.wav"), "rw");
			wav.setLength(0);
			sound.start(wav, channel);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return FMOD_RESULT.FMOD_ERR_OUTPUT_INIT;
		}
		played.add(sound);
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT close()
	{
		for (Sound sound : played) sound.release();
		played.clear();
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT release()
	{
		return close();
	}
}
