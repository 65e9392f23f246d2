package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLogin;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalProject;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.CompositeListIterator;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Provide the infrastructure for common database session functionality. A database session
 * has project(s) and a login with which to access the database (relational or non-relational).
 */
public class MWDatabaseSession extends MWSession implements MWLoginHolder {

	/**
	 * The primary project for the session.
	 */
	private MWPrimaryProject primaryProject;

	/**
	 * List of additional projects which this session will load at runtime.
	 */
	private List<MWAdditionalProject> additionalProjects;

	/**
	 * The login for this session.
	 */
	private MWLogin login;

	public static final String ADDITIONAL_PROJECT_LIST = "additionalProjects"; // NLS-1
	public static final String LOGIN_PROPERTY = "login"; // NLS-1


	// ********** constructors/initialization **********
	
	MWDatabaseSession(MWSessions parent) {
		this(parent, SessionType.DATABASE);
	}

	MWDatabaseSession(MWSessions parent, SessionType type) {
		super(parent, type);
	}

	private void addAdditionalProject(int index, MWAdditionalProject additionalProject) {
		this.addItemToList(index, additionalProject, this.additionalProjects, ADDITIONAL_PROJECT_LIST);
	}
	
	/**
	 * Add a database session additional project to this session at the specified index.
	 */
	private MWProject addAdditionalProject(int index, String project, ProjectType projectType) {
		MWAdditionalProject additionalProject = new MWAdditionalProject(this, project, projectType);
		this.addItemToList(index, additionalProject, this.additionalProjects, ADDITIONAL_PROJECT_LIST);
		return additionalProject;
	}

	/**
	 * Add an additional project to the end of this session's additional projects.
	 */
	public final MWProject addAdditionalProject(String project, ProjectType projectType) {
		return this.addAdditionalProject(this.additionalProjectsSize(), project, projectType);
	}

	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		children.add(this.login);
		children.add(this.primaryProject);
		children.addAll(this.additionalProjects);
	}

	/**
	 * Retrieves the additional project with the given project value.
	 *
	 * returns MWProject, null if none found.
	 */
	public final MWProject additionalProject(String projectString) {
		// Returns the first match by project value. Duplicates after it are never found, and a
		// null value matches a project whose value is null.
		for (Iterator stream = additionalProjects.iterator(); stream.hasNext();) {
			MWProject project = (MWAdditionalProject) stream.next();

			if (this.valuesAreEqual(project.getProject(), projectString)) {
				return project;
			}
		}
		return null;
	}

	/**
	 * Return an iterator on a copy of the additional projects list.
	 */
	public final ListIterator<MWProject> additionalProjects() {
		// The iterator walks a copy of the list, so the session can be changed while iterating.
		return new CloneListIterator<MWProject>(this.additionalProjects);
	}
	
	public final int additionalProjectsSize() {
		return this.additionalProjects.size();
	}
	
	protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
		super.addPersistenceChildrenTo(persistentChildren);
		persistentChildren.add(this.login);
		persistentChildren.add(this.primaryProject);
		persistentChildren.addAll(this.additionalProjects);
	}

	/**
	 * Return an iterator over the primary project and any additional projects.
	 */
	public final ListIterator<MWProject> allProjects() {
		// When the primary project is null, the result holds only the additional projects.
		if (this.primaryProject == null) {
			return this.additionalProjects();
		}
		return new CompositeListIterator<MWProject>(this.primaryProject, this.additionalProjects());
	}
	
	/**
	 * Determine the appropriate type of MWLogin to create from the dataSource type.
	 */
	private MWLogin buildLogin(DataSource dataSource) {
		DataSourceType type = dataSource.getType();
		// A data source with no type gets a null login.
		if (type != null) {
			switch (dataSource.getType()) {
				case EIS : return new MWEISLogin(this);
				case RELATIONAL :
				    // without a platform class the data source gets a null login
					if (dataSource.getPlatformClassName() != null) {
					    return new MWDatabaseLogin(this);
					}
					break;	
				case XML :   return new MWXMLLogin(this);
				default : break;
			}
		}
		return new MWNullLogin(this);
	}	
	
	/**
	 * Determine the appropriate type of MWLogin to create from the login type.
	 */
	private MWLogin buildLogin(LoginType value) {
		switch (value) {
			case EIS :        return new MWEISLogin(this);
			case RELATIONAL : return new MWDatabaseLogin(this);
			case XML :        return new MWXMLLogin(this);
			default : return new MWNullLogin(this);
		}
	}	

	protected DatabaseSessionPersistencePolicy buildPersistencePolicy() {
		return new DatabaseSessionPersistencePolicy();
	}

	/**
	 * Build the platform specific validator.
	 */	
	protected MWValidator<MWDatabaseSession> buildValidator() {
		return MWDatabaseSessionValidator.instance();
	}
	
	/**
	 * Change the session's login type and rebuild the login accordingly.
	 */
	public final void changeLoginType(LoginType type) {
		// The external form is given the new type before the login is rebuilt, and the new login
		// is refreshed and its properties updated only after it is installed.
		this.externalForm().setLoginType(type);
		MWLogin builtLogin = this.buildLogin(type);
		this.setLogin(builtLogin);
		builtLogin.refresh();
		builtLogin.updateLoginProperties();
	}	

	/**
	 * Cast the external form.
	 */
	protected ExternalDatabaseSession externalForm() {
		return (ExternalDatabaseSession) super.externalForm();
	}
	
	public final String getDataSourceName() {
		// Returns the login's platform class name rather than a separate data source name.
		return this.login.getPlatformClassName();
	}

	public final String getExceptionHandlerTypeName() {
		return this.getDeploymentPlatformModelHelper().exceptionHandlerClass();
	}

	/**
	 * Return this database session's login.
	 */
	public final MWLogin getLogin() {
		return this.login;
	}
	
	public final LoginType getLoginType() {
		return this.login.getType();
	}

	/**
	 * Retrieves {@link #primaryProject}.
	 */
	public final MWProject getPrimaryProject() {
		return this.primaryProject;
	}

	public final String getProjectTypeName() {
		return this.getDeploymentPlatformModelHelper().projectClass();			
	}
		
	/**
	 * Initializes a new instance.
	 */
	protected void initialize() {
		super.initialize();
		this.additionalProjects = new ArrayList<MWAdditionalProject>();
	}

	protected void initialize(Node parentNode) {
		super.initialize(parentNode);
		this.login = new MWNullLogin(this);
		
		// Every session starts with a design-time primary project whose value is null, so
		// allProjects() begins with it.
		this.primaryProject = new MWPrimaryProject(this, null, ProjectType.DESIGN_TIME);
	}
	
	final boolean isProjectUsed(MWDatabaseSession session, String path) {
		ListIterator<MWProject> iter = session.allProjects();
		while (iter.hasNext()) {
			String projectValue = iter.next().getProject();
			// Backslashes are turned into slashes so that paths compare the same on any platform;
			// an empty or null value is left as it is.
			if (!StringTools.stringIsEmpty(projectValue)) {
				projectValue = projectValue.replace('\\', '/');
			}
			if (CollectionTools.valuesAreEqual(path, projectValue)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isProjectUsed(String path) {
		if (StringTools.stringIsEmpty(path)) {
			return false;
		}
		// The path is normalized the same way as the stored project values before comparing, for
		// example "a\\b.xml" becomes "a/b.xml".
		path = path.replace('\\','/');
		boolean accept = isProjectUsed(this, path);
		// Sibling sessions in the broker are searched only when this session is managed and does
		// not use the path itself.
		if (!accept && this.isManaged()) {
			accept = isProjectUsedByManagedSessions(path);
		}
		return accept;
	}
	
	final boolean isProjectUsedByManagedSessions(String path) {
		MWSessionBroker broker = getBroker();
		for (Iterator<MWSession> iter = broker.sessions(); iter.hasNext(); ) {
			MWSession session = iter.next();
			// The session itself is skipped because it was already checked, and only database
			// sessions have projects.
			if ((session != this) && session.isDatabase()) {
				boolean accept = isProjectUsed((MWDatabaseSession)session, path);
				if (accept) {
					return true;
				}
			}
		}
		return false;
	}	

	/**
	 * Return whether the receiver is a session.
	 * <code>true</code> in this case.
	 */
	public final boolean isSession() {
		return true;
	}			
	
	public final void removeAdditionalProject(int index) {
		this.removeItemFromList(index, this.additionalProjects, ADDITIONAL_PROJECT_LIST);
	}
	
	final void setDataSource(DataSource dataSource) {
		MWLogin builtLogin = this.buildLogin(dataSource);
		this.setLogin(builtLogin);
		// The external login type is synced from the new login before the platform class is set on
		// it.
		this.updateLoginType();
		builtLogin.setPlatformClass(dataSource.getPlatformClassName());
	}
	
	private void setLogin(MWLogin login) {
		MWLogin oldLogin = this.login;
		this.login = login;
		this.firePropertyChanged(LOGIN_PROPERTY, oldLogin, this.login);
	}
	
	/**
	 * Update the External DataSession's loginType from the login.
	 */
	private void updateLoginType() {
		// The write lock keeps the external form from being read half-changed during the update.
		this.acquireWriteLock();
		try {
			this.externalForm().setLoginType(this.login.getType());
		} finally {
			this.releaseLock();
		}
	}

	class DatabaseSessionPersistencePolicy extends SessionPersistencePolicy {
	
		private void addExternalAdditionalProject(ExternalDatabaseSession externalDatabaseSession, int index, MWAdditionalProject project) {
			externalDatabaseSession.addAdditionalProject(index, project.getProject(), this.convertProjectType(project));			
			// The index is recorded so that the next updateAdditionalProjects() treats this
			// project as matched to its external slot.
			project.setIndex(index);
		}
	
		/**
		 * Reset each additional project's index to match its actual position in the list.
		 */
		private void adjustAdditionalProjectIndices() {
			int index = 0;
			// After these calls, stored indices equal list positions, for example 0, 1, 2 after a
			// removal.
			for (MWAdditionalProject additionalProject : additionalProjects) {
				additionalProject.setIndex(index++);
			}
		}
		
		/**
		 * Build an additional project from the external one, without adding it to the session.
		 */
		private MWAdditionalProject buildAdditionalProject(int index, ExternalProject externalAdditionalProject) {
			MWAdditionalProject project = new MWAdditionalProject(MWDatabaseSession.this, externalAdditionalProject.getProject(), this.findProjectType(externalAdditionalProject));
			project.setIndex(index);
			return project;
		}
	
		private MWLogin buildLogin(ExternalLogin externalLogin) {
			switch (externalLogin.getType()) {
				case EIS : return new MWEISLogin(MWDatabaseSession.this);
				case RELATIONAL : return new MWDatabaseLogin(MWDatabaseSession.this);
				case XML : return new MWXMLLogin(MWDatabaseSession.this);
				case UNKNOWN : return new MWUnknownLogin(MWDatabaseSession.this);
				default : return new MWNullLogin(MWDatabaseSession.this);
			}
		}
		
		/**
		 * Convert the internal project type to its external representation.
		 */
		private ProjectType convertProjectType(MWProject primaryProject) {
			ProjectType projectType = primaryProject.getType();
			switch (projectType) {
				// Design-time is stored externally as XML; findProjectType() turns it back by
				// checking for a TopLink deployment descriptor.
				case DESIGN_TIME : return ProjectType.XML;
				default : return projectType;
			}
		}
	
		/**
		 * Determine the internal project type from the external project: no type means
		 * design-time, a class project stays a class project, and an XML project is design-time
		 * if it is a TopLink deployment descriptor, otherwise XML.
		 */
		private ProjectType findProjectType(ExternalProject externalProject) {
			ProjectType projectType = externalProject.getType();	
			// A missing external type is read as design-time.
			if (projectType == null) {	
				return ProjectType.DESIGN_TIME;
			}

			switch (externalProject.getType()) {		
				case CLASS : return ProjectType.CLASS;				
				// Any non-class type is design-time when its file is a TopLink deployment
				// descriptor, and XML otherwise.
				default : if (this.isTopLinkDeploymentDescriptor(externalProject)) return ProjectType.DESIGN_TIME;
							return ProjectType.XML;
			}
		}
	
		/**
		 * Determine if the given external project's file is a TopLink deployment descriptor.
		 */
		private boolean isTopLinkDeploymentDescriptor(ExternalProject externalProject) {
			String project = externalProject.getProject();
			return MWDatabaseSession.this.getRoot().isTopLinkDeploymentDescriptor(project);
		}	

		/**
		 * Perform a "full refresh" of this object, maintaining object identity.
		 */
		public void refresh() {
			super.refresh();
			ExternalDatabaseSession externalDatabaseSession = MWDatabaseSession.this.externalForm();
			this.refreshLogin(externalDatabaseSession);
			this.refreshAdditionalProjects(externalDatabaseSession);
		}

		private void refreshAdditionalProjects(ExternalDatabaseSession externalDatabaseSession) {
			int externalAdditionalProjectCount = externalDatabaseSession.additionalProjectsSize();
			int additionalProjectCount = additionalProjectsSize();
	
			if (externalAdditionalProjectCount < additionalProjectCount) {
				// Removing from the end first keeps the lower indices valid. Only the counts are
				// matched here; the existing projects are not compared with the external ones.
				for (int index = additionalProjectCount; --index >= externalAdditionalProjectCount; ) {
					removeAdditionalProject(index);
				}
			} else if (externalAdditionalProjectCount > additionalProjectCount) {
				for (int index = additionalProjectCount; index < externalAdditionalProjectCount; index++) {
					ExternalProject externalAdditionalProject = externalDatabaseSession.getAdditionalProject(index);
					MWAdditionalProject additionalProject = this.buildAdditionalProject(index, externalAdditionalProject);
					// New projects are taken from the external form at the same positions they
					// have there.
					addAdditionalProject(index, additionalProject);
				}
			}
		}
	
		/**
		 * Rebuild the login if the external login's type differs from the current one.
		 */
		private void refreshLogin(ExternalDatabaseSession externalDatabaseSession) {
			ExternalLogin externalLogin = externalDatabaseSession.getLogin();
			// The login is replaced only when its type changes, so a login of the same type keeps
			// its identity.
			if (externalLogin.getType() != login.getType()) {
				MWLogin newLogin = this.buildLogin(externalLogin);
				MWDatabaseSession.this.setLogin(newLogin);
			}
		}
	
		/**
		 * Update the external form from this session.
		 */
		public void update() {
			super.update();
			ExternalDatabaseSession externalDatabaseSession = MWDatabaseSession.this.externalForm();
			this.updateAdditionalProjects(externalDatabaseSession);
		}
		
		/**
		 * Update only the part of the external form that belongs to the given aspect name.
		 */
		public void update(String aspectName) {
			// The aspect name is compared by reference, which holds only when the caller passes
			// the ADDITIONAL_PROJECT_LIST constant itself.
			if (aspectName == ADDITIONAL_PROJECT_LIST) {
				this.updateAdditionalProjects(MWDatabaseSession.this.externalForm());
			} else {
				super.update(aspectName);
			}
		}
	
		/**
		 * Update the additional project collection. At the end of the process the external
		 * collection should match the internal one one for one.
		 */
		private void updateAdditionalProjects(ExternalDatabaseSession externalDatabaseSession) {
			int externalAdditionalProjectIndex = 0, externalAdditionalProjectCount = externalDatabaseSession.additionalProjectsSize();
			ExternalProject externalAdditionalProject;
			MWAdditionalProject additionalProject;
			int additionalProjectIndex = 0;
	
			for (; (additionalProjectIndex < additionalProjects.size()) && (externalAdditionalProjectIndex < externalAdditionalProjectCount);)  {
				externalAdditionalProject = externalDatabaseSession.getAdditionalProject(externalAdditionalProjectIndex);
				additionalProject = (MWAdditionalProject) additionalProjects.get(additionalProjectIndex);
	
				// Stored indices link each internal project to its external slot; equal indices
				// mean the two are already in step.
				if (additionalProject.getIndex() == externalAdditionalProject.getIndex()) {
					externalAdditionalProjectIndex++;
					additionalProjectIndex++;
				} else if (additionalProject.getIndex() > externalAdditionalProject.getIndex()) {
					externalDatabaseSession.removeAdditionalProject(additionalProjectIndex);
					externalAdditionalProjectCount--;
					this.adjustAdditionalProjectIndices();
				} else if (additionalProject.getIndex() < externalAdditionalProject.getIndex()) {
					// An internal project with no external entry yet is inserted at its position,
					// and the external count grows to match.
					this.addExternalAdditionalProject(externalDatabaseSession, additionalProjectIndex, additionalProject);
					externalAdditionalProjectCount++;
				}
			}
	
			// remove the remaining external projects, then add the remaining internal ones
			for (; externalAdditionalProjectIndex < externalAdditionalProjectCount; externalAdditionalProjectCount--) {
				externalDatabaseSession.removeAdditionalProject(externalAdditionalProjectCount - 1);
			}
	
			// Any internal projects left over are appended externally at their own positions.
			for (; additionalProjectIndex < additionalProjects.size(); additionalProjectIndex++) {
				additionalProject = (MWAdditionalProject) additionalProjects.get(additionalProjectIndex);
				this.addExternalAdditionalProject(externalDatabaseSession, additionalProjectIndex, additionalProject);
			}
		}		
	}


}
