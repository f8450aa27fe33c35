/*
 * Checks FastFourierTranslater's forward result against a direct DFT sum on eight complex samples,
 * that this result reaches Spectrum, that the inverse puts the input's real part into a
 * FilteredSignal slot, and that an input whose length is not a power of two is left untouched.
 * run() is called directly, so each transform finishes on the test thread before the asserts.
 */
package control;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import model.Const;
import model.FilteredSignal;
import model.Spectrum;

class FastFourierTranslaterTest {

	@Test
	void forwardMatchesTheDefinitionAndInverseGivesTheSignalBack(){
		double[] xRe = {1, -2, 3.5, 0, 4, 1, -1, 2};
		double[] xIm = {0.5, 0, -1, 2, 0, 1, 0, -3};
		int n = xRe.length;
		double[] re = xRe.clone();
		double[] im = xIm.clone();

		new FastFourierTranslater(re, im, Const.SPECTRUM_ID, Const.INVALID_INDEX).run();

		for(int k = 0; k < n; k++){
			double sumRe = 0;
			double sumIm = 0;
			for(int t = 0; t < n; t++){
				// Forward definition X[k] = sum over t of x[t]·e^(-2πikt/n), split into the real
				// and imaginary parts of the complex product.
				double angle = -2 * Math.PI * k * t / n;
				sumRe += xRe[t] * Math.cos(angle) - xIm[t] * Math.sin(angle);
				sumIm += xRe[t] * Math.sin(angle) + xIm[t] * Math.cos(angle);
			}
			assertEquals(sumRe, re[k], 1e-9, "real part of bin " + k);
			assertEquals(sumIm, im[k], 1e-9, "imaginary part of bin " + k);
		}
		assertArrayEquals(re, Spectrum.getObj().getRealData());

		// The inverse hands on the real part: that of the input.
		new FastFourierTranslater(re.clone(), im.clone(), Const.FILTERED_SIGNAL_ID, 1).run();
		// Slot 1 is written because the inverse was started with index 1.
		assertArrayEquals(xRe, FilteredSignal.getObj().getData(1), 1e-9);
	}

	@Test
	void aLengthThatIsNotAPowerOfTwoIsLeftAsItIs(){
		double[] re = {1, 2, 3, 4, 5, 6};
		double[] im = new double[6];

		new FastFourierTranslater(re, im, Const.SPECTRUM_ID, Const.INVALID_INDEX).run();

		assertArrayEquals(new double[]{1, 2, 3, 4, 5, 6}, re);
		assertArrayEquals(new double[6], im);
		assertNull(Spectrum.getObj().getRealData());
	}
}
