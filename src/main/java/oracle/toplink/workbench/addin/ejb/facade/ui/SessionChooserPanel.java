package oracle.toplink.workbench.addin.ejb.facade.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.ide.Context;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.toplink.workbench.addin.application.TopLinkSessionsContext;
import oracle.toplink.workbench.addin.ejb.facade.TopLinkSessionStateObject;
import oracle.toplink.workbench.addin.model.SessionsContextCollectionModel;
import oracle.toplink.workbench.addin.ui.sessions.SessionCellRendererAdapter;
import oracle.toplink.workbench.addin.wizard.sessions.TopLinkSessionsWizard;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.ui.view.old.AbstractSubjectPanel;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ComboBoxModelAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * This panel allows the user to choose the TopLink session and to create new
 * TopLink sessions through a wizard. The user first chooses a TopLink session
 * configuration; only configurations with at least one session containing a
 * design time TopLink project are available. Once a configuration has been
 * chosen, the second step is to choose one of its sessions.
 * <p>
 * This panel works on a <code>TopLinkSessionStateObject</code>.
 *
 * @see TopLinkSessionStateObject
 */
@SuppressWarnings("serial")
public final class SessionChooserPanel extends AbstractSubjectPanel<TopLinkSessionStateObject>
	implements Traversable
{
	/**
	 * Stores all data related to the panel.
	 */
	private TraversableContext dataContext;

	/**
	 * This listener is notified when the chosen session changes.
	 */
	private PropertyChangeListener propertyChangeListener;

	/**
	 * An empty listener registered on the subject holder while this panel is shown.
	 */
	private PropertyChangeListener fakeListener;

	/**
	 * Creates a new <code>SessionChooserPanel</code>.
	 *
	 * @param sessionHolder The holder of the <code>TopLinkSessionStateObject</code>
	 * @param applicationContext The application context which represents the
	 * application framework related objects/services
	 */
	public SessionChooserPanel(PropertyValueModel<TopLinkSessionStateObject> sessionHolder, ApplicationContext applicationContext)
	{
		super(sessionHolder, applicationContext);
	}

	/**
	 * Opens the wizard that creates new TopLink sessions.
	 */
	private void addNewTopLinkSessions()
	{
		// Deferred with asyncExec so the wizard opens after the button's action event has been
		// fully handled.
		UITools.asyncExec(new Runnable() {
			public void run() 
			{
				// The holder passed in receives the new context; its setValue adds the context to
				// the list and selects it.
				TopLinkSessionsWizard wizard = new TopLinkSessionsWizard(subject().getContextManager(), buildTopLinkSessionsCreationWizardHolder(), true);
				// Only the new configuration should be created; no editor is opened for it.
				wizard.setOpenEditor(false);
				wizard.invoke(Context.newIdeContext(subject().getProject()));
			}
		});
	}

	private PropertyChangeListener buildFakeListener()
	{
		return new PropertyChangeListener()
		{
			// Intentionally empty: its only job is to be a "value" listener on the subject holder
			// while the panel is shown.
			public void propertyChange(PropertyChangeEvent e)
			{
			}
		};
	}

	private ActionListener buildNewTopLinkSessionsActionListener()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				addNewTopLinkSessions();
			}
		};
	}

	private PropertyChangeListener buildPropertyChangeListener()
	{
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				propertyChanged();
			}
		};
	}

	private CellRendererAdapter<MWSession> buildSessionCellRendererAdapter()
	{
		return new SessionCellRendererAdapter(resourceRepository());
	}

	private ComboBoxModel buildSessionComboModel()
	{
		// NULL_VALUE stands for "no session", matching the entry prepended by the list wrapper, so
		// a null session shows as the none-selected item.
		return new ComboBoxModelAdapter(buildSessionsCollectionHolder(), buildSessionHolder(), NoneSelectedCellRendererAdapter.NULL_VALUE);
	}

	private PropertyValueModel<MWSession> buildSessionHolder()
	{
		return new PropertyAspectAdapter<MWSession, TopLinkSessionStateObject>(getSubjectHolder(), TopLinkSessionStateObject.SESSION_PROPERTY)
		{
			protected MWSession getValueFromSubject()
			{
				return subject.getSession();
			}

			protected void setValueOnSubject(MWSession value)
			{
				subject.setSession(value);
			}
		};
	}

	/**
	 * Builds the model that knows how to retrieves the available topLink sessions
	 * from a <code>TopLinkSessionsContext</code>.
	 *
	 * @return The model that knows how to retrieves the available topLink sessions
	 */
	private ListValueModel<Object> buildSessionsCollectionHolder()
	{
                CollectionAspectAdapter<MWSession, MWSessions> adapter = new CollectionAspectAdapter<MWSession, MWSessions>(buildTopLinkSessionsHolder())
		{
			protected Iterator<MWSession> getValueFromSubject()
			{
				return subject.sessions();
			}

			protected int sizeFromSubject()
			{
				return subject.sessionsSize();
			}
		};
		// Sessions are sorted, with the none-selected placeholder kept at index 0 ahead of them.
		return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, new SortedListValueModelAdapter(adapter));
	}

	private CellRendererAdapter<TopLinkSessionsContext> buildSessionsContextCellRendererAdapter()
	{
		return new NoneSelectedCellRendererAdapter<TopLinkSessionsContext>(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE)
		{
			public Icon buildNonNullValueIcon(TopLinkSessionsContext value)
			{
				return resourceRepository().getIcon("sessions");
			}

			public String buildNonNullValueText(TopLinkSessionsContext context)
			{
				return context.getModelObject().displayString();
			}
		};
	}

	/**
	 * Builds the list value model that wraps the sorted collection of the
	 * available <code>TopLinkSessionsContext</code>s, preceded by the
	 * "none selected" value.
	 *
	 * @return A <code>ListValueModel</code> containing the available
	 * <code>TopLinkSessionsContext</code>s
	 */
	private ListValueModel<Object> buildSessionsContextCollectionHolder()
	{
                // The "topLinkSessionsContexts" aspect name must match the collection event fired
                // by SessionsContextCollectionModel, or contexts added by the wizard won't show
                // up.
                CollectionAspectAdapter<TopLinkSessionsContext, SessionsContextCollectionModel> adapter = new CollectionAspectAdapter<TopLinkSessionsContext, SessionsContextCollectionModel>(buildSessionsContextCollectionModelHolder(), "topLinkSessionsContexts")
		{
			protected Iterator<TopLinkSessionsContext> getValueFromSubject()
			{
				return subject.sessionsContexts();
			}

			protected int sizeFromSubject()
			{
				return subject.sessionsContextsSize();
			}
		};

		return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, new SortedListValueModelAdapter(adapter));
	}

	private PropertyValueModel<SessionsContextCollectionModel> buildSessionsContextCollectionModelHolder()
	{
		return new TransformationPropertyValueModel<SessionsContextCollectionModel, TopLinkSessionStateObject>(getSubjectHolder())
		{
			protected SessionsContextCollectionModel transform(TopLinkSessionStateObject value)
			{
				// A null state object gives a null model, which the aspect adapter treats as an
				// empty list.
				return (value == null) ? null : value.getSessionsContextCollectionModel();
			}
		};
	}

	private ComboBoxModel buildSessionsContextComboModel()
	{
		return new ComboBoxModelAdapter(buildSessionsContextCollectionHolder(), buildSessionsContextHolder(), NoneSelectedCellRendererAdapter.NULL_VALUE);
	}

	private PropertyValueModel<TopLinkSessionsContext> buildSessionsContextHolder()
	{
		return new PropertyAspectAdapter<TopLinkSessionsContext, TopLinkSessionStateObject>(getSubjectHolder(), TopLinkSessionStateObject.SESSIONS_CONTEXT_PROPERTY)
		{
			protected TopLinkSessionsContext getValueFromSubject()
			{
				return subject.getSessionsContext();
			}

			protected void setValueOnSubject(TopLinkSessionsContext value)
			{
				// Choosing a context also resets and picks a default session through
				// setSessionsContext.
				subject.setSessionsContext(value);
			}
		};
	}

	/**
	 * Retrieves the holder of the <code>TopLinkSessionsContext</code> created by
	 * the wizard. This <code>PropertyValueModel</code> is what will be used to
	 * configure the wizard.
	 *
	 * @return The holder of the <code>TopLinkSessionsContext</code> to store the
	 * new context created by the wizard
	 */
	private PropertyValueModel<TopLinkSessionsContext> buildTopLinkSessionsCreationWizardHolder()
	{
		return new SimplePropertyValueModel<TopLinkSessionsContext>()
		{
			public void setValue(TopLinkSessionsContext value)
			{
				// The context is added to the list first so the combo box already holds it when
				// the selection below changes.
				subject().getSessionsContextCollectionModel().addTopLinkSessionsContext(value);
				// This also selects the first design time session of the new context, when there
				// is one.
				subject().setSessionsContext(value);
			}
		};
	}

	private PropertyValueModel<MWSessions> buildTopLinkSessionsHolder()
	{
		return new TransformationPropertyValueModel<MWSessions, TopLinkSessionsContext>(buildSessionsContextHolder())
		{
			// Only called for non-null contexts; a null context produces a null MWSessions and an
			// empty session list.
			protected MWSessions transformNonNull(TopLinkSessionsContext value)
			{
				return value.getModelObject();
			}
		};
	}

	private void disengageListener(TopLinkSessionStateObject stateObject)
	{
		stateObject.removePropertyChangeListener(TopLinkSessionStateObject.SESSION_PROPERTY, propertyChangeListener);
	}

	private void engageListener(TopLinkSessionStateObject stateObject)
	{
		stateObject.addPropertyChangeListener(TopLinkSessionStateObject.SESSION_PROPERTY, propertyChangeListener);
	}

	/**
	 * {@inheritDoc}
	 */
	public Component getComponent()
	{
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getExitTransition()
	{
		return null;
	}

	public String getHelpID() {
		return "f1_tl_sessionfacade30options_html";
	}

	protected PropertyValueModel<TopLinkSessionStateObject> getSubjectHolder()
	{
		return (PropertyValueModel<TopLinkSessionStateObject>) super.getSubjectHolder();
	}

	/**
	 * {@inheritDoc}
	 */
	protected void initialize(ValueModel<TopLinkSessionStateObject> subjectHolder)
	{
		super.initialize(subjectHolder);
		propertyChangeListener = buildPropertyChangeListener();
		fakeListener = buildFakeListener();
	}

	protected void initializeLayout()
	{
		GridBagConstraints constraints = new GridBagConstraints();

		// Add the "message" label
		LabelArea sessionChooserLabel = buildScrollableLabelArea("SESSIONS_CHOOSER_PANEL_MESSAGE");
		// Lets a long message scroll instead of stretching the panel.
		sessionChooserLabel.setScrollable(true);

		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0;
		constraints.weighty     = 0.0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);
		this.add(sessionChooserLabel, constraints);

		// Add the "sessions context" composite
		JButton newTopLinkSessionsButton = buildButton("SESSIONS_CHOOSER_PANEL_NEW_SESSIONS_BUTTON_TEXT");
		newTopLinkSessionsButton.addActionListener(buildNewTopLinkSessionsActionListener());

		JComponent sessionsWidgets = buildLabeledComboBox
		(
			"SESSIONS_CHOOSER_PANEL_SESSIONS_LABEL",
			buildSessionsContextComboModel(),
			buildSessionsContextCellRendererAdapter(),
			newTopLinkSessionsButton
		);

		constraints.gridx       = 0;
		constraints.gridy       = 1;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0;
		constraints.weighty     = 0.0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(10, 0, 0, 0);
		this.add(sessionsWidgets, constraints);

		// Add the "session" composite
		JComponent sessionWidgets = buildLabeledComboBox
		(
			"SESSIONS_CHOOSER_PANEL_SESSION_LABEL",
			buildSessionComboModel(),
			buildSessionCellRendererAdapter()
		);

		constraints.gridx       = 0;
		constraints.gridy       = 2;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0;
		constraints.weighty     = 0.0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		// PAGE_START keeps the last row at the top of its cell.
		constraints.anchor      = GridBagConstraints.PAGE_START;
		constraints.insets      = new Insets(5, 0, 0, 0);
		this.add(sessionWidgets, constraints);
	}

	public void onEntry(TraversableContext dataContext)
	{
		// Listen to session changes to update the OK button
		if (this.dataContext == null)
		{
			this.dataContext = dataContext;
			getSubjectHolder().addPropertyChangeListener("value", fakeListener);
			// Assumes a non-null subject on entry; a null subject throws here.
			engageListener(subject());
		}
	}

	public void onExit(TraversableContext dataContext)
	{
		// Stop listening
		if (this.dataContext != null)
		{
			// Removed from the current subject; if the holder's subject changed after entry, the
			// listener stays on the earlier one.
			disengageListener(subject());
			getSubjectHolder().removePropertyChangeListener("value", fakeListener);
			this.dataContext = null;
		}
	}

	/**
	 * A property change occurred on the subject model.
	 */
	private void propertyChanged()
	{
                // Dialog callbacks exist only when hosted in a dialog; otherwise there is no OK
                // button to update.
                if( dataContext.getDialogCallbacks()!=null){
                    // OK is enabled only while a session is chosen, the same condition behind
                    // problem "3001".
                    dataContext.getDialogCallbacks().enableOKButton(subject().getSession() != null);
                }
	}
}
