/*
 * Produces a chaotic oscillator signal by stepping the Rössler equations with forward Euler
 * integration, one step per Iterate call, and scaling x into the output. The step size is 2.91
 * times frequency over sample rate, so SetFreq and SetSampleRate each recompute it from the
 * other's stored value.
 */
package SolbeTia;

import LorreNia.UserCreatedSound;

import java.io.Serializable;

public class BRosslerOsc implements Serializable {
	private static float	ROSSLER_SCALE	= (float) 0.05757;
	private static float	ROSSLER_ALT_SCALE= (float) 0.06028;

	private float	mA		= 0.15f;
	private float	mB		= 0.2f;
	private float	mC		= 10.0f;

	private float	mDX;
	private float	mDY;
	private float	mDZ;
	private float	mDT;

	private float mFreq;

	private float mX;
	private float mY;
	private float mZ;

	private float mRate;
	
	public BRosslerOsc(){
		this.mDZ = 0;
		this.mDY = 0;
		this.mDX = 0;
		this.mZ = 1;
		this.mY = 1;
		this.mX = 1;
		this.mFreq = 440;
		// The sample rate must be set before SetFreq, which divides by mRate.
		SetSampleRate(UserCreatedSound.Frequency);
		SetFreq(440);
	}
	
	void SetSampleRate(float rate) {
		mRate = rate;
		mDT = 2.91f * mFreq / rate;
	}

	public void SetFreq(float freq) {
		mFreq = freq;
		// At 440 Hz and a rate of 44100, mDT is about 0.0290.
		mDT = 2.91f * freq / mRate;
	}
	
	float GetCurrent(){
		return mX * ROSSLER_SCALE;
	}
	
	float GetAlternate(){
		return mY * ROSSLER_ALT_SCALE;
	}
	
	public float Iterate() {
		mDX = -mY - mZ;
		mDY = mX + (mA * mY);
		mDZ = mB + (mZ * (mX - mC));
        mX += mDX * mDT;
        mY += mDY * mDT;
        mZ += mDZ * mDT;
        return mX * ROSSLER_SCALE;
    } 
	
}
