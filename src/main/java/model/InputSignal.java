/*
 * Stores the loaded input signal in a single shared instance. set pads the samples with zeros to a
 * power-of-two length, records the axis ranges, builds the drawing path and passes those ranges to
 * both the input graph and the filtered-signal graph. Getters return copies, or null before the
 * first set.
 */
package model;

import control.Utils;

import java.awt.geom.GeneralPath;

import view.FilteredSignalGraphModule;
import view.InputSignalGraphModule;

public class InputSignal {

	private static InputSignal singletonObj = new InputSignal();
	
	private DataSeries  inputSignalData;	
	private GeneralPath inputSignalPath;

	private int xmin    = 0;
	private int xmax    = 0;
	private double ymin = 0;
	private double ymax = 0;
	
	private InputSignal() {
	}
	
	public synchronized void set(double[] inputSignal, int dataNum){

		//Round up the dataNum value to be 2^n. 
		int length = 1;
		// For example, dataNum 5 gives length 8, 1024 stays 1024, and 0 or less gives 1;
		// inputSignal must hold at least dataNum values.
		while(length < dataNum) { length *= 2; }
			
		double [] inputSignalMod = new double[length];
		for(int i = 0; i < dataNum; i++){
			inputSignalMod[i] = inputSignal[i];
		}
		for(int i = dataNum; i < length; i++){ 
			inputSignalMod[i] = 0;
		}

		// inputSignalData computes its min and max on demand
		inputSignalData = new DataSeries(inputSignalMod);

		// Set the range of vertical and horizontal axis of this signal. 
		xmin = 0;
		xmax = inputSignalData.getLength();
		ymin = inputSignalData.getMin();
		ymax = inputSignalData.getMax();
		
		inputSignalPath = Utils.makeGraphPath(inputSignalMod, ymin, ymax);
		
		InputSignalGraphModule.getObj().setXRange(xmin, xmax);
		InputSignalGraphModule.getObj().setYRange(ymin, ymax);
		
		// The filtered graph shares the input's axes, so filtered outputs stored later are drawn
		// on the same scale.
		FilteredSignalGraphModule.getObj().setXRange(xmin, xmax);
		FilteredSignalGraphModule.getObj().setYRange(ymin, ymax);
		
	}
	
	public synchronized GeneralPath getPath(){	
		
		GeneralPath ret = null;
		
		if(inputSignalPath != null) {
			ret = (GeneralPath)inputSignalPath.clone();
		}
		
		return ret;
	}
	
	public synchronized double[] getData(){
		
		double[] ret = null;
		
		if(inputSignalData != null) {
			ret = inputSignalData.getData().clone();
		}
		
		return ret;
	}
	
	public static InputSignal getObj(){
		return singletonObj;
	}
}
