package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import javax.persistence.FetchType;
import org.eclipse.persistence.annotations.JoinFetchType;

/**
 * A basic collection mapping of the ORM file: a collection of simple values in a collection table.
 */
public interface ExternalBasicCollectionMapping extends ExternalConvertibleMapping {

	/**
	 * Collection table, join fetch type and value column are optional elements: an add method sets
	 * one, its remove method drops it.
	 */
	void addCollectionTable(String name);

	void addJoinFetchType(JoinFetchType type);

	void addValueColumn(String columnName);

	ExternalEntitySecondaryTable getCollectionTable();

	FetchType getFetchType();

	JoinFetchType getJoinFetchType();

	ExternalEntityColumn getValueColumn();

	void removeCollectionTable();

	void removeJoinFetchType();

	void removeValueColumn();

	void removeValueConverterString();

	void setFetchType(FetchType type);
}
