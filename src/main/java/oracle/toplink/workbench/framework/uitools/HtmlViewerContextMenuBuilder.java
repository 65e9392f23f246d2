/*
 * Builds context menus for text components. An HtmlViewer gets an HtmlViewerContextMenu wired to
 * the subject and workbench context holders given at construction; any other component gets the
 * superclass's menu.
 */
package oracle.toplink.workbench.framework.uitools;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.HtmlViewer;
import oracle.toplink.workbench.uitools.swing.TextContextMenuBuilder;
import oracle.toplink.workbench.utility.node.NodeModel;

public class 
HtmlViewerContextMenuBuilder
extends TextContextMenuBuilder
{
	// Model
	private ValueModel<? extends NodeModel>   subjectHolder;
	private WorkbenchContextHolder workbenchContextHolder;	

	public HtmlViewerContextMenuBuilder(
		ValueModel<? extends NodeModel>   subjectHolder,
		WorkbenchContextHolder workbenchContextHolder)
	{
		super();
		this.subjectHolder			 = subjectHolder;
		this.workbenchContextHolder = workbenchContextHolder;
	}
	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.uitools.swing.TextContextMenuBuilder#buildPopupMenu(javax.swing.text.JTextComponent)
	 */
	@Override
	public JPopupMenu buildPopupMenu(JTextComponent textComponent)
	{
		// Each call builds a new menu that shares these two holders, so every menu reads their
		// current values when its actions run.
		return textComponent instanceof HtmlViewer ? 
			new HtmlViewerContextMenu(textComponent, subjectHolder, workbenchContextHolder) :
			super.buildPopupMenu(textComponent);
	}
}
