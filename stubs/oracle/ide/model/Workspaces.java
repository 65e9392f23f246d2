package oracle.ide.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the IDE host's list of open workspaces.
 */
public class Workspaces {

	private final List<Workspace> workspaces = new ArrayList<Workspace>();

	public Workspaces() {
		super();
	}

	public synchronized void add(Workspace workspace) {
		if (!this.workspaces.contains(workspace)) {
			this.workspaces.add(workspace);
		}
	}

	public synchronized List<Workspace> workspaces() {
		return Collections.unmodifiableList(new ArrayList<Workspace>(this.workspaces));
	}

	public Iterator<Workspace> getChildren() {
		return workspaces().iterator();
	}
}
