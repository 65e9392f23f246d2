/*
 * Quick fix that gives a database session a primary project by letting the user pick one mapping
 * project from a list. buildProjectList collects the mapping projects in the IDE project that
 * holds the session and keeps those on the same deployment platform as the session. The renderer
 * and converter present each project by its name and deployment XML path. On confirm, the callback
 * from buildPostExecution makes the session's primary project a design-time project that points at
 * the chosen project's deployment XML file.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.Iterator;

import javax.swing.Icon;

import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.chooser.DefaultListChooserDialog;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringConverter;

final class AddPrimaryTopLinkProjectQuickFix extends AbstractApplicationQuickFix<MWDatabaseSession> {
	
	AddPrimaryTopLinkProjectQuickFix(WorkbenchContext workbenchContext, QuickFix quickFix) {
		super(workbenchContext, quickFix);
	}

	private PostExecution<DefaultListChooserDialog> buildPostExecution() {
		return new PostExecution<DefaultListChooserDialog>() {
			public void execute(DefaultListChooserDialog dialog) {
				// Nothing changes on cancel; on confirm the project type is set to design time
				// before the project path is stored.
				if (dialog.wasConfirmed()) {
					((MWDatabaseSession) source()).getPrimaryProject().setProjectType(ProjectType.DESIGN_TIME);
					((MWDatabaseSession) source()).getPrimaryProject().setProject(
							((MWProject) dialog.selection()).getDeploymentXMLFilePath());
				}
			}
		};
		
	}
	
	/**
	 * Renders each project with an icon for its kind, its display string, " - " and its deployment
	 * XML path, so a display string A with path b.xml shows as "A - b.xml".
	 */
	private CellRendererAdapter<MWProject> buildProjectCellRendererAdapter() {
		return new NoneSelectedCellRendererAdapter<MWProject>(this.resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
			@Override
			protected Icon buildNonNullValueIcon(MWProject value) {
				String iconKey = this.iconKey(value);
				return this.resourceRepository().getIcon(iconKey);
			}
	
			@Override
			protected String buildNonNullValueText(MWProject value) {
				StringBuilder sb = new StringBuilder();
				sb.append(value.displayString());
				sb.append(" - ");
				sb.append(value.getDeploymentXMLFilePath());
				return sb.toString();
			}
	
			// Relational is tested first, then EIS, then OX; a project that is none of these gets
			// the warning icon.
			private String iconKey(MWProject value) {
				if (value.isRelational()) {
					return "project.relational";
				}
				if (value.isEIS()) {
					return "project.eis";
				}
				if (value.isOX()) {
					return "project.ox";
				}
				return "warning";
			}
		};
	}

	/**
	 * The chooser's string form of a project is its deployment XML path.
	 */
	private StringConverter<MWProject> buildProjectConverter() {
		return new StringConverter<MWProject>() {
			public String convertToString(MWProject project) {
				return project.getDeploymentXMLFilePath();
			}
		};
	}

	/**
	 * Finds the session's context, takes the IDE project that holds it and walks every TopLink
	 * project context in that project.
	 */
	private Object[] buildProjectList() {
		final MWDatabaseSession model = source();
		TopLinkContextManager contextManager = TopLinkAddin.getAddin().getContextManager();
		Project project = contextManager.getContext(model).getJDevProject();
		Iterator<TopLinkProjectContext> contexts = contextManager.projectContexts(project);
		// Keeps only projects whose deployment platform is the same object as the session's;
		// projects on any other platform are left out of the list.
		contexts = new FilteringIterator<TopLinkProjectContext>(contexts) {
			@Override
			protected boolean accept(TopLinkProjectContext context) {
				return context.getModelObject().getDeploymentPlatform() == model.getDeploymentPlatform();
			}
		};
		Iterator<MWProject> projects = new TransformationIterator<MWProject, TopLinkProjectContext>(contexts) {
			@Override
			protected MWProject transform(TopLinkProjectContext next) {
				return next.getModelObject();
			}
		};
		// The filtered projects are copied into the array the chooser uses as its complete list;
		// with no matching project the list is empty.
		return CollectionTools.array(projects);
	}

	@Override
	protected String descriptionKey() {
		return "ADD_PRIMARY_TOPLINK_PROJECT_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "ADD_PRIMARY_TOPLINK_PROJECT_QUICK_FIX_TEXT";
	}
	
	public void fix() {
		DefaultListChooserDialog.Builder builder = new DefaultListChooserDialog.Builder();
		builder.setCellRendererAdapter(this.buildProjectCellRendererAdapter());
		builder.setHelpTopicId("session.project");
		builder.setTitleKey("ADD_PRIMARY_TOPLINK_PROJECT_QUICK_FIX_DIALOG_TITLE");
		builder.setListBoxLabelKey("ADD_PRIMARY_TOPLINK_PROJECT_QUICK_FIX_DIALOG_LABEL");
		builder.setStringConverter(this.buildProjectConverter());
		builder.setCompleteList(this.buildProjectList());

		DefaultListChooserDialog dialog = builder.buildDialog(this.workbenchContext());
		dialog.showDialog(this.buildPostExecution());
	}
}
