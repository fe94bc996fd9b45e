/*
 * Draws a round knob image that turns as the user drags the mouse up or down, and keeps an integer
 * value within a minimum and maximum. A mouse press records the starting height. Each drag step
 * then adds the vertical distance moved to the value, clamps it to the range, turns the drawn
 * image and notifies every registered ChangeListener. Calling setValue from code stores the number
 * but does not change the angle, so only dragging turns the image.
 */
package LORLALIA;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** GUIMODULE pour slidelux **/

public class SlidLux extends JLabel implements KeyListener {
  private static final long serialVersionUID = 2883478724596591232L;

  private int value=0;
  private int minimum=0;
  private int maximum=100;
  /**
   * Rotation in radians, built up only while dragging. It is never derived from value.
   */
  private float angle=0;
  Image image=null;
  /**
   * Vertical position of the previous press or drag event. It is the reference point for the next
   * drag step.
   */
  private int old_y=0;
  /**
   * Calls this() first so the image and the mouse listeners exist before the range is set. The
   * starting value equals min.
   */
  public SlidLux(int min,int max) {
    this();
    setValue(min);
    setMaximum(max);
    setMinimum(min);
  }
  public SlidLux() {
    try {
      // Loads the image from the same package. On failure the stack trace is printed and image
      // stays null.
      image=ImageIO.read(new URL(getClass().getResource("slider.png"),"slider.png"));
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    setOpaque(false);
    this.setSize(31,31);
    // le glissement vertical fait varier la valeur et tourner le bouton
    this.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseDragged(MouseEvent e) {
        int y=e.getY();

        // Moving the mouse up makes y smaller, so ecart is positive and the value rises. For
        // example, old_y=20 and y=15 give ecart=5, so value goes from 40 to 45 and the angle grows
        // by 5*0.0625=0.3125 rad.
        int ecart=old_y-y;
      
        
        // Reaching either bound pins the value there and zeroes ecart, so the image stops turning
        // at the limits.
        if (value+ecart >=maximum) { value=maximum; ecart=0;}
        if (value+ecart <=minimum) { value=minimum; ecart=0;}

        value=value+ecart;

        angle=(float)(angle+0.0625*ecart);
        SlidLux.this.repaint();
        old_y=y;
        setValue(value);
        // The event source here is the drag adapter, while doChangeEvent uses the knob itself. The
        // listeners shown read the knob directly and ignore the source.
        ChangeEvent ch=new ChangeEvent(this);
        fireChangeEvent(ch);
      }
    });
    this.addMouseListener(new MouseAdapter() {
      public void  mousePressed(MouseEvent e) {
        int y=e.getY();
        // Without this, the first drag step would be measured from where the previous gesture
        // ended.
        old_y=y;
      }

    });
  }
 
 public void doChangeEvent() {
	 ChangeEvent ch=new ChangeEvent(this);
	 fireChangeEvent(ch);
 }
  public void paintComponent(Graphics g) {
    Graphics2D g2=(Graphics2D) g;

    // Moving the origin to the centre, rotating, then moving back turns the image about the
    // component's centre.
    g2.translate(this.getWidth()/2,this.getHeight()/2);
    g2.rotate(this.angle);
    g2.translate(-this.getWidth()/2,-this.getHeight()/2);
    g2.drawImage(image,0,0,this);
  }
 
  public synchronized int getMaximum() {
    return maximum;
  }

  protected synchronized void setMaximum(int maximum) {
    this.maximum = maximum;
  }

  public synchronized int getMinimum() {
    return minimum;
  }

  protected synchronized void setMinimum(int minimum) {
    this.minimum = minimum;
  }

  public synchronized int getValue() {
    return value;
  }

  public synchronized void setValue(int value) {
    this.value = value;
  }
// gerer les changments
  private Vector listeners=new Vector();
  public void addChangeListener(ChangeListener listener) {
    listeners.addElement(listener);
  }
  public void removeAllChangeListener() {
    listeners.removeAllElements();
  }
  public void fireChangeEvent(ChangeEvent event) {
    Object l;
    int total=listeners.size();
    for (int i=0;i<total;i++) {
      l=listeners.elementAt(i);
      // Entries that are not a ChangeListener are skipped.
      if (l instanceof ChangeListener) ((ChangeListener) l).stateChanged(event);
    }
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  public void keyTyped(KeyEvent e) {
  }
}
