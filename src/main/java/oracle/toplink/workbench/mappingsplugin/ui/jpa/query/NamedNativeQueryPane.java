/*
 * Master-detail editor for the native queries of a named-query provider. The left column lists the
 * provider's native queries sorted by name, with buttons to add, rename and remove; the right
 * column edits whichever query is selected. Both sides share one holder: the list pane writes its
 * selection into it and the property pane uses it as its subject, so selecting a row switches the
 * detail view. Adding and renaming go through a name dialog whose result is applied in a callback
 * once the dialog closes.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;
import java.util.Comparator;
import java.util.ListIterator;

import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQueryProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNativeQuery;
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
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.StringTools;

final class NamedNativeQueryPane
	extends AbstractSubjectPane<MWNamedQueryProvider>
{
	NamedNativeQueryPane(QueriesPane parent) {
		super(parent);
		this.addHelpTopicId(this, "jpa.namedNativeQuery"); //$NON-NLS-1$
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		// Raises the preferred height to at least 200 pixels; the computed width is kept as is.
		if (dim.height < 200) {
			dim.height = 200;
		}
		return dim;
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		// Holder for the selected native query, starting empty; it is the single link between the
		// list pane's selection and the detail pane's subject.
		PropertyValueModel<MWNativeQuery> nativeQueryHolder = new SimplePropertyValueModel<MWNativeQuery>();
		NativeQueryListPane nativeQueriesListPane = new NativeQueryListPane(nativeQueryHolder);
		nativeQueriesListPane.fixWidth();
		
		// List column: zero horizontal weight plus the fixed width keep it narrow, while vertical
		// fill stretches it over the full height.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(nativeQueriesListPane, constraints);
		
		NamedNativeQueryPropertyPane namedNativeQueryPane = new NamedNativeQueryPropertyPane(this, nativeQueryHolder);
		
		// Detail column takes all extra width, sits at the top rather than centered, and is inset
		// 10 pixels from the list.
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets(0, 10, 0, 0);
		this.add(namedNativeQueryPane, constraints);
		this.addToAligners(namedNativeQueryPane);
		
	}
	
	/**
	 * Add, remove and rename list over the subject's native queries; the selection it makes is
	 * pushed into the holder passed to the constructor.
	 */
	private class NativeQueryListPane extends AddRemoveListPane<MWNamedQueryProvider> {
		
		private NativeQueryListPane(PropertyValueModel<MWNativeQuery> selectedItemHolder) {
			super(NamedNativeQueryPane.this, selectedItemHolder);
		}
		
		@Override
		protected String addButtonToolTipKey() {
			return "NAMED_NATIVE_QUERY_PANE_ADD_BUTTON"; //$NON-NLS-1$
		}
		
		@Override
		protected void addNewItem(ObjectListSelectionModel listSelectionModel) {
			// The existing native query names are handed to the dialog so a new name can be
			// checked against them; the outcome arrives through the callback, not a return value.
			DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
			builder.setTextFieldDescription("NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_LABEL");
			builder.setTitle("NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_TITLE");
			builder.setHelpTopicId("dialog.namedNativeQuery");
			builder.setDescription("NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION");
			builder.setDescriptionTitle("NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION_TITLE");
			builder.setDescriptionIcon("query.large");
			builder.setExistingNames(this.subject().nativeQueryNames());
			DefaultNewNameDialog dialog = builder.buildDialog(this.workbenchContext());
			dialog.showDialog(this.buildAddQueryPostExecution(listSelectionModel));
		}
		
		private PostExecution<DefaultNewNameDialog> buildAddQueryPostExecution(final ObjectListSelectionModel listSelectionModel) {
			return new PostExecution<DefaultNewNameDialog>() {
				public void execute(DefaultNewNameDialog dialog) {
					// Only a confirmed dialog creates a query; the name is trimmed first, and the
					// new query is selected so it becomes the detail pane's subject.
					if (dialog.wasConfirmed()) {
						String name = dialog.getNewName().trim();
						MWNativeQuery nativeQuery = subject().addNativeQuery(name);
						listSelectionModel.setSelectedValue(nativeQuery);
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
					// An empty display string falls back to a localized placeholder so the row
					// never shows blank.
					if (StringTools.stringIsEmpty(name)){
						name = resourceRepository().getString("NAMED_NATIVE_QUERY_PANE_NO_NAME");
					}
					return name;
				}
			};
		}
		
		@Override
		protected ListValueModel<?> buildListHolder() {
			// Sorted view over the name-watching list, so the order follows the comparator below
			// and is redone as names change.
			return new SortedListValueModelAdapter<MWNativeQuery>(this.buildNamedNativeQueryListHolder(), this.BuildNativeQueryComparator());
		}
		
		private ListValueModel<MWNativeQuery> buildNamedNativeQueryListHolder() {
			// Wraps the raw list so a change to any item's "name" property is also reported, which
			// lets the sorted view reorder a query after a rename.
			return new ItemPropertyListValueModelAdapter<MWNativeQuery>(buildNativeQueryListHolder(), "name"); //$NON-NLS-1$
		}
		
		private Comparator<MWNativeQuery> BuildNativeQueryComparator() {
			return new Comparator<MWNativeQuery>() {
				public int compare(MWNativeQuery query1, MWNativeQuery query2) {
					// Names are compared with the shared display collator; a query whose name is
					// null sorts before a named one.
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
		
		private ListValueModel<MWNativeQuery> buildNativeQueryListHolder() {
			// Reads the provider's native queries and their count, following both the subject
			// holder and the provider's "nativeQueries" list property.
			return new ListAspectAdapter<MWNativeQuery, MWNamedQueryProvider>(subjectHolder(), "nativeQueries") { //$NON-NLS-1$
				@Override
				protected ListIterator<MWNativeQuery> getValueFromSubject() {
					return this.subject.nativeQueries();
				}
				
				@Override
				protected int sizeFromSubject() {
					return this.subject.nativeQueriesSize();
				}
			};		
		}
		
		private PostExecution<DefaultNewNameDialog> buildRenameQueryPostExecution(final ObjectListSelectionModel listSelectionModel) {
			return new PostExecution<DefaultNewNameDialog>() {
				public void execute(DefaultNewNameDialog dialog) {
					// On confirm, whichever query is selected at that moment gets the trimmed new
					// name and is selected again so it stays selected after the list re-sorts.
					if (dialog.wasConfirmed()) {
						MWNamedQuery namedQuery = (MWNamedQuery) listSelectionModel.getSelectedValue();
						namedQuery.setName(dialog.getNewName().trim());
						listSelectionModel.setSelectedValue(namedQuery);
					}
				}
			};
		}

		@Override
		protected boolean isOptionalButtonEnabled(
				ObjectListSelectionModel listSelectionModel) {
			// Rename needs exactly one selected query, since optionOnSelection reads only
			// getSelectedValue.
			return listSelectionModel.getSelectedValuesSize() == 1;
		}
		
		@Override
		protected boolean hasOptionalButton() {
			return true;
		}

		@Override
		protected String optionalButtonToolTipKey() {
			return "NAMED_NATIVE_QUERY_PANE_RENAME_BUTTON"; //$NON-NLS-1$
		}
		
		@Override
		protected void optionOnSelection(final ObjectListSelectionModel listSelectionModel) {
			// Same dialog as add, but seeded with the query's current name, which is also in the
			// existing-name list; false is passed for whether that original name is legal.
			MWNamedQuery namedQuery = (MWNamedQuery) listSelectionModel.getSelectedValue();
			DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
			builder.setTextFieldDescription("NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_LABEL");
			builder.setTitle("NAMED_NATIVE_QUERY_PANE_EDIT_QUERY_DIALOG_TITLE");
			builder.setHelpTopicId("dialog.namedNativeQuery");
			builder.setDescription("NAMED_NATIVE_QUERY_PANE_EDIT_QUERY_DIALOG_DESCRIPTION");
			builder.setDescriptionTitle("NAMED_NATIVE_QUERY_PANE_EDIT_QUERY_DIALOG_DESCRIPTION_TITLE");
			builder.setDescriptionIcon("query.large");
			builder.setExistingNames(this.subject().nativeQueryNames());
			builder.setOriginalName(namedQuery.getName());
			builder.setOriginalNameIsLegal(false);
			DefaultNewNameDialog dialog = builder.buildDialog(this.workbenchContext());
			dialog.showDialog(this.buildRenameQueryPostExecution(listSelectionModel));
		}
		
		@Override
		protected String removeButtonToolTipKey() {
			return "NAMED_NATIVE_QUERY_PANE_REMOVE_BUTTON";
		}
		
		@Override
		protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel) {
			// The selection is copied first because each removal changes the list the selection
			// refers to; every copied query is then removed from the provider.
			Collection<MWNativeQuery> queries = CollectionTools.newCollection(listSelectionModel.getSelectedValues());
			for (MWNativeQuery query : queries) {
				this.subject().removeNativeQuery(query);
			}
		}
	}
}
