package oracle.toplink.workbench.mappingsmodel.ejbjar;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.workbench.mappingsmodel.MWError;

/**
 * Checks an ejb-jar.xml before a project is updated from it: the entity beans
 * must share one persistence type, and each must name its bean class.
 */
public final class MWEjbJarValidationManager {

	private MWEjbJarValidationManager() {
		super();
	}

	/**
	 * Return the errors of the document, each once.
	 */
	public static Map<MWError, MWError> validateEjbJarXMLDocument(MWEjbJarXMLDocument document) {
		// Each error is its own key in a linked map, so errors equal by MWError.equals are kept
		// once, in the order first found. With no entities, the map is empty.
		Map<MWError, MWError> errors = new LinkedHashMap<MWError, MWError>();
		EjbJar ejbJar = document.getEjbJar();
		String persistenceType = null;
		boolean mixedTypes = false;
		for (Iterator<Entity> stream = ejbJar.getEntities().iterator(); stream.hasNext(); ) {
			Entity entity = stream.next();
			String type = entity.getPersistenceType();
			// A missing or empty type is reported but never becomes the reference type. The first
			// non-empty type is the one compared against: Container, Bean gives mixed types.
			if ((type == null) || (type.length() == 0)) {
				addError(errors, new MWError(MWEjbXmlTranslator.NO_PERSISTENCE_TYPE_SPECIFIED_ERROR));
			} else if (persistenceType == null) {
				persistenceType = type;
			} else if ( ! persistenceType.equals(type)) {
				mixedTypes = true;
			}
			if ((entity.getEjbClass() == null) || (entity.getEjbClass().length() == 0)) {
				addError(errors, new MWError(MWEjbXmlTranslator.EJB_CLASS_NOT_FOUND_ERROR, entity.getEjbName()));
			}
		}
		// Reported once, after the loop, so it follows the per-entity errors.
		if (mixedTypes) {
			addError(errors, new MWError(MWEjbXmlTranslator.NO_SINGLE_PERSISTENCE_TYPE_ERROR));
		}
		return errors;
	}

	private static void addError(Map<MWError, MWError> errors, MWError error) {
		errors.put(error, error);
	}

}
