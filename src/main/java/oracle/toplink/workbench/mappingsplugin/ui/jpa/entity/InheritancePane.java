package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWInheritanceDeclarationPolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWInheritanceInvolvementPolicy;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * The <code>InheritancePane</code> holds onto the GUI that lets the user define
 * the different aspects of inheritance.
 * <p>
 * This subject panel may be hosted by the following panes:
 * <ul>
 * <li><code>EntityTabbedPane</code>
 * </ul>
 *
 * @see MWInheritanceInvolvementPolicy
 * @see InheritanceInvolvementPane
 * @see MWInheritanceDeclarationPolicy
 * @see InheritanceDeclarationPane
 */
final class InheritancePane extends AbstractSubjectPane<MWEntity> {

    /**
     * Creates a new <code>InheritancePane</code>.
     *
     * @param parentPane The parent container of this one
     * @param subjectHolder The holder of this pane's subject
     */
    InheritancePane(EntityTabbedPane parentPane,
                    ValueModel<MWEntity> subjectHolder) {

        super(parentPane, subjectHolder);

        // The same help topic id is used by the help link in the description, so both lead to the
        // same page.
        addHelpTopicId(this, "jpa.entity.inheritance");
    }

    /**
     * Creates the <code>ValueModel</code> which holds onto the entity's inheritance
     * declaration policy.
     *
     * @return The holder of the inheritance declaration policy
     */
    private ValueModel<MWInheritanceDeclarationPolicy> buildInheritanceDeclarationHolder() {
        // A null entity yields a null policy without calling transformNonNull, so the declaration
        // pane sees no subject.
        return new TransformationValueModel<MWInheritanceDeclarationPolicy, MWEntity>(subjectHolder()) {
            protected MWInheritanceDeclarationPolicy transformNonNull(MWEntity value) {
                return value.getInheritanceDeclarationPolicy();
            }
        };
    }

    /**
     * Creates the <code>ValueModel</code> which holds onto the entity's inheritance
     * involvement policy, which represents aspects of inheritance.
     *
     * @return The holder of the inheritance involvement policy
     */
    private ValueModel<MWInheritanceInvolvementPolicy> buildInheritanceInvolvementHolder() {
        return new TransformationValueModel<MWInheritanceInvolvementPolicy, MWEntity>(subjectHolder()) {
            protected MWInheritanceInvolvementPolicy transformNonNull(MWEntity value) {
                // The involvement pane relies on this policy's getParent() being this entity to
                // reach the primary table and the mapped class.
                return value.getInheritanceInvolvementPolicy();
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout() {

        GridBagConstraints constraints = new GridBagConstraints();
        setBorder(UITools.PANE_BORDER);

        // Main Description
        LabelArea description = buildLink(
            "INHERITANCE_PANE_DESCRIPTION_1",
            "embeddable.large",
            buildHelpLink("INHERITANCE_PANE_DESCRIPTION_2", "jpa.entity.inheritance"));

        constraints.gridx       = 0;
        constraints.gridy       = 0;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1;
        constraints.weighty     = 0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(0, 0, 0, 0);
        add(description, constraints);

         // Involvement
        InheritanceInvolvementPane inheritanceInvolvementPane = new InheritanceInvolvementPane(
            this,
            buildInheritanceInvolvementHolder());

        JComponent groupInvolvementPane = buildExpandedTitledPane(
            "INHERITANCE_PANE_INVOLVEMENT_GROUP_BOX",
            inheritanceInvolvementPane);

        constraints.gridx       = 0;
        constraints.gridy       = 1;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1;
        constraints.weighty     = 0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(15, 0, 0, 0);
        add(groupInvolvementPane, constraints);
        // The inner involvement pane is aligned, not its titled wrapper, so its labels line up
        // with the declaration pane's labels.
        addToAligners(inheritanceInvolvementPane);

         // Declaration
        InheritanceDeclarationPane inheritanceDeclarationPane = new InheritanceDeclarationPane(
            this,
            buildInheritanceDeclarationHolder());

        JComponent groupDeclarationPane = buildExpandedTitledPane(
            "INHERITANCE_PANE_DECLARATION_GROUP_BOX",
            inheritanceDeclarationPane);

        constraints.gridx       = 0;
        constraints.gridy       = 2;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1;
        // Only the last row takes vertical weight. With PAGE_START anchoring, extra height falls
        // below the declaration group, and all groups stay packed at the top.
        constraints.weighty     = 1;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        // PAGE_START keeps the declaration group against the row above rather than centered in the
        // leftover space.
        constraints.anchor      = GridBagConstraints.PAGE_START;
        constraints.insets      = new Insets(10, 0, 0, 0);
        add(groupDeclarationPane, constraints);
        addToAligners(inheritanceDeclarationPane);
    }
}
