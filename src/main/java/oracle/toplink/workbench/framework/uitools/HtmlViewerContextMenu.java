/*
 * Adds link actions to a text context menu for an HtmlViewer: Open, Open External and a separator
 * at the top, and Copy Link just after the inherited copy item. Each time the popup is shown,
 * updateEnablement maps the mouse point to a character position and looks for an enclosing anchor.
 * It enables the three link items only when an href is found. Each action finds the href again at
 * getMouseLocation. It then copies the href to the clipboard, passes it to the user interface
 * helper to open externally, or opens it as a resource against the current subject on a separate
 * thread.
 */
package oracle.toplink.workbench.framework.uitools;

import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import oracle.toplink.workbench.framework.UserInterfaceHelper;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.HtmlViewer;
import oracle.toplink.workbench.uitools.swing.TextContextMenu;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.io.JResource;
import oracle.toplink.workbench.utility.node.NodeModel;

public class HtmlViewerContextMenu extends TextContextMenu
{
	// UI components
	private JMenuItem copyLinkMenuItem;
	private JMenuItem openExternalMenuItem;
	private JMenuItem openMenuItem;

	// Model
	private ValueModel<? extends NodeModel> subjectHolder;
	/**
	 * The holder is asked for its workbench context on every use, so resources, the helper and the
	 * editor come from whatever context it holds at that moment.
	 */
	private WorkbenchContextHolder workbenchContextHolder;

	HtmlViewerContextMenu(
		JTextComponent       textComponent,
		ValueModel<? extends NodeModel> subjectHolder,
		WorkbenchContextHolder workbenchContextHolder)
	{
		// super must run first, because initialize places Copy Link relative to the superclass's
		// copy item.
		super(textComponent);
		initialize(subjectHolder, workbenchContextHolder);
	}

	private ApplicationContext applicationContext()
	{
		return this.workbenchContext().getApplicationContext();
	}

	private ActionListener buildCopyLinkAction()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				HtmlViewerContextMenu.this.copyLink();
			}
		};
	}

	private ActionListener buildOpenAction()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				HtmlViewerContextMenu.this.openLink();
			}
		};
	}

	private ActionListener buildOpenExternalAction()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				HtmlViewerContextMenu.this.openExternal();
			}
		};
	}

	private void copyLink()
	{
		// The href is looked up again at getMouseLocation rather than kept from updateEnablement;
		// openLink and openExternal do the same.
		String href = this.findHref(this.getMouseLocation());
		StringSelection stringSelection = new StringSelection(href);
		this.getClipboard().setContents(stringSelection, null);
	}

	private int copyMenuItemIndex()
	{
		return CollectionTools.indexOf(this.getComponents(), this.getCopyMenuItem());
	}

	private String findHref(Point location) {

		HtmlViewer htmlViewer = this.getTextComponent();
		// viewToModel turns the point into a document offset and returns -1 when the point has no
		// position, which is treated as no link.
		int position = htmlViewer.viewToModel(location);

		if (position == -1)
			return null;

		HTMLDocument document = (HTMLDocument) htmlViewer.getDocument();
		Element element = document.getCharacterElement(position);

		AttributeSet attributeSet = element.getAttributes();
		// In an HTMLDocument, text inside an a element carries that anchor's attributes as a
		// nested AttributeSet keyed by HTML.Tag.A. Plain text has none, so null means no link.
		AttributeSet anchor = (AttributeSet)attributeSet.getAttribute(HTML.Tag.A);

		if (anchor == null)
			return null;

		// This can still be null when the anchor has no href attribute, for example a name-only
		// anchor.
		return (String)anchor.getAttribute(HTML.Attribute.HREF);
	}
	/**
	 * Return the text component that triggered the context menu. Cast the
	 * super-class's 'textComponent' implementation to eliminate the need to
	 * cast the component in every method.
	 */
	@Override
	protected HtmlViewer getTextComponent()
	{
		// The cast holds because HtmlViewerContextMenuBuilder creates this menu only for
		// HtmlViewer components; any other JTextComponent would throw ClassCastException here.
		return (HtmlViewer) super.getTextComponent();
	}

	protected void initialize(
		ValueModel<? extends NodeModel>	subjectHolder,
		WorkbenchContextHolder workbenchContextHolder)
	{
		this.subjectHolder			 = subjectHolder;
		this.workbenchContextHolder = workbenchContextHolder;

		this.openMenuItem = new JMenuItem();
		this.openMenuItem.setText(resourceRepository().getString("HTML_VIEWER_CONTEXT_MENU_OPEN_MENU_ITEM"));
		this.openMenuItem.setMnemonic(resourceRepository().getMnemonic("HTML_VIEWER_CONTEXT_MENU_OPEN_MENU_ITEM"));
		this.openMenuItem.addActionListener(this.buildOpenAction());
		// Fixed indices 0, 1 and 2 place Open, Open External and the separator above every
		// inherited item.
		this.add(this.openMenuItem, null, 0);

		this.openExternalMenuItem = new JMenuItem();
		this.openExternalMenuItem.setText(resourceRepository().getString("HTML_VIEWER_CONTEXT_MENU_OPEN_EXTERNAL_MENU_ITEM"));
		this.openExternalMenuItem.setMnemonic(resourceRepository().getMnemonic("HTML_VIEWER_CONTEXT_MENU_OPEN_EXTERNAL_MENU_ITEM"));
		this.openExternalMenuItem.addActionListener(this.buildOpenExternalAction());
		this.add(this.openExternalMenuItem, null, 1);

		JPopupMenu.Separator separator = new JPopupMenu.Separator();
		this.add(separator, null, 2);

		this.copyLinkMenuItem = new JMenuItem();
		this.copyLinkMenuItem.setText(resourceRepository().getString("HTML_VIEWER_CONTEXT_MENU_COPY_LINK_MENU_ITEM"));
		this.copyLinkMenuItem.setMnemonic(resourceRepository().getMnemonic("HTML_VIEWER_CONTEXT_MENU_COPY_LINK_MENU_ITEM"));
		this.copyLinkMenuItem.addActionListener(this.buildCopyLinkAction());
		// The copy item's index is read after the three inserts above, which have already moved it
		// down by three. Adding one puts Copy Link directly below it.
		this.add(this.copyLinkMenuItem, null, this.copyMenuItemIndex() + 1);
	}

	private void openEditor(String location)
	{
		// subjectHolder is read when this runs on openLink's thread, so the resource opens against
		// the subject current at that time.
		userInterfaceHelper().open(workbenchContext(), subjectHolder.getValue(), JResource.buildResource(location));
	}

	private void openExternal() {

		String href = this.findHref(this.getMouseLocation());

		// With no href under the pointer, the external open is skipped entirely.
		if (href != null) {
			JResource resource = JResource.buildResource(href);
			this.userInterfaceHelper().openExternal(resource);
		}
	}

	private void openLink() {
		final String href = this.findHref(this.getMouseLocation());
		// The editor opens on a new thread, so the menu's action handler returns without waiting.
		// href is final so the anonymous thread can capture it.
		new Thread() {
			@Override
			public void run() {
				HtmlViewerContextMenu.this.openEditor(href);
			}
		}.start();
	}

	private ResourceRepository resourceRepository()
	{
		return applicationContext().getResourceRepository();
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.uitools.swing.TextContextMenu#updateEnablement(javax.swing.text.JTextComponent, int, int)
	 */
	@Override
	protected void updateEnablement(
		JTextComponent textComponent,
		int            x,
		int            y)
	{
		super.updateEnablement(textComponent, x, y);

		// Checked at the popup point (x, y); if that point is not over a link, all three link
		// items are disabled, while inherited items keep the state the superclass set.
		boolean enabled = this.findHref(new Point(x, y)) != null;

		this.copyLinkMenuItem.setEnabled(enabled);
		this.openMenuItem.setEnabled(enabled);
		this.openExternalMenuItem.setEnabled(enabled);
	}

	private UserInterfaceHelper userInterfaceHelper()
	{
		return this.applicationContext().userInterfaceHelper();
	}

	private WorkbenchContext workbenchContext()
	{
		return workbenchContextHolder.getWorkbenchContext();
	}

}
