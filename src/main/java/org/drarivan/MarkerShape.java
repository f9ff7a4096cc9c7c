package org.drarivan;

/**
 * Determines the shape used to draw a marker point.
 */
public enum MarkerShape {
  /**
   * Each constant picks one branch in MarkerPoint.draw. SmallRect is 2 px smaller than the others.
   */
  Arc, Rect, SmallRect;
}
