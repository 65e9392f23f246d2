package javax.ide.extension;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the IDE extension API's extension: an add-in and the class path it was loaded
 * from.
 */
public class Extension {

	private final ClassPath classPath;

	public Extension(Class<?> addinClass) {
		super();
		List<URI> entries = new ArrayList<URI>();
		CodeSource source = addinClass.getProtectionDomain().getCodeSource();
		if ((source != null) && (source.getLocation() != null)) {
			try {
				entries.add(source.getLocation().toURI());
			}
			catch (URISyntaxException e) {
				// a location that is no URI is left out
			}
		}
		this.classPath = new ClassPath(entries);
	}

	public ClassPath getClassPath() {
		return this.classPath;
	}

	/**
	 * The entries (jars or directories) of an extension's class path.
	 */
	public static final class ClassPath {
		private final List<URI> entries;

		ClassPath(List<URI> entries) {
			this.entries = entries;
		}

		public Collection<URI> getEntries() {
			return Collections.unmodifiableList(this.entries);
		}
	}
}
