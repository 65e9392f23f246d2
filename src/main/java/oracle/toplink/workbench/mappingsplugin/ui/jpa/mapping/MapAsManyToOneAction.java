/*
 * Menu action that turns a mapping into a many-to-one mapping. It supplies MorphingAction with an
 * icon key, a text key, MWManyToOneMapping as the target class and a morph step.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToOneMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;

final class MapAsManyToOneAction extends MorphingAction {

	MapAsManyToOneAction(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}
	
	
	/**
	 * The icon key is the same one ManyToOneMappingNode uses, so the action and the tree node show
	 * the same icon.
	 */
	@Override
	String iconKey() {
		return "jpa.mapping.manyToOne";
	}

	@Override
	Class<? extends MWMapping> mappingClass() {
		return MWManyToOneMapping.class;
	}

	@Override
	MWMapping morph(MWMapping mapping) {
		return mapping.asManyToOneMapping();
	}
	
	@Override
	String textKey() {
		return "MAP_AS_MANY_TO_ONE_ACTION_TEXT";
	}
}
