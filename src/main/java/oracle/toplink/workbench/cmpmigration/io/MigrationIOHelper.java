/*
 * Reads and writes files and jar or zip entries for the migration, turning every checked
 * IOException into a RuntimeException. Output locations are built by splitting a path into a file
 * name and a relative directory, placing them under the output directory or its "stage"
 * subdirectory, and creating missing directories through the FileIODelegate from the
 * MigrationHelper. Before those directories are made, the canonical target is checked to lie
 * inside the output directory. Reads from files and zip entries both go through readStream, and
 * each jar write opens an entry on the JarOutputStream before writing its bytes. isJarMigratable
 * decides whether a jar can be migrated and logs the reason when it cannot.
 */
package oracle.toplink.workbench.cmpmigration.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.toplink.workbench.cmpmigration.MigrationConstants;
import oracle.toplink.workbench.cmpmigration.MigrationHelper;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.utility.io.FileTools;

/**
 * Internal:
 * Helper class used for all io operations
 */
public final class MigrationIOHelper implements MigrationConstants {

    /**
     * Supplies the FileIODelegate and the logger used by the instance methods.
     */
    private MigrationHelper migrationHelper;

    MigrationIOHelper(MigrationHelper migrationHelper) {
        this.migrationHelper = migrationHelper;
    }

    /**
     * Only the name is set on the new entry, and no size or method is given.
     */
    static JarEntryContext buildEntryContext(String entryName, byte[] content) {
        JarEntry jarEntry = new JarEntry(entryName);
        return new JarEntryContext(jarEntry, content);
    }

    /**
     * These close helpers rethrow IOException unchecked, so callers, often inside finally blocks,
     * need no throws clause.
     */
    private static void closeInputStream(InputStream inputStream) {
        try {
            inputStream.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void closeOutputStream(OutputStream out) {
        try {
            out.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void closeZipFile(ZipFile zipFile) {
        try {
            zipFile.close();
        } catch (IOException ioEx) {
            throw new RuntimeException(ioEx);
        }
    }

    public static boolean fileExists(String filePath, String fileName) {
        return new File(filePath, fileName).exists();
    }

    /**
     * A null descFilePath returns the output directory itself. Otherwise the relative path is
     * appended and created if absent.
     */
    private static File getCmpDescriptorOutputDirectory(FileIODelegate fileIODelegate, String outputDir, boolean isStaging, String descFilePath) {
        File descOutputDirFile = getOutputDirectory(fileIODelegate, outputDir, isStaging);
        if (descFilePath != null) {
            descOutputDirFile = new File(descOutputDirFile, descFilePath);
            if (!descOutputDirFile.exists()) {
                fileIODelegate.mkDir(descOutputDirFile);
            }
        }
        return descOutputDirFile;
    }

    /**
     * For "META-INF/ejb-jar.xml" and "ejb-jar.xml", the cursor is 9 and the result is "META-INF",
     * with the separator before the name dropped. A bare "ejb-jar.xml" gives cursor 0 and returns
     * null. The exact inputs "./" and "/." also return null.
     */
    private static String getFilePath(String fileWithPath, String fileName) {
        String filePath = null;

        int cursor = fileWithPath.lastIndexOf(fileName);
        if ((cursor > 1) && !fileWithPath.equals('.' + File.separator) && !fileWithPath.equals("/.")) {
            filePath = fileWithPath.substring(0, cursor - 1);
        }
        return filePath;
    }

    /**
     * Only File.separator is searched, so "/tmp/app/ejb.jar" becomes "ejb.jar" on a system whose
     * separator is "/".
     */
    public static String getJarFileName(ZipFile jar) {
        String jarFileName = jar.getName();
        int cursor = jarFileName.lastIndexOf(File.separator);

        if (cursor != -1) {
            jarFileName = jarFileName.substring(cursor + 1);
        }
        return jarFileName;
    }

    /**
     * Creates the directory through the delegate only when it does not exist yet. An existing
     * directory is reused as is.
     */
    public static File getOutputDirectory(FileIODelegate fileIODelegate, String outputDir, boolean isStaging) {
        File outputDirFile = new File(outputDir);

        if (isStaging) {
            outputDirFile = new File(outputDirFile, "stage");
        }
        if (!outputDirFile.exists()) {
            fileIODelegate.mkDir(outputDirFile);
        }
        return outputDirFile;
    }

    /**
     * For "META-INF/ejb-jar.xml", dirPath "out" and staging true, the result is
     * out/stage/META-INF/ejb-jar.xml. The containment check runs before the META-INF subdirectory
     * is created, so a path that resolves outside throws before anything is made there. The output
     * directory itself is already created by that point.
     */
    public static File getOutputFile(FileIODelegate fileIODelegate, String fileWithPath, String dirPath, boolean isStaging) {
        String fileName = stripeFileNameOffPath(fileWithPath);
        String filePath = getFilePath(fileWithPath, fileName);

        File outputDirectory = getOutputDirectory(fileIODelegate, dirPath, isStaging);
        File targetDirectory = (filePath == null) ? outputDirectory : new File(outputDirectory, filePath);
        checkInsideDirectory(outputDirectory, new File(targetDirectory, fileName));

        File parentDirectory = getCmpDescriptorOutputDirectory(fileIODelegate, dirPath, isStaging, filePath);
        return new File(parentDirectory, fileName);
    }

    /**
     * A separator is appended to the base, so base "/out/stage" does not accept "/out/stage2/x". A
     * file equal to the directory itself is rejected too. Canonical paths resolve ".." segments
     * before the prefix test.
     */
    private static void checkInsideDirectory(File directory, File file) {
        try {
            String basePath = directory.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (!filePath.startsWith(prefix)) {
                throw new IllegalArgumentException("Output file is outside of the output directory: " + file.getPath());
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getOutputFilePath(FileIODelegate fileIODelegate, String fileWithPath, String dirPath, boolean isStaging) {
        return getOutputFile(fileIODelegate, fileWithPath, dirPath, isStaging).getPath();
    }

    public static boolean isDirectory(String filePath) {
        return new File(filePath).isDirectory();
    }

    /**
     * Both the platform separator and '/' are stripped, because zip entry names always use '/'. On
     * Windows, "a\b/c.xml" becomes "b/c.xml" and then "c.xml".
     */
    static String stripeFileNameOffPath(String fileWithPath) {
        fileWithPath = fileWithPath.substring(fileWithPath.lastIndexOf(File.separator) + 1);
        fileWithPath = fileWithPath.substring(fileWithPath.lastIndexOf('/') + 1);
        return fileWithPath;
    }

    private static void write(OutputStream outputStream, byte[] content) {
        try {
            outputStream.write(content);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The entry takes the file's simple name and the file's whole content.
     */
    JarEntryContext buildEntryContext(File jarFile) {
        try {
            return buildEntryContext(jarFile.getName(), read(jarFile));
        } catch (FileNotFoundException exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * The copy keeps the source entry's name and metadata but clears the compressed size.
     * Recompressing can produce a different size, and ZipOutputStream rejects an entry whose
     * declared compressed size does not match.
     */
    void copyJarEntry(JarOutputStream out, JarFile jarOrEar, JarEntry entry) {
        try {
            JarEntry outEntry = new JarEntry(entry);
            outEntry.setCompressedSize(-1);
            out.putNextEntry(outEntry);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        byte[] earEntryBytes = readZipEntry(jarOrEar, entry);
        write(out, earEntryBytes);

    }

    private ZipEntry getDescriptorXmlEntry(ZipFile jar, String descriptorXml) {
        return jar.getEntry(descriptorXml);
    }

    FileIODelegate getFileIODelegate() {
        return migrationHelper.getFileIODelegate();
    }

    String getJarName(JarFile jar) {
        String jarFileName = getJarFileName(jar);
        return FileTools.stripExtension(jarFileName);
    }

    /**
     * Returns false and logs at the first required descriptor missing from the jar. If all are
     * present, the result is false only when META-INF/toplink-ejb-jar.xml exists, which is logged.
     * An empty descriptor array leaves that check alone to decide.
     */
    boolean isJarMigratable(ZipFile jar, String[] descriptorXmls) {
        boolean isDescriptorsIncluded = true;
        boolean isDescIncluded;
        for (int index = 0; index < descriptorXmls.length; index++) {
            isDescIncluded = (getDescriptorXmlEntry(jar, descriptorXmls[index]) != null);
            if (!(isDescIncluded)) {
                migrationHelper.getLogger().log("descriptor_xml_not_in_jar", descriptorXmls[index], getJarFileName(jar));
                return false;
            }
            isDescriptorsIncluded &= isDescIncluded;
        }

        boolean isTopLinkEjbJarIncluded = (getDescriptorXmlEntry(jar, "META-INF/toplink-ejb-jar.xml") != null);
        if (isTopLinkEjbJarIncluded) {
            migrationHelper.getLogger().log("toplink_ejb_jar_in_jar", getJarFileName(jar));
        }

        return isDescriptorsIncluded && !isTopLinkEjbJarIncluded;
    }

    /**
     * Null data writes nothing. An existing file is never overwritten, so the first descriptor
     * written to a path stays.
     */
    void outputDescXML(String descriptorFileName, byte[] descriptorData, boolean isStaging, String outputDir) {
        if (descriptorData == null) {
            return;
        }
        File descriptorFile = getOutputFile(getFileIODelegate(), descriptorFileName, outputDir, isStaging);
        if (!(descriptorFile.exists())) {
            OutputStream out = getFileIODelegate().acquireOutputStream(descriptorFile);
            try {
                write(out, descriptorData);
            } finally {
                closeOutputStream(out);
            }
        }
    }

    /**
     * The stream is closed whether or not reading succeeds.
     */
    byte[] read(File file) throws FileNotFoundException {
        InputStream is = getFileIODelegate().acquireInputStream(file);
        try {
            return readStream(is);
        } finally {
            closeInputStream(is);
        }
    }

    /**
     * The buffer is sized by available() at the start. The loop stops when the buffer is full or
     * the stream reports end of data.
     */
    private byte[] readStream(InputStream inputStream) {
        try {
            byte[] buffer = new byte[inputStream.available()];
            // a single read may return fewer bytes than requested
            int offset = 0;
            while (offset < buffer.length) {
                int count = inputStream.read(buffer, offset, buffer.length - offset);
                if (count == -1) {
                    break;
                }
                offset += count;
            }
            return buffer;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The null check is needed because getInputStream can throw before the variable is assigned.
     */
    byte[] readZipEntry(ZipFile zipFile, ZipEntry zipEntry) {
        InputStream inputStream = null;

        try {
            inputStream = zipFile.getInputStream(zipEntry);
            return readStream(inputStream);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (inputStream != null) {
                closeInputStream(inputStream);
            }
        }
    }

    /**
     * putNextEntry also closes any entry still open, so the content written next always belongs to
     * this entry.
     */
    void writeJarEntry(JarOutputStream outputStream, JarEntryContext entryContext) {
        try {
            outputStream.putNextEntry(entryContext.getEntry());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        write(outputStream, entryContext.getContent());
    }

    /**
     * Extracts an entry of the archive, such as a jar inside an ear, to its relative path under
     * the output directory. The File is returned so the caller can open it.
     */
    File writeJarEntry(ZipEntry zipEntry, ZipFile earFile, String outputDir, boolean isStaging) {
        File jarFile = getOutputFile(getFileIODelegate(), zipEntry.getName(), outputDir, isStaging);
        OutputStream outputStream = getFileIODelegate().acquireOutputStream(jarFile);
        try {
            byte[] entryBytes = readZipEntry(earFile, zipEntry);
            write(outputStream, entryBytes);
        } finally {
            closeOutputStream(outputStream);
        }
        return jarFile;
    }
}
