/*
 * Runs each voice's input through a second-order (biquad) filter whose type picks pass-through,
 * low pass, high pass, band pass, notch, low shelf, high shelf or peaking, then adds Level as
 * extra gain, mixes with the dry input by Amplitude and clamps to [-1, 1]. On each call, evolue
 * starts from the base fields, lets each connected ALT input replace a value and each MOD input
 * scale it, and calls FilterCell once per voice. FilterCell keeps one coefficient set in fields
 * shared by all voices and keeps the two-sample input and output history per voice.
 */
package MODULES;

import LorreNia.UserCreatedSound;

import SolbeTia.INPUT;
import SolbeTia.MODULE;
import SolbeTia.OUTPUT;

import SYNTHESIZER.Synthe_1;

public class VCFUNIVERSAL extends MODULE {


	private static final long serialVersionUID = 1L;
	/**
	 * evolue does nothing, leaving outputs as they were, unless Power is 1; the constructor sets
	 * it to 1.
	 */
	int Power;
 	public OUTPUT OUTL =new OUTPUT();
 	public INPUT INL=null;
	public INPUT GATE=null;
	public INPUT SYNC=null;
  public INPUT MOD_GAIN=null;  
  public INPUT MOD_Q=null;
  public INPUT MOD_FREQ=null;
  public INPUT MOD_AMP=null;
  public INPUT ALT_GAIN=null;  
  public INPUT ALT_Q=null;
  public INPUT ALT_FREQ=null;
  public INPUT ALT_AMP=null;
  float Amplitude;
  /**
   * Filter type from 0 to 7 as used by FilterCell; evolue wraps out-of-range values.
   */
  int type;
  /**
   * 0 runs the filter; any other value copies INL straight to the output.
   */
  int Bypass;
  int HiCutoff;
  float Gain;
  /**
   * Extra gain added on top of the filtered signal, so the wet part is scaled by 1 + Level.
   */
  float Level;
  float Q;
  int flag;

	
public VCFUNIVERSAL(Synthe_1 parent,String named) {
  super(parent,named); 
  
  Amplitude=1.0f;  
	INL=null; 
	Gain=1.0f;
	// Starts as a band pass at 600 Hz with Q 1 and gain 1 dB (a factor of about 1.122 in
	// FilterCell), fully wet (Amplitude 1) and doubled by Level 1.
	this.type=3;
	Q=1.0f;
	this.set_HiCutOff(600);
	this.Power=1;
	this.Bypass=0;
	flag=0;
	Level = 1.0f;
}

/*********************************************
* 
* Evoluation du filtre
* 
*********************************************/
	@Override
	public void evolue()
	{ 
		if (Power==1){
						
		 for (int voice=0;voice<parent.POLYPHONY_VOICE;voice++){
					
			if (INL!=null){
					 
				//par defaut, l'effet est connecté
				if (Bypass==0)
				{    
					float Actual_Amplitude=Amplitude;
					float Actual_Frequence=HiCutoff;
					float Actual_Q = Q;
					float Actual_Gain = Gain;

					
					if (ALT_AMP==null) Actual_Amplitude=Amplitude;
					else Actual_Amplitude=ALT_AMP.source.OUTL[voice];

					if (ALT_FREQ==null) Actual_Frequence=HiCutoff;
					else Actual_Frequence=ALT_FREQ.source.OUTL[voice];

					if (ALT_Q==null) Actual_Q = Q;
					else Actual_Q = ALT_Q.source.OUTL[voice];

					if (ALT_GAIN==null) Actual_Gain = Gain;
					else Actual_Gain = ALT_GAIN.source.OUTL[voice];

					
					// A MOD input scales by 1 + its value: a value of 0.5 makes the amplitude 1.5
					// times larger, and -1 makes it zero. The same rule holds for frequency, Q and
					// gain below.
					if (MOD_AMP!=null) Actual_Amplitude+=Actual_Amplitude*MOD_AMP.source.OUTL[voice];

					if (MOD_FREQ!=null) Actual_Frequence+=Actual_Frequence*MOD_FREQ.source.OUTL[voice];

					if (MOD_Q!=null) Actual_Q+=Actual_Q*MOD_Q.source.OUTL[voice];
					
					if (MOD_GAIN!=null) Actual_Gain+=Actual_Gain*MOD_GAIN.source.OUTL[voice];

				    // The field itself is rewritten, so 8 or more becomes 0 and any negative value
				    // becomes 7 for all later calls.
				    if(type > 7) {type = 0;}
				    if(type < 0) {type = 7;}

				 	
					if (INL!=null) {
						// Keeps alpha = sin(ω)/(2Q) finite in FilterCell; a Q of 0 becomes 0.01.
						if(Actual_Q<=0.001) Actual_Q=0.01f;

						//==Create filter coefficients if parameters have changed
						OUTL.OUTL[voice] = (float)FilterCell(voice,INL.source.OUTL[voice],Actual_Frequence,Actual_Q,Actual_Gain,type);
						// With Level 1 the filtered value doubles, with 0 it is unchanged, and
						// with -1 it becomes silence.
						OUTL.OUTL[voice] += OUTL.OUTL[voice]*Level;
						// Dry/wet mix: with Actual_Amplitude 0.25 the result is a quarter filtered
						// and three quarters input.
						OUTL.OUTL[voice] = OUTL.OUTL[voice]*Actual_Amplitude+INL.source.OUTL[voice]*(1-Actual_Amplitude);
					} else {
						OUTL.OUTL[voice] = 0;
					}
				}
					
				else OUTL.OUTL[voice]=INL.source.OUTL[voice]; // bypass
			} 
				
			else OUTL.OUTL[voice]=0;

			// The clamp also applies to the bypass and no-input paths.
			if (OUTL.OUTL[voice]>1) OUTL.OUTL[voice]=1;
			if (OUTL.OUTL[voice]<-1) OUTL.OUTL[voice]=-1;
			
		 } //fin de la boucle  
		}	 	
	}

	/**
	 * Per-voice state of the four cascaded stages in MoogVCF_run; out4 also feeds back as
	 * resonance.
	 */
	float in1[] = new float[Synthe_1.MAX_POLYPHONY_VOICE]; 
	float out1[] = new float[Synthe_1.MAX_POLYPHONY_VOICE];
	float in2[] = new float[Synthe_1.MAX_POLYPHONY_VOICE];
	float out2[] = new float[Synthe_1.MAX_POLYPHONY_VOICE];
	float in3[] = new float[Synthe_1.MAX_POLYPHONY_VOICE];
	float out3[] = new float[Synthe_1.MAX_POLYPHONY_VOICE];
	float in4[] = new float[Synthe_1.MAX_POLYPHONY_VOICE];
	float out4[] = new float[Synthe_1.MAX_POLYPHONY_VOICE];

/*********************************************
* 
* MoogVCF
* 
*********************************************/
	//Type of algorythm moog
	private float MoogVCF_run( double input, double fc, double res, int voice )
	{
		// The cutoff is scaled by 1.16, and the feedback weakens as f grows: fb = res·(1 −
		// 0.15·f²). The input is then scaled by 0.35013·f⁴ before the first stage.
		double f = fc * 1.16;
		double fb = res * (1 - 0.15 * f * f);

		// Réinjection de la sortie (résonance)
		input -= out4[voice] * fb;
		input *= 0.35013 * (f*f)* (f*f);


		// Each stage adds its new input, 0.3 of its previous input, and (1 − f) of its own
		// previous output; each stage's output is the next stage's input.
		out1[voice] = (float) (input + 0.3 * in1[voice] + (1.0 - f) * out1[voice]); // Pole 1
		in1[voice]  = (float) input;
		out2[voice] = (float) (out1[voice] + 0.3 * in2[voice] + (1.0 - f) * out2[voice]); // Pole 2
		in2[voice]  = out1[voice];
		out3[voice] = (float) (out2[voice] + 0.3 * in3[voice] + (1.0 - f) * out3[voice]); // Pole 3
		in3[voice]  = out2[voice];
		out4[voice] = (float) (out3[voice] + 0.3 * in4[voice] + (1.0 - f) * out4[voice]); // Pole 4
		in4[voice]  = out3[voice];
		
		return out4[voice];
	}

	/*********************************************
	* 
	* Modifiant la variable de fréquence
	* 
	 *********************************************/
	//change the cutoff frequency in Hz
	public void set_HiCutOff(int cut)
	{ 
		this.HiCutoff=cut;

	}

	/*********************************************
	* 
	* Ajouter 'X' en Fréquence
	* 
	*********************************************/
	//Low pass cutoff
	public int set_HiCutOff_Raise()
	{ 
		// Steps the cutoff by 100 Hz with no bound and returns 1 in every case, as do the other
		// Raise and Lower methods.
		this.HiCutoff+=100;
		return 1;
	}

	/*********************************************
	* 
	* Retirer 'X' de la Fréquence
	* 
	*********************************************/
	public int set_HiCutOff_Lower()
	{ 
		this.HiCutoff-=100;
		return 1;
	}

	/*********************************************
	* 
	* Demander la fréquence de coupure
	* 
	*********************************************/
	public int get_HiCutOff()
	{ 
		return HiCutoff;
	}

	/*********************************************
	* 
	* Modifiant le niveau sonore
	* 
	*********************************************/
	public void set_Level(float level) { this.Level = level;	}

	/*********************************************
	* 
	* Demander le niveau sonore
	* 
	*********************************************/
	public float get_Level() {
		return this.Level;
	}

	/*********************************************
	* 
	* Ajouter le niveau sonore
	* 
	*********************************************/
	public int set_Level_Raise()
	{ 
		// Steps the extra gain by 0.01.
		this.Level+=0.01f;
		return 1;
	}

	/*********************************************
	* 
	* Retirer le niveau sonore
	* 
	*********************************************/
	public int set_Level_Lower()
	{ 
		this.Level-=0.01f;
		return 1;
	}
	
	/*********************************************
	* 
	* Etat et coefficients du filtre biquad
	* 
	*********************************************/
	// One history per voice, the Unit of FilterCell.
	double[] i1=new double[Synthe_1.MAX_POLYPHONY_VOICE];
	double[] i2=new double[Synthe_1.MAX_POLYPHONY_VOICE];
	double[] o1=new double[Synthe_1.MAX_POLYPHONY_VOICE];
	double[] o2=new double[Synthe_1.MAX_POLYPHONY_VOICE];
	double a0;
	double a1;
	double a2;
	double b0;
	double b1;
	double b2;
	double f;
	double q;
	double g;
	long t;
	
	/**
	 * No shown code reads this value.
	 */
	static int maxfilterunits=10;
	
	double FilterCell (long Unit, double Input, double Frequency, double Q, double Gain, int Type)
	{
		double sn = 0, cs = 0, alpha = 0, A = 0, temp1 = 0, temp2 = 0, temp3 = 0, temp4 = 0, beta = 0;
		double S; // slope
		double Output = 0;
		double omega = 0, Pi = Math.PI;
		int u = (int)Unit; // the voice whose history is used

		//==Create filter coefficients if parameters have changed
		if(Frequency != f || Q != q || Gain != g || Type != t)
		{
			f = Frequency;
			q = Q;
			// g keeps Gain in dB because it is stored before the cases overwrite the local Gain
			// with a linear factor.
			g = Gain;
			t = Type;
			
			switch (Type)
			{

//			 // No filter (bpyass the filter altogether)
				 case 0:
						//b0 => Gain
						b0 = Math.pow(10, Gain/20);
					 	break;
//				  Low pass
				  case 1:
					// 1/(1+ (RC/T)*s )
						Gain = Math.pow(10,(Gain/20));
						// At a sample rate of 44100, 600 Hz gives ω ≈ 0.0855 rad.
						omega = 2*Pi*Frequency/UserCreatedSound.Frequency;
						sn = Math.sin(omega);
						cs = Math.cos(omega);
						// If the sample rate is 44100, 600 Hz with Q 1 gives alpha ≈ 0.0427 and a0
						// ≈ 0.959. The a coefficients are already divided by the denominator, so
						// the difference equations below need no final division.
						alpha = sn/(2*Q);
						a0 = (1/(1 + alpha));
						a1 = -2*cs*a0;
						a2 = (1 - alpha)*a0;
						b1 = (1 - cs)*a0*Gain;
						b0 = b1 * 0.5;
	                      break;
//			 // High pass
				 case 2:

				   // s/(1+ (RC/T)*s )
						Gain = Math.pow(10,(Gain/20));
						omega = 2*Pi*Frequency/UserCreatedSound.Frequency;
						sn = Math.sin(omega);
						cs = Math.cos(omega);
						alpha = sn/(2*Q);
						a0 = (1/(1 + alpha));
						a1 = -2*cs*a0;
						a2 = (1 - alpha)*a0;
						b1 = -(1 + cs)*a0*Gain;
						b0 = -b1 * 0.5;
			            break;
//			 // Band pass
				  case 3:
						Gain = Math.pow(10,(Gain/20));
						omega = 2*Pi*Frequency/UserCreatedSound.Frequency;
						sn = Math.sin(omega);
						cs = Math.cos(omega);
						alpha = sn/(2*Q);
						a0 = (1/(1 + alpha));
						a1 = -2*cs*a0;
						a2 = (1 - alpha)*a0;
						b0 = alpha*a0*Gain;
						break;

//			 // Notch
				  case 4:
					  	Gain = Math.pow(10,(Gain/20));
						omega = 2*Pi*Frequency/UserCreatedSound.Frequency;
						sn = Math.sin(omega);
						cs = Math.cos(omega);
						alpha = sn/(2*Q);
						a0 = (1/(1 + alpha));
						a1 = -2*cs*a0;
						a2 = (1 - alpha)*a0;
						b0 = 1*a0*Gain;
						b1 = a1*Gain;
						break;

//			 // Low shelf
				 case 5:
						S = 1; // slope
						// For shelving and peaking, Gain is divided by 40, so A is the square root
						// of the linear gain.
						A = Math.pow(10,(Gain/40));
						omega = 2*Pi*Frequency/UserCreatedSound.Frequency;
						sn = Math.sin(omega);
						cs = Math.cos(omega);
						temp1 = A+1; temp2 = A-1; temp3 = temp1*cs; temp4 = temp2*cs;
						// With S = 1, the expression under the root reduces to 2A, so beta =
						// sin(ω)·√(2A); at 0 dB, A = 1 and beta = sin(ω)·√2.
						beta = sn * Math.sqrt( ((A*A + 1)/S) - (temp2*temp2) );
						a0 = 1/(temp1 + temp4 + beta);
						a1 = -2*(temp2 + temp3)*a0;
						a2 = (temp1 + temp4 - beta)*a0;
						b0 = A*(temp1 - temp4 + beta)*a0;
						b1 = 2*A*(temp2 - temp3)*a0;
						b2 = A*(temp1 - temp4 - beta)*a0;
	                      break;
//			 // High shelf
				 case 6:
						S = 1; // slope
						A = Math.pow(10,(Gain/40));
						omega = 2*Pi*Frequency/UserCreatedSound.Frequency;
						sn = Math.sin(omega);
						cs = Math.cos(omega);
						temp1 = A+1; temp2 = A-1; temp3 = temp1*cs; temp4 = temp2*cs;
						beta = sn * Math.sqrt( ((A*A + 1)/S) - (temp2*temp2) );
						a0 = 1/(temp1 - temp4 + beta);
						a1 = 2*(temp2 - temp3)*a0;
						a2 = (temp1 - temp4 - beta)*a0;
						b0 = A*(temp1 + temp4 + beta)*a0;
						b1 = -2*A*(temp2 + temp3)*a0;
						b2 = A*(temp1 + temp4 - beta)*a0;
						break;
//			 // Peaking
				 case 7:
						A = Math.pow(10,(Gain/40));
						omega = 2*Pi*Frequency/UserCreatedSound.Frequency;
						sn = Math.sin(omega);
			  			cs = Math.cos(omega);
			  			alpha = sn/(2*Q);
			  			temp1 = alpha * A;
			  			temp2 = alpha / A;
			  			a0 = 1/(1 + temp2);
				  		a1 = -2*cs*a0;
				  		a2 = (1 - temp2)*a0;
				  		// A peaking filter's b1 equals a1, so the difference equation for type 7
				  		// reuses a1 instead of storing b1.
				  		b0 = (1+temp1)*a0;
				  		b2 = (1-temp1)*a0;
				  		break;       
			}
		}
		switch (Type)
		{
//		 // No filter
			case 0:
						Output = b0 * Input;
						// Type 0 returns the input as is; b0 is computed, but the result does not
						// depend on it.
						Output = Input; 
					    break;
//		 // Low pass / High pass
			case 1:
			case 2:
					// Low pass and high pass share one equation with b2 equal to b0, so only b0
					// and b1 are stored for them.
					Output = b0 * Input + b1 * i1[u] + b0 * i2[u]
					          - a1* o1[u] - a2 * o2[u];
				    break;

//		 // Band pass
			case 3:
					// Band pass has b1 = 0 and b2 = −b0, so only the current and the two-step-old
					// input are used.
					Output = b0 * Input - b0 * i2[u] 
					          - a1* o1[u] - a2 * o2[u];
					break;


//		 // Notch
			case 4:
					Output = b0 * Input + b1 * i1[u] + b0 * i2[u]
					          - a1* o1[u] - a2 * o2[u];
					break;

//		 // Shelving Lo/Hi
			case 5:
			case 6:
					Output = b0 * Input + b1 * i1[u] + b2 * i2[u]
					          - a1* o1[u] - a2 * o2[u];				    
					break;        


//		 // Peaking
			case 7:
					Output = b0 * Input + a1 * i1[u] + b2 * i2[u]
					          - a1* o1[u] - a2 * o2[u];   
					break;
		}
					  // The history shifts for every type, including type 0, so changing the type
					  // continues from the last samples of that voice.
					  o2[u] = o1[u];
					  o1[u] = Output;
					  i2[u] = i1[u];
					  i1[u] = Input;

		return Output;
	}

void reset() {
}

public synchronized float get_Gain() {
	return this.Gain;
}
	public synchronized void set_Gain(float gain) {
		Gain = gain;
	}
	public synchronized float get_Q() {
		return this.Q;
	}
	public synchronized void set_Q(float q) {
		Q =q;
	}
	public synchronized int getBypass() {
		return this.Bypass;

	}
	public synchronized void setBypass(int bypass) {
		this.Bypass = bypass;
	}
	public void set_Type (int v) {
		type=v;
	}
}
