package oracle.toplink.workbench.addin.model.stateobject.migration;

import java.io.File;
import java.util.List;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.model.RelationalProjectGenerator;
import oracle.toplink.workbench.cmpmigration.AbstractMigrationManager;
import oracle.toplink.workbench.cmpmigration.oc4j.Oc4jMigrationManager;
import oracle.toplink.workbench.utility.Logger;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * An OC4J migration adds two checks: the orion-ejb-jar.xml descriptor, and the presence of the EJB
 * 3.0 library among the classpath entries.
 */
public final class OC4JMigrationStateObject extends AbstractCMPMigrationStateObject {

    /**
     * Constructs a new instance  of this orion specific model. <p>
     */
    public OC4JMigrationStateObject(TopLinkContextManager contextManager, Context context, Logger log ) {
        super( contextManager, context, log );
    }

    private void addClasspathProblemsTo( List<Problem> currentProblems ) {
        // The match is exact and case sensitive; a path that merely contains this text does not
        // satisfy it.
        if ( ! classpathEntries.contains("EJB 3.0" ) ) {
            currentProblems.add( buildProblem(MigrationProblemsConstants.EJB30_LIBRARY_MISSING) );
        }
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
        // A missing file is reported on its own; the file is only validated against its schema
        // when it is present.
        if ( !this.directoryContainsFilenamed( root, "orion-ejb-jar.xml" ) ) {
            currentProblems.add( buildProblem(MigrationProblemsConstants.NO_ORION_EJB_JAR_XML) );
        }
        else {
            File target = new File( root, "orion-ejb-jar.xml" );
            if ( ! this.isValidDeploymentDescriptor( target, "orion-ejb-jar" ) ) {
                currentProblems.add( buildProblem(MigrationProblemsConstants.INVALID_OC4J_DEPLOYMENT_DESCRIPTOR) );
            }
        }
    }
    protected void addProblemsTo( List<Problem> currentProblems ) {
        super.addProblemsTo( currentProblems );

        // This check runs even when validation has been deactivated, because it sits outside the
        // validation flag tested by the superclass.
        this.addClasspathProblemsTo( currentProblems );
    }

    /**
     * Builds the migration manager that OC4J specific code uses to execute a
     * migration to TopLink from the OC4J CMP application server.
     */
    AbstractMigrationManager buildMigrationManager() {
        return new Oc4jMigrationManager(
            this.buildProjectGenerator(),
            this.buildMigrationHelper() );
    }

    /**
     * Returns a new instance of a project generator used to migrate OC4J EJB
     * classes.
     */
    private RelationalProjectGenerator buildProjectGenerator() {
        return new RelationalProjectGenerator(getContextManager(),this.getContext() );
    }

    /**
     * Returns a boolean indicating whether the specified file is considered to
     * be a deployment descriptor file by an implementation specific process. <p>
     */
    public boolean isDeploymentDescriptor( File file ) {
        // The name match ignores case, so ORION-EJB-JAR.XML is also treated as a descriptor.
        return super.isDeploymentDescriptor( file ) ||
               "orion-ejb-jar.xml".equalsIgnoreCase( file.getName()  );
    }

    public boolean isValidDeploymentDescriptor( File firstChoice ) {

        // The file is accepted if it is valid as the generic descriptor or as orion-ejb-jar.
        return super.isValidDeploymentDescriptor( firstChoice ) ||
               this.isValidDeploymentDescriptor( firstChoice, "orion-ejb-jar" );
    }
}
