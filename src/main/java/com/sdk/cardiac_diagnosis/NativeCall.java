/*
 * Loads the native library on first use and exposes its YUV red-sum routine.
 */
package com.sdk.cardiac_diagnosis;

public class NativeCall {
    static {
        System.loadLibrary("Native_lib");
    }
    // yuv format
	public native double decodeYUV420SPtoRedSum(byte[] yuv, int width, int height);

}
