/*
 * Maps the three EIS types this manager registers (JMS, ORACLE_AQ, XML_FILE) to their platform and
 * connection-spec class names, with ORACLE_AQ as the default. Platform names go through the
 * inherited addPlatform, while connection-spec names live in a local map that is read in both
 * directions.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.persistence.eis.adapters.aq.AQEISConnectionSpec;
import org.eclipse.persistence.eis.adapters.aq.AQPlatform;
import org.eclipse.persistence.eis.adapters.jms.JMSEISConnectionSpec;
import org.eclipse.persistence.eis.adapters.jms.JMSPlatform;
import org.eclipse.persistence.eis.adapters.xmlfile.XMLFileEISConnectionSpec;
import org.eclipse.persistence.eis.adapters.xmlfile.XMLFilePlatform;

final class EclipseLinkEISPlatformManager
extends AbstractPlatformManager<EISPlatformType>
implements EISPlatformManager
{
	/**
	 * Filled only in initializePlatforms; types without an entry, such as ATTUNITY, have no
	 * connection spec.
	 */
	private Map<EISPlatformType, String> connectionSpecificationClasses;
	
	EclipseLinkEISPlatformManager() {
		super(EISPlatformType.ORACLE_AQ);
	}
	
	/**
	 * Returns null for any type that was not registered, for example BLACKBOX.
	 */
	public String connectionSpecificationClass(EISPlatformType type) {
		return this.connectionSpecificationClasses.get(type);
	}
	
	@Override
	void initialize() {
		// Created before delegating because initializePlatforms writes into it; while the field is
		// still null those puts would fail.
		this.connectionSpecificationClasses = new HashMap<EISPlatformType, String>();
		super.initialize();
	}

	@Override
	void initializePlatforms() {
		this.addPlatform(EISPlatformType.JMS, JMSPlatform.class.getName());
		this.addPlatform(EISPlatformType.ORACLE_AQ, AQPlatform.class.getName());
		this.addPlatform(EISPlatformType.XML_FILE, XMLFilePlatform.class.getName());

		this.connectionSpecificationClasses.put(EISPlatformType.JMS, JMSEISConnectionSpec.class.getName());
		this.connectionSpecificationClasses.put(EISPlatformType.ORACLE_AQ, AQEISConnectionSpec.class.getName());
		this.connectionSpecificationClasses.put(EISPlatformType.XML_FILE, XMLFileEISConnectionSpec.class.getName());
	}

	public EISPlatformType typeFromConnectionSpecificationClass(String connectionSpectificationClass) {
		// Linear scan over the entries: passing the JMSEISConnectionSpec class name returns JMS,
		// and a null or unknown name matches nothing, so the method returns null.
		for (Map.Entry<EISPlatformType, String> entry : this.connectionSpecificationClasses.entrySet()) {
			if (entry.getValue().equals(connectionSpectificationClass)) {
				return entry.getKey();
			}
		}
		return null;
	}
}
