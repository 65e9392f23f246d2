package oracle.toplink.workbench.addin.ui.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JPanel;

import oracle.ide.Context;
import oracle.ide.controls.Toolbar;
import oracle.ide.explorer.Explorer;
import oracle.ide.help.HelpInfo;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.view.View;
import oracle.toplink.workbench.framework.internal.ViewSite;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.Tracing;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * The default implementation of a TopLink explorer.
 */
public abstract class AbstractExplorer
	extends Explorer
	implements TopLinkView
{
	// **************** Variables *********************************************

	/** The component contained by this view. */
	private JComponent container;

	/** The pane is responsible for showing and updating the relevant content. */
	private PaneHolder paneHolder;

	/** Used to keep track of this view status for avoiding unnecessary processing. */
	private Status status;

	/** Used to retrieve/share initialization data that is common to this view. */
	private ViewContext viewContext = NullViewContext.instance();

	/** Used to keep references to the view-specific resources. */
	private ViewSite viewSite;

	// **************** Constructors ******************************************

	/**
	 * Constructs an <code>AbstractExplorer</code>.
	 */
	protected AbstractExplorer() {

		super();
		log(ClassTools.shortClassNameForObject(this) + "()");
	}

	// **************** Explorer contract *************************************

	/**
	 * The view has been made active.
	 */
	public void activate() {

		log("activate()");
		super.activate();
		// The status checks stop repeated activate, deactivate or close calls from notifying the
		// view context twice.
		if (status != Status.ACTIVATED) {
			viewContext.activated(this);
			status = Status.ACTIVATED;
		}
	}

	/**
	 * Resources that can be accessed from within this view.
	 * 
	 * @return The wrapper for the resources accessible from this view
	 */
	protected ViewSite buildViewSite() {
		return new ViewSite() {
			public Toolbar getToolbar() {
				return AbstractExplorer.this.getToolbar();
			}
		};
	}

	/**
	 * The view has been closed.
	 */
	public void close() {

		log("close()");
		super.close();
		if (status != Status.CLOSED) {
			viewContext.closed(this);
			dispose();
			status = Status.CLOSED;
		}
	}

	/**
	 * The view has been made inactive.
	 */
	public void deactivate() {

		log("deactivate()");
		super.deactivate();
		if (status != Status.DEACTIVATED) {
			viewContext.deactivated(this);
			status = Status.DEACTIVATED;
		}
	}

	/**
	 * Frees up the resources pointing to objects within the model of the
	 * application.
	 */
	public void dispose() {
		log("dispose()");
		// Unlike the editor, dispose here is not synchronized and does not detach any focus
		// listeners.
		viewContext.unregister(this);
		viewContext = NullViewContext.instance();
		paneHolder  = null;
		status      = Status.DISPOSED;
		
		if (container != null) {
			container.removeAll();
		}
	}

	/**
	 * Creates a <code>Context</code> implementation for communicating with the
	 * Workbench.
	 * 
	 * @param event The event that prompted the Workbench to query this view for
	 * its <code>Context</code>
	 */
	public final Context getContext(EventObject event) {
		Context context = super.getContext(event);
		// The context handed out always carries the explorer's default node, project and
		// workspace, whatever the superclass filled in.
		context.setNode(this.defaultNode);
		context.setProject(this.defaultProject);
		context.setWorkspace(this.defaultWorkspace);
		return context;
	}

	/**
	 * Returns the graphical user interface component encapsulated by this view.
	 * 
	 * @return The detail panel of the selected <code>Node</code>
	 */
	public final Component getGUI() {

		log("getGUI()");

		if (container == null) {
			container = new JPanel(new BorderLayout());
			container.setOpaque(false);
			updateContent();
		}
		else if ((status == Status.DISPOSED) && (paneHolder == null)) {
			updateContent();
		}

		return container;
	}

	/**
	 * Returns the help information for this explorer.  This method simply asks
	 * the current {@link PaneHolder pane holder} for its help topic ID.  If the
	 * pane holder does not have a help topic ID, then the default one bellow
	 * will be used.
	 * 
	 * @return The help information
	 */
	public final HelpInfo getHelpInfo() {

		// Falls back to the default topic if the pane holder has not been built yet or was cleared.
		PaneHolder holder = paneHolder;
		String topicID = (holder != null) ? holder.helpTopicID() : null;

		if (StringTools.stringIsEmpty(topicID)) {
			topicID = "f1_idestructurepane_html";
		}

		logHelp("Topic ID = " + topicID);
		return new HelpInfo(topicID);
	}

	/**
	 * Returns the currently selected <code>Node</code>.
	 *  
	 * @return The selected <code>Node</code>
	 */
	public final Node getNode() {
		// Assumes the selection is non-empty and its first element is a Node; otherwise it throws.
		return (Node) getSelection()[0];
	}
	
	/**
	 * Returns the repository keeping all the {@link ViewContext} instances
	 * that will be responsible for managing this view.
	 * 
	 * @return The manager containing the {@link ViewContext} instances
	 */
	protected abstract ViewContextManager getViewContextManager();

	/**
	 * Returns the {@link PaneHolder} responsible for showing the selected {@link Node}.
	 * 
	 * @return The detail panel of the selected <code>Node</code>
	 */
	protected final PaneHolder getPaneHolder() {
		return paneHolder;
	}

	/**
	 * Returns the selection that was done by the user.
	 * 
	 * @return The selection made on the project tree <code>Node</code>s
	 */
	protected final Element[] getSelectionFromUI() {
		return new Element[] { this.defaultNode };
	}

	/**
	 * Returns the toolbar of the view owning this explorer.
	 * 
	 * @return The owner's <code>Toolbar</code>, or <code>null</code> if there
	 * is no owner
	 */
	public final Toolbar getToolbar() {
		View structurePane = owner();
		return (structurePane != null) ? structurePane.getToolbar() : null;
	}

	/**
	 * Returns the view context instance that triggered the building of this view.
	 * 
	 * @return The {@link ViewContext} shared by the views it manages
	 */
	protected final ViewContext getViewContext() {
		return viewContext;
	}

	/**
	 * Returns the wrapper used to keep references to the view-specific
	 * resources.
	 * 
	 * @return The wrapper used to access this view repository
	 */
	public final ViewSite getViewSite() {

		if (viewSite == null) {
			viewSite = buildViewSite();
		}

		return viewSite;
	}

	/**
	 * Logs the given message if the tracing mode is turned on.
	 * 
	 * @param message The message to trace
	 */
	protected final void log(String message) {
		if (Tracing.booleanDebugOption("/debug/ui/view")) {
			StringBuilder sb = new StringBuilder();
			sb.append(ClassTools.shortClassNameForObject(this));
			sb.append(".");
			sb.append(message);
			Tracing.log(sb);
		}
	}

	/**
	 * Logs the given help message if the tracing mode is turned on.
	 * 
	 * @param message The help message to trace
	 */
	protected final void logHelp(String message) {
		if (Tracing.booleanDebugOption("/debug/help")) {
			Tracing.log(message);
		}
	}

	/**
	 * Sets the <code>Context</code> for this view.
	 * 
	 * @param newContext The <code>Context</code> for this view
	 */
	public void setContext(Context newContext) {

		log("setContext(): " + ((newContext != null && newContext.getNode() != null) ? newContext.getNode().getLongLabel() : ""));
		super.setContext(newContext);

		updateSelection();

		// If there is not Node and Project then honestly there is nothing to do,
		// probably the application is closing
		if ((status != Status.CLOSED) && (newContext != null) &&
		    (newContext.getNode() != null) &&
		    (newContext.getProject() != null))
		{
			updateViewContext();
		}
		else if (status == Status.CLOSED) {
			log("setContext(): Nothing to do, the view was closed.");
		}
	}

	public void setViewContext(ViewContext viewContext) {

		// A null context is rejected here because it would be dereferenced on the next unregister.
		Assert.isNotNull(viewContext, "The ViewContext cannot be null");

		ViewContext oldViewContext = this.viewContext;

		oldViewContext.unregister(this);
		this.viewContext = viewContext;
		this.viewContext.register(this);
		this.paneHolder  = null;
		
		if (this.container != null) {
			updateContent();
		}
	}

	/**
	 * The view is about to be displayed or hidden or closed.
	 * 
	 * @param state <code>0</code> if the view is about to be shown,
	 * <code>1</code> when it is hidden, and <code>2</code> just before it is
	 * closed
	 */
	public void stateChanged(int state) {

		super.stateChanged(state);

		// The states are 0 for shown, 1 for hidden and 2 for just before closing; other values are
		// ignored.
		switch (state) {
			// Shown
			case 0: {
				// Do not show if already shown or if the view has been closed
				if ((status != Status.SHOWN) && (status != Status.CLOSED)) {

					log("stateChanged(): SHOWN");
					viewContext.shown(this);
					status = Status.SHOWN;
				}
			}
			break;

			// Hidden
			case 1: {
				// Do not hide if the view has been closed
				if ((status != Status.HIDDEN) && (status != Status.CLOSED)) {

					log("stateChanged(): HIDDEN");
					viewContext.hidden(this);
					status = Status.HIDDEN;
				}
			}
			break;

			// Closed
			case 2: {
				// Do not close if the view has already been closed
				if (status != Status.CLOSED) {

					// Notify the deactivation first if it was not done yet, so
					// the view context is only notified once
					if (status != Status.DEACTIVATED) {
						log("stateChanged(): DEACTIVATED called before CLOSED");
						viewContext.deactivated(this);
					}

					log("stateChanged(): CLOSED");
					viewContext.closed(this);
					dispose();
					status = Status.CLOSED;
				}
			}
			break;
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(StringTools.buildToStringFor(this));
		sb.append(": ");
		sb.append(viewContext);
		return sb.toString();
	}

	/**
	 * Updates the component added to the container owned by this view.
	 */
	protected void updateContent() {
		log("updateContent()");
		UITools.asyncExec(
			new Runnable() {
				public void run() {
					AbstractExplorer.this.updatePaneHolder();
				}
			}
		);
	}

	/**
	 * Updates the pane holder.
	 */
	protected void updatePaneHolder() {

		log("updatePaneHolder()");

		// Nothing to update, the view was closed
		if (status == Status.CLOSED) {
			log("Nothing to update, the view was closed");
			return;
		}

		// Create a new pane
		if (paneHolder == null) {
			log("building-ExplorerHolder");
			paneHolder = viewContext.buildExplorerHolder(this);
			// shown is forwarded only when the view is already visible; a hidden view gets it
			// later through the view context.
			if (status == Status.SHOWN) {
				log("PaneHolder.shown()");
				paneHolder.shown();
			}
		}
		
		JComponent component = (paneHolder != null) ? paneHolder.component() : null;
		
		// The component is unchanged
		if ((container.getComponentCount() > 0) &&
		     container.getComponent(0) == component)
		{
			log("updatePaneHolder() : the component doesn't need to be replaced");
		}
		
		// Simply replace the old component
		container.removeAll();
		if (component != null) {
			container.add(component, BorderLayout.CENTER);
		}
		
		container.revalidate();
		container.repaint();
	}

	/**
	 * Retrieves the {@link ViewContext} if necessary.
	 */
	protected void updateViewContext() {
		
		if (viewContext == NullViewContext.instance()) {
			log("updateViewContext() : Retrieving a new ViewContext");
			viewContext = getViewContextManager().getViewContext(this);
			viewContext.register(this);
		}
		else {
			log("updateViewContext() : Nothing to do");
		}
	}
}
