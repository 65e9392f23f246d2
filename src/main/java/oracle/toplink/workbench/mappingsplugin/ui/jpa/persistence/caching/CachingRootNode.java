package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence.caching;

import java.util.Comparator;
import java.util.Iterator;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWCachingConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWCachingConfigurationPolicy;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;

/**
 * This root node is used to keep any {@link EntityCachingNode EntityCachingNode}.
 */
final class CachingRootNode extends AbstractCachingNode<ValueModel<MWCachingConfigurationPolicy>> {

	/**
	 * The ordered list containing all the <code>EntityCachingNode</code>s.
	 * The persistence unit node comes first, the other
	 * <code>EntityCachingNode</code>s are ordered by their display string.
	 */
	private ListValueModel<EntityCachingNode> childrenModel;

	/**
	 * Creates a new <code>CachingRootNode</code>.
	 *
	 * @param subjectHolder The {@link ValueModel} wrapping the subject of this pane
	 * which is represented by an {@link MWCachingConfigurationPolicy}
	 * @param workbenchContextHolder The TopLink context for this plug-in and
	 * tells the context in which this plug-in is executed
	 * @param componentFactory The holder from which major UI aspects are
	 * retrieved, such as the UI factory, for instance
	 */
	CachingRootNode(ValueModel<MWCachingConfigurationPolicy> subjectHolder,
		                      WorkbenchContextHolder workbenchContextHolder,
		                      ComponentFactory componentFactory) {

		// Root has no parent; its value is the subject holder itself, not the policy, so it
		// follows changes of subject.
		super(null, subjectHolder, workbenchContextHolder, componentFactory);
	}

	/**
	 * Creates an {@link EntityCachingNode EntityCachingNode}
	 *
	 * @param cachingConfiguration Information for the entity
	 * @return A newly created {@link EntityCachingNode EntityCachingNode}
	 */
	private EntityCachingNode buildChildNode(MWCachingConfiguration cachingConfiguration) {
		return new EntityCachingNode(this, cachingConfiguration);
	}

	private Comparator<EntityCachingNode> buildChildrenComparator() {
		return new Comparator<EntityCachingNode>() {
			public int compare(EntityCachingNode x, EntityCachingNode y) {

				// The persistence unit node is always in the first position
				if (x.isPersistenceUnitIdentifier()) {
					// Breaks comparator symmetry if both nodes are persistence unit nodes; only
					// one such node is expected.
					return -1;
				}
				else if (y.isPersistenceUnitIdentifier()) {
					return 1;
				}

				// The Entity nodes are sorted by their names
				return Displayable.DEFAULT_COMPARATOR.compare(x, y);
			}
		};
	}

	/**
	 * Creates a list holder containing all cacheable entities that listens
	 * to changes of their display string.
	 *
	 * @return The list of cacheable entities
	 */
	private ListValueModel<EntityCachingNode> buildChildrenListHolder() {
		// Re-sorts when any node's displayString property changes, so renaming an entity moves its
		// node.
		return new ItemPropertyListValueModelAdapter<EntityCachingNode>(
			buildEntityListenerNodeListHolder(),
			"displayString"
		);
	}

	/**
	 * Creates the ordered list holder containing all <code>EntityCachingNode
	 * </code>s.
	 *
	 * @return The ordered list of <code>EntityCachingNode</code>s, ordered by
	 * the name of the entities they cache
	 */
	private ListValueModel<EntityCachingNode> buildChildrenModel() {
		return new SortedListValueModelAdapter<EntityCachingNode>(
			buildChildrenListHolder(),
			buildChildrenComparator()
		);
	}

	/**
	 * Creates a list holder of all the cacheable entities identifiers, the
	 * first one is always the Persistence Unit cache configuration, and then
	 * all entities caching policy.
	 *
	 * @return A list holder for all the cacheable entities
	 */
	private CollectionValueModel<MWCachingConfiguration> buildEntityCacheListHolder() {

		return new CollectionAspectAdapter<MWCachingConfiguration, MWCachingConfigurationPolicy>(
			(ValueModel<MWCachingConfigurationPolicy>) getValue(),
			"cachingConfigurations"
		) {

			@SuppressWarnings("unchecked")
			@Override
			protected Iterator<MWCachingConfiguration> getValueFromSubject() {
				// The persistence unit configuration is prepended to the entity configurations;
				// order is settled later by the sorter.
				return new CompositeIterator<MWCachingConfiguration>(
					subject.getPeristenceUnitCachingConfiguration(),
					((MWCachingConfigurationPolicy) subject).cachingConfigurations()
				);
			}
		};
	}

	/**
	 * Creates the list containing all the <code>EntityCachingNode
	 * </code>s, which correspond to all the cacheable entities.
	 *
	 * @return The list of cacheable entities, wrapped by their corresponding
	 * caching configuration information
	 */
	private ListValueModel<EntityCachingNode> buildEntityListenerNodeListHolder() {

		return new TransformationListValueModelAdapter<EntityCachingNode, MWCachingConfiguration>(
			buildEntityCacheListHolder()) {

			@Override
			protected EntityCachingNode transformItem(MWCachingConfiguration value) {
				// Creates a fresh node for each configuration; node identity is not kept across
				// list rebuilds.
				return buildChildNode(value);
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	public String displayString() {
		return "RootNode";
	}

	/**
	 * {@inheritDoc}
	 */
	public ListValueModel<EntityCachingNode> getChildrenModel() {
		return childrenModel;
	}

	/**
	 * {@inheritDoc}
	 */
	public Icon icon() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize(AbstractCachingNode<?> parent,
	                          ValueModel<MWCachingConfigurationPolicy> value,
	                          WorkbenchContextHolder workbenchContextHolder,
	                          ComponentFactory componentFactory) {

		super.initialize(parent, value, workbenchContextHolder, componentFactory);
		// Built here, not in a field initializer, because this runs from the superclass
		// constructor before this class's initializers would.
		this.childrenModel = buildChildrenModel();
	}
}
