/*
 * Stand-in for oracle.toplink.mappings.ForeignReferenceMapping (the persistence runtime, not available here):
 * the view of a relationship mapping the callers use; implemented by served EclipseLink relationship mappings.
 */
package oracle.toplink.mappings;

public interface ForeignReferenceMapping extends DatabaseMapping {

	String getReferenceClassName();

	String getRelationshipPartnerAttributeName();

	boolean isPrivateOwned();

	boolean usesIndirection();
}
