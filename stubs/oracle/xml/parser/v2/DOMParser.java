/*
 * Stand-in for oracle.xml.parser.v2.DOMParser (the maker's XML parser, not available here): parses
 * with the JDK's DOM parser (javax.xml.parsers) and hands the document out as an XMLDocument whose
 * elements are XMLElements.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DOMParser {

	private EntityResolver entityResolver;

	private ErrorHandler errorHandler;

	private XMLDocument document;

	public DOMParser() {
		super();
	}

	public void setEntityResolver(EntityResolver entityResolver) {
		this.entityResolver = entityResolver;
	}

	public void setErrorHandler(ErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	/** Parses the namespace-aware document at the URL; getDocument answers it afterwards. */
	public void parse(URL url) throws IOException, SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
		if (this.entityResolver != null) {
			builder.setEntityResolver(this.entityResolver);
		}
		if (this.errorHandler != null) {
			builder.setErrorHandler(this.errorHandler);
		}
		this.document = (XMLDocument) wrap(builder.parse(new InputSource(url.toExternalForm())));
	}

	/** The last document parsed, or null. */
	public XMLDocument getDocument() {
		return this.document;
	}

	/**
	 * The JDK document, element or node list as the matching type here (whose results are wrapped
	 * in turn); any other value as it is.
	 */
	static Object wrap(Object value) {
		Class<?> type;
		if (value instanceof Document && !(value instanceof XMLDocument)) {
			type = XMLDocument.class;
		} else if (value instanceof Element && !(value instanceof XMLElement)) {
			type = XMLElement.class;
		} else if (value instanceof NodeList && !Proxy.isProxyClass(value.getClass())) {
			type = NodeList.class;
		} else {
			// Other nodes, such as text or attributes, stay the JDK's own types, whereas the
			// Oracle XML parser hands out its own node classes.
			return value;
		}
		return Proxy.newProxyInstance(DOMParser.class.getClassLoader(), new Class<?>[] { type }, new Wrapper(value));
	}

	/** Hands each call on to the JDK node, unwrapping the arguments and wrapping the result. */
	private static class Wrapper implements InvocationHandler {
		private final Object target;

		Wrapper(Object target) {
			this.target = target;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (args != null) {
				for (int i = 0; i < args.length; i++) {
					if (args[i] != null && Proxy.isProxyClass(args[i].getClass()) && Proxy.getInvocationHandler(args[i]) instanceof Wrapper) {
						args[i] = ((Wrapper) Proxy.getInvocationHandler(args[i])).target;
					}
				}
			}
			try {
				return wrap(method.invoke(this.target, args));
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
	}
}
