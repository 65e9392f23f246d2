/*
 * Builds a tree of IDE navigator entries that mirrors a PreferencesNode tree. Each entry takes its
 * label from the node's display string, opens a PreferencePage built from the node and the
 * workbench context, and carries the node's search tags. Child entries are created recursively,
 * one for each child node.
 */
package oracle.toplink.workbench.addin.ui.preference;

import java.util.Collection;
import java.util.Enumeration;

import oracle.ide.panels.Navigable;
import oracle.ide.panels.ProvidesSearchTags;
import oracle.toplink.workbench.framework.app.PreferencesNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;

@SuppressWarnings("serial")
public final class PreferenceNavigable extends Navigable implements ProvidesSearchTags {
	
	private Collection<String> searchTags;
	
	
	public PreferenceNavigable() {
		super();
	}
	
	public PreferenceNavigable(PreferencesNode preferencesNode, WorkbenchContext workbenchContext) {
		// The parameter types and the parameter values must line up in the same order,
		// PreferencesNode then WorkbenchContext, which is the order the PreferencePage constructor
		// takes.
		super(preferencesNode.displayString(), PreferencePage.class, buildParameterTypes(), buildParameters(preferencesNode, workbenchContext), new Navigable[0]);
		this.searchTags = preferencesNode.searchTags();
		this.initalize(preferencesNode, workbenchContext);
	}
	
	private static Object[] buildParameters(PreferencesNode preferencesNode, WorkbenchContext workbenchContext) {
		return new Object[] { preferencesNode, workbenchContext };
	}
	
	private static Class<?>[] buildParameterTypes() {
		return new Class<?>[] {
			PreferencesNode.class, 
			WorkbenchContext.class
		};
	}
	
	/**
	 * Called only from the node constructor, so building the root builds the whole subtree before
	 * the constructor returns.
	 */
	private void initalize(PreferencesNode preferencesNode, WorkbenchContext workbenchContext) {
		setHelpID(preferencesNode.helpTopicId());
		Enumeration<PreferencesNode> enumeration = preferencesNode.children();
		while(enumeration.hasMoreElements()) {
			// Recursion stops at nodes whose child enumeration is empty.
			PreferenceNavigable navigable = new PreferenceNavigable(enumeration.nextElement(), workbenchContext);
			this.addChildNavigable(navigable);
		}
	}
	
	/**
	 * Null for an instance made with the no-argument constructor until setSearchTags is called.
	 */
	public Collection<String> searchTags() {
		return this.searchTags;
	}
	
	public void setSearchTags(Collection<String> searchTags) {
		this.searchTags = searchTags;
	}
	
	@Override
	public Object copyTo(Object target) {
		// The copy gets the same collection reference as this navigable, not a duplicate.
		PreferenceNavigable navigable = (PreferenceNavigable) super.copyTo(target);
		navigable.setSearchTags(this.searchTags);
		return navigable;
	}
}
