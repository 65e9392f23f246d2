package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the IDE host's workspace: a node holding projects.
 */
public class Workspace extends Node {

	private final List<Project> projects = new ArrayList<Project>();

	public Workspace() {
		super();
	}

	public Workspace(URL url) {
		super(url);
	}

	public synchronized void add(Project project) {
		if (!this.projects.contains(project)) {
			this.projects.add(project);
			UpdateMessage.fireChildAdded(this, project);
		}
	}

	public synchronized void remove(Project project) {
		if (this.projects.remove(project)) {
			UpdateMessage.fireChildRemoved(this, project);
		}
	}

	public synchronized List<Project> projects() {
		return Collections.unmodifiableList(new ArrayList<Project>(this.projects));
	}

	@Override
	public Iterator getChildren() {
		return projects().iterator();
	}
}
