package oracle.toplink.workbench.addin.application;

import oracle.ide.Context;

/**
 * This <code>TopLinkContextAdapter</code> is a convenience class that
 * <code>TopLinkContextListener</code>s can override if they only care about
 * certain events.
 */
public abstract class TopLinkContextAdapter implements TopLinkContextListener {

	/**
	 * Empty default; subclasses override only the events they need.
	 */
	@Override
	public void contextOpened(TopLinkContext topLinkContext) {
	}

    @Override
    public void contextRemoved(TopLinkContext topLinkContext) {
    }

	@Override
	public void contextReverted(TopLinkContext topLinkContext) {
	}

	@Override
	public void contextsOpened(Context context) {
	}

	@Override
	public void contextsOpening(Context context) {
	}

	@Override
	public void contextsRemoved(Context context) {
	}
}
