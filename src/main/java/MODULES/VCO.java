package MODULES;

import LorreNia.UserCreatedSound;

import SolbeTia.BLorenzOsc;
import SolbeTia.BRosslerOsc;
import SolbeTia.INPUT;
import SolbeTia.MODULE;
import SolbeTia.OUTPUT;

import SYNTHESIZER.Synthe_1;

import java.io.Serializable;

/**
 * <b>VCO</b> is an oscillator which can generate sine, triangle, sawtooth,
 * square and pulse waves, as well as several kinds of noise.<br>
 * The frequency of the oscillator is FREQUENCE*DETUNE, or the value of the
 * ALT_FREQ input multiplied by DETUNE when that input is connected.<br>
 * Wave types:<br>
 * SINUS, TRIANGLE, SAWTOOTH, SQUARE, PULSE,<br>
 * WHITE_NOISE, WAX noise, LORENZ attractor based noise, ROSSLER attractor based noise<br>
 * <b>Entrees=6</b><br>
 * <ul>
 * <li>ALT_FREQ</li>
 * <li>MOD_AMPLITUDE</li>
 * <li>MOD_FREQUENCE</li>
 * <li>MOD PHASE</li>
 * <li>MOD PWM (PULSE WIDTH MODULATION)</li>
 * <li>SYNC: restarts the waveform of a voice when the input value equals 1</li>
 * </ul>
 * <b>Controles</b><br>
 * <ul>
 * <li>AMPLITUDE: amplitude of the audio signal</li>
 * <li>FREQUENCE: base frequency of the audio signal</li>
 * <li>PHASE: phase value (by default 0)</li>
 * <li>PWM (PULSE WIDTH MODULATION): compare level used in pulse mode</li>
 * <li>TYPE: type of audio signal generated</li>
 * <li>DETUNE: multiplies FREQUENCE</li>
 * <li>MODULATION MODE: when 1, the modulated value is added to the modulation result</li>
 * <li>POWER: ON/OFF</li>
 * </ul>
 * <b>Sorties=1</b><br>
 * <ul>
 * <li>OUTL : audio output</li>
 * </ul>
 */
public class VCO extends MODULE implements Serializable {

	public int Power=1;
	private static float PI2=2.0f*(float)Math.PI;
	/** AMPLITUDE: amplitude of the audio signal (0 - 1.0)*/
   	public float Amplitude=0.4f;
   	/**FREQUENCE input: based frequence of audio signal (Hertz)*/
   	public float Frequence=440.0f;
   	/**Phase: signal phase*/
   	public int Phase=0;
   	/**pwm_level for PULSE Mode*/
   	public float PWM_compare_level=0.75f;
   	/**Type of audio signals generated: sine wave, square wave ,triangle wave , sawtooth, sawtooth and noise WAV*/
   	public int Type=1;
   	/**
   	 * Lookup table of one sine period sampled at 2*Frequency points: index i+Frequency holds
   	 * sin(2*PI*i/Frequency) for i from -Frequency to Frequency-1, so a phase time in [-1,1) maps
   	 * to index time*Frequency+Frequency.
   	 */
   	static float[] SINUS=create_SINUS_TABLE();
   	private static final long serialVersionUID = -9173159888117571184L;
   	/**
   	 * Per-voice phase accumulator; runs over [-1,1) for most shapes and [0,1) in pulse mode.
   	 */
   	private float[] time=new float[Synthe_1.MAX_POLYPHONY_VOICE];
   	/**OUTPUT=AUDIO OUTPUT */
   	public OUTPUT OUTL=new OUTPUT();
   	/**ALT_FREQ : replaces FREQUENCE when connected*/
   	public INPUT ALT_FREQ=null;
   	/**MOD_AMP : MOD_AMP modulation input*/
   	public INPUT MOD_AMP=null;
   	/**MOD_FREQ : MOD_FREQ the frequency modulation input*/
   	public INPUT MOD_FREQ=null;	
   	/**MOD_PHASE : MOD_PHASE modulation input*/
   	public INPUT MOD_PHASE=null;
   	/**MOD_PWM : pulse width modulation input*/
   	public INPUT MOD_PWM=null;
  	/**SYNC: the sync input. Restarts the waveform of a voice
	* when the input value equals 1*/
   	public INPUT SYNC=null;
	/**detune : multiplies FREQUENCE**/
	public float detune=1.0f;
	public int modulation_mode_freq=0,modulation_mode_amp=0,modulation_mode_phase=0,modulation_mode_pwm=0;
	/**saw_sin: produces no waveform (outputs 0)*/
	int saw_sin=10;
	/**noise types*/
	int noise_Rossler=9,noise_Lorenz=8,noise_Wax=7,noise_White=6;
	/**basic shape sinus*/
	int sinus=1;
	/**basic shape triangle*/
	int tri=2;
	/**basic shape sawtooth*/
	int saw=3;
	/**basic shape square*/
	int sqr=4;
	/**basic shape pulse ---> PWM type*/
	int pulse=5;
	
	private float[] NOISE_VALUE=new float[Synthe_1.MAX_POLYPHONY_VOICE];
	private BLorenzOsc[] lorenzosc=new BLorenzOsc[Synthe_1.MAX_POLYPHONY_VOICE];
	private BRosslerOsc[] rosslerosc=new BRosslerOsc[Synthe_1.MAX_POLYPHONY_VOICE];
	
	protected VCO(Synthe_1 parent1) {
		super(parent1);
		NAME="VCO_1";
		// Every voice gets its oscillators, so raising the polyphony later finds them.
		for(int i=0;i<Synthe_1.MAX_POLYPHONY_VOICE;i++) {
			lorenzosc[i]=new BLorenzOsc();
			rosslerosc[i]=new BRosslerOsc();
		}
	}
	
	private  static float[] create_SINUS_TABLE() {
		// Assigns the static field while it is still being initialised; the returned array is what
		// the field finally holds.
		SINUS=new float[UserCreatedSound.Frequency*2];
		for (int i=-UserCreatedSound.Frequency;i<UserCreatedSound.Frequency;i++) {
			SINUS[(i+UserCreatedSound.Frequency)]=(float)Math.sin(PI2*(i/(float)UserCreatedSound.Frequency));
		}
		return SINUS;
	}
	
	public VCO(Synthe_1 parent,String named) {
		this(parent);
		NAME=named;
	}
	
	/**FOR SYNCHRONIZATION AT t=0*/
	public void SYNC() {
		for(int i=0;i<parent.POLYPHONY_VOICE;i++)
			time[i]=0.0f;
	}

	@Override
	public synchronized void evolue() {
		for(int i=0;i<parent.POLYPHONY_VOICE;i++) {
			if (Power==1) {
				if (SYNC!=null) {
					// A sync value of exactly 1.0 resets the voice to the start of its range: -1
					// normally, 0 for pulse, matching the wrap below.
					if (SYNC.source.OUTL[i]==1.0)
						if (Type!=pulse)
							time[i]=-1.0f;
						else
							time[i]=0.0f;
				}
				
				// Each modulation works on a local copy so the stored control values stay
				// unchanged between samples.
				float Actual_Amplitude= Amplitude;
				float Actual_Frequence= Frequence*detune;
				float Actual_Phase=Phase;
				float Actual_PWM=PWM_compare_level;
				OUTL.OUTL[i]=0.0f;

				
				if (ALT_FREQ!=null)
					Actual_Frequence= ALT_FREQ.source.OUTL[i]*detune;
				
				float z=0;
				
				// With mode 0 the input scales the value; with mode 1 the base is added back, e.g.
				// amplitude 0.4 and input 0.5 give 0.2 or 0.6.
				if (MOD_AMP!=null) {
					z=0.0f;
					if (modulation_mode_amp==1)
						z=Actual_Amplitude;
					Actual_Amplitude=Actual_Amplitude*(MOD_AMP.source.OUTL[i])+z;
				}
				
				if (MOD_FREQ!=null) {
					z=0.0f;
					if (modulation_mode_freq==1)
						z=Actual_Frequence;
					
					Actual_Frequence=Actual_Frequence*(MOD_FREQ.source.OUTL[i])+z;
					// negative frequencies are folded back to positive ones
					Actual_Frequence =Math.abs(Actual_Frequence);
				}
				
				if (MOD_PHASE!=null) {
					z=0.0f;
					if (modulation_mode_phase==1)
						z=Actual_Phase;
					Actual_Phase=Actual_Phase*(MOD_PHASE.source.OUTL[i])+z;

				}
				
				if (MOD_PWM!=null) {
					z=0.0f;
					if (modulation_mode_pwm==1)
						z=Actual_PWM;
					Actual_PWM=Actual_PWM*(MOD_PWM.source.OUTL[i])+z;
				}
				
				// Wrap happens before synthesis, so the sample produced is always taken from
				// inside the range.
				if (time[i]>=1.0f) {
					if (Type!=pulse)
						time[i]=-1.0f;
					else
						time[i]=0.0f;
				}
				
				OUTL.OUTL[i]=synthesis(time[i],Actual_Amplitude,Actual_Frequence,Actual_Phase,Actual_PWM,i);
				
				// Sine, square and pulse advance Frequence/SampleRate per sample, the others twice
				// that: at 440 Hz and 44100 Hz, 0.00998 versus 0.01995. Because sine and square
				// read a table spanning two periods over [-1,1), both step sizes give one cycle
				// per 1/Frequence seconds.
				if ((Type==sinus)||(Type==pulse)||(Type==sqr))
					time[i]+=Actual_Frequence/UserCreatedSound.Frequency;
				else
					time[i]+=2*Actual_Frequence/UserCreatedSound.Frequency;
			}
			else
				OUTL.OUTL[i]=0.0f;
		}
	}

	private float synthesis(float time, float Actual_Amplitude,float Actual_Frequence, float Actual_Phase,float Actual_PWM,int voice) {
		// The phase, in degrees, shifts the periodic shapes by that share of their period (1 in
		// time for sine, square and pulse, 2 for triangle and saw), wrapped back into the range.
		if (Type<=pulse && Actual_Phase!=0) {
			float start=(Type==pulse)?0.0f:-1.0f, period=((Type==tri)||(Type==saw))?2.0f:1.0f;
			float shifted=(time-start+period*Actual_Phase/360.0f)%(1.0f-start);
			time=start+((shifted<0)?shifted+1.0f-start:shifted);
		}
		switch(Type) {
		case 1: // sinus
			// At the earliest time of -1, V is 0; V below 0 only occurs when time drops under -1.
			int V=(int)(time*UserCreatedSound.Frequency)+UserCreatedSound.Frequency;
			if (V<0)
				return 0.0f;
			else
				return Actual_Amplitude* SINUS[V];

		case 2: // tri
			float W=0;
			if ((time<0)&&(time>=-1.0f))
				W=-(2.0f*Actual_Amplitude*time);
			if ((time<=1.0f)&&(time>=0))
				W=2.0f*Actual_Amplitude*time;
			// Shifts the 0..2A triangle down by A and halves it, giving a peak-to-peak range of A.
			W-=(Actual_Amplitude);
			W/=2.0f;
			return W;

		case 3: // saw
			float Z=(time*(Actual_Amplitude));
			Z/=2.0f;
			return Z;

		case 4: // sqr
			Z=0.0f;V=(int)(time*UserCreatedSound.Frequency)+UserCreatedSound.Frequency;
			if (V<0)
				Z=0.0f;
			else
				Z=Actual_Amplitude* SINUS[V];
			// Any non-negative sine value becomes +A and any negative one -A, so the sine only
			// supplies the sign.
			if (Z>0.5)
				Z=Actual_Amplitude;
			if ((Z<=0.5)&&(Z>=0))
				Z=Actual_Amplitude;

			if ((Z<0)&&(Z>= -0.5))
				Z=-Actual_Amplitude;
			if (Z<-0.5)
				Z=-Actual_Amplitude;
			Z/=2.0f;
			return Z;

		case 5: // pulse
			// Time runs 0..1 in pulse mode, so the PWM level is the fraction of the cycle spent
			// high.
			if (time<=Actual_PWM)
				return + Actual_Amplitude/1.6f;
			else
				return - Actual_Amplitude/1.6f;
			
		case 6: // noise_White
			// Uniform in [-A, A), halved like the other shapes.
			return Actual_Amplitude*(UserCreatedSound.rand.nextFloat()*2.0f-1.0f)/2.0f;
		case 7: // noise_Wax
			if ((Actual_Amplitude!=0.0f)) {
				// time equals -1 only right after a wrap or sync, so a new random level is drawn
				// once per cycle and then only its sign flips each sample.
				if (time==-1)
					NOISE_VALUE[voice]=(UserCreatedSound.rand.nextInt((int)(Math.abs(Actual_Amplitude)*32767.0f+1)));
				if (UserCreatedSound.rand.nextInt(2)==1)
					NOISE_VALUE[voice]=-NOISE_VALUE[voice];
				return ((NOISE_VALUE[voice])/32767.0f)/2;
			}
			else
				return 0.0f;
			
		case 8: // noise_Lorenz
			// The chaotic oscillator's frequency is updated only at the start of a cycle; it
			// iterates once per sample.
			if (time==-1)
				lorenzosc[voice].SetFreq(Actual_Frequence);
			return Actual_Amplitude*(lorenzosc[voice].Iterate()/2.0f);
			
			
		case 9: // noise_Rossler
			if (time==-1)
				rosslerosc[voice].SetFreq(Actual_Frequence);
			return Actual_Amplitude*(rosslerosc[voice].Iterate()/2.0f);	

		default: break;
		}
		return 0.0f;
	}

	public synchronized float getAmplitude() {
		return Amplitude;
	}

	public synchronized void setAmplitude(float amplitude) {
		Amplitude = amplitude;
	}

	public synchronized float getFrequence() {
		return Frequence;
	}

	public synchronized void setFrequence(float frequence) {
		Frequence = frequence;
	}

	public synchronized int getPhase() {
		return Phase;
	}

	public synchronized void setPhase(int phase) {
		Phase = phase;
	}

	public synchronized float getPWM_compare_level() {
		return PWM_compare_level;
	}

	public synchronized void setPWM_compare_level(float pwm_compare_level) {
		PWM_compare_level = pwm_compare_level;
	}

	public synchronized int getType() {
		return Type;
	}

	public synchronized void setType(int type) {
		Type = type;
	}

	public synchronized int getPower() {
		return Power;
	}

	public synchronized void setPower(int power) {
		Power = power;
	}

	public synchronized float getDetune() {
		return detune;
	}

	public synchronized void setDetune(float detune) {
		this.detune = detune;
	}

	public synchronized int getModulation_mode_amp() {
		return modulation_mode_amp;
	}

	public synchronized void setModulation_mode_amp(int modulation_mode_amp) {
		this.modulation_mode_amp = modulation_mode_amp;
	}

	public synchronized int getModulation_mode_freq() {
		return modulation_mode_freq;
	}

	public synchronized void setModulation_mode_freq(int modulation_mode_freq) {
		this.modulation_mode_freq = modulation_mode_freq;
	}

	public synchronized int getModulation_mode_phase() {
		return modulation_mode_phase;
	}

	public synchronized void setModulation_mode_phase(int modulation_mode_phase) {
		this.modulation_mode_phase = modulation_mode_phase;
	}

	public synchronized int getModulation_mode_pwm() {
		return modulation_mode_pwm;
	}

	public synchronized void setModulation_mode_pwm(int modulation_mode_pwm) {
		this.modulation_mode_pwm = modulation_mode_pwm;
	}
}
