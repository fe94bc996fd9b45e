package LorreNia;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Reads the samples of a WAV file; when the file can't be read the error is printed and no
 * samples are held.
 */
public class WaveLoader {

	byte[] samples = null;

	public WaveLoader(String fileName) {
		try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(fileName))) {
			// Holds only the audio data after the header; samples stays null when the file can't
			// be read.
			samples = in.readAllBytes();
		} catch (UnsupportedAudioFileException | IOException e) {
			e.printStackTrace();
		}
	}
}
