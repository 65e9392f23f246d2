package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassArrayValueMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.utility.node.Node;

/**
 * An annotation member whose value is an array of classes (e.g. the listener
 * classes of @EntityListeners).
 */
public class MWClassValueArrayAnnotationMember extends MWValueArrayAnnotationMember<MWClass> {

	public MWClassValueArrayAnnotationMember(MWMethod memberMethod, MWAnnotation owner) {
		super(memberMethod, owner);
	}

	/**
	 * A removed class is no value.
	 */
	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// Only a class can be a value here; other removed nodes are ignored.
		if (node instanceof MWClass) {
			this.removeValue((MWClass) node);
			this.removeDefaultValue((MWClass) node);
		}
	}

	/**
	 * Rebuild the values from the external member's, in its order.
	 */
	@Override
	protected void refresh(ExternalAnnotationMember externalMember) {
		ExternalClassArrayValueMember cavMember = (ExternalClassArrayValueMember) externalMember;
		// Cleared and rebuilt so the order follows the external member. The values and the
		// defaults are rebuilt apart.
		this.clearValues();
		for (ExternalClassDescription value : cavMember.getValues()) {
			this.addValue(this.typeNamed(value.getName()));
		}
		this.clearDefaultValues();
		for (ExternalClassDescription value : cavMember.getDefaultValues()) {
			this.addDefaultValue(this.typeNamed(value.getName()));
		}
	}

	/**
	 * Write the class names; the default values are never written.
	 */
	@Override
	protected void updateValue(ExternalAnnotationMember externalMember) {
		// The list is sized to the value count and holds names, not MWClass objects, in the
		// model's order.
		List<Object> names = new ArrayList<Object>(this.valueSize());
		for (Iterator<MWClass> stream = this.values(); stream.hasNext(); ) {
			names.add(stream.next().getName());
		}
		((ExternalClassArrayValueMember) externalMember).setValues(names);
	}

}
