package oracle.toplink.workbench.addin.ui.preference;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.toplink.workbench.addin.preference.TopLinkAddinPreferences;
import oracle.toplink.workbench.framework.app.PreferencesNode;
import oracle.toplink.workbench.framework.context.PreferencesContext;
import oracle.toplink.workbench.framework.context.PreferencesContextWrapper;
import oracle.toplink.workbench.framework.context.WindowWorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.internal.EditorViewController;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.uitools.app.BufferedPropertyValueModel;
import oracle.toplink.workbench.uitools.swing.DefaultComponentFactory;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * When a preference node "is selected" in the navigator, a preference page is
 * displayed, which is a <em>wizard</em> page with a
 * <em>properties pane</em>(dependent on the node) and an <em>OK</em> button so
 * the user can dismiss the preferences pane.
 * 
 * @see PreferencesNode
 * @see PropertiesPane
 */
public final class PreferencePage implements Traversable {
	/* *********************************************************************
	 * Each node's UI gets its preferences from a wrapper preferences
	 * context that hands out a copy of the preferences built for this
	 * page. The value holders are buffered, so the changes are only
	 * accepted when the page is exited.
	 * *********************************************************************/
	private Preferences preferences;
	private final PreferencesNode preferencesNode;
	private PropertiesPane<?> propertiesPane;
	private final WorkbenchContext workbenchContext;

	public PreferencePage(PreferencesNode preferencesNode, WorkbenchContext workbenchContext) {
		this.preferencesNode = preferencesNode;
		this.workbenchContext = workbenchContext;
		this.preferencesNode.setPreferencesContext(this.buildPreferencesContext());
	}
	private void addPreferencesPathTo(List<PreferencesNode> nodes, PreferencesNode preferencesNode) {
		if (preferencesNode == null) {
			return;
		}
		// Inserting at the front while walking up the parents leaves the list ordered root first,
		// so the first element is the top-level node.
		nodes.add(0, preferencesNode);
		this.addPreferencesPathTo(nodes, preferencesNode.getParent());
	}
	private BufferedPropertyValueModel.Trigger bufferTrigger() {
		return (BufferedPropertyValueModel.Trigger) this.preferencesNode.preferencesContext().getBufferTrigger();
	}
	private Preferences buildPreferences(TraversableContext dataContext) {
		List<PreferencesNode> paths = new ArrayList<PreferencesNode>();
		this.addPreferencesPathTo(paths, this.preferencesNode);
		// The copy is rooted in the dialog's property storage at the root node's path, so edits
		// made on this page do not reach the application preferences until they are accepted.
		Preferences copyPreferences = new TopLinkAddinPreferences(
			(oracle.ide.config.Preferences) (Object) dataContext.getPropertyStorage(),
			paths.get(0).preferencesPath()
		);
		// Seeds the copy from the application's root preferences before narrowing it to this node.
		this.rootPreferences().updatePreferences(copyPreferences);
		// A root node keeps the copy as it is; otherwise the root entry is dropped, because the
		// copy already sits at its path, and the remaining nodes are walked down to reach this
		// node's own preferences.
		if (this.preferencesNode.getParent() != null) {
			paths.remove(0);
			copyPreferences = this.retrievePreferences(paths, copyPreferences);
		}
		return copyPreferences;
	}
	private PreferencesContext buildPreferencesContext() {
		// The node's UI reads preferences through this wrapper, which always returns the copy
		// built for the page currently shown. Before onEntry and after onExit it returns null.
		return new PreferencesContextWrapper(this.preferencesNode.preferencesContext()) {
			@Override
			public Preferences getPreferences() {
				return PreferencePage.this.preferences;
			}
		};
	}
	private PropertiesPane<?> buildPropertiesPane(WorkbenchContext workbenchContext) {
		return this.preferencesNode.propertiesPane(
			workbenchContext,
			DefaultComponentFactory.instance(),
			EditorViewController.NULL_INSTANCE
		);
	}
	private WorkbenchContext buildWorkbenchContext(TraversableContext dataContext) {
		// The pane is looked up only to find its enclosing window, so that dialogs opened from the
		// properties pane can be parented to the preferences window.
		Component pane = (Component) dataContext.getDesignTimeObject("navigable-ui-container");
		Window window = SwingUtilities.getWindowAncestor(pane);
		return new WindowWorkbenchContext(this.workbenchContext, window);
	}
	public Component getComponent() {
		return this.propertiesPane.component();
	}
	@Override
	public Object getExitTransition() {
		return null;// just use the default OK button as the 'next'
	}
	@Override
	public String getHelpID() {
		return this.preferencesNode.helpTopicId();
	}
	@Override
	public void onEntry(TraversableContext dataContext) {
		// Releases any pane left over from an earlier entry before a new one is built. The
		// preferences must be built before the pane, because the pane reads them through the
		// wrapper context.
		this.preferencesNode.releasePropertiesPane(this.propertiesPane);
		this.preferences = this.buildPreferences(dataContext);
		WorkbenchContext workbenchContext = this.buildWorkbenchContext(dataContext);
		this.propertiesPane = this.buildPropertiesPane(workbenchContext);
	}
	@Override
	public void onExit(TraversableContext dataContext) throws TraversalException {
		// flush the buffer and release the properties pane once the user
		// is done with the page
		this.bufferTrigger().accept();
		if (this.propertiesPane != null) {
			this.preferencesNode.releasePropertiesPane(this.propertiesPane);
			this.propertiesPane = null;
			this.preferences = null;
		}
	}
	private Preferences retrievePreferences(List<PreferencesNode> paths, Preferences preferences) {
		for (PreferencesNode node : paths) {
			// Each step descends one level using the child node's relative path, for example root,
			// then group, then leaf, giving the preferences at root/group/leaf.
			preferences = preferences.getChild(node.preferencesPath());
		}
		return preferences;
	}
	private Preferences rootPreferences() {
		return this.workbenchContext.getApplicationContext().getPreferences();
	}
}
