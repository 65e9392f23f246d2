/*
 * Derives a descriptor's primary key from its mappings. primaryKeyMappings() walks
 * mappingsIncludingInherited() and keeps each mapping whose isPrimaryKeyMapping() is true.
 * primaryKeyAttributes() turns each of those mappings into its instance variable. Both methods
 * build a new list on every call, so the iterator they return is a snapshot of the mappings at
 * that moment.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;

/**
 * A mapping descriptor whose objects have an identity: a primary key, made of
 * the attributes of its primary key mappings.
 */
public abstract class MWTransactionalDescriptor extends MWMappingDescriptor {

	protected MWTransactionalDescriptor(MWProject project, MWClass type) {
		super(project, type);
	}

	public Iterator<MWMapping> primaryKeyMappings() {
		List<MWMapping> result = new ArrayList<MWMapping>();
		for (Iterator<MWMapping> stream = this.mappingsIncludingInherited(); stream.hasNext(); ) {
			MWMapping mapping = stream.next();
			if (mapping.isPrimaryKeyMapping()) {
				result.add(mapping);
			}
		}
		return result.iterator();
	}

	public Iterator<MWClassAttribute> primaryKeyAttributes() {
		List<MWClassAttribute> result = new ArrayList<MWClassAttribute>();
		for (Iterator<MWMapping> stream = this.primaryKeyMappings(); stream.hasNext(); ) {
			// One attribute per primary key mapping, in the order primaryKeyMappings() returned
			// them.
			result.add(stream.next().getInstanceVariable());
		}
		return result.iterator();
	}

}
