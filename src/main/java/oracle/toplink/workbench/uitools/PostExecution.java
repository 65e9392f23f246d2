package oracle.toplink.workbench.uitools;

import java.awt.Dialog;

/**
 * Hook for an additional action to be performed on a dialog.
 */
public interface PostExecution<T extends Dialog>
{
	/**
	 * T lets implementations use the dialog's own subclass without casting.
	 */
	void execute(T dialog);
}
