package oracle.toplink.workbench.framework.ui.view;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * The properties pane shown in place of a pane that could not be built: it
 * shows the reason of the failure.
 */
public final class ErrorPropertiesPane
	extends AbstractPropertiesPane<NodeModel>
{
	private ErrorPane errorPane;

	private static final long serialVersionUID = 1L;

	public ErrorPropertiesPane(ApplicationContext applicationContext, ComponentFactory componentFactory, Throwable exception) {
		super(applicationContext, componentFactory);
		// focusableComponent() returns this pane, so focus lands on the failure shown.
		this.errorPane = new ErrorPane(this, exception);
		this.add(this.errorPane, BorderLayout.CENTER);
	}

	@Override
	protected void initializeLayout() {
		this.setLayout(new BorderLayout());
	}

	public JComponent focusableComponent() {
		return this.errorPane;
	}

}
