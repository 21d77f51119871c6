package com.velrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
			assertEquals("velrorix_test", jdbc.queryForObject("select database()", String.class));
		} finally {
			context.close();
		}
	}
}
