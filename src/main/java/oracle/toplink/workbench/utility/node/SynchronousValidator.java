package oracle.toplink.workbench.utility.node;

import oracle.toplink.workbench.utility.string.StringTools;

/**
 * PluggableValidator.Delegate that forwards validation requests to
 * the node.
 */
public class SynchronousValidator implements PluggableValidator.Delegate {

    /**
     * Node whose branch is validated on every request; set once in the constructor and never
     * replaced.
     */
    private Node node;

    /**
     * The constructor.
     */
    public SynchronousValidator( Node aNode)
    {
        super();
        this.node = aNode;
    }

    /**
     * This will invoke {@link Node#validateBranch()}
     */
    @Override
    public void validate() {
        // Validation runs on the calling thread and completes before this method returns.
        this.node.validateBranch();
    }

    @Override
    public String toString() {
        return StringTools.buildToStringFor( this, this.node);
    }
}
