/*
 * Adds a sequence name to the primary key generator contract.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

public interface ExternalSequenceGenerator extends ExternalPrimaryKeyGenerator
{
	String getSequenceName();

	void setSequenceName(String sequenceName);
}
