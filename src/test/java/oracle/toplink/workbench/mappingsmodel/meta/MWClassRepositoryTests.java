/*
 * Tests MWClassRepository against a class path served by reflection over this file's own nested
 * classes. setUp builds a project with ReflectiveSPIManager. Its class repository loads a name
 * with Class.forName and wraps the class in ReflectiveClass. ReflectiveField, ReflectiveMethod and
 * ReflectiveConstructor answer the member queries a refresh makes. Each test gets a new project
 * and repository, so types made by one test do not reach another. The nested annotation test
 * replaces the class path with proxies built by fake and records what they are sent.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDatabaseRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalORMRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPersistencePreferencesRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.validation.ExternalValidationRepository;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotation;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationValueMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClass;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalConstructor;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalField;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalMethod;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalSimpleValueMember;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessionsRepository;

import org.junit.Before;
import org.junit.Test;

/**
 * The class repository resolves every type name to one shared class, and
 * reads a class's declaration and members from the user's class path.
 */
public class MWClassRepositoryTests {

	/** classes of the "user's class path" */
	public static class Person implements Comparable<Person> {
		/**
		 * The field is protected, so Employee inherits it without declaring it, and Employee's own
		 * attribute count stays two.
		 */
		protected String name;
		/**
		 * Person implements Comparable, which shows up as assignable for Employee only once Person
		 * itself has been refreshed.
		 */
		public int compareTo(Person other) {
			return 0;
		}
	}

	public static class Employee extends Person {
		/**
		 * A one-dimensional long array: after a refresh the attribute must have type long and
		 * dimensionality 1.
		 */
		private long[] phoneNumbers;
		private Person manager;
		/**
		 * An explicit public no-argument constructor, which hasAccessibleZeroArgumentConstructor
		 * must find.
		 */
		public Employee() {
			super();
		}
		/**
		 * getManager with setManager below forms the bean property manager.
		 */
		public Person getManager() {
			return this.manager;
		}
		public void setManager(Person manager) {
			this.manager = manager;
		}
	}

	/** annotation types of the "user's class path" */
	public @interface Inner {
		String name() default "";
	}

	public @interface Outer {
		/**
		 * The member inner has an annotation type, so an Outer annotation carries a nested Inner
		 * annotation.
		 */
		Inner inner() default @Inner;
	}

	/**
	 * Replaced before each test by setUp.
	 */
	private MWClassRepository repository;

	@Before
	public void setUp() {
		// ReflectiveSPIManager stands for the class path.
		MWRelationalProject project = new MWRelationalProject("Test", new ReflectiveSPIManager(), DeploymentPlatform.ECLIPSELINK);
		this.repository = project.getRepository();
	}

	@Test
	public void aNameResolvesToOneSharedType() {
		// The same MWClass comes back for a name each time. An array name, in source form or JVM
		// descriptor form, resolves to its element type.
		MWClass string = this.repository.typeNamedInternal("java.lang.String");
		assertSame(string, this.repository.typeNamedInternal("java.lang.String"));
		assertSame(string, this.repository.typeNamedInternal("java.lang.String[][]"));
		assertSame(string, this.repository.typeNamedInternal("[Ljava.lang.String;"));
		assertSame(this.repository.typeNamedInternal("int"), this.repository.typeNamedInternal("[I"));
		// String is still a stub because nothing has refreshed it, while int is not.
		assertTrue(string.isStub());
		assertFalse(this.repository.typeNamedInternal("int").isStub());
		// existingTypeNamed only looks up and does not create, so an unknown name gives null.
		assertNull(this.repository.existingTypeNamed("com.example.Unknown"));
	}

	@Test
	public void aRenamedTypeIsFoundUnderItsNewName() {
		MWClass type = this.repository.typeNamedInternal("com.example.Old");
		// After setName the type is found only under the new name, and asking typeNamedInternal
		// for the old name creates a different type.
		type.setName("com.example.New");
		assertSame(type, this.repository.existingTypeNamed("com.example.New"));
		assertNull(this.repository.existingTypeNamed("com.example.Old"));
		assertFalse(type == this.repository.typeNamedInternal("com.example.Old"));
	}

	@Test
	public void refreshReadsTheDeclarationAndMembers() throws ExternalClassNotFoundException {
		MWClass employee = this.repository.typeNamedInternal(Employee.class.getName());
		// refresh reaches getClassDescription, which wraps Employee.class, and then reads its
		// superclass, fields, methods and constructors.
		employee.refresh();
		MWClass person = this.repository.typeNamedInternal(Person.class.getName());
		assertFalse(employee.isStub());
		// The superclass is the same shared MWClass that the name Person resolves to.
		assertSame(person, employee.getSuperclass());
		assertTrue(employee.isSubclassOf(person));
		assertTrue(this.repository.containsUserType(Employee.class.getName()));

		MWClassAttribute phones = employee.attributeNamed("phoneNumbers");
		assertSame(this.repository.typeNamedInternal("long"), phones.getType());
		assertEquals(1, phones.getDimensionality());
		assertSame(person, employee.attributeNamed("manager").getType());

		assertNotNull(employee.methodWithNoParams("getManager"));
		// method takes parameter types as name strings, here the binary name of Person.
		assertNotNull(employee.method("setManager", new String[] {Person.class.getName()}));
		assertTrue(employee.hasAccessibleZeroArgumentConstructor());
		// The bean getter for manager is the very method found by name.
		assertSame(employee.methodWithNoParams("getManager"), employee.beanPropertyGetMethod("manager"));
		assertTrue(employee.allBeanPropertyNames().contains("manager"));

		// the interface is known once the superclass is read
		MWClass comparable = this.repository.typeNamedInternal(Comparable.class.getName());
		assertFalse(employee.isAssignableTo(comparable));
		person.refresh();
		// Comparable is reached through Person once Person's interfaces are read.
		assertTrue(employee.isAssignableTo(comparable));
		// Object is reached through the superclass chain.
		assertTrue(employee.isAssignableTo(this.repository.typeNamedInternal(Object.class.getName())));
	}

	@Test
	public void aClassMissingFromTheClassPathIsAnError() {
		// Class.forName fails for this name, so getClassDescription returns null and refresh is
		// expected to throw.
		MWClass missing = this.repository.typeNamedInternal("com.example.Missing");
		try {
			missing.refresh();
			fail();
		} catch (ExternalClassNotFoundException expected) {
			// A failed refresh leaves the type a stub.
			assertTrue(missing.isStub());
		}
		// No description exists for a name the class path cannot load.
		assertNull(this.repository.externalClassDescriptionNamed("com.example.Missing"));
	}

	@Test
	public void aRemovedAttributeIsDroppedOnRefresh() throws ExternalClassNotFoundException {
		MWClass employee = this.repository.typeNamedInternal(Employee.class.getName());
		// obsolete is not a field of Employee, so refresh removes it, leaving phoneNumbers and
		// manager.
		employee.addAttribute("obsolete", this.repository.typeNamedInternal("int"));
		employee.refresh();
		assertNull(employee.attributeNamed("obsolete"));
		assertEquals(2, employee.attributesSize());
	}

	@Test
	public void aNestedAnnotationMissingFromTheSourceIsWritten() throws ExternalClassNotFoundException {
		MWClass employee = this.repository.typeNamedInternal(Employee.class.getName());
		// Employee and Outer are both refreshed first, so the annotation's members inner and name
		// can be found.
		employee.refresh();
		MWClass outerType = this.repository.typeNamedInternal(Outer.class.getName());
		outerType.refresh();
		MWAnnotation outer = employee.addAnnotation(outerType);
		// createAnnotation gives the member inner an Inner annotation, whose member name is then
		// set to x.
		MWAnnotation inner = ((MWAnnotatedValueAnnotationMember) outer.getMember("inner")).createAnnotation();
		((MWSimpleValueAnnotationMember) inner.getMember("name")).setValue("x");

		// Records, under the key name, whatever the fake simple value member receives through
		// setValue.
		final Map<String, Object> written = new HashMap<String, Object>();
		// Every call on the fake inner annotation returns a new fake simple value member. That
		// member stores setValue's argument and returns null for any other call.
		final ExternalAnnotation externalInner = fake(ExternalAnnotation.class, (proxy, method, args) -> fake(ExternalSimpleValueMember.class,
				(p, m, a) -> m.getName().equals("setValue") ? written.put("name", a[0]) : null));
		// This fake answers createValue with externalInner and answers null to anything else.
		final ExternalAnnotationValueMember externalMember = fake(ExternalAnnotationValueMember.class,
				(proxy, method, args) -> method.getName().equals("createValue") ? externalInner : null);
		// The outer fake returns externalMember for every call, so any member lookup by
		// updateMembers leads to createValue and then setValue. Finding x in written shows the
		// nested annotation was written.
		outer.updateMembers(fake(ExternalAnnotation.class, (proxy, method, args) -> externalMember));
		assertEquals("x", written.get("name"));
	}

	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, InvocationHandler handler) {
		// The unchecked cast holds because the proxy implements type.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
	}


	// ********** a class path read by reflection **********

	static final class ReflectiveSPIManager implements SPIManager {
		public ExternalClassRepository getExternalClassRepository() {
			// A new stateless repository on each call.
			return new ExternalClassRepository() {
				public ExternalClassDescription getClassDescription(String typeName) {
					try {
						// Class.forName loads through this test class's loader, so the nested
						// classes are found by binary names such as
						// MWClassRepositoryTests$Employee.
						return new ReflectiveClass(Class.forName(typeName));
					} catch (ClassNotFoundException ex) {
						// null marks a name the class path lacks, which
						// aClassMissingFromTheClassPathIsAnError depends on.
						return null;
					}
				}
				public ExternalClassDescription[] getClassDescriptions() {
					// No class is listed as a whole; classes are reached only by name.
					return new ExternalClassDescription[0];
				}
				public Map<String, List<String>> getSourceClassNames(Set<String> annotationTypeNames) {
					return Collections.emptyMap();
				}
			};
		}
		public ExternalDatabaseRepository getExternalDatabaseRepository() {
			// Every repository but the class repository is null.
			return null;
		}
		public ExternalORMRepository getExternalORMRepository() {
			return null;
		}
		public ExternalPersistenceRepository getExternalPersistenceConfigurationRepository() {
			return null;
		}
		public ExternalPersistencePreferencesRepository getExternalPersistencePreferencesRepository() {
			return null;
		}
		public ExternalSessionsRepository getExternalSessionsRepository() {
			return null;
		}
		public ExternalValidationRepository getExternalValidationRepository() {
			return null;
		}
		public String getProductVersion() {
			return "test";
		}
	}

	/**
	 * Base of the field, method and constructor wrappers. It answers modifiers and name from the
	 * reflected member and reports no annotations, and adding or removing one throws
	 * UnsupportedOperationException.
	 */
	static class ReflectiveMember {
		final Member member;
		ReflectiveMember(Member member) {
			this.member = member;
		}
		public int getModifiers() {
			return this.member.getModifiers();
		}
		public String getName() {
			return this.member.getName();
		}
		public ExternalAnnotation addAnnotation(String typeName) {
			throw new UnsupportedOperationException();
		}
		public ExternalAnnotation getAnnotation(String typeName) {
			return null;
		}
		public Set<ExternalAnnotation> getAnnotations() {
			return Collections.emptySet();
		}
		public void removeAnnotation(String typeName) {
			throw new UnsupportedOperationException();
		}
		/**
		 * Wraps each Class in order, for interfaces, nested classes, parameter and exception
		 * types. An empty array gives an empty array.
		 */
		static ExternalClassDescription[] describe(Class<?>[] types) {
			ExternalClassDescription[] result = new ExternalClassDescription[types.length];
			for (int i = 0; i < types.length; i++) {
				result[i] = new ReflectiveClass(types[i]);
			}
			return result;
		}
	}

	/**
	 * One wrapper serves as both the description and the class, so getExternalClass returns this.
	 */
	static final class ReflectiveClass implements ExternalClass, ExternalClassDescription {
		private final Class<?> type;
		ReflectiveClass(Class<?> type) {
			this.type = type;
		}
		/**
		 * Strips every array level: long[][] gives long.
		 */
		private Class<?> elementType() {
			Class<?> c = this.type;
			while (c.isArray()) {
				c = c.getComponentType();
			}
			return c;
		}
		public String getName() {
			return this.type.getName();
		}
		public URL getLocation() {
			return null;
		}
		public int getArrayDepth() {
			// A JVM array name starts with one '[' per dimension. For [[J the last '[' is at 1,
			// giving 1 + 1 = 2, and a non-array name gives -1 + 1 = 0.
			return this.type.getName().lastIndexOf('[') + 1;
		}
		public String getElementTypeName() {
			return this.elementType().getName();
		}
		public ExternalClass getExternalClass() {
			return this;
		}
		public boolean isAnnotationType() {
			return this.type.isAnnotation();
		}
		public boolean isAssignableFrom(ExternalClassDescription description) {
			// The argument must be a ReflectiveClass, or the cast throws ClassCastException.
			return this.type.isAssignableFrom(((ReflectiveClass) description).type);
		}
		public boolean isClass() {
			// Enums and arrays count as classes, while annotation types, being interfaces, do not.
			return ! (this.type.isInterface() || this.type.isPrimitive());
		}
		public boolean isEnum() {
			return this.type.isEnum();
		}
		public boolean isInterface() {
			return this.type.isInterface();
		}
		public int getModifiers() {
			return this.type.getModifiers();
		}
		public ExternalAnnotation addAnnotation(String typeName) {
			throw new UnsupportedOperationException();
		}
		public ExternalAnnotation getAnnotation(String typeName) {
			return null;
		}
		public Set<ExternalAnnotation> getAnnotations() {
			return Collections.emptySet();
		}
		public void removeAnnotation(String typeName) {
			throw new UnsupportedOperationException();
		}
		public ExternalClassDescription[] getDeclaredClasses() {
			return ReflectiveMember.describe(this.type.getDeclaredClasses());
		}
		public ExternalConstructor[] getDeclaredConstructors() {
			Constructor<?>[] constructors = this.type.getDeclaredConstructors();
			ExternalConstructor[] result = new ExternalConstructor[constructors.length];
			for (int i = 0; i < constructors.length; i++) {
				result[i] = new ReflectiveConstructor(constructors[i]);
			}
			return result;
		}
		public ExternalField[] getDeclaredFields() {
			Field[] fields = this.type.getDeclaredFields();
			ExternalField[] result = new ExternalField[fields.length];
			for (int i = 0; i < fields.length; i++) {
				result[i] = new ReflectiveField(fields[i]);
			}
			return result;
		}
		/**
		 * Synthetic methods are skipped, such as the bridge compareTo(Object) that Person carries
		 * for Comparable<Person>.
		 */
		public ExternalMethod[] getDeclaredMethods() {
			Set<ExternalMethod> result = new HashSet<ExternalMethod>();
			for (Method method : this.type.getDeclaredMethods()) {
				if ( ! method.isSynthetic()) {
					result.add(new ReflectiveMethod(method));
				}
			}
			return result.toArray(new ExternalMethod[result.size()]);
		}
		public ExternalClassDescription[] getInterfaces() {
			return ReflectiveMember.describe(this.type.getInterfaces());
		}
		public String getPackageName() {
			return this.type.getPackage().getName();
		}
		public ExternalClassDescription getSuperclass() {
			// Object, interfaces and primitives have no superclass and give null.
			return (this.type.getSuperclass() == null) ? null : new ReflectiveClass(this.type.getSuperclass());
		}
		public boolean isPrimitive() {
			return this.type.isPrimitive();
		}
		public Set<ExternalField> getEnumConstants() {
			// No enum constants are reported, even for an enum.
			return Collections.emptySet();
		}
		public boolean isSource() {
			return false;
		}
	}

	static final class ReflectiveField extends ReflectiveMember implements ExternalField {
		ReflectiveField(Field field) {
			super(field);
		}
		public ExternalClassDescription getType() {
			// The field type is wrapped as it stands, arrays included, so long[] arrives with
			// depth 1 and element type long.
			return new ReflectiveClass(((Field) this.member).getType());
		}
		public boolean isEnumConstant() {
			return ((Field) this.member).isEnumConstant();
		}
	}

	static final class ReflectiveMethod extends ReflectiveMember implements ExternalMethod {
		ReflectiveMethod(Method method) {
			super(method);
		}
		public ExternalClassDescription[] getExceptionTypes() {
			// describe is inherited from ReflectiveMember.
			return describe(((Method) this.member).getExceptionTypes());
		}
		public ExternalClassDescription[] getParameterTypes() {
			return describe(((Method) this.member).getParameterTypes());
		}
		public ExternalClassDescription getReturnType() {
			return new ReflectiveClass(((Method) this.member).getReturnType());
		}
	}

	static final class ReflectiveConstructor extends ReflectiveMember implements ExternalConstructor {
		ReflectiveConstructor(Constructor<?> constructor) {
			super(constructor);
		}
		public ExternalClassDescription[] getExceptionTypes() {
			return describe(((Constructor<?>) this.member).getExceptionTypes());
		}
		public ExternalClassDescription[] getParameterTypes() {
			return describe(((Constructor<?>) this.member).getParameterTypes());
		}
		public ExternalClassDescription getReturnType() {
			// A constructor has no return type.
			return null;
		}
		@Override
		public String getName() {
			// Gives the declaring class's name, the same string Constructor.getName returns.
			return this.member.getDeclaringClass().getName();
		}
	}

}
