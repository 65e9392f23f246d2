/*
 * Lets the user choose which classes an ORM configuration maps as entities, embeddables and mapped
 * superclasses, with one sorted add/remove list for each kind, stacked vertically. Each list pane
 * owns a ClassHandler that lists, adds and removes its kind on the configuration and supplies the
 * resource keys for its chooser dialog. Pressing add runs addClasses, which opens a multiple-class
 * chooser over the project's classes with the currently mapped ones preselected. When that dialog
 * closes without cancel, its post-execution step adds every chosen class and removes every class
 * the user deselected. Go-to buttons move the navigator selection to the chosen mapped class's
 * node.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.orm;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

import javax.swing.Icon;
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
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common.MappedClassCellRendererAdapter;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassDescriptionClassDescriptionAdapter;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.Selector;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.EmptyIcon;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.HashBag;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Works on the MWORMConfiguration held as this pane's subject; handlers and list adapters read it
 * through subject() or subjectHolder() each time they run rather than keeping their own reference.
 */
final class OrmMappedClassesPane extends AbstractSubjectPane<MWORMConfiguration>
{
	OrmMappedClassesPane(AbstractSubjectPane<MWORMConfiguration> parent)
	{
		super(parent);
	}
	
	/**
	 * Opens the class chooser for one kind of mapped class; the configuration changes only in the
	 * post-execution step, once the dialog has closed. listSelectionModel is the list pane's
	 * selection, which receives each added class.
	 */
	private void addClasses(ClassHandler classHandler, ObjectListSelectionModel listSelectionModel)
	{
		// These casts require the running application to be a TopLinkAddin and the subject's
		// context to be a persistence project context, or a ClassCastException is thrown.
		TopLinkAddin addin = (TopLinkAddin) application();
		TopLinkContextManager contextManager = addin.getContextManager();
		TopLinkPersistenceProjectContext projectContext = (TopLinkPersistenceProjectContext) contextManager.getContext(this.subject());
		Project project = projectContext.getJDevProject();
		// The short label serves as the repository name, the initially selected repository and the
		// key under which the preselected classes are filed, so all three must agree.
		String projectName = project.getShortLabel();
		
		// Select the already mapped classes
		final Collection<ExternalClassDescription> classDescriptions = buildSelectedClassDescriptions(classHandler);

		JDeveloperMultipleClassStateObject stateObject = buildStateObject(project);
		stateObject.setProjectRepositoryName(projectName);
		stateObject.setSelectedRepositoryHolder(projectName);
		stateObject.addSelectedClasses(projectName, classDescriptions);

		MultipleClassChooserDialog<ExternalClassDescription> dialog = 
			new MultipleClassChooserDialog<ExternalClassDescription>(	workbenchContext(), 
																	 	stateObject, 
											 							buildClassDescriptionAdapter(), 
											 							buildClassDescriptionCellRendererAdapter(), 
			 															"dialog.mappedClasses");

		// The handler supplies every key, so one dialog serves all three kinds; only the title key
		// is resolved to a string here, the other keys are handed to the dialog as they are.
		dialog.setDescription(classHandler.descriptionKey());
		dialog.setDescriptionIcon(classHandler.descriptionIconKey());
		dialog.setDescriptionTitle(classHandler.descriptionTitleKey());
		dialog.setTitle(resourceRepository().getString(classHandler.titleKey()));
		dialog.showDialog(this.buildDialogPostExecution(stateObject, classDescriptions, classHandler, listSelectionModel));
	}
	
	private ClassDescriptionAdapter<ExternalClassDescription> buildClassDescriptionAdapter()
	{
		return ClassDescriptionClassDescriptionAdapter.instance();
	}
	
	private CellRendererAdapter<ExternalClassDescription> buildClassDescriptionCellRendererAdapter()
	{
		// Renders chooser rows as the class name with an icon for its kind.
		return new AbstractCellRendererAdapter<ExternalClassDescription>()
		{
			@Override
			public Icon buildIcon(ExternalClassDescription value)
			{
				// Kinds are tested in this order and the first match wins; a description matching
				// none of them gets EmptyIcon.SMALL_ICON rather than null.
				if (value.isClass())
				{
					return OrmMappedClassesPane.this.resourceRepository().getIcon("class.public");
				}
				if (value.isAnnotationType())
				{
					return OrmMappedClassesPane.this.resourceRepository().getIcon("annotation");
				}
				if (value.isInterface())
				{
					return OrmMappedClassesPane.this.resourceRepository().getIcon("interface");
				}
				if (value.isEnum())
				{
					return OrmMappedClassesPane.this.resourceRepository().getIcon("enum");
				}
				return EmptyIcon.SMALL_ICON;
			}
			
			@Override
			public String buildText(ExternalClassDescription value)
			{
				return value.getName();
			}
		};
	}
	
	@SuppressWarnings("unchecked")
	private PostExecution<MultipleClassChooserDialog<ExternalClassDescription>> buildDialogPostExecution(final MultipleClassStateObject<ExternalClassDescription> stateObject, final Collection<ExternalClassDescription> classDescriptions, final ClassHandler handler, final ObjectListSelectionModel listSelectionModel)
	{
		return new PostExecution<MultipleClassChooserDialog<ExternalClassDescription>>()
		{
			public void execute(MultipleClassChooserDialog<ExternalClassDescription> dialog)
			{
				// A canceled dialog leaves the configuration and the list selection unchanged.
				if (dialog.wasCanceled())
				{
					return;
				}
				// Copies the final selection so the later loops do not run over the state object's
				// own iterator.
				Collection<ExternalClassDescription> addedTypes = CollectionTools.collection(stateObject.allSelectedClasses());
				// removedTypes is the same collection as classDescriptions, so removeAll edits it
				// in place. Example: mapped before {A, B}, selected now {B, C}; removeAll leaves
				// {A}, the only class unmapped below.
				Collection<ExternalClassDescription> removedTypes = classDescriptions;
				removedTypes.removeAll(addedTypes);
				// Every selected class passes through addClass, including those already mapped;
				// addClass returns the existing mapped class in that case, so B from the example
				// is reselected in the list, not duplicated.
				for (ExternalClassDescription classDescription : addedTypes)
				{
					String className = classDescription.getName();
					MWMappedClass mappedClass = handler.addClass(OrmMappedClassesPane.this.subject().typeNamed(className));
					// Selects each added or kept class in the list pane, so after the dialog the
					// list highlights exactly the chosen classes.
					listSelectionModel.addSelectedValue(mappedClass);
				}
				for (ExternalClassDescription classDescription : removedTypes)
				{
					String className = classDescription.getName();
					// Looks the class up by name on the configuration again; removal goes through
					// the handler, so only the kind this dialog was opened for is affected.
					handler.removeClass(OrmMappedClassesPane.this.subject().typeNamed(className));
				}
			}
		};
	}
	
	/**
	 * Handler for embeddables: looks up, appends and removes embeddables on the configuration.
	 */
	private ClassHandler buildEmbeddableClassesHandler()
	{
		return new ClassHandler()
		{
			public MWMappedClass addClass(MWClass mwClass)
			{
				MWORMConfiguration ormConfiguration = OrmMappedClassesPane.this.subject();
				// A class that is already an embeddable is returned as is; otherwise it is
				// inserted at index embeddablesSize(), that is, appended after the existing ones.
				MWMappedClass embeddable = ormConfiguration.getEmbeddable(mwClass);
				if (embeddable == null)
				{
					embeddable = ormConfiguration.addEmbeddable(ormConfiguration.embeddablesSize(), mwClass);
				}
				return embeddable;
			}
			
			public Iterator<MWClass> classes()
			{
				return OrmMappedClassesPane.this.subject().embeddableClasses();
			}

			public String descriptionIconKey()
			{
				return "embeddable.large";
			}
			
			public String descriptionKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_DESCRIPTION";
			}
			
			public String descriptionTitleKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_DESCRIPTION_TITLE";
			}
						
			public void removeClass(MWClass mwClass)
			{
				OrmMappedClassesPane.this.subject().removeEmbeddable(mwClass);
			}
			
			public String titleKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_TITLE";
			}
		};
	}
	
	/**
	 * Exposes the configuration's embeddables as a list model under the "embeddables" aspect name,
	 * with getValueFromSubject reading the current list from the subject.
	 */
	private ListValueModel<MWEmbeddable> buildEmbeddableClassesListHolder()
	{
		return new ListAspectAdapter<MWEmbeddable, MWORMConfiguration>(subjectHolder(), "embeddables") 
		{
			@Override
			protected ListIterator<MWEmbeddable> getValueFromSubject()
			{
				return this.subject.embeddables();
			} 
		};
	}
	
	/**
	 * The list pane shows embeddables sorted by SortedListValueModelAdapter, so the display order
	 * does not follow the configuration's insertion order.
	 */
	private JComponent buildEmbeddableClassesPane()
	{
		return new AddRemoveListPane<MWORMConfiguration>(this)
		{
			// Each list pane keeps one handler for its lifetime and uses it for both adding and
			// removing.
			private ClassHandler classHandler = buildEmbeddableClassesHandler();
			
			@Override
			protected String addButtonToolTipKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_ADD_BUTTON";
			}

			@Override
			protected void addNewItem(ObjectListSelectionModel listSelectionModel)
			{	
				addClasses(this.classHandler, listSelectionModel);
			}

			@Override
			protected CellRendererAdapter<?> buildCellRendererAdapter()
			{
				return new MappedClassCellRendererAdapter(resourceRepository());
			}

			@Override
			protected ListValueModel<?> buildListHolder()
			{
				return new SortedListValueModelAdapter<MWEmbeddable>(buildEmbeddableClassesListHolder());
			}

			@Override
			protected Selector<?> buildSelector()
			{
				return OrmMappedClassesPane.this.buildGoToEntityClass();
			}

			@Override
			protected String gotoButtonToolTipKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_GOTO_BUTTON";
			}

			@Override
			protected String removeButtonToolTipKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_REMOVE_BUTTON";
			}

			@Override
			protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel)
			{
				// Each selected row is a mapped class; removal is by its underlying MWClass,
				// through the same path the chooser uses for deselected classes.
				for (Object value : listSelectionModel.getSelectedValues())
				{
					MWMappedClass mappedClass = (MWMappedClass) value;
					this.classHandler.removeClass(mappedClass.getMappedClass());
				}
			}
		};
	}
	
	/**
	 * Handler for entities; same shape as the embeddable handler but with an extra refresh step
	 * for new entities.
	 */
	private ClassHandler buildEntityClassesHandler()
	{
		return new ClassHandler()
		{
			public MWMappedClass addClass(MWClass mwClass)
			{
				MWORMConfiguration ormConfiguration = OrmMappedClassesPane.this.subject();
				MWMappedClass entity = ormConfiguration.getEntity(mwClass);
				if (entity == null)
				{
					// Appends at index entitiesSize(); refresh() is called only on a newly created
					// entity, not on one that was already mapped.
					entity = OrmMappedClassesPane.this.subject().addEntity(ormConfiguration.entitiesSize(), mwClass);
					entity.refresh();
				}
				return entity;
			}
			
			public Iterator<MWClass> classes()
			{
				return OrmMappedClassesPane.this.subject().entityClasses();
			}

			public String descriptionIconKey()
			{
				return "entity.large";
			}
			
			public String descriptionKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_DESCRIPTION";
			}
			
			public String descriptionTitleKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_DESCRIPTION_TITLE";
			}
						
			public void removeClass(MWClass mwClass)
			{
				OrmMappedClassesPane.this.subject().removeEntity(mwClass);
			}
			
			public String titleKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_TITLE";
			}
		};
	}
	
	/**
	 * List model of the configuration's entities under the "entities" aspect name.
	 */
	private ListValueModel<MWEntity> buildEntityClassesListHolder()
	{
		return new ListAspectAdapter<MWEntity, MWORMConfiguration>(subjectHolder(), "entities") 
		{
			@Override
			protected ListIterator<MWEntity> getValueFromSubject()
			{
				return this.subject.entities();
			} 
		};
	}
	
	/**
	 * Entity list pane; it differs from the embeddable pane only in its handler, list holder and
	 * tooltip keys.
	 */
	private JComponent buildEntityClassesPane()
	{
		return new AddRemoveListPane<MWORMConfiguration>(this)
		{
			private ClassHandler classHandler = buildEntityClassesHandler();
			
			@Override
			protected String addButtonToolTipKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_ADD_BUTTON";
			}

			@Override
			protected void addNewItem(ObjectListSelectionModel listSelectionModel)
			{	
				addClasses(this.classHandler, listSelectionModel);
			}

			@Override
			protected CellRendererAdapter<?> buildCellRendererAdapter()
			{
				return new MappedClassCellRendererAdapter(resourceRepository());
			}

			@Override
			protected ListValueModel<?> buildListHolder()
			{
				return new SortedListValueModelAdapter<MWEntity>(buildEntityClassesListHolder());
			}

			@Override
			protected Selector<?> buildSelector()
			{
				return OrmMappedClassesPane.this.buildGoToEntityClass();
			}

			@Override
			protected String gotoButtonToolTipKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_GOTO_BUTTON";
			}

			@Override
			protected String removeButtonToolTipKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_REMOVE_BUTTON";
			}

			@Override
			protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel)
			{
				for (Object value : listSelectionModel.getSelectedValues())
				{
					MWMappedClass mappedClass = (MWMappedClass) value;
					this.classHandler.removeClass(mappedClass.getMappedClass());
				}
			}
		};
	}
	
	/**
	 * Shared by all three list panes; moves the navigator selection from the current node to the
	 * node that shows the given mapped class.
	 */
	private Selector<MWMappedClass> buildGoToEntityClass()
	{
		return new Selector<MWMappedClass>()
		{
			public void select(MWMappedClass item)
			{
				// Requires at least one selected node, since it takes index 0; the target is
				// searched for among that node's descendants.
				ApplicationNode<? extends NodeModel> node = OrmMappedClassesPane.this.selectionModel().getSelectedNodes()[0];
				node = node.descendantNodeForValue(item);
				OrmMappedClassesPane.this.selectionModel().setSelectedNode(node);
			}
		};
	}
	
	/**
	 * Handler for mapped superclasses; like the embeddable handler, it returns an existing mapped
	 * superclass or appends a new one at index mappedSuperclassesSize().
	 */
	private ClassHandler buildMappedSuperclassesHandler()
	{
		return new ClassHandler()
		{
			public MWMappedClass addClass(MWClass mwClass)
			{
				MWORMConfiguration ormConfiguration = OrmMappedClassesPane.this.subject();
				MWMappedClass mappedSuperclass = ormConfiguration.getMappedSuperclass(mwClass);
				if (mappedSuperclass == null)
				{
					mappedSuperclass = OrmMappedClassesPane.this.subject().addMappedSuperclass(ormConfiguration.mappedSuperclassesSize(), mwClass);
				}
				return mappedSuperclass;
			}
			
			public Iterator<MWClass> classes()
			{
				return OrmMappedClassesPane.this.subject().mappedSuperclassClasses();
			}

			public String descriptionIconKey()
			{
				return "mappedSuperclass.large";
			}
			
			public String descriptionKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_DESCRIPTION";
			}
			
			public String descriptionTitleKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_DESCRIPTION_TITLE";
			}
						
			public void removeClass(MWClass mwClass)
			{
				OrmMappedClassesPane.this.subject().removeMappedSuperclass(mwClass);
			}
			
			public String titleKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_TITLE";
			}
		};
	}
	
	/**
	 * List model of the configuration's mapped superclasses under the "mappedSuperClasses" aspect
	 * name.
	 */
	private ListValueModel<MWMappedSuperclass> buildMappedSuperclassesListHolder()
	{
		return new ListAspectAdapter<MWMappedSuperclass, MWORMConfiguration>(subjectHolder(), "mappedSuperClasses") 
		{
			@Override
			protected ListIterator<MWMappedSuperclass> getValueFromSubject()
			{
				return this.subject.mappedSuperclasses();
			} 
		};
	}
	
	/**
	 * Mapped superclass list pane, built the same way as the other two.
	 */
	private JComponent buildMappedSuperclassesPane()
	{
		return new AddRemoveListPane<MWORMConfiguration>(this)
		{
			private ClassHandler classHandler = buildMappedSuperclassesHandler();
			
			@Override
			protected String addButtonToolTipKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_ADD_BUTTON";
			}

			@Override
			protected void addNewItem(ObjectListSelectionModel listSelectionModel)
			{	
				addClasses(this.classHandler, listSelectionModel);
			}

			@Override
			protected CellRendererAdapter<?> buildCellRendererAdapter()
			{
				return new MappedClassCellRendererAdapter(resourceRepository());
			}

			@Override
			protected ListValueModel<?> buildListHolder()
			{
				return new SortedListValueModelAdapter<MWMappedSuperclass>(buildMappedSuperclassesListHolder());
			}

			@Override
			protected Selector<?> buildSelector()
			{
				return OrmMappedClassesPane.this.buildGoToEntityClass();
			}

			@Override
			protected String gotoButtonToolTipKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_GOTO_BUTTON";
			}

			@Override
			protected String removeButtonToolTipKey()
			{
				return "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_REMOVE_BUTTON";
			}

			@Override
			protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel)
			{
				for (Object value : listSelectionModel.getSelectedValues())
				{
					MWMappedClass mappedClass = (MWMappedClass) value;
					this.classHandler.removeClass(mappedClass.getMappedClass());
				}
			}
		};
	}
	
	/**
	 * Finds the chooser descriptions for the classes the handler lists as currently mapped.
	 */
	private Collection<ExternalClassDescription> buildSelectedClassDescriptions(final ClassHandler classHandler)
	{
		// A HashBag, so duplicates are kept rather than merged; the post-execution step later
		// removes entries from it.
		Collection<ExternalClassDescription> classDescriptions = new HashBag<ExternalClassDescription>();

		MWClassRepository repository = subject().getRepository();
		Iterator<MWClass> iter = classHandler.classes();
		while (iter.hasNext())
		{
			MWClass mwClass = iter.next();
			String className = mwClass.getName();
			ExternalClassDescription classDescription = repository.externalClassDescriptionNamed(className);
			// Classes the repository has no external description for are skipped, so they are not
			// preselected and, never appearing in the removal set, are never unmapped by the
			// dialog.
			if (classDescription != null)
			{
				classDescriptions.add(classDescription);
			}
		}
		return classDescriptions;
	}

	private JDeveloperMultipleClassStateObject buildStateObject(Project project)
	{
		return new JDeveloperMultipleClassStateObject(project, buildTypeFilter());
	}
	
	/**
	 * Restricts the chooser to descriptions that are neither annotation types nor enums; classes
	 * and interfaces pass.
	 */
	private Filter<ExternalClassDescription> buildTypeFilter()
	{
		return new Filter<ExternalClassDescription>()
		{
			public boolean accept(ExternalClassDescription classDescription)
			{
				return !classDescription.isAnnotationType() &&
					   !classDescription.isEnum();
			}
		};
	}
	
	/**
	 * Per-kind strategy that lets addClasses, the post-execution step and the list panes handle
	 * entities, embeddables and mapped superclasses the same way.
	 */
	private interface ClassHandler
	{
		/**
		 * Returns the mapped class for mwClass, creating it only when none exists yet.
		 */
		MWMappedClass addClass(MWClass mwClass);
		Iterator<MWClass> classes();
		String descriptionIconKey();
		String descriptionKey();
		String descriptionTitleKey();
		void removeClass(MWClass mwClass);
		String titleKey();
	}

	@Override
	protected void initializeLayout()
	{
		// One GridBagConstraints object is reused for all three panes, so every field is set again
		// before each add call.
		GridBagConstraints constraints = new GridBagConstraints();
		
		JComponent entityClassesFlatPane = this.buildLabeledPane("ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_GROUP_BOX", this.buildEntityClassesPane());
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0d;
		// weighty 0 with horizontal fill lets the panes stretch in width but not in height.
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);            
		this.add(entityClassesFlatPane, constraints);
		
		JComponent embeddableClassesFlatPane = this.buildLabeledPane("ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_GROUP_BOX", this.buildEmbeddableClassesPane());
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0d;
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		// The 10-pixel top inset separates the second and third group boxes from the ones above;
		// the first has none.
		constraints.insets = new Insets(10, 0, 0, 0);            
		this.add(embeddableClassesFlatPane, constraints);
		
		JComponent mappedSuperclassesFlatPane = this.buildLabeledPane("ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_GROUP_BOX", this.buildMappedSuperclassesPane());
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0d;
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(10, 0, 0, 0);            
		this.add(mappedSuperclassesFlatPane, constraints);
	}
}
