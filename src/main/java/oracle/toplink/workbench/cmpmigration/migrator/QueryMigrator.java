/*
 * Turns the metadata of one finder or query into a TopLink read query and registers it with the
 * descriptor's query manager. migrate picks the query type, sets the query's name, EJBQL string,
 * cache usage and typed arguments, and then adds the query. Cancellation is checked before any
 * work is done, and the finally block calls done() even if a step throws.
 */
package oracle.toplink.workbench.cmpmigration.migrator;

import java.util.List;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.queryframework.ObjectLevelReadQuery;
import oracle.toplink.queryframework.ReadAllQuery;
import oracle.toplink.queryframework.ReadObjectQuery;
import oracle.toplink.workbench.cmpmigration.api.QueryMetaData;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

/**
 * Migrate the metadata of a single finder or query of an entity bean
 */
final class QueryMigrator implements Migrator {
	private QueryMetaData tlMetaData;

	private ClassDescriptor tlDesc;

	QueryMigrator(QueryMetaData tlMetaData,
				  ClassDescriptor tlDesc) {
		this.tlDesc      = tlDesc;
		this.tlMetaData = tlMetaData;
		}

	private ObjectLevelReadQuery buildReadQuery() {
		// Collection-valued finders get a ReadAllQuery; every other query reads a single object.
		if (tlMetaData.isCollection()) {
			return new ReadAllQuery();
			}
		return new ReadObjectQuery();
		}

	@Override
	public void migrate(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);
		monitor.beginTask(null, 100);

		try {
			ObjectLevelReadQuery query = buildReadQuery();
			// set the query name
			query.setName(tlMetaData.getQueryMethodName());

			//TODO: Modify this code to handle SQLQueries
			query.setEJBQLString(tlMetaData.getEjbqlString());
			query.setCacheUsage(5);

			// arguments are named by their 1-based position
			List<String> classNames = tlMetaData.getQueryParams();
			// A null parameter list adds no arguments, and so does an empty list.
			if (classNames != null) {
				// For the params [java.lang.String, java.lang.Integer], the loop adds argument "1"
				// typed String and argument "2" typed Integer; i - 1 turns the position back into
				// a zero-based list index.
				for (int i = 1; i <= classNames.size(); i++) {
					String argumentName = String.valueOf(i);
					String className = classNames.get(i - 1);
					query.addArgumentByTypeName(argumentName, className);
					}
				}

			tlDesc.getQueryManager().addQuery(query);
			}
		finally {
			monitor.done();
			}
		}
}
