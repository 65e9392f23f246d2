/*
 * A generic contract: validate inspects one persistence model and adds any problems it finds to
 * the given list.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;

public interface MWValidator<T extends MWPersistenceModel> {

	void validate(T model, List<Problem> problems);

}
