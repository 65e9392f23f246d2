/*
 * Names the two XML platform kinds, each registered by TopLinkXMLPlatformManager.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

public enum XMLPlatformType {

	DOM,
	SAX;

}
