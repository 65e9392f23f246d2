/*
 * A JPA entity whose int id field is its primary key, with a name.
 */
package demo;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Employee {
	@Id
	private int id;
	private String name;
}
