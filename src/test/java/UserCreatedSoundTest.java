/*
 * Starts a UserCreatedSound engine whose output is written to a WAV file in a temporary folder,
 * chosen through the fmodex.wav property. The test checks the file's format and that sound reaches
 * it, then sets PLAY to 0 and checks that everything written afterwards is silent.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import LorreNia.UserCreatedSound;

class UserCreatedSoundTest {

	/** The largest sample magnitude of the 16-bit little-endian frames from byte offset on. */
	static int peak(byte[] wav, int offset) {
		int peak = 0;
		for (int i = offset; i + 1 < wav.length; i += 2)
			peak = Math.max(peak, Math.abs((short) ((wav[i] & 0xff) | (wav[i + 1] << 8))));
		return peak;
	}

	@Test
	void engineStreamsTheMixToTheWavAndSetPlayZeroSilencesIt(@TempDir Path dir) throws Exception {
		File wav = dir.resolve("out.wav").toFile();
		System.setProperty("fmodex.wav", wav.getPath());
		UserCreatedSound sound = new UserCreatedSound();
		sound.init();
		sound.play();
		sound.setPLAY(1);
		try {
			Thread.sleep(2500);
			AudioFormat f = AudioSystem.getAudioFileFormat(wav).getFormat();
			assertEquals(44100, f.getSampleRate());
			assertEquals(2, f.getChannels());
			assertEquals(16, f.getSampleSizeInBits());
			assertFalse(f.isBigEndian());
			// Offset 44 skips the WAV header.
			assertTrue(peak(Files.readAllBytes(wav.toPath()), 44) > 100);

			sound.setPLAY(0);
			Thread.sleep(300);
			// After a 300 ms pause to let the change settle, the current file length marks where
			// silence must begin.
			int from = (int) wav.length();
			Thread.sleep(500);
			byte[] after = Files.readAllBytes(wav.toPath());
			// 4 × 4410 bytes is 4410 stereo 16-bit frames, a tenth of a second at 44100 Hz.
			assertTrue(after.length > from + 4 * 4410);
			assertEquals(0, peak(after, from));
		} finally {
			sound.shutdown();
			sound.setPLAY(1); // PLAY is shared by every engine of the program
			System.clearProperty("fmodex.wav");
		}
	}
}
