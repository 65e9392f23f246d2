/*
 * Wraps the optimistic-locking element of its parent form, exposing the locking type and cascade
 * flag as attributes and the selected columns as child elements. Each selected-column child is
 * addressed by position and wrapped on demand as JDeveloperEntityColumn, so a column object
 * carries nothing of its own beyond that position. The type attribute converts to and from the
 * EclipseLink OptimisticLockingType enum.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalOptimisticLocking;

import org.eclipse.persistence.annotations.OptimisticLockingType;
import org.w3c.dom.Element;

public final class JDeveloperOptimisticLocking
	extends AbstractExternalForm
	implements ExternalOptimisticLocking
{
	private List<String> attributeNamesOrder;
	private List<String> elementNamesOrder;
	static final String OPTIMISTIC_LOCKING = "optimistic-locking";
	static final String TYPE = "type";
	static final String CASCADE = "cascade";
	static final String SELECTED_COLUMN = "selected-column";
	
	public JDeveloperOptimisticLocking(AbstractExternalForm parent) {
		super(parent);
		this.attributeNamesOrder = this.buildAttributeNamesOrder();
		this.elementNamesOrder = this.buildElementNamesOrder();
	}

	private List<String> buildAttributeNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(TYPE);
		names.add(CASCADE);
		return names;
	}

	private List<String> buildElementNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(SELECTED_COLUMN);
		return names;
	}

	@Override
	protected String getElementName() {
		return OPTIMISTIC_LOCKING;
	}
	
	/**
	 * Builds a column wrapper parented on this locking form for the given position.
	 */
	private JDeveloperEntityColumn buildColumn(int index) {
		return new JDeveloperEntityColumn(this, index);
	}
	
	@Override
	protected List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}

	@Override
	protected List<String> getElementNamesOrder() {
		return this.elementNamesOrder;
	}

	@Override
	public void addColumn(int index, String columnName) {
		JDeveloperEntityColumn column = this.buildColumn(index);
		// The column element is added before its name is written, so setName has the new element
		// to update.
		column.addSelf();
		column.setName(columnName);
	}
	
	@Override
	public ListIterator<ExternalEntityColumn> columns() {
		int count = this.columnsSize();
		List<ExternalEntityColumn> columns = new ArrayList<ExternalEntityColumn>(count);
		// Filling in reverse and inserting at the front leaves the columns in document order;
		// three columns give [0, 1, 2].
		for (int index = count; --index >= 0; ) {
			ExternalEntityColumn column = this.buildColumn(index);
			columns.add(0, column);
		}
		return columns.listIterator();
	}
	
	@Override
	public int columnsSize() {
		return this.getChildrenSize(SELECTED_COLUMN);
	}

	@Override
	public ExternalEntityColumn getColumn(int index) {
		// A position with no selected-column child gives null instead of a wrapper.
		Element element = this.getChild(SELECTED_COLUMN, index);
		if (element == null) {
			return null;
		}
		return this.buildColumn(index);
	}
	
	@Override
	public OptimisticLockingType getOptimisticLockingType() {
		return this.getEnumAttribute(TYPE, OptimisticLockingType.class);
	}
	
	@Override
	public Boolean isShouldCascade() {
		return this.getBooleanAttribute(CASCADE);
	}

	@Override
	public void removeAllColumns() {
		this.removeChildren(SELECTED_COLUMN);
	}

	@Override
	public void removeColumn(int index) {
		JDeveloperEntityColumn column = this.buildColumn(index);
		column.removeSelf();
	}

	@Override
	public void setOptimisticLockingType(OptimisticLockingType type) {
		this.setAttribute(TYPE, type);
	}

	@Override
	public void setShouldCascade(Boolean value) {
		this.setAttribute(CASCADE, value);
	}
}
