/*
 * Wraps a BarCodeReader as a single barcode scanner. open() first checks that a sysfs file names
 * the se4750 module, then opens the reader and registers this object for its decode and event
 * callbacks. startDecode() and stopDecode() are gated by the shared mScanEnable, state,
 * mIsDecoding and mIsDecodeFailed fields. onDecodeComplete, called by the reader, updates those
 * fields and turns the decoded bytes into a String in mCodeData, which callers take with
 * readBarcode(). open() must succeed before decoding does anything, and close() clears the scan
 * flags and releases the reader.
 */
package com.cydaza.se4750;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.motorolasolutions.adc.decoder.BarCodeReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class SE4750Device implements BarCodeReader.DecodeCallback {
    /**
     * open() reads only the first line of this file, and that line must equal "se4750" exactly or
     * open() returns false.
     */
    public static final String SE4750_EXIST = "/sys/devices/virtual/misc/moto_sdl/2d_exist_type";
    private static final String TAG = "SE4750Device";
    private static final boolean DEBUG = true;

    private static final boolean saveSnapshot = false;
    private static final int SCAN_ID = 1;

    private static boolean sigcapImage  = true;
    /**
     * Static, so it is shared by every instance. startDecode() resets it to 0, and a length of -3
     * in onDecodeComplete sets it to the reported symbol count.
     */
    private static int decCount = 0;

    private int     mNumberOfCameras  = 0;

    /**
     * Latest decoded text, written by onDecodeComplete and cleared by readBarcode(). A new decode
     * overwrites a result that was never read.
     */
    private String mCodeData = null;
    private boolean mScanEnable = false;
    private BarCodeReader mBarCodeReader = null;
    private boolean beepMode = true;
    private boolean snapPreview = false;
    /**
     * isHandsFree() and isAutoAim() compare this with 7 and 9. With any other value,
     * onDecodeComplete stops the reader after the first good read.
     */
    private int trigMode = 0;
    private boolean atMain = false;
    private int state = STATE_IDLE;
    private int decodes = 0;
    private int motionEvents = 0;
    private int modechgEvents = 0;
    private int snapNum = 0;
    /**
     * Set when the reader's startDecode throws. It blocks both startDecode() and stopDecode()
     * until a timeout callback or close() clears it.
     */
    private boolean mIsDecodeFailed = false;
    /**
     * True from startDecode() until onDecodeComplete reports a result, a cancel (-1) or a timeout
     * (0), or until close().
     */
    private boolean mIsDecoding = false;

    /**
     * Chooses the charset used in decodeByteToString. Only setCodingFormat changes it.
     */
    private int mCodingFormat = CODING_FORMAT_UNICODE;
    public static final int CODING_FORMAT_UNICODE = 0;
    public static final int CODING_FORMAT_GBK = 1;

    /* states of application */
    private static final int STATE_IDLE      = 0;
    private static final int STATE_DECODE    = 1;
    private static final int STATE_HANDSFREE = 2;
    private static final int STATE_PREVIEW   = 3;
    private static final int STATE_SNAPSHOT  = 4;
    private static final int STATE_VIDEO     = 5;

    static {
        // Runs once when the class loads, in this library order. A failure is only logged, so the
        // class still loads.
        try {
            System.loadLibrary("IAL");
            System.loadLibrary("SDL");
            System.loadLibrary("barcodereader");
        } catch(UnsatisfiedLinkError ule) {
            Log.e(TAG, "WARNING: Could not loadLibrary");
        }
    }

    private Context mContext;

    public SE4750Device(Context context) {
        mNumberOfCameras = Camera.getNumberOfCameras();
        mContext = context;
    }

    /**
     * Get the current scanner state.
     *
     * @return true for open. false for close.
     */
    public boolean isOpened() {
        return mScanEnable;
    }

    /**
     * Open the scanner.
     *
     * @return true if execute success. false if failed.
     */
    public boolean open() {
        // Passes the camera count as the reader id, not SCAN_ID. For example, with 2 cameras
        // reported this calls BarCodeReader.open(2, context).
        return open(mNumberOfCameras);
    }

    /**
     * Open the scanner.
     *
     * @return true if execute success. false if failed.
     */
    public boolean open(int scanId) {
        // If the scanner is not SE4750, can't use this module
        try{
            // The module check runs on every call, even when already open. An empty file makes
            // readLine return null, so equals throws and the catch returns false.
            File motofile = new File(SE4750_EXIST);
            if(!motofile.exists()){
                Log.e(TAG, "The file does not exist");
                mScanEnable = false;
                return mScanEnable;
            }
            BufferedReader input = new BufferedReader(new FileReader(motofile));
            String se4750exist = input.readLine();
            input.close();
            if(!se4750exist.equals("se4750")){
                Log.e(TAG, "se4750 does not exist");
                mScanEnable = false;
                return mScanEnable;
            }
        } catch (Exception e) {
            Log.e(TAG, "se4750 does not exist");
            e.printStackTrace();
            mScanEnable = false;
            return mScanEnable;
        }

        if(mScanEnable){
            Log.e(TAG, "already opened. mScanEnable = " + mScanEnable);
            return mScanEnable;
        }

        // Set before the reader opens. A null reader resets it here, and an exception goes through
        // close(), which resets it and releases any reader.
        mScanEnable = true;
        try {
            Log.e(TAG, "scan open scanId = " + scanId);
            mBarCodeReader = BarCodeReader.open(scanId, mContext);
            if (mBarCodeReader == null) {
                Log.e(TAG, "2D scan open failed");
                mScanEnable = false;
                return mScanEnable;
            }
            mBarCodeReader.setDecodeCallback(this);
        } catch (Exception ex) {
            Log.e(TAG, "open excp:" + ex);
            close();
        }
        return mScanEnable;
    }

    /**
     * Close the scanner.
     *
     * @return true
     */
    public boolean close() {
        // Flags are cleared before release. When no reader exists, the null check skips release
        // and close() still returns true.
        mScanEnable = false;
        mIsDecodeFailed = false;
        mIsDecoding = false;
        state = STATE_IDLE;

        if (mBarCodeReader != null) {
            mBarCodeReader.release();
            mBarCodeReader = null;
        }
        return true;
    }

    /**
     * Start decode.
     */
    public void startDecode() {
        if(!mScanEnable) {
            Log.d(TAG, "scan not open: mScanEnable = " + mScanEnable);
            return;
        }

        // Decoding starts only when the scanner is open and idle, with no failure pending and no
        // decode running. Otherwise the call is ignored and only logged.
        if(state != STATE_IDLE){
            Log.d(TAG, "state not STATE_IDLE");
            return;
        }

        if(mIsDecodeFailed) {
            Log.d(TAG, "decoding failed, please wait");
            return;
        }

        if(mIsDecoding) {
            Log.d(TAG, "decoding, please wait");
            return;
        }


        try {
            Log.d(TAG, "startDecode");
            // State and flag are set before the reader call, so a callback arriving during it sees
            // STATE_DECODE. If the call throws, they stay set and mIsDecodeFailed is also set.
            state = STATE_DECODE;
            mIsDecoding = true;
            decCount = 0;
            mBarCodeReader.startDecode();
        } catch (Exception ex) {
            Log.e(TAG, "startDecode failed");
            Log.e(TAG, "excp:" + ex);
            mIsDecodeFailed = true;
        }

    }

    /**
     * Stop decode.
     */
    public void stopDecode() {
        if(!mScanEnable) {
            Log.d(TAG, "scan not open: mScanEnable = " + mScanEnable);
            return;
        }

        if(mIsDecodeFailed) {
            Log.d(TAG, "decoding failed, please wait");
            return;
        }

        // setIdle() asks the reader to stop, but mIsDecoding is not cleared here. It stays true
        // until onDecodeComplete reports the cancel or a result.
        if(!mIsDecoding) {
            Log.d(TAG, "not Decoding");
            return;
        }

        Log.d(TAG, "stopDecode");
        setIdle();
    }

    public String readBarcode() {
        // Hands each result over once: a second call without a new decode returns null.
        String codeData = mCodeData;
        mCodeData = null;
        return codeData;
    }

    @Override
    public void onDecodeComplete(int symbology, int length, byte[] data, BarCodeReader reader) {
        // Any outcome returns STATE_DECODE to idle, so startDecode() is accepted again once
        // mIsDecoding is also cleared.
        if (state == STATE_DECODE){
            state = STATE_IDLE;
        }

        // multiple symbols decoded: symbology carries the count
        if (length == -3) {
            // Nothing else happens for -3, because the negative branch below has no case for it
            // and the flags stay as they are.
            decCount = symbology;
        }

        if(length > 0) {
            if (!isHandsFree() && !isAutoAim()) {
                mBarCodeReader.stopDecode();
            }

            decodes++;
            // For symbology 105 the whole data array is converted, not just the first length
            // bytes.
            if (symbology == 105) {
                mCodeData = decodeByteToString(data);
                mIsDecoding = false;
            } else if (symbology == 153) {

                /* Composite symbol: concatenate the elements */
                /*
                 * data[0] is the AIM char, data[1] is the number of elements
                 * in the symbol
                 */
                int offset = 2;
                int total = 0;
                byte[] decodedBuf = new byte[data.length];
                // Example: data [aim, 2, id, id, 3, a, b, c, id, id, 1, d] skips to offset 4 and
                // copies abc, then skips to offset 10 and copies d, giving total 4 and "abcd".
                int elements = data.length > 1 ? (data[1] & 0xFF) : 0;

                for (int i = 0; i < elements; i++) {
                    //skip the identifier
                    offset += 2;
                    // Truncated or oversized element lengths end the loop early, and the bytes
                    // gathered so far are kept.
                    if (offset >= data.length) {
                        break;
                    }
                    //get the length of the current byte array
                    int len = data[offset++] & 0xFF;
                    if (len > data.length - offset || len > decodedBuf.length - total) {
                        break;
                    }
                    //add it to our byte array
                    System.arraycopy(data, offset, decodedBuf, total, len);
                    //add to the offset (advance to next identifier)
                    offset += len;
                    //add to the total so we know the order to do the copy for next one
                    total += len;
                }

                //null terminate after last one
                if (total < decodedBuf.length) {
                    // Only the first total bytes are converted, so the zero and any unfilled
                    // bytes after it are not part of the String.
                    decodedBuf[total] = '\0';
                }
                mCodeData = decodeByteToString(Arrays.copyOf(decodedBuf, total));
                mIsDecoding = false;
            } else {
                // Other symbologies copy only the first length bytes of data.
                byte[] decodebuf = new byte[length];
                // 扫描后，获得的条码字符串
                System.arraycopy(data, 0, decodebuf, 0, length);
                mCodeData = decodeByteToString(decodebuf);
                mIsDecoding = false;
            }
        } else {
            switch (length) {
                case -1:
                    Log.e(TAG, "decode cancelled");
                    mIsDecoding = false;
                    break;

                case 0:
                    Log.e(TAG, "decode timed out");
                    // A timeout clears both flags so decoding can restart. A cancel clears only
                    // mIsDecoding, and other negative lengths change neither flag.
                    mIsDecodeFailed = false;
                    mIsDecoding = false;
                    break;

                default:
                    break;
            }
        }
    }


    /* returns true if the current state is handsfree, otherwise false */
    private boolean isHandsFree(){
        return trigMode == 7;
    }

    private boolean isAutoAim(){
        return trigMode == 9;
    }

    /* set the state to the idle state */
    private int setIdle(){
        // Returns the previous state for video, preview, hands-free and decode, and 0 for snapshot
        // or idle. stopDecode() ignores the result.
        int prevState;

        prevState = state;
        state = STATE_IDLE;

        switch(prevState){
            case STATE_SNAPSHOT:
                prevState = 0;
                break;
            case STATE_VIDEO:
                mBarCodeReader.stopPreview();
                break;
            case STATE_PREVIEW:
                // Preview is left by stopping the preview and then calling takePicture with a null
                // callback.
                mBarCodeReader.stopPreview();
                //stop taking pictures
                mBarCodeReader.takePicture(null);    
                break;
            case STATE_HANDSFREE:
                mBarCodeReader.stopDecode();
                break;
            case STATE_DECODE:
                mBarCodeReader.stopDecode();
                break;
            case STATE_IDLE:
            default:
                prevState = 0;
        }
        return prevState;

    }

    @Override
    public void onEvent(int event, int info, byte[] data, BarCodeReader reader) {
        switch(event){
            // Only events 5 and 6 are counted, and every other event is ignored.
            case 5:
                modechgEvents++;
                break;
            case 6:
                motionEvents++;
                break;
        }
    }

    // for bar code module
    public int doGetParam(int numParam) {
        // Returns -1 when no reader is open, as doSetParam does.
        if (mBarCodeReader == null) {
            return -1;
        }
        try {
            // A NumberFormatException from the reader is mapped to -1, the same value returned
            // when no reader is open.
            int param = mBarCodeReader.getNumParameter(numParam);
            return param;
        } catch(NumberFormatException e) {
            return -1;
        }
    }
    
    public int doSetParam(int numParam, int value) {
        try{
            int ret = -1;
            // Returns -1 when no reader is open; otherwise it returns the reader's own result.
            if(mBarCodeReader != null) {
                ret = mBarCodeReader.setParameter(numParam, value);
            }
            return ret;
        } catch(NumberFormatException e) {
            return -1;
        }
    }

    public int setCodingFormat(int format) {
        // Returns 0 when the format is accepted. Any other value returns -1 and keeps the previous
        // format.
        if(format == CODING_FORMAT_UNICODE) {
            mCodingFormat = CODING_FORMAT_UNICODE;
            return 0;
        } else if(format == CODING_FORMAT_GBK) {
            mCodingFormat = CODING_FORMAT_GBK;
            return 0;
        }

        return -1;
    }

    private String decodeByteToString(byte[] data) {
        String str = null;
        if(mCodingFormat == CODING_FORMAT_UNICODE) {
            // new String(data) uses the platform default charset, which is UTF-8 on Android.
            str = new String(data);
        } else if(mCodingFormat == CODING_FORMAT_GBK) {
            try {
                // If GBK is unavailable, the text falls back to the default charset instead of
                // failing.
                str = new String(data, "GBK");
            } catch (UnsupportedEncodingException e) {
                str = new String(data);
            }
        } else {
            str = new String(data);
        }
        
        return str;
    }


    private static final String SERIAL_NUMBER_PATH = "/sys/devices/virtual/misc/moto_sdl/serial_number";
    private static final String MODEL_NUMBER_PATH = "/sys/devices/virtual/misc/moto_sdl/model_number";

    public String getScannerSerialNum() {
        // Returns the raw sysfs text without trimming, or an empty string when the file is missing
        // or unreadable.
        return readFile(SERIAL_NUMBER_PATH);
    }

    public String getScannerModelNum() {
        return readFile(MODEL_NUMBER_PATH);
    }

    private static String readFile(String filePath) {
        // Appends the file in 1024-char chunks until read returns -1. Any IOException discards
        // partial content and returns an empty string.
        String res = "";
        File file = new File(filePath);
        if (!file.exists()) {
            return res;
        }

        FileReader fileReader = null;
        try {
            char[] buf = new char[1024];
            int count = 0;
            fileReader = new FileReader(file);
            while ((count = fileReader.read(buf)) > 0) {
                res += new String(buf, 0, count);
            }
        } catch (IOException e) {
            res = "";
        }

        return res;
    }
}
