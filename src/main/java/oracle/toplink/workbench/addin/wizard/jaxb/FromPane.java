/*
 * Builds the wizard section where the user picks the input XML schema and an optional JAXB
 * customization file, with a file chooser for each. Each chooser's text is bound through a
 * PropertyAspectAdapter to the matching path on the shared subject state object, so typing or
 * browsing writes straight into it. Each chooser also gets a directory holder that supplies the
 * folder browsing starts in, and a filter that limits the browser to directories plus .xsd or .xml
 * files. initializeLayout puts the schema chooser above the customization chooser, each with a
 * label and its own help topic.
 */
package oracle.toplink.workbench.addin.wizard.jaxb;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.filechooser.FileFilter;

import oracle.toplink.workbench.addin.model.stateobject.jaxb.AbstractJaxbCreationStateObject;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.FileChooserPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.io.FileHolder;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This pane prompts the user for the input schema and the JAXB customization file.
 */
final class FromPane extends AbstractSubjectPane<AbstractJaxbCreationStateObject> {
	
	/**
	 * Creates a new <code>FromPane</code>.
	 * 
	 * @param parent The parent container
	 */
	FromPane(AbstractSubjectPane<? extends AbstractJaxbCreationStateObject> parent) {
		super(parent);
		// Registers the pane-wide help topic; the two chooser groups get more specific topics in
		// initializeLayout.
		helpManager().addTopicID(this, "dialog.jaxbMapCreation.from");
	}

	/**
	 * Supplies the folder the customization browser opens in. The folder is computed on the first
	 * getFile call and then kept in the field, so later edits to the customization path do not
	 * move it; setFile replaces the kept value.
	 */
	private FileHolder buildCustomizationDirectoryHolder() {
		
		return new FileHolder() {
		
			private File file;
		
			private File buildFile() {
			
				String location = subject().getInputCustomizationFile();
			
				// With no customization path set, the browser starts in the directory that
				// contains the project file, taken from the path of the project URL.
				if (StringTools.stringIsEmpty(location)) {
					return new File(subject().getProject().getURL().getPath()).getParentFile();
				}
			
				File file = new File(location);
				// A path naming a directory is used as it is; otherwise its parent is used, so
				// /work/bind.xml yields /work.
				return file.isDirectory() ? file : file.getParentFile();
			}
		
			public File getFile() {
			   if (file == null) {
				  file = buildFile();
			   }
		
			   return file;
			}
		
			public void setFile(File file) {
			   this.file = file;
			}
		};
	}

	@SuppressWarnings("unchecked")
	private FileChooserPane<AbstractJaxbCreationStateObject> buildCustomizationFileChooser() {
		
		return new FileChooserPane<AbstractJaxbCreationStateObject>(this, buildInputCustomizationFileHolder()) {
		   protected String browseButtonToolTipKey() {
			  return "FROM_PANE_JAXB_CUSTOMIZATION_FILE_BROWSE_BUTTON_TOOLTIP";
		   }
		};
	}

	private PropertyValueModel<String> buildInputCustomizationFileHolder() {
		
		return new PropertyAspectAdapter<String, AbstractJaxbCreationStateObject>(subjectHolder(), "inputCustomizeationFile") {
			
			protected String getValueFromSubject() {
				return subject.getInputCustomizationFile();
			}
		
			@Override
			protected void setValueOnSubject(String value) {
				subject.setInputCustomizationFile(value);
			}
		};
	}

	/**
	 * Unlike the customization holder, this recomputes the folder from the subject's current
	 * schema path on every getFile call, so browsing follows edits to that path and a folder set
	 * here is discarded.
	 */
	private FileHolder buildInputSchemaDirectoryHolder() {
		
		return new FileHolder() {
		
			public File getFile() {
			
				String location = subject().getInputSchemaFile();
			
				if (StringTools.stringIsEmpty(location)) {
					return new File(subject().getProject().getURL().getPath()).getParentFile();
				}
			
				File file = new File(location);
			
				if (file.isDirectory()) {
					return file;
				}
			
				return file.getParentFile();
			}
		
			public void setFile(File file) {
				// The directory is always derived from the subject's input schema file
			}
		};
	}

	/**
	 * Reads and writes the subject's input schema path for the schema chooser; the string names
	 * the property the adapter is tied to.
	 */
	private PropertyValueModel<String> buildInputSchemaFileHolder() {
		
		return new PropertyAspectAdapter<String, AbstractJaxbCreationStateObject>(subjectHolder(), "inputSchemaFile") {
			
			protected String getValueFromSubject() {
				return subject.getInputSchemaFile();
			}
		
			@Override
			protected void setValueOnSubject(String value) {
				subject.setInputSchemaFile(value);
			}
		};
	}

	@SuppressWarnings("unchecked")
	private FileChooserPane<AbstractJaxbCreationStateObject> buildSchemaFileChooser() {
		
		return new FileChooserPane<AbstractJaxbCreationStateObject>(this, buildInputSchemaFileHolder()) {
			@Override
		   protected String browseButtonToolTipKey() {
			  return "FROM_PANE_SCHEMA_FILE_BROWSE_BUTTON_TOOLTIP";
		   }
		};
	}

	/**
	 * Directories are accepted so the user can navigate. A file is accepted when its extension,
	 * compared with its leading dot, is .xml in any case, so Bindings.XML passes.
	 */
	private FileFilter buildXmlFileFilter() {
		
		return new FileFilter() {
		   public boolean accept(File file) {
			  return file.isDirectory() || FileTools.extension(file).equalsIgnoreCase(".xml");
		   }
			
		   public String getDescription() {
			  return resourceRepository().getString("FROM_PANE_XML_FILE_FILTER");
		   }
		};
	}

	/**
	 * Same rule as the XML filter, but for .xsd schema files.
	 */
	private FileFilter buildXsdFileFilter() {
		
		return new FileFilter() {
			
		   public boolean accept(File file) {
			  return file.isDirectory() || FileTools.extension(file).equalsIgnoreCase(".xsd");
		   }
			
		   public String getDescription() {
			  return resourceRepository().getString("FROM_PANE_XSD_FILE_FILTER");
		   }
		};
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initializeLayout() {
		
		setBorder(buildTitledBorder("FROM_PANE_GROUP_BOX"));
		
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		
		// The chooser is fully configured, with its path model, start folder and filter, before it
		// is wrapped in a label and added to the layout.
		FileChooserPane<AbstractJaxbCreationStateObject> schemaFileChooserPane = buildSchemaFileChooser();
		schemaFileChooserPane.setDefaultDirectoryHolder(buildInputSchemaDirectoryHolder());
		schemaFileChooserPane.setDefaultFileFilter(buildXsdFileFilter());
		
		JComponent schemaFileWidgets = buildTopLabeledComponent("FROM_PANE_SCHEMA_FILE_LABEL", schemaFileChooserPane);
		layoutBuilder.addWidgets(schemaFileWidgets);
		// The help topic goes on the labeled wrapper, so the label is covered as well as the
		// chooser.
		helpManager().addTopicID(schemaFileWidgets, "dialog.jaxbMapCreation.from.inputSchema");
		
		FileChooserPane<AbstractJaxbCreationStateObject> customizationFileWidgets = buildCustomizationFileChooser();
		// The customization chooser uses the caching directory holder and the .xml filter instead
		// of the schema ones.
		customizationFileWidgets.setDefaultDirectoryHolder(buildCustomizationDirectoryHolder());
		customizationFileWidgets.setDefaultFileFilter(buildXmlFileFilter());

		JComponent labeledCustomizationFileWidgets = buildTopLabeledComponent("FROM_PANE_JAXB_CUSTOMIZATION_FILE_LABEL", customizationFileWidgets);
		layoutBuilder.addWidgets(labeledCustomizationFileWidgets);
		helpManager().addTopicID(labeledCustomizationFileWidgets, "dialog.jaxbMapCreation.from.customizationFile");
	}
}
