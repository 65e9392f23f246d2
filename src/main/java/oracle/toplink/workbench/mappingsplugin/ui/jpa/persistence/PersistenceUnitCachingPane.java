package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWCachingConfigurationPolicy;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence.caching.CachingPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * The Caching tab of a persistence unit: a description followed by the
 * session cache settings of the unit and of its entities.
 */
@SuppressWarnings("nls")
final class PersistenceUnitCachingPane extends AbstractSubjectPane<MWCachingConfigurationPolicy> {

	/**
	 * Creates a new <code>PersistenceUnitCachingPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the caching policy of the persistence
	 * unit
	 */
	PersistenceUnitCachingPane(AbstractPane parent,
	                           ValueModel<MWCachingConfigurationPolicy> subjectHolder) {

		super(parent, subjectHolder);
		// Same help topic id as the help link in the description.
		addHelpTopicId(this, "jpa.persistence.unit.caching");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		// One constraints object serves both rows. GridBagLayout copies it on add, so every field
		// is set again before the second add.
		GridBagConstraints constraints = new GridBagConstraints();
		this.setBorder(UITools.PANE_BORDER);

		// Description
		LabelArea description = buildLink(
			"PERSISTENCE_UNIT_CACHING_PANE_DESCRIPTION_1",
			"caching.large",
			buildHelpLink("PERSISTENCE_UNIT_CACHING_PANE_DESCRIPTION_2", "jpa.persistence.unit.caching")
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
		// The description keeps its preferred height and stretches only in width.
		add(description, constraints);

		// Caching settings
		CachingPane cachingPane = new CachingPane(this);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(15, 0, 0, 0);
		// Row 1 holds the only vertical weight, so the caching pane takes all the extra height, 15
		// pixels below the description.
		add(cachingPane, constraints);
	}
}
