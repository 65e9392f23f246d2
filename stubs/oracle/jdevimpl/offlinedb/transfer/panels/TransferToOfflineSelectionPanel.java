package oracle.jdevimpl.offlinedb.transfer.panels;

/**
 * Stand-in for the IDE host's TransferToOfflineSelectionPanel: only the members the add-in calls.
 */
public class TransferToOfflineSelectionPanel {
}
