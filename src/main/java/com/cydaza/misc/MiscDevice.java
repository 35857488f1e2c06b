/*
 * Drives single pins of a peripheral through native code. Each instance binds a device path and an
 * io number, and its pin methods pass them, with the pin id, to static methods. Those static
 * methods reject bad input before calling into the native library, which is loaded when the class
 * initializes.
 */
package com.cydaza.misc;

import android.util.Log;

public class MiscDevice {

    private static final String TAG = "MiscDevice";

    private String mDevName = null;
    private int mMiscIo = -1;

    static {
        // A failed load only logs a warning and the class still initializes; any later native call
        // then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("miscjni");
        } catch (UnsatisfiedLinkError ule) {
            Log.e(TAG, "WARNING: Could not load libmiscjni.so");
        }
    }

    public MiscDevice(String devName, int miscIo) {
        mDevName = devName;
        mMiscIo = miscIo;
    }

    public String getName() {
        return mDevName;
    }

    public int getMiscIo() {
        return mMiscIo;
    }

    public int getPinState(int pinId) {
        return getPinState(mDevName, mMiscIo, pinId);
    }

    public int setPinState(int pinId, int state) {
        return setPinState(mDevName, mMiscIo, pinId, state);
    }

    public int setPinHigh(int pinId) {
        return setPinState(mDevName, mMiscIo, pinId, MiscUtil.IO_STATE_HIGH);
    }

    public int setPinLow(int pinId) {
        return setPinState(mDevName, mMiscIo, pinId, MiscUtil.IO_STATE_LOW);
    }

    /**
     * A null or empty name, or any negative number, returns IO_STATE_UNKNOW (-1) without touching
     * native code; otherwise the native result is returned unchanged.
     */
    public static int getPinState(String devName, int miscIo, int pinId) {
        if (devName == null || devName.length() == 0
                || miscIo < 0 || pinId < 0) {
            return MiscUtil.IO_STATE_UNKNOW;
        }

        return nativeGetPinState(devName, miscIo, pinId);
    }

    public static int setPinState(String devName, int miscIo, int pinId, int state) {
        if (devName == null || devName.length() == 0
                || miscIo < 0 || pinId < 0 || state < 0) {
            return MiscUtil.IO_STATE_UNKNOW;
        }
        return nativeSetPinState(devName, miscIo, pinId, state);
    }

    private static native int nativeGetPinState(String devName, int miscIo, int pinId);

    private static native int nativeSetPinState(String devName, int miscIo, int pinId, int state);

}
