package oracle.toplink.workbench.framework.app;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.DefaultWorkbenchContextHolder;
import oracle.toplink.workbench.framework.context.PreferencesContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.internal.EditorViewController;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * Base preferences page: subclasses build the pane editing the preferences
 * and may expand the context (e.g. with their resource bundle).
 */
public abstract class AbstractPreferencesNode
	implements PreferencesNode
{
	private PreferencesContext preferencesContext;
	private final String preferencesPath;
	private PreferencesNode parent;
	private final List<PreferencesNode> children;

	protected AbstractPreferencesNode(PreferencesContext preferencesContext, String preferencesPath) {
		super();
		this.preferencesPath = preferencesPath;
		this.children = new ArrayList<PreferencesNode>();
		// This calls the overridable expandPreferencesContext before any subclass field is
		// initialized. The path and children are set first so the override can use them.
		this.setPreferencesContext(preferencesContext);
	}

	/**
	 * Add the specified page below this one.
	 */
	public void add(PreferencesNode child) {
		this.children.add(child);
		// Only pages of this class get their parent set. A page added under two parents keeps the
		// last one.
		if (child instanceof AbstractPreferencesNode) {
			((AbstractPreferencesNode) child).parent = this;
		}
	}

	public Enumeration<PreferencesNode> children() {
		// This enumerates the live list, so adding a child while enumerating makes the next
		// element throw ConcurrentModificationException.
		return Collections.enumeration(this.children);
	}

	public PreferencesNode getParent() {
		return this.parent;
	}

	public String preferencesPath() {
		return this.preferencesPath;
	}

	public PreferencesContext preferencesContext() {
		return this.preferencesContext;
	}

	/**
	 * Set the context of the page, expanded by <code>expandPreferencesContext</code>.
	 */
	public void setPreferencesContext(PreferencesContext preferencesContext) {
		// Every new context is expanded again; the expansion is not kept from the previous
		// context.
		this.preferencesContext = this.expandPreferencesContext(preferencesContext);
	}

	protected PreferencesContext expandPreferencesContext(PreferencesContext context) {
		return context;
	}

	public String displayString() {
		// Not cached, so each call builds the string again.
		return this.buildDisplayString();
	}

	protected abstract String buildDisplayString();

	/**
	 * Build the pane editing the preferences held by the specified holder.
	 */
	protected abstract AbstractSubjectPane<Preferences> buildPane(ValueModel<Preferences> subjectHolder, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory);

	public abstract String helpTopicId();

	public Collection<String> searchTags() {
		return Collections.emptyList();
	}

	public PropertiesPane<?> propertiesPane(WorkbenchContext workbenchContext, ComponentFactory componentFactory, EditorViewController editorViewController) {
		// The page's preferences context serves as the application context, so the pane finds the
		// page's resources.
		WorkbenchContext context = workbenchContext.buildExpandedApplicationContextWorkbenchContext(this.preferencesContext);
		// The holder is fixed to the preferences object current at this call. Setting a new
		// context later does not update a pane already built.
		ValueModel<Preferences> subjectHolder = new SimplePropertyValueModel<Preferences>(this.preferencesContext.getPreferences());
		return new PreferencesPropertiesPane(this.buildPane(subjectHolder, new DefaultWorkbenchContextHolder(context), componentFactory));
	}

	/**
	 * The pane is built for each showing of the page, so there is nothing to
	 * keep.
	 */
	public void releasePropertiesPane(PropertiesPane<?> propertiesPane) {
		// nothing to release
	}

	@Override
	public String toString() {
		return this.displayString();
	}

	/**
	 * Shows the preferences pane in the properties area; a preferences page
	 * has no node.
	 */
	private static class PreferencesPropertiesPane implements PropertiesPane<NodeModel> {
		private final JComponent pane;

		PreferencesPropertiesPane(JComponent pane) {
			super();
			this.pane = pane;
		}

		public JComponent component() {
			return this.pane;
		}

		public JComponent focusableComponent() {
			// The pane itself takes the focus.
			return this.pane;
		}

		public void setEditorViewController(EditorViewController editorViewController) {
			// a preferences page opens no editor
		}

		public void setNode(ApplicationNode<NodeModel> node, WorkbenchContext workbenchContext) {
			// a preferences page has no node
		}
	}

}
