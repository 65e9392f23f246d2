/*
 * Menu action that turns a mapping into a one-to-many mapping. It supplies MorphingAction with an
 * icon key, a text key, MWOneToManyMapping as the target class and a morph step.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToManyMapping;

final class MapAsOneToManyAction extends MorphingAction {

	MapAsOneToManyAction(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}
	
	
	@Override
	String iconKey() {
		return "jpa.mapping.oneToMany";
	}

	@Override
	Class<? extends MWMapping> mappingClass() {
		return MWOneToManyMapping.class;
	}

	/**
	 * The work is done by the mapping's own asOneToManyMapping; this method forwards to it and
	 * returns the result.
	 */
	@Override
	MWMapping morph(MWMapping mapping) {
		return mapping.asOneToManyMapping();
	}
	
	@Override
	String textKey() {
		return "MAP_AS_ONE_TO_MANY_ACTION_TEXT";
	}
}
