/*
 * Menu action that turns a mapping into a basic mapping. It overrides the MorphingAction hooks
 * with an icon key, a text key, MWBasicMapping as the target class and a morph step.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWBasicMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;

final class MapAsBasicAction extends MorphingAction {
	
	MapAsBasicAction(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}
	
	
	@Override
	String iconKey() {
		return "jpa.mapping.basic";
	}

	@Override
	Class<? extends MWMapping> mappingClass() {
		return MWBasicMapping.class;
	}

	/**
	 * The conversion itself is left to the mapping's asBasicMapping, and whatever that returns is
	 * handed back.
	 */
	@Override
	MWMapping morph(MWMapping mapping) {
		return mapping.asBasicMapping();
	}
	
	@Override
	String textKey() {
		return "MAP_AS_BASIC_ACTION_TEXT";
	}
}
