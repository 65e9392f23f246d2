/*
 * Wraps one entity-result element, found by its position among the parent's entity-result
 * children, and reads or writes its entity-class and discriminator-column attributes. No DOM node
 * is held: getElement, addSelf and removeSelf each resolve the element again from the parent and
 * the index. Nested field-result children are handled the same way, through a new
 * JDeveloperFieldResult wrapper built for a given index on each call.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityResult;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalFieldResult;

import org.w3c.dom.Element;

final class JDeveloperEntityResult extends AbstractExternalForm implements ExternalEntityResult {

	private List<String> attributeNamesOrder;
	/**
	 * Position among the parent's entity-result children; every lookup, insertion and removal goes
	 * through it, so the wrapper points at whatever element currently sits at that position.
	 */
	private int index;

	static final String DISCRIMINATOR_COLUMN = "discriminator-column";
	static final String ENTITY_CLASS = "entity-class";
	static final String ENTITY_RESULT = "entity-result";

	JDeveloperEntityResult(JDeveloperSQLResultSetMapping parent, int index) {
		super(parent);
		this.index = index;
		this.attributeNamesOrder = buildAttributeNamesOrder();
	}

	/**
	 * {@inheritDoc}
	 */
	public void addFieldResult(int index, String name) {
		JDeveloperFieldResult fieldResult = buildFieldResult(index);
		// The element has to be inserted before setName, since the name is written as an attribute
		// of that element.
		fieldResult.addSelf();
		fieldResult.setName(name);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Element addSelf(String elementName, List<String> elementNamesOrder) {
		return addChild(getParent(), elementName, index, elementNamesOrder);
	}

	private List<String> buildAttributeNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(ENTITY_CLASS);
		names.add(DISCRIMINATOR_COLUMN);
		return names;
	}

	private JDeveloperFieldResult buildFieldResult(int index) {
		return new JDeveloperFieldResult(this, index);
	}

	/**
	 * {@inheritDoc}
	 */
	public ListIterator<ExternalFieldResult> fieldResults() {

		// The loop counts down and inserts each wrapper at the front, so the list still ends in
		// ascending order: a count of 3 builds indexes 2, 1, 0 and yields [0, 1, 2]. With no
		// field-result children the loop never runs and the iterator is empty.
		int count = fieldResultsSize();
		List<ExternalFieldResult> fieldResults = new ArrayList<ExternalFieldResult>(count);

		for (int index = count; --index >= 0; ) {
			ExternalFieldResult fieldResult = buildFieldResult(index);
			fieldResults.add(0, fieldResult);
		}

		return fieldResults.listIterator();
	}

	/**
	 * {@inheritDoc}
	 */
	public int fieldResultsSize() {
		return getChildrenSize("field-result");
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
	public String getDiscriminatorColumnName() {
		return getAttribute(DISCRIMINATOR_COLUMN);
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
		return ENTITY_RESULT;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getEntityClassName() {
		return getAttribute(ENTITY_CLASS);
	}

	/**
	 * {@inheritDoc}
	 */
	public ExternalFieldResult getFieldResult(int index) {

		Element element = getChild("field-result", index);

		// Checking that a field-result exists at that position makes an out-of-range index return
		// null instead of a wrapper with no element behind it.
		if (element == null) {
			return null;
		}

		return buildFieldResult(index);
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
	public void removeFieldResult(int index) {
		// A wrapper is built straight from the index, and it removes the field-result at that
		// position from this entity-result.
		JDeveloperFieldResult fieldResult = buildFieldResult(index);
		fieldResult.removeSelf();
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
	public void setDiscriminatorColumnName(String name) {
		setAttribute(DISCRIMINATOR_COLUMN, name);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setEntityClassName(String className) {
		setAttribute(ENTITY_CLASS, className);
	}
}
