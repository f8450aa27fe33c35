/*
 * Singleton panel that draws InputSignal's single path and whose button opens a file through
 * FileAccessor under the input-signal id. Unlike the other two panels it leaves its button enabled
 * at construction, so a file can be opened before any data exists.
 */
package view;

import java.awt.Graphics2D;

import control.FileAccessor;
import model.Const;
import model.InputSignal;

/*
 * 入力信号のグラフと、ファイルを開くボタン
 */
public class InputSignalGraphModule extends GraphModule{

///General///

	private static InputSignalGraphModule singletonObj = new InputSignalGraphModule();


///Constructor///

	private InputSignalGraphModule(){
		super(Const.INPUT_SIGNAL_TITLE, Const.INPUT_SIGNAL_COMMAND, e -> new FileAccessor().openFile(Const.INPUT_SIGNAL_ID));
	}


///Main///

	public static InputSignalGraphModule getObj(){
		return singletonObj;
	}


///Subroutine///

	@Override
	protected void drawGraph(Graphics2D g2){
		drawPath(g2, InputSignal.getObj().getPath(), Const.INPUT_SIGNAL_COLOR);
	}
}
