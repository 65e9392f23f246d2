/*
 * Extends a reference mapping with the table reference it uses, private ownership, batch reading,
 * indirection, and an optional partner mapping on the other side of a bidirectional relationship.
 * Indirection holds one of three string constants that are compared by identity, so it changes
 * only through the three setUse... methods, and transparent indirection is refused for mappings
 * that are not collections. Turning off bidirectional maintenance clears the partner. The
 * reference and partner are cleared when removed from the model, and the partner is followed when
 * its mapping is replaced. Each setter passes the old and new values under its property name.
 */
package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWAbstractReferenceMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A reference mapping over a table reference: whether the referenced objects
 * are privately owned, how they are loaded (indirection), and the mapping of
 * the reference descriptor that maps the other side of the relationship.
 * A removed reference or partner mapping leaves the mapping without it.
 */
public abstract class MWAbstractTableReferenceMapping extends MWAbstractReferenceMapping implements MWTableReferenceMapping {

	/**
	 * Null until it is set, and null again once the reference is removed from the model.
	 */
	private volatile MWConcreteReference reference;
		public static final String REFERENCE_PROPERTY = "reference";

	private volatile boolean privateOwned;
		public static final String PRIVATE_OWNED_PROPERTY = "privateOwned";

	private volatile boolean maintainsBidirectionalRelationship;
		public static final String MAINTAINS_BIDIRECTIONAL_RELATIONSHIP_PROPERTY = "maintainsBidirectionalRelationship";

	private volatile MWMapping relationshipPartnerMapping;
		public static final String RELATIONSHIP_PARTNER_MAPPING_PROPERTY = "relationshipPartnerMapping";

	/**
	 * Starts as NO_INDIRECTION and is only ever assigned one of the three constants below. The
	 * checks use ==, so a string with equal content that is not one of these constants would make
	 * all three tests false.
	 */
	private volatile String indirectionType;
		public static final String INDIRECTION_PROPERTY = "indirectionType";
		public static final String NO_INDIRECTION = "noIndirection";
		public static final String VALUE_HOLDER_INDIRECTION = "valueHolderIndirection";
		public static final String TRANSPARENT_INDIRECTION = "transparentIndirection";

	private volatile boolean usesBatchReading;
		public static final String BATCH_READING_PROPERTY = "batchReading";


	protected MWAbstractTableReferenceMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor, attribute);
		this.indirectionType = NO_INDIRECTION;
	}


	// ********** reference **********

	public MWConcreteReference getReference() {
		return this.reference;
	}

	public void setReference(MWConcreteReference reference) {
		Object old = this.reference;
		this.reference = reference;
		this.firePropertyChanged(REFERENCE_PROPERTY, old, reference);
	}

	@Override
	public boolean isTableReferenceMapping() {
		return true;
	}


	// ********** options **********

	public boolean isPrivateOwned() {
		return this.privateOwned;
	}

	public void setPrivateOwned(boolean privateOwned) {
		boolean old = this.privateOwned;
		this.privateOwned = privateOwned;
		this.firePropertyChanged(PRIVATE_OWNED_PROPERTY, old, privateOwned);
	}

	public boolean maintainsBidirectionalRelationship() {
		return this.maintainsBidirectionalRelationship;
	}

	/**
	 * A mapping that does not maintain the relationship has no partner.
	 */
	public void setMaintainsBidirectionalRelationship(boolean maintainsBidirectionalRelationship) {
		boolean old = this.maintainsBidirectionalRelationship;
		this.maintainsBidirectionalRelationship = maintainsBidirectionalRelationship;
		this.firePropertyChanged(MAINTAINS_BIDIRECTIONAL_RELATIONSHIP_PROPERTY, old, maintainsBidirectionalRelationship);
		// The partner is cleared after the flag change is reported, so listeners see the flag
		// change first and the partner change second. Turning the flag on does not choose a
		// partner.
		if ( ! maintainsBidirectionalRelationship) {
			this.setRelationshipPartnerMapping(null);
		}
	}

	public MWMapping getRelationshipPartnerMapping() {
		return this.relationshipPartnerMapping;
	}

	public void setRelationshipPartnerMapping(MWMapping relationshipPartnerMapping) {
		Object old = this.relationshipPartnerMapping;
		this.relationshipPartnerMapping = relationshipPartnerMapping;
		this.firePropertyChanged(RELATIONSHIP_PARTNER_MAPPING_PROPERTY, old, relationshipPartnerMapping);
	}


	// ********** indirection **********

	public String getIndirectionType() {
		return this.indirectionType;
	}

	/**
	 * Private so that only the constants reach this field; the identity checks below depend on
	 * that.
	 */
	private void setIndirectionType(String indirectionType) {
		Object old = this.indirectionType;
		this.indirectionType = indirectionType;
		this.firePropertyChanged(INDIRECTION_PROPERTY, old, indirectionType);
	}

	public boolean usesValueHolderIndirection() {
		// An identity comparison is enough here because the field only ever holds one of the three
		// constants.
		return this.indirectionType == VALUE_HOLDER_INDIRECTION;
	}

	public boolean usesTransparentIndirection() {
		return this.indirectionType == TRANSPARENT_INDIRECTION;
	}

	public boolean usesNoIndirection() {
		return this.indirectionType == NO_INDIRECTION;
	}

	public void setUseValueHolderIndirection() {
		this.setIndirectionType(VALUE_HOLDER_INDIRECTION);
	}

	public void setUseNoIndirection() {
		this.setIndirectionType(NO_INDIRECTION);
	}

	/**
	 * Only a collection can be loaded through transparent indirection.
	 */
	public void setUseTransparentIndirection() {
		// A mapping whose isCollectionMapping is false, as in the base MWMapping, throws
		// IllegalStateException here, and its indirection stays as it was.
		if ( ! this.isCollectionMapping()) {
			throw new IllegalStateException("transparent indirection needs a collection mapping: " + this.getName());
		}
		this.setIndirectionType(TRANSPARENT_INDIRECTION);
	}

	public boolean usesBatchReading() {
		return this.usesBatchReading;
	}

	public void setUsesBatchReading(boolean usesBatchReading) {
		boolean old = this.usesBatchReading;
		this.usesBatchReading = usesBatchReading;
		this.firePropertyChanged(BATCH_READING_PROPERTY, old, usesBatchReading);
	}


	// ********** model synchronization **********

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// Each link is checked and cleared on its own, so removing the reference leaves the
		// partner in place, and removing the partner leaves the reference in place.
		if (node == this.reference) {
			this.setReference(null);
		}
		if (node == this.relationshipPartnerMapping) {
			this.setRelationshipPartnerMapping(null);
		}
	}

	/**
	 * A partner mapping that changed kind is followed.
	 */
	@Override
	public void mappingReplaced(MWMapping oldMapping, MWMapping newMapping) {
		super.mappingReplaced(oldMapping, newMapping);
		// Only the partner is followed here; the reference descriptor is followed by the
		// superclass's descriptorReplaced.
		if (this.relationshipPartnerMapping == oldMapping) {
			this.setRelationshipPartnerMapping(newMapping);
		}
	}

}
