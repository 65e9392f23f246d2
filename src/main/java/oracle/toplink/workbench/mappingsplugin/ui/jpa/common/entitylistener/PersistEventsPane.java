/*
 * Builds the persist section of the event methods editor with two method choosers, pre first and
 * then post. Each chooser is bound to the listener through a PropertyAspectAdapter over the
 * subject holder, which reads and writes the method through the listener's getter and setter. The
 * named property lets the adapter track changes to that method on the listener.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.entitylistener;

import javax.swing.JComponent;

import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;

final class PersistEventsPane
	extends AbstractEventsPane
{
	/**
	 * Creates a new <code>PersistEventsPane</code>.
	 *
	 * @param parentPane The parent container of this pane
	 */
	PersistEventsPane(EventMethodsPane parentPane) {
		super(parentPane);
	}

	@Override
	void addChoosers(JComponent container) {
		// The pre chooser is added before the post chooser, so it appears first in the container.
		JComponent prePersistWiddets = buildChooser("ENTITY_LISTENERS_PANE_PRE_LABEL", buildPrePersistHolder());
		container.add(prePersistWiddets);

		JComponent postPersistWiddets = buildChooser("ENTITY_LISTENERS_PANE_POST_LABEL", buildPostPersistHolder());
		container.add(postPersistWiddets);
	}

	private PropertyValueModel<MWMethod> buildPostPersistHolder() {
		// "postPersistMethod" is the same property name EventMethodsNode listens to, so changes
		// made here trigger its state change.
		return new PropertyAspectAdapter<MWMethod, MWEntityListener>(subjectHolder(), "postPersistMethod") {
			@Override
            protected MWMethod getValueFromSubject() {
				return subject.getPostPersistMethod();
			}
			@Override
            protected void setValueOnSubject(MWMethod value) {
				subject.setPostPersistMethod(value);
			}
		};
	}

	private PropertyValueModel<MWMethod> buildPrePersistHolder() {
		// A null subject holder value is handled by the adapter base class. These overrides use
		// the subject field directly.
		return new PropertyAspectAdapter<MWMethod, MWEntityListener>(subjectHolder(), "prePersistMethod") {
			@Override
            protected MWMethod getValueFromSubject() {
				return subject.getPrePersistMethod();
			}
			@Override
            protected void setValueOnSubject(MWMethod value) {
				subject.setPrePersistMethod(value);
			}
		};
	}

	@Override
	String expandableLabelKey() {
		return "ENTITY_LISTENERS_PANE_PERSIST_EVENTS_LABEL";
	}
}
