/*
 * Starts the Icarus MIDlet in a headless emulator with in-memory record stores and waits for its
 * canvas. It then checks scoring, record storage, resuming and exit, all against that one shared
 * instance.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Name order puts whenExitIsChosenIcarusEnds last, since it destroys the MIDlet that the other
 * tests share.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IcarusTest {
	static Icarus midlet;
	static MainCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Icarus"});
		// Polls up to 200 times at 50 ms, about 10 s, until the current MIDlet is Icarus and it
		// shows a screen.
		for (int i=0; i<200 && (!(MIDletBridge.getCurrentMIDlet() instanceof Icarus)
				|| Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent()==null); i++)
			Thread.sleep(50);
		midlet=(Icarus) MIDletBridge.getCurrentMIDlet();
		canvas=(MainCanvas) Display.getDisplay(midlet).getCurrent();
	}

	@Test
	public void bestIsSavedWhenTimerEndsFlightInSea() throws Exception {
		RecordStorage scores=new RecordStorage();
		scores.openStore("scores");
		// Waits up to about 5 s for a flight to end with a new best, which is what makes record 1
		// nonzero.
		for (int i=0; i<100 && scores.readRecord(1)==0; i++)
			Thread.sleep(50);
		assertTrue(scores.readRecord(1)>0);
		assertEquals(canvas.best, scores.readRecord(1));
	}

	@Test
	public void keyMakesFlyerRiseAndSunEndsFlight() {
		// Holding the canvas lock blocks the synchronized tick and keyPressed on other threads
		// while fields are set and checked.
		synchronized (canvas) {
			canvas.y=50;
			canvas.keyPressed(0);
			canvas.tick();
			assertEquals(43, canvas.y);
			int best=canvas.best;
			canvas.y=5;
			// The tick raises score to exactly best, not above it, and with speed -6 moves y from
			// 5 to -1, so the flight ends without a new best.
			canvas.score=best-1;
			canvas.tick();
			assertEquals(canvas.getHeight()/2, canvas.y);
			assertEquals(0, canvas.score);
			assertEquals(best, canvas.best);
		}
	}

	@Test
	public void recordStorageKeepsAndBoundsRecords() {
		RecordStorage s=new RecordStorage();
		s.openStore("test");
		s.initRecords(2, 7);
		s.updateRecord(2, 9);
		// Record 3 lies past the two initialised records, so this update is expected to be
		// dropped, and the second initRecords must keep the values already stored.
		s.updateRecord(3, 1);
		s.initRecords(2, 0);
		assertEquals(7, s.readRecord(1));
		assertEquals(9, s.readRecord(2));
		assertEquals(0, s.readRecord(3));
	}

	@Test
	public void resumeShowsSameCanvas() {
		midlet.startApp();
		assertSame(canvas, Display.getDisplay(midlet).getCurrent());
	}

	@Test
	public void whenExitIsChosenIcarusEnds() throws Exception {
		canvas.commandAction(new Command("Exit", Command.EXIT, 1), canvas);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
