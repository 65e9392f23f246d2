package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.Component;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWIdMapping;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * This pane shows the tabs for <em>Id</em> mapping.
 */
final class IdMappingTabbedPane extends TabbedPropertiesPane<MWIdMapping>
{
	/**
	 * Creates a new <code>IdMappingTabbedPane</code>.
	 * 
	 * @param applicationContext The application context
	 * @param componentFactory The factory used to build various components
	 */
	IdMappingTabbedPane(ApplicationContext applicationContext,
                            ComponentFactory componentFactory)
	{
		// The superclass stores the context and factory. Tabs are added later through
		// initializeTabs rather than in this constructor.
		super(applicationContext, componentFactory);
	}
	
	/**
	 * Creates the builder used to build the pane shown in the <b data-key="JPAMappingMessages.Common_General_Tab"/> tab.
	 * 
	 * @return The newly built <code>ComponentBuilder</code>
	 * 
	 * @see IdMappingGeneralPane
	 */
	private ComponentBuilder<MWIdMapping> buildGeneralPaneBuilder()
	{
		// Each call returns a new anonymous builder. The pane it describes is only created when
		// the tabbed pane asks the builder for its component.
		return new ComponentBuilder<MWIdMapping>()
		{
			@Override
			public Component buildComponent(ValueModel<MWIdMapping> subjectHolder,
			                                WorkbenchContextHolder workbenchContextHolder)
			{
				// The outer pane is passed as the parent so the new pane can build on the same
				// application context and component factory it was given. The subject holder is
				// passed through as is. The workbench context holder is not used here.
				return new IdMappingGeneralPane(IdMappingTabbedPane.this,
				                                subjectHolder);
			}
		};
	}
	
	/**
	 * Creates the builder used to build the pane shown in the <b data-key="JPAMappingMessages.Common_IdGenerators_Tab"/> tab.
	 * 
	 * @return The newly built <code>ComponentBuilder</code>
	 * 
	 * @see IdMappingGeneratorsPane
	 */
	private ComponentBuilder<MWIdMapping> buildGeneratorsPaneBuilder()
	{
		return new ComponentBuilder<MWIdMapping>()
		{
			@Override
			public Component buildComponent(ValueModel<MWIdMapping> subjectHolder,
			                                WorkbenchContextHolder workbenchContextHolder)
			{
				// Built the same way as the General pane, from the outer pane and the shared
				// subject holder. A new component is built on each call, so nothing is shared
				// between calls.
				return new IdMappingGeneratorsPane(IdMappingTabbedPane.this,
				                                   subjectHolder);
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeTabs()
	{
		// Tabs appear in the order they are added, so the General tab comes first and the Id
		// Generators tab second. Swapping these two calls changes the order the user sees.
		addTab(buildGeneralPaneBuilder(),    JPAMappingMessages.Common_General_Tab      );
		addTab(buildGeneratorsPaneBuilder(), JPAMappingMessages.Common_IdGenerators_Tab);
	}
}
