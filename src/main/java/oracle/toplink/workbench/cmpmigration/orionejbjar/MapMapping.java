package oracle.toplink.workbench.cmpmigration.orionejbjar;

import org.w3c.dom.Element;

/**
 * This is just like a CollectionMapping but with a <code>map-key-mapping</code>.
 *
 * A Map-Mapping looks like:
 * <pre>
 * &lt;!ELEMENT map-mapping (primkey-mapping?, value-mapping?, map-key-mapping?, field-persistence-manager?, transformer-attribute?)&gt;
 * &lt;!ATTLIST map-mapping table CDATA #REQUIRED&gt; 
 * </pre>
 */
public final class MapMapping extends OrionDomObject {

	/**
	 * This class has the same fields as AbstractCollectionMapping plus mapKeyMapping, but it
	 * extends OrionDomObject directly, so it cannot be handled as an AbstractCollectionMapping.
	 */
	private MapKeyMapping mapKeyMapping;
	private PrimkeyMapping primkeyMapping;
	private String table;
	private ValueMapping valueMapping;


	public MapKeyMapping getMapKeyMapping( ) {
		return mapKeyMapping;
	}
	public PrimkeyMapping getPrimkeyMapping( ) {
		return primkeyMapping;
	}
	public String getTable( ) {
		return table;
	}
	public ValueMapping getValueMapping( ) {
		return valueMapping;
	}
	public void loadFromElement(Element elem) {
		// The table attribute is read directly here rather than through a getTableNameFromElement
		// hook.
		table = optionalAttributeFromElement(elem, MAP_MAPPING_TABLE);
		mapKeyMapping = (MapKeyMapping) optionalObjectFromElement(elem, MAP_KEY_MAPPING, new MapKeyMapping(), true);
		valueMapping = (ValueMapping) optionalObjectFromElement(elem, VALUE_MAPPING, new ValueMapping(), true);
		primkeyMapping = (PrimkeyMapping) optionalObjectFromElement(elem, PRIMKEY_MAPPING, new PrimkeyMapping(), true);
	}
}
