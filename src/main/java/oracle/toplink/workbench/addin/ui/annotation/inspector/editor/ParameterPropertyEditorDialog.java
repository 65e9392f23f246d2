/*
 * Shows a dialog for editing the properties of each formal parameter of one method. The left side
 * lists the child state objects of a ParameterPropertyEditorStateObject, and the right side is a
 * PropertyInspectorPane. Both panes share one selectedItemHolder, so selecting a parameter in the
 * list switches the inspector to it. OK commits the pending edit, applies every buffered property
 * model and then hands the subject's value to the PropertyInspectorContext. Cancel discards the
 * pending edit and rebuilds the children from the subject's current value, which drops the
 * buffered models.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import oracle.toplink.workbench.addin.ui.annotation.inspector.ParameterBuilder;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * This dialog allows the user to edit the properties of each parameter of a
 * method. The parameters are listed on the left side and the properties of the
 * selected parameter are shown on the right side.
 */
final class ParameterPropertyEditorDialog extends AbstractDialog<ParameterPropertyEditorStateObject> {

	/**
	 * Assigned by buildMembersPane while the main pane lays itself out; prepareToShow uses it to
	 * preselect the first parameter.
	 */
	private AddRemoveListPane<ParameterPropertyEditorStateObject> listPane;
	/**
	 * Receives the edited value in updateStateObject once OK is confirmed; nothing is pushed to it
	 * on cancel.
	 */
	private PropertyInspectorContext propertyInspectorContext;
	/**
	 * Assigned by buildPropertyPane and used by both okConfirmed and cancelPressed to end the cell
	 * edit in progress.
	 */
	private PropertyInspectorPane propertyPane;

	/**
	 * Creates an <code>ParameterPropertyEditorDialog</code>.
	 *
	 * @param context The context information about the JDeveloper environment
	 * @param subjectHolder The subject, which is in this case a
	 * <code>ParameterPropertyEditorStateObject</code>
	 * @param propertyInspectorContext The <code>PropertyInspectorContext</code> is
	 * used to update the property to reflect any change made in the property pane
	 * @param builder The parameter builder
	 */
	ParameterPropertyEditorDialog(WorkbenchContext context,
	                              ParameterPropertyEditorStateObject subjectHolder,
	                              PropertyInspectorContext propertyInspectorContext,
	                              ParameterBuilder builder) {

		super(context, subjectHolder);
		// Runs after the superclass constructor, so the title, description and icon are set on an
		// already constructed dialog.
		initialize(propertyInspectorContext, builder);
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.framework.ui.dialog.AbstractDialog#buildComponentFactory()
	 */
	@Override
	protected ComponentFactory buildComponentFactory() {
		return DialogComponentFactory.instance();
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.framework.ui.dialog.AbstractDialog#buildMainPane()
	 */
	@Override
	protected AbstractSubjectPane<ParameterPropertyEditorStateObject> buildMainPane() {
		return new DialogPane();
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.framework.ui.dialog.AbstractDialog#cancelPressed()
	 */
	@Override
	protected void cancelPressed() {
		// The in-progress edit is cancelled first so it cannot reach a buffered model after
		// revertChanges has rebuilt the children and cleared those models.
		propertyPane.cancelEditing();
		// revertChanges clears the items and property models, then rebuilds one child per
		// parameter from getValue(), so any buffered edits are lost.
		subject().revertChanges();
		super.cancelPressed();
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.framework.ui.dialog.AbstractDialog#helpTopicId()
	 */
	@Override
	protected String helpTopicId() {
		return "dialog.parameterPropertyEditor";
	}

	private void initialize(PropertyInspectorContext propertyInspectorContext,
	                        ParameterBuilder builder) {

		this.propertyInspectorContext = propertyInspectorContext;

		// The title is resolved through the resource repository here, while the description is
		// passed as a bare key and the icon by name.
		setTitle(resourceRepository().getString("PARAMETER_PROPERTY_EDITOR_DIALOG_TITLE"));
		setDescription("PARAMETER_PROPERTY_EDITOR_DIALOG_DESCRIPTION");
		setDescriptionIcon("properties.large");
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.framework.ui.dialog.AbstractDialog#initialSize()
	 */
	@Override
	protected Dimension initialSize() {
		// Enforces a minimum of 550 by 500 without shrinking a larger default; for example, a
		// super size of 400 by 600 becomes 550 by 600.
		Dimension size = super.initialSize();
		size.width  = Math.max(size.width,  550);
		size.height = Math.max(size.height, 500);
		return size;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.framework.ui.dialog.AbstractDialog#okConfirmed()
	 */
	@Override
	protected void okConfirmed() {
		// Stopping the edit first commits the value still in the active editor into its buffered
		// model, so applyChanges below includes it.
		propertyPane.stopEditing();
		updateStateObject();
		super.okConfirmed();
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.framework.ui.dialog.AbstractDialog#prepareToShow()
	 */
	@Override
	protected void prepareToShow() {
		super.prepareToShow();

		// Preselects the first parameter so the property pane starts with something to show; with
		// zero parameters nothing is selected.
		if (subject().itemsSize() > 0) {
			listPane.setSelectedValue(subject().items().next());
		}

		// The display string is the symbol name of the context's Java code element, computed once
		// when the state object was built.
		setDescriptionTitle("PARAMETER_PROPERTY_EDITOR_DIALOG_DESCRIPTION_TITLE", subject().displayString());
	}

	private void updateStateObject() {
		// Buffered models are applied before the value is read, so the context receives the
		// parameter list after the edits are written.
		subject().applyChanges();
		propertyInspectorContext.applyValue(null, subject().getValue());
	}

	/**
	 * The pane used to edit the properties of the method's parameters.
	 */
	private class DialogPane extends AbstractSubjectPane<ParameterPropertyEditorStateObject> {

		/**
		 * Shared by the list pane, which writes the selection into it, and the property pane,
		 * which reads it; it must exist before initializeLayout builds those panes.
		 */
		private PropertyValueModel<ChildParameterPropertyEditorStateObject> selectedItemHolder;

		/**
		 * Creates an <code>DialogPane</code>.
		 */
		private DialogPane() {
			super(ParameterPropertyEditorDialog.this);
		}

		private AddRemoveListPane<ParameterPropertyEditorStateObject> buildAddRemoveListPane(
		                                                              PropertyValueModel<ChildParameterPropertyEditorStateObject> selectedItemHolder) {

			// The list is read-only: adding, removing and its buttons are all overridden as no-ops
			// because the parameters come from the method itself.
			return new AddRemoveListPane<ParameterPropertyEditorStateObject>(this, selectedItemHolder) {

				@Override
				protected void addNewItem(ObjectListSelectionModel listSelectionModel) {
					// There is no adding
				}

				@Override
				protected CellRendererAdapter<ChildParameterPropertyEditorStateObject> buildCellRendererAdapter() {
					return new AbstractCellRendererAdapter<ChildParameterPropertyEditorStateObject>() {

						@Override
						public Icon buildIcon(ChildParameterPropertyEditorStateObject value) {
							return resourceRepository().getIcon("method.public");
						}

						@Override
						public String buildText(ChildParameterPropertyEditorStateObject item) {
							return item.displayString();
						}
					};
				}

				@Override
				protected ListValueModel<?> buildListHolder() {
					// Listens on the ITEMS_LIST aspect of the subject, so the list refreshes when
					// revertChanges or valueChanged rebuilds the children.
					return new ListAspectAdapter<ChildParameterPropertyEditorStateObject, ParameterPropertyEditorStateObject>(
						subjectHolder(),
						ParameterPropertyEditorStateObject.ITEMS_LIST) {

						@Override
						protected ListIterator<ChildParameterPropertyEditorStateObject> getValueFromSubject() {
							return subject.items();
						}

						@Override
						protected int sizeFromSubject() {
							return subject.itemsSize();
						}
					};
				}

				@Override
				protected void initializeButtons(List<JComponent> buttons) {
					// There are no buttons
				}

				@Override
				public void removeSelectedItems(ObjectListSelectionModel listSelectionModel) {
					// There is no removing
				}
			};
		}

		/**
		 * Creates the parameters pane, which shows all the parameters of the
		 * method.
		 *
		 * @return The pane showing all the parameters
		 */
		private JComponent buildMembersPane() {
			GridBagConstraints constraints = new GridBagConstraints();
			JComponent container = buildPane();

			// Label - Parameters
			JLabel membersLabel = buildLabel("PARAMETER_PROPERTY_EDITOR_DIALOG_PARAMETERS_LABEL");

			// Row 0 holds the label with no stretch; row 1 holds the list with weighty 1 and
			// vertical fill, so only its height grows.
			constraints.gridx      = 0;
			constraints.gridy      = 0;
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			constraints.weightx    = 0;
			constraints.weighty    = 0;
			constraints.fill       = GridBagConstraints.NONE;
			constraints.anchor     = GridBagConstraints.LINE_START;
			constraints.insets     = new Insets(0, 0, 0, 0);

			container.add(membersLabel, constraints);

			// List pane
			listPane = buildAddRemoveListPane(selectedItemHolder);
			// The list keeps a fixed width, and with weightx 0 in its column the extra horizontal
			// space goes to the property pane.
			listPane.fixWidth();

			constraints.gridx      = 0;
			constraints.gridy      = 1;
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			constraints.weightx    = 0;
			constraints.weighty    = 1;
			constraints.fill       = GridBagConstraints.VERTICAL;
			constraints.anchor     = GridBagConstraints.CENTER;
			// The one-pixel top inset separates the list from its label.
			constraints.insets     = new Insets(1, 0, 0, 0);

			container.add(listPane, constraints);

			// Associate the label with its pane
			membersLabel.setLabelFor(listPane.getComponent());

			return container;
		}

		/**
		 * Creates the pane showing the properties of the parameter selected in
		 * the parameters pane.
		 *
		 * @return The pane that shows the selected parameter's properties
		 */
		private JComponent buildPropertyPane() {
			GridBagConstraints constraints = new GridBagConstraints();
			JComponent container = buildPane();

			// Label - Properties
			JLabel propertiesLabel = buildLabel("PARAMETER_PROPERTY_EDITOR_DIALOG_PROPERTIES_LABEL");

			constraints.gridx      = 1;
			constraints.gridy      = 0;
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			constraints.weightx    = 0;
			constraints.weighty    = 0;
			constraints.fill       = GridBagConstraints.NONE;
			constraints.anchor     = GridBagConstraints.LINE_START;
			constraints.insets     = new Insets(0, 0, 0, 0);

			container.add(propertiesLabel, constraints);

			// Property pane
			propertyPane = new PropertyInspectorPane(this, selectedItemHolder);

			constraints.gridx      = 1;
			constraints.gridy      = 1;
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			// weightx and weighty are both 1 with fill BOTH, so the property pane takes all
			// remaining space in its container.
			constraints.weightx    = 1;
			constraints.weighty    = 1;
			constraints.fill       = GridBagConstraints.BOTH;
			constraints.anchor     = GridBagConstraints.CENTER;
			constraints.insets     = new Insets(1, 0, 0, 0);

			container.add(propertyPane, constraints);

			// Associate the label with its pane
			propertiesLabel.setLabelFor(propertyPane);

			return container;
		}

		/*
		 * (non-Javadoc)
		 * @see oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane#initialize(oracle.toplink.workbench.uitools.app.ValueModel)
		 */
		@Override
		protected void initialize(ValueModel<ParameterPropertyEditorStateObject> subjectHolder) {
			super.initialize(subjectHolder);
			// Created after super.initialize so that it is set before initializeLayout passes it
			// to buildMembersPane and buildPropertyPane.
			this.selectedItemHolder = new SimplePropertyValueModel<ChildParameterPropertyEditorStateObject>();
		}

		/*
		 * (non-Javadoc)
		 * @see oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane#initializeLayout()
		 */
		@Override
		protected void initializeLayout() {
			GridBagConstraints constraints = new GridBagConstraints();
			// Adds five pixels of empty space on the left and right edges only.
			setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

			// Parameters pane
			JComponent membersPane = buildMembersPane();

			constraints.gridx      = 0;
			constraints.gridy      = 0;
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			constraints.weightx    = 0;
			// The parameters column has weightx 0, so resizing the dialog widens only the property
			// column.
			constraints.weighty    = 1;
			constraints.fill       = GridBagConstraints.VERTICAL;
			constraints.anchor     = GridBagConstraints.CENTER;
			constraints.insets     = new Insets(0, 0, 0, 0);

			add(membersPane, constraints);

			// Property pane
			JComponent propertyPane = buildPropertyPane();

			constraints.gridx      = 1;
			constraints.gridy      = 0;
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			constraints.weightx    = 1;
			constraints.weighty    = 1;
			constraints.fill       = GridBagConstraints.BOTH;
			constraints.anchor     = GridBagConstraints.CENTER;
			// The ten-pixel left inset is the gap between the parameter list and the property
			// pane.
			constraints.insets     = new Insets(0, 10, 0, 0);

			add(propertyPane, constraints);
		}
	}
}
