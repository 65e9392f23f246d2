/*
 * Lays out the property pane of a unary table sequence as two rows: a counter field text row, then
 * the preallocation size widgets. The counter field row joins two holders built on
 * this.subjectHolder(). A PropertyAspectAdapter reads and writes the held MWUnaryTableSequence's
 * counter field. A TransformationValueModel gives that sequence's default counter field. The row
 * is also handed to addToLeftAligner.
 */
package oracle.toplink.workbench.scplugin.ui.session.login;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.mappingsmodel.sessions.MWUnaryTableSequence;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * Shows the properties of a unary table sequence: its counter field (showing the default used
 * when left empty) and the preallocation size.
 */
@SuppressWarnings("nls")
final class UnaryTableSequencePropertyPane
	extends SequencePropertyPane<MWUnaryTableSequence>
{
	UnaryTableSequencePropertyPane(
						SequencingPane parent,
						ValueModel<MWUnaryTableSequence> subjectHolder) {
		super(parent, subjectHolder);
	}


	// ********** initialization **********

	@Override
	String helpTopicId() {
		return "session.login.database.sequencing.unaryTable";
	}

	// ***** layout

	@Override
	protected void initializeLayout() {
		GridBagConstraints gbc = new GridBagConstraints();

		JComponent counterFieldWidgets = this.buildLabeledTextField("UNARY_TABLE_SEQUENCE_PANE_COUNTER_FIELD_LABEL", this.buildCounterFieldHolder(), this.buildDefaultCounterFieldHolder());
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		// Fill HORIZONTAL with weightx 1.0 stretches the counter field row across the pane width,
		// while weighty 0.0 keeps it at its preferred height.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(0, 0, 0, 0);
		this.add(counterFieldWidgets, gbc);
		this.addToLeftAligner(counterFieldWidgets);

		// The last row takes the remaining height, so the rows stay packed at the top.
		JComponent preallocationSizeWidgets = this.buildPreallocationSizeWidgets();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.FIRST_LINE_START;
		// The 5-pixel top inset separates this row from the counter field row, and fill NONE keeps
		// the widgets at their preferred size at the top-left.
		gbc.insets = new Insets(5, 0, 0, 0);
		this.add(preallocationSizeWidgets, gbc);
	}


	// ********** holders **********

	private PropertyValueModel<String> buildCounterFieldHolder() {
		// Reads with getCounterField and writes edits back with setCounterField on whichever unary
		// table sequence the subject holder holds.
		return new PropertyAspectAdapter<String, MWUnaryTableSequence>(this.subjectHolder(), MWUnaryTableSequence.COUNTER_FIELD_PROPERTY) {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getCounterField();
			}
			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setCounterField(value);
			}
		};
	}

	private ValueModel<String> buildDefaultCounterFieldHolder() {
		// Built on the same subject holder as the counter field holder, so the default shown
		// always belongs to the sequence being edited.
		return new TransformationValueModel<String, MWUnaryTableSequence>(this.subjectHolder()) {
			@Override
			protected String transformNonNull(MWUnaryTableSequence value) {
				return value.getDefaultCounterField();
			}
		};
	}
}
