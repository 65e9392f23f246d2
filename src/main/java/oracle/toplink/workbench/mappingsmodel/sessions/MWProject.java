/*
 * Base model for a project referenced by a database session: the project's name or path and its
 * ProjectType, each changed through a setter that fires a property change. Subclasses supply the
 * external form and the index. The persistence policy reads both values from the external project
 * on refresh and writes them back on update. DESIGN_TIME is written out as XML and read back as
 * DESIGN_TIME when the root reports the project as a deployment descriptor. Removing a model class
 * whose name equals a CLASS-type project's name clears the project.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalProject;
import oracle.toplink.workbench.utility.node.Node;

public abstract class MWProject extends MWAbstractPersistenceModel
{
	private String project;
		public static final String PROJECT_PROPERTY = "project";
	private ProjectType projectType;
		public static final String PROJECT_TYPE_PROPERTY = "projectType";


	// **************** Constructors ******************************************

	MWProject(MWDatabaseSession parent, String project, ProjectType projectType) {
		super(parent);
		this.project = project;
		this.projectType = projectType;
	}


	// **************** Initialization ****************************************

	@Override
	protected abstract ProjectPersistencePolicy buildPersistencePolicy();


	// **************** Miscellaneous *****************************************

	@Override
	public String displayString() {
		// A null project displays as an empty string.
		return (this.project != null) ? this.project : "";
	}
	
	@Override
	protected abstract ExternalProject externalForm();
	
	
	// **************** Model support *****************************************

	/**
	 * index of the project in its parent's list of authored projects
	 */
	abstract public int getIndex();
	
	@Override
	public MWDatabaseSession getParent() {
		return (MWDatabaseSession) super.getParent();
	}

	public final String getProject() {
		return this.project;
	}

	public final ProjectType getType() {
			return this.projectType;
	}

	public boolean isProjectUsedMoreThanOnce() {
		// Only managed sessions are checked for sharing; for any other parent the answer is false.
		if(getParent().isManaged()) {
			return getParent().isProjectUsedByManagedSessions(this.project);
		}
		else {
			return false;
		}
	}

	
	// **************** Node environment **************************************
	
	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);

		// Clears the reference only for CLASS-type projects whose stored name equals the removed
		// class's name, so removing class "a.B" clears a project set to "a.B".
		if ((this.projectType == ProjectType.CLASS) &&
				(this.project != null) &&
					(node instanceof MWClass)) {
			MWClass mwClass = (MWClass) node;
			if (valuesAreEqual(this.project, mwClass.getName())) {
				this.setProject(null);
			}
		}
	}


	// **************** Setters ***********************************************

	public final void setProject(String project) {
		String oldProject = this.project;
		this.project = project;
		this.firePropertyChanged(PROJECT_PROPERTY, oldProject, project);
	}

	public final void setProjectType(ProjectType projectType) {
		ProjectType oldType = this.projectType;
		this.projectType = projectType;
		this.firePropertyChanged(PROJECT_TYPE_PROPERTY, oldType, projectType);
	}

	
	// **************** Persistence policy inner class ************************

	abstract class ProjectPersistencePolicy implements ExternalPersistencePolicy
	{
		private ProjectType convertType() {
			// DESIGN_TIME is written out as XML; every other type is written as it is.
			switch (MWProject.this.projectType) {
				case DESIGN_TIME:
					return ProjectType.XML;
				default:
					return MWProject.this.projectType;
			}
		}

		public void refresh() {
			ExternalProject externalProject = MWProject.this.externalForm();
			// The project must be refreshed before its type, because the deployment descriptor
			// check reads the newly set project name.
			this.refreshProject(externalProject);
			this.refreshProjectType(externalProject);
		}

		private void refreshProject(ExternalProject externalProject) {
				MWProject.this.setProject(externalProject.getProject());
		}

		private void refreshProjectType(ExternalProject externalProject) {
			ProjectType type = externalProject.getType();
	
			// convert XML to Design Time when appropriate
			if (type == ProjectType.XML) {
				// Turns an XML type into DESIGN_TIME when the root reports the current project as
				// a deployment descriptor.
				boolean deploymentDescryptor = MWProject.this.getRoot().isTopLinkDeploymentDescriptor(MWProject.this.project);
				if (deploymentDescryptor) {
			        type = ProjectType.DESIGN_TIME;
		        }
			}
	
			// A null external type leaves the current type in place instead of clearing it.
			if (type != null) {
				MWProject.this.setProjectType(type);
			}
		}

		public void update() {
			ExternalProject externalProject = MWProject.this.externalForm();
			this.updateProject(externalProject);
			this.updateProjectType(externalProject);
		}

		public void update(String aspectName) {
			// Any aspect other than the two constants declared here is ignored.
			if (aspectName == PROJECT_PROPERTY) {
				this.updateProject(MWProject.this.externalForm());
			}
			else if (aspectName == PROJECT_TYPE_PROPERTY) {
				this.updateProjectType(MWProject.this.externalForm());
			}
		}

		private void updateProject(ExternalProject externalProject) {
				externalProject.setProject(MWProject.this.project);
				// Writing the project also writes the converted type, so the external type stays
				// in step even when only the name changed.
				externalProject.setType(this.convertType());
		}

		private void updateProjectType(ExternalProject externalProject) {
			externalProject.setType(this.convertType());
		}
	}

}
