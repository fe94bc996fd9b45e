import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/** Finds the components of a window the way a user sees them, for the screen tests. */
class Components {

	/** Every component of type under root, root included, in depth-first order. */
	static <T> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) found.add(type.cast(root));
		// A JMenu's entries sit in its popup, not among its children, so getMenuComponents reaches
		// them.
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
				: root instanceof Container ? ((Container) root).getComponents() : new Component[0];
		for (Component c : children) found.addAll(all(c, type));
		return found;
	}

	/** Runs r on the event thread and waits for it. */
	static void onEdt(Runnable r) throws Exception {
		// Must not be called from the event thread itself, where invokeAndWait throws.
		SwingUtilities.invokeAndWait(r);
	}
}
