package oracle.toplink.workbench.addin.ui.view;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.DefaultWorkbenchContextHolder;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ErrorPane;
import oracle.toplink.workbench.uitools.swing.DefaultComponentFactory;

/**
 * A {@link PaneHolder} which creates and holds onto an {@link ErrorPane}.
 */
final class ErrorPaneHolder extends AbstractPaneHolder {

	/**
	 * The exception shown in the {@link ErrorPane}.
	 */
	private Throwable exception;

	/**
	 * The pane contained by this holder.
	 */
	private ErrorPane pane;

	/**
	 * The {@link WorkbenchContext} given to the pane.
	 */
	private WorkbenchContext workbenchContext;

	/**
	 * Creates a new <code>ErrorPaneHolder</code>.
	 *
	 * @param workbenchContext The {@link WorkbenchContext} given to the pane
	 * @param exception The exception shown in the {@link ErrorPane}
	 */
	ErrorPaneHolder(WorkbenchContext workbenchContext,
	                Throwable exception) {

		super(workbenchContext.getApplicationContext());
		this.workbenchContext = workbenchContext;
		this.exception = exception;
	}

	private WorkbenchContextHolder buildWorkbenchContextHolder() {
		return new DefaultWorkbenchContextHolder(workbenchContext);
	}

	/**
	 * Returns the {@link ErrorPane} contained by this holder, creating it the first time.
	 *
	 * @return The real pane held by this holder
	 */
	@Override
	public JComponent component() {
		// Built lazily on the first request and reused afterwards.
		if (pane == null) {
			pane = new ErrorPane(
				buildWorkbenchContextHolder(),
				DefaultComponentFactory.instance(),
				exception
			);
		}
		return pane;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JComponent focusableComponent() {
		// Fails with a NullPointerException if called before component() has created the pane.
		return pane.focusableComponent();
	}
}
