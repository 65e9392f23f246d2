/*
 * Shows a provider's named queries as a sorted list with add, rename and remove buttons, next to a
 * property pane for the selected query. The list pane and the property pane share one holder
 * created in initializeLayout. The list pane gets it as its selection holder and the property pane
 * takes it as its subject, so selecting a query switches what the right side edits. The list reads
 * the provider's named queries, layers the name property over them and sorts them with a collator.
 * Add and rename both use a new-name dialog whose callback trims the entered name before applying
 * it to the model.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ListIterator;

import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQueryProvider;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.string.StringTools;

final class NamedQueryPane  
	extends AbstractSubjectPane<MWNamedQueryProvider> 
{
	NamedQueryPane(QueriesPane parent) {
		super(parent);
		addHelpTopicId(this, "jpa.namedQuery");
	}

	@Override
	public Dimension getPreferredSize() {
		// Keeps the height at least 200 whatever the children ask for. A computed height of 150
		// becomes 200, while 320 stays 320, and the width is left as computed.
		Dimension size = super.getPreferredSize();
		size.height = Math.max(200, size.height);
		return size;
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();

		// Starts empty and is the only link between the two sides: the list pane receives it as
		// its selection holder and the property pane reads it as its subject.
		PropertyValueModel<MWNamedQuery> namedQueryHolder = new SimplePropertyValueModel<MWNamedQuery>();
		NamedQueryListPane namedQueryListPane = new NamedQueryListPane(namedQueryHolder);
		namedQueryListPane.fixWidth();

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		// Column 0 gets no horizontal weight and fills only vertically, so the fixed-width list
		// grows in height while all extra width goes to column 1.
		constraints.weightx = 0.0;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		add(namedQueryListPane, constraints);
		
		NamedQueryPropertyPane namedQueryPane = new NamedQueryPropertyPane(this, namedQueryHolder);

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		// Column 1 takes all extra width, fills only horizontally and is anchored at the top, so
		// the property pane keeps its natural height under the top edge, 10 pixels right of the
		// list.
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets(0, 10, 0, 0);
		add(namedQueryPane, constraints);
		// Adds the property pane to this pane's aligners, as NamedQueryPropertyPane in turn does
		// for its own child panes.
		addToAligners(namedQueryPane);
	}

	//**************************** Inner Class *******************************************
	private class NamedQueryListPane
		extends AddRemoveListPane<MWNamedQueryProvider>
	{

		private NamedQueryListPane(PropertyValueModel<MWNamedQuery> selectedItemHolder) {
			// Passes the outer pane as parent and the shared holder as the holder for the selected
			// query.
			super(NamedQueryPane.this, selectedItemHolder);
		}

		@Override
		protected String addButtonToolTipKey() {
			return "NAMED_QUERY_PANE_ADD_BUTTON";
		}

		private void addNamedQuery(ObjectListSelectionModel listSelectionModel) {
			DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();

			builder.setTextFieldDescription("NAMED_QUERY_PANE_ADD_QUERY_DIALOG_LABEL");
			builder.setTitle("NAMED_QUERY_PANE_ADD_QUERY_DIALOG_TITLE");
			builder.setHelpTopicId("dialog.namedQuery"); //$NON-NLS-1$
			builder.setDescription("NAMED_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION");
			builder.setDescriptionTitle("NAMED_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION_TITLE");
			builder.setDescriptionIcon("query.large");
			// The dialog receives the provider's current query names as existing names. The query
			// itself is only created later, in the callback, once the user confirms.
			builder.setExistingNames(((MWNamedQueryProvider)this.subject()).namedQueryNames());

			DefaultNewNameDialog dialog = builder.buildDialog(workbenchContext());
			dialog.showDialog(this.buildAddQueryPostExecution(listSelectionModel));
		}

		@Override
		protected void addNewItem(ObjectListSelectionModel listSelectionModel) {
			this.addNamedQuery(listSelectionModel);
		}

		private PostExecution<DefaultNewNameDialog> buildAddQueryPostExecution(final ObjectListSelectionModel listSelectionModel) {
			// Runs after the dialog closes, and does nothing on cancel. On confirm the name is
			// trimmed, so " byName " becomes "byName". The provider then creates the query, and
			// the new query is selected.
			return new PostExecution<DefaultNewNameDialog>() {
				public void execute(DefaultNewNameDialog dialog) {
					if (dialog.wasConfirmed()) {
						String name = dialog.getNewName().trim();
						MWNamedQuery namedQuery = ((MWNamedQueryProvider)NamedQueryListPane.this.subject()).addNamedQuery(name);
						listSelectionModel.setSelectedValue(namedQuery);
					}
				}
			};
		}

		@Override
		protected CellRendererAdapter<?> buildCellRendererAdapter() {
			return new AbstractCellRendererAdapter<MWNamedQuery>() {
				@Override
				public String buildText(MWNamedQuery value) {
					String name = value.displayString();
					// Falls back to the NAMED_QUERY_PANE_NO_NAME resource when the display string
					// is empty, so a query without a name still shows a readable row.
					if (StringTools.stringIsEmpty(name)) {
						name = NamedQueryListPane.this.resourceRepository().getString("NAMED_QUERY_PANE_NO_NAME");
					}
					return name;
				}
			};
		}

		@Override
		protected ListValueModel<?> buildListHolder() {
			// Sorts on top of the name-tracking list, so the display order follows the comparator
			// built below.
			return new SortedListValueModelAdapter<MWNamedQuery>(this.buildNamedNamedQueryListHolder(), this.BuildNamedQueryComparator());
		}

		private ListValueModel<MWNamedQuery> buildNamedNamedQueryListHolder() {
			// Layers the "name" item property over the provider's list, the same property the
			// comparator sorts on.
			return new ItemPropertyListValueModelAdapter<MWNamedQuery>(this.buildNamedQueryListHolder(), "name");
		}

		private Comparator<MWNamedQuery> BuildNamedQueryComparator() {
			return new Comparator<MWNamedQuery>() {
				// Orders by name with the shared collator. A null first name sorts the first query
				// ahead; otherwise a null second name puts the first query after it.
				public int compare(MWNamedQuery query1, MWNamedQuery query2) {
					String displayString1 = query1.getName();
					String displayString2 = query2.getName();
					if (displayString1 == null) {
						return -1;
					}
					if (displayString2 == null) {
						return 1;
					}
					return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
				}
			};
		}

		private ListValueModel<MWNamedQuery> buildNamedQueryListHolder() {
			// Reads the provider in the subject holder through its "namedQueries" aspect, taking
			// both the iterator and the size from that provider.
			return new ListAspectAdapter<MWNamedQuery, MWNamedQueryProvider>(this.subjectHolder(), "namedQueries") {
				@SuppressWarnings("unchecked")
				@Override
				protected ListIterator<MWNamedQuery> getValueFromSubject() {
					return this.subject.namedQueries();
				}
				@Override
				protected int sizeFromSubject() {
					return this.subject.namedQueriesSize();
				}
			};
		}

		private PostExecution<DefaultNewNameDialog> buildRenameQueryPostExecution(final ObjectListSelectionModel listSelectionModel) {
			return new PostExecution<DefaultNewNameDialog>() {
				public void execute(DefaultNewNameDialog dialog) {
					if (dialog.wasConfirmed()) {
						// Renames the single selected query with the trimmed new name, then
						// selects it again so the selection stays on the renamed query.
						MWNamedQuery namedQuery = (MWNamedQuery) listSelectionModel.getSelectedValue();
						namedQuery.setName(dialog.getNewName().trim());
						listSelectionModel.setSelectedValue(namedQuery);
					}
				}
			};
		}

		@Override
		protected boolean isOptionalButtonEnabled(ObjectListSelectionModel listSelectionModel) {
			// Enables rename only when exactly one query is selected, because optionOnSelection
			// and the rename callback each read a single selected value.
			return listSelectionModel.getSelectedValuesSize() == 1;
		}

		@Override
		protected boolean hasOptionalButton() {
			return true;
		}

		@Override
		protected String optionalButtonToolTipKey() {
			return "NAMED_QUERY_PANE_RENAME_BUTTON";
		}

		@Override
		protected void optionOnSelection(ObjectListSelectionModel listSelectionModel) {

			MWNamedQuery namedQuery = (MWNamedQuery) listSelectionModel.getSelectedValue();

			DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();

			builder.setTextFieldDescription("NAMED_QUERY_PANE_ADD_QUERY_DIALOG_LABEL");
			builder.setTitle("NAMED_QUERY_PANE_EDIT_QUERY_DIALOG_TITLE");
			builder.setHelpTopicId("dialog.namedQuery"); //$NON-NLS-1$
			builder.setDescription("NAMED_QUERY_PANE_EDIT_QUERY_DIALOG_DESCRIPTION");
			builder.setDescriptionTitle("NAMED_QUERY_PANE_EDIT_QUERY_DIALOG_DESCRIPTION_TITLE");
			builder.setDescriptionIcon("query.large");
			builder.setExistingNames(((MWNamedQueryProvider)this.subject()).namedQueryNames());
			// Same dialog as for adding, but seeded with the current name. The existing names
			// passed above still include that current name, and the original name is flagged as
			// not legal.
			builder.setOriginalName(namedQuery.getName());
			builder.setOriginalNameIsLegal(false);

			DefaultNewNameDialog dialog = builder.buildDialog(workbenchContext());
			dialog.showDialog(this.buildRenameQueryPostExecution(listSelectionModel));
		}

		@Override
		protected String removeButtonToolTipKey() {
			return "NAMED_QUERY_PANE_REMOVE_BUTTON";
		}

		@Override
		protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel) {
			// Removes each selected query from the provider one at a time, with no confirmation
			// step here.
			Iterator<MWNamedQuery> iter = this.selectedValues();
			while (iter.hasNext()) {
				((MWNamedQueryProvider)this.subject()).removeNamedQuery(iter.next());
			}
		}

	}
}
