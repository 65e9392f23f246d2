/*
 * Kinds of clustering manager, with NONE as one of the choices.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

public enum ClusteringManagerType { CACHE_SYNCHRONIZATION_MANAGER, NONE, REMOTE_COMMAND_MAMANGER }
