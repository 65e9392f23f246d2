package oracle.ide.panels;

import java.util.Collection;

/**
 * Stand-in for the IDE host's searchable page: the words the settings search finds it by.
 */
public interface ProvidesSearchTags {

	Collection<String> searchTags();
}
