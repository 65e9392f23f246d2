package oracle.ide.net;

import java.io.File;
import java.net.URL;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * Stand-in for the IDE host's URL text field: a text field holding a path, shown relative to a
 * base URL when it lies under it.
 */
public class URLTextField extends JTextField implements ActionListener {

	private URL baseURL;

	public URLTextField() {
		super();
	}

	public void setBaseURL(URL baseURL) {
		this.baseURL = baseURL;
	}

	/**
	 * The URL of the path (relative to the base URL when it is relative): a directory's, ending in
	 * "/", unless the path names an existing file, as a folder typed may not exist yet.
	 */
	public URL getURL() {
		String text = getText().trim();
		if (text.length() == 0) {
			return null;
		}
		File file = new File(text);
		URL url;
		if (!file.isAbsolute() && (this.baseURL != null)) {
			url = URLFactory.newURL(URLFactory.toDirURL(this.baseURL), text.replace(File.separatorChar, '/'));
		}
		else {
			url = URLFactory.newFileURL(file);
		}
		return URLFileSystem.exists(url) && !URLFileSystem.isDirectory(url) ? url : URLFactory.toDirURL(url);
	}

	public void setURL(URL url) {
		if (url == null) {
			setText("");
			return;
		}
		String relative = (this.baseURL == null) ? null : URLFileSystem.toRelativeSpec(url, this.baseURL);
		setText((relative != null) ? relative : URLFileSystem.getPlatformPathName(url));
	}

	/**
	 * A browse button's action: lets the user choose a file or directory and shows its URL.
	 */
	public void actionPerformed(ActionEvent event) {
		URL current = getURL();
		JFileChooser chooser = new JFileChooser((current == null) ? null : new File(URLFileSystem.getPlatformPathName(current)));
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			setURL(file.isDirectory() ? URLFactory.newDirURL(file) : URLFactory.newFileURL(file));
		}
	}
}
