/*
 * Describes an optimistic locking setting: its locking type, a nullable cascade flag, and a
 * position-indexed list of entity columns added by name.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

import org.eclipse.persistence.annotations.OptimisticLockingType;

public interface ExternalOptimisticLocking extends ExternalForm
{
	OptimisticLockingType getOptimisticLockingType();

	void setOptimisticLockingType(OptimisticLockingType type);
	
	Boolean isShouldCascade();

	void setShouldCascade(Boolean shouldCascade);
	
	/**
	 * Takes only a column name; the column is read back as an ExternalEntityColumn through
	 * getColumn at the same index.
	 */
	void addColumn(int index, String columnName);

	ExternalEntityColumn getColumn(int index);

	void removeAllColumns();
	
	void removeColumn(int index);

	ListIterator<ExternalEntityColumn> columns();

	int columnsSize();
}
