/*
 * Tree cell used both to edit and to render an aggregate mapping description, and its layout holds
 * only the reference chooser that ReferenceChooserBuilder adds.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AbstractAutomapTreeCell;
import oracle.toplink.workbench.mappingsplugin.ui.automap.ReferenceChooserBuilder;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class AggregateMappingDescriptionTreeCell
	extends AbstractAutomapTreeCell
{
	AggregateMappingDescriptionTreeCell(WorkbenchContextHolder contextHolder, ComponentFactory factory, ComponentAligner aligner) {
		super(contextHolder, factory, aligner);
	}
	
	@Override
	protected void initializeLayout() {
		// The builder is given this cell, and addChooser places the chooser inside it.
		ReferenceChooserBuilder referenceBuilder = new ReferenceChooserBuilder(this);
		referenceBuilder.addChooser();
	}
}
