/*
 * Checks join-column data for a JPA model and appends problems to the caller's list through the
 * inherited buildProblem. Of the public methods, only addColumnExistenceProblemsTo adds anything;
 * the others have empty bodies.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.validation;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAModel;
import oracle.toplink.workbench.mappingsmodel.jpa.MWColumnPair;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWJoinTableDefinition;
import oracle.toplink.workbench.utility.node.Problem;

public class JoinColumnPairValidationHelper extends AbstractJPAValidationHelper {


    /**
     * Adds no problems.
     */
    public void addJoinColumnPairExistenceProblemsTo(List<Problem> problems, MWColumnPair joinColumnPair, JPAModel modelObject) {


    }

    /**
     * Add the appropriate problems to the list, if the specified column does not "exist".
     */
    public void addColumnExistenceProblemsTo(List<Problem> problems, MWColumn column, JPAModel modelObject, String problemKey) {

        // A missing column and a transient column are treated alike: either one adds exactly one
        // problem with the caller's key and no message arguments.
        if ((column == null) || column.isTransient()) {
            problems.add(this.buildProblem(modelObject, problemKey));
        }
    }


    /**
     * Adds no problems.
     */
    public void addJoinColumnPairLocationProblemsTo(List<Problem> problems, MWColumnPair joinColumnPair, MWJoinTableDefinition joinTableDefinition, JPAModel modelObject) {

    }


    /**
     * Adds no problems.
     */
    public void addSourceColumnLocationProblemsTo(List<Problem> problems, MWColumnPair joinColumnPair, MWJoinTableDefinition joinTableDefinition, JPAModel modelObject) {
    }


    /**
     * true if the column is in the list of possible columns
     */
    private boolean columnIsIn(MWColumn col, Iterator<MWColumn> possibilities) {

        // A linear search that advances the given iterator up to the first equal element, so the
        // caller cannot reuse the iterator afterwards. An empty iterator yields false.
        while (possibilities.hasNext()) {

            MWColumn possibility = possibilities.next();

            if (possibility.equals(col)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds no problems.
     */
    public void addTargetColumnLocationProblemsTo(List<Problem> problems, MWColumnPair joinColumnPair, MWJoinTableDefinition joinTableDefinition, JPAModel modelObject) {
    }
}
