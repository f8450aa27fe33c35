/*
 * Singleton window that stacks the input, spectrum and filtered panels top to bottom in a 3-by-1
 * grid. Adding them pulls in the panels' own singletons, and setVisible runs inside the
 * constructor, so the window is already showing when getObj first returns it.
 */
package view;

import java.awt.GridLayout;

import javax.swing.JFrame;

import model.Const;

/*
 * メインウィンドウ: 入力信号、スペクトル、フィルタ後信号のグラフを上から順に並べる
 */
public class MainFrame extends JFrame{

///General///

	private static MainFrame singletonObj = new MainFrame();


///Constructor///

	private MainFrame(){
		super(Const.APP_TITLE + Const.TITLE_VERSION_SEPARATOR + Const.VERSIO_STR);
		setSize(Const.APP_FRAME_WIDTH, Const.APP_FRAME_HEIGHT);
		getContentPane().setLayout(new GridLayout(3, 1));
		add(InputSignalGraphModule.getObj());
		add(SpectrumGraphModule.getObj());
		add(FilteredSignalGraphModule.getObj());
		setVisible(true);
	}


///Main///

	public static MainFrame getObj(){
		return singletonObj;
	}
}
