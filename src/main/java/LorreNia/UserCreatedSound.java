/*
 * Mixes six Synthe_1 synthesizers into one stereo 16-bit stream that FMOD pulls through a user
 * read callback. init loads the native libraries, creates the FMOD system and a callback-driven
 * sound, then builds the synthesizers, sets their gains and mutes and loads presets. After init,
 * play starts the sound and shutdown releases it. The static PLAY flag, set by setPLAY, gates the
 * callback: while it is not 1 the callback writes nothing. Volumes and Mute are indexed by
 * synthesizer number and shared between the callback and the setters.
 */
package LorreNia;

import SYNTHESIZER.Synthe_1;

import java.nio.ByteBuffer;
import java.util.Random;

import org.jouvieje.FmodEx.Callbacks.FMOD_SOUND_PCMREADCALLBACK;
import org.jouvieje.FmodEx.Callbacks.FMOD_SOUND_PCMSETPOSCALLBACK;
import org.jouvieje.FmodEx.Channel;
import org.jouvieje.FmodEx.Defines.VERSIONS;
import org.jouvieje.FmodEx.Enumerations.FMOD_CHANNELINDEX;
import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;
import org.jouvieje.FmodEx.Enumerations.FMOD_SOUND_FORMAT;
import org.jouvieje.FmodEx.Exceptions.InitException;
import org.jouvieje.FmodEx.FmodEx;
import org.jouvieje.FmodEx.Init;
import org.jouvieje.FmodEx.Misc.BufferUtils;
import org.jouvieje.FmodEx.Sound;
import org.jouvieje.FmodEx.Structures.FMOD_CREATESOUNDEXINFO;

public class UserCreatedSound {

	
	public static Random rand = new Random();
	
	public static org.jouvieje.FmodEx.System system = null;
	/**
	 * Accepts every seek request and changes nothing, since the stream is computed on demand.
	 */
	private static FMOD_SOUND_PCMSETPOSCALLBACK pcmsetposcallback = new FMOD_SOUND_PCMSETPOSCALLBACK() {


		@Override
		public FMOD_RESULT FMOD_SOUND_PCMSETPOSCALLBACK(Sound sound,
				int subsound, int position, int postype) {
			
			return FMOD_RESULT.FMOD_OK;
			
		}
	};
	
	/**
	 * The gain and mute arrays hold 8 entries, but the read callback only reads the first
	 * NBR_SYNTH of each.
	 */
	public float[] Volumes = new float[8];
	
	public boolean[] Mute = new boolean[8];
	
	Sound sound = null;
	Channel channel = null;
	
	/**
	 * Static, so every instance shares it; only the value 1 makes the read callback render audio.
	 */
	private static int PLAY = 0;
	ByteBuffer buffer = BufferUtils.newByteBuffer(4);

	
	static int BPM = 120;
	public static int NBR_SYNTH = 6;
	public Synthe_1[] synthetiser = new Synthe_1[NBR_SYNTH];
	
	public static int Frequency = 44100;
	
	/**
	 * Any non-OK result prints FMOD's error text and ends the process with status 1, so callers
	 * never get a failure back.
	 */
	private static void ERRCHECK(FMOD_RESULT result) {
		
		if (result != FMOD_RESULT.FMOD_OK) {
			System.out.printf("FMOD error! (%d) %s\n", result.asInt(), FmodEx.FMOD_ErrorString(result));
			System.exit(1);
		}
		
	}


	/**
	 * Must run after init has filled synthetiser, because every entry is dereferenced.
	 */
	public void SYNC(){

		System.err.println("Sync asked");
		for (int i = 0; i < NBR_SYNTH; i++) {
			synthetiser[i].SYNC();
		}

	}
	

	private FMOD_SOUND_PCMREADCALLBACK pcmreadcallback = new FMOD_SOUND_PCMREADCALLBACK() {
		
		public synchronized FMOD_RESULT FMOD_SOUND_PCMREADCALLBACK(Sound sound, ByteBuffer data, int datalen) {

			if(PLAY==1){
				
				float sample = 0.0f;
	
				// one stereo 16-bit frame is 4 bytes
				for (int i = 0; i < (datalen >> 2); i++) {

					sample = 0.0f;
					
					// Every synthesizer advances once per frame even when muted, so muted ones
					// stay in step with the audible ones.
					for (int l = 0; l < NBR_SYNTH; l++) {
						
						synthetiser[l].evolue();
						
						
						if (!Mute[l]) {
							
							for (int voice = 0; voice < synthetiser[l].getPOLYPHONY_VOICE(); voice++) {

								sample += (synthetiser[l].OUTL[voice] * Volumes[l]);

							}

						}

					}
					// Clamping before the short cast stops overload from wrapping: 1.5 × 32767
					// becomes 49150 as an int and -16386 as a short, while the clamped 1.0 gives
					// 32767.
					if(sample > 1.0f) {
						sample = 1.0f;
					} 
					else if(sample < -1.0f){
						sample = -1.0f;
					}
					
					
					// The same value goes to the left and right channels, and each putShort
					// advances data by 2 bytes.
					data.putShort((short) (sample * Short.MAX_VALUE));
					data.putShort((short) (sample * Short.MAX_VALUE));
					

				
				}
				
				
				
			}

			return FMOD_RESULT.FMOD_OK;
		
		
		}
	
	
	};
	
	
	public void init() {
		
	
		try {
		
			Init.loadLibraries(1);
		
		}
		catch (InitException e) {
		
			System.out.printf("NativeFmodEx error! %s\n", e.getMessage());
			System.exit(1);
		
		}
		
		if (VERSIONS.NATIVEFMODEX_LIBRARY_VERSION != VERSIONS.NATIVEFMODEX_JAR_VERSION) {
		
			System.out.printf("Error!  NativeFmodEx library version (%08x) is different to jar version (%08x)\n", VERSIONS.NATIVEFMODEX_LIBRARY_VERSION, VERSIONS.NATIVEFMODEX_JAR_VERSION);
			System.exit(0);
		
		}
		
		
		int mode = 1066;
		int channels = 2;
		FMOD_RESULT result;
		int version;
		
		system = new org.jouvieje.FmodEx.System();
		
		sound = new Sound();
		channel = new Channel();
		
		buffer = BufferUtils.newByteBuffer(4);
		result = FmodEx.System_Create(system);
		ERRCHECK(result);
		
		// The 4-byte buffer is viewed as an int buffer so FMOD can write the version, which is
		// then read back as the int at offset 0.
		result = system.getVersion(buffer.asIntBuffer());
		ERRCHECK(result);
		
		version = buffer.getInt(0);
		
		if (version < VERSIONS.FMOD_VERSION) {
		
			System.out.printf("Error!  You are using an old version of FMOD %08x.  This program requires %08x\n", version, VERSIONS.FMOD_VERSION);
			System.exit(0);
		
		}
		
		
		// Allows up to 2 FMOD channels, with no init flags.
		result = system.init(2, 0, null);
		ERRCHECK(result);


		

		mode |= 0x80;

		FMOD_CREATESOUNDEXINFO createsoundexinfo = FMOD_CREATESOUNDEXINFO.create();
		
		createsoundexinfo.setDecodeBufferSize(4410);
		// 44100 × 2 channels × 2 bytes × 10 gives 1,764,000 bytes, ten seconds of stereo 16-bit
		// audio.
		createsoundexinfo.setLength(Frequency * channels * 2 * 10);
		createsoundexinfo.setNumChannels(channels);
		createsoundexinfo.setDefaultFrequency(Frequency);
		createsoundexinfo.setFormat(FMOD_SOUND_FORMAT.FMOD_SOUND_FORMAT_PCM16);
		createsoundexinfo.setPcmReadCallback(pcmreadcallback);
		createsoundexinfo.setPcmSetPosCallback(pcmsetposcallback);

		// Until setPLAY(1), the read callback writes nothing, so it never reaches the synthetiser
		// entries, which are created further down.
		result = system.createSound((String) null, mode, createsoundexinfo, sound);
		ERRCHECK(result);

		

		// All 8 gains start at 1.0 and unmuted; the first NBR_SYNTH gains are overridden below.
		for (int i = 0; i < Volumes.length; i++) {
			Volumes[i] = 1.0f;
		}

		for (int i = 0; i < Mute.length; i++) {
			Mute[i] = false;
		}

		for (int i = 0; i < NBR_SYNTH; i++) {
			synthetiser[i] = new Synthe_1();
		}


		// Result: synthesizers 1 and 2 play at 0.35, and 0, 3, 4 and 5 are muted, with 0 keeping a
		// gain of 0.15.
		for (int i = 0; i < NBR_SYNTH; i++) {
			setVolume(i, 0.35f);
		}
		setVolume(0, 0.15f);
		setBypass(0, true);
		setBypass(3, true);
		setBypass(4, true);
		setBypass(5, true);
		// A failed load prints its trace and skips the rest of this block, but init still goes on
		// to SYNC.
		try {
			synthetiser[0].loadfile("neosyn2.wsy");
			synthetiser[0].assign_preset(10);
			synthetiser[0].setPOLYPHONY_VOICE(2);
			
			synthetiser[1].loadfile("Megadeth4.wsy");
			synthetiser[1].assign_preset(0);
			synthetiser[1].setPOLYPHONY_VOICE(2);
			
			synthetiser[2].loadfile("beatbox1.wsy");
			synthetiser[2].assign_preset(5);
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
			SYNC();
			
	
	}
	public void play(){
		
		FMOD_RESULT result;
	
		// Plays on any free channel, unpaused, and fills the channel object that setPLAY later
		// adjusts.
		result = system.playSound(FMOD_CHANNELINDEX.FMOD_CHANNEL_FREE, sound, false, channel);
		ERRCHECK(result);
	
	}
	
	
	public void shutdown() {
		
		FMOD_RESULT result;
		// Releases the sound before closing and releasing the system that owns it.
		result = sound.release();
		ERRCHECK(result);
		result = system.close();
		ERRCHECK(result);
		result = system.release();
		ERRCHECK(result);
		
	
	}
	
	public static int FreqNote(float Freq) {
		
		float tmp;
		
		// Inverse of OUTPUT.NOTE2FREQ: 12 * log2(Freq / 8.1757989) - 11, rounded to the nearest
		// note; 440 Hz gives 58.
		tmp = (float) (Freq / 8.1757989);
		tmp = (float) (Math.log(tmp) / Math.log(2));
		tmp = tmp * 12.0f;
		tmp = tmp - 11.0f;
		
		// Freq 0 gives log(0) = -Infinity and returns Integer.MIN_VALUE, while a negative Freq
		// gives NaN and returns 0.
		return Math.round(tmp);
	
	
	}


	protected synchronized int getPLAY() {
	
		return PLAY;
	
	
	}
	public synchronized void setPLAY(int PLAY) {
	
		UserCreatedSound.PLAY = PLAY;
		// The channel volume follows the flag, so 0 silences the channel and 1 sets full volume.
		channel.setVolume(PLAY);
	  

	}
	public static void setBPM(int bPM) {
	
		BPM = bPM;
	
	
	}
	public static int getBPM() {
	
		return BPM;
	
	
	}
	
	/**
	 * Returns the live array, so a caller's writes reach the read callback directly.
	 */
	public synchronized boolean[] getBypass() {
	
		return Mute;
	
	
	}
	
	public synchronized void setBypass(boolean[] b) {
	
		Mute = b;
	
	
	}

	public synchronized float[] getVolumes() {
	
		return Volumes;
	
	
	}

	/**
	 * Replaces the reference, so the new array must hold at least NBR_SYNTH entries for the
	 * callback.
	 */
	public synchronized void setVolumes(float[] volumes) {
	
		Volumes = volumes;
	
	
	}
	

	public void setBypass(int index, boolean by) {
		Mute[index] = by;
	
	}

	public void setVolume(int index, float vol) {
		Volumes[index] = vol; 
	}
	
	
	
}
