package oracle.toplink.workbench.framework.ui.view;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * A properties page with no widgets, used where there is nothing to edit.
 */
public class EmptyPropertiesPage extends AbstractPropertiesPane<NodeModel> {

	/**
	 * Creates a new <code>EmptyPropertiesPage</code>.
	 *
	 * @param applicationContext The context where to gain knowledge into the
	 * workbench
	 * @param componentFactory The factory used to create various components
	 */
	public EmptyPropertiesPage(ApplicationContext applicationContext,
	                           ComponentFactory componentFactory) {

		super(applicationContext, componentFactory);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JComponent focusableComponent() {
		// The page has no child components, so it takes the focus itself.
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
	}
}
