package oracle.toplink.workbench.scplugin.ui.session.basic;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTextField;

import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.FileChooserPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.project.xml.MWOXProject;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWProject;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.FileComboBoxEditor;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.ComboBoxEditorAdapter;
import oracle.toplink.workbench.uitools.swing.ExtendedComboBoxModel;
import oracle.toplink.workbench.uitools.swing.IndirectComboBoxModel;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.io.FileHolder;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.string.BidiStringConverter;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This pane displays the primary project XML of the session.
 */
final class XmlSessionPrimaryProjectPane
	extends AbstractSubjectPane<MWDatabaseSession>
{
	XmlSessionPrimaryProjectPane(XmlSessionProjectPane parent) {
		super(parent);
		this.addHelpTopicId(this, "session.general.project");
	}
	
	private ComboBoxEditorAdapter buildComboEditor(JTextField fileField) {
		return new ComboBoxEditorAdapter
				(
					new FileComboBoxEditor(fileField, this.subjectHolder()),
					this.buildTopLinkProjectEditorConverter(),
					NoneSelectedCellRendererAdapter.NULL_VALUE                                                
			    );
	}
	
	/**
	 * build a model for the project combo box that converts the selected path
	 * to a project and back, using the none selected value for a missing or
	 * empty selection
	 */
	private ExtendedComboBoxModel buildExtendedTopLinkProjectComboModel() {
		// Maps between the combo's path strings and project objects; the none-selected marker
		// passes through both ways untouched, and a path that matches no project reads back as
		// that marker.
		return new ExtendedComboBoxModel(NoneSelectedCellRendererAdapter.NULL_VALUE, buildTopLinkProjectIndirectComboBoxModel()) {
			private BidiStringConverter<Object> converter = buildTopLinkProjectEditorConverter();
			@Override
			public Object getSelectedItem() {
				Object value = super.getSelectedItem();
				if(value == NoneSelectedCellRendererAdapter.NULL_VALUE) {
					return value;
				}
				value = converter.convertToObject((String)value);
				if(value == null || "".equals(value)) {
					//this should happen on the initial setting of the combo box, so return the 
					//noneSelectedCell renderer adapter value
					value = NoneSelectedCellRendererAdapter.NULL_VALUE;
				}
				return value;
			}

			@Override
			public void setSelectedItem(Object selectedItem) {
				//convert the object back to a string
				if(selectedItem == NoneSelectedCellRendererAdapter.NULL_VALUE) {
					// The marker is stored as null, so the underlying model never holds the marker
					// itself.
					selectedItem = null;
					}
				else {
					selectedItem = converter.convertToString(selectedItem);}
				super.setSelectedItem(selectedItem);
			}
			
		};
	}

	
	private FileChooserPane<MWDatabaseSession> buildFileChooserPane() {
		return new FileChooserPane<MWDatabaseSession>(this, buildPrimaryProjectXMLProjectHolder()) {
			@Override
			protected String browseButtonToolTipKey() {
				return "XML_SESSION_PRIMARY_PROJECT_PANE_PROJECT_XML_BROWSE_BUTTON_TOOLTIP";
			}

			/**
			 * override this method so that we can add a combo box to the project text
			 * field powered by the main model selection
			 */
			@Override
			protected JComponent buildEditorComponent() {
				JTextField fileField = (JTextField)super.buildEditorComponent();
				
				// The plain text field from the superclass becomes the editor of an editable
				// combo, so the user can type a path or pick a project of the IDE project.
				Combo combo = buildCombo(buildExtendedTopLinkProjectComboModel(), buildTopLinkProjectCellRendererAdapter());
				combo.setEditable(true);
				
				combo.setEditor(buildComboEditor(fileField));
				return combo;
			}
			
			// Same path rule as for additional projects: relative paths keep forward slashes so
			// they compare equal across platforms.
			@Override
			protected void setSelectedFile(File selectedFile) {
				//Relative paths are stored with forward slashes
				if(selectedFile.isAbsolute()) {
					setSelectedFilePath(selectedFile.getPath());
				}
				else {
					setSelectedFilePath(selectedFile.getPath().replace('\\', '/'));
				}
			}
		};
	}
	
	/**
	 * return a value model for the primary project of the session
	 */
	private ValueModel<MWProject> buildPrimaryProjectXMLHolder() {
		return new TransformationValueModel<MWProject, MWDatabaseSession>(this.subjectHolder()) {
			@Override
			protected MWProject transformNonNull(MWDatabaseSession value) {
				return value.getPrimaryProject();
			}
		};	
	}
	
	/**
	 * return a property value model for the project path of the session's primary project
	 */
	private PropertyValueModel<String> buildPrimaryProjectXMLProjectHolder() {
		return new PropertyAspectAdapter<String, MWProject>(buildPrimaryProjectXMLHolder(), "project") {
			@Override
			protected String getValueFromSubject() {
				return subject.getProject();
			}

			@Override
			protected void setValueOnSubject(String value) {
				subject.setProject(value);
			}
		};
	}
	
	
	/**
	 * The root directory is computed on first use and cached; setFile replaces the cached value,
	 * and the directory is not worked out again after that.
	 */
	private FileHolder buildRootFileHolder() {
		return new FileHolder() {
			private File rootFile;

			/**
			 * Use the directory of the session's parent, skipping a META-INF folder.
			 */
			private File buildRootFile() {
				// Uses the folder of the session's parent file, stepping one more level up when
				// that folder is named META-INF, ignoring case.
				URL location = ((MWDatabaseSession)subject()).getParent().getLocation();
				location = URLFileSystem.getParent(location);
				if(URLFileSystem.getName(location).toUpperCase().equals("META-INF")) {
					location = URLFileSystem.getParent(location);
				}
				return FileTools.buildFile(location);
			}
			
			public File getFile() {
				if(rootFile == null) {
					rootFile = buildRootFile();
				}
				return rootFile;
			}
			
			public void setFile(File rootFile) {
				this.rootFile = rootFile;
			}
			
		};
	}
	
	/*
	 * return a comparator to compare two projects by their display strings
	 */
	private Comparator<oracle.toplink.workbench.mappingsmodel.project.MWProject> buildTopLinkMapComparator() {
		return new Comparator<oracle.toplink.workbench.mappingsmodel.project.MWProject>() {
			// A null project sorts before any non-null one; two nulls still give -1, so the order
			// stays consistent only while the list holds at most one null.
			public int compare(oracle.toplink.workbench.mappingsmodel.project.MWProject project1, oracle.toplink.workbench.mappingsmodel.project.MWProject project2) {
				// null is always less than non-null
				if (project1 == null) {
					return -1;
				}
				if (project2 == null) {
					return 1;
				}
				String displaySring1 = buildTopLinkProjectDisplayString(project1);
				String displaySring2 = buildTopLinkProjectDisplayString(project2);
				// Projects are ordered by the text the combo shows, name plus deployment XML path,
				// using the display collator so the order matches what the user reads.
				return Displayable.DEFAULT_COLLATOR.compare(displaySring1, displaySring2);
			}
		};
	}
	
	private CellRendererAdapter<MWOXProject> buildTopLinkProjectCellRendererAdapter() {
		return new NoneSelectedCellRendererAdapter<MWOXProject>(this.resourceRepository(),NoneSelectedCellRendererAdapter.NULL_VALUE) {
			@Override
			protected Icon buildNonNullValueIcon(MWOXProject context) {
				return resourceRepository().getIcon("project.ox");
			}
			
			@Override
			public String buildNonNullValueText(MWOXProject value) {
				return buildTopLinkProjectDisplayString(value);
			}
		};
	}
	
	/**
	 * For example, a project named Orders with deployment file orders.xml is shown as "Orders -
	 * orders.xml".
	 */
	private String buildTopLinkProjectDisplayString(oracle.toplink.workbench.mappingsmodel.project.MWProject value) {
		StringBuilder sb = new StringBuilder();
		sb.append(value.displayString());
		sb.append(" - ");
		sb.append(value.getDeploymentXMLFilePath());
		return sb.toString();
	}
	
	/**
	 * the project text field is pulling from a bidirectional mapped object, so
	 * we need to convert objects to strings and back
	 */
	private BidiStringConverter<Object> buildTopLinkProjectEditorConverter() {
		return new BidiStringConverter<Object>() {
			// Returns null when there is no subject or the path is empty. Otherwise only an OX
			// project of the same IDE project is returned, and only if its deployment XML path
			// equals the text exactly and its platform is the same object as the session's
			// platform; the first such match wins.
			public Object convertToObject(String value) {
				if (subject() == null || StringTools.stringIsEmpty(value)) {
					return null;
				}
				TopLinkAddin addin = (TopLinkAddin) application();
				TopLinkContextManager contextManager = addin.getContextManager();
				TopLinkContext topLinkContext = contextManager.getContext((Node) subject());
				Project project = topLinkContext.getJDevProject();
				Iterator<TopLinkProjectContext> iter = contextManager.projectContexts(project);
				for(;iter.hasNext();) {
					TopLinkProjectContext projectContext = iter.next();
					//Once we have a match we are done.
					if(value.equals(projectContext.getModelObject().getDeploymentXMLFilePath())
							&& projectContext.getModelObject().isOX()
							&& projectContext.getModelObject().getDeploymentPlatform() == ((MWDatabaseSession)subject()).getDeploymentPlatform()
							) {
						return projectContext.getModelObject();
					}
				}
				return null;
			}

			public String convertToString(Object value) {
				if (value == null) {
					return null;
				}
				if (value instanceof MWOXProject) {
					return ((MWOXProject) value).getDeploymentXMLFilePath();
				}
				// Anything that is not an OX project, such as a path typed by hand, is shown
				// through its toString.
				return value.toString();
			}
		};
	}	
	
	/**
	 * return a model which provides a list of the OX projects of the JDeveloper
	 * project that match the session's deployment platform and are not already
	 * used in the session.
	 */
	private IndirectComboBoxModel<MWDatabaseSession> buildTopLinkProjectIndirectComboBoxModel() {
		return new IndirectComboBoxModel<MWDatabaseSession>
		(
			buildPrimaryProjectXMLProjectHolder(), 
			this.subjectHolder(),
			NoneSelectedCellRendererAdapter.NULL_VALUE                                                
		) 
		{
			@Override
			protected ListIterator<?> listValueFromSubject(MWDatabaseSession subject) {
				// Candidates are the OX projects of the IDE project that holds the session, with
				// the session's deployment platform, whose path the session does not already use.
				TopLinkContextManager contextManager = TopLinkAddin.getAddin().getContextManager();
				TopLinkContext topLinkContext = contextManager.getContext(subject);
				Iterator<TopLinkProjectContext> projectContexts = contextManager.projectContexts(topLinkContext.getJDevProject()); 
				
				// Types are filtered before usage is checked, so the used-path lookup runs only on
				// projects that could be shown.
				Iterator<oracle.toplink.workbench.mappingsmodel.project.MWProject> projects = projects(projectContexts);
				projects = filterOutNonOXProjects(projects);
				//filter out any projects which are already in use by the session
				projects = filterOutUsedProjects(projects);
				List<oracle.toplink.workbench.mappingsmodel.project.MWProject> mwProjects = CollectionTools.list(projects);
				//Always add the currently selected project otherwise it will vanish in the combo
				String projectString = subject.getPrimaryProject().getProject();
				if(!StringTools.stringIsEmpty(projectString)) {
					oracle.toplink.workbench.mappingsmodel.project.MWProject selectedProject = subject.getRoot().getTopLinkMap(projectString);
					if(!mwProjects.contains(selectedProject)) {
						mwProjects.add(selectedProject);
					}
				}
				// Sorting happens after the selected project is added back, so it takes its proper
				// place in the list instead of sitting at the end.
				Collections.sort(mwProjects, buildTopLinkMapComparator());
				return mwProjects.listIterator();
			}
			
		};
	}
	
	/** filter out non-OX projects and projects with a different deployment platform
	 * @param projects does not contain null values.
	 */
	private Iterator<oracle.toplink.workbench.mappingsmodel.project.MWProject> filterOutNonOXProjects(Iterator<oracle.toplink.workbench.mappingsmodel.project.MWProject> projects) {
		return new FilteringIterator<oracle.toplink.workbench.mappingsmodel.project.MWProject>(projects) {
			@Override
			protected boolean accept(oracle.toplink.workbench.mappingsmodel.project.MWProject value) {
				// Platforms are compared by identity, so a project matches only when it refers to
				// the very same platform object as the session.
				return value.isOX() && value.getDeploymentPlatform() == ((MWDatabaseSession)subject()).getDeploymentPlatform();
			}
		};
	}
	
	/** filter out used projects
	 * @param projects does not contain null values.
	 */
	private Iterator<oracle.toplink.workbench.mappingsmodel.project.MWProject> filterOutUsedProjects(Iterator<oracle.toplink.workbench.mappingsmodel.project.MWProject> projects) {
		return new FilteringIterator<oracle.toplink.workbench.mappingsmodel.project.MWProject>(projects) {
			@Override
			protected boolean accept(oracle.toplink.workbench.mappingsmodel.project.MWProject value) {
				String path = value.getDeploymentXMLFilePath();
				return ! ((MWDatabaseSession)subject()).isProjectUsed(path);
			}
		};
	}

	
	@Override
	protected void initializeLayout() {
		
		FileChooserPane<MWDatabaseSession> projectXMLFileChooser = buildFileChooserPane();
		// Only files the TopLink project filter accepts can be approved, while the chooser lists
		// XML files by default.
		projectXMLFileChooser.setApproveFileFilter(new TopLinkProjectFileFilter());
		projectXMLFileChooser.setDefaultFileFilter(new XmlFileFilter(resourceRepository()));
		projectXMLFileChooser.setRootFileHolder(buildRootFileHolder());
		JComponent labeledProjectXmlWidgets = buildLabeledComponent("XML_SESSION_PRIMARY_PROJECT_PANE_PROJECT_XML_LABEL", projectXMLFileChooser);
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		layoutBuilder.addWidgets(labeledProjectXmlWidgets, true, false);
		addToAligners(projectXMLFileChooser);
	}
	
	private Iterator<oracle.toplink.workbench.mappingsmodel.project.MWProject> projects(Iterator<TopLinkProjectContext> projectContexts) {
		return new TransformationIterator<oracle.toplink.workbench.mappingsmodel.project.MWProject, TopLinkProjectContext>(projectContexts) {

			@Override
			protected oracle.toplink.workbench.mappingsmodel.project.MWProject transform(TopLinkProjectContext next) {
				return next.getModelObject();
			}
		};	
	}


}
