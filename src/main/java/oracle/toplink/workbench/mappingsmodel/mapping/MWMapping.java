/*
 * Base model of one attribute mapping. It holds the attribute together with the read-only and
 * method-accessing flags, and it answers every kind query with false so that subclasses override
 * the ones that apply to them. Morphing builds a mapping of the target kind for the same
 * attribute, copies the two flags onto it, and asks the parent descriptor to put it in place of
 * this one. No other state of the old mapping is carried over. Each as...() method returns this
 * unchanged when it already is the target kind, so repeated calls do not replace the mapping
 * again.
 */
package oracle.toplink.workbench.mappingsmodel.mapping;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.MWNominative;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWDirectToFieldMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectMapMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;

/**
 * How one attribute (the instance variable) of a descriptor's class is stored.
 * A mapping is named after its attribute. A mapping can change kind ("morph"):
 * the asMW...() methods replace the mapping in its descriptor by a mapping of
 * the asked kind for the same attribute.
 */
public abstract class MWMapping extends MWModel implements MWNominative {

	/**
	 * Assigned only in the constructor. getName reads this attribute's name, so a null attribute
	 * makes getName throw.
	 */
	private volatile MWClassAttribute instanceVariable;
		public static final String INSTANCE_VARIABLE_PROPERTY = "instanceVariable";

	private volatile boolean readOnly;
		public static final String READ_ONLY_PROPERTY = "readOnly";

	private volatile boolean usesMethodAccessing;
		public static final String USES_METHOD_ACCESSING_PROPERTY = "usesMethodAccessing";


	protected MWMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor);
		this.instanceVariable = attribute;
	}


	// ********** accessors **********

	public MWMappingDescriptor getParentDescriptor() {
		// The constructor passes the descriptor as the parent, so this cast holds for mappings
		// built through it.
		return (MWMappingDescriptor) this.getParent();
	}

	public String getName() {
		return this.instanceVariable.getName();
	}

	public MWClassAttribute getInstanceVariable() {
		return this.instanceVariable;
	}

	public boolean isReadOnly() {
		return this.readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		boolean old = this.readOnly;
		this.readOnly = readOnly;
		this.firePropertyChanged(READ_ONLY_PROPERTY, old, readOnly);
	}

	public boolean usesMethodAccessing() {
		return this.usesMethodAccessing;
	}

	public void setUsesMethodAccessing(boolean usesMethodAccessing) {
		boolean old = this.usesMethodAccessing;
		this.usesMethodAccessing = usesMethodAccessing;
		this.firePropertyChanged(USES_METHOD_ACCESSING_PROPERTY, old, usesMethodAccessing);
	}

	/**
	 * Return the method the runtime gets the attribute with; null when it reads the field.
	 */
	public MWMethod getGetMethod() {
		// When method accessing is off, this returns null even if the attribute has a get method;
		// getSetMethod follows the same rule.
		return this.usesMethodAccessing ? this.instanceVariable.getGetMethod() : null;
	}

	public MWMethod getSetMethod() {
		return this.usesMethodAccessing ? this.instanceVariable.getSetMethod() : null;
	}


	// ********** kind **********

	public boolean isReferenceMapping() {
		return false;
	}

	public boolean isTableReferenceMapping() {
		return false;
	}

	public boolean isOneToOneMapping() {
		return false;
	}

	public boolean isOneToManyMapping() {
		return false;
	}

	public boolean isManyToManyMapping() {
		return false;
	}

	public boolean isCollectionMapping() {
		return false;
	}

	/**
	 * Return whether the mapping maps (part of) the primary key.
	 */
	public boolean isPrimaryKeyMapping() {
		return false;
	}


	// ********** morphing **********

	private MWMapping morphTo(MWMapping newMapping) {
		// Only these two flags survive a morph. A converter, reference descriptor or other
		// subclass setting starts fresh in the new mapping.
		newMapping.setReadOnly(this.readOnly);
		newMapping.setUsesMethodAccessing(this.usesMethodAccessing);
		// The flags are copied before the swap, so the new mapping already carries them when the
		// descriptor takes it in place of this one.
		this.getParentDescriptor().replaceMapping(this, newMapping);
		return newMapping;
	}

	public MWDirectToFieldMapping asMWDirectMapping() {
		// Calling this on, say, a one-to-one mapping returns a new MWDirectToFieldMapping for the
		// same attribute. Callers must carry on with the returned object, not with this one.
		return (this instanceof MWDirectToFieldMapping) ? (MWDirectToFieldMapping) this
				: (MWDirectToFieldMapping) this.morphTo(new MWDirectToFieldMapping(this.getParentDescriptor(), this.instanceVariable));
	}

	/**
	 * A serialized mapping is a direct-to-field mapping with a serialized object converter.
	 */
	public MWDirectToFieldMapping asMWSerializedMapping() {
		MWDirectToFieldMapping mapping = this.asMWDirectMapping();
		// This replaces whatever converter the direct mapping had. If this is already a
		// direct-to-field mapping, asMWDirectMapping returns it unchanged and any object-type
		// pairs it held are discarded.
		mapping.setSerializedObjectConverter();
		return mapping;
	}

	public MWOneToOneMapping asMWOneToOneMapping() {
		return (this instanceof MWOneToOneMapping) ? (MWOneToOneMapping) this
				: (MWOneToOneMapping) this.morphTo(new MWOneToOneMapping(this.getParentDescriptor(), this.instanceVariable));
	}

	public MWOneToManyMapping asMWOneToManyMapping() {
		return (this instanceof MWOneToManyMapping) ? (MWOneToManyMapping) this
				: (MWOneToManyMapping) this.morphTo(new MWOneToManyMapping(this.getParentDescriptor(), this.instanceVariable));
	}

	public MWManyToManyMapping asMWManyToManyMapping() {
		return (this instanceof MWManyToManyMapping) ? (MWManyToManyMapping) this
				: (MWManyToManyMapping) this.morphTo(new MWManyToManyMapping(this.getParentDescriptor(), this.instanceVariable));
	}

	public MWRelationalDirectMapMapping asMWDirectMapMapping() {
		return (this instanceof MWRelationalDirectMapMapping) ? (MWRelationalDirectMapMapping) this
				: (MWRelationalDirectMapMapping) this.morphTo(new MWRelationalDirectMapMapping(this.getParentDescriptor(), this.instanceVariable));
	}


	// ********** runtime **********

	/**
	 * Add the runtime form of the mapping to the runtime descriptor.
	 */
	public abstract void addRuntimeMappingTo(ClassDescriptor runtimeDescriptor);


	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.getName());
	}

}
