package oracle.toplink.workbench.mappingsplugin;

import oracle.toplink.workbench.framework.AbstractPlugin;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.ComponentContainerDescription;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.framework.app.PreferencesNode;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.app.ToolBarDescription;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.PreferencesContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapAction;
import oracle.toplink.workbench.mappingsplugin.ui.common.UiCommonBundle;
import oracle.toplink.workbench.mappingsplugin.ui.database.connection.JdbcConnectionResourceBundle;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.JPAProblemsResourceBundle;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.JPACommonResourceBundle;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.orm.OrmNode;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.orm.OrmResourceBundle;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence.PersistenceConfigurationNode;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence.PersistenceResourceBundle;
import oracle.toplink.workbench.mappingsplugin.ui.project.ProjectNode;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * The plug-in of the mapping editors. It builds the root node of the
 * persistence configurations (persistence.xml), the ORM configurations
 * (orm.xml) and the TopLink map projects, the menus and the tool bar that go
 * with them, and it caches their properties panes.
 */
public final class MappingsPlugin
	extends AbstractPlugin
{
	/**
	 * Creates a new <code>MappingsPlugin</code>.
	 *
	 * @param applicationContext The context of the application the plug-in
	 * works in
	 */
	MappingsPlugin(ApplicationContext applicationContext) {
		super(applicationContext);
	}

	/**
	 * {@inheritDoc}
	 */
	public ComponentContainerDescription buildMenuDescription(NodeModel subject, WorkbenchContext workbenchContext) {
		// Expanded the same way wrap() does, so the actions built below resolve their strings and
		// icons against the plug-in's resources.
		workbenchContext = workbenchContext.buildExpandedApplicationContextWorkbenchContext(this.applicationContext());
		RootMenuDescription rootDescription = new RootMenuDescription();

		// Only a relational map can be automapped.
		if ((subject instanceof MWProject) && ((MWProject) subject).isRelational()) {
			MenuGroupDescription automapGroup = new MenuGroupDescription();
			automapGroup.add(new AutomapAction(workbenchContext));
			rootDescription.add(automapGroup);
		}

		// Returned even when no group was added, so a subject that is not a relational map gets an
		// empty menu rather than null.
		return rootDescription;
	}

	/**
	 * Builds the root node of the given model object: a persistence
	 * configuration, an ORM configuration or a TopLink map project.
	 *
	 * @throws IllegalArgumentException If the model object is none of those
	 */
	public ApplicationNode<? extends NodeModel> buildNode(NodeModel nodeModel, WorkbenchContext workbenchContext) {
		// Persistence and ORM nodes need the shared JPA strings, so they get wrapForJPA; a map
		// project needs only wrap.
		if (nodeModel instanceof MWPersistenceConfiguration) {
			return new PersistenceConfigurationNode((MWPersistenceConfiguration) nodeModel, this, this.wrapForJPA(workbenchContext));
		}

		if (nodeModel instanceof MWORMConfiguration) {
			return new OrmNode((MWORMConfiguration) nodeModel, this, this.wrapForJPA(workbenchContext));
		}

		if (nodeModel instanceof MWProject) {
			return new ProjectNode((MWProject) nodeModel, this, this.wrap(workbenchContext));
		}

		// A model object of any other kind is a caller error here; no null node is ever returned.
		throw new IllegalArgumentException("The mappings plug-in builds no node for " + nodeModel); //$NON-NLS-1$
	}

	/**
	 * The mappings plug-in adds no page to the preferences dialog.
	 */
	public PreferencesNode[] buildPreferencesNodes(PreferencesContext context) {
		// An empty array, never null, so callers can iterate it without a check.
		return new PreferencesNode[0];
	}

	/**
	 * The actions of the mappings plug-in are in the menus of its nodes, so it
	 * adds no button to the tool bar.
	 */
	public ComponentContainerDescription buildToolBarDescription(WorkbenchContext workbenchContext) {
		return new ToolBarDescription();
	}

	/**
	 * Adds the plug-in's strings and icons to the application's resources.
	 */
	@Override
	protected ApplicationContext expandApplicationContext(ApplicationContext context) {
		return context.buildExpandedResourceRepositoryContext(
			MappingsPluginResourceBundle.class,
			new MappingsPluginIconResourceFileNameMap()
		);
	}

	/**
	 * The mappings plug-in has no preferences of its own.
	 */
	@Override
	protected void initializePreferences() {
		// nothing to initialize
	}

	/**
	 * Returns the given context working in the plug-in's application context,
	 * whose resources hold the plug-in's strings and icons.
	 */
	private WorkbenchContext wrap(WorkbenchContext context) {
		return context.buildExpandedApplicationContextWorkbenchContext(this.applicationContext());
	}

	/**
	 * Returns the given context working in the plug-in's application context
	 * and expanded with the strings shared by the JPA nodes and panes
	 * (persistence.xml, orm.xml, the common JPA strings, the problems of
	 * the JPA model and the JDBC connection panes of the persistence units).
	 *
	 * @param context The context to expand
	 * @return The expanded context
	 */
	public WorkbenchContext wrapForJPA(WorkbenchContext context) {
		// Every step reassigns the context, since each expansion's result is the returned context,
		// and the next bundle is added to it.
		context = this.wrap(context);
		// The order of the bundles below is the order they are added in; each call builds on the
		// previous result.
		context = context.buildExpandedResourceRepositoryContext(JPAProblemsResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(UiCommonBundle.class);
		context = context.buildExpandedResourceRepositoryContext(JPACommonResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(OrmResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(PersistenceResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(JdbcConnectionResourceBundle.class);
		return context;
	}
}
