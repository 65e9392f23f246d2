/*
 * Properties pane for an embedded mapping with one General tab, added in initializeTabs. The tab's
 * pane is produced by a ComponentBuilder from the subject holder supplied at build time, and the
 * pane has this tabbed pane as its parent.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.Component;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWEmbeddedMapping;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class EmbeddedMappingTabbedPane
extends TabbedPropertiesPane<MWEmbeddedMapping>
{

	EmbeddedMappingTabbedPane(ApplicationContext applicationContext, ComponentFactory factory) {
		super(applicationContext, factory);
	}
	
	private ComponentBuilder<MWEmbeddedMapping> buildGeneralPaneBuilder() {
		return new ComponentBuilder<MWEmbeddedMapping>() {
			public Component buildComponent(
				ValueModel<MWEmbeddedMapping> subjectHolder, 
				WorkbenchContextHolder workbenchContextHolder)
			{
				// Passes on only the embedded mapping holder and this pane as parent. The
				// workbench context holder goes unused here.
				return new EmbeddedMappingGeneralPane(EmbeddedMappingTabbedPane.this, subjectHolder);
			}
		};
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected void initializeTabs() {
		addTab(this.buildGeneralPaneBuilder(), "COMMON_GENERAL_TAB");
	}
}
