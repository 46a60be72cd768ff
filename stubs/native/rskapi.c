/* Stand-in for the terminal's libRskApi.so: the printer, ID-card reader and barcode scanner behind
 * com.jallelin.api.RskApi and com.jallelin.printerlibrary.PrinterPort. The device is one folder, chosen by the
 * system property rskapi.dir or the environment variable RSKAPI_DIR (default target/rskapi); it is "there" while
 * the folder exists. Every byte sent to the printer is appended to printer.bin in it (native print calls as a
 * "[call args]" tag before their data). Answers come from files a run puts there: status (reply of the serial
 * printer to GS I A), version (ZGGetVersion), card (ID-card text, UTF-16LE) with photo (its WLT data), scan (the
 * code the scanner reads). GetDevice() reports rskapi.device / RSKAPI_DEVICE (default 0: the native path). */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <pthread.h>

static int port_open;                          /* serial port state, shared by every PrinterPort object */
static unsigned char rx[4096]; static int rx_len;
static unsigned char scan[8192]; static int scan_len, scan_pos;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;   /* callers come from several threads */

static void setting(JNIEnv *e, const char *key, const char *var, const char *def, char *out, size_t n) {
  jclass s = (*e)->FindClass(e, "java/lang/System");
  jmethodID m = (*e)->GetStaticMethodID(e, s, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
  jstring v = (jstring) (*e)->CallStaticObjectMethod(e, s, m, (*e)->NewStringUTF(e, key));
  if (v) { const char *c = (*e)->GetStringUTFChars(e, v, 0); snprintf(out, n, "%s", c); (*e)->ReleaseStringUTFChars(e, v, c); return; }
  snprintf(out, n, "%s", getenv(var) ? getenv(var) : def);
}
static void path(JNIEnv *e, const char *name, char *out) {
  char d[3072]; setting(e, "rskapi.dir", "RSKAPI_DIR", "target/rskapi", d, sizeof d); snprintf(out, 4096, "%s/%s", d, name);
}
static int load(JNIEnv *e, const char *name, unsigned char *buf, int max) {   /* -1 if the file is missing */
  char p[4096]; path(e, name, p); FILE *f = fopen(p, "rb"); if (!f) return -1;
  int n = (int) fread(buf, 1, max, f); fclose(f); return n;
}
static int paper(JNIEnv *e, const char *tag, const void *data, int len) {
  char p[4096]; path(e, "printer.bin", p); FILE *f = fopen(p, "ab"); if (!f) return -1;
  if (tag) fputs(tag, f);
  if (len > 0) fwrite(data, 1, len, f);
  fclose(f); return 0;
}
static int tagged(JNIEnv *e, const char *call, int a) { char t[64]; snprintf(t, sizeof t, "[%s %d]", call, a); paper(e, t, 0, 0); return 0; }
static int bytes(JNIEnv *e, const char *tag, jbyteArray b, int len) {  /* len clamped to the array */
  if (!b) return -1;
  int n = (*e)->GetArrayLength(e, b); if (len < n) n = len < 0 ? 0 : len;
  jbyte *d = (*e)->GetByteArrayElements(e, b, 0); int r = paper(e, tag, d, n); (*e)->ReleaseByteArrayElements(e, b, d, JNI_ABORT); return r;
}
static int give(JNIEnv *e, jbyteArray b, int size, unsigned char *src, int avail) { /* copies at most size and the array length */
  int n = (*e)->GetArrayLength(e, b); if (size < n) n = size; if (avail < n) n = avail; if (n < 0) n = 0;
  (*e)->SetByteArrayRegion(e, b, 0, n, (const jbyte *) src); return n;
}
static int present(JNIEnv *e) { char p[4096]; path(e, ".", p); return access(p, W_OK) == 0; }

#define R(name) Java_com_jallelin_api_RskApi_##name
#define P(name) Java_com_jallelin_printerlibrary_PrinterPort_##name
JNIEXPORT jint JNICALL R(GetDevice)(JNIEnv *e, jclass c) { char v[32]; setting(e, "rskapi.device", "RSKAPI_DEVICE", "0", v, sizeof v); return atoi(v); }
JNIEXPORT jint JNICALL R(nativeZGOpenPower)(JNIEnv *e, jclass c) { return present(e) ? 0 : -1; }
JNIEXPORT jint JNICALL R(nativeZGClosePower)(JNIEnv *e, jclass c) { return 0; }
JNIEXPORT jint JNICALL R(nativePrintOpen)(JNIEnv *e, jclass c) { return paper(e, "[Open]", 0, 0); }
JNIEXPORT jint JNICALL R(nativePrintClose)(JNIEnv *e, jclass c) { return paper(e, "[Close]", 0, 0); }
JNIEXPORT jint JNICALL R(nativePrintChars)(JNIEnv *e, jclass c, jbyteArray b, jint len) { return bytes(e, 0, b, len); }
JNIEXPORT jint JNICALL R(nativePrintQR)(JNIEnv *e, jclass c, jbyteArray b, jint len) { return bytes(e, "[QR]", b, len); }
JNIEXPORT jint JNICALL R(nativePrintBarcode)(JNIEnv *e, jclass c, jbyteArray b, jbyte len) { return bytes(e, "[Barcode]", b, len & 0xff); }
JNIEXPORT jint JNICALL R(nativePrintSetLayout)(JNIEnv *e, jclass c, jbyte v) { return tagged(e, "Layout", v); }
JNIEXPORT jint JNICALL R(nativePrintSetCharMode)(JNIEnv *e, jclass c, jbyte m, jbyte n) { return tagged(e, "CharMode", m * 100 + n); }
JNIEXPORT jint JNICALL R(nativePrintSetBarcode)(JNIEnv *e, jclass c, jbyte v) { return tagged(e, "BarcodeMode", v); }
JNIEXPORT jint JNICALL R(nativePrintSetSpeed)(JNIEnv *e, jclass c, jbyte v) { return tagged(e, "Speed", v); }
JNIEXPORT jint JNICALL R(nativePrintSetGray)(JNIEnv *e, jclass c, jbyte v) { return tagged(e, "Gray", v); }
JNIEXPORT jint JNICALL R(nativePrintQRWidth)(JNIEnv *e, jclass c, jint v) { return tagged(e, "QRWidth", v); }
JNIEXPORT jint JNICALL R(nativePrintBlackSerch)(JNIEnv *e, jclass c, jbyte v) { return tagged(e, "BlackSerch", v); }
JNIEXPORT jint JNICALL R(nativePrintBackLines)(JNIEnv *e, jclass c, jbyte v) { return tagged(e, "BackLines", v); }
JNIEXPORT jint JNICALL R(nativePrintSetDotLine)(JNIEnv *e, jclass c, jbyte v) { return tagged(e, "DotLine", v); }
JNIEXPORT jint JNICALL R(ZGGetVersion)(JNIEnv *e, jclass c, jbyteArray b, jintArray len) {
  unsigned char v[256]; int n = load(e, "version", v, sizeof v); if (n < 0) return -1;
  jint got = give(e, b, n, v, n); (*e)->SetIntArrayRegion(e, len, 0, 1, &got); return 0;
}

JNIEXPORT jint JNICALL R(ICardOpenPower)(JNIEnv *e, jclass c) { return present(e) ? 0 : -1; }
JNIEXPORT jint JNICALL R(ICardClosePower)(JNIEnv *e, jclass c) { return 0; }
JNIEXPORT jint JNICALL R(ICardFind)(JNIEnv *e, jclass c) { unsigned char t; return load(e, "card", &t, 1) > 0 ? 0 : -1; }
JNIEXPORT jint JNICALL R(ICardSelect)(JNIEnv *e, jclass c) { unsigned char t; return load(e, "card", &t, 1) > 0 ? 0 : -1; }
JNIEXPORT jint JNICALL R(ICardRead)(JNIEnv *e, jclass c, jbyteArray b, jintArray len) {
  /* record: text length, photo length (2 bytes each, high byte first), text, photo */
  static unsigned char rec[4 + 65536];
  int t = load(e, "card", rec + 4, 32768); if (t <= 0) return -1;
  int p = load(e, "photo", rec + 4 + t, 32768); if (p < 0) p = 0;
  rec[0] = t >> 8; rec[1] = t; rec[2] = p >> 8; rec[3] = p;
  jint got = give(e, b, 4 + t + p, rec, 4 + t + p); (*e)->SetIntArrayRegion(e, len, 0, 1, &got); return 0;
}

JNIEXPORT jint JNICALL R(ScannerOpenPower)(JNIEnv *e, jclass c) { return present(e) ? 0 : -1; }
JNIEXPORT jint JNICALL R(ScannerClosePower)(JNIEnv *e, jclass c) { return 0; }
JNIEXPORT jint JNICALL R(ScannerStart)(JNIEnv *e, jclass c) {   /* the scanner reads the code in front of it */
  pthread_mutex_lock(&lock); scan_pos = 0; scan_len = load(e, "scan", scan, sizeof scan); if (scan_len < 0) scan_len = 0; pthread_mutex_unlock(&lock); return 0;
}
JNIEXPORT jint JNICALL R(ScannerStop)(JNIEnv *e, jclass c) { pthread_mutex_lock(&lock); scan_len = scan_pos = 0; pthread_mutex_unlock(&lock); return 0; }
JNIEXPORT jint JNICALL R(ScannerRead)(JNIEnv *e, jclass c, jbyteArray b, jint size) {
  pthread_mutex_lock(&lock); int n = give(e, b, size, scan + scan_pos, scan_len - scan_pos); scan_pos += n; pthread_mutex_unlock(&lock); return n;
}

JNIEXPORT jint JNICALL P(openPower)(JNIEnv *e, jobject o) { return present(e) ? 0 : -1; }
JNIEXPORT jint JNICALL P(closePower)(JNIEnv *e, jobject o) { return 0; }
JNIEXPORT jint JNICALL P(open)(JNIEnv *e, jobject o, jstring dev, jint baud) {
  pthread_mutex_lock(&lock); rx_len = 0; port_open = present(e); pthread_mutex_unlock(&lock); return port_open ? 0 : -1;
}
JNIEXPORT jint JNICALL P(close)(JNIEnv *e, jobject o) { pthread_mutex_lock(&lock); port_open = 0; rx_len = 0; pthread_mutex_unlock(&lock); return 0; }
JNIEXPORT jint JNICALL P(clear)(JNIEnv *e, jobject o) { pthread_mutex_lock(&lock); rx_len = 0; pthread_mutex_unlock(&lock); return 0; }
JNIEXPORT jint JNICALL P(send)(JNIEnv *e, jobject o, jbyteArray b, jint len) {
  if (!port_open || bytes(e, 0, b, len) != 0) return -1;
  jbyte h[3]; if (len >= 3 && (*e)->GetArrayLength(e, b) >= 3) {
    (*e)->GetByteArrayRegion(e, b, 0, 3, h);
    if (h[0] == 0x1D && h[1] == 'I' && h[2] == 'A') {   /* GS I A: the printer answers with its status */
      pthread_mutex_lock(&lock); int n = load(e, "status", rx + rx_len, (int) sizeof rx - rx_len); if (n > 0) rx_len += n; pthread_mutex_unlock(&lock);
    }
  }
  return len;
}
JNIEXPORT jint JNICALL P(read)(JNIEnv *e, jobject o, jbyteArray b, jint size) {
  if (!port_open) return -1;
  pthread_mutex_lock(&lock); int n = give(e, b, size, rx, rx_len); memmove(rx, rx + n, rx_len - n); rx_len -= n; pthread_mutex_unlock(&lock); return n;
}
