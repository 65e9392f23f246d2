/*
 * Wraps a dialog as a pane container by handing it, with its traversable, policy and exception
 * handler, to the shared base, and narrows the wrapped traversable to a dialog pane so the pane
 * can choose the component that takes focus.
 */
package oracle.toplink.workbench.addin.wizard;

import java.awt.Component;

import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.utility.ExceptionHandler;

/**
 * This class is used to contain only {@link AbstractTopLinkDialogPane dialog pane}.
 */
final class DialogPaneContainer<T extends WizardStateObject> extends AbstractPaneContainer<T> {

	DialogPaneContainer(AbstractDialog<? extends T> dialog,
                        TopLinkTraversable          wrappedTraversable,
                        TraversablePolicy           traversablePolicy,
                        ExceptionHandler            exceptionHandler)
    {
		super(dialog, wrappedTraversable, traversablePolicy, exceptionHandler);
	}

	Component focusComponent() {
		return getWrappedTraversable().focusableComponent();
	}

	/**
	 * {@inheritDoc}
	 */
	AbstractTopLinkDialogPane<T> getWrappedTraversable() {
		// The cast fails with a ClassCastException if the traversable given at construction is not
		// a dialog pane.
		return (AbstractTopLinkDialogPane<T>) super.getWrappedTraversable();
	}
}
