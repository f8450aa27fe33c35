package model;

/**
 * Keeps the caller's array by reference and computes min and max only on first request, then
 * caches them.
 */
public class DataSeries {
	
	private double [] data;
	private double min;
	private double max;
	private int length;
	private boolean minMaxFlag;

	public DataSeries(double [] input){

		if(input != null){
			data   = input;
			length = data.length;
		}
		else{
			// With null input, data stays null, length is -1 and getMin/getMax return 0.
			length = Const.INVALID_LENGTH;
		}
		min         = Const.INVALID_MIMMAX;
		max         = Const.INVALID_MIMMAX;
		minMaxFlag  = false;
	}


	public double[] getData(){
		return data;
	}


	public double getMin(){
		if(!minMaxFlag) {
			searchMinMax();
		} 
		return min;
	}

	public double getMax(){
		if(!minMaxFlag) {
			searchMinMax();
		}
		return max;
	}

	public int getLength(){
		return length;
	}

	private boolean searchMinMax(){
		if(data != null){
			// Needs at least one element, since data[0] seeds the search.
			min = data[0];
			max = data[0];
			for(int i = 0; i < data.length; i++) {
				if(data[i] < min) { min = data[i]; }
				if(data[i] > max) { max = data[i]; } 
			}
			
			// Widen a nearly flat range so that max and min never coincide.
			if( (max - min) < Const.EPSILON) {
				// For {5, 5.0004} the range becomes 4.999 to 5.001, centred on data[0].
				max = data[0] + Const.EPSILON;
				min = data[0] - Const.EPSILON;
			} 
			
			// Set minMaxFlag if both of 'min' and 'max' are set to valid value.   
			minMaxFlag = true;
		}
		else{
			min = Const.INVALID_MIMMAX;
			max = Const.INVALID_MIMMAX;
			minMaxFlag = false;
		}
		return minMaxFlag;
	}
}
