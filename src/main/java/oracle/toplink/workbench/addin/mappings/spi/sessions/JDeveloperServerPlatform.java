/*
 * Wraps a session's server-platform element in the XML document and exposes its type attribute and
 * its enable-runtime-services and enable-jta children as typed values. The platform type is fixed
 * when the object is built. addSelf writes that type into the type attribute right after the base
 * class creates the element. The child-order list built in the constructor is the order handed to
 * the base class for these children.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.sessions.ServerPlatformType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalServerPlatform;

import org.w3c.dom.Element;

@SuppressWarnings("nls")
class JDeveloperServerPlatform extends AbstractExternalForm
                            implements ExternalServerPlatform {

	private List<String> elementNamesOrder;

	private ServerPlatformType type;

	static final String ENABLE_JTA              = "enable-jta";
	static final String ENABLE_RUNTIME_SERVICES = "enable-runtime-services";
	static final String SERVER_PLATFORM         = "server-platform";
	static final String TYPE                    = "type";

	JDeveloperServerPlatform(JDeveloperSession parent, ServerPlatformType type) {
		super(parent);
		this.type          = type;
		// This is an overridable method called from the constructor, so an override runs before
		// the subclass's own fields are initialised and must not depend on them.
		this.elementNamesOrder = buildElementNamesOrder();
	}

	@Override
	protected final Element addSelf(String elementName, List<String> elementNamesOrder) {
		Element element = super.addSelf(elementName, elementNamesOrder);
		// Stamping the type right after creation means a newly added platform element always
		// carries its type attribute. type must be non-null here, or platformName() throws a
		// NullPointerException.
		setAttributeNS(TYPE, type.platformName());
		return element;
	}

	List<String> buildElementNamesOrder() {
		// Each call returns a new mutable list, so subclasses can append their own names after
		// these two.
		List<String> names = new ArrayList<String>();
		names.add(ENABLE_RUNTIME_SERVICES);
		names.add(ENABLE_JTA);
		return names;
	}

	@Override
	protected final String getElementName() {
		return SERVER_PLATFORM;
	}

	@Override
	protected List<String> getElementNamesOrder() {
		return elementNamesOrder;
	}

	@Override
	protected final JDeveloperSession getParent() {
		return (JDeveloperSession) super.getParent();
	}

	public final ServerPlatformType getType() {
		return type;
	}

	public final String getUnknownType() {
		// Returns the stored attribute text as is, even when getServerPlatform could not match it
		// to a known type and fell back to NONE.
		return getAttributeNS(TYPE);
	}

	public final void setEnableJTA(Boolean enableJTA) {
		updateChildTextNode(ENABLE_JTA, enableJTA);
	}

	public final void setEnableRuntimeServices(Boolean enableRuntimeServices) {
		updateChildTextNode(ENABLE_RUNTIME_SERVICES, enableRuntimeServices);
	}

	public final Boolean shouldEnableJTA() {
		return getChildBooleanNode(ENABLE_JTA);
	}

	public final Boolean shouldEnableRuntimeServices() {
		return getChildBooleanNode(ENABLE_RUNTIME_SERVICES);
	}
}
