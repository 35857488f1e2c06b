/*
 * Drives a serial barcode scan engine. Power and the hardware trigger go through pins on a misc
 * device, while commands and replies go over a tty port. deviceEnable powers the engine, waits,
 * then uses checkBaudRate to find the rate the engine answers on and leaves the port open at that
 * rate. Parameter access uses EM3900Util packets in a fixed pattern: flush pending input, write
 * one packet, sleep a fixed time, then make a single read. The fields mOpened, mBaudRate and
 * mReadBlock describe the current port setup and let deviceOpen skip reopening when nothing has
 * changed.
 */
package com.cydaza.em3900;

import android.os.SystemProperties;
import android.util.Log;

import com.cydaza.OdmUtil;
import com.cydaza.misc.MiscDevice;
import com.cydaza.misc.MiscUtil;
import com.cydaza.tty.TtyDevice;

public class EM3900Device {
	private static final String TAG = "EM3900Device";
	private static final boolean DEBUG = true;

	/**
	 * System property holding a baud rate. checkBaudRate tries it first, with B9600 as the
	 * default, and writes it back only when the engine confirms that same rate.
	 */
	private static final String PERSIST_EM3900_BAUDRATE = "persist.data.scan.em3900";
	// dev for poweron/off, trigger
	private MiscDevice mMiscDevice;
	/**
	 * Serial port used for every command and reply; it is opened and configured only through
	 * deviceOpen.
	 */
	private TtyDevice mTtyDev;
	private int mFd = -1;
	/**
	 * Set only when powerOn reports success and cleared only when powerOff does. It gates
	 * deviceEnable and deviceDisable so each runs its pin sequence once per state change.
	 */
	private boolean mEnabled = false;
	/**
	 * True between a successful ttyOpen (a descriptor above 0) and the next deviceClose.
	 */
	private boolean mOpened = false;
	private boolean mReadBlock = false;
	/**
	 * Last requested serial rate, -1 until deviceEnable probes or a caller opens with a rate. It
	 * is updated before the open attempt, so it holds the requested rate even when the open fails.
	 */
	private int mBaudRate = -1;

	// timing constants
	private static final int wakeup_taldl = 8;
	private static final int wakeup_tdlgl = 10;

	private static final int powerup_tehpm = 10;

	private static final int trigger_tglwl = 10;
	private static final int trigger_tghtw = 30;

	private static final int beeper_fblht = 1220;
	private static final int beeper_tbtw = 120;

	private static final int trigger_tdbt = 1;

	/**
	 * Only builds the pin and tty handles; nothing is powered or opened until deviceEnable or
	 * deviceOpen is called.
	 */
	public EM3900Device(String ttyDev) {
		mMiscDevice = new MiscDevice(MiscUtil.EM3900_MISC_DEV, MiscUtil.EM3900_MISC_IO);
		mTtyDev = new TtyDevice(ttyDev);
	}

	public boolean isEnabled() {
		return  mEnabled;
	}

	public boolean isOpened() {
		return mOpened;
	}

	public boolean isReadBlock() {
		return mReadBlock;
	}
	
	/**
	 * Returns false when the engine is already enabled, because ret keeps -1 and no pins are
	 * touched. The POWER_ON_WAIT delay runs after the pin sequence whether or not it succeeded,
	 * giving the engine time before the baud probe talks to it. On success mBaudRate takes the
	 * probe result, which is -1 if no rate answered.
	 */
	public boolean deviceEnable() {
		int ret = -1;

		if (!mEnabled) {
			ret = powerOn();
			OdmUtil.delayms(EM3900Util.POWER_ON_WAIT);
			if (0 == ret) {
				mEnabled = true;
				mBaudRate = checkBaudRate();
			}
		}

		return (0 == ret) ? true : false;
	}

	/**
	 * Returns false when the engine is already disabled. Powering off does not close the tty; call
	 * deviceClose separately if the port should be released.
	 */
	public boolean deviceDisable() {
		int ret = -1;

		if (mEnabled) {
			ret = powerOff();

			if (0 == ret) {
				mEnabled = false;
			}
		}

		return (0 == ret) ? true : false;
	}

	/**
	 * Reuses the open port only when rate, blocking mode and open state all match. For example,
	 * opening at 9600 non-blocking while already open that way returns the current descriptor
	 * without reinitialising. Any other request closes the port first and reopens it. A descriptor
	 * of 0 or below counts as failure: the port stays marked closed, but the requested rate and
	 * mode are still stored. The value returned is whatever ttyOpen gave.
	 */
	public int deviceOpen (int rate, boolean readblock) {
		// if the requested port is already opened return the current file descriptor.
		if ((mBaudRate == rate) && (mReadBlock == readblock) && isOpened()) {
			return mTtyDev.getFd();
		}

		if (isOpened()) {
			closeIfOpen();
		}

		// Stored before opening so the shorter overloads reopen later with the same settings.
		if (mBaudRate != rate) {
			mBaudRate = rate;
		}

		if (mReadBlock != readblock) {
			mReadBlock = readblock;
		}

		// Open will return the open file descriptor.
		int fd = mTtyDev.ttyOpen();

        // ttyInit runs only after a good open, and mOpened is set only on this branch.
        if (fd > 0) {
            // now setup the port.
            mTtyDev.ttyInit(rate, 8, 2, 0, readblock);
			mOpened = true;
        }
			
		return fd;
	} 
	
	/**
	 * The shorter overloads fill the missing argument from the stored state. Before any rate is
	 * known mBaudRate is -1, and that value is passed on as the rate.
	 */
	public int deviceOpen (boolean readblock) {
		return deviceOpen(mBaudRate, readblock);	
	}
	
	public int deviceOpen (int rate) {
		return deviceOpen(rate, mReadBlock);
	}
	
	public int deviceOpen () {			
		return deviceOpen(mBaudRate, mReadBlock);
	}

	/**
	 * Guard so that deviceClose is reached only for an open port.
	 */
	private void closeIfOpen() {
		// close the com port.
		if (isOpened()) {
			deviceClose();
		}
	}

	/**
	 * Returns -1 when nothing is open, otherwise ttyClose's result. mOpened is cleared even if
	 * that close reports an error.
	 */
	public int deviceClose() {
		int ret = -1;

		if (mOpened) {
			ret = mTtyDev.ttyClose();
			mOpened = false;
		}

		return ret;
	}

	/**
     * Read up to buffer length bytes from the device. (포트로부터 읽은 Data를 읽은 길이만큼 buffer에 저장)
     * 
     */  
	public int deviceRead(byte[] readBuf) {
		// Reads go straight to the tty. What a read does when no data is waiting follows the
		// readblock flag that was passed to ttyInit at open.
		return mTtyDev.ttyRead(readBuf);
	}

	/**
     * Read len bytes from the device. (포트로부터 읽은 Data를 len길이만큼 buffer에 저장)
     * 
     */  
	public int deviceRead(byte[] readBuf, int bufLen) {
		return mTtyDev.ttyRead(readBuf, bufLen);
	}

	/**
     * Read len bytes from the device and places the data into the buffer
     * at the offset  position. (포트로부터 읽은 Data를 offset부터 len길이만큼 buffer에 저장)
     * 
     */  
	public int deviceRead(byte[] readBuf, int offset, int bufLen) {
		return mTtyDev.ttyRead(readBuf, offset, bufLen);
	}

	/**
     * Write data to the device. (포트에 데이터를 전송)
     */
	public int deviceWrite(byte[] data) {
		// All write overloads end in the three-argument form; with no length given, the whole
		// array from offset 0 is sent.
		return deviceWrite(data, 0, data.length);
	}
	
	/**
     * Write data to the device. (데이터 길이만큼 포트에 전송)
     */
	public int deviceWrite(byte[] data, int dataLen) {
		return deviceWrite(data, 0, dataLen);
	}
	
	/**
     * Write dataLen bytes from the byte field at offset to the device. (offset부터 데이터 길이만큼 포트에 전송)
     */
	public int deviceWrite(byte[] data, int offset, int dataLen) {
		return mTtyDev.ttyWrite(data, offset, dataLen);
	}

	public int getCurrentBaudRate() {
		return mBaudRate;
	}

	/**
	 * Always closes first, so the port is reinitialised even when the rate and blocking mode are
	 * unchanged. Returns true only for a descriptor above 0.
	 */
	public boolean setSerialRate(int rate) {
		// close the serial port if it's already opened.
		closeIfOpen();

		int fd = deviceOpen(rate);
		
		return (fd > 0);
	}

	/**
	 * Maps an engine setting code to the matching serial rate constant. Codes outside the nine
	 * listed give -1.
	 */
	private int convertRate(int em3900BaudRate) {
		switch (em3900BaudRate) {
		case EM3900Util.Setting_BaudRate_1200:
			return EM3900Util.B1200;
		case EM3900Util.Setting_BaudRate_2400:
			return EM3900Util.B2400;
		case EM3900Util.Setting_BaudRate_4800:
			return EM3900Util.B4800;
		case EM3900Util.Setting_BaudRate_9600:
			return EM3900Util.B9600;
		case EM3900Util.Setting_BaudRate_14400:
			return EM3900Util.B14400;
		case EM3900Util.Setting_BaudRate_19200:
			return EM3900Util.B19200;
		case EM3900Util.Setting_BaudRate_38400:
			return EM3900Util.B38400;
		case EM3900Util.Setting_BaudRate_57600:
			return EM3900Util.B57600;
		case EM3900Util.Setting_BaudRate_115200:
			return EM3900Util.B115200;
		default:
			return -1;
		}
	}

	/**
	 * Decodes a rate from the reply bytes of the baud check. The array must be exactly
	 * BaudRate_CheckData_Length long, and only its first two bytes are compared. They are checked
	 * against each pattern in order from 1200 upward, and the first match wins; no match gives -1.
	 */
	private int convertRate(byte[] em3900BaudRate) {
		if (em3900BaudRate.length != EM3900Util.BaudRate_CheckData_Length) {
			return -1;
		}

		if (em3900BaudRate[0] == EM3900Util.BaudRate_CheckData_1200[0]
				&& em3900BaudRate[1] == EM3900Util.BaudRate_CheckData_1200[1]) {
			return EM3900Util.B1200;
		} else if (em3900BaudRate[0] == EM3900Util.BaudRate_CheckData_2400[0]
				&& em3900BaudRate[1] == EM3900Util.BaudRate_CheckData_2400[1]) {
			return EM3900Util.B2400;
		} else if (em3900BaudRate[0] == EM3900Util.BaudRate_CheckData_4800[0]
				&& em3900BaudRate[1] == EM3900Util.BaudRate_CheckData_4800[1]) {
			return EM3900Util.B4800;
		} else if (em3900BaudRate[0] == EM3900Util.BaudRate_CheckData_9600[0]
				&& em3900BaudRate[1] == EM3900Util.BaudRate_CheckData_9600[1]) {
			return EM3900Util.B9600;
		} else if (em3900BaudRate[0] == EM3900Util.BaudRate_CheckData_14400[0]
				&& em3900BaudRate[1] == EM3900Util.BaudRate_CheckData_14400[1]) {
			return EM3900Util.B14400;
		} else if (em3900BaudRate[0] == EM3900Util.BaudRate_CheckData_19200[0]
				&& em3900BaudRate[1] == EM3900Util.BaudRate_CheckData_19200[1]) {
			return EM3900Util.B19200;
		} else if (em3900BaudRate[0] == EM3900Util.BaudRate_CheckData_38400[0]
				&& em3900BaudRate[1] == EM3900Util.BaudRate_CheckData_38400[1]) {
			return EM3900Util.B38400;
		} else if (em3900BaudRate[0] == EM3900Util.BaudRate_CheckData_57600[0]
				&& em3900BaudRate[1] == EM3900Util.BaudRate_CheckData_57600[1]) {
			return EM3900Util.B57600;
		} else if (em3900BaudRate[0] == EM3900Util.BaudRate_CheckData_115200[0]
				&& em3900BaudRate[1] == EM3900Util.BaudRate_CheckData_115200[1]) {
			return EM3900Util.B115200;
		}

		return -1;
	}

	/**
	 * Takes a fast path first: it opens at the persisted rate and asks the engine. If the engine
	 * reports that same rate, the property is written back and the port stays open. Otherwise each
	 * table rate is opened and asked up to three times, 100 ms apart, and the port is closed after
	 * each try. For example, with 9600 persisted and the engine at 38400, rates 1200 to 19200
	 * fail, then 38400 matches, the port is reopened there, and 38400 is returned. If nothing
	 * matches, -1 comes back and the port is left closed.
	 */
	public int checkBaudRate() {
		final int[] baudRate = { EM3900Util.B1200, EM3900Util.B2400, EM3900Util.B4800,
				EM3900Util.B9600, EM3900Util.B14400, EM3900Util.B19200, EM3900Util.B38400,
				EM3900Util.B57600, EM3900Util.B115200 };
		int fd = -1;
		int deviceBaudRate = -1;

		int em3900BaudRate = SystemProperties.getInt(PERSIST_EM3900_BAUDRATE, EM3900Util.B9600);
		closeIfOpen();
		deviceOpen(em3900BaudRate);

		// getBaudRate() already returns the converted serial rate
		int em3900Rate = getBaudRate();
		// The fast path succeeds only when the reply decodes to exactly this rate. Anything else,
		// including no reply, falls through to the scan, and a rate found by scanning is not
		// written to the property.
		if(em3900BaudRate == em3900Rate) {
			SystemProperties.set(PERSIST_EM3900_BAUDRATE, String.valueOf(em3900BaudRate));
			return em3900BaudRate;
		}

		// The probe table holds every rate that convertRate can decode, 1200 and 2400 included.
		for (int i = 0; i < baudRate.length; i++) {
			// deviceOpen itself closes the previous port when the rate differs, so each iteration
			// starts from a fresh open at baudRate[i].
			fd = deviceOpen(baudRate[i]);
			if (fd > 0) {
				int rate;
				for (int j = 0; j < 3; j++) {
					rate = getBaudRate();
					if (baudRate[i] == rate) {
						deviceBaudRate = baudRate[i];
						break;
					}
					OdmUtil.delayms(100);
				}
				// The port is closed even on a match, so the reopen below goes through
				// deviceOpen's full setup at the confirmed rate.
				deviceClose();
			}

			if (deviceBaudRate > 0) {
				deviceOpen(deviceBaudRate);
				break;
			}
		}

		if (DEBUG) {
			Log.d(TAG, "checkBaudRate, get rate: " + deviceBaudRate);
		}

		return deviceBaudRate;
	}
	
	/**
	 * Runs the same probe as one step of the scan, for a single rate given by the caller: up to
	 * three queries 100 ms apart, then a close. The port is reopened only on a match; otherwise -1
	 * is returned and the port stays closed.
	 */
	public int checkBaudRate(int baudRate) {
		int fd = -1;
		int deviceBaudRate = -1;

		fd = deviceOpen(baudRate);
		if (fd > 0) {
			int rate;
			for (int j = 0; j < 3; j++) {
				rate = getBaudRate();
				if (baudRate == rate) {
					deviceBaudRate = baudRate;
					break;
				}
				OdmUtil.delayms(100);
			}
			deviceClose();
		}

		if (deviceBaudRate > 0) {
			deviceOpen(deviceBaudRate);
		}

		if (DEBUG) {
			Log.d(TAG, "checkBaudRate, get rate: " + deviceBaudRate);
		}

		return deviceBaudRate;
	}

	/**
	 * Raises three pins in order. Only the power-enable pin's result decides success; the other
	 * two results are ignored. The trigger pin is left high, the same level doHwTriggerUp sets.
	 */
	private int powerOn() {
		mMiscDevice.setPinHigh(MiscUtil.EM3900_PID_AP_1D_PD_EN);
		int ret = mMiscDevice.setPinHigh(MiscUtil.EM3900_PID_BP_POWER_EN);
		mMiscDevice.setPinHigh(MiscUtil.EM3900_PID_AP_1D_TRIG); 
		return ret;
	}

	/**
	 * Mirrors powerOn: the same pins are driven low in the same order, and again only the
	 * power-enable pin's result is returned.
	 */
	private int powerOff() {
		mMiscDevice.setPinLow(MiscUtil.EM3900_PID_AP_1D_PD_EN);
		int ret = mMiscDevice.setPinLow(MiscUtil.EM3900_PID_BP_POWER_EN);
		mMiscDevice.setPinLow(MiscUtil.EM3900_PID_AP_1D_TRIG); 
		return ret;
	}

	/**
	 * Drives the trigger pin low. doHwTriggerUp returns it high, which is also the level powerOn
	 * leaves it at.
	 */
	public void doHwTriggerDown() {
		mMiscDevice.setPinLow(MiscUtil.EM3900_PID_AP_1D_TRIG);
	}
	
	public void doHwTriggerUp() {
		mMiscDevice.setPinHigh(MiscUtil.EM3900_PID_AP_1D_TRIG);
	}

	/**
	 * Discards bytes already waiting so that the next reply read starts clean. Each read takes up
	 * to READ_BUF_LENGTH bytes, and the loop continues only while a read fills the buffer exactly;
	 * a short, empty or failed read ends it. For example, with a 64-byte buffer and 70 pending
	 * bytes, there is one full read, then a 6-byte read that stops the loop.
	 */
	public void cleanReadCache() {
		int readRet = 0;
		byte[] readBuf = new byte[EM3900Util.READ_BUF_LENGTH];

		do {
			readRet = deviceRead(readBuf);
			if (readRet > 0) {
				Log.w(TAG, "skip read cache data, length: " + readRet);
			}
		} while (readRet == readBuf.length);
	}

	/**
	 * Only one read is made after the fixed wait, so a reply that arrives later or in pieces is
	 * cut to what the port held at that moment. The result is a copy sized to the bytes read, or
	 * null when the read returns 0 or less. The write's return value is not checked.
	 */
	public byte[] sendRequestCmd(byte[] cmd, int type, byte[] data, int ackWaitMillis) {
		byte[] dataBuf = null;
		cleanReadCache();

		byte[] cmdPacket = EM3900Util.getCmdPacket(cmd, type, data);
		deviceWrite(cmdPacket);
		OdmUtil.delayms(ackWaitMillis);

		byte[] readBuf = new byte[EM3900Util.READ_BUF_LENGTH];

		int readRet = deviceRead(readBuf);
		if (readRet > 0) {
			dataBuf = new byte[readRet];
			System.arraycopy(readBuf, 0, dataBuf, 0, readRet);
		}

		return dataBuf;
	}

	/**
	 * Returns 0 only when a non-empty ack has type code TYPE_SUCCESS, and -1 otherwise. The ack
	 * buffer is CMD_ACK_LENGTH bytes, and its type code is read without an isValidPacket check.
	 */
	public int sendNeedAckCmd(byte[] cmd, int type, byte[] data, int ackWaitMillis) {
		int ret = -1;

		cleanReadCache();

		byte[] cmdPacket = EM3900Util.getCmdPacket(cmd, type, data);
		deviceWrite(cmdPacket);
		OdmUtil.delayms(ackWaitMillis);

		byte[] cmdAck = new byte[EM3900Util.CMD_ACK_LENGTH];
		int readRet = deviceRead(cmdAck);
		if (readRet > 0 && EM3900Util.getPacketTypeCode(cmdAck) == EM3900Util.TYPE_SUCCESS) {
			ret = 0;
		}

		return ret;
	}

	/**
	 * Sends a TYPE_READ request for the given two-byte parameter number with a one-byte data field
	 * of 0x01. The raw reply, or null, goes back to the caller.
	 */
	public byte[] getParam(byte[] paramNumData, int ackWaitMillis) {
		return sendRequestCmd(paramNumData, EM3900Util.TYPE_READ, 
				new byte[]{(byte)0x01}, ackWaitMillis);
	}

	public byte[] getParam(byte[] paramNumData) {
		return getParam(paramNumData, EM3900Util.GET_PARAM_ACK_WAIT);
	}

	/**
	 * The parameter number is built from a high byte of 0 and the low byte of paramNum. The cast
	 * keeps only the low 8 bits, so 0x1A5 would address 0xA5.
	 */
	public byte[] getParam(int paramNum, int ackWaitMillis) {
		return getParam(new byte[]{0, (byte)paramNum}, ackWaitMillis);
	}

	public byte[] getParam(int paramNum) {
		return getParam(paramNum, EM3900Util.GET_PARAM_ACK_WAIT);
	}

	/**
	 * With bitposition 255 the whole parameter byte is returned. Otherwise the byte is ANDed with
	 * the mask, so a set bit is returned as the mask value itself, for example 8 and not 1, and
	 * callers compare against the mask. If the packet is valid but its type code is not 0, -1 is
	 * returned without applying the mask.
	 */
	public int getSingleParam(int paramNum, int bitposition) {
		int value = -1;

		byte[] paramData = getParam(paramNum, EM3900Util.GET_PARAM_ACK_WAIT);

		// A missing or invalid reply returns -1 without the mask being applied.
		if (paramData != null && EM3900Util.isValidPacket(paramData)) {
			if (EM3900Util.getPacketTypeCode(paramData) == EM3900Util.TYPE_SUCCESS) {
				// 注意byte转换为int需要 &0xff，而不能直接赋值，因为存在负数
				value = paramData[EM3900Util.PcktIdRetDataStart] & 0xff;
			} else {
				return value;
			}

			if (bitposition == 255) {
				return value;
			}

			// For example, a parameter byte of 0x0B gives 0x08 with mask 0x08, and 0 with mask
			// 0x04.
			return value & bitposition;
		}

		return value;
	}

	/**
	 * With bitposition 255 the value replaces the whole byte; otherwise the current byte is read
	 * and EM3900Util.parseData computes the new byte from it. In both cases a write command is
	 * followed by a save-to-EEPROM command carrying the same byte. Only the save's ack sets the
	 * result: 0 on success, -1 otherwise. The value is cast to a byte, so only its low 8 bits are
	 * sent.
	 */
	public int setSingleParam(int paramNum, int bitposition, int value) {
		int ret = -1;

		if (bitposition == 255) {
			sendNeedAckCmd(new byte[]{0, (byte)paramNum}, 
					EM3900Util.TYPE_WRITE, new byte[]{(byte)value}, EM3900Util.NORMAL_CMD_ACK_WAIT);
			ret = sendNeedAckCmd(new byte[]{0, (byte)paramNum}, 
					EM3900Util.TYPE_SAVE_EEPROM, new byte[]{(byte)value}, EM3900Util.NORMAL_CMD_ACK_WAIT);
		} else {
			// If this read fails, nothing is sent and -1 is returned.
			byte[] paramData = getParam(paramNum, EM3900Util.GET_PARAM_ACK_WAIT);

			if (paramData != null && EM3900Util.isValidPacket(paramData)
					&& EM3900Util.getPacketTypeCode(paramData) == EM3900Util.TYPE_SUCCESS) {
				int parseData = EM3900Util.parseData(paramData[EM3900Util.PcktIdRetDataStart] & 0xff, bitposition, value);
				// send then store
				sendNeedAckCmd(new byte[]{0, (byte)paramNum}, 
						EM3900Util.TYPE_WRITE, new byte[]{(byte)parseData}, EM3900Util.NORMAL_CMD_ACK_WAIT);
				ret = sendNeedAckCmd(new byte[]{0, (byte)paramNum}, 
						EM3900Util.TYPE_SAVE_EEPROM, new byte[]{(byte)parseData}, EM3900Util.NORMAL_CMD_ACK_WAIT);
			}
		}

		return ret;
	}

	/**
	 * Asks for BaudRate_CheckData_Length bytes at parameter BaudRate_CheckData and decodes the
	 * first two data bytes with convertRate. This depends on the port already being open at a rate
	 * the engine answers on. No reply, an invalid packet or a failure type code gives -1.
	 */
	public int getBaudRate() {
		int rate = -1;
		byte[] cmd = new byte[] {0, EM3900Util.BaudRate_CheckData};
		byte[] data = new byte[] {EM3900Util.BaudRate_CheckData_Length};
		byte[] confirm = sendRequestCmd(cmd, 
				EM3900Util.TYPE_READ, data, EM3900Util.GET_PARAM_ACK_WAIT);

		if (confirm != null && EM3900Util.isValidPacket(confirm) 
				&& EM3900Util.getPacketTypeCode(confirm) == EM3900Util.TYPE_SUCCESS) {
			rate = convertRate(
					new byte[]{confirm[EM3900Util.PcktIdRetDataStart], confirm[EM3900Util.PcktIdRetDataStart + 1]});
		}

		if (DEBUG) {
			Log.d(TAG, "getBaudRate rate: " + rate);
		}

		return rate;
	}

	/**
	 * The setting codes for 1200 and 115200 serve as inclusive bounds. Only the engine's parameter
	 * is changed; the local tty and mBaudRate stay as they are, and reopening at the new rate is
	 * left to the caller, for example through setSerialRate or checkBaudRate.
	 */
	public int setBaudRate(int baudRate) {
		if (DEBUG) {
			Log.d(TAG, "setBaudRate to: " + baudRate);
		}

		if (baudRate < EM3900Util.Setting_BaudRate_1200 
				|| baudRate > EM3900Util.Setting_BaudRate_115200) {
			Log.e(TAG, "Invalid baudRate : " + baudRate);
			return -1;
		}

		return setSingleParam(EM3900Util.Setting, 
				EM3900Util.Setting_BP, baudRate);
	}

	/**
	 * The result is the parameter byte masked by TiggerMode_BP, or -1 on a failed read, ready to
	 * compare with the TiggerMode constants.
	 */
	public int getTriggerMode() {
		int triggerMode = getSingleParam(EM3900Util.TiggerMode, 
				EM3900Util.TiggerMode_BP);
		if (DEBUG) {
			Log.d(TAG, "getTriggerMode ret: " + triggerMode);
		}
		return triggerMode;
	}

	/**
	 * Only the four listed modes are accepted; anything else returns -1 without sending.
	 */
	public int setTriggerMode(int triggerMode) {
		if (DEBUG) {
			Log.d(TAG, "setTriggerMode to: " + triggerMode);
		}

		if (triggerMode != EM3900Util.TiggerMode_Manual
				&& triggerMode != EM3900Util.TiggerMode_Command
				&& triggerMode != EM3900Util.TiggerMode_Continuous
				&& triggerMode != EM3900Util.TiggerMode_Induction) {
			Log.e(TAG, "Invalid triggerMode : " + triggerMode);
			return -1;
		}

		return setSingleParam(EM3900Util.TiggerMode, 
				EM3900Util.TiggerMode_BP, triggerMode);
	}

	/**
	 * Decoding is started by writing a parameter bit, so, like every setSingleParam call, the
	 * change is also saved to EEPROM.
	 */
	public int startDecode() {
		if (DEBUG) {
			Log.d(TAG, "startDecode");
		}

		return setSingleParam(EM3900Util.Start_Decode,
				EM3900Util.Start_Decode_BP, EM3900Util.Start_Decode_Enable);
	}

	public int stopDecode() {
		if (DEBUG) {
			Log.d(TAG, "stopDecode");
		}

		return setSingleParam(EM3900Util.Start_Decode,
				EM3900Util.Start_Decode_BP, EM3900Util.Start_Decode_Disable);
	}

	// 1D Codes
	public boolean isUPCAEnable() {
		int ret = getSingleParam(EM3900Util.UPC_A, 
				EM3900Util.UPC_A_BP);
		if (DEBUG) {
			Log.d(TAG, "UPC_A ret: " + ret);
		}
		return (ret == EM3900Util.UPC_A_Enable);
	}

	/**
	 * Unless UPC_A_BP is 255, this costs three exchanges with the engine: a read, a write and a
	 * save, each with its own fixed wait.
	 */
	public int setUPCAEnable() {
		if (DEBUG) {
			Log.d(TAG, "set UPC_A enable ");
		}
		return setSingleParam(EM3900Util.UPC_A, 
				EM3900Util.UPC_A_BP, EM3900Util.UPC_A_Enable);
	}
	
	public int setUPCADisable() {
		if (DEBUG) {
			Log.d(TAG, "set UPC_A disable ");
		}
		return setSingleParam(EM3900Util.UPC_A, 
				EM3900Util.UPC_A_BP, EM3900Util.UPC_A_Disable);
	}

	public boolean isUPCEEnable() {
		int ret = getSingleParam(EM3900Util.UPC_E, 
				EM3900Util.UPC_E_BP);
		
		if (DEBUG) {
			Log.d(TAG, "UPC_E ret: " + ret);
		}
		
		return (ret == EM3900Util.UPC_E_Enable);
	}

	public int setUPCEEnable() {
		if (DEBUG) {
			Log.d(TAG, "set UPC_E enable ");
		}
		return setSingleParam(EM3900Util.UPC_E, 
				EM3900Util.UPC_E_BP, EM3900Util.UPC_E_Enable);
	}
	
	public int setUPCEDisable() {
		if (DEBUG) {
			Log.d(TAG, "set UPC_E disable ");
		}
		
		return setSingleParam(EM3900Util.UPC_E, 
				EM3900Util.UPC_E_BP, EM3900Util.UPC_E_Disable);
	}

	public boolean isEAN13Enable() {
		int ret = getSingleParam(EM3900Util.EAN13, 
				EM3900Util.EAN13_BP);
		
		if (DEBUG) {
			Log.d(TAG, "EAN_13 ret: " + ret);
		}
		
		return (ret == EM3900Util.EAN13_Enable);
	}

	public int setEAN13Enable() {
		if (DEBUG) {
			Log.d(TAG, "set EAN_13 enable ");
		}
		
		return setSingleParam(EM3900Util.EAN13, 
				EM3900Util.EAN13_BP, EM3900Util.EAN13_Enable);
	}
	
	public int setEAN13Disable() {
		if (DEBUG) {
			Log.d(TAG, "set EAN_13 disable ");
		}
		
		return setSingleParam(EM3900Util.EAN13, 
				EM3900Util.EAN13_BP, EM3900Util.EAN13_Disable);
	}

	public boolean isEAN8Enable() {
		int ret = getSingleParam(EM3900Util.EAN8, 
				EM3900Util.EAN8_BP);
		
		if (DEBUG) {
			Log.d(TAG, "EAN_8 ret: " + ret);
		}
		
		return (ret == EM3900Util.EAN8_Enable);
	}

	public int setEAN8Enable() {
		if (DEBUG) {
			Log.d(TAG, "set EAN_8 enable ");
		}
		
		return setSingleParam(EM3900Util.EAN8, 
				EM3900Util.EAN8_BP, EM3900Util.EAN8_Enable);
	}
	
	public int setEAN8Disable() {
		if (DEBUG) {
			Log.d(TAG, "set EAN_8 disable ");
		}
		
		return setSingleParam(EM3900Util.EAN8, 
				EM3900Util.EAN8_BP, EM3900Util.EAN8_Disable);
	}

	public boolean isCode39Enable() {
		int ret = getSingleParam(EM3900Util.Code39, 
				EM3900Util.Code39_BP);
		
		if (DEBUG) {
			Log.d(TAG, "Code39 ret: " + ret);
		}
		
		return (ret == EM3900Util.Code39_Enable);
	}

	public int setCode39Enable() {
		if (DEBUG) {
			Log.d(TAG, "set Code39 enable ");
		}
		
		return setSingleParam(EM3900Util.Code39, 
				EM3900Util.Code39_BP, EM3900Util.Code39_Enable);
	}
	
	public int setCode39Disable() {
		if (DEBUG) {
			Log.d(TAG, "set Code39 disable ");
		}
		
		return setSingleParam(EM3900Util.Code39, 
				EM3900Util.Code39_BP, EM3900Util.Code39_Disable);
	}

	public boolean isInterleaved2of5Enable() {
		int ret = getSingleParam(EM3900Util.Interleaved_2_Of_5, 
				EM3900Util.Interleaved_2_Of_5_BP);
		
		if (DEBUG) {
			Log.d(TAG, "Interleaved 2 of 5 ret: " + ret);
		}
		
		return (ret == EM3900Util.Interleaved_2_Of_5_Enable);
	}

	public int setInterleaved2of5Enable() {
		if (DEBUG) {
			Log.d(TAG, "set Interleaved 2 of 5 enable ");
		}
		
		return setSingleParam(EM3900Util.Interleaved_2_Of_5, 
				EM3900Util.Interleaved_2_Of_5_BP, EM3900Util.Interleaved_2_Of_5_Enable);
	}
	
	public int setInterleaved2of5Disable() {
		if (DEBUG) {
			Log.d(TAG, "set Interleaved 2 of 5 disable ");
		}
		
		return setSingleParam(EM3900Util.Interleaved_2_Of_5, 
				EM3900Util.Interleaved_2_Of_5_BP, EM3900Util.Interleaved_2_Of_5_Disable);
	}

	public boolean isCodabarEnable() {
		int ret = getSingleParam(EM3900Util.Codabar, 
				EM3900Util.Codabar_BP);
		
		if (DEBUG) {
			Log.d(TAG, "Codabar ret: " + ret);
		}
		
		return (ret == EM3900Util.Codabar_Enable);
	}

	public int setCodabarEnable() {
		if (DEBUG) {
			Log.d(TAG, "set Codabar enable ");
		}
		return setSingleParam(EM3900Util.Codabar, 
				EM3900Util.Codabar_BP, EM3900Util.Codabar_Enable);
	}
	
	public int setCodabarDisable() {
		if (DEBUG) {
			Log.d(TAG, "set Codabar disable ");
		}
		return setSingleParam(EM3900Util.Codabar, 
				EM3900Util.Codabar_BP, EM3900Util.Codabar_Disable);
	}

	public boolean isCode128Enable() {
		int ret = getSingleParam(EM3900Util.Code128, 
				EM3900Util.Code128_BP);
		
		if (DEBUG) {
			Log.d(TAG, "Code128 ret: " + ret);
		}
		
		return (ret == EM3900Util.Code128_Enable);
	}

	public int setCode128Enable() {
		if (DEBUG) {
			Log.d(TAG, "set Code128 enable ");
		}
		return setSingleParam(EM3900Util.Code128, 
				EM3900Util.Code128_BP, EM3900Util.Code128_Enable);
	}
	
	public int setCode128Disable() {
		if (DEBUG) {
			Log.d(TAG, "set Code128 disable ");
		}
		return setSingleParam(EM3900Util.Code128, 
				EM3900Util.Code128_BP, EM3900Util.Code128_Disable);
	}
	
	public boolean isUCCEAN128Enable() {
		int ret = getSingleParam(EM3900Util.UCC_EAN_128, 
				EM3900Util.UCC_EAN_128_BP);
		
		if (DEBUG) {
			Log.d(TAG, "UCC/EAN-128 ret: " + ret);
		}
		
		return (ret == EM3900Util.UCC_EAN_128_Enable);
	}

	public int setUCCEAN128Enable() {
		if (DEBUG) {
			Log.d(TAG, "set UCC/EAN-128 enable ");
		}
		
		return setSingleParam(EM3900Util.UCC_EAN_128, 
				EM3900Util.UCC_EAN_128_BP, EM3900Util.UCC_EAN_128_Enable);
	}
	
	public int setUCCEAN128Disable() {
		if (DEBUG) {
			Log.d(TAG, "set UCC/EAN-128 disable ");
		}
		
		return setSingleParam(EM3900Util.UCC_EAN_128, 
				EM3900Util.UCC_EAN_128_BP, EM3900Util.UCC_EAN_128_Disable);
	}

	public boolean isCode93Enable() {
		int ret = getSingleParam(EM3900Util.Code93, 
				EM3900Util.Code93_BP);
		
		if (DEBUG) {
			Log.d(TAG, "Code 93 ret: " + ret);
		}
		
		// Code 93 does not use bit0, so return value is 0x08.
		return (ret == EM3900Util.Code93_Enable);
	}

	public int setCode93Enable() {
		if (DEBUG) {
			Log.d(TAG, "set Code 93 enable ");
		}
		
		return setSingleParam(EM3900Util.Code93, 
				EM3900Util.Code93_BP, EM3900Util.Code93_Enable);
	}
	
	public int setCode93Disable() {
		if (DEBUG) {
			Log.d(TAG, "set Code 93 disable ");
		}
		
		return setSingleParam(EM3900Util.Code93, 
				EM3900Util.Code93_BP, EM3900Util.Code93_Disable);
	}

	public boolean isCode11Enable() {
		int ret = getSingleParam(EM3900Util.Code11, 
				EM3900Util.Code11_BP);
		
		if (DEBUG) {
			Log.d(TAG, "Code 11 ret: " + ret);
		}
		
		return (ret == EM3900Util.Code11_Enable);
	}

	public int setCode11Enable() {
		if (DEBUG) {
			Log.d(TAG, "set Code 11 enable ");
		}
		
		return setSingleParam(EM3900Util.Code11, 
				EM3900Util.Code11_BP, EM3900Util.Code11_Enable);
	}
	
	public int setCode11Disable() {
		if (DEBUG) {
			Log.d(TAG, "set Code 11 disable ");
		}
		
		return setSingleParam(EM3900Util.Code11, 
				EM3900Util.Code11_BP, EM3900Util.Code11_Disable);
	}

	public boolean isMSIEnable() {
		int ret = getSingleParam(EM3900Util.MSI_Plessey, 
				EM3900Util.MSI_Plessey_BP);
		
		if (DEBUG) {
			Log.d(TAG, "MSI ret: " + ret);
		}
		
		return (ret == EM3900Util.MSI_Plessey_Enable);
	}

	public int setMSIEnable() {
		if (DEBUG) {
			Log.d(TAG, "set MSI enable ");
		}
		
		return setSingleParam(EM3900Util.MSI_Plessey, 
				EM3900Util.MSI_Plessey_BP, EM3900Util.MSI_Plessey_Enable);
	}
	
	public int setMSIDisable() {
		if (DEBUG) {
			Log.d(TAG, "set MSI disable ");
		}
		
		return setSingleParam(EM3900Util.MSI_Plessey, 
				EM3900Util.MSI_Plessey_BP, EM3900Util.MSI_Plessey_Disable);
	}
	
	/**
	 * GS1 DataBar is stored under the RSS14 parameter and its constants.
	 */
	public boolean isGS1DataBarEnable() {
		int ret = getSingleParam(EM3900Util.RSS14, 
				EM3900Util.RSS14_BP);
		
		if (DEBUG) {
			Log.d(TAG, "RSS 14 ret: " + ret);
		}
		
		return (ret == EM3900Util.RSS14_Enable);
	}

	public int setGS1DataBarEnable() {
		if (DEBUG) {
			Log.d(TAG, "set RSS 14 enable ");
		}
		
		return setSingleParam(EM3900Util.RSS14, 
				EM3900Util.RSS14_BP, EM3900Util.RSS14_Enable);
	}
	
	public int setGS1DataBarDisable() {
		if (DEBUG) {
			Log.d(TAG, "set RSS 14 disable ");
		}
		
		return setSingleParam(EM3900Util.RSS14, 
				EM3900Util.RSS14_BP, EM3900Util.RSS14_Disable);
	}
	
	/**
	 * The Limited variant uses the RSS_Limited parameter.
	 */
	public boolean isGS1DataBarLimitedEnable() {
		int ret = getSingleParam(EM3900Util.RSS_Limited, 
				EM3900Util.RSS_Limited_BP);
		
		if (DEBUG) {
			Log.d(TAG, "GS1 DataBar Limited ret: " + ret);
		}
		
		return (ret == EM3900Util.RSS_Limited_Enable);
	}

	public int setGS1DataBarLimitedEnable() {
		if (DEBUG) {
			Log.d(TAG, "set GS1 DataBar Limited enable ");
		}
		
		return setSingleParam(EM3900Util.RSS_Limited, 
				EM3900Util.RSS_Limited_BP, EM3900Util.RSS_Limited_Enable);
	}
	
	public int setGS1DataBarLimitedDisable() {
		if (DEBUG) {
			Log.d(TAG, "set GS1 DataBar Limited disable ");
		}
		
		return setSingleParam(EM3900Util.RSS_Limited, 
				EM3900Util.RSS_Limited_BP, EM3900Util.RSS_Limited_Disable);
	}
	
	/**
	 * The Expanded variant uses the RSS_Expand parameter.
	 */
	public boolean isGS1DataBarExpandedEnable() {
		int ret = getSingleParam(EM3900Util.RSS_Expand, 
				EM3900Util.RSS_Expand_BP);
		
		if (DEBUG) {
			Log.d(TAG, "GS1 DataBar Expanded ret: " + ret);
		}
		
		return (ret == EM3900Util.RSS_Expand_Enable);
	}

	public int setGS1DataBarExpandedEnable() {
		if (DEBUG) {
			Log.d(TAG, "set GS1 DataBar Expanded enable ");
		}
		
		return setSingleParam(EM3900Util.RSS_Expand, 
				EM3900Util.RSS_Expand_BP, EM3900Util.RSS_Expand_Enable);
	}
	
	public int setGS1DataBarExpandedDisable() {
		if (DEBUG) {
			Log.d(TAG, "set GS1 DataBar Expanded disable ");
		}
		
		return setSingleParam(EM3900Util.RSS_Expand, 
				EM3900Util.RSS_Expand_BP, EM3900Util.RSS_Expand_Disable);
	}
	
	public boolean isAIM128Enable() {
		int ret = getSingleParam(EM3900Util.AIM128, 
				EM3900Util.AIM128_BP);
		
		if (DEBUG) {
			Log.d(TAG, "AIM128 ret: " + ret);
		}
		
		return (ret == EM3900Util.AIM128_Enable);
	}

	public int setAIM128Enable() {
		if (DEBUG) {
			Log.d(TAG, "set AIM128 enable ");
		}
		
		return setSingleParam(EM3900Util.AIM128, 
				EM3900Util.AIM128_BP, EM3900Util.AIM128_Enable);
	}
	
	public int setAIM128Disable() {
		if (DEBUG) {
			Log.d(TAG, "set AIM128 disable ");
		}
		
		return setSingleParam(EM3900Util.AIM128, 
				EM3900Util.AIM128_BP, EM3900Util.AIM128_Disable);
	}
	
	public boolean isISSNEnable() {
		int ret = getSingleParam(EM3900Util.ISSN, 
				EM3900Util.ISSN_BP);
		
		if (DEBUG) {
			Log.d(TAG, "ISSN ret: " + ret);
		}
		
		return (ret == EM3900Util.ISSN_Enable);
	}

	public int setISSNEnable() {
		if (DEBUG) {
			Log.d(TAG, "set ISSN enable ");
		}
		
		return setSingleParam(EM3900Util.ISSN, 
				EM3900Util.ISSN_BP, EM3900Util.ISSN_Enable);
	}
	
	public int setISSNDisable() {
		if (DEBUG) {
			Log.d(TAG, "set ISSN disable ");
		}
		
		return setSingleParam(EM3900Util.ISSN, 
				EM3900Util.ISSN_BP, EM3900Util.ISSN_Disable);
	}
	
	public boolean isISBNEnable() {
		int ret = getSingleParam(EM3900Util.ISBN, 
				EM3900Util.ISBN_BP);
		
		if (DEBUG) {
			Log.d(TAG, "ISBN ret: " + ret);
		}
		
		return (ret == EM3900Util.ISBN_Enable);
	}

	public int setISBNEnable() {
		if (DEBUG) {
			Log.d(TAG, "set ISBN enable ");
		}
		
		return setSingleParam(EM3900Util.ISBN, 
				EM3900Util.ISBN_BP, EM3900Util.ISBN_Enable);
	}
	
	public int setISBNDisable() {
		if (DEBUG) {
			Log.d(TAG, "set ISBN disable ");
		}
		
		return setSingleParam(EM3900Util.ISBN, 
				EM3900Util.ISBN_BP, EM3900Util.ISBN_Disable);
	}

	public boolean isMatrix2of5Enable() {
		int ret = getSingleParam(EM3900Util.Matrix_2_Of_5, 
				EM3900Util.Matrix_2_Of_5_BP);
		
		if (DEBUG) {
			Log.d(TAG, "Matrix 2 of 5 ret: " + ret);
		}
		
		return (ret == EM3900Util.Matrix_2_Of_5_Enable);
	}

	public int setMatrix2of5Enable() {
		if (DEBUG) {
			Log.d(TAG, "set Matrix 2 of 5 enable ");
		}
		
		return setSingleParam(EM3900Util.Matrix_2_Of_5, 
				EM3900Util.Matrix_2_Of_5_BP, EM3900Util.Matrix_2_Of_5_Enable);
	}
	
	public int setMatrix2of5Disable() {
		if (DEBUG) {
			Log.d(TAG, "set Matrix 2 of 5 disable ");
		}
		
		return setSingleParam(EM3900Util.Matrix_2_Of_5, 
				EM3900Util.Matrix_2_Of_5_BP, EM3900Util.Matrix_2_Of_5_Disable);
	}

	public boolean isIndustrial25Enable() {
		int ret = getSingleParam(EM3900Util.Industrial25, 
				EM3900Util.Industrial25_BP);
		
		if (DEBUG) {
			Log.d(TAG, "Industrial 25 ret: " + ret);
		}
		
		return (ret == EM3900Util.Industrial25_Enable);
	}

	public int setIndustrial25Enable() {
		if (DEBUG) {
			Log.d(TAG, "set Industrial 25 enable ");
		}
		
		return setSingleParam(EM3900Util.Industrial25, 
				EM3900Util.Industrial25_BP, EM3900Util.Industrial25_Enable);
	}
	
	public int setIndustrial25Disable() {
		if (DEBUG) {
			Log.d(TAG, "set Industrial 25 disable ");
		}
		
		return setSingleParam(EM3900Util.Industrial25, 
				EM3900Util.Industrial25_BP, EM3900Util.Industrial25_Disable);
	}

	public boolean isStandard25Enable() {
		int ret = getSingleParam(EM3900Util.Standard25, 
				EM3900Util.Standard25_BP);
		
		if (DEBUG) {
			Log.d(TAG, "Standard 25 ret: " + ret);
		}
		
		return (ret == EM3900Util.Standard25_Enable);
	}

	public int setStandard25Enable() {
		if (DEBUG) {
			Log.d(TAG, "set Standard 25 enable ");
		}
		
		return setSingleParam(EM3900Util.Standard25, 
				EM3900Util.Standard25_BP, EM3900Util.Standard25_Enable);
	}
	
	public int setStandard25Disable() {
		if (DEBUG) {
			Log.d(TAG, "set Standard 25 disable ");
		}
		
		return setSingleParam(EM3900Util.Standard25, 
				EM3900Util.Standard25_BP, EM3900Util.Standard25_Disable);
	}
	
	public boolean isPlesseyEnable() {
		int ret = getSingleParam(EM3900Util.Plessey, 
				EM3900Util.Plessey_BP);
		
		if (DEBUG) {
			Log.d(TAG, "Plessey ret: " + ret);
		}
		
		return (ret == EM3900Util.Plessey_Enable);
	}

	public int setPlesseyEnable() {
		if (DEBUG) {
			Log.d(TAG, "set Plessey enable ");
		}
		
		return setSingleParam(EM3900Util.Plessey, 
				EM3900Util.Plessey_BP, EM3900Util.Plessey_Enable);
	}
	
	public int setPlesseyDisable() {
		if (DEBUG) {
			Log.d(TAG, "set Plessey disable ");
		}
		
		return setSingleParam(EM3900Util.Plessey, 
				EM3900Util.Plessey_BP, EM3900Util.Plessey_Disable);
	}
	
	// 2D Codes
	public boolean isPDF417Enable() {
		int ret = getSingleParam(EM3900Util.PDF417, 
				EM3900Util.PDF417_BP);
		
		if (DEBUG) {
			Log.d(TAG, "PDF417 ret: " + ret);
		}
		
		return (ret == EM3900Util.PDF417_Enable);
	}

	public int setPDF417Enable() {
		if (DEBUG) {
			Log.d(TAG, "set PDF417 enable ");
		}
		
		return setSingleParam(EM3900Util.PDF417, 
				EM3900Util.PDF417_BP, EM3900Util.PDF417_Enable);
	}
	
	public int setPDF417Disable() {
		if (DEBUG) {
			Log.d(TAG, "set PDF417 disable ");
		}
		
		return setSingleParam(EM3900Util.PDF417, 
				EM3900Util.PDF417_BP, EM3900Util.PDF417_Disable);
	}
	
	public boolean isDataMatrixEnable() {
		int ret = getSingleParam(EM3900Util.Data_Matrix, 
				EM3900Util.Data_Matrix_BP);
		
		if (DEBUG) {
			Log.d(TAG, "Data Matrix ret: " + ret);
		}
		
		return (ret == EM3900Util.Data_Matrix_Enable);
	}

	public int setDataMatrixEnable() {
		if (DEBUG) {
			Log.d(TAG, "set Data Matrix enable ");
		}
		
		return setSingleParam(EM3900Util.Data_Matrix, 
				EM3900Util.Data_Matrix_BP, EM3900Util.Data_Matrix_Enable);
	}
	
	public int setDataMatrixDisable() {
		if (DEBUG) {
			Log.d(TAG, "set Data Matrix disable ");
		}
		
		return setSingleParam(EM3900Util.Data_Matrix, 
				EM3900Util.Data_Matrix_BP, EM3900Util.Data_Matrix_Disable);
	}
	
	/**
	 * As with every getter here, each call is a full exchange over the port, with a flush, one
	 * packet and a fixed wait.
	 */
	public boolean isQRCodeEnable() {
		int ret = getSingleParam(EM3900Util.QR_Code, 
				EM3900Util.QR_Code_BP);
		
		if (DEBUG) {
			Log.d(TAG, "QR Code ret: " + ret);
		}
		
		return (ret == EM3900Util.QR_Code_Enable);
	}

	public int setQRCodeEnable() {
		if (DEBUG) {
			Log.d(TAG, "set QR Code enable ");
		}
		
		return setSingleParam(EM3900Util.QR_Code, 
				EM3900Util.QR_Code_BP, EM3900Util.QR_Code_Enable);
	}
	
	public int setQRCodeDisable() {
		if (DEBUG) {
			Log.d(TAG, "set QR Code disable ");
		}
		
		return setSingleParam(EM3900Util.QR_Code, 
				EM3900Util.QR_Code_BP, EM3900Util.QR_Code_Disable);
	}

}
