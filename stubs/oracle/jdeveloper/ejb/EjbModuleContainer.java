package oracle.jdeveloper.ejb;

/**
 * Stand-in for the IDE host's EJB module of a project, with the database connection its
 * entities use.
 */
public class EjbModuleContainer
{
	private String dbConnection;

	public String getDbConnection()
	{
		return this.dbConnection;
	}

	public void setDbConnection(String dbConnection)
	{
		this.dbConnection = dbConnection;
	}
}
