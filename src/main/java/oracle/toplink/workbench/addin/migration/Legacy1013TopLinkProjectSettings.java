package oracle.toplink.workbench.addin.migration;

import java.io.File;
import java.net.URL;
import java.util.Iterator;

import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.util.PatternFilters;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.data.ListStructure;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * Encapsulates the settings that Oracle TopLink maintains for a JDeveloper
 * project including:
 * 
 * <ul><li>the ContentSet that defines the files Oracle TopLink will
 * include in a merge-deploy operation; and
 * <li>the default TopLink project name to use for a merge-deploy operation.
 * </ul>
 * 
 * As more settings are identified, the corresponding methods should be
 * added here.
 * 
 *
 */
public class Legacy1013TopLinkProjectSettings
    extends HashStructureAdapter
{

    /**
     * This key is used to store a HashStructure for the Oracle TopLink project
     * settings in the generic properties attribute of a JDeveloper Project
     * object.
     */
    public static final String TOPLINK_SETTINGS_KEY = 
            "oracle.toplink.addin.TopLinkProjectSettings";
    
    /**
     * This key is used to store a HashStructure for the Oracle TopLink 
     * ContentSet in the HashStructure obtained from the 
     * Legacy1013TopLinkProjectSettings of a Project object. 
     */
    public static final String CONTENT_SET_LOCAL_KEY = "toplinkContentSet";
    
    /**
     * This key is fully qualified so that we avoid collisions with the 
     * generic properties of the JDeveloper project and the ProjectContent.
     * In practice, an entry of this key will be in the content set list
     * returned by ProjectContent.getInstance().
     */
    public static final String CONTENT_SET_KEY = TOPLINK_SETTINGS_KEY + "/" +
            CONTENT_SET_LOCAL_KEY;

    /**
     * These keys name child structures inside the TopLink settings hash; each holds per-map values
     * keyed by project name.
     */
    private static final String TOPLINK_MAP_LOCATIONS_KEY =
            "topLinkMapsLocations";

    private static final String TOPLINK_TABLE_QUALIFICATION_KEY =
            "topLinkQualifyTableNames";

    private static final String TOPLINK_GENERATE_STATUS_KEY =
            "topLinkGenerateStatusReport";

    private static final String TOPLINK_SESSIONS_LOCATIONS_KEY =
            "topLinkSessionsLocations";

    /**
     * Gets an Legacy1013TopLinkProjectSettings object wrapping the HashStructure
     * contained in the JDeveloper project Property object.  The calling code should keep
     * in mind that this HashStructure is a snapshot and changes to it will not be
     * made on the project object.  To change the project object, a setter must be called
     * on the Legacy1013TopLinkProjectSettings object returned.  It should only
     * be called when there is a reasonable expectation that the Oracle TopLink settings
     * object is present. 
     */
    public static Legacy1013TopLinkProjectSettings getInstance(Project jProject)
    {
        // getOrCreateHashStructure adds an empty settings structure when none exists, so this
        // never returns null, but it may change the project properties.
        HashStructure projectProps = jProject.getProperties();
        HashStructure data = projectProps.getOrCreateHashStructure(
                TOPLINK_SETTINGS_KEY);
        return new Legacy1013TopLinkProjectSettings(data);
    }
    
    /**
     * Removes the Oracle TopLink project settings and ContentSet in the JDeveloper
     * project.
     */
    public static void removeInstance(Project jProject)
    {
        HashStructure projectProps = jProject.getProperties();
        // The settings hash and the content set list entry are removed together so that the
        // content set list keeps no stale key.
        projectProps.remove(TOPLINK_SETTINGS_KEY);
        ListStructure metaList = ProjectContent.getInstance(jProject).getContentSetList();
        metaList.remove(CONTENT_SET_KEY);
    }

    /**
     * Creates HashStructure containing the empty defaults for the Oracle TopLink 
     * project settings in the given Project's Property object. This would
     * be the first entry for the new Legacy1013TopLinkProjectSettings instance, which delegates
     * to the HashStructure created above.
     * 
     * @return The new Legacy1013TopLinkProjectSettings instance create
     */
    public static Legacy1013TopLinkProjectSettings createTopLinkSettings(Project jProject)
    {
        HashStructure commonData = jProject.getProperties();
        HashStructure data = commonData.getOrCreateHashStructure(
                TOPLINK_SETTINGS_KEY);

        Legacy1013TopLinkProjectSettings retval = new Legacy1013TopLinkProjectSettings(data);

        // The content set is filled with defaults before its key is registered, so the project
        // never lists an empty content set.
        ContentSet contentSet = retval.getContentSet();
        ensureContentSetDefaults(contentSet, jProject);
        
        ListStructure metaList = ProjectContent.getInstance(jProject).getContentSetList();
        // The fully qualified key is added each time this runs; no duplicate check is made here.
        metaList.add(CONTENT_SET_KEY);
        
        return retval;
    }
    
    /** 
     * Ensures that the provided ContentSet contains the default entries.
     * A client should call this to ensure that it gets a valid ContentSet.
     * 
     */
    public static void ensureContentSetDefaults(ContentSet contentSet, Project jProject)
    {
        // An empty URL path gets a toplink directory next to the project file as its only entry.
        if(contentSet.getURLPath().size() == 0)
        {
            contentSet.getURLPath().add(URLFactory.newDirURL(URLFileSystem.getParent(jProject.getURL()), "toplink"));
        }
        PatternFilters filters = contentSet.getPatternFilters();
        // With no filters the content set would match nothing, so an include-all pattern is added.
        if (!filters.containsFilters())
        {
            filters.addInclude("**");
        }
    }
    
    private Legacy1013TopLinkProjectSettings(HashStructure projectProps)
    {
        super(projectProps);
    }
    
    public ContentSet getContentSet()
    {
        // The content set wraps the stored child hash, so changes made through the returned object
        // go into the project settings.
        return new ContentSet(_hash.getOrCreateHashStructure(CONTENT_SET_LOCAL_KEY));
    }

    public void addTopLinkSessionsLocation(Project project, String sessionsLocation) {
        getSessionsLocationsSettings().addSessionsLocation(project, sessionsLocation);
    }

    public void removeTopLinkSessionsLocation(Project project, String sessionsLocation) {
        getSessionsLocationsSettings().removeSessionsLocation(project, sessionsLocation);
    }

    public Iterator<String> getTopLinkSessionsLocations(Project project) {
        return getSessionsLocationsSettings().sessionsLocations(project);
    }

    public void updateTopLinkMapLocation(String projectName, String projectPath)
    {
        getMapLocationSettings().setProjectLocation(projectName, projectPath);
    }

    public void removeTopLinkMapLocation(String projectName)
    {
        getMapLocationSettings().removeProjectLocation(projectName);
    }

    /**
     * Returns a String Iterator of all the TopLink project names
     * defined for the JDeveloper project. A client can use this method
     * to see if the `names' passed is already used.
     *
     * @return Iterator with String elements
     */
    public Iterator<String> getTopLinkMapNames()
    {
        return getMapLocationSettings().getProjectNames();
    }

    public String getTopLinkMapLocation(String projectName)
    {
        return getMapLocationSettings().getProjectLocation(projectName);
    }

    /**
     * The map is stored relative to the content root as name/name.mwp; for example, projectName
     * "emp" gives "emp/emp.mwp". New maps default to a status report and unqualified table names.
     */
    public URL createTopLinkMap(String projectName)
    {
        URL contentPath = getContentSet().getURLPath().getFirstEntry();
        String path = projectName + "/" + projectName + ".mwp";
        updateTopLinkMapLocation(projectName, path);
        updateStatusReportGeneration(projectName, true);
        updateTableNamesQualification(projectName, false);

        // Plain string concatenation, so the first content path entry must end with a separator;
        // an empty content path throws NullPointerException.
        return URLFactory.newFileURL(
                new File(contentPath.getFile() + path));
    }

    public URL getTopLinkMapURLLocation(String projectName) {
        ContentSet content = getContentSet();
        URLPath tlCTPath = content.getURLPath();
        URL contentDir = tlCTPath.getFirstEntry();
        String projectPath = getTopLinkMapLocation(projectName);
        // An unknown project name returns null instead of a URL built from a missing path.
        if (projectPath == null) {
            return null;
        }
        return URLFactory.newURL(contentDir, projectPath);
    }

    public void updateTableNamesQualification(String projectName, boolean qualifyTableNames)
    {
        getTableQualificationSettings().setTableQualification(projectName, qualifyTableNames);
    }

    public void removeTableNamesQualification(String projectName)
    {
        getTableQualificationSettings().removeTableQualification(projectName);
    }

    public boolean getTableNamesQualification(String projectName)
    {
        return getTableQualificationSettings().getTableQualification(projectName);
    }

    public void updateStatusReportGeneration(String projectName, boolean generate)
    {
        getStatusReportGenerationSettings().setStatusReportGeneration(projectName, generate);
    }

    public void removeStatusReportGeneration(String projectName)
    {
        getStatusReportGenerationSettings().removeStatusReportGeneration(projectName);
    }

    /**
     * Same as updateStatusReportGeneration with true; any existing value is overwritten.
     */
    public void addStatusReportGeneration(String projectName)
    {
        getStatusReportGenerationSettings().setStatusReportGeneration(projectName, true);

    }

    public boolean getStatusReportGeneration(String projectName)
    {
        return getStatusReportGenerationSettings().getStatusReportGeneration(projectName);
    }

    /**
     * A new wrapper is made on each call over the stored list, so no state is cached between
     * calls.
     */
    private TopLinkSessionsLocationsSettings getSessionsLocationsSettings() {
        return new TopLinkSessionsLocationsSettings(_hash.getOrCreateListStructure(TOPLINK_SESSIONS_LOCATIONS_KEY));
    }

    private TopLinkMapLocationSettings getMapLocationSettings()
    {
        return new TopLinkMapLocationSettings(_hash.getOrCreateHashStructure(TOPLINK_MAP_LOCATIONS_KEY));
    }

    private TableNameQualificationSettings getTableQualificationSettings()
    {
        return new TableNameQualificationSettings(_hash.getOrCreateHashStructure(TOPLINK_TABLE_QUALIFICATION_KEY));
    }

    private StatusReportGenerationSettings getStatusReportGenerationSettings() {
        return new StatusReportGenerationSettings(_hash.getOrCreateHashStructure(TOPLINK_GENERATE_STATUS_KEY));
    }

    private class TopLinkMapLocationSettings extends HashStructureAdapter
    {
        private TopLinkMapLocationSettings(HashStructure properties)
        {
            super(properties);
        }

        private void setProjectLocation(String projectName, String projectPath)
        {
            _hash.putString(projectName, projectPath);
        }

        private String getProjectLocation(String projectName)
        {
            return _hash.getString(projectName);
        }

        private void removeProjectLocation(String projectName)
        {
            _hash.remove(projectName);
        }

        private Iterator<String> getProjectNames()
        {
            return _hash.keySet().iterator();
        }
    }

    private class TableNameQualificationSettings extends HashStructureAdapter
    {
        private TableNameQualificationSettings(HashStructure properties)
        {
            super(properties);
        }

        private void setTableQualification(String projectName, boolean shouldQualify)
        {
            _hash.putBoolean(projectName, shouldQualify);
        }

        private void removeTableQualification(String projectName)
        {
            _hash.remove(projectName);
        }

        private boolean getTableQualification(String projectName)
        {
            // A project name with no stored flag reads as false.
            return _hash.getBoolean(projectName);
        }
    }

    private class StatusReportGenerationSettings extends HashStructureAdapter
    {
        private StatusReportGenerationSettings(HashStructure properties) {
            super(properties);
        }

        private void setStatusReportGeneration(String projectName, boolean shouldGenerate) {
            _hash.putBoolean(projectName, shouldGenerate);
        }

        private void removeStatusReportGeneration(String projectName) {
            _hash.remove(projectName);
        }

        private boolean getStatusReportGeneration(String projectName) {
            return _hash.getBoolean(projectName);
        }
    }

    private class TopLinkSessionsLocationsSettings {
        ListStructure listStructure;

        private TopLinkSessionsLocationsSettings(ListStructure listStructure) {
            this.listStructure = listStructure;
        }

        /**
         * Stored relative to the source path so that duplicates compare equal whatever form the
         * caller passed; the contains check keeps entries unique.
         */
        private void addSessionsLocation(Project project, String sessionsLocation) {
            sessionsLocation = toRelativePath(project, sessionsLocation);
            if (!listStructure.contains(sessionsLocation)) {
                listStructure.add(sessionsLocation);
            }
        }

        private void removeSessionsLocation(Project project, String sessionsLocation) {
            sessionsLocation = toRelativePath(project, sessionsLocation);
            // It is normalized the same way as in add, or an absolute path would fail to match its
            // stored relative entry.
            listStructure.remove(sessionsLocation);
        }
            
        private String toFullyQualifiedPath(Project project, String sessionsLocation) {
            if (!new File(sessionsLocation).isAbsolute()) {
                PathsConfiguration configuration = PathsConfiguration.getInstance(project);
                URLPath sourcePath = configuration.getSourcePath();
                // Relative entries are resolved against the project source path on every read.
                sessionsLocation = sourcePath.toQualifiedURL(sessionsLocation).getFile();
            }
            return sessionsLocation;
        }

        private String toRelativePath(Project project, String sessionsLocation) {
            if (new File(sessionsLocation).isAbsolute()) {
                PathsConfiguration configuration = PathsConfiguration.getInstance(project);
                URLPath sourcePath = configuration.getSourcePath();
                String relativePath = sourcePath.toRelativePath(URLFactory.newFileURL(sessionsLocation));
                // A file outside every source root cannot be made relative, so its absolute path
                // is stored as given.
                if (relativePath != null) {
                    sessionsLocation = relativePath;
                }
            }
            return sessionsLocation;
        }

        /**
         * Every stored entry, relative or absolute, is returned as a fully qualified file path.
         */
        private Iterator<String> sessionsLocations(final Project project) {
            return new TransformationIterator<String, Object>(listStructure.iterator()) {
                @Override
                protected String transform(Object next) {
                    return toFullyQualifiedPath(project, next.toString());
                }
            };
        }
    }

}
