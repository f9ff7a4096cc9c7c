/*
 * Two drawing layers; annotations default to FOREGROUND.
 */
package org.drarivan;

public enum Layer {
    BACKGROUND,
    FOREGROUND
}
