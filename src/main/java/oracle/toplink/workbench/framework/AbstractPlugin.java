package oracle.toplink.workbench.framework;

import java.util.HashMap;
import java.util.Map;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.framework.ui.view.PropertiesPaneCacheEntry;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * Base plugin that keeps the expanded application context and one properties-pane cache entry for
 * each pane class.
 */
public abstract class AbstractPlugin
    implements Plugin
{
    private ApplicationContext applicationContext;
    private Map<Class<?>, PropertiesPaneCacheEntry> propertiesPaneCache;

    // ********** constructor/initialization **********

    protected AbstractPlugin(ApplicationContext applicationContext) {
        super();
        // The abstract hooks run from inside this constructor, so the subclass's field
        // initializers and constructor body have not run yet when the hooks are called.
        this.initialize(applicationContext);
    }

    protected abstract ApplicationContext expandApplicationContext(ApplicationContext context);

    protected void initialize(ApplicationContext context) {
        // This must be assigned before initializePreferences, because preferences() and
        // resourceRepository() read it during that hook.
        this.applicationContext = this.expandApplicationContext(context);
        // The map must exist before any pane is built or released.
        this.propertiesPaneCache = new HashMap<Class<?>, PropertiesPaneCacheEntry>();
        this.initializePreferences();
    }

    protected abstract void initializePreferences();

    // ********** Plugin implementation **********

    public final ApplicationContext applicationContext() {
        return this.applicationContext;
    }


    // ********** standard plugin preferences **********

    protected final Preferences preferences() {
        return this.applicationContext.getPreferences();
    }


    // ********** properties panes **********

    /**
     * Build a properties pane of the specified class.
     * 
     * This implementation caches properties panes by properties pane class, lazy-initializing
     * each cache as it is added.
     */
    public final PropertiesPane<?> buildPropertiesPane(Class<? extends PropertiesPane<?>> propertiesPaneClass, ApplicationContext context, ComponentFactory componentFactory) {
        PropertiesPaneCacheEntry propertiesPaneCache = this.propertiesPaneCache(propertiesPaneClass);
        PropertiesPane<?> propertiesPane = propertiesPaneCache.buildPropertiesPane(context, componentFactory);
        return propertiesPane;
    }

    /**
     * Return the properties pane cache for the specified properties pane class.
     * Lazy-initialize the cache if necessary.
     */
    private PropertiesPaneCacheEntry propertiesPaneCache(Class<? extends PropertiesPane<?>> propertiesPaneClass) {
        // Locking on the map makes the lookup and insert one step, so two threads asking for the
        // same class share a single entry.
        synchronized (this.propertiesPaneCache) {
            PropertiesPaneCacheEntry propertiesPaneCache = this.propertiesPaneCache.get(propertiesPaneClass);
            if (propertiesPaneCache == null) {
                propertiesPaneCache = new PropertiesPaneCacheEntry(propertiesPaneClass);
                this.propertiesPaneCache.put(propertiesPaneClass, propertiesPaneCache);
            }
            return propertiesPaneCache;
        }
    }

    /**
     * Release the specified properties pane (which has been used by this plugin)
     * back to the cache it was built from in the #buildPropertiesPane() method.
     * (The properties pane's class is used to determine the appropriate cache.)
     */
    public final void releasePropertiesPane(PropertiesPane<?> propertiesPane) {
        // getClass() loses the generic bound, so the cast is unchecked. It holds because the
        // argument is a PropertiesPane. The runtime class picks the entry, so the pane returns to
        // the entry for the class it was built under only if that class is exactly its runtime
        // class.
        @SuppressWarnings("unchecked")
        Class<? extends PropertiesPane<?>> propertiesPaneClass = (Class<? extends PropertiesPane<?>>) propertiesPane.getClass();
        PropertiesPaneCacheEntry propertiesPaneCache = this.propertiesPaneCache(propertiesPaneClass);
        propertiesPaneCache.releasePropertiesPane(propertiesPane);
    }


    /**
     * This reads the context returned by expandApplicationContext, not the one passed to the
     * constructor.
     */
    protected final ResourceRepository resourceRepository() {
        return this.applicationContext.getResourceRepository();
    }

}
