/*
 * Stand-in for oracle.toplink.ox.mappings.XMLDirectMapping (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.oxm.mappings.XMLDirectMapping.
 */
package oracle.toplink.ox.mappings;

public class XMLDirectMapping extends org.eclipse.persistence.oxm.mappings.XMLDirectMapping {
}
