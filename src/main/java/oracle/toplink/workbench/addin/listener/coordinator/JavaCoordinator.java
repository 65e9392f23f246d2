package oracle.toplink.workbench.addin.listener.coordinator;

import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.ide.ceditor.CodeEditorController;
import oracle.ide.model.Node;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.NodeListener;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectChangeEvent;
import oracle.ide.model.ProjectChangeListener;
import oracle.ide.model.UpdateMessage;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.listener.refactoring.TopLinkRefactoringAdapter;
import oracle.toplink.workbench.mappingsmodel.RootMetaModel;
import oracle.toplink.workbench.utility.io.FileTools;

/**
 * This coordinator syncs up the Java classes attached to the TopLink project
 * with the Java model that is part of the JDeveloper project.  This is the
 * "base-level" coordinator.  To be more precise, you can classify the
 * coordinators into two categories - base-level and persistence-model level.
 * This class is considered base-level and syncs up below the persistence
 * model, while the other coordinators sync up stuff within the persistence
 * model.
 */
public final class JavaCoordinator	extends Coordinator
									implements CompositeRepositoryAdapter.RepositoryAdapterListener
{

	private JavaManager javaManager;
	
	/** The adapter that calculates the metadata. */
	private CompositeRepositoryAdapter metaDataAdapter;
	
	/** The set of Java nodes being observed for this project. */
	private Set<Node> observedNodes;
	
	/** The node listener. */
	private NodeHandler nodeListener;
	
	/** The project change listener. */
	private ProjectChangeHandler projectChangeListener;
	
	/** The adapter that hears about refactoring actions. */
	private TopLinkRefactoringAdapter refactoringAdapter;
	
	public JavaCoordinator(Project jProject, 
						   TopLinkRefactoringAdapter refactoringAdapter) {
		
		super(jProject);
		initialize(refactoringAdapter);
	}
	
	@Override
	public void add(RootMetaModel metaNode) {
		
		super.add(metaNode);
		metaDataAdapter.addRootNode(metaNode);
	}
	
	/**
	 * Attach to the node of the given source class.
	 * @param sourceClass The source class whose node to listen to.
	 */
	private void attach(SourceClass sourceClass) {
		
		Node node = NodeFactory.find(sourceClass.getURL());
		
		// Registers the listener twice on the node, once as an Observer for update messages and
		// once as a NodeListener for deletion; the set check keeps a node from getting either
		// registration twice when the same class is added again.
		if (!observedNodes.contains(node)) {
			node.attach(nodeListener);
			node.addNodeListener(nodeListener);
			observedNodes.add(node);
		}
	}
	
	/**
	 * Detach the given node.
	 * @param node The node to stop listening to.
	 */
	private void detach(Node node) {
		
		// Mirrors attach: both registrations come off before the node leaves the set, so the set
		// always lists exactly the nodes carrying this listener.
		node.detach(nodeListener);
		node.removeNodeListener(nodeListener);
		observedNodes.remove(node);
	}
	
	/**
	 * Detach from the given class name.
	 * @param className The class to stop listening to.
	 */
	private void detach(String className) {
		
		// Only observed nodes are searched, so a class that was never attached is ignored.
		Node node = getNode(className);
		if (node != null) {
			detach(node);
		}
	}
	
	/**
	 * Detach everything. This is usually done when the coordinator is being closed.
	 */
	private void detachAll() {
		
		// Detaches in place rather than through detach(Node), which would remove from the set
		// while it is being iterated; the set is cleared once at the end instead.
		Iterator<Node> iter = observedNodes.iterator();
		while (iter.hasNext()) {
			Node node = iter.next();
			node.detach(nodeListener);
			node.removeNodeListener(nodeListener);
		}
		observedNodes.clear();
	}
	
	/**
	 * Answer the fully-qualified class name associated with the given node.
	 * @param node A node that refers to a Java source file.
	 * @return The associated fully-qualified class name.
	 */
	private String getClassName(Node node) {
		
		// Non-Java nodes yield null. For a JavaSourceNode with package "a.b" and source file
		// "C.java" the result is "a.b.C".
		if (node instanceof JavaSourceNode) {
			JavaSourceNode javaNode = (JavaSourceNode) node;
			String packageName = javaNode.getPackage();
			String srcFileName = javaNode.getSourceFile();
			srcFileName = FileTools.stripExtension(srcFileName);
			String className = packageName + '.' + srcFileName; 
			return className;
		}
		
		return null;
	}
	
	/**
	 * Return the JavaManager for this project.
	 * @return The JavaManager for this project.
	 */
	private JavaManager getJavaManager() {
		
		if (javaManager == null) {
			javaManager = JavaManager.getInstance(getJProject());
		}
		
		return javaManager;
	}
	
	/**
	 * Return the node that corresponds to the given class name.  If no such node
	 * could be found, return null.
	 * @param className The classname to search for.
	 * @return The corresponding node to the class or null if no class could be found.
	 */
	private Node getNode(String className) {
		
		Iterator<Node> iter = observedNodes.iterator();
		while (iter.hasNext()) {
			Node node = iter.next();
			// Every observed node must be a JavaSourceNode, since getClassName returns null for
			// other nodes and equals would then throw.
			if (getClassName(node).equals(className)) {
				return node;
			}
		}
		return null;
	}
	
	/**
	 * Return the source file corresponding to the given node.  If the file
	 * cannot be found, return null.
	 * @param classNode The node that refers to a class.
	 * @return The corresponding source file or null if one cannot be found.
	 */
	private SourceFile getSourceFile(Node classNode) {
		
		// A source file counts only if its URL still falls under an entry of the project source
		// path; a file the JavaManager still knows but that lies outside every source root is
		// reported as null.
		SourceFile sourceClass = getJavaManager().getSourceFile(classNode.getURL());
		URL entry = null;
		if (sourceClass != null) {
			entry = PathsConfiguration.getInstance(getJProject()).getProjectSourcePath()
					.getLongestMatchingEntry(sourceClass.getURL());
		}
		
		if (entry == null) {
			sourceClass = null;
		}
		
		return sourceClass;
	}
	
	/**
	 * Create this coordinator.
	 * @param refactoringAdapter The adapter that hears about refactoring actions.
	 */
	private void initialize(TopLinkRefactoringAdapter refactoringAdapter) {
	
		this.metaDataAdapter = new CompositeRepositoryAdapter();
		this.observedNodes = new HashSet<Node>();
		this.nodeListener = new NodeHandler();
		this.projectChangeListener = new ProjectChangeHandler();
		this.refactoringAdapter = refactoringAdapter;
	}
	
	/**
	 * Project properties have changed so loop over each node
	 * and see if it no longer exists (i.e. it has been removed)
	 * due to the changed properties. If it no longer exists
	 * then remove it from the current project.
	 */
	private void projectPropertiesChanged() {
		
		// Observed nodes stay attached here; they are only reported as removed, and detaching
		// happens when the adapter calls back through classesRemoved.
		Iterator<Node> nodes = new HashSet<Node>(this.observedNodes).iterator();
		while (nodes.hasNext()) {
			Node node = nodes.next();
			SourceFile sourceFile = getSourceFile(node);
			if (sourceFile == null) {		
				this.metaDataAdapter.classRemoved(getClassName(node));
			}
		}
	}
	
	@Override
	public void registerListeners() {

		// This coordinator subscribes to the adapter before root nodes are handed to it, so adding
		// them calls back into classesAdded.
		this.refactoringAdapter.addRefactoringHandler(getJProject(), metaDataAdapter);
		this.refactoringAdapter.addRefactoringListener(nodeListener);
		
		metaDataAdapter.addListener(this);
		
		Iterator<RootMetaModel> rootNodes = rootMetaNodes();
		while (rootNodes.hasNext()) {
			RootMetaModel node = rootNodes.next();
			metaDataAdapter.addRootNode(node);
		}
		// Only changes under the Java content set key reach the project change handler, and it
		// still filters by project.
		Project.addProjectChangeListener(PathsConfiguration.JAVA_CONTENT_SET_KEY, projectChangeListener);
	}
	
	@Override
	public void remove(RootMetaModel metaNode) {
		
		super.remove(metaNode);
		metaDataAdapter.removeRootNode(metaNode);
	}
	
	@Override
	public void removeListeners() {
		
		// Unregisters in the reverse order of registerListeners; detachAll runs last so node
		// listeners also come off nodes attached by callbacks fired while root nodes are removed.
		this.refactoringAdapter.removeRefactoringHandler(getJProject());
		this.refactoringAdapter.removeRefactoringListener(nodeListener);
		Project.removeProjectChangeListener(PathsConfiguration.JAVA_CONTENT_SET_KEY, projectChangeListener);
		
		Iterator<RootMetaModel> rootNodes = rootMetaNodes();
		while (rootNodes.hasNext()) {
			RootMetaModel mwp = rootNodes.next();
			metaDataAdapter.removeRootNode(mwp);
		}
		
		metaDataAdapter.removeListener(this);
		detachAll();
	}
	
	@Override
	public void classesAdded(List<String> fqClassNames) {
		
		Iterator<String> classNames = fqClassNames.iterator();
		while (classNames.hasNext()) {
			String className = classNames.next();
			// Classes the JavaManager cannot resolve are skipped and so are never observed.
			SourceClass sourceClass = getJavaManager().getSourceClass(className);
			
			if (sourceClass != null) {
				attach(sourceClass);
			}
		}
	}
	
	@Override
	public void classesRemoved(List<String> fqClassNames) {

		Iterator<String> classNames = fqClassNames.iterator();
		while (classNames.hasNext()) {
			String className = classNames.next();
			detach(className);
		}
	}
	
	/**
	 * This handler syncs up the data structure specializations and the
	 * changes that happen within the Java nodes.
	 */
	private class NodeHandler	extends NodeListener
								implements Observer, TopLinkRefactoringAdapter.TopLinkRefactoringListener
	{
		
		// This flag is used to disable listening to Java changes that might occur due
		// to TopLink refactoring actions.  It should be false by default.
		private boolean isSystemRefactoring;
		
		/**
		 * Default constructor.
		 */
		NodeHandler() {
			super();
		}
		
		// **************** RefactoringListener contract **************************
		
		@Override
		public synchronized void handleEvent(TopLinkRefactoringAdapter.TopLinkRefactoringMessage message) {
			
			// message 0 starts a refactoring of a project, message 1 ends it
			if (message.getMessage() == 0 &&
				getJProject() == message.getProject()) {
				
				// Only a start message for this coordinator's own project turns suppression on,
				// but an end message from any project turns it off.
				this.isSystemRefactoring = true;
			}
			else if (message.getMessage() == 1) {
				this.isSystemRefactoring = false;
			}
		}
		
		// ****************** NodeListener contract ***************************
		
		@Override
		public synchronized void nodeDeleted(NodeEvent e) {
			
			Node node = e.getNode();
			
			String className = getClassName(node);
			// During a system refactoring the metadata is not told about the removal, yet the node
			// is still detached.
			if (className != null && !this.isSystemRefactoring) {
				metaDataAdapter.classRemoved(className);
			}
			
			JavaCoordinator.this.detach(node);
		}
		
		@Override
		public synchronized void update(Object observed, UpdateMessage change) {
			
			// While suppression is on, every update message is dropped, so edits made by the
			// refactoring itself do not mark classes modified.
			if (this.isSystemRefactoring) {
				return;
			}
			int messageID = change.getMessageID();
			
			if (UpdateMessage.OBJECT_RELOADED == messageID ||
				UpdateMessage.CONTENT_MODIFIED == messageID ||
				UpdateMessage.STRUCTURE_CHANGED == messageID ||
				UpdateMessage.OBJECT_RENAMED == messageID ||
				CodeEditorController.UNDO_WRAPPER_MSG == messageID) {
				
				// Assumes the observed object is a node; a non-Java node gives a null class name
				// to classModified.
				String className = getClassName((Node) observed);
				metaDataAdapter.classModified(className);
			}
		}
	}
	
	/**
	 * Real purpose of ProjectChangeHandler is to hear about changes that
	 * may have happen to JDeveloper's 'Paths' menu that define the source
	 * paths of a JDeveloper project. 
	 * NOTE: this coordinator is only interested in HOW changing a JDeveloper
	 * project's source path affects IT. eg. If a Java source file is removed
	 * (due to the changed properties) then the coordinator will not hear
	 * about that event but WILL hear about the newly defined paths. 
	 */
	private class ProjectChangeHandler extends ProjectChangeListener {
		
		/**
		 * Default constructor.
		 */
		ProjectChangeHandler() {
			super();
		}
		
	    public void projectPropertiesChanged(ProjectChangeEvent e) {
			// Property changes of other projects are ignored by reference comparison.
			if (e.getProject() == JavaCoordinator.this.getJProject()) {
				JavaCoordinator.this.projectPropertiesChanged();
			}
	    }
	}
}
