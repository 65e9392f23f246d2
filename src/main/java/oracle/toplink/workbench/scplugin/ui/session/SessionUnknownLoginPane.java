/*
 * Builds the properties pane for a database session with no recognised login: a description with a
 * help link, above a combo for picking a login type. The combo lists every LoginType except
 * UNKNOWN, sorted by its displayed text. The selection is read with getLoginType and written back
 * with changeLoginType. The combo is stored as a client property during layout so
 * focusableComponent can return it later.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;
import java.util.Comparator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.ui.view.TitledPropertiesPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.AbstractResourceRepositoryCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWLoginHolder;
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
import oracle.toplink.workbench.utility.CollectionTools;

final class SessionUnknownLoginPane
	extends TitledPropertiesPane<MWDatabaseSession>
{
	// ********** constructors **********

	SessionUnknownLoginPane(ApplicationContext context, ComponentFactory componentFactory) {
		super(context, componentFactory);
	}


	// ********** overrides **********

	/**
	 * @see TitledPropertiesPane#buildContentPane()
	 */
	@Override
	protected JComponent buildContentPane() {

		// One constraints object is reused for both rows, so every field is reset before each add
		// to keep values from the first row out of the second.
		GridBagConstraints constraints = new GridBagConstraints();

		JComponent contentPane = buildRootPane();

		LabelArea unknownDescriptionLabel =
				this.buildLink(
					"SESSION_UNKNOWN_LOGIN_PANE_DESCRIPTION_1",
					"database.large",
					this.buildHelpLink("SESSION_UNKNOWN_LOGIN_PANE_DESCRIPTION_2", "session.login.none")
				);

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		// Row 0 stretches horizontally and takes no extra vertical space, so the description spans
		// the pane's width.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);

		contentPane.add(unknownDescriptionLabel, constraints);

		WidgetPane<Combo> loginTypePane =
				this.buildLabeledFixedCombo(
					"SESSION_UNKNOWN_LOGIN_PANE_LOGIN_TYPE_LABEL",
					buildLoginTypeListHolder(),
					buildLoginTypeHolder(),
					buildLoginTypeCellRendererAdapter()
			);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		// The last row takes all extra vertical space (weighty 1.0) and anchors to
		// FIRST_LINE_START, which keeps both rows at the top. Fill NONE keeps the combo at its
		// preferred size, and the 15-pixel top inset separates it from the description.
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.FIRST_LINE_START;
		constraints.insets = new Insets(15, 0, 0, 0);

		contentPane.add(loginTypePane, constraints);

		// focusableComponent reads this property back. It returns null if called before
		// buildContentPane has run.
		this.putClientProperty("focusable-component", loginTypePane.getCenterWidget());

		return contentPane;
	}

	private CellRendererAdapter<LoginType> buildLoginTypeCellRendererAdapter() {
		return new AbstractResourceRepositoryCellRendererAdapter<LoginType>(this.resourceRepository()) {
			@Override
			protected String buildTextKey(LoginType loginType) {
				// NULL and UNKNOWN both render as "NONE_SELECTED". Any other constant appends its
				// enum name to the prefix, so a constant named X would look up
				// SESSION_UNKNOWN_LOGIN_PANE_LOGIN_TYPE_TEXT_X.
				if (loginType == LoginType.NULL || loginType == LoginType.UNKNOWN) {
					return "NONE_SELECTED";
				}

				StringBuilder sb = new StringBuilder();
				sb.append("SESSION_UNKNOWN_LOGIN_PANE_LOGIN_TYPE_TEXT_");
				sb.append(loginType.name());
				return sb.toString();
			}
		};
	}

	private CollectionValueModel<LoginType> buildLoginTypeCollectionHolder() {
		Collection<LoginType> loginTypes = CollectionTools.collection(LoginType.values());
		// UNKNOWN is dropped so it cannot be chosen. NULL stays in the list and shows as
		// "NONE_SELECTED".
		loginTypes.remove(LoginType.UNKNOWN);
		return new SimpleCollectionValueModel<LoginType>(loginTypes);
	}

	private Comparator<LoginType> buildLoginTypeComparator() {
		return new Comparator<LoginType>() {
			// The comparator keeps its own renderer and compares the rendered texts with
			// DEFAULT_COLLATOR. The list order therefore follows the displayed strings, not enum
			// order.
			final CellRendererAdapter<LoginType> renderer = buildLoginTypeCellRendererAdapter();
			public int compare(LoginType loginType1, LoginType loginType2) {
				String displayString1 = renderer.buildText(loginType1);
				String displayString2 = renderer.buildText(loginType2);
				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}
		};
	}

	private PropertyValueModel<LoginType> buildLoginTypeHolder() {
		return new PropertyAspectAdapter<LoginType, MWLoginHolder>(this.subjectHolder()) {
			@Override
			protected LoginType getValueFromSubject() {
				return this.subject.getLoginType();
			}

			@Override
			protected void setValueOnSubject(LoginType value) {
				// Selecting an entry goes through changeLoginType rather than a plain setter.
				this.subject.changeLoginType(value);
			}
		};
	}

	private ListValueModel<LoginType> buildLoginTypeListHolder() {
		// Wraps the fixed collection in a sorted list, which is what the combo is given.
		return new SortedListValueModelAdapter<LoginType>(this.buildLoginTypeCollectionHolder(), this.buildLoginTypeComparator());
	}

	@Override
	public JComponent focusableComponent() {
		return (JComponent) this.getClientProperty("focusable-component");
	}
}
