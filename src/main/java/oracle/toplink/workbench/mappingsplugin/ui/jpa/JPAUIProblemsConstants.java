/*
 * Names two entity customizer problem keys whose texts live in JPAProblemsResourceBundle.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa;

public interface JPAUIProblemsConstants 
{
	static String EntityCustomizer_NoCustomizerClassSelected = "2330";
	static String EntityCustomizer_NoEntitySelected = "2331";
}
