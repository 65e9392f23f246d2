package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.util.Iterator;

import oracle.toplink.workbench.utility.iterators.ArrayIterator;

/**
 * State object holding the value of an enumeration property
 * together with the names of its possible constants.
 */
final class EnumerationPropertyEditorStateObject
	extends PropertyEditorStateObject<String>
{
	/**
	 * The array is kept as given, not copied, so changes made by the caller show through
	 * enumConstants.
	 */
	private String[] enumConstantNames;

	/**
	 * The varargs form lets callers pass the constant names as a ready-made array.
	 */
	EnumerationPropertyEditorStateObject(String defaultValue, String... enumConstantNames) {
		super(defaultValue);
		this.enumConstantNames = enumConstantNames;
	}

	Iterator<String> enumConstants() {
		// Each call returns a fresh iterator, so the constants can be walked any number of times.
		return new ArrayIterator<String>(this.enumConstantNames);
	}
}
