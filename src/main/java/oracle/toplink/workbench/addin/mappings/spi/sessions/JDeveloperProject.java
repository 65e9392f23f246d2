package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.Locale;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalProject;

/**
 * This <em>ExternalForm</em> implementation is responsible to manage the
 * information related to a <em>Project</em> node and its type attribute.
 */
abstract class JDeveloperProject
	extends AbstractExternalForm
	implements ExternalProject {

	/**
	 * The name of the attribute used to specify the type.
	 */
	static final String TYPE = "type";

	/**
	 * Creates a new <code>JDeveloperProject</code>.
	 *
	 * @param parent The parent external form, which is the external form of the
	 * database session
	 */
	JDeveloperProject(JDeveloperDatabaseSession parent) {
		super(parent);
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getProject() {
		// The project value is the element's own text, not a child element.
		return getTextNode();
	}

	/**
	 * {@inheritDoc}
	 */
	public final ProjectType getType() {

		// A missing attribute yields null rather than a default type.
		String type = getAttributeNS(TYPE);

		if (type == null) {
			return null;
		}

		try {
			// The attribute is stored in lower case, so it is upper-cased with a fixed locale to
			// match the enum names.
			return ProjectType.valueOf(type.toUpperCase(Locale.ENGLISH));
		}
		// Unknown type values fall back to design time
		catch (Exception e) {
			return ProjectType.DESIGN_TIME;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setProject(String project) {
		setTextNode(project);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setType(ProjectType projectType) {
		// The enum name is stored in lower case with a fixed locale, the reverse of what getType
		// expects; a null projectType throws here.
		setAttributeNS(TYPE, projectType.name().toLowerCase(Locale.ENGLISH));
	}
}
