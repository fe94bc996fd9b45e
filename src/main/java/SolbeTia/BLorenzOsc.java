/*
 * Produces a chaotic oscillator signal by stepping the Lorenz equations with forward Euler
 * integration, one step per Iterate call, and scaling x into the output. The step size mDT is
 * frequency over sample rate, so SetFreq and SetSampleRate each recompute it from the other's
 * stored value.
 */
package SolbeTia;

import LorreNia.UserCreatedSound;

import java.io.Serializable;

public class BLorenzOsc implements Serializable {
	private static float	LORENZ_SCALE	= (float) 0.05107;
	private static float	LORENZ_ALT_SCALE= (float) 0.03679;

	private float	mA		= 10.0f;
	private float	mB		= 28.0f;
	private float	mC		= 2.666f;

	private float	mDX;
	private float	mDY;
	private float	mDZ;
	private float	mDT;

	private float mFreq;

	private float mX;
	private float mY;
	private float mZ;

	private float mRate;
	
	public BLorenzOsc(){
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
		mDT = mFreq / rate;
	}

	public void SetFreq(float freq) {
		mFreq = freq;
		// At 440 Hz and a rate of 44100, mDT is about 0.00998.
		mDT = freq / mRate;
	}
	
	float GetCurrent(){
		return mX * LORENZ_SCALE;
	}
	
	float GetAlternate(){
		return mY * LORENZ_ALT_SCALE;
	}
	
	public float Iterate() {
        // All three derivatives use the previous step's x, y and z, because the updates below come
        // after.
        mDX = mA * (mY - mX);
        mDY = (mX * (mB - mZ)) - mY;
        mDZ = (mX * mY) - (mC * mZ);
        mX += mDX * mDT;
        mY += mDY * mDT;
        mZ += mDZ * mDT;
        return mX * LORENZ_SCALE;
    } 

}
