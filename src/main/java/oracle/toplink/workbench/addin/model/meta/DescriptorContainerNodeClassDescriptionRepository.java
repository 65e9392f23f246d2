/*
 * Adapts a descriptor container node into a class-description repository for the class chooser.
 * The constructor validates its inputs and builds a JDeveloperClassRepository over the project. It
 * then resolves each descriptor the node holds to a class description once, and that list is what
 * selectedClassDescriptions iterates. classDescriptions instead lists every project class from the
 * same repository, labels come from the node, and icon keys are fixed to "folder".
 */
package oracle.toplink.workbench.addin.model.meta;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.mappings.spi.classrepository.JDeveloperClassRepository;
import oracle.toplink.workbench.addin.model.mappings.DescriptorContainerNode;
import oracle.toplink.workbench.framework.ui.chooser.ClassDescriptionRepository;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.utility.Assert;

public final class DescriptorContainerNodeClassDescriptionRepository implements ClassDescriptionRepository<ExternalClassDescription> {

  /**
   * Filled once during construction and never rebuilt, so descriptors added to the node later are
   * not reflected in the selection.
   */
  private Collection<ExternalClassDescription> classDescriptions;
  private DescriptorContainerNode descriptorContainerNode;
  private JDeveloperClassRepository repository;

  public DescriptorContainerNodeClassDescriptionRepository(final DescriptorContainerNode descriptorContainerNode, final Project project) {

    super();
    this.initialize(descriptorContainerNode, project);
  }

  private Collection<ExternalClassDescription> buildExistingClassDescriptions(final DescriptorContainerNode containerNode, final Project project) {

    Collection<ExternalClassDescription> classDescriptions = new ArrayList<ExternalClassDescription>();

    // Descriptors whose name the repository cannot resolve are skipped rather than added as null,
    // so the selection can be shorter than the node's descriptor list; an empty node yields an
    // empty list.
    for (Iterator<MWDescriptor> iter = containerNode.descriptors(); iter.hasNext(); ) {
      MWDescriptor descriptor = iter.next();
      ExternalClassDescription classDescription = this.repository.getClassDescription(descriptor.getName());
      if (classDescription != null) {
        classDescriptions.add(classDescription);
      }
    }

    return classDescriptions;
  }

  private JDeveloperClassRepository buildExternalClassRepository(final Project project) {
    return new JDeveloperClassRepository(project);
  }

  public Map<URL, Collection<ExternalClassDescription>> classDescriptions() {
    return this.repository.getProjectClassDescriptions();
  }

  public String displayString() {
    return this.descriptorContainerNode.displayString();
  }

  public String displayString(final URL location) {
    return "TODO";
  }

  public String iconKey() {
    return "folder";
  }

  public String iconKey(final URL location) {
    return "folder";
  }

  private void initialize(final DescriptorContainerNode descriptorContainerNode, final Project project) {

    Assert.isNotNull(project, "The JDev project cannot be null");
    Assert.isNotNull(descriptorContainerNode, "The DescriptorContainerNode cannot be null");

    this.descriptorContainerNode = descriptorContainerNode;
    // The repository must exist before the next line, because buildExistingClassDescriptions looks
    // names up through this.repository and would fail on a null field.
    this.repository = this.buildExternalClassRepository(project);
    this.classDescriptions = this.buildExistingClassDescriptions(descriptorContainerNode, project);
  }

  public Map<URL, Collection<ExternalClassDescription>> packageInfoDescriptions() {
    return Collections.emptyMap();
  }

  /**
   * Each call returns a fresh iterator over the list built at construction time.
   */
  public Iterator<ExternalClassDescription> selectedClassDescriptions() {
    return this.classDescriptions.iterator();
  }
}
