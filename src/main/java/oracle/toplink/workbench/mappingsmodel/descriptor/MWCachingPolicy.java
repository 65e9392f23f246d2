/*
 * Holds a descriptor's cache settings: a flag that chooses the project's default expiry, and the
 * descriptor's own expiry. The own expiry is built once, kept as a child node, and keeps its
 * values while the flag is set. The flag starts true, so a new descriptor uses the project default
 * until the flag is cleared.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.utility.node.Node;

/**
 * How a descriptor's objects are cached: when cached objects expire, either
 * as the project's default says or by the descriptor's own cache expiry.
 */
public final class MWCachingPolicy extends MWModel {

	private volatile boolean useProjectDefaultCacheExpiry;
		public static final String USE_PROJECT_DEFAULT_CACHE_EXPIRY_PROPERTY = "useProjectDefaultCacheExpiry";

	private MWCacheExpiry cacheExpiry;


	public MWCachingPolicy(MWMappingDescriptor descriptor) {
		super(descriptor);
		this.useProjectDefaultCacheExpiry = true;
		this.cacheExpiry = new MWCacheExpiry(this);
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		if (this.cacheExpiry != null) {
			children.add(this.cacheExpiry);
		}
	}

	public boolean usesProjectDefaultCacheExpiry() {
		return this.useProjectDefaultCacheExpiry;
	}

	public void setUseProjectDefaultCacheExpiry(boolean useProjectDefaultCacheExpiry) {
		boolean old = this.useProjectDefaultCacheExpiry;
		this.useProjectDefaultCacheExpiry = useProjectDefaultCacheExpiry;
		this.firePropertyChanged(USE_PROJECT_DEFAULT_CACHE_EXPIRY_PROPERTY, old, useProjectDefaultCacheExpiry);
	}

	public MWCacheExpiry getCacheExpiry() {
		return this.cacheExpiry;
	}

	@Override
	public void toString(StringBuilder writer) {
		// Shows the literal "project default" while the flag is set, else the own expiry's type,
		// e.g. Daily Expiry.
		writer.append(this.useProjectDefaultCacheExpiry ? "project default" : this.cacheExpiry.getExpiryType());
	}

}
