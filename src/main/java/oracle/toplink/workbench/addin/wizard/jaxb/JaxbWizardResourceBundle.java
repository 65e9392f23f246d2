/*
 * Supplies the base English text for the JAXB wizard screens as a fixed table of key/value pairs.
 * ResourceBundle.getBundle loads it under this class's base name, and ListResourceBundle turns
 * what getContents returns into a key lookup. Wizard panes, gallery entries and the
 * connection-timeout error dialog then query that lookup by string key. A locale-specific
 * subclass, such as the Japanese bundle, has this bundle as its parent, so any key the subclass
 * lacks is answered from here.
 */
package oracle.toplink.workbench.addin.wizard.jaxb;

import java.util.ListResourceBundle;

/**
 *  The default resource bundle for the JAXB wizard.
 */
public final class JaxbWizardResourceBundle extends ListResourceBundle {

    /**
     * ListResourceBundle calls this when it first needs its lookup table and copies each pair into
     * a map. So the array's order does not matter for lookup, a repeated key keeps its last value,
     * and a null key or value raises NullPointerException on load. Each row must be a two-element
     * {String key, value} pair.
     */
    @Override
    public Object[][] getContents() {
        // A new array is built on each call, so no caller shares or alters another's table. Labels
        // mark one character with an ampersand, as in "Schema &File:". The "{0}" in the gallery
        // descriptions is a placeholder: under java.text.MessageFormat both occurrences of
        // "{0}{0}" take the same first argument, inserting it twice. The timeout message embeds
        // <p> tags, which give paragraph breaks only where an HTML-aware component displays the
        // text.
        Object[][] contents = {

            {"ABSTRACT_JAXB_CONTENT_CREATION_PANE_FILE_CHOOSER_TITLE", "Choose File"},
            {"FROM_PANE_GROUP_BOX", "From"},
            {"FROM_PANE_JAXB_CUSTOMIZATION_FILE_BROWSE_BUTTON_TOOLTIP", "Browse File System And Select JAXB Customization File"},
            {"FROM_PANE_JAXB_CUSTOMIZATION_FILE_LABEL", "&JAXB Customization File (Optional):"},
            {"FROM_PANE_SCHEMA_FILE_BROWSE_BUTTON_TOOLTIP", "Browse File System And Select XML Schema File"},
            {"FROM_PANE_SCHEMA_FILE_LABEL", "Schema &File:"},
            {"FROM_PANE_XML_FILE_FILTER", "Customization Files (*.xml)"},
            {"FROM_PANE_XSD_FILE_FILTER", "XML Schema Files (*.xsd)"},
            {"JAXB10_MAP_CREATION_WIZARD_DESCRIPTION", "Generate a JAXB 1.0 object model from an XML schema. An O/X TopLink Map will be generated with the mapping information."},
            {"JAXB10_MAP_CREATION_WIZARD_DESCRIPTION_TITLE", "JAXB 1.0 Content Model from XML Schema"},
            {"JAXB10_MAP_CREATION_WIZARD_GALLERY_DESCRIPTION", "Opens the JAXB 1.0 Content Model from XML Schema dialog, with which you generate a JAXB object model (including the necessary annotations) from an XML schema.{0}{0}To enable this option, you must select a project in the Application Navigator. "},
            {"JAXB10_MAP_CREATION_WIZARD_GALLERY_DISPLAY_STRING", "JAXB 1.0 Content Model from XML Schema"},
            {"JAXB10_MAP_CREATION_WIZARD_TITLE", "JAXB 1.0 Content Model from XML Schema"},
            {"JAXB20_MODEL_CREATION_WIZARD_DESCRIPTION", "Use to generate a JAXB 2.0 object model (including the necessary annotations) from an XML schema."},
            {"JAXB20_MODEL_CREATION_WIZARD_DESCRIPTION_TITLE", "JAXB 2.0 Content Model from XML Schema"},
            {"JAXB20_MODEL_CREATION_WIZARD_GALLERY_DESCRIPTION", "Opens the JAXB 2.0 Content Model from XML Schema dialog, with which you generate a JAXB object model (including the necessary annotations) from an XML schema, using the Oracle JAXB compiler.{0}{0}To enable this option, you must select a project in the Application Navigator."},
            {"JAXB20_MODEL_CREATION_WIZARD_GALLERY_DISPLAY_STRING", "JAXB 2.0 Content Model from XML Schema"},
            {"JAXB20_MODEL_CREATION_WIZARD_TITLE", "JAXB 2.0 Content Model from XML Schema"},
            {"JAXB_20_SCHEMA_GENERATION_PANE_OUTPUT_SOURCE_DIRECTORY_LABEL", "&Output Schema Directory:"},
            {"JAXB20_SCHEMA_GENERATION_WIZARD_DESCRIPTION_TITLE", "JAXB 2.0 XML Schema from Content Model"},
            {"JAXB20_SCHEMA_GENERATION_WIZARD_DESCRIPTION", "Select a set of JAXB 2.0 annotated classes from which to create a JAXB 2.0 XML schema."},
            {"JAXB20_SCHEMA_GENERATION_WIZARD_GALLERY_DESCRIPTION", "Opens the JAXB 2.0 XML Schema from Content Model dialog, with which you generate a JAXB 2.0 schema from a set of JAXB 2.0 annotated classes.{0}{0}To enable this option, you must select a project in the Application Navigator."},
            {"JAXB20_SCHEMA_GENERATION_WIZARD_GALLERY_DISPLAY_STRING", "JAXB 2.0 XML Schema from Content Model"},
            {"JAXB20_SCHEMA_GENERATION_WIZARD_TITLE", "JAXB 2.0 XML Schema from Content Model"},
            {"JAXB_EXCEPTION_HANDLER_ERROR_MESSAGE", "The XML Schema could not be retrieved as the connection timed out. The possible reasons could be:<p><p>1. The proxy configuration is either not set or incorrectly configured.<p>2. The location specified is invalid."},
            {"JAXB_EXCEPTION_HANDLER_ERROR_TITLE", "Connection Timed Out"},
            {"JAXB_PROVIDER_PANE_JAXB_PROVIDER_ECLIPSELINK", "EclipseLink (org.eclipse.persistence.*)"},
            {"JAXB_PROVIDER_PANE_JAXB_PROVIDER_LABEL", "J&AXB Provider:"},
            {"JAXB_PROVIDER_PANE_JAXB_PROVIDER_TOPLINK", "TopLink (oracle.toplink.*)"},
            {"TO_PANE_10_GROUP_BOX", "To"},
            {"TO_PANE_10_PACKAGE_NAME_FOR_GENERATED_IMPLEMENTATION_CLASSES_BROWSE_BUTTON_TOOLTIP", "Browse Packages And Select Package Where the Generated Implementation Classes Will Be Located"},
            {"TO_PANE_10_PACKAGE_NAME_FOR_GENERATED_IMPLEMENTATION_CLASSES_LABEL", "Package &Name for Generated Implementation Classes:"},
            {"TO_PANE_10_PACKAGE_NAME_FOR_GENERATED_INTERFACES_BROWSE_BUTTON_LABEL", "Browse Packages And Select Package Where the Generated Interfaces Will Be Located"},
            {"TO_PANE_10_PACKAGE_NAME_FOR_GENERATED_INTERFACES_LABEL", "&Package Name for Generated Interfaces:"},
            {"TO_PANE_20_GROUP_BOX", "To"},
            {"TO_PANE_20_PACKAGE_NAME_FOR_GENERATED_CLASSES_BROWSE_BUTTON_TOOLTIP", "Browse Packages And Select Package Where the Generated Classes Will Be Located"},
            {"TO_PANE_20_PACKAGE_NAME_FOR_GENERATED_CLASSES_LABEL", "&Package Name for Generated Classes:"}};

        // A key added here but not to the Japanese bundle still resolves under a Japanese locale,
        // showing this English text through the parent lookup rather than failing.
        return contents;
    }
}
