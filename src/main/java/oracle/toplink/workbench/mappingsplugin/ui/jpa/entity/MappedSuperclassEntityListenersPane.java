/*
 * Shows the entity listener settings of a mapped superclass in one GridBag column. Row 0 holds a
 * description link, row 1 an exclusions group with two check boxes, and row 2 an
 * EntityListenersPane for the subject's lifecycle listener policy. Each check box is bound through
 * a property adapter to one boolean aspect of the subject, so toggling it calls the matching
 * setter. The listeners pane gets its subject by transforming this pane's subject holder into the
 * superclass's policy, so it follows whichever mapped superclass is current.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWLifecycleListenerPolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedSuperclass;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.entitylistener.EntityListenersPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * This property sheet is for {@link MWMappedSuperclass} entity listener
 * configuration.
 */
final class MappedSuperclassEntityListenersPane
	extends AbstractSubjectPane<MWMappedSuperclass>
{
	/**
	 * Creates a new <code>MappedSuperclassEntityListenersPane</code>.
	 *
	 * @param parent The parent container
	 * @param subjectHolder The holder of this pane's subject, which is an
	 * {@link MWMappedSuperclass mapped superclass}
	 */
	MappedSuperclassEntityListenersPane(AbstractPane parent,
	                                    ValueModel<? extends MWMappedSuperclass> subjectHolder) {

		super(parent, subjectHolder);

		// Add the help topic ID
		addHelpTopicId(this, "jpa.entity.entityListeners");
	}

	private PropertyValueModel<Boolean> buildDefaultListenerMethodsHolder() {
		// Adapter for the excludeDefaultListeners aspect: it reads shouldExcludeDefaultListeners
		// and writes setExcludeDefaultListeners on the current subject.
		return new PropertyAspectAdapter<Boolean, MWMappedSuperclass>(
			subjectHolder(), "excludeDefaultListeners"
		) {
			@Override
			protected Boolean getValueFromSubject() {
				return subject.shouldExcludeDefaultListeners();
			}

			@Override
			protected void setValueOnSubject(Boolean value) {
				subject.setExcludeDefaultListeners(value);
			}
		};
	}

	private JComponent buildExclusionsPane() {
		GridBagConstraints constraints = new GridBagConstraints();
		JComponent container = buildTitledPane(
			"MAPPED_SUPERCLASS_ENTITY_LISTENERS_PANE_EXCLUSIONS_GROUP_BOX"
		);

		// Default listener methods check box
		JCheckBox defaultListenerCheckBox = buildCheckBox(
			"MAPPED_SUPERCLASS_ENTITY_LISTENERS_PANE_DEFAULT_LISTENER_METHODS_CHECKBOX",
			buildDefaultListenerMethodsHolder()
		);

		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		// weightx 1 with fill NONE gives this row the extra width while the box keeps its
		// preferred size at the line start; the right inset of 20 leaves space after its label.
		constraints.weightx     = 1d;
		constraints.weighty     = 0d;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(0, 0, 0, 20);

		container.add(defaultListenerCheckBox, constraints);

		// Superclass listeners check box
		JCheckBox superclassListenersCheckBox = buildCheckBox(
			"MAPPED_SUPERCLASS_ENTITY_LISTENERS_PANE_SUPERCLASS_LISTENERS_CHECKBOX",
			buildSuperclassListenersHolder()
		);

		constraints.gridx       = 0;
		// These constraints match the first box's except gridy, which places this box directly
		// beneath it.
		constraints.gridy       = 1;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1d;
		constraints.weighty     = 0d;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(0, 0, 0, 20);

		container.add(superclassListenersCheckBox, constraints);

		return container;
	}

	private ValueModel<MWLifecycleListenerPolicy> buildLifecycleListenerPolicyHolder() {
		// Derives the lifecycle listener policy from whatever mapped superclass the subject holder
		// currently holds, and that policy is the subject of the nested listeners pane.
		return new TransformationValueModel<MWLifecycleListenerPolicy, MWMappedSuperclass>(subjectHolder()) {
			@Override
			protected MWLifecycleListenerPolicy transformNonNull(MWMappedSuperclass value) {
				return value.getLifecycleListenerPolicy();
			}
		};
	}

	private PropertyValueModel<Boolean> buildSuperclassListenersHolder() {
		// Adapter for the excludeSuperclassListeners aspect, mirroring the default-listener
		// adapter with the superclass getter and setter.
		return new PropertyAspectAdapter<Boolean, MWMappedSuperclass>(
			subjectHolder(), "excludeSuperclassListeners"
		) {
			@Override
			protected Boolean getValueFromSubject() {
				return subject.shouldExcludeSuperclassListeners();
			}

			@Override
			protected void setValueOnSubject(Boolean value) {
				subject.setExcludeSuperclassListeners(value);
			}
		};
	}


	// **************** Overriden methods *************************************

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		this.setBorder(UITools.PANE_BORDER);

		// Description
		LabelArea description = this.buildLink(
			"MAPPED_SUPERCLASS_ENTITY_LISTENERS_PANE_ENTITY_LISTENERS_DESCRIPTION_1",
			"sessions.large",
			this.buildHelpLink(
				"MAPPED_SUPERCLASS_ENTITY_LISTENERS_PANE_ENTITY_LISTENERS_DESCRIPTION_2",
				"jpa.entity.entityListeners"
			)
		);

		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1d;
		constraints.weighty     = 0d;
		// The description fills the full row width so its text can use the whole pane.
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);

		this.add(description, constraints);

		// Exclusions group box
		JComponent exclusionsPane = this.buildExclusionsPane();

		constraints.gridx       = 0;
		constraints.gridy       = 1;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		// weightx 0 with fill NONE keeps the exclusions group at its preferred width; the top
		// inset of 15 separates it from the description.
		constraints.weightx     = 0d;
		constraints.weighty     = 0d;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(15, 0, 0, 0);

		this.add(exclusionsPane, constraints);

		// Entity listeners group box
		EntityListenersPane entityListenersPane = new EntityListenersPane(
			this,
			this.buildLifecycleListenerPolicyHolder()
		);

		JComponent entityListenersGroupPane = this.buildExpandedTitledPane(
			"MAPPED_SUPERCLASS_ENTITY_LISTENERS_PANE_ENTITY_LISTENERS_GROUP_BOX",
			entityListenersPane
		);

		constraints.gridx       = 0;
		constraints.gridy       = 2;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1d;
		// As the last row, weighty 1 takes all extra height; the PAGE_START anchor keeps the group
		// at the top instead of centering it in that space.
		constraints.weighty     = 1d;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.PAGE_START;
		constraints.insets      = new Insets(10, 0, 0, 0);

		this.add(entityListenersGroupPane, constraints);
	}
}
