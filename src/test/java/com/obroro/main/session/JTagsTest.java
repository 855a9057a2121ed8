/*
 * Starts a small phonebook HTTP server from a temporary contacts file, on the port that the test
 * properties give to iphost.url. The sign-in users are reloaded before each test. The tag paths
 * and JSubscriberService are then checked against the phonebook, the sign-in users and the tags
 * table. The properties on @SpringBootTest differ from those of other tests, so this class runs in
 * its own Spring context.
 */
package com.obroro.main.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.main.JApplicationTestBase;
import com.obroro.main.api.apphostauthclient.JApphostUserService;
import com.obroro.main.model.JSubscriberModel;
import com.obroro.main.service.JSubscriberService;
import com.obroro.stubs.JPhonebookStandIn;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Tags of the sign-in users, of the database and of the phonebook (played by JPhonebookStandIn).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
		"database.url=jdbc:postgresql://127.0.0.1:5432/${TEST_DATABASE:phonereport_test}?stringtype=unspecified",
		"iphost.url=http://127.0.0.1:19041" })
class JTagsTest extends JApplicationTestBase {

	// Static because @BeforeAll and @AfterAll run once for the class. Its port, 19041, must match
	// iphost.url above.
	private static HttpServer phonebook;

	@Autowired
	private JApphostUserService apphostUserService;

	@Autowired
	private JSubscriberService subscriberService;

	@BeforeAll
	static void startPhonebook(@TempDir Path dir) throws Exception {
		// Rita has one phone and two tags; her null middle name must drop out of the joined name.
		// Rui has no phones and one tag that Rita also has.
		Path contacts = Files.writeString(dir.resolve("contacts.json"), "[{\"firstName\": \"Rita\", \"middleName\": null, \"lastName\": \"Lima\","
				+ " \"phones\": [\"551140041234\"], \"tags\": \"Parceiro, Cliente\"}, {\"firstName\": \"Rui\", \"phones\": [], \"tags\": \"Cliente\"}]");
		phonebook = JPhonebookStandIn.start(19041, contacts);
	}

	@AfterAll
	static void stopPhonebook() {
		// Stops at once, waiting 0 seconds for open exchanges.
		phonebook.stop(0);
	}

	@BeforeEach
	void loadSignInUsers() {
		// Calls the private updateUsers through reflection so every test starts with the sign-in
		// users loaded.
		ReflectionTestUtils.invokeMethod(apphostUserService, "updateUsers");
	}

	@Test
	void tagUsersDependOnTheRole() {
		// admin is refused with 403. The default user of call sees both tags, supervisor sees only
		// vendas, and joao and ana see none.
		assertEquals(403, callAs("admin", HttpMethod.GET, "/tags/tagusers", null, String.class).getStatusCodeValue());
		assertTrue(call(HttpMethod.GET, "/tags/tagusers", null, List.class).getBody().containsAll(List.of("financeiro", "vendas")));
		assertEquals(List.of("vendas"), callAs("supervisor", HttpMethod.GET, "/tags/tagusers", null, List.class).getBody());
		assertEquals(List.of(), callAs("joao", HttpMethod.GET, "/tags/tagusers", null, List.class).getBody());
		assertEquals(List.of(), callAs("ana", HttpMethod.GET, "/tags/tagusers", null, List.class).getBody());
	}

	@Test
	void savedTagIsListedWithTheSignInTags() throws Exception {
		String tag = "tag" + System.nanoTime();
		try {
			assertEquals(Boolean.TRUE, call(HttpMethod.POST, "/tags?tag=" + tag, null, Boolean.class).getBody());
			// Saving the same tag again still answers true.
			assertEquals(Boolean.TRUE, call(HttpMethod.POST, "/tags?tag=" + tag, null, Boolean.class).getBody());
			// One value back means the tag is stored once and in upper case.
			assertEquals(List.of(tag.toUpperCase()), query("SELECT tag FROM tags WHERE tag = upper(?)", tag));
			List<?> tags = callAs("joao", HttpMethod.GET, "/tags/users", null, List.class).getBody();
			// /tags/users merges the database tags, in upper case, with the sign-in tags.
			assertTrue(tags.containsAll(List.of(tag.toUpperCase(), "financeiro", "vendas")), String.valueOf(tags));
		} finally {
			update("DELETE FROM tags WHERE tag = upper(?)", tag);
		}
	}

	@Test
	void subscriberTagsAndLookUpComeFromThePhonebook() {
		// Tags are split from both contacts and listed in order of first appearance without
		// duplicates: "Parceiro, Cliente" and "Cliente" give Parceiro and Cliente.
		assertEquals(List.of("Parceiro", "Cliente"), call(HttpMethod.GET, "/tags/subscribers", null, List.class).getBody());
		JSubscriberModel subscriber = subscriberService.getByDialedNumber("551140041234");
		assertEquals("Rita Lima", subscriber.getSubscriber());
		assertEquals("Parceiro, Cliente", subscriber.getTags());
		// A number that no contact has gives null.
		assertNull(subscriberService.getByDialedNumber("551100000000"));
	}
}
