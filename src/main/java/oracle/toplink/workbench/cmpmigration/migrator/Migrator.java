package oracle.toplink.workbench.cmpmigration.migrator;

import oracle.toplink.workbench.utility.progress.ProgressMonitor;

/**
 * A <code>Migrator</code> is responsible for migrating mapping meta-data from
 * a set of CMP 2.x/OC4J meta-data files to TopLink descriptors and mappings.
 */
interface Migrator 
{
    /**
     * Migrate meta-data to a TopLink descriptor or mapping.
     * 
	 * @param monitor The <code>ProgressMonitor</code>.
     */
    void migrate(ProgressMonitor monitor);
}
