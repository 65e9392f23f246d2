package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.Component;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToOneMapping;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * This pane is used to view and edit the properties of a <code>OneToOneMapping</code>.
 *
 * @see OneToOneMappingNode
 */
final class OneToOneMappingTabbedPane extends TabbedPropertiesPane<MWOneToOneMapping>
{
	/**
	 * Creates a new <code>OneToOneMappingTabbedPane</code>.
	 *
	 * @param applicationContext The application's context
	 * @param componentFactory The factory used to build and register the property
	 * pages
	 */
	OneToOneMappingTabbedPane(ApplicationContext applicationContext, ComponentFactory componentFactory)
	{
		// The tabs themselves are added in initializeTabs, not here.
		super(applicationContext, componentFactory);
	}

	/**
	 * Creates a <code>ComponentBuilder</code> that will build a
	 * <code>OneToOneMappingGeneralPane</code>.
	 *
	 * @return A builder capable of building a <code>OneToOneMappingGeneralPane</code>
	 */
	private ComponentBuilder<MWOneToOneMapping> buildGeneralPaneBuilder()
	{
		return new ComponentBuilder<MWOneToOneMapping>()
		{
			@Override
			public Component buildComponent(ValueModel<MWOneToOneMapping> subjectHolder,
											WorkbenchContextHolder workbenchContextHolder)
			{
				// The outer pane is passed as parent so the child pages share its context; the
				// subject holder is the one handed in by the tabbed pane.
				return new OneToOneMappingGeneralPane(
					OneToOneMappingTabbedPane.this,
					subjectHolder
				);
			}
		};
	}

	/**
	 * Creates a <code>ComponentBuilder</code> that will build a
	 * <code>OneToOneMappingJoiningPane</code>.
	 *
	 * @return A builder capable of building a <code>OneToOneMappingJoiningPane</code>
	 */
	private ComponentBuilder<MWOneToOneMapping> buildJoiningPaneBuilder()
	{
		return new ComponentBuilder<MWOneToOneMapping>()
		{
			@Override
			public Component buildComponent(ValueModel<MWOneToOneMapping> subjectHolder,
											WorkbenchContextHolder workbenchContextHolder)
			{
				return new OneToOneMappingJoiningPane(
					OneToOneMappingTabbedPane.this,
					subjectHolder
				);
			}
		};
	}

	@Override
	protected void initializeTabs()
	{
		// Tabs appear in the order they are added: General first, then Joining.
		addTab(buildGeneralPaneBuilder(), "COMMON_GENERAL_TAB");
		addTab(buildJoiningPaneBuilder(), "COMMON_JOINING_TAB");
	}
}
