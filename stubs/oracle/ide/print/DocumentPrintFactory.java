package oracle.ide.print;

import oracle.ide.Context;

/**
 * Stand-in for the IDE host's document print factory: prepares the print manager's pages for a
 * context; registered with the print manager for a kind of view.
 */
public abstract class DocumentPrintFactory {

	/** The print manager the factory prints through. */
	protected PrintManager _printManager = PrintManager.getPrintManager();

	protected DocumentPrintFactory() {
		super();
	}

	public abstract void create(Context context);

	public abstract boolean isPrintingEnabled(Context context);
}
