/*
 * A VCO preset at frequency 1.0 and amplitude 0.0, so it produces nothing until an amplitude is
 * set; evolue simply defers to VCO.
 */
package MODULES;

import SYNTHESIZER.Synthe_1;

import java.io.Serializable;

public class LFO extends VCO implements Serializable {

  private static final long serialVersionUID = -5531258442707862733L;
	private LFO(Synthe_1 parent) {
	super(parent);
	this.setFrequence(1.0f);
	this.setAmplitude(0.0f);
  }

  public LFO(Synthe_1 parent, String named) {
	this(parent);
	this.NAME = named;
  }

  @Override
  public void evolue() {
	super.evolue();
  }

}
