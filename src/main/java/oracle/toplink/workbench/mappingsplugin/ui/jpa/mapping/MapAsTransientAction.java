/*
 * Menu action that turns a mapping into a transient mapping. It supplies MorphingAction with an
 * icon key, a text key, MWTransientMapping as the target class and a morph step.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWTransientMapping;

final class MapAsTransientAction extends MorphingAction {

	MapAsTransientAction(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}
	
	
	@Override
	String iconKey() {
		return "jpa.mapping.transient";
	}

	@Override
	Class<? extends MWMapping> mappingClass() {
		return MWTransientMapping.class;
	}

	/**
	 * The work is done by the mapping's own asTransientMapping; this method forwards to it and
	 * hands back the mapping it returns.
	 */
	@Override
	MWMapping morph(MWMapping mapping) {
		return mapping.asTransientMapping();
	}
	
	@Override
	String textKey() {
		return "MAP_AS_TRANSIENT_ACTION_TEXT";
	}
}
