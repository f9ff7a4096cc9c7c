package org.drarivan;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Test helpers for Swing: run code on the event thread, answer a modal dialog that the code under test opens,
 * and find components by type or text.
 */
final class Gui {

	/**
	 * Runs the code on the event thread and waits for it. Exceptions are caught inside, so the
	 * caller gets the original exception rather than the InvocationTargetException that
	 * invokeAndWait would wrap it in. Must not be called from the event thread, where
	 * invokeAndWait throws.
	 */
	static <T> T onEdt(Callable<T> code) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(code.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	/** A main window, shown as the program shows it. */
	static MainFrame shownMainFrame() throws Exception {
		return onEdt(() -> {
			MainFrame f = new MainFrame();
			f.setSize(1100, 800);
			f.setVisible(true);
			return f;
		});
	}

	static void onEdt(Runnable code) throws Exception {
		SwingUtilities.invokeAndWait(code);
	}

	/**
	 * Waits in the background for the next modal dialog to show, then hands it to the answer on the event
	 * thread; the answer must close it. Call before the code that opens the dialog.
	 */
	static Thread answer(Consumer<Dialog> answer) {
		// Windows already showing are recorded first, so a dialog that was open before this call
		// is never taken for the new one.
		List<Window> before = new ArrayList<Window>();
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				before.add(w);
			}
		}
		Thread thread = new Thread(() -> {
			// Polls up to 200 times, 50 ms apart, which is about 10 s. After that the thread ends
			// without answering.
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing() && !before.contains(w)) {
						// Posted rather than run here, so the answer runs on the event thread,
						// which the modal dialog's own event loop keeps serving.
						SwingUtilities.invokeLater(() -> answer.accept((Dialog) w));
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// A daemon, so a dialog that never shows does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	/** Presses the button with the text in the dialog (after the given change to it). */
	static Consumer<Dialog> press(String text) {
		return dialog -> button(dialog, text).doClick();
	}

	static AbstractButton button(Container root, String text) {
		for (AbstractButton b : all(root, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button '" + text + "'");
	}

	static <T extends Component> T first(Container root, Class<T> type) {
		List<T> found = all(root, type);
		if (found.isEmpty()) {
			throw new AssertionError("no " + type.getSimpleName());
		}
		return found.get(0);
	}

	static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(root, type, found);
		return found;
	}

	/**
	 * Depth first with the parent before its children, so first() returns the earliest match in
	 * that order.
	 */
	private static <T extends Component> void collect(Component c, Class<T> type, List<T> found) {
		if (type.isInstance(c)) {
			found.add(type.cast(c));
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				collect(child, type, found);
			}
		}
	}
}
