/*
 * Turns the quick fixes that a validation Problem offers for a database session into
 * application-level quick fixes that the workbench UI can show. addQuickFixes is the only entry
 * point. It walks the problem's fixes, matches each id against a fixed set of known ids, and hands
 * the fix to a private builder. Each builder wraps that fix together with the workbench context
 * held since construction. Most ids produce one application fix, and two ids expand into several
 * alternatives. Ids that are not recognised contribute nothing, so a problem can yield fewer fixes
 * than it offers.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.framework.app.ApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.scplugin.ui.ChangeClassSignatureQuickFix;
import oracle.toplink.workbench.scplugin.ui.CreateClassQuickFix;
import oracle.toplink.workbench.scplugin.ui.CreateDatabaseConnectionQuickFix;
import oracle.toplink.workbench.scplugin.ui.MakeClassInstantiableQuickFix;
import oracle.toplink.workbench.scplugin.ui.RemoveClassQuickFix;
import oracle.toplink.workbench.scplugin.ui.SelectDatabaseConnectionQuickFix;
import oracle.toplink.workbench.scplugin.ui.SelectEncryptionClassQuickFix;
import oracle.toplink.workbench.scplugin.ui.SelectLoginTypeQuickFix;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;

/**
 * Package-private and final, so only classes in this session UI package can create it. Its single
 * field is set once and never changes, so one instance can be reused for any number of problems.
 */
final class DatabaseSessionQuickFixHelper {

    /**
     * Passed unchanged as the first constructor argument to every application quick fix built
     * here, so all fixes act within the same workbench.
     */
    private final WorkbenchContext workbenchContext;

    DatabaseSessionQuickFixHelper(WorkbenchContext workbenchContext) {
        super();
        this.workbenchContext = workbenchContext;
    }

    /**
     * Appends to the caller's list and never clears it, so fixes for several problems can be
     * collected into one list by calling this repeatedly. Results keep the order in which the
     * problem's iterator returns its fixes. Ids with several alternatives are added in the order
     * their builder fixes. For example, a problem offering "validator.create-class", then
     * "credentials-property.encryption-class-not-defined", then an unknown id adds three entries:
     * the create-class fix, then a remove-class fix and a select-encryption-class fix. The unknown
     * id adds none.
     */
    void addQuickFixes(Problem problem, List<ApplicationQuickFix<?>> quickFixes) {
        Iterator<QuickFix> iter = problem.quickFixes();
        while (iter.hasNext()) {
            QuickFix quickFix = iter.next();
            // Each branch below handles one id and ends the chain for that fix, so at most one
            // builder runs per offered fix. A new id needs its own branch here, or it is silently
            // skipped.
            if (quickFix.id() == "session.no-name") {
                quickFixes.add(this.buildRenameSessionQuickFix(quickFix));
            } else if (quickFix.id() == "session.cache-synchronization-manager") {
                quickFixes.add(this.buildCacheSynchronizationQuickFix(quickFix));
            } else if (quickFix.id() == "session.eis-Xml-login-server-platform-specified") {
                quickFixes.add(this.buildEISXMLLoginServerPlatformSpecifiedQuickFix(quickFix));
            } else if (quickFix.id() == "validator.create-class") {
                quickFixes.add(this.buildCreateClassQuickFix(quickFix));
            } else if (quickFix.id() == "validator.remove-class") {
                quickFixes.add(this.buildRemoveClassQuickFix(quickFix));
            } else if (quickFix.id() == "validator.make-class-instantiable") {
                quickFixes.add(this.buildMakeClassInstantiableQuickFixes(quickFix));
            } else if (quickFix.id() == "validator.change-class-signature") {
                quickFixes.add(this.buildChangeClassSignatureQuickFixes(quickFix));
            } else if (quickFix.id() == "database-session.create-primary-project") {
                // A missing primary project offers three alternatives, so this branch uses addAll
                // instead of add.
                quickFixes.addAll(this.buildCreatePrimaryProjectQuickFixes(quickFix));
            } else if (quickFix.id() == "database-session.add-primary-project") {
                quickFixes.add(this.buildAddPrimaryProjectQuickFixes(quickFix));
            } else if (quickFix.id() == "user-defined-transport-manager.not-defined") {
                // An undefined user transport manager class is resolved by letting the user pick a
                // transport manager class.
                quickFixes.add(this.buildTransportClassNotDefinedQuickFix(quickFix));
            } else if (quickFix.id() == "credentials-property.encryption-class-not-defined") {
                // Also uses addAll, because an undefined encryption class offers two choices: drop
                // the class or pick another.
                quickFixes.addAll(this.buildEncryptionClassNotDefinedQuickFix(quickFix));
            } else if (quickFix.id() == "login.unknown-type") {
                quickFixes.add(this.buildLoginUnknownTypeQuickFix(quickFix));
            } else if (quickFix.id() == "event-listener.no-name") {
                // A nameless event listener is resolved by removing the listener, not by renaming
                // it.
                quickFixes.add(this.buildEventListenerNoNameQuickFix(quickFix));
            } else if (quickFix.id() == "login.create-database-connection") {
                quickFixes.add(this.buildCreateDatabaseConnectionQuickFix(quickFix));
            } else if (quickFix.id() == "login.select-database-connection") {
                quickFixes.add(this.buildSelectDatabaseConnectionQuickFix(quickFix));
            } else if (quickFix.id() == "database-login.no-database-platform") {
                // A missing database platform and the following data source and connection pool
                // cases each map to exactly one fix.
                quickFixes.add(this.buildSelectDatabasePlatformQuickFix(quickFix));
            } else if (quickFix.id() == "database-login.no-data-source") {
                quickFixes.add(this.buildSpecifyDataSourceQuickFix(quickFix));
            } else if (quickFix.id() == "database-login.remove-connection-pools") {
                quickFixes.add(this.buildRemoveConnectionPoolsQuickFix(quickFix));
            } else if (quickFix.id() == "database-login.database-platform-wrong-deployment-platform") {
                quickFixes.add(this.buildChangeDatabasePlatformWrongDeploymentPlatformQuickFix(quickFix));
            } else if (quickFix.id() == "eis-login.eis-platform-wrong-deployment-platform") {
                quickFixes.add(this.buildChangeEISPlatformWrongDeploymentPlatformQuickFix(quickFix));
            } else if (quickFix.id() == "connection-pools.remove-duplicate") {
                // Duplicate connection pools get either a removal or a rename. Which one depends
                // on the id the problem offers, and a problem may offer both.
                quickFixes.add(this.buildRemoveConnectionPoolQuickFix(quickFix));
            } else if (quickFix.id() == "connection-pools.rename-duplicate") {
                quickFixes.add(this.buildRenameConnectionPoolQuickFix(quickFix));
            } else if (quickFix.id() == "database-session.remove-project") {
                quickFixes.add(this.buildRemoveAdditionalProjectQuickFix(quickFix));
            } else if (quickFix.id() == "database-session.additional-project-is-primary-project") {
                // An additional project that repeats the primary project is resolved by a fix
                // aimed at the duplicate primary project entry.
                quickFixes.add(this.buildRemoveDuplicatePrimaryProjectQuickFix(quickFix));
            } else if (quickFix.id() == "database-session.remove-duplicate-additional-project") {
                quickFixes.add(this.buildRemoveDuplicateAdditionalProjectQuickFix(quickFix));
            } else if (quickFix.id() == "server-platform.remove-server-platform") {
                quickFixes.add(this.buildRemoveServerPlatformQuickFix(quickFix));
            } else if (quickFix.id() == "server-platform.select-server-platform") {
                quickFixes.add(this.buildSelectServerPlatformQuickFix(quickFix));
            } else if (quickFix.id() == "sequencing.rename-duplicate") {
                // Sequencing duplicates mirror the connection pool case: a separate id for rename
                // and for remove.
                quickFixes.add(this.buildRenameDuplicateSequenceQuickFix(quickFix));
            } else if (quickFix.id() == "sequencing.remove-duplicate") {
                quickFixes.add(this.buildRemoveDuplicateSequenceQuickFix(quickFix));
            } else if (quickFix.id() == "sequence.no-name") {
                quickFixes.add(this.buildRenameSequenceQuickFix(quickFix));
            } else if (quickFix.id() == "sequence.unknown-type") {
                quickFixes.add(this.buildSelectSequenceTypeQuickFix(quickFix));
            } else if (quickFix.id() == "database-session.change-session-deployment-platform") {
                quickFixes.add(this.buildChangeSessionDeploymentPlatformQuickFix(quickFix));
            } else if (quickFix.id() == "database-session.change-toplink-map-deployment-platform") {
                quickFixes.add(this.buildChangeTopLinkMapDeploymentPlatformQuickFix(quickFix));
            } else if (quickFix.id() == "database-session.remove-project-used-more-than-once") {
                quickFixes.add(this.buildRemoveProjectUsedMoreThanOnceQuickFix(quickFix));
            }
        }
    }


    /**
     * Each builder below makes a new fix instance on every call. No instance is cached or shared
     * between problems or calls.
     */
    private ApplicationQuickFix<?> buildAddPrimaryProjectQuickFixes(QuickFix quickFix) {
        return new AddPrimaryTopLinkProjectQuickFix(this.workbenchContext, quickFix);
    }


    private ApplicationQuickFix<?> buildCacheSynchronizationQuickFix(QuickFix quickFix) {
        return new CacheSynchronizationManagerQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildChangeClassSignatureQuickFixes(QuickFix quickFix) {
        return new ChangeClassSignatureQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildChangeDatabasePlatformWrongDeploymentPlatformQuickFix(QuickFix quickFix) {
        return new ChangeDatabasePlatformWrongDeploymentPlatformQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildChangeEISPlatformWrongDeploymentPlatformQuickFix(QuickFix quickFix) {
        return new ChangeEISPlatformWrongDeploymentPlatformQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildChangeSessionDeploymentPlatformQuickFix(QuickFix quickFix) {
        return new ChangeSessionsDeploymentPlatformQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildChangeTopLinkMapDeploymentPlatformQuickFix(QuickFix quickFix) {
        return new ChangeTopLinkMapDeploymentPlatformQuickFix(this.workbenchContext, quickFix);
    }

    /**
     * A new create-class helper is made for each create-class fix, so fixes never share helper
     * state.
     */
    private CreateClassQuickFix.Helper buildCreateClassHelper() {
        return new CreateClassQuickFixHelper();
    }

    /**
     * Unlike most fixes here, the class-creation fix also needs a helper object in addition to the
     * context and the source fix.
     */
    private ApplicationQuickFix<?> buildCreateClassQuickFix(QuickFix quickFix) {
        return new CreateClassQuickFix(this.workbenchContext, quickFix, this.buildCreateClassHelper());
    }

    private ApplicationQuickFix<?> buildCreateDatabaseConnectionQuickFix(QuickFix quickFix) {
        return new CreateDatabaseConnectionQuickFix(this.workbenchContext, quickFix);
    }

    /**
     * Three alternatives, all sharing the same source QuickFix, in this order: create a new map,
     * select a project by location, or select an existing project. The capacity of 3 matches the
     * number of entries added.
     */
    private List<ApplicationQuickFix<?>> buildCreatePrimaryProjectQuickFixes(QuickFix quickFix) {
        List<ApplicationQuickFix<?>> quickFixes = new ArrayList<ApplicationQuickFix<?>>(3);
        quickFixes.add(this.buildCreateTopLinkMapQuickFix(quickFix));
        quickFixes.add(this.buildSelectTopLinkProjectLocationQuickFix(quickFix));
        quickFixes.add(this.buildSelectTopLinkProjectQuickFix(quickFix));
        return quickFixes;
    }

    private ApplicationQuickFix<?> buildCreateTopLinkMapQuickFix(QuickFix quickFix) {
        return new CreateTopLinkMapQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildEISXMLLoginServerPlatformSpecifiedQuickFix(QuickFix quickFix) {
        return new EISXMLLoginServerPlatformSpecifiedQuickFix(this.workbenchContext, quickFix);
    }

    /**
     * Two alternatives in this order: remove the encryption class, reusing the generic
     * remove-class builder, then select an encryption class. The capacity of 2 matches the entries
     * added.
     */
    private List<ApplicationQuickFix<?>> buildEncryptionClassNotDefinedQuickFix(QuickFix quickFix) {
        List<ApplicationQuickFix<?>> quickFixes = new ArrayList<ApplicationQuickFix<?>>(2);
        quickFixes.add(this.buildRemoveClassQuickFix(quickFix));
        quickFixes.add(this.buildSelectEncryptionClassQuickFix(quickFix));
        return quickFixes;
    }

    private ApplicationQuickFix<?> buildEventListenerNoNameQuickFix(QuickFix quickFix) {
        return new RemoveEventListenerQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildLoginUnknownTypeQuickFix(QuickFix quickFix) {
        return new SelectLoginTypeQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildMakeClassInstantiableQuickFixes(QuickFix quickFix) {
        return new MakeClassInstantiableQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildRemoveAdditionalProjectQuickFix(QuickFix quickFix) {
        return new RemoveAdditionalProjectQuickFix(this.workbenchContext, quickFix);
    }

    /**
     * Like class creation, class removal is given its own helper, built fresh for this fix.
     */
    private ApplicationQuickFix<?> buildRemoveClassQuickFix(QuickFix quickFix) {
        return new RemoveClassQuickFix(this.workbenchContext, quickFix, this.buildRemoveClassQuickFixHelper());
    }

    /**
     * Used by the "validator.remove-class" branch and by the encryption-class case, so both
     * removal paths get the same kind of helper.
     */
    private RemoveClassQuickFix.Helper buildRemoveClassQuickFixHelper() {
        return new RemoveClassQuickFixHelper();
    }

    private ApplicationQuickFix<?> buildRemoveConnectionPoolQuickFix(QuickFix quickFix) {
        return new RemoveConnectionPoolQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildRemoveConnectionPoolsQuickFix(QuickFix quickFix) {
        return new RemoveConnectionPoolsQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildRemoveDuplicateAdditionalProjectQuickFix(QuickFix quickFix) {
        return new RemoveDuplicateAdditionalProjectQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildRemoveDuplicatePrimaryProjectQuickFix(QuickFix quickFix) {
        return new RemoveDuplicatePrimaryProjectQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildRemoveDuplicateSequenceQuickFix(QuickFix quickFix) {
        return new RemoveDuplicateSequenceQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildRemoveProjectUsedMoreThanOnceQuickFix(QuickFix quickFix) {
        return new RemoveProjectUsedMoreThanOnceQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildRemoveServerPlatformQuickFix(QuickFix quickFix) {
        return new RemoveServerPlatformQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildRenameConnectionPoolQuickFix(QuickFix quickFix) {
        return new RenameConnectionPoolQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildRenameDuplicateSequenceQuickFix(QuickFix quickFix) {
        return new RenameDuplicateSequenceQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildRenameSequenceQuickFix(QuickFix quickFix) {
        return new RenameSequenceQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildRenameSessionQuickFix(QuickFix quickFix) {
        return new RenameSessionQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildSelectDatabaseConnectionQuickFix(QuickFix quickFix) {
        return new SelectDatabaseConnectionQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildSelectDatabasePlatformQuickFix(QuickFix quickFix) {
        return new SelectDatabasePlatformQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildSelectEncryptionClassQuickFix(QuickFix quickFix) {
        return new SelectEncryptionClassQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildSelectSequenceTypeQuickFix(QuickFix quickFix) {
        return new SelectSequenceTypeQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildSelectServerPlatformQuickFix(QuickFix quickFix) {
        return new SelectServerPlatformQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildSelectTopLinkProjectLocationQuickFix(QuickFix quickFix) {
        return new SelectTopLinkProjectLocationQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildSelectTopLinkProjectQuickFix(QuickFix quickFix) {
        return new SelectTopLinkProjectQuickFix(this.workbenchContext, quickFix);
    }

    private ApplicationQuickFix<?> buildSpecifyDataSourceQuickFix(QuickFix quickFix) {
        return new SpecifyDataSourceQuickFix(this.workbenchContext, quickFix);
    }

    /**
     * Serves the "user-defined-transport-manager.not-defined" id.
     */
    private ApplicationQuickFix<?> buildTransportClassNotDefinedQuickFix(QuickFix quickFix) {
        return new SelectTransportManagerClassQuickFix(this.workbenchContext, quickFix);
    }
}
