/*
 * Exposes the classes of one JDeveloper library to the class chooser. Class and package-info
 * listings are delegated to a JDeveloperClassRepository built for the owning project and asked
 * only about the held library. The library itself and its individual locations supply the labels
 * and icon keys.
 */
package oracle.toplink.workbench.addin.model.meta;

import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.Map;

import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.library.AddinLibrary;
import oracle.jdeveloper.library.JLibrary;
import oracle.toplink.workbench.addin.mappings.spi.classrepository.JDeveloperClassRepository;
import oracle.toplink.workbench.framework.ui.chooser.ClassDescriptionRepository;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.utility.Assert;

public final class LibraryClassDescriptionRepository implements ClassDescriptionRepository<ExternalClassDescription> {

  private JLibrary library;
  private JDeveloperClassRepository repository;

  public LibraryClassDescriptionRepository(final Project project, final JLibrary library, final boolean supportPackageInfos) {

    super();
    initialize(project, library, supportPackageInfos);
  }

  public Map<URL, Collection<ExternalClassDescription>> classDescriptions() {
    return this.repository.getLibraryClassDescriptions(this.library);
  }

  public String displayString() {
    return this.library.getShortLabel();
  }

  public String displayString(final URL location) {
    return URLFileSystem.getFileName(location);
  }

  @Override
  public String iconKey() {
    // Add-in libraries get the "library" key; any other library type gets "library.folder".
    return (this.library instanceof AddinLibrary) ? "library" : "library.folder";
  }

  @Override
  public String iconKey(final URL location) {
    // Example: a jar location whose file part is ".../lib/x.jar!/" is trimmed to ".../lib/x.jar",
    // which is not a directory and gives "library"; a class folder ".../classes/" is a directory
    // and gives "folder". A path that does not exist on disk also gives "library", since
    // File.isDirectory is false for it.
    String file = location.getFile();
    // will either represent a jar file (terminates with "!/") or a class folder
    if (file.endsWith("!/")) {
      // strip off "!/"
      file = file.substring(0, file.length() - 2);
    }
    return (new File(file).isDirectory()) ? "folder" : "library";
  }

  private void initialize(final Project project, final JLibrary library, final boolean supportPackageInfos) {

    Assert.isNotNull(project, "The JDev project cannot be null");
    Assert.isNotNull(library, "The library cannot be null");

    this.library = library;
    this.repository = new JDeveloperClassRepository(project, supportPackageInfos);
  }

  public Map<URL, Collection<ExternalClassDescription>> packageInfoDescriptions() {
    return this.repository.getLibraryPackageInfoDescriptions(this.library);
  }
}
