package oracle.toplink.workbench.addin.model.stateobject.migration;

import java.io.File;
import java.util.List;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.model.RelationalProjectGenerator;
import oracle.toplink.workbench.cmpmigration.AbstractMigrationManager;
import oracle.toplink.workbench.cmpmigration.wls.WlsMigrationManager;
import oracle.toplink.workbench.utility.Logger;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * A WebLogic migration adds one check: the weblogic-ejb-jar.xml descriptor.
 */
public final class WebLogicMigrationStateObject extends AbstractCMPMigrationStateObject {

    /**
     * Constructs a new instance of this WebLogic specific model. <p>
     */
    public WebLogicMigrationStateObject(TopLinkContextManager contextManager, Context context, Logger log ) {
        super( contextManager, context, log );
    }

    /**
     * Builds a list of problem messages in the specified collection that are
     * associated with the deployment descriptor for this model, provided one
     * or more problems occur when validating the content of the XML. <p>
     *
     * @param root A directory path to the location of the deployment descriptor.
     * @param currentProblems The collection in which to place a collection of problem
     *                 locators.
     */
    void addDeploymentDescriptorProblems(File root, List<Problem> currentProblems) {
        // A missing descriptor gives one problem and skips validation, so at most one problem is
        // added per call.
        if ( !this.directoryContainsFilenamed( root, "weblogic-ejb-jar.xml" ) ) {
            currentProblems.add( buildProblem(MigrationProblemsConstants.NO_WEBLOGIC_EJB_JAR_XML) );
        }
        else {
            // The descriptor is looked up directly in root, not in its subdirectories.
            File target = new File( root, "weblogic-ejb-jar.xml" );
            if ( ! this.isValidDeploymentDescriptor( target, "weblogic-ejb-jar" ) ) {
                currentProblems.add( buildProblem(MigrationProblemsConstants.INVALID_WEBLOGIC_DEPLOYMENT_DESCRIPTOR) );
            }
        }
    }

    /**
     * Builds the migration manager that WebLogic specific code uses to execute a
     * migration to TopLink from the WebLogic CMP application server.
     */
    AbstractMigrationManager buildMigrationManager() {
        // A new manager and project generator are built on every call, from the current context.
        return new WlsMigrationManager(
            new RelationalProjectGenerator( getContextManager(), this.getContext() ),
            this.buildMigrationHelper() );
    }

    /**
     * Returns a boolean indicating whether the specified file is considered to
     * be a deployment descriptor file by an implementation specific process. <p>
     */
    public boolean isDeploymentDescriptor( File file ) {
        // The shared check runs first. The name match ignores case, so "WEBLOGIC-EJB-JAR.XML" also
        // counts.
        return super.isDeploymentDescriptor( file ) ||
               "weblogic-ejb-jar.xml".equalsIgnoreCase( file.getName() );
    }

    public boolean isValidDeploymentDescriptor( File firstChoice ) {
        // This calls the two-argument overload, not itself. The WebLogic check runs only when the
        // shared one rejects the file.
        return super.isValidDeploymentDescriptor( firstChoice ) ||
               this.isValidDeploymentDescriptor( firstChoice, "weblogic-ejb-jar" );
    }
}
