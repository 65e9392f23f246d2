/*
 * Builds the editor for a mapping descriptor's persistence-unit defaults: two check boxes, a
 * schema combo box, a catalog text field, three access-type radio buttons and an entity listeners
 * sub-pane, stacked one per row (rows 0 to 6) with GridBagConstraints. Each widget is bound to the
 * subject through a value model made by a private build method, whose adapter reads through a
 * getter and writes through a setter of MWPersistentUnitDefaults. Every such adapter is built on
 * subjectHolder(). The access-type radio buttons go through an extra transformation layer that
 * turns a null access type into a DEFAULT choice and back.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.orm;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;
import java.util.ListIterator;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWPersistentUnitDefaults;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.AccessType;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.entitylistener.EntityListenersPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.NullPropertyValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.CachingComboBoxModel;
import oracle.toplink.workbench.uitools.swing.IndirectComboBoxModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.BidiStringConverter;

/**
 * Package-private final sub-pane for MWPersistentUnitDefaults; it declares no fields, so its state
 * lives in the subject holder and the value models built on it.
 */
final class OrmPersistenceUnitDefaultsPane extends AbstractSubjectPane<MWPersistentUnitDefaults>
{
	/**
	 * Creates a new <code>OrmPersistenceUnitDefaultsPane</code>.
	 * 
	 * @param parentPane The parent pane of this sub-pane
	 * @param subjectHolder The holder of this pane's subject, the persistence unit defaults
	 */
	OrmPersistenceUnitDefaultsPane(AbstractPane parentPane,
	                                      ValueModel<MWPersistentUnitDefaults> subjectHolder) {

		super(parentPane, subjectHolder);

		// Registers the help topic for the whole pane; the same topic id is passed to the help
		// link in the description text in initializeLayout.
		addHelpTopicId(this, "jpa.orm.persistenceUnitDefaults");//$NON-NLS-1$
	}


    /**
     * Value model for the subject's access type, read with getAccessType and written with
     * setAccessType under the aspect name "defaultAccessType". The radio buttons are not bound to
     * it directly; buildAccessTypeUIHolder wraps it so they can work on AccessTypeUI values.
     */
    private PropertyValueModel<AccessType> buildAccessTypeHolder() {
        return new PropertyAspectAdapter<AccessType, MWPersistentUnitDefaults>(subjectHolder(), "defaultAccessType") {
            @Override
            protected AccessType getValueFromSubject() {
                return subject.getAccessType();
            }

            @Override
            protected void setValueOnSubject(AccessType value) {
                subject.setAccessType(value);
            }
        };
    }

    /**
     * Builds the titled access-type group with one radio button per AccessTypeUI constant, placed
     * in rows 0 to 2 of a single column, left-aligned with no insets.
     */
    private JComponent buildAccessTypePane() {

        GridBagConstraints constraints = new GridBagConstraints();
        // One holder is shared by the three buttons, and each button is given a different
        // AccessTypeUI value, so the holder's value can equal at most one of them.
        PropertyValueModel<AccessTypeUI> accessTypeHolder = buildAccessTypeUIHolder();

        // Create the 'group box' on which the radio buttons are placed.
        JComponent container = buildTitledPane("ORM_DEFAULTS_PANE_ACCESS_TYPE_GROUP_BOX");
        // Create the 'default accessing' radio button.
        JRadioButton defaultRadioButton =
            buildRadioButton("ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_DEFAULT_ACCESSING_RADIO_BUTTON",
                accessTypeHolder,
                AccessTypeUI.DEFAULT
            );

        // The constraints object is reused and every field is reset before each add, so each row
        // states its full layout instead of inheriting leftovers from the previous button. Here
        // weightx 1.0 with fill NONE lets the column take spare width while the button keeps its
        // preferred size at the line start.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0d;
        constraints.weighty = 0.0d;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets
        (
            0,                   // top
            0,                   // left
            0,                   // bottom
            0                    // right
        );
        container.add(defaultRadioButton, constraints);

        // Create the 'field accessing' radio button.
        JRadioButton fieldAccessingRadioButton =
                buildRadioButton("ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_FIELD_ACCESSING_RADIO_BUTTON",
                    accessTypeHolder,
                    AccessTypeUI.FIELD
                );

        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0d;
        constraints.weighty = 0.0d;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets
        (
            0,                   // top
            0,                   // left
            0,                   // bottom
            0                    // right
        );
        container.add(fieldAccessingRadioButton, constraints);

        // Create the 'method accessing' radio button.
        JRadioButton methodAccessingRadioButton =
                buildRadioButton("ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_METHOD_ACCESSING_RADIO_BUTTON",
                    accessTypeHolder,
                    AccessTypeUI.PROPERTY
                );

        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0d;
        constraints.weighty = 0.0d;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets
        (
            0,                   // top
            0,                   // left
            0,                   // bottom
            0                    // right
        );
        container.add(methodAccessingRadioButton, constraints);

        return container;
    }

    /**
     * Converts between the model's AccessType, where null means no explicit access type, and
     * AccessTypeUI, where that case becomes DEFAULT.
     */
    private PropertyValueModel<AccessTypeUI> buildAccessTypeUIHolder() {

        return new TransformationPropertyValueModel<AccessTypeUI, AccessType>(buildAccessTypeHolder()) {

            @Override
            protected AccessType reverseTransform(AccessTypeUI value) {

                // Writing back: FIELD and PROPERTY map to their AccessType counterparts, and
                // DEFAULT reaches the default branch and yields null, so choosing the Default
                // button clears the access type on the subject. Example: selecting Method
                // Accessing passes PROPERTY here, and setAccessType receives AccessType.PROPERTY.
                switch (value) {

                    case FIELD:
                        return AccessType.FIELD;

                    case PROPERTY:
                        return AccessType.PROPERTY;

                    default:
                        return null;
                }
            }

            @Override
            protected AccessTypeUI transform(AccessType value) {

                // Reading: a subject with no access type (null) selects the Default button. This
                // check must come before the switch, because switching on a null enum throws
                // NullPointerException.
                if (value == null)
                    return AccessTypeUI.DEFAULT;

                switch (value) {

                    case FIELD:
                        return AccessTypeUI.FIELD;

                    case PROPERTY:
                        return AccessTypeUI.PROPERTY;

                    // Any AccessType constant other than FIELD and PROPERTY is also shown as the
                    // Default button.
                    default:
                        return AccessTypeUI.DEFAULT;
                }
            }

        };
    }

    /**
     * Boolean holder for the cascade-on-persist flag under aspect "cascadeOnPersist", read by
     * cascadeOnPersist and written by setCascadeOnPersist; it backs the check box in row 2.
     */
    private PropertyValueModel<Boolean> buildCascadeRelationshipsOnPersistHolder() {
        return new PropertyAspectAdapter<Boolean, MWPersistentUnitDefaults>(subjectHolder(), "cascadeOnPersist") {
            @Override
            protected Boolean getValueFromSubject() {
                return subject.cascadeOnPersist();
            }
            @Override
            protected void setValueOnSubject(Boolean value) {
                subject.setCascadeOnPersist(value);
            }
        };
    }

    /**
     * String holder for the catalog name under aspect "catalogName", read by getCatalogName and
     * written by setCatalogName; it backs the catalog text field in row 4.
     */
    private PropertyValueModel<String> buildCatalogNameHolder() {
        return new PropertyAspectAdapter<String, MWPersistentUnitDefaults>(subjectHolder(), "catalogName") {
            @Override
            protected String getValueFromSubject() {
                return subject.getCatalogName();
            }

            @Override
            protected void setValueOnSubject(String value) {
                subject.setCatalogName(value);
            }
        };
    }

    /**
     * Renders schema entries: a non-null name is shown as its own text with the "schema" icon from
     * the resource repository. The null entry is left to the NoneSelectedCellRendererAdapter base,
     * which is built with NULL_VALUE.
     */
    private CellRendererAdapter<String> buildSchemaCellRendererAdapter() {
        return new NoneSelectedCellRendererAdapter<String>(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
            @Override
            protected Icon buildNonNullValueIcon(String value) {
                return resourceRepository().getIcon("schema");
            }

            @Override
            protected String buildNonNullValueText(String value) {
                return value;
            }
        };
    }

    /**
     * Choice list for the schema combo, derived from the database of the subject's parent; it is
     * given the same NULL_VALUE as the cell renderer.
     */
    private CachingComboBoxModel buildSchemaNameComboModel() {
        return new IndirectComboBoxModel<MWPersistentUnitDefaults>(
            buildSchemaNameHolder(),
            subjectHolder(),
            NoneSelectedCellRendererAdapter.NULL_VALUE
        ) {
            @Override
            @SuppressWarnings("unchecked")
            protected ListIterator<String> listValueFromSubject(MWPersistentUnitDefaults subject) {
                MWDatabase database;

                // The assignment inside the condition fetches the database once and tests it;
                // without a database there are no schema names to offer.
                if ((database = subject.getParent().getDatabase()) != null) {
                    List<String> schemaNames = CollectionTools.list(database.schemaNames());
                    // Puts a null entry at the front so the user can choose no schema. Example: a
                    // database with schemas A and B yields the list null, A, B.
                    schemaNames.add(0, null);

                    return schemaNames.listIterator();
                }
                // With no database the list holds only the null entry, so it is never empty.
                return CollectionTools.singletonListIterator((String) null);
            }
        };
    }

    /**
     * String holder for the schema name, read by getSchemaName and written by setSchemaName under
     * the aspect name "pacakageName". initializeLayout calls this twice, once for the combo model
     * and once as the selection holder, which gives two separate adapter instances on the same
     * subject.
     */
    private PropertyValueModel<String> buildSchemaNameHolder() {
        return new PropertyAspectAdapter<String, MWPersistentUnitDefaults>(subjectHolder(), "pacakageName") {
            @Override
            protected String getValueFromSubject() {
                return subject.getSchemaName();
            }

            @Override
            protected void setValueOnSubject(String value) {
                subject.setSchemaName(value);
            }
        };
    }

    /**
     * Boolean holder for isMappingMetaDataComplete; it backs the check box in row 1, labelled as
     * using the mapping descriptor metadata only.
     */
    private PropertyValueModel<Boolean> buildUseMappingDescriptorDefaultsOnlyHolder() {

        return new PropertyAspectAdapter<Boolean, MWPersistentUnitDefaults>(subjectHolder(), "isMappingMetaDataComplete") {

            @Override
            protected Boolean getValueFromSubject() {
                return subject.isMappingMetaDataComplete();
            }

            @Override
            protected void setValueOnSubject(Boolean value) {
                subject.setMappingMetaDataComplete(value);
            }

        };
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {

        // Lays out seven rows in one column: the description, two check boxes, the schema combo,
        // the catalog field, the access-type group and the entity listeners. One constraints
        // object is reset field by field before each add.
        GridBagConstraints constraints = new GridBagConstraints();
        // The left and right insets of the inner rows come from this margin so those widgets line
        // up with group-box content; the description, the access-type group and the listeners'
        // left edge use zero instead.
        Insets groupBoxMargin = UITools.groupBoxMargin();
        setBorder(UITools.PANE_BORDER);

        // Create the descriptive text area.
		LabelArea description = buildLink(
            "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_DESCRIPTION_1",
            "persistence.unit.large",
            buildHelpLink("ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_DESCRIPTION_2", "jpa.orm.persistenceUnitDefaults")
        );

		// Description label area
        constraints.gridx = 0;
        // Row 0: the description spans the full width (fill HORIZONTAL, weightx 1.0) with no
        // insets.
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0d;
        constraints.weighty = 0.0d;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets
        (
            0,                                        // top
            0,                                        // left
            0,                                        // bottom
            0                                         // right
        );
        add(description, constraints);

        // Create the check box for using the mapping descriptor metadata only.
        JCheckBox useMappingDescriptorDefaultsOnlyCheckBox =
            buildCheckBox("ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_USE_MAPPING_DESCRIPTOR_DEFAULTS_ONLY_CHECKBOX",
                    buildUseMappingDescriptorDefaultsOnlyHolder());

        // Optional box
        constraints.gridx = 0;
        // Row 1: the 15-pixel top inset separates the first check box from the description, and
        // weightx 0 with fill NONE keeps the box at its preferred size at the line start.
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0d;
        constraints.weighty = 0.0d;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets
        (
            15,                                                 // top
            groupBoxMargin.left,                                // left
            0,                                                  // bottom
            groupBoxMargin.right                                // right
        );
        add(useMappingDescriptorDefaultsOnlyCheckBox, constraints);

        // Optional box
        JCheckBox cascadeRelationshipsOnPersistCheckBox =
            buildCheckBox("ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_CASCADE_RELATIONSHIPS_ON_PERSIST_CHECKBOX",
                    buildCascadeRelationshipsOnPersistHolder());

        // Row 2 repeats the row 1 settings without the top gap, so the two check boxes sit
        // directly under each other.
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0d;
        constraints.weighty = 0.0d;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets
        (
            0,                                                  // top
            groupBoxMargin.left,                                // left
            0,                                                  // bottom
            groupBoxMargin.right                                // right
        );
        add(cascadeRelationshipsOnPersistCheckBox, constraints);

        // The combo receives the choice list, a separate schema-name holder for the selection, the
        // default-name holder, the renderer and BidiStringConverter.DEFAULT_INSTANCE as its string
        // converter.
        JComponent schemaNameWidgets = buildLabeledEditableCombo
        (
            "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_SCHEMA_NAME",                     // Label key
            buildSchemaNameComboModel(),                                                // Combo-box model
            buildSchemaNameHolder(),                                                    // Selection holder
            buildDefaultSchemaNameHolder(),
            buildSchemaCellRendererAdapter(),                                           // Cell renderer
            BidiStringConverter.DEFAULT_INSTANCE                                        // String converter
        );

        // Schema name
        constraints.gridx = 0;
        // Row 3: fill HORIZONTAL with weightx 0 lets the combo widen to the column width that the
        // weightx 1.0 rows establish, with a 5-pixel gap above.
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0d;
        constraints.weighty = 0.0d;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets
        (
            5,                                        // top
            groupBoxMargin.left,                      // left
            0,                                        // bottom
            groupBoxMargin.right                      // right
        );
        add(schemaNameWidgets, constraints);

        // Labeled text field for the JPA catalog name.
        JComponent catalogNameWidgets = buildLabeledTextField("ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_CATALOG_NAME", buildCatalogNameHolder());

        // Catalog name
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        // Unlike the schema row, the catalog row gets weightx 1.0; it uses the same 5-pixel top
        // gap and group-box side margins.
        constraints.weightx = 1.0d;
        constraints.weighty = 0.0d;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets
        (
            5,                                        // top
            groupBoxMargin.left,                      // left
            0,                                        // bottom
            groupBoxMargin.right                      // right
        );
        add(catalogNameWidgets, constraints);

        // Row 5 holds the access-type group at its preferred size at the line start, with a
        // 10-pixel gap above and no side insets.
        JComponent accessTypePane = buildAccessTypePane();

        // Access type sub-pane
        constraints.gridx = 0;
        constraints.gridy = 5;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0d;
        constraints.weighty = 0.0d;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets
        (
            10,                                       // top
            0,                                        // left
            0,                                        // bottom
            0                                         // right
        );
        add(accessTypePane, constraints);

        // Create the entity listeners pane
        EntityListenersPane entityListenersPane = new EntityListenersPane(this);
        // The listeners pane is created with this pane as its parent and then wrapped in an
        // expanded titled group.
        JComponent entityListenersGroupPane = buildExpandedTitledPane("ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_ENTITY_LISTENERS_GROUPBOX", entityListenersPane);

        // Entity listeners sub-pane
        constraints.gridx = 0;
        constraints.gridy = 6;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0d;
        // Row 6 is the only row with weighty 1.0, so it takes all spare vertical height.
        // PAGE_START keeps its content at the top instead of centred. Its left inset is zero,
        // while the right inset uses the group-box margin.
        constraints.weighty = 1.0d;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.PAGE_START;
        constraints.insets = new Insets
        (
            10,                                       // top
            0,                                        // left
            0,                                        // bottom
            groupBoxMargin.right                      // right
        );
        add(entityListenersGroupPane, constraints);
	}

    /**
     * Supplies the combo's default-value holder; no default schema name is derived from the
     * subject, so a NullPropertyValueModel is passed.
     */
    private ValueModel<String> buildDefaultSchemaNameHolder() {
        return NullPropertyValueModel.instance();
    }

    /**
     * View-side access choices. DEFAULT is added so that the state "no access type set", held as
     * null in the model, has its own radio button value.
     */
    private enum AccessTypeUI {

        DEFAULT,

        FIELD,

        PROPERTY;
    }
}
