/*
 * Provides the Swing pane that edits one persistence unit's mapping files and two of its tri-state
 * flags, with all reads and writes going through value models built on the subject holder. Each
 * check box is bound to a PropertyAspectAdapter, and a second adapter on the same property feeds a
 * TransformationValueModel that swaps the box's label between a normal and a default resource key.
 * The inner list pane shows the unit's mapping file paths as sorted strings, and these can be
 * changed in three ways: existing ORM configurations are added through a check-list dialog, new
 * ones are created through the ORM configuration wizard, and entries are removed by their path
 * string. When an entry is opened, the pane resolves its path back to an ORM configuration and
 * selects the matching tree node.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkORMContext;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceProjectContext;
import oracle.toplink.workbench.addin.wizard.orm.ORMConfigurationWizard;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.framework.uitools.CheckListDialog;
import oracle.toplink.workbench.framework.uitools.CheckListDialogBuilder;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.orm.OrmNode;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.Selector;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyListValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.LabeledButton;
import oracle.toplink.workbench.uitools.swing.LabeledComponentUpdater;
import oracle.toplink.workbench.uitools.swing.Spacer;
import oracle.toplink.workbench.uitools.swing.TriStateCheckBox;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.TriStateBoolean;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;
import oracle.toplink.workbench.utility.command.CommandChangeListener;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Its subject is an MWPersistenceUnit, and initializeLayout stacks the mapping file list above the
 * two flag check boxes.
 */
final class JPAMappingDescriptorPane
	extends AbstractSubjectPane<MWPersistenceUnit>
{
	JPAMappingDescriptorPane(AbstractPane parent, ValueModel<MWPersistenceUnit> subjectHolder) {
		super(parent, subjectHolder);
	}

	JPAMappingDescriptorPane(AbstractSubjectPane<MWPersistenceUnit> parent) {
		super(parent);
	}

	/**
	 * buildExcludeEclipseLinkOrmHolder is called twice, which creates two independent adapters on
	 * the same property: the first drives the check box state and the second only feeds the label
	 * text.
	 */
	private TriStateCheckBox buildExcludeEclipseLinkOrmCheckBox() {
		TriStateCheckBox excludeEclipseLinkOrmCheckBox = buildTriStateCheckBox("JPA_MAPPING_DESCRIPTOR_PANE_EXCLUDE_ECLIPSELINK_ORM_CHECK_BOX", buildExcludeEclipseLinkOrmHolder());

		installLabeledComponentUpdater(
			excludeEclipseLinkOrmCheckBox,
			buildExcludeEclipseLinkOrmHolder(),
			"JPA_MAPPING_DESCRIPTOR_PANE_EXCLUDE_ECLIPSELINK_ORM_CHECK_BOX",
			"JPA_MAPPING_DESCRIPTOR_PANE_EXCLUDE_ECLIPSELINK_ORM_CHECK_BOX_DEFAULT");

		return excludeEclipseLinkOrmCheckBox;
	}

	/**
	 * Listens to the subject's "excludeEclipseLinkMappingFiles" property, wraps the subject's
	 * answer with TriStateBoolean.valueOf, and writes back the unwrapped value.
	 */
	private PropertyValueModel<TriStateBoolean> buildExcludeEclipseLinkOrmHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWPersistenceUnit>(subjectHolder(), "excludeEclipseLinkMappingFiles") {
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(subject.excludesEclipseLinkMappingFiles());
			}

			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				subject.setExcludesEclipseLinkMappingFiles(value.getValue());
			}
		};
	}

	/**
	 * Maps the check box value to a label string, so the label can show that the flag is undefined
	 * and presumably falls back to a default.
	 */
	private ValueModel<String> buildLabeledComponentUpdaterStringHolder(
			ValueModel<TriStateBoolean> valueHolder, final String labelKey, final String defaultLabelKey)
	{
		return new TransformationValueModel<String, TriStateBoolean>(valueHolder) {
			@Override
			protected String transform(TriStateBoolean value) {
				// With a subject and an UNDEFINED value, the default key is used; with no subject,
				// or with TRUE or FALSE, the plain key is used, so an empty pane never shows the
				// default wording.
				if (subject() != null && value == TriStateBoolean.UNDEFINED) {
					return resourceRepository().getString(defaultLabelKey);
				}
				return resourceRepository().getString(labelKey);
			}
		};
	}

	/**
	 * Built the same way as the exclude check box: one holder drives the box and a second holder
	 * drives the label.
	 */
	private TriStateCheckBox buildOrmSchemaValidationCheckBox() {
		TriStateCheckBox ormSchemaValidationCheckBox = buildTriStateCheckBox("JPA_MAPPING_DESCRIPTOR_PANE_ORM_SCHEMA_VALIDATION_CHECK_BOX", buildOrmSchemaValidationHolder());

		installLabeledComponentUpdater(
			ormSchemaValidationCheckBox,
			buildOrmSchemaValidationHolder(),
			"JPA_MAPPING_DESCRIPTOR_PANE_ORM_SCHEMA_VALIDATION_CHECK_BOX",
			"JPA_MAPPING_DESCRIPTOR_PANE_ORM_SCHEMA_VALIDATION_CHECK_BOX_DEFAULT");

		return ormSchemaValidationCheckBox;
	}

	/**
	 * The aspect name "validateMappingFilesProperty" must match the property name the persistence
	 * unit fires, or the box will not refresh when the model changes.
	 */
	private PropertyValueModel<TriStateBoolean> buildOrmSchemaValidationHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWPersistenceUnit>(subjectHolder(), "validateMappingFilesProperty") {
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(subject.shouldValidateMappingFiles());
			}

			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				subject.setValidateMappingFiles(value.getValue());
			}
		};
	}

	@Override
	protected void initializeLayout() {
		// Widgets are added in order, so the list pane comes first and the exclude and validation
		// check boxes follow below it.
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);

		JPAMappingDescriptorListPane jpaMappingDescriptorsListPane = new JPAMappingDescriptorListPane();
		addToAligners(jpaMappingDescriptorsListPane);
		layoutBuilder.addWidgets(jpaMappingDescriptorsListPane);

		TriStateCheckBox excludeEclipseLinkOrmCheckBox = buildExcludeEclipseLinkOrmCheckBox();
		layoutBuilder.addCheckBox(excludeEclipseLinkOrmCheckBox);

		TriStateCheckBox ormSchemaValidationCheckBox = buildOrmSchemaValidationCheckBox();
		layoutBuilder.addCheckBox(ormSchemaValidationCheckBox);
	}

	/**
	 * The updater is built but never stored in a field, so nothing in this class can detach it
	 * later.
	 */
	private void installLabeledComponentUpdater(JCheckBox checkBox, ValueModel<TriStateBoolean> valueHolder, String labelKey, String defaultLabelKey) {
		new LabeledComponentUpdater(
			new LabeledButton(checkBox),
			buildLabeledComponentUpdaterStringHolder(
				valueHolder,
				labelKey,
				defaultLabelKey
			)
		);
	}

	/**
	 * Although its type parameter is MWPersistenceUnit, its list items are mapping file path
	 * strings, which is why the renderer, comparator, selector and removal all work on String
	 * values.
	 */
	private class JPAMappingDescriptorListPane
		extends AddRemoveListPane<MWPersistenceUnit>
	{
		private JPAMappingDescriptorListPane() {
			super(JPAMappingDescriptorPane.this);
		}

		@Override
		protected String addButtonToolTipKey() {
			return "JPA_MAPPING_DESCRIPTOR_PANE_ADD_BUTTON";
		}

		/**
		 * Offers only the project's ORM configurations that this unit does not yet reference, with
		 * nothing pre-checked; the actual adding happens in the PostExecution once the dialog
		 * closes.
		 */
		@Override
		protected void addNewItem(ObjectListSelectionModel listSelectionModel) {
			CheckListDialogBuilder builder = new CheckListDialogBuilder(workbenchContext());
			builder.setCellRendererAdapter(buildORMConfigurationCellRendererAdapter());
			builder.setDescriptionIconKey("orm.large");
			builder.setDescriptionKey("JPA_MAPPING_DESCRIPTOR_PANE_ADD_DIALOG_DESCRIPTION");
			builder.setDescriptionTitleKey("JPA_MAPPING_DESCRIPTOR_PANE_ADD_DIALOG_DESCRIPTION_TITLE");
			builder.setTitleKey("JPA_MAPPING_DESCRIPTOR_PANE_ADD_DIALOG_TITLE");
			builder.setHelpTopicId("dialog.orms");
			builder.setLabelKey("JPA_MAPPING_DESCRIPTOR_PANE_ADD_DIALOG_LABEL");
			builder.setSelectedItemsHolder(buildSelectedORMConfigurationNodeCollectionHolder());
			builder.setItemsHolder(buildORMConfigurationNodeListHolder());

			CheckListDialog dialog = builder.buildDialog();
			dialog.showDialog(buildPostExecution(listSelectionModel));
		}

		@Override
		protected CellRendererAdapter<?> buildCellRendererAdapter() {
			// Renders path strings, looking each one up in the unit so that a configured path can
			// be shown with the richer configuration display string.
			return new AbstractCellRendererAdapter<String>() {
				@Override
				public Icon buildIcon(String value) {
					// A non-null path that the unit cannot resolve to an ORM configuration is
					// listed but has no model object, so it gets the warning icon instead of the
					// ORM icon.
					if ((value != null) && (subject() != null) && (((MWPersistenceUnit) subject()).getORMConfiguration(value) == null)) {
						// show a specific icon for "missing, but configured" orm configurations
						return resourceRepository().getIcon("warning");
					}
					return resourceRepository().getIcon("orm");
				}

				@Override
				public String buildText(String value) {
					// A null path, or no subject to resolve against, is shown with the "no name"
					// text.
					if ((value == null) || (subject() == null)) {
						return resourceRepository().getString("JPA_MAPPING_DESCRIPTOR_PANE_NO_NAME");
					}

					// get the model orm configuration corresponding to the
					// string so
					// we can reuse the building of the orm configuration
					// display
					// string
					MWORMConfiguration ormConfiguration = ((MWPersistenceUnit) subject()).getORMConfiguration(value);
					if (ormConfiguration != null) {
						return JPAMappingDescriptorListPane.this.buildORMConfigurationDisplayString(ormConfiguration);
					}
					// Unresolvable paths fall back to the raw path string.
					return value;
				}
			};
		}

		/**
		 * When a new orm has been created, make sure the orm is added to the
		 * current persistence unit.
		 */
		private CommandChangeListener buildCommandChangeListener(final ValueModel<TopLinkORMContext> contextHolder) {
			return new CommandChangeAdapter() {

				@Override
				public void done(CommandChangeEvent event) {
					// Returning early on a non-OK status keeps a cancelled or failed wizard run
					// from touching the unit.
					if (!event.getStatus().isOK()) {
						// This could be a cancel or an error, either way, don't
						// continue
						return;
					}

					TopLinkORMContext ormContext = contextHolder.getValue();
					final MWORMConfiguration ormConfiguration = ormContext.getModelObject();
					((MWPersistenceUnit) subject()).addMappingFile(ormConfiguration);

					// The selection is deferred through UITools.asyncExec instead of being made
					// inside this listener callback.
					UITools.asyncExec(new Runnable() {

						public void run() {
							JPAMappingDescriptorListPane.this.getSelectionModel().setSelectedValue(ormConfiguration);
						}
					});
				}
			};
		}

		@Override
		protected ListValueModel<?> buildListHolder() {
			// Wraps the live mapping file list so the display order is sorted by the comparator
			// below, not by the unit's stored order.
			return new SortedListValueModelAdapter<String>(this.buildMappingFileListHolder(), buildMappingFileComparator());
		}

		/**
		 * Null paths sort before any non-null path, and two non-null paths are ordered by
		 * Displayable.DEFAULT_COLLATOR; for example, "a/orm.xml" comes before "b/orm.xml".
		 */
		private Comparator<String> buildMappingFileComparator() {
			return new Comparator<String>() {
				public int compare(String mappingFile1, String mappingFile2) {
					if (mappingFile1 == null) {
						return -1;
					}
					if (mappingFile2 == null) {
						return 1;
					}

					return Displayable.DEFAULT_COLLATOR.compare(mappingFile1, mappingFile2);
				}
			};
		}

		private ListValueModel<String> buildMappingFileListHolder() {
			// Bound to the "mappingFilePaths" list aspect, this adapter forwards index-based add
			// and remove calls straight to the subject and reports size and contents from it.
			return new ListAspectAdapter<String, MWPersistenceUnit>(subjectHolder(), "mappingFilePaths") {
				@Override
				public void addItem(int index, String item) {
					subject.addMappingFile(index, item);
				}

				@Override
				protected ListIterator<String> getValueFromSubject() {
					return ((MWPersistenceUnit) subject).mappingFilePaths();
				}

				@Override
				public String removeItem(int index) {
					return subject.removeMappingFile(index);
				}

				@Override
				protected int sizeFromSubject() {
					return subject.mappingFilePathsSize();
				}
			};
		}

		/**
		 * The monitor starts with an indeterminate amount (-1), the wizard runs synchronously on
		 * the UI thread, and any exception becomes an ERROR status carrying its message, while
		 * monitor.done runs on every path through the finally block.
		 */
		private Command buildNewORMConfigurationCommand() {
			return new Command() {
				@Override
				protected Status run(ProgressMonitor monitor) {
					monitor.beginTask(null, -1);
					try {
						UITools.syncExec(new Runnable() {
							public void run() {
								// A fresh holder is created for each invocation and shared between
								// the wizard, which fills it, and the change listener, which reads
								// the new ORM context from it.
								PropertyValueModel<TopLinkORMContext> contextHolder = new SimplePropertyValueModel<TopLinkORMContext>();

								// Get the persistence project context.
								TopLinkPersistenceProjectContext projectContext = getProjectContext();

								// Invoke the ORM Configuration Wizard.
								ORMConfigurationWizard wizard = new ORMConfigurationWizard(contextHolder);
								wizard.setOpenEditor(false);
								// The listener is registered before invoke so that the wizard's
								// completion is observed.
								wizard.addCommandChangeListener(buildCommandChangeListener(contextHolder));
								wizard.invoke(projectContext.buildContext());
							}
						});
						return BasicStatus.OK_STATUS;
					}
					catch (Exception e) {
						return new BasicStatus(Status.ERROR, 0, e, e.getMessage());
					}
					finally {
						monitor.done();
					}
				}
			};
		}

		private CellRendererAdapter<MWORMConfiguration> buildORMConfigurationCellRendererAdapter() {
			return new AbstractCellRendererAdapter<MWORMConfiguration>() {
				@Override
				public Icon buildIcon(MWORMConfiguration value) {
					return resourceRepository().getIcon("orm");
				}

				@Override
				public String buildText(MWORMConfiguration value) {
					return buildORMConfigurationDisplayString(value);
				}
			};
		}

		/**
		 * Produces "<displayString> - <path>", where path starts as the parent directory of the
		 * location's file part and is replaced by the source path's relative form whenever
		 * toRelativePath returns non-null.
		 */
		private String buildORMConfigurationDisplayString(MWORMConfiguration value) {
			URL location = value.getLocation();
			// This assumes getLocation returns a non-null URL, because location.getFile() is
			// called unguarded.
			String path = new File(location.getFile()).getParent();

			// Convert the orm path to a relative path, if possible.
			PathsConfiguration pathsConfiguration = PathsConfiguration.getInstance(this.getProject());
			URLPath sourcePath = pathsConfiguration.getProjectSourcePath();
			String relativePath = sourcePath.toRelativePath(location);
			if (relativePath != null) {
				path = relativePath;
			}

			StringBuilder sb = new StringBuilder();
			sb.append(value.displayString());
			sb.append(" - ");
			sb.append(path);

			return sb.toString();
		}

		/**
		 * Computes the dialog's candidates by taking every ORM configuration in the persistence
		 * project, removing those the unit already references, and sorting the rest in their
		 * natural order.
		 */
		private java.util.List<MWORMConfiguration> buildORMConfigurationNodeList() {
			// From the context manager, get the project context.
			TopLinkAddin addin = (TopLinkAddin) application();
			TopLinkContextManager contextManager = addin.getContextManager();
			// The cast requires the subject's context to be a TopLinkPersistenceProjectContext.
			TopLinkPersistenceProjectContext projectContext = (TopLinkPersistenceProjectContext) contextManager.getContext(subject());
			MWPersistenceProject persistenceProject = projectContext.getModelObject();

			// Build a list of all the orm configurations that are in the
			// project.
			java.util.List<MWORMConfiguration> ormConfigurations = CollectionTools.list(persistenceProject.ormConfigurations());

			// Remove all of the orm configurations already referenced by the
			// persistence unit.
			CollectionTools.removeAll(ormConfigurations, subject().ormConfigurations());

			// Sort the collection of orm configurations
			Collections.sort(ormConfigurations);
			return ormConfigurations;
		}

		private ListValueModel<MWORMConfiguration> buildORMConfigurationNodeListHolder() {
			// The candidate list is computed once, when the dialog is built, and is read-only, so
			// the dialog does not see later project changes.
			return new ReadOnlyListValueModel<MWORMConfiguration>(this.buildORMConfigurationNodeList());
		}

		/**
		 * A cancelled dialog changes nothing; otherwise each checked configuration is added to the
		 * unit and the whole batch becomes the list's selection.
		 */
		private PostExecution<CheckListDialog> buildPostExecution(final ObjectListSelectionModel listSelectionModel) {
			return new PostExecution<CheckListDialog>() {
				public void execute(CheckListDialog dialog) {
					if (dialog.wasCanceled()) {
						return;
					}

					Iterator<MWORMConfiguration> ormsIterator = CollectionTools.newIterator(dialog.selectedValues());
					// The selected values are copied into a collection because they are walked
					// twice: once by the add loop and once by setSelectedValues.
					Collection<MWORMConfiguration> ormConfigurations = CollectionTools.collection(ormsIterator);
					for (MWORMConfiguration ormConfiguration : ormConfigurations) {
						subject().addMappingFile(ormConfiguration);
					}
					listSelectionModel.setSelectedValues(ormConfigurations);
				}
			};
		}

		private CollectionValueModel<MWORMConfiguration> buildSelectedORMConfigurationNodeCollectionHolder() {
			// The empty holder means the dialog opens with no items checked.
			return new SimpleCollectionValueModel<MWORMConfiguration>();
		}

		@Override
		protected Selector<?> buildSelector() {
			return new Selector<String>() {
				public void select(String item) {
					ApplicationNode<? extends NodeModel> node = selectionModel().getSelectedNodes()[0];
					PersistenceConfigurationNode persistenceNode = (PersistenceConfigurationNode) node.getProjectRoot();

					PersistenceUnitNode persistenceUnitNode = persistenceNode.getChild(subject());
					MWORMConfiguration ormConfiguration = subject().getORMConfiguration(item);
					OrmNode ormNode = persistenceUnitNode.getOrmNode(ormConfiguration);
					selectionModel().setSelectedNode(ormNode);
				}
			};
		}

		/**
		 * The JDeveloper project comes from the same context lookup as getProjectContext, and
		 * buildORMConfigurationDisplayString needs it to find the project source path.
		 */
		private Project getProject() {
			TopLinkAddin addin = (TopLinkAddin) application();
			TopLinkContextManager contextManager = addin.getContextManager();
			TopLinkContext topLinkContext = contextManager.getContext(subject());
			return topLinkContext.getJDevProject();
		}

		private TopLinkPersistenceProjectContext getProjectContext() {
			TopLinkAddin addin = (TopLinkAddin) application();
			TopLinkContextManager contextManager = addin.getContextManager();
			return (TopLinkPersistenceProjectContext) contextManager.getContext(subject());
		}

		@Override
		protected String gotoButtonToolTipKey() {
			return "JPA_MAPPING_DESCRIPTOR_PANE_GOTO_BUTTON";
		}

		@Override
		protected void initializeButtons(java.util.List<JComponent> buttons) {
			// The "new" button is added to the list before the superclass adds its own buttons.
			JButton button = buildIconButton("orm.new", "JPA_MAPPING_DESCRIPTOR_PANE_NEW_BUTTON", buildNewORMConfigurationCommand());
			buttons.add(button);
			super.initializeButtons(buttons);
		}

		@Override
		protected void initializeLayout() {
			super.initializeLayout();

			// The spacer goes at grid cell (1,1) with no weight or fill, and it is registered with
			// the right aligner so that column lines up with the other aligned panes.
			GridBagConstraints constraints = new GridBagConstraints();

			Spacer spacer = new Spacer(-1);
			spacer.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weightx = 0d;
			constraints.weighty = 0d;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.CENTER;
			constraints.insets = new Insets(0, 0, 0, 0);
			add(spacer, constraints);
			addToRightAligner(spacer);
		}

		@Override
		protected String removeButtonToolTipKey() {
			return "JPA_MAPPING_DESCRIPTOR_PANE_REMOVE_BUTTON";
		}

		/**
		 * Each selected value is converted to its path string and removed by path rather than by
		 * index, so the sorted display order does not matter.
		 */
		@Override
		protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel) {
			for (Object mappingFilePath : listSelectionModel.getSelectedValues()) {
				subject().removeMappingFile(mappingFilePath.toString());
			}
		}

		/**
		 * Even when the superclass enables the goto button, this disables it again if the selected
		 * path has no ORM configuration in the unit; for example, an entry shown with the warning
		 * icon cannot be navigated to, because buildSelector would have no node to select.
		 */
		@Override
		protected void updateGotoButton(javax.swing.JButton gotoButton) {
			super.updateGotoButton(gotoButton);
			if (gotoButton.isEnabled()) {
				String mappingFile = (String) this.getSelectedValue();
				MWORMConfiguration ormConfiguration = subject().getORMConfiguration(mappingFile);
				gotoButton.setEnabled(ormConfiguration != null);
			}
		}
	}
}
