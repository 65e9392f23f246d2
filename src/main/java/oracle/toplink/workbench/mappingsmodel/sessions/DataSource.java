/*
 * Pairs a data source kind with a runtime platform class name, and is built only through the
 * static factories. The private constructor leaves both fields null, which is exactly what
 * buildNullDataSource returns. Relational sources derive the class name from the database and
 * deployment platforms.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;

public final class DataSource {
	
	private DataSourceType dataSourceType;
	private String platformClassName;
	
	private DataSource() {
		super();
	}
	
	public static DataSource buildEISDataSource(String platformClassName) {
		DataSource dataSource = new DataSource();
		dataSource.dataSourceType = DataSourceType.EIS;
		dataSource.platformClassName = platformClassName;
		return dataSource;
	}
	
	public static DataSource buildNullDataSource() {
		return new DataSource();
	}
	
	public static DataSource buildRelationalDataSource(DatabasePlatform databasePlatform, DeploymentPlatform deploymentPlatform) {
		DataSource dataSource = new DataSource();
		dataSource.dataSourceType = DataSourceType.RELATIONAL;
		// This also sets the type to RELATIONAL, the same value as the line above.
		dataSource.setPlatformClassName(databasePlatform, deploymentPlatform);
		return dataSource;
	}
	
	public static DataSource buildXMLDataSource(String platformClassName) {
		DataSource dataSource = new DataSource();
		dataSource.dataSourceType = DataSourceType.XML;
		dataSource.platformClassName = platformClassName;
		return dataSource;
	}

	public String getPlatformClassName() {
		return this.platformClassName;
	}
	
	public DataSourceType getType() {
		return this.dataSourceType;
	}
	
	private void setPlatformClassName(DatabasePlatform databasePlatform, DeploymentPlatform deploymentPlatform) {
		// With a null database platform the class name stays null, but the type is still set to
		// RELATIONAL.
		if (databasePlatform != null) {
		    // Only ECLIPSELINK selects the EclipseLink runtime name; any other deployment
		    // platform, including null, gets the TopLink runtime name.
		    if (deploymentPlatform == DeploymentPlatform.ECLIPSELINK) {
		        this.platformClassName = databasePlatform.getEclipseLinkRuntimePlatformClassName();
		    } else {
	            this.platformClassName = databasePlatform.getTopLinkRuntimePlatformClassName();
		    }
		}
		this.dataSourceType = DataSourceType.RELATIONAL;
	}

}
