/*
 * Builds the "entity classes" group of a persistence unit editor. It holds a sorted add/remove
 * list of the classes the unit includes, a refresh button, and a check box bound to the unit's
 * exclude-unlisted-classes flag. Add opens a multiple class chooser seeded with the classes
 * already included. When the chooser closes, the pane compares its selection with that seed, adds
 * and removes included classes on the unit, and refreshes the unit. Listeners on the unit's
 * entities, mapped superclasses and embeddables repaint the list so its annotation-based icons
 * stay current. The goto button and selector jump to the tree node of the mapped class for the
 * selected entry.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

import javax.persistence.Embeddable;
import javax.persistence.Entity;
import javax.persistence.MappedSuperclass;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceProjectContext;
import oracle.toplink.workbench.addin.model.stateobject.JDeveloperMultipleClassStateObject;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.ui.chooser.ClassDescriptionAdapter;
import oracle.toplink.workbench.framework.ui.chooser.MultipleClassChooserDialog;
import oracle.toplink.workbench.framework.ui.chooser.MultipleClassStateObject;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEmbeddable;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedSuperclass;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassDescriptionClassDescriptionAdapter;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.Selector;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.EmptyIcon;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.uitools.swing.List;
import oracle.toplink.workbench.uitools.swing.Spacer;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.HashBag;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Edits a MWPersistenceUnit subject; every adapter and list model below reads the unit through the
 * subject holder supplied by AbstractSubjectPane.
 */
final class PersistenceUnitMappedClassesPane
	extends AbstractSubjectPane<MWPersistenceUnit>
{
	// **************** Constructors **************************************

	PersistenceUnitMappedClassesPane(PersistenceUnitGeneralPane parent) {
		super(parent);
	}


	// **************** Initialization ******************************************
	
	private PropertyValueModel<Boolean> buildExcludedEntityClassesHolder() {
		// The property name must match the aspect the unit reports changes under, so the check box
		// follows edits made elsewhere; reading boxes the unit's flag into a Boolean.
		return new PropertyAspectAdapter<Boolean,MWPersistenceUnit>(
			this.subjectHolder(), "excludedUnlistedClasses") {

			@Override
			protected Boolean getValueFromSubject() {
				return Boolean.valueOf(this.subject.shouldExcludeUnlistedClasses());
			}

			@Override
			protected void setValueOnSubject(Boolean value) {
				this.subject.setExcludeUnlistedClasses(value);
			}
		};
	}

	@Override
	protected void initializeLayout() {
		// One constraints object is reused for every component, so each field is set again before
		// each add; GridBagLayout takes its own copy at add time, so later changes don't affect
		// components already added.
		GridBagConstraints constraints = new GridBagConstraints();
		// The label, list, aligner spacer and check box go into this container, which is then
		// wrapped in the titled group box and added to this pane.
		JComponent container = buildPane();

		// entity classes pane
			// label
			LabelArea descriptionLabel = buildLink(
				"PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_DESCRIPTION_1", 
				buildHelpLink("PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_DESCRIPTION_2", "jpa.persistence.unit.general"));			
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			// The description spans the full width horizontally but takes no extra height.
			constraints.weightx = 1.0d;
			constraints.weighty = 0.0d;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.CENTER;
			constraints.insets = new Insets(0, 0, 0, 0);
			container.add(descriptionLabel, constraints);

			// list pane
			MappedClassesListPane listPane = new MappedClassesListPane();
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weightx = 1.0d;
			// The list row is the only row in the container with vertical weight, so it absorbs
			// all extra height.
			constraints.weighty = 1.0d;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.anchor = GridBagConstraints.CENTER;
			constraints.insets = new Insets(5, 0, 0, 0);
			container.add(listPane, constraints);
	
			// aligner, so the add-remove buttons are right aligned with the other controls
			Spacer alignerComponent = new Spacer(-1);
			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weightx = 0d;
			constraints.weighty = 0d;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.anchor = GridBagConstraints.CENTER;
			constraints.insets = new Insets(0, 0, 0, 0);
			container.add(alignerComponent, constraints);
			addToRightAligner(alignerComponent);
			
			// "excluded unlisted entity classes" check box
			JCheckBox excludedEntityClassesCheckBox = buildCheckBox(
				"PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_EXCLUDED_UNLISTED_CLASSES_CHECKBOX", 
				buildExcludedEntityClassesHolder());
			// The check box keeps its preferred size and sits at the leading edge under the list.
			constraints.gridx = 0;
			constraints.gridy = 2;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weightx = 0.0d;
			constraints.weighty = 0.0d;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.LINE_START;
			constraints.insets = new Insets(5, 0, 0, 0);
			container.add(excludedEntityClassesCheckBox, constraints);
			
		// group box
		JComponent groupPane = buildExpandedTitledPane(
			"PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_ENTITY_CLASSES_GROUP_BOX", "entity", container);
		// The group box is the only component of this pane and fills its width at row 0.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0d;
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		add(groupPane, constraints);
	}
	
	/**
	 * Add/remove list of the unit's included classes, built on the outer pane so it shares the
	 * same persistence unit subject.
	 */
	private class MappedClassesListPane 
		extends AddRemoveListPane<MWPersistenceUnit>
	{
		private MappedClassesListPane() {
			super(PersistenceUnitMappedClassesPane.this);
		}
		
		@Override
		protected String addButtonToolTipKey() {
			return "PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_ADD_BUTTON";
		}
		
		@Override
		protected void addNewItem(ObjectListSelectionModel listSelectionModel) {			
			// The casts assume the application is a TopLinkAddin and the unit's context is a
			// persistence project context; other types would throw ClassCastException. The
			// JDeveloper project's short label serves as the repository name.
			TopLinkAddin addin = (TopLinkAddin) application();
			TopLinkContextManager contextManager = addin.getContextManager();
			TopLinkPersistenceProjectContext projectContext = (TopLinkPersistenceProjectContext) contextManager.getContext((Node) subject());
			Project project = projectContext.getJDevProject();
			String projectName = project.getShortLabel();
			
			// This seed collection is passed to the post-execution as well, and is changed there
			// into the set of removed classes.
			Collection<ExternalClassDescription> classDescriptions = buildSelectedClassDescriptions();
			
			JDeveloperMultipleClassStateObject stateObject = buildStateObject(project);
			// The project name is both the repository shown and the repository whose classes are
			// pre-selected, so the chooser opens with the current classes checked.
			stateObject.setProjectRepositoryName(projectName);
			stateObject.setSelectedRepositoryHolder(projectName);
			stateObject.addSelectedClasses(projectName, classDescriptions);
			
			MultipleClassChooserDialog<ExternalClassDescription> dialog =
				new MultipleClassChooserDialog<ExternalClassDescription>(
					this.workbenchContext(), 
					stateObject,
					buildClassDescriptionAdapter(),
					buildClassDescriptionCellRendererAdapter(),
					"dialog.mappedClasses");
				
			dialog.setDescription("PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_CLASS_CHOOSER_DESCRIPTION");
			dialog.setDescriptionIcon("entity.large");
			dialog.setDescriptionTitle("PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_CLASS_CHOOSER_DESCRIPTION_TITLE");
			dialog.setTitle(resourceRepository().getString("PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_CLASS_CHOOSER_TITLE"));
			// The unit is only changed in the post-execution callback, after the dialog closes.
			dialog.showDialog(buildDialogPostExecution(stateObject, classDescriptions));
		}

		@Override
		protected CellRendererAdapter<?> buildCellRendererAdapter() {
			// Icons depend on annotations, checked in this order: Embeddable, then Entity, then
			// MappedSuperclass. A class carrying both Embeddable and Entity shows the embeddable
			// icon, and an unannotated class gets the plain public class icon.
			return new AbstractCellRendererAdapter<MWClass>() {
				@Override
				public Icon buildIcon(MWClass value) {
					MWAnnotation annotation = value.getAnnotation(value.typeFor(Embeddable.class));
					if (annotation != null) {
						return resourceRepository().getIcon("embeddable");
					}
					annotation = value.getAnnotation(value.typeFor(Entity.class));
					if (annotation != null) {
						return resourceRepository().getIcon("entity");
					}
					annotation = value.getAnnotation(value.typeFor(MappedSuperclass.class));
					if (annotation != null) {
						return resourceRepository().getIcon("mappedSuperclass");
					}
					return resourceRepository().getIcon("class.public");
				}

				@Override
				public String buildText(MWClass value) {
					// The text includes the package, so classes with the same short name stay
					// distinguishable.
					return value.displayStringWithPackage();
				}
			};
		}

		private ClassDescriptionAdapter<ExternalClassDescription> buildClassDescriptionAdapter() {
			// One shared adapter instance is returned on every call.
			return ClassDescriptionClassDescriptionAdapter.instance();
		}

		private CellRendererAdapter<ExternalClassDescription> buildClassDescriptionCellRendererAdapter() {
			return new AbstractCellRendererAdapter<ExternalClassDescription>() {
				@Override
				public Icon buildIcon(ExternalClassDescription value) {
					// The checks run in this order: class, interface, annotation, enum. A
					// description that answers none of them gets an empty icon so rows stay
					// aligned.
					if (value.isClass()) {
						return resourceRepository().getIcon("class.public");
					}
					if (value.isInterface()) {
						return resourceRepository().getIcon("interface");
					}
					if (value.isAnnotationType()) {
						return resourceRepository().getIcon("annotation");
					}
					if (value.isEnum()) {
						return resourceRepository().getIcon("enum");
					}
					return EmptyIcon.SMALL_ICON;
				}

				@Override
				public String buildText(ExternalClassDescription value) {
					return value.getName();
				}
			};
		}

		private PostExecution<MultipleClassChooserDialog<ExternalClassDescription>> buildDialogPostExecution(final MultipleClassStateObject<ExternalClassDescription> stateObject, final Collection<ExternalClassDescription> classDescriptions) {
			return new PostExecution<MultipleClassChooserDialog<ExternalClassDescription>>() {

				public void execute(MultipleClassChooserDialog<ExternalClassDescription> dialog) {
					// the dialog was canceled
					if (dialog.wasCanceled()) {
						return;
					}

					// Copy of the chooser's final selection; every entry counts as "added" and is
					// filtered below.
					Collection<ExternalClassDescription> addedTypes = CollectionTools.newCollection(stateObject.allSelectedClasses());
					// removedTypes aliases the seed, so removeAll mutates it to keep the seed
					// entries no longer selected. Example: seed {A,B} and selection {B,C} give
					// added {B,C} and removed {A}. B is skipped as already included, C is added
					// and A is removed.
					Collection<ExternalClassDescription> removedTypes = classDescriptions;
					removedTypes.removeAll(addedTypes);

					boolean changed = false;
					for (ExternalClassDescription classDescription : addedTypes) {
						String className = classDescription.getName();
						// The description's name is resolved to the unit's MWClass before checking
						// membership, so re-selected classes aren't added twice.
						MWClass mwClass = subject().typeNamed(className);
						if (!subject().containsIncludedClass(mwClass)) {
							subject().addIncludedEntityClass(mwClass);
							changed = true;
						}
					}

					for (ExternalClassDescription classDescription : removedTypes) {
						String className = classDescription.getName();
						// Every removed entry marks the unit changed without a containment check.
						subject().removeIncludedEntityClass(subject().typeNamed(className));
						changed = true;
					}

					// Refreshes only when at least one class was added or removed.
					if (changed) {
						subject().refresh();
					}
				}
			};
		}
	
		/**
		 * This holder is not displayed; it exists only so its "embeddables" changes can trigger a
		 * repaint.
		 */
		private ListValueModel<MWEmbeddable> buildEmbeddableListHolder(ValueModel<MWPersistenceUnit> subjectHolder) {
			return new ListAspectAdapter<MWEmbeddable, MWPersistenceUnit>(subjectHolder, "embeddables") {
				
				@Override
				protected ListIterator<MWEmbeddable> getValueFromSubject() {
					return this.subject.embeddables();
				}
				@Override
				protected int sizeFromSubject() {
					return this.subject.embeddablesSize();
				}
			};		
		}

		/**
		 * Like the embeddable holder, this one is used only to repaint on changes to the unit's
		 * "entities".
		 */
		private ListValueModel<MWEntity> buildEntityListHolder(ValueModel<MWPersistenceUnit> subjectHolder) {
			return new ListAspectAdapter<MWEntity, MWPersistenceUnit>(subjectHolder, "entities") {

				@Override
				protected ListIterator<MWEntity> getValueFromSubject() {
					return this.subject.entities();
				}
				@Override
				protected int sizeFromSubject() {
					return this.subject.entitiesSize();
				}
			};
		}
		
		/**
		 * Backs the visible list; items come from includedEntityClasses and the size from
		 * includedMappedClassesSize.
		 */
		private ListValueModel<MWClass> buildIncludedEntityClassesListHolder() {
			return new ListAspectAdapter<MWClass, MWPersistenceUnit>(subjectHolder(), "includedEntityClasses") {

				@Override
				protected ListIterator<MWClass> getValueFromSubject() {
					return this.subject.includedEntityClasses();
				}

				@Override
				protected int sizeFromSubject() {
					return this.subject.includedMappedClassesSize();
				}
			};
		}
		
		private ListChangeListener<MWMappedClass> buildListChangeListener() {
			return new ListChangeListener<MWMappedClass>() {

				// Each event only repaints. The list's items don't change, but an entity, mapped
				// superclass or embeddable change can change which icon a class shows.
				public void itemsAdded(ListChangeEvent<MWMappedClass> e) {
					((List) MappedClassesListPane.this.getComponent()).repaint();
				}

				public void itemsRemoved(ListChangeEvent<MWMappedClass> e) {
					((List) MappedClassesListPane.this.getComponent()).repaint();
				}

				public void itemsReplaced(ListChangeEvent<MWMappedClass> e) {
					((List) MappedClassesListPane.this.getComponent()).repaint();
				}

				public void listChanged(ListChangeEvent<MWMappedClass> e) {
					((List) MappedClassesListPane.this.getComponent()).repaint();
				}
				
			};
		}

		@Override
		protected ListValueModel<?> buildListHolder() {
			// Wraps the included classes in a sorting adapter, so display order does not depend on
			// the unit's internal order.
			return new SortedListValueModelAdapter<MWClass>(buildIncludedEntityClassesListHolder());
		}
	
		private ListValueModel<MWMappedSuperclass> buildMappedSuperclassListHolder(ValueModel<MWPersistenceUnit> subjectHolder) {
			// Used only to repaint when the unit's "mappedSuperClasses" aspect changes.
			return new ListAspectAdapter<MWMappedSuperclass, MWPersistenceUnit>(subjectHolder, "mappedSuperClasses") {
				
				@Override
				protected ListIterator<MWMappedSuperclass> getValueFromSubject() {
					return this.subject.mappedSuperclasses();
				}
				@Override
				protected int sizeFromSubject() {
					return this.subject.mappedSuperclassesSize();
				}
			};
		}

		private JButton buildRefreshButton() {
			return buildIconButton(
				"refresh",
				"PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_REFRESH_BUTTON",
				buildRefreshCommand()
			);
		}
		
		private Command buildRefreshCommand() {
			return new Command() {
				// done() is called in finally, so the monitor finishes even when refresh throws.
				protected Status run(ProgressMonitor monitor) {
					try {
						subject().refresh();
						return BasicStatus.OK_STATUS;
					} 
					finally {
						monitor.done();
					}
				}
			};
		}

		private Collection<ExternalClassDescription> buildSelectedClassDescriptions() {
			// A HashBag collects the descriptions. Included classes without an external
			// description in the repository are skipped, so the chooser never shows them as
			// selected and they can't land in the removed set.
			Collection<ExternalClassDescription> classDescriptions = new HashBag<ExternalClassDescription>();
			
			MWClassRepository repository = subject().getRepository();
			Iterator<MWClass> iter = subject().includedEntityClasses();
			while (iter.hasNext()) {
				String className = iter.next().getName();
				ExternalClassDescription classDescription = repository.externalClassDescriptionNamed(className);
				if (classDescription != null) {
					classDescriptions.add(classDescription);
				}
			}
			return classDescriptions;
		}
		
		@Override
		protected Selector<?> buildSelector() {
			return new Selector<MWClass>() {
				// Looks up the mapped class for the chosen entry, then searches under the first
				// selected tree node for the node holding it and selects that node; this relies on
				// at least one node being selected.
				public void select(MWClass item) {
					MWMappedClass mappedClass = subject().getMappedClass(item);
					ApplicationNode<? extends NodeModel> node = selectionModel().getSelectedNodes()[0];
					node = node.descendantNodeForValue(mappedClass);
					selectionModel().setSelectedNode(node);
				}
			};
		}

		private JDeveloperMultipleClassStateObject buildStateObject(Project project) {
			return new JDeveloperMultipleClassStateObject(project, buildTypeFilter());
		}

		/**
		 * Limits the chooser to concrete types: annotation types, interfaces and enums are
		 * rejected.
		 */
		private Filter<ExternalClassDescription> buildTypeFilter() {
			return new Filter<ExternalClassDescription>() {

				public boolean accept(ExternalClassDescription classDescription) {
					return
					! classDescription.isAnnotationType()
					&& ! classDescription.isInterface()
					&& ! classDescription.isEnum();
				}
			};
		}

		@Override
		protected String gotoButtonToolTipKey() {
			return "PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_GOTO_BUTTON";
		}
	
		@Override
		protected void initialize(ValueModel<MWPersistenceUnit> subjectHolder) {
			// The superclass sets up the list first; then each of the three holders gets a
			// listener on "value", so changes to any of those collections repaint the list.
			super.initialize(subjectHolder);

			ListValueModel<MWEntity> entityListHolder = buildEntityListHolder(subjectHolder);
			entityListHolder.addListChangeListener("value", buildListChangeListener());

			ListValueModel<MWMappedSuperclass> mappedSuperclassListHolder = buildMappedSuperclassListHolder(subjectHolder);
			mappedSuperclassListHolder.addListChangeListener("value", buildListChangeListener());

			ListValueModel<MWEmbeddable> embeddableListHolder = buildEmbeddableListHolder(subjectHolder);
			embeddableListHolder.addListChangeListener("value", buildListChangeListener());
		}
	
		@Override
		protected void initializeButtons(java.util.List<JComponent> buttons) {
			// The refresh button goes after the inherited add/remove/goto buttons.
			super.initializeButtons(buttons);
			buttons.add(buildRefreshButton());
		}

		@Override
		protected String removeButtonToolTipKey() {
			return "PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_REMOVE_BUTTON";
		}
		
		@Override
		protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel) {
			// Removes every selected class, then refreshes the unit once rather than once per
			// class.
			for (Object value : listSelectionModel.getSelectedValues()) {
				subject().removeIncludedEntityClass((MWClass) value);
			}
			subject().refresh();
		}

		@Override
		protected void updateGotoButton(JButton gotoButton) {
			super.updateGotoButton(gotoButton);
			// Narrows the inherited enablement: goto stays enabled only when the selected class
			// has a mapped class in the unit, so the selector above has a node to find; the null
			// check covers a pane with no subject.
			if (gotoButton.isEnabled() && subject() != null) {
				MWClass mwClass = (MWClass) this.getSelectionModel().getSelectedValue();
				MWMappedClass mappedClass = subject().getMappedClass(mwClass);
				gotoButton.setEnabled(mappedClass != null);
			} 
		}
	}

}
