/*
 * Stand-in for oracle.toplink.ox.mappings.XMLCompositeObjectMapping (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.oxm.mappings.XMLCompositeObjectMapping.
 */
package oracle.toplink.ox.mappings;

public class XMLCompositeObjectMapping extends org.eclipse.persistence.oxm.mappings.XMLCompositeObjectMapping {
}
