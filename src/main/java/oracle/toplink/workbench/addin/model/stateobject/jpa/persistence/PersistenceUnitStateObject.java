/*
 * Holds the values a wizard collects for one persistence unit: its name, database and server
 * platform, and JTA and non-JTA data source names. Each setter reports its change as a property
 * change event. Once the wizard is done, buildPersistenceUnit turns the values into a real unit.
 * The notifier, validator, project, workspace and class repository all come from the
 * PersistenceConfigurationStateObject parent, so this unit shares that parent's change
 * notification and validation. Problem collection runs the parent's checks before this unit's name
 * check, so one list holds both.
 */
package oracle.toplink.workbench.addin.model.stateobject.jpa.persistence;

import java.util.List;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceConfigurationContext;
import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.RootMetaModel;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConnectionPolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.NameTools;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * JPA PersistenceUnit state object.
 */
public final class PersistenceUnitStateObject extends WizardStateObject
                                              implements MetaNode
{
    /** Stores the selected database platform. */
    private String databasePlatformName;

    /** Stores the JTA DataSource name. */
    private String jtaDatasourceName;

    /** The persistence unit name. */
    private String name;

    /** Stores the Non-JTA DataSource name. */
    private String nonJTADatasourceName;

    /** Store the selected server platform. */
    private String serverPlatform;

    /**
     * Each setter below fires under exactly one of these keys; for example, setName fires under
     * NAME_PROPERTY with the old and new name.
     */
    public static final String DATABASE_PLATFORM_PROPERTY    = "databasePlatform";
    public static final String JTA_DATASOURCE_NAME_PROPERTY     = "jtaDatasourceName";
    public static final String NAME_PROPERTY                 = "name";
    public static final String NON_JTA_DATASOURCE_NAME_PROPERTY = "nonJTADatasourceName";
    public static final String SERVER_PLATFORM_PROPERTY      = "serverPlatform";

    /**
     * Constructs a state object representing an active model object.
     * The parent model can either be a primary model object or another
     * state object.
     *
     * @param parent The parent, primary model object or state object
     */
    PersistenceUnitStateObject(PersistenceConfigurationStateObject parent) {
        // The constructor is package-private, so only this package can create a unit for a
        // configuration. The parent must be non-null because most getters and setters forward to
        // it.
        super(parent);
    }

    /**
     * Problems are added in a fixed order to the same list: inherited ones first, then the parent
     * configuration's, then this unit's name check.
     */
    @Override
    protected void addProblemsTo(List<Problem> currentProblems) {
        super.addProblemsTo(currentProblems);
        this.getParent().addProblemsTo(currentProblems);
        checkPersistenceUnitName(currentProblems);
    }

    /**
     * Build the <code>MWPersistenceUnit</code> corresponding to this
     * state object.
     *
     * @param persistenceContext The TopLink JPA context
     * @return The new <code>MWPersistenceUnit</code>
     */
    public MWPersistenceUnit buildPersistenceUnit(TopLinkPersistenceConfigurationContext persistenceContext) {

        // The stored name goes through NameTools.convertToXmlString before use, while
        // checkPersistenceUnitName compares the stored, unconverted name against existing units.
        String name = NameTools.convertToXmlString(this.name);
        // The parent creates the unit. The unit's connection policy is then filled from this
        // object's fields, and any field never set is passed on as null.
        MWPersistenceUnit persistenceUnit = this.getParent().addPersistenceUnit(name);

        MWPersistenceConnectionPolicy connectionPolicy = persistenceUnit.getConnectionPolicy();
        connectionPolicy.setDatabasePlatformName(this.databasePlatformName);
        connectionPolicy.setJtaDatasourceName(this.jtaDatasourceName);
        connectionPolicy.setNonJtaDatasourceName(this.nonJTADatasourceName);
        connectionPolicy.setServerPlatformName(this.serverPlatform);

        return persistenceUnit;
    }

    /**
     * Reports a problem if the name is empty or already used by another
     * persistence unit.
     */
    private void checkPersistenceUnitName(List<Problem> currentProblems) {
        if (StringTools.stringIsEmpty(this.name)) {
            // An empty name is reported first. The duplicate-name check only runs when a name is
            // present, so at most one of the two problems is added.
            currentProblems.add(this.buildProblem("2010"));
        } else if (CollectionTools.contains(this.getParent().persistenceUnitNames(), this.name)) {
            currentProblems.add(this.buildProblem("2011"));
        }
    }

    @Override
    public String displayString() {
        return null;
    }

    /**
     * The notifier belongs to the parent, so events from this unit go through the same notifier as
     * the rest of the configuration.
     */
    @Override
    public ChangeNotifier getChangeNotifier() {
        return this.getParent().getChangeNotifier();
    }

    public String getDatabasePlatformName() {
        return this.databasePlatformName;
    }

    public String getJTADatasourceName() {
        return this.jtaDatasourceName;
    }

    public String getName() {
        return this.name;
    }

    public String getNonJTADatasourceName() {
        return this.nonJTADatasourceName;
    }

    /**
     * The cast holds because the only constructor takes a PersistenceConfigurationStateObject as
     * parent.
     */
    @Override
    public PersistenceConfigurationStateObject getParent() {
        return (PersistenceConfigurationStateObject) super.getParent();
    }

    @Override
    public Project getProject() {
        return this.getParent().getProject();
    }

    @Override
    public MWClassRepository getRepository() {
        return this.getParent().getRepository();
    }

    /**
     * This assumes the root of the state object tree is a RootMetaModel; any other root makes this
     * cast throw ClassCastException.
     */
    @Override
    public RootMetaModel getRoot() {
        return (RootMetaModel) super.getRoot();
    }

    public String getServerPlatform() {
        return this.serverPlatform;
    }

    @Override
    public Node.Validator getValidator() {
        return this.getParent().getValidator();
    }

    @Override
    public Workspace getWorkspace() {
        return this.getParent().getWorkspace();
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Every new unit starts with this server platform value, while the other four fields stay
        // null until their setters run.
        this.serverPlatform = "WebLogic_10";
    }

    /**
     * This replaces the parent's notifier rather than a local one, so it affects every state
     * object that reads its notifier from that parent.
     */
    @Override
    public void setChangeNotifier(ChangeNotifier changeNotifier) {
        this.getParent().setChangeNotifier(changeNotifier);
    }

    /**
     * Each setter stores the new value before firing, so a listener that calls the getter during
     * the event already sees the new value; the old value is kept only for the event.
     */
    public void setDatabasePlatformName(String databasePlatformName) {
        String oldDatabasePlatformName = this.databasePlatformName;
        this.databasePlatformName = databasePlatformName;
        this.firePropertyChanged(DATABASE_PLATFORM_PROPERTY, oldDatabasePlatformName, databasePlatformName);
    }

    public void setJTADatasourceName(String jtaDatasourceName) {
        String oldJTADatasourceName = this.jtaDatasourceName;
        this.jtaDatasourceName = jtaDatasourceName;
        this.firePropertyChanged(JTA_DATASOURCE_NAME_PROPERTY, oldJTADatasourceName, jtaDatasourceName);
    }

    public void setName(String name) {
        String oldName = this.name;
        this.name = name;
        this.firePropertyChanged(NAME_PROPERTY, oldName, name);
    }

    public void setNonJTADatasourceName(String nonJTADatasourceName) {
        String oldnonJTADatasourceName = this.nonJTADatasourceName;
        this.nonJTADatasourceName = nonJTADatasourceName;
        this.firePropertyChanged(NON_JTA_DATASOURCE_NAME_PROPERTY, oldnonJTADatasourceName, nonJTADatasourceName);
    }

    public void setServerPlatform(String serverPlatform) {
        String oldServerPlatform = this.serverPlatform;
        this.serverPlatform = serverPlatform;
        this.firePropertyChanged(SERVER_PLATFORM_PROPERTY, oldServerPlatform, serverPlatform);
    }

    /**
     * Like the notifier, the validator belongs to the parent, so setting it here changes it for
     * the whole configuration.
     */
    @Override
    public void setValidator(Node.Validator validator) {
        this.getParent().setValidator(validator);
    }

    /**
     * Class lookups go to the parent's repository, so both lookup methods depend on the parent
     * supplying one.
     */
    @Override
    public MWClass typeFor(Class<?> type) {
        return this.getParent().typeFor(type);
    }

    @Override
    public MWClass typeNamed(String className) {
        return this.getParent().typeNamed(className);
    }
}
