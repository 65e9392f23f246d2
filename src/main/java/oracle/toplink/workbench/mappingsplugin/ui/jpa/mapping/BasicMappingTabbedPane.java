/*
 * Properties pane for a basic mapping with two tabs, General and Converter, which initializeTabs
 * registers in that order. Each tab is given as a ComponentBuilder, so its pane is created from
 * the subject holder passed to buildComponent. Both panes take this tabbed pane as their parent
 * and wrap that same mapping holder, so they edit the same basic mapping.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.Component;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWBasicMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.ConverterPane;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class BasicMappingTabbedPane
extends TabbedPropertiesPane<MWBasicMapping>
{

	BasicMappingTabbedPane(ApplicationContext applicationContext, ComponentFactory factory) {
		super(applicationContext, factory);
	}
	
	private ComponentBuilder<MWBasicMapping> buildConverterPaneBuilder() {
		return new ComponentBuilder<MWBasicMapping>() {
			public Component buildComponent(
				ValueModel<MWBasicMapping> subjectHolder, 
				WorkbenchContextHolder workbenchContextHolder)
			{
				// Wraps the mapping holder that the caller passes in. The workbench context holder
				// is not handed on to the converter pane.
				return new ConverterPane(BasicMappingTabbedPane.this, subjectHolder);
			}
		};
	}
	
	private ComponentBuilder<MWBasicMapping> buildGeneralPaneBuilder() {
		return new ComponentBuilder<MWBasicMapping>() {
			public Component buildComponent(
				ValueModel<MWBasicMapping> subjectHolder, 
				WorkbenchContextHolder workbenchContextHolder)
			{
				// Same construction as the converter builder, but creates the general pane for the
				// basic mapping.
				return new BasicMappingGeneralPane(BasicMappingTabbedPane.this, subjectHolder);
			}
		};
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void initializeTabs() {
		addTab(this.buildGeneralPaneBuilder(), "COMMON_GENERAL_TAB");
		addTab(this.buildConverterPaneBuilder(), "COMMON_CONVERTER_TAB");
	}

}
