/*
 * Builds the state behind a multiple-class chooser for a JDeveloper project. Initialization
 * registers a project repository under the project's short label and marks it as both the project
 * repository and the selected one. It then adds one library repository for each project library.
 * Selected classes are handed to the superclass keyed by repository name and source location.
 */
package oracle.toplink.workbench.addin.model.stateobject;

import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Project;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.model.meta.LibraryClassDescriptionRepository;
import oracle.toplink.workbench.addin.model.meta.ProjectClassDescriptionRepository;
import oracle.toplink.workbench.framework.ui.chooser.MultipleClassStateObject;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.node.Node;

public final class JDeveloperMultipleClassStateObject extends MultipleClassStateObject<ExternalClassDescription> {

  private Project project;

  public JDeveloperMultipleClassStateObject(final Node parent, final Project project, final Filter<ExternalClassDescription> typeFilter) {
    this(parent, project, typeFilter, false);
  }

	public JDeveloperMultipleClassStateObject(final Node parent, final Project project,
  		final Filter<ExternalClassDescription> typeFilter, final boolean showPackageInfos) {

    super(parent);
    this.initialize(project, typeFilter, showPackageInfos);
  }

	public JDeveloperMultipleClassStateObject(final Project project, final Filter<ExternalClassDescription> typeFilter) {
		super();
		this.initialize(project, typeFilter, false);
	}

  /**
   * Every class in selectedClasses is filed under the first entry of the project's source path,
   * whatever location it actually came from, inside a one-entry map keyed by the given repository
   * name.
   */
  public void addSelectedClasses(final String projectRepositoryName, final Collection<ExternalClassDescription> selectedClasses) {
		final Map<String, Map<URL, Collection<ExternalClassDescription>>> allClasses =
			new HashMap<String, Map<URL, Collection<ExternalClassDescription>>>();
			
		final Map<URL, Collection<ExternalClassDescription>> classes =
			new HashMap<URL, Collection<ExternalClassDescription>>();
				
		allClasses.put(projectRepositoryName, classes);

		final PathsConfiguration configuration = PathsConfiguration.getInstance(this.project);
		classes.put(configuration.getSourcePath().getFirstEntry(), selectedClasses);

    this.addSelectedClasses(allClasses);
  }

	private void initialize(final Project project,
      final Filter<ExternalClassDescription> typeFilter, final boolean showPackageInfos) {

    this.project = project;
    this.setTypeFilter(typeFilter);

    String projectRepositoryName = project.getShortLabel();

    ProjectClassDescriptionRepository projectClassDescriptionRepository = new ProjectClassDescriptionRepository(project, showPackageInfos);
    this.addRepository(projectRepositoryName, projectClassDescriptionRepository);

    this.setProjectRepositoryName(projectRepositoryName);
    this.setSelectedRepositoryHolder(projectRepositoryName);

    this.updateLibraries(showPackageInfos);
  }

  /**
   * Passes false, so libraries added through this overload never support package infos, even when
   * the object was constructed with showPackageInfos true.
   */
  public void updateLibraries() {
    this.updateLibraries(false);
  }

  public void updateLibraries(final boolean showPackageInfos) {
    JProjectLibraries projectLibraries = JProjectLibraries.getInstance(this.project);

    // Repositories are keyed by library name, and one is added only when availableRepositoryExists
    // reports no repository of that name. Calling this again after the project gains a library
    // therefore adds just the new names and leaves the repositories already registered in place.
    for (JLibrary library : projectLibraries.getLibraries()) {
      LibraryClassDescriptionRepository libraryClassRepository = new LibraryClassDescriptionRepository(this.project, library, showPackageInfos);
      String name = library.getName();

      if (!this.availableRepositoryExists(name)) {
        this.addRepository(name, libraryClassRepository);
      }
    }
  }
}
