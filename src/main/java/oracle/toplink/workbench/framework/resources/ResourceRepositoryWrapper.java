package oracle.toplink.workbench.framework.resources;

import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * Adds a resource bundle and/or an icon map in front of another repository:
 * a key is first looked up here and, when it is not found, handed on to the
 * wrapped repository. Wrappers chain, so the most specific bundle is asked
 * first and the framework's last.
 */
public class ResourceRepositoryWrapper
	implements ResourceRepository
{
	/** The repository asked for the keys this one does not hold. */
	private final ResourceRepository delegate;

	/** This wrapper's own bundle and icon map. */
	private final DefaultResourceRepository local;

	public ResourceRepositoryWrapper(ResourceRepository delegate, Class<? extends ResourceBundle> bundleClass) {
		this(delegate, bundleClass, null);
	}

	public ResourceRepositoryWrapper(ResourceRepository delegate, IconResourceFileNameMap iconMap) {
		this(delegate, null, iconMap);
	}

	public ResourceRepositoryWrapper(ResourceRepository delegate, Class<? extends ResourceBundle> bundleClass, IconResourceFileNameMap iconMap) {
		super();
		// Every wrapper needs a delegate, so a chain always ends at a repository that can throw
		// for missing keys.
		if (delegate == null) {
			throw new NullPointerException();
		}
		this.delegate = delegate;
		// The local repository is used only through its local look-ups, which return null instead
		// of throwing.
		this.local = new DefaultResourceRepository(bundleClass, iconMap);
	}

	public Icon getIcon(String key) {
		if (key == null) {
			return null;
		}
		// Asked first here: an unmapped key or a missing image file falls through to the delegate.
		Icon icon = this.local.localIcon(key);
		return (icon != null) ? icon : this.delegate.getIcon(key);
	}

	public int getMnemonic(String key) {
		// A key found here is answered here and never reaches the delegate; only the end of the
		// chain throws MissingStringException.
		String rawString = this.local.localRawString(key);
		return (rawString == null) ? this.delegate.getMnemonic(key) : DefaultResourceRepository.mnemonic(rawString);
	}

	public int getMnemonicIndex(String key) {
		String rawString = this.local.localRawString(key);
		return (rawString == null) ? this.delegate.getMnemonicIndex(key) : DefaultResourceRepository.mnemonicIndex(rawString);
	}

	public String getString(String key, Object... arguments) {
		String rawString = this.local.localRawString(key);
		// The arguments are formatted by whichever repository holds the string.
		return (rawString == null) ? this.delegate.getString(key, arguments) : DefaultResourceRepository.format(rawString, arguments);
	}

}
