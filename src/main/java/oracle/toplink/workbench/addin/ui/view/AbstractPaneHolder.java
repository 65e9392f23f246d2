package oracle.toplink.workbench.addin.ui.view;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.Tracing;

/**
 * Base for pane holders: it keeps the required application context and makes the lifecycle
 * callbacks log-only defaults.
 */
public abstract class AbstractPaneHolder implements PaneHolder
{
	// **************** Variables *********************************************

	/** Used to access resources specific to the framework wrapped by this view
	 * or TopLink. */
	private final ApplicationContext applicationContext;

	// **************** Constructors ******************************************

	/**
	 * Creates a new <code>AbstractPaneHolder</code>.
	 *
	 * @param applicationContext The global context, which cannot be
	 * <code>null</code>
	 */
	protected AbstractPaneHolder(ApplicationContext applicationContext) {

		super();

		// A null context is rejected here so resourceRepository can dereference the field without
		// checking.
		Assert.isNotNull(applicationContext, "The ApplicationContext cannot be null");
		this.applicationContext = applicationContext;
	}

	// **************** PaneHolder contract ***********************************

	/**
	 * {@inheritDoc}
	 *
	 * @see PaneHolder#activated()
	 */
	public void activated() {
		log("activated()");
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see PaneHolder#deactivated()
	 */
	public void deactivated() {
		log("deactivated()");
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see PaneHolder#dispose()
	 */
	public void dispose() {
		log("dispose()");
	}
	
	/**
	 * Returns the {@link ApplicationContext} which gives access to global
	 * resources, such as the framework or the tool itself.
	 *
	 * @return The global context
	 */
	final ApplicationContext getApplicationContext() {
		return this.applicationContext;
	}

	/**
	 * Returns the help topic ID to be associated with the current selection.  If
	 * <code>null</code> is returned, the help topic ID of the view hosting this
	 * pane holder will be used instead.
	 *
	 * @return The help topic ID, or <code>null</code> if one has not been defined
	 */
	public String helpTopicID() {
		// Returning null tells the hosting view to use its own default topic, "tl_default" for
		// editors and the structure pane topic for explorers.
		return null;
	}

	/**
	 * Logs the given message if the tracing mode is turned on.
	 *
	 * @param message The message to trace
	 */
	protected final void log(String message) {
		if (Tracing.booleanDebugOption("/debug/ui/view")) {
			StringBuilder sb = new StringBuilder();
			// The leading spaces indent pane holder traces under the view traces that share the
			// same debug option.
			sb.append("   ");
			sb.append(ClassTools.shortClassNameForObject(this));
			sb.append(".");
			sb.append(message);
			Tracing.log(sb);
		}
	}

	/**
	 * Returns the mediator that handles all the communication between the
	 * different types of available resources.
	 *
	 * @return The mediator
	 */
	protected final ResourceRepository resourceRepository() {
		return applicationContext.getResourceRepository();
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see PaneHolder#shown()
	 */
	public void shown() {
		log("shown()");
	}
}
