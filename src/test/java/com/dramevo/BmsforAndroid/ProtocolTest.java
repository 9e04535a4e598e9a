/*
 * Exercises the frame layer directly on the main fragment. It covers building command frames,
 * rejecting bad checksums, joining split notifications, and decoding live-data and parameter
 * payloads across protocol versions. Payloads are hex strings assembled from named pieces, so
 * every layout shares the fields that live checks.
 */
package com.dramevo.BmsforAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ProtocolTest extends AppTest {
	/**
	 * Sixteen four-digit cell values; the first differs from the rest, so Vcell[0] shows which
	 * value was read.
	 */
	private static final String CELLS = "0D05" + "0CE4".repeat(15);
	/**
	 * Two four-digit currents; the second, 01F4, is the one that lands in CurrD.
	 */
	private static final String CURRENTS = "0000" + "01F4";
	/**
	 * Ends with pEng, 50 hex, which Tab0Activity.batteNums holds in decimal as 80.
	 */
	private static final String COUNTS = "000C" + "0022" + "50";

	@Test
	public void commandFramesCarryLengthAndChecksum() {
		start();
		// With an empty payload the frame is address 00, command 01, version 00 and length 000e,
		// the 14 characters of framing alone.
		assertEquals(":000100000ee9~", main().getSendCmd(0, 1, ""));
		// Compared with ":001200000ee7~", the address digit 1 adds one to the character sum, so
		// the checksum falls from e7 to e6.
		assertEquals(":011200000ee6~", main().getSendCmd(1, 18, ""));
		String withData = main().getSendCmd(0x10, 0x0a, "ABC");
		// Three payload characters make the length 14 + 3 = 17, which is 0011 in hex.
		assertEquals(":100a000011", withData.substring(0, 11));
		// str_chksum of a whole valid frame is expected to be 0.
		assertEquals(0, main().str_chksum(withData));
	}

	@Test
	public void dropsAFrameWithAWrongChecksum() {
		start();
		String good = frame(0x92, 0x26, "04SN01" + "P".repeat(18));
		// The same frame with its checksum replaced by 00 is dropped, so SN stays null until the
		// good copy arrives.
		main().rec_data(good.substring(0, good.length() - 3) + "00~");
		assertNull(tab4activity.SN);
		main().rec_data(good);
		assertEquals("SN01", tab4activity.SN);
	}

	@Test
	public void joinsAReplySplitOverNotifications() {
		start();
		String reply = frame(0x92, 0x26, "04SN02" + "P".repeat(18));
		main().btsend("");
		// The reply arrives as three notifications of 15, 15 and the remaining characters; SN is
		// set only once the last piece completes the frame.
		main().RxMsgHandle(reply.substring(0, 15));
		main().RxMsgHandle(reply.substring(15, 30));
		assertNull(tab4activity.SN);
		main().RxMsgHandle(reply.substring(30));
		assertEquals("SN02", tab4activity.SN);
	}

	@Test
	public void decodesLiveDataInEachLayout() {
		start();
		// The base layout; the versions below add fields before it, after it or inside it.
		String plain = CELLS + CURRENTS + "41424344" + "0002" + "00" + "0000" + COUNTS;
		String rtc = "26121701020304";
		String counted = "10" + CELLS + CURRENTS + "02" + "4142";
		live(0x10, plain, null);
		live(0x26, plain, null);
		// Version 0x27 appends RepairCells after the base layout.
		live(0x27, plain + "0003", null);
		assertEquals("0003", DataInfo.RepairCells);
		// Version 0x31 puts a seven-byte RTC block first, and its first byte becomes Rtc_Year.
		live(0x31, rtc + plain, null);
		assertEquals("26", DataInfo.Rtc_Year);
		// Version 0x32 adds VoltSum between the RTC block and the base layout, and PwmHZ at the
		// end.
		live(0x32, rtc + "CE40" + plain + "03E8", null);
		assertEquals("CE40", DataInfo.VoltSum);
		assertEquals("03E8", DataInfo.PwmHZ);
		// Version 0x23 sends only thirteen cells, and the cells beyond those sent are set to "0"
		// even though earlier frames filled them.
		live(0x23, "0D05" + "0CE4".repeat(12) + CURRENTS + "41" + "0002" + "00" + "0000" + COUNTS, null);
		assertEquals("0", DataInfo.Vcell[15]);
		// From 0x52 on, the counted layout starts with a cell-count byte, and these versions set
		// ChoseData to the value passed in here.
		live(0x52, rtc + "CE40" + counted + "0000" + "0002" + "0000" + "0000" + "01" + "0".repeat(16) + "0000" + COUNTS, "3");
		// After version 0x52 the state reads "Discharge ", while the final check below, after
		// 0x66, reads "discharge ".
		assertEquals("State：Discharge ", text(0, R.id.TextView_State_view));
		live(0x64, "6560A1B2" + counted + "0002" + "0000" + "0000" + COUNTS, "3");
		assertEquals("6560A1B2", DataInfo.Time_t);
		live(0x65, counted + "0002" + "0000" + "00000007" + COUNTS, "2");
		assertEquals("00000007", DataInfo.BlanceState[0]);
		live(0x66, "6560A1B2" + counted + "0002" + "0000" + "02" + "0005" + "0006" + COUNTS, "2");
		assertEquals("0006", DataInfo.BlanceState[1]);
		assertEquals("State：discharge ", text(0, R.id.TextView_State_view));
	}

	/** Hands a live-data frame to the app and checks the fields that every layout carries. */
	private void live(int version, String payload, String layout) {
		// Resetting the three common fields first proves that each assertion below comes from this
		// frame.
		DataInfo.Vcell[0] = DataInfo.CurrD = DataInfo.pEng = "0";
		main().HandleUART(frame(0x82, version, payload));
		assertEquals("version " + version, "0D05", DataInfo.Vcell[0]);
		assertEquals("version " + version, "01F4", DataInfo.CurrD);
		assertEquals("version " + version, "50", DataInfo.pEng);
		// Every layout must set batteNums from pEng.
		assertEquals("version " + version, "80", Tab0Activity.batteNums);
		if (layout != null)
			assertEquals("version " + version, layout, tab4activity.ChoseData);
	}

	@Test
	public void decodesParametersInEachWidth() {
		start();
		String tail = "0E42" + "0064" + "0D48" + "09C4" + "0064" + "0AF0" + "02" + "07D0" + "0064" + "0BB8" + "0064" + "1770";
		String temps = "5550282D645F1419";
		// Version 0x10 uses one-byte fields for design energy and the second discharge delay, C8
		// and 0A, where 0x26 uses two bytes, 00C8 and 000A.
		main().HandleUART(frame(0x81, 0x10, "10" + "01" + "C8" + "64" + "0BB8" + "00" + "01" + "0D48" + "001E" + tail + "0A" + temps));
		assertEquals("C8", PrmInfo.EnergyDesign);
		assertEquals("0A", PrmInfo.CurrDdelay2);
		assertEquals("19", PrmInfo.TempDchgLRelVal);
		main().HandleUART(frame(0x81, 0x26, "10" + "01" + "00C8" + "0064" + "0BB8" + "00" + "01" + "0D48" + "001E" + tail + "000A" + temps));
		assertEquals("00C8", PrmInfo.EnergyDesign);
		assertEquals("000A", PrmInfo.CurrDdelay2);
		assertEquals("19", PrmInfo.TempDchgLRelVal);
		// Version 0x52 puts the address before the cell count and pads unused fields with zeros,
		// so the same values sit at other offsets.
		main().HandleUART(frame(0x81, 0x52, "02" + "0F" + "00" + "00C8" + "0064" + "0BB8" + "03" + "0000" + "0D48" + "001E"
				+ "0".repeat(44) + "0E42" + "0064" + "0D48" + "09C4" + "0064" + "0AF0" + "0".repeat(24) + temps
				+ "0".repeat(16) + "07D0" + "0064" + "0".repeat(8) + "0BB8" + "0064" + "0".repeat(8) + "1770" + "000A"
				+ "0".repeat(10) + "02" + "0".repeat(8) + "01" + "0000"));
		assertEquals("02", PrmInfo.Addr);
		assertEquals("0F", PrmInfo.CellNum);
		assertEquals("03", PrmInfo.BlanceMode);
		assertEquals("1770", PrmInfo.CurrDProVal2);
		assertEquals("02", PrmInfo.CurrSProVal);
		assertEquals("01", PrmInfo.PsaveEn);
	}
}
