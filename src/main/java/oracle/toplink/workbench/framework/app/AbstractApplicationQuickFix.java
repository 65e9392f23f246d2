package oracle.toplink.workbench.framework.app;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.QuickFix;

/**
 * Base quick fix: it wraps a model quick fix and looks its display string and
 * description up by key in the resources of its workbench context.
 */
public abstract class AbstractApplicationQuickFix<T extends Node>
	implements ApplicationQuickFix<T>
{
	private final WorkbenchContext workbenchContext;
	private final QuickFix quickFix;

	/**
	 * Shared by all quick fixes. Being zero-length, it cannot be filled in.
	 */
	private static final Object[] NO_ARGUMENTS = new Object[0];

	protected AbstractApplicationQuickFix(WorkbenchContext workbenchContext, QuickFix quickFix) {
		super();
		this.workbenchContext = workbenchContext;
		this.quickFix = quickFix;
	}

	public String description() {
		return this.resourceRepository().getString(this.descriptionKey(), this.descriptionArguments());
	}

	protected Object[] descriptionArguments() {
		return NO_ARGUMENTS;
	}

	protected abstract String descriptionKey();

	public String displayString() {
		return this.resourceRepository().getString(this.displayStringKey(), this.displayStringArguments());
	}

	protected Object[] displayStringArguments() {
		return NO_ARGUMENTS;
	}

	protected abstract String displayStringKey();

	public T source() {
		// The cast to T is unchecked; the caller's type argument must match the model source.
		return this.quickFix.<T>source();
	}

	/**
	 * Return the arguments of the model quick fix.
	 */
	protected final Object[] quickFixArguments() {
		return this.quickFix.arguments();
	}

	/**
	 * Return the first argument of the model quick fix.
	 */
	protected final Object quickFixArgument() {
		// The model quick fix must have at least one argument; with none, this throws
		// ArrayIndexOutOfBoundsException.
		return this.quickFix.arguments()[0];
	}

	protected final WorkbenchContext workbenchContext() {
		return this.workbenchContext;
	}

	protected final ApplicationContext applicationContext() {
		return this.workbenchContext.getApplicationContext();
	}

	protected final ResourceRepository resourceRepository() {
		return this.applicationContext().getResourceRepository();
	}

	protected final NavigatorSelectionModel navigatorSelectionModel() {
		return this.workbenchContext.getNavigatorSelectionModel();
	}

	@Override
	public String toString() {
		// Returns the key, not the looked-up string, so it needs no resources.
		return this.displayStringKey();
	}

}
