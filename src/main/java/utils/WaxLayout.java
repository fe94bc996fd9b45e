package utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Places the children in the order they were added, row by row in a rows x cols grid of equal
 * cells separated by hgap and vgap, inside a margin on every side.
 */
public class WaxLayout implements LayoutManager {

	private int rows, cols, hgap, vgap, margin;

	/**
	 * rows and cols must be positive, or layoutContainer divides by zero.
	 */
	public WaxLayout(int rows, int cols, int hgap, int vgap, int margin) {
		this.rows = rows;
		this.cols = cols;
		this.hgap = hgap;
		this.vgap = vgap;
		this.margin = margin;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		// Every cell is equal, so the largest child sets the cell size in each direction.
		int w = 0, h = 0;
		for (Component c : parent.getComponents()) {
			w = Math.max(w, c.getPreferredSize().width);
			h = Math.max(h, c.getPreferredSize().height);
		}
		Insets in = parent.getInsets();
		// 2 columns of 50 px with hgap 5 and margin 10 need 20 + 100 + 5 = 125 px plus insets.
		return new Dimension(in.left + in.right + 2 * margin + cols * w + (cols - 1) * hgap,
				in.top + in.bottom + 2 * margin + rows * h + (rows - 1) * vgap);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		// Integer division; leftover pixels stay empty at the right and bottom.
		int w = (parent.getWidth() - in.left - in.right - 2 * margin - (cols - 1) * hgap) / cols;
		int h = (parent.getHeight() - in.top - in.bottom - 2 * margin - (rows - 1) * vgap) / rows;
		Component[] children = parent.getComponents();
		for (int i = 0; i < children.length; i++) {
			// Child 5 of 3 columns goes to row 1, column 2; children past rows x cols fall below
			// the grid.
			children[i].setBounds(in.left + margin + (i % cols) * (w + hgap),
					in.top + margin + (i / cols) * (h + vgap), w, h);
		}
	}
}
