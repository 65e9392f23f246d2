/*
 * Builds the tabbed property pane for a mapped superclass, with a general tab and an entity
 * listeners tab. initializeTabs registers each tab as a ComponentBuilder paired with a resource
 * key for its title. Each builder creates its pane from the subject holder it is handed and passes
 * this tabbed pane as the parent, so both tabs edit the same mapped superclass.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.awt.Component;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedSuperclass;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class MappedSuperclassTabbedPane
	extends TabbedPropertiesPane<MWMappedSuperclass>
{
	// ********** constructor **********

	MappedSuperclassTabbedPane(ApplicationContext context, ComponentFactory componentFactory) {
		super(context, componentFactory);
	}


	// ********** initialization **********

	@Override
	protected void initializeTabs() {
		// Tabs appear in the order of these addTab calls, so the general tab comes first and the
		// entity listeners tab second.
		this.addTab(this.buildGeneralPaneBuilder(), "COMMON_GENERAL_TAB");
		this.addTab(this.buildEntityListenersPaneBuilder(), "COMMON_ENTITY_LISTENERS_TAB");
	}

	private ComponentBuilder<MWMappedSuperclass> buildEntityListenersPaneBuilder() {
		return new ComponentBuilder<MWMappedSuperclass>() {
			// The workbench context holder is not used; the new pane gets only this tabbed pane
			// and the subject holder.
			public Component buildComponent(ValueModel<MWMappedSuperclass> subjectHolder, WorkbenchContextHolder workbenchContextHolder) {
				return new MappedSuperclassEntityListenersPane(MappedSuperclassTabbedPane.this, subjectHolder);
			}
		};
	}

	private ComponentBuilder<MWMappedSuperclass> buildGeneralPaneBuilder() {
		return new ComponentBuilder<MWMappedSuperclass>() {
			public Component buildComponent(ValueModel<MWMappedSuperclass> subjectHolder, WorkbenchContextHolder workbenchContextHolder) {
				return new MappedSuperclassGeneralPane(MappedSuperclassTabbedPane.this, subjectHolder);
			}
		};
	}

}
