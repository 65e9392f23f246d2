/*
 * Finds, opens and creates sessions configuration documents inside a JDeveloper project.
 * sessionsLocations asks the project's index for ".xml" files and keeps only those whose root
 * element is a recognized sessions root. getSessions loads an XML model for one location and
 * inspects its top-level nodes to choose the TopLink or EclipseLink wrapper; an old
 * "toplink-configuration" file is first rewritten as a current TopLink sessions file.
 * buildSessions creates a new node, wraps it for the requested platform, adds the root element and
 * saves. changeDeploymentPlatform swaps the wrapper over the same model and element, and the
 * nested class loader lets the session manager resolve the file's own path to its URL.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.index.Index;
import oracle.ide.index.IndexManager;
import oracle.ide.index.QueryCriteria;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.util.FastStringWriter;
import oracle.ide.xml.StartElementPacket;
import oracle.ide.xml.XMLUtil;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.Version;
import oracle.toplink.ox.XMLContext;
import oracle.toplink.ox.XMLMarshaller;
import oracle.toplink.tools.sessionconfiguration.XMLSessionConfigProject_11_1_1;
import oracle.toplink.tools.sessionconfiguration.model.TopLinkSessions;
import oracle.toplink.tools.sessionmanagement.SessionManager;
import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.addin.mappings.spi.JDeveloperXMLRepository;
import oracle.toplink.workbench.addin.node.SessionsNode;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessions;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessionsRepository;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * JDeveloper implementation of the sessions repository.
 *
 * @see JDeveloperSessions
 */
public final class JDeveloperSessionsRepository
	extends JDeveloperXMLRepository
	implements ExternalSessionsRepository
{
	/**
	 * Creates a new <code>JDeveloperSessionsRepository</code>.
	 */
	public JDeveloperSessionsRepository(Workspace worspace, Project project) {
		super(worspace, project);
	}

   /**
    * Internal class loader that knows about new sessions.xml
    */
   private static class SessionManagerClassLoader
      extends URLClassLoader {

      /**
       * The URL returned when a resource is requested by exactly this URL's path string.
       */
      private final URL location;

      SessionManagerClassLoader(URL location, ClassLoader parentClassLoader) {
         // The empty URL array gives this loader no search path of its own, so it answers for the
         // one location and otherwise relies on the parent.
         super(new URL[0], parentClassLoader);
         this.location = location;
      }

      @Override
      public URL findResource(String name) {
         // Matches the whole path string, which is why readTopLinkSessionConfig passes
         // location.getPath() as the file name it asks the session manager to load.
         if (name.equals(this.location.getPath())) {
            return this.location;
         }

         URL url = super.findResource(name);

         if (url == null) {
            // fall back on the parent loader's resources
            return this.getParent().getResource(name);
         }
         else {
            return url;
         }
      }
   }

	/*
	 * build a CL that knows where sessions.xml is located
	 */
	private ClassLoader buildSessionManagerClassLoader(URL location) {
		// The parent is the loader of this repository class, so every other resource the session
		// manager asks for resolves as it would for this class.
		return new SessionManagerClassLoader(location, this.getClass().getClassLoader());
	}
	
	/**
	 * @see ExternalSessionsRepository#buildSessions(URL, DeploymentPlatform)
	 */
	@Override
	public ExternalSessions buildSessions(URL location, DeploymentPlatform deploymentPlatform) throws IOException {
		SessionsNode node = this.buildNode(location, SessionsNode.class);
		Context context = this.buildContext(node);
		XmlModel xmlModel = this.buildXmlModel(context);
		JDeveloperSessions sessions = this.buildSessions(xmlModel, deploymentPlatform);
		// addSelf creates the root element in the new document, and the node is saved only after
		// that, so the written file carries the root.
		sessions.addSelf();
		node.save();
		return sessions;
	}

	/**
	 * Maps the platform to a wrapper over the model; any other value, including null, fails both
	 * identity checks and raises IllegalArgumentException.
	 */
	private JDeveloperSessions buildSessions(XmlModel xmlModel, DeploymentPlatform deploymentPlatform) {
		if (deploymentPlatform == DeploymentPlatform.ECLIPSELINK) {
			return new JDeveloperEclipseLinkSessions(xmlModel);
		}
		if (deploymentPlatform == DeploymentPlatform.ORACLE_TOPLINK) {
			return new JDeveloperTopLinkSessions(xmlModel);
		}
		throw new IllegalArgumentException("The deployment platform is unknown: " + deploymentPlatform);
	}

	/**
	 * @see ExternalSessionsRepository#changeDeploymentPlatform(ExternalSessions, DeploymentPlatform)
	 */
	@Override
	public ExternalSessions changeDeploymentPlatform(ExternalSessions externalSessions, DeploymentPlatform deploymentPlatform) {
		// The cast requires sessions built by this repository. The old element and model are read
		// before the variable is replaced, so the new wrapper shares the same document and is
		// handed the old root element through deploymentPlatformChanged.
		AbstractExternalForm externalForm = (AbstractExternalForm) externalSessions;
		Element element = externalForm.getElement();
		XmlModel xmlModel = externalForm.getXmlModel();
		externalSessions = this.buildSessions(xmlModel, deploymentPlatform);
		externalSessions.deploymentPlatformChanged(element);
		return externalSessions;
	}

	/**
	 * Converts the old TopLink configuration file (root element
	 * &quot;toplink-configuration&quot;) at the specified location into a
	 * TopLink sessions file with the current version, replacing the
	 * node's content and saving it.
	 */
	private void convertTopLinkConfigurationToTopLinkSessions(URL location) {
		// Any failure while reading, marshalling or saving is reported through FeedbackManager and
		// swallowed, so getSessions still goes on to return a TopLink wrapper.
		try {
			TopLinkSessions topLinkSessions = this.readTopLinkSessionConfig(location);
			topLinkSessions.setVersion(Version.getVersion());

			SessionsNode sessionsNode = (SessionsNode) NodeFactory.find(location);
			// Marshals with the 11.1.1 session configuration project, writing in the node's own
			// save encoding so the text matches how the node will be saved.
			XMLContext context = new XMLContext(new XMLSessionConfigProject_11_1_1());
			XMLMarshaller marshaller = context.createMarshaller();
			marshaller.setEncoding(sessionsNode.getSaveEncoding());
			FastStringWriter writer = new FastStringWriter();
			marshaller.marshal(topLinkSessions, writer);
			writer.flush();
			StringReader reader = new StringReader(writer.getBuffer().toString());
			// The marshalled text replaces the node's whole text buffer; marking it dirty before
			// save makes the new content be written out.
			sessionsNode.acquireTextBuffer().read(reader);
			sessionsNode.markDirty(true);
			sessionsNode.save();
		} catch (Exception ex) {
			FeedbackManager.reportException(ex);
		}
	}

	/**
	 * Filter the specified URLs to include only those that point to
	 * XML files whose root element is a sessions element.
	 */
	private Iterator<URL> filterXmlFiles(URL[] locations) {
		// A file whose root cannot be read is skipped silently, as is one with a null root, so a
		// bad file never stops the scan.
		List<URL> sessionsXmlLocations = new ArrayList<URL>();

		for (URL location : locations) {
			try {
				StartElementPacket root = XMLUtil.getXMLRootElement(location);
				// Compares local names, so the match holds whatever namespace prefix the root
				// carries.
				if ((root != null) && (this.isTopLinkSessions(root) || this.isEclipseLinkSessions(root))) {
					sessionsXmlLocations.add(location);
				}
			} catch (Exception ex) {
				// skip the XML file
			}
		}
		return sessionsXmlLocations.iterator();
	}

	/**
	 * Determine the appropriate deployment platform for the specified XML document
	 */
	private DeploymentPlatformTweak getDeploymentPlatform(XmlModel xmlModel) {
		// The read lock is released in finally, so it is freed on every early return as well.
		xmlModel.acquireReadLock();
		try {
			NodeList nodeList = xmlModel.getDocument().getChildNodes();
			// Scans top-level nodes from last to first and returns on the first match; comments
			// and processing instructions match no name and are passed over. getNodeName gives the
			// qualified name, so unlike filterXmlFiles a prefixed root matches nothing here and
			// the result is null.
			for (int index = nodeList.getLength(); --index >= 0; ) {
				Node node = nodeList.item(index);
				String elementName = node.getNodeName();

				if (JDeveloperTopLinkSessions.TOPLINK_SESSIONS.equals(elementName)) {
					return DeploymentPlatformTweak.ORACLE_TOPLINK;
				}
				if (JDeveloperTopLinkSessions.TOPLINK_CONFIGURATION.equals(elementName)) {
					return DeploymentPlatformTweak.TOPLINK_CONFIGURATION;
				}
				if ("sessions".equals(elementName)) {
					return DeploymentPlatformTweak.ECLIPSELINK;
				}
			}
			return null;
		} finally {
			xmlModel.releaseReadLock();
		}
	}

	/**
	 * @see ExternalSessionsRepository#getSessions(URL)
	 */
	@Override
	public ExternalSessions getSessions(URL location) {
		XmlModel xmlModel = this.xmlModel(location, SessionsNode.class);
		DeploymentPlatformTweak deploymentPlatform =  this.getDeploymentPlatform(xmlModel);
		if (deploymentPlatform == DeploymentPlatformTweak.ORACLE_TOPLINK) {
			return new JDeveloperTopLinkSessions(xmlModel);
		}
		if (deploymentPlatform == DeploymentPlatformTweak.TOPLINK_CONFIGURATION) {
			// The old file is rewritten on disk as a current TopLink sessions document before
			// being wrapped as TopLink sessions.
			this.convertTopLinkConfigurationToTopLinkSessions(location);
			return new JDeveloperTopLinkSessions(xmlModel);
		}
		if (deploymentPlatform == DeploymentPlatformTweak.ECLIPSELINK) {
			return new JDeveloperEclipseLinkSessions(xmlModel);
		}
		// A document with no recognized root yields null.
		return null;
	}

	/**
	 * The specified element contains an EclipseLink project.
	 */
	private boolean isEclipseLinkSessions(StartElementPacket root) {
		String localName = root.localName;
		return "sessions".equals(localName);
	}

	/**
	 * The specified element contains a TopLink project.
	 */
	private boolean isTopLinkSessions(StartElementPacket root) {
		String localName = root.localName;
		// The old "toplink-configuration" root counts as TopLink too, since getSessions converts
		// it when opened.
		return JDeveloperTopLinkSessions.TOPLINK_SESSIONS.equals(localName)
				|| JDeveloperTopLinkSessions.TOPLINK_CONFIGURATION.equals(localName);
	}

	/**
	 * Query the specified index for URLs pointing to &quot;*.xml&quot; files.
	 */
	private URL[] query(Index index) {
		// lock and unlock pair around the query, and the outer finally releases the index on every
		// path; any failure is reported and an empty array returned, which sessionsLocations turns
		// into an empty iterator.
		try {
			index.lock();
			try {
				QueryCriteria criteria = new QueryCriteria();
				// Only the extension is filtered here; checking the root element is left to
				// filterXmlFiles.
				criteria.put("file.extension", ".xml");
				return index.blockingQuery(criteria);
			} finally {
				index.unlock();
			}
		} catch (Exception ex) {
			FeedbackManager.reportException(ex);
			return new URL[0];
		} finally {
			index.release();
		}
	}

	/**
	 * Reads the old TopLink configuration file at the specified location
	 * into its session configuration model.
	 */
	private TopLinkSessions readTopLinkSessionConfig(URL location) {
		 SessionManager manager = SessionManager.getManager();
		
		 // hijack the filename and loader and read the IMWOs ourselves so we can control our CL
		 return manager.getInternalMWConfigObjects(
				 location.getPath(),
				 this.buildSessionManagerClassLoader(location),
				 false);
	}

	/**
	 * @see ExternalSessionsRepository#sessionsLocations()
	 */
	@Override
	public Iterator<URL> sessionsLocations() {
		Project project = this.project();
		IndexManager indexManager = IndexManager.getIndexManager();
		PathsConfiguration projectPaths = PathsConfiguration.getInstance(project);
		// Uses the index of the project's Java content set, so only files in that set are found.
		Index index = indexManager.getIndex(project, projectPaths.getJavaContentSet());
		URL[] results = this.query(index);
		return this.filterXmlFiles(results);
	}


	/**
	 * Simple enum to help with deployment platform tweaks
	 */
	private enum DeploymentPlatformTweak {
		ECLIPSELINK,
		ORACLE_TOPLINK,
		TOPLINK_CONFIGURATION;
	}

}
