package oracle.jdeveloper.audit.model;

import oracle.ide.Context;

/**
 * Stand-in for the IDE host's audit model factory: carries the IDE context an audit runs in.
 */
public class ModelFactory
{
	private final Context ideContext;

	public ModelFactory(Context ideContext)
	{
		this.ideContext = ideContext;
	}

	public Context getIdeContext()
	{
		return this.ideContext;
	}
}
