/*
 * Properties pane for a many-to-one mapping, made of two tabs, General and Joining. Each tab is
 * registered as a ComponentBuilder paired with a resource key for its title. Each builder makes
 * its pane with this tabbed pane as the parent and the subject holder it is given, so both tabs
 * edit the same mapping.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.Component;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToOneMapping;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

@SuppressWarnings("nls")
final class ManyToOneMappingTabbedPane extends TabbedPropertiesPane<MWManyToOneMapping> {

	ManyToOneMappingTabbedPane(ApplicationContext applicationContext, ComponentFactory componentFactory) {
		super(applicationContext, componentFactory);
	}
	
	/**
	 * A new ManyToOneMappingGeneralPane is created on each call to buildComponent; the
	 * workbenchContextHolder argument is passed in but not used.
	 */
	private ComponentBuilder<MWManyToOneMapping> buildGeneralPaneBuilder() {
		return new ComponentBuilder<MWManyToOneMapping>() {
			public Component buildComponent(ValueModel<MWManyToOneMapping> subjectHolder, WorkbenchContextHolder workbenchContextHolder) {
				return new ManyToOneMappingGeneralPane(ManyToOneMappingTabbedPane.this, subjectHolder);
			}
		};
	}
	
	/**
	 * Made the same way as the General builder, but creates ManyToOneMappingJoiningPane, whose
	 * constructor needs this tabbed pane as its AbstractPane parent.
	 */
	private ComponentBuilder<MWManyToOneMapping> buildJoiningPaneBuilder() {
		return new ComponentBuilder<MWManyToOneMapping>() {
			public Component buildComponent(ValueModel<MWManyToOneMapping> subjectHolder, WorkbenchContextHolder workbenchContextHolder) {
				return new ManyToOneMappingJoiningPane(ManyToOneMappingTabbedPane.this, subjectHolder);
			}
		};
	}
	
	/**
	 * Tabs are added General first, then Joining, each with the key used for its tab title.
	 */
	@Override
	protected void initializeTabs() {
		addTab(buildGeneralPaneBuilder(), "COMMON_GENERAL_TAB");
		addTab(buildJoiningPaneBuilder(), "COMMON_JOINING_TAB");
	}
}
