/*
 * Dialog that shows the primary table as read-only text and lets the user pick associated tables
 * with a two-list chooser. The caller supplies the primary table holder and the available and
 * selected table collections. The inner DialogPane reads these fields when it builds its widgets,
 * so they must be set before the main pane is built. DialogPane lays out two rows: the primary
 * table name on top and the chooser below it, with the chooser taking the extra height.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.chooser.MultipleListChooserPane;
import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsplugin.ui.common.cell.TableCellRendererAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.TextField;
import oracle.toplink.workbench.utility.node.NodeModel;

final class AssociatedTableDialog
	extends AbstractDialog<NodeModel>
{
	/**
	 * Tables offered in the chooser's available list, wrapped as given in a
	 * SimpleCollectionValueModel.
	 */
	private Collection<MWRelation> availableTables;
	/**
	 * Source of the primary table whose display string fills the read-only field.
	 */
	private PropertyValueModel<MWRelation> primaryTableHolder;
	/**
	 * Tables shown in the chooser's selected list, wrapped as given.
	 */
	private Collection<MWRelation> selectedTables;
	
	AssociatedTableDialog(WorkbenchContext context, PropertyValueModel<MWRelation> primaryTableHolder, Collection<MWRelation> availableTables, Collection<MWRelation> selectedTables) {
		super(context);
		this.primaryTableHolder = primaryTableHolder;
		this.availableTables = availableTables;
		this.selectedTables = selectedTables;
	}
	
	@Override
	protected AbstractSubjectPane<NodeModel> buildMainPane() {
		// An inner-class instance, so the pane can reach the dialog's table fields and resource
		// repository.
		return this.new DialogPane();
	}
	
	@Override
	protected String helpTopicId() {
		// Help topic key for this dialog.
		return "dialog.additionalTables";
	}
	
	@Override
	protected void initialize() {
		// The superclass is initialized first, then the title is looked up in the resource
		// repository; the description, its icon and its title are passed as keys.
		super.initialize();
		
		this.setTitle(this.resourceRepository().getString("ASSOCIATED_TABLE_DIALOG_TITLE"));
		this.setDescription("ASSOCIATED_TABLE_DIALOG_DESCRIPTION");
		this.setDescriptionIcon("table.large");
		this.setDescriptionTitle("ASSOCIATED_TABLE_DIALOG_DESCRIPTION_TITLE");
	}
	
	@Override
	protected Dimension initialSize() {
		// Starting size of the dialog in pixels, 600 wide by 400 high.
		return new Dimension(600, 400);
	}
	
	/**
	 * Main pane of the dialog, laid out with one GridBagConstraints object that is fully reset for
	 * each row.
	 */
	private class DialogPane
		extends AbstractSubjectPane<NodeModel>
	{
		DialogPane() {
			super(AssociatedTableDialog.this);
		}
		
		private MultipleListChooserPane<NodeModel> buildMultipleListChooserPane() {
			return new MultipleListChooserPane<NodeModel>(this) {
				@Override
				protected String availableItemsLabelKey() {
					return "ASSOCIATED_TABLE_DIALOG_AVAILABLE_ITEMS_LABEL";
				}

				@Override
				protected CollectionValueModel<? extends Comparable<?>> buildAvailableItemsHolder() {
					// Reads availableTables from the enclosing dialog when the chooser builds its
					// holder.
					return new SimpleCollectionValueModel<MWRelation>(availableTables);
				}

				@Override
				protected CellRendererAdapter<? extends Comparable<?>> buildCellRendererAdapter() {
					// Renders each table entry with TableCellRendererAdapter, passing
					// NoneSelectedCellRendererAdapter.NULL_VALUE as its second argument.
					return new TableCellRendererAdapter(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE);
				}

				@Override
				protected CollectionValueModel<? extends Comparable<?>> buildSelectedItemsHolder() {
					return new SimpleCollectionValueModel<MWRelation>(selectedTables);
				}

				@Override
				protected String selectedItemsLabelKey() {
					return "ASSOCIATED_TABLE_DIALOG_SELECTED_ITEMS_LABEL";
				}
			};
		}
		
		private PropertyValueModel<String> buildPrimaryTableNameHolder() {
			// The text follows primaryTableHolder and shows the current table's displayString.
			return new TransformationPropertyValueModel<String, MWRelation>(primaryTableHolder) {
				@Override
				protected String transformNonNull(MWRelation primaryTable) {
					return primaryTable.displayString();
				}
			};
		}
		
		@Override
		protected void initializeLayout() {
			GridBagConstraints constraints = new GridBagConstraints();
			
			WidgetPane<TextField> primaryTableWidgets = this.buildLabeledTextField("ASSOCIATED_TABLE_DIALOG_PRIMARY_TABLE_LABEL", this.buildPrimaryTableNameHolder());
			// The user cannot type in the primary table field; it only reflects the holder.
			primaryTableWidgets.getCenterWidget().setEditable(false);

			// Row 0 stretches horizontally but gets no vertical weight, so it keeps its preferred
			// height.
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weightx = 1.00;
			constraints.weighty = 0.00;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.CENTER;
			constraints.insets = new Insets(0, 0, 0, 0);
			this.add(primaryTableWidgets, constraints);
		
			MultipleListChooserPane<NodeModel> chooserPane = this.buildMultipleListChooserPane();
			// Row 1 has weighty 1.0 and fills both ways, so it takes all the extra height; the
			// 5-pixel top inset separates it from the text field.
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weightx = 1.00;
			constraints.weighty = 1.00;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.anchor = GridBagConstraints.CENTER;
			constraints.insets = new Insets(5, 0, 0, 0);
			this.add(chooserPane, constraints);
		}
	}
}
