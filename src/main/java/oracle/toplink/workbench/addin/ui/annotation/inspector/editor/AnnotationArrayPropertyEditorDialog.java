/*
 * Presents an editor for an annotation property whose value is an array of child annotations, held
 * by an AnnotationArrayPropertyEditorStateObject. A list on the left lets the user add, remove and
 * reorder the children. A property inspector on the right edits whichever child is selected. The
 * inner DialogPane builds both sides and links them through one shared selected-item holder; it
 * also fills the outer listPane and propertyPane fields, which the show, OK and cancel hooks then
 * use. Cancel stops inspector editing and reverts the subject, while OK stops editing, applies the
 * subject's changes and pushes the resulting list, or its absence, into the
 * PropertyInspectorContext.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.toplink.workbench.addin.ui.annotation.inspector.ChildAnnotationBuilder;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

final class AnnotationArrayPropertyEditorDialog extends AbstractDialog<AnnotationArrayPropertyEditorStateObject>
{
	/**
	 * The builder that provides the keys for the texts shown by this dialog.
	 */
	private ChildAnnotationBuilder annotationBuilder;
	
	/**
	 * The list which controls what objects are available to edit.
	 */
	private AddRemoveListPane<AnnotationArrayPropertyEditorStateObject> listPane;
	
	/**
	 * The inspector context that contains the inspector to edit the annotation
	 */
	private PropertyInspectorContext propertyInspectorContext;
	
	/**
	 * The object that displays the properties of a property inspector to edit an annotation.
	 */
	private PropertyInspectorPane propertyPane;
	
	/**
	 * Creates a new <code>AnnotationArrayPropertyEditorDialog</code>.
	 *
	 * @param workbenchContext The workbench context applicable to this dialog
	 * @param subject The subject which contains the information that will be held
	 * strongly by this panel
	 * @param inspectorContext The inspector context that contains the inspector to edit the annotation
	 * @param annotationBuilder The builder used to construct the additional annotation
	 */
	AnnotationArrayPropertyEditorDialog(WorkbenchContext workbenchContext, AnnotationArrayPropertyEditorStateObject subject, PropertyInspectorContext inspectorContext, ChildAnnotationBuilder annotationBuilder)
	{
		// The subject goes to the base dialog first; the inspector context and builder are stored
		// afterwards in initialize, which also reads the builder to set the title and description
		// texts.
		super(workbenchContext, subject);
		
		initialize(inspectorContext, annotationBuilder);
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected ComponentFactory buildComponentFactory()
	{
		return DialogComponentFactory.instance();
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected AbstractSubjectPane<AnnotationArrayPropertyEditorStateObject> buildMainPane()
	{
		return new DialogPane();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void cancelPressed()
	{
		// Inspector editing is cancelled before the subject is reverted, so a pending edit is
		// dropped ahead of the rollback; the base cancel handling runs last.
		propertyPane.cancelEditing();
		subject().revertChanges();
		super.cancelPressed();
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected String helpTopicId()
	{
		return "dialog.annotationArrayPropertyEditor";
	}
	
	private void initialize(PropertyInspectorContext inspectorContext, ChildAnnotationBuilder annotationBuilder)
	{
		this.annotationBuilder       = annotationBuilder;
		this.propertyInspectorContext = inspectorContext;
		
		// The title and description-title texts are resolved through the resource repository, and
		// the description title key is passed together with the builder's localized title; the
		// description gets the builder's description key unresolved.
		setTitle           (this.resourceRepository().getString("ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_TITLE"));
		setDescription     (annotationBuilder.descriptionKey());
		setDescriptionIcon ("properties.large");
		setDescriptionTitle("ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_DESCRIPTION_TITLE", resourceRepository().getString(annotationBuilder.titleKey()));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Dimension initialSize()
	{
		// Only enlarges the base size, never shrinks it: a base size of 400x600 becomes 550x600,
		// and 700x300 becomes 700x500.
		Dimension size = super.initialSize();
		size.width  = Math.max(size.width, 550);
		size.height = Math.max(size.height, 500);
		return size;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void okConfirmed()
	{
		// stopEditing runs first so a value still open in the inspector reaches the selected child
		// before updateStateObject collects the cached expressions; the base OK handling runs only
		// after the context has been updated.
		propertyPane.stopEditing();
		updateStateObject();
		super.okConfirmed();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void prepareToShow()
	{
		super.prepareToShow();
		
		// Preselecting the first child makes the inspector show it as soon as the dialog opens;
		// with no children nothing is selected and the up and down buttons keep their initial
		// disabled state.
		if (this.subject().annotationStateObjectsSize() > 0) {
			listPane.setSelectedValue(subject().annotationStateObjects().next());
		}
	}
	
	private void updateStateObject()
	{
		// applyChanges runs before the old value and the cached expressions are read.
		subject().applyChanges();
		
		List<?> oldValue = (List<?>) subject().getValue();
		List<?> newValue = subject().getCachedExpressions();
		
		// Exactly one of the two lists is non-null when it reaches the context. With no children
		// left, newValue becomes null and the previous list is passed as oldValue; otherwise
		// oldValue is nulled. For example, two cached expressions give applyValue(null, [a, b]),
		// while none give applyValue(previous, null).
		if (newValue.isEmpty()) {
			newValue = null;
		}
		else {
			oldValue = null;
		}
		
		((AnnotationArrayPropertyEditorStateObject) subject()).setValueInternal(newValue);
		
		// The same newValue, possibly null, has already been stored in the subject before the
		// context receives it.
		propertyInspectorContext.applyValue(oldValue, newValue);
	}
	
	/**
	 * This dialog pane is responsible for building the dialog pane that contains a list to change
	 * the annotation and the property inspector used to edit the selected annotation.
	 */
	private class DialogPane extends AbstractSubjectPane<AnnotationArrayPropertyEditorStateObject>
	{		/**
		 * The button which moves the selected items down in the list.
		 */
		private JButton downButton;
		
		/**
		 * The holder of the selected item of the list pane.
		 */
		private PropertyValueModel<ChildAnnotationPropertyEditorStateObject> selectedItemHolder;
		
		/**
		 * The button which moves the selected items up in the list.
		 */
		private JButton upButton;
		
		private DialogPane()
		{
			super(AnnotationArrayPropertyEditorDialog.this);	
		}
		
		/**
		 * The list pane shares the selected-item holder with the inspector pane, so the row
		 * selected here decides which child the inspector edits.
		 */
		private AddRemoveListPane<AnnotationArrayPropertyEditorStateObject> buildAddRemoveListPane(PropertyValueModel<ChildAnnotationPropertyEditorStateObject> selectedItemHolder)
		{
			return new AddRemoveListPane<AnnotationArrayPropertyEditorStateObject>(this, selectedItemHolder)
			{
				@Override
				protected String addButtonToolTipKey()
				{
					return "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_ADD_BUTTON_TOOLTIP";
				}
				
				@Override
				public void addNewItem(ObjectListSelectionModel listSelectionModel)
				{
					// The new child is selected right away so the inspector switches to it.
					ChildAnnotationPropertyEditorStateObject stateObject = subject().addNewItem();
					listSelectionModel.setSelectedValue(stateObject);
				}

				@Override
				protected CellRendererAdapter<?> buildCellRendererAdapter()
				{
					return new AbstractCellRendererAdapter<ChildAnnotationPropertyEditorStateObject>()
					{
						@Override
						public String buildText(ChildAnnotationPropertyEditorStateObject item)
						{
							// Rows are numbered from one: a child at index 0 renders as "1. "
							// followed by the localized child display string, and index 2 as "3.
							// ".
							StringBuilder sb = new StringBuilder();
							sb.append(item.getIndex() + 1);
							sb.append(". ");
							sb.append(resourceRepository().getString(annotationBuilder.childDisplayStringKey()));
							return sb.toString();
						}
					};
				}

				@Override
				protected ListValueModel<?> buildListHolder()
				{
					// Adapts the subject's "annotationStateObjects" list aspect, reading items and
					// size straight from the subject so the list follows additions, removals and
					// moves.
					return new ListAspectAdapter<ChildAnnotationPropertyEditorStateObject, AnnotationArrayPropertyEditorStateObject>(subjectHolder(), "annotationStateObjects")
					{
						@Override
						protected ListIterator<ChildAnnotationPropertyEditorStateObject> getValueFromSubject()
						{
							return subject.annotationStateObjects();
						}
						
						@Override
						protected int sizeFromSubject()
						{
							return subject.annotationStateObjectsSize();
						}
					};
				}

				@Override
				protected String removeButtonToolTipKey()
				{
					return "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_REMOVE_BUTTON_TOOLTIP";
				}

				@Override
				public void removeSelectedItems(ObjectListSelectionModel listSelectionModel)
				{
					// Removal is delegated to the enclosing pane, which also restores a selection
					// afterwards.
					DialogPane.this.removeSelectedItems(listSelectionModel);
				}			
			};
		}
		
		/**
		 * Mirrors buildUpCommand, but calls moveStateObjectsDown.
		 */
		private Command buildDownCommand()
		{
			return new Command()
			{
				@Override
				protected Status run(final ProgressMonitor monitor)
				{
					// syncExec runs the move on the UI thread and waits for it; the one-element
					// array lets the inner Runnable hand its status back to run. monitor.done sits
					// in finally, so the monitor finishes even if the move throws.
					final Status[] status = new Status[1];
					
					UITools.syncExec(new Runnable()
					{
						public void run()
						{
							try {
								// The selection is copied into an array before the move and
								// reselected afterwards, so the moved children stay selected at
								// their new positions.
								ChildAnnotationPropertyEditorStateObject[] stateObjects = CollectionTools.newArray(ChildAnnotationPropertyEditorStateObject.class, listPane.getSelectedValues());
								((AnnotationArrayPropertyEditorStateObject) subject()).moveStateObjectsDown(stateObjects);
								listPane.getSelectionModel().setSelectedValues(stateObjects);
								status[0] = BasicStatus.OK_STATUS;
							}
							finally {
								monitor.done();
							}
						}
					});
					
					return status[0];
				}
			};
		}
		
		private ListSelectionListener buildListSelectionListener()
		{
			return new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					// Events fired while the selection is still adjusting are skipped; only the
					// settled selection updates the buttons.
					if (e.getValueIsAdjusting()) {
						return;
					}

					ObjectListSelectionModel selectionModel = (ObjectListSelectionModel) e.getSource();
					
					// Up needs a selection whose first index is below row 0 in the list, down one
					// whose last index is before the final row. With three rows and rows 1 to 2
					// selected, up is enabled (1 > 0) and down disabled (2 + 1 is not < 3).
					upButton.setEnabled(
						(selectionModel.getSelectedValuesSize() > 0) &&
						(selectionModel.getMinSelectionIndex() > 0)
					);
					
					downButton.setEnabled(
						(selectionModel.getSelectedValuesSize() > 0) &&
						(selectionModel.getMaxSelectionIndex() + 1 < selectionModel.getListModel().getSize())
					);
				}
			};
		}
		
		private JComponent buildMembersPane()
		{
			GridBagConstraints constraints = new GridBagConstraints();
			
			JComponent container = buildPane();
			JLabel labelMembers = buildLabel("ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_MEMBERS_LABEL");
			
			constraints.gridx      = 0;
			constraints.gridy      = 0;
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			constraints.weightx 	 = 0;
			constraints.weighty 	 = 0;
			constraints.fill 	   = GridBagConstraints.NONE;
			constraints.anchor 	   = GridBagConstraints.LINE_START;
            constraints.insets 	   = new Insets(0, 0, 0, 0);
			
			container.add(labelMembers, constraints);
			
			// listPane is the outer dialog's field, read later by prepareToShow and by both move
			// commands.
			listPane = buildAddRemoveListPane(selectedItemHolder);
			// This listener sets the enabled state of upButton and downButton, which both start
			// disabled below.
			listPane.addListSelectionListener(buildListSelectionListener());
			listPane.fixWidth();
			
			// The list spans rows 1 and 2 and stretches vertically, while the up and down buttons
			// sit beside it in column 1.
			constraints.gridx 	   = 0;
			constraints.gridy 	   = 1;
			constraints.gridwidth  = 1;
			constraints.gridheight = 2;
			constraints.weightx 	 = 0;
			constraints.weighty 	 = 1;
			constraints.fill 	   = GridBagConstraints.VERTICAL;
			constraints.anchor 	   = GridBagConstraints.CENTER;
            constraints.insets 	   = new Insets(1, 0, 0, 0);
			
			container.add(listPane, constraints);
			labelMembers.setLabelFor(listPane.getComponent());
			
			upButton = buildIconButton("up", "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_UP_BUTTON_TOOLTIP", buildUpCommand());
			upButton.setMargin(new Insets(6, 4, 6, 4));
			upButton.setEnabled(false);
			
			constraints.gridx 	   = 1;
			constraints.gridy 	   = 1;
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			constraints.weightx 	 = 0;
			constraints.weighty 	 = 0;
			constraints.fill 	   = GridBagConstraints.HORIZONTAL;
			constraints.anchor 	   = GridBagConstraints.CENTER;
            constraints.insets 	   = new Insets(1, 5, 0, 0);
			
			container.add(upButton, constraints);
			
			downButton = buildIconButton("down", "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_DOWN_BUTTON_TOOLTIP", buildDownCommand());
			downButton.setMargin(new Insets(6, 4, 6, 4));
			downButton.setEnabled(false);
			
			constraints.gridx 	   = 1;
			constraints.gridy 	   = 2;
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			constraints.weightx 	 = 0;
			// The down cell takes the spare height but anchors its button at the top, keeping it
			// directly under the up button rather than at the bottom of the list.
			constraints.weighty 	 = 1;
			constraints.fill 	   = GridBagConstraints.HORIZONTAL;
			constraints.anchor 	   = GridBagConstraints.PAGE_START;
            constraints.insets 	   = new Insets(5, 5, 0, 0);

			container.add(downButton, constraints);
			
			return container;
		}
		
		private JComponent buildPropertyPane()
		{
			GridBagConstraints constraints = new GridBagConstraints();
			
			JComponent container = buildPane();
			JLabel labelProperties = buildLabel("ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_PROPERTIES_LABEL");
			
			constraints.gridx      = 0;
			constraints.gridy      = 0;
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			constraints.weightx 	 = 0;
			constraints.weighty 	 = 0;
			constraints.fill 	   = GridBagConstraints.NONE;
			constraints.anchor 	   = GridBagConstraints.LINE_START;
            constraints.insets 	   = new Insets(0, 0, 0, 0);
			
			container.add(labelProperties, constraints);
			
			// propertyPane is stored on the outer dialog, whose OK and cancel handlers call
			// stopEditing and cancelEditing on it.
			propertyPane = new PropertyInspectorPane(this, selectedItemHolder);
			
			constraints.gridx 	   = 0;
			constraints.gridy 	   = 1;
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			// The inspector takes all spare width and height of its column.
			constraints.weightx 	 = 1;
			constraints.weighty 	 = 1;
			constraints.fill 	   = GridBagConstraints.BOTH;
			constraints.anchor 	   = GridBagConstraints.CENTER;
            constraints.insets 	   = new Insets(1, 0, 0, 0);
			
			container.add(propertyPane, constraints);
			labelProperties.setLabelFor(propertyPane);
			
			return container;
		}
		
		private PropertyValueModel<ChildAnnotationPropertyEditorStateObject> buildSelectedItemHolder()
		{
			return new SimplePropertyValueModel<ChildAnnotationPropertyEditorStateObject>();
		}
		
		/**
		 * Same flow as buildDownCommand, but moves the selected children up with
		 * moveStateObjectsUp.
		 */
		private Command buildUpCommand()
		{
			return new Command()
			{
				@Override
				protected Status run(final ProgressMonitor monitor)
				{
					final Status[] status = new Status[1];
					
					UITools.syncExec(new Runnable()
					{
						public void run()
						{
							try {
								ChildAnnotationPropertyEditorStateObject[] stateObjects = CollectionTools.newArray(ChildAnnotationPropertyEditorStateObject.class, listPane.getSelectedValues());
								((AnnotationArrayPropertyEditorStateObject) subject()).moveStateObjectsUp(stateObjects);
								listPane.getSelectionModel().setSelectedValues(stateObjects);
								status[0] = BasicStatus.OK_STATUS;
							}
							finally {
								monitor.done();
							}
						}
					});
					
					return status[0];
				}
			};
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void initialize(ValueModel<AnnotationArrayPropertyEditorStateObject> subjectHolder)
		{
			super.initialize(subjectHolder);
			
			// The selected-item holder starts empty and is shared by the list pane and the
			// inspector built in the layout methods.
			selectedItemHolder = buildSelectedItemHolder();
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void initializeLayout()
		{
			GridBagConstraints constraints = new GridBagConstraints();
			
			setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
			
			JComponent pane;
			
			// The members column keeps its preferred width (weightx 0) and fills vertically. The
			// property column gets weightx 1, so all extra width goes to the inspector, with a
			// 10-pixel gap between the two.
			pane = buildMembersPane();
			
			constraints.gridx 	   = 0;
			constraints.gridy 	   = 0;
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			constraints.weightx 	 = 0;
			constraints.weighty 	 = 1;
			constraints.fill 	   = GridBagConstraints.VERTICAL;
			constraints.anchor 	   = GridBagConstraints.CENTER;
            constraints.insets 	   = new Insets(0, 0, 0, 0);
			
			add(pane, constraints);
			
			pane = buildPropertyPane();			
			
			constraints.gridx      = 1;
			constraints.gridy      = 0;
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			constraints.weightx    = 1;
			constraints.weighty    = 1;
			constraints.fill       = GridBagConstraints.BOTH;
			constraints.anchor 	   = GridBagConstraints.CENTER;
            constraints.insets 	   = new Insets(0, 10, 0, 0);
			
			add(pane, constraints);
		}
		
		private void removeSelectedItems(ObjectListSelectionModel listSelectionModel)
		{
			// The lead index is read before removal so the selection can be restored near the
			// removed rows.
			int index = listSelectionModel.getLeadSelectionIndex();
			
			// Remove all the selected items
			
			Collection<ChildAnnotationPropertyEditorStateObject> children = CollectionTools.newCollection(
				listSelectionModel.getSelectedValues()
			);
			
			((AnnotationArrayPropertyEditorStateObject) subject()).removeAnnotationStateObjects(children.iterator());
			
			// After removal, the lead index is clamped to the last remaining row. For example,
			// with four rows and the lead at 3, removing it leaves size 3, so index becomes 2 and
			// that row is selected. Removing row 1 of four keeps index 1, which now holds the
			// former row 2.
			int size = listSelectionModel.getListModel().getSize();
			
			if (index >= size)
			{
				index = size - 1;
			}
			
			if (size > index) {
				listSelectionModel.setSelectionInterval(index, index);
			}
			else if (size > 0) {
				listSelectionModel.setSelectionInterval(0, 0);
			}
		}
	}
}
