/*
 * Runs two start-up checks. One boots the Spring context from applicationContext.xml and checks
 * the user manager bean and the schema the JdbcTemplate is connected to. The other scans every
 * Java, JSP and JS source for image paths and checks that each named file exists under the web
 * root.
 */
package com.velrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.velrorix.base.pub.business.BdUserManager;

/**
 * The Spring context starts from the project's own configuration on the test database.
 */
public class ContextStartTest {

	@Test
	public void contextStartsOnTheTestDatabase() {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
		try {
			assertTrue(context.getBean("bdUserManager") instanceof BdUserManager);
			JdbcTemplate jdbc = (JdbcTemplate) context.getBean("jdbcTemplate");
			// select database() is MySQL syntax, and the connection must point at the
			// velrorix_test schema for this to pass.
			assertEquals("velrorix_test", jdbc.queryForObject("select database()", String.class));
		} finally {
			context.close();
		}
	}

	@Test
	public void everyImageTheCodeAndViewsNameIsThere() throws Exception {
		// Matches only gif and jpg paths directly under /images/, such as /images/btn-ok.gif; a
		// name built from pieces at run time is not seen.
		Pattern image = Pattern.compile("/images/[\\w.-]+\\.(gif|jpg)");
		List<Path> files;
		// Both paths are relative, so the test has to run from the project root.
		try (Stream<Path> tree = Stream.concat(Files.walk(Paths.get("src/main/java")), Files.walk(Paths.get("src/main/webapp")))) {
			files = tree.filter(p -> p.toString().matches(".*\\.(java|jsp|js)$")).collect(Collectors.toList());
		}
		int named = 0;
		for (Path file : files)
			for (Matcher m = image.matcher(new String(Files.readAllBytes(file), "UTF-8")); m.find(); named++)
				assertTrue(file + " names " + m.group(), new File("src/main/webapp" + m.group()).isFile());
		// Keeps the test from passing when the pattern or the source paths match nothing at all.
		assertTrue(named > 20);
	}
}
