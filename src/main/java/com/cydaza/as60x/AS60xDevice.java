/*
 * Drives a serial-attached sensor module through two control pins on a misc device (power and
 * reset) and a request/acknowledge packet protocol on a tty. deviceEnable powers the module on and
 * pulses reset, then deviceInit probes baud rates with a template-count query and caches the
 * system information and chip address that later command packets carry. Every command goes through
 * sendCmd, which flushes stale input, writes the packet and polls readPacket for the ack.
 * sendActionCmd reduces that ack to a result code, and sendAckDataCmd and sendWithDataCmd add a
 * stream of data packets after an OK ack, chunked by getDataSize. mBaudRate, mReadBlock, mOpened,
 * mIcAddr and mSysInfo are the shared state, and commands only reach the module after it has been
 * enabled and the tty opened.
 */
package com.cydaza.as60x;

import android.util.Log;

import com.cydaza.OdmUtil;
import com.cydaza.misc.MiscDevice;
import com.cydaza.misc.MiscUtil;
import com.cydaza.tty.TtyDevice;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AS60xDevice {

	private static final String TAG = "AS60xDevice";

	private static final boolean DEBUG = true;

	/**
	 * Used for the handshake probe and the random-code query: 50 / WAIT_ACK_MILLIS gives only 5
	 * polls of the ack.
	 */
	private static final int ACK_QUICK_TIMEOUT = 50; // milliseconds

	/**
	 * Default ack wait for sendCmd overloads: 2000 / WAIT_ACK_MILLIS gives 200 polls of 10 ms
	 * each.
	 */
	private static final int ACK_NORMAL_TIMEOUT = 2000; // milliseconds

	/**
	 * Poll interval used by sendCmd; it also divides the ack timeout into the readPacket try
	 * count.
	 */
	private static final int WAIT_ACK_MILLIS = 10;

	private static final int SEND_PACKET_WAIT_MILLIS = 10;

	private static final int WAIT_DATA_PACKET_MILLIS = 10;

	/**
	 * Per data packet, 200 tries with a 10 ms pause each, so roughly 2 s of waiting before a
	 * packet is given up.
	 */
	private static final int READ_DATA_PACKET_MAX_TRY = 200;

	private static final int HW_DEBOUNCE_MILLIS = 1;

	private static final int HW_INIT_MILLIS = 200;

	private static final int RESET_MILLIS = 5;

	/**
	 * Set only after powerOn returns 0 and cleared only after powerOff returns 0.
	 */
	private boolean mEnabled = false;

	private boolean mOpened = false;

	private MiscDevice mMiscDev;

	private TtyDevice mTtyDev;

	/**
	 * Stays -1 until readSysInfo yields a SysPara; it is embedded in every command and data packet
	 * built here.
	 */
	private int mIcAddr = -1;

	/**
	 * Follows the rate the tty was last opened with, but deviceInit overwrites it with
	 * checkBaudRate's result, which is 0 when no rate answered.
	 */
	private int mBaudRate = AS60xUtil.Default_BaudRate;

	private boolean mReadBlock = false;

	/**
	 * Null until deviceInit runs; the getters below fall back to -1, 0, 32 or null while it is
	 * missing.
	 */
	private AS60xUtil.SysInfo mSysInfo;

	/**
	 * Only builds the pin and tty wrappers; nothing is powered or opened until deviceEnable.
	 */
	public AS60xDevice(String ttyDev) {
		mMiscDev = new MiscDevice(MiscUtil.AS60x_MISC_DEV, MiscUtil.AS60x_MISC_IO);
		mTtyDev = new TtyDevice(ttyDev);
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public boolean isOpened() {
		return mOpened;
	}

	public boolean isReadBlock() {
		return mReadBlock;
	}

	/**
	 * Returns false when already enabled, because ret stays -1. deviceInit's outcome is not
	 * checked, so the device counts as enabled even if no baud rate answered.
	 */
	public boolean deviceEnable() {
		int ret = -1;
		if (!mEnabled) {
			ret = powerOn();
			if (ret == 0) {
				mEnabled = true;
				deviceInit();
			}
		}
		return ret == 0 ? true : false;
	}

	/**
	 * Returns false when already disabled. The tty is not closed here, so callers that want it
	 * closed must call deviceClose separately.
	 */
	public boolean deviceDisable() {
		int ret = -1;
		if (mEnabled) {
			ret = powerOff();
			if (ret == 0) {
				mEnabled = false;
			}
		}
		return ret == 0 ? true : false;
	}

	/**
	 * Up to 4 template-count queries, each with the quick 50 ms timeout. Any non-negative count,
	 * including 0, proves the link works.
	 */
	private boolean handshake() {
		int num = -1;
		for (int i = 0; i < 4; i++) {
			num = doValidTempleteNum();
			if (num >= 0) {
				break;
			}
		}
		return num >= 0 ? true : false;
	}

	/**
	 * Reopens the tty at each candidate rate in order and stops at the first that answers. If none
	 * answers, the result is 0 and the tty is left open at the last rate tried.
	 */
	private int checkBaudRate() {
		int[] testRate = { AS60xUtil.Normal_BaudRate, AS60xUtil.BaudRate_460800, AS60xUtil.Default_BaudRate };
		int deviceRate = 0;
		for (int rate : testRate) {
			deviceOpen(rate, mReadBlock);
			if (handshake()) {
				deviceRate = rate;
				break;
			}
		}
		return deviceRate;
	}

	/**
	 * The baud rate must be settled before readSysInfo, whose data transfer runs over that link.
	 * During this read mIcAddr still holds its previous value (-1 the first time), and getDataSize
	 * falls back to 32 because mSysInfo is still null.
	 */
	private void deviceInit() {
		mBaudRate = checkBaudRate();
		mSysInfo = readSysInfo();
		if (mSysInfo != null && mSysInfo.mSysPara != null) {
			mIcAddr = mSysInfo.mSysPara.mIcAddr;
		}
	}

	/**
	 * When rate, blocking mode and open state all match, the existing fd is returned without
	 * reopening. Otherwise the tty is closed, the new settings are recorded even if the open later
	 * fails, and the tty is reopened. Only fd > 0 counts as success and sets mOpened.
	 */
	public int deviceOpen(int rate, boolean readblock) {
		if (mBaudRate == rate && mReadBlock == readblock && isOpened()) {
			return mTtyDev.getFd();
		}
		if (isOpened()) {
			closeIfOpen();
		}
		if (mBaudRate != rate) {
			mBaudRate = rate;
		}
		if (mReadBlock != readblock) {
			mReadBlock = readblock;
		}
		int fd = mTtyDev.ttyOpen();
		if (fd > 0) {
			mTtyDev.ttyInit(rate, 8, 2, 0, readblock);
			mOpened = true;
		}
		return fd;
	}

	public int deviceOpen(boolean readblock) {
		return deviceOpen(mBaudRate, readblock);
	}

	public int deviceOpen() {
		return deviceOpen(mBaudRate, mReadBlock);
	}

	private void closeIfOpen() {
		if (isOpened()) {
			deviceClose();
		}
	}

	/**
	 * Returns -1 when nothing is open. mOpened is cleared whatever ttyClose returns.
	 */
	public int deviceClose() {
		int ret = -1;
		if (mOpened) {
			ret = mTtyDev.ttyClose();
			mOpened = false;
		}
		return ret;
	}

	public int deviceRead(byte[] readBuf) {
		return mTtyDev.ttyRead(readBuf);
	}

	public int deviceRead(byte[] readBuf, int bufLen) {
		return mTtyDev.ttyRead(readBuf, bufLen);
	}

	public int deviceRead(byte[] readBuf, int offset, int bufLen) {
		return mTtyDev.ttyRead(readBuf, offset, bufLen);
	}

	public int deviceWrite(byte[] data) {
		return deviceWrite(data, 0, data.length);
	}

	public int deviceWrite(byte[] data, int dataLen) {
		return deviceWrite(data, 0, dataLen);
	}

	public int deviceWrite(byte[] data, int offset, int dataLen) {
		return mTtyDev.ttyWrite(data, offset, dataLen);
	}

	public int getBaudRate() {
		return mBaudRate;
	}

	/**
	 * Pulls reset low for RESET_MILLIS and then releases it high. If driving it low fails, the pin
	 * is not raised and that failure code is returned.
	 */
	public int hwReset() {
		int ret = mMiscDev.setPinLow(MiscUtil.AS60x_PID_RESET);
		if (ret == 0) {
			OdmUtil.delayms(RESET_MILLIS);
			ret = mMiscDev.setPinHigh(MiscUtil.AS60x_PID_RESET);
		}
		return ret;
	}

	/**
	 * The returned code reflects only the power pin and the first reset-high call; the result of
	 * hwReset is ignored. The 200 ms wait after the pulse gives the module time to start before
	 * deviceInit sends its first query.
	 */
	private int powerOn() {
		int ret = mMiscDev.setPinHigh(MiscUtil.AS60x_PID_POWER);
		if (ret == 0) {
			ret = mMiscDev.setPinHigh(MiscUtil.AS60x_PID_RESET);
			OdmUtil.delayms(HW_DEBOUNCE_MILLIS);
			hwReset();
			OdmUtil.delayms(HW_INIT_MILLIS);
		}
		return ret;
	}

	/**
	 * The reset pin is lowered only if lowering power succeeded.
	 */
	private int powerOff() {
		int ret = mMiscDev.setPinLow(MiscUtil.AS60x_PID_POWER);
		if (ret == 0) {
			ret = mMiscDev.setPinLow(MiscUtil.AS60x_PID_RESET);
		}
		return ret;
	}

	/**
	 * Drains bytes left over from earlier exchanges so the next readPacket starts at the reply to
	 * the new command. The loop repeats while a read fills the whole buffer, since a full buffer
	 * means more may still be pending.
	 */
	public void cleanReadCache() {
		int readRet;
		byte[] readBuf = new byte[AS60xUtil.READ_BUF_LENGTH];
		do {
			readRet = deviceRead(readBuf);
			if (readRet > 0 && DEBUG) {
				Log.w(TAG, "skip read cache data, length: " + readRet);
			}
		} while (readRet == readBuf.length);
	}

	public AS60xUtil.SysPara getSysPara() {
		return mSysInfo == null ? null : mSysInfo.mSysPara;
	}

	public AS60xUtil.SysInfo getSysInfo() {
		return mSysInfo;
	}

	public int getSensorType() {
		if (mSysInfo == null || mSysInfo.mSysPara == null) {
			return -1;
		}
		return mSysInfo.mSysPara.mSensorType;
	}

	public String getSensorName() {
		return mSysInfo == null ? null : mSysInfo.mSensorName;
	}

	public int getDatabaseSize() {
		if (mSysInfo == null || mSysInfo.mSysPara == null) {
			return -1;
		}
		return mSysInfo.mSysPara.mDatabaseSize;
	}

	public int getSecurityLevel() {
		if (mSysInfo == null || mSysInfo.mSysPara == null) {
			return -1;
		}
		return mSysInfo.mSysPara.mSecurityLevel;
	}

	/**
	 * Falls back to 32 so chunked transfers can run before system info is known, as happens during
	 * deviceInit.
	 */
	public int getDataSize() {
		if (mSysInfo == null || mSysInfo.mSysPara == null) {
			return 32;
		}
		return mSysInfo.mSysPara.mDataSize;
	}

	public String getProductSN() {
		return mSysInfo == null ? null : mSysInfo.mProductSN;
	}

	public String getSwVersion() {
		return mSysInfo == null ? null : mSysInfo.mSoftwareVersion;
	}

	public String getManufacturer() {
		return mSysInfo == null ? null : mSysInfo.mManufacturer;
	}

	public int getIcAddr() {
		return mIcAddr;
	}

	public int getPassWord() {
		return mSysInfo == null ? 0 : mSysInfo.mPassWord;
	}

	public int getParaTableFlag() {
		return mSysInfo == null ? -1 : mSysInfo.mParaTableFlag;
	}

	public boolean isParaTableInited() {
		// 0x1234 marks an initialized parameter table
		return mSysInfo == null ? false : AS60xUtil.TableFlag_TotalInit == mSysInfo.mParaTableFlag;
	}

	@Override
	public String toString() {
		StringBuilder infoStrBuilder = new StringBuilder();
		infoStrBuilder.append("AS60xDevice: misc: " + mMiscDev.getName() + ", tty: " + mTtyDev.getName() + ", fd: "
				+ mTtyDev.getFd());
		if (mSysInfo != null) {
			infoStrBuilder.append("\n");
			infoStrBuilder.append(mSysInfo.toString());
		} else {
			infoStrBuilder.append(", SysInfo: UNKNOW");
		}
		return infoStrBuilder.toString();
	}

	/**
	 * Read a communication data packet from device.
	 * 
	 * @param tryCnt
	 *            Max try count.
	 * @param waitMillis
	 *            Milliseconds to wait after try failed.
	 * @return The packet data read. Null if no data read.
	 */
	public byte[] readPacket(int tryCnt, int waitMillis) {
		// Runs in two phases, each with its own budget of tryCnt reads, so the worst-case wait is
		// about twice tryCnt × waitMillis.
		int packetLen = 0;
		byte[] headerBuf = new byte[AS60xUtil.PACKET_HEADER_LENGTH];
		int readPos = 0;
		// 1. Get header and length
		for (int i = 0; i < tryCnt; i++) {
			// Requests only the header bytes still missing, so partial reads build up in place.
			int readRet = deviceRead(headerBuf, readPos, headerBuf.length - readPos);
			if (readRet > 0) {
				// Resynchronises the header: if the bytes collected so far do not start with the
				// header token but the fresh chunk does, the older bytes are dropped. For a header
				// of at least 7 bytes with 3 stale bytes held, a 4-byte chunk starting with the
				// token moves to index 0 and readPos becomes 4 instead of 7.
				if (!AS60xUtil.startWithHeaderToken(headerBuf, 0, readPos + readRet)
						&& AS60xUtil.startWithHeaderToken(headerBuf, readPos, readRet)) {
					if (DEBUG) {
						Log.w(TAG, "geting header, skip invalid data length: " + readPos);
					}
					byte[] data = Arrays.copyOfRange(headerBuf, readPos, readPos + readRet);
					System.arraycopy(data, 0, headerBuf, 0, readRet);
					readPos = readRet;
				} else {
					readPos += readRet;
				}
			}
			if (readPos == headerBuf.length) {
				// The length from the header is used as the size of the whole packet, header
				// included, because the header is copied into the start of readBuf.
				packetLen = AS60xUtil.getPacketLength(headerBuf);
				break;
			}
			// The pause comes only after a read that left the header incomplete.
			OdmUtil.delayms(waitMillis);
		}
		byte[] readBuf = null;
		// 2. Get packet data
		if (packetLen > 0) {
			readBuf = new byte[packetLen];
			System.arraycopy(headerBuf, 0, readBuf, 0, headerBuf.length);
			readPos = headerBuf.length;

			for (int j = 0; j < tryCnt; j++) {
				int readRet = deviceRead(readBuf, readPos, readBuf.length - readPos);
				if (readRet > 0) {
					readPos += readRet;
				}
				if (readPos == packetLen) {
					break;
				}
				OdmUtil.delayms(waitMillis);
			}
		} else {
			Log.e(TAG, "get packet length failed");
		}
		// Any shortfall in either phase discards the partial packet. When the header never
		// completed, readBuf is already null.
		if (readPos != packetLen) {
			readBuf = null;
		}

		return readBuf;
	}

	/**
	 * Clears stale input first, so the ack that is read belongs to this command. The write must be
	 * accepted in full before any ack is awaited. Callers check the ack's shape with
	 * isExpectAckPacket, since the packet is returned as read.
	 */
	public byte[] sendCmd(byte[] cmdPacket, int expectAckParaDataLen, int ackTimeout) {
		byte[] ackPacket = null;
		String cmdStr = AS60xUtil.getCmdName(cmdPacket);
		if (DEBUG) {
			Log.d(TAG, "send cmd : " + cmdStr);
		}
		cleanReadCache();
		if (cmdPacket.length == deviceWrite(cmdPacket)) {
			// Turns the timeout into a try count. For example, 2000 ms gives 200 reads spaced 10
			// ms apart.
			ackPacket = readPacket(ackTimeout / WAIT_ACK_MILLIS, WAIT_ACK_MILLIS);
		} else {
			Log.e(TAG, "send cmd packet failed!");
		}
		if (ackPacket == null) {
			Log.w(TAG, "get ack failed, cmd: " + cmdStr);
		}
		if (DEBUG) {
			Log.d(TAG, "ack result code: " + AS60xUtil.getResultCodeStr(ackPacket));
		}
		return ackPacket;
	}

	public byte[] sendCmd(byte[] cmdPacket, int expectAckParaDataLen) {
		return sendCmd(cmdPacket, expectAckParaDataLen, ACK_NORMAL_TIMEOUT);
	}

	/**
	 * Packet-building overloads embed the cached mIcAddr, so they depend on deviceInit having read
	 * system info.
	 */
	public byte[] sendCmd(int cmdType, byte[] paraData, int expectAckParaDataLen, int ackTimeout) {
		byte[] cmdPacket = AS60xUtil.getCmdPacket(mIcAddr, cmdType, paraData);
		return sendCmd(cmdPacket, expectAckParaDataLen, ackTimeout);
	}

	public byte[] sendCmd(int cmdType, byte[] paraData, int expectAckParaDataLen) {
		return sendCmd(cmdType, paraData, expectAckParaDataLen, ACK_NORMAL_TIMEOUT);
	}

	public byte[] sendCmd(int cmdType, int expectAckParaDataLen, int ackTimeout) {
		byte[] cmdPacket = AS60xUtil.getCmdPacket(mIcAddr, cmdType);
		return sendCmd(cmdPacket, expectAckParaDataLen, ackTimeout);
	}

	public byte[] sendCmd(int cmdType, int expectAckParaDataLen) {
		return sendCmd(cmdType, expectAckParaDataLen, ACK_NORMAL_TIMEOUT);
	}

	/**
	 * The device's result code is returned only when the ack has the no-parameter shape. Any
	 * missing or malformed ack yields the timeout code.
	 */
	public int sendActionCmd(int cmdType, byte[] paraData, int ackTimeout) {
		// 256: no valid ack packet received
		int resultCode = AS60xUtil.RetCode_AckTimeout;
		byte[] ackPacket = sendCmd(cmdType, paraData, AS60xUtil.AckParaDataLen_NoParaData, ackTimeout);
		if (AS60xUtil.isExpectAckPacket(ackPacket, AS60xUtil.AckParaDataLen_NoParaData)) {
			resultCode = AS60xUtil.getResultCode(ackPacket);
		}
		return resultCode;
	}

	public int sendActionCmd(int cmdType, byte[] paraData) {
		return sendActionCmd(cmdType, paraData, ACK_NORMAL_TIMEOUT);
	}

	public int sendActionCmd(int cmdType, int ackTimeout) {
		return sendActionCmd(cmdType, null, ackTimeout);
	}

	public int sendActionCmd(int cmdType) {
		return sendActionCmd(cmdType, null, ACK_NORMAL_TIMEOUT);
	}

	/**
	 * Data packets are read only after the command ack reports OK.
	 */
	public byte[] sendAckDataCmd(int cmdType, byte[] paraData, int ackDataLen) {
		byte[] ackData = null;
		if (sendActionCmd(cmdType, paraData) == AS60xUtil.RetCode_OK) {
			boolean getLastPacket = false;
			if (DEBUG) {
				Log.d(TAG, "expect ack data len: " + ackDataLen);
			}
			ByteBuffer byteBuffer = ByteBuffer.allocate(ackDataLen);
			int sysParaDataSize = getDataSize();
			int maxDataPackets = 0;
			// Ceiling division gives the most data packets expected. For example, 512 bytes with a
			// data size of 128 allows 4 packets, and 520 bytes allows 5.
			if (ackDataLen % sysParaDataSize == 0) {
				maxDataPackets = ackDataLen / sysParaDataSize;
			} else {
				maxDataPackets = ackDataLen / sysParaDataSize + 1;
			}
			for (int i = 0; i < maxDataPackets; i++) {
				byte[] recvPacket = readPacket(READ_DATA_PACKET_MAX_TRY, WAIT_DATA_PACKET_MILLIS);
				// A missed packet still uses up one of the slots, so the loop never waits for more
				// than maxDataPackets reads.
				if (recvPacket == null) {
					continue;
				}
				int packetType = AS60xUtil.getPacketType(recvPacket);
				if (AS60xUtil.isDataPacket(packetType)) {
					byte[] data = AS60xUtil.getDataPacketData(recvPacket);
					if (data != null) {
						// ByteBuffer.put throws if the payloads together exceed ackDataLen, so the
						// device must not send more than the expected total.
						byteBuffer.put(data);
					}
				}
				// 8: end data packet
				if (packetType == AS60xUtil.PACKET_TYPE_LAST_DATA) {
					getLastPacket = true;
					break;
				}
			}
			// A buffer filled exactly is returned as is. A shorter result is accepted only when
			// the last-data packet arrived, and is then trimmed to the bytes received. Otherwise
			// the result is null.
			if (ackDataLen == byteBuffer.position()) {
				ackData = byteBuffer.array();
			} else if (getLastPacket) {
				ackData = Arrays.copyOf(byteBuffer.array(), byteBuffer.position());
			}
		}
		if (ackData == null) {
			Log.e(TAG, "get ack data failed! ");
		} else if (DEBUG) {
			Log.d(TAG, "total ack data length: " + ackData.length);
		}
		return ackData;
	}

	/**
	 * After an OK ack, data is sent as packets of at most getDataSize bytes with the last one
	 * flagged. No reply to the data packets is read here. data must be non-null; when it is empty,
	 * no data packet is sent and the ack's code is returned.
	 */
	public int sendWithDataCmd(int cmdType, byte[] paraData, byte[] data) {
		int resultCode = sendActionCmd(cmdType, paraData);
		if (resultCode == AS60xUtil.RetCode_OK) {
			int sysPareDataSize = getDataSize();
			for (int pos = 0; pos < data.length; pos++) {
				int leftLen = data.length - pos;
				boolean isLastData = false;
				int sendDataLen;
				if (leftLen > sysPareDataSize) {
					sendDataLen = sysPareDataSize;
				} else {
					sendDataLen = leftLen;
					isLastData = true;
				}
				byte[] dataPacket = AS60xUtil.getDataPacket(mIcAddr, data, pos, sendDataLen, isLastData);
				int writeRet = deviceWrite(dataPacket);
				// Together with the loop's pos++, this advances pos by exactly sendDataLen. For
				// example, 300 bytes with a size of 128 send at pos 0, 128 and 256 with lengths
				// 128, 128 and 44.
				pos += sendDataLen - 1;
				if (writeRet != dataPacket.length) {
					Log.e(TAG, "write data packet failed, writeRet: " + writeRet);
					resultCode = AS60xUtil.RetCode_SendFailed;
					break;
				}
				// Pauses between packets only, not after the final one.
				if (!isLastData) {
					OdmUtil.delayms(SEND_PACKET_WAIT_MILLIS);
				}
			}
		}
		if (resultCode != AS60xUtil.RetCode_OK) {
			Log.e(TAG, "send with data cmd failed, cmd: " + AS60xUtil.getCmdName(cmdType));
		}
		return resultCode;
	}

	public int doGetImage() {
		return sendActionCmd(AS60xUtil.PS_GetImage);
	}

	/**
	 * Rejects any buffer other than the two char buffers without sending anything.
	 */
	public int doGenChar(int bufferId) {
		if (AS60xUtil.BufferID_CharBuffer1 != bufferId && AS60xUtil.BufferID_CharBuffer2 != bufferId) {
			return AS60xUtil.RetCode_ParamInvalid;
		}
		byte[] paraData = new byte[1];
		OdmUtil.byteArraySetByte(paraData, bufferId, 0);
		return sendActionCmd(AS60xUtil.PS_GenChar, paraData);
	}

	public AS60xUtil.MatchRet doMatch() {
		int resultCode = AS60xUtil.RetCode_AckTimeout;
		int matchScore = 0;

		// On OK, the score is read big-endian from the start of the ack's parameter data. On
		// failure it stays 0.
		byte[] ackPacket = sendCmd(AS60xUtil.PS_Match, AS60xUtil.AckParaDataLen_Match);
		if (AS60xUtil.isExpectAckPacket(ackPacket, AS60xUtil.AckParaDataLen_Match)) {
			resultCode = AS60xUtil.getResultCode(ackPacket);
			if (resultCode == AS60xUtil.RetCode_OK) {
				byte[] ackParaData = AS60xUtil.getParaData(ackPacket);
				matchScore = OdmUtil.bytesToIntBe(ackParaData, 0, 2);
			}
		}

		AS60xUtil.MatchRet matchRet = new AS60xUtil.MatchRet(resultCode, matchScore);
		return matchRet;
	}

	public AS60xUtil.SearchRet doSearch(int bufferId, int startPage, int pageNum) {
		int resultCode = AS60xUtil.RetCode_AckTimeout;
		int matchScore = 0;
		int pageId = 0;

		// Layout: byte 0 holds the buffer id, bytes 1-2 the start page and bytes 3-4 the page
		// count, both big-endian.
		byte[] paraData = new byte[5];
		OdmUtil.byteArraySetByte(paraData, bufferId, 0);
		OdmUtil.byteArraySetWordBe(paraData, startPage, 1);
		OdmUtil.byteArraySetWordBe(paraData, pageNum, 3);

		byte[] ackPacket = sendCmd(AS60xUtil.PS_Search, paraData, AS60xUtil.AckParaDataLen_Search);
		if (AS60xUtil.isExpectAckPacket(ackPacket, AS60xUtil.AckParaDataLen_Search)) {
			resultCode = AS60xUtil.getResultCode(ackPacket);
			if (resultCode == AS60xUtil.RetCode_OK) {
				byte[] ackParaData = AS60xUtil.getParaData(ackPacket);
				pageId = OdmUtil.bytesToIntBe(ackParaData, 0, 2);
				matchScore = OdmUtil.bytesToIntBe(ackParaData, 2, 4);
			}
		}

		AS60xUtil.SearchRet searchRet = new AS60xUtil.SearchRet(resultCode, pageId, matchScore);
		return searchRet;
	}

	public int doRegModel() {
		return sendActionCmd(AS60xUtil.PS_RegModel);
	}

	public int doStoreChar(int bufferId, int pageId) {
		// Byte 0 holds the buffer id and bytes 1-2 the big-endian page id. doLoadChar uses the
		// same layout.
		byte[] paraData = new byte[3];
		OdmUtil.byteArraySetByte(paraData, bufferId, 0);
		OdmUtil.byteArraySetWordBe(paraData, pageId, 1);
		return sendActionCmd(AS60xUtil.PS_StoreChar, paraData);
	}

	public int doLoadChar(int bufferId, int pageId) {
		byte[] paraData = new byte[3];
		OdmUtil.byteArraySetByte(paraData, bufferId, 0);
		OdmUtil.byteArraySetWordBe(paraData, pageId, 1);
		return sendActionCmd(AS60xUtil.PS_LoadChar, paraData);
	}

	public byte[] doUpChar(int bufferId) {
		byte[] paraData = new byte[1];
		OdmUtil.byteArraySetByte(paraData, bufferId, 0);
		return sendAckDataCmd(AS60xUtil.PS_UpChar, paraData, AS60xUtil.FP_Char_Size);
	}

	/**
	 * Char data goes out as data packets after the command ack, not inside the command itself.
	 */
	public int doDownChar(int bufferId, byte[] charData) {
		byte[] paraData = new byte[1];
		OdmUtil.byteArraySetByte(paraData, bufferId, 0);
		return sendWithDataCmd(AS60xUtil.PS_DownChar, paraData, charData);
	}

	public byte[] doUpImage() {
		// 72 KB image
		return sendAckDataCmd(AS60xUtil.PS_UpImage, null, AS60xUtil.ImageBuffer_Size);
	}

	public int doDownImage(byte[] imageData) {
		return sendWithDataCmd(AS60xUtil.PS_DownImage, null, imageData);
	}

	public int doDeletChar(int pageId, int delCnt) {
		// Bytes 0-1 hold the start page and bytes 2-3 the count, both big-endian.
		byte[] paraData = new byte[4];
		OdmUtil.byteArraySetWordBe(paraData, pageId, 0);
		OdmUtil.byteArraySetWordBe(paraData, delCnt, 2);
		return sendActionCmd(AS60xUtil.PS_DeletChar, paraData);
	}

	public int doEmpty() {
		return sendActionCmd(AS60xUtil.PS_Empty);
	}

	/**
	 * Each value is written as a single byte. setBaudRate, setCmpLevel and setDataSize all go
	 * through here.
	 */
	public int doWriteReg(int regId, int value) {
		byte[] paraData = new byte[2];
		OdmUtil.byteArraySetByte(paraData, regId, 0);
		OdmUtil.byteArraySetByte(paraData, value, 1);
		return sendActionCmd(AS60xUtil.PS_WriteReg, paraData);
	}

	public AS60xUtil.SysPara doReadSysPara() {
		AS60xUtil.SysPara sysPara = null;
		byte[] ackPacket = sendCmd(AS60xUtil.PS_ReadSysPara, AS60xUtil.AckParaDataLen_ReadSysPara);
		if (AS60xUtil.isExpectAckPacket(ackPacket, AS60xUtil.AckParaDataLen_ReadSysPara)) {
			int resultCode = AS60xUtil.getResultCode(ackPacket);
			if (resultCode == AS60xUtil.RetCode_OK) {
				byte[] paraData = AS60xUtil.getParaData(ackPacket);
				sysPara = AS60xUtil.SysPara.parseFromParaData(paraData);
			}
		}
		return sysPara;
	}

	public AS60xUtil.EnrolRet doEnroll() {
		int resultCode = AS60xUtil.RetCode_AckTimeout;
		int pageId = 0;

		// On OK, the page id is taken big-endian from the first two bytes of parameter data.
		// Otherwise it stays 0.
		byte[] ackPacket = sendCmd(AS60xUtil.PS_Enroll, AS60xUtil.AckParaDataLen_Enroll);
		if (AS60xUtil.isExpectAckPacket(ackPacket, AS60xUtil.AckParaDataLen_Enroll)) {
			resultCode = AS60xUtil.getResultCode(ackPacket);
			if (resultCode == AS60xUtil.RetCode_OK) {
				pageId = OdmUtil.bytesToIntBe(AS60xUtil.getParaData(ackPacket), 0, 2);
			}
		}

		AS60xUtil.EnrolRet enrolRet = new AS60xUtil.EnrolRet(resultCode, pageId);
		return enrolRet;
	}

	public AS60xUtil.IdentifyRet doIdentify() {
		int resultCode = AS60xUtil.RetCode_AckTimeout;
		int pageId = 0;
		int matchScore = 0;

		byte[] ackPacket = sendCmd(AS60xUtil.PS_Identify, AS60xUtil.AckParaDataLen_Identify);
		if (AS60xUtil.isExpectAckPacket(ackPacket, AS60xUtil.AckParaDataLen_Identify)) {
			resultCode = AS60xUtil.getResultCode(ackPacket);
			if (resultCode == AS60xUtil.RetCode_OK) {
				byte[] paraData = AS60xUtil.getParaData(ackPacket);
				pageId = OdmUtil.bytesToIntBe(paraData, 0, 2);
				matchScore = OdmUtil.bytesToIntBe(paraData, 2, 4);
			}
		}

		AS60xUtil.IdentifyRet identifyRet = new AS60xUtil.IdentifyRet(resultCode, pageId, matchScore);
		return identifyRet;
	}

	/**
	 * The password is sent as 4 big-endian bytes; doVfyPwd uses the same encoding.
	 */
	public int doSetPwd(int passwd) {
		byte[] paraData = new byte[4];
		OdmUtil.byteArraySetIntBe(paraData, passwd, 0);
		return sendActionCmd(AS60xUtil.PS_SetPwd, paraData);
	}

	public int doVfyPwd(int passwd) {
		byte[] paraData = new byte[4];
		OdmUtil.byteArraySetIntBe(paraData, passwd, 0);
		return sendActionCmd(AS60xUtil.PS_VfyPwd, paraData);
	}

	/**
	 * Uses the quick timeout. A result of 0 means either failure or a genuine zero code, since the
	 * two cannot be told apart.
	 */
	public int doGetRandomCode() {
		int randomCode = 0;
		byte[] ackPacket = sendCmd(AS60xUtil.PS_GetRandomCode, AS60xUtil.AckParaDataLen_GetRandomCode, ACK_QUICK_TIMEOUT);
		if (AS60xUtil.isExpectAckPacket(ackPacket, AS60xUtil.AckParaDataLen_GetRandomCode)) {
			int resultCode = AS60xUtil.getResultCode(ackPacket);
			if (resultCode == AS60xUtil.RetCode_OK) {
				byte[] paraData = AS60xUtil.getParaData(ackPacket);
				randomCode = OdmUtil.bytesToIntBe(paraData, 0, 4);
			}
		}
		return randomCode;
	}

	/**
	 * mIcAddr is not updated here, so later packets keep the cached address until system info is
	 * read again.
	 */
	public int doSetChipAddr(int icAddr) {
		byte[] paraData = new byte[4];
		OdmUtil.byteArraySetIntBe(paraData, icAddr, 0);
		return sendActionCmd(AS60xUtil.PS_SetChipAddr, paraData);
	}

	public byte[] doReadINFpage() {
		return sendAckDataCmd(AS60xUtil.PS_ReadINFpage, null, AS60xUtil.Flash_Info_Page_Size);
	}

	public int doPortControl(boolean enable) {
		byte[] paraData = new byte[1];
		if (enable) {
			OdmUtil.byteArraySetByte(paraData, 1, 0);
		} else {
			OdmUtil.byteArraySetByte(paraData, 0, 0);
		}
		return sendActionCmd(AS60xUtil.PS_PortControl, paraData);
	}

	/**
	 * The note must be exactly Notepad_File_Size bytes. It travels inside the command's parameter
	 * data, after the file id byte, rather than as separate data packets.
	 */
	public int doWriteNotepad(int fileId, byte[] noteData) {
		if (noteData == null || noteData.length != AS60xUtil.Notepad_File_Size) {
			return AS60xUtil.RetCode_ParamInvalid;
		}
		byte[] paraData = new byte[1 + noteData.length];
		OdmUtil.byteArraySetByte(paraData, fileId, 0);
		OdmUtil.byteArraySetBytes(paraData, noteData, 1);
		return sendActionCmd(AS60xUtil.PS_WriteNotepad, paraData);
	}

	public byte[] doReadNotepad(int fileId) {
		byte[] paraData = new byte[1];
		OdmUtil.byteArraySetByte(paraData, fileId, 0);
		return sendAckDataCmd(AS60xUtil.PS_ReadNotepad, paraData, AS60xUtil.Notepad_File_Size);
	}

	/**
	 * Only the two burn modes are accepted. The code image follows as data packets through
	 * sendWithDataCmd.
	 */
	public int doBurnCode(int mode, byte[] codeData) {
		if (mode != AS60xUtil.BurnCode_Mode_UpdateInfo && mode != AS60xUtil.BurnCode_Mode_UpdateAll) {
			return AS60xUtil.RetCode_ParamInvalid;
		}
		byte[] paraData = new byte[1];
		OdmUtil.byteArraySetByte(paraData, mode, 0);
		return sendWithDataCmd(AS60xUtil.PS_BurnCode, paraData, codeData);
	}

	/**
	 * Page id and score default to -1 here rather than the 0 used by doSearch, so callers see -1
	 * when the search fails.
	 */
	public AS60xUtil.SearchRet doHighSpeedSearch(int bufferId, int startPage, int pageNum) {
		int resultCode = AS60xUtil.RetCode_AckTimeout;
		int matchScore = -1;
		int pageId = -1;

		byte[] paraData = new byte[5];
		OdmUtil.byteArraySetByte(paraData, bufferId, 0);
		OdmUtil.byteArraySetWordBe(paraData, startPage, 1);
		OdmUtil.byteArraySetWordBe(paraData, pageNum, 3);

		byte[] ackPacket = sendCmd(AS60xUtil.PS_HighSpeedSearch, paraData, AS60xUtil.AckParaDataLen_HighSpeedSearch);
		if (AS60xUtil.isExpectAckPacket(ackPacket, AS60xUtil.AckParaDataLen_HighSpeedSearch)) {
			resultCode = AS60xUtil.getResultCode(ackPacket);
			if (resultCode == AS60xUtil.RetCode_OK) {
				byte[] ackParaData = AS60xUtil.getParaData(ackPacket);
				pageId = OdmUtil.bytesToIntBe(ackParaData, 0, 2);
				matchScore = OdmUtil.bytesToIntBe(ackParaData, 2, 4);
			}
		}

		AS60xUtil.SearchRet searchRet = new AS60xUtil.SearchRet(resultCode, pageId, matchScore);
		return searchRet;
	}

	public int doGenBinImage(int binImgType) {
		byte[] paraData = new byte[1];
		OdmUtil.byteArraySetByte(paraData, binImgType, 0);
		return sendActionCmd(AS60xUtil.PS_GenBinImage, paraData);
	}

	/**
	 * Any failure, including a missing ack, gives -1, so a non-negative value shows the device
	 * answered. handshake relies on this.
	 */
	public int doValidTempleteNum() {
		int resultCode = AS60xUtil.RetCode_AckTimeout;
		int validNum = 0;
		byte[] ackPacket = sendCmd(AS60xUtil.PS_ValidTempleteNum, AS60xUtil.AckParaDataLen_ValidTempleteNum, ACK_QUICK_TIMEOUT);
		if (AS60xUtil.isExpectAckPacket(ackPacket, AS60xUtil.AckParaDataLen_ValidTempleteNum)) {
			resultCode = AS60xUtil.getResultCode(ackPacket);
			if (resultCode == AS60xUtil.RetCode_OK) {
				byte[] paraData = AS60xUtil.getParaData(ackPacket);
				validNum = OdmUtil.bytesToIntBe(paraData, 0, 2);
			}
		}
		if (resultCode != AS60xUtil.RetCode_OK) {
			validNum = -1;
		}

		return validNum;
	}

	/**
	 * Only the result code is returned to the caller.
	 */
	public int doUserGPIOCommand(int gpioPinId, int status) {
		int resultCode = AS60xUtil.RetCode_AckTimeout;
		byte[] paraData = new byte[2];
		OdmUtil.byteArraySetByte(paraData, gpioPinId, 0);
		OdmUtil.byteArraySetByte(paraData, status, 1);
		byte[] ackPacket = sendCmd(AS60xUtil.PS_UserGPIOCommand, paraData, AS60xUtil.AckParaDataLen_UserGPIOCommand);
		if (AS60xUtil.isExpectAckPacket(ackPacket, AS60xUtil.AckParaDataLen_UserGPIOCommand)) {
			resultCode = AS60xUtil.getResultCode(ackPacket);
			if (resultCode == AS60xUtil.RetCode_OK) {
				byte[] ackParaData = AS60xUtil.getParaData(ackPacket);
				int gpioStatus = ackParaData[0] & 0xFF;
			}
		}
		return resultCode;
	}

	/**
	 * Table ids outside the 0-3 range return null without sending. The table comes back as the
	 * ack's own parameter data, not through data packets.
	 */
	public byte[] doReadIndexTable(int tableId) {
		byte[] tableData = null;
		if (tableId < AS60xUtil.IndexTable_Id_0 || tableId > AS60xUtil.IndexTable_Id_3) {
			return null;
		}
		byte[] paraData = new byte[1];
		OdmUtil.byteArraySetByte(paraData, tableId, 0);
		byte[] ackPacket = sendCmd(AS60xUtil.PS_ReadIndexTable, paraData, AS60xUtil.AckParaDataLen_ReadIndexTable);
		if (AS60xUtil.isExpectAckPacket(ackPacket, AS60xUtil.AckParaDataLen_ReadIndexTable)) {
			int resultCode = AS60xUtil.getResultCode(ackPacket);
			if (resultCode == AS60xUtil.RetCode_OK) {
				tableData = AS60xUtil.getParaData(ackPacket);
			}
		}
		return tableData;
	}

	/**
	 * Read system information from device.
	 * 
	 * @return Device system information.
	 */
	public AS60xUtil.SysInfo readSysInfo() {
		// The info page is fetched as data packets, sized by getDataSize at call time.
		byte[] infoData = doReadINFpage();
		return AS60xUtil.SysInfo.parseFromINFPage(infoData);
	}

	public int eraseFlash() {
		// Writes a 512-byte zero buffer through doBurnCode in update-all mode.
		byte[] pageData = new byte[512];
		return doBurnCode(AS60xUtil.BurnCode_Mode_UpdateAll, pageData);
	}

	public int setBaudRate(int rate) {
		// The rate must be a multiple of Base_BaudRate and no greater than Max_BaudRate, and the
		// register receives the multiplier. For example, 6 × Base_BaudRate writes 6. The tty is
		// not reopened, so the host stays at its current rate.
		if (rate % AS60xUtil.Base_BaudRate != 0 || rate > AS60xUtil.Max_BaudRate) {
			return AS60xUtil.RetCode_ParamInvalid;
		}
		return doWriteReg(AS60xUtil.WriteReg_RegBaudRate, rate / AS60xUtil.Base_BaudRate);
	}

	public int setCmpLevel(int level) {
		if (level < AS60xUtil.CmpLevel_1 || level > AS60xUtil.CmpLevel_5) {
			return AS60xUtil.RetCode_ParamInvalid;
		}
		return doWriteReg(AS60xUtil.WriteReg_RegCmpLevel, level);
	}

	public int setDataSize(int size) {
		// The size is a code between the SysPara_DataSize32 and SysPara_DataSize256 constants.
		// mSysInfo is not refreshed, so getDataSize keeps returning the old chunk size.
		if (size < AS60xUtil.SysPara_DataSize32 || size > AS60xUtil.SysPara_DataSize256) {
			return AS60xUtil.RetCode_ParamInvalid;
		}
		return doWriteReg(AS60xUtil.WriteReg_RegDataSize, size);
	}
}
