/*
 * Holds string constants whose values are upper-case key identifiers rather than display text.
 * Most properties get a pair of keys, one ending in _NAME and one ending in _DESCRIPTION. A few
 * keys stand alone, and three keys end in an underscore. Nothing here is computed or stored at run
 * time: the type only gives each key one shared spelling, so that every class in the package that
 * uses it refers to the same string.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

/**
 * The interface has no modifier, so only classes in this package can name it. Its fields are
 * implicitly public, static and final. Because each one is a compile-time constant, the compiler
 * copies its value into every class that reads it, so a class compiled against an older value
 * keeps that value until it is recompiled.
 */
interface JAXBAnnotationInspectorMessages {
    
    /**
     * A single key with no _Name or _Description partner, unlike almost every other entry.
     */
    String JavaXmlBinding = "JAVA_XML_BINDING";

    /**
     * This entry shows the usual mapping from constant name to value: each camel-case word becomes
     * an upper-case word joined by underscores. ParameterLevelProperty_Name therefore becomes
     * PARAMETER_LEVEL_PROPERTY_NAME.
     */
    String ParameterLevelProperty_Name = "PARAMETER_LEVEL_PROPERTY_NAME";
    String ParameterLevelProperty_Description = "PARAMETER_LEVEL_PROPERTY_DESCRIPTION";

    /**
     * This value ends in an underscore and has no _NAME or _DESCRIPTION ending, so it is not
     * complete on its own like its neighbours. Any key formed by appending text to it changes
     * whenever this value changes.
     */
    String XmlAccessorOrderProperty_Value_Choice = "XML_ACCESSOR_ORDER_PROPERTY_VALUE_CHOICE_";    
    /**
     * A sub-attribute key puts the attribute word before the final part. The Value attribute of
     * this property gives XML_ACCESSOR_ORDER_PROPERTY_VALUE_DESCRIPTION and
     * XML_ACCESSOR_ORDER_PROPERTY_VALUE_NAME.
     */
    String XmlAccessorOrderProperty_Value_Description = "XML_ACCESSOR_ORDER_PROPERTY_VALUE_DESCRIPTION";
    String XmlAccessorOrderProperty_Value_Name = "XML_ACCESSOR_ORDER_PROPERTY_VALUE_NAME";
    
    /**
     * A second underscore-terminated value, shaped like the accessor-order one above it, so the
     * same care applies when editing it.
     */
    String XmlAccessorTypeProperty_Value_Choice = "XML_ACCESSOR_TYPE_PROPERTY_VALUE_CHOICE_"; 
    String XmlAccessorTypeProperty_Value_Description = "XML_ACCESSOR_TYPE_PROPERTY_VALUE_DESCRIPTION";
    String XmlAccessorTypeProperty_Value_Name = "XML_ACCESSOR_TYPE_PROPERTY_VALUE_NAME";
    
    /**
     * Properties with no sub-attribute skip the attribute word, giving
     * XML_ANY_ATTRIBUTE_PROPERTY_DESCRIPTION directly after PROPERTY.
     */
    String XmlAnyAttributeProperty_Description = "XML_ANY_ATTRIBUTE_PROPERTY_DESCRIPTION";
    String XmlAnyAttributeProperty_Name = "XML_ANY_ATTRIBUTE_PROPERTY_NAME";
    
    /**
     * One property can carry several sub-attribute pairs, here Lax and Value. Each pair is a
     * separate constant with its own key.
     */
    String XmlAnyElementProperty_Lax_Description = "XML_ANY_ELEMENT_PROPERTY_LAX_DESCRIPTION";
    String XmlAnyElementProperty_Lax_Name = "XML_ANY_ELEMENT_PROPERTY_LAX_NAME";
    String XmlAnyElementProperty_Value_Description = "XML_ANY_ELEMENT_PROPERTY_VALUE_DESCRIPTION";
    String XmlAnyElementProperty_Value_Name = "XML_ANY_ELEMENT_PROPERTY_VALUE_NAME";
    
    String XmlAttachmentRefProperty_Description = "XML_ATTACHMENT_REF_PROPERTY_DESCRIPTION";
    String XmlAttachmentRefProperty_Name = "XML_ATTACHMENT_REF_PROPERTY_NAME";
    
    /**
     * When the sub-attribute is itself called Name, the value ends in NAME_NAME.
     * XML_ATTRIBUTE_PROPERTY_NAME_NAME is therefore a different key from a plain
     * XML_ATTRIBUTE_PROPERTY_NAME, and this interface does not define the plain form for this
     * property.
     */
    String XmlAttributeProperty_Name_Description = "XML_ATTRIBUTE_PROPERTY_NAME_DESCRIPTION";
    String XmlAttributeProperty_Name_Name = "XML_ATTRIBUTE_PROPERTY_NAME_NAME";
    String XmlAttributeProperty_Namespace_Description = "XML_ATTRIBUTE_PROPERTY_NAMESPACE_DESCRIPTION";
    String XmlAttributeProperty_Namespace_Name = "XML_ATTRIBUTE_PROPERTY_NAMESPACE_NAME";
    String XmlAttributeProperty_Required_Description = "XML_ATTRIBUTE_PROPERTY_REQUIRED_DESCRIPTION";
    String XmlAttributeProperty_Required_Name = "XML_ATTRIBUTE_PROPERTY_REQUIRED_NAME";
    
    /**
     * Multi-word attributes are split at each capital, so DefaultValue becomes DEFAULT_VALUE
     * inside the key.
     */
    String XmlElementDeclProperty_DefaultValue_Description = "XML_ELEMENT_DECL_PROPERTY_DEFAULT_VALUE_DESCRIPTION";
    String XmlElementDeclProperty_DefaultValue_Name = "XML_ELEMENT_DECL_PROPERTY_DEFAULT_VALUE_NAME";
    String XmlElementDeclProperty_Name_Description = "XML_ELEMENT_DECL_PROPERTY_NAME_DESCRIPTION";
    String XmlElementDeclProperty_Name_Name = "XML_ELEMENT_DECL_PROPERTY_NAME_NAME";
    String XmlElementDeclProperty_Namespace_Description = "XML_ELEMENT_DECL_PROPERTY_NAMESPACE_DESCRIPTION";
    String XmlElementDeclProperty_Namespace_Name = "XML_ELEMENT_DECL_PROPERTY_NAMESPACE_NAME";
    String XmlElementDeclProperty_Scope_Description = "XML_ELEMENT_DECL_PROPERTY_SCOPE_DESCRIPTION";
    String XmlElementDeclProperty_Scope_Name = "XML_ELEMENT_DECL_PROPERTY_SCOPE_NAME";
    /**
     * SubstitutionHeadName splits into three words, SUBSTITUTION_HEAD_NAME, before the final
     * _DESCRIPTION or _NAME.
     */
    String XmlElementDeclProperty_SubstitutionHeadName_Description = "XML_ELEMENT_DECL_PROPERTY_SUBSTITUTION_HEAD_NAME_DESCRIPTION";
    String XmlElementDeclProperty_SubstitutionHeadName_Name = "XML_ELEMENT_DECL_PROPERTY_SUBSTITUTION_HEAD_NAME_NAME";
    String XmlElementDeclProperty_SubstitutionHeadNamespace_Description = "XML_ELEMENT_DECL_PROPERTY_SUBSTITUTION_HEAD_NAMESPACE_DESCRIPTION";
    String XmlElementDeclProperty_SubstitutionHeadNamespace_Name = "XML_ELEMENT_DECL_PROPERTY_SUBSTITUTION_HEAD_NAMESPACE_NAME";
    
    String XmlElementProperty_DefaultValue_Description = "XML_ELEMENT_PROPERTY_DEFAULT_VALUE_DESCRIPTION";
    String XmlElementProperty_DefaultValue_Name = "XML_ELEMENT_PROPERTY_DEFAULT_VALUE_NAME";
    /**
     * This property has both forms. XmlElementProperty_Name holds XML_ELEMENT_PROPERTY_NAME, while
     * XmlElementProperty_Name_Name on the line after next holds XML_ELEMENT_PROPERTY_NAME_NAME, so
     * the two constants are not interchangeable.
     */
    String XmlElementProperty_Name = "XML_ELEMENT_PROPERTY_NAME";
    String XmlElementProperty_Name_Description = "XML_ELEMENT_PROPERTY_NAME_DESCRIPTION";
    String XmlElementProperty_Name_Name = "XML_ELEMENT_PROPERTY_NAME_NAME";
    String XmlElementProperty_Namespace_Description = "XML_ELEMENT_PROPERTY_NAMESPACE_DESCRIPTION";
    String XmlElementProperty_Namespace_Name = "XML_ELEMENT_PROPERTY_NAMESPACE_NAME";
    String XmlElementProperty_Nillable_Description = "XML_ELEMENT_PROPERTY_NILLABLE_DESCRIPTION";
    String XmlElementProperty_Nillable_Name = "XML_ELEMENT_PROPERTY_NILLABLE_NAME";
    String XmlElementProperty_Required_Description = "XML_ELEMENT_PROPERTY_REQUIRED_DESCRIPTION";
    String XmlElementProperty_Required_Name = "XML_ELEMENT_PROPERTY_REQUIRED_NAME";
    String XmlElementProperty_Type_Description = "XML_ELEMENT_PROPERTY_TYPE_DESCRIPTION";
    String XmlElementProperty_Type_Name = "XML_ELEMENT_PROPERTY_TYPE_NAME";
    
    /**
     * The same pairing as XmlElementProperty: a plain _Name key stands beside a Name sub-attribute
     * whose key ends in NAME_NAME.
     */
    String XmlElementRefProperty_Name = "XML_ELEMENT_REF_PROPERTY_NAME";
    String XmlElementRefProperty_Name_Description = "XML_ELEMENT_REF_PROPERTY_NAME_DESCRIPTION";
    String XmlElementRefProperty_Name_Name = "XML_ELEMENT_REF_PROPERTY_NAME_NAME";
    String XmlElementRefProperty_Namespace_Description = "XML_ELEMENT_REF_PROPERTY_NAMESPACE_DESCRIPTION";
    String XmlElementRefProperty_Namespace_Name = "XML_ELEMENT_REF_PROPERTY_NAMESPACE_NAME";
    String XmlElementRefProperty_Type_Description = "XML_ELEMENT_REF_PROPERTY_TYPE_DESCRIPTION";
    String XmlElementRefProperty_Type_Name = "XML_ELEMENT_REF_PROPERTY_TYPE_NAME";
    
    /**
     * The plural property names keep their own keys. XML_ELEMENT_REFS_PROPERTY_VALUE_NAME is
     * distinct from any key of the singular XmlElementRef group.
     */
    String XmlElementRefsProperty_Value_Description = "XML_ELEMENT_REFS_PROPERTY_VALUE_DESCRIPTION";
    String XmlElementRefsProperty_Value_Name = "XML_ELEMENT_REFS_PROPERTY_VALUE_NAME";
    String XmlElementsProperty_Value_Description = "XML_ELEMENTS_PROPERTY_VALUE_DESCRIPTION";
    String XmlElementsProperty_Value_Name = "XML_ELEMENTS_PROPERTY_VALUE_NAME";
    
    /**
     * The wrapper keys share the ELEMENT_WRAPPER stem; only the attribute word, NAME, NAMESPACE or
     * NILLABLE, tells them apart.
     */
    String XmlElementWrapperProperty_Name_Description = "XML_ELEMENT_WRAPPER_PROPERTY_NAME_DESCRIPTION";
    String XmlElementWrapperProperty_Name_Name = "XML_ELEMENT_WRAPPER_PROPERTY_NAME_NAME";
    String XmlElementWrapperProperty_Namespace_Description = "XML_ELEMENT_WRAPPER_PROPERTY_NAMESPACE_DESCRIPTION";
    String XmlElementWrapperProperty_Namespace_Name = "XML_ELEMENT_WRAPPER_PROPERTY_NAMESPACE_NAME";
    String XmlElementWrapperProperty_Nillable_Description = "XML_ELEMENT_WRAPPER_PROPERTY_NILLABLE_DESCRIPTION";
    String XmlElementWrapperProperty_Nillable_Name = "XML_ELEMENT_WRAPPER_PROPERTY_NILLABLE_NAME";
    
    String XmlEnumProperty_Value_Description = "XML_ENUM_PROPERTY_VALUE_DESCRIPTION";
    String XmlEnumProperty_Value_Name = "XML_ENUM_PROPERTY_VALUE_NAME";
    
    String XmlEnumValueProperty_Value_Description = "XML_ENUM_VALUE_PROPERTY_VALUE_DESCRIPTION";
    String XmlEnumValueProperty_Value_Name = "XML_ENUM_VALUE_PROPERTY_VALUE_NAME";
    
    /**
     * IDREF stays as one upper-case word, XML_IDREF, and is not split into ID_REF. Keys follow the
     * value as written, not a fixed rule applied to the constant name.
     */
    String XmlIDProperty_Description = "XML_ID_PROPERTY_DESCRIPTION";
    String XmlIDProperty_Name = "XML_ID_PROPERTY_NAME";
    String XmlIDREFProperty_Description = "XML_IDREF_PROPERTY_DESCRIPTION";
    String XmlIDREFProperty_Name = "XML_IDREF_PROPERTY_NAME";
    String XmlInlineBinaryDataProperty_Description = "XML_INLINE_BINARY_DATA_PROPERTY_DESCRIPTION";
    String XmlInlineBinaryDataProperty_Name = "XML_INLINE_BINARY_DATA_PROPERTY_NAME";
    /**
     * A plain _Name key for the adapter property, kept separate from its Type and Value pairs on
     * the lines below.
     */
    String XmlJavaTypeAdapterProperty_Name = "XML_JAVA_TYPE_ADAPTER_PROPERTY_NAME";
    
    String XmlJavaTypeAdapterProperty_Type_Description = "XML_JAVA_TYPE_ADAPTER_PROPERTY_TYPE_DESCRIPTION";
    String XmlJavaTypeAdapterProperty_Type_Name = "XML_JAVA_TYPE_ADAPTER_PROPERTY_TYPE_NAME";
    String XmlJavaTypeAdapterProperty_Value_Description = "XML_JAVA_TYPE_ADAPTER_PROPERTY_VALUE_DESCRIPTION";
    String XmlJavaTypeAdapterProperty_Value_Name = "XML_JAVA_TYPE_ADAPTER_PROPERTY_VALUE_NAME";
    
    String XmlJavaTypeAdaptersProperty_Value_Description = "XML_JAVA_TYPE_ADAPTERS_PROPERTY_VALUE_DESCRIPTION";
    String XmlJavaTypeAdaptersProperty_Value_Name = "XML_JAVA_TYPE_ADAPTERS_PROPERTY_VALUE_NAME";
    
    String XmlListProperty_Description = "XML_LIST_PROPERTY_DESCRIPTION";
    String XmlListProperty_Name = "XML_LIST_PROPERTY_NAME";
    
    String XmlMimeTypeProperty_Value_Description = "XML_MIME_TYPE_PROPERTY_VALUE_DESCRIPTION";
    String XmlMimeTypeProperty_Value_Name = "XML_MIME_TYPE_PROPERTY_VALUE_NAME";
    
    String XmlMixedProperty_Description = "XML_MIXED_PROPERTY_DESCRIPTION";
    String XmlMixedProperty_Name = "XML_MIXED_PROPERTY_NAME";
    
    /**
     * XmlNs appears in this value as XML_NS_PROPERTY_NAME.
     */
    String XmlNsProperty_Name = "XML_NS_PROPERTY_NAME";
    String XmlNsProperty_NamespaceURI_Description = "XML_NS_PROPERTY_NAMESPACE_URI_DESCRIPTION";
    String XmlNsProperty_NamespaceURI_Name = "XML_NS_PROPERTY_NAMESPACE_URI_NAME";
    String XmlNsProperty_Prefix_Description = "XML_NS_PROPERTY_PREFIX_DESCRIPTION";
    String XmlNsProperty_Prefix_Name = "XML_NS_PROPERTY_PREFIX_NAME";
    
    String XmlRegistryProperty_Description = "XML_REGISTRY_PROPERTY_DESCRIPTION";
    String XmlRegistryProperty_Name = "XML_REGISTRY_PROPERTY_NAME";
    
    String XmlRootElementProperty_Name_Description = "XML_ROOT_ELEMENT_PROPERTY_NAME_DESCRIPTION";
    String XmlRootElementProperty_Name_Name = "XML_ROOT_ELEMENT_PROPERTY_NAME_NAME";
    String XmlRootElementProperty_Namespace_Description = "XML_ROOT_ELEMENT_PROPERTY_NAMESPACE_DESCRIPTION";
    String XmlRootElementProperty_Namespace_Name = "XML_ROOT_ELEMENT_PROPERTY_NAMESPACE_NAME";
    
    String XmlSchemaProperty_AttributeFormDefault_Description = "XML_SCHEMA_PROPERTY_ATTRIBUTE_FORM_DEFAULT_DESCRIPTION";
    String XmlSchemaProperty_AttributeFormDefault_Name = "XML_SCHEMA_PROPERTY_ATTRIBUTE_FORM_DEFAULT_NAME";
    String XmlSchemaProperty_ElementFormDefault_Description = "XML_SCHEMA_PROPERTY_ELEMENT_FORM_DEFAULT_DESCRIPTION";
    String XmlSchemaProperty_ElementFormDefault_Name = "XML_SCHEMA_PROPERTY_ELEMENT_FORM_DEFAULT_NAME";
    String XmlSchemaProperty_Namespace_Description = "XML_SCHEMA_PROPERTY_NAMESPACE_DESCRIPTION";
    String XmlSchemaProperty_Namespace_Name = "XML_SCHEMA_PROPERTY_NAMESPACE_NAME";
    /**
     * Here XmlNs becomes XMLNS with no underscore. Two lines below, XmlNsForm becomes XML_NS_FORM.
     * Anyone building or checking keys must use these values exactly, not work them out from the
     * constant names.
     */
    String XmlSchemaProperty_XmlNs_Description = "XML_SCHEMA_PROPERTY_XMLNS_DESCRIPTION";
    String XmlSchemaProperty_XmlNs_Name = "XML_SCHEMA_PROPERTY_XMLNS_NAME";
    /**
     * Another underscore-terminated value with no final _NAME or _DESCRIPTION, in the same style
     * as the two accessor choice keys.
     */
    String XmlSchemaProperty_XmlNsForm_Choice = "XML_SCHEMA_PROPERTY_XML_NS_FORM_CHOICE_";
    
    /**
     * A plain _Name key sits beside a Name sub-attribute, as with XmlElementProperty, so
     * XML_SCHEMA_TYPE_PROPERTY_NAME and XML_SCHEMA_TYPE_PROPERTY_NAME_NAME are separate keys.
     */
    String XmlSchemaTypeProperty_Name = "XML_SCHEMA_TYPE_PROPERTY_NAME";
    String XmlSchemaTypeProperty_Name_Description = "XML_SCHEMA_TYPE_PROPERTY_NAME_DESCRIPTION";
    String XmlSchemaTypeProperty_Name_Name = "XML_SCHEMA_TYPE_PROPERTY_NAME_NAME";
    String XmlSchemaTypeProperty_Namespace_Description = "XML_SCHEMA_TYPE_PROPERTY_NAMESPACE_DESCRIPTION";
    String XmlSchemaTypeProperty_Namespace_Name = "XML_SCHEMA_TYPE_PROPERTY_NAMESPACE_NAME";
    String XmlSchemaTypeProperty_Type_Description = "XML_SCHEMA_TYPE_PROPERTY_TYPE_DESCRIPTION";
    String XmlSchemaTypeProperty_Type_Name = "XML_SCHEMA_TYPE_PROPERTY_TYPE_NAME";
    
    String XmlSchemaTypesProperty_Value_Description = "XML_SCHEMA_TYPES_PROPERTY_VALUE_DESCRIPTION";
    /**
     * This constant holds exactly the same value as XmlSchemaTypesProperty_Value_Description on
     * the line above. Code using either name gets the same key, and editing one value without the
     * other would make them point to different keys.
     */
    String XmlSchemaTypesProperty_Value_DESCRIPTION = "XML_SCHEMA_TYPES_PROPERTY_VALUE_DESCRIPTION";
    String XmlSchemaTypesProperty_Value_Name = "XML_SCHEMA_TYPES_PROPERTY_VALUE_NAME";
    
    /**
     * Single-flag properties such as this one have just one _DESCRIPTION and _NAME pair, with no
     * attribute word.
     */
    String XmlSeeAlsoProperty_Description = "XML_SEE_ALSO_PROPERTY_DESCRIPTION";
    String XmlSeeAlsoProperty_Name = "XML_SEE_ALSO_PROPERTY_NAME";
    
    String XmlTransientProperty_Description = "XML_TRANSIENT_PROPERTY_DESCRIPTION";
    String XmlTransientProperty_Name = "XML_TRANSIENT_PROPERTY_NAME";
    
    /**
     * FactoryClass and FactoryMethod split into FACTORY_CLASS and FACTORY_METHOD.
     */
    String XmlTypeProperty_FactoryClass_Description = "XML_TYPE_PROPERTY_FACTORY_CLASS_DESCRIPTION";
    String XmlTypeProperty_FactoryClass_Name = "XML_TYPE_PROPERTY_FACTORY_CLASS_NAME";
    String XmlTypeProperty_FactoryMethod_Description = "XML_TYPE_PROPERTY_FACTORY_METHOD_DESCRIPTION";
    String XmlTypeProperty_FactoryMethod_Name = "XML_TYPE_PROPERTY_FACTORY_METHOD_NAME";
    String XmlTypeProperty_Name_Description = "XML_TYPE_PROPERTY_NAME_DESCRIPTION";
    String XmlTypeProperty_Name_Name = "XML_TYPE_PROPERTY_NAME_NAME";
    String XmlTypeProperty_Namespace_Description = "XML_TYPE_PROPERTY_NAMESPACE_DESCRIPTION";
    String XmlTypeProperty_Namespace_Name = "XML_TYPE_PROPERTY_NAMESPACE_NAME";
    /**
     * PropOrder splits into PROP_ORDER, giving XML_TYPE_PROPERTY_PROP_ORDER_DESCRIPTION and
     * XML_TYPE_PROPERTY_PROP_ORDER_NAME.
     */
    String XmlTypeProperty_PropOrder_Description = "XML_TYPE_PROPERTY_PROP_ORDER_DESCRIPTION";
    String XmlTypeProperty_PropOrder_Name = "XML_TYPE_PROPERTY_PROP_ORDER_NAME";
    
    /**
     * The last pair follows the single-flag pattern, ending in XML_VALUE_PROPERTY_DESCRIPTION and
     * XML_VALUE_PROPERTY_NAME.
     */
    String XmlValueProperty_Description = "XML_VALUE_PROPERTY_DESCRIPTION";
    String XmlValueProperty_Name = "XML_VALUE_PROPERTY_NAME";
    
}
