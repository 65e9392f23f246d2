package oracle.jdeveloper.offlinedb.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.javatools.data.ChangeInfo;
import oracle.javatools.data.StructureChangeEvent;
import oracle.javatools.data.StructureChangeListener;

/**
 * Stand-in for the IDE host's settings of one offline database: its name, default schema and
 * data type settings; listeners hear each change ("name", "dataTypeSettings/sourceKey").
 */
public class ProviderSettings
{
	private final List<StructureChangeListener> listeners = new CopyOnWriteArrayList<StructureChangeListener>();
	private final DataTypeSettings dataTypeSettings = new DataTypeSettings(this);
	private String name;
	private String defaultSchemaName;

	public ProviderSettings(String name, String defaultSchemaName)
	{
		this.name = name;
		this.defaultSchemaName = defaultSchemaName;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
	{
		String old = this.name;
		this.name = name;

		if (old == null ? name != null : !old.equals(name))
		{
			fireChange(ChangeInfo.CHANGE, "name", old, name);
		}
	}

	public String getDefaultSchemaName()
	{
		return this.defaultSchemaName;
	}

	public void setDefaultSchemaName(String defaultSchemaName)
	{
		this.defaultSchemaName = defaultSchemaName;
	}

	public DataTypeSettings getDataTypeSettings()
	{
		return this.dataTypeSettings;
	}

	public void addStructureChangeListener(StructureChangeListener listener)
	{
		this.listeners.add(listener);
	}

	public void removeStructureChangeListener(StructureChangeListener listener)
	{
		this.listeners.remove(listener);
	}

	void fireChange(int type, String property, Object oldValue, Object newValue)
	{
		StructureChangeEvent event = new StructureChangeEvent(this, new ChangeInfo[] { new ChangeInfo(type, property, oldValue, newValue) });

		for (StructureChangeListener listener : this.listeners)
		{
			listener.structureValuesChanged(event);
		}
	}
}
