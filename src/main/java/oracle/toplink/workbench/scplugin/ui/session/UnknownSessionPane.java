/*
 * Builds the pane shown for a session with no type. It has two grid rows: a description with a
 * help link, and a labeled combo of session types. The combo's list holds every SessionType value,
 * sorted by its rendered text with the shared collator. The value holder always reads UNKNOWN,
 * which renders as the "none selected" text. Picking any other entry calls setType on the session.
 * Picking UNKNOWN writes nothing.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Comparator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.ui.view.TitledPropertiesPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.AbstractResourceRepositoryCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.sessions.MWUnknownSession;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionType;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * Properties pane of a session whose type is unknown: it explains that a type is required and
 * lets the user choose it. Choosing a type morphs the session, whose new node then replaces
 * the node of the unknown session.
 *
 * @see UnknownSessionNode
 */
final class UnknownSessionPane extends TitledPropertiesPane<MWUnknownSession>
{
	/**
	 * The help topic for the whole pane; the description's help link points to the same topic.
	 */
	UnknownSessionPane(ApplicationContext applicationContext, ComponentFactory componentFactory) {
		super(applicationContext, componentFactory);
		this.addHelpTopicId(this, "session.general");
	}

	@Override
	protected JComponent buildContentPane() {
		GridBagConstraints constraints = new GridBagConstraints();
		// The root pane is laid out with grid bag constraints below.
		JComponent container = this.buildRootPane();

		// Description
		LabelArea descriptionLabel = this.buildLink(
			"UNKNOWN_SESSION_PANE_SESSION_TYPE_DESCRIPTION_1",
			this.buildHelpLink("UNKNOWN_SESSION_PANE_SESSION_TYPE_DESCRIPTION_2", "session.general")
		);
		// First row: the description spans the width and takes no extra height.
		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0.0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);
		container.add(descriptionLabel, constraints);

		// Session type; this last row takes the remaining height so the widgets stay at the top
		WidgetPane<Combo> sessionTypeWidgets = this.buildLabeledFixedCombo(
			"UNKNOWN_SESSION_PANE_SESSION_TYPE_LABEL",
			this.buildSessionTypeListHolder(),
			this.buildSessionTypeHolder(),
			this.buildSessionTypeCellRendererAdapter()
		);
		// Second row, placed 10 pixels below the description.
		constraints.gridx      = 0;
		constraints.gridy      = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 1.0;
		// With fill NONE and a start anchor, the combo keeps its preferred size in the top-left
		// corner of the spare space.
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.FIRST_LINE_START;
		constraints.insets     = new Insets(10, 0, 0, 0);
		container.add(sessionTypeWidgets, constraints);

		return container;
	}

	private CellRendererAdapter<SessionType> buildSessionTypeCellRendererAdapter() {
		// Text comes from the resource repository, looked up by the key that buildTextKey returns.
		return new AbstractResourceRepositoryCellRendererAdapter<SessionType>(this.resourceRepository()) {
			@Override
			protected String buildTextKey(SessionType value) {
				// UNKNOWN shows the shared "none selected" text, since it is the value the holder
				// always reports.
				if (value == SessionType.UNKNOWN) {
					return "NONE_SELECTED";
				}
				// The key is built from the enum constant's name; a constant named X reads
				// "UNKNOWN_SESSION_PANE_SESSION_TYPE_TEXT_X".
				return "UNKNOWN_SESSION_PANE_SESSION_TYPE_TEXT_" + value.name();
			}
		};
	}

	private CollectionValueModel<SessionType> buildSessionTypeCollectionHolder() {
		// values() includes UNKNOWN, so the list also offers the "none selected" entry.
		return new SimpleCollectionValueModel<SessionType>(SessionType.values());
	}

	/**
	 * Sorts the types by their displayed text.
	 */
	private Comparator<SessionType> buildSessionTypeComparator() {
		return new Comparator<SessionType>() {
			// One renderer per comparator, reused by every compare call rather than rebuilt for
			// each pair.
			final CellRendererAdapter<SessionType> renderer = buildSessionTypeCellRendererAdapter();
			public int compare(SessionType sessionType1, SessionType sessionType2) {
				// Compares the localized texts, not the declaration order of the enum, so the
				// order follows the displayed language.
				return Displayable.DEFAULT_COLLATOR.compare(this.renderer.buildText(sessionType1), this.renderer.buildText(sessionType2));
			}
		};
	}

	/**
	 * The session of this pane is always of the unknown type; choosing another type morphs it.
	 */
	private PropertyValueModel<SessionType> buildSessionTypeHolder() {
		return new PropertyAspectAdapter<SessionType, MWUnknownSession>(this.subjectHolder()) {
			@Override
			protected SessionType getValueFromSubject() {
				// Always UNKNOWN, because the session of this pane has no type yet.
				return SessionType.UNKNOWN;
			}
			@Override
			protected void setValueOnSubject(SessionType value) {
				// Selecting the "none selected" entry is ignored; any other type is passed to
				// setType.
				if (value != SessionType.UNKNOWN) {
					this.subject.setType(value);
				}
			}
		};
	}

	private ListValueModel<SessionType> buildSessionTypeListHolder() {
		// The source collection is fixed, so it is sorted once by the comparator built above.
		return new SortedListValueModelAdapter<SessionType>(this.buildSessionTypeCollectionHolder(), this.buildSessionTypeComparator());
	}
}
