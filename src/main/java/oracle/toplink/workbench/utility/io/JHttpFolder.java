/*
 * Represents a read-only folder reached over HTTP, built through JAbstractFolder's constructors
 * from a path, file, URI, URL or segment array. Children and parents built from it stay HTTP
 * resources: buildFile gives a JHttpFile, while buildFolder and buildParent give a JHttpFolder.
 * Creation and renaming are refused, and canonical only normalizes the segments without contacting
 * a server. toURI and toURL pass segment 1 as the host and end the path with a slash to mark a
 * folder.
 */
package oracle.toplink.workbench.utility.io;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;

/**
 * This class represents a folder accessed over HTTP.  It cannot be created
 * or renamed.
 * 
 * @see JResource
 */
public final class JHttpFolder extends JAbstractFolder
{

    // **************** Constructors **********************************************

    public JHttpFolder(final CharSequence folder) {
        super(folder);
    }

    public JHttpFolder(final File folder) {
        super(folder);
    }

    public JHttpFolder(final String[] segments) {
        super(segments);
    }

    public JHttpFolder(final URI folder) {
        super(folder);
    }

    public JHttpFolder(final URL folder) {
        super(folder);
    }

    // **************** AbstractResource constract *****************************

    /**
     * {@inheritDoc}
     */
    @Override
    public JHttpFile buildFile(final CharSequence path) {

        // buildChildSegments appends the given path to this folder's segments, so the child keeps
        // the HTTP protocol.
        String[] segments = buildChildSegments(path);
        return new JHttpFile(segments);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JHttpFolder buildFolder(final CharSequence path) {

        final String[] segments = buildChildSegments(path);
        return new JHttpFolder(segments);
    }

    /**
     * Unlike JHttpFile.buildParent, stopIndex is ignored here, because the parent of a folder is
     * always a folder.
     */
    @Override
    JHttpFolder buildParent(final String[] segments, final int stopIndex) {
        return new JHttpFolder(segments);
    }

    /**
     * An HTTP folder cannot be created.
     */
    @Override
    public boolean canCreate() {
        return false;
    }

    @Override
    public JHttpFolder canonical() throws IOException {
        // Same result as normalize: no server lookup is made, so '.' and '..' segments are kept.
        return new JHttpFolder(buildNormalize());
    }

    @Override
    public boolean canRename() {
        return false;
    }

    @Override
    public JHttpFolder clone() throws CloneNotSupportedException {
        return (JHttpFolder) super.clone();
    }

    /**
     * An HTTP folder cannot be created.
     */
    @Override
    public boolean create() throws IOException {
        // Callers should test canCreate first, since this throws instead of returning false.
        throw new UnsupportedOperationException("An HTTP folder cannot be created.");
    }

    /**
     * {@inheritDoc}
     * <p>
     * This method will create a normalized folder and its name without the
     * normalization of '.' and '..'.  If these paths are part of the folder
     * a path may contain multiple and invalid information.  Please use
     * {@link JResource#canonical()} to verify the real path.
     */
    @Override
    public JHttpFolder normalize() {
        return new JHttpFolder(buildNormalize());
    }

    @Override
    public JHttpFolder parent() {
        return (JHttpFolder) super.parent();
    }

    @Override
    public JHttpFolder parent(final int startIndex) {
        return (JHttpFolder) super.parent(startIndex);
    }

    @Override
    public JHttpFolder parent(final int startIndex, final int stopIndex) {
        return (JHttpFolder) super.parent(startIndex, stopIndex);
    }

    @Override
    Protocol resourceProtocol() {
        return Protocol.HTTP;
    }

    @Override
    public final URI toURI() {

        try {
            final StringBuilder sb = new StringBuilder();
            // With two or fewer segments the path stays "/", the root of the host.
            sb.append("/");
            if (segmentsCount() > 2) {
                // Segment 1 is already used as the host, so only the path of parent(2) follows the
                // leading slash.
                sb.append(parent(2).toPath());
                // The trailing slash marks the URI as a folder so relative references resolve
                // inside it.
                sb.append("/");
            }

            return new URI(protocolText(), segment(1), sb.toString(), null);

        } catch (Exception exception) {

            // RuntimeExceptions pass through unchanged, and checked ones such as
            // URISyntaxException are wrapped, so callers never handle a checked exception.
            if (exception instanceof RuntimeException) {
                throw (RuntimeException) exception;

            } else {
                throw new RuntimeException(exception);
            }
        }
    }

    @Override
    public final URL toURL() {

        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("/");

            if (segmentsCount() > 2) {
                sb.append(parent(2).toPath());
                sb.append("/");
            }

            // Built the same way as toURI, and a MalformedURLException is wrapped below.
            return new URL(protocolText(), segment(1), sb.toString());

        } catch (Exception exception) {

            if (exception instanceof RuntimeException) {
                throw (RuntimeException) exception;

            } else {
                throw new RuntimeException(exception);
            }
        }
    }
}
