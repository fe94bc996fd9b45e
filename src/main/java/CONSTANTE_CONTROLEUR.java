/*
 * Holds a synthesizer constant driven by a controller: min, max and diviseur set a scale, and
 * recompute_values turns a raw integer into the inherited value.
 */
import MODULES.CONSTANTE;

import SYNTHESIZER.Synthe_1;

public class CONSTANTE_CONTROLEUR extends CONSTANTE{
	float min=0.0f;
	float max=100.0f;
	float diviseur=1f;
	float knob_value=0.0f;
	private static final long serialVersionUID = 1L;
	
	public CONSTANTE_CONTROLEUR(Synthe_1 parent,String named) {
		super(parent,named);
	}
	public synchronized float getDiviseur() {
		return diviseur;
	}
	public synchronized void setDiviseur(float diviseur) {
		this.diviseur = diviseur;
	}

	public synchronized float getMax() {
		return max;
	}
	public synchronized void setMax(float max) {
		this.max = max;
	}
	public synchronized float getMin() {
		return min;
	}
	public synchronized void setMin(float min) {
		this.min = min;
	}
	/**
	 * With the defaults 0, 100 and 1, a raw 64 becomes 64*100 = 6400. Min counts only through
	 * max-min and is not added as an offset.
	 */
	public void recompute_values(int val) {
		// mise à l'échelle de la valeur brute par (max-min)/diviseur
		float ratio=(max-min)/diviseur;
		value=val*ratio;
	}
}
