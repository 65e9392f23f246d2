/*
 * Wraps one field-result element, picked by its position among the field-result children of its
 * entity-result parent, and exposes the name and column attributes. Lookup, insertion and removal
 * all pass through the parent and the index, never through a stored node, with name written before
 * column.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalFieldResult;

import org.w3c.dom.Element;

final class JDeveloperFieldResult extends AbstractExternalForm
                                  implements ExternalFieldResult {

	private List<String> attributeNamesOrder;
	/**
	 * Position among the parent's field-result children, used by addSelf, getElement and
	 * removeSelf.
	 */
	private int index;

	static final String COLUMN = "column";
	static final String FIELD_RESULT = "field-result";
	static final String NAME = "name";

	JDeveloperFieldResult(JDeveloperEntityResult parent, int index) {
		super(parent);
		this.index = index;
		this.attributeNamesOrder = buildAttributeNamesOrder();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Element addSelf(String elementName, List<String> elementNamesOrder) {
		// Inserts the new element at this wrapper's index among the parent's children, following
		// the given element order.
		return addChild(getParent(), elementName, index, elementNamesOrder);
	}

	private List<String> buildAttributeNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(NAME);
		names.add(COLUMN);
		return names;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getColumnName() {
		return getAttribute(COLUMN);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Element getElement() {
		return getChild(getParent(), getElementName(), index);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getElementName() {
		return FIELD_RESULT;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getName() {
		return getAttribute(NAME);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeSelf() {
		removeChild(getParent(), getElementName(), index);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setColumnName(String name) {
		setAttribute(COLUMN, name);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setName(String name) {
		setAttribute(NAME, name);
	}
}
