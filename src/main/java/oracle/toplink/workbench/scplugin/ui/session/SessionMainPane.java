package oracle.toplink.workbench.scplugin.ui.session;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.AbstractPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWLogin;
import oracle.toplink.workbench.uitools.SwitcherPane;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.Transformer;

/**
 * This is the main property sheet page, which delegates its display to some other
 * pane based on the type of session login.
 *
 * @see DatabaseSessionTabbedPane
 * @see XMLSessionTabbedPane
 * @see EISSessionTabbedPane
 * @see SessionUnknownLoginPane
 */
final class SessionMainPane extends AbstractPropertiesPane<MWDatabaseSession>
{
	/**
	 * Sub-pane chosen most recently by the transformer. It stays null until a non-null login has
	 * been transformed once.
	 */
	private AbstractPropertiesPane<MWDatabaseSession> currentPane;
	private DatabaseSessionTabbedPane databasSessionPane;
	private EISSessionTabbedPane eisSessionPane;
	private SessionUnknownLoginPane sessionUnknownLoginPane;
	private XMLSessionTabbedPane xmlSessionPane;

	/**
	 * Creates a new <code>SessionMainPane</code>.
	 *
	 * @param applicationContext The context providing access to various framework
	 * components
	 * @param componentFactory The factory used to create the components
	 */
	SessionMainPane(ApplicationContext applicationContext, ComponentFactory componentFactory) {
		super(applicationContext, componentFactory);
	}

	private ValueModel<MWLogin> buildLoginHolder() {
		// The aspect name "login" is what this holder listens to; getValueFromSubject must read
		// the same property.
		return new PropertyAspectAdapter<MWLogin, MWDatabaseSession>(subjectHolder(), "login") {
			@Override
			protected MWLogin getValueFromSubject() {
				return subject.getLogin();
			}
		};
	}

	// picks the sub-pane matching the type of the login
	private Transformer<JComponent, MWLogin> buildPaneTransformer() {
		return new Transformer<JComponent, MWLogin>() {
			@Override
			public JComponent transform(MWLogin value) {
				// With no login, no component is returned and currentPane keeps whatever sub-pane
				// was chosen before.
				if (value == null) return null;
				// Any login type other than EIS, XML and UNKNOWN falls through to the database
				// pane.
				switch (value.getType()) {
					case EIS:     currentPane = eisSessionPane();         break;
					case XML:     currentPane = xmlSessionPane();         break;
					case UNKNOWN: currentPane = unknownLoginPane();       break;
					default:      currentPane = databaseSessionPane();    break;
				}
				return currentPane.component();
			}
		};
	}

	/**
	 * Lazy loads the database session pane.
	 *
	 * @return The cached database session pane
	 */
	private DatabaseSessionTabbedPane databaseSessionPane() {
		// Each sub-pane is built once and reused. The node is pushed again on every selection so a
		// reused pane shows the current node, not the one it held when last shown.
		if (databasSessionPane == null) {
			databasSessionPane = new DatabaseSessionTabbedPane(this.applicationContext(), this.componentFactory());
		}
		databasSessionPane.setNode(node(), workbenchContext());
		return databasSessionPane;
	}

	/**
	 * Lazy loads the EIS session pane.
	 *
	 * @return The cached EIS session pane
	 */
	private EISSessionTabbedPane eisSessionPane() {
		if (eisSessionPane == null) {
			eisSessionPane = new EISSessionTabbedPane(this.applicationContext(), this.componentFactory());
		}
		eisSessionPane.setNode(node(), workbenchContext());
		return eisSessionPane;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JComponent focusableComponent() {
		// Focus goes to whichever sub-pane the transformer picked last.
		return currentPane.focusableComponent();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		// The transformer decides which sub-pane this switcher shows for the session's login.
		SwitcherPane switcherPane = new SwitcherPane(buildLoginHolder(), buildPaneTransformer());

		// component
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		// Both weights of 1.0 plus BOTH fill give the switched sub-pane all of this pane's space.
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(switcherPane, constraints);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setNode(ApplicationNode<MWDatabaseSession> newNode, WorkbenchContext context)
	{
		// Only the sub-pane currently shown is updated here. Hidden ones get the node from their
		// accessor when they are next selected.
		super.setNode(newNode, context);

		// if there is a sub-pane showing, inform them of the new node
		if (this.currentPane != null) {
			this.currentPane.setNode(newNode, context);
		}
	}

	/**
	 * Lazy loads the unknown login pane.
	 *
	 * @return The cached unknown login pane
	 */
	private SessionUnknownLoginPane unknownLoginPane() {
		if (sessionUnknownLoginPane == null) {
			sessionUnknownLoginPane = new SessionUnknownLoginPane(this.applicationContext(), this.componentFactory());
		}
		sessionUnknownLoginPane.setNode(node(), workbenchContext());
		return sessionUnknownLoginPane;
	}

	/**
	 * Lazy loads the XML session pane.
	 *
	 * @return The cached XML session pane
	 */
	private XMLSessionTabbedPane xmlSessionPane() {
		if (xmlSessionPane == null) {
			xmlSessionPane = new XMLSessionTabbedPane(this.applicationContext(), this.componentFactory());
		}
		xmlSessionPane.setNode(node(), workbenchContext());
		return xmlSessionPane;
	}
}
