package SolbeTia;

import SYNTHESIZER.Synthe_1;

import java.io.Serializable;

public class OPERATION	extends MODULE implements Serializable{

	private static final long	serialVersionUID	= -7291798385496977268L;

	public INPUT IN1    ;
	public INPUT IN2    ;
	public INPUT IN_IF  ;

	public OUTPUT OUTL  = new OUTPUT();
	
	/**
	 * Inputs are set only by this constructor; the other one leaves them null.
	 */
	public OPERATION(Synthe_1 parent,OUTPUT inn1,OUTPUT inn2){
		super(parent);
		this.IN1	= new INPUT(inn1);
		this.IN2	= new INPUT(inn2);
		evolue();
	}
	
	public OPERATION(Synthe_1 parent){
		super(parent);
		evolue();
	}

	public void evolue(){
		// The loop runs to parent.POLYPHONY_VOICE, which must not exceed the OUTPUT array length
		// of MAX_POLYPHONY_VOICE.
		for(int voice=0;voice<parent.POLYPHONY_VOICE;voice++){
			// The base operation always writes zero for every voice.
			OUTL.OUTL[voice]	= 0 ;
		}
	}

}
