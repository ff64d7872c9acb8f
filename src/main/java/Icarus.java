/*
 * MIDlet that creates one main canvas when constructed and makes it the current screen each time
 * the platform calls startApp.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Icarus extends MIDlet {
	private Display display=Display.getDisplay(this);
	private MainCanvas canvas=new MainCanvas(this);

	public final void startApp() {
		display.setCurrent(canvas);
	}

	public final void pauseApp() {
	}

	public final void destroyApp(boolean unconditional) {
	}
}
