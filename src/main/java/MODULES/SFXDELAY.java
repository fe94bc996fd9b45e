package MODULES;

import LorreNia.UserCreatedSound;

import SolbeTia.INPUT;
import SolbeTia.MODULE;
import SolbeTia.OUTPUT;

import SYNTHESIZER.Synthe_1;

import java.io.Serializable;

public class SFXDELAY extends MODULE implements Serializable
{
	private static final long serialVersionUID = 6169605124809750648L;
	
	long ptr_write=0,ptr_read=0;
	float old_value;
    // One buffer per voice, made when the voice first plays.
    float[][] delay_buffer=new float[Synthe_1.MAX_POLYPHONY_VOICE][];

    float delay_size;
    
	//PARAMETERS definition
	///Delay value in m_s delay back
	float delay;
	///Decay value in %decay
	float decay;
	///Amplitude del'echo RELATIF
	float Volume;
	
	int i=0;
	float j=0,s=0;
	float DELAY_WETMIX=1;
	
	
	


	///Output of the delay
	public OUTPUT OUTL=new OUTPUT();
	///Input to be delayed
	public INPUT INL;
	
	private SFXDELAY(Synthe_1 p)
    {
		super(p);
		ptr_write=0;
		ptr_read=0;
    	i=0;
    	j=0;
    	
    	
    	s=0;

    	Volume=1;

    	

    	old_value=0;
    	decay=0.5f;
    	delay=100;//m_s
    	
    	delay_size=441000;
    	
    	set_delay_size(0.5f);

    }
	public SFXDELAY(Synthe_1 p,String n)
    {
		this(p);
		this.NAME=n;
    }
	
	public void set_delay_size(float value)
	{
		if(!(value>=0))
		{
			
			value=-value;
		}
		this.delay_size=value;
		
		// The write pointer leads the read pointer by the delay in samples; 0.5 s gives 22050.
		ptr_write=ptr_read+(int)(value*UserCreatedSound.Frequency);

		// Wraps at 220500, as evolue wraps both pointers.
		ptr_write=ptr_write%220500;
		
		
		
	}
	
	@Override
	public void evolue()
	{
		
		for (int num_voice=0;num_voice<parent.POLYPHONY_VOICE;num_voice++)
		{
	    	
	    
			float OUT=0;

	    	if( INL!=null )
	    	{
	    		float old_delay_size=delay_size;
			
	    		// The write pointer is set again on every voice and sample; all voices share one
	    		// pair of pointers, which the last voice moves on.
	    		set_delay_size(this.delay_size);
	    		if(delay_buffer[num_voice]==null) delay_buffer[num_voice]=new float[220500];
	    		
	    		delay_buffer[num_voice][(int)ptr_write]=INL.source.OUTL[num_voice];
	    		
	    		if(delay_size!=0)
	    			OUT=delay_buffer[num_voice][(int)ptr_read];
	    		else
	    			OUT=INL.source.OUTL[num_voice];
	    		
	    		if(num_voice==parent.POLYPHONY_VOICE-1)
	    		{
	    			ptr_read++;
	    			if(ptr_read>=220500) ptr_read=0;
	    			ptr_write++;
	    			if(ptr_write>=220500) ptr_write=0;
	    		}
	    	
	    		
	    		delay_size=old_delay_size;
	    	  
				// A DELAY_WETMIX of 1 gives only the delayed signal and 0 passes the dry input only.
				OUTL.OUTL[num_voice]=INL.source.OUTL[num_voice]*(1-DELAY_WETMIX)+DELAY_WETMIX*OUT;
	    		
	    	}

		}
    }
	public synchronized void setWETMIX(float v)
	{
		DELAY_WETMIX=v;
	}
   
    
    
}
