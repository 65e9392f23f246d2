/*
 * Persistence-type element, parsed exactly like persistence-use by the inherited loader.
 */
package oracle.toplink.workbench.cmpmigration.wlsejbjar;

public final class PersistenceType extends PersistenceUse {
}
