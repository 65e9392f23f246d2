package oracle.toplink.workbench.uitools;

import java.text.Collator;
import java.util.Comparator;

import javax.swing.Icon;

/**
 * An object that can show itself to the user: a string and an icon.
 * Displayables sort by their display strings, compared by the user's
 * locale.
 *
 * @param <T> The type the displayable is compared with
 */
public interface Displayable<T>
	extends Comparable<T>
{
	/** Compares display strings by the rules of the default locale. */
	Collator DEFAULT_COLLATOR = Collator.getInstance();

	/** Orders displayables by their display strings. */
	Comparator<Displayable<?>> DEFAULT_COMPARATOR = new Comparator<Displayable<?>>() {
		public int compare(Displayable<?> displayable1, Displayable<?> displayable2) {
			// The collator orders by the rules of the default locale, not by character codes, so
			// case and accents sort as users expect.
			return DEFAULT_COLLATOR.compare(displayable1.displayString(), displayable2.displayString());
		}
		@Override
		public String toString() {
			return "Displayable.DEFAULT_COMPARATOR";
		}
	};

	/**
	 * Returns the string shown to the user.
	 */
	String displayString();

	/**
	 * Returns the icon shown to the user, <code>null</code> for none.
	 */
	Icon icon();
}
