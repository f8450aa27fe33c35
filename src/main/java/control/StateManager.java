/*
 * Holds the application state in a single shared instance and changes it in response to the
 * numbered events sent by the dialogs, file threads and FFT threads. Every transition happens
 * inside the synchronized dispatchEvent, which switches first on the current state and then on the
 * event, and on entering or leaving a busy state it enables or disables the graph modules' buttons
 * and the spectrum text field. An event not allowed in the current state leaves the state
 * unchanged and only prints an error. The normal path runs from initial through reading, FFT ready
 * and FFT running to display, from which reads, saves and inverse transforms start and return.
 */
package control;

import model.Const;

import view.FilteredSignalGraphModule;
import view.InputSignalGraphModule;
import view.SpectrumGraphModule;

/*
 * アプリケーション全体の「状態」を管理し、状態遷移のメソッドを提供する
 *
 * イベント: 1 ファイル読込開始, 2 ファイル読込完了, 3 ファイル読込失敗,
 *           17 ファイル保存開始, 18 ファイル保存完了, 19 ファイル保存失敗,
 *           33 FFT開始, 34 FFT完了, 49 IFFT開始, 50 IFFT完了
 */

public class StateManager {
	
	///General///
	
	//シングルトンクラス
	private static StateManager singletonObj;
	/**
	 * One of the STATE_ constants; written only inside dispatchEvent.
	 */
	private int state;
	/**
	 * Counts inverse transforms started but not yet finished; display controls come back only when
	 * it drops to zero.
	 */
	private int ifftCount;   //実行中のIFFTの数
	

	///Constructor///
	
 	private StateManager(){
 		state = Const.STATE_INIT;
 		ifftCount = 0;
	}
	
	
	///Main///
	
 	//イベントの発生から状態の判断までを行う
 	//状態遷移時に必要な処理も行う
 	//Threadからの呼び出しが発生しうるため、synchronizedとしている
 	public synchronized void dispatchEvent(int event){
 		switch(state){
		case Const.STATE_INIT:    //初期状態(データなし)
			switch(event){
			case Const.EVENT_READ_START:
				state = Const.STATE_INIT_READING;
				//ファイル開くボタン無効化
				InputSignalGraphModule.getObj().setButtonEnable(false);
				break;
			case Const.EVENT_READ_END:
			case Const.EVENT_READ_FAIL:
			case Const.EVENT_SAVE_START:
			case Const.EVENT_SAVE_END:
			case Const.EVENT_SAVE_FAIL:
			case Const.EVENT_FFT_START:
			case Const.EVENT_FFT_END:
			case Const.EVENT_IFFT_START:
			case Const.EVENT_IFFT_END:
				// Disallowed events print this line and then, by falling through, the Event error
				// line as well; the state is kept.
				System.err.println("Event-State error");
			default:
				System.err.println("Event error");
			}
			break;
		case Const.STATE_INIT_READING:   //ファイル読込中(データなし)
			switch(event){
			case Const.EVENT_READ_END:
				// Controls stay disabled here; they are re-enabled only when the following FFT
				// finishes.
				state = Const.STATE_FFT_READY;
				break;
			case Const.EVENT_READ_FAIL:
				// With no data loaded, only the open button is switched back on.
				state = Const.STATE_INIT;
				//ファイル開くボタン有効化
				InputSignalGraphModule.getObj().setButtonEnable(true);
				break;
			case Const.EVENT_READ_START:
			case Const.EVENT_SAVE_START:
			case Const.EVENT_SAVE_END:
			case Const.EVENT_SAVE_FAIL:
			case Const.EVENT_FFT_START:
			case Const.EVENT_FFT_END:
			case Const.EVENT_IFFT_START:
			case Const.EVENT_IFFT_END:
				System.err.println("Event-State error");
			default:
				System.err.println("Event error");
			}
			break;
		case Const.STATE_READING:   //ファイル読込中(表示中から)
			switch(event){
			case Const.EVENT_READ_END:
				state = Const.STATE_FFT_READY;
				break;
			case Const.EVENT_READ_FAIL:
				// A failed read started from display keeps the data already shown, so all controls
				// come back in display state.
				state = Const.STATE_IFFT_READY;
				//操作可能
				InputSignalGraphModule.getObj().setButtonEnable(true);
				SpectrumGraphModule.getObj().setButtonEnable(true);
				SpectrumGraphModule.getObj().setTextEditable(true);
				FilteredSignalGraphModule.getObj().setButtonEnable(true);
				break;
			case Const.EVENT_READ_START:
			case Const.EVENT_SAVE_START:
			case Const.EVENT_SAVE_END:
			case Const.EVENT_SAVE_FAIL:
			case Const.EVENT_FFT_START:
			case Const.EVENT_FFT_END:
			case Const.EVENT_IFFT_START:
			case Const.EVENT_IFFT_END:
				System.err.println("Event-State error");
			default:
				System.err.println("Event error");
			}
			break;
		case Const.STATE_SAVING:   //ファイル保存中
			switch(event){
			case Const.EVENT_SAVE_END:
			case Const.EVENT_SAVE_FAIL:
				// Success and failure both return to display, since saving never changes the data.
				state = Const.STATE_IFFT_READY;
				//操作可能
				InputSignalGraphModule.getObj().setButtonEnable(true);
				SpectrumGraphModule.getObj().setButtonEnable(true);
				SpectrumGraphModule.getObj().setTextEditable(true);
				FilteredSignalGraphModule.getObj().setButtonEnable(true);
				break;
			case Const.EVENT_READ_START:
			case Const.EVENT_READ_END:
			case Const.EVENT_READ_FAIL:
			case Const.EVENT_SAVE_START:
			case Const.EVENT_FFT_START:
			case Const.EVENT_FFT_END:
			case Const.EVENT_IFFT_START:
			case Const.EVENT_IFFT_END:
				System.err.println("Event-State error");
			default:
				System.err.println("Event error");
			}
			break;
		case Const.STATE_FFT_READY:   //FFT開始待ち
			switch(event){
			case Const.EVENT_FFT_START:
				// FFT_READY accepts only FFT_START, which FileAccessor sends right after READ_END.
				state = Const.STATE_FFT_DOING;
				break;
			case Const.EVENT_READ_START:
			case Const.EVENT_READ_END:
			case Const.EVENT_READ_FAIL:
			case Const.EVENT_SAVE_START:
			case Const.EVENT_SAVE_END:
			case Const.EVENT_SAVE_FAIL:
			case Const.EVENT_FFT_END:
			case Const.EVENT_IFFT_START:
			case Const.EVENT_IFFT_END:
				System.err.println("Event-State error");
			default:
				System.err.println("Event error");
			}
			break;
		case Const.STATE_IFFT_READY:   //表示中
			switch(event){
			case Const.EVENT_READ_START:
				state = Const.STATE_READING;
				//操作不可能
				InputSignalGraphModule.getObj().setButtonEnable(false);
				SpectrumGraphModule.getObj().setButtonEnable(false);
				SpectrumGraphModule.getObj().setTextEditable(false);
				FilteredSignalGraphModule.getObj().setButtonEnable(false);
				break;
			case Const.EVENT_SAVE_START:
				state = Const.STATE_SAVING;
				//操作不可能
				InputSignalGraphModule.getObj().setButtonEnable(false);
				SpectrumGraphModule.getObj().setButtonEnable(false);
				SpectrumGraphModule.getObj().setTextEditable(false);
				FilteredSignalGraphModule.getObj().setButtonEnable(false);
				break;
			case Const.EVENT_IFFT_START:
				// The first inverse transform is counted here; later ones are counted in the
				// running state.
				ifftCount++;
				state = Const.STATE_IFFT_DOING;
				//操作不可能
				InputSignalGraphModule.getObj().setButtonEnable(false);
				SpectrumGraphModule.getObj().setButtonEnable(false);
				SpectrumGraphModule.getObj().setTextEditable(false);
				FilteredSignalGraphModule.getObj().setButtonEnable(false);
				break;
			case Const.EVENT_READ_END:
			case Const.EVENT_READ_FAIL:
			case Const.EVENT_SAVE_END:
			case Const.EVENT_SAVE_FAIL:
			case Const.EVENT_FFT_START:
			case Const.EVENT_FFT_END:
			case Const.EVENT_IFFT_END:
				System.err.println("Event-State error");
			default:
				System.err.println("Event error");
			}
			break;
		case Const.STATE_FFT_DOING:   //FFT実行中
			switch(event){
			// Only FFT_END leaves this state; it is where all controls are enabled after a new
			// file loads.
			case Const.EVENT_FFT_END:
				state = Const.STATE_IFFT_READY;
				//操作可能
				InputSignalGraphModule.getObj().setButtonEnable(true);
				SpectrumGraphModule.getObj().setButtonEnable(true);
				SpectrumGraphModule.getObj().setTextEditable(true);
				FilteredSignalGraphModule.getObj().setButtonEnable(true);
				break;
			case Const.EVENT_READ_START:
			case Const.EVENT_READ_END:
			case Const.EVENT_READ_FAIL:
			case Const.EVENT_SAVE_START:
			case Const.EVENT_SAVE_END:
			case Const.EVENT_SAVE_FAIL:
			case Const.EVENT_FFT_START:
			case Const.EVENT_IFFT_START:
			case Const.EVENT_IFFT_END:
				System.err.println("Event-State error");
			default:
				System.err.println("Event error");
			}
			break;
		case Const.STATE_IFFT_DOING:   //IFFT実行中
			switch(event){
			case Const.EVENT_IFFT_START:
				ifftCount++;
				break;
			case Const.EVENT_IFFT_END:
				ifftCount--;
				// For three band transforms the count goes 1, 2, 3 as they start and 2, 1, 0 as
				// they end; only the last end restores display.
				if(ifftCount == 0){
					state = Const.STATE_IFFT_READY;
					//操作可能
					InputSignalGraphModule.getObj().setButtonEnable(true);
					SpectrumGraphModule.getObj().setButtonEnable(true);
					SpectrumGraphModule.getObj().setTextEditable(true);
					FilteredSignalGraphModule.getObj().setButtonEnable(true);
				}
				break;
			case Const.EVENT_READ_START:
			case Const.EVENT_READ_END:
			case Const.EVENT_READ_FAIL:
			case Const.EVENT_SAVE_START:
			case Const.EVENT_SAVE_END:
			case Const.EVENT_SAVE_FAIL:
			case Const.EVENT_FFT_START:
			case Const.EVENT_FFT_END:
				System.err.println("Event-State error");
			default:
				System.err.println("Event error");
			}
			break;
		default:
			System.err.println("State error");
 		}
 	}
 	
 	//状態取得
 	//不要だが一応
 	public synchronized int getState(){
 		// Returns the state under the same lock as dispatchEvent.
 		return state;
 	}

 	
 	//シングルトン実装
 	public static StateManager getObj() {
		return singletonObj;
	}
	 
	//スタティック定数の初期化子
	static{
		// The instance is created when the class initializes, so getObj returns it from any thread
		// without further locking.
		singletonObj = new StateManager();
	}

}
