/*
 * Stand-in for jfftpack's RealDoubleFFT (ca.uol.aig.fftpack), which no registry serves. The app
 * names only the type, so the stand-in holds nothing.
 */
package ca.uol.aig.fftpack;

public class RealDoubleFFT {
}
