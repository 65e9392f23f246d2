package oracle.toplink.workbench.addin.ui.annotation.inspector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import oracle.javatools.parser.java.v2.internal.SourceModel;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceMember;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the annotation inspector writes and reads annotation members by:
 * an enum value typed in any case, short or fully qualified, is written
 * relative to the imported enum; the type, bound and default of a member come
 * from the annotation's declaration; an annotation allowed once per class
 * (XmlID, XmlValue) is found on any of its fields and methods.
 */
public class AnnotationToolsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Nested in the test class, so its qualified name carries an outer class.
	 */
	enum Kind { ONE, TWO }

	@Test
	public void enumValuesAreWrittenRelativeToTheImportedEnum() {
		EnumerationMemberValueAdapter adapter = new EnumerationMemberValueAdapter(FetchType.class, "fetch");
		// The typed text is trimmed and its case ignored.
		assertEquals("FetchType.LAZY", adapter.buildValue(" lazy "));
		assertEquals("FetchType.LAZY", adapter.buildValue("javax.persistence.FetchType.LAZY"));
		// A name that is no constant of the enum gives null, not an exception.
		assertNull(adapter.buildValue("SOMETIMES"));
		assertEquals("FetchType.EAGER", adapter.convertValue("Eager"));

		// a nested enum is written after its outer class, which is what gets imported
		String constant = AnnotationTools.fullyQualifiedConstantName(Kind.TWO);
		// The package is dropped but the outer class kept: "AnnotationToolsTest.Kind.TWO".
		assertEquals("AnnotationToolsTest.Kind.TWO", AnnotationTools.constantName(constant));
		assertArrayEquals(new String[] { "ONE", "TWO" }, AnnotationTools.shortConstantNames(Kind.values()));
	}

	@Test
	public void stringArrayItemsAreWrittenAsTheLiteralsOfTheirText() {
		// a backslash typed (or read back from a literal) stays one backslash in the value
		assertEquals("\"C:\\\\temp\"", new StringArrayMemberValueAdapter("value").convertValue(" C:\\temp "));
	}

	@Test
	public void membersAreReadFromTheAnnotationDeclaration() {
		AnnotationDefinition manyToOne = new DefaultAnnotationDefinition(ManyToOne.class);
		assertEquals(FetchType.EAGER, AnnotationTools.defaultEnumValue(manyToOne, "fetch"));
		// ManyToOne declares targetEntity as a raw Class defaulting to void.class, so its bound is
		// Object.
		assertEquals(void.class, AnnotationTools.defaultClassValue(manyToOne, "targetEntity"));
		assertEquals(Object.class, AnnotationTools.upperBoundType(manyToOne, "targetEntity"));

		AnnotationDefinition typeAdapter = new DefaultAnnotationDefinition(XmlJavaTypeAdapter.class);
		// XmlJavaTypeAdapter's value is a Class bounded by XmlAdapter and has no default, hence
		// the null.
		assertEquals(XmlAdapter.class, AnnotationTools.upperBoundType(typeAdapter, "value"));
		assertNull(AnnotationTools.defaultClassValue(typeAdapter, "value"));

		AnnotationDefinition table = new DefaultAnnotationDefinition(Table.class);
		Class<?> memberType = AnnotationTools.memberType(table, "uniqueConstraints");
		assertEquals(UniqueConstraint[].class, memberType);
		// an array member imports its component type
		assertEquals(UniqueConstraint.class.getName(), AnnotationTools.fullyQualifiedClassName(memberType));
		// The default of uniqueConstraints is an empty array.
		assertEquals(0, ((Object[]) AnnotationTools.defaultAnnotationArrayValue(table, "uniqueConstraints")).length);
	}

	@Test
	public void aClassWideAnnotationIsFoundOnAnyProperty() throws Exception {
		File root = this.folder.newFolder("src");
		new File(root, "p").mkdirs();
		// In A the annotation is on the getter, not on the field asked about below.
		Files.write(new File(root, "p/A.java").toPath(), ("package p;\nimport javax.xml.bind.annotation.XmlID;\n"
			+ "public class A { private String name; @XmlID public String getId() { return null; } }\n").getBytes("UTF-8"));
		Files.write(new File(root, "p/B.java").toPath(),
			"package p;\npublic class B { private String name; public String getId() { return null; } }\n".getBytes("UTF-8"));
		SourceModel model = new SourceModel(Collections.singletonList(root), Collections.<File>emptyList());

		SourceClass a = model.getSourceClass("p.A");
		// The field name, A's only field.
		SourceMember name = a.getSourceFieldDeclarations().get(0);
		assertTrue(AnnotationTools.annotationIsPresentOnAnyProperties(name, XmlID.class.getName()));

		SourceClass b = model.getSourceClass("p.B");
		// B has the same members without the annotation.
		assertFalse(AnnotationTools.annotationIsPresentOnAnyProperties(b.getSourceFieldDeclarations().get(0), XmlID.class.getName()));
	}

	@Test(expected = IllegalArgumentException.class)
	public void anUnknownMemberIsRefused() {
		// Table declares no member named columns.
		AnnotationTools.memberType(new DefaultAnnotationDefinition(Table.class), "columns");
	}
}
