/*
 * Supplies the pre-remove and post-remove method choosers for the entity listener held by the
 * parent pane. When the base class calls addChoosers, each chooser is built from a label key and a
 * value holder. That holder adapts the listener in the shared subject holder to one of its two
 * remove-event methods. The section gets its own remove-events label key.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.entitylistener;

import javax.swing.JComponent;

import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;

/**
 * This pane allows the user to choose methods for the
 * "pre-remove" and "post-remove" lifecycle events.
 *
 * @see EventMethodsPane
 */
final class RemoveEventsPane extends AbstractEventsPane {

    /**
     * Creates a new <code>RemoveEventsPane</code>.
     *
     * @param parentPane The parent limited events pane
     */
    RemoveEventsPane(EventMethodsPane parentPane) {
        super(parentPane);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void addChoosers(JComponent container) {
        // Choosers appear in the order they are added, so pre-remove precedes post-remove. The
        // captions use the generic pre and post keys, and expandableLabelKey supplies the
        // remove-events label.
        JComponent preRemoveWiddets = buildChooser(
            "ENTITY_LISTENERS_PANE_PRE_LABEL",
            buildPreRemoveHolder()
        );
        container.add(preRemoveWiddets);

        JComponent postRemoveWiddets = buildChooser(
            "ENTITY_LISTENERS_PANE_POST_LABEL",
            buildPostRemoveHolder()
        );
        container.add(postRemoveWiddets);
    }

    /**
     * Reads and writes the listener's post-remove method; the aspect name passed to the adapter
     * names the subject property it tracks.
     */
    private PropertyValueModel<MWMethod> buildPostRemoveHolder() {
        return new PropertyAspectAdapter<MWMethod, MWEntityListener>(subjectHolder(), "postRemoveMethod") {
            @Override protected MWMethod getValueFromSubject() {
                return subject.getPostRemoveMethod();
            }
            @Override protected void setValueOnSubject(MWMethod value) {
                subject.setPostRemoveMethod(value);
            }
        };
    }

    /**
     * Same adapter shape as the post-remove holder, bound to the pre-remove getter, setter and
     * aspect name; a mismatched aspect name would track a different property.
     */
    private PropertyValueModel<MWMethod> buildPreRemoveHolder() {
        return new PropertyAspectAdapter<MWMethod, MWEntityListener>(subjectHolder(), "preRemoveMethod") {
            @Override protected MWMethod getValueFromSubject() {
                return subject.getPreRemoveMethod();
            }
            @Override protected void setValueOnSubject(MWMethod value) {
                subject.setPreRemoveMethod(value);
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    String expandableLabelKey() {
        return "ENTITY_LISTENERS_PANE_REMOVE_EVENTS_LABEL";
    }
}
