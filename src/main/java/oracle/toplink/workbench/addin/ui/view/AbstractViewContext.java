package oracle.toplink.workbench.addin.ui.view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.view.View;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.ComponentContainerDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.Tracing;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * The abstract definition of a {@link ViewContext}.
 * <p>
 * When disposed, this context disposes all its registered views and their
 * {@link PaneHolder}s and asks the view-context controller to close the editors
 * of its document. The dispose method can only be called once.
 *
 * @see ErrorViewContext
 * @see TopLinkViewContext
 */
public abstract class AbstractViewContext implements ViewContext {

	/**
	 * Set once in initialize and never reassigned; the subclasses reach it only through
	 * applicationContext().
	 */
	private ApplicationContext applicationContext;
	/**
	 * Non-null from initialize until dispose sets it to null; dispose asserts on this field, so it
	 * doubles as the "already disposed" flag.
	 */
	private DocumentHolder<?> documentHolder;
	/**
	 * Views added through register; duplicates are rejected there, so each view appears at most
	 * once.
	 */
	private Collection<TopLinkView> topLinkViews;
	private ViewContextController viewContextController;
	/**
	 * Filled only through registerPaneHolder, which rejects a second holder for the same view;
	 * entries are removed when a view is closed or the context is disposed.
	 */
	private Map<TopLinkView, PaneHolder> viewToPaneHolder;

	/**
	 * Creates a new <code>AbstractViewContext</code>.
	 *
	 * @param applicationContext The ApplicationContext that holds onto different application objects
	 * @param documentHolder The holder of information about the document that is wrapped by this context
	 * @param viewContextController The object that is responsible for keeping track of all the view contexts
	 * based on their documents (only one per document)
	 */
	protected AbstractViewContext(ApplicationContext applicationContext,
	                              DocumentHolder<?> documentHolder,
	                              ViewContextController viewContextController) {

		super();
		// Every field is assigned here, so subclasses overriding initialize must call super or the
		// collections stay null and every event method fails.
		initialize(applicationContext, documentHolder, viewContextController);
	}

	/**
	 * {@inheritDoc}
	 */
	public void activated(View view) {

		log("activated()");

		// Notifies the ViewContextController first
		viewContextController.activated(view);

		// Notifies the pane holder which in turn notifies its delegate
		PaneHolder paneHolder = paneHolder(view);

		// A view whose holder was already removed by closed, or never registered, only gets a
		// trace line instead of an exception.
		if (paneHolder != null) {
			paneHolder.activated();
		}
		else {
			log("activated() - No PaneHolder found");
		}
	}

	/**
	 * Returns the application context of the running application.
	 *
	 * @return The ApplicationContext containing references to application objects
	 */
	protected final ApplicationContext applicationContext() {
		return this.applicationContext;
	}

	/**
	 * Returns an empty root menu description. Subclasses can override it to
	 * populate the menu.
	 */
	public ComponentContainerDescription buildMenuDescription(Object topLinkContext) {
		return new RootMenuDescription();
	}

	/**
	 * {@inheritDoc}
	 */
	public void closed(View view) {

		log("closed()");

		// Forget the pane holder of the closed view and dispose it
		PaneHolder paneHolder = viewToPaneHolder.remove(view);

		// remove returns null for a view that was never registered or was closed twice, so a
		// repeated close is tolerated.
		if (paneHolder != null) {
			paneHolder.dispose();
		}
		else {
			log("closed() - No PaneHolder found");
		}

		// Notify the controller after disposing the pane holder
		viewContextController.closed(view);
	}

	/**
	 * Returns the controller that is responsible for managing all the view
	 * contexts within the application.
	 * 
	 * @return The <code>ViewContextController</code> for every view
	 */
	protected final ViewContextController controller() {
		return this.viewContextController;
	}

	/**
	 * {@inheritDoc}
	 */
	public void deactivated(View view) {

		log("deactivated()");

		// Notifies the ViewContextController first
		viewContextController.deactivated(view);

		// Notifies the pane holder which in turn notifies its delegate
		PaneHolder paneHolder = paneHolder(view);

		if (paneHolder != null) {
			paneHolder.deactivated();
		}
		else {
			log("deactivated() - No PaneHolder found");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void dispose() {

		log("dispose()");
		// After the first dispose the holder is null, so a second call fails here before touching
		// any view or the controller.
		Assert.isNotNull(documentHolder, "Dispose can't be called more than once.");

		// Dispose every registered view and its pane holder
		for (Map.Entry<TopLinkView, PaneHolder> entry : viewToPaneHolder.entrySet()) {

			TopLinkView topLinkView = entry.getKey();
			PaneHolder  paneHolder  = entry.getValue();

			topLinkView.dispose();
			paneHolder.dispose();
		}

		// Remove reference to all of the pane holders
		viewToPaneHolder.clear();

		// Close the editors of the document and release the document holder
		controller().closeEditors(documentHolder);
		documentHolder = null;
	}

	/**
	 * {@inheritDoc}
	 */
	public DocumentHolder<?> documentHolder() {
		return documentHolder;
	}

	/**
	 * {@inheritDoc}
	 */
	public void hidden(View view) {
		log("hidden()");
	}

	/**
	 * Initializes this <code>ViewContext</code> before accessing its various API.
	 *
	 * @param applicationContext The ApplicationContext that holds onto different application objects
	 * @param documentHolder The holder of information about the document that is wrapped by this context
	 * @param viewContextController The object that is responsible for keeping track of all the view contexts
	 * based on their documents (only one per document)
	 */
	protected void initialize(ApplicationContext applicationContext,
	                          DocumentHolder<?> documentHolder,
	                          ViewContextController viewContextController) {

		Assert.isNotNull(documentHolder,        "The DocumentHolder cannot be null");
		Assert.isNotNull(applicationContext,    "The ApplicationContext cannot be null");
		Assert.isNotNull(viewContextController, "The ViewContextController cannot be null");

		this.applicationContext    = applicationContext;
		this.documentHolder        = documentHolder;
		this.viewContextController = viewContextController;
		this.topLinkViews          = new ArrayList<TopLinkView>();
		this.viewToPaneHolder      = new HashMap<TopLinkView, PaneHolder>();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean isManagingDocument(Context context) {

		// The node, project and workspace must all be the same
		Context documentContext = documentHolder.context();

		// Reference equality is used: an equal but distinct node, project or workspace object
		// counts as a different document. This throws after dispose, since the holder is then
		// null.
		return 	documentHolder.document()                     == context.getNode() &&
				documentContext.getProject()   == context.getProject()   &&
				documentContext.getWorkspace() == context.getWorkspace();
	}

	/**
	 * Logs the given message when the view debug option is enabled.
	 *
	 * @param message The message to be logged
	 */
	protected final void log(String message) {

		// The message is only built when tracing is on, so calls to log stay cheap otherwise.
		if (Tracing.booleanDebugOption("/debug/ui/view")) {

			StringBuilder unit = new StringBuilder();
			// Three spaces indent these lines under the controller's trace output; NullViewContext
			// uses six.
			unit.append("   ");
			unit.append(ClassTools.shortClassNameForObject(this));
			unit.append(".");
			unit.append(message);
			Tracing.log(unit);
		}
	}

	/**
	 * Returns the pane holder registered for the given view.
	 *
	 * @param view The view whose holder needs to be retrieved
	 * @return The holder of the specified view or <code>null</code> if none could be found
	 */
	protected final PaneHolder paneHolder(View view) {
		return viewToPaneHolder.get(view);
	}

	/**
	 * This method returns <code>null</code>. Subclasses should override it if the top-link context they are managing
	 * contains a project node.
	 */
	public ApplicationNode<? extends NodeModel> projectNode() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void register(TopLinkView topLinkView) {

		log("register()");
		Assert.isNotNull(topLinkView, "The TopLinkView cannot be null");
		// contains uses equals, so two views that are equal count as a duplicate even if they are
		// distinct objects.
		Assert.isLegal(!topLinkViews.contains(topLinkView), "The TopLinkView can't be registered more than once");

		// Add the view
		topLinkViews.add(topLinkView);
	}

	/**
	 * Registers the {@link PaneHolder holder} of a visual component, which will be
	 * notified when events occur on the view.
	 *
	 * @param topLinkView The {@link TopLinkView} that is associated with the given pane holder
	 * @param paneHolder The {@link PaneHolder} that was created
	 */
	protected final void registerPaneHolder(TopLinkView topLinkView, PaneHolder paneHolder) {

		log("registerPaneHolder()");
		// A second holder for the same view is rejected instead of silently replacing and leaking
		// the first.
		Assert.isFalse(viewToPaneHolder.containsKey(topLinkView), "A PaneHolder is already registered for the view: " + topLinkView);

		// Associate the view with this holder
		viewToPaneHolder.put(topLinkView, paneHolder);
	}

	/**
	 * {@inheritDoc}
	 */
	public oracle.toplink.workbench.utility.progress.Status revert() {
		log("revert()");
		// A plain context cannot revert anything, so the base answer is always an error.
		return BasicStatus.ERROR_STATUS;
	}

	/**
	 * {@inheritDoc}
	 */
	public void shown(View view) {

		log("shown()");

		// Notifies the pane holder which in turn notifies its delegate
		PaneHolder paneHolder = paneHolder(view);

		if (paneHolder != null) {
			paneHolder.shown();
		}
		else {
			log("shown() - No PaneHolder found");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final String toString() {

		StringBuilder writer = new StringBuilder();
		writer.append(StringTools.buildToStringFor(this));
		writer.append(": ");
		toString(writer);
		return writer.toString();
	}

	/**
	 * Appends the information about this context to the given buffer.
	 *
	 * @param writer The buffer used to hold the value returned by {@link #toString()}
	 */
	protected void toString(StringBuilder writer) {
		writer.append(", DocumentHolder=");
		writer.append(documentHolder);
	}

	/**
	 * Unregisters the given {@link TopLinkView}.
	 *
	 * @param topLinkView The visual component to unregister
	 */
	public final void unregister(TopLinkView topLinkView) {
		log("unregister()");
		// An unknown view is ignored; its pane holder, if any, stays in the map until closed or
		// dispose.
		topLinkViews.remove(topLinkView);
	}

	/**
	 * {@inheritDoc}
	 */
	public final int viewCount() {
		return topLinkViews.size();
	}

	/**
	 * {@inheritDoc}
	 */
	public final Iterator<TopLinkView> views() {
		// Iterates a copy so callers may register or unregister views while iterating.
		return new CloneIterator<TopLinkView>(topLinkViews);
	}

	/**
	 * Returns the registered views showing the given node.
	 */
	protected final Collection<TopLinkView> views(final Node node) {

		return CollectionTools.collection(
			new FilteringIterator<TopLinkView>(views()) {

				@Override
				protected boolean accept(TopLinkView topLinkView) {
					// Matches by identity, not equals.
					return topLinkView.getNode() == node;
				}
			}
		);
	}

	/**
	 * Returns the {@link PaneHolder}s associated with the {@link TopLinkView}s.
	 *
	 * @return The mapping between the view and its pane holders
	 * @exception AssertException will be thrown if this method is called outside the unit-tests
	 */
	protected final Map<TopLinkView, PaneHolder> viewToPaneHolder() {
		// Guards a method that hands out the live map; outside unit tests it fails instead of
		// returning.
		Assert.isTrue(Assert.UNIT_TESTS, "This method can only be called by the unit-tests");
		return viewToPaneHolder;
	}
}
