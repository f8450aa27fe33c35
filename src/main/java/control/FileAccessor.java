/*
 * Runs CSV file input and output for the three graphs: openFile or saveFile shows a chooser on the
 * calling thread, stores the graph ID and file, reports the start event to StateManager and starts
 * this thread, whose run method reads or writes according to the stored graph ID. Reading fills
 * InputSignal, resets the filtered signal, refreshes both graphs and launches a forward FFT;
 * saving writes the spectrum or the three filtered bands. Because a Thread can be started only
 * once, each instance serves a single open or save call.
 */
package control;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import model.Const;
import model.FilteredSignal;
import model.InputSignal;
import model.Spectrum;

import view.FilteredSignalGraphModule;
import view.InputSignalGraphModule;
import view.MainFrame;

/*
 * ファイル入出力を行うクラス
 * 前処理は通常通りメインスレッドで
 * 後処理(数値変換、グラフデータ更新)はスレッド
 */

public class FileAccessor extends Thread{

	///General///

	private int graphID;   //どのグラフに対する操作か
	/**
	 * Chosen in openFile or saveFile before the thread starts; run reads it without further
	 * checks.
	 */
	private File file;     //開くファイルのFileオブジェクト


	///Main///

	//ファイル選択ダイアログを開く
	public void openFile(int id){
		graphID = id;
		JFileChooser chooser = new JFileChooser(Const.INIT_PATH);
		//ファイルフィルタをCSVファイルとディレクトリのみに絞る
		chooser.addChoosableFileFilter(new CSVFilter());
		// Removes the accept-all option so only the CSV filter is offered.
		chooser.setAcceptAllFileFilterUsed(false);
		int ret = chooser.showOpenDialog(MainFrame.getObj());
		if(ret == JFileChooser.APPROVE_OPTION){
			file = chooser.getSelectedFile();
			StateManager.getObj().dispatchEvent(Const.EVENT_READ_START);   //ファイル読込開始
			this.start();
		}
	}

	//ファイル保存ダイアログを表示
	public void saveFile(int id){
		graphID = id;
		JFileChooser chooser = new JFileChooser(Const.INIT_PATH);
		//ファイルフィルタをCSVファイルとディレクトリのみに絞る
		chooser.addChoosableFileFilter(new CSVFilter());
		chooser.setAcceptAllFileFilterUsed(false);
		int ret = chooser.showSaveDialog(MainFrame.getObj());
		if(ret == JFileChooser.APPROVE_OPTION){
			// A name without a csv extension gets .csv appended: data becomes data.csv and
			// data.txt becomes data.txt.csv, while data.CSV is kept as is.
			file = chooser.getSelectedFile();
			//適切な拡張子が付くようにする
			if(getExtension(file) == null)
				file = new File(file.getAbsoluteFile() + "." + "csv");
			else if(!getExtension(file).equalsIgnoreCase("csv"))
				file = new File(file.getAbsoluteFile() + "." + "csv");
			StateManager.getObj().dispatchEvent(Const.EVENT_SAVE_START);   //ファイル保存開始
			this.start();
		}
	}

	@Override
	public void run(){
		BufferedReader br = null;
		BufferedWriter bw = null;

		//StateManagerの状態遷移メソッドがこのスレッド内で呼ばれる場合
		//各ケースの末尾で
		//状態遷移「後」にそれぞれのタイミングでスレッド内で処理するようにすること

		switch(graphID){
		case 16:   //入力信号の読込
			try{
				//ファイルストリーム作成
				br = new BufferedReader(new FileReader(file));
				//入力データを数値に変換
				double[] input = new double[1048576 + 1];
				String line = br.readLine();
				int num = 0;
				// The buffer holds one slot more than the 1048576 limit, so a longer file stops
				// after 1048577 values and the check below detects the excess and clamps num back
				// to the limit.
				while(line != null && num < input.length){
					// One number per line; a blank or non-numeric line throws
					// NumberFormatException and the read ends as READ_FAIL.
					input[num] = Double.parseDouble(line);
					line = br.readLine();
					num++;
				}
				if(num > 1048576){
					num = 1048576;
					JOptionPane.showMessageDialog(MainFrame.getObj(), "Input data is truncated to 1048576");
				}
				//InputSignalにデータ格納
				InputSignal.getObj().set(input,num);
				InputSignalGraphModule.getObj().dataUpdated();
				//初期状態のフィルタ処理後データをセット
				FilteredSignal.getObj().resetFilter();
				FilteredSignalGraphModule.getObj().dataUpdated();
				//状態遷移
				double[] re = InputSignal.getObj().getData();
				double[] im = new double[re.length];
				for(int i = 0 ; i < im.length ; i++) im[i] = 0;
				// READ_END has to come before FFT_START, because StateManager accepts FFT_START
				// only in the FFT-ready state that READ_END moves it into.
				StateManager.getObj().dispatchEvent(Const.EVENT_READ_END);   //ファイル読込完了
				//FFTThread起動
				FastFourierTranslater fft = new FastFourierTranslater(re,im,32,-1);
				StateManager.getObj().dispatchEvent(Const.EVENT_FFT_START);  //FFT開始
				fft.start();
			}catch(FileNotFoundException err){
				err.printStackTrace();
				//状態遷移
				StateManager.getObj().dispatchEvent(Const.EVENT_READ_FAIL);   //ファイル読込失敗
				JOptionPane.showMessageDialog(MainFrame.getObj(), "No such file or access denied");
			}catch(NumberFormatException err){
				err.printStackTrace();
				//状態遷移
				StateManager.getObj().dispatchEvent(Const.EVENT_READ_FAIL);
				JOptionPane.showMessageDialog(MainFrame.getObj(), "Invalid number format");
			}catch(IOException err){
				err.printStackTrace();
				//状態遷移
				StateManager.getObj().dispatchEvent(Const.EVENT_READ_FAIL);
				JOptionPane.showMessageDialog(MainFrame.getObj(), "File io error");
			}finally{
				// Closing in finally releases the reader on success and on every caught failure.
				try {
					if(br != null)
						br.close();
				} catch (IOException err) {
					err.printStackTrace();
					JOptionPane.showMessageDialog(MainFrame.getObj(), "Failed to close file");
				}
			}
			break;
		case 32:   //スペクトルの保存
			try{
				bw = new BufferedWriter(new FileWriter(file));
				double[] re = Spectrum.getObj().getRealData();
				double[] im = Spectrum.getObj().getImaginaryData();
				// One line per spectrum bin, with the real and imaginary parts separated by a
				// comma.
				for(int i = 0 ; i < re.length ; i++)
					bw.write(re[i] + "," + im[i] + "\n");
				//状態遷移
				StateManager.getObj().dispatchEvent(Const.EVENT_SAVE_END);   //ファイル保存完了
			}catch(FileNotFoundException err){
				err.printStackTrace();
				StateManager.getObj().dispatchEvent(Const.EVENT_SAVE_FAIL);   //ファイル保存失敗
				JOptionPane.showMessageDialog(MainFrame.getObj(), "No such file or access denied");
			}catch(IOException err){
				err.printStackTrace();
				//状態遷移
				StateManager.getObj().dispatchEvent(Const.EVENT_SAVE_FAIL);
				JOptionPane.showMessageDialog(MainFrame.getObj(), "File io error");
			}finally{
				try {
					if(bw != null)
						bw.close();
				} catch (IOException err) {
					err.printStackTrace();
					JOptionPane.showMessageDialog(MainFrame.getObj(), "Failed to close file");
				}
			}
			break;
		case 48:   //フィルタ後信号の保存
			try{
				bw = new BufferedWriter(new FileWriter(file));
				double[][] filteredSignal = new double[3][];
				int[] bandmin = new int[3];
				int[] bandmax = new int[3];
				//一旦3帯域分の信号を集める
				for(int i = 0 ; i < 3 ; i++){
					filteredSignal[i] = FilteredSignal.getObj().getData(i);
					bandmin[i] = Spectrum.getObj().getBandmin(i);
					bandmax[i] = Spectrum.getObj().getBandmax(i);
				}
				//ファイル出力
				for(int i = 0 ; i < 3 ; i++){
					// Each band starts with a header whose lower bound follows the text with no
					// separator, such as Band range10,200; a band with no data writes the header
					// alone.
					bw.write("Band range" + bandmin[i] + "," + bandmax[i] + "\n");
					if(filteredSignal[i] != null){
						for(int n = 0 ; n < filteredSignal[i].length ; n++)
							bw.write(filteredSignal[i][n] + "\n");
					}
				}
				//状態遷移
				StateManager.getObj().dispatchEvent(Const.EVENT_SAVE_END);
			}catch(FileNotFoundException err){
				err.printStackTrace();
				StateManager.getObj().dispatchEvent(Const.EVENT_SAVE_FAIL);
				JOptionPane.showMessageDialog(MainFrame.getObj(), "No such file or access denied");
			}catch(IOException err){
				err.printStackTrace();
				//状態遷移
				StateManager.getObj().dispatchEvent(Const.EVENT_SAVE_FAIL);
				JOptionPane.showMessageDialog(MainFrame.getObj(), "File io error");
			}finally{
				try {
					if(bw != null)
						bw.close();
				} catch (IOException err) {
					err.printStackTrace();
					JOptionPane.showMessageDialog(MainFrame.getObj(), "Failed to close file");
				}
			}
			break;
		// Any other graph ID does nothing and dispatches no event.
		default:
		}
	}

    //java.io.File オブジェクト f の拡張子文字列を返す
    //ex:"C:\MyDocuments\test.txt"の場合，"txt"
    private String getExtension(File f){
        String ext = null;
        String fileName = f.getName();
        // A trailing dot also yields null: report. gives null, while a.CSV gives csv.
        int extIndex = fileName.lastIndexOf(".");
        
        //拡張子の位置が 0 の場合 (e.g. fileName = ".java")は拡張子なしとして扱う
        if(extIndex > 0 && extIndex < fileName.length()-1){
            ext = fileName.substring(extIndex+1).toLowerCase();
        }
        return ext;
    }
	
	
	///Subroutine///
    
	//CSVファイルとディレクトリのみを表示するファイルフィルタ
    private class CSVFilter extends FileFilter{
        @Override
        public boolean accept(File f) {
            boolean ret = false;
            // Directories are accepted so the chooser can still browse into them.
            if(f.isDirectory()) ret = true;
            else{
                String ext = getExtension(f);
                if(ext != null){
                    if(ext.equalsIgnoreCase("csv")) ret = true;
                    else ret = false;
                }else ret = false;
            }
            return ret;
        }
        @Override
        public String getDescription() {
            return "CSV files";
        }
    }

}
