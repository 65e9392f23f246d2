package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;

/**
 * The common part of the column elements (<code>column</code>,
 * <code>join-column</code>, <code>inverse-join-column</code>): the column's
 * name and the name of its table, both kept as attributes of the element.
 * <pre><code>
 * &lt;xsd:attribute name="name" type="xsd:string"/&gt;
 * &lt;xsd:attribute name="table" type="xsd:string"/&gt;
 * </code></pre>
 *
 * @see JDeveloperBasicColumn
 * @see JDeveloperEntityColumn
 * @see JDeveloperJoinColumn
 */
@SuppressWarnings("nls")
abstract class JDeveloperColumn extends AbstractExternalForm {

	/**
	 * The order of the attributes, built once by {@link #buildAttributeNamesOrder()},
	 * which the subclasses may override.
	 */
	private List<String> attributeNamesOrder;

	/**
	 * The name of the column.
	 */
	static final String NAME = "name";

	/**
	 * The name of the table holding the column; absent for the primary table.
	 */
	static final String TABLE = "table";

	/**
	 * Creates a new <code>JDeveloperColumn</code>.
	 *
	 * @param parent The parent of this column element
	 */
	JDeveloperColumn(AbstractExternalForm parent) {
		super(parent);
		// Called from the constructor, so an override runs before the subclass's own fields are
		// set and must not read them.
		this.attributeNamesOrder = buildAttributeNamesOrder();
	}

	/**
	 * Builds the order in which the attributes of a <code>column</code> element
	 * are written.
	 *
	 * @return The attribute names in schema order
	 */
	List<String> buildAttributeNamesOrder() {
		// The table attribute comes after column-definition, not beside name. Subclasses
		// overriding this set their own order.
		List<String> names = new ArrayList<String>();
		names.add(NAME);
		names.add("unique");
		names.add("nullable");
		names.add("insertable");
		names.add("updatable");
		names.add("column-definition");
		names.add(TABLE);
		names.add("length");
		names.add("precision");
		names.add("scale");
		return names;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}

	public String getName() {
		return getAttribute(NAME);
	}

	/**
	 * Returns null when the column is in the primary table (no table attribute).
	 */
	public String getTable() {
		return getAttribute(TABLE);
	}

	/**
	 * A null name removes the attribute.
	 */
	public void setName(String name) {
		// The table attribute is kept separately and is left untouched.
		setAttribute(NAME, name);
	}

	public void setTable(String tableName) {
		setAttribute(TABLE, tableName);
	}
}
