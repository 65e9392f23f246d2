/*
 * Holds a validate-db-schema-with element's text in the inherited value, via the inherited
 * loadFromElement.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class ValidateDbSchemaWith extends WlsCmpDomObject
{
}
