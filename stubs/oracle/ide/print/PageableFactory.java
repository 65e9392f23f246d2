package oracle.ide.print;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;

import oracle.ide.Context;

/**
 * Stand-in for the IDE host's pageable factory: makes the pages to print for a context.
 */
public interface PageableFactory {

	Pageable create(Context context, Object source, PageFormat pageFormat);

	Pageable create(Object source, PageFormat pageFormat);

	boolean isPrintingEnabled(Context context);
}
