/*
 * Builds the relational state objects for automapping, choosing a concrete class from the
 * descriptor's kind or from the mapping's class or type. Descriptors are split into interface,
 * root (table) and aggregate state objects. A mapping description comes from the existing mapping
 * when there is one, otherwise from the mapping type string held by the mapping state. An
 * unrecognised mapping or type goes to Assert.fail.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObjectBuilder;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWAggregateDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWInterfaceDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWDirectCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.MWDirectMapMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.MWDirectMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.MWTransformationMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWAggregateMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWDirectToXmlTypeMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWVariableOneToOneMapping;
import oracle.toplink.workbench.utility.Assert;

public final class RelationalStateObjectBuilder
	implements StateObjectBuilder
{
	/**
	 * Package-private, so only code in this package, such as the relational project state object,
	 * creates a builder.
	 */
	RelationalStateObjectBuilder() {
		super();
	}
	
	public DescriptorStateObject
	buildDescriptorState(ProjectStateObject parentState,
						MWDescriptor descriptor) {
		// The cast happens before any check, so a descriptor that is not relational fails with a
		// ClassCastException.
		MWRelationalDescriptor relationalDescriptor = (MWRelationalDescriptor) descriptor;
		// The interface check comes first; anything neither interface nor root is treated as an
		// aggregate, and a different descriptor kind would fail at that cast.
		if (descriptor.isInterface()) {
			return this.buildInterfaceDescriptorStateObject(parentState, (MWInterfaceDescriptor) relationalDescriptor);
		}
		if (descriptor.isRootDescriptor()) {
			return this.buildTableDescriptorStateObject(parentState, (MWTableDescriptor) relationalDescriptor);
		}
		return this.buildAggregateDescriptorStateObject(parentState, (MWAggregateDescriptor) relationalDescriptor);
	}

	private TableDescriptorStateObject buildTableDescriptorStateObject(
														ProjectStateObject parentState,
														MWTableDescriptor descriptor) {
		return new TableDescriptorStateObject(parentState, descriptor, this);
	}

	private AggregateDescriptorStateObject buildAggregateDescriptorStateObject(
														ProjectStateObject parentState,
														MWAggregateDescriptor descriptor) {
		return new AggregateDescriptorStateObject(parentState, descriptor, this);
	}

	private InterfaceDescriptorStateObject buildInterfaceDescriptorStateObject(
														ProjectStateObject parentState,
														MWInterfaceDescriptor descriptor) {
		// Unlike the table and aggregate builders, the interface state object is not given this
		// builder.
		return new InterfaceDescriptorStateObject(parentState, descriptor);
	}

	
	public MappingStateObject
	buildMappingState(MappingDescriptorStateObject parentState,
						MWMapping mapping) {
		return new MappingStateObject(parentState, mapping, this);
	}

	public RelationalMappingDescriptionStateObject
	buildMappingDescriptionState(MappingStateObject mappingState) {
		MWMapping mapping = mappingState.getMapping();
		// An existing mapping decides the description by its class; only when there is none is the
		// stored type name parsed into a RelationalMappingType.
		if (mapping != null) {
			return this.buildMappingDescriptionStateObject(mappingState, mapping);
		}
		RelationalMappingType mappingType =
		    RelationalMappingType.value(mappingState.getMappingType());
		return this.buildMappingDescriptionStateObject(mappingState, mappingType);
	}

	private RelationalMappingDescriptionStateObject buildMappingDescriptionStateObject(
														MappingStateObject mappingState,
														MWMapping mapping) {
		// The XML-type test sits inside the direct branch and runs before the converter switch, so
		// an XML-type mapping gets its own description rather than one picked by its converter.
		if (mapping instanceof MWDirectMapping) {
			if (mapping instanceof MWDirectToXmlTypeMapping) {
				return new DirectToXmlTypeMappingDescriptionStateObject(mappingState);
			}
			MWDirectMapping directMapping = (MWDirectMapping) mapping;
			switch (directMapping.getConverter().getType()) {
				case NONE :
					return new DirectToFieldMappingDescriptionStateObject(mappingState);
				case OBJECT_TYPE :
					return new ObjectTypeMappingDescriptionStateObject(mappingState);
				case SERIALIZED_OBJECT :
					return new SerializedMappingDescriptionStateObject(mappingState);
				case TYPE_CONVERSION :
					return new TypeConversionMappingDescriptionStateObject(mappingState);
				// A converter type not listed drops out of the switch to the failure below instead
				// of returning a description.
				default :
					break;
			}
		} else {
			if (mapping instanceof MWAggregateMapping) {
				return new AggregateMappingDescriptionStateObject(mappingState);
			}
			if (mapping instanceof MWDirectCollectionMapping) {
				return new RelationalDirectCollectionMappingDescriptionStateObject(mappingState);
			}
			if (mapping instanceof MWDirectMapMapping) {
				return new RelationalDirectMapMappingDescriptionStateObject(mappingState);
			}
			if (mapping instanceof MWManyToManyMapping) {
				return new ManyToManyMappingDescriptionStateObject(mappingState);
			}
			// This test uses the mapping's own isOneToOneMapping query rather than instanceof, and
			// it runs before the one-to-many, transformation and variable one-to-one checks, so
			// any mapping answering true is described as one-to-one.
			if (mapping.isOneToOneMapping()) {
				return new OneToOneMappingDescriptionStateObject(mappingState);
			}
			if (mapping instanceof MWOneToManyMapping) {
				return new OneToManyMappingDescriptionStateObject(mappingState);
			}
			if (mapping instanceof MWTransformationMapping) {
				return new RelationalTransformationMappingDescriptionStateObject(mappingState);
			}
			if (mapping instanceof MWVariableOneToOneMapping) {
				return new VariableOneToOneMappingDescriptionStateObject(mappingState);
			}
		}
		Assert.fail("Unknown mapping: " + mapping);
		// The null return is reached only if Assert.fail returns normally.
		return null;
	}

	private RelationalMappingDescriptionStateObject buildMappingDescriptionStateObject(
														MappingStateObject mappingState,
														RelationalMappingType mappingType) {
		// Each type maps to exactly one description class; UNMAPPED can only arise here, since the
		// mapping-based path has no unmapped case.
		switch (mappingType) {
			case DIRECT_TO_FIELD :
				return new DirectToFieldMappingDescriptionStateObject(mappingState);
			case DIRECT_TO_XML_TYPE :
				return new DirectToXmlTypeMappingDescriptionStateObject(mappingState);
			case OBJECT_TYPE :
				return new ObjectTypeMappingDescriptionStateObject(mappingState);
			case SERIALIZED :
				return new SerializedMappingDescriptionStateObject(mappingState);
			case TYPE_CONVERSION :
				return new TypeConversionMappingDescriptionStateObject(mappingState);
			case AGGREGATE :
				return new AggregateMappingDescriptionStateObject(mappingState);
			case DIRECT_COLLECTION :
				return new RelationalDirectCollectionMappingDescriptionStateObject(mappingState);
			case DIRECT_MAP :
				return new RelationalDirectMapMappingDescriptionStateObject(mappingState);
			case MANY_TO_MANY :
				return new ManyToManyMappingDescriptionStateObject(mappingState);
			case ONE_TO_ONE :
				return new OneToOneMappingDescriptionStateObject(mappingState);
			case ONE_TO_MANY :
				return new OneToManyMappingDescriptionStateObject(mappingState);
			case TRANSFORMATION :
				return new RelationalTransformationMappingDescriptionStateObject(mappingState);
			case VARIABLE_ONE_TO_ONE :
				return new VariableOneToOneMappingDescriptionStateObject(mappingState);
			case UNMAPPED :
				return new RelationalUnmappedMappingDescriptionStateObject(mappingState);
			default :
				Assert.fail("Unknown RelationalMappingType: " + mappingType);
				return null;
		}
	}
}
