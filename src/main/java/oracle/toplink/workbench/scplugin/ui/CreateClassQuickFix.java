package oracle.toplink.workbench.scplugin.ui;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.wizard.WizardManager;
import oracle.jdeveloper.builder.InterfaceSelectionPanel;
import oracle.jdeveloper.builder.cls.ClassBuilder;
import oracle.jdeveloper.builder.cls.ClassBuilderModel;
import oracle.jdeveloper.builder.cls.ClassGenerator;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * The quick fix displaying JDeveloper's new class dialog.
 */
public final class CreateClassQuickFix extends AbstractApplicationQuickFix<MetaNode> {

    /**
     * The helper is notified when a new class has been added.
     */
    private CreateClassQuickFix.Helper helper;

    /**
     * Creates a new <code>CreateClassQuickFix</code>.
     *
     * @param workbenchContext The context providing various scopes: domain,
     * application and session
     * @param quickFix The <code>QuickFix</code> which holds the necessary data
     * @param helper The helper is notified when a new class has been added
     */
    public CreateClassQuickFix(WorkbenchContext workbenchContext, QuickFix quickFix, Helper helper) {
        super(workbenchContext, quickFix);
        this.helper = helper;
    }

    /**
     * Converts the arguments to <code>String</code>s.
     */
    private String[] buildArguments() {
        // Each quick fix argument is turned into a String element so it can be handed to the
        // wizard.
        return CollectionTools.newArray(String.class, quickFixArguments());
    }

    private Context buildContext() {
        TopLinkContextManager contextManager = TopLinkAddin.getAddin().getContextManager();
        return contextManager.getContext(source()).buildContext();
    }

    private String buildPackageName() {
        String packageName = packageName();

        // An empty package name, for a class in the default package, is replaced by a resource
        // string only for display; packageName() still returns the empty value.
        if (StringTools.stringIsEmpty(packageName)) {
            packageName = resourceRepository().getString("CREATE_CLASS_QUICK_FIX_DEFAULT_PACKAGE_NAME");
        }

        return packageName;
    }

    /**
     * Builds the tech scope names that make up the tech scopes of the new reference; never null.
     *
     * @return The tech scope names (Java, J2EE, XML, etc.) that should make up this
     *         reference's tech scopes; must be at least one tech scope.
     */
    private String[] buildTechnologyScopes() {
        return new String[] { "Java" };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] descriptionArguments() {
        return quickFixArguments();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String descriptionKey() {
        return  "CREATE_CLASS_QUICK_FIX_DESCRIPTION";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] displayStringArguments() {
        return new Object[] { shortClassName(), buildPackageName() };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String displayStringKey() {
        return "CREATE_CLASS_QUICK_FIX_TEXT";
    }

    /**
     * Fixes the problem and relies on JDeveloper to help with creating the class.
     */
    @Override
    public void fix() {

        NewClassBuilder builder = new NewClassBuilder();
        // invokeWizard returns true only when the user confirms, so nothing is refreshed or
        // reported on cancel.
        boolean confirmed = WizardManager.getInstance().invokeWizard(builder, buildContext(), buildArguments(), buildTechnologyScopes());

        if (confirmed) {
            String className = builder.getClassName();
            // The model's type is refreshed so it picks up the newly generated class before the
            // helper is told about it.
            refreshType(className);
            // Argument 0 is the old class name and argument 2 is the problem ID; the helper gets
            // both along with the new name.
            helper.newClassCreated(source(), problemId(), oldClassName(), className);
        }
    }

    private String oldClassName() {
        return (String) quickFixArguments()[0];
    }

    /**
     * Extracts the package name to use as the default.
     *
     * @return The default package name associated with the class
     */
    private String packageName() {
        String className = (String) quickFixArgument();
        return ClassTools.packageNameForClassNamed(className);
    }

    private String problemId() {
        return (String) quickFixArguments()[2];
    }

    /**
     * Refreshes the node representing the class with the given name.
     *
     * @param className The fully qualified name of the class to refresh
     */
    private void refreshType(String className) {
        MWClass type = source().typeNamed(className);
        try {
            type.refresh();
        }
        catch (Exception e) {
            // A refresh failure is reported but does not stop the helper from being notified.
            FeedbackManager.reportException(e);
        }
    }

    /**
     * Extracts the file simple name to use as the default.
     *
     * @return The default simple name associated with the class
     */
    private String shortClassName() {
        String className = (String) quickFixArgument();
        return ClassTools.shortNameForClassNamed(className);
    }

    /**
     * The custom new class builder created in order to use the default name
     * without the user requesting to change it.
     */
    private class NewClassBuilder extends ClassBuilder {

        /**
         * The JDeveloper model where the settings are stored.
         */
        private ClassBuilderModel model;

        /**
         * Prefills the name and package from the missing class so the user can accept them as they
         * are. The editor is not opened or raised.
         */
        protected ClassBuilderModel _createModel(Context paramContext) {
            model = buildClassModel(paramContext);
            model.setClassName(shortClassName());
            model.setOpenInEditor(false);
            model.setRaiseEditor(false);
            // Turning off the kept default package makes the wizard use the package set on the
            // next line.
            model.setKeepDefaultPackage(false);
            model.setPackage(packageName());
            return model;
        }

        /**
         * Creates the model and, through reflection on JDeveloper's internal fields,
         * adds the required type to the generator's interface list.
         */
        private ClassBuilderModel buildClassModel(Context paramContext) {

            ClassBuilderModel model = new ClassBuilderModel(paramContext);

            try {
                // These field names are internal to the builder, so any lookup failing falls
                // through to the catch and the class is created without the interface.
                ClassGenerator generator = (ClassGenerator) ClassTools.getFieldValue(model, "defaultGenerator");
                // This call is made before reading "interfaceSelector", since the interface
                // selection panel field is read immediately afterwards.
                generator.getAttributes(null);

                InterfaceSelectionPanel interfacesPane = (InterfaceSelectionPanel) ClassTools.getFieldValue(generator, "interfaceSelector");
                JList list = (JList) ClassTools.getFieldValue(interfacesPane, "_interfaceList");
                DefaultListModel listModel = (DefaultListModel) list.getModel();
                // Inserting at index 0 puts quick fix argument 1 first in the interface list of
                // the new class.
                listModel.add(0, quickFixArguments()[1]);
            }
            catch (Exception e) {
                // Ignored, the model is used without the added interface
            }

            return model;
        }

        /**
         * Retrieves the fully qualified class name.
         */
        String getClassName() {

            // Reads the model after the wizard closes, so it reflects any name or package the user
            // changed. This must not be called before _createModel has run, since the model is
            // null until then.
            String packageName = model.getPackage();

            if (StringTools.stringIsEmpty(packageName)) {
                // A class in the default package has no prefix, so no leading dot is added.
                return model.getClassName();
            }
            else {
                StringBuilder sb = new StringBuilder();
                sb.append(packageName);
                sb.append('.');
                sb.append(model.getClassName());
                return sb.toString();
            }
        }
    }

    /**
     * An interface used to get notified any class has been added by this <code>CreateClassQuickFix</code>.
     */
    public interface Helper {

        /**
         * Called after the specified host node's problem is fixed by the user
         * entering the name of the new class as a new fully qualified type to
         * satisfy the old type.
         *
         * @param node The node whose problem has been fixed
         * @param problemId Unique ID specifying the type of problem hosted by
         * the <code>node</code>
         * @param oldClassName The fully qualified name of the class to be replaced
         * @param newClassName The fully qualified name of the class created to replaced
         * the old class
         */
        void newClassCreated(MetaNode node, String problemId, String oldClassName, String newClassName);
    }
}
