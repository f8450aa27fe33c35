package control;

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
	 * State values reuse event numbers: 1 no data, 17 reading with no data, 18 reading while data
	 * is shown, 19 saving, 33 waiting for FFT start, 34 showing, 49 FFT running, 50 IFFT running.
	 */
	private int state;
	private int ifftCount;   //実行中のIFFTの数
	

	///Constructor///
	
 	private StateManager(){
 		state = 1;
 		ifftCount = 0;
	}
	
	
	///Main///
	
 	//イベントの発生から状態の判断までを行う
 	//状態遷移時に必要な処理も行う
 	//Threadからの呼び出しが発生しうるため、synchronizedとしている
 	public synchronized void dispatchEvent(int event){
 		// An event that a state does not accept leaves the state and the controls unchanged and
 		// only prints to stderr.
 		switch(state){
		case 1:    //初期状態(データなし)
			switch(event){
			case 1:
				state = 17;
				//ファイル開くボタン無効化
				InputSignalGraphModule.getObj().setButtonEnable(false);
				break;
			case 2:
			case 3:
			case 17:
			case 18:
			case 19:
			case 33:
			case 34:
			case 49:
			case 50:
				System.err.println("Event-State error");
			default:
				System.err.println("Event error");
			}
			break;
		case 17:   //ファイル読込中(データなし)
			switch(event){
			case 2:
				state = 33;
				break;
			case 3:
				// The read failed with no data loaded, so only the open button is re-enabled.
				state = 1;
				//ファイル開くボタン有効化
				InputSignalGraphModule.getObj().setButtonEnable(true);
				break;
			case 1:
			case 17:
			case 18:
			case 19:
			case 33:
			case 34:
			case 49:
			case 50:
				System.err.println("Event-State error");
			default:
				System.err.println("Event error");
			}
			break;
		case 18:   //ファイル読込中(表示中から)
			switch(event){
			case 2:
				state = 33;
				break;
			case 3:
				// A failed read while data was shown returns to showing, because the failure
				// happens before any new data is stored.
				state = 34;
				//操作可能
				InputSignalGraphModule.getObj().setButtonEnable(true);
				SpectrumGraphModule.getObj().setButtonEnable(true);
				SpectrumGraphModule.getObj().setTextEditable(true);
				FilteredSignalGraphModule.getObj().setButtonEnable(true);
				break;
			case 1:
			case 17:
			case 18:
			case 19:
			case 33:
			case 34:
			case 49:
			case 50:
				System.err.println("Event-State error");
			default:
				System.err.println("Event error");
			}
			break;
		case 19:   //ファイル保存中
			switch(event){
			case 18:
			case 19:
				state = 34;
				//操作可能
				InputSignalGraphModule.getObj().setButtonEnable(true);
				SpectrumGraphModule.getObj().setButtonEnable(true);
				SpectrumGraphModule.getObj().setTextEditable(true);
				FilteredSignalGraphModule.getObj().setButtonEnable(true);
				break;
			case 1:
			case 2:
			case 3:
			case 17:
			case 33:
			case 34:
			case 49:
			case 50:
				System.err.println("Event-State error");
			default:
				System.err.println("Event error");
			}
			break;
		case 33:   //FFT開始待ち
			switch(event){
			case 33:
				state = 49;
				break;
			case 1:
			case 2:
			case 3:
			case 17:
			case 18:
			case 19:
			case 34:
			case 49:
			case 50:
				System.err.println("Event-State error");
			default:
				System.err.println("Event error");
			}
			break;
		case 34:   //表示中
			switch(event){
			case 1:
				state = 18;
				//操作不可能
				InputSignalGraphModule.getObj().setButtonEnable(false);
				SpectrumGraphModule.getObj().setButtonEnable(false);
				SpectrumGraphModule.getObj().setTextEditable(false);
				FilteredSignalGraphModule.getObj().setButtonEnable(false);
				break;
			case 17:
				state = 19;
				//操作不可能
				InputSignalGraphModule.getObj().setButtonEnable(false);
				SpectrumGraphModule.getObj().setButtonEnable(false);
				SpectrumGraphModule.getObj().setTextEditable(false);
				FilteredSignalGraphModule.getObj().setButtonEnable(false);
				break;
			case 49:
				// ifftCount counts running IFFTs. Further 49s in state 50 add to it and each 50
				// subtracts, so the controls return only after the last one finishes. With three
				// bands, three 49s give 3, and the third 50 returns the state to 34.
				ifftCount++;
				state = 50;
				//操作不可能
				InputSignalGraphModule.getObj().setButtonEnable(false);
				SpectrumGraphModule.getObj().setButtonEnable(false);
				SpectrumGraphModule.getObj().setTextEditable(false);
				FilteredSignalGraphModule.getObj().setButtonEnable(false);
				break;
			case 2:
			case 3:
			case 18:
			case 19:
			case 33:
			case 34:
			case 50:
				System.err.println("Event-State error");
			default:
				System.err.println("Event error");
			}
			break;
		case 49:   //FFT実行中
			switch(event){
			case 34:
				state = 34;
				//操作可能
				InputSignalGraphModule.getObj().setButtonEnable(true);
				SpectrumGraphModule.getObj().setButtonEnable(true);
				SpectrumGraphModule.getObj().setTextEditable(true);
				FilteredSignalGraphModule.getObj().setButtonEnable(true);
				break;
			case 1:
			case 2:
			case 3:
			case 17:
			case 18:
			case 19:
			case 33:
			case 49:
			case 50:
				System.err.println("Event-State error");
			default:
				System.err.println("Event error");
			}
			break;
		case 50:   //IFFT実行中
			switch(event){
			case 49:
				ifftCount++;
				break;
			case 50:
				ifftCount--;
				if(ifftCount == 0){
					state = 34;
					//操作可能
					InputSignalGraphModule.getObj().setButtonEnable(true);
					SpectrumGraphModule.getObj().setButtonEnable(true);
					SpectrumGraphModule.getObj().setTextEditable(true);
					FilteredSignalGraphModule.getObj().setButtonEnable(true);
				}
				break;
			case 1:
			case 2:
			case 3:
			case 17:
			case 18:
			case 19:
			case 33:
			case 34:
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
 		return state;
 	}

 	
 	//シングルトン実装
 	public static StateManager getObj() {
		// Created in the static initializer, so it exists before any caller can reach getObj.
		return singletonObj;
	}
	 
	//スタティック定数の初期化子
	static{
		singletonObj = new StateManager();
	}

}
