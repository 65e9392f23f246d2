package oracle.toplink.workbench.uitools;

import javax.swing.Icon;

/**
 * Implementation of the DisplayableAdapter interface that returns
 * no display string and no icon for any object.
 */
public class NullDisplayableAdapter
	implements DisplayableAdapter<Object>
{
	private static DisplayableAdapter<Object> INSTANCE;

	/**
	* Return the singleton.
	*/
	@SuppressWarnings("unchecked")
	public static <T> DisplayableAdapter<T> instance() {
		// Created on the first call rather than when the class is loaded.
		if (INSTANCE == null) {
			INSTANCE = new NullDisplayableAdapter();
		}
		// The unchecked cast holds for any T because both methods ignore their argument and return
		// null.
		return (DisplayableAdapter<T>) INSTANCE;
	}
	
	// ensure single instance
	private NullDisplayableAdapter() { 
		super(); 
	}


	public String displayString(Object o) {
		return null;
	}

	public Icon icon(Object o) {
		return null;
	}


}
