/*
 * Adds a read-only index and one optional entity column to a transformer.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

public interface ExternalWriteTransformer extends ExternalTransformer
{
	int getIndex();
	
	void addColumn();
	
	ExternalEntityColumn getColumn();
	
	void removeColumn();
}
