package org.drarivan;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 *	An action which displays the text output panel in a separate frame.
 *
 */
public final class ViewTextOutputAction extends ChartAction {

	private ImageIcon icon = IconLoader.loadIcon("charting.window", "output", "png");

	private OutputPanel2	textOutput;

	/**
	 *	Create a new ViewTextOutputAction which shows the given text output.
	 */
	public ViewTextOutputAction(OutputPanel2 txtOutput) {
		// No chart panel is attached. The action works only from the given output panel.
		super(null);

		configure("View Text Output", "View Text Output", icon);

		textOutput		=	txtOutput;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {

		JFrame		frame	=	new JFrame();

		frame.setTitle(textOutput.getReportTitle());

		// Each invocation builds a new frame, and closing one disposes it.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		frame.getContentPane().setLayout(new BorderLayout());

		// The same panel goes into every new frame. A Swing component has one parent, so a newer
		// frame takes it from an older one.
		frame.getContentPane().add(textOutput, BorderLayout.CENTER);

		frame.setSize(700, 500);

		PropertiesLayoutSerializer.centerWindow(frame);

		frame.setVisible(true);
	}
}
