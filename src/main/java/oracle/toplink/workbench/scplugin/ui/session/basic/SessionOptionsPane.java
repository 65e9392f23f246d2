/*
 * Builds the editor for a session's general options: a description with a help link, a profiler
 * combo, exception handler and session customizer class choosers, and an event listeners pane with
 * a spacer beside it. Each widget is bound to a value model built from subjectHolder(), so the
 * widgets read from and write to whichever MWSession the holder currently supplies. The profiler
 * choices come from the session's default profilers. They are sorted by the same localized text
 * the combo displays, so the list appears alphabetical in the user's language. initializeLayout
 * places the widgets in a two-column grid, and the two inner chooser panes reach the session
 * through the enclosing pane.
 */
package oracle.toplink.workbench.scplugin.ui.session.basic;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JComponent;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionEventManager;
import oracle.toplink.workbench.mappingsmodel.sessions.Profiler;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserPane;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.filters.Filter;

/**
 * This pane is used to edit the options of a session.
 */
@SuppressWarnings("nls")
public final class SessionOptionsPane extends AbstractSubjectPane<MWSession> {

    /**
     * Creates a new <code>SessionOptionsPane</code>.
     *
     * @param parent The parent container of this one
     * @param subjectHolder This holder represents the subject of this pane,
     * which is an <code>MWSession</code>
     */
    public SessionOptionsPane(AbstractSubjectPane<? extends MWSession> parent,
                              ValueModel<? extends MWSession> subjectHolder,
                              String helpTopicId) {

        // The superclass must be set up first; the help topic is then registered on this pane
        // itself, so the whole page shares it.
        super(parent, subjectHolder);
        addHelpTopicId(this, helpTopicId);
    }

    /**
     * The display text is looked up in the resource repository under a key made from a fixed
     * prefix plus the profiler's name(). A profiler named X, for example, is shown with the string
     * stored under "SESSION_OPTIONS_PANE_PROFILER_CHOICE_X".
     */
    private CellRendererAdapter<Profiler> buildProfilerCellRendererAdapter() {
        return new AbstractCellRendererAdapter<Profiler>() {
            @Override
            public String buildText(Profiler value) {
                // The key is assembled fresh on each call, so every profiler needs its own entry
                // in the resource repository.
                StringBuilder sb = new StringBuilder();
                sb.append("SESSION_OPTIONS_PANE_PROFILER_CHOICE_");
                sb.append(value.name());
                return resourceRepository().getString(sb.toString());
            }
        };
    }

    /**
     * Creates a new <code>CollectionValueModel</code> to keep all the
     * session's default profilers.
     *
     * @return A new <code>CollectionValueModel</code>
     */
    private CollectionValueModel<Profiler> buildProfilerCollectionHolder() {
        // The aspect name "profilers" ties this collection to that named property of the session.
        // The items come from the session's defaultProfilers() iterator, not from a fixed list.
        return new CollectionAspectAdapter<Profiler, MWSession>(
                this.subjectHolder(),
                "profilers"
        ) {
            @Override
            protected Iterator<Profiler> getValueFromSubject() {
                return subject.defaultProfilers();
            }
        };
    }

    /**
     * Creates a comparator to sort the profiler objects.
     *
     * @return A {@link Comparator} for {@link Profiler}s
     */
    private Comparator<Profiler> buildProfilerComparator() {

        // Sorting uses the rendered text rather than the profilers' natural order, so the combo's
        // order matches what the user reads.
        return new Comparator<Profiler>() {

            // One renderer is created per comparator and reused for every comparison, instead of
            // building a new adapter on each compare call.
            CellRendererAdapter<Profiler> renderer = buildProfilerCellRendererAdapter();

            public int compare(Profiler profiler1, Profiler profiler2) {
                String displayString1 = this.renderer.buildText(profiler1);
                String displayString2 = this.renderer.buildText(profiler2);
                // The shared collator compares the two display strings, so the order follows the
                // text's language rules rather than raw character codes.
                return Displayable.DEFAULT_COLLATOR.compare(
                        displayString1,
                        displayString2
                );
            }
        };
    }

    /**
     * Creates a new <code>PropertyValueModel</code> holding onto the
     * {@link Profiler profiler type} of the {@link MWSession session}.
     *
     * @return The holder of the session's profiler type
     */
    private PropertyValueModel<Profiler> buildProfilerHolder() {
        // The combo selection is written through setProfiler, and the aspect name "profiler" tells
        // the combo which session change should refresh it.
        return new PropertyAspectAdapter<Profiler, MWSession>(
                subjectHolder(),
                "profiler"
        ) {
            @Override
            protected Profiler getValueFromSubject() {
                return this.subject.getProfiler();
            }
            @Override
            protected void setValueOnSubject(Profiler value) {
                this.subject.setProfiler(value);
            }
        };
    }

    /**
     * Creates a new <code>ListValueModel</code> to keep all the
     * {@link Profiler}s.
     *
     * @return A new <code>ListValueModel</code>
     */
    private ListValueModel<Profiler> buildProfilerListHolder() {
        // The sorted adapter wraps the collection holder, so the combo always receives the
        // profilers already ordered by display text.
        return new SortedListValueModelAdapter<Profiler>(
                buildProfilerCollectionHolder(),
                buildProfilerComparator()
        );
    }

    /**
     * Creates the {@link ValueModel} that holds onto the session event manager.
     *
     * @return The holder for the session event manager
     */
    private ValueModel<MWSessionEventManager> buildSessionEventManagerHolder() {
        // The event manager is derived from the current session, so the event listeners pane
        // follows the subject when a different session is selected.
        return new TransformationValueModel<MWSessionEventManager, MWSession>(
                subjectHolder()
        ) {
            @Override
            protected MWSessionEventManager transformNonNull(MWSession value) {
                return value.getSessionEventManager();
            }
        };
    }

    @Override
    protected void initializeLayout() {

        // Create the main constraints
        GridBagConstraints constraints = new GridBagConstraints();
        // The standard pane border is set before any children are added.
        setBorder(UITools.PANE_BORDER);

        // Description
        LabelArea descriptionLabel = buildLink(
                "SESSION_OPTIONS_PANE_DESCRIPTION_1",
                "session.large",
                buildHelpLink(
                    "SESSION_OPTIONS_PANE_DESCRIPTION_2",
                    "session.options"

                )
        );
        // The layout uses two columns: rows 0 to 3 span both columns, and row 4 splits between the
        // event listeners pane and the spacer.
        constraints.gridx       = 0;
        constraints.gridy       = 0;
        // A width of 2 lets the description stretch across the spacer column as well.
        constraints.gridwidth   = 2;
        constraints.gridheight  = 1;
        constraints.weightx     = 1.0;
        constraints.weighty     = 0.0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(0, 0, 0, 0);
        add(descriptionLabel, constraints);

        // Profiler
        WidgetPane<Combo> profilerWidgets = buildLabeledFixedCombo(
                "SESSION_OPTIONS_PANE_PROFILER_LABEL",
                buildProfilerListHolder(),
                buildProfilerHolder(),
                buildProfilerCellRendererAdapter()
        );
        constraints.gridx      = 0;
        constraints.gridy      = 1;
        constraints.gridwidth  = 2;
        constraints.gridheight = 1;
        constraints.weightx    = 1.0;
        constraints.weighty    = 0.0;
        constraints.fill       = GridBagConstraints.HORIZONTAL;
        constraints.anchor     = GridBagConstraints.CENTER;
        // The 15-pixel top inset separates the description from the fields below it, which use
        // 5-pixel gaps.
        constraints.insets     = new Insets(15, 0, 0, 0);
        add(profilerWidgets, constraints);
        addHelpTopicId(profilerWidgets, "session.options.profiler");

        // Exception handler class
        WidgetPane<ExceptionHandlerClassPane> exceptionHandlerClassPane =
            buildLabeledComponent(
                    "SESSION_OPTIONS_PANE_EXCEPTION_HANDLER_LABEL",
                    new ExceptionHandlerClassPane()
            );
        // The exception handler chooser takes row 2 and is wrapped with its label through
        // buildLabeledComponent.
        constraints.gridx       = 0;
        constraints.gridy       = 2;
        constraints.gridwidth   = 2;
        constraints.gridheight  = 1;
        constraints.weightx     = 1.0;
        constraints.weighty     = 0.0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(5, 0, 0, 0);
        add(exceptionHandlerClassPane, constraints);
        addHelpTopicId(exceptionHandlerClassPane, "session.options.exceptionHandler");

        // Session customizer class
        WidgetPane<SessionCustomizerClassPane> sessionCustomizerClassPane =
            buildLabeledComponent(
                    "SESSION_OPTIONS_PANE_SESSION_CUSTOMIZER_CLASS_LABEL",
                    new SessionCustomizerClassPane()
            );
        // The session customizer chooser takes row 3 and uses the same constraints as the
        // exception handler row.
        constraints.gridx       = 0;
        constraints.gridy       = 3;
        constraints.gridwidth   = 2;
        constraints.gridheight  = 1;
        constraints.weightx     = 1.0;
        constraints.weighty     = 0.0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(5, 0, 0, 0);
        add(sessionCustomizerClassPane, constraints);
        addHelpTopicId(sessionCustomizerClassPane, "session.options.sessionCustomizerClass");

        // Event Listeners
        EventListenersPane eventListenersPane = new EventListenersPane(
                this,
                buildSessionEventManagerHolder()
        );
        // The event listeners pane uses column 0 only, leaving column 1 for the spacer.
        constraints.gridx       = 0;
        constraints.gridy       = 4;
        constraints.gridwidth      = 1;
        constraints.gridheight     = 1;
        constraints.weightx        = 1;
        // A vertical weight of 1 gives this last row all the extra height, while PAGE_START keeps
        // its content at the top so the form does not spread out.
        constraints.weighty        = 1;
        constraints.fill           = GridBagConstraints.HORIZONTAL;
        constraints.anchor         = GridBagConstraints.PAGE_START;
        constraints.insets         = new Insets(10, 0, 0, 0);
        add(eventListenersPane, constraints);

        // The spacer sits in column 1 with no weight, so the event listeners pane takes all the
        // horizontal slack. Adding the spacer to the right aligner lets its width follow that
        // aligner group.
        JComponent spacer = buildSpacer();
        constraints.gridx        = 1;
        constraints.gridy        = 4;
        constraints.gridwidth      = 1;
        constraints.gridheight    = 1;
        constraints.weightx          = 0.0;
        constraints.weighty        = 0.0;
        constraints.fill        = GridBagConstraints.NONE;
        constraints.anchor          = GridBagConstraints.CENTER;
        constraints.insets            = new Insets(10, 5, 0, 0);
        add(spacer, constraints);

        // Add the spacer to the right aligner
        addToRightAligner(spacer);
    }

    /**
     * This pane hosts the exception handler class chooser.
     */
    private class ExceptionHandlerClassPane extends ClassChooserPane<MWSession> {

        /**
         * Creates a new <code>ExceptionHandlerClassPane</code>.
         */
        ExceptionHandlerClassPane() {
            // The enclosing pane is passed as the parent, so the chooser works against the same
            // session subject.
            super(SessionOptionsPane.this);
        }

        @Override
        protected String browseButtonToolTipKey() {
            // The returned value is a resource key, not the tooltip text itself.
            return "SESSION_OPTIONS_PANE_EXCEPTION_HANDLER_BROWSE_BUTTON_TOOLTIP";
        }

        /**
         * Only instantiable classes that are instances of the session's
         * exception handler type are accepted.
         */
        @Override
        protected Filter<JavaClass> buildClassFilter() {
            // A class is offered only if both checks pass. The required type name is read from the
            // session each time accept runs, so it follows the session that is current at that
            // moment.
            return new Filter<JavaClass>() {
                public boolean accept(JavaClass javaClass) {
                    return ClassTools.isInstantiable(javaClass) &&
                           ClassTools.isInstanceOf(
                                   javaClass,
                                   ((MWSession) subject()).getExceptionHandlerTypeName()
                           );
                }
            };
        }

        /**
         * Creates the property value model that will be used to store the
         * current session's exception handler class name value.
         */
        @Override
        protected PropertyValueModel<String> buildClassNameHolder() {
            // The aspect name "exceptionHandlerClass" ties the chooser's text to that named
            // session property. Edits are stored through setExceptionHandlerClass.
            return new PropertyAspectAdapter<String, MWSession>(
                    subjectHolder(),
                    "exceptionHandlerClass"
            ) {
                @Override
                protected String getValueFromSubject() {
                    return this.subject.getExceptionHandlerClass();
                }

                @Override
                protected void setValueOnSubject(String value) {
                    this.subject.setExceptionHandlerClass(value);
                }
            };
        }

        @Override
        protected boolean isEditable() {
            // This returns true for every session, so the chooser is never made read-only by this
            // pane.
            return true;
        }
    }

    /**
     * This pane hosts the session customizer class chooser.
     */
    private class SessionCustomizerClassPane extends ClassChooserPane<MWSession> {

        /**
         * Creates a new <code>SessionCustomizerClassPane</code>.
         */
        SessionCustomizerClassPane() {
            // As with the exception handler chooser, the enclosing pane serves as the parent and
            // supplies the session.
            super(SessionOptionsPane.this);
        }

        @Override
        protected String browseButtonToolTipKey() {
            // The returned value is a resource key, not the tooltip text itself.
            return "SESSION_OPTIONS_PANE_SESSION_CUSTOMIZER_CLASS_BROWSE_BUTTON_TOOLTIP";
        }

        /**
         * Only instantiable classes that are instances of the session's
         * session customizer type are accepted.
         */
        @Override
        protected Filter<JavaClass> buildClassFilter() {
            // The same rule as the exception handler filter applies, except that the required type
            // is the session customizer type name read from the current session.
            return new Filter<JavaClass>() {
                public boolean accept(JavaClass javaClass) {
                    return ClassTools.isInstantiable(javaClass) &&
                           ClassTools.isInstanceOf(
                                   javaClass,
                                   ((MWSession) subject()).getSessionCustomizerTypeName()
                           );
                }
            };
        }

        /**
         * Creates the property value model that will be used to store the
         * current session's session customizer class name value.
         */
        @Override
        protected PropertyValueModel<String> buildClassNameHolder() {
            // The aspect name "sessionCustomizerClass" ties this chooser to that named session
            // property, and edits are stored through setSessionCustomizerClass.
            return new PropertyAspectAdapter<String, MWSession>(
                subjectHolder(),
                "sessionCustomizerClass"
            ) {
                @Override
                protected String getValueFromSubject() {
                    return this.subject.getSessionCustomizerClass();
                }
                @Override
                protected void setValueOnSubject(String value) {
                    this.subject.setSessionCustomizerClass(value);
                }
            };
        }

        @Override
        protected boolean isEditable() {
            // This also returns true unconditionally, matching the exception handler chooser.
            return true;
        }
    }
}
