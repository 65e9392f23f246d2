package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWJDBCLogin;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;

/**
 * The base of the panes that edit a pool of connections of a JDBC login: its minimum and maximum size.
 *
 * @see ReadConnectionPane
 * @see WriteConnectionPane
 */
@SuppressWarnings("nls")
abstract class AbstractConnectionPane extends AbstractSubjectPane<MWJDBCLogin> {

	AbstractConnectionPane(AbstractSubjectPane<MWJDBCLogin> parent) {
		super(parent);
	}

	/**
	 * A <code>null</code> value means the default number of connections.
	 */
	abstract PropertyValueModel<Integer> buildMaximumHolder();

	/**
	 * A <code>null</code> value means the default number of connections.
	 */
	abstract PropertyValueModel<Integer> buildMinimumHolder();

	/**
	 * Adds the titled pane holding the minimum and maximum number of connections.
	 *
	 * @return The titled pane, for the subclass to add more widgets below
	 */
	final JComponent initializeConnectionLayout(String groupBoxKey, String minimumKey, int minimumDefault, String maximumKey, int maximumDefault) {
		// This single constraints object is reused for every add. GridBagLayout copies the
		// constraints when a component is added, so resetting each field before the next add is
		// enough.
		GridBagConstraints constraints = new GridBagConstraints();

		JComponent container = buildTitledPane(groupBoxKey);

		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 1;
		constraints.fill        = GridBagConstraints.BOTH;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);
		// The titled pane fills this pane in both directions. Its own rows are minimum (0) and
		// maximum (1).
		add(container, constraints);

		// Minimum
		JComponent minimumWidgets = buildLabeledSpinner(
			minimumKey,
			buildMinimumHolder(),
			new SimplePropertyValueModel<Integer>(Integer.valueOf(minimumDefault)),
			Integer.valueOf(0),
			Integer.valueOf(Integer.MAX_VALUE)
		);

		// Both spinners accept 0 to Integer.MAX_VALUE. The fixed holder of the given default is
		// passed alongside the subject's holder, where a null value means the default.
		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);
		container.add(minimumWidgets, constraints);

		// Maximum
		JComponent maximumWidgets = buildLabeledSpinner(
			maximumKey,
			buildMaximumHolder(),
			new SimplePropertyValueModel<Integer>(Integer.valueOf(maximumDefault)),
			Integer.valueOf(0),
			Integer.valueOf(Integer.MAX_VALUE)
		);

		constraints.gridx       = 0;
		constraints.gridy       = 1;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		// A 5 pixel gap between the minimum and maximum rows.
		constraints.insets      = new Insets(5, 0, 0, 0);
		container.add(maximumWidgets, constraints);

		// Rows 0 and 1 of the returned container are taken, so a subclass must add its widgets at
		// gridy 2 or below.
		return container;
	}
}
