/*
 * Runs a modular synthesizer as a patch of MODULE objects held twice: in a map keyed by name for
 * lookups, and in the vect_modules array in creation order for stepping, saving and listing.
 * Modules are created by reflection from names such as "VCO_1". A link is made by setting a public
 * INPUT field of the target module to an INPUT that wraps a source module's OUTPUT. evolue steps
 * every module, then copies the MIXER_GENERAL output into this object's own OUTL. Presets are
 * lists of per-module lines led by the module name, and savetofile and loadfile write and read
 * modules, links and presets as three text sections in that order.
 */
package SYNTHESIZER;

import MODULES.MIXER;
import MODULES.SEQUENCER;
import MODULES.VCO;

import SolbeTia.INPUT;
import SolbeTia.MODULE;
import SolbeTia.OUTPUT;

import Midi.MidiInDump;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class Synthe_1 extends OUTPUT implements java.io.Serializable
{	
	private static final long serialVersionUID = -4426182042674284286L;
	private MidiInDump midiin;
	/**
	 * Name-to-module lookup. ajoute_module keys each entry by the module's toString(), while
	 * renomme_module and supprime_module use its NAME field.
	 */
	private java.util.HashMap<String,  MODULE> modules=new java.util.HashMap<String,  MODULE>();	
	/**
	 * Count of vect_modules entries that get_liste_noms_modules and supprime_module walk.
	 * ajoute_module adds one per module, and supprime_module resets it to the array length.
	 */
	private int modules_size=0;
	/**
	 * Modules in creation order. evolue steps them in this order, savetofile writes them in it,
	 * and the GUI lists them as link sources.
	 */
	public MODULE[] vect_modules=new MODULE[0];
	/**
	 * Each preset is a Vector of lines, one per module, whose first ';'-separated field names the
	 * module the line belongs to.
	 */
	public java.util.Vector<java.util.Vector<String>> PRESET_LIST=new java.util.Vector<java.util.Vector<String>>();	
	/**
	 * The OUTL output of MIXER_GENERAL; evolue copies the synth's sound from it.
	 */
	private OUTPUT OutputFinal=null;
	/**
	 * Number of voices evolue copies from OutputFinal, starting at one.
	 */
	public int POLYPHONY_VOICE=1;
	/** Record du preset selectionné*/
	private int preset_selected;
	private String FileName;
	public static int MAX_POLYPHONY_VOICE=16;	
	
	/**
	 * If init_modules fails, the error is printed and the synth keeps whatever modules were added
	 * before the failure.
	 */
	public Synthe_1()
	{
		try
		{
			init_modules();
		}		
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * clear_modules runs first so that MIXER_GENERAL exists before any link targets it. All
	 * modules are then created before linking, because ajoute_link looks both ends up by name.
	 */
	private synchronized void init_modules() throws Exception
	{
		//initialisation du synthe
		clear_modules();
		// The text before '_' picks the class, so "KEYBOARD_1" becomes a MODULES.KEYBOARD named
		// "KEYBOARD_1".
		ajoute_module("KEYBOARD_1");
		ajoute_module("SEQUENCER_1");
		ajoute_module("VCO_1");
		ajoute_module("VCA_1");
		ajoute_module("VCFTB303_1");
		ajoute_module("SFXDELAY_1");
		//======================================
		//=== LINK DES MODULES INITIAUX =======
		//====================================
		ajoute_link("VCO_1","OUTL","VCA_1","INL");		
		// MIXER_GENERAL comes from clear_modules, not from the list above.
		ajoute_link("VCA_1","OUTL","MIXER_GENERAL","INL0");				
		ajoute_link("SEQUENCER_1","GATE","VCA_1","GATE");		
		ajoute_link("SEQUENCER_1","SYNC","VCA_1","SYNC");
		
		// The sequencer's OUTL drives the oscillator's ALT_FREQ input, so the sequence sets the
		// pitch.
		ajoute_link("SEQUENCER_1","OUTL","VCO_1","ALT_FREQ");		
		ajoute_link("SEQUENCER_1","SYNC","VCO_1","SYNC");
		
		OutputFinal=modules.get("MIXER_GENERAL").getOUTPUT("OUTL");
		// Preset 0 is a snapshot of the defaults just built. assign_preset(0) reapplies it and
		// sets preset_selected to 0.
		add_Preset(get_PresetFromSynth());
		assign_preset(0);
		SYNC();
	}
	
	/**
	 * Prints to stderr each module's inputs and the module whose output feeds each one, or "<-
	 * NULL" when the input is unset or no module owns its source.
	 */
	public void affiche_informations_debug()
	{		
		java.util.Vector<String> v=get_liste_noms_modules();		
		for(int i=0;i<v.size();i++)
		{
			String name=v.elementAt(i);
			System.err.println("Module : "+name);			
			MODULE m=get_module(name);			
			java.util.Vector<String> in=m.getINPUTS();
			for(int j=0;j<in.size();j++)
			{
				System.err.print("\tInput ="+in.elementAt(j));
				INPUT outV= m.getINPUT(in.elementAt(j));				
				MODULE from= get_module_contains_input(outV);
				if(from!=null)
				{
					System.err.println(" <- "+from.NAME+":"+from.getINPUT_Name(outV));
				}
				else
				{
					System.err.println(" <- NULL");
				}
			}			
		}		
	}
	
	/**
	 * Scans every output of every module and returns the first whose OUTPUT object is the same
	 * instance as the input's source. The cost grows as modules times outputs. Returns null for a
	 * null input or when no module owns the source.
	 */
	public synchronized MODULE get_module_contains_input(INPUT outV)
	{
		if(outV!=null)
		{
			java.util.Vector<String> v=get_liste_noms_modules();
			int compteur_modules=v.size();			
			for(int i=0;i<compteur_modules;i++)
			{
				String name=v.elementAt(i);				
				MODULE m=get_module(name);				
				java.util.Vector<String> out=m.getOUTPUTS();
				int nbr_outputs=out.size();
				for(int j=0;j<nbr_outputs;j++)
				{				 
					OUTPUT out1= m.getOUTPUT(out.elementAt(j));					
					if(out1==outV.source)
					{						
						return m;
					}						
				}				
			}			
			return null;
		}
		else
			return null;
		
	}
	
	public synchronized MODULE get_module(String named)
	{
		return modules.get(named);
	}
	
	/**
	 * Renames a module; the map and the presets follow, so links, presets and removal find it
	 * by its new name.
	 */
	public synchronized void renomme_module(MODULE m, String named)
	{
		// Only whole first fields are compared. Renaming VCO_1 to BASS turns "VCO_1;..." into
		// "BASS;..." but leaves "VCO_10;..." alone.
		for(int k=0;k<PRESET_LIST.size();k++)
		{
			PRESET_LIST.get(k).replaceAll(line -> line.split(";")[0].equals(m.NAME) ? named+line.substring(m.NAME.length()) : line);
		}
		// The entry must be removed under the old NAME before NAME changes, or it would stay in
		// the map under the stale key.
		modules.remove(m.NAME);
		m.NAME=named;
		modules.put(named,m);
	}
	
	public synchronized java.util.Vector<String> get_liste_noms_modules()
	{
		java.util.Vector<String> v=new  java.util.Vector<String>();	
		for(int i=0;i<modules_size;i++)
		{		
			v.add(vect_modules[i].NAME);
		}				
		return v;
	}
	
	/**
	 * TO_MODULE_PORT must name a public field of the target's class, found by getField. The new
	 * INPUT replaces any earlier one, so an input has one source at most. An unknown module name
	 * makes modules.get return null, and the NullPointerException is printed and swallowed; an
	 * unknown port throws NoSuchFieldException to the caller.
	 */
	public synchronized void ajoute_link(String FROM_MODULE,String FROM_MODULE_PORT,String TO_MODULE,String TO_MODULE_PORT) throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException
	{				
		try
		{
			modules.get(TO_MODULE).getClass().getField(TO_MODULE_PORT).set(modules.get(TO_MODULE), new INPUT(modules.get(FROM_MODULE).getOUTPUT(FROM_MODULE_PORT)));
		}
		catch(NullPointerException e)
		{
			System.err.println("Exception in link ["+FROM_MODULE+":"+FROM_MODULE_PORT+"->"+TO_MODULE+":"+TO_MODULE_PORT+"]");
			e.printStackTrace();
		}		
	}
	
	/**
	 * Clears the named INPUT field of the named module, which is the receiving end of a link.
	 * Reflection errors are printed rather than thrown.
	 */
	public synchronized void remove_link(String module_src, String module_port_src)
	{		
		try
		{
			modules.get(module_src).getClass().getField(module_port_src).set(modules.get(module_src),null);
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} catch (SecurityException e)
		{
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}		
	}

	
	/**
	 * For "MIXER_GENERAL", the split gives "MIXER", so MODULES.MIXER is loaded. Its first public
	 * constructor is called with this synth and the full name.
	 */
	public synchronized void ajoute_module(String module_named)
	{
		MODULE module=null;
		String[] vm=module_named.split("_");
		String type=vm[0];		
		try
		{
			Class c = Class.forName("MODULES."+type); 
			System.err.println("Ajoute module "+c);
			Constructor[] constr =c.getConstructors();
			module=(MODULE)constr[0].newInstance(new Object[]{this,module_named});
			// If construction throws, this line and the array growth are skipped, so map, array
			// and count stay consistent.
			modules.put(module.toString(),module);			
			modules_size++;
			// The array grows by one per call by copying, so the new module is always last.
			if(vect_modules.length!=0)
			{
				int Sz=modules_size;				
				MODULE[] tmp_vect_modules=new MODULE[Sz];
				for(int i=0;i<Sz-1;i++)
					tmp_vect_modules[i]=vect_modules[i];				
				tmp_vect_modules[Sz-1]=module;
				vect_modules=tmp_vect_modules;
			}
			else
			{
				vect_modules=new MODULE[1];
				vect_modules[0]=module;
			}
		} catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} catch (InstantiationException e)
		{
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Unlinks every input that reads one of the named module's outputs and drops the module's
	 * lines from the presets, then takes it out of the map and the array; the others keep their
	 * order.
	 */
	public synchronized void supprime_module(String module_named)
	{
		MODULE m=get_module(module_named);
		for(int i=0;i<modules_size;i++)
		{
			java.util.Vector<String> in=vect_modules[i].getINPUTS();
			for(int j=0;j<in.size();j++)
			{
				INPUT input=vect_modules[i].getINPUT(in.elementAt(j));
				// Identity matching through get_module_contains_input finds every input fed by any
				// output of m.
				if(input!=null && get_module_contains_input(input)==m)
				{
					remove_link(vect_modules[i].NAME,in.elementAt(j));
				}
			}
		}
		for(int k=0;k<PRESET_LIST.size();k++)
		{
			PRESET_LIST.get(k).removeIf(line -> line.split(";")[0].equals(module_named));
		}
		modules.remove(module_named);
		// List.remove drops only the first element equal to m, and the count is then resynced to
		// the new length.
		java.util.List<MODULE> rest=new java.util.ArrayList<MODULE>(java.util.Arrays.asList(vect_modules));
		rest.remove(m);
		vect_modules=rest.toArray(new MODULE[0]);
		modules_size=vect_modules.length;
	}
	
	/**
	 * Each module steps once per call in array order. The copy then covers voices 0 to
	 * POLYPHONY_VOICE-1, so both OUTL arrays must be at least that long.
	 */
	@Override
	public synchronized void evolue()
	{
		for(int i=0;i<vect_modules.length;i++)
		{
			(vect_modules[i]).evolue();
		}		
		if(OutputFinal!=null)
		{			
			for(int voice=0;voice<POLYPHONY_VOICE;voice++)
			{				
				OUTL[voice]=OutputFinal.OUTL[voice];				
			}
		}
		
		
	}
	
	/**
	 * Only SEQUENCER and VCO modules receive SYNC; other module types are left as they are.
	 */
	public synchronized void SYNC()
	{
		for(int i=0;i<vect_modules.length;i++)
		{
			MODULE m=vect_modules[i];
			if(m instanceof SEQUENCER)
			{
				((SEQUENCER)m).SYNC();
			}			
			if(m instanceof VCO)
			{
				((VCO)m).SYNC();
			}			
		}
	}
	
	/**
	 * A link line reads "VCA_1;INL=VCO_1:OUTL;GATE=SEQUENCER_1:GATE", with unset inputs left out.
	 * Preset headers are not fixed width: k=0 gives PRESET_00001_BEGIN and k=9 gives
	 * PRESET_000010_BEGIN. On IOException the error is printed and FileName is left unchanged.
	 */
	public synchronized void savetofile(String filename)
	{
		java.io.FileOutputStream fos =  null ;	
		java.io.DataOutputStream out =  null ;		
		java.io.PrintStream ps =  null ;		
		try
		{				
			fos = new java.io.FileOutputStream (filename) ;		
			out = new java.io.DataOutputStream(fos) ;		
			ps=new java.io.PrintStream(out);
			ps.println("MODULES_BEGIN");
			for(int i=0;i<vect_modules.length;i++)
			{
				MODULE m=vect_modules[i];
				ps.println(""+m.getNAME());				
			}
			ps.println("MODULES_END");			
			ps.println("LINK_BEGIN");
			for(int i=0;i<vect_modules.length;i++)
			{
				MODULE m=vect_modules[i];
				ps.print(m.NAME+";");
				java.util.Vector<String> z=m.getINPUTS();
				for(int j=0;j<z.size();j++)
				{
					String inp=z.elementAt(j);
					INPUT in= m.getINPUT(inp);
					// A null source means the input is unlinked, so nothing is written for it.
					if(in!=null && in.source!=null)
					{
						MODULE m2=get_module_contains_input(in);
						String out1=m2.getOUTPUT_Name(in.source);
						
						ps.print(inp+"="+m2.NAME+":"+out1);
						if(j<z.size()-1)
						{
							ps.print(";");
						}
					}
				}
				ps.println("");
			}
			ps.println("LINK_END");
			
			ps.println("PRESET_BEGIN");
			for(int k=0;k<PRESET_LIST.size();k++)
			{
				ps.println("PRESET_0000"+(k+1)+"_BEGIN");
				java.util.Vector<String> list=PRESET_LIST.get(k);
				for(int i=0;i<list.size();i++)
				{
					String line=list.elementAt(i);
					ps.println(line);					
				}
				ps.println("PRESET_0000"+(k+1)+"_END");
			}
			ps.println("PRESET_END");			
			ps.println("");
			ps.close();			
			out.close();
			
			FileName=filename;
			
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}	
	}
	
	/**
	 * The three sections are read in the order savetofile writes them, so every module exists
	 * before its links are made. Each section ends on the first line containing "_END", so module
	 * names must not contain that text. If the file ends early, readLine returns null and contains
	 * throws, leaving through the finally block.
	 */
	public synchronized Synthe_1 loadfile(String filename) throws Exception
	{			
		java.io.FileInputStream fis =  null ;			
		java.io.DataInputStream in =  null ;	
		try
		{	
			fis = new java.io.FileInputStream (filename) ;		
			in = new java.io.DataInputStream(fis) ;			
			modules.clear();
			modules_size=0;
			PRESET_LIST.removeAllElements();
			PRESET_LIST.clear();			
			 String line=in.readLine();
			 // The first read skips MODULES_BEGIN; each later line is a module name passed to
			 // ajoute_module.
			 line=in.readLine();
			 while(!line.contains("_END"))
			 {
				ajoute_module(line);
				line=in.readLine();
			 }
			 line=in.readLine();			 			 
			 line=in.readLine();
			 while(!line.contains("_END"))
			 {				
				 // "VCA_1;INL=VCO_1:OUTL" splits into target VCA_1, port INL and source
				 // VCO_1:OUTL.
				 String[] vv=line.split(";");
				 String TO_MODULE=vv[0];
				 for(int z=1;z<vv.length;z++)
				 {
					 String[] zz=vv[z].split("=");
					 String TO_MODULE_PORT=zz[0];
					 String[] zz1=zz[1].split(":");
					 String FROM_MODULE=zz1[0];
					 String FROM_MODULE_PORT=zz1[1];
					 ajoute_link(FROM_MODULE,FROM_MODULE_PORT,TO_MODULE,TO_MODULE_PORT);
				 }
				 line=in.readLine();
			 }
			 line=in.readLine();			 			 			 			 
			 line=in.readLine();			 			 
			 // Here line is a PRESET_..._BEGIN header. The inner loop gathers lines up to its
			 // matching _END, and the outer loop stops at PRESET_END.
			 while(!line.contains("_END"))
			 {		
				 line.substring(0,12);				 		 
				 line=in.readLine();
				 java.util.Vector<String> list=new java.util.Vector<String>();
				 while(!line.contains("_END"))
				 {
					 list.add(line);
					 line=in.readLine();
				 }				 
				 add_Preset(list);				 
				 line=in.readLine();
			 }
			 assign_preset(0);
			 // Without MIXER_GENERAL, OutputFinal keeps the value it had before loading.
			 if(modules.get("MIXER_GENERAL")!=null)
			 {
				 OutputFinal=modules.get("MIXER_GENERAL").getOUTPUT("OUTL");
			 }
			 else
			 {
				 System.err.println("No MIXER_GENERAL in this wsy file ["+filename+"]");
			 }
			 SYNC();
			FileName=filename;
			return this;
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}		
		finally
		{
			if(fis!=null) fis.close();
		}
		// Reached only after an IOException, which was printed.
		return null;
	}
	
	/**
	 * The map is left intact, so an existing MIXER_GENERAL is reused. A new one is created only
	 * when the map lacks it, and it then becomes the first array entry.
	 */
	public synchronized void clear_modules()
	{		
		vect_modules=new MODULE[0];		
		MIXER m=(MIXER)get_module("MIXER_GENERAL");
		if(m==null)
		{
			ajoute_module("MIXER_GENERAL");
		}
		OutputFinal=modules.get("MIXER_GENERAL").getOUTPUT("OUTL");
	}
	
	/**
	 * Overwrites one preset in place with the current settings, so the preset count is unchanged.
	 * A position of -1 becomes 0 when presets exist; any other position must be a valid index.
	 */
	public void saveActualPreset(int position)
	{		
		System.err.println("SaveActualPreset to pos "+position);		
		int index=position;
		if(index==-1)
		{
			if(get_nbrPresets()!=0)
			{
				index=0;
			}
		}		
		PRESET_LIST.remove(index);
		PRESET_LIST.add(index,get_PresetFromSynth());
	}
	
	/**
	 * i must be a valid index, and every line's module must exist, since get_module returns null
	 * for unknown names. preset_selected is set before the values are applied.
	 */
	public void assign_preset(int i) throws Exception
	{		
		if(PRESET_LIST.size()!=0)
		{			
			java.util.Vector<String> list=PRESET_LIST.elementAt(i);
			preset_selected=i;
			for(int j=0;j<list.size();j++)
			{
				String line=list.elementAt(j);
				String v=line.split(";")[0];
				MODULE m=get_module(v);
				m.set_VariablesValues(line);
			}
		}
		else
		{
			System.err.println("Pas de presets disponibles");
		}		
	}
	
	/**
	 * Builds one line per module in array order, each made by the module from its own NAME and
	 * current values.
	 */
	public java.util.Vector<String> get_PresetFromSynth()
	{		
		java.util.Vector<String> v=new java.util.Vector<String>();
		for(int i=0;i<vect_modules.length;i++)
		{		
			MODULE m=vect_modules[i];			
			String rep=m.get_VariablesValues(m.NAME);			
			v.add(rep);				
		}
		return v;
	}
	
	/**
	 * Returns the stored Vector itself, so edits to it change the preset.
	 */
	public java.util.Vector<String> get_Preset(int num)
	{
		return PRESET_LIST.get(num);		
	}
	
	public void add_Preset(java.util.Vector<String> preset_line)
	{
		PRESET_LIST.add(preset_line);
	}
	
	public int get_nbrPresets()
	{		
		return PRESET_LIST.size();
	}
	
	public final synchronized int getPOLYPHONY_VOICE()
	{
		return POLYPHONY_VOICE;
	}
	
	/**
	 * The value is not checked against MAX_POLYPHONY_VOICE; evolue uses it as its loop bound over
	 * OUTL.
	 */
	public final synchronized void setPOLYPHONY_VOICE(int polyphony_voice)
	{
		this.POLYPHONY_VOICE = polyphony_voice;
	}
	
	public int get_Preset_Selected_index()
	{
		return preset_selected;
	}
	
	public final synchronized String getFileName()
	{
		return FileName;
	}
	
	public final synchronized void setFileName(String fileName)
	{
		FileName = fileName;
	}


	
	
}
