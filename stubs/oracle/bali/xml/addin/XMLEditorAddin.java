package oracle.bali.xml.addin;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.addin.schema.SchemaOptions;
import oracle.ide.Ide;

/**
 * Stand-in for the XML editor add-in's registry of XML node types: keeps each registration
 * (node class, file extension, root element, whether a design view is offered) for the host's
 * editor choice, and makes the XML editor's schema settings.
 */
public final class XMLEditorAddin
{
	public static final class Registration
	{
		private final Class<?> nodeClass;
		private final String extension;
		private final String rootElement;
		private final boolean designView;

		Registration(Class<?> nodeClass, String extension, String rootElement, boolean designView)
		{
			this.nodeClass = nodeClass;
			this.extension = extension;
			this.rootElement = rootElement;
			this.designView = designView;
		}

		public Class<?> getNodeClass()
		{
			return this.nodeClass;
		}

		public String getExtension()
		{
			return this.extension;
		}

		public String getRootElement()
		{
			return this.rootElement;
		}

		public boolean isDesignView()
		{
			return this.designView;
		}
	}

	private static final List<Registration> REGISTRATIONS = new ArrayList<Registration>();

	private XMLEditorAddin()
	{
	}

	/**
	 * Keeps the registration; the XML editor's schema settings are put in the IDE settings
	 * (KEY_SETTINGS) the first time.
	 */
	public static synchronized void register(Class<?> nodeClass, String extension, String rootElement, boolean designView)
	{
		REGISTRATIONS.add(new Registration(nodeClass, extension, rootElement, designView));

		if (Ide.getSettings().getData(SchemaOptions.KEY_SETTINGS) == null)
		{
			Ide.getSettings().setData(SchemaOptions.KEY_SETTINGS, new SchemaOptions());
		}
	}

	public static synchronized List<Registration> getRegistrations()
	{
		return new ArrayList<Registration>(REGISTRATIONS);
	}
}
