/*
 * Stands for one column-result element of an SQL result set mapping, reached as the element of
 * that name at a given index under the parent mapping's element. Adding, fetching and removing all
 * go through the parent with that index, so the index must match the element's position among its
 * same-named siblings. setName writes the required name attribute.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalColumnResult;

import org.w3c.dom.Element;

/**
 * A <code>column-result</code> node of an SQL result set mapping, located by
 * its index among its siblings.
 * <pre><code>
 * &lt;xsd:attribute name="name" type="xsd:string" use="required"/&gt;
 * </code></pre>
 */
@SuppressWarnings("nls")
final class JDeveloperColumnResult extends AbstractExternalForm
                                   implements ExternalColumnResult {

	private int index;

	static final String COLUMN_RESULT = "column-result";
	static final String NAME = "name";

	JDeveloperColumnResult(JDeveloperSQLResultSetMapping parent, int index) {
		super(parent);
		this.index = index;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Element addSelf(String elementName, List<String> elementNamesOrder) {
		// The new element is inserted at the index, and the names order places it among the
		// parent's other kinds of children.
		return addChild(getParent(), elementName, index, elementNamesOrder);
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
		return COLUMN_RESULT;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeSelf() {
		removeChild(getParent(), getElementName(), index);
	}

	void setName(String name) {
		setAttribute(NAME, name);
	}
}
