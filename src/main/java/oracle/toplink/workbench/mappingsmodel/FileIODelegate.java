/*
 * Declares the file operations a caller delegates: opening input and output streams, deleting,
 * making directories and reporting the local encoding.
 */
package oracle.toplink.workbench.mappingsmodel;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIODelegate
{
    InputStream acquireInputStream(File file);
    
    OutputStream acquireOutputStream(File file);

    boolean delete(File file);
    boolean mkDir(File file);

    String getLocalEncoding();
}
