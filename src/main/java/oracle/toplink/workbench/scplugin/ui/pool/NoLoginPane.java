package oracle.toplink.workbench.scplugin.ui.pool;

import java.util.Collection;
import java.util.Comparator;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.AbstractResourceRepositoryCellRendererAdapter;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWLoginHolder;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * This pane is shown when no login has been chosen for the login holder.
 * It shows a description and a combo box from which the user can select
 * a login type.
 */
final class NoLoginPane
	extends AbstractSubjectPane<MWLoginHolder>
{
	/**
	 * Construct this pane.
	 */
	NoLoginPane(ConnectionPoolLoginPane parent)
	{
		super(parent);
		this.addHelpTopicId(this, "connectionPool.login.unknown");
	}

	/**
	 * Return an adapter that transforms login constants into
	 * display values and put them in the combo box.
	 */
	private CellRendererAdapter<LoginType> buildLoginTypeCellRendererAdapter()
	{
		return new AbstractResourceRepositoryCellRendererAdapter<LoginType>(this.resourceRepository())
		{
			@Override
			protected String buildTextKey(LoginType value)
			{
				// NULL and UNKNOWN share the "nothing selected" text; every other type maps to a
				// key built from its enum name, for example "NO_LOGIN_PANE_LOGIN_TYPE_TEXT_"
				// followed by EIS.
				if (value == LoginType.NULL || value == LoginType.UNKNOWN)
					return "NONE_SELECTED";

				StringBuilder sb = new StringBuilder();
				sb.append("NO_LOGIN_PANE_LOGIN_TYPE_TEXT_");
				sb.append(value.name());
				return sb.toString();
			}
		};
	}

	/**
	 * Place all of the login types except UNKNOWN (NULL included) into
	 * a collection value model so the list value model can sort it.
	 */
	private CollectionValueModel<LoginType> buildLoginTypeCollectionHolder()
	{
		Collection<LoginType> loginTypes = CollectionTools.collection(LoginType.values());
		// UNKNOWN is left out of the choices; NULL stays so the combo can show "nothing selected".
		loginTypes.remove(LoginType.UNKNOWN);
		return new SimpleCollectionValueModel<LoginType>(loginTypes);
	}

	/**
	 * Return the comparator that sorts the login types by their display text.
	 */
	private Comparator<LoginType> buildLoginTypeComparator() 
	{
		return new Comparator<LoginType>()
		{
			// One renderer per comparator, so display text is built from the same resource keys
			// the combo shows.
			final CellRendererAdapter<LoginType> renderer = buildLoginTypeCellRendererAdapter();

			public int compare(LoginType loginType1, LoginType loginType2)
			{
				String displayString1 = this.renderer.buildText(loginType1);
				String displayString2 = this.renderer.buildText(loginType2);
				// Sorting uses the locale collator on display text, so order follows what the user
				// reads rather than enum order.
				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}
		};
	}

	/**
	 * Return the readable adapter used to extract the login
	 * type from the login holder.
	 * This is basically a case of remapping a unknown type into a null
	 * type, since the unknown type will never be displayed.
	 * 	[login holder].login type -> [login holder].login type
	 */
	private PropertyValueModel<LoginType> buildLoginTypeHolder()
	{
		return new PropertyAspectAdapter<LoginType, MWLoginHolder>(this.subjectHolder())
		{
			@Override
			protected LoginType getValueFromSubject()
			{
				LoginType loginType = this.subject.getLoginType();
				// UNKNOWN is not in the choice list, so it is shown as NULL to keep the combo's
				// selection among its items.
				if (loginType == LoginType.UNKNOWN)
				{
					loginType = LoginType.NULL;
				}
				return loginType;
			}

			@Override
			protected void setValueOnSubject(LoginType value)
			{
				// Choosing a type in the combo changes the holder's login type, which may replace
				// this pane with a type-specific one.
				this.subject.changeLoginType(value);
			}
		};
	}

	/**
	 * Return the list holder used in the combo box 
	 * that allows the login type to be chosen.
	 */
	private ListValueModel<LoginType> buildLoginTypeListHolder()
	{
		CollectionValueModel<LoginType> loginTypeCollectionHolder = buildLoginTypeCollectionHolder();
		// Wraps the fixed collection so the combo lists types in display-text order.
		ListValueModel<LoginType> loginTypeListHolder = new SortedListValueModelAdapter<LoginType>(loginTypeCollectionHolder, buildLoginTypeComparator());
		return loginTypeListHolder;
	}

	/**
	 * @see AbstractSubjectPane#initializeLayout()
	 */
	@Override
	protected void initializeLayout()
	{
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
        this.setBorder(UITools.PANE_BORDER);
 		
        // description
        LabelArea descriptionLabel = buildLink(
        		"NO_LOGIN_PANE_DESCRIPTION_1",
        		"database.large",
        		buildHelpLink(
        				"NO_LOGIN_PANE_DESCRIPTION_2",
        				"connectionPool.login.unknown"
        		)
        );
        layoutBuilder.addDescription(descriptionLabel);

		WidgetPane<Combo> loginTypeWidgets = buildLabeledFixedCombo(
				"NO_LOGIN_PANE_LOGIN_TYPE_LABEL",
				buildLoginTypeListHolder(),
				buildLoginTypeHolder(),
				buildLoginTypeCellRendererAdapter()
		);
		layoutBuilder.addWidgets(loginTypeWidgets, true, false);
	}
}
