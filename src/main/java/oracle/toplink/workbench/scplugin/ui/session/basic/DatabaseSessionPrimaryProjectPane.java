/*
 * Edits a database session's primary project, which can come from one of three sources: a
 * design-time project picked from a combo, a project XML file, or a project class. One
 * project-type holder, derived from the session's primary project, is shared by the three radio
 * buttons, and component enablers turn on only the widgets of the selected type. Each editor is
 * bound to an adapter that returns the primary project only while its type matches, so editors for
 * the other types see null. Switching the type first clears the stored project string and then
 * sets the new type.
 */
package oracle.toplink.workbench.scplugin.ui.session.basic;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;

import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.application.TopLinkSessionsContext;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.FileChooserPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserPane;
import oracle.toplink.workbench.scplugin.ui.session.CreateTopLinkMapQuickFix;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.CachingComboBoxModel;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.IndirectComboBoxModel;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.io.FileHolder;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.DefaultQuickFix;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Each row pairs a radio button with its editor, and every editor reads and writes the same
 * project string on the primary project.
 */
final class DatabaseSessionPrimaryProjectPane
	extends AbstractSubjectPane<MWDatabaseSession>
{
	DatabaseSessionPrimaryProjectPane(DatabaseSessionProjectPane parent) {
		super(parent);
	}
	
	
	// ********** initialization **********
	
	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		// A single holder is shared by all three rows, so the radio buttons and the enablers
		// always reflect the same current type.
		PropertyValueModel<ProjectType> primaryProjectTypeHolder = this.buildPrimaryProjectTypeHolder();
		
		// design time project radio button and combo box
		JComponent designTimeProjectWidgets = this.buildDesignTimeProjectWidgets(primaryProjectTypeHolder);
		// The constraints object is reused for each row, so every field is reset before each add.
		// The rows stack at gridy 0, 1 and 2, stretch horizontally and take no vertical weight.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0d;
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(designTimeProjectWidgets, constraints);
		
		// XML project file radio button and file chooser
		JComponent projectXmlWidgets = this.buildProjectXMLWidgets(primaryProjectTypeHolder);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0d;
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		// A 5-pixel top inset separates this row from the one above; the first row has none.
		constraints.insets = new Insets(5, 0, 0, 0);
		this.add(projectXmlWidgets, constraints);

		// ProjectClass radio button and class chooser
		JComponent projectClassWidgets = this.buildProjectClassWidgets(primaryProjectTypeHolder);
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0d;
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 0, 0, 0);
		this.add(projectClassWidgets, constraints);
	}
	
	
	// ********** Design Time Project widgets **********
	
	private JComponent buildDesignTimeProjectWidgets(PropertyValueModel<ProjectType> primaryProjectTypeHolder) {
		// Choosing this button writes DESIGN_TIME into the type holder, which also clears the
		// stored project string through setValueOnSubject.
		JRadioButton designTimeRadioButton = this.buildRadioButton("DATABASE_SESSION_PRIMARY_PROJECT_PANE_DESIGN_TIME_RADIO_BUTTON", primaryProjectTypeHolder, ProjectType.DESIGN_TIME);
		Combo designTimeCombo = this.buildCombo(this.buildDesignTimeProjectComboModel(), this.buildDesignTimeProjectCellRendererAdapter());
		JButton newButton = this.buildIconButton("add", "DATABASE_SESSION_PRIMARY_PROJECT_PANE_DESIGN_TIME_NEW_BUTTON_TOOLTIP", this.buildNewPrimaryProjectCommand());
		// The combo and the new button are enabled only while the type holder equals DESIGN_TIME.
		this.installComponentEnabler(designTimeCombo, newButton, primaryProjectTypeHolder, ProjectType.DESIGN_TIME);	
	
		return this.buildLabeledComponent(designTimeRadioButton, designTimeCombo, newButton);
	}
	
	private CachingComboBoxModel buildDesignTimeProjectComboModel() {
		// The selection is read from and written to the design-time project holder. The list is
		// rebuilt from the subject via listValueFromSubject, and NULL_VALUE stands for the "none"
		// choice.
		return new IndirectComboBoxModel<MWDatabaseSession>(this.buildPrimaryProjectDesignTimeProjectHolder(), this.subjectHolder(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
			@Override
			protected ListIterator<MWProject> listValueFromSubject(MWDatabaseSession databaseSession) {
				// Walks from the session's sessions object to its sessions context, then to the
				// IDE project and all of that project's TopLink project contexts.
				TopLinkAddin addin = (TopLinkAddin) DatabaseSessionPrimaryProjectPane.this.application();
				MWSessions topLinkSessions = DatabaseSessionPrimaryProjectPane.this.subject().getSessions();
				TopLinkSessionsContext sessionsContext = addin.getContextManager().getSessionsContext(topLinkSessions);
				Project project = sessionsContext.getJDevProject();
				Iterator<TopLinkProjectContext> projectContexts = sessionsContext.getOwner().projectContexts(project);
				Iterator<MWProject> projects = DatabaseSessionPrimaryProjectPane.this.projects(projectContexts);
				// Filters are applied in order: first keep relational projects on the session's
				// deployment platform, then drop those the session already uses.
				projects = DatabaseSessionPrimaryProjectPane.this.filterOutNonRelationalProjects(projects);
				projects = DatabaseSessionPrimaryProjectPane.this.filterOutUsedProjects(projects);
				
				// The iterator is copied into a list so the current selection can be appended and
				// the whole list sorted.
				List<MWProject> mwProjects = CollectionTools.list(projects);
				
				// keep the currently selected project in the list even if it was filtered out
				String projectString = databaseSession.getPrimaryProject().getProject();
				
				// The project the session already uses is removed by filterOutUsedProjects, so it
				// is added back here to keep the combo's selection showing. The contains check
				// avoids a duplicate entry.
				if (! StringTools.stringIsEmpty(projectString)) {
					MWProject selectedProject = databaseSession.getRoot().getTopLinkMap(projectString);
					if(!mwProjects.contains(selectedProject)) {
						mwProjects.add(selectedProject);					
					}
				}
				// Sorting happens before the leading null is inserted, so "none" stays at index 0.
				// For example, [B, A] becomes [null, A, B].
				Collections.sort(mwProjects, DatabaseSessionPrimaryProjectPane.this.buildTopLinkMapComparator());
				mwProjects.add(0, null);
				return mwProjects.listIterator();
			}
		};
	}
	
	/**
	 * Builds the text "display string - deployment XML file path".
	 */
	private String buildTopLinkProjectDisplayString(MWProject value) {
	    // For example, the display string "Employee" and the path "META-INF/employee.xml" give
	    // "Employee - META-INF/employee.xml". This text is used both for rendering and for
	    // sorting.
	    StringBuilder sb = new StringBuilder();
	    sb.append(value.displayString());
	    sb.append(" - ");
	    sb.
	        append(value.getDeploymentXMLFilePath());
	    return sb.toString();
	}
	
	private CellRendererAdapter<MWProject> buildDesignTimeProjectCellRendererAdapter() {
		// Null values are rendered by the NoneSelected adapter; only non-null projects reach the
		// overrides below.
		return new NoneSelectedCellRendererAdapter<MWProject>(this.resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
			@Override
			protected Icon buildNonNullValueIcon(MWProject value) {
				// EIS is checked before OX, and any other project gets the relational icon.
				if (value.isEIS()) {
					return this.resourceRepository().getIcon("project.eis");
				}
				if (value.isOX()) {
					return this.resourceRepository().getIcon("project.ox");
				}
				return this.resourceRepository().getIcon("project.relational");
			}
			
			@Override
			protected String buildNonNullValueText(MWProject value) {
				return buildTopLinkProjectDisplayString(value);
			}
		};
	}
	
	/**
	 * Sort the projects by their display strings, with null first.
	 */
	private Comparator<MWProject> buildTopLinkMapComparator() {
		return new Comparator<MWProject>() {
			public int compare(MWProject project1, MWProject project2) {
				// The null checks come first because buildTopLinkProjectDisplayString dereferences
				// the project.
				if (project1 == null) {
					return -1;	// make sure 'null' goes first
				}
				if (project2 == null) {
					return 1;		// make sure 'null' goes first
				}

                String displaySring1 = buildTopLinkProjectDisplayString(project1);
                String displaySring2 = buildTopLinkProjectDisplayString(project2);
				// The whole "name - path" text is compared with the default collator, so two
				// projects with equal display strings are ordered by deployment path.
				return Displayable.DEFAULT_COLLATOR.compare(displaySring1, displaySring2);
			}
		};
	}
	
	/**
	 * Only relational & same platform projects
	 */
	private Iterator<MWProject> filterOutNonRelationalProjects(Iterator<MWProject> projects) {
		return new FilteringIterator<MWProject>(projects) {
			@Override
			protected boolean accept(MWProject value) {
				// Platforms are compared with ==, so a project must share the session's platform
				// object to be accepted.
				return value.isRelational()
						&& value.getDeploymentPlatform() == DatabaseSessionPrimaryProjectPane.this.subject().getDeploymentPlatform();
			}
		};
	}

	/**
	 * Only projects that are not being used
	 */
	private Iterator<MWProject> filterOutUsedProjects(Iterator<MWProject> projects) {
		return new FilteringIterator<MWProject>(projects) {
			@Override
			protected boolean accept(MWProject value) {
				// The deployment XML path is used as the key because it is the same string the
				// design-time holder stores as the session's project.
				String path = value.getDeploymentXMLFilePath();
				return ! DatabaseSessionPrimaryProjectPane.this.subject().isProjectUsed(path);
			}
		};
	}

	/**
	 * Returns a holder that is true when the primary project type is the given one.
	 */
	private ValueModel<Boolean> buildComponentEnablerBooleanHolder(PropertyValueModel<ProjectType> primaryProjectTypeHolder, ProjectType projectType) {
		// The returned value is true exactly when the current type is the given constant (compared
		// with ==), and it updates whenever the type holder changes.
		return new TransformationValueModel<Boolean, ProjectType>(primaryProjectTypeHolder){
			@Override
			protected Boolean transformNonNull(ProjectType value) {
				return value == projectType;
			}
		};
	}

	/**
	 * Creates a new TopLink map through the quick fix.
	 */
	private Command buildNewPrimaryProjectCommand() {
		return new Command() {
			// monitor.done() runs in finally, so the monitor is closed even if fix() throws. OK
			// status is returned only when the fix completes.
			protected Status run(ProgressMonitor monitor) {
				try {
					CreateTopLinkMapQuickFix quickFix = new CreateTopLinkMapQuickFix(
						DatabaseSessionPrimaryProjectPane.this.workbenchContext(),
						DatabaseSessionPrimaryProjectPane.this.buildQuickFix()
					);
					quickFix.fix();
					return BasicStatus.OK_STATUS;
				} finally {
					monitor.done();
				}
			}
		};
	}

	private QuickFix buildQuickFix() {
		// The quick fix is built around the session subject, and CreateTopLinkMapQuickFix receives
		// it together with the workbench context.
		return new DefaultQuickFix(this.subject(), null);
	}
	
	// ********** XML project file radio button and file chooser **********
	
	private ValueModel<oracle.toplink.workbench.mappingsmodel.sessions.MWProject> buildPrimaryProjectXMLHolder() {
		// The adapter listens for "projectType" on the primary project and exposes that project
		// only while its type is XML, so the XML editor is bound to null otherwise.
		return new PropertyAspectAdapter<oracle.toplink.workbench.mappingsmodel.sessions.MWProject, oracle.toplink.workbench.mappingsmodel.sessions.MWProject>(this.buildPrimaryProjectHolder(), "projectType") {
			@Override
			protected oracle.toplink.workbench.mappingsmodel.sessions.MWProject getValueFromSubject() {
				return this.subject.getType() == ProjectType.XML ? this.subject : null;
			}
		};
	}
	
	private PropertyValueModel<String> buildPrimaryProjectXMLProjectHolder() {
		// Reads and writes the project string through the XML-only holder, so edits apply only
		// while the type is XML.
		return new PropertyAspectAdapter<String, oracle.toplink.workbench.mappingsmodel.sessions.MWProject>(this.buildPrimaryProjectXMLHolder(), "project") {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getProject();
			}
			@Override
			protected void setValueOnSubject(String projectXml) {
				this.subject.setProject(projectXml);
			}
		};
	}
	
	private JComponent buildProjectXMLWidgets(PropertyValueModel<ProjectType> primaryProjectTypeHolder) {
		JRadioButton projectXMLRadioButton = this.buildRadioButton("DATABASE_SESSION_PRIMARY_PROJECT_PANE_PROJECT_XML_RADIO_BUTTON", primaryProjectTypeHolder, ProjectType.XML);
		FileChooserPane<MWDatabaseSession> projectXMLFileChooser = this.buildProjectXMLFileChooserPane();
			// Both the default directory and the root come from retrieveRootDirectory. Files are
			// approved by TopLinkProjectFileFilter, while XmlFileFilter is the filter shown by
			// default.
			projectXMLFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			projectXMLFileChooser.setDefaultDirectoryHolder(this.buildDefaultDirectoryHolder());
			projectXMLFileChooser.setRootFileHolder(this.buildRootFileHolder());
			projectXMLFileChooser.setApproveFileFilter(new TopLinkProjectFileFilter());
			projectXMLFileChooser.setDefaultFileFilter(new XmlFileFilter(this.resourceRepository()));
			projectXMLFileChooser.setFileChooserTitleKey("DATABASE_SESSION_PRIMARY_PROJECT_PANE_FILE_CHOOSER_TITLE");
			this.addToAligners(projectXMLFileChooser);
		// The file chooser is enabled only while the type is XML; this row has no extra button,
		// hence the null below.
		this.installComponentEnabler(projectXMLFileChooser, primaryProjectTypeHolder, ProjectType.XML);
		
		return this.buildLabeledComponent(projectXMLRadioButton, projectXMLFileChooser, null);
	}
	
	private FileChooserPane<MWDatabaseSession> buildProjectXMLFileChooserPane() {
		return new FileChooserPane<MWDatabaseSession>(this, this.buildPrimaryProjectXMLProjectHolder()) {
			@Override
			protected String browseButtonToolTipKey() {
				return "DATABASE_SESSION_PRIMARY_PROJECT_PANE_PROJECT_XML_BROWSE_BUTTON_TOOLTIP";
			}
			@Override
			protected void setSelectedFile(File selectedFile) {
				// Absolute paths are stored unchanged. In relative paths, backslashes become
				// forward slashes, for example "META-INF\proj.xml" becomes "META-INF/proj.xml".
				if (selectedFile.isAbsolute()) {
					this.setSelectedFilePath(selectedFile.getPath());
				}
				else {
					// use forward slashes in a relative path
					this.setSelectedFilePath(selectedFile.getPath().replace('\\', '/'));
				}
			}
		};
	}
	
	/**
	 * Returns the root directory for the spec file.
	 */
	private File retrieveRootDirectory() {
		// The root is the folder holding the sessions file, moved up one level when that folder is
		// named META-INF (in any case). For example, .../src/META-INF/sessions.xml yields .../src.
		URL location = this.subject().getSessions().getLocation();
		location = URLFileSystem.getParent(location);
		String name = URLFileSystem.getName(location);
		if (name.toUpperCase().equals("META-INF")) {
			location = URLFileSystem.getParent(location);
		}
		return FileTools.buildFile(location);
	}
	
	private FileHolder buildRootFileHolder() {
		return new FileHolder() {
			// The root is recomputed on every call and setFile ignores its argument, so the
			// chooser cannot change it.
			public File getFile() {
				return DatabaseSessionPrimaryProjectPane.this.retrieveRootDirectory();
			}
			public void setFile(File file) {
				// do nothing
			}
		};
	}
	
	private FileHolder buildDefaultDirectoryHolder() {
		return new FileHolder() {
			// The directory is computed lazily on the first get and cached. setFile can replace
			// it, and setting null makes the next get recompute the root.
			private File file;
			public File getFile() {
				if (this.file == null) {
					this.file = DatabaseSessionPrimaryProjectPane.this.retrieveRootDirectory();
				}
				return this.file;
			}
			public void setFile(File file) {
				this.file = file;
			}
		};
	}
	
	// ********** ProjectClass radio button and ClassChooserPane **********
	private ValueModel<oracle.toplink.workbench.mappingsmodel.sessions.MWProject> buildPrimaryProjectClassHolder() {
		return new PropertyAspectAdapter<oracle.toplink.workbench.mappingsmodel.sessions.MWProject, oracle.toplink.workbench.mappingsmodel.sessions.MWProject>(this.buildPrimaryProjectHolder(), "projectType") {
			@Override
			protected oracle.toplink.workbench.mappingsmodel.sessions.MWProject getValueFromSubject() {
				// Same pattern as the XML holder: the primary project is exposed only while its
				// type is CLASS, so the class chooser sees null otherwise.
				return this.subject.getType() == ProjectType.CLASS ? this.subject : null;
			}
		};
	}
	
	private JComponent buildProjectClassWidgets(PropertyValueModel<ProjectType> primaryProjectTypeHolder) {
		JRadioButton projectClassRadioButton = this.buildRadioButton("DATABASE_SESSION_PRIMARY_PROJECT_PANE_PROJECT_CLASS_RADIO_BUTTON", primaryProjectTypeHolder, ProjectType.CLASS);
		ProjectClassPane projectClassPane = new ProjectClassPane();
		// The class chooser is enabled only while the type is CLASS.
		this.installComponentEnabler(projectClassPane, primaryProjectTypeHolder, ProjectType.CLASS);
		
		return this.buildLabeledComponent(projectClassRadioButton, projectClassPane, null);
	}
	
	private class ProjectClassPane
		extends ClassChooserPane<MWDatabaseSession>
	{
		ProjectClassPane() {
			super(DatabaseSessionPrimaryProjectPane.this);
		}
		
		@Override
		protected String browseButtonToolTipKey() {
			return "DATABASE_SESSION_PRIMARY_PROJECT_PANE_PROJECT_CLASS_BROWSE_BUTTON_TOOLTIP";
		}
		
		@Override
		protected PropertyValueModel<String> buildClassNameHolder() {
			// The chosen class name is stored as the project string of the CLASS-typed primary
			// project.
			return new PropertyAspectAdapter<String, oracle.toplink.workbench.mappingsmodel.sessions.MWProject>(DatabaseSessionPrimaryProjectPane.this.buildPrimaryProjectClassHolder(), "project") {
				@Override
				protected String getValueFromSubject() {
					return this.subject.getProject();
				}
				@Override
				protected void setValueOnSubject(String projectClass) {
					this.subject.setProject(projectClass);
				}
			};
		}
	
		@Override
		protected Filter<JavaClass> buildClassFilter() {
			return new Filter<JavaClass>() {
				public boolean accept(JavaClass javaClass) {
					// Only instantiable classes that are instances of the type named by the
					// session's getProjectTypeName are offered.
					return ClassTools.isInstantiable(javaClass) && ClassTools.isInstanceOf(javaClass, ProjectClassPane.this.subject().getProjectTypeName());
				}
			};
		}
	
		@Override
		protected boolean isEditable() {
			// Returning true lets the class name be typed as well as browsed.
			return true;
		}
	}
	
	// ********** component enablers **********
	
	private void installComponentEnabler(JComponent container, JComponent rightComponent, PropertyValueModel<ProjectType> primaryProjectTypeHolder, ProjectType projectType) {
		// The enabler ties the enabled state of both components to the boolean holder for the
		// given type.
		new ComponentEnabler(this.buildComponentEnablerBooleanHolder(primaryProjectTypeHolder, projectType), container, rightComponent);
	}

	private void installComponentEnabler(JComponent container, PropertyValueModel<ProjectType> primaryProjectTypeHolder, ProjectType projectType) {
		new ComponentEnabler(this.buildComponentEnablerBooleanHolder(primaryProjectTypeHolder, projectType), container);
	}
	
	private Iterator<MWProject> projects(Iterator<TopLinkProjectContext> projectContexts) {
		return new TransformationIterator<MWProject, TopLinkProjectContext>(projectContexts) {
			@Override
			protected MWProject transform(TopLinkProjectContext next) {
				// Each project context is mapped lazily to its model project as the iterator
				// advances.
				return next.getModelObject();
			}
		};
	}
	
	// ********** queries **********
	
	private ValueModel<oracle.toplink.workbench.mappingsmodel.sessions.MWProject> buildPrimaryProjectDesignTimeHolder() {
		return new PropertyAspectAdapter<oracle.toplink.workbench.mappingsmodel.sessions.MWProject, oracle.toplink.workbench.mappingsmodel.sessions.MWProject>(this.buildPrimaryProjectHolder(), "projectType") {
			@Override
			protected oracle.toplink.workbench.mappingsmodel.sessions.MWProject getValueFromSubject() {
				return this.subject.getType() == ProjectType.DESIGN_TIME ? this.subject : null;
			}
		};
	}

	private PropertyValueModel<MWProject> buildPrimaryProjectDesignTimeProjectHolder() {
		return new PropertyAspectAdapter<MWProject, oracle.toplink.workbench.mappingsmodel.sessions.MWProject>(this.buildPrimaryProjectDesignTimeHolder(), "project") {
			@Override
			protected MWProject getValueFromSubject() {
				// The stored string is looked up as a TopLink map in the root. The setter stores
				// the selected project's deployment XML path, and choosing null (the "none" entry)
				// stores null.
				String projectString = this.subject.getProject();
				return subject.getRoot().getTopLinkMap(projectString);
			}
			@Override
			protected void setValueOnSubject(MWProject value) {
				String project = null;
				if (value != null) {
					project = value.getDeploymentXMLFilePath();
				}
				this.subject.setProject(project);
			}
		};
	}
	
	private ValueModel<oracle.toplink.workbench.mappingsmodel.sessions.MWProject> buildPrimaryProjectHolder() {
		return new TransformationValueModel<oracle.toplink.workbench.mappingsmodel.sessions.MWProject, MWDatabaseSession>(this.subjectHolder()) {
			@Override
			protected oracle.toplink.workbench.mappingsmodel.sessions.MWProject transformNonNull(MWDatabaseSession value) {
				// Each session subject is mapped to its primary project; the type, XML, class and
				// design-time holders are all built on this value.
				return value.getPrimaryProject();
			}
		};
	}

	private PropertyValueModel<ProjectType> buildPrimaryProjectTypeHolder() {
		return new PropertyAspectAdapter<ProjectType, oracle.toplink.workbench.mappingsmodel.sessions.MWProject>(this.buildPrimaryProjectHolder(), "projectType") {
			@Override
			protected ProjectType getValueFromSubject() {
				return this.subject.getType();
			}
			@Override
			protected void setValueOnSubject(ProjectType value) {
				// The project string is cleared before the type changes, so a value stored for one
				// type, such as a file path, is never read as another type's value, such as a
				// class name or a map key.
				this.subject.setProject(null);
				this.subject.setProjectType(value);
			}
		};
	}
}
