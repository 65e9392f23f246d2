/*
 * Edits the session profiler of a session configuration policy through a single labeled combo. The
 * choices are a fixed list of three profiler strings, sorted by their localized display text and
 * extended with a NULL_VALUE entry that the renderer shows as "none". The selected value is read
 * with getSessionProfiler and written back with setSessionProfiler, and it is refreshed on
 * "sessionProfiler" changes. The combo's center widget joins a shared aligner passed in by the
 * parent, so it lines up with the parent's other widgets.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.util.Comparator;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWSessionConfigurationPolicy;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;

/**
 * This pane is used to display the profiling configuration details for a
 * persistence unit.
 */
final class PersistenceUnitProfilingPane extends AbstractSubjectPane<MWSessionConfigurationPolicy> {

	/**
	 * Creates a new <code>PersistenceUnitProfilingPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the session configuration policy in
	 * TopLink, which can be <code>null</code>
	 */
	PersistenceUnitProfilingPane(PersistenceUnitTopLinkPane parent,
	                             ValueModel<MWSessionConfigurationPolicy> subjectHolder,
	                             ComponentAligner centerAligner) {

		// The aligner travels in the helpers array, and centerAligner reads it back from index 0.
		super(parent, subjectHolder, new Object[]{centerAligner});
	}

	private ListValueModel<Object> buildExtendedProfilerListHolder() {
		// Adds the NULL_VALUE entry to the sorted choices, so the user can also select the
		// no-value item that the renderer labels with the "none" text.
		return new ExtendedListValueModelWrapper<Object>(
			NoneSelectedCellRendererAdapter.NULL_VALUE,
			buildSortedProfilerListHolder()
		);
	}

	private CellRendererAdapter<String> buildProfilerCellRendererAdapter() {
		return new NoneSelectedCellRendererAdapter<String>(
			resourceRepository(),
			NoneSelectedCellRendererAdapter.NULL_VALUE
		) {
			@Override
			protected String buildNonNullValueText(String value) {
				// Only the two named profilers get their own text; any other non-null string,
				// including "NoProfiler", falls back to the no-profiler text.
				if ("PerformanceProfiler".equals(value)) {
					return resourceRepository().getString(
						"PERSISTENCE_UNIT_PROFILER_PANE_PROFILER_CHOICE_PERFORMANCE_PROFILER"
					);
				}

				if ("QueryMonitor".equals(value)) {
					return resourceRepository().getString(
						"PERSISTENCE_UNIT_PROFILER_PANE_PROFILER_CHOICE_QUERY_MONITOR"
					);
				}

				return resourceRepository().getString(
					"PERSISTENCE_UNIT_PROFILER_PANE_PROFILER_CHOICE_NO_PROFILER"
				);
			}

			@Override
			protected String buildNullValueText() {
				return resourceRepository().getString(
					"PERSISTENCE_UNIT_PROFILER_PANE_PROFILER_CHOICE_NONE"
				);
			}
		};
	}

	private Comparator<String> buildProfilerComparator() {
		return new Comparator<String>() {

			// Each comparator owns its own renderer and compares the rendered texts with the
			// default collator, so the order follows the localized labels rather than the raw
			// strings.
			final CellRendererAdapter<String> renderer = buildProfilerCellRendererAdapter();

			@Override
			public int compare(String profiler1, String profiler2) {
				profiler1 = renderer.buildText(profiler1);
				profiler2 = renderer.buildText(profiler2);
				return Displayable.DEFAULT_COLLATOR.compare(profiler1, profiler2);
			}
		};
	}

	private PropertyValueModel<String> buildProfilerHolder() {
		return new PropertyAspectAdapter<String, MWSessionConfigurationPolicy>(
			subjectHolder(),
			"sessionProfiler")
		{
			@Override
			protected String getValueFromSubject() {
				return subject.getSessionProfiler();
			}

			@Override
			protected void setValueOnSubject(String value) {
				subject.setSessionProfiler(value);
			}
		};
	}

	private ListValueModel<String> buildProfilerListHolder() {
		// These raw strings are the values stored on the policy; the renderer maps them to display
		// text.
		return new SimpleListValueModel<String>(new String[] {
			"NoProfiler",
			"PerformanceProfiler",
			"QueryMonitor"
		});
	}

	private ListValueModel<String> buildSortedProfilerListHolder() {
		return new SortedListValueModelAdapter<String>(
			buildProfilerListHolder(),
			buildProfilerComparator()
		);
	}

	private ComponentAligner centerAligner() {
		// Must stay in step with the single-element helpers array built in the constructor.
		return (ComponentAligner) helpers()[0];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {

		// Profiler Selection
		WidgetPane<Combo> profilerWidgets = buildLabeledFixedCombo(
			"PERSISTENCE_UNIT_PROFILER_PANE_PROFILER_LABEL",
			buildExtendedProfilerListHolder(),
			buildProfilerHolder(),
			buildProfilerCellRendererAdapter()
		);

		// Registering the combo with the aligner gives it the same width as the other aligned
		// widgets.
		centerAligner().add(profilerWidgets.getCenterWidget());

		// Layout
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		layoutBuilder.addWidgets(profilerWidgets);
	}
}
