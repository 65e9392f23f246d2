package oracle.toplink.workbench.framework.internal;

import oracle.ide.controls.Toolbar;

/**
 * This interface is used to describe the aspects of the IDE's
 * <code>DockableWindow</code> that are used to display the Navigator view.
 */
public interface ViewSite {

    /**
     * Returns the <code>Toolbar</code> that is provided by the IDE to the
     * <code>DockableWindow</code> that contains the Navigator view.
     *
     * @return A <code>Toolbar</code> provided by the IDE
     */
    Toolbar getToolbar();

}
