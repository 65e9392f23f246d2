/*
 * Stand-in for oracle.toplink.ox.XMLDescriptor (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.oxm.XMLDescriptor.
 */
package oracle.toplink.ox;

public class XMLDescriptor extends org.eclipse.persistence.oxm.XMLDescriptor {
}
