/*
 * Holds a verify-columns element's text in the inherited value, via the inherited loadFromElement.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class VerifyColumns extends WlsCmpDomObject
{
}
