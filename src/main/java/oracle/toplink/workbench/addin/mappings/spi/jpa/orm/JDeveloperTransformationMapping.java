package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.persistence.FetchType;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.AccessType;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformationMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformer;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalWriteTransformer;

import org.w3c.dom.Element;

/**
 * A transformation mapping: one read-transformer and an indexed list of write-transformers, plus
 * fetch, optional, access and mutable attributes.
 */
public final class JDeveloperTransformationMapping extends JDeveloperNonTransientMapping
		                                           implements ExternalTransformationMapping {

	/** Tag name for transformation mapping */
	private static final String TRANSFORMATION = "transformation";

	/** The order of the attributes. */
	private List<String> attributeNamesOrder;

	/** The properties of the <code>&lt;transformation&gt;</code> element in the orm.xml schema file. */

	/**
	 * Indicates the fetch strategy that must be used for this mapping.
	 * <p>
	 * <b>Element name:</b> fetch<br>
	 * <b>Element type:</b> attribute ({@link FetchType})
	 */
	private static final String FETCH = "fetch";

	/**
	 * Indicates whether this mapping is optional or not.
	 * <p>
	 * <b>Element name:</b> optional<br>
	 * <b>Element type:</b> attribute ({@link Boolean})
	 */
	private static final String OPTIONAL = "optional";

	/**
	 * The access type of this mapping.
	 * <p>
	 * <b>Element name:</b> access<br>
	 * <b>Element type:</b> attribute ({@link AccessType})
	 */
	private static final String ACCESS = "access";

	/**
	 * Indicates whether the mapped value is mutable.
	 * <p>
	 * <b>Element name:</b> mutable<br>
	 * <b>Element type:</b> attribute ({@link Boolean})
	 */
	private static final String MUTABLE = "mutable";

	/** The order of the XML elements. */
	private List<String> elementNamesOrder = buildElementNamesOrder();

	/**
	 * Defines a read-transformer for a transformation mapping.
	 * <p>
	 * <b>Element name:</b> read-transformer<br>
	 * <b>Element type:</b> element
	 */
	private static final String READ_TRANSFORMER = "read-transformer";

	/**
	 * Defines a write-transformer for a transformation mapping.
	 * <p>
	 * <b>Element name:</b> write-transformer<br>
	 * <b>Element type:</b> element
	 */
	private static final String WRITE_TRANSFORMER = "write-transformer";

	/**
	 * Creates a <code>JDeveloperTransformationMapping</code>.
	 *
	 * @param parent The parent of this one
	 * @param index The position of this node within the parent
	 */
	public JDeveloperTransformationMapping(JDeveloperEmbeddableEntity parent, int index) {
		super(parent, index);
		// elementNamesOrder is set by its field initializer, which runs before this line;
		// attributeNamesOrder is set here.
		this.attributeNamesOrder = buildAttributeNamesOrder();
	}

	@Override
	protected String getElementName() {
		return TRANSFORMATION;
	}

	/**
	 * Builds the list that defines the order of the attributes, which is used to write the XML file.
	 *
	 * @return The order of the attributes for the <code>TRANSFORMATION</code> node
	 */
	private List<String> buildAttributeNamesOrder() {

		List<String> names = new ArrayList<String>();
		names.add("name");
		names.add(FETCH);
		names.add(OPTIONAL);
		names.add(ACCESS);
		names.add(MUTABLE);

		return names;
	}

	@Override
	protected List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}

    /**
     * Builds the list that defines the order of the XML elements, which is used to write the XML file.
     *
     * @return The order of the elements for a <code>TRANSFORMATION</code> node
     */
    private List<String> buildElementNamesOrder() {

        List<String> names = new ArrayList<String>();
		// Child element order: read transformer, write transformers, property, then
		// access-methods.
		names.add(READ_TRANSFORMER);
		names.add(WRITE_TRANSFORMER);
        names.add("property");
        names.add("access-methods");

        return names;
    }

    /**
     * Returns the order of the child elements.
     */
    protected List<String> getElementsNamesOrder() {
        return this.elementNamesOrder;
    }

    private JDeveloperReadTransformer buildReadTransformer() {
        return new JDeveloperReadTransformer(this);
	}

	private JDeveloperWriteTransfomer buildWriteTransformer(int index) {
		return new JDeveloperWriteTransfomer(this, index);
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformationMapping#addReadTransformer()
	 */
	public void addReadTransformer() {
		// The read transformer takes no index; the child is placed by this element order.
		addChild(READ_TRANSFORMER, this.elementNamesOrder);
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformationMapping#addWriteTransformer(int)
	 */
	public ExternalWriteTransformer addWriteTransformer(int index) {

		// The wrapper is built at the given index and then inserted there with addSelf; the
		// inserted wrapper is returned.
		JDeveloperWriteTransfomer transformer = buildWriteTransformer(index);
		transformer.addSelf();
		return transformer;
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformationMapping#getAccessType()
	 */
	public AccessType getAccessType() {
		return getEnumAttribute(ACCESS, AccessType.class);
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformationMapping#getFetchType()
	 */
	public FetchType getFetchType() {
		return getEnumAttribute(FETCH, FetchType.class);
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformationMapping#getReadTransformer()
	 */
	public ExternalTransformer getReadTransformer() {

		// At most one read-transformer is looked up; null means this mapping has none.
		Element element = getChild(READ_TRANSFORMER);

		if (element == null) {
			return null;
		}

		// A new wrapper is returned on each call; it reads its element from the parent again.
		return buildReadTransformer();
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformationMapping#getWriteTransformer(int)
	 */
	public ExternalWriteTransformer getWriteTransformer(int index) {

		// Null when no write-transformer exists at this index.
		Element element = getChild(WRITE_TRANSFORMER, index);

		if (element == null) {
			return null;
		}

		return buildWriteTransformer(index);
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformationMapping#isMutable()
	 */
	public Boolean isMutable() {
		return getBooleanAttribute(MUTABLE);
	}

	public Boolean isOptional() {
		return getBooleanAttribute(OPTIONAL);
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformationMapping#removeReadTransformer()
	 */
	public void removeReadTransformer() {
		removeChild(READ_TRANSFORMER);
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformationMapping#removeWriteTransformer(int)
	 */
	public void removeWriteTransformer(int index) {

		// Later write-transformers shift down by one after this removal.
		JDeveloperWriteTransfomer transformer = buildWriteTransformer(index);
		transformer.removeSelf();
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformationMapping#setAccessType(oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.AccessType)
	 */
	public void setAccessType(AccessType type) {
		setAttribute(ACCESS, type);
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformationMapping#setFetchType(javax.persistence.FetchType)
	 */
	public void setFetchType(FetchType type) {
		setAttribute(FETCH, type);
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformationMapping#setIsMutable(java.lang.Boolean)
	 */
	public void setIsMutable(Boolean mutable) {
		setAttribute(MUTABLE, mutable);
	}

	public void setIsOptional(Boolean optional) {
		setAttribute(OPTIONAL, optional);
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformationMapping#writeTransformers()
	 */
	public ListIterator<ExternalWriteTransformer> writeTransformers() {

		int size = writeTransformersSize();
		List<ExternalWriteTransformer> writeTransformers = new ArrayList<ExternalWriteTransformer>(size);

		// Loops from the end to 0 and inserts at the front, so write transformers come back in
		// document order.
		for (int index = size; --index >= 0; ) {
			ExternalWriteTransformer joinColumn = buildWriteTransformer(index);
			writeTransformers.add(0, joinColumn);
		}

		return writeTransformers.listIterator();
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformationMapping#writeTransformersSize()
	 */
	public int writeTransformersSize() {
		return getChildrenSize(WRITE_TRANSFORMER);
	}
}
