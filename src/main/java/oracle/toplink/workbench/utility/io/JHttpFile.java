package oracle.toplink.workbench.utility.io;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;

/**
 * This class represents a file accessed over HTTP.  It can only be read.
 * 
 * @see JResource
 */
public final class JHttpFile extends JAbstractFile
{

    // **************** Constructors **********************************************

    public JHttpFile(final CharSequence file) {
        super(file);
    }

    public JHttpFile(final File file) {
        super(file);
    }

    public JHttpFile(final String[] segments) {
        super(segments);
    }

    public JHttpFile(final URI file) {
        super(file);
    }

    public JHttpFile(final URL file) {
        super(file);
    }

    // **************** AbstractResource constract *****************************

    /**
     * If there are any other segments in the path then use a folder's
     * factory for consistency.
     */
    @Override
    JResource buildParent(final String[] segments, final int stopIndex) {

        // Only a range covering every segment keeps the file type; shorter parents are HTTP
        // folders.
        if (segmentsCount() == stopIndex) {
            // the file stops at parent's index so make a new file
            return new JHttpFile(segments);

        } else {

            // don't use extra information and break into a folder
            return new JHttpFolder(segments);
        }
    }

    @Override
    public boolean canCreate() {
        // HTTP resources are read-only, so creation is never allowed.
        return false;
    }

    @Override
    public JHttpFile canonical() throws IOException {
        // No server is consulted; canonical is the same as normalize for HTTP.
        return new JHttpFile(buildNormalize());
    }

    @Override
    public boolean canRead() {
        // Reading is always reported as possible; reachability of the server is not checked.
        return true;
    }

    @Override
    public boolean canRename() {
        // Renaming an http file is nonsensical
        return false;
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public JHttpFile clone() throws CloneNotSupportedException {
        return (JHttpFile) super.clone();
    }

    /**
     * An HTTP resource cannot be created.
     */
    @Override
    public boolean create() throws IOException {
        // Callers should check canCreate(), which is always false, before calling.
        throw new UnsupportedOperationException("An HTTP file cannot be created.");
    }

    /**
     * {@inheritDoc}
     * <p>
     * This method will create a normalized file and without the normalization
     * of '.' and '..'.  If these paths are part of the folder a path may contain
     * multiple and invalid information.  Please use {@link JResource#canonical()}
     * to verify the real path.
     */
    @Override
    public JHttpFile normalize() {
        return new JHttpFile(buildNormalize());
    }

    /**
     * An HTTP resource cannot be written.
     */
    @Override
    public OutputStream openOutputStream() throws IOException {
        // canWrite() is always false, so callers should check it first.
        throw new UnsupportedOperationException("Cannot write to an HTTP file.");
    }

    @Override
    public JHttpFolder parent() {
        return (JHttpFolder) super.parent();
    }

    @Override
    public JHttpFile parent(final int startIndex) {
        return (JHttpFile) super.parent(startIndex);
    }

    @Override
    Protocol resourceProtocol() {
        return Protocol.HTTP;
    }

    @Override
    public URI toURI() {

        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("/");
            // Segment 1 is used as the host and the segments from index 2 on form the path, e.g.
            // ["http","host","a","b"] gives "/a/b".
            if (segmentsCount() > 2) {
                sb.append(parent(2).toPath());
            }

            return new URI(protocolText(), segment(1), sb.toString(), null);

        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    @Override
    public URL toURL() {

        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("/");

            // With only the protocol and host segments there is no path beyond the root "/".
            if (segmentsCount() > 2) {
                sb.append(parent(2).toPath());
            }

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
