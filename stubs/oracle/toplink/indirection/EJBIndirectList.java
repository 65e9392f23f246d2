/*
 * Stand-in for oracle.toplink.indirection.EJBIndirectList (the persistence runtime, not available
 * here): the transparent list of entity beans; hands on to the served EclipseLink
 * org.eclipse.persistence.indirection.IndirectList.
 */
package oracle.toplink.indirection;

import org.eclipse.persistence.indirection.IndirectList;

public class EJBIndirectList extends IndirectList {

	private static final long serialVersionUID = 1L;

	public EJBIndirectList() {
		super();
	}
}
