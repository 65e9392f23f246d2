package oracle.toplink.workbench.addin.ui.view;

import oracle.ide.Context;

/**
 * Notified of the steps of opening and removing documents.
 * <p> 
 * Initially, <code>documentsOpening</code> is invoked. Once the documents are
 * available, <code>documentsOpened</code> is invoked, and
 * <code>documentOpened</code> is invoked for an opened document.
 * <code>documentRemoved</code> is invoked when a document is removed.
 */
public interface ProgressNotifier {

	/**
	 * Invoked for each opened document, after documentsOpened has reported that the documents are
	 * available.
	 */
	void documentOpened(Context context);
	void documentRemoved(Context context);
	void documentsOpened(Context context);
	void documentsOpening(Context context);
}
