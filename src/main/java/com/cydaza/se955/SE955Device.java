/*
 * Drives a barcode scan engine over a tty, plus a set of control pins reached through MiscDevice:
 * power, PD enable, trigger, aim, flash, beeper, and a software RTS/CTS pair. The expected order
 * is deviceEnable, which powers the engine and finds the baud rate it answers at, leaving the tty
 * open at that rate. Command methods come next, then sleep or deviceDisable. Every serial command
 * goes through sendNeedAckCmd or sendRequestCmd: flush pending input, build a packet with
 * SE955Util, write it under the pin handshake in deviceWrite, wait a fixed time and do a single
 * read. Parameter getters and setters sit on getSingleParam and setSingleParam, scaling or
 * range-checking values first. mEnabled, mOpened, mBaudRate and mReadBlock are shared by all
 * methods, and no method is synchronized.
 */
package com.cydaza.se955;

import android.os.SystemProperties;
import android.util.Log;

import com.cydaza.OdmUtil;
import com.cydaza.misc.MiscDevice;
import com.cydaza.misc.MiscUtil;
import com.cydaza.tty.TtyDevice;

public class SE955Device {
    /**
     * Plain bit-per-second values handed to ttyInit. convertRate maps scanner rate codes onto only
     * the six from 1200 to 38400, and checkBaudRate probes those same six.
     */
    public static final int B115200 = 115200;
    public static final int B1200 = 1200;
    public static final int B19200 = 19200;
    public static final int B2400 = 2400;
    public static final int B38400 = 38400;
    public static final int B4800 = 4800;
    public static final int B57600 = 57600;
    public static final int B9600 = 9600;

    private static final String TAG = "SE955Device";

    /**
     * Timing values in milliseconds. The three trigger_ values shape the pulse in doHwTrigger, and
     * serial_io_trhrh is the settle time after RTS is released.
     */
    private static final int wakeup_taldl = 8; // ms
    private static final int wakeup_tdlgl = 10; // ms
    private static final int powerup_tehpm = 10; // ms
    private static final int trigger_tglwl = 10; // ms
    private static final int trigger_tghtw = 30; // ms
    private static final int io_tvlvl = 120; // ms
    private static final int beeper_tbtw = 120; // ms
    private static final int trigger_tdbt = 1; // ms
    /**
     * serial_io_trlcl serves twice: as the RTS settle time in setRts and as the pause between CTS
     * polls in deviceWrite.
     */
    private static final int serial_io_trlcl = 25; // ms
    private static final int serial_io_trhrh = 1; // ms
    private static final int time_tdbt = 1; // ms
    private static final int general_tr = 1; // ms
    private static final int general_tf = 1; // ms

    private static final int beeper_fblht = 1220; // Hz

    /**
     * Fixed wait between writing a command and reading its reply, and also the pause between baud
     * probes in checkBaudRate. getAllParam triples it to 300 ms.
     */
    private static final int HW_INIT_MILLIS = 100;
    /**
     * Settle time after powerUp raises the power and PD enable pins, before the caller touches the
     * tty.
     */
    private static final int RS232_PD_INIT_MILLIS = 10;
    
    private static final boolean DEBUG = true;
    
    /**
     * True while the engine is powered. It is set from the power-enable pin write, so a failed
     * write leaves it false.
     */
    private boolean mEnabled = false;
    private boolean mOpened = false;
    private boolean mReadBlock = false;
    /**
     * Passed to ttyInit as the tty's own flow-control flag. deviceWrite also handshakes through
     * the RTS/CTS pins, whatever this flag is.
     */
    private boolean mCtsRtsFlowCtrl = false;
    /**
     * Stays -1 until checkBaudRate finds a rate or deviceOpen is given one. deviceOpen stores a
     * requested rate even if the open then fails.
     */
    private int mBaudRate = -1;
    private MiscDevice mMiscDevice;
    private TtyDevice mTtyDev;

    /**
     * Read with a default of 9600 as checkBaudRate's first guess. It is written back only when
     * that first guess is confirmed.
     */
    private static final String PERSIST_SE955_BAUDRATE = "persist.data.scan.se955";

    /**
     * Neither constructor powers the engine or opens the tty; deviceEnable must be called before
     * any serial command.
     */
    public SE955Device(String ttyDev) {
        mMiscDevice = new MiscDevice(MiscUtil.SE955_MISC_DEV, MiscUtil.SE955_MISC_IO);
        mTtyDev = new TtyDevice(ttyDev);
    }

    public SE955Device(String ttyDev, boolean ctsrts) {
        mCtsRtsFlowCtrl = ctsrts;
        mMiscDevice = new MiscDevice(MiscUtil.SE955_MISC_DEV, MiscUtil.SE955_MISC_IO);
        mTtyDev = new TtyDevice(ttyDev);
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isOpened() {
        return mOpened;
    }

    /**
     * Acts only when not already enabled. checkBaudRate runs right after powerUp even if powerUp
     * reported failure. It leaves the tty open at the found rate, or closed with mBaudRate at -1.
     */
    public boolean deviceEnable() {
        if (!mEnabled) {
            mEnabled = powerUp();
            // detect the baud rate the device currently uses
            mBaudRate = checkBaudRate();
        }
        return mEnabled;
    }

    /**
     * mEnabled stays true when the power-enable pin write fails, so a later call tries again.
     * Returns true when already disabled. The tty is not closed here; sleep closes it first.
     */
    public boolean deviceDisable() {
        if (mEnabled) {
            boolean ret = powerDown();
            mEnabled = !ret;
            return ret;
        }
        return true;
    }

    // baudrate, readblock
    public int deviceOpen(int rate, boolean readblock) {
        // An open tty is reused only when both rate and blocking mode match. Changing either
        // closes and reopens it, so ttyInit applies the new settings.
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

        // A descriptor of 0 counts as failure, like a negative one. On failure mOpened stays
        // false, but the new rate and mode are already stored, so a plain deviceOpen() later
        // retries with them.
        int fd = mTtyDev.ttyOpen();
        if (fd > 0) {
            // Only rate, blocking mode and flow control vary between opens; the 8, 1, 0 arguments
            // are fixed.
            mTtyDev.ttyInit(rate, 8, 1, 0, readblock, mCtsRtsFlowCtrl);
            mOpened = true;
        }
        return fd;
    }

    // readblock
    public int deviceOpen(boolean readblock) {
        return deviceOpen(mBaudRate, readblock);
    }

    // baudrate
    public int deviceOpen(int rate) {
        return deviceOpen(rate, mReadBlock);
    }

    /**
     * Reopens with the stored rate and mode. wakeUp relies on this to restore the tty after sleep.
     */
    public int deviceOpen() {
        return deviceOpen(mBaudRate, mReadBlock);
    }

    private void closeIfOpen() {
        if (isOpened()) deviceClose();
    }

    /**
     * Returns -1 when nothing was open, otherwise ttyClose's result. mOpened is cleared even if
     * ttyClose fails.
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
     * Reads go straight to the tty with no pin handshake, unlike deviceWrite.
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

    /**
     * Asserts RTS, then checks CTS up to three times, 25 ms apart, and writes as soon as CTS is
     * seen. If CTS never appears, nothing is written and -1 is returned, after about 25 ms of RTS
     * settle plus three 25 ms pauses, roughly 100 ms. RTS is released in both cases.
     */
    public int deviceWrite(byte[] data, int offset, int dataLen)
    {
        int ret = -1;

        setRts();

        int cec = 0;
        // cec++ < 3 allows exactly three CTS checks, for cec values 0, 1 and 2.
        while (cec++ < 3) {
            if (isCtsReady()) {
                ret = mTtyDev.ttyWrite(data, offset, dataLen);
                break;
            } else {
                OdmUtil.delayms(serial_io_trlcl);
            }
        }
        clearRts();

        return ret;
    }
    
    public int getCurrentBaudRate() {
        return mBaudRate;
    }
    
    /**
     * Only the host tty changes and the blocking mode is kept. The engine's own rate is a separate
     * parameter, changed with setBaudRate.
     */
    public boolean setSerialRate(int rate) {
        closeIfOpen();
        int fd = deviceOpen(rate);
        return fd > 0 ? true : false;
    }
    
    /**
     * Turns a scanner baud-rate parameter code into bps. Codes with no case, including -1 from a
     * failed query, give -1, which never equals a probed rate.
     */
    public int convertRate(int se955BaudRate) {
        switch (se955BaudRate) {
            case SE955Util.BaudRate_1200:
                return B1200;
            case SE955Util.BaudRate_2400:
                return B2400;
            case SE955Util.BaudRate_4800:
                return B4800;
            case SE955Util.BaudRate_9600:
                return B9600;
            case SE955Util.BaudRate_19200:
                return B19200;
            case SE955Util.BaudRate_38400:
                return B38400;
            default:
                return -1;
        }
    }
    
    /**
     * Finds the host-port rate the scanner is currently using and leaves the tty open at that
     * rate. The saved persistent rate is tried first. After that come 38400, 9600, 19200, 4800,
     * 2400 and 1200.
     * Returns -1 if none of them gets a matching answer, and in that case the tty is left closed.
     */
    public int checkBaudRate() {
        int[] baudRate = {B38400, B9600, B19200, B4800, B2400, B1200};
        int deviceBaudRate = -1;
        // A persisted value other than the six that convertRate can return never matches below, so
        // that case always falls through to the probe loop.
        int se955BaudRate = SystemProperties.getInt(PERSIST_SE955_BAUDRATE, B9600);

        closeIfOpen(); // should be closed
        deviceOpen(se955BaudRate);

        // One query at the persisted rate. A silent or rejected reply gives -1 from
        // getSingleParam.
        int se955Rate = getBaudRate();

        // Example: the property holds 9600 and the engine answers with its 9600 code. convertRate
        // gives 9600, so the property is rewritten and the tty stays open at 9600.
        if (se955BaudRate == convertRate(se955Rate)) {
            SystemProperties.set(PERSIST_SE955_BAUDRATE, String.valueOf(se955BaudRate));
            return se955BaudRate;
        }
            
        // Example: the engine is at 19200 but the property says 9600. 38400 and 9600 each get
        // three queries with 100 ms pauses and are closed. Then 19200 matches, is closed and
        // reopened, and the loop stops. The property is not updated on this path.
        for (int i = 0; i < baudRate.length; i++) {
            closeIfOpen(); // should be closed
            if (deviceOpen(baudRate[i]) > 0) {
                
                // make sure to get valid baud rate
                for (int j = 0; j < 3; j++) {
                    int rate = getBaudRate();
                    if (baudRate[i] == convertRate(rate)) {
                        deviceBaudRate = baudRate[i];
                        break;
                    }
                    
                    OdmUtil.delayms(HW_INIT_MILLIS);
                }
                
                // Every probe closes its tty, even after a match. The matching rate is reopened
                // just below, so the method ends with the tty open only at the found rate.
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
     * Raises flash, trigger, aim and RTS before power-enable, so the engine powers up with those
     * lines already high, which leaves RTS deasserted since it is active low. Only the
     * power-enable write decides the result; the other pin writes are not checked.
     */
    private boolean powerUp() {
        mMiscDevice.setPinHigh(MiscUtil.SE955_PID_AP_1D_FLASH);
        mMiscDevice.setPinHigh(MiscUtil.SE955_PID_AP_1D_TRIG);
        mMiscDevice.setPinHigh(MiscUtil.SE955_PID_AP_1D_AIM);
        mMiscDevice.setPinHigh(MiscUtil.SE955_PID_AP_SW_RTS);
        int ret = mMiscDevice.setPinHigh(MiscUtil.SE955_PID_BP_POWER_EN); //power on
        mMiscDevice.setPinHigh(MiscUtil.SE955_PID_AP_1D_PD_EN);
        OdmUtil.delayms(RS232_PD_INIT_MILLIS);
        return ret == 0 ? true : false;
    }

    /**
     * Cuts power first, then drives every other control line low. As in powerUp, only the
     * power-enable write decides the result.
     */
    private boolean powerDown() {
        int ret = mMiscDevice.setPinLow(MiscUtil.SE955_PID_BP_POWER_EN); // power off
        mMiscDevice.setPinLow(MiscUtil.SE955_PID_AP_1D_PD_EN);
        mMiscDevice.setPinLow(MiscUtil.SE955_PID_AP_SW_RTS);
        mMiscDevice.setPinLow(MiscUtil.SE955_PID_AP_1D_FLASH);
        mMiscDevice.setPinLow(MiscUtil.SE955_PID_AP_1D_TRIG);
        mMiscDevice.setPinLow(MiscUtil.SE955_PID_AP_1D_AIM);
        return ret == 0 ? true : false;
    }
    
    /**
     * Holds the line high for 1 ms, low for 10 ms, then high again with a 30 ms hold. This gives
     * one low pulse on the trigger line, and a call blocks for about 41 ms.
     */
    public void doHwTrigger() {
        // do hardware trigger
        mMiscDevice.setPinHigh(MiscUtil.SE955_PID_AP_1D_TRIG);
        OdmUtil.delayms(trigger_tdbt);
        mMiscDevice.setPinLow(MiscUtil.SE955_PID_AP_1D_TRIG);
        OdmUtil.delayms(trigger_tglwl);
        mMiscDevice.setPinHigh(MiscUtil.SE955_PID_AP_1D_TRIG);
        OdmUtil.delayms(trigger_tghtw);
    }
    
    /**
     * Leaves the trigger line low until doHwTriggerUp raises it again.
     */
    public void doHwTriggerDown() {
        mMiscDevice.setPinLow(MiscUtil.SE955_PID_AP_1D_TRIG);
    }
    
    public void doHwTriggerUp() {
        mMiscDevice.setPinHigh(MiscUtil.SE955_PID_AP_1D_TRIG);
    }
    
    /**
     * Closes the tty before power-down. mBaudRate and mReadBlock are kept, so wakeUp can reopen
     * with them.
     */
    public void sleep() {
        deviceClose();
        deviceDisable();
    }
    
    /**
     * Unlike deviceEnable, runs no baud detection and reuses the stored rate. It therefore depends
     * on the engine keeping its rate across power-down.
     */
    public void wakeUp() {
        if (!mEnabled) {
            mEnabled = powerUp();
        }
        deviceOpen();
    }
    
    /**
     * Drives the RTS pin low and waits 25 ms before deviceWrite starts checking CTS.
     */
    private void setRts() {
        // RTS is active low
        mMiscDevice.setPinLow(MiscUtil.SE955_PID_AP_SW_RTS);
        OdmUtil.delayms(serial_io_trlcl);
    }

    /**
     * Raising the pin deasserts RTS; deviceWrite calls this after every write attempt, successful
     * or not.
     */
    public void clearRts() {
        mMiscDevice.setPinHigh(MiscUtil.SE955_PID_AP_SW_RTS);
        OdmUtil.delayms(serial_io_trhrh);
    }

    /**
     * CTS counts as ready when the pin reads 0, matching RTS being active low.
     */
    public boolean isCtsReady() {
        int ret = mMiscDevice.getPinState(MiscUtil.SE955_PID_AP_SW_CTS);
        return ret == 0 ? true : false;
    }

    /**
     * Likewise, a pin reading of 0 is taken as a beeper request.
     */
    public boolean isBeeperRequest() {
        int ret = mMiscDevice.getPinState(MiscUtil.SE955_PID_AP_1D_BEEPER);
        return ret == 0 ? true : false;
    }

    /**
     * Always returns false and queries nothing.
     */
    public boolean isLowPwrMode() {
        return false;
    }

    /**
     * Drains bytes already waiting, so an old reply is not taken as the answer to the next
     * command. It stops on the first read that returns zero or less.
     */
    public void cleanReadCache() {
        byte[] readBuf = new byte[SE955Util.READ_BUF_LENGTH];
        int readRet = 0;
        do {
            readRet = deviceRead(readBuf);
            if (DEBUG && readRet > 0) Log.w(TAG, "read cache clean data length: " + readRet);
        } while (readRet > 0);
    }

    /**
     * Flushes, writes, sleeps ackWaitMillis, then does exactly one read of up to READ_BUF_LENGTH
     * bytes. Only what that one read returns is kept. The result is a copy trimmed to that length,
     * or null when the read returns nothing. The write's result is not checked.
     */
    public byte[] sendRequestCmd(int cmd, int status, byte[] data, int ackWaitMillis) {
        byte[] dataBuf = null;
        byte[] readBuf;
        int readRet = 0;

        cleanReadCache();

        byte[] cmdPacket = SE955Util.getCmdPacket(cmd, SE955Util.TYPE_HOST, status, data);
        if (DEBUG) Log.d(TAG, "send cmd " + SE955Util.getOpcodeString(cmd));
        deviceWrite(cmdPacket);

        OdmUtil.delayms(ackWaitMillis);
        readBuf = new byte[SE955Util.READ_BUF_LENGTH];
        readRet = deviceRead(readBuf);
        if (readRet > 0) {
            dataBuf = new byte[readRet];
            System.arraycopy(readBuf, 0, dataBuf, 0, readRet);
        }
        return dataBuf;
    }

    /**
     * Follows the same flush, write and wait sequence, but reads at most CMD_ACK_LENGTH bytes. It
     * returns 0 only when they carry the CMD_ACK opcode; no data or any other opcode gives -1.
     */
    public int sendNeedAckCmd(int cmd, int status, byte[] data, int ackWaitMillis) {
        int readRet = 0;
        byte[] cmdAck;

        cleanReadCache();

        byte[] cmdPacket = SE955Util.getCmdPacket(cmd, SE955Util.TYPE_HOST, status, data);
        if (DEBUG) Log.d(TAG, "send cmd " + SE955Util.getOpcodeString(cmd));
        deviceWrite(cmdPacket);

        OdmUtil.delayms(ackWaitMillis);

        cmdAck = new byte[SE955Util.CMD_ACK_LENGTH];
        readRet = deviceRead(cmdAck);
        return (readRet > 0 && SE955Util.getPacketOpcode(cmdAck) == SE955Util.CMD_ACK) ? 0 : -1;
    }

    public byte[] getParam(byte[] paramNumData, int ackWaitMillis) {
        return sendRequestCmd(SE955Util.PARAM_REQUEST, 0x0000, paramNumData, ackWaitMillis);
    }

    public byte[] getParam(byte[] paramNumData) {
        return getParam(paramNumData, HW_INIT_MILLIS);
    }

    /**
     * The payload is just the parameter number cast to one byte, so numbers above 255 are
     * truncated.
     */
    public byte[] getParam(int paramNum, int ackWaitMillis) {
        byte[] paramNumData = new byte[] {
            (byte) paramNum
        };
        return getParam(paramNumData, ackWaitMillis);
    }

    public byte[] getParam(int paramNum) {
        return getParam(paramNum, HW_INIT_MILLIS);
    }

    /**
     * Accepts the reply only if it is a valid packet with opcode PARAM_SEND whose byte 5 echoes
     * paramNum; byte 6 is then the value. For example, a byte 6 of 0xC8 returns 200. Any failure
     * gives -1, which cannot clash with a real value of 0 to 255.
     */
    public int getSingleParam(int paramNum) {
        int ret = -1;
        byte[] paramData = getParam(paramNum, HW_INIT_MILLIS);
        if (paramData != null && SE955Util.isValidPacket(paramData)
            && SE955Util.getPacketOpcode(paramData) == SE955Util.PARAM_SEND
            && paramData[5] == (byte) paramNum) {
            // parameter values are unsigned bytes
            ret = paramData[6] & 0xff;
        }
        return ret;
    }

    /**
     * Form for two-byte parameter numbers, so paramNumData needs at least two entries. Bytes 5 and
     * 6 must echo them, and the value is byte 7 widened with its sign, so 0xC8 comes back as -56.
     */
    public int getSingleParam(byte[] paramNumData) {
        int ret = -1;
        byte[] paramData = getParam(paramNumData, HW_INIT_MILLIS);
        if (paramData != null && SE955Util.isValidPacket(paramData)
            && SE955Util.getPacketOpcode(paramData) == SE955Util.PARAM_SEND
            && paramData[5] == paramNumData[0]
            && paramData[6] == paramNumData[1]) {
            ret = paramData[7];
        }
        return ret;
    }

    /**
     * The payload is the no-beep flag, the parameter number and the value, each cast to a byte; a
     * value of 300 would go out as 44. Returns 0 on ACK, -1 otherwise.
     */
    public int setSingleParam(int paramNum, int value) {
        byte[] tmpData = new byte[3];
        tmpData[0] = (byte) SE955Util.NO_BEEP_REQUIRED;
        tmpData[1] = (byte) paramNum;
        tmpData[2] = (byte) value;
        return sendNeedAckCmd(SE955Util.PARAM_SEND, 0x0000, tmpData, HW_INIT_MILLIS);
    }

    /**
     * Copies the whole parameter-number array between the no-beep flag and the value. With an
     * empty array the payload is just the flag and the value.
     */
    public int setSingleParam(byte[] paramNumData, int value) {
        byte[] tmpData = new byte[paramNumData.length + 2];
        tmpData[0] = (byte) SE955Util.NO_BEEP_REQUIRED;
        if (paramNumData.length > 0) {
            System.arraycopy(paramNumData, 0, tmpData, 1, paramNumData.length);
        }
        tmpData[tmpData.length - 1] = (byte) value;
        return sendNeedAckCmd(SE955Util.PARAM_SEND, 0x0000, tmpData, HW_INIT_MILLIS);
    }

    /**
     * Waits three times the usual 100 ms before the single read and returns the raw reply
     * unparsed.
     */
    public byte[] getAllParam() {
        if (DEBUG) Log.d(TAG, "getAllParam");
        return getParam(SE955Util.PARAM_NUM_ALL, HW_INIT_MILLIS * 3);

    }

    /**
     * Only the low byte of beepCode is sent.
     */
    public int setBeepCode(int beepCode) {
        if (DEBUG) Log.d(TAG, "setBeepCode to: " + beepCode);
        byte[] cmdData = new byte[] {
            (byte) beepCode
        };
        return sendNeedAckCmd(SE955Util.BEEP, 0x0000, cmdData, HW_INIT_MILLIS);
    }

    /**
     * Sends PARAM_SEND with the single byte 0xff as its payload and reports an ACK as 0.
     */
    public int disableBeep() {
        if (DEBUG) Log.d(TAG, "disableBeep");
        byte[] cmdData = new byte[] {
            (byte) 0xff
        };
        return sendNeedAckCmd(SE955Util.PARAM_SEND, 0x0000, cmdData, HW_INIT_MILLIS);
    }

    public int getPowerMode() {
        int powerMode = getSingleParam(SE955Util.ParamNumPowerMode);
        if (DEBUG) Log.d(TAG, "getPowerMode ret: " + powerMode);
        return powerMode;
    }

    /**
     * Rejects anything but the two listed modes before any serial traffic.
     */
    public int setPowerMode(int powerMode) {
        if (DEBUG) Log.d(TAG, "setPowerMode to: " + powerMode);
        if (powerMode != SE955Util.PowerMode_Continuous && powerMode != SE955Util.PowerMode_Low) {
            Log.e(TAG, "Invalid powerMode : " + powerMode);
            return -1;
        }
        return setSingleParam(SE955Util.ParamNumPowerMode, powerMode);
    }

    public int getTriggerMode() {
        int triggerMode = getSingleParam(SE955Util.ParamNumTiggerMode);
        if (DEBUG) Log.d(TAG, "getTriggerMode ret: " + triggerMode);
        return triggerMode;
    }

    /**
     * Five modes are accepted; anything else returns -1 without touching the engine.
     */
    public int setTriggerMode(int triggerMode) {
        if (DEBUG) Log.d(TAG, "setTriggerMode to: " + triggerMode);
        if (triggerMode != SE955Util.TiggerMode_Level && triggerMode != SE955Util.TiggerMode_Pulse
                && triggerMode != SE955Util.TiggerMode_Continuous && triggerMode != SE955Util.TiggerMode_Blinking
                && triggerMode != SE955Util.TiggerMode_Host) {
            Log.e(TAG, "Invalid triggerMode : " + triggerMode);
            return -1;
        }
        return setSingleParam(SE955Util.ParamNumTiggerMode, triggerMode);
    }

    // scanner host port baud rate parameter
    public int getBaudRate() {
        // 8:38400bps, 7:19200bps,6:9600bps,
        // 5:4800bps, 4:2400bps, 3:1200bps
        int rate = getSingleParam(SE955Util.ParamNumBaudRate);
        if (DEBUG) Log.d(TAG, "getBaudRate rate: " + rate);
        return rate;
    }

    /**
     * Changes only the engine's parameter. The host tty keeps its old rate until setSerialRate is
     * called with the matching bps.
     */
    public int setBaudRate(int baudRate) {
        if (DEBUG) Log.d(TAG, "setBaudRate to: " + baudRate);

        if (baudRate < SE955Util.BaudRate_300 || baudRate > SE955Util.BaudRate_38400) {
            Log.e(TAG, "Invalid baudRate : " + baudRate);
            return -1;
        }
        return setSingleParam(SE955Util.ParamNumBaudRate, baudRate);
    }
    
    /**
     * The parameter counts 100 ms units, so a raw 30 returns 3000. A -1 failure and a raw 0 pass
     * through unscaled.
     */
    public int getLaserOnTime() {
        int onTimeMillis = getSingleParam(SE955Util.ParamNumLaserOnTime);
        if (onTimeMillis > 0) {
            onTimeMillis *= 100;
        }
        if (DEBUG) Log.d(TAG, "getLaserOnTime ret: " + onTimeMillis);
        return onTimeMillis;
    }

    //Range is 500 ms to 25500 ms
    public int setLaserOnTime(int onTimeMillis) {
        if (DEBUG) Log.d(TAG, "setLaserOnTime to: " + onTimeMillis + " ms");
        
        if (onTimeMillis < 500 || onTimeMillis > 25500 || onTimeMillis%100 != 0) {
            Log.e(TAG, "Invalid onTimeMillis : " + onTimeMillis);
            return -1;
        }

        return setSingleParam(SE955Util.ParamNumLaserOnTime, onTimeMillis / 100);
    }
    
    /**
     * Uses the same 100 ms scaling as getLaserOnTime.
     */
    public int getAimDuration() {
        int aimDuration = getSingleParam(SE955Util.ParamNumAimDuration);
        if (aimDuration > 0) {
            aimDuration *= 100;
        }
        if (DEBUG) Log.d(TAG, "getAimDuration ret: " + aimDuration);
        return aimDuration;
    }

    // Set total aiming duration.
    //Real duration is (parameter setting) * 100 mSec
    //Range is 100 to 9900 msec.
    public int setAimDuration(int aimDuraMillis) {
        if (DEBUG) Log.d(TAG, "setAimDuration to: " + aimDuraMillis + " ms");
        
        if (aimDuraMillis < 100 || aimDuraMillis > 9900 || aimDuraMillis%100 != 0) {
            Log.e(TAG, "Invalid aimDuraMillis : " + aimDuraMillis);
            return -1;
        }

        return setSingleParam(SE955Util.ParamNumAimDuration, aimDuraMillis / 100);
    }

    /**
     * A stored 0 returns 0, which setSameSymbolTimeOut accepts; -1 still means the query failed.
     */
    public int getSameSymbolTimeOut() {
        int timeOutMills = getSingleParam(SE955Util.ParamNumSameSymbolTimeOut);
        if (timeOutMills > 0) {
            timeOutMills *= 100;
        }
        if (DEBUG) Log.d(TAG, "getSameSymbolTimeOut ret: " + timeOutMills);
        return timeOutMills;
    }

    //Range is 0ms to 9900ms
    public int setSameSymbolTimeOut(int timeOutMillis) {
        if (DEBUG) Log.d(TAG, "setSameSymbolTimeOut to: " + timeOutMillis + " ms");
        
        // Unlike the other timing setters, 0 is allowed here.
        if (timeOutMillis < 0 || timeOutMillis > 9900 || timeOutMillis%100 != 0) {
            Log.e(TAG, "Invalid timeOutMillis : " + timeOutMillis);
            return -1;
        }

        return setSingleParam(SE955Util.ParamNumSameSymbolTimeOut, timeOutMillis / 100);
    }
    
    public int getDecodeFormat() {
        int decodeFormat = getSingleParam(SE955Util.ParamNumDecodeDataPacketFormat);
        if (DEBUG) Log.d(TAG, "getDecodeFormat ret: " + decodeFormat);
        return decodeFormat;
    }

    /**
     * Only the raw and packeted formats pass; the check happens before any serial traffic.
     */
    public int setDecodeFormat(int decodeFormat) {
        if (DEBUG) Log.d(TAG, "setDecodeFormat to: " + decodeFormat);
        
        if (decodeFormat != SE955Util.PacketFormat_RawDecodeData && decodeFormat != SE955Util.PacketFormat_PacketedDecodeData) {
            Log.e(TAG, "Invalid decodeFormat : " + decodeFormat);
            return -1;
        }
        return setSingleParam(SE955Util.ParamNumDecodeDataPacketFormat, decodeFormat);
    }

    /**
     * The one-shot commands here send no payload. Each returns 0 only if the engine ACKs within
     * the 100 ms wait.
     */
    public int aimOn() {
        if (DEBUG) Log.d(TAG, "AimOn");
        return sendNeedAckCmd(SE955Util.AIM_ON, 0x0000, null, HW_INIT_MILLIS);
    }

    public int aimOff() {
        if (DEBUG) Log.d(TAG, "AimOff");
        return sendNeedAckCmd(SE955Util.AIM_OFF, 0x0000, null, HW_INIT_MILLIS);
    }

    public int scanEnable() {
        if (DEBUG) Log.d(TAG, "scanEnable");
        return sendNeedAckCmd(SE955Util.SCAN_ENABLE, 0x0000, null, HW_INIT_MILLIS);
    }

    public int scanDisable() {
        if (DEBUG) Log.d(TAG, "scanDisable");
        return sendNeedAckCmd(SE955Util.SCAN_DISABLE, 0x0000, null, HW_INIT_MILLIS);
    }

    /**
     * These go over the serial link, unlike doHwTrigger, so they need the tty open at the engine's
     * rate.
     */
    public int startDecode() {
        if (DEBUG) Log.d(TAG, "startDecode");
        return sendNeedAckCmd(SE955Util.START_DECODE, 0x0000, null, HW_INIT_MILLIS);
    }

    public int stopDecode() {
        if (DEBUG) Log.d(TAG, "stopDecode");
        return sendNeedAckCmd(SE955Util.STOP_DECODE, 0x0000, null, HW_INIT_MILLIS);
    }

    /**
     * Sends an ACK packet without waiting for a reply. Returns 0 only when deviceWrite reports the
     * full packet length, so a CTS timeout gives -1.
     */
    public int sendACK() {
        if (DEBUG) Log.d(TAG, "sendACK");
        int ret = -1;
        byte[] cmdAck = SE955Util.getCmdPacket(SE955Util.CMD_ACK, SE955Util.TYPE_HOST, 0x00, null);
        ret = deviceWrite(cmdAck);
        return ret != cmdAck.length ? -1 : 0;
    }

    /**
     * Sends SE955Util.INIT_PARAMS as one PARAM_SEND payload; 0 means the engine ACKed that packet.
     */
    public int deviceInit() {
        if (DEBUG) Log.d(TAG, "deviceInit");
        return sendNeedAckCmd(SE955Util.PARAM_SEND, 0x0000, SE955Util.INIT_PARAMS,
                HW_INIT_MILLIS);
    }

    public byte[] getRevision() {
        if (DEBUG) Log.d(TAG, "getRevision");
        return sendRequestCmd(SE955Util.REQUEST_REVISION, 0x0000, null, HW_INIT_MILLIS);
    }

    /**
     * Sends two GET_SERIALNUM requests with fixed payloads. The first reply is only logged; the
     * second is returned raw, or null if its read got nothing.
     */
    public byte[] getSerialNum() {
        if (DEBUG) Log.d(TAG, "getSerialNum");
        
        byte[] cmdData1 = new byte[]{0x00, 0x06, 0x20, 0x00, 0x00, (byte)0xff };
        byte[] cmdData2 = new byte[]{0x00, 0x06, 0x02, 0x00, 0x02, 0x16 };
        
        byte[] retData1 = sendRequestCmd(SE955Util.GET_SERIALNUM, 0x0000, cmdData1, HW_INIT_MILLIS);
        if (DEBUG) Log.d(TAG, "getSerialNum ret1: " + OdmUtil.bytesToHexString(retData1));
        
        byte[] retData2 = sendRequestCmd(SE955Util.GET_SERIALNUM, 0x0000, cmdData2, HW_INIT_MILLIS);
        if (DEBUG) Log.d(TAG, "getSerialNum ret2: " + OdmUtil.bytesToHexString(retData2));
        
        return retData2;
    }

    /**
     * getSwRevision, getBoardType, getScannerId and getPgmChksum each send their own revision
     * request, so fetching all four costs four round trips. A field is used only when the parsed
     * reply has exactly ReplyRevisionCount entries; otherwise the result is null.
     */
    public String getSwRevision() {
        String swRevision = null;
        String[] replyRevision = null;
        byte[] replyRvsnData = getRevision();
        if (replyRvsnData != null) {
            replyRevision = SE955Util.parseReplyRevision(replyRvsnData);
        }
        if (replyRevision != null && SE955Util.ReplyRevisionCount == replyRevision.length) {
            swRevision = replyRevision[0];
        }
        if (DEBUG) Log.d(TAG, "getSwRevision: " + swRevision);
        return swRevision;
    }

    /**
     * Second field of the parsed revision reply.
     */
    public String getBoardType() {
        String boardType = null;
        String[] replyRevision = null;
        byte[] replyRvsnData = getRevision();
        if (replyRvsnData != null) {
            replyRevision = SE955Util.parseReplyRevision(replyRvsnData);
        }
        if (replyRevision != null && SE955Util.ReplyRevisionCount == replyRevision.length) {
            boardType = replyRevision[1];
        }
        if (DEBUG) Log.d(TAG, "getBoardType: " + boardType);
        return boardType;
    }

    /**
     * Third field of the parsed revision reply.
     */
    public String getScannerId() {
        String scannerId = null;
        String[] replyRevision = null;
        byte[] replyRvsnData = getRevision();
        if (replyRvsnData != null) {
            replyRevision = SE955Util.parseReplyRevision(replyRvsnData);
        }
        if (replyRevision != null && SE955Util.ReplyRevisionCount == replyRevision.length) {
            scannerId = replyRevision[2];
        }
        if (DEBUG) Log.d(TAG, "getScannerId: end: " + scannerId);
        return scannerId;
    }
    
    /**
     * Takes 9 bytes starting at offset 16 of the second serial reply and converts them to a hex
     * string, back to bytes, then to ASCII. Returns null when no reply came or its opcode is not
     * GET_SERIALNUM.
     */
    public String getScannerSerialNum() {
        byte[] serialBuf = getSerialNum();
        String serialNum = null;

        if (serialBuf != null) {
            if (SE955Util.getPacketOpcode(serialBuf, serialBuf.length) == SE955Util.GET_SERIALNUM) {
                // skip the packet header
                String serialNumStrHex = OdmUtil.bytesToHexString(serialBuf, 16, 9);
                if (DEBUG) Log.d(TAG, "getScannerSerialNum serialNumStrHex= " + serialNumStrHex);
                if (serialNumStrHex != null) {
                    serialNum = OdmUtil.bytesToAscii(OdmUtil.hexStringToBytes(serialNumStrHex));
                }
            }
        }
        if (DEBUG) Log.d(TAG, "getScannerSerialNum serialNum= " + serialNum);
         return serialNum;
    }
     
    /**
     * Fourth field of the parsed revision reply.
     */
    public String getPgmChksum() {
        String pgmChksum = null;
        String[] replyRevision = null;
        byte[] replyRvsnData = getRevision();
        if (replyRvsnData != null) {
            replyRevision = SE955Util.parseReplyRevision(replyRvsnData);
        }
        if (replyRevision != null && SE955Util.ReplyRevisionCount == replyRevision.length) {
            pgmChksum = replyRevision[3];
        }
        if (DEBUG) Log.d(TAG, "getPgmChksum: " + pgmChksum);
        return pgmChksum;
    }

    /**
     * The symbology checks compare the queried value with that symbology's ENABLE constant, so a
     * failed query (-1) reads the same as disabled.
     */
    public boolean isUPCAEnable() {
        int ret = getSingleParam(SE955Util.UPC_A);
        if (DEBUG) Log.d(TAG, "UPC_A ret: "+ ret);
        return (ret == SE955Util.UPC_A_ENABLE);
    }

    /**
     * The symbology setters send that symbology's ENABLE or DISABLE constant and return 0 on ACK,
     * -1 otherwise.
     */
    public int setUPCAEnable() {
        if (DEBUG) Log.d(TAG, "set UPC_A enable ");
        return setSingleParam(SE955Util.UPC_A, SE955Util.UPC_A_ENABLE);
    }

    public int setUPCADisable() {
        if (DEBUG) Log.d(TAG, "set UPC_A disable ");
        return setSingleParam(SE955Util.UPC_A, SE955Util.UPC_A_DISABLE);
    }

    /**
     * Each is* check costs one serial round trip with its 100 ms wait.
     */
    public boolean isUPCEEnable() {
        int ret = getSingleParam(SE955Util.UPC_E);
        if (DEBUG) Log.d(TAG, "UPC_E ret: "+ ret);
        return ret == SE955Util.UPC_E_ENABLE ? true : false;
    }

    public int setUPCEEnable() {
        if (DEBUG) Log.d(TAG, "set UPC_E enable ");
        return setSingleParam(SE955Util.UPC_E, SE955Util.UPC_E_ENABLE);
    }

    public int setUPCEDisable() {
        if (DEBUG) Log.d(TAG, "set UPC_E disable ");
        return setSingleParam(SE955Util.UPC_E, SE955Util.UPC_E_DISABLE);
    }

    public boolean isUPCE1Enable() {
        int ret = getSingleParam(SE955Util.UPC_E1);
        if (DEBUG) Log.d(TAG, "UPC_E1 ret: "+ ret);
        return ret == SE955Util.UPC_E1_ENABLE ? true : false;
    }

    public int setUPCE1Enable() {
        if (DEBUG) Log.d(TAG, "set UPC_E1 enable ");
        return setSingleParam(SE955Util.UPC_E1, SE955Util.UPC_E1_ENABLE);
    }

    public int setUPCE1Disable() {
        if (DEBUG) Log.d(TAG, "set UPC_E1 disable ");
        return setSingleParam(SE955Util.UPC_E1, SE955Util.UPC_E1_DISABLE);
    }

    public boolean isEAN13Enable() {
        int ret = getSingleParam(SE955Util.EAN_13);
        if (DEBUG) Log.d(TAG, "EAN_13 ret: "+ ret);
        return ret == SE955Util.EAN_13_ENABLE ? true : false;
    }

    public int setEAN13Enable() {
        if (DEBUG) Log.d(TAG, "set EAN_13 enable ");
        return setSingleParam(SE955Util.EAN_13, SE955Util.EAN_13_ENABLE);
    }

    public int setEAN13Disable() {
        if (DEBUG) Log.d(TAG, "set EAN_13 disable ");
        return setSingleParam(SE955Util.EAN_13, SE955Util.EAN_13_DISABLE);
    }

    public boolean isEAN8Enable() {
        int ret = getSingleParam(SE955Util.EAN_8);
        if (DEBUG) Log.d(TAG, "EAN_8 ret: "+ ret);
        return ret == SE955Util.EAN_8_ENABLE ? true : false;
    }

    public int setEAN8Enable() {
        if (DEBUG) Log.d(TAG, "set EAN_8 enable ");
        return setSingleParam(SE955Util.EAN_8, SE955Util.EAN_8_ENABLE);
    }

    public int setEAN8Disable() {
        if (DEBUG) Log.d(TAG, "set EAN_8 disable ");
        return setSingleParam(SE955Util.EAN_8, SE955Util.EAN_8_DISABLE);
    }

    public boolean isCode39Enable() {
        int ret = getSingleParam(SE955Util.CODE39);
        if (DEBUG) Log.d(TAG, "Code39 ret: "+ ret);
        return ret == SE955Util.CODE39_ENABLE ? true : false;
    }

    public int setCode39Enable() {
        if (DEBUG) Log.d(TAG, "set Code39 enable ");
        return setSingleParam(SE955Util.CODE39, SE955Util.CODE39_ENABLE);
    }

    public int setCode39Disable() {
        if (DEBUG) Log.d(TAG, "set Code39 disable ");
        return setSingleParam(SE955Util.CODE39, SE955Util.CODE39_DISABLE);
    }

    /**
     * None of these getters or setters opens the tty itself; they rely on deviceEnable or wakeUp
     * having left it open at the engine's rate.
     */
    public boolean isInterleaved2of5Enable() {
        int ret = getSingleParam(SE955Util.INTERLEAVED_2_OF_5);
        if (DEBUG) Log.d(TAG, "Interleaved 2 of 5 ret: "+ ret);
        return ret == SE955Util.INTERLEAVED_2_OF_5_ENABLE ? true : false;
    }

    public int setInterleaved2of5Enable() {
        if (DEBUG) Log.d(TAG, "set Interleaved 2 of 5 enable ");
        return setSingleParam(SE955Util.INTERLEAVED_2_OF_5, SE955Util.INTERLEAVED_2_OF_5_ENABLE);
    }

    public int setInterleaved2of5Disable() {
        if (DEBUG) Log.d(TAG, "set Interleaved 2 of 5 disable ");
        return setSingleParam(SE955Util.INTERLEAVED_2_OF_5, SE955Util.INTERLEAVED_2_OF_5_DISABLE);
    }

    public boolean isDiscrete2of5Enable() {
        int ret = getSingleParam(SE955Util.DISCRETE_2_OF_5);
        if (DEBUG) Log.d(TAG, "Discrete 2 of 5 ret: "+ ret);
        return ret == SE955Util.DISCRETE_2_OF_5_ENABLE ? true : false;
    }

    public int setDiscrete2of5Enable() {
        if (DEBUG) Log.d(TAG, "set Discrete 2 of 5 enable ");
        return setSingleParam(SE955Util.DISCRETE_2_OF_5, SE955Util.DISCRETE_2_OF_5_ENABLE);
    }

    public int setDiscrete2of5Disable() {
        if (DEBUG) Log.d(TAG, "set Discrete 2 of 5 disable ");
        return setSingleParam(SE955Util.DISCRETE_2_OF_5, SE955Util.DISCRETE_2_OF_5_DISABLE);
    }

    public boolean isCodabarEnable() {
        int ret = getSingleParam(SE955Util.CODABAR);
        if (DEBUG) Log.d(TAG, "Codabar ret: "+ ret);
        return ret == SE955Util.CODABAR_ENABLE ? true : false;
    }

    public int setCodabarEnable() {
        if (DEBUG) Log.d(TAG, "set Codabar enable ");
        return setSingleParam(SE955Util.CODABAR, SE955Util.CODABAR_ENABLE);
    }

    public int setCodabarDisable() {
        if (DEBUG) Log.d(TAG, "set Codabar disable ");
        return setSingleParam(SE955Util.CODABAR, SE955Util.CODABAR_DISABLE);
    }

    public boolean isCode128Enable() {
        int ret = getSingleParam(SE955Util.CODE128);
        if (DEBUG) Log.d(TAG, "Code128 ret: "+ ret);
        return ret == SE955Util.CODE128_ENABLE ? true : false;
    }

    public int setCode128Enable() {
        if (DEBUG) Log.d(TAG, "set Code128 enable ");
        return setSingleParam(SE955Util.CODE128, SE955Util.CODE128_ENABLE);
    }

    public int setCode128Disable() {
        if (DEBUG) Log.d(TAG, "set Code128 disable ");
        return setSingleParam(SE955Util.CODE128, SE955Util.CODE128_DISABLE);
    }

    public boolean isUCCEAN128Enable() {
        int ret = getSingleParam(SE955Util.UCC_EAN128);
        if (DEBUG) Log.d(TAG, "UCC/EAN-128 ret: "+ ret);
        return ret == SE955Util.UCC_EAN128_ENABLE ? true : false;
    }

    public int setUCCEAN128Enable() {
        if (DEBUG) Log.d(TAG, "set UCC/EAN-128 enable ");
        return setSingleParam(SE955Util.UCC_EAN128, SE955Util.UCC_EAN128_ENABLE);
    }

    public int setUCCEAN128Disable() {
        if (DEBUG) Log.d(TAG, "set UCC/EAN-128 disable ");
        return setSingleParam(SE955Util.UCC_EAN128, SE955Util.UCC_EAN128_DISABLE);
    }

    public boolean isISBT128Enable() {
        int ret = getSingleParam(SE955Util.ISBT128);
        if (DEBUG) Log.d(TAG, "ISBT 128 ret: "+ ret);
        return ret == SE955Util.ISBT128_ENABLE ? true : false;
    }

    public int setISBT128Enable() {
        if (DEBUG) Log.d(TAG, "set ISBT 128 enable ");
        return setSingleParam(SE955Util.ISBT128, SE955Util.ISBT128_ENABLE);
    }

    public int setISBT128Disable() {
        if (DEBUG) Log.d(TAG, "set ISBT 128 disable ");
        return setSingleParam(SE955Util.ISBT128, SE955Util.ISBT128_DISABLE);
    }

    public boolean isCode93Enable() {
        int ret = getSingleParam(SE955Util.CODE93);
        if (DEBUG) Log.d(TAG, "Code 93 ret: "+ ret);
        return ret == SE955Util.CODE93_ENABLE ? true : false;
    }

    public int setCode93Enable() {
        if (DEBUG) Log.d(TAG, "set Code 93 enable ");
        return setSingleParam(SE955Util.CODE93, SE955Util.CODE93_ENABLE);
    }

    public int setCode93Disable() {
        if (DEBUG) Log.d(TAG, "set Code 93 disable ");
        return setSingleParam(SE955Util.CODE93, SE955Util.CODE93_DISABLE);
    }

    public boolean isCode11Enable() {
        int ret = getSingleParam(SE955Util.CODE11);
        if (DEBUG) Log.d(TAG, "Code 11 ret: "+ ret);
        return ret == SE955Util.CODE11_ENABLE ? true : false;
    }

    public int setCode11Enable() {
        if (DEBUG) Log.d(TAG, "set Code 11 enable ");
        return setSingleParam(SE955Util.CODE11, SE955Util.CODE11_ENABLE);
    }

    public int setCode11Disable() {
        if (DEBUG) Log.d(TAG, "set Code 11 disable ");
        return setSingleParam(SE955Util.CODE11, SE955Util.CODE11_DISABLE);
    }

    public boolean isMSIEnable() {
        int ret = getSingleParam(SE955Util.MSI);
        if (DEBUG) Log.d(TAG, "MSI ret: "+ ret);
        return ret == SE955Util.MSI_ENABLE ? true : false;
    }

    public int setMSIEnable() {
        if (DEBUG) Log.d(TAG, "set MSI enable ");
        return setSingleParam(SE955Util.MSI, SE955Util.MSI_ENABLE);
    }

    public int setMSIDisable() {
        if (DEBUG) Log.d(TAG, "set MSI disable ");
        return setSingleParam(SE955Util.MSI, SE955Util.MSI_DISABLE);
    }

    public boolean isChinese2of5Enable() {
        int ret = getSingleParam(SE955Util.CHINESE_2_OF_5);
        if (DEBUG) Log.d(TAG, "Chinese 2 of 5 ret: "+ ret);
        return ret == SE955Util.CHINESE_2_OF_5_ENABLE ? true : false;
    }

    public int setChinese2of5Enable() {
        if (DEBUG) Log.d(TAG, "set Chinese 2 of 5 enable ");
        return setSingleParam(SE955Util.CHINESE_2_OF_5, SE955Util.CHINESE_2_OF_5_ENABLE);
    }

    public int setChinese2of5Disable() {
        if (DEBUG) Log.d(TAG, "set Chinese 2 of 5 disable ");
        return setSingleParam(SE955Util.CHINESE_2_OF_5, SE955Util.CHINESE_2_OF_5_DISABLE);
    }

    /**
     * The three GS1 DataBar variants are separate parameters, each set and read on its own.
     */
    public boolean isGS1DataBarEnable() {
        int ret = getSingleParam(SE955Util.GS1_DATABAR);
        if (DEBUG) Log.d(TAG, "GS1 DataBar ret: "+ ret);
        return ret == SE955Util.GS1_DATABAR_ENABLE ? true : false;
    }

    public int setGS1DataBarEnable() {
        if (DEBUG) Log.d(TAG, "set GS1 DataBar enable ");
        return setSingleParam(SE955Util.GS1_DATABAR, SE955Util.GS1_DATABAR_ENABLE);
    }

    public int setGS1DataBarDisable() {
        if (DEBUG) Log.d(TAG, "set GS1 DataBar disable ");
        return setSingleParam(SE955Util.GS1_DATABAR, SE955Util.GS1_DATABAR_DISABLE);
    }

    public boolean isGS1DataBarLimitedEnable() {
        int ret = getSingleParam(SE955Util.GS1_DATABAR_LIMITED);
        if (DEBUG) Log.d(TAG, "GS1 DataBar Limited ret: "+ ret);
        return ret == SE955Util.GS1_DATABAR_LIMITED_ENABLE ? true : false;
    }

    public int setGS1DataBarLimitedEnable() {
        if (DEBUG) Log.d(TAG, "set GS1 DataBar Limited enable ");
        return setSingleParam(SE955Util.GS1_DATABAR_LIMITED, SE955Util.GS1_DATABAR_LIMITED_ENABLE);
    }

    public int setGS1DataBarLimitedDisable() {
        if (DEBUG) Log.d(TAG, "set GS1 DataBar Limited disable ");
        return setSingleParam(SE955Util.GS1_DATABAR_LIMITED, SE955Util.GS1_DATABAR_LIMITED_DISABLE);
    }

    public boolean isGS1DataBarExpandedEnable() {
        int ret = getSingleParam(SE955Util.GS1_DATABAR_EXPANDED);
        if (DEBUG) Log.d(TAG, "GS1 DataBar Expanded ret: "+ ret);
        return ret == SE955Util.GS1_DATABAR_EXPANDED_ENABLE ? true : false;
    }

    public int setGS1DataBarExpandedEnable() {
        if (DEBUG) Log.d(TAG, "set GS1 DataBar Expanded enable ");
        return setSingleParam(SE955Util.GS1_DATABAR_EXPANDED, SE955Util.GS1_DATABAR_EXPANDED_ENABLE);
    }

    /**
     * Like every setter here, this reports only whether the engine ACKed; the value is not read
     * back.
     */
    public int setGS1DataBarExpandedDisable() {
        if (DEBUG) Log.d(TAG, "set GS1 DataBar Expanded disable ");
        return setSingleParam(SE955Util.GS1_DATABAR_EXPANDED, SE955Util.GS1_DATABAR_EXPANDED_DISABLE);
    }
}
