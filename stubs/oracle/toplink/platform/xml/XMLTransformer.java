/*
 * Stand-in for oracle.toplink.platform.xml.XMLTransformer (the persistence runtime, not available
 * here): the served EclipseLink org.eclipse.persistence.platform.xml.XMLTransformer.
 */
package oracle.toplink.platform.xml;

public interface XMLTransformer extends org.eclipse.persistence.platform.xml.XMLTransformer {
}
