package oracle.toplink.workbench.addin.ui.projectsettings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JLabel;

import oracle.ide.Ide;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.ide.model.panels.ProjectSettingsTraversablePanel;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLTextField;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.ContextManager;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.old.SwingComponentFactory;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.uitools.swing.Spacer;

/**
 * A TopLink panel that prompts the user to enter the file path to the User
 * TopLink content.
 */
@SuppressWarnings("serial")
public final class TopLinkContentPathPanel extends ProjectSettingsTraversablePanel
{
	/**
	 * The application context.
	 */
	private ApplicationContext applicationContext;

	/**
	 * The field that is used to enter the User Defined content path.
	 */
	private URLTextField pathField;


	/**
	 * Resolves the root application context before building the layout, because initializeLayout
	 * reads resource strings through it; reversing the two lines would fail on a null context.
	 */
	public TopLinkContentPathPanel () {
		super ();
		applicationContext = TopLinkAddin.getAddin().getRootApplicationContext();
		initializeLayout();
	}


	/**
	 * The entered text is passed as the single message argument, so the localized message can show
	 * the rejected path.
	 */
	private String buildErrorMessage() {
		return this.resourceRepository().getString(
			"TOPLINK_CONTENT_PATH_PANEL_FAILED_MESSAGE",
			new String[] {this.pathField.getText()}
		);
	}


	private ContextManager contextManager() {
		return (ContextManager) TopLinkAddin.getAddin().getContextManager();
	}


	/**
	 * The data key and property key name the same content set entry and must change together.
	 */
	public String getDataKey () {
		return "oracle.toplink.workbench.addin/toplinkContentSet";
	}


	public String getHelpID () {
		return "f1_tl_projectcontent";
	}


	public String[] getPropertyKeys () {
		return new String[] {"toplinkContentSet"};
	}


	/**
	 * Initializes the layout of this panel
	 */
	private void initializeLayout() {
		setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		// Create the label
		LabelArea noteLabel = SwingComponentFactory.buildScrollableLabelArea(
			"TOPLINK_CONTENT_PATH_PANEL_DESCRIPTION",
			this.resourceRepository()
		);

		// Add the label to this panel
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 3;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(0, 0, 0, 0);
		add(noteLabel, constraints);

		// Create the label for the field
		JLabel pathLabel = SwingComponentFactory.buildLabel(
			"TOPLINK_CONTENT_PATH_PANEL_LABEL",
			this.resourceRepository()
		);

		// Add the label to this panel
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(10, 0, 0, 0);
		add(pathLabel, constraints);

		// Create the field
		this.pathField = new URLTextField();

		// Set the base URL that will be used to generate a relative URL when the user
		// enters a file that is in the same directory as this project
		URL defaultProjectURL = Ide.getDefaultProject().getURL();
		URL baseURL = URLFileSystem.getParent(defaultProjectURL);
		pathField.setBaseURL(baseURL);

		// Add the field to this panel
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		// Only the field has horizontal weight, so it alone widens with the panel while the browse
		// button keeps its size.
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(1, 0, 0, 0);
		add(pathField, constraints);

		// Set the label's mnemonic to the field
		pathLabel.setLabelFor(pathField);

		// Create the button that will prompt to user to select the file
		JButton browseButton = SwingComponentFactory.buildButton(
			"TOPLINK_CONTENT_PATH_PANEL_BROWSE_BUTTON",
			this.resourceRepository()
		);
		// The field itself handles the browse action, so the chooser result lands straight in the
		// text field.
		browseButton.addActionListener(pathField);

		// Add the button to this panel
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(1, 5, 0, 0);
		add(browseButton, constraints);

		// Add the spacer
		Spacer spacer = new Spacer(1);
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		add(spacer, constraints);
	}


	/**
	 * Validates the entered path and stores it as the only entry of the
	 * project's TopLink content set.
	 */
	public void onExit(TraversableContext dataContext) throws TraversalException {

		URL newTLPath = pathField.getURL();

		if (isDefaultProject(dataContext)) {
			URL defaultProjectURL = Ide.getDefaultProject().getURL();
			URL parent = URLFileSystem.getParent(defaultProjectURL);

			// For the default project the path must also be expressible relative to the default
			// project's parent directory; a null relative spec means it is not, and the panel
			// refuses to exit.
			if (newTLPath == null || URLFileSystem.toRelativeSpec(newTLPath, parent, true) == null || !URLFileSystem.isValid(newTLPath)) {
				// Focus goes back to the field before the exception so the user can correct the
				// entry that blocked traversal.
				pathField.requestFocus();
				throw new TraversalException(buildErrorMessage());
			}
		}
		else if (newTLPath == null || !URLFileSystem.isValid(newTLPath)) {
			pathField.requestFocus();
			throw new TraversalException(buildErrorMessage());
		}

		Project jProject = (Project) dataContext.find("Project");
		ProjectPreferences preferences = contextManager().getProjectPreferences(jProject);
        ContentSet topLinkContentSet = preferences.getContentSet();

        // Clearing the entries before the add keeps the content set's path at exactly one URL,
        // which onProjectPanelEntry relies on when it reads index 0.
        topLinkContentSet.getURLPath().setEntries(null);
        topLinkContentSet.getURLPath().add(newTLPath);
	}


    /**
     * During traversal, fill the page from the dataContext.
     *
     */
    public void onProjectPanelEntry(TraversableContext traversableContext) {

		Project jProject = (Project) traversableContext.find("Project");
		// Uses findOrCreate here but only get in onExit, so onExit depends on entry having already
		// created the preferences for this project.
		ProjectPreferences preferences = contextManager().findOrCreateProjectPreferences(jProject);
		// Assumes the content set path has at least one entry; an empty path makes get(0) throw
		// rather than leave the field blank.
		this.pathField.setURL((URL) preferences.getContentSet().getURLPath().asList().get(0));
    }


	/**
	 * Return this add-in's resource repository.
	 */
	private ResourceRepository resourceRepository() {
		return this.applicationContext.getResourceRepository();
	}

}
