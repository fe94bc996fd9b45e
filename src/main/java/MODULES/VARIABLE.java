/*
 * Holds one value per voice and outputs it on every call. When in_assign is connected and exactly
 * 1 for a voice, that voice's value is replaced by INL. Values start at 1.
 */
package MODULES;

import SolbeTia.INPUT;
import SolbeTia.MODULE;
import SolbeTia.OUTPUT;

import SYNTHESIZER.Synthe_1;

import java.io.Serializable;

public class VARIABLE extends MODULE implements Serializable
{
	private static final long serialVersionUID = -2121154891040366043L;
	
	public float value[] =new float[Synthe_1.MAX_POLYPHONY_VOICE];

	public INPUT in_assign;
	public INPUT INL;
	public OUTPUT OUTL =new OUTPUT();
	
	public VARIABLE (Synthe_1 p,String n)
    {
		super(p);
		this.NAME=n;
		int i;
        for (i=0;i<Synthe_1.MAX_POLYPHONY_VOICE; ++i) value[i]=1;
        // The inputs are still null, so this call just puts 1 on each active voice's output.
        this.evolue();
        

    }
	
	@Override
	public void evolue()
	{
		for (int i=0;i<parent.POLYPHONY_VOICE; ++i)
		{
			if(in_assign==null)
			{
				
			}
			else
			{
				if(in_assign.source.OUTL[i]==(1))
				{
					if(INL!=null)
					{
						this.value[i]=INL.source.OUTL[i];
					}
				}

			}
			this.OUTL.OUTL[i]=value[i];
		}
		
	}
	
}
