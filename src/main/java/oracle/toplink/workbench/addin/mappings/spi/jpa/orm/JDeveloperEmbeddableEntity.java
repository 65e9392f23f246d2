/*
 * Reads and edits one "embeddable" XML element of an ORM configuration document through the
 * ExternalEmbeddableEntity interface. The element is found again on each access as the index-th
 * embeddable child of the parent configuration, so the only per-instance state is that index and
 * two fixed name-order lists. Those lists are handed to the base class as the expected order of
 * this element's attributes and child elements. Converters, properties, copy policies and mappings
 * are returned as wrapper objects built on demand from this object plus a position. Each add
 * method builds a wrapper, calls addSelf to insert its element, and then sets its name. Mappings
 * live under a single "attributes" child, whose children are turned into typed wrappers by
 * buildMapping.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.AccessType;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalBasicCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalBasicMapMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalBasicMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalCloneCopyPolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalConverter;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalElementCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEmbeddableEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalObjectTypeConverter;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalProperty;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalStructConverter;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformationMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransientMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTypeConverter;
import oracle.toplink.workbench.utility.iterators.NullListIterator;

import org.eclipse.persistence.annotations.ChangeTrackingType;
import org.w3c.dom.Element;

class JDeveloperEmbeddableEntity
    extends AbstractExternalForm
    implements ExternalEmbeddableEntity
{
	/**
	 * Filled once by the constructor and returned by getAttributeNamesOrder: class, access,
	 * metadata-complete, exclude-default-mappings.
	 */
	private List<String> attributeNamesOrder;
    /**
     * Expected order of child elements. It ends with "attributes", so the mappings container comes
     * after every converter, property and copy policy child.
     */
    private List<String> elementNamesOrder;
	/**
	 * Position of this element among the parent's "embeddable" children. getElement, addSelf and
	 * removeSelf all locate the element through it, so if an earlier sibling is removed, the same
	 * index selects a different element.
	 */
	int index;

	/**
	 * XML attribute and child element names read and written by this class.
	 */
	static final String ACCESS = "access";
	static final String CLASS = "class";
	static final String TYPE = "type";
	static final String DESCRIPTION = "description";
	static final String CUSTOMIZER = "customizer";
	static final String CHANGE_TRACKING = "change-tracking";
	static final String CONVERTER = "converter";
	static final String TYPE_CONVERTER = "type-converter";
	static final String OBJECT_TYPE_CONVERTER = "object-type-converter";
	static final String STRUCT_CONVERTER = "struct-converter";
	static final String PROPERTY = "property";
	static final String COPY_POLICY = "copy-policy";
	static final String INSTANTIATION_COPY_POLICY = "instantiation-copy-policy";
	static final String CLONE_COPY_POLICY = "clone-copy-policy";

	// ********** constructor **********
	JDeveloperEmbeddableEntity(JDeveloperORMConfiguration parent, int index) {
		super(parent);
		this.index = index;
        // Both order lists are built per instance. They must be set before anything asks the base
        // class for the ordering.
        this.elementNamesOrder = buildElementNamesOrder();
		this.attributeNamesOrder = buildAttributeNamesOrder();
	}

	/**
	 * Element name that getElementName returns and that is used with index to find this element in
	 * the parent.
	 */
	static final String EMBEDDABLE = "embeddable";

	static final String EXCLUDE_DEFAULT_MAPPINGS = "exclude-default-mappings";

	static final String METADATA_COMPLETE = "metadata-complete";

    /**
     * see interface for description
     */
    public final ExternalBasicMapping addBasicMapping(String name) {
        // The new mapping's position is mappingsSize(), which counts every child of "attributes"
        // whatever its kind, so the mapping is appended last. For example, with three existing
        // mappings it gets index 3. addSelf runs first so the element exists when the name is set.
        JDeveloperBasicMapping mapping = buildBasicMapping(this.mappingsSize());
        mapping.addSelf();
        mapping.setName(name);
        return mapping;
    }

    /**
     * see interface for description
     */
    public final ExternalBasicCollectionMapping addBasicCollectionMapping(String name) {
        JDeveloperBasicCollectionMapping mapping = buildBasicCollectionMapping(this.mappingsSize());
        mapping.addSelf();
        mapping.setName(name);
        return mapping;
    }

    /**
     * see interface for description
     */
    public final ExternalBasicMapMapping addBasicMapMapping(String name) {
        JDeveloperBasicMapMapping mapping = buildBasicMapMapping(this.mappingsSize());
        mapping.addSelf();
        mapping.setName(name);
        return mapping;
    }

    /**
     * see interface for description
     */
    public final ExternalElementCollectionMapping addElementCollectionMapping(String name) {
        JDeveloperElementCollectionMapping mapping = buildElementCollectionMapping(this.mappingsSize());
        mapping.addSelf();
        mapping.setName(name);
        return mapping;
    }
    /**
     * see interface for description
     */
    public final ExternalTransformationMapping addTransformationMapping(String name) {
        JDeveloperTransformationMapping mapping = buildTransformationMapping(this.mappingsSize());
        mapping.addSelf();
        mapping.setName(name);
        return mapping;
    }

    /**
     * Adds this embeddable's element to the parent configuration at this index.
     */
    protected final Element addSelf(String elementName, List<String> elementNamesOrder) {
        // Inserts this embeddable at position index among the parent's children, passing the given
        // order list so the element is placed relative to its siblings.
        return this.addChild(getParent(), elementName, this.index, elementNamesOrder);
    }

    /**
     * see interface for description
     */
    public final ExternalTransientMapping addTransientMapping(String name) {
        // Transient mappings share the "attributes" container with every other kind, so the append
        // index counts all of them.
        JDeveloperTransientMapping mapping = this.buildTransientMapping(this.mappingsSize());
        mapping.addSelf();
        mapping.setName(name);
        return mapping;
    }

    /**
     * see interface for description
     */
    public void addConverter(int index, String name) {
        // Unlike mappings, converters are placed at a caller-chosen index, which counts only
        // "converter" children (see getConverter).
        JDeveloperConverter converter = this.buildConverter(index);
        converter.addSelf();
        converter.setName(name);
    }

    /**
     * see interface for description
     */
    public void addTypeConverter(int index, String name) {
        JDeveloperTypeConverter converter = this.buildTypeConverter(index);
        converter.addSelf();
        converter.setName(name);
    }

    /**
     * see interface for description
     */
    public void addObjectTypeConverter(int index, String name) {
        JDeveloperObjectTypeConverter converter = this.buildObjectTypeConverter(index);
        converter.addSelf();
        converter.setName(name);
    }

    /**
     * see interface for description
     */
    public void addStructConverter(int index, String name) {
        JDeveloperStructConverter converter = this.buildStructConverter(index);
        converter.addSelf();
        converter.setName(name);
    }

    /**
     * see interface for description
     */
    public void addProperty(int index, String name, String value) {
        // A property element carries both a name and a value, and both are written after the
        // element is inserted.
        JDeveloperProperty converter = this.buildProperty(index);
        converter.addSelf();
        converter.setName(name);
        converter.setValue(value);
    }

	/**
	 * see interface for description
	 */
	public ExternalCloneCopyPolicy addCloneCopyPolicy() {
		// Built without a position, because getCloneCopyPolicy and removeCloneCopyPolicy only
		// address a single clone-copy-policy child.
		JDeveloperCloneCopyPolicy cloneCopyPolicy = this.buildCloneCopyPolicy();
        cloneCopyPolicy.addSelf();
		return cloneCopyPolicy;
	}

    // create the attribute names
    private List<String> buildAttributeNamesOrder() {
        List<String> names = new ArrayList<String>();
        names.add(CLASS);
        names.add(ACCESS);
        names.add(METADATA_COMPLETE);
        names.add(EXCLUDE_DEFAULT_MAPPINGS);
        return names;
    }

    /**
     * Each builder makes a new wrapper on every call, and nothing is cached, so two calls with the
     * same index give two distinct objects for the same position.
     */
    private JDeveloperBasicMapping buildBasicMapping(int index) {
        return new JDeveloperBasicMapping(this, index);
    }

    private JDeveloperBasicCollectionMapping buildBasicCollectionMapping(int index) {
        return new JDeveloperBasicCollectionMapping(this, index);
    }

    private JDeveloperBasicMapMapping buildBasicMapMapping(int index) {
        return new JDeveloperBasicMapMapping(this, index);
    }

    private JDeveloperElementCollectionMapping buildElementCollectionMapping(int index) {
        return new JDeveloperElementCollectionMapping(this, index);
    }

    private JDeveloperTransformationMapping buildTransformationMapping(int index) {
        return new JDeveloperTransformationMapping(this, index);
    }

	private List<String> buildElementNamesOrder() {
        List<String> names = new ArrayList<String>();

        names.add(DESCRIPTION);
        names.add(CUSTOMIZER);
		names.add(CHANGE_TRACKING);
		names.add(CONVERTER);
		names.add(TYPE_CONVERTER);
		names.add(OBJECT_TYPE_CONVERTER);
		names.add(STRUCT_CONVERTER);
		names.add(PROPERTY);
		names.add(COPY_POLICY);
		names.add(INSTANTIATION_COPY_POLICY);
		names.add(CLONE_COPY_POLICY);
		// The mappings container has no constant. getMapping, mappings and mappingsSize use the
		// same literal.
		names.add("attributes");
        return names;
    }

    /**
     * Recognizes every child kind the add methods can create. Any other child name returns null.
     */
    JDeveloperMapping buildMapping(String elementName, int index) {
        // Maps a child element name under "attributes" to its wrapper type. For example, a
        // "basic-map" child at position 2 becomes a JDeveloperBasicMapMapping with index 2.
        // getMapping(int) returns a null result from here to its caller, while mappings(Element)
        // drops it.
        if (this.valuesAreEqual(elementName, "basic")) {
            return buildBasicMapping(index);
		}
        if (this.valuesAreEqual(elementName, "basic-collection")) {
            return buildBasicCollectionMapping(index);
		}
        if (this.valuesAreEqual(elementName, "basic-map")) {
            return buildBasicMapMapping(index);
		}
        if (this.valuesAreEqual(elementName, "element-collection")) {
            return buildElementCollectionMapping(index);
		}
        if (this.valuesAreEqual(elementName, "transformation")) {
            return buildTransformationMapping(index);
		}
        if (this.valuesAreEqual(elementName, "transient")) {
            return buildTransientMapping(index);
		}
		return null;
    }

	private JDeveloperTransientMapping buildTransientMapping(int index) {
	    return new JDeveloperTransientMapping(this, index);
	}

    private JDeveloperConverter buildConverter(int index) {
        return new JDeveloperConverter(this, index);
    }

    private JDeveloperTypeConverter buildTypeConverter(int index) {
        return new JDeveloperTypeConverter(this, index);
    }

    private JDeveloperObjectTypeConverter buildObjectTypeConverter(int index) {
        return new JDeveloperObjectTypeConverter(this, index);
    }

    private JDeveloperStructConverter buildStructConverter(int index) {
        return new JDeveloperStructConverter(this, index);
    }

    private JDeveloperProperty buildProperty(int index) {
        return new JDeveloperProperty(this, index);
    }

	private JDeveloperCloneCopyPolicy buildCloneCopyPolicy() {
		return new JDeveloperCloneCopyPolicy(this);
	}

    /**
     * see interface for description
     */
    public final AccessType getAccessType() {
        // Reads the access attribute of the embeddable element as an AccessType.
        return this.getEnumAttribute(ACCESS, AccessType.class);
    }

    @Override
	protected List<String> getAttributeNamesOrder() {
        return this.attributeNamesOrder;
    }

    /**
     * see interface for description
     */
    public final String getClassName() {
        return this.getAttribute(CLASS);
    }

    /**
     * see interface for description
     */
    public final String getDescription() {
		// The description is kept as the text content of a "description" child.
		return this.getChildTextNode(DESCRIPTION);
    }
    /**
     * see interface for description
     */
    public final String getCustomizerClassName() {
        // The customizer class name lives in the "class" attribute of a "customizer" child.
        // Without that child the result is null.
        Element element = this.getChild(CUSTOMIZER);
        if (element == null) {
            return null;
        }
        return this.getAttribute(element, CLASS);
    }

	/**
	 * see interface for description
	 */
	public String getCopyPolicyClassName() {
		Element element = this.getChild(COPY_POLICY);
		if (element == null) {
			return null;
		}
		return this.getAttribute(element, CLASS);
	}

	/**
	 * see interface for description
	 */
	public Boolean usesInstantiationCopyPolicy() {
		// This is a presence flag: only the existence of the child matters, and the result is
		// never null.
		Element element = this.getChild(INSTANTIATION_COPY_POLICY);
		if (element == null) {
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}
    /**
     * see interface for description
     */
    public ExternalConverter getConverter(int index) {
        // The existence check makes an out-of-range index return null instead of a wrapper for a
        // position with no element.
        Element element = this.getChild(CONVERTER, index);
        if (element == null) {
            return null;
        }
        return this.buildConverter(index);
    }
    /**
     * see interface for description
     */
    public ExternalTypeConverter getTypeConverter(int index) {
        Element element = this.getChild(TYPE_CONVERTER, index);
        if (element == null) {
            return null;
        }
        return this.buildTypeConverter(index);
    }
    /**
     * see interface for description
     */
    public ExternalObjectTypeConverter getObjectTypeConverter(int index) {
        Element element = this.getChild(OBJECT_TYPE_CONVERTER, index);
        if (element == null) {
            return null;
        }
        return this.buildObjectTypeConverter(index);
    }
    /**
     * see interface for description
     */
    public ExternalStructConverter getStructConverter(int index) {
        Element element = this.getChild(STRUCT_CONVERTER, index);
        if (element == null) {
            return null;
        }
        return this.buildStructConverter(index);
    }
    /**
     * see interface for description
     */
    public ExternalProperty getProperty(int index) {
        Element element = this.getChild(PROPERTY, index);
        if (element == null) {
            return null;
        }
        return this.buildProperty(index);
    }
	/**
	 * see interface for description
	 */
	public ExternalCloneCopyPolicy getCloneCopyPolicy() {
		// Only the first clone-copy-policy child is looked at.
		Element element = this.getChild(CLONE_COPY_POLICY);
		if (element == null) {
			return null;
		}
		return this.buildCloneCopyPolicy();
	}

    /**
     * see interface for description
     */
    public ChangeTrackingType getChangeTrackingType() {
        // The type is read from the "type" attribute of the change-tracking child, and the result
        // is null when that child is absent.
        Element element = this.getChild(CHANGE_TRACKING);
        if (element == null) {
            return null;
        }
        return this.getEnumAttribute(element, TYPE, ChangeTrackingType.class);
    }

    /**
     * see interface for description
     */
    public final Element getElement() {
		// The element is looked up again on every call from the parent, by element name and index.
		return this.getChild(this.getParent(), this.getElementName(), this.index);
    }

    // ********** ExternalForm implementation **********

    protected String getElementName() {
        return EMBEDDABLE;
    }

    public List<String> getElementNamesOrder() {
        return this.elementNamesOrder;
    }

    /**
     * see interface for description
     */
    public final int getIndex() {
		return this.index;
    }

    /**
     * see interface for description
     */
	public final ExternalMapping getMapping(int index) {
        // The index is a position among all children of "attributes", and the built wrapper gets
        // that same index. The result is null when there is no "attributes" child, when the index
        // is out of range, or when the child's kind is not recognized by buildMapping.
        Element element = this.getChild("attributes");
        if (element == null) {
            return null;
        }
        element = this.getChild(element, index);
        if (element == null) {
            return null;
        }
        String elementName = this.getNodeName(element);

        return buildMapping(elementName, index);
	}

	/**
	 * Linear scan in document order. With duplicate names the first match wins. The cast holds
	 * because mappings() only yields objects made by buildMapping, which returns
	 * JDeveloperMapping.
	 */
	public final JDeveloperMapping getMapping(String name) {
		ListIterator<ExternalMapping> iter = this.mappings();
		while (iter.hasNext()) {
            ExternalMapping mapping = iter.next();
			if (this.valuesAreEqual(name, mapping.getName())) {
                return (JDeveloperMapping) mapping;
			}
		}
		return null;
	}
    @Override
	protected final JDeveloperORMConfiguration getParent() {
        // The constructor only accepts a JDeveloperORMConfiguration parent, so this narrowing cast
        // holds.
        return (JDeveloperORMConfiguration) super.getParent();
    }

    /**
     * see interface for description
     */
    public final Boolean isMetadataComplete() {
        // Reads metadata-complete as a Boolean attribute of the embeddable element.
        return this.getBooleanAttribute(METADATA_COMPLETE);
    }

    public Boolean isExcludeDefaultMappings() {
        return this.getBooleanAttribute(EXCLUDE_DEFAULT_MAPPINGS);
    }

    /**
     * see interface for description
     */
    public ListIterator<ExternalConverter> converters() {
        // Wrappers are built from the last index down and each is inserted at the front, so the
        // list ends in ascending order. For example, a count of 3 builds 2, 1, 0 and yields [0, 1,
        // 2]. A count of 0 gives an empty iterator.
        int count = this.convertersSize();
        List<ExternalConverter> converters = new ArrayList<ExternalConverter>(count);
        for (int index = count; --index >= 0; ) {
            ExternalConverter converter = this.buildConverter(index);
            converters.add(0, converter);
        }
        return converters.listIterator();
    }
    /**
     * see interface for description
     */
    public int convertersSize() {
        return this.getChildrenSize(CONVERTER);
    }

    /**
     * see interface for description
     */
    public ListIterator<ExternalTypeConverter> typeConverters() {
        // Same back-to-front build as converters(), over "type-converter" children.
        int count = this.typeConvertersSize();
        List<ExternalTypeConverter> converters = new ArrayList<ExternalTypeConverter>(count);
        for (int index = count; --index >= 0; ) {
            ExternalTypeConverter converter = this.buildTypeConverter(index);
            converters.add(0, converter);
        }
        return converters.listIterator();
    }
    /**
     * see interface for description
     */
    public int typeConvertersSize() {
        return this.getChildrenSize(TYPE_CONVERTER);
    }

    /**
     * see interface for description
     */
    public ListIterator<ExternalObjectTypeConverter> objectTypeConverters() {
        // Same pattern, over "object-type-converter" children.
        int count = this.objectTypeConvertersSize();
        List<ExternalObjectTypeConverter> converters = new ArrayList<ExternalObjectTypeConverter>(count);
        for (int index = count; --index >= 0; ) {
            ExternalObjectTypeConverter converter = this.buildObjectTypeConverter(index);
            converters.add(0, converter);
        }
        return converters.listIterator();
    }
    /**
     * see interface for description
     */
    public int objectTypeConvertersSize() {
        return this.getChildrenSize(OBJECT_TYPE_CONVERTER);
    }

    /**
     * see interface for description
     */
    public ListIterator<ExternalStructConverter> structConverters() {
        // Same pattern, over "struct-converter" children.
        int count = this.structConvertersSize();
        List<ExternalStructConverter> converters = new ArrayList<ExternalStructConverter>(count);
        for (int index = count; --index >= 0; ) {
            ExternalStructConverter converter = this.buildStructConverter(index);
            converters.add(0, converter);
        }
        return converters.listIterator();
    }
    /**
     * see interface for description
     */
    public int structConvertersSize() {
        return this.getChildrenSize(STRUCT_CONVERTER);
    }

    /**
     * see interface for description
     */
    public ListIterator<ExternalProperty> properties() {
        // Same pattern, over "property" children. The list holds property wrappers.
        int count = this.propertiesSize();
        List<ExternalProperty> converters = new ArrayList<ExternalProperty>(count);
        for (int index = count; --index >= 0; ) {
            ExternalProperty converter = this.buildProperty(index);
            converters.add(0, converter);
        }
        return converters.listIterator();
    }
    /**
     * see interface for description
     */
    public int propertiesSize() {
        return this.getChildrenSize(PROPERTY);
    }

    /**
     * see interface for description
     */
    public final ListIterator<ExternalMapping> mappings() {
        // Without an "attributes" child this returns an empty iterator instead of null.
        Element element = this.getChild("attributes");
        if (element != null) {
            return this.mappings(element);
        }
        return NullListIterator.instance();
    }

    /**
     * The index advances for every child, including ones buildMapping does not recognize, so each
     * wrapper keeps its real DOM position. For example, children basic, foo, transient give two
     * wrappers with indexes 0 and 2.
     */
    final ListIterator<ExternalMapping> mappings(Element element) {
        List<ExternalMapping> mappings = new ArrayList<ExternalMapping>();
        int index = 0;
        for (Element childElement : this.getChildren(element)) {
            String elementName = this.getNodeName(childElement);
            ExternalMapping mapping = this.buildMapping(elementName, index++);
            if (mapping != null) {
                mappings.add(mapping);
            }
        }
        return mappings.listIterator();
    }

    /**
     * see interface for description
     */
    public final int mappingsSize() {
        // Counts every child of "attributes", recognized or not, so this can be larger than the
        // number of entries mappings() returns.
        Element element = this.getChild("attributes");
        if (element != null) {
            return this.getChildrenSize(element);
        }
        return 0;
    }

    /**
     * see interface for description
     */
    public void removeConverter(int index) {
        // Removes the converter at that index by building a wrapper for it. No existence check is
        // made here.
        JDeveloperConverter converter = this.buildConverter(index);
        converter.removeSelf();
    }
    /**
     * see interface for description
     */
    public void removeTypeConverter(int index) {
        JDeveloperTypeConverter converter = this.buildTypeConverter(index);
        converter.removeSelf();
    }
    /**
     * see interface for description
     */
    public void removeObjectTypeConverter(int index) {
        JDeveloperObjectTypeConverter converter = this.buildObjectTypeConverter(index);
        converter.removeSelf();
    }
    /**
     * see interface for description
     */
    public void removeStructConverter(int index) {
        JDeveloperStructConverter converter = this.buildStructConverter(index);
        converter.removeSelf();
    }
    /**
     * see interface for description
     */
    public void removeProperty(int index) {
        JDeveloperProperty converter = this.buildProperty(index);
        converter.removeSelf();
    }

	/**
	 * see interface for description
	 */
	public void removeCloneCopyPolicy() {
		// Removes the single clone-copy-policy child through a freshly built wrapper.
		JDeveloperCloneCopyPolicy policy = buildCloneCopyPolicy();
		policy.removeSelf();
	}

	/**
     * see interface for description
     */
    public final void removeMapping(String name) {
        // Only the first mapping with that name is removed, and the call does nothing when no name
        // matches.
        JDeveloperMapping mapping = this.getMapping(name);
        if (mapping != null) {
            mapping.removeSelf();
        }
    }

    /**
     * see interface for description
     */
    public final void removeSelf() {
        // Removes this element from the parent by name and index. The index field itself is left
        // unchanged.
        this.removeChild(this.getParent(), this.getElementName(), this.index);
    }

    /**
     * see interface for description
     */
    public final void setAccessType(AccessType type) {
        this.setAttribute(ACCESS, type);
    }

    /**
     * see interface for description
     */
    public final void setClassName(String className) {
        this.setAttribute(CLASS, className);
    }

    /**
     * see interface for description
     */
    public final void setDescription(String description) {
		this.updateChildTextNode(DESCRIPTION, description);
	}
    /**
     * see interface for description
     */
	public void setCustomizerClassName(String name) {
        // A non-null name creates the customizer child if it is missing and then sets its class. A
        // null name removes an existing child. A null name with no child does nothing.
        Element element = this.getChild(CUSTOMIZER);
        if (element == null && name != null) {
            element = this.addChild(CUSTOMIZER);
		}

		if (name != null) {
		    this.setAttribute(element, CLASS, name);
		}

		// removing the customizer element automatically clears out the class name
		else if (element != null) {
			this.removeChild(CUSTOMIZER);
		}
	}

	/**
	 * see interface for description
	 */
	public void setCopyPolicyClass(String name) {
		// Same rules as setCustomizerClassName, applied to the copy-policy child.
		Element element = this.getChild(COPY_POLICY);
		if (element == null && name != null) {
			element = this.addChild(COPY_POLICY);
		}

		if (name != null) {
			this.setAttribute(element, CLASS, name);
		}
		// removing the copy policy element automatically clears out the class name
		else if (element != null) {
			this.removeChild(COPY_POLICY);
		}
	}

	/**
	 * see interface for description
	 */
	public void setUsesInstantiationCopyPolicy(Boolean useInstatationCopyPolicy) {
		Element element = this.getChild(INSTANTIATION_COPY_POLICY);
		// The Boolean is unboxed here, so the argument must not be null. True ensures the child
		// exists, and false ensures it is absent.
		if (useInstatationCopyPolicy) {
			if (element == null) {
				this.addChild(INSTANTIATION_COPY_POLICY);
			}
		}
		else {
			if (element != null) {
				this.removeChild(INSTANTIATION_COPY_POLICY);
			}
		}
	}

    /**
     * see interface for description
     */
    public void setChangeTrackingType(ChangeTrackingType type) {
        Element element = this.getChild(CHANGE_TRACKING);
        // Nothing to do when there is neither a child nor a type. Otherwise the child is created
        // and set, or removed, as in setCustomizerClassName.
        if (element == null && type == null) {
            return;
        }

        if (element == null && type != null) {
            element = this.addChild(CHANGE_TRACKING);
        }

        if (type != null) {
            this.setAttribute(element, TYPE, type);
        }
        // removing the change tracking element automatically clears out the type
        else if (element != null) {
            this.removeChild(CHANGE_TRACKING);
        }
    }

    /**
     * see interface for description
     */
    public final void setMetadataComplete(Boolean metaDataComplete) {
        // Writes metadata-complete as an attribute of the embeddable element.
        this.setAttribute(METADATA_COMPLETE, metaDataComplete);
    }

    public void setExcludeDefaultMappings(Boolean excludeDefaultMappings) {
        this.setAttribute(EXCLUDE_DEFAULT_MAPPINGS, excludeDefaultMappings);
    }
}
