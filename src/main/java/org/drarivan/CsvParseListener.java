/*
 * Re-parses the settings panel's stored source lines whenever a parser option changes and puts the
 * resulting table into the panel's data model.
 */
package org.drarivan;

import java.util.List;

// listener to listen to parameter changes and reparse the source rows
final class CsvParseListener implements ParameterChangeListener2 {

    private CsvSettingsPanel panel;

    CsvParseListener(CsvSettingsPanel panel) {
        this.panel = panel;
    }

    /**
     * The event is ignored, so the panel's constructor can call this with null to build the first
     * preview.
     */
    @Override
    public final void onChanged(ParameterChangeEvent event) {
        try {
            CsvFormat syntax = new CsvFormat(panel.getDelimiterChar(), panel.getQuoteChar());
            CsvParser parser = new CsvParser(syntax, panel.sourceRows);
            List rows = parser.parse(panel.getSkipFirstRows(), panel.getSkipLastRows());
            CsvTable tableData = new CsvTable(rows, ((Boolean) panel.firstRowHeaderOption.getValue()).booleanValue());
            panel.dataModel.setData(tableData);
        } catch (Exception ex) {
            // A failed parse is reported here before setData runs, so the table keeps the rows it
            // showed before.
            ErrorDialog.showError(ex, "Csv parser error");
        }
    }
}
