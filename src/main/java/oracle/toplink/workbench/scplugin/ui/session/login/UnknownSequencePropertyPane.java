/*
 * Builds the pane for a sequence whose type has not been chosen yet: a description label above a
 * labeled combo box that offers every SequenceType. The combo's choices are sorted by the text
 * each type displays. Reading the selection asks the subject for its type. Choosing a type calls
 * setType on the subject and passes the returned sequence to the sequence selector given at
 * construction.
 */
package oracle.toplink.workbench.scplugin.ui.session.login;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Comparator;

import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.AbstractResourceRepositoryCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSequence;
import oracle.toplink.workbench.mappingsmodel.sessions.MWUnknownSequence;
import oracle.toplink.workbench.mappingsmodel.sessions.SequenceType;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.LabelArea;

@SuppressWarnings("nls")
final class UnknownSequencePropertyPane
	extends SequencePropertyPane<MWUnknownSequence>
{
	// the sequence selector is used to update the UI when the sequence is morphed
	private SequencingPane.SequenceSelector sequenceSelector;


	UnknownSequencePropertyPane(
						SequencingPane parent,
						ValueModel<MWUnknownSequence> subjectHolder,
						SequencingPane.SequenceSelector sequenceSelector) {
		super(parent, subjectHolder);
		this.sequenceSelector = sequenceSelector;
	}
	
	
	// ********** initialization **********

	@Override
	String helpTopicId() {
		return "sequence.unknownType";
	}

	// ***** layout
	
	@Override
	protected void initializeLayout() {
		
		GridBagConstraints gbc = new GridBagConstraints();

		LabelArea descriptionLabel = this.buildLabelArea("UNKNOWN_SEQUENCE_PANE_SEQUENCE_TYPE_DESCRIPTION");
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(0, 0, 0, 0);
		this.add(descriptionLabel, gbc);
		
		// The combo draws its choices from the sorted list holder, tracks the subject's type
		// through the property adapter, and renders each choice through the resource-key adapter.
		WidgetPane<Combo> sessionTypeWidgets = this.buildLabeledFixedCombo("UNKNOWN_SEQUENCE_PANE_SEQUENCE_TYPE_LABEL", this.buildSequenceTypeListHolder(), this.buildSequenceTypeHolder(), this.buildSequenceTypeCellRendererAdapter());
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		// Only this row has vertical weight, so spare height is given to it; with fill NONE and a
		// first-line-start anchor the combo keeps its natural size, pinned top-left under the
		// description.
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.FIRST_LINE_START;
		gbc.insets = new Insets(10, 0, 0, 0);
		this.add(sessionTypeWidgets, gbc);
	}

	
	// ********** sequence type combo box **********
	
	// ***** sequence type -> text adapter
	
	private CellRendererAdapter<SequenceType> buildSequenceTypeCellRendererAdapter() {
		return new AbstractResourceRepositoryCellRendererAdapter<SequenceType>(resourceRepository()) {
			@Override
			protected String buildTextKey(SequenceType value) {
				// UNKNOWN shows the shared NONE_SELECTED text. Any other type maps to a key built
				// from its enum name, so a constant named X yields
				// UNKNOWN_SEQUENCE_PANE_SEQUENCE_TYPE_TEXT_X.
				if (value == SequenceType.UNKNOWN) {
					return "NONE_SELECTED";
				}
				StringBuilder sb = new StringBuilder();
				sb.append("UNKNOWN_SEQUENCE_PANE_SEQUENCE_TYPE_TEXT_");
				sb.append(value.name());
				return sb.toString();
			}
		};
	}

	// ***** sequence type combo box holders
	
	private CollectionValueModel<SequenceType> buildSequenceTypeCollectionHolder() {
		// Holds every SequenceType constant, UNKNOWN included, so the combo can show the
		// unselected state.
		return new SimpleCollectionValueModel<SequenceType>(SequenceType.values());
	}
	
	private Comparator<SequenceType> buildSequenceTypeComparator() {
		return new Comparator<SequenceType>() {
			// The comparator builds its own renderer once and reuses it for every comparison, so
			// sorting uses the same display text the combo shows.
			final CellRendererAdapter<SequenceType> renderer = buildSequenceTypeCellRendererAdapter();
			@Override
			public int compare(SequenceType sequenceType1, SequenceType sequenceType2) {
				String displayString1 = this.renderer.buildText(sequenceType1);
				String displayString2 = this.renderer.buildText(sequenceType2);
				// Order follows the rendered strings under the shared collator, not the enum's
				// declaration order.
				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}
		};
	}
	
	private ListValueModel<SequenceType> buildSequenceTypeListHolder() {
		// Wraps the collection in a sorted list so the combo receives its entries already in
		// display-text order.
		return new SortedListValueModelAdapter<SequenceType>(this.buildSequenceTypeCollectionHolder(), this.buildSequenceTypeComparator());
	}
	
	private PropertyValueModel<SequenceType> buildSequenceTypeHolder() {
		return new PropertyAspectAdapter<SequenceType, MWUnknownSequence>(this.subjectHolder()) {
			@Override
			protected SequenceType getValueFromSubject() {
				// Reads the type from whichever sequence the subject holder currently holds.
				return this.subject.getType();
			}
			@Override
			protected void setValueOnSubject(SequenceType value) {
				// when the sequence type changes, the sequence will be morphed into another kind of sequence;
				// "catching" it via the sequence selector will update the entire UI
				MWSequence sequence = this.subject.setType(value);
				// Selects the sequence returned by setType rather than this.subject, because after
				// the change the returned object is the one the rest of the UI should show.
				UnknownSequencePropertyPane.this.sequenceSelector.select(sequence);
			}
		};
	}
}
