/*
 * Draws a colored focus border around a component while a watched component has focus, or a
 * warning border when the current node model reports branch problems. BorderHandler listens to
 * focus events and to the subject holder. On a holder change it moves its node listener from the
 * old node to the new one. Node changes redraw the border only while the component has focus. On a
 * permanent focus loss, the border saved at install time is put back.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

import oracle.javatools.ui.Borders;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.node.NodeModel;

final class ComponentFocusHandler
{
    /**
     * Color of the one-pixel focus line.
     */
    private static final Color TEXT_FIELD_FOCUS_BORDER = new Color(102, 153, 255);

    /**
     * The border is drawn on container, but focus is watched on focusableComponent, so a wrapper
     * can light up while an inner field has focus.
     */
    static void installBorderHanlder(JComponent container,
                                     JComponent focusableComponent,
                                     ValueModel<? extends NodeModel> subjectHolder)
    {
        BorderHandler handler = new BorderHandler(container, subjectHolder);
        focusableComponent.addFocusListener(handler);
        // The handler also hears the holder's own changes, so switching subjects while focused
        // redraws the border.
        subjectHolder.addPropertyChangeListener(handler);
    }

    static void installBorderHanlder(JComponent focusableComponent,
                                     ValueModel<? extends NodeModel> subjectHolder)
    {
        installBorderHanlder(focusableComponent, focusableComponent, subjectHolder);
    }

    private static class BorderHandler
        implements FocusListener,
                   PropertyChangeListener
    {
        private JComponent component;

        private NodeModel model;

        private Border originalBorder;

        BorderHandler(JComponent component,
                      ValueModel<? extends NodeModel> subjectHolder)
        {
            initialize(component, subjectHolder);
        }

        private PropertyChangeListener buildSubjectPropertyChangeListener()
        {
            return new PropertyChangeListener()
            {
                /**
                 * {@inheritDoc}
                */
                @Override
                public void propertyChange(PropertyChangeEvent e)
                {
                    NodeModel oldModel = (NodeModel) e.getOldValue();
                    model = (NodeModel) e.getNewValue();

                    // The handler itself listens to the model's changes
                    if (oldModel != null)
                    {
                        oldModel.removePropertyChangeListener(BorderHandler.this);
                    }

                    if (model != null)
                    {
                        model.addPropertyChangeListener(BorderHandler.this);
                    }
                }
            };
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void focusGained(FocusEvent e)
        {
            updateBorder();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void focusLost(FocusEvent e)
        {
            // A temporary loss, such as focus moving to a popup or another window, keeps the
            // current border.
            if (!e.isTemporary())
            {
                component.setBorder(originalBorder);
            }
        }

        private void initialize(JComponent component,
                                ValueModel<? extends NodeModel> subjectHolder)
        {
            this.component    = component;
            // The border is captured once at install time; any border set on the component later
            // is overwritten on the next permanent focus loss.
            this.originalBorder = component.getBorder();

            this.model = subjectHolder.getValue();
            subjectHolder.addPropertyChangeListener(buildSubjectPropertyChangeListener());

            if (this.originalBorder == null)
            {
                // A missing border is replaced with an empty one, so installFocusBorder can always
                // read insets.
                this.originalBorder = BorderFactory.createEmptyBorder();
            }
        }

        private void installFocusBorder()
        {
            // The inner empty border is one pixel smaller per side to make room for the line, so
            // the content stays put: original insets of 2 become a 1-pixel line plus 1 pixel of
            // space on each side.
            Insets insets = this.originalBorder.getBorderInsets(this.component);

            Border newBorder = BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(TEXT_FIELD_FOCUS_BORDER, 1),
                BorderFactory.createEmptyBorder(insets.top    - 1, insets.left  - 1,
                                                insets.bottom - 1, insets.right - 1)
            );

            this.component.setBorder(newBorder);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void propertyChange(PropertyChangeEvent e)
        {
            // Only a focused component is redrawn, so an unfocused one keeps its original border.
            if (this.component.hasFocus())
            {
                updateBorder();
            }
        }

        private void updateBorder()
        {
            // Without a model there are no branch problems to show, so the focus border is drawn.
            if (this.model != null && this.model.hasBranchProblems())
            {
                Borders.attachWarningBorder(this.component);
            }
            else
            {
                installFocusBorder();
            }
        }
    }
}
