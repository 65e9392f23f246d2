/*
 * A composite page stacks a session chooser above the session facade options panel, and both
 * children share this panel's subject holder. A subject listener on the holder moves the
 * session-property listener from a replaced state object to its successor. The listener is also
 * attached directly to the current state object in onEntry and removed in onExit. onEntry and
 * onExit are forwarded to both children in the same order. Each change of the chosen session
 * refreshes the facade panel with the context stored by the last onEntry.
 */
package oracle.toplink.workbench.addin.ejb.facade.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.jdevimpl.ejb.panels.SessionFacadePanel;
import oracle.toplink.workbench.addin.ejb.facade.TopLinkSessionStateObject;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.ui.view.old.AbstractSubjectPanel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;

public final class CompositeSessionEditorPanel 
    extends AbstractSubjectPanel<TopLinkSessionStateObject>
    implements Traversable
{
    /**
     * Stores all data related to the panel.
     */
    private TraversableContext dataContext;

    /**
     * This listener is notified when the chosen session changes.
     */
    private PropertyChangeListener propertyChangeListener;

    /**
     * The panel used to display the <code>SessionFacade</code>'s options.
     */
    private SessionFacadePanel sessionFacadePanel;

    /**
     * Chooser bound to the same holder, so its context and session picks are written to the state
     * object this panel listens to.
     */
    private SessionChooserPanel sessionPanel;

    /**
     * Registered on the holder itself, not on the state object, so it sees each replacement of the
     * state object.
     */
    private PropertyChangeListener subjectListener; 
    
    /**
     * Creates a new <code>CompositeSessionEditorPanel</code>.
     *
     * @param sessionHolder The holder of the <code>TopLinkSessionStateObject</code>
     * @param applicationContext The application context which represents the
     * application framework related objects/services
     */
    public CompositeSessionEditorPanel(PropertyValueModel<TopLinkSessionStateObject> sessionHolder,
                                       ApplicationContext applicationContext)
    {
        super(sessionHolder, applicationContext);
        // Builds both listeners before registering, since the subject listener hands
        // propertyChangeListener to engage and disengage calls.
        this.initialize();
    }
    
    private PropertyChangeListener buildPropertyChangeListener() 
    {
        return new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                // Delegates to propertyChanged, which reads dataContext, so it relies on onEntry
                // having run first.
                propertyChanged();
            }
        };
    }

    private PropertyChangeListener buildSubjectListener() 
    {
        return new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                
                // The holder's old and new values are state objects, and either may be null, so
                // each is checked before use.
                TopLinkSessionStateObject oldStateObject = (TopLinkSessionStateObject) e.getOldValue();
                TopLinkSessionStateObject newStateObject = (TopLinkSessionStateObject) e.getNewValue();
                
                // Detaching from the outgoing object first keeps it from still refreshing the
                // facade panel after the swap.
                if (oldStateObject != null) {
                    disengageListener(oldStateObject);
                }

                if (newStateObject != null) {
                    engageListener(newStateObject);
                } 
                
            }
        };
    }

    private void disengageListener(TopLinkSessionStateObject stateObject) 
    {
        stateObject.removePropertyChangeListener(
            TopLinkSessionStateObject.SESSION_PROPERTY,
            propertyChangeListener
        );
    }

    private void engageListener(TopLinkSessionStateObject stateObject) 
    {
        stateObject.addPropertyChangeListener(
            TopLinkSessionStateObject.SESSION_PROPERTY,
            propertyChangeListener
        );
    }

    /**
     * {@inheritDoc}
     */
    public Component getComponent()
    {
        // The panel is its own traversable component.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public Object getExitTransition()
    {
        // Null means no special exit transition is requested.
        return null;
    }
    
    public String getHelpID() {
        return "f1_tl_sessionfacade30options_html";
    }

    protected PropertyValueModel<TopLinkSessionStateObject> getSubjectHolder() {
        // The cast narrows to the holder type the constructor received.
        return (PropertyValueModel<TopLinkSessionStateObject>) super.getSubjectHolder();
    }

    /**
     * Initializes information about this panel.
     */
    private void initialize()
    {
        subjectListener = buildSubjectListener();
        propertyChangeListener = buildPropertyChangeListener();
        getSubjectHolder().addPropertyChangeListener(subjectListener);
    }

    protected void initializeLayout()
    {
        GridBagConstraints constraints = new GridBagConstraints();
        
        // Passing the shared holder ties the chooser's selections to this panel's subject.
        sessionPanel = new SessionChooserPanel(getSubjectHolder(), getApplicationContext());
        
        constraints.gridx       = 0;
        constraints.gridy       = 0;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1.0;
        // Weight 0 keeps the chooser at its preferred height, and horizontal fill stretches it
        // across the width.
        constraints.weighty     = 0.0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(0, 0, 0, 0);
        this.add(sessionPanel, constraints);
        
        sessionFacadePanel = new SessionFacadePanel();
        
        constraints.gridx       = 0;
        constraints.gridy       = 1;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1.0;
        // Weight 1 with fill BOTH gives the facade panel all remaining space, and the 5-pixel top
        // inset separates it from the chooser.
        constraints.weighty     = 1.0;
        constraints.fill        = GridBagConstraints.BOTH;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(5, 0, 0, 0);
        this.add(sessionFacadePanel, constraints);
    }

    /**
     * {@inheritDoc}
     */
    public void onEntry(TraversableContext dataContext)
    {
        // Stored before engaging, so propertyChanged always has a context to pass to update.
        this.dataContext = dataContext;
        
        // Attaches the session listener to the state object the holder currently has.
        this.engageListener(this.subject());
        sessionPanel.onEntry(dataContext);

        this.sessionFacadePanel.onEntry(dataContext);
    }

    /**
     * {@inheritDoc}
     */
    public void onExit(TraversableContext dataContext) throws TraversalException
    {
        // Detaching here stops later session changes from updating the facade panel once the page
        // is left.
        this.disengageListener(this.subject());
        sessionPanel.onExit(dataContext);
        
        this.sessionFacadePanel.onExit(dataContext);
    }

    /**
     * A property change occurred on the subject model.
     */
    private void propertyChanged() {
        // Reuses the context saved by onEntry, since property events carry no traversal context.
        this.sessionFacadePanel.update(this.dataContext);
    }
}
