/*
 * Edits a default log's level and its destination, where the destination is encoded entirely in
 * the file name. The literal "standard output" means console, null means default, and any other
 * string (the empty string included) means a file. A tri-state holder maps three radio buttons
 * onto those values, while a separate file-name holder drives the file chooser. That holder shows
 * a localized label in place of "standard output", trims typed names and saves the parent folder
 * in the preferences. The chooser's enabled state follows the file name, and the log levels are
 * listed sorted by their displayed text.
 */
package oracle.toplink.workbench.scplugin.ui.session.basic;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.util.Comparator;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.FileChooserPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.sessions.LogLevel;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDefaultLog;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.ComponentEnablerHelper;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.GroupBox;
import oracle.toplink.workbench.utility.TriStateBoolean;
import oracle.toplink.workbench.utility.io.FileHolder;
import oracle.toplink.workbench.utility.io.JFile;
import oracle.toplink.workbench.utility.string.StringTools;

final class LoggingStandardPane extends AbstractSubjectPane<MWDefaultLog> {
    LoggingStandardPane(
        SessionLoggingPane parent,
        ValueModel<MWDefaultLog> subjectHolder
    ) {
        super(parent, subjectHolder);
        addHelpTopicId(this, "session.logging.standard");
    }

    private PropertyValueModel<TriStateBoolean> buildDestinationHolder() {
        // Maps the file name to TRUE for "standard output", FALSE for any other non-null name
        // including "", and UNDEFINED for null.
        return new PropertyAspectAdapter<TriStateBoolean, MWDefaultLog>(subjectHolder(), "fileName") {
            @Override
            protected TriStateBoolean getValueFromSubject() {
                String fileName = subject.getFileName();

                if ("standard output".equals(fileName)) {
                    return TriStateBoolean.TRUE;
                } else if (fileName != null) {
                    return TriStateBoolean.FALSE;
                }

                return TriStateBoolean.UNDEFINED;
            }
            @Override
            protected void setValueOnSubject(TriStateBoolean value) {
                // Choosing the file button writes "", which overwrites any earlier path. The name
                // then reads back as FALSE and enables the file widgets with an empty entry.
                if (TriStateBoolean.TRUE.equals(value)) {
                    subject.setFileName("standard output");
                } else if (TriStateBoolean.FALSE.equals(value)) {
                    subject.setFileName("");
                } else {
                    subject.setFileName(null);
                }
            }
        };
    }

    private ComponentEnablerHelper buildLocationWidgetsEnablerHelper() {
        return new ComponentEnablerHelper() {
            @Override
            public boolean isEnabled() {
                // Checks the subject directly, so a missing subject or a null or console file name
                // disables the location widgets.
                return (subject() != null) &&
                 !"standard output".equals(subject().getFileName()) &&
                  subject().getFileName() != null;
            }
        };
    }

    private PropertyValueModel<Boolean> buildLocationWidgetsEnablerHolder() {
        // Derived from the displayed file-name holder, so it updates whenever the "fileName"
        // aspect changes; a null name disables the widgets.
        return new TransformationPropertyValueModel<Boolean, String>(buildLogFileHolder()) {
            @Override
            protected Boolean transform(String value) {
                return
                    (value != null) &&
                    !"standard output".equals(value);
            }
        };
    }

    private PropertyValueModel<String> buildLogFileHolder() {
        return new PropertyAspectAdapter<String, MWDefaultLog>(subjectHolder(), "fileName") {
            @Override
            protected String getValueFromSubject() {
                MWDefaultLog log = subject;
                String fileName = log.getFileName();

                // The raw console marker is replaced by a localized label for display only; the
                // stored value is unchanged.
                if ("standard output".equals(fileName)) {
                    fileName = resourceRepository().getString("LOGGING_STANDARD_PANE_DEFAULT_LOG_FILE_NAME");
                }

                return fileName;
            }
            @Override
            protected void setValueOnSubject(String fileName) {
                MWDefaultLog log = subject;
                // Typed names are trimmed and null passes through. For "  /logs/app.log " the
                // stored name is "/logs/app.log" and "/logs" is saved as the "location"
                // preference. A bare "app.log" has no parent, so the preference is left alone, and
                // an empty name skips the preference step.
                fileName = (fileName != null)
                    ? fileName.trim()
                    : fileName;
                log.setFileName(fileName);

                if (!StringTools.stringIsEmpty(fileName)) {
                    File fileLocation = new File(fileName);
                    fileLocation = fileLocation.getParentFile();

                    if (fileLocation != null) {
                        LoggingStandardPane.this.preferences().setValue("location", fileLocation.getPath());
                    }
                }
            }
        };
    }

    private CellRendererAdapter<LogLevel> buildLogLevelCellRendererAdapter() {
        return new NoneSelectedCellRendererAdapter<LogLevel>(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
            @Override
            protected String buildNonNullValueText(LogLevel value) {
                StringBuilder sb = new StringBuilder();
                // The resource key comes from the enum constant name upper-cased with
                // Locale.ENGLISH, so the key does not depend on the default locale.
                sb.append("LOGGING_STANDARD_PANE_LOG_LEVEL_TEXT_");
                sb.append(value.name().toUpperCase(Locale.ENGLISH));
                return resourceRepository().getString(sb.toString());
            }

            @Override
            protected String buildNullValueText() {
                // A null level is shown with the same text as LogLevel.DEFAULT.
                return this.buildNonNullValueText(LogLevel.DEFAULT);
            }
        };
    }

    private CollectionValueModel<LogLevel> buildLogLevelCollectionHolder() {
        return new SimpleCollectionValueModel<LogLevel>(LogLevel.values());
    }

    private Comparator<LogLevel> buildLogLevelComparator() {
        return new Comparator<LogLevel>() {
            // One renderer is built per comparator and reused for every comparison.
            final CellRendererAdapter<LogLevel> renderer = buildLogLevelCellRendererAdapter();
            public int compare(LogLevel logLevel1, LogLevel logLevel2) {
                String displayString1 = renderer.buildText(logLevel1);
                String displayString2 = renderer.buildText(logLevel2);

                // Levels are ordered by their localized display text through the shared collator,
                // not by enum order.
                return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
            }
        };
    }

    private PropertyValueModel<LogLevel> buildLogLevelHolder() {
        return new PropertyAspectAdapter<LogLevel, MWDefaultLog>(this.subjectHolder(), "logLevel") {
            @Override
            protected LogLevel getValueFromSubject() {
                return subject.getLogLevel();
            }
            @Override
            protected void setValueOnSubject(LogLevel value) {
                subject.setLogLevel(value);
            }
        };
    }

    private ListValueModel<LogLevel> buildLogLevelListHolder() {
        return new SortedListValueModelAdapter<LogLevel>(buildLogLevelCollectionHolder(), buildLogLevelComparator());
    }

    private JComponent buildLogLocationPane() {
        // The chooser is added to the aligners and wired to the enabler before it is labeled.
        CustomizedFileChooserPane logFileChooser = new CustomizedFileChooserPane();
        addToAligners(logFileChooser);
        installLocationComponentEnabler(logFileChooser);

        return buildLabeledComponent("LOGGING_STANDARD_PANE_FILE_NAME_LABEL", logFileChooser);
    }

    private AbstractButton[] buildRadioButtons() {
        PropertyValueModel<TriStateBoolean> destinationHolder = this.buildDestinationHolder();
        // Default maps to UNDEFINED (null file name), console to TRUE ("standard output") and file
        // to FALSE (a non-null name).
        JRadioButton defaultRadioButton = this.buildRadioButton("LOGGING_STANDARD_PANE_DEFAULT_RADIO_BUTTON",  destinationHolder, TriStateBoolean.UNDEFINED);
        JRadioButton consoleRadioButton = this.buildRadioButton("LOGGING_STANDARD_PANE_CONSOLE_RADIO_BUTTON",  destinationHolder, TriStateBoolean.TRUE);
        JRadioButton fileRadioButton    = this.buildRadioButton("LOGGING_STANDARD_PANE_FILE_RADIO_BUTTON",     destinationHolder, TriStateBoolean.FALSE);

        return new AbstractButton[] { defaultRadioButton, consoleRadioButton, fileRadioButton };
    }

    @Override
    protected void initializeLayout() {
        GridBagConstraints constraints = new GridBagConstraints();
        WidgetPane<Combo> logLevelWidgets = this.buildLabeledFixedCombo("LOGGING_STANDARD_PANE_LOG_LEVEL_LABEL", buildLogLevelListHolder(), buildLogLevelHolder(), buildLogLevelCellRendererAdapter());

        constraints.gridx      = 0;
        constraints.gridy      = 0;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 0.0;
        constraints.weighty    = 0.0;
        constraints.fill       = GridBagConstraints.NONE;
        constraints.anchor     = GridBagConstraints.LINE_START;
        constraints.insets     = new Insets(0, 0, 0, 0);
        this.add(logLevelWidgets, constraints);

        GroupBox groupBox = new GroupBox(buildRadioButtons(), buildLogLocationPane());
        constraints.gridx      = 0;
        constraints.gridy      = 3;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1.0;
        constraints.weighty    = 0.0;
        constraints.fill       = GridBagConstraints.HORIZONTAL;
        constraints.anchor     = GridBagConstraints.CENTER;
        // The top inset of 5 separates the destination group from the log level row above it.
        constraints.insets     = new Insets(5, 0, 0, 0);
        this.add(groupBox, constraints);
    }

    private void installLocationComponentEnabler(JComponent container) {
        // The enabler is handed the derived Boolean holder, the subject-based helper and the
        // container, and is not kept in a field.
        new ComponentEnabler(
            buildLocationWidgetsEnablerHolder(),
            buildLocationWidgetsEnablerHelper(),
            container
        );
    }

    private class CustomizedFileChooserPane extends FileChooserPane<MWDefaultLog> {
        private CustomizedFileChooserPane() {
            // The chooser is bound to its own new file-name holder, so typed names go through the
            // trimming and preference logic above.
            super(LoggingStandardPane.this, LoggingStandardPane.this.buildLogFileHolder());
        }

        /**
         * The default folder is computed on the first getFile and then cached, so later file name
         * changes do not alter it unless setFile replaces it.
         */
        private FileHolder buildDefaultDirectoryHolder() {
            return new FileHolder() {
                private File file;
                public File getFile() {
                    if (file == null) {
                        file = buildFile();
                    }
                    return file;
                }
                public void setFile(File file) {
                    this.file = file;
                }
            };
        }

        private File buildFile() {
            // With no subject there is no default folder.
            if (subject() == null)  return null;

            String fileName = subject().getFileName();

            if (!StringTools.stringIsEmpty(fileName)) {
                // For "/logs/new/app.log" where only "/logs" exists, the loop returns "/logs"; if
                // no ancestor exists, it falls through to the sessions location.
                File file = new File(fileName);

                // walk up to the nearest existing ancestor
                while ((file != null) && !file.exists()) {
                    file = file.getParentFile();
                }

                if (file != null)  return file;
            }

            // Fallback for an empty name or a path with no existing ancestor: the folder
            // containing the sessions location.
            MWSessions sessions = this.subject().getSessions();
            JFile location = new JFile(sessions.getLocation());

            return location.parent().toFile();
        }

        @Override
        protected void initializeLayout() {
            super.initializeLayout();

            // Runs after the superclass layout. It sets the dialog title key, installs the lazy
            // default folder and restricts selection to files.
            this.setFileChooserTitleKey("LOGGING_STANDARD_PANE_FILE_CHOOSER_TITLE");
            this.setDefaultDirectoryHolder(this.buildDefaultDirectoryHolder());
            this.setFileSelectionMode(JFileChooser.FILES_ONLY);
        }
    }
}
