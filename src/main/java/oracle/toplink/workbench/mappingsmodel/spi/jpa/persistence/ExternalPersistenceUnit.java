/*
 * A persistence unit of a persistence.xml. It holds scalar settings (name, description, provider,
 * transaction type, JTA and non-JTA data sources, the exclude-unlisted flag), three string lists
 * (classes, jar files, mapping files) set through ListIterator setters, and a list of properties.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence;

import java.util.List;
import java.util.ListIterator;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * A persistence unit of a persistence.xml file: its provider, data sources, classes and properties.
 */
public interface ExternalPersistenceUnit extends ExternalForm {

	/**
	 * Both adds return the new property, unlike the void adds of the ORM interfaces; this one
	 * places it at an index, while the next gives no position.
	 */
	ExternalProperty addProperty(int index, String name, String value);

	ExternalProperty addProperty(String name, String value);

	String getDescription();

	int getIndex();

	String getJtaDatasource();

	String getName();

	String getNonJtaDatasource();

	/**
	 * A name may match several properties: getProperties returns them as a List,
	 * propertiesSize(name) counts them and getProperty(name, index) picks one.
	 */
	List<ExternalProperty> getProperties(String name);

	ExternalProperty getProperty(int index);

	ExternalProperty getProperty(String name);

	ExternalProperty getProperty(String name, String value);

	ExternalProperty getProperty(String name, int index);

	String getProvider();

	ExternalPersistenceUnit.TransactionType getTransactionType();

	ListIterator<String> includedClasses();

	int includedClassesSize();

	ListIterator<String> jarFiles();

	int jarFilesSize();

	ListIterator<String> mappingFiles();

	int mappingFilesSize();

	ListIterator<ExternalProperty> properties();

	int propertiesSize();

	int propertiesSize(String name);

	void removeProperty(int index);

	void removeProperty(String name, String value);

	void setDescription(String description);

	void setExcludeUnlistedClasses(boolean excludeUnlistedClasses);

	void setIncludedClasses(ListIterator<String> classes);

	void setJarFiles(ListIterator<String> jarFiles);

	void setJtaDatasource(String jtaDatasource);

	void setMappingFiles(ListIterator<String> mappingFiles);

	void setName(String name);

	void setNonJtaDatasource(String nonJtaDatasource);

	void setProvider(String provider);

	void setTransactionType(ExternalPersistenceUnit.TransactionType transactionType);

	boolean shouldExcludeUnlistedClasses();

	/**
	 * How the unit's entity managers take part in transactions.
	 */
	enum TransactionType {
		JTA,
		RESOURCE_LOCAL
	}
}
