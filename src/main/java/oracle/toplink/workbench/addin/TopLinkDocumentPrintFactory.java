/*
 * Routes IDE print requests for TopLink nodes to the inherited print manager, and enables printing
 * only for map, sessions, persistence and ORM configuration nodes.
 */
package oracle.toplink.workbench.addin;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.print.DocumentPrintFactory;
import oracle.ide.print.PageableFactory;
import oracle.toplink.workbench.addin.node.MWProjectNode;
import oracle.toplink.workbench.addin.node.ORMConfigurationNode;
import oracle.toplink.workbench.addin.node.PersistenceNode;
import oracle.toplink.workbench.addin.node.SessionsNode;

/**
 * Handles print requests for TopLink nodes.
 */
public final class TopLinkDocumentPrintFactory
		extends DocumentPrintFactory implements PageableFactory {
	public void create(Context c) {
		// A null source leaves the print manager to work from the context alone; the result
		// becomes the current pageable.
		_printManager.setPageable(
				_printManager.createPageableForObject(c, null));
	}

	public Pageable create(Context c, Object source, PageFormat pf) {
		return _printManager.createPageableForObject(c, source);
	}

	public Pageable create(Object source, PageFormat pf) {
		// The page format is ignored, as in the three-argument form.
		return create(null, source, pf);
	}

	public boolean isPrintingEnabled(Context context) {
		// No context means no selected node, so printing stays off.
		if (context == null) {
			return false;
		}
		Node node = context.getNode();
		return (node instanceof MWProjectNode ||
				node instanceof SessionsNode ||
				node instanceof PersistenceNode ||
				node instanceof ORMConfigurationNode);
	}
}
