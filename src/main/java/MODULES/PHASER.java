/*
 * Applies a six-stage allpass phaser to each polyphony voice of the input signal. The constructor
 * builds six allpass stages per voice and sets the sweep range and the LFO rate. Each evolue call
 * moves each voice's LFO phase and sets every stage's coefficient from the swept value. It then
 * runs the input plus the fed-back previous output through the chain and adds the result to the
 * dry input, scaled by depth. Range and Rate turn Hz into the normalized values that evolue reads,
 * so both divide by UserCreatedSound.Frequency.
 */
package MODULES;

import LorreNia.UserCreatedSound;

import SolbeTia.INPUT;
import SolbeTia.MODULE;
import SolbeTia.OUTPUT;

import SYNTHESIZER.Synthe_1;

public class PHASER extends MODULE{
	
	public OUTPUT OUTL = new OUTPUT();
	public INPUT INL;
	// 0/1
	public int Power;

	public int Bypass;

	public float Real_Rate;

	/**
	 * A first-order allpass stage with its own state. Delay sets a1 = (1-d)/(1+d), so d = 0.5
	 * gives a1 = 1/3. Update computes y = -a1*x + zm1 and keeps a1*y + x for the next sample.
	 */
	class AllpassDelay  {
	    public synchronized void Delay(float delay)
	    {
	        _a1 = (1.f - delay) / (1.f + delay);
	    }
		public synchronized float Update(float inSamp)
	    {            
	        float y = inSamp * -_a1 + _zm1;
	        _zm1 = y * _a1 + inSamp;    
	        return y;
	    }

		private float _a1 = 0.f;

		private float _zm1 = 0.f;
	}
	
	/**
	 * Indexed [voice][stage]; each voice has its own six stages so voices never share filter
	 * state.
	 */
	AllpassDelay[][] _alps = null;

	/**
	 * Phase in radians, kept in [0, 2π) by evolue; _lfoInc is the radians added per sample.
	 */
	float[] _lfoPhase = new float[Synthe_1.MAX_POLYPHONY_VOICE];
	float[] _lfoInc = new float[Synthe_1.MAX_POLYPHONY_VOICE];

	/**
	 * Each voice's last phaser output, fed back into the chain's input on the next sample.
	 */
	float[] _zm1 = new float[Synthe_1.MAX_POLYPHONY_VOICE];

	// sweep range, normalized to half the sample rate
	public float _dmin;
	public float _dmax;

	public float _fb;

	public float _depth;
	
	public PHASER(Synthe_1 p,String n)
    {
		super(p);
		this.NAME=n;
        _fb = 0.7f;
        // One set per voice, so parent.POLYPHONY_VOICE must not exceed MAX_POLYPHONY_VOICE or the
        // loops index past the arrays.
        _alps = new AllpassDelay[Synthe_1.MAX_POLYPHONY_VOICE][];
        
        for (int i=0;i<Synthe_1.MAX_POLYPHONY_VOICE; ++i)
        {
        	_alps[i] = new AllpassDelay[] { new AllpassDelay(), new AllpassDelay(), new AllpassDelay(),
                new AllpassDelay(), new AllpassDelay(), new AllpassDelay(),
            };
            _lfoPhase[i] = 0.f;
            _depth =1.0f;
            _zm1[i] = 0.f;
            
        }
        Power=1;
        Bypass=0;
        
        
        // With a 44100 Hz sample rate, 440 Hz becomes 440/22050 ≈ 0.020 and 1600 Hz ≈ 0.073.
        Range(440.f, 1600.f);
        Real_Rate=0.5f;
        // Rate fills _lfoInc only for the voices active now; the other entries stay 0, so those
        // voices' LFOs stand still until Rate runs again.
        Rate(Real_Rate);
    }

    void Range(float fMin, float fMax)
    {
    	/* 
    	 * Hz range for sweep
    	 */
    	_dmin = fMin/(UserCreatedSound.Frequency/2.f);
        _dmax = fMax/(UserCreatedSound.Frequency/2.f);        
    }

    public void Range_Hi(float fMax)
    {
    	/* 
    	 * Hz range for sweep
    	 */
        _dmax = fMax/(UserCreatedSound.Frequency/2.f);        
    }

    public void Range_Low(float fMin)
    {
    	/* 
    	 * Hz range for sweep
    	 */
        _dmin = fMin/(UserCreatedSound.Frequency/2.f);        
    }

    public void Rate(float rate)
    { 
    	/*
    	 * LFO rate in Hz
    	 */
    	Real_Rate=rate;
        // At 0.5 Hz and 44100 Hz the increment is 2π·0.5/44100 ≈ 7.1e-5 rad, one full sweep every
        // 88200 samples.
        for (int i = 0; i < parent.POLYPHONY_VOICE; i++)
        {
            _lfoInc[i] = (float) (2.f * Math.PI * (Real_Rate / UserCreatedSound.Frequency));
        }
    }

    /**
     * Stored as given; the range is not checked here.
     */
    void Feedback(float fb)
    {
    	/*
    	 * 0 -> <1.
    	 */
        _fb = fb;
    }

    void Depth(float depth)
    {
    	
        _depth = depth;
    }
    @Override
	public synchronized void evolue() {
    	float inSamp;
    	for (int i=0;i<parent.POLYPHONY_VOICE; ++i)
    	{
    		if(INL!=null)
    		{
    			if (Bypass==0)
    			{
    				inSamp= INL.source.OUTL[i];
        
    				// Maps sin from -1..1 onto _dmin.._dmax: -1 gives _dmin, 1 gives _dmax, and
    				// phase 0 gives the midpoint.
    				float d = (float) (_dmin + (_dmax - _dmin) * ((Math.sin(_lfoPhase[i]) + 1.f) / 2.f));
        
    				_lfoPhase[i] += _lfoInc[i];
    				// Subtracting 2π keeps the phase small, so the float sum keeps its precision
    				// over long runs.
    				if (_lfoPhase[i] >= 2.f * Math.PI)
    					_lfoPhase[i] -= 2.f * Math.PI;
        
    				for (int j = 0; j < 6; j++)
    				{
    					_alps[i][j].Delay(d);
    				}
                
    				// Stage 5 runs first and stage 0 last; the input includes the previous output
    				// times _fb.
    				float y = _alps[i][0].Update(_alps[i][1].Update(_alps[i][2].Update(_alps[i][3].Update(_alps[i][4].Update(_alps[i][5].Update(inSamp + _zm1[i] * _fb))))));
                        
    				_zm1[i] = y;
        
    				OUTL.OUTL[i]= inSamp + y * _depth;
                    
    			}
    			else
    			{
    				// Bypass passes the input unchanged and leaves the LFO phase and filter state
    				// frozen.
    				OUTL.OUTL[i]=INL.source.OUTL[i];
    			}
        
    		}
    		else
    		{
    			// With no input connected, every voice outputs silence.
    			OUTL.OUTL[i]=0;
    		}
    	}
    }

	public synchronized int getBypass() {
		return Bypass;
	}

	/**
	 * Synchronized like evolue, so a change waits until the current sample pass ends.
	 */
	public synchronized void setBypass(int bypass) {
		this.Bypass=bypass;
	}
	
    
}
