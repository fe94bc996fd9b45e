/*
 * Holds one output sample per voice and a shared table that maps a note index to a frequency.
 */
package SolbeTia;

import SYNTHESIZER.Synthe_1;

import java.io.Serializable;

public class OUTPUT implements Serializable {

/**
 * One sample per voice, up to MAX_POLYPHONY_VOICE voices.
 */
public float[]	OUTL = new float[Synthe_1.MAX_POLYPHONY_VOICE];
public static	double[] NOTE2FREQ=create_NOTE2FREQ_TABLE();

private static double[] create_NOTE2FREQ_TABLE(){
	NOTE2FREQ	= new double[2000];
	for(int i=0;i<2000;i++){
		// For example, i=58 gives 8.1757989·2^(69/12), about 440.
		NOTE2FREQ[i]	= 	8.1757989 *	Math.pow(2, (i+11)/12.);
	}
	return NOTE2FREQ;
}

public synchronized void evolue(){

}

}
