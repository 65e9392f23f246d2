package oracle.toplink.workbench.framework.ui.dialog;

import oracle.toplink.workbench.framework.context.WorkbenchContext;

/**
 * A new name dialog with the name only.
 */
public final class DefaultNewNameDialog
	extends NewNameDialog<NewNameDialog.StateObject>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Private: instances come only from the Builder.
	 */
	private DefaultNewNameDialog(WorkbenchContext context, NewNameDialog.Builder builder) {
		super(context, builder);
	}

	/**
	 * Collects the settings of the dialog, then builds it.
	 */
	public static final class Builder extends NewNameDialog.Builder {

		public Builder() {
			super();
		}

		@Override
		public DefaultNewNameDialog buildDialog(WorkbenchContext context) {
			// The cast holds because buildDialog(context, builder) below always creates a
			// DefaultNewNameDialog.
			return (DefaultNewNameDialog) super.buildDialog(context);
		}

		@Override
		protected DefaultNewNameDialog buildDialog(WorkbenchContext context, NewNameDialog.Builder builder) {
			return new DefaultNewNameDialog(context, builder);
		}
	}

}
