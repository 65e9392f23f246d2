/*
 * Turns the quick fixes a validation problem offers into application quick fixes that act on a
 * session broker. addQuickFixes walks the problem's quick fixes in order, picks a builder by each
 * fix's id, and appends what it builds to the caller's list, which is not cleared first. Every
 * built fix receives the same workbench context held here. The create-class and remove-class fixes
 * also receive a newly built helper object from this package.
 */
package oracle.toplink.workbench.scplugin.ui.broker;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.framework.app.ApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.scplugin.ui.ChangeClassSignatureQuickFix;
import oracle.toplink.workbench.scplugin.ui.CreateClassQuickFix;
import oracle.toplink.workbench.scplugin.ui.MakeClassInstantiableQuickFix;
import oracle.toplink.workbench.scplugin.ui.RemoveClassQuickFix;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;

final class SessionBrokerQuickFixHelper {

    /**
     * The context handed to every quick fix this helper builds; set once in the constructor.
     */
    private final WorkbenchContext workbenchContext;

    SessionBrokerQuickFixHelper(WorkbenchContext workbenchContext) {
        super();
        this.workbenchContext = workbenchContext;
    }

    /**
     * Nine id literals are checked in turn. A quick fix whose id no branch matches is skipped, and
     * a problem with no quick fixes leaves the list unchanged. Ids prefixed 'validator.' map to
     * the shared class quick fixes from the scplugin ui package, while 'session-broker.' ids map
     * to this package's broker fixes.
     */
    void addQuickFixes(Problem problem, List<ApplicationQuickFix<?>> quickFixes) {
        Iterator<QuickFix> iter = problem.quickFixes();
        while (iter.hasNext()) {
            QuickFix quickFix = iter.next();

            if (quickFix.id() == "validator.create-class") {
                quickFixes.add(this.buildCreateClassQuickFix(quickFix));
            }
            else if (quickFix.id() == "session-broker.add-session") {
                quickFixes.add(this.buildAddSessionQuickFix(quickFix));
            }
            else if (quickFix.id() == "session-broker.create-session") {
                quickFixes.add(this.buildCreateSessionQuickFix(quickFix));
            }
            else if (quickFix.id() == "validator.remove-class") {
                quickFixes.add(this.buildRemoveClassQuickFix(quickFix));
            }
            else if (quickFix.id() == "session-broker.remove-duplicate") {
                // The remove-duplicate id is served by the session name removal fix, whose text
                // names the duplicated session.
                quickFixes.add(this.buildRemoveSessionNameQuickFix(quickFix));
            }
            else if (quickFix.id() == "validator.make-class-instantiable") {
                quickFixes.add(this.buildMakeClassInstantiableQuickFixes(quickFix));
            }
            else if (quickFix.id() == "validator.change-class-signature") {
                quickFixes.add(this.buildChangeClassSignatureQuickFixes(quickFix));
            }
            else if (quickFix.id() == "session-broker.remove-unknown-session-name") {
                quickFixes.add(this.buildRemoveUnknownSessionNameQuickFix(quickFix));
            }
            else if (quickFix.id() == "session-broker.no-session-name") {
                // The no-session-name id is served by RemoveNoSessionNameQuickFix, whose text
                // cites the position of the empty entry.
                quickFixes.add(this.buildRemoveNoSessionNameQuickFix(quickFix));
            }
        }
    }

    private ApplicationQuickFix<?> buildAddSessionQuickFix(QuickFix quickFix) {
        return new AddSessionQuickFix(
            this.workbenchContext,
            quickFix
        );
    }

    private ApplicationQuickFix<?> buildChangeClassSignatureQuickFixes(QuickFix quickFix) {
        return new ChangeClassSignatureQuickFix(
            this.workbenchContext,
            quickFix
        );
    }

    /**
     * Returns a new CreateClassQuickFixHelper on every call, so no helper object is shared between
     * built fixes.
     */
    private CreateClassQuickFix.Helper buildCreateClassHelper() {
        return new CreateClassQuickFixHelper();
    }

    private ApplicationQuickFix<?> buildCreateClassQuickFix(QuickFix quickFix) {
        return new CreateClassQuickFix(
            this.workbenchContext,
            quickFix,
            this.buildCreateClassHelper()
        );
    }

    private ApplicationQuickFix<?> buildCreateSessionQuickFix(QuickFix quickFix) {
        return new CreateSessionQuickFix(
            this.workbenchContext,
            quickFix
        );
    }

    private ApplicationQuickFix<?> buildMakeClassInstantiableQuickFixes(QuickFix quickFix) {
        return new MakeClassInstantiableQuickFix(
            this.workbenchContext,
            quickFix
        );
    }

    private ApplicationQuickFix<?> buildRemoveClassQuickFix(QuickFix quickFix) {
        return new RemoveClassQuickFix(
            this.workbenchContext,
            quickFix,
            this.buildRemoveClassQuickFixHelper()
        );
    }

    /**
     * Returns a new RemoveClassQuickFixHelper each time; buildRemoveClassQuickFix passes it to
     * RemoveClassQuickFix as that fix's Helper.
     */
    private RemoveClassQuickFix.Helper buildRemoveClassQuickFixHelper() {
        return new RemoveClassQuickFixHelper();
    }

    private ApplicationQuickFix<?> buildRemoveNoSessionNameQuickFix(QuickFix quickFix) {
        return new RemoveNoSessionNameQuickFix(
            this.workbenchContext,
            quickFix
        );
    }

    private ApplicationQuickFix<?> buildRemoveSessionNameQuickFix(QuickFix quickFix) {
        return new RemoveSessionNameQuickFix(
            this.workbenchContext,
            quickFix
        );
    }

    private ApplicationQuickFix<?> buildRemoveUnknownSessionNameQuickFix(QuickFix quickFix) {
        return new RemoveUnknownSessionNameQuickFix(
            this.workbenchContext,
            quickFix
        );
    }
}
