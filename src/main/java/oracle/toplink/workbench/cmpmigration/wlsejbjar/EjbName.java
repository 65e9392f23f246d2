/*
 * Holds the text of a bean's ejb-name element through the inherited text-reading loader.
 */
package oracle.toplink.workbench.cmpmigration.wlsejbjar;

public final class EjbName extends WlsEjbJarDomObject {
}
