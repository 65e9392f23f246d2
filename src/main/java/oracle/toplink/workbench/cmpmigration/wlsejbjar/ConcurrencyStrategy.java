/*
 * Marker type for the concurrency-strategy element; its text is kept by the inherited loader.
 */
package oracle.toplink.workbench.cmpmigration.wlsejbjar;

public final class ConcurrencyStrategy extends WlsEjbJarDomObject {
}
