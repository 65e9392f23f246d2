/*
 * Adapts a repository of a subtype of T into a repository of T. Display strings and icon keys are
 * passed through to the wrapped repository, while both description maps come back empty, so the
 * wrapper shows the repository's name and icons with no classes or packages.
 */
package oracle.toplink.workbench.framework.ui.chooser;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

final class ClassDescriptionRepositoryWrapper<T>
    implements ClassDescriptionRepository<T>
{
    /**
     * Declared with "? extends T" so that a narrower repository can be wrapped; only its string
     * methods are called.
     */
    private ClassDescriptionRepository<? extends T> delegate;

    ClassDescriptionRepositoryWrapper(ClassDescriptionRepository<? extends T> repository)
    {
        super();
        this.delegate = repository;
    }

    public Map<URL, Collection<T>> classDescriptions()
    {
        return Collections.emptyMap();
    }

    public String displayString()
    {
        return this.delegate.displayString();
    }

    public String displayString(URL archiveLocation)
    {
        return this.delegate.displayString(archiveLocation);
    }

    public String iconKey()
    {
        return this.delegate.iconKey();
    }

    public String iconKey(URL archiveLocation)
    {
        return this.delegate.iconKey(archiveLocation);
    }

    public Map<URL, Collection<T>> packageInfoDescriptions()
    {
        return Collections.emptyMap();
    }
}
