package tech.syrivo.nanobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

public class JobsTest extends ServerTest {

	@Test
	public void startWritesConfigAndConsoleGetsHelpWithVersion() throws Exception {
		start();
		assertTrue(Files.exists(dataFile("config.yml")));
		assertEquals(2, server.recipes.size());
		run("/nb");
		String version = plugin.getDescription().getVersion();
		assertTrue(version.matches("\\d[\\w.-]*"));
		assertEquals("============[ Nanobots v" + version + " ]============", server.console.getShown().get(0));
	}
}
