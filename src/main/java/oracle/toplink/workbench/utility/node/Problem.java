package oracle.toplink.workbench.utility.node;

import java.util.Iterator;

/**
 * Interface for describing a problem with a {@link Node}. A problem occurs when
 * a domain model constraint is violated.
 * <p>
 * This interface is primarily used for communication with the UI for the purpose
 * of providing visual problem feedback and helpful messages.
 *
 * @see QuickFix
 */
public interface Problem {

	/**
	 * Return the arguments used to populate the problem message.
	 */
	Object[] getMessageArguments();

	/**
	 * Return the key for the problem message.
	 */
	String getMessageKey();

	/**
	 * Return the node being reported has having the problem.
	 */
	Node getSource();

	/**
	 * Return whether this problem has any quick fixes associated with it.
	 *
	 * @see #quickFixes()
	 */
	boolean hasQuickFixes();

	/**
	 * Return whether the problem is an error.
	 *
	 * @see #isWarning()
	 */
	boolean isError();

	/**
	 * Return whether the problem is a warning.
	 *
	 * @see #isError()
	 */
	boolean isWarning();

	/**
	 * Return the quick fixes associated with the problem.
	 *
	 * @see #hasQuickFixes()
	 * @see QuickFix
	 */
	Iterator<QuickFix> quickFixes();

}
