/*
 * Collects a schema name and one of three load sources for importing an XML schema into a schema
 * repository: a path typed or browsed in a file chooser, an .xsd file found in the active IDE
 * project's resource directories, or a schema registered in the IDE's schema settings. Each input
 * lives in its own property value model, and every model re-fires its changes on this panel as
 * SCHEMA_PROPERTY so outside checkers can revalidate. The file, project and registered models also
 * fill the schema name from the chosen file while the name is still empty. The load-source model
 * drives the three radio buttons and enables only the chooser that matches the selected source.
 * Callers read the result through getSchemaName, getFileName, getFile, getUrl and getURL.
 */
package oracle.toplink.workbench.mappingsplugin.ui.schema;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FilenameFilter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import oracle.bali.xml.addin.schema.MapSchema;
import oracle.bali.xml.addin.schema.SchemaOptions;
import oracle.ide.Ide;
import oracle.ide.model.ResourcePaths;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.chooser.DefaultListChooser;
import oracle.toplink.workbench.framework.ui.view.old.AbstractSubjectPanel;
import oracle.toplink.workbench.framework.uitools.FileChooserPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.framework.uitools.old.SwingComponentFactory;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.schema.MWXmlSchemaRepository;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ComboBoxModelAdapter;
import oracle.toplink.workbench.uitools.app.swing.DocumentAdapter;
import oracle.toplink.workbench.uitools.app.swing.RadioButtonModelAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.chooser.ListChooser;
import oracle.toplink.workbench.uitools.swing.Spacer;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.io.FileHolder;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.string.StringTools;

final public class ImportSchemaPropertiesPanel extends AbstractSubjectPanel<MWXmlSchemaRepository> {
	private PropertyValueModel<String> schemaNameHolder;
	private PropertyValueModel schemaLoadSourceHolder;  // This is "file", "project" or "registered".
	/**
	 * The source checks and the enable listener compare these constants with ==, so they match
	 * only when the holder holds these same String instances, as its initial FILE_SOURCE value
	 * does.
	 */
	private static final String FILE_SOURCE = "file";
	private static final String PROJECT_SOURCE = "project";
	private static final String REGISTERED_SOURCE = "registered";
	/**
	 * Holds the path as a String; it may be relative or name a file that does not exist, and it
	 * stays null until a path is chosen.
	 */
	private PropertyValueModel<String> fileHolder;
	/**
	 * Holds the chosen project schema as a File (buildStringListener casts it so), or null.
	 */
	private PropertyValueModel projectHolder;
	/**
	 * Holds the chosen registered schema as a URL, or null.
	 */
	private PropertyValueModel registeredHolder;
	/**
	 * Name of the property this panel fires whenever any of its holders changes; the event carries
	 * that holder's old and new values.
	 */
	public static final String SCHEMA_PROPERTY = "SCHEMA_PROPERTY";
	private final static long serialVersionUID = 1L;
	/**
	 * Preferences key under which the last schema directory is remembered when it differs from the
	 * project save directory and the user home.
	 */
	private static final String MOST_RECENT_SCHEMA_DIRECTORY_PREFERENCE = "recent schema directory";

	ImportSchemaPropertiesPanel(
		ValueModel<MWXmlSchemaRepository> subjectHolder,
		WorkbenchContextHolder contextHolder) {
		super(subjectHolder, contextHolder);
	}

	@Override
	protected void initialize(ValueModel<MWXmlSchemaRepository> subjectHolder) {
		super.initialize(subjectHolder);

		// initializeLayout binds widgets to these holders, so they must all be built here first;
		// each one gets an error listener, so a change to any input reaches the SCHEMA_PROPERTY
		// listeners.
		this.schemaNameHolder = this.buildSchemaNameHolder();
		this.schemaLoadSourceHolder = buildSchemaLoadSourceHolder();
		this.fileHolder = buildFileHolder();
		// Despite its name, buildSourceHolder builds the project-schema holder, whose name
		// listener expects File values.
		this.projectHolder = buildSourceHolder();
		this.registeredHolder = buildRegisteredHolder();
	}

	private PropertyValueModel<String> buildSchemaNameHolder() {
		// Starts as "" rather than null because the URL and project listeners fill the name only
		// when "".equals(getSchemaName()) holds, and a null name would never match.
		PropertyValueModel<String> result = new SimplePropertyValueModel<String>("");
		result.addPropertyChangeListener("value", this.buildErrorListener());
		return result;
	}

	private PropertyValueModel buildSchemaLoadSourceHolder() {
		// File is the default source, which is why the project and registered choosers are
		// disabled by hand in initializeLayout while the file chooser starts enabled.
		PropertyValueModel result = new SimplePropertyValueModel<String>(FILE_SOURCE);
		result.addPropertyChangeListener("value", this.buildErrorListener());
		return result;
	}

	private PropertyValueModel<String> buildFileHolder() {
		PropertyValueModel<String> result = new SimplePropertyValueModel<String>();
		result.addPropertyChangeListener("value", this.buildErrorListener());
		result.addPropertyChangeListener("value", this.buildFileListener());
		return result;
	}

	private PropertyValueModel buildSourceHolder() {
		PropertyValueModel result = new SimplePropertyValueModel<Object>(null);
		result.addPropertyChangeListener("value", this.buildErrorListener());
		result.addPropertyChangeListener("value", this.buildStringListener());
		return result;
	}

	private PropertyValueModel buildRegisteredHolder() {
		PropertyValueModel result = new SimplePropertyValueModel<Object>(null);
		result.addPropertyChangeListener("value", this.buildErrorListener());
		result.addPropertyChangeListener("value", this.buildUrlListener());
		return result;
	}


	private PropertyChangeListener buildFileListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// The passed in file name may or may not be valid yet.  It does not have to 
				// exist.
				if (evt.getNewValue() == null) {
					return;
				}
				File newFile = new File(evt.getNewValue().toString());
				// The name is filled only while it is empty, and only for a path that exists or is
				// relative. For example, "schemas/po.xsd" is relative and sets the name, but a
				// missing absolute path such as "/tmp/none.xsd" does not. Once the name is set,
				// later choices never overwrite it.
				if (StringTools.stringIsEmpty(getSchemaName())
					&& (newFile.exists() || (!(newFile.isAbsolute()))))
				{
					setSchemaNameFromFile(newFile);
				}
			}
		};
	}

	private PropertyChangeListener buildUrlListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getNewValue() == null) {
					return;
				}
				// URL.getFile gives the path part, so for file:/home/s/po.xsd the File is
				// /home/s/po.xsd and its name is po.xsd before the extension is stripped.
				File newFile = new File(((URL) evt.getNewValue()).getFile());
				if ("".equals(getSchemaName())) {
					setSchemaNameFromFile(newFile);
				}
			}
		};
	}

	private PropertyChangeListener buildStringListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				File newFile = (File) evt.getNewValue();
				// Like the URL listener, this fills the name only when it is exactly "", so a name
				// the user has typed is kept.
				if (newFile != null && "".equals(getSchemaName())) {
					setSchemaNameFromFile(newFile);
				}
			}
		};
	}

	private PropertyChangeListener buildErrorListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				ImportSchemaPropertiesPanel.this.notifyErrorCheckers(evt);
			}
		};
	}

	void notifyErrorCheckers(PropertyChangeEvent evt) {
		// Swing's firePropertyChange sends nothing when the old and new values are equal and
		// non-null, so a change that leaves a value the same stays silent.
		this.firePropertyChange(SCHEMA_PROPERTY, evt.getOldValue(), evt.getNewValue());
	}

	@Override
	protected void initializeLayout() {
		// Row 0 holds the name label and text field; row 1 holds a titled source panel spanning
		// both columns, which contains the radio-button and chooser pairs in its own rows 0 to 5.
		setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		Insets offset = groupBoxMargin();

		// Label
		JLabel schemaNameLabel = buildLabel("SCHEMA_NAME_LABEL");
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0d;
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		// The left inset comes from groupBoxMargin, so the label lines up with the content of the
		// titled source panel below.
		constraints.insets = new Insets(5, offset.left, 0, 0);
		add(schemaNameLabel, constraints);

		// Text Field
		JTextField schemaNameTextField = buildSchemaNameTextField();
		addHelpTopicId(schemaNameTextField, "dialog.schemaProperties.name");
		schemaNameLabel.setLabelFor(schemaNameTextField);
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0d;
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 5, 0, offset.right);
		add(schemaNameTextField, constraints);

		// Create source panel.
		JPanel sourcePanel = new JPanel(new GridBagLayout());
		sourcePanel.setBorder(buildPaneTitledBorder("SOURCE_PANEL_LABEL"));
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 1.0d;
		// With weighty 1.0 and a PAGE_START anchor, the source panel takes the extra vertical
		// space and keeps its contents at the top.
		constraints.weighty = 1.0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets(10, 0, 0, 0);
		add(sourcePanel, constraints);

		/* Project Radio Button */
		JRadioButton projectSourceButton = buildProjectRadioButton();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 0.0d;
		constraints.weighty = 1.0d;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(0, 0, 0, 0);
		sourcePanel.add(projectSourceButton, constraints);

		/* Project Combo Box */
		ListChooser projectSourceChooser = buildProjectChooser();
		projectSourceChooser.setRendererAdapter(buildProjectChooserCellRenderer());
		// Disabled at first because the source starts as file; the load-mechanism listener only
		// reacts to later source changes.
		projectSourceChooser.setEnabled(false);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0d;
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		// The left inset of one icon width moves the chooser in under its radio button's label
		// text.
		constraints.insets = new Insets(2, UITools.checkBoxIconWidth(), 0, 0);
		// This listener enables the chooser only while the load source is PROJECT_SOURCE and
		// disables it otherwise.
		schemaLoadSourceHolder.addPropertyChangeListener("value", buildLoadMechanismListener(
			projectSourceChooser, PROJECT_SOURCE));
		sourcePanel.add(projectSourceChooser, constraints);

		/* Project Spacer */
		Spacer spacer = new Spacer();
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0d;
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 5, 0, 0);
		sourcePanel.add(spacer, constraints);
		this.addAlignRight(spacer);

		/* Registered Radio Button */
		JRadioButton registeredButton = buildRegisteredRadioButton();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 0.0d;
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(10, 0, 0, 0);
		sourcePanel.add(registeredButton, constraints);

		/* Registered Combo Box */
		ListChooser registeredChooser = buildRegisteredChooser();
		registeredChooser.setRendererAdapter(buildRegisteredChooserCellRenderer());
		registeredChooser.setEnabled(false);
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0d;
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(2, UITools.radioButtonIconWidth(), 0, 0);
		// This listener enables the registered chooser only while the load source is
		// REGISTERED_SOURCE.
		schemaLoadSourceHolder.addPropertyChangeListener("value", buildLoadMechanismListener(
			registeredChooser, REGISTERED_SOURCE));
		sourcePanel.add(registeredChooser, constraints);

		/* Registered Spacer */
		spacer = new Spacer();
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0d;
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 5, 0, 0);
		sourcePanel.add(spacer, constraints);
		this.addAlignRight(spacer);

		/* File Radio Button */
		JRadioButton fileButton = buildFileRadioButton();
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 0.0d;
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(10, 0, 0, 0);
		sourcePanel.add(fileButton, constraints);

		/* File Chooser */
		FileChooserPane<MWXmlSchemaRepository> fileChooserPanel = buildFileChooserPanel();
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 1.0d;
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(2, UITools.radioButtonIconWidth(), 0, 0);
		sourcePanel.add(fileChooserPanel, constraints);
		this.addPaneForAlignment(fileChooserPanel);

	}

	private CellRendererAdapter<URL> buildRegisteredChooserCellRenderer() {
		return new NoneSelectedCellRendererAdapter<URL>(resourceRepository(),
			NoneSelectedCellRendererAdapter.NULL_VALUE) {

			// Every registered schema gets the same XML file icon.
			public Icon buildNonNullValueIcon(URL value) {
				return resourceRepository().getIcon("file.xml");
			}

			public String buildNonNullValueText(URL value) {
				File file = new File(value.getPath());
				String path = file.getParent();
				// The text is the file name followed by its parent path in brackets. When the
				// URL's path itself begins with "file:", as for jar:file:/lib/s.jar!/po.xsd, the
				// parent is "file:/lib/s.jar!", and dropping the six characters of "file:/" gives
				// "po.xsd (lib/s.jar!)".
				if (path.startsWith("file:")) {
					path = path.substring("file:/".length());
				}
				StringBuilder sb = new StringBuilder();
				sb.append(file.getName()).append(" (").append(path).append(")");
				return sb.toString();
			}
		};
	}

	private CellRendererAdapter<File> buildProjectChooserCellRenderer() {
		return new NoneSelectedCellRendererAdapter<File>(resourceRepository(),
			NoneSelectedCellRendererAdapter.NULL_VALUE) {
			protected Icon buildNonNullValueIcon(File value) {
				return resourceRepository().getIcon("file.xml");
			}

			public String buildNonNullValueText(File value) {
				// Project schemas are shown by their full path, because several resource
				// directories may hold files with the same name.
				return value.getPath();
			}
		};
	}

	private JTextField buildSchemaNameTextField() {
		// The text field is backed by a DocumentAdapter on schemaNameHolder, so typing updates the
		// holder and fires SCHEMA_PROPERTY; 60 is the preferred width in columns.
		return new JTextField(new DocumentAdapter(this.schemaNameHolder), null, 60);
	}

	private JRadioButton buildFileRadioButton() {
		return SwingComponentFactory.buildRadioButton("FILE_RADIO_BUTTON_LABEL",
			this.buildFileRadioButtonModel(), resourceRepository());
	}

	private RadioButtonModelAdapter buildFileRadioButtonModel() {
		return new RadioButtonModelAdapter(this.schemaLoadSourceHolder, FILE_SOURCE);
	}

	private FileChooserPane<MWXmlSchemaRepository> buildFileChooserPanel() {
		FileChooserPane<MWXmlSchemaRepository> fileChooserPanel = new FileChooserPane<MWXmlSchemaRepository>(
			this, this.fileHolder);
		fileChooserPanel.setDefaultFileFilter(this.buildFileFilter());
		fileChooserPanel.setRootFileHolder(this.buildFileChooserRootFileHolder());
		fileChooserPanel.setEnabled(true);
		// The default directory falls back in order: the project save directory, then the
		// remembered preference, then the user home.
		fileChooserPanel.setDefaultDirectoryHolder(buildFileChooserDefaultDirectoryHolder(MOST_RECENT_SCHEMA_DIRECTORY_PREFERENCE));
		// The file chooser stays enabled only while the load source is FILE_SOURCE, matching the
		// setEnabled(true) above for the default source.
		this.schemaLoadSourceHolder.addPropertyChangeListener("value", this.buildLoadMechanismListener(fileChooserPanel,
			FILE_SOURCE));
		return fileChooserPanel;
	}

	private FileFilter buildFileFilter() {
		return new FileFilter() {
			public boolean accept(File pathname) {
				// Directories are accepted so the user can browse through them; the .xsd test is
				// case-sensitive, so a file named PO.XSD is hidden.
				return pathname.isDirectory() || pathname.getAbsolutePath().endsWith(".xsd");
			}

			public String getDescription() {
				return ImportSchemaPropertiesPanel.this.resourceRepository().getString(
					"XML_SCHEMA_DEFINITION_DESCRIPTION");
			}
		};
	}

	MWProject project() {
		return this.subject().getRoot();
	}

	private FileHolder buildFileChooserRootFileHolder() {
		return new FileHolder() {
			public File getFile() {
				// The chooser's root is the project's save directory; setFile throws, so this
				// holder can only be read.
				return ImportSchemaPropertiesPanel.this.project().getSaveDirectory();
			}

			public void setFile(File file) {
				throw new UnsupportedOperationException();
			}
		};
	}

	private FileHolder buildFileChooserDefaultDirectoryHolder(final String prefKey) {
		return new FileHolder() {
			public File getFile() {
				// A saved project's directory always wins, so the preference is used only while
				// getSaveDirectory returns null.
				File projectSaveDir = ImportSchemaPropertiesPanel.this.project().getSaveDirectory();
				if (projectSaveDir != null) {
					return projectSaveDir;
				}
				String prefDirName = ImportSchemaPropertiesPanel.this.preferences().getString(prefKey);
				if (prefDirName != null) {
					return new File(prefDirName);
				}
				return FileTools.userHomeDirectory();
			}

			public void setFile(File file) {
				// Picking the user home or the project save directory resets the preference to its
				// default, so only a directory that getFile would not already return is stored.
				if (file.equals(FileTools.userHomeDirectory())) {
					file = null;
				} else if (file.equals(ImportSchemaPropertiesPanel.this.project().getSaveDirectory())) {
					file = null;
				}
				if (file == null) {
					ImportSchemaPropertiesPanel.this.preferences().setToDefault(prefKey);
				} else {
					ImportSchemaPropertiesPanel.this.preferences().setValue(prefKey, file.getPath());
				}
			}
		};
	}

	private JRadioButton buildProjectRadioButton() {
		return SwingComponentFactory.buildRadioButton("PROJECT_SOURCE_RADIO_BUTTON_LABEL",
			this.buildProjectRadioButtonModel(), this.resourceRepository());
	}

	private RadioButtonModelAdapter buildProjectRadioButtonModel() {
		return new RadioButtonModelAdapter(this.schemaLoadSourceHolder, PROJECT_SOURCE);
	}

	private ListChooser buildProjectChooser() {
		return new DefaultListChooser(this.buildProjectComboBoxModel(), this.getWorkbenchContextHolder());
	}

	private ComboBoxModel buildProjectComboBoxModel() {
		return new ComboBoxModelAdapter<Object>(this.buildProjectSchemaCollectionHolder(),
			this.projectHolder, NoneSelectedCellRendererAdapter.NULL_VALUE);
	}

	/**
	 * Builds a list of all schema files in the project resources folders to show in
	 * the dropdown
	 */
	private ListValueModel<Object> buildProjectSchemaCollectionHolder() {

		// The list comes from the IDE's active project, not from this panel's subject, and it is
		// built once when the chooser is built, so schemas added later do not appear.
		ResourcePaths resourcePaths = ResourcePaths.getInstance(Ide.getActiveProject());
		ListIterator<URL> resourcePathList = resourcePaths.getProjectResourcesPath().asList().listIterator();

		List<File> schemaPaths = getSchemasFromResourceDirs(resourcePathList);

		// The wrapper adds NULL_VALUE as an extra entry, so the combo box can show a none choice.
		return new ExtendedListValueModelWrapper(NoneSelectedCellRendererAdapter.NULL_VALUE,
			new SimpleListValueModel(schemaPaths));
	}

	/**
	 * Scans through the given resource directories and returns a list of all
	 * of the schemas stored there.
	 */
	private List<File> getSchemasFromResourceDirs(ListIterator<URL> resourceDirs) {
		// Despite its name, this list holds File objects.
		List<File> schemaUrls = new ArrayList<File>();

		while (resourceDirs.hasNext()) {
			// A resource URL with escaped characters, such as %20, is decoded to its real path.
			File resrcDir = FileTools.buildFile(resourceDirs.next());
			// Resource entries that are missing or are not directories are skipped.
			if (resrcDir.exists() && resrcDir.isDirectory()) {
				// Only the direct children of each directory are listed; subdirectories are not
				// searched.
				File[] xsdFiles = resrcDir.listFiles(buildXsdFilter());
				if (xsdFiles.length > 0) {
					CollectionTools.addAll(schemaUrls, xsdFiles);
				}
			}
		}

		return schemaUrls;
	}

	/**
	 * Returns a filter that accepts .xsd file names
	 */
	private FilenameFilter buildXsdFilter() {
		return new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".xsd");
			}
		};
	}

	/**
	 * Builds radio button for selecting schemas registered with JDeveloper
	 */
	private JRadioButton buildRegisteredRadioButton() {
		return SwingComponentFactory.buildRadioButton("REGISTERED_RADIO_BUTTON_LABEL",
			this.buildRegisteredRadioButtonModel(), this.resourceRepository());
	}

	private RadioButtonModelAdapter buildRegisteredRadioButtonModel() {
		return new RadioButtonModelAdapter(this.schemaLoadSourceHolder, REGISTERED_SOURCE);
	}

	/**
	 * Build selection list for currently registered schemas
	 */
	private ListChooser buildRegisteredChooser() {
		return new DefaultListChooser(this.buildRegisteredComboBoxModel(), this.getWorkbenchContextHolder());
	}

	/**
	 * Builds a dropdown model displaying all registered schemas
	 */
	private ComboBoxModel buildRegisteredComboBoxModel() {
		return new ComboBoxModelAdapter<Object>(this.buildRegisteredSchemaCollectionHolder(),
			this.registeredHolder, NoneSelectedCellRendererAdapter.NULL_VALUE);
	}

	/**
	 * Populates the display list from the currently registered schemas
	 */
	private ListValueModel<Object> buildRegisteredSchemaCollectionHolder() {

		// Reads the registered schemas from the IDE settings each time the model is built and
		// keeps them in the settings' order.
		SchemaOptions options = ((SchemaOptions) oracle.ide.Ide.getSettings().getData(
			SchemaOptions.KEY_SETTINGS));
		MapSchema[] schemas = options.getSchemas().getSchemas();

		List<URL> schemaPaths = new ArrayList<URL>(schemas.length);

		for (int i = 0; i < schemas.length; i++) {
			schemaPaths.add(schemas[i].getURL());
		}

		return new ExtendedListValueModelWrapper(NoneSelectedCellRendererAdapter.NULL_VALUE,
			new SimpleListValueModel(schemaPaths));
	}

	private PropertyChangeListener buildLoadMechanismListener(final Component component,
		final String loadMechanism) {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// The identity test works because the source holder is given the same constant
				// instances that are passed in here.
				component.setEnabled((evt.getNewValue() == loadMechanism));
			}
		};
	}

	String getSchemaName() {
		return (String) this.schemaNameHolder.getValue();
	}

	// The schemaLoadSource is "file", "project" or "registered".
	protected boolean isFileSource() {
		// Uses identity comparison, as explained at the constants; a String with equal text but a
		// different instance would not match.
		return this.schemaLoadSourceHolder.getValue() == FILE_SOURCE;
	}

	protected boolean isProjectSource() {
		return this.schemaLoadSourceHolder.getValue() == PROJECT_SOURCE;
	}

	protected boolean isRegisteredSource() {
		return this.schemaLoadSourceHolder.getValue() == REGISTERED_SOURCE;
	}

	void setSchemaNameFromFile(File schemaFile) {
		// For /home/s/po.xsd getName gives "po.xsd", and stripExtension then removes the extension
		// to give the schema name.
		String schemaName = schemaFile.getName();
		schemaName = FileTools.stripExtension(schemaName);
		this.schemaNameHolder.setValue(schemaName);
	}

	/**
	 * The name of the file selected for the current load source.
	 */
	String getFileName() {
		// Returns null when the selected source has nothing chosen.
		String filename = null;
		if (this.isFileSource())
		{
			// This is the raw path text, which may be relative or not exist.
			filename = this.fileHolder.getValue();
		}
		else if (this.isProjectSource())
		{
			if (this.projectHolder.getValue() != null)
			{
				// projectHolder stores its selection as a File object, not a String
				filename = this.projectHolder.getValue().toString();
			}
			else
			{
				filename = null;
			}
		}
		else if (this.registeredHolder.getValue() != null)
		{
			// Only the URL's path part is returned; for file:/h/po.xsd this gives "/h/po.xsd",
			// while getUrl returns the full "file:/h/po.xsd".
			filename = ((URL) this.registeredHolder.getValue()).getFile();
		}
		return filename;
	}

	File getFile() {
		// Reads the file holder whatever the selected source is.
		return new File(this.fileHolder.getValue());
	}

	String getUrl() {
		URL url = (URL) this.registeredHolder.getValue();
		if (url != null) {
			// Returns the full URL text, including its scheme.
			return url.toString();
		}
		return null;
	}

	URL getURL() {
		return (URL)this.registeredHolder.getValue();
	}


}
