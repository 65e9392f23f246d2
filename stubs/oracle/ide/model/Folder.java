package oracle.ide.model;

/**
 * Stand-in for the IDE host's folder: an element that holds other elements.
 */
public interface Folder extends Element {
}
