/*
 * Provides the wizard page where the user names the default package for generated classes. The
 * page holds a description and an inner package browser pane. That pane binds its text to the
 * state object's packageName property and offers the subject's default package name.
 */
package oracle.toplink.workbench.addin.wizard.pojogeneration;

import javax.swing.JComponent;

import oracle.toplink.workbench.addin.model.stateobject.mappings.PojoCreationFromTablesStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.framework.uitools.PackageBrowserPane;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * Provides the wizard pane in which a default package can be identified.
 */
final class PojoDefaultPackageWizardPane extends AbstractTopLinkWizardPane<PojoCreationFromTablesStateObject>
{
	/**
	 * Creates a new {@link PojoDefaultPackageWizardPane} and initializes it.
	 * 
	 * @param wizard The {@link PojoCreationFromTablesWizard} this page belongs to
	 */
	PojoDefaultPackageWizardPane(PojoCreationFromTablesWizard wizard)
	{
		super(wizard);
	}

	protected JComponent buildContentPane()
	{
		JComponent container = buildPane();
		LayoutBuilder lbuilder = new LayoutBuilder(container);

		// message
		LabelArea labelArea = buildLabelArea("POJO_DEFAULT_PACKAGE_WIZARD_PANE_DESCRIPTION");
		lbuilder.addDescription(labelArea, 10);

		// package name pane
		PackageNamePane pane = new PackageNamePane();
		lbuilder.addWidgets(pane, true, false);

		// Focus goes to the component that the package pane nominates, not to the pane container
		// itself.
		setInitialFocusableComponent(pane.focusableComponent());

		return container;
	}

	protected String helpTopicId()
	{
		return "wizard.pojocreation.defaultPackage";
	}

	public String pageTitleKey()
	{
		return "POJO_DEFAULT_PACKAGE_WIZARD_PANE_TITLE";
	}

	private class PackageNamePane extends PackageBrowserPane<PojoCreationFromTablesStateObject>
	{
		/**
		 * Creates a new package name pane that enables the user to browse
		 * for a package.
		 */
		PackageNamePane()
		{
			super(PojoDefaultPackageWizardPane.this);
		}

		protected String browseButtonToolTipKey()
		{
			return "POJO_DEFAULT_PACKAGE_WIZARD_PANE_BROWSE_BUTTON_TOOLTIP";
		}

		/**
		 * Two-way binding: edits in the field are written to packageName, and changes to that
		 * property refresh the field.
		 */
		protected PropertyValueModel<String> buildPackageNameHolder()
		{
			return new PropertyAspectAdapter<String, PojoCreationFromTablesStateObject>(subjectHolder(), "packageName")
			{
				protected String getValueFromSubject()
				{
					return subject.getPackageName();
				}

				protected void setValueOnSubject(String value)
				{
					subject.setPackageName(value);
				}
			};
		}

		/**
		 * Returns null when the pane has no subject yet, instead of calling through to it.
		 */
		protected String defaultPackageName()
		{
			return subject() != null ? subject().getDefaultPackageName() : null;
		}

		protected String labelKey()
		{
			return "POJO_DEFAULT_PACKAGE_WIZARD_PANE_PACKAGE_NAME_LABEL";
		}
	}
}
