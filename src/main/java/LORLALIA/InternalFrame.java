package LORLALIA;

import NorriRa.jDesktop.JWaxInternalFrame;

import javax.swing.JPanel;

/**
 * Internal frame sized to wrap the given panel plus room for its border and title bar, titled
 * with the panel's name.
 */
public class InternalFrame extends JWaxInternalFrame
{
    protected JPanel jContentPane = null;
    public InternalFrame(JPanel inside)	
    {
        super(inside.getName(), true, true, true, true);
        initialize(inside);
        this.setVisible(true);
        this.setIconifiable(true);
    }		
    
    private void initialize(JPanel inside)
    {
        // Adds 12 px width and 32 px height for the frame decoration; the panel must already have
        // its final size.
        this.setSize(inside.getWidth()+12, inside.getHeight()+32);
        this.setContentPane(inside);
        
    }
}
