package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWBasicMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWEmbeddedIdMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWEmbeddedMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWIdMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToOneMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWTransientMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWVersionMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.EntityNode;

/**
 * Builds the node of a mapping of an entity, according to the type of the
 * mapping.
 */
public final class MappingNodeFactory {

	/**
	 * Creates a new <code>MappingNodeFactory</code>.
	 */
	public MappingNodeFactory() {
		super();
	}

	/**
	 * Builds the node of the given mapping.
	 *
	 * @param mapping The mapping to represent
	 * @param parent The node of the entity owning the mapping
	 * @return A new node
	 * @throws IllegalArgumentException If the mapping is of an unknown type
	 */
	public MappingNode<? extends MWMapping> buildMappingNode(MWMapping mapping, EntityNode parent) {
		// The tests run in this order. If one of these model types extends another, its test has
		// to come before the supertype's, or it gets the supertype's node.
		if (mapping instanceof MWBasicMapping) {
			return new BasicMappingNode((MWBasicMapping) mapping, parent);
		}
		if (mapping instanceof MWIdMapping) {
			return new IdMappingNode((MWIdMapping) mapping, parent);
		}
		if (mapping instanceof MWVersionMapping) {
			return new VersionMappingNode((MWVersionMapping) mapping, parent);
		}
		if (mapping instanceof MWEmbeddedIdMapping) {
			return new EmbeddedIdMappingNode((MWEmbeddedIdMapping) mapping, parent);
		}
		if (mapping instanceof MWEmbeddedMapping) {
			return new EmbeddedMappingNode((MWEmbeddedMapping) mapping, parent);
		}
		if (mapping instanceof MWManyToManyMapping) {
			return new ManyToManyMappingNode((MWManyToManyMapping) mapping, parent);
		}
		if (mapping instanceof MWOneToManyMapping) {
			return new OneToManyMappingNode((MWOneToManyMapping) mapping, parent);
		}
		if (mapping instanceof MWManyToOneMapping) {
			return new ManyToOneMappingNode((MWManyToOneMapping) mapping, parent);
		}
		if (mapping instanceof MWOneToOneMapping) {
			return new OneToOneMappingNode((MWOneToOneMapping) mapping, parent);
		}
		// Transient is tested last. Any type matched by none of these tests falls through to the
		// exception.
		if (mapping instanceof MWTransientMapping) {
			return new TransientMappingNode((MWTransientMapping) mapping, parent);
		}

		// A null mapping also ends up here, because instanceof is false for null. The message then
		// reads "Unknown mapping: null".
		throw new IllegalArgumentException("Unknown mapping: " + mapping); //$NON-NLS-1$
	}
}
