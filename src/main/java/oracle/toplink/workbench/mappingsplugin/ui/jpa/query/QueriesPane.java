package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQueryProvider;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * The Queries tab of an entity or of an ORM configuration: its named (JPQL)
 * queries and its named native (SQL) queries.
 */
@SuppressWarnings("nls")
public final class QueriesPane
	extends AbstractSubjectPane<MWNamedQueryProvider>
{
	/**
	 * Creates a new <code>QueriesPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the provider of the queries
	 * @param helpTopicId The help topic of this pane
	 */
	public QueriesPane(AbstractPane parent,
	                   ValueModel<? extends MWNamedQueryProvider> subjectHolder,
	                   String helpTopicId) {

		super(parent, subjectHolder);
		// This runs only after the super constructor has already laid the pane out, which is why
		// the description link in initializeLayout cannot use this topic.
		addHelpTopicId(this, helpTopicId);
	}

	/**
	 * Each row spans the single column and fills its cell both ways. Its weighty sets its share of
	 * any extra height, and top is the gap above it.
	 */
	private void addRow(JComponent component, int row, int top, double weighty) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx      = 0;
		constraints.gridy      = row;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1d;
		constraints.weighty    = weighty;
		constraints.fill       = GridBagConstraints.BOTH;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(top, 0, 0, 0);
		add(component, constraints);
	}

	/**
	 * The inner pane fills the titled container completely, so the container's size and title
	 * control the group's look.
	 */
	private JComponent buildGroupPane(String key, JComponent pane) {
		JComponent container = buildTitledPane(key);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1d;
		constraints.weighty    = 1d;
		constraints.fill       = GridBagConstraints.BOTH;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);
		container.add(pane, constraints);

		return container;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		this.setBorder(UITools.PANE_BORDER);

		// Description; the layout is built inside the super constructor, before the pane's own
		// help topic is known, so the link goes to the general topic of the queries
		LabelArea description = buildLink(
			QueryMessages.QueriesPane_Description1,
			"query.large",
			buildHelpLink(QueryMessages.QueriesPane_Description2, "jpa.queries")
		);
		// A weighty of 0 keeps the description at its preferred height. The extra height is split
		// evenly between the two query groups, which both have a weight of 1.
		addRow(description, 0, 0, 0d);

		// Named queries
		addRow(buildGroupPane(QueryMessages.QueriesPane_NamedQueries_GroupBox, new NamedQueryPane(this)), 1, 15, 1d);

		// Named native queries
		addRow(buildGroupPane(QueryMessages.QueriesPane_NativeQueries_GroupBox, new NamedNativeQueryPane(this)), 2, 10, 1d);
	}
}
