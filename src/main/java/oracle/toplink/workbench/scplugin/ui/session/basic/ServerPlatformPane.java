/*
 * Edits an MWServerPlatform subject through a combo of platform types, two tri-state check boxes
 * and two class fields for custom platforms. Most widgets are bound to adapters on the pane's
 * subject holder. The type list instead follows the session that owns the platform, reached
 * through the platform's parent, and the class fields follow a derived holder that gives the
 * platform only when it is custom. Picking another type replaces the platform on that session
 * rather than editing it. initializeLayout places the widgets in rows 0 to 4 through addRow, and a
 * ComponentEnabler turns the class fields on and off from a Boolean derived from the subject.
 */
package oracle.toplink.workbench.scplugin.ui.session.basic;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWCustomServerPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.MWServerPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.ServerPlatformType;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.utility.TriStateBoolean;

/**
 * The server platform of a session or a session broker: its type, chosen among the types the
 * deployment platform supports, whether the runtime services and the external transaction
 * controller are enabled and, for a custom platform, its server and transaction controller
 * classes.
 */
public final class ServerPlatformPane extends AbstractSubjectPane<MWServerPlatform>
{
	public ServerPlatformPane(AbstractPane parent, ValueModel<? extends MWServerPlatform> subjectHolder) {
		super(parent, subjectHolder);
		this.addHelpTopicId(this, "session.general.serverPlatform");
	}

	/**
	 * Overrides transform rather than transformNonNull so a missing platform is handled here: no
	 * platform and a non-custom platform both give FALSE, which keeps the class fields disabled
	 * through the ComponentEnabler.
	 */
	private ValueModel<Boolean> buildCustomHolder() {
		return new TransformationValueModel<Boolean, MWServerPlatform>(this.subjectHolder()) {
			@Override
			protected Boolean transform(MWServerPlatform value) {
				return Boolean.valueOf((value != null) && value.isCustom());
			}
		};
	}

	/**
	 * Casts the platform to MWCustomServerPlatform only when isCustom is true and gives null
	 * otherwise, so the class adapters built on it have no subject for a built-in platform. Each
	 * call builds a separate holder, so the two class fields each get their own.
	 */
	private ValueModel<MWCustomServerPlatform> buildCustomServerPlatformHolder() {
		return new TransformationValueModel<MWCustomServerPlatform, MWServerPlatform>(this.subjectHolder()) {
			@Override
			protected MWCustomServerPlatform transformNonNull(MWServerPlatform value) {
				return value.isCustom() ? (MWCustomServerPlatform) value : null;
			}
		};
	}

	/**
	 * Both directions map the platform's Boolean to and from TriStateBoolean, the same way as the
	 * runtime services holder below.
	 */
	private PropertyValueModel<TriStateBoolean> buildEnableJTAHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWServerPlatform>(this.subjectHolder(), MWServerPlatform.ENABLE_JTA_PROPERTY) {
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(this.subject.shouldEnableJTA());
			}
			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				this.subject.setEnableJTA(value.getValue());
			}
		};
	}

	private PropertyValueModel<TriStateBoolean> buildEnableRuntimeServicesHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWServerPlatform>(this.subjectHolder(), MWServerPlatform.ENABLE_RUNTIME_SERVICES_PROPERTY) {
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(this.subject.shouldEnableRuntimeServices());
			}
			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				this.subject.setEnableRuntimeServices(value.getValue());
			}
		};
	}

	/**
	 * The subject comes from the custom platform holder, not the pane's subject holder, so reads
	 * and writes reach only a custom platform.
	 */
	private PropertyValueModel<String> buildExternalTransactionControllerClassHolder() {
		return new PropertyAspectAdapter<String, MWCustomServerPlatform>(this.buildCustomServerPlatformHolder(), MWCustomServerPlatform.EXTERNAL_TRANSACTION_CONTROLLER_CLASS_PROPERTY) {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getExternalTransactionControllerClass();
			}
			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setExternalTransactionControllerClass(value);
			}
		};
	}

	/**
	 * Like the transaction controller holder, this is built on its own custom platform holder.
	 */
	private PropertyValueModel<String> buildServerClassHolder() {
		return new PropertyAspectAdapter<String, MWCustomServerPlatform>(this.buildCustomServerPlatformHolder(), MWCustomServerPlatform.SERVER_CLASS_PROPERTY) {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getServerClass();
			}
			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setServerClass(value);
			}
		};
	}

	/**
	 * The session that owns the platform, taken from its parent; the list of selectable types is
	 * read from it.
	 */
	private ValueModel<MWSession> buildSessionHolder() {
		return new TransformationValueModel<MWSession, MWServerPlatform>(this.subjectHolder()) {
			@Override
			protected MWSession transformNonNull(MWServerPlatform value) {
				return value.getParent();
			}
		};
	}

	/**
	 * Choosing a type replaces the platform of the session by one of that type.
	 */
	private PropertyValueModel<ServerPlatformType> buildServerPlatformTypeHolder() {
		return new PropertyAspectAdapter<ServerPlatformType, MWServerPlatform>(this.subjectHolder()) {
			@Override
			protected ServerPlatformType getValueFromSubject() {
				return this.subject.getType();
			}
			@Override
			protected void setValueOnSubject(ServerPlatformType value) {
				// Null and the current type are ignored, so reselecting the same entry does not
				// replace the platform; any other type is handed to the owning session, which
				// installs a platform of that type.
				if ((value != null) && (value != this.subject.getType())) {
					this.subject.getParent().setServerPlatform(value);
				}
			}
		};
	}

	private CellRendererAdapter<ServerPlatformType> buildServerPlatformTypeCellRendererAdapter() {
		return new AbstractCellRendererAdapter<ServerPlatformType>() {
			@Override
			public String buildText(ServerPlatformType value) {
				// UNKNOWN shows the file's type name only when a subject exists; with no subject
				// it falls through to the general key.
				if ((value == ServerPlatformType.UNKNOWN) && (ServerPlatformPane.this.subject() != null)) {
					// an unknown type shows the type the file names
					return ServerPlatformPane.this.resourceRepository().getString("SERVER_PLATFORM_TEXT_UNKNOWN", ServerPlatformPane.this.subject().getUnknownType());
				}
				// The key is built from the enum constant's name. For example, UNKNOWN with no
				// subject looks up "SERVER_PLATFORM_TEXT_UNKNOWN", so each listed type needs a
				// matching resource key.
				return ServerPlatformPane.this.resourceRepository().getString("SERVER_PLATFORM_TEXT_" + value.name());
			}
		};
	}

	/**
	 * The types supported by the deployment platform of the session.
	 */
	private CollectionAspectAdapter<ServerPlatformType, MWSession> buildServerPlatformTypesHolder() {
		// Listens to the session's server platforms collection, so the list is refreshed when that
		// collection changes; both the iterator and the size come from the session's server
		// platform manager.
		return new CollectionAspectAdapter<ServerPlatformType, MWSession>(this.buildSessionHolder(), MWSession.SERVER_PLATFORMS_COLLECTION) {
			@Override
			protected Iterator<ServerPlatformType> getValueFromSubject() {
				return this.subject.getServerPlatformManager().types();
			}
			@Override
			protected int sizeFromSubject() {
				return this.subject.getServerPlatformManager().typesSize();
			}
		};
	}

	@Override
	protected void initializeLayout() {
		// The type list is wrapped in SortedListValueModelAdapter, so the combo shows the types
		// sorted rather than in the manager's order; the combo goes in row 0, filled horizontally
		// with no top gap.
		WidgetPane<Combo> serverPlatformWidgets = this.buildLabeledFixedCombo(
			"SERVER_PLATFORM_PANE_SERVER_PLATFORM_LABEL",
			new SortedListValueModelAdapter<ServerPlatformType>(this.buildServerPlatformTypesHolder()),
			this.buildServerPlatformTypeHolder(),
			this.buildServerPlatformTypeCellRendererAdapter()
		);
		this.addRow(serverPlatformWidgets, 0, GridBagConstraints.HORIZONTAL, 0);
		// Registered with the left aligner, as the two class fields are, so these labelled rows
		// are aligned together.
		this.addToLeftAligner(serverPlatformWidgets);

		JCheckBox runtimeServicesCheckBox = this.buildTriStateCheckBox(
			"SERVER_PLATFORM_PANE_ENABLE_RUNTIME_SERVICES_CHECK_BOX",
			"SERVER_PLATFORM_PANE_ENABLE_RUNTIME_SERVICES_CHECK_BOX_DEFAULT",
			this.buildEnableRuntimeServicesHolder()
		);
		// Check boxes keep their preferred width (fill NONE) and get a 5-pixel gap above.
		this.addRow(runtimeServicesCheckBox, 1, GridBagConstraints.NONE, 5);

		JCheckBox jtaCheckBox = this.buildTriStateCheckBox(
			"SERVER_PLATFORM_PANE_ENABLE_EXTERNAL_TRANSACTION_CONTROLLER_CHECK_BOX",
			"SERVER_PLATFORM_PANE_ENABLE_EXTERNAL_TRANSACTION_CONTROLLER_CHECK_BOX_DEFAULT",
			this.buildEnableJTAHolder()
		);
		this.addRow(jtaCheckBox, 2, GridBagConstraints.NONE, 5);

		// The classes of a custom platform, enabled only for a custom platform
		JComponent serverClassWidgets = this.buildLabeledTextField("CUSTOM_SERVER_PLATFORM_PANE_SERVER_CLASS_LABEL", this.buildServerClassHolder());
		this.addRow(serverClassWidgets, 3, GridBagConstraints.HORIZONTAL, 5);
		this.addToLeftAligner(serverClassWidgets);

		JComponent transactionControllerWidgets = this.buildLabeledTextField("CUSTOM_SERVER_PLATFORM_PANE_TRANSACTION_CONTROLLER_CLASS_LABEL", this.buildExternalTransactionControllerClassHolder());
		this.addRow(transactionControllerWidgets, 4, GridBagConstraints.HORIZONTAL, 5);
		this.addToLeftAligner(transactionControllerWidgets);

		// Enables both class fields only while the custom holder is TRUE, so they stay disabled
		// with no platform or with a non-custom one.
		new ComponentEnabler(this.buildCustomHolder(), serverClassWidgets, transactionControllerWidgets);
	}

	/**
	 * Puts one component on a full-width row of column 0; weighty is 0 for every row, so no row
	 * takes extra height. Callers choose the fill and the top gap: row 0 uses a gap of 0, and the
	 * later rows use 5.
	 */
	private void addRow(JComponent component, int row, int fill, int top) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx      = 0;
		constraints.gridy      = row;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0.0;
		constraints.fill       = fill;
		constraints.anchor     = GridBagConstraints.LINE_START;
		constraints.insets     = new Insets(top, 0, 0, 0);
		this.add(component, constraints);
	}
}
