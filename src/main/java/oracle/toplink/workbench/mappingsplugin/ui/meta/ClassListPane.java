/*
 * Shows a titled, editable list of MWClass entries held in a collection model. The inner list pane
 * adds a class by prompting for a type through the given ClassFilter, resolving it in the
 * repository, populating it, then adding and selecting it. Removal drops the selected entries from
 * the collection, and the goto button opens a class in an editor through
 * ClassChooserTools.gotoClass. The title key and the collection are passed to the superclass and
 * read back through helpers(): index 0 as the title and index 1 as the collection.
 */
package oracle.toplink.workbench.mappingsplugin.ui.meta;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.ide.feedback.FeedbackManager;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.mappingsmodel.meta.ClassRepositoryHolder;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsplugin.ui.common.cell.ClassCellRendererAdapter;
import oracle.toplink.workbench.uitools.Selector;
import oracle.toplink.workbench.uitools.app.CollectionListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.NodeModel;

public class ClassListPane<T extends NodeModel> extends AbstractSubjectPane<T> {
	
	/**
	 * Shared across prompts; it is disposed after each one so that its inner filter is rebuilt on
	 * the next use.
	 */
	private ClassChooserTools.ClassFilter classFilter;
	private ClassRepositoryHolder repositoryHolder;

	public ClassListPane(
			AbstractSubjectPane<? extends T> parent, 
			CollectionValueModel<MWClass> classesListHolder, 
			ClassRepositoryHolder repositoryHolder, 
			ClassChooserTools.ClassFilter classFilter, 
			String titleKey) {
		
		super(parent, titleKey, classesListHolder);
		this.classFilter = classFilter;
		this.repositoryHolder = repositoryHolder;
	}

	protected String addButtonKey() {
		return "ADD_REMOVE_PANE_ADD_BUTTON";
	}
	
	@SuppressWarnings("unchecked")
	private CollectionValueModel<MWClass> classListHolder() {
		// Relies on the collection being the second helper given to the superclass constructor.
		return (CollectionValueModel<MWClass>) helpers()[1];
	}
	
	protected String gotoButtonKey() {
		return "ADD_REMOVE_PANE_GOTO_BUTTON";
	}
	
	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();

		AddRemoveListPane<T> listPane = new ListPane();
		// helpers()[0] is the titleKey passed to the constructor; the list pane is wrapped in a
		// pane labeled with it.
		JComponent groupPane = buildLabeledPane((String) helpers()[0], listPane);

		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);

		add(groupPane, constraints);
	}

	protected String removeButtonKey() {
		return "ADD_REMOVE_PANE_REMOVE_BUTTON";
	}
	
	private class ListPane extends AddRemoveListPane<T> {
		
		/**
		 * Creates a new <code>ListPane</code>.
		 *
		 */
		private ListPane() {
			super(ClassListPane.this);
		}
		
		@Override
		protected String addButtonToolTipKey() {
			return ClassListPane.this.addButtonKey();
		}
		
		@Override
		protected void addNewItem(ObjectListSelectionModel listSelectionModel) {
			
			SimplePropertyValueModel<String> classHolder = new SimplePropertyValueModel<String>();
			
			// The result is read only from classHolder below; a null value there means there is no
			// class to add.
			userInterfaceHelper().promptType((T) subject(), classHolder, classFilter);
			// Clears the filter's built inner filter so the next prompt builds a fresh one.
			classFilter.dispose();
			
			String name = classHolder.getValue();
			
			if(name != null) {
				// Resolves the chosen name in the repository; the type is populated before it is
				// added and selected.
				MWClass mwClass = repositoryHolder.getClassRepository().typeNamed(name);
				
				refreshType(mwClass);
				classListHolder().addItem(mwClass);
				setSelectedValue(mwClass);
			}
		}
		
		@Override
		protected CellRendererAdapter<?> buildCellRendererAdapter() {
			return new ClassCellRendererAdapter(resourceRepository());
		}
		
		@Override
		protected ListValueModel<?> buildListHolder() {
			// Presents the collection as a list model for the list widget.
			return new CollectionListValueModelAdapter<MWClass>(classListHolder());
		}
		
		@Override
		protected Selector<?> buildSelector() {
			return new Selector<MWClass>() {
				public void select(MWClass item) {
					// The class's name and the pane's subject are used to locate the project and
					// open the class.
					ClassChooserTools.gotoClass(item.getName(), (Node) subject(), application());
				}
			};
		}
		
		@Override
		protected String gotoButtonToolTipKey() {
			return ClassListPane.this.gotoButtonKey();
		}
		
		private void refreshType(MWClass type) {
			// Only types not yet fully populated are refreshed; a refresh failure is reported, and
			// the type is still added.
			if (!type.isFullyPopulated()) {
				try {
					type.refresh();
				}
				catch(Exception e) {
					FeedbackManager.reportException(e);
				}
			}
		}
		
		@Override
		protected String removeButtonToolTipKey() {
			return ClassListPane.this.removeButtonKey();
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel) {
			Object[] selection = listSelectionModel.getSelectedValues();
			
			// Walks the selection from last to first, removing each selected class from the
			// collection by value.
			for (int index = selection.length; --index >= 0; ) {
				classListHolder().removeItem((MWClass) selection[index]);
			}
		}
	}
}
