package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.ClusteringServiceType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalWLSClusteringService;

/**
 * External form of the WebLogic Server clustering service.
 * <pre>
 * &lt;xsd:complexType name="cache-synchronization-type"&gt;
 * 	&lt;xsd:element name="clustering" minOccurs="0"&gt;
 * 		...
 *
 * 		&lt;xsd:complexType name="wls-clustering"&gt;
 * 			&lt;xsd:complexContent&gt;
 * 				&lt;xsd:extension base="oc:clustering"/&gt;
 * 			&lt;/xsd:complexContent&gt;
 * 		&lt;/xsd:complexType&gt;
 *
 * 		...
 * </pre>
 * 
 * @see JDeveloperCacheSynchronizationManager
 */
final class JDeveloperWLSClusteringService
	extends JDeveloperClusteringService
	implements ExternalWLSClusteringService
{
	/**
	 * Value written into the clustering element's type attribute for this service.
	 */
	static final String WLS_CLUSTERING = "wls-clustering";

	/**
	 * Creates a new <code>JDeveloperWLSClusteringService</code>.
	 */
	JDeveloperWLSClusteringService(JDeveloperCacheSynchronizationManager parent) {
		super(parent);
	}

	/**
	 * @see ExternalWLSClusteringService#getType()
	 */
	@Override
	public ClusteringServiceType getType() {
		// This is the model-level type; type() below supplies the matching XML attribute value.
		return ClusteringServiceType.WLS;
	}

	/**
	 * @see JDeveloperClusteringService#type()
	 */
	@Override
	String type() {
		return WLS_CLUSTERING;
	}

}
