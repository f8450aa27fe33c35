/*
 * Computes an in-place radix-2 FFT on a worker thread over the real and imaginary arrays it is
 * given, then stores the result in the spectrum or filtered-signal model, refreshes that graph and
 * reports completion to StateManager. The graph ID picks the direction: 32 runs a forward
 * transform and rebuilds the shared twiddle tables, while 48 runs an inverse transform that reuses
 * those tables, so a forward run of at least the same size has to come first.
 */
package control;

import model.Const;
import model.FilteredSignal;
import model.Spectrum;

import view.FilteredSignalGraphModule;
import view.SpectrumGraphModule;

/*
 * 高速離散フーリエ変換を行うクラス
 */

public class FastFourierTranslater extends Thread{
	
///General///
	
	int flag;                  //フーリエ変換と逆変換を区別
	int targetGraphID;         //どのグラフのフーリエ変換かを区別
	int index;                 //FilteredSignalのインデックス
	private double[] real;
	private double[] imaginary;
	
	/**
	 * Twiddle tables: sSint[i][m] is sin(-2πm/2^i) for m below 2^(i-1); they are static, so every
	 * instance reads the tables written by the most recent forward run.
	 */
	private static double[][] sSint; //sin定数
	private static double[][] sCost; //cos定数

	
///Constructor///
	
	//引数は、入力データ複素数に分解した実部と虚部、どのグラフの信号に対してFFTを行うか、FilteredSignalのインデックス
	public FastFourierTranslater(double[] re, double[] im, int graphID, int idx){
		real = re;
		imaginary = im;
		targetGraphID = graphID;
		switch(targetGraphID){
		case 16:   //入力信号
			break;
		case 32:   //スペクトル(順変換)
			flag = 1;
			index = -1;
			break;
		case 48:   //フィルタ後信号(逆変換)
			flag = -1;
			index = idx;
			break;
		default:
			System.err.println("GraphID error");
		}
	}
	
	
///Main///
	
	@Override
	public void run(){
		if(real == null) return;      //グラフが未生成
		if(imaginary == null) return; //グラフが未生成
		if(real.length != imaginary.length) return; //長さが異なる
		int size = real.length;
		//DFT(FFT)対象データの個数は2の冪乗でないと駄目
		int e = 0;
		while((size & (1 << e)) == 0) e++;
		if(size != 1 << e) return;
		
		//高速離散逆フーリエ変換の場合、虚部を反転させる(係数の正負を反転)
		if(flag == -1){
			for(int i = 0 ; i < size ; i++)
				imaginary[i] = - imaginary[i];
		//高速離散(順)フーリエ変換の場合、sin,cos定数を用意
		}else if(flag == 1){
			//定数の二次元配列確保
			sSint = new double[e + 1][];
			sCost = new double[e + 1][];
			//定数の配列初期化(同じ定数を何度も計算させないようにする)
			//各インデックスが指す配列は再帰内でsizeが2になるまで再利用されるため、最後まで破棄されない
			for(int i = 1 ; i <= e ; i++){
				int n = 1 << i;
				double theta = - 2 * Math.PI / n;
				sSint[i] = new double[n / 2];
				sCost[i] = new double[n / 2];
				for(int m = 0; m < n / 2 ; m++){
					sSint[i][m] = Math.sin(theta * m);
					sCost[i][m] = Math.cos(theta * m);
				}
			}
		}
		
		//再帰的に分解して計算
		recursiveFFT(e, 0);
		
		//ビット反転順に並べ替え
		int i = 0;
		// i counts in bit-reversed order: for size 8, l=1,2,3 give i=4,2,6, so pairs 1↔4 and 3↔6
		// swap; the l<i test keeps each pair from swapping twice.
		for(int l = 1; l < size - 1; l++){
			int k = size / 2;
			while((k & i) == k){
				i ^= k;
				k >>= 1;
			}
			i |= k;
			if(l < i){   //要素の交換
				double tmp = real[l];
				real[l] = real[i];
				real[i] = tmp;
				tmp = imaginary[l];
				imaginary[l] = imaginary[i];
				imaginary[i] = tmp;
			}
		}
		
		//逆フーリエ変換の場合、sizeで割り戻す
		//かならずフルサイズを逆FFTすること
		if(flag == -1){
			for(int l = 0; l < size; l++){
				real[l] /= size;
			}
		}
		
		//MainFrameへ反映
		switch(targetGraphID){
		case 16:
			System.err.println("GraphID error");
			break;
		case 32:
			Spectrum.getObj().set(real,imaginary);
			SpectrumGraphModule.getObj().dataUpdated();
			StateManager.getObj().dispatchEvent(Const.EVENT_FFT_END);   //FFT完了
			break;
		case 48:
			FilteredSignal.getObj().set(real,index);
			FilteredSignalGraphModule.getObj().dataUpdated();
			StateManager.getObj().dispatchEvent(Const.EVENT_IFFT_END);   //IFFT完了
			break;
		default:
			System.err.println("GraphID error");
		}
	}

	
///Subroutine///
	
	//再帰的に呼ばれる
	private void recursiveFFT(int e, int offset){
		//eが1未満になったら終了
		if(e < 1) return;
		
		//サイズが2^eの高速フーリエ/逆フーリエ変換を行う
		//入力はoffsetの位置から始まる
		int n = 1 << e;
		int nh = n / 2;
		//各要素の演算
		for(int m = 0; m < nh; m++){
			double r1 = real[m + offset];
			double r2 = real[m + nh + offset];
			double imag1 = imaginary[m + offset];
			double imag2 = imaginary[m + nh + offset];
			double sint = sSint[e][m];
			double cost = sCost[e][m];
			//前半は単純に足すだけ
			real[m + offset] = r1 + r2;
			imaginary[m + offset] = imag1 + imag2;
			//後半は回転
			real[m + nh + offset] = (r1 - r2) * cost - (imag1 - imag2) * sint;
			imaginary[m + nh + offset] = (r1 - r2) * sint + (imag1 - imag2) * cost;
		}
		
		//再帰的に呼び出し
		recursiveFFT(e - 1, offset);
		recursiveFFT(e - 1, nh + offset);
	}

}
