package oracle.toplink.workbench.mappingsplugin.ui.jpa.orm;

import java.net.URL;

import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsplugin.MappingsPlugin;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.JPACommonResourceBundle;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.AbstractMappedClassesContainerNode;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence.OrmContainerNode;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.query.QueryResourceBundle;

@SuppressWarnings("nls")
public final class OrmNode
	extends AbstractMappedClassesContainerNode<MWORMConfiguration>
{
	/**
	 * Creates a new <code>OrmNode</code> for the given <code>WorkbenchContext</code>.
	 * 
	 * @param subject The <code>MWORMConfiguration</code> represented by this
	 * <code>OrmNode</code>
	 * @param workbenchContext The <code>WorkbenchContext</code> used to expand this
	 * <code>OrmNode</code>'s <code>IApplicationContext</code>
	 */
	public OrmNode(MWORMConfiguration subject,
	               MappingsPlugin    plugin,
	               WorkbenchContext  workbenchContext)
	{
		// A top-level node: the parent is the node manager's root node rather than an
		// OrmContainerNode.
		super(
			subject,
			workbenchContext.getNodeManager().getRootNode(),
			plugin,
			workbenchContext,
			new OrmMappedClassesContainerPolicy()
		);
	}

	/**
	 * Creates a new <code>OrmNode</code>.
	 * 
	 * @param subject The <code>MWORMConfiguration</code> represented by this
	 * <code>OrmNode</code>
	 * @param parent The generated <code>OrmNode</code>'s parent
	 */
	public OrmNode(MWORMConfiguration subject,
	               OrmContainerNode   parent)
	{
		// The plugin and context come from the parent container, so this node shares its resource
		// setup.
		super(
			subject,
			parent,
			parent.plugin(),
			parent.getWorkbenchContext(),
			new OrmMappedClassesContainerPolicy()
		);
	}

	/*
	 * Builds the display name based on the way the project is displayed and
	 * adds &#151;read only&#151; next to the name when the OR file exists and
	 * is a read only file.
	 */
	@Override
	protected String buildDisplayString() {
		// Starts from the base display name; the read-only marker is only wrapped around it and
		// never replaces it.
		String displayString = super.buildDisplayString();

		URL path = getValue().getLocation();

		// A location that does not exist yet counts as writable, so a new file gets no read-only
		// marker.
		if (URLFileSystem.exists(path) && !URLFileSystem.canWrite(path)) {
			// The formatted text comes from OrmNode_DisplayString_ReadOnly, with the plain name as
			// its single argument.
			displayString = resourceRepository().getString(
				OrmMessages.OrmNode_DisplayString_ReadOnly,
				new String[] { displayString }
			);
		}

		return displayString;
	}

	@Override
	protected String buildIconKey() {
		return "orm";
	}

	/**
	 * @return A new, empty <code>MenuDescription</code>
	 */
	@Override
	public GroupContainerDescription buildMenuDescription(WorkbenchContext context) {
		// The menu description is empty, so the node shows no menu items of its own.
		return new RootMenuDescription();
	}
	
	/**
	 * @return A new, empty <code>MenuDescription</code>
	 */
	@Override
	public GroupContainerDescription buildToolBarDescription(WorkbenchContext context) {
		// The toolbar description is empty as well.
		return new RootMenuDescription();
	}

	/**
	 * @return The given context expanded with the JPA common, query and ORM
	 * resource bundles
	 */
	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
		// Expansion is cumulative: each call returns a new context built on the previous one, so
		// the ORM bundle is layered last, over the common and query bundles.
		workbenchContext = super.expandWorkbenchContext(workbenchContext);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(JPACommonResourceBundle.class);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(QueryResourceBundle.class);
		// The ORM bundle has to be present because buildDisplayString and the panes look up
		// OrmMessages keys through resourceRepository().
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(OrmResourceBundle.class);
		return workbenchContext;
	}

	/**
	 * @return "jpa.orm"
	 */
	@Override
	public String helpTopicID() {
		return "jpa.orm";
	}

	@Override
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		return OrmTabbedPane.class;
	}
}
