package MODULES;

import SolbeTia.INPUT;
import SolbeTia.MODULE;
import SolbeTia.OUTPUT;

import SYNTHESIZER.Synthe_1;

import java.io.Serializable;

/*********************************************************************************************
 *
 ** Voltage Controlled Amplifier (VCA).                                                        
 **                                                                                            
 ** Un Module populaire très commun dans la synthese modulaire qui permet d'appliquer un      
 ** Gain ou Att en entrée.                                                                         
 **                                                                                                                                                               
 *********************************************************************************************/
public class VCA extends MODULE implements Serializable {
/*-------------------------------------------
  -- Identifiant du fichier serialisé
  -------------------------------------------*/
	private static final long serialVersionUID = -7855132065584078798L;

	public OUTPUT OUTL = new OUTPUT();
	public INPUT INL = null;
	public INPUT GATE = null;
	public INPUT ALT_AMP = null;
	public INPUT SYNC = null;
	public boolean BYPASS = false;
	/**
	 * Per-voice flag, recomputed on every evolue() call. It is 1 when GATE is not connected, so
	 * that voice outputs silence.
	 */
	private int[] bypass = new int[Synthe_1.MAX_POLYPHONY_VOICE]; // 0=non, 1=oui
	private float[] time_retain = new float[Synthe_1.MAX_POLYPHONY_VOICE];
	private float[] time_ecoule = new float[Synthe_1.MAX_POLYPHONY_VOICE];
	
/*-------------------------------------------
  -- INVERSION DE L'ENVELOPPE, 1 = inversée
  -------------------------------------------*/	
	public int Invert = 0;
/*-------------------------------------------
  -- VALEUR DE L'ENVELOPPE ADSR
  -------------------------------------------*/	
	public float Sa_time;
	public float Sa_level;

	public float Sd_time;
	public float Sd_level;

	public float Ss_time;
	public float Ss_level;

	public float Sr_time;
	public float Sr_level;

	/**
	 * Per voice, the envelope level reached in attack, decay or sustain, before inversion, gate and
	 * input; the release ramps down from it.
	 */
	private float[] LAST_VOL = new float[Synthe_1.MAX_POLYPHONY_VOICE];
	
/*********************************************
* 
* Constructeur de classe VCA
* 
*********************************************/
	private VCA(Synthe_1 parent) {
		super(parent);
		//Le niveau sonore de départ lors du démarage de la Touche Midi
	    	
		Sa_level = 1.0f;
		bypass[0] = 0;
	    	
/*-------------------------------------------
  -- DETERMINATION DES TEMPS DE L'ENVELOPPE
  -------------------------------------------*/
		Sa_time = 0.0f;
		Sd_level = 1.0f;
		Sd_time = 250.0f;
		Ss_level = 0.0f;
		Ss_time = 1.0f;
		Sr_level = 1.0f;
		Sr_time = 1000.0f; //release time
	}
	
/*********************************************
* 
* Constructeur de classe VCA 2
* 
*********************************************/
	public VCA(Synthe_1 parent, String named) {
		this(parent);
		NAME = named;
	}

/*********************************************
* 
* Evoluation de l'enveloppe
* 
*********************************************/
	@Override
    public synchronized void evolue(){
		// time_retain, time_ecoule and bypass hold MAX_POLYPHONY_VOICE entries, so POLYPHONY_VOICE
		// must not exceed it.
		for (int voice = 0; voice < parent.POLYPHONY_VOICE; voice++){
	/*
	 * s'il y a un synchronisateur connecté on l'envoie vers 'SYNC'
	 */
			if (SYNC != null && SYNC.source.OUTL[voice] == 1) {
	//On RESET la configuration
				SYNC(voice);
				// A sync pulse of 1 restarts the attack clock and silences this voice for the
				// current sample.
				this.OUTL.OUTL[voice] = 0;
			} else {
	/*-------------------------------------------
	  -- VCA ACTIF (BYPASS DESACTIVE)
	  -------------------------------------------*/
				if (!BYPASS) {
	/*
	 * Sécurité, si GATE n'est pas connecté
	 */
					if (GATE == null) {
						bypass[voice] = 1;
					} else {
						bypass[voice] = 0;
					}
					
	/*-------------------------------------------
	  -- SI GATE NON CONNECTE, SORTIE NULLE
	  ------------------------------------------*/
					if (bypass[voice] == 1){
						OUTL.OUTL[voice] = 0;
					} else {
	/*-------------------------------------------
	  -- ENVELOPPE EN MODE RUN
	  -------------------------------------------*/
						if (GATE.source.OUTL[voice] != 0) {
							float in = (INL != null && INL.source != null) ? INL.source.OUTL[voice] : 0;
	/*-------------------------------------------
	  -- SI UNE MODULATION VCA EST CONNECTEE
	  -------------------------------------------*/
							if (ALT_AMP != null) {
	//le niveau modifie la sortie des valeurs VCA
								float val = ALT_AMP.source.OUTL[voice];
								// An ALT_AMP source replaces the internal envelope entirely; the
								// GATE level is not multiplied in on this path.
								float out = (val * in);                     
								OUTL.OUTL[voice] = out;
	 	/*-------------------------------------------
				  -- SINON, UTILISATION DES VALEURS INTERNES
				  ------------------------------------------*/
							} else {
	//Valeurs interne d'ADSR
								time_retain[voice] = 0;
								// -1 means the clock is past attack plus decay; the envelope then
								// keeps its level before the inversion and gating below.
								int nr_seg = -1; // -1
								// time_ecoule is in seconds and the envelope times are in ms. For
								// example, after 4410 samples time_ecoule is 0.1, so elapsedtime
								// is 100 ms.
								float elapsedtime = 1000*time_ecoule[voice];
								
								//Attack
								if (elapsedtime <= Sa_time){
								  nr_seg = 0;
								}
								//Decay
								else if (elapsedtime > Sa_time && elapsedtime <= Sd_time + Sa_time){
								  // A sustain of 0 selects a linear decay to zero over Sd_time.
								  // Any other sustain selects segment 2, which eases down toward
								  // the sustain level.
								  if (Ss_level == 0){
								    nr_seg = 1;
								  }else {
								    nr_seg = 2;
								  }
								}

								//== Prevent div by 0
								if (Sa_time == 0){Sa_time=0.001f;}
	
								//Output depending on segment
								if (nr_seg != -1) {
									if (nr_seg == 0){
										OUTL.OUTL[voice] = Sa_level * (1000*time_ecoule[voice]) / Sa_time;
										// This advances the clock by one sample at 44.1 kHz, since
										// 1/44100 s is about 2.2675737e-05 s.
										time_ecoule[voice] += 2.2675737e-05f;
										LAST_VOL[voice] = OUTL.OUTL[voice];
									}
									else if (nr_seg == 1){
										// Example: with Sa_level 1, Sa_time 0.001 and Sd_time 250,
										// an elapsed time of 125 ms gives about 0.5.
										OUTL.OUTL[voice] = Sa_level-Sa_level*(1000*time_ecoule[voice]-Sa_time)/Sd_time;
										time_ecoule[voice] += 2.2675737e-05f;
										LAST_VOL[voice] = OUTL.OUTL[voice];
									}
									else if (nr_seg == 2){
										if (LAST_VOL[voice] > Ss_level) {
											// The envelope drops 0.1% of itself per sample. Segment
											// 2 does not advance time_ecoule, so the voice stays
											// in this segment until the gate closes.
											OUTL.OUTL[voice] = LAST_VOL[voice] - LAST_VOL[voice]/1000;
										} else {
											OUTL.OUTL[voice] = Sa_level * Ss_level;
										}
										LAST_VOL[voice] = OUTL.OUTL[voice];
									}

								} else OUTL.OUTL[voice] = LAST_VOL[voice];

	/* Témoin pour inverser les courbes*/                            
								if (Invert == 1) {
									// Maps 0..1 onto 1..0, so a full envelope becomes silence and
									// the reverse.
									OUTL.OUTL[voice] = Math.abs(OUTL.OUTL[voice] - 1);
								}
								OUTL.OUTL[voice] = OUTL.OUTL[voice] * GATE.source.OUTL[voice] * in;
							}

	/*-------------------------------------------
	  -- SINON, EN STOP
	  ------------------------------------------*/
						} else {                   
							// Clearing the clock on gate-off makes the next gate-on start again
							// from the attack.
							time_ecoule[voice] = 0;
	//Valeurs interne d'ADSR

	/* start release*/
							if (Sr_time != 0 && 1000*time_retain[voice] <= Sr_time) {	
								// The release is a linear ramp from LAST_VOL to 0 over Sr_time ms.
								// With Sr_time 1000, that takes 44100 samples; the envelope is 0
								// after it.
								time_retain[voice] += 2.2675737e-05f;
								OUTL.OUTL[voice] = LAST_VOL[voice] - (LAST_VOL[voice]*(1000*time_retain[voice] )/Sr_time) ;
							} else OUTL.OUTL[voice] = 0;
	/* Témoin pour inverser les courbes*/
							if (Invert == 1) {
								OUTL.OUTL[voice] = Math.abs(OUTL.OUTL[voice]-1);
							} 
							// Like the gate-on path, the gate-off path tolerates a missing INL.
							if (INL != null && INL.source != null) {
								OUTL.OUTL[voice] = OUTL.OUTL[voice] * INL.source.OUTL[voice];
							}
						}
					} // fin else GATE connecté                  
				} else  { // else VCA en bypass
/*-------------------------------------------
  -- CONNECTER LES ENTREES AUX SORTIES, SI BY-PASS ACTIVE
  -------------------------------------------*/
					if (INL != null) OUTL.OUTL[voice] = INL.source.OUTL[voice];
				} //la fin du VCA Bypass
			} // fin de 'else if', SYNC
		} // Finish for        
	} // Finish evolve()

/*********************************************
* 
* Initialise une expression 'SYNCRONISATION'
* 
*********************************************/    
	public synchronized void SYNC(int voice){
	   // Only the attack clock is reset; the current output level is left as it is.
	   time_ecoule[voice] = 0;
	}

/*********************************************
* 
* Retourne l'etat du Bypass
* 
*********************************************/
	public synchronized boolean getBYPASS(){
	   return BYPASS;
	}

/*********************************************
* 
* Modifie l'etat du Bypass
* 
*********************************************/
	public synchronized void  setBYPASS(boolean BYPASS1) {
	  BYPASS = BYPASS1;
	}

	public synchronized void setINVERT(int b){
	   Invert = b;
	}

	public synchronized int getINVERT(){
	  return Invert;
	}
	}
