// Stand-in for the OCOM/BW POS SDK (com.bw.spdev), which no registry serves: the base class the
// app's printer callbacks extend; by itself it ignores the result code.
package com.bw.spdev;

public class PosDevCallBackController implements SpDevOpRspCallBack {
    @Override
    public int onPrinterPrint(int status) {
        return 0;
    }
}
