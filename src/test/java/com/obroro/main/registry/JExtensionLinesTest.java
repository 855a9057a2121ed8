/*
 * Exercises the extension line endpoints against the database: creating lines with tags, importing
 * lines from charged tickets, line categories, per-extension profits and the general profit. Every
 * test works on a fresh site whose name carries System.nanoTime, so rows and search values do not
 * collide with other data. The finally blocks delete dependent rows before the site, and the
 * general profit is set back to the value read at the start. Assertions on tags go through the
 * tags table, which shows when a tag is created and when it is removed.
 */
package com.obroro.main.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.main.JApplicationTestBase;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * Extension lines with their tags, their import from charged tickets, categories and profits.
 */
class JExtensionLinesTest extends JApplicationTestBase {

	private Object newSite(String name) throws Exception {
		return query("INSERT INTO sites (site) VALUES (?) RETURNING id_site", name).get(0);
	}

	private Object line(Object site, String line, String tags) {
		return call(HttpMethod.POST, "/ramal", Map.of("extensionLine", line, "description", "d", "tags", tags, "idSite", site), Map.class)
				.getBody().get("idExtensionLine");
	}

	private List<Object> tags(String... tags) throws Exception {
		// Passes the names as one array for ANY, sorted so the result compares to a fixed list.
		return query("SELECT tag FROM tags WHERE tag = ANY (?) ORDER BY tag", (Object) tags);
	}

	@Test
	void tagLeavesTagsWhenNoLineUsesItAnyMore() throws Exception {
		String n = String.valueOf(System.nanoTime()), only = "ONLY" + n, shared = "SHARED" + n;
		Object site = newSite("Reg lines " + n);
		try {
			// The tag text only<n> , shared<n> is split at the comma, trimmed and stored
			// upper-cased as ONLY<n> and SHARED<n>.
			Object first = line(site, n, "only" + n + " , shared" + n);
			// A second line with the same number on the same site is rejected with 400.
			ResponseEntity<Map> twice = call(HttpMethod.POST, "/ramal", Map.of("extensionLine", n, "idSite", site), Map.class);
			assertEquals(400, twice.getStatusCodeValue());
			Object second = line(site, n + "1", shared);
			assertEquals(List.of(only, shared), tags(only, shared));
			Map<?, ?> page = call(HttpMethod.GET, "/ramal/search?pageNumber=1&pageSize=5&startsWith=true&field=extensionLine&value=" + n,
					null, Map.class).getBody();
			// Starts-with search on n finds both n and n1.
			assertEquals(2, page.get("totalResults"));

			// Leaving ONLY<n> off the only line that used it removes that tag from tags.
			assertEquals(true, call(HttpMethod.PUT, "/ramal", Map.of("idExtensionLine", first, "extensionLine", n, "tags", "shared" + n,
					"idSite", site), Boolean.class).getBody());
			assertEquals(List.of(shared), tags(only, shared));
			assertEquals(true, call(HttpMethod.DELETE, "/ramal?idExtensionLine=" + second, null, Boolean.class).getBody());
			// SHARED<n> survives deleting the second line because the first still uses it, and
			// goes once the first is deleted.
			assertEquals(List.of(shared), tags(only, shared));
			assertEquals(true, call(HttpMethod.DELETE, "/ramal?idExtensionLine=" + first, null, Boolean.class).getBody());
			assertEquals(List.of(), tags(only, shared));
		} finally {
			update("DELETE FROM ramais WHERE id_site = ?", site);
			update("DELETE FROM sites WHERE id_site = ?", site);
		}
	}

	@Test
	void importAddsEachLineOfTheChargedTicketsOnce() throws Exception {
		String n = String.valueOf(System.nanoTime());
		Object site = newSite("Reg import " + n);
		try {
			line(site, "known" + n, "");
			// Two tickets for the unknown line n and one for the registered line.
			update("INSERT INTO bilhe (ramal, id_site) VALUES (?, ?), (?, ?), (?, ?)", n, site, n, site, "known" + n, site);
			assertTrue(call(HttpMethod.POST, "/ramal/import-lines", null, Integer.class).getBody() >= 1);
			// The count from the first import is at least 1 because other data may add lines too.
			// After a second import the site still has one RAMAL line for n, next to the existing
			// line.
			call(HttpMethod.POST, "/ramal/import-lines", null, Integer.class);
			assertEquals(List.of("RAMAL " + n, "d"), query("SELECT descricao FROM ramais WHERE id_site = ? ORDER BY descricao", site));
		} finally {
			update("DELETE FROM bilhe WHERE id_site = ?", site);
			update("DELETE FROM ramais WHERE id_site = ?", site);
			update("DELETE FROM sites WHERE id_site = ?", site);
		}
	}

	@Test
	void categoriesAndProfitsOfALine() throws Exception {
		String n = String.valueOf(System.nanoTime());
		Object site = newSite("Reg profit " + n);
		// Read first so the finally block can restore the general profit the test changes.
		Object general = call(HttpMethod.GET, "/lucrogeral", null, Map.class).getBody().get("profit");
		try {
			Object line = line(site, n, "");
			Object category = query("INSERT INTO checkin_checkout (id_site, id_ramal, categoria_ckin) VALUES (?, ?, 1) RETURNING id_checkin_checkout",
					site, line).get(0);
			Map<?, ?> page = call(HttpMethod.GET, "/categoriaramal/search?pageNumber=1&pageSize=5&startsWith=true&field=extensionLine&value=" + n,
					null, Map.class).getBody();
			assertEquals(1, page.get("totalResults"));
			assertEquals(true, call(HttpMethod.PUT, "/categoriaramal", Map.of("idCheckinCheckout", category, "idSite", site,
					"idExtensionLine", line, "categoryCkIn", 3, "categoryCkOut", 4), Boolean.class).getBody());
			assertEquals(List.of(3), query("SELECT categoria_ckin FROM checkin_checkout WHERE id_checkin_checkout = ?", category));

			Map<String, Object> profit = Map.of("extensionLine", n, "profit", 12.5, "idSite", site);
			Object id = call(HttpMethod.POST, "/lucroramais", profit, Map.class).getBody().get("idExtensionLineProfit");
			// Posting the same extension profit again is refused with 412.
			assertEquals(412, call(HttpMethod.POST, "/lucroramais", profit, String.class).getStatusCodeValue());
			// Gives a value from 100000.5 to 199999.5 that float holds exactly, so the lucro
			// search for its integer part, such as 123456, finds this one row.
			float value = (System.nanoTime() % 100000) + 100000.5f;
			assertEquals(true, call(HttpMethod.PUT, "/lucroramais", Map.of("idExtensionLineProfit", id, "extensionLine", n, "profit", value,
					"idSite", site), Boolean.class).getBody());
			page = call(HttpMethod.GET, "/lucroramais/search?pageNumber=1&pageSize=5&startsWith=true&field=lucro&value=" + (int) value,
					null, Map.class).getBody();
			assertEquals(1, page.get("totalResults"));
			assertEquals(true, call(HttpMethod.DELETE, "/lucroramais?idExtensionLineProfit=" + id, null, Boolean.class).getBody());

			assertEquals(true, call(HttpMethod.PUT, "/lucrogeral", Map.of("profit", 7.5), Boolean.class).getBody());
			assertEquals(7.5, call(HttpMethod.GET, "/lucrogeral", null, Map.class).getBody().get("profit"));
		} finally {
			call(HttpMethod.PUT, "/lucrogeral", Map.of("profit", general), Boolean.class);
			update("DELETE FROM checkin_checkout WHERE id_site = ?", site);
			update("DELETE FROM lucroramais WHERE id_site = ?", site);
			update("DELETE FROM ramais WHERE id_site = ?", site);
			update("DELETE FROM sites WHERE id_site = ?", site);
		}
	}
}
