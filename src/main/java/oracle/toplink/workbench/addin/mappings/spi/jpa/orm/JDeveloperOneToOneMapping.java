/*
 * Maps one one-to-one element of an ORM XML entity to ExternalOneToOneMapping, on top of
 * JDeveloperRelationshipMapping. Besides plain join columns it manages primary-key-join-column
 * children, each addressed by position and wrapped on demand as JDeveloperPrimaryKeyJoinColumn. It
 * also stores an id flag as a boolean attribute. Private ownership is a marker child element whose
 * presence means true. The element-order list puts primary-key join columns first, ahead of
 * join-column, join-table and cascade.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalJoinColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalPrimaryKeyJoinColumn;

import org.w3c.dom.Element;

final class JDeveloperOneToOneMapping
	extends JDeveloperRelationshipMapping
	implements ExternalOneToOneMapping
{
	private List<String> attributeNamesOrder;
	/**
	 * Filled by its initializer after super(parent, index) returns, and before the constructor
	 * body sets attributeNamesOrder.
	 */
	private List<String> elementNamesOrder = this.buildElementNamesOrder();
	static final String PRIVATE_OWNED = "private-owned";
	/**
	 * Boolean attribute read by getId and written by setId.
	 */
	private static final String ID = "id";
	static final String MAPPED_BY = "mapped-by";
	static final String ONE_TO_ONE = "one-to-one";
	
	JDeveloperOneToOneMapping(JDeveloperMappedSuperClassEntity parent, int index) {
		super(parent, index);
		this.attributeNamesOrder = this.buildAttributeNamesOrder();
	}
	
	@Override
	public void addJoinColumn(int index, String name) {
		JDeveloperJoinColumn joinColumn = this.buildJoinColumn(index);
		joinColumn.addSelf();
		joinColumn.setName(name);
	}

	@Override
	public void addPrimaryKeyJoinColumn(int index, String name) {
		// Adds the primary-key-join-column element first, so setName then writes onto it.
		JDeveloperPrimaryKeyJoinColumn pkJoinColumn = this.buildPrimaryKeyJoinColumn(index);
		pkJoinColumn.addSelf();
		pkJoinColumn.setName(name);
	}

	private List<String> buildAttributeNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add("name");
		names.add("target-entity");
		names.add("fetch");
		names.add("optional");
		names.add("access");
		names.add(MAPPED_BY);
		return names;
	}

	private List<String> buildElementNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add("primary-key-join-column");
		names.add("join-column");
		names.add("join-table");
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

	private JDeveloperPrimaryKeyJoinColumn buildPrimaryKeyJoinColumn(int index) {
		return new JDeveloperPrimaryKeyJoinColumn(this, index);
	}
	
	@Override
	protected List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}

	@Override
	protected String getElementName() {
		return ONE_TO_ONE;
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
	public String getMappedByMappingName() {
		return this.getAttribute(MAPPED_BY);
	}

	@Override
	public ExternalPrimaryKeyJoinColumn getPrimaryKeyJoinColumn(int index) {
		// Returns null when no primary-key-join-column exists at that position; otherwise it
		// returns a new wrapper for that position.
		Element element = this.getChild("primary-key-join-column", index);
		if (element == null) {
			return null;
		}
		return this.buildPrimaryKeyJoinColumn(index);
	}
	
	@Override
	public ListIterator<ExternalJoinColumn> joinColumns() {
		int count = this.joinColumnsSize();
		List<ExternalJoinColumn> joinColumns = new ArrayList<ExternalJoinColumn>(count);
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
	public ListIterator<ExternalPrimaryKeyJoinColumn> primaryKeyJoinColumns() {
		int count = this.primaryKeyJoinColumnsSize();
		List<ExternalPrimaryKeyJoinColumn> pkJoinColumns = new ArrayList<ExternalPrimaryKeyJoinColumn>(count);
		// Counting down and inserting at index 0 keeps document order. With count 2, wrapper 1
		// goes in, then wrapper 0 before it, giving [0, 1].
		for (int index = count; --index >= 0; ) {
			ExternalPrimaryKeyJoinColumn pkJoinColumn = this.buildPrimaryKeyJoinColumn(index);
			pkJoinColumns.add(0, pkJoinColumn);
		}
		return pkJoinColumns.listIterator();
	}

	@Override
	public int primaryKeyJoinColumnsSize() {
		return this.getChildrenSize("primary-key-join-column");
	}
	
	@Override
	public void removeJoinColumn(int index) {
		JDeveloperJoinColumn joinColumn = this.buildJoinColumn(index);
		joinColumn.removeSelf();
	}
	
	@Override
	public void removePrimaryKeyJoinColumn(int index) {
		// The removal runs through a temporary wrapper for the position, as removeJoinColumn does
		// for join-column elements.
		JDeveloperPrimaryKeyJoinColumn pkJoinColumn = this.buildPrimaryKeyJoinColumn(index);
		pkJoinColumn.removeSelf();
	}

	@Override
	public void setMappedByMappingName(String name) {
		this.setAttribute(MAPPED_BY, name);
	}

	@Override
	public Boolean getId() {
		// Unlike the one-to-many mapping, this relationship reads a real value from the id
		// attribute.
		return this.getBooleanAttribute(ID);
	}

	@Override
	public void setId(Boolean id) {
		this.setAttribute(ID, id);
	}

	@Override
	public Boolean isPrivateOwned() {
		return this.hasChild(PRIVATE_OWNED);
	}

	@Override
	public void setIsPrivateOwned(Boolean privateOwned) {
		// A null argument throws NullPointerException on unboxing. true adds the private-owned
		// marker and false removes it.
		if (privateOwned) {
			this.addChild(PRIVATE_OWNED);
		} else {
			this.removeChild(PRIVATE_OWNED);
		}
	}
}
