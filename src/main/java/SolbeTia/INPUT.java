/*
 * Reads one voice's sample from a connected OUTPUT, or 0 when unconnected.
 */
package SolbeTia;

import java.io.Serializable;

public class INPUT implements Serializable {
public OUTPUT source 	= 	null;

public INPUT(OUTPUT src){
source = src;
}

public float getINL(int voice){
if (source!=null) return source.OUTL[voice];
return 0;
}

}
