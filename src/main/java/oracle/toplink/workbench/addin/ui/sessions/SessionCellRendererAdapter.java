package oracle.toplink.workbench.addin.ui.sessions;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * <code>SessionCellRendererAdapter</code> extends the label cell renderer
 * adapter to handle the rendering of a TopLink session.
 */
@SuppressWarnings("serial")
public final class SessionCellRendererAdapter
	extends NoneSelectedCellRendererAdapter<MWSession>
{
	// ********** constructors **********

	/**
	 * Construct a cell renderer adapter for sessions.
	 */
	public SessionCellRendererAdapter(ResourceRepository resourceRepository) {
		this(resourceRepository, NULL_VALUE);
	}

	/**
	 * Construct a cell renderer adapter for sessions with the specified
	 * "none-selected" value.
	 */
	public SessionCellRendererAdapter(ResourceRepository resourceRepository, Object nullValue) {
		super(resourceRepository, nullValue);
	}


	// ********** static methods **********

	/**
	 * Return the resource identifier of the "icon key" for the specified session.
	 */
	public static String iconKey(MWSession session) {

		// Session types other than server, broker and database fall to the warning icon instead of
		// failing.
		switch (session.getType ()) {

			case SERVER : {
				return "session.server";
			}

			case BROKER : {
				return "session.broker";
			}

			case DATABASE : {
				return "session.database";
			}

			default: {
				return "warning";
			}
		}
	}


    // ********** NoneSelectedCellRendererAdapter overrides **********

    @Override
    public String buildNonNullValueAccessibleName(MWSession session) {
		// The accessible name adds the data source name to the display text, e.g. a session shown
		// as "s1" using source "db" reads "s1 - db".
		StringBuilder sb = new StringBuilder();
		sb.append(session.displayString());
		sb.append(" - "); //$NON-NLS-1$
		sb.append(session.getDataSourceName());
        return sb.toString();
    }

	@Override
    public Icon buildNonNullValueIcon(MWSession session) {
		return this.resourceRepository().getIcon(iconKey(session));
	}

	@Override
    public String buildNonNullValueText(MWSession session) {
	    	String name = session.displayString();
	    	// An empty display name is replaced with a localized placeholder so the cell never
	    	// renders blank.
	    	if (StringTools.stringIsEmpty(name)) {
	    		name = this.resourceRepository().getString("SESSION_CELL_RENDERER_ADAPTER_NO_NAME");
	    	}
		return name;
	}
}
