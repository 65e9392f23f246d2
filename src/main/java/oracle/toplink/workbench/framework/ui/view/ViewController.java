package oracle.toplink.workbench.framework.ui.view;

/**
 * This controller is responsible for undoing any changes done in the user
 * interface.
 */
public interface ViewController
{
	/**
	 * Reverts any changes made in this view.
	 */
	void revert();
}
