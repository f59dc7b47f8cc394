/*
 * Unit tests for the QR payload decoder, the date formatter and the dataset-value cleaner, using
 * ScannerTest's encoder for the payloads.
 */
package com.elvarel.acitivity;

import static org.junit.Assert.assertEquals;

import com.elvarel.util.DateFormatUtil;
import com.elvarel.util.QR_CODE_DECRYPT;
import com.elvarel.util.WebDataSetObjectUtil;

import org.junit.Test;

public class UtilTest {

	@Test
	public void qrDecryptRules() {
		QR_CODE_DECRYPT decrypt = new QR_CODE_DECRYPT();
		assertEquals("鄂A12345,王建国", decrypt.QR_Decrypt(ScannerTest.encode("鄂A12345,王建国")));
		// Input shorter than the four-char prefix, or with a wrong prefix, gives XXXX1.
		assertEquals("XXXX1", decrypt.QR_Decrypt("KYB"));
		assertEquals("XXXX1", decrypt.QR_Decrypt("ABCD" + ScannerTest.encode("A").substring(4)));
		// One extra char leaves the payload length off the 3-char grouping, which gives XXXX2.
		assertEquals("XXXX2", decrypt.QR_Decrypt(ScannerTest.encode("A") + "x"));
		// A group that starts with '0' is read from its last two characters: 1 * 85 + 33 = 'v'.
		assertEquals("v", decrypt.QR_Decrypt("KYBC" + ScannerTest.shift("0!A")));
	}

	@Test
	public void dateFormatKeepsTheDayAndGivesEmptyForNoDate() {
		// The time and the offset are dropped.
		assertEquals("2014-01-01", DateFormatUtil.toFormatString("2014-01-01T09:30:00+08:00"));
		assertEquals("", DateFormatUtil.toFormatString("anyType{}"));
	}

	@Test
	public void dataSetObjectDropsTheEmptyMarkerOnly() {
		// The anyType{} marker becomes an empty string; any other value is returned unchanged.
		assertEquals("", WebDataSetObjectUtil.getDataSetObject("anyType{}"));
		assertEquals("鄂A12345", WebDataSetObjectUtil.getDataSetObject("鄂A12345"));
	}
}
