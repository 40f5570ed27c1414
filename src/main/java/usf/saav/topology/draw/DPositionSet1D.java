/*
 * Read-only indexed access to a sequence of one-dimensional float positions.
 */
package usf.saav.topology.draw;

public interface DPositionSet1D {
  int count ();
  float get (int i);
}
