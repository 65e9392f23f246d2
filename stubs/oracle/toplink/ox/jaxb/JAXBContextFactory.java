/*
 * Stand-in for oracle.toplink.ox.jaxb.JAXBContextFactory (the persistence runtime, not available here):
 * the runtime's JAXB context factory, handing on to EclipseLink's.
 */
package oracle.toplink.ox.jaxb;

public class JAXBContextFactory extends org.eclipse.persistence.jaxb.JAXBContextFactory {
}
