/*
 * Drives a serial printer: a misc-IO pin switches its power, a tty device carries command bytes,
 * and three FileObservers watch sysfs switch state files and report busy, printing and no-paper
 * changes to one listener. Callers power up with deviceEnable, which also starts the observers,
 * then open and configure the tty with deviceOpen; deviceClose and deviceDisable undo these steps.
 * The do* and set* methods check their arguments (returning -2 when out of range), join a command
 * prefix from SprtUtil with parameter bytes, and write the result through sendCmd, which returns 0
 * on a full write and -1 otherwise. Text is split into runs of ASCII and non-ASCII characters, and
 * each run is sent with its own framing.
 */
package com.cydaza.jptc;

import android.os.FileObserver;

import com.cydaza.OdmUtil;
import com.cydaza.misc.MiscDevice;
import com.cydaza.misc.MiscUtil;
import com.cydaza.sprt.SprtUtil;
import com.cydaza.tty.TtyDevice;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class JptcPrinter {
	private final static boolean DEBUG = true;
	private final static String  TAG = "JptcPrinter";
	
	/**
	 * The callbacks come from the observers' onEvent, which Android runs on a FileObserver thread
	 * rather than on the thread that created the printer.
	 */
	public interface OnStateChangeListener
	{
		abstract public void onBusyChange(boolean busy);
		abstract public void onPrintingChange(boolean printing);
		abstract public void onNoPaperChange(boolean noPaper);
	};

	/**
	 * On each MODIFY of its state file, rereads the first character and maps '0' to busy and '1'
	 * to idle; any other character, or an unreadable file, fires no callback.
	 */
	private static class StateBusyObserver extends FileObserver 
	{
		private String mPath;
		private OnStateChangeListener mListener;
		
		StateBusyObserver(String path, OnStateChangeListener listener) {
			super(path, FileObserver.MODIFY);
			mPath = path;
			mListener = listener;
		}
		
		@Override
		public void onEvent(int event, String path) {
			// The same observer monitor guards the read and the callback, and notify then wakes
			// any thread waiting on this observer object.
			synchronized (this) {
				Character charRead = readChar(mPath);
				// The state file reads '0' while the printer is busy
				if(charRead.equals(new Character('0'))) {
					mListener.onBusyChange(true);
				} else if(charRead.equals(new Character('1'))) {
					mListener.onBusyChange(false);
				}
				notify();
			} // synchronized
		} // onEvent
	} // class StateBusyObserver
	
	/**
	 * Uses the opposite polarity from the busy observer: '1' means printing and '0' means not
	 * printing.
	 */
	private static class StatePrintingObserver extends FileObserver 
	{
		private String mPath;
		private OnStateChangeListener mListener;
		
		StatePrintingObserver(String path, OnStateChangeListener listener) {
			super(path, FileObserver.MODIFY);
			mPath = path;
			mListener = listener;
		}
		
		@Override
		public void onEvent(int event, String path) {
			synchronized (this) {
				Character charRead = readChar(mPath);
				if(charRead.equals(new Character('0'))) {
					mListener.onPrintingChange(false);
				} else if(charRead.equals(new Character('1'))) {
					mListener.onPrintingChange(true);
				}
				notify();
			} // synchronized
		} // onEvent
	} // class StatePrintingObserver
	
	/**
	 * '1' reports paper missing and '0' reports paper present.
	 */
	private static class StateNoPaperObserver extends FileObserver 
	{
		private String mPath;
		private OnStateChangeListener mListener;
		
		StateNoPaperObserver(String path, OnStateChangeListener listener) {
			super(path, FileObserver.MODIFY);
			mPath = path;
			mListener = listener;
		}
		
		@Override
		public void onEvent(int event, String path) {
			synchronized (this) {
				Character charRead = readChar(mPath);
				if(charRead.equals(new Character('0'))) {
					mListener.onNoPaperChange(false);
				} else if(charRead.equals(new Character('1'))) {
					mListener.onNoPaperChange(true);
				}
				notify();
			} // synchronized
		} // onEvent
	} // class StateNoPaperObserver

	/**
	 * sysfs switch nodes whose single-character contents the observers read; the paths are used
	 * exactly as spelled.
	 */
	private final static String FILE_STATE_BUSY      =  "/sys/class/switch/printer_busy/state";
	private final static String FILE_STATE_PRINTING  =  "/sys/class/switch/printer_status/state";
	private final static String FILE_STATE_NOPAPER   =  "/sys/class/switch/printer_pape_status/state";
	
	/**
	 * Wait in milliseconds after raising the power pin, so deviceEnable blocks for this long
	 * before it returns.
	 */
	private final static int HW_INIT_MILLIS = 100;

	/**
	 * mEnabled follows the power pin state and mOpened follows the tty; the two are tracked
	 * separately, so the tty can be opened whether or not power is on.
	 */
	private boolean mEnabled = false;
	private boolean mOpened  = false;
	
	/**
	 * Baud rate used by the no-rate deviceOpen overloads; it is replaced on every explicit-rate
	 * open, so later plain opens reuse the last rate.
	 */
	private int mRate = 115200;
	
	private StateBusyObserver mStateBusyObserver;
	private StatePrintingObserver mStatePrintingObserver;
	private StateNoPaperObserver mStateNoPaperObserver;
	
	private MiscDevice mMiscDev;
	private TtyDevice  mTtyDev;
	
	/**
	 * Builds the observers but does not start them; watching begins only in deviceEnable.
	 */
	public JptcPrinter(String ttyDev, OnStateChangeListener l) {
		mStateBusyObserver 
			= new StateBusyObserver(FILE_STATE_BUSY, l);
		
		mStatePrintingObserver 
			= new StatePrintingObserver(FILE_STATE_PRINTING, l);
		
		mStateNoPaperObserver 
			= new StateNoPaperObserver(FILE_STATE_NOPAPER, l);

		mMiscDev = new MiscDevice("", MiscUtil.JPTC_MISC_IO);
		
		mTtyDev = new TtyDevice(ttyDev);
	} // JptcPrinter()
	
	public JptcPrinter(OnStateChangeListener l) {
		this("", l);
	} // JptcPrinter()
	
	public boolean isEnabled() {
		return mEnabled;
	} // isEnabled()

	public boolean isOpened() {
		return mOpened;
	} // isOpened()
	
	/**
	 * The delay runs whatever the pin call returns, and that result is passed back unchanged.
	 */
	private int powerOn() {
		int ret = mMiscDev.setPinHigh(MiscUtil.JPTC_SET_PVDD);
        OdmUtil.delayms(HW_INIT_MILLIS);

        return ret;
	} // powerOn()
	
	private int powerOff() {
		return mMiscDev.setPinLow(MiscUtil.JPTC_SET_PVDD);
	} // powerOff()

	/**
	 * Returns -1 and does nothing when already enabled; otherwise mEnabled becomes true only if
	 * powerOn returned 0. The observers start after the power attempt, whatever its result.
	 */
	public int deviceEnable() {
		int ret = -1;
		
		if(!mEnabled) {
			ret = powerOn();
			mEnabled = (ret == 0); 
			mStateBusyObserver.startWatching();
			mStatePrintingObserver.startWatching();
			mStateNoPaperObserver.startWatching();
		}
		
		return ret;
	} // deviceEnable()
	
	/**
	 * Returns -1 when not enabled. If powerOff returns nonzero, mEnabled stays true, so a later
	 * call retries the power-off.
	 */
	public int deviceDisable() {
		int ret = -1;
		
		if(mEnabled) {
			ret = powerOff();
			mEnabled = (ret != 0); 
			mStateBusyObserver.stopWatching();
			mStatePrintingObserver.stopWatching();
			mStateNoPaperObserver.stopWatching();
		}
		
		return ret;
	} // deviceDisable()
	
	public int deviceOpen() {
		return deviceOpen(mRate, false);
	}
	
	public int deviceOpen(boolean readBlockEn){
		return deviceOpen(mRate, readBlockEn);
	}
	
	/**
	 * The rate is stored before the open is attempted. Only a descriptor above 0 counts as
	 * success: the port is then configured with the rate, 8, 1, 0 and the blocking flag, and
	 * mOpened is set. The raw descriptor is returned either way.
	 */
	public int deviceOpen(int rate, boolean readBlockEn) {
		mRate = rate;
		int fd = mTtyDev.ttyOpen();
		if(fd > 0) {
			mTtyDev.ttyInit(rate, 8, 1, 0, readBlockEn);
			mOpened = true;
		}
		
		return fd;
	}
	
	/**
	 * mOpened is cleared whatever ttyClose returns, so a second call returns -1 without touching
	 * the tty.
	 */
	public int deviceClose() {
		int ret = -1;
		
		if(mOpened) {
			ret = mTtyDev.ttyClose();
			mOpened = false;
		}
		
		return ret;
	}

	/**
	 * All read and write overloads end in the three-argument forms, which pass straight to the tty
	 * with no check of mOpened.
	 */
	public int deviceRead(byte[] readBuf) {
		return deviceRead(readBuf, 0, readBuf.length);
	} // deviceRead()
	
	public int deviceRead(byte[] readBuf, int bufLen) {
		return deviceRead(readBuf, 0, bufLen);
	} // deviceRead()
	
	public int deviceRead(byte[] readBuf, int offset, int bufLen) {
		return mTtyDev.ttyRead(readBuf, offset, bufLen);
	} // deviceRead()

	public int deviceWrite(byte[] data) {
		return deviceWrite(data, 0, data.length);
	} // deviceWrite()
	
	public int deviceWrite(byte[] data, int dataLen) {
		return deviceWrite(data, 0, dataLen);
	} // deviceWrite()

	public int deviceWrite(byte[] data, int offset, int dataLen) {
		return mTtyDev.ttyWrite(data, offset, dataLen);
	} // deviceWrite()

	/**
	 * Success means ttyWrite reported writing every byte; for example, 2 bytes written out of a
	 * 3-byte command gives -1.
	 */
	public int sendCmd(
			byte[] cmd) {
		
		int ret = -1;
		
		if(cmd.length == mTtyDev.ttyWrite(cmd)) {
			ret = 0;
		}
		
		return ret;
	} // sendCmd()
	
	/**
	 * The buffer is allocated to the exact total length, so array() holds only the prefix followed
	 * by the parameter, with no spare bytes.
	 */
	public int sendCmd(
			byte[] cmd,
			byte[] param) {
		
		int length = cmd.length + param.length;
		
		ByteBuffer cmdBuf = 
			ByteBuffer.allocate(length);
		
		cmdBuf.put(cmd);
		cmdBuf.put(param);
		
		return sendCmd(cmdBuf.array());
	} // sendCmd()
	
	public int sendCmd(
			byte[] cmd, 
			byte[] param1, 
			byte[] param2) 
	{
		int length = cmd.length + param1.length + param2.length;
		
		ByteBuffer cmdBuf = 
			ByteBuffer.allocate(length);
		
		cmdBuf.put(cmd);
		cmdBuf.put(param1);
		cmdBuf.put(param2);
		
		return sendCmd(cmdBuf.array());
	} // sendCmd()

	public int sendCmd(
			byte[] cmd, 
			byte[] param1, 
			byte[] param2, 
			byte[] param3) 
	{
		int length = cmd.length + param1.length + param2.length + param3.length;
		
		ByteBuffer cmdBuf = 
			ByteBuffer.allocate(length);
		
		cmdBuf.put(cmd);
		cmdBuf.put(param1);
		cmdBuf.put(param2);
		cmdBuf.put(param3);
		
		return sendCmd(cmdBuf.array());
	} // sendCmd()

	/**
	 * Initialize printer
	 */
	public int doInitPrinter() {
		return sendCmd(SprtUtil.CMD_ESC_AT);
	} // doInitPrinter()
	
	/**
	 * Print data in print buffer and eject paper quickly
	 */
	public int doToTearOff() {
		return sendCmd(SprtUtil.CMD_FF);
	} // doToTearOff()
	
	/**
	 * To lower edge of cut position, then cut the paper
	 */
	public int doToLowerEdge() {
		return sendCmd(SprtUtil.CMD_SO);
	} // doToLowerEdge()
	
	/**
	 * Line feed
	 */
	public int doLineFeed() {
		return sendCmd(SprtUtil.CMD_LF);
	} //  doLineFeed()

	/**
	 * Execute carriage return            
	 */
	public int doCarriageReturn() {
		return sendCmd(SprtUtil.CMD_CR);
	} //  doCarriageReturn()

	/**
	 * Print and feed paper by n dots (0 <= n <= 255)
	 */
	public int doPaperGoPrints(int n) {
		// Out-of-range values return -2 before anything is written; for example, n = 200 is sent
		// as the single byte 0xC8.
		if(n < 0 || n > 255) {
			return -2;
		}
		
		byte[] nBytes = new byte[] {
				(byte) (n & 0xff )
		};
		
		return sendCmd(SprtUtil.CMD_ESC_J_n, nBytes);
	} //  doPaperGoPrints()

	/**
	 * Feed paper by n lines (0 <= n <= 255)
	 */
	public int doPaperGoLines(int n) {
		if(n < 0 || n > 255) {
			return -2;
		}
		
		byte[] nBytes = new byte[] {
				(byte) (n & 0xff )
		};
		
		return sendCmd(SprtUtil.CMD_ESC_d_n, nBytes);
	} //  doPaperGoLines()

	/**
	 * To the next tab position
	 */
	public int doToNextTable() {
		return sendCmd(SprtUtil.CMD_HT);
	} //  doToNextTable()

	/**
	 * Width 1 keeps the low byte, width 2 masks to the low 16 bits first (70000 becomes 4464), and
	 * width 4 passes the full int. Width 0, or any other width, returns null.
	 */
	private byte[] convertLength(
			int length, 
			int outBytes) 
	{
		byte[] ret = null;
		
		switch(outBytes){
		case 0:
			;
			break;
			
		case 1:
			ret = new byte[] {((byte)(length & 0xff))};
			break;
			
		case 2:
			ret = OdmUtil.shortToBytesLe((short)(length & 0xffff));
			break;
			
		case 4:
			ret = OdmUtil.intToBytesLe(length);
			break;
		}
		
		return ret;
	} // convertLength()

	/**
	 * Send ASCII text           
	 */
	private int sendAsciiText(String text) {
		// Sends the string's bytes in the platform default charset, followed by the FS_END
		// terminator, with no length field.
		if(text == null || !OdmUtil.isAscii(text)) {
			return -2;
		}
		
		return sendCmd(text.getBytes(), SprtUtil.FS_END);
	} // sendAsciiText()

	
	/**
	 * Send Unicode text
	 */
	private int sendUnicodeText(String text) {
		// Refuses any string that contains an ASCII character, so callers must split mixed text
		// first.
		if(text == null || OdmUtil.hasAsciiChar(text)) {
			return -2;
		}
		
		byte[] utf16LeBuf = null;
		try{
			// UTF-16LE is one of the charsets every Java platform must provide, so the -3 path is
			// reached only if the encoding lookup fails.
			utf16LeBuf = text.getBytes("UTF-16LE");
		}catch(UnsupportedEncodingException e){
			return -3;
		}
		
		// The length field counts chars, not bytes: a two-char string gives a length of 2 and 4
		// payload bytes.
		return sendCmd(
				SprtUtil.CMD_FS_U_nL_nH, 
				convertLength(text.length(), 2), 
				utf16LeBuf, 
				SprtUtil.FS_END
				);
	} // sendUnicodeText()
	
	/**
	 * print text
	 */
	public int doPrintText(String text) {
		// The 65535 limit keeps the char count within the 16-bit length field that sendUnicodeText
		// writes.
		if(text == null || text.length() <= 0 || text.length() > 65535) {
			return -2;
		}
		
		// All Ascii
		if(OdmUtil.isAscii(text)) {
			return sendAsciiText(text);
		}
		
		// All Unicode
		if(!OdmUtil.hasAsciiChar(text)) {
			return sendUnicodeText(text);
		}
		
		// Mixed Ascii + Unicode
		int ret = -2;
		// For mixed text, pos marks the start of the current run. Trace "ab中c": at i=2 the type
		// changes, "ab" is sent and pos becomes 2; at i=3 "中" is sent and pos becomes 3; then,
		// because 3 is the last index, "c" is sent. The first failing run returns at once.
		int pos = 0;
		boolean isAscii = OdmUtil.isAscii(text.charAt(pos));
		boolean isAscii2;
		
		for(int i = 0; i < text.length(); i++) {
			isAscii2 = OdmUtil.isAscii(text.charAt(i));
			if(isAscii != isAscii2) {
				if(isAscii) {
					ret = sendAsciiText(text.substring(pos, i));
				}else{
					ret = sendUnicodeText(text.substring(pos, i));
				}
				if(ret != 0) {
					return ret;
				}
				pos = i;
				isAscii = isAscii2;
			}
			// At the last index, any switch at that same index has already flushed the previous
			// run, so this sends only the final run, and its result is what the method returns.
			if(i == text.length()-1) {
				if(isAscii) {
					ret = sendAsciiText(text.substring(pos, text.length()));
				}else{
					ret = sendUnicodeText(text.substring(pos, text.length()));
				}
			} // if
		}
		
		return ret;
	} // doPrintText()

	/**
	 * Setting print mode
	 * 
	 * 	Bits 	Function
	 * 	0 	    small font
	 * 	3 	    bold
	 * 	4 	    double height
	 * 	5 	    double width
	 * 	7 	    underline
	 *  
	 * @param mode print mode (0 <= mode <= 255)
	 */
	public int setPrintMode(int mode) {
		// Sends the mode as one byte after the ESC ! prefix; the bit meanings are listed in the
		// javadoc.
		if(mode < 0 || mode > 255) {
			return -2;
		}
		
		byte[] nBytes = new byte[] {
				(byte) (mode & 0xff)
		};
		
		return sendCmd(SprtUtil.CMD_ESC_EXCLN_n, nBytes);
	} // setPrintMode()
	
	public int setPrintMode(
			boolean smallFont, 
			boolean blodEn, 
			boolean doubleHeight, 
			boolean doubleWidth, 
			boolean underlineEn) 
	{
		// Example: bold and underline only give 0x08 | 0x80 = 0x88, which is 136.
		int mode = 0;
		if(smallFont) {
			mode |= 0x01;
		}else{
			mode &= (~0x01);
		}
		
		if(blodEn) {
			mode |= 0x08;
		}else{
			mode &= (~0x08);
		}
		
		if(doubleHeight) {
			mode |= 0x10;
		}else{
			mode &= (~0x10);
		}
		
		if(doubleWidth) {
			mode |= 0x20;
		}else{
			mode &= (~0x20);
		}
		
		if(underlineEn) {
			mode |= 0x80;
		}else{
			mode &= (~0x80);
		}
		
		// The mask keeps the value within 0..255, so the int overload's range check always passes.
		mode &= 0xff;
		
		return setPrintMode(mode);
	}
	
	/**
	 * Set vertical and horizontal enlargement
	 * 
	 * multiple: 0x00, 0x01, 0x10 or 0x11
	 */
	public int setEnlarge(int multiple) {
		// Only the four listed values are accepted; anything else, such as 0x02, returns -2.
		if(multiple != 0x00 && multiple != 0x01
			&& multiple != 0x10 && multiple != 0x11
			) {
			return -2;
		}
		
		byte[] nBytes = new byte[] {
				(byte) (multiple & 0xff)
		};
		
		return sendCmd(SprtUtil.CMD_GS_EXCLN_n, nBytes);
	} // setEnlarge()

	/**
	 * Select Font
	 * 
	 * font: 0, 1, 16, 17, 18 or 19
	 */
	public int setFont(int font) {
		// Accepts exactly 0, 1 and 0x10 to 0x13; 2 through 15 are rejected.
		if(font != 0x00 && font != 0x01
			&& font != 0x10 && font != 0x11
			&& font != 0x12 && font != 0x13
			) {
			return -2;
		}
		
		byte[] nBytes = new byte[] {
				(byte) (font & 0xff)
		};
		
		return sendCmd(SprtUtil.CMD_ESC_M_n, nBytes);
	} // setFont()

	/**
	 * Setting Underline Printing
	 * 0 - Off
	 * 1 - 1 dot
	 * 2 - 2 dot 
	 */
	public int setUnderline(int mode) {
		if(mode != 0x00 && mode != 0x01
				&& mode != 0x02
				) {
				return -2;
			}
			
			byte[] nBytes = new byte[] {
					(byte) (mode & 0xff)
			};
			
			return sendCmd(SprtUtil.CMD_ESC_SUB_n, nBytes);
	} // setUnderline()

	/**
	 * Select/Cancel emphasized mode
	 */
	public int setBold(boolean enable) {
		// The parameter byte is 1 to enable and 0 to disable; setOverlap and setInverse follow the
		// same pattern with their own prefixes.
		if(enable) {
			return sendCmd(
					SprtUtil.CMD_ESC_E_n,
					new byte[] {1});
		}
		
		return sendCmd(
				SprtUtil.CMD_ESC_E_n, 
				new byte[] {0});
	} // setBold()

	/**
	 * Letters overlap
	 */
	public int setOverlap(boolean enable) {
		if(enable) {
			return sendCmd(
					SprtUtil.CMD_ESC_G_n,
					new byte[] {1});
		}
		
		return sendCmd(
				SprtUtil.CMD_ESC_G_n, 
				new byte[] {0});
	} // setOverlap()

	/**
	 * Select/Cancel black and white inverse printing
	 */
	public int setInverse(boolean enable) {
		if(enable) {
			return sendCmd(
					SprtUtil.CMD_GS_B_n,
					new byte[] {1});
		}
		
		return sendCmd(
				SprtUtil.CMD_GS_B_n, 
				new byte[] {0});
	} // setInverse()

	/**
	 * Set rotation (0 <= rotate <= 3)
	 * 	    0: no rotation
	 */
	public int setRotate(int rotate) {
		// The rotation index is sent unchanged as one byte.
		if(rotate < 0 || rotate > 3) {
			return -2;
		}
		
		byte[] nBytes = new byte[] {
				(byte) (rotate & 0xff)
		};
		
		return sendCmd(SprtUtil.CMD_ESC_V_n, nBytes);
	} // setRotate()

	/**
	 * set print starting position
	 */
	public int setStartPos(int pos) {
		if(pos < 0 || pos > 65535) {
			return -2;
		}
		
		// The position goes out as two bytes from convertLength; the range check above means no
		// bits are lost to the 16-bit mask.
		return sendCmd(
				SprtUtil.CMD_ESC_$_nl_nH, 
				convertLength(pos, 2));
	} // setStartPos()

	/**
	 * set Table position
	 * 
	 * n1: 0 <= n1 <= 255
	 * nk: 0 <= nk <= 8
	 */
	public int setTablePos(int n1, int nk) {
		if(n1 < 0 || n1 > 255) {
			return -2;
		}
		
		if(nk < 0 || nk > 8) {
			return -2;
		}
		
		// The payload is n1, nk and a trailing 0 byte.
		return sendCmd(
				SprtUtil.CMD_ESC_D_n1_nK, 
				new byte[] {(byte) (n1 & 0xff), (byte) (nk & 0xff), 0});
	} // setTablePos()

	/**
	 * set picture
	 * 
	 * m: 0, 1, 32 or 33
	 * for m = 33: 0 <= nl <= 255, 0 <= nh <= 1, 0 <= d <= 255
	 */
	public int setPrintPic(
			int m, 
			int nl,
			int nh,
			int d,
			int k) 
	{
		// m values 0, 1 and 32 pass without any check of nl, nh or d; those ranges apply only when
		// m is 33, and every other m returns -2.
		if(m != 0x00 && m != 0x01
				&& m != 0x20
				&& (m != 0x21 || (nl < 0 || nl > 255) 
					|| (nh < 0 || nh > 1)
					|| (d < 0 || d > 255))
				) {
			return -2;
		}
		
		// The payload is m, nl and nh, followed by 50 bytes of 0xFF (written as -1 in Java).
		byte[] nBytes = new byte[] {
				(byte) (m & 0xff),
				
				(byte) (nl & 0xff),
				(byte) (nh & 0xff),
				-1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
		}; // nBytes
		
		return sendCmd(
				SprtUtil.CMD_ESC_M_nL_nH, 
				nBytes);
	} // setPrintPic()

	/**
	 * Delete all table positions
	 */
	public int deleteTablePos() {
		// Uses the same prefix as setTablePos, but with a single 0 byte as its only parameter.
		return sendCmd(
				SprtUtil.CMD_ESC_D_n1_nK, 
				new byte[] {0});
	} // deleteTablePos()

	/**
	 * Set default line spacing
	 */
	public int setDefaultVerticalSpacing() {
		return sendCmd(SprtUtil.CMD_ESC_2);
	} // setDefaultVerticalSpacing()

	/**
	 * Set line spacing (0 <= n <= 255)
	 */
	public int setVerticalSpacing(int n) {
		// setVerticalSpacing, setCharSpacing and setAlign share this shape: check the range, then
		// send one byte after the prefix.
		if(n < 0 || n > 255) {
			return -2;
		}
		
		byte[] nBytes = new byte[] {
				(byte) (n & 0xff)
		};
		
		return sendCmd(
				SprtUtil.CMD_ESC_3_n, 
				nBytes);
	} // setVerticalSpacing()

	/**
	 * Set character spacing (0 <= n <= 255)
	 */
	public int setCharSpacing(int n) {
		if(n < 0 || n > 255) {
			return -2;
		}
		
		byte[] nBytes = new byte[] {
				(byte) (n & 0xff)
		};
		
		return sendCmd(
				SprtUtil.CMD_ESC_SP_n, 
				nBytes);
	} // setCharSpacing()

	/**
	 * Set alignment method (0 <= mode <= 2)
	 */
	public int setAlign(int mode) {
		if(mode < 0 || mode > 2) {
			return -2;
		}
		
		byte[] nBytes = new byte[] {
				(byte) (mode & 0xff)
		};
		
		return sendCmd(
				SprtUtil.CMD_ESC_a_n,
				nBytes);
	} // setAlign()

	/**
	 * Set left space (0 <= n <= 65535)
	 */
	public int setLeftSpacing(int n) {
		// Like setStartPos, this sends a two-byte value built by convertLength.
		if(n < 0 || n > 65535) {
			return -2;
		}
		
		return sendCmd(
				SprtUtil.CMD_GS_L_nL_nH, 
				convertLength(n, 2));
	} // setLeftSpacing()

	/**
	 * Returns the first character of the file, or null when the file is missing, empty or fails to
	 * read; any exception is swallowed.
	 */
	private static Character readChar(String path) {
		Character ret = null;
		File file = new File(path);
		
		if(file.exists()) {
			try {
				FileReader reader = new FileReader(file);
				char[] buf = new char[1];
				if(reader.read(buf) > 0) {
					ret = new Character(buf[0]);
				}
				reader.close();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
		
		return ret;
	} // readChar()

} // class JptcPrinter
