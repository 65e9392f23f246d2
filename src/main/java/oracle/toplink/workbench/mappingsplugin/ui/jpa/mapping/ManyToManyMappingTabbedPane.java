package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.Component;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToManyMapping;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * The tabbed pane where a many-to-many mapping is shown. 
 * {@link MWManyToManyMapping} specific panes will be created for each of the tabs.
 * 
 * 
 * @see MWManyToManyMapping
 * @see ManyToManyMappingNode
 * @see ManyToManyMappingGeneralPane
 * @see ManyToManyMappingJoiningPane
 */
final class ManyToManyMappingTabbedPane extends TabbedPropertiesPane<MWManyToManyMapping> {

    /**
     * Creates a new <code>ManyToManyMappingTabbedPane</code>.
     * 
     * @param context The application context
     * @param componentFactory The factory used to create the UI controls
     */
    ManyToManyMappingTabbedPane(ApplicationContext context,
                                ComponentFactory componentFactory) {
        
        // Tabs are not built here. initializeTabs supplies them through builders, so each pane is
        // created only when the framework asks for it.
        super(context, componentFactory);
    }
	
    /**
     * Creates the <code>ComponentBuilder</code> responsible to instantiate the
     * pane showing the general information.
     *
     * @return A new <code>ComponentBuilder</code> capable to instantiate and
     *         initialize the general properties pane
     */
    private ComponentBuilder<MWManyToManyMapping> buildGeneralPaneBuilder() {
    	
    	// Qualifying with ManyToManyMappingTabbedPane.this makes the tabbed pane, not the
    	// anonymous builder, the parent of the new pane.
    	return new ComponentBuilder<MWManyToManyMapping>() {

            /**
             * {@inheritDoc}
             */
    		@Override
    		public Component buildComponent(ValueModel<MWManyToManyMapping> subjectHolder,
    		                                WorkbenchContextHolder contextHolder) {

    			// The subject holder given by the framework is passed on, so the general pane
    			// follows whichever mapping is currently selected.
    			return new ManyToManyMappingGeneralPane(ManyToManyMappingTabbedPane.this,
    			                                        subjectHolder);
    		}
    	};
    }
	
	/**
	 * Creates the builder used for the mapping's joining pane.
	 * 
	 * @return The builder to be used for the joining pane
	 */
	private ComponentBuilder<MWManyToManyMapping> buildJoiningPaneBuilder() {

		return new ComponentBuilder<MWManyToManyMapping>() {
			
			@Override
			public Component buildComponent(ValueModel<MWManyToManyMapping> subjectHolder,
											WorkbenchContextHolder contextHolder) {
				
				return new ManyToManyMappingJoiningPane(
					ManyToManyMappingTabbedPane.this,
					subjectHolder
				);
			}
		};
	}
		
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeTabs() {

		// Tabs appear in the order they are added: General, then Joining. The second argument is a
		// resource bundle key, not display text.
		addTab(buildGeneralPaneBuilder(), "COMMON_GENERAL_TAB");
		addTab(buildJoiningPaneBuilder(), "COMMON_JOINING_TAB");
	}
}
