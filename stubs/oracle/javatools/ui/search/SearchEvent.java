package oracle.javatools.ui.search;

import java.util.EventObject;

// Stand-in for the IDE host's SearchEvent: the text of a search.
public class SearchEvent extends EventObject {
	private final String searchText;

	public SearchEvent(Object source, String searchText) {
		super(source);
		this.searchText = searchText;
	}

	public String getSearchText() {
		return this.searchText;
	}
}
