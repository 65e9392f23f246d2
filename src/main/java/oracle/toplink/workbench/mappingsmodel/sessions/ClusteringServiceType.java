/*
 * Kinds of clustering service, including a DEFAULT choice among the transports.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

public enum ClusteringServiceType { DEFAULT, JMS, RMI, RMI_IIOP_JNDI, RMI_JNDI, SUN_CORBA_JNDI, WLS }
