package oracle.toplink.workbench.mappingsmodel.spi.meta;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The classes of the user's class path (the project's sources and libraries), by name.
 */
public interface ExternalClassRepository {

	ExternalClassDescription getClassDescription(String typeName);

	/**
	 * Returns every class of the user's class path, as cheap descriptions rather than full
	 * classes.
	 */
	ExternalClassDescription[] getClassDescriptions();

	Map<String, List<String>> getSourceClassNames( Set<String> annotationTypeNames);
}
