/*
 * Lets the user set a DISTORTION module from four sliders. Each slider's change listener turns the
 * integer position into a float, shows it in a read-only text field on the same row and passes it
 * to the matching setter on the inherited module field, cast to DISTORTION. Every component is
 * built lazily by its getter on the first call, and the same instance is returned after that.
 * initialize adds the components to a WaxLayout in a fixed order. A slider listener writes to its
 * text field, so both getters must have run before any value change.
 */
package LORLALIA;

import MODULES.DISTORTION;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import utils.WaxLayout;

public class DISTORTION_GUI extends MODULE_GUI
{
    private static final long serialVersionUID = 5348784464143258154L;
    private JToggleButton jButton = null;
    
    
    private JSlider jSlider_LEVEL = null;
    private JSlider jSlider_PARAM1 = null;
    private JSlider jSlider_PARAM2 = null;
    private JTextField jTextField_LEVEL = null;
    private JTextField jTextField_PARAM1 = null;
    private JTextField jTextField_PARAM2 = null;
    private JSlider jSlider_MIX_LEVEL = null;
    private JTextField jTextField_MIX_LEVEL = null;
    /**
     * Only ever set to null in initialize. paintComponent stretches whatever it holds over the
     * whole panel.
     */
    private BufferedImage image;
	
	/** construction de l'interface graphique du DISTORT
	 *
	 * @param dist distort ou module il sera lie
	 * @param synthe
	 * @throws MalformedURLException
	 * @throws IOException
	 */
    public DISTORTION_GUI(DISTORTION dist, Synthe_1 synthe	) throws MalformedURLException, IOException 
    {
        super(dist,synthe);
        // The background is set before initialize adds any child component.
        setBackImage("Images//FOND_DISTORT.png");
        initialize();        
    }
    
	/** redefinit le module auquel est lie cette interface graphique
	 *
	 * @param dist
	 */
    public void set_NEWOBJECT(DISTORTION dist)
    {
    	// Only the module reference changes; the sliders keep their positions until refresh_gui
    	// reads them back, and refresh_gui is empty here.
    	module = dist;
    	refresh_gui();
    }
    
    /** This method initializes this
     *  
     * @throws IOException 
     * @throws MalformedURLException 
     */
    private void initialize() throws MalformedURLException, IOException
    {
        
        image=null;
        WaxLayout wl = new WaxLayout(5,5,5,5,10);
        this.setLayout(wl);
        // Each slider is added right before its text field, so the layout gets them in pairs:
        // level, param 1, param 2, mix level. The toggle button and the name label inherited from
        // MODULE_GUI come last.
        this.add(getJSlider_LEVEL(), null);
        this.add(getJTextField_LEVEL(), null);
        this.add(getJSlider_PARAM1(), null);
        this.add(getJTextField_PARAM1(), null);
        this.add(getJSlider_PARAM2(), null);
        this.add(getJTextField_PARAM2(), null);
        this.add(getJSlider_MIX_LEVEL(), null);
        this.add(getJTextField_MIX_LEVEL(), null);
        this.add(getJButton(), null);
        this.add( jLabel_NAME, null);
        // The panel has a fixed size of 355 by 137, chosen here and not by its content.
        this.setSize(355, 137);
    }

    /**
     * Builds the toggle button at the top left on the first call. Its action handler does nothing,
     * and dragging over it only prints a trace line.
     */
    private JToggleButton getJButton()
    {
        if (jButton == null)
            {
            jButton = new JToggleButton();
            jButton.setBounds(new Rectangle(6, 5, 40, 11));
            jButton.addActionListener(new java.awt.event.ActionListener() 
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {    
                    
                }
            });
            jButton.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() 
                {
                    public void mouseDragged(java.awt.event.MouseEvent e)
                    {
                        // Runs once for every drag event the button receives, so a single drag
                        // prints many lines.
                        System.out.println("mouseDragged()");
                    }
                });
            }
        return jButton;
    }

    /** volume du niveau de saturation du distortion
     * 
     * @return
     */
    private JSlider getJSlider_LEVEL() 
    {
        // The no-argument JSlider keeps the Swing default range of 0 to 100 with a start value of
        // 50. Only the listener is added here, so no value is pushed to the module until the user
        // moves the slider.
        if (jSlider_LEVEL == null) 
            {
        	jSlider_LEVEL = new JSlider();
        	jSlider_LEVEL.setOpaque(false);
        	jSlider_LEVEL.setBounds(new Rectangle(0, 15, 181, 16));
        	jSlider_LEVEL.addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(javax.swing.event.ChangeEvent e) 
                    {
                		// Dividing by 100 maps the range 0 to 100 onto 0.0 to 1.0. For example,
                		// position 50 gives 0.5, shown as "Level 0.5" and passed to
                		// setDistort_Level. The cast that follows holds only while module is a
                		// DISTORTION, which is what the constructor and set_NEWOBJECT take.
                		float v=jSlider_LEVEL.getValue()/100.0f;
                		jTextField_LEVEL.setText("Level "+v );
                		((DISTORTION)module).setDistort_Level(v);
                    }
                });
            }
        return jSlider_LEVEL;
    }
    
    private JSlider getJSlider_PARAM1() 
    {
        if (jSlider_PARAM1 == null) 
            {
            jSlider_PARAM1 = new JSlider();
            jSlider_PARAM1.setOpaque(false);
            jSlider_PARAM1.setBounds(new Rectangle(0, 45, 181, 16));
            jSlider_PARAM1.addChangeListener(new javax.swing.event.ChangeListener() 
                {
                public void stateChanged(javax.swing.event.ChangeEvent e) 
                    {
                	// Same mapping as the level slider: position 25 gives 0.25 for
                	// setDISTORT_PARAM_1.
                	float v=jSlider_PARAM1.getValue()/100.0f;
            		jTextField_PARAM1.setText("Param 1 "+v );
                	((DISTORTION)module).setDISTORT_PARAM_1(v);
                    }
                });
            }
        return jSlider_PARAM1;
    }
    
    private JSlider getJSlider_PARAM2() 
    {
        if (jSlider_PARAM2 == null) 
            {
            jSlider_PARAM2 = new JSlider();
            jSlider_PARAM2.setOpaque(false);
            jSlider_PARAM2.setBounds(new Rectangle(0, 75, 181, 15));
            jSlider_PARAM2.addChangeListener(new javax.swing.event.ChangeListener() 
                {
                public void stateChanged(javax.swing.event.ChangeEvent e) 
                    {
                	// Same mapping again: position 80 gives 0.8 for setDISTORT_PARAM_2.
                	float v=jSlider_PARAM2.getValue()/100.0f;
            		jTextField_PARAM2.setText("Param 2 "+v );
                	((DISTORTION)module).setDISTORT_PARAM_2(v);
                    }
                });
            }
        return jSlider_PARAM2;
    }
 
	  /** Le textfield qui affiche où se situe le volume de saturation
     * 
     * @return
     */
    private JTextField getJTextField_LEVEL()
    {
        if (jTextField_LEVEL == null)
        {
            jTextField_LEVEL = new JTextField();
            // Sits to the right of its slider at x 195, on the same row (y 15, 45 and 75 for the
            // three rows). It is not editable, so it only shows what the listener writes.
            jTextField_LEVEL.setBounds(new Rectangle(195, 15, 106, 16));
            jTextField_LEVEL.setEditable(false);
        }
        return jTextField_LEVEL;
    }
    
    /** 1 des paramètres du distortion qui permet d'ajuster le distortion
     * 
     * @return
     */
    private JTextField getJTextField_PARAM1()
    {
        if (jTextField_PARAM1 == null)
        {
            jTextField_PARAM1 = new JTextField();
            jTextField_PARAM1.setBounds(new Rectangle(195, 45, 106, 15));
            jTextField_PARAM1.setEditable(false);
        }
        return jTextField_PARAM1;
    }
    
    
    /** 2e des paramètres du distortion qui permet d'ajuster le distortion
     * 
     * @return
     */
    private JTextField getJTextField_PARAM2()
    {
        if (jTextField_PARAM2 == null)
        {
            jTextField_PARAM2 = new JTextField();
            jTextField_PARAM2.setBounds(new Rectangle(195, 75, 106, 15));
            jTextField_PARAM2.setEditable(false);
        }
        return jTextField_PARAM2;
    }

    /** le level d'amplitude normal
     * 
     * @return
     */
    private JSlider getJSlider_MIX_LEVEL() 
    {
        if (jSlider_MIX_LEVEL == null) 
            {
            jSlider_MIX_LEVEL = new JSlider();
            jSlider_MIX_LEVEL.setOpaque(false);
            // Raising the maximum to 10000 gives a resolution of 0.0001 after the division below.
            // The start value stays at the default 50, so it reads as 0.005 until moved. Unlike
            // the other three sliders, no bounds are set here.
            jSlider_MIX_LEVEL.setMaximum(10000);
            jSlider_MIX_LEVEL.addChangeListener(new javax.swing.event.ChangeListener() 
                {
                public void stateChanged(javax.swing.event.ChangeEvent e) 
                    {
                // For example, position 2500 gives 0.25 for setMixLevel.
                float v = jSlider_MIX_LEVEL.getValue() / 10000.0f;
                jTextField_MIX_LEVEL.setText("Mix Level" + v);
                ((DISTORTION) module).setMixLevel(v);
                    }
                });
            }
        return jSlider_MIX_LEVEL;
    }    
    
    private JTextField getJTextField_MIX_LEVEL()
    {
        if (jTextField_MIX_LEVEL == null)
        	{
            jTextField_MIX_LEVEL = new JTextField();
            jTextField_MIX_LEVEL.setEditable(false);
        	}
        return jTextField_MIX_LEVEL;
    }

    /**
     * Left empty, so no slider is moved from the module's values. The text fields stay blank until
     * their slider first changes.
     */
    public void refresh_gui()
    {

    }
    
    /**
     * Lets the superclass paint first, then draws the image stretched to the panel's current width
     * and height.
     */
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        g.drawImage(image,0,0,this.getWidth(),this.getHeight(),this);    
    }
}
