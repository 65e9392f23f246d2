package oracle.toplink.workbench.addin.node.recongizer;

import java.io.FileNotFoundException;
import java.net.URL;

import oracle.ide.model.Node;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFileSystem;
import oracle.ide.xml.StartElementPacket;
import oracle.ide.xml.XMLUtil;
import oracle.toplink.workbench.addin.node.DescriptorFileNode;

/**
 * Recognize a TopLink descriptor file, based on its file name suffix and its
 * "descriptors" root element.
 */
public class DescriptorFileNodeRecognizer extends Recognizer {

	public final static String CLASS_DESCRIPTOR = ".ClassDescriptor.xml";
	public final static String AGGREGATE_DESCRIPTOR = ".AggregateDescriptor.xml";
	public final static String INTERFACE_DESCRIPTOR = ".InterfaceDescriptor.xml";

	public DescriptorFileNodeRecognizer() {
		super();
	}

	private boolean fileIsTopLinkDescriptor(URL url) {
		String fileName = URLFileSystem.getFileName(url);
		// A name passes only if it ends with one of the three descriptor suffixes, and a null name
		// is rejected rather than dereferenced.
		return (fileName != null)
				&& ((fileName.endsWith(CLASS_DESCRIPTOR)
						|| fileName.endsWith(AGGREGATE_DESCRIPTOR) || fileName
						.endsWith(INTERFACE_DESCRIPTOR)));
	}

	private boolean hasCorrectRoot(URL url) {
		try {
			StartElementPacket root = XMLUtil.getXMLRootElement(url);
			// A file with no readable root, or with a root other than "descriptors" (compared
			// ignoring case), is not a descriptor file.
			if ((root == null)
					|| !"descriptors".equalsIgnoreCase(root.localName)) {
				return false;
			}
		}
		catch (FileNotFoundException fnfe) {
			// if the file is not found, we know it can't be a valid
			// descriptors file
			return false;
		}
		return true;
	}

	/**
	 * determine whether the specified URL represents an instance of the target
	 * format.
	 */
	@Override
	public Class<? extends Node> recognize(URL url) {
		// The cheap file name test runs first, so the XML root is parsed only for files that
		// already carry a descriptor suffix.
		return (this.fileIsTopLinkDescriptor(url) && this.hasCorrectRoot(url)) ? DescriptorFileNode.class
				: null;
	}

}
