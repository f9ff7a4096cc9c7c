package org.drarivan;

public enum Side {
    Left, Right
}
