/*
 * Declares what a basic map mapping of the ORM file offers the model: a map of simple keys and
 * values held in a collection table. The key side has its own column, converter name and typed key
 * converter, and the value side has a collection table, value column, fetch type and join fetch
 * type, as in a basic collection mapping. The key column and the key converter name are each put
 * in place by an add method and dropped by a matching remove method.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import javax.persistence.FetchType;
import org.eclipse.persistence.annotations.JoinFetchType;

/**
 * A basic map mapping of the ORM file: a map of simple keys and values in a collection table.
 */
public interface ExternalBasicMapMapping extends ExternalConvertibleMapping {

	void addKeyColumn(String columnName);

	void addKeyConverterString(String converter);

	ExternalEntityColumn getKeyColumn();

	/**
	 * Four getters read the key converter by kind (custom, object type, struct and type
	 * converter), matching the four setAs methods below that name a key converter of one kind.
	 */
	ExternalConverter getKeyConverter();

	String getKeyConveterString();

	ExternalObjectTypeConverter getKeyObjectTypeConverter();

	ExternalStructConverter getKeyStructConverter();

	ExternalTypeConverter getKeyTypeConverter();

	void removeKeyColumn();

	void removeKeyConverterString();

	void setAsKeyConverter(String name, String className);

	void setAsKeyObjectTypeConverter(String name);

	void setAsKeyStructConverter(String name, String converter);

	void setAsKeyTypeConverter(String name);

	void addCollectionTable(String name);

	void addJoinFetchType(JoinFetchType type);

	void addValueColumn(String columnName);

	ExternalEntitySecondaryTable getCollectionTable();

	FetchType getFetchType();

	JoinFetchType getJoinFetchType();

	ExternalEntityColumn getValueColumn();

	String getConvertString();

	void removeCollectionTable();

	void removeJoinFetchType();

	void removeValueColumn();

	void removeValueConverterString();

	void setConvertString(String value);

	void setKeyConverterString(String value);

	void setFetchType(FetchType type);
}
