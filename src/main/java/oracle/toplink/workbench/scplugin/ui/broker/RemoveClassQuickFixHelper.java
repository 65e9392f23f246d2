package oracle.toplink.workbench.scplugin.ui.broker;

import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionBroker;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionEventManager;
import oracle.toplink.workbench.scplugin.ui.RemoveClassQuickFix;

/**
 * This is the helper used to remove one of the external class from a
 * session broker's configuration: either its exception handler,
 * session customizer or an event listener.
 *
 * @see RemoveClassQuickFix
 */
final class RemoveClassQuickFixHelper implements RemoveClassQuickFix.Helper {

    /*
     * @see RemoveClassQuickFix.Helper#descriptionKey(String)
     */
    public String descriptionKey(String id) {
        if (id == "0837") {
            return "SESSION_BROKER_NODE_REMOVE_CLASS_QUICK_FIX_EXCEPTION_HANDLER_DESCRIPTION";
        }
        else if (id == "0839") {
            return "SESSION_BROKER_NODE_REMOVE_CLASS_QUICK_FIX_SESSION_CUSTOMIZER_DESCRIPTION";
        }
        else if (id == "0836") {
            return "SESSION_BROKER_NODE_REMOVE_CLASS_QUICK_FIX_EVENT_LISTENER_DESCRIPTION";
        }
        return null;
    }

    /*
     * @see RemoveClassQuickFix.Helper#removeClass(MetaNode, String, String)
     */
    public void removeClass(MetaNode model, String id, String className) {

        if (id == "0837") {
            MWSessionBroker broker = (MWSessionBroker) model;
            broker.setExceptionHandlerClass(null);
        }
        else if (id == "0839") {
            MWSessionBroker broker = (MWSessionBroker) model;
            broker.setSessionCustomizerClass(null);
        }
        else if (id == "0836") {
            MWSessionEventManager eventManager = (MWSessionEventManager) model;
            eventManager.removeEventListener(className);
        }
    }
}
