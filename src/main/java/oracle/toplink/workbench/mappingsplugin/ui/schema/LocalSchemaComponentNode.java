package oracle.toplink.workbench.mappingsplugin.ui.schema;

import oracle.toplink.workbench.mappingsmodel.schema.MWAttributeDeclaration;
import oracle.toplink.workbench.mappingsmodel.schema.MWParticle;
import oracle.toplink.workbench.mappingsmodel.schema.MWSchemaComponent;
import oracle.toplink.workbench.uitools.app.AbstractTreeNodeValueModel;

/**
 * Concrete implementation for MWSchemaComponents, though these are
 * MWAttributeDeclaration and MWParticle objects only.
 *
 */
final class LocalSchemaComponentNode extends SchemaComponentNode
{
	
	/**
	 * Create a node for the passed in local schema component.
	 * @param parent the node's parent
	 * @param value the node's value
	 */
	LocalSchemaComponentNode(AbstractTreeNodeValueModel parent, MWSchemaComponent value) {
		super(parent, value);
	}
	
	/**
	 * Build the appropriate node structure for the passed in node value.
	 * supported values are <code>MWAttributeDeclaration</code> as an
	 * <code>AttributeDeclarationNodeStructure</code> and <code>MWParticle</code> as a
	 * <code>GeneralParticleNodeStructure</code>.
	 * 
	 * @throws IllegalArgumentException for any other component
	 */
	protected SchemaComponentNodeStructure buildStructure(MWSchemaComponent component)
	{
		// Each node builds its structure from its own component, and only attribute declarations
		// and particles are expected here.
		SchemaComponentNodeStructure structure;
		
		if (component instanceof MWAttributeDeclaration) {
			structure = new AttributeDeclarationNodeStructure((MWAttributeDeclaration)component);
		}
		else if (component instanceof MWParticle) {
			structure = new GeneralParticleNodeStructure((MWParticle) component);
		}
		else {
			throw new IllegalArgumentException("Unsupported local schema component.");
		}
		
		// Every structure forwards changes to its displayString so the tree can refresh the node's
		// label.
		structure.addPropertyChangeListener("displayString", buildDisplayStringChangeListener());
		
		return structure;
	}

	
	

	
}
