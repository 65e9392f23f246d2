package oracle.toplink.workbench.addin.wizard.jaxb;

import oracle.toplink.workbench.addin.model.stateobject.jaxb.AbstractJaxbCreationStateObject;
import oracle.toplink.workbench.addin.model.stateobject.jaxb.Jaxb10MapCreationStateObject;
import oracle.toplink.workbench.addin.ui.utility.SourcePathPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.framework.uitools.PackageBrowserPane;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;

/**
 * A wizard pane for selecting the target output locations and options for building
 * a JAXB 1.0 TopLink map instance.
 * <p>
 * Specifically can select the output source directory, the package name to use for
 * generated interfaces, the package name to use for generated implementation classes
 * and the JAXB provider.
 */
final class ToPane10 extends AbstractSubjectPane<Jaxb10MapCreationStateObject> {

   /**
    * Constructs a <code>ToPane10</code> with the parent navigation pane.
    *
    * @param theParent The parent navigation pane
    */
   ToPane10(AbstractSubjectPane<Jaxb10MapCreationStateObject> theParent) {
      super(theParent);
      // Registers help for the whole pane; the child panes below register their own topics, which
      // take over when they have focus.
      helpManager().addTopicID(this, "wizard.jaxbMapCreation.to10");
   }

   @Override
   protected void initializeLayout() {

      // The border title and every label here are resource keys, not display text, so they must
      // exist in the resource bundle.
      setBorder(buildTitledBorder("TO_PANE_10_GROUP_BOX"));
      LayoutBuilder layoutBuilder = new LayoutBuilder(this);

      //output source directory
      SourcePathPane sourcePathPane = new SourcePathPane(this, true);
      // Widgets are stacked in the order they are added, so this order is the visual order in the
      // wizard.
      layoutBuilder.addWidgets(sourcePathPane);
      helpManager().addTopicID(sourcePathPane, "wizard.jaxbMapCreation.outputSourceDirectory");

      //target package name for generated interfaces
      GeneratedInterfacesPackageNamePane packageNameForGeneratedInterfacesWidgets = new GeneratedInterfacesPackageNamePane();
      layoutBuilder.addWidgets(packageNameForGeneratedInterfacesWidgets);
      // This pane reuses the help topic of the JAXB 2.0 input schema dialog rather than a topic of
      // its own.
      helpManager().addTopicID(packageNameForGeneratedInterfacesWidgets, "dialog.jaxb2MapCreation.from.inputSchema");

      ImplementationClassesPackageNamePane implementationClassesPackageNamePane = new ImplementationClassesPackageNamePane();
      layoutBuilder.addWidgets(implementationClassesPackageNamePane);
      helpManager().addTopicID(implementationClassesPackageNamePane, "wizard.jaxbMapCreation.outputImplementationClassesPackageName");

      //JAXB Provider
      JaxbProviderPane jaxbProviderPane = new JaxbProviderPane(this);
      layoutBuilder.addWidgets(jaxbProviderPane);
      // Only the provider pane is aligned with the sibling panes; the package name panes use top
      // labels and need no column alignment.
      addToAligners(jaxbProviderPane);
   }

   /**
    * A <code>PackageBrowserPane</code> that prompts the user for the java package name
    * to use for generated interfaces.
    */
   private class GeneratedInterfacesPackageNamePane extends PackageBrowserPane<Jaxb10MapCreationStateObject> {

      /**
       * Constructs a new <code>GeneratedInterfacesPackageNamePane</code>.
       */
      GeneratedInterfacesPackageNamePane() {
         // Shares the outer pane's subject holder, so a change of state object reaches this pane
         // too.
         super(ToPane10.this);
      }

      @Override
      protected String browseButtonToolTipKey() {
         return "TO_PANE_10_PACKAGE_NAME_FOR_GENERATED_INTERFACES_BROWSE_BUTTON_LABEL";
      }

      @Override
      protected PropertyValueModel<String> buildPackageNameHolder() {
         // The aspect name must match the property name the state object fires, or the field will
         // not refresh when the value changes elsewhere.
         return new PropertyAspectAdapter<String, Jaxb10MapCreationStateObject>(subjectHolder(), "outputInterfacePackageName") {
            @Override
            protected String getValueFromSubject() {
               return subject.getOutputInterfacePackageName();
            }

            @Override
            protected void setValueOnSubject(String value) {
               subject.setOutputInterfacePackageName(value);
            }
         };
      }

      @Override
      protected String defaultPackageName() {
         // Returns null while no state object is set, so the browser has no default to offer.
         return (subject() != null) ? subject().getDefaultPackageName() : null;
      }

      @Override
      protected String labelKey() {
         return "TO_PANE_10_PACKAGE_NAME_FOR_GENERATED_INTERFACES_LABEL";
      }

      @Override
      protected boolean topLabel() {
         // Places the label above the field instead of beside it.
         return true;
      }
   }

   /**
    * A <code>PackageBrowserPane</code> that prompts the user for the java package name
    * to use for generated implementation classes.
    */
   private class ImplementationClassesPackageNamePane extends PackageBrowserPane<Jaxb10MapCreationStateObject> {

      /**
       * Constructs a new <code>ImplementationClassesPackageNamePane</code>.
       */
      ImplementationClassesPackageNamePane() {
         // Shares the outer pane's subject holder, so a change of state object reaches this pane
         // too.
         super(ToPane10.this);
      }

      @Override
      protected String browseButtonToolTipKey() {
         return "TO_PANE_10_PACKAGE_NAME_FOR_GENERATED_IMPLEMENTATION_CLASSES_BROWSE_BUTTON_TOOLTIP";
      }

      @Override
      protected PropertyValueModel<String> buildPackageNameHolder() {
         // Typed on the shared abstract state object, since the implementation class package
         // property is declared there, not only on the JAXB 1.0 state object.
         return new PropertyAspectAdapter<String, AbstractJaxbCreationStateObject>(subjectHolder(), "outputImplClassPackageName") {
            @Override
            protected String getValueFromSubject() {
               return subject.getOutputImplClassPackageName();
            }

            @Override
            protected void setValueOnSubject(String value) {
               subject.setOutputImplClassPackageName(value);
            }
         };
      }

      @Override
      protected String defaultPackageName() {
         // Returns null while no state object is set, so the browser has no default to offer.
         return (subject() != null) ? subject().getDefaultPackageName() : null;
      }

      @Override
      protected String labelKey() {
         return "TO_PANE_10_PACKAGE_NAME_FOR_GENERATED_IMPLEMENTATION_CLASSES_LABEL";
      }

      @Override
      protected boolean topLabel() {
         return true;
      }
   }
}
