/*
 * Stand-in for oracle.toplink.internal.security.JCEEncryptor (the persistence runtime, not available
 * here): hands on to the served EclipseLink type org.eclipse.persistence.internal.security.JCEEncryptor.
 */
package oracle.toplink.internal.security;

public class JCEEncryptor extends org.eclipse.persistence.internal.security.JCEEncryptor implements Securable {

	public JCEEncryptor() throws Exception {
		super();
	}
}
