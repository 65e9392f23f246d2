/*
 * Bundles two coordinators for persistence projects, both built for the same IDE project. Every
 * add, remove, registerListeners and removeListeners call is forwarded first to the
 * PersistenceConfigurationCoordinator and then to the ORMConfigurationCoordinator.
 */
package oracle.toplink.workbench.addin.listener.coordinator;

import oracle.ide.model.Project;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;

public class PersistenceCoordinator extends Coordinator {
	private PersistenceConfigurationCoordinator persistenceConfigCoordinator;
	private ORMConfigurationCoordinator ormConfigurationCoordinator;
	
	public PersistenceCoordinator(Project jDevProject) {
		super(jDevProject);
		this.ormConfigurationCoordinator = new ORMConfigurationCoordinator(jDevProject);
		this.persistenceConfigCoordinator = new PersistenceConfigurationCoordinator(jDevProject);
	}
	
	/**
	 * super.add records the project in this coordinator's own base state; each delegate's add
	 * calls its own super.add as well.
	 */
	public void add(MWPersistenceProject metaNode) {
		super.add(metaNode);
		this.persistenceConfigCoordinator.add(metaNode);
		this.ormConfigurationCoordinator.add(metaNode);
	}
	
	public void remove(MWPersistenceProject metaNode) {
		super.remove(metaNode);
		this.persistenceConfigCoordinator.remove(metaNode);
		this.ormConfigurationCoordinator.remove(metaNode);
	}
	
	@Override
	public void registerListeners() {
		this.persistenceConfigCoordinator.registerListeners();
		this.ormConfigurationCoordinator.registerListeners();
	}

	@Override
	public void removeListeners() {
		this.persistenceConfigCoordinator.removeListeners();
		this.ormConfigurationCoordinator.removeListeners();
	}
}
