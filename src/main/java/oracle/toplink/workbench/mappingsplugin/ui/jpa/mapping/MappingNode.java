package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.lang.annotation.Annotation;
import java.util.Iterator;

import oracle.toplink.workbench.framework.action.FrameworkAction;
import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.MenuDescription;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsplugin.ui.common.MappingsApplicationNode;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.EntityNode;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.JPAMappingCommonResourceBundle;

/**
 * The common behavior of the nodes of the mappings of an entity: the mapping's
 * name as display string and a menu to map the attribute as another type of
 * mapping or to open its source.
 */
public abstract class MappingNode<T extends MWMapping>
	extends MappingsApplicationNode<T>
{
	/**
	 * Creates a new <code>MappingNode</code>.
	 *
	 * @param mapping The mapping represented by this node
	 * @param parent The node of the entity owning the mapping
	 */
	MappingNode(T mapping, EntityNode parent) {
		super(mapping, parent);
	}

	/**
	 * Builds the "Map As" sub-menu, which lists one action per mapping type.
	 */
	private MenuDescription buildMapAsMenuDescription(WorkbenchContext workbenchContext) {
		// This repository comes from the context handed in by buildMenuDescription, which is
		// already expanded, so keys from both mapping bundles resolve.
		ResourceRepository repository = workbenchContext.getApplicationContext().getResourceRepository();

		// The one key supplies the menu's text, its second string and its mnemonic.
		MenuDescription mapAsDescription = new MenuDescription(
			repository.getString(JPAMappingMessages.MappingNode_MapAsAction_Text),
			repository.getString(JPAMappingMessages.MappingNode_MapAsAction_Text),
			repository.getMnemonic(JPAMappingMessages.MappingNode_MapAsAction_Text),
			repository.getIcon("jpa.mapping.morph")
		);

		MenuGroupDescription actionsGroup = new MenuGroupDescription();
		// This list always includes "Map As Transient". The action for the mapping's own type is
		// disabled unless the mapping is only defaulted; see MorphingPolicy.canMorph.
		for (Iterator<FrameworkAction> iter = new MorphingPolicy().buildMorphingActions(workbenchContext); iter.hasNext(); ) {
			actionsGroup.add(iter.next());
		}
		mapAsDescription.add(actionsGroup);

		return mapAsDescription;
	}

	@Override
	public GroupContainerDescription buildMenuDescription(WorkbenchContext workbenchContext) {
		// Expanded first so the actions resolve their strings from the mapping bundles.
		workbenchContext = this.buildLocalWorkbenchContext(workbenchContext);
		RootMenuDescription rootDescription = new RootMenuDescription();

		// Each group is its own section of the menu, in this order: map as, open source, then
		// help.
		MenuGroupDescription mapAsGroup = new MenuGroupDescription();
		mapAsGroup.add(this.buildMapAsMenuDescription(workbenchContext));
		rootDescription.add(mapAsGroup);

		MenuGroupDescription sourceGroup = new MenuGroupDescription();
		sourceGroup.add(new OpenSourceAction(workbenchContext));
		rootDescription.add(sourceGroup);

		rootDescription.add(this.buildHelpMenuGroup(workbenchContext));
		return rootDescription;
	}

	@Override
	public GroupContainerDescription buildToolBarDescription(WorkbenchContext workbenchContext) {
		// Mapping nodes contribute no toolbar items, only an empty root.
		return new RootMenuDescription();
	}

	/**
	 * A renamed mapping shows its new name.
	 */
	@Override
	protected String[] displayStringPropertyNames() {
		return new String[] { MWMapping.MAPPING_NAME_PROPERTY };
	}

	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
		workbenchContext = super.expandWorkbenchContext(workbenchContext);
		// Both bundles are layered on top of the parent's expansion, so keys from either the
		// mapping bundle or the common bundle resolve.
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(JPAMappingResourceBundle.class);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(JPAMappingCommonResourceBundle.class);
		return workbenchContext;
	}

	/**
	 * Returns the annotation that declares this type of mapping on a field or
	 * a property, used to find the declaration in the source.
	 */
	abstract Class<? extends Annotation> getAnnotationType();

	@Override
	public EntityNode getParent() {
		// The constructor only accepts an EntityNode as parent, and this cast relies on that.
		return (EntityNode) super.getParent();
	}
}
