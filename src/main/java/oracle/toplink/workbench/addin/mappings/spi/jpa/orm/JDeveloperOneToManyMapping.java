/*
 * Maps one one-to-many element of an ORM XML entity to ExternalOneToManyMapping, building on
 * JDeveloperRelationshipMapping for the shared relationship parts. Attributes such as mapped-by
 * are read and written directly, and order-by is a child text node. map-key is a child element
 * whose name attribute holds the key, and private-owned is a marker element whose presence means
 * true. Join columns are join-column children addressed by position and wrapped on demand as
 * JDeveloperJoinColumn.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalJoinColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalOneToManyMapping;

import org.w3c.dom.Element;

final class JDeveloperOneToManyMapping
	extends JDeveloperRelationshipMapping
	implements ExternalOneToManyMapping
{
	private List<String> attributeNamesOrder;
	/**
	 * Filled by its initializer, which runs after the super constructor returns and before the
	 * constructor body assigns attributeNamesOrder.
	 */
	private List<String> elementNamesOrder = this.buildElementNamesOrder();
	static final String MAP_KEY = "map-key";
	static final String MAPPED_BY = "mapped-by";
	static final String ONE_TO_MANY = "one-to-many";
	static final String ORDER_BY = "order-by";
	static final String PRIVATE_OWNED = "private-owned";

	JDeveloperOneToManyMapping(JDeveloperMappedSuperClassEntity parent, int index) {
		super(parent, index);
		this.attributeNamesOrder = this.buildAttributeNamesOrder();
	}
	
	@Override
	public void addJoinColumn(int index, String name) {
		// The element is added before the name is set, so setName writes onto the new join-column.
		JDeveloperJoinColumn joinColumn = this.buildJoinColumn(index);
		joinColumn.addSelf();
		joinColumn.setName(name);
	}

	private List<String> buildAttributeNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add("name");
		names.add("target-entity");
		names.add("fetch");
		names.add("access");
		names.add(MAPPED_BY);
		return names;
	}

	private List<String> buildElementNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(ORDER_BY);
		names.add(MAP_KEY);
		names.add("join-table");
		names.add("join-column");
		names.add("cascade");
		names.add(PRIVATE_OWNED);
		names.add("join-fetch");
		names.add("property");
		names.add("access-methods");
		
		return names;
	}
	
	private JDeveloperJoinColumn buildJoinColumn(int index) {
		return new JDeveloperJoinColumn(this, index);
	}
	
	@Override
	protected List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}

	@Override
	protected String getElementName() {
		return ONE_TO_MANY;
	}

	@Override
	public List<String> getElementNamesOrder() {
		return this.elementNamesOrder;
	}

	@Override
	public ExternalJoinColumn getJoinColumn(int index) {
		Element element = this.getChild("join-column", index);
		if (element == null) {
			return null;
		}
		return this.buildJoinColumn(index);
	}
	
	@Override
	public String getMapKeyFieldName() {
		Element element = this.getChild(MAP_KEY);
		if (element == null) {
			return null;
		}
		return this.getAttribute(element, "name");
	}

	@Override
	public String getMappedByMappingName() {
		return this.getAttribute(MAPPED_BY);
	}

	@Override
	public String getOrderByFieldName() {
		return this.getChildTextNode(ORDER_BY);
	}
	
	@Override
	public ListIterator<ExternalJoinColumn> joinColumns() {
		int count = this.joinColumnsSize();
		List<ExternalJoinColumn> joinColumns = new ArrayList<ExternalJoinColumn>(count);
		// Filling from the last index and inserting at the front yields document order; two join
		// columns give [0, 1].
		for (int index = count; --index >= 0; ) {
			ExternalJoinColumn joinColumn = this.buildJoinColumn(index);
			joinColumns.add(0, joinColumn);
		}
		return joinColumns.listIterator();
	}
	
	@Override
	public int joinColumnsSize() {
		return this.getChildrenSize("join-column");
	}

	@Override
	public void removeJoinColumn(int index) {
		JDeveloperJoinColumn joinColumn = this.buildJoinColumn(index);
		joinColumn.removeSelf();
	}

	@Override
	public void setMapKeyFieldName(String name) {
		// A null name removes the map-key element entirely. Otherwise an existing map-key is
		// reused or a new one is created, so repeated calls rewrite the same element instead of
		// adding another.
		if (name == null) {
			this.removeChild(MAP_KEY);
		} else {
			Element element = this.getChild(MAP_KEY);
			if (element == null) {
				element = this.addChild(MAP_KEY);
			}
			this.setAttribute(element, "name", name);
		}
	}
	
	@Override
	public void setMappedByMappingName(String name) {
		this.setAttribute(MAPPED_BY, name);
	}

	@Override
	public void setOrderByFieldName(String name) {
		this.updateChildTextNode(ORDER_BY, name);
	}
	
	@Override
	public Boolean isPrivateOwned() {
		return this.hasChild(PRIVATE_OWNED);
	}

	@Override
	public void setIsPrivateOwned(Boolean privateOwned) {
		// privateOwned must be non-null, since unboxing a null Boolean throws
		// NullPointerException. true adds the marker element and false removes it.
		if (privateOwned) {
			this.addChild(PRIVATE_OWNED);
		} else {
			this.removeChild(PRIVATE_OWNED);
		}
	}

	@Override
	public Boolean getId() {
		return null; // not valid for this relationship
	}

	@Override
	public void setId(Boolean id) {
		// not valid for this relationship
	}
}
