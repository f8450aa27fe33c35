/*
 * Calls combine as click, then chooseFile or closeMessage, then awaitWorkers: click only queues
 * the press, the dialog lookups poll until a showing JDialog holds the wanted component, and
 * awaitWorkers returns once no reader, writer or transform thread is left. Being in package view
 * gives it the panels' protected button field.
 */
package view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import control.FastFourierTranslater;
import control.FileAccessor;

/*
 * Test helper: presses the program's buttons, answers its modal dialogs from the test thread and
 * waits for its worker threads.
 */
public class Dialogs {

	/**
	 * Depth-first, each component before its children, in getComponents order, so the spectrum
	 * panel's two fields come back as min then max.
	 */
	public static <T> List<T> components(Class<T> type, Container container){
		List<T> found = new ArrayList<>();
		for(Component c : container.getComponents()){
			if(type.isInstance(c)) found.add(type.cast(c));
			if(c instanceof Container) found.addAll(components(type, (Container)c));
		}
		return found;
	}

	public static boolean buttonEnabled(GraphModule module){
		// Reads the protected field directly through package access.
		return module.button.isEnabled();
	}

	//Openボタンと、スペクトルの保存ボタン・X範囲の入力欄・フィルタ後信号の保存ボタンが操作できるか
	public static void assertControls(boolean open, boolean others){
		assertEquals(open, buttonEnabled(InputSignalGraphModule.getObj()), "Open");
		assertEquals(others, buttonEnabled(SpectrumGraphModule.getObj()), "spectrum Save");
		assertEquals(others, buttonEnabled(FilteredSignalGraphModule.getObj()), "filtered Save");
		for(JTextField field : components(JTextField.class, SpectrumGraphModule.getObj())){
			assertEquals(others, field.isEnabled(), "X range field");
		}
	}

	//モーダルダイアログを開くボタンは、EDTを塞がないようにinvokeLaterで押す
	public static void click(GraphModule module){
		// doClick opens a modal dialog that blocks its call until the dialog closes, so the press
		// is queued and not waited for.
		SwingUtilities.invokeLater(module.button::doClick);
	}

	public static void chooseFile(File file) throws Exception {
		JFileChooser chooser = inDialog(JFileChooser.class);
		// Approving closes the chooser, which lets the queued doClick return.
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	//表示中のメッセージを読んで閉じる
	public static Object closeMessage() throws Exception {
		JOptionPane pane = inDialog(JOptionPane.class);
		Object message = pane.getMessage();
		// Setting the value closes the pane's dialog and lets the blocked showMessageDialog call
		// return.
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		return message;
	}

	//イベントキューを一巡させ、ファイル入出力とFFTのスレッドが全て終わるのを待つ
	public static void awaitWorkers() throws Exception {
		// The empty task runs after every event queued before it, so threads those events start
		// already exist when counting begins.
		SwingUtilities.invokeAndWait(() -> {});
		// After 30 seconds it stops waiting without failing; the caller's asserts then meet
		// unfinished work.
		long deadline = System.currentTimeMillis() + 30000;
		boolean busy = true;
		while(busy && System.currentTimeMillis() < deadline){
			busy = false;
			//getAllStackTraces()は生きているスレッドを漏らすことがあるので、スレッドグループから数える
			Thread[] threads = new Thread[Thread.activeCount() + 16];
			int count = Thread.currentThread().getThreadGroup().enumerate(threads);
			for(int i = 0; i < count; i++){
				Thread t = threads[i];
				if(t instanceof FileAccessor || t instanceof FastFourierTranslater){
					// Each worker found is joined for up to a second and the pass repeats, since
					// new workers may have started meanwhile; the loop ends on a pass that finds
					// none.
					t.join(1000);
					busy = true;
				}
			}
		}
	}

	public static void open(File file) throws Exception {
		click(InputSignalGraphModule.getObj());
		chooseFile(file);
		awaitWorkers();
	}

	private static <T> T inDialog(Class<T> type) throws InterruptedException {
		// Polls up to 100 times, 100 ms apart, about ten seconds, before failing.
		for(int i = 0; i < 100; i++){
			for(Window w : Window.getWindows()){
				if(w instanceof JDialog && w.isShowing() && !components(type, (Container)w).isEmpty()){
					return components(type, (Container)w).get(0);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("No dialog shows a " + type.getSimpleName());
	}
}
