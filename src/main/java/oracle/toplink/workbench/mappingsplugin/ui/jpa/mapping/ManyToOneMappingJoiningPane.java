/*
 * Builds the Joining tab for a many-to-one mapping, stacking three rows in one GridBag layout: a
 * description with a help link, a join columns editor and a collapsed table generation section.
 * The join columns editor gets all its data through an anonymous adapter that forwards each add,
 * remove and list request to the mapping held by the subject holder. The table generation section
 * gets a derived value model that yields that mapping's join table definition. Both sub-panes
 * receive this pane as their parent, so they share its subject holder and alignment.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Iterator;
import java.util.ListIterator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWJoinTableDefinition;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToOneMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWRelationshipMappingJoinColumnPair;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.JoinColumnsPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.TableDefinitionPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * Package-private and final, so only code in this package can create it;
 * ManyToOneMappingTabbedPane builds it for its Joining tab.
 */
@SuppressWarnings("nls")
final class ManyToOneMappingJoiningPane extends AbstractSubjectPane<MWManyToOneMapping> {
	
	/**
	 * The help topic is registered on the pane itself, so help requested anywhere in this tab
	 * resolves to the many-to-one joining topic rather than the general mapping topic.
	 */
	ManyToOneMappingJoiningPane(AbstractPane parent, ValueModel<MWManyToOneMapping> subjectHolder) {
		super(parent, subjectHolder);
		
		addHelpTopicId(this, "jpa.mapping.manyToOne.joining");
	}
	
	
	/**
	 * Returns the adapter that JoinColumnsPane calls back into for everything it shows or changes.
	 * Each method either returns a resource key for labels and dialogs or forwards straight to the
	 * subject mapping, so this pane keeps no join column state of its own and any change lands in
	 * the mapping model.
	 */
	private JoinColumnsPane.ColumnPairEditor<MWManyToOneMapping, MWRelationshipMappingJoinColumnPair> buildJoinColumnPairEditor() {
		return new JoinColumnsPane.ColumnPairEditor<MWManyToOneMapping, MWRelationshipMappingJoinColumnPair>() {
			public String addButtonKey() {
				return "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_ADD_BUTTON";
			}
	
			// The new pair is created and owned by the mapping; only the chosen source column is
			// passed in here.
			public MWRelationshipMappingJoinColumnPair addColumnPair(MWManyToOneMapping subject, MWColumn sourceColumn) {
				return subject.addJoinColumnPair(sourceColumn);
			}
	
			public Iterator<MWColumn> candidateSourceColumns(MWManyToOneMapping subject) {
				return subject.candidateSourceJoinColumns();
			}
	
			public Iterator<MWColumn> candidateTargetColumns(MWManyToOneMapping subject) {
				return subject.candidateTargetJoinColumns();
			}
	
			public String chooserDialogDescriptionKey() {
				return "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION";
			}
	
			public String chooserDialogDescriptionTitleKey() {
				return "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE";
			}
	
			public String chooserDialogTitleKey() {
				return "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE";
			}
	
			public ListIterator<MWRelationshipMappingJoinColumnPair> columnPairs(MWManyToOneMapping subject) {
				return subject.joinColumnPairs();
			}
	
			// The size is found by walking a fresh iterator from joinColumnPairs to its end, so
			// the cost grows with the number of pairs, and a mapping with no pairs gives 0.
			public int columnPairsSize(MWManyToOneMapping subject) {
				return CollectionTools.size(subject.joinColumnPairs());
			}
	
			// The join columns editor is enabled for every many-to-one mapping, whatever state the
			// subject is in.
			public boolean isPaneEnabled(MWManyToOneMapping subject) {
				return true;
			}
	
			public String listName() {
				return "joinColumnPairs";  // static
			}
	
			public String removeButtonKey() {
				return "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_REMOVE_BUTTON";
			}
	
			public void removeColumnPair(MWManyToOneMapping subject, MWRelationshipMappingJoinColumnPair columnPair) {
				subject.removeJoinColumnPair(columnPair);
			}
		};
	}
	
	/**
	 * Derives the join table definition from whichever mapping the subject holder currently holds,
	 * so the table definition pane follows a change of subject without a lookup of its own.
	 */
	private ValueModel<MWJoinTableDefinition> buildTableDefinitionHolder() {
		return new TransformationValueModel<MWJoinTableDefinition, MWManyToOneMapping>(this.subjectHolder()) {
			protected MWJoinTableDefinition transformNonNull(MWManyToOneMapping value) {
				return value.getJoinTableDefinition();
			}
		};
	}
	
	@Override
	protected void initializeLayout() {
		// One constraints object is reused for all three rows; each block sets every field again
		// before add, so no value from an earlier row carries over into the next.
		GridBagConstraints constraints = new GridBagConstraints();
		
		setBorder(UITools.PANE_BORDER);
		
		
		// The second key and its topic build a help link that is passed into the description
		// label, so both sentences appear in one component.
		LabelArea description = buildLink("MANY_TO_ONE_MAPPING_JOINING_PANE_DESCRIPTION_1", "mapping.manyToOne.large", buildHelpLink("MANY_TO_ONE_MAPPING_JOINING_PANE_DESCRIPTION_2", "jpa.mapping.manyToOne"));
		
    	constraints.gridx = 0;
    	constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0,0,0,0);
	    add(description, constraints);

        // The join columns group opens expanded and sits 15 pixels below the description; it fills
        // the width but takes no extra height, since weighty stays 0.0.
        JoinColumnsPane<?, ?> joinColumnsPane = new JoinColumnsPane<MWManyToOneMapping, MWRelationshipMappingJoinColumnPair>(this, buildJoinColumnPairEditor());
        JComponent groupJoinColumnsPane = buildExpandedTitledPane("MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_GROUP_BOX", joinColumnsPane);
        
    	constraints.gridx = 0;
    	constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(15,0,0,0);
	    add(groupJoinColumnsPane, constraints);
	    addToAligners(joinColumnsPane);

        TableDefinitionPane tableDefinitionPane = new TableDefinitionPane(this, buildTableDefinitionHolder());
        // Unlike the join columns group, this section starts collapsed and is spaced 10 pixels
        // below the row above.
        JComponent groupTableDefinitionPane = buildCollapsedTitledPane("COMMON_TABLE_GENERATION_GROUP_BOX", tableDefinitionPane);
        
    	constraints.gridx = 0;
    	constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		// Only this last row has weighty 1.0, so all spare vertical space goes to it. PAGE_START
		// then pins its content to the top of that space, which keeps rows 0 and 1 packed together
		// at the top of the pane. If the pane is 100 pixels taller than its content, all 100 go
		// below the table section.
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets(10,0,0,0);
	    add(groupTableDefinitionPane, constraints);
	    addToAligners(tableDefinitionPane);
	}
	
}
