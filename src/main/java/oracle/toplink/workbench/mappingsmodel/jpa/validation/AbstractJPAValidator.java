package oracle.toplink.workbench.mappingsmodel.jpa.validation;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.utility.node.DefaultProblem;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringConverter;

/**
 * This abstract validator provides basic functionality for other validators,
 * such as building problems and gathering duplication errors.
 */
public abstract class AbstractJPAValidator<T extends MetaNode> 
                    implements JPAValidator {

    /**
     * The <code>MetaNode</code> in the model for which problems should be generated.
     */
    private T modelObject;
	
	/**
	 * Shared empty array used when a message has no replacement arguments.
	 */
	private static final Object[] EMPTY_PROBLEM_MESSAGE_ARGUMENTS = new Object[0];

    /**
     * Creates a new <code>AbstractJPAValidator</code>.
     */
    protected AbstractJPAValidator(T modelObject) {
        super();
        this.initialize(modelObject);
    }
    
    /**
     * We have a group of objects (<code>testIterator</code>) and if there
     * is a object's string from <code>visitor</code> that has already
     * been found, then add a duplication problem to <code>problems</code>,
     * using
     * 
     *     this.buildProblem(<code>problemKey</code>).
     */
    protected <T1> void addDuplicationProblems(List<Problem> problems, Iterator<T1> testIterator,
            StringConverter<T1> visitor, String problemKey) {

        // Keys are compared exactly, case included, by natural string order.
        TreeSet<String> checked = new TreeSet<String>();

        while (testIterator.hasNext()) {

            String key = visitor.convertToString(testIterator.next());

            // Null keys are skipped. One problem is added for each repeat after the first, so a
            // key seen three times adds two problems.
            if ((key != null) && !checked.add(key)) {
                problems.add(this.buildProblem(problemKey));
            }
        }
    }

    /**
     * Build a file object, given a UI-entered name, and the root directory, which is where
     * we would like to look for the file if it's not found at the absolute path entered in
     * the UI.
     */
    protected File buildFile(String path, File root) {

        // An absolute path is used as entered; a relative one is resolved against the root
        // directory.
        File file = new File(path);

        if (file.isAbsolute()) {
            return file;
        } else {
            return new File(root, path);
        }
    }


    /**
     * Build a general, non-persistence-specific problem, based on this <code>MetaNode</code>
     * and a resource bundle key.
     */
    protected final Problem buildProblem(String messageKey) {
        return this.buildProblem(messageKey, EMPTY_PROBLEM_MESSAGE_ARGUMENTS);
    }
    
    /**
     * Build a general, non-persistence-specific problem, based on this <code>MetaNode</code>,
     * and a resource bundle key, with arguments to fill in resource string replacement
     * points.
     */
    protected final Problem buildProblem(String messageKey, Object... messageArguments) {
        return new DefaultProblem(this.getModelObject(), messageKey, messageArguments);
    }
    
    /**
     * Return the <code>MetaNode</code> for which problems are being validated.
     */
    protected T getModelObject() {
        return this.modelObject;
    }
    
    /**
     * Initialize this validator with the specified <code>MetaNode</code>, which is the
     * object for which problems are being validated.
     */
    protected void initialize(T modelObject) {
        this.modelObject = modelObject;
    }

}
