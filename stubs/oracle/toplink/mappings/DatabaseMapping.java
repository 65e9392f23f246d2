/*
 * Stand-in for oracle.toplink.mappings.DatabaseMapping (the persistence runtime, not available here):
 * the view of a mapping the callers use; every mapping here is a served EclipseLink mapping that also takes this type.
 */
package oracle.toplink.mappings;

public interface DatabaseMapping {

	String getAttributeName();

	void setAttributeName(String attributeName);

	boolean isReadOnly();

	boolean isDirectToFieldMapping();

	boolean isOneToOneMapping();

	boolean isOneToManyMapping();

	boolean isManyToManyMapping();

	boolean isDirectMapMapping();

	/** Only the serialized object mapping answers true. */
	default boolean isSerializedObjectMapping() {
		return false;
	}
}
