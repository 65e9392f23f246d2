/*
 * Wraps a many-to-many element of an entity or mapped superclass, exposing its mapped-by attribute
 * and its order-by and map-key children. Order-by is kept as child text, while the map key is a
 * child element whose name attribute carries the field name. The two order lists fix where this
 * mapping's attributes and child elements are placed.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalManyToManyMapping;

import org.w3c.dom.Element;

final class JDeveloperManyToManyMapping extends JDeveloperRelationshipMapping
										implements ExternalManyToManyMapping
{
	/**
	 * Field initializers run after the superclass constructor returns, so both lists are still
	 * null during that constructor.
	 */
	private List<String> 	attributeNamesOrder = buildAttributeNamesOrder();
	private List<String> 	elementNamesOrder = buildElementNamesOrder();

	JDeveloperManyToManyMapping(JDeveloperMappedSuperClassEntity parent, int index) {
		super(parent, index);
	}

	private List<String> buildAttributeNamesOrder() {

		final String MAPPED_BY     = JDeveloperManyToManyMapping.MAPPED_BY;
		final String TARGET_ENTITY = "target-entity";

		List<String> names = new ArrayList<String>();

		names.add("name");

		names.add(TARGET_ENTITY);
		names.add("fetch");
		names.add("access");

		names.add(MAPPED_BY);

		return names;
	}

	private List<String> buildElementNamesOrder() {

		final String JOIN_FETCH 	  = "join-fetch";
		final String JOIN_TABLE  	  = JDeveloperJoinTable.JOIN_TABLE;
		final String ORDER_BY		  = JDeveloperManyToManyMapping.ORDER_BY;
		final String PROPERTY         = "property";
		final String CASCADE 	   	  = "cascade";
		final String MAP_KEY      	  = JDeveloperManyToManyMapping.MAP_KEY;
		final String ACCESS_METHODS   = "access-methods";

		List<String> names = new ArrayList<String>();

		names.add(ORDER_BY);
		names.add(MAP_KEY);

		names.add(JOIN_TABLE);

		names.add(CASCADE);
		names.add(JOIN_FETCH);
		names.add(PROPERTY);
		names.add(ACCESS_METHODS);

		return names;
	}

	@Override
	protected List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}

	@Override
	public List<String> getElementNamesOrder(){
		return this.elementNamesOrder;
	}

	@Override
	protected String getElementName() {
		return MANY_TO_MANY;
	}
	
	@Override
	public String getMapKeyFieldName() {

		// A missing map-key element yields null without reading any attribute.
		Element element = getChild(MAP_KEY);
		if (element == null) return null;
		return getAttribute(element, "name");
	}

	@Override
	public String getMappedByMappingName() {
		return getAttribute(MAPPED_BY);
	}
	
	@Override
	public String getOrderByFieldName() {
		// The order-by value is the text content of the order-by child, not an attribute.
		return getChildTextNode(ORDER_BY);
	}

	@Override
	public void setMapKeyFieldName(String newValue) {

		// Null clears the map key by dropping the whole map-key element, not just its name
		// attribute.
		if (newValue == null) {
			removeChild(MAP_KEY);
			return;
		}

		Element element = getChild(MAP_KEY);

		// Reuses an existing map-key element, so repeated calls never add a second one.
		if (element == null) {
			element = addChild(MAP_KEY);
		}

		setAttribute(element, "name", newValue);
	}
	
	@Override
	public void setMappedByMappingName(String mapppedByMapping) {
		setAttribute(MAPPED_BY, mapppedByMapping);
	}
	
	@Override
	public void setOrderByFieldName(String newValue) {
		updateChildTextNode(ORDER_BY, newValue);
	}

	static final String	MANY_TO_MANY = "many-to-many";

	static final String	MAP_KEY    = "map-key";

	static final String MAPPED_BY = "mapped-by";

	static final String	ORDER_BY = "order-by";
}
