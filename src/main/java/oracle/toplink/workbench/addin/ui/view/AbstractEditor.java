package oracle.toplink.workbench.addin.ui.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

import oracle.ide.Context;
import oracle.ide.controls.Toolbar;
import oracle.ide.editor.Editor;
import oracle.ide.help.HelpInfo;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.UpdateMessage;
import oracle.toplink.workbench.framework.internal.ViewSite;
import oracle.toplink.workbench.uitools.FocusGrabber;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.Tracing;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * The default implementation of a TopLink editor.
 */
public abstract class AbstractEditor
	extends Editor
	implements TopLinkView
{
	// **************** Variables *********************************************

	/** The component contained by this view. */
	private JComponent container;

	/** Used for setting the focus on default component of the pane if the
	 * default component is set. */
	private FocusGrabber focusGrabber;

	/** Determines the current status of this view. */
	private Status status;
	
	/** The cached node. */
	private Node node;

	/** The pane is responsible for showing and updating the relevant content. */
	private PaneHolder paneHolder;

	/** Used to retrieve objects that are common to all the views. */
	private ViewContext viewContext = NullViewContext.instance();

	/** Used to keep references to the view-specific resources. */
	private ViewSite viewSite;

	// **************** Constructors ******************************************

	/**
	 * Constructs an <code>AbstractEditor</code>.
	 */
	protected AbstractEditor() {
		super();
	}

	// **************** Editor contract ***************************************

	/**
	 * The view has been made current.
	 */
	public void activate() {

		log("activate()");

		super.activate();

		// The view has been notified at least once
		viewContext.activated(this);

		// The view is now active
		status = Status.ACTIVATED;
	}

	/**
	 * Resources that can be accessed from within this view.
	 * 
	 * @return The wrapper for the resources accessible from this view
	 */
	protected ViewSite buildViewSite() {
		return new ViewSite() {
			public Toolbar getToolbar() {
				return AbstractEditor.this.getToolbar();
			}
		};
	}

	/**
	 * The view is being closed;  stop listening to the UI components and free
	 * the associated editor holder.
	 */
	public void close() {

		// Holds the lock across notification, dispose and the status change so setContext, which
		// is also synchronized, cannot observe a half-closed view.
		synchronized (this) {
			log("close()");
			super.close();
			viewContext.closed(this);
			dispose();

			// The view is now closed
			status = Status.CLOSED;
		}
	}

	/**
	 * The view has been made not current.  Listeners to GUI components need to
	 * be disconnected.
	 */
	public void deactivate() {

		log("deactivate()");
		super.deactivate();
		viewContext.deactivated(this);

		status = Status.DEACTIVATED;
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.view.TopLinkView#dispose()
	 */
	public void dispose() {
		
		synchronized (this) {
			log("dispose()");
		
			// The focus grabber was attached to the first child in updatePaneHolder, so it is
			// detached before the children are dropped.
			if (container != null && container.getComponentCount() > 0) {
				focusGrabber.detach((Container) container.getComponent(0));
				container.removeAll();
			}

			// Swapping in the null context makes later updatePaneHolder runs return early, because
			// they test for that instance.
			viewContext.unregister(this);
			viewContext = NullViewContext.instance();
			paneHolder  = null;
			status      = Status.DISPOSED;
		}
	}
	
	/**
	 * Returns the component to be given focus when this editor is opened.  This
	 * implementation returns the pane holder's focusable component, or the
	 * default one if there is no pane holder.
	 * 
	 * @return The default component that receives the focus when the view is
	 * opened
	 */
	public Component getDefaultFocusComponent() {
		if (paneHolder != null) {
			return paneHolder.focusableComponent();
		}
		
		return super.getDefaultFocusComponent();
	}

	/**
	 * Returns the value of the named attribute as an <code>Object</code>, or
	 * <code>null</code> if no attribute of the given name exists.  This method
	 * allows access to application details that extend the specification of the
	 * data interface.
	 * 
	 * @param attribute a <code>String</code> specifying the name of the
	 * attribute
	 * @return an <code>Object</code> containing the value of the attribute, or
	 * <code>null</code> if no attribute exists matching the given name
	 */
	public Object getEditorAttribute(String attribute) {
		if ("background_color".equals(attribute)) {
			return Color.WHITE;
		}
		else if ("scrollable"                  .equals(attribute)) {
			return Boolean.FALSE;
		}
		else if ("horizontal_scrollbar_policy" .equals(attribute)) {
			return ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER;
		}
		else if ("vertical_scrollbar_policy"   .equals(attribute)) {
			return ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER;
		}

		return super.getEditorAttribute(attribute);
	}

	/**
	 * Returns the graphical user interface component encapsulated by this view.
	 * 
	 * @return The detail panel of the selected <code>Node</code>
	 */
	public final Component getGUI() {

		log("getGUI()");

		// The panel is built lazily on the first request, and its content is filled
		// asynchronously, so the returned panel may still be empty.
		if (container == null) {
			this.container = new JPanel(new BorderLayout());
			this.focusGrabber = new FocusGrabber();
			updateContent();
		}

		return this.container;
	}

	/**
	 * Returns the help information for this editor.  This method simply ask the
	 * current {@link PaneHolder pane holder} for its help topic ID.  If the pane
	 * holder does not have a help topic ID, then the default one will be used.
	 * 
	 * @return The help information
	 */
	public final HelpInfo getHelpInfo() {

		// Falls back to the default topic before the pane holder is built, after dispose, or after a
		// view context change, since each of these leaves paneHolder null.
		PaneHolder holder = paneHolder;
		String topicID = (holder != null) ? holder.helpTopicID() : null;

		if (StringTools.stringIsEmpty(topicID)) {
			topicID = "tl_default";
		}

		logHelp("Topic ID = " + topicID);
		return new HelpInfo(topicID);
	}

	/**
	 * Returns the selected <code>Node</code>.  If a <code>Node</code> was made
	 * selected just before this method is invoked, then this method might return
	 * <code>null</code>.  Since the selection changed notification is performed
	 * asynchronously, {@link #getSelectionFromUI()} should be used instead.
	 * 
	 * @return The previously selected <code>Node</code>
	 */
	public final Node getNode() {
		return this.node;
	}
	
	/**
	 * Returns the {@link PaneHolder} responsible for showing the selected {@link Node}.
	 * 
	 * @return The detail panel of the selected <code>Node</code>
	 */
	protected final PaneHolder getPaneHolder() {
		return this.paneHolder;
	}

	/**
	 * Returns the selection that was made by the user.
	 * 
	 * @return The selection made on the project tree <code>Node</code>s
	 */
	protected final Element[] getSelectionFromUI() {
		return new Element[] { this.node };
	}

	/**
	 * Returns the view context instance that triggered the building of this view.
	 * 
	 * @return The {@link ViewContext} shared by the views it manages
	 */
	protected final ViewContext getViewContext() {
		return this.viewContext;
	}

	/**
	 * Returns the repository keeping all the {@link ViewContext} instances
	 * that will be responsible for managing this view.
	 * 
	 * @return The manager containing the {@link ViewContext} instances
	 */
	protected abstract ViewContextManager getViewContextManager();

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
	 * Instructs this view to display itself. This method is called by the IDE
	 * framework.
	 */
	public void open() {
		log("open()");
	}

	/**
	 * Sets the <code>Context</code> implementation to be exposed to the
	 * Workbench. The <code>Context</code> is the hub for communications between
	 * views and Workbench components.
	 * 
	 * @param newContext The <code>Context</code> that can be used to access the
	 * various listeners tied up to the working elements encapsulated by this
	 * view
	 */
	public synchronized void setContext(Context newContext) {

		// The node is cached before the superclass call so updateSelection and getSelectionFromUI
		// see the new node.
		this.node = (newContext != null) ? newContext.getNode() : null;
		log("setContext(): " + ((this.node != null) ? this.node.getLongLabel() : ""));
		super.setContext(newContext);

		updateSelection();

		// If there is not Node and Project then honestly there is nothing to do,
		// probably the application is closing
		if ((status != Status.CLOSED) && (newContext != null) &&
		    (newContext.getNode() != null) && (newContext.getProject() != null))
		{
			updateViewContext();
		}
		else if (status == Status.CLOSED) {
			log("setContext(): Nothing to do, the view was closed.");
		}
	}

	/**
	 * Changes the {@link ViewContext}.
	 * 
	 * @param viewContext The new {@link ViewContext}
	 */
	public void setViewContext(ViewContext viewContext) {
		
		synchronized (this) {

			log("setViewContext() : " + viewContext);
			// The old context is unregistered before the new one registers, so the view is never
			// held by two contexts at once.
			ViewContext oldViewContext = this.viewContext;
	
			oldViewContext.unregister(this);
			this.viewContext = viewContext;
			this.viewContext.register(this);
			// Clearing the pane holder forces updatePaneHolder to build a fresh one from the new
			// context.
			this.paneHolder  = null;
	
			// Content is only refreshed once getGUI has created the panel; otherwise getGUI does
			// it later.
			if (this.container != null) {
				updateContent();
			}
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
	 * The available project <code>Nodes</code> have been changed. The project
	 * has changed or the node has changed.
	 */
	public void update(Object source, UpdateMessage updateMessage) {
		owner().updateTitle(this);
		updateSelection();
	}

	/**
	 * Updates the component added to the container owned by this view.
	 */
	protected void updateContent() {
		log("updateContent()");
		// The pane holder is rebuilt on a later UI event, so the view context can change or close
		// before run executes.
		UITools.asyncExec(
			new Runnable() {
				public void run() {
					AbstractEditor.this.updatePaneHolder();
				}
			}
		);
	}

	/**
	 * Updates the pane holder.
	 */
	protected void updatePaneHolder() {
		
		log("updatePaneHolder()");
		
		// The null context marks a disposed or not yet bound view, and there is nothing to build
		// from.
		if (viewContext == NullViewContext.instance()) {
			log("Nothing to update, the view was closed");
			return;
		}
		
		if (this.paneHolder == null) {
			log("building-EditorHolder");
			this.paneHolder = viewContext.buildEditorHolder(this);
			log("PaneHolder.shown()");
			this.paneHolder.shown();
		}
		
		JComponent component = (this.paneHolder != null) ? this.paneHolder.component() : null;
		
		// The component is unchanged
		if ((container.getComponentCount() > 0) &&
		     container.getComponent(0) == component)
		{
			log("updatePaneHolder() : the component doesn't need to be replaced");
		}
		
		// The old child is detached from the focus grabber before removal so no listeners stay on
		// it.
		if (container.getComponentCount() > 0) {
			Container oldComponent = (Container) container.getComponent(0);
			this.focusGrabber.detach(oldComponent);
			container.removeAll();
		}
		
		if (component != null) {
			this.focusGrabber.attach(component);
			container.add(component, BorderLayout.CENTER);
		}
		
		container.revalidate();
		container.repaint();
	}

	/**
	 * Retrieves a new {@link ViewContext} if none is set yet.
	 */
	protected void updateViewContext() {
		
		synchronized (this) {
			// The manager is asked only once; later calls keep the context already registered.
			if (viewContext == NullViewContext.instance()) {
				log("updateViewContext() : retrieving a new ViewContext");
				this.viewContext = getViewContextManager().getViewContext(this);
				this.viewContext.register(this);
			}
			else {
				log("updateViewContext() : nothing to do");
			}
		}
	}
}
