/*
 * Keeps the host, port and SID of an Oracle Lite Type 4 connection and converts them to and from a
 * URL of the form jdbc:polite4@host:port:SID. buildUrl fills a missing host or port from the
 * defaults. updateUrl parses a URL back and, when it cannot, records the text in malformedUrl,
 * which addProblemsTo then reports as a problem. Setters and connectionChanged fire one property
 * event per changed field. Setters also make the parent rebuild its URL, while connectionChanged
 * reports to the parent whether the URL changed.
 */
package oracle.toplink.workbench.mappingsmodel.database.login;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalOracleLiteInfo;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalOracleLiteType4;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * Oracle Lite Type 4
 * 
 * <code>
 * Create the connection:
 *     String url = "jdbc:polite4@host name:jdbc port:SID"; 
 * Open the connection:
 *     Connection con = DriverManager.getConnection(url);
 * </code>
 */
public final class OracleLiteType4Driver
	extends AbstractNodeModel
	implements OracleLiteDriver
{
	/** The host name specified in the connection info. <code>java.lang.String</code> */
	private String hostName;
	/**
	 * HOST_NAME_PROPERTY, JDBC_PORT_PROPERTY and SID_PROPERTY name the events fired by the
	 * matching setters and by connectionChanged.
	 */
	public static final String HOST_NAME_PROPERTY = "hostName";

	/** The jdbc port specified in the connection info. <code>java.lang.Integer</code> */
	private Integer jdbcPort;
	public static final String JDBC_PORT_PROPERTY = "jdbcPort";

	/** The SID specified in the connection info. <code>java.lang.String</code> */
	private String sid;
	public static final String SID_PROPERTY = "sid";
	
	/** The value of a malformed "Type 4" URL specified in the connection info. <code>java.lang.String</code> */
	private String malformedUrl;
	
	/**
	 * Defaults used only when building the URL; the fields themselves stay null.
	 */
	private static final String DEFAULT_HOST_NAME = "localhost";
	private static final Integer DEFAULT_PORT = Integer.valueOf(100);

	// ********** constructors **********
	
	OracleLiteType4Driver(OracleLiteJdbcConnectionInfo parent) {
		super(parent);
	}
	
	/** copy constructor */
	private OracleLiteType4Driver(OracleLiteJdbcConnectionInfo parent, OracleLiteType4Driver original) {
		super(parent);
		this.copy(original);
	}
	
	
	// ********** overrides **********
	
	@Override
	protected void addProblemsTo(List<Problem> currentProblems) {
		super.addProblemsTo(currentProblems);
		// Adds the malformed URL problem, if any, to the problems collected by the base class.
		this.checkMalformedUrl(currentProblems);
	}

	
	// ********** behavior **********

	@Override
	public String buildUrl() {
		// With no values set this gives jdbc:polite4@localhost:100; with host db, port 200 and SID
		// S it gives jdbc:polite4@db:200:S.
		StringBuilder sb = new StringBuilder();
		sb.append("jdbc:polite4");
		sb.append('@');
		sb.append((this.hostName != null) ? this.hostName : DEFAULT_HOST_NAME);
		sb.append(':');
		sb.append((this.jdbcPort != null) ? this.jdbcPort : DEFAULT_PORT);
		// A null SID drops the last colon as well, leaving host and port only.
		if (this.sid != null) {
			sb.append(':');
			sb.append(this.sid);
		}
		return sb.toString();
	}

	private void checkMalformedUrl(List<Problem> currentProblems) {
		if (this.malformedUrl != null) {
			// The argument is the stored malformed text, which is either the whole URL or the part
			// after the prefix.
			currentProblems.add(buildProblem("ORACLE_LITE_4_MALFORMED_URL", this.malformedUrl));
		}
	}


	@Override
	public boolean connectionChanged(ExternalOracleLiteInfo externalLogin) {
		ExternalOracleLiteType4 oracleLiteType4 = (ExternalOracleLiteType4) externalLogin;
		// Each field is compared and updated on its own, so one call may fire up to three events;
		// the result is true if any changed.
		boolean urlChanged = false;

		String newHostName = oracleLiteType4.getHostName();
		if (valuesAreDifferent(this.hostName, newHostName)) {
			String oldHostName = this.hostName;
			this.hostName = newHostName;
			this.firePropertyChanged(HOST_NAME_PROPERTY, oldHostName, newHostName);
			urlChanged = true;
		}

		Integer newJdbcPort = Integer.valueOf(oracleLiteType4.getJDBCPort());
		if (valuesAreDifferent(this.jdbcPort, newJdbcPort)) {
			Integer oldJdbcPort = this.jdbcPort;
			this.jdbcPort = newJdbcPort;
			this.firePropertyChanged(JDBC_PORT_PROPERTY, oldJdbcPort, newJdbcPort);
			urlChanged = true;
		}

		String newSid = oracleLiteType4.getSID();
		if (valuesAreDifferent(this.sid, newSid)) {
			String oldSid = this.sid;
			this.sid = newSid;
			this.firePropertyChanged(SID_PROPERTY, oldSid, newSid);
			urlChanged = true;
		}

		return urlChanged;
	}

	@Override
	public OracleLiteDriver copy(OracleLiteJdbcConnectionInfo original) {
		return new OracleLiteType4Driver(original, this);
	}
	
	private void copy(OracleLiteType4Driver original) {
		this.hostName = original.hostName;
		this.jdbcPort = original.jdbcPort;
		this.sid = original.sid;
	}

	@Override
	public String displayString() {
		return null;
	}
	
	// ********** queries **********
	
	public String getDefaultHostName() {
		return DEFAULT_HOST_NAME;
	}

	public Integer getDefaultJdbcPort() {
		return DEFAULT_PORT;
	}
	
	@Override
	public OracleLiteJdbcConnectionInfo.DriverType getDriverType() {
		return OracleLiteJdbcConnectionInfo.DriverType.TYPE_4;
	}
	
	public String getHostName() {
		return this.hostName;
	}

	public Integer getJdbcPort() {
		return this.jdbcPort;
	}

	@Override
	public OracleLiteJdbcConnectionInfo getParent() {
		return (OracleLiteJdbcConnectionInfo) super.getParent();
	}

	public String getSid() {
		return this.sid;
	}

	
	// ********** modifications **********
	
	public void setHostName(String hostName) {
		if (valuesAreEqual(this.hostName, hostName)) {
			return;  // nothing has changed
		}

		// A non-custom parent is not changed in place; the new host goes to the driver of the
		// custom connection info returned by morphConnectionToCustom, and setJdbcPort and setSid
		// do the same.
		if ( ! this.getParent().isCustom()) {
			OracleLiteJdbcConnectionInfo customConnection = this.getParent().morphConnectionToCustom();
			OracleLiteType4Driver driver = (OracleLiteType4Driver) customConnection.getOracleLiteDriver();
			driver.setHostName(hostName);
		} else {
			String oldHostName = this.hostName;
			this.hostName = hostName;
			this.firePropertyChanged(HOST_NAME_PROPERTY, oldHostName, hostName);
			this.getParent().updateUrl();
		}
	}

	public void setJdbcPort(Integer jdbcPort) {
		if (valuesAreEqual(this.jdbcPort, jdbcPort)) {  // allow null values
			return;  // nothing has changed
		}

		if ( ! this.getParent().isCustom()) {
			OracleLiteJdbcConnectionInfo customConnection = this.getParent().morphConnectionToCustom();
			OracleLiteType4Driver driver = (OracleLiteType4Driver) customConnection.getOracleLiteDriver();
			driver.setJdbcPort(jdbcPort);
		} else {
			Integer oldJdbcPort = this.jdbcPort;
			this.jdbcPort = jdbcPort;
			this.firePropertyChanged(JDBC_PORT_PROPERTY, oldJdbcPort, jdbcPort);
			this.getParent().updateUrl();
		}
	}

	public void setSid(String sid) {
		if (valuesAreEqual(this.sid, sid)) {
			return;  // nothing has changed
		}

		if ( ! this.getParent().isCustom()) {
			OracleLiteJdbcConnectionInfo customConnection = this.getParent().morphConnectionToCustom();
			OracleLiteType4Driver driver = (OracleLiteType4Driver) customConnection.getOracleLiteDriver();
			driver.setSid(sid);
		} else {
			String oldSid = this.sid;
			this.sid = sid;
			this.firePropertyChanged(SID_PROPERTY, oldSid, sid);
			this.getParent().updateUrl();
		}
	}

	@Override
	public void updateInfo(ExternalOracleLiteInfo externalLogin) {
		// Fields are set without events or a URL rebuild, and malformedUrl is left as it was.
		ExternalOracleLiteType4 oracleLiteType4 = (ExternalOracleLiteType4) externalLogin;
		this.hostName = oracleLiteType4.getHostName();
		this.jdbcPort = Integer.valueOf(oracleLiteType4.getJDBCPort());
		this.sid = oracleLiteType4.getSID();
	}

	@Override
	public void updateUrl(String url) {
		if (url == null) {
			return;
		}

		// A URL with another prefix, such as the Type 2 form jdbc:polite:mydb, or the bare prefix
		// alone is stored whole as malformed, and the fields keep their values.
		if ( ! url.startsWith("jdbc:polite4") || url.length() == "jdbc:polite4".length()) {
			this.malformedUrl = url;
			return;
		}
		// skip the prefix and the '@' that follows it
		String connectionInfo = url.substring("jdbc:polite4".length() + 1);
		// String.split drops trailing empty parts, so h:100: splits into two parts and is rejected
		// below.
		String[] info = connectionInfo.split(":");
		// Exactly host:port:SID is required, so a URL with no SID, such as "jdbc:polite4@h:100",
		// is marked malformed even though buildUrl emits that form. On success malformedUrl is
		// cleared.
		if (info.length != 3) {
			this.malformedUrl = connectionInfo;
			return;
		}
		// Host and SID are set before the port is parsed; for h:x:S the parse fails, so both are
		// cleared again, the port keeps its previous value and the whole URL is stored as
		// malformed.
		this.hostName = info[0];
		this.sid = info[2];
		try {
			this.jdbcPort = Integer.valueOf(info[1]);
			this.malformedUrl = null;
		} catch (Exception ex) {
			this.hostName = null;
			this.sid = null;
			this.malformedUrl = url;
		}
	}

}
