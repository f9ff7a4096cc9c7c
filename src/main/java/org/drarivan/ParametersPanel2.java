/*
 * Matrix panel holding a portfolio's inputs: an editable grid with a correlation block for the
 * assets, followed by Return, Volatility and Weight columns. It also holds parameter entries for
 * interest rate, value-at-risk confidence, short selling and target return or volatility. It
 * starts with a two-asset placeholder and is refilled by setAssetData, which BuildPortfolioAction
 * calls from the matrix panel's menu after computing statistics. Edits are checked by
 * MatrixEditRules, and an Optimize button sits below.
 */
package org.drarivan;

import java.awt.BorderLayout;

public final class ParametersPanel2 extends MatrixResultPanel implements TabContent {

	PortfolioTheoryFrame parent;
	
	/**
	 * These are the last three column headers, in this order, after the asset columns.
	 */
	String columnNames[] = new String[] {
		"Return", "Volatility", "Weight" };	

	/**
	 * @param parent 
	 *
	 */
	public ParametersPanel2(PortfolioTheoryFrame parent) {
		super("Parameters", 2, false, true);
		this.parent = parent;
		// add buttons
		OptimizeAction optimize;
		
		optimize = new OptimizeAction(this);
		add(PropertiesLayoutSerializer.createButtons(
				new MenuAction[] { optimize }, true, true)[0], BorderLayout.SOUTH);

		// parameters
		String columns[] = new String[] { "Asset 1", "Asset 2",
			columnNames[0], columnNames[1], columnNames[2] };
		String rows[] = new String[] { "Asset 1", "Asset 2" };
		// columns, rows
		StatisticsTableModel correlations;

		correlations = new StatisticsTableModel(rows.length, columns.length);
		// The placeholder correlations set the diagonal to 1 for the two default assets.
		correlations.setValue(1, 0, 0);
		correlations.setValue(1, 1, 1);
		// rules
		getMatrixPanel().getModel().setCornerName("Correlation");
		getMatrixPanel().getModel().setMatrix(
			false, columns, rows, correlations);
		getMatrixPanel().getModel().setValidator(
			new MatrixEditRules(this));
		// ---------------
		// Panel menu
		// ---------------
		getMatrixPanel().addAction(
			new BuildPortfolioAction(this));
		// Group 0 holds market settings with defaults 0.0, 0.95 and true; group 1 holds portfolio
		// targets with no default.
		addParameterItem(0, "INR", 
			new AttributeValue(ValueTypeRegistry.doubleType, "Interest Rate", 0.0d));
		addParameterItem(0, "VAR",	
			new AttributeValue(ValueTypeRegistry.doubleType, "Value-at-Risk Confidence Level", 0.95d));
		addParameterItem(0, "SSA",	
			new AttributeValue(ValueTypeRegistry.booleanType, "Short Selling Allowed", true));
		// -------------------
		// Portfolio Settings
		// -------------------
		addParameterItem(1, "PTR", 
			new AttributeValue(ValueTypeRegistry.doubleType, "Portfolio Target Return", null));
		addParameterItem(1, "PTV", 
			new AttributeValue(ValueTypeRegistry.doubleType, "Portfolio Target Volatility", null));
		addParameterItem(1, " - ", 
			new AttributeValue(ValueTypeRegistry.objectType, "", null));
	}

	/**
	 * 
	 * @param label
	 * @param correlations
	 * @param assets
	 * @param risk
	 */
	public final void setAssetData( String label[], double correlations[][], double assets[], double risk[] ) {
		// names
		String names[] = new String[label.length + columnNames.length];

		// Names are the asset labels followed by the three fixed headers; e.g. labels A, B and C
		// give A, B, C, Return, Volatility, Weight.
		for (int i = 0; i < label.length; i++) {
			names[i] = label[i];
		}
		names[names.length - 1] = columnNames[2];
		names[names.length - 2] = columnNames[1];
		names[names.length - 3] = columnNames[0];
		// data
		StatisticsTableModel model;
		
		// There is one row per asset. Correlations fill the square block at the top left, returns
		// and risks fill the next two columns, and the Weight column is left as created. The
		// correlation matrix must be label.length square for the columns to line up.
		model = new StatisticsTableModel(label.length, names.length);
		model.setSubMatrix(correlations, 0, 0);
		model.setColumn(correlations.length, assets);
		model.setColumn(correlations.length + 1, risk);
		// data
		getMatrixPanel().getModel().setMatrix(true, names, label, model);
	}
}
