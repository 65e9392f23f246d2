/*
 * Lays out a persistence unit's TopLink settings tab as one column: a description with a help
 * link, then four titled group panes. Each group receives a value model derived from the
 * persistence unit subject: the session configuration policy, its mapping metadata override policy
 * or its entity manager override policy. These come from TransformationValueModel wrappers, so
 * when the parent's subject changes, every group's subject follows. The general and mapping
 * metadata groups start expanded; customization and profiling start collapsed. Each group pane is
 * registered with addToAligners after it is added.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWEntityManagerOverridePolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWMappingMetadataOverridePolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWSessionConfigurationPolicy;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

final class PersistenceUnitTopLinkPane extends AbstractSubjectPane<MWPersistenceUnit> {

	/**
	 * Creates a new {@link PersistenceUnitTopLinkPane}.
	 *
	 * @param parent The parent container of this one
	 * @param subjectHolder The holder of this pane's subject
	 */
	PersistenceUnitTopLinkPane(AbstractPane parent, ValueModel<MWPersistenceUnit> subjectHolder) {
		super(parent, subjectHolder);
		// Uses the same help topic id that the description's help link opens.
		addHelpTopicId(this, "jpa.persistence.unit.toplink");
	}

	/**
	 * Creates the {@link ValueModel} that will hold onto
	 * the {@link MWEntityManagerOverridePolicy}, which controls the
	 * customization of TopLink {@link EntityManager}s that can be retrieved
	 * from the {@link EntityManagerFactory}.
	 *
	 * @return A new {@link ValueModel}
	 */
	private ValueModel<MWEntityManagerOverridePolicy> buildEntityManagerOverridePolicyHolder() {
		// transformNonNull walks unit to session configuration policy to entity manager override
		// policy; the customization pane edits that last object.
		return new TransformationValueModel<MWEntityManagerOverridePolicy, MWPersistenceUnit>(subjectHolder()) {
			@Override
            protected MWEntityManagerOverridePolicy transformNonNull(MWPersistenceUnit value) {
				return value.getSessionConfigurationPolicy().getEntityManagerOverridePolicy();
			}
		};
	}

	/**
	 * Creates the {@link ValueModel} that will hold onto the
	 * {@link MWMappingMetadataOverridePolicy} of the session configuration.
	 *
	 * @return A new {@link ValueModel}
	 */
	private ValueModel<MWMappingMetadataOverridePolicy> buildMappingMetadataOverridePolicyHolder() {
		return new TransformationValueModel<MWMappingMetadataOverridePolicy, MWPersistenceUnit>(subjectHolder()) {
			@Override
            protected MWMappingMetadataOverridePolicy transformNonNull(MWPersistenceUnit value) {
				// The same walk ending at the mapping metadata override policy, which becomes the
				// subject of PersistenceUnitTopLinkMappingMetadataOverridePane.
				return value.getSessionConfigurationPolicy().getMappingMetadataOverridePolicy();
			}
		};
	}

	/**
	 * Creates the {@link ValueModel} that will hold onto the
	 * {@link MWSessionConfigurationPolicy} of this {@link MWPersistenceUnit},
	 * which controls the TopLink session customization, profiling, and
	 * {@link EntityManager} customization of this persistence unit.
	 *
	 * @return A new {@link ValueModel}
	 */
	private ValueModel<MWSessionConfigurationPolicy> buildSessionConfigurationHolder() {
		return new TransformationValueModel<MWSessionConfigurationPolicy, MWPersistenceUnit>(subjectHolder()) {
			@Override
            protected MWSessionConfigurationPolicy transformNonNull(MWPersistenceUnit persistenceUnit) {
				// Exposes the session configuration policy itself; it is used by the general and
				// profiling panes.
				return persistenceUnit.getSessionConfigurationPolicy();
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
		
		// This holder is shared only by the general pane; the profiling pane below gets its own
		// holder from a second call.
		ValueModel<MWSessionConfigurationPolicy> sessionHolder = buildSessionConfigurationHolder();

		// The same aligner is passed to the general, customization and profiling panes so their
		// labels line up across groups; the mapping metadata pane does not receive it.
		ComponentAligner centerAligner = new ComponentAligner();

		// ---------------------------------------
		// Description                            |
		//                                        |
		// -------------------------------------- |
		// -------------------------------------- |
		// | PersistenceUnitTopLinkGeneralPane   |
		// | -----------------------------------| |
		// | ----------------------------------- |
		//---------------------------------------

		LabelArea description = buildLink(
			"PERSISTENCE_UNIT_TOPLINK_PANE_DESCRIPTION_1",
			"toplink.large",
			buildHelpLink(
				"PERSISTENCE_UNIT_TOPLINK_PANE_DESCRIPTION_2",
				"jpa.persistence.unit.toplink"
		));

		// Row 0 holds the description and stretches horizontally with no top inset, so it sits
		// flush at the top.
		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);

		add(description, constraints);
		
		PersistenceUnitTopLinkGeneralPane generalPane = new PersistenceUnitTopLinkGeneralPane(this, sessionHolder, centerAligner);
		// The general group starts expanded.
		JComponent generalGroupPane = buildExpandedTitledPane(
			"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_GROUP_BOX",
			generalPane
		);
		
		constraints.gridx      = 0;
		constraints.gridy      = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0.0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		// A 15-pixel inset separates the first group from the description; later groups use 10.
		constraints.insets     = new Insets(15, 0, 0, 0);
		
		add(generalGroupPane, constraints);
		// Registers the general pane with the aligners, matching what is done for every group
		// below.
		addToAligners(generalPane);
		

		// --------------------------
		// | Title Pane             |
		// |------------------------|
		// | -------------------    |
		// | | Mapping metadata  |  |
		// | -------------------    |
		// --------------------------
		
		PersistenceUnitTopLinkMappingMetadataOverridePane mappingMetadataOverridePane = new PersistenceUnitTopLinkMappingMetadataOverridePane(this, buildMappingMetadataOverridePolicyHolder());
		// The mapping metadata group also starts expanded, unlike the two groups below it.
		JComponent mappingMetadataOverrideGroupPane = buildExpandedTitledPane(
			"PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_GROUP_BOX",
			mappingMetadataOverridePane
		);
		
		constraints.gridx      = 0;
		constraints.gridy      = 2;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0.0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		// PAGE_START anchors each group to the top of its grid cell.
		constraints.anchor     = GridBagConstraints.PAGE_START;
		constraints.insets     = new Insets(10, 0, 0, 0);
		
		add(mappingMetadataOverrideGroupPane, constraints);
		addToAligners(mappingMetadataOverridePane);
		
		// --------------------------
		// | Customization Pane     |
		// |------------------------|
		// | -------------------    |
		// | | Customization    |   |
		// | -------------------    |
		// --------------------------

		PersistenceUnitEntityManagerCustomizationPane topLinkCustomizationPane = new PersistenceUnitEntityManagerCustomizationPane(
			this,
			buildEntityManagerOverridePolicyHolder(),
			centerAligner
		);

		// Customization starts collapsed, so only its title shows until the user opens it.
		JComponent topLinkCustomizationGroupPane = buildCollapsedTitledPane(
			"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_GROUP_BOX",
			topLinkCustomizationPane
		);

		constraints.gridx      = 0;
		constraints.gridy      = 3;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0.0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.PAGE_START;
		constraints.insets     = new Insets(10, 0, 0, 0);

		add(topLinkCustomizationGroupPane, constraints);
		addToAligners(topLinkCustomizationPane);

		// --------------------------
		// | Profiler Pane           |
		// |------------------------|
		// | -------------------    |
		// | | Profiling        |   |
		// | -------------------    |
		// --------------------------
		PersistenceUnitProfilingPane profilingPane = new PersistenceUnitProfilingPane(
			this,
			buildSessionConfigurationHolder(),
			centerAligner
		);

		// Profiling also starts collapsed.
		JComponent profilingGroupPane = buildCollapsedTitledPane(
			"PERSISTENCE_UNIT_PROFILER_PANE_GROUP_BOX",
			profilingPane
		);

		constraints.gridx      = 0;
		constraints.gridy      = 4;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		// Only this last row has vertical weight, so extra height goes below the profiling group
		// and the rows above stay packed at the top.
		constraints.weighty    = 1.0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.PAGE_START;
		constraints.insets     = new Insets(10, 0, 0, 0);

		add(profilingGroupPane, constraints);
		// Registered after being added, like the other groups, so its components join the shared
		// alignment.
		addToAligners(profilingPane);
	}
}
