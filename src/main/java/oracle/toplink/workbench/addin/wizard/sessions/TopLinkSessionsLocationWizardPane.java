/*
 * Builds the wizard page where the user names the new sessions configuration, picks its deployment
 * platform and sets a source path. Two property adapters read and write the "sessionsName" and
 * "deploymentPlatform" properties of the SessionsStateObject supplied by subjectHolder(), so edits
 * go straight into the shared state object that the wizard's command later uses. The platform
 * combo lists every DeploymentPlatform constant, sorted by the text its renderer shows rather than
 * by enum order. The page and its source path pane each register their own help topic.
 */
package oracle.toplink.workbench.addin.wizard.sessions;

import java.util.Comparator;

import oracle.toplink.workbench.addin.model.stateobject.sessions.SessionsStateObject;
import oracle.toplink.workbench.addin.ui.utility.SourcePathPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.AbstractResourceRepositoryCellRendererAdapter;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.TextField;

final class   TopLinkSessionsLocationWizardPane
    extends AbstractSubjectPane<SessionsStateObject>
{

	/**
	 * The whole page gets its help topic once the superclass has been set up; the source path pane
	 * gets a separate topic in initializeLayout.
	 */
	TopLinkSessionsLocationWizardPane(TopLinkSessionsWizardPane parent)
	{
		super(parent);
        this.addHelpTopicId(this,"wizard.sessionsCreation.sessions");

	}

	private CellRendererAdapter<DeploymentPlatform> buildDeploymentPlatformCellRendererAdapter()
	{
		// Each platform's label comes from the resource repository, looked up under a key built
		// from a fixed prefix and the constant's name.
		return new AbstractResourceRepositoryCellRendererAdapter<DeploymentPlatform>(this.resourceRepository())
		{
			@Override
			protected String buildTextKey(DeploymentPlatform value)
			{
				StringBuilder sb = new StringBuilder();
				// This prefix matches TopLinkSessionsLocationWizardPane_DeploymentPlatform_Text
				// but is written out here, so a change to one must be repeated in the other.
				sb.append("TOPLINK_SESSIONS_LOCATION_WIZARD_PANE_DEPLOYMENT_PLATFORM_TEXT_");
				// For example, ECLIPSELINK gives the key ending in "_TEXT_ECLIPSELINK", which
				// TopLinkSessionsWizardResourceBundle maps to "EclipseLink
				// (org.eclipse.persistence.*)". A new enum constant needs a matching bundle entry.
				sb.append(value.name());
				return sb.toString();
			}

		};
	}

	/**
	 * Return a value model that can provide a collection of all the deployment platform options
	 */
	private CollectionValueModel<DeploymentPlatform> buildDeploymentPlatformCollectionHolder()
	{
		// values() lists every constant, so any platform added to the enum shows up in the combo
		// with no change here.
		return new SimpleCollectionValueModel<DeploymentPlatform>(DeploymentPlatform.values());
	}

	/**
	 * Return a comparator that sorts two {@link DeploymentPlatform}s using the display string that
	 * is used by the {@link CellRendererAdapter}
	 */
	private Comparator<DeploymentPlatform> buildDeploymentPlatformComparator()
	{
		return new Comparator<DeploymentPlatform>()
		{
			// One renderer is built per comparator and reused for every comparison.
			CellRendererAdapter<DeploymentPlatform> renderer =
				buildDeploymentPlatformCellRendererAdapter();

			public int compare(DeploymentPlatform platform1, DeploymentPlatform platform2)
			{
				String displayString1 = renderer.buildText(platform1);
				String displayString2 = renderer.buildText(platform2);
				// The collator compares the localized display strings, so the order follows the
				// shown text. In English, "EclipseLink (...)" sorts before "TopLink (...)".
				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}

		};
	}

	/**
	 * Return a value model for the sessions's deployment platform
	 */
	private PropertyValueModel<DeploymentPlatform> buildDeploymentPlatformHolder()
	{
		// Getting and setting go through the adapter's current subject, which comes from
		// subjectHolder(), so the combo always edits whichever state object the page is showing.
		return new PropertyAspectAdapter<DeploymentPlatform, SessionsStateObject>(
			subjectHolder(),
			"deploymentPlatform")
		{
			@Override
			protected DeploymentPlatform getValueFromSubject()
			{
				return subject.getDeploymentPlatform();
			}

			@Override
			protected void setValueOnSubject(DeploymentPlatform deploymentPlatform)
			{
				subject.setDeploymentPlatform(deploymentPlatform);
			}
		};
	}

	/**
	 * Return a sorted list value model that sorts the displayed deployment platform values by
	 * display string
	 */
	private ListValueModel<DeploymentPlatform> buildDeploymentPlatformListHolder()
	{
		// Wraps the full platform collection in a list kept sorted by the comparator above.
		return new SortedListValueModelAdapter<DeploymentPlatform>(
			buildDeploymentPlatformCollectionHolder(),
			this.buildDeploymentPlatformComparator());
	}

	/**
	 * Return a value model that builds a pointer to the "sessionsName" property.
	 */
	private PropertyValueModel<String> buildSessionsNameHolder()
	{
		// The text field is bound to the state object's sessions name in the same way the combo is
		// bound to its platform.
		return new PropertyAspectAdapter<String, SessionsStateObject>(
			subjectHolder(),
			"sessionsName")
		{
			@Override
			protected String getValueFromSubject()
			{
				return subject.getSessionsName();
			}

			@Override
			protected void setValueOnSubject(String name)
			{
				subject.setSessionsName(name);
			}

		};
	}

	@Override
	protected void initializeLayout()
	{
		LayoutBuilder layoutBuilder =
			new LayoutBuilder(this);

		WidgetPane<TextField> sessionsNameWidgets =
			this.buildLabeledTextField(
				TopLinkSessionsWizardMessages.TopLinkSessionsLocationWizardPane_Name_Label,
				this.buildSessionsNameHolder());
		// Widgets are added to the layout in the order they should appear, starting with the name
		// field.
		layoutBuilder.addWidgets(sessionsNameWidgets);

		WidgetPane<Combo> deploymentPlatformWidgets =
			this.buildLabeledCombo(
				TopLinkSessionsWizardMessages.TopLinkSessionsLocationWizardPane_DeploymentPlatform_Label,
				this.buildDeploymentPlatformListHolder(),
				this.buildDeploymentPlatformHolder(),
				this.buildDeploymentPlatformCellRendererAdapter());
		layoutBuilder.addWidgets(deploymentPlatformWidgets);

		SourcePathPane sourcePathPane = new SourcePathPane(this);
		// Registered with this pane's aligners before it is added to the layout.
		this.addToAligners(sourcePathPane);
		layoutBuilder.addWidgets(sourcePathPane);
        this.helpManager().addTopicID(sourcePathPane,"wizard.sessionsCreationPane.location");


	}

}
