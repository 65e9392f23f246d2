package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWJoinTableDefinition;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.MappedByPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.TableDefinitionPane;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * The joining property pane of a JPA many-to-many mapping.
 * 
 * @see MWManyToManyMapping
 * 
 * @see MappedByPane
 * @see TableDefinitionPane
 */
@SuppressWarnings("nls")
final class ManyToManyMappingJoiningPane extends AbstractSubjectPane<MWManyToManyMapping> {
    
    /**
     * Creates a new <code>ManyToManyMappingJoiningPane</code>.
     * 
     * @param parent The parent pane of this pane
     * @param subjectHolder The holder of the subject, this pane's subject is a many-to-many mapping
     */
    ManyToManyMappingJoiningPane(AbstractPane parent,
                                 ValueModel<MWManyToManyMapping> subjectHolder) {
        
        // The subject holder can change the mapping shown without rebuilding this pane. The
        // adapters below track the current subject through subjectHolder().
        super(parent, subjectHolder);
        addHelpTopicId(this, "jpa.mapping.manyToMany.joining");
    }

    /**
     * Creates the adapter that accesses the mapping of the source relation
     * that this mapping is mapped by or <code>null</code> if this mapping is
     * not the non-owning mapping.
     * 
     * @returns The adapter for the mapping this mapping is mapped by, <code>null</code>
     * if this mapping is not mapped by another mapping
     */
    private ValueModel<MWMapping> buildMappedByHolder() {
         
        // This listens to the "mappedByMapping" property, so the value updates when the mapped-by
        // side changes. It is null when this mapping owns the relationship.
        return new PropertyAspectAdapter<MWMapping, MWManyToManyMapping>(subjectHolder(),
                                                                         "mappedByMapping") {

            @Override
            protected MWMapping getValueFromSubject() {
                return subject.getMappedByMapping();
            }
        };
    }

    /**
     * Creates the adapter that accesses the table definition, which is used for
     * customizing the join table.
     * 
     * @return The holder of the join table definition
     */
    private ValueModel<MWJoinTableDefinition> buildTableDefinitionHolder() {

        // transformNonNull is only called for a non-null mapping. While there is no subject, the
        // holder yields null and the table definition pane has nothing to edit.
        return new TransformationValueModel<MWJoinTableDefinition, MWManyToManyMapping>(subjectHolder()) {

            /**
             * {@inheritDoc}
             */
            @Override
            protected MWJoinTableDefinition transformNonNull(MWManyToManyMapping mapping) {
                return mapping.getJoinTableDefinition();
            }
        };
    }

    /**
     * Creates the adapter that determines whether the table definition sub-pane
     * should be enabled or not.
     * 
     * @return The holder of the booleand that will enable or disable the table
     * definition sub-pane
     */
    private ValueModel<Boolean> buildTableDefinitionPaneBooleanHolder() {

        // The boolean is true only when there is no mapped-by mapping, that is, when this side
        // owns the relationship. Only the owning side defines the join table, so the table pane is
        // enabled just in that case.
        return new TransformationValueModel<Boolean, MWMapping>(buildMappedByHolder()) {

            /**
             * {@inheritDoc}
             */
            @Override
            protected Boolean transform(MWMapping mappedByMapping) {
                return mappedByMapping == null;
            }
        };
    }

    /**
     * {@inheritDoc}
     */
	@Override
    protected void initializeLayout() {
		
		GridBagConstraints constraints = new GridBagConstraints();


		// Top description ............................................................
        setBorder(UITools.PANE_BORDER);
		// The _DESCRIPTION_1 text embeds the _DESCRIPTION_2 text as a help link in place of {0}.
		// Both keys must exist in the resource bundle.
		LabelArea description = buildLink(
			"MANY_TO_MANY_MAPPING_JOINING_PANE_DESCRIPTION_1",
			"jpa.mapping.manyToMany.large",
			buildHelpLink("MANY_TO_MANY_MAPPING_JOINING_PANE_DESCRIPTION_2", "jpa.mapping.manyToMany"));

		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0;
		constraints.weighty     = 0.0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);
		add(description, constraints);
		
		// Mapped By ............................................................
        
        // Create the mapped by pane
        MappedByPane mappedByPane = new MappedByPane(this);
        
        // Put the pane into the group pane
        JComponent groupMappedByPane = buildExpandedTitledPane(
            "COMMON_MAPPED_BY_GROUP_BOX",
            mappedByPane
        );
        
        // Lay out the group pane for the mapped by pane
        constraints.gridx       = 0;
        // Rows go 0 for the description, 1 for mapped-by and 2 for the join table. The same
        // constraints object is reused, so every field is reset before each add.
        constraints.gridy       = 1;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1.0;
        constraints.weighty     = 0.0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(15, 0, 0, 0);

        add(groupMappedByPane, constraints);
        // Registering with the aligners lines up this sub-pane's labels with the other sub-panes'
        // labels.
        addToAligners(mappedByPane);

		// Table .........................................................
        
        // Create the table definition sub-pane, which will allow the user to
        // specify the custom join table
        TableDefinitionPane tableDefinitionPane = new TableDefinitionPane(this, 
                                                                          buildTableDefinitionHolder());
        
        // Put the pane into the group pane
        JComponent groupTableDefinitionPane = buildCollapsedTitledPane(
            "COMMON_TABLE_GENERATION_GROUP_BOX",
            tableDefinitionPane
        );
        
        // Lay out the group pane for the table definition
        constraints.gridx       = 0;
        constraints.gridy       = 2;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1.0;
        // Only this last row takes vertical weight, so extra height collects below it and the rows
        // above stay packed at the top, anchored by PAGE_START.
        constraints.weighty     = 1.0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.PAGE_START;
        constraints.insets      = new Insets(10, 0, 0, 0);

        add(groupTableDefinitionPane, constraints);
        addToAligners(tableDefinitionPane);
        
        // Install the component enabler, which will enable the table definition
        // sub-pane only when this mapping is the owning mapping, that is, this
        // mapping is not mapped by another mapping
        installComponentEnabler(tableDefinitionPane);
	}
    
    /**
     * Installs a <code>ComponentEnabler</code> responsible of enabling and 
     * disabling the table definition sub-pane depending if this mapping has a
     * non-null <code>MappedByMapping</code> property value.
     */
    private void installComponentEnabler(TableDefinitionPane tableDefinitionPane) {

        // The enabler is not stored; the listener it installs on the holder keeps it alive for as
        // long as the pane is. The table pane is toggled whenever the mapped-by value changes.
        new ComponentEnabler(
            buildTableDefinitionPaneBooleanHolder(),
            tableDefinitionPane
        );
    }
}
