/*
 * Edits the target entity of a relationship mapping with a combo box that offers the entities of
 * the mapping's provider plus a default entry. Entities are wrapped so the combo can tell an
 * explicit choice from the default. Choosing a plain entry sets that entity on the mapping, while
 * choosing the default entry sets null. Which wrapper shows as selected depends on whether the
 * target entity value currently comes from the defaults metadata.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common;

import java.util.Iterator;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.ComboBoxWithDefaultPane;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWRelationshipMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common.MappedClassCellRendererAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

public final class TargetEntityPane extends
	ComboBoxWithDefaultPane<MWRelationshipMapping, MWEntity, MWEntityProvider<?>, MWMappedClass>
{
	public TargetEntityPane(AbstractSubjectPane<? extends MWRelationshipMapping> parent) {
		super(parent);
	}
	
	@Override
	protected CellRendererAdapter<MWMappedClass> buildCellRendererAdapter() {
		return new MappedClassCellRendererAdapter(this.resourceRepository());
	}
	
	@Override
	protected DefaultEntityWrapper buildDefaultValueWrapper(MWRelationshipMapping subject) {
		// The default entity is read from the defaults metadata, and when there is none no default
		// wrapper is built (null).
		MWEntity entity = (MWEntity) subject.getTargetEntityProperty().getValue(JPAMetadataType.DEFAULTS);
		if (entity == null) return null;
		return new DefaultEntityWrapper(entity);
	}
	
	@Override
	protected Iterator<EntityWrapper> buildItemsWrapper(MWEntityProvider<?> subject) {
		// With no provider, the item list is empty rather than null.
		if (subject == null) {
			return NullIterator.instance();
		}
		// Each provider entity becomes a plain EntityWrapper, so picking one from the list stores
		// it as an explicit value.
		return new TransformationIterator<EntityWrapper, MWEntity>(subject.entities()) {
			@Override
			protected EntityWrapper transform(MWEntity next) {
				return new EntityWrapper(next);
			}};
	}
	
	@Override
	protected ValueModel<MWEntityProvider<?>> buildListSubjectHolder() {
		return new TransformationValueModel<MWEntityProvider<?>, MWRelationshipMapping>(this.subjectHolder()) {
			@Override
			protected MWEntityProvider<?> transformNonNull(MWRelationshipMapping value) {
				// The provider is the mapping's grandparent, cast without a check. A mapping whose
				// grandparent is not an MWEntityProvider would throw ClassCastException here.
				return (MWEntityProvider<?>) value.getParent().getParent();
			}};
	}
	
	@Override
	protected ValueWrapper<MWRelationshipMapping, MWEntity, MWMappedClass>
	buildValueWrapper(MWRelationshipMapping subject) {
		// While the value comes from the defaults, the default wrapper stands for the selection.
		// Otherwise the explicit target entity is wrapped, or nothing is selected when it is null.
		if (this.isDefaultValueSet(subject)) {
			return this.buildDefaultValueWrapper(subject);
		}
		
		MWEntity entity = subject.getTargetEntity();
		if (entity == null) return null;
		return new EntityWrapper(entity);
	}
	
	@Override
	protected MWEntity getSelectedValue(MWRelationshipMapping subject) {
		return subject.getTargetEntity();
	}
	
	@Override
	protected boolean isDefaultValueSet(MWRelationshipMapping subject) {
		return subject.getTargetEntityProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS;
	}
	
	@Override
	protected String labelKey() {
		return "TARGET_ENTITY_PANE_TARGET_ENTITY_LABEL";
	}
	
	@Override
	protected String propertyName() {
		return "targetEntity";
	}
	
	@Override
	protected void setNullValueOnSubject() {
		// Has the same effect on the mapping as selecting the default entry: the target entity is
		// cleared.
		subject().setTargetEntity(null);
	}
	
	private class DefaultEntityWrapper extends
		ComboBoxWithDefaultPane<MWRelationshipMapping, MWEntity, MWEntityProvider<?>, MWMappedClass>
			.DefaultValueWrapper<MWRelationshipMapping, MWEntity, MWMappedClass> {
		
		DefaultEntityWrapper(MWEntity entity) {
			super(entity);
		}
		
		@Override
		protected String defaultDisplayString(CellRendererAdapter<MWMappedClass> cellRendererAdapter) {
			return cellRendererAdapter.buildText(this.value());
		}
		
		@Override
		public Icon icon(CellRendererAdapter<MWMappedClass> cellRendererAdapter) {
			return cellRendererAdapter.buildIcon(this.value());
		}
		
		@Override
		public void setValueOnSubject(MWRelationshipMapping subject) {
			// Selecting the default entry clears the explicit value instead of storing the default
			// entity itself.
			subject.setTargetEntity(null);
		}
	}
	
	private class EntityWrapper extends
		ComboBoxWithDefaultPane<MWRelationshipMapping, MWEntity, MWEntityProvider<?>, MWMappedClass>
			.AbstractValueWrapper<MWRelationshipMapping, MWEntity, MWMappedClass> {
					
		EntityWrapper(MWEntity entity) {
			super(entity);
		}
		
		@Override
		public String displayString(CellRendererAdapter<MWMappedClass> cellRendererAdapter) {
			return cellRendererAdapter.buildText(this.value());
		}
		
		@Override
		public Icon icon(CellRendererAdapter<MWMappedClass> cellRendererAdapter) {
			return cellRendererAdapter.buildIcon(this.value());
		}

		@Override
		public void setValueOnSubject(MWRelationshipMapping subject) {
			// The cast back to MWEntity holds because every EntityWrapper is built from an
			// MWEntity.
			subject.setTargetEntity((MWEntity) this.value());
		}
	}
}
