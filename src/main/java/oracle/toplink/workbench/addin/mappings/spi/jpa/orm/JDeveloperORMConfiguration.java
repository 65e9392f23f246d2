/*
 * Presents an orm.xml document held in an XmlModel through the ExternalORMConfiguration API, with
 * the entity-mappings element as its root. Each repeating child kind (entities, embeddables,
 * mapped superclasses, queries, converters, generators and result-set mappings) is reached by
 * building a small wrapper from this object and a position index. The get, add, remove and list
 * methods all go through those private build methods. The single persistence-unit-metadata child
 * gets a wrapper with no index. Simple settings such as package, schema, catalog, access and
 * description are read and written as child text nodes through inherited helpers, and the root
 * element itself is created inside an XmlModel transaction.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import javax.xml.XMLConstants;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.AccessType;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalConverter;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEmbeddableEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMappedSuperClassEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalNamedQuery;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalNativeQuery;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalObjectTypeConverter;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalSQLResultSetMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalSequenceGenerator;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalStoredProcedureQuery;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalStructConverter;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTypeConverter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class wraps the XML model object returned by JDeveloper so we can
 * access the externally managed model objects via a common external API.
 * 
 * This API is for files of type orm.xml.
 */
@SuppressWarnings("nls")
final class JDeveloperORMConfiguration extends AbstractExternalForm
                                       implements ExternalORMConfiguration {

    /**
     * Names of the entity-mappings children in schema order. The constructor builds this list
     * once, and getElementNamesOrder hands out the same list every time.
     */
    private List<String> elementNamesOrder;
    /**
     * Root URL supplied at construction. In this class it is only returned by getSourceRoot.
     */
    private URL sourceRoot;
    /**
     * Model that holds the orm.xml DOM. addSelf makes its edits inside this model's transactions,
     * and getLocation reads the URL of the model's context.
     */
    private XmlModel xmlModel;

    /**
     * Local names of the simple children of entity-mappings. The same constants feed both
     * buildElementNamesOrder and the text-node getters and setters, so renaming one changes both
     * uses together.
     */
    static final String ACCESS = "access";
    static final String CATALOG = "catalog";
    static final String DESCRIPTION = "description";
    static final String ENTITY_MAPPINGS = "entity-mappings";
    /**
     * Namespace of the root element that addSelf creates. It is also declared as the default xmlns
     * and forms the first half of the xsi:schemaLocation value.
     */
    static final String NAMESPACE_URI = "http://java.sun.com/xml/ns/persistence/orm";
    /**
     * The namespace URI with _1_0.xsd appended. Its 1_0 suffix matches the 1.0 that
     * getBuildVersion writes into the version attribute.
     */
    static final String ORM_XSD_URI = NAMESPACE_URI + "_1_0.xsd";
    static final String PACKAGE = "package";
    static final String SCHEMA = "schema";
    static final String VERSION = "version";

    /**
     * Passing null to the super constructor leaves this form without a parent form. Every child
     * wrapper built below receives this object as its first constructor argument instead.
     */
    JDeveloperORMConfiguration(XmlModel xmlModel, URL sourceRoot) {
        super(null);
        this.xmlModel = xmlModel;
        this.sourceRoot = sourceRoot;
        // Computed eagerly, so getElementNamesOrder never returns null and always returns the same
        // list instance.
        this.elementNamesOrder = buildElementNamesOrder();
    }

    /**
     * @see ExternalORMConfiguration#addEmbeddableEntity(int, String)
     */
    @Override
    public void addEmbeddableEntity(int index, String className) {
        // The wrapper is built from this parent and the index alone. addSelf runs before
        // setClassName, so the class name is written only after the element has been added.
        JDeveloperEmbeddableEntity entity = buildEmbeddableEntity(index);
        entity.addSelf();
        entity.setClassName(className);
    }
    
    /**
     * @see ExternalORMConfiguration#addEntity(int, String)
     */
    @Override
    public void addEntity(int index, String className) {
        // Follows the same add-then-set order as the other add methods: a new entity wrapper at
        // the requested index is added first, then given its class name.
        JDeveloperEntity entity = buildEntity(index);
        entity.addSelf();
        entity.setClassName(className);
    }

    /**
     * @see ExternalORMConfiguration#addMappedSuperClass(int, String)
     */
    @Override
    public void addMappedSuperClass(int index, String className) {
        // A mapped-superclass wrapper at the index is added, then receives its class name.
        JDeveloperMappedSuperClassEntity entity = buildMappedSuperclass(index);
        entity.addSelf();
        entity.setClassName(className);
    }

    /**
     * @see ExternalORMConfiguration#addNamedNativeQuery(int, String)
     */
    @Override
    public void addNamedNativeQuery(int index, String name) {
        // The native query is added before its name is set, in the same order as the named query
        // below.
        JDeveloperNamedNativeQuery namedNativeQuery = buildNamedNativeQuery(index);
        namedNativeQuery.addSelf();
        namedNativeQuery.setName(name);
    }

    /**
     * @see ExternalORMConfiguration#addNamedQuery(int, String)
     */
    @Override
    public void addNamedQuery(int index, String name) {
        // A named-query wrapper at the index is added, then named.
        JDeveloperNamedQuery namedQuery = buildNamedQuery(index);
        namedQuery.addSelf();
        namedQuery.setName(name);
    }
    
    /**
     * @see ExternalORMConfiguration#addStoredProcedureQuery(int, String, String)
     */
    @Override
    public void addStoredProcedureQuery(int index, String name, String procedureName) {
        // Two setters follow addSelf here, the query name and then the procedure name, and both
        // run only after the element has been added.
        JDeveloperNamedStoredProcedureQuery storedProcedureQuery = buildStoredProcedureQuery(index);
        storedProcedureQuery.addSelf();
        storedProcedureQuery.setName(name);
        storedProcedureQuery.setProcedureName(procedureName);
    }

    /**
     * @see AbstractExternalForm#addSelf(String)
     */
    @Override
    protected Element addSelf(String elementName) {
        // Delegates with an empty order list, so both overloads create the same root element.
        return addSelf(elementName, Collections.<String> emptyList());
    }

    /**
     * @see AbstractExternalForm#addSelf(String, List)
     */
    @Override
    protected Element addSelf(String elementName, List<String> elementNamesOrder) {
        // Every DOM change below runs in one model transaction labelled with the element name, so
        // the changes are committed or rolled back together.
        xmlModel.startTransaction(String.format("Create root element: %s", elementName));

        try {
            Document document = getDocument();
            // The element is created namespace-qualified in NAMESPACE_URI, with the name used
            // exactly as passed.
            Element element = document.createElementNS(
                NAMESPACE_URI,
                elementName
            );
            // Declares NAMESPACE_URI as the default namespace, so the serialized root carries it
            // without a prefix.
            element.setAttributeNS(
                XMLConstants.XMLNS_ATTRIBUTE_NS_URI,
                XMLConstants.XMLNS_ATTRIBUTE,
                NAMESPACE_URI
            );
            // Binds the xsi prefix to the XML Schema instance namespace. This must come before the
            // next attribute, whose qualified name uses that prefix.
            DomUtils.addXmlns(
                element,
                "xsi",
                XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI
            );
            // Pairs the namespace with its XSD location, as built by buildSchemaLocation.
            element.setAttributeNS(
                XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI,
                "xsi:schemaLocation",
                buildSchemaLocation()
            );
            // An unqualified version attribute, taken from getBuildVersion, so it reads 1.0.
            element.setAttribute(VERSION, getBuildVersion());
            // Every attribute is set before the element is appended, so the document gains an
            // already complete root.
            document.appendChild(element);
            // The commit comes before the return, so a caller only receives an element whose
            // transaction succeeded.
            xmlModel.commitTransaction();

            return element;
        }
        catch (XmlCommitException e) {
            // A failed commit is rolled back, and control falls through to the null return below.
            xmlModel.rollbackTransaction();
        }

        // Null tells the caller that no root element was committed.
        return null;
    }

    /**
     * @see ExternalORMConfiguration#addConverter(int, String, String)
     */
    @Override
    public void addConverter(int index, String name, String className) {
        // Both values are set after addSelf, first the name and then the class name.
        JDeveloperConverter converter = buildConverter(index);
        converter.addSelf();
        converter.setName(name);
        converter.setClassName(className);
    }

    /**
     * @see ExternalORMConfiguration#addTypeConverter(int, String)
     */
    @Override
    public void addTypeConverter(int index, String name) {
        // A type-converter wrapper at the index is added, then named.
        JDeveloperTypeConverter converter = buildTypeConverter(index);
        converter.addSelf();
        converter.setName(name);
    }

    /**
     * @see ExternalORMConfiguration#addObjectTypeConverter(int, String)
     */
    @Override
    public void addObjectTypeConverter(int index, String name) {
        // An object-type-converter wrapper at the index is added, then named.
        JDeveloperObjectTypeConverter converter = buildObjectTypeConverter(index);
        converter.addSelf();
        converter.setName(name);
    }

    /**
     * @see ExternalORMConfiguration#addStructConverter(int, String, String)
     */
    @Override
    public void addStructConverter(int index, String name, String converterString) {
        // After the name is set, the converter string is written as passed through setConverter.
        JDeveloperStructConverter converter = buildStructConverter(index);
        converter.addSelf();
        converter.setName(name);
        converter.setConverter(converterString);
    }

    /**
     * @see ExternalORMConfiguration#addSequenceGenerator(int, String)
     */
    @Override
    public void addSequenceGenerator(int index, String name) {
        // A sequence-generator wrapper at the index is added, then named.
        JDeveloperSequenceGenerator sequenceGenerator = buildSequenceGenerator(index);
        sequenceGenerator.addSelf();
        sequenceGenerator.setName(name);
    }

    /**
     * @see ExternalORMConfiguration#addSqlResultSetMapping(int, String)
     */
    @Override
    public void addSqlResultSetMapping(int index, String name) {
        // A result-set-mapping wrapper at the index is added, then named.
        JDeveloperSQLResultSetMapping sqlResultSetMapping = buildSqlResultSetMapping(index);
        sqlResultSetMapping.addSelf();
        sqlResultSetMapping.setName(name);
    }

    /**
     * @see ExternalORMConfiguration#addTableGenerator(int, String)
     */
    @Override
    public void addTableGenerator(int index, String name) {
        // A table-generator wrapper at the index is added, then named, in the same add-then-set
        // order.
        JDeveloperTableGenerator sequenceGenerator = buildTableGenerator(index);
        sequenceGenerator.addSelf();
        sequenceGenerator.setName(name);
    }

    /**
     * Returns the order in which the child elements of entity-mappings are written.
     */
    private List<String> buildElementNamesOrder() {
        // Nineteen names in a fixed order. They start with description and
        // persistence-unit-metadata, continue through package, schema, catalog, access, the four
        // converter kinds, the two generators, the three query kinds and sql-result-set-mapping,
        // and end with mapped-superclass, entity and embeddable. A new child kind has to be
        // inserted at its place in this sequence.
        List<String> names = new ArrayList<String>();
        names.add(DESCRIPTION);
        names.add("persistence-unit-metadata");
        names.add(PACKAGE);
        names.add(SCHEMA);
        names.add(CATALOG);
        names.add(ACCESS);
        names.add("converter");
        names.add("type-converter");
        names.add("object-type-converter");
        names.add("struct-converter");
        names.add("sequence-generator");
        names.add("table-generator");
        names.add("named-query");
        names.add("named-native-query");
        names.add("named-stored-procedure-query");
        names.add("sql-result-set-mapping");
        names.add("mapped-superclass");
        names.add("entity");
        names.add("embeddable");

        return names;
    }

    /**
     * Each indexed build method returns a new wrapper holding only this configuration and the
     * given index. Nothing here checks that an element exists at that index, which is why the get
     * methods first test with getChild.
     */
    private JDeveloperNamedStoredProcedureQuery buildStoredProcedureQuery(int index) {
        return new JDeveloperNamedStoredProcedureQuery(this, index);
    }

    private JDeveloperEmbeddableEntity buildEmbeddableEntity(int index) {
        return new JDeveloperEmbeddableEntity(this, index);
    }

    private JDeveloperEntity buildEntity(int index) {
        return new JDeveloperEntity(this, index);
    }

    private JDeveloperMappedSuperClassEntity buildMappedSuperclass(int index) {
        return new JDeveloperMappedSuperClassEntity(this, index);
    }

    private JDeveloperNamedNativeQuery buildNamedNativeQuery(int index) {
        return new JDeveloperNamedNativeQuery(this, index);
    }

    private JDeveloperNamedQuery buildNamedQuery(int index) {
        return new JDeveloperNamedQuery(this, index);
    }

    /**
     * This wrapper takes no index. getPersistenceUnitMetaData decides whether it exists through
     * the index-less getChild.
     */
    private JDeveloperPersistenceUnit buildPersistenceUnit() {
        return new JDeveloperPersistenceUnit(this);
    }
    
    /**
     * @see ExternalORMConfiguration#buildPersistenceUnitMetaData()
     */
    @Override
    public ExternalPersistenceUnit buildPersistenceUnitMetaData() {
        // Unlike the indexed add methods, this one returns the wrapper it added and sets no values
        // on it.
        JDeveloperPersistenceUnit persistenceUnit = buildPersistenceUnit();
        persistenceUnit.addSelf();
        return persistenceUnit;
    }

    /**
     * Returns the namespace URI and the location of its XSD, separated by a space.
     */
    private String buildSchemaLocation() {
        // The capacity is the exact final length, both URIs plus one for the separating space, so
        // the builder never has to grow. The result is the namespace, a space, and then the same
        // namespace with _1_0.xsd appended, the space-separated pair that xsi:schemaLocation
        // holds.
        StringBuilder sb = new StringBuilder(NAMESPACE_URI.length() + ORM_XSD_URI.length() + 1);
        sb.append(NAMESPACE_URI);
        sb.append(" ");
        sb.append(ORM_XSD_URI);

        return sb.toString();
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

    private JDeveloperSequenceGenerator buildSequenceGenerator(int index) {
        return new JDeveloperSequenceGenerator(this, index);
    }
    
    private JDeveloperSQLResultSetMapping buildSqlResultSetMapping(int index) {
        return new JDeveloperSQLResultSetMapping(this, index);
    }

    private JDeveloperTableGenerator buildTableGenerator(int index) {
        return new JDeveloperTableGenerator(this, index);
    }

    /**
     * @see ExternalORMConfiguration#embeddableEntities()
     */
    @Override
    public ListIterator<ExternalEmbeddableEntity> embeddableEntities() {

        // The size is read once, and the list then holds one wrapper for each index from 0 to
        // size-1. A size of 0 skips the loop and yields an empty iterator.
        int embeddableEntitiesSize = embeddableEntitiesSize();

        // Build the list in reverse order. Then I'll use #add(int, Object)
        // to insert at the beginning of the list which keeps the elements
        // in the proper (forward) order in the list.
        List<ExternalEmbeddableEntity> embeddables = new ArrayList<ExternalEmbeddableEntity>(embeddableEntitiesSize);

        // With a size of 3 the pre-decrement test visits 2, 1 and then 0, stopping once the index
        // would drop below 0. Each insert at position 0 shifts the earlier entries right: [2],
        // then [1, 2], then [0, 1, 2].
        for (int index = embeddableEntitiesSize; --index >= 0; ) {
            ExternalEmbeddableEntity embeddable = buildEmbeddableEntity(index);
            embeddables.add(0, embeddable);
        }

        // The iterator runs over a private list, so its add, set or remove calls change only that
        // list and not the XML.
        return embeddables.listIterator();
    }
    
    /**
     * @see ExternalORMConfiguration#embeddableEntitiesSize()
     */
    @Override
    public int embeddableEntitiesSize() {
        // This count bounds the indexes that embeddableEntities builds.
        return getChildrenSize("embeddable");
    }

    /**
     * @see ExternalORMConfiguration#entities()
     */
    @Override
    public ListIterator<ExternalEntity> entities() {

        // The count is taken once; wrappers for indexes 0 to size-1 follow in ascending order.
        int entitiesSize = entitiesSize();

        // Build the list in reverse order. Then I'll use #add(int, Object)
        // to insert at the beginning of the list which keeps the elements
        // in the proper (forward) order in the list.
        List<ExternalEntity> entities = new ArrayList<ExternalEntity>(entitiesSize);

        // Counts down from size-1, so after every insert at position 0 the list ends up ascending.
        for (int index = entitiesSize; --index >= 0; ) {
            ExternalEntity entity = buildEntity(index);
            entities.add(0, entity);
        }

        return entities.listIterator();
    }
    
    /**
     * @see ExternalORMConfiguration#entitiesSize()
     */
    @Override
    public int entitiesSize() {
        // Entity children are counted by name through the inherited helper.
        return getChildrenSize("entity");
    }

    /**
     * @see ExternalORMConfiguration#getAccessType()
     */
    @Override
    public AccessType getAccessType() {
        // The text of the access child is read as an AccessType constant through the inherited
        // enum helper.
        return getChildEnumNode(ACCESS, AccessType.class);
    }

    /**
     * @see AbstractExternalForm#getBuildVersion()
     */
    @Override
    public String getBuildVersion() {
        // A fixed version string, which addSelf writes into the root's version attribute.
        return "1.0";
    }

    /**
     * @see ExternalORMConfiguration#getCatalogName()
     */
    @Override
    public String getCatalogName() {
        // The catalog child's text is read through the same helper as package, schema and
        // description.
        return getChildTextNode(CATALOG);
    }

    /**
     * @see ExternalORMConfiguration#getDescription()
     */
    @Override
    public String getDescription() {
        return getChildTextNode(DESCRIPTION);
    }

    /**
     * @see ExternalORMConfiguration#getElement()
     */
    @Override
    public Element getElement() {
        // This form's own element is the document root, not a child looked up by name.
        return getRootElement();
    }

    /**
     * @see AbstractExternalForm#getElementName()
     */
    @Override
    protected String getElementName() {
        // entity-mappings is the element name this form reports for itself.
        return ENTITY_MAPPINGS;
    }

    /**
     * @see AbstractExternalForm#getElementNamesOrder()
     */
    @Override
    public List<String> getElementNamesOrder() {
        // Returns the field itself rather than a copy, so a caller that changes the list changes
        // the order this object reports.
        return elementNamesOrder;
    }

    /**
     * @see ExternalORMConfiguration#getEmbeddableEntity(int)
     */
    @Override
    public ExternalEmbeddableEntity getEmbeddableEntity(int index) {
        // getChild serves only as an existence check. The element it finds is dropped, and a
        // wrapper holding just the index is returned.
        Element child = getChild("embeddable", index);

        if (child == null) {
            return null;
        }

        return buildEmbeddableEntity(index);
    }

    /**
     * @see ExternalORMConfiguration#getEntity(int)
     */
    @Override
    public ExternalEntity getEntity(int index) {
        // Returns null when no entity element is found at the index, otherwise a fresh wrapper.
        Element child = getChild("entity", index);

        if (child == null) {
            return null;
        }

        return buildEntity(index);
    }
    
    /**
     * @see ExternalORMConfiguration#getLocation()
     */
    @Override
    public URL getLocation() {
        // The location comes from the model's context, not from sourceRoot, and the two URLs are
        // kept apart.
        return xmlModel.getContext().getURL();
    }
    
    /**
     * @see ExternalORMConfiguration#getMappedSuperClass(int)
     */
    @Override
    public ExternalMappedSuperClassEntity getMappedSuperClass(int index) {
        // Existence is checked before a mapped-superclass wrapper is built.
        Element child = getChild("mapped-superclass", index);

        if (child == null) {
            return null;
        }

        return buildMappedSuperclass(index);
    }

    /**
     * @see ExternalORMConfiguration#getNamedNativeQuery(int)
     */
    @Override
    public ExternalNativeQuery getNamedNativeQuery(int index) {
        // Null when getChild finds no named-native-query at the index.
        Element child = getChild("named-native-query", index);

        if (child == null) {
            return null;
        }

        return buildNamedNativeQuery(index);
    }

    /**
     * @see ExternalORMConfiguration#getNamedQuery(int)
     */
    @Override
    public ExternalNamedQuery getNamedQuery(int index) {
        // Null when getChild finds no named-query at the index.
        Element child = getChild("named-query", index);

        if (child == null) {
            return null;
        }

        return buildNamedQuery(index);
    }
    
    /**
     * @see ExternalORMConfiguration#getStoredProcedureQuery(int)
     */
    @Override
    public ExternalStoredProcedureQuery getStoredProcedureQuery(int index) {
        // Null when getChild finds no named-stored-procedure-query at the index.
        Element child = getChild("named-stored-procedure-query", index);

        if (child == null) {
            return null;
        }

        return buildStoredProcedureQuery(index);
    }

    /**
     * @see ExternalORMConfiguration#getStoredProcedureQuery(int, String)
     */
    @Override
    public ExternalStoredProcedureQuery getStoredProcedureQuery(int index, String name) {
        // Looks the query up by position first, then compares names. The query is returned only
        // when valuesAreDifferent reports the given name and the stored one as equal. For example,
        // if index 1 holds a query named A, asking for A returns it and asking for B returns null;
        // an empty index 1 also returns null.
        ExternalStoredProcedureQuery storedProcedureQuery = getStoredProcedureQuery(index);

        if (storedProcedureQuery == null) {
            return null;
        }

        if (valuesAreDifferent(name, storedProcedureQuery.getName())) {
            storedProcedureQuery = null;
        }

        return storedProcedureQuery;
    }

    /**
     * @see ExternalORMConfiguration#getPackageName()
     */
    @Override
    public String getPackageName() {
        return getChildTextNode(PACKAGE);
    }
    
    /**
     * @see ExternalORMConfiguration#getPersistenceUnitMetaData()
     */
    @Override
    public JDeveloperPersistenceUnit getPersistenceUnitMetaData() {
        // Only the presence of a persistence-unit-metadata child decides between null and a new
        // wrapper. The return type is narrowed to JDeveloperPersistenceUnit.
        Element child = getChild("persistence-unit-metadata");

        if (child == null) {
            return null;
        }

        return buildPersistenceUnit();
    }

    /**
     * @see ExternalORMConfiguration#getSchemaName()
     */
    @Override
    public String getSchemaName() {
        return getChildTextNode(SCHEMA);
    }
    
    /**
     * @see ExternalORMConfiguration#getSequenceGenerator(int)
     */
    @Override
    public ExternalSequenceGenerator getSequenceGenerator(int index) {
        // Null when getChild finds no sequence-generator at the index.
        Element child = getChild("sequence-generator", index);

        if (child == null) {
            return null;
        }

        return buildSequenceGenerator(index);
    }

    /**
     * @see ExternalORMConfiguration#getConverter(int)
     */
    @Override
    public ExternalConverter getConverter(int index) {
        // Null when getChild finds no converter at the index.
        Element child = getChild("converter", index);

        if (child == null) {
            return null;
        }

        return buildConverter(index);
    }

    /**
     * @see ExternalORMConfiguration#getTypeConverter(int)
     */
    @Override
    public ExternalTypeConverter getTypeConverter(int index) {
        // Null when getChild finds no type-converter at the index.
        Element child = getChild("type-converter", index);

        if (child == null) {
            return null;
        }

        return buildTypeConverter(index);
    }

    /**
     * @see ExternalORMConfiguration#getObjectTypeConverter(int)
     */
    @Override
    public ExternalObjectTypeConverter getObjectTypeConverter(int index) {
        // Null when getChild finds no object-type-converter at the index.
        Element child = getChild("object-type-converter", index);

        if (child == null) {
            return null;
        }

        return buildObjectTypeConverter(index);
    }

    /**
     * @see ExternalORMConfiguration#getStructConverter(int)
     */
    @Override
    public ExternalStructConverter getStructConverter(int index) {
        // Null when getChild finds no struct-converter at the index.
        Element child = getChild("struct-converter", index);

        if (child == null) {
            return null;
        }

        return buildStructConverter(index);
    }
    /**
     * @see ExternalORMConfiguration#getSourceRoot()
     */
    @Override
    public URL getSourceRoot() {
        // Returns the URL given to the constructor, unchanged.
        return this.sourceRoot;
    }

    /**
     * @see ExternalORMConfiguration#getSqlResultSetMapping(int)
     */
    @Override
    public ExternalSQLResultSetMapping getSqlResultSetMapping(int index) {
        // Null when getChild finds no sql-result-set-mapping at the index.
        Element child = getChild("sql-result-set-mapping", index);

        if (child == null) {
            return null;
        }

        return buildSqlResultSetMapping(index);
    }

    /**
     * @see ExternalORMConfiguration#getTableGenerator(int)
     */
    @Override
    public ExternalTableGenerator getTableGenerator(int index) {
        // Null when getChild finds no table-generator at the index.
        Element child = getChild("table-generator", index);

        if (child == null) {
            return null;
        }

        return buildTableGenerator(index);
    }

    /**
     * @see ExternalORMConfiguration#getXmlModel()
     */
    @Override
    public XmlModel getXmlModel() {
        return this.xmlModel;
    }

    /**
     * @see ExternalORMConfiguration#mappedSuperClasses()
     */
    @Override
    public ListIterator<ExternalMappedSuperClassEntity> mappedSuperClasses() {

        // The same reverse build as for entities yields mapped superclasses in index order 0 to
        // size-1.
        int mappedSuperClassesSize = mappedSuperClassesSize();

        // Build the list in reverse order. Then I'll use #add(int, Object)
        // to insert at the beginning of the list which keeps the elements
        // in the proper (forward) order in the list.
        List<ExternalMappedSuperClassEntity> mappedSuperClasses = new ArrayList<ExternalMappedSuperClassEntity>(mappedSuperClassesSize);

        for (int index = mappedSuperClassesSize; --index >= 0;) {
            ExternalMappedSuperClassEntity mappedSuperClass = buildMappedSuperclass(index);
            mappedSuperClasses.add(0, mappedSuperClass);
        }

        return mappedSuperClasses.listIterator();
    }

    /**
     * @see ExternalORMConfiguration#mappedSuperClassesSize()
     */
    @Override
    public int mappedSuperClassesSize() {
        return getChildrenSize("mapped-superclass");
    }

    /**
     * @see ExternalORMConfiguration#namedNativeQueries()
     */
    @Override
    public ListIterator<ExternalNativeQuery> namedNativeQueries() {

        // The count is read once, and wrappers for indexes 0 to size-1 follow in ascending order.
        int namedNativeQueriesSize = namedNativeQueriesSize();

        // Build the list in reverse order. Then I'll use #add(int, Object)
        // to insert at the beginning of the list which keeps the elements
        // in the proper (forward) order in the list.
        List<ExternalNativeQuery> namedNativeQueries = new ArrayList<ExternalNativeQuery>(namedNativeQueriesSize);

        for (int index = namedNativeQueriesSize; --index >= 0; ) {
            ExternalNativeQuery namedNativeQuery = buildNamedNativeQuery(index);
            namedNativeQueries.add(0, namedNativeQuery);
        }

        return namedNativeQueries.listIterator();
    }

    /**
     * @see ExternalORMConfiguration#namedNativeQueriesSize()
     */
    @Override
    public int namedNativeQueriesSize() {
        return getChildrenSize("named-native-query");
    }

    /**
     * @see ExternalORMConfiguration#namedQueries()
     */
    @Override
    public ListIterator<ExternalNamedQuery> namedQueries() {

        // Named queries are listed in index order, one wrapper for each counted child.
        int namedQueriesSize = namedQueriesSize();

        // Build the list in reverse order. Then I'll use #add(int, Object)
        // to insert at the beginning of the list which keeps the elements
        // in the proper (forward) order in the list.
        List<ExternalNamedQuery> namedQueries = new ArrayList<ExternalNamedQuery>(namedQueriesSize);

        for (int index = namedQueriesSize; --index >= 0; ) {
            ExternalNamedQuery namedQuery = buildNamedQuery(index);
            namedQueries.add(0, namedQuery);
        }

        return namedQueries.listIterator();
    }

    /**
     * @see ExternalORMConfiguration#namedQueriesSize()
     */
    @Override
    public int namedQueriesSize() {
        return getChildrenSize("named-query");
    }

    /**
     * @see ExternalORMConfiguration#storedProcedureQueries()
     */
    @Override
    public ListIterator<ExternalStoredProcedureQuery> storedProcedureQueries() {

        // Stored procedure queries are listed in index order, one wrapper for each counted child.
        int storedProcedureQueriesSize = storedProcedureQueriesSize();

        // Build the list in reverse order. Then I'll use #add(int, Object)
        // to insert at the beginning of the list which keeps the elements
        // in the proper (forward) order in the list.
        List<ExternalStoredProcedureQuery> storedProcedureQueries = new ArrayList<ExternalStoredProcedureQuery>(storedProcedureQueriesSize);

        for (int index = storedProcedureQueriesSize; --index >= 0; ) {
            ExternalStoredProcedureQuery nativeQuery = buildStoredProcedureQuery(index);
            storedProcedureQueries.add(0, nativeQuery);
        }

        return storedProcedureQueries.listIterator();
    }

    /**
     * @see ExternalORMConfiguration#storedProcedureQueriesSize()
     */
    @Override
    public int storedProcedureQueriesSize() {
        return getChildrenSize("named-stored-procedure-query");
    }

    /**
     * @see ExternalORMConfiguration#removeEmbeddableEntity(int)
     */
    @Override
    public void removeEmbeddableEntity(int index) {
        // No existence check runs before removeSelf; the wrapper for the index is built and told
        // to remove itself.
        JDeveloperEmbeddableEntity entity = buildEmbeddableEntity(index);
        entity.removeSelf();
    }
    
    /**
     * @see ExternalORMConfiguration#removeEntity(int)
     */
    @Override
    public void removeEntity(int index) {
        // Builds the entity wrapper at the index and removes it, with no existence check.
        JDeveloperEntity entity = buildEntity(index);
        entity.removeSelf();
    }

    /**
     * @see ExternalORMConfiguration#removeMappedSuperClass(int)
     */
    @Override
    public void removeMappedSuperClass(int index) {
        // Builds the mapped-superclass wrapper at the index and removes it, with no existence
        // check.
        JDeveloperMappedSuperClassEntity entity = buildMappedSuperclass(index);
        entity.removeSelf();
    }

    /**
     * @see ExternalORMConfiguration#removeNamedQuery(int)
     */
    @Override
    public void removeNamedQuery(int index) {
        // Builds the named-query wrapper at the index and removes it, with no existence check.
        JDeveloperNamedQuery namedQuery = buildNamedQuery(index);
        namedQuery.removeSelf();
    }

    /**
     * @see ExternalORMConfiguration#removeNativeQuery(int)
     */
    @Override
    public void removeNativeQuery(int index) {
        // Builds the native query wrapper at the index and removes it, with no existence check.
        JDeveloperNamedNativeQuery namedNativeQuery = buildNamedNativeQuery(index);
        namedNativeQuery.removeSelf();
    }

    /**
     * @see ExternalORMConfiguration#removeStoredProcedureQuery(int)
     */
    @Override
    public void removeStoredProcedureQuery(int index) {
        // Builds the stored procedure query wrapper at the index and removes it, with no existence
        // check.
        JDeveloperNamedStoredProcedureQuery storedProcedureQuery = buildStoredProcedureQuery(index);
        storedProcedureQuery.removeSelf();
    }

    /**
     * @see ExternalORMConfiguration#removeConverter(int)
     */
    @Override
    public void removeConverter(int index) {
        // Builds the converter wrapper at the index and removes it, with no existence check.
        JDeveloperConverter converter = buildConverter(index);
        converter.removeSelf();
    }

    /**
     * @see ExternalORMConfiguration#removeTypeConverter(int)
     */
    @Override
    public void removeTypeConverter(int index) {
        // Builds the type-converter wrapper at the index and removes it, with no existence check.
        JDeveloperTypeConverter converter = buildTypeConverter(index);
        converter.removeSelf();
    }

    /**
     * @see ExternalORMConfiguration#removeObjectTypeConverter(int)
     */
    @Override
    public void removeObjectTypeConverter(int index) {
        // Builds the object-type-converter wrapper at the index and removes it, with no existence
        // check.
        JDeveloperObjectTypeConverter converter = buildObjectTypeConverter(index);
        converter.removeSelf();
    }

    /**
     * @see ExternalORMConfiguration#removeStructConverter(int)
     */
    @Override
    public void removeStructConverter(int index) {
        // Builds the struct-converter wrapper at the index and removes it, with no existence
        // check.
        JDeveloperStructConverter converter = buildStructConverter(index);
        converter.removeSelf();
    }

    /**
     * @see ExternalORMConfiguration#removeSequenceGenerator(int)
     */
    @Override
    public void removeSequenceGenerator(int index) {
        // Builds the sequence-generator wrapper at the index and removes it, with no existence
        // check.
        JDeveloperSequenceGenerator sequenceGenerator = buildSequenceGenerator(index);
        sequenceGenerator.removeSelf();
    }
    
    /**
     * @see ExternalORMConfiguration#removeSqlResultSetMapping(int)
     */
    @Override
    public void removeSqlResultSetMapping(int index) {
        // Builds the result-set-mapping wrapper at the index and removes it, with no existence
        // check.
        JDeveloperSQLResultSetMapping sqlResultSetMapping = buildSqlResultSetMapping(index);
        sqlResultSetMapping.removeSelf();
    }

    /**
     * @see ExternalORMConfiguration#removeTableGenerator(int)
     */
    @Override
    public void removeTableGenerator(int index) {
        // Builds the table-generator wrapper at the index and removes it, with no existence check.
        JDeveloperTableGenerator tableGenerator = buildTableGenerator(index);
        tableGenerator.removeSelf();
    }

    /**
     * @see ExternalORMConfiguration#converters()
     */
    @Override
    public ListIterator<ExternalConverter> converters() {

        // Converters come out in index order; a size of 0 gives an empty iterator.
        int convertersSize = convertersSize();

        // Build the list in reverse order. Then I'll use #add(int, Object)
        // to insert at the beginning of the list which keeps the elements
        // in the proper (forward) order in the list.
        List<ExternalConverter> converters = new ArrayList<ExternalConverter>(convertersSize);

        for (int index = convertersSize; --index >= 0; ) {
            ExternalConverter converter = buildConverter(index);
            converters.add(0, converter);
        }

        return converters.listIterator();
    }
    
    /**
     * @see ExternalORMConfiguration#convertersSize()
     */
    @Override
    public int convertersSize() {
        return getChildrenSize("converter");
    }

    /**
     * @see ExternalORMConfiguration#typeConverters()
     */
    @Override
    public ListIterator<ExternalTypeConverter> typeConverters() {

        // Type converters come out in index order, one wrapper for each counted child.
        int typeConvertersSize = typeConvertersSize();

        // Build the list in reverse order. Then I'll use #add(int, Object)
        // to insert at the beginning of the list which keeps the elements
        // in the proper (forward) order in the list.
        List<ExternalTypeConverter> typeConverters = new ArrayList<ExternalTypeConverter>(typeConvertersSize);

        for (int index = typeConvertersSize; --index >= 0; ) {
            ExternalTypeConverter typeConverter = buildTypeConverter(index);
            typeConverters.add(0, typeConverter);
        }

        return typeConverters.listIterator();
    }
    
    /**
     * @see ExternalORMConfiguration#typeConvertersSize()
     */
    @Override
    public int typeConvertersSize() {
        return getChildrenSize("type-converter");
    }

    /**
     * @see ExternalORMConfiguration#objectTypeConverters()
     */
    @Override
    public ListIterator<ExternalObjectTypeConverter> objectTypeConverters() {

        // Object type converters come out in index order, one wrapper for each counted child.
        int objectTypeConvertersSize = objectTypeConvertersSize();

        // Build the list in reverse order. Then I'll use #add(int, Object)
        // to insert at the beginning of the list which keeps the elements
        // in the proper (forward) order in the list.
        List<ExternalObjectTypeConverter> objectTypeConverters = new ArrayList<ExternalObjectTypeConverter>(objectTypeConvertersSize);

        for (int index = objectTypeConvertersSize; --index >= 0; ) {
            ExternalObjectTypeConverter objectTypeConverter = buildObjectTypeConverter(index);
            objectTypeConverters.add(0, objectTypeConverter);
        }

        return objectTypeConverters.listIterator();
    }

    /**
     * @see ExternalORMConfiguration#objectTypeConvertersSize()
     */
    @Override
    public int objectTypeConvertersSize() {
        return getChildrenSize("object-type-converter");
    }

    /**
     * @see ExternalORMConfiguration#structConverters()
     */
    @Override
    public ListIterator<ExternalStructConverter> structConverters() {

        // Struct converters come out in index order, one wrapper for each counted child.
        int structConvertersSize = structConvertersSize();

        // Build the list in reverse order. Then I'll use #add(int, Object)
        // to insert at the beginning of the list which keeps the elements
        // in the proper (forward) order in the list.
        List<ExternalStructConverter> structConverters = new ArrayList<ExternalStructConverter>(structConvertersSize);

        for (int index = structConvertersSize; --index >= 0; ) {
            ExternalStructConverter typeConverter = buildStructConverter(index);
            structConverters.add(0, typeConverter);
        }

        return structConverters.listIterator();
    }
    
    /**
     * @see ExternalORMConfiguration#structConvertersSize()
     */
    @Override
    public int structConvertersSize() {
        return getChildrenSize("struct-converter");
    }

    /**
     * @see ExternalORMConfiguration#sequenceGenerators()
     */
    @Override
    public ListIterator<ExternalSequenceGenerator> sequenceGenerators() {

        // Sequence generators come out in index order, one wrapper for each counted child.
        int sequenceGeneratorsSize = sequenceGeneratorsSize();

        // Build the list in reverse order. Then I'll use #add(int, Object)
        // to insert at the beginning of the list which keeps the elements
        // in the proper (forward) order in the list.
        List<ExternalSequenceGenerator> sequenceGenerators = new ArrayList<ExternalSequenceGenerator>(sequenceGeneratorsSize);

        for (int index = sequenceGeneratorsSize; --index >= 0; ) {
            ExternalSequenceGenerator sequenceGenerator = buildSequenceGenerator(index);
            sequenceGenerators.add(0, sequenceGenerator);
        }

        return sequenceGenerators.listIterator();
    }

    /**
     * @see ExternalORMConfiguration#sequenceGeneratorsSize()
     */
    @Override
    public int sequenceGeneratorsSize() {
        return getChildrenSize("sequence-generator");
    }
    
    /**
     * @see ExternalORMConfiguration#setAccessType(AccessType)
     */
    @Override
    public void setAccessType(AccessType type) {
        // The AccessType constant is passed as is to updateChildTextNode, the counterpart of
        // getChildEnumNode in getAccessType.
        updateChildTextNode(ACCESS, type);
    }

    /**
     * @see ExternalORMConfiguration#setCatalogName(String)
     */
    @Override
    public void setCatalogName(String catalog) {
        // Catalog, description, package and schema are all written as text of their named child
        // through the same helper.
        updateChildTextNode(CATALOG, catalog);
    }

    /**
     * @see ExternalORMConfiguration#setDescription(String)
     */
    @Override
    public void setDescription(String description) {
        updateChildTextNode(DESCRIPTION, description);
    }
    
    /**
     * @see ExternalORMConfiguration#setPackageName(String)
     */
    @Override
    public void setPackageName(String packageName) {
        updateChildTextNode(PACKAGE, packageName);
    }

    /**
     * @see ExternalORMConfiguration#setSchemaName(String)
     */
    @Override
    public void setSchemaName(String schema) {
        updateChildTextNode(SCHEMA, schema);
    }

    /**
     * @see ExternalORMConfiguration#sqlResultSetMappings()
     */
    @Override
    public ListIterator<ExternalSQLResultSetMapping> sqlResultSetMappings() {
        // Uses the same reverse build as the other list methods, yielding mappings in index order
        // 0 to size-1. A size of 0 gives an empty iterator.
        int sqlResultSetMappingsSize = sqlResultSetMappingsSize();

        List<ExternalSQLResultSetMapping> sqlResultSetMappings = new ArrayList<ExternalSQLResultSetMapping>(sqlResultSetMappingsSize);

        for (int index = sqlResultSetMappingsSize; --index >= 0; ) {
            ExternalSQLResultSetMapping sqlResultSetMapping = buildSqlResultSetMapping(index);
            sqlResultSetMappings.add(0, sqlResultSetMapping);
        }

        return sqlResultSetMappings.listIterator();
    }

    /**
     * @see ExternalORMConfiguration#sqlResultSetMappingsSize()
     */
    @Override
    public int sqlResultSetMappingsSize() {
        return getChildrenSize("sql-result-set-mapping");
    }

    /**
     * @see ExternalORMConfiguration#tableGenerators()
     */
    @Override
    public ListIterator<ExternalTableGenerator> tableGenerators() {

        // Table generators come out in index order, one wrapper for each counted child.
        int tableGeneratorsSize = tableGeneratorsSize();

        // Build the list in reverse order. Then I'll use #add(int, Object)
        // to insert at the beginning of the list which keeps the elements
        // in the proper (forward) order in the list.
        List<ExternalTableGenerator> tableGenerators = new ArrayList<ExternalTableGenerator>(tableGeneratorsSize);

        for (int index = tableGeneratorsSize; --index >= 0; ) {
            ExternalTableGenerator tableGenerator = buildTableGenerator(index);
            tableGenerators.add(0, tableGenerator);
        }

        return tableGenerators.listIterator();
    }
    
    /**
     * @see ExternalORMConfiguration#tableGeneratorsSize()
     */
    @Override
    public int tableGeneratorsSize() {
        // This count bounds the indexes that tableGenerators builds.
        return getChildrenSize("table-generator");
    }

}
