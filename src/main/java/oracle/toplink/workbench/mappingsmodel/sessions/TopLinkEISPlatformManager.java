/*
 * Maps each EIS platform type to its TopLink platform class name and its connection specification
 * class name, and maps a connection specification class back to its type. initialize creates the
 * connection spec map before the inherited initialization calls initializePlatforms, which fills
 * both the inherited platform registry and that map. Both lookups depend on that step having run.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.HashMap;
import java.util.Map;

import oracle.toplink.eis.adapters.aq.AQEISConnectionSpec;
import oracle.toplink.eis.adapters.aq.AQPlatform;
import oracle.toplink.eis.adapters.attunity.AttunityConnectionSpec;
import oracle.toplink.eis.adapters.attunity.AttunityPlatform;
import oracle.toplink.eis.adapters.blackbox.BlackboxConnectionSpec;
import oracle.toplink.eis.adapters.blackbox.BlackboxPlatform;
import oracle.toplink.eis.adapters.jms.JMSEISConnectionSpec;
import oracle.toplink.eis.adapters.jms.JMSPlatform;
import oracle.toplink.eis.adapters.mqseries.MQConnectionSpec;
import oracle.toplink.eis.adapters.mqseries.MQPlatform;
import oracle.toplink.eis.adapters.xmlfile.XMLFileEISConnectionSpec;
import oracle.toplink.eis.adapters.xmlfile.XMLFilePlatform;

final class TopLinkEISPlatformManager
	extends AbstractPlatformManager<EISPlatformType>
	implements EISPlatformManager
{
	private Map<EISPlatformType, String> connectionSpecificationClasses; // set in #initialize()


	// ********** constructor **********

	TopLinkEISPlatformManager(){
		// ORACLE_AQ is passed to the superclass as the default type.
		super(EISPlatformType.ORACLE_AQ);
	}


	// ********** queries **********

	@Override
	public String connectionSpecificationClass(EISPlatformType type) {
		// Returns null for a type with no entry, since HashMap.get does so.
		return this.connectionSpecificationClasses.get(type);
	}


	// ********** initialization **********

	@Override
	void initialize() {
		// initialize our internal fields before 'initialize' calls 'initializePlatforms'
		this.connectionSpecificationClasses = new HashMap<EISPlatformType, String>();

		super.initialize();
	}

	@Override
	void initializePlatforms() {
		// Each of the six types gets a platform class here and a connection spec below. A new type
		// needs both entries, or connectionSpecificationClass returns null for it.
		this.addPlatform(EISPlatformType.ATTUNITY, AttunityPlatform.class.getName());
		this.addPlatform(EISPlatformType.BLACKBOX, BlackboxPlatform.class.getName());
		this.addPlatform(EISPlatformType.IBM_MQSERIES, MQPlatform.class.getName());
		this.addPlatform(EISPlatformType.JMS, JMSPlatform.class.getName());
		this.addPlatform(EISPlatformType.ORACLE_AQ, AQPlatform.class.getName());
		this.addPlatform(EISPlatformType.XML_FILE, XMLFilePlatform.class.getName());

		this.connectionSpecificationClasses.put(EISPlatformType.ATTUNITY, AttunityConnectionSpec.class.getName());
		this.connectionSpecificationClasses.put(EISPlatformType.BLACKBOX, BlackboxConnectionSpec.class.getName());
		this.connectionSpecificationClasses.put(EISPlatformType.IBM_MQSERIES, MQConnectionSpec.class.getName());
		this.connectionSpecificationClasses.put(EISPlatformType.JMS, JMSEISConnectionSpec.class.getName());
		this.connectionSpecificationClasses.put(EISPlatformType.ORACLE_AQ, AQEISConnectionSpec.class.getName());
		this.connectionSpecificationClasses.put(EISPlatformType.XML_FILE, XMLFileEISConnectionSpec.class.getName());
	}

	@Override
	public EISPlatformType typeFromConnectionSpecificationClass(String connectionSpecificationClass) {
		// Linear scan comparing full class names exactly. For example, passing the name of
		// XMLFileEISConnectionSpec returns XML_FILE, while a name not among the six, or a short
		// name, returns null.
		for (Map.Entry<EISPlatformType, String> entry : this.connectionSpecificationClasses.entrySet()) {
			if (entry.getValue().equals(connectionSpecificationClass)) {
				return entry.getKey();
			}
		}
		return null;
	}
}
