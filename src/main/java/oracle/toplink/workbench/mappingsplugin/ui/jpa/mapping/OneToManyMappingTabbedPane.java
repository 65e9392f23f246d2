package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.Component;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToManyMapping;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * The tabbed pane used to display the properties of a
 * MWOneToManyMapping.
 */
final class OneToManyMappingTabbedPane extends TabbedPropertiesPane<MWOneToManyMapping>
{
	/**
	 * Creates a new <code>OneToManyMappingTabbedPane</code>.
	 *
	 * @param applicationContext The {@link ApplicationContext}
	 */
	OneToManyMappingTabbedPane(ApplicationContext applicationContext,
	                           ComponentFactory   componentFactory)
	{
		// Tabs are added later through initializeTabs, not here.
		super(applicationContext, componentFactory);
	}

	/**
	 * Creates the builder responsible for instantiating the general pane.
	 *
	 * @return The {@link ComponentBuilder} that can build a {@link OneToManyMappingGeneralPane}
	 */
	private ComponentBuilder<MWOneToManyMapping> buildGeneralPaneBuilder()
	{
		return new ComponentBuilder<MWOneToManyMapping>()
		{
			public Component buildComponent(ValueModel<MWOneToManyMapping> subjectHolder,
			                                WorkbenchContextHolder             workbenchContextHolder)
			{
				// Built lazily through a builder; the pane gets this tabbed pane as parent and
				// shares its subject holder, so both tabs follow the same mapping.
				return new OneToManyMappingGeneralPane(OneToManyMappingTabbedPane.this, subjectHolder);
			}
		};
	}

	/**
	 * Creates the builder responsible for instantiating the joining pane.
	 *
	 * @return The {@link ComponentBuilder} that can build a {@link OneToManyMappingJoiningPane}
	 */
	private ComponentBuilder<MWOneToManyMapping> buildJoiningPaneBuilder()
	{
		return new ComponentBuilder<MWOneToManyMapping>()
		{
			public Component buildComponent(ValueModel<MWOneToManyMapping> subjectHolder,
			                                WorkbenchContextHolder             workbenchContextHolder)
			{
				// The joining pane relies on the same subject holder to track the mapped-by
				// property of the selected mapping.
				return new OneToManyMappingJoiningPane(OneToManyMappingTabbedPane.this, subjectHolder);
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */	
	@Override
	protected void initializeTabs()
	{
		// Tabs appear in the order added: General first, then Joining.
		addTab(buildGeneralPaneBuilder(), "COMMON_GENERAL_TAB");
		addTab(buildJoiningPaneBuilder(), "COMMON_JOINING_TAB");
	}
}
