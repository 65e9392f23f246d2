/*
 * For a selected Java source file, generates a sample client for a TopLink map that describes that
 * class. Enablement requires a JDeveloper node whose source class is described by at least one
 * relational TopLink project in the same JDeveloper project. execute repeats that lookup: with
 * exactly one match it generates at once, otherwise it opens TopLinkMapChooserDialog and generates
 * from the confirmed choice. Generation asks before overwriting an existing file, then writes the
 * client, adds two libraries to the project and opens the file in an editor.
 */
package oracle.toplink.workbench.addin.ui.action;

import java.awt.Dimension;
import java.io.File;
import java.net.URL;
import java.util.List;

import oracle.ide.editor.EditorManager;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.engine.EngineUtils;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.deployment.TopLinkTestClientGenerator;
import oracle.toplink.workbench.addin.deployment.TopLinkTestClientGeneratorFactory;
import oracle.toplink.workbench.addin.model.ProjectContextCollectionModel;
import oracle.toplink.workbench.addin.ui.utility.TopLinkMapChooserPane;
import oracle.toplink.workbench.addin.ui.utility.UtilityResourceBundle;
import oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.OptionPaneTools;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Generate a sample Java client for use in debugging / exploring / testing
 */
final class SampleJavaClientAction 
	extends AbstractEnablableFrameworkAction
{

	/** Context Manager - to determine the associated TopLink project */
	private final TopLinkContextManager contextManager;
	
	/**
	 * The action's resource context is extended with UtilityResourceBundle, so keys from that
	 * bundle can be looked up as well.
	 */
	SampleJavaClientAction(WorkbenchContext workbenchContext, TopLinkContextManager contextManager)
	{
		super(workbenchContext.buildExpandedResourceRepositoryContext(UtilityResourceBundle.class));
		this.contextManager = contextManager;
	}
	
	/**  
	 * Build the callback that generates the sample client for the
	 * TopLink map chosen in the dialog, if the dialog was confirmed.
	 */
	private PostExecution<TopLinkMapChooserDialog> buildPostExecution(final SourceClass sourceClass) 
	{
		return new PostExecution<TopLinkMapChooserDialog>()
		{
			public void execute(TopLinkMapChooserDialog dialog)
			{
				if (dialog.wasConfirmed())
				{
					generateSampleClient(dialog.getValue(), sourceClass);
				}
			}
		};
	}
	/**
	 * Returns true without asking when nothing exists at location; otherwise the user's yes/no
	 * answer decides, with the file's path shown in the message.
	 */
	private boolean canOverwriteFile(URL location) {
		
		if (URLFileSystem.exists(location)) {
			File path = new File(URLFileSystem.getPath(location));
			return OptionPaneTools.showYesNo(getWorkbenchContext(),
					"SAMPLE_JAVA_CLIENT_ACTION_OVERWRITE_TITLE",
					"SAMPLE_JAVA_CLIENT_ACTION_OVERWRITE_MESSAGE",
					path.getPath());
		}
		
		return true;
	}
	
	/**
	 * Generate the sample client for the selected Java source file, asking
	 * the user to choose a TopLink map when more than one is relevant.
	 */
	@Override
	protected void execute()
	{
		JDevApplicationNode selectedApplicationNode =  (JDevApplicationNode) this.selectedNodes()[0];		
		JDevNodeModel nodeModel = selectedApplicationNode.getValue();
		Project project = nodeModel.getProject();

		// The selected node is a Java source file, get the source class
		JavaSourceNode javaSourceNode =  (JavaSourceNode) nodeModel.getNode();
		// The raw name of this source class is the type name matched against descriptors in
		// findProjectContext.
		SourceClass sourceClass = EngineUtils.getSourceClass(javaSourceNode, project);
			
		findProjectContext(project, sourceClass);
	}
	
	
	/**
	 * Chooses the TopLink project context to generate from. A single match is used directly; any
	 * other count opens the chooser, so with three matching projects the user picks one, with the
	 * first preselected. When the action was enabled the list was not empty, since shouldBeEnabled
	 * runs the same lookup.
	 */
	private void findProjectContext(Project project, SourceClass sourceClass) {
		List<TopLinkProjectContext> projectContexts = this.projectContextsWithDescriptorNamed(project, sourceClass.getRawName());
		if (projectContexts.size() == 1) 
		{
			generateSampleClient(projectContexts.get(0), sourceClass);
		}
		else 
		{	
			TopLinkMapChooserDialog dialog = new TopLinkMapChooserDialog(projectContexts);
			dialog.showDialog(buildPostExecution(sourceClass));
		}
	}
	
	/**
	 * The target file is checked first, so a refused overwrite returns before anything is written.
	 * The URL comes from the chosen context's JDeveloper project and the source class, and that
	 * same URL is opened in the editor after generation.
	 */
	private void generateSampleClient(TopLinkProjectContext projectContext, SourceClass sourceClass) {
		// Validate
		Project project = projectContext.getJDevProject();
		URL location = TopLinkTestClientGenerator.getSrcFileURL(project, sourceClass);
		
		if (! canOverwriteFile(location)) 
		{
			return;
		}
		 
		// Generate the client
		TopLinkTestClientGenerator clientGenerator = TopLinkTestClientGeneratorFactory.createTestClientGenerator();
		clientGenerator.generateTestClientFor(sourceClass, projectContext);
		
		// Add the appropriate libraries:
		JProjectLibraries libraries = JProjectLibraries.getInstance(project);
		libraries.addLibrary("Oracle JDBC");
		libraries.addLibrary("Oracle XML Parser v2");  
		
		// Launch editor
		EditorManager.getEditorManager().openDefaultEditorInFrame(location);		
	}
	
	@Override
	protected void initialize()
	{
		super.initialize();
		this.initializeIcon("javaNode");
		this.initializeTextAndMnemonic("SAMPLE_JAVA_CLIENT_ACTION_TEXT");
	}
	/**
	 * Return the project contexts of the specified JDeveloper project whose
	 * relational TopLink project has a descriptor with the specified type name.
	 */
	private List<TopLinkProjectContext> projectContextsWithDescriptorNamed(Project jdevProject, final String className)
	{
		// Contexts whose MWProject is not relational, or has no descriptor for className, are
		// dropped; the rest are collected into a list in the order projectContexts returns them.
		return CollectionTools.list(new FilteringIterator<TopLinkProjectContext>(this.contextManager.projectContexts(jdevProject))
		{
			@Override
			protected boolean accept(TopLinkProjectContext projectContext)
			{
				MWProject mwProject = projectContext.getModelObject();
				return
					mwProject.isRelational()
						&&
					(mwProject.descriptorForTypeNamed(className) != null);
			}
		});
	}
	@Override
	protected boolean shouldBeEnabled(ApplicationNode<? extends NodeModel> selectedNode)
	{	
		// Each check below returns false as soon as it fails: the node must come from JDeveloper,
		// have a project, be a Java source file with a resolvable source class, and that class
		// must be described by at least one relational TopLink project.
		if (! (selectedNode instanceof JDevApplicationNode)) {
			return false;
		}
		
		JDevApplicationNode selectedApplicationNode = (JDevApplicationNode) selectedNode;		
		JDevNodeModel nodeModel = selectedApplicationNode.getValue();
		Project project = nodeModel.getProject();
		
		if(project == null) {
			return false;
		}
		
		if(! (nodeModel.getNode() instanceof JavaSourceNode)) {
			return false;
		}
		
		JavaSourceNode javaSourceNode = (JavaSourceNode) nodeModel.getNode();
		SourceClass sourceClass = EngineUtils.getSourceClass(javaSourceNode, project);
		if(sourceClass == null) {
			return false;
		}
		String className = sourceClass.getRawName();		
		return ! projectContextsWithDescriptorNamed(project, className).isEmpty();
	}
	
	
	/**
	 * Dialog for prompting the user for which TopLink map (if many)
	 * is relevant for a current source class. 
	 */
	private class TopLinkMapChooserDialog 
		extends AbstractDialog<NodeModel> 
	{		
		/** Holder for the chosen TopLinkProjectContext */
		private PropertyValueModel<TopLinkProjectContext> selectedProjectContextHolder;
		
		/**
		 * Holds the candidate contexts for the chooser pane; each call to
		 * buildProjectContextCollectionModelHolder wraps this same model in a new holder.
		 */
		private ProjectContextCollectionModel projectContextCollectionModel;
		
		TopLinkMapChooserDialog(List<TopLinkProjectContext> projectContexts) {
			super(SampleJavaClientAction.this.getWorkbenchContext());
			
			// The selection starts at the first context, so the list must not be empty when the
			// dialog is built.
			this.selectedProjectContextHolder 	 = this.buildTopLinkMapContextHolder(projectContexts);		
			this.projectContextCollectionModel   = new ProjectContextCollectionModel(projectContexts);
		}
		
		@Override
		protected AbstractSubjectPane<NodeModel> buildMainPane()
		{
			return new TopLinkMapChooserPane<NodeModel>(this, buildProjectContextCollectionModelHolder(), selectedProjectContextHolder);
		}
		
		private ValueModel<ProjectContextCollectionModel> buildProjectContextCollectionModelHolder()
		{
			return new SimplePropertyValueModel<ProjectContextCollectionModel>(projectContextCollectionModel);
		}
		
		private PropertyValueModel<TopLinkProjectContext> buildTopLinkMapContextHolder(List<TopLinkProjectContext> projectContexts) {

			// setValue keeps the OK action's enabled state in step with the selection: setting
			// null disables OK, and choosing a context enables it.
			return new SimplePropertyValueModel<TopLinkProjectContext>(projectContexts.get(0)) {
				@Override
				public void setValue(TopLinkProjectContext value)
				{
					super.setValue(value);
					getOKAction().setEnabled(value != null);
				}
			};
		}
		
		/**
		 * Returns the holder's current value, which the post-execution callback reads after the
		 * user confirms.
		 */
		public TopLinkProjectContext getValue()
		{
			return this.selectedProjectContextHolder.getValue();
		}
		@Override
		protected String helpTopicId()
		{
			return "dialog.generateJavaSampleClient";
		}
		@Override
		protected void initialize()
		{
			super.initialize();
			this.setTitle(this.resourceRepository().getString("SAMPLE_JAVA_CLIENT_ACTION_CHOOSE_TOPLINK_MAP_TITLE"));
			this.setDescription("SAMPLE_JAVA_CLIENT_ACTION_CHOOSE_TOPLINK_MAP_DESCRIPTION");
			this.setDescriptionTitle("SAMPLE_JAVA_CLIENT_ACTION_CHOOSE_TOPLINK_MAP_DESCRIPTION_TITLE");
			// The dialog cannot be resized, so it keeps the size returned by initialSize.
			this.setResizable(false);
		}
		@Override 
		protected Dimension initialSize()
		{	
			// pack computes the preferred size, and the initial size is that size with 200 pixels
			// added to the width while the height stays as packed; for example, a packed 400 by
			// 300 opens at 600 by 300.
			pack();
			Dimension size = this.getSize();
			size.width += 200;
			return size;
		}
	}
}
