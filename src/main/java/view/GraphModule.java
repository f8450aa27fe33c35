/*
 * Abstract base for the graph panels: it builds a BorderLayout panel whose top bar holds the
 * button and subclass controls on the left and the cursor read-out on the right, above a white
 * area that calls drawGraph on every paint. Paths live in a fixed HORIZONTAL_RESOLUTION by
 * VERTICAL_RESOLUTION space and are scaled to the area's current size at paint time, so a resize
 * needs no rebuilt path. Within this class the x and y ranges only feed the pixel and data
 * conversions, so callers set them through setXRange and setYRange before the read-out means
 * anything.
 */
package view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import model.Const;

/*
 * What the three graph panels share: a titled panel with its command button, a cursor read-out
 * and a graph area that scales the HORIZONTAL_RESOLUTION x VERTICAL_RESOLUTION paths of
 * control.Utils to its own size.
 */
public abstract class GraphModule extends JPanel{

///General///

	protected JButton button;
	protected JPanel controlPanel;   //ボタンと各パネル固有の操作部品
	protected JPanel graphArea;
	protected JLabel cursorLabel;

	/**
	 * Data values at the left/right and bottom/top edges of the graph area; all four stay 0 until
	 * the setters run.
	 */
	protected int xmin    = 0;
	protected int xmax    = 0;
	private double ymin = 0;
	private double ymax = 0;


///Constructor///

	protected GraphModule(String title, String command, ActionListener action){
		super(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(title));

		button = new JButton(command);
		button.addActionListener(action);
		controlPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		controlPanel.add(button);
		cursorLabel = new JLabel();
		JPanel bar = new JPanel(new BorderLayout());
		bar.add(controlPanel, BorderLayout.WEST);
		bar.add(cursorLabel, BorderLayout.EAST);

		graphArea = new JPanel(){
			@Override
			protected void paintComponent(Graphics g){
				// super.paintComponent fills the white background first, so the previous curves
				// are wiped before drawGraph draws again.
				super.paintComponent(g);
				drawGraph((Graphics2D)g);
			}
		};
		graphArea.setBackground(Color.WHITE);
		//カーソル位置をデータ座標で表示
		MouseAdapter cursorListener = new MouseAdapter(){
			@Override
			public void mouseMoved(MouseEvent e){
				// X is rounded to a whole number and Y printed with four significant digits
				// through %.4g; mouseDragged forwards here so the read-out keeps moving while a
				// button is held, as during a band drag.
				cursorLabel.setText(Const.X_STRING + Math.round(toDataX(e.getX())) + "  " + Const.Y_STRING + String.format("%.4g", toDataY(e.getY())));
			}
			@Override
			public void mouseDragged(MouseEvent e){
				mouseMoved(e);
			}
		};
		graphArea.addMouseMotionListener(cursorListener);

		add(bar, BorderLayout.NORTH);
		add(graphArea, BorderLayout.CENTER);
	}


///Main///

	//グラフを再描画
	public void dataUpdated(){
		// repaint only schedules a paint on the event thread, where drawGraph then reads the
		// model's current paths.
		graphArea.repaint();
	}

	public void setButtonEnable(boolean enable){
		button.setEnabled(enable);
	}

	public void setXRange(int min, int max){
		xmin = min;
		xmax = max;
	}

	public void setYRange(double min, double max){
		ymin = min;
		ymax = max;
	}

	public double getYMin(){
		return ymin;
	}

	public double getYMax(){
		return ymax;
	}


///Subroutine///

	//各パネルが自分のデータを描く
	protected abstract void drawGraph(Graphics2D g2);

	//HORIZONTAL_RESOLUTION x VERTICAL_RESOLUTIONの座標のパスをグラフ領域の大きさに合わせて描く
	protected void drawPath(Graphics2D g2, GeneralPath path, Color color){
		if(path != null){
			// A path point at x = HORIZONTAL_RESOLUTION lands on the right edge and one at 0 on
			// the left; the transform is rebuilt on each paint, so it follows the area's current
			// size.
			AffineTransform scale = AffineTransform.getScaleInstance(
					(double)graphArea.getWidth() / Const.HORIZONTAL_RESOLUTION,
					(double)graphArea.getHeight() / Const.VERTICAL_RESOLUTION);
			g2.setColor(color);
			g2.draw(scale.createTransformedShape(path));
		}
	}

	protected double toDataX(int pixelX){
		// Linear map with pixel 0 at xmin and the right edge at xmax; e.g. xmin 0, xmax 8, width
		// 400 and pixel 200 give 0 + 200*8/400 = 4.
		return xmin + (double)pixelX * (xmax - xmin) / graphArea.getWidth();
	}

	protected double toDataY(int pixelY){
		// Flipped because screen y grows downward: pixel 0 gives ymax and the bottom edge ymin;
		// e.g. ymin 0, ymax 6, height 200 and pixel 50 give 6 - 50*6/200 = 4.5.
		return ymax - (double)pixelY * (ymax - ymin) / graphArea.getHeight();
	}

	protected int toPixelX(double dataX){
		// Inverse of toDataX, rounded to the nearest whole pixel.
		return (int)Math.round((dataX - xmin) * graphArea.getWidth() / (xmax - xmin));
	}
}
