/*
 * Declares an element collection mapping of the ORM file: values kept in a collection table, with
 * a value column, order, target class, fetch type and overrides, plus a key column, key join
 * columns, key class and key converter for map collections. The association overrides, attribute
 * overrides and map key join columns are lists edited by index through add, get, remove, size and
 * iterator methods. The collection table, column, map key column and order column are each added
 * and removed as a whole.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;
import javax.persistence.FetchType;

/**
 * An element collection mapping of the ORM file.
 */
public interface ExternalElementCollectionMapping extends ExternalConvertibleMapping {

	void addAssociationOverride(int index, String name);

	void addAttributeOverride(int index, String name);

	void addCollectionTable(String name);

	void addColumn();

	void addMapKeyColumn();

	void addMapKeyJoinColumn(int index, String name);

	void addOrderColumn();

	ListIterator<ExternalAssociationOverride> associationOverrides();

	int associationOverridesSize();

	ListIterator<ExternalAttributeOverride> attributeOverrides();

	int attributeOverridesSize();

	ExternalAssociationOverride getAssociationOverride(int index);

	ExternalAttributeOverride getAttributeOverride(int index);

	ExternalCollectionTable getCollectionTable();

	ExternalEntityColumn getColumn();

	/**
	 * getConvertKey, setConvertKey and removeConvertKey hold the key's converter name, while the
	 * setAs methods name a key converter of a given kind and the four key converter getters read
	 * it by kind.
	 */
	String getConvertKey();

	FetchType getFetchType();

	ExternalConverter getKeyConverter();

	ExternalObjectTypeConverter getKeyObjectTypeConverter();

	ExternalStructConverter getKeyStructConverter();

	ExternalTypeConverter getKeyTypeConverter();

	String getMapKey();

	String getMapKeyClassName();

	ExternalEntityColumn getMapKeyColumn();

	ExternalJoinColumn getMapKeyJoinColumn(int index);

	String getOrderBy();

	ExternalOrderColumn getOrderColumn();

	String getTargetClassName();

	int mapKeyJoinColumnsSize();

	ListIterator<ExternalJoinColumn> mapKeyJoinColumns();

	void removeAssociationOverride(int index);

	void removeAttributeOverride(int index);

	void removeCollectionTable();

	void removeColumn();

	void removeConvertKey();

	void removeMapKeyColumn();

	void removeMapKeyJoinColumn(int index);

	void removeOrderColumn();

	/**
	 * Drops the value's converter name, which is set through the inherited setConvertString.
	 */
	void removeConvertString();

	void setAsKeyConverter(String name, String className);

	void setAsKeyObjectTypeConverter(String name);

	void setAsKeyStructConverter(String name, String converter);

	void setAsKeyTypeConverter(String name);

	void setConvertKey(String value);

	void setFetchType(FetchType fetchType);

	void setMapKey(String mapKey);

	void setMapKeyClassName(String className);

	void setOrderBy(String orderBy);

	void setTargetClassName(String className);
}
