/*
 * Timer task that passes each scheduled run to the canvas's tick method.
 */
import java.util.TimerTask;

public final class PeriodicTask extends TimerTask {
	private MainCanvas canvas;

  public PeriodicTask(MainCanvas canvas) {
		this.canvas=canvas;
  }

  public final void run() {
    canvas.tick();
  }
}
