package oracle.jdeveloper.db.adapter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Stand-in for the IDE host's database connection definition: a name and its properties
 * ("customUrl", "user", "password", "driver", "hostname", "port", "sid", "serviceName",
 * "subtype" ...), from which the JDBC URL is made and a connection opened.
 */
public class DatabaseProvider
{
	private final String name;
	private final Properties properties;

	public DatabaseProvider(String name, Properties properties)
	{
		this.name = name;
		this.properties = new Properties();
		this.properties.putAll(properties);
	}

	public String getName()
	{
		return this.name;
	}

	public String getProperty(String key)
	{
		return this.properties.getProperty(key);
	}

	public Properties getProperties()
	{
		Properties copy = new Properties();
		copy.putAll(this.properties);
		return copy;
	}

	/**
	 * The "customUrl" if there is one, else an Oracle thin URL from host, port and SID or
	 * service name.
	 */
	public String getConnectionURL() throws SQLException
	{
		String url = getProperty("customUrl");

		if (url != null && url.length() > 0)
		{
			return url;
		}

		String host = getProperty("hostname");
		String port = getProperty("port");

		if (host == null || port == null)
		{
			throw new SQLException("The connection " + this.name + " has no URL");
		}

		String sid = getProperty("sid");

		if (sid != null && sid.length() > 0)
		{
			return "jdbc:oracle:thin:@" + host + ':' + port + ':' + sid;
		}

		return "jdbc:oracle:thin:@//" + host + ':' + port + '/' + getProperty("serviceName");
	}

	public Connection getConnection() throws SQLException
	{
		String driver = getProperty("driver");

		if (driver != null && driver.length() > 0)
		{
			try
			{
				Class.forName(driver);
			}
			catch (ClassNotFoundException e)
			{
				throw new SQLException("No JDBC driver " + driver, e);
			}
		}

		Properties info = new Properties();

		if (getProperty("user") != null)
		{
			info.setProperty("user", getProperty("user"));
		}

		if (getProperty("password") != null)
		{
			info.setProperty("password", getProperty("password"));
		}

		return DriverManager.getConnection(getConnectionURL(), info);
	}

	public String toString()
	{
		return this.name;
	}
}
