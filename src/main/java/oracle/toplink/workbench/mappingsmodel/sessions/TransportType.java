/*
 * Enumerates seven transport kinds, from DEFAULT through USER_DEFINED.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

public enum TransportType {

	DEFAULT,
	JMS_TOPIC,
	OC4J_JGROUPS,
	RMI,
	RMI_IIOP,
	SUN_CORBA,
	USER_DEFINED;

}
