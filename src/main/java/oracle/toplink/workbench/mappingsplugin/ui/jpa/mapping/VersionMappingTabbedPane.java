/*
 * Properties pane for a version mapping with a single tab labelled by the COMMON_GENERAL_TAB key.
 * That tab's content comes from a component builder which, when called, creates a
 * VersionMappingGeneralPane for the subject holder it is given.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.Component;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWVersionMapping;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class VersionMappingTabbedPane
	extends TabbedPropertiesPane<MWVersionMapping>
{
	VersionMappingTabbedPane(ApplicationContext context, ComponentFactory componentFactory) {
		super(context, componentFactory);
	}

	@Override
	protected void initializeTabs() {
		addTab(buildGeneralPaneBuilder(), "COMMON_GENERAL_TAB");
	}

	private ComponentBuilder<MWVersionMapping> buildGeneralPaneBuilder() {
		return new ComponentBuilder<MWVersionMapping>() {
			// The context holder goes unused; the general pane gets this pane as its parent and
			// the shared subject holder.
			public Component buildComponent(ValueModel<MWVersionMapping> subjectHolder, WorkbenchContextHolder contextHolder) {
				return new VersionMappingGeneralPane(VersionMappingTabbedPane.this, subjectHolder);
			}
		};
	}
}
