/*
 * Drives the combo box that selects the mapped-by mapping of a mappable mapping, offering each
 * relationship mapping of that mapping's target entity. The item list is tied to the subject's
 * "targetEntity" property, so the choices follow the target entity. A null target entity gives an
 * empty list. Picking an entry stores its mapping with setMappedByMapping, and clearing the
 * selection stores null. Because buildDefaultValueWrapper returns null, no default entry is built.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common;

import java.util.Iterator;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.ComboBoxWithDefaultPane;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMappableMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWRelationshipMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

public final class MappedByPane
	extends ComboBoxWithDefaultPane<MWMappableMapping, MWMapping, MWEntity, MWMapping>
{
	public MappedByPane(AbstractSubjectPane<? extends MWMappableMapping> parent) {
		super(parent);
	}

	@Override
	protected CellRendererAdapter<MWMapping> buildCellRendererAdapter() {
		return new MappingCellRendererAdapter(resourceRepository());
	}

	@Override
	protected DefaultMappingWrapper buildDefaultValueWrapper(MWMappableMapping subject) {
		return null;
	}

	@Override
	protected Iterator<MappingWrapper> buildItemsWrapper(MWEntity subject) {
		if (subject == null) {
			return NullIterator.instance();
		}
		// Only the target entity's relationship mappings are offered, each wrapped in a
		// MappingWrapper.
		return new TransformationIterator<MappingWrapper, MWRelationshipMapping>(subject.relationshipMappings()) {
			@Override
			protected MappingWrapper transform(MWRelationshipMapping next) {
				return new MappingWrapper(next);
			}
		};
	}

	@Override
	protected ValueModel<MWEntity> buildListSubjectHolder() {
		// Watches "targetEntity" on the subject so the list is rebuilt when the target entity
		// changes.
		return new PropertyAspectAdapter<MWEntity, MWMappableMapping>(this.subjectHolder(), "targetEntity") {
			@Override
			protected MWEntity getValueFromSubject() {
				return subject.getTargetEntity();
			}
		};
	}

	@Override
	protected ValueWrapper<MWMappableMapping, MWMapping, MWMapping> buildValueWrapper(MWMappableMapping subject) {
		// Only the explicit mapped-by mapping is wrapped; even when isDefaultValueSet is true no
		// default wrapper is built, and an unset mapping gives null.
		MWMapping mapping = subject.getMappedByMapping();
		if (mapping == null) {
			return null;
		}
		return new MappingWrapper(mapping);
	}

	@Override
	protected MWMapping getSelectedValue(MWMappableMapping subject) {
		return subject.getMappedByMapping();
	}

	@Override
	protected boolean isDefaultValueSet(MWMappableMapping subject) {
		// True when the mapped-by property's metadata source is the DEFAULTS level rather than an
		// explicit setting.
		return subject.getMappedByMappingProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS;
	}

	@Override
	protected String labelKey() {
		return "MAPPED_BY_PANE_MAPPED_BY_LABEL";
	}

	@Override
	protected String propertyName() {
		return "mappedByMapping";
	}

	@Override
	protected void setNullValueOnSubject() {
		subject().setMappedByMapping(null);
	}

	// ********** inner class *********
	
	private class DefaultMappingWrapper
		extends DefaultValueWrapper<MWMappableMapping, MWMapping, MWMapping>
	{
		DefaultMappingWrapper(MWMapping mapping) {
			super(mapping);
		}
		
		@Override
		protected String defaultDisplayString(CellRendererAdapter<MWMapping> cellRendererAdapter) {
			return cellRendererAdapter.buildText(value());
		}

		@Override
		public Icon icon(CellRendererAdapter<MWMapping> cellRendererAdapter) {
			return cellRendererAdapter.buildIcon(value());
		}

		@Override
		public void setValueOnSubject(MWMappableMapping subject) {
			// Selecting this entry clears the mapped-by mapping to null, like
			// setNullValueOnSubject.
			subject.setMappedByMapping(null);
		}
	}

	private class MappingWrapper
		extends AbstractValueWrapper<MWMappableMapping, MWMapping, MWMapping>
	{
		MappingWrapper(MWMapping mapping) {
			super(mapping);
		}

		@Override
		public String displayString(CellRendererAdapter<MWMapping> cellRendererAdapter) {
			return cellRendererAdapter.buildText(value());
		}

		@Override
		public Icon icon(CellRendererAdapter<MWMapping> cellRendererAdapter) {
			return cellRendererAdapter.buildIcon(value());
		}

		@Override
		public void setValueOnSubject(MWMappableMapping subject) {
			// The wrapped value is cast back to MWMapping and stored as the subject's mapped-by
			// mapping.
			subject.setMappedByMapping((MWMapping) value());
		}
	}
}
