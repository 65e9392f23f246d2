/*
 * Stand-in for oracle.toplink.descriptors.RelationalDescriptor (the persistence runtime, not
 * available here): a descriptor that hands on to a served EclipseLink
 * org.eclipse.persistence.descriptors.RelationalDescriptor.
 */
package oracle.toplink.descriptors;

public class RelationalDescriptor extends ClassDescriptor {

	public RelationalDescriptor() {
		super(new org.eclipse.persistence.descriptors.RelationalDescriptor());
	}
}
