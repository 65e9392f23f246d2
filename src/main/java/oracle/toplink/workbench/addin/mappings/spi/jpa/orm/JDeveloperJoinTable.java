/*
 * Wraps the join-table element of a relationship mapping and hands out join-column and
 * inverse-join-column wrappers for its children. Each child wrapper is built on demand from this
 * table and an index, so it holds no DOM node. The getters first check that a child exists at that
 * index, while add and remove build the wrapper and let it insert or delete its own element.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalJoinColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalJoinTable;

import org.w3c.dom.Element;

final class JDeveloperJoinTable extends JDeveloperTable
								implements ExternalJoinTable
{
	/**
	 * Built once per instance; gives the order in which join-column, inverse-join-column and
	 * unique-constraint children are placed.
	 */
	private List<String> elementNamesOrder;

	JDeveloperJoinTable(JDeveloperRelationshipMapping parent) {

		super(parent);
		this.elementNamesOrder = buildElementNamesOrder();
	}

	@Override
	public void addInverseJoinColumn(int index, String columnName) {
		// The element is created before the name is set, so the name attribute lands on the newly
		// inserted child at that index.
		JDeveloperInverseJoinColumn joinColumn = buildInverseJoinColumn(index);
		joinColumn.addSelf();
		joinColumn.setName(columnName);
	}
	
	@Override
	public void addJoinColumn(int index, String columnName) {
		JDeveloperJoinColumn joinColumn = buildJoinColumn(index);
		joinColumn.addSelf();
		joinColumn.setName(columnName);
	}

	private List<String> buildElementNamesOrder() {

		final String JOIN_COLUMN 			= JDeveloperJoinColumn.JOIN_COLUMN;
		final String INVERSE_JOIN_COLUMN	= "inverse-join-column";
		final String UNIQUE_CONSTRAINT	 	= "unique-constraint";

		List<String> names = new ArrayList<String>();
		names.add(JOIN_COLUMN);
		names.add(INVERSE_JOIN_COLUMN);
		names.add(UNIQUE_CONSTRAINT);

		return names;
	}

	private JDeveloperInverseJoinColumn buildInverseJoinColumn(int index) {
		return new JDeveloperInverseJoinColumn(this, index);
	}

	private JDeveloperJoinColumn buildJoinColumn(int index) {
		return new JDeveloperJoinColumn(this, index);
	}

	@Override
	protected String getElementName() {
		return JOIN_TABLE;
	}

	@Override
	protected List<String> getElementNamesOrder() {
		return elementNamesOrder;
	}
	
	@Override
	public ExternalJoinColumn getInverseJoinColumn(int index) {
		// Returns null rather than a wrapper when no inverse-join-column child is found at this
		// index.
		Element element = getChild("inverse-join-column", index);
		if (element == null) return null;
		return buildInverseJoinColumn(index);
	}
	
	@Override
	public ExternalJoinColumn getJoinColumn(int index) {
		Element element = getChild(JDeveloperJoinColumn.JOIN_COLUMN, index);
		if (element == null) return null;
		return buildJoinColumn(index);
	}

	@Override
	public ListIterator<ExternalJoinColumn> inverseJoinColumns() {

		int listSize = inverseJoinColumnsSize();
		List<ExternalJoinColumn> list = new ArrayList<ExternalJoinColumn>(listSize);

		// Walks the indexes from last to first and inserts each at the front, so the list ends in
		// ascending order: size 3 adds 2, then 1 before it, then 0, giving 0,1,2. Size 0 yields an
		// empty iterator.
		for (int index = listSize; --index >= 0; ) {
			ExternalJoinColumn element = buildInverseJoinColumn(index);
			list.add(0, element);
		}

		return list.listIterator();
	}

	@Override
	public int inverseJoinColumnsSize() {
		return getChildrenSize("inverse-join-column");
	}

	@Override
	public ListIterator<ExternalJoinColumn> joinColumns() {

		int listSize = joinColumnsSize();
		List<ExternalJoinColumn> list = new ArrayList<ExternalJoinColumn>(listSize);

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
	public void removeInverseJoinColumn(int index) {
		// The wrapper is built without checking that the element exists; removal is left entirely
		// to it.
		JDeveloperInverseJoinColumn joinColumn = buildInverseJoinColumn(index);
		joinColumn.removeSelf();
	}

	@Override
	public void removeJoinColumn(int index) {
		JDeveloperJoinColumn joinColumn = buildJoinColumn(index);
		joinColumn.removeSelf();
	}

	static final String JOIN_TABLE = "join-table";

}
