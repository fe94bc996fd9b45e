/*
 * Soft-clips the signal wired to INL and blends it with the dry input by MixLevel, voice by voice,
 * into OUTL. With Power off, the input passes through unchanged; with no input or no source wired,
 * OUTL is left untouched. Parameters go through synchronized setters that share the lock with
 * evolue, so each change applies to whole passes.
 */
package MODULES;

import SolbeTia.INPUT;
import SolbeTia.MODULE;
import SolbeTia.OUTPUT;

import SYNTHESIZER.Synthe_1;

import java.io.Serializable;

public class DISTORTION extends MODULE implements Serializable {

  private static final long serialVersionUID = -4643990441842716736L;
 
  
  /**
   * 0 gives only the dry input and 1 only the shaped sample; the default 0.5 averages them.
   */
  float MixLevel = 0.5f;
  float Distort_Level = 1;
  float DISTORT_PARAM_1 = 1.0f;
  float DISTORT_PARAM_2 = 1.0f;
  boolean Power = true;
  public OUTPUT OUTL = new OUTPUT();
  public INPUT INL;
  
  private DISTORTION(Synthe_1 parent) {
    super(parent);
  }

  public DISTORTION(Synthe_1 parent, String named) {
    this(parent);
    this.NAME = named;
  }

  @Override
  public synchronized void evolue() {
    for (int voice = 0; voice < parent.POLYPHONY_VOICE; voice++) {
      if (INL != null) {
        if (INL.source != null){
          // The dry copy is written first so that, with Power off, the output is the plain input.
          OUTL.OUTL[voice] = INL.source.OUTL[voice];
          if (Power) {
            // The sample is halved and divided by (PARAM_2 + |samp|) * PARAM_1; with both
            // params at 1, an input of 6 gives 3 / 4 = 0.75, times Distort_Level.
            float samp = INL.source.OUTL[voice] / 2;
            // A zero denominator gives Infinity or NaN.
            samp = ((samp / ((DISTORT_PARAM_2 + Math.abs(samp)) * DISTORT_PARAM_1)) * Distort_Level);
            // With default settings, input 6 shapes to 0.75, so the output is 6 * 0.5 + 0.75 * 0.5
            // = 3.375.
            OUTL.OUTL[voice] = INL.source.OUTL[voice] * (1 - MixLevel) + (samp * MixLevel);
          }
        }
      }
    }
  }

  protected synchronized float getDistort_Level() {
    return Distort_Level;
  }

  public synchronized void setDistort_Level(float distort_Level) {
    Distort_Level = distort_Level;
  }

  protected synchronized float getDISTORT_PARAM_1() {
    return DISTORT_PARAM_1;
  }

  public synchronized void setDISTORT_PARAM_1(float distort_param_1) {
    DISTORT_PARAM_1 = distort_param_1;
  }

  protected synchronized float getDISTORT_PARAM_2() {
    return DISTORT_PARAM_2;
  }

  public synchronized void setDISTORT_PARAM_2(float distort_param_2) {
    DISTORT_PARAM_2 = distort_param_2;
  }

  protected synchronized boolean isPower() {
    return Power;
  }

  protected synchronized void setPower(boolean power) {
    Power = power;
  }

  protected synchronized float getMixLevel() {
    return MixLevel;
  }

  public synchronized void setMixLevel(float mixLevel) {
    MixLevel = mixLevel;
  }


}
