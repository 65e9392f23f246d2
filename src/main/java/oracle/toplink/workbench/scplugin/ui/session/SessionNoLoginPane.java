/*
 * Lets the user pick a login type for the subject from a combo box whose edits call
 * changeLoginType on the subject. The choices are every LoginType value except UNKNOWN, sorted by
 * their rendered text, and one renderer adapter turns each value into a resource key used both for
 * display and for sorting. initializeLayout stacks a help-linked description above the labeled
 * combo and marks the combo as the focusable component.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;
import java.util.Comparator;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.AbstractResourceRepositoryCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWLoginHolder;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * This sub-pane is displayed when a session's login is null.
 *
 * @see AbstractSubjectPane
 * @see SessionMainPane
 * @see MWDatabaseSession
 */
final class SessionNoLoginPane extends AbstractSubjectPane<MWDatabaseSession>
{
	/**
	 * Creates a new <code>SessionNoLoginPane</code>.
	 *
	 * @param parent An optional pane holding the holder
	 * @param subjectHolder A holder of the application node's subject
	 */
	SessionNoLoginPane(DatabaseSessionTabbedPane parent, ValueModel<? extends MWDatabaseSession> subjectHolder) {
		super(parent, subjectHolder);
		// Associates this pane with its help topic so help requests from it resolve to that topic.
		addHelpTopicId(this, "session.login.database");
	}

	private CellRendererAdapter<LoginType> buildLoginTypeCellRendererAdapter() {
		return new AbstractResourceRepositoryCellRendererAdapter<LoginType>(resourceRepository()) {
			@Override
            protected String buildTextKey(LoginType value)
            {
				// NULL has its own fixed key instead of one built from its constant name.
				if (value == LoginType.NULL) return "SESSION_NO_LOGIN_PANE_LOGIN_TYPE_TEXT_DEFAULT";
				// Other values get their key from the constant name, so EIS becomes
				// SESSION_NO_LOGIN_PANE_LOGIN_TYPE_TEXT_EIS; every displayed constant needs a
				// matching resource entry.
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("SESSION_NO_LOGIN_PANE_LOGIN_TYPE_TEXT_");
				stringBuilder.append(value.name());
                return stringBuilder.toString();
            }
		};
	}

	/**
	 * Holds a fixed snapshot of the choices, built once when the combo is created.
	 */
	private CollectionValueModel<LoginType> buildLoginTypeCollectionHolder() {
		Collection<LoginType> loginTypes = CollectionTools.collection(LoginType.values());
		// UNKNOWN is left out so the user can never choose it.
		loginTypes.remove(LoginType.UNKNOWN);
		return new SimpleCollectionValueModel<LoginType>(loginTypes);
	}

	private Comparator<LoginType> buildLoginTypeComparator() {

		return new Comparator<LoginType>() {
            // One renderer is created per comparator and reused, so each comparison builds the two
            // display strings with the same key rules the combo uses.
            final CellRendererAdapter<LoginType> renderer = buildLoginTypeCellRendererAdapter();
			@Override
			public int compare(LoginType loginType1, LoginType loginType2) {
                String display1 = this.renderer.buildText(loginType1);
				String display2 = this.renderer.buildText(loginType2);

				// Comparing with the shared collator orders the entries as the user reads them
				// rather than by enum order.
				return Displayable.DEFAULT_COLLATOR.compare(display1, display2);
			}
		};
	}

	private PropertyValueModel<LoginType> buildLoginTypeHolder() {
		// Reads the current login type from the subject held by subjectHolder() and writes the
		// user's choice back through changeLoginType.
		return new PropertyAspectAdapter<LoginType, MWLoginHolder>(subjectHolder()) {
			@Override
            protected LoginType getValueFromSubject() {
				return subject.getLoginType();
			}

			@Override
            protected void setValueOnSubject(LoginType value) {
				subject.changeLoginType(value);
			}
		};
	}

	/**
	 * Wraps the snapshot so the combo receives its entries already sorted by the comparator.
	 */
	private ListValueModel<LoginType> buildLoginTypeListHolder() {
		return new SortedListValueModelAdapter<LoginType>(
			buildLoginTypeCollectionHolder(),
			buildLoginTypeComparator()
		);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();

		// Adds the standard pane border around both rows.
		setBorder(UITools.PANE_BORDER);

		// description
		LabelArea descriptionLabel = buildLink(
			"SESSION_NO_LOGIN_PANE_DESCRIPTION_1",
			"database.large",
			buildHelpLink("SESSION_NO_LOGIN_PANE_DESCRIPTION_2", "session.login.none")
		);

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		// A zero vertical weight keeps the description at its preferred height.
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		add(descriptionLabel, constraints);

		// login type
		WidgetPane<Combo> loginTypeWidgets = buildLabeledFixedCombo(
			"SESSION_NO_LOGIN_PANE_LOGIN_TYPE_LABEL",
			buildLoginTypeListHolder(),
			buildLoginTypeHolder(),
			buildLoginTypeCellRendererAdapter()
		);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		// This last row takes all extra vertical space, and with the top-left anchor the combo
		// stays pinned under the description instead of drifting to the middle.
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.FIRST_LINE_START;
		// The 15-pixel top inset separates the combo from the description above it.
		constraints.insets = new Insets(15, 0, 0, 0);
		add(loginTypeWidgets, constraints);

		// the login type combo receives the focus
		putClientProperty("focusable-component", loginTypeWidgets.getCenterWidget());
	}
}
