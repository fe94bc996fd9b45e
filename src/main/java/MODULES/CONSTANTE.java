/*
 * Broadcasts a single adjustable value to every active voice of OUTL; setValue only stores it, and
 * the output follows on the next evolue call.
 */
package MODULES;

import SolbeTia.MODULE;
import SolbeTia.OUTPUT;

import SYNTHESIZER.Synthe_1;

import java.io.Serializable;

public class CONSTANTE extends MODULE implements Serializable {

  public float value;
  public OUTPUT OUTL = new OUTPUT();

  public CONSTANTE(Synthe_1 parent, String named) {
    super(parent);
    this.NAME = named;
    this.value = 1.0f;
    this.evolue(); // evalue une premiere fois pour pas trainer un 0 le temps de calcul suivant
  }

	public synchronized void evolue() {
    for (int voice = 0; voice < parent.POLYPHONY_VOICE; voice++) {
      OUTL.OUTL[voice] = this.value;
    }
  }

  /**
   * Shares the lock with evolue, so a new value cannot be applied to only some voices of a pass.
   */
  public synchronized void setValue(float newValue) {
    this.value = newValue;
  }

  public float getValue() {
    return value;
  }

}
