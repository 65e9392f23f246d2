package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * The Metadata Precedence tab of a persistence configuration: a description
 * followed by the metadata preferences shared by its persistence units.
 */
@SuppressWarnings("nls")
final class PersistenceMetadataPrecedencePane extends AbstractSubjectPane<MWMetadataPreferencesPolicy> {

	/**
	 * Creates a new <code>PersistenceMetadataPrecedencePane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the metadata preferences of the
	 * persistence configuration
	 */
	PersistenceMetadataPrecedencePane(AbstractPane parent,
	                                  ValueModel<MWMetadataPreferencesPolicy> subjectHolder) {

		super(parent, subjectHolder);
		// Same help topic id as the help link in the description, so both lead to the same page.
		addHelpTopicId(this, "jpa.persistence.metadataPreferences");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		// One constraints object serves both rows. GridBagLayout copies it on add, so each field
		// is set again before the second add.
		GridBagConstraints constraints = new GridBagConstraints();
		this.setBorder(UITools.PANE_BORDER);

		// Description
		LabelArea description = buildLink(
			"PERSISTENCE_METADATA_PRECEDENCE_PANE_DESCRIPTION_1",
			"metadata.precedence.large",
			buildHelpLink("PERSISTENCE_METADATA_PRECEDENCE_PANE_DESCRIPTION_2", "jpa.persistence.metadataPreferences")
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
		// The description keeps its preferred height (weighty 0) and stretches only in width.
		add(description, constraints);

		// Metadata preferences
		MetadataPrecedencePane metadataPrecedencePane = new MetadataPrecedencePane(this);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(15, 0, 0, 0);
		// Row 1 holds the only vertical weight, so the preferences pane takes all the extra
		// height, 15 pixels below the description.
		add(metadataPrecedencePane, constraints);
	}
}
