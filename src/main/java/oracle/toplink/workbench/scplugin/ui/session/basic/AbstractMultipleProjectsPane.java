/*
 * Base pane listing a session's additional projects inside a labeled add/remove list. The inner
 * ProjectsList calls back into the outer pane for each part. The list holder follows
 * ADDITIONAL_PROJECT_LIST on the session. Each project is rendered by its getProject() text, with
 * a fallback when that text is empty. Adding goes to the subclass's addProject. Removing goes by
 * selected index, from the highest index down.
 */
package oracle.toplink.workbench.scplugin.ui.session.basic;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Arrays;
import java.util.ListIterator;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWProject;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * The additional projects of a session, in their order, with buttons to add and remove them.
 * Subclasses say how a project is added.
 */
abstract class AbstractMultipleProjectsPane
	extends AbstractSubjectPane<MWDatabaseSession>
{
	AbstractMultipleProjectsPane(AbstractSubjectPane<MWDatabaseSession> parent) {
		super(parent);
		// Help topic for the multiple projects part of the session's general tab.
		this.addHelpTopicId(this, "session.general.multipleProjects");
	}

	/**
	 * Adds a project to the session and selects it.
	 *
	 * @param selectionModel The selection model of the list
	 */
	protected abstract void addProject(ObjectListSelectionModel selectionModel);

	private ListValueModel<MWProject> buildAdditionalProjectsHolder() {
		// Listens to ADDITIONAL_PROJECT_LIST, so additions and removals on the session refresh the
		// list.
		return new ListAspectAdapter<MWProject, MWDatabaseSession>(this.subjectHolder(), MWDatabaseSession.ADDITIONAL_PROJECT_LIST) {
			@Override
			protected ListIterator<MWProject> getValueFromSubject() {
				return this.subject.additionalProjects();
			}
			@Override
			protected int sizeFromSubject() {
				return this.subject.additionalProjectsSize();
			}
		};
	}

	/**
	 * A project is shown by its location (an XML file or a class name).
	 */
	private CellRendererAdapter<MWProject> buildProjectCellRendererAdapter() {
		return new AbstractCellRendererAdapter<MWProject>() {
			@Override
			public String buildText(MWProject project) {
				String name = project.getProject();
				// A project with a null or empty value shows the "no name" resource text instead
				// of a blank row.
				if (StringTools.stringIsEmpty(name)) {
					return AbstractMultipleProjectsPane.this.resourceRepository().getString("ABSTRACT_MULTIPLE_PROJECTS_PANE_NO_NAME");
				}
				return name;
			}
		};
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 1.0;
		// The single cell fills both directions and takes all extra space, so the list grows with
		// the pane.
		constraints.fill       = GridBagConstraints.BOTH;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);
		this.add(this.buildLabeledPane("ABSTRACT_MULTIPLE_PROJECTS_PANE_GROUP_BOX", new ProjectsList()), constraints);
	}


	/**
	 * The list of the additional projects.
	 */
	private class ProjectsList extends AddRemoveListPane<MWDatabaseSession> {
		private static final long serialVersionUID = 1L;

		ProjectsList() {
			super(AbstractMultipleProjectsPane.this);
		}

		@Override
		protected void addNewItem(ObjectListSelectionModel selectionModel) {
			// Delegates to the subclass, which receives the selection model so it can select the
			// new project.
			AbstractMultipleProjectsPane.this.addProject(selectionModel);
		}

		@Override
		protected String addButtonToolTipKey() {
			return "ABSTRACT_MULTIPLE_PROJECTS_PANE_ADD_BUTTON_TOOLTIP";
		}

		@Override
		protected CellRendererAdapter<?> buildCellRendererAdapter() {
			// Uses the outer pane's renderer, so a project without a name shows the "no name"
			// text.
			return AbstractMultipleProjectsPane.this.buildProjectCellRendererAdapter();
		}

		@Override
		protected ListValueModel<?> buildListHolder() {
			return AbstractMultipleProjectsPane.this.buildAdditionalProjectsHolder();
		}

		@Override
		protected String removeButtonToolTipKey() {
			return "ABSTRACT_MULTIPLE_PROJECTS_PANE_REMOVE_BUTTON_TOOLTIP";
		}

		/**
		 * The projects are removed from the last one, so the indices of the others stay valid.
		 */
		@Override
		protected void removeSelectedItems(ObjectListSelectionModel selectionModel) {
			int[] indices = selectionModel.getSelectedIndices();
			// Sorting first makes the backward walk correct whatever order the selected indices
			// come in.
			Arrays.sort(indices);
			// Example: with indices 1 and 3 selected, index 3 is removed first and then index 1.
			// Removing 1 first would move the old index 3 to 2, and the wrong project would be
			// removed.
			for (int index = indices.length - 1; index >= 0; index--) {
				this.subject().removeAdditionalProject(indices[index]);
			}
		}
	}
}
