package oracle.toplink.workbench.mappingsmodel.meta;

import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalField;

/**
 * The plain refresh: every external field becomes an attribute.
 */
public final class DefaultMWClassRefreshPolicy implements MWClassRefreshPolicy {

	/**
	 * The policy holds no state, so one shared instance serves every refresh.
	 */
	private static final DefaultMWClassRefreshPolicy INSTANCE = new DefaultMWClassRefreshPolicy();

	public static MWClassRefreshPolicy instance() {
		return INSTANCE;
	}

	private DefaultMWClassRefreshPolicy() {
		super();
	}

	/**
	 * Only plain attributes change here; MWClass.refreshAttributes leaves EJB 2.0 attributes
	 * alone.
	 */
	public void refreshAttributes(MWClass type, ExternalField[] externalFields) {
		type.refreshAttributes(externalFields);
	}

	public void finalizeRefresh(MWClass type) {
		// nothing is left to do
	}

}
