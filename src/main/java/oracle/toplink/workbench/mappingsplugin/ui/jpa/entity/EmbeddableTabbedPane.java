/*
 * Tabbed properties pane for an MWEmbeddable. initializeTabs adds a single tab, labelled by the
 * "COMMON_GENERAL_TAB" key, whose builder creates an EmbeddableGeneralPane bound to the subject
 * holder it receives.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.awt.Component;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEmbeddable;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class EmbeddableTabbedPane
	extends TabbedPropertiesPane<MWEmbeddable>
{
	private EmbeddableTabbedPane(
			ApplicationContext applicationContext,
			ComponentFactory componentFactory) {
		super(applicationContext, componentFactory);
	}

	/**
	 * Creation of the general pane is deferred until buildComponent runs; it receives this pane as
	 * its parent and the subject holder passed at that time, while the workbench context holder is
	 * ignored.
	 */
	private ComponentBuilder<MWEmbeddable> buildGeneralPaneBuilder() {
		return new ComponentBuilder<MWEmbeddable>() {
			public Component buildComponent(
					ValueModel<MWEmbeddable> subjectHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				return new EmbeddableGeneralPane(EmbeddableTabbedPane.this, subjectHolder);
			}
		};
	}
	
	@Override
	protected void initializeTabs() {
		addTab(buildGeneralPaneBuilder(),
			"COMMON_GENERAL_TAB"
		);
	}
}
