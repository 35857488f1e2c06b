/*
 * Drives a serial barcode scanner from Android. GPIO lines switched through MiscDevice power it
 * and work its trigger, and a TtyDevice port carries command packets that UE966Util builds and
 * parses. Power and port are tracked separately by mEnabled and mOpened. The usual order is
 * deviceEnable, which also finds and opens the working baud rate, then commands, then sleep to
 * close and power down. Commands sent through sendRequestCmd and sendNeedAckCmd each clear stale
 * input, write one packet, sleep a fixed time and take a single read. Most parameter getters and
 * setters go through getSingleParam and setSingleParam, scaling milliseconds to and from the
 * scanner's one-byte units.
 */
package com.cydaza.ue966;

import android.os.SystemProperties;
import android.util.Log;

import com.cydaza.OdmUtil;
import com.cydaza.misc.MiscDevice;
import com.cydaza.misc.MiscUtil;
import com.cydaza.tty.TtyDevice;

/**
 * Nothing here is synchronized. Two threads sending commands at once can interleave their clear,
 * write and read steps and take each other's replies.
 */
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
    /**
     * Pause after each missed rate query in checkBaudRate's probe loop.
     */
    private static final int HW_INIT_MILLIS = 100;
    /**
     * Holds the last confirmed rate in bits per second as a persist. property, so it survives a
     * reboot and is tried first on the next enable.
     */
    private static final String PERSIST_UE966_BAUDRATE = "persist.data.scan.ue966";

    private int mFd = -1;
    /**
     * Power and port change independently: deviceDisable does not close the port, so it can stay
     * open while power is off.
     */
    private boolean mEnabled = false, mOpened = false;
    private boolean mReadBlock = false;
    /**
     * In bits per second (the UE966Util.B* values), not a scanner rate code. It is -1 until a rate
     * is known, and a failed checkBaudRate sets it back to -1.
     */
    private int mBaudRate = -1;
    private MiscDevice mMiscDevice = new MiscDevice(MiscUtil.UE966_MISC_DEV, MiscUtil.UE966_MISC_IO);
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
     * Returns true only when this call powered the scanner on; if it was already enabled nothing
     * is done and false comes back. After power-on, checkBaudRate leaves the port open at the rate
     * found, or closed with mBaudRate at -1 when no rate answers.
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
     * Returns false when already disabled or when the power-enable write fails. The serial port is
     * left as is, which is why sleep closes it first.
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
     * Reopens only when the rate or blocking mode differs or the port is closed; otherwise the
     * current descriptor comes back untouched. Both values are stored before ttyOpen, so a failed
     * open still changes them, and only a descriptor above 0 is configured and marks the port
     * open. Example: after opening at 9600 blocking, deviceOpen(38400, true) closes, stores 38400
     * and opens again.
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

    /**
     * Reuses the stored rate and mode, so on an already open port this just returns the current
     * descriptor.
     */
    public int deviceOpen() {
        return deviceOpen(mBaudRate, mReadBlock);
    }

    private void closeIfOpen() {
        if (isOpened()) {
            deviceClose();
        }
    }

    /**
     * Returns -1 without touching the tty when the port is not open; otherwise mOpened is cleared
     * whatever ttyClose reports.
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
     * Reads go straight to the tty whether or not mOpened is set. Callers here treat a result
     * above 0 as the count of bytes received.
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

    /**
     * A null array throws NullPointerException, since its length is read before anything is
     * written.
     */
    public int deviceWrite(byte[] data) {
        return deviceWrite(data, 0, data.length);
    }

    public int deviceWrite(byte[] data, int dataLen) {
        return deviceWrite(data, 0, dataLen);
    }

    /**
     * sendACK compares this result with the packet length, treating it as the count of bytes
     * written.
     */
    public int deviceWrite(byte[] data, int offset, int dataLen) {
        return mTtyDev.ttyWrite(data, offset, dataLen);
    }

    /**
     * Host side only, in bits per second. After setBaudRate it can differ from what the scanner is
     * set to until setSerialRate follows.
     */
    public int getCurrentBaudRate() {
        return mBaudRate;
    }

    /**
     * Closing first makes deviceOpen reopen and reconfigure the port even when the rate is
     * unchanged. Only the host port moves; the scanner's own rate is set with setBaudRate.
     */
    public boolean setSerialRate(int rate) {

        closeIfOpen();

        int fd = deviceOpen(rate);
        return fd > 0 ? true : false;
    }

    // Maps the scanner's baud rate code to bits per second.
    private int convertRate(final int ue966BaudRate) {
        // Any code not listed maps to -1, which matches no candidate rate, so checkBaudRate treats
        // it as no answer.
        switch (ue966BaudRate) {
            case UE966Util.BaudRate_1200:
                return UE966Util.B1200;
            case UE966Util.BaudRate_2400:
                return UE966Util.B2400;
            case UE966Util.BaudRate_4800:
                return UE966Util.B4800;
            case UE966Util.BaudRate_9600:
                return UE966Util.B9600;
            case UE966Util.BaudRate_19200:
                return UE966Util.B19200;
            case UE966Util.BaudRate_38400:
                return UE966Util.B38400;
            default:
                return -1;
        }
    }

    /**
     * Finds the rate at which the scanner answers and returns it in bits per second, or -1. The
     * persisted rate is tried first, and a match is written back and returned with the port open
     * at that rate. Otherwise each candidate is opened in turn and asked up to five times for its
     * rate parameter. The first rate that agrees is reopened and returned; if none agrees, the
     * port is left closed.
     */
    public int checkBaudRate() {
        final int baudRate[] = new int[] {
            UE966Util.B38400, UE966Util.B9600, UE966Util.B19200, UE966Util.B4800,
            UE966Util.B2400, UE966Util.B1200
        };
        int deviceBaudRate = -1;
        // Example: with the property unset the default B9600 is used. If the scanner answers
        // BaudRate_9600, convertRate gives B9600, the check passes and B9600 is written, so the
        // next enable starts there.
        final int ue966BaudRate = SystemProperties.getInt(PERSIST_UE966_BAUDRATE, UE966Util.B9600);

        closeIfOpen();
        // The stored rate gets a single query. A scanner that is slow to answer here falls through
        // to the full probe, which covers this rate again.
        deviceOpen(ue966BaudRate);
        int ue966Rate = getBaudRate();
        if (ue966BaudRate == convertRate(ue966Rate)) {
            SystemProperties.set(PERSIST_UE966_BAUDRATE, String.valueOf(ue966BaudRate));
            return ue966BaudRate;
        }

        // Fallback probe in the fixed order 38400, 9600, 19200, 4800, 2400, 1200. A rate found
        // here is not written to the property.
        for (int i = 0; i < baudRate.length; i++) {
            if (DEBUG) Log.d(TAG, "baudRate[" + i + "], get rate: " + baudRate[i]);

            // Only a result above 0 counts as opened; a rate whose open fails is skipped without a
            // query.
            if (deviceOpen(baudRate[i]) > 0) {

                // A silent rate costs five passes, each with a 100 ms pause. While DEBUG is on,
                // each pass also sends two parameter requests, because the log line calls
                // getBaudRate again.
                for (int j = 0; j < 5; j++) {
                    final int rate = getBaudRate();
                    if (DEBUG) Log.d(TAG, "getBaudRate(): " + getBaudRate());
                    if (baudRate[i] == convertRate(rate)) {
                        deviceBaudRate = baudRate[i];
                        break;
                    }
                    OdmUtil.delayms(HW_INIT_MILLIS);
                }
                // The port is closed after each candidate. A match is reopened at its rate just
                // below, while a full miss leaves the port closed.
                deviceClose();
            }

            if (deviceBaudRate > 0) {
                deviceOpen(deviceBaudRate);
                break;
            }
        }
        if (DEBUG) Log.d(TAG, "checkBaudRate, get rate: " + deviceBaudRate);
        return deviceBaudRate;
    }

    /**
     * Drives six lines high, ending with the trigger line high as doHwTriggerUp leaves it. Only
     * the power-enable write's result is returned, and deviceEnable and wakeUp judge success by it
     * alone.
     */
    private int powerOn() {
        mMiscDevice.setPinHigh(MiscUtil.UE966_PID_AP_1D_PD_EN);
        int ret = mMiscDevice.setPinHigh(MiscUtil.UE966_PID_BP_POWER_EN);
        mMiscDevice.setPinHigh(MiscUtil.UE966_PID_AP_1D_FLASH);
        mMiscDevice.setPinHigh(MiscUtil.UE966_PID_AP_1D_TRIG);
        mMiscDevice.setPinHigh(MiscUtil.UE966_PID_AP_1D_AIM);
        mMiscDevice.setPinHigh(MiscUtil.UE966_PID_AP_SW_RTS);
        return ret;
    }

    /**
     * Mirror of powerOn with every line low; the return value again comes from the power-enable
     * write alone.
     */
    private int powerOff() {
        mMiscDevice.setPinLow(MiscUtil.UE966_PID_AP_1D_PD_EN);
        int ret = mMiscDevice.setPinLow(MiscUtil.UE966_PID_BP_POWER_EN);
        mMiscDevice.setPinLow(MiscUtil.UE966_PID_AP_1D_FLASH);
        mMiscDevice.setPinLow(MiscUtil.UE966_PID_AP_1D_TRIG);
        mMiscDevice.setPinLow(MiscUtil.UE966_PID_AP_1D_AIM);
        mMiscDevice.setPinLow(MiscUtil.UE966_PID_AP_SW_RTS);
        return ret;
    }

    /**
     * Pulling the trigger line low is the press, and doHwTriggerUp or powerOn returns it high. No
     * serial traffic is involved.
     */
    public void doHwTriggerDown() {
        mMiscDevice.setPinLow(MiscUtil.UE966_PID_AP_1D_TRIG);
    }

    public void doHwTriggerUp() {
        mMiscDevice.setPinHigh(MiscUtil.UE966_PID_AP_1D_TRIG);
    }

    /**
     * Unlike deviceEnable, this skips checkBaudRate and opens at the stored mBaudRate and
     * mReadBlock. mEnabled takes the power-enable result, and the open is tried even when that
     * write failed.
     */
    public void wakeUp() {
        if (!mEnabled) {
            mEnabled = powerOn() == 0 ? true : false;
        }
        deviceOpen();
    }

    /**
     * Closes the port before powering down. If the scanner is already off, deviceDisable does
     * nothing.
     */
    public void sleep() {
        deviceClose();
        deviceDisable();
    }

    /**
     * Drains stale bytes before a new command so the next read holds only its reply. It keeps
     * reading while reads fill the whole MAX_PACKET_LENGTH buffer and stops at the first shorter,
     * zero or negative result.
     */
    public void cleanReadCache() {
        final byte[] readBuf = new byte[UE966Util.MAX_PACKET_LENGTH];
        int readRet;

        do {
            readRet = deviceRead(readBuf);
            if (readRet > 0) {
                Log.w(TAG, "skip read cache data, length: " + readRet);
            }
        } while (readRet == readBuf.length);
    }

    /**
     * Returns the bytes of one read taken ackWaitMillis after the write, trimmed to the count
     * read, or null when nothing arrived. Neither the write result nor the reply is checked here,
     * and the reply is at most MAX_PACKET_LENGTH bytes. A reply arriving after the wait is drained
     * by the next command's cleanReadCache.
     */
    public byte[] sendRequestCmd(int cmd, int status, final byte[] data, int ackWaitMillis) {
        byte[] dataBuf = null;

        cleanReadCache();

        byte[] cmdPacket = UE966Util.getCmdPacket(cmd, UE966Util.TYPE_HOST, status, data);
        if (DEBUG) Log.d(TAG, "send cmd " + UE966Util.getOpcodeString(cmd));

        deviceWrite(cmdPacket);

        OdmUtil.delayms(ackWaitMillis);

        byte readBuf[] = new byte[UE966Util.MAX_PACKET_LENGTH];
        int readRet = deviceRead(readBuf);
        if (readRet > 0) {
            dataBuf = new byte[readRet];
            System.arraycopy(readBuf, 0, dataBuf, 0, readRet);
        }

        return dataBuf;
    }

    /**
     * Returns 0 only when a reply arrives within ackWaitMillis with opcode CMD_ACK. No reply, a
     * failed read or any other opcode gives -1. The read takes at most CMD_ACK_LENGTH bytes, so
     * anything sent after the ack stays queued until the next cleanReadCache.
     */
    public int sendNeedAckCmd(int cmd, int status, final byte[] data, int ackWaitMillis) {
        cleanReadCache();

        byte[] cmdPacket = UE966Util.getCmdPacket(cmd, UE966Util.TYPE_HOST, status, data);
        if (DEBUG) Log.d(TAG, "send cmd " + UE966Util.getOpcodeString(cmd));

        deviceWrite(cmdPacket);

        OdmUtil.delayms(ackWaitMillis);

        byte[] cmdAck = new byte[UE966Util.CMD_ACK_LENGTH];
        int retLen = deviceRead(cmdAck);
        if (retLen > 0) {
            // 208 is the ACK opcode
            if (UE966Util.getPacketOpcode(cmdAck) == UE966Util.CMD_ACK) {
                return 0;
            }
        }
        return -1;
    }

    public byte[] getParam(byte[] paramNumData, int ackWaitMillis) {
        return sendRequestCmd(UE966Util.PARAM_REQUEST, 0, paramNumData, ackWaitMillis);
    }

    public byte[] getParam(byte[] paramNumData) {
        return getParam(paramNumData, UE966Util.GET_PARAM_ACK_WAIT);
    }

    /**
     * Only the low byte of paramNum is sent, so 0x1F3 goes out as 0xF3. Longer parameter numbers
     * need the byte[] forms.
     */
    public byte[] getParam(int paramNum, int ackWaitMillis) {
        return getParam(new byte[] {
            (byte) paramNum
        }, ackWaitMillis);
    }

    public byte[] getParam(int paramNum) {
        return getParam(paramNum, UE966Util.GET_PARAM_ACK_WAIT);
    }

    /**
     * The reply must be a valid packet with opcode 198 that echoes the parameter number at index
     * 5. The value is at index 6. The byte is read as unsigned, so values range from 0 to 255.
     */
    public int getSingleParam(int paramNum) {
        // -1 covers no reply, a packet that isValidPacket rejects, another opcode or another
        // echoed parameter.
        int value = -1;
        byte[] paramData = getParam(paramNum, UE966Util.GET_PARAM_ACK_WAIT);

        if (paramData != null && UE966Util.isValidPacket(paramData)) {
            if (UE966Util.getPacketOpcode(paramData) == UE966Util.PARAM_SEND
                    && paramData[5] == (byte) paramNum) {
                value = paramData[6] & 0xFF;
            }
        }

        return value;
    }

    /**
     * For a two-byte parameter number: paramNumData[0] and [1] must be echoed at indices 5 and 6,
     * and the value sits at 7. paramNumData needs at least two bytes. The value byte is
     * sign-extended, giving -128 to 127.
     */
    public int getSingleParam(byte[] paramNumData) {
        int value = -1;
        byte[] paramData = getParam(paramNumData, UE966Util.GET_PARAM_ACK_WAIT);

        if (paramData != null && UE966Util.isValidPacket(paramData)) {
            if (UE966Util.getPacketOpcode(paramData) == UE966Util.PARAM_SEND
                    && paramData[5] == paramNumData[0]
                    && paramData[6] == paramNumData[1]) {
                value = paramData[7];
            }
        }

        return value;
    }

    /**
     * The payload is NO_BEEP_REQUIRED, then paramNum and value each cut to one byte; value 300
     * sends 0x2C. Returns sendNeedAckCmd's 0 or -1.
     */
    public int setSingleParam(int paramNum, int value) {
        byte[] data = new byte[] {
                (byte) UE966Util.NO_BEEP_REQUIRED, (byte) paramNum, (byte) value
        };

        return sendNeedAckCmd(UE966Util.PARAM_SEND, 0, data, UE966Util.NORMAL_CMD_ACK_WAIT);
    }

    /**
     * The payload is NO_BEEP_REQUIRED, the parameter bytes in order, then the value's low byte.
     * Example: {0xF1, 0x23} with value 5 sends NO_BEEP_REQUIRED, 0xF1, 0x23, 5. An empty array
     * sends just NO_BEEP_REQUIRED and the value, and a null one throws before anything is sent.
     */
    public int setSingleParam(byte[] paramNumData, int value) {
        int len = paramNumData.length + 2;
        byte[] data = new byte[len];

        data[0] = (byte) UE966Util.NO_BEEP_REQUIRED;
        if (paramNumData.length > 0) {
            System.arraycopy(paramNumData, 0, data, 1, paramNumData.length);
        }
        data[len - 1] = (byte) value;

        return sendNeedAckCmd(UE966Util.PARAM_SEND, 0, data, UE966Util.NORMAL_CMD_ACK_WAIT);
    }

    /**
     * Uses the longer GET_ALL_PARAM_ACK_WAIT and returns the raw reply, still a single read of at
     * most MAX_PACKET_LENGTH bytes.
     */
    public byte[] getAllParam() {
        Log.d(TAG, "getAllParam");
        return getParam(UE966Util.PARAM_NUM_ALL, UE966Util.GET_ALL_PARAM_ACK_WAIT);
    }

    /**
     * Sends beepCode's low byte as the BEEP payload; 0 means the scanner acked.
     */
    public int setBeepCode(int beepCode) {
        Log.d(TAG, "setBeepCode to: " + beepCode);
        byte[] data = new byte[] {
            (byte) beepCode
        };
        return sendNeedAckCmd(UE966Util.BEEP, 0, data, UE966Util.NORMAL_CMD_ACK_WAIT);
    }

    /**
     * Sends a PARAM_SEND whose only payload byte is 0xFF and returns 0 on an ack, else -1.
     */
    public int disableBeep() {
        Log.d(TAG, "disableBeep");
        byte[] data = new byte[] {
            (byte) 0xFF
        };
        return sendNeedAckCmd(UE966Util.PARAM_SEND, 0, data, UE966Util.NORMAL_CMD_ACK_WAIT);
    }

    public int getPowerMode() {
        int powerMode = getSingleParam(UE966Util.ParamNumPowerMode);
        Log.d(TAG, "getPowerMode ret: " + powerMode);
        return powerMode;
    }

    /**
     * Any value other than the two listed modes returns -1 with nothing sent, so -1 can mean a bad
     * argument as well as a missing ack.
     */
    public int setPowerMode(int powerMode) {
        Log.d(TAG, "setPowerMode to: " + powerMode);
        if (powerMode != UE966Util.PowerMode_Continuous
                && powerMode != UE966Util.PowerMode_Low) {
            Log.e(TAG, "Invalid powerMode : " + powerMode);
            return -1;
        } else {
            return setSingleParam(UE966Util.ParamNumPowerMode, powerMode);
        }
    }

    public int getTriggerMode() {
        int triggerMode = getSingleParam(UE966Util.ParamNumTiggerMode);
        Log.d(TAG, "getTriggerMode ret: " + triggerMode);
        return triggerMode;
    }

    /**
     * Only the five listed trigger modes pass; anything else returns -1 before any serial traffic.
     */
    public int setTriggerMode(int triggerMode) {
        Log.d(TAG, "setTriggerMode to: " + triggerMode);
        if (triggerMode != UE966Util.TiggerMode_Level
                && triggerMode != UE966Util.TiggerMode_Pulse
                && triggerMode != UE966Util.TiggerMode_Continuous
                && triggerMode != UE966Util.TiggerMode_Blinking
                && triggerMode != UE966Util.TiggerMode_Host) {
            Log.e(TAG, "Invalid triggerMode : " + triggerMode);
            return -1;
        } else {
            return setSingleParam(UE966Util.ParamNumTiggerMode, triggerMode);
        }
    }

    /**
     * Returns the scanner's rate code, not bits per second; convertRate maps it to a host rate, as
     * checkBaudRate does.
     */
    public int getBaudRate() {
        int rate = getSingleParam(UE966Util.ParamNumBaudRate);
        Log.d(TAG, "getBaudRate rate: " + rate);
        return rate;
    }

    /**
     * Accepts any code from BaudRate_300 to BaudRate_38400 inclusive and changes only the
     * scanner's side. The host port keeps mBaudRate until setSerialRate is called with the
     * matching bits per second.
     */
    public int setBaudRate(int baudRate) {
        Log.d(TAG, "setBaudRate to: " + baudRate);
        if (baudRate < UE966Util.BaudRate_300
                || baudRate > UE966Util.BaudRate_38400) {
            Log.e(TAG, "Invalid baudRate : " + baudRate);
            return -1;
        } else {
            return setSingleParam(UE966Util.ParamNumBaudRate, baudRate);
        }
    }

    // The scanner stores the laser on time in units of 100 ms.
    public int getLaserOnTime() {
        // A stored 0 and the -1 failure pass through unscaled; a stored 15 gives 1500.
        int onTimeMillis = getSingleParam(UE966Util.ParamNumLaserOnTime);
        if (onTimeMillis > 0) {
            onTimeMillis = onTimeMillis * 100;
        }
        Log.d(TAG, "getLaserOnTime ret: " + onTimeMillis);
        return onTimeMillis;
    }

    /**
     * The range 500 to 25500 in 100 ms steps maps to 5 to 255, so the stored value always fits one
     * unsigned byte. 1500 ms sends 15, and 1550 ms is refused with -1.
     */
    public int setLaserOnTime(int onTimeMillis) {
        Log.d(TAG, "setLaserOnTime to: " + onTimeMillis + " ms");
        if (onTimeMillis < 500
                || onTimeMillis > 25500
                || onTimeMillis % 100 != 0) {
            Log.e(TAG, "Invalid onTimeMillis : " + onTimeMillis);
            return -1;
        } else {
            return setSingleParam(UE966Util.ParamNumLaserOnTime, onTimeMillis
                    / 100);
        }
    }

    /**
     * Stored in 100 ms units like the laser time: a stored 7 gives 700, and 0 or -1 come back
     * unchanged.
     */
    public int getAimDuration() {
        int aimDuration = getSingleParam(UE966Util.ParamNumAimDuration);
        if (aimDuration > 0) {
            aimDuration = aimDuration * 100;
        }
        Log.d(TAG, "getAimDuration ret: " + aimDuration);
        return aimDuration;
    }

    /**
     * 100 to 9900 ms in 100 ms steps become 1 to 99. Zero is refused here, although
     * setSameSymbolTimeOut accepts it.
     */
    public int setAimDuration(int aimDuraMillis) {
        Log.d(TAG, "setAimDuration to: " + aimDuraMillis + " ms");
        if (aimDuraMillis < 100
                || aimDuraMillis > 9900
                || aimDuraMillis % 100 != 0) {
            Log.e(TAG, "Invalid aimDuraMillis : " + aimDuraMillis);
            return -1;
        } else {
            return setSingleParam(UE966Util.ParamNumAimDuration, aimDuraMillis
                    / 100);
        }
    }

    /**
     * Stored in 100 ms units: 12 gives 1200, while 0 or the -1 failure are returned as they are.
     */
    public int getSameSymbolTimeOut() {
        int timeOutMills = getSingleParam(UE966Util.ParamNumSameSymbolTimeOut);
        if (timeOutMills > 0) {
            timeOutMills = timeOutMills * 100;
        }
        Log.d(TAG, "getSameSymbolTimeOut ret: " + timeOutMills);
        return timeOutMills;
    }

    /**
     * Zero is allowed, so 0 to 9900 ms sends 0 to 99; 2500 sends 25.
     */
    public int setSameSymbolTimeOut(int timeOutMillis) {
        Log.d(TAG, "setSameSymbolTimeOut to: " + timeOutMillis + " ms");
        if (timeOutMillis < 0
                || timeOutMillis > 9900
                || timeOutMillis % 100 != 0) {
            Log.e(TAG, "Invalid timeOutMillis : " + timeOutMillis);
            return -1;
        } else {
            return setSingleParam(UE966Util.ParamNumSameSymbolTimeOut, timeOutMillis
                    / 100);
        }
    }

    public int getDecodeFormat() {
        int decodeFormat = getSingleParam(UE966Util.ParamNumDecodeDataPacketFormat);
        Log.d(TAG, "getDecodeFormat ret: " + decodeFormat);
        return decodeFormat;
    }

    /**
     * Only the raw and packeted formats are accepted; anything else gives -1 with nothing sent.
     */
    public int setDecodeFormat(int decodeFormat) {
        Log.d(TAG, "setDecodeFormat to: " + decodeFormat);
        if (decodeFormat != UE966Util.PacketFormat_RawDecodeData
                && decodeFormat != UE966Util.PacketFormat_PacketedDecodeData) {
            Log.e(TAG, "Invalid decodeFormat : " + decodeFormat);
            return -1;
        } else {
            return setSingleParam(UE966Util.ParamNumDecodeDataPacketFormat, decodeFormat);
        }
    }

    /**
     * These opcode-only commands send a packet with no payload and return 0 on an ack within
     * NORMAL_CMD_ACK_WAIT, else -1.
     */
    public int aimOn() {
        Log.d(TAG, "AimOn");
        return sendNeedAckCmd(UE966Util.AIM_ON, 0, null, UE966Util.NORMAL_CMD_ACK_WAIT);
    }

    public int aimOff() {
        Log.d(TAG, "AimOff");
        return sendNeedAckCmd(UE966Util.AIM_OFF, 0, null, UE966Util.NORMAL_CMD_ACK_WAIT);
    }

    public int scanEnable() {
        Log.d(TAG, "scanEnable");
        return sendNeedAckCmd(UE966Util.SCAN_ENABLE, 0, null,
                UE966Util.NORMAL_CMD_ACK_WAIT);
    }

    public int scanDisable() {
        Log.d(TAG, "scanDisable");
        return sendNeedAckCmd(UE966Util.SCAN_DISABLE, 0, null,
                UE966Util.NORMAL_CMD_ACK_WAIT);
    }

    /**
     * Decoding is started by a serial command here, separate from doHwTriggerDown, which only
     * moves the trigger pin.
     */
    public int startDecode() {
        Log.d(TAG, "startDecode");
        return sendNeedAckCmd(UE966Util.START_DECODE, 0, null,
                UE966Util.NORMAL_CMD_ACK_WAIT);
    }

    public int stopDecode() {
        Log.d(TAG, "stopDecode");
        return sendNeedAckCmd(UE966Util.STOP_DECODE, 0, null,
                UE966Util.NORMAL_CMD_ACK_WAIT);
    }

    /**
     * Writes the host's own ack packet without clearing input or waiting for a reply. Success
     * means every byte of the packet was written.
     */
    public int sendACK() {
        Log.d(TAG, "sendACK");
        byte[] cmdAck = UE966Util.getCmdPacket(UE966Util.CMD_ACK, UE966Util.TYPE_HOST, 0,
                null);
        int ret = deviceWrite(cmdAck);
        return ret == cmdAck.length ? 0 : -1;
    }

    /**
     * Sends the whole INIT_PARAMS array as one PARAM_SEND payload, so a single ack covers all of
     * its settings.
     */
    public int deviceInit() {
        Log.d(TAG, "deviceInit");
        return sendNeedAckCmd(UE966Util.PARAM_SEND, 0, UE966Util.INIT_PARAMS,
                UE966Util.NORMAL_CMD_ACK_WAIT);
    }

    /**
     * Waits a fixed 100 ms. getSwRevision, getBoardType, getScannerId and getPgmChksum each call
     * this again, so reading all four sends four requests.
     */
    public byte[] getRevision() {
        Log.d(TAG, "getRevision");
        return sendRequestCmd(UE966Util.REQUEST_REVISION, 0, null, 100);
    }

    /**
     * Sends two GET_SERIALNUM requests in order, each with a fixed payload and a 100 ms wait. The
     * first reply is only logged; the second is returned and may be null.
     */
    public byte[] getSerialNum() {
        Log.d(TAG, "getSerialNum");

        byte[] cmdData1 = {
                0, 6, 32, 0, 0, (byte) 0xff
        };
        byte[] cmdData2 = {
                0, 6, 2, 0, 2, 22
        };

        byte[] retData1 = sendRequestCmd(UE966Util.GET_SERIALNUM, 0, cmdData1,
                100);
        Log.d(TAG, "getSerialNum ret1: " + OdmUtil.bytesToHexString(retData1));
        byte[] retData2 = sendRequestCmd(UE966Util.GET_SERIALNUM, 0, cmdData2,
                100);
        Log.d(TAG, "getSerialNum ret2: " + OdmUtil.bytesToHexString(retData2));

        return retData2;
    }

    /**
     * Field 0 of the parsed revision reply. The result is null when no reply comes or the parse
     * does not give exactly ReplyRevisionCount fields.
     */
    public String getSwRevision() {
        String swRevision = null;
        byte[] replyRvsnData = null;
        String[] replyRevision = null;

        replyRvsnData = getRevision();
        if (replyRvsnData != null) {
            replyRevision = UE966Util.parseReplyRevision(replyRvsnData);
        }

        if (replyRevision != null && UE966Util.ReplyRevisionCount == replyRevision.length) {
            swRevision = replyRevision[0];
        }
        Log.d(TAG, "getSwRevision: " + swRevision);

        return swRevision;
    }

    /**
     * Same request and checks as getSwRevision, taking field 1.
     */
    public String getBoardType() {
        String boardType = null;
        byte[] replyRvsnData = null;
        String[] replyRevision = null;

        replyRvsnData = getRevision();
        if (replyRvsnData != null) {
            replyRevision = UE966Util.parseReplyRevision(replyRvsnData);
        }

        if (replyRevision != null && UE966Util.ReplyRevisionCount == replyRevision.length) {
            boardType = replyRevision[1];
        }
        Log.d(TAG, "getBoardType: " + boardType);

        return boardType;
    }

    /**
     * Same request and checks, taking field 2.
     */
    public String getScannerId() {
        String scannerId = null;
        byte[] replyRvsnData = null;
        String[] replyRevision = null;

        replyRvsnData = getRevision();
        if (replyRvsnData != null) {
            replyRevision = UE966Util.parseReplyRevision(replyRvsnData);
        }

        if (replyRevision != null && UE966Util.ReplyRevisionCount == replyRevision.length) {
            scannerId = replyRevision[2];
        }
        Log.d(TAG, "getScannerId: " + scannerId);

        return scannerId;
    }

    /**
     * Needs a reply whose opcode, read with its length, is GET_SERIALNUM. The hex string OdmUtil
     * builds from the reply with arguments 16 and 9 is turned back into bytes and read as ASCII. A
     * null at any step leaves the result null.
     */
    public String getScannerSerialNum() {
        String serialNum = null;
        byte[] serialBuf = getSerialNum();
        if (serialBuf != null
                && UE966Util.getPacketOpcode(serialBuf, serialBuf.length) == UE966Util.GET_SERIALNUM) {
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

    /**
     * Same request and checks as the other revision getters, taking field 3.
     */
    public String getPgmChksum() {
        String pgmChksum = null;
        byte[] replyRvsnData = null;
        String[] replyRevision = null;

        replyRvsnData = getRevision();
        if (replyRvsnData != null) {
            replyRevision = UE966Util.parseReplyRevision(replyRvsnData);
        }

        if (replyRevision != null && UE966Util.ReplyRevisionCount == replyRevision.length) {
            pgmChksum = replyRevision[3];
        }
        Log.d(TAG, "getPgmChksum: " + pgmChksum);

        return pgmChksum;
    }

    /**
     * True only when the reply equals UPC_A_ENABLE. A failed read (-1) or any other value reads as
     * disabled, so false can also mean no answer; every is...Enable check below works the same
     * way.
     */
    public boolean isUPCAEnable() {
        int ret = getSingleParam(UE966Util.UPC_A);
        Log.d(TAG, "UPC_A ret: " + ret);
        return ret == UE966Util.UPC_A_ENABLE ? true : false;
    }

    /**
     * Returns 0 when the scanner acks and -1 otherwise. Each enable and disable below writes one
     * parameter through setSingleParam in the same way.
     */
    public int setUPCAEnable() {
        Log.d(TAG, "set UPC_A enable ");
        return setSingleParam(UE966Util.UPC_A, UE966Util.UPC_A_ENABLE);
    }

    public int setUPCADisable() {
        Log.d(TAG, "set UPC_A disable ");
        return setSingleParam(UE966Util.UPC_A, UE966Util.UPC_A_DISABLE);
    }

    public boolean isUPCEEnable() {
        int ret = getSingleParam(UE966Util.UPC_E);
        Log.d(TAG, "UPC_E ret: " + ret);
        return ret == UE966Util.UPC_E_ENABLE ? true : false;
    }

    public int setUPCEEnable() {
        Log.d(TAG, "set UPC_E enable ");
        return setSingleParam(UE966Util.UPC_E, UE966Util.UPC_E_ENABLE);
    }

    public int setUPCEDisable() {
        Log.d(TAG, "set UPC_E disable ");
        return setSingleParam(UE966Util.UPC_E, UE966Util.UPC_E_DISABLE);
    }

    public boolean isUPCE1Enable() {
        int ret = getSingleParam(UE966Util.UPC_E1);
        Log.d(TAG, "UPC_E1 ret: " + ret);
        return ret == UE966Util.UPC_E1_ENABLE ? true : false;
    }

    public int setUPCE1Enable() {
        Log.d(TAG, "set UPC_E1 enable ");
        return setSingleParam(UE966Util.UPC_E1, UE966Util.UPC_E1_ENABLE);
    }

    public int setUPCE1Disable() {
        Log.d(TAG, "set UPC_E1 disable ");
        return setSingleParam(UE966Util.UPC_E1, UE966Util.UPC_E1_DISABLE);
    }

    public boolean isEAN13Enable() {
        int ret = getSingleParam(UE966Util.EAN_13);
        Log.d(TAG, "EAN_13 ret: " + ret);
        return ret == UE966Util.EAN_13_ENABLE ? true : false;
    }

    public int setEAN13Enable() {
        Log.d(TAG, "set EAN_13 enable ");
        return setSingleParam(UE966Util.EAN_13, UE966Util.EAN_13_ENABLE);
    }

    public int setEAN13Disable() {
        Log.d(TAG, "set EAN_13 disable ");
        return setSingleParam(UE966Util.EAN_13, UE966Util.EAN_13_DISABLE);
    }

    public boolean isEAN8Enable() {
        int ret = getSingleParam(UE966Util.EAN_8);
        Log.d(TAG, "EAN_8 ret: " + ret);
        return ret == UE966Util.EAN_8_ENABLE ? true : false;
    }

    public int setEAN8Enable() {
        Log.d(TAG, "set EAN_8 enable ");
        return setSingleParam(UE966Util.EAN_8, UE966Util.EAN_8_ENABLE);
    }

    public int setEAN8Disable() {
        Log.d(TAG, "set EAN_8 disable ");
        return setSingleParam(UE966Util.EAN_8, UE966Util.EAN_8_DISABLE);
    }

    public boolean isCode39Enable() {
        int ret = getSingleParam(UE966Util.CODE39);
        Log.d(TAG, "Code39 ret: " + ret);
        return ret == UE966Util.CODE39_ENABLE ? true : false;
    }

    public int setCode39Enable() {
        Log.d(TAG, "set Code39 enable ");
        return setSingleParam(UE966Util.CODE39, UE966Util.CODE39_ENABLE);
    }

    public int setCode39Disable() {
        Log.d(TAG, "set Code39 disable ");
        return setSingleParam(UE966Util.CODE39, UE966Util.CODE39_DISABLE);
    }

    public boolean isInterleaved2of5Enable() {
        int ret = getSingleParam(UE966Util.INTERLEAVED_2_OF_5);
        Log.d(TAG, "Interleaved 2 of 5 ret: " + ret);
        return ret == UE966Util.INTERLEAVED_2_OF_5_ENABLE ? true : false;
    }

    public int setInterleaved2of5Enable() {
        Log.d(TAG, "set Interleaved 2 of 5 enable ");
        return setSingleParam(UE966Util.INTERLEAVED_2_OF_5, UE966Util.INTERLEAVED_2_OF_5_ENABLE);
    }

    public int setInterleaved2of5Disable() {
        Log.d(TAG, "set Interleaved 2 of 5 disable ");
        return setSingleParam(UE966Util.INTERLEAVED_2_OF_5, UE966Util.INTERLEAVED_2_OF_5_DISABLE);
    }

    public boolean isDiscrete2of5Enable() {
        int ret = getSingleParam(UE966Util.DISCRETE_2_OF_5);
        Log.d(TAG, "Discrete 2 of 5 ret: " + ret);
        return ret == UE966Util.DISCRETE_2_OF_5_ENABLE ? true : false;
    }

    public int setDiscrete2of5Enable() {
        Log.d(TAG, "set Discrete 2 of 5 enable ");
        return setSingleParam(UE966Util.DISCRETE_2_OF_5, UE966Util.DISCRETE_2_OF_5_ENABLE);
    }

    public int setDiscrete2of5Disable() {
        Log.d(TAG, "set Discrete 2 of 5 disable ");
        return setSingleParam(UE966Util.DISCRETE_2_OF_5, UE966Util.DISCRETE_2_OF_5_DISABLE);
    }

    public boolean isCodabarEnable() {
        int ret = getSingleParam(UE966Util.CODABAR);
        Log.d(TAG, "Codabar ret: " + ret);
        return ret == UE966Util.CODABAR_ENABLE ? true : false;
    }

    public int setCodabarEnable() {
        Log.d(TAG, "set Codabar enable ");
        return setSingleParam(UE966Util.CODABAR, UE966Util.CODABAR_ENABLE);
    }

    public int setCodabarDisable() {
        Log.d(TAG, "set Codabar disable ");
        return setSingleParam(UE966Util.CODABAR, UE966Util.CODABAR_DISABLE);
    }

    public boolean isCode128Enable() {
        int ret = getSingleParam(UE966Util.CODE128);
        Log.d(TAG, "Code128 ret: " + ret);
        return ret == UE966Util.CODE128_ENABLE ? true : false;
    }

    public int setCode128Enable() {
        Log.d(TAG, "set Code128 enable ");
        return setSingleParam(UE966Util.CODE128, UE966Util.CODE128_ENABLE);
    }

    public int setCode128Disable() {
        Log.d(TAG, "set Code128 disable ");
        return setSingleParam(UE966Util.CODE128, UE966Util.CODE128_DISABLE);
    }

    public boolean isUCCEAN128Enable() {
        int ret = getSingleParam(UE966Util.UCC_EAN128);
        Log.d(TAG, "UCC/EAN-128 ret: " + ret);
        return ret == UE966Util.UCC_EAN128_ENABLE ? true : false;
    }

    public int setUCCEAN128Enable() {
        Log.d(TAG, "set UCC/EAN-128 enable ");
        return setSingleParam(UE966Util.UCC_EAN128, UE966Util.UCC_EAN128_ENABLE);
    }

    public int setUCCEAN128Disable() {
        Log.d(TAG, "set UCC/EAN-128 disable ");
        return setSingleParam(UE966Util.UCC_EAN128, UE966Util.UCC_EAN128_DISABLE);
    }

    public boolean isISBT128Enable() {
        int ret = getSingleParam(UE966Util.ISBT128);
        Log.d(TAG, "ISBT 128 ret: " + ret);
        return ret == UE966Util.ISBT128_ENABLE ? true : false;
    }

    public int setISBT128Enable() {
        Log.d(TAG, "set ISBT 128 enable ");
        return setSingleParam(UE966Util.ISBT128, UE966Util.ISBT128_ENABLE);
    }

    public int setISBT128Disable() {
        Log.d(TAG, "set ISBT 128 disable ");
        return setSingleParam(UE966Util.ISBT128, UE966Util.ISBT128_DISABLE);
    }

    public boolean isCode93Enable() {
        int ret = getSingleParam(UE966Util.CODE93);
        Log.d(TAG, "Code 93 ret: " + ret);
        return ret == UE966Util.CODE93_ENABLE ? true : false;
    }

    public int setCode93Enable() {
        Log.d(TAG, "set Code 93 enable ");
        return setSingleParam(UE966Util.CODE93, UE966Util.CODE93_ENABLE);
    }

    public int setCode93Disable() {
        Log.d(TAG, "set Code 93 disable ");
        return setSingleParam(UE966Util.CODE93, UE966Util.CODE93_DISABLE);
    }

    public boolean isCode11Enable() {
        int ret = getSingleParam(UE966Util.CODE11);
        Log.d(TAG, "Code 11 ret: " + ret);
        return ret == UE966Util.CODE11_ENABLE ? true : false;
    }

    public int setCode11Enable() {
        Log.d(TAG, "set Code 11 enable ");
        return setSingleParam(UE966Util.CODE11, UE966Util.CODE11_ENABLE);
    }

    public int setCode11Disable() {
        Log.d(TAG, "set Code 11 disable ");
        return setSingleParam(UE966Util.CODE11, UE966Util.CODE11_DISABLE);
    }

    public boolean isMSIEnable() {
        int ret = getSingleParam(UE966Util.MSI);
        Log.d(TAG, "MSI ret: " + ret);
        return ret == UE966Util.MSI_ENABLE ? true : false;
    }

    public int setMSIEnable() {
        Log.d(TAG, "set MSI enable ");
        return setSingleParam(UE966Util.MSI, UE966Util.MSI_ENABLE);
    }

    public int setMSIDisable() {
        Log.d(TAG, "set MSI disable ");
        return setSingleParam(UE966Util.MSI, UE966Util.MSI_DISABLE);
    }

    public boolean isChinese2of5Enable() {
        int ret = getSingleParam(UE966Util.CHINESE_2_OF_5);
        Log.d(TAG, "Chinese 2 of 5 ret: " + ret);
        return ret == UE966Util.CHINESE_2_OF_5_ENABLE ? true : false;
    }

    public int setChinese2of5Enable() {
        Log.d(TAG, "set Chinese 2 of 5 enable ");
        return setSingleParam(UE966Util.CHINESE_2_OF_5, UE966Util.CHINESE_2_OF_5_ENABLE);
    }

    public int setChinese2of5Disable() {
        Log.d(TAG, "set Chinese 2 of 5 disable ");
        return setSingleParam(UE966Util.CHINESE_2_OF_5, UE966Util.CHINESE_2_OF_5_DISABLE);
    }

    /**
     * Regular, Limited and Expanded DataBar are three separate parameters here, each read and
     * written on its own.
     */
    public boolean isGS1DataBarEnable() {
        int ret = getSingleParam(UE966Util.GS1_DATABAR);
        Log.d(TAG, "GS1 DataBar ret: " + ret);
        return ret == UE966Util.GS1_DATABAR_ENABLE ? true : false;
    }

    public int setGS1DataBarEnable() {
        Log.d(TAG, "set GS1 DataBar enable ");
        return setSingleParam(UE966Util.GS1_DATABAR, UE966Util.GS1_DATABAR_ENABLE);
    }

    public int setGS1DataBarDisable() {
        Log.d(TAG, "set GS1 DataBar disable ");
        return setSingleParam(UE966Util.GS1_DATABAR, UE966Util.GS1_DATABAR_DISABLE);
    }

    public boolean isGS1DataBarLimitedEnable() {
        int ret = getSingleParam(UE966Util.GS1_DATABAR_LIMITED);
        Log.d(TAG, "GS1 DataBar Limited ret: " + ret);
        return ret == UE966Util.GS1_DATABAR_LIMITED_ENABLE ? true : false;
    }

    public int setGS1DataBarLimitedEnable() {
        Log.d(TAG, "set GS1 DataBar Limited enable ");
        return setSingleParam(UE966Util.GS1_DATABAR_LIMITED, UE966Util.GS1_DATABAR_LIMITED_ENABLE);
    }

    public int setGS1DataBarLimitedDisable() {
        Log.d(TAG, "set GS1 DataBar Limited disable ");
        return setSingleParam(UE966Util.GS1_DATABAR_LIMITED, UE966Util.GS1_DATABAR_LIMITED_DISABLE);
    }

    public boolean isGS1DataBarExpandedEnable() {
        int ret = getSingleParam(UE966Util.GS1_DATABAR_EXPANDED);
        Log.d(TAG, "GS1 DataBar Expanded ret: " + ret);
        return ret == UE966Util.GS1_DATABAR_EXPANDED_ENABLE ? true : false;
    }

    public int setGS1DataBarExpandedEnable() {
        Log.d(TAG, "set GS1 DataBar Expanded enable ");
        return setSingleParam(UE966Util.GS1_DATABAR_EXPANDED, UE966Util.GS1_DATABAR_EXPANDED_ENABLE);
    }

    /**
     * Only the Expanded parameter is written; regular and Limited DataBar keep their settings.
     */
    public int setGS1DataBarExpandedDisable() {
        Log.d(TAG, "set GS1 DataBar Expanded disable ");
        return setSingleParam(UE966Util.GS1_DATABAR_EXPANDED, UE966Util.GS1_DATABAR_EXPANDED_DISABLE);
    }
}
