/*
 * A read-only, transparent HTML editor pane that shows text, either set directly or taken from an
 * optional ValueModel, and wraps plain text in HTML and BODY tags before display. The holder's
 * "value" listener is attached only while the pane is displayable. addNotify attaches it and pulls
 * the current value, and removeNotify and setTextHolder detach it. Each change flows through
 * synchronizeText into setText. Images can be registered under source values that are resolved
 * against a file:/ base URL and kept in the document's "imageCache" dictionary. Popup menus come
 * from an optional PopupMenuHandler before falling back to the standard component menu.
 */
package oracle.toplink.workbench.uitools.swing;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPopupMenu;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.View;
import javax.swing.text.html.HTMLDocument;

import oracle.toplink.workbench.uitools.SwingTools;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.string.StringTools;

public class HtmlViewer extends JEditorPane {
    /**
     * Built once by setTextHolder and reused for every holder, so the instance removed is always
     * the one that was added.
     */
    private PropertyChangeListener propertyChangeListener;
    private ValueModel<String> textHolder;
    private PopupMenuHandler popupMenuHandler;

    public HtmlViewer() {
        initialize();
    }

    @Override
    public void addNotify() {
        // The listener is added before super.addNotify and the value is pulled afterwards, so a
        // change made while the pane was not displayable still shows.
        if (textHolder != null) {
            textHolder.addPropertyChangeListener("value", propertyChangeListener);
        }
        super.addNotify();
        if (textHolder != null ){
            synchronizeText(textHolder.getValue());
        }
    }


    protected AccessibleHtmlViewer buildAccessibleContext() {
        return new AccessibleHtmlViewer();
    }

    /**
     * For example, a 12-point "Dialog" text field font yields "body { font-family: Dialog;
     * font-size: 12pt; }".
     */
    protected String buildBodyRule() {
        Font font = SwingTools.textFieldFont();
        StringBuilder rule = new StringBuilder();
        rule.append("body { font-family: ");
        rule.append(font.getFamily());
        rule.append("; font-size: ");
        rule.append(font.getSize());
        rule.append("pt; }");
        return rule.toString();
    }

    private FocusListener buildFocusListener(){
        return new FocusAdapter () {
            @Override
            public void focusGained(FocusEvent e) {
                HtmlViewer.this.updateCaret();
            }
        };
    }

    private PropertyChangeListener buildPropertyChangeListener() {
        return new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                HtmlViewer.this.synchronizeText((String) e.getNewValue());
            }
        };
    }

    /**
     * Text that StringTools.stringIsEmpty judges empty becomes an empty HTML document, and text
     * already starting with <HTML> in any letter case passes unchanged. For example, "Hi
     * <b>you</b>" becomes "<HTML><BODY>Hi <b>you</b></BODY></HTML>".
     */
    protected String convertToHTML(String text) {
        if (StringTools.stringIsEmpty(text)) {
            text = "<HTML><BODY></BODY></HTML>";
        } else {
            if (!StringTools.startsWithIgnoreCase(text, "<HTML>")) {
                StringBuilder html = new StringBuilder();
                html.append("<HTML>");
                html.append("<BODY>");
                html.append(text);
                html.append("</BODY>");
                html.append("</HTML>");
                text = html.toString();
            }
        }
        return text;
    }

    @Override
    public final AccessibleContext getAccessibleContext() {
        // Setting the subclass context before calling super makes super return it instead of
        // building its own.
        if (accessibleContext == null) {
            accessibleContext = buildAccessibleContext();
        }
        return super.getAccessibleContext();
    }
    
    @Override
    public JPopupMenu getComponentPopupMenu() {
        
        // The handler's menu wins, and a null result falls back to the menu set on the component.
        if (popupMenuHandler != null) {
            JPopupMenu popupMenu = popupMenuHandler.getComponentPopupMenu(this);
            if (popupMenu != null) {
                return popupMenu;
            }
        }
        
        return super.getComponentPopupMenu();
    }

    @SuppressWarnings("unchecked")
    public final Dictionary<Object, Object> getImageCache() {
        // This is the Hashtable stored by initialize; the cast is unchecked because document
        // properties are untyped.
        return (Dictionary<Object, Object>) getDocument().getProperty("imageCache");
    }

    @Override
    public Dimension getPreferredSize() {
        Document document = getDocument();
        Insets insets = getInsets();
        Dimension size = getSize();
        View rootView = getUI().getRootView(this);
        // Holding the read lock keeps the views from changing while their spans are measured.
        if (document instanceof AbstractDocument) {
            ((AbstractDocument) document).readLock();
        }
        try {
            int width = (int) rootView.getMinimumSpan(View.X_AXIS);
            int height = (int) rootView.getMinimumSpan(View.Y_AXIS);
            size = super.getPreferredSize();
            // Width shrinks to the root view's minimum span and height grows to at least it. For
            // example, a minimum width of 200, a default width of 300 and insets of 2 on each side
            // give 204.
            size.width = Math.min(width, size.width) + insets.left + insets.right;
            size.height = Math.max(height, size.height) + insets.top + insets.bottom;
        } finally {
            if (document instanceof AbstractDocument) {
                ((AbstractDocument) document).readUnlock();
            }
         }
        return size;
    }
    

    protected void initialize() {
        addFocusListener(buildFocusListener());
        setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        setContentType("text/html");
        setEditable(false);
        setOpaque(false);

        // The cast holds because setContentType("text/html") installed an HTML kit, whose
        // documents are HTMLDocuments.
        HTMLDocument document = (HTMLDocument) getDocument();
        document.getStyleSheet().addRule(buildBodyRule());
        document.putProperty("imageCache", new Hashtable<Object, Object>());
        updateDocumentBaseURL(document);
    }

    public void registerImage(String sourceValue, Icon icon) {
        // The icon is painted once with no component into an ARGB buffer, so later changes to the
        // icon are not reflected. A zero width or height makes the BufferedImage constructor throw
        // IllegalArgumentException.
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D graphics = image.createGraphics();
        icon.paintIcon(null, graphics, 0, 0);
        graphics.dispose();

        registerImage(sourceValue, image);
    }

    public void registerImage(String sourceValue, Image image) {
        HTMLDocument document = (HTMLDocument) getDocument();
        try {
            // Relative values resolve against the base, so "a.png" becomes file:/a.png, and an img
            // src must resolve to the same URL to hit the cache. Malformed values throw and are
            // dropped silently.
            URL imageURL = new URL(document.getBase(), sourceValue);
            getImageCache().put(imageURL, image);
        } catch (Exception exception) {
            // an invalid source value is ignored
            ;
        }
    }
    
    
    public final void registerPopupMenuHolder(ContextMenuBuilder<? extends JComponent> contextMenuInvoker) {
        
        // The handler is created lazily, on the first registration.
        if (popupMenuHandler == null) {
            popupMenuHandler = new PopupMenuHandler();
        }
        
        popupMenuHandler.registerPopupMenuHolder(this, contextMenuInvoker);
    }

    @Override
    public void removeNotify() {
        if (textHolder != null) {
            textHolder.removePropertyChangeListener("value", propertyChangeListener);
        }
        super.removeNotify();
    }

    /**
     * An empty override keeps an enclosing scroll pane from jumping when the text or caret
     * changes.
     */
    @Override
    public void scrollRectToVisible(Rectangle rectangle) {
        // intentionally does not scroll
        ;
    }

    @Override
    public void setCursor(Cursor cursor) {
        // Null or default requests are replaced, so the pane keeps its text cursor whenever a
        // caller resets the cursor.
        if ((cursor == null) || (cursor.getType() == Cursor.DEFAULT_CURSOR)) {
            cursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
        }

        super.setCursor(cursor);
    }

    @Override
    public void setText(String text) {
        // Every path, including holder updates, is normalized here before the kit parses the text.
        text = convertToHTML(text);
        super.setText(text);
    }

    public final void setTextHolder(ValueModel<String> textHolder) {
        ValueModel<String> oldTextHolder = this.textHolder;

        // The old holder is always detached, even if the pane was not displayable when it was
        // attached.
        if (oldTextHolder != null) {
            oldTextHolder.removePropertyChangeListener("value", propertyChangeListener);
        }

        this.textHolder = textHolder;

        if (propertyChangeListener == null) {
            propertyChangeListener = buildPropertyChangeListener();
        }

        if (textHolder != null) {
            // While the viewer is not displayed, addNotify adds the listener.
            if (isDisplayable()) {
                textHolder.addPropertyChangeListener("value", propertyChangeListener);
            }
            // The text is synchronized at once even while the pane is hidden, and addNotify
            // synchronizes again when it is shown.
            synchronizeText(textHolder.getValue());
        } else {
            // Clearing the holder leaves an empty HTML document on display.
            setText(null);
        }
    }

    /**
     * Subclass hook; both the listener and addNotify route holder values through here.
     */
    protected void synchronizeText(String text) {
        setText(text);
    }

    public final void unregisterPopupMenuHolder() {
        if (popupMenuHandler != null) {
            popupMenuHandler.unregisterPopupMenuHolder(this);
        }
    }
    
    
    protected void updateCaret() {

        // Makes the caret and selection visible on focus even though the pane is not editable, so
        // text can still be selected.
        getCaret().setVisible(true);
        getCaret().setSelectionVisible(true);
    }

    private void updateDocumentBaseURL(HTMLDocument document) {
        try {
            // If building the URL fails, the base stays unset, and registerImage then accepts only
            // absolute source values.
            document.setBase(new URL("file:/"));
        } catch (Exception exception) {
            // the base URL stays unset
            ;
        }
    }

    /**
     * Returned by buildAccessibleContext; subclasses can override that method to supply their own
     * context.
     */
    protected class AccessibleHtmlViewer extends AccessibleJEditorPane {
        protected AccessibleHtmlViewer() {
            super();
        }
    }
}
