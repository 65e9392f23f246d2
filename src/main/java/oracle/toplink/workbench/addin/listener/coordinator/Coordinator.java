package oracle.toplink.workbench.addin.listener.coordinator;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.ide.model.Project;
import oracle.toplink.workbench.mappingsmodel.RootMetaModel;
import oracle.toplink.workbench.utility.iterators.CloneIterator;

/**
 * This class manages the root nodes and the JDeveloper project they belong to.
 */
public abstract class Coordinator {

    private Project jProject;
    private List<RootMetaModel> rootMetaNodes;

    public Coordinator(Project jDevProject) {
        // A Vector is used, so single adds, removes and size checks are synchronized.
        this.rootMetaNodes = new Vector<RootMetaModel>();
        this.jProject = jDevProject;
    }

    /**
     * This method will remove any listeners registered by this coordinator.
     * <p>
     * Since this will be called when no more nodes are to be registered with
     * the coordinator, the listeners can now be removed.
     */
    public abstract void removeListeners();

    /**
     * This method will register the listeners this coordinator needs.
     */
    public abstract void registerListeners();

    protected Project getJProject() {
        return this.jProject;
    }

    /**
     * This method returns an iterator over the root nodes managed by this coordinator
     * <p>
     * NOTE: Return will be a COPY of the collection at that specific time, with
     * its own reference and not synchronized to the "real" collection
     */
    protected Iterator<RootMetaModel> rootMetaNodes() {
        // The clone is taken at call time, so later adds and removes are not seen while iterating.
        return new CloneIterator<RootMetaModel>(this.rootMetaNodes);
    }

    /**
     * Inform whether any nodes have been added or registered with this class
     */
    public boolean hasNodes() {
        // Once this returns false the manager removes the coordinator's listeners and drops it
        // from the map.
        return (this.rootMetaNodes.size() > 0);
    }

    /**
     * This method will add a new RootMetaNode to the coordinator.
     */
    public void add(RootMetaModel metaNode) {
        this.rootMetaNodes.add(metaNode);
    }

    /**
     * This method will remove the specified RootMetaNode from the coordinator.
     */
    public void remove(RootMetaModel metaNode) {
        this.rootMetaNodes.remove(metaNode);
    }
}
