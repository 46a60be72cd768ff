/* Stand-in for libevretec_serial_port.so, the terminal's serial-port library behind
 * evretec.serialport.SerialPort (native open/close). open() hands back one end of a socket pair;
 * a thread on the other end plays the device: it reads each request frame
 * (STX, BCD length, command, 0x2F, id, params, ETX, LRC) and answers with a reply frame for that
 * command: same command and id, response code "00" with the params echoed as data, or "03" with
 * no data when the frame's ETX or LRC is wrong. */
#include <jni.h>
#include <pthread.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

static int readn(int fd, unsigned char *b, int n) {
  while (n > 0) { int r = read(fd, b, n); if (r <= 0) return -1; b += r; n -= r; }
  return 0;
}

static int bcd(unsigned char b) { return (b >> 4) * 10 + (b & 15); }

static void *device(void *arg) {
  int fd = (int) (long) arg;
  unsigned char req[10010], rep[10010];
  for (;;) {
    if (readn(fd, req, 1)) break;
    if (req[0] != 0x02) continue;                       /* wait for STX */
    if (readn(fd, req + 1, 2)) break;
    int len = bcd(req[1]) * 100 + bcd(req[2]);          /* command, 0x2F, id and params */
    if (len < 4 || readn(fd, req + 3, len + 2)) break;  /* then ETX and LRC */
    unsigned char lrc = 0;
    for (int i = 1; i < len + 4; i++) lrc ^= req[i];    /* from the length up to ETX */
    int ok = req[3 + len] == 0x03 && req[4 + len] == lrc;
    int dlen = ok ? (len > 9997 ? 9993 : len - 4) : 0, rlen = 6 + dlen, p = 0;
    rep[p++] = 0x02;
    rep[p++] = (unsigned char) (((rlen / 1000) << 4) | (rlen / 100 % 10));
    rep[p++] = (unsigned char) ((rlen / 10 % 10) << 4 | (rlen % 10));
    memcpy(rep + p, req + 3, 4); p += 4;                /* command, 0x2F, id */
    rep[p++] = '0'; rep[p++] = ok ? '0' : '3';
    memcpy(rep + p, req + 7, dlen); p += dlen;
    rep[p++] = 0x03;
    lrc = 0;
    for (int i = 1; i < p; i++) lrc ^= rep[i];
    rep[p++] = lrc;
    if (write(fd, rep, p) != p) break;
  }
  close(fd);
  return 0;
}

static const int rates[] = {1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200, 230400, 460800, 921600};

/* A baud rate the port does not know gives null, as a failed open does. */
JNIEXPORT jobject JNICALL Java_evretec_serialport_SerialPort_open(JNIEnv *env, jobject thiz, jstring path, jint baudrate) {
  int sv[2], known = 0;
  pthread_t t;
  for (unsigned i = 0; i < sizeof rates / sizeof rates[0]; i++) known |= rates[i] == baudrate;
  if (!known || socketpair(AF_UNIX, SOCK_STREAM, 0, sv)) return NULL;
  if (pthread_create(&t, NULL, device, (void *) (long) sv[1])) { close(sv[0]); close(sv[1]); return NULL; }
  pthread_detach(t);
  jclass k = (*env)->FindClass(env, "java/io/FileDescriptor");
  jobject o = (*env)->NewObject(env, k, (*env)->GetMethodID(env, k, "<init>", "()V"));
  (*env)->SetIntField(env, o, (*env)->GetFieldID(env, k, "fd", "I"), sv[0]);
  return o;
}

/* Closes mFd unless its streams have closed it already; the device thread then sees the end. */
JNIEXPORT void JNICALL Java_evretec_serialport_SerialPort_close(JNIEnv *env, jobject thiz) {
  jobject o = (*env)->GetObjectField(env, thiz, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, thiz), "mFd", "Ljava/io/FileDescriptor;"));
  if (o == NULL) return;
  jfieldID f = (*env)->GetFieldID(env, (*env)->FindClass(env, "java/io/FileDescriptor"), "fd", "I");
  int fd = (*env)->GetIntField(env, o, f);
  if (fd >= 0) { close(fd); (*env)->SetIntField(env, o, f, -1); }
}
