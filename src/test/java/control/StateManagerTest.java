/*
 * Drives the shared StateManager through its events and, after each one, checks the state it lands
 * in and which panel controls are enabled. From the third method on, each starts in the state the
 * previous one left: IFFT_READY after the read and forward FFT, then overlapping inverse
 * transforms, a save and a read with data shown, and events the state ignores.
 */
package control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import model.Const;
import view.Dialogs;

/*
 * The events switch the state and the panels' controls. The methods share the one StateManager,
 * so they run in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StateManagerTest {

	/**
	 * Sends one event and asserts the state it leads to.
	 */
	static void dispatch(int event, int expectedState){
		StateManager.getObj().dispatchEvent(event);
		assertEquals(expectedState, StateManager.getObj().getState());
	}

	@Test
	@Order(1)
	void aFailedReadWithNoDataGivesBackOnlyOpen(){
		assertEquals(Const.STATE_INIT, StateManager.getObj().getState());
		dispatch(Const.EVENT_READ_START, Const.STATE_INIT_READING);
		// During the first read no control is usable, not even Open.
		Dialogs.assertControls(false, false);
		dispatch(Const.EVENT_READ_FAIL, Const.STATE_INIT);
		// Back in STATE_INIT only Open is enabled, since there is no data yet to save or to range
		// over.
		Dialogs.assertControls(true, false);
	}

	@Test
	@Order(2)
	void aReadAndItsFftEnableEveryControl(){
		dispatch(Const.EVENT_READ_START, Const.STATE_INIT_READING);
		dispatch(Const.EVENT_READ_END, Const.STATE_FFT_READY);
		dispatch(Const.EVENT_FFT_START, Const.STATE_FFT_DOING);
		Dialogs.assertControls(false, false);
		dispatch(Const.EVENT_FFT_END, Const.STATE_IFFT_READY);
		Dialogs.assertControls(true, true);
	}

	@Test
	@Order(3)
	void controlsComeBackOnlyAfterTheLastInverseTransform(){
		dispatch(Const.EVENT_IFFT_START, Const.STATE_IFFT_DOING);
		// A second start while one transform runs stays in IFFT_DOING; below, the first end leaves
		// the state in IFFT_DOING and only the second returns to IFFT_READY, so the controls come
		// back only after the last one.
		dispatch(Const.EVENT_IFFT_START, Const.STATE_IFFT_DOING);
		Dialogs.assertControls(false, false);
		dispatch(Const.EVENT_IFFT_END, Const.STATE_IFFT_DOING);
		Dialogs.assertControls(false, false);
		dispatch(Const.EVENT_IFFT_END, Const.STATE_IFFT_READY);
		Dialogs.assertControls(true, true);
	}

	@Test
	@Order(4)
	void aSaveOrAFailedReadWhileShowingReturnsToShowing(){
		dispatch(Const.EVENT_SAVE_START, Const.STATE_SAVING);
		Dialogs.assertControls(false, false);
		dispatch(Const.EVENT_SAVE_FAIL, Const.STATE_IFFT_READY);
		Dialogs.assertControls(true, true);
		// With data shown a read start leads to STATE_READING rather than STATE_INIT_READING, so a
		// failure returns to IFFT_READY and the data stays.
		dispatch(Const.EVENT_READ_START, Const.STATE_READING);
		Dialogs.assertControls(false, false);
		dispatch(Const.EVENT_READ_FAIL, Const.STATE_IFFT_READY);
		Dialogs.assertControls(true, true);
	}

	@Test
	@Order(5)
	void anEventTheStateDoesNotAcceptChangesNothing(){
		// Ends that arrive in IFFT_READY are ignored and leave every control enabled.
		dispatch(Const.EVENT_FFT_END, Const.STATE_IFFT_READY);
		dispatch(Const.EVENT_IFFT_END, Const.STATE_IFFT_READY);
		dispatch(Const.EVENT_SAVE_END, Const.STATE_IFFT_READY);
		Dialogs.assertControls(true, true);
	}
}
