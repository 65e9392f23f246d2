/*
 * Menu action that turns a mapping into a one-to-one mapping. It supplies MorphingAction with an
 * icon key, a text key, MWOneToOneMapping as the target class and a morph step.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToOneMapping;

final class MapAsOneToOneAction extends MorphingAction {

	MapAsOneToOneAction(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}
	
	
	@Override
	String iconKey() {
		return "jpa.mapping.oneToOne";
	}

	/**
	 * The return type is narrowed to Class<MWOneToOneMapping>; Java allows this override because
	 * that type fits the inherited Class<? extends MWMapping>.
	 */
	@Override
	Class<MWOneToOneMapping> mappingClass() {
		return MWOneToOneMapping.class;
	}

	@Override
	MWMapping morph(MWMapping mapping) {
		return mapping.asOneToOneMapping();
	}
	
	@Override
	String textKey() {
		return "MAP_AS_ONE_TO_ONE_ACTION_TEXT";
	}
}
