/*
 * Tree node for one entity listener, with a single child that groups its event methods. Whether
 * the node can be removed, and which icon it shows, both depend on whether its listener is the
 * mapped class listener of the holder reached through the root node.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.entitylistener;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListenerHolder;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedSuperclass;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class EntityListenerNode extends AbstractEntityListenerNode<MWEntityListener> {
	private ListValueModel<EventMethodsNode> childrenModel;

	EntityListenerNode(EntityListenerRootNode parentNode, MWEntityListener model, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory) {
		super(parentNode, model, workbenchContextHolder, componentFactory);
	}

	/**
	 * build a ListValueModel on the child nodes
	 */
	private ListValueModel<EventMethodsNode> buildChildrenModel() {
		// A fixed one-element list: the child is built once, during initialize, and never
		// replaced.
		return new SimpleListValueModel<EventMethodsNode>(new EventMethodsNode[] {this.buildEventMethodsNode()});
	}

	private EventMethodsNode buildEventMethodsNode() {
		return new EventMethodsNode(this, this.workbenchContextHolder(), this.componentFactory());
	}

	public String displayString() {
		return this.getValue().displayString();
	}

	private MWEntityListenerHolder entityListenerHolder() {
		// The root's value is itself a value model, so this reads the holder it currently
		// contains, which may be null.
		return this.getParent().getValue().getValue();
	}

	public ListValueModel<EventMethodsNode> getChildrenModel() {
		return this.childrenModel;
	}

	@Override
	MWEntityListener getEntityListener() {
		return this.getValue();
	}

	@Override
	public EntityListenerRootNode getParent() {
		return (EntityListenerRootNode) super.getParent();
	}

	public Icon icon() {
		String iconKey = "class.public";
		// Only a non-removable node reaches the cast, and that requires a non-null holder whose
		// mapped class listener is this node's value. That holder's parent then picks the entity
		// or mapped superclass icon; every other node keeps the public class icon.
		if (!this.isRemovable()) {
			MWEntityListenerHolder listenerHolder = this.entityListenerHolder();
			MWMappedSuperclass mappedSuperclass = (MWMappedSuperclass) listenerHolder.getParent();
			if (mappedSuperclass instanceof MWEntity) {
				iconKey = "entity";
			} else {
				iconKey = "mappedSuperclass";
			}
		}
		return this.resourceRepository().getIcon(iconKey);
	}

	@Override
	protected void initialize(AbstractEntityListenerNode<?> parentNode, MWEntityListener model, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory) {
		super.initialize(parentNode, model, workbenchContextHolder, componentFactory);
		// Runs after super.initialize so the new child can read this node's workbench context
		// holder and component factory.
		this.childrenModel = this.buildChildrenModel();
	}

	@Override
	boolean isRemovable() {
		MWEntityListenerHolder listenerHolder = this.entityListenerHolder();
		// A null holder makes every listener removable; otherwise only the node holding the mapped
		// class listener itself is kept.
		return (listenerHolder == null) || (listenerHolder.getMappedClassListener() != this.getValue());
	}
}
