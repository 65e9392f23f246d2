/*
 * Supplies the English display strings for the cache coordination and clustering panes of the
 * session configuration screens, as a java.util ListResourceBundle. Callers look a string up by
 * key through ResourceBundle, and ListResourceBundle calls getContents to build its key table the
 * first time a key is asked for. The strings cover labels, check box captions, choice texts, a
 * tooltip and two templates with a {0} placeholder. The Japanese bundle beside it supplies
 * translations for the same keys.
 */
package oracle.toplink.workbench.scplugin.ui.session.clustering;

import java.util.ListResourceBundle;

/**
 * This is the base bundle of its family. ResourceBundle.getBundle falls back to it when no variant
 * matches the requested locale. It is also the parent of locale variants, so a key missing from a
 * variant still resolves here instead of throwing MissingResourceException. Being final, it cannot
 * be subclassed to change the table.
 */
public final class CacheCoordinationResourceBundle extends ListResourceBundle {

    /**
     * Returns an array, where each item in the array is a pair of objects.
     * The first element of each pair is the key, which must be a String, and
     * the second element is the value associated with that key.
     */
    @Override
    protected Object[][] getContents() {
        // Each row must hold exactly two elements, with a String key first and its text second.
        // When ListResourceBundle builds its table, a null key or value throws
        // NullPointerException, a non-String key throws ClassCastException, and a repeated key
        // silently replaces the earlier row. Keys start with the name of the pane that uses them,
        // so the same text can appear under several keys, such as "Multicast Port:" under both the
        // CLUSTERING_SERVICE and DISCOVERY prefixes. The _DEFAULT keys add the default state in
        // parentheses, so "Synchronous" becomes "Synchronous (False)". The {0} in DESCRIPTION_1
        // and ENCRYPTION_CLASS_DEFAULT is left for the caller to fill. For example,
        // java.text.MessageFormat with the argument "X" turns "(Default) {0}" into "(Default) X".
        Object[][] contents = { 
            { "CACHE_COORDINATION_PANE_CHOICE_CACHE_COORDINATION", "Cache Synchronization"},
            { "CACHE_COORDINATION_PANE_CHOICE_REMOTE_COMMAND", "Remote Command"},
            { "CACHE_COORDINATION_PANE_DESCRIPTION_1", "{0} is a session feature that allows multiple, possibly distributed, instances of a session to broadcast object changes among each other so that each session's cache is either kept up-to-date or notified that the cache must update an object from the data source the next time it is read."},
            { "CACHE_COORDINATION_PANE_DESCRIPTION_2", "Cache coordination"},
            { "CACHE_COORDINATION_PANE_ENABLE_CACHE_COORDINATION_LABEL", "Cache Coordination:"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_ASYNCHRONOUS_CHECK_BOX", "Asynchronous"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_CLUSTERING_SERVICE_CHOICE_DEFAULT", "Default"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_CLUSTERING_SERVICE_CHOICE_JMS", "JMS"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_CLUSTERING_SERVICE_CHOICE_RMI", "RMI"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_CLUSTERING_SERVICE_CHOICE_RMI_IIOP_JNDI", "RMI/IIOP JNDI"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_CLUSTERING_SERVICE_CHOICE_RMI_JNDI", "RMI JNDI"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_CLUSTERING_SERVICE_CHOICE_SUN_CORBA_JNDI", "CORBA JNDI"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_CLUSTERING_SERVICE_CHOICE_WLS", "WebLogic"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_CLUSTERING_SERVICE_LABEL", "Clustering Service:"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_REMOVE_CONNECTION_ON_ERROR_CHECK_BOX", "Remove Connection On Error"},
            { "CLUSTERING_SERVICE_PANE_MULTICAST_GROUP_ADDRESS_LABEL", "Multicast Group Address:"},
            { "CLUSTERING_SERVICE_PANE_MULTICAST_PORT_LABEL", "Multicast Port:"},
            { "CLUSTERING_SERVICE_PANE_NAMING_SERVICE_URL_LABEL", "Naming Service URL:"},
            { "CLUSTERING_SERVICE_PANE_PACKET_TIME_TO_LIVE_LABEL", "Packet Time To Live:"},
            { "DISCOVERY_PANE_ANNOUNCEMENT_DELAY_LABEL", "Announcement Delay:"},
            { "DISCOVERY_PANE_MULTICAST_GROUP_ADDRESS_LABEL", "Multicast Group Address:"},
            { "DISCOVERY_PANE_MULTICAST_PORT_LABEL", "Multicast Port:"},
            { "DISCOVERY_PANE_PACKET_TIME_TO_LIVE_LABEL", "Packet Time To Live:"},
            { "JMS_CLUSTERING_SERVICE_PANE_TOPIC_CONNECTION_FACTORY_NAME_LABEL", "Topic Connection Factory:"},
            { "JMS_CLUSTERING_SERVICE_PANE_TOPIC_NAME_LABEL", "Topic Name:"},
            { "JMS_TOPIC_TRANSPORT_MANAGER_PANE_JNDI_NAMING_SERVICE_GROUP_BOX", "JNDI Naming Service"},
            { "JNDI_CLUSTERING_SERVICE_PANE_USER_NAME_LABEL", "JNDI User Name:"},
            { "JNDI_CLUSTERING_SERVICE_PANE_INITIAL_CONTEXT_FACTORY_LABEL", "Naming Service Initial Context Factory:"},
            { "JNDI_CLUSTERING_SERVICE_PANE_PASSWORD_LABEL", "JNDI Password:"},
            { "JNDI_NAMING_SERVICE_PANE_ENCRYPTION_CLASS_BROWSE_LABEL", "Browse Encryption Class"},
            { "JNDI_NAMING_SERVICE_PANE_ENCRYPTION_CLASS_DEFAULT", "(Default) {0}"},
            { "JNDI_NAMING_SERVICE_PANE_ENCRYPTION_CLASS_LABEL", "Encryption Class:"},
            { "JNDI_NAMING_SERVICE_PANE_INITIAL_CONTEXT_FACTORY_BROWSE_BUTTON_TOOLTIP", "Browse the classes and select the initial context factory class"},
            { "JNDI_NAMING_SERVICE_PANE_INITIAL_CONTEXT_FACTORY_LABEL", "Initial Context Factory:"},
            { "JNDI_NAMING_SERVICE_PANE_PROPERTIES_GROUP_BOX", "Properties"},
            { "JNDI_NAMING_SERVICE_PANE_URL_LABEL", "URL:"},
            { "RMI_JMS_PANE_TOPIC_CONNECTION_FACTORY_NAME_LABEL", "Topic Connection Factory Name:"},
            { "RMI_JMS_PANE_TOPIC_HOST_URL_LABEL", "Topic Host URL:"},
            { "RMI_JMS_PANE_TOPIC_NAME_LABEL", "Topic Name:"},
            { "REMOTE_COMMAND_MANAGER_PANE_CHANNEL_LABEL", "Channel:"},
            { "REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_LABEL", "Transport Type:"},
            { "REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_TEXT_DEFAULT", "Default (RMI)"},
            { "REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_TEXT_JMS_TOPIC", "JMS"},
            { "REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_TEXT_OC4J_JGROUPS", "OC4J/JGroups"},
            { "REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_TEXT_RMI", "RMI"},
            { "REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_TEXT_RMI_IIOP", "RMI/IIOP"},
            { "REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_TEXT_SUN_CORBA", "CORBA"},
            { "REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_TEXT_USER_DEFINED", "User Defined"},
            { "REMOVE_CONNECTION_ON_ERROR_PANE_REMOVE_CONNECTION_ON_ERROR_CHECK_BOX", "Remove Connection On Error"},
            { "REMOVE_CONNECTION_ON_ERROR_PANE_REMOVE_CONNECTION_ON_ERROR_CHECK_BOX_DEFAULT", "Remove Connection On Error (True)"},
            { "OC4J_JGROUPS_TRANSPORT_MANAGER_PANE_TOPIC_NAME_LABEL", "Topic Name:"},
            { "OC4J_JGROUPS_TRANSPORT_MANAGER_PANE_USE_SINGLE_THREADED_CHECK_BOX", "Use Single Thread Notification"},
            { "OC4J_JGROUPS_TRANSPORT_MANAGER_PANE_USE_SINGLE_THREADED_CHECK_BOX_DEFAULT", "Use Single Thread Notification (False)"},
            { "RMI_TRANSPORT_MANAGER_PANE_JNDI_NAMING_SERVICE_RADIO_BUTTON", "JNDI Naming Service"},
            { "RMI_TRANSPORT_MANAGER_PANE_REGISTRY_NAMING_SERVICE_RADIO_BUTTON", "Registry Naming Service"},
            { "RMI_TRANSPORT_MANAGER_PANE_REGISTRY_NAMING_SERVICE_URL_LABEL", "URL:"},
            { "RMI_TRANSPORT_MANAGER_PANE_SYNCHRONOUS_LABEL", "Synchronous"},
            { "RMI_TRANSPORT_MANAGER_PANE_SYNCHRONOUS_LABEL_DEFAULT", "Synchronous (False)"},
            { "RCM_USER_DEFINED_PANE_TRANSPORT_CLASS_LABEL", "Transport Class:"}
        };
        // A new array is built on every call, so callers cannot change a table that another caller
        // holds. ListResourceBundle keeps the map it builds from the first call, so this method
        // normally runs once for each bundle instance.
        return contents;
    }
}
