package org.drarivan;

/**
 * Keeps the value chosen in a tree panel and closes its dialog.
 */
final class DialogCloser implements StatisticListener {
	private MessageDialog dialog;

	Object result = null;

	DialogCloser(MessageDialog dialog) {
		this.dialog = dialog;
	}

	public final void onStatistic(Statistics statistics) {
		result = statistics.getValue();
		dialog.dispose();
	}
}
