package oracle.javatools.data;

// Stand-in for the IDE host's StructureChangeListener: told of the changes of a settings structure.
public abstract class StructureChangeListener {
	public abstract void structureValuesChanged(StructureChangeEvent event);
}
