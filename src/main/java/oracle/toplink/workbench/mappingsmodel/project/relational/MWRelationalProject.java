package oracle.toplink.workbench.mappingsmodel.project.relational;

import java.util.List;

import oracle.toplink.sessions.DatabaseLogin;
import oracle.toplink.sessions.Project;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.RootRelationalMetaModel;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabaseConnectionManager;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWInterfaceDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.project.MWTransactionalProjectEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;
import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A project that maps classes to the tables of a relational database: it holds
 * the database (its tables), how to connect to it, and how sequence numbers
 * are taken. A class gets a table descriptor, an interface an interface descriptor.
 */
public final class MWRelationalProject extends MWProject implements RootRelationalMetaModel {

	private MWDatabase database;

	private MWDatabaseConnectionPolicy databaseConnectionPolicy;

	private MWSequencingPolicy sequencingPolicy;

	/** set while a generator builds the project, which then skips what only an edit needs */
	private volatile boolean initializing;


	public MWRelationalProject(String name, SPIManager spiManager, DeploymentPlatform deploymentPlatform) {
		super(name, spiManager, deploymentPlatform);
		this.database = new MWDatabase(this, name);
		this.database.setDatabasePlatform(DatabasePlatformRepository.getDefault().getDefaultPlatform());
		this.databaseConnectionPolicy = new MWDatabaseConnectionPolicy(this);
		this.sequencingPolicy = new MWSequencingPolicy(this);
		// a relational map may hold EJB entity beans
		this.setEJBPolicy(new MWTransactionalProjectEjbPolicy(this));
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		if (this.database != null) {
			children.add(this.database);
		}
		if (this.databaseConnectionPolicy != null) {
			children.add(this.databaseConnectionPolicy);
		}
		if (this.sequencingPolicy != null) {
			children.add(this.sequencingPolicy);
		}
	}

	@Override
	public boolean isRelational() {
		return true;
	}

	@Override
	public MWDatabase getDatabase() {
		return this.database;
	}

	public MWDatabaseConnectionPolicy getDatabaseConnectionPolicy() {
		return this.databaseConnectionPolicy;
	}

	public MWDatabaseConnectionManager getConnectionManager() {
		return this.databaseConnectionPolicy;
	}

	public MWSequencingPolicy getSequencingPolicy() {
		return this.sequencingPolicy;
	}

	public boolean isInitializing() {
		return this.initializing;
	}

	public void setInitializing(boolean initializing) {
		this.initializing = initializing;
	}

	/**
	 * The runtime project logs in as the deployment connection says, through the
	 * platform class of the runtime the project deploys to.
	 */
	@Override
	public Project buildRuntimeProject() {
		Project project = super.buildRuntimeProject();
		if (this.getDeploymentPlatform() == DeploymentPlatform.ECLIPSELINK) {
			DatabaseLogin login = this.databaseConnectionPolicy.asLoginSpec().buildTopLinkDeploymentRuntimeDatabaseLogin();
			login.setPlatformClassName(this.database.getDatabasePlatform().getEclipseLinkRuntimePlatformClassName());
			project.setLogin(login);
		} else {
			project.setLogin(this.databaseConnectionPolicy.buildTopLinkRuntimeDatabaseLogin());
		}
		return project;
	}

	@Override
	protected MWDescriptor buildDescriptorForType(MWClass type) {
		return type.isInterface() ? new MWInterfaceDescriptor(this, type) : new MWTableDescriptor(this, type);
	}

	/**
	 * An entity bean gets a table descriptor.
	 */
	@Override
	public MWTableDescriptor addEjbDescriptorForType(MWClass type) {
		return (MWTableDescriptor) super.addEjbDescriptorForType(type);
	}

}
