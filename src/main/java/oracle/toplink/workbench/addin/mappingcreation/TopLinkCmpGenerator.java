/*
 * Fills in the mapping hooks of the base CMP generator by keeping two objects in the inherited
 * _namespace map: one creation state object for the whole run, and the MappingState of the EJB
 * being processed. Direct mappings and table associations act on the current MappingState, which
 * createMappingState sets. Reference mappings look up the state of an already associated table by
 * its "SCHEMA.TABLE" name. generateMappedDescriptors then hands the collected state object to a
 * command that builds the descriptors. The state object must be created first, because every
 * stateObject() caller casts whatever the map holds under its key.
 */
package oracle.toplink.workbench.addin.mappingcreation;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.ejb.cmp.BaseCmpGenerator;
import oracle.jdeveloper.ejb.cmp.ForeignKey;
import oracle.jdeveloper.panels.SelectDatabaseObjectsPanel;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.command.CmpCreationCommand;
import oracle.toplink.workbench.addin.log.DefaultLogHandler;
import oracle.toplink.workbench.addin.ui.DefaultModelSourceGenerationHelper;
import oracle.toplink.workbench.addin.ui.utility.ProgressMonitorHandler;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.utility.Logger;

/**
 * This class contains TopLink specific code for the creation of mappings, project, etc ...
 *
 */
public final class TopLinkCmpGenerator extends BaseCmpGenerator {

    /**
     * Namespace key for the EjbMappingCreationStateObject that is shared across all EJBs of one
     * run.
     */
    public static final String MAPPING_CREATION_STATE_OBJECT = "_mappingCreationStateObject";
    /**
     * Namespace key for the MappingState of the current EJB; each createMappingState call
     * overwrites it.
     */
    public static final String MAPPING_STATE = "_mappingState";

    /**
     * Adds the mapping to the current MappingState, so createMappingState must have run first;
     * otherwise getMappingState() returns null and this call fails.
     */
    protected void addDirectMapping(String cmpFieldName, String colName) {
        getMappingState().addDirectMapping(cmpFieldName, colName);
    }

    /**
     * Registers the current MappingState under its table name, for example "HR.DEPT", so that
     * later reference mappings on that table can find it.
     */
    protected void addMappingState(String schemaDotTable) {
        stateObject().addTableToMappingStateAssociation(schemaDotTable,
                                                        getMappingState());
    }

    /**
     * A one-to-many CMR field belongs to the primary key side, so the mapping is added to the
     * state of the PK table and pointed at the FK table.
     */
    protected void addOneToManyReferenceMapping(ForeignKey foreignKey,
                                                String pkCmrFieldName) {
        MappingState pkMappingState =
                stateObject().getMappingStateForTableNamed(foreignKey.PKTABLE_SCHEM +
                                                           "." +
                                                           foreignKey.PKTABLE_NAME);
        // the table may have no mapping state
        if (pkMappingState == null) {
            return;
        }
        // The arguments are the field name, then the source table and column, then the target
        // table and column; here the PK side is the source.
        pkMappingState.addReferenceMapping(pkCmrFieldName,
                                           foreignKey.PKTABLE_SCHEM +
                                           "." + foreignKey.PKTABLE_NAME,
                                           foreignKey.PKCOLUMN_NAME,
                                           foreignKey.FKTABLE_SCHEM + "." +
                                           foreignKey.FKTABLE_NAME,
                                           foreignKey.FKCOLUMN_NAME);
        // flag the CMR field as a OneToMany
        pkMappingState.getReferenceMappingForFieldNamed(pkCmrFieldName).setOneToMany();
    }

    /**
     * The mirror of the one-to-many case: the mapping goes onto the FK table's state, with the FK
     * side as source and the PK side as target.
     */
    protected void addOneToOneReferenceMapping(ForeignKey foreignKey,
                                               String fkCmrFieldName) {
        MappingState fkMappingState =
                stateObject().getMappingStateForTableNamed(foreignKey.FKTABLE_SCHEM +
                                                           "." +
                                                           foreignKey.FKTABLE_NAME);
        // the table may have no mapping state
        if (fkMappingState == null) {
            return;
        }
        fkMappingState.addReferenceMapping(fkCmrFieldName,
                                           foreignKey.FKTABLE_SCHEM + "." +
                                           foreignKey.FKTABLE_NAME,
                                           foreignKey.FKCOLUMN_NAME,
                                           foreignKey.PKTABLE_SCHEM + "." +
                                           foreignKey.PKTABLE_NAME,
                                           foreignKey.PKCOLUMN_NAME);
        // flag the CMR field as a OneToOne
        fkMappingState.getReferenceMappingForFieldNamed(fkCmrFieldName).setOneToOne();
    }

    /**
     * A fresh IDE context bound to the given project is wrapped in a new state object, which
     * replaces any state object already stored in the namespace.
     */
    protected void createMappingCreationStateObject(Project project) {
        // work on a new IDE context for the given project
        Context context = Context.newIdeContext();
        context.setProject(project);
        EjbMappingCreationStateObject stateObject =
            new EjbMappingCreationStateObject(
                                              TopLinkAddin.getAddin().getContextManager(),
                                              context);
        // The state object is stored before the connection is touched, because stateObject() reads
        // it back from the namespace.
        putEjbMappingCreationStateObject(stateObject);

        // the following resets the connection name on the JDBC connection object
        String connectionName = SelectDatabaseObjectsPanel.getCurrConnName(_namespace);
        
        // Points the state object's JDBC connection at the connection name currently chosen in the
        // database objects panel for this namespace.
        JdbcConnection jdbcConnection = stateObject().getJdbcConnection();
        jdbcConnection.setConnectionInfo(connectionName);
    }

    /**
     * Each EJB gets its own MappingState, which is then current until the next call.
     */
    protected void createMappingState(String ejbName) {
        MappingState ejbMappingState = new MappingState(ejbName);
        putMappingState(ejbMappingState);
    }

    /**
     * Returns once the command is scheduled; the descriptors are built by CmpCreationCommand from
     * the state object gathered earlier.
     */
    protected void generateMappedDescriptors() {
        WorkbenchContext workbenchContext =
            TopLinkAddin.getAddin().buildWorkbenchContext();
        // Create LogHandler for UI feedback notification
        Logger logHandler = new DefaultLogHandler(workbenchContext.getApplicationContext().getResourceRepository());
        ModelSourceGenerationHelper sourceGenerationHelper =
            new DefaultModelSourceGenerationHelper(workbenchContext);

        // The ProgressMonitorHandler is given the command and the workbench context and is not
        // kept here.
        CmpCreationCommand command =
            new CmpCreationCommand(stateObject(), sourceGenerationHelper,
                    logHandler);
        // UI feedback via progress bar
        new ProgressMonitorHandler(command, workbenchContext);

        // kick off the command
        command.schedule();
    
    }

    /**
     * Returns null if createMappingState has not yet run for this namespace.
     */
    private MappingState getMappingState() {
        return (MappingState)_namespace.get(MAPPING_STATE);
    }

    private void putEjbMappingCreationStateObject(EjbMappingCreationStateObject ejbMappingCreationStateObject) {
        _namespace.put(MAPPING_CREATION_STATE_OBJECT,
                       ejbMappingCreationStateObject);
    }

    /**
     * The replaced MappingState stays reachable only through a table association made earlier by
     * addMappingState.
     */
    private void putMappingState(MappingState mappingState) {
        _namespace.put(MAPPING_STATE, mappingState);
    }

    /**
     * Returns null until createMappingCreationStateObject has stored the state object.
     */
    private EjbMappingCreationStateObject stateObject() {
        return (EjbMappingCreationStateObject)_namespace.get(MAPPING_CREATION_STATE_OBJECT);
    }
}
