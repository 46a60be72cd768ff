/* Stand-in for libX5PrinterPort.so, the X5 terminal's serial-port library behind com.alneza.x5printer.SerialPort.
 * open() hands Java one end of a socket pair; a thread on the other end plays the printer on the port:
 * it keeps every byte sent in <dir>/<port name> (dir: -Dx5printer.dir, else $X5PRINTER_DIR, else java.io.tmpdir;
 * the file starts empty at each open) and answers each status request (ESC v) with one byte: 4 (no paper) while
 * -Dx5printer.paper or $X5PRINTER_PAPER is "out", else 0. Raster data after GS v 0 is skipped, not parsed.
 * Baud rate and flags have no meaning here. */
#include <jni.h>
#include <pthread.h>
#include <fcntl.h>
#include <unistd.h>
#include <string.h>
#include <stdlib.h>
#include <stdio.h>
#include <sys/socket.h>

static JavaVM *vm;

struct port { int sock, keep; };

/* System property name, else environment variable envname, else the property fallback; "" if none. */
static void setting(JNIEnv *env, const char *name, const char *envname, const char *fallback, char *out, size_t n) {
  jclass sys = (*env)->FindClass(env, "java/lang/System");
  jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
  jstring v = (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, name));
  const char *e = getenv(envname);
  if (!v && !e && fallback) v = (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, fallback));
  out[0] = 0;
  if (v) { const char *s = (*env)->GetStringUTFChars(env, v, 0); snprintf(out, n, "%s", s); (*env)->ReleaseStringUTFChars(env, v, s); }
  else if (e) snprintf(out, n, "%s", e);
}

static void answer_status(JNIEnv *env, int sock) {
  char paper[16];
  (*env)->PushLocalFrame(env, 8);
  setting(env, "x5printer.paper", "X5PRINTER_PAPER", NULL, paper, sizeof paper);
  (*env)->PopLocalFrame(env, NULL);
  unsigned char st = strcmp(paper, "out") == 0 ? 4 : 0;
  if (write(sock, &st, 1) != 1) perror("x5printerport: status");
}

static void *printer(void *arg) {
  struct port *p = arg;
  JNIEnv *env;
  (*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL);
  unsigned char buf[4096], head[5];
  int state = 0, h = 0; /* 0 idle, 1 after ESC, 2 after GS, 3 after GS v, 4 reading the raster header */
  long skip = 0;
  ssize_t n;
  while ((n = read(p->sock, buf, sizeof buf)) > 0) {
    if (write(p->keep, buf, n) != n) perror("x5printerport: keep");
    for (ssize_t i = 0; i < n; i++) {
      unsigned char c = buf[i];
      if (skip > 0) { skip--; continue; }
      if (state == 1 && c == 'v') { answer_status(env, p->sock); state = 0; continue; }
      if (state == 2 && c == 'v') { state = 3; continue; }
      if (state == 3 && c == '0') { state = 4; h = 0; continue; }
      if (state == 4) {
        head[h++] = c;
        if (h == 5) { skip = (long) (head[1] | head[2] << 8) * (head[3] | head[4] << 8); state = 0; }
        continue;
      }
      state = c == 0x1B ? 1 : c == 0x1D ? 2 : 0;
    }
  }
  close(p->keep);
  close(p->sock);
  free(p);
  (*vm)->DetachCurrentThread(vm);
  return NULL;
}

JNIEXPORT jobject JNICALL Java_com_alneza_x5printer_SerialPort_open(JNIEnv *env, jclass cls, jstring path, jint baud, jint flags) {
  char dir[512], file[1024];
  setting(env, "x5printer.dir", "X5PRINTER_DIR", "java.io.tmpdir", dir, sizeof dir);
  const char *s = (*env)->GetStringUTFChars(env, path, 0);
  const char *name = strrchr(s, '/');
  snprintf(file, sizeof file, "%s/%s", dir, name ? name + 1 : s);
  (*env)->ReleaseStringUTFChars(env, path, s);
  int sv[2], keep = open(file, O_WRONLY | O_CREAT | O_TRUNC, 0644);
  if (keep < 0) { perror(file); return NULL; }
  if (socketpair(AF_UNIX, SOCK_STREAM, 0, sv) < 0) { close(keep); return NULL; }
  struct port *p = malloc(sizeof *p);
  p->sock = sv[1];
  p->keep = keep;
  (*env)->GetJavaVM(env, &vm);
  pthread_t t;
  if (pthread_create(&t, NULL, printer, p) != 0) { close(sv[0]); close(sv[1]); close(keep); free(p); return NULL; }
  pthread_detach(t);
  jclass k = (*env)->FindClass(env, "java/io/FileDescriptor");
  jobject fd = (*env)->NewObject(env, k, (*env)->GetMethodID(env, k, "<init>", "()V"));
  (*env)->SetIntField(env, fd, (*env)->GetFieldID(env, k, "fd", "I"), sv[0]);
  return fd;
}

JNIEXPORT void JNICALL Java_com_alneza_x5printer_SerialPort_close(JNIEnv *env, jobject self) {
  jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "mFd", "Ljava/io/FileDescriptor;");
  jobject fd = (*env)->GetObjectField(env, self, f);
  if (!fd) return;
  jfieldID i = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, fd), "fd", "I");
  int n = (*env)->GetIntField(env, fd, i);
  if (n >= 0) close(n);
  (*env)->SetIntField(env, fd, i, -1);
}
