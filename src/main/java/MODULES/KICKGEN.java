/*
 * Generates a decaying sine drum per voice. Each evolue writes the sine of an advancing phase into
 * OUTL, then advances the phase by the tempo plus an envelope-weighted boost and shrinks that
 * envelope. A nonzero SYNC input restarts every voice's phase and envelope, while MOD_1 to MOD_4
 * scale the four factors per voice.
 */
package MODULES;

import LorreNia.UserCreatedSound;

import SolbeTia.INPUT;
import SolbeTia.MODULE;
import SolbeTia.OUTPUT;

import SYNTHESIZER.Synthe_1;

import java.util.Random;

public class KICKGEN extends MODULE {

  private static final long serialVersionUID = 1L;

  public OUTPUT OUTL = new OUTPUT();
  public INPUT MOD_1 = null;
  public INPUT MOD_2 = null;
  public INPUT MOD_3 = null;
  public INPUT MOD_4 = null;
  public INPUT SYNC = null;
  public float DRUM_FACTOR_1 = 1500;
  public float DRUM_FACTOR_2 = 0.9992f;
  public float DRUM_FACTOR_3 = 1;
  public float DRUM_FACTOR_4 = 1;
  /**
   * Holds 16 slots, so parent.POLYPHONY_VOICE must not exceed 16.
   */
  float[] DrumEnv = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
  float[] DrumPos = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
  public Random rand = new Random();

  public KICKGEN(Synthe_1 parent, String named) {
    super(parent);
    this.NAME = named;
  }

  @Override
  public synchronized void evolue() {
    for (int voice = 0; voice < parent.POLYPHONY_VOICE; voice++) {
      // SYNC() resets all voices, so a trigger on any one voice restarts all of them, including
      // voices already processed in this pass.
      if ((SYNC != null) && (SYNC.source.OUTL[voice] != 0)) {

        SYNC();
      }

      float ACTUAL_DRUM_FACTOR1 = DRUM_FACTOR_1, ACTUAL_DRUM_FACTOR2 = DRUM_FACTOR_2, ACTUAL_DRUM_FACTOR3 = DRUM_FACTOR_3, ACTUAL_DRUM_FACTOR4 = DRUM_FACTOR_4;

      if (MOD_1 != null) {
        // A modulation m scales its factor by 1 + m: m = 0 leaves it unchanged, m = -1 zeroes it
        // and m = 1 doubles it.
        ACTUAL_DRUM_FACTOR1 = (ACTUAL_DRUM_FACTOR1 * MOD_1.source.OUTL[voice]) + ACTUAL_DRUM_FACTOR1;
      }
      if (MOD_2 != null) {
        ACTUAL_DRUM_FACTOR2 = (ACTUAL_DRUM_FACTOR2 * MOD_2.source.OUTL[voice]) + ACTUAL_DRUM_FACTOR2;
      }
      if (MOD_3 != null) {
        ACTUAL_DRUM_FACTOR3 = (ACTUAL_DRUM_FACTOR3 * MOD_3.source.OUTL[voice]) + ACTUAL_DRUM_FACTOR3;
      }
      if (MOD_4 != null) {
        ACTUAL_DRUM_FACTOR4 = (ACTUAL_DRUM_FACTOR4 * MOD_4.source.OUTL[voice]) + ACTUAL_DRUM_FACTOR4;
      }
      OUTL.OUTL[voice] = (float)(ACTUAL_DRUM_FACTOR3 * (Math.sin(DrumPos[voice] * ACTUAL_DRUM_FACTOR4)));
      // The phase step per call is (BPM + env * factor1) / Frequency; for example env 1, factor
      // 1500, BPM 120 and Frequency 44100 give about 0.0367.
      DrumPos[voice] = DrumPos[voice] + ((UserCreatedSound.getBPM() + (DrumEnv[voice] * (ACTUAL_DRUM_FACTOR1))) / UserCreatedSound.Frequency);
      // With factor 0.9992 the envelope halves after about 866 calls, so the pitch sweep settles
      // toward the BPM-only rate.
      DrumEnv[voice] = DrumEnv[voice] * ACTUAL_DRUM_FACTOR2;
    }



  }


  public synchronized void SYNC() {
    for (int voice = 0; voice < parent.POLYPHONY_VOICE; voice++) {
      // The phase restarts at 0.5, not 0, so the first output after a trigger is sin(0.5 *
      // factor4) times factor3, not zero.
      DrumPos[voice] = 0.5f;
      DrumEnv[voice] = 1;
    }
  }


}
