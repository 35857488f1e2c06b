// Stand-in for the OCOM/BW POS SDK (com.bw.spdev), which no registry serves: the callback through
// which Printer and WorkThread report a print result code (0 done, negative codes are errors).
package com.bw.spdev;

public interface SpDevOpRspCallBack {
    int onPrinterPrint(int status);
}
