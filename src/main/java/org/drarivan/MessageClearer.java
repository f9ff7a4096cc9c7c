package org.drarivan;

/**
 * MessageClearer class.
 *
 */

public final class MessageClearer extends Thread {


    private StatusBar2 statusBar;

    /**
     * MessageClearer constructor.
     *
     * @param statusBar the referent <code>StatusBar2</code>
     */
    public MessageClearer(StatusBar2 statusBar)
    {
        super();
        this.statusBar = statusBar;
    }

    /**
     * Performs the Message clearer thread behavior.
     *
     */
    public final void run()
    {

        while (true)
        {
            try
            {
                // The field is cleared on a fixed 10-second cycle, not 10 seconds after each
                // message. A message can therefore last anywhere from 0 to 10 seconds.
                sleep(10000);
            }
            catch (java.lang.InterruptedException e)
            {
            }
            statusBar.messageField.setText("");
        }
    }
}
