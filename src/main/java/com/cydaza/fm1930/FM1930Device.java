package com.cydaza.fm1930;

import android.util.Log;

import com.cydaza.OdmUtil;
import com.cydaza.misc.MiscDevice;
import com.cydaza.misc.MiscUtil;
import com.cydaza.tty.TtyDevice;

import java.util.Arrays;

public class FM1930Device {
	private final static String TAG = "FM1930Device";
	
	private final static int RESET_MILLIS = 10;
	private final static int HW_INIT_MILLIS = 100;
	
	private boolean mEnabled;
	private boolean mOpened;
	
	private int mRate;
	
	private MiscDevice mMiscDev;
	private TtyDevice mTtyDev;
	public FM1930Device(String ttyDev) {
		mEnabled = false;
		mOpened = false;
		
		mRate = 19200;
		
		mMiscDev = new MiscDevice(MiscUtil.FM1930_MISC_DEV, MiscUtil.FM1930_MISC_IO);
		mTtyDev = new TtyDevice(ttyDev);
	}
	
	public FM1930Device() {
		this("/dev/ttyHS1");
	}
	
	public boolean isEnabled() {
		return mEnabled;
	}
	
	public boolean isOpened() {
		return mOpened;
	}
	
	/**
	 * Power on the FM1930 device using the RST and E0
	 * @return 0 如果成功
	 */
	private int powerOn() {
		int ret;
		
		//init RST
		ret = mMiscDev.setPinHigh(0);
		//init E0
		if (ret == 0) {
			ret = mMiscDev.setPinLow(1);
		}
		// E0 is pulsed low, high, low with 10 ms between steps, then given 100 ms to finish
		// hardware init before use.
		OdmUtil.delayms(RESET_MILLIS);	
		
		if (ret == 0) {
			ret = mMiscDev.setPinHigh(1);
		}
		OdmUtil.delayms(RESET_MILLIS);	
		
		if (ret == 0) {
			ret = mMiscDev.setPinLow(1);
		}
		
		OdmUtil.delayms(HW_INIT_MILLIS);			
		
		return ret;
	}
	
	/**
	 * Power off the FM1930 device using the RST and E0
	 * @return 0 如果成功
	 */
	private int powerOff() {
		int ret;
		
		//Set RST low
		ret = mMiscDev.setPinLow(0);
		
		if (ret == 0) {
			ret = mMiscDev.setPinLow(1);
		}
		
		return ret;
	}
	
	/**
	 * Enable the FM1930 device using the RST and E0
	 * @return 0 如果成功
	 */
	public int deviceEnable() {
		int ret = -1;
		
		if (!mEnabled) {
			ret = powerOn();
			// mEnabled is set only when power-on fully succeeds; calling again while enabled
			// returns -1 without touching the pins.
			mEnabled = ( ret == 0 );
		}
		
		return ret;
	}
	
	/**
	 * Disable the FM1930 device using the RST and E0
	 * @return 0 如果成功
	 */
	public int deviceDisable() {
		int ret = -1;
		
		if (mEnabled) {
			ret = powerOff();
			// mEnabled stays true if power-off fails, so a later disable can retry.
			mEnabled = ( ret != 0 );
		}
		
		return ret;
	}
	
	public int deviceOpen() {
		return deviceOpen(mRate, false);
	}

	public int deviceOpen(boolean readBlock) {
		return deviceOpen(mRate, readBlock);
	}
	
	/**
	 * Open the FM1930 device
	 * @param rate: baud rate of the device
	 * @param readBlock : read blocking mode passed to the tty
	 * @return int fd
	 */
	public int deviceOpen(int rate, boolean readBlock) {
		int fd;
		
		// The rate is remembered even if the open fails, so the no-rate overloads reuse it.
		mRate = rate;
		
		fd = mTtyDev.ttyOpen();
		
		// Only a positive descriptor counts as open; the tty is set to 8 data bits, 1 stop bit and
		// parameter 0 at the given rate.
		if (fd > 0) {
			mTtyDev.ttyInit(rate, 8, 1, 0, readBlock);
			mOpened = true;
		}
		
		return fd;
	}
	
	/**
	 * Close the opened device
	 * @return if 0, 表示成功
	 */
	public int deviceClose() {
		int ret = -1;
		
		if (mOpened) {
			ret = mTtyDev.ttyClose();
			// mOpened is cleared even if ttyClose reports an error.
			mOpened = false;
		}
		
		return ret;		
	}
	
	/**
	 * Read the device
	 * @param readBuf : buffer to read into
	 * @return 读取到的字节数
	 */
	public int deviceRead(byte[] readBuf) {
		return deviceRead(readBuf, 0, readBuf.length);
	}
	
	/**
	 * Read the device
	 * @param readBuf : buffer to read into
	 * @param bufLen : read length
	 * @return actual data length read from device
	 */
	public int deviceRead(byte[] readBuf, int bufLen) {
		return deviceRead(readBuf, 0, bufLen);
	}
	
	/**
	 * Read the device
	 * @param readBuf : buffer to read into
	 * @param offset readBuf offset
	 * @param bufLen : read length from offset
	 * @return actual data length read from device
	 */
	public int deviceRead(byte[] readBuf, int offset, int bufLen) {
		return mTtyDev.ttyRead(readBuf, offset, bufLen);
	}
	
	/**
	 * Write the device
	 * @param data : data to be write
	 * @return actual data length write to device
	 */
	public int deviceWrite(byte[] data) {
		return deviceWrite(data, 0, data.length);
	}
	
	/**
	 * Write the device
	 * @param data : data to be write
	 * @param dataLen : write length
	 * @return actual data length write to device
	 */
	public int deviceWrite(byte[] data, int dataLen) {
		return deviceWrite(data, 0, dataLen);
	}
	
	/**
	 * Write the device
	 * @param data : data to be write
	 * @param offset data offset
	 * @param dataLen : write length from offset
	 * @return actual data length write to device
	 */
	public int deviceWrite(byte[] data, int offset, int dataLen) {
		return mTtyDev.ttyWrite(data, offset, dataLen);
	}
	
	public int sendCmd(byte[] cmd) {
		int ret = -1;
		
		// Success only when the whole command was written in a single call; a partial write
		// returns -1.
		if (cmd.length == mTtyDev.ttyWrite(cmd)) {
			ret = 0;
		}
		
		return ret;
	}
	
	/**
	 * send command and return ack data within timeoutMillis
	 * @param cmd: send command
	 * @param reqAckLen: command ack len
	 * @param timeoutMillis: ack timeout millis
	 * @return ack data of cmd, null if not received in time
	 */
	public byte[] sendCmdWithAck(byte[] cmd, int reqAckLen, int timeoutMillis) {
		byte[] ackData = null;
		byte[] readBuf = new byte[FM1930Util.READ_BUF_SIZE];
		//先清掉tty口中残留的数据再发送命令
		int readCnt = timeoutMillis / FM1930Util.READ_WAIT_MILLIS;
		// Drains stale bytes from the port before sending, so they are not mistaken for the reply.
		int readLen = mTtyDev.ttyRead(readBuf);
		
		if ( readLen > 0 ) {
			Log.w(TAG, "skip data length: " + readLen);
		}
		
		readLen = 0;
		if (sendCmd(cmd) == 0) {
			for ( int i = 0; i < readCnt; i++ ) {
				OdmUtil.delayms(FM1930Util.READ_WAIT_MILLIS);
				
				// Each read appends to readBuf after the bytes already received, so a reply
				// split across reads is assembled contiguously.
				int n = mTtyDev.ttyRead(readBuf, readLen, readBuf.length - readLen);
				if ( n > 0 ) {
					readLen += n;
				}
				
				if ( readLen >= reqAckLen ) {
					// Only the first reqAckLen bytes are returned; any extra bytes read are
					// dropped.
					ackData = Arrays.copyOf(readBuf, reqAckLen);
					break;
				}
			}
		}
		
		return ackData;
	}

	/**
	 * send command and return ack data within 200 millis
	 * @param cmd: send command
	 * @param ackLen: command ack len
	 * @return ack data of cmd 
	 */
	public byte[] sendCmdWithAck(byte[] cmd, int ackLen) {
		return sendCmdWithAck(cmd, ackLen, FM1930Util.NORMAL_ACK_TIMEOUT_MILLIS);
	}
	
	public byte[] sendSwReset() {
		return sendCmdWithAck(FM1930Util.Cmd_Reset, FM1930Util.RetLen_Reset);
	}
	
	public byte[] sendGetVersion() {
		return sendCmdWithAck(FM1930Util.Cmd_GetVersion, FM1930Util.RetLen_GetVersion);
	}
	
	public byte[] sendGetCrc() {
		return sendCmdWithAck(FM1930Util.Cmd_GetCrc, FM1930Util.RetLen_GetCrc);
	}
	
	public int sendBackToBoot() {
		return sendCmd(FM1930Util.Cmd_BackToBoot);
	}
	
	public byte[] sendBootGetAppCrc() {
		return sendCmdWithAck(FM1930Util.Cmd_BootGetAppCrc, FM1930Util.RetLen_BootGetAppCrc);
	}
	
	public byte[] sendV1BootRunApp() {
		return sendCmdWithAck(FM1930Util.Cmd_V1BootRunApp, FM1930Util.RetLen_V1BootRunApp);
	}
	
	public byte[] sendV2BootRunApp() {
		return sendCmdWithAck(FM1930Util.Cmd_V2BootRunApp, FM1930Util.RetLen_V2BootRunApp);
	}
	
	public byte[] sendV2BootReset() {
		return sendCmdWithAck(FM1930Util.Cmd_V2BootReset, FM1930Util.RetLen_V2BootReset);
	}
}
