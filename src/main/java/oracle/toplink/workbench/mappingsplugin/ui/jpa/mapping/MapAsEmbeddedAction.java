/*
 * Menu action that turns a mapping into an embedded mapping. It supplies MorphingAction with an
 * icon key, a text key, MWEmbeddedMapping as the target class and a morph step.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWEmbeddedMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;

final class MapAsEmbeddedAction extends MorphingAction {

	MapAsEmbeddedAction(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}
	
	
	@Override
	String iconKey() {
		return "jpa.mapping.embedded";
	}

	@Override
	Class<? extends MWMapping> mappingClass() {
		return MWEmbeddedMapping.class;
	}

	/**
	 * The work is done by the mapping's own asEmbeddedMapping; this method only forwards the call
	 * and returns its result.
	 */
	@Override
	MWMapping morph(MWMapping mapping) {
		return mapping.asEmbeddedMapping();
	}
	
	@Override
	String textKey() {
		return "MAP_AS_EMBEDDED_ACTION_TEXT";
	}
}
