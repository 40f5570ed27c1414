/*
 * Indexed access to two-dimensional points, each with x, y and a size value.
 */
package usf.saav.topology.draw;

public interface DPositionSet2D {
  int count ();
  float getX (int i);
  float getY (int i);
  
  float getSize (int i);
}
