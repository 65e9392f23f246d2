/*
 * Wraps one join-column-style element of a parent mapping, join table, association override or
 * other form, reading and writing its attributes through the inherited column helpers. No DOM node
 * is cached: the element is looked up on each access as the child with this element name at the
 * stored index under the parent. Adding, removing and reading all go through that same
 * name-and-index pair.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalJoinColumn;

import org.w3c.dom.Element;

/**
 * A join-column element (or one under another name, e.g. map-key-join-column) addressed by its
 * position among same-named siblings under the parent
 * element, so the index must be kept in step with the DOM whenever siblings are added or removed.
 */
class JDeveloperJoinColumn extends JDeveloperColumn
                           implements ExternalJoinColumn
{
	//	index of the join column
	private int index;

	//	name of the element: join-column, or the one given, e.g. map-key-join-column
	private String elementName = JOIN_COLUMN;

	JDeveloperJoinColumn(JDeveloperAssociationOverride parent, int index) {

		super(parent);
		this.index = index;
	}

	JDeveloperJoinColumn(JDeveloperJoinTable parent, int index) {

		super(parent);
		this.index = index;
	}

	JDeveloperJoinColumn(JDeveloperMapping parent, int index) {

		super(parent);
		this.index = index;
	}

	/**
	 * Used by mappings that store join columns under another element name; the delegated
	 * constructor leaves the default join-column name, which is then replaced here.
	 */
	JDeveloperJoinColumn(JDeveloperMapping parent, int index, String elementName) {

		this(parent, index);
		this.elementName = elementName;
	}

	JDeveloperJoinColumn(AbstractExternalForm parent, int index) {

		super(parent);
		this.index = index;
	}

	@Override
	protected final Element addSelf(String elementName, List<String> elementNamesOrder) {
		// Inserts at the stored index rather than appending, and passes the order list on so the
		// new element can be placed among the parent's other kinds of children.
		return addChild(getParent(), elementName, index, elementNamesOrder);
	}

	@Override
	List<String> buildAttributeNamesOrder() {

		// Reads the class constant. The resulting list is the order in which this element's
		// attributes are laid out, with name first and table last.
		final String REFERENCED_COLUMN_NAME = JDeveloperJoinColumn.REFERENCED_COLUMN_NAME;
		final String UNIQUE			  		= "unique";
		final String NULLABLE 		   		= "nullable";
		final String INSERTABLE 	   		= "insertable";
		final String UPDATABLE 		   		= "updatable";
		final String COLUMN_DEFINITION 		= "column-definition";
		final String TABLE 			   		= "table";

		List<String> names = new ArrayList<String>();

		names.add("name");

		names.add(REFERENCED_COLUMN_NAME);
		names.add(UNIQUE);
		names.add(NULLABLE);
		names.add(INSERTABLE);
		names.add(UPDATABLE);
		names.add(COLUMN_DEFINITION);
		names.add(TABLE);

		return names;
	}

	@Override
	public final Element getElement() {
		return getChild(getParent(), getElementName(), index);
	}

	@Override
	protected String getElementName() {
		return elementName;
	}

	@Override
	public final int getIndex() {
		return index;
	}

	@Override
	public final String getReferenceColumnName() {
		return getAttribute(REFERENCED_COLUMN_NAME);
	}

	@Override
	public final void removeSelf() {
		removeChild(getParent(), getElementName(), index);
	}

	@Override
	public final void setReferenceColumnName(String referenceColumnName) {
		setAttribute(REFERENCED_COLUMN_NAME, referenceColumnName);
	}

	static final String JOIN_COLUMN = "join-column";

	static final String REFERENCED_COLUMN_NAME = "referenced-column-name";
}
