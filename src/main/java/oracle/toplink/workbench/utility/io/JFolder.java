package oracle.toplink.workbench.utility.io;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.Iterator;

import oracle.toplink.workbench.utility.UtilityTools;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.filters.NullFilter;
import oracle.toplink.workbench.utility.iterators.ArrayIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * This class represents a folder on disk.
 * 
 * @see JResource
 */
public final class JFolder extends JAbstractFolder
{

    // **************** Constructors **********************************************

    public JFolder(final CharSequence folder) {
        super(folder);
    }

    public JFolder(final File folder) {
        super(folder);
    }

    public JFolder(final String[] segments) {
        super(segments);
    }

    public JFolder(final URI folder) {
        super(folder);
    }

    public JFolder(final URL folder) {
        super(folder);
    }

    // **************** Internal **********************************************

    /**
     * Collect all {@link File files} returned by the {@link #toFile() folder}.
     */
    private Iterator<File> allFilesInternal() {

        // listFiles returns null when the path is not a folder or cannot be read; treating that as
        // empty lets every listing iterate without a null check.
        File[] files = toFile().listFiles();

        if (files == null) {
            files = new File[0];
        }

        return new ArrayIterator<File>(files);
    }

    // **************** AbstractResource constract *****************************

    /**
     * {@inheritDoc}
     * <p>
     * The representation of file system segements needs to pass the
     * files it creates the separator regardless of what operating
     * system is being used.  Therefore, they must be passed the jdk
     * valid format.  It is suggested that {@link java.io.File#toURI()}
     * be used by converting the URI to a String.
     */
    @Override
    public JFile buildFile(final CharSequence path) {
        // The path is split into child segments of this folder, so it must use '/' rather than the
        // platform separator.
        String[] segments = buildChildSegments(path);
        return new JFile(segments);
    }

    /**
     * {@inheritDoc}
     * <p>
     * The representation of file system segements needs to pass the
     * files it creates the separator regardless of what operating
     * system is being used.  Therefore, they must be passed the jdk
     * valid format.  It is suggested that {@link java.io.File#toURI()}
     * be used by converting the URI to a String.
     */
    @Override
    public JFolder buildFolder(final CharSequence path) {
        // The same segment rules as buildFile apply; only the resulting type differs.
        final String[] segments = buildChildSegments(path);
        return new JFolder(segments);
    }

    @Override
    JFolder buildParent(final String[] segments, final int stopIndex) {
        // Every parent of a folder is a folder, whatever the stop index.
        return new JFolder(segments);
    }

    @Override
    public boolean canCreate() {
        // A folder can be created only while nothing exists at its path.
        return !toFile().exists();
    }

    @Override
    public JFolder canonical() throws IOException {
        // getCanonicalPath consults the file system and may throw IOException even for a folder
        // that does not exist.
        return new JFolder(toFile().getCanonicalPath());
    }

    @Override
    public boolean canRename() {
        // There is no restriction on renaming a folder
        return true;
    }

    @Override
    public JFolder clone() throws CloneNotSupportedException {
        return (JFolder) super.clone();
    }

    /**
     * This method will cause the folder to generate the necessary elements
     * of the path on the file system to represent the folder itself.
     */
    @Override
    public boolean create() throws IOException {
        // mkdirs creates every missing folder on the path and returns false if the folder already
        // exists or any step fails.
        return toFile().mkdirs();
    }

    /**
     * Delete the folder and its contents.
     */
    public boolean deleteAll() {

        // The result is true if any single delete succeeded, not only if everything was removed; a
        // partial delete also returns true.
        boolean status = false;
        Iterator<JFolder> iter = folders();

        // delete the children folders
        while (iter.hasNext()) {

            JFolder childFolder = iter.next();
            status |= childFolder.deleteAll();
        }

        // delete the children files
        Iterator<JFile> fileIter = files();

        while (fileIter.hasNext()) {
            JFile childFile = fileIter.next();
            status |= childFile.delete();
        }

        // The folder itself is deleted last, after its contents are gone.
        status |= delete();

        return status;
    }

    public Iterator<JFile> files() {
        // The null filter accepts every file, so all regular files are returned.
        return files(NullFilter.<JFile>instance());
    }

    public Iterator<JFile> files(final Filter<JFile> fileFilter) {
        // The listing is read from disk lazily through the iterator chain, not taken as a snapshot
        // here.
        return new FilteringIterator<JFile>(jFiles(), fileFilter);
    }

    private FilteringIterator<File> filesInternal() {

        return new FilteringIterator<File>(allFilesInternal()) {
            @Override
            protected boolean accept(final File next) {
                // Only regular files pass; folders and other entries are skipped.
                return next.isFile();
            }
        };
    }

    public Iterator<JFolder> folders() {
        // The null filter accepts every child folder.
        return folders(NullFilter.<JFolder>instance());
    }

    public Iterator<JFolder> folders(final Filter<JFolder> folderFilter) {
        return new FilteringIterator<JFolder>(jFolders(), folderFilter);
    }

    private FilteringIterator<File> foldersInternal() {

        return new FilteringIterator<File>(allFilesInternal()) {
            @Override
            protected boolean accept(final File next) {
                // Only directories pass, so the file and folder listings never overlap.
                return next.isDirectory();
            }
        };
    }

    public boolean isAbsolute() {
        return toFile().isAbsolute();
    }

    public boolean isRelative() {
        // A folder with no segments is treated as relative even though it has no path to test.
        return (segmentsCount() == 0) ? true : !isAbsolute();
    }

    public boolean isSystem() {

        Iterator<JFolder> iter = systemFolders();

        while (iter.hasNext()) {

            final JFolder systemFolder = iter.next();

            // On Windows, when there are more than two segments, the comparison starts at index 2
            // so the leading segments such as a drive are not compared; otherwise the whole path
            // must match.
            if (((UtilityTools.isWindowsOS()) && (equals(systemFolder, ((segmentsCount() > 2) ? 2 : 0)))) ||
                ((!UtilityTools.isWindowsOS()) && (equals(systemFolder)))) {
                return true;
            }
        }

        return false;
    }

    private Iterator<JFile> jFiles() {

        return new TransformationIterator<JFile, File>(filesInternal()) {

            @Override
            protected JFile transform(final File next) {
                return new JFile(next);
            }
        };
    }

    private Iterator<JFolder> jFolders() {

        return new TransformationIterator<JFolder, File>(foldersInternal()) {

            @Override
            protected JFolder transform(final File next) {
                return new JFolder(next);
            }
        };
    }

    private Iterator<JResource> jResources() {

        return new TransformationIterator<JResource, File>(allFilesInternal()) {

            @Override
            protected JResource transform(final File next) {
                // Each entry is typed by its state on disk at the time it is read; anything that
                // is not a directory becomes a file.
                return next.isDirectory() ? new JFolder(next) : new JFile(next);
            }
        };
    }

    /**
     * {@inheritDoc}
     * <p>
     * This method will return a normalized folder and its name without the
     * normalization of '.' and '..'.  If these paths are part of the folder
     * a path may contain multiple and invalid information.  Please use
     * {@link JResource#canonical()} to verify the real path.
     */
    @Override
    public JFolder normalize() {
        // Only the segment form is rebuilt; '.' and '..' stay in place.
        return new JFolder(buildNormalize());
    }

    @Override
    public JFolder parent() {
        return (JFolder) super.parent();
    }

    @Override
    public JFolder parent(final int startIndex) {
        return (JFolder) super.parent(startIndex);
    }

    @Override
    public JFolder parent(final int startIndex, final int stopIndex) {
        return (JFolder) super.parent(startIndex, stopIndex);
    }

    @Override
    Protocol resourceProtocol() {
        return Protocol.FILE;
    }

    /**
     * Returns all the {@link JResource resources} in the folder.
     */
    public Iterator<JResource> resources() {
        return resources(NullFilter.<JResource>instance());
    }

    /**
     * Returns the resources matching the given {@link Filter}.
     */
    public Iterator<JResource> resources(final Filter<JResource> fileFilter) {
        return new FilteringIterator<JResource>(jResources(), fileFilter);
    }

    @Override
    public final URI toURI() {

        try {
            final StringBuilder sb = new StringBuilder();
            sb.append(toPath());
            // A trailing '/' marks the URI as a folder, so resolving a child name against it
            // appends rather than replaces the last segment.
            sb.append("/");

            return new URI(protocolText(), "", sb.toString(), null);

        } catch (Exception exception) {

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
            // Unlike toURI, the URL form has no trailing '/'.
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
