package oracle.ide.model;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.panels.Navigable;

/**
 * Stand-in for the IDE host's content set provider: contributes a kind of project content (its
 * key and name), fills in a new project's content set, and gives the helper that decides what
 * belongs to it and the settings page that edits it.
 */
public abstract class ContentSetProvider {

	private final String contentSetKey;
	private final String name;

	protected ContentSetProvider(String contentSetKey, String name) {
		super();
		this.contentSetKey = contentSetKey;
		this.name = name;
	}

	public String getContentSetKey() {
		return this.contentSetKey;
	}

	public String getName() {
		return this.name;
	}

	public abstract ContentSetHelper getContentSetHelper();

	public Navigable getNavigable() {
		return null;
	}

	public void initContentSet(ContentSet contentSet, URL projectDirectory, Context context) {
		// nothing by default
	}
}
