/*
 * Polls an ID card reader on a timer thread, turns each raw read into an ICInfo and hands it to an
 * IcSacnListener on the Handler's thread. ScanStartTask powers the reader, stores the outcome in
 * initStatus and posts message 2 so the listener hears it; every poll is gated on that status
 * being 0. startPolling schedules a tick every 1100 ms; each tick finds, selects and reads the
 * card, splits the buffer into text and photo, copies permit and foreign card fields into the
 * resident-card fields and posts message 1. The reading and stopping flags decide whether polling
 * goes on after a read or ends.
 */
package app.card.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import app.device.CardData;
import app.device.IdCardParser;

import com.selvelix.iccardapi.IcSacnListener;
import com.selvelix.iccardapi.data.ICInfo;
import com.jallelin.api.RskApi;
import com.cyleto.sdticreader.WltDec;

import java.util.Timer;
import java.util.TimerTask;

public class CardReader {
    public Timer pollTimer;

    public TimerTask pollTask;

    /**
     * When true, each successful read also decodes the photo into a Bitmap; when false the result
     * carries no bitmap.
     */
    public boolean withPhoto;

    public IcSacnListener listener;

    /**
     * Set at the start of each read so later ticks skip; after a read it is cleared only while
     * stopping is set, and otherwise only by stop() or startPolling().
     */
    public boolean reading;

    /**
     * Result of powering the reader: -1 until ScanStartTask stores what ICardOpenPower returned,
     * and ticks read only when it is 0.
     */
    public int initStatus = -1;

    /**
     * Chooses what a tick does after a read: when true, reading is cleared so the next tick reads
     * again; when false, the timer and task are cancelled and polling ends after one result.
     */
    public boolean stopping;

    /**
     * Runs on the Looper of the thread that constructs this reader, so listener callbacks arrive
     * there and not on the timer thread. Message 2 reports power-on as 0 for success and 1 for any
     * other initStatus; message 1 carries the scan result, or null for a failed read.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    if (CardReader.this.listener != null) {
                        CardReader.this.listener.OnInitStatus((CardReader.this.initStatus == 0) ? 0 : 1);
                    }
                    break;
                case 1:
                    if (CardReader.this.listener != null) {
                        CardReader.this.listener.OnScanResult((msg.obj == null) ? null : (ICInfo) msg.obj);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * A restart needs startPolling, which builds a new Timer, because a cancelled Timer cannot
     * schedule again.
     */
    public void stop() {
        this.stopping = false;
        this.reading = false;
        cancelTimers();
    }

    public final void postResult(ICInfo cardInfo) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = cardInfo;
        // Drops an earlier result not yet delivered, so the listener gets only the latest pending
        // one.
        this.handler.removeMessages(1);
        this.handler.sendMessage(msg);
    }

    public final void startPolling() {
        this.reading = false;
        this.pollTimer = new Timer();
        this.pollTask = new TimerTask() {
            public void run() {
                // Ticks return at once while a read is in progress or after a read that ended
                // polling.
                if (CardReader.this.reading)
                    return;
                if (CardReader.this.initStatus == 0) {
                    CardReader.this.reading = true;
                    CardData info = new CardData();
                    // Starts as failure; becomes 0 only when ICardRead succeeds, and is set back
                    // to 1 if parsing the buffer throws.
                    int ret = 1;
                    byte[] rs = new byte[1500];
                    int[] rl = new int[1];
                    int findCnt = 2;
                    // Tries ICardFind at most twice until it returns 0; select and read follow
                    // whatever the outcome, and only ICardRead's result decides success.
                    while (findCnt > 0 &&
                            RskApi.ICardFind() != 0)
                        findCnt--;
                    RskApi.ICardSelect();
                    ret = RskApi.ICardRead(rs, rl);
                    if (ret == 0) {
                        // The buffer starts with two 2-byte lengths, text length in bytes 0-1 and
                        // photo length in bytes 2-3; the text begins at offset 4 and the photo
                        // follows it. For strLen 256 the text is rs[4..259] and the photo starts
                        // at rs[260].
                        int strLen = IdCardParser.bytesToInt((byte) 0, (byte) 0, rs[0], rs[1]);
                        int phoLen = IdCardParser.bytesToInt((byte) 0, (byte) 0, rs[2], rs[3]);
                        try {
                            // The parser gets a fixed 128-char array; a longer decoded text throws
                            // in the copy loop and the catch turns the read into a failure.
                            char[] text = new char[128];
                            // Byte order mark in front so the text decodes as little-endian UTF-16
                            byte[] buf = new byte[strLen + 2];
                            buf[0] = -1;
                            buf[1] = -2;
                            int i;
                            for (i = 0; i < strLen; i++)
                                buf[i + 2] = rs[i + 4];
                            String text0 = new String(buf, "UTF-16");
                            for (i = 0; i < text0.toCharArray().length; i++)
                                text[i] = text0.toCharArray()[i];
                            // IdCardParser fills info, including cardType, from the decoded text.
                            IdCardParser.parseIdCard(text, info);
                            info.photo = new byte[phoLen];
                            // A photo length running past the end of rs throws here and also
                            // counts as a failed read.
                            System.arraycopy(rs, 4 + strLen, info.photo, 0, phoLen);
                        } catch (Exception e) {
                            ret = 1;
                        }
                    }
                    if (ret == 0) {
                        // A permit (J) or foreign (I) card is parsed into its own fields; the result carries them as the resident card's.
                        if (info.cardType == 1) {
                            info.name = info.permitName;
                            info.gender = info.permitGender;
                            info.birthYear = info.permitBirthYear;
                            info.birthMonth = info.permitBirthMonth;
                            info.birthDay = info.permitBirthDay;
                            info.address = info.permitAddress;
                            info.idNumber = info.permitIdNumber;
                            info.issuer = info.permitIssuer;
                            info.validFromYear = info.permitValidFromYear;
                            info.validFromMonth = info.permitValidFromMonth;
                            info.validFromDay = info.permitValidFromDay;
                            info.validToYear = info.permitValidToYear;
                            info.validToMonth = info.permitValidToMonth;
                            info.validToDay = info.permitValidToDay;
                        } else if (info.cardType == 2) {
                            // A blank Chinese name falls back to the English name, and foreign
                            // cards get an empty address.
                            info.name = info.foreignChineseName.trim().isEmpty() ? info.foreignEnglishName : info.foreignChineseName;
                            info.gender = info.foreignGender;
                            info.nation = info.foreignCountryCode;
                            info.birthYear = info.foreignBirthYear;
                            info.birthMonth = info.foreignBirthMonth;
                            info.birthDay = info.foreignBirthDay;
                            info.address = "";
                            info.idNumber = info.foreignResidenceNumber;
                            info.issuer = info.foreignAuthorityCode;
                            info.validFromYear = info.foreignValidFromYear;
                            info.validFromMonth = info.foreignValidFromMonth;
                            info.validFromDay = info.foreignValidFromDay;
                            info.validToYear = info.foreignValidToYear;
                            info.validToMonth = info.foreignValidToMonth;
                            info.validToDay = info.foreignValidToDay;
                        }
                        ICInfo cardInfo = new ICInfo();
                        cardInfo.setName(info.name);
                        cardInfo.setSex(info.gender);
                        cardInfo.setNation_str(info.nation);
                        cardInfo.setBirth_year(info.birthYear);
                        cardInfo.setBirth_month(info.birthMonth);
                        cardInfo.setBirth_day(info.birthDay);
                        cardInfo.setAddress(info.address);
                        cardInfo.setId_num(info.idNumber);
                        cardInfo.setSign_office(info.issuer);
                        cardInfo.setUseful_s_date_year(info.validFromYear);
                        cardInfo.setUseful_s_date_month(info.validFromMonth);
                        cardInfo.setUseful_s_date_day(info.validFromDay);
                        // If any end-date setter throws, the year gets a fixed text and month and
                        // day are emptied, overwriting whatever was set before the throw.
                        try {
                            cardInfo.setUseful_e_date_year(info.validToYear);
                            cardInfo.setUseful_e_date_month(info.validToMonth);
                            cardInfo.setUseful_e_date_day(info.validToDay);
                        } catch (Exception e) {
                            cardInfo.setUseful_e_date_year("永久");
                            cardInfo.setUseful_e_date_month("");
                            cardInfo.setUseful_e_date_day("");
                        }
                        if (CardReader.this.withPhoto) {
                            Bitmap mBitmap = null;
                            if (info.photo != null) {
                                // WltDec writes the decoded photo into this fixed-size buffer,
                                // which BitmapFactory then decodes; bytes it cannot decode leave
                                // the bitmap null.
                                byte[] buffer = new byte[38862];
                                WltDec.wlt2bmp(info.photo, buffer);
                                mBitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                            }
                            cardInfo.setBitmap(mBitmap);
                        }
                        CardReader.this.postResult(cardInfo);
                        if (CardReader.this.stopping) {
                            CardReader.this.reading = false;
                        } else {
                            CardReader.this.cancelTimers();
                        }
                    } else {
                        if (CardReader.this.stopping) {
                            CardReader.this.reading = false;
                        } else {
                            CardReader.this.cancelTimers();
                        }
                        // A failed read reaches the listener as OnScanResult(null).
                        CardReader.this.postResult(null);
                    }
                }
            }
        };
        // First tick runs at once, then every 1100 ms on the Timer's own thread.
        this.pollTimer.schedule(this.pollTask, 0L, 1100L);
    }

    /**
     * The null checks let this run before startPolling has created anything.
     */
    public final void cancelTimers() {
        if (this.pollTimer != null)
            this.pollTimer.cancel();
        if (this.pollTask != null)
            this.pollTask.cancel();
    }
}
