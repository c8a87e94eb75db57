/*
 * Checks Module's plain fields and that exportSessions flattens sessions module by module.
 */
package org.meltalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ModuleTest {

	@Test
	public void exportSessionsJoinsModulesInOrder() {
		final Module algorithms = new Module("CS201");
		algorithms.setSchool("Computer Science");
		algorithms.setCore(true);
		final Session lecture = new Session();
		final Session lab = new Session();
		algorithms.getSessions().add(lecture);
		final Module databases = new Module("CS202");
		databases.getSessions().add(lab);

		assertEquals("CS201", algorithms.getCode());
		assertEquals("Computer Science", algorithms.getSchool());
		assertTrue(algorithms.isCore());
		// Lecture and lab sit in different modules, so the expected list holds only if module
		// order is kept. getSessions is added to directly, so it must return the list the module
		// holds.
		assertEquals(Arrays.asList(lecture, lab), Module.exportSessions(Arrays.asList(algorithms, databases)));
	}

}
