/*
 * Root of the entity listener tree: its value is a value model on the listener holder, and it has
 * no parent. Its children come from a chain of list models. The holder's mapped class listener, if
 * any, is followed by its entityListeners, and each listener is wrapped in an EntityListenerNode.
 * The nodes are watched for displayString changes and sorted so the non-removable node comes
 * first. The root answers getProjectNode with itself, which ends the upward walk from any node.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.entitylistener;

import java.util.Comparator;
import java.util.ListIterator;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListenerHolder;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.EmptyIcon;
import oracle.toplink.workbench.utility.iterators.CompositeListIterator;

final class EntityListenerRootNode
	extends AbstractEntityListenerNode<ValueModel<MWEntityListenerHolder>>
{
	private ListValueModel<EntityListenerNode> childrenModel;

	// ********** constructors **********

	EntityListenerRootNode(ValueModel<MWEntityListenerHolder> subjectHolder, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory) {
		super(null, subjectHolder, workbenchContextHolder, componentFactory);
	}

	private EntityListenerNode buildChildNode(MWEntityListener entityListener) {
		return new EntityListenerNode(this, entityListener, this.workbenchContextHolder(), this.componentFactory());
	}

	/**
	 * Puts the non-removable node first, the others by display string.
	 */
	private Comparator<EntityListenerNode> buildChildrenComparator() {
		return new Comparator<EntityListenerNode>() {
			public int compare(EntityListenerNode node1, EntityListenerNode node2) {
				if (!node1.isRemovable()) {
					return -1;
				}
				if (!node2.isRemovable()) {
					return 1;
				}
				return Displayable.DEFAULT_COMPARATOR.compare(node1, node2);
			}
		};
	}

	/**
	 * build a ListValueModel on the child nodes that also
	 * notifies when their display strings change
	 */
	private ListValueModel<EntityListenerNode> buildChildrenListHolder() {
		return new ItemPropertyListValueModelAdapter<EntityListenerNode>(this.buildEntityListenerNodeListHolder(), "displayString");
	}

	private ListValueModel<EntityListenerNode> buildChildrenModel() {
		return new SortedListValueModelAdapter<EntityListenerNode>(this.buildChildrenListHolder(), this.buildChildrenComparator());
	}

	private ListValueModel<MWEntityListener> buildEntityListenerListHolder() {
		// Follows the holder's entityListeners aspect; the mapped class listener is prepended by
		// hand, so when present it is the first item.
		return new ListAspectAdapter<MWEntityListener, MWEntityListenerHolder>(this.getValue(), "entityListeners") {
			@SuppressWarnings("unchecked")
			@Override
			protected ListIterator<MWEntityListener> getValueFromSubject() {
				MWEntityListener entityListener = this.subject.getMappedClassListener();
				return (entityListener == null) ?
					this.subject.entityListeners() :
					new CompositeListIterator<MWEntityListener>(entityListener, this.subject.entityListeners());
			}

			@Override
			protected int sizeFromSubject() {
				// Must count the same items getValueFromSubject yields: two entity listeners plus
				// a mapped class listener give 3, and without the mapped class listener 2.
				MWEntityListener entityListener = this.subject.getMappedClassListener();
				int count = this.subject.entityListenersSize();
				return (entityListener == null) ? count : count + 1;
			}
		};
	}

	/**
	 * Return a list of EntityListenerNodes that hold the entity listeners
	 * for the entity/mapped superclass associated with this EntityListenerRootNode.
	 */
	private ListValueModel<EntityListenerNode> buildEntityListenerNodeListHolder() {
		return new TransformationListValueModelAdapter<EntityListenerNode, MWEntityListener>(this.buildEntityListenerListHolder()) {
			@Override
			protected EntityListenerNode transformItem(MWEntityListener entityListener) {
				// Builds a node for each listener handed in, with this root as parent, which lets
				// EntityListenerNode.getParent cast its parent back to this type.
				return EntityListenerRootNode.this.buildChildNode(entityListener);
			}
		};
	}

	public String displayString() {
		return "RootNode";
	}

	public ListValueModel<EntityListenerNode> getChildrenModel() {
		return this.childrenModel;
	}

	@Override
	MWEntityListener getEntityListener() {
		// The root stands for the whole holder rather than for any one listener.
		return null;
	}

	@Override
	public EntityListenerRootNode getProjectNode() {
		// Ends the walk that AbstractEntityListenerNode.getProjectNode starts by delegating to
		// each parent.
		return this;
	}

	public Icon icon() {
		return EmptyIcon.NULL_INSTANCE;
	}

	@Override
	protected void initialize(AbstractEntityListenerNode<?> parentNode, ValueModel<MWEntityListenerHolder> subjectHolder, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory) {
		super.initialize(parentNode, subjectHolder, workbenchContextHolder, componentFactory);
		// Built after super.initialize has stored the value, because the listener list adapter
		// takes this.getValue() as its subject.
		this.childrenModel = this.buildChildrenModel();
	}

	@Override
	boolean isRemovable() {
		// The root is never removable; each EntityListenerNode decides its own case from the
		// holder.
		return false;
	}
}
