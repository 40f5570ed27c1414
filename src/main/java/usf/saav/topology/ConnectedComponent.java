package usf.saav.topology;

import java.util.Vector;

/**
 * The indices that form one component.
 */
public class ConnectedComponent extends Vector<Integer>
{
}
