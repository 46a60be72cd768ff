/*
 * Drives Bluetooth receipt printers through four separate paths and hides them behind one object.
 * The paths are a JQPrinter with ESC commands, a shared static PrinterInstance, a CXBlueTooth link
 * written to through CXEscpos, and static PrintUtils calls. Each print method reads a string-keyed
 * option map ("align", "x", "y", "qrcode", "imagesize" and so on) and turns it into calls on its
 * own library. An init or open method must run before printing; those with a flag skip work on
 * repeat calls, and closePrinter clears the JQPrinter and PrinterInstance flags. Connection events
 * arrive through mHandler, which sets initMDFlag or the static isConnected and can start a pending
 * print. runThread polls the JQPrinter state on a background thread until it reports idle.
 */
package com.ixreno.printer;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixreno.printer.bean.DeviceScanBean;
import com.ixreno.printer.jq.JQPrinter;
import com.ixreno.printer.jq.Printer_define;
import com.ixreno.printer.jq.esc.ESC;
import com.printer.sdk.PrinterConstants;
import com.printer.sdk.PrinterInstance;
import com.qs.wiget.PrintUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import site.haoyin.lib.CXComm;
import site.haoyin.lib.bluetooth.CXBlueTooth;
import site.haoyin.lib.bluetooth.listener.IBlueToothListener;
import site.haoyin.lib.bluetooth.listener.IReceiveDataListener;
import site.haoyin.lib.escpos.CXEscpos;
import site.haoyin.lib.utils.ByteUtil;

public class BlePrinter {

    protected static final String TAG = "BlePrinter";

    /**
     * Stays null until initJQPrinter runs, and closePrinter sets it back to null; every JQPrinter
     * method here returns early or yields an empty result while it is null.
     */
    JQPrinter printer = null;
    boolean initJQFlag = false;
    /**
     * Set to true only by mHandler on MSG_CONNECTED and set to false on MSG_DISCONNECTED;
     * initMDPrinter reads it to decide between printing at once and connecting first.
     */
    public boolean initMDFlag = false;
    boolean initXDFlag = false;
    /**
     * Static, so every BlePrinter shares one PrinterInstance; initXDPrinter and openConnection
     * both replace it and closePrinter clears it.
     */
    public static PrinterInstance mPrinter = null;

    /**
     * Written only by mHandler for message codes 101 to 104.
     */
    public static boolean isConnected = false;

    private DeviceScanBean deviceScanBean = new DeviceScanBean();

    /**
     * 初始化智微打印机,使用默认的打印机型号
     */
    public void initJQPrinter(int con) {
        // Both checks must pass, so a second call keeps the existing printer; closePrinter resets
        // both so the printer can be built again.
        if (printer == null && !initJQFlag) {
            initJQFlag = true;
            // The model is always the JLP351 constant.
            printer = new JQPrinter(Printer_define.PRINTER_MODEL.JLP351);
        }
    }

    /**
     * 初始化芯电打印机
     * @param mContext
     * @param content 蓝牙MAC地址
     */
    public void initXDPrinter(Context mContext,String content) {
        // Returning before the flag is set means a later call with a context can still initialize.
        if (mContext == null) {
            return;
        }
        // The flag goes up before the instance is created, so a failing getRemoteDevice still
        // blocks retries until closePrinter clears it, and closePrinter clears it only when the
        // JQPrinter field is null.
        if(!initXDFlag){
            initXDFlag = true;
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice mDevice = mBluetoothAdapter.getRemoteDevice(content);
            // mHandler is handed to the instance here; its cases 101 to 104 are the ones that
            // update isConnected.
            mPrinter =  PrinterInstance.getPrinterInstance(mDevice,mHandler);
        }
    }

    private CXBlueTooth BT;
    private CXComm cxcomm;

    /**
     * 初始化美达打印机
     *
     * @param mContext 上下文
     * @param content  蓝牙MAC地址
     */
    public void initMDPrinter(Context mContext, String content, MDPrinterInterface mdPrinterInterface) {
        // The callback is stored before the flag check, so mHandler's MSG_CONNECTED case always
        // calls the most recently supplied callback.
        mdPrinterfCallback = mdPrinterInterface;
        // Already connected: print at once and skip reconnecting.
        if (initMDFlag) {
            mdPrinterInterface.doprint();
            return;
        }
        mdString = content;
        // 获取蓝牙打印机对象
        BT = CXBlueTooth.getInstance();
        // cxcomm aliases the same CXBlueTooth object so that MPTText and MPTImage can build a
        // CXEscpos over it; those methods depend on this method having run.
        cxcomm = BT;
        BT.recv(new IReceiveDataListener() {
            @Override
            public void onReceiveData(byte[] data) {
                try {
                    // Incoming bytes are trimmed to the length returnActualLength reports, decoded
                    // as UTF-8 and only logged.
                    int actualDataLen = ByteUtil.returnActualLength(data);

                    byte[] actualData = new byte[actualDataLen];
                    System.arraycopy(data, 0, actualData, 0, actualDataLen);

                    String content = new String(actualData, "utf-8");
                    Log.e(TAG, "actualDataLen:" + actualData.length + "content==" + content);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        BT.setBlueToothListener(new IBlueToothListener() {
            @Override
            public void onConnected() {
                // Each connection event reaches mHandler after a 1000 ms delay, so the flag change
                // and doprint run on the handler's thread one second later.
                mHandler.sendEmptyMessageDelayed(MSG_CONNECTED, 1000);
            }

            @Override
            public void onDisConnected() {
                mHandler.sendEmptyMessageDelayed(MSG_DISCONNECTED, 1000);
            }

            @Override
            public void onError() {
                // An error is treated the same as a disconnect, which clears initMDFlag.
                mHandler.sendEmptyMessageDelayed(MSG_DISCONNECTED, 1000);
            }
        });
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice mDevice = mBluetoothAdapter.getRemoteDevice(content);
        // Connecting is asynchronous; printing happens only when the listener's onConnected
        // reaches mHandler as MSG_CONNECTED.
        CXBlueTooth.getInstance().conn(mDevice);
    }

    /**
     * Holds the callback from the last initMDPrinter call; mHandler calls it on MSG_CONNECTED.
     */
    MDPrinterInterface mdPrinterfCallback;
    public String mdString = "";

    /**
     * doprint is called directly by initMDPrinter when already connected, or later by mHandler
     * once the connection is reported.
     */
    public interface MDPrinterInterface {
        void doprint();
    }

    /**
     * 打开芯电打印机连接
     *
     * @param content 蓝牙MAC地址
     */
    public void openConnection(String content) {
        // ret records whether openConnection succeeded; the method returns nothing, so a failure
        // is only logged.
        boolean ret = false;

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice mDevice = mBluetoothAdapter.getRemoteDevice(content);

        // A null handler is passed here, unlike initXDPrinter, which passes mHandler.
        mPrinter =  PrinterInstance.getPrinterInstance(mDevice,null);

        if(mPrinter!=null){
            ret = mPrinter.openConnection();
        }

        // On a failed first attempt the instance is fetched again and opened once more, giving two
        // attempts in all.
        if (!ret) {
            mPrinter =  PrinterInstance.getPrinterInstance(mDevice,null);
            if(mPrinter!=null){
                ret = mPrinter.openConnection();
            }
        }
        if (!ret) {
            Log.i(TAG,"连接失败!");
        }
    }


    /**
     * 打开智微打印机连接
     *
     * @param content 蓝牙MAC地址
     */
    public void open(String content) {
        // Does nothing until initJQPrinter has created the printer.
        if (printer != null) {
            printer.open(content);
        }
    }

    /**
     * 唤醒智微打印机,使打印机保持唤醒状态
     */
    public void jqPrinterWakeup() {
        if (printer != null) {
            printer.wakeUp();
        }
    }


    /**
     * 获取打印机型号
     *
     * @return
     */
    public String getJQPrinterModel() {
        // Returns an empty string when no JQPrinter exists.
        String ret = "";
        if (printer != null) {
            ret = printer.getModel();
        }
        return ret;
    }


    /**
     * 关闭打印机连接
     */
    public void closePrinter(Context mContext) {
        // Only one path is closed per call: the JQPrinter wins, and mPrinter is closed only when
        // no JQPrinter exists.
        if (printer != null) {
            initJQFlag = false;
            printer.close();
            printer = null;
        }else{
            if(mPrinter!=null){
                initXDFlag = false;
                mPrinter.closeConnection();
                mPrinter = null;
            }
        }
        // Runs in both cases; it only clears isrunnig, so a polling thread stops at its next loop
        // check, up to two seconds later.
        stopThread(mContext);
    }

    /**
     * 智微打印机打印数据
     *
     * @param content 打印内容
     * @param data    {@value hasmap:{key:{1、printMethod:printOut58_centern,printOut58，printOut
     *                2、x:值
     *                3、y:值
     *                4、underline:true、false
     *                5、bold:true、false
     *                6、qrcode：true、false
     *                7、ecc:值
     *                8、imagesize:x;y
     *                9、align：Printer_define.ALIGN
     *                10:enlarge:ESC.TEXT_ENLARGE
     *                11:fontHeight:ESC.FONT_HEIGHT
     *                }
     * }
     */
    public void jqPrint(Object content, Map<String, Object> data) {
        // With no JQPrinter nothing is printed; every output below is also gated by getESCsupport,
        // so a printer without ESC support silently prints nothing.
        if (printer == null) {
            return;
        }
        if (content instanceof String) {
            String str_content = String.valueOf(content);
            // Content of exactly "\n" is a feed request, not text: with "num" = "3" it calls
            // feedLines(3); a missing num, or a num of 0 or below, gives one feedEnter.
            if (str_content.equalsIgnoreCase("\n")) {
                if (printer.getESCsupport()) {
                    Object _num = data != null ? data.get("num") : null;
                    if (_num != null) {
                        // Integer.valueOf throws NumberFormatException for a non-numeric value,
                        // and nothing here catches it.
                        int num = Integer.valueOf(String.valueOf(_num));
                        if (num > 0) {
                            printer.esc.feedLines(num);
                        } else {
                            printer.esc.feedEnter();
                        }
                    } else {
                        printer.esc.feedEnter();
                    }
                }
            } else {
                // A null or empty map falls through to plain printOut(str_content).
                if (data != null && data.size() != 0) {
                    Object qrcode = data.get("qrcode");

                    // Boolean.valueOf(String.valueOf(...)) is true only for the text "true" in any
                    // letter case; every other value counts as false.
                    if (qrcode != null && Boolean.valueOf(String.valueOf(qrcode))) {
                        Object x = data.get("x");
                        Object y = data.get("y");
                        Object ecc = data.get("ecc");
                        int ix = 0, iy = 0, iecc = 0;

                        if (x != null) {
                            ix = Integer.valueOf(String.valueOf(x));
                        }
                        if (y != null) {
                            iy = Integer.valueOf(String.valueOf(y));
                        }
                        if (ecc != null) {
                            iecc = Integer.valueOf(String.valueOf(ecc));
                        }
                        if (printer.getESCsupport()) {
                            // The QR module unit is fixed at x4; x, y and ecc each default to 0
                            // when absent.
                            printer.esc.barcode.barcode2D_QRCode(ix, iy,ESC.BAR_UNIT.x4, 0, iecc, str_content);
                        }

                    } else {
                        Object bold = data.get("bold");
                        Object fontHeight = data.get("fontHeight");
                        // Defaults are x24 and NORMAL; Enum.valueOf needs the exact constant name
                        // and throws IllegalArgumentException otherwise.
                        ESC.FONT_HEIGHT efontHeight = ESC.FONT_HEIGHT.x24;
                        if (fontHeight != null) {
                            efontHeight = ESC.FONT_HEIGHT.valueOf(String.valueOf(fontHeight));
                        }

                        Object enlarge = data.get("enlarge");
                        ESC.TEXT_ENLARGE eenlarge = ESC.TEXT_ENLARGE.NORMAL;
                        if (enlarge != null) {
                            eenlarge = ESC.TEXT_ENLARGE.valueOf(String.valueOf(enlarge));
                        }
                        boolean b_bold = false;
                        if (bold != null) {
                            b_bold = Boolean.valueOf(String.valueOf(bold));
                        }
                        // Without a recognized printMethod, non-QR text with a non-empty map
                        // prints nothing.
                        Object printMethod = data.get("printMethod");
                        if (printMethod != null) {
                            // All printMethod names are compared case-insensitively.
                            if ("printOut58_centern".equalsIgnoreCase(String.valueOf(printMethod))) { //58 centern
                                if (printer.getESCsupport()) {
                                    printer.esc.text.printOut58_centern(efontHeight, b_bold, eenlarge, str_content);
                                }
                            } else if ("printOut58".equalsIgnoreCase(String.valueOf(printMethod))) { //58
                                Object x = data.get("x");
                                Object y = data.get("y");
                                int ix = 0, iy = 0;
                                if (x != null) {
                                    ix = Integer.valueOf(String.valueOf(x));
                                }
                                if (y != null) {
                                    iy = Integer.valueOf(String.valueOf(y));
                                }
                                if (printer.getESCsupport()) {
                                    printer.esc.text.printOut58(ix, iy, efontHeight, b_bold, eenlarge, str_content);
                                }
                            } else if ("printOut".equalsIgnoreCase(String.valueOf(printMethod))) {
                                // When "align" is present, the aligned variant is used and x, y
                                // and underline are ignored; otherwise the positional variant with
                                // underline is used.
                                Object align = data.get("align");
                                if (align != null) {
                                    Printer_define.ALIGN dalign = Printer_define.ALIGN.LEFT;
                                    dalign = Printer_define.ALIGN.valueOf(String.valueOf(align));
                                    if (printer.getESCsupport()) {
                                        printer.esc.text.printOut(dalign, efontHeight, b_bold, eenlarge, str_content);
                                    }
                                } else {
                                    Object x = data.get("x");
                                    Object y = data.get("y");
                                    Object underline = data.get("underline");
                                    int ix = 0, iy = 0;
                                    if (x != null) {
                                        ix = Integer.valueOf(String.valueOf(x));
                                    }
                                    if (y != null) {
                                        iy = Integer.valueOf(String.valueOf(y));
                                    }
                                    boolean b_underline = false;
                                    if (underline != null) {
                                        b_underline = Boolean.valueOf(String.valueOf(underline));
                                    }
                                    if (printer.getESCsupport()) {
                                        printer.esc.text.printOut(ix, iy, efontHeight, b_bold, b_underline, eenlarge, str_content);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (printer.getESCsupport()) {
                        printer.esc.text.printOut(str_content);
                    }
                }

            }
        } else if (content instanceof Bitmap) {
            // x and y default to 0 and are read only when the map is non-null.
            Object imagesize = null;
            int ix = 0, iy = 0;
            if (data != null) {
                imagesize = data.get("imagesize");
                Object x = data.get("x");
                Object y = data.get("y");
                if (x != null) {
                    ix = Integer.valueOf(String.valueOf(x));
                }
                if (y != null) {
                    iy = Integer.valueOf(String.valueOf(y));
                }
            }

            // Only the presence of "imagesize" matters here; its value is never parsed. Without
            // it, x is forced to 80: {x:10, y:5} gives drawOut(80, 5, bitmap).
            if (imagesize != null) {
                if (printer.getESCsupport()) {
                    printer.esc.image.drawOut(ix, iy, (Bitmap) content);
                }
            } else {
                if (printer.getESCsupport()) {
                    printer.esc.image.drawOut(80, iy, (Bitmap) content);
                }
            }
        }
    }


    /**
     * LEFT = 0; //左对齐
     * CENTER = 1;//居中对齐
     * RIGHT = 2; //右对齐
     */
    public int distance = 0;

    /**
     * 芯电蓝牙打印机对内容进行打印
     * @param mContext
     * @param content
     * @param align
     */
    public void xdPrintText(Context mContext, String content, Map<String, Object> align) {
        // Maps "align" to 0, 1 or 2 in the distance field, which persists across calls; a missing
        // key becomes the text "null" and a value outside the three leaves the previous value. The
        // map itself must be non-null.
        if (mPrinter != null) {
            String alignStr = String.valueOf(align.get("align"));
            if (alignStr.equals("LEFT")) {
                distance = 0;
            } else if (alignStr.equals("CENTER")) {
                distance = 1;
            } else if (alignStr.equals("RIGHT")) {
                distance = 2;
            }
            mPrinter.setFont(0,0,0, 0,0);
            // The alignment code chosen above goes in as the second argument.
            mPrinter.setPrinter(13, distance);
            mPrinter.printText(content);
        }else{
            // With no PrinterInstance the user is shown a toast and nothing is printed.
            Toast.makeText(mContext,"蓝牙打印机通信异常! ",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 芯电蓝牙打印机打印图片
     * @param mContext
     * @param bitmap
     * @param align
     */
    public void xdPrintImage(Context mContext, Bitmap bitmap, Map<String, Object> align) {
        // CENTER gives a horizontal offset of 100; every other case, including a missing key, uses
        // 0, with the same 128 and PAlign.NONE.
        if (align.get("align") != null && align.get("align") != "") {
            if (String.valueOf(align.get("align")).equals("CENTER")) {
                mPrinter.printImage(bitmap, PrinterConstants.PAlign.NONE, 100, 128);
            } else {
                mPrinter.printImage(bitmap, PrinterConstants.PAlign.NONE, 0, 128);
            }
        }else{
            mPrinter.printImage(bitmap, PrinterConstants.PAlign.NONE, 0, 128);
        }
    }


    /**
     * 通过PrintUtils打印数据
     *
     * @param content 打印内容
     * @param data    {@value hasmap:{key:{1、size : 1,2,...
     *                2、align：Printer_define.ALIGN
     *                3: width
     *                4: height
     *                5: qrcode：true、false
     *                6: label：true、false
     *                }
     * }
     */
    public void zkPrint(Object content, Map<String, Object> data) {

        // With a null map, size, align, width and height all stay 0; with a map, a missing size
        // becomes 1 and a missing width or height becomes 100.
        int size = 0, align = 0, width = 0, height = 0;
        boolean bqrcode = false;
        boolean blabel=false;
        if (data != null) {

            Object _size = data.get("size");
            Object _align = data.get("align");

            Object _width = data.get("width");
            Object _height = data.get("height");

            Object _rcode = data.get("qrcode");

            Object _label = data.get("label");

            if (_size != null) {
                size = Integer.valueOf(String.valueOf(_size));
            }else{
                size = 1;
            }
            if (_align != null && !TextUtils.isEmpty(String.valueOf(_align))) {
                // align is sent as the ordinal of Printer_define.ALIGN, so the printed alignment
                // depends on the order of that enum's constants.
                align = Printer_define.ALIGN.valueOf(String.valueOf(_align)).ordinal();
            }

            if (_width != null) {
                width = Integer.valueOf(String.valueOf(_width));
            }else{
                width = 100;
            }
            if (_height != null) {
                height = Integer.valueOf(String.valueOf(_height));
            }else {
              height = 100;
            }

            if(_rcode!=null){
                bqrcode = Boolean.valueOf(String.valueOf(_rcode));
            }

            if(_label!=null){
                blabel = Boolean.valueOf(String.valueOf(_label));
            }
        }
        if (content instanceof String) {

            if(bqrcode){
                // Size 0 occurs only with a null map or an explicit "size" of 0, and becomes 25
                // for QR codes.
                if(size==0){
                   size=25;
                }
                // If either side is 10 or less, both are reset: width 200 with height 8 becomes
                // 100 by 100.
                if(width<=10||height<=10){
                    width=100;
                    height=100;
                }
                PrintUtils.printQRCode(align, width, height, String.valueOf(content), false, size,blabel);
            }else{
                // Text size is kept at 1 or more.
                if(size<=0){
                    size=1;
                }
                PrintUtils.printText(size,align,String.valueOf(content),blabel);
            }

        } else if (content instanceof Bitmap) {

            // For bitmaps only align and label are used; size, width, height and qrcode are
            // ignored.
            PrintUtils.printBitmap1(align, (Bitmap) content,blabel);
        }
    }

    /**
     * 还是使用的string来做数据传输
     *
     * @param content
     * @param data
     */
    public void MPTText(String content, HashMap<String, Object> data) {
        // Each call reinitializes the printer over the cxcomm link set by initMDPrinter, then
        // sends PrintAndFeedLines(0) before any text.
        CXEscpos cxEscpos = CXEscpos.getInstance(cxcomm, 0);
        cxEscpos.InitializePrinter();
        cxEscpos.PrintAndFeedLines((byte) 0);

        // data must be non-null; a missing or unknown "align" sends no justification command, so
        // the state left by InitializePrinter applies.
        String str = String.valueOf(data.get("align"));
        if (str.equals("LEFT")) {
            cxEscpos.SelectJustification(CXEscpos.JUSTIFICATION.LEFT);
        } else if (str.equals("CENTER")) {
            cxEscpos.SelectJustification(CXEscpos.JUSTIFICATION.CENTER);
        } else if (str.equals("RIGHT")) {
            cxEscpos.SelectJustification(CXEscpos.JUSTIFICATION.RIGHT);
        }
        // Every ASCII space is removed, including those between words: "Total 12" is sent as
        // "Total12\n".
        content = content.replaceAll(" ", "");
        // A trailing newline is added when missing so the text is sent as a complete line.
        if (!content.endsWith("\n")) {
            content += "\n";
        }
        cxEscpos.Text(content);
    }


    /**
     * 按对齐方式和imagesize(宽;高)打印图片
     * @param bitmap
     * @param data
     */
    public void MPTImage(Bitmap bitmap, HashMap<String, Object> data) {
        CXEscpos cxEscpos = CXEscpos.getInstance(cxcomm, 0);
        cxEscpos.InitializePrinter();
        cxEscpos.PrintAndFeedLines((byte) 0);

        // Only CENTER changes justification; RIGHT and any other value print left-aligned.
        if (data.get("align") != null && data.get("align") != "") {
            if (String.valueOf(data.get("align")).equals("CENTER")) {
                cxEscpos.SelectJustification(CXEscpos.JUSTIFICATION.CENTER);
            } else {
                cxEscpos.SelectJustification(CXEscpos.JUSTIFICATION.LEFT);
            }
        } else {
            cxEscpos.SelectJustification(CXEscpos.JUSTIFICATION.LEFT);
        }
        // "imagesize" is "width;height", for example "384;200" gives Bitmap(384, 200, 384, 200,
        // ...). A value without ";" throws ArrayIndexOutOfBoundsException, a non-number throws
        // NumberFormatException, and an empty value prints nothing. With no key, 500 by 300 is
        // used.
        if (data.get("imagesize") != null) {
            if (!TextUtils.isEmpty(String.valueOf(data.get("imagesize")))) {
                String[] array = String.valueOf(data.get("imagesize")).split(";");
                Integer xWidth = Integer.valueOf(array[0]);
                Integer yWidth = Integer.valueOf(array[1]);
                cxEscpos.Bitmap(xWidth, yWidth, xWidth, yWidth, bitmap, CXEscpos.BITMAP_MODE.MODE0.getValue());
            }
        } else {
            cxEscpos.Bitmap(500, 300, 500, 300, bitmap, CXEscpos.BITMAP_MODE.MODE0.getValue());
        }
    }


    /**
     * 美达蓝牙打印机连接状态
     */
    private  static  final  int MSG_CONNECTED=1006;
    /**
     * Both codes differ from 101 to 104, so CXBlueTooth events and isConnected updates never share
     * a switch case.
     */
    private  static  final  int MSG_DISCONNECTED=1007;

    /**
     * 监听蓝牙打印机连接状态
     */

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler binds to the Looper of the thread that builds this
            // BlePrinter, so every case runs on that thread.
            switch (msg.what) {
                case 101: // 连接成功
                    isConnected = true;
                    break;
                case 102: // 连接失败
                    isConnected = false;
                    Log.i(TAG, "连接失败!");
                    break;
                case 103: // 连接关闭
                    isConnected = false;
                    Log.i(TAG, "连接关闭!");
                    break;
                case 104:
                    isConnected = false;
                    break;
                case  MSG_CONNECTED://美达连接成功通知
                    // The flag is set before doprint, so later initMDPrinter calls print directly
                    // instead of reconnecting.
                    initMDFlag = true;
                    CXBlueTooth.getInstance().setConnected(true);
                    mdPrinterfCallback.doprint();
                    break;
                case  MSG_DISCONNECTED://美达连接失败通知
                    // Clearing the flag makes the next initMDPrinter call connect again.
                    initMDFlag = false;
                    break;
            }
        }
    };

    /**
     * zoom image
     *
     * @param bgimage
     * @param newWidth
     * @param newHeight
     * @return
     */
    public Bitmap zoomImg(Bitmap bgimage, int newWidth, int newHeight) {
        // Returns null for a null source and otherwise delegates to PrintUtils.zoomImg.
        Bitmap bitmap = null;
        if (bgimage != null) {
            bitmap = PrintUtils.zoomImg(bgimage, newWidth, newHeight);
        }
        return bitmap;
    }

    /**
     * 返回打印机状态
     *
     * @return
     */
    public String getJQPrinterState() {
        // Returns an empty string when no JQPrinter exists or getPrinterState returns false.
        // Otherwise only the first true condition is reported, in this order: no paper, overheat,
        // low battery, printing, cover open, and idle when none apply.
        String stateJson = "";
        if (printer != null) {
            if (printer.getPrinterState(1000)) {
                if (printer.isNoPaper) {
                    stateJson = "打印机缺纸";
                } else {
                    if (printer.isOverHeat) {
                        stateJson = "打印机打印头过热";
                    } else {
                        if (printer.isBatteryLow) {
                            stateJson = "打印机电量过低";
                        } else {
                            if (printer.isPrinting) {
                                stateJson = "打印机正在打印";
                            } else {
                                if (printer.isCoverOpen) {
                                    stateJson = "打印机纸仓盖未关闭";
                                } else {
                                    stateJson = "空闲中";
                                }

                            }

                        }

                    }
                }
            }
        }
        return stateJson;
    }

    /**
     * Both are volatile because the polling thread reads them while callers on other threads write
     * them.
     */
    volatile boolean isrunnig = false;
    private volatile int runGeneration = 0;

    public void runThread(final Context mContext, final OnStateListener handler) {
        // Polling starts only after initJQPrinter and only when no poller is marked running.
        if (!initJQFlag) return;
        if (printer == null) {
            return;
        }
        if (isrunnig) return;
        isrunnig = true;
        // Each start gets a new generation number, and a thread loops only while its number is
        // current. Example: thread 1 runs, stopThread is called, then runThread starts thread 2;
        // thread 1 wakes, sees 1 is not 2, and exits even though isrunnig is true again.
        final int generation = ++runGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String state = "";
                    String _state = "";
                    while (isrunnig && printer != null && generation == runGeneration) {
                        try {
                            // A failing query is only printed, so _state keeps its previous value
                            // for this round.
                            _state = getJQPrinterState();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The listener fires only on a non-empty state that differs from the last
                        // one reported, and it runs on the polling thread, not the thread that
                        // called runThread.
                        if (!TextUtils.isEmpty(_state) && !state.equalsIgnoreCase(_state)) {
                            state = _state;
                            handler.listener(state);
                        }
                        // Reaching idle ends the poller. It clears isrunnig only if it is still
                        // the current generation, so a newer poller's flag is left alone.
                        if ("空闲中".equalsIgnoreCase(_state)) {
                            if (generation == runGeneration) {
                                isrunnig = false;
                            }
                            return;
                        }
                        // Polls every two seconds; an InterruptedException lands in the outer
                        // catch and ends the thread.
                        Thread.sleep(2000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * stop Thread
     */
    public void stopThread(Context mContext) {
        // The thread is not interrupted; it leaves at its next loop check.
        if (!isrunnig) return;
        isrunnig = false;
    }

    /**
     * Receives each changed, non-empty string from getJQPrinterState while runThread polls.
     */
    public interface OnStateListener {
        void listener(String state);
    }
}
