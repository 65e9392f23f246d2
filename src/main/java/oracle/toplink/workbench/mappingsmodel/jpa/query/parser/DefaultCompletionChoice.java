package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * Default implementation of {@link CompletionChoice} which returns the
 * possible choices sorted alphabetically.
 */
public final class DefaultCompletionChoice implements CompletionChoice
{
	/**
	 * The list of all the possible choices sorted alphabetically.
	 */
	private final List<String> identifiers;

	/**
	 * Creates a new <code>DefaultCompletionChoice</code>.
	 *
	 * @param identifiers The list of the possible choices, it may or may not
	 * be sorted
	 */
	public DefaultCompletionChoice(Collection<String> identifiers)
	{
		// This is a private copy, so sorting never reorders the caller's collection. Natural
		// String order is case-sensitive, so "Z" sorts before "a". Duplicates are kept.
		this.identifiers = new ArrayList<String>(identifiers);
		Collections.sort(this.identifiers);
	}

	/** {@inheritDoc} */
	@Override
	public Iterator<String> choices()
	{
		return identifiers.iterator();
	}
}
