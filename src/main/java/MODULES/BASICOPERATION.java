/*
 * Combines two wired outputs voice by voice into OUTL using the operation chosen by Type:
 * arithmetic, bitwise logic on values truncated to int, comparisons yielding 1 or 0, or a switch
 * steered by a third input. evolue reads IN1, IN2 and IN_IF, inherited from OPERATION, and writes
 * one result per active voice. With either main input unwired, every active voice outputs 0.
 */
package MODULES;

import SolbeTia.OPERATION;
import SolbeTia.OUTPUT;

import SYNTHESIZER.Synthe_1;

import java.io.Serializable;

public class BASICOPERATION extends OPERATION implements Serializable {

  private static final long serialVersionUID = -7540960237969263976L;
  public enum operation_type {
    addition,
    soustraction,
    division,
    multiplication,
    OP_and,
    OP_nand,
    OP_or,
    OP_nor,
    OP_not,
    OP_xor,
    if_equal,
    if_notequal,
    if_greater,
    if_less,
    if_greaterequal,
    if_lessequal,
    mode_switch,
  }

  /**
   * Defaults to addition; a change made between evolue calls takes effect on the next pass.
   */
  public operation_type Type = operation_type.addition;

  BASICOPERATION(Synthe_1 parent, String name, OUTPUT inn1, OUTPUT inn2) {
    super(parent, inn1, inn2);
    this.NAME = name;
    this.evolue(); // evalue une premiere fois pour pas trainer un 0 le temps de calcul suivant
  }

  /**
   * Unlike the other constructor, this one does not evaluate, so no result is written until evolue
   * is first called.
   */
  public BASICOPERATION(Synthe_1 parent, String name) {
    super(parent);
    NAME = name;
  }

  public void evolue() {
    for (int voice = 0; voice < parent.POLYPHONY_VOICE; voice++) {
      if((IN1 != null) && (IN2 != null)){
        float v1 = IN1.source.OUTL[voice];
        float v2 = IN2.source.OUTL[voice];
        // v3 stays 0 when IN_IF is unwired, so mode_switch then picks v2.
        float v3 = 0;
        if (IN_IF != null) {
          v3 = IN_IF.source.OUTL[voice];
        }

        switch (Type) {
          case addition:
            OUTL.OUTL[voice] = v1 + v2;
            break;
          case soustraction:
            OUTL.OUTL[voice] = v1 - v2;
            break;
          case division:
            // Float division: a zero v2 gives Infinity or NaN rather than an exception.
            OUTL.OUTL[voice] = v1 / v2;
            break;
          case multiplication:
            OUTL.OUTL[voice] = v1 * v2;
            break;
          case OP_and:
            // Bitwise cases truncate both floats toward zero and store the int result back as a
            // float; for example 5.7 and 3.2 become 5 & 3 = 1.
            OUTL.OUTL[voice] = (int) v1 & (int) v2;
            break;
          case OP_nand:
            // Complementing small ints gives negative values, for example ~(5 & 3) = ~1 = -2.
            OUTL.OUTL[voice] = ~((int) v1 & (int) v2);
            break;
          case OP_or:
            OUTL.OUTL[voice] = (int) v1 | (int) v2;
            break;
          case OP_nor:
            OUTL.OUTL[voice] = ~((int) v1 | (int) v2);
            break;
          case OP_not:
            // Only v1 is used here, but v2 must still be wired for this case to run.
            OUTL.OUTL[voice] = ~(int) v1;
            break;
          case OP_xor:
            OUTL.OUTL[voice] = (int) v1 ^ (int) v2;
            break;
          case if_equal:
            // Comparisons are exact float tests; a NaN input compares unequal, so if_equal gives 0
            // and if_notequal gives 1.
            if (v1 == v2) {
              OUTL.OUTL[voice] = 1.0f;
            } else {
              OUTL.OUTL[voice] = 0.0f;
            }
            break;
          case if_notequal:

            if (v1 != v2) {
              OUTL.OUTL[voice] = 1.0f;
            } else {
              OUTL.OUTL[voice] = 0.0f;
            }
            break;
          case if_greater:

            if (v1 > v2) {
              OUTL.OUTL[voice] = 1.0f;
            } else {
              OUTL.OUTL[voice] = 0.0f;
            }
            break;
          case if_less:

            if (v1 < v2) {
              OUTL.OUTL[voice] = 1.0f;
            } else {
              OUTL.OUTL[voice] = 0.0f;
            }
            break;
          case if_lessequal:

            if (v1 <= v2) {
              OUTL.OUTL[voice] = 1.0f;
            } else {
              OUTL.OUTL[voice] = 0.0f;
            }
            break;
          case if_greaterequal:

            if (v1 >= v2) {
              OUTL.OUTL[voice] = 1.0f;
            } else {
              OUTL.OUTL[voice] = 0.0f;
            }
            break;

          case mode_switch:
            // Any nonzero control, including a negative one, selects IN1; only zero selects IN2.
            if (v3 != 0) {
              OUTL.OUTL[voice] = v1;
            } else {
              OUTL.OUTL[voice] = v2;
            }
            break;

          default:
            break;
        }
      }else{
        OUTL.OUTL[voice] = 0.0f;
      }

    }
  }


}
