package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.jdeveloper.annotation.inspector.AnnotationPropertyModelFactory;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.ui.annotation.inspector.editor.PropertyEditorResourceBundle;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * Base factory that builds one workbench context for all of its property editors, with the editor
 * and problem resource bundles added to the add-in's own context.
 */
public abstract class AbstractAnnotationPropertyModelFactory implements AnnotationPropertyModelFactory
{
	/**
	 * The context containing the TopLink workbench context information.
	 */
	private WorkbenchContext workbenchContext;

	/**
	 * Creates a new <code>AbstractAnnotationPropertyModelFactory</code>.
	 */
	protected AbstractAnnotationPropertyModelFactory()
	{
		// This runs from the constructor, so a subclass override of expandWorkbenchContext
		// executes before the subclass's own fields are assigned and must not depend on them.
		initialize();
	}

	/**
	 * Returns the Workbench application context.
	 *
	 * @return The Workbench context
	 * that can be used to retrieve the core resources
	 */
	protected final ApplicationContext applicationContext()
	{
		// Valid only after initialize has run; before that the field is null and this call throws
		// NullPointerException.
		return this.workbenchContext.getApplicationContext();
	}

	/**
	 * Returns the {@link WorkbenchContext} that will be used to retrieve the UI &quot;primitives&quot; for
	 * each editor. This includes resources, Workbench world, etc.
	 *
	 * @return The {@link TopLinkAddin}'s {@link WorkbenchContext} extended for &quot;each&quot; editor
	 */
	private WorkbenchContext buildWorkbenchContext()
	{
		// Each build step returns a new context instead of changing the old one, so every result
		// must be reassigned or the added bundle is lost.
		WorkbenchContext workbenchContext = TopLinkAddin.getAddin().buildWorkbenchContext();
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(PropertyEditorResourceBundle.class);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(
        		AnnotationPropertyInspectorProblemsResourceBundle.class);
		return workbenchContext;
	}

	/**
	 * Thie will be called by {@link #initialize()} so the subclass can expand the <code>WorkbenchContext</code>
	 * if needed.
	 *
	 * @param workbenchContext The current {@link TopLinkAddin}'s {@link WorkbenchContext}
	 * @return The {@link WorkbenchContext} with additional resources, if any, otherwise
	 * <code>workbenchContext</code> is returned
	 */
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext)
	{
		return workbenchContext;
	}

	/**
	 * Initializes this <code>AnnotationPropertyModelFactory</code>. This will be
	 * called when this factory is instantiated.
	 */
	protected void initialize()
	{
		// The base context must exist before the subclass hook is called, because the hook
		// receives it and may only extend it.
		this.workbenchContext = buildWorkbenchContext();
		// When a subclass does not override the hook, it returns its argument unchanged and the
		// context stays as built above.
		this.workbenchContext = expandWorkbenchContext(this.workbenchContext);
	}

	/**
	 * Returns the Workbench resource repository to use for user-displayable UI items.
	 *
	 * @return The application context's <code>ResourceRepository</code>
	 */
	protected final ResourceRepository resourceRepository()
	{
		return applicationContext().getResourceRepository();
	}

	/**
	 * Returns the {@link WorkbenchContext} possibly extended by the factory subclass.
	 *
	 * @return The context used for resources, UI, etc
	 */
	protected final WorkbenchContext workbenchContext()
	{
		return this.workbenchContext;
	}
}
