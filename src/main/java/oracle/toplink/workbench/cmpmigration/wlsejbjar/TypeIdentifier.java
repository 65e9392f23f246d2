/*
 * Holds the text of a type-identifier element via the inherited loader.
 */
package oracle.toplink.workbench.cmpmigration.wlsejbjar;

public final class TypeIdentifier extends WlsEjbJarDomObject {
}
