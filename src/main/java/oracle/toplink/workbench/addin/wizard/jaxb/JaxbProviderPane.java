package oracle.toplink.workbench.addin.wizard.jaxb;

import java.util.Comparator;

import oracle.toplink.workbench.addin.model.stateobject.jaxb.JaxbProviderHolder;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;

/**
 * A JAXB provider pane is used to set the JAXB provider to
 * use for an JAXB model.
 *
 * @see    JaxbProviderHolder
 * @see    JaxbWizardResourceBundle
 */
final class JaxbProviderPane extends AbstractSubjectPane<JaxbProviderHolder>
{
	/**
	 * Creates a new <code>JaxbProviderPane</code>.
	 *
	 * @param parentPane The parent <code>AbstractSubjectPane</code>
	 */
	JaxbProviderPane(AbstractSubjectPane<? extends JaxbProviderHolder> parentPane)
	{
		super(parentPane);
	}

	/**
	 * Creates a new cell renderer adapter for the JAXB providers.
	 *
	 * @return A new cell renderer adapter for the JAXB providers
	 */
	private CellRendererAdapter<DeploymentPlatform> buildJaxbCellRendererAdapter()
	{
		// Every value other than ECLIPSELINK, null included, is shown with the TopLink label.
		return new AbstractCellRendererAdapter<DeploymentPlatform>()
		{
			@Override
			public String buildText(DeploymentPlatform value)
			{
				if (value == DeploymentPlatform.ECLIPSELINK)
				{
					return resourceRepository().getString(JaxbWizardMessages.JaxbProviderPane_JaxbProvider_EclipseLink);
				}

				return resourceRepository().getString(JaxbWizardMessages.JaxbProviderPane_JaxbProvider_TopLink);
			}
		};
	}

	/**
	 * Creates a new <code>CollectionValueModel</code> for the list of platforms.
	 *
	 * @return The collection of platform choices
	 */
	private CollectionValueModel<DeploymentPlatform> buildJaxbProviderCollectionHolder()
	{
		// The choices are every DeploymentPlatform constant, so adding a constant adds an entry to
		// the combo.
		return new SimpleCollectionValueModel<>(DeploymentPlatform.values());
	}

	/**
	 * Creates a new <code>Comparator</code> used to ensure the list of JAXB
	 * providers are in a consistent order.
	 *
	 * @return The <code>Comparator</code> used to sort the JAXB providers by
	 * their display string
	 */
	private Comparator<DeploymentPlatform> buildJaxbProviderComparator()
	{
		return new Comparator<DeploymentPlatform>()
		{
			// The comparator uses the same renderer as the combo, so the sort order matches the
			// text the user sees.
			private CellRendererAdapter<DeploymentPlatform> renderer = buildJaxbCellRendererAdapter();

			@Override
			public int compare(DeploymentPlatform jaxbProvider1, DeploymentPlatform jaxbProvider2)
			{
				String displayString1 = renderer.buildText(jaxbProvider1);
				String displayString2 = renderer.buildText(jaxbProvider2);

				// The default collator sorts by language rules, so the order can change with the
				// locale of the labels.
				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}
		};
	}

	/**
	 * Creates a new <code>PropertyValueModel</code> that will hold a
	 * <code>DeploymentPlatform</code> that is being managed by the subject.
	 *
	 * @return A new <code>PropertyValueModel</code> holding onto a
	 * <code>DeploymentPlatform</code>
	 */
	private PropertyValueModel<DeploymentPlatform> buildJaxbProviderHolder()
	{
		// The "jaxbProvider" aspect name must match the property change the subject fires, or the
		// combo will not follow changes made elsewhere.
		return new PropertyAspectAdapter<DeploymentPlatform, JaxbProviderHolder>(subjectHolder(), "jaxbProvider")
		{
			@Override
			protected DeploymentPlatform getValueFromSubject()
			{
				return subject.getJaxbProvider();
			}

			@Override
			protected void setValueOnSubject(DeploymentPlatform value)
			{
				subject.setJaxbProvider(value);
			}
		};
	}

	/**
	 * Creates a new sorted <code>ListValueModel</code> holding onto the list of
	 * JAXB providers.
	 *
	 * @return A new <code>ListValueModel</code> holding onto the sorted list of
	 * JAXB providers
	 */
	private ListValueModel<DeploymentPlatform> buildJaxbProviderListHolder()
	{
		return new SortedListValueModelAdapter<>(
			buildJaxbProviderCollectionHolder(),
			buildJaxbProviderComparator()
		);
	}

	/**
	 * Initializes the layout of this pane.
	 */
	@Override
	protected void initializeLayout()
	{
		// The list, the selection holder and the renderer are each built new for this combo.
		WidgetPane<Combo> jaxbProviderWidgets = buildTopLabeledCombo(
			JaxbWizardMessages.JaxbProviderPane_JaxbProvider_Label,
			buildJaxbProviderListHolder(),
			buildJaxbProviderHolder(),
			buildJaxbCellRendererAdapter()
		);

		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		layoutBuilder.addWidgets(jaxbProviderWidgets);
	}
}
