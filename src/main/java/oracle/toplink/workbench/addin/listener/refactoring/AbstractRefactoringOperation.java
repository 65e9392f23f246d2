package oracle.toplink.workbench.addin.listener.refactoring;

import oracle.ide.Context;
import oracle.ide.controller.Command;
import oracle.ide.model.Node;

/**
 * Base for TopLink refactoring commands; doit and undo hand off to doRefactor and undoRefactor,
 * which subclasses supply.
 */
abstract class AbstractRefactoringOperation extends Command implements TopLinkRefactoringOperation {
    /** The handler which will perform the actual model refactoring for this operation */
    private TopLinkRefactoringHandler refactoringHandler;
    private Node[] affectedNodes;

    /**
     * Constructor used for building a new command.
     * 
     * @param refactoringHandler This handler will be used for performing the refactoring logic.
     * @param affectedNodes The array of Nodes that are affected by this refactoring operation.
     * @param ctx the IDE context
     */
    AbstractRefactoringOperation(final TopLinkRefactoringHandler refactoringHandler, final Node[] affectedNodes,
                         final Context ctx) {
        // The command id and type are passed as fixed values, so every subclass shares one command
        // id.
        super(99999, 0);

        this.setContext(ctx);
        this.refactoringHandler     = refactoringHandler;
        this.affectedNodes     = affectedNodes;
    }

    /**
     * Return the handler that provides the logic behind the refactoring operation
     * for this command.
     * 
     * @return TopLinkRefactoringHandler The handler that performs the model refactoring for this command.
     */
    protected TopLinkRefactoringHandler getRefactoringHandler() {
        return this.refactoringHandler;
    }

    /**
     * Perform the refactoring for this operation.
     * 
     * @return always 0, can be ignored.
     */
    public int doit() throws Exception {
        // The return value is fixed at 0 whatever happens; failures arrive only as exceptions.
        this.doRefactor();

        return 0;
    }

    /**
     * Undo the refactoring for this operation.
     * 
     * @return always 0, can be ignored.
     */
    public int undo() throws Exception {
        this.undoRefactor();

        return 0;
    }

    /**
     * Return the array of {@link Node} instances this operation affects.
     * 
     * @return An array of {@link Node} objects that are affected by this refactoring.
     */
    public Node[] getAffectedNodes() {
        return this.affectedNodes;
    }
}
