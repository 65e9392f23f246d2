package oracle.toplink.workbench.framework.ui.chooser;

import java.util.Collection;

/**
 * Lets tree nodes be collected and tested for selectability the same way. ClassDescriptionNode
 * adds only itself and tests only its own class description.
 */
interface ClassDescriptionNodeContainer<T>
{
    /**
     * Adds the {@link ClassDescriptionNode class description leaf nodes} to
     * the given collection.
     *
     * @param classDescriptionNodes The only collection into which nodes holding
     * class descriptions can be added
     */
    void addClassDescriptionNodesTo(Collection<ClassDescriptionNode<T>> classDescriptionNodes);

    /**
     * Determines whether this container would not need to be expanded on the
     * display because all the nodes below this container are unselectable.
     *
     * @param unselectablePolicy The policy used to decide whether a node holding
     * a user class description is selectable or not
     * @return <code>false</code> if at least one of the child nodes is selectable;
     * <code>true</code> if all the child nodes are unselectable
     */
    boolean classesAreUnselectable(UnselectablePolicy<T> unselectablePolicy);
}
