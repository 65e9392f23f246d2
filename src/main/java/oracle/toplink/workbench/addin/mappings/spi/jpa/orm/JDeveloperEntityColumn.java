package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityColumn;

import org.w3c.dom.Element;

/**
 * A <code>column</code> XML node (or a mapping's column under another name,
 * e.g. <code>key-column</code>). It either belongs directly to a mapping, or
 * it is one of several indexed <code>column</code> children of its parent.
 *
 * @see JDeveloperIdMapping
 * @see JDeveloperPrimaryKey
 * @see JDeveloperAttributeOverride
 */
final class JDeveloperEntityColumn extends JDeveloperColumn implements ExternalEntityColumn {

	/**
	 * The position among the parent's <code>column</code> children, or -1 when
	 * this column belongs to a mapping.
	 */
	private int index;

	/**
	 * The name of the element: <code>column</code>, or the one given for a
	 * mapping's key or value column.
	 */
	private String elementName = COLUMN;

	static final String COLUMN = "column";
	static final String LENGTH = "length";
	static final String PRECISION = "precision";
	static final String SCALE = "scale";

	/**
	 * Creates a new <code>JDeveloperEntityColumn</code> which does not belong to
	 * a mapping.
	 *
	 * @param parent The parent
	 */
	JDeveloperEntityColumn(JDeveloperAttributeOverride parent, int index) {
		super(parent);
		this.index = index;
	}

	/**
	 * Creates a new <code>JDeveloperEntityColumn</code> which does not belong to
	 * a mapping.
	 *
	 * @param parent The parent
	 */
	JDeveloperEntityColumn(JDeveloperPrimaryKey parent, int index) {
		super(parent);
		this.index = index;
	}

	/**
	 * Creates a new <code>JDeveloperEntityColumn</code> which does not belong to
	 * a mapping.
	 *
	 * @param parent The parent
	 */
	JDeveloperEntityColumn(AbstractExternalForm parent, int index) {
		super(parent);
		this.index = index;
	}

	/**
	 * Creates a new <code>JDeveloperEntityColumn</code> which belongs to a mapping.
	 *
	 * @param parent The mapping
	 */
	JDeveloperEntityColumn(JDeveloperMapping parent) {
		super(parent);
		this.index = -1;
	}

	/**
	 * Creates a new <code>JDeveloperEntityColumn</code> which belongs to a mapping
	 * under another element name, e.g. <code>key-column</code>.
	 *
	 * @param parent The mapping
	 * @param elementName The name of the column element
	 */
	JDeveloperEntityColumn(JDeveloperMapping parent, String elementName) {
		this(parent);
		this.elementName = elementName;
	}

	protected Element addSelf(String elementName, List<String> elementNamesOrder) {

		// An index of -1 means the column hangs directly off its mapping, so the superclass
		// locates it; otherwise it is the index-th column child of the parent.
		if (index == -1) {
			return super.addSelf(elementName, elementNamesOrder);
		}

		// Inserts at the given position among the parent's column children, using the order list
		// to place it among sibling elements.
		return addChild(getParent(), elementName, index, elementNamesOrder);
	}

	public Element getElement() {

		if (index == -1) {
			return super.getElement();
		}

		// Returns null when the parent has fewer column children than index + 1, so callers must
		// not assume the node exists.
		return getChild(getParent(), getElementName(), index);
	}

	protected String getElementName() {
		return elementName;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Returns null when the length attribute is absent.
	 */
	public Integer getLength() {
		return getIntegerAttribute(LENGTH);
	}

	public Integer getPrecision() {
		return getIntegerAttribute(PRECISION);
	}

	public Integer getScale() {
		return getIntegerAttribute(SCALE);
	}

	public void removeSelf() {

		// Removal mirrors lookup: a mapping-owned column removes itself normally, an indexed one
		// removes the index-th column child of the parent.
		if (index == -1) {
			super.removeSelf();
		}
		else {
			removeChild(getParent(), getElementName(), index);
		}
	}

	public void setLength(Integer length) {
		setAttribute(LENGTH, length);
	}

	public void setPrecision(Integer precision) {
		setAttribute(PRECISION, precision);
	}

	public void setScale(Integer scale) {
		setAttribute(SCALE, scale);
	}
}
