package oracle.toplink.workbench.addin.mappingcreation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.toplink.workbench.utility.iterators.CloneIterator;

/**
 * Holds the mapping state of a single class: its direct and reference
 * mappings, keyed by object field name, and its source directory.
 *
 */
final class MappingState {

	/** Name of the class that this object represents state for */
	private String className;

	/** Map of field names to direct mappings for that field */
	private Map<String, DirectMapping> directMappings;

	/** Map of field name to reference mappings for that field */
	private Map<String, ReferenceMapping> referenceMappings;

	/** Source directory containing the class represented by this object */
	private String sourceDir;

	/**
	 * Create a new MappingState for the given class name
	 * @param clazz name of the class represented by this State object
	 */
	MappingState(String clazz) {
		super();
		initialize(clazz);
	}

	/**
	 * Add a direct mapping to the state.
	 * @param fieldName object field the direct mapping is for
	 * @param dbColumn database column the direct mapping is for
	 */
	void addDirectMapping(String fieldName, String dbColumn) {
		// A field holds at most one kind of mapping: adding a direct mapping drops any reference
		// mapping under the same name, and the reverse happens in addReferenceMapping. A repeated
		// name replaces the earlier entry.
		this.referenceMappings.remove(fieldName);
		this.directMappings.put(fieldName, new DirectMapping(fieldName, dbColumn));
	}

	/**
	 * Add a reference mapping to the state information
	 * @param fieldName object field the mapping is for
	 * @param sourceTable source table name
	 * @param sourceColumn source column name
	 * @param targetTable target table name
	 * @param targetColumn target column name
	 */
	void addReferenceMapping(String fieldName, String sourceTable, String sourceColumn, String targetTable, String targetColumn) {
		this.directMappings.remove(fieldName);
		this.referenceMappings.put(fieldName, new ReferenceMapping(fieldName,sourceTable,sourceColumn,targetTable,targetColumn));
	}

	/**
	 * Return an iterator of all direct mapping fields.
	 * This will return the names of the Object Attributes mapped.
	 * @return Iterator of String, each string being an objectFieldName that is
	 * mapped.
	 */
	Iterator<String> directMappingFields() {
		// Iterates over a copy of the keys, so callers may add or remove mappings while iterating
		// without a ConcurrentModificationException.
		return new CloneIterator<String>(this.directMappings.keySet());
	}

	/**
	 * Return the class name for the State object
	 * @return class name for the state object
	 */
	String getClassName() {
		return this.className;
	}

	/**
	 * Return direct mapping information for the given object field.
	 * If no mapping information exists for this field, null will be returned.
	 * @param fieldName name of the object field
	 * @return mapping info for that field or null if there is no info
	 */
	DirectMapping getMappingForFieldNamed(String fieldName) {
		// Only direct mappings are searched; a field mapped by reference returns null here.
		return this.directMappings.get(fieldName);
	}

	/**
	 * Return reference mapping information for the given object field
	 * If no information exists for this field, null will be returned
	 * @param fieldName name of the field
	 * @return reference mapping for the given field
	 */
	ReferenceMapping getReferenceMappingForFieldNamed(String fieldName) {
		return this.referenceMappings.get(fieldName);
	}

	/**
	 * Return the name of the source dir of the class represented by this state
	 * object.
	 * @return name of the source dir for this state objects class
	 */
	String getSourceDir() {
		return this.sourceDir;
	}

	/**
	 * Initialize instance variables
	 */
	private void initialize(String clazz) {
		// Source dir is left null until setSourceDir is called.
		this.className = clazz;
		this.directMappings = new HashMap<String, DirectMapping>();
		this.referenceMappings = new HashMap<String, ReferenceMapping>();
	}

	/**
	 * Return an iterator of all reference mapping fields .
	 * This will return the names of the Object Attributes mapped.
	 * @return Iterator of String, each string being an objectFieldName that is
	 * mapped.
	 */
	Iterator<String> referenceMappingFields() {
		// Copy-based like directMappingFields, so removal during iteration is allowed.
		return new CloneIterator<String>(this.referenceMappings.keySet());
	}

	/**
	 * Remove any direct mapping information for the given object field
	 * @param fieldName name of the object field to remove mapping information for
	 */
	void removeDirectMapping(String fieldName) {
		this.directMappings.remove(fieldName);
	}

	/**
	 * Remove any reference mapping information for the given object field
	 * @param fieldName name of the object attribute.
	 */
	void removeReferenceMapping(String fieldName) {
		this.referenceMappings.remove(fieldName);
	}

	/**
	 * Set the name of the source dir for the class represented by this state
	 * object
	 * @param sourceDir name of the source dir
	 */
	void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}
}
