/*
 * Menu action that turns a mapping into an id mapping. It supplies MorphingAction with an icon
 * key, a text key, MWIdMapping as the target class and a morph step.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWIdMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;

final class MapAsIdAction extends MorphingAction {

	MapAsIdAction(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}
	
	
	@Override
	String iconKey() {
		return "jpa.mapping.id";
	}

	@Override
	Class<? extends MWMapping> mappingClass() {
		return MWIdMapping.class;
	}

	/**
	 * The work is done by the mapping's own asIdMapping; this method only forwards the call and
	 * returns its result.
	 */
	@Override
	MWMapping morph(MWMapping mapping) {
		return mapping.asIdMapping();
	}
	
	@Override
	String textKey() {
		return "MAP_AS_ID_ACTION_TEXT";
	}
}
