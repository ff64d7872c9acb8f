/*
 * Runs a one-key flying game on a canvas. A timer task built with this canvas fires every 50 ms,
 * tick applies gravity and scoring, key presses give an upward push, and paint draws the sky, sun,
 * sea and flyer. The best score lives in record 1 of the "scores" store and is rewritten whenever
 * a flight beats it.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class MainCanvas extends Canvas implements CommandListener {
	private static final int SEA=10;
	private MIDlet midlet;
	private RecordStorage storage=new RecordStorage();
	private Timer timer=new Timer();
	int y, speed, score, best;

	public MainCanvas(MIDlet midlet) {
		this.midlet=midlet;
		storage.openStore("scores");
		// Makes sure record 1 exists so the read below finds a best score; a value saved earlier
		// is kept.
		storage.initRecords(1, 0);
		best=storage.readRecord(1);
		addCommand(new Command("Exit", Command.EXIT, 1));
		setCommandListener(this);
		y=getHeight()/2;
		timer.scheduleAtFixedRate(new PeriodicTask(this), 50, 50);
	}

	/**
	 * A flight ends in the sun (top) or the sea (bottom); the next starts from the middle.
	 */
	public final synchronized void tick() {
		speed++;
		// Speed grows by one each tick and y grows downward, so after a key press sets speed to
		// -8, one tick gives speed -7 and moves y from 50 to 43.
		y+=speed;
		score++;
		// A flight ends at the top edge or on reaching the sea band, which is SEA pixels tall at
		// the bottom.
		if (y<=0 || y>=getHeight()-SEA) {
			if (score>best) {
				best=score;
				storage.updateRecord(1, best);
			}
			y=getHeight()/2;
			speed=0;
			score=0;
		}
		repaint();
	}

	protected final synchronized void keyPressed(int keyCode) {
		speed=-8;
	}

	protected final void paint(Graphics g) {
		int w=getWidth(), h=getHeight();
		g.setColor(0x80C0FF);
		g.fillRect(0, 0, w, h);
		g.setColor(0xFFD000);
		g.fillArc(w/2-20, -20, 40, 40, 0, 360);
		g.setColor(0x0040A0);
		g.fillRect(0, h-SEA, w, SEA);
		g.setColor(0);
		g.fillRect(w/3, y-3, 6, 6);
		g.drawString("Score "+score+" Best "+best, 0, 0, Graphics.TOP|Graphics.LEFT);
	}

	public final void commandAction(Command c, Displayable d) {
		// The timer is cancelled before the store is closed.
		timer.cancel();
		storage.closeStore();
		midlet.notifyDestroyed();
	}
}
