/*
 * Maps the chosen width name to its position and applies that width.
 */
package org.drarivan;

/**
 * Listener applying the width chosen in the owner's selection.
 */
final class ToggleSelectionListener implements StatisticListener {
    private WidthAction owner;

    ToggleSelectionListener(WidthAction owner) {
        this.owner = owner;
    }

    @Override
    public final void onStatistic(Statistics evt) {
        for (int i=0; i < owner.widthNames.length; ++i) {
            if (evt.getValue() == owner.widthNames[i]) {
                // Matching uses reference equality; choosing the second name calls applyWidth(2).
                owner.applyWidth(i + 1);
            }
        }
    }
}
