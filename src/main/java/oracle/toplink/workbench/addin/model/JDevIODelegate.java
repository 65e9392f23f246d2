/*
 * Maps java.io.File operations onto JDeveloper's URLFileSystem. Each file is turned into a URL
 * with FileTools.buildURL, or URLFactory.newDirURL for directories, and the matching stream,
 * delete or mkdirs call is passed through. Checked exceptions from opening streams are wrapped in
 * RuntimeException, so callers of these interface methods see only unchecked exceptions. The
 * character encoding comes from the IDE's environment options.
 */
package oracle.toplink.workbench.addin.model;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import oracle.ide.Ide;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.utility.io.FileTools;

/**
 *  IO acquisition is delegated to JDeveloper's URLFileSystem.
 */
public final class JDevIODelegate
    implements FileIODelegate
{

    public InputStream acquireInputStream(File file)
    {
        try
        {
            URL url = FileTools.buildURL( file);
            return URLFileSystem.openInputStream( url);
        }
        catch( Exception e)
        {
            // A RuntimeException is rethrown as is so it is not wrapped twice; any checked
            // exception becomes the cause of a new RuntimeException.
            if( e instanceof RuntimeException)
                throw (RuntimeException) e;
            else
                throw new RuntimeException( e);
        }
    }

    public OutputStream acquireOutputStream(File file)
    {
        try
        {
            URL url = FileTools.buildURL( file);
            return URLFileSystem.openOutputStream( url);
        }
        catch( Exception e)
        {
            // Same wrapping rule as for input streams.
            if( e instanceof RuntimeException)
                throw (RuntimeException) e;
            else
                throw new RuntimeException( e);
        }
    }

    public boolean delete( File file)
    {
        URL url = FileTools.buildURL( file);
        // No catch here, so any exception from building the URL reaches the caller unwrapped.
        return URLFileSystem.delete( url);
    }

    public boolean mkDir( File directory)
    {
        // Directories get their URL from URLFactory.newDirURL rather than from FileTools.buildURL,
        // which the file methods use.
        return URLFileSystem.mkdirs( URLFactory.newDirURL( directory));
    }

    public String getLocalEncoding()
    {
        return Ide.getEnvironOptions().getEncoding();
    }

}
