package usf.saav.topology.ph;

/**
 * Birth/death pairs; an infinite death never ends.
 */
public interface PersistenceDiagram<T extends PersistenceFeature>
{
	public int size();
	public float getBirth(int i);
	public float getDeath(int i);
	public T get(int i);
	/** The largest finite birth or death */
	public float getMaximum();
}
