package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.app.AccessibleNode;
import oracle.toplink.workbench.framework.app.CompositeIconBuilder;
import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.IconBuilder;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.app.SimpleIconBuilder;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.AbstractTreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.CompositeIcon;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;
import oracle.toplink.workbench.uitools.tree.CustomTreeNode;
import oracle.toplink.workbench.utility.Model;
import oracle.toplink.workbench.utility.events.StateChangeEvent;
import oracle.toplink.workbench.utility.events.StateChangeListener;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Base tree node that wraps one StateObject. The icon and state-change listeners are attached to
 * the wrapped object only while this node has listeners of its own, and are detached when the last
 * one is removed.
 */
@SuppressWarnings("unchecked")
public abstract class AutomapNode<T extends StateObject>
	extends AbstractTreeNodeValueModel<T>
	implements AccessibleNode, CustomTreeNode<T>
{
	/** The <code>AutomapNodeBuilder</code> used to build the automap nodes. */
	private AutomapNodeBuilder automapNodeBuilder;

	/** The cached <code>ComponentFactory</code> used to build the UI. */
	private ComponentFactory componentFactory;

	/** The cached <code>Icon</code> associated with this object. */
	private Icon icon;

	/** The cached builder used to create the <code>Icon</code> for this object. */
	private IconBuilder iconBuilder;

	/** The parent of this node, which can be <code>null</code>. */
	private AutomapNode<? extends StateObject> parentNode;
	
	/** A cached listener to listen for state changes in this node. */
	private StateChangeListener stateChangeListener;

	/**
	 * The cached <code>StateObject</code> wrapped by this
	 * <code>AutomapNode</code>.
	 */
	private T stateObject;

	/** A cached listener to listen for changes of the icon properties of the value. */
	private PropertyChangeListener valueIconListener;

	/** The cached container of the currently used <code>WorkbenchContext</code>. */
	private WorkbenchContextHolder workbenchContextHolder;

	/**
	 * Creates a new <code>AutomapNode</code>.
	 *
	 * @param parentNode The parent of this node, which can be <code>null</code> only
	 * if this node is an <code>AutomapRootNode</code>
	 * @param stateObject The <code>StateObject</code> wrapped by this
	 * <code>AutomapNode</code>
	 * @param automapNodeBuilder The <code>AutomapNodeBuilder</code> allowing to
	 * build the different <code>AutomapNode</code>s associated with each
	 * <code>StateObject</code>
	 * @param workbenchContextHolder A holder of a
	 * <code>WorkbenchContextHolder</code>
	 * @param componentFactory The <code>ComponentFactory</code> used to create UI
	 */
	protected AutomapNode(AutomapNode<? extends StateObject> parentNode,
	                      T stateObject,
	                      AutomapNodeBuilder automapNodeBuilder,
	                      WorkbenchContextHolder workbenchContextHolder,
	                      ComponentFactory componentFactory)
	{
		super();
		// Called from the constructor, so subclass overrides run before the subclass's field
		// initializers. Any field that an override assigns must have no initializer, or the
		// initializer would reset it afterwards.
		initialize(
			parentNode,
			stateObject,
			automapNodeBuilder,
			workbenchContextHolder,
			componentFactory
		);
	}

	public String accessibleName() {
		ResourceRepository repository = resourceRepository();
		// The display string is passed as the single argument of the "ACCESSIBLE_NODE" message.
		return repository.getString(accessibleNameKey(), new String[] { displayString() });
	}
	protected String accessibleNameKey() { return "ACCESSIBLE_NODE"; }

	/**
	 * Adds the given listener. The value's icon properties are engaged if this
	 * object has no state change listeners yet.
	 *
	 * @param listener The listener to be added
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		// The check runs before the listener is registered, so only the first registration engages
		// the icon.
		if (hasNoStateChangeListeners() && hasNoPropertyChangeListeners("icon")) {
			engageValueIcon();
		}
		super.addPropertyChangeListener(listener);
	}

	/**
	 * Adds the given listener for the given property. The value's icon
	 * properties are engaged if this object has no state change listeners and no
	 * listeners on the icon property yet.
	 *
	 * @param propertyName The property name to attach the listener to
	 * @param listener The listener to be added
	 */
	public synchronized void addPropertyChangeListener(String propertyName,
	                                                   PropertyChangeListener listener) {

		// The icon is engaged only for the first listener on "icon". Listeners on other property
		// names never engage it here.
		if (hasNoStateChangeListeners() && hasNoPCLs(propertyName, "icon")) {
			engageValueIcon();
		}
		super.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Returns the application context.
	 *
	 * @return The holder of the global stuff of the plugin
	 */
	protected final ApplicationContext applicationContext() {
		return workbenchContext().getApplicationContext();
	}

	/**
	 * Build the builder that will be used to create the <code>Icon</code> used to
	 * display this <code>AutomapNode</code>. By default, the returned builder
	 * fetches the <code>Icon</code> associated with this object via its key
	 * (returned by {@link #iconKey()}).
	 * 
	 * @return A new {@link IconBuilder}
	 */
	private IconBuilder buildBaseIconBuilder() {
		return new SimpleIconBuilder(resourceRepository().getIcon(iconKey()));
	}

	/**
	 * Creates a composite <code>IconBuilder</code> based on the given
	 * <code>IconBuilder</code>s.
	 *
	 * @param iconBuilders All the builders used to create the overall
	 * <code>Icon</code>
	 * @return A new <code>IconBuilder</code> that will create a
	 * <code>CompositeIcon</code> based on all the given <code>IconBuilder</code>s
	 */
	protected final IconBuilder buildCompositeIconBuilders(IconBuilder... iconBuilders) {
		// The builders are called each time buildIcon runs, so every call rebuilds all the icons
		// in the given order. With no builders, the composite holds zero icons.
		return new IconBuilder () {
			public Icon buildIcon() {
				Icon[] icons = new Icon[iconBuilders.length];
				int index = 0;
				for (IconBuilder iconBuilder : iconBuilders) {
					icons[index++] = iconBuilder.buildIcon();
				}

				return new CompositeIcon(icons);
			}
		};
	}

	/**
	 * Creates the <code>Icon</code> based on the <code>IconBuilder</code>.
	 *
	 * @return The new <code>Icon</code>
	 */
	protected final Icon buildIcon() {
		return iconBuilder.buildIcon();
	}

	/**
	 * Creates the <code>IconBuilder</code> used to create the <code>Icon</code>
	 * for this <code>AutomapNode</code>. The default implementation returns a
	 * composite icon builder, that is the base <code>Icon</code> associated with
	 * its object as returned by {@link #buildBaseIconBuilder()} and a problem
	 * overlay icon if this <code>StateObject</code> has branch problems.
	 * 
	 * @return A new {@link IconBuilder}
	 */
	protected IconBuilder buildIconBuilder() {
		// The problem overlay depends on hasBranchProblems at the moment the builder is created.
		// That is why iconChanged rebuilds the builder rather than only the icon.
		return new CompositeIconBuilder(
			buildBaseIconBuilder(),
			getValue().hasBranchProblems(), problemIcon(), -21, 0,
			3, null
		);
	}

	/**
	 * Creates the menu description that will be used to create the menus for this
	 * <code>AutomapNode</code>.
	 *
	 * @param traversalPolicy The policy used for the traversal to use when building
	 * the menu to decide which <code>AutomapNode</code> will contribute to the
	 * given menu description
	 * @return The top-level description containing all the necessary information to
	 * build the menu
	 */
	protected GroupContainerDescription buildMenuDescription(TraversalPolicy traversalPolicy) {
		// The default menu is an empty root; subclasses add their contributions.
		return new RootMenuDescription();
	}

	/**
	 * Creates the listener that will react to state change in this
	 * <code>AutomapNode</code>'s state object.
	 * 
	 * @return A new listener
	 */
	private StateChangeListener buildStateChangeListener() {
		return new StateChangeListener() {

			public void stateChanged(StateChangeEvent e) {
				// Re-fires the change as a state change of this node, so tree listeners see it as
				// coming from the node.
				fireStateChanged();
			}

			public String toString() {
				return StringTools.buildToStringFor(this, "StatChangeListener");
			}
		};
	}

	/**
	 * Creates the listener that will react to changes in this
	 * <code>AutomapNode</code>'s property icon.
	 * 
	 * @return A new listener
	 */
	private PropertyChangeListener buildValueIconListener() {
		return new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent e) {
				iconChanged();
			}

			public String toString() {
				return StringTools.buildToStringFor(this, "IconListener");
			}
		};
	}

	public int compareTo(CustomTreeNode<T> node) {
		// Sorts by collated display string. Two nodes with equal display strings compare as 0.
		return Displayable.DEFAULT_COLLATOR.compare(displayString(), node.displayString());
	}

	/**
	 * Returns the <code>ComponentFactory</code> used to build the widgets.
	 *
	 * @return The factory contains the different UI components used to built the
	 * automap widget
	 */
	protected final ComponentFactory componentFactory() {
		return componentFactory;
	}

	/**
	 * Disengages the given <code>PropertyChangeListener</code> from this model.
	 *
	 * @param model The model to engage the listener with
	 * @param propertyNames The property name to detached the listener from
	 * @param listener The listener to disengage
	 */
	protected void disengage(Model model, String[] propertyNames, PropertyChangeListener listener) {
		for (String propertyName : propertyNames) {
			model.removePropertyChangeListener(propertyName, listener);
		}
	}

	/**
	 * Disengages this model from the <code>Node</code>'s <code>StateChange</code>
	 * event.
	 */
	protected void disengageStateChangeListener() {
		// Removes the same listener instance that engageStateChangeListener added; both use the
		// one built in initialize().
		getValue().removeStateChangeListener(stateChangeListener);
	}

	/**
	 * Disengages the model from the <code>Node</code>.
	 *
	 * @see #engageValue()
	 */
	protected void disengageValue() {
		disengageValueProperties();
	}

	/**
	 * Disengages the specified listener from the <code>Node</code>.
	 * 
	 * @param propertyNames Property names to remove the property change listener from
	 * @param listener Listener to disengage
	 */
	protected void disengageValue(String[] propertyNames, PropertyChangeListener listener) {
		disengage(getValue(), propertyNames, listener);
	}

	/**
	 * Disengages this model from the <code>Node</code>'s icon property change event.
	 */
	protected void disengageValueIcon() {
		disengageValue(iconPropertyNames(), valueIconListener);
		// Clearing both means icon() returns null until the icon is engaged again.
		iconBuilder = null;
		icon = null;
	}

	/**
	 * Disengages this model from the <code>Node</code>'s state change event, and
	 * if this object doesn't have any listeners, disengages this model from the
	 * <code>Node</code>'s icon property change event.
	 *
	 * @see #disengageValue()
	 */
	protected void disengageValueProperties() {
		// The icon and the state-change link are detached independently; each is detached only
		// when nothing here still depends on it.
		if (hasNoPropertyChangeListeners("icon")) {
			disengageValueIcon();
		}
		if (hasNoStateChangeListeners()) {
			disengageStateChangeListener();
		}
	}

	public String displayString() {
		return getValue().displayString();
	}

	/**
	 * Engages the given <code>PropertyChangeListener</code> from this model.
	 *
	 * @param model The model to engage the listener with
	 * @param propertyNames The property name to attach the listener to
	 * @param listener The listener to engage
	 */
	@SuppressWarnings("unchecked")
	protected void engage(Model model, String[] propertyNames, PropertyChangeListener listener) {
		for (String propertyName : propertyNames) {
			model.addPropertyChangeListener(propertyName, listener);
		}
	}

	/**
	 * Engages this model to the <code>Node</code>'s state change event.
	 */
	protected void engageStateChangeListener() {
		getValue().addStateChangeListener(stateChangeListener);
	}

	/**
	 * Engages the model to the <code>Node</code>.
	 *
	 * @see #disengageValue()
	 */
	protected void engageValue() {
		engageValueProperties();
	}

	/**
	 * Engages the specified listener from the <code>Node</code>.
	 * 
	 * @param propertyNames Property names to engage the property change listener with
	 * @param listener Listener to engage
	 */
	protected void engageValue(String[] propertyNames, PropertyChangeListener listener) {
		engage(getValue(), propertyNames, listener);
	}

	/**
	 * Engages this model to the <code>Node</code>'s icon property change event.
	 */
	protected void engageValueIcon() {
		engageValue(iconPropertyNames(), valueIconListener);
		// The builder must exist before rebuildIcon runs, because buildIcon dereferences it.
		rebuildIconBuilder();
		rebuildIcon();
	}

	/**
	 * Engages this model to the <code>Node</code>'s icon property change event and
	 * to the <code>Node</code>'s state change event, if this model doesn't have
	 * listeners yet.
	 * 
	 * @see #engageValue()
	 */
	protected void engageValueProperties() {
		// Mirrors disengageValueProperties, so each attach has a matching detach under the same
		// condition.
		if (hasNoPropertyChangeListeners("icon")) {
			engageValueIcon();
		}
		if (hasNoStateChangeListeners()) {
			engageStateChangeListener();
		}
	}

	/**
	 * Returns the <code>AutomapNodeBuilder</code> used to build the
	 * <code>AutomapNode</code>s.
	 *
	 * @return The builder that will build given part of the <code>AutomapNode</code>
	 * hierarchy
	 */
	protected AutomapNodeBuilder getAutomapNodeBuilder() {
		return automapNodeBuilder;
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public AutomapNode<? extends StateObject> getChild(int index) {
		return (AutomapNode<? extends StateObject>) super.getChild(index);
	}

	/**
	 * Returns this object's children model; the model contains all this node's
	 * children, which should not be a <code>null</code> value (even if there are
	 * no children). If this model was changed, the nodes might not be actually
	 * updated.
	 *
	 * @return The children of this node or an empty collection if there are none
	 */
	@Override
	public abstract ListValueModel<? extends AutomapNode<? extends StateObject>> getChildrenModel();

	/**
	 * Returns the node associated with the given <code>StateObject</code>.
	 *
	 * @param stateObject The <code>StateObject</code> contained by the node to
	 * retrieve
	 * @return Either the node containing the given <code>StateObject</code> or
	 * <code>null</code> if none could be found
	 */
	AutomapNode<? extends StateObject> getDescandantNode(StateObject stateObject) {
		// Depth-first search from the last child to the first. It compares by identity and never
		// tests this node itself. The first match is returned, or null when nothing matches.
		int index = childrenSize();

		while (--index >= 0) {
			AutomapNode<? extends StateObject> child = getChild(index);

			if (child.getValue() == stateObject) {
				return child;
			}

			if (!child.isLeaf()) {
				child = child.getDescandantNode(stateObject);

				if (child != null) {
					return child;
				}
			}
		}

		return null;
	}

	/**
	 * Returns the editor to edit this node's value.
	 *
	 * @return The editor used to edit the value contained by this node
	 */
	public CustomTreeCellEditor getEditor() {
		return null;
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public AutomapNode<? extends StateObject> getParent() {
		return parentNode;
	}

	/**
	 * Returns the node containing the <code>ProjectStateObject</code>.
	 * 
	 * @return The node that contains the <code>ProjectStateObject</code> to work on
	 */
	public ProjectNode getProjectNode() {
		// Delegates up the parent chain. A node with no parent would throw NullPointerException
		// here, so some ancestor must answer without delegating.
		return getParent().getProjectNode();
	}

	/**
	 * Returns the renderer to render this node's value, which can be either a new
	 * instance or the global widget shared by all the node.
	 *
	 * @return The renderer used to render the value contained by this node
	 */
	public CustomTreeCellRenderer getRenderer() {
		return null;
	}

	/**
	 * Returns the <code>StateObject</code> wrapped by this
	 * <code>AutomapNode</code>.
	 *
	 * @return The object this node is wrapping
	 */
	public final T getValue() {
		return stateObject;
	}

	/**
	 * Returns whether the given listener property name is the given property
	 * name and this node doesn't have any listeners on that property.
	 *
	 * @param listenerPropertyName The name of the property name used to add the
	 * listener
	 * @param propertyName The property name to check
	 * @return Either <code>true</code> if they are the same and there are no
	 * listeners on the property
	 */
	protected boolean hasNoPCLs(String listenerPropertyName, String propertyName) {
		// The names are compared by reference, so only the same String instance as the "icon"
		// literal matches; an equal but distinct string does not.
		return (listenerPropertyName == propertyName) && hasNoPropertyChangeListeners(propertyName);
	}

	public final Icon icon() {
		return icon;
	}

	/**
	 * Notifies this <code>AutomapNode</code> its icon has changed. The
	 * <code>IconBuilder</code> is recreated via {@link #rebuildIconBuilder()};
	 * if it differs from the previous one, the <code>Icon</code> is recreated via
	 * {@link #rebuildIcon()} and a property change event as well as a state
	 * change event are fired.
	 *
	 * @see #rebuildIconBuilder()
	 * @see #rebuildIcon()
	 */
	protected void iconChanged() {
		// oldBuilder is null after disengageValueIcon. In that case the new builder is never equal
		// to it, so the icon is rebuilt.
		IconBuilder oldBuilder = iconBuilder;
		rebuildIconBuilder();

		// An equal builder means nothing visible changed, so no icon is rebuilt and no events are
		// fired.
		if (!iconBuilder.equals(oldBuilder)) {
			Object oldIcon = icon;
			rebuildIcon();
			// The property event goes out first and the state event after it, both carrying the
			// newly built icon.
			firePropertyChanged("icon", oldIcon, icon);
			fireStateChanged();
		}
	}

	/**
	 * Returns the key used to retrieve the base <code>Icon</code> for this object.
	 */
	protected abstract String iconKey();

	/**
	 * All the property names used to add the property change listener on the
	 * {@link #getValue() value} necessary to recreate the {@link #icon()} and
	 * {@link #iconBuilder}.
	 *
	 * @return The property names used to detect icon changes
	 */
	protected String[] iconPropertyNames() {
		// Must list every property that buildIconBuilder reads. A property left out would not
		// trigger iconChanged, and the icon would go stale. Subclasses adding icon inputs extend
		// this list.
		return new String[] { "hasBranchProblems" };
	}

	/**
	 * Initializes this node and builds the listeners.
	 */
	protected void initialize() {
		super.initialize();

		// Each listener is built once and reused, so every engage and disengage pair works on the
		// same instance.
		this.valueIconListener  = buildValueIconListener();
		this.stateChangeListener = buildStateChangeListener();
	}

	/**
	 * Initializes this <code>AutomapNode</code> by caching the information required
	 * to build the different representations associated with it.
	 *
	 * @param parentNode The parent of this node, which can be <code>null</code> only
	 * if this node is an <code>AutomapRootNode</code>
	 * @param stateObject The <code>StateObject</code> wrapped by this
	 * <code>AutomapNode</code>
	 * @param automapNodeBuilder The <code>AutomapNodeBuilder</code> allowing to
	 * build the different <code>AutomapNode</code>s associated with each
	 * <code>StateObject</code>
	 * @param workbenchContextHolder A holder of a
	 * <code>WorkbenchContextHolder</code>
	 * @param componentFactory The factory contains the different UI components
	 * used to built the automap widget
	 */
	protected void initialize(AutomapNode<? extends StateObject> parentNode,
	                          T stateObject,
	                          AutomapNodeBuilder automapNodeBuilder,
	                          WorkbenchContextHolder workbenchContextHolder,
	                          ComponentFactory componentFactory)
	{
		this.stateObject          = stateObject;
		this.parentNode         = parentNode;
		this.componentFactory   = componentFactory;
		this.automapNodeBuilder = automapNodeBuilder;
		this.workbenchContextHolder = workbenchContextHolder;
	}

	public boolean isEditable(EventObject event) {
		// The event is ignored; only nodes whose value is automappable can be edited.
		return getValue().isAutomappable();
	}
	
	/**
	 * Returns the icon used to denote the active problems on this
	 * <code>AutomapNode</code>.
	 *
	 * @return The problem icon
	 */
	private Icon problemIcon() {
		return resourceRepository().getIcon("problem.small");
	}

	/**
	 * Rebuilds the <code>Icon</code> that represents this
	 * <code>AutomapNode</code>.
	 */
	protected final void rebuildIcon() {
		this.icon = buildIcon();
	}

	/**
	 * Rebuilds the <code>IconBuilder</code> that will recreate the
	 * <code>Icon</code> representing this <code>AutomapNode</code>.
	 */
	protected final void rebuildIconBuilder() {
		iconBuilder = buildIconBuilder();
	}

	/**
	 * Removes the given listener.
	 *
	 * @param listener The listener to be removed
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		// Unlike adding, the listener is removed before the check, so the last removal is the one
		// that disengages.
		super.removePropertyChangeListener(listener);
		if (hasNoStateChangeListeners()) {
			disengageValueProperties();
		}
	}

	/**
	 * Removes the given listener for the given property.
	 *
	 * @param propertyName The property name to detached the listener from
	 * @param listener The listener to be removed
	 */
	public synchronized void removePropertyChangeListener(String propertyName,
	                                                      PropertyChangeListener listener) {

		super.removePropertyChangeListener(propertyName, listener);
		// Only the icon is detached here. The state-change link stays until
		// disengageValueProperties runs.
		if (hasNoStateChangeListeners() && hasNoPCLs(propertyName, "icon")) {
			disengageValueIcon();
		}
	}

	/**
	 * Returns the resource repository.
	 *
	 * @return The holder of the resources
	 */
	protected final ResourceRepository resourceRepository() {
		return applicationContext().getResourceRepository();
	}

	/**
	 * Returns the context holder's <code>WorkbenchContext</code>.
	 *
	 * @return The workbench context from its holder
	 */
	protected final WorkbenchContext workbenchContext() {
		return workbenchContextHolder.getWorkbenchContext();
	}

	/**
	 * Returns the holder of the workbench context.
	 *
	 * @return The container of the currently used <code>WorkbenchContext</code>
	 */
	protected final WorkbenchContextHolder workbenchContextHolder() {
		return workbenchContextHolder;
	}
}
