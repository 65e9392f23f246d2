/*
 * Lays out the wizard's page: a project name field, a directory chooser for the project location,
 * and an embedded map-location pane. Each widget is bound through a value model built on the
 * pane's subject holder, so edits write straight into the TopLinkEnabledProjectStateObject. The
 * name and location fields are refreshed by the "projectName" and "projectLocation" property
 * changes. The map-location pane receives the nested map-creation state object through a
 * transformation of the same holder.
 */
package oracle.toplink.workbench.addin.wizard.projectcreation;

import java.awt.Insets;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkEnabledProjectStateObject;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkMapCreationStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.addin.wizard.mapcreation.TopLinkMapLocationWizardPane;
import oracle.toplink.workbench.framework.uitools.FileChooserPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.io.FileHolder;
import oracle.toplink.workbench.utility.string.StringTools;

final class TopLinkEnabledProjectWizardPane
	extends AbstractTopLinkDialogPane<TopLinkEnabledProjectStateObject> {


	// ********** constructor/initialization **********

	TopLinkEnabledProjectWizardPane(final TopLinkEnabledProjectWizard wizard) {
		super(wizard);
	}


	// ********** built-in component pane **********

	@Override
	@SuppressWarnings("unchecked")
	protected JComponent buildContentPane() {
		// Both labeled rows use the group box's left and right margins, so they line up with the
		// group box below.
		final Insets groupBoxMargin = UITools.groupBoxMargin();
		final JComponent container = this.buildPane();
		final LayoutBuilder layoutBuilder = new LayoutBuilder(container);

		final JComponent projectNameWidgets = this.buildLabeledTextField(
			TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizardPane_ProjectName_Label,
			this.buildProjectNameHolder()
		);
		layoutBuilder.addWidgets(projectNameWidgets, groupBoxMargin.left, groupBoxMargin.right);

		final FileChooserPane<TopLinkEnabledProjectStateObject> projectLocationChooser =
			new FileChooserPane<TopLinkEnabledProjectStateObject>(this, this.buildProjectLocationHolder());
		// The location must be a folder, so the chooser lets the user pick directories only.
		projectLocationChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// This holder decides which folder the chooser opens in when it is first shown.
		projectLocationChooser.setDefaultDirectoryHolder(this.buildDirectoryHolder());
		final JComponent projectLocationWidgets = this.buildLabeledComponent(
			TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizardPane_ProjectLocation_Label,
			projectLocationChooser
		);
		layoutBuilder.addWidgets(projectLocationWidgets, groupBoxMargin.left, groupBoxMargin.right);

		// ProjectType.values() passes every ProjectType constant to the map-location pane,
		// together with the two true flags.
		final TopLinkMapLocationWizardPane topLinkMapLocationWizardPane = new TopLinkMapLocationWizardPane(this, this.buildMapCreationStateObjectHolder(), true, true, TopLinkProjectContext.ProjectType.values());
		layoutBuilder.addLastTop(topLinkMapLocationWizardPane);
		this.addToAligners(topLinkMapLocationWizardPane);
		
		return container;
	}

	/**
	 * Directory FileHolder for the file-chooser pane's default directory.
	 */
	private FileHolder buildDirectoryHolder() {
		// The folder is computed on the first getFile call and then cached, so later edits to the
		// project location do not move it. setFile replaces the cached value, and setting it to
		// null makes the next getFile compute it again.
		return new FileHolder() {
			private File file;
			private File buildFile() {
				final String projDir = TopLinkEnabledProjectWizardPane.this.subject().getProjectLocation();
				// With no location entered, the chooser falls back to the parent folder of the
				// workspace's URL path. For example, /work/app/app.jws gives /work/app.
				if (StringTools.stringIsEmpty(projDir)) {
					return new File(TopLinkEnabledProjectWizardPane.this.subject().getWorkspace().getURL().getPath()).getParentFile();
				}
				final File f = new File(projDir);
				// A path that is not an existing directory, whether a file or a folder not yet
				// created, uses its parent. For example, a missing /work/app/NewProj gives
				// /work/app. getParentFile returns null for a single-segment relative path.
				return f.isDirectory() ? f : f.getParentFile();
			}
			public File getFile() {
				if (this.file == null) {
					this.file = this.buildFile();
				}
				return this.file;
			}
			public void setFile(final File file) {
				this.file = file;
			}
		};
	}

	private ValueModel<TopLinkMapCreationStateObject> buildMapCreationStateObjectHolder() {
		// The result follows the subject holder, so the embedded pane always sees the map-creation
		// state object of the current subject.
		return new TransformationValueModel<TopLinkMapCreationStateObject, TopLinkEnabledProjectStateObject>(this.subjectHolder()) {
			@Override
			protected TopLinkMapCreationStateObject transformNonNull(final TopLinkEnabledProjectStateObject value) {
				return value.getMapCreationStateObject();
			}
		};
	}

	private PropertyValueModel<String> buildProjectLocationHolder() {
		// "projectLocation" names the property whose change events refresh this widget, so it must
		// match the name the state object fires.
		return new PropertyAspectAdapter<String, TopLinkEnabledProjectStateObject>(this.subjectHolder(), "projectLocation") {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getProjectLocation();
			}
			@Override
			protected void setValueOnSubject(final String value) {
				this.subject.setProjectLocation(value);
			}
		};
	}

	private PropertyValueModel<String> buildProjectNameHolder() {
		return new PropertyAspectAdapter<String, TopLinkEnabledProjectStateObject>(this.subjectHolder(), "projectName") {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getProjectName();
			}
			@Override
			protected void setValueOnSubject(final String value) {
				this.subject.setProjectName(value);
			}
		};
	}


	// ********** AbstractTopLinkDialogPane implementation **********

	@Override
	protected String helpTopicId() {
		return "wizard.toplinkEnabledProject";
	}
}
