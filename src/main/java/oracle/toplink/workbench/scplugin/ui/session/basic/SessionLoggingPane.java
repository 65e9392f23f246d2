package oracle.toplink.workbench.scplugin.ui.session.basic;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.sessions.LoggingType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDefaultLog;
import oracle.toplink.workbench.mappingsmodel.sessions.MWLog;
import oracle.toplink.workbench.mappingsmodel.sessions.MWLoggingOptions;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.GroupBox;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * This pane is used to edit a session's logging settings.
 * The page contains options for specifying the type of logging to be
 * used. Also, there is an options check box included on the page
 * that enables an options pane where the user can specify
 * additional configuration for the selected type of logging. This check box
 * is only enabled when a specific type of logging that has
 * additional configuration is selected. Currently, \u201CJava logging\u201D
 * and \u201CStandard error log\u201D are the only types that have
 * additional configuration done through the options pane.
 */
@SuppressWarnings("nls")
public final class SessionLoggingPane extends AbstractSubjectPane<MWSession> {

    /**
     * Creates a new <code>SessionLoggingPane</code>.
     *
     * @param parent The parent container of this one
     * @param subjectHolder This holder represents the subject of this pane,
     * which is an <code>MWSession</code>
     */
    public SessionLoggingPane(AbstractSubjectPane<? extends MWSession> parent,
                              ValueModel<? extends MWSession> subjectHolder,
                              String helpTopicId) {

        super(parent, subjectHolder);
        addHelpTopicId(this, helpTopicId);
    }


    /**
     * Creates a new <code>ValueModel</code> which determines whether
     * the options check box is enabled.
     *
     * @return The <code>Boolean</code> wrapper that determines whether
     * the options check box is enabled.
     */
    private ValueModel<Boolean> buildLoggingOptionsCheckBoxEnablerHolder() {
        // Only the standard error log (DEFAULT) and Java logging have extra options, so the check
        // box is enabled for just those two types. transformNonNull is used, so a null log is
        // never passed to this method.
        return new TransformationValueModel<Boolean, MWLog>(buildLogHolder()) {
            @Override
            protected Boolean transformNonNull(MWLog value) {
                // The log is read each time the holder fires, so switching the log type
                // re-evaluates this without any other listener.
                return (value.getType() == LoggingType.DEFAULT) ||
                       (value.getType() == LoggingType.JAVA);
            }
        };
    }

    /**
     * Creates a new <code>PropertyValueModel</code> which provides the log's
     * options.
     *
     * @return The <code>PropertyValueModel</code> wrapper that determines
     * the logging options to be edited by the <code>LoggingOptionsPane</code>.
     */
    private PropertyValueModel<MWLoggingOptions> buildLoggingOptionsHolder()
    {
        // This listens to "loggingOptions" on whichever log is current, so the options pane
        // follows both a change of log and the options being switched on or off.
        return new PropertyAspectAdapter<MWLoggingOptions, MWLog>
        (
                buildLogHolder(),
                "loggingOptions"
        ) {
            @Override
            protected MWLoggingOptions getValueFromSubject() {
                return subject.getLoggingOptions();
            }
        };
    }

    /**
     * Creates a new <code>ValueModel</code> which determines whether the
     * <code>LoggingOptionsPane</code> is enabled.
     *
     * @return The <code>Boolean</code> wrapper that determines whether the
     * <code>LoggingOptionsPane</code> is enabled.
     */
    private ValueModel<Boolean> buildLoggingOptionsPaneEnablerHolder() {
        // This overrides transform rather than transformNonNull because null is a meaningful input
        // here. A log without options gives false, which disables the options pane.
        return new TransformationValueModel<Boolean, MWLoggingOptions>(buildLoggingOptionsHolder()) {
            @Override
            protected Boolean transform(MWLoggingOptions value) {
                return (value != null);
            }
        };
    }

    private AbstractButton[] buildLoggingRadioButtons() {

        // We'll use this to build all the radio buttons
        PropertyValueModel<LoggingType> loggingTypeHolder =
            buildLoggingTypeHolder();

        // The array order sets the order of the radio buttons in the group box: none, server,
        // Java, then standard. The standard pane is placed under the group, next to the last
        // button.
        AbstractButton[] buttons = new AbstractButton[4];
        buttons[0] = buildRadioButton("SESSION_LOGGING_PANE_NO_LOGGING_RADIO_BUTTON", loggingTypeHolder, LoggingType.NONE);
        addHelpTopicId(buttons[0], "session.logging.noLogging");
        buttons[1] = buildRadioButton("SESSION_LOGGING_PANE_SERVER_RADIO_BUTTON",     loggingTypeHolder, LoggingType.SERVER);
        addHelpTopicId(buttons[1], "session.logging.server");
        buttons[2] = buildRadioButton("SESSION_LOGGING_PANE_JAVA_RADIO_BUTTON",       loggingTypeHolder, LoggingType.JAVA);
        addHelpTopicId(buttons[2], "session.logging.java");
        buttons[3] = buildRadioButton("SESSION_LOGGING_PANE_STANDARD_RADIO_BUTTON",   loggingTypeHolder, LoggingType.DEFAULT);
        addHelpTopicId(buttons[3], "session.logging.standard");

        return buttons;
    }

    /**
     * Creates a new <code>PropertyValueModel</code> which stores the session's
     * log type.
     *
     * @return The <code>PropertyValueModel</code> that corresponds to the
     * log type.
     */
    private PropertyValueModel<LoggingType> buildLoggingTypeHolder() {
        // This listens to "log" rather than to a type property, because changing the type replaces
        // the log object. The new log's type is read back from the session.
        return new PropertyAspectAdapter<LoggingType, MWSession>(this.subjectHolder(),
                                                                 "log") {

            @Override
            protected LoggingType getValueFromSubject() {
                return this.subject.getLog().getType();
            }

            @Override
            protected void setValueOnSubject(LoggingType value) {
                // The type is set on the session and not on the log, since the session builds the
                // log that matches the type and then fires "log".
                this.subject.setLoggingType(value);
            }
        };
    }

    /**
     * Creates a new <code>ValueModel</code> which provides the selected log.
     *
     * @return The <code>Value</code> wrapper that holds onto the selected log.
     */
    private ValueModel<MWLog> buildLogHolder() {
        // Every derived holder in this pane builds its own adapter on this one. As a result, each
        // holder listens to the session separately.
        return new PropertyAspectAdapter<MWLog, MWSession>(
                subjectHolder(),
                "log"
        ) {
            @Override
            protected MWLog getValueFromSubject() {
                return subject.getLog();
            }
        };
    }

    /**
     * Creates a new <code>PropertyValueModel</code> which holds onto whether
     * the selected {@link MWLog} has {@link MWLoggingOptions}; setting it
     * enables or disables the options.
     *
     * @return The property value model holding onto whether the log has
     * {@link MWLoggingOptions}
     */
    private PropertyValueModel<Boolean> buildOptionsHolder() {
        // The check box reads "loggingOptions" from the current log, so it unchecks itself when
        // the chosen log has no options.
        return new PropertyAspectAdapter<Boolean, MWLog>
        (
                buildLogHolder(),
                "loggingOptions"
        ) {
            @Override
            protected Boolean getValueFromSubject() {
                return subject.hasOptions();
            }

            @Override
            protected void setValueOnSubject(Boolean value) {
                // These guards skip the call when the state already matches. This keeps existing
                // options from being rebuilt, and avoids disabling twice, when the check box
                // echoes a value the log already has.
                if ((value) && (!this.subject.hasOptions())) {
                    this.subject.enableOptions();
                }
                else if ((!value) && (this.subject.hasOptions())) {
                    this.subject.disableOptions();
                }
            }
        };
    }

    private ValueModel<MWDefaultLog> buildStandardLogHolder() {
        // The cast is safe only because it sits behind the DEFAULT type check. Any other log type
        // gives null, so the standard pane then edits nothing.
        return new TransformationValueModel<MWDefaultLog, MWLog>(buildLogHolder()) {
            @Override
            protected MWDefaultLog transformNonNull(MWLog value) {
                return (value.getType() == LoggingType.DEFAULT) ?
                             (MWDefaultLog) value :
                             null;
            }
        };
    }

    /**
     * Creates the pane that shows the {@link MWLog log's} non-advanced
     * properties.
     *
     * @return The pane used to edit the {@link MWDefaultLog log's} settings/
     * properties
     */
    private JComponent buildStandardPane() {

        // The pane is added to the aligners so its labels line up with the rest of the page, and
        // it is enabled only while the standard type is chosen.
        LoggingStandardPane standardPane =
            new LoggingStandardPane(this, buildStandardLogHolder());

        // Add it to the group of aligned components
        addToAligners(standardPane);
        addHelpTopicId(standardPane, "session.logging.standard");
        installStandardLoggingComponentEnabler(standardPane);

        return standardPane;
    }

    /**
     * Creates a new <code>ValueModel</code> which determines whether the
     * standard pane is enabled.
     *
     * @return The <code>Boolean</code> wrapper that is <code>true</code>
     * when the standard log type is selected.
     */
    private ValueModel<Boolean> buildStandardPaneEnableStateHolder() {
        return new TransformationValueModel<Boolean, MWLog>(buildLogHolder()) {
            @Override
            protected Boolean transformNonNull(MWLog value) {
                return value.getType() == LoggingType.DEFAULT;
            }
        };
    }

    @Override
    protected void initializeLayout() {

        // Create the main constraints
        GridBagConstraints constraints = new GridBagConstraints();
        setBorder(UITools.PANE_BORDER);

        // Description
        LabelArea descriptionLabel = buildLink(
                "SESSION_LOGGING_PANE_DESCRIPTION_1",
                "sessions.large",
                buildHelpLink(
                        "SESSION_LOGGING_PANE_DESCRIPTION_2",
                        "session.logging"
                )
        );

        constraints.gridx       = 0;
        constraints.gridy       = 0;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1.0;
        constraints.weighty     = 0.0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(0, 0, 0, 0);
        add(descriptionLabel, constraints);

        // Select Logging
        GroupBox groupBox = new GroupBox(buildLoggingRadioButtons(),
                                         buildStandardPane());

        constraints.gridx      = 0;
        constraints.gridy      = 1;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1;
        constraints.weighty    = 0;
        constraints.fill       = GridBagConstraints.HORIZONTAL;
        constraints.anchor     = GridBagConstraints.CENTER;
        constraints.insets     = new Insets(15, 0, 0, 0);
        add(groupBox, constraints);

        // Options
        JCheckBox optionsCheckBox = buildCheckBox(
                "SESSION_LOGGING_PANE_OPTIONS_CHECK_BOX",
                buildOptionsHolder()
        );
        LoggingOptionsPane loggingOptionsPane =
            new LoggingOptionsPane(this, buildLoggingOptionsHolder());

        // The variable is reused for the options group, so the help topic that is added later
        // applies to this second group only.
        groupBox = new GroupBox(optionsCheckBox, loggingOptionsPane);
        constraints.gridx      = 0;
        constraints.gridy      = 2;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1;
        // Of all the rows, only this last one takes the extra vertical space (weighty 1), and
        // PAGE_START keeps it at the top. Together these pin the content to the top of the pane.
        constraints.weighty    = 1;
        constraints.fill       = GridBagConstraints.HORIZONTAL;
        constraints.anchor     = GridBagConstraints.PAGE_START;
        constraints.insets     = new Insets(5, 0, 0, 0);
        add(groupBox, constraints);

        // Component Enabler
        installLoggingOptionsCheckBoxComponentEnabler(optionsCheckBox);
        // The options pane is enabled by whether options exist, not by log type. Unchecking the
        // box therefore disables the options pane even for Java or standard logging.
        installLoggingOptionsComponentEnabler(loggingOptionsPane);
        addHelpTopicId(groupBox, "session.logging.options");
    }

    private void installLoggingOptionsCheckBoxComponentEnabler(JCheckBox optionsCheckBox) {
        new ComponentEnabler(
                buildLoggingOptionsCheckBoxEnablerHolder(),
                optionsCheckBox
        );
    }

    /**
     * The enabler is kept alive by the listener it registers on its holder, so its return value
     * does not have to be stored.
     */
    private void installLoggingOptionsComponentEnabler(LoggingOptionsPane loggingOptionsPane) {
        new ComponentEnabler(
                buildLoggingOptionsPaneEnablerHolder(),
                loggingOptionsPane
        );
    }

    /**
     * Enables the standard pane. This pane is only enabled when the standard
     * log type is selected.
     *
     * @param container The pane to be updated
     * @return The component enabler used to enable/disable the pane
     */
    private ComponentEnabler installStandardLoggingComponentEnabler(JComponent container) {

        // Create a new component enabler
        return new ComponentEnabler(
                buildStandardPaneEnableStateHolder(),
                container
        );
    }

}
