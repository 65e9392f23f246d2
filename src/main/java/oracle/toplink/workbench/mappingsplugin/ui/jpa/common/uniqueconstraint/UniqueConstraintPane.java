/*
 * Panel that shows the current provider's unique constraints as a tree and lets the user add and
 * remove them. The tree model's root wraps the subject holder, so the tree follows the provider
 * the pane is showing. The whole tree pane is enabled only while the provider has a table, and the
 * add button also needs a subject and a table. Adding opens a check-list dialog of that table's
 * columns in sorted order. On confirm, the chosen columns become a new constraint whose node is
 * found and selected. Removing maps each selected node to its constraint and removes that set.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.uniqueconstraint;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveTreePane;
import oracle.toplink.workbench.framework.uitools.CheckListDialog;
import oracle.toplink.workbench.framework.uitools.CheckListDialogBuilder;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.MWUniqueConstraint;
import oracle.toplink.workbench.mappingsmodel.jpa.MWUniqueConstraintProvider;
import oracle.toplink.workbench.mappingsplugin.ui.common.cell.ColumnCellRendererAdapter;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.app.swing.TreeModelAdapter;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Tree;
import oracle.toplink.workbench.uitools.tree.DefaultCustomTreeModel;
import oracle.toplink.workbench.utility.CollectionTools;

public final class UniqueConstraintPane
	extends AbstractSubjectPane<MWUniqueConstraintProvider> 
{
	/**
	 * Created in initializeLayout and null until then.
	 */
	private AddRemoveTreePane<MWUniqueConstraintProvider> uniqueConstraintsPane;


	public UniqueConstraintPane(AbstractPane parent, ValueModel<? extends MWUniqueConstraintProvider> subjectHolder) {
		super(parent, subjectHolder);
	}

	public UniqueConstraintPane(AbstractSubjectPane<? extends MWUniqueConstraintProvider> parent) {
		super(parent);
	}


	// ********** initialization **********
	private ValueModel<Boolean> buildComponentEnablerHolder() {
		// True for any non-null table, so a provider with no table gets a disabled pane.
		return new TransformationValueModel<Boolean, MWRelation>(this.buildTableHolder()) {
			@Override
			protected Boolean transform(MWRelation value) {
				return Boolean.valueOf(value != null);
			}
		};
	}
	
	private ValueModel<MWRelation> buildTableHolder() {
		// Reads the table from whatever provider the subject holder currently holds, under the
		// "table" aspect.
		return new PropertyAspectAdapter<MWRelation, MWUniqueConstraintProvider>(this.subjectHolder(), "table") {
			@Override
			protected MWRelation getValueFromSubject() {
				return this.subject.getTable();
			}
		};
	}
	
	
	// ********** pane methods **********
	
	@Override
	protected void initializeLayout() {
		// The qualified creation binds the tree pane to this outer instance, which its constructor
		// passes to super as the parent pane.
		this.uniqueConstraintsPane = this.new UniqueConstraintsTreePane();
		// Enablement follows the table holder, so with no table the whole tree pane is disabled,
		// not just its buttons.
		this.installComponentEnabler(this.buildComponentEnablerHolder(), this.uniqueConstraintsPane);
		JComponent uniqueConstraintsWidgets = this.buildLabeledPane("UNIQUE_CONSTRAINT_PANE_GROUP_BOX", this.uniqueConstraintsPane);
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		layoutBuilder.addLastTop(uniqueConstraintsWidgets);
	}
	
	
	// ********** unique constraint pane **********
	
	private class UniqueConstraintsTreePane
		extends AddRemoveTreePane<MWUniqueConstraintProvider>
	{
		private UniqueConstraintsTreePane() {
			super(UniqueConstraintPane.this);
		}
		
		@Override
		protected void addNewItem(ObjectListSelectionModel listSelectionModel) {
			// Each click builds a fresh dialog whose items are the current table's columns and
			// whose selection starts empty.
			CheckListDialogBuilder builder = new CheckListDialogBuilder(this.workbenchContext());
			builder.setCellRendererAdapter(this.buildColumnCellRendererAdapter());

			builder.setItemsHolder(this.buildColumnsListHolder());
			
			builder.setHelpTopicId("dialog.uniqueConstraint");

			builder.setTitleKey("UNIQUE_CONSTRAINT_PANE_ADD_UNIQUE_CONSTRAINT_TITLE");
			builder.setDescriptionKey("UNIQUE_CONSTRAINT_PANE_ADD_UNIQUE_CONSTRAINT_DESCRIPTION");
			builder.setDescriptionIconKey("column.large");
			builder.setDescriptionTitleKey("UNIQUE_CONSTRAINT_PANE_ADD_UNIQUE_CONSTRAINT_DESCRIPTION_TITLE");
			builder.setLabelKey("UNIQUE_CONSTRAINT_PANE_ADD_UNIQUE_CONSTRAINT_LABEL");
			
			builder.setSelectedItemsHolder(this.buildSelectedItemsHolder());
			
			CheckListDialog dialog = builder.buildDialog();
			
			// The callback runs when the dialog finishes and acts only if the user confirmed.
			dialog.showDialog(this.buildAddUniqueConstraintPostExecution(listSelectionModel));
		}
		
		private CollectionValueModel<MWColumn> buildSelectedItemsHolder() {
			return new SimpleCollectionValueModel<MWColumn>();
		}
		
		private PostExecution<CheckListDialog> buildAddUniqueConstraintPostExecution(ObjectListSelectionModel listSelectionModel) {
			return new PostExecution<CheckListDialog>() {
				public void execute(CheckListDialog dialog) {
					if (dialog.wasConfirmed()) {
						// The selected values are copied into a list so that a list iterator can
						// be handed to the provider.
						Iterator<MWColumn> columnsIterator = CollectionTools.newIterator(dialog.selectedValues());
						List<MWColumn> columns = CollectionTools.list(columnsIterator);
						// The provider creates the constraint from the chosen columns and returns
						// it; the lookup below relies on the tree having picked it up from the
						// provider's constraint list.
						MWUniqueConstraint uniqueConstraint = UniqueConstraintsTreePane.this.subject().addUniqueConstraint(columns.listIterator());
						UniqueConstraintRootNode rootNode = (UniqueConstraintRootNode) UniqueConstraintsTreePane.this.getComponent().getModel().getRoot();
						// Identity search from the root; the result is null if no node holds the
						// new constraint.
						AbstractUniqueConstraintNode<?> node = rootNode.findNode(uniqueConstraint);
						listSelectionModel.setSelectedValue(node);
						// Focus returns to the tree so the new selection can be used from the
						// keyboard.
						UniqueConstraintsTreePane.this.getComponent().requestFocus();						
					}
				}
			};
		}
		
		private CellRendererAdapter<AbstractUniqueConstraintNode<?>> buildCellRendererAdapter() {
			return new AbstractCellRendererAdapter<AbstractUniqueConstraintNode<?>>() {
				@Override
				public Icon buildIcon(AbstractUniqueConstraintNode<?> column) {
					return column.icon();
				}

				@Override
				public String buildText(AbstractUniqueConstraintNode<?> column) {
					return column.displayString();
				}
			};
		}
		
		private ColumnCellRendererAdapter buildColumnCellRendererAdapter() {
			return new ColumnCellRendererAdapter(this.resourceRepository());
		}
		
		private CollectionValueModel<MWColumn> buildColumnCollectionHolder() {
			// A snapshot of the table's columns taken when the dialog opens; getTable is non-null
			// here because updateAddButton disables the button otherwise.
			return new SimpleCollectionValueModel<MWColumn>(CollectionTools.collection(((MWUniqueConstraintProvider) this.subject()).getTable().columns())); 
		}
		
		private ListValueModel<MWColumn> buildColumnsListHolder() {
		    return new SortedListValueModelAdapter<MWColumn>(this.buildColumnCollectionHolder());
		}
		
		private UniqueConstraintRootNode buildRootNode() {
			return new UniqueConstraintRootNode(this.subjectHolder(), this.workbenchContextHolder());
		}
		
		@Override
		protected TreeModelAdapter buildTreeModel() {
			// Each tree model gets its own root, which carries the subject holder and context
			// holder that the nodes below it depend on.
			return new DefaultCustomTreeModel(this.buildRootNode());
		}
		
		@Override
		protected void removeSelectedItems(ObjectListSelectionModel selectionModel) {
			// A set, so selecting a constraint together with some of its columns removes that
			// constraint once, e.g. constraint 2 plus two of its columns gives one entry.
			Collection<MWUniqueConstraint> models = new HashSet<MWUniqueConstraint>();
			for (Iterator<AbstractUniqueConstraintNode<?>> iter = this.selectedValues(); iter.hasNext(); ) {
				AbstractUniqueConstraintNode<?> node = iter.next();
				// Column nodes give their parent's constraint, constraint nodes their own value,
				// and the root null.
				models.add(node.uniqueConstraint());
			}
			this.subject().removeUniqueConstraints(models);
		}
		
		@Override
		protected void updateAddButton(JButton addButton) {
			super.updateAddButton(addButton);
			// Keeps the framework's own enabling rule and adds that a subject with a table is
			// needed, since the dialog lists that table's columns.
			addButton.setEnabled(addButton.isEnabled() && (this.subject() != null) && (this.subject().getTable() != null));
		}
		
		@Override
		protected void updateTreeProperties(Tree tree) {
			super.updateTreeProperties(tree);
			// Nodes are only rendered, never edited in place.
			tree.setEditable(false);
			tree.setDeepestPathToExpand(2);
			tree.setRendererAdapter(this.buildCellRendererAdapter());
		}
	}
}
