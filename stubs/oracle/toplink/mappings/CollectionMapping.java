/*
 * Stand-in for oracle.toplink.mappings.CollectionMapping (the persistence runtime, not available here):
 * the view of a collection mapping the callers use; implemented by served EclipseLink collection mappings.
 */
package oracle.toplink.mappings;

public interface CollectionMapping extends ForeignReferenceMapping {
}
