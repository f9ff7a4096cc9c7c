/*
 * Each time the caret moves in the search field, selects the item whose text shares the longest
 * case-insensitive prefix with the typed text, and scrolls it into view.
 */
package org.drarivan;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class SearchCaretListener implements CaretListener {
	private SearchableListPanel owner;

	SearchCaretListener(SearchableListPanel owner) {
		this.owner = owner;
	}

	public final void caretUpdate(CaretEvent e) {
		String searchText;
		// Blank or all-space text leaves the current selection as it is.
		if ((searchText = owner.searchField.getText()).trim().equalsIgnoreCase(
				"")) {
			return;
		}

		// select the item with the longest case-insensitive prefix match
		int matchingRow = -1;
		int highestScore = 0;

		for (int i = 0; i < owner.items.length; i++) {
			String candidate = owner.items[i].toString();

			// Items shorter than the search text are skipped entirely.
			for (int charPos = 0; charPos < searchText.length()
					&& searchText.length() <= candidate.length(); charPos++) {
				if (String.valueOf(searchText.charAt(charPos))
						.equalsIgnoreCase(
								String.valueOf(candidate.charAt(charPos)))) {

					// The strict comparison keeps the earliest item on a tie: typing "ab" over
					// ["Abc", "abd"] selects row 0, with a score of 2.
					if (highestScore < charPos + 1) {
						highestScore = charPos + 1;
						matchingRow = i;
					}
				} else {
					break;
				}
			}
		}

		if (matchingRow >= 0) {
			owner.table.scrollRectToVisible(owner.table.getCellRect(
					matchingRow, 0, true));
			owner.table.setRowSelectionInterval(matchingRow, matchingRow);
		}
	}
}
