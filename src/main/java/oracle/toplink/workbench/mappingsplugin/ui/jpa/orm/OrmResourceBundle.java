/*
 * Supplies the English texts for the JPA ORM panes as a ListResourceBundle of key and text pairs.
 * A pane asks for a text by key, as the persistence-unit defaults pane does with
 * ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_SCHEMA_NAME, and the JDK bundle lookup maps that key to its
 * string here. Keys are grouped by prefix: database, defaults, general, mapped classes, node
 * display, persistence-unit defaults and tabbed pane. A new widget label needs a matching entry,
 * because getString throws MissingResourceException for a key it cannot find.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.orm;

import java.util.ListResourceBundle;

/**
 * The JPA ORM plug-in resource bundle.
 *
 */
public final class OrmResourceBundle extends ListResourceBundle
{
    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[][] getContents() {
        // Each row is a two-element array holding the key, then the text. Every value is a String,
        // so getString works for any key, and keys are matched exactly, case included. {0} marks
        // where the caller inserts a value. For example, ORM_NODE_DISPLAY_STRING_READ_ONLY turns a
        // node name X into "X (Read-Only)". In the defaults pane,
        // ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_DESCRIPTION_1 is passed to buildLink together with a
        // help link built from DESCRIPTION_2. Some texts appear under two keys, such as "Catalog
        // Name:"; each key is separate, so editing one leaves the other unchanged.
        Object[][] contents = { { "ORM_DATABASE_PANE_DATABASE_LABEL", "Development Database:" },
                                { "ORM_DEFAULTS_PANE_ACCESS_TYPE_GROUP_BOX", "Access Type" },
                                { "ORM_DEFAULTS_PANE_CATALOG_NAME_LABEL", "Catalog Name:" },
                                { "ORM_DEFAULTS_PANE_DEFAULT_ACCESSING_RADIO_BUTTON", "Default (Field Accessing)" },
                                { "ORM_DEFAULTS_PANE_FIELD_ACCESSING_RADIO_BUTTON", "Field Accessing" },
                                { "ORM_DEFAULTS_PANE_METHOD_ACCESSING_RADIO_BUTTON", "Method Accessing" },
                                { "ORM_DEFAULTS_PANE_PACKAGE_NAME_BROWSE_BUTTON", "Open Package to Select Default Package Name" },
                                { "ORM_DEFAULTS_PANE_PACKAGE_NAME_LABEL", "Package Name:" },
                                { "ORM_DEFAULTS_PANE_SCHEMA_NAME_LABEL", "Schema Name:" },
                                { "ORM_DEFAULTS_PANE_UNIQUE_COLUMNS_GROUP_BOX", "Unique Columns" },
                                { "ORM_GENERAL_PANE_DATABASE_GROUP_BOX", "Database" },
                                { "ORM_GENERAL_PANE_DEFAULTS_GROUP_BOX", "Defaults" },
                                { "ORM_GENERAL_PANE_DESCRIPTION_1", "General settings for this JPA mapping descriptor. See {0} for more information." },
                                { "ORM_GENERAL_PANE_DESCRIPTION_2", "JPA Mapping Descriptors" },
                                { "ORM_GENERAL_PANE_DESCRIPTION_GROUP_BOX", "Description" },
                                { "ORM_GENERAL_PANE_MAPPED_CLASSES_GROUP_BOX", "Mapped Classes" },
                                { "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_ADD_BUTTON", "Add Classes as Embeddable Classes" },
                                { "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_DESCRIPTION_TITLE", "Manage Embeddable Classes" },
                                { "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_DESCRIPTION", "Designate the embeddable classes whose instances are stored as an intrinsic part of an owning entity and share the identity of the entity. Each of the persistent properties or fields of the embedded object is mapped to the database table for the entity." },
                                { "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_GOTO_BUTTON", "Go to the Selected Embeddable Class" },
                                { "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_GROUP_BOX", "Embeddables" },
                                { "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_REMOVE_BUTTON", "Remove Embeddable Classes" },
                                { "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_TITLE", "Manage Embeddable Classes" },
                                { "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_ADD_BUTTON", "Add Classes as Entities" },
                                { "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_DESCRIPTION_TITLE", "Manage Entity Classes" },
                                { "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_DESCRIPTION", "Designate the plain old Java object (POJO) classes as an entities sot that they will be eligible for JPA services." },
                                { "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_GOTO_BUTTON", "Go to the Selected Entity" },
                                { "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_GROUP_BOX", "Entities" },
                                { "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_REMOVE_BUTTON", "Remove Entities" },
                                { "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_TITLE", "Manage Entity Classes" },
                                { "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_ADD_BUTTON", "Add Classes as Mapped Superclasses" },
                                { "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_DESCRIPTION_TITLE", "Manage Mapped Superclasses" },
                                { "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_DESCRIPTION", "Designate the classes whose mapping information is applied to the entities that inherit from it. A mapped superclass has no separate table defined for it." },
                                { "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_GOTO_BUTTON", "Go to the Selected Mapped Superclass" },
                                { "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_GROUP_BOX", "Mapped Superclasses" },
                                { "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_REMOVE_BUTTON", "Remove Mapped Superclasses" },
                                { "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_TITLE", "Manage Mapped Superclasses" },
                                { "ORM_NODE_DISPLAY_STRING_READ_ONLY", "{0} (Read-Only)" },
                                { "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_CASCADE_RELATIONSHIPS_ON_PERSIST_CHECKBOX", "Cascade Relationships on Persist" },
                                { "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_CATALOG_NAME", "Catalog Name:" },
                                { "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_DEFAULT_ACCESSING_RADIO_BUTTON", "Default (Field Accessing)" },
                                { "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_DESCRIPTION_1", "Specifies configuration settings that will apply to persistence units and associated entities that include this mapping descriptor. The default values will not be applied if a value is present at any level below the persistence unit. See {0} for more information." },
                                { "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_DESCRIPTION_2", "Persistence Unit Defaults" },
                                { "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_ENTITY_LISTENERS_GROUPBOX", "Entity Listeners" },
                                { "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_FIELD_ACCESSING_RADIO_BUTTON", "Field Accessing" },
                                { "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_GROUP_BOX", "Access Type" },
                                { "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_METHOD_ACCESSING_RADIO_BUTTON", "Method Accessing" },
                                { "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_SCHEMA_NAME", "Schema Name:" },
                                { "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_USE_MAPPING_DESCRIPTOR_DEFAULTS_ONLY_CHECKBOX", "Use Mapping Descriptor Metadata Only" },
                                { "ORM_TABBED_PANE_GENERAL_TAB", "General" },
                                { "ORM_TABBED_PANE_GENERATORS_TAB", "Generators" },
                                { "ORM_TABBED_PANE_PERSISTENCE_UNIT_DEFAULTS_TAB", "Persistence Unit Defaults" },
                                { "ORM_TABBED_PANE_QUERIES_TAB", "Queries" }
                              };

        // ListResourceBundle reads this array when it first builds its lookup table and uses its
        // own map afterwards. A null key or value here would make that build fail with
        // NullPointerException, and a key listed twice would keep only the later text.
        return contents;
    }
}
