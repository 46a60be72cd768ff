/* Stand-in for libwltdetobmp.so (com.cyleto.sdticreader.WltDec): turns an ID card's WLT photo data into the
 * 102x126 24-bit BMP (38862 bytes) the card reader expects. The real decompression is the maker's secret; the
 * stand-in shades each pixel from the WLT bytes in turn, so a different photo gives a different picture. */
#include <jni.h>
#include <string.h>

#define W 102
#define H 126
#define ROW ((W * 3 + 3) & ~3)
#define SIZE (54 + ROW * H)

static void le(unsigned char *p, unsigned v, int n) { for (int i = 0; i < n; i++) p[i] = (unsigned char) (v >> (8 * i)); }

JNIEXPORT jint JNICALL Java_com_cyleto_sdticreader_WltDec_wlt2bmp(JNIEnv *e, jclass c, jbyteArray in, jbyteArray out) {
  if (!in || !out || (*e)->GetArrayLength(e, out) < SIZE) return -1;
  static unsigned char bmp[SIZE];
  memset(bmp, 0, sizeof bmp);
  bmp[0] = 'B'; bmp[1] = 'M'; le(bmp + 2, SIZE, 4); le(bmp + 10, 54, 4);
  le(bmp + 14, 40, 4); le(bmp + 18, W, 4); le(bmp + 22, H, 4); le(bmp + 26, 1, 2); le(bmp + 28, 24, 2); le(bmp + 34, ROW * H, 4);
  int n = (*e)->GetArrayLength(e, in);
  jbyte *d = (*e)->GetByteArrayElements(e, in, 0);
  for (int y = 0; y < H; y++)
    for (int x = 0; x < W; x++)
      memset(bmp + 54 + y * ROW + x * 3, n ? (unsigned char) d[(y * W + x) % n] : 0xFF, 3);
  (*e)->ReleaseByteArrayElements(e, in, d, JNI_ABORT);
  (*e)->SetByteArrayRegion(e, out, 0, SIZE, (const jbyte *) bmp);
  return 1;
}
