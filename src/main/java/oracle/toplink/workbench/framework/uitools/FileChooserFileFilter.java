package oracle.toplink.workbench.framework.uitools;

import java.io.File;

import oracle.toplink.workbench.framework.context.WorkbenchContext;

/**
 * Decides whether a file chosen in a <code>FileChooser</code> may be
 * approved; it may tell the user why not.
 */
public interface FileChooserFileFilter {

	/**
	 * Returns whether the file may be approved; the context lets it report why not.
	 */
	boolean accept(WorkbenchContext workbenchContext, File file);

}
