/*
 * Holds the real and imaginary spectrum in a single shared instance, along with up to
 * MAX_FILTER_NUM frequency bands chosen on it. set computes one vertical range covering both
 * parts, limits drawing to the lower half of the bins, configures the spectrum graph and clears
 * the bands. Band slots are handed out round-robin and checked against the bandwidth.
 */
package model;

import control.Utils;

import java.awt.geom.GeneralPath;

import view.SpectrumGraphModule;

public class Spectrum {	
	
	private static Spectrum singletonObj = new Spectrum();
	
	private DataSeries spectrumRealData;
	private DataSeries spectrumImaginaryData;
	
	private GeneralPath spectrumRealPath;
	private GeneralPath spectrumImaginaryPath;
	
	private int xmin    = 0;
	private int xmax    = 0;
	private double ymin = 0.0;
	private double ymax = 0.0;
	
	private int bandwidth;
	private int bandIndex;
	private int [] bandmin;
	private int [] bandmax;

	private Spectrum() {
		bandmin = new int[Const.MAX_FILTER_NUM];
		bandmax = new int[Const.MAX_FILTER_NUM];
		bandwidth = Const.INVALID_BAND_VALUE;
		resetBand();
	}
	
	public synchronized void set(double [] real, double [] imaginary){
		
		spectrumRealData      = new DataSeries(real);
		spectrumImaginaryData = new DataSeries(imaginary);
		
		double realMax      = spectrumRealData.getMax();
		double realMin      = spectrumRealData.getMin();
		double imaginaryMax = spectrumImaginaryData.getMax();
		double imaginaryMin = spectrumImaginaryData.getMin();
		
		double max;
		double min;

		// Both parts share one y scale: the larger maximum and the smaller minimum, so real 2..5
		// and imaginary -3..4 give -3..5.
		if(realMax < imaginaryMax) {
			max = imaginaryMax;
		}
		else{
			max = realMax;
		}
		
		if(realMin < imaginaryMin) {
			min = realMin;
		}
		else{
			min = imaginaryMin;
		}
		
		xmin      = 0;
		xmax      = spectrumRealData.getLength();
		ymin      = min;
		ymax      = max;
		// Highest drawable bin: 8 bins give 8/2-1 = 3, so bins 0 to 3 are shown; a length-1
		// spectrum gives -1.
		bandwidth = (xmax / 2) - 1;
		
		spectrumRealPath      = Utils.makeSpectrumGraphPath(real, ymin, ymax, xmin, bandwidth);
		spectrumImaginaryPath = Utils.makeSpectrumGraphPath(imaginary, ymin, ymax, xmin, bandwidth);
		
		SpectrumGraphModule.getObj().setXRange(xmin, bandwidth);
		SpectrumGraphModule.getObj().setYRange(ymin, ymax);
		
		// A new spectrum invalidates earlier bands, so every slot is cleared and the round-robin
		// restarts at 0.
		resetBand();
	}
	
	public synchronized void updateBandIndex(){
		bandIndex = getNextBandIndex();
	}
	
	public synchronized int getNextBandIndex(){
		// Only peeks: from the initial -1 it yields 0, then 1, 2 and back to 0; updateBandIndex
		// commits the step.
		return (bandIndex + 1) % Const.MAX_FILTER_NUM;
	}
	
	public synchronized void updateBand(int min, int max, int index){
		
		// Invalid requests are silently ignored; before the first set the bandwidth is -1, so
		// every band is rejected.
		if((index >= 0 && index < Const.MAX_FILTER_NUM) && 
		    min <= max                                  &&
		    min >= 0                                    &&
		    max <= bandwidth){

			bandmin[index] = min; 
			bandmax[index] = max; 
		}
	}

	public synchronized void resetBand(){
		
		bandIndex = -1;
		
		for(int i = 0; i < Const.MAX_FILTER_NUM; i++){
			bandmin[i] = Const.INVALID_BAND_VALUE; 			
			bandmax[i] = Const.INVALID_BAND_VALUE; 			
		}		
	}
	
	public synchronized int getBandmin(int index){
		
		if(index >= 0 && index < Const.MAX_FILTER_NUM) {
			return bandmin[index];
		}
		else{
			return Const.INVALID_BAND_VALUE;
		}
	}

	public synchronized int getBandmax(int index){
		if(index >= 0 && index < Const.MAX_FILTER_NUM) {
			return bandmax[index];
		}
		else{
			return Const.INVALID_BAND_VALUE;
		}
	}
	
	public synchronized void updateXRange(int min, int max){
		// Only the paths are rebuilt for the new bin window; the y range, xmin, xmax and the bands
		// are kept unchanged.
		spectrumRealPath      = Utils.makeSpectrumGraphPath(getRealData(),      ymin, ymax, min, max);
		spectrumImaginaryPath = Utils.makeSpectrumGraphPath(getImaginaryData(), ymin, ymax, min, max);
	}

	public synchronized int getBandwidth(){
		return bandwidth;
	}
	
	public synchronized GeneralPath getRealPath(){	
		
		GeneralPath ret = null;
		
		if(spectrumRealPath != null) {
			ret = (GeneralPath)spectrumRealPath.clone();
		}
		
		return ret;
	}
	
	public synchronized GeneralPath getImaginaryPath(){	
		
		GeneralPath ret = null;
		
		if(spectrumImaginaryPath != null) {
			ret = (GeneralPath)spectrumImaginaryPath.clone();
		}
		
		return ret;
	}
	
	public synchronized double[] getRealData(){
		
		double[] ret = null;
		
		if(spectrumRealData != null) {
			ret = spectrumRealData.getData().clone();
		}
		
		return ret;
	}

	public synchronized double[] getImaginaryData(){
		
		double[] ret = null;
		
		if(spectrumImaginaryData != null) {
			ret = spectrumImaginaryData.getData().clone();
		}
		
		return ret;
	}

	public static Spectrum getObj(){
		return singletonObj;
	}

}
