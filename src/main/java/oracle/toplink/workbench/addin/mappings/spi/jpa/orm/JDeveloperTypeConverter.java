package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTypeConverter;

import org.w3c.dom.Element;

/**
 * A type-converter element that names a converter and its data-type and object-type attributes,
 * found by its index within the parent.
 */
public final class JDeveloperTypeConverter extends AbstractExternalForm
                                           implements ExternalTypeConverter
{    
    /** The name of the <code>type-converter</code> element. */
    public static final String TYPE_CONVERTER = "type-converter";
    
    /**
	 * The order of the attributes.
	 */
	private List<String> attributeNamesOrder;

	/*
	 * The properties of the <code>&lt;type-converter&gt;</code> element in the orm.xml schema file.
	 */

		/**
		 * The name of the type converter.
		 * <p>
		 * <strong>Element name:</strong> name<br>
		 * <strong>Element type:</strong> attribute ({@link String})
		 */
	private static final String NAME = "name";

		/**
		 * Defines the name of an existing Java type that currently defines the
		 * data type in the database.
		 * <p>
		 * <strong>Element name:</strong> data-type<br>
		 * <strong>Element type:</strong> attribute ({@link String})
		 */
	private static final String DATA_TYPE = "data-type";

		/**
		 * Defines the name of an existing Java type that currently represents
		 * this type in memory.
		 * <p>
		 * <strong>Element name:</strong> object-type<br>
		 * <strong>Element type:</strong> attribute ({@link String})
		 */
	private static final String OBJECT_TYPE = "object-type";

	/** The position of this node within the parent. */
	private int index;

	/**
	 * Creates a <code>JDeveloperTypeConverter</code>.
	 * 
	 * @param parent The parent of this one
	 * @param index The position of this node within the parent
	 */
    public JDeveloperTypeConverter(AbstractExternalForm parent, int index) {
        super(parent);
        // The index must be set before any element lookup, because getElement, addSelf and
        // removeSelf all find the node by this index.
        this.index = index;
        this.attributeNamesOrder = buildAttributeNamesOrder();
    }
    
	/**
	 * Builds the list that defines the order of the attributes, which is used
	 * to write the XML file.
	 * 
	 * @return The list of all the attributes
	 */
	private List<String> buildAttributeNamesOrder() {

		List<String> names = new ArrayList<String>();
		names.add(NAME);
		names.add(DATA_TYPE);
		names.add(OBJECT_TYPE);

		return names;
	}
	
	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.ExternalForm#getAttributeNamesOrder()
	 */
	protected List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}
	
    @Override
	protected String getElementName() {
		return TYPE_CONVERTER;
	}
    
	@Override
	public Element getElement() {
		// Resolved again on each call by name and index under the parent, so after a sibling is
		// inserted or removed this may point at a different node.
		return getChild(getParent(), getElementName(), this.index);
	}
	
    @Override
    protected Element addSelf(String elementName, List<String> elementNamesOrder) {
        // Inserts at this wrapper's own index, not at the end, and follows the given element
        // order.
        return addChild(getParent(), elementName, this.index, elementNamesOrder);
    }

	@Override
	public void removeSelf() {
		removeChild(getParent(), getElementName(), this.index);
	}

	public String getDatatype() {
		return getAttribute(DATA_TYPE);
	}
	
	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTypeConverter#getIndex()
	 */
	public int getIndex() {

		return this.index;
	}

	public String getName() {
		return getAttribute(NAME);
	}

	public String getObjecttype() {
		return getAttribute(OBJECT_TYPE);
	}

	public void setDatatype(String datatypeName) {
		setAttribute(DATA_TYPE, datatypeName);
	}

	public void setName(String name) {
		setAttribute(NAME, name);
	}

	public void setObjecttype(String objecttypeName) {
		setAttribute(OBJECT_TYPE, objecttypeName);
	}
}
