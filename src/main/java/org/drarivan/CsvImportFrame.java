/*
 * Maps each field of a target dataset to a column of parsed CSV text. The top of a split pane
 * shows one long-valued property per field, each choosing a CSV column index. The bottom shows the
 * CsvSettingsPanel preview above Import and Close buttons. One CsvImportRefreshListener rebuilds
 * the index choices when a mapping property changes and whenever the preview model changes.
 * textView and columnProperties are package-visible because that listener reads them directly.
 */
package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public final class CsvImportFrame extends BaseFrame {
	private JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);				
	/**
	 * Must stay above buttonPanel and buttons, whose initializers read this array.
	 */
	private MenuAction[] actions = new MenuAction[] { new DataImportAction(this), new CsvImportCloseAction(this) }; 
	private JPanel bottomPanel = new JPanel(new BorderLayout());
	/**
	 * Zero rows with one column per action lays the buttons out in a single row.
	 */
	private JPanel buttonPanel = new JPanel(new GridLayout(0,actions.length));
	private JButton[] buttons = PropertiesLayoutSerializer.createButtons(actions, true, true);
	private TableSource dataset;
	/**
	 * Created before the constructor body runs; the listener only stores the frame, so that is
	 * harmless until onChanged is called.
	 */
	private CsvImportRefreshListener refreshListener = new CsvImportRefreshListener(this);
	private Font font = new Font("Dialog", Font.PLAIN, 11);
	private ParameterTablePanel mappingTable;
	CsvSettingsPanel textView;
	AttributeValue[] columnProperties;
	private DataField[] fields;

	public CsvImportFrame(TableSource dataset, InputStream in) throws IOException {
	  super(dataset.getIdentifier() + " - Import Text/CSV");
	  
	  bottomPanel.add(buttonPanel, BorderLayout.SOUTH);
	  splitPane.setBottomComponent(bottomPanel);
	  splitPane.setDividerLocation(150);
	  add(splitPane, BorderLayout.CENTER);
  
	  // store dataset
	  this.dataset = dataset;
  
  // attach buttons to layout
	  for (JButton button : buttons) {
	  	buttonPanel.add(button);
	  	button.setFont(font);
	  }
	  
  // get data fields, and setup options
  DataField[] fields = dataset.getFields();
  columnProperties = new AttributeValue[fields.length];
  this.fields = fields;
  for (int i = 0; i < columnProperties.length; i++) {
  	// Row label has the form " [type name] field name", so the data type shows before each field.
  	String name = " [" + fields[i].getType().getTypeName()  + "] " + fields[i].getName();
	  // A null start value leaves every field unmapped until the user picks a column.
	  columnProperties[i] = new AttributeValue(refreshListener, ValueTypeRegistry.longType, name, null);
  }
  
  // Must exist before any onChanged call, since the listener reads textView's data model.
  textView = new CsvSettingsPanel(in);
  textView.getDataModel().addTableModelListener(new TableModelListener() { // index options follow each re-parse
  	@Override
  	public void tableChanged(TableModelEvent e) {
  		refreshListener.onChanged(null);
  	}
  });
  mappingTable = new ParameterTablePanel("[Data Type] Data Field", "CSV Column Index", true, columnProperties);
  splitPane.setTopComponent(mappingTable);
  bottomPanel.add(textView, BorderLayout.CENTER);
	// Fills the index choices once up front, before the preview has fired any change.
	refreshListener.onChanged(null);
  }
	
	public final AttributeValue[] getColumnProperties() {
		return columnProperties;
	}
	
	public final CsvSettingsPanel getTextView() {
		return textView;
	}
	
	public final TableSource getDataset() {
		return dataset;
	}
	
	public final DataField[] getFields() {
		return fields;
	}

	@Override
  public final ActionMenu[] getMenus() {
	  return null;
  }

	@Override
  public final ToolBarProvider[] getToolBars() {
	  return null;
  }
}
