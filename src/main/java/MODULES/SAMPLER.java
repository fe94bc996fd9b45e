/*
 * Streams an audio file through FMOD and outputs one sample per evolue call, on voice 0 only. The
 * constructor opens a file through load_SAMPLE. That method creates the stream on the shared FMOD
 * system, records its length and allocates the read buffer. Each evolue call then reads one frame
 * (channels*bits/8 bytes, 4 for 16-bit stereo) from the stream. It scales the first channel's
 * sample and multiplies it by the current amplitude. Any FMOD failure during loading ends the
 * process through ERRCHECK.
 */
package MODULES;

import LorreNia.UserCreatedSound;
import LorreNia.WaveLoader;

import SolbeTia.INPUT;
import SolbeTia.MODULE;
import SolbeTia.OUTPUT;

import SYNTHESIZER.Synthe_1;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;
import org.jouvieje.FmodEx.FmodEx;
import org.jouvieje.FmodEx.Misc.BufferUtils;
import org.jouvieje.FmodEx.Sound;

public class SAMPLER extends MODULE
{
	private static final long serialVersionUID = -7479230583163070756L;
	/**
	 * Size of the little-endian byte buffer data; evolue reads only one frame into it.
	 */
	private static final int CHUNKSIZE = 4096;
	public OUTPUT OUTL=new OUTPUT();
	public INPUT INL=null;
	public INPUT GATE=null;
	public INPUT SYNC=null;
	public INPUT MOD_PHASE;
	public INPUT MOD_FREQ;
	public INPUT MOD_AMP;
	public INPUT MOD_PWM;
	public INPUT ALT_PHASE;
	public INPUT ALT_FREQ;
	public INPUT ALT_AMP;
	public INPUT ALT_PWM;

	/**
	 * load_SAMPLE resets this to 0 on every load.
	 */
	int Loop_Mode;
	//0 1  2
	//none once automatic
	
	int Type_loop;
	//none once  automatic
	

	int size_sample;
	byte[] sample1=null;
	
	/**
	 * Nonzero once a stream is open; while it is 0, evolue outputs silence.
	 */
	int load=0;
	
	
	int Power;

	WaveLoader player=new WaveLoader("phaser.wav");
	
	float time;
	float Frequence;
	float Amplitude;
	float Phase;
	
	
	
	String sample_file_name=null;
	float LOOP_BEGIN_TIME;
	float LOOP_END_TIME;
	
	
	
	
	public SAMPLER(Synthe_1 p,String n)
    {
		super(p);
		this.NAME=n;
		load=0;
		
		channels=2;
		bits=16;
		rate=0;
		Loop_Mode=0;
		
		// 0/1
		Power=1;
		
		
		
		load_SAMPLE("11.mp3");
		time=0;
		
		this.Frequence=1;
		this.Amplitude=1;
		this.Phase=0;
		
    }
	void reset()
	{
		time =0;
	}
	
	int channels;
	int bits;
	int rate;
	/**
	 * A 4-byte slot that FMOD writes an int into: the length in load_SAMPLE and the bytes read in
	 * evolue, both read back with getInt(0).
	 */
	ByteBuffer buffer=BufferUtils.newByteBuffer(4);
	ByteBuffer data=null;
	ByteBuffer view=null;
	Sound sound=new Sound();
	InputStream stream;
	
	void load_SAMPLE(String file_name)
	{
		load=1;
		Loop_Mode=0;
		LOOP_BEGIN_TIME=0;
		LOOP_END_TIME=0;
		Type_loop=0;
		
		
		
		// Opens the file as a stream on UserCreatedSound.system and fills sound with it.
		FMOD_RESULT result=UserCreatedSound.system.createStream(file_name, 24576, null, sound);
		ERRCHECK(result);
		int length = 0;
		// The length lands in buffer and is read back from index 0 just below.
		result=sound.getLength(buffer.asIntBuffer(), 4);
		ERRCHECK(result);
		length=buffer.getInt(0);
		size_sample=length;
		
		// Little-endian, so getShort(0) reads 16-bit PCM in its stored byte order.
		data=BufferUtils.newByteBuffer(CHUNKSIZE).order(ByteOrder.LITTLE_ENDIAN);
		// Shares data's contents but keeps its own position and limit.
		view=data.duplicate();
		// The loop ends at the sample's length in bytes.
		LOOP_END_TIME=size_sample;
		sample_file_name=file_name;
		System.err.printf ("Loaded WAVE file [%-32s][%d][%d]\n", file_name, size_sample, 2);
		load=1;
			
	}


	
	@Override
	public void finalize()
	{
	}

	void affiche()
	{
	}
	
	@Override
	public synchronized void evolue() {
		
		int voice = 0;
		if (load!=0)
		{
			float Actual_Frequence;
			if(INL!=null)
			{
				// The input's pitch relative to 440 Hz: 440 Hz adds 0 and 880 Hz adds 1.
				Actual_Frequence=Frequence+INL.source.OUTL[voice]/440-1;	
			}
			else
			{
				Actual_Frequence=Frequence;
			}
			float Actual_Amplitude=Amplitude;
			float Actual_Phase=Phase;
			if(MOD_AMP!=null)
			{
				// This equals Amplitude*(1+mod): a mod of 0 keeps the base, -1 silences and 1
				// doubles it.
				Actual_Amplitude =Actual_Amplitude*MOD_AMP.source.OUTL[voice]+Amplitude;
			}
			
			if(MOD_FREQ!=null)
			{
				Actual_Frequence=Actual_Frequence*MOD_FREQ.source.OUTL[voice]+Frequence;
			}
			if(MOD_PHASE!=null)
			{
				Actual_Phase=Actual_Phase*MOD_PHASE.source.OUTL[voice]+Phase;
			}
			

			Actual_Frequence=1;
			
			
			int length = 0;
			// Reads one frame per call into data, and FMOD writes the actual byte count into buffer.
			sound.readData(data, channels*bits/8,buffer.asIntBuffer());
			float f;
			// time grows by the bytes read plus 2, so each full 4-byte frame adds 6.
			length=buffer.getInt(0);
			
			// The first channel's 16-bit little-endian sample, scaled to -1..1.
			f=data.getShort(0)/32768f;
			
			view.limit(length);
			time=time+length;
			view.rewind();
			time=time+2;

			OUTL.OUTL[0]=Actual_Amplitude*f;
			
		} 
		else
		{
			time=0;

			OUTL.OUTL[voice]=0;
		}
	}
	/**
	 * Prints the FMOD code and its error string, then exits the JVM with status 1.
	 */
	private static void ERRCHECK(FMOD_RESULT result)
    {
        if (result != FMOD_RESULT.FMOD_OK)
        {
            System.out.printf("FMOD error! (%d) %s\n", result.asInt(), FmodEx.FMOD_ErrorString(result));
            System.exit(1);
        }
    }
	
	


}
