package oracle.toplink.workbench.utility.io;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.NumberOrderedStringComparator;
import oracle.toplink.workbench.utility.UtilityTools;
import oracle.toplink.workbench.utility.iterators.ArrayIterator;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This abstract class is the root of the hierarchy of resources which allows to
 * represent any type of existing or non-existing resources.
 *
 * @see JFolder
 * @see JFile
 */
public abstract class JResource implements Comparable<JResource>, Cloneable, Serializable {

	/**
	 * The protocol of this resource.
	 */
	private Protocol protocol;

	/**
	 * The path of this resource.
	 */
	private String[] segments;
	
	/**
	 * This enumeration is used to know what type of protocol this resource points to.
	 */
	public enum Protocol {
		FILE,
		FTP,
		HTTP,
		HTTPS,
		JAR,
		SMB,
		UNKNOWN;
		
		/**
		 * Returns the <code>Protocol</code> representing the given protocol.
		 * 
		 * @param text The text used to get the protocol
		 * @return The <code>Protocol</code> or <code>UNKNOWN</code> if no protocol
		 * was found
		 */
		public static Protocol protocol(String text) {

			// A null text gives UNKNOWN; only the part before the first colon is matched against
			// the lower-case names.
			if (text != null) {

				int colonIndex = text.indexOf(":");

				if (colonIndex > -1) {
					text = text.substring(0, colonIndex);
				}

				for (Protocol protocol : values()) {
					if (protocol.toString().equals(text)) {
						return protocol;
					}
				}
			}

			return Protocol.UNKNOWN;
		}

		/**
		 * Determines if the pathname is pointing to a local resource.
		 * 
		 * @return <code>true</code> if the segments are pointing to a local file
		 * or a local Java archive or is residing on a SMB server
		 */
		public boolean isLocal() {
			// SMB counts as local, so SMB resources are treated as local paths when rooted,
			// compared and converted.
			return (this == FILE) || (this == SMB) || (this == JAR);
		}

		/**
		 * Determines if the pathname is pointing to a web server.
		 * 
		 * @return <code>true</code> if the segments are pointing to a server
		 */
		public boolean isWeb() {
			return (this == FTP) || (this == HTTP) || (this == HTTPS);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public String toString() {
			// The English locale keeps lower-casing the same on every platform, so "HTTP" always
			// becomes "http".
			return this.name().toLowerCase(Locale.ENGLISH);
		}

		/**
		 * Returns the protocol used in a regular <code>URL</code>.
		 * 
		 * @return This protocol followed with a colon
		 * @see URL
		 */
		public String urlProtocol() {
			return toString() + ":";
		}
	}

	/**
	 * Determines whether resources that differing only in case are the same or
	 * not, based on how the platform's <code>File</code> compares names.
	 */
	private static final boolean caseSensitive = !new File("A").equals(new File("a"));

	/**
	 * Built once when the class loads, before any instance is needed, because the list itself
	 * holds JFolder instances.
	 */
	private static final List<JFolder> SYSTEM_FOLDERS = buildSystemFolders();

	/**
	 * Creates a new <code>JResource</code>.
	 *
	 * @param resource The pathname of this resource
	 */
	JResource(CharSequence resource) {
		super();
		Assert.isNotNull(resource, "The resource cannot be null");
		initializeResource(resource);
	}

	/**
	 * Creates a new <code>JResource</code>.
	 *
	 * @param resource The abstract pathname this file
	 */
	JResource(File resource) {
		// A null File is turned into a null path, so the assertion in the main constructor rejects
		// it.
		this((resource == null) ? (String) null : resource.getPath());
	}

	/**
	 * Creates a new <code>JResource</code> from the given segments, using the
	 * default protocol of this type of resource.
	 *
	 * @param segments The segments of the resource
	 */
	JResource(String[] segments) {
		super();

		Assert.isNotNull(segments, "The list of segments cannot be null");

		this.protocol = resourceProtocol();
		// The array is copied so later changes by the caller do not affect this resource.
		this.segments = segments.clone();
	}

	/**
	 * Creates a new <code>JResource</code>.
	 *
	 * @param resource The URI of the file to represent
	 */
	JResource(URI resource) {
		this((resource == null) ? (String) null : resource.toString());
	}

	/**
	 * Creates a new <code>JResource</code>.
	 *
	 * @param resource The URL of the file to represent
	 */
	JResource(URL resource) {
		this(convertToString(resource));
	}

	/**
	 * Returns a file representing the given <code>resource</code>.
	 *
	 * @param resource The path representing a file
	 * @return A file representing the given resource
	 */
	public static JAbstractFile buildFileResource(String resource) {

		// Web URLs are checked before the extension, so an HTTP archive URL still becomes a web
		// file, not a Java archive.
		if (resource.startsWith(Protocol.HTTP.urlProtocol()) || resource.startsWith(Protocol.HTTPS.urlProtocol())) {
			return new JHttpFile(resource);
		}

		String extension = FileTools.extension(resource);

		if (isCompressedFile(extension)) {
			return new JJavaArchive(resource);
		}

		return new JFile(resource);
	}

	/**
	 * Creates a new folder resource.
	 *
	 * @param resource The path of the folder to represent
	 */
	public static JAbstractFolder buildFolderResource(String resource) {
		if (resource.startsWith(Protocol.HTTP.urlProtocol()) || resource.startsWith(Protocol.HTTPS.urlProtocol())) {
			return new JHttpFolder(resource);
		}

		return new JFolder(resource);
	}

	/**
	 * Creates a new <code>JResource</code>.
	 *
	 * @param resource The file representing a resource
	 * @return A resource representing the given <code>File</code>
	 */
	public static JResource buildResource(File resource) {

		String path = resource.getPath();

		// A "!" marks an entry inside an archive, so it is checked before the folder and directory
		// tests.
		if (path.indexOf("!") > -1) {
			return new JJavaArchive(resource);
		}

		if (path.endsWith("/") || path.endsWith("\\")) {
			return new JFolder(resource);
		}

		// The disk is only checked when the path has no trailing separator, so a missing directory
		// without one becomes a file.
		File file = new File(path);

		if (file.isDirectory()) {
			return new JFolder(resource);
		}

		return new JFile(resource);
	}

	/**
	 * Creates a new <code>JResource</code>.
	 *
	 * @param externalForm The path representing a resource
	 * @return A resource representing the given <code>String</code>
	 */
	public static JResource buildResource(String externalForm) {

		// Check for a Java archive
		if (externalForm.startsWith(Protocol.JAR.urlProtocol()) || (externalForm.indexOf("!") > -1)) {
			return new JJavaArchive(externalForm);
		}

		// Check for a folder
		if (externalForm.endsWith("/") || externalForm.endsWith("\\")) {
			return buildFolderResource(externalForm);
		}

		// By default build a file
		return buildFileResource(externalForm);
	}

	/**
	 * Returns a resource representing the given <code>URI</code>.
	 *
	 * @param resource The uri to transform
	 * @return A file representing the given resource
	 */
	public static JResource buildResource(URI resource) {

		// Check the protocol to know how to create the abstract pathname
		Protocol protocol = Protocol.protocol(resource.getScheme());

		// A local file is pointing to the file system
		if (protocol == Protocol.FILE) {

			File file = new File(resource.getPath());

			if (file.isDirectory()) {
				return new JFolder(resource);
			}

			return new JFile(resource);
		}

		// Web resource pointing to an Web server
		if ((protocol == Protocol.HTTP) || (protocol == Protocol.HTTPS)) {

			String path = resource.getPath();

			if (path.endsWith("/") || path.endsWith("\\")) {
				return new JHttpFolder(resource);
			}

			return new JHttpFile(resource);
		}

		// A java archive
		if (protocol == Protocol.JAR) {
			return buildResource(resource.toString());
		}

		// Only the file, web and jar schemes are handled; any other scheme gives null.
		return null;
	}

	/**
	 * Returns a file representing the given <code>URL</code>.
	 *
	 * @param resource The url to transform
	 * @return A file representing the given url
	 */
	public static JResource buildResource(URL resource) {

		try {

			String path = resource.getPath();

			// A path that starts again with "file:", as in nested URLs, has that prefix stripped
			// before the URI is built.
			if (path.startsWith(Protocol.FILE.urlProtocol())) {
				path = path.substring(Protocol.FILE.urlProtocol().length());
				
				try {
					resource = new URL(resource.getProtocol(), null, path);
				}
				catch (Exception exception) {
					// Ignore and keep the original URL
				}
			}

			URI uri;
			if (StringTools.stringIsEmpty(resource.getHost())) {
				uri = new URI(path);
			}
			else {
				uri = new URI(resource.getHost() + path);
			}

			// The host, if present, is joined to the path only to get a decoded path back from the
			// URI; the result is rebuilt from the protocol and that path.
			return buildResource(resource.getProtocol() + ":" + uri.getPath());
		}
		catch (URISyntaxException exception) {
			// When the path cannot be parsed as a URI, the URL's external form is used as it
			// stands.
			return buildResource(resource.toExternalForm());
		}
	}

	/**
	 * Creates a list of system folders that should never be browsed.
	 * 
	 * @return A list containing all system folders that should never be browsed or an
	 * empty list
	 */
	private static List<JFolder> buildSystemFolders() {

		List<JFolder> folders = new ArrayList<JFolder>();

		if (UtilityTools.isWindowsOS()) {
			// "?" is kept as written in place of the drive segment.
			folders.add(new JFolder("/?:/$Recycle.Bin"));
			folders.add(new JFolder("/?:/Boot"));
			folders.add(new JFolder("/?:/Documents and Settings"));
			folders.add(new JFolder("/?:/Program Files"));
			folders.add(new JFolder("/?:/Program Files (x86)"));
			folders.add(new JFolder("/?:/ProgramData"));
			folders.add(new JFolder("/?:/System Volume Information"));
			folders.add(new JFolder("/?:/Users"));
			folders.add(new JFolder("/?:/Windows"));
			folders.add(new JFolder("/?:/Windows/System32"));
		}
		else if (UtilityTools.isLinuxOS()) {
			folders.add(new JFolder("/"));
			folders.add(new JFolder("/dev"));
			folders.add(new JFolder("/etc"));
			folders.add(new JFolder("/usr/src"));
			folders.add(new JFolder("/usr/bin"));
			folders.add(new JFolder("/usr/local/bin"));
			folders.add(new JFolder("/mnt"));
			folders.add(new JFolder("/tmp"));
		}
		else if (UtilityTools.isMacOS()) {
			folders.add(new JFolder("/Applications"));
			folders.add(new JFolder("/Developer"));
			folders.add(new JFolder("/Library"));
			folders.add(new JFolder("/System"));
			folders.add(new JFolder("/Users"));
		}

		return folders;
	}

	/**
	 * Converts the given <code>URL</code> into a <code>String</code>
	 * representation by making sure a file system <code>URL</code> is converted
	 * into a file path instead of a URL form.
	 * 
	 * @param resource The <code>URL</code> to convert or <code>null</code>
	 * @return The <code>String</code> representation of the <code>URL</code>
	 * or <code>null</code>
	 */
	private static String convertToString(URL resource) {

		if (resource == null) {
			return null;
		}

		String protocol = resource.getProtocol();

		// Local URLs become the protocol followed by a file path, so the path parser sees OS
		// separators and not a URL-encoded form.
		if (Protocol.protocol(protocol).isLocal()) {

			StringBuilder sb = new StringBuilder();
			sb.append(protocol);
			sb.append(":");
			sb.append(FileTools.buildFile(resource));

			return sb.toString();
		}

		return resource.toExternalForm();
	}

	/**
	 * Determines if the given extension is the one of a compressed file.
	 *
	 * @param extension The file extension, including the period
	 *
	 * @return <code>true</code> if the pathname is pointing to a ZIP file;
	 * <code>false</code> otherwise
	 */
	public static boolean isCompressedFile(String extension) {
		return    ".ear".equals(extension)
			   || ".jar".equals(extension)
			   || ".rar".equals(extension)
			   || ".war".equals(extension)
			   || ".zip".equals(extension);
	}

	/**
	 * Determines if the given abstract pathname is pointing to a ZIP file.
	 *
	 * @param url The URL to check
	 *
	 * @return <code>true</code> if the pathname is pointing to a ZIP file;
	 * <code>false</code> otherwise
	 *
	 * @see #isCompressedFile(String)
	 */
	public static boolean isCompressedFile(URL url) {

		// Check for a folder
		String path = url.getPath();
		if (path.endsWith("/") || path.endsWith("\\")) {
			return false;
		}

		// Retrieve the extension
		String extension = FileTools.extension(path);

		// Check if the extension is compressed file
		return isCompressedFile(extension);
	}

	/**
	 * Determines if the given URL is pointing to a server.
	 *
	 * @return <code>true</code> if the protocol is not a local one;
	 * <code>false</code> otherwise
	 */
	public static boolean isHttpResource(URL url) {
		// Anything not file, SMB or JAR counts as a server, including an unknown protocol.
		return !isLocalResource(url);
	}

	/**
	 * Determines if the given URL is pointing to a Java archive.
	 *
	 * @return <code>true</code> if the URL is pointing to a Java archive;
	 * <code>false</code> otherwise
	 */
	public static boolean isJavaArchive(URL url) {
		return Protocol.protocol(url.getProtocol()) == Protocol.JAR;
	}

	/**
	 * Determines if the given URL is pointing to a local resource.
	 *
	 * @return <code>true</code> if the protocol is FILE, SMB or JAR;
	 * <code>false</code> otherwise
	 */
	public static boolean isLocalResource(URL url) {
		return Protocol.protocol(url.getProtocol()).isLocal();
	}

	/**
	 * Returns all the roots of a file system.
	 *
	 * @return An iterator over all existing roots of a file system
	 */
	public static Iterator<JFolder> roots() {

		return new TransformationIterator<JFolder, File>(new ArrayIterator(File.listRoots())) {
			@Override
			protected JFolder transform(File next) {
				return new JFolder(next);
			}
		};
	}

	/**
	 * Returns all the system folders that should never be browsed.
	 *
	 * @return An iterator over the system folders
	 */
	public static Iterator<JFolder> systemFolders() {
		// The roots are rebuilt on each call, so drives added later are included.
		return new CompositeIterator<JFolder>(new CloneIterator(SYSTEM_FOLDERS), roots());
	}

	/**
	 * Converts, if possible, the given resource to the canonical form. If an
	 * error occurs, which is usually due to a lack of permission to access the
	 * file system, the given resource remains the same.
	 *
	 * @param resource The resource to convert, only on Windows OS and for a
	 * local resource
	 * @return Either the canonical resource or the same as <code>resource</code>
	 */
	private JResource attemptCanonical(JResource resource) {
		try {
			if (UtilityTools.isWindowsOS() && resource.protocol.isLocal()) {
				resource = resource.canonical();
			}
		}
		catch (IOException e) {
			// Ignore and return the same resource
		}

		return resource;
	}

	/**
	 * Creates a new list of segments used to represent the new child resource
	 * by combining the child segments with this parent resource.
	 *
	 * @param child The <code>String</code> representation of the child resource
	 * @return A new list containing the child resource fully qualified name and
	 * this parent too
	 */
	final String[] buildChildSegments(CharSequence child) {
		return CollectionTools.addAll(segments(), buildSegments(child));
	}

	/**
	 * Retrieves the <code>URL</code> required to rename an existing file. The new
	 * file name will be the same folder as this file.
	 *
	 * @param name The name of the new <code>JResource</code> to create
	 * @return A new <code>URL</code> that contains the given name
	 */
	URL buildNewName(String name) {
		return URLFactory.newURL(parent().toURL(), name);
	}

	/**
	 * Normalizes the list of segments by dropping the "." segments and
	 * resolving each ".." segment against the previous one.
	 *
	 * @return A copy of this normalized list
	 */
	final String[] buildNormalize() {

		// Segments are normalized on a copy; the stored segments are never changed here.
		List<String> canonicalSegments = new ArrayList<String>(segments.length);

		for (int index = 0, count = segments.length; index < count;  index++) {

			String segment = segments[index];

			if (segment.equals(".")) {
				continue;
			}

			if (segment.equals("..")) {
				// A ".." with no segment before it, or following another "..", is kept as it is,
				// because there is nothing to remove.
				if (canonicalSegments.isEmpty() || canonicalSegments.get(canonicalSegments.size() - 1).equals("..")) {
					canonicalSegments.add(segment);
				}
				else {
					canonicalSegments.remove(canonicalSegments.size() - 1);
				}
				continue;
			}

			canonicalSegments.add(segment);
		}

		return CollectionTools.array(String.class, canonicalSegments);
	}

	abstract JResource buildParent(String[] segments, int stopIndex);

	/**
	 * Parses the given <code>String</code> to build the list of segments.
	 *
	 * @param externalForm The external form representation of a resource
	 */
	final String[] buildSegments(CharSequence externalForm) {

		List<String> segments = new ArrayList<String>();

		StringTokenizer tokenizer = new StringTokenizer(externalForm.toString(), "/\\");

		while (tokenizer.hasMoreTokens()) {
			String segment = tokenizer.nextToken();
			segments.add(segment);
		}

		return CollectionTools.array(String.class, segments);
	}

	/**
	 * Determines whether this new resource can be created into the host or not.
	 *
	 * @return <code>true</code> if this resource can be created; <code>false</code>
	 * otherwise
	 */
	public abstract boolean canCreate();

	/**
	 * Returns the canonical <code>JResource</code> expressing the same resource.
	 *
	 * @return The canonical form of this resource
	 * @throws IOException If a canonical path cannot be created due to an I/O
	 * error
	 */
	abstract JResource canonical() throws IOException;

	/**
	 * Determines whether this resource can be renamed or not.
	 *
	 * @return <code>true</code> if this resource can be renamed; <code>false</code>
	 * otherwise
	 */
	public abstract boolean canRename();

	/**
	 * Returns a new <code>JResource</code> with the same resource as this
	 * abstract file.
	 *
	 * @return A shallow copy of the cloned object
	 * @see Cloneable
	 */
	@Override
	public JResource clone() throws CloneNotSupportedException {
		// The clone gets its own copy of the segments array, so a later rename on either object
		// does not change the other.
		JResource resource = (JResource) super.clone();
		resource.segments = segments.clone();
		return resource;
	}

	/**
	 * Compares this abstract file with the specified file for order. The
	 * segments of this resource are compared to the other resource's segments.
	 * This method uses the <code>NumberOrderedStringComparator</code> comparator.
	 *
	 * @param resource The resource to compare for order
	 * @return A negative integer, zero, or a positive integer as this abstract
	 * file is less than, equal to, or greater than the specified file
	 * @see NumberOrderedStringComparator
	 */
	@Override
	public final int compareTo(JResource resource) {

		// First check if they are the same resource
		if (this == resource) {
			return 0;
		}

		// Both sides are canonicalized first (on Windows, local only), so different spellings of
		// the same path compare as equal.
		JResource thisResource = attemptCanonical(this);
		resource = attemptCanonical(resource);

		// Normalize both resources by traversing their segments
		String[] thisSegments     = thisResource.buildNormalize();
		String[] resourceSegments = resource.buildNormalize();

		int index = 0;

		// Cache the count of segments
		int count1 = thisSegments.length;
		int count2 = resourceSegments.length;

		NumberOrderedStringComparator comparator = new NumberOrderedStringComparator();

		for (; (index < count1) && (index < count2); index++) {

			// Retrieve the segments to compare
			String segment1 = thisSegments[index];
			String segment2 = resourceSegments[index];

			// Segments equal under the platform's case rule count as equal, so the comparator is
			// only used when they really differ.
			if (    ( caseSensitive && !segment1.equals(segment2))
				 || (!caseSensitive && !segment1.equalsIgnoreCase(segment2))) {
				return comparator.compare(segment1, segment2);
			}
		}

		if ((index == count1) && (index == count2)) {
			return 0;
		}

		// When one resource is a prefix of the other, the longer one sorts first; e.g. /a/b
		// against /a gives -1.
		return (count1 > count2) ? -1 : +1;
	}

	/**
	 * Creates a new resource based on this resource representation. If the
	 * resource already exists, nothing happens.
	 *
	 * @return <code>true</code> if the resource didn't exist and was
	 * successfully created; <code>false</code> if the named file already exists
	 * @exception IOException If the resource could not be created
	 */
	public abstract boolean create() throws IOException;

	/**
	 * Deletes a resource from the file system.
	 *
	 * @return <code>true</code> if the resource was successfully deleted; <code>false</code>
	 * otherwise
	 */
	public final boolean delete() {
		// Deletion goes through the URL form, so it follows whatever the subclass's toURL returns.
		return URLFileSystem.delete(toURL());
	}

	/**
	 * Tests this resource for equality with the given <code>File</code>. All the
	 * segments of this resource are compared against the given file's segments.
	 *
	 * @param file The file to compare
	 * @return <code>true</code> if and only if segments and names are the same;
	 * <code>false</code> otherwise
	 */
	public final boolean equals(File file) {
		JResource folder = buildResource(file);
		return equals(folder);
	}

	/**
	 * Tests this resource for equality with the given resource. All the
	 * segments of this resource are compared against the given resource's
	 * segments.
	 *
	 * @param resource The resource to compare
	 * @return <code>true</code> if and only if segments and names are the same;
	 * <code>false</code> otherwise
	 */
	public final boolean equals(JResource resource) {
		return equals(resource, 0, Integer.MAX_VALUE);
	}

	/**
	 * Tests this resource for equality with the given resource. All the
	 * segments of this resource are compared against the given resource's
	 * segments.
	 *
	 * @param resource The resource to compare
	 * @param startIndex The first segment from which this resource will begin
	 * comparing
	 * @return <code>true</code> if and only if segments and names are the same;
	 * <code>false</code> otherwise
	 */
	public final boolean equals(JResource resource, int startIndex) {
		return equals(resource, startIndex, segments.length);
	}

	/**
	 * Tests this resource for equality with the given resource. All the
	 * segments of this resource are compared against the given resource's
	 * segments, but only up to the given stop index.
	 *
	 * @param resource The resource to compare
	 * @param startIndex The first segment from which this resource will begin
	 * comparing
	 * @param stopIndex The last segment this resource will compare, but not
	 * compare it
	 * @return <code>true</code> if the segments compared until reaching the
	 * stop index are the same; <code>false</code> otherwise
	 */
	public final boolean equals(JResource resource, int startIndex, int stopIndex) {

		// First check if they are the same resource
		if (this == resource) {
			return true;
		}

		// Don't compare with null
		if (resource == null) {
			return false;
		}

		JResource thisResource = attemptCanonical(this);
		resource = attemptCanonical(resource);

		String[] thisSegments     = thisResource.buildNormalize();
		String[] resourceSegments = resource.buildNormalize();

		return equals(thisSegments, resourceSegments, startIndex, stopIndex);
	}

	/**
	 * Tests this resource for equality with the given public Object. If the
	 * object being tested is a <code>JResource</code> of the same class, this
	 * method will compare this resource's segments with the segments of the
	 * object handed in.
	 *
	 * @param resource The object against which this resource is to be compared
	 * @return <code>true</code> if and only if the argument is an instance of
	 * the same class and its segments and name are the same; <code>false</code>
	 * otherwise
	 *
	 * @see #segments()
	 * @see #segments(int, int)
	 */
	@Override
	public final boolean equals(Object resource) {

		// First check if they are the same resource
		if (this == resource) {
			return true;
		}

		// Check for the instance
		if ((resource != null) && (this.getClass() == resource.getClass())) {
			return equals((JResource) resource);
		}

		return false;
	}

	/**
	 * Tests the given normalized segments for equality, but only up to the
	 * given stop index.
	 *
	 * @param thisSegments The normalized list of <code>String</code> of this
	 * resource's segments
	 * @param resourceSegments The normalized list of <code>String</code>
	 * representing the segments of the resource to compare with
	 * @param startIndex The first segment from which this resource will begin
	 * comparing
	 * @param stopIndex The last segment this resource will compare, but not
	 * compare it
	 * @return <code>true</code> if the segments compared until reaching the
	 * stop index are the same; <code>false</code> otherwise
	 */
	private boolean equals(String[] thisSegments, String[] resourceSegments, int startIndex, int stopIndex) {

		// The start index has to be within both lists of segments
		if ((startIndex >= thisSegments.length) || (startIndex >= resourceSegments.length)) {
			return false;
		}

		int index = startIndex;

		// Cache the count of segments
		int count1 = Math.min(stopIndex, thisSegments.length);
		int count2 = Math.min(stopIndex, resourceSegments.length);

		for (; (index < count1) && (index < count2); index++) {

			// Retrieve the segments to compare
			String segment1 = thisSegments[index];
			String segment2 = resourceSegments[index];

			if (    ( caseSensitive && !segment1.equals(segment2))
				 || (!caseSensitive && !segment1.equalsIgnoreCase(segment2))) {
				return false;
			}
		}

		// Both sides must reach their capped counts together; e.g. a stop index of 2 against
		// lengths 3 and 5 compares only the first two segments.
		return (index == count1) && (index == count2);
	}

	/**
	 * Tests this resource for equality with the given <code>URI</code>. All the
	 * segments of this resource are compared against the given URI's segments.
	 *
	 * @param uri The file to compare
	 * @return <code>true</code> if and only if segments and names are the same;
	 * <code>false</code> otherwise
	 */
	public final boolean equals(URI uri) {
		JResource folder = buildResource(uri);
		return equals(folder);
	}

	/**
	 * Tests this resource for equality with the given <code>URL</code>. All the
	 * segments of this resource are compared against the given URL's segments.
	 *
	 * @param url The URL to compare
	 * @return <code>true</code> if and only if segments and names are the same;
	 * <code>false</code> otherwise
	 */
	public final boolean equals(URL url) {
		JResource folder = buildResource(url);
		return equals(folder);
	}

	/**
	 * Tests whether or not the resource exists.
	 *
	 * @return <code>true</code> if and only if the resource exists; <code>false</code>
	 * otherwise
	 */
	public boolean exists() {
		return toFile().exists();
	}

	/**
	 * Returns the extension of the resource, which returns either the last
	 * segment's name extension or an empty string if there are none. The period
	 * is included as part of the extension.
	 *
	 * @return This resource's extension or an empty string
	 */
	public abstract String extension();

	/**
	 * Inserts the root segment at the beginning of the list of segments if
	 * required.
	 *
	 * @param segments The list of segments to update
	 * @param root The pathname the segments were parsed from
	 */
	private void formatRoot(List<String> segments, String root) {

		// Check for a local path and insert the root if necessary
		if (protocol.isLocal()) {

			// A UNC path keeps "\\\\" as its root segment, and a path starting with "." is left
			// relative with no root added.
			if (root.startsWith("\\\\")) {
				segments.add(0, "\\\\");
			}
			else if (!root.startsWith(".")) {
				segments.add(0, "/");
			}
		}
		// Check for a web format
		else if (protocol.isWeb()) {
			// The web server was not specified in the URL, use root
			if (segments.isEmpty() || !segments.get(0).equals("/")) {
				segments.add(0, "/");
			}
		}
	}

	/**
	 * Returns the hash code of this <code>JResource</code>.
	 *
	 * @return A hash code for this <code>JResource</code> object
	 */
	@Override
	public final int hashCode() {
		// The hash uses the canonical and normalized segments that equals compares, following the
		// same case rule.
		int hash = 0;
		for (String segment : attemptCanonical(this).buildNormalize()) {
			for (int index = 0, count = segment.length(); index < count; index++) {
				char c = segment.charAt(index);
				if (!caseSensitive) {
					c = Character.toLowerCase(Character.toUpperCase(c));
				}
				hash = 31 * hash + c;
			}
			hash = 31 * hash + '/';
		}
		return hash;
	}

	/**
	 * Takes an absolute or relative pathname and converts it into segments.
	 *
	 * @param resource The resource
	 */
	private void initializeResource(CharSequence resource) {

		List<String> segments = new ArrayList<String>();

		// Retrieve the protocol from the file name, it will always be the first
		// segment, for a relative pathname, the root is empty so treat it
		// separately
		Protocol protocol = Protocol.UNKNOWN;
		boolean firstSegment = true;

		// Pre-parsed the pathname to use before looking for the protocol
		String pathName = pathnameToParse(resource.toString());

		// A resource is structured based on a template following the OS path
		// format. This allows to easily get th root and protocol information
		// back instead of spawning more classes
		StringTokenizer tokenizer = new StringTokenizer(pathName, "\\/");

		while (tokenizer.hasMoreTokens()) {

			String segment = tokenizer.nextToken();

			// Check if the protocol is specified
			if (firstSegment) {

				firstSegment = false;

				// Parse the protocol
				Protocol possibleProtocol = parseProtocol(segment);

				if (possibleProtocol != Protocol.UNKNOWN) {

					// Use the explicit protocol, it differs from the default
					protocol = possibleProtocol;

					// Check if the segment is simply for the protocol like with
					// http//, this also applies for the file: protocol
					int protocolLength = possibleProtocol.toString().length();

					// A segment holding only the protocol and its colon, such as "http:", is
					// dropped; otherwise the prefix and colon are cut off, so "file:C:" becomes
					// "C:".
					if (segment.length() == protocolLength + 1) {
						continue;
					}

					// This slice assumes the colon comes right after the protocol name, as
					// Protocol.protocol matches only the text before the first colon.
					segment = segment.substring(protocolLength + 1);
				}
			}

			// Add the segment to the list
			segments.add(segment);
		}

		// A specific protocol was not found, use the variation of the default
		// protocol
		if (protocol == Protocol.UNKNOWN) {
			protocol = resourceProtocol();
		}

		this.protocol = protocol;

		// Extract the absolute path information if necessary
		formatRoot(segments, pathName);

		this.segments = CollectionTools.array(String.class, segments);
	}

	/**
	 * Determines whether the specified resource is a child of this parent
	 * resource.
	 *
	 * @param resource The <code>JResource</code> to verify
	 * @return <code>true</code> if the given resource is a decedent of this
	 * resource; <code>false</code> otherwise
	 */
	public final boolean isChild(JResource resource) {

		if (this == resource) {
			return false;
		}

		// One of the resource is not local
		if (protocol.isLocal() ^ resource.protocol.isLocal()) {
			return false;
		}

		// Compare each segment
		boolean ignoreCase = false;

		// Case is ignored here only on Windows, unlike the File-based caseSensitive flag used by
		// equals and compareTo.
		if (UtilityTools.isWindowsOS()) {
			ignoreCase = true;
		}

		// Cache the count of segments
		int count1 = segments.length;
		int count2 = resource.segments.length;
		int index1 = 0;
		int index2 = 0;

		while ((index1 < count1) && (index2 < count2)) {

			// Retrieve the segments to compare
			String segment1 = segments[index1];
			String segment2 = resource.segments[index2];

			// Skip that segment
			if (segment1.equals(".")) {
				index1++;
				continue;
			}

			if (segment2.equals(".")) {
				index2++;
				continue;
			}

			// Check for "..", which will create a different segment count to
			// catch up
			if (segment1.equals("..")) {
				// A ".." in this resource steps back one segment of the other, so index2 goes back
				// while index1 moves on and both stay aligned on the same logical level.
				index1++;
				index2--;
				continue;
			}

			// The mirror case of the previous step: a ".." in the other resource steps this
			// resource back by one segment.
			if (segment2.equals("..")) {
				index1--;
				index2++;
				continue;
			}

			if (    (!ignoreCase && !segment1.equals(segment2))
				 || ( ignoreCase && !segment1.equalsIgnoreCase(segment2))) {
				return false;
			}

			index1++;
			index2++;
		}

		// The receiver must be consumed entirely while the argument still has segments left, so
		// equal paths are not children of each other; e.g. /a against /a/b gives index1 1 = count1
		// 1 and index2 1 != count2 2.
		return (index1 == count1) && (index2 != count2);
	}

	/**
	 * Tests whether the resource denoted by this abstract pathname is a normal
	 * file. A file is <em>normal</em> if it is not a symbolic link.
	 *
	 * @return true if and only if the resource denoted by this abstract pathname
	 * exists <em>and</em> is a normal file; <code>false</code> otherwise
	 */
	public abstract boolean isFile();

	/**
	 * Tests whether the resource denoted by this abstract pathname is a normal
	 * folder. A folder is <em>normal</em> if it is not a symbolic link.
	 *
	 * @return true if and only if the resource denoted by this abstract pathname
	 * exists <em>and</em> is a normal folder; <code>false</code> otherwise
	 */
	public abstract boolean isFolder();

	/**
	 * Tests whether or not this resource is hidden. A hidden resource is one
	 * that starts with the dot, '.', character or depending on the file system
	 * a hidden file has a special attribute.
	 *
	 * @return If so, the method returns <code>true</code> otherwise <code>false</code>
	 */
	public final boolean isHidden() {
		return toFile().isHidden();
	}

	/**
	 * Determines whether the specified resource is a parent of this child
	 * resource.
	 *
	 * @param resource The <code>JResource</code> to verify
	 * @return <code>true</code> if the given resource is like a parent;
	 * <code>false</code> otherwise
	 */
	public final boolean isParent(JResource resource) {
		return resource.isChild(this);
	}

	/**
	 * Returns the last <code>String</code> of this abstract file's pathname. If
	 * there are no segments, then an empty <code>String</code> is returned.
	 *
	 * @return The name of this resource or an empty <code>String</code> if
	 * there are not segments
	 */
	public String name() {

		// Check if there are any segments
		if (segments.length == 0) {
			return "";
		}

		// Return the last String
		return segments[segments.length - 1];
	}

	/**
	 * Normalizes the path of this resource, which means repackage the existing
	 * segments with standard separators and resolving ".." and "." segments.
	 *
	 * @return A new <code>JResource</code> using the normalized segments
	 */
	public abstract JResource normalize();

	/**
	 * Returns the parent resource from this child resource.
	 *
	 * @return The parent of this resource
	 */
	public JResource parent() {
		// The stop index equals the segment count minus one, so a resource with no segments fails
		// the range check.
		return parent(0, segments.length - 1);
	}

	/**
	 * Returns a new <code>JResource</code> containing the segments from the
	 * given <code>segmentIndex</code> to the last one.
	 *
	 * @param segmentIndex Determines if a resource representing an existing segment
	 * is requested
	 * @return A new <code>JResource</code> whose root will be the given index
	 */
	public JResource parent(int segmentIndex) {
		return parent(segmentIndex, segments.length);
	}

	/**
	 * Returns a new <code>JResource</code> containing the segments from the
	 * given stop index.
	 *
	 * @param startIndex Determines if a resource representing an existing segment
	 * is requested
	 * @param stopIndex The last segment that will not be used
	 * @return A new <code>JResource</code> from the given indexes
	 * @see List#subList(int, int)
	 */
	public JResource parent(int startIndex, int stopIndex) {
		return buildParent(segments(startIndex, stopIndex), stopIndex);
	}

	/**
	 * Parses the given <code>String</code> representation of a URL. This allows
	 * to intercept any protocol specific to the implementing resource. By
	 * default this call <code>Protocol.protocol(String)</code>.
	 *
	 * @param part The first part of the path extracted with the scheme if any,
	 * or the first part of the path
	 * @return The <code>Protocol</code> or <code>UNKNOWN</code> if none
	 * @see Protocol#protocol(String)
	 */
	Protocol parseProtocol(String part) {
		return Protocol.protocol(part);
	}

	/**
	 * Returns the pathname that will be used during the normalization of the
	 * segments. This method allows to remove unwanted segment at the beginning
	 * of the pathname, like %USERPROFILE% on Windows OS.
	 *
	 * @param resource The pathname to update before proceeding with the
	 * normalization
	 * @return The given pathname or a pathname that contains the same meaning
	 */
	String pathnameToParse(String resource) {
		return resource;
	}
	
	/**
	 * Returns the protocol related to this type of resource.
	 * 
	 * @return The resource's protocol
	 */
	public final Protocol protocol() {
		return protocol;
	}
	
	/**
	 * Returns the protocol without the colon.
	 * 
	 * @return The protocol without the colon in its lower case syntax.
	 */
	public final String protocolText() {
		return protocol().toString();
	}

	/**
	 * Renames this file to the specified name. The destination only applies to
	 * the name, which must be a name and not a pathname hence,
	 * <code>File.separator</code> and <code>File.pathSeparator</code> separators
	 * will not be used.
	 *
	 * @param name The new name of this file
	 * @return <code>true</code> if the renaming succeeded; <code>false</code>
	 * otherwise
	 */
	public final boolean rename(String name) {

		URL newURL = buildNewName(name);
		URL currentURL = toURLForRename();

		boolean result = URLFileSystem.renameTo(currentURL, newURL);

		if (result) {
			// The stored segments change only after the rename succeeds, which alters this
			// object's hash code.
			segments[segments.length - 1] = name;
		}

		return result;
	}

	/**
	 * This returns the protocol related to the given resource.
	 *
	 * @return The protocol pointing to the given resource
	 */
	abstract Protocol resourceProtocol();

	/**
	 * Returns the name of the segment at the specified index. For example if
	 * the pathname /foo/bar is used and the index is set to 1, then the
	 * returned String would be foo.
	 *
	 * @param index The index of the segment tp retrieve its name
	 * @return The given segment's name
	 * @exception IllegalArgumentException exception is raised if the index is
	 * out of bounds
	 * @see #segments()
	 */
	public final String segment(int index) {

		String[] segments = segments();

		// Make sure the index is valid, we're using IAE because its bad arg
		// all around, needing a positive or negative index
		Assert.isLegal(index < segments.length, "The index cannot be bigger than the segment count");

		// Valid negative indexes run from -(length-2) to -1, matching the offset conversion below.
		if (segments.length > 1) {
			Assert.isLegal(index > -segments.length + 1, "The index cannot be smaller than " + (-segments.length + 1));
		}
		else {
			Assert.isLegal(index >= 0, "The index cannot be a negative value");
		}

		// A negative index is an offset counted back from the end of the
		// segments
		if (index < 0) {
			// A negative index counts from the end, but offset by one: with segments a,b,c an
			// index of -1 gives b, not c.
			index = segments.length + index - 1;
		}

		return segments[index];
	}

	/**
	 * Returns the list of segments representing a resource, a resource can be
	 * an existing file or a non-existing file but must represent a logical
	 * resource.
	 *
	 * @return The list of segments or an empty list
	 * @see #name()
	 * @see #segmentsCount()
	 */
	public String[] segments() {
		return CollectionTools.newArray(String.class, segments);
	}

	/**
	 * Returns the specified segments of this resource, which is equivalent to
	 * calling <code>segments(index, segments.length)</code>.
	 *
	 * @param startIndex The first segment of this resource to return, this
	 * index must respect the following requirement
	 * <code>startIndex < stopIndex</code>
	 * @return The fully qualified name of this resource from the given index
	 *         forward
	 */
	public final String[] segments(int startIndex) {
		return segments(startIndex, segments.length);
	}

	/**
	 * Returns the list of segments starting from the given <code>startIndex</code>
	 * until reaching the <code>stopIndex</code>. The starting index cannot be
	 * smaller than the stopping index or vice versa. And the stopping index
	 * cannot be bigger than the {@linkplain #segmentsCount() segment count}
	 *
	 * @param startIndex The first segment of this resource to return, this
	 * index must respect the following requirement
	 * <code>startIndex < stopIndex</code>
	 * @param stopIndex The last segment of this resource to (not) return, this
	 * index cannot be bigger than the segments count
	 * @return The fully qualified names of this resource
	 * @exception IllegalArgumentException exception is raised if the start index
	 * is bigger or equal to the stop index
	 */
	public String[] segments(int startIndex, int stopIndex) {

		// Make sure the index is valid, we're using IAE because its bad arg
		// all around, needing a positive index
		Assert.isLegal(startIndex > -1, "The index cannot be a negative value");
		Assert.isLegal(stopIndex <= segments.length, "The index cannot be greater than the pathname count");

		// Must respect startIndex < stopIndex
		Assert.isLegal(startIndex < stopIndex, "The start index cannot be bigger of stop index");

		// Extract the segments
		String[] children = new String[stopIndex - startIndex];
		System.arraycopy(segments, startIndex, children, 0, children.length);

		return children;
	}

	/**
	 * Returns the number of segments of this resource.
	 *
	 * @return The count of segments of this resource
	 * @see #segments()
	 */
	public int segmentsCount() {
		return segments.length;
	}

	/**
	 * Returns an external form representation of this resource.
	 *
	 * @return A <code>String</code> representation of this resource
	 */
	public final String toExternalForm() {
		return toURL().toExternalForm();
	}

	/**
	 * The path of this resource is used to build a <code>File</code> object
	 * using the build path and the segments. This will create a traditional
	 * file object used to represent a file on the OS file system.
	 *
	 * @return A new <code>File</code> representing this resource
	 */
	public final File toFile() {
		return new File(toOSPath());
	}

	/**
	 * Returns the path description of this resource using the separator of
	 * the operating system. On Windows OS and for a non-local resource, the
	 * leading root "/" is omitted. This path can be used to construct a
	 * <code>File</code>.
	 *
	 * @return The path description of this resource or an empty
	 * <code>String</code>
	 */
	public final String toOSPath() {
		return toPath(File.separatorChar, true);
	}

	/**
	 * Returns the path representing the absolute path description of this
	 * resource using a forward slash, <b>/</b>.
	 *
	 * @return The path that describes this resource, using forward slash (/) as
	 * the separator or an empty <code>String</code>
	 * @see #toOSPath()
	 */
	public final String toPath() {
		return toPath('/', false);
	}

	/**
	 * Returns the path description of this resource by joining the segments
	 * with the given separator.
	 *
	 * @param separator The separator to use to join each segment
	 * @param osFormat Determines whether the path is formatted for the OS, in
	 * which case the leading root "/" is omitted on Windows OS and for a
	 * non-local resource
	 * @return The path description of this resource or an empty <code>String</code>
	 */
	String toPath(char separator, boolean osFormat) {

		StringBuilder sb = new StringBuilder();

		// Cache the number of segments
		int count = segments.length;

		for (int index = 0; index < count; index++) {

			String segment = segments[index];

			// With osFormat, a leading "/" is skipped unless the resource is local on a
			// non-Windows OS, so Windows paths start at the drive segment.
			if (    osFormat
				 && (index == 0)
				 && !(protocol.isLocal() && !UtilityTools.isWindowsOS())
				 && segment.equals("/")) {
				continue;
			}

			// Append the segment
			sb.append(segment);

			// No separator after a root segment
			if ((index == 0) && (segment.equals("\\\\") || segment.equals("/"))) {
				continue;
			}

			// Append the separator if not at the last segment
			if (index + 1 < count) {
				sb.append(separator);
			}
		}

		// Append the separator if this is a folder
		if ((segments.length > 1) && isFolder()) {
			sb.append(separator);
		}

		return sb.toString();
	}

	/**
	 * Returns a <code>String</code> representation of this resource based on the
	 * "external form representation".
	 *
	 * @return A <code>String</code> representation of this resource
	 * @see #toExternalForm()
	 */
	@Override
	public final String toString() {
		return toExternalForm();
	}

	/**
	 * Returns a <code>URI</code> representation of this resource.
	 *
	 * @return The <code>URI</code> representation of this resource
	 */
	public abstract URI toURI();
	/**
	 * Returns a <code>URL</code> which is constructed using the absolute path.
	 * A location may be relative to the file system or to a accessible network
	 * location by using a host name.
	 *
	 * @return The full location of this resource
	 */
	public abstract URL toURL();
	
	/**
	 * Returns the <code>URL</code> used for a renaming operation.
	 * 
	 * @return The <code>URL</code> to rename this resource
	 */
	URL toURLForRename() {
		return toURL();
	}
}
