/*
 * Adapts a JDeveloper project to the workbench's external class repository by wrapping IDE types
 * as JDeveloperClass and JDeveloperPackageInfo descriptions. Project sources, compiled classes and
 * package-info files are found through the IDE index, and library contents are found through class
 * locators, with names resolved through the project's Java manager. A second Java manager is built
 * once in the constructor over the TopLink library, the project JDK and the add-in's JAR class
 * path. getClassDescription consults that manager first, and isCoreType marks a type as core when
 * that manager can resolve its VM name. Each index query locks, queries, unlocks and releases in
 * that order, and package-info lookups return empty maps unless support was enabled at
 * construction.
 */
package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ide.extension.Extension;

import oracle.ide.AddinManager;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.index.Index;
import oracle.ide.index.IndexManager;
import oracle.ide.index.QueryCriteria;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.JavaModelFactory;
import oracle.jdeveloper.java.filter.ClassNameFilter;
import oracle.jdeveloper.java.locator.BaseClassLocator;
import oracle.jdeveloper.java.locator.ClassLocatorFactory;
import oracle.jdeveloper.java.locator.JdevClassLocatorFactory;
import oracle.jdeveloper.library.JDK;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.library.JLibraryManager;
import oracle.jdeveloper.library.Library;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassRepository;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * JDeveloper specific implementation.
 */
public class JDeveloperClassRepository
	implements ExternalClassRepository
{
	/** Provides access to JDeveloper Java model. **/
	private JavaManager javaManager;

	/** Beloved and fundamental JDeveloper project. **/
	private Project jProject;

	/** Package-info support... **/
	private boolean supportPackageInfos;

	/**
	 * Special Java manager cache that uses the TopLink library as part of its class path. Use this to get the core runtime type. 
	 */
	private JavaManager topLinkJavaManager;

	// ********** constructor **********

	/**
	 * Single-phase construction with default settings.
	 */
	public JDeveloperClassRepository(Project jProject) {
		this(jProject, false);  // by default package-info files are not supported
	}
	
	public JDeveloperClassRepository(Project jProject, boolean supportPackageInfos) {
		super();
		this.jProject = jProject;
		this.supportPackageInfos = supportPackageInfos;
		this.javaManager = JavaManager.getInstance(jProject);
		// The TopLink manager is built only here, from the library, JDK and add-in class path as
		// they are at construction time.
		this.topLinkJavaManager = this.buildTopLinkJavaManager(jProject);
	}

	/**
	 * Each add-in class path entry whose path ends in .jar is added to entries as a jar URL, and
	 * other entries such as directories are skipped; because entries is a Set, a JAR already
	 * contributed by the library or JDK is not added twice.
	 */
	private void addAddinClassPath(Set<URL> entries) {
		Extension addin =
			AddinManager.getAddinManager().getExtensionForAddin(
				TopLinkAddin.getAddin());

		Collection<URI> uris = addin.getClassPath().getEntries();
		for (URI uri : uris) {
			String path = uri.getPath();
			//only deal with JAR files
			if (".jar".equals(FileTools.extension(path))) {
				URL jarFile = FileTools.buildURL(path);
				jarFile = URLFactory.newJarURL(jarFile, null);
				entries.add(jarFile);
			}
		}
	}

	/**
	 * Source-based descriptions come first in the list, followed by those from compiled .class
	 * files.
	 */
	private List<ExternalClassDescription> allProjectClassDescriptions() {
		ArrayList<ExternalClassDescription> classes = new ArrayList<ExternalClassDescription>();
		classes.addAll(this.getSourceClassDescriptions());
		classes.addAll(this.getClassClassDescriptions());
		return classes;
	}

	/**
	 * Only the exact simple name package-info is rejected, so library scans return real classes
	 * and leave package descriptors to buildPackageInfoClassNameFilter.
	 */
	private ClassNameFilter buildClassClassNameFilter() {
		return new ClassNameFilter() {
			public boolean acceptClassName(String className,
					String packagePrefix) {
				return !className.equals("package-info");
			}

			public void setMatchName(String matchName) {
				//not used
			}
		};
	}

	/**
	 * Nothing is resolved until the returned iterator is consumed. Each name is turned into a
	 * string and looked up in the project's Java manager, and names it cannot resolve become null
	 * and are then filtered out.
	 */
	private Iterator<ExternalClassDescription> buildClassDescriptions(
			Collection<?> allClassNames) {
		return new FilteringIterator<ExternalClassDescription>(
				new TransformationIterator<ExternalClassDescription, Object>(
						allClassNames.iterator()) {
					@Override
					protected ExternalClassDescription transform(Object next) {
						JavaType type = JDeveloperClassRepository.this.getJavaManager().getClass(next.toString());
						return (type == null) ? null :
							new JDeveloperClass(type, JDeveloperClassRepository.this, isCoreType(type));
					}
				}) {
			@Override
			protected boolean accept(ExternalClassDescription o) {
				return (o != null);
			}
		};
	}

	/**
	 * Each URL is parsed as a source file, and its primary class plus every class nested inside
	 * it, at any depth, is wrapped as a non-core description. A null array yields an empty list,
	 * and URLs with no source file or no primary class are skipped.
	 */
	private List<ExternalClassDescription> buildExternalClassDescriptions(
			URL[] results) {
		List<ExternalClassDescription> exDescs = new ArrayList<ExternalClassDescription>(
				10);
		if (results != null) {
			JavaManager javaManager = this.getJavaManager();
			for (URL potentialJava : results) {
				SourceFile srcFile = javaManager.getSourceFile(potentialJava);
				if (srcFile != null) {
					JavaClass javaClass = srcFile.getPrimaryClass();
					if (javaClass != null) {
						exDescs.add(new JDeveloperClass(javaClass, this, false));
						exDescs.addAll(this.findInnerClasses(javaClass,
								javaManager));
					}
				}
			}
		}
		return exDescs;
	}

	/**
	 * Protected so subclasses can change how a library's class names are listed; it lists every
	 * class the library locator reports.
	 */
	protected Collection<String> buildLibraryTypeNames(Library library) {
		return JdevClassLocatorFactory.getLibraryLocator(library).getAllClasses();
	}

	/**
	 * This is the inverse of buildClassClassNameFilter: it accepts only names that are exactly
	 * package-info.
	 */
	private ClassNameFilter buildPackageInfoClassNameFilter() {
		return new ClassNameFilter() {
			public boolean acceptClassName(String className,
					String packagePrefix) {
				return className.equals("package-info");
			}

			public void setMatchName(String matchName) {
				//not used
			}
		};
	}

	private QueryCriteria buildPackageInfoJavaQueryCriteria() {
		QueryCriteria criteria = new QueryCriteria();
		// Both keys must match, so only files named package-info with a .java extension are
		// returned.
		criteria.put("file.name", "package-info");
		criteria.put("file.extension", ".java"); //$NON-NLS-1$
		return criteria;
	}

	/**
	 * The array must not be null, because its length sizes the result. Example: relative path
	 * com/acme/model/package-info.java becomes com.acme.model.package-info.java (32 chars), and
	 * cutting 17 + 1 chars leaves com.acme.model. Packages the project manager cannot resolve are
	 * dropped.
	 */
	private List<ExternalClassDescription> buildPackageInfos(
			URL[] packageInfoJavas) {
		PathsConfiguration configuration = PathsConfiguration
				.getInstance(this.jProject);
		URLPath sourcePath = configuration.getSourcePath();
		List<ExternalClassDescription> packageInfos = new ArrayList<ExternalClassDescription>(
				packageInfoJavas.length);
		for (URL packageInfoJava : packageInfoJavas) {
			String relativePath = sourcePath.toRelativePath(packageInfoJava);
			String packageName = relativePath.replace('/', '.');
			// Remove the file name (+1 for the separator before it)
			packageName = packageName.substring(0, packageName.length()
					- "package-info.java".length() - 1);
			JavaPackage javaPackage = javaManager.getPackage(packageName);
			if (javaPackage != null) {
				ExternalClassDescription classDescription = new JDeveloperPackageInfo(
						javaPackage, packageInfoJava);
				packageInfos.add(classDescription);
			}
		}
		return packageInfos;
	}

	/**
	 * The manager gets an empty source path and a class path that is the union of the TopLink
	 * library, the project JDK and the add-in JARs. Because the union is a HashSet, its entry
	 * order is not the order in which the entries were added.
	 */
	private JavaManager buildTopLinkJavaManager(Project project) {
		JLibrary topLinkLib = JLibraryManager.findLibrary("TopLink"); //$NON-NLS-1$
		JDK jdk = JProjectLibraries.getInstance(project).getJDK();

		Set<URL> entries = new HashSet<URL>();
		entries.addAll(topLinkLib.getClassPath().asList());
		entries.addAll(jdk.getClassPath().asList());
		this.addAddinClassPath(entries);

		URLPath path = new URLPath(entries.toArray(new URL[entries.size()]));
		return JavaManager.getJavaManager(new URLPath(0), path);

	}

	/**
	 * The recursion is depth-first, so each nested class is immediately followed by its own nested
	 * classes, and every one of them is marked non-core.
	 */
	private List<ExternalClassDescription> findInnerClasses(
			JavaClass javaClass, JavaManager javaManager) {
		List<ExternalClassDescription> externalDescriptions = new ArrayList<ExternalClassDescription>(
				10);
		Collection<JavaClass> innerClasses = javaClass.getDeclaredClasses();
		for (JavaClass innerClass : innerClasses) {
			externalDescriptions.add(new JDeveloperClass(innerClass, this, false));
			externalDescriptions.addAll(this.findInnerClasses(innerClass,
					javaManager));
		}
		return externalDescriptions;
	}

	/**
	 * The query runs against the project's Java content set. The lock is released in the inner
	 * finally before release() runs in the outer one. If locking or querying throws, the exception
	 * is reported and an empty array is returned, and release() still runs.
	 */
	private URL[] findProjectClassUrls(String extension) {
		IndexManager indexManager = IndexManager.getIndexManager();
		Index index = indexManager.getIndex(this.jProject,
				PathsConfiguration.getInstance(this.jProject)
						.getJavaContentSet());
		QueryCriteria criteria = new QueryCriteria();
		criteria.put("file.extension", extension); //$NON-NLS-1$

		URL[] results = null;
		try {
			index.lock();
			try {
				results = index.blockingQuery(criteria);

			} finally {
				index.unlock();
			}
		} catch (Exception e) {
			FeedbackManager.reportException(e);
			return new URL[0];
		} finally {
			index.release();
		}
		return results;
	}

	private URL[] findProjectJavaClassUrls() {
		return this.findProjectClassUrls(".class");
	}

	private URL[] findProjectJavaSourceUrls() {
		return this.findProjectClassUrls(".java");
	}

	// ********** interface implementation **********

	public List<ExternalClassDescription> getClassClassDescriptions() {
		// URLs of compiled classes are passed through the same source-file parsing as .java URLs.
		URL[] results = this.findProjectJavaClassUrls();
		return this.buildExternalClassDescriptions(results);
	}

	/**
	 * Looks up the type in the TopLink Java manager first, then in the project's.
	 */
	@Override
	public ExternalClassDescription getClassDescription(String typeName) {
		// Lookup order is TopLink manager source, TopLink manager compiled, project source, then
		// project compiled, so a TopLink or JDK type shadows a project type with the same name.
		JavaType javaType;
		JavaManager javaManager = this.getTopLinkJavaManager();

		javaType = javaManager.getSourceClass(typeName);
		if (javaType == null) {
			javaType = javaManager.getClass(typeName);
		}

		if (javaType == null) {
			javaManager = this.getJavaManager();
			javaType = javaManager.getSourceClass(typeName);

			if (javaType == null) {
				javaType = javaManager.getClass(typeName);
			}
		}

		// When nothing matched and the name has a '$', one retry runs with dots. For example,
		// a.B$C becomes a.B.C, which has no '$', so the recursion stops after that retry.
		if (javaType == null) {
			if (typeName.indexOf('$') > -1) {
				return this.getClassDescription(typeName.replace('$', '.'));
			}
			return null;
		} else {
			boolean isCoreType = false;
			// The variable still refers to the TopLink manager only when one of the first two
			// lookups succeeded, and such types are always core.
			if (javaManager == this.getTopLinkJavaManager()) {
				isCoreType = true;
			} else {
				isCoreType = this.isCoreType(javaType);
			}
			return new JDeveloperClass(javaType, this, isCoreType);
		}
	}

	@Override
	public ExternalClassDescription[] getClassDescriptions() {
		// Every class name the project's locator knows is enumerated, and names that cannot be
		// resolved are silently dropped.
		Collection<String> allClassNames = this.getJavaManager().getJavaClassLocator().getAllClasses();
		return CollectionTools.array(ExternalClassDescription.class,
				this.buildClassDescriptions(allClassNames));
	}

	JavaManager getJavaManager() {
		return this.javaManager;
	}

	/**
	 * Results are keyed by class path entry. If one entry fails, the exception is reported and
	 * that entry is left out of the map, while the remaining entries are still processed. Names
	 * are resolved through the project's Java manager, so classes it cannot resolve are dropped.
	 */
	public Map<URL, Collection<ExternalClassDescription>> getLibraryClassDescriptions(Library library) {
		Map<URL, Collection<ExternalClassDescription>> classes = new HashMap<URL, Collection<ExternalClassDescription>>();
		ClassLocatorFactory factory = JavaModelFactory.getInstance()
				.getLocatorFactory();
		for (URL classpathEntry : library.getClassPath().asList()) {
			try {
				BaseClassLocator classLocator;
				classLocator = factory.getClassLocator(classpathEntry);
				Collection<String> classNames = classLocator
						.getAllClasses(this.buildClassClassNameFilter());
				Iterator<ExternalClassDescription> classDescriptions = this
						.buildClassDescriptions(classNames);
				classes.put(classpathEntry, CollectionTools
						.collection(classDescriptions));
			} catch (Exception e) {
				FeedbackManager.reportException(e); 				
			}			
		}
		return classes;
	}

	/**
	 * Library entries with no package-info are left out of the map, while an entry that has some
	 * gets a list even if none of its packages resolve. Example: com.acme.package-info (21 chars)
	 * minus 12 + 1 leaves com.acme. Unlike getLibraryClassDescriptions, exceptions here are not
	 * caught.
	 */
	public Map<URL, Collection<ExternalClassDescription>> getLibraryPackageInfoDescriptions(JLibrary library) {
		if (!this.supportPackageInfos) {
			return Collections.emptyMap();
		}
		HashMap<URL, Collection<ExternalClassDescription>> allPackageInfos = new HashMap<URL, Collection<ExternalClassDescription>>();

		ClassLocatorFactory factory = JavaModelFactory.getInstance()
				.getLocatorFactory();
		for (URL classpathEntry : library.getClassPath().asList()) {
			BaseClassLocator classLocator = factory
					.getClassLocator(classpathEntry);
			Collection<String> packageInfoNames = classLocator
					.getAllClasses(this.buildPackageInfoClassNameFilter());
			if (packageInfoNames.isEmpty())
				continue;

			Collection<ExternalClassDescription> packageInfos = new ArrayList<ExternalClassDescription>();
			allPackageInfos.put(classpathEntry, packageInfos);
			for (String packageInfo : packageInfoNames) {
				String packageName = packageInfo.substring(0, packageInfo
						.length()
						- "package-info".length() - 1);
				URL packageInfoJava = classLocator.getURL(packageInfo);
				JavaPackage javaPackage = javaManager
						.getPackage(packageName);
				if (javaPackage != null) {
					ExternalClassDescription classDescription = new JDeveloperPackageInfo(
							javaPackage, packageInfoJava);
					packageInfos.add(classDescription);
				}
			}
		}
		return allPackageInfos;
	}

	/**
	 * Descriptions are grouped under the longest project source root that contains their location.
	 * A class is skipped when the package in its own name differs from the package implied by its
	 * file path relative to the source roots, so a file filed under com/acme that declares another
	 * package is dropped.
	 */
	public Map<URL, Collection<ExternalClassDescription>> getProjectClassDescriptions() {
		PathsConfiguration configuration = PathsConfiguration
				.getInstance(this.jProject);
		URLPath sourcePaths = configuration.getProjectSourcePath();

		HashMap<URL, Collection<ExternalClassDescription>> classesPerLocations = new HashMap<URL, Collection<ExternalClassDescription>>();

		for (ExternalClassDescription classDescription : this
				.allProjectClassDescriptions()) {
			URL location = classDescription.getLocation();
			URL sourcePath = sourcePaths.getLongestMatchingEntry(location);
			String fullyQualifiedClassName = sourcePaths.toRelativePath(
					location).replace('/', '.');
			fullyQualifiedClassName = FileTools
					.stripExtension(
							fullyQualifiedClassName);
			String packageName = ClassTools.packageNameForClassNamed(
					classDescription.getName());
			String packageNameFromPath = ClassTools
					.packageNameForClassNamed(fullyQualifiedClassName);
			if (!packageName.equals(packageNameFromPath))
				continue;

			Collection<ExternalClassDescription> classes = classesPerLocations
					.get(sourcePath);
			if (classes == null) {
				classes = new ArrayList<ExternalClassDescription>();
				classesPerLocations.put(sourcePath, classes);
			}
			classes.add(classDescription);
		}

		return classesPerLocations;
	}

	/**
	 * Each project source root is queried separately, and each gets an entry even when it has no
	 * package-info files. If a query fails, the exception is reported and that root is left out.
	 */
	public Map<URL, Collection<ExternalClassDescription>> getProjectPackageInfoDescriptions() {
		if (!this.supportPackageInfos) {
			return Collections.emptyMap();
		}
		IndexManager indexManager = IndexManager.getIndexManager();
		PathsConfiguration configuration = PathsConfiguration
				.getInstance(this.jProject);
		QueryCriteria queryCriteria = this.buildPackageInfoJavaQueryCriteria();

		HashMap<URL, Collection<ExternalClassDescription>> classes = new HashMap<URL, Collection<ExternalClassDescription>>();
		URLPath sourcePaths = configuration.getProjectSourcePath();
		for (URL sourcePath : sourcePaths.asList()) {
			Index index = indexManager.getIndex(this.jProject, sourcePath);
			try {
				index.lock();
				try {
					URL[] packageInfoJavas = index.blockingQuery(queryCriteria);
					classes.put(sourcePath, this
							.buildPackageInfos(packageInfoJavas));
				} finally {
					index.unlock();
				}
			} catch (Exception e) {
				FeedbackManager.reportException(e);
			} finally {
				index.release();
			}
		}
		return classes;
	}

	public List<ExternalClassDescription> getSourceClassDescriptions() {
		URL[] results = this.findProjectJavaSourceUrls();
		return this.buildExternalClassDescriptions(results);
	}

	@Override
	public Map<String, List<String>> getSourceClassNames(
			Set<String> annotationTypeNames) {
		// The index is searched by the annotation's short name, so hits are then confirmed by
		// resolving the fully qualified annotation type on each file's primary class; nested or
		// secondary classes are not checked. Every requested annotation gets a list, possibly
		// empty. Unlike findProjectClassUrls, an index failure is rethrown as a RuntimeException
		// and aborts the whole call.
		Map<String, List<String>> resultMap = new HashMap<String, List<String>>(
				annotationTypeNames.size());
		{
			IndexManager indexManager = IndexManager.getIndexManager();
			QueryCriteria criteria = new QueryCriteria();

			for (String annotationType : annotationTypeNames) {
				String shortName = ClassTools
						.shortNameForClassNamed(annotationType);
				criteria.put("java.annotation", shortName); //$NON-NLS-1$

				URL[] files = null;
				Index index = indexManager.getIndex(this.jProject,
						PathsConfiguration.getInstance(this.jProject)
								.getJavaContentSet());
				try {
					index.lock();
					try {
						files = index.blockingQuery(criteria);

					} finally {
						index.unlock();
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				} finally {
					index.release();
				}

				List<String> resultList = new ArrayList<String>();
				resultMap.put(annotationType, resultList);
				if (files != null) {
					for (URL loc : files) {
						SourceFile srcFile = this.getJavaManager().getSourceFile(loc);
						if (srcFile != null) {
							JavaClass javaClass = srcFile.getPrimaryClass();
							if (javaClass != null) {
								JavaAnnotation annotation = javaClass
										.getAnnotation(this.getJavaManager()
												.getClass(annotationType));
								if (annotation != null) {
									String className = javaClass.getRawName();
									resultList.add(className);
								}
							}
						}
					}
				}
			}
		}
		return resultMap;
	}

	private JavaManager getTopLinkJavaManager() {
		return this.topLinkJavaManager;
	}

	/**
	 * A type counts as core exactly when the TopLink manager, built from the TopLink library, JDK
	 * and add-in JARs, resolves its VM name.
	 */
	boolean isCoreType(JavaType type) {
		return this.getTopLinkJavaManager().getClassByVMName(type.getVMName()) != null;
	}

}
