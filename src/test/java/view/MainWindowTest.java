/*
 * End-to-end tests that call MainApp.main and then use the real window: the start-up layout,
 * failed reads with and without data shown, opening a six-sample file, saving its spectrum and the
 * cursor read-out. Each method picks up what the earlier ones left: the spectrum loaded in Order 3
 * is the one Order 4 saves, and the padded six-sample input is what Order 5 reads the cursor over.
 * The TempDir field is static, so one directory serves the whole class.
 */
package view;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import control.StateManager;
import main.MainApp;
import model.Const;
import model.InputSignal;
import model.Spectrum;

/*
 * Start, open a signal (and its error paths), save the spectrum, cursor read-out: through the
 * window as the program builds it. The methods share one program, so they run in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainWindowTest {

	@TempDir
	static File dir;

	/**
	 * Writes the text into the shared temp directory and returns that file.
	 */
	static File write(String name, String content) throws Exception {
		File file = new File(dir, name);
		Files.writeString(file.toPath(), content);
		return file;
	}

	@Test
	@Order(1)
	void startShowsThreePanelsWithOnlyOpenEnabled(){
		// The asserts below expect the window showing as soon as main returns.
		MainApp.main(new String[0]);
		MainFrame frame = MainFrame.getObj();

		assertTrue(frame.isShowing());
		assertEquals(Const.APP_TITLE + Const.TITLE_VERSION_SEPARATOR + Const.VERSIO_STR, frame.getTitle());
		assertArrayEquals(new Object[]{InputSignalGraphModule.getObj(), SpectrumGraphModule.getObj(), FilteredSignalGraphModule.getObj()},
				frame.getContentPane().getComponents());
		Dialogs.assertControls(true, false);
	}

	@Test
	@Order(2)
	void failedReadsShowTheirMessageAndRestoreTheControls() throws Exception {
		// The third line "x" is not a number, so the read fails with the invalid-format message.
		File bad = write("bad.csv", "1\n2\nx\n");

		// No data yet: only Open comes back.
		Dialogs.click(InputSignalGraphModule.getObj());
		Dialogs.chooseFile(bad);
		// The message is answered before awaiting the workers, since the modal error dialog stays
		// up until closed.
		assertEquals(Const.ERR_INVALID_FORMAT, Dialogs.closeMessage());
		Dialogs.awaitWorkers();
		assertEquals(Const.STATE_INIT, StateManager.getObj().getState());
		Dialogs.assertControls(true, false);
		// A failed first read leaves no input data at all.
		assertEquals(null, InputSignal.getObj().getData());

		// Data shown: a failed read keeps it and gives back every control.
		Dialogs.open(write("good.csv", "1\n2\n3\n4\n"));
		Dialogs.click(InputSignalGraphModule.getObj());
		// This file is never written, so the read fails with file-not-found while the four samples
		// from good.csv stay.
		Dialogs.chooseFile(new File(dir, "missing.csv"));
		assertEquals(Const.ERR_FILE_NOT_FOUND, Dialogs.closeMessage());
		Dialogs.awaitWorkers();
		assertArrayEquals(new double[]{1, 2, 3, 4}, InputSignal.getObj().getData());
		Dialogs.assertControls(true, true);
	}

	@Test
	@Order(3)
	void openPadsTheSignalAndShowsItsSpectrum() throws Exception {
		Dialogs.open(write("six.csv", "1\n2\n3\n4\n5\n6\n"));

		// Six samples are padded with zeros up to the next power of two, 8.
		assertArrayEquals(new double[]{1, 2, 3, 4, 5, 6, 0, 0}, InputSignal.getObj().getData());
		assertEquals(8, Spectrum.getObj().getRealData().length);
		// Bin 0 is the plain sum of the samples: 1+2+3+4+5+6 = 21.
		assertEquals(21, Spectrum.getObj().getRealData()[0], 1e-9);
		// The spectrum graph shows bins 0 to N/2-1.
		assertEquals(3, Spectrum.getObj().getBandwidth());
		// The bandwidth N/2-1 = 3 also becomes the spectrum panel's xmax.
		assertEquals(3, SpectrumGraphModule.getObj().xmax);
		Dialogs.assertControls(true, true);
	}

	@Test
	@Order(4)
	void saveSpectrumWritesEveryBinToACsvName() throws Exception {
		Dialogs.click(SpectrumGraphModule.getObj());
		// The name has no extension; the saved file appears as spectrum.csv.
		Dialogs.chooseFile(new File(dir, "spectrum"));
		Dialogs.awaitWorkers();

		List<String> lines = Files.readAllLines(new File(dir, "spectrum.csv").toPath());
		double[] re = Spectrum.getObj().getRealData();
		double[] im = Spectrum.getObj().getImaginaryData();
		assertEquals(re.length, lines.size());
		for(int i = 0; i < re.length; i++){
			// Each line is one bin as "re,im", each part in Double.toString form.
			assertEquals(re[i] + "," + im[i], lines.get(i));
		}
		// The save button is enabled again once the save has ended.
		assertTrue(Dialogs.buttonEnabled(SpectrumGraphModule.getObj()));
	}

	@Test
	@Order(5)
	void cursorReadOutShowsDataCoordinates() throws Exception {
		// The input 1..6 padded to 8 spans x 0..8 and y 0..6.
		InputSignalGraphModule input = InputSignalGraphModule.getObj();
		int width  = input.graphArea.getWidth();
		int height = input.graphArea.getHeight();
		// Halfway across and a quarter down: x = (w/2)*8/w = 4 and y = 6 - (h/4)*6/h = 4.5,
		// checked with a tolerance because odd sizes make the halves and quarters inexact.
		SwingUtilities.invokeAndWait(() -> input.graphArea.dispatchEvent(
				new MouseEvent(input.graphArea, MouseEvent.MOUSE_MOVED, 0, 0, width / 2, height / 4, 0, false)));

		String text = input.cursorLabel.getText();
		// The label reads X_STRING, x, two spaces, Y_STRING, y, so the y value is parsed from just
		// after Y_STRING.
		assertTrue(text.startsWith(Const.X_STRING + "4  " + Const.Y_STRING), text);
		assertEquals(4.5, Double.parseDouble(text.substring(text.indexOf(Const.Y_STRING) + Const.Y_STRING.length())), 0.1);
	}
}
