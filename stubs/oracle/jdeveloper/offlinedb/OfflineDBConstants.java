/*
 * Stand-in for the IDE host's offline database constants (the host is not available here):
 * only the constant that the add-in hands to a transfer descriptor.
 */
package oracle.jdeveloper.offlinedb;

public interface OfflineDBConstants {

	/** The import generates from the transfer's source connection. */
	String IMPORT_SOURCE_CONNECTION = "importSourceConnection";
}
