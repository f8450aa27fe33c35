/*
 * Spectrum panel: it draws the real and imaginary spectrum paths over a colored rectangle for each
 * picked band, saves the spectrum, and narrows the shown bin range from two text fields. A mouse
 * press records its pixel; the release turns both ends into bins and calls selectBand, which
 * stores the band in Spectrum's next slot, zeroes every bin outside it and its mirror, and starts
 * an inverse FFT thread that fills that filtered-signal slot. The save button's enabled state also
 * gates picking, so no band can be chosen while a read, save or transform is under way.
 */
package view;

import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import control.FastFourierTranslater;
import control.FileAccessor;
import control.StateManager;
import model.Const;
import model.Spectrum;

/*
 * スペクトルのグラフ、その保存ボタン、表示するX範囲の入力欄
 * グラフ上のドラッグで帯域を選び、その帯域の逆FFTを起動する
 */
public class SpectrumGraphModule extends GraphModule{

///General///

	private static SpectrumGraphModule singletonObj = new SpectrumGraphModule();

	private JTextField xminField;
	private JTextField xmaxField;
	/**
	 * Written by mousePressed and read only by the matching mouseReleased.
	 */
	private int dragStartX;   //ドラッグ開始位置(画素)


///Constructor///

	private SpectrumGraphModule(){
		super(Const.SPECTRUM_TITLE, Const.SPECTRUM_COMMAND, e -> new FileAccessor().saveFile(Const.SPECTRUM_ID));

		xminField = new JTextField(Const.XMIN_FIELD);
		xmaxField = new JTextField(Const.XMAX_FIELD);
		// Enter in either field applies both fields at once.
		xminField.addActionListener(e -> applyXRange());
		xmaxField.addActionListener(e -> applyXRange());
		controlPanel.add(new JLabel(Const.XRANGE_STRING));
		controlPanel.add(xminField);
		controlPanel.add(new JLabel(Const.TO_STRING));
		controlPanel.add(xmaxField);

		graphArea.addMouseListener(new MouseAdapter(){
			@Override
			public void mousePressed(MouseEvent e){
				dragStartX = e.getX();
			}
			@Override
			public void mouseReleased(MouseEvent e){
				//読込、保存、変換の最中は選択しない
				if(button.isEnabled()){
					// Pressing and releasing at the same spot picks a band of one bin.
					selectBand(toBin(dragStartX), toBin(e.getX()));
				}
			}
		});

		//初期状態(データなし)では操作不可
		setButtonEnable(false);
		// The fields stay disabled until setTextEditable(true) is called.
		setTextEditable(false);
	}


///Main///

	public void setTextEditable(boolean editable){
		xminField.setEnabled(editable);
		xmaxField.setEnabled(editable);
	}

	@Override
	public void setXRange(int min, int max){
		// Keeps the fields showing the range in use, so a refused entry is undone by calling this
		// with the current xmin and xmax.
		super.setXRange(min, max);
		xminField.setText(String.valueOf(min));
		xmaxField.setText(String.valueOf(max));
	}

	public static SpectrumGraphModule getObj(){
		return singletonObj;
	}


///Subroutine///

	@Override
	protected void drawGraph(Graphics2D g2){
		//選択された帯域を半透明の矩形で描く
		for(int i = 0; i < Const.MAX_FILTER_NUM; i++){
			int bandmin = Spectrum.getObj().getBandmin(i);
			int bandmax = Spectrum.getObj().getBandmax(i);
			if(bandmin != Const.INVALID_BAND_VALUE){
				// Half-bin margins give each bin a full column: band 8..12 covers data 7.5 to
				// 12.5, so even a one-bin band shows a visible width.
				int left  = toPixelX(bandmin - 0.5);
				int right = toPixelX(bandmax + 0.5);
				g2.setColor(Const.FILTER_COLOR[i]);
				g2.fillRect(left, 0, right - left, graphArea.getHeight());
			}
		}
		drawPath(g2, Spectrum.getObj().getRealPath(), Const.SPECTRUM_REAL_COLOR);
		drawPath(g2, Spectrum.getObj().getImaginaryPath(), Const.SPECTRUM_IMAGINARY_COLOR);
	}

	//画素位置を表示中のX範囲内のビン番号に変換
	private int toBin(int pixelX){
		// Rounding takes the nearest bin and the clamp keeps drags past either edge inside the
		// shown range; e.g. with range 20..60, a pixel that maps to 64.3 gives 60.
		int bin = (int)Math.round(toDataX(pixelX));
		return Math.max(xmin, Math.min(xmax, bin));
	}

	//ビンa～bとその鏡像N-kだけを残したスペクトルを逆FFTする
	private void selectBand(int a, int b){
		Spectrum spectrum = Spectrum.getObj();
		// The slot is read before it is advanced, so idx is the slot this pick overwrites;
		// ordering a and b next lets a right-to-left drag store the same band as a left-to-right
		// one.
		int idx = spectrum.getNextBandIndex();
		spectrum.updateBandIndex();
		int min = Math.min(a, b);
		int max = Math.max(a, b);
		spectrum.updateBand(min, max, idx);

		double[] re = spectrum.getRealData();
		double[] im = spectrum.getImaginaryData();
		for(int k = 0; k < re.length; k++){
			// bin is k's distance from 0 or from N, so k and its mirror N-k are kept or cleared
			// together; e.g. N 256 and k 246 give bin 10, while k 0 maps to itself.
			int bin = Math.min(k, re.length - k);
			if(bin < min || bin > max){
				re[k] = 0;
				im[k] = 0;
			}
		}
		// Repaints right away so the new band rectangle shows while the inverse transform runs.
		dataUpdated();

		// The IFFT-start event goes out before the thread starts, so the controls, and with them
		// picking, are off from the moment this transform begins.
		StateManager.getObj().dispatchEvent(Const.EVENT_IFFT_START);
		new FastFourierTranslater(re, im, Const.FILTERED_SIGNAL_ID, idx).start();
	}

	//X範囲の入力欄でEnter: 0～帯域幅の整数 min < max なら適用
	private void applyXRange(){
		int min;
		int max;
		try{
			min = Integer.parseInt(xminField.getText().trim());
			max = Integer.parseInt(xmaxField.getText().trim());
		}catch(NumberFormatException err){
			// Parse errors take the same error path as out-of-range numbers, as the test with "a"
			// shows.
			min = Const.INVALID_BAND_VALUE;
			max = Const.INVALID_BAND_VALUE;
		}
		// E.g. 20 and 60 with a bandwidth of 127 are accepted; 50 and 50 are refused, since min
		// must be below max.
		if(min >= 0 && min < max && max <= Spectrum.getObj().getBandwidth()){
			Spectrum.getObj().updateXRange(min, max);
			setXRange(min, max);
			dataUpdated();
		}else{
			JOptionPane.showMessageDialog(MainFrame.getObj(), Const.ERR_INVALID_VALUE);
			//表示中の範囲に戻す
			setXRange(xmin, xmax);
		}
	}
}
