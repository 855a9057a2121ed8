/*
 * Calls JCutOutService.applyMask directly with dialing rules built in memory and checks how a
 * number is cut into carrier, area code, prefix, suffix and country code. The tests cover how a
 * rule is chosen (exact ruler length first, then the first shorter rule), how the allocation
 * rewrites the leading digits, the tariff marks, and the route carrier. Only the countries test
 * touches the database, and it removes its row in finally.
 */
package com.obroro.main.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.main.JApplicationTestBase;
import com.obroro.main.machine.model.input.JCutOutInput;
import com.obroro.main.model.db.JInfoDbProcessingDialing;
import com.obroro.main.service.JCutOutService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The dialing-mask rules of JCutOutService, which the mask test and the rating chain run.
 */
class JCutOutTest extends JApplicationTestBase {

	@Autowired
	private JCutOutService cutOutService;

	private static JInfoDbProcessingDialing rule(String mask, String allocation, String ruler) {
		return new JInfoDbProcessingDialing(null, mask, allocation, ruler, null);
	}

	private JCutOutInput cut(String number, Integer keepCarrier, String carrierCode, JInfoDbProcessingDialing... rules) {
		JCutOutInput input = new JCutOutInput().setNumber(number);
		// Set to true before the call so a test can see the mask turn it off.
		input.setCallToTariff(true);
		return cutOutService.applyMask(input, List.of(rules), keepCarrier, carrierCode);
	}

	@Test
	void exactLengthRuleWinsThenLongerNumbersTakeTheFirstShorterRule() {
		JInfoDbProcessingDialing longRule = rule("0?", "0--", "NOOAAPPPPPSSSS");
		JInfoDbProcessingDialing shortRule = rule("0?", "0--", "NOOAAPPPPSSSS");
		// The 13-digit number matches the 13-letter ruler of shortRule, even though longRule comes
		// first. The ruler gives N 0, OO 21, AA 35, PPPP 3000 and SSSS 4000. The allocation 0--
		// keeps the 0 and drops the two carrier digits, which leaves 03530004000.
		JCutOutInput exact = cut("0213530004000", 0, null, longRule, shortRule);
		assertTrue(exact.isCutted());
		assertEquals("03530004000", exact.getNumberCutted());
		assertEquals("21", exact.getCarrier());
		assertEquals("35", exact.getAreaCode());
		assertEquals("3000", exact.getPrefix());
		assertEquals("4000", exact.getSufix());

		// No ruler is 15 long, so the first shorter rule, shortRule, is taken and the trailing 99
		// falls outside the cut.
		JCutOutInput longer = cut("021353000400099", 0, null, shortRule, rule("?", "?", "AAPPPPSSSS"));
		assertEquals("0?", longer.getMask());
		assertEquals("03530004000", longer.getNumberCutted());
		// The exact-length pass ends on a rule longer than the number, then the second pass still runs.
		assertTrue(cut("193218123499", 0, null, rule("?", "?", "AAPPPPSSSS"), rule("0800????????????", "0", "NNNNNNNNNNNNNNNN")).isCutted());
	}

	@Test
	void wildcardsMismatchesAndTooLongMasks() {
		// 1932181234 fails the 0? and 9090 masks, so it takes ? with its 10-letter ruler. The cut
		// number stays whole and AA gives 19.
		JCutOutInput local = cut("1932181234", 0, null, rule("0?", "0?", "NAAPPPPSSSS"), rule("9090", "9090", "TTTTPPPPSSSS"),
				rule("?", "?", "AAPPPPSSSS"));
		assertEquals("?", local.getMask());
		assertEquals("19", local.getAreaCode());
		assertEquals("1932181234", local.getNumberCutted());

		// The mask 0800 is longer than 080, and 1 does not match its first digit, so nothing is
		// cut and the cut number is empty.
		JCutOutInput none = cut("080", 0, null, rule("0800", "0800", "TTTTNNNNNN"), rule("1", "1", "NNN"));
		assertFalse(none.isCutted());
		assertEquals("", none.getNumberCutted());
	}

	@Test
	void allocationReplacesDropsAndInsertsDigits() {
		// 8-(0) changes the first 9 to 8, drops the second 9 and inserts a 0. The leftover
		// 3530001000 is kept, giving 803530001000.
		assertEquals("803530001000", cut("993530001000", 0, null, rule("9", "8-(0)", "NNAAPPPPSSSS")).getNumberCutted());
		assertEquals("0893530001000", cut("993530001000", 0, null, rule("9", "(0)8", "NNAAPPPPSSSS")).getNumberCutted());
	}

	@Test
	void tariffMarksAndTheRouteCarrier() {
		JInfoDbProcessingDialing rule = rule("90", "90", "TTOOAAPPPPSSSS");
		// With keepCarrier 0 the dialed carrier 31 stays, and the TT marks turn callToTariff off.
		// With 1, the route carrier 21 is written into the number.
		JCutOutInput kept = cut("90313530003000", 0, "21", rule);
		assertEquals("31", kept.getCarrier());
		assertFalse(kept.isCallToTariff());

		JCutOutInput replaced = cut("90313530003000", 1, "21", rule);
		assertEquals("21", replaced.getCarrier());
		assertEquals("90213530003000", replaced.getNumber());
		assertEquals("35", replaced.getAreaCode());
	}

	@Test
	void countryCodeIsTakenFromTheCountriesAndKeepsTheWholeNumber() throws Exception {
		update("INSERT INTO paises (pais, codigopais) VALUES ('B TEST', '88')");
		try {
			// The country code is the registered 88 at the start of the III digits. The cut keeps
			// 00 and drops the carrier 21, so 8871234 stays whole.
			JCutOutInput international = cut("00218871234", 0, null, rule("00", "00--", "NNOOIII"));
			assertEquals("88", international.getCountryCode());
			assertEquals("21", international.getCarrier());
			assertEquals("008871234", international.getNumberCutted());
			assertEquals("099", cut("0021099", 0, null, rule("00", "00--", "NNOOIII")).getCountryCode());
		} finally {
			update("DELETE FROM paises WHERE pais = 'B TEST'");
		}
	}
}
