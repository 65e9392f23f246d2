/*
 * Exposes a JDeveloper project's shared properties as a workbench Preferences tree and hands one
 * ContentSet to every node in it. The public constructors wrap the project in a retriever that
 * reads only shared properties under a key, then call copyProperties. Child nodes come from
 * buildListItemPreferences or buildPreferences, which reach the private constructor and pass along
 * this node's contentSet. getChild builds an empty child on first request and stores it in the
 * children map.
 */
package oracle.toplink.workbench.addin.preference;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.javatools.data.HashStructure;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * INTERNAL: 
 * 
 * This is mainly focused on providing a bridge between the JDev Preferences
 * settings and the TopLink Preferences.
 * 
 */
public final class ProjectPreferences extends JDeveloperPreferences<Project> {
	/**
	 * Set once here and passed to each child built through buildPreferences, so the whole tree
	 * shares one instance.
	 */
	private final ContentSet contentSet;
	
	public static final String CONTENT_SET_KEY = "oracle.toplink.workbench.addin/toplinkContentSet";
	
	public static final String TOPLINK_CONTENT_SET_PREFERENCE = "toplinkContentSet";
	
	/**
	 * Used for children: unlike the package constructor it does not call copyProperties.
	 */
	private ProjectPreferences(IHashPreferencesRetriever<Project> preferencesRetriever, ContentSet contentSet) {
		super(preferencesRetriever);
		this.contentSet = contentSet;
	}

	public ProjectPreferences(Project project, ContentSet contentSet) {
		// Defaults the retriever key to the add-in's own name.
		this(project, contentSet, "oracle.toplink.workbench.addin");
	}
	
	ProjectPreferences(Project project, ContentSet contentSet, String key) {
		this(new TopLinkPreferencesRetriever(project, key), contentSet);
		// Runs only after the retriever exists, since the copy reads through it.
		this.copyProperties();
	}

	@Override
	public ProjectPreferences addChild(String name) {
		List<Preferences> preferencesList = this.getList(name);
		// On the first addChild for a name no list is stored yet, so an empty list is stored
		// before the new item is appended.
		if (null == preferencesList) {
			preferencesList = new ArrayList<Preferences>();
			this.setValue(name, preferencesList);
		}
	
		// The cast relies on the items being built through this class's buildPreferences.
		ProjectPreferences preferences = (ProjectPreferences) this.buildListItemPreferences(name);
		preferencesList.add(preferences);
	
		return preferences;
	}

	@Override
	final protected ProjectPreferences buildChildPreferences(String name) {
		return (ProjectPreferences) this.buildListItemPreferences(name);
	}

	@Override
	protected ProjectPreferences buildPreferences(IHashPreferencesRetriever<Project> preferencesRetriever) {
		return new ProjectPreferences(preferencesRetriever, this.contentSet);
	}

	/*
	 * This needs to be checked in order for memory preferences
	 * to be created (built)
	 */
	@Override
	public ProjectPreferences getChild(String name) {
	
		// Existing children go to the inherited lookup; otherwise an empty node is built and
		// registered under the name.
		if (this.hasChild(name)) {
			return (ProjectPreferences) super.getChild(name);
		}
		
		ProjectPreferences childPreferences = (ProjectPreferences) this.buildEmptyPreferences(this.buildHashPreferencesRetriever(name));
		this.getChildren().put(name, childPreferences);
		return childPreferences;
	}

	public ContentSet getContentSet() {
		return this.contentSet;
	}

	@Override
	public List<Preferences> getList(String name) {
		return super.getList(name);
	}

	private static class TopLinkPreferencesRetriever extends RootPreferencesRetriever<Project> {
	
		/**
		 * Constructor is for internal use only.
		 */
		private TopLinkPreferencesRetriever(Project project, String key) {
			super(project, key);
		}
	
		@Override
		protected HashStructure preferences() {
			// Reads the project's shared properties only, so values kept outside them are not
			// seen.
			return this.preferenceStore().getSharedPropertiesOnly();
		}
	}
}
