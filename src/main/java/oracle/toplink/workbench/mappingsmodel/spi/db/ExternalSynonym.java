package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A synonym of a database: another name for a relation, whose columns and
 * foreign keys are the target's.
 */
public interface ExternalSynonym extends ExternalTable {

	/**
	 * Return the relation the synonym names; null when it cannot be found.
	 */
	ExternalTable getTargetRelation();

}
