/*
 * A step sequencer that sends pitch on OUTL, gate on GATE and a one-sample trigger on SYNC for the
 * voice it picked. PARTITION holds up to 64 patterns of 64 steps; the constructor fills the first
 * 16 patterns of 16 steps and then randomizes their notes. Each evolue call adds BPM/60 to time.
 * When step reaches the pattern's step_max, a pattern is chosen, step restarts at 0 and listeners
 * get an event with id 1 and the pattern number. When time passes the step period, the step's note
 * is triggered on the next voice in rotation, listeners get id 0 with the step number, and step
 * advances. Listeners run inside evolue.
 */
package MODULES;

import LorreNia.UserCreatedSound;

import SolbeTia.INPUT;
import SolbeTia.MODULE;
import SolbeTia.OUTPUT;

import SYNTHESIZER.Synthe_1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Vector;

public class SEQUENCER extends MODULE implements Serializable
{
	
	/**
	 * fireActionEvent calls these in the order they were added.
	 */
	private Vector listeners = new Vector();
	
	/**
	 * The voice NoteOn last triggered; with several voices it rotates 1, 2, …, POLYPHONY_VOICE-1,
	 * 0.
	 */
	private int FREE_GENERATOR=0;
	
	private static final long serialVersionUID = -7503919364441930788L;

	/**
	 * Arrays are indexed [pattern][step]; divider divides the step period and step_max is the
	 * pattern length.
	 */
	public class PARTITION implements Serializable
	{
		private static final long serialVersionUID = -572903693577813248L;
		
			float[] divider=new float[64];
			
			public int[] step_max=new int[64];
			float[][] seq_lenght=new float[64][64];
			
			public boolean[][] seq_bypass=new boolean[64][64];
			
			int[][] seq_note=new int[64][64];
			
			int[][] seq_oct=new int[64][64];
			
			float[][] seq_vol=new float[64][64];
			
			public boolean[][] seq_slide=new boolean[64][64];
			
			int[][] seq_accent=new int[64][64];

	}
	
	public OUTPUT OUTL =new OUTPUT();
	
	public OUTPUT SYNC =new OUTPUT();
	public OUTPUT GATE =new OUTPUT();
	
	public INPUT input_partition=null;
	
	///Stores the partition
	public PARTITION partition=new PARTITION();
	
	
	
	// 0/1
	int Power;
	
	
	public int selected_pattern;

	
	private int Pattern;
	
	/**
	 * Starts above any step_max, so the first evolue picks a pattern and begins at step 0; SYNC()
	 * sets it the same way.
	 */
	private int step=999;
	
	/**
	 * Copied into the current pattern's divider at each pattern boundary.
	 */
	public float desired_divider;
	
	private float time;
	
	/**
	 * Set to 1 when a nonzero note starts and cleared when the note-off check releases it.
	 */
	private int untrigged;

	///Is he loaded or not
	public String partition_loaded=new String();
	
	public SEQUENCER(Synthe_1 p,String n)
    {
		this(p);
		this.NAME=n;
    }
	private SEQUENCER(Synthe_1 p)
	{
		super(p);
		partition_loaded="";
		selected_pattern=0;
		Pattern=0;
		Power=1;

		desired_divider=1;
		step=999;
		untrigged=0;
		// Only patterns 0..15 and steps 0..15 are set; the rest keep Java's zero defaults.
		for (int h=0;h<16;h++)
		{
			for(int i=0;i<16;i++)
			{
				partition.divider[h]=1;
				
				
				partition.step_max[h]=8;
				
				
				partition.seq_bypass[h][i]=false;
				
				
				partition.seq_vol[h][i]=1;
				
				
				partition.seq_note[h][i]=10;
				
				//selection octaves
				partition.seq_oct[h][i]=3;
				
				partition.seq_lenght[h][i]=1;

				partition.seq_accent[h][i]=0;

				partition.seq_slide[h][i]=false;
				
				
			}
		}

		time=0;

		this.randomize_patterns();
	}
	
	@Override
	public void evolue()
	{
		// At 120 BPM time grows by 2 per sample.
		time=time+(UserCreatedSound.getBPM()/60.f);
		
		for (int i=0;i<Synthe_1.MAX_POLYPHONY_VOICE; ++i)
		{
			SYNC.OUTL[i]=0;
		}
		if(step>=partition.step_max[Pattern])
		{	
			if(input_partition!=null)
			{
					
					// The incoming frequency is turned into a note number and offset by 35 to pick
					// a pattern, clamped to the 16 patterns 0..15.
					Pattern= UserCreatedSound.FreqNote(input_partition.source.OUTL[0]);
					Pattern=Pattern-35;
					if(Pattern<0)
						Pattern=0;
					if(Pattern>15)
						Pattern=15;
					selected_pattern=Pattern;
					
			}
			else
			{
				if(selected_pattern!=Pattern)
				{
					Pattern=selected_pattern;
				
				selected_pattern=Pattern;
				}
			}
			 
			// The desired divider takes effect only when a pattern starts, never mid-pattern.
			if (this.desired_divider!=this.partition.divider [Pattern])
			{
				this.partition.divider [Pattern]=this.desired_divider;
				this.desired_divider =this.partition.divider [Pattern];
			}
			
			
			
			if ((Pattern>31))
			{
				Pattern=0;
			}
			
			step=0;
			ActionEvent ch=new ActionEvent(this, 1, ""+Pattern);
			this.fireActionEvent(ch);
		}
		float LONGUEUR=999;
		// Step length in samples: length 1 at 44100 Hz and divider 1 gives 44100; anything under
		// 0.0625 counts as 0.
		LONGUEUR=(partition.seq_lenght[Pattern][step]*UserCreatedSound.Frequency/partition.divider[Pattern]);
		if(LONGUEUR<0.0625)
			LONGUEUR=0;
		
    	
    	
		// A bypassed next step skips this release, so the gate stays open into it.
		if((untrigged==1)&&(time>=LONGUEUR-1)&&(!partition.seq_bypass[Pattern][step+1]))
		{
			untrigged=0;

    		NoteOff();
		}
		
    	// Note plus twelve per octave; the defaults give 10 + 3*12 = 46.
    	int val=partition.seq_note[Pattern][step]+partition.seq_oct[Pattern][step]*12;
    	float LEN=0;
		// Only a step longer than one second of samples extends the wait beyond one period.
		if(LONGUEUR>UserCreatedSound.Frequency)
		{
			LEN=LONGUEUR;
		}
		// At 44100 Hz, divider 1 and 120 BPM, the 44100 threshold is reached after 22050 samples.
		if (((time)>=(UserCreatedSound.Frequency/partition.divider[Pattern])+LEN))
		{
			time=0;
			val=partition.seq_note[Pattern][step]+partition.seq_oct[Pattern][step]*12;
			// A value of 0 zeroes the current voice's pitch and triggers nothing.
			if(val!=0)
			{
				untrigged=1;
				// Only a volume of exactly 1 changes the gate; other volumes still fire the event
				// and advance the step.
				if(partition.seq_vol[Pattern][step]==1)
				{
					if (!partition.seq_bypass[Pattern][step])
					{
						NoteOn(val);
					}
					else
					{
		    			NoteOff();
					}
				}
				ActionEvent ch=new ActionEvent(this, 0, ""+step);
				this.fireActionEvent(ch);
				step=step+1;
				
			}
			else
			{
				OUTL.OUTL[FREE_GENERATOR]=0;
			}
			
		}
		// The step shown and gated is the one before step, the pattern's last just after a restart.
		int shown=(step>0?step:Math.max(1,partition.step_max[Pattern]))-1;
		val=partition.seq_note[Pattern][shown]+partition.seq_oct[Pattern][shown]*12;
		if(!partition.seq_slide[Pattern][shown])
		{
			OUTL.OUTL[FREE_GENERATOR]=(float)OUTPUT.NOTE2FREQ[val];
		}
		else
		{
			
			// slide towards the next step's note, wrapping to the first step at the end of the pattern
			int val2=0;
			if ((shown+1)<partition.step_max[Pattern])
				val2=partition.seq_note[Pattern][shown+1]+partition.seq_oct[Pattern][shown+1]*12;
			else
				val2=partition.seq_note[Pattern][0]+partition.seq_oct[Pattern][0]*12;
			float tonextnote=1,tot_val;
			// Fraction of the period elapsed: time 22050 of 44100 blends the two frequencies
			// equally, while time 0 gives the next note fully.
			if(time!=0)
				tonextnote=(time)/(UserCreatedSound.Frequency/partition.divider[Pattern]);
			tot_val=(float)OUTPUT.NOTE2FREQ[val]*(1-tonextnote)+(float)OUTPUT.NOTE2FREQ[val2]*(tonextnote);
			
			OUTL.OUTL[FREE_GENERATOR]=tot_val;
		}
	}

	public synchronized boolean getSeq303_bypass(int PattNum,int StepNum) {
		return partition.seq_bypass[PattNum][StepNum];
	}

	public synchronized void setSeq303_bypass(int PattNum,int StepNum, boolean value) {
		partition.seq_bypass[PattNum][StepNum] = value;
	}

	public synchronized boolean getSeq303_slide(int PattNum,int StepNum) {
		return partition.seq_slide[PattNum][StepNum];
	}

	public synchronized void setSeq303_slide(int PattNum,int StepNum, boolean value) {
		partition.seq_slide[PattNum][StepNum] = value;
	}

	/**
	 * Returns the stored note number without the octave, not a frequency.
	 */
	public synchronized float getSeq303_Freq(int PattNum,int StepNum) {
		return partition.seq_note[PattNum][StepNum];
	}

	/**
	 * The float is truncated toward zero.
	 */
	public synchronized void setSeq303_Freq(int PattNum,int StepNum, float freq) {
		partition.seq_note[PattNum][StepNum]= (int)freq;
	}

	
	/**
	 * After a trigger, step already points at the next step.
	 */
	public boolean getActual_Bypass()
	{
		return(getSeq303_bypass(this.Pattern,this.step));
	}

	public float getActual_Frequence()
	{
		return(getSeq303_Freq(this.Pattern,this.step));
	}

	/**
	 * Notes 5..19 go into the first 16 patterns of 16 steps, and bypass is cleared there.
	 */
	public void randomize_patterns()
	{
		for(int j=0;j<16;j++)
		{
			for(int i=0;i<16;i++)
			{
		       partition.seq_note[j][i]=5+ UserCreatedSound.rand.nextInt(15);
		       partition.seq_bypass[j][i]=false;
			}
		}
	}
	
	/**
	 * The SYNC pulse lasts one sample, since each evolue call clears it first.
	 */
	private void TRIG(int NUM,int val)
	{
		GATE.OUTL[NUM]=1;
		SYNC.OUTL[NUM]=1;
		OUTL.OUTL[NUM]=(float)OUTPUT.NOTE2FREQ[val];
		
	}
	
	/**
	 * The next evolue call starts a fresh pattern at step 0.
	 */
	public synchronized void  SYNC() 
	{
		time=0;
		step=999;
	}
	public synchronized float getDivider() {
		return this.desired_divider;
	}

	public synchronized void setDesiredDivider(float divider) {
		this.desired_divider=divider;
	}
	
	private void NoteOn(int valeur) 
	{
		
			if(parent.POLYPHONY_VOICE>1)
			{
				FREE_GENERATOR++;
		        if (FREE_GENERATOR>=parent. POLYPHONY_VOICE)
		        	FREE_GENERATOR=0;
			}
			else
			{
				FREE_GENERATOR=0;
			}
	        TRIG(FREE_GENERATOR, valeur);
			
		
	}
	
	private void NoteOff()
	{
		// The released voice is the one NoteOn last triggered; this is clamped to 0.
		int m=(FREE_GENERATOR);
		if(m<=-1)
		{
			m=0;
		}
		GATE.OUTL[m]=0;
		OUTL.OUTL[m]=0;
	}
	public void addActionListener( ActionListener l )
	{
		listeners.addElement( l );
	}
	public void removeAllActionListener()
	{
		listeners.removeAllElements();
	}
	/**
	 * Listeners are called synchronously, so a slow listener delays evolue.
	 */
	public void fireActionEvent( ActionEvent evt ) 
	{
		for (int i=0;i<listeners.size();i++)
		{
			((ActionListener) listeners.elementAt(i)).actionPerformed(evt);
		}
	}
	
    
}
