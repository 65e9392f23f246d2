/*
 * Menu action that turns a mapping into a version mapping. It supplies MorphingAction with an icon
 * key, a text key, MWVersionMapping as the target class and a morph step.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWVersionMapping;

final class MapAsVersionAction extends MorphingAction {

	MapAsVersionAction(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}
	
	
	@Override
	String iconKey() {
		return "jpa.mapping.version";
	}

	@Override
	Class<? extends MWMapping> mappingClass() {
		return MWVersionMapping.class;
	}

	/**
	 * The work is done by the mapping's own asVersionMapping; this method only forwards the call
	 * and returns its result.
	 */
	@Override
	MWMapping morph(MWMapping mapping) {
		return mapping.asVersionMapping();
	}
	
	@Override
	String textKey() {
		return "MAP_AS_VERSION_ACTION_TEXT";
	}
}
