/*
 * Supplies text for generated source. The string constants are keys for generated comments, meant
 * to be passed to localizedString together with any format arguments.
 * fullProductNameAndVersionNumber gives the product identification.
 */
package oracle.toplink.workbench.addin.mappingcreation;

public interface CodeGeneratorHelper {

    // ********** key strings **********

    String AggregateMapping_DoesNotAllowNull = "CODE_GENENERATION_COMMENT_AGGREGATE_MAPPING_DOES_NOT_ALLOW_NULL";
    /**
     * This is the variant of the key above for when the implementation class could not be
     * determined.
     */
    String AggregateMapping_DoesNotAllowNull_ImplementationClassUnknown = "CODE_GENENERATION_COMMENT_AGGREGATE_MAPPING_DOES_NOT_ALLOW_NULL_IMPLEMENTATION_CLASS_NOT_DETERMINED";
    String ClassComment = "CODE_GENENERATION_COMMENT_CLASS";
    String CollectionImplementation_ClassUnknown = "CODE_GENENERATION_COMMENT_COLLECTION_IMPLEMENTATION_CLASS_NOT_DETERMINED";
    String EmptyMethodBody = "CODE_GENENERATION_COMMENT_EMPTY_METHOD_BODY";
    String OneToOneMapping_PrimaryKeyWritingControl = "CODE_GENENERATION_COMMENT_ONE_TO_ONE_MAPPING_PRIMARY_KEY_WRITING_CONTROL";
    String ZeroArgumentConstructor = "CODE_GENENERATION_COMMENT_ZERO_ARGUMENT_CONSTRUCTOR";

    // ********** methods **********

    String fullProductNameAndVersionNumber();

    /**
     * The varargs parameter allows calls with no arguments for keys that need none.
     */
    String localizedString(String key, Object... arguments);

}
