package oracle.jdeveloper.ejb;

import oracle.jdeveloper.engine.MethodInfo;

/**
 * Stand-in for the IDE host's description of an EJB method to generate: a method with the
 * classes it goes to (bean, interfaces) and its EJB method kind.
 */
public class EjbMethodInfo extends MethodInfo
{
	private int classMask;
	private int ejbMethodType;

	public int getClassMask()
	{
		return this.classMask;
	}

	public void setClassMask(int classMask)
	{
		this.classMask = classMask;
	}

	public int getEjbMethodType()
	{
		return this.ejbMethodType;
	}

	public void setEjbMethodType(int ejbMethodType)
	{
		this.ejbMethodType = ejbMethodType;
	}
}
