/*
 * Stand-in for oracle.toplink.sessions.Project (the persistence runtime, not available here): keeps a
 * served EclipseLink project (org.eclipse.persistence.sessions.Project) and hands the login and the
 * descriptors on to it, while handing back this runtime's descriptor types.
 */
package oracle.toplink.sessions;

import java.util.List;
import java.util.Vector;

import oracle.toplink.descriptors.ClassDescriptor;

public class Project {

	/** the served project every setting is handed on to */
	private final org.eclipse.persistence.sessions.Project runtimeProject = new org.eclipse.persistence.sessions.Project();

	/** the descriptors in the order they were added */
	private final Vector<ClassDescriptor> orderedDescriptors = new Vector<ClassDescriptor>();

	private DatabaseLogin login;

	public Project() {
		super();
	}

	/** The served project this one hands on to. */
	public org.eclipse.persistence.sessions.Project getRuntimeProject() {
		return this.runtimeProject;
	}

	public void setName(String name) {
		this.runtimeProject.setName(name);
	}

	public String getName() {
		return this.runtimeProject.getName();
	}

	public void setLogin(DatabaseLogin login) {
		this.login = login;
		this.runtimeProject.setLogin(login);
	}

	public DatabaseLogin getLogin() {
		return this.login;
	}

	public DatabaseLogin getDatasourceLogin() {
		return this.login;
	}

	public void addDescriptor(ClassDescriptor descriptor) {
		this.orderedDescriptors.add(descriptor);
		this.runtimeProject.addDescriptor(descriptor.getRuntimeDescriptor());
	}

	public List<ClassDescriptor> getOrderedDescriptors() {
		return this.orderedDescriptors;
	}
}
