package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalField;

/**
 * The refresh of an EJB 2.0 entity bean class: its persistent attributes are
 * virtual, declared only by abstract accessors, so the EJB 2.0 attributes are
 * kept across the refresh of the fields (a real field of the same name takes
 * their place), then made again from the accessors.
 */
public final class MWEjb20ClassRefreshPolicy implements MWClassRefreshPolicy {

	private static final MWEjb20ClassRefreshPolicy INSTANCE = new MWEjb20ClassRefreshPolicy();

	public static MWClassRefreshPolicy instance() {
		return INSTANCE;
	}

	private MWEjb20ClassRefreshPolicy() {
		super();
	}

	public void refreshAttributes(MWClass type, ExternalField[] externalFields) {
		// Taken by name before the fields are refreshed, because the field refresh changes the
		// attribute set.
		Map<String, MWClassAttribute> ejb20Attributes = new HashMap<String, MWClassAttribute>();
		for (Iterator<MWClassAttribute> stream = type.ejb20Attributes(); stream.hasNext(); ) {
			MWClassAttribute attribute = stream.next();
			ejb20Attributes.put(attribute.getName(), attribute);
		}
		type.refreshAttributes(externalFields);
		// A real field now declares this name, so the virtual attribute gives way to it.
		for (ExternalField field : externalFields) {
			MWClassAttribute ejb20Attribute = ejb20Attributes.get(field.getName());
			if (ejb20Attribute != null) {
				type.removeAttribute(ejb20Attribute);
			}
		}
	}

	/**
	 * The EJB 2.0 attributes follow the abstract accessor pairs the refreshed class declares.
	 */
	public void finalizeRefresh(MWClass type) {
		// Runs after the methods are refreshed, since the accessors decide the attributes.
		type.refreshEjb20Attributes();
	}

}
