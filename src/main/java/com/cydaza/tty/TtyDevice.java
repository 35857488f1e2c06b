/*
 * Drives a serial tty through native methods from the ttyjni library, keyed by the descriptor held
 * in mFd. A caller opens the device, then configures it with a ttyInit overload or ttyUsbInit,
 * then reads and writes, and finally calls ttyClose. The boolean ttyInit overloads turn readBlock
 * into a VMIN/VTIME pair, and every ttyInit overload ends in the seven-argument form. That form
 * validates the line settings and records speed, RTS/CTS and read blocking before the native call.
 */
package com.cydaza.tty;

import android.util.Log;

public class TtyDevice {
    private static final String TAG = "TtyDevice";

    /**
     * These are plain baud numbers; ttyInit rejects only negative speeds, so a value outside this
     * list still reaches the native layer.
     */
    public static final int TTY_B0 = 0;
    public static final int TTY_B1200 = 1200;
    public static final int TTY_B2400 = 2400;
    public static final int TTY_B4800 = 4800;
    public static final int TTY_B9600 = 9600;
    public static final int TTY_B19200 = 19200;
    public static final int TTY_B38400 = 38400;
    public static final int TTY_B57600 = 57600;
    public static final int TTY_B115200 = 115200;
    public static final int TTY_B230400 = 230400;
    public static final int TTY_B460800 = 460800;
    public static final int TTY_B921600 = 921600;

    public static final int TTY_CS5 = 5;
    public static final int TTY_CS6 = 6;
    public static final int TTY_CS7 = 7;
    public static final int TTY_CS8 = 8;
    public static final int TTY_PAR_NONE = 0;
    public static final int TTY_PAR_EVEN = 1;
    public static final int TTY_PAR_ODD = 2;
    public static final int TTY_STOPB_1 = 1;
    public static final int TTY_STOPB_2 = 2;

    /**
     * These open flags are passed unchanged as the ttyOpen status and can be OR-ed together, for
     * example O_RDWR | O_NOCTTY is 258.
     */
    public static final int O_RDONLY = 0;
    public static final int O_WRONLY = 1;
    public static final int O_RDWR = 2;
    public static final int O_APPEND = 1024;
    public static final int O_NONBLOCK = 2048;
    public static final int O_NOCTTY = 256;

    public static final int DEF_DATABITS = TTY_CS8;
    public static final int DEF_STOPBITS = TTY_STOPB_1;
    public static final int DEF_PARITY = TTY_PAR_NONE;
    public static final int DEF_OPEN_STATUS = O_RDWR;
    public static final boolean DEF_READ_BLOCK = false;

    /**
     * The boolean overloads choose between these pairs: blocking uses vmin 1 with vtime 10, and
     * non-blocking uses 0 for both.
     */
    public static final int BLOCK_VMIN = 1;
    public static final int BLOCK_VTIME = 10;
    public static final int NOBLOCK_VMIN = 0;
    public static final int NOBLOCK_VTIME = 0;

    private String mDevName = null;
    private int mSpeed = 0;
    /**
     * A value of -1 means nothing is open; isOpened, ttyOpen and ttyClose treat any value of 0 or
     * less as closed.
     */
    private int mFd = -1;
    /**
     * This is passed to every native read and is set either by ttyInit from vmin and vtime or
     * directly by ttyUsbInit.
     */
    private boolean mReadBlock = DEF_READ_BLOCK;
    private boolean mRtsCts = false;

    public TtyDevice(String name) {
        mDevName = name;
    }

    public int getFd() {
        return mFd;
    }

    public String getName() {
        return mDevName;
    }

    public int getSpeed() {
        return mSpeed;
    }

    public boolean isOpened() {
        return mFd > 0;
    }

    public boolean isReadBlock() {
        return mReadBlock;
    }

    public boolean isRtsCtsEn() {
        return mRtsCts;
    }

    public int ttyOpen() {
        return ttyOpen(DEF_OPEN_STATUS);
    }

    /**
     * The device is opened only when no descriptor is held and the name is non-empty; otherwise
     * the current mFd is returned, so a repeated call does not reopen. Whatever the native open
     * returns is stored in mFd.
     */
    public int ttyOpen(int status) {
        if (mFd <= 0 && mDevName != null && mDevName.length() > 0) {
            mFd = nativeTtyOpen(mDevName, status);
        }

        return mFd;
    }

    public int ttyClose() {
        int ret = -1;

        // When nothing is open this returns -1 without a native call; mFd is reset to -1 whatever
        // the native close returns.
        if (mFd > 0) {
            ret = nativeTtyClose(mFd);

            mFd = -1;
        }

        return ret;
    }

    public int ttyInit(int speed) {
        return ttyInit(speed, DEF_DATABITS, DEF_STOPBITS, DEF_PARITY,
                DEF_READ_BLOCK);
    }

    public int ttyInit(int speed, boolean readBlock) {
        if (readBlock) {
            return ttyInit(speed, DEF_DATABITS, DEF_STOPBITS, DEF_PARITY,
                    BLOCK_VMIN, BLOCK_VTIME);
        } else {
            return ttyInit(speed, DEF_DATABITS, DEF_STOPBITS, DEF_PARITY,
                    NOBLOCK_VMIN, NOBLOCK_VTIME);

        }
    }

    public int ttyInit(int speed, int dataBits, int stopBits, int parity) {
        return ttyInit(speed, dataBits, stopBits, parity, DEF_READ_BLOCK);
    }

    public int ttyInit(int speed, int dataBits, int stopBits, int parity,
            boolean readBlock) {
        if (readBlock) {
            return ttyInit(speed, dataBits, stopBits, parity, BLOCK_VMIN,
                    BLOCK_VTIME);
        } else {
            return ttyInit(speed, dataBits, stopBits, parity, NOBLOCK_VMIN,
                    NOBLOCK_VTIME);

        }
    }

    public int ttyInit(int speed, int dataBits, int stopBits, int parity,
            boolean readBlock, boolean rtscts) {
        if (readBlock) {
            return ttyInit(speed, dataBits, stopBits, parity, BLOCK_VMIN,
                    BLOCK_VTIME, rtscts);
        } else {
            return ttyInit(speed, dataBits, stopBits, parity, NOBLOCK_VMIN,
                    NOBLOCK_VTIME, rtscts);
        }
    }

    public int ttyInit(int speed, int dataBits, int stopBits, int parity,
            int vmin, int vtime) {
        // This keeps the RTS/CTS setting from the previous ttyInit, which is false until one
        // enables it.
        return ttyInit(speed, dataBits, stopBits, parity, vmin, vtime, mRtsCts);
    }

    public int ttyInit(int speed, int dataBits, int stopBits, int parity,
            int vmin, int vtime, boolean rtscts) {
        // Every rejected setting returns -1 before any field changes, so earlier speed and flags
        // stay in place.
        if (speed < 0 || vmin < 0 || vtime < 0) {
            return -1;
        }

        if (dataBits != TTY_CS5 && dataBits != TTY_CS6 && dataBits != TTY_CS7
                && dataBits != TTY_CS8) {
            return -1;
        }

        if (stopBits != TTY_STOPB_1 && stopBits != TTY_STOPB_2) {
            return -1;
        }

        if (parity != TTY_PAR_EVEN && parity != TTY_PAR_ODD
                && parity != TTY_PAR_NONE) {
            return -1;
        }

        mSpeed = speed;
        mRtsCts = rtscts;

        // Blocking is recorded only when both values are positive: vmin 1 with vtime 10 gives
        // true, but vmin 1 with vtime 0 gives false while the native layer still receives vmin 1.
        if (vmin > 0 && vtime > 0) {
            mReadBlock = true;
        } else {
            mReadBlock = false;
        }

        // This uses mFd as it stands, so ttyOpen must come first for a real descriptor to reach
        // the native layer.
        return nativeTtyInit(mFd, speed, dataBits, stopBits, parity, vmin,
                vtime, rtscts);
    }

    /**
     * Read blocking is set here without changing speed, line format or RTS/CTS, using the same
     * VMIN/VTIME pairs as ttyInit.
     */
    public int ttyUsbInit(boolean readBlock) {
        mReadBlock = readBlock;

        if (readBlock) {
            return nativeTtyUsbInit(mFd, BLOCK_VMIN, BLOCK_VTIME);
        } else {
            return nativeTtyUsbInit(mFd, NOBLOCK_VMIN, NOBLOCK_VTIME);
        }
    }

    public int ttyRead(byte[] data) {
        return nativeTtyRead(mFd, mReadBlock, data, 0, data.length);
    }

    public int ttyRead(byte[] data, int length) {
        return nativeTtyRead(mFd, mReadBlock, data, 0, length);
    }

    public int ttyRead(byte[] data, int offset, int length) {
        return nativeTtyRead(mFd, mReadBlock, data, offset, length);
    }

    public int ttyWrite(byte[] data) {
        return nativeTtyWrite(mFd, data, 0, data.length);
    }

    public int ttyWrite(byte[] data, int length) {
        return nativeTtyWrite(mFd, data, 0, length);
    }

    public int ttyWrite(byte[] data, int offset, int length) {
        return nativeTtyWrite(mFd, data, offset, length);
    }

    /**
     * The descriptor is taken as an argument rather than read from mFd, so any descriptor can be
     * waited on.
     */
    public int ttySelect(int fd) {
        return nativeTtySelect(fd);
    }

    public int ttySelectTimeout(int fd, int seconds) {
        return nativeTtySelectTimeout(fd, seconds);
    }

    private native static int nativeTtyOpen(String name, int status);

    private native static int nativeTtyClose(int fd);

    private native static int nativeTtyInit(int fd, int speed, int dataBits,
            int stopBits, int parity, int vmin, int vtime, boolean rtscts);

    private native static int nativeTtyUsbInit(int fd, int vmin, int vtime);

    private native static int nativeTtyRead(int fd, boolean readBlock,
            byte[] data, int offset, int length);

    private native static int nativeTtyWrite(int fd, byte[] data, int offset,
            int length);

    private native static int nativeTtySelect(int fd);

    private native static int nativeTtySelectTimeout(int fd, int seconds);

    static {
        try {
            System.loadLibrary("ttyjni");
        } catch (UnsatisfiedLinkError ex) {
            Log.e(TAG, "WARNING: Could not load libttyjni.so");
        }
    }
}
