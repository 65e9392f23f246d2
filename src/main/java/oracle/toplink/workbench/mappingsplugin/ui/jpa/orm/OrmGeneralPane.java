/*
 * Edits the default package, schema and catalog names of an ORM configuration and shows its mapped
 * classes below them. Each of the three name builders returns a property adapter over the
 * configuration in subjectHolder(), keyed by one of its property constants and wired to the
 * matching getter and setter. Each adapter feeds one labeled text field. Both this pane and the
 * titled defaults box lay out their children through the one addRow helper, one component per row
 * in a single column. Only the mapped classes row is given extra height.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.orm;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * The General tab of an ORM configuration (orm.xml): the defaults that apply
 * to the classes it maps (package, schema and catalog) and the mapped classes
 * it declares.
 */
@SuppressWarnings("nls")
final class OrmGeneralPane
	extends AbstractSubjectPane<MWORMConfiguration>
{
	/**
	 * Creates a new <code>OrmGeneralPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the ORM configuration
	 */
	OrmGeneralPane(AbstractPane parent, ValueModel<MWORMConfiguration> subjectHolder) {
		super(parent, subjectHolder);
		addHelpTopicId(this, "jpa.orm.general");
	}

	/**
	 * The three name builders share one shape and differ only in the property constant and
	 * accessor pair; a new default needs a builder like these plus a row in buildDefaultsPane.
	 */
	private PropertyValueModel<String> buildCatalogNameHolder() {
		return new PropertyAspectAdapter<String, MWORMConfiguration>(subjectHolder(), MWORMConfiguration.DEFAULT_CATALOG_NAME_PROPERTY) {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getDefaultCatalogName();
			}

			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setDefaultCatalogName(value);
			}
		};
	}

	private JComponent buildDefaultsPane() {
		JComponent container = buildTitledPane("ORM_GENERAL_PANE_DEFAULTS_GROUP_BOX");

		// Package sits at row 0 with no gap, and schema and catalog each sit 5 pixels below the
		// row above; all have weight 0, so the box keeps its preferred height.
		addRow(container, buildLabeledTextField("ORM_DEFAULTS_PANE_PACKAGE_NAME_LABEL", buildPackageNameHolder()), 0, 0, 0.0);
		addRow(container, buildLabeledTextField("ORM_DEFAULTS_PANE_SCHEMA_NAME_LABEL",  buildSchemaNameHolder()),  1, 5, 0.0);
		addRow(container, buildLabeledTextField("ORM_DEFAULTS_PANE_CATALOG_NAME_LABEL", buildCatalogNameHolder()), 2, 5, 0.0);

		return container;
	}

	private PropertyValueModel<String> buildPackageNameHolder() {
		return new PropertyAspectAdapter<String, MWORMConfiguration>(subjectHolder(), MWORMConfiguration.DEFAULT_PACKAGE_NAME_PROPERTY) {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getDefaultPackageName();
			}

			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setDefaultPackageName(value);
			}
		};
	}

	private PropertyValueModel<String> buildSchemaNameHolder() {
		return new PropertyAspectAdapter<String, MWORMConfiguration>(subjectHolder(), MWORMConfiguration.DEFAULT_SCHEMA_NAME_PROPERTY) {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getDefaultSchemaName();
			}

			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setDefaultSchemaName(value);
			}
		};
	}

	/**
	 * Adds the given component to the given container as a row.
	 */
	private void addRow(JComponent container, JComponent component, int row, int top, double weighty) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx      = 0;
		constraints.gridy      = row;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1d;
		constraints.weighty    = weighty;
		// The weight picks the fill: weighty 1.0 gives BOTH, so the mapped classes pane grows in
		// both directions, while weighty 0.0 gives HORIZONTAL, so the row only stretches across.
		constraints.fill       = (weighty > 0) ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		// The top argument is the gap in pixels above the row; there are no side or bottom gaps.
		constraints.insets     = new Insets(top, 0, 0, 0);
		container.add(component, constraints);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		this.setBorder(UITools.PANE_BORDER);

		// Description
		LabelArea description = buildLink(
			"ORM_GENERAL_PANE_DESCRIPTION_1",
			"orm.large",
			buildHelpLink("ORM_GENERAL_PANE_DESCRIPTION_2", "jpa.orm")
		);
		addRow(this, description, 0, 0, 0.0);

		// Defaults
		addRow(this, buildDefaultsPane(), 1, 15, 0.0);

		// Mapped classes
		JComponent mappedClassesPane = buildLabeledPane(
			"ORM_GENERAL_PANE_MAPPED_CLASSES_GROUP_BOX",
			new OrmMappedClassesPane(this)
		);
		// This is the only row with weight down, so it receives all spare height; it sits 10
		// pixels below the defaults box.
		addRow(this, mappedClassesPane, 2, 10, 1.0);
	}
}
