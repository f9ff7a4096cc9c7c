/*
 * Selects which of seven window operations a WindowArrangeAction performs and which label it
 * shows.
 */
package org.drarivan;

/**
 * WindowArrangement class.
 *
 */
public enum WindowArrangement
{
    Horizontal,
    Vertical,
    Cascade,
    Arrange,
    Minimize,
    RestoreAll,
    Close
}
