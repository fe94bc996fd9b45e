/*
 * Shows an 80-pixel square outline that turns about the panel centre to follow the last mouse-drag
 * point, and main opens it alone in a window. Each drag stores the point and asks for a repaint.
 * paintComponent derives the angle from that stored point, so the drawing depends on nothing else.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Caree extends JPanel implements MouseMotionListener {

	private static final long serialVersionUID = -90764976233066280L;
    /**
     * Last drag position. Both start at 0, so the first paint measures the angle toward the
     * origin.
     */
    int xPrec;
    int yPrec;
    public Caree() {
       addMouseMotionListener(this);
       setPreferredSize(new Dimension(600,600));
    }
	
    public static void main(String[] args) {
		JFrame f=new JFrame("Salut");
		f.getContentPane().add(new Caree());
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.pack();
	 	f.setLocationRelativeTo(null);
		f.setVisible(true);
	}

	public void mouseDragged(MouseEvent e) {
        xPrec = e.getX();
        yPrec = e.getY();
        repaint();
    }

	public void mouseMoved(MouseEvent e) {
    }
	
	 @Override
		public void paintComponent(Graphics gr){
			Graphics2D g=(Graphics2D)gr;

			int centerx=(int)this.getBounds().getCenterX();
			int centery=(int)this.getBounds().getCenterY();
			// The numerator is cast to double, so the division is floating-point; when dx is 0 the
			// ratio is infinite and atan gives ±π/2 without an exception. The result lies between
			// -π/2 and π/2, so opposite points give the same tilt. For example, with centre
			// (300,300), both (400,400) and (200,200) give atan(1) = π/4, a 45° turn.
			double angle=Math.atan((double)(yPrec-centery)/(xPrec-centerx));
			// on repere l'angle défini par le centre de la fenetre et le point courant
			// puis on tourne le repere de cet angle autour du centre

			Color c=g.getColor();
			g.setColor(getBackground());
			// The 120-pixel box covers the square at any angle, since its half-diagonal is about
			// 56.6 pixels, under 60. Clearing it erases the previous tilt before the new one is
			// drawn.
			g.fillRect(centerx-60, centery-60, 120, 120);
				
			g.translate(centerx,centery);
			g.rotate(angle);
			g.translate(-centerx,-centery);
			g.setColor(Color.BLACK);
			g.drawRect(centerx-40, centery-40, 80, 80);
			g.setColor(c);
			
			// Reverses the rotation so the Graphics is handed back unrotated.
			g.translate(centerx,centery);
			g.rotate(-angle);
			g.translate(-centerx,-centery);
			g.setColor(c);

		}

}
