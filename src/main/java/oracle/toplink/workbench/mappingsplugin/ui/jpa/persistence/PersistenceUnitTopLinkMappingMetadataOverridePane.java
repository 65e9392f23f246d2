/*
 * Edits a persistence unit's mapping metadata override policy through three widgets: a session
 * name field, a sessions configuration file chooser and a tri-state check box for copying
 * descriptor queries to the session. Each widget is bound to the policy by a property adapter on
 * the subject holder, so an edit is written straight back to the policy. The file chooser's editor
 * is an editable combo box listing the sessions contexts of the project that owns the policy. A
 * converter maps typed text to a matching sessions context, or keeps it as plain text when none
 * matches. A chosen file is accepted only after its XML root element is checked; the chooser's
 * default and root directories are derived from the persistence.xml location.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.xml.StartElementPacket;
import oracle.ide.xml.XMLUtil;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkSessionsContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.FileChooserFileFilter;
import oracle.toplink.workbench.framework.uitools.FileChooserPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.framework.uitools.OptionPaneTools;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWMappingMetadataOverridePolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.AdaptableEditableComboBoxModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.FileComboBoxEditor;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.ComboBoxEditorAdapter;
import oracle.toplink.workbench.uitools.swing.ExtendedComboBoxModel;
import oracle.toplink.workbench.uitools.swing.IndirectComboBoxModel;
import oracle.toplink.workbench.utility.BidiTransformer;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.TriStateBoolean;
import oracle.toplink.workbench.utility.io.FileHolder;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.string.BidiStringConverter;

final class PersistenceUnitTopLinkMappingMetadataOverridePane
        extends AbstractSubjectPane<MWMappingMetadataOverridePolicy>
{
	/**
	 * The parent supplies a holder that derives the policy from the persistence unit's session
	 * configuration policy, so this pane's subject follows the unit selected in the parent.
	 */
	PersistenceUnitTopLinkMappingMetadataOverridePane(PersistenceUnitTopLinkPane parent,
	                                                  ValueModel<MWMappingMetadataOverridePolicy> subjectHolder) {
		super(parent, subjectHolder);
	}

	/**
	 * Creates the filter used to verify the specified TopLink sessions
	 * configuration file.
	 *
	 * @return A new filter
	 */
	private FileChooserFileFilter buildApproveTopLinkSessionsFileFilter() {
		// Runs on the file the user approves, not on every listed file: it returns true only when
		// the XML root element is named "toplink-sessions" or "sessions".
		return new FileChooserFileFilter() {
			@Override
			public boolean accept(WorkbenchContext workbenchContext,
								  File              file)
			{
				// A FileNotFoundException is swallowed, so a missing file falls through to the
				// warning and is rejected like a file with the wrong root.
				try {
					URL              url = URLFactory.newFileURL(file);
					StartElementPacket root = XMLUtil.getXMLRootElement(url);

					// Both the "toplink-sessions" and the "sessions" root
					// element names are accepted
					if ((root != null) &&
					    ("toplink-sessions".equals(root.localName) || "sessions".equals(root.localName))) {

						return true;
					}
				}
				catch (FileNotFoundException e) {
				}

				// Reached for a missing file, a null root element or any other root name; the
				// error message is given the file's simple name, not its full path.
				showWarning(workbenchContext, file);

				return false;
			}

			private void showWarning(WorkbenchContext workbenchContext,
			                         File             file)
			{
				OptionPaneTools.showError(
					workbenchContext,
					"PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_TOPLINK_SESSIONS_FILE_FILTER_ERROR_TITLE",
					"PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_TOPLINK_SESSIONS_FILE_FILTER_ERROR_DESCRIPTION",
					file.getName()
				);
			}
		};
	}

	/**
	 * Creates the {@link PropertyValueModel} for the check box used to indicate
	 * if descriptor queries should be copied to the session.
	 *
	 * @return A new <code>PropertyValueModel</code>
	 * @see MWMappingMetadataOverridePolicy#setShouldCopyDescriptorQueriesToSession
	 */
	private PropertyValueModel<TriStateBoolean> buildCopyDescriptorQueriesToSessionHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWMappingMetadataOverridePolicy>(subjectHolder(), "copyDescriptorQueriesToSession") {
			@Override
            protected TriStateBoolean getValueFromSubject() {
				// Wraps the policy's value in a TriStateBoolean so the check box can show a third,
				// default state alongside true and false.
				return TriStateBoolean.valueOf(subject.shouldCopyDescriptorQueriesToSession());
			}

			@Override
            protected void setValueOnSubject(TriStateBoolean value) {
				// Unwraps the check box state back into the policy's own value type before storing
				// it.
				subject.setShouldCopyDescriptorQueriesToSession(value.getValue());
			}
		};
	}
	
	/**
	 * Creates the FileHolder that will be used to create the default directory
	 * of the FileChooser. The default location will be the directory where the
	 * persistence.xml is located. However, the filename is not pointing to any
	 * specific file.
	 *
	 * @return A new <code>FileHolder</code>
	 */
	@SuppressWarnings("synthetic-access")
    private FileHolder buildFileChooserDefaultLocationHolder() {
		// Caches the default directory lazily: the field stays null until the first getFile, which
		// computes it and keeps it. A later setFile replaces it, and setting null makes the next
		// getFile compute it again.
		return new FileHolder() {

			private File file;

			private File buildFileLocation() {
				// Three getParent calls climb from the policy to the MWPersistenceConfiguration
				// that owns it, whose location is the persistence.xml URL.
				MWPersistenceConfiguration persistence = subject()
				.getParent()
				.getParent()
				.getParent();
			
				URL   persistenceLocation = persistence.getLocation();
				// For a persistence.xml at /proj/src/META-INF/persistence.xml the parent URL is
				// /proj/src/META-INF/, so the chooser opens in META-INF.
				String fileLocation   = URLFileSystem.getParent(persistenceLocation).getFile();
				
				return new File(fileLocation);
			}
			
			public File getFile() {
				if (file == null) {
					file = buildFileLocation();
				}
				return file;
			}

			public void setFile(File file) {
				this.file = file;
			}
		};
	}
	
	/**
	 * Creates the <code>FileHolder</code> used as the root file in the file
	 * chooser. This file, although most likely a folder, simply represents the
	 * base file in the file chooser.
	 *
	 * @return A <code>FileHolder</code> representing the file chooser's root
	 * directory
	 */
	private FileHolder buildFileChooserRootHolder() {
		return new FileHolder() {

			// Unlike the default directory, the root is recomputed on every call, so it tracks the
			// current subject's persistence.xml.
			public File getFile() {
				// Root directory is two directories above the persistence.xml file
				MWPersistenceConfiguration persistence = subject()
					.getParent()
					.getParent()
					.getParent();
		
				URL persistenceLocation = persistence.getLocation();
				// Two getParent steps: /proj/src/META-INF/persistence.xml becomes
				// /proj/src/META-INF/ and then /proj/src/, which is the chooser's root.
				persistenceLocation     = URLFileSystem.getParent(persistenceLocation);
				persistenceLocation     = URLFileSystem.getParent(persistenceLocation);

				return new File(persistenceLocation.getFile());
			}

			// Left empty, so the root cannot be changed from the chooser.
			public void setFile(File file) {
			}
		};
	}

	/**
	 * Creates the editable {@link PropertyValueModel} for the session
	 * configuration file.
	 *
	 * @return A new <code>PropertyValueModel</code>
	 * @see MWMappingMetadataOverridePolicy#getSessionsXmlPath()
	 * @see MWMappingMetadataOverridePolicy#setSessionsXmlPath(String)
	 */
	private PropertyValueModel<String> buildSessionConfigurationFileHolder() {
		return new PropertyAspectAdapter<String,MWMappingMetadataOverridePolicy>(subjectHolder(), "sessionsXmlPath") {
			@Override
            protected String getValueFromSubject() {
				return subject.getSessionsXmlPath();
			}
			@Override
            protected void setValueOnSubject(String value) {

				if (value != null) {
					// Normalizes separators, so "META-INF\sessions.xml" is stored as
					// "META-INF/sessions.xml"; a null value is stored as null unchanged.
					value = value.replace('\\', '/');
				}

				subject.setSessionsXmlPath(value);
			}
		};
	}

	/**
	 * Creates the {@link PropertyValueModel} for the text field holding the
	 * TopLink session name.
	 *
	 * @return A new <code>PropertyValueModel</code>
	 * @see MWMappingMetadataOverridePolicy#getSessionName()
	 */
	private PropertyValueModel<String> buildSessionNameHolder() {
		// The aspect name "topLinkSessionName" differs from the accessor names; the adapter is
		// keyed on the string, not the methods.
		return new PropertyAspectAdapter<String, MWMappingMetadataOverridePolicy>(subjectHolder(), "topLinkSessionName") {

			@Override
            protected String getValueFromSubject() {
				return subject.getSessionName();
			}

			@Override
            protected void setValueOnSubject(String value) {
				subject.setSessionName(value);
			}
		};
	}

	/**
	 * Creates the file filter used to display only supported file extensions,
	 * here in this case it's XML files.
	 *
	 * @return A new {@link FileFilter}
	 */
	private FileFilter buildTopLinkSessionsFileFilter() {
		return new FileFilter() {
			@Override
            public boolean accept(File file) {
				// Directories are listed so they can be navigated; of plain files, only those
				// ending in ".xml" are listed.
				return file.isDirectory() || (file.isFile() && ".xml".equals(FileTools.extension(file)));
			}
			// The filter's label in the chooser comes from the resource repository, not from a
			// literal.
			public String getDescription() {
				return resourceRepository().getString("PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_TOPLINK_SESSIONS_FILE_FILTER_DESCRIPTION");
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {

		// One constraints object is reused for every row; each block below sets every field again,
		// so no setting carries over from the previous row.
		GridBagConstraints constraints = new GridBagConstraints();
		Collection<Component> components = new ArrayList<Component>();

		//             ------------------------
		//  Label      | Text field           |
		//             ------------------------
		JComponent sessionNameWidgets = buildLabeledTextField(
			"PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_SESSION_NAME_LABEL",
			buildSessionNameHolder()
		);

		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0.0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);

		add(sessionNameWidgets, constraints);

		// ---------------------------------
		// Label  | File Chooser Pane        |
		//        | [..........]  [Browse..] |
		//        ----------------------------
		TopLinkSessionsFileChooser sessionsConfigurationFileChooser = new TopLinkSessionsFileChooser();
		// The default filter decides what the chooser lists, and the approve filter validates the
		// file finally picked. The two holders set the chooser's starting and root directories.
		sessionsConfigurationFileChooser.setDefaultDirectoryHolder(buildFileChooserDefaultLocationHolder());
		sessionsConfigurationFileChooser.setRootFileHolder(buildFileChooserRootHolder());
		sessionsConfigurationFileChooser.setDefaultFileFilter(buildTopLinkSessionsFileFilter());
		sessionsConfigurationFileChooser.setApproveFileFilter(buildApproveTopLinkSessionsFileFilter());

		JComponent sessionsConfigurationFileWidgets = buildLabeledComponent(
			"PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_SESSION_CONFIGURATION_FILE_LABEL",
			sessionsConfigurationFileChooser
		);

		constraints.gridx      = 0;
		constraints.gridy      = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0.0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		// The 5-pixel top inset separates this row from the session name row; the first row has
		// none.
		constraints.insets     = new Insets(5, 0, 0, 0);

		add(sessionsConfigurationFileWidgets, constraints);
		components.add(sessionsConfigurationFileWidgets);

		// ------------------------
		// | Copy descriptor queries
		// | to session
		// ------------------------
		JCheckBox copyDescriptorQueriesToSessionCheckBox = buildTriStateCheckBox(
			"PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_COPY_DESCRIPTOR_QUERIES_TO_SESSION_CHECKBOX",
			"PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_COPY_DESCRIPTOR_QUERIES_TO_SESSION_CHECKBOX_DEFAULT",
			buildCopyDescriptorQueriesToSessionHolder()
		);

		constraints.gridx      = 0;
		constraints.gridy      = 2;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		// With zero weight, no fill and LINE_START, the check box keeps its natural width and sits
		// at the leading edge instead of stretching like the rows above.
		constraints.weightx    = 0.0;
		constraints.weighty    = 0.0;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.LINE_START;
		constraints.insets     = new Insets(5, 0, 0, 0);

		add(copyDescriptorQueriesToSessionCheckBox, constraints);
		components.add(copyDescriptorQueriesToSessionCheckBox);
	}
	
	/**
	 * An inner class, so it can call the outer pane's builders and subjectHolder(). It replaces
	 * the plain text field editor with an editable combo of known sessions files.
	 */
	private class TopLinkSessionsFileChooser extends FileChooserPane<MWMappingMetadataOverridePolicy> {
		
		private TopLinkSessionsFileChooser() {
			// The chooser's value is the sessionsXmlPath adapter, so a chosen path passes through
			// its separator normalization.
			super(PersistenceUnitTopLinkMappingMetadataOverridePane.this, buildSessionConfigurationFileHolder());
		}
		
		@Override
		protected String browseButtonToolTipKey() {
			return 
				"PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_SESSION_CONFIGURATION_FILE_BROWSE_BUTTON";	
		}
		
	    /**
	     * Wraps the text field in a combo editor that converts between typed strings and sessions
	     * contexts, treating NULL_VALUE as an empty selection.
	     */
	    private ComboBoxEditorAdapter buildComboEditor(JTextField fileField) {
			return new ComboBoxEditorAdapter(
			    new FileComboBoxEditor(fileField, subjectHolder()),
		        buildTopLinkSessionsEditorConverter(),
		        NoneSelectedCellRendererAdapter.NULL_VALUE);
	    }

	    @Override
	    protected JComponent buildEditorComponent() {
		    // Relies on the superclass editor being a JTextField; the cast fails if it ever
		    // returns another component.
		    JTextField fileField = (JTextField) super.buildEditorComponent();

		    Combo combo = componentFactory().buildCombo();
		    combo.setEditable(true);
		    // The editor, renderer and model must all use the same converter rules; otherwise, a
		    // selected context would be shown in one form and stored in another.
		    combo.setEditor(buildComboEditor(fileField));
		    combo.setRendererAdapter(buildTopLinkSessionsCellRendererAdapter());
		    combo.setModel(buildTopLinkSessionsComboModel());
		    return combo;
	    }

	    private ComboBoxModel buildExtendedTopLinkSessionsComboModel() {
		    // Combines the NULL_VALUE choice with the sessions contexts from the indirect model,
		    // so the combo can show a "none" entry.
		    return new ExtendedComboBoxModel(
			    NoneSelectedCellRendererAdapter.NULL_VALUE,
			    buildTopLinkSessionsIndirectComboBoxModel());
	    }

	    private CellRendererAdapter<TopLinkSessionsContext> buildTopLinkSessionsCellRendererAdapter() {
		    return new NoneSelectedCellRendererAdapter<TopLinkSessionsContext>(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
			    @Override
                protected Icon buildNonNullValueIcon(TopLinkSessionsContext context) {
				    return resourceRepository().getIcon("sessions");
			    }

			    @Override
                public String buildNonNullValueText(TopLinkSessionsContext context) {
				    // A context is rendered as its model object's display string, then " - ", then
				    // its sessions source path.
				    StringBuilder sb = new StringBuilder();
				    sb.append(context.getModelObject().displayString());
				    sb.append(" - ");
				    sb.append(context.getSessionsSourcePath());
				    return sb.toString();
			    }
		    };
	    }

	    private ComboBoxModel buildTopLinkSessionsComboModel() {
		    // Adapts the list model so selections convert through the same string converter the
		    // editor uses; this keeps stored paths and list entries comparable.
		    return new AdaptableEditableComboBoxModel(
			    buildExtendedTopLinkSessionsComboModel(),
			    buildTransformer(buildTopLinkSessionsEditorConverter()),
			    NoneSelectedCellRendererAdapter.NULL_VALUE);
	    }

	    private BidiStringConverter<Object> buildTopLinkSessionsEditorConverter() {
		    return new BidiStringConverter<Object>() {
		    	
			    public Object convertToObject(String value) {
				    
		
					// Without a subject there is no project to search, so null is returned; null
					// text also maps to null.
					if (subject() == null || value == null) {
						return null;
					}
					
					// Finds the project through the context manager: subject to TopLink context to
					// JDev project, then iterates that project's sessions contexts.
					TopLinkAddin            addin  = (TopLinkAddin) application();
					TopLinkContextManager   contextManager  = addin.getContextManager();
					TopLinkContext          topLinkContext  = contextManager.getContext((Node) subject());
					Project                 project         = topLinkContext.getJDevProject();
					Iterator<TopLinkSessionsContext> iter = contextManager.sessionsContexts(project);
										
					while (iter.hasNext()) {
						TopLinkSessionsContext sessionsContext = iter.next();
						// The first context whose source path equals the text exactly is returned;
						// the match is case- and separator-sensitive.
						if (sessionsContext.getSessionsSourcePath().equals(value)) {
							return sessionsContext;
						}
					}
				
					// No context matched, so the raw string is returned and a path outside the
					// project's known sessions files is still kept.
					return value;
			    }

	
			    // The reverse mapping: a context becomes its source path, any other value its
			    // toString, and null stays null.
			    public String convertToString(Object value) {
					if (value == null) {
						return null;
					} 
					 
					if (value instanceof TopLinkSessionsContext) {
						return ((TopLinkSessionsContext) value).getSessionsSourcePath();
					}
					else {
						return value.toString();
					}
			    }
		    };
	    }

	    private IndirectComboBoxModel<MWMappingMetadataOverridePolicy> buildTopLinkSessionsIndirectComboBoxModel() {
		    return new IndirectComboBoxModel<MWMappingMetadataOverridePolicy>(
			    buildSessionConfigurationFileHolder(),
			    subjectHolder(),
			    NoneSelectedCellRendererAdapter.NULL_VALUE)
		    {
			    @Override
                protected ListIterator<?> listValueFromSubject(MWMappingMetadataOverridePolicy subject) {
				    TopLinkAddin          addin          = TopLinkAddin.getAddin();
				    TopLinkContextManager contextManager = addin.getContextManager();
				    TopLinkContext        topLinkContext = contextManager.getContext(subject);
				    // The sessions contexts iterator is copied into a list because the combo model
				    // needs a ListIterator.
				    List<TopLinkSessionsContext> sessionsContexts = CollectionTools.list(contextManager.sessionsContexts(topLinkContext.getJDevProject()));
				    return sessionsContexts.listIterator();
			    }
		    };
	    }

	    /**
	     * Bridges the string converter to the combo model: reverseTransform turns text into a
	     * context or raw string, and transform turns a selection back into text.
	     */
	    private BidiTransformer<?, ?> buildTransformer(BidiStringConverter<?> converter) {
		    return new BidiTransformer<String, Object>() {

			    public Object reverseTransform(String value) {
				    return converter.convertToObject(value);
			    }

			    public String transform(Object value) {
				    // An empty string is turned into null first, so "" yields null rather than
				    // being passed to toString.
				    if ("".equals(value)) {
					    value = null;
				    }
                    // The cast is needed because the parameter is a wildcard converter; callers
                    // here always pass the Object converter.
                    BidiStringConverter<Object> stringConverter =
                            (BidiStringConverter<Object>)converter;
				    return stringConverter.convertToString(value);
			    }
		    };
	    }
    }
}
