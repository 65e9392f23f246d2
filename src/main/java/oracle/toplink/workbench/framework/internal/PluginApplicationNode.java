/*
 * Base tree node for plugin-supplied nodes that builds and releases properties panes through its
 * plugin. A child node takes its plugin and workbench context from its parent node. propertiesPane
 * has the plugin build a pane of the class the subclass names, attaches the editor view controller
 * and binds the pane to this node. releasePropertiesPane unbinds the pane and, when caching is
 * allowed, hands it back to the plugin.
 */
package oracle.toplink.workbench.framework.internal;

import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.app.AbstractApplicationNode;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.ShellWorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.node.NodeModel;

public abstract class PluginApplicationNode<T extends NodeModel> extends AbstractApplicationNode<T> {

	
	
	protected PluginApplicationNode(T value, PluginApplicationNode<? extends NodeModel> parent) {
		// The plugin and context come from the parent, so the parent must not be null.
		super(value,parent,parent.plugin(),parent.getWorkbenchContext());
	}
	
	protected PluginApplicationNode(T value, TreeNodeValueModel<? extends NodeModel> parent, Plugin plugin, WorkbenchContext workbenchContext) {
		super(value,parent,plugin,workbenchContext);
	}
	
	protected final MenuGroupDescription buildHelpMenuGroup(final WorkbenchContext workbenchContext) {
		MenuGroupDescription helpGroup = new MenuGroupDescription();
		// The group holds one action, which shows the help topic of the selected node.
		helpGroup.add(new OracleHelpAction(workbenchContext));
		return helpGroup;
	}
	 
	private WorkbenchContext buildLocalWorkbenchContext() {
		// A new shell context over this node's application context, used only to detach a released
		// pane.
		return new ShellWorkbenchContext(this.applicationContext());
	}
	
	/**
     * Determines whether the properties pane may be handed back to the plugin
     * for reuse once it is released.
     */
    protected boolean isPropertiesPaneCachingAllowed() {
        // Returning false makes releasePropertiesPane skip handing the pane back to the plugin.
        return true;
    }
	
	/**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
	public final PropertiesPane<?> propertiesPane(final WorkbenchContext workbenchContext,
                                           	 final ComponentFactory componentFactory,
                                           	 final oracle.toplink.workbench.framework.internal.EditorViewController editorViewController) {
		final ApplicationContext applicationContext = applicationContext();
        // The unchecked cast assumes the class from propertiesPaneClass builds a pane for this
        // node's value type.
        final PropertiesPane<T> propertiesPane = (PropertiesPane<T>) plugin().buildPropertiesPane(propertiesPaneClass(), applicationContext, componentFactory);
        propertiesPane.setEditorViewController(editorViewController);
        // The pane is bound with a context expanded by this node's application context, not the
        // caller's plain context.
        propertiesPane.setNode(this, workbenchContext.buildExpandedApplicationContextWorkbenchContext(applicationContext));
        return propertiesPane;
    }
	 
	protected abstract Class<? extends PropertiesPane<?>> propertiesPaneClass();

	/**
     * {@inheritDoc}
     */
	@Override
    public final void releasePropertiesPane(PropertiesPane<?> propertiesPane) {
        // Clearing the node before the plugin gets the pane means a cached pane keeps no link to
        // this node.
        propertiesPane.setNode(null, buildLocalWorkbenchContext());
        if (isPropertiesPaneCachingAllowed())
            plugin().releasePropertiesPane(propertiesPane);
    }
}
