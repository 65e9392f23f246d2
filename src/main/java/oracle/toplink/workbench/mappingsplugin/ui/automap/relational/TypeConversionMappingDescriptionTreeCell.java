/*
 * Tree cell for a type conversion mapping description whose layout is a single chooser from
 * DirectMappingChooserBuilder; everything else comes from AbstractAutomapTreeCell.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AbstractAutomapTreeCell;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class TypeConversionMappingDescriptionTreeCell
	extends AbstractAutomapTreeCell {

	TypeConversionMappingDescriptionTreeCell(WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory, ComponentAligner aligner) {
		super(workbenchContextHolder, componentFactory, aligner);
	}

	/**
	 * The builder is bound to this cell and adds its chooser to the cell immediately.
	 */
	@Override
	protected void initializeLayout() {
		DirectMappingChooserBuilder chooserBuilder = new DirectMappingChooserBuilder(this);
		chooserBuilder.addChooser();
	}
}
