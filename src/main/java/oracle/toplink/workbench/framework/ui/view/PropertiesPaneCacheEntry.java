package oracle.toplink.workbench.framework.ui.view;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.ShellWorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.old.AbstractPropertiesPage;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.SynchronizedStack;

/**
 * Keeps a stack of released properties panes of one class so they can be reused. A pane is created
 * only when none is waiting.
 */
public final class PropertiesPaneCacheEntry {

	private final Class<? extends PropertiesPane<?>> propertiesPaneClass;
	private final SynchronizedStack<PropertiesPane<?>> propertiesPanes;

	/**
	 * Creates a new <code>PropertiesPaneCacheEntry</code> that manages a set of
	 * properties panes all of each are having the same actual properties pane
	 * class.
	 *
	 * @param propertiesPaneClass The properties pane class being cached
	 */
	public PropertiesPaneCacheEntry(Class<? extends PropertiesPane<?>> propertiesPaneClass) {
		this.propertiesPaneClass = propertiesPaneClass;
		// The panes are handed out in last-in, first-out order.
		propertiesPanes = new SynchronizedStack<PropertiesPane<?>>();
	}

	/**
	 * Creates the {@link ErrorPropertiesPane} that will be used to show the
	 * reason why the creation of the properties pane failed.
	 *
	 * @param applicationContext The {@link ApplicationContext} where to gain
	 * knowledge into the workbench
	 * @param componentFactory The factory used to create the various widgets
	 * @param exception The exception that was thrown when trying to build the
	 * actual properties pane
	 * @return A new {@link ErrorPropertiesPane}
	 */
	private PropertiesPane<?> buildErrorPane(ApplicationContext applicationContext,
	                                         ComponentFactory   componentFactory,
	                                         Throwable          exception) {

		return new ErrorPropertiesPane(applicationContext, componentFactory, exception);
	}

	/**
	 * Creates a new {@link PropertiesPane} or it returns an existing one if one
	 * was previously created and was released.
	 */
	public PropertiesPane<?> buildPropertiesPane(ApplicationContext applicationContext,
	                                             ComponentFactory   componentFactory) {

		// Locking the stack makes isEmpty and pop a single step. Without the lock, two threads
		// could both see one pane and one of them would pop an empty stack.
		synchronized (propertiesPanes) {

			if (propertiesPanes.isEmpty()) {
				return buildNewPropertiesPane(applicationContext, componentFactory);
			}

			return propertiesPanes.pop();
		}
	}

	/**
	 * Creates a new {@link PropertiesPane}.
	 */
	private PropertiesPane<?> buildNewPropertiesPane(ApplicationContext applicationContext,
	                                                 ComponentFactory   componentFactory) {

		PropertiesPane<?> propertiesPane;

		try {
			// Panes of the older page type must declare a (WorkbenchContext) constructor, and all
			// others an (ApplicationContext, ComponentFactory) one. The constructors need not be
			// public, which is why setAccessible is called.
			if (AbstractPropertiesPage.class.isAssignableFrom(propertiesPaneClass)) {
				WorkbenchContext workbenchContext = new ShellWorkbenchContext(applicationContext);
				Constructor<?> constructor = propertiesPaneClass.getDeclaredConstructor(
					WorkbenchContext.class
				);

				constructor.setAccessible(true);
				propertiesPane = (PropertiesPane<?>) constructor.newInstance(workbenchContext);
			}
			else {
				Constructor<?> constructor = propertiesPaneClass.getDeclaredConstructor(
					ApplicationContext.class,
					ComponentFactory.class
				);

				constructor.setAccessible(true);
				propertiesPane = (PropertiesPane<?>) constructor.newInstance(applicationContext, componentFactory);
			}
		}
		catch (Throwable t) {
			// If the error has no cause (for example, a missing constructor), the error itself is
			// shown. Otherwise the cause is shown, with an InvocationTargetException cause
			// unwrapped once more to reach what the constructor threw.
			Throwable exception = t;

			if (exception.getCause() != null) {
				exception = exception.getCause();

				if (exception instanceof InvocationTargetException) {
					exception = exception.getCause();
				}
			}

			// A failure never propagates. The caller gets an error pane of a different class, and
			// if that pane is released, later builds hand it out again.
			propertiesPane = buildErrorPane(applicationContext, componentFactory, exception);
		}

		return propertiesPane;
	}

	/**
	 * Releases the given {@link PropertiesPane}.
	 */
	public void releasePropertiesPane(PropertiesPane<?> pane) {
		synchronized (propertiesPanes) {
			// The pane is stacked as given: each one should be released once, or it can be handed
			// out to two callers.
			propertiesPanes.push(pane);
		}
	}
}
