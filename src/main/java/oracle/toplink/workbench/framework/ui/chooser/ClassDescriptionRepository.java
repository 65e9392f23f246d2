package oracle.toplink.workbench.framework.ui.chooser;

import java.net.URL;
import java.util.Collection;
import java.util.Map;

/**
 * Supplies class and package-info descriptions grouped by archive location. The URL keys of both
 * maps are the locations expected by displayString(URL) and iconKey(URL).
 */
public interface ClassDescriptionRepository<T>
{
    /**
     * The collection of legal class descriptions defined by user classes. The storage facility
     * is an implementation detail of this interface.
     *
     * @return A map of Java class descriptions, sorted according to their archives
     */
    Map<URL, Collection<T>> classDescriptions();

    /**
     * Returns the name of this repository, which will be shown in the user interface if many
     * repositories are shown.
     *
     * @return The repository's display string
     */
    String displayString();

    /**
     * Returns the name of the archive located at the given location, which will be shown in
     * the user interface if many repositories are shown.
     *
     * @param location The location of a known archive defined by this repository
     * @return The display string for the archive located at the given location
     */
    String displayString(URL location);

    /**
     * Returns the key used to retrieve the icon to be used to represent this repository.
     *
     * @return The key used to retrieve the icon of this repository
     */
    String iconKey();

    /**
     * Returns the key used to retrieve the icon to be used to represent an archive.
     *
     * @param location The location of a known archive defined by this repository
     * @return The key used to retrieve the icon of the archive located at the given location
     */
    String iconKey(URL location);

    /**
     * The collection of legal Java package descriptions defined by user classes. The storage
     * facility is an implementation detail of this interface.
     *
     * @return A map of Java package descriptions, sorted according to their archives
     */
    Map<URL, Collection<T>> packageInfoDescriptions();
}
