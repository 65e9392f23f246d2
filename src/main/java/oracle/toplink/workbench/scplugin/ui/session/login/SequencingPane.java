package oracle.toplink.workbench.scplugin.ui.session.login;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Comparator;
import java.util.ListIterator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDefaultSequence;
import oracle.toplink.workbench.mappingsmodel.sessions.MWNativeSequence;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSequence;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSequencing;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWTableSequence;
import oracle.toplink.workbench.mappingsmodel.sessions.MWUnaryTableSequence;
import oracle.toplink.workbench.mappingsmodel.sessions.MWUnknownSequence;
import oracle.toplink.workbench.mappingsmodel.sessions.MWXMLFileSequence;
import oracle.toplink.workbench.mappingsmodel.sessions.SequenceType;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.SwitcherPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.CompositeCollectionValueModel;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListCollectionValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyCollectionValueModelAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.NullTransformer;
import oracle.toplink.workbench.utility.Transformer;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Pane used to edit the sequencing settings.
 */
public final class SequencingPane
	extends AbstractSubjectPane<MWSequencing>
{
	/**
	 * The panel showing the properties for a default sequence.
	 */
	private DefaultSequencePropertyPane defaultSequencePane;
	
	/**
	 * The pane showing the list of sequences.
	 */
	private AddRemoveListPane<MWSequencing> listPane;
	
	/**
	 * The panel showing the properties for a native sequence.
	 */
	private NativeSequencePropertyPane nativeSequencePane;
	
	/**
	 * The panel showing the properties for a table sequence.
	 */
	private TableSequencePropertyPane tableSequencePane;
	
	/**
	 * The panel showing the properties for a unary table sequence.
	 */
	private UnaryTableSequencePropertyPane unaryTableSequencePane;
	
	/**
	 * The panel showing the properties for an unknown sequence.
	 */
	private UnknownSequencePropertyPane unknownSequencePane;
	
	/**
	 * The panel showing the properties for an XML sequence.
	 */
	private XMLFileSequencePropertyPane xmlFileSequencePane;
	
	/**
	 * Creates a new <code>SequencingPane</code>.
	 * 
	 * @param parent The parent view
	 * @param subjectHolder The holder of the subject
	 */
	public SequencingPane(AbstractSubjectPane<? extends MWSession> parent, ValueModel<MWSequencing> subjectHolder) {
		super(parent, subjectHolder);
		// Registers the help topic for this pane.
		addHelpTopicId(this, "session.login.database.sequencing");
	}
	
	/**
	 * Adds a sequence to the subject.
	 * 
	 * @param listSelectionModel The selection model
	 */
	private void addSequence(ObjectListSelectionModel listSelectionModel) {
		NewSequenceDialog.NewSequenceBuilder builder = new NewSequenceDialog.NewSequenceBuilder(resourceRepository(), subject());
		// Existing names go to the dialog so it can reject a name that is already used.
		builder.addExistingNames(subject().sequenceNames());
		
		NewSequenceDialog dialog = builder.buildDialog(workbenchContext());
		dialog.showDialog(buildNewNamePostExecution(listSelectionModel));
	}
	
	/**
	 * Joins the sequences of the "sequences" list with the default sequence into one collection.
	 * The list holder is documented as leaving the default out, so this is how the default reaches
	 * the list at all.
	 */
	private CollectionValueModel<MWSequence> buildAllSequenceCollectionHolder() {
		CollectionValueModel<CollectionValueModel<MWSequence>> collectionHolders = new SimpleCollectionValueModel<CollectionValueModel<MWSequence>>();
		collectionHolders.addItem(this.buildSequenceCollectionHolder());
		collectionHolders.addItem(this.buildDefaultSequenceCollectionHolder());
		
		return new CompositeCollectionValueModel<MWSequence, CollectionValueModel<MWSequence>>(
			collectionHolders,
			NullTransformer.<CollectionValueModel<MWSequence>>instance()
		);
	}
	
	/**
	 * Creates the holder of the default sequence.
	 * 
	 * @return A collection value model holding on to the default sequence of the
	 * sequencing object
	 */
	private PropertyValueModel<MWSequence> buildDefaultCollectionHolder() {
		return new PropertyAspectAdapter<MWSequence, MWSequencing>(this.subjectHolder(), "defaultSequence") {
			protected MWSequence getValueFromSubject() {
				return this.subject.getDefaultSequence();
			}
		};
	}
	
	/**
	 * Creates the holder of the collection containing the default sequence of
	 * the sequencing object.
	 * 
	 * @return A collection value model holding on to a collection with the
	 * default sequence of the sequencing object
	 */
	private CollectionValueModel<MWSequence> buildDefaultSequenceCollectionHolder() {
		return new PropertyCollectionValueModelAdapter<MWSequence>(this.buildDefaultCollectionHolder());
	}
	
	/**
	 * Creates the holder for the default sequence.
	 * 
	 * @param selectedSequenceHolder The holder of the selected sequence in the list
	 * @return The holder of the default sequence
	 */
	private ValueModel<MWDefaultSequence> buildDefaultSequenceHolder(ValueModel<MWSequence> selectedSequenceHolder) {
		return new TransformationValueModel<MWDefaultSequence, MWSequence>(selectedSequenceHolder) {
			protected MWDefaultSequence transformNonNull(MWSequence value) {
				// Only a DEFAULT sequence passes through, so the default pane is cleared whenever
				// another type is selected.
				return (value.getType() == SequenceType.DEFAULT) ? (MWDefaultSequence) value : null;
			}
		};
	}
	
	/**
	 * Creates the pane used to show the default sequence's properties.
	 * 
	 * @param selectedSequenceHolder The holder of the selected sequence in the list
	 * @return The pane used to show the default sequence's properties
	 */
	private DefaultSequencePropertyPane buildDefaultSequencePane(ValueModel<MWSequence> selectedSequenceHolder) {
		return new DefaultSequencePropertyPane(
			this,
			this.buildDefaultSequenceHolder(selectedSequenceHolder)
		);
	}
	
	/**
	 * Creates a list holder that contains all the sequences and listens to
	 * changes of their name.
	 * 
	 * @return A list holder of all the sequences
	 */
	private ListValueModel<MWSequence> buildNameStateSequenceListHolder() {
		// Listening to "name" on each item lets the sorted list re-sort as soon as a sequence is
		// renamed, not only when sequences are added or removed.
		return new ItemPropertyListValueModelAdapter<MWSequence>(this.buildAllSequenceCollectionHolder(), "name");
	}
	
	/**
	 * Creates the holder for the native sequence.
	 *
	 * @param selectedSequenceHolder The holder of the selected sequence in the list
	 * @return The holder of the native sequence
	 */
	private ValueModel<MWNativeSequence> buildNativeSequenceHolder(ValueModel<MWSequence> selectedSequenceHolder) {
		return new TransformationValueModel<MWNativeSequence, MWSequence>(selectedSequenceHolder) {
			protected MWNativeSequence transformNonNull(MWSequence value) {
				// Only a NATIVE sequence passes through, so the native pane is cleared whenever
				// another type is selected.
				return (value.getType() == SequenceType.NATIVE) ? (MWNativeSequence) value : null;
			}
		};
	}

	/**
	 * Creates the pane used to show the native sequence's properties.
	 *
	 * @param selectedSequenceHolder The holder of the selected sequence in the list
	 * @return The pane used to show the native sequence's properties
	 */
	private NativeSequencePropertyPane buildNativeSequencePane(ValueModel<MWSequence> selectedSequenceHolder) {
		return new NativeSequencePropertyPane(
			this,
			this.buildNativeSequenceHolder(selectedSequenceHolder)
		);
	}
	
	/**
	 * Creates the post-execution activity performed after the new name pop-up
	 * dialog opened after pushing the add button.
	 * 
	 * @param listSelectionModel The selection model used to select the newly
	 * added object
	 * @return The post-execution activity performed after the new name pop-up
	 * dialog opened after pushing the add button
	 */
	private PostExecution<NewSequenceDialog> buildNewNamePostExecution(final ObjectListSelectionModel listSelectionModel) {
		return new PostExecution<NewSequenceDialog>() {
		
		
			public void execute(NewSequenceDialog dialog) {

				if (dialog.wasConfirmed()) {	
				
					NewSequenceDialog.SequenceStateObject stateObject = (NewSequenceDialog.SequenceStateObject) dialog.subject();
					MWSequence sequence;
					
					// A default sequence is added through its own call and not to the plain list.
					// This keeps the default out of "sequences".
					if (stateObject.isDefaultSequence()) {
						sequence = SequencingPane.this.subject().addDefaultSequence(stateObject.getName(), stateObject.getSequenceType());
					}
					else {
						sequence = SequencingPane.this.subject().addSequence(stateObject.getName(), stateObject.getSequenceType());
					}
						
					// Selecting the new sequence makes the switcher show its property pane at
					// once.
					listSelectionModel.setSelectedValue(sequence);
				}
			}
		};
	}
	
	private PostExecution<DefaultNewNameDialog> buildRenameSequencePostExecution(final ObjectListSelectionModel listSelectionModel) {
		return new PostExecution<DefaultNewNameDialog>() {
		
			public void execute(DefaultNewNameDialog dialog) {

				if (dialog.wasConfirmed()) {
					// The name is trimmed, so padding never reaches the model.
					String name = dialog.getNewName().trim();
					MWSequence sequence = (MWSequence) listSelectionModel.getSelectedValue();
					sequence.setName((name != null) ? name.trim() : null);
					// A rename can move the sequence within the sorted list. Selecting it again
					// keeps it selected and its property pane shown.
					listSelectionModel.setSelectedValue(sequence);
				}	
			}
		};
	}
	
	/**
	 * Creates the collection holder of all the sequences excluding the default
	 * sequence if one has been defined.
	 * 
	 * @return A collection value model holding on to a collection containing
	 * all the sequences excluding the default sequence if one is defined
	 */
	private CollectionValueModel<MWSequence> buildSequenceCollectionHolder() {
		return new ListCollectionValueModelAdapter<MWSequence>(this.buildSequenceListHolder());
	}
	
	/**
	 * Creates the comparator used to sort the list of sequences.
	 * 
	 * @return The comparator used to sort the list of sequences
	 */
	private Comparator<MWSequence> buildSequenceComparator() {
		// Order: the default sequence first, then named sequences by collator, then unnamed
		// sequences by index. Example: default, "A", "b", then the unnamed ones at index 2 and 5.
		return new Comparator<MWSequence>() {
			public int compare(MWSequence sequence1, MWSequence sequence2) {
				
				// Put the default sequence first
				if (sequence1.isDefaultSequencing()) {
					return -1;
				}
				
				// Put the default sequence first
				if (sequence2.isDefaultSequencing()) {
					return 1;
				}
				
				String name1 = sequence1.getName();
				String name2 = sequence2.getName();
				
				if ((name1 != null) && (name2 != null)) {
					return Displayable.DEFAULT_COLLATOR.compare(name1, name2);
				}
				
				// A named sequence sorts before an unnamed one.
				if (name1 != null) {
					return -1;
				}
				
				if (name2 != null) {
					return 1;
				}
								
				// Both are unnamed, so the index keeps their order stable.
				if (sequence1.getIndex() < sequence2.getIndex()) {
					return -1;
				}
				
				if (sequence2.getIndex() < sequence1.getIndex()) {
					return 1;
				}
				
				return 0;
			}
		};
	}

	/**
	 * Creates the holder holding on to the selected sequence.
	 * 
	 * @return The holder holding on to the selected sequence
	 */
	private PropertyValueModel<MWSequence> buildSequenceHolder() {
		return new SimplePropertyValueModel<MWSequence>();
	}
	
	/**
	 * Creates the list holder of the sequences in the sequencing object.
	 * 
	 * @return A list value model holding on to the list of the sequences
	 */
	private ListValueModel<MWSequence> buildSequenceListHolder() {
		return new ListAspectAdapter<MWSequence, MWSequencing>(this.subjectHolder(), "sequences") {
			
			/**
			 * @see ListAspectAdapter#getValueFromSubject()
			 */
			@SuppressWarnings("unchecked")
			protected ListIterator<MWSequence> getValueFromSubject() {
				return this.subject.sequences();
			}
			
			/**
			 * @see ListAspectAdapter#sizeFromSubject()
			 */
			protected int sizeFromSubject() {
				return this.subject.sequencesSize();
			}
		};
	}
	
	/**
	 * Creates the pane holding on to the AddRemoveListPane used to manipulate the list
	 * of sequences.
	 * 
	 * @param selectedSequenceHolder The holder tracking which sequence is currently
	 * selected in the list
	 * @return A new AddRemoveListPane, which contains a list of MWSequences
	 */
	private AddRemoveListPane<MWSequencing> buildSequenceListPane(PropertyValueModel<MWSequence> selectedSequenceHolder) {
		return new AddRemoveListPane<MWSequencing>(this, selectedSequenceHolder) {
			
			/**
			 * @see AddRemovePane#addButtonToolTipKey()
			 */
			protected String addButtonToolTipKey() {
				return "SEQUENCING_PANE_ADD_BUTTON";
			}
			
			/**
			 * @see AddRemoveListPane#addNewItem(ObjectListSelectionModel)
			 */
			protected void addNewItem(ObjectListSelectionModel listSelectionModel) {
				SequencingPane.this.addSequence(listSelectionModel);
			}
		
			/**
			 * @see AddRemovePane#buildCellRendererAdapter()
			 */
			protected CellRendererAdapter<?> buildCellRendererAdapter() {
				return new AbstractCellRendererAdapter<MWSequence>() {
					
					/**
					 * @see AbstractCellRendererAdapter#buildText(Object)
					 */
					@SuppressWarnings("unchecked")
					public String buildText(MWSequence sequence) {
					
					StringBuilder sb = new StringBuilder();
					
						// An empty name counts as no name, the same as null.
						boolean hasName = !StringTools.stringIsEmpty(sequence.getName());
						
						if (hasName) {
							sb.append(sequence.getName());
						}
						else if (! sequence.isDefaultSequencing()) {
							sb.append(resourceRepository().getString(
								"SEQUENCING_PANE_SEQUENCE_NO_NAME",
								new Integer[]{ Integer.valueOf(sequence.getIndex()) }
							));
						}
						else {
							sb.append(resourceRepository().getString("SEQUENCING_PANE_DEFAULT_SEQUENCE_TEXT"));
						}
						
						// The type label is looked up by key, e.g. TABLE gives
						// "SEQUENCING_PANE_SEQUENCE_TYPE_TABLE". Every SequenceType constant
						// therefore needs a matching resource key.
						StringBuilder sequenceType = new StringBuilder();
						sequenceType.append("SEQUENCING_PANE_SEQUENCE_TYPE_");
						sequenceType.append(sequence.getType().name());
						
						sb.append(' ');
						sb.append('(');
						sb.append(resourceRepository().getString(sequenceType.toString()));
						sb.append(')');
						
						// An unnamed default already shows the default text in place of a name, so
						// the default marker is added only after a real name.
						if (hasName && sequence.isDefaultSequencing()) {
							sb.append(' ');
							sb.append(resourceRepository().getString("SEQUENCING_PANE_DEFAULT_SEQUENCE_TEXT"));
						}
						
						return sb.toString();
					}
				};
			}
			
			/**
			 * @see AddRemovePane#buildListHolder()
			 */
			protected ListValueModel<?> buildListHolder() {
				// The list pane shows the name-aware list sorted by the comparator below, so its
				// order changes whenever a name changes.
				return new SortedListValueModelAdapter<MWSequence>(
					SequencingPane.this.buildNameStateSequenceListHolder(),
					SequencingPane.this.buildSequenceComparator()
				);
			}
			
			/**
			 * @see AddRemovePane#optionalButtonToolTipKey()
			 */
			protected String optionalButtonToolTipKey() {
				return "SEQUENCING_PANE_EDIT_BUTTON";
			}
			
			/**
			 * @see AddRemoveListPane#optionOnSelection(ObjectListSelectionModel)
			 */
			protected void optionOnSelection(ObjectListSelectionModel listSelectionModel) {
				SequencingPane.this.editSequence(listSelectionModel);
			}
			
			/**
			 * @see AddRemovePane#removeButtonToolTipKey()
			 */
			protected String removeButtonToolTipKey() {
				return "SEQUENCING_PANE_REMOVE_BUTTON";
			}
			
			/**
			 * @see AddRemoveListPane#removeSelectedItems(ObjectListSelectionModel)
			 */
			protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel) {
				// Each selected value is removed from the subject one at a time. The list then
				// updates through its "sequences" and "defaultSequence" listeners.
				for (Object value : listSelectionModel.getSelectedValues()) {
					subject().removeSequence((MWSequence) value);
				}
			}
		};
	}
	
	private Transformer<JComponent, MWSequence> buildSequencePaneTransformer() {
		return new Transformer<JComponent, MWSequence>() {
			
			public JComponent transform(MWSequence sequence) {

				// With no selection the switcher shows no property pane.
				if (sequence == null) {
					return null;
				}
							
				// Reads the pane fields when called, so they must be set before the switcher first
				// transforms a value. Any type without its own case, UNKNOWN included, falls to
				// the unknown pane.
				switch (sequence.getType()) {
					case DEFAULT :	return SequencingPane.this.defaultSequencePane;
					case NATIVE :	return SequencingPane.this.nativeSequencePane;
					case TABLE :	return SequencingPane.this.tableSequencePane;
					case UNARY_TABLE:	return SequencingPane.this.unaryTableSequencePane;
					case XML_FILE : return SequencingPane.this.xmlFileSequencePane;
					default :		return SequencingPane.this.unknownSequencePane;
				}
			}
		};
	}
	
	private SequenceSelector buildSequenceSelector() {
		return new SequenceSelector() {
			
			public void select(MWSequence sequence) {
				// Reads listPane when called, not when the selector is built. It works because
				// initializeLayout sets listPane before any selection can be made.
				SequencingPane.this.listPane.getSelectionModel().setSelectedValue(sequence);
			}
		};
	}
	
	/**
	 * Creates the holder of the currently selected sequence if it is a table
	 * sequence.
	 * 
	 * @param selectedSequenceHolder The holder of the selected sequence in the list
	 * @return The holder of the table sequence
	 */
	private ValueModel<MWTableSequence> buildTableSequenceHolder(ValueModel<MWSequence> selectedSequenceHolder) {
		return new TransformationValueModel<MWTableSequence, MWSequence>(selectedSequenceHolder) {
			protected MWTableSequence transformNonNull(MWSequence value) {
				// Only a TABLE sequence passes through, so the table pane is cleared whenever
				// another type is selected.
				return (value.getType() == SequenceType.TABLE) ? (MWTableSequence) value : null;
			}
		};
	}
	
	/**
	 * Creates the pane used to show the table sequence's properties.
	 * 
	 * @param selectedSequenceHolder The holder of the selected sequence in the list
	 * @return The pane used to show the table sequence's properties
	 */
	private TableSequencePropertyPane buildTableSequencePane(ValueModel<MWSequence> selectedSequenceHolder) {
		return new TableSequencePropertyPane(this, buildTableSequenceHolder(selectedSequenceHolder));
	}
	
	/**
	 * Creates the holder of the currently selected sequence if it is a unary
	 * table sequence.
	 * 
	 * @param selectedSequenceHolder The holder of the selected sequence in the list
	 * @return The holder of the unary table sequence
	 */
	private ValueModel<MWUnaryTableSequence> buildUnaryTableSequenceHolder(ValueModel<MWSequence> selectedSequenceHolder) {
		return new TransformationValueModel<MWUnaryTableSequence, MWSequence>(selectedSequenceHolder) {
			protected MWUnaryTableSequence transformNonNull(MWSequence value) {
				// Only a UNARY_TABLE sequence passes through, so the unary table pane is cleared
				// whenever another type is selected.
				return (value.getType() == SequenceType.UNARY_TABLE) ? (MWUnaryTableSequence) value : null;
			}
		};
	}
	
	/**
	 * Creates the pane used to show the unary table sequence's properties.
	 * 
	 * @param selectedSequenceHolder The holder of the selected sequence in the list
	 * @return The pane used to show the unary table sequence's properties
	 */
	private UnaryTableSequencePropertyPane buildUnaryTableSequencePane(ValueModel<MWSequence> selectedSequenceHolder) {
		return new UnaryTableSequencePropertyPane(this, buildUnaryTableSequenceHolder(selectedSequenceHolder));
	}
	
	/**
	 * Creates the holder for the unknown sequence.
	 *
	 * @param selectedSequenceHolder The holder of the selected sequence in the list
	 * @return The holder of the unknown sequence
	 */
	private ValueModel<MWUnknownSequence> buildUnknownSequenceHolder(ValueModel<MWSequence> selectedSequenceHolder) {
		return new TransformationValueModel<MWUnknownSequence, MWSequence>(selectedSequenceHolder) {
			protected MWUnknownSequence transformNonNull(MWSequence value) {
				// Only an UNKNOWN sequence passes through, so the unknown pane is cleared whenever
				// another type is selected.
				return (value.getType() == SequenceType.UNKNOWN) ? (MWUnknownSequence) value : null;
			}
		};
	}

	/**
	 * Creates the pane used to show the unknown sequence's properties.
	 *
	 * @param selectedSequenceHolder The holder of the selected sequence in the list
	 * @return The pane used to show the unknown sequence's properties
	 */
	private UnknownSequencePropertyPane buildUnknownSequencePane(ValueModel<MWSequence> selectedSequenceHolder) {
		return new UnknownSequencePropertyPane(this, buildUnknownSequenceHolder(selectedSequenceHolder), buildSequenceSelector());
	}
	
	/**
	 * Creates the holder for the XML sequence.
	 *
	 * @param selectedSequenceHolder The holder of the selected sequence in the list
	 * @return The holder of the XML sequence
	 */
	private ValueModel<MWXMLFileSequence> buildXMLFileSequenceHolder(ValueModel<MWSequence> selectedSequenceHolder) {
		return new TransformationValueModel<MWXMLFileSequence, MWSequence>(selectedSequenceHolder) {
			protected MWXMLFileSequence transformNonNull(MWSequence value) {
				// Only an XML_FILE sequence passes through, so the XML pane is cleared whenever
				// another type is selected.
				return (value.getType() == SequenceType.XML_FILE) ? (MWXMLFileSequence) value : null;
			}
		};
	}

	/**
	 * Creates the pane used to show the XML sequence's properties.
	 *
	 * @param selectedSequenceHolder The holder of the selected sequence in the list
	 * @return The pane used to show the XML sequence's properties
	 */
	private XMLFileSequencePropertyPane buildXMLFileSequencePane(ValueModel<MWSequence> selectedSequenceHolder) {
		return new XMLFileSequencePropertyPane(this, buildXMLFileSequenceHolder(selectedSequenceHolder));
	}
	
	/**
	 * Edits the selected sequence.
	 * 
	 * @param listSelectionModel The selection model
	 */
	private void editSequence(ObjectListSelectionModel listSelectionModel) {
		MWSequence sequence = (MWSequence) listSelectionModel.getSelectedValue();
		
		// Show the rename pop-up
		DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
		builder.setTextFieldDescription("SEQUENCING_PANE_EDIT_SEQUENCE_DIALOG_LABEL");
		builder.setTitle("SEQUENCING_PANE_EDIT_SEQUENCE_DIALOG_TITLE");
		builder.setHelpTopicId("dialog.sequence");
		builder.setDescription("SEQUENCING_PANE_EDIT_SEQUENCE_DIALOG_DESCRIPTION");
		builder.setDescriptionTitle("SEQUENCING_PANE_EDIT_SEQUENCE_DIALOG_DESCRIPTION_TITLE");
		// Only the default sequence may be left without a name. Every other sequence must have
		// one.
		builder.setEmptyNameIsLegal(sequence.isDefaultSequencing());
		// The names include this sequence's own name. Together with setOriginalNameIsLegal(false),
		// the current name is rejected as the new one.
		builder.setExistingNames(subject().sequenceNames());
		builder.setOriginalName(sequence.getName());
		builder.setOriginalNameIsLegal(false);
		
		DefaultNewNameDialog dialog = builder.buildDialog(workbenchContext());
		dialog.showDialog(buildRenameSequencePostExecution(listSelectionModel));
	}
	
	/**
	 * @see AbstractPane#initializeLayout()
	 */
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		// One plain holder is shared: the list pane writes the selection, and the switcher and
		// every typed pane read it.
		setBorder(UITools.PANE_BORDER);
		
		// Selected sequence holder
		PropertyValueModel<MWSequence> selectedSequenceHolder = buildSequenceHolder();
		
		// Label showing a general description of that page
		LabelArea descriptionLabel = buildLink(
				"SEQUENCING_PANE_DESCRIPTION_1",
				"database.large",
				this.buildHelpLink("SEQUENCING_PANE_DESCRIPTION_2", "session.login.database.sequencing")
		);

		constraints.gridx = 0;
		constraints.gridy = 0;
		// The description spans both columns and takes only the width it needs.
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		
		add(descriptionLabel, constraints);
		
		// List pane
		listPane = this.buildSequenceListPane(selectedSequenceHolder);
		// The list keeps a fixed width and weightx 0, so extra width goes to the property column.
		listPane.fixWidth();
		
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(15, 0, 0, 0);
		
		add(listPane, constraints);
		
		// Sequence property pane - default sequence
		defaultSequencePane = this.buildDefaultSequencePane(selectedSequenceHolder);
		
		// Sequence property pane - native sequence
		nativeSequencePane = this.buildNativeSequencePane(selectedSequenceHolder);
		
		// Sequence property pane - table sequence
		tableSequencePane = this.buildTableSequencePane(selectedSequenceHolder);
		
		// Sequence property pane - unary table sequence
		unaryTableSequencePane = this.buildUnaryTableSequencePane(selectedSequenceHolder);
		
		// Sequence property pane - XML sequence
		xmlFileSequencePane = this.buildXMLFileSequencePane(selectedSequenceHolder);
			
		// Sequence property pane - unknown sequence
		unknownSequencePane = this.buildUnknownSequencePane(selectedSequenceHolder);
		
		// Sequence pane
		SwitcherPane sequencePane = new SwitcherPane(selectedSequenceHolder, this.buildSequencePaneTransformer());
		
		// The property pane takes the remaining width and sits at the top instead of being
		// stretched down.
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets(15, 10, 0, 0);
		
		add(sequencePane, constraints);
	}
	
	/**
	 * Lets the unknown sequence pane change the selection in the list without a reference to the
	 * list pane.
	 */
	interface SequenceSelector {

		void select(MWSequence sequence);
	}
}
