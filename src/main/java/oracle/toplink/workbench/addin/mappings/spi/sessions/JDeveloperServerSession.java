/*
 * Models a session element whose type attribute is server-session. It reuses the database
 * session's child order and appends connection-pools and connection-policy after it. Each getter
 * hands out a fresh pool or policy wrapper bound to this session.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalConnectionPolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalPools;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalServerSession;

final class JDeveloperServerSession extends JDeveloperDatabaseSession
                             implements ExternalServerSession {

	static final String SERVER_SESSION  = "server-session";

	JDeveloperServerSession(JDeveloperSessions parent, int index) {
		super(parent, index);
	}

	@Override
	List<String> buildElementNamesOrder() {
		// Extends the inherited list so pools and policy are ordered after every base and
		// database-session child.
		List<String> names = super.buildElementNamesOrder();
		names.add("connection-pools");
		names.add("connection-policy");
		return names;
	}

	public ExternalConnectionPolicy getConnectionPolicy() {
		// A new wrapper is built on every call, so callers should not rely on getting the same
		// instance back.
		return new JDeveloperConnectionPolicy(this);
	}

	public ExternalPools getPools() {
		return new JDeveloperConnectionPools(this);
	}

	@Override
	String type() {
		return SERVER_SESSION;
	}
}
