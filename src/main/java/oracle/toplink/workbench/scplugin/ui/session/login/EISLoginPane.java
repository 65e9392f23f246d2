/*
 * Edits the EIS login of a session: a platform combo, a connection sub-pane, an external
 * connection pooling check box and a properties group, stacked in one column. The platform choices
 * come from the login's EIS platform manager. They are sorted by the text the renderer shows and
 * preceded by a "none selected" entry. Choosing a type stores its platform class name on the
 * login. Reading the class name back maps it to a type, or to the none entry when no type matches.
 */
package oracle.toplink.workbench.scplugin.ui.session.login;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.sessions.EISPlatformType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWEISLogin;
import oracle.toplink.workbench.mappingsmodel.sessions.MWLogin;
import oracle.toplink.workbench.mappingsplugin.ui.common.PropertyPane;
import oracle.toplink.workbench.scplugin.ui.login.EISConnectionPropertyPane;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.TriStateBoolean;

/**
 * The EIS login of a session: its platform, chosen among those of the deployment platform,
 * its connection, whether it uses external connection pooling, and its properties.
 *
 * @see XMLLoginPane
 */
public final class EISLoginPane extends AbstractSubjectPane<MWEISLogin>
{
	public EISLoginPane(AbstractPane parent, ValueModel<MWEISLogin> subjectHolder) {
		super(parent, subjectHolder);
		this.addHelpTopicId(this, "session.login.eis");
	}

	private PropertyValueModel<TriStateBoolean> buildExternalConnectionPoolingHolder() {
		// Unlike the relational login pane, this check box is built without a default-text key,
		// and no connection pools are checked before the option is written.
		return new PropertyAspectAdapter<TriStateBoolean, MWEISLogin>(this.subjectHolder(), MWLogin.EXTERNAL_CONNECTION_POOLING_PROPERTY) {
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(this.subject.usesExternalConnectionPooling());
			}
			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				this.subject.setExternalConnectionPooling(value.getValue());
			}
		};
	}

	/**
	 * A platform of another persistence provider than the deployment platform's is marked.
	 */
	private CellRendererAdapter<EISPlatformType> buildPlatformTypeCellRendererAdapter() {
		// The adapter renders NULL_VALUE as its "none selected" text; only real platform types
		// reach buildNonNullValueText.
		return new NoneSelectedCellRendererAdapter<EISPlatformType>(this.resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
			@Override
			protected String buildNonNullValueText(EISPlatformType value) {
				// The text comes from a resource key built from the constant's name, so each
				// EISPlatformType constant needs an EIS_PLATFORM_TEXT_ entry.
				String text = EISLoginPane.this.resourceRepository().getString("EIS_PLATFORM_TEXT_" + value.name());
				MWEISLogin login = EISLoginPane.this.subject();
				// The check goes through the type's platform class name, because the login judges
				// platforms by class name.
				if ((login != null) && login.isWrongDeploymentPlatform(login.getEISPlatformManager().platformClassName(value))) {
					text = EISLoginPane.this.resourceRepository().getString("EIS_LOGIN_PANE_EIS_PLATFORM_WRONG_PLATFORM", text);
				}
				return text;
			}
		};
	}

	private CollectionValueModel<EISPlatformType> buildPlatformTypeCollectionHolder() {
		// The collection is re-read from the platform manager whenever the platform class name
		// changes, since the wrong-platform marks depend on the login.
		return new CollectionAspectAdapter<EISPlatformType, MWEISLogin>(this.subjectHolder(), MWLogin.PLATFORM_CLASS_NAME_PROPERTY) {
			@Override
			protected Iterator<EISPlatformType> getValueFromSubject() {
				return this.subject.getEISPlatformManager().types();
			}
			@Override
			protected int sizeFromSubject() {
				return this.subject.getEISPlatformManager().typesSize();
			}
		};
	}

	private Comparator<EISPlatformType> buildPlatformTypeComparator() {
		return new Comparator<EISPlatformType>() {
			// The renderer is built once per comparator. Sorting compares the rendered text, so a
			// platform marked as wrong sorts by its marked text rather than its plain name.
			final CellRendererAdapter<EISPlatformType> renderer = buildPlatformTypeCellRendererAdapter();
			public int compare(EISPlatformType platform1, EISPlatformType platform2) {
				return Displayable.DEFAULT_COLLATOR.compare(this.renderer.buildText(platform1), this.renderer.buildText(platform2));
			}
		};
	}

	private PropertyValueModel<Object> buildPlatformTypeHolder() {
		return new PropertyAspectAdapter<Object, MWEISLogin>(this.subjectHolder(), MWLogin.PLATFORM_CLASS_NAME_PROPERTY) {
			@Override
			protected Object getValueFromSubject() {
				EISPlatformType type = this.subject.getEISPlatformManager().typeFor(this.subject.getPlatformClassName());
				// typeFor yields null when the stored class name matches no known type. Mapping
				// that to NULL_VALUE makes the combo select the none entry instead of showing
				// nothing.
				return (type == null) ? NoneSelectedCellRendererAdapter.NULL_VALUE : type;
			}
			@Override
			protected void setValueOnSubject(Object value) {
				// Choosing the none entry fails this test, so it writes nothing and the login
				// keeps its current platform class.
				if (value instanceof EISPlatformType) {
					this.subject.setPlatformClass(this.subject.getEISPlatformManager().platformClassName((EISPlatformType) value));
				}
			}
		};
	}

	/**
	 * The platform types sorted by their text, after the "none selected" choice.
	 */
	private ListValueModel<Object> buildPlatformTypeListHolder() {
		ListValueModel<EISPlatformType> listHolder = new SortedListValueModelAdapter<EISPlatformType>(
			this.buildPlatformTypeCollectionHolder(),
			this.buildPlatformTypeComparator()
		);
		// The wrapper places NULL_VALUE ahead of the sorted types, so the none entry always comes
		// first.
		return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, listHolder);
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		this.setBorder(UITools.PANE_BORDER);

		LabelArea descriptionLabel = this.buildLink(
			"EIS_LOGIN_PANE_DESCRIPTION_1",
			"database.large",
			this.buildHelpLink("EIS_LOGIN_PANE_DESCRIPTION_2", "session.login.eis")
		);
		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0.0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);
		this.add(descriptionLabel, constraints);

		JComponent platformWidgets = this.buildLabeledFixedCombo(
			"EIS_LOGIN_PANE_PLATFORM_LABEL",
			this.buildPlatformTypeListHolder(),
			this.buildPlatformTypeHolder(),
			this.buildPlatformTypeCellRendererAdapter()
		);
		constraints.gridy      = 1;
		// The constraints are reused from the description row; only the row and the gap above
		// change, so the combo keeps the horizontal fill.
		constraints.insets     = new Insets(15, 0, 0, 0);
		this.add(platformWidgets, constraints);
		this.addToLeftAligner(platformWidgets);
		this.addHelpTopicId(platformWidgets, "session.login.eis.platform");

		EISConnectionPropertyPane connectionPane = new EISConnectionPropertyPane(this, this.subjectHolder());
		constraints.gridy      = 2;
		constraints.insets     = new Insets(5, 0, 0, 0);
		this.add(connectionPane, constraints);
		this.addToAligners(connectionPane);

		JComponent externalConnectionPoolingCheckBox = this.buildTriStateCheckBox(
			"EIS_LOGIN_PANE_EXTERNAL_CONNECTION_POOLING_CHECK_BOX",
			this.buildExternalConnectionPoolingHolder()
		);
		constraints.gridy      = 3;
		// Fill NONE and the LINE_START anchor keep the check box at its preferred size at the left
		// edge, instead of stretching it like the rows above.
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.LINE_START;
		constraints.insets     = new Insets(5, 0, 0, 0);
		this.add(externalConnectionPoolingCheckBox, constraints);

		// The last row takes the remaining height, so the widgets stay at the top.
		JComponent propertiesPane = this.buildLabeledPane(
			"EIS_LOGIN_PANE_PROPERTIES_GROUP_BOX",
			new PropertyPane(this, this.subjectHolder())
		);
		constraints.gridy      = 4;
		constraints.weighty    = 1.0;
		// Fill is set back to HORIZONTAL after the check box row, so the properties group spans
		// the pane's width.
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.PAGE_START;
		constraints.insets     = new Insets(10, 0, 0, 0);
		this.add(propertiesPane, constraints);
	}
}
