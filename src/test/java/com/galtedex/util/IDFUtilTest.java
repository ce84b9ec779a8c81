/*
 * Pins the date helpers (style detection, strict validation, reformatting, day arithmetic and
 * intervals) and the gzip string round trip. Invalid input is expected to come back as false or
 * null, not as an exception.
 */
package com.galtedex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.Test;

import com.galtedex.util.data.DateStyle;

public class IDFUtilTest {

	@Test
	public void demoDateAndGzipHelpers() {
		// A single-digit month and day are accepted, and reformatting pads them: 5-4 becomes
		// 05月04日.
		assertTrue(IDFDateUtil.isDate("2013-5-4 12:12:12"));
		assertEquals(DateStyle.YYYY_MM_DD_HH_MM_SS, IDFDateUtil.getDateStyle("2013-5-4 12:12:12"));
		assertEquals("2013年05月04日 12:12:12",
				IDFDateUtil.StringToString("2013-5-4 12:12:12", DateStyle.YYYY_MM_DD_HH_MM_SS_CN));
		// From 2013-05-04, 27 days reach May 31 and 13 more reach June 13, which makes 40; the
		// time of day is kept.
		assertEquals("2013-06-13 12:12:12", IDFDateUtil.addDay("2013-5-4 12:12:12", 40));
		// The first date minus the second: March 4 to April 4 is 31 days and April 4 to May 4 is
		// 30, giving 61, or -61 with the arguments swapped.
		assertEquals(61, IDFDateUtil.getIntervalDays("2013-05-04", "2013-03-04"));

		String text = "aaaaaaaabbbbbbbbbbbbcccccccc 压缩后的字串";
		String zipped = IDFGZipUtil.compress(text);
		assertFalse(text.equals(zipped));
		assertEquals(text, IDFGZipUtil.uncompress(zipped));
	}

	@Test
	public void dateStylesAreToldApartAndStrict() {
		assertEquals(DateStyle.YYYY_MM_DD, IDFDateUtil.getDateStyle("2013-05-04"));
		assertEquals(DateStyle.YYYY_MM_DD_HH_MM_SS_CN, IDFDateUtil.getDateStyle("2013年05月04日 12:12:12"));
		// February 30 is rejected rather than rolled over into March.
		assertFalse(IDFDateUtil.isDate("2013-02-30"));
		assertFalse(IDFDateUtil.isDate("2013-05-04 12"));
		assertFalse(IDFDateUtil.isDate(null));
		assertNull(IDFDateUtil.StringToDate("not a date"));
		assertNull(IDFDateUtil.addDay("not a date", 1));
	}

	@Test
	public void dayArithmeticCrossesYearAndLeapDay() {
		assertEquals("2013-01-01", IDFDateUtil.addDay("2012-12-31", 1));
		// 2012 is a leap year, so the day before March 1 is February 29.
		assertEquals("2012-02-29", IDFDateUtil.addDay("2012-03-01", -1));
		assertEquals(-61, IDFDateUtil.getIntervalDays("2013-03-04", "2013-05-04"));
		Calendar c = Calendar.getInstance();
		c.setTime(IDFDateUtil.StringToDate("2013-5-4 12:12:12"));
		assertEquals(Calendar.MAY, c.get(Calendar.MONTH));
		assertEquals(12, c.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void gzipBodiesAreReadAsUtf8() throws Exception {
		String zipped = IDFGZipUtil.compress("{\"ret\":0,\"retInfo\":\"成功\"}");
		assertEquals("{\"ret\":0,\"retInfo\":\"成功\"}",
				IDFGZipUtil.uncompress(zipped.getBytes(StandardCharsets.ISO_8859_1)));
		// Text that is not gzip gives null rather than an exception.
		assertNull(IDFGZipUtil.uncompress("not gzip"));
	}
}
