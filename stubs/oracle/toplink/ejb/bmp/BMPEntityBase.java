/*
 * Stand-in for oracle.toplink.ejb.bmp.BMPEntityBase (the persistence runtime, not available here):
 * the superclass of bean-managed entity beans; callers only name it.
 */
package oracle.toplink.ejb.bmp;

public abstract class BMPEntityBase implements javax.ejb.EntityBean {

	private static final long serialVersionUID = 1L;

	protected BMPEntityBase() {
		super();
	}
}
