/*
 * Menu action that turns a mapping into an embedded id mapping. It supplies MorphingAction with an
 * icon key, a text key, MWEmbeddedIdMapping as the target class and a morph step.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWEmbeddedIdMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;

final class MapAsEmbeddedIdAction extends MorphingAction {

	MapAsEmbeddedIdAction(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}
	
	
	@Override
	String iconKey() {
		return "jpa.mapping.embeddedId";
	}

	@Override
	Class<? extends MWMapping> mappingClass() {
		return MWEmbeddedIdMapping.class;
	}

	/**
	 * The work is done by the mapping's own asEmbeddedIdMapping; this method forwards to it and
	 * hands back the mapping it returns.
	 */
	@Override
	MWMapping morph(MWMapping mapping) {
		return mapping.asEmbeddedIdMapping();
	}
	
	@Override
	String textKey() {
		return "MAP_AS_EMBEDDED_ID_ACTION_TEXT";
	}
}
