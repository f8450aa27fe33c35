/*
 * Starts the application by obtaining the shared main window and making closing it end the
 * program.
 */
package main;

import javax.swing.WindowConstants;

import view.MainFrame;

public class MainApp {

	public static void main(String[] args){
		
		MainFrame frame = MainFrame.getObj();	
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		
	}

}
