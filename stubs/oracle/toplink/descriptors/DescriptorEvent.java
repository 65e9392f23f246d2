/*
 * Stand-in for oracle.toplink.descriptors.DescriptorEvent (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.descriptors.DescriptorEvent.
 */
package oracle.toplink.descriptors;

public class DescriptorEvent extends org.eclipse.persistence.descriptors.DescriptorEvent {

	public DescriptorEvent(Object source) {
		super(source);
	}
}
