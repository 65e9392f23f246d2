/*
 * Relational implementation of AutomapNodeBuilder that creates every node type in the automap
 * tree: project, descriptor, mapping and mapping description nodes. Every node it creates receives
 * this builder, so nodes further down are built by the same instance. The constructor builds one
 * ComponentAligner, preloads it with the labels of all the description cells' choosers, and hands
 * it to every description node. buildMappingDescriptionNode picks the node class from the state
 * object's RelationalMappingType and returns null for types that have no description node.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.old.SwingComponentFactory;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.AggregateMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.DirectToXmlTypeMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.ManyToManyMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.OneToManyMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.OneToOneMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalDirectCollectionMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalDirectMapMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalDirectMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalMappingType;
import oracle.toplink.workbench.mappingsmodel.automap.relational.TypeConversionMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.VariableOneToOneMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorPackageNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingDescriptionNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.ProjectNode;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.Assert;

/**
 * Apart from the aligner, which is assigned once during construction, the builder holds no state.
 */
final class MappingDescriptionNodeBuilder
	implements AutomapNodeBuilder
{
	/**
	 * This aligner is shared by all the mapping description nodes built here
	 * so their components line up across different cells.
	 */
	private ComponentAligner aligner;
	
	
	MappingDescriptionNodeBuilder(ResourceRepository resourceRepository) {
		super();
		// The resource repository is used only to build the aligner's labels and is not kept.
		this.initialize(resourceRepository);
	}

	private void initialize(ResourceRepository resourceRepository) {
		// Labels for the choosers of all the mapping types are registered here, up front. Twelve
		// of them are added below, so the alignment takes every label text into account, including
		// those of cells that have not been built yet.
		this.aligner = new ComponentAligner();
		this.aligner.add(SwingComponentFactory.buildLabel("DIRECT_COLLECTION_MAPPING_DESCRIPTION_TREE_CELL_DIRECT_VALUE_COLUMN_CHOOSER", resourceRepository));
		this.aligner.add(SwingComponentFactory.buildLabel("DIRECT_MAP_MAPPING_DESCRIPTION_TREE_CELL_DIRECT_VALUE_FIELD_CHOOSER", resourceRepository));
		this.aligner.add(SwingComponentFactory.buildLabel("DIRECT_MAP_MAPPING_DESCRIPTION_TREE_CELL_TARGET_TABLE_CHOOSER", resourceRepository));
		this.aligner.add(SwingComponentFactory.buildLabel("DIRECT_MAPPING_CHOOSER_BUILDER_DATABASE_FIELD_CHOOSER", resourceRepository));
		this.aligner.add(SwingComponentFactory.buildLabel("MANY_TO_MANY_MAPPING_TREE_CELL_RELATION_TABLE_CHOOSER", resourceRepository));
		this.aligner.add(SwingComponentFactory.buildLabel("MANY_TO_MANY_MAPPING_TREE_CELL_SOURCE_REFERENCE_CHOOSER", resourceRepository));
		this.aligner.add(SwingComponentFactory.buildLabel("MANY_TO_MANY_MAPPING_TREE_CELL_TARGET_REFERENCE_CHOOSER", resourceRepository));
		this.aligner.add(SwingComponentFactory.buildLabel("TABLE_REFERENCE_DESCRIPTOR_TREE_CELL_REFERENCE_LABEL", resourceRepository));
		this.aligner.add(SwingComponentFactory.buildLabel("TYPE_CONVERSION_MAPPING_DESCRIPTION_TREE_CELL_ATTRIBUTE_TYPE_CHOOSER", resourceRepository));
		this.aligner.add(SwingComponentFactory.buildLabel("TYPE_CONVERSION_MAPPING_DESCRIPTION_TREE_CELL_DATA_TYPE_CHOOSER", resourceRepository));
		this.aligner.add(SwingComponentFactory.buildLabel("VARIABLE_ONE_TO_ONE_MAPPING_TREE_CELL_CLASS_INDICATOR_FIELD_CHOOSER", resourceRepository));
		this.aligner.add(SwingComponentFactory.buildLabel("REFERENCE_DESCRIPTOR_TREE_CELL_REFERENCE_DESCRIPTOR_LABEL", resourceRepository));
	}


	/**
	 * @see AutomapNodeBuilder#buildDescriptorNode(DescriptorPackageNode, DescriptorStateObject, WorkbenchContextHolder, ComponentFactory)
	 */
	public RelationalClassDescriptorNode buildDescriptorNode(
			DescriptorPackageNode parentNode,
			DescriptorStateObject stateObject,
			WorkbenchContextHolder workbenchContextHolder,
			ComponentFactory componentFactory) {

		// The cast assumes descriptor state objects here are MappingDescriptorStateObject
		// instances. Any other DescriptorStateObject throws ClassCastException.
		return new RelationalClassDescriptorNode(parentNode, (MappingDescriptorStateObject) stateObject, this, workbenchContextHolder, componentFactory);
	}

	/**
	 * @see AutomapNodeBuilder#buildMappingDescriptionNode(MappingNode, MappingDescriptionStateObject, WorkbenchContextHolder, ComponentFactory)
	 */
	public MappingDescriptionNode<? extends MappingDescriptionStateObject> buildMappingDescriptionNode(
			MappingNode parentNode,
			MappingDescriptionStateObject stateObject,
			WorkbenchContextHolder workbenchContextHolder,
			ComponentFactory componentFactory) {

		// The state object's type string is converted to the enum. The switch then picks the node
		// class and casts both the parent and the state object to match.
		RelationalMappingType mappingType = RelationalMappingType.value(stateObject.getMappingType());
		switch (mappingType) {
			case AGGREGATE :
				// Every branch casts the parent to MappingDescriptionMappingNode. The cast holds
				// when the call comes from that node's own buildMappingDescriptionNode, which
				// passes itself.
				return new AggregateMappingDescriptionNode
					(
						(MappingDescriptionMappingNode) parentNode,
						(AggregateMappingDescriptionStateObject) stateObject,
						workbenchContextHolder,
						componentFactory,
						this.aligner
					);
			case DIRECT_COLLECTION :
				return new DirectCollectionMappingDescriptionNode
					(
						(MappingDescriptionMappingNode) parentNode,
						(RelationalDirectCollectionMappingDescriptionStateObject) stateObject,
						workbenchContextHolder,
						componentFactory,
						this.aligner
					);
			case DIRECT_MAP :
				return new DirectMapMappingDescriptionNode
					(
						(MappingDescriptionMappingNode) parentNode,
						(RelationalDirectMapMappingDescriptionStateObject) stateObject,
						workbenchContextHolder,
						componentFactory,
						this.aligner
					);
			// Direct-to-field, object type and serialized mappings all cast to
			// RelationalDirectMappingDescriptionStateObject and share one node class. For example,
			// a SERIALIZED description gets a RelationalDirectMappingDescriptionNode.
			case DIRECT_TO_FIELD :
			case OBJECT_TYPE :
			case SERIALIZED :
				return new RelationalDirectMappingDescriptionNode
					(
						(MappingDescriptionMappingNode) parentNode,
						(RelationalDirectMappingDescriptionStateObject) stateObject,
						workbenchContextHolder,
						componentFactory,
						this.aligner
					);
			case DIRECT_TO_XML_TYPE :
				return new DirectToXmlTypeMappingDescriptionNode
					(
						(MappingDescriptionMappingNode) parentNode,
						(DirectToXmlTypeMappingDescriptionStateObject) stateObject,
						workbenchContextHolder,
						componentFactory,
						this.aligner
					);
			// For example, MANY_TO_MANY yields a ManyToManyMappingDescriptionNode, whose editor
			// and renderer cells receive this same aligner.
			case MANY_TO_MANY :
				return new ManyToManyMappingDescriptionNode
					(
						(MappingDescriptionMappingNode) parentNode,
						(ManyToManyMappingDescriptionStateObject) stateObject,
						workbenchContextHolder,
						componentFactory,
						this.aligner
					);
			case ONE_TO_MANY :
				return new OneToManyMappingDescriptionNode
					(
						(MappingDescriptionMappingNode) parentNode,
						(OneToManyMappingDescriptionStateObject) stateObject,
						workbenchContextHolder,
						componentFactory,
						this.aligner
					);
			case ONE_TO_ONE :
				return new OneToOneMappingDescriptionNode
					(
						(MappingDescriptionMappingNode) parentNode,
						(OneToOneMappingDescriptionStateObject) stateObject,
						workbenchContextHolder,
						componentFactory,
						this.aligner
					);
			case TYPE_CONVERSION :
				return new TypeConversionMappingDescriptionNode
					(
						(MappingDescriptionMappingNode) parentNode,
						(TypeConversionMappingDescriptionStateObject) stateObject,
						workbenchContextHolder,
						componentFactory,
						this.aligner
					);
			case VARIABLE_ONE_TO_ONE :
				return new VariableOneToOneMappingDescriptionNode
					(
						(MappingDescriptionMappingNode) parentNode,
						(VariableOneToOneMappingDescriptionStateObject) stateObject,
						workbenchContextHolder,
						componentFactory,
						this.aligner
					);
			// These types have no description node. The null result leaves the mapping node's
			// holder empty, so it shows no child.
			case TRANSFORMATION :
			case UNMAPPED :
				return null;
			default :
				// Reached only for a RelationalMappingType constant with no case above. The return
				// after Assert.fail is still required by Java, since fail is an ordinary method
				// call.
				Assert.fail("Unknown RelationalMappingType: " + mappingType);
				return null;
		}
	}

	/**
	 * @see AutomapNodeBuilder#buildMappingNode(DescriptorNode, MappingStateObject, WorkbenchContextHolder, ComponentFactory)
	 */
	public <T extends DescriptorNode<? extends DescriptorStateObject>> MappingDescriptionMappingNode buildMappingNode(
			T parentNode,
			MappingStateObject stateObject,
			WorkbenchContextHolder workbenchContextHolder,
			ComponentFactory componentFactory) {

		// The parent cast assumes mapping nodes sit under a RelationalClassDescriptorNode, which
		// is what buildDescriptorNode produces. The new node receives this builder, so its
		// description child is built here too.
		return new MappingDescriptionMappingNode((RelationalClassDescriptorNode)parentNode, stateObject, this, workbenchContextHolder, componentFactory);
	}

	/**
	 * @see AutomapNodeBuilder#buildProjectNode(AutomapNode, ProjectStateObject, WorkbenchContextHolder, ComponentFactory)
	 */
	public ProjectNode buildProjectNode(
			AutomapNode<? extends StateObject> parentNode,
			ProjectStateObject stateObject,
			WorkbenchContextHolder workbenchContextHolder,
			ComponentFactory componentFactory) {

		// Passes this builder to the project node so that the same instance is available for
		// building its descendants.
		return new MappingProjectNode(parentNode, stateObject, this, workbenchContextHolder, componentFactory);
	}
}
