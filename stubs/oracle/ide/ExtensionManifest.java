package oracle.ide;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the IDE host's reading of an add-in's extension manifest
 * (META-INF/extension.xml, on the class path or else under src/main/resources of the current
 * directory): the add-in class ("addin"), the New Gallery wizards ("gallery/wizard") and the
 * annotation property inspector factories ("property-inspectors/factory"), each element naming
 * its class by its "class" attribute or its text.
 */
public final class ExtensionManifest {

	public static final String RESOURCE = "META-INF/extension.xml";

	private static ExtensionManifest manifest;

	private final List<String> addinClassNames;
	private final List<String> wizardClassNames;
	private final List<String> inspectorFactoryClassNames;

	private ExtensionManifest(Document document) {
		super();
		this.addinClassNames = classNames(document, null, "addin");
		this.wizardClassNames = classNames(document, "gallery", "wizard");
		this.inspectorFactoryClassNames = classNames(document, "property-inspectors", "factory");
	}

	/**
	 * The add-in's manifest, read once; an empty one when there is none.
	 *
	 * @throws IllegalStateException when the manifest cannot be read
	 */
	public static synchronized ExtensionManifest getManifest() {
		if (manifest == null) {
			manifest = read();
		}
		return manifest;
	}

	private static ExtensionManifest read() {
		try {
			InputStream in = ExtensionManifest.class.getClassLoader().getResourceAsStream(RESOURCE);
			File source = new File("src/main/resources/" + RESOURCE);
			if ((in == null) && source.isFile()) {
				in = new FileInputStream(source);
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			if (in == null) {
				return new ExtensionManifest(factory.newDocumentBuilder().newDocument());
			}
			try (InputStream stream = in) {
				return new ExtensionManifest(factory.newDocumentBuilder().parse(stream));
			}
		}
		catch (Exception e) {
			throw new IllegalStateException("Cannot read " + RESOURCE + ": " + e, e);
		}
	}

	/**
	 * The class names of the elements (inside a parent of the given name, unless null), in order.
	 */
	private static List<String> classNames(Document document, String parentName, String elementName) {
		List<String> names = new ArrayList<String>();
		NodeList elements = document.getElementsByTagNameNS("*", elementName);
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			if ((parentName != null) && !parentName.equals(element.getParentNode().getLocalName())) {
				continue;
			}
			String name = element.getAttribute("class").trim();
			if (name.isEmpty()) {
				name = element.getTextContent().trim();
			}
			if (!name.isEmpty()) {
				names.add(name);
			}
		}
		return Collections.unmodifiableList(names);
	}

	/**
	 * The add-in class the manifest names first, or null.
	 */
	public String getAddinClassName() {
		return this.addinClassNames.isEmpty() ? null : this.addinClassNames.get(0);
	}

	public List<String> getWizardClassNames() {
		return this.wizardClassNames;
	}

	public List<String> getInspectorFactoryClassNames() {
		return this.inspectorFactoryClassNames;
	}

	/**
	 * A new instance of the named class, made with its no-argument constructor (also when that
	 * is not public), as the host creates what a manifest names.
	 */
	public static <T> T newInstance(String className, Class<T> type) throws ReflectiveOperationException {
		java.lang.reflect.Constructor<? extends T> constructor = Class.forName(className).asSubclass(type).getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}
}
