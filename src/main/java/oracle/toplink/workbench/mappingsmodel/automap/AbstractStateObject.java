package oracle.toplink.workbench.mappingsmodel.automap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;

/**
 * This is the base class for <code>StateObject</code>s. Each instance is
 * associated with a <code>Node</code> from the mapping model. The
 * <code>StateObject</code> does not directly update the model while it is being
 * edited; instead its state is pushed to the <em>model object</em> when
 * {@link #updateModelObject()} is invoked.
 */
public abstract class AbstractStateObject
    extends WizardStateObject
    implements StateObject
{
    /**
     * Determines whether this <code>StateObject</code> is included in the overall
     * result of automapping.
     */
    private boolean active;

    /**
     * The mapping model object associated with this <code>StateObject</code>.
     */
    private Node node;

    /**
     * This flag is only set to <code>true</code> when
     * {@link #postUpdateStateObject()} is invoked. If set to <code>true</code>,
     * it will prevent that method from being invoked more than one time.
     */
    private boolean postUpdateCalled;

    /**
     * This property is used to keep the selected or unselected state of this
     * <code>StateObject</code>.
     */
    public static final String ACTIVE_PROPERTY = "active";

    /**
     * Creates a new <code>AbstractStateObject</code>.
     *
     * @param parent This container this <code>StateObject</code> belongs to
     * @param node The mapping model object associated with this
     * <code>StateObject</code> (<code>null</code> indicates the
     * <code>MWNode</code> is going to be created later)
     * @param stateObjectBuilder The <code>StateObjectBuilder</code> responsible
     * for building the <code>StateObject</code>s
     */
    protected AbstractStateObject(StateObject parent,
                                  Node node,
                                  StateObjectBuilder stateObjectBuilder) {

        // The superclass is set up first because initialize calls overridable hooks that may read
        // the parent, such as getProjectState through getParent.
        super(parent);
        // Subclass fields are not yet assigned when this runs, so adaptChildren and
        // updateStateObject overrides must not rely on values a subclass constructor sets after
        // super returns.
        initialize(node, stateObjectBuilder);
    }

    /**
     * Creates the child <code>StateObject</code>s of this one. Subclasses
     * override this to build their children from the model object.
     */
    protected void adaptChildren() {
    }

    /**
     * Adds the children of this <code>StateObject</code> that should have their
     * model objects updated to the given list.
     *
     * @param children The list to which the children of this <code>StateObject</code>
     * are to be added
     */
    protected void addChildrenToUpdateTo(List<StateObject> children) {
    }

    /**
     * Automaps this <code>StateObject</code>; by default nothing is done and
     * the monitor is notified right away.
     *
     * @param monitor The monitor used to indicate processing percentage
     * complete
     */
    @Override
    public void automap(ProgressMonitor monitor) {
        // The monitor is always marked done even though nothing is mapped, so a caller waiting on
        // progress is not left hanging.
        monitor.done();
    }

    /**
     * Returns the children of this one.
     *
     * @return An <code>Iterator</code> over the children of this one
     */
    @Override
    public Iterator<AbstractStateObject> children() {
        // The unchecked cast assumes every child is an AbstractStateObject; postUpdateStateObject
        // relies on this when it calls methods on each child.
        return (Iterator<AbstractStateObject>) super.children();
    }

    /**
     * Returns the children of this one that will have their model objects
     * updated.
     *
     * @return An <code>Iterator</code> containing the children that will have
     * their model objects updated
     */
    protected final Iterator<StateObject> childrenToUpdate() {
        // A fresh list is built on each call, so subclasses contribute through
        // addChildrenToUpdateTo and the result can differ from children().
        List<StateObject> children = new ArrayList<StateObject>();
        addChildrenToUpdateTo(children);
        return children.iterator();
    }

    /**
     * Returns the <code>Comparator</code> used to order objects.
     *
     * @return The default <code>Comparator</code>
     */
    protected <T> Comparator<T> comparator() {
        // Unchecked cast of a shared comparator; it works only as long as DEFAULT_COMPARATOR
        // accepts whatever type T the caller orders.
        return (Comparator<T>) DEFAULT_COMPARATOR;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String displayString() {
        // Throws NullPointerException while the node is still null, which the constructor allows
        // when the model object is created later.
        return node.displayString();
    }

    /**
     * Returns the database being used by the <code>MWProject</code>.
     *
     * @return The database belonging to the <code>MWProject</code>
     */
    protected final MWDatabase getDatabase() {
        return getMWProject().getDatabase();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Node getModelObject() {
        return node;
    }

    /**
     * Returns the <code>MWProject</code> being converted.
     *
     * @return The object corresponding to the project being converted
     */
    protected final MWProject getMWProject() {
        // Each call walks up the parent chain to the project state, so it costs one step per level
        // of nesting.
        return getProjectState().getModelObject();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public StateObject getParent() {
        // Every parent is expected to be a StateObject; a parent of any other type fails here with
        // ClassCastException.
        return (StateObject) super.getParent();
    }

    /**
     * Returns <code>null</code> as the <code>Project</code> type is not
     * applicable.
     *
     * {@inheritDoc}
     */
    @Override
    public Project getProject() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ProjectStateObject getProjectState() {
        // Delegates upward until a parent overrides this, which presumably is the project state at
        // the top of the tree.
        return getParent().getProjectState();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public StateObjectBuilder getStateObjectBuilder() {
        return getParent().getStateObjectBuilder();
    }

    /**
     * Returns <code>null</code> as the <code>Workspace</code> type is not
     * applicable.
     *
     * {@inheritDoc}
     */
    @Override
    public Workspace getWorkspace() {
        return null;
    }

    /**
     * Initializes this <code>StateObject</code> with its model object.
     *
     * @param node The mapping model object associated with this <code>StateObject</code>
     * @param stateObjectBuilder The <code>StateObjectBuilder</code> responsible for
     * building the <code>StateObject</code>s
     */
    protected void initialize(Node node, StateObjectBuilder stateObjectBuilder) {
        // The node may be null here; hooks run below must cope with that.
        this.node      = node;
        // Every StateObject starts active; subclasses may change it only after this method
        // returns.
        this.active    = true;

        // Initialize the other values after setting the initial state
        adaptChildren();
        // Children are adapted before this object's own state is read, so updateStateObject can
        // already see them.
        updateStateObject();
    }

    /**
     * Returns whether or not this <code>StateObject</code> is active. Only active
     * <code>StateObject</code>s will be included in the end result of automapping.
     *
     * @return <code>true</code> if this <code>StateObject</code> is active so that
     * it and its children will be part of the end result of automapping;
     * <code>false</code> if this <code>StateObject</code> is inactive and excluded
     * from the end result of automapping
     */
    @Override
    public final boolean isActive() {
        return active;
    }

    /**
     * Post-updates the children of this <code>StateObject</code>; this can only
     * be done once.
     */
    public final void postUpdateStateObject() {
        // A second call fails the assertion, so a subtree must be post-updated exactly once.
        Assert.isFalse(postUpdateCalled, "StateObject.postUpdateStateObject() can't only be called once");

        Iterator<AbstractStateObject> iter = children();
        while (iter.hasNext()) {
            AbstractStateObject stateObject = iter.next();
            // Recursion comes first so grandchildren are finished before a child resolves lookups
            // in its internal step.
            stateObject.postUpdateStateObject();
            // This object's own postUpdateStateObjectInternal is never called here; only its
            // children's are, so the caller is responsible for the root.
            stateObject.postUpdateStateObjectInternal();
        }

        // The flag is set only after every child succeeds; if a child throws, a retry is still
        // allowed.
        postUpdateCalled = true;
    }

    /**
     * Updates this <code>StateObject</code> after its children have updated
     * their state and would properly handle lookups of other
     * <code>StateObject</code>s.
     */
    protected void postUpdateStateObjectInternal() {
    }

    /**
     * Changes the active state of this <code>StateObject</code>.
     *
     * @param active The new state for this <code>StateObject</code>
     */
    public final void setActive(boolean active) {
        boolean oldActive = this.active;
        this.active = active;
        // The event is fired even when the value does not change; whether listeners see it depends
        // on firePropertyChanged.
        firePropertyChanged(ACTIVE_PROPERTY, oldActive, active);
    }

    /**
     * Sets the <code>MWNode</code> associated with this <code>StateObject</code>.
     *
     * @param newNode The new model object for this <code>StateObject</code>
     */
    protected final void setNodeModel(Node newNode) {
        this.node = newNode;
    }

    /**
     * {@inheritDoc}
     * <p>
     * This recursively iterates over this <code>StateObject</code>'s active
     * children and asks each one to synch themselves with the mapping model.
     */
    @Override
    public final void updateModelObject() {
        // Only children chosen by addChildrenToUpdateTo are written back, not every child.
        Iterator<StateObject> iter = childrenToUpdate();
        while (iter.hasNext()) {
            StateObject stateObject = iter.next();

            // An inactive child is skipped together with its whole subtree.
            if (stateObject.isActive()) {
                // The child writes its own state before its children, so they can see a model
                // object it may have just replaced.
                stateObject.updateModelObjectInternal();
                stateObject.updateModelObject();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateModelObjectInternal() {
    }

    /**
     * Synchronizes this <code>StateObject</code> with its model object.
     */
    protected void updateStateObject() {
    }
}
