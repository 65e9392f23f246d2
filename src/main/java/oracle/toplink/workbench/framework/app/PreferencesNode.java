package oracle.toplink.workbench.framework.app;

import java.util.Collection;
import java.util.Enumeration;

import oracle.toplink.workbench.framework.context.PreferencesContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.internal.EditorViewController;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * A page of the preferences dialog, in a tree of pages. Each page edits the
 * child preferences node named by its path.
 */
public interface PreferencesNode {

	Enumeration<PreferencesNode> children();

	String displayString();

	PreferencesNode getParent();

	String helpTopicId();

	/**
	 * Return the context the page works in.
	 */
	PreferencesContext preferencesContext();

	/**
	 * Return the path of the page's preferences below its parent's.
	 */
	String preferencesPath();

	/**
	 * Return a pane editing the preferences of the context.
	 */
	PropertiesPane<?> propertiesPane(WorkbenchContext workbenchContext, ComponentFactory componentFactory, EditorViewController editorViewController);

	/**
	 * Counterpart of propertiesPane(...), for a pane that page handed out.
	 */
	void releasePropertiesPane(PropertiesPane<?> propertiesPane);

	/**
	 * Return the words the preferences search finds the page by.
	 */
	Collection<String> searchTags();

	/**
	 * The context preferencesContext() returns afterwards; the page's preferences are reached
	 * through it.
	 */
	void setPreferencesContext(PreferencesContext preferencesContext);

}
