package oracle.ide.model;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.net.URLPath;

/**
 * Stand-in for the IDE host's content level filter: edits the elements and sub-directories the
 * host lists for a directory of the content sets it is registered for.
 */
public abstract class ContentLevelFilter {

	private final String[] contentSetKeys;

	protected ContentLevelFilter(String[] contentSetKeys) {
		super();
		this.contentSetKeys = contentSetKeys.clone();
	}

	public String[] getContentSetKeys() {
		return this.contentSetKeys.clone();
	}

	public abstract void updateDir(URLPath sourceRoots, String directoryRelativePath, List elements, List subDirectories, Context context);
}
