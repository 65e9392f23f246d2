/*
 * Pairs a JDBC driver class name with its candidate URLs, the first of which is the default.
 */
package oracle.toplink.workbench.mappingsmodel.database.login;

import java.util.Iterator;

import oracle.toplink.workbench.utility.iterators.ArrayIterator;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * JDBC Driver specific utility methods.
 */
public final class JdbcDriverInfo {
	
	private String driverClassName;
	private String[] urls;
	
	/**
	 * The varargs array is kept as passed; getUrls and urls() both expose that same array.
	 */
	JdbcDriverInfo(String driverClassName, String... urls) {
		this.urls = urls;
		this.driverClassName = driverClassName;
	}


	/**
	 * Exact, case-sensitive match; a null url returns false.
	 */
	public boolean containsURL(String url) {
		for (String internalUrl : this.urls) {
			if (internalUrl.equals(url)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Return the default URL: the first entry in the <code>urls</code> array.
	 */
	public String defaultURL() {
		// Throws ArrayIndexOutOfBoundsException for an info built with no URLs.
		return this.urls[0];
	}

	public String getDriverClassName() {
		return this.driverClassName;
	}
	
	public String[] getUrls() {
		return this.urls;
	}
	
	@Override
	public String toString() {
		return StringTools.buildToStringFor(this, this.driverClassName);
	}

	public Iterator<String> urls() {
		return new ArrayIterator<String>(this.urls);
	}

	public int urlsSize() {
		return this.urls.length;
	}
}
