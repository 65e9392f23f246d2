/*
 * Wraps the persistence-unit-metadata element held by a JDeveloperORMConfiguration parent, reading
 * and writing its flag children, the values under persistence-unit-defaults and the entity
 * listeners nested below those defaults. Getters walk down from the unit element and fall back to
 * null, zero or false as soon as a level is missing. Setters create the persistence-unit-defaults
 * element on demand, and after a removal they prune upward, dropping an empty defaults element and
 * then an empty unit element. Entity listener wrappers are not cached; each call builds a fresh
 * one from an index.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.AccessType;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityListener;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalPersistenceUnit;

import org.w3c.dom.Element;

final class JDeveloperPersistenceUnit extends AbstractExternalForm

implements ExternalPersistenceUnit {

    /**
     * Order in which the two flag elements and the defaults element are kept as children of the
     * unit element; handed out by getElementNamesOrder.
     */
    private List<String> elementNamesOrder;
    /**
     * Child order inside persistence-unit-defaults (schema, catalog, access, cascade-persist,
     * entity-listeners), passed to every insert under that element so new children land in their
     * slot.
     */
    private List<String> persistenceUnitDefaultselementNamesOrder;

    static final String ACCESS = "access";
    static final String CASCADE_PERSIST = "cascade-persist";
    static final String CATALOG = "catalog";
    static final String PERSISTENCE_UNIT_DEFAULTS = "persistence-unit-defaults";
    static final String PERSISTENCE_UNIT_METADATA = "persistence-unit-metadata";
    static final String SCHEMA = "schema";
    static final String XML_MAPPING_METADATA_COMPLETE = "xml-mapping-metadata-complete";

    static final String EXCLUDE_DEFAULT_MAPPINGS = "exclude-default-mappings";

    JDeveloperPersistenceUnit(JDeveloperORMConfiguration parent) {
        super(parent);
        this.elementNamesOrder = buildElementNamesOrder();
        this.persistenceUnitDefaultselementNamesOrder = this.buildPersistenceUnitDefaultselementNamesOrder();
    }

    /**
     * Creates the listener element at the given position first, then sets its class name on it.
     */
    public void addEntityListener(int index, String className) {
        JDeveloperEntityListener entityListener = this.buildEntityListener(index);
        entityListener.addSelf();
        entityListener.setClassName(className);
    }

    private List<String> buildElementNamesOrder() {
        List<String> names = new ArrayList<String>();
        names.add(XML_MAPPING_METADATA_COMPLETE);
        names.add(EXCLUDE_DEFAULT_MAPPINGS);
        names.add(PERSISTENCE_UNIT_DEFAULTS);
        return names;
    }

    private JDeveloperEntityListener buildEntityListener(int index) {
        return new JDeveloperEntityListener(this, index);
    }

    private List<String> buildPersistenceUnitDefaultselementNamesOrder() {
        List<String> names = new ArrayList<String>();
        names.add(JDeveloperPersistenceUnit.SCHEMA);
        names.add(JDeveloperPersistenceUnit.CATALOG);
        names.add(JDeveloperPersistenceUnit.ACCESS);
        names.add(JDeveloperPersistenceUnit.CASCADE_PERSIST);
        names.add(JDeveloperEntityListener.ENTITY_LISTENERS);
        return names;
    }

    /**
     * Builds wrappers from the last index down to 0, inserting each at the front, so the result is
     * ascending; for a count of 3 the list goes [2], [1, 2], [0, 1, 2].
     */
    public ListIterator<ExternalEntityListener> entityListeners() {
        int count = this.entityListenersSize();
        List<ExternalEntityListener> entityListeners = new ArrayList<ExternalEntityListener>(count);

        for (int index = count; --index >= 0; ) {
            ExternalEntityListener entityListener = this.buildEntityListener(index);
            entityListeners.add(0, entityListener);
        }

        return entityListeners.listIterator();
    }

    /**
     * Counts entity-listener elements under persistence-unit-defaults/entity-listeners; a missing
     * level at either step yields 0.
     */
    public int entityListenersSize() {
        Element element = this.getChild(PERSISTENCE_UNIT_DEFAULTS);

        if (element == null) {
            return 0;
        }

        element = this.getChild(element, JDeveloperEntityListener.ENTITY_LISTENERS);

        if (element == null) {
            return 0;
        }

        return getChildrenSize(element, JDeveloperEntityListener.ENTITY_LISTENER);
    }

    /**
     * Reads the access child of the defaults as an AccessType constant; null when the defaults
     * element is absent.
     */
    public AccessType getDefaultAccessType() {
        Element element = this.getChild(PERSISTENCE_UNIT_DEFAULTS);

        if (element != null) {
            return getChildEnumNode(element, ACCESS, AccessType.class);
        }

        return null;
    }

    public String getDefaultCatalogName() {
        Element element = this.getChild(PERSISTENCE_UNIT_DEFAULTS);

        if (element != null) {
            return getChildTextNode(element, CATALOG);
        }

        return null;
    }

    public String getDefaultSchemaName() {
        Element element = this.getChild(PERSISTENCE_UNIT_DEFAULTS);

        if (element != null) {
            return getChildTextNode(element, SCHEMA);
        }

        return null;
    }

    @Override
    protected String getElementName() {
        return PERSISTENCE_UNIT_METADATA;
    }

    @Override
    public List<String> getElementNamesOrder() {
        return elementNamesOrder;
    }

    /**
     * Checks all three levels (defaults, entity-listeners, the listener at index) and returns null
     * if any is missing; only then is a new wrapper for that index returned.
     */
    public ExternalEntityListener getEntityListener(int index) {
        Element element = this.getChild(PERSISTENCE_UNIT_DEFAULTS);

        if (element == null) {
            return null;
        }

        element = this.getChild(element, JDeveloperEntityListener.ENTITY_LISTENERS);

        if (element == null) {
            return null;
        }

        element = this.getChild(element, JDeveloperEntityListener.ENTITY_LISTENER, index);

        if (element == null) {
            return null;
        }

        return this.buildEntityListener(index);
    }

    /**
     * True when the flag element is present; its content is not read.
     */
    public boolean isMappingMetaDataComplete() {
        return this.hasChild(XML_MAPPING_METADATA_COMPLETE);
    }

    public boolean isExcludeDefaultMappings() {
        return this.hasChild(EXCLUDE_DEFAULT_MAPPINGS);
    }

    private List<String> persistenceUnitDefaultselementNamesOrder() {
        return persistenceUnitDefaultselementNamesOrder;
    }

    /**
     * Removes the listener at index, then prunes upward: an entity-listeners element left empty
     * goes, then an empty defaults element, then the unit element itself when it has no children
     * left.
     */
    public void removeEntityListener(int index) {
        JDeveloperEntityListener entityListener = this.buildEntityListener(index);
        entityListener.removeSelf();

        Element parentElement = this.getChild(PERSISTENCE_UNIT_DEFAULTS);
        Element element = this.getChild(parentElement, JDeveloperEntityListener.ENTITY_LISTENERS);

        if (parentElement != null && element != null) {
            if (!this.hasAnyChildren(element)) {
                this.remove(parentElement, element);
            }
        }

        if (parentElement != null) {
            if (!this.hasAnyChildren(parentElement)) {
                this.remove(parentElement);

                if (!this.hasAnyChildren()) {
                    this.removeSelf();
                }
            }
        }
    }

    /**
     * With no defaults element and a null type there is nothing to clear, so it returns without
     * creating an empty defaults element.
     */
    public void setDefaultAccessType(AccessType type) {
        Element element = this.getChild(PERSISTENCE_UNIT_DEFAULTS);

        if (element == null && type == null) {
            return;
        }

        if (element == null) {
            element = addChild(PERSISTENCE_UNIT_DEFAULTS);
        }

        // Writes the access child into its slot from the defaults order.
        this.updateTextNode(element, ACCESS, type, this.persistenceUnitDefaultselementNamesOrder());

        // If the update left the defaults element with no children it is dropped, and the unit
        // element too when nothing else remains.
        if (!this.hasAnyChildren(element)) {
            this.remove(element);

            if (!this.hasAnyChildren()) {
                this.removeSelf();
            }
        }
    }

    /**
     * Same create, update and prune steps as setDefaultAccessType, applied to the catalog child.
     */
    public void setDefaultCatalogName(String catalogName) {
        Element element = this.getChild(PERSISTENCE_UNIT_DEFAULTS);

        if (element == null && catalogName == null) {
            return;
        }

        if (element == null) {
            element = addChild(PERSISTENCE_UNIT_DEFAULTS);
        }

        this.updateTextNode(element, CATALOG, catalogName, this.persistenceUnitDefaultselementNamesOrder());

        if (!this.hasAnyChildren(element)) {
            this.remove(element);

            if (!this.hasAnyChildren()) {
                this.removeSelf();
            }
        }
    }

    /**
     * Same create, update and prune steps as setDefaultAccessType, applied to the schema child.
     */
    public void setDefaultSchemaName(String schemaName) {
        Element element = this.getChild(PERSISTENCE_UNIT_DEFAULTS);

        if (element == null && schemaName == null) {
            return;
        }

        if (element == null) {
            element = addChild(PERSISTENCE_UNIT_DEFAULTS);
        }

        this.updateTextNode(element, SCHEMA, schemaName, this.persistenceUnitDefaultselementNamesOrder());

        if (!this.hasAnyChildren(element)) {
            this.remove(element);

            if (!this.hasAnyChildren()) {
                this.removeSelf();
            }
        }
    }

    /**
     * True adds the flag element; false removes it and removes the unit element when that leaves
     * it with no children.
     */
    public void setMappingMetaDataComplete(boolean metaDataComplete) {
        if (metaDataComplete) {
            this.addChild(XML_MAPPING_METADATA_COMPLETE);
        } else {
            this.removeChild(XML_MAPPING_METADATA_COMPLETE);

            if (!this.hasAnyChildren()) {
                this.removeSelf();

                if (!this.hasAnyChildren()) {
                    this.removeSelf();
                }
            }
        }
    }

    /**
     * Same add or remove-and-prune steps as setMappingMetaDataComplete, for the
     * exclude-default-mappings flag.
     */
    public void setExcludeDefaultMappings(boolean excludeDefaultMappings) {
        if (excludeDefaultMappings) {
            this.addChild(EXCLUDE_DEFAULT_MAPPINGS);
        } else {
            this.removeChild(EXCLUDE_DEFAULT_MAPPINGS);

            if (!this.hasAnyChildren()) {
                this.removeSelf();

                if (!this.hasAnyChildren()) {
                    this.removeSelf();
                }
            }
        }
    }

    /**
     * The setting is stored as the presence of a cascade-persist element under the defaults; false
     * with no defaults element returns early so none is created.
     */
    public void setUsesCascadePersistByDefault(boolean cascadePersistByDefault) {
        Element element = this.getChild(PERSISTENCE_UNIT_DEFAULTS);

        if (element == null && !cascadePersistByDefault) {
            return;
        }

        if (element == null) {
            element = addChild(PERSISTENCE_UNIT_DEFAULTS);
        }

        if (cascadePersistByDefault) {
            // Inserted with the defaults order, so it lands after schema, catalog and access and
            // before entity-listeners.
            this.addChild(element, CASCADE_PERSIST, this.persistenceUnitDefaultselementNamesOrder());
        } else {
            // Clearing may leave the defaults element empty, which is then removed along with an
            // empty unit element.
            this.removeChild(element, CASCADE_PERSIST);

            if (!this.hasAnyChildren(element)) {
                this.remove(element);

                if (!this.hasAnyChildren()) {
                    this.removeSelf();
                }
            }
        }
    }

    /**
     * False when the defaults element is absent.
     */
    public boolean usesCascadePersistByDefault() {
        Element element = this.getChild(PERSISTENCE_UNIT_DEFAULTS);

        if (element != null) {
            return this.hasChild(element, CASCADE_PERSIST);
        }

        return false;
    }
}
