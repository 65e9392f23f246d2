/*
 * Presents the classes of a JDeveloper project both to the class chooser and, through
 * ExternalClassRepository, to the mappings model. Every query is delegated to one
 * JDeveloperClassRepository created during construction. Its package-info support is fixed by the
 * constructor flag and is off with the one-argument constructor. Source locations are labelled
 * relative to the project's base directory.
 */
package oracle.toplink.workbench.addin.model.meta;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.addin.mappings.spi.classrepository.JDeveloperClassRepository;
import oracle.toplink.workbench.framework.ui.chooser.ClassDescriptionRepository;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassRepository;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.io.FileTools;

public final class ProjectClassDescriptionRepository
	implements ClassDescriptionRepository<ExternalClassDescription>,
		 ExternalClassRepository {

	private Project project;
	private JDeveloperClassRepository repository;

	public ProjectClassDescriptionRepository(final Project project) {
		this(project, false);
	}

	public ProjectClassDescriptionRepository(final Project project, final boolean supportPackageInfos) {
		super();
		this.initialize(project, supportPackageInfos);
	}

	public Map<URL, Collection<ExternalClassDescription>> classDescriptions() {	
		return repository.getProjectClassDescriptions();
	}

	public String displayString() {
		// The chooser label is the project's short label passed through FileTools.stripExtension.
		return FileTools.stripExtension(this.project.getShortLabel());
	}
	
	public String displayString(final URL location) {
		// Example: with base directory /work/app and location /work/app/src/, the relative spec
		// "src/" loses its trailing slash and gives "src"; a location /opt/lib/classes/ yields a
		// spec starting with "../", so the platform path name is used instead, with any trailing
		// slash removed afterwards.
		final URL projectLocation = URLFactory.newDirURL(this.project.getBaseDirectory());
		String sourcePath = URLFileSystem.toRelativeSpec(location, projectLocation);
		
		// locations outside the project directory are shown with their full path
		if (sourcePath.startsWith("../")) {
			sourcePath = URLFileSystem.getPlatformPathName(location);
		}
		
		if (sourcePath.endsWith("/")) {
			sourcePath = sourcePath.substring(0, sourcePath.length() - 1);
		}
		
		return sourcePath;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassRepository#getClassDescription(java.lang.String)
	 */
	public ExternalClassDescription getClassDescription(final String className) {
		return this.repository.getClassDescription(className);
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassRepository#getClassDescriptions()
	 */
	public ExternalClassDescription[] getClassDescriptions() {
		// The map groups descriptions by location; its collections are concatenated in map
		// iteration order into one array, and a class listed under two locations appears twice.
		final Map<URL, Collection<ExternalClassDescription>> classDescriptions =
			this.repository.getProjectClassDescriptions();
			
		final ArrayList<ExternalClassDescription> classes =
			new ArrayList<ExternalClassDescription>();
		
		for (final Collection<ExternalClassDescription> descriptions : classDescriptions.values()) {
			classes.addAll(descriptions);
		}
		
		return CollectionTools.array(ExternalClassDescription.class, classes);
	}
	
	/**
	 * Gives callers the same underlying repository object this class delegates to, so queries
	 * through either share its state.
	 */
	public JDeveloperClassRepository getRepository() {
		return repository;
	}
	
	
	/**
	 * {@inheritDoc}
	 * @see oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassRepository#getSourceClassNames(java.util.Set)
	 */
	public Map<String, List<String>> getSourceClassNames(final Set<String> annotationTypes) {
		return null;
	}	

	public String iconKey() {
		return "project";
	}

	public String iconKey(final URL location) {
		return "folder";
	}

	/**
	 * Only the project is checked for null; the repository created here is kept for the lifetime
	 * of this object and never replaced.
	 */
	private void initialize(final Project project, final boolean supportPackageInfos) {
		Assert.isNotNull(project, "The JDev project cannot be null");
		this.project = project;
		this.repository = new JDeveloperClassRepository(project, supportPackageInfos);
	}

	public Map<URL, Collection<ExternalClassDescription>> packageInfoDescriptions() {	
		return repository.getProjectPackageInfoDescriptions();
	}

}
