/*
 * Lets the user pick how an MWSession coordinates its cache, and shows the settings of a remote
 * command manager when there is one. The combo reads the session's clustering type and writes it
 * by switching the session's clustering service. A separate read-only holder passes the session's
 * remote command manager to a switcher pane. The switcher shows a RemoteCommandManagerPane while
 * that holder is non-null and nothing otherwise, and it builds that pane only once.
 */
package oracle.toplink.workbench.scplugin.ui.session.clustering;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.AbstractResourceRepositoryCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.sessions.ClusteringManagerType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWRemoteCommandManager;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyListValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.Transformer;

/**
 * The cache coordination of a session or a session broker: none, the (legacy) cache
 * synchronization manager, which can only be chosen where the session allows it, or a remote
 * command manager, whose settings are shown below the choice.
 */
public final class CacheCoordinationPane
	extends AbstractSubjectPane<MWSession>
{
	public CacheCoordinationPane(AbstractPane parent, ValueModel<? extends MWSession> subjectHolder) {
		super(parent, subjectHolder);
		this.addHelpTopicId(this, "session.clustering");
	}

	/**
	 * Maps each type to a resource key; NONE, like any other value, falls to the default branch
	 * and shows the "NONE_SELECTED" text.
	 */
	private CellRendererAdapter<ClusteringManagerType> buildClusteringTypeCellRendererAdapter() {
		return new AbstractResourceRepositoryCellRendererAdapter<ClusteringManagerType>(this.resourceRepository()) {
			@Override
			protected String buildTextKey(ClusteringManagerType value) {
				switch (value) {
					case CACHE_SYNCHRONIZATION_MANAGER:
						return "CACHE_COORDINATION_PANE_CHOICE_CACHE_COORDINATION";
					case REMOTE_COMMAND_MAMANGER:
						return "CACHE_COORDINATION_PANE_CHOICE_REMOTE_COMMAND";
					default:
						return "NONE_SELECTED";
				}
			}
		};
	}

	/**
	 * Holds the kind of cache coordination of the session; setting it replaces the clustering
	 * service of the session (its shared settings are copied to the new one).
	 */
	private PropertyValueModel<ClusteringManagerType> buildClusteringTypeHolder() {
		// Listens to both manager properties, so the combo refreshes whichever manager is set or
		// cleared.
		return new PropertyAspectAdapter<ClusteringManagerType, MWSession>(this.subjectHolder(), MWSession.CACHE_SYNCHRONIZATION_MANAGER_PROPERTY, MWSession.REMOTE_COMMAND_MANAGER_PROPERTY) {
			@Override
			protected ClusteringManagerType getValueFromSubject() {
				return this.subject.getClusteringServiceType();
			}
			@Override
			protected void setValueOnSubject(ClusteringManagerType value) {
				// Null and the current type are ignored, so reselecting the same choice does not
				// rebuild the clustering service.
				if ((value == null) || (value == this.subject.getClusteringServiceType())) {
					return;
				}
				switch (value) {
					case CACHE_SYNCHRONIZATION_MANAGER:
						// Applied only when the session allows it; otherwise the session keeps its
						// current clustering.
						if (this.subject.isCacheSynchronizationManagerAllowed()) {
							this.subject.setClusteringAsCacheSynchronizationManager();
						}
						break;
					case REMOTE_COMMAND_MAMANGER:
						this.subject.setClusteringAsRemoteCommandManager();
						break;
					default:
						// Every value other than the two managers, here NONE, removes the
						// session's clustering.
						this.subject.removeClustering();
						break;
				}
			}
		};
	}

	private ValueModel<MWRemoteCommandManager> buildRemoteCommandManagerHolder() {
		// Read-only, since there is no setValueOnSubject; it is reread whenever the session's
		// remote command manager property changes.
		return new PropertyAspectAdapter<MWRemoteCommandManager, MWSession>(this.subjectHolder(), MWSession.REMOTE_COMMAND_MANAGER_PROPERTY) {
			@Override
			protected MWRemoteCommandManager getValueFromSubject() {
				return this.subject.getRemoteCommandManager();
			}
		};
	}

	private Transformer<JComponent, MWRemoteCommandManager> buildRemoteCommandManagerPaneTransformer(final ValueModel<MWRemoteCommandManager> remoteCommandManagerHolder) {
		return new Transformer<JComponent, MWRemoteCommandManager>() {
			private JComponent remoteCommandManagerPane;

			public JComponent transform(MWRemoteCommandManager value) {
				// A null manager shows no settings pane.
				if (value == null) {
					return null;
				}
				// The pane is created on first use and then kept; it is bound to the holder rather
				// than to this value, so it follows whichever manager the holder gives later.
				if (this.remoteCommandManagerPane == null) {
					this.remoteCommandManagerPane = new RemoteCommandManagerPane(CacheCoordinationPane.this, remoteCommandManagerHolder);
				}
				return this.remoteCommandManagerPane;
			}
		};
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		this.setBorder(UITools.PANE_BORDER);

		LabelArea descriptionLabel = this.buildLink(
			"CACHE_COORDINATION_PANE_DESCRIPTION_1",
			this.buildHelpLink("CACHE_COORDINATION_PANE_DESCRIPTION_2", "session.clustering")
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

		// A fixed list that is not sorted, shown in this order: none, remote command manager,
		// cache synchronization manager.
		WidgetPane<Combo> clusteringTypeWidgets = this.buildLabeledFixedCombo(
			"CACHE_COORDINATION_PANE_ENABLE_CACHE_COORDINATION_LABEL",
			new ReadOnlyListValueModel<ClusteringManagerType>(new ClusteringManagerType[] {
				ClusteringManagerType.NONE,
				ClusteringManagerType.REMOTE_COMMAND_MAMANGER,
				ClusteringManagerType.CACHE_SYNCHRONIZATION_MANAGER
			}),
			this.buildClusteringTypeHolder(),
			this.buildClusteringTypeCellRendererAdapter()
		);
		// The other fields carry over from the description row: horizontal fill, weightx 1.0 and
		// weighty 0.
		constraints.gridy      = 1;
		constraints.insets     = new Insets(10, 0, 0, 0);
		this.add(clusteringTypeWidgets, constraints);
		this.addToLeftAligner(clusteringTypeWidgets);

		// The last row takes the remaining height, so the widgets stay at the top.
		ValueModel<MWRemoteCommandManager> remoteCommandManagerHolder = this.buildRemoteCommandManagerHolder();
		// The switcher is driven by the same holder that is passed to the transformer, so the
		// choice to show the pane and the pane itself see the same manager.
		JComponent remoteCommandManagerPane = this.buildSwitcherPane(remoteCommandManagerHolder, this.buildRemoteCommandManagerPaneTransformer(remoteCommandManagerHolder));
		constraints.gridy      = 2;
		constraints.weighty    = 1.0;
		// PAGE_START keeps the settings at the top of the extra height; the horizontal fill
		// carries over from row 0.
		constraints.anchor     = GridBagConstraints.PAGE_START;
		constraints.insets     = new Insets(10, 0, 0, 0);
		this.add(remoteCommandManagerPane, constraints);
	}
}
