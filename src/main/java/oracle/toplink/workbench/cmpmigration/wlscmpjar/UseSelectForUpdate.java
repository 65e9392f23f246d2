/*
 * Holds a use-select-for-update element's text in the inherited value, via the inherited
 * loadFromElement.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class UseSelectForUpdate extends WlsCmpDomObject
{
}
