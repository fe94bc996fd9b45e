/*
 * Holds one note number per voice and publishes it on OUTL, with GATE and SYNC outputs set per
 * voice when a note is touched. Touch_note stores the note and raises GATE, plus SYNC when
 * requested. evolue then copies every stored note into OUTL, covering all MAX_POLYPHONY_VOICE
 * slots rather than just the active ones.
 */
package MODULES;

import SolbeTia.MODULE;
import SolbeTia.OUTPUT;

import SYNTHESIZER.Synthe_1;

import java.io.Serializable;

public class KEYBOARD extends MODULE implements Serializable {

  private static final long serialVersionUID = 366800670569828929L;

 
  public OUTPUT OUTL = new OUTPUT();
  public OUTPUT GATE = new OUTPUT();
  public OUTPUT SYNC = new OUTPUT();
  int Power = 1;
  int note[] = new int[Synthe_1.MAX_POLYPHONY_VOICE];

  void reset() {

  }

  private KEYBOARD(Synthe_1 parent) {
    super(parent);
    // Each voice starts at note 440 until a note is touched.
    for(int i=0 ; i < Synthe_1.MAX_POLYPHONY_VOICE ; i++)note[i] = 440;
  }

  public KEYBOARD(Synthe_1 parent, String named) {
    this(parent);
    this.NAME = named;
  }


  public void Touch_note(int _note, int _sync, int voice) {
    System.err.printf("LLL[%d]\n", _note);
    this.setNote(_note,voice);
    // Nothing here sets GATE or SYNC back to 0 after a touch.
    GATE.OUTL[voice] = 1.0f;
    // Only a sync value of exactly 1 raises SYNC; any other value leaves it as it was.
    if (_sync == 1) {
      SYNC.OUTL[voice] = 1.0f;
    }

  }

  @Override
  public void evolue() {
    for (int voice = 0; voice < Synthe_1.MAX_POLYPHONY_VOICE; voice++) {
      OUTL.OUTL[voice] = note[voice];
    }
  }




  /**
   * @return the GATE
   */
  public synchronized OUTPUT getGATE() {
    return GATE;
  }

  /**
   * @param gATE the GATE to set
   */
  public synchronized void setGATE(OUTPUT gATE) {
    GATE = gATE;
  }

  /**
   * @return the note
   */
  public synchronized int getNote(int voice) {
    return note[voice];
  }

  /**
   * @param note the note to set
   */
  public synchronized void setNote(int note, int voice) {
    System.err.println("Note = "+note);
    this.note[voice] = note;
  }

  /**
   * @return the Power
   */
  public synchronized int getPower() {
    return Power;
  }

  /**
   * @param power the Power to set
   */
  public synchronized void setPower(int power) {
    Power = power;
  }

  /**
   * @return the SYNC
   */
  public synchronized OUTPUT getSYNC() {
    return SYNC;
  }

  /**
   * @param sYNC the SYNC to set
   */
  public synchronized void setSYNC(OUTPUT sYNC) {
    SYNC = sYNC;
  }

}
