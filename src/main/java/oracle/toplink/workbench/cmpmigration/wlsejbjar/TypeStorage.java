/*
 * Holds the text of a type-storage element via the inherited loader.
 */
package oracle.toplink.workbench.cmpmigration.wlsejbjar;

public final class TypeStorage extends WlsEjbJarDomObject {
}
