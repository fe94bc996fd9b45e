/*
 * Writes the public float, int, boolean, float[], int[] and operation_type fields of the runtime
 * class into a string such as "name;gain=0.5;steps={1,2};", and reads such a string back into
 * those fields by reflection. get_VariablesValues and set_VariablesValues work as a pair, and the
 * first segment is the object name, which parsing skips.
 */
package SolbeTia;

import java.lang.reflect.Field;

public class VARIABLEINTROSPECTOR {

public String get_VariablesValues(String objectName){
	String reponse=objectName+";";
	VARIABLEINTROSPECTOR m=this;
    
    Field[] fields = m.getClass().getFields();
    for (int i = 0; i < fields.length; i++) {
      String 		fieldName=null;
      Class<?>		fieldType=null;
      Object	ret=null;
      try {
        fieldName = fields[i].getName();
        fieldType =  fields[i].getType();
        // Each element is written through its string form, so float[] {1.0,2.5} becomes
        // "arr={1.0,2.5};".
        if (fieldType==float[].class || fieldType==int[].class){
        ret = m.getValeur(this, fieldName);
        reponse+=fieldName+"={";
        // Read through Array, so float[] and int[] fields both serialize.
        int length = java.lang.reflect.Array.getLength(ret);
        for(int j=0;j<length;j++){
        reponse+=java.lang.reflect.Array.get(ret, j);
        if (j<length-1) reponse+=",";
        }
        reponse+="};";

        }
        if (fieldType==float.class || fieldType==int.class){
        ret = m.getValeur(this, fieldName);
        reponse+=fieldName+"="+ret+";";
        }
        
        if (fieldType==boolean.class){
            ret = m.getValeur(this, fieldName);
            reponse+=fieldName+"="+ret+";";
        }
        
        if (fieldType==MODULES.BASICOPERATION.operation_type.class){
            ret = m.getValeur(this, fieldName);
            reponse+=fieldName+"="+ret+";";
        }

        } catch (IllegalArgumentException e) {
	  	  e.printStackTrace();
	  	} catch (Exception e) {
			e.printStackTrace();
		}
      
        
    }
    return reponse;
};

public void set_VariablesValues(String valueschain) throws Exception{
	String[] pairs	=valueschain.split(";");
	
	// Starting at 1 skips the object name written first.
	for(int i=1;i<pairs.length;i++){
		String variavalue=pairs[i];
		String[] parts	=variavalue.split("=");
		String named=parts[0];
		String value=parts[1];

		// The braces are stripped and the text is split on commas, and "{}" leaves one empty item,
		// which Float.parseFloat rejects by throwing to the caller.
		if (parts[1].contains("{")){
			value=parts[1].substring(1, parts[1].length()-1);

			String[] items = value.split(",");
			float[] values= new float[items.length];
			for(int j=0;j<items.length;j++){
				values[j]=Float.parseFloat(items[j]);
			}
			
			setValeurs(this,named,values);
		}else{
			setValeur(this,named,value);
		}
		
		
		
	}
};


private void setValeurs(Object o,String nomChamp,float[] val) throws Exception {
	Field f = o.getClass().getField(nomChamp);
	if(f.getType()==int[].class){
		// The values were parsed as floats; an int[] field takes them back as ints.
		int[] ints=new int[val.length];
		// The cast truncates toward zero, so 2.7 becomes 2.
		for(int j=0;j<val.length;j++) ints[j]=(int)val[j];
		f.set(o, ints);
	}
	else
		f.set(o, val);
}
private void setValeur(Object o,String nomChamp,Object val) throws Exception {
	Field f = o.getClass().getField(nomChamp);
	// The value is parsed from its string form, and a field of any other type is left unchanged.
	if(f.getType()==float.class)
		f.set(o, Float.valueOf(val+""));
	if(f.getType()==boolean.class)
		f.set(o, Boolean.valueOf(val+""));
	if(f.getType()==int.class)
		f.set(o, Integer.valueOf(val+""));
	if(f.getType()==MODULES.BASICOPERATION.operation_type.class){
		// valueOf throws if the text is not a constant name, and set_VariablesValues passes that
		// up.
		MODULES.BASICOPERATION.operation_type m=MODULES.BASICOPERATION.operation_type.valueOf((String)val);
		f.set(o, m);
	}
	
		
}
private Object  getValeur(Object o,String nomChamp) throws Exception {
	Field f = o.getClass().getField(nomChamp);
	return f.get(o);
}

}
