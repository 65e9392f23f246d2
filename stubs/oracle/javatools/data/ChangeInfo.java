// Stand-in for the IDE host's ChangeInfo (see the type's comment).
package oracle.javatools.data;

import java.net.MalformedURLException;
import java.net.URL;

// Stand-in for the IDE host's ChangeInfo: one change of a settings structure (type 0 = changed,
// 1 = added, 3 = removed), with the property's old and new values.
public class ChangeInfo {
	public static final int ADD = 1;
	public static final int CHANGE = 0;
	public static final int REMOVE = 3;

	private final int changeType;
	private final String propertyName;
	private final Object oldValue;
	private final Object newValue;

	public ChangeInfo(int changeType, String propertyName, Object oldValue, Object newValue) {
		this.changeType = changeType;
		this.propertyName = propertyName;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public int getChangeType() {
		return this.changeType;
	}

	public String getPropertyName() {
		return this.propertyName;
	}

	public String getOldValueAsString() {
		return this.oldValue == null ? null : this.oldValue.toString();
	}

	public String getNewValueAsString() {
		return this.newValue == null ? null : this.newValue.toString();
	}

	public URL getOldValueAsURL() {
		return url(this.oldValue);
	}

	public URL getNewValueAsURL() {
		return url(this.newValue);
	}

	private static URL url(Object value) {
		if (value == null || value instanceof URL) return (URL) value;
		try {
			return new URL(value.toString());
		} catch (MalformedURLException e) {
			return null;
		}
	}
}
