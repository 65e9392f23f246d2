package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalCache;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEmbeddedIDMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityListener;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalIDMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalManyToOneMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMappedSuperClassEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalOneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalOptimisticLocking;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalPrimaryKey;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalVersionMapping;
import oracle.toplink.workbench.utility.iterators.NullListIterator;

import org.eclipse.persistence.annotations.ExistenceType;
import org.w3c.dom.Element;

/**
 * The parsed representation of a <code>mapped-superclass</code> element.
 *
 * @see JDeveloperORMConfiguration
 */
class JDeveloperMappedSuperClassEntity extends JDeveloperEmbeddableEntity
                                    implements ExternalMappedSuperClassEntity {

    /**
     * The list of the attribute names in the proper order needed to conform to
     * the DTD/XSD.
     */
    private List<String> attributeNamesOrder;

    /**
     * Flag indicating whether this database row should never be changed. This is
     * used as an optimization to avoid issuing SQL updates and inserts for read
     * only classes.
     * <p>
     * This attribute is optional.
     */
    static final String READ_ONLY = "read-only";

    /**
     * The type of existence checking to use to detect if an object in the
     * cache is new or old when merging. This overrides the default defined
     * in the Session.
     * <p>
     * This attribute is optional.
     */
    static final String EXISTENCE_CHECKING = "existence-checking";

    /**
     * The list of the element names in the proper order needed to conform to
     * the DTD/XSD.
     */
    private List<String> elementNamesOrder = buildElementNamesOrder();

    /**
     * The attribute holding a class name, used by this element and by the
     * <code>id-class</code> element.
     */
    static final String CLASS = "class";

    /**
     * Indicates all default listeners are to be excluded for this entity class.
     */
    static final String EXCLUDE_DEFAULT_LISTENERS = "exclude-default-listeners";

    /**
     * Indicates all default listeners and entity listeners defined for the
     * superclass are to be excluded for this entity class.
     */
    static final String EXCLUDE_SUPERCLASS_LISTENERS = "exclude-superclass-listeners";

    /**
     * The qualified name of the primary key class, which represents the Java
     * type of the primary key class when an <code>Id</code> mapping has a
     * composite primary key and an <code>EmbeddedId</code> mapping is not used.
     * <p>
     * This attribute is optional.
     */
    static final String ID_CLASS = "id-class";

    /**
     * The element describing the primary key.
     * <p>
     * This element is optional.
     */
    static final String PRIMARY_KEY = "primary-key";

    /**
     * Defines what optimistic locking policy TopLink should use. By default
     * TopLink uses the <code>version</code> mapping attribute for the
     * optimistic locking policy.
     * <p>
     * This attribute is optional.
     */
    static final String OPTIMISTIC_LOCKING = "optimistic-locking";

    /**
     * The element describing the cache settings.
     * <p>
     * This element is optional.
     */
    static final String CACHE = "cache";

    /**
     * Designates a class whose inheritable metadata specified in this mapping
     * file should applied to the entity class that extends the mapped
     * superclass.
     */
    static final String MAPPED_SUPERCLASS = "mapped-superclass";

    /**
     * An attribute value which contains the method for the listener.
     */
    static final String METHOD_NAME = "method-name";

    /**
     * Specifies the callback listener method. The method signature for entity
     * listener methods is:
     * <pre><code>public void <METHOD>();</code></pre>
     */
    static final String POST_LOAD = "post-load";

    /**
     * Specifies the callback listener method. The method signature for entity
     * listener methods is:
     * <pre><code>public void <METHOD>();</code></pre>
     */
    static final String POST_PERSIST = "post-persist";

    /**
     * Specifies the callback listener method. The method signature for entity
     * listener methods is:
     * <pre><code>public void <METHOD>();</code></pre>
     */
    static final String POST_REMOVE = "post-remove";

    /**
     * Specifies the callback listener method. The method signature for entity
     * listener methods is:
     * <pre><code>public void <METHOD>();</code></pre>
     */
    static final String POST_UPDATE = "post-update";

    /**
     * Specifies the callback listener method. The method signature for entity
     * listener methods is:
     * <pre><code>public void <METHOD>();</code></pre>
     */
    static final String PRE_PERSIST = "pre-persist";

    /**
     * Specifies the callback listener method. The method signature for entity
     * listener methods is:
     * <pre><code>public void <METHOD>();</code></pre>
     */
    static final String PRE_REMOVE = "pre-remove";

    /**
     * Specifies the callback listener method. The method signature for entity
     * listener methods is:
     * <pre><code>public void <METHOD>();</code></pre>
     */
    static final String PRE_UPDATE = "pre-update";

    /**
     * Creates a new {@link JDeveloperMappedSuperClassEntity}.
     *
     * @param parent The parent of this external form
     * @param index The position in the parent's list of children
     */
    JDeveloperMappedSuperClassEntity(JDeveloperORMConfiguration parent, int index) {
        // The superclass constructor runs before this line, so any override of
        // getAttributeNamesOrder called during it would see null here; the element order list, by
        // contrast, is built by its field initializer right after super returns.
        super(parent, index);
        // Built per instance rather than shared, so callers that mutate the returned list only
        // affect this form.
        attributeNamesOrder = buildAttributeNamesOrder();
    }

    /*
     * @see ExternalMappedSuperClassEntity#addPrimaryKey()
     */
    public ExternalPrimaryKey addPrimaryKey() {
        // The wrapper carries no state of its own beyond its parent, so it is built first and then
        // asked to insert its element into this mapped superclass.
        JDeveloperPrimaryKey primaryKey = buildPrimaryKey();
        primaryKey.addSelf();
        return primaryKey;
    }

    /*
     * @see ExternalMappedSuperClassEntity#addOptimisticLocking()
     */
    public ExternalOptimisticLocking addOptimisticLocking() {
        JDeveloperOptimisticLocking optimisticLocking = buildOptimisticLocking();
        optimisticLocking.addSelf();
        return optimisticLocking;
    }

    /*
     * @see ExternalMappedSuperClassEntity#addCache()
     */
    public ExternalCache addCache() {
        JDeveloperCache cache = buildCache();
        cache.addSelf();
        return cache;
    }

    /*
     * @see ExternalMappedSuperClassEntity#addEmbeddedIdMapping(String)
     */
    public final ExternalEmbeddedIDMapping addEmbeddedIdMapping(String name) {
        // The new mapping's index is the current mapping count, so it is appended after the
        // existing children of the attributes element; for example, with 3 mappings it gets index
        // 3.
        JDeveloperEmbeddedIDMapping mapping = buildEmbeddedIdMapping(mappingsSize());
        // The element has to exist before setName can write the name attribute onto it, so addSelf
        // must come first.
        mapping.addSelf();
        mapping.setName(name);
        return mapping;
    }

    /*
     * @see ExternalMappedSuperClassEntity#addEmbeddedMapping(String)
     */
    public final ExternalMapping addEmbeddedMapping(String name) {
        JDeveloperEmbeddedMapping mapping = buildEmbeddedMapping(mappingsSize());
        mapping.addSelf();
        mapping.setName(name);
        return mapping;
    }

    /*
     * @see ExternalMappedSuperClassEntity#addEntityListener(int, String)
     */
    public final void addEntityListener(int index, String name) {
        // The caller chooses the position, so listeners can be inserted between existing ones
        // rather than only appended.
        JDeveloperEntityListener entityListener = buildEntityListener(index);
        entityListener.addSelf();
        // The class name is written after addSelf because the wrapper only resolves its element
        // once that element is in the document.
        entityListener.setClassName(name);
    }

    /*
     * @see ExternalMappedSuperClassEntity#addIdMapping(String)
     */
    public final ExternalIDMapping addIdMapping(String name) {
        JDeveloperIdMapping mapping = buildIdMapping(mappingsSize());
        mapping.addSelf();
        mapping.setName(name);
        return mapping;
    }

    /*
     * @see ExternalMappedSuperClassEntity#addManyToManyMapping(String)
     */
    public final ExternalManyToManyMapping addManyToManyMapping(String name) {
        JDeveloperManyToManyMapping mapping = buildManyToManyMapping(mappingsSize());
        mapping.addSelf();
        mapping.setName(name);
        return mapping;
    }

    /*
     * @see ExternalMappedSuperClassEntity#addManyToOneMapping(String)
     */
    public final ExternalManyToOneMapping addManyToOneMapping(String name) {
        JDeveloperManyToOneMapping mapping = buildManyToOneMapping(mappingsSize());
        mapping.addSelf();
        mapping.setName(name);
        return mapping;
    }

    /*
     * @see ExternalMappedSuperClassEntity#addOneToManyMapping(String)
     */
    public final ExternalOneToManyMapping addOneToManyMapping(String name) {
        JDeveloperOneToManyMapping mapping = buildOneToManyMapping(mappingsSize());
        mapping.addSelf();
        mapping.setName(name);
        return mapping;
    }

    /*
     * @see ExternalMappedSuperClassEntity#addOneToOneMapping(String)
     */
    public final ExternalOneToOneMapping addOneToOneMapping(String name) {
        JDeveloperOneToOneMapping mapping = buildOneToOneMapping(mappingsSize());
        mapping.addSelf();
        mapping.setName(name);
        return mapping;
    }

    /*
     * @see ExternalMappedSuperClassEntity#addVersionMapping(String)
     */
    public final ExternalVersionMapping addVersionMapping(String name) {
        JDeveloperVersionMapping mapping = buildVersionMapping(mappingsSize());
        mapping.addSelf();
        mapping.setName(name);
        return mapping;
    }
    
    /**
     * Builds the list of attribute names in the order needed for schema
     * compliance.
     * 
     * @return The list of the attribute names that has the expected order
     */
    private List<String> buildAttributeNamesOrder() {

        // The position of each name in this list decides where a new attribute is written, so
        // reordering it changes the attribute order in the saved file.
        List<String> names = new ArrayList();
        names.add(CLASS);
        names.add("access");
        names.add("metadata-complete");
        names.add(READ_ONLY);
        names.add(EXISTENCE_CHECKING);
        names.add("exclude-default-mappings");
        return names;
    }

    /**
     * Builds the list of element names in the order needed for schema
     * compliance.
     * 
     * @return The list of the element names that has the expected order
     */
    private List<String> buildElementNamesOrder() {

        // addChild uses this order to place new child elements; for example, a new cache element
        // lands after any primary-key or optimistic-locking element and before the converters and
        // the attributes element.
        List<String> names = new ArrayList();
        names.add("description");
        names.add("customizer");
        names.add("change-tracking");
        names.add(ID_CLASS);
        names.add(PRIMARY_KEY);
        names.add(OPTIMISTIC_LOCKING);
        names.add(CACHE);
        names.add("converter");
        names.add("type-converter");
        names.add("object-type-converter");
        names.add("struct-converter");
        names.add("copy-policy");
        names.add("instantiation-copy-policy");
        names.add("clone-copy-policy");
        names.add(EXCLUDE_DEFAULT_LISTENERS);
        names.add(EXCLUDE_SUPERCLASS_LISTENERS);
        names.add(JDeveloperEntityListener.ENTITY_LISTENERS);
        names.add(PRE_PERSIST);
        names.add(POST_PERSIST);
        names.add(PRE_REMOVE);
        names.add(POST_REMOVE);
        names.add(PRE_UPDATE);
        names.add(POST_UPDATE);
        names.add(POST_LOAD);
        names.add("property");
        names.add("attributes");
        return names;
    }

    /**
     * Creates a new {@link JDeveloperPrimaryKey}, which represents the
     * external representation of <code>primary-key</code> element.
     *
     * @return The new, unparented {@link JDeveloperPrimaryKey}
     */
    private JDeveloperPrimaryKey buildPrimaryKey() {
        return new JDeveloperPrimaryKey(this);
    }

    /**
     * Creates a new {@link JDeveloperOptimisticLocking}, which represents the
     * external representation of <code>optimistic-locking</code> element.
     *
     * @return The new, unparented {@link JDeveloperOptimisticLocking}
     */
    private JDeveloperOptimisticLocking buildOptimisticLocking() {
        return new JDeveloperOptimisticLocking(this);
    }

    /**
     * Creates a new {@link JDeveloperCache}, which represents the external
     * representation of <code>cache</code> element.
     *
     * @return The new, unparented {@link JDeveloperCache}
     */
    private JDeveloperCache buildCache() {
        return new JDeveloperCache(this);
    }

    /**
     * Creates a new {@link JDeveloperEmbeddedIDMapping}.
     *
     * @param index The index of the child within the parent
     * @return The newly constructed {@link JDeveloperEmbeddedIDMapping}
     */
    private JDeveloperEmbeddedIDMapping buildEmbeddedIdMapping(int index) {
        return new JDeveloperEmbeddedIDMapping(this, index);
    }

    /**
     * Creates a new {@link JDeveloperEmbeddedMapping}.
     *
     * @param index The index of the child within the parent
     * @return The newly constructed {@link JDeveloperEmbeddedMapping}
     */
    private JDeveloperEmbeddedMapping buildEmbeddedMapping(int index) {
        return new JDeveloperEmbeddedMapping(this, index);
    }

    /**
     * Creates a new {@link JDeveloperEntityListener}, which reprsents the
     * external representation of <code>entity-listener</code> element.
     * 
     * @param index The zero-based index of the <code>entity-listener</code>
     * element
     * @return The new, unparented {@link JDeveloperEntityListener}
     */
    private JDeveloperEntityListener buildEntityListener(int index) {
        return new JDeveloperEntityListener(this, index);
    }

    /**
     * Creates a new {@link JDeveloperIdMapping}.
     *
     * @param index The index of the child within the parent
     * @return The newly constructed {@link JDeveloperIdMapping}
     */
    private JDeveloperIdMapping buildIdMapping(int index) {
        return new JDeveloperIdMapping(this, index);
    }

    /**
     * Creates a new {@link JDeveloperManyToManyMapping}.
     *
     * @param index The index of the child within the parent
     * @return The newly constructed {@link JDeveloperManyToManyMapping}
     */
    private JDeveloperManyToManyMapping buildManyToManyMapping(int index) {
        return new JDeveloperManyToManyMapping(this, index);
    }

    /**
     * Creates a new {@link JDeveloperManyToOneMapping}.
     *
     * @param index The index of the child within the parent
     * @return The newly constructed {@link JDeveloperManyToOneMapping}
     */
    private JDeveloperManyToOneMapping buildManyToOneMapping(int index) {
        return new JDeveloperManyToOneMapping(this, index);
    }

    /*
     * @see JDeveloperEmbeddableEntity#buildMapping(String, int)
     */
    @Override
    JDeveloperMapping buildMapping(String elementName, int index) {

        // Each element name maps to one wrapper type; names not matched here fall through to the
        // embeddable-entity handling, so a mapped superclass accepts every mapping kind an
        // embeddable does plus these.
        if (valuesAreEqual(elementName, "embedded")) {
            return buildEmbeddedMapping(index);
        }

        if (valuesAreEqual(elementName, "embedded-id")) {
            return buildEmbeddedIdMapping(index);
        }

        if (valuesAreEqual(elementName, "id")) {
            return buildIdMapping(index);
        }

        if (valuesAreEqual(elementName, "many-to-many")) {
            return buildManyToManyMapping(index);
        }

        if (valuesAreEqual(elementName, "many-to-one")) {
            return buildManyToOneMapping(index);
        }

        if (valuesAreEqual(elementName, "one-to-many")) {
            return buildOneToManyMapping(index);
        }

        if (valuesAreEqual(elementName, "one-to-one")) {
            return buildOneToOneMapping(index);
        }

        if (valuesAreEqual(elementName, "version")) {
            return buildVersionMapping(index);
        }

        // Names this class does not recognise are passed to the superclass, which decides what to
        // return for them.
        return super.buildMapping(elementName, index);
    }

    /**
     * Creates a new {@link JDeveloperOneToManyMapping}.
     *
     * @param index The index of the child within the parent
     * @return The newly constructed {@link JDeveloperOneToManyMapping}
     */
    private JDeveloperOneToManyMapping buildOneToManyMapping(int index) {
        return new JDeveloperOneToManyMapping(this, index);
    }

    /**
     * Creates a new {@link JDeveloperOneToOneMapping}.
     *
     * @param index The index of the child within the parent
     * @return The newly constructed {@link JDeveloperOneToOneMapping}
     */
    private JDeveloperOneToOneMapping buildOneToOneMapping(int index) {
        return new JDeveloperOneToOneMapping(this, index);
    }

    /**
     * Creates a new {@link JDeveloperVersionMapping}.
     *
     * @param index The index of the child within the parent
     * @return The newly constructed {@link JDeveloperVersionMapping}
     */
    private JDeveloperVersionMapping buildVersionMapping(int index) {
        return new JDeveloperVersionMapping(this, index);
    }

    /*
     * @see ExternalMappedSuperClassEntity#entityListeners()
     */
    public final ListIterator<ExternalEntityListener> entityListeners() {

        // With no entity-listeners container there are no listeners at all, so an empty iterator
        // is returned instead of building a list.
        Element element = getChild(JDeveloperEntityListener.ENTITY_LISTENERS);

        if (element == null) {
            return NullListIterator.instance();
        }

        int count = entityListenersSize();
        List<ExternalEntityListener> entityListeners = new ArrayList<ExternalEntityListener>(count);

        // Walks from the last index down to zero and inserts each listener at the front, so the
        // list ends up in ascending index order; for example, with count 3 it builds index 2, then
        // 1, then 0, giving [0, 1, 2].
        for (int index = count; --index >= 0; ) {
            ExternalEntityListener entityListener = buildEntityListener(index);
            entityListeners.add(0, entityListener);
        }

        return entityListeners.listIterator();
    }

    /*
     * @see ExternalMappedSuperClassEntity#entityListenersSize()
     */
    public final int entityListenersSize() {

        // The count is of entity-listener children inside the entity-listeners container; a
        // missing container counts as zero.
        Element element = getChild(JDeveloperEntityListener.ENTITY_LISTENERS);

        if (element == null) {
            return 0;
        }

        return getChildrenSize(element, JDeveloperEntityListener.ENTITY_LISTENER);
    }

    @Override
    protected List<String> getAttributeNamesOrder() {
        return this.attributeNamesOrder;
    }

    @Override
    protected String getElementName() {
        return MAPPED_SUPERCLASS;
    }

    @Override
    public List<String> getElementNamesOrder() {
        return elementNamesOrder;
    }

    /*
     * @see ExternalMappedSuperClassEntity#getEntityListener(int)
     */
    public final ExternalEntityListener getEntityListener(int index) {

        Element element = getChild(JDeveloperEntityListener.ENTITY_LISTENERS);

        if (element == null) {
            return null;
        }

        // Both the container and the indexed child must exist, otherwise null is returned; the
        // wrapper itself only stores the index.
        element = getChild(element, JDeveloperEntityListener.ENTITY_LISTENER, index);

        if (element == null) {
            return null;
        }

        return buildEntityListener(index);
    }

    /*
     * @see ExternalMappedSuperClassEntity#getIdClassName()
     */
    public final String getIdClassName() {

        Element element = getChild(ID_CLASS);

        if (element == null) {
            return null;
        }

        return getAttribute(element, CLASS);
    }

    /*
     * @see ExternalMappedSuperClassEntity#getPrimaryKey()
     */
    public ExternalPrimaryKey getPrimaryKey() {

        Element element = getChild(PRIMARY_KEY);

        if (element == null) {
            return null;
        }

        // A fresh wrapper is built on each call; it is tied to this entity, not to the found
        // element, so the element is looked up again whenever the wrapper is used.
        return buildPrimaryKey();
    }

    /*
     * @see ExternalMappedSuperClassEntity#getOptimisticLocking()
     */
    public ExternalOptimisticLocking getOptimisticLocking() {

        Element element = getChild(OPTIMISTIC_LOCKING);

        if (element == null) {
            return null;
        }

        return buildOptimisticLocking();
    }

    /*
     * @see ExternalMappedSuperClassEntity#getCache()
     */
    public ExternalCache getCache() {

        Element element = getChild(CACHE);

        if (element == null) {
            return null;
        }

        return buildCache();
    }

    /*
     * @see ExternalMappedSuperClassEntity#isReadOnly()
     */
    public Boolean isReadOnly() {
        return getBooleanAttribute(READ_ONLY);
    }

    /**
     * {@inheritDoc}
     */
    public ExistenceType getExistenceCheckingType() {
        // Returns the existence-checking attribute read as an ExistenceType constant.
        return getEnumAttribute(EXISTENCE_CHECKING, ExistenceType.class);
    }

    /*
     * @see ExternalMappedSuperClassEntity#getPostLoadMethod()
     */
    public final String getPostLoadMethod() {

        Element element = getChild(POST_LOAD);

        if (element == null) {
            return null;
        }

        return getAttribute(element, METHOD_NAME);
    }

    /*
     * @see ExternalMappedSuperClassEntity#getPostPersistMethod()
     */
    public final String getPostPersistMethod() {

        Element element = getChild(POST_PERSIST);

        if (element == null) {
            return null;
        }

        return getAttribute(element, METHOD_NAME);
    }

    /*
     * @see ExternalMappedSuperClassEntity#getPostRemoveMethod()
     */
    public final String getPostRemoveMethod() {

        Element element = getChild(POST_REMOVE);

        if (element == null) {
            return null;
        }

        return getAttribute(element, METHOD_NAME);
    }

    /*
     * @see ExternalMappedSuperClassEntity#getPostUpdateMethod()
     */
    public final String getPostUpdateMethod() {

        Element element = getChild(POST_UPDATE);

        if (element == null) {
            return null;
        }

        return getAttribute(element, METHOD_NAME);
    }

    /*
     * @see ExternalMappedSuperClassEntity#getPrePersistMethod()
     */
    public final String getPrePersistMethod() {

        Element element = getChild(PRE_PERSIST);

        if (element == null) {
            return null;
        }

        return getAttribute(element, METHOD_NAME);
    }

    /*
     * @see ExternalMappedSuperClassEntity#getPreRemoveMethod()
     */
    public final String getPreRemoveMethod() {

        Element element = getChild(PRE_REMOVE);

        if (element == null) {
            return null;
        }

        return getAttribute(element, METHOD_NAME);
    }

    /*
     * @see ExternalMappedSuperClassEntity#getPreUpdateMethod()
     */
    public final String getPreUpdateMethod() {

        Element element = getChild(PRE_UPDATE);

        if (element == null) {
            return null;
        }

        return getAttribute(element, METHOD_NAME);
    }

    /*
     * @see ExternalMappedSuperClassEntity#removeEntityListener(int)
     */
    public final void removeEntityListener(int index) {
        // A throwaway wrapper for the given index is built only to remove the element at that
        // position; later listeners shift down by one.
        JDeveloperEntityListener entityListener = buildEntityListener(index);
        entityListener.removeSelf();
    }

    /*
     * @see ExternalMappedSuperClassEntity#removePrimaryKey()
     */
    public void removePrimaryKey() {
        JDeveloperPrimaryKey primaryKey = buildPrimaryKey();
        primaryKey.removeSelf();
    }

    /*
     * @see ExternalMappedSuperClassEntity#removeOptimisticLocking()
     */
    public void removeOptimisticLocking() {
        JDeveloperOptimisticLocking optimisticLocking = buildOptimisticLocking();
        optimisticLocking.removeSelf();
    }

    /*
     * @see ExternalMappedSuperClassEntity#removeCache()
     */
    public void removeCache() {
        JDeveloperCache cache = buildCache();
        cache.removeSelf();
    }

    /*
     * @see ExternalMappedSuperClassEntity#setExcludesClassListeners(Boolean)
     */
    public final void setExcludesClassListeners(Boolean excludeClassListeners) {

        // This is a reference comparison, so only the canonical Boolean.TRUE adds the marker
        // element; null, FALSE or a separately constructed true Boolean all remove it.
        if (excludeClassListeners == Boolean.TRUE) {
            // The flag is stored as the presence of an empty child element rather than as an
            // attribute value.
            addChild(EXCLUDE_DEFAULT_LISTENERS);
        }

        else {
            removeChild(EXCLUDE_DEFAULT_LISTENERS);
        }
    }

    /*
     * @see ExternalMappedSuperClassEntity#setExcludesSuperClassListeners(Boolean)
     */
    public final void setExcludesSuperClassListeners(Boolean excludesSuperClassListeners) {

        // This is a reference comparison, so only the canonical Boolean.TRUE adds the element; any
        // other value removes it.
        if (excludesSuperClassListeners == Boolean.TRUE) {
            addChild(EXCLUDE_SUPERCLASS_LISTENERS);
        }

        else {
            removeChild(EXCLUDE_SUPERCLASS_LISTENERS);
        }
    }

    /*
     * @see ExternalMappedSuperClassEntity#setIdClassName(String)
     */
    public final void setIdClassName(String className) {

        Element element = getChild(ID_CLASS);

        // The id-class element is created only when there is a class name to store, so passing
        // null never creates an empty element.
        if ((element == null) && (className != null)) {
            element = addChild(ID_CLASS);
        }

        if (className != null) {
            setAttribute(element, CLASS, className);
        }

        else if (element != null) {
            // A null class name removes the whole id-class element rather than leaving an element
            // without its class attribute.
            removeChild(ID_CLASS);
        }
    }

    /*
     * @see ExternalMappedSuperClassEntity#setIsReadOnly(Boolean)
     */
    public void setIsReadOnly(Boolean isReadOnly) {
        setAttribute(READ_ONLY, isReadOnly);
    }

    /**
     * {@inheritDoc}
     */
    public void setExistenceCheckingType(ExistenceType type) {
        setAttribute(EXISTENCE_CHECKING, type);
    }

    /*
     * @see ExternalMappedSuperClassEntity#setPostLoadMethod(String)
     */
    public final void setPostLoadMethod(String value) {
        Element element = getChild(POST_LOAD);

        // A non-null value creates the element if needed and a null value removes it, so the
        // callback element exists only while it has a method name; the other callback setters
        // below follow the same pattern.
        if ((element == null) && (value != null)) {
            element = addChild(POST_LOAD);
        }
        else if ((element != null) && (value == null)) {
            remove(getElement(), element);
        }

        // Setting a value when the element already exists just overwrites method-name.
        if (value != null) {
            setAttribute(element, METHOD_NAME, value);
        }
    }

    /*
     * @see ExternalMappedSuperClassEntity#setPostPersistMethod(String)
     */
    public final void setPostPersistMethod(String value) {
        Element element = getChild(POST_PERSIST);

        if ((element == null) && (value != null)) {
            element = addChild(POST_PERSIST);
        }
        else if ((element != null) && (value == null)) {
            remove(getElement(), element);
        }

        if (value != null) {
            setAttribute(element, METHOD_NAME, value);
        }
    }

    /*
     * @see ExternalMappedSuperClassEntity#setPostRemoveMethod(String)
     */
    public final void setPostRemoveMethod(String value) {
        Element element = getChild(POST_REMOVE);

        if ((element == null) && (value != null) ) {
            element = addChild(POST_REMOVE);
        }
        else if ((element != null) && (value == null)) {
            remove(getElement(), element);
        }

        if (value != null) {
            setAttribute(element, METHOD_NAME, value);
        }
    }

    /*
     * @see ExternalMappedSuperClassEntity#setPostUpdateMethod(String)
     */
    public final void setPostUpdateMethod(String value) {
        Element element = getChild(POST_UPDATE);

        if ((element == null) && (value != null)) {
            element = addChild(POST_UPDATE);
        }
        else if ((element != null) && (value == null)) {
            remove(getElement(), element);
        }

        if (value != null) {
            setAttribute(element, METHOD_NAME, value);
        }
    }

    /*
     * @see ExternalMappedSuperClassEntity#setPrePersistMethod(String)
     */
    public final void setPrePersistMethod(String value) {
        Element element = getChild(PRE_PERSIST);

        if ((element == null) && (value != null)) {
            element = addChild(PRE_PERSIST);
        }
        else if ((element != null) && (value == null)) {
            remove(getElement(), element);
        }

        if (value != null) {
            setAttribute(element, METHOD_NAME, value);
        }
    }

    /*
     * @see ExternalMappedSuperClassEntity#setPreRemoveMethod(String)
     */
    public final void setPreRemoveMethod(String value) {
        Element element = getChild(PRE_REMOVE);

        if ((element == null) && (value != null)) {
            element = addChild(PRE_REMOVE);
        }
        else if ((element != null) && (value == null)) {
            remove(getElement(), element);
        }

        if (value != null) {
            setAttribute(element, METHOD_NAME, value);
        }
    }

    /*
     * @see ExternalMappedSuperClassEntity#setPreUpdateMethod(String)
     */
    public final void setPreUpdateMethod(String value) {
        Element element = getChild(PRE_UPDATE);

        if ((element == null) && (value != null)) {
            element = addChild(PRE_UPDATE);
        }
        else if ((element != null) && (value == null)) {
            remove(getElement(), element);
        }

        if (value != null) {
            setAttribute(element, METHOD_NAME, value);
        }
    }

    /*
     * @see ExternalMappedSuperClassEntity#shouldExcludesClassListeners()
     */
    public final Boolean shouldExcludesClassListeners() {
        // The flag is read back as whether the marker child element is present, matching how the
        // setter writes it.
        return hasChild(EXCLUDE_DEFAULT_LISTENERS);
    }

    /*
     * @see ExternalMappedSuperClassEntity#shouldExcludesSuperClassListeners()
     */
    public final Boolean shouldExcludesSuperClassListeners() {
        return hasChild(EXCLUDE_SUPERCLASS_LISTENERS);
    }
}
