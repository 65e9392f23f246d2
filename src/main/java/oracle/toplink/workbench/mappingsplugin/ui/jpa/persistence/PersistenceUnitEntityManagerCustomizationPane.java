package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.util.Comparator;

import javax.persistence.FlushModeType;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.FlushClearCache;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWEntityManagerOverridePolicy;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.LabeledButton;
import oracle.toplink.workbench.uitools.swing.LabeledComponentUpdater;
import oracle.toplink.workbench.uitools.swing.TriStateCheckBox;
import oracle.toplink.workbench.utility.TriStateBoolean;

import org.eclipse.persistence.sessions.factories.ReferenceMode;

/**
 * This pane shows the entity manager override settings: the query flush mode,
 * the reference mode, the cache flush mode, the pessimistic lock timeout and a
 * set of tri-state check boxes.
 *
 * @see PersistenceUnitTopLinkPane
 */
@SuppressWarnings("nls")
final class PersistenceUnitEntityManagerCustomizationPane
	extends AbstractSubjectPane<MWEntityManagerOverridePolicy>
{
	/**
	 * Creates a new <code>PersistenceUnitEntityManagerCustomizationPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the subject for this pane
	 * @param centerAligner The <code>ComponentAligner</code> used to align the
	 * center components
	 */
	PersistenceUnitEntityManagerCustomizationPane(
	        PersistenceUnitTopLinkPane parent,
	        ValueModel<MWEntityManagerOverridePolicy> subjectHolder,
	        ComponentAligner centerAligner)
	{
		// The aligner travels in the helpers array, and centerAligner() reads it back from index
		// 0. Keep it as the first and only element, or the cast there will pick up the wrong
		// object.
		super(parent, subjectHolder, new Object[] { centerAligner });
	}

	/**
	 * Creates the bool holder for the check box determining the "allow zero primary key" setting.
	 *
	 * @return The holder for the "allow zero primary key" setting
	 */
	private PropertyValueModel<TriStateBoolean> buildAllowZeroIdHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWEntityManagerOverridePolicy>(
				subjectHolder(),
				"allowsZeroForIdMappingsProperty")
		{
			@Override
			protected TriStateBoolean getValueFromSubject() {
				// The model's value is wrapped into a TriStateBoolean, so a missing setting maps
				// to the undefined state shown by the check box.
				return TriStateBoolean.valueOf(subject.allowsZeroForIdMappings());
			}

			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				// The tri-state value is unwrapped back into the model's representation. Setting
				// the box to its undefined state is how an override is removed.
				subject.setAllowsZeroForIdMappings(value.getValue());
			}
		};
	}

	/**
	 * Creates a <code>CellRenderAdapter</code>.
	 *
	 * @return A new <code>CellRenderAdapter</code> that uses the I18N resource repository
	 * to determine the display strings for {@link FlushClearCache} items
	 */
	private CellRendererAdapter<FlushClearCache> buildCacheFlushModeCellRendererAdapter() {
		return new NoneSelectedCellRendererAdapter<FlushClearCache>(
				resourceRepository(),
				NoneSelectedCellRendererAdapter.NULL_VALUE)
		{
			@Override
			protected String buildNonNullValueText(FlushClearCache value) {
				// equals is used here while the other renderers use ==. The two are equivalent for
				// enum constants.
				if (FlushClearCache.Drop.equals(value)) {
					return resourceRepository().getString("PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_FLUSH_MODE_CHOICE_DROP");
				}
				if (FlushClearCache.Merge.equals(value)) {
					return resourceRepository().getString("PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_FLUSH_MODE_CHOICE_MERGE");
				}
				// Any FlushClearCache value other than Drop or Merge falls through to the "drop
				// invalidate" text. A constant added to the enum later would silently get this
				// label unless it is given its own branch.
				return resourceRepository().getString("PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_FLUSH_MODE_CHOICE_DROP_INVALIDATE");
			}

			@Override
			protected String buildNullValueText() {
				// This text is shown for the extra NULL_VALUE entry and when the model holds null.
				// It lets the user clear the override.
				return resourceRepository().getString("PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_FLUSH_MODE_CHOICE_NONE");
			}
		};
	}

	/**
	 * Creates a comparator that orders {@link FlushClearCache} items by their display strings.
	 * 
	 * @return The comparator of {@link FlushClearCache} items
	 */
	private Comparator<FlushClearCache> buildCacheFlushModeComparator()
	{
		return new Comparator<FlushClearCache>()
		{
			// The renderer is built once per comparator and reused on every compare call. Sorting
			// n items then does not create new renderers for each comparison.
			final CellRendererAdapter<FlushClearCache> renderer = buildCacheFlushModeCellRendererAdapter();

			@Override
			public int compare(FlushClearCache type1, FlushClearCache type2)
			{
				String displayString1 = this.renderer.buildText(type1);
				String displayString2 = this.renderer.buildText(type2);
				// The items are ordered by their localized display text through the shared
				// collator, not by enum declaration order. The combo order can therefore differ
				// between locales.
				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}
		};
	}

	/**
	 * Creates the holder of the cache flush mode value.
	 *
	 * @return The holder of the cache flush mode value
	 */
	private PropertyValueModel<FlushClearCache> buildCacheFlushModeHolder() {
		return new PropertyAspectAdapter<FlushClearCache, MWEntityManagerOverridePolicy>(
				subjectHolder(),
				"flushClearCacheMode")
		{
			@Override
			protected FlushClearCache getValueFromSubject() {
				return subject.getFlushClearCacheMode();
			}

			@Override
			protected void setValueOnSubject(FlushClearCache value) {
				// A null value can arrive here when the user picks the "none" entry, so the model
				// must accept null to mean "not overridden".
				subject.setFlushClearCacheMode(value);
			}
		};
	}

	/**
	 * Creates the holder for the {@link FlushClearCache} items.
	 *
	 * @return A non-<code>null</code> holder of non-<code>null</code> {@link FlushClearCache} items
	 */
	private ListValueModel<FlushClearCache> buildCacheFlushModeListHolder() {
		// This lists every constant of the enum. Sorting and the extra "none" entry are layered on
		// top by the wrappers.
		return new SimpleListValueModel<FlushClearCache>(FlushClearCache.values());
	}

	/**
	 * This builds the labeled cache flush mode combo with its sorted item list plus a "none"
	 * entry.
	 */
	private WidgetPane<Combo> buildCacheFlushModeWidgets() {
		WidgetPane<Combo> widgets = buildLabeledFixedCombo(
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_FLUSH_MODE_LABEL",
				buildExtendedCacheFlushModeListHolder(),
				buildCacheFlushModeHolder(),
				buildCacheFlushModeCellRendererAdapter()
		);
		// The combo is registered with the shared aligner so that its column lines up with the
		// other center widgets in the parent pane.
		centerAligner().add(widgets.getCenterWidget());
		return widgets;
	}

	/**
	 * Creates the bool holder for the check box determining the "close entity manager on commit"
	 * property setting.
	 *
	 * @return The holder for the "close entity manager on commit" property setting
	 */
	private PropertyValueModel<TriStateBoolean> buildCloseEntityManagerOnCommitHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWEntityManagerOverridePolicy>(
				subjectHolder(),
				"closeEntityManagerOnCommit")
		{
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(subject.closeEntityManagerOnCommit());
			}

			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				subject.setCloseEntityManagerOnCommit(value.getValue());
			}
		};
	}

	/**
	 * Creates an extended version of the <code>FlushClearCache</code> holder that will have an
	 * additional entry to null out the value in the model. The extra entry will be
	 * <code>NoneSelectedCellRendererAdapter.NULL_VALUE</code>.
	 *
	 * @return The extended version of the <code>FlushClearCache</code> list holder
	 */
	private ListValueModel<Object> buildExtendedCacheFlushModeListHolder()
	{
		// The extra NULL_VALUE entry is what lets the user select "none". The renderer maps it to
		// the "none" text through buildNullValueText().
		return new ExtendedListValueModelWrapper<Object>(
				NoneSelectedCellRendererAdapter.NULL_VALUE,
				buildSortedCacheFlushModeListHolder()
		);
	}

	/**
	 * Creates an extended version of the query <code>FlushModeType</code> holder that will have an
	 * additional entry to null out the value in the model. The extra entry will be
	 * <code>NoneSelectedCellRendererAdapter.NULL_VALUE</code>.
	 *
	 * @return The extended version of the query <code>FlushModeType</code> list holder
	 */
	private ListValueModel<Object> buildExtendedQueryFlushModeListHolder()
	{
		return new ExtendedListValueModelWrapper<Object>(
				NoneSelectedCellRendererAdapter.NULL_VALUE,
				buildSortedQueryFlushModeListHolder()
		);
	}

	/**
	 * Creates an extended version of the <code>ReferenceMode</code> holder that will have an
	 * additional entry to null out the value in the model. The extra entry will be
	 * <code>NoneSelectedCellRendererAdapter.NULL_VALUE</code>.
	 *
	 * @return The extended version of the <code>ReferenceMode</code> list holder
	 */
	private ListValueModel<Object> buildExtendedReferenceModeListHolder()
	{
		return new ExtendedListValueModelWrapper<Object>(
				NoneSelectedCellRendererAdapter.NULL_VALUE,
				buildSortedReferenceModeListHolder()
		);
	}

	/**
	 * Creates the bool holder for the check box determining the "join existing transaction"
	 * setting.
	 *
	 * @return The holder for the "join existing transaction" setting
	 */
	private PropertyValueModel<TriStateBoolean> buildJoinExistingTransactionHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWEntityManagerOverridePolicy>(
				subjectHolder(),
				"joinExistingTransaction")
		{
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(subject.shouldJoinExistingTransaction());
			}

			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				subject.setJoinExistingTransaction(value.getValue());
			}
		};
	}

	/**
	 * Creates a holder of <code>String</code>s that will be based on the given default value or not.
	 *
	 * @param valueHolder The holder of the {@link TriStateBoolean} value
	 * @param labelKey The key of the label used when the value is defined
	 * @param defaultLabelKey The key of the label used when the value is undefined
	 * @return The holder of {@link String}s from which the text to display of a labeled component can
	 * be based upon
	 */
	private ValueModel<String> buildLabeledComponentUpdaterStringHolder(
			final ValueModel<TriStateBoolean> valueHolder,
			final String labelKey,
			final String defaultLabelKey)
	{
		return new TransformationValueModel<String, TriStateBoolean>(valueHolder) {
			@Override
			protected String transform(TriStateBoolean value) {
				// An UNDEFINED value picks the "default" label only while a subject is present.
				// With no subject, the holder may also report UNDEFINED, and the plain label is
				// shown then instead, so an empty pane does not claim a default applies.
				if (subject() != null && value == TriStateBoolean.UNDEFINED) {
					return resourceRepository().getString(defaultLabelKey);
				}

				// This covers both TRUE and FALSE. Only the undefined state, meaning the setting
				// is inherited, changes the label text.
				return resourceRepository().getString(labelKey);
			}
		};
	}

	/**
	 * Creates the bool holder for the check box determining the "persist on commit" property
	 * setting.
	 *
	 * @return The holder for the "persist on commit" property setting
	 */
	private PropertyValueModel<TriStateBoolean> buildPersistOnCommitHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWEntityManagerOverridePolicy>(
				subjectHolder(),
				"cascadeEntityManagerOnCommit")
		{
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(subject.cascadeEntityManagerOnCommit());
			}

			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				subject.setCascadeEntityManagerOnCommit(value.getValue());
			}
		};
	}

	/**
	 * Creates the default value holder for the "pessimistic lock timeout" value.
	 *
	 * @return The default value holder for the "pessimistic lock timeout" value
	 */
	private ValueModel<Integer> buildPessimisticLockTimeoutDefaultValueHolder() {
		// This holder supplies the spinner's default value, 50. It is a separate, unshared holder
		// with a fixed value.
		return new SimplePropertyValueModel<Integer>(50);
	}

	/**
	 * Creates the holder of the "pessimistic lock timeout" setting value.
	 *
	 * @return The holder of the "pessimistic lock timeout" setting value
	 */
	private PropertyValueModel<Integer> buildPessimisticLockTimeoutHolder() {
		return new PropertyAspectAdapter<Integer, MWEntityManagerOverridePolicy>(
				subjectHolder(),
				"pessimisticLockTimeout")
		{
			@Override
			protected Integer getValueFromSubject() {
				// This returns an Integer rather than an int, so the absence of an override can be
				// represented by null.
				return subject.getPessimisticLockTimeout();
			}

			@Override
			protected void setValueOnSubject(Integer value) {
				// The value may be null when no override is set, so the model setter receives the
				// Integer object unchanged.
				subject.setPessimisticLockTimeout(value);
			}
		};
	}

	/**
	 * Creates the labeled spinner allowing the user to change the pessimistic lock timeout value.
	 *
	 * @return The spinner component allowing the user to change the pessimistic lock timeout value
	 */
	private JComponent buildPessimisticLockTimeoutWidgets() {
		// The range is limited to 0 up to Integer.MAX_VALUE, so negative timeouts cannot be
		// entered. The upper bound is the largest value an int can hold.
		return buildLabeledSpinner(
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_PESSIMISTIC_LOCK_TIMEOUT_LABEL",
				buildPessimisticLockTimeoutHolder(),
				buildPessimisticLockTimeoutDefaultValueHolder(),
				0,
				Integer.MAX_VALUE
		);
	}

	/**
	 * Creates a <code>CellRenderAdapter</code>.
	 *
	 * @return A new <code>CellRenderAdapter</code> that uses the I18N resource repository
	 * to determine the display strings for {@link FlushModeType} items
	 */
	private CellRendererAdapter<FlushModeType> buildQueryFlushModeCellRendererAdapter() {
		return new NoneSelectedCellRendererAdapter<FlushModeType>(
				resourceRepository(),
				NoneSelectedCellRendererAdapter.NULL_VALUE)
		{
			@Override
			protected String buildNonNullValueText(FlushModeType value) {
				if (FlushModeType.COMMIT == value) {
					return resourceRepository().getString("PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ENTITY_MANAGER_FLUSH_MODE_CHOICE_COMMIT");
				}
				// Every value other than COMMIT, and not only AUTO, is shown with the AUTO text.
				return resourceRepository().getString("PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ENTITY_MANAGER_FLUSH_MODE_CHOICE_AUTO");
			}

			@Override
			protected String buildNullValueText() {
				return resourceRepository().getString("PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ENTITY_MANAGER_FLUSH_MODE_CHOICE_NONE");
			}
		};
	}

	/**
	 * Creates a comparator that orders {@link FlushModeType} items by their display strings.
	 * 
	 * @return The comparator of {@link FlushModeType} items
	 */
	private Comparator<FlushModeType> buildQueryFlushModeComparator()
	{
		return new Comparator<FlushModeType>()
		{
			final CellRendererAdapter<FlushModeType> renderer = buildQueryFlushModeCellRendererAdapter();

			@Override
			public int compare(FlushModeType type1, FlushModeType type2)
			{
				String displayString1 = this.renderer.buildText(type1);
				String displayString2 = this.renderer.buildText(type2);
				// The items are ordered by their localized display text, so the order in the list
				// follows the active resource bundle.
				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}
		};
	}

	/**
	 * Creates the holder of the query flush mode value.
	 *
	 * @return The holder of the query flush mode value
	 */
	private PropertyValueModel<FlushModeType> buildQueryFlushModeHolder() {
		return new PropertyAspectAdapter<FlushModeType, MWEntityManagerOverridePolicy>(
				subjectHolder(),
				"entityManagerFlushMode")
		{
			@Override
			protected FlushModeType getValueFromSubject() {
				return subject.getEntityManagerFlushMode();
			}

			@Override
			protected void setValueOnSubject(FlushModeType value) {
				subject.setEntityManagerFlushMode(value);
			}
		};
	}

	/**
	 * Creates the holder for the {@link FlushModeType} items.
	 *
	 * @return A non-<code>null</code> holder of non-<code>null</code> <code>FlushModeType</code> items
	 */
	private ListValueModel<FlushModeType> buildQueryFlushModeListHolder() {
		return new SimpleListValueModel<FlushModeType>(FlushModeType.values());
	}

	/**
	 * This builds the labeled query flush mode combo with its sorted item list plus a "none"
	 * entry.
	 */
	private WidgetPane<Combo> buildQueryFlushModeWidgets() {
		WidgetPane<Combo> widgets = buildLabeledFixedCombo(
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ENTITY_MANAGER_FLUSH_MODE_LABEL",
				buildExtendedQueryFlushModeListHolder(),
				buildQueryFlushModeHolder(),
				buildQueryFlushModeCellRendererAdapter()
		);
		// This is registered with the center aligner for column alignment across panes.
		centerAligner().add(widgets.getCenterWidget());
		return widgets;
	}

	/**
	 * Creates a <code>CellRenderAdapter</code>.
	 *
	 * @return A new <code>CellRenderAdapter</code> that uses the I18N resource repository
	 * to determine the display strings for {@link ReferenceMode} items
	 */
	private CellRendererAdapter<ReferenceMode> buildReferenceModeCellRendererAdapter() {
		return new NoneSelectedCellRendererAdapter<ReferenceMode>(
				resourceRepository(),
				NoneSelectedCellRendererAdapter.NULL_VALUE)
		{
			@Override
			protected String buildNonNullValueText(ReferenceMode value) {
				if (ReferenceMode.HARD == value) {
					return resourceRepository().getString("PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_REFERENCE_MODE_CHOICE_HARD");
				}
				if (ReferenceMode.WEAK == value) {
					return resourceRepository().getString("PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_REFERENCE_MODE_CHOICE_WEAK");
				}
				// Every value other than HARD or WEAK is shown with the "force weak" text.
				return resourceRepository().getString("PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_REFERENCE_MODE_CHOICE_FORCE_WEAK");
			}

			@Override
			protected String buildNullValueText() {
				return resourceRepository().getString("PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_REFERENCE_MODE_CHOICE_NONE");
			}
		};
	}

	/**
	 * Creates a comparator that orders {@link ReferenceMode} items by their display strings.
	 * 
	 * @return The comparator of {@link ReferenceMode} items
	 */
	private Comparator<ReferenceMode> buildReferenceModeComparator()
	{
		return new Comparator<ReferenceMode>()
		{
			final CellRendererAdapter<ReferenceMode> renderer = buildReferenceModeCellRendererAdapter();

			@Override
			public int compare(ReferenceMode mode1, ReferenceMode mode2)
			{
				String displayString1 = this.renderer.buildText(mode1);
				String displayString2 = this.renderer.buildText(mode2);
				// This sorts by the translated text, not by the ReferenceMode constant order.
				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}
		};
	}

	/**
	 * Creates the holder of the reference mode value.
	 *
	 * @return The holder of the reference mode value
	 */
	private PropertyValueModel<ReferenceMode> buildReferenceModeHolder() {
		return new PropertyAspectAdapter<ReferenceMode, MWEntityManagerOverridePolicy>(
				subjectHolder(),
				"entityManagerReferenceMode")
		{
			@Override
			protected ReferenceMode getValueFromSubject() {
				return subject.getEntityManagerReferenceMode();
			}

			@Override
			protected void setValueOnSubject(ReferenceMode value) {
				subject.setEntityManagerReferenceMode(value);
			}
		};
	}

	/**
	 * Creates the holder for the {@link ReferenceMode} items.
	 *
	 * @return A non-<code>null</code> holder of non-<code>null</code> <code>ReferenceMode</code> items
	 */
	private ListValueModel<ReferenceMode> buildReferenceModeListHolder() {
		return new SimpleListValueModel<ReferenceMode>(ReferenceMode.values());
	}

	/**
	 * This builds the labeled reference mode combo with its sorted item list plus a "none" entry.
	 */
	private WidgetPane<Combo> buildReferenceModeWidgets() {
		WidgetPane<Combo> widgets = buildLabeledFixedCombo(
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_REFERENCE_MODE_LABEL",
				buildExtendedReferenceModeListHolder(),
				buildReferenceModeHolder(),
				buildReferenceModeCellRendererAdapter()
		);
		// This is registered with the center aligner for column alignment across panes.
		centerAligner().add(widgets.getCenterWidget());
		return widgets;
	}

	/**
	 * Creates the holder for the {@link FlushClearCache} items sorted by their display strings.
	 *
	 * @return A non-<code>null</code> holder of non-<code>null</code> sorted {@link
	 * FlushClearCache} items
	 */
	private ListValueModel<FlushClearCache> buildSortedCacheFlushModeListHolder() {
		return new SortedListValueModelAdapter<FlushClearCache>(
				buildCacheFlushModeListHolder(),
				buildCacheFlushModeComparator()
		);
	}

	/**
	 * Creates the holder for the {@link FlushModeType} items sorted by their display strings.
	 *
	 * @return A non-<code>null</code> holder of non-<code>null</code> sorted {@link FlushModeType} items
	 */
	private ListValueModel<FlushModeType> buildSortedQueryFlushModeListHolder() {
		return new SortedListValueModelAdapter<FlushModeType>(
				buildQueryFlushModeListHolder(),
				buildQueryFlushModeComparator()
		);
	}

	/**
	 * Creates the holder for the {@link ReferenceMode} items sorted by their display strings.
	 *
	 * @return A non-<code>null</code> holder of non-<code>null</code> sorted {@link ReferenceMode} items
	 */
	private ListValueModel<ReferenceMode> buildSortedReferenceModeListHolder() {
		return new SortedListValueModelAdapter<ReferenceMode>(
				buildReferenceModeListHolder(),
				buildReferenceModeComparator()
		);
	}

	/**
	 * Creates the bool holder for the check box determining the "temporals are mutable" setting.
	 *
	 * @return The holder for the "temporals are mutable" setting
	 */
	private PropertyValueModel<TriStateBoolean> buildTemporalsAreMutableHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWEntityManagerOverridePolicy>(
				subjectHolder(),
				"temporalTypesAreMutable")
		{
			@Override
			protected TriStateBoolean getValueFromSubject() {
				// The model accessor name is used exactly as it is declared.
				return TriStateBoolean.valueOf(subject.areTemporalTypesAreMutable());
			}

			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				subject.setTemporalTypesAreMutable(value.getValue());
			}
		};
	}

	/**
	 * Creates the bool holder for the check box determining the "validate existence on persist"
	 * setting.
	 *
	 * @return The holder for the "validate existence on persist" setting
	 */
	private PropertyValueModel<TriStateBoolean> buildValidateExistenceHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWEntityManagerOverridePolicy>(
				subjectHolder(),
				"validateExistenceOnPersist")
		{
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(subject.shouldValidateExistenceOnPersist());
			}

			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				subject.setValidateExistenceOnPersist(value.getValue());
			}
		};
	}

	/**
	 * Creates the tri-state check box for the "allow zero primary key" setting.
	 *
	 * @return The newly created {@link TriStateCheckBox} widget
	 */
	private TriStateCheckBox buildAllowZeroIdCheckBox() {

		TriStateCheckBox allowZeroIdCheckBox = buildTriStateCheckBox(
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ALLOW_ZERO_ID_CHECK_BOX",
				buildAllowZeroIdHolder());

		// A second holder is built here instead of reusing the check box's holder. Both adapt the
		// same subject property, so they stay in step through its change notifications.
		installLabeledComponentUpdater(
				allowZeroIdCheckBox,
				buildAllowZeroIdHolder(),
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ALLOW_ZERO_ID_CHECK_BOX",
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ALLOW_ZERO_ID_CHECK_BOX_DEFAULT"
		);

		return allowZeroIdCheckBox;
	}

	/**
	 * Creates the tri-state check box for the "close entity manager on commit" setting.
	 *
	 * @return The newly created {@link TriStateCheckBox} widget
	 */
	private TriStateCheckBox buildCloseEntityManagerOnCommitCheckBox() {

		TriStateCheckBox closeEntityManagerOnCommitCheckBox = buildTriStateCheckBox(
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_CLOSE_ENTITY_MANAGER_ON_COMMIT_CHECK_BOX",
				buildCloseEntityManagerOnCommitHolder());

		// A separate holder is used for the label. It tracks the same property as the check box's
		// holder.
		installLabeledComponentUpdater(
				closeEntityManagerOnCommitCheckBox,
				buildCloseEntityManagerOnCommitHolder(),
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_CLOSE_ENTITY_MANAGER_ON_COMMIT_CHECK_BOX",
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_CLOSE_ENTITY_MANAGER_ON_COMMIT_CHECK_BOX_DEFAULT"
		);

		return closeEntityManagerOnCommitCheckBox;
	}

	/**
	 * Creates the tri-state check box for the "join existing transaction" setting.
	 *
	 * @return The newly created {@link TriStateCheckBox} widget
	 */
	private TriStateCheckBox buildJoinExistingTransactionCheckBox() {

		TriStateCheckBox joinExistingTransactionCheckBox = buildTriStateCheckBox(
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_JOIN_EXISTING_TRANSACTION_CHECK_BOX",
				buildJoinExistingTransactionHolder());

		// A separate holder is used for the label. It tracks the same property as the check box's
		// holder.
		installLabeledComponentUpdater(
				joinExistingTransactionCheckBox,
				buildJoinExistingTransactionHolder(),
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_JOIN_EXISTING_TRANSACTION_CHECK_BOX",
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_JOIN_EXISTING_TRANSACTION_CHECK_BOX_DEFAULT"
		);

		return joinExistingTransactionCheckBox;
	}

	/**
	 * Creates the tri-state check box for the "persist on commit" setting.
	 *
	 * @return The newly created {@link TriStateCheckBox} widget
	 */
	private TriStateCheckBox buildPersistOnCommitCheckBox() {

		TriStateCheckBox persistOnCommitCheckBox = buildTriStateCheckBox(
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_PERSIST_ON_COMMIT_CHECK_BOX",
				buildPersistOnCommitHolder());

		// A separate holder is used for the label. It tracks the same property as the check box's
		// holder.
		installLabeledComponentUpdater(
				persistOnCommitCheckBox,
				buildPersistOnCommitHolder(),
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_PERSIST_ON_COMMIT_CHECK_BOX",
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_PERSIST_ON_COMMIT_CHECK_BOX_DEFAULT"
		);

		return persistOnCommitCheckBox;
	}

	/**
	 * This creates the tri-state check box for the "temporals are mutable" setting. Its label
	 * switches to the default text while the value is undefined.
	 */
	private TriStateCheckBox buildTemporalsAreMutableCheckBox() {

		TriStateCheckBox temporalsAreMutableCheckBox = buildTriStateCheckBox(
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_TEMPORALS_ARE_MUTABLE_CHECK_BOX",
				buildTemporalsAreMutableHolder());

		// A separate holder is used for the label. It tracks the same property as the check box's
		// holder.
		installLabeledComponentUpdater(
				temporalsAreMutableCheckBox,
				buildTemporalsAreMutableHolder(),
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_TEMPORALS_ARE_MUTABLE_CHECK_BOX",
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_TEMPORALS_ARE_MUTABLE_CHECK_BOX_DEFAULT"
		);

		return temporalsAreMutableCheckBox;
	}

	/**
	 * This creates the tri-state check box for the "validate existence on persist" setting. Its
	 * label switches to the default text while the value is undefined.
	 */
	private TriStateCheckBox buildValidateExistenceCheckBox() {

		TriStateCheckBox validateExistenceCheckBox = buildTriStateCheckBox(
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_VALIDATE_EXISTENCE_CHECK_BOX",
				buildValidateExistenceHolder());

		// A separate holder is used for the label. It tracks the same property as the check box's
		// holder.
		installLabeledComponentUpdater(
				validateExistenceCheckBox,
				buildValidateExistenceHolder(),
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_VALIDATE_EXISTENCE_CHECK_BOX",
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_VALIDATE_EXISTENCE_CHECK_BOX_DEFAULT"
		);

		return validateExistenceCheckBox;
	}

	/**
	 * Returns the <code>ComponentAligner</code> used to align the center components.
	 *
	 * @return The <code>ComponentAligner</code> used to align the center components
	 */
	private ComponentAligner centerAligner() {
		// This relies on the constructor having placed the ComponentAligner at index 0 of the
		// helpers array. Any reordering of that array breaks this cast.
		return (ComponentAligner) helpers()[0];
	}

	@Override
	protected void initializeLayout() {

		// Combo boxes
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		// The order of these calls sets the top-to-bottom order of the rows in the pane.
		layoutBuilder.addWidgets(buildQueryFlushModeWidgets());
		layoutBuilder.addWidgets(buildReferenceModeWidgets());
		layoutBuilder.addWidgets(buildCacheFlushModeWidgets());
		layoutBuilder.addWidgets(buildPessimisticLockTimeoutWidgets());

		// Tri-State check boxes
		layoutBuilder.addCheckBox(buildTemporalsAreMutableCheckBox());
		// The check boxes appear in the order they are added here.
		layoutBuilder.addCheckBox(buildAllowZeroIdCheckBox());
		layoutBuilder.addCheckBox(buildValidateExistenceCheckBox());
		layoutBuilder.addCheckBox(buildJoinExistingTransactionCheckBox());
		layoutBuilder.addCheckBox(buildCloseEntityManagerOnCommitCheckBox());
		layoutBuilder.addCheckBox(buildPersistOnCommitCheckBox());
	}

	/**
	 * This pairs a check box with a label that switches between its normal key and its "default"
	 * key, depending on whether the value is undefined.
	 */
	private void installLabeledComponentUpdater(
			JCheckBox checkBox,
			ValueModel<TriStateBoolean> valueHolder,
			String labelKey,
			String defaultLabelKey)
	{

		// Keeps the check box's label in sync with whether the value is the default
		new LabeledComponentUpdater(
				new LabeledButton(checkBox),
				buildLabeledComponentUpdaterStringHolder(
						valueHolder,
						labelKey,
						defaultLabelKey
				)
		);
	}
}
