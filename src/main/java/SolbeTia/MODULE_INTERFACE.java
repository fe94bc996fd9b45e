/*
 * Modules give a string name and an evolue update step.
 */
package SolbeTia;

public interface MODULE_INTERFACE {

	public String toString();
	
	public void evolue();
	
}
