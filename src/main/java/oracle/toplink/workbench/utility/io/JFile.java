package oracle.toplink.workbench.utility.io;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;

import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.utility.UtilityTools;

/**
 * This class represents a file on disk.  A file is the simplest of the
 * {@link JResource} implementations.
 * 
 * @see JResource
 */
public final class JFile extends JAbstractFile
{

    // **************** Constructors **********************************************

    public JFile(final CharSequence file) {
        super(file);
    }

    public JFile(final File file) {
        super(file);
    }

    public JFile(final String[] segments) {
        super(segments);
    }

    public JFile(final URI file) {
        super(file);
    }

    public JFile(final URL file) {
        super(file);
    }

    // **************** AbstractResource constract *****************************

    /**
     * If there are any other segments in the path then use a folder's
     * factory for consistency.
     */
    @Override
    JResource buildParent(final String[] segments, final int stopIndex) {

        // When the requested stop index covers every segment, the parent is this same file path,
        // so it stays a file; any shorter range can only end in a folder.
        if (segmentsCount() == stopIndex) {
            // the file stops at parent's index so make a new file
            return new JFile(segments);

        } else {

            // don't use extra information and break into a folder
            return new JFolder(segments);
        }
    }

    @Override
    public boolean canCreate() {
        // A file can be created only while nothing exists at its path; an existing folder of the
        // same name also blocks it.
        return !toFile().exists();
    }

    /**
     * {@inheritDoc}
     * <p>
     * On Windows, a path that is not absolute is only normalized instead of
     * being resolved against the file system.
     */
    @Override
    public JFile canonical() throws IOException {

        // On Windows a relative path is only normalized, so no working directory is consulted and
        // no IOException comes from the file system.
        if (UtilityTools.isWindowsOS() && !toFile().isAbsolute()) {
            return normalize();

        } else {
            // getCanonicalPath resolves '.', '..' and symbolic links against the disk, so it may
            // throw IOException.
            return new JFile(toFile().getCanonicalPath());
        }
    }

    @Override
    public boolean canRead() {
        return toFile().canRead();
    }

    @Override
    public boolean canRename() {
        // There is no restriction on renaming a file
        return true;
    }

    @Override
    public boolean canWrite() {
        return toFile().canWrite();
    }

    @Override
    public JFile clone() throws CloneNotSupportedException {
        // super.clone() is a shallow copy made by Object.clone.
        return (JFile) super.clone();
    }

    /**
     * This method creates the file on the file system, creating the parent
     * folder first if it does not exist yet.
     */
    @Override
    public boolean create() throws IOException {

        // The parent of a file is always built as a folder, so creating it makes every missing
        // folder on the way.
        JResource    parent = parent();
        boolean status = true;

        // The parent is created only when missing, so an existing parent never makes creation
        // fail.
        if (!parent.exists()) {
            status = parent().create();
        }

        // The file is attempted only if the parent step succeeded; createNewFile returns false
        // when the file already exists, so a second call reports false.
        if (status) {
            status = toFile().createNewFile();
        }

        return status;
    }

    public long lastModified() {
        return toFile().lastModified();
    }

    public long length() {
        return toFile().length();
    }

    /**
     * {@inheritDoc}
     * <p>
     * This method will return a normalized file and its name without the
     * normalization of '.' and '..'.  If these paths are part of the file
     * a path may contain multiple and invalid information.  Please use
     * {@link JResource#canonical()} to verify the real path.
     */
    @Override
    public JFile normalize() {
        // Only the segment form is rebuilt; '.' and '..' stay in place, unlike canonical().
        return new JFile(buildNormalize());
    }

    /**
     * {@inheritDoc}
     * <p>
     * The stream is opened through {@link URLFileSystem} using the file's URL.
     */
    @Override
    public OutputStream openOutputStream() throws IOException {

        try {
            // Any checked failure from opening the stream is rethrown wrapped in a
            // RuntimeException, and runtime exceptions pass through unchanged, so callers never
            // see an IOException from this call.
            return URLFileSystem.openOutputStream(toURL());

        } catch (Exception exception) {

            if (exception instanceof RuntimeException) {
                throw (RuntimeException) exception;

            } else {
                throw new RuntimeException(exception);
            }
        }
    }

    @Override
    public JFolder parent() {
        return (JFolder) super.parent();
    }

    @Override
    public JFile parent(final int startIndex) {
        return (JFile) super.parent(startIndex);
    }

    @Override
    Protocol resourceProtocol() {
        return Protocol.FILE;
    }

    public void setReadOnly(final boolean readOnly) {

        if (readOnly) {
            // File.setReadOnly and setWritable return a status that is ignored here, so a failed
            // change is not reported.
            toFile().setReadOnly();

        } else {
            toFile().setWritable(true);
        }
    }

    @Override
    public URI toURI() {

        try {
            // The empty host gives a "file" URI with no authority part; toPath() must start with
            // '/' for the URI constructor to accept it as absolute.
            return new URI(protocolText(), "", toPath(), null);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public URL toURL() {

        try {
            // The URL shares the same empty host and path as the URI form, but without a trailing
            // separator.
            return new URL(protocolText(), "", toPath());

        } catch (Exception exception) {

            if (exception instanceof RuntimeException) {
                throw (RuntimeException) exception;

            } else {
                throw new RuntimeException(exception);
            }
        }
    }
}
