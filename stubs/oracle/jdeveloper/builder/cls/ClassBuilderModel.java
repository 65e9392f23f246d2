package oracle.jdeveloper.builder.cls;

import oracle.ide.Context;
import oracle.jdeveloper.model.JavaProject;

/**
 * Stand-in for the IDE host's settings of the "new class" wizard: name, package (or the
 * project's default package), editor options and the class generator.
 */
public class ClassBuilderModel
{
	private final Context context;
	private final ClassGenerator defaultGenerator = new ClassGenerator();
	private String className;
	private String packageName;
	private boolean keepDefaultPackage = true;
	private boolean openInEditor = true;
	private boolean raiseEditor = true;

	public ClassBuilderModel(Context context)
	{
		this.context = context;
	}

	public Context getContext()
	{
		return this.context;
	}

	public ClassGenerator getGenerator()
	{
		return this.defaultGenerator;
	}

	public String getClassName()
	{
		return this.className;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	/**
	 * The package: the project's default one while it is kept, else the one set.
	 */
	public String getPackage()
	{
		if (this.keepDefaultPackage && this.context != null && this.context.getProject() != null)
		{
			return JavaProject.getInstance(this.context.getProject()).getDefaultPackage();
		}

		return this.packageName;
	}

	public void setPackage(String packageName)
	{
		this.packageName = packageName;
	}

	public void setKeepDefaultPackage(boolean keepDefaultPackage)
	{
		this.keepDefaultPackage = keepDefaultPackage;
	}

	public boolean isOpenInEditor()
	{
		return this.openInEditor;
	}

	public void setOpenInEditor(boolean openInEditor)
	{
		this.openInEditor = openInEditor;
	}

	public boolean isRaiseEditor()
	{
		return this.raiseEditor;
	}

	public void setRaiseEditor(boolean raiseEditor)
	{
		this.raiseEditor = raiseEditor;
	}
}
