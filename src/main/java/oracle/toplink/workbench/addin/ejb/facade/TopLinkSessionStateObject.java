package oracle.toplink.workbench.addin.ejb.facade;

import java.util.Iterator;
import java.util.List;

import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkSessionsContext;
import oracle.toplink.workbench.addin.model.SessionsContextCollectionModel;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWProject;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.events.DefaultChangeNotifier;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * The state object associated with the <code>SessionChooserPanel</code>,
 * which allows the user to choose a TopLink session associated with an EJB
 * facade.  The user choosing a TopLink session entails choosing a TopLink
 * session configuration and then choosing a topLink session.
 */
@SuppressWarnings("serial")
public final class TopLinkSessionStateObject extends AbstractNodeModel
{
	/**
	 * The change notifier is used by the <code>Node</code> to notify
	 * interested parties when a change has occurred in the model.
	 *
	 * @see #setChangeNotifier(ChangeNotifier)
	 */
	private ChangeNotifier changeNotifier;

	/**
	 * The manager used to create TopLink session context objects. These objects
	 * are useful for dealing with user integration type issues.
	 *
	 * @see #getContextManager()
	 */
	private TopLinkContextManager contextManager;

	/**
	 * The project the TopLink session choosers will work in. The project is used
	 * to retrieve the available TopLink session configurations.
	 *
	 * @see #getProject()
	 */
	private Project project;

	/**
	 * The session chosen by the user; null until one is chosen or picked by setSessionsContext,
	 * and reset to null whenever the sessions context changes.
	 */
	private MWSession sessionAdapter;
	/**
	 * Property name fired by setSession; SessionChooserPanel and CompositeSessionEditorPanel
	 * listen on it to refresh the OK button and the facade options.
	 */
	public static final String SESSION_PROPERTY = "session";

	/**
	 * The <code>TopLinkSessionsContext</code> binds a
	 * <code>TopLinkSessionsAdapter</code> with its corresponding file object. This
	 * <code>TopLinkSessionsContext</code> object gives all the importance of what
	 * a <code>TopLinkSessionsAdapter</code> could provide.
	 */
	private TopLinkSessionsContext sessionsContext;
	/**
	 * Property name fired by setSessionsContext, which also fires SESSION_PROPERTY one or two
	 * times.
	 */
	public static final String SESSIONS_CONTEXT_PROPERTY = "sessionsContext";

	/**
	 * Built once at construction from the filtered contexts; the wizard adds newly created
	 * contexts to it afterwards.
	 */
	private SessionsContextCollectionModel sessionsContextCollectionModel;

	/**
	 * Starts as NULL_VALIDATOR from initialize() until setValidator is called.
	 */
	private Validator validator;
	
	/**
	 * Creates a new <code>TopLinkSessionStateObject</code>.
	 *
	 * @param contextManager The manager used to create TopLink session context
	 * objects. These objects are useful for dealing with user integration type
	 * issues
	 * @param project The project the TopLink session choosers will work in. The
	 * project is used to retrieve the available TopLink session configurations
	 */
	TopLinkSessionStateObject(TopLinkContextManager contextManager, Project project)
	{
		super();
		// Runs after super() has invoked the no-argument initialize(), so the notifier and
		// validator are already set when the collection model is built.
		this.initialize(contextManager, project);
	}

	/**
	 * Reports at most one problem: a missing sessions context hides the missing-session problem,
	 * since no session can be chosen without a context.
	 */
	protected void addProblemsTo(List<Problem> currentProblems) 
	{
		if (sessionsContext == null) 
			currentProblems.add(this.buildProblem("3000")); 
		else if (sessionAdapter == null) {
			currentProblems.add(this.buildProblem("3001"));
		}
	}
	
	/**
	 * Retrieves all the available TopLink sessions contexts that contain at
	 * least one TopLink session that has one or many design time TopLink
	 * projects in it.
	 *
	 * @return An <code>Iterator</code> over the <code>TopLinkSessionsContext</code>
	 * objects that have one or many such <code>MWDatabaseSession</code>s
	 */
	private Iterator<TopLinkSessionsContext> buildSessionsContexts()
	{
		// Lazy filter over the project's contexts: a context is kept only if some database session
		// in it holds a design time project.
		return new FilteringIterator<TopLinkSessionsContext>(contextManager.sessionsContexts(project))
		{
			protected boolean accept(TopLinkSessionsContext sessionsContext)
			{
				// Uses the overload taking the context as a parameter, because the sessionsContext
				// field is still null while the constructor runs.
				return sessionsWithDesignTimeProjects(sessionsContext).hasNext();
			}
		};
	}

	protected void checkParent(Node parentNode) 
	{
		// There is no parent
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String displayString()
	{
		// This node is never shown by name, so the display string is empty.
		return "";
	}

	/**
	 * {@inheritDoc}
	 */
	public ChangeNotifier getChangeNotifier()
	{
		return changeNotifier;
	}

	/**
	 * Retrieves the manager used to create TopLink session context objects.
	 *
	 * @return The manager used to create TopLink session context objects. These
	 * objects are useful for dealing with user integration type issues
	 */
	public TopLinkContextManager getContextManager()
	{
		return contextManager;
	}

	/**
	 * Retrieves the project the TopLink session choosers will work in. The project
	 * is used to retrieve the available TopLink session configurations.
	 *
	 * @return The project the TopLink session choosers will work in
	 */
	public Project getProject()
	{
		return project;
	}

	/**
	 * Retrieves the <code>MWSession</code> chosen by the user.
	 *
	 * @return The TopLink session chosen by the user
	 */
	public MWSession getSession()
	{
		return sessionAdapter;
	}

	/**
	 * Retrieves the <code>TopLinkSessionsContext</code> that is being wrapped
	 * by a <code>TopLinkSessionsAdapter</code> used to load the XML file.
	 *
	 * @return The context that contains a <code>TopLinkSessionsAdapter</code> and
	 * the corresponding file
	 */
	public TopLinkSessionsContext getSessionsContext()
	{
		return sessionsContext;
	}

	/**
	 * Retrieves the model that wraps a <code>Collection</code> containing the
	 * <code>TopLinkSessionsContext</code>s that are available to this object.
	 *
	 * @return The model that wraps a <code>Collection</code> of available
	 * <code>TopLinkSessionsContext</code>s
	 */
	public SessionsContextCollectionModel getSessionsContextCollectionModel()
	{
		return sessionsContextCollectionModel;
	}

	/**
	 * {@inheritDoc}
	 */
	public Validator getValidator()
	{
		return validator;
	}

	/**
	 * {@inheritDoc}
	 */
	protected void initialize()
	{
		super.initialize();
		this.changeNotifier = DefaultChangeNotifier.instance();
		this.validator = NULL_VALIDATOR;
	}

	/**
	 * Initializes the <code>TopLinkSessionStateObject</code> with the given
	 * manager and project and builds the model of the available
	 * <code>TopLinkSessionsContext</code>s.
	 *
	 * @param contextManager The manager used to create TopLink session context
	 * objects. These objects are useful for dealing with user integration type
	 * issues
	 * @param project The project the TopLink session choosers will work in. The
	 * project is used to retrieve the available TopLink session configurations
	 */
	private void initialize(TopLinkContextManager contextManager, Project project)
	{
		this.contextManager = contextManager;
		this.project = project;
		// Must follow the two assignments above, since buildSessionsContexts reads contextManager
		// and project.
		this.sessionsContextCollectionModel = new SessionsContextCollectionModel(buildSessionsContexts());
	}

	/**
	 * Retrieves all the available TopLink sessions that contain at least one
	 * design time TopLink project.
	 *
	 * @return An <code>Iterator</code> over the available <code>MWDatabaseSession</code>s
	 */
	private Iterator<MWDatabaseSession> sessionsWithDesignTimeProjects()
	{
		// Reads the sessionsContext field, so it must only be called once that field is non-null;
		// otherwise it throws NullPointerException.
		return new FilteringIterator<MWDatabaseSession>(sessionsContext.getModelObject().databaseSessions())
		{
			protected boolean accept(MWDatabaseSession session)
			{
				// A session qualifies when at least one of its projects, from allProjects(), is
				// DESIGN_TIME; hasNext() stops at the first match.
				return filterSessionsWithDesignTimeProjects(session).hasNext();
			}

			private Iterator<MWProject> filterSessionsWithDesignTimeProjects(MWDatabaseSession session)
			{
				return new FilteringIterator<MWProject>(session.allProjects())
				{
					protected boolean accept(MWProject project)
					{
						return project.getType() == ProjectType.DESIGN_TIME;
					}
				};
			}
		};
	}

	/**
	 * Retrieves all the available TopLink sessions that contain at least one
	 * design time TopLink project.
	 *
	 * @param sessionsContext The context that contains a
	 * <code>TopLinkSessionsAdapter</code> and assoicated file
	 * @return An <code>Iterator</code> over the available <code>MWDatabaseSession</code>s
	 */
	private Iterator<MWDatabaseSession> sessionsWithDesignTimeProjects(TopLinkSessionsContext sessionsContext)
	{
		// Same filter as the no-argument version, but on the given context so it works before the
		// field is set.
		return new FilteringIterator<MWDatabaseSession>(sessionsContext.getModelObject().databaseSessions())
		{
			protected boolean accept(MWDatabaseSession session)
			{
				return filterSessionsWithDesignTimeProjects(session).hasNext();
			}

			private Iterator<MWProject> filterSessionsWithDesignTimeProjects(MWDatabaseSession session)
			{
				return new FilteringIterator<MWProject>(session.allProjects())
				{
					protected boolean accept(MWProject project)
					{
						return project.getType() == ProjectType.DESIGN_TIME;
					}
				};
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	public void setChangeNotifier(ChangeNotifier changeNotifier)
	{
		this.changeNotifier = changeNotifier;
	}

	/**
	 * Sets the TopLink session chosen by the user.
	 *
	 * @param session The TopLink session chosen by the user
	 */
	public void setSession(MWSession session)
	{
		MWSession oldSessionAdapter = this.sessionAdapter;
		this.sessionAdapter = session;
		// firePropertyChanged is expected to skip the event when old and new values are equal, so
		// resetting an already null session fires nothing.
		this.firePropertyChanged(SESSION_PROPERTY, oldSessionAdapter, session);
	}

	/**
	 * Sets the <code>TopLinkSessionsContext</code> that is holding a
	 * TopLink sessions object as well as the File associated with it.
	 *
	 * @param sessionsContext The context that contains a
	 * <code>TopLinkSessionsAdapter</code> and the corresponding file
	 */
	public void setSessionsContext(TopLinkSessionsContext sessionsContext)
	{
		// Reset the session to null
		setSession(null);

		// Set the session's context
		TopLinkSessionsContext oldSessionsContext = this.sessionsContext;
		this.sessionsContext = sessionsContext;
		// The context is stored before the lookup below, because sessionsWithDesignTimeProjects()
		// reads the field.
		this.firePropertyChanged(SESSIONS_CONTEXT_PROPERTY, oldSessionsContext, sessionsContext);

		// Choose the first design time session
		if (sessionsContext != null)
		{
			Iterator<MWDatabaseSession> sessions = sessionsWithDesignTimeProjects();
			// Picks the first qualifying session in iteration order; a context without one leaves
			// the session null, and addProblemsTo then reports the missing session.
			setSession(sessions.hasNext() ? sessions.next() : null);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setValidator(Validator validator)
	{
		this.validator = validator;
	}
}
