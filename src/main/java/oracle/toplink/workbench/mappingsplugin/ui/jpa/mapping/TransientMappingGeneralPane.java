/*
 * Builds the General tab for a transient mapping. A description with links sits above a
 * single-selection list of actions that turn the mapping into another kind, sorted by their
 * display text. Pressing the list's only button or double-clicking a row calls the selected
 * action's actionPerformed with a null event. The actions are built with a wrapped workbench
 * context whose properties page is this pane.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

import oracle.ide.controls.DoubleClickTrigger;
import oracle.toplink.workbench.framework.action.FrameworkAction;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextWrapper;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWTransientMapping;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.CollectionTools;

final class TransientMappingGeneralPane
	extends AbstractSubjectPane<MWTransientMapping>
{
	/**
	 * Registers this pane under the same help topic that TransientMappingNode reports.
	 */
	TransientMappingGeneralPane(AbstractPane parentPane, ValueModel<MWTransientMapping> mappingHolder) {
		super(parentPane, mappingHolder);

		addHelpTopicId(this, "jpa.mapping.transient");
	}

	@Override
	protected void initializeLayout() {
		// One constraints object serves both rows, so every field is set again before each add.
		GridBagConstraints constraints = new GridBagConstraints();

		this.setBorder(UITools.PANE_BORDER);

		LabelArea description = this.buildLink("TRANSIENT_MAPPING_PANE_DESCRIPTION_1", 
			"jpa.mapping.transient.large", this.buildHelpLink("TRANSIENT_MAPPING_PANE_DESCRIPTION_2", "jpa.mapping.transient"));

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		// With a vertical weight of zero, the description keeps its preferred height and row 1
		// gets all the extra vertical space.
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		add(description, constraints);

		AddRemoveListPane<MWTransientMapping> listPane = this.buildAddRemoveListPane();
		// Single selection is needed because the button and the double-click both act on one value
		// read through getSelectedValue.
		listPane.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listPane.getComponent().addMouseListener(this.buildDoubleClickMouseListener(listPane.getSelectionModel()));
		
		JComponent groupListPane = this.buildLabeledPane("TRANSIENT_MAPPING_PANE_GROUP_BOX", listPane);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		// The group box takes the extra vertical weight, but with HORIZONTAL fill and PAGE_START
		// anchor it stays at its preferred height at the top of that space.
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.PAGE_START;
		// A 15-pixel top inset separates the list from the description.
		constraints.insets = new Insets(15, 0, 0, 0);
		add(groupListPane, constraints);
	}
	
	private AddRemoveListPane<MWTransientMapping> buildAddRemoveListPane() {
		
		return new AddRemoveListPane<MWTransientMapping>(this) {
			protected ListValueModel<?> buildListHolder() {
				// The morphing actions get the wrapped context, so they see this pane rather than
				// the outer properties page.
				WorkbenchContext context = TransientMappingGeneralPane.this.buildWorkbenchContext();
				
				MorphingPolicy morphingPolicy = new MorphingPolicy();
				Iterator<FrameworkAction> actions = morphingPolicy.buildMorphingActionsWithoutTransient(context);
				List<FrameworkAction> actionsList = CollectionTools.sort(actions, TransientMappingGeneralPane.this.buildActionComparator());
				
				// The sorted list is wrapped as a fixed list model, so its contents come only from
				// this build.
				return new SimpleListValueModel<FrameworkAction>(actionsList);
			}
			
			protected CellRendererAdapter<?> buildCellRendererAdapter() {
				// Each row shows the action's own icon and text.
				return new AbstractCellRendererAdapter<FrameworkAction>() {
					
					public Icon buildIcon(FrameworkAction value) {
						return value.getIcon();
					}
					
					public String buildText(FrameworkAction value) {
						return value.getText();
					}
				};
			}
			
			@Override
			protected boolean hasOptionalButton() {
				// Turns on the optional button, and initializeButtons adds only that button, so
				// the list offers no add or remove buttons.
				return true;
			}
			
			@Override
			protected void initializeButtons(List<JComponent> buttons) {
				buttons.add(getOptionalButton());
			}
			
			@Override
			protected String optionalButtonIconKey() {
				return "jpa.mapping.morph";
			}
			
			@Override
			protected String optionalButtonToolTipKey() {
				return "TRANSIENT_MAPPING_PANE_MAP_AS_ACTION_TEXT";
			}

			// Runs the selected action with a null event, the same way the double-click listener
			// does.
			protected void optionOnSelection(ObjectListSelectionModel listSelectionModel) {
				FrameworkAction action = (FrameworkAction) listSelectionModel.getSelectedValue();
				action.actionPerformed(null);
			}
			
			protected void addNewItem(ObjectListSelectionModel listSelectionModel){
				//unused
			}
			
			protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel) {
				//unused
			}
			
		};
	}
	
	private Comparator<FrameworkAction> buildActionComparator(){
		// Orders actions by display text using the shared Displayable collator, so names sort by
		// locale rules rather than by raw character codes.
		return new Comparator<FrameworkAction>(){
			public int compare(FrameworkAction action1, FrameworkAction action2) {
				String displayString1 = action1.getText();
				String displayString2 = action2.getText();
				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}
		};
	}
	
	private WorkbenchContext buildWorkbenchContext() {
		// Passes every call through to this pane's context except getPropertiesPage, which returns
		// this pane.
		return new WorkbenchContextWrapper(this.workbenchContext()) {
			@Override
			public Component getPropertiesPage() {
				return TransientMappingGeneralPane.this;
			}
		};
	}

	private MouseListener buildDoubleClickMouseListener(final ObjectListSelectionModel listSelectionModel){
		return new MouseAdapter() {
			// Each listener owns its own trigger, which decides whether a click counts as a
			// double-click.
			final DoubleClickTrigger trigger = new DoubleClickTrigger();
			public void mouseClicked(MouseEvent e){
				// Single clicks only change the selection; a double-click runs the selected
				// action.
				if (trigger.isDoubleClick(e)) {
					FrameworkAction action = (FrameworkAction)listSelectionModel.getSelectedValue();
					action.actionPerformed(null);
				}
			}
		};
	}
}
