/*
 * Samples, on each evolue call, the per-voice output of the module wired to INL into a local array
 * that the getters read back; with nothing wired, each active voice reads zero.
 */
package MODULES;

import SolbeTia.INPUT;
import SolbeTia.MODULE;

import SYNTHESIZER.Synthe_1;

import java.io.Serializable;

public class AFFICHAGE extends MODULE implements Serializable {

  private static final long serialVersionUID = 9210576506754114589L;
  public INPUT INL;
  float[] value = new float[Synthe_1.MAX_POLYPHONY_VOICE];

  public AFFICHAGE(Synthe_1 parent, String name) {
    super(parent);
    this.NAME = name;
    this.evolue();
  }

  public void evolue() {
    // Only voices below the current polyphony count are refreshed; higher slots keep their last
    // value.
    for (int voice = 0; voice < parent.POLYPHONY_VOICE; voice++) {
      if (INL != null) {
        value[voice] = INL.source.OUTL[voice];
      } else {
        value[voice] = 0;
      }
    }
  }

  public float getValue(int voice) {
    return this.value[voice];
  }

  public float getValue() {
    // Returns voice 0 only, the value a single-voice view would show.
    return this.value[0];
  }

}
