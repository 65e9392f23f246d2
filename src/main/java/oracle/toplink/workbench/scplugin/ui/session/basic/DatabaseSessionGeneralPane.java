package oracle.toplink.workbench.scplugin.ui.session.basic;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWServerPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.Transformer;

/**
 * The general tab of a database or server session: a description, the mapping projects and
 * the server platform. A session with an XML login shows its project XML file and the XML
 * session description. The server platform is edited through the session broker while the
 * session is managed, and is not available with an EIS or XML data source: a message says so
 * in place of the platform.
 */
public final class DatabaseSessionGeneralPane
	extends AbstractSubjectPane<MWDatabaseSession>
{
	/**
	 * The subject holder comes from the caller, so this pane follows whatever session the tabbed
	 * pane shows.
	 */
	public DatabaseSessionGeneralPane(AbstractPane parent, ValueModel<MWDatabaseSession> subjectHolder) {
		super(parent, subjectHolder);
		this.addHelpTopicId(this, "session.general");
	}

	/**
	 * Holds the login type of the session, which decides the kind of projects shown.
	 */
	private ValueModel<LoginType> buildLoginTypeHolder() {
		// Listens to LOGIN_PROPERTY only; a new login of another type switches the project pane.
		return new PropertyAspectAdapter<LoginType, MWDatabaseSession>(this.subjectHolder(), MWDatabaseSession.LOGIN_PROPERTY) {
			@Override
			protected LoginType getValueFromSubject() {
				return this.subject.getLoginType();
			}
		};
	}

	private Transformer<JComponent, LoginType> buildProjectPaneTransformer() {
		// Each kind of project pane is built on first use and kept, so switching the login type
		// back shows the same pane rather than a new one.
		return new Transformer<JComponent, LoginType>() {
			private JComponent databaseProjectPane;
			private JComponent xmlProjectPane;

			public JComponent transform(LoginType loginType) {
				// No login type, as when no session is held, gives no project pane.
				if (loginType == null) {
					return null;
				}
				if (loginType == LoginType.XML) {
					if (this.xmlProjectPane == null) {
						this.xmlProjectPane = DatabaseSessionGeneralPane.this.buildGroupPane(
							"XML_SESSION_GENERAL_PANE_DESCRIPTION_1", "XML_SESSION_GENERAL_PANE_DESCRIPTION_2",
							"XML_SESSION_GENERAL_PANE_PROJECT_GROUP_BOX", new XmlSessionProjectPane(DatabaseSessionGeneralPane.this));
					}
					return this.xmlProjectPane;
				}
				// Every type but XML, EIS included, gets the mapping projects pane.
				if (this.databaseProjectPane == null) {
					this.databaseProjectPane = DatabaseSessionGeneralPane.this.buildGroupPane(
						"DATABASE_SESSION_GENERAL_PANE_DESCRIPTION_1", "DATABASE_SESSION_GENERAL_PANE_DESCRIPTION_2",
						"DATABASE_SESSION_GENERAL_PANE_MAPPING_PROJECTS_GROUP_BOX", new DatabaseSessionProjectPane(DatabaseSessionGeneralPane.this));
				}
				return this.databaseProjectPane;
			}
		};
	}

	/**
	 * The description of the session above the group of its projects.
	 */
	private JComponent buildGroupPane(String descriptionKey, String linkKey, String groupKey, JComponent projectPane) {
		GridBagConstraints constraints = new GridBagConstraints();
		JComponent container = this.buildPane();

		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		// The description row has no vertical weight and keeps its height; the project group below
		// takes the rest.
		constraints.weighty    = 0.0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);
		container.add(this.buildLink(descriptionKey, this.buildHelpLink(linkKey, "session.general")), constraints);

		constraints.gridy      = 1;
		// The same constraints object is reused, so gridx, weightx and anchor carry over from the
		// first row.
		constraints.weighty    = 1.0;
		constraints.fill       = GridBagConstraints.BOTH;
		constraints.insets     = new Insets(15, 0, 0, 0);
		container.add(this.buildExpandedTitledPane(groupKey, projectPane), constraints);

		return container;
	}

	/**
	 * Holds the key of the message shown in place of the server platform, or an empty key
	 * when the server platform can be edited here.
	 */
	private ValueModel<String> buildServerPlatformMessageHolder() {
		// Listens to both the managed flag and the login, because the message depends on both.
		return new PropertyAspectAdapter<String, MWDatabaseSession>(this.subjectHolder(), MWSession.MANAGED_PROPERTY, MWDatabaseSession.LOGIN_PROPERTY) {
			@Override
			protected String getValueFromSubject() {
				// A managed session shows the managed message even when its login is EIS or XML.
				if (this.subject.isManaged()) {
					return "DATABASE_SESSION_GENERAL_PANE_SERVER_PLATFORM_MESSAGE_MANAGED";
				}
				LoginType loginType = this.subject.getLoginType();
				if ((loginType == LoginType.EIS) || (loginType == LoginType.XML)) {
					return "DATABASE_SESSION_GENERAL_PANE_SERVER_PLATFORM_MESSAGE_EIS_XML_LOGIN";
				}
				// An empty key means the platform can be edited; the transformer below tells the
				// cases apart by length.
				return "";
			}
		};
	}

	private ValueModel<MWServerPlatform> buildServerPlatformHolder() {
		return new PropertyAspectAdapter<MWServerPlatform, MWDatabaseSession>(this.subjectHolder(), MWSession.SERVER_PLATFORM_PROPERTY) {
			@Override
			protected MWServerPlatform getValueFromSubject() {
				return this.subject.getServerPlatform();
			}
		};
	}

	private Transformer<JComponent, String> buildServerPlatformPaneTransformer() {
		return new Transformer<JComponent, String>() {
			private JComponent serverPlatformPane;

			public JComponent transform(String messageKey) {
				// Null only when no session is held; no pane is shown then.
				if (messageKey == null) {
					return null;
				}
				if (messageKey.length() > 0) {
					// A message label is built anew on each switch; only the platform pane is
					// cached.
					return DatabaseSessionGeneralPane.this.buildLabelArea(messageKey);
				}
				if (this.serverPlatformPane == null) {
					// Built once and reused, so switching between a message and the platform keeps
					// the same pane.
					this.serverPlatformPane = new ServerPlatformPane(DatabaseSessionGeneralPane.this, DatabaseSessionGeneralPane.this.buildServerPlatformHolder());
				}
				return this.serverPlatformPane;
			}
		};
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		this.setBorder(UITools.PANE_BORDER);

		// The switcher rebuilds its content through the transformer each time the login type
		// changes.
		JComponent projectPane = this.buildSwitcherPane(this.buildLoginTypeHolder(), this.buildProjectPaneTransformer());
		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0.0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);
		this.add(projectPane, constraints);

		// The last row takes the remaining height, so the groups stay at the top.
		JComponent serverPlatformPane = this.buildExpandedTitledPane(
			"DATABASE_SESSION_GENERAL_PANE_SERVER_PLATFORM_GROUP_BOX",
			this.buildSwitcherPane(this.buildServerPlatformMessageHolder(), this.buildServerPlatformPaneTransformer())
		);
		// Fill stays HORIZONTAL from the first row, so with PAGE_START the group keeps its own
		// height at the top.
		constraints.gridy      = 1;
		constraints.weighty    = 1.0;
		constraints.anchor     = GridBagConstraints.PAGE_START;
		constraints.insets     = new Insets(10, 0, 0, 0);
		this.add(serverPlatformPane, constraints);
	}
}
