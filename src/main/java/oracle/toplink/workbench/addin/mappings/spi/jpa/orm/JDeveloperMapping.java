package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMapping;

import org.w3c.dom.Element;

/**
 * This is the abstract parsed representation of a <code>mapping</code> element.
 * It is primarily a base class for common functionality in its direct subclasses.
 * <pre><code>
 * &lt;xsd:attributeGroup name="named-mapping-attributes">
 *     &lt;xsd:attribute name="name" type="java-identifier" use="required">
 * &lt;/xsd:attributeGroup>
 * </code></pre>
 *
 * @see JDeveloperEmbeddableEntity
 */
@SuppressWarnings("nls")
abstract class JDeveloperMapping extends AbstractExternalForm
                              implements ExternalMapping {

    /**
     * The list of the element names in the proper order needed to conform to
     * the DTD/XSD.
     */
    private List<String> elementNamesOrder;

    /**
     * The zero-based index of the element within the parent JPA element.
     */
    private int index;

    /**
     * Container element for specifying the persistence attributes for enumerated,
     * id, many-to-many, many-to-one, one-to-many, one-to-one, basic, and embedded
     * attributes.
     * <p>
     * This element is optional.
     */
    static final String ATTRIBUTES = "attributes";

    /**
     * The name of the attribute or field of the entity class.
     * <p>
     * This attribute is required.
     */
    static final String NAME = "name";

    /**
     * Creates a new {@link JDeveloperMapping}.
     *
     * @param parent The parent of this external form
     * @param index The position of this mapping within the <code>attributes</code> element
     */
    JDeveloperMapping(JDeveloperEmbeddableEntity parent, int index) {
        // The index is kept instead of the element, so this form always points at whatever child
        // sits at that position in the attributes element.
        super(parent);
        this.index = index;
        this.elementNamesOrder = buildElementNamesOrder();
    }

    /*
     * @see AbstractExternalForm#addSelf(String, List)
     */
    @Override
    protected final Element addSelf(String elementName,
                                    List<String> elementNamesOrder) {

        // The attributes container is created on demand, placed by the parent's element order, and
        // then the mapping is inserted at its own index inside it.
        Element element = getChild(getParent(), ATTRIBUTES);

        if (element == null) {
            element = addChild(getParent(), ATTRIBUTES, elementNamesOrder);
        }

        return addChild(element, elementName, index);
    }

    /**
     * Builds the list of nested elements in the order needed for schema
     * compliance.
     * 
     * @return The list of the element names that has the expected order
     */
    private List<String> buildElementNamesOrder() {

        // This is the schema order of mapping kinds inside the attributes element; for example, id
        // comes before basic and transient comes last.
        List<String> names = new ArrayList();
        names.add("id");
        names.add("embedded-id");
        names.add("basic");
        names.add("version");
        names.add("many-to-one");
        names.add("one-to-many");
        names.add("one-to-one");
        names.add("many-to-many");
        names.add("embedded");
        names.add("transient");
        return names;
    }

    /*
     * @see ExternalMapping#getElement()
     */
    public final Element getElement() {

        // Returns null when the parent has no attributes element; otherwise it returns the child
        // at this form's index, whatever its element name.
        Element element = getChild(getParent(), ATTRIBUTES);

        if (element == null) {
            return null;
        }

        return getChild(element, this.index);
    }

    /*
     * @see AbstractExternalForm#getElementNamesOrder()
     */
    @Override
    public List<String> getElementNamesOrder() {
        return elementNamesOrder;
    }

    /**
     * Returns the zero-based index of this mapping's element within the
     * <code>attributes</code> element's list of children.
     *
     * @return The zero-based index of the mapping's element
     */
    final int getIndex() {
        return this.index;
    }

    /*
     * @see ExternalMapping#getName()
     */
    public final String getName() {
        return getAttribute(NAME);
    }

    /*
     * This covariant override is used to provide access to more specific external
     * form methods.
     *
     * @return The parent of this {@link JDeveloperMapping}
     */
    @Override
    protected JDeveloperEmbeddableEntity getParent() {
        return (JDeveloperEmbeddableEntity) super.getParent();
    }

    /*
     * Removes this mapping's element and drops the attributes element once it is empty.
     */
    public final void removeSelf() {

        Element element = getChild(getParent(), ATTRIBUTES);

        if (element != null) {
            // After removing its own element, the attributes container is dropped once it is
            // empty, so no empty attributes element is left behind.
            removeChild(element, getElementName(), this.index);

            if (!hasAnyChildren(element)) {
                remove(getParent().getElement(), element);
            }
        }
    }

    /*
     * @see ExternalMapping#setName(String)
     */
    public final void setName(String name) {
        setAttribute(NAME, name);
    }
}
