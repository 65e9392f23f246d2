package oracle.toplink.workbench.jaxb.compiler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The root of the customization file: the bindings of the compiled schema.
 */
final class TopLinkJAXBBindingSchemaCollection {
	private String schemaLocation;
	private List<TopLinkJAXBBindingSchema> bindings;

	TopLinkJAXBBindingSchemaCollection() {
		super();
		this.bindings = new ArrayList<TopLinkJAXBBindingSchema>();
	}

	public String getSchemaLocation() {
		return this.schemaLocation;
	}

	public List<TopLinkJAXBBindingSchema> getBindings() {
		return this.bindings;
	}

	/**
	 * A typesafe enumeration is generated with the interfaces and needs neither
	 * an implementation class nor a descriptor: its bindings are removed, and the
	 * properties of its type are marked as typesafe enumerations.
	 */
	public void handleTypesafeEnumerations() {
		Set<String> enumerationNames = new HashSet<String>();
		// The iterator's remove() drops items during the walk without a
		// ConcurrentModificationException.
		for (Iterator<TopLinkJAXBBindingSchema> stream = this.bindings.iterator(); stream.hasNext(); ) {
			TopLinkJAXBBindingSchema binding = stream.next();
			if (binding.isTypesafeEnumeration()) {
				enumerationNames.add(binding.getInterfaceName());
				stream.remove();
			}
		}
		// This runs in a second pass, so an enumeration listed after the binding that uses it is
		// still known.
		for (TopLinkJAXBBindingSchema binding : this.bindings) {
			for (TopLinkJAXBBindingSchema.Property property : binding.getProperties()) {
				// Matched by exact qualified interface name. Every property is set, so properties
				// of other types become false.
				property.setTypesafeEnumeration(enumerationNames.contains(property.getJavaType()));
			}
		}
	}
}
