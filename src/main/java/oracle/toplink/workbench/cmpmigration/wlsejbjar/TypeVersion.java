/*
 * Holds the text of a type-version element via the inherited loader.
 */
package oracle.toplink.workbench.cmpmigration.wlsejbjar;

public final class TypeVersion extends WlsEjbJarDomObject {
}
