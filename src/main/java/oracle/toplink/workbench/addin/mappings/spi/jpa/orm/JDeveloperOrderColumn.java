/*
 * Exposes one order-column element of the parent form as ExternalOrderColumn, storing every
 * property as an XML attribute and writing no child elements. Strings, Booleans and an Integer
 * base go through the typed attribute helpers of AbstractExternalForm. The attribute list names
 * them in the sequence name, nullable, insertable, updatable, column-definition, contiguous, base,
 * table.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalOrderColumn;

public final class JDeveloperOrderColumn
	extends AbstractExternalForm
	implements ExternalOrderColumn
{
	static final String ORDER_COLUMN = "order-column";
	/**
	 * Order of attribute names returned by getAttributeNamesOrder. No element-order list is kept,
	 * as this class writes no children.
	 */
	private List<String> attributeNamesOrder;
	static final String NAME = "name";
	static final String NULLABLE = "nullable";
	static final String INSERTABLE = "insertable";
	static final String UPDATABLE = "updatable";
	static final String COLUMN_DEFINITION = "column-definition";
	static final String CONTIGUOUS = "contiguous";
	static final String BASE = "base";
	static final String TABLE = "table";
	
	public JDeveloperOrderColumn(AbstractExternalForm parent) {
		super(parent);
		this.attributeNamesOrder = this.buildAttributeNamesOrder();
	}

	@Override
	protected String getElementName() {
		return ORDER_COLUMN;
	}

	private List<String> buildAttributeNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(NAME);
		names.add(NULLABLE);
		names.add(INSERTABLE);
		names.add(UPDATABLE);
		names.add(COLUMN_DEFINITION);
		names.add(CONTIGUOUS);
		names.add(BASE);
		names.add(TABLE);
		return names;
	}

	@Override
	protected List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}
	
	@Override
	public Integer getBase() {
		// Read through the integer helper, so the base comes back typed instead of as text.
		return this.getIntegerAttribute(BASE);
	}

	@Override
	public String getColumnDefinition() {
		return this.getAttribute(COLUMN_DEFINITION);
	}

	@Override
	public String getName() {
		return this.getAttribute(NAME);
	}	

	@Override
	public String getTable() {
		return this.getAttribute(TABLE);
	}

	@Override
	public Boolean isContiguous() {
		return this.getBooleanAttribute(CONTIGUOUS);
	}
	
	@Override
	public boolean isInstertable() {
		Boolean insertable = this.getBooleanAttribute(INSERTABLE);
		if (insertable != null) {
			return insertable;
		}
		return false;
	}
	
	@Override
	public Boolean isNullable() {
		return this.getBooleanAttribute(NULLABLE);
	}

	@Override
	public Boolean isUpdatable() {
		return this.getBooleanAttribute(UPDATABLE);
	}

	@Override
	public void setBase(Integer base) {
		this.setAttribute(BASE, base);
	}

	@Override
	public void setColumnDefinition(String columnDefinition) {
		this.setAttribute(COLUMN_DEFINITION, columnDefinition);
	}

	@Override
	public void setContiguous(Boolean contiguous) {
		this.setAttribute(CONTIGUOUS, contiguous);
	}

	/**
	 * The setter takes a nullable Boolean, while the getter above returns a primitive that maps an
	 * absent attribute to false.
	 */
	@Override
	public void setInsertable(Boolean insertable) {
		this.setAttribute(INSERTABLE, insertable);
	}

	@Override
	public void setName(String name) {
		this.setAttribute(NAME, name);
	}

	@Override
	public void setNullable(Boolean nullable) {
		this.setAttribute(NULLABLE, nullable);
	}

	@Override
	public void setTable(String table) {
		this.setAttribute(TABLE, table);
	}

	@Override
	public void setUpdatable(Boolean updatable) {
		this.setAttribute(UPDATABLE, updatable);
	}
}
