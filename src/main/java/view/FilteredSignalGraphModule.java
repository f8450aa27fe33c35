/*
 * Singleton panel that draws each filter slot's path from FilteredSignal in that slot's color, and
 * whose button saves the filtered signals through FileAccessor under the filtered-signal id.
 */
package view;

import java.awt.Graphics2D;

import control.FileAccessor;
import model.Const;
import model.FilteredSignal;

/*
 * フィルタ後信号のグラフと、その保存ボタン
 */
public class FilteredSignalGraphModule extends GraphModule{

///General///

	private static FilteredSignalGraphModule singletonObj = new FilteredSignalGraphModule();


///Constructor///

	private FilteredSignalGraphModule(){
		super(Const.FILTERED_SIGNAL_TITLE, Const.FILTERED_SIGNAL_COMMAND, e -> new FileAccessor().saveFile(Const.FILTERED_SIGNAL_ID));
		//初期状態(データなし)では保存不可
		setButtonEnable(false);
	}


///Main///

	public static FilteredSignalGraphModule getObj(){
		return singletonObj;
	}


///Subroutine///

	@Override
	protected void drawGraph(Graphics2D g2){
		// Goes through slots 0 to MAX_FILTER_NUM-1; drawPath skips a null path, so slots with no
		// band draw nothing.
		for(int i = 0; i < Const.MAX_FILTER_NUM; i++){
			drawPath(g2, FilteredSignal.getObj().getPath(i), Const.FILTERED_SIGNAL_COLOR[i]);
		}
	}
}
