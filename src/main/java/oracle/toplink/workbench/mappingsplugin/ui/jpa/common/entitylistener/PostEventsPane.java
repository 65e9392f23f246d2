/*
 * Supplies the single post-load method chooser for the entity listener held by the parent pane.
 * When the base class calls addChoosers, this pane adds one chooser whose holder reads and writes
 * the listener's post-load method through the shared subject holder.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.entitylistener;

import javax.swing.JComponent;

import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;

/**
 * This pane allows the user to choose methods for the
 * "post" lifecycle events.
 *
 * @see EventMethodsPane
 */
final class PostEventsPane extends AbstractEventsPane {

    /**
     * Creates a new <code>PostEventsPane</code>.
     *
     * @param parentPane The parent limited events pane
     */
    PostEventsPane(EventMethodsPane parentPane) {
        super(parentPane);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void addChoosers(JComponent container) {
        JComponent postLoadWiddets = buildChooser(
            "ENTITY_LISTENERS_PANE_POST_LOAD_LABEL",
            buildPostLoadHolder()
        );

        container.add(postLoadWiddets);
    }

    /**
     * Adapts the listener in subjectHolder() to its post-load method; the aspect name tells the
     * adapter which subject property it tracks.
     */
    private PropertyValueModel<MWMethod> buildPostLoadHolder() {
        return new PropertyAspectAdapter<MWMethod, MWEntityListener>(subjectHolder(), "postLoadMethod") {
            @Override protected MWMethod getValueFromSubject() {
                return subject.getPostLoadMethod();
            }
            @Override protected void setValueOnSubject(MWMethod value) {
                subject.setPostLoadMethod(value);
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    String expandableLabelKey() {
        // No label key is supplied here, whereas the remove and update panes each return one.
        return null;
    }
}
