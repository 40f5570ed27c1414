package usf.saav.topology.ph;

/**
 * One feature of a persistence diagram.
 */
public interface PersistenceFeature
{
}
