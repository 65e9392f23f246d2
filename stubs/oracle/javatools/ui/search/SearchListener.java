package oracle.javatools.ui.search;

import java.util.EventListener;

// Stand-in for the IDE host's SearchListener: told when the search text is entered or the search
// category changes.
public interface SearchListener extends EventListener {
	void searchPerformed(SearchEvent event);
	void searchCategoryChanged(SearchEvent event);
}
