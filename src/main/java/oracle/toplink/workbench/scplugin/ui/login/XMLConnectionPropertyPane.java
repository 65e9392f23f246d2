/*
 * Builds the Swing pane that edits three XML settings of an MWXMLLogin: the document preservation
 * type, the node ordering type and the equal namespace resolver flag. Each setting is read from
 * and written to the login taken from subjectHolder through a PropertyAspectAdapter tied to one
 * aspect name. Each combo box gets a read-only list of enum values, sorted by their localized
 * display text and wrapped together with NoneSelectedCellRendererAdapter.NULL_VALUE. A second
 * document preservation adapter is turned into a boolean that is true for any non-null type, and
 * that boolean drives a ComponentEnabler over the node ordering widgets. initializeLayout builds
 * everything and stacks the three rows in a GridBag layout.
 */
package oracle.toplink.workbench.scplugin.ui.login;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Comparator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.sessions.DocumentPreservationType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWXMLLogin;
import oracle.toplink.workbench.mappingsmodel.sessions.NodeOrderingType;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyListValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.TriStateBoolean;

/**
 * Layout:
 * +---------------------------------------------------------------------------+
 * |           Document Preservation v                                         |
 * |           Node Ordering: v                                                |
 * |           [ ] Equal Namespace Resolver                                    |
 * +---------------------------------------------------------------------------+
 */
@SuppressWarnings("nls")
public final class XMLConnectionPropertyPane extends AbstractSubjectPane<MWXMLLogin>
{
    /**
     * The subjectHolder passed here supplies the MWXMLLogin that every adapter built below reads
     * and writes.
     */
    public XMLConnectionPropertyPane(AbstractSubjectPane<?> parent, ValueModel<MWXMLLogin> subjectHolder) {
        super(parent, subjectHolder);
    }

    /**
     * NULL_VALUE is rendered as the "none" entry. A non-null type is rendered by looking up a
     * resource key made from this prefix and the constant's name, so a constant named X reads the
     * key ending in _TEXT_X.
     */
    private CellRendererAdapter<DocumentPreservationType> buildDocumentPreservationTypeCellRendererAdapter() {
        return new NoneSelectedCellRendererAdapter<DocumentPreservationType>(
            resourceRepository(),
            NoneSelectedCellRendererAdapter.NULL_VALUE
        )
        {
            protected String buildNonNullValueText(DocumentPreservationType value) {
                StringBuilder sb = new StringBuilder();
                sb.append("XML_CONNECTION_PROPERTY_PANE_DOCUMENT_PRESERVATION_TYPE_TEXT_");
                sb.append(value.name());
                return resourceRepository().getString(sb.toString());
            }
        };
    }

    /**
     * The renderer field is created once for each comparator. Types are ordered by their rendered,
     * localized text through DEFAULT_COLLATOR rather than by enum declaration order, so the combo
     * order can change with the locale.
     */
    private Comparator<DocumentPreservationType> buildDocumentPreservationTypeComparator() {
        return new Comparator<DocumentPreservationType>() {
            final CellRendererAdapter<DocumentPreservationType> renderer = buildDocumentPreservationTypeCellRendererAdapter();
            public int compare(DocumentPreservationType type1, DocumentPreservationType type2) {
                String displayString1 = renderer.buildText(type1);
                String displayString2 = renderer.buildText(type2);
                return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
            }
        };
    }

    /**
     * Gets and sets the login's document preservation type under the "documentPreservation"
     * aspect. The combo box uses it, and so does buildNodeOrderingBooleanHolder, which builds its
     * own separate instance.
     */
    private PropertyValueModel<DocumentPreservationType> buildDocumentPreservationTypeHolder() {
        return new PropertyAspectAdapter<DocumentPreservationType, MWXMLLogin>(
            subjectHolder(),
            "documentPreservation"
        )
        {
            protected DocumentPreservationType getValueFromSubject() {
                return subject.getDocumentPreservationType();
            }

            protected void setValueOnSubject(DocumentPreservationType value) {
                subject.setDocumentPreservationType(value);
            }
        };
    }

    /**
     * The element type is widened to Object because NULL_VALUE is not a DocumentPreservationType.
     * Wrapping adds that value to the sorted types so the combo box can offer a none choice.
     */
    private ListValueModel<Object> buildDocumentPreservationTypeListHolder() {
        ListValueModel<DocumentPreservationType> listHolder = new ReadOnlyListValueModel<DocumentPreservationType>(buildDocumentPreservationTypes());
        return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, listHolder);

    }

    /**
     * The list is sorted once, when it is built, and the ReadOnlyListValueModel holding it is
     * never updated afterwards.
     */
    private List<DocumentPreservationType> buildDocumentPreservationTypes() {
        return CollectionTools.sortedList(DocumentPreservationType.values(), buildDocumentPreservationTypeComparator());
    }

    /**
     * The login's equal namespace resolver value is wrapped in a TriStateBoolean for the checkbox,
     * and value.getValue() unwraps it again when the box is edited. This lets the checkbox show a
     * default state, which the _DEFAULT label key is for.
     */
    private PropertyValueModel<TriStateBoolean> buildEqualNamespaceResolverHolder() {
        return new PropertyAspectAdapter<TriStateBoolean, MWXMLLogin>(
            subjectHolder(),
            "equalNamespaceResolver"
        )
        {
            protected TriStateBoolean getValueFromSubject() {
                return TriStateBoolean.valueOf(subject.getEqualNamespaceResolver());
            }

            protected void setValueOnSubject(TriStateBoolean value) {
                subject.setEqualNamespaceResolver(value.getValue());
            }
        };
    }

    /**
     * Turns the document preservation type into a flag: true when any type is selected, false when
     * the value is null. The ComponentEnabler uses this flag to decide whether the node ordering
     * widgets are enabled.
     */
    private ValueModel<Boolean> buildNodeOrderingBooleanHolder() {
        return new TransformationValueModel<Boolean, DocumentPreservationType>(
            this.buildDocumentPreservationTypeHolder()
        )
        {
            protected Boolean transform(DocumentPreservationType value) {
                return value != null;
            }
        };
    }

    /**
     * Works like the document preservation renderer, but its resource keys use the NODE_ORDERING
     * prefix plus the constant name.
     */
    private CellRendererAdapter<NodeOrderingType> buildNodeOrderingTypeCellRendererAdapter() {
        return new NoneSelectedCellRendererAdapter<NodeOrderingType>(
            resourceRepository(),
            NoneSelectedCellRendererAdapter.NULL_VALUE
        )
        {
            protected String buildNonNullValueText(NodeOrderingType value) {
                StringBuilder sb = new StringBuilder();
                sb.append("XML_CONNECTION_PROPERTY_PANE_NODE_ORDERING_TEXT_");
                sb.append(value.name());
                return resourceRepository().getString(sb.toString());
            }
        };
    }

    /**
     * Orders node ordering types by their rendered, localized text through DEFAULT_COLLATOR, using
     * one renderer for each comparator.
     */
    private Comparator<NodeOrderingType> buildNodeOrderingTypeComparator() {
        return new Comparator<NodeOrderingType>() {
            final CellRendererAdapter<NodeOrderingType> renderer = buildNodeOrderingTypeCellRendererAdapter();
            public int compare(NodeOrderingType type1, NodeOrderingType type2) {
                String displayString1 = renderer.buildText(type1);
                String displayString2 = renderer.buildText(type2);
                return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
            }
        };
    }

    /**
     * Gets and sets the login's node ordering type under the "nodeOrderingType" aspect.
     */
    private PropertyValueModel<NodeOrderingType> buildNodeOrderingTypeHolder() {
        return new PropertyAspectAdapter<NodeOrderingType, MWXMLLogin>(
            subjectHolder(),
            "nodeOrderingType"
        )
        {
            protected NodeOrderingType getValueFromSubject() {
                return subject.getNodeOrderingType();
            }

            protected void setValueOnSubject(NodeOrderingType value) {
                subject.setNodeOrderingType(value);
            }
        };
    }

    /**
     * As with document preservation, the list is widened to Object so that NULL_VALUE can sit
     * beside the sorted node ordering types.
     */
    private ListValueModel<Object> buildNodeOrderingTypeListHolder() {
        ListValueModel<NodeOrderingType> listHolder = new ReadOnlyListValueModel<NodeOrderingType>(buildNodeOrderingTypes());
        return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, listHolder);
    }

    /**
     * The list is sorted once by display text when it is built.
     */
    private List<NodeOrderingType> buildNodeOrderingTypes() {
        return CollectionTools.sortedList(NodeOrderingType.values(), buildNodeOrderingTypeComparator());
    }

    @Override
    protected void initializeLayout() {
        // One constraints object is reused for every row, so each row resets all the fields it
        // relies on before calling add.
        GridBagConstraints constraints = new GridBagConstraints();

        JComponent documentPreservationWidgets = this.buildLabeledCombo(
            "XML_CONNECTION_PROPERTY_PANE_DOCUMENT_PRESERVATION_LABEL",
            this.buildDocumentPreservationTypeListHolder(),
            this.buildDocumentPreservationTypeHolder(),
            this.buildDocumentPreservationTypeCellRendererAdapter()
        );
        // Row 0 stretches across the full width and has no top inset because it is the first row.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0, 0, 0, 0);
        this.add(documentPreservationWidgets, constraints);

        JComponent nodeOrderingWidgets = this.buildLabeledCombo(
            "XML_CONNECTION_PROPERTY_PANE_NODE_ORDERING_LABEL",
            this.buildNodeOrderingTypeListHolder(),
            this.buildNodeOrderingTypeHolder(),
            this.buildNodeOrderingTypeCellRendererAdapter()
        );
        constraints.gridx = 0;
        // Row 1 holds the node ordering combo, with a 5-pixel gap above it.
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(5, 0, 0, 0);
        this.add(nodeOrderingWidgets, constraints);
        // This must run after nodeOrderingWidgets exists, so that the enabler can switch the whole
        // labeled combo as the document preservation choice changes.
        installNodeOrderingComponentEnabler(nodeOrderingWidgets);

        // The second key supplies the label shown when the tri-state value is at its default.
        JCheckBox equalNamespaceResolverCheckBox = this.buildTriStateCheckBox(
            "XML_CONNECTION_PROPERTY_PANE_EQUAL_NAMESPACE_RESOLVER_LABEL",
            "XML_CONNECTION_PROPERTY_PANE_EQUAL_NAMESPACE_RESOLVER_LABEL_DEFAULT",
            this.buildEqualNamespaceResolverHolder()
        );
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        // Only the last row takes vertical weight, so extra height collects below the checkbox and
        // the three rows stay packed at the top.
        constraints.weightx = 0;
        constraints.weighty = 1.0;
        // With no fill and a FIRST_LINE_START anchor, the checkbox keeps its natural size in the
        // top-left corner of its cell instead of stretching.
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.FIRST_LINE_START;
        constraints.insets = new Insets(5, 0, 0, 0);
        this.add(equalNamespaceResolverCheckBox, constraints);
    }

    /**
     * The enabler is created here and no reference to it is kept in this class.
     */
    private void installNodeOrderingComponentEnabler(JComponent nodeOrderingWidgets) {
        new ComponentEnabler(buildNodeOrderingBooleanHolder(), nodeOrderingWidgets);
    }
}
