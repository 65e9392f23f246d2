/*
 * A node model contract: a JDeveloper project, a collection of source path URLs, and one current
 * source path. The two constants name that collection and that single property.
 */
package oracle.toplink.workbench.addin.model;

import java.net.URL;
import java.util.Iterator;

import oracle.ide.model.Project;
import oracle.toplink.workbench.utility.node.NodeModel;

public interface SourcePathHolder
	extends NodeModel
{
	String SOURCE_PATHS_COLLECTION = "sourcePaths";
	String SOURCE_PATH_PROPERTY = "sourcePath";

	public Project getProject();

	public void addSourcePath( URL path);

	public Iterator<URL> sourcePaths();

	public URL getSourcePath();
	public void setSourcePath( URL newSourcePath);
	public int sourcePathsSize();
}
