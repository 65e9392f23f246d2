package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.ClusteringServiceType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSunCORBAJNDIClusteringService;

/**
 * JDeveloper implementation of the 
 * "Sun CORBA JNDI" cache synchronization service type (i.e. settings).
 * <pre>
 * &lt;xsd:complexType name="cache-synchronization-type"&gt;
 * 
 * 		&lt;--~**----------------------------------------------------------------------~--&gt;
 *	&lt;xsd:element name="clustering" minOccurs="0"&gt;
 * 		...
 *
 * 		&lt;xsd:complexType name="sun-corba-jndi-clustering"&gt;
 * 			&lt;xsd:complexContent&gt;
 * 				&lt;xsd:extension base="oc:clustering"/&gt;
 * 			&lt;/xsd:complexContent&gt;
 * 		&lt;/xsd:complexType&gt;
 * </pre>
 * 
 * @see JDeveloperCacheSynchronizationManager
 */
final class JDeveloperSunCORBAJNDIClusteringService
	extends JDeveloperJNDIClusteringService
	implements ExternalSunCORBAJNDIClusteringService
{
	/**
	 * This value is written into the element's type attribute to mark this clustering kind.
	 */
	static final String SUN_CORBA_JNDI_CLUSTERING = "sun-corba-jndi-clustering";

	/**
	 * Creates a new <code>JDeveloperSunCORBAJNDIClusteringService</code>.
	 */
	JDeveloperSunCORBAJNDIClusteringService(JDeveloperCacheSynchronizationManager parent) {
		super(parent);
	}

	/**
	 * @see ExternalSunCORBAJNDIClusteringService#getType()
	 */
	@Override
	public ClusteringServiceType getType() {
		// This is the model-level type; type() below supplies the matching XML attribute value.
		return ClusteringServiceType.SUN_CORBA_JNDI;
	}
	
	/**
	 * @see JDeveloperClusteringService#type()
	 */
	@Override
	String type() {
		return SUN_CORBA_JNDI_CLUSTERING;
	}

}
