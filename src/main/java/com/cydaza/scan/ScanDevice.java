/*
 * Puts several barcode scan engines behind one object and picks the engine with an integer model
 * code that most public methods switch on. checkScanType detects the engine. It probes serial
 * engines over a shared tty path, or reads a sysfs flag file for two engines. It records the first
 * match in mScanType and mScannerModel and writes the result to a persistent system property. Each
 * serial probe closes and disables its engine again afterwards. open() reads that property back,
 * so the expected order is checkScanType, then open, then startDecode with readBarcode or
 * read/write, then close. Unmatched models use a default path that drives GPIO pins through the
 * misc device and the raw tty, while parameter and symbology methods return -1 or false for
 * engines they do not handle.
 */
package com.cydaza.scan;

import android.content.Context;
import android.os.SystemProperties;
import android.util.Log;

import com.cydaza.OdmUtil;
import com.cydaza.em3900.EM3900Device;
import com.cydaza.em3900.EM3900Util;
import com.cydaza.misc.MiscDevice;
import com.cydaza.misc.MiscUtil;
import com.cydaza.n4313.N4313Device;
import com.cydaza.se4500.SE4500Device;
import com.cydaza.se4750.SE4750Device;
import com.cydaza.se955.SE955Device;
import com.cydaza.se955.SE955Util;
import com.cydaza.tty.TtyDevice;
import com.cydaza.ue966.UE966Device;
import com.cydaza.ue966.UE966Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ScanDevice {
    private static final String TAG = "ScanDevice";
    /**
     * Gates only the logs wrapped in if (DEBUG); many Log calls in this class run regardless of
     * this flag, including the probe logs and the open/close traces.
     */
    private static final boolean DEBUG = true;
    /**
     * Buffer size readBarcode uses for the N4313 and the default tty path; the engines whose
     * packets are parsed (SE955, UE966, EM3900) use 258-byte buffers instead.
     */
    private static final int DEF_READ_BUF_LENGTH = 256;

    /**
     * Constants of scan device modules
     */
    public static final int SCANNER_DEF = 0;
    /**
     * Model codes held in mScannerModel. SCANNER_DEF (0) is also what getScannerModel returns for
     * any unrecognised property value, and it selects the GPIO-plus-tty path in open, close,
     * startDecode, read and write.
     */
    public static final int SCANNER_SE955 = 1;
    public static final int SCANNER_UE966 = 3;
    public static final int SCANNER_EM3900 = 4;
    public static final int SCANNER_SE4500 = 5;
    public static final int SCANNER_SE4750 = 6;
    public static final int SCANNER_N4313 = 7;

    /**
     * Values for Trigger Mode:
     */
    public static final int SCANNER_TRIGGER_MODE_PULSE = 1;
    /**
     * Public trigger-mode codes that getTriggerMode returns after parse1DTriggerMode or
     * parse2DTriggerMode translate the engine's own numbering; these are not the numbers written
     * to the engines by the setTriggerMode* methods.
     */
    public static final int SCANNER_TRIGGER_MODE_LEVEL = 2;
    public static final int SCANNER_TRIGGER_MODE_CONTINUOUS = 3;
    public static final int SCANNER_TRIGGER_MODE_INDUCTION = 4;
    public static final int SCANNER_TRIGGER_MODE_BLINKING = 5;
    public static final int SCANNER_TRIGGER_MODE_HOST = 6;

    /** This is for get Trigger Mode value. */
    public static final int SCANNER_TRIGGER_MODE_UNKNOWN = -1;

    /**
     * Property naming the serial device. It is read once in the constructor, so every serial
     * wrapper and the raw tty share one path, which defaults to /dev/ttyHSL2 when the property is
     * unset.
     */
    private static final String RO_SCAN_TTYDEV = "ro.scan.ttydev";
    /**
     * Persistent property that carries the detected type string from checkScanType, which writes
     * it, to getScannerModel, which maps it back to a model code; the persist. prefix makes
     * Android keep it across reboots.
     */
    public static final String PERSIST_SCAN_TYPE = "persist.sys.scan.type";

    /**
     * Prefixes that the getSwRevision reply must start with for the SE955 or UE966 probe to accept
     * the engine; startsWith is used, so any text after the prefix is ignored.
     */
    private static final String SE955_SWREVISION = "NBRSYPA";
    private static final String UE966_SWREVISION = "uE966";

    /**
     * Strings stored in the persistent property. getScannerModel compares them with equals, so
     * spelling and case must match exactly, and any other stored value maps to SCANNER_DEF.
     */
    private static final String SCAN_TYPE_DEF_SCAN = "DEF_SCAN";
    private static final String SCAN_TYPE_1D_SE955 = "1D_SE955";
    private static final String SCAN_TYPE_1D_UE966 = "1D_UE966";
    private static final String SCAN_TYPE_2D_EM3900 = "2D_EM3900";
    private static final String SCAN_TYPE_2D_SE4500 = "2D_SE4500";
    private static final String SCAN_TYPE_2D_SE4750 = "2D_SE4750";
    private static final String SCAN_TYPE_1D_N4313 = "1D_N4313";

    public static final int CODING_FORMAT_UNICODE = 0;  //for Unicode/Asciicode format
    public static final int CODING_FORMAT_GBK = 1;      //for GBK 2byte format

    /**
     * Current model code, read by every dispatching switch. It is set by getScannerModel, by a
     * successful probe, and by open(int), which overwrites it with whatever code the caller
     * passes, even one detection never found.
     */
    private int mScannerModel = SCANNER_DEF;
    /**
     * Detected type string. It starts as DEF_SCAN and only a successful probe changes it; nothing
     * resets it, so it keeps the last match across later checkScanType calls.
     */
    private String mScanType = SCAN_TYPE_DEF_SCAN;

    /**
     * Wrappers for each engine plus the raw tty and misc GPIO device, all built in the
     * constructor; after detection only the one that matches mScannerModel is driven.
     */
    private TtyDevice mTtyDev;
    private MiscDevice mMiscDevice;
    private SE955Device mSE955Device;
    private UE966Device mUE966Device;
    private N4313Device mN4313Device;
    private EM3900Device mEM3900Device;
    private SE4500Device mSE4500Device;
    private SE4750Device mSE4750Device;

    /**
     * Scratch flags for detection. checkScanType clears both, each serial probe fills them from
     * its engine, and a probe that finds both already true returns at once, which is how the first
     * match stops the later serial probes.
     */
    private boolean mDeviceEnable = false;
    private boolean mDeviceOpen = false;
    /**
     * Result of the last open, close, sleep or wakeUp; startDecode and stopDecode do nothing while
     * it is false, but read, write and readBarcode do not check it.
     */
    private boolean mOpened = false;

    /**
     * Asks the current engine for its serial number. EM3900 and the default model fall through to
     * the error log, so a null result comes either from an unsupported model or from the engine
     * wrapper itself.
     */
    public String getScannerSerialNum() {
        String snStr = null;
        switch (mScannerModel) {
            case SCANNER_SE955:
                snStr = mSE955Device.getScannerSerialNum();
                break;
            case SCANNER_UE966:
                snStr = mUE966Device.getScannerSerialNum();
                break;
            case SCANNER_N4313:
                snStr = mN4313Device.getScannerSerialNum();
                break;
            case SCANNER_SE4500:
                snStr = mSE4500Device.getScannerSerialNum();
                break;
            case SCANNER_SE4750:
                snStr = mSE4750Device.getScannerSerialNum();
                break;
            case SCANNER_DEF:
            default:
        		Log.e(TAG, mScanType + " Unsupport for this interface.");
        		break;
        }
        return snStr;
    }

    /**
     * Only SE4500 and SE4750 report a model number; the serial engines and the default model log
     * an error and return null.
     */
    public String getScannerModelNum() {
        String modelNum = null;
        switch (mScannerModel) {
            case SCANNER_SE4500:
                modelNum = mSE4500Device.getScannerModelNum();
                break;
            case SCANNER_SE4750:
                modelNum = mSE4750Device.getScannerModelNum();
                break;
            case SCANNER_DEF:
            default:
        		Log.e(TAG, mScanType + " Unsupport for this interface.");
        		break;
        }
        return modelNum;
    }

    /**
     * private method to set property
     */
    private void setPropScanType(String scantype) {
        if (DEBUG)
            Log.i(TAG, "set ScanType = " + scantype);
        // Written even when detection found nothing, so DEF_SCAN is stored and a later open()
        // takes the GPIO path.
        SystemProperties.set(PERSIST_SCAN_TYPE, scantype);
    }

    /**
     * Derives the model from the persisted property rather than from mScanType, so a fresh
     * instance that never ran checkScanType still finds the engine, provided the property was
     * written earlier. As a side effect it overwrites mScannerModel.
     */
    public int getScannerModel() {

        // A missing property reads as DEF_SCAN, which matches none of the branches below and falls
        // to the else, giving SCANNER_DEF.
        String scantype = SystemProperties.get(PERSIST_SCAN_TYPE, SCAN_TYPE_DEF_SCAN);
        if (DEBUG) {
            Log.i(TAG, "getScannerModel = " + scantype);
        }

        // Example: a stored value of 2D_EM3900 sets mScannerModel to 4, while 2d_em3900 matches
        // nothing and yields 0.
        if (SCAN_TYPE_1D_SE955.equals(scantype)) {
            mScannerModel = SCANNER_SE955;
        } else if (SCAN_TYPE_1D_UE966.equals(scantype)) {
            mScannerModel = SCANNER_UE966;
        } else if (SCAN_TYPE_1D_N4313.equals(scantype)) {
            mScannerModel = SCANNER_N4313;
        } else if (SCAN_TYPE_2D_EM3900.equals(scantype)) {
            mScannerModel = SCANNER_EM3900;
        } else if (SCAN_TYPE_2D_SE4500.equals(scantype)){
            mScannerModel = SCANNER_SE4500;
        }else if (SCAN_TYPE_2D_SE4750.equals(scantype)) {
            mScannerModel = SCANNER_SE4750;
        }else {
            mScannerModel = SCANNER_DEF;
        }

        return mScannerModel;

    }

    /**
     * Builds every engine wrapper up front, the serial ones against one tty path and SE4500/SE4750
     * against the Context. No model is chosen here, so mScannerModel stays SCANNER_DEF until
     * detection, getScannerModel or open(int) sets it.
     */
    public ScanDevice(Context context) {

        String ttyDevName = SystemProperties.get(RO_SCAN_TTYDEV, "/dev/ttyHSL2");

        mSE955Device = new SE955Device(ttyDevName, false);
        mN4313Device = new N4313Device(ttyDevName, false);
        mUE966Device = new UE966Device(ttyDevName);
        mEM3900Device = new EM3900Device(ttyDevName);
        mMiscDevice = new MiscDevice(MiscUtil.SE955_MISC_DEV, MiscUtil.SE955_MISC_IO);
        mTtyDev = new TtyDevice(ttyDevName);
        mSE4500Device = new SE4500Device(context);
        mSE4750Device = new SE4750Device(context);

    }

    /**
     * Check the scan engine type dynamically
     */
    public void checkScanType() {
        if (DEBUG)
            Log.d(TAG, "checkScanType = " + mScanType);

        // Both flags are cleared so that the first serial probe really talks to hardware instead
        // of returning early on values left by an earlier check.
        mDeviceEnable = false;
        mDeviceOpen = false;

        // Probes run in this fixed order, and each runs only while mScanType is still DEF_SCAN, so
        // the first match wins. SE955 and UE966 verify a revision string, but N4313 and EM3900
        // accept any engine that enables and opens, so moving them earlier could let them claim
        // another serial engine. A second call after a match skips every probe because mScanType
        // is never reset.
        if (mScanType.equals(SCAN_TYPE_DEF_SCAN))
            check1DSE955();

        if (mScanType.equals(SCAN_TYPE_DEF_SCAN))
            check1DUE966();

        // The two sysfs-based probes sit between the revision-checked and the unchecked serial
        // probes; both read the same flag file and accept only their exact name.
        if (mScanType.equals(SCAN_TYPE_DEF_SCAN))
            check2DSE4500();
        
        if (mScanType.equals(SCAN_TYPE_DEF_SCAN))
            check2DSE4750();

        if (mScanType.equals(SCAN_TYPE_DEF_SCAN))
            check1DN4313();

        if (mScanType.equals(SCAN_TYPE_DEF_SCAN))
            check2DEM3900();

        // Persists the outcome, DEF_SCAN included, so that open() can pick it up later through
        // getScannerModel.
        setPropScanType(mScanType);
    }

    /**
     * Runs only the probe for the given code, and SCANNER_DEF or an unknown code probes nothing.
     * Unlike the no-argument form it is not gated on mScanType, so a successful probe replaces an
     * earlier match. A failed probe leaves mScanType as it was, and that older value is what gets
     * persisted.
     */
    public void checkScanType(int Type) {
        mDeviceEnable = false;
        mDeviceOpen = false;

        switch(Type) {
            case SCANNER_SE955:
                check1DSE955();
                break;
            case SCANNER_UE966:
                check1DUE966();
                break;
            case SCANNER_N4313:
                check1DN4313();
                break;
            case SCANNER_EM3900:
                check2DEM3900();
                break;
            case SCANNER_SE4500:
                check2DSE4500();
                break;
            case SCANNER_SE4750:
                check2DSE4750();
                break;
            case SCANNER_DEF:
            default:
                break;
        }

        setPropScanType(mScanType);
    }

    /**
     * ScanType : SE955
     */
    private void check1DSE955() {
        // Enables the engine and, only if it then reports open, asks for its software revision. A
        // reply that starts with the SE955 prefix claims the type. Otherwise both flags are
        // cleared so that the next probe runs.
        Log.i(TAG, "check SE955");

        // Returns once an earlier probe in this run has already set both flags, leaving mScanType
        // and the engine untouched.
        if (mDeviceEnable && mDeviceOpen)
            return;

        mDeviceEnable = mSE955Device.deviceEnable();
        mDeviceOpen = mSE955Device.isOpened();

        if (mDeviceEnable && mDeviceOpen) {
            String swRevision = mSE955Device.getSwRevision();
            Log.i(TAG, "swRevision = " + swRevision);
            // A null revision, for example when the engine does not answer, counts as a mismatch
            // instead of throwing.
            if (swRevision != null && swRevision.startsWith(SE955_SWREVISION)) { //SE955
                mScanType = SCAN_TYPE_1D_SE955;
                mScannerModel = SCANNER_SE955;
            } else {
                // Clearing here matters: an engine that opened but is not an SE955 would otherwise
                // leave both flags true and make every later serial probe return early.
                mDeviceEnable = false;
                mDeviceOpen = false;
            }
        } else {
        	Log.i(TAG, "not SE955");
        }
        // Closed and disabled whether or not it matched, so detection leaves the engine off and
        // open() must enable it again.
        mSE955Device.deviceClose();
        mSE955Device.deviceDisable();
    }

    /**
     * ScanType : UE966
     */
    private void check1DUE966() {
        // Same sequence as the SE955 probe with the UE966 prefix; the revision reply is not logged
        // here, only checked.
        Log.i(TAG, "check UE966");

        if (mDeviceEnable && mDeviceOpen)
            return;

        mDeviceEnable = mUE966Device.deviceEnable();
        mDeviceOpen = mUE966Device.isOpened();

        if (mDeviceEnable && mDeviceOpen) {
            String swRevision = mUE966Device.getSwRevision();

            if (swRevision != null && swRevision.startsWith(UE966_SWREVISION)) { //UE966
                mScanType = SCAN_TYPE_1D_UE966;
                mScannerModel = SCANNER_UE966;
            } else {
                mDeviceEnable = false;
                mDeviceOpen = false;
            }

        } else {
        	Log.i(TAG, "not UE966 ");
        }

        mUE966Device.deviceClose();
        mUE966Device.deviceDisable();
    }
    
    /**
     * ScanType : N4313
     */
    private void check1DN4313() {
        // No revision check: any engine on the tty that enables and reports open is taken as an
        // N4313, which is why this probe must stay after the revision-checked ones.
        Log.i(TAG, "check N4313");

        if (mDeviceEnable && mDeviceOpen)
            return;

        mDeviceEnable = mN4313Device.deviceEnable();
        mDeviceOpen = mN4313Device.isOpened();

        Log.i(TAG, "mDeviceEnable = " + mDeviceEnable);
        Log.i(TAG, "mDeviceOpen = " + mDeviceOpen);

        if (mDeviceEnable && mDeviceOpen) {
        	mScanType = SCAN_TYPE_1D_N4313;
        	mScannerModel = SCANNER_N4313;
        } else {
        	Log.i(TAG, "not N4313");
        }
        
        mN4313Device.deviceClose();
        mN4313Device.deviceDisable();
    }

    /**
     * ScanType : EM3900
     */
    private void check2DEM3900() {
        // Last serial probe. Like the N4313 one it accepts on enable plus open alone, and in the
        // no-argument detection it runs only when every earlier probe failed.
        Log.i(TAG, "check EM3900");

        if (mDeviceEnable && mDeviceOpen)
            return;

        mDeviceEnable = mEM3900Device.deviceEnable();
        mDeviceOpen = mEM3900Device.isOpened();

        if (mDeviceEnable && mDeviceOpen) {
            mScanType = SCAN_TYPE_2D_EM3900;
            mScannerModel = SCANNER_EM3900;
        } else {
        	Log.i(TAG, "not EM3900");
        }

        mEM3900Device.deviceClose();
        mEM3900Device.deviceDisable();
    }

    /**
     * ScanType : SE4500
     */
    private void check2DSE4500() {
        // Detects by file instead of serial traffic: the engine counts as present when the first
        // line of the sysfs flag file is exactly se4500. Nothing is opened, yet both probe flags
        // are set true on a match.
        Log.i(TAG, "check SE4500");

        /**
         * Scan type se4500 exist interface sysfs file
         * so check the interface sysfs file first
         */
        File motofile = new File("/sys/devices/virtual/misc/moto_sdl/2d_exist_type");
        // No file means neither sysfs engine is present; the probe returns without touching the
        // flags or mScanType.
        if (!motofile.exists()){
            Log.i(TAG, "not SE4500");
            return;
        }
        
        try {
            BufferedReader input = new BufferedReader(new FileReader(motofile));
            // readLine returns null for an empty file; the equals call below then throws a
            // NullPointerException, which the catch turns into a plain not-SE4500 result.
            String se4500exist = input.readLine();
            input.close();
            // The comparison is exact: readLine strips the line ending, but a trailing space or
            // different case, such as SE4500, is rejected.
            if (se4500exist.equals("se4500")) {
                mDeviceEnable = true;
                mDeviceOpen = true;
                mScanType = SCAN_TYPE_2D_SE4500;
                mScannerModel = SCANNER_SE4500;

            } else {
                Log.i(TAG, "not SE4500");
            }
        } catch (Exception e) {
            // Any read or parse failure is logged and treated as absence, leaving mScanType as it
            // was.
            Log.i(TAG, "not SE4500");
            e.printStackTrace();
        }
    }

    /**
     * Mirror of the SE4500 probe on the same file, accepting only the exact line se4750. Both
     * compare one first line, so at most one of the two can match in a detection run.
     */
    private void check2DSE4750() {
        Log.i(TAG, "check SE4750");

        /**
         * Scan type se4750 exist interface sysfs file
         * so check the interface sysfs file first
         */
        File motofile = new File("/sys/devices/virtual/misc/moto_sdl/2d_exist_type");
        if (!motofile.exists()){
            Log.i(TAG, "not SE4750");
            return;
        }
        
        try {
            BufferedReader input = new BufferedReader(new FileReader(motofile));
            String se4750exist = input.readLine();
            input.close();
            if (se4750exist.equals("se4750")) {
                mDeviceEnable = true;
                mDeviceOpen = true;
                mScanType = SCAN_TYPE_2D_SE4750;
                mScannerModel = SCANNER_SE4750;

            } else {
                Log.i(TAG, "not SE4750");
            }
        } catch (Exception e) {
            Log.i(TAG, "not SE4750");
            e.printStackTrace();
        }
    }

    /**
     * Reports the stored result of the last open, close, sleep or wakeUp; it does not ask the
     * engine.
     */
    public boolean isOpened() {
        return mOpened;
    }

    /**
     * Uses the persisted detection result, so checkScanType must have run at some point for this
     * to reach a detected engine; otherwise the GPIO default path is taken.
     */
    public boolean open() {
        return open(getScannerModel());
    }

    /**
     * Records the requested model first. The SE955 and UE966 setup below calls setSE955SingleParam
     * and setUE966SingleParam, whose guards compare against mScannerModel and would return -1
     * without touching the engine if it still held the old value.
     */
    public boolean open(int scannerModel) {
        boolean ret = true;
        mScannerModel = scannerModel;
        Log.d(TAG, "open >> mScannerModel = " + mScannerModel);

        switch (mScannerModel) {
            case SCANNER_SE955:
                // The enable result is ignored; isOpened alone decides success.
                mSE955Device.deviceEnable();
                ret = mSE955Device.isOpened();
                if (DEBUG)
                    Log.d(TAG, "SCANNER_SE955 ret = " + ret);
                if (ret) {
                    // Power mode and decode format are read back and written only when they
                    // differ. Decode format 0 is what readBarcode's raw-text branch expects.
                    if (1 != mSE955Device.getPowerMode()) {
                        mSE955Device.setPowerMode(1);
                    }
                    if (mSE955Device.getDecodeFormat() != 0) {
                        mSE955Device.setDecodeFormat(0);
                    }
                    // Parameter 138 is set to 0 on every successful SE955 open.
                    setSE955SingleParam(138, 0x00);
                    // Cached after the writes, so mDecodeFormat normally holds 0 here and steers
                    // readBarcode to the raw-text branch.
                    mLaserOnTime = mSE955Device.getLaserOnTime();
                    mDecodeFormat = mSE955Device.getDecodeFormat();
                }
                break;

            case SCANNER_UE966:
                mUE966Device.deviceEnable();
                ret = mUE966Device.isOpened();

                if (DEBUG)
                    Log.d(TAG, "SCANNER_UE966 ret = " + ret);
                if (ret) {
                    // UE966 is put in power mode 0, while the SE955 is put in mode 1; the rest of
                    // the setup matches, including parameter 138 and the cached values.
                    if (mUE966Device.getPowerMode() != 0) {
                        mUE966Device.setPowerMode(0);
                    }
                    if (mUE966Device.getDecodeFormat() != 0) {
                        mUE966Device.setDecodeFormat(0);
                    }
                    setUE966SingleParam(138, 0x00);
                    mLaserOnTime = mUE966Device.getLaserOnTime();
                    mDecodeFormat = mUE966Device.getDecodeFormat();
                }
                break;
            // N4313 and EM3900 get no parameter setup; success is only whether the port reports
            // open.
            case SCANNER_N4313:
                mN4313Device.deviceEnable();
                ret = mN4313Device.isOpened();
                if (DEBUG)
                    Log.d(TAG, "SCANNER_N4313 ret = " + ret);
                break;
            case SCANNER_EM3900:
                mEM3900Device.deviceEnable();
                ret = mEM3900Device.isOpened();
                break;
            // SE4500 and SE4750 use their own open; its return value is ignored and isOpened is
            // consulted instead.
            case SCANNER_SE4500:
                mSE4500Device.open();
                ret = mSE4500Device.isOpened();
              	if (DEBUG)
            	    Log.d(TAG, "SCANNER_SE4500 ret = " + ret);
            	break;
            case SCANNER_SE4750:
                mSE4750Device.open();
                ret = mSE4750Device.isOpened();
              	if (DEBUG)
            	    Log.d(TAG, "SCANNER_SE4750 ret = " + ret);
            	break;
            case SCANNER_DEF:
            // The default path powers the engine through GPIO. Only the result of the power-enable
            // pin affects success, and a non-zero return there means failure; the other pin writes
            // are not checked.
            default: //GPIO 955
                mMiscDevice.setPinHigh(MiscUtil.SE955_PID_AP_1D_PD_EN);
                if (mMiscDevice.setPinHigh(MiscUtil.SE955_PID_BP_POWER_EN) != 0) {
                    ret = false;
                }

                mMiscDevice.setPinHigh(MiscUtil.SE955_PID_AP_1D_FLASH);
                mMiscDevice.setPinHigh(MiscUtil.SE955_PID_AP_1D_TRIG);
                mMiscDevice.setPinHigh(MiscUtil.SE955_PID_AP_1D_AIM);
                mMiscDevice.setPinHigh(MiscUtil.SE955_PID_AP_SW_RTS);
                int fd  = mTtyDev.ttyOpen();
                Log.e(TAG, "fd = " + fd);
                // A non-positive descriptor or a failed power pin both give false, and ttyInit
                // runs only when both are fine. Example: the power pin returns 0 and fd is 5, so
                // ret stays true; an fd of 0 or -1 gives false.
                if (ret && fd > 0) {
                    mTtyDev.ttyInit(9600, 8, 1, 0, mReadBlock);
                    ret = true;
                } else {
                    ret = false;
                }
                break;
        }

        // mOpened mirrors the result, which gates startDecode and stopDecode.
        mOpened = ret;
        return ret;
    }

    /**
     * Tears down whichever model mScannerModel names now, so it must still match the model that
     * was opened. Serial engines are closed before being disabled, and success comes from the
     * disable call.
     */
    public boolean close() {
        boolean ret = false;
        Log.e(TAG, "close() >> mScannerModel = " + mScannerModel);
        switch (mScannerModel) {

            case SCANNER_SE955:
                mSE955Device.deviceClose();
                ret = mSE955Device.deviceDisable();
                break;
            case SCANNER_UE966:
                mUE966Device.deviceClose();
                ret = mUE966Device.deviceDisable();
                break;
            case SCANNER_N4313:
                mN4313Device.deviceClose();
                ret = mN4313Device.deviceDisable();
                break;
            case SCANNER_EM3900:
                mEM3900Device.deviceClose();
                ret = mEM3900Device.deviceDisable();
                break;
            case SCANNER_SE4500:
                ret = mSE4500Device.close();
                break;
            case SCANNER_SE4750:
                ret = mSE4750Device.close();
                break;
           case SCANNER_DEF:
           // The default path closes the tty and drops all GPIO pins. As in open, only the
           // power-enable pin decides the result, with 0 meaning success.
           default:
                mTtyDev.ttyClose();
                mMiscDevice.setPinLow(MiscUtil.SE955_PID_AP_1D_PD_EN);
                ret = (mMiscDevice.setPinLow(MiscUtil.SE955_PID_BP_POWER_EN) == 0);
                mMiscDevice.setPinLow(MiscUtil.SE955_PID_AP_1D_FLASH);
                mMiscDevice.setPinLow(MiscUtil.SE955_PID_AP_1D_TRIG);
                mMiscDevice.setPinLow(MiscUtil.SE955_PID_AP_1D_AIM);
                mMiscDevice.setPinLow(MiscUtil.SE955_PID_AP_SW_RTS);
                break;
        }

        // mOpened is cleared only when teardown succeeded; a failed close leaves it true, so
        // startDecode keeps acting.
        mOpened = !ret;
        return ret;
    }

    /**
     * mReadBlock feeds ttyInit on the default path, open caches mLaserOnTime and mDecodeFormat for
     * SE955/UE966, mScannerLongPressMode gates stopDecode, and mCodeType holds the last SE4500
     * barcode type until getCodeType takes it.
     */
    private boolean mReadBlock = false;
    private int mLaserOnTime = 0;
    private int mDecodeFormat = 0;
    private int mScannerLongPressMode = 0;
    private String mCodeType = null;


    /**
     * Parameter 136 carries the timeout for SE4500, SE4750, SE955 and UE966, with time passed
     * unchanged. EM3900 and the default model fall through every branch and nothing is sent.
     */
    public void setScanTimeOut(int time) {
        Log.d(TAG, "setScanTimeOut >> mScannerModel = " + mScannerModel);
        if (mScannerModel == SCANNER_SE4500) {
            mSE4500Device.doSetParam(136, time);
        } else if (mScannerModel == SCANNER_SE4750) {
            mSE4750Device.doSetParam(136, time);
        } else if (mScannerModel == SCANNER_SE955) {
            mSE955Device.setSingleParam(136, time);
        } else if (mScannerModel == SCANNER_UE966) {
            mUE966Device.setSingleParam(136, time);
        } else if (mScannerModel == SCANNER_N4313) {
            byte[] TimeOut = {(byte)0x41,(byte)0x4F,(byte)0x53,(byte)0x4D,(byte)0x50,(byte)0x54 };
            // Only the first value byte varies: time is divided by 10 and 0x30 is added, so a time
            // of 50 or 55 both give 0x35, followed by three 0x30 bytes.
            byte[] TimeOutValue = { (byte)((time/10) + 0x30), (byte)0x30, (byte)0x30, (byte)0x30 };
            // The result is only logged; the method returns nothing, so callers cannot see a
            // failure.
            int ret = mN4313Device.setSingleParam(TimeOut, TimeOutValue);
            Log.d(TAG, "setScanTimeOut(int time) >> mN4313Device.setSingleParam > ret = " + ret);
        }
    }

    /**
     * Only stored. Zero makes stopDecode a no-op for every model, and any other value lets
     * stopDecode release the trigger.
     */
    public void setScanLongPressMode(int mode) {
        mScannerLongPressMode = mode;
    }

    /**
     * Ignored unless open succeeded. The serial engines get trigger up, a 10 ms pause, then
     * trigger down, which leaves the trigger down on return; in long-press mode stopDecode raises
     * it again.
     */
    public void startDecode() {
        if (!mOpened)
            return;
        Log.d(TAG, "startDecode() >> mOpened " + mOpened + " mScannerModel = " + mScannerModel);
        switch (mScannerModel) {

            case SCANNER_SE4500:
                mSE4500Device.startDecode();
                break;
            case SCANNER_SE4750:
                mSE4750Device.startDecode();
                break;
            case SCANNER_SE955:
                mSE955Device.doHwTriggerUp();
                OdmUtil.delayms(10);
                mSE955Device.doHwTriggerDown();
                break;
            case SCANNER_UE966:
                mUE966Device.doHwTriggerUp();
                OdmUtil.delayms(10);
                mUE966Device.doHwTriggerDown();
                break;
            case SCANNER_N4313:
                mN4313Device.doHwTriggerUp();
                OdmUtil.delayms(10);
                mN4313Device.doHwTriggerDown();
                break;
            case SCANNER_EM3900:
                mEM3900Device.doHwTriggerUp();
                OdmUtil.delayms(10);
                mEM3900Device.doHwTriggerDown();
                break;
            case SCANNER_DEF:
            // The GPIO path pulses the trigger pin high for 10 ms and leaves it low.
            default: //GPIO 955

                mMiscDevice.setPinHigh(MiscUtil.SE955_PID_AP_1D_TRIG);
                OdmUtil.delayms(10);
                mMiscDevice.setPinLow(MiscUtil.SE955_PID_AP_1D_TRIG);
                break;
        }
    }

    /**
     * Acts only when open and in long-press mode, that is, mScannerLongPressMode non-zero.
     * Otherwise each branch returns early and nothing is sent to the engine.
     */
    public void stopDecode() {
        if (!mOpened)
            return;

        Log.d(TAG, "stopDecode() >> mScannerModel = " + mScannerModel);
        switch (mScannerModel) {

            case SCANNER_SE4500:
                if (mScannerLongPressMode == 0)
                    return;
                // For SE4500 and SE4750 the wrapper's own stopDecode ends the scan instead of a
                // trigger line.
                mSE4500Device.stopDecode();
                break;
            case SCANNER_SE4750:
                if (mScannerLongPressMode == 0)
                    return;
                mSE4750Device.stopDecode();
                break;
            case SCANNER_SE955:
                if (mScannerLongPressMode == 0)
                    return;
                // Raising the trigger undoes the trigger-down that startDecode left in place.
                mSE955Device.doHwTriggerUp();
                break;
            case SCANNER_UE966:
                if (mScannerLongPressMode == 0)
                    return;
                mUE966Device.doHwTriggerUp();
                break;
            case SCANNER_N4313:
                if (mScannerLongPressMode == 0)
                    return;
                mN4313Device.doHwTriggerUp();
                break;
            case SCANNER_EM3900:
                if (mScannerLongPressMode == 0)
                    return;
                mEM3900Device.doHwTriggerUp();
                break;
            case SCANNER_DEF:
            default: //GPIO 955
            	if (mScannerLongPressMode == 0)
            		return;
                // Pin driven high, the opposite of where startDecode left it.
                mMiscDevice.setPinHigh(MiscUtil.SE955_PID_AP_1D_TRIG);
                break;
        }
    }

    /**
     * Reads up to the whole buffer starting at index 0.
     */
    public int read(byte[] readBuf) {
        return read(readBuf, 0, readBuf.length);
    }

    public int read(byte[] readBuf, int bufLen) {
        return read(readBuf, 0, bufLen);
    }

    /**
     * Returns -1 for SE4500 and SE4750, which this method does not read; readBarcode is the way to
     * get their data. For every other model the result is whatever the chosen wrapper or TtyDevice
     * returns.
     */
    public int read(byte[] readBuf, int offset, int bufLen) {
        int readRet = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                readRet = mSE955Device.deviceRead(readBuf);
                break;
            case SCANNER_UE966:
                readRet = mUE966Device.deviceRead(readBuf, offset, bufLen);
                break;
            case SCANNER_N4313:
                readRet = mN4313Device.deviceRead(readBuf, offset, bufLen);
                break;
            case SCANNER_EM3900:
                readRet = mEM3900Device.deviceRead(readBuf, offset, bufLen);
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
                Log.e(TAG, "SCANNER_SE4500/SE4750 does not support this method:read()");
                break;
            case SCANNER_DEF:
            default:
                // The default model and any unknown code read straight from the raw tty.
                readRet = mTtyDev.ttyRead(readBuf, offset, bufLen);
                break;
       }
        return readRet;
    }

    /**
     * Writes the whole array starting at index 0.
     */
    public int write(byte[] data) {
        return write(data, 0, data.length);
    }

    public int write(byte[] data, int dataLen) {
        return write(data, 0, dataLen);
    }

    /**
     * Mirror of read: -1 for SE4500 and SE4750, otherwise the wrapper's result; the default model
     * writes raw bytes to the tty.
     */
    public int write(byte[] data, int offset, int dataLen) {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.deviceWrite(data, dataLen);
                break;
            case SCANNER_UE966:
                ret = mUE966Device.deviceWrite(data, offset, dataLen);
                break;
            case SCANNER_N4313:
                ret = mN4313Device.deviceWrite(data, offset, dataLen);
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.deviceWrite(data, offset, dataLen);
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
                Log.e(TAG, "SCANNER_SE4500/SE4750 does not support this method:write()");
                break;
            case SCANNER_DEF:
            default:
                ret = mTtyDev.ttyWrite(data, offset, dataLen);
                break;
        }
        return ret;
    }

    /**
     * Returns the decoded text or null. Serial engines are read once into a fresh buffer, so one
     * call yields at most one read's worth of data; SE4500 and SE4750 return text from their own
     * wrappers.
     */
    public String readBarcode() {
        String snStr = null;

        switch (mScannerModel) {
            case SCANNER_SE955:
                // The parsed opcode and mDecodeFormat together choose the decoding: format 1 with
                // opcode 243 goes through the packet parser, format 0 with opcode 0 is converted
                // byte for byte, and any other pair returns null. Example: after open forced
                // format 0, a read whose opcode parses as 243 yields null.
                byte[] readBuf = new byte[258];
                int readRet = read(readBuf);

                if (readRet > 0) {
                    int opcode = SE955Util.getPacketOpcode(readBuf, readRet);
                    Log.i(TAG, "TestThread read data opcode: " + SE955Util.getOpcodeString(opcode));
                    if (mDecodeFormat == 1 && opcode == 243)
                        snStr = SE955Util.parseDecodeData(readBuf, readRet);
                    else if (mDecodeFormat == 0 && opcode == 0) {
                        snStr = OdmUtil.bytesToAscii(readBuf, 0, readRet);
                    }
                }
                break;
            case SCANNER_UE966:
                // Same rules as the SE955 branch, using the UE966 helpers and the shared
                // mDecodeFormat that open cached for this engine.
                byte[] readBufUE966 = new byte[258];
                int readRetUE966 = read(readBufUE966);

                if (readRetUE966 > 0) {
                    int opcodeUE966 = UE966Util.getPacketOpcode(readBufUE966, readRetUE966);
                    Log.d(TAG, "TestThread read data opcode: " + UE966Util.getOpcodeString(opcodeUE966));
                    if (mDecodeFormat == 1 && opcodeUE966 == 243)
                        snStr = UE966Util.parseDecodeData(readBufUE966, readRetUE966);
                    else if (mDecodeFormat == 0 && opcodeUE966 == 0) {
                        snStr = OdmUtil.bytesToAscii(readBufUE966, 0, readRetUE966);
                    }
                }
                break;
            case SCANNER_EM3900:
                byte[] readBufEM3900 = new byte[258];
                int readRetEM3900 = read(readBufEM3900);

                // EM3900 data is accepted only when its prefix code parses as 0; the whole read is
                // then converted to text.
                if((readRetEM3900 > 0) && (EM3900Util.getPacketPrefixCode(readBufEM3900, readRetEM3900) == 0))
                    snStr = OdmUtil.bytesToAscii(readBufEM3900, 0, readRetEM3900);
                break;
            case SCANNER_SE4500:
            	// SE4500 also stores the barcode type for getCodeType; SE4750 does not, so
            	// getCodeType returns null for it.
            	snStr = mSE4500Device.readBarcode();
            	mCodeType = mSE4500Device.getBarcodeType();
            	break;
            case SCANNER_SE4750:
            	snStr = mSE4750Device.readBarcode();
            	break;
            // The N4313 shares the default branch: a 256-byte read, all bytes converted, with no
            // framing checks.
            case SCANNER_N4313: //fallthrough
            case SCANNER_DEF:
            default:
            	byte[] readBufDef = new byte[ScanDevice.DEF_READ_BUF_LENGTH];
            	// readRet is the variable declared in the SE955 case; all cases share one switch
            	// scope, and it is assigned here before use, which lets this branch compile.
            	readRet = read(readBufDef);
            	if( readRet > 0 )
            		snStr = OdmUtil.bytesToAscii(readBufDef, 0, readRet);
            	break;
        }

        return snStr;
    }

    /**
     * Hands out the stored type once and clears it, so a second call returns null until another
     * SE4500 readBarcode.
     */
    public String getCodeType()
    {
    	String type = mCodeType;
    	mCodeType = null;
    	return type;
    }


    /**
     * SE955 and UE966 use their sleep command and SE4500 is closed outright; all three clear
     * mOpened, so startDecode and stopDecode are ignored until wakeUp. SE4750 and N4313 do nothing
     * and keep mOpened, and EM3900 and the default model only log.
     */
    public void sleep() {
        switch (mScannerModel) {
            case SCANNER_SE955:
                mSE955Device.sleep();
                mOpened = false;
                break;
            case SCANNER_UE966:
                mUE966Device.sleep();
                mOpened = false;
                break;
            case SCANNER_SE4500:
            	mSE4500Device.close();
                mOpened = false;
            	break;

            case SCANNER_SE4750:
            case SCANNER_N4313:
                break;
            default:
        		Log.e(TAG, mScanType + " Unsupport for this interface.");
        		break;
        }
    }

    /**
     * Counterpart of sleep. SE955 and UE966 set mOpened true without checking the wake result,
     * while SE4500 takes mOpened from the return value of its open.
     */
    public void wakeUp() {
        switch (mScannerModel) {
            case SCANNER_SE955:
                mSE955Device.wakeUp();
                mOpened = true;
                break;
            case SCANNER_UE966:
                mUE966Device.wakeUp();
                mOpened = true;
                break;
            case SCANNER_SE4500:
            	mOpened  = mSE4500Device.open();
            	break;

            case SCANNER_SE4750:
            case SCANNER_N4313:
                break;
            default:
        		Log.e(TAG, mScanType + " Unsupport for this interface.");
        		break;
        }
    }

    /**
     * Drains pending input by reading again while a read fills all 258 bytes, since a full buffer
     * may mean more is waiting. Example: reads of 258 then 40 bytes make two calls; a first result
     * of 0 or -1, including the -1 for SE4500/SE4750, stops after one.
     */
    public void cleanReadCache() {
        byte[] readBuf = new byte[258];
        int readRet = 0;

        do {
            readRet = read(readBuf);
            if (readRet > 0)
                Log.w(TAG, "skip read cache data, length: " + readRet);
        } while (readRet == readBuf.length);
    }

    /**
     * SE955/UE966 Scan Model command function:
     */

//////////////////////////////////SE955///////////////////////////////////////////////
    /**
     * setSE955SingleParam/getSE955SingleParam
     *
     *
     */
    public int getSE955SingleParam(byte[] paramNumData) {
        // Each per-engine parameter accessor refuses with -1 unless the current model is its
        // engine, so it works only after open or detection has selected that engine.
        if(mScannerModel != SCANNER_SE955) {
            Log.e(TAG, "mScannerModel is not se955");
            return -1;
        }
        return mSE955Device.getSingleParam(paramNumData);
    }

    /**
     * Numeric-parameter form of the same guarded call.
     */
    public int getSE955SingleParam(int paramNum) {
        if(mScannerModel != SCANNER_SE955) {
            Log.e(TAG, "mScannerModel is not se955");
            return -1;
        }
        return mSE955Device.getSingleParam(paramNum);
    }

    /**
     * Raw-byte parameter form; the bytes and value go to the SE955 wrapper unchanged.
     */
    public int setSE955SingleParam(byte[] paramNumData, int value) {
        if(mScannerModel != SCANNER_SE955) {
            Log.e(TAG, "mScannerModel is not se955");
            return -1;
        }
        return mSE955Device.setSingleParam(paramNumData, value);
    }

    /**
     * This is the form open uses for parameter 138 during SE955 setup, which works only because
     * open sets mScannerModel first.
     */
    public int setSE955SingleParam(int paramNum, int value) {
        if(mScannerModel != SCANNER_SE955) {
            Log.e(TAG, "mScannerModel is not se955");
            return -1;
        }
        return mSE955Device.setSingleParam(paramNum, value);
    }

///////////////////////////////////UE966////////////////////////////////////////
    /**
     * setUE966SingleParam/getUE966SingleParam
     *
     */
    public int getUE966SingleParam(byte[] paramNumData) {
        // UE966 accessors follow the same model guard and return -1 while any other model is
        // selected.
        if(mScannerModel != SCANNER_UE966) {
            Log.e(TAG, "mScannerModel is not ue966");
            return -1;
        }
        return mUE966Device.getSingleParam(paramNumData);
    }

    public int getUE966SingleParam(int paramNum) {
        if(mScannerModel != SCANNER_UE966) {
            Log.e(TAG, "mScannerModel is not ue966");
            return -1;
        }
        return mUE966Device.getSingleParam(paramNum);
    }

    public int setUE966SingleParam(byte[] paramNumData, int value) {
        if(mScannerModel != SCANNER_UE966) {
            Log.e(TAG, "mScannerModel is not ue966");
            return -1;
        }
        return mUE966Device.setSingleParam(paramNumData, value);
    }

    /**
     * Also called from open during UE966 setup, under the same guard.
     */
    public int setUE966SingleParam(int paramNum, int value) {
        if(mScannerModel != SCANNER_UE966) {
            Log.e(TAG, "mScannerModel is not ue966");
            return -1;
        }
        return mUE966Device.setSingleParam(paramNum, value);
    }

//////////////////////////////////EM3900////////////////////////////////
    /**
     * getEM3900SingleParam/setEM3900SingleParam
     *
     */
    public int getEM3900SingleParam(int paramNum, int bitposition) {
        // EM3900 parameters are addressed by number plus a bit position, both forwarded unchanged.
        if(mScannerModel != SCANNER_EM3900) {
            Log.e(TAG, "mScannerModel is not em3900");
            return -1;
        }
        return mEM3900Device.getSingleParam(paramNum, bitposition);
    }

    public int setEM3900SingleParam(int paramNum, int bitposition, int value) {
        if(mScannerModel != SCANNER_EM3900) {
            Log.e(TAG, "mScannerModel is not em3900");
            return -1;
        }
        return mEM3900Device.setSingleParam(paramNum, bitposition, value);
    }
/////////////////////////////////se4500////////////////////////////
    /**
     * getSE4500SingleParam/setSE4500SingleParam
     *
     */
    public int getSE4500SingleParam(int paramNum) {
        // SE4500 parameters go through doGetParam and doSetParam, the same path setScanTimeOut
        // uses for parameter 136.
        if(mScannerModel != SCANNER_SE4500) {
            Log.e(TAG, "mScannerModel is not se4500");
            return -1;
        }
        return mSE4500Device.doGetParam(paramNum);
    }

    public int setSE4500SingleParam(int paramNum, int value) {
        if(mScannerModel != SCANNER_SE4500) {
            Log.e(TAG, "mScannerModel is not se4500");
            return -1;
        }
        return mSE4500Device.doSetParam(paramNum, value);
    }

    public int setSE4500CodingFormat(int codingformat)
    {
    	// Forwards the coding format without a range check once the model guard passes.
    	if(mScannerModel != SCANNER_SE4500) {
            Log.e(TAG, "mScannerModel is not se4500");
            return -1;
        }

    	return mSE4500Device.setCodingFormat(codingformat);
    }
    
////////////////////////////////se4750///////////////////////////////////
    public int getSE4750SingleParam(int paramNum) {
        // SE4750 accessors mirror the SE4500 ones under their own model guard.
        if(mScannerModel != SCANNER_SE4750) {
            Log.e(TAG, "mScannerModel is not se4750");
            return -1;
        }
        return mSE4750Device.doGetParam(paramNum);
    }

    public int setSE4750SingleParam(int paramNum, int value) {
        if(mScannerModel != SCANNER_SE4750) {
            Log.e(TAG, "mScannerModel is not se4750");
            return -1;
        }
        return mSE4750Device.doSetParam(paramNum, value);
    }

    public int setSE4750CodingFormat(int codingformat)
    {
    	// Same pass-through as the SE4500 coding format call, guarded on SE4750.
    	if(mScannerModel != SCANNER_SE4750) {
            Log.e(TAG, "mScannerModel is not se4750");
            return -1;
        }

    	return mSE4750Device.setCodingFormat(codingformat);
    }
///////////////////////////////////////////////////////////////////
    public boolean isUPCAEnable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isUPCAEnable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isUPCAEnable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isUPCAEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    /**
     * Returns the wrapper's result, or -1 when the current model has no serial command set for
     * this symbology.
     */
    public int setUPCAEnable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setUPCAEnable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setUPCAEnable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setUPCAEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }
        return ret;
    }

    /**
     * -1 is returned both for unsupported models and for whatever -1 the wrapper itself may
     * report; the log line is the only sign of which it was.
     */
    public int setUPCADisable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setUPCADisable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setUPCADisable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setUPCADisable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        	break;
        }
        return ret;
    }

    /**
     * UPC-E queries follow the UPC-A dispatch exactly, including EM3900 support.
     */
    public boolean isUPCEEnable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isUPCEEnable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isUPCEEnable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isUPCEEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        	break;
        }

        return ret;
    }

    public int setUPCEEnable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setUPCEEnable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setUPCEEnable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setUPCEEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        	break;
        }
        return ret;
    }

    public int setUPCEDisable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setUPCEDisable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setUPCEDisable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setUPCEDisable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        	break;
        }
        return ret;
    }

    /**
     * EM3900 has its own branch here that only logs, so UPC-E1 queries and toggles reach hardware
     * only on SE955 and UE966.
     */
    public boolean isUPCE1Enable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isUPCE1Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isUPCE1Enable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support UPC-E1");
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setUPCE1Enable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setUPCE1Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setUPCE1Enable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support UPC-E1");
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }
        return ret;
    }

    public int setUPCE1Disable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setUPCE1Disable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setUPCE1Disable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support UPC-E1");
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    /**
     * Supported on SE955, UE966 and EM3900; the N4313 shares the unsupported branch even though it
     * is a serial engine.
     */
    public boolean isEAN13Enable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isEAN13Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isEAN13Enable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isEAN13Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
		}
        return ret;
    }

    public int setEAN13Enable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setEAN13Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setEAN13Enable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setEAN13Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setEAN13Disable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setEAN13Disable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setEAN13Disable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setEAN13Disable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        	break;
        }

        return ret;
    }

    /**
     * EAN-8 uses the same three-engine dispatch as EAN-13.
     */
    public boolean isEAN8Enable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isEAN8Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isEAN8Enable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isEAN8Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }
        return ret;
    }

    public int setEAN8Enable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setEAN8Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setEAN8Enable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setEAN8Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setEAN8Disable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setEAN8Disable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setEAN8Disable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setEAN8Disable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    /**
     * Code 39 uses the same three-engine dispatch; SE4500 and SE4750 log the default message even
     * though they are not DEF_SCAN.
     */
    public boolean isCode39Enable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isCode39Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isCode39Enable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isCode39Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }
        return ret;
    }

    public int setCode39Enable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setCode39Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setCode39Enable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setCode39Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }
        return ret;
    }

    public int setCode39Disable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setCode39Disable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setCode39Disable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setCode39Disable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }


    /**
     * Interleaved 2 of 5 is handled by all three serial command sets, unlike the discrete variant
     * below.
     */
    public boolean isInterleaved2of5Enable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isInterleaved2of5Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isInterleaved2of5Enable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isInterleaved2of5Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setInterleaved2of5Enable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setInterleaved2of5Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setInterleaved2of5Enable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setInterleaved2of5Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }
        return ret;
    }

    public int setInterleaved2of5Disable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setInterleaved2of5Disable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setInterleaved2of5Disable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setInterleaved2of5Disable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }
        return ret;
    }

    /**
     * Discrete 2 of 5 follows the UPC-E1 pattern: EM3900 logs its own message and only SE955 and
     * UE966 reach hardware.
     */
    public boolean isDiscrete2of5Enable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isDiscrete2of5Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isDiscrete2of5Enable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support Discrete 2 of 5");
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setDiscrete2of5Enable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setDiscrete2of5Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setDiscrete2of5Enable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support Discrete 2 of 5");
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setDiscrete2of5Disable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setDiscrete2of5Disable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setDiscrete2of5Disable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support Discrete 2 of 5");
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    /**
     * Codabar uses the three-engine dispatch.
     */
    public boolean isCodabarEnable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isCodabarEnable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isCodabarEnable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isCodabarEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setCodabarEnable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setCodabarEnable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setCodabarEnable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setCodabarEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setCodabarDisable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setCodabarDisable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setCodabarDisable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setCodabarDisable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }


    /**
     * Code 128 uses the three-engine dispatch.
     */
    public boolean isCode128Enable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isCode128Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isCode128Enable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isCode128Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setCode128Enable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setCode128Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setCode128Enable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setCode128Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setCode128Disable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setCode128Disable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setCode128Disable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setCode128Disable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }
        return ret;
    }

    /**
     * UCC/EAN-128 uses the three-engine dispatch, separate from the Code 128 toggle above.
     */
    public boolean isUCCEAN128Enable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isUCCEAN128Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isUCCEAN128Enable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isUCCEAN128Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setUCCEAN128Enable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setUCCEAN128Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setUCCEAN128Enable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setUCCEAN128Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setUCCEAN128Disable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setUCCEAN128Disable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setUCCEAN128Disable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setUCCEAN128Disable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    /**
     * ISBT 128 is limited to SE955 and UE966; EM3900 logs and returns the default.
     */
    public boolean isISBT128Enable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isISBT128Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isISBT128Enable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support ISBT128");
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setISBT128Enable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setISBT128Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setISBT128Enable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support ISBT128");
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }
        return ret;
    }

    public int setISBT128Disable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setISBT128Disable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setISBT128Disable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support ISBT128");
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    /**
     * Code 93 uses the three-engine dispatch.
     */
    public boolean isCode93Enable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isCode93Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isCode93Enable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isCode93Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }
        return ret;
    }

    public int setCode93Enable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setCode93Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setCode93Enable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setCode93Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setCode93Disable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setCode93Disable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setCode93Disable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setCode93Disable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    /**
     * Code 11 uses the three-engine dispatch.
     */
    public boolean isCode11Enable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isCode11Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isCode11Enable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isCode11Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setCode11Enable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setCode11Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setCode11Enable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setCode11Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setCode11Disable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setCode11Disable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setCode11Disable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setCode11Disable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    /**
     * MSI uses the three-engine dispatch.
     */
    public boolean isMSIEnable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isMSIEnable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isMSIEnable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isMSIEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setMSIEnable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setMSIEnable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setMSIEnable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setMSIEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }
        return ret;
    }

    public int setMSIDisable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setMSIDisable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setMSIDisable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setMSIDisable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    /**
     * The UE966 and SE955 cases appear in swapped order here; order in a switch does not change
     * the result. EM3900 logs and returns false.
     */
    public boolean isChinese2of5Enable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_UE966:
                ret = mUE966Device.isChinese2of5Enable();
                break;
            case SCANNER_SE955:
                ret = mSE955Device.isChinese2of5Enable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support Chinese 2 of 5");
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }
        return ret;
    }

    public int setChinese2of5Enable() {
        int ret = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setChinese2of5Enable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setChinese2of5Enable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support Chinese 2 of 5");
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setChinese2of5Disable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setChinese2of5Disable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setChinese2of5Disable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support Chinese 2 of 5");
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    /**
     * GS1 DataBar and its Limited and Expanded variants each have their own toggle, all using the
     * three-engine dispatch.
     */
    public boolean isGS1DataBarEnable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isGS1DataBarEnable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isGS1DataBarEnable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isGS1DataBarEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }
        return ret;
    }

    public int setGS1DataBarEnable() {
        int ret = -1;

        switch (mScannerModel) {
        case SCANNER_SE955:
            ret = mSE955Device.setGS1DataBarEnable();
            break;
        case SCANNER_UE966:
            ret = mUE966Device.setGS1DataBarEnable();
            break;
        case SCANNER_EM3900:
            ret = mEM3900Device.setGS1DataBarEnable();
            break;
        case SCANNER_SE4500:
        case SCANNER_SE4750:
        case SCANNER_N4313:
        case SCANNER_DEF:
        default:
        	Log.e(TAG, "DEF_SCAN does not support serial command");
        	break;
        }

        return ret;
    }

    public int setGS1DataBarDisable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setGS1DataBarDisable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setGS1DataBarDisable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setGS1DataBarDisable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    /**
     * The Limited variant is queried on its own and does not follow the base GS1 DataBar toggle as
     * far as this class is concerned.
     */
    public boolean isGS1DataBarLimitedEnable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isGS1DataBarLimitedEnable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isGS1DataBarLimitedEnable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isGS1DataBarLimitedEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setGS1DataBarLimitedEnable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setGS1DataBarLimitedEnable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setGS1DataBarLimitedEnable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setGS1DataBarLimitedEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setGS1DataBarLimitedDisable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setGS1DataBarLimitedDisable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setGS1DataBarLimitedDisable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setGS1DataBarLimitedDisable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    /**
     * Expanded variant, with the same three-engine dispatch as the other two.
     */
    public boolean isGS1DataBarExpandedEnable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.isGS1DataBarExpandedEnable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.isGS1DataBarExpandedEnable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isGS1DataBarExpandedEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setGS1DataBarExpandedEnable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setGS1DataBarExpandedEnable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setGS1DataBarExpandedEnable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setGS1DataBarExpandedEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setGS1DataBarExpandedDisable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setGS1DataBarExpandedDisable();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setGS1DataBarExpandedDisable();
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setGS1DataBarExpandedDisable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }

        return ret;
    }

    /**
     * The reverse of the UPC-E1 pattern: only EM3900 answers, and SE955 and UE966 log their own
     * messages before returning the default.
     */
    public boolean isAIM128Enable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support AIM128");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support AIM128");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isAIM128Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }

        return ret;
    }

    public int setAIM128Enable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support AIM128");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support AIM128");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setAIM128Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }

        return ret;
    }

    public int setAIM128Disable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support AIM128");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support AIM128");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setAIM128Disable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
	            Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }

        return ret;
    }

    /**
     * ISSN is EM3900-only, like AIM128.
     */
    public boolean isISSNEnable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support ISSN");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support ISSN");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isISSNEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }

        return ret;
    }

    public int setISSNEnable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support ISSN");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support ISSN");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setISSNEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }

        return ret;
    }

    public int setISSNDisable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support ISSN");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support ISSN");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setISSNDisable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    /**
     * ISBN is EM3900-only; the other engines return false or -1 after logging.
     */
    public boolean isISBNEnable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support ISBN");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support ISBN");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isISBNEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }

        return ret;
    }

    public int setISBNEnable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support ISBN");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support ISBN");
                break;
            case SCANNER_EM3900:
            	ret = mEM3900Device.setISBNEnable();
            	break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setISBNDisable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support ISBN");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support ISBN");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setISBNDisable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    /**
     * Matrix 2 of 5 is EM3900-only.
     */
    public boolean isMatrix2of5Enable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Matrix 2 of 5");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Matrix 2 of 5");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isMatrix2of5Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setMatrix2of5Enable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Matrix 2 of 5");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Matrix 2 of 5");
                break;
            case SCANNER_EM3900:
            	ret = mEM3900Device.setMatrix2of5Enable();
            	break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }
        return ret;
    }

    public int setMatrix2of5Disable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Matrix 2 of 5");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Matrix 2 of 5");
                break;
            case SCANNER_EM3900:
            	ret = mEM3900Device.setMatrix2of5Disable();
            	break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    /**
     * Industrial 2 of 5 is EM3900-only.
     */
    public boolean isIndustrial25Enable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Industrial 25");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Industrial 25");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isIndustrial25Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setIndustrial25Enable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Industrial 25");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Industrial 25");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setIndustrial25Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setIndustrial25Disable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Industrial 25");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Industrial 25");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setIndustrial25Disable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
				Log.e(TAG, "DEF_SCAN does not support serial command");
				break;
        }

        return ret;
    }

    /**
     * Standard 2 of 5 is EM3900-only.
     */
    public boolean isStandard25Enable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Standard 25");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Standard 25");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isStandard25Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setStandard25Enable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Standard 25");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Standard 25");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setStandard25Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setStandard25Disable() {
        int ret = -1;
        
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Standard 25");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Standard 25");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setStandard25Disable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
				Log.e(TAG, "DEF_SCAN does not support serial command");
				break;
        }

        return ret;
    }

    /**
     * Plessey is EM3900-only.
     */
    public boolean isPlesseyEnable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Plessey");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Plessey");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isPlesseyEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setPlesseyEnable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Plessey");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Plessey");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setPlesseyEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setPlesseyDisable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Plessey");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Plessey");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setPlesseyDisable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }

        return ret;
    }

    /**
     * PDF417 is EM3900-only through this class; SE4500 and SE4750 fall into the default branch
     * here.
     */
    public boolean isPDF417Enable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support PDF417");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support PDF417");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isPDF417Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setPDF417Enable() {
        int ret = -1;
        
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support PDF417");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support PDF417");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setPDF417Enable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setPDF417Disable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support PDF417");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support PDF417");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setPDF417Disable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    /**
     * Data Matrix is EM3900-only through this class.
     */
    public boolean isDataMatrixEnable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Data Matrix");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Data Matrix");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isDataMatrixEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setDataMatrixEnable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Data Matrix");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Data Matrix");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setDataMatrixEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }

        return ret;
    }

    public int setDataMatrixDisable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Data Matrix");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Data Matrix");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setDataMatrixDisable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
				Log.e(TAG, "DEF_SCAN does not support serial command");
				break;
        }

        return ret;
    }

    /**
     * QR Code is EM3900-only through this class; the set methods below return -1 on every other
     * model.
     */
    public boolean isQRCodeEnable() {
        boolean ret = false;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support QR Code");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support QR Code");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.isQRCodeEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }
        return ret;
    }

    public int setQRCodeEnable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support QR Code");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support QR Code");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setQRCodeEnable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    public int setQRCodeDisable() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support QR Code");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support QR Code");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setQRCodeDisable();
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }


    /**
     * 1. TriggerMode command for SE955/UE966/EM3900
     * 2. Non-Trigger Mode for SE4500
     *
     */
    public int getTriggerMode() {
        // Reads the engine's own code and translates it, SE955 and UE966 through
        // parse1DTriggerMode and EM3900 through parse2DTriggerMode. Other models keep -1, which
        // equals SCANNER_TRIGGER_MODE_UNKNOWN, so callers see the same value for an unsupported
        // model and an unrecognised code.
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = parse1DTriggerMode(mSE955Device.getTriggerMode());
                break;
            case SCANNER_UE966:
                ret = parse1DTriggerMode(mUE966Device.getTriggerMode());
                break;
            case SCANNER_EM3900:
                ret = parse2DTriggerMode(mEM3900Device.getTriggerMode());
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return ret;
    }

    /**
     * Maps a SE955/UE966 engine trigger code to SCANNER_TRIGGER_MODE_*
     */
    private int parse1DTriggerMode(int triggermode) {
    	// Example: an SE955 reporting 4 yields 3 (CONTINUOUS), and a reported 1, 3, 5 or 6 has no
    	// case and yields -1.
    	int ret;

    	switch(triggermode) {
    	case 0:
    		ret = SCANNER_TRIGGER_MODE_LEVEL;
    		break;
    	case 2:
    		ret = SCANNER_TRIGGER_MODE_PULSE;
    		break;
    	case 4:
    		ret = SCANNER_TRIGGER_MODE_CONTINUOUS;
    		break;
    	case 7:
    		ret = SCANNER_TRIGGER_MODE_BLINKING;
    		break;
    	case 8:
    		ret = SCANNER_TRIGGER_MODE_HOST;
    		break;
    	default:
    		ret = SCANNER_TRIGGER_MODE_UNKNOWN;
    		break;
    	}

    	return ret;
    }

    /**
     * Maps an EM3900 engine trigger code to SCANNER_TRIGGER_MODE_*
     */
    private int parse2DTriggerMode(int triggermode) {
    	// EM3900 numbering differs from the 1D one: 0 means pulse here but level there. Example: 2
    	// maps to 3 (CONTINUOUS), and 4 or higher yields -1.
    	int ret;

    	switch(triggermode) {
    	case 0:
    		ret = SCANNER_TRIGGER_MODE_PULSE;
    		break;
    	case 3:
    		ret = SCANNER_TRIGGER_MODE_INDUCTION;
    		break;
    	case 2:
    		ret = SCANNER_TRIGGER_MODE_CONTINUOUS;
    		break;
    	case 1:
    		ret = SCANNER_TRIGGER_MODE_HOST;
    		break;
    	default:
    		ret = SCANNER_TRIGGER_MODE_UNKNOWN;
    		break;
    	}

    	return ret;
    }

    /**
     * Writes the inverse of the parse tables, 2 for SE955/UE966 and 0 for EM3900, so a following
     * getTriggerMode returns SCANNER_TRIGGER_MODE_PULSE (1) if the engine accepted the write.
     */
    public int setTriggerModePulse() {
        int ret = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setTriggerMode(2);
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setTriggerMode(2);
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setTriggerMode(0);
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }

        return ret;
    }

    /**
     * Level exists only on the 1D engines and is written as 0; parse2DTriggerMode has no level
     * code for EM3900 either.
     */
    public int setTriggerModeLevel() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setTriggerMode(0);
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setTriggerMode(0);
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support TriggerMode Level");
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
				Log.e(TAG, "DEF_SCAN does not support serial command");
				break;
        }

        return ret;
    }

    /**
     * Continuous is written as 4 on the 1D engines and 2 on EM3900, matching the parse tables, so
     * both read back as 3.
     */
    public int setTriggerModeContinuous() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.setTriggerMode(4);
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setTriggerMode(4);
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setTriggerMode(2);
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
        		Log.e(TAG, "DEF_SCAN does not support serial command");
        		break;
        }
        return ret;
    }

    /**
     * Induction exists only on EM3900; it is written as 3 and reads back as
     * SCANNER_TRIGGER_MODE_INDUCTION (4).
     */
    public int setTriggerModeInduction() {
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support TriggerMode Induction");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support TriggerMode Induction");
                break;
            case SCANNER_EM3900:
                ret = mEM3900Device.setTriggerMode(3);
                break;
            case SCANNER_SE4500:
            case SCANNER_SE4750:
            case SCANNER_N4313:
            case SCANNER_DEF:
            default:
				Log.e(TAG, "DEF_SCAN does not support serial command");
				break;
        }

        return ret;
    }
}
