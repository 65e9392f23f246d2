package oracle.toplink.workbench.utility.node;

/**
 * Concrete implementation of {@link Problem} that represents warnings.
 *
 * @see QuickFix
 */
public final class WarningProblem extends AbstractProblem {

    /**
     * Construct a warning problem for the specified node described by the
     * specified message.
     * @param source the node reporting the problem
     * @param messageKey the message describing the problem
     * @param messageArguments the message arguments (optional)
     * @see #WarningProblem(Node, String, Object[], QuickFix...)
     */
    public WarningProblem(Node source, String messageKey, Object... messageArguments) {
        // Passes no quick fixes, so this constructor yields a warning with an empty set of fixes.
        super(source, messageKey, messageArguments);
    }

    /**
     * Construct a warning problem for the specified node described by the
     * specified message; the problem is accompanied by the specified quick fixes.
     * @param source the node reporting the problem
     * @param messageKey the message describing the problem
     * @param messageArguments the message arguments (optional)
     * @param quickFixes the possible solutions for the problem
     */
    public WarningProblem(Node source, String messageKey, Object[] messageArguments, QuickFix... quickFixes) {
        // The message arguments are an explicit array here because only the final parameter can be
        // varargs, and it is taken by the quick fixes.
        super(source, messageKey, messageArguments, quickFixes);
    }

    /**
     * Return <code>false</code>.
     */
    @Override
    public boolean isError() {
        // A warning is never an error; isError and isWarning always return opposite values.
        return false;
    }

    /**
     * Return <code>true</code>.
     */
    @Override
    public boolean isWarning() {
        return true;
    }

}
