/*
 * Holds the connection settings of an EIS project as a model node: the chosen adapter name, a
 * connection factory URL, a connection spec class, a user name, a password and a list of adapter
 * properties. Each setter swaps in the new value and then fires a property change under the
 * matching *_PROPERTY name, carrying the old and new values, so listeners see every edit. A new
 * spec starts on the XML file adapter, with no URL, spec class, user or password set and an empty
 * property list.
 */
package oracle.toplink.workbench.mappingsmodel.project.xml;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.common.Property;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.iterators.ArrayIterator;
import oracle.toplink.workbench.utility.iterators.CloneIterator;

/**
 * The login of an EIS project: the J2C adapter it connects through, the
 * connection factory URL or connection spec class, the user and the adapter's
 * properties.
 */
public final class MWEisLoginSpec extends MWModel {

	/**
	 * The adapter names that j2CAdapterNames offers; setJ2CAdapterName does not check its argument
	 * against them.
	 */
	public static final String ATTUNITY_CONNECT_ADAPTER_NAME = "Attunity Connect";
	public static final String IBM_MQSERIES_ADAPTER_NAME = "IBM MQSeries";
	public static final String JMS_ADAPTER_NAME = "Java Message Service (JMS)";
	public static final String ORACLE_AQ_ADAPTER_NAME = "Oracle AQ";
	public static final String SUN_BLACKBOX_ADAPTER_NAME = "Sun Blackbox";
	public static final String XML_FILE_ADAPTER_NAME = "XML File";

	/**
	 * The chosen adapter name. Each of these fields is volatile, so a read from another thread
	 * sees the latest set value, and each is paired with the property name its setter fires.
	 */
	private volatile String j2CAdapterName;
		public static final String J2C_ADAPTER_NAME_PROPERTY = "j2CAdapterName";
	private volatile String connectionFactoryURL;
		public static final String CONNECTION_FACTORY_URL_PROPERTY = "connectionFactoryURL";
	private volatile MWClass connectionSpecClass;
		public static final String CONNECTION_SPEC_CLASS_PROPERTY = "connectionSpecClass";
	private volatile String userName;
		public static final String USER_NAME_PROPERTY = "userName";
	private volatile String password;
		public static final String PASSWORD_PROPERTY = "password";
	private List<Property> properties;
		public static final String PROPERTIES_LIST = "properties";


	/**
	 * Package-private, so the project creates its spec. The adapter defaults to the XML file
	 * adapter, so getJ2CAdapterName is not null on a fresh spec; the other scalar fields stay null
	 * until set.
	 */
	MWEisLoginSpec(MWEisProject project) {
		super(project);
		this.j2CAdapterName = XML_FILE_ADAPTER_NAME;
		this.properties = new Vector<Property>();
	}

	/**
	 * Return the names of the J2C adapters an EIS project can connect through.
	 */
	public static Iterator<String> j2CAdapterNames() {
		// Builds a new array on each call, so callers get the same six names in the same order
		// every time, with the default adapter last.
		return new ArrayIterator<String>(new String[] {
				ATTUNITY_CONNECT_ADAPTER_NAME,
				IBM_MQSERIES_ADAPTER_NAME,
				JMS_ADAPTER_NAME,
				ORACLE_AQ_ADAPTER_NAME,
				SUN_BLACKBOX_ADAPTER_NAME,
				XML_FILE_ADAPTER_NAME
		});
	}

	public String getJ2CAdapterName() {
		return this.j2CAdapterName;
	}

	public void setJ2CAdapterName(String j2CAdapterName) {
		// The old value is captured before the assignment so the change event can carry both the
		// old and the new value.
		Object old = this.j2CAdapterName;
		this.j2CAdapterName = j2CAdapterName;
		this.firePropertyChanged(J2C_ADAPTER_NAME_PROPERTY, old, j2CAdapterName);
	}

	public String getConnectionFactoryURL() {
		return this.connectionFactoryURL;
	}

	public void setConnectionFactoryURL(String connectionFactoryURL) {
		Object old = this.connectionFactoryURL;
		this.connectionFactoryURL = connectionFactoryURL;
		this.firePropertyChanged(CONNECTION_FACTORY_URL_PROPERTY, old, connectionFactoryURL);
	}

	public MWClass getConnectionSpecClass() {
		return this.connectionSpecClass;
	}

	public void setConnectionSpecClass(MWClass connectionSpecClass) {
		Object old = this.connectionSpecClass;
		this.connectionSpecClass = connectionSpecClass;
		this.firePropertyChanged(CONNECTION_SPEC_CLASS_PROPERTY, old, connectionSpecClass);
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		Object old = this.userName;
		this.userName = userName;
		this.firePropertyChanged(USER_NAME_PROPERTY, old, userName);
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		Object old = this.password;
		this.password = password;
		this.firePropertyChanged(PASSWORD_PROPERTY, old, password);
	}

	public Iterator<Property> properties() {
		// Properties are handed out only through this iterator; no method here returns the list
		// itself.
		return new CloneIterator<Property>(this.properties);
	}

	@Override
	public void toString(StringBuilder writer) {
		// Shows the adapter name, which the constructor sets, so a fresh spec prints the XML file
		// adapter name.
		writer.append(this.j2CAdapterName);
	}

}
