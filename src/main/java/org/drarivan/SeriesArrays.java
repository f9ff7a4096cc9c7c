/*
 * Copies the x and y values of an inclusive index range into two parallel arrays. The keys may
 * come in either order, e.g. 5 and 2 copy items 2 to 5.
 */
package org.drarivan;

public final class SeriesArrays {
  private double[] xValues;
  private double[] yValues;
  public SeriesArrays(XYDataset xyData,int key1,int key2) {
    int start = Math.min(key1,key2);
    int end = Math.max(key1,key2);
    xValues = new double[end - start + 1];
    yValues = new double[end - start + 1];
    for (int i = start;i <= end;i++) {
      xValues[i - start] = xyData.getX(i);
      yValues[i - start] = xyData.getY(i);
    }
  }
  public final double[] getXValues(){
    return xValues;
  }
  public final double[] getYValues(){
    return yValues;
  }
}
