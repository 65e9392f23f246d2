package oracle.ide.model;

import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.IdentityHashMap;

import oracle.ide.net.URLPath;
import oracle.ide.util.PatternFilters;
import oracle.javatools.data.HashStructure;

/**
 * Stand-in for the IDE host's content set: the root directories and include/exclude patterns of
 * one kind of project content, kept with the property structure it is made on, so every content
 * set made on the same structure shares them.
 */
public class ContentSet {

	private static final class State {
		URLPath urlPath = new URLPath();
		final PatternFilters patternFilters = new PatternFilters();
	}

	private static final Map<HashStructure, State> states = Collections.synchronizedMap(new IdentityHashMap<HashStructure, State>());

	private final State state;

	public ContentSet(HashStructure properties) {
		super();
		synchronized (states) {
			State existing = states.get(properties);
			if (existing == null) {
				existing = new State();
				states.put(properties, existing);
			}
			this.state = existing;
		}
	}

	/**
	 * The root directories of the content set made on the structure, or null when there is none.
	 */
	static URLPath urlPathOf(HashStructure properties) {
		State state = states.get(properties);
		return (state == null) ? null : state.urlPath;
	}

	public URLPath getURLPath() {
		return this.state.urlPath;
	}

	public void setURLPath(URLPath urlPath) {
		this.state.urlPath = urlPath;
	}

	/**
	 * All the root directories of the content set.
	 */
	public URLPath getAllRootDirs() {
		return this.state.urlPath;
	}

	public PatternFilters getPatternFilters() {
		return this.state.patternFilters;
	}

	/**
	 * Whether the URL lies under a root directory and its relative path passes the patterns
	 * (any when there are none).
	 */
	public boolean canHaveMember(URL url) {
		String relativePath = this.state.urlPath.toRelativePath(url);
		if (relativePath == null) {
			return false;
		}
		return !this.state.patternFilters.containsFilters() || this.state.patternFilters.isIncluded(relativePath);
	}
}
