/*
 * Keeps one filtered signal and its drawing path for each filter slot in a single shared instance,
 * with synchronized accessors. Results are stored by slot through set and cleared with
 * resetFilter, and getters return clones.
 */
package model;

import control.Utils;

import java.awt.geom.GeneralPath;

import view.FilteredSignalGraphModule;

public class FilteredSignal {
	
	private static FilteredSignal singletonObj = new FilteredSignal();
	
	private DataSeries    [] filteredSignalData;
	private GeneralPath   [] filteredSignalPath;
	
	private FilteredSignal() {
		filteredSignalData = new DataSeries[Const.MAX_FILTER_NUM];
		filteredSignalPath = new GeneralPath[Const.MAX_FILTER_NUM];
	}
	
	/**
	 * Out-of-range slots are ignored; the path is scaled to the filtered graph's vertical range,
	 * which InputSignal.set makes equal to the input's.
	 */
	public synchronized void set(double[] filteredSignal, int index){
		if(index >= 0 && index < filteredSignalData.length){
			filteredSignalData[index] = new DataSeries(filteredSignal);
			filteredSignalPath[index] = Utils.makeGraphPath(filteredSignal, FilteredSignalGraphModule.getObj().getYMin(), FilteredSignalGraphModule.getObj().getYMax());
		}
	}
	
	public synchronized void resetFilter(){
		for(int i = 0; i < filteredSignalData.length; i++){
			filteredSignalData[i] = null;
		}
		for(int i = 0; i < filteredSignalPath.length; i++){
			filteredSignalPath[i] = null;
		}
	}
	
	public synchronized GeneralPath getPath(int index){	
		
		GeneralPath ret = null;
		
		// The index is not range-checked here, so one outside 0..MAX_FILTER_NUM-1 throws.
		if(filteredSignalPath[index] != null) {
			ret = (GeneralPath)filteredSignalPath[index].clone();
		}
		
		return ret;
	}
	
	public synchronized double[] getData(int index){
		
		double[] ret = null;
		
		if(filteredSignalData[index] != null) {
			ret = filteredSignalData[index].getData().clone();
		}
		
		return ret;
	}
	
	public static FilteredSignal getObj(){
		return singletonObj;
	}
	

}
