/*
 * Migrates persistence configurations of IDE projects to EclipseLink during IDE project migration.
 * Each pending project's configuration files are loaded through a repository built from the
 * workspace and the project. Units with no provider or a TopLink provider get the EclipseLink
 * provider, renamed "toplink." properties, datasource properties and a target-server value. Units
 * already on EclipseLink only lose the "java:/app/jdbc/" prefix from their JTA datasource. The
 * configuration node is then saved.
 */
package oracle.toplink.workbench.addin.migration;

import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.ide.Ide;
import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigratorHelper;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.panels.TraversableContext;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.EjbModuleContainer;
import oracle.toplink.workbench.addin.mappings.spi.jpa.persistence.JDeveloperPersistenceRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalProperty;
import oracle.toplink.workbench.utility.string.StringTools;

import org.eclipse.persistence.jpa.PersistenceProvider;

public class PersistenceProjectMigrator
	extends NodeMigratorHelper {

	/**
	 * Only entries still pending whose node is a project are handled; each gets its own
	 * repository, and every configuration location that repository reports is loaded and migrated
	 * in turn.
	 */
	public void migrate(MigrationInfo[] migrationInfo, TraversableContext ctx) {
		for (MigrationInfo info : migrationInfo) {
			Node node = info.getNode();

			if (info.getMigrationStatus() == MigrationInfo.MIGRATION_PENDING &&
				node instanceof Project) {

				Project jProject = (Project) node;
				Workspace workspace = findWorkspace(ctx);

				JDeveloperPersistenceRepository repos =
					new JDeveloperPersistenceRepository(workspace, jProject);

				Iterator<URL> iter = repos.persistenceConfigurationLocations();

				while (iter.hasNext()) {
					ExternalPersistenceConfiguration config =
							repos.getPersistenceConfiguration(iter.next());

					migratePersistenceConfiguration(config, jProject);
				}
			}
		}
	}

	/**
	 * The rename loop runs before the target-server lookup, so a former "toplink.target-server"
	 * property is found under its new "eclipselink.target-server" name and is not added a second
	 * time.
	 */
	private void migratePersistenceUnit(ExternalPersistenceUnit pu, Project migProject) {
		pu.setProvider(PersistenceProvider.class.getName());

		// handle the properties first
		Iterator<ExternalProperty> iter = pu.properties();
		while (iter.hasNext()) {
			ExternalProperty prop = iter.next();

			String name = prop.getName();
			// Only the leading prefix is replaced, e.g. "toplink.logging.level" becomes
			// "eclipselink.logging.level"; properties with a null name are skipped.
			if ((name != null) && name.startsWith("toplink.")) {
				name = name.replaceFirst("toplink.", "eclipselink.");
				prop.setName(name);
			}
		}

		// handle the datasource second
		migrateDatasource(pu, migProject);

		// handle Target-server.
		ExternalProperty serverPlatform = pu.getProperty("eclipselink.target-server");
		
		// A missing property is appended at the end of the list, but only when the transaction
		// type is not RESOURCE_LOCAL; an existing property keeps its value unless it is empty or
		// one of the listed legacy platform names.
		if (serverPlatform == null) {
			ExternalPersistenceUnit.TransactionType txnType = pu.getTransactionType();

			// if there is no property and it isn't resource-local
			// add a target-server property with WebLogic as the platform
			if (txnType != ExternalPersistenceUnit.TransactionType.RESOURCE_LOCAL) {
				pu.addProperty(pu.propertiesSize(), "eclipselink.target-server", "WebLogic_10");
			}
		}
		else {
			String platformName = serverPlatform.getValue();
			
			// replace an empty or OC4J platform with WebLogic
			if (StringTools.stringIsEmpty(platformName) || 
				"OC4J".equals(platformName) ||
				"OC4J_10_1_3".equals(platformName) || 
				"OC4J_11_1_1".equals(platformName)) {
									
				serverPlatform.setValue("WebLogic_10");
			}
		}
	}

	/**
	 * Strips the "java:/app/jdbc/" prefix, e.g. "java:/app/jdbc/jdbc/HRDS" becomes "jdbc/HRDS";
	 * empty names and names without the prefix stay as they are, and the project argument is not
	 * read.
	 */
	private void migrateAppDatasource(ExternalPersistenceUnit pu, Project migProject) {
		String jtaDatasourceName = pu.getJtaDatasource();
		boolean jtaDatasourceNameExists = !StringTools.stringIsEmpty(jtaDatasourceName);

		if (jtaDatasourceNameExists && jtaDatasourceName.startsWith("java:/app/jdbc/")) {
			jtaDatasourceName = jtaDatasourceName.substring("java:/app/jdbc/".length());
			pu.setJtaDatasource(jtaDatasourceName);
		}
	}

	/**
	 * Copies the unit's datasource names into the standard properties, appending each property or
	 * overwriting its value. It falls back to the EJB module's database connection only when
	 * neither name is set and no JDBC URL property exists.
	 */
	private void migrateDatasource(ExternalPersistenceUnit pu, Project migProject) {
		String jtaDatasourceName = pu.getJtaDatasource();
		String nonJtaDatasourceName = pu.getNonJtaDatasource();
		boolean jtaDatasourceNameExists = !StringTools.stringIsEmpty(jtaDatasourceName);
		boolean nonJtaDatasourceNameExists = !StringTools.stringIsEmpty(nonJtaDatasourceName);

		// if either the JTA or nonJTA name is there, 
		// ensure the equivalent properties are set
		if (jtaDatasourceNameExists) {
			ExternalProperty jtaProp = pu.getProperty("javax.persistence.jtaDataSource");

			if (jtaProp == null) {
				pu.addProperty(pu.propertiesSize(), "javax.persistence.jtaDataSource", jtaDatasourceName);
			}
			else {
				jtaProp.setValue(jtaDatasourceName);
			}
		}

		if (nonJtaDatasourceNameExists) {
			ExternalProperty nonJtaProp = pu.getProperty("javax.persistence.nonJtaDataSource");

			if (nonJtaProp == null) {
				pu.addProperty(pu.propertiesSize(), "javax.persistence.nonJtaDataSource", nonJtaDatasourceName);
			}
			else {
				nonJtaProp.setValue(nonJtaDatasourceName);
			}
		}

		if (!jtaDatasourceNameExists && !nonJtaDatasourceNameExists) {
			ExternalProperty jdbcConnectionURL = pu.getProperty("javax.persistence.jdbc.url");

			if (jdbcConnectionURL == null) {
				// no datasource defined for the persistence.xml
				// use the containers datasource
				EjbModuleContainer ejbMod = EjbAppManager.getEjbModuleContainer(migProject);

				if (ejbMod != null) {
					String dbConnectionName = ejbMod.getDbConnection();

					if (!StringTools.stringIsEmpty(dbConnectionName)) {
						// For a connection named "HR" the unit's JTA datasource becomes
						// "jdbc/HRDS" and the added property gets "java:/app/jdbc/jdbc/HRDS", the
						// form migrateAppDatasource strips back to "jdbc/HRDS".
						String dsName = "jdbc/" + dbConnectionName + "DS";
						String dsPropertyName = "java:/app/jdbc/jdbc/" + dbConnectionName + "DS";

						pu.setJtaDatasource(dsName);
						pu.addProperty(pu.propertiesSize(), "javax.persistence.jtaDataSource", dsPropertyName);
					}
				}
			}
		}
	}

	/**
	 * The node is looked up or created so that it can be saved; an exception from the lookup is
	 * swallowed and the units are processed anyway.
	 */
	private void migratePersistenceConfiguration(ExternalPersistenceConfiguration config, Project migProject) {
		Node configNode = null;
		try {
			configNode = NodeFactory.findOrCreate(config.getLocation());
		}
		catch (Exception e) {
			// treat as the node not found and continue
		}

		boolean nodeChanged = false;
		Iterator<ExternalPersistenceUnit> iter = config.persistenceUnits();

		while (iter.hasNext()) {
			ExternalPersistenceUnit pu = iter.next();
			// An empty or null provider, either short TopLink name or either TopLink provider
			// class leads to full migration. The EclipseLink provider class only gets its
			// datasource prefix stripped, and any other provider is left untouched.
			String className = pu.getProvider();

			// units without a provider or with a TopLink provider are migrated to EclipseLink,
			// EclipseLink units only get their application datasource adjusted
			if (StringTools.stringIsEmpty(className) ||
				className.equals("oracle-toplink") ||
				className.equals("toplink-essentials") ||
				"oracle.toplink.PersistenceProvider".equals(className) ||
				"oracle.toplink.essentials.PersistenceProvider".equals(className)) {

				nodeChanged = true;
				migratePersistenceUnit(pu, migProject);
			}
			else if ("org.eclipse.persistence.jpa.PersistenceProvider".equals(className)) {
				nodeChanged = true;
				migrateAppDatasource(pu, migProject);
			}

			// The flag is never reset inside the loop, so once one unit has changed, a save runs
			// after it and after every later unit; save failures are ignored.
			if (nodeChanged) {
				try {
					configNode.save();
				}
				catch (Exception x) {
					// do nothing...
				}
			}
		}
	}

	public String getNodeMigratorHelperVersion() {
		String version = "11.1.1.1.1";

		return version;
	}

	/**
	 * Each value under "node-migrator-data" is treated as a list of MigrationInfo; the first
	 * workspace node among them wins, otherwise the IDE's active workspace is used.
	 */
	private Workspace findWorkspace(TraversableContext traversableContext) {
		Map<?, ?> data = (Map) traversableContext.get("node-migrator-data");
		for (Object item : data.values()) {
			List<?> list = (List) item;
			for (Object info : list) {
				MigrationInfo migrationInfo = (MigrationInfo) info;
				if (migrationInfo.getNode() instanceof Workspace) {
					return ((Workspace) migrationInfo.getNode());
				}
			}
		}
		return Ide.getActiveWorkspace();
	}
}
