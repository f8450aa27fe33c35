/*
 * Holds the constants used throughout the program: graph titles and command labels, frame and
 * field sizes, data and filter limits, drawing resolution and colors, state and event codes, graph
 * identifiers, error messages, sentinel values for unset data, and strings for CSV files. As
 * interface fields, they are all implicitly static and final.
 */
package model;

import java.awt.Color;

public interface Const {

	public static final String APP_TITLE = "VisualFFT";
	public static final String TITLE_VERSION_SEPARATOR = "_";
	public static final String VERSIO_STR = "Ver 2.0.0";
	
	public static final String INPUT_SIGNAL_TITLE = "Input signal";
	public static final String SPECTRUM_TITLE = "Spectrum (Red:real part,  Blue:imaginary part)";
	public static final String FILTERED_SIGNAL_TITLE = "Filtered signal";

	/**
	 * Command labels for the three graph panels; the spectrum and filtered-signal panels share the
	 * same label.
	 */
	public static final String INPUT_SIGNAL_COMMAND = "Open";
	public static final String SPECTRUM_COMMAND = "Save";
	public static final String FILTERED_SIGNAL_COMMAND = "Save";

	public static final String X_STRING = "X = ";
	public static final String Y_STRING = "Y = ";
	public static final String XRANGE_STRING = "X range";
	public static final String TO_STRING = "to";
	
	public static final int APP_FRAME_WIDTH = 800;
	public static final int APP_FRAME_HEIGHT = 600;

	public static final int XMIN_FIELD = 6;
	public static final int XMAX_FIELD = 6;

	/**
	 * Largest accepted sample count, 2^20; ERR_DATA_NUMBER embeds this value in its message.
	 */
	public static final int MAX_LENGTH = 1048576;
	/**
	 * Number of filter slots; Spectrum and FilteredSignal size their per-filter arrays with it,
	 * and the two color arrays below each have this many entries.
	 */
	public static final int MAX_FILTER_NUM = 3;

	public static final int FFT_FLAG = 1;
	public static final int IFFT_FLAG = -1;

	/**
	 * Half-width DataSeries uses to widen a nearly flat range: a constant series of 2.0 gets min
	 * 1.999 and max 2.001.
	 */
	public static final double EPSILON = 0.001;
	public static final float MIN_DELTA = 0.7f;

	public static final int HORIZONTAL_RESOLUTION = 2048;
	public static final int VERTICAL_RESOLUTION   = 512;
	
	public static final Color INPUT_SIGNAL_COLOR       = Color.RED;
	public static final Color SPECTRUM_REAL_COLOR      = Color.RED;
	public static final Color SPECTRUM_IMAGINARY_COLOR = Color.BLUE;
	/**
	 * Each band color is the filtered-signal color of the same slot with alpha 96 of 255, so
	 * overlapping bands stay see-through.
	 */
	public static final Color FILTER_COLOR[] = {new Color(  0, 255,   0, 96), new Color(196, 196,  0,  96), new Color(  0, 224, 224, 96)};
	public static final Color FILTERED_SIGNAL_COLOR[] = {new Color(  0, 255,   0), new Color(196, 196,  0), new Color(  0, 224, 224)};


	/**
	 * The high hex digit groups the states: 0x0_ initial, 0x1_ reading or saving, 0x2_ ready for a
	 * transform, 0x3_ transform running.
	 */
	public static final int STATE_INIT          = 0x01;
	public static final int STATE_INIT_READING  = 0x11;
	public static final int STATE_READING       = 0x12;
	public static final int STATE_SAVING        = 0x13;
	public static final int STATE_FFT_READY     = 0x21;
	public static final int STATE_IFFT_READY    = 0x22;
	public static final int STATE_FFT_DOING     = 0x31;
	public static final int STATE_IFFT_DOING    = 0x32;

	/**
	 * Event codes use a similar grouping but overlap numerically with state codes (0x21 is both
	 * EVENT_FFT_START and STATE_FFT_READY), so the two sets must not be mixed.
	 */
	public static final int EVENT_READ_START    = 0x01;
	public static final int EVENT_READ_END      = 0x02;
	public static final int EVENT_READ_FAIL     = 0x03;
	public static final int EVENT_SAVE_START    = 0x11;
	public static final int EVENT_SAVE_END      = 0x12;
	public static final int EVENT_SAVE_FAIL     = 0x13;
	
	public static final int EVENT_FFT_START     = 0x21;
	public static final int EVENT_FFT_END       = 0x22;
	public static final int EVENT_IFFT_START    = 0x31;
	public static final int EVENT_IFFT_END      = 0x32;

	public static final int INPUT_SIGNAL_ID     = 0x10;
	public static final int SPECTRUM_ID         = 0x20;
	public static final int FILTERED_SIGNAL_ID  = 0x30;
	
	public static final String ERR_INVALID_VALUE   = "Invalid value";
	public static final String ERR_INVALID_FORMAT  = "Invalid number format";
	public static final String ERR_FILE_NOT_FOUND  = "No such file or access denied";
	public static final String ERR_FILE_IO         = "File io error";
	public static final String ERR_FILE_CLOSE      = "Failed to close file";
	public static final String ERR_DATA_NUMBER     = "Input data is truncated to " + MAX_LENGTH;	
	public static final String ERR_EVENT_STATE     = "Event-State error";	
	public static final String ERR_EVENT           = "Event error";	
	public static final String ERR_STATE           = "State error";	
	public static final String ERR_GRAPH_ID        = "GraphID error";
	
	/**
	 * Sentinels: Spectrum marks empty band slots and an unset bandwidth with INVALID_BAND_VALUE,
	 * and DataSeries uses INVALID_LENGTH for a null array and INVALID_MIMMAX as its placeholder
	 * min and max.
	 */
	public static final int INVALID_BAND_VALUE = -1;
	public static final int INVALID_LENGTH     = -1;
	public static final int INVALID_MIMMAX     = 0;
	public static final int INVALID_INDEX      = -1;

	/**
	 * Resolved once, when the interface is initialized, from the process working directory.
	 */
	public static final String INIT_PATH  = System.getProperty("user.dir");
	public static final String BAND_RANGE_STRING  = "Band range";
	public static final String CSV_EXTENSION      = "csv";
	public static final String CSV_DESCRIPTION    = "CSV files";
	public static final String EXTENSION_SEPARATOR= ".";
	public static final String CSV_SEPARATOR      = ",";
	public static final String NEW_LINE           = "\n";
}
