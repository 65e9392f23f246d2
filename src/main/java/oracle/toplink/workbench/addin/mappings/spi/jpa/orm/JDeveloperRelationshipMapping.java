/*
 * Backs a relationship mapping with its DOM element, so getters and setters read or write
 * attributes and child elements directly; apart from the cascade ordering list, nothing is cached.
 * Cascade types are child elements such as cascade-merge under a cascade element. addCascadeType
 * creates that container on demand, and removeCascadeType deletes it once its last child is gone.
 * The join table and join-fetch are child elements as well, reached through a freshly built
 * JDeveloperJoinTable or the inherited child-node helpers.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.persistence.CascadeType;
import javax.persistence.FetchType;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.AccessType;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalJoinTable;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMappedMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalRelationshipMapping;
import oracle.toplink.workbench.utility.iterators.NullListIterator;

import org.eclipse.persistence.annotations.JoinFetchType;
import org.w3c.dom.Element;

/**
 * This form is linked to the external form.
 *
 * @see ExternalRelationshipMapping
 *
 */
@SuppressWarnings("nls")
abstract class JDeveloperRelationshipMapping extends JDeveloperNonTransientMapping
    implements ExternalMappedMapping,
               ExternalRelationshipMapping
{
    /** This list holds on to the XML text node order. */
    private List<String> cascadeTypeIndices;

    static final String JOIN_FETCH = "join-fetch";
    static final String CASCADE = "cascade";
    static final String CASCADE_ALL = "cascade-all";
    static final String CASCADE_MERGE = "cascade-merge";
    static final String CASCADE_PERSIST = "cascade-persist";
    static final String CASCADE_REFRESH = "cascade-refresh";
    static final String CASCADE_REMOVE = "cascade-remove";
    static final String FETCH = "fetch";
    static final String OPTIONAL = "optional";
    static final String ACCESS = "access";
    static final String TARGET_ENTITY = "target-entity";
    
    JDeveloperRelationshipMapping(JDeveloperMappedSuperClassEntity parent, int index)
    {
        super(parent, index);
        // Built in the constructor and later passed to addChild, so new cascade children are
        // placed according to this list rather than simply appended.
        this.cascadeTypeIndices = buildCascadeTypeIndices();
    }

    /**
     * {@inheritDoc}
     */
    public final void addCascadeType(CascadeType type)
    {
        // The container is created lazily: calling with MERGE on a mapping that has no cascade
        // element first adds cascade and then adds cascade-merge inside it.
        Element parentElement = getChild(CASCADE);

        if (parentElement == null)
        {
            parentElement = addChild(CASCADE);
        }

        addChild(parentElement, cascadeType(type), cascadeTypeIndices);
    }
    
    /**
     * Add a join table for this mapping.
     */
    @Override
    public final void addJoinTable(String tableName)
    {
        // The join-table element is added to the document first, then named.
        JDeveloperJoinTable joinTable = buildJoinTable();
        joinTable.addSelf();
        joinTable.setName(tableName);
    }

    /**
     * Builds the list that will hold the XML text node order.
     */
    private List<String> buildCascadeTypeIndices()
    {
        List<String> names = new ArrayList<String>();
        // The fixed order in which cascade children are kept is all, persist, merge, remove,
        // refresh; note that this differs from the case order in the switch below.
        names.add(CASCADE_ALL);
        names.add(CASCADE_PERSIST);
        names.add(CASCADE_MERGE);
        names.add(CASCADE_REMOVE);
        names.add(CASCADE_REFRESH);

        return names;
    }

    /**
     * Creates the {@link JDeveloperJoinTable} object indicated by this mapping.
     *
     * @return The join table for this mapping
     */
    private JDeveloperJoinTable buildJoinTable()
    {
        return new JDeveloperJoinTable(this);
    }

    /**
     * Converts the given {@link CascadeType} into a String.
     *
     * @param type The CascadeType to be converted
     * @return The String representation of the CascadeType
     */
    private String cascadeType(CascadeType type)
    {
        // Maps each of the five handled constants to its element name; any other CascadeType
        // constant yields null, which addCascadeType and removeCascadeType pass straight on.
        switch (type)
        {
            case ALL: return CASCADE_ALL;
            case MERGE: return CASCADE_MERGE;
            case PERSIST: return CASCADE_PERSIST;
            case REFRESH: return CASCADE_REFRESH;
            case REMOVE: return CASCADE_REMOVE;
            default: return null;
        }
    }

    /**
     * Converts the given element into a {@link CascadeType}.
     *
     * @param element The element to check
     * @return The <code>CascadeType</code> or <code>null</code> if the type
     * is not valid
     */
    private CascadeType cascadeType(Element element)
    {
        // The inverse of the switch above, matched on node name; an unrecognised child yields null
        // so that cascadeTypes can skip it.
        String elementName = getNodeName(element);

        if (valuesAreEqual(elementName, CASCADE_ALL)) {
            return CascadeType.ALL;
        }
        else if (valuesAreEqual(elementName, CASCADE_MERGE)) {
            return CascadeType.MERGE;
        }
        else if (valuesAreEqual(elementName, CASCADE_PERSIST)) {
            return CascadeType.PERSIST;
        }
        else if (valuesAreEqual(elementName, CASCADE_REFRESH)) {
            return CascadeType.REFRESH;
        }
        else if (valuesAreEqual(elementName, CASCADE_REMOVE)) {
            return CascadeType.REMOVE;
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    public final ListIterator<CascadeType> cascadeTypes()
    {
        Element parentElement = getChild(CASCADE);

        if (parentElement == null)
        {
            // With no cascade element, a shared empty iterator is returned and the document is
            // left unchanged.
            return NullListIterator.instance();
        }

        List<Element> children = getChildren(parentElement);
        // Children are read in document order and unknown ones are dropped, so three children with
        // one unknown name produce a list of two types.
        List<CascadeType> cascadeTypes = new ArrayList<CascadeType>(children.size());

        for (Element childElement : children)
        {
            CascadeType cascadeType = cascadeType(childElement);

            if (cascadeType != null)
            {
                cascadeTypes.add(cascadeType);
            }
        }

        return cascadeTypes.listIterator();
    }

    /**
     * {@inheritDoc}
     */
    public final FetchType getFetchType()
    {
        // Fetch is stored as an attribute of the mapping element and parsed into FetchType by the
        // inherited helper.
        return getEnumAttribute(FETCH, FetchType.class);
    }

    /**
     * {@inheritDoc}
     */
    public final ExternalJoinTable getJoinTable()
    {
        // Only checks that a join-table child exists; each call then returns a new wrapper over
        // that element rather than a stored object.
        Element element = getChild("join-table");

        if (element == null)
        {
            return null;
        }
        
        return buildJoinTable();
    }

    /**
     * {@inheritDoc}
     */
    public final String getTargetEntityName()
    {
        return getAttribute(TARGET_ENTITY);
    }

    /**
     * {@inheritDoc}
     */
    public final Boolean isOptional()
    {
        return getBooleanAttribute(OPTIONAL);
    }

    /**
     * {@inheritDoc}
     */
    public final void removeCascadeType(CascadeType type)
    {
        Element parentElement = getChild(CASCADE);

        if (parentElement != null)
        {
            // After removal, the cascade container is dropped once it is empty; for example,
            // removing ALL when it is the only child removes cascade as well.
            removeChild(parentElement, cascadeType(type));

            if (!hasAnyChildren(parentElement))
            {
                remove(parentElement);
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void setFetchType(FetchType type)
    {
        setAttribute(FETCH, type);
    }

    /**
     * {@inheritDoc}
     */
    public final void setOptional(Boolean optional)
    {
        setAttribute(OPTIONAL, optional);
    }

    /**
     * {@inheritDoc}
     */
    public final void setTargetEntityName(String typeName)
    {
        setAttribute(TARGET_ENTITY, typeName);
    }

    /*
     * (non-Eclipselink Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalRelationshipMapping#getAccessType()
     */
    @Override
    public AccessType getAccessType() {
        // The access attribute is parsed into the workbench AccessType enum, not a
        // javax.persistence type.
        return getEnumAttribute(ACCESS, AccessType.class);
    }

    /*
     * (non-Eclipselink Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalRelationshipMapping#setAccessType(oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.AccessType)
     */
    @Override
    public void setAccessType(AccessType at) {
        setAttribute(ACCESS, at);
    }
    
    /**
     * {@inheritDoc}
     */
    public void addJoinFetchType(JoinFetchType joinFetchType) {
          // Join fetch lives in a join-fetch child element rather than an attribute, unlike fetch
          // and access.
          updateChildTextNode(JOIN_FETCH, joinFetchType);
    }

    /**
     * {@inheritDoc}
     */
    public JoinFetchType getJoinFetchType() {
          return getChildEnumNode(JOIN_FETCH, JoinFetchType.class); 
    }

    /**
     * {@inheritDoc}
     */
    public void removeJoinFetchType() {
          // Removes the first join-fetch child, at index 0.
          removeChild(JOIN_FETCH, 0);  
    }
}
