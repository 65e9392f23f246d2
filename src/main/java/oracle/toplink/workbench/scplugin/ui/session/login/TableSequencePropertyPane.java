/*
 * Lays out the property pane of a table sequence as four rows stacked in one column: the table,
 * name field and counter field text rows, then the preallocation size widgets. Each text row pairs
 * two holders. A PropertyAspectAdapter reads and writes one property of the held MWTableSequence.
 * A TransformationValueModel gives that sequence's default for the same property. Both are built
 * on this.subjectHolder(). The three text rows are placed through addRow and handed to
 * addToLeftAligner, while the last row is placed by hand.
 */
package oracle.toplink.workbench.scplugin.ui.session.login;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.mappingsmodel.sessions.MWTableSequence;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * Shows the properties of a table sequence: the sequence table, its name and counter fields
 * (each one showing the default used when left empty) and the preallocation size.
 */
@SuppressWarnings("nls")
final class TableSequencePropertyPane
	extends SequencePropertyPane<MWTableSequence>
{
	/**
	 * The subject holder carries the sequence being edited, and every holder below is built on it
	 * through subjectHolder().
	 */
	TableSequencePropertyPane(
						SequencingPane parent,
						ValueModel<MWTableSequence> subjectHolder) {
		super(parent, subjectHolder);
	}


	// ********** initialization **********

	@Override
	String helpTopicId() {
		return "session.login.database.sequencing.table";
	}

	// ***** layout

	@Override
	protected void initializeLayout() {
		GridBagConstraints gbc = new GridBagConstraints();

		JComponent tableWidgets = this.buildLabeledTextField("TABLE_SEQUENCE_PANE_TABLE_LABEL", this.buildTableHolder(), this.buildDefaultTableHolder());
		// Row 0 gets no top inset, while rows 1 and 2 pass 5, so each sits 5 pixels below the row
		// above.
		this.addRow(tableWidgets, 0, 0.0, 0);
		this.addToLeftAligner(tableWidgets);

		JComponent nameFieldWidgets = this.buildLabeledTextField("TABLE_SEQUENCE_PANE_NAME_FIELD_LABEL", this.buildNameFieldHolder(), this.buildDefaultNameFieldHolder());
		this.addRow(nameFieldWidgets, 1, 0.0, 5);
		this.addToLeftAligner(nameFieldWidgets);

		JComponent counterFieldWidgets = this.buildLabeledTextField("TABLE_SEQUENCE_PANE_COUNTER_FIELD_LABEL", this.buildCounterFieldHolder(), this.buildDefaultCounterFieldHolder());
		this.addRow(counterFieldWidgets, 2, 0.0, 5);
		this.addToLeftAligner(counterFieldWidgets);

		// The last row takes the remaining height, so the rows stay packed at the top.
		JComponent preallocationSizeWidgets = this.buildPreallocationSizeWidgets();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.NONE;
		// With fill NONE the preallocation widgets keep their preferred size instead of stretching
		// like the text rows, and the anchor holds them at the top-left of their cell.
		gbc.anchor = GridBagConstraints.FIRST_LINE_START;
		gbc.insets = new Insets(5, 0, 0, 0);
		this.add(preallocationSizeWidgets, gbc);
	}

	/**
	 * Places one row at column 0 of the given grid row, stretched across the pane width. Weighty
	 * sets how much spare height the row takes (every call here passes 0.0), and top is its top
	 * inset in pixels. It builds fresh constraints, so it shares nothing with the constraints of
	 * initializeLayout.
	 */
	private void addRow(JComponent component, int row, double weighty, int top) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = row;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = weighty;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(top, 0, 0, 0);
		this.add(component, gbc);
	}


	// ********** holders **********

	private PropertyValueModel<String> buildTableHolder() {
		// Reads the table name with getTable and writes edits back with setTable on whichever
		// MWTableSequence the subject holder holds.
		return new PropertyAspectAdapter<String, MWTableSequence>(this.subjectHolder(), MWTableSequence.TABLE_PROPERTY) {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getTable();
			}
			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setTable(value);
			}
		};
	}

	private ValueModel<String> buildDefaultTableHolder() {
		// Derives the default table from the held sequence. Being built on the same subject holder
		// as buildTableHolder, it always refers to the same sequence as the edited value.
		return new TransformationValueModel<String, MWTableSequence>(this.subjectHolder()) {
			@Override
			protected String transformNonNull(MWTableSequence value) {
				return value.getDefaultTable();
			}
		};
	}

	private PropertyValueModel<String> buildNameFieldHolder() {
		// Same pattern as the table holder, bound to NAME_FIELD_PROPERTY and the name field
		// accessors.
		return new PropertyAspectAdapter<String, MWTableSequence>(this.subjectHolder(), MWTableSequence.NAME_FIELD_PROPERTY) {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getNameField();
			}
			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setNameField(value);
			}
		};
	}

	private ValueModel<String> buildDefaultNameFieldHolder() {
		return new TransformationValueModel<String, MWTableSequence>(this.subjectHolder()) {
			@Override
			protected String transformNonNull(MWTableSequence value) {
				return value.getDefaultNameField();
			}
		};
	}

	private PropertyValueModel<String> buildCounterFieldHolder() {
		// Same pattern again, bound to COUNTER_FIELD_PROPERTY and the counter field accessors.
		return new PropertyAspectAdapter<String, MWTableSequence>(this.subjectHolder(), MWTableSequence.COUNTER_FIELD_PROPERTY) {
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
		return new TransformationValueModel<String, MWTableSequence>(this.subjectHolder()) {
			@Override
			protected String transformNonNull(MWTableSequence value) {
				return value.getDefaultCounterField();
			}
		};
	}
}
