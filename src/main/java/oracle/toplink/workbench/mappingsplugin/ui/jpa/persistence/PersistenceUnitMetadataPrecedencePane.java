/*
 * Shows a persistence unit's metadata precedence settings as three stacked rows: a description
 * with a help link, a check box, and a switcher pane. The check box adds or removes the unit's
 * local metadata preferences. The switcher shows a MetadataPrecedencePane only while those local
 * preferences exist. The check box and the switcher each build their own override holder on the
 * "preferencesPolicy" property, so both follow the same state. The nested pane edits the local
 * preferences policy through a holder that is rebuilt from the unit on each "preferencesPolicy"
 * change.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.uitools.SwitcherPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.Transformer;

/**
 * This pane is used to display the metadata precedence details for a persistence
 * unit.
 */
final class PersistenceUnitMetadataPrecedencePane extends AbstractSubjectPane<MWPersistenceUnit> {

	/**
	 * Creates a new <code>PersistenceUnitMetadataPrecedencePane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the persistence unit, which can be <code>null</code>
	 */
	PersistenceUnitMetadataPrecedencePane(AbstractPane parent,
	                                      ValueModel<MWPersistenceUnit> subjectHolder) {

		super(parent, subjectHolder);
		// Links this whole pane to the same help topic that the nested precedence pane and the
		// description's help link use.
		addHelpTopicId(this, "jpa.persistence.unit.metadataPreferences");
	}

	/**
	 * Holds the unit's local preferences policy and re-reads it whenever the unit fires
	 * "preferencesPolicy"; the value is null while the unit has no local preferences.
	 */
	private ValueModel<MWMetadataPreferencesPolicy> buildMetadataPreferencesPolicyHolder() {
		return new PropertyAspectAdapter<MWMetadataPreferencesPolicy, MWPersistenceUnit>(subjectHolder(), "preferencesPolicy") {

			@Override
			protected MWMetadataPreferencesPolicy getValueFromSubject() {
				return subject.getLocalMetadataPreferences();
			}
		};
	}

	private PropertyValueModel<Boolean> buildOverrideHolder() {
		return new PropertyAspectAdapter<Boolean, MWPersistenceUnit>(subjectHolder(), "preferencesPolicy") {

			@Override
			protected Boolean getValueFromSubject() {
				// True exactly when local preferences exist, so the check box state comes from the
				// model rather than being stored here.
				return subject.getLocalMetadataPreferences() != null;
			}

			@Override
			protected void setValueOnSubject(Boolean value) {
				// Adds preferences only when none exist, so a repeated true never adds a second
				// set; false calls remove whether or not preferences are present.
				if (value && (subject.getLocalMetadataPreferences() == null)) {
					subject.addLocalMetadataPreferences();
				}
				else if (!value) {
					subject.removeLocalMetadataPreferences();
				}
			}
		};
	}

	private Transformer<JComponent, Boolean> buildOverrideTransformer() {
		return new Transformer<JComponent, Boolean>() {
			// Cached nested pane: it is built on the first true value and reused afterwards, so
			// turning the override off and on again shows the same pane instance.
			private JComponent pane;

			private JComponent retrievePane() {

				if (pane == null) {
					pane = new MetadataPrecedencePane(
						PersistenceUnitMetadataPrecedencePane.this,
						buildMetadataPreferencesPolicyHolder()
					);

					addHelpTopicId(pane, "jpa.persistence.unit.metadataPreferences");
				}

				return pane;
			}

			@Override
			public JComponent transform(Boolean override) {

				// A null override value yields no component, just as false does, so the switcher
				// area stays empty.
				if (override == null) {
					return null;
				}

				if (override) {
					return retrievePane();
				}
				else {
					return null;
				}
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {

		GridBagConstraints constraints = new GridBagConstraints();

		this.setBorder(UITools.PANE_BORDER);

		// Description
		LabelArea description = buildLink(
			"PERSISTENCE_UNIT_METADATA_PRECEDENCE_PANE_DESCRIPTION_1",
			"metadata.precedence.large",
			buildHelpLink(
				"PERSISTENCE_UNIT_METADATA_PRECEDENCE_PANE_DESCRIPTION_2",
				"jpa.persistence.unit.metadataPreferences"
			)
		);

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		add(description, constraints);

		// Override Check Box
		JCheckBox overrideCheckBox = buildCheckBox(
			"PERSISTENCE_UNIT_METADATA_PRECEDENCE_PANE_OVERRIDE_CHECKBOX",
			buildOverrideHolder()
		);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		// The check box row keeps its natural size at the leading edge; the 15 pixel top inset
		// separates it from the description.
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(15, 0, 0, 0);
		add(overrideCheckBox, constraints);

		// Precedence configuration
		SwitcherPane switcherPane = new SwitcherPane(
			buildOverrideHolder(),
			buildOverrideTransformer()
		);

		// This row is the only one with vertical weight, so it takes all extra height below the
		// check box.
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		// The left inset is the radio button icon width less 5 pixels, which indents the nested
		// pane relative to the check box.
		constraints.insets = new Insets(5, UITools.radioButtonIconWidth() - 5, 0, 0);
		add(switcherPane, constraints);
	}
}
