package oracle.javatools.data;

import java.util.EventObject;

// Stand-in for the IDE host's StructureChangeEvent: the changes made to a settings structure.
public class StructureChangeEvent extends EventObject {
	private final ChangeInfo[] changeDetails;

	public StructureChangeEvent(Object source, ChangeInfo[] changeDetails) {
		super(source);
		this.changeDetails = changeDetails;
	}

	public ChangeInfo[] getChangeDetails() {
		return this.changeDetails.clone();
	}
}
