/*
 * Edits an MWRemoteCommandManager through a combo of transport types, sorted by their displayed
 * text, with a switcher below it that shows settings for the current transport manager. The combo
 * and the switcher share one type holder. Choosing a type therefore replaces the transport manager
 * on the subject and also swaps the settings pane. One pane is for the OC4J/JGroups transport and
 * is fed by a holder that gives the manager only when it has that type; TransportManagerPane
 * serves every other type. Each pane is built on first use, reused afterwards, and bound to one
 * read-only holder of the current transport manager.
 */
package oracle.toplink.workbench.scplugin.ui.session.clustering;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Comparator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.AbstractResourceRepositoryCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.sessions.MWOC4JJGroupsTransportManager;
import oracle.toplink.workbench.mappingsmodel.sessions.MWRemoteCommandManager;
import oracle.toplink.workbench.mappingsmodel.sessions.MWTransportManager;
import oracle.toplink.workbench.mappingsmodel.sessions.TransportType;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.utility.Transformer;

/**
 * The remote command manager of a session: its transport type and, below it, the settings of
 * its transport manager. Changing the type replaces the transport manager, keeping the settings
 * the two kinds share.
 *
 * @see CacheCoordinationPane
 */
final class RemoteCommandManagerPane
	extends AbstractSubjectPane<MWRemoteCommandManager>
{
	RemoteCommandManagerPane(AbstractPane parent, ValueModel<? extends MWRemoteCommandManager> subjectHolder) {
		super(parent, subjectHolder);
		this.addHelpTopicId(this, "session.clustering.rcm");
	}

	/**
	 * Casts the manager only when its type is OC4J_JGROUPS and gives null for any other type, so
	 * the OC4J/JGroups pane never receives a manager of another kind.
	 */
	private ValueModel<MWOC4JJGroupsTransportManager> buildOC4JJGroupsTransportManagerHolder(ValueModel<MWTransportManager> transportManagerHolder) {
		return new TransformationValueModel<MWOC4JJGroupsTransportManager, MWTransportManager>(transportManagerHolder) {
			@Override
			protected MWOC4JJGroupsTransportManager transformNonNull(MWTransportManager value) {
				return (value.getType() == TransportType.OC4J_JGROUPS) ? (MWOC4JJGroupsTransportManager) value : null;
			}
		};
	}

	private ValueModel<MWTransportManager> buildTransportManagerHolder() {
		// Read-only holder of the transport manager, refreshed when the remote command manager
		// replaces it.
		return new PropertyAspectAdapter<MWTransportManager, MWRemoteCommandManager>(this.subjectHolder(), MWRemoteCommandManager.TRANSPORT_MANAGER_PROPERTY) {
			@Override
			protected MWTransportManager getValueFromSubject() {
				return this.subject.getTransportManager();
			}
		};
	}

	/**
	 * The OC4J/JGroups transport has its own pane; the others show the channel and whether
	 * a connection is removed on error.
	 */
	private Transformer<JComponent, TransportType> buildTransportManagerPaneTransformer(final ValueModel<MWTransportManager> transportManagerHolder) {
		return new Transformer<JComponent, TransportType>() {
			private JComponent oc4jJGroupsPane;
			private JComponent transportManagerPane;

			public JComponent transform(TransportType transportType) {
				// A null type shows no pane.
				if (transportType == null) {
					return null;
				}
				if (transportType == TransportType.OC4J_JGROUPS) {
					if (this.oc4jJGroupsPane == null) {
						// Built once, with its own casting holder wrapped around the shared
						// transport manager holder; later switches to this type return the same
						// instance.
						this.oc4jJGroupsPane = new OC4JJGroupsTransportManagerPane(RemoteCommandManagerPane.this, buildOC4JJGroupsTransportManagerHolder(transportManagerHolder));
					}
					return this.oc4jJGroupsPane;
				}
				if (this.transportManagerPane == null) {
					// One instance serves every type other than OC4J_JGROUPS; switching between
					// two such types keeps the same pane, which follows the new manager through
					// the holder.
					this.transportManagerPane = new TransportManagerPane(transportManagerHolder);
				}
				return this.transportManagerPane;
			}
		};
	}

	private CellRendererAdapter<TransportType> buildTransportTypeCellRendererAdapter() {
		return new AbstractResourceRepositoryCellRendererAdapter<TransportType>(this.resourceRepository()) {
			@Override
			protected String buildTextKey(TransportType value) {
				// The key is built from the enum constant's name, so each TransportType needs a
				// resource with this prefix.
				return "REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_TEXT_" + value.name();
			}
		};
	}

	private Comparator<TransportType> buildTransportTypeComparator() {
		return new Comparator<TransportType>() {
			// Uses the same kind of renderer as the combo, so the sort order matches the text the
			// user sees; the renderer is built once per comparator, not once per comparison.
			final CellRendererAdapter<TransportType> renderer = buildTransportTypeCellRendererAdapter();
			public int compare(TransportType type1, TransportType type2) {
				// Compares with the default collator, so the order follows the displayed,
				// locale-dependent text instead of the enum's declaration order.
				return Displayable.DEFAULT_COLLATOR.compare(this.renderer.buildText(type1), this.renderer.buildText(type2));
			}
		};
	}

	/**
	 * Holds the type of the transport manager; setting it replaces the transport manager.
	 */
	private PropertyValueModel<TransportType> buildTransportTypeHolder() {
		return new PropertyAspectAdapter<TransportType, MWRemoteCommandManager>(this.subjectHolder(), MWRemoteCommandManager.TRANSPORT_MANAGER_PROPERTY) {
			@Override
			protected TransportType getValueFromSubject() {
				// Reads the type through the current transport manager and listens to the same
				// property as the manager holder, so a new manager also refreshes the combo.
				return this.subject.getTransportManager().getType();
			}
			@Override
			protected void setValueOnSubject(TransportType value) {
				// Null and the current type are ignored; any other type goes to setTransportType,
				// which replaces the transport manager.
				if ((value != null) && (value != this.subject.getTransportManager().getType())) {
					this.subject.setTransportType(value);
				}
			}
		};
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		PropertyValueModel<TransportType> transportTypeHolder = this.buildTransportTypeHolder();
		ValueModel<MWTransportManager> transportManagerHolder = this.buildTransportManagerHolder();

		// Lists every TransportType value, sorted with the text comparator above.
		WidgetPane<Combo> transportTypeWidgets = this.buildLabeledFixedCombo(
			"REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_LABEL",
			new SortedListValueModelAdapter<TransportType>(new SimpleCollectionValueModel<TransportType>(TransportType.values()), this.buildTransportTypeComparator()),
			transportTypeHolder,
			this.buildTransportTypeCellRendererAdapter()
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
		this.add(transportTypeWidgets, constraints);
		this.addToLeftAligner(transportTypeWidgets);

		// The last row takes the remaining height, so the widgets stay at the top.
		JComponent transportManagerPane = this.buildSwitcherPane(transportTypeHolder, this.buildTransportManagerPaneTransformer(transportManagerHolder));
		// The switcher follows the type holder rather than the manager holder, so the pane changes
		// when the type changes, while the panes inside still read their manager from
		// transportManagerHolder.
		constraints.gridy      = 1;
		constraints.weighty    = 1.0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.PAGE_START;
		constraints.insets     = new Insets(5, 0, 0, 0);
		this.add(transportManagerPane, constraints);
	}


	/**
	 * The settings every transport manager has: the channel of its remote command manager
	 * and whether a connection is removed on error.
	 */
	private class TransportManagerPane extends AbstractSubjectPane<MWTransportManager> {
		private static final long serialVersionUID = 1L;

		TransportManagerPane(ValueModel<MWTransportManager> subjectHolder) {
			super(RemoteCommandManagerPane.this, subjectHolder);
		}

		@Override
		protected void initializeLayout() {
			GridBagConstraints constraints = new GridBagConstraints();

			// The channel pane is bound to the outer remote command manager holder, not to this
			// pane's transport manager, because the channel belongs to the remote command manager.
			ChannelPane channelPane = new ChannelPane(this, RemoteCommandManagerPane.this.subjectHolder());
			constraints.gridx      = 0;
			constraints.gridy      = 0;
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			constraints.weightx    = 1.0;
			constraints.weighty    = 0.0;
			constraints.fill       = GridBagConstraints.HORIZONTAL;
			constraints.anchor     = GridBagConstraints.CENTER;
			constraints.insets     = new Insets(0, 0, 0, 0);
			this.add(channelPane, constraints);
			this.addToAligners(channelPane);
			this.addHelpTopicId(channelPane, "session.clustering.rcm.channel");

			// The last row takes the remaining height, and with fill NONE and FIRST_LINE_START the
			// pane keeps its preferred size at the top left.
			RemoveConnectionOnErrorPane removeConnectionOnErrorPane = new RemoveConnectionOnErrorPane(this);
			constraints.gridy      = 1;
			constraints.weighty    = 1.0;
			constraints.fill       = GridBagConstraints.NONE;
			constraints.anchor     = GridBagConstraints.FIRST_LINE_START;
			constraints.insets     = new Insets(5, 0, 0, 0);
			this.add(removeConnectionOnErrorPane, constraints);
		}
	}
}
