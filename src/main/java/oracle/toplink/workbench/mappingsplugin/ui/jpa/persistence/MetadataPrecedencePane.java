package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWCustomizeablePreferenceSource;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesDescriptor;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWPropertyPreference;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.entity.MWEmbeddablePreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.AbstractTreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.FilteringCollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullCollectionValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.SimpleTreeCellRenderer;
import oracle.toplink.workbench.uitools.swing.CompositeIcon;
import oracle.toplink.workbench.uitools.swing.GroupBox;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.uitools.swing.LabeledComponentUpdater;
import oracle.toplink.workbench.uitools.swing.LabeledLabel;
import oracle.toplink.workbench.uitools.swing.Pane;
import oracle.toplink.workbench.uitools.swing.TriStateCheckBox;
import oracle.toplink.workbench.utility.TriStateBoolean;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This pane lets the developer choose which JPA metadata source takes
 * precedence: the XML descriptor, the annotations, or a custom setting that
 * is defined per mapped class, mapping or property in a preferences tree.
 */
final class MetadataPrecedencePane extends AbstractSubjectPane<MWMetadataPreferencesPolicy> {

    /**
     * Maps the mapping metadata type to the annotation that the object uses.
     * All the mapping types are contained in this dictionary.
     */
    private Map<String, String> annotationDictionary;

    /**
     * Some mapping types are only used by the class mappings. Therefore, these
     * mappings should not be visible since they are not intended to be configured
     * by the developer.
     */
    private Collection<String> hiddenProperties;

    /**
     * Maps the mapping metadata type to the TopLink descriptor XML model element
     * otherwise correspond to the annotation being used.
     */
    private Map<String, String> xmlDescriptorDictionary;

    /**
     * Creates a new <code>MetadataPrecedencePane</code>.
     *
     * @param parentNode The parent pane
     * @param subjectHolder The holder of the metadata precedence policy
     */
    MetadataPrecedencePane(AbstractPane parentNode, ValueModel<MWMetadataPreferencesPolicy> subjectHolder) {
        super(parentNode, subjectHolder);
    }

    /**
     * Creates a new <code>MetadataPrecedencePane</code>.
     *
     * @param parentPane The parent pane
     */
    MetadataPrecedencePane(AbstractSubjectPane<MWMetadataPreferencesPolicy> parentPane) {
        super(parentPane);
    }

    /**
     * Builds the dictionary that will map the mapping metadata type to the
     * corresponding annotation string.
     *
     * @return A descriptor fragment represents the annotation
     */
    private Map<String, String> buildAnnotationDictionary() {

        Map<String, String> dictionary = new HashMap<String, String>();
        dictionary.put("embeddable", "@Embeddable");
        dictionary.put("entity", "@Entity");
        dictionary.put("entity.association-mapping-overrides", "@AssociationOverride");
        dictionary.put("entity.attribute-mapping-overrides", "@AttributeOverride, @AttributeOverrides");
        dictionary.put("entity.discriminator-column", "@DiscriminatorColumn");
        dictionary.put("entity.discriminator-value", "@DiscriminatorValue");
        dictionary.put("entity.entity-listeners", "@EntityListeners");
        dictionary.put("entity.exclude-default-listeners", "@ExcludeDefaultListeners");
        dictionary.put("entity.exclude-superclass-listeners", "@ExcludeSuperclassListeners");
        dictionary.put("entity.id-class", "@IdClass");
        dictionary.put("entity.inheritance-strategy", "@Inheritance");
        dictionary.put("entity.entity-name", "@Entity(name)");
        dictionary.put("entity.listener-methods",
            "@PostLoad, @PostPersist, @PostRemove, @PostUpdate, @PrePersist, @PreRemove, @PreUpdate");
        dictionary.put("entity.primary-key-join-columns", "@PrimaryKeyJoinColumn, @PrimaryKeyJoinColumns");
        dictionary.put("entity.queries",
            "@NamedNativeQueries, @NamedNativeQuery, @NamedQueries, @NamedQuery, @SqlResultSetMapping, @SqlResultSetMappings");
        dictionary.put("entity.secondary-tables", "@SecondaryTable, @SecondaryTables");
        dictionary.put("entity.sequence-generators", "@SequenceGenerator");
        dictionary.put("entity.table", "@Table");
        dictionary.put("entity.table-generators", "@TableGenerator");
        dictionary.put("mapped-super-class", "@MappedSuperclass");
        dictionary.put("mapped-super-class.entity-listeners", "@EntityListeners");
        dictionary.put("mapped-super-class.exclude-default-listeners", "@ExcludeDefaultListeners");
        dictionary.put("mapped-super-class.exclude-superclass-listeners", "@ExcludeSuperclassListeners");
        dictionary.put("mapped-super-class.id-class", "@IdClass");
        dictionary.put("mapped-super-class.listener-methods",
            "@PostLoad, @PostPersist, @PostRemove, @PostUpdate, @PrePersist, @PreRemove, @PreUpdate");

        // Basic mapping
        dictionary.put("basic-mapping", "@Basic");
        dictionary.put("basic-mapping.column-definition", "@Column");
        dictionary.put("basic-mapping.enumerated-type", "@Enumerated");
        dictionary.put("basic-mapping.temporal-type", "@Temporal");
        dictionary.put("basic-mapping.lob", "@Lob");
        dictionary.put("basic-mapping.fetch", "@Basic(fetch)");
        dictionary.put("basic-mapping.optional", "@Basic(optional)");

        // Embedded Id mapping
        dictionary.put("embedded-id-mapping", "@EmbeddedId");
        dictionary.put("embedded-id-mapping.attribute-overrides", "@AttributeOverride, @AttributeOverrides");

        // Id mapping
        dictionary.put("id-mapping", "@Id");
        dictionary.put("id-mapping.column-definition", "@Column");
        dictionary.put("id-mapping.generated-value", "@GeneratedValue");
        dictionary.put("id-mapping.sequence-generator", "@SequenceGenerator");
        dictionary.put("id-mapping.table-generator", "@TableGenerator");
        dictionary.put("id-mapping.temporal-type", "@Temporal");

        // ManyToMany mapping
        dictionary.put("many-to-many-mapping", "@ManyToMany");
        dictionary.put("many-to-many-mapping.join-table", "@JoinTable");
        dictionary.put("many-to-many-mapping.map-key-mapping", "@MapKey");
        dictionary.put("many-to-many-mapping.cascade", "@ManyToMany(cascade)");
        dictionary.put("many-to-many-mapping.fetch-type", "@ManyToMany(fetch)");
        dictionary.put("many-to-many-mapping.mapped-by", "@ManyToMany(mappedBy)");
        dictionary.put("many-to-many-mapping.order-by-mapping", "@ManyToMany(orderBy)");
        dictionary.put("many-to-many-mapping.target-entity", "@ManyToMany(targetEntity)");

        // ManyToOne mapping
        dictionary.put("many-to-one-mapping", "@ManyToOne");
        dictionary.put("many-to-one-mapping.join-columns", "@JoinColumns");
        dictionary.put("many-to-one-mapping.join-table", "@JoinTable");
        dictionary.put("many-to-one-mapping.cascade", "@ManyToOne(cascade)");
        dictionary.put("many-to-one-mapping.fetch-type", "@ManyToOne(fetch)");
        dictionary.put("many-to-one-mapping.optional", "@ManyToOne(optional)");
        dictionary.put("many-to-one-mapping.target-entity", "@ManyToOne(targetEntity)");

        // OneToMany mapping
        dictionary.put("one-to-many-mapping", "@OneToMany");
        dictionary.put("one-to-many-mapping.join-table", "@JoinTable");
        dictionary.put("one-to-many-mapping.map-key-mapping", "@MapKey");
        dictionary.put("one-to-many-mapping.cascade", "@OneToMany(cascade)");
        dictionary.put("one-to-many-mapping.fetch-type", "@OneToMany(fetch)");
        dictionary.put("one-to-many-mapping.join-columns", "@JoinColumns");
        dictionary.put("one-to-many-mapping.mapped-by", "@OneToMany(mappedBy)");
        dictionary.put("one-to-many-mapping.order-by-mapping", "@OneToMany(orderBy)");
        dictionary.put("one-to-many-mapping.target-entity", "@OneToMany(targetEntity)");

        // OneToOne mapping
        dictionary.put("one-to-one-mapping", "@OneToOne");
        dictionary.put("one-to-one-mapping.join-columns", "@JoinColumns");
        dictionary.put("one-to-one-mapping.join-table", "@JoinTable");
        dictionary.put("one-to-one-mapping.cascade", "@OneToOne(cascade)");
        dictionary.put("one-to-one-mapping.fetch-type", "@OneToOne(fetch)");
        dictionary.put("one-to-one-mapping.mapped-by", "@OneToOne(mappedBy)");
        dictionary.put("one-to-one-mapping.optional", "@OneToOne(optional)");
        dictionary.put("one-to-one-mapping.primary-key-join-columns", "@PrimaryKeyJoinColumn, @PrimaryKeyJoinColumns");
        dictionary.put("one-to-one-mapping.target-entity", "@OneToOne(targetEntity)");

        // Transient mapping
        dictionary.put("transient-mapping", "@Transient");

        // Version mapping
        dictionary.put("version-mapping", "@Version");
        dictionary.put("version-mapping.column-definition", "@Column");
        dictionary.put("version-mapping.temporal-type", "@Temporal");

        return dictionary;
    }

    /**
     * Creates the pane used for the TopLink descriptor XML approach for
     * setting a metadata type for each type of metadata.
     *
     * @return The newly created pane
     */
    private JComponent buildCustomPane() {

        GridBagConstraints constraints = new GridBagConstraints();

        // Create the holder
        PropertyValueModel<IPreferencesNode> selectedNodeHolder = new SimplePropertyValueModel<IPreferencesNode>();

        // Create the pane
        JPanel container = new Pane(new GridBagLayout());

        // Create the description label
        LabelArea descriptionLabel = buildLabelArea("METADATA_PRECEDENCE_PANE_CUSTOM_DESCRIPTION");

        // Add the description label
        constraints.gridx      = 0;
        constraints.gridy      = 0;
        constraints.gridwidth  = 2;
        constraints.gridheight = 1;
        constraints.weightx    = 1.0;
        constraints.weighty    = 0.0;
        constraints.fill       = GridBagConstraints.HORIZONTAL;
        constraints.anchor     = GridBagConstraints.CENTER;
        constraints.insets     = new Insets(0, 0, 0, 0);
        container.add(descriptionLabel, constraints);

        // Create the tree holder
        ValueModel<PreferencesRootNode> treeHolder = buildTreeHolder();

        // Create the tree
        JTree tree = buildTree(treeHolder);
        tree.setBorder(BorderFactory.createLineBorder(UITools.PANE_BORDER_COLOR));
        tree.setRootVisible(false);
        // A row height of -1 lets each row size itself from its renderer, needed because rows mix
        // checkboxes and icons.
        tree.setRowHeight(-1);
        tree.setShowsRootHandles(true);
        tree.setEditable(true);
        // Editing is the toggle mechanism; CellEditor returns no value and stops editing right
        // after flipping the state.
        tree.setCellEditor(new CellEditor());
        tree.setCellRenderer(new CellRenderer());
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener(buildCustomTreeSelectionListener(selectedNodeHolder));

        constraints.gridx      = 0;
        constraints.gridy      = 1;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 0.0;
        constraints.weighty    = 0.0;
        constraints.fill       = GridBagConstraints.NONE;
        constraints.anchor     = GridBagConstraints.PAGE_START;
        constraints.insets     = new Insets(10, 0, 0, 0);
        container.add(tree, constraints);

        descriptionLabel.setLabelFor(tree);
        // CellEditor finds the tree through this key, so the tree must be registered here before
        // any editing starts.
        putClientProperty("tree", tree);

        // create the description area
        LabelArea description = new LabelArea();
        description.setScrollable(true);

        constraints.gridx      = 1;
        constraints.gridy      = 1;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1.0;
        constraints.weighty    = 1.0;
        constraints.fill       = GridBagConstraints.HORIZONTAL;
        constraints.anchor     = GridBagConstraints.PAGE_START;
        constraints.insets     = new Insets(10, 10, 0, 0);
        container.add(description, constraints);

        // Keep the description up-to-date
        installDescriptionComponentUpdater(description, selectedNodeHolder);

        return container;
    }

    /**
     * Creates the {@link PropertyValueModel} that knows if the metadata defaults
     * to the hierarchy, or if defined a value at an object level or property level.
     *
     * @return A holder that will fire change events when the value changed from
     * "default (null)" to "custom (true)"
     */
    private PropertyValueModel<Boolean> buildCustomPreferenceHolder() {

        // The subject holder is typed for the policy, and the policy is used here as its
        // customizable preference source.
        return new PropertyAspectAdapter<Boolean, MWCustomizeablePreferenceSource>(
            subjectHolder(),
            "custom")
        {
            @Override
            protected Boolean getValueFromSubject() {
                return subject.isCustom();
            }

            @Override
            protected void setValueOnSubject(Boolean value) {
                // This assumes a non-null value; setting null here would throw on unboxing.
                subject.setCustom(value.booleanValue());
            }
        };
    }

    /**
     * Creates the {@link TreeSelectionListener} that listens to selection changes
     * in the tree and updates the description pane.
     *
     * @param selectedNodeHolder The holder of the currently selected tree item
     * @return The newly created listener
     */
    private TreeSelectionListener buildCustomTreeSelectionListener(final PropertyValueModel<IPreferencesNode> selectedNodeHolder) {
        return new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                TreePath path = e.getPath();

                // A null path clears the description area.
                if (path != null) {
                    selectedNodeHolder.setValue((IPreferencesNode) path.getLastPathComponent());
                }
                else {
                    selectedNodeHolder.setValue(null);
                }
            }
        };
    }

    /**
     * Creates the {@link ValueModel} that holds onto the description for the
     * currently selected preference object (if available).
     *
     * @param selectedNodeHolder The holder of the currently selected preference object
     * @return The value model that transforms the object into a string value
     */
    private ValueModel<String> buildDescriptionValueHolder(ValueModel<IPreferencesNode> selectedNodeHolder) {

        return new TransformationValueModel<String, IPreferencesNode>(selectedNodeHolder) {
            @Override
            protected String transformNonNull(IPreferencesNode value) {
                // Root and category nodes return null descriptions, which leave the area empty.
                return value.description();
            }
        };
    }

    /**
     * Creates the collection that holds onto the identifier of the
     * {@link MWPropertyPreference preference objects} that are invisible to the
     * rest of the world.
     *
     * @return A non-<code>null</code> collection containing the names of the
     * mappings that should be hidden. Note that the names are the mapping types,
     * for instance "basic-mapping".
     */
    private Collection<String> buildHiddenProperties() {

        Collection<String> properties = new HashSet<String>();

        // Class properties
        properties.add("embeddable");
        properties.add("mapped-super-class");
        properties.add("entity");
        // "name" is hidden as a property under any descriptor. The mapping-type names hide their
        // self-named property entries.
        properties.add("name");

        // Basic mapping
        properties.add("basic-mapping");

        // Embedded Id mapping
        properties.add("embedded-id-mapping");

        // Id mapping
        properties.add("id-mapping");

        // ManyToMany
        properties.add("many-to-many-mapping");

        // ManyToOne
        properties.add("many-to-one-mapping");

        // OneToMany
        properties.add("one-to-many-mapping");

        // OneToOne
        properties.add("one-to-one-mapping");

        // Transient
        properties.add("transient-mapping");

        // Version
        properties.add("version-mapping");

        return properties;
    }

    /**
     * Creates the panes that contain the UI, which will be decored when added
     * to the given <code>GroupBox</code>.
     *
     * @return The containers of the control
     */
    private JComponent[] buildPanes() {

        // Create the JPA descriptor XML pane
        LabelArea mappingXmlDescription = buildLabelArea("METADATA_PRECEDENCE_PANE_MAPPING_XML_DESCRIPTION");
        mappingXmlDescription.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
        GroupBox.noGroupBoxBorder(mappingXmlDescription);

        // Create annotations pane
        LabelArea annotationsDescription = buildLabelArea("METADATA_PRECEDENCE_PANE_ANNOTATIONS_DESCRIPTION");
        annotationsDescription.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
        GroupBox.noGroupBoxBorder(annotationsDescription);

        // Create custom pane
        JComponent customPane = buildCustomPane();
        GroupBox.fillVertical(customPane);
        GroupBox.noGroupBoxBorder(customPane);

        // Create the array of JComponents
        JComponent[] panes = new JComponent[3];
        panes[0] = mappingXmlDescription;
        panes[1] = annotationsDescription;
        panes[2] = customPane;

        return panes;
    }

    /**
     * Creates the {@link PropertyValueModel} that knows the metadata precedence.
     * When the value is <b>null</b>, the radio button "Custom" should
     * be selected since the precedence was defined at an object level or
     * property level.
     *
     * @return A holder that will fire change events when the preference source changed
     */
    private PropertyValueModel<JPAMetadataType> buildPrecedenceHolder() {

        String[] propertyNames = {
            "custom",
            "metadataSource"
        };

        return new PropertyAspectAdapter<JPAMetadataType, MWMetadataPreferencesPolicy>(
            subjectHolder(),
            propertyNames)
        {
            @Override
            protected JPAMetadataType getValueFromSubject() {
                // A custom policy maps to null, so neither the XML nor the annotation radio button
                // matches and only the "Custom" radio reads as selected.
                return subject.isCustom() ? null : subject.getPreferredSource();
            }

            @Override
            protected void setValueOnSubject(JPAMetadataType value) {
                // Choosing XML or Annotations resets the policy and every descriptor to non-custom
                // before the global source is applied, so the tree shows a uniform state.
                subject.setCustom(false);

                Iterator<MWMetadataPreferencesDescriptor> iter = subject.preferencesDescriptors();
                while (iter.hasNext()) {
                    iter.next().setCustom(false);
                }

                subject.setPreferredSource(value);
            }
        };
    }

    /**
     * Creates the radio buttons for the XML descriptor, annotations and custom
     * precedence choices.
     *
     * @return The buttons which will be decorated when added to the
     * <code>GroupBox</code>
     */
    private AbstractButton[] buildRadioButtons() {

        // Index order pairs with buildPanes. The first two buttons share one precedence holder;
        // the custom button uses the custom flag, selected when it is TRUE.
        AbstractButton[] radioButtons = new AbstractButton[3];
        PropertyValueModel<JPAMetadataType> precedenceHolder = buildPrecedenceHolder();

        // Create the mapping JPA descriptor XML radio button
        radioButtons[0] = buildRadioButton(
            "METADATA_PRECEDENCE_PANE_MAPPING_XML_RADIOBUTTON",
            precedenceHolder,
            JPAMetadataType.XML
        );

        // Create the annotation radio button
        radioButtons[1] = buildRadioButton(
            "METADATA_PRECEDENCE_PANE_ANNOTATIONS_RADIOBUTTON",
            precedenceHolder,
            JPAMetadataType.ANNOTATION
        );

        // Create the custom radio button
        radioButtons[2] = buildRadioButton(
            "METADATA_PRECEDENCE_PANE_CUSTOM_RADIOBUTTON",
            buildCustomPreferenceHolder(),
            Boolean.TRUE
        );

        return radioButtons;
    }

    /**
     * Creates the {@link ValueModel} that holds onto the root node of the
     * preferences tree.
     *
     * @return A holder of a new {@link PreferencesRootNode}
     */
    private ValueModel<PreferencesRootNode> buildTreeHolder() {
        return new SimplePropertyValueModel<PreferencesRootNode>(new PreferencesRootNode());
    }

    /**
     * Creates the dictionary used to lookup for the element name within a
     * corresponding TopLink descriptor XML fragment. This dictionary is used
     * to inform the developer of the XML element that this preference node
     * represents.
     *
     * @return A descriptor fragment represents the annotation
     */
    private Map<String, String> buildXmlDescriptorDictionary() {

        Map<String, String> dictionary = new HashMap<String, String>();
        dictionary.put("embeddable", "&lt;embeddable&gt;");
        dictionary.put("embeddable.attribute-mappings", "&lt;embeddable attributes&gt;");
        dictionary.put("entity", "&lt;entity&gt;");
        dictionary.put("entity.association-mapping-overrides", "&lt;entity association-override&gt;");
        dictionary.put("entity.attribute-mapping-overrides", "&lt;entity attribute-override&gt;");
        dictionary.put("entity.discriminator-column", "&lt;entity discriminator-column&gt;");
        dictionary.put("entity.discriminator-value", "&lt;entity discriminator-value&gt;");
        dictionary.put("entity.entity-listeners", "&lt;entity entity-listeners&gt;");
        dictionary.put("entity.entity-name", "&lt;entity name&gt;");
        dictionary.put("entity.exclude-default-listeners", "&lt;entity exclude-default-listeners&gt;");
        dictionary.put("entity.exclude-superclass-listeners", "&lt;entity exclude-superclass-listeners&gt;");
        dictionary.put("entity.id-class", "&lt;entity id-class&gt;");
        dictionary.put("entity.inheritance-strategy", "&lt;entity inheritance&gt;");
        dictionary.put("entity.listener-methods",
            "&lt;post-load&gt;, &lt;post-persist&gt;, &lt;post-remove&gt;, &lt;post-update&gt;, &lt;pre-persist&gt;, &lt;pre-remove&gt;, &lt;pre-update&gt;");
        dictionary.put("entity.primary-key-join-columns", "&lt;entity primary-key-join-column&gt;");
        dictionary.put("entity.queries",
            "&lt;entity named-native-query&gt, &lt;named-query&gt, &lt;sql-result-set-mapping&gt");
        dictionary.put("entity.secondary-tables", "&lt;entity secondary-table&gt;");
        dictionary.put("entity.sequence-generators", "&lt;entity sequence-generator&gt;");
        dictionary.put("entity.table", "&lt;entity table&gt;");
        dictionary.put("entity.table-generators", "&lt;entity table-generator&gt;");
        dictionary.put("mapped-super-class", "&lt;mapped-superclass&gt;");
        dictionary.put("mapped-super-class.entity-listeners", "&lt;mapped-superclass entity-listeners&gt;");
        dictionary.put("mapped-super-class.exclude-default-listeners", "&lt;mapped-superclass exclude-default-listeners&gt;");
        dictionary.put("mapped-super-class.exclude-superclass-listeners", "&lt;mapped-superclass exclude-superclass-listeners&gt;");
        dictionary.put("mapped-super-class.id-class", "&lt;mapped-superclass id-class&gt;");
        dictionary.put("mapped-super-class.listener-methods",
            "&lt;post-load&gt;, &lt;post-persist&gt;, &lt;post-remove&gt;, &lt;post-update&gt;, &lt;pre-persist&gt;, &lt;pre-remove&gt;, &lt;pre-update&gt;");

        // Basic mapping
        dictionary.put("basic-mapping", "&lt;basic&gt;");
        dictionary.put("basic-mapping.column-definition", "&lt;basic column&gt;");
        dictionary.put("basic-mapping.enumerated-type", "&lt;basic enumerated&gt;");
        dictionary.put("basic-mapping.lob", "&lt;basic lob&gt;");
        dictionary.put("basic-mapping.fetch", "&lt;basic fetch&gt;");
        dictionary.put("basic-mapping.name", "&lt;basic name&gt;");
        dictionary.put("basic-mapping.optional", "&lt;basic optional&gt;");
        dictionary.put("basic-mapping.temporal-type", "&lt;basic temporal&gt;");

        // Embedded Id mapping
        dictionary.put("embedded-id-mapping", "&lt;embedded-id&gt;");
        dictionary.put("embedded-id-mapping.attribute-overrides", "&lt;embedded-id attribute-override&gt;");

        // Id mapping
        dictionary.put("id-mapping", "&lt;id&gt;");
        dictionary.put("id-mapping.column-definition", "&lt;id column&gt;");
        dictionary.put("id-mapping.generated-value", "&lt;id generated-value&gt;");
        dictionary.put("id-mapping.sequence-generator", "&lt;id sequence-generator&gt;");
        dictionary.put("id-mapping.table-generator", "&lt;id table-generator&gt;");
        dictionary.put("id-mapping.temporal-type", "&lt;id temporal&gt;");

        // ManyToMany mapping
        dictionary.put("many-to-many-mapping", "&lt;many-to-many&gt;");
        dictionary.put("many-to-many-mapping.cascade", "&lt;many-to-many cascade&gt;");
        dictionary.put("many-to-many-mapping.fetch-type", "&lt;many-to-many fetch&gt;");
        dictionary.put("many-to-many-mapping.join-table", "&lt;many-to-many join-table&gt;");
        dictionary.put("many-to-many-mapping.map-key-mapping", "&lt;many-to-many map-key&gt;");
        dictionary.put("many-to-many-mapping.mapped-by", "&lt;many-to-many mapped-by&gt;");
        dictionary.put("many-to-many-mapping.order-by-mapping", "&lt;many-to-many order-by&gt;");
        dictionary.put("many-to-many-mapping.target-entity", "&lt;many-to-many target-entity&gt;");

        // ManyToOne mapping
        dictionary.put("many-to-one-mapping", "&lt;many-to-one&gt;");
        dictionary.put("many-to-one-mapping.join-columns", "&lt;many-to-one join-columns&gt;");
        dictionary.put("many-to-one-mapping.join-table", "&lt;many-to-one join-table&gt;");
        dictionary.put("many-to-one-mapping.cascade", "&lt;many-to-one cascade&gt;");
        dictionary.put("many-to-one-mapping.fetch-type", "&lt;many-to-one fetch&gt;");
        dictionary.put("many-to-one-mapping.optional", "&lt;many-to-one optional&gt;");
        dictionary.put("many-to-one-mapping.target-entity", "&lt;many-to-one target-entity&gt;");

        // OneToMany mapping
        dictionary.put("one-to-many-mapping", "&lt;one-to-many&gt;");
        dictionary.put("one-to-many-mapping.cascade", "&lt;one-to-many cascade&gt;");
        dictionary.put("one-to-many-mapping.fetch-type", "&lt;one-to-many fetch&gt;");
        dictionary.put("one-to-many-mapping.join-columns", "&lt;one-to-many join-columns&gt;");
        dictionary.put("one-to-many-mapping.join-table", "&lt;one-to-many join-table&gt;");
        dictionary.put("one-to-many-mapping.map-key-mapping", "&lt;one-to-many map-key&gt;");
        dictionary.put("one-to-many-mapping.mapped-by", "&lt;one-to-many mapped-by&gt;");
        dictionary.put("one-to-many-mapping.order-by-mapping", "&lt;one-to-many order-by&gt;");
        dictionary.put("one-to-many-mapping.target-entity", "&lt;one-to-many target-entity&gt;");

        // OneToOne mapping
        dictionary.put("one-to-one-mapping", "&lt;one-to-one&gt;");
        dictionary.put("one-to-one-mapping.cascade", "&lt;one-to-one cascade&gt;");
        dictionary.put("one-to-one-mapping.fetch-type", "&lt;one-to-one fetch&gt;");
        dictionary.put("one-to-one-mapping.join-columns", "&lt;one-to-one join-columns&gt;");
        dictionary.put("one-to-one-mapping.join-table", "&lt;one-to-one join-table&gt;");
        dictionary.put("one-to-one-mapping.mapped-by", "&lt;one-to-one mapped-by&gt;");
        dictionary.put("one-to-one-mapping.optional", "&lt;one-to-one optional&gt;");
        dictionary.put("one-to-one-mapping.target-entity", "&lt;one-to-one target-entity&gt;");
        dictionary.put("one-to-one-mapping.primary-key-join-columns", "&lt;one-to-one primary-key-join-column&gt;");

        // Transient mapping
        dictionary.put("transient-mapping", "&lt;transient&gt;");

        // Version mapping
        dictionary.put("version-mapping", "&lt;version&gt;");
        dictionary.put("version-mapping.column-definition", "&lt;version column&gt;");
        dictionary.put("version-mapping.temporal-type", "&lt;version temporal&gt;");

        return dictionary;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize(ValueModel<MWMetadataPreferencesPolicy> subjectHolder) {
        super.initialize(subjectHolder);
        // The dictionaries and hidden set must be built before layout, because tree nodes read
        // them while rendering.
        annotationDictionary   = buildAnnotationDictionary();
        xmlDescriptorDictionary = buildXmlDescriptorDictionary();
        hiddenProperties       = buildHiddenProperties();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout() {

        GridBagConstraints constraints = new GridBagConstraints();

        // Add the groupbox that shows the JPA descriptor XMl panel, the annotations
        // panel and the custom panel which is a preferences tree
        GroupBox groupBox = new GroupBox(buildRadioButtons(), buildPanes());

        constraints.gridx      = 0;
        constraints.gridy      = 0;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1.0;
        constraints.weighty    = 1.0;
        constraints.fill       = GridBagConstraints.BOTH;
        constraints.anchor     = GridBagConstraints.CENTER;
        constraints.insets     = new Insets(0, 0, 0, 0);
        add(groupBox, constraints);
    }

    /**
     * Keeps the given {@link LabelArea} up to date with the description of the
     * currently selected preference object.
     *
     * @param description The area displaying the description
     * @param selectedNodeHolder The holder of the currently selected tree item
     */
    private void installDescriptionComponentUpdater(LabelArea description,
                                                    ValueModel<IPreferencesNode> selectedNodeHolder)
    {
        new LabeledComponentUpdater(
            new LabeledLabel(description),
            buildDescriptionValueHolder(selectedNodeHolder)
        );
    }

    /**
     * Properties are matched by the display string, which must equal the names in
     * hiddenProperties.
     */
    private boolean isHiddenProperty(MWPropertyPreference value) {
        return hiddenProperties.contains(value.displayString());
    }

    @SuppressWarnings("serial")
    private class CellEditor extends AbstractCellEditor implements TreeCellEditor {

        /**
         * The renderer that will be used to renderer the cell with a check box.
         */
        private final CellRenderer cellRenderer;

        /**
         * Default constructor.
         */
        private CellEditor() {
            super();
            cellRenderer = new CellRenderer();
        }

        /**
         * {@inheritDoc}
         */
        public Object getCellEditorValue() {
            // The cell editor is no value
            return null;
        }

        /**
         * {@inheritDoc}
         */
        public Component getTreeCellEditorComponent(JTree tree,
                                                    Object value,
                                                    boolean selected,
                                                    boolean expanded,
                                                    boolean leaf,
                                                    int rowIndex)
        {
            // Retrieve the preference node
            IPreferencesNode node = (IPreferencesNode) value;

            // Change the selection
            node.changeSelection();

            // The editor will use the renderer with the updated value
            Component component = cellRenderer.getTreeCellRendererComponent(
                    tree, value, true, true, false, rowIndex, true
            );

            // Stop the editing after this method so the change can be fired
            UITools.asyncExec(
                new Runnable() {
                    public void run() {
                        // The tree is found through the client property set in buildCustomPane, so
                        // that property must be set before any editing.
                        JTree tree = (JTree) getClientProperty("tree");
                        tree.stopEditing();
                    }
                }
            );

            return component;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean isCellEditable(EventObject event) {

            JTree tree = (JTree) getClientProperty("tree");

            // It was triggered by a mouse event, determine if it happened on the
            // check box, if so then return true
            if (event instanceof MouseEvent) {
                MouseEvent mouseEvent = (MouseEvent) event;
                TreePath path = tree.getPathForLocation(mouseEvent.getX(), mouseEvent.getY());

                if (path == null) {
                    return false;
                }

                Rectangle bounds = tree.getPathBounds(path);
                IPreferencesNode node = (IPreferencesNode) path.getLastPathComponent();

                // Do not start the editing if the node is not editable
                if (!node.isEditable()) {
                    return false;
                }
                else {
                    // The mouse event has to happen over the check box area
                    return (mouseEvent.getX() - bounds.x) < UITools.checkBoxIconWidth();
                }
            }

            // It was not triggered by a mouse event, check if the row is editable
            IPreferencesNode treeNode = (IPreferencesNode) tree.getSelectionPath().getLastPathComponent();
            return treeNode.isEditable();
        }
    }

    /**
     * This tree cell renderer uses a check box and an indented label.
     */
    private class CellRenderer implements TreeCellRenderer {

        /**
         * The JLabel responsible for displaying the text description.
         */
        private SimpleTreeCellRenderer<IPreferencesNode> cellRenderer;

        /**
         * The TriStateCheckBox used to display the tree node cell.
         */
        private TriStateCheckBox checkBoxRenderer;

        /**
         * The container used to render a cell, if there is a check box for the node.
         */
        private JComponent container;

        /**
         * The default constructor.
         */
        private CellRenderer() {
            super();
            initialize();
        }

        /**
         * Builds the <code>TreeCellRenderer</code> that will only display the
         * name of the object and its icon.
         *
         * @return A tree cell renderer that will render the name and icon of the node
         */
        private SimpleTreeCellRenderer<IPreferencesNode> buildTreeCellRenderer() {
            return new SimpleTreeCellRenderer<IPreferencesNode>() {
                @Override
                protected Icon buildIcon(IPreferencesNode node) {
                    return node.icon();
                }
                @Override
                protected String buildText(IPreferencesNode node) {
                    return node.displayString();
                }
                @Override
                public Component getTreeCellRendererComponent(JTree                tree,
                                                              Object               value,
                                                              boolean              selected,
                                                              boolean              expanded,
                                                              boolean              leaf,
                                                              int                  row,
                                                              boolean              cellHasFocus)
                {
                    Component component = super.getTreeCellRendererComponent(
                        tree,
                        value,
                        selected,
                        expanded,
                        leaf,
                        row,
                        cellHasFocus
                    );
                    // The size is set explicitly so the label lays out correctly inside the
                    // BorderLayout container used for editable rows.
                    setSize(ui.getPreferredSize(this));
                    return component;
                }
            };
        }

        /**
         * Returns the component used for drawing the cell, allowing the developer
         * to select the options.
         *
         * @param tree The tree
         * @param value The value to configure the renderer and returned component
         * @param selected A flag to indicate if the node is selected
         * @param expanded A flag to indicate if the node is expanded
         * @param leaf A flag to indicate if the node is a leaf
         * @param rowIndex The row position of the tree node
         * @param hasFocus A flag to indicate if the tree has focus
         * @return The rendered cell
         */
        private Component getEditableTreeCellRendererComponent(JTree tree,
                                                              Object value,
                                                              boolean selected,
                                                              boolean expanded,
                                                              boolean leaf,
                                                              int rowIndex,
                                                              boolean hasFocus)
        {
            // Only update the check box and the label when the node has a value
            IPreferencesNode node = (IPreferencesNode) value;

            // A node with a null value leaves the checkbox and label showing their previous
            // contents, since the components are shared across rows.
            if (node.getValue() != null) {
                checkBoxRenderer.setState(node.getSelectedState());
                cellRenderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, rowIndex, hasFocus);
            }

            return container;
        }

        /**
         * {@inheritDoc}
         */
        public Component getTreeCellRendererComponent(JTree tree,
                                                      Object value,
                                                      boolean selected,
                                                      boolean expanded,
                                                      boolean leaf,
                                                      int rowIndex,
                                                      boolean hasFocus)
        {
            IPreferencesNode preferencesNode = (IPreferencesNode) value;

            if (!preferencesNode.isEditable()) {
                // Non-editable nodes get a fresh plain renderer on every call, with no checkbox.
                TreeCellRenderer renderer = buildTreeCellRenderer();
                return renderer.getTreeCellRendererComponent(
                    tree, value, selected, expanded, leaf, rowIndex, hasFocus
                );
            }
            else {
                return getEditableTreeCellRendererComponent(
                    tree, value, selected, expanded, leaf, rowIndex, hasFocus
                );
            }
        }

        /**
         * Initializes the components.
         */
        private void initialize() {
            container = new Pane(new BorderLayout());
            container.setBorder(BorderFactory.createEmptyBorder(1, 0, 1, 0));
            checkBoxRenderer = new TriStateCheckBox();
            checkBoxRenderer.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 2));
            checkBoxRenderer.setMargin(new Insets(0, 0, 0, 0));
            checkBoxRenderer.setOpaque(false);
            container.add(checkBoxRenderer, BorderLayout.BEFORE_LINE_BEGINS);

            cellRenderer = buildTreeCellRenderer();
            container.add(cellRenderer, BorderLayout.AFTER_LINE_ENDS);
        }
    }

    private class PreferencesCategoryNode extends AbstractTreeNodeValueModel<String> implements IPreferencesNode {

        /**
         * The child nodes, each representing a metadata preference descriptor.
         */
        private ListValueModel<PreferencesNode<?>> childrenModel;

        /**
         * The text to be displayed for this node.
         */
        private String displayString;

        /**
         * The parent node, which should be {@link PreferencesRootNode}.
         */
        private PreferencesRootNode parentNode;

        /**
         * The selected state of this node, which is based on its children.
         */
        private TriStateBoolean selectedState;

        /**
         * Creates a new <code>PreferencesCategoryNode</code>.
         *
         * @param parentNode The parent node, which should be the root node
         * @param displayString The text to be displayed for this node
         * @param metadataChildren The metadata preference descriptors shown
         * under this category
         */
        private PreferencesCategoryNode(PreferencesRootNode parentNode,
                                        String displayString,
                                        CollectionValueModel<MWMetadataPreferencesDescriptor> metadataChildren) {

            super();
            initialize(parentNode, displayString, metadataChildren);
        }

        /**
         * Determines if the all the categories are about to be checked or unchecked.
         *
         * @param selected The selected state chose by the developer
         * @return <code>true</code> if all the categories would be checked or
         * unchecked; <code>false</code> otherwise
         */
        private boolean areAllCategoriesCheckedOrUnchecked(boolean selected) {

            int selectionCount = 0;
            int count          = 0;

            Iterator<? extends TreeNodeValueModel<?>> iter = getParent().getChildrenModel().getValue();

            while (iter.hasNext()) {
                IPreferencesNode preferencesNode = (IPreferencesNode) iter.next();

                // The node being toggled is counted with its future state, since its own
                // selectedState may not yet reflect the click; the other categories are counted by
                // their current state.
                if ((preferencesNode == this) && selected) {
                    selectionCount++;
                }
                else if ((preferencesNode != this) && preferencesNode.getSelectedState().isTrue()) {
                    selectionCount++;
                }

                count++;
            }

            // True when every category would end up checked, or none would, so the whole policy
            // can go back to a single global source.
            return (selectionCount == 0) || (selectionCount == count);
        }

        /**
         * Creates the tree node value model that will be used as the children
         * of this one.
         *
         * @param preferenceSource The value model that will be used as the subject
         * of the newly created child node
         * @return A newly created tree node value model that will represent one
         * of the children of this one
         */
        private PreferencesDescriptorNode buildChildNode(MWMetadataPreferencesDescriptor preferenceSource) {
            return new PreferencesDescriptorNode(this, preferenceSource);
        }

        /**
         * Creates a {@link ListValueModel} that is wrapping the given {@link
         * CollectionValueModel}, which will result in children nodes.
         *
         * @param listHolder The given collection value model holding onto
         * various preferences
         * @return A list value model that will wrap given collection and return
         * a list of children nodes
         */
        private ListValueModel<PreferencesNode<?>> buildDescriptorNodeListHolder(
                                                          CollectionValueModel<MWMetadataPreferencesDescriptor> listHolder)
        {
            return new TransformationListValueModelAdapter<PreferencesNode<?>, MWMetadataPreferencesDescriptor>(listHolder) {
                @Override
                protected PreferencesNode<?> transformItem(MWMetadataPreferencesDescriptor preferenceSource) {
                    return buildChildNode(preferenceSource);
                }
            };
        }

        /**
         * Creates the {@link ListChangeListener} that updates the selected state
         * when the children change.
         *
         * @return A new listener used to listen to changes in the list holder
         */
        private ListChangeListener<PreferencesNode<?>> buildListChangeListener() {
            return new ListChangeListener<PreferencesNode<?>>() {
                public void itemsAdded(ListChangeEvent<PreferencesNode<?>> event) {
                    updateSelectedState();
                }
                public void itemsRemoved(ListChangeEvent<PreferencesNode<?>> event) {
                    updateSelectedState();
                }
                public void itemsReplaced(ListChangeEvent<PreferencesNode<?>> event) {
                    updateSelectedState();
                }
                public void listChanged(ListChangeEvent<PreferencesNode<?>> event) {
                    updateSelectedState();
                }
            };
        }

        /**
         * Creates a {@link ListValueModel} that is wrapping the given {@link
         * CollectionValueModel}, which will result in ordered children nodes.
         *
         * @param listHolder The given collection value model holding onto
         * various preferences
         * @return A list value model that will wrap given collection and return
         * a list of ordered children nodes
         */
        private ListValueModel<PreferencesNode<?>> buildOrderedDescriptorNodeListHolder(
                                                            CollectionValueModel<MWMetadataPreferencesDescriptor> listHolder)
        {
            return new SortedListValueModelAdapter<PreferencesNode<?>>(
                buildDescriptorNodeListHolder(listHolder)
            );
        }

        /**
         * Creates the {@link PropertyChangeListener} used to listen to changes
         * done to the preference objects to determine the selected state of this
         * node.
         *
         * @return A new {@link PropertyChangeListener}
         */
        private PropertyChangeListener buildPrecedenceChangeListener() {
            return new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent event) {
                    // This is ignored while the pane has no policy, because selectedStateChanged
                    // dereferences subject().
                    if (subject() != null) {
                        selectedStateChanged();
                    }
                }
            };
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("unchecked")
        public void changeSelection() {

            // Set the preferences as "custom" since a node has been checked/unchecked
            subject().setCustom(true);

            // Determine the new selection state
            selectedState = TriStateBoolean.valueOf(!selectedState.isTrue());

            // Determine which metadata type to use
            JPAMetadataType type = selectedState.isTrue() ? JPAMetadataType.ANNOTATION : JPAMetadataType.XML;

            // Find out if all the categories are about to be checked or unchecked
            boolean areAllCategoriesCheckedOrUnchecked = areAllCategoriesCheckedOrUnchecked(
                selectedState.isTrue()
            );

            // Cascade the selection to the children by only setting the
            // preference source
            Iterator<PreferencesNode<?>> iter = childrenModel.getValue();
            while (iter.hasNext()) {
                PreferencesNode<MWMetadataPreferencesDescriptor> preferencesNode = (PreferencesNode<MWMetadataPreferencesDescriptor>) iter.next();
                preferencesNode.updateMetadataType(type);

                // All the preferences are about to be checked or unchecked, set
                // the custom flag to false so the radio button is properly set
                if (areAllCategoriesCheckedOrUnchecked) {
                    preferencesNode.getValue().setCustom(false);
                }
            }

            // All the preferences are about to be checked or unchecked, set the
            // new preference source
            if (areAllCategoriesCheckedOrUnchecked) {
                subject().setPreferredSource(type);
            }

            // Fires a state changed because the selected state of this node was
            // changed directly
            fireStateChanged();
        }

        /**
         * Category nodes cannot be sorted, their order is based on the order
         * they were added in the tree.
         *
         * @return 0
         */
        public int compareTo(IPreferencesNode node) {
            // Returning 0 for every node leaves category order as given by the root.
            return 0;
        }

        /**
         * {@inheritDoc}
         */
        public String description() {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void disengageValue() {
        }

        /**
         * Returns the text used to display this node.
         *
         * @return The text used to display this node
         */
        public String displayString() {
            return resourceRepository().getString(displayString);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void engageValue() {
            updateSelectedState();
        }

        /**
         * {@inheritDoc}
         */
        public ListValueModel<? extends TreeNodeValueModel<?>> getChildrenModel() {
            return childrenModel;
        }

        /**
         * Returns the parent node.
         */
        public TreeNodeValueModel<?> getParent() {
            return parentNode;
        }

        /**
         * Determines if the node is selected or not. This aggregating node is
         * selected only if all the child nodes are selected.
         *
         * @return <code>TRUE</code> if all children are selected, <code>FALSE</code>
         * if none are selected or <code>UNDEFINED</code> if only some are selected
         */
        public TriStateBoolean getSelectedState() {
            return selectedState;
        }

        /**
         * {@inheritDoc}
         */
        public String getValue() {
            return displayString;
        }

        /**
         * Returns the icon to be rendered by the tree cell renderer for this node.
         *
         * @return The annotation icon, the XML tag icon or the mixed icon
         */
        public Icon icon() {

            String iconKey;

            if (selectedState.isUndefined()) {
                iconKey = "annotation.or.xml.tag";
            }
            else if (selectedState.isTrue()) {
                iconKey = "annotation";
            }
            else {
                iconKey = "xml.tag";
            }

            return resourceRepository().getIcon(iconKey);
        }

        /**
         * Initializes this node.
         */
        private void initialize(PreferencesRootNode parentNode,
                                String displayString,
                                CollectionValueModel<MWMetadataPreferencesDescriptor> metadataChildren)
        {
            this.parentNode      = parentNode;
            this.displayString   = displayString;
            this.selectedState   = TriStateBoolean.FALSE;
            this.childrenModel   = buildOrderedDescriptorNodeListHolder(metadataChildren);
            // Re-evaluates the tri-state whenever descriptors are added, removed or replaced in
            // the policy.
            this.childrenModel.addListChangeListener("value", buildListChangeListener());

            // Listen to changes in the metadata preferences, to update the selection
            PropertyValueModel<JPAMetadataType> precedenceHolder = buildPrecedenceHolder();
            precedenceHolder.addPropertyChangeListener("value", buildPrecedenceChangeListener());
        }

        /**
         * Items in this category are editable.
         *
         * @return <code>true</code>
         */
        public boolean isEditable() {
            return true;
        }

        /**
         * The metadata precedence changed, updates the selected state and
         * notifies the listeners if it changed.
         */
        private void selectedStateChanged() {

            TriStateBoolean oldSelectedState = selectedState;

            // Determine the new state
            selectedState = TriStateBoolean.valueOf(
                subject().getPreferredSource() == JPAMetadataType.ANNOTATION
            );

            // Has the new state changed?
            if (oldSelectedState != selectedState) {
                fireStateChanged();
            }
        }

        /**
         * There is no value associated with this node.
         *
         * @param value The new value being ignored
         */
        public void setValue(String value) {
            // There is no value associated with this node
        }

        /**
         * Cannot change the metadata source of this node.
         *
         * @param metadataType The new type that will be ignored
         */
        public void updateMetadataType(JPAMetadataType metadataType) {
            // Cannot change the metadata source of this node
        }

        /**
         * Updates the selected state of this category based on the state of the
         * children nodes.
         */
        void updateSelectedState() {

            int selectionCount       = 0;
            int count                = 0;
            TriStateBoolean oldSelectedState = selectedState;

            // Loop through all the children and count the ones whose state
            // is not false
            Iterator<PreferencesNode<?>> iter = childrenModel.getValue();
            while (iter.hasNext()) {
                PreferencesNode<?> node = iter.next();

                // Custom descriptors report UNDEFINED, which counts as selected here. A category
                // holding only custom children therefore shows as checked.
                if (!node.getSelectedState().isFalse()) {
                    selectionCount++;
                }
                count++;
            }

            // Determine the new selected state
            if (selectionCount == count) {
                selectedState = TriStateBoolean.TRUE;
            }
            else if (selectionCount == 0) {
                selectedState = TriStateBoolean.FALSE;
            }
            else {
                selectedState = TriStateBoolean.UNDEFINED;
            }

            // Fire the selection changed on this node
            if (oldSelectedState != selectedState) {
                fireStateChanged();
            }
        }
    }

    private class PreferencesDescriptorNode extends PreferencesNode<MWMetadataPreferencesDescriptor> {

        /**
         * The listener added to the preferences descriptor, which is listening
         * to changes done to its custom flag and metadata source.
         */
        private PropertyChangeListener listener;

        /**
         * Creates a new <code>PreferencesDescriptorNode</code>.
         *
         * @param parentNode The parent which should be a {@link PreferencesCategoryNode}
         * @param preferencesDescriptor The preference object used to determine
         * if this node is selected or not
         */
        private PreferencesDescriptorNode(PreferencesCategoryNode parentNode,
                                          MWMetadataPreferencesDescriptor preferencesDescriptor)
        {
            super(parentNode, preferencesDescriptor);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String annotationType() {
            return annotationDictionary.get(propertyName());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected PreferencesNode<?> buildChildNode(Object childItem) {
            return new PreferencesPropertyNode(this, (MWPropertyPreference) childItem);
        }

        /**
         * Creates the collection value model holding onto the property
         * preferences of the descriptor, without the hidden ones.
         */
        @Override
        protected CollectionValueModel<MWPropertyPreference> buildChildrenCollectionHolder() {
            // The property name "" is the aspect listened to on the descriptor. The iterator
            // filters out hidden properties such as "name" and the mapping-type entries, so they
            // never appear in the tree.
            return new CollectionAspectAdapter<MWPropertyPreference, MWMetadataPreferencesDescriptor>(
                "",
                getValue())
            {
                @Override
                protected Iterator<MWPropertyPreference> getValueFromSubject() {

                    return new FilteringIterator<MWPropertyPreference>(subject.propertyPreferences()) {
                        @Override
                        protected boolean accept(MWPropertyPreference value) {
                            return !isHiddenProperty(value);
                        }
                    };
                }
            };
        }

        /**
         * Creates the {@link PropertyChangeListener} used to listen to changes
         * done to the preference objects to determine the selected state of this
         * node.
         *
         * @return A new {@link PropertyChangeListener}
         */
        private PropertyChangeListener buildPropertyChangeListener() {
            return new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent event) {
                    // The node repaints itself, then its category recounts, so the category
                    // tri-state follows custom or source changes made elsewhere.
                    fireStateChanged();
                    getParent().updateSelectedState();
                }
            };
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void changeSelection() {

            // Set the preference as "custom"
            subject().setCustom(true);

            // Determine which metadata type is to be used
            JPAMetadataType type = getValue().getPreferredSource();

            // Toggle the metadata source
            switch (type) {
                case ANNOTATION: type = JPAMetadataType.XML;
                                 break;
                // Any non-ANNOTATION source, including XML, toggles to ANNOTATION.
                default:         type = JPAMetadataType.ANNOTATION;
            }

            // Update the metadata type
            updateMetadataType(type);
            // updateMetadataType clears the custom flag set above, so the parent category is
            // recounted with this descriptor now uniform.
            getParent().updateSelectedState();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void disengageValue() {
            super.disengageValue();
            getValue().removePropertyChangeListener("custom", listener);
            getValue().removePropertyChangeListener("metadataSource", listener);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String displayStringKey() {
            // The descriptor's display string becomes a resource key fragment;
            // "many-to-one-mapping" becomes "MANY_TO_ONE_MAPPING". Locale.ENGLISH keeps the
            // upper-casing independent of the default locale.
            return propertyName().replace('-', '_').toUpperCase(Locale.ENGLISH);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void engageValue() {
            super.engageValue();
            // Listening starts only while the value is engaged and the listener is removed in
            // disengageValue; both property names must stay matched between the two methods.
            getValue().addPropertyChangeListener("custom", listener);
            getValue().addPropertyChangeListener("metadataSource", listener);
        }

        @Override
        public PreferencesCategoryNode getParent() {
            return (PreferencesCategoryNode) super.getParent();
        }

        /**
         * {@inheritDoc}
         */
        public TriStateBoolean getSelectedState() {
            // A descriptor whose properties disagree reports UNDEFINED, whatever its preferred
            // source.
            if (getValue().isCustom()) {
                return TriStateBoolean.UNDEFINED;
            }

            return TriStateBoolean.valueOf(getValue().getPreferredSource() == JPAMetadataType.ANNOTATION);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void initialize() {
            super.initialize();
            this.listener = buildPropertyChangeListener();
        }

        /**
         * Builds the name or path of the icon that will be decorating this mapping
         * preference object.
         *
         * @return The icon's name that will be used to find the image to be
         * rendered
         */
        private String mappingIconKey() {

            // Retrieve the mapping type
            String displayString = getValue().displayString();

            // Remove the "-mapping" suffix
            displayString = displayString.substring(0, displayString.length() - "-mapping".length());

            // Convert all the uppercase to camel back
            displayString = StringTools.convertAllCapsToCamelBack(displayString, '-');

            // Replace the first character by lowercase
            StringBuilder sb = new StringBuilder();
            sb.append("jpa.mapping.");
            sb.append(Character.toLowerCase(displayString.charAt(0)));
            sb.append(displayString.substring(1));

            return sb.toString();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String preferredSourceIconKey() {

            if (getValue().isCustom()) {
                return "annotation.or.xml.tag";
            }

            // A custom descriptor always uses the mixed icon; otherwise the icon follows the
            // source, and any other source gives a null key.
            switch (getValue().getPreferredSource()) {
                case ANNOTATION: {
                    return "annotation";
                }
                case XML: {
                    return "xml.tag";
                }
            }

            // Unknown metadata source
            return null;
        }

        /**
         * Returns the display string of the represented {@link
         * MWMetadataPreferencesDescriptor}.
         *
         * @return The name of this descriptor node
         */
        String propertyName() {
            return getValue().displayString();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String typeIconKey() {

            // Retrieve the property name
            String propertyName = propertyName();

            // Class-level descriptors use fixed icon keys. All other descriptors are treated as
            // mappings and must end in "-mapping".
            if ("entity".equals(propertyName)) {
                return "entity";
            }

            if ("embeddable".equals(propertyName)) {
                return "embeddable";
            }

            if ("mapped-super-class".equals(propertyName)) {
                return "mappedSuperclass";
            }

            return mappingIconKey();
        }

        /**
         * Determines if this node is selected based on its children. If all the
         * children are selected, then it is selected
         *
         * @param childNode The child node that is about to be checked or unchecked
         * @param selected <code>true</code> if the child that triggered this
         * notification should become selected; <code>false</code> otherwise
         */
        void updateCustomFlag(PreferencesPropertyNode childNode, boolean selected) {

            int selectionCount = 0;
            int count          = 0;

            Iterator<? extends TreeNodeValueModel<?>> iter = getChildrenModel().getValue();
            while (iter.hasNext()) {
                PreferencesPropertyNode node = (PreferencesPropertyNode) iter.next();

                // As in the category case, the toggled child is counted with its future state and
                // its siblings with their current one.
                if ((childNode == node) && selected) {
                    selectionCount++;
                }
                else if ((childNode != node) && node.isSelected()) {
                    selectionCount++;
                }
                count++;
            }

            // At least one must be selected and not all are selected, "custom" is required
            if ((selectionCount > 0) && (selectionCount != count)) {
                getValue().setCustom(true);
            }
            // All are selected, then metadata source is promoted up the hierarchy
            else if (selectionCount == count) {
                getValue().setCustom(false);
                getValue().setPreferredSource(JPAMetadataType.ANNOTATION);
            }
            // None are selected, the new state must be set to false
            else {
                getValue().setCustom(false);
                getValue().setPreferredSource(JPAMetadataType.XML);
            }

            getParent().updateSelectedState();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void updateMetadataType(JPAMetadataType metadataType) {
            getValue().setCustom(false);
            getValue().setPreferredSource(metadataType);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String xmlDescriptorType() {
            return xmlDescriptorDictionary.get(propertyName());
        }
    }

    @SuppressWarnings("serial")
    private abstract class PreferencesNode<T> extends AbstractTreeNodeValueModel<T> implements IPreferencesNode {

        private final ListValueModel<TreeNodeValueModel<?>> childrenModel;
        private final TreeNodeValueModel<?> parentNode;
        private final T value;

        protected PreferencesNode(TreeNodeValueModel<?> parentNode, T value) {
            super();
            this.value      = value;
            this.parentNode = parentNode;
            this.childrenModel = buildChildrenModel();
        }

        /**
         * Returns the annotation that corresponds to this node.
         */
        public String annotationType() {
            return null;
        }

        /**
         * Builds the tree node that will be considered a child of this one.
         *
         * @param childItem The child of this node's value
         * @return A new tree node representing the given child
         */
        protected abstract TreeNodeValueModel<?> buildChildNode(Object childItem);

        /**
         * Creates the collection containing the child objects to be represented
         * as tree node value models.
         *
         * @return A non-<code>null</code> collection of objects to be wrapped by
         * a tree node value model
         */
        protected abstract CollectionValueModel<?> buildChildrenCollectionHolder();

        /**
         * Creates a list of child tree node value models that will be used as
         * the nodes in the tree.
         *
         * @return A list of tree node value models that will be used as the
         * children in the tree
         */
        @SuppressWarnings("unchecked")
        private ListValueModel<TreeNodeValueModel<?>> buildChildrenModel() {
            return new SortedListValueModelAdapter<TreeNodeValueModel<?>>(
                buildPreferenceNodeCollectionHolder()
            );
        }

        /**
         * Creates the holder of <code>TreeNodeValueModels</code> that will be
         * returned by this node's {@link #getChildrenModel() children model}.
         *
         * @return The collection that will generate children {@link TreeNodeValueModel}s
         */
        @SuppressWarnings("unchecked")
        private ListValueModel<TreeNodeValueModel<?>> buildPreferenceNodeCollectionHolder() {
            return new TransformationListValueModelAdapter<TreeNodeValueModel<?>, Object>(
                buildChildrenCollectionHolder())
            {
                @Override
                protected TreeNodeValueModel<?> transformItem(Object preferenceSource) {
                    return buildChildNode(preferenceSource);
                }
            };
        }

        /**
         * The properties are compared alphabetically.
         *
         * @return 0 if both name are the same, a positive or negative value if
         * their name are different
         */
        public final int compareTo(IPreferencesNode node) {
            // Properties and descriptors sort by their localized display text, not by their
            // internal names.
            return DEFAULT_COLLATOR.compare(displayString(), node.displayString());
        }

        /**
         * {@inheritDoc}
         */
        public String description() {

            StringBuilder sb = new StringBuilder();

            // The description is composed of several different sections, all
            // containing a different information (annotation, description
            // and a preference metadata name)
            String key = new StringBuilder("METADATA_PRECEDENCE_PANE_").append(displayStringKey()).toString();
            String descriptionKey = new StringBuilder(key).append("_DESCRIPTION").toString();

            String setting = resourceRepository().getString(
                "METADATA_PRECEDENCE_PANE_CUSTOM_DESCRIPTION_SETTING",
                new String[] { resourceRepository().getString(key) }
            );
            setting = formatString(setting);
            sb.append(setting);
            sb.append("<BR>");

            String annotation = resourceRepository().getString(
                "METADATA_PRECEDENCE_PANE_CUSTOM_DESCRIPTION_ANNOTATION",
                new String[] { annotationType() }
            );
            annotation = formatString(annotation);
            sb.append(annotation);
            sb.append("<BR>");

            String xmlDescriptor = resourceRepository().getString(
                "METADATA_PRECEDENCE_PANE_CUSTOM_DESCRIPTION_XML",
                new String[] { xmlDescriptorType() }
            );
            xmlDescriptor = formatString(xmlDescriptor);
            sb.append(xmlDescriptor);
            sb.append("<BR>");

            String descriptionProperties = resourceRepository().getString(
                "METADATA_PRECEDENCE_PANE_CUSTOM_DESCRIPTION_DESCRIPTION",
                new String[] { resourceRepository().getString(descriptionKey)
            });
            descriptionProperties = formatString(descriptionProperties);
            sb.append(descriptionProperties);

            return sb.toString();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void disengageValue() {
        }

        /**
         * {@inheritDoc}
         */
        public String displayString() {

            // Retrieve the resource key
            String key = displayStringKey();
            // A null key yields an empty label rather than a resource lookup.
            if (key == null) {
                return "";
            }

            // Retrieve the String from the resource repository
            StringBuilder sb = new StringBuilder();
            sb.append("METADATA_PRECEDENCE_PANE_");
            sb.append(key);

            return resourceRepository().getString(sb.toString());
        }

        /**
         * Determines how this node will be displayed.
         *
         * @return The relative string representation of this node
         */
        protected abstract String displayStringKey();

        /**
         * {@inheritDoc}
         */
        @Override
        protected void engageValue() {
        }

        /**
         * Formats the given description, this will set the part of the description
         * prior to the ':' bold.
         *
         * @param displayString The string to be formatted
         * @return The formatted string ready to be displayed by the javax.swing.text.html
         * API
         */
        private String formatString(String displayString) {

            // Everything up to and including the first ':' is wrapped in bold. If the string has
            // no ':', indexOf returns -1, the bold part is empty and the whole string follows it
            // unchanged.
            int commaIndex = displayString.indexOf(':');

            StringBuilder sb = new StringBuilder();
            sb.append("<B>");
            // For "Setting: Fetch" this gives "<B>Setting:</B> Fetch".
            sb.append(displayString.substring(0, commaIndex + 1));
            sb.append("</B>");
            sb.append(displayString.substring(commaIndex + 1, displayString.length()));

            return sb.toString();
        }

        public ListValueModel<? extends TreeNodeValueModel<?>> getChildrenModel() {
            return childrenModel;
        }

        public TreeNodeValueModel<?> getParent() {
            return parentNode;
        }

        /**
         * {@inheritDoc}
         */
        public final T getValue() {
            return value;
        }

        /**
         * Returns the icon to be rendered by the tree cell renderer for this node.
         *
         * @return The preferred source icon, with the possible type icon overlay
         */
        public Icon icon() {

            String typeIconKey = typeIconKey();
            Icon preferredSourceIcon = resourceRepository().getIcon(preferredSourceIconKey());

            // Without a type icon only the source icon is shown; otherwise the type icon is
            // overlaid with an offset of 3.
            if (typeIconKey == null) {
                return preferredSourceIcon;
            }

            return new CompositeIcon(
                preferredSourceIcon,
                3,
                resourceRepository().getIcon(typeIconKey)
            );
        }

        /**
         * {@inheritDoc}
         */
        public boolean isEditable() {
            return true;
        }

        /**
         * The selected state of this node.
         *
         * @return The node is selected if <code>true</code> or unselected if <code>false</code>
         */
        protected final boolean isSelected() {
            return getSelectedState().isTrue();
        }

        /**
         * Provides the key of the icon that represents the preferred source.
         *
         * @return The icon key of the preferred source
         */
        protected abstract String preferredSourceIconKey();

        /**
         * Sets the value.
         *
         * @param value The new value, which should be ignored
         */
        public void setValue(T value) {
            // Ignore the given value
        }

        /**
         * Returns the key of the icon for this node's type, if any.
         *
         * @return The key of the icon that should be rendered with the preferred
         * source icon, or <code>null</code> if there is none
         */
        protected String typeIconKey() {
            return null;
        }

        /**
         * Returns the name of the TopLink descriptor element that corresponds
         * to a JPA element.
         *
         * @return A descriptor fragment from the XML representing the selected
         * JPA element
         */
        public String xmlDescriptorType() {
            return null;
        }
    }

    private class PreferencesPropertyNode extends PreferencesNode<MWPropertyPreference> {

        /**
         * The listener added to the property preference, which is listening to
         * changes done to the metadata preferences.
         */
        private PropertyChangeListener listener;

        /**
         * Creates a new <code>PreferencesPropertyNode</code>.
         *
         * @param parentNode The descriptor
         * @param propertyPreference The metadata preference object holding onto
         * the property name and the selected state
         */
        private PreferencesPropertyNode(PreferencesDescriptorNode parentNode,
                                        MWPropertyPreference propertyPreference)
        {
            super(parentNode, propertyPreference);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String annotationType() {

            // The lookup key is "<descriptor>.<property>", e.g. "basic-mapping.fetch", which
            // matches the keys in annotationDictionary.
            StringBuilder sb = new StringBuilder();
            sb.append(getParent().propertyName());
            sb.append(".");
            sb.append(propertyName());

            String type = annotationDictionary.get(sb.toString());

            // Any property without an entry in the dictionary shows the "not defined" text instead
            // of null.
            if (type == null) {
                type = resourceRepository().getString("METADATA_PRECEDENCE_PANE_ANNOTATION_NOT_DEFINED");
            }

            return type;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected PreferencesNode<?> buildChildNode(Object childItem) {
            // Property nodes are leaves, and the null collection model produces no children, so
            // this is never called.
            return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected CollectionValueModel<Object> buildChildrenCollectionHolder() {
            @SuppressWarnings("unchecked")
            CollectionValueModel<Object> nullModel = (CollectionValueModel<Object>)
                NullCollectionValueModel.instance();
            return nullModel;
        }

        /**
         * Creates the {@link PropertyChangeListener} used to listen to changes
         * done to the metadata precedence.
         *
         * @return A new {@link PropertyChangeListener}
         */
        private PropertyChangeListener buildPropertyChangeListener() {
            return new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent event) {
                    fireStateChanged();
                }
            };
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void changeSelection() {

            // Set the preferences as "custom", this can only be performed by the
            // check box since the radio button are exclusive
            subject().setCustom(true);

            // Determine if this node is currently selected
            boolean selected = getValue().getPreferredSource() == JPAMetadataType.ANNOTATION;

            // Change this node's state
            getParent().updateCustomFlag(this, !selected);

            // Set the preference source, toggle the selection
            getValue().setPreferredSource(
                selected ? JPAMetadataType.XML : JPAMetadataType.ANNOTATION
            );
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void disengageValue() {
            super.disengageValue();
            getValue().removePropertyChangeListener(
                "metadataSource",
                listener
            );
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String displayStringKey() {
            // A property name such as "fetch-type" becomes the key fragment "FETCH_TYPE".
            // Locale.ENGLISH keeps the result stable under any default locale.
            return getValue().getPropertyName().replace('-', '_').toUpperCase(Locale.ENGLISH);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void engageValue() {
            super.engageValue();
            getValue().addPropertyChangeListener(
                "metadataSource",
                listener
            );
        }

        @Override
        public PreferencesDescriptorNode getParent() {
            return (PreferencesDescriptorNode) super.getParent();
        }

        /**
         * {@inheritDoc}
         */
        public TriStateBoolean getSelectedState() {
            return TriStateBoolean.valueOf(getValue().getPreferredSource() == JPAMetadataType.ANNOTATION);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void initialize() {
            super.initialize();
            this.listener = buildPropertyChangeListener();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String preferredSourceIconKey() {
            return isSelected() ? "annotation" : "xml.tag";
        }

        /**
         * Returns the property name of the represented preference.
         *
         * @return The preference name
         */
        private String propertyName() {
            return getValue().getPropertyName();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void updateMetadataType(JPAMetadataType metadataType) {
            getValue().setPreferredSource(metadataType);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String xmlDescriptorType() {

            // Builds the same "<descriptor>.<property>" key as annotationType, this time against
            // xmlDescriptorDictionary.
            StringBuilder sb = new StringBuilder();
            sb.append(getParent().propertyName());
            sb.append(".");
            sb.append(propertyName());

            String type = xmlDescriptorDictionary.get(sb.toString());

            // This reuses the annotation "not defined" resource for a missing XML entry.
            if (type == null) {
                type = resourceRepository().getString("METADATA_PRECEDENCE_PANE_ANNOTATION_NOT_DEFINED");
            }

            return type;
        }
    }

    private class PreferencesRootNode extends AbstractTreeNodeValueModel<String>
                                      implements IPreferencesNode
    {
        /**
         * The list of {@link PreferencesCategoryNode category nodes} - only two
         * categories are supported, i.e. {@link #buildMappedClassPreferencesCategoryNode()
         * Mapped Classes} and {@link #buildMappingPreferencesCategoryNode() Mappings}.
         */
        private final ListValueModel<PreferencesCategoryNode> childrenModel;

        /**
         * Default constructor.
         */
        private PreferencesRootNode() {
            super();
            this.childrenModel = buildPreferencesCategoryNodeListHolder();
        }

        /**
         * Builds the collection holder that retrieves the mapped classes.
         *
         * @return A collection that contains the {@link MWEmbeddablePreferences}
         * metadata preferences
         */
        private CollectionValueModel<MWMetadataPreferencesDescriptor> buildMappedClassCollectionHolder() {

            return new FilteringCollectionValueModel<MWMetadataPreferencesDescriptor>(
                buildPreferencesDescriptorCollectionHolder()
            ) {

                @Override
                protected boolean accept(MWMetadataPreferencesDescriptor value) {
                    // The mapped-class category keeps only embeddable preferences. Entity and
                    // mapped superclass preferences appear here only if they are of that type.
                    return value instanceof MWEmbeddablePreferences;
                }
            };
        }

        /**
         * Creates the {@link PreferencesCategoryNode} that groups the nodes
         * representing the mapped classes.
         *
         * @return The preference category node containing all the nodes representing
         * mapped classes
         */
        private PreferencesCategoryNode buildMappedClassPreferencesCategoryNode() {
            return new PreferencesCategoryNode(
                this,
                "METADATA_PRECEDENCE_PANE_CATEGORY_MAPPED_CLASS",
                buildMappedClassCollectionHolder()
            );
        }

        /**
         * Creates the collection holder that retrieves the mappings.
         *
         * @return A collection that contains the mapping metadata preferences
         */
        private CollectionValueModel<MWMetadataPreferencesDescriptor> buildMappingCollectionHolder() {

            return new FilteringCollectionValueModel<MWMetadataPreferencesDescriptor>(
                buildPreferencesDescriptorCollectionHolder()
            ) {
                @Override
                protected boolean accept(MWMetadataPreferencesDescriptor value) {
                    return value instanceof MWMappingPreferences;
                }
            };
        }

        /**
         * Creates the {@link PreferencesCategoryNode} that groups the nodes
         * representing the mappings.
         *
         * @return The preference category node containing all the nodes representing
         * mapping
         */
        private PreferencesCategoryNode buildMappingPreferencesCategoryNode() {
            return new PreferencesCategoryNode(
                this,
                "METADATA_PRECEDENCE_PANE_CATEGORY_MAPPING",
                buildMappingCollectionHolder()
            );
        }

        private ListValueModel<PreferencesCategoryNode> buildPreferencesCategoryNodeListHolder() {
            // Only two categories exist, in this fixed order. Category selection logic counts
            // siblings through this list.
            return new SimpleListValueModel<PreferencesCategoryNode>(
                new PreferencesCategoryNode[] {
                    buildMappedClassPreferencesCategoryNode(),
                    buildMappingPreferencesCategoryNode()
                }
            );
        }

        /**
         * Returns a collection that contains the {@link MWMetadataPreferencesDescriptor}
         * objects of the policy, which in turn contains {@link MWPropertyPreference}
         * objects.
         *
         * @return A non-<code>null</code> collection that contains metadata preferences
         * concerning mapped class and mapping elements.
         */
        private CollectionValueModel<MWMetadataPreferencesDescriptor> buildPreferencesDescriptorCollectionHolder() {

            return new CollectionAspectAdapter<MWMetadataPreferencesDescriptor, MWMetadataPreferencesPolicy>(
                subjectHolder(),
                "customPreferences")
            {
                @Override
                protected Iterator<MWMetadataPreferencesDescriptor> getValueFromSubject() {
                    return subject.preferencesDescriptors();
                }
            };
        }

        /**
         * Nothing to change in the root node.
         */
        public void changeSelection() {
            // Does nothing, the root node cannot be checked
        }

        /**
         * Root node cannot be sorted since its children are ordered.
         *
         * @return 0
         */
        public int compareTo(IPreferencesNode node) {
            return 0;
        }

        /**
         * {@inheritDoc}
         */
        public String description() {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void disengageValue() {
        }

        /**
         * {@inheritDoc}
         */
        public String displayString() {
            return "";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void engageValue() {
        }

        /**
         * {@inheritDoc}
         */
        public ListValueModel<? extends TreeNodeValueModel<?>> getChildrenModel() {
            return childrenModel;
        }

        /**
         * {@inheritDoc}
         */
        public TreeNodeValueModel<?> getParent() {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        public TriStateBoolean getSelectedState() {
            return TriStateBoolean.UNDEFINED;
        }

        /**
         * {@inheritDoc}
         */
        public String getValue() {
            return "";
        }

        /**
         * {@inheritDoc}
         */
        public Icon icon() {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        public boolean isEditable() {
            // The root is never editable, so it is rendered with the plain renderer and never
            // toggled.
            return false;
        }

        /**
         * This method is irrelevant for this root evaluation node.
         *
         * @param metadataType The new selected metadata source
         */
        public void updateMetadataType(JPAMetadataType metadataType) {
            // This method is irrelevant for this root evaluation node
        }
    }

    private interface IPreferencesNode extends Displayable<IPreferencesNode> {
        void changeSelection();
        String description();
        TriStateBoolean getSelectedState();
        Object getValue();
        boolean isEditable();
        void updateMetadataType(JPAMetadataType metadataType);
    }
}
