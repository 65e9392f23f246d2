package oracle.bali.xml.addin.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the XML editor's schema settings, kept in the IDE settings under KEY_SETTINGS:
 * the schemas the user registered.
 */
public class SchemaOptions
{
	public static final String KEY_SETTINGS = "oracle.bali.xml.addin.schema.SchemaOptions";

	/**
	 * The registered schemas.
	 */
	public static class Schemas
	{
		private final List<MapSchema> schemas = new ArrayList<MapSchema>();

		public synchronized void add(MapSchema schema)
		{
			this.schemas.add(schema);
		}

		public synchronized MapSchema[] getSchemas()
		{
			return this.schemas.toArray(new MapSchema[this.schemas.size()]);
		}
	}

	private final Schemas schemas = new Schemas();

	public Schemas getSchemas()
	{
		return this.schemas;
	}
}
