package oracle.toplink.workbench.framework.ui.view;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.uitools.SwitcherPane;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.Transformer;

/**
 * A <code>DescriptiveSwitcherPane</code> switches between two panes: the
 * editor pane, shown when the switch value is false, and an info pane showing
 * a description, shown when the switch value is true. Each of the panes being
 * switched between are built lazily.
 * 
 * @param <T> The type of the subject this pane is managing
 *
 */
public final class DescriptiveSwitcherPane<T> extends AbstractSubjectPane<T> {

	/**
	 * Creates the <code>DescriptiveSwitcherPane</code> having the given parent.
	 * 
	 * @param parent The parent container of this pane
	 * @param switcherHolder The value model that holds the property that will be
	 * switched on and off between the two panes
	 * @param paneBuilder The builder responsible for built the editor pane
	 * @param descriptionKey The description of the editor pane that cannot be
	 * accessed because a specific condition needs to be met
	 * @param helpId The topic ID of the help manual
	 */
	public DescriptiveSwitcherPane(AbstractSubjectPane<? extends T> parent,
	                               ValueModel<Boolean> switcherHolder,
	                               PaneBuilder<T> paneBuilder,
	                               String descriptionKey,
	                               String helpId) {

		// A null icon key leaves the info pane without an icon, since InfoPane sets one only for a
		// non-null key.
		this(parent, switcherHolder, paneBuilder, descriptionKey, null, helpId);
	}

	/**
	 * Creates the <code>DescriptiveSwitcherPane</code> having the given parent.
	 * 
	 * @param parent The parent container of this pane
	 * @param switcherHolder The value model that holds the property that will be
	 * switched on and off between the two panes
	 * @param paneBuilder The builder responsible for built the editor pane
	 * @param descriptionKey The description of the editor pane that cannot be
	 * accessed because a specific condition needs to be met
	 * @param iconKey The key used to retrieve the icon to show alongside the
	 * description
	 * @param helpId The topic ID of the help manual
	 */
	public DescriptiveSwitcherPane(AbstractSubjectPane<? extends T> parent,
	                               ValueModel<Boolean> switcherHolder,
	                               PaneBuilder<T> paneBuilder,
	                               String descriptionKey,
	                               String iconKey,
	                               String helpId) {

		// Fixed keys are wrapped in value models so every constructor ends in the same layout
		// code. Nothing else holds these models, so the description and icon never change
		// afterwards.
		this(parent, switcherHolder, paneBuilder, new SimplePropertyValueModel(descriptionKey), new SimplePropertyValueModel(iconKey), helpId);
	}

	/**
	 * Creates the <code>DescriptiveSwitcherPane</code> having the given parent.
	 * 
	 * @param parent The parent container of this pane
	 * @param switcherHolder The value model that holds the property that will be
	 * switched on and off between the two panes
	 * @param paneBuilder The builder responsible for built the editor pane
	 * @param descriptionKeyHolder The value model that holds the key that will be
	 * used to retrieve the description, the description is shown when the value
	 * is <code>true</code>
	 * @param helpId The topic ID of the help manual
	 */
	public DescriptiveSwitcherPane(AbstractSubjectPane<? extends T> parent,
	                               ValueModel<Boolean> switcherHolder,
	                               PaneBuilder<T> paneBuilder,
	                               ValueModel<String> descriptionKeyHolder,
	                               String helpId) {

		// The icon holder wraps null, so no icon is shown and none is set later.
		this(parent, switcherHolder, paneBuilder, descriptionKeyHolder, null, helpId);
	}

	/**
	 * Creates the <code>DescriptiveSwitcherPane</code> having the given parent.
	 * 
	 * @param parent The parent container of this pane
	 * @param switcherHolder The value model that holds the property that will be
	 * switched on and off between the two panes
	 * @param paneBuilder The builder responsible for built the editor pane
	 * @param descriptionKeyHolder The value model that holds the key that will be
	 * used to retrieve the description, the description is shown when the value
	 * is <code>true</code>
	 * @param iconKeyHolder The value model that holds the key used to retrieve
	 * the icon to show alongside the description
	 * @param helpId The topic ID of the help manual
	 */
	public DescriptiveSwitcherPane(AbstractSubjectPane<? extends T> parent,
	                               ValueModel<Boolean> switcherHolder,
	                               PaneBuilder<T> paneBuilder,
	                               ValueModel<String> descriptionKeyHolder,
	                               ValueModel<String> iconKeyHolder,
	                               String helpId) {

		super(parent);
		// The switcher is added before the help topic is registered on this pane.
		initializeLayout(switcherHolder, paneBuilder, descriptionKeyHolder, iconKeyHolder);
		addHelpTopicId(this, helpId);
	}

	/**
	 * These constructors use the given subject holder rather than the parent's. Because of that,
	 * the parent may have any subject type.
	 */
	public DescriptiveSwitcherPane(AbstractSubjectPane<?> parent,
	                               ValueModel<? extends T> subjectHolder,
	                               ValueModel<Boolean> switcherHolder,
	                               PaneBuilder<T> paneBuilder,
	                               String descriptionKey,
	                               String helpId) {

		this(parent, subjectHolder, switcherHolder, paneBuilder, descriptionKey, null, helpId);
	}

	public DescriptiveSwitcherPane(AbstractSubjectPane<?> parent,
	                               ValueModel<? extends T> subjectHolder,
	                               ValueModel<Boolean> switcherHolder,
	                               PaneBuilder<T> paneBuilder,
	                               String descriptionKey,
	                               String iconKey,
	                               String helpId) {

		this(
			parent,
			subjectHolder,
			switcherHolder,
			paneBuilder,
			new SimplePropertyValueModel(descriptionKey),
			new SimplePropertyValueModel(iconKey),
			helpId
		);
	}

	public DescriptiveSwitcherPane(AbstractSubjectPane<?> parent,
	                               ValueModel<? extends T> subjectHolder,
	                               ValueModel<Boolean> switcherHolder,
	                               PaneBuilder<T> paneBuilder,
	                               ValueModel<String> descriptionKeyHolder,
	                               String helpId) {

		this(parent, subjectHolder, switcherHolder, paneBuilder, descriptionKeyHolder, null, helpId);
	}

	public DescriptiveSwitcherPane(AbstractSubjectPane<?> parent,
	                               ValueModel<? extends T> subjectHolder,
	                               ValueModel<Boolean> switcherHolder,
	                               PaneBuilder<T> paneBuilder,
	                               ValueModel<String> descriptionKeyHolder,
	                               ValueModel<String> iconKeyHolder,
	                               String helpId) {

		// The layout is built only after super(...) has set up the subject holder, which the
		// editor pane is built from.
		super(parent, subjectHolder);
		initializeLayout(switcherHolder, paneBuilder, descriptionKeyHolder, iconKeyHolder);
		addHelpTopicId(this, helpId);
	}

	/**
	 * This constructor builds the pane without a parent. It receives the subject, context and
	 * factory directly.
	 */
	@Deprecated
	public DescriptiveSwitcherPane(ValueModel<? extends T> subjectHolder,
	                               WorkbenchContextHolder workbenchContextHolder,
	                               ComponentFactory componentFactory,
	                               ValueModel<Boolean> switcherHolder,
	                               PaneBuilder<T> paneBuilder,
	                               String descriptionKey,
	                               String iconKey,
	                               String helpId) {

		super(subjectHolder, workbenchContextHolder, componentFactory);
		initializeLayout(
			switcherHolder,
			paneBuilder,
			new SimplePropertyValueModel(descriptionKey),
			new SimplePropertyValueModel(iconKey)
		);
		addHelpTopicId(this, helpId);
	}

	/**
	 * This is left empty because the layout needs the switch, builder and key holders. Each
	 * constructor passes them to the private overload after super(...).
	 */
	@Override
	protected  void initializeLayout() {
		// Do nothing, we use the other initializeLayout()
	}

	/**
	 * Initializes the layout of this pane and builds the switcher pane.
	 * 
	 * @param switcherHolder The value model that holds the property that will be
	 * switched on and off between the two panes
	 * @param paneBuilder The builder responsible for built the editor pane
	 * @param descriptionKeyHolder The value model that holds the key that will be
	 * used to retrieve the description, the description is shown when the value
	 * is <code>true</code>
	 * @param iconKeyHolder The value model that holds the key used to retrieve
	 * the icon to show alongside the description
	 */
	private void initializeLayout(ValueModel<Boolean> switcherHolder,
	                              PaneBuilder<T> paneBuilder,
	                              ValueModel<String> descriptionKeyHolder,
	                              ValueModel<String> iconKeyHolder) {

		// Create the layout constraints
		GridBagConstraints constraints = new GridBagConstraints();

		// Create the switcher pane
		Transformer<JComponent, Boolean> transformer = new PaneTransformer(
			paneBuilder,
			descriptionKeyHolder,
			iconKeyHolder
		);

		// The transformer decides which pane goes with each switch value.
		SwitcherPane switcherPane = new SwitcherPane(switcherHolder, transformer);

		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0f;
		constraints.weighty    = 1.0f;
		constraints.fill       = GridBagConstraints.BOTH;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);

		// Add the switcher pane to this pane
		add(switcherPane, constraints);
	}

	public interface PaneBuilder<T> {

		JComponent buildPane(ValueModel<T> subjectHolder, WorkbenchContextHolder workbenchContextHolder);
	}

	/**
	 * Maps the switch value to the pane to show. Each pane is built the first time its value is
	 * seen and is then reused. Toggling back and forth never rebuilds it, and the editor is never
	 * built if the switch is never false.
	 */
	private class PaneTransformer implements Transformer<JComponent, Boolean> {

		/**
		 * The value model that holds the key used to retrieve the description of
		 * the editor pane, the key is used by an {@link InfoPane}.
		 */
		private ValueModel<String> descriptionKeyHolder;

		/**
		 * The value model that holds the key used to retrieve the icon to show
		 * alongside the description of the editor pane, the icon is used by an
		 * {@link InfoPane}.
		 */
		private ValueModel<String> iconKeyHolder;

		/**
		 * The pane that shows the description of the editor and the fact that a
		 * condition cannot be met to show it.
		 */
		private InfoPane infoPage;

		/**
		 * The actual editor pane that will be shown when the switch value is
		 * false.
		 */
		private JComponent pane;

		/**
		 * The paneBuilder responsible for built the editor pane.
		 */
		private PaneBuilder<T> paneBuilder;

		/**
		 * Creates the <code>PaneTransformer</code>.
		 *
		 * @param paneBuilder The builder responsible for built the editor pane
		 * @param descriptionKeyHolder The value model that holds the key used to
		 * retrieve the description of the editor pane, the key is used by an
		 * {@link InfoPane}
		 * @param iconKeyHolder The value model that holds the key used to retrieve
		 * the icon to show alongside the description of the editor pane, the icon
		 * is used by an {@link InfoPane}.
		 */
		PaneTransformer(PaneBuilder<T> paneBuilder,
		                ValueModel<String> descriptionKeyHolder,
		                ValueModel<String> iconKeyHolder) {

			super();
			this.iconKeyHolder        = iconKeyHolder;
			this.paneBuilder          = paneBuilder;
			this.descriptionKeyHolder = descriptionKeyHolder;
		}

		/**
		 * Creates the {@link InfoPane} that will be used to display the
		 * description.
		 *
		 * @return A new <code>InfoPane</code>
		 */
		private InfoPane buildPane() {
			// The info pane is parented on the outer pane, not on the switcher.
			return new InfoPane(
				DescriptiveSwitcherPane.this,
				descriptionKeyHolder,
				iconKeyHolder
			);
		}

		/**
		 * Return the pane that holds the description.
		 *
		 * @return The {@link InfoPane} containing the description when the trigger
		 * property is true
		 */
		private InfoPane infoPane() {
			if (infoPage == null) {
				infoPage = buildPane();
			}
			return infoPage;
		}

		/**
		 * Returns the real editor pane
		 *
		 * @return The editor pane
		 */
		private JComponent pane() {
			if (pane == null) {
				// The editor is built from the outer pane's subject holder and context when the
				// switch is first false. Whatever the subject holds then is what the builder
				// receives.
				pane = paneBuilder.buildPane(
					subjectHolder(),
					workbenchContextHolder()
				);
			}
			return pane;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public JComponent transform(Boolean value) {
			// With a null switch value, neither pane is built and no pane is supplied.
			if (value == null) {
				return null;
			}
			// True shows the description, and false shows the editor.
			return value.booleanValue() ? infoPane() : pane();
		}
	}
}
