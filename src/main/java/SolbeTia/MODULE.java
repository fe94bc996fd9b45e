package SolbeTia;

import SYNTHESIZER.Synthe_1;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Vector;

public class MODULE extends VARIABLEINTROSPECTOR implements MODULE_INTERFACE,Serializable {
    protected Synthe_1 		parent=null;
    
	Vector<String> Vector_OUTPUTS=null;	 //pre-calcul des OUTPUTS
    public static HashMap<String,Constructor> list_constructor = new HashMap<String,Constructor>();
    public static HashMap<String,MODULE> modules_references = new HashMap<String,MODULE>();
	public static Vector<String>	MODULE_LIST=recupere_MODULE_LIST();
	private static final long serialVersionUID = 2866159552092710218L;
	public String NAME="";
	
	public MODULE(Synthe_1 parent,String named){
		this.parent = parent;
		this.NAME = named;
		// The output names are computed once here from the public OUTPUT fields; getOUTPUTS
		// returns this same Vector.
		Vector_OUTPUTS=create_Vector_OUTPUTS();
	}
	
	public MODULE(Synthe_1 parent){
		this.parent = parent;
		Vector_OUTPUTS=create_Vector_OUTPUTS();
	} 
	
    /**
     * Runs once while the class initialises, listing each .java file in ./MODULES/ as a class
     * name.
     */
    private static synchronized Vector<String> recupere_MODULE_LIST(){ //appelle une fois à l'initilisation
    	MODULE_LIST	= new Vector<String>();
		// listFiles returns null when the folder is missing; the list then stays empty.
		File[] roots = (new File("./MODULES/")).listFiles();
	      for (int i = 0; roots != null && i < roots.length; i++){
	    	String fileName = roots[i].toString().substring("./MODULES/".length());
	    	if (fileName.endsWith("java"))
	        {   
	    		// The class name is the text before the first dot, so "Osc.java" gives "Osc".
	    		String className = fileName.substring(0,fileName.indexOf('.'));
	    		MODULE_LIST.add(className);
	    		//Les Constructors sont mis en cache dans list_constructor
	    		Class	 	moduleClass 	= null;
	    		// Constructors are cached under the fully qualified name "MODULES."+className.
	    		Constructor constructor = list_constructor.get("MODULES."+className);
	    		if (constructor==null){
	    			try {
	    				moduleClass	= Class.forName("MODULES."+className);
	    				System.err.println("GetConstructors "+moduleClass);
	    		        Constructor[] constructors =  moduleClass.getConstructors();
	    		        // Only the first public constructor is kept; getConstructors gives no
	    		        // guaranteed order.
	    		        constructor=constructors[0];
	    				list_constructor.put("MODULES."+className, constructors[0]);
	    			} catch (ClassNotFoundException e) {
	    				System.err.println("Couldn't find Constructors for"+"MODULES."+className);
	    				e.printStackTrace();
	    			}	    		
	    		}
	    	}
	      }
	      return MODULE_LIST;
    }
    
    public String toString(){
    return  NAME;
    }
    
    public synchronized String getNAME(){
    return NAME;
    }
    
    public synchronized void evolue(){}
    
	/**
	 * @return Renvoi une liste contenant les noms des Champs de type 
	 * INPUT de ce MODULE
	 */
	@SuppressWarnings("unchecked")
	public synchronized Vector<String> getINPUTS(){

		Vector<String> v = new Vector<String>();
		MODULE m=this;
	    
	    
	    // getFields sees public fields only, including inherited ones, so non-public INPUT fields
	    // are not listed.
	    Field[] fields = m.getClass().getFields();
	    for (int i = 0; i < fields.length; i++) {
	      String 		fieldName=null;
	      Class<?>		fieldType=null;
	      try {
	        fieldName = fields[i].getName();
	        fieldType =  fields[i].getType();
	       
	        } catch (IllegalArgumentException e) {
		  	  e.printStackTrace();
		  }
	      if (fieldType==INPUT.class){
	    	  v.add(fieldName);
	      }
	        
	    }
	    return v;
	}
	
	/**
	 * @return Renvoi une liste contenant les noms des Champs de type 
	 * OUTPUT de ce MODULE
	 */
	
	public synchronized Vector<String> getOUTPUTS(){
		return Vector_OUTPUTS;
	}
	
	@SuppressWarnings("unchecked")
	private synchronized Vector<String> create_Vector_OUTPUTS(){
		Vector<String> v = new Vector<String>();
		MODULE m=this;
	    
	    
	    Field[] fields = m.getClass().getFields();
	    for (int i = 0; i < fields.length; i++) {
	      String 		fieldName=null;
	      Class<?>		fieldType=null;
	      try {
	        fieldName = fields[i].getName();
	        fieldType =  fields[i].getType();
	       
	        } catch (IllegalArgumentException e) {
		  	  e.printStackTrace();
		  }
	      // The test is on the declared type only, so subclasses of OUTPUT are not matched.
	      if (fieldType==OUTPUT.class){
	    	  v.add(fieldName);
	      }
	        
	    }
	    return v;
	    
	}
	
	/**
	 * @param string : Nom du Champ de type INPUT
	 * @return Renvoi le champ INPUT du MODULE dont le nom correspond à string ou null si erreur.
	 */
	@SuppressWarnings("unchecked")
	public synchronized INPUT getINPUT(String string){
		MODULE m = this;
		Field f=null;
		try {
			// Returns null and prints the trace when the name is unknown or the field is not
			// readable.
			f = m.getClass().getField(string);
			Object o = f.get(m);
			return (INPUT)o;
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	/**
	 * @param string : Nom du Champ de type OUTPUT
	 * @return Renvoi le Champ OUTPUT du MODULE dont le nom correspond à string ou null si erreur.
	 */
	@SuppressWarnings("unchecked")
	public synchronized OUTPUT getOUTPUT(String string){
		MODULE m = this;
		Field f=null;
		try {
			f = m.getClass().getField(string);
			Object o = f.get(m);
			return (OUTPUT)o;
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	/**
	 * @param outV : Champ de type INPUT
	 * @return Renvoi le nom du Champ OUTPUT de ce MODULE relié à l'INPUT donné en paramètre
	 */
	public synchronized String getINPUT_Name(INPUT outV){
		OUTPUT out1 = null;
		
		Vector<String> out = getOUTPUTS();
		for(int j1=0;j1<out.size();j1++){
			out1 = getOUTPUT(out.elementAt(j1));
			// Matched by identity: the name of the output this input is wired to, or null if the
			// input points elsewhere or is unconnected.
			if (out1==outV.source) return out.elementAt(j1);
		}
		return null;
	}
	
	/**
	 * @param source : Champ de type OUTPUT
	 * @return Renvoi le nom du Champ OUTPUT de ce MODULE
	 */
	public synchronized String getOUTPUT_Name(OUTPUT source){
		MODULE m=this;
	    
	    
	    Field[] fields = m.getClass().getFields();
	    for (int i = 0; i < fields.length; i++) {
	      String 		fieldName=null;
	      Object		fieldValue=null;
	      Class<?>		fieldType=null;
	      try {
	        fieldName = fields[i].getName();
	        fieldValue = fields[i].get(m);
	        fieldType =  fields[i].getType();
	       
	        } catch (IllegalArgumentException e) {
		  	  e.printStackTrace();
		  	} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
	      // Compared by reference, so only the exact OUTPUT instance matches.
	      if (fieldType==OUTPUT.class && fieldValue==source){
	    	  return fieldName;
	      }
	        
	    }
	    return null;
		
	}
	
	

}
