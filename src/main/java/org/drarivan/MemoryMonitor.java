/*
 * Background thread that refreshes the status bar's memory bar every two seconds and writes a
 * warning when free heap drops below 5 MB.
 */
package org.drarivan;

/**
 * MemoryMonitor class.
 *
 */

public final class MemoryMonitor extends Thread {


    private StatusBar2 statusBar;

    /**
     * MemoryMonitor constructor.
     *
     * @param statusBar the referent <code>StatusBar2</code>
     */
    public MemoryMonitor(StatusBar2 statusBar)
    {
        super();
        this.statusBar = statusBar;
    }

    /**
     * Performs the monitor thread behavior.
     *
     */
    public final void run()
    {
        Runtime rt = Runtime.getRuntime();
        while (true)
        {
            // Heap in use, converted from bytes to megabytes.
            double used = (double) (rt.totalMemory() - rt.freeMemory()) /
                                   (1024 * 1024);
            double total = (double) (rt.totalMemory()) / (1024 * 1024);
            double free = (double) (rt.freeMemory()) / (1024 * 1024);
            // Values are cut to whole megabytes; 255.9 MB total becomes a maximum of 255.
            statusBar.memoryBar.setMaximum((int) total);
            statusBar.memoryBar.setValue((int) used);
            statusBar.memoryBar.setString("Free Memory: " + ((int) free) + "MB");
            // The check uses the truncated value, so 4.9 MB free counts as 4 and triggers the
            // warning.
            if ((int) free < 5)
            {
                statusBar.messageField.setText(
                    "Warning: Low Virtual Memory [" +
                    "   Used: " + (int) used + " MB" +
                    "    Free: " + (int) free + "MB" +
                    "    Total: " + (int) total + " MB" + "   ]");

            }
            try
            {
                // An interrupt is ignored and the loop goes on, so the thread never stops by
                // itself.
                sleep(2000);
            }
            catch (java.lang.InterruptedException e)
            {
            }
        }
    }
}
