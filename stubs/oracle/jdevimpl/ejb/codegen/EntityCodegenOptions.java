package oracle.jdevimpl.ejb.codegen;

import oracle.ide.util.Namespace;

/**
 * Stand-in for the IDE host's entity code generation options kept in a wizard's Namespace.
 */
public final class EntityCodegenOptions
{
	public static final String USE_GENERIC_COLLECTION_TYPES = "useGenericCollectionTypes";

	private EntityCodegenOptions()
	{
	}

	/**
	 * Whether generated collections are generic (the default, unless set to false).
	 */
	public static boolean getUseGenericCollectionTypes(Namespace namespace)
	{
		return !Boolean.FALSE.equals(namespace.get(USE_GENERIC_COLLECTION_TYPES));
	}
}
