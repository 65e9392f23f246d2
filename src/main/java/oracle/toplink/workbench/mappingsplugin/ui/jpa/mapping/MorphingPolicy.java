package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.framework.action.FrameworkAction;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;

/**
 * Builds the "Map As" actions, one per type of mapping an attribute can be
 * mapped as, and decides when a mapping can be mapped as another type.
 */
final class MorphingPolicy {

	/**
	 * Creates a new <code>MorphingPolicy</code>.
	 */
	MorphingPolicy() {
		super();
	}

	/**
	 * Returns whether a mapping of the given type can be mapped as the target
	 * type: always as another type, and as its own type only while it is
	 * defaulted, which then declares it explicitly.
	 *
	 * @param mappingType The type of the mapping
	 * @param targetType The type the mapping would be mapped as
	 * @param defaultsDeclared Whether the mapping is only defaulted (neither
	 * annotated nor declared in an ORM configuration)
	 */
	static boolean canMorph(Class<?> mappingType, Class<? extends MWMapping> targetType, boolean defaultsDeclared) {
		// Classes are compared by identity. A basic mapping asked to become basic is allowed only
		// when defaultsDeclared is true. Asked to become id, it is always allowed.
		return (mappingType != targetType) || defaultsDeclared;
	}

	/**
	 * Builds an action for every type of mapping.
	 *
	 * @param workbenchContext The context of the actions
	 * @return The "Map As" actions
	 */
	Iterator<FrameworkAction> buildMorphingActions(WorkbenchContext workbenchContext) {
		List<FrameworkAction> actions = this.buildMorphingActionsList(workbenchContext);
		// Transient goes last, after the nine actions of the shared list.
		actions.add(new MapAsTransientAction(workbenchContext));
		return actions.iterator();
	}

	/**
	 * Builds an action for every type of mapping except transient, for a
	 * mapping that is transient already.
	 *
	 * @param workbenchContext The context of the actions
	 * @return The "Map As" actions, without "Map As Transient"
	 */
	Iterator<FrameworkAction> buildMorphingActionsWithoutTransient(WorkbenchContext workbenchContext) {
		// These are the same nine actions, without "Map As Transient".
		return this.buildMorphingActionsList(workbenchContext).iterator();
	}

	private List<FrameworkAction> buildMorphingActionsList(WorkbenchContext workbenchContext) {
		// A capacity of 10 holds the nine actions here plus the transient action added by
		// buildMorphingActions, so the list does not grow.
		List<FrameworkAction> actions = new ArrayList<FrameworkAction>(10);
		// The order here is the order of the items in the "Map As" menu.
		actions.add(new MapAsBasicAction(workbenchContext));
		actions.add(new MapAsEmbeddedAction(workbenchContext));
		actions.add(new MapAsEmbeddedIdAction(workbenchContext));
		actions.add(new MapAsIdAction(workbenchContext));
		actions.add(new MapAsManyToManyAction(workbenchContext));
		actions.add(new MapAsManyToOneAction(workbenchContext));
		actions.add(new MapAsOneToManyAction(workbenchContext));
		actions.add(new MapAsOneToOneAction(workbenchContext));
		actions.add(new MapAsVersionAction(workbenchContext));
		return actions;
	}
}
