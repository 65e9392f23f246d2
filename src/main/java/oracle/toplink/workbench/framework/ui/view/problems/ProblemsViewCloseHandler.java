package oracle.toplink.workbench.framework.ui.view.problems;

/**
 * Closes the window showing the problems view when its close action runs.
 */
public interface ProblemsViewCloseHandler {

	void close();

}
