/*
 * Names the two sides an axis can take, Left and Right.
 */
package org.drarivan;

public enum AxisPosition {
    Left, Right
}
