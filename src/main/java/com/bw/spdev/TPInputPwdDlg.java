/*
 * Shows a modal PIN-entry dialog whose keypad order comes from the PIN device and whose digits are
 * read from that device, not typed into the field. Construction builds the views and calls
 * showKeyboard, which fetches the key order from ped. Normally the order labels the twelve local
 * buttons, and their screen rectangles go back to the device once the window gains focus. When
 * Ped.bAdminKey is set, the order is broadcast instead, and another component returns the
 * rectangles. After the device accepts a layout, mRunnable polls ped.GetPin every 50 ms, masks
 * progress with asterisks and copies the final block into Util.pinblk and Util.pinstatus;
 * showDialog runs a nested looper until endDialog stores a result code and breaks out.
 */
package com.bw.spdev;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.help.appfun.BCDHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every Handler here is created without a Looper argument, so each binds to the looper of the
 * thread that constructs the dialog, and all callbacks run on that thread.
 */
public class TPInputPwdDlg extends Dialog {
	private static final String TAG = "LibInputPwdDlg";
	/**
	 * Number of keypad buttons, figure1 to figure12, and of two-character key codes parsed from
	 * the layout buffer.
	 */
	private static final int btnCount = 12;
	private List<String> figures = new ArrayList<String>();
	private List<Button> figureBtns = new ArrayList<Button>();
	/**
	 * Static, so all dialog instances share it; init refills it with key-code-to-label pairs, and
	 * a code not listed maps to null.
	 */
	private  static HashMap<String, String> map = new HashMap<String, String>();
    private EditText mTextView;
    private StringBuilder password;
    private PopupWindow popupWindow;
    private ViewTreeObserver.OnGlobalLayoutListener victim;
    private Handler myHandler;
    /**
     * True when the buttons were labelled locally and their coordinates still have to reach the
     * device; onWindowFocusChanged clears it only after the device accepts them.
     */
    private boolean isSendLocation = false;
    private boolean isStartPwd = true;
    private final String ACTION_LAYOUTCOORDINATE = "com.android.pcitest.keyboardlayoutcoordinate";
    private String stitle;
	private Ped ped = Ped.getInstance();
	private SysCmd syscmd = SysCmd.getInstance();

    /**
     * Written by endDialog and returned by showDialog; the completed-entry paths of the poll pass
     * 60000.
     */
    private int dialogResult;
    /**
     * Created in showDialog; endDialog posts to it, so endDialog needs showDialog to have run
     * first.
     */
    private Handler mHandler;
    private Activity mContext;

    public int getDialogResult() {
        return dialogResult;
    }

    public void setDialogResult(int dialogResult) {
        this.dialogResult = dialogResult;
    }

	/**
	 * Copies the custom parameters and raises values below fixed minimums: width 450, height 580,
	 * text sizes 15, edit width 200. For example, a dlgWidth of 300 becomes 450. Field
	 * initializers run before this body, so the declarations further down do not reset these
	 * values. The views are built at once by onCreate.
	 */
	@SuppressWarnings("unused")
	public TPInputPwdDlg(Activity context, String title, String mailName, Ped.PwDlgPara para) {
        super(context);
        this.mContext = context;
        this.setOwnerActivity(context);       
        this.stitle = title;
		if (para != null) {
			this.mSetup = 1;
			this.resId = para.dlgBakGroundResId;
			this.width = para.dlgWidth;
			if (this.width < 450)
				this.width = 450;
			this.height = para.dlgHeight;
			if (this.height < 580)
				this.height = 580;
			this.titleTopMargin = para.titleTopMargin;
			this.titleLeftMargin = para.titleLeftMargin;
			this.titlecolor = para.titlecolor;
			this.titleSize = para.titleSize;
			if (this.titleSize < 15)
				this.titleSize = 15;

			this.pwTopMargin = para.pwTopMargin;
			this.pwLeftMargin = para.pwLeftMargin;

			this.pwBakGroundResId = para.pwBackResId;
			this.pwSize = para.pwSize;
			if (this.pwSize < 15)
				this.pwSize = 15;
			this.pwEditWidth = para.pwEditWidth;
			if (this.pwEditWidth < 200)
				this.pwEditWidth = 200;
			this.pwBold = para.pwBold;
			this.pwPosition = para.pwPosition;
			this.pwTextClr = para.pwTextClr;
		}
		onCreate();
    } 
	
	// 0 默认 1 自定义
	private int mSetup = 0;
	
	private int width = 0;
	private int height = 0;
	private int titleTopMargin = 0;
	private int titleLeftMargin = 0;
	private int titlecolor = 0;
	private int titleSize = 0;
	private TextView mTitleview;

	private int pwSize = 0;
	private int pwTopMargin = 0;
	private int pwLeftMargin = 0;
	private int pwMargin_0 = 0;
	private int pwBakGroundResId = -1;
	private int pwEditWidth = 0;
	private boolean pwBold = false;
	private int pwPosition = 0;
	private int pwTextClr = 0;

	private int resId;

	@SuppressWarnings("deprecation")
	public void onCreate() {
		LinearLayout mLinearLayout = new LinearLayout(mContext);
		mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mLinearLayout.setOrientation(1);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		if (this.mSetup == 1) {
			// The title feature has to be requested before setContentView, which follows.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(mLinearLayout);

			android.view.Window dialogWindow = getWindow();
			dialogWindow.setLayout(this.width, this.height);
			dialogWindow.setBackgroundDrawableResource(this.resId);

			TextView tv = new TextView(mContext);
			tv.setTextColor(this.titlecolor);
			tv.setTextSize(this.titleSize);

			tv.setText(this.stitle);
			FrameLayout.LayoutParams paramstitle = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			paramstitle.topMargin = this.titleTopMargin;
			paramstitle.leftMargin = this.titleLeftMargin;

			dialogWindow.addContentView(tv, paramstitle);

			mTextView = new EditText(mContext);
			mTextView.setWidth(this.pwEditWidth);
			mTextView.setTextSize(this.pwSize);
			mTextView.getPaint().setFakeBoldText(this.pwBold);
			// Only a positive resource id is applied; the default of -1 keeps the stock
			// background.
			if (this.pwBakGroundResId > 0) {
				mTextView.setBackgroundResource(this.pwBakGroundResId);
			}
			FrameLayout.LayoutParams parampw = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			parampw.topMargin = this.pwTopMargin;
			parampw.leftMargin = this.pwLeftMargin;
			// Gravity 17 centres the text and 3 left-aligns it, so any pwPosition other than 1
			// centres.
			if (this.pwPosition == 0) {
				mTextView.setGravity(17);
			} else if (this.pwPosition == 1) {
				mTextView.setGravity(3);
			} else {
				mTextView.setGravity(17);
			}
			mTextView.setTextColor(this.pwTextClr);
			dialogWindow.addContentView(mTextView, parampw);
		} else {
			this.mTextView = new EditText(mContext);

			mLinearLayout.addView(mTextView, mLayoutParams);
			setContentView(mLinearLayout);
			this.mTextView.setGravity(17);
			this.mTextView.setTextSize(36.0f);
			setTitle(this.stitle);
		}
		setCanceledOnTouchOutside(false);
		// Fills the key-code map before showKeyboard parses the layout.
		init(); 
        Window window = getWindow(); 
        // This later call sets the final window size in both modes, replacing the custom width and
        // height applied above.
        window.setLayout(700, 760); 
        LayoutInflater mInflater = LayoutInflater.from(mContext);
		// The keypad layout and its button ids are looked up by name, so they must exist in the
		// resources of mContext's package.
		int layoutid = mContext.getResources().getIdentifier("keyboard", "layout", mContext.getPackageName());
		View keyView = mInflater.inflate(layoutid, mLinearLayout, false);
		mLinearLayout.addView(keyView);
        // Not focusable, so no soft keyboard opens and the field shows only what the poll writes.
        this.mTextView.setFocusable(false);
        showKeyboard(window);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the polling loop and returns false without passing the key to Dialog's own
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
        	if (myHandler != null) {
        		myHandler.removeCallbacks(mRunnable);
        	}
        	return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each run makes one call to ped.GetPin. It reposts itself after 50 ms unless a case ends the
     * dialog and returns. pRead is reused across polls, and the meaning of its leading bytes
     * depends on the return code.
     */
    Runnable mRunnable = new Runnable() {
    	byte[] pRead = new byte[512];
    	String info = "";
    	int itmp;
    	int status;
    	public void run() {
			switch (ped.GetPin(pRead)) {
			case 1:
				if (Ped.bAdminKey) {
					showPrompt("");
				}
				info = "";
				// Saved first because the loop below counts pRead[0] down; four entered digits
				// give "****" and num 4.
				int num = pRead[0];//输入完成的密码长度
				while (pRead[0]-- != 0)
					info += "*";
				mTextView.setText(info);
				if (Ped.bAdminKey) {
					// In admin-key mode, the entered length is also broadcast for the component
					// drawing the keypad.
					String ACTION_UNLOCK_DATA_LEN = "android.intent.action.UNLOCK_DATA_LEN";
					Intent unlockDataLen = new Intent(ACTION_UNLOCK_DATA_LEN);
					unlockDataLen.putExtra("UNLOCK_DATA_LEN", num);
					mContext.sendBroadcast(unlockDataLen);
				} 
				break;
			case 2:
				Log.d(TAG, "GetPin complete");
				// pRead[0] is a length byte; it is copied along with the bytes after it, so a
				// length of 8 copies 9 bytes.
				System.arraycopy(pRead, 0, Util.pinblk, 0, pRead[0] + 1);
				endDialog(60000);
				return;
			case -5: 
				endDialog(60001);
				return;
			case -4: 
				endDialog(60002);
				return;
			case -1:
				// Error -60003 breaks out to the repost below, so polling continues; any other
				// error ends the dialog with that code.
				int errcode = syscmd.GetLastErrNo();
				if (syscmd.GetLastErrNo() == -60003) {
					break;
				}
				endDialog(errcode);
				return;
			case 131:
				// Bytes 0-1 are a status word, followed by two length-prefixed blocks. With a zero
				// status, both blocks land back to back in Util.pinblk. If pRead[2] is 8, bytes
				// 2-10 fill pinblk[0..8], the second length sits at pRead[11] and its block starts
				// at pinblk[9]. A zero second length skips that block.
				System.arraycopy(pRead, 0, Util.pinstatus, 0, 2);
				if(pRead[0] == 0 && pRead[1] == 0){
					System.arraycopy(pRead, 2, Util.pinblk, 0, pRead[2] + 1);
					if(pRead[pRead[2]+1+2] != 0) {
						System.arraycopy(pRead, pRead[2]+1+2, Util.pinblk, pRead[2]+1, pRead[pRead[2]+1+2] + 1);
					}
					endDialog(60000);
				}else{
					// Both status bytes are read unsigned and joined, then 65536 is subtracted:
					// bytes FE CF make 65231, which gives -305. An all-zero word would give -65536
					// and is reset to 0.
					itmp = (pRead[0] >= 0 ? pRead[0] : (256 + pRead[0]));
					status = itmp;
					status <<= 8;
					itmp = (pRead[1] >= 0 ? pRead[1] : (256 + pRead[1]));
					status += itmp;
					status -= 65536;
					if (status == -65536)
						status = 0;
					System.arraycopy(pRead, 2, Util.pinblk, 0, pRead[2] + 1);
					if(pRead[pRead[2]+1+2] != 0) {
						System.arraycopy(pRead, pRead[2]+1+2, Util.pinblk, pRead[2]+1, pRead[pRead[2]+1+2] + 1);
					}
					// A status of -305 is reported as 60002, the same code a -4 return from GetPin
					// gives.
					if (status == -305) {
						endDialog(60002);
					}else{
						endDialog(status);
					}
				}
				return;
			case 134:
				// On success, pinblk becomes a length byte of 2 followed by pRead[2] and pRead[3].
				System.arraycopy(pRead, 0, Util.pinstatus, 0, 2);
				if(pRead[0] == 0 && pRead[1] == 0){
					Util.pinblk[0] = 02;
					System.arraycopy(pRead, 2, Util.pinblk, 1, 2);
					endDialog(60000);
				}else{
					itmp = (pRead[0] >= 0 ? pRead[0] : (256 + pRead[0]));
					status = itmp;
					status <<= 8;
					itmp = (pRead[1] >= 0 ? pRead[1] : (256 + pRead[1]));
					status += itmp;
					status -= 65536;
					if (status == -65536)
						status = 0;

					// Several device statuses fold into the dialog's own codes 60001 to 60003;
					// anything else passes through unchanged.
					switch (status) {
					case -305:
						endDialog(60002);
						break;
					case -317:
					case -316:
					case -1014: 
						endDialog(60003);
						break;
					case -1012:
						endDialog(60001);
						break;
					default:
						endDialog(status);
						break;
					}
				}
				return;
			case 135:
				// Like case 134, except every non-zero status passes through unchanged.
				System.arraycopy(pRead, 0, Util.pinstatus, 0, 2);
				if(pRead[0] == 0 && pRead[1] == 0){
					Util.pinblk[0] = 02;
					System.arraycopy(pRead, 2, Util.pinblk, 1, 2);
					endDialog(60000);
				}else{
					itmp = (pRead[0] >= 0 ? pRead[0] : (256 + pRead[0]));
					status = itmp;
					status <<= 8;
					itmp = (pRead[1] >= 0 ? pRead[1] : (256 + pRead[1]));
					status += itmp;
					status -= 65536;
					if (status == -65536)
						status = 0;
					endDialog(status);
				}
				return;
			case 147:
				// The block is copied before the status is checked, so Util.pinblk is filled on
				// failure as well.
				System.arraycopy(pRead, 0, Util.pinstatus, 0, 2); 
				System.arraycopy(pRead, 2, Util.pinblk, 0, pRead[2] + 1);
				itmp = (pRead[0] >= 0 ? pRead[0] : (256 + pRead[0]));
				status = itmp;
				status <<= 8;
				itmp = (pRead[1] >= 0 ? pRead[1] : (256 + pRead[1]));
				status += itmp;
				status -= 65536;
				if (status == -65536)
					status = 0;
				if (status == 0)
					endDialog(60000);
				else
					endDialog(status);
				return;
			}
			
			// Reached for case 1, for error -60003 and for any return code not listed above.
			myHandler.postDelayed(this, 50);  
		} 
	};

    /**
     * Blocks the calling thread for ms milliseconds; an interrupt is printed and ends the sleep
     * early.
     */
    void sleep_ms(int ms) {
        try {
            Thread.currentThread();
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();      
        }   
    } 
    private void showPrompt(String prompt) {
        String ACTION_UNLOCK_INFO = "android.intent.action.UNLOCK_INFO";
        Intent unlockInfo = new Intent(ACTION_UNLOCK_INFO);
        unlockInfo.putExtra("UNLOCK_INFO", prompt);
        mContext.sendBroadcast(unlockInfo);
    }

    /**
     * The result is stored before the message is sent, so showDialog reads the new value once the
     * loop breaks. myHandler must already exist, which holds when the poll it runs calls this.
     */
    public void endDialog(int result) {
    	myHandler.removeCallbacks(mRunnable);
    	this.dismiss();
        setDialogResult(result);
        Message m = mHandler.obtainMessage();
        mHandler.sendMessage(m);
    }

    public int showDialog() {  
        // Throws on any message; endDialog's message reaches it inside the nested loop below, and
        // the exception is what ends Looper.loop.
        mHandler = new Handler() {
            public void handleMessage(Message mesg) {
                throw new RuntimeException();
            }
        };

        super.show();
        try {
            // getMainLooper only returns a value; the loop that runs belongs to the calling
            // thread, which must have a looper and stays blocked here while still dispatching
            // messages.
            Looper.getMainLooper();
            Looper.loop();
        } catch(RuntimeException e) {
        }
        return dialogResult;
    }
    
    /**
     * Resets the password buffer and fills the shared map; runs again on every layout retry.
     */
    private void init() {	
		password = new StringBuilder();
		
		map.put("30", "0");
		map.put("31", "1");
		map.put("32", "2");
		map.put("33", "3");
		map.put("34", "4");
		map.put("35", "5");
		map.put("36", "6");
		map.put("37", "7");
		map.put("38", "8");
		map.put("39", "9");
		map.put("1B", "取消");
		map.put("0D", "确定");
	}

	/**
	 * Collects buttons figure1 to figure12, then asks ped for the key order in a 64-byte buffer.
	 * On failure, the unlock function is called, key reading is cancelled and a toast reports it.
	 */
	public void showKeyboard(Window view) {
		String btnId = "figure";
		for(int i = 1; i <= btnCount; i++){
			// Appends to figureBtns, so every call adds twelve entries after any already
			// collected.
			findAddView(view, btnId+i);
		}
		byte[] b = new byte[64];
		int ret = ped.PedGetKeyLayout_TP(b);
		if(ret >= 0){
			if (Ped.bAdminKey) {
				isSendLocation = false;
				sendKeyLayoutMsg(b);
			} else {
				setkeyboard(b);
				isSendLocation = true;
			}
			
		}else{
			SysCmd sys = SysCmd.getInstance();
			sys.SysUnLockFunction();
			Ped.getInstance().PedCancleReadKey();
			Toast.makeText(mContext, "密码键盘启动失败！", 3000).show();
		}
	}
	
	/**
	 * The receiver is registered before the broadcast, so the coordinate reply cannot arrive
	 * unheard. The buffer's hex text drops its first four characters, then each pair names one key
	 * through map; for example, "31" becomes "1". If no coordinates arrive within 5 seconds, the
	 * exchange restarts.
	 */
	private void sendKeyLayoutMsg(byte[] value) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.android.pcitest.keyboardlayoutcoordinate");
		mContext.registerReceiver(mTestForKeyBoard, intentFilter);

		String layoutvalue[] = new String[12];
		String str = BCDHelper.bcdToString(value, 0, value.length).substring(4);
		for (int i = 0; i < 12; i++) {
			layoutvalue[i] = map.get(str.substring(0, 2));
			str = str.substring(2);
		}

		String ACTION_SETKEYLAYOUT = "com.android.pcitest.keyboardlayoutorder";
		Intent keylayout = new Intent(ACTION_SETKEYLAYOUT);
		keylayout.putExtra("keylist", layoutvalue);
		mContext.sendBroadcast(keylayout);
		WaitSendKeyLayoutMsgTimeoutHandler.postDelayed(WaitActionTimeout, 5000);
	}

	// 超时处理的handler
	private Handler WaitSendKeyLayoutMsgTimeoutHandler = new Handler() {
		// Timeout path: stops any polling, cancels the pending timer, then reruns init and
		// showKeyboard, which re-reads and re-broadcasts the layout.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (myHandler != null) {
					myHandler.removeCallbacks(mRunnable);
				}
				WaitSendKeyLayoutMsgTimeoutHandler.removeCallbacks(WaitActionTimeout);
				Log.d(TAG, "WaitSendKeyLayoutMsgTimeout, TO RETRY!");
				init();
				Window window = getWindow();
				showKeyboard(window);
				break;
			}
		};
	};

	// 延时操作
	Runnable WaitActionTimeout = new Runnable() {
		@Override
		public void run() {
			// Forwards the timeout as message 1 to the retry handler.
			WaitSendKeyLayoutMsgTimeoutHandler.sendEmptyMessage(1);
		}
	};

	/**
	 * Handles one reply: unregisters itself and cancels the timeout first. Each Rect adds four
	 * 4-hex-digit fields, left, top, right and bottom, and the result is wrapped in a fixed prefix
	 * and suffix.
	 */
	private BroadcastReceiver mTestForKeyBoard = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction(); // 得到action
			if (action.equals("com.android.pcitest.keyboardlayoutcoordinate")) {
				mContext.unregisterReceiver(mTestForKeyBoard);
				WaitSendKeyLayoutMsgTimeoutHandler.removeCallbacks(WaitActionTimeout);

				ArrayList<Rect> rect = intent.getParcelableArrayListExtra("coordinate");
				StringBuilder s = new StringBuilder();
				for (int idx = 0; idx < rect.size(); idx++) {
					Rect r = rect.get(idx);
					int left = r.left;
					int right = r.right;
					int bottom = r.bottom;
					int top = r.top;
					if (left == 0) {
						s.append("0000");
					} else {
						s.append(decToHex(left));
					}
					if (top == 0) {
						s.append("0000");
					} else {
						s.append(decToHex(top));
					}
					if (right == 0) {
						s.append("0000");
					} else {
						s.append(decToHex(right));
					}
					if (bottom == 0) {
						s.append("0000");
					} else {
						s.append(decToHex(bottom));
					}

				}

				String button_point = "7360" + s.toString() + "74010003";

				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("point_info", button_point);
				msg.what = 0x01;
				msg.setData(data);
				RecvKeyLayoutLocationMsgHandler.sendMessage(msg);
			}
		};
	};

	/**
	 * Sends the string to ped as bytes, two hex characters each, hence length / 2. Only a zero
	 * return creates myHandler and starts the 50 ms poll.
	 */
	private Handler RecvKeyLayoutLocationMsgHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0x01:
				String button_point = msg.getData().getString("point_info");
				int ret = ped.PedSetKeyLayout_TP(BCDHelper.StrToBCD(button_point), button_point.length() / 2);
				Log.d(TAG, "锁屏 SetKeyLayout ,ret = " + ret);
				if (ret == 0) {
					myHandler = new Handler();
					myHandler.postDelayed(mRunnable, 50);
					isSendLocation = false;
				} else {
					Ped.getInstance().PedCancleReadKey();
					Toast.makeText(mContext, "密码键盘启动失败！", 3000).show();
				}
				break;
			}
		};
	};

	/**
	 * Uses the same skip-four, two-characters-per-key parsing as sendKeyLayoutMsg. Only the button
	 * labelled 取消 gets a listener here; it clears the buffer and the field.
	 */
	private void setkeyboard(byte[] b) {
		String str = BCDHelper.bcdToString(b, 0, b.length).substring(4);
		for (int i = 0; i < btnCount; i++) {
			figures.add(map.get(str.substring(0, 2)));
			str = str.substring(2);
		}
		for (int e = 0; e < figures.size(); e++) {
			figureBtns.get(e).setText(figures.get(e));
			if (figureBtns.get(e).getText().equals("取消")) {
				figureBtns.get(e).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!password.toString().equals("")) {
							password.delete(0, password.length());
						}
						mTextView.setText("");
						if (popupWindow != null) {
							popupWindow.dismiss();
						}
						isSendLocation = false;
					}
				});		
			}
		}
	}

    /**
     * Resolves the id by name in the host package, keeping figureBtns in figure1 to figure12
     * order.
     */
    private void findAddView(Window view, String id){  
    	figureBtns.add(((Button) view.findViewById(mContext.getResources()
				.getIdentifier(id, "id", mContext.getPackageName()))));
    }

	/**
	 * Keeps the low 16 bits as two big-endian bytes, which bcdToString renders as hex; 500 becomes
	 * bytes 01 F4, giving hex 01F4.
	 */
	private String decToHex(int dec) {
		short s = (short) dec;
		byte[] a = new byte[2];
		a[1] = (byte) (s & 0xff);
		a[0] = (byte) (s >>> 8);
		return BCDHelper.bcdToString(a, 0, a.length * 2);
	}

	/**
	 * Acts only while isSendLocation is set, after the window has focus and the buttons have real
	 * positions. For example, a 120x80 button at (40, 500) yields 0028, 01F4, 00A0 and 0244.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (isSendLocation) {
			StringBuilder s = new StringBuilder();
			int w, h;
			for (Button button : figureBtns) {
				// getLocationOnScreen fills only the first two entries; right and bottom come from
				// adding the width and height.
				int[] location = new int[4];
				w = button.getWidth();
				h = button.getHeight();
				button.getLocationOnScreen(location);
				int left = location[0];
				int top = location[1];
				int right = location[0] + w;
				int bottom = location[1] + h;
				if (left == 0) {
					s.append("0000");
				} else {
					s.append(decToHex(left));
				}
				if (top == 0) {
					s.append("0000");
				} else {
					s.append(decToHex(top));
				}
				if (right == 0) {
					s.append("0000");
				} else {
					s.append(decToHex(right));
				}
				if (bottom == 0) {
					s.append("0000");
				} else {
					s.append(decToHex(bottom));
				}
			}
			String button_point = "7360" + s.toString() + "74010003";
			int ret = ped.PedSetKeyLayout_TP(BCDHelper.StrToBCD(button_point), button_point.length() / 2);
			Log.d("SetKeyLayout", "ret = " + ret);
			// isSendLocation stays set when ped rejects the layout, so the next focus change tries
			// again.
			if (ret == 0) {
				myHandler = new Handler();
				myHandler.postDelayed(mRunnable, 50);
				isSendLocation = false;
			}
		}
	} 
}
