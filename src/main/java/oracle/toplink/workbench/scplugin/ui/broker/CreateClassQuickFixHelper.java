package oracle.toplink.workbench.scplugin.ui.broker;

import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionBroker;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionEventManager;
import oracle.toplink.workbench.scplugin.ui.CreateClassQuickFix;

/**
 * This class knows how to hook a newly created class into a session broker's
 * configuration: either its exception handler, session customizer or an
 * event listener.
 *
 * @see CreateClassQuickFix
 */
final class CreateClassQuickFixHelper implements CreateClassQuickFix.Helper {

    /*
     * @see CreateClassQuickFix.Helper#newClassCreated(MetaNode, String, String, String)
     */
    public void newClassCreated(MetaNode model, String id, String oldClassName, String newClassName) {

        if (id == "0837") {
            MWSessionBroker session = (MWSessionBroker) model;
            session.setExceptionHandlerClass(newClassName);
        }
        else if (id == "0839") {
            MWSessionBroker session = (MWSessionBroker) model;
            session.setSessionCustomizerClass(newClassName);
        }
        else if (id == "0836") {
            MWSessionEventManager eventManager = (MWSessionEventManager) model;
            eventManager.replaceEventListener(oldClassName, newClassName);
        }
    }
}
