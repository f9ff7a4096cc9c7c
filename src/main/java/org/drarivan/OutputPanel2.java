package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Panel that shows HTML reports.
 */
public class OutputPanel2 extends JPanel {
	private JEditorPane editor = new JEditorPane();
	private JScrollPane scrollPane = new JScrollPane(editor);
	private Font font = new Font("Dialog", Font.PLAIN, 10); //$NON-NLS-1$
	private HTMLEditorKit editorKit = new HTMLEditorKit();
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss"); //$NON-NLS-1$
	private JPanel southPanel = new JPanel(new BorderLayout());

	private JPanel toolPanel = new JPanel(new GridLayout());
	private DecimalFormat numberFormat = new DecimalFormat("#0.000000"); //$NON-NLS-1$
	/**
	 * Holds the report between beginReport and finishReport and is null otherwise, so addTable or
	 * finishReport without beginReport throws NullPointerException.
	 */
	private StringBuffer buffer;
	private String title = "Output"; //$NON-NLS-1$

	/**
	 * Creates the output panel.
	 */
	public OutputPanel2() {
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
		add(southPanel, BorderLayout.SOUTH);
		southPanel.add(toolPanel, BorderLayout.WEST);
		editor.setEditorKit(editorKit);
		editor.setFont(font);
		editor.setEditable(false);

		// Add the tool components
		ExportHtmlAction exportHtmlAction = new ExportHtmlAction(this);
		JButton button = new JButton(exportHtmlAction);
		// The text is cleared so the button shows only the action's icon.
		button.setText(null);
		button.setRolloverEnabled(true);
		button.setBorderPainted(true);
		button.setMargin(new Insets(0, 0, 0, 0));
		toolPanel.add(button);
	}

	/**
	 * Initializes an HTML based report.
	 * @param title
	 */
	public final void beginReport(String title) {
		// The title and cell values are inserted as raw HTML; callers rely on this for tags such
		// as <sub> and <i>.
		this.title = title;
		String reportHeader = ""; //$NON-NLS-1$
		reportHeader += "<html>"; //$NON-NLS-1$
		reportHeader += "<head>"; //$NON-NLS-1$
		reportHeader += " <style type=\"text/css\">"; //$NON-NLS-1$
		reportHeader += "  <!--"; //$NON-NLS-1$
		reportHeader += "  BODY {font-size: 10px; color: #000000;}"; //$NON-NLS-1$
		reportHeader += "  TABLE{border-width: 1px; border-color:#000000;}"; //$NON-NLS-1$
		reportHeader += "  TD   {font-size: 10px; background-color: #eeeeee; color:#000000; border-width: 0px;}"; //$NON-NLS-1$
		reportHeader += "  TH   {font-size: 10px; background-color: #cccccc; color:#000000; border-width: 0px;}"; //$NON-NLS-1$
		reportHeader += "  -->"; //$NON-NLS-1$
		reportHeader += " </style>"; //$NON-NLS-1$
		reportHeader += "</head>"; //$NON-NLS-1$
		reportHeader += "<body>"; //$NON-NLS-1$
		reportHeader += " <table width=\"100%\">"; //$NON-NLS-1$
		reportHeader += "  <tr><td>"; //$NON-NLS-1$
		reportHeader += "    <b>" + title + "</b><br/>"; //$NON-NLS-1$ //$NON-NLS-2$
		reportHeader += "\t<i>Date: " + dateFormat.format(new Date()) + "</i>"; //$NON-NLS-1$ //$NON-NLS-2$
		reportHeader += "  </td></tr>"; //$NON-NLS-1$
		reportHeader += " </table>"; //$NON-NLS-1$
	
		// A new buffer discards any report that was begun but not finished.
		buffer = new StringBuffer();
		buffer.append(reportHeader);
	}
	
	/**
	 * Adds an HTML table to the current report.
	 * All columns are the same size.
	 * @param values
	 */
	public final void addTable(Object[][] values) {
		addTable(values, true, false);
	}
	
	/**
	 * Adds an HTML table to the current report.
	 * All columns are the same size.
	 * @param values
	 * @param sameSizeColumns not used
	 */
	public final void addTable(Object[][] values, boolean sameSizeColumns) {
		addTable(values, true, false);
	}

	/**
	 * Adds an HTML table to the current report.
	 * @param values
	 * @param sameSizeColumns
	 * @param formatEntries
	 */
	public final void addTable(Object[][] values, boolean sameSizeColumns, boolean formatEntries) {
		String s = ""; //$NON-NLS-1$
		s += "<br/>"; //$NON-NLS-1$
		s += "<table width=\"100%\" CELLPADDING=\"0\" CELLSPACING=\"2\">"; //$NON-NLS-1$

		for (int i = 0; i < values.length; i++) {
			s += "<tr>"; //$NON-NLS-1$

			for (int j = 0; j < values[i].length; j++) {
				String clmSize = ""; //$NON-NLS-1$
				if (sameSizeColumns) {
					// Integer percent width, so 3 columns get 33% each.
					clmSize = " width=\"" + (100 / values[i].length) + "%\" "; //$NON-NLS-1$ //$NON-NLS-2$
				}
				// The first row is always the header and is rendered with th cells.
				if (i == 0) {
					s += "<th " + clmSize + " >" + values[i][j] + "</th>"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				} else {
					Object value = values[i][j];

					// With formatEntries, numbers show six decimals, so 0.5 becomes 0.000000-style
					// text of 0.500000; the shorter overloads leave numbers unformatted.
					if (formatEntries && (value instanceof Number)) {
						value = numberFormat.format(value);
					}
					s += "<td " + clmSize + " >" + value + "</td>"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
			s += "</tr>"; //$NON-NLS-1$
		}
		s += "</table>"; //$NON-NLS-1$
		
		buffer.append(s);
	}
	
	/**
	 * Finishes the current HTML report.
	 */
	public final void finishReport() {
		buffer.append("</body>"); //$NON-NLS-1$
		buffer.append("</html>"); //$NON-NLS-1$
		editor.setText(buffer.toString());
		// Clearing the buffer ends the report, so another beginReport is needed before adding
		// tables.
		buffer = null;
	}

	/**
	 * Gets the content editor associated with this panel.
	 * @return a content pane
	 */
	public final JEditorPane getEditor() {
		return editor;
	}
	
	/**
	 * Gets the title of this panel.
	 */
	public final String getReportTitle() {
		return title;
	}
}
