package com.cydaza.ue966;

import android.os.SystemProperties;
import android.util.Log;

import com.cydaza.OdmUtil;
import com.cydaza.misc.MiscDevice;
import com.cydaza.tty.TtyDevice;

public class UE966Device {

    private static final String TAG = "UE966Device";
    private static final boolean DEBUG = true;

    private static final int general_tf = 1;
    private static final int general_tr = 1;
    private static final int time_tdbt = 1;
    private static final int wakeup_taldl = 8;
    private static final int wakeup_tdlgl = 10;
    private static final int trigger_tdbt = 1;
    private static final int trigger_tglwl = 10;
    private static final int trigger_tghtw = 30;
    private static final int serial_io_trhrh = 1;
    private static final int serial_io_trlcl = 25;

    private static final int RS232_PD_INIT_MILLIS = 10;
    private static final int HW_INIT_MILLIS = 100;
    private static final String PERSIST_UE966_BAUDRATE = "persist.data.scan.ue966";

    private int mFd = -1;
    private boolean mEnabled = false, mOpened = false;
    private boolean mReadBlock = false;
    private int mBaudRate = -1;
    private MiscDevice mMiscDevice = new MiscDevice("/dev/SE955_MISC", 0xa3);
    private TtyDevice mTtyDev;

    public UE966Device(String ttyDev) {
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
     * Powers on only from the disabled state. Calling it while already enabled returns false,
     * because ret stays -1. On success it also runs the baud-rate probe, which leaves the port
     * open.
     */
    public boolean deviceEnable() {
        int ret = -1;

        if (!mEnabled) {
            ret = powerOn();
            if (ret == 0) {
                mEnabled = true;
                mBaudRate = checkBaudRate();
            }
        }
        return ret == 0 ? true : false;
    }

    /**
     * Mirrors deviceEnable: it returns false when already disabled. It does not close the tty, so
     * sleep closes it first.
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
     * Reopens the tty only when the rate or blocking mode changes, or when it is not open yet.
     * Otherwise it returns the existing descriptor. Callers treat a descriptor above 0 as success,
     * and mOpened is set only in that case. The new rate and mode are stored even if the open
     * fails.
     */
    public int deviceOpen(int rate, boolean readblock) {
        if (mBaudRate != rate || mReadBlock != readblock || !isOpened()) {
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

        return mTtyDev.getFd();
    }

    public int deviceOpen(boolean readblock) {
        return deviceOpen(mBaudRate, readblock);
    }

    public int deviceOpen(int rate) {
        return deviceOpen(rate, mReadBlock);
    }

    public int deviceOpen() {
        return deviceOpen(mBaudRate, mReadBlock);
    }

    private void closeIfOpen() {
        if (isOpened()) {
            deviceClose();
        }
    }

    public int deviceClose() {
        int ret = -1;
        if (mOpened) {
            ret = mTtyDev.ttyClose();
            mOpened = false;
        }
        return ret;
    }

    /**
     * Results and blocking behaviour follow the tty's current read mode set in deviceOpen.
     */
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

    public int getCurrentBaudRate() {
        return mBaudRate;
    }

    /**
     * Changes only the host tty rate. The port is closed first, so deviceOpen always reopens it.
     * Returns true when the new descriptor is above 0.
     */
    public boolean setSerialRate(int rate) {

        closeIfOpen();

        int fd = deviceOpen(rate);
        return fd > 0 ? true : false;
    }

    // Maps the scanner's baud rate code to bits per second.
    private int convertRate(final int ue966BaudRate) {
        switch (ue966BaudRate) {
            case 3:
                return 1200;
            case 4:
                return 2400;
            case 5:
                return 4800;
            case 6:
                return 9600;
            case 7:
                return 19200;
            case 8:
                return 38400;
            default:
                return -1;
        }
    }

    /**
     * Finds the rate the scanner answers at and leaves the port open at that rate. The persisted
     * property holds bits per second (default 9600), while the scanner reports a rate code, so the
     * reply goes through convertRate before comparing. For example, a property of 9600 matches
     * only a reply of code 6. The function returns -1 if no rate gets a matching reply.
     */
    public int checkBaudRate() {
        final int baudRate[] = new int[] {
            38400, 9600, 19200, 4800, 2400, 1200
        };
        int deviceBaudRate = -1;
        final int ue966BaudRate = SystemProperties.getInt(PERSIST_UE966_BAUDRATE, 9600);

        // Close first so that deviceOpen reopens at the persisted rate, even when mBaudRate
        // already equals it.
        closeIfOpen();
        deviceOpen(ue966BaudRate);
        int ue966Rate = getBaudRate();
        // Fast path: the persisted rate is confirmed and written back, and the port stays open at
        // that rate.
        if (ue966BaudRate == convertRate(ue966Rate)) {
            SystemProperties.set(PERSIST_UE966_BAUDRATE, String.valueOf(ue966BaudRate));
            return ue966BaudRate;
        }

        // Fallback probe in the fixed order 38400, 9600, 19200, 4800, 2400, 1200. A rate found
        // here is not written to the property.
        for (int i = 0; i < baudRate.length; i++) {
            if (DEBUG) Log.d(TAG, "baudRate[" + i + "], get rate: " + baudRate[i]);

            if (deviceOpen(baudRate[i]) > 0) {

                // Each candidate gets up to 5 queries, 100 ms apart, so a rate the scanner never
                // confirms costs about half a second.
                for (int j = 0; j < 5; j++) {
                    final int rate = getBaudRate();
                    if (DEBUG) Log.d(TAG, "getBaudRate(): " + getBaudRate());
                    if (baudRate[i] == convertRate(rate)) {
                        deviceBaudRate = baudRate[i];
                        break;
                    }
                    OdmUtil.delayms(HW_INIT_MILLIS);
                }
                // Close after probing each candidate, including the matching one, so the next
                // deviceOpen starts from a fresh open.
                deviceClose();
            }

            if (deviceBaudRate > 0) {
                // Only a confirmed rate is reopened. When every candidate fails, the port is left
                // closed.
                deviceOpen(deviceBaudRate);
                break;
            }
        }
        if (DEBUG) Log.d(TAG, "checkBaudRate, get rate: " + deviceBaudRate);
        return deviceBaudRate;
    }

    /**
     * Only the result of pin 1 is reported. The results for the other pins are ignored. Pin 4 is
     * the hardware trigger, so powering on also leaves the trigger released (high).
     */
    private int powerOn() {
        mMiscDevice.setPinHigh(0);
        int ret = mMiscDevice.setPinHigh(1);
        mMiscDevice.setPinHigh(2);
        mMiscDevice.setPinHigh(4);
        mMiscDevice.setPinHigh(5);
        mMiscDevice.setPinHigh(6);
        return ret;
    }

    private int powerOff() {
        mMiscDevice.setPinLow(0);
        int ret = mMiscDevice.setPinLow(1);
        mMiscDevice.setPinLow(2);
        mMiscDevice.setPinLow(4);
        mMiscDevice.setPinLow(5);
        mMiscDevice.setPinLow(6);
        return ret;
    }

    /**
     * The trigger is active low: driving pin 4 low presses it, and doHwTriggerUp releases it.
     */
    public void doHwTriggerDown() {
        mMiscDevice.setPinLow(0x04);
    }

    public void doHwTriggerUp() {
        mMiscDevice.setPinHigh(0x04);
    }

    /**
     * Unlike deviceEnable, this path sets mEnabled from powerOn directly and skips the baud-rate
     * probe, so the port reopens at the last known rate.
     */
    public void wakeUp() {
        if (!mEnabled) {
            mEnabled = powerOn() == 0 ? true : false;
        }
        deviceOpen();
    }

    /**
     * The tty is closed before power is removed.
     */
    public void sleep() {
        deviceClose();
        deviceDisable();
    }

    /**
     * Drains stale bytes before a command so that the next read returns only the reply. Draining
     * stops at the first read shorter than the 258-byte buffer, including a read of 0 or an error.
     */
    public void cleanReadCache() {
        final byte[] readBuf = new byte[258];
        int readRet;

        do {
            readRet = deviceRead(readBuf);
            if (readRet > 0) {
                Log.w(TAG, "skip read cache data, length: " + readRet);
            }
        } while (readRet == readBuf.length);
    }

    /**
     * Sends a command and takes whatever a single read returns after a fixed wait. It returns null
     * when nothing arrives. A reply longer than 258 bytes is cut at 258, and a reply arriving
     * after the wait is missed.
     */
    public byte[] sendRequestCmd(int cmd, int status, final byte[] data, int ackWaitMillis) {
        byte[] dataBuf = null;

        cleanReadCache();

        byte[] cmdPacket = UE966Util.getCmdPacket(cmd, 4, status, data);
        if (DEBUG) Log.d(TAG, "send cmd " + UE966Util.getOpcodeString(cmd));

        deviceWrite(cmdPacket);

        OdmUtil.delayms(ackWaitMillis);

        byte readBuf[] = new byte[258];
        int readRet = deviceRead(readBuf);
        if (readRet > 0) {
            dataBuf = new byte[readRet];
            System.arraycopy(readBuf, 0, dataBuf, 0, readRet);
        }

        return dataBuf;
    }

    /**
     * Returns 0 only if a 6-byte read after the wait yields a packet with the ACK opcode. A late
     * reply or any other opcode gives -1.
     */
    public int sendNeedAckCmd(int cmd, int status, final byte[] data, int ackWaitMillis) {
        cleanReadCache();

        byte[] cmdPacket = UE966Util.getCmdPacket(cmd, 4, status, data);
        if (DEBUG) Log.d(TAG, "send cmd " + UE966Util.getOpcodeString(cmd));

        deviceWrite(cmdPacket);

        OdmUtil.delayms(ackWaitMillis);

        byte[] cmdAck = new byte[6];
        int retLen = deviceRead(cmdAck);
        if (retLen > 0) {
            // 208 is the ACK opcode
            if (UE966Util.getPacketOpcode(cmdAck) == 208) {
                return 0;
            }
        }
        return -1;
    }

    public byte[] getParam(byte[] paramNumData, int ackWaitMillis) {
        return sendRequestCmd(199, 0, paramNumData, ackWaitMillis);
    }

    public byte[] getParam(byte[] paramNumData) {
        return getParam(paramNumData, 100);
    }

    public byte[] getParam(int paramNum, int ackWaitMillis) {
        return getParam(new byte[] {
            (byte) paramNum
        }, ackWaitMillis);
    }

    public byte[] getParam(int paramNum) {
        return getParam(paramNum, 100);
    }

    /**
     * The reply must be a valid packet with opcode 198 that echoes the parameter number at index
     * 5. The value is at index 6. The byte is read as unsigned, so values range from 0 to 255.
     */
    public int getSingleParam(int paramNum) {
        int value = -1;
        byte[] paramData = getParam(paramNum, 100);

        if (paramData != null && UE966Util.isValidPacket(paramData)) {
            if (UE966Util.getPacketOpcode(paramData) == 198
                    && paramData[5] == (byte) paramNum) {
                value = paramData[6] & 0xFF;
            }
        }

        return value;
    }

    /**
     * Variant for two-byte parameter numbers. Both bytes must be echoed at indices 5 and 6, and
     * the value is at index 7. paramNumData needs at least two bytes.
     */
    public int getSingleParam(byte[] paramNumData) {
        int value = -1;
        byte[] paramData = getParam(paramNumData, 100);

        if (paramData != null && UE966Util.isValidPacket(paramData)) {
            if (UE966Util.getPacketOpcode(paramData) == 198
                    && paramData[5] == paramNumData[0]
                    && paramData[6] == paramNumData[1]) {
                value = paramData[7];
            }
        }

        return value;
    }

    /**
     * The payload is 0xFF, then the parameter number, then the value. For example, parameter 138
     * with value 4 gives {0xFF, 138, 4}.
     */
    public int setSingleParam(int paramNum, int value) {
        byte[] data = new byte[] {
                -1, (byte) paramNum, (byte) value
        };

        return sendNeedAckCmd(198, 0, data, 100);
    }

    /**
     * Same layout with a multi-byte parameter number. For example, {a, b} and value v give {0xFF,
     * a, b, v}, which is 4 bytes. An empty array gives {0xFF, v}.
     */
    public int setSingleParam(byte[] paramNumData, int value) {
        int len = paramNumData.length + 2;
        byte[] data = new byte[len];

        data[0] = -1;
        if (paramNumData.length > 0) {
            System.arraycopy(paramNumData, 0, data, 1, paramNumData.length);
        }
        data[len - 1] = (byte) value;

        return sendNeedAckCmd(198, 0, data, 100);
    }

    /**
     * Parameter 254 requests all parameters. The wait is 300 ms instead of 100 ms, and the reply
     * is still limited to one 258-byte read.
     */
    public byte[] getAllParam() {
        Log.d(TAG, "getAllParam");
        return getParam(254, 300);
    }

    public int setBeepCode(int beepCode) {
        Log.d(TAG, "setBeepCode to: " + beepCode);
        byte[] data = new byte[] {
            (byte) beepCode
        };
        return sendNeedAckCmd(230, 0, data, 100);
    }

    /**
     * Sent as a parameter command whose only payload byte is 0xFF, with no parameter number or
     * value following.
     */
    public int disableBeep() {
        Log.d(TAG, "disableBeep");
        byte[] data = new byte[] {
            (byte) 0xFF
        };
        return sendNeedAckCmd(198, 0, data, 100);
    }

    public int getPowerMode() {
        int powerMode = getSingleParam(128);
        Log.d(TAG, "getPowerMode ret: " + powerMode);
        return powerMode;
    }

    public int setPowerMode(int powerMode) {
        Log.d(TAG, "setPowerMode to: " + powerMode);
        if (powerMode != 0
                && powerMode != 1) {
            Log.e(TAG, "Invalid powerMode : " + powerMode);
            return -1;
        } else {
            return setSingleParam(128, powerMode);
        }
    }

    public int getTriggerMode() {
        int triggerMode = getSingleParam(138);
        Log.d(TAG, "getTriggerMode ret: " + triggerMode);
        return triggerMode;
    }

    /**
     * Only trigger codes 0, 2, 4, 7 and 8 are sent. Any other value returns -1 without contacting
     * the scanner.
     */
    public int setTriggerMode(int triggerMode) {
        Log.d(TAG, "setTriggerMode to: " + triggerMode);
        if (triggerMode != 0
                && triggerMode != 2
                && triggerMode != 4
                && triggerMode != 7
                && triggerMode != 8) {
            Log.e(TAG, "Invalid triggerMode : " + triggerMode);
            return -1;
        } else {
            return setSingleParam(138, triggerMode);
        }
    }

    public int getBaudRate() {
        int rate = getSingleParam(156);
        Log.d(TAG, "getBaudRate rate: " + rate);
        return rate;
    }

    /**
     * Takes the scanner's rate code from 1 to 8, not bits per second. Only codes 3 to 8 map to a
     * rate in convertRate. This changes the scanner side only; the tty stays at its current rate
     * until setSerialRate is called.
     */
    public int setBaudRate(int baudRate) {
        Log.d(TAG, "setBaudRate to: " + baudRate);
        if (baudRate < 1
                || baudRate > 8) {
            Log.e(TAG, "Invalid baudRate : " + baudRate);
            return -1;
        } else {
            return setSingleParam(156, baudRate);
        }
    }

    // The scanner stores the laser on time in units of 100 ms.
    public int getLaserOnTime() {
        int onTimeMillis = getSingleParam(136);
        if (onTimeMillis > 0) {
            onTimeMillis = onTimeMillis * 100;
        }
        Log.d(TAG, "getLaserOnTime ret: " + onTimeMillis);
        return onTimeMillis;
    }

    /**
     * The scanner stores the time in 100 ms steps. The accepted range of 500 to 25500 ms in steps
     * of 100 maps to 5 to 255; for example, 2500 ms is sent as 25.
     */
    public int setLaserOnTime(int onTimeMillis) {
        Log.d(TAG, "setLaserOnTime to: " + onTimeMillis + " ms");
        if (onTimeMillis < 500
                || onTimeMillis > 25500
                || onTimeMillis % 100 != 0) {
            Log.e(TAG, "Invalid onTimeMillis : " + onTimeMillis);
            return -1;
        } else {
            return setSingleParam(136, onTimeMillis
                    / 100);
        }
    }

    /**
     * Scaled by 100 only when positive, so -1 (failure) passes through unchanged.
     */
    public int getAimDuration() {
        int aimDuration = getSingleParam(237);
        if (aimDuration > 0) {
            aimDuration = aimDuration * 100;
        }
        Log.d(TAG, "getAimDuration ret: " + aimDuration);
        return aimDuration;
    }

    /**
     * The value is sent in 100 ms steps; for example, 100 to 9900 ms maps to 1 to 99, and 300 ms
     * is sent as 3.
     */
    public int setAimDuration(int aimDuraMillis) {
        Log.d(TAG, "setAimDuration to: " + aimDuraMillis + " ms");
        if (aimDuraMillis < 100
                || aimDuraMillis > 9900
                || aimDuraMillis % 100 != 0) {
            Log.e(TAG, "Invalid aimDuraMillis : " + aimDuraMillis);
            return -1;
        } else {
            return setSingleParam(237, aimDuraMillis
                    / 100);
        }
    }

    /**
     * Scaled by 100 only when positive, so 0 and -1 pass through unchanged.
     */
    public int getSameSymbolTimeOut() {
        int timeOutMills = getSingleParam(137);
        if (timeOutMills > 0) {
            timeOutMills = timeOutMills * 100;
        }
        Log.d(TAG, "getSameSymbolTimeOut ret: " + timeOutMills);
        return timeOutMills;
    }

    /**
     * Zero is accepted here, unlike the other timing setters. For example, 1500 ms is sent as 15.
     */
    public int setSameSymbolTimeOut(int timeOutMillis) {
        Log.d(TAG, "setSameSymbolTimeOut to: " + timeOutMillis + " ms");
        if (timeOutMillis < 0
                || timeOutMillis > 9900
                || timeOutMillis % 100 != 0) {
            Log.e(TAG, "Invalid timeOutMillis : " + timeOutMillis);
            return -1;
        } else {
            return setSingleParam(137, timeOutMillis
                    / 100);
        }
    }

    public int getDecodeFormat() {
        int decodeFormat = getSingleParam(238);
        Log.d(TAG, "getDecodeFormat ret: " + decodeFormat);
        return decodeFormat;
    }

    public int setDecodeFormat(int decodeFormat) {
        Log.d(TAG, "setDecodeFormat to: " + decodeFormat);
        if (decodeFormat != 0
                && decodeFormat != 1) {
            Log.e(TAG, "Invalid decodeFormat : " + decodeFormat);
            return -1;
        } else {
            return setSingleParam(238, decodeFormat);
        }
    }

    public int aimOn() {
        Log.d(TAG, "AimOn");
        return sendNeedAckCmd(197, 0, null, 100);
    }

    public int aimOff() {
        Log.d(TAG, "AimOff");
        return sendNeedAckCmd(196, 0, null, 100);
    }

    public int scanEnable() {
        Log.d(TAG, "scanEnable");
        return sendNeedAckCmd(233, 0, null,
                100);
    }

    public int scanDisable() {
        Log.d(TAG, "scanDisable");
        return sendNeedAckCmd(234, 0, null,
                100);
    }

    public int startDecode() {
        Log.d(TAG, "startDecode");
        return sendNeedAckCmd(228, 0, null,
                100);
    }

    public int stopDecode() {
        Log.d(TAG, "stopDecode");
        return sendNeedAckCmd(229, 0, null,
                100);
    }

    /**
     * Counts as sent only when the whole packet is written.
     */
    public int sendACK() {
        Log.d(TAG, "sendACK");
        byte[] cmdAck = UE966Util.getCmdPacket(208, 4, 0,
                null);
        int ret = deviceWrite(cmdAck);
        return ret == cmdAck.length ? 0 : -1;
    }

    public int deviceInit() {
        Log.d(TAG, "deviceInit");
        return sendNeedAckCmd(198, 0, UE966Util.INIT_PARAMS,
                100);
    }

    public byte[] getRevision() {
        Log.d(TAG, "getRevision");
        return sendRequestCmd(163, 0, null, 100);
    }

    /**
     * Two requests are sent in sequence. Only the second reply is returned; the first is logged
     * only.
     */
    public byte[] getSerialNum() {
        Log.d(TAG, "getSerialNum");

        byte[] cmdData1 = {
                0, 6, 32, 0, 0, (byte) 0xff
        };
        byte[] cmdData2 = {
                0, 6, 2, 0, 2, 22
        };

        byte[] retData1 = sendRequestCmd(128, 0, cmdData1,
                100);
        Log.d(TAG, "getSerialNum ret1: " + OdmUtil.bytesToHexString(retData1));
        byte[] retData2 = sendRequestCmd(128, 0, cmdData2,
                100);
        Log.d(TAG, "getSerialNum ret2: " + OdmUtil.bytesToHexString(retData2));

        return retData2;
    }

    /**
     * Each call sends a fresh revision request. A parsed reply must have exactly 4 fields; index 0
     * is the software revision, and the other getters use indices 1 to 3.
     */
    public String getSwRevision() {
        String swRevision = null;
        byte[] replyRvsnData = null;
        String[] replyRevision = null;

        replyRvsnData = getRevision();
        if (replyRvsnData != null) {
            replyRevision = UE966Util.parseReplyRevision(replyRvsnData);
        }

        if (replyRevision != null && 4 == replyRevision.length) {
            swRevision = replyRevision[0];
        }
        Log.d(TAG, "getSwRevision: " + swRevision);

        return swRevision;
    }

    public String getBoardType() {
        String boardType = null;
        byte[] replyRvsnData = null;
        String[] replyRevision = null;

        replyRvsnData = getRevision();
        if (replyRvsnData != null) {
            replyRevision = UE966Util.parseReplyRevision(replyRvsnData);
        }

        if (replyRevision != null && 4 == replyRevision.length) {
            boardType = replyRevision[1];
        }
        Log.d(TAG, "getBoardType: " + boardType);

        return boardType;
    }

    public String getScannerId() {
        String scannerId = null;
        byte[] replyRvsnData = null;
        String[] replyRevision = null;

        replyRvsnData = getRevision();
        if (replyRvsnData != null) {
            replyRevision = UE966Util.parseReplyRevision(replyRvsnData);
        }

        if (replyRevision != null && 4 == replyRevision.length) {
            scannerId = replyRevision[2];
        }
        Log.d(TAG, "getScannerId: " + scannerId);

        return scannerId;
    }

    /**
     * The serial number is the 9 bytes starting at offset 16 of the reply, read as ASCII. The
     * opcode check uses the full reply length.
     */
    public String getScannerSerialNum() {
        String serialNum = null;
        byte[] serialBuf = getSerialNum();
        if (serialBuf != null
                && UE966Util.getPacketOpcode(serialBuf, serialBuf.length) == 128) {
            String serialNumStrHex = OdmUtil.bytesToHexString(serialBuf,
                    16, 9);
            Log.d(TAG, "getScannerSerialNum serialNumStrHex= " + serialNumStrHex);
            if (serialNumStrHex != null) {
                serialNum = OdmUtil.bytesToAscii(OdmUtil.hexStringToBytes(serialNumStrHex));
            }
        }

        Log.d(TAG, "getScannerSerialNum serialNum= " + serialNum);
        return serialNum;
    }

    public String getPgmChksum() {
        String pgmChksum = null;
        byte[] replyRvsnData = null;
        String[] replyRevision = null;

        replyRvsnData = getRevision();
        if (replyRvsnData != null) {
            replyRevision = UE966Util.parseReplyRevision(replyRvsnData);
        }

        if (replyRevision != null && 4 == replyRevision.length) {
            pgmChksum = replyRevision[3];
        }
        Log.d(TAG, "getPgmChksum: " + pgmChksum);

        return pgmChksum;
    }

    /**
     * A failed read (-1) is reported the same as disabled. The same holds for every isXxxEnable
     * below.
     */
    public boolean isUPCAEnable() {
        int ret = getSingleParam(1);
        Log.d(TAG, "UPC_A ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setUPCAEnable() {
        Log.d(TAG, "set UPC_A enable ");
        return setSingleParam(1, 1);
    }

    public int setUPCADisable() {
        Log.d(TAG, "set UPC_A disable ");
        return setSingleParam(1, 0);
    }

    public boolean isUPCEEnable() {
        int ret = getSingleParam(2);
        Log.d(TAG, "UPC_E ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setUPCEEnable() {
        Log.d(TAG, "set UPC_E enable ");
        return setSingleParam(2, 1);
    }

    public int setUPCEDisable() {
        Log.d(TAG, "set UPC_E disable ");
        return setSingleParam(2, 0);
    }

    public boolean isUPCE1Enable() {
        int ret = getSingleParam(12);
        Log.d(TAG, "UPC_E1 ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setUPCE1Enable() {
        Log.d(TAG, "set UPC_E1 enable ");
        return setSingleParam(12, 1);
    }

    public int setUPCE1Disable() {
        Log.d(TAG, "set UPC_E1 disable ");
        return setSingleParam(12, 0);
    }

    public boolean isEAN13Enable() {
        int ret = getSingleParam(3);
        Log.d(TAG, "EAN_13 ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setEAN13Enable() {
        Log.d(TAG, "set EAN_13 enable ");
        return setSingleParam(3, 1);
    }

    public int setEAN13Disable() {
        Log.d(TAG, "set EAN_13 disable ");
        return setSingleParam(3, 0);
    }

    public boolean isEAN8Enable() {
        int ret = getSingleParam(4);
        Log.d(TAG, "EAN_8 ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setEAN8Enable() {
        Log.d(TAG, "set EAN_8 enable ");
        return setSingleParam(4, 1);
    }

    public int setEAN8Disable() {
        Log.d(TAG, "set EAN_8 disable ");
        return setSingleParam(4, 0);
    }

    public boolean isCode39Enable() {
        int ret = getSingleParam(0);
        Log.d(TAG, "Code39 ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setCode39Enable() {
        Log.d(TAG, "set Code39 enable ");
        return setSingleParam(0, 1);
    }

    public int setCode39Disable() {
        Log.d(TAG, "set Code39 disable ");
        return setSingleParam(0, 0);
    }

    public boolean isInterleaved2of5Enable() {
        int ret = getSingleParam(6);
        Log.d(TAG, "Interleaved 2 of 5 ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setInterleaved2of5Enable() {
        Log.d(TAG, "set Interleaved 2 of 5 enable ");
        return setSingleParam(6, 1);
    }

    public int setInterleaved2of5Disable() {
        Log.d(TAG, "set Interleaved 2 of 5 disable ");
        return setSingleParam(6, 0);
    }

    public boolean isDiscrete2of5Enable() {
        int ret = getSingleParam(5);
        Log.d(TAG, "Discrete 2 of 5 ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setDiscrete2of5Enable() {
        Log.d(TAG, "set Discrete 2 of 5 enable ");
        return setSingleParam(5, 1);
    }

    public int setDiscrete2of5Disable() {
        Log.d(TAG, "set Discrete 2 of 5 disable ");
        return setSingleParam(5, 0);
    }

    public boolean isCodabarEnable() {
        int ret = getSingleParam(7);
        Log.d(TAG, "Codabar ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setCodabarEnable() {
        Log.d(TAG, "set Codabar enable ");
        return setSingleParam(7, 1);
    }

    public int setCodabarDisable() {
        Log.d(TAG, "set Codabar disable ");
        return setSingleParam(7, 0);
    }

    public boolean isCode128Enable() {
        int ret = getSingleParam(8);
        Log.d(TAG, "Code128 ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setCode128Enable() {
        Log.d(TAG, "set Code128 enable ");
        return setSingleParam(8, 1);
    }

    public int setCode128Disable() {
        Log.d(TAG, "set Code128 disable ");
        return setSingleParam(8, 0);
    }

    public boolean isUCCEAN128Enable() {
        int ret = getSingleParam(14);
        Log.d(TAG, "UCC/EAN-128 ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setUCCEAN128Enable() {
        Log.d(TAG, "set UCC/EAN-128 enable ");
        return setSingleParam(14, 1);
    }

    public int setUCCEAN128Disable() {
        Log.d(TAG, "set UCC/EAN-128 disable ");
        return setSingleParam(14, 0);
    }

    public boolean isISBT128Enable() {
        int ret = getSingleParam(84);
        Log.d(TAG, "ISBT 128 ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setISBT128Enable() {
        Log.d(TAG, "set ISBT 128 enable ");
        return setSingleParam(84, 1);
    }

    public int setISBT128Disable() {
        Log.d(TAG, "set ISBT 128 disable ");
        return setSingleParam(84, 0);
    }

    public boolean isCode93Enable() {
        int ret = getSingleParam(9);
        Log.d(TAG, "Code 93 ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setCode93Enable() {
        Log.d(TAG, "set Code 93 enable ");
        return setSingleParam(9, 1);
    }

    public int setCode93Disable() {
        Log.d(TAG, "set Code 93 disable ");
        return setSingleParam(9, 0);
    }

    public boolean isCode11Enable() {
        int ret = getSingleParam(10);
        Log.d(TAG, "Code 11 ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setCode11Enable() {
        Log.d(TAG, "set Code 11 enable ");
        return setSingleParam(10, 1);
    }

    public int setCode11Disable() {
        Log.d(TAG, "set Code 11 disable ");
        return setSingleParam(10, 0);
    }

    public boolean isMSIEnable() {
        int ret = getSingleParam(11);
        Log.d(TAG, "MSI ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setMSIEnable() {
        Log.d(TAG, "set MSI enable ");
        return setSingleParam(11, 1);
    }

    public int setMSIDisable() {
        Log.d(TAG, "set MSI disable ");
        return setSingleParam(11, 0);
    }

    public boolean isChinese2of5Enable() {
        int ret = getSingleParam(UE966Util.CHINESE_2_OF_5);
        Log.d(TAG, "Chinese 2 of 5 ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setChinese2of5Enable() {
        Log.d(TAG, "set Chinese 2 of 5 enable ");
        return setSingleParam(UE966Util.CHINESE_2_OF_5, 1);
    }

    public int setChinese2of5Disable() {
        Log.d(TAG, "set Chinese 2 of 5 disable ");
        return setSingleParam(UE966Util.CHINESE_2_OF_5, 0);
    }

    public boolean isGS1DataBarEnable() {
        int ret = getSingleParam(UE966Util.GS1_DATABAR);
        Log.d(TAG, "GS1 DataBar ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setGS1DataBarEnable() {
        Log.d(TAG, "set GS1 DataBar enable ");
        return setSingleParam(UE966Util.GS1_DATABAR, 1);
    }

    public int setGS1DataBarDisable() {
        Log.d(TAG, "set GS1 DataBar disable ");
        return setSingleParam(UE966Util.GS1_DATABAR, 0);
    }

    public boolean isGS1DataBarLimitedEnable() {
        int ret = getSingleParam(UE966Util.GS1_DATABAR_LIMITED);
        Log.d(TAG, "GS1 DataBar Limited ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setGS1DataBarLimitedEnable() {
        Log.d(TAG, "set GS1 DataBar Limited enable ");
        return setSingleParam(UE966Util.GS1_DATABAR_LIMITED, 1);
    }

    public int setGS1DataBarLimitedDisable() {
        Log.d(TAG, "set GS1 DataBar Limited disable ");
        return setSingleParam(UE966Util.GS1_DATABAR_LIMITED, 0);
    }

    public boolean isGS1DataBarExpandedEnable() {
        int ret = getSingleParam(UE966Util.GS1_DATABAR_EXPANDED);
        Log.d(TAG, "GS1 DataBar Expanded ret: " + ret);
        return ret == 1 ? true : false;
    }

    public int setGS1DataBarExpandedEnable() {
        Log.d(TAG, "set GS1 DataBar Expanded enable ");
        return setSingleParam(UE966Util.GS1_DATABAR_EXPANDED, 1);
    }

    public int setGS1DataBarExpandedDisable() {
        Log.d(TAG, "set GS1 DataBar Expanded disable ");
        return setSingleParam(UE966Util.GS1_DATABAR_EXPANDED, 0);
    }
}
