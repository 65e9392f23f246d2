/*
 * Shows a mapped class as a tree node labelled with the class's short name, optionally followed by
 * " - " and the parent node's display string. Engaging the value attaches a listener to the
 * class's "name" property and, when a parent string was given, another to the parent value's
 * "displayString" property; both refresh the label, and disengaging removes the same listeners.
 * The parent listener is created in initialize(), so engaging relies on initialize() having run
 * first. Context menus hold an open-source action and the help group, resolved against a context
 * with the JPA resource bundles added.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsplugin.ui.common.MappingsApplicationNode;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.JPACommonResourceBundle;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common.JPAEntityCommonResourceBundle;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Provides the common behavior for the nodes of a MWMappedClass.
 */
public abstract class MappedClassNode<T extends MWMappedClass>
	extends MappingsApplicationNode<T>
{
	/**
	 * Null means the label has no suffix and the parent is never watched; once non-null it is only
	 * ever replaced by a fresh parent string, so it also acts as the flag that keeps engage and
	 * disengage symmetric.
	 */
	private String parentDisplayString;
	private PropertyChangeListener propertyChangeListener;

	/**
	 * Creates a new <strong>MappedClassNode</strong>.
	 */
	MappedClassNode(T mappedClass, TreeNodeValueModel<? extends NodeModel> parent, String parentDisplayString, Plugin plugin, WorkbenchContext workbenchContext) {
		super(mappedClass, parent, plugin, workbenchContext);
		this.parentDisplayString = parentDisplayString;
	}

	@Override
	protected final String buildDisplayString() {
		// For a class whose short name is "Employee" and a parent string "Department", this builds
		// "Employee - Department"; with a null parent string it is just "Employee".
		StringBuilder sb = new StringBuilder();

		sb.append(getMappedClass().shortName());

		if (this.parentDisplayString != null) {
			sb.append(" - ");
			sb.append(this.parentDisplayString);
		}

		return sb.toString();
	}

	@Override
	public GroupContainerDescription buildMenuDescription(WorkbenchContext workbenchContext) {
		// The context is expanded before building the action and help group so that both resolve
		// their strings from the JPA bundles.
		workbenchContext = this.expandWorkbenchContext(workbenchContext);
		MenuGroupDescription menuDescription = new MenuGroupDescription();
		menuDescription.add(new OpenSourceAction(workbenchContext));

		RootMenuDescription rootDescription = new RootMenuDescription();
		rootDescription.add(menuDescription);
		rootDescription.add(this.buildHelpMenuGroup(workbenchContext));
		return rootDescription;
	}

	private PropertyChangeListener buildPropertyChangeListener() {
		return new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				// refresh the parent's display string shown after the class name
				if (MappedClassNode.this.parentDisplayString != null) {
					// The label is refreshed from the parent value's current display string, not
					// from the event's new value, and then rebuilt so listeners see the change.
					MappedClassNode.this.parentDisplayString = ((NodeModel) MappedClassNode.this.getParent().getValue()).displayString();
					MappedClassNode.this.rebuildDisplayString();
				}
			}
		};
	}

	@Override
	public GroupContainerDescription buildToolBarDescription(WorkbenchContext workbenchContext) {
		return new RootMenuDescription();
	}

	/**
	 * Removes the listener only under the same non-null test used when it was added.
	 */
	private void disagengeParentDisplayString() {
		if (this.parentDisplayString != null) {
			((NodeModel) this.getParent().getValue()).removePropertyChangeListener("displayString", this.propertyChangeListener);
		}
	}

	@Override
	protected void disengageValue() {
		super.disengageValue();
		this.disagengeParentDisplayString();

		// Renaming the class goes through the inherited value display-string listener, so the
		// short name in the label follows the rename.
		this.getMappedClass().removePropertyChangeListener(
			"name",
			this.getValueDisplayStringListener()
		);
	}

	final String displayStringWithPackage() {
		return this.getMappedClass().displayStringWithPackage();
	}

	private void engageParentDisplayString() {
		if (this.parentDisplayString != null) {
			((NodeModel) this.getParent().getValue()).addPropertyChangeListener("displayString", this.propertyChangeListener);
		}
	}

	@Override
	protected void engageValue() {
		super.engageValue();
		this.engageParentDisplayString();

		this.getMappedClass().addPropertyChangeListener(
			"name",
			this.getValueDisplayStringListener()
		);
	}

	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
		workbenchContext = super.expandWorkbenchContext(workbenchContext);
		// Three bundles are layered on top of whatever the base class added, so keys from any of
		// them can be looked up.
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(JPAEntityResourceBundle.class);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(JPAEntityCommonResourceBundle.class);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(JPACommonResourceBundle.class);
		return workbenchContext;

	}

	/**
	 * Returns the MWClass held by the value, not the value itself; the label and package text come
	 * from it.
	 */
	final MWClass getMappedClass() {
		return this.getValue().getMappedClass();
	}

	@Override
	protected void initialize() {
		super.initialize();
		// Built once here and reused, so add and remove in engage and disengage refer to the same
		// listener instance.
		this.propertyChangeListener = this.buildPropertyChangeListener();
	}
}
