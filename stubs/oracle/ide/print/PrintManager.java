package oracle.ide.print;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.view.View;

/**
 * Stand-in for the IDE host's print manager: keeps the document print factories registered per
 * kind of view, makes pages that print a view's component (scaled to the page), and prints them.
 */
public final class PrintManager {

	private static final PrintManager instance = new PrintManager();

	private final Map<Class<?>, Class<?>> factories = new LinkedHashMap<Class<?>, Class<?>>();
	private Pageable pageable;

	private PrintManager() {
		super();
	}

	public static PrintManager getPrintManager() {
		return instance;
	}

	public synchronized void registerDocumentPrintFactory(Class<?> viewClass, Class<?> factoryClass) {
		this.factories.put(viewClass, factoryClass);
	}

	/**
	 * A new factory registered for the view's class, or null.
	 */
	public synchronized DocumentPrintFactory getDocumentPrintFactory(View view) {
		for (Map.Entry<Class<?>, Class<?>> entry : this.factories.entrySet()) {
			if (entry.getKey().isInstance(view)) {
				try {
					Constructor<?> constructor = entry.getValue().getDeclaredConstructor();
					constructor.setAccessible(true);
					return (DocumentPrintFactory) constructor.newInstance();
				}
				catch (ReflectiveOperationException e) {
					FeedbackManager.reportException(e);
				}
			}
		}
		return null;
	}


	public void setPageable(Pageable pageable) {
		this.pageable = pageable;
	}

	/**
	 * One page showing the component of the current editor on the context's node (or the
	 * source, when it is a component).
	 */
	public Pageable createPageableForObject(Context context, Object source) {
		Component component = (source instanceof Component) ? (Component) source : null;
		if (component == null) {
			Editor editor = EditorManager.getEditorManager().getCurrentEditor();
			if ((editor != null) && (context != null) && (editor.getContext() != null)
				&& (editor.getContext().getNode() == context.getNode())) {
				component = editor.getGUI();
			}
		}
		Book book = new Book();
		if (component != null) {
			book.append(new ComponentPrintable(component), PrinterJob.getPrinterJob().defaultPage());
		}
		return book;
	}

	/**
	 * Prints the pages set, after the print dialog.
	 */
	public boolean print() {
		if ((this.pageable == null) || (this.pageable.getNumberOfPages() == 0)) {
			return false;
		}
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPageable(this.pageable);
		try {
			if (job.printDialog()) {
				job.print();
				return true;
			}
		}
		catch (PrinterException e) {
			FeedbackManager.reportException(e);
		}
		return false;
	}

	private static final class ComponentPrintable implements Printable {
		private final Component component;

		ComponentPrintable(Component component) {
			this.component = component;
		}

		public int print(Graphics graphics, PageFormat format, int pageIndex) {
			if (pageIndex > 0) {
				return NO_SUCH_PAGE;
			}
			Graphics2D g = (Graphics2D) graphics;
			g.translate(format.getImageableX(), format.getImageableY());
			double scale = Math.min(1.0, Math.min(format.getImageableWidth() / Math.max(1, this.component.getWidth()),
				format.getImageableHeight() / Math.max(1, this.component.getHeight())));
			g.scale(scale, scale);
			this.component.printAll(g);
			return PAGE_EXISTS;
		}
	}
}
