package oracle.toplink.workbench.utility.io;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.UtilityTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This class represents a Java archive file.  The path may continue past the
 * archive with an entry, separated by {@link #JAR_SEPARATOR}; the entry can be
 * a {@link JFile file}, a {@link JFolder folder} or another archive, and its
 * segments are represented as a resource within the archive.
 * 
 * @see JResource
 */
public final class JJavaArchive extends JAbstractFile
{

    // **************** Variables *********************************************

    /**
     * The path to an entry within the jar archive.
     */
    private JResource entry;

    /**
     * The jar's protocol.
     */
    private Protocol jarProtocol;

    /**
     * The separator used between the file and archive delimiter and the
     * first segment of the path within the archive.
     */
    public static final String JAR_SEPARATOR = "!";

    // **************** Constructors **********************************************

    public JJavaArchive(final CharSequence jarFile) {
        super(jarFile);
        // The entry is taken from the text after the first JAR_SEPARATOR; without one it stays
        // null.
        entry = buildEntry(jarFile.toString());
    }

    public JJavaArchive(final File jarFile) {
        super(jarFile);
        entry = buildEntry(jarFile.getPath());
    }

    public JJavaArchive(final String[] segments) {
        super(segments);
        // Built from segments the archive has no entry and defaults to the file protocol for its
        // link.
        entry = buildEntry("");
        jarProtocol = Protocol.FILE;
    }

    public JJavaArchive(final URI jarFile) {
        super(jarFile);
        entry = buildEntry(jarFile.getPath());
    }

    public JJavaArchive(final URL jarFile) {
        super(jarFile);
        entry = buildEntry(jarFile.getPath());
    }

    // **************** Internal **********************************************

    /**
     * Build a resource object at the end of the jar archive.  The entry can be
     * a folder, file, or even another archive.
     */
    private JResource buildEntry(String jarFile) {

        // A null or empty path is reduced to an empty string so indexOf can run.
        if (StringTools.stringIsEmpty(jarFile)) {
            jarFile = "";
        }

        int index = jarFile.indexOf(JAR_SEPARATOR);

        // if there is no jar separator there is no entry
        if (index == -1) {
            return null;
        }

        // The archive part is dropped; the rest, e.g. "a.jar!/x/b.jar!/y" yields "/x/b.jar!/y".
        jarFile = jarFile.substring(index + 1);
        index = jarFile.indexOf(JAR_SEPARATOR);
        JResource resource = null;

        // A further separator means the entry is itself an archive, so it nests another
        // JJavaArchive.
        if (index > -1) {

            resource = new JJavaArchive(jarFile);

        } else {

            resource = buildResource(jarFile);
        }

        return resource;
    }

    // **************** AbstractResource constract *****************************

    @Override
    URL buildNewName(final String name) {
        // A renamed archive keeps its parent folder and takes the new name.
        return URLFactory.newURL(parent().toURL(), name);
    }

    /**
     * If there are any other segments in the path then use a folder's
     * factory for consistency.
     */
    @Override
    JResource buildParent(final String[] segments, final int stopIndex) {

        // A range covering every segment stays an archive; any shorter parent becomes a plain
        // folder.
        if (segmentsCount() == stopIndex) {

            // the file stops at parent's index so make a new file
            return new JJavaArchive(segments);

        } else {

            // don't use extra information and break into a folder
            return new JFolder(segments);
        }
    }

    @Override
    public boolean canCreate() {
        // Uses exists(), which checks only the archive file when there is an entry.
        return !exists();
    }

    @Override
    public JJavaArchive canonical() throws IOException {

        // The canonical path covers the archive file only; the entry is made canonical separately.
        final JJavaArchive canonAr = new JJavaArchive(toFile().getCanonicalPath());

        if (entry != null) {
            canonAr.entry = entry.canonical();
        }

        return canonAr;
    }

    @Override
    public boolean canRead() {
        // Access rights belong to the archive file, never to an entry inside it.
        return stripEntry().canRead();
    }

    @Override
    public boolean canRename() {
        // There is no restriction on renaming a jar archive
        return true;
    }

    @Override
    public boolean canWrite() {
        return stripEntry().canWrite();
    }

    @Override
    public JJavaArchive clone() throws CloneNotSupportedException {

        final JJavaArchive javaArchive = (JJavaArchive) super.clone();

        if (entry != null) {
            // The entry is cloned too so the copy and the original do not share one entry object.
            javaArchive.entry = entry.clone();
        }

        return javaArchive;
    }

    @Override
    public boolean create() throws IOException {

        // With an entry only the archive file itself is created; the entry is not added to it.
        if (entry != null) {
            return stripEntry().create();
        }

        JResource parent = parent();
        boolean status = true;

        if (!parent.exists()) {
            status = parent().create();
        }

        if (status) {
            status = toFile().createNewFile();
        }

        if (entry != null) {
        }

        return status;
    }

    /**
     * Get the file object representing the entry in a jar file.
     */
    public JResource entry() {
        return entry;
    }

    @Override
    public boolean exists() {
        // With an entry, existence is that of the archive file, not of the entry within it.
        return (entry == null) ? super.exists() : stripEntry().exists();
    }

    @Override
    public boolean isFile() {
        // A bare archive counts as a file; with an entry the entry decides.
        return (entry != null) ? entry.isFile() : true;
    }

    /**
     * Once the file has been through {@link #parseProtocol(String)}, you
     * will be able to get the {@link Protocol} of the archive link.
     */
    public Protocol jarProtocol() {
        return jarProtocol;
    }

    @Override
    public String name() {
        // With an entry the name is the entry's last name, not the archive's.
        return (entry != null) ? entry.name() : super.name();
    }

    /**
     * {@inheritDoc}
     * <p>
     * This method will return a normalized archive and its name without the
     * normalization of '.' and '..'.  If these paths are part of the archive
     * a path may contain multiple and invalid information.  Please use
     * {@link JResource#canonical()} to verify the real path.
     */
    @Override
    public JJavaArchive normalize() {

        JJavaArchive javaArchive = new JJavaArchive(buildNormalize());

        if (entry != null) {
            // The entry is normalized on its own so its segments stay separate from the archive's.
            javaArchive.entry = entry.normalize();
        }

        return javaArchive;
    }

    /**
     * Open the output stream for writing content to the resource.
     * <p>
     * If there is an entry, the output stream is opened on the archive
     * without its entry.
     */
    @Override
    public OutputStream openOutputStream() throws IOException {

        if (entry != null) {
            // Output always goes to the archive file itself, since an entry cannot be written in
            // place.
            return URLFileSystem.openOutputStream(stripEntry().toURL());
        }

        return URLFileSystem.openOutputStream(toURL());
    }

    /**
     * This implemenation of parse protocol also parses the protocol of the
     * jar link itself.
     */
    @Override
    Protocol parseProtocol(final String segment) {

        int index = segment.indexOf(":");

        if (index > -1) {

            // The text after the first ':' is parsed again to find the protocol of the link inside
            // the jar URL.
            String jarSegment = segment.substring(index + 1, segment.length());
            jarProtocol = super.parseProtocol(jarSegment);
        }

        if ((jarProtocol == null) || (jarProtocol == Protocol.UNKNOWN)) {
            jarProtocol = Protocol.FILE;
        }

        return super.parseProtocol(segment);
    }

    /**
     * Only the part of the path before the jar separator is parsed.
     */
    @Override
    String pathnameToParse(final String path) {

        String pathnameToParse = path;
        // Only the archive path is parsed; everything from the first JAR_SEPARATOR on belongs to
        // the entry.
        final int index = pathnameToParse.indexOf(JAR_SEPARATOR);

        if (index > -1) {
            pathnameToParse = pathnameToParse.substring(0, index);
        }

        return pathnameToParse;
    }

    @Override
    Protocol resourceProtocol() {
        return Protocol.JAR;
    }

    @Override
    public String[] segments() {

        if (entry == null) {
            return super.segments();
        }

        // The full segment list is the archive's segments followed by the entry's.
        return CollectionTools.addAll(super.segments(), entry.segments());
    }

    @Override
    public String[] segments(final int startIndex, final int stopIndex) {
        // This range form reads only the archive's own segments, never the entry's.
        return super.segments(startIndex, stopIndex);
    }

    @Override
    public int segmentsCount() {

        // The count includes the entry's segments, so it matches segments().
        int count = super.segmentsCount();

        if (entry != null) {
            count += entry.segmentsCount();
        }

        return count;
    }

    /**
     * Remove the entry segments in the Jar path in the case of a
     * Java Archive.
     */
    public JJavaArchive stripEntry() {
        // Building from the archive's own segments leaves the entry null.
        return new JJavaArchive(super.segments());
    }

    /**
     * Returns a string representation of the resource path
     * using <code>separator</code>.
     * 
     * @param separator     The separator char to use
     * @param osFormat      False the segments will be reassembled
     *                      without regard to the system representation
     * 
     * @return String   The resource path
     */
    @Override
    String toPath(final char separator, final boolean osFormat) {

        final StringBuilder sb = new StringBuilder();
        sb.append(super.toPath(separator, osFormat));

        // The entry part is written only when the entry has more than one segment.
        if ((entry != null) && (entry.segmentsCount() > 1)) {

            sb.append(JAR_SEPARATOR);

            // On Windows in OS format a separator is added after '!' before the entry path.
            if (osFormat && UtilityTools.isWindowsOS()) {
                sb.append(separator);
            }

            sb.append(entry.toPath(separator, osFormat));
        }

        return sb.toString();
    }

    @Override
    public URI toURI() {

        try {
            return new URI(protocolText(), "", toPath(), null);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public URL toURL() {

        try {

            if (entry != null) {

                StringBuilder sb = new StringBuilder();
                // The jar URL nests the inner protocol, giving the form "jar:file:...!...".
                sb.append(jarProtocol.urlProtocol());
                sb.append(toPath());

                return new URL(Protocol.JAR.toString(), "", sb.toString());

            } else {
                // With no entry the archive is addressed as a plain file URL.
                return new URL(Protocol.FILE.toString(), "", toPath());
            }

        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Return the URL used for renaming the java archive, which is the URL
     * of the archive without its entry.
     */
    @Override
    URL toURLForRename() {
        // Renaming applies to the archive file, so the entry is dropped from the URL.
        return stripEntry().toURL();
    }
}
