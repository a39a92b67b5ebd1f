/*
 * Native_lib, loaded by NativeCall: the red content of a camera preview frame.
 */
#include <jni.h>

/*
 * Decodes an NV21 (YUV420SP) frame, width x height luma bytes followed by interleaved V/U bytes
 * for each 2x2 block, to RGB and returns the sum of the red values (0-255 each) of all pixels.
 */
JNIEXPORT jdouble JNICALL
Java_com_sdk_cardiac_1diagnosis_NativeCall_decodeYUV420SPtoRedSum(JNIEnv *env, jobject thiz,
        jbyteArray yuv420sp, jint width, jint height) {
    const jint frameSize = width * height;
    jdouble sum = 0;
    if (yuv420sp == NULL || (*env)->GetArrayLength(env, yuv420sp) < frameSize + frameSize / 2)
        return 0;
    jbyte *yuv = (*env)->GetPrimitiveArrayCritical(env, yuv420sp, NULL);
    for (jint j = 0, yp = 0; j < height; j++) {
        jint uvp = frameSize + (j >> 1) * width, v = 0;
        for (jint i = 0; i < width; i++, yp++) {
            jint y = (0xff & yuv[yp]) - 16;
            if (y < 0) y = 0;
            if ((i & 1) == 0) {
                v = (0xff & yuv[uvp]) - 128;
                uvp += 2;
            }
            /* R = 1.164 (Y - 16) + 1.596 (V - 128), in fixed point with 10 fraction bits. */
            jint r = 1192 * y + 1634 * v;
            if (r < 0) r = 0;
            else if (r > 262143) r = 262143;
            sum += r >> 10;
        }
    }
    (*env)->ReleasePrimitiveArrayCritical(env, yuv420sp, yuv, JNI_ABORT);
    return sum;
}
