/*
 * Problem codes for validation issues in the JPA mappings model, each a distinct numeric string,
 * grouped into bands by the area they concern.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

/**
 * Interface fields are implicitly public, static and final, so the explicit modifiers change
 * nothing, and classes reach the codes as JPAProblemsConstants.NAME or inherit them by
 * implementing the interface.
 */
public interface JPAProblemsConstants
{
    // validation
    final static String PersistenceUnitStateObject_InvalidName = "2010";
    final static String PersistenceUnitStateObject_NameAlreadyExists = "2011";

    /**
     * Persistence unit names use 2010 and 2011; the configuration name and the provider class type
     * follow with 2012 and 2013.
     */
    final static String PersistenceConfigurationStateObject_InvalidName = "2012";
    
    final static String PersistenceProviderClass_InvalidType = "2013";
    
    /**
     * The query dialog codes have the lowest values, 2000 and 2001, though they are listed after
     * the 201x group; only the string values matter, not the order of declaration.
     */
    final static String NewQueryDialog_InvalidName = "2000";
    final static String NewQueryDialog_NameAlreadyExists = "2001";
    
    /**
     * 2020 to 2029 cover mapping files, jar files and class checks, with 2023 and 2029 used for
     * duplicate entries.
     */
    final static String MappingFile_DoesNotExist = "2020";
    
    final static String JarFile_InvalidExtension = "2021";
    final static String File_DoesNotExist = "2022";
    final static String JarFile_DuplicateEntry = "2023";
    
    final static String EntityClass_IsInterface = "2024";
    final static String MWClass_NoZeroArgPublicProtectedConstructor = "2025";
    final static String MWClass_NotOnClasspath = "2026";
    final static String MWClass_BadHierarchy = "2027";
    final static String MWClass_ParentClassNotOnClasspath = "2028";
    final static String MappingFile_DuplicateEntry = "2029";
    /**
     * Listed with the class checks, but its value 2034 lies just past the data source band 2030 to
     * 2033 below.
     */
    final static String IncludedEntityClassNotMappedClass = "2034";
    
    // <datasource> problems 
    final static String Datasource_NonJTADatasourceSpecifiedWithJTA = "2030";
    /**
     * The two JTA conflicts use 2030 and 2031, and the platform class hierarchy checks use 2032
     * and 2033.
     */
    final static String Datasource_JDBCConnectionSpecifiedWithJTA = "2031";
    final static String DatabasePlatformClass_MustExtendDatabasePlatform = "2032";
    final static String ServerPlatformClass_MustExtendServerPlatform = "2033";
    
    // ORM extensions problems
    final static String SessionCustomizerClass_IncorrectHierarchy = "2040";
    /**
     * 2040 to 2045 give an IncorrectHierarchy and a DuplicateEntry code to each of three class
     * settings.
     */
    final static String SessionCustomizerClass_DuplicateEntry = "2041";
    final static String SessionListenerClass_IncorrectHierarchy = "2042";
    final static String SessionListenerClass_DuplicateEntry = "2043";
    final static String ExceptionHandlerClass_IncorrectHierarchy = "2044";
    final static String ExceptionHandlerClass_DuplicateEntry = "2045";
    
    // toplink session configuration problems
    final static String MappingMetadataOverride_ConfigFilesCollision = "2050";
    /**
     * Session configuration override codes run from 2050 to 2056 with no gaps.
     */
    final static String MappingMetadataOverride_SesssionAndClassCollision = "2051";
    final static String MappingMetadataOverride_SessionAndMapCollision = "2052";
    final static String MappingMetadataOverride_ClassAndMapCollision = "2053";
    final static String MappingMetadataOverride_SessionNameNotSpecified = "2054";
    final static String MappingMetadataOverride_DeploymentMapIsInvalid = "2055";
    final static String MappingMetadataOverride_SessionsConfigIsInvalid = "2056";
    
    // schema gen problems
    final static String SchemaGeneration_CreateDDLFileNameIsInvalid = "2060";
    /**
     * DDL file names use 2060 and 2061, while the location codes in this group use 2093 and 2094,
     * above the MWEntity codes 2090 and 2091.
     */
    final static String SchemaGeneration_DropDDLFileNameIsInvalid = "2061";
    final static String SchemaGeneration_GenerationLocationIsInvalid = "2093";
    final static String SchemaGeneration_GenerationLocationIsRelative = "2094";

    //Persistent Unit Defaults Problems
    
    final static String EntityListenerEventMethodParameterCountInvalid = "2070";
    /**
     * Persistence unit default and entity listener codes share 2070 to 2079; 2071 is not assigned
     * here.
     */
    final static String PersistentUnitDefaults_SchemaInvalid = "2072";
    final static String PersistentUnitDefaults_CatalogInvalid = "2073";
    final static String PersistentUnitDefaluts_ClassDoesntExist = "2074";
    final static String EntityListenerIsNotInstantiable = "2075";
    final static String EntityListenerEventMethodIsStatic = "2076";
    final static String EntityListenerEventMethodIsFinal = "2077";
    final static String EntityListenerEventMethodIsNonVoid = "2078";
    final static String EntityListenerParameterTypeInvalid  = "2079";
    
    //ORM Configuration Problems
    final static String ORMConfiguration_DuplicateEntityClasses = "2080";
    /**
     * 2080 to 2088 cover ORM configuration checks on entities, schema, catalog, package, tables,
     * columns and the development database.
     */
    final static String ORMConfiguration_EntityIsInterface = "2081";
    final static String ORMConfiguration_EnityIsAbstract = "2082";
    final static String ORMConfiguration_SchemaInvalid = "2083";
    final static String ORMConfiguration_CatalogInvalid = "2084";
    final static String ORMConfiguration_PackageInvalid = "2085"; 
    final static String ORMConfiguration_TableDoesntExist = "2086";
    final static String ORMConfiguration_ColumnDoesntExist = "2087";
    final static String ORMConfiguration_DevelopmentDatabaseNotSpecified = "2088";


    
    //MWEntity Problems
    final static String MWEntity_SecondaryTableDoesntExist = "2090";
    /**
     * The MWEntity codes 2090 and 2091 sit between the ORM configuration band and the schema
     * generation location codes.
     */
    final static String MWEntity_JoinColumDoesntExist = "2091";
    
    
    
    // Inheritance Problems
    final static String InheritanceDeclarationPolicy_NoDiscriminatorColumn = "2200";
    /**
     * The declaration policy uses 2200 to 2202; the involvement policy uses 2210 to 2212, and
     * MWColumn_DoesNotExist follows with 2213 in that same band.
     */
    final static String InheritanceDeclarationPolicy_NonNullDiscriminatorColumn = "2201";
    final static String InheritanceDeclarationPolicy_NonNullDiscriminatorType = "2202";

    final static String InheritanceInvolvementPolicy_NoRoot = "2210";
    final static String InheritanceInvolvementPolicy_DiscriminatorTypeMismatch = "2211";
    final static String InheritanceInvolvementPolicy_PkColumnsSpecifiedForNonJoinedStrategy = "2212";

    // MWColumn problems
    final static String MWColumn_DoesNotExist = "2213";
    
    // Relationships problems
    final static String CascadeType_All_SpecifiedInArray = "2220";
    final static String TargetEntityTypeMismatch = "2221";
    final static String TargetEntityNotFound = "2222";

    /**
     * 2230 to 2232 check the mappedBy reference: that it exists, that its type matches, and that
     * it names a relationship mapping.
     */
    final static String MWMappableMapping_MappedByMappingDoesNotExist = "2230";
    final static String MWMappableMapping_MappedByTypeMismatch = "2231";
    final static String MWMappableMapping_MappedByIsNotRelationshipMapping = "2232";
    
    // MWRelationshipMapping problems 
    final static String MWManyToManyMapping_MapKeyIsNotMap = "2240";
    /**
     * Many-to-many checks use 2240 to 2242, and join column pair and one-to-many join column
     * checks use 2250 to 2254.
     */
    final static String MWManyToManyMapping_MissingOrderByClause = "2241";
    final static String MWManyToManyMapping_UnneededOrderByClause = "2242";
    
    final static String MWJoinColumnPair_NoJoinColumnSource = "2250";
    final static String MWJoinColumnPair_NoJoinColumnTarget = "2251";
    final static String MWOneToManyMapping_JoinColumnSourceNotOnEntityTable = "2252";
    final static String MWOneToManyMapping_JoinColumnTargetNotOnEntityTable = "2253";
    final static String MWOneToManyMapping_JoinSpecificationCollision = "2254";
    
    // MWIDMapping problems
    final static String MWIDMapping_TemporalTypeAttributeInvalid = "2261";
    /**
     * Id mapping codes run from 2261 to 2265; 2260 is not assigned.
     */
    final static String MWIdMapping_SequenceGeneratorSpecifiedForAutoStrategy = "2262";
    final static String MWIdMapping_TableGeneratorSpecifiedForAutoStrategy = "2263";
    final static String MWIdMapping_DeclaredGeneratorCollision = "2264";
    final static String MWIdMapping_GeneratorName = "2265";
    
    // MWVersionMapping problems
    final static String MWVersionMapping_ColumnTypeNotTemporal = "2270";
    /**
     * Version mapping uses 2270 and 2271; caching configuration uses 2280 and the caching policy
     * 2290.
     */
    final static String MWVersionMapping_PropertyAndColumnTypesIncompatible = "2271";
    
    // MWCachingConfiguration problems
    final static String MWCachingConfiguration_SourceNotKnown = "2280";

    
    //MWCachingConfigurationPolicy problems
    final static String MWCachingConfigurationPolicy_DuplicateCachingConfiguration = "2290";
    /**
     * The logging policy codes 2300 and 2301 appear under the caching policy heading but form
     * their own band.
     */
    final static String MWLoggingConfigurationPolicy_LoggerMustBeEssentialsFlavor = "2300";
    final static String MWLoggingConfigurationPolicy_LoggerMustBeOracleTopLinkFlavor = "2301";
    
    // MWMappedSuperClass problems
    final static String MWMappedSuperClass_IdClassAccessTypeInvalid = "2310";
    /**
     * Mapped superclass checks use 2310 to 2315, column mappings 2320, and table generators 2390
     * and 2391.
     */
    final static String MWMappedSuperClass_IdClassNoPublicArgConst = "2311";
    final static String MWMappedSuperClass_IdClassImplementsSerializable = "2312";
    final static String MWMappedSuperClass_HasHashCodeMethod = "2313";
    final static String MWMappedSuperClass_HasEqualsMethod = "2314";
    final static String MWMappedSuperClass_PropertyNotPublic = "2315";
    
    //MWColumnMapping Problems
    final static String MWColumnMapping_ColumnNotSpecified = "2320";
    
    //MWTableGenerator problems
    final static String MWTableGenerator_AllocationSize_ValueColumnNotSet = "2390";
    final static String MWTableGenerator_InitialValue_ValueColumnNotSet = "2391";


}
