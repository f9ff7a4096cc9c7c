/*
 * Edit rules for the CAPM parameter matrix. Only the three input columns (correlation, volatility,
 * return) accept edits, correlations must lie in [-1, 1], and volatilities must not be negative.
 * When a whole matrix is offered, it checks the shape, installs the matrix on the sender itself
 * and renames the columns to the panel's parameter names.
 */
package org.drarivan;

final class ParameterValidator extends MatrixEditValidator {
    private ParametersPanel panel;
    ParameterValidator(ParametersPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final boolean canEditCell(MatrixTableModel sender, int row, int column) {
        // Columns 3 and above hold results written by DetermineAction.
        if(column > 2) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean canSetValue(MatrixTableModel sender, int row, int column, double value) {
        // Example: 1.2 in column 0 or -0.1 in column 1 is refused; column 2 takes any value.
        if(column == 0 && Math.abs(value) > 1) {
            return false;
        }
        if (column == 1 && value < 0) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean canSetMatrix(MatrixTableModel sender, String[] rowNames, String[] columnNames, double[][] newMatrix) {
            // An empty matrix is refused before newMatrix[0] is read.
            if (newMatrix.length <= 0) {
                ErrorDialog.showMessage("Invalid matrix row dimension"); // NOI18N
                return false;
            }

            // The row width must equal the nine parameter names.
            if ( newMatrix[0].length != panel.parameterNames.length) {
                ErrorDialog.showMessage("Invalid matrix column dimension"); // NOI18N
                return false;
            }
            // The matrix is set here and its column names replaced, and the method then returns
            // false.
            sender.setMatrix(false, rowNames, columnNames, newMatrix);
            int index = 0;
            for(index = 0; index < panel.parameterNames.length; index++) {
                sender.setColumnName(index, panel.parameterNames[index]);
            }
            return false;
    }

}
