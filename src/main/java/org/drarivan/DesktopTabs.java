/*
 * Manages a tab strip placed at the bottom, where each tab holds its own JDesktopPane, and passes
 * internal-frame activation on to registered WindowSelectionListeners. New frames go into
 * whichever desktop tab is selected. FrameStateListener and TabChangeListener2 call
 * notifyActivated or notifyDeactivated as frames change state or the user switches tabs, and a
 * popup trigger on the tabs opens the popup menu. Static helpers raise array elements to a power
 * and apply repeated or fractional differencing to double arrays.
 */
package org.drarivan;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;

public class DesktopTabs {

	JTabbedPane tabs;

	PopupMenu popupMenu;

	private MainFrame mainFrame;
	private List listeners; //list of WindowSelectionListener

	/**
	 * Listeners, popup menu and main frame are set up before addDesktop, and adding that first tab
	 * selects it, so getCurrentDesktop has a desktop straight away.
	 */
	public DesktopTabs(MainFrame mainFrame) {
		listeners = new ArrayList();
		tabs = new JTabbedPane(JTabbedPane.BOTTOM);
		popupMenu = new PopupMenu();

		tabs.setFont(new Font("Dialog", Font.PLAIN, 9));
		tabs.addChangeListener(new TabChangeListener2(this));
		tabs.addMouseListener(new PopupListener(this));

		this.mainFrame = mainFrame;
		popupMenu.setFrame(mainFrame);

		addDesktop();
	}

	public DesktopTabs() {
	}

	
	public final void addDesktop() {
		int num = tabs.getTabCount();
		// Tabs are numbered from the count before adding: with two tabs present the new one is
		// titled Desktop: 3.
		tabs.add("Desktop: "+(num + 1), new JDesktopPane());
	}

	
	/**
	 * Centring clamps the frame size only for the arithmetic and does not resize the frame. For
	 * example, a 1000 by 600 desktop and an 800 by 500 frame give location (100, 50), while an
	 * oversized frame lands at the origin.
	 */
	public final void addFrame(JInternalFrame frame, boolean center) {

		if (frame instanceof ModuleFrame) {
			((ModuleFrame) frame).setMainFrame(mainFrame);
		}

		frame.addInternalFrameListener(new FrameStateListener(this));
		getCurrentDesktop().add(frame);

		if (center) {
			Dimension dim = getCurrentDesktop().getSize();
			Dimension dim1 = frame.getSize();

			if (dim1.height > dim.height)
				dim1.height = dim.height;
			if (dim1.width > dim.width)
				dim1.width = dim.width;

			frame.setLocation((dim.width - dim1.width) / 2,
					(dim.height - dim1.height) / 2);
		}
		frame.setVisible(true);
	}

	
	/**
	 * Only the selected desktop is searched, and frames of subclasses of the given class also
	 * match.
	 */
	public final JInternalFrame[] findFrames(Class t) {

		JDesktopPane d = getCurrentDesktop();
		List list = new ArrayList();

		JInternalFrame[] allFrames;
		int length = (allFrames = d.getAllFrames()).length;
		for (int i = 0; i < length; i++) {
			JInternalFrame frame = allFrames[i];

			if (t.isAssignableFrom(frame.getClass()))
				list.add(frame);
		}
		return (JInternalFrame[]) list.toArray(new JInternalFrame[list.size()]);

	}

	
	public final void selectTab(int index) {
		int count = tabs.getTabCount();
		// Out-of-range indices are ignored rather than raising an error.
		if (index >= 0 && index <= count - 1)
			tabs.setSelectedIndex(index);
	}

	
	public final int getTabCount() {
		return tabs.getTabCount();
	}
	
	public final JDesktopPane getCurrentDesktop() {
		return ((JDesktopPane) tabs.getSelectedComponent());
	}

	public final JTabbedPane getTabs() {
		return this.tabs;
	}

	
	public final void addListener(WindowSelectionListener l) {
		listeners.add(l);
	}

	
	/**
	 * The frame argument is not passed on; listeners only learn that no frame is active.
	 */
	public final void notifyDeactivated(JInternalFrame f) {
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			WindowSelectionListener listener = (WindowSelectionListener) it.next();
			listener.onFrameDeactivated();
		}
	}

	
	public final void notifyActivated(JInternalFrame f) {
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			WindowSelectionListener listener = (WindowSelectionListener) it.next();
			listener.onFrameActivated(f);
		}
	}


	
	/**
	 * Returns a new array with each element raised to the power z; the input is left unchanged.
	 */
	public static double[] elementPow(double[] v, double z) {
		double[] outArray = new double[v.length];
		for (int i = 0; i < outArray.length; i++) {
			outArray[i] = Math.pow(v[i], z);
		}
		return outArray;
	}


	
	/**
	 * Takes first differences delay times, each pass one element shorter: {1,4,9,16} with delay 2
	 * gives {3,5,7}, then {2,2}. A delay of zero or less returns the input array itself, and an
	 * empty input stays empty.
	 */
	public static double[] difference(double[] v, int delay) {
		while (delay > 0) {
			double[] outArray = new double[(v.length - 1 < 0 ? 0 : v.length - 1)];
			for (int i = 1; i < v.length; i++) {
				outArray[i - 1] = v[i] - v[i - 1];
			}
			delay -= 1;
			v = outArray;
		}
		return v;
	}


	/**
	 * Applies the fractional difference operator cut off at the available history: out[i] is v[i]
	 * plus weighted earlier values. With alpha 1 the weights are -1, 0, 0, ..., so {1,4,9} gives
	 * {1,3,5}, and the first element always passes through unchanged.
	 */
	public static double[] fractionalDifference(double[] v, double alpha){
        double[] out = new double[v.length];

        double[] coefficients = new double[v.length];

        // Weight j belongs to lag j+1. For alpha 0.5 the weights run -0.5, -0.125, -0.0625.
        for (int i = 0; i < coefficients.length; i++){
            if (i == 0){
                coefficients[i] = -alpha;
            } else{
                // recursive weight of the fractional difference operator
                coefficients[i] = coefficients[i - 1] * (i + 1 - 1.0 - alpha) / (i + 1);
            }
        }

        for (int i = 0; i < out.length; i++){
            double sum = 0;
            // Only lags that exist are summed, so early outputs use a shorter history.
            for (int j = 0; j < i; j++){
                sum += coefficients[j]*v[i-(j+1)];
            }
            out[i] = v[i] + sum;
        }
        return out;
    }


}
