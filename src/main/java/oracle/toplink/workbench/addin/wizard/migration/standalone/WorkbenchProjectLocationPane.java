/*
 * Wizard pane that asks for the Workbench project (.mwp) file to import, plus an optional new name
 * for the incoming map, all bound to a StandaloneImportStateObject. Each widget reads and writes
 * its own property of the subject through a PropertyAspectAdapter, so edits go straight into the
 * state object. initializeLayout stores the file chooser's focusable component as a client
 * property, and focusableComponent reads it back. The new-map-name field is enabled only while the
 * rename property is true.
 */
package oracle.toplink.workbench.addin.wizard.migration.standalone;

import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.filechooser.FileFilter;

import oracle.toplink.workbench.addin.model.stateobject.migration.StandaloneImportStateObject;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.FileChooserPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.swing.TextField;
import oracle.toplink.workbench.utility.io.FileTools;

/**
 * This pane prompts the user for the path to the Workbench project to
 * import.
 */
final class WorkbenchProjectLocationPane extends AbstractSubjectPane<StandaloneImportStateObject> {
	
	/**
	 * The subject holder comes from the parent SourceAndTargetPane, so both panes edit the same
	 * state object.
	 */
	WorkbenchProjectLocationPane(SourceAndTargetPane parent) {
		super(parent);
	}
	
	/**
	 * Approve only files that have "*.mwp" extensions.
	 */
	private FileFilter buildApproveFileFilter() {
		return new FileFilter() {
			@Override
			public boolean accept(File theFile) {
				// Directories are accepted so the chooser can still browse into them. Files pass
				// only when their extension equals ".mwp" exactly, so "project.mwp" is shown and
				// "project.xml" is hidden.
				return theFile.isDirectory() || ".mwp".equals(FileTools.extension(theFile));
			}

			@Override
			public String getDescription() {
				return resourceRepository().getString(FILE_FILTER_KEY);
			}
		};
	}
	
	/**
	 * Adapts the subject's "newMapName" property. A null subject in the holder is handled by the
	 * adapter rather than by this code.
	 */
	private PropertyValueModel<String> buildNewMapNameHolder() {
		return new PropertyAspectAdapter<String, StandaloneImportStateObject>
			(
			subjectHolder(),
			"newMapName"
		) {
			@Override
			protected String getValueFromSubject() {
				return subject.getNewMapName();
			}
			
			@Override
			protected void setValueOnSubject(String value) {
				subject.setNewMapName(value);
			}
		};
	}
	
	private PropertyValueModel<Boolean> buildRenameIncomingMapHolder() {
		return new PropertyAspectAdapter<Boolean, StandaloneImportStateObject>
			(
			subjectHolder(),
			"renameIncomingMap"
		) {
			@Override
			protected Boolean getValueFromSubject() {
				return subject.shouldRenameIncomingMap();
			}
			
			@Override
			protected void setValueOnSubject(Boolean value) {
				// Unboxing a null value here throws NullPointerException, so this adapter must
				// only be given a non-null Boolean.
				subject.shouldRenameIncomingMap(value.booleanValue());
			}
		};
	}
	
	private PropertyValueModel<String> buildStandaloneProjectLocationHolder() {
		return new PropertyAspectAdapter<String, StandaloneImportStateObject>
			(
			subjectHolder(),
			"standaloneProjectLocation"
		) {
			@Override
			protected String getValueFromSubject() {
				return subject.getStandaloneProjectLocation();
			}
			
			@Override
			protected void setValueOnSubject(String value) {
				subject.setStandaloneProjectLocation(value);
			}
		};
	}
	
	/**
	 * Returns null if initializeLayout has not yet stored the component under
	 * "focusable-component".
	 */
	JComponent focusableComponent() {
		return (JComponent) getClientProperty("focusable-component");
	}
	
	@Override
	protected void initializeLayout() {
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		
		FileChooserPane<StandaloneImportStateObject> projectLocationChooser = new FileChooserPane<StandaloneImportStateObject>
			(
			this,
			buildStandaloneProjectLocationHolder()
		);
		// Sets this filter as the chooser's default, so only .mwp files and folders are listed at
		// first.
		projectLocationChooser.setDefaultFileFilter(buildApproveFileFilter());
		
		// The label and the chooser are wrapped together and added as a single row.
		JComponent projectLocationWidgets = buildLabeledComponent(WORKBENCH_PROJECT_LOCATION_LABEL_KEY, projectLocationChooser);
		layoutBuilder.addWidgets(projectLocationWidgets);
		
		//set the client property so we can use this as default focus component for this page
		putClientProperty("focusable-component", projectLocationChooser.focusableComponent());
		
		JCheckBox renameIncomingMapCheckBox = buildCheckBox
			(
			WorkbenchProjectLocationPane.RENAME_PROJECT_LABEL_KEY,
			buildRenameIncomingMapHolder()
		);
		layoutBuilder.addCheckBox(renameIncomingMapCheckBox);
		
		WidgetPane<TextField> newMapNameWidgets = buildLabeledTextField
			(
			WorkbenchProjectLocationPane.NEW_MAP_NAME_LABEL_KEY,
			buildNewMapNameHolder()
		);
		JComponent label = newMapNameWidgets.getLeftWidget();
		// The left inset equals the check box icon width, so the label lines up with the check box
		// text and sits under it as a dependent option.
		label.setBorder(BorderFactory.createEmptyBorder(0, UITools.checkBoxIconWidth(), 0, 0));
		
		// The last row is added anchored to the top, which keeps the rows above it packed.
		layoutBuilder.addLastTop(newMapNameWidgets);
		
		// enable new map name text field if rename check box is checked
		installNewMapNameComponentEnabler(newMapNameWidgets);
	}
	
	private void installNewMapNameComponentEnabler(JComponent newMapNameWidgets) {
		// Uses its own, newly built rename holder, which watches the same "renameIncomingMap"
		// property as the check box. Enabling follows that value, so unchecking the box disables
		// both the label and the text field. The enabler is not stored anywhere; it is only
		// created for its listener.
		new ComponentEnabler
			(
			buildRenameIncomingMapHolder(),
			newMapNameWidgets
		);				
	}
	
	// **************** Constants ******************************************
	
	/**
	 * (String) Resource key of the label for the path to the Workbench project file.
	 */
	private static final String WORKBENCH_PROJECT_LOCATION_LABEL_KEY = "WORKBENCH_PROJECT_LOCATION_LABEL";

	/**
	 * Resource keys of the file filter description and the map name prompts.
	 */
	private static final String FILE_FILTER_KEY = "WORKBENCH_PROJECT_LOCATION_PANE_FILE_FILTER";
	/**
	 * Resource keys for the two rename widgets. They must match entries in the wizard's resource
	 * bundles.
	 */
	private static final String NEW_MAP_NAME_LABEL_KEY = "WORKBENCH_PROJECT_LOCATION_PANE_NEW_MAP_NAME_LABEL";
	private static final String RENAME_PROJECT_LABEL_KEY = "WORKBENCH_PROJECT_LOCATION_PANE_RENAME_PROJECT_LABEL";
}
