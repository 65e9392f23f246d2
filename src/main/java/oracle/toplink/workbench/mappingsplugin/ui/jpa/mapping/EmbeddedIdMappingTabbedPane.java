/*
 * Properties pane for an embedded-id mapping with a single General tab, registered by
 * initializeTabs. The tab is supplied as a ComponentBuilder, so the general pane is created from
 * the subject holder given at build time, with this tabbed pane as its parent.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.Component;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWEmbeddedIdMapping;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class EmbeddedIdMappingTabbedPane
extends TabbedPropertiesPane<MWEmbeddedIdMapping>
{

	EmbeddedIdMappingTabbedPane(ApplicationContext applicationContext, ComponentFactory factory) {
		super(applicationContext, factory);
	}
	
	private ComponentBuilder<MWEmbeddedIdMapping> buildGeneralPaneBuilder() {
		return new ComponentBuilder<MWEmbeddedIdMapping>() {
			public Component buildComponent(
				ValueModel<MWEmbeddedIdMapping> subjectHolder, 
				WorkbenchContextHolder workbenchContextHolder)
			{
				// The only builder here. The workbench context holder is not passed on, and the
				// pane sees just the embedded-id mapping holder.
				return new EmbeddedIdMappingGeneralPane(EmbeddedIdMappingTabbedPane.this, subjectHolder);
			}
		};
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void initializeTabs() {
		addTab(this.buildGeneralPaneBuilder(), "COMMON_GENERAL_TAB");
	}

}
