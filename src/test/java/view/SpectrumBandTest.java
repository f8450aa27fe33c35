/*
 * Before each test, MainApp.main runs and a 256-sample file of a 0.25 offset plus sines on bins 10
 * and 40 is opened; the tests then drag on the spectrum graph and check the stored band, the
 * inverse-FFT output in FilteredSignal, the saved CSV or the X-range fields. Since both sines sit
 * exactly on bins, a band that holds one of them gives that sine back alone to within 1e-9.
 */
package view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.geom.PathIterator;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import control.StateManager;
import main.MainApp;
import model.Const;
import model.FilteredSignal;
import model.Spectrum;

/*
 * Band picking on the spectrum graph, the inverse FFT it starts, the X range fields and the save
 * of the filtered signals. Input: 0.25 + sin(bin 10) + 0.5 sin(bin 40), 256 samples.
 */
class SpectrumBandTest {

	static final int N = 256;

	@TempDir
	File dir;

	static double sine(double amplitude, int bin, int n){
		// bin full cycles over N samples; e.g. bin 10 makes ten whole periods in 256 samples,
		// which puts all its energy in bins 10 and N-10.
		return amplitude * Math.sin(2 * Math.PI * bin * n / N);
	}

	@BeforeEach
	void openTwoSines() throws Exception {
		MainApp.main(new String[0]);
		StringBuilder csv = new StringBuilder();
		for(int n = 0; n < N; n++){
			// One value per line, the format MainWindowTest shows the reader accepts.
			csv.append(0.25 + sine(1, 10, n) + sine(0.5, 40, n)).append('\n');
		}
		File file = new File(dir, "two.csv");
		Files.writeString(file.toPath(), csv);
		Dialogs.open(file);
	}

	//グラフ上でビンfromからビンtoまでドラッグする(表示範囲 min～max)
	static void drag(int from, int to, int min, int max) throws Exception {
		SpectrumGraphModule spectrum = SpectrumGraphModule.getObj();
		int width = spectrum.graphArea.getWidth();
		SwingUtilities.invokeAndWait(() -> {
			for(int[] step : new int[][]{{MouseEvent.MOUSE_PRESSED, from}, {MouseEvent.MOUSE_RELEASED, to}}){
				// Inverse of toDataX for the shown range min..max; e.g. width 800, range 0..127
				// and bin 10 give round(10*800/127) = 63, and toBin maps 63 back to
				// round(63*127/800) = 10.
				int x = (int)Math.round((double)(step[1] - min) * width / (max - min));
				// Only the press and release x matter to the panel, so no motion events are sent
				// between them.
				spectrum.graphArea.dispatchEvent(new MouseEvent(spectrum.graphArea, step[0], 0, MouseEvent.BUTTON1_DOWN_MASK, x, 10, 1, false, MouseEvent.BUTTON1));
			}
		});
		// Waits for the inverse FFT that the release started.
		Dialogs.awaitWorkers();
	}

	static void assertFiltered(int index, double offset, double amplitude, int bin){
		double[] filtered = FilteredSignal.getObj().getData(index);
		assertEquals(N, filtered.length);
		for(int n = 0; n < N; n++){
			assertEquals(offset + sine(amplitude, bin, n), filtered[n], 1e-9, "sample " + n);
		}
	}

	static void assertBand(int index, int min, int max){
		assertEquals(min, Spectrum.getObj().getBandmin(index));
		assertEquals(max, Spectrum.getObj().getBandmax(index));
	}

	@Test
	void dragsPickBandsThatGiveTheirSineAloneAndAFourthReplacesTheFirst() throws Exception {
		int last = Spectrum.getObj().getBandwidth();
		// N/2-1 = 127 for 256 samples.
		assertEquals(N / 2 - 1, last);

		// Bins 8..12 hold only the bin-10 sine, so slot 0 gets it at amplitude 1 with no offset.
		drag(8, 12, 0, last);
		assertBand(0, 8, 12);
		assertFiltered(0, 0, 1, 10);

		// Dragged right to left; the mirrors N-k make the result real and full height.
		drag(42, 38, 0, last);
		// Stored in ascending order although the drag went from 42 down to 38.
		assertBand(1, 38, 42);
		assertFiltered(1, 0, 0.5, 40);

		// Bin 0 is its own mirror.
		drag(0, 0, 0, last);
		assertBand(2, 0, 0);
		// Bin 0 carries the mean 0.25, so keeping it alone gives a flat 0.25 signal.
		assertFiltered(2, 0.25, 0, 0);

		// The fourth pick wraps round to slot 0 and replaces 8..12, while slot 1 keeps 38..42.
		drag(39, 41, 0, last);
		assertBand(0, 39, 41);
		assertFiltered(0, 0, 0.5, 40);
		assertBand(1, 38, 42);

		// Every inverse transform has ended, so the state is IFFT_READY and the controls are back.
		assertEquals(Const.STATE_IFFT_READY, StateManager.getObj().getState());
		assertTrue(Dialogs.buttonEnabled(SpectrumGraphModule.getObj()));
	}

	@Test
	void saveFilteredWritesEachBandHeaderAndItsSamples() throws Exception {
		drag(8, 12, 0, Spectrum.getObj().getBandwidth());

		Dialogs.click(FilteredSignalGraphModule.getObj());
		Dialogs.chooseFile(new File(dir, "filtered.csv"));
		Dialogs.awaitWorkers();

		List<String> lines = Files.readAllLines(new File(dir, "filtered.csv").toPath());
		double[] filtered = FilteredSignal.getObj().getData(0);
		// The picked band's header and 256 samples, then a header alone for each of the two empty
		// slots: 1 + 256 + 2 = N + 3 lines.
		assertEquals(N + 3, lines.size());
		assertEquals(Const.BAND_RANGE_STRING + "8,12", lines.get(0));
		for(int n = 0; n < N; n++){
			assertEquals(Double.toString(filtered[n]), lines.get(n + 1));
		}
		assertEquals(Const.BAND_RANGE_STRING + "-1,-1", lines.get(N + 1));
		assertEquals(Const.BAND_RANGE_STRING + "-1,-1", lines.get(N + 2));
	}

	@Test
	void xRangeNarrowsTheSpectrumAndThePickingAndRefusesInvalidValues() throws Exception {
		SpectrumGraphModule spectrum = SpectrumGraphModule.getObj();
		List<JTextField> fields = Dialogs.components(JTextField.class, spectrum);
		JTextField xmin = fields.get(0);
		JTextField xmax = fields.get(1);
		// The fields start at the full range 0..127.
		assertEquals("0", xmin.getText());
		assertEquals(String.valueOf(N / 2 - 1), xmax.getText());

		SwingUtilities.invokeAndWait(() -> {
			xmin.setText("20");
			xmax.setText("60");
			// postActionEvent fires the field's action listener, as Enter would, on the event
			// thread.
			xmax.postActionEvent();
		});
		int points = 0;
		for(PathIterator it = Spectrum.getObj().getRealPath().getPathIterator(null); !it.isDone(); it.next()){
			points++;
		}
		// With range 20..60 only those 41 bins go into the path, so it has at most 41 points.
		assertTrue(points <= 41, "points drawn: " + points);

		// The pixel mapping now uses the narrowed range 20..60.
		drag(38, 42, 20, 60);
		assertBand(0, 38, 42);
		assertFiltered(0, 0, 0.5, 40);

		for(String[] invalid : new String[][]{{"a", "60"}, {"50", "50"}}){
			// invokeLater, because the modal error dialog would block an invokeAndWait until it
			// closed.
			SwingUtilities.invokeLater(() -> {
				xmin.setText(invalid[0]);
				xmax.setText(invalid[1]);
				xmin.postActionEvent();
			});
			assertEquals(Const.ERR_INVALID_VALUE, Dialogs.closeMessage());
			Dialogs.awaitWorkers();
			// A refused entry keeps the range at 20..60 and resets the field texts to it.
			assertEquals(20, spectrum.xmin);
			assertEquals(60, spectrum.xmax);
			assertEquals("20", xmin.getText());
		}
	}
}
