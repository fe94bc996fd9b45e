/*
 * Stand-in for NativeFmodEx (org.jouvieje.FmodEx): either a file decoded into memory, read back by
 * readData, or a user-created stream that a thread pulls from its read callback, one decode buffer
 * at a time and in real time, into a WAV file whose header is kept valid after every block.
 */
package org.jouvieje.FmodEx;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;
import org.jouvieje.FmodEx.Structures.FMOD_CREATESOUNDEXINFO;

public class Sound
{
	FMOD_CREATESOUNDEXINFO exinfo;
	byte[] data;
	int position;
	private volatile Thread player;

	public FMOD_RESULT release()
	{
		Thread t = player;
		player = null;
		if (t != null)
		{
			t.interrupt();
			try { t.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
		}
		data = null;
		return FMOD_RESULT.FMOD_OK;
	}

	/** The length of the decoded file in PCM bytes. */
	public FMOD_RESULT getLength(IntBuffer length, int lengthtype)
	{
		if (data == null) return FMOD_RESULT.FMOD_ERR_INVALID_HANDLE;
		length.put(0, data.length);
		return FMOD_RESULT.FMOD_OK;
	}

	/** Copies the next bytes to the start of buffer; none left is the end of the file. */
	public FMOD_RESULT readData(ByteBuffer buffer, int lenbytes, IntBuffer read)
	{
		if (data == null) return FMOD_RESULT.FMOD_ERR_INVALID_HANDLE;
		int n = Math.min(lenbytes, data.length - position);
		for (int i = 0; i < n; i++) buffer.put(i, data[position++]);
		read.put(0, n);
		return n == 0 ? FMOD_RESULT.FMOD_ERR_FILE_EOF : FMOD_RESULT.FMOD_OK;
	}

	void start(final RandomAccessFile wav, final Channel channel)
	{
		final int channels = exinfo.getNumChannels();
		final int rate = exinfo.getDefaultFrequency();
		final int blockBytes = exinfo.getDecodeBufferSize() * channels * 2;
		player = new Thread("NativeFmodEx stand-in stream")
		{
			public void run()
			{
				long begin = java.lang.System.nanoTime();
				long frames = 0;
				try
				{
					writeHeader(wav, channels, rate, 0);
					while (player == this)
					{
						ByteBuffer block = ByteBuffer.allocate(blockBytes).order(ByteOrder.LITTLE_ENDIAN);
						try
						{
							exinfo.getPcmReadCallback().FMOD_SOUND_PCMREADCALLBACK(Sound.this, block, blockBytes);
						}
						catch (RuntimeException e)
						{
							e.printStackTrace();
						}
						float volume = channel.volume;
						for (int i = 0; i < blockBytes; i += 2)
							block.putShort(i, (short) (block.getShort(i) * volume));
						wav.seek(wav.length());
						wav.write(block.array());
						writeHeader(wav, channels, rate, wav.length() - 44);
						frames += blockBytes / (channels * 2);
						long wait = begin + frames * 1000000000L / rate - java.lang.System.nanoTime();
						if (wait > 0) Thread.sleep(wait / 1000000, (int) (wait % 1000000));
					}
				}
				catch (InterruptedException e)
				{
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				try { wav.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		};
		player.setDaemon(true);
		player.start();
	}

	private static void writeHeader(RandomAccessFile wav, int channels, int rate, long dataBytes) throws IOException
	{
		ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		h.put("RIFF".getBytes()).putInt((int) (36 + dataBytes)).put("WAVEfmt ".getBytes());
		h.putInt(16).putShort((short) 1).putShort((short) channels).putInt(rate);
		h.putInt(rate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
		h.put("data".getBytes()).putInt((int) dataBytes);
		wav.seek(0);
		wav.write(h.array());
	}
}
