package oracle.toplink.workbench.addin.wizard.jaxb;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import oracle.toplink.workbench.addin.model.stateobject.jaxb.Jaxb20ModelCreationStateObject;
import oracle.toplink.workbench.addin.ui.utility.SourcePathPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.framework.uitools.PackageBrowserPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;

/**
 * A wizard pane for selecting the target output locations and options for building
 * a JAXB 2.0 TopLink model instance.
 * <p>
 * Specifically can select the output source directory and, optionally, the package
 * name to use for generated classes.
 */
final class ToPane20 extends AbstractSubjectPane<Jaxb20ModelCreationStateObject> {

   /**
    * Constructs a <code>ToPane20</code> with the parent navigation pane.
    *
    * @param theParent The parent navigation pane
    */
   ToPane20(AbstractSubjectPane<Jaxb20ModelCreationStateObject> theParent) {
      super(theParent);
      helpManager().addTopicID(this, "dialog.jaxb2MapCreation.from.inputSchema");
   }

   private PropertyValueModel<Boolean> buildSetDefaultPackageBooleanHolder() {
      // The aspect name must match the property name the state object fires, so the checkbox and
      // the enabler stay in sync.
      return new PropertyAspectAdapter<Boolean, Jaxb20ModelCreationStateObject>(subjectHolder(), "setDefaultPackage") {
         @Override
         protected Boolean getValueFromSubject() {
            return subject.shouldSetDefaultPackage();
         }

         @Override
         protected void setValueOnSubject(Boolean value) {
            subject.shouldSetDefaultPackage(value);
         }
      };
   }

   @Override
   protected void initializeLayout() {

      setBorder(buildTitledBorder("TO_PANE_20_GROUP_BOX"));
      LayoutBuilder layoutBuilder = new LayoutBuilder(this);

      //output source directory
      SourcePathPane sourcePathPane = new SourcePathPane(this, true);
      layoutBuilder.addWidgets(sourcePathPane);
      // Unlike the other widgets, this one registers help through addHelpTopicId rather than
      // helpManager().
      addHelpTopicId(sourcePathPane, "dialog.jaxb2MapCreation.from.inputSchema");

      //Checkbox for whether to set default package name
      JCheckBox setDefaultPackageCheckbox = buildCheckBox("TO_PANE_20_PACKAGE_NAME_FOR_GENERATED_CLASSES_LABEL", buildSetDefaultPackageBooleanHolder());
      layoutBuilder.addCheckBox(setDefaultPackageCheckbox);

      //target package name for generated classes
      ImplementationClassesPackageNamePane implementationClassesPackageNamePane = new ImplementationClassesPackageNamePane();
      // Links the unlabeled field to the checkbox for accessibility, so screen readers announce
      // the checkbox text for this field.
      implementationClassesPackageNamePane.putClientProperty("labeledBy", setDefaultPackageCheckbox);
      // The left inset equals the checkbox icon width, so the field lines up under the checkbox
      // text and not under its box.
      layoutBuilder.addWidgets(implementationClassesPackageNamePane, 0, UITools.checkBoxIconWidth(), 0, 0);
      helpManager().addTopicID(implementationClassesPackageNamePane, "dialog.jaxb2MapCreation.from.inputSchema");
      addToAligners(implementationClassesPackageNamePane);

      // Builds a second holder on the same property; the field is enabled only while the checkbox
      // is checked.
      installComponentEnabler(buildSetDefaultPackageBooleanHolder(), implementationClassesPackageNamePane);

   }

   /**
    * A <code>PackageBrowserPane</code> that prompts the user for the java package name
    * to use for generated implementation classes.
    */
   private class ImplementationClassesPackageNamePane extends PackageBrowserPane<Jaxb20ModelCreationStateObject> {

      /**
       * Constructs a new <code>ImplementationClassesPackageNamePane</code>.
       */
      ImplementationClassesPackageNamePane() {
         super(ToPane20.this);
      }

      @Override
      protected String browseButtonToolTipKey() {
         return "TO_PANE_20_PACKAGE_NAME_FOR_GENERATED_CLASSES_BROWSE_BUTTON_TOOLTIP";
      }

      @Override
      protected JComponent buildLabel() {
         // A spacer replaces the label because the checkbox above already acts as the label, and
         // it keeps the layout slot filled.
         return buildSpacer();
      }

      @Override
      protected PropertyValueModel<String> buildPackageNameHolder() {
         return new PropertyAspectAdapter<String, Jaxb20ModelCreationStateObject>(subjectHolder(), "outputImplClassPackageName") {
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
         return (subject() != null) ? subject().getDefaultPackageName() : null;
      }

      @Override
      protected String labelKey() {
         // Empty because buildLabel is overridden and never shows a label from this key.
         return "";
      }

      @Override
      protected boolean topLabel() {
         return true;
      }
   }
}
