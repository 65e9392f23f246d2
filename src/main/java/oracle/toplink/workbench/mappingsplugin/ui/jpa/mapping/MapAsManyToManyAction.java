/*
 * Menu action that turns a mapping into a many-to-many mapping. It supplies MorphingAction with an
 * icon key, a text key, MWManyToManyMapping as the target class and a morph step.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;

final class MapAsManyToManyAction extends MorphingAction {

	MapAsManyToManyAction(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}
	
	
	@Override
	String iconKey() {
		return "jpa.mapping.manyToMany";
	}

	@Override
	Class<? extends MWMapping> mappingClass() {
		return MWManyToManyMapping.class;
	}

	/**
	 * The work is done by the mapping's own asManyToManyMapping; this method forwards to it and
	 * returns the result.
	 */
	@Override
	MWMapping morph(MWMapping mapping) {
		return mapping.asManyToManyMapping();
	}
	
	@Override
	String textKey() {
		return "MAP_AS_MANY_TO_MANY_ACTION_TEXT";
	}
}
