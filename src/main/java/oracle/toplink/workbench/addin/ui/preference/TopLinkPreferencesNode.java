/*
 * Defines the TopLink preferences node, which supplies its display label, help topic, search tags
 * and the pane that edits its Preferences subject. Its preferences context is expanded with
 * TopLinkPreferencesResourceBundle so that the pane can resolve its label keys.
 */
package oracle.toplink.workbench.addin.ui.preference;

import java.util.Collection;
import java.util.Vector;

import oracle.toplink.workbench.framework.app.AbstractPreferencesNode;
import oracle.toplink.workbench.framework.context.PreferencesContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * All TopLink preferences.
 */
public final class TopLinkPreferencesNode extends AbstractPreferencesNode {	
	public TopLinkPreferencesNode(PreferencesContext context, String path) {
		super(context, path);
	}
	
	@Override
	protected String buildDisplayString() {
		return "TopLink";
	}
	
	@Override
	protected AbstractSubjectPane<Preferences> buildPane(
		ValueModel<Preferences> subjectHolder, 
		WorkbenchContextHolder workbenchContextHolder, 
		ComponentFactory componentFactory
	) {
		return new TopLinkPreferencesPane(subjectHolder, workbenchContextHolder, componentFactory);
	}
	
	@Override
	protected PreferencesContext expandPreferencesContext(PreferencesContext context) {
		// The expanded context's resource repository includes TopLinkPreferencesResourceBundle,
		// which supplies the label for the show-problems-view checkbox; without it the pane's key
		// would not resolve to a label.
		context = context.buildExpandedResourceRepositoryContext(TopLinkPreferencesResourceBundle.class);
		return context;
	}
	
	@Override
	public String helpTopicId() {
		return "preferences.toplink";
	}
	
	@Override
	public Collection<String> searchTags() {
		// A new collection is built on every call, so callers can change it without affecting
		// other callers. The capacity of 3 matches the three tags added.
		Vector<String> searchTags = new Vector<String>(3);
		searchTags.add("rdbms");
		searchTags.add("persistence");
		searchTags.add("relational");
		return searchTags;		
	}
}
