/*
 * Java front end to a native print library. Text and bitmaps are added to a page buffer held by
 * the native side, then a print job is started on a WorkThread. Errors are reported as negative
 * codes through the SpDevOpRspCallBack that Init stores, so Init must run before any Add or Print
 * call. A static error latch blocks all later adds and prints until the next Init. The printing
 * flag, heat point, step, gray and stop flag live in system properties, so every caller sees the
 * same values. Query methods open the serial device around each call and put back its earlier open
 * state.
 */
package com.bw.spdev;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * One shared instance is kept in printer, and the static flags below are shared by all callers.
 */
public class Printer {
    /**
     * SetAlignFlag reduces any non-negative value modulo 3, so only these three values reach the
     * native side.
     */
    public static final int ALIGN_FLAG_LEFT = 0, ALIGN_FLAG_CENTER = 1, ALIGN_FLAG_RIGHT = 2;

    /**
     * Taken from the singletons at construction; Init fetches them again before use.
     */
    private SysCmd syscmd = SysCmd.getInstance();
    private SpDev spdev = SpDev.getInstance();
    private static final boolean SWITCH_COM_BAUND = false;
    /**
     * Assigned only by Init, and dereferenced on every error path of the Add and Print methods, so
     * those methods need Init to have run first.
     */
    private SpDevOpRspCallBack callback;
    /**
     * Snapshot of SpDev.isOpened taken in Init before SpDevCreate, so PrinterRelease closes the
     * device only when it was closed before Init.
     */
    private boolean spDevOpened;

    private static final int default_step = 1200;
    /**
     * The setters write these static fields, but the getters read the system properties instead,
     * so the properties decide what each print job uses.
     */
    private static int mStepVal = default_step;
    private static final int default_heat_point = 32;
    private static int mHeatPointVal = default_heat_point;
    private static final int default_printer_para = 1200;
    private static short mPrinterParaVal = default_printer_para;

    private static Printer printer = new Printer();
    public static Printer getInstance(){
        return printer;
    }
    private static boolean mStopPrt = false, mPrinting=false;
    /**
     * Sticky latch: once set, every Add and Print method returns early; only Init resets it.
     */
    private static boolean mPrtHasErr = false;  //当前打印机已出现故障

    /**
     * The baud rate comes from persist.print.sprate, and 230400 is used when that property is
     * unset.
     */
    public void Init(SpDevOpRspCallBack outerHandler, Context mContext){
        int baund = android.os.SystemProperties.getInt("persist.print.sprate", 230400);
        Init(outerHandler, mContext, baund);
    }
    /**
     * Sequence: reset the latch, refuse when busy, reset page, font engine and alignment, then
     * open the device at the default baud, then optionally move the link to baund.
     */
    public void Init(SpDevOpRspCallBack outerHandler, Context mContext, int baund)
    {
        boolean need_switch_baund = android.os.SystemProperties.getBoolean("persist.print.com.baund.switch", false);
        int prt_default_baund = android.os.SystemProperties.getInt("persist.print.com.baund.default", 115200);
        Log.e("Printer", "Init( "+baund+", " +need_switch_baund+" )");

        // Cleared before the busy check, so a call refused as busy still clears an earlier error.
        mPrtHasErr = false;

        if(GetPrintingStat()){
            // Uses outerHandler because this.callback has not been assigned yet at this point.
            outerHandler.onPrinterPrint(-60015);    //busy
            return;
        }
        this.syscmd = SysCmd.getInstance();
        this.spdev = SpDev.getInstance();
        this.callback = outerHandler;
        ClearPrintData();
        FtInitFun();
        SetAlignFlag(Printer.ALIGN_FLAG_LEFT);
        spdev.SpDevSetAppContext(mContext);
        // Read before SpDevCreate, so it records whether someone else had already opened the
        // device.
        spDevOpened = SpDev.isOpened;
        // Set before SpDevCreate so the device opens at the property default, 115200 when the
        // property is unset.
        spdev.SetSpDevDefaultBaund(prt_default_baund);
        int openres = spdev.SpDevCreate();
        // Any non-zero open result is reported as -40001, and no baud switching is tried.
        if(openres!=0){
            callback.onPrinterPrint(-40001);
            return;
        }

        // Switching is done only when the property enables it and the rate differs, for example
        // baund 230400 against a default of 115200.
        if(need_switch_baund && baund!=prt_default_baund) {
            // Short 150 ms waits turn this version query into a quick probe of whether the device
            // answers at the default rate.
            syscmd.SetCmdSendMaxWT(150);
            syscmd.SetRspRecvMaxWT(150);
            String str = syscmd.SysGetSpVersion();
            // No answer at the default rate: only the host side is moved to baund with no command
            // sent, and then the normal timeouts are restored.
            if(str==null){
                spdev.SpDevRefresh(baund);//尝试将波特率设置为配置内的波特率
                Util.sleep_ms(50);

                syscmd.SetCmdSendMaxWT(3000);
                syscmd.SetRspRecvMaxWT(5000);
                return;
            }

            syscmd.SetCmdSendMaxWT(3000);
            syscmd.SetRspRecvMaxWT(3000);

            // Asks the device to change its rate, while the host is still at the default rate.
            int ret = syscmd.SysSetSpBaund(baund);
            // If the device refuses, the default rate is sent again with 500 ms waits, and -40001
            // is reported.
            if(ret!=0){
                //波特率改回默认值
                syscmd.SetCmdSendMaxWT(500);
                syscmd.SetRspRecvMaxWT(500);
                syscmd.SysSetSpBaund(spdev.GetSpDevDefaultBaund());
                Util.sleep_ms(50);

                syscmd.SetCmdSendMaxWT(3000);
                syscmd.SetRspRecvMaxWT(5000);
                callback.onPrinterPrint(-40001);
                return;
            }
            // The host side is moved to the new rate only after the device has accepted it.
            Util.sleep_ms(30);
            spdev.SpDevRefresh(baund);
            Util.sleep_ms(50);

            // Up to ten version queries with 30 ms waits let the link settle at the new rate; the
            // result is not checked.
            syscmd.SetCmdSendMaxWT(30);
            syscmd.SetRspRecvMaxWT(30);
            for(int i=0; i<10; i++){
                str = syscmd.SysGetSpVersion();
                if(str!=null)break;
            }

            syscmd.SetCmdSendMaxWT(3000);
            syscmd.SetRspRecvMaxWT(10000);

        }
        else{
            // Without switching, the long timeouts are set and the ap_set_prt_param intent is
            // broadcast, followed by a 10 ms pause.
            syscmd.SetCmdSendMaxWT(3000);
            syscmd.SetRspRecvMaxWT(10000);

            Log.e("Printer", "sendBroadcast: android.intent.action.ap_set_prt_param" );
            Intent ap_set_prt = new Intent("android.intent.action.ap_set_prt_param");
            mContext.sendBroadcast(ap_set_prt);
            Util.sleep_ms(10);
        }
    }

    public int GetPrinterType(){
        return GetPrinterTypeFun();
    }
    public int GetPrinterName(byte[] name) { return GetPrinterNameFun(name); }
    /**
     * Opens the device for the query and releases it only if it was closed before. A length of 0
     * or -1 gives null. Otherwise the first nameLen bytes of the zeroed 512-byte buffer are
     * decoded as UTF-8.
     */
    public String GetPrinterName(){
        boolean isOpened = spdev.isOpened;
        spdev.SpDevCreate();
        byte[] name = new byte[512];
        String sName = null;
        Arrays.fill(name, (byte)0);
        int nameLen = GetPrinterNameFun(name);
        if(!isOpened)spdev.SpDevRelease();

        if(nameLen==0||nameLen==-1)
            return null;

        try {
            sName = new String(name, 0, nameLen, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sName;
    }
    /**
     * Same open, query, restore pattern as GetPrinterName; the getters below and PrinterCheck
     * repeat it.
     */
    public int GetPrinterPix_X(){
        boolean isOpened = spdev.isOpened;
        spdev.SpDevCreate();
        int ret = GetPrinterPix_XFun();
        if(!isOpened)spdev.SpDevRelease();
        return ret;
    }
    public int GetPrinterPix_Y(){
        boolean isOpened = spdev.isOpened;
        spdev.SpDevCreate();
        int ret = GetPrinterPix_YFun();
        if(!isOpened)spdev.SpDevRelease();
        return ret;
    }
    public int GetPrinterTemp(){
        boolean isOpened = spdev.isOpened;
        spdev.SpDevCreate();
        int ret = GetPrinterTempFun();
        if(!isOpened)spdev.SpDevRelease();
        return ret;
    }
    public int GetPrinterPaperStatus(){
        boolean isOpened = spdev.isOpened;
        spdev.SpDevCreate();
        int ret = GetPrinterPaperStatusFun();
        if(!isOpened)spdev.SpDevRelease();
        return ret;
    }
    public int PrinterCheck(int type, int checkdatas){
        boolean isOpened = spdev.isOpened;
        spdev.SpDevCreate();
        int ret = PrinterCheckFun(type, checkdatas);
        if(!isOpened)spdev.SpDevRelease();
        return ret;
    }

    /**
     * The int property is cast to short, so stored values above 32767 wrap to negative.
     */
    public static short GetPrinterPara(){
        return (short)android.os.SystemProperties.getInt("persist.print.PrinterPara", default_printer_para);
    }
    /**
     * Negative values are rejected. The new value takes effect on the next Print, PrintString or
     * PrintBmp, which read the property through GetPrinterPara.
     */
    public static int SetPrinterPara(short gray){
        Log.d("", "SetPrinterPara("+gray+")");
        if(gray<0)return -1;
        mPrinterParaVal = gray;
        Tools.system("setprop persist.print.PrinterPara " + Short.toString(gray));
        return 0;
    }
    /**
     * Existence is checked under /system/fonts/, but only the relative name is passed on. Null or
     * empty gives -1, and a missing file gives -60014.
     */
    public int SetFontPath(String fontpath){
        if(fontpath==null || (fontpath.isEmpty()))
            return -1;
        String sPath = "/system/fonts/" + fontpath;
        File file = new File(sPath);
        if( !file.exists() )
            return -60014;
        return SetFontPathFun(fontpath);
    }
    public int SetFontSize(int font){
        if(font <0)
            return -1;

        return SetFontFun(font);
    }
    public int SetFont(String fontname, int fontsize){
        if(fontsize < 0 || fontname==null)
            return -1;

        return SetFontFun(fontname, fontsize);
    }
    public int SetLineSpace(int SetLineSpace){
        if(SetLineSpace < 0)
            return -1;

        return SetLineSpaceFun(SetLineSpace);
    }

    public int SetProperty(int Property){
        return SetPropertyFun(Property);
    }
    /**
     * Negative flags give -1, and larger ones wrap, for example 4 % 3 = 1, which is center.
     */
    public int SetAlignFlag(int flag){
        if(flag < ALIGN_FLAG_LEFT)
            return -1;
        return SetAlignFlagFun(flag%3);
    }
    public int SetCharSpace(int space){
        if(space < 0)
            return -1;
        return SetCharSpaceFun(space);
    }
    public void ClearPrintData(){
        ClearPrintDataFun();
    }
    public int GetCursorX(){
        return GetCursorXFun();
    }
    public int GetCursorY(){
        return GetCursorYFun();
    }
    /**
     * Check order: latch, arguments, buffer room, then native add. Each failure sets the latch,
     * reports a code and returns -1 or the native result.
     */
    public int AddString(String data, int x, int y){
        if(mPrtHasErr) return -1;

        if(data == null || x<0 || y<0 ){
            mPrtHasErr = true;
            callback.onPrinterPrint(-60013);
            return -1;
        }
        // Rejects the add when the next line would pass the 25000-row limit in ChkPrtBuffOver.
        if(ChkPrtBuffOver()!=0){
            mPrtHasErr = true;
            callback.onPrinterPrint(-60016);
            return -1;
        }

        int ret = AddStringFun(data, x, y);
        if(ret!=0) {
            mPrtHasErr = true;
            callback.onPrinterPrint(-40005);
        }
        return ret;
    }
    public int AddString(String data){
        if(mPrtHasErr) return -1;

        if(data == null){
            mPrtHasErr = true;
            callback.onPrinterPrint(-60013);
            return -1;
        }
        if(ChkPrtBuffOver()!=0){
            mPrtHasErr = true;
            callback.onPrinterPrint(-60016);
            return -1;
        }

        int ret = AddStringFun(data);
        if(ret!=0) {
            mPrtHasErr = true;
            callback.onPrinterPrint(-40005);
        }
        return ret;
    }
    /**
     * Unlike the argument check, a missing file returns -60014 instead of -1.
     */
    public int AddBmpData(String bmpPath, int x, int y){
        if(mPrtHasErr) return -1;

        if( bmpPath == null || x<0 || y<0){
            mPrtHasErr = true;
            callback.onPrinterPrint(-60013);
            return -1;
        }
        File file = new File(bmpPath);
        if( !file.exists() ){
            mPrtHasErr = true;
            callback.onPrinterPrint(-60014);
            return -60014;
        }

        int ret = AddBmp(bmpPath, x, y);
        if( ret!=0 ) {
            mPrtHasErr = true;
            callback.onPrinterPrint(-40005);
        }
        return ret;
    }
    /**
     * The bytes are first written to a fixed file in external storage, and that path is then
     * added. An invalid argument reports -60013 but returns -40006.
     */
    public int AddBmpData(byte[] bmpContent, int length, int x, int y){
        if(mPrtHasErr) return -1;

        if( bmpContent == null || length<=0|| x<0 || y<0){
            mPrtHasErr = true;
            callback.onPrinterPrint(-60013);
            return -40006;
        }
        String sPath = Environment.getExternalStorageDirectory() + "/BwPrintBmp.bmp";
        try {
            Util.writeSDFile(sPath, bmpContent, length);
        } catch (IOException e) {
            mPrtHasErr = true;
            callback.onPrinterPrint(-40006);
            return -1;
        }

        int ret = AddBmp(sPath, x, y);
        if( ret!=0 ) {
            mPrtHasErr = true;
            callback.onPrinterPrint(-40005);
        }
        return ret;
    }
    /**
     * Unlike the positioned variant, a native failure here returns -1 instead of the native code.
     */
    public int AddBmpData(String bmpPath){
        if(mPrtHasErr) return -1;

        if( bmpPath == null){
            mPrtHasErr = true;
            callback.onPrinterPrint(-60013);
            return -1;
        }
        File file = new File(bmpPath);
        if( !file.exists() ){
            mPrtHasErr = true;
            callback.onPrinterPrint(-60014);
            return -1;
        }

        int ret = AddBmp(bmpPath);
        if( ret!=0 ) {
            mPrtHasErr = true;
            callback.onPrinterPrint(-40005);
            return -1;
        }
        return ret;
    }

    /**
     * Sets the printing flag around PrintFun and clears it afterwards, whether or not PrintFun
     * throws. ret stays -1 when it throws.
     */
    static int DoPrint() {
        SetPrintingStat(true);
        int ret = -1;
        try {
            ret = PrintFun();
        } catch (Exception e) {
            SetPrintingStat(false);
        }
        SetPrintingStat(false);
        return ret;
    }
    /**
     * Check order: latch, buffer room, busy flag, paper status 0, which gives -40002. Then the
     * print settings are pushed and a WorkThread is started with op_Key 5. Print returns before
     * the job runs.
     */
    public void Print(){
        //打印机已出现故障时禁止打印
        if(mPrtHasErr) return;

        Log.d("Printer", "will start print...");
        // No latch is set here, so a rejected Print leaves the buffered page usable.
        if(ChkPrtBuffOver()!=0){
            callback.onPrinterPrint(-60016);
            return ;
        }
        if(GetPrintingStat()){
            callback.onPrinterPrint(-60015);
            return ;
        }

        int ret = GetPrinterPaperStatusFun();
        if(ret == 0){
            callback.onPrinterPrint(-40002);
            return;
        }
        // The settings are read from the properties on every job, so earlier SetHeatPoint,
        // SetPrinterPara or SetStep calls apply to this job.
        SetHeatPointFun(GetHeatPoint());
        SetPrinterParaFun(GetPrinterPara());
        SetStepFun(GetStep());
        DebugPrinterParam();

        Message msg = new Message();
        Bundle bd = new Bundle();
        bd.putInt("op_Key", 5);
        msg.setData(bd);
        WorkThread work = new WorkThread(callback, msg);
        work.start();
    }

    /**
     * Sets the printing flag around the direct native string print.
     */
    static int DoPrintString(String data){
        SetPrintingStat(true);
        int ret = PrintStringFun(data);
        SetPrintingStat(false);
        return ret;
    }

    /**
     * Prints data directly rather than the buffered page, so no buffer check is made. A null
     * argument reports -60013 without setting the latch.
     */
    public void PrintString(String data){
        //打印机已出现故障时禁止打印
        if(mPrtHasErr) return;

        if(data == null){
            callback.onPrinterPrint(-60013);
            return ;
        }

        if(GetPrintingStat()){
            callback.onPrinterPrint(-60015);
            return ;
        }

        int ret = GetPrinterPaperStatusFun();
        if(ret == 0){
            callback.onPrinterPrint(-40002);
            return;
        }
        SetHeatPointFun(GetHeatPoint());
        SetPrinterParaFun(GetPrinterPara());
        SetStepFun(GetStep());
        DebugPrinterParam();

        Message msg = new Message();
        Bundle bd = new Bundle();
        bd.putInt("op_Key", 2);
        bd.putString("data", data);
        msg.setData(bd);
        WorkThread work = new WorkThread(callback, msg);
        work.start();
    }

    private void Sleep(int millis){
        try {
            Thread.currentThread();
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * ret starts at 0, so an exception from PrintDataFun returns 0.
     */
    static int DoPrintData(String Data) {
        SetPrintingStat(true);
        int ret = 0;
        try {
            ret = PrintDataFun(Data);
        } catch (Exception e) {
            SetPrintingStat(false);
        }
        SetPrintingStat(false);
        return ret;
    }

    /**
     * Same pattern as DoPrintData: the flag is cleared after the call, and an exception returns 0.
     */
    static int DoPrintBmp(String bmppath, int x, int y){
        SetPrintingStat(true);
        int ret = 0;
        try {
            ret = PrintBmpFun(bmppath, x, y);
        } catch (Exception e) {
            SetPrintingStat(false);
        }
        SetPrintingStat(false);
        return ret;
    }

    /**
     * Bad arguments set the latch. A missing file, checked only after the busy and paper checks,
     * reports -40004 without latching. The job is started with op_Key 3 and the path and position.
     */
    public void PrintBmp(String bmppath, int x, int y){
        //打印机已出现故障时禁止打印
        if(mPrtHasErr) return;

        if( bmppath == null || x<0 || y<0){
            mPrtHasErr = true;

            callback.onPrinterPrint(-60013);
            return ;
        }
        if(GetPrintingStat()){
            callback.onPrinterPrint(-60015);
            return ;
        }
        int ret = GetPrinterPaperStatusFun();
        if(ret == 0){
            callback.onPrinterPrint(-40002);
            return;
        }

        File file = new File(bmppath);
        if( !file.exists() ){
            callback.onPrinterPrint(-40004);
            return ;
        }
        SetHeatPointFun(GetHeatPoint());
        SetPrinterParaFun(GetPrinterPara());
        SetStepFun(GetStep());
        DebugPrinterParam();

        Message msg = new Message();
        Bundle bd = new Bundle();
        bd.putInt("op_Key", 3);
        bd.putString("bmppath", bmppath);
        bd.putInt("x", x);
        bd.putInt("y", y);
        msg.setData(bd);
        WorkThread work = new WorkThread(callback, msg);
        work.start();
    }
    /**
     * Bad arguments report -40006 without latching. The bytes are written to the same fixed file
     * as AddBmpData, and the job then prints that path.
     */
    public void PrintBmp(byte[] bmpContent, int length, int x, int y){
        //打印机已出现故障时禁止打印
        if(mPrtHasErr) return;

        if( bmpContent == null || length<=0|| x<0 || y<0){
            callback.onPrinterPrint(-40006);
            return ;
        }
        if(GetPrintingStat()){
            callback.onPrinterPrint(-60015);
            return ;
        }

        int ret = GetPrinterPaperStatusFun();
        if(ret == 0){
            callback.onPrinterPrint(-40002);
            return;
        }

        String sPath = Environment.getExternalStorageDirectory() + "/BwPrintBmp.bmp";
        try {
            Util.writeSDFile(sPath, bmpContent, length);
        } catch (IOException e) {
            callback.onPrinterPrint(-40006);
            return ;
        }

        SetHeatPointFun(GetHeatPoint());
        SetPrinterParaFun(GetPrinterPara());
        SetStepFun(GetStep());
        DebugPrinterParam();
        Message msg = new Message();
        Bundle bd = new Bundle();
        bd.putInt("op_Key", 3);
        bd.putString("bmppath", sPath);
        bd.putInt("x", x);
        bd.putInt("y", y);
        msg.setData(bd);
        WorkThread work = new WorkThread(callback, msg);
        work.start();
    }
    public int GetLineSpace(){
        return GetLineSpaceFun();
    }
    public int GetCharSpace(){
        return GetCharSpaceFun();
    }
    public int GetFontSize(){
        return GetFontFun();
    }
    public int GetLastCursor_X(){
        return GetLastPosX();
    }
    public int GetLastCursor_Y(){
        return GetLastPosY();
    }
    public int SetCursor(int xPos, int yPos){
        return SetCursorFun(xPos, yPos);
    }

    /**
     * Returns 32 when persist.print.HeatPoint is unset.
     */
    public static int GetHeatPoint(){
        return android.os.SystemProperties.getInt("persist.print.HeatPoint", default_heat_point);
    }
    /**
     * Accepts 0 but not negative values, whereas SetStep also rejects 0.
     */
    public static int SetHeatPoint(int heat){
        if(heat < 0)return -1;
        mHeatPointVal = heat;
        Log.d("", "SetHeatPoint("+heat+")");
        Tools.system("setprop persist.print.HeatPoint "+Integer.toString(heat));
        return 0;
    }
    /**
     * Returns 1200 when persist.print.Step is unset.
     */
    public static int GetStep(){
        return android.os.SystemProperties.getInt("persist.print.Step", default_step);
    }
    public static int SetStep(int step){
        if(step <= 0)return -1;
        mStepVal = step;
        Log.d("", "SetStep("+step+")");
        Tools.system("setprop persist.print.Step "+Integer.toString(step));
        return 0;
    }

    private void DebugPrinterParam(){
    }

    /**
     * Clears the busy flag and releases the font engine. It then opens the device if needed so it
     * can send the default baud, and closes it again only if Init found it closed.
     */
    public int PrinterRelease(){
        SetPrintingStat(false);
        FtRelease();

        if(!spdev.isOpened){
            spdev.SpDevCreate();
        }
        // The device is told first, while the host still runs at the current rate, because once
        // the host moves, commands at the old rate would not reach it.
        syscmd.SysSetSpBaund(spdev.GetSpDevDefaultBaund());

        Util.sleep_ms(30);
        spdev.SpDevRefresh(spdev.GetSpDevDefaultBaund());
        syscmd.SetCmdSendMaxWT(3000);
        Util.sleep_ms(50);

        if(!spDevOpened)spdev.SpDevRelease();

        return 0;
    }

    public int FtInit(){
        return FtInitFun();
    }
    public int FtRelease(){
        return FtReleaseFun();
    }
    public int FtGetFontBitmap(String onechar, byte[] charbitmap){
        return FtGetFontBitmapFun(onechar, charbitmap);
    }
    /**
     * GetPrintStopFlag reads the property, not mStopPrt, so only the property write matters to
     * readers.
     */
    public static void SetPrintStopFlag(boolean flag){
        mStopPrt = flag;
        Log.d("", "SetPrintStopFlag("+flag+")");
        Tools.system("setprop persist.print.StopFlag " + Boolean.toString(flag));
    }
    public static boolean GetPrintStopFlag(){
        Log.d("", "GetPrintStopFlag("+android.os.SystemProperties.getBoolean("persist.print.StopFlag", false)+")");
        return android.os.SystemProperties.getBoolean("persist.print.StopFlag", false);
    }
    /**
     * Kept in the sys.print.PrintingFlag property so that the busy checks in every caller see the
     * same state.
     */
    public static void SetPrintingStat(boolean flag){
        mPrinting = flag;
        Log.d("", "SetPrinting="+mPrinting);
        Tools.system("setprop sys.print.PrintingFlag " + Boolean.toString(flag));
    }
    /**
     * Re-reads the property on each call and refreshes the cached mPrinting; it returns false when
     * the property is unset.
     */
    public static boolean GetPrintingStat(){
        mPrinting = android.os.SystemProperties.getBoolean("sys.print.PrintingFlag", false);
        Log.d("", "GetPrinting="+mPrinting);
        return mPrinting;
    }
    /**
     * Same open, call, restore pattern as the status queries.
     */
    public int SetPrinterFeed(int chkblackmark,int pointnum){
        boolean isOpened = spdev.isOpened;
        spdev.SpDevCreate();
        int ret = SetPrinterFeedFun(chkblackmark, pointnum);
        if(!isOpened)spdev.SpDevRelease();
        return ret;
    }
    /**
     * Example: cursor Y 24950 plus line space 60 gives 25010, which is over 25000, so -1 is
     * returned; at exactly 25000 it returns 0.
     */
    private int ChkPrtBuffOver(){
        return GetCursorY() + GetLineSpace()>25000 ? -1: 0 ;
    }

    /**
     * Static natives, so every Printer call acts on one page buffer and one set of font settings
     * in the native library.
     */
    private static native int SetCursorFun(int xPos, int yPos);
    private static native int GetLastPosX();
    private static native int GetLastPosY();
    private static native int GetLineSpaceFun();
    private static native int SetPrinterParaFun(short gray);
    private static native int SetHeatPointFun(int heat);
    private static native int SetStepFun(int step);
    private static native int SetPropertyFun(int Property);
    private static native int GetCharSpaceFun();
    private static native int GetFontFun();
    private static native int GetPrinterTypeFun();
    private static native int GetPrinterPix_XFun();
    private static native int GetPrinterPix_YFun();
    private static native int GetPrinterTempFun();
    private static native int GetPrinterPaperStatusFun();
    private static native int PrinterCheckFun(int type,int pointnum);
    private static native int AddStringFun(String data);
    private static native int AddStringFun(String data, int x, int y);
    private static native int AddBmp(String bmpPath);
    private static native int AddBmp(String bmpPath, int x, int y);
    private static native int PrintFun();
    private static native int PrintStringFun(String data);
    private static native int PrintDataFun(String data);
    private static native int PrintBmpFun(String bmppath, int x, int y);
    private static native int FtInitFun();
    private static native int FtReleaseFun();
    private static native int FtGetFontBitmapFun(String onechar, byte[] charbitmap);
    private static native int SetFontPathFun(String fontpath);
    private static native int SetFontFun(int font);
    private static native int SetFontFun(String fontname, int fontsize);
    private static native int GetPrinterNameFun(byte[] name);
    private static native int SetLineSpaceFun(int lineSpace);
    private static native int GetCursorXFun();
    private static native int GetCursorYFun();
    private static native void ClearPrintDataFun();
    private static native int SetAlignFlagFun(int flag);
    private static native int SetCharSpaceFun(int charSpace);
    private static native int SetPrinterFeedFun(int chkblackmark,int pointnum);
}
