/*
 * Supplies the pre-update and post-update method choosers for the entity listener held by the
 * parent pane. When the base class calls addChoosers, each chooser is built from a label key and a
 * value holder. That holder adapts the listener in the shared subject holder to one of its two
 * update-event methods. The section gets its own update-events label key.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.entitylistener;

import javax.swing.JComponent;

import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;

/**
 * This pane allows the user to choose methods for the
 * "pre-update" and "post-update" lifecycle events.
 *
 * @see EventMethodsPane
 */
final class UpdateEventsPane extends AbstractEventsPane {

    /**
     * Creates a new <code>UpdateEventsPane</code>.
     *
     * @param parentPane The parent limited events pane
     */
    UpdateEventsPane(EventMethodsPane parentPane) {
        super(parentPane);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void addChoosers(JComponent container) {
        // Choosers appear in the order they are added, so pre-update precedes post-update. The
        // captions use the generic pre and post keys, and expandableLabelKey supplies the
        // update-events label.
        JComponent preUpdateWiddets = buildChooser(
            "ENTITY_LISTENERS_PANE_PRE_LABEL",
            buildPreUpdateHolder()
        );
        container.add(preUpdateWiddets);

        JComponent postUpdateWiddets = buildChooser(
            "ENTITY_LISTENERS_PANE_POST_LABEL",
            buildPostUpdateHolder()
        );
        container.add(postUpdateWiddets);
    }

    /**
     * Reads and writes the listener's pre-update method; the aspect name passed to the adapter
     * names the subject property it tracks.
     */
    private PropertyValueModel<MWMethod> buildPreUpdateHolder() {
        return new PropertyAspectAdapter<MWMethod, MWEntityListener>(subjectHolder(), "preUpdateMethod") {
            @Override protected MWMethod getValueFromSubject() {
                return subject.getPreUpdateMethod();
            }
            @Override protected void setValueOnSubject(MWMethod value) {
                subject.setPreUpdateMethod(value);
            }
        };
    }

    /**
     * Same adapter shape as the pre-update holder, bound to the post-update getter, setter and
     * aspect name; a mismatched aspect name would track a different property.
     */
    private PropertyValueModel<MWMethod> buildPostUpdateHolder() {
        return new PropertyAspectAdapter<MWMethod, MWEntityListener>(subjectHolder(), "postUpdateMethod") {
            @Override protected MWMethod getValueFromSubject() {
                return subject.getPostUpdateMethod();
            }
            @Override protected void setValueOnSubject(MWMethod value) {
                subject.setPostUpdateMethod(value);
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    String expandableLabelKey() {
        return "ENTITY_LISTENERS_PANE_UPDATE_EVENTS_LABEL";
    }
}
