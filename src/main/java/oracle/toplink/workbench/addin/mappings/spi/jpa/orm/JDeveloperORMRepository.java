/*
 * Acts as the ORM-file store for one IDE workspace and project: it creates new ORM configuration
 * files, opens existing ones and finds them through the project index. Each configuration wraps an
 * XmlModel reached through an ORMConfigurationNode, plus the project source-path entry that
 * contains the file. Creating a file builds the node, then a context, then the XmlModel, in that
 * order. It then has the new configuration add itself to the model and saves the node. Finding
 * files queries the project's Java content index for XML whose root element is entity-mappings.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.index.Index;
import oracle.ide.index.IndexManager;
import oracle.ide.index.QueryCriteria;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.mappings.spi.JDeveloperXMLRepository;
import oracle.toplink.workbench.addin.node.ORMConfigurationNode;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalORMRepository;
import oracle.toplink.workbench.utility.CollectionTools;

public final class JDeveloperORMRepository
	extends JDeveloperXMLRepository
	implements ExternalORMRepository
{
	public JDeveloperORMRepository(Workspace workspace, Project project) {
		super(workspace, project);
	}
		
	
	@Override
	public ExternalORMConfiguration buildORMConfiguration(URL location) throws IOException {
		ORMConfigurationNode node = this.buildNode(location, ORMConfigurationNode.class);
		Context context = this.buildContext(node);
		XmlModel xmlModel = this.buildXmlModel(context);
		JDeveloperORMConfiguration ormConfiguration = this.buildORMConfiguration(xmlModel, location);
		// addSelf runs before save, so whatever it adds to the model is part of what the node
		// writes out.
		ormConfiguration.addSelf();
		node.save();
		return ormConfiguration;
	}
	
	private JDeveloperORMConfiguration buildORMConfiguration(XmlModel xmlModel, URL location) {
		return new JDeveloperORMConfiguration(xmlModel, this.sourceRoot(location));
	}

	@Override
	public ExternalORMConfiguration getORMConfiguration(URL location) {
		// A location with no file yields null instead of a configuration, so callers of this
		// method must check the result.
		if (URLFileSystem.exists(location)) {
			XmlModel xmlModel = this.xmlModel(location, ORMConfigurationNode.class);
			return this.buildORMConfiguration(xmlModel, location);
		}
		return null;
	}

	@Override
	public Iterator<URL> ormConfigurationLocations() {
		Project project = this.project();
		// Index the entire project
		IndexManager indexManager = IndexManager.getIndexManager();

		PathsConfiguration projectPaths = PathsConfiguration.getInstance(project);

		Index index = indexManager.getIndex(project, projectPaths.getJavaContentSet());
		URL[] results = this.query(index);
		return CollectionTools.iterator(results);
	}

	private URL[] query(Index index) {
		URL[] urls;
		try {
			// The lock is released in the inner finally and the index in the outer one, so both
			// happen even when the query throws. Any failure is reported to the IDE and becomes an
			// empty array.
			index.lock();
			try {
				QueryCriteria criteria = new QueryCriteria();
				criteria.put("xml.root.element", "entity-mappings");
				urls = index.blockingQuery(criteria);
			} finally {
				index.unlock();
			}
		} catch (Exception ex) {
			FeedbackManager.reportException(ex);
			urls = new URL[0];
		} finally {
			index.release();
		}
		return urls;
	}
	
	/**
	 * Picks the entry of the project's source path that is the longest match for the file's URL;
	 * that entry becomes the source root handed to the configuration.
	 */
	private URL sourceRoot(URL location) {
		URLPath sourcePath = PathsConfiguration.getInstance(this.project()).getSourcePath();
		return sourcePath.getLongestMatchingEntry(location);
	}
}
