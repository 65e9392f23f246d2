/*
 * Read-only access to a sequence's name, key cache size, native platform and unary-table flag.
 */
package oracle.toplink.workbench.cmpmigration.api;

public interface SequencingMetaData
{
    int getKeyCacheSize();

    String getName();

    String getPlatformForNative();

    boolean isUnaryTable();

}
