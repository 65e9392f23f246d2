package oracle.toplink.workbench.addin.mappings.spi.jpa.persistence;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.addin.mappings.spi.JDeveloperXMLRepository;
import oracle.toplink.workbench.addin.node.PersistenceNode;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceRepository;

/**
 * JDeveloper implementation of {@link ExternalPersistenceRepository}.
 *
 */
public final class JDeveloperPersistenceRepository
	extends JDeveloperXMLRepository
	implements ExternalPersistenceRepository
{

	/**
	 * The name of <code>persistence.xml</code>.
	 */
	public static final String PERSISTENCE_XML = "persistence.xml";

	/**
	 * Creates a new <code>JDeveloperPersistenceRepository</code>.
	 *
	 * @param workspace The current JDeveloper workspace
	 * @param project The current JDeveloper project
	 */
	public JDeveloperPersistenceRepository(Workspace workspace, Project project) {
		super(workspace, project);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExternalPersistenceConfiguration buildPersistenceConfiguration(URL location)
		throws IOException
	{
		// The node is built first, because the context and the XML model are both derived from it.
		PersistenceNode node = buildNode(location, PersistenceNode.class);

		Context context = buildContext(node);
		XmlModel xmlModel = buildXmlModel(context);

		JDeveloperPersistenceConfiguration persistenceConfiguration = buildPersistenceConfiguration(xmlModel);
		// The root element is written before the node is saved, so the saved file already holds
		// the persistence element with its namespace, schema location and version.
		persistenceConfiguration.addSelf();
		node.save();

		return persistenceConfiguration;
	}

	/**
	 * Builds a persistence <code>ExternalFormNode</code> wrapping a JDeveloper implemenation.
	 *
	 * @param xmlModel The JDeveloper XML model
	 * @return The factory for building persistence-related elements
	 */
	private JDeveloperPersistenceConfiguration buildPersistenceConfiguration(XmlModel xmlModel) {
		return new JDeveloperPersistenceConfiguration(xmlModel);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExternalPersistenceConfiguration getPersistenceConfiguration(URL location) {
		// A missing file yields null rather than a new model, so callers must use
		// buildPersistenceConfiguration to create one.
		if (URLFileSystem.exists(location)) {
			XmlModel xmlModel = xmlModel(location, PersistenceNode.class);
			if (xmlModel != null) {
				return new JDeveloperPersistenceConfiguration(xmlModel);
			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Iterator<URL> persistenceConfigurationLocations() {
		// Only persistence.xml files under META-INF of the project's source paths are reported.
		return sourcePaths("META-INF", PERSISTENCE_XML);
	}
}
