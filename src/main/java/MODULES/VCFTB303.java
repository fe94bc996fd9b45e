package MODULES;

import LorreNia.UserCreatedSound;

import SolbeTia.INPUT;
import SolbeTia.MODULE;
import SolbeTia.OUTPUT;

import SYNTHESIZER.Synthe_1;

import java.io.Serializable;

/**
 ** Module Filtre TB.
 */
public class VCFTB303 extends MODULE  implements Serializable {

	private static final long serialVersionUID = 9218794032627495702L;

	public INPUT INL = null;
	public INPUT SYNC = null;
	public INPUT MOD_AMP = null;
	public INPUT MOD_FREQ = null;
	public INPUT MOD_Q = null;
	public INPUT ALT_Q = null;
	public INPUT ALT_AMP = null;
	public INPUT ALT_FREQ = null;
	public OUTPUT OUTL = new OUTPUT();

	public class FilterStruct implements Serializable{
		private static final long serialVersionUID = 1L;

		float 	rlpf_f, 			/* filtering frequency in Hz */
  				rlpf_r, 			/* "resonance" coefficient from 0 (no resonance) to 1 (self oscillation)*/
  				rlpf_c,				/* internal frequency coefficient */
  				rlpf_pos, 			/* "time code" or position in the loop */
  				rlpf_speed; 		/* Internal speed*/
	}

	/**
	 * Holds one filter state per voice, with MAX_POLYPHONY_VOICE slots.
	 */
	private FilterStruct [] Filter = new FilterStruct[Synthe_1.MAX_POLYPHONY_VOICE];

  public float Filter_HiCutoff = 1100;							/* filter high cut frequency in Hz */
	public float Filter_Level = 0;							/* dry/filtered mix level */
	public int Filter_Toggle = 0;									/* on off */
	public float Q = 0.995f;
	public boolean Bypass = true;

	/**
	 * Constructeur
	 */
	private VCFTB303(Synthe_1 parent) {
		super(parent);
			this.Filter_Toggle=1;
		  
		for (int ii = 0; ii < Synthe_1.MAX_POLYPHONY_VOICE; ii ++){
			Filter[ii] = new FilterStruct();
		}    
  		// Filter must be filled before this call, because it writes every slot's state and
  		// coefficient.
  		set_filter_HiCutOff(Filter_HiCutoff);                                           
	}

/*********************************************
* 
* Constructeur de classe VCFTB
* 
*********************************************/
 	public VCFTB303(Synthe_1 parent, String named) {
		this(parent);
		for (int ii = 0; ii < Synthe_1.MAX_POLYPHONY_VOICE; ii ++){
			Filter[ii] = new FilterStruct();
		}
		NAME = named;
	}

/*********************************************
* 
* Retour Synchonisé
* 
*********************************************/
	//resets the cutoff frequency and its coefficient
	public void SYNC(int voice){
	if(Filter_Toggle == 1){
	  Filter[voice].rlpf_f = Filter_HiCutoff;

	  //Calculate new coefficient based on cutoff frequency
	  Filter[voice].rlpf_c = (float) (2.0 - 2.0 * Math.cos(2*Math.PI*Filter[voice].rlpf_f/ UserCreatedSound.Frequency));
	}
	}
	
/*********************************************
* 
* Traitement Audio DSP
* 
*********************************************/
   	@Override
   	public void evolue(){
		if(INL != null) {
			for (int voice = 0; voice < parent.POLYPHONY_VOICE; voice++){

				// Bypass defaults to true, so the module passes input straight through until it is
				// switched off.
				if(Bypass) {
					OUTL.OUTL[voice] = INL.source.OUTL[voice];
				} else {
					// A sync value of exactly 1 resets the voice's cutoff to Filter_HiCutoff
					// before this sample is filtered.
					if (SYNC != null && SYNC.source.OUTL[voice] == 1){
						SYNC(voice);
					}		
		
					//input for filtering and applying volume
					float value = 0;
					if (INL != null) {
						value = INL.source.OUTL[voice];
					}
					float filter_value = 0;

					if(Filter_Toggle == 1){
		
						float Actual_Amplitude = Filter_Level;
						float Actual_Frequence = Filter_HiCutoff;
						float Actual_Q = this.getQ();
		
						// An ALT_ source replaces the base value. A MOD_ source then multiplies
						// whichever value is in use, so a MOD_ value of 0 zeroes that parameter.
						if (ALT_FREQ!=null) {
							Actual_Frequence = ALT_FREQ.source.OUTL[voice];
						}

						if (ALT_AMP!=null) {
							Actual_Amplitude = ALT_AMP.source.OUTL[voice];
						}

						if (ALT_Q!=null) {
							Actual_Q = ALT_Q.source.OUTL[voice];
						}

						if (MOD_AMP!=null) {
							Actual_Amplitude *= MOD_AMP.source.OUTL[voice];
						}

						if (MOD_FREQ!=null) {
							Actual_Frequence *= MOD_FREQ.source.OUTL[voice];
						}

						if (MOD_Q!=null) {
							Actual_Q *= MOD_Q.source.OUTL[voice];
						}
		
		
							//Change Resonance/feedback if needed

							Filter[voice].rlpf_r=Actual_Q;
							// With a SYNC input the cutoff starts from the frequency at each sync
							// pulse and falls below; without one it follows the frequency.
							if (SYNC == null || SYNC.source.OUTL[voice] == 1)
								Filter[voice].rlpf_f=Actual_Frequence;

		    				//Calculate new coefficient based on cutoff frequency
		    				Filter[voice].rlpf_c = (float) (2.0 - 2.0 * Math.cos( 2 * Math.PI * Filter[voice].rlpf_f / UserCreatedSound.Frequency));
		
		    				//filter
		    				Filter[voice].rlpf_speed = Filter[voice].rlpf_speed + (value - Filter[voice].rlpf_pos) * Filter[voice].rlpf_c;
		    				Filter[voice].rlpf_pos = Filter[voice].rlpf_pos + Filter[voice].rlpf_speed;
		    				Filter[voice].rlpf_speed = Filter[voice].rlpf_speed * Filter[voice].rlpf_r ;
		    				filter_value = Filter[voice].rlpf_pos;

							//Calcul du changement de fréquence, 0.12 Hz per sample down to 0
							Filter[voice].rlpf_f=Math.max(0,Filter[voice].rlpf_f-0.12f);
		    				Filter[voice].rlpf_c = (float) (2.0 - 2.0 * Math.cos( 2 * Math.PI * Filter[voice].rlpf_f / UserCreatedSound.Frequency));
		
		    				//mix filter value and non-filtered values
		    				if(INL!=null){
		    					// Filter_Level or ALT_AMP is the wet share: 0 gives dry input
		    					// only, 1 gives filtered output only.
		    					OUTL.OUTL[voice] = INL.source.OUTL[voice]*(1-Actual_Amplitude)+filter_value*Actual_Amplitude ;
		    				}
		
		 				} else { 
		 				   	if (INL!=null) {
		 				   		OUTL.OUTL[voice] = INL.source.OUTL[voice];
		 				   	}
		 				}
				}
			}
		}

	}
	
	public synchronized float getFrequence() {
		return Filter_HiCutoff;
	}
	
/*********************************************
* 
* Modification Fréquence
* 
*********************************************/
	public void set_filter_HiCutOff(float cut){
		this.Filter_HiCutoff = cut;
		for (int voice = 0; voice < Synthe_1.MAX_POLYPHONY_VOICE; voice ++){
			// Changing the cutoff clears every voice's pos and speed, so sound in progress
			// restarts from silence.
			Filter[voice].rlpf_pos=0;                                        
			Filter[voice].rlpf_speed=0;

			Filter[voice].rlpf_f = cut;                                                                   
			Filter[voice].rlpf_c = (float) (2.0 - 2.0 * Math.cos( 2 * Math.PI * Filter[voice].rlpf_f / UserCreatedSound.Frequency));
		}
	}
/*********************************************
* 
* Modification Résonnance
* 
*********************************************/	
	public synchronized float getQ() {
		return Q;
	}

	/**
	 * Pushes the new resonance into every voice's state immediately rather than waiting for
	 * evolue().
	 */
	public synchronized void setQ(float q) {
		Q = q;
		for (int voice = 0; voice < Synthe_1.MAX_POLYPHONY_VOICE; voice ++){
			Filter[voice].rlpf_r = Q;
		}
	}
	
	public synchronized float getFilter_Level() {
		return Filter_Level;
	}

	public synchronized void setFilter_Level(float filter_Level) {
		Filter_Level = filter_Level;
  }
}
