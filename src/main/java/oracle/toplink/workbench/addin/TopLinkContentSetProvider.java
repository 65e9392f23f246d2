/*
 * Defines the TopLink content set of an IDE project under the same id the content level filter
 * uses. Its helper accepts a URL only when it falls under one of the set's roots. Its settings
 * page is the TopLink content path panel, and a new set defaults to the project's "toplink"
 * directory with every file included.
 */
package oracle.toplink.workbench.addin;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.ContentSet;
import oracle.ide.model.ContentSetHelper;
import oracle.ide.model.ContentSetProvider;
import oracle.ide.model.ProjectContent;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;
import oracle.ide.panels.Navigable;
import oracle.ide.util.PatternFilters;
import oracle.jdeveloper.resource.ModelArb;
import oracle.toplink.workbench.addin.ui.projectsettings.TopLinkContentPathPanel;

final class TopLinkContentSetProvider extends ContentSetProvider {

	TopLinkContentSetProvider() {
		super("oracle.toplink.workbench.addin/toplinkContentSet", ModelArb.getString(51));
	}

	@Override
	public ContentSetHelper getContentSetHelper() {
		return new ContentSetHelper("oracle.toplink.workbench.addin/toplinkContentSet") {
			@Override
			public boolean canAddContent(URL url, ProjectContent projectContent) {
				// A missing URL or project content can't be placed, so it is refused before the
				// set is looked up.
				if ((url == null) ||
						(projectContent == null)) {
					return false;
				}
				
				ContentSet topLinkContentSet = getBaseContentSet(projectContent);
				// A non-null relative path means the URL lies under one of the set's roots; e.g.
				// projectDir/toplink/a.mwp would pass, projectDir/src/A.java would not.
				if (topLinkContentSet.getURLPath().toRelativePath(url) != null) {
					return true;
				}
				return false;
			}
		};
	}

	@Override
	public Navigable getNavigable() {
		return new Navigable("TopLink", TopLinkContentPathPanel.class);
	}

	/**
	 * Set the path to the TopLink path, i.e. default projectDir/toplink,
	 * and include everything if no filters are set.
	 */
	@Override
	public void initContentSet(ContentSet contentSet, URL projectDir, Context context) {
		URLPath path = contentSet.getURLPath();
		// Only an empty path gets the default, so a path the user already set is kept.
		if (path.size() == 0) {
			URL toplinkPath = URLFactory.newDirURL(projectDir, "toplink");
			path.add(toplinkPath);
		}

		PatternFilters filters = contentSet.getPatternFilters();
		// "**" matches every file at any depth, and is added only when no filter at all exists.
		if (!filters.containsFilters()) {
			filters.addInclude("**");
		}
	}
}
