/*
 * Reads and edits a collection-table element: the name, catalog and schema attributes plus an
 * indexed list of join-column children. Each join column is reached through a JDeveloperJoinColumn
 * built from this table and a position. Adding, getting and removing a join column all build a
 * wrapper for an index and let that wrapper add or remove its own element. joinColumns builds one
 * wrapper for each index from 0 up to the current count.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalCollectionTable;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalJoinColumn;

import org.w3c.dom.Element;

public final class JDeveloperCollectionTable
	extends JDeveloperTable
	implements ExternalCollectionTable
{
	private static final String COLLECTION_TABLE = "collection-table";
	
	/**
	 * Assigned in the constructor after super returns.
	 */
	private List<String> attributeNamesOrder;
	private List<String> elementNamesOrder = buildElementNamesOrder();
	
	public JDeveloperCollectionTable(AbstractExternalForm parent) {
		super(parent);
		this.attributeNamesOrder = this.buildAttributeNamesOrder();
	}

	@Override
	protected String getElementName() 
	{
		return COLLECTION_TABLE;
	}
	
	private List<String> buildAttributeNamesOrder()
	{
		List<String> names = new ArrayList<String>();
		names.add("name");
		names.add("catalog");
		names.add("schema");
		return names;
	}

	private List<String> buildElementNamesOrder()
	{
		List<String> names = new ArrayList<String>();
		names.add("join-column");
		names.add("unique-constraint");
		return names;
	}

	@Override
	protected List<String> getAttributeNamesOrder()
	{
		return this.attributeNamesOrder;
	}
	
	protected List<String> getElementsNamesOrder()
	{
		return this.elementNamesOrder;
	}
	
	private JDeveloperJoinColumn buildJoinColumn(int index)
	{
		return new JDeveloperJoinColumn(this, index);
	}
	
	@Override
	public void addJoinColumn(int index, String name)
	{
		// addSelf runs before setName, so the element exists when the name is written.
		JDeveloperJoinColumn joinColumn = buildJoinColumn(index);
		joinColumn.addSelf();
		joinColumn.setName(name);
	}
	
	@Override
	public ExternalJoinColumn getJoinColumn(int index) 
	{
		// Returns null when there is no join-column at that index; otherwise a wrapper for the
		// same index is returned.
		Element element = getChild("join-column", index);
		if (element == null)
		{
			return null;
		}
		
		return buildJoinColumn(index);
	}

	@Override
	public ListIterator<ExternalJoinColumn> joinColumns()
	{
		int count = joinColumnsSize();
		List<ExternalJoinColumn> joinColumns = new ArrayList<ExternalJoinColumn>(count);
		// Counts down and inserts each wrapper at the front, so the list ends in ascending order;
		// with count 3 the indices 2, 1, 0 are inserted to give [0, 1, 2]. A count of 0 skips the
		// loop and yields an empty iterator.
		int index = count;
		while (--index >= 0)
		{
			ExternalJoinColumn joinColumn = buildJoinColumn(index);
			joinColumns.add(0,joinColumn);
		}		
		return joinColumns.listIterator();
	}
	
	@Override
	public int joinColumnsSize()
	{
		return this.getChildrenSize("join-column");
	}

	@Override
	public void removeJoinColumn(int index)
	{
		// Removal goes through a wrapper for the index, and its removeSelf deletes the element.
		JDeveloperJoinColumn joinColumn = buildJoinColumn(index);
		joinColumn.removeSelf();
	}
}
