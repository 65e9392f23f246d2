package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This <code>MWValidator</code> is responsible for verifying the
 * <code>MWConnectionPool</code> satisfies all constraints.
 *
 */
final class MWConnectionPoolValidator
    extends MWAbstractValidator<MWConnectionPool>
{
    /**
     * The <code>MWValidator</code> that will validate the connection pool.
     */
    private final static MWValidator<MWConnectionPool> INSTANCE;

    static {
        // A single shared instance serves every pool, which works because the validator keeps no
        // per-pool state.
        INSTANCE = new MWConnectionPoolValidator();
    }


    /**
     * Creates a new <code>MWConnectionPoolValidator</code>.
     */
    private MWConnectionPoolValidator() {
        super();
    }

    static MWValidator<MWConnectionPool> instance() {
        return INSTANCE;
    }

    private QuickFix buildNoNameQuickFix(MWConnectionPool connectionPool) {
        return buildQuickFix(connectionPool, "connection-pool.no-name");
    }

    /**
     * Adds the problems, if any, associated with the given object.
     *
     * @param connectionPool The <code>MWConnectionPool</code> to verify
     * @param problems The list used to hold the found problems
     */
    public void validate(MWConnectionPool connectionPool, List<Problem> problems) {

        // Validate the name and the connection counts
        validateName(connectionPool, problems);
        // Maximum and minimum are checked separately; nothing here requires the minimum to be no
        // greater than the maximum.
        validateMaximumConnections(connectionPool, problems);
        validateMinimumConnections(connectionPool, problems);
    }

    /**
     * Verifies the maximum number of connections to a data source is not negative.
     *
     * @param connectionPool The <code>MWConnectionPool</code> to verify
     * @param problems The list used to hold the found problems
     */
    private void validateMaximumConnections(MWConnectionPool connectionPool, List<Problem> problems) {

        Integer maxConnections = connectionPool.getMaxConnections();

        // Maximum connections is allowed to be null
        if (maxConnections != null) {

            // Zero is accepted and null skipped; only a negative count is reported.
            if (maxConnections.intValue() < 0) {
                problems.add( buildProblem(connectionPool, "0857") );
            }
        }
    }

    /**
     * Verifies the minimum number of connections to a data source is not negative.
     *
     * @param connectionPool The <code>MWConnectionPool</code> to verify
     * @param problems The list used to hold the found problems
     */
    private void validateMinimumConnections(MWConnectionPool connectionPool, List<Problem> problems) {

        Integer minConnections = connectionPool.getMinConnections();

        // Minimum connections is allowed to be null
        if (minConnections != null) {

            if (minConnections.intValue() < 0) {
                problems.add( buildProblem(connectionPool, "0858") );
            }
        }
    }

    /**
     * Verifies the connection pool has a name.
     *
     * @param connectionPool The <code>MWConnectionPool</code> to verify
     * @param problems The list used to hold the found problems
     */
    private void validateName(MWConnectionPool connectionPool, List<Problem> problems) {

        String name = connectionPool.getName();

        // Both a null and an empty name are reported, and the problem carries a quick fix for a
        // missing name.
        if (StringTools.stringIsEmpty(name)) {
            problems.add( buildProblem(
                    connectionPool,
                    "0864",
                    buildNoNameQuickFix(connectionPool)
            ));
        }

    }
}
