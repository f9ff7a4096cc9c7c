/*
 * Shows a CSV preview with its parse options. The constructor reads every line of the stream once
 * into sourceRows. The shared CsvParseListener then re-parses those stored lines into dataModel:
 * once at the end of construction, and again each time a parser option changes. The options sit in
 * two ParameterTablePanel groups above the table. The getters turn their raw values into the char
 * and int settings the listener reads. The locale and date-pattern options carry no listener, so
 * changing them does not trigger a re-parse.
 */
package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public final class CsvSettingsPanel extends JPanel {

    private JTable table = new JTable();
    private JScrollPane scrollPane = new JScrollPane(table);
    private JPanel optionsPanel = new JPanel(new GridLayout(1, 2));
    private Font font = new Font("Dialog", Font.PLAIN, 10);
    private MenuPanel actionMenu = new MenuPanel();
    /**
     * Package-private so CsvParseListener can replace its data after each parse.
     */
    @SuppressWarnings("FieldMayBeFinal")
    DataTableModel dataModel = new DataTableModel();
    private String[] formatOptions = {"Format as Number", "Format as Date",
        "Format as Text", "Resize Columns"};
    /**
     * Must come before the option fields below: Java runs field initialisers in declaration order,
     * and those options register this listener, which holds this panel while it is still being
     * constructed.
     */
    private CsvParseListener parseListener = new CsvParseListener(this);
    // parser options; changes re-parse the source rows
    @SuppressWarnings("FieldMayBeFinal")
    private AttributeValue delimiterOption = new AttributeValue(parseListener, ValueTypeRegistry.stringType, "Delimiter", ",");
    @SuppressWarnings("FieldMayBeFinal")
    private AttributeValue textQualifierOption = new AttributeValue(parseListener, ValueTypeRegistry.stringType, "Text qualifier", "NONE");
    /**
     * Package-private because CsvParseListener reads its Boolean value directly to decide whether
     * the first parsed row becomes the column names.
     */
    @SuppressWarnings("FieldMayBeFinal")
    AttributeValue firstRowHeaderOption = new AttributeValue(parseListener, ValueTypeRegistry.booleanType, "First row contains the column names", true);
    private AttributeValue skipFirstRowsOption = new AttributeValue(parseListener, ValueTypeRegistry.longType, "Skip first rows", 0l);
    private AttributeValue skipLastRowsOption = new AttributeValue(parseListener, ValueTypeRegistry.longType, "Skip last rows", 0l);
    // formatting options
    private AttributeValue numberLocaleOption = new AttributeValue(new ObjectType(), "Number format locale", null);
    private AttributeValue dateLocaleOption = new AttributeValue(new ObjectType(), "Date format locale", null);
    private AttributeValue datePatternOption = new AttributeValue(ValueTypeRegistry.stringType, "Date format pattern", "yyyy-MM-dd");
    /**
     * The parser group shows the delimiter, the header flag and both skip counts.
     */
    @SuppressWarnings("FieldMayBeFinal")
    private ParameterTablePanel parserGroup = new ParameterTablePanel(false, new AttributeValue[]{
        delimiterOption, firstRowHeaderOption, skipFirstRowsOption, skipLastRowsOption
    });
    /**
     * The text qualifier sits in this group but still carries the parse listener, so changing it
     * re-parses like the options in the parser group.
     */
    @SuppressWarnings("FieldMayBeFinal")
    private ParameterTablePanel formatGroup = new ParameterTablePanel(false, new AttributeValue[]{
        textQualifierOption, numberLocaleOption, dateLocaleOption, datePatternOption
    });

    
    /**
     * Raw lines of the input, set once in the constructor and re-parsed on every option change;
     * CsvParseListener reads this field directly.
     */
    List sourceRows = null;

    /**
     * The whole stream is read before any component is built, and an IOException from reading
     * propagates out of the constructor.
     */
    public CsvSettingsPanel(InputStream stream) throws IOException {
        sourceRows = ScriptMenus.readLines(stream);

        this.setLayout(new BorderLayout());
        this.add(scrollPane, BorderLayout.CENTER);

        optionsPanel.add(parserGroup);
        optionsPanel.add(formatGroup);
        optionsPanel.setBorder(BorderFactory.createRaisedBevelBorder());

        parserGroup.setBorder(BorderFactory.createLineBorder(new Color(128, 128, 128, 50)));
        formatGroup.setBorder(BorderFactory.createLineBorder(new Color(128, 128, 128, 50)));

        this.add(optionsPanel, BorderLayout.NORTH);

        // The model starts with an empty table until the first parse replaces it.
        table.setModel(dataModel);
        table.setFont(font);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setFont(font);
        // Renderers are chosen by column class, which DataTableModel takes from the first row's
        // value, so a column uses these when its first-row value is a Date or a Double.
        table.setDefaultRenderer(Date.class, new DateCellRenderer());
        table.setDefaultRenderer(Double.class, new NumberCellRenderer());

        actionMenu.setValues(formatOptions);
        // getDelimiterChar maps TAB and SPACE to their characters and any other text to its first
        // character.
        delimiterOption.setOptions(new String[]{",", ";", "TAB", "SPACE"});
        textQualifierOption.setOptions(new String[]{"NONE", "\"", "'"});
        // Both locale options start at the platform default, and the available-locale lists become
        // their choices.
        numberLocaleOption.setValue(Locale.getDefault());
        dateLocaleOption.setValue(Locale.getDefault());
        numberLocaleOption.setOptions(NumberFormat.getAvailableLocales());
        dateLocaleOption.setOptions(DateFormat.getAvailableLocales());


        // Parse the content to create table data
        parseListener.onChanged(null);
    }

    /**
     * Blank text gives ','. TAB and SPACE, in any case and with surrounding spaces ignored, give a
     * tab and a space. Anything else gives its first character, so ';' returns ';' and ' tab '
     * returns a tab.
     */
    public final char getDelimiterChar() {
        String delimiter = ((String) delimiterOption.getValue());
        char ch = delimiter.trim().isEmpty() ? ',' : delimiter.charAt(0);
        if (delimiter.trim().equalsIgnoreCase("TAB")) {
            ch = '\t';
        }
        if (delimiter.trim().equalsIgnoreCase("SPACE")) {
            ch = ' ';
        }
        return ch;
    }

    /**
     * Blank text gives a double quote, NONE in any case gives the null char, and anything else
     * gives its first character, so a single quote option returns a single quote; the second blank
     * check yields the same double quote as the first.
     */
    public final char getQuoteChar() {
        String qualifier = ((String) textQualifierOption.getValue());
        char ch = qualifier.trim().isEmpty() ? '"' : qualifier.charAt(0);
        if (qualifier.trim().equalsIgnoreCase("NONE")) {
            ch = '\0'; // no text qualifier: a char that the text does not hold
        }
        if (qualifier.trim().equalsIgnoreCase("")) {
            ch = '\"';
        }
        return ch;
    }

    /**
     * The long-typed options hold Long values, which are narrowed to int with intValue.
     */
    public final int getSkipFirstRows() {
        return ((Long) skipFirstRowsOption.getValue()).intValue();
    }

    public final int getSkipLastRows() {
        return ((Long) skipLastRowsOption.getValue()).intValue();
    }

    public final Locale getNumberLocale() {
        return (Locale) numberLocaleOption.getValue();
    }

    public final Locale getDateLocale() {
        return (Locale) dateLocaleOption.getValue();
    }

    public final String getDatePattern() {
        return (String) datePatternOption.getValue();
    }

    public final DataTableModel getDataModel() {
        return dataModel;
    }
}
