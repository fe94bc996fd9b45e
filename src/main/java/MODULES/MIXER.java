/*
 * Sums up to eight wired inputs voice by voice into OUTL, each scaled by its Level entry and
 * skipped when its Bypass entry is exactly 1. ajoute_en_entree attaches an output to a numbered
 * channel, and evolue then reads each channel's source for every active voice. Power and the
 * channel counter gate the whole sum: unless Power is 1 and nr_canal is nonzero, every voice
 * outputs 0.
 */
package MODULES;

import SolbeTia.INPUT;
import SolbeTia.MODULE;
import SolbeTia.OUTPUT;

import SYNTHESIZER.Synthe_1;

public class MIXER extends MODULE {

  private static final long serialVersionUID = 4266263575376605792L;
  /**
   * Must hold its value before Level and Bypass are sized, which holds because field initializers
   * run in declaration order.
   */
  private int nbr_canal = 8;
  private int Power;
  private int nr_canal;
  public float[] Level = new float[nbr_canal];
  public float[] Bypass = new float[nbr_canal];
  public INPUT INL0, INL1, INL2, INL3, INL4, INL5, INL6, INL7;
  public OUTPUT OUTL = new OUTPUT();

  /**
   * This constructor leaves Power at 0 and every Level at 0, so a mixer built through it stays
   * silent.
   */
  private MIXER(Synthe_1 parent) {
    super(parent);
  }

  public MIXER(Synthe_1 parent, String name) {
    super(parent);
    this.NAME = name;
    Power = 1;
    nr_canal = nbr_canal;
    // Every channel starts at unity level and not bypassed.
    for (int i = 0; i < nbr_canal; i++) {
      Level[i] = 1.0f;
      Bypass[i] = 0;
    }
  }

  int ajoute_en_entree(OUTPUT out, int position) {
    int nr_free;

    // A position of -1 uses the current nr_canal as the slot; a slot outside 0 to 7 matches no
    // case, so no input is attached.
    if (position == -1) {
      nr_free = nr_canal;
    } else {
      nr_free = position;
    }

    switch (nr_free) {
      case 0:
        INL0 = new INPUT(out);
        break;
      case 1:
        INL1 = new INPUT(out);
        break;
      case 2:
        INL2 = new INPUT(out);
        break;
      case 3:
        INL3 = new INPUT(out);
        break;
      case 4:
        INL4 = new INPUT(out);
        break;
      case 5:
        INL5 = new INPUT(out);
        break;
      case 6:
        INL6 = new INPUT(out);
        break;
      case 7:
        INL7 = new INPUT(out);
        break;
    }


    // The counter rises on every call whether or not an input was attached, and the method returns
    // 1 in every case.
    nr_canal++;
    return 1;
  }

  @Override
	public void evolue() {

    for (int voice = 0; voice < parent.POLYPHONY_VOICE; voice++) {
      float result = 0;

      if ((Power == 1) && (nr_canal != 0)) {
        // Only a Bypass of exactly 1.0 mutes a channel; any other value, such as 0.5, still mixes
        // it in.
        if (Bypass[0] != 1.0) {
          if ((INL0 != null) && (INL0.source != null)) {
            result = result + (INL0.source.OUTL[voice] * Level[0]);
          }
        }

        if (Bypass[1] != 1.0) {
          if ((INL1 != null) && (INL1.source != null)) {
            result = result + (INL1.source.OUTL[voice] * Level[1]);
          }
        }

        if (Bypass[2] != 1.0) {
          if ((INL2 != null) && (INL2.source != null)) {
            result = result + (INL2.source.OUTL[voice] * Level[2]);
          }
        }

        if (Bypass[3] != 1.0) {
          if ((INL3 != null) && (INL3.source != null)) {
            result = result + (INL3.source.OUTL[voice] * Level[3]);
          }
        }

        if (Bypass[4] != 1.0) {
          if ((INL4 != null) && (INL4.source != null)) {
            result = result + (INL4.source.OUTL[voice] * Level[4]);
          }
        }

        if (Bypass[5] != 1.0) {
          if ((INL5 != null) && (INL5.source != null)) {
            result = result + (INL5.source.OUTL[voice] * Level[5]);
          }
        }

        if (Bypass[6] != 1.0) {
          if ((INL6 != null) && (INL6.source != null)) {
            result = result + (INL6.source.OUTL[voice] * Level[6]);
          }
        }

        if (Bypass[7] != 1.0) {
          if ((INL7 != null) && (INL7.source != null)) {
            result = result + (INL7.source.OUTL[voice] * Level[7]);
          }
        }
      }
      // For example, inputs 0.4 and 0.2 at levels 1 and 0.5 give 0.4 + 0.1 = 0.5.
      OUTL.OUTL[voice] = result;
    }
  }

  public synchronized float getLevel(int nr_canal) {
    return Level[nr_canal];
  }

  public synchronized void setLevel(float level, int nr_canal) {
    Level[nr_canal] = level;
  }
  /**
   * Stores the int as a float; 1 mutes channel nr_canal and 0 restores it.
   */
  public void setBypass(int bypass , int nr_canal){
  Bypass[nr_canal] = bypass;
}
}
