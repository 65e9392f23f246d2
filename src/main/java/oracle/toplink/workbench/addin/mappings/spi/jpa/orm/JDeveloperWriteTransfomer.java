/*
 * Represents one write-transformer element among possibly several siblings under a parent form,
 * located by its index. It overrides getElement, addSelf and removeSelf so that lookup, insertion
 * and removal all target the index-th write-transformer under the parent. A single optional column
 * child is added, read through a wrapper, or removed.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalWriteTransformer;

import org.w3c.dom.Element;

public final class JDeveloperWriteTransfomer
	extends JDeveloperTransformer
	implements ExternalWriteTransformer
{
	private List<String> attributeNamesOrder;
	/**
	 * Position among the parent's write-transformer children. Every lookup, insert and removal
	 * uses it.
	 */
	private int index;
	
	static final String WRITE_TRANSFORMER = "write-transformer";

	// <element name="column" type="persistence:entity-column"/>
	private static final String COLUMN = "column";
	
	public JDeveloperWriteTransfomer(AbstractExternalForm parent, int index) {
		super(parent);
		attributeNamesOrder = buildAttributeNamesOrder();
		this.index = index;
	}
	
	private List<String> buildAttributeNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add("transformer-class");
		names.add("method");
		return names;
	}

	@Override
	protected List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}

	private JDeveloperEntityColumn buildColumn() {
		return new JDeveloperEntityColumn(this, -1);
	}		
	
	@Override
	protected String getElementName() {
		return WRITE_TRANSFORMER;
	}

	@Override
	public Element getElement() {
		// The element is looked up again from the parent on each call, by name and index.
		return getChild(getParent(), getElementName(), this.index);
	}
	
	@Override
	protected final Element addSelf(String elementName, List<String> elementNamesOrder) {
		// Inserts the new element at index among its siblings, following the given element order.
		return addChild(getParent(), elementName, this.index, elementNamesOrder);
	}
	
	@Override
	public final void removeSelf() {
		removeChild(getParent(), getElementName(), this.index);
	}	

	@Override
	public void addColumn() {
		addChild(COLUMN);
	}
	
	/**
	 * Returns null without a column child. Otherwise it returns a new column wrapper.
	 */
	@Override
	public ExternalEntityColumn getColumn() {
		Element element = getChild(COLUMN);
		if (element == null) {
			return null;
		}
		return buildColumn();
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public void removeColumn() {
		removeChild(COLUMN);
	}

}
