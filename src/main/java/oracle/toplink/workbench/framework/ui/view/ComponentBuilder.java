/*
 * Declares one factory callback that builds an AWT component from a holder of a node-model subject
 * and the workbench context holder.
 */
package oracle.toplink.workbench.framework.ui.view;

import java.awt.Component;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.node.NodeModel;

public interface ComponentBuilder<T extends NodeModel>
{
	Component buildComponent(ValueModel<T> subjectHolder,
	                         WorkbenchContextHolder workbenchContextHolder);
}
