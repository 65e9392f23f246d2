/*
 * Builds the edit pane for a single-class property: a text field bound to the state object's
 * value, showing its default, next to a browse button. The field gets a code-assist popup that
 * updateCodeAssist recreates whenever the subject holder moves to another state object; picking
 * from it copies the qualified name into the field. The browse button runs a command that opens
 * the class browser on the UI thread. The browser is limited to concrete, exported, non-array
 * classes within the subject's upper bound. The chosen name is written to the subject and applied
 * through the inspector context.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JTextField;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.dialogs.BrowseHandler2;
import oracle.jdeveloper.dialogs.ClassPackageBrowserFilterV2;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;
import oracle.jdeveloper.java.JavaManager;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.filters.ANDFilter;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

final class ClassPropertyEditorPane
    extends PropertyEditorPane<ClassPropertyEditorStateObject>
{
    /**
     * Replaced by updateCodeAssist on each subject switch; null before the first subject arrives
     * and while there is none.
     */
    private BrowseHandler2 browseHandler;
    private JTextField classNameTextField;
    /**
     * Created in initialize and shared by every popup that updateCodeAssist builds.
     */
    private ActionListener codeAssistAction;

    ClassPropertyEditorPane(ValueModel<ClassPropertyEditorStateObject> subjectHolder,
                            WorkbenchContextHolder workbenchContextHolder,
                            ComponentFactory componentFactory,
                            PropertyInspectorContext propertyInspectorContext)
    {
        super(subjectHolder, workbenchContextHolder, componentFactory, propertyInspectorContext);
    }

    private Command buildBrowseCommand()
    {
        return new Command()
        {
            @Override
            protected Status run(final ProgressMonitor monitor)
            {
                // The one-element array carries the prompt's status out of the Runnable, because
                // an anonymous class cannot assign a local variable.
                final Status[] status = new Status[1];

                UITools.syncExec(new Runnable()
                {
                    public void run()
                    {
                        status[0] = promptType(monitor);
                    }
                });

                return status[0];
            }
        };
    }

    private Filter<JavaClass> buildClassFilter()
    {
        // A class is offered only if both filters accept it.
        return new ANDFilter<JavaClass>(
            buildDeclarableFilter(),
            buildUpperBoundTypeFilter()
        );
    }

    /**
     * Adapts a generic class filter to the browser's filter interface.
     */
    private ClassPackageBrowserFilterV2 buildClassFilter(final Filter<JavaClass> classNameFilter)
    {
        return new ClassPackageBrowserFilterV2()
        {
            /**
             * {@inheritDoc}
             */
            public boolean acceptClass(JavaClass javaClass)
            {
                return classNameFilter.accept(javaClass);
            }

            /**
             * {@inheritDoc}
             */
            public boolean acceptPackage(String packageName)
            {
                // Every package is rejected, so only classes can be picked in the browser.
                return false;
            }
        };
    }

    private ActionListener buildCodeAssistAction()
    {
        return new ActionListener()
        {
            /**
             * {@inheritDoc}
             */
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Copies whatever the popup currently has selected into the field.
                classNameTextField.setText(browseHandler.getSelectedItem());
            }
        };
    }

    private Filter<JavaClass> buildDeclarableFilter()
    {
        return new Filter<JavaClass>()
        {
            /**
             * {@inheritDoc}
             */
            @Override
            public boolean accept(JavaClass javaClass)
            {
                // Arrays, abstract classes and classes that are not exported are left out, since
                // none of them can be picked as a value.
                return !javaClass.isArray() &&
                       !javaClass.isAbstract() &&
                        javaClass.isExported();
            }
        };
    }

    private ValueModel<String> buildDefaultValueHolder()
    {
        return new SimplePropertyValueModel<String>()
        {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getValue()
            {
                // The default is read from the current subject on each call, so it follows subject
                // switches.
                return subject().getDefaultValue();
            }
        };
    }

    private PropertyChangeListener buildPropertyChangeListener()
    {
        return new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent e)
            {
                // Receives the holder's old and new state objects; updateCodeAssist does nothing
                // when they are the same object.
                updateCodeAssist(
                    (ClassPropertyEditorStateObject) e.getOldValue(),
                    (ClassPropertyEditorStateObject) e.getNewValue()
                );
            }
        };
    }

    private Filter<JavaClass> buildUpperBoundTypeFilter()
    {
        return new Filter<JavaClass>()
        {
            /**
             * {@inheritDoc}
             */
            @Override
            public boolean accept(JavaClass javaClass)
            {
                Class<?> upperBoundType = subject().getUpperBound();

                // An upper bound of Object places no limit on the class, so the isInstanceOf check
                // is skipped and every class passes.
                if (upperBoundType != Object.class)
                {
                    return ClassTools.isInstanceOf(javaClass, upperBoundType);
                }
                else
                {
                    return true;
                }
            }
        };
    }

    private PropertyValueModel<String> buildValueHolder()
    {
        // Listens to the "value" property of whichever state object the holder currently holds.
        return new PropertyAspectAdapter<String, PropertyEditorStateObject<String>>(subjectHolder(), "value")
        {
            /**
             * {@inheritDoc}
             */
            @Override
            protected String getValueFromSubject()
            {
                return subject.getValue();
            }

            /**
             * {@inheritDoc}
             */
            @Override
            protected void setValueOnSubject(String value)
            {
                subject.setValue(value);
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize(ValueModel<ClassPropertyEditorStateObject> subjectHolder)
    {
        super.initialize(subjectHolder);
        // Lets the code-assist popup follow later subject switches.
        subjectHolder.addPropertyChangeListener("value", buildPropertyChangeListener());
        this.codeAssistAction = buildCodeAssistAction();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout()
    {
        GridBagConstraints constraints = new GridBagConstraints();

        // "Class Name" text field - Default Value
        this.classNameTextField = buildTextField(
            buildValueHolder(),
            buildDefaultValueHolder()
        );

        constraints.gridx        = 0;
        constraints.gridy        = 0;
        constraints.gridwidth    = 1;
        constraints.gridheight   = 1;
        constraints.weightx      = 1;
        constraints.weighty      = 0;
        constraints.fill         = GridBagConstraints.HORIZONTAL;
        constraints.anchor       = GridBagConstraints.CENTER;
        constraints.insets       = new Insets(0, 0, 0, 0);
        add(this.classNameTextField, constraints);

        registerActionListener(this.classNameTextField);

        // Passing null as the old subject forces a popup for the subject present at layout time;
        // the listener only covers later switches.
        updateCodeAssist(null, subject());

        // "Browse" button
        JButton browseButton = buildIconButton("browse.dots",
                                               "CLASS_PROPERTY_EDITOR_PANE_BROWSE_TOOLTIP",
                                               buildBrowseCommand());

        browseButton.setMargin(new Insets(2, 2, 2, 2));

        constraints.gridx      = 1;
        constraints.gridy      = 0;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 0;
        // The text field takes all spare width (weightx 1), while the button stretches only
        // vertically to match the row.
        constraints.weighty    = 1;
        constraints.fill       = GridBagConstraints.VERTICAL;
        constraints.anchor     = GridBagConstraints.CENTER;
        constraints.insets     = new Insets(0, 2, 0, 0);
        add(browseButton, constraints);

        forceUpdate();
    }

    private Status promptType(ProgressMonitor monitor)
    {
        try
        {
            // The chosen name replaces the value only when the user confirms a class.
            String className = ClassPackageBrowserV2.browseClassOrPackage(
                currentWindow(),
                propertyInspectorContext().project(),
                2,
                buildClassFilter(buildClassFilter())
            );

            if (className != null)
            {
                // The old value is captured before setValue so applyValue receives both the old
                // and the new value.
                String oldValue = subject().getValue();
                subject().setValue(className);
                propertyInspectorContext().applyValue(oldValue, className);
                return BasicStatus.OK_STATUS;
            }
            else
            {
                // A null result means the browser was dismissed, so the value stays unchanged.
                return BasicStatus.CANCEL_STATUS;
            }
        }
        finally
        {
            // Done in finally so the progress monitor ends on confirm, on cancel and on any
            // exception.
            monitor.done();
        }
    }

    private void updateCodeAssist(ClassPropertyEditorStateObject oldSubject,
                                  ClassPropertyEditorStateObject newSubject)
    {
        // The same subject means nothing changed, so the live popup is kept rather than disposed.
        if (oldSubject == newSubject)
        {
            return;
        }

        // The old popup is disposed before a new one is made, so only one is attached to the field
        // at a time.
        if (this.browseHandler != null)
        {
            this.browseHandler.dispose();
            this.browseHandler = null;
        }

        // With no subject, the field is left without a popup.
        if (newSubject != null)
        {
            Project project = propertyInspectorContext().project();
            JavaManager javaManager = JavaManager.getJavaManager(project);

            this.browseHandler = BrowseHandler2.createClassBrowserPopup(
                javaManager,
                this.classNameTextField,
                this.codeAssistAction
            );

            // The popup writes the fully qualified name and opens only on request, not whenever
            // the field gains focus.
            this.browseHandler.setCopyQualifiedClassNameToField(true);
            this.browseHandler.setShowPopupOnFocus(false);
        }
    }
}
