/*
 * Lets the user add and remove properties on a persistence unit, under a description with a help
 * link. The pane is laid out as a description row above a labeled PropertyPane. An inner
 * PropertyPane subclass supplies the add and remove button keys and creates each new property at
 * the end of the subject's list.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.common.Property;
import oracle.toplink.workbench.mappingsmodel.common.PropertyHolder;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.mappingsplugin.ui.common.PropertyPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * This pane is used to add/remove properties to a persistence unit.
 */
final class PersistenceUnitPropertiesPane extends AbstractSubjectPane<MWPersistenceUnit> {

	/**
	 * Creates a new <code>PersistenceUnitPropertiesPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the persistence unit, which can be <code>null</code>
	 */
	PersistenceUnitPropertiesPane(AbstractPane parent,
	                              ValueModel<MWPersistenceUnit> subjectHolder) {

		super(parent, subjectHolder);
		// Links the pane to the same help topic that the description's help link uses.
		addHelpTopicId(this, "jpa.persistence.unit.properties");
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
			"PERSISTENCE_UNIT_PROPERTIES_PANE_DESCRIPTION_1",
			"properties.large",
			buildHelpLink(
				"PERSISTENCE_UNIT_PROPERTIES_PANE_DESCRIPTION_2",
				"jpa.persistence.unit.properties"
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

		// Property pane
		JComponent labeledPropertyPane = buildLabeledPane(
			"PERSISTENCE_UNIT_PROPERTIES_PANE_LABEL",
			new PersistenceUnitPropertyPane()
		);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		// With weighty 1.0 but only horizontal fill, PAGE_START pins the property pane to the top
		// and leaves extra height empty below it.
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets(15, 0, 0, 0);
		add(labeledPropertyPane, constraints);
	}

	/**
	 * Declared as an inner class so it is built with this pane as its parent and can reach
	 * subject() without a reference being passed in.
	 */
	private class PersistenceUnitPropertyPane extends PropertyPane {

		private PersistenceUnitPropertyPane() {
			super(PersistenceUnitPropertiesPane.this);
		}

		@Override
		protected String addButtonKey() {
			return "PERSISTENCE_UNIT_PROPERTIES_PANE_ADD_BUTTON";
		}

		@Override
		protected Property addNewProperty() {
			// Appends at index propertiesSize(), so with three properties the new one goes at
			// index 3, with an empty name and value; the cast requires the subject to be a
			// PropertyHolder.
			return ((PropertyHolder) subject())
				.addProperty(((PropertyHolder) subject()).propertiesSize(), "", "");
		}

		@Override
		protected String removeButtonKey() {
			return "PERSISTENCE_UNIT_PROPERTIES_PANE_REMOVE_BUTTON";
		}
	}
}
