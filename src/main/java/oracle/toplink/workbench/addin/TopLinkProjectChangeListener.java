package oracle.toplink.workbench.addin;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectChangeEvent;
import oracle.ide.model.ProjectChangeListener;
import oracle.ide.model.Workspace;
import oracle.javatools.data.ChangeInfo;
import oracle.javatools.util.Executors;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.OptionPaneTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Listen for IDE project life-cycle events.
 */
final class TopLinkProjectChangeListener extends ProjectChangeListener {
	private TopLinkContextManager contextManager;

	/**
	 * Map of open projects to paths for the TopLink project.
	 * If the path is stored as a null value then there was no 
	 * path for the TopLink project.
	 * This map keeps track so changes can be recorded.
	 */
	private Map<Project, URL> projectsToPaths;

	/**
	 * Single thread that opens the TopLink contexts of opened projects.
	 */
	private ExecutorService topLinkContextWorker;
	private WorkbenchContext workbenchContext;

	TopLinkProjectChangeListener(WorkbenchContext workbenchContext, TopLinkContextManager contextManager) {
		initialize(workbenchContext, contextManager);
	}

	private Runnable buildWorker(Context context) {
		return new TopLinkContextWorker(context);
	}

	/**
	 * Falls back to the active workspace when no open workspace holds the project, so null comes
	 * only if there is no active workspace.
	 */
	private Workspace getProjectWorspace(Project project) {
		Workspace projectWorkspace = null;
		Iterator<Workspace> workspaces = Ide.getWorkspaces().getChildren();
		while (workspaces.hasNext() && (projectWorkspace == null)) {
			Workspace workspace = workspaces.next();
			if (workspace.isOpen()) {
				Iterator workspaceChildren = workspace.getChildren();
				while (workspaceChildren.hasNext()) {
					Object workspaceChild = workspaceChildren.next();
					if (workspaceChild == project) {
						projectWorkspace = workspace;
						break;
					}
				}
			}
		}
		if (projectWorkspace == null) {
			projectWorkspace = Ide.getActiveWorkspace();
		}
		return projectWorkspace;
	}

	private void initialize(WorkbenchContext workbenchContext, TopLinkContextManager contextManager) {
		this.projectsToPaths = Collections.synchronizedMap(new HashMap<Project, URL>());
		this.contextManager = contextManager;
		this.workbenchContext = workbenchContext;
	}

	/**
	 * Set the URL of the specified TopLink project to the new path.
	 */
	private void moveTopLinkProjects(Iterator<TopLinkProjectContext> projectContexts, URL newPath) {
		while (projectContexts.hasNext()) {
			projectContexts.next().move(newPath);
		}
	}

	/**
	 * Notification that the specified project is closing.
	 */
	public void projectClosed(Project project) {
		// The default project never has TopLink contexts opened, so close, open and property
		// events skip it.
		if (project.isDefault()) {
			return;
		}

		// Only projects the worker has finished opening are in the map; a project closed before
		// that keeps its contexts.
		if (this.projectsToPaths.containsKey(project)) {
			this.projectsToPaths.remove(project);
			if (this.contextManager.topLinkContexts(project).hasNext()) {
				// Uses the active workspace, which can differ from the one the project was opened
				// in.
				Context context = new Context(Ide.getActiveWorkspace(), project);
				this.contextManager.disposeAll(context);
			}
		}
	}

	/**
	 * When a project is opened, open its TopLink project(s)
	 * on the worker thread.
	 */
	public void projectOpened(Project project) {
		if (project.isDefault()) {
			return;
		}

		Workspace projectWorkspace = getProjectWorspace(project);
		if (projectWorkspace != null) {
			Context context = new Context(projectWorkspace, project);
			// The single-thread executor is made on first use and runs opens one at a time, in the
			// order projects are opened.
			if (this.topLinkContextWorker == null) {
				ThreadFactory threadFactory = Executors.namedThreadFactory("toplink");
				this.topLinkContextWorker = java.util.concurrent.Executors.newSingleThreadExecutor(threadFactory);
			}
			this.topLinkContextWorker.submit(buildWorker(context));
		}
	}

	/**
	 * Check to see if the project change involved a change to the project path.
	 */
	public void projectPropertiesChanged(ProjectChangeEvent e) {
		Project project = e.getProject();
		if (project.isDefault()) {
			return;
		}

		ChangeInfo[] cInfos = e.getChangeDetails();
		// A project path move shows up as exactly two changes, a remove followed by an add; any
		// other shape is ignored.
		if (cInfos.length != 2) {
			return;
		}

		/*
		 * See if the Project path has changed.
		 * Moving an entire Project to a new directory
		 * appears as a removal and addtion of the project
		 * path, so we need to look at the old values
		 * to facilitate the move of the TopLink Map and
		 * Project to a new relative path.
		 */
		ChangeInfo removeInfo = (cInfos[0].getChangeType() == 3) ? cInfos[0] : null;
		// Type 3 on the first entry and type 1 on the second are the remove and add pair; either
		// missing means this is not a path move.
		ChangeInfo addInfo = (cInfos[1].getChangeType() == 1) ? cInfos[1] : null;
		if ((removeInfo == null) || (addInfo == null)) {
			return;
		}

		URL oldPath = removeInfo.getOldValueAsURL();
		URL newPath = addInfo.getNewValueAsURL();
		if ((oldPath != null) && (newPath != null)) {
			URL cachedUrl = this.projectsToPaths.get(project);
			// Only acts if the removed path is the recorded TopLink content path, then records the
			// new path before asking the user.
			if ((cachedUrl != null) && cachedUrl.equals(oldPath)) {
				this.projectsToPaths.put(project, newPath);

				Iterator<TopLinkProjectContext> projectContexts = this.contextManager.projectContexts(project);
				if (projectContexts.hasNext()) {
					boolean returnVal = OptionPaneTools.showYesNo(this.workbenchContext,
						"TOPLINK_PROJECT_CHANGE_LISTENER_MOVE_TOPLINK_MAP_TITLE",
							"TOPLINK_PROJECT_CHANGE_LISTENER_MOVE_TOPLINK_MAP_MESSAGE");
					if (returnVal) {
						// The same iterator was used only for hasNext, so both branches still see
						// every context.
						moveTopLinkProjects(projectContexts, newPath);
					} else {
						removeTopLinkProjects(projectContexts);
					}
				}
			}
		}
	}

	/**
	 * Remove the TopLink project from the IDE project but don't delete the file.
	 */
	private void removeTopLinkProjects(Iterator<TopLinkProjectContext> projectContexts) {
		while (projectContexts.hasNext()) {
			TopLinkProjectContext projectContext = projectContexts.next();
			// Removes the map from the IDE project before disposing its context; the file on disk
			// is kept.
			projectContext.remove();
			this.contextManager.dispose(projectContext);
		}
	}

	/**
	 * Report any exceptions that may have occurred as result of the
	 * attempted opening of the TopLink Map File. Report them even if they are
	 * warnings.
	 */
	private void reportErrors(Status status) {
		// Only the child statuses are reported, so a non-OK status with no children reports
		// nothing.
		if (status.isOK()) {
			return;
		}
		
		Iterator<Status> iter = status.children();
		while (iter.hasNext()) {
			Status childStatus = iter.next();
			// Status messages are resource keys, looked up here before being reported.
			String localizedMessage = resourceRepository().getString(childStatus.getMessage());
			FeedbackManager.reportException(localizedMessage, childStatus.getException());
		}
	}

	private ResourceRepository resourceRepository() {
		return this.workbenchContext.getApplicationContext().getResourceRepository();
	}

	/**
	 * Updates the projectsToPaths map
	 */
	private void updateContentPath(Project project) {
		ProjectPreferences projectPreferences = this.contextManager.getProjectPreferences(project);
		if (projectPreferences != null) {
			ContentSet set = projectPreferences.getContentSet();
			// With no content set or an empty path the project is still recorded, with null, so
			// projectClosed will dispose its contexts.
			if ((set != null) && 
					(set.getURLPath().size() > 0)) {
				this.projectsToPaths.put(project, set.getURLPath().getFirstEntry());
			} else {
				this.projectsToPaths.put(project, null);
			}
		} else {
			this.projectsToPaths.put(project, null);
		}
	}

	private class TopLinkContextWorker implements Runnable {
		private final Context context;

		TopLinkContextWorker(Context context) {
			this.context = context;
		}

		/**
		 * Open the TopLink contexts of the project, report any problems
		 * and record the project's TopLink content path.
		 */
		public void run() {
			// Runs on the "toplink" worker thread; the content path is recorded only after opening
			// completes, so path changes before then are ignored.
			Status status = contextManager.openTopLinkContexts(this.context);
			reportErrors(status);
			updateContentPath(this.context.getProject());
		}

		@Override
		public String toString() {
			return "TopLinkContextWorker: opening TopLink artficats";
		}
	}

}
