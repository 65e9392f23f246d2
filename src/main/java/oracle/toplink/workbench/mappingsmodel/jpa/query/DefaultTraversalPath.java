/*
 * Traversal path that adds nothing to TraversalPath's inherited behavior.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query;

final class DefaultTraversalPath extends TraversalPath {
    
    DefaultTraversalPath() {
        super();
    }

}
