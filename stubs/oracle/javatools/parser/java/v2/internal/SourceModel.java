// Part of the stand-in for the IDE host's Java source model (see the type's comment).
package oracle.javatools.parser.java.v2.internal;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParserConfiguration;

import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * Stand-in for the IDE host's Java model service (what its Java manager hands out): classes are
 * looked up first as .java files under the source roots (parsed with javaparser, edits written
 * back keeping the file's layout; the file's node is made when a class is read from it), then
 * as compiled classes on the class path (read by reflection, never initialized).
 */
public class SourceModel {
	private static final String[] PRIMITIVES = { "boolean", "byte", "char", "short", "int", "long", "float", "double", "void" };
	private static final Class<?>[] PRIMITIVE_TYPES = { boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class, double.class, void.class };

	private final List<File> sourceRoots;
	private final List<File> classPath;
	private final ClassLoader loader;
	final JavaParser parser;
	private final Map<File, SrcFile> files = new HashMap<File, SrcFile>();
	private final Map<Class<?>, BinClass> binaries = new HashMap<Class<?>, BinClass>();

	public SourceModel(List<File> sourceRoots, List<File> classPath) {
		this.sourceRoots = new ArrayList<File>(sourceRoots);
		this.classPath = new ArrayList<File>(classPath);
		List<URL> urls = new ArrayList<URL>();
		for (File entry : classPath) {
			try {
				urls.add(entry.toURI().toURL());
			} catch (MalformedURLException e) {
				// an entry that is no URL is skipped
			}
		}
		this.loader = new URLClassLoader(urls.toArray(new URL[urls.size()]), SourceModel.class.getClassLoader());
		this.parser = new JavaParser(new ParserConfiguration().setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17));
	}



	/** The class (source first, then compiled) of a qualified name; arrays ("[]") and primitives too; null if none. */
	public JavaClass getClass(String name) {
		if (name == null || name.isEmpty()) return null;
		name = name.trim();
		int lt = name.indexOf('<');
		if (lt > 0) name = name.substring(0, lt) + name.substring(name.lastIndexOf('>') + 1);
		if (name.endsWith("[]")) {
			JavaClass component = getClass(name.substring(0, name.length() - 2));
			return component == null ? null : new DerivedTypes.ArrayTypeImpl(this, component);
		}
		for (int i = 0; i < PRIMITIVES.length; i++) {
			if (PRIMITIVES[i].equals(name)) return wrap(PRIMITIVE_TYPES[i]);
		}
		SourceClass source = getSourceClass(name);
		if (source != null) return source;
		Class<?> type = load(name);
		return type == null ? null : wrap(type);
	}

	/** The class of a binary name (nested classes joined with '$'). */
	public JavaClass getClassByVMName(String vmName) {
		if (vmName == null) return null;
		vmName = vmName.replace('/', '.');
		if (vmName.endsWith("[]")) {
			JavaClass component = getClassByVMName(vmName.substring(0, vmName.length() - 2));
			return component == null ? null : new DerivedTypes.ArrayTypeImpl(this, component);
		}
		SourceClass source = getSourceClass(vmName.replace('$', '.'));
		if (source != null) return source;
		Class<?> type = load(vmName);
		return type == null ? null : wrap(type);
	}

	/** The class of a qualified name when a .java file under the source roots declares it. */
	public SourceClass getSourceClass(String name) {
		String[] segments = name.split("\\.");
		for (int i = segments.length; i >= 1; i--) {
			StringBuilder path = new StringBuilder();
			for (int j = 0; j < i; j++) path.append(j == 0 ? "" : "/").append(segments[j]);
			File file = findSource(path + ".java");
			if (file == null) continue;
			SrcFile srcFile = sourceFile(file);
			if (srcFile == null) return null;
			// as in the host, the source file has its node once a class is read from it
			NodeFactory.findOrCreate(URLFactory.newFileURL(file));
			SrcClass type = srcFile.topLevelClass(segments[i - 1]);
			for (int j = i; type != null && j < segments.length; j++) type = type.nestedClass(segments[j]);
			return type;
		}
		return null;
	}

	/** The parsed source file of a URL (a .java file), or null. */
	public SourceFile getSourceFile(URL url) {
		if (url == null || !"file".equals(url.getProtocol()) || !url.getPath().endsWith(".java")) return null;
		try {
			return sourceFile(new File(url.toURI()));
		} catch (URISyntaxException | IllegalArgumentException e) {
			return sourceFile(new File(url.getPath()));
		}
	}

	/** The package of a name when the source roots or the class path have it, else null. */
	public JavaPackage getPackage(String name) {
		if (name == null) return null;
		String path = name.replace('.', '/');
		boolean known = name.isEmpty() || findSource(path) != null || this.loader.getResource(path + "/") != null || this.loader.getDefinedPackage(name) != null;
		if (!known) {
			for (Module module : ModuleLayer.boot().modules()) {
				if (module.getPackages().contains(name)) {
					known = true;
					break;
				}
			}
		}
		return known ? new PackageImpl(this, name) : null;
	}

	/** The package-info.java of a package under the source roots, or null. */
	SourceFile getPackageInfo(String name) {
		File file = findSource(name.replace('.', '/') + "/package-info.java");
		return file == null ? null : sourceFile(file);
	}

	/** The qualified names of the top-level classes under the source roots and on the class path. */
	public Collection<String> getAllClasses() {
		TreeSet<String> names = new TreeSet<String>();
		for (File root : this.sourceRoots) collect(root, "", ".java", names);
		for (File entry : this.classPath) {
			if (entry.isDirectory()) {
				collect(entry, "", ".class", names);
			} else if (entry.isFile()) {
				try (JarFile jar = new JarFile(entry)) {
					for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
						String n = e.nextElement().getName();
						if (n.endsWith(".class") && n.indexOf('$') < 0 && !n.endsWith("-info.class") && !n.startsWith("META-INF")) {
							names.add(n.substring(0, n.length() - 6).replace('/', '.'));
						}
					}
				} catch (IOException e) {
					// an unreadable archive adds nothing
				}
			}
		}
		return names;
	}

	private static void collect(File dir, String prefix, String suffix, Collection<String> names) {
		File[] children = dir.listFiles();
		if (children == null) return;
		for (File child : children) {
			String n = child.getName();
			if (child.isDirectory()) {
				collect(child, prefix + n + ".", suffix, names);
			} else if (n.endsWith(suffix) && n.indexOf('$') < 0 && !n.startsWith("package-info") && !n.startsWith("module-info")) {
				names.add(prefix + n.substring(0, n.length() - suffix.length()));
			}
		}
	}

	private File findSource(String relativePath) {
		for (File root : this.sourceRoots) {
			File file = new File(root, relativePath);
			if (file.exists()) return file;
		}
		return null;
	}

	/**
	 * The parsed file, parsed again when it changed on disk or in its open node and holds no edits
	 * of its own.
	 */
	synchronized SrcFile sourceFile(File file) {
		file = file.getAbsoluteFile();
		if (!file.isFile()) return null;
		SrcFile srcFile = this.files.get(file);
		if (srcFile == null || (!srcFile.isDirty() && (srcFile.stamp() != file.lastModified() || !srcFile.isCurrent()))) {
			try {
				srcFile = new SrcFile(this, file);
			} catch (IOException | RuntimeException e) {
				return null;
			}
			this.files.put(file, srcFile);
		}
		return srcFile;
	}

	private Class<?> load(String name) {
		String candidate = name;
		while (true) {
			try {
				return Class.forName(candidate, false, this.loader);
			} catch (ClassNotFoundException | LinkageError e) {
				int dot = candidate.lastIndexOf('.');
				if (dot < 0) return null;
				candidate = candidate.substring(0, dot) + '$' + candidate.substring(dot + 1);
			}
		}
	}

	/** The model's type of a loaded class. */
	synchronized AbstractType wrap(Class<?> type) {
		if (type.isArray()) return new DerivedTypes.ArrayTypeImpl(this, wrap(type.getComponentType()));
		BinClass result = this.binaries.get(type);
		if (result == null) {
			result = new BinClass(this, type);
			this.binaries.put(type, result);
		}
		return result;
	}

	/** The model's type of a reflected generic type. */
	JavaType wrap(Type type) {
		if (type instanceof Class) return wrap((Class<?>) type);
		if (type instanceof ParameterizedType) {
			ParameterizedType p = (ParameterizedType) type;
			List<JavaType> arguments = new ArrayList<JavaType>();
			for (Type argument : p.getActualTypeArguments()) arguments.add(wrap(argument));
			return new DerivedTypes.ParamType(this, wrap((Class<?>) p.getRawType()), arguments);
		}
		if (type instanceof GenericArrayType) return new DerivedTypes.ArrayTypeImpl(this, wrap(((GenericArrayType) type).getGenericComponentType()));
		if (type instanceof TypeVariable) {
			Type[] bounds = ((TypeVariable<?>) type).getBounds();
			return bounds.length == 0 ? wrap(Object.class) : wrap(bounds[0]);
		}
		if (type instanceof WildcardType) {
			Type[] bounds = ((WildcardType) type).getUpperBounds();
			return bounds.length == 0 ? wrap(Object.class) : wrap(bounds[0]);
		}
		return wrap(Object.class);
	}

	JavaType unresolved(String name) {
		return new DerivedTypes.UnresolvedTypeImpl(this, name);
	}

	JavaType array(JavaType component) {
		return new DerivedTypes.ArrayTypeImpl(this, component);
	}

	JavaType parameterized(JavaType raw, List<JavaType> arguments) {
		return (raw instanceof AbstractType) ? new DerivedTypes.ParamType(this, (AbstractType) raw, arguments) : raw;
	}
}
