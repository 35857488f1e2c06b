/*
 * Runs one printer operation off the caller's thread. run() reads op_Key from the message's Bundle
 * and sends it to a string print, a bitmap print or a plain print call on Printer. Each of these
 * turns a nonzero Printer result into a print result code based on SysCmd's last error number,
 * then reports it once through the callback.
 */
package com.bw.spdev;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

class WorkThread extends Thread{
	
	SpDev spdev;
	SysCmd syscmd;
	final boolean bSwitchComBps=false;//是否切换波特率标志位
	
	SpDevOpRspCallBack callback;	
	Message mMyMsg;	
	Context context;
	
	public WorkThread(SpDevOpRspCallBack mCallback,Message mymsg){
		spdev = SpDev.getInstance();
		syscmd = SysCmd.getInstance();
		callback=mCallback;
		mMyMsg=mymsg;
	}
	
	@Override
	public void run() {		
		Bundle b = mMyMsg.getData();               	    //取出msg中的Bundle
		// A missing op_Key reads as 0. Like any key other than 2, 3 or 5, it does nothing and
		// sends no callback.
		int nCmdId = b.getInt("op_Key");
		switch (nCmdId){
			case 2://打印字符串
			String mywords= b.getString("data");
			PrintString(mywords);
			break;					
			case 3://打印bmp
			String bmpPath= b.getString("bmppath");
			int x = b.getInt("x");
			int y = b.getInt("y");
			PrintBmp(bmpPath,x,y);
			break;
			case 5:
			Print();
			break;					
			default:
			break;
		};
	}
	//--------以下为异步线程里需要执行的线程--------
	/*功能描述：打印字符串
	 *参数：String类型的字符串
	 */
	void PrintString(String data) {
		int ret = 0;
		// A null string throws.
		if(data.length() == 0 || data.charAt(data.length()-1)!= '\n') {
			// An empty string becomes just "\n"; a string that already ends in a newline is left
			// unchanged.
			data += "\n";
		}
		boolean isOpen = SpDev.isOpened;
		ret = Printer.DoPrintString(data);
		if(ret != 0){
			//底层错误码转换为打印结果码
			ret = syscmd.GetLastErrNo();
			if(ret == -601) {
				ret = -40002;				
			}else if(ret == -602) {
				ret = -40003;
			}else {ret = -40005;}
		}
		callback.onPrinterPrint(ret);
	}	
	/*功能描述：打印bmp
	 *参数：String类型的bmp图片名及路径，打印的X Y坐标
	 */
	void PrintBmp(String bmpPath,int x,int y) {
		int ret =0;
		boolean isTrue = SpDev.isOpened;
		ret = Printer.DoPrintBmp(bmpPath,x,y);
		if(ret != 0){
			if(syscmd.GetLastErrNo() == 0){//无底层错误码时视为打印成功
				ret = 0;
			}
			else {
				ret = syscmd.GetLastErrNo();
				if(ret == -601) {
					ret = -40002;					
				}else if(ret == -602) {
					ret = -40003;
				}else {
					ret = -40005;
				}
			}
		}
		callback.onPrinterPrint(ret);
	}
	/*功能描述：执行打印
	 *参数：无
	 */
	void Print() {
		int ret = 0;
		boolean isTrue = SpDev.isOpened;
		ret = Printer.DoPrint();
		if(ret != 0) {
			ret = syscmd.GetLastErrNo();
			if(ret == -601) {
				ret = -40002;
			}else if(ret == -602) {
				ret = -40003;
			}else {
				ret = -40005;
			}
		} 
		callback.onPrinterPrint(ret);
	}
}
