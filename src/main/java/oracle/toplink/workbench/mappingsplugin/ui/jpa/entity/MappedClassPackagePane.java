/*
 * Shows a read-only list of an entity provider's mapped classes, giving each row an icon for its
 * kind: embeddable, entity or mapped superclass. Adding, removing, add-button updates and
 * enablement are all no-ops, and the goto button is the one button this pane adds. The pane works
 * in two modes, chosen by whether its node is a MappedClassPackageNode. Under a package node, the
 * list is filtered to that package, shows short names, and goto selects the class under that node.
 * Otherwise it lists every class with its package, and goto first finds the matching package
 * child.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.util.List;
import java.util.ListIterator;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.ui.view.TitledPropertiesPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEmbeddable;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.uitools.Selector;
import oracle.toplink.workbench.uitools.app.FilteringListValueModel;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.StateChangeEvent;
import oracle.toplink.workbench.utility.events.StateChangeListener;

/**
 * This properties sheet shows a read-only list of mapped classes.
 *
 * @see MappedClassPackageNode
 */
final class MappedClassPackagePane
	extends TitledPropertiesPane<MWEntityProvider<?>>
{
	/**
	 * Creates a new <code>MappedClassPackagePane</code>.
	 */
	private MappedClassPackagePane(ApplicationContext context,
	                               ComponentFactory componentFactory) {

		super(context, componentFactory);

		// Add the help topic ID
		addHelpTopicId(this, "jpa.mappedClass");
	}

	private JComponent buildAddRemoveListPane() {

		// The anonymous overrides turn the generic add/remove list pane into a browse-only list
		// whose single action is jumping to the chosen class's tree node.
		return new AddRemoveListPane<MWEntityProvider<?>>(this) {

			@Override
			protected void addNewItem(ObjectListSelectionModel listSelectionModel) {
				// do nothing
			}

			@Override
            protected CellRendererAdapter<MWMappedClass> buildCellRendererAdapter() {
				return new AbstractCellRendererAdapter<MWMappedClass>() {

					@Override
                    public Icon buildIcon(MWMappedClass value) {

						String iconKey;

						// A class that is neither an MWEmbeddable nor an MWEntity falls through to
						// the mapped superclass icon.
						if( value instanceof MWEmbeddable)
						{
							iconKey = "embeddable";
						}
						else if( value instanceof MWEntity)
						{
							iconKey = "entity";
						}
						else
						{
							iconKey = "mappedSuperclass";
						}

						return resourceRepository().getIcon(iconKey);
					}

					@Override
                    public String buildText(MWMappedClass value) {
						// Under a package node every row shares that package, so the short display
						// string is enough; elsewhere rows can come from several packages and the
						// string with the package is used.
						if (MappedClassPackagePane.this.node() instanceof MappedClassPackageNode) {
							return value.getMappedClass().displayString();
						}
						else {
							return value.getMappedClass().displayStringWithPackage();
						}
					}
				};
			}

			@Override
            protected ListValueModel<MWMappedClass> buildListHolder() {
				// Wraps the provider's full class list and keeps only the rows that accept admits;
				// outside a package node every row is kept.
				return new FilteringListValueModel<MWMappedClass>(buildMappedClassesListHolder()) {
					@Override
					protected boolean accept(MWMappedClass value) {
						if (MappedClassPackagePane.this.node() instanceof MappedClassPackageNode) {
							MappedClassPackageNode packageNode = (MappedClassPackageNode) MappedClassPackagePane.this.node();
							String packageName = packageNode.packageName();
							// For example, a node for package a.b keeps a.b.Order and drops
							// a.b.c.Item, because the package names "a.b" and "a.b.c" differ.
							return CollectionTools.valuesAreEqual(
								packageName,
								value.getMappedClass().packageName()
							);
						}
						else {
							return true;
						}
					}
				};
			}

			private ListValueModel<MWMappedClass> buildMappedClassesListHolder() {
				// Listens on the subject for the three aspects embeddables, entities and
				// mappedSuperClasses, so a change to any one of them refreshes the single combined
				// list read from mappedClasses().
				return new ListAspectAdapter<MWMappedClass, MWEntityProvider<?>>
					(subjectHolder(), "embeddables", "entities", "mappedSuperClasses")
				{
					@Override
					protected ListIterator<MWMappedClass> getValueFromSubject() {
						return ((MWEntityProvider<?>) subject).mappedClasses();
					}
				};
			}

			@Override
            protected Selector<MWMappedClass> buildSelector() {
				return new Selector<MWMappedClass>() {

					// The listener does nothing; it stays attached to the package node only while
					// that node and then its class node are selected, and is removed right after.
					private StateChangeListener buildTemporaryStateChangeListener() {
						return new StateChangeListener() {
							@Override
							public void stateChanged(StateChangeEvent e) {
								// Nothing to do
							}
						};
					}

					@Override
					public void select(MWMappedClass mappedClass) {
						if (MappedClassPackagePane.this.node() instanceof MappedClassPackageNode) {
							// When the package is underneath this node, it
							// will be the parent
							ApplicationNode<?> mappedClassNode = MappedClassPackagePane.this.node().descendantNodeForValue(mappedClass);
							selectionModel().setSelectedNode(mappedClassNode);
						}
						else {
							// When this node represents the root of the GTN,
							// there will be several packages
							String packageName = mappedClass.getMappedClass().packageName();
							// Walks the children from last to first; every child is cast to
							// MappedClassPackageNode, so the root's children must all be package
							// nodes.
							int index = MappedClassPackagePane.this.node().getChildrenModel().size();

							while (--index >= 0) {
								MappedClassPackageNode packageNode = (MappedClassPackageNode) MappedClassPackagePane.this.node().getChild(index);

								// The loop does not stop at a match, and if no package name
								// matches, the selection is left unchanged.
								if (CollectionTools.valuesAreEqual(packageName, packageNode.packageName())) {
									StateChangeListener stateChangeListener = buildTemporaryStateChangeListener();
									packageNode.addStateChangeListener(stateChangeListener);
									// The package node is selected before its descendant is looked
									// up, and only then is the class node selected.
									selectionModel().setSelectedNode(packageNode);
									ApplicationNode<?> mappedClassNode = packageNode.descendantNodeForValue(mappedClass);
									selectionModel().setSelectedNode(mappedClassNode);
									packageNode.removeStateChangeListener(stateChangeListener);
								}
							}
						}
					}
				};
			}

			@Override
            protected String gotoButtonToolTipKey() {
				return "MAPPED_CLASS_PACKAGE_PANE_GOTO_BUTTON";
			}

			@Override
            protected void initializeButtons(List<JComponent> buttons) {
				// This override adds only the goto button, so no add or remove button is added
				// here.
				buttons.add(getGotoButton());
			}

			@Override
            protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel) {
				// do nothing
			}

			@Override
            protected void updateAddButton(JButton addButton) {
				// do nothing
			}

			@Override
            protected void updatePaneEnablement() {
				// do nothing
			}
		};
	}


	// **************** Overridden methods ************************************

	/**
	 * {@inheritDoc}
	 */
	@Override
    protected JComponent buildContentPane() {

		// Create the main container
		JComponent container = buildRootPane();

		// The builder;
		LayoutBuilder layoutBuilder = new LayoutBuilder(container);

		// Description
		LabelArea description = this.buildLink(
			"MAPPED_CLASS_PACKAGE_PANE_DESCRIPTION_1",
			"entities.large",
			this.buildHelpLink(
				"MAPPED_CLASS_PACKAGE_PANE_DESCRIPTION_2",
				"jpa.mappedClass"
			)
		);

		layoutBuilder.addDescription(description);

		// Mapped classes list
		JComponent groupListPane = this.buildLabeledPane(
			"MAPPED_CLASS_PACKAGE_PANE_MAPPED_CLASSES_LIST_LABEL",
			buildAddRemoveListPane()
		);

		// The labeled list is added after the description, below it.
		layoutBuilder.addLastTop(groupListPane);

		return container;
	}
}
