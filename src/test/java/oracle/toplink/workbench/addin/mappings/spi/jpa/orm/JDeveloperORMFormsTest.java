/*
 * Builds a fresh orm.xml holding one entity in a temporary folder, then drives the JDeveloper ORM
 * configuration objects to add, change and remove elements. Each check either builds a new
 * configuration from the file's URL or scans the raw text, so it sees what was written to the
 * file. newConfiguration must run first in each test, because it sets the file that read and text
 * use.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.persistence.DiscriminatorType;

import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.model.XmlModel;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalBasicCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalBasicMapMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalElementCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalIDMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformationMapping;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the ORM forms write an orm.xml file by: a column's name and table
 * and a mapping's converter name go to the column/convert elements in schema
 * order and a null value removes them; the discriminator type is kept by its
 * constant name; converters are addressed by index, so removing one moves the
 * next into its place. Each change is read back from the written file.
 */
public class JDeveloperORMFormsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set by newConfiguration; read and text throw a null pointer exception until then.
	 */
	private File file;

	private JDeveloperORMConfiguration read() throws Exception {
		// Each call builds a new XmlModel over a new DomModel for the file, so it sees the file as
		// last written. The null arguments are passed as they stand.
		return new JDeveloperORMConfiguration(new XmlModel(null, new DomModel(this.file.toURI().toURL())), null);
	}

	private String text() throws Exception {
		// Raw UTF-8 text, for checks on element order and on absence that a model read would hide.
		return new String(Files.readAllBytes(this.file.toPath()), StandardCharsets.UTF_8);
	}

	private JDeveloperORMConfiguration newConfiguration() throws Exception {
		// newFile throws if orm.xml already exists, so newConfiguration can run only once per
		// test.
		this.file = this.folder.newFile("orm.xml");
		// An empty entity-mappings root, version 1.0, in the orm namespace.
		Files.write(this.file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<entity-mappings xmlns=\"http://java.sun.com/xml/ns/persistence/orm\" version=\"1.0\">\n"
			+ "</entity-mappings>\n").getBytes(StandardCharsets.UTF_8));
		JDeveloperORMConfiguration configuration = this.read();
		// Entity test.Employee goes in at index 0, and every test fetches it with getEntity(0).
		configuration.addEntity(0, "test.Employee");
		return configuration;
	}

	@Test
	public void columnAndConvertAreWrittenInOrderAndRemovedByNull() throws Exception {
		JDeveloperEntity entity = (JDeveloperEntity) this.newConfiguration().getEntity(0);
		ExternalIDMapping id = entity.addIdMapping("id");
		// The converter name is set before the column, yet the text must show column first. The
		// written order therefore follows the schema, not the order of the calls.
		id.setConvertString("moneyConverter");
		id.setColumn("EMP_ID");
		((JDeveloperColumn) id.getColumn()).setTable("EMPLOYEE");

		// Read back from the file; the id is the entity's only mapping, so it is mapping 0.
		ExternalIDMapping readId = (ExternalIDMapping) ((JDeveloperEntity) this.read().getEntity(0)).getMapping(0);
		assertEquals("EMP_ID", readId.getColumn().getName());
		assertEquals("EMPLOYEE", readId.getColumn().getTable());
		assertEquals("moneyConverter", readId.getConvertString());
		String text = this.text();
		// If either element were missing, its indexOf would be -1 and this order check would fail.
		// For example, with "<column" at 80 and "<convert>" absent, 80 < -1 is false.
		assertTrue(text, text.indexOf("<column") < text.indexOf("<convert>"));

		// Null is set on a model read from the file, and the next read shows whether the elements
		// were removed there.
		readId.setColumn(null);
		readId.setConvertString(null);
		readId = (ExternalIDMapping) ((JDeveloperEntity) this.read().getEntity(0)).getMapping(0);
		assertNull(readId.getColumn());
		assertNull(readId.getConvertString());
		// No convert element and no trace of the word may remain after the null.
		assertFalse(this.text().contains("convert"));
	}

	@Test
	public void discriminatorTypeAndIndexedConverters() throws Exception {
		JDeveloperORMConfiguration configuration = this.newConfiguration();
		JDeveloperEntity entity = (JDeveloperEntity) configuration.getEntity(0);
		// The type is an enum constant; the text check below shows it is stored by its name,
		// INTEGER.
		entity.addDiscriminatorColumn("KIND").setDiscriminatorType(DiscriminatorType.INTEGER);
		configuration.addConverter(0, "first", "test.FirstConverter");
		// Two converters at indexes 0 and 1, so removing index 0 must leave only the second.
		configuration.addConverter(1, "second", "test.SecondConverter");

		JDeveloperDiscriminatorColumn column = ((JDeveloperEntity) this.read().getEntity(0)).getDiscriminatorColumn();
		assertEquals("KIND", column.getName());
		assertEquals(DiscriminatorType.INTEGER, column.getDiscriminatorType());
		assertTrue(this.text().contains("discriminator-type=\"INTEGER\""));

		// The removal goes through a fresh read, so it acts on the converters as they are stored
		// in the file.
		this.read().removeConverter(0);
		String text = this.text();
		assertFalse(text, text.contains("first"));
		assertTrue(text, text.contains("name=\"second\"") && text.contains("class=\"test.SecondConverter\""));
		// The first and last "<converter" positions match only when there is one occurrence. The
		// line above proves the second converter is present, so exactly one converter is left.
		assertEquals(text, text.indexOf("<converter"), text.lastIndexOf("<converter"));
	}

	@Test
	public void collectionAndJoinTablesKeepTheNamesTheyAreAddedWith() throws Exception {
		JDeveloperEntity entity = (JDeveloperEntity) this.newConfiguration().getEntity(0);
		ExternalBasicCollectionMapping phones = entity.addBasicCollectionMapping("phones");
		// Each kind of collection mapping gets its table under the name passed here, and the text
		// checks below look for those exact names.
		phones.addCollectionTable("EMP_PHONES");
		phones.addValueColumn("PHONE");
		entity.addBasicMapMapping("rates").addCollectionTable("EMP_RATES");
		entity.addElementCollectionMapping("nicknames").addCollectionTable("EMP_NICKNAMES");
		ExternalManyToManyMapping projects = entity.addManyToManyMapping("projects");
		projects.addJoinTable("EMP_PROJ");
		// The inverse join column goes at index 0 of the join table just added.
		projects.getJoinTable().addInverseJoinColumn(0, "PROJ_ID");

		String text = this.text();
		assertTrue(text, text.contains("<collection-table name=\"EMP_PHONES\""));
		assertTrue(text, text.contains("<value-column name=\"PHONE\""));
		assertTrue(text, text.contains("<collection-table name=\"EMP_RATES\""));
		assertTrue(text, text.contains("<collection-table name=\"EMP_NICKNAMES\""));
		assertTrue(text, text.contains("<inverse-join-column name=\"PROJ_ID\""));
		// Looked up by mapping name after a fresh read, not by position.
		assertEquals("PROJ_ID", ((ExternalManyToManyMapping) ((JDeveloperEntity) this.read().getEntity(0))
			.getMapping("projects")).getJoinTable().getInverseJoinColumn(0).getName());
	}

	@Test
	public void collectionAndTransformationMappingsAreFoundByName() throws Exception {
		JDeveloperEntity entity = (JDeveloperEntity) this.newConfiguration().getEntity(0);
		entity.addBasicCollectionMapping("phones");
		entity.addBasicMapMapping("rates");
		entity.addElementCollectionMapping("nicknames");
		entity.addTransformationMapping("period");

		entity = (JDeveloperEntity) this.read().getEntity(0);
		// The name is also the failure message, so a failing lookup shows which mapping kind was
		// lost.
		for (String name : new String[] { "phones", "rates", "nicknames", "period" }) {
			assertEquals(name, entity.getMapping(name).getName());
		}
	}

	@Test
	public void keyAndValueColumnsAreReadAndWrittenOnTheirOwnElements() throws Exception {
		JDeveloperEntity entity = (JDeveloperEntity) this.newConfiguration().getEntity(0);
		ExternalBasicMapMapping rates = entity.addBasicMapMapping("rates");
		rates.addKeyColumn("CODE");
		rates.getKeyColumn().setName("CODE");
		rates.addValueColumn("RATE");
		entity.addBasicCollectionMapping("phones").addValueColumn("PHONE");

		entity = (JDeveloperEntity) this.read().getEntity(0);
		assertEquals("CODE", ((ExternalBasicMapMapping) entity.getMapping("rates")).getKeyColumn().getName());
		assertEquals("RATE", ((ExternalBasicMapMapping) entity.getMapping("rates")).getValueColumn().getName());
		assertEquals("PHONE", ((ExternalBasicCollectionMapping) entity.getMapping("phones")).getValueColumn().getName());
		// "<column" does not match "<value-column" or "<collection-table", so this passes only
		// when no plain column element was written for the key or value columns.
		assertFalse(this.text(), this.text().contains("<column"));
	}

	@Test
	public void mapKeyColumnIsReadAndWrittenOnItsOwnElement() throws Exception {
		ExternalElementCollectionMapping nicknames = ((JDeveloperEntity) this.newConfiguration().getEntity(0))
			.addElementCollectionMapping("nicknames");
		// The column element is added first and then named through the getter; the map key column
		// follows the same two steps.
		nicknames.addColumn();
		nicknames.getColumn().setName("NICKNAME");
		nicknames.addMapKeyColumn();
		nicknames.getMapKeyColumn().setName("KIND");

		nicknames = (ExternalElementCollectionMapping) ((JDeveloperEntity) this.read().getEntity(0)).getMapping("nicknames");
		assertEquals("NICKNAME", nicknames.getColumn().getName());
		assertEquals("KIND", nicknames.getMapKeyColumn().getName());
	}

	@Test
	public void mapKeyJoinColumnIsReadAndWrittenOnItsOwnElement() throws Exception {
		((JDeveloperEntity) this.newConfiguration().getEntity(0)).addElementCollectionMapping("nicknames")
			.addMapKeyJoinColumn(0, "KIND_ID");

		ExternalElementCollectionMapping nicknames = (ExternalElementCollectionMapping) ((JDeveloperEntity) this.read().getEntity(0)).getMapping("nicknames");
		// Exactly one map key join column must come back, so a duplicate write would fail here.
		assertEquals(1, nicknames.mapKeyJoinColumnsSize());
		assertEquals("KIND_ID", nicknames.getMapKeyJoinColumn(0).getName());
	}

	@Test
	public void secondPropertyIsWrittenAndReadAtItsIndex() throws Exception {
		ExternalIDMapping id = ((JDeveloperEntity) this.newConfiguration().getEntity(0)).addIdMapping("id");
		id.addProperty(0, "first", "1");
		// Index 1 after index 0 shows that a second entry lands after the first rather than
		// replacing it.
		id.addProperty(1, "second", "2");

		id = (ExternalIDMapping) ((JDeveloperEntity) this.read().getEntity(0)).getMapping(0);
		assertEquals("first", id.getProperty(0).getName());
		assertEquals("second", id.getProperty(1).getName());
		assertEquals("2", id.getProperty(1).getValue());
	}

	@Test
	public void secondConverterParameterAndTransformerAreWrittenAndReadAtTheirIndex() throws Exception {
		JDeveloperORMConfiguration configuration = this.newConfiguration();
		// Two of each converter kind at indexes 0 and 1, named with the index, for example
		// "struct0" and "struct1".
		for (int index = 0; index < 2; index++) {
			configuration.addStructConverter(index, "struct" + index, "test.Struct");
			configuration.addObjectTypeConverter(index, "objectType" + index);
		}
		configuration.addStoredProcedureQuery(0, "query", "PROC");
		configuration.getStoredProcedureQuery(0).addParameter(0, "first");
		configuration.getStoredProcedureQuery(0).addParameter(1, "second");
		ExternalTransformationMapping period = ((JDeveloperEntity) configuration.getEntity(0)).addTransformationMapping("period");
		// addWriteTransformer returns the new transformer, and its method name is set on it
		// directly.
		period.addWriteTransformer(0).setMethodName("first");
		period.addWriteTransformer(1).setMethodName("second");

		// One fresh read serves every check below.
		configuration = this.read();
		assertEquals("struct0", configuration.getStructConverter(0).getName());
		assertEquals("struct1", configuration.getStructConverter(1).getName());
		assertEquals("objectType0", configuration.getObjectTypeConverter(0).getName());
		assertEquals("objectType1", configuration.getObjectTypeConverter(1).getName());
		assertEquals("first", configuration.getStoredProcedureQuery(0).getParameter(0).getQueryParameter());
		assertEquals("second", configuration.getStoredProcedureQuery(0).getParameter(1).getQueryParameter());
		period = (ExternalTransformationMapping) ((JDeveloperEntity) configuration.getEntity(0)).getMapping("period");
		assertEquals("first", period.getWriteTransformer(0).getMethodName());
		assertEquals("second", period.getWriteTransformer(1).getMethodName());
	}
}
