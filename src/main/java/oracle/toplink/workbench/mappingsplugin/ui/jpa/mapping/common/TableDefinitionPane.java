/*
 * Lays out the editor for a join table definition in one grid column: a join table pane, then the
 * join columns and inverse join columns each in a labeled group box, then a unique constraint
 * editor. The two column lists share JoinColumnsPane and differ only in the ColumnPairEditor
 * passed in. That editor routes candidate columns, listing, adding and removing of pairs to the
 * join or the inverse side of the subject. A model derived from the subject's "table" property
 * enables the lower three parts only while a table is set.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWJoinTableColumnPair;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWJoinTableDefinition;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWJoinTableInverseColumnPair;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.JoinColumnsPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.uniqueconstraint.UniqueConstraintPane;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

public final class TableDefinitionPane extends AbstractSubjectPane<MWJoinTableDefinition>
{
	public TableDefinitionPane(AbstractPane parent, ValueModel<MWJoinTableDefinition> subjectHolder) {
		super(parent, subjectHolder);
	}

	/**
	 * Feeds JoinColumnsPane with the inverse side of the join table. Candidate columns, pairs and
	 * add/remove all go to the subject's inverse join column methods, and every text comes from an
	 * inverse-specific resource key.
	 */
	private JoinColumnsPane.ColumnPairEditor<MWJoinTableDefinition, MWJoinTableInverseColumnPair> buildInverseJoinColumnPairEditor() {
		return new JoinColumnsPane.ColumnPairEditor<MWJoinTableDefinition, MWJoinTableInverseColumnPair>() {
			@Override
			public String addButtonKey() {
				return "TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_ADD_BUTTON";
			}

			@Override
			public MWJoinTableInverseColumnPair addColumnPair(MWJoinTableDefinition subject, MWColumn sourceColumn) {
				// The new pair is made by the subject from the chosen source column and handed
				// back to the list pane.
				return subject.addInverseJoinColumnPair(sourceColumn);
			}

			@Override
			public Iterator<MWColumn> candidateSourceColumns(MWJoinTableDefinition subject) {
				return subject.candidateSourceInverseJoinColumns();
			}

			@Override
			public Iterator<MWColumn> candidateTargetColumns(MWJoinTableDefinition subject) {
				return subject.candidateTargetInverseJoinColumns();
			}

			@Override
			public String chooserDialogDescriptionKey() {
				return "TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION";
			}

			@Override
			public String chooserDialogDescriptionTitleKey() {
				return "TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE";
			}

			@Override
			public String chooserDialogTitleKey() {
				return "TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE";
			}

			@Override
			public ListIterator<MWJoinTableInverseColumnPair> columnPairs(MWJoinTableDefinition subject) {
				return subject.inverseJoinColumns();
			}

			@Override
			public int columnPairsSize(MWJoinTableDefinition subject) {
				return subject.inverseJoinColumnPairsSize();
			}

			@Override
			public boolean isPaneEnabled(MWJoinTableDefinition subject) {
				// The list is enabled only while the definition has a table, and the join column
				// editor below uses the same test.
				return subject.getTable() != null;
			}

			@Override
			public String listName() {
				return "inverseJoinColumns";
			}

			@Override
			public String removeButtonKey() {
				return "TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_REMOVE_BUTTON";
			}

			@Override
			public void removeColumnPair(MWJoinTableDefinition subject, MWJoinTableInverseColumnPair columnPair) {
				subject.removeInverseJoinColumnPair(columnPair);
			}
		};
	}

	/**
	 * Same shape as the inverse editor, for the join column side. Only the subject methods and
	 * resource keys differ, so a change to shared behaviour such as the isPaneEnabled test belongs
	 * in both.
	 */
	private JoinColumnsPane.ColumnPairEditor<MWJoinTableDefinition, MWJoinTableColumnPair> buildJoinColumnPairEditor() {
 		return new JoinColumnsPane.ColumnPairEditor<MWJoinTableDefinition, MWJoinTableColumnPair>() {
			@Override
			public String addButtonKey() {
				return "TABLE_DEFINITION_PANE_JOIN_COLUMNS_ADD_BUTTON";
			}

			@Override
			public MWJoinTableColumnPair addColumnPair(MWJoinTableDefinition subject, MWColumn sourceColumn) {
				return subject.addJoinColumnPair(sourceColumn);
			}

			@Override
			public Iterator<MWColumn> candidateSourceColumns(MWJoinTableDefinition subject) {
				return subject.candidateSourceJoinColumns();
			}

			@Override
			public Iterator<MWColumn> candidateTargetColumns(MWJoinTableDefinition subject) {
				return subject.candidateTargetJoinColumns();
			}

			@Override
			public String chooserDialogDescriptionKey() {
				return "TABLE_DEFINITION_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION";
			}

			@Override
			public String chooserDialogDescriptionTitleKey() {
				return "TABLE_DEFINITION_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE";
			}

			@Override
			public String chooserDialogTitleKey() {
				return "TABLE_DEFINITION_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE";
			}

			@Override
			public ListIterator<MWJoinTableColumnPair> columnPairs(MWJoinTableDefinition subject) {
				return subject.joinColumnPairs();
			}

			@Override
			public int columnPairsSize(MWJoinTableDefinition subject) {
				return subject.joinColumnPairsSize();
			}

			@Override
			public boolean isPaneEnabled(MWJoinTableDefinition subject) {
				return subject.getTable() != null;
			}

			@Override
			public String listName() {
				// Each editor returns its own list name, "joinColumns" here and
				// "inverseJoinColumns" on the inverse side.
				return "joinColumns";
			}

			@Override
			public String removeButtonKey() {
				return "TABLE_DEFINITION_PANE_JOIN_COLUMNS_REMOVE_BUTTON";
			}

			@Override
			public void removeColumnPair(MWJoinTableDefinition subject, MWJoinTableColumnPair columnPair) {
				subject.removeJoinColumnPair(columnPair);
			}
		};
	}

	/**
	 * Maps the table holder to TRUE when a table is set and FALSE when it is null, the Boolean
	 * form that ComponentEnabler reads.
	 */
	private ValueModel<Boolean> buildTableBooleanHolder() {
		return new TransformationValueModel<Boolean, MWRelation>(this.buildTableHolder())
		{
			@Override
			protected Boolean transform(MWRelation value) {
				return (value != null) ? Boolean.TRUE : Boolean.FALSE;
			}
		};
	}

	private ValueModel<MWRelation> buildTableHolder() {
		// Follows the "table" property of the current subject and reports getTable, which is null
		// while no table is chosen.
		return new PropertyAspectAdapter<MWRelation, MWJoinTableDefinition>(this.subjectHolder(), "table")
		{
			@Override
			protected MWRelation getValueFromSubject() {
				return this.subject.getTable();
			}
		};
	}

	@Override
	protected void initializeLayout() {
		// One constraints object is reused for every row. Each row therefore sets all of its
		// fields again rather than relying on values left from the row before.
		GridBagConstraints constraints = new GridBagConstraints();

		// Collects the parts that depend on a table being set. The join table pane is left out, so
		// it stays enabled while no table is set.
		Collection<JComponent> components = new ArrayList<JComponent>();

		// Join Table Pane
		JoinTablePane joinTablePane = new JoinTablePane(this);
		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		// Each row takes the full width (weightx 1 with horizontal fill), and no row grows
		// vertically (weighty 0).
		constraints.weightx     = 1.0f;
		constraints.weighty     = 0.0f;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);
		this.add(joinTablePane, constraints);
		this.addToAligners(joinTablePane);

		// Join Columns Pane in Group Box
		JoinColumnsPane<?, ?> joinColumnsPane = new JoinColumnsPane<>(this, this.buildJoinColumnPairEditor());
		JComponent joinColumnsGroupPane = this.buildLabeledPane("TABLE_DEFINITION_PANE_JOIN_TABLE_JOIN_COLUMNS_GROUP_BOX", joinColumnsPane);
		constraints.gridx       = 0;
		constraints.gridy       = 1;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0f;
		constraints.weighty     = 0.0f;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		// Rows after the first get a 10 pixel gap above them, while the first row has no inset.
		constraints.insets      = new Insets(10, 0, 0, 0);
		this.add(joinColumnsGroupPane, constraints);
		// The inner column pane is registered with the aligners, while the group box around it is
		// what gets added to the layout and to the enabled set.
		this.addToAligners(joinColumnsPane);
		components.add(joinColumnsGroupPane);

		// Inverse Join Columns Pane in Group Box
		JoinColumnsPane<?, ?> inverseJoinColumnsPane = new JoinColumnsPane<>(this, this.buildInverseJoinColumnPairEditor());
		JComponent inverseJoinColumnsGroupPane = this.buildLabeledPane("TABLE_DEFINITION_PANE_JOIN_TABLE_INVERSE_JOIN_COLUMNS_GROUP_BOX", inverseJoinColumnsPane);
		constraints.gridx       = 0;
		constraints.gridy       = 2;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0f;
		constraints.weighty     = 0.0f;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(10, 0, 0, 0);
		this.add(inverseJoinColumnsGroupPane, constraints);
		this.addToAligners(inverseJoinColumnsPane);
		components.add(inverseJoinColumnsGroupPane);

		// Unique Constraint Pane
		UniqueConstraintPane uniqueConstraintPane = new UniqueConstraintPane(this);
		constraints.gridx       = 0;
		constraints.gridy       = 3;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0f;
		constraints.weighty     = 0.0f;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(10, 0, 0, 0);
		this.add(uniqueConstraintPane, constraints);
		this.addToAligners(uniqueConstraintPane);
		components.add(uniqueConstraintPane);

		this.installComponentEnabler(components);
	}

	private void installComponentEnabler(Collection<JComponent> components) {
		// Toggles every collected component from the boolean holder. For example, clearing the
		// table turns the holder FALSE and disables both column group boxes and the unique
		// constraint pane.
		new ComponentEnabler(this.buildTableBooleanHolder(), components);
	}
}
