/*
 * Interrupts the download frame's worker thread when the frame starts closing, if the thread is
 * still alive. It reads the field directly, so it reaches the worker created by the latest
 * resetDownloading.
 */
package org.drarivan;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

final class FrameClosingListener extends InternalFrameAdapter {

	private DataDownloaderFrame frame;

	FrameClosingListener( final DataDownloaderFrame frame ) {
		super();
		this.frame = frame;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.InternalFrameAdapter#internalFrameClosing(javax.swing.event.InternalFrameEvent)
	 */
	@Override
	public final void internalFrameClosing( final InternalFrameEvent event ) {
		if (frame.worker.isAlive()) {
			frame.worker.interrupt();
		}
	}
}
