/*
 * Supplies the message texts for JPA problems as a ListResourceBundle, mapping each problem
 * number, written as a string such as "2330", to its text. The base ListResourceBundle builds its
 * key lookup from the array that getContents returns. getObject or getString with a problem number
 * then yields the matching text. A number with no entry here goes to the parent bundle, if any,
 * and otherwise ends in MissingResourceException. Many texts hold {0}, {1} or {2} placeholders for
 * names such as a class, column or entity, and JPAUIProblemsConstants names two of the keys.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa;

import java.util.ListResourceBundle;

/**
 * Messages for the JPA problems, keyed by problem number.
 */
public final class JPAProblemsResourceBundle extends ListResourceBundle
{
	/**
	 * Returns an array of two-element rows, each a String key followed by its message, and
	 * ListResourceBundle needs every key and value to be non-null. Row order does not matter for
	 * lookup, so 2034 can sit after 2029 and the schema entries 2093 and 2094 can sit before 2070.
	 * Every key in the array is distinct, and the repeated schema and catalog wording keeps
	 * separate numbers under 2072/2083 and 2073/2084, because a repeated key would let one row
	 * replace the other in the lookup. Numbers in the gaps, such as 2089 or 2092, have no text.
	 */
	protected Object[][] getContents()
	{
		// A fresh array is built on each call. If a text is formatted with
		// java.text.MessageFormat, a doubled apostrophe as in project''s prints as one apostrophe,
		// and placeholders are filled by index. The 2315 text uses {1} before {0}, so with
		// arguments "Key" and "id" it reads "the property id defined on Key". The trailing comma
		// after the last row is legal in a Java array initializer.
		Object[][] contents = {
			// Query Errors
			{"2000", "A query name must be specified."},
			{"2001", "The query name specified already exists."},

			// Persistence Unit Errors
			{"2010", "A name must be specified."},
			{"2011", "The persistence unit name specified already exists."},
			{"2012", "A Persistence Configuration must be specified."},
			{"2013", "The persistence provider class specified does not implement the " +
				"javax.persistence.spi.PersistenceProvider interface."},

			// Persistence Archive Errors
			{"2020", "The Mapping file {0} does not exist."},
			{"2021", "{0} is not a .jar or .zip file."},
			{"2022", "{0} does not exist."},
			{"2023", "Duplicate jar file entry."},
			{"2024", "Included entity classes cannot be interfaces: {0}."},
			{"2025", "{0} does not include a public or protected zero-arg constructor."},
			{"2026", "{0} is not on the project''s classpath."},
			{"2027", "{0} does not extend the proper class. Must extend {1}"},
			{"2028", "Required class {0} is not on the project''s classpath."},
			{"2029", "Duplicate Mapping File entry."},
			{"2034", "The type {0} is not declared as a mapped class (does not have @Entity, @MappedSuperclass or @Embeddable)."},

			// Property Errors
			{"2030", "Cannot specify a non-JTA datasource when using the JTA transaction type."},
			{"2031", "Cannot specify a JDBC connection when using the JTA transaction type."},
			{"2032", "Database platform class must implement oracle.toplink.platform.database.DatabasePlatform or oracle.toplink.essentials.platform.database.DatabasePlatform."},
			{"2033", "Server platform class must implement oracle.toplink.platform.server.ServerPlatform or oracle.toplink.essentials.platform.server.ServerPlatform."},

			// Property and Callback Method Errors
			{"2040", "Session Customizer {0} does not implement SessionCustomizer."},
			{"2041", "Duplicate session customizer entry: {0}"},
			{"2042", "Session Listener {0} does not implement SessionEventListener."},
			{"2043", "Duplicate session listener entry: {0}"},
			{"2044", "Exception Handler {0} does not implement ExceptionHandler."},
			{"2045", "Duplicate exception handler entry: {0}"},

			// Deployment Configuration Errors
			{"2050", "Only one of Session Configuration File, Deployment Map, Deployment Class may be specified."},
			{"2051", "Cannot specify both a Session Configuration File and a Deployment Class."},
			{"2052", "Cannot specify both a Session Configuration File and a Deployment Map."},
			{"2053", "Cannot specify both a Deployment Class and a Deployment Map."},
			{"2054", "Session Name must be specified."},
			{"2055", "{0} is not a valid TopLink Deployment Map."},
			{"2056", "{0} is not a valid TopLink Sessions Configuration file."},

			// DDL Generation Errors
			{"2060", "Create DDL file name is not a valid file name."},
			{"2061", "Drop file name is not a valid file name."},

			// Schema Generation Errors
			{"2093", "Schema generation location is not a valid directory."},
			{"2094", "Schema generation location should not be a relative path."},

			// Callback Method Errors
			{"2070", "The event method {0} should have {1} parameters."},

			// ORM Errors
			{"2072", "The default schema {0} is invalid, it is either not a valid SQL identifier or does not exist in the offline database."},
			{"2073", "The default catalog {0} is invalid, it is either not a valid SQL identifier or does not exist in the offline database."},
			{"2074", "The entity listener class {0} does not exist on the classpath."},
			{"2075", "The entity listener class {0} is not instantiable."},
			{"2076", "The event method {0} on the entity listener class {1} cannot be static."},
			{"2077", "The event method {0} on the entity listener class {1} cannot be final."},
			{"2078", "The event method {0} on the entity listener class {1} must return void."},
			{"2079", "The parameter of event method {0} on event listener class {1} must be type-compatible with {2}."},
			{"2080", "The class {0} is duplicated in one or more of the three collections of entites, mappedSuperclasses, or embeddables."},
			{"2081", "The class {0} is an interface, entities are not allowed to be interfaces."},
			{"2082", "The class {0} is abstract, only concrete classes may be entities."},


			{"2083", "The default schema {0} is invalid, it is either not a valid SQL identifier or does not exist in the offline database."},
			{"2084", "The default catalog {0} is invalid, it is either not a valid SQL identifier or does not exist in the offline database."},
			{"2085", "The dafault package {0} is invalid, it either doesn't exist or is empty"},
			{"2086", "The table named {0} does not exist on the datasource."},
			{"2087", "The column named {0} does not exist on the datasource."},
			{"2088", "No development database has been specified in the ORM configuration."},
			{"2090", "The secondary table named {0} does not exist on datasource."},
			{"2091", "The primary key join column {0} does not exist."},

			// Inheritance Errors
			{"2200", "A discriminator column must be specified."},
			{"2201", "Cannot specify a discriminator column with table per class inheritance strategy."},
			{"2202", "Cannot specify a discriminator type with table per class inheritance strategy."},

			// Inheritance - Discriminator Errors
			{"2210", "{0} does not have a root entity."},
			{"2211", "Discriminator value {0} is not assignable to the specified discriminator type {1}."},
			{"2212", "Cannot specify primary key join columns with a joined inheritance strategy."},
			{"2213", "Column {0} does not exist."},

			// Relationship Errors
			{"2220", "CascadeType.ALL should be specified in a single value annotation."},
			{"2221", "Target entity {0}''s type does not match the mapped property {1}''s type."},
			{"2222", "No target entity found for mapping {0}."},

			// Relationship - Mapped By Errors
			{"2230", "Mapped By mapping in entity {0} does not exist."},
			{"2231", "Mapped By mapping in entity {0} is incompatible with the entity''s type."},
			{"2232", "Mapped By mapping in entity {0} is not a relationship mapping."},
			
			// Relationship - Ordering
			{"2240", "The property associated with the map key mapping must descend from java.util.Map."},
			{"2241", "Mapping indicates that results should be ordered, but no order by clause has been specified."},
			{"2242", "Mapping indicates that the results should not be ordered, but an order by clause has been specified."},

			// Relationship - Join Column Pair Errors
			{"2250", "Join column pairs must specify a source column."},
			{"2251", "Join column pairs must specify a target column."},
			{"2252", "Join column source does not exist on any of the entity's associated tables."},
			{"2253", "Join column target does not exist on any of the entity's associated tables."},
			{"2254", "The mapping {0} specifies join column pairs both directly on the mapping and in a join table definition. Only one method should be used."},
			
			// ID Mapping Errors
			{"2261", "Attribute type {0} is not a valid temporal type."},
			{"2262", "Cannot specify a sequence generator for an ID mapping using the generation strategy GenerationType.AUTO."},
			{"2263", "Cannot specify a table generator for an ID mapping using the generation strategy GenerationType.AUTO."},
			{"2264", "Cannot specify both a table generator and a sequence generator directly on an ID mapping."},
			{"2265", "The generator name has to be specified as a sequence generator or table generator on the owning entity."},

			// Version Mapping Errors
			{"2270", "Version mapping's column must be a temporal type."},
			{"2271", "Version mapping's property and column type are incompatible."},

			{"2280", "Identifier must be an entity name, entity class, or persistence unit default value."},

			// Performance Options
			{"2290", "Duplicate caching configurations found for entity {0}."},
			
			// Logger Class Errors
			{"2300", "Invalid logger class: a TopLink Essentials logger must be used with the TopLink Essentials persistence provider."},
			{"2301", "Invalid logger class: an Oracle TopLink logger must be used with the Oracle TopLink persistence provider."},
			
			// Id Class Errors
			{"2310", "Invalid Id Class: {0} must be declared as public."},
			{"2311", "Invalid Id Class: {0} must have a public, zero-arg constructor."},
			{"2312", "Invalid Id Class: {0} must implement the java.io.Serializable interface."},
			{"2313", "Invalid Id Class: {0} must declare the hashCode() method."},
			{"2314", "Invalid Id Class: {0} must declare the equals method."},
			{"2315", "Invalid Id Class: the property {1} defined on {0} is not accessible."},

			{"2320", "No database field is selected."},
			
			// Entity Customizer Errors
			{"2330", "A customizer class must be specified."},
			{"2331", "An entity must be specified."},
			
			// Table Errors
			{"2390", "The allocation size should not be specified when the table is not specified."},
			{"2391", "The initial value should not be specified when the table is not specified."},
		};
		// Lookup compares String keys, not numbers, so callers must use these strings exactly, as
		// the constants "2330" and "2331" in JPAUIProblemsConstants do.
		return contents;
	}
}
