/*
 * Wraps a many-to-one element of an entity or mapped superclass, covering its id flag and the
 * join-column children written directly under it. Join-column wrappers are built on demand from
 * this mapping and an index, and they locate their element on each access. Add inserts at that
 * index and sets the name afterwards; remove deletes the element found there.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalJoinColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalManyToOneMapping;

import org.w3c.dom.Element;

final class JDeveloperManyToOneMapping extends JDeveloperRelationshipMapping
                                       implements ExternalManyToOneMapping
{
	private List<String> attributeNamesOrder;
	/**
	 * Filled by the field initializer, while the attribute order is set in the constructor; both
	 * run only after the superclass constructor returns.
	 */
	private List<String> elementNamesOrder = buildElementNamesOrder();

	JDeveloperManyToOneMapping(JDeveloperMappedSuperClassEntity parent, int index) {

		super(parent, index);
		this.attributeNamesOrder = buildAttributeNamesOrder();
	}
	
	@Override
	public void addJoinColumn(int index, String columnName) {

		JDeveloperJoinColumn joinColumn = buildJoinColumn(index);
		// Create the element first so setName has a node to write to.
		joinColumn.addSelf();
		joinColumn.setName(columnName);
	}

	private List<String> buildAttributeNamesOrder() {

		final String TARGET_ENTITY = "target-entity";

		List<String> names = new ArrayList<String>();

		names.add("name");

		names.add(TARGET_ENTITY);
		names.add("fetch");
		names.add("optional");
		names.add("access");
		// The id flag is laid out last, after access.
		names.add(ID);

		return names;
	}

	private List<String> buildElementNamesOrder() {

		final String JOIN_COLUMN  	  = JDeveloperJoinColumn.JOIN_COLUMN;
		final String JOIN_TABLE  	  = JDeveloperJoinTable.JOIN_TABLE;
		final String JOIN_FETCH 	  = "join-fetch";
		final String PROPERTY         = "property";
		final String ACCESS_METHODS   = "access-methods";

		List<String> names = new ArrayList<String>();

		names.add(JOIN_COLUMN);

		names.add(JOIN_TABLE);

		names.add(JOIN_FETCH);
		names.add(PROPERTY);
		names.add(ACCESS_METHODS);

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
		return MANY_TO_ONE;
	}

	@Override
	public Boolean getId() {
		return getBooleanAttribute(ID);
	}

	@Override
	public List<String> getElementNamesOrder() {
		return this.elementNamesOrder;
	}

	@Override
	public ExternalJoinColumn getJoinColumn(int index) {
		Element element = getChild(JDeveloperJoinColumn.JOIN_COLUMN, index);
		// Null signals that no join-column child sits at this index.
		if (element == null) return null;
		return buildJoinColumn(index);
	}

	@Override
	public ListIterator<ExternalJoinColumn> joinColumns() {

		int listSize = joinColumnsSize();
		List<ExternalJoinColumn> list = new ArrayList<ExternalJoinColumn>(listSize);

		// Counting down and inserting at the front leaves the wrappers in index order; for
		// example, size 2 gives 0,1.
		for (int index = listSize; --index >= 0; ) {
			ExternalJoinColumn element = buildJoinColumn(index);
			list.add(0, element);
		}

		return list.listIterator();
	}

	@Override
	public int joinColumnsSize() {
		return getChildrenSize(JDeveloperJoinColumn.JOIN_COLUMN);
	}

	@Override
	public void removeJoinColumn(int index) {
		JDeveloperJoinColumn joinColumn = buildJoinColumn(index);
		joinColumn.removeSelf();
	}
	
	@Override
	public void setId(Boolean newValue) {
		// The Boolean is passed through as is; how null is stored is up to the inherited setter.
		setAttribute(ID, newValue);
	}

	static final String MANY_TO_ONE = "many-to-one";

	private static final String ID = "id";
}
