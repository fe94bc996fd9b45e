package MODULES;

import LorreNia.UserCreatedSound;

import SolbeTia.INPUT;
import SolbeTia.MODULE;
import SolbeTia.OUTPUT;

import SYNTHESIZER.Synthe_1;

import java.io.Serializable;

/**
 * Formant filter: for each voice, three band-pass filters at the first three formants of the
 * chosen vowel, A, E, I, O or U (average values of adult men measured by Peterson and Barney,
 * 1952), summed.
 */
public class VCFVOWEL extends MODULE implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final float[][] FORMANTS = {
		{730, 1090, 2440},	// A
		{530, 1840, 2480},	// E
		{270, 2290, 3010},	// I
		{570, 840, 2410},	// O
		{300, 870, 2240},	// U
	};
	private static final String VOWELS = "AEIOU";
	private static final float Q = 10;

	public INPUT INL = null;
	public OUTPUT OUTL = new OUTPUT();
	/** Filtered share of the output: 1 gives only the filtered signal, 0 only the input. */
	public float Amplitude = 1.0f;
	public boolean Bypass = false;
	/**
	 * Must stay in 0..4: it indexes FORMANTS and VOWELS, and setVowelnum does not check it.
	 */
	public int Vowelnum = 0;

	/** Biquad coefficients for the vowel they were computed for; b2 is -b0 and b1 is 0. */
	private int filter_vowel = -1;
	private float[] b0 = new float[3], a1 = new float[3], a2 = new float[3];
	/**
	 * Sized for the most voices; evolue runs to POLYPHONY_VOICE, which must not exceed
	 * MAX_POLYPHONY_VOICE.
	 */
	private float[] x1 = new float[Synthe_1.MAX_POLYPHONY_VOICE], x2 = new float[Synthe_1.MAX_POLYPHONY_VOICE];
	private float[][] y1 = new float[Synthe_1.MAX_POLYPHONY_VOICE][3], y2 = new float[Synthe_1.MAX_POLYPHONY_VOICE][3];

	public VCFVOWEL(Synthe_1 parent, String named) {
		super(parent, named);
	}

	@Override
	public synchronized void evolue() {
		// filter_vowel starts at -1, so the first call always computes; afterwards only a vowel
		// change recomputes.
		if (filter_vowel != Vowelnum) compute_coefficients();
		for (int voice = 0; voice < parent.POLYPHONY_VOICE; voice++) {
			if (INL == null) {
				OUTL.OUTL[voice] = 0;
			} else if (Bypass) {
				OUTL.OUTL[voice] = INL.source.OUTL[voice];
			} else {
				float in = INL.source.OUTL[voice];
				float filtered = 0;
				for (int k = 0; k < 3; k++) {
					// Biquad with b1 = 0 and b2 = -b0. The input history is shared by all three
					// filters; each filter keeps its own output history.
					float y = b0[k] * (in - x2[voice]) - a1[k] * y1[voice][k] - a2[k] * y2[voice][k];
					y2[voice][k] = y1[voice][k];
					y1[voice][k] = y;
					filtered += y;
				}
				// The input history moves only after all three filters have used x2.
				x2[voice] = x1[voice];
				x1[voice] = in;
				// Amplitude 0.5 gives half filtered signal and half input.
				OUTL.OUTL[voice] = filtered * Amplitude + in * (1 - Amplitude);
			}
		}
	}

	/** Band-pass with 0 dB peak gain at each formant of the chosen vowel. */
	private void compute_coefficients() {
		for (int k = 0; k < 3; k++) {
			// At 44100 Hz the 730 Hz formant gives w0 ≈ 0.104 rad and alpha ≈ 0.0052.
			double w0 = 2 * Math.PI * FORMANTS[Vowelnum][k] / UserCreatedSound.Frequency;
			double alpha = Math.sin(w0) / (2 * Q);
			b0[k] = (float) (alpha / (1 + alpha));
			a1[k] = (float) (-2 * Math.cos(w0) / (1 + alpha));
			a2[k] = (float) ((1 - alpha) / (1 + alpha));
		}
		filter_vowel = Vowelnum;
	}

	public synchronized float getAmplitude() {
		return Amplitude;
	}

	public synchronized void setAmplitude(float amplitude) {
		Amplitude = amplitude;
	}

	public synchronized boolean isBypass() {
		return Bypass;
	}

	public synchronized void setBypass(boolean bypass) {
		Bypass = bypass;
	}

	public synchronized void setVowelnum(int vowelnum) {
		Vowelnum = vowelnum;
	}

	public synchronized String getVowelnumString() {
		return "" + VOWELS.charAt(Vowelnum);
	}
}
