/*
 * Static helpers that turn a data array into a GeneralPath polyline in a 2048 by 512 coordinate
 * box, with larger values mapped to smaller y.
 */
package control;

import java.awt.geom.GeneralPath;

/*
 * ユーティリティクラス
 */
public interface Utils {
	
	/*
	 * メソッドmakeGraphPath()は，引数のデータ配列を元に，折れ線グラフを描くためのGeneralPathオブジェクトを生成し，返す．
	 * GeneralPath.lineTo()の呼び出しを減らすため，前回lineTo()した座標との距離が閾値以下ならlineToしない．
	 */
	public static GeneralPath makeGraphPath(double[] data, double min, double max) {
		
		GeneralPath retPath = new GeneralPath();
		int length = data.length;
		float x = 0, x0;
		// Maps max to 0 and min to 512: with min -1 and max 1, a value of 0 lands at y 256.
		float y = (float)(512 * (max - data[0]) / (max - min));
		float y0;
		retPath.moveTo(x,y);
		x0 = x;
		y0 = y;
		for(int i = 1; i < length; i++){
			x = i * 2048f / length;
			y = (float)(512 * (max - data[i]) / (max - min));
			// Points within 0.7 of the last drawn point in both x and y are skipped, so the final
			// sample can be left out.
			if(Math.abs(x - x0) > 0.7f || Math.abs(y - y0) > 0.7f){
				retPath.lineTo(x, y);
				x0 = x;
				y0 = y;
			}
		}
		
		return retPath;
	}
	
	//スペクトルのxmin～xmaxの範囲を折れ線グラフにする
	public static GeneralPath makeSpectrumGraphPath(double[] data, double ymin, double ymax, int xmin, int xmax) {
		
		GeneralPath retPath = new GeneralPath();
		int length = xmax - xmin;
		float x = 0, x0;
		float y = (float)(512 * (ymax - data[xmin]) / (ymax - ymin));
		float y0;
		retPath.moveTo(x,y);
		x0 = x;
		y0 = y;
		for(int i = xmin + 1; i <= xmax; i++){
			// Integer arithmetic: with xmin 0 and xmax 3, i=1 gives x 682 rather than 682.67.
			x = (i - xmin) * 2048 / length;
			y = (float)(512 * (ymax - data[i]) / (ymax - ymin));
			if(Math.abs(x - x0) > 0.7f || Math.abs(y - y0) > 0.7f){
				retPath.lineTo(x, y);
				x0 = x;
				y0 = y;
			}
		}
		
		return retPath;
	}
}
