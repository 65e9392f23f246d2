package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;

/**
 * lazy-loading persistence policy that does nothing
 */
final class NullPersistencePolicy
	implements ExternalPersistencePolicy
{
	/**
	 * Created lazily on first use; instance() is synchronized so that only one instance is ever
	 * created.
	 */
	private static ExternalPersistencePolicy INSTANCE;
	static synchronized ExternalPersistencePolicy instance() {
		if (NullPersistencePolicy.INSTANCE == null) {
			NullPersistencePolicy.INSTANCE = new NullPersistencePolicy();
		}
		return NullPersistencePolicy.INSTANCE;
	}
	private NullPersistencePolicy() {
		super();
	}
	/** do nothing */
	public void refresh() {
		// do nothing
	}
	/** do nothing */
	public void update() {
		// do nothing
	}
	/** do nothing */
	public void update(String aspectName) {
		// do nothing
	}
}
