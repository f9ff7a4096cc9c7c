/*
 * Internal frame for downloading datasets. A combo box of TimedDataSource objects selects the
 * source, a table lists that source's datasets with a status column, and two buttons start or
 * cancel the download. The frame owns one DownloadThread worker: setDownloading locks the controls
 * while it runs, and resetDownloading unlocks them and creates a fresh worker. Changing the source
 * goes through SourceSelectionListener, which rebuilds the table, and closing the frame interrupts
 * a running worker through FrameClosingListener.
 */
package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableModel;

public class DataDownloaderFrame extends BaseFrame {

	/**
	 * Package-private so SourceSelectionListener can replace the table's model.
	 */
	TablePanel table = new TablePanel();

	// panel holding the data source selection
	private JPanel northPanel = new JPanel(new BorderLayout());

	// panel holding the buttons
	private JPanel buttonPanel = new JPanel(new GridLayout(1, 2));

	// fonts
	private Font font = new Font("Dialog", Font.PLAIN, 11);

	// parts for selecting the datasource
	private JLabel sourceLabel = new JLabel(" Data Source: ");

	private JComboBox sourceBox = new JComboBox();

	// thread management
	DownloadThread worker = new DownloadThread(this);

	// button for starting the download
	private JButton downloadButton = new JButton(new DownloadStartAction(this));

	// button for cancelling the download or closing the frame
	private JButton cancelButton = new JButton(new DownloadCloseAction(this));

	/**
	 * This constructor sets up the gui.
	 * 
	 */
	public DataDownloaderFrame() {
		super("Data Downloader");
		// Closing is watched so that a download still running is interrupted.
		addInternalFrameListener(new FrameClosingListener(this));
		// ------------------
		// visual elements
		// ------------------
		add(table, BorderLayout.CENTER);
		add(northPanel, BorderLayout.NORTH);
		add(buttonPanel, BorderLayout.SOUTH);
		// -------------------
		// armatures
		// -------------------
		northPanel.add(sourceLabel, BorderLayout.WEST);
		northPanel.add(sourceBox, BorderLayout.CENTER);
		buttonPanel.add(downloadButton);
		buttonPanel.add(cancelButton);
		// ---------------
		// interaction
		// ---------------
		sourceBox.addActionListener(new SourceSelectionListener(this));
		// ---------
		// fonts
		// ---------
		sourceBox.setFont(font);
		sourceLabel.setFont(font);
		downloadButton.setFont(font);
		cancelButton.setFont(font);
	}

	/**
	 * @param value
	 */
	public final void setSources( final TimedDataSource value[] ) {
		// Replaces the whole model; the sources appear by their toString, which DataSource maps to
		// getName.
		sourceBox.setModel(new DefaultComboBoxModel(value));

		if (value.length != 0) {
			// JComboBox fires its action event on setSelectedIndex even when the item is already
			// selected, so this makes the selection listener fill the table for the first source.
			// An empty array leaves the table untouched.
			sourceBox.setSelectedIndex(0);
		}
	}

	/**
	 * 
	 * @param id
	 * @param group
	 * @param message
	 */
	public final void setStatus( final String id, final String group, final String message ) {
		// Looks for the first row whose ID (column 0) and group (column 1) equal the arguments,
		// ignoring case, and writes the message into column 3, the Status column. If no row
		// matches, nothing changes.
		TableModel model;
		
		model = table.getTable().getModel();

		for (int i = 0; i < model.getRowCount(); i++) {
			if (model.getValueAt(i, 0).toString().equalsIgnoreCase(id)
					&& model.getValueAt(i, 1).toString().equalsIgnoreCase(group)) {
				model.setValueAt(message, i, 3);

				return;
			}
		}
	}

	/**
	 * @return The selected source data downloader.
	 */
	public final TimedDataSource getSelectedSource() {
		return (TimedDataSource) sourceBox.getSelectedItem();
	}

	public final DownloadThread getWorker() {
		return worker;
	}

	public final void setDownloading() {
		downloadButton.setText("Downloading ...");
		cancelButton.setText("Cancel Downloading");
		downloadButton.setEnabled(false);
		sourceBox.setEnabled(false);
	}

	public final void resetDownloading() {
		downloadButton.setEnabled(true);
		sourceBox.setEnabled(true);
		// A Java Thread cannot be started twice, so a new worker is made for the next download.
		worker = new DownloadThread(this);
		downloadButton.setText("Download");
		cancelButton.setText("Close");
	}

	@Override
	public final ActionMenu[] getMenus() {
		// The frame contributes no menus or toolbars.
		return null;
	}

	@Override
	public final ToolBarProvider[] getToolBars() {
		return null;
	}
}
